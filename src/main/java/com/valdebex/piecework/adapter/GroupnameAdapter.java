/*
 * Lists names as numbered checkboxes for multiple selection. State lives in mSelectMap keyed by
 * name. onBindViewHolder draws the state from the map with the holder's listener detached, and
 * onCheckedChanged writes the map and then reports the row's position, name and new state to
 * OnItemClickListener. Taps record nothing until a listener is set.
 */
package com.valdebex.piecework.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import androidx.recyclerview.widget.RecyclerView;

import com.valdebex.piecework.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Function: 团队单个名字
 */

public class GroupnameAdapter extends RecyclerView.Adapter<GroupnameAdapter.MyViewHolder> {
    private Context context;
    private List<String> datas;
    /**
     * State is kept per name, not per position, so rows with equal names share one entry. Entries
     * outlive setDatas, so a name keeps its state across list changes, and a name missing from the
     * map shows unchecked.
     */
    public Map<String,Boolean> mSelectMap = new HashMap<String, Boolean>();
    public GroupnameAdapter(Context context) { this.context = context;
    datas = new ArrayList<>();}

    //item中控件点击监听
    private OnItemClickListener onItemClickListener;
    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }
    /**
     * Keeps the caller's list itself and leaves mSelectMap as it is.
     */
    public void setDatas( List<String> datas) {
        this.datas = datas ;
        notifyDataSetChanged();
    }
    public List<String> getDatas(){
        return datas ;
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
        // Rows are numbered from 1, so position 0 holding "A" reads "1.A".
        holder.tv.setText((position+1)+"."+datas.get(position));
        // The check is set on every bind because holders are recycled. The listener is detached
        // meanwhile, so binding reports no check the user did not make.
        holder.tv.setOnCheckedChangeListener(null);
        // An absent entry and a stored false both end unchecked; only a stored true checks the
        // box.
        if (mSelectMap.get(datas.get(position))!=null){
            if (mSelectMap.get(datas.get(position))){
                holder.tv.setChecked(mSelectMap.get(datas.get(position)));
            }else {
                holder.tv.setChecked(false);
            }

        }else {
            holder.tv.setChecked(false);
        }
        holder.tv.setOnCheckedChangeListener(holder);
    }
    //自定义点击接口
    public interface OnItemClickListener {
        void onClick(int position,String groupname ,boolean isChecked);
    }

    public class MyViewHolder extends RecyclerView.ViewHolder implements CompoundButton.OnCheckedChangeListener{
        CheckBox tv;
        public MyViewHolder(View view) {
            super(view);
            tv=(CheckBox)view.findViewById(R.id.tv);
            // The same holder is set again as listener on each bind, after the detach there.
            tv.setOnCheckedChangeListener(this);
        }

        @Override
        public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                // Without a listener the map is not updated either, so user checks are lost on
                // rebind. A tap while an update is pending (position -1) is not recorded.
                if (onItemClickListener!=null&&getAdapterPosition()!=RecyclerView.NO_POSITION){
                    // The map is written before the listener runs, so the listener already sees
                    // the new state in mSelectMap.
                    mSelectMap.put(datas.get(getAdapterPosition()), isChecked);
                    onItemClickListener.onClick(getAdapterPosition(),datas.get(getAdapterPosition()),isChecked);
                }
        }
    }
}
