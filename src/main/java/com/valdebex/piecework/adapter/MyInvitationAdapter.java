/*
 * Shows invited users with head image, nickname, invite payment, invite count, phone and
 * registration time. Empty head images and nicknames fall back to a default drawable and "***", so
 * every view is rewritten on each bind. A row click reads the invite count and id from the data at
 * tap time and passes them with the position to OnItemClickListener. A long click passes only the
 * position.
 */
package com.valdebex.piecework.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.valdebex.piecework.R;
import com.valdebex.piecework.entity.MyInvitationentity;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的邀请
 */

public class MyInvitationAdapter extends RecyclerView.Adapter<MyInvitationAdapter.MyViewHolder> {
    private Context context;
    /**
     * Replaced only by setDatas, which keeps the caller's list itself and refreshes all rows.
     */
    private List<MyInvitationentity.InfoBean.ResultBean> datas;

    //item中控件点击监听
    private OnItemClickListener onItemClickListener;
    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public MyInvitationAdapter(Context context) {
        this.context = context;
        datas = new ArrayList<>();
    }

    public void setDatas( List<MyInvitationentity.InfoBean.ResultBean> datas) {
        this.datas = datas ;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount(){
        return datas.size();
    }
    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_myinvitation,parent,false);
        return new MyViewHolder(view);
    }
    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {

        // An empty head image shows the default one, so a recycled holder never keeps the previous
        // row's image.
        if (!TextUtils.isEmpty(datas.get(position).getHeadTmg())){
            Glide.with(context).load(datas.get(position).getHeadTmg()).into(holder.imagemyheard);
        }else {
            Glide.with(context).load(R.drawable.icon_memberheard).into(holder.imagemyheard);
        }

        // The "***" fallback means the name view is always overwritten, so a recycled holder never
        // shows the previous row's nickname.
        if (!TextUtils.isEmpty(datas.get(position).getNickname())){
            holder.name.setText(datas.get(position).getNickname());
        }else {
            holder.name.setText("***");
        }

        // Appending "" makes the value a String, so setText gets text whatever type the getters
        // return.
        holder.payment.setText(datas.get(position).getInvitePayment()+"");
        holder.invitednumber.setText(datas.get(position).getInviteNum()+"");
        // Phone and registration time are set as returned, with no fallback for empty values.
        holder.phonenumber.setText(datas.get(position).getPhone());
        holder.time.setText(datas.get(position).getRegTime());
    }
    //自定义点击接口
    public interface OnItemClickListener {
        void onClick(View view, int position, int inviteNum, String id);
        void onLongClick(View view, int position);
        void onClicknumberphone(View view, String phone, String emptor);
    }

    public class MyViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener, View.OnLongClickListener{
        ImageView imagemyheard ;
        TextView   payment , invitednumber , phonenumber , name ,time ;
        public MyViewHolder(View view) {
            super(view);
            imagemyheard=(ImageView)view.findViewById(R.id.imagemyheard);
            phonenumber=(TextView)view.findViewById(R.id.phonenumber);
            payment=(TextView)view.findViewById(R.id.paymentid);
            invitednumber=(TextView)view.findViewById(R.id.invitednumber);
            name=(TextView)view.findViewById(R.id.name);
            time=(TextView)view.findViewById(R.id.time);
            view.setOnClickListener(this);
            view.setOnLongClickListener(this);
        }

        @Override
        public void onClick(View view) {
            // The invite count and id come from the row at click time. A tap while an update is
            // pending (position -1) is ignored.
            if (onItemClickListener != null && getAdapterPosition() != RecyclerView.NO_POSITION) {
                onItemClickListener.onClick(view, getAdapterPosition(),datas.get(getAdapterPosition()).getInviteNum(),datas.get(getAdapterPosition()).getId());
            }

        }

        @Override
        public boolean onLongClick(View view) {
            // Returning true when a listener exists consumes the long press so the row's click
            // does not also fire; with no listener the event passes on.
            if (onItemClickListener != null) {
                onItemClickListener.onLongClick(view, getAdapterPosition());
                return true;
            }
            return false;
        }
    }
}
