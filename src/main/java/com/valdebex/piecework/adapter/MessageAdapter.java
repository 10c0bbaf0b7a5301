/*
 * Shows message rows with time, title, details and a logo loaded by URL through Glide. setDatas
 * replaces the list and refreshes all rows. Each row view forwards clicks and long clicks, with
 * the holder's current adapter position, to OnItemClickListener, and taps are ignored while none
 * is set.
 */
package com.valdebex.piecework.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.valdebex.piecework.R;
import com.valdebex.piecework.entity.Messageentity;

import java.util.ArrayList;
import java.util.List;

/**
 * Function: 消息页面
 */

public class MessageAdapter extends RecyclerView.Adapter<MessageAdapter.MyViewHolder> {
    private Context context;
    private List<Messageentity.InfoBean> datas;

    //item中控件点击监听
    private OnItemClickListener onItemClickListener;
    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public MessageAdapter(Context context) {
        this.context = context;
        datas = new ArrayList<>();
    }

    /**
     * Keeps the caller's list reference; an empty list shows no rows.
     */
    public void setDatas( List<Messageentity.InfoBean> datas) {
        this.datas = datas ;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount(){
        return datas.size();
    }
    @Override
    public MessageAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_message,parent,false);
        return new MessageAdapter.MyViewHolder(view);
    }
    @Override
    public void onBindViewHolder(MessageAdapter.MyViewHolder holder, int position) {
        holder.time.setText(datas.get(position).getTime());
        holder.title.setText(datas.get(position).getTitle());
        holder.details.setText(datas.get(position).getDetails());
        // Glide loads asynchronously into the reused view, and the request for a new position
        // replaces the one started for the row the holder showed before.
        Glide.with(context).load(datas.get(position).getLogoUrl()).into(holder.imagemyheard);

    }
    //自定义点击接口
    public interface OnItemClickListener {
        void onClick(View view, int position);
        void onLongClick(View view, int position);
    }

    public class MyViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener, View.OnLongClickListener{
        TextView time, title,details;
        ImageView imagemyheard ;
        public MyViewHolder(View view) {
            super(view);
            time = (TextView) view.findViewById(R.id.time);
            title=(TextView)view.findViewById(R.id.title);
            details=(TextView)view.findViewById(R.id.details);
            imagemyheard=(ImageView)view.findViewById(R.id.imagemyheard);
            // The holder itself listens on the whole row so it can read its current adapter
            // position when tapped.
            view.setOnClickListener(this);
            view.setOnLongClickListener(this);
        }

        /**
         * Returning true when a listener exists consumes the long press so no click follows it;
         * with no listener the event passes on.
         */
        @Override
        public boolean onLongClick(View view) {
            if (onItemClickListener != null) {
                onItemClickListener.onLongClick(view, getAdapterPosition());
                return true;
            }
            return false;
        }
        @Override
        public void onClick(View view) {
            if (onItemClickListener != null) {
                onItemClickListener.onClick(view, getAdapterPosition());
            }
        }
    }
}
