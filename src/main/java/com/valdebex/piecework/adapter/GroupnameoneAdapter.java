/*
 * Lists names as numbered checkboxes where at most one row shows checked. The single int
 * checkedposition decides which row that is. Taps only report the tapped position and name to
 * OnItemClickListener, and the shown selection changes only through setPositions, which rebinds
 * all rows.
 */
package com.valdebex.piecework.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;

import androidx.recyclerview.widget.RecyclerView;

import com.valdebex.piecework.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Function: 团队单个名字
 */

public class GroupnameoneAdapter extends RecyclerView.Adapter<GroupnameoneAdapter.MyViewHolder> {
    private Context context;
    private List<String> datas;
    /**
     * Index of the one checked row; -1 or any index past the end leaves every row unchecked.
     */
    public int checkedposition=-1;

    public GroupnameoneAdapter(Context context) { this.context = context;
    datas = new ArrayList<>();}

    //item中控件点击监听
    private OnItemClickListener onItemClickListener;
    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }
    public void setDatas( List<String> datas) {
        this.datas = datas ;
        notifyDataSetChanged();
    }
    public List<String> getDatas(){
        return datas ;
    }

    /**
     * A full refresh is needed so the old checked row clears as well as the new one checks.
     */
    public void setPositions(int  position){
        this.checkedposition=position ;
        notifyDataSetChanged();
    }
    @Override
    public int getItemCount(){
        return datas.size();
    }
    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_groupname,parent,false);
        return new MyViewHolder(view);
    }
    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        holder.tv.setText((position+1)+"."+datas.get(position));
        // The box takes its state only from checkedposition, so a box the user tapped goes back to
        // that state on its next bind.
        if (position==checkedposition){
            holder.tv.setChecked(true);
        }else {
            holder.tv.setChecked(false);
        }
    }
    //自定义点击接口
    public interface OnItemClickListener {
        void onClick(int position,String data);
    }

    public class MyViewHolder extends RecyclerView.ViewHolder{
        CheckBox tv;
        public MyViewHolder(View view) {
            super(view);
            tv=(CheckBox)view.findViewById(R.id.tv);
            // A click listener is used rather than a check-change one, so setChecked in
            // onBindViewHolder reports nothing and only user taps reach the listener.
            tv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (onItemClickListener!=null&&getAdapterPosition()!=RecyclerView.NO_POSITION){
                        onItemClickListener.onClick(getAdapterPosition(),datas.get(getAdapterPosition()));
                    }
                }
            });
        }

    }
}
