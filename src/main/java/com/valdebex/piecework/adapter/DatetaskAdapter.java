/*
 * Shows a list of day entries from CashBackDataentity time data, each with its day text and one of
 * four punch icons chosen by showShape. The left view is hidden on the first item and the right
 * view on the last. Clicks and long clicks go to an optional OnItemClickListener with the adapter
 * position.
 */
package com.valdebex.piecework.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.valdebex.piecework.R;
import com.valdebex.piecework.entity.CashBackDataentity;

import java.util.ArrayList;
import java.util.List;

public class DatetaskAdapter extends RecyclerView.Adapter<DatetaskAdapter.MyViewHolder> {
    private OnItemClickListener onItemClickListener;
    private Context context;
    /**
     * Starts as an empty list so getItemCount returns 0 before setDatas is called.
     */
    private List<CashBackDataentity.DataBean.TimeDataBean> datas;

    public interface OnItemClickListener {
        void onClick(View view, int position);

        void onLongClick(View view, int position);
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public DatetaskAdapter(Context context) {
        this.context = context;
        datas = new ArrayList<>();
    }

    /**
     * Keeps the caller's list itself and redraws every item.
     */
    public void setDatas(List<CashBackDataentity.DataBean.TimeDataBean> datas) {
        this.datas = datas;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return datas.size();
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View item = LayoutInflater.from(context).inflate(R.layout.item_datetask, parent, false);
        MyViewHolder myViewHolder = new MyViewHolder(item);
        return myViewHolder;
    }

    @Override
    public void onBindViewHolder(final MyViewHolder myViewHolder, int position) {
        myViewHolder.text.setText(datas.get(position).getDay());

        // Only values 1 to 4 set an icon; any other value leaves whatever icon the recycled view
        // last had.
        switch (datas.get(position).getShowShape()) {
            case 1:
                myViewHolder.punchicon.setImageResource(R.drawable.icon_punchicon1);
                break;
            case 2:
                myViewHolder.punchicon.setImageResource(R.drawable.icon_punchicon2);
                break;
            case 3:
                myViewHolder.punchicon.setImageResource(R.drawable.icon_punchicon3);
                break;
            case 4:
                myViewHolder.punchicon.setImageResource(R.drawable.icon_punchicon4);
                break;
        }
        // Both views are set on every bind because holders are reused; a one-item list hides both.
        if (position==0){
            myViewHolder.leftview.setVisibility(View.INVISIBLE);
        }else {
            myViewHolder.leftview.setVisibility(View.VISIBLE);
        }
        if (position==(datas.size()-1)){
            myViewHolder.rightview.setVisibility(View.INVISIBLE);
        }else {
            myViewHolder.rightview.setVisibility(View.VISIBLE);
        }
    }


    public class MyViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener, View.OnLongClickListener {
        TextView text;
        ImageView punchicon;
        View leftview,rightview;

        public MyViewHolder(View itemView) {
            super(itemView);
            text = (TextView) itemView.findViewById(R.id.text);
            leftview = itemView.findViewById(R.id.leftview);
            rightview = itemView.findViewById(R.id.rightview);
            punchicon = (ImageView) itemView.findViewById(R.id.punchicon);
            itemView.setOnClickListener(this);
            itemView.setOnLongClickListener(this);
        }

        @Override
        public void onClick(View v) {
            if (onItemClickListener != null) {
                // The position is passed as reported, so a listener may get
                // RecyclerView.NO_POSITION (-1) for a holder that is being removed.
                onItemClickListener.onClick(v, getAdapterPosition());
            }
        }

        @Override
        public boolean onLongClick(View v) {
            // Returning true consumes the long press, so no normal click follows it; without a
            // listener it returns false and the press falls through.
            if (onItemClickListener != null) {
                onItemClickListener.onLongClick(v, getAdapterPosition());
                return true;
            }
            return false;
        }
    }


}
