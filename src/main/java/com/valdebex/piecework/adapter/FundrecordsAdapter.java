/*
 * Lists fund movement records, showing each one's amount, time and title. showSign picks one of
 * four icons, and status picks the amount's colour and a status label; both are compared as the
 * strings "1" to "4". Clicks and long clicks go to an optional OnItemClickListener with the
 * adapter position.
 */
package com.valdebex.piecework.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.valdebex.piecework.R;
import com.valdebex.piecework.entity.CapitalRecord;

import java.util.ArrayList;
import java.util.List;

public class FundrecordsAdapter extends RecyclerView.Adapter<FundrecordsAdapter.MyViewHolder> {
    private OnItemClickListener onItemClickListener;
    private Context context;
    /**
     * Starts empty so getItemCount returns 0 until setDatas supplies a list.
     */
    private List<CapitalRecord.InfoBean.MessageListBean> datas;

    public interface OnItemClickListener {
        void onClick(View view, int position);

        void onLongClick(View view, int position);
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public FundrecordsAdapter(Context context) {
        this.context = context;
        datas = new ArrayList<>();
    }

    /**
     * The caller's list is held by reference and every row is redrawn.
     */
    public void setDatas(List<CapitalRecord.InfoBean.MessageListBean> datas) {
        this.datas = datas;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return datas.size();
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View item = LayoutInflater.from(context).inflate(R.layout.item_fundrecords, parent, false);
        MyViewHolder myViewHolder = new MyViewHolder(item);
        return myViewHolder;
    }

    @Override
    public void onBindViewHolder(final MyViewHolder myViewHolder, int position) {
        myViewHolder.profitnumber.setText(datas.get(position).getAmount());
        myViewHolder.time.setText(datas.get(position).getTime());
        myViewHolder.eventneme.setText(datas.get(position).getTltle());
        //showSign 图标标志位 1~4
        if (datas.get(position).getShowSign() != null) {
            // A null or unmatched showSign sets no icon, so a recycled holder keeps the icon of
            // the row it showed before.
            if (datas.get(position).getShowSign().equals("1")) {
                myViewHolder.fundrecordsimage.setImageResource(R.drawable.icon_fundrecords1);
            } else if (datas.get(position).getShowSign().equals("2")) {
                myViewHolder.fundrecordsimage.setImageResource(R.drawable.icon_fundrecords2);
            } else if (datas.get(position).getShowSign().equals("3")) {
                myViewHolder.fundrecordsimage.setImageResource(R.drawable.icon_fundrecords3);
            } else if (datas.get(position).getShowSign().equals("4")) {
                myViewHolder.fundrecordsimage.setImageResource(R.drawable.icon_fundrecords4);
            }
        }
        //1:提现成功 2:待审核 3:提现失败 4:已到账
        if (datas.get(position).getStatus() != null) {
            // As with the icon, a null or unknown status keeps the previous row's colour and
            // label; codes 2 and 3 share one amount colour and differ only in label.
            if (datas.get(position).getStatus().equals("1")) {
                myViewHolder.profitnumber.setTextColor(Color.parseColor("#F12D2D"));
                myViewHolder.typename.setText("提现成功");
            } else if (datas.get(position).getStatus().equals("2")) {
                myViewHolder.profitnumber.setTextColor(Color.parseColor("#666666"));
                myViewHolder.typename.setText("待审核");
            } else if (datas.get(position).getStatus().equals("3")) {
                myViewHolder.profitnumber.setTextColor(Color.parseColor("#666666"));
                myViewHolder.typename.setText("提现失败");
            } else if (datas.get(position).getStatus().equals("4")) {
                myViewHolder.profitnumber.setTextColor(Color.parseColor("#3E6FFF"));
                myViewHolder.typename.setText("已到账");
            }
        }

    }


    public class MyViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener, View.OnLongClickListener {
        TextView profitnumber, time, eventneme, typename;
        ImageView fundrecordsimage;

        public MyViewHolder(View itemView) {
            super(itemView);
            profitnumber = (TextView) itemView.findViewById(R.id.profitnumber);
            time = (TextView) itemView.findViewById(R.id.time);
            eventneme = (TextView) itemView.findViewById(R.id.eventneme);
            typename = (TextView) itemView.findViewById(R.id.typename);
            fundrecordsimage = (ImageView) itemView.findViewById(R.id.fundrecordsimage);

            // The whole row is the target for both gestures.
            itemView.setOnClickListener(this);
            itemView.setOnLongClickListener(this);
        }

        @Override
        public void onClick(View v) {
            if (onItemClickListener != null) {
                // The position is passed as reported and may be RecyclerView.NO_POSITION (-1)
                // while the holder is being removed.
                onItemClickListener.onClick(v, getAdapterPosition());
            }
        }

        @Override
        public boolean onLongClick(View v) {
            if (onItemClickListener != null) {
                // Returning true consumes the long press so no click follows; with no listener it
                // returns false and the press falls through to normal handling.
                onItemClickListener.onLongClick(v, getAdapterPosition());
                return true;
            }
            return false;
        }
    }


}
