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
 * Function: 多个名字
 */

public class GroupnamesAdapter extends RecyclerView.Adapter<GroupnamesAdapter.MyViewHolder> {
    private Context context;
    private List<String> datas;
    /**
     * Keyed by name; a name missing here is treated as checked, unlike GroupnameAdapter.
     */
    public Map<String,Boolean> mSelectMap = new HashMap<String, Boolean>();
    public GroupnamesAdapter(Context context) { this.context = context;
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
        holder.tv.setText(datas.get(position));
        // A null entry means the row was never toggled, so it shows as checked. The listener is
        // detached meanwhile, so binding reports no check the user did not make.
        holder.tv.setOnCheckedChangeListener(null);
        if (mSelectMap.get(datas.get(position))!=null){
            if (mSelectMap.get(datas.get(position))){
                holder.tv.setChecked(mSelectMap.get(datas.get(position)));
            }else {
                holder.tv.setChecked(false);
            }

        }else {
            //未记录过的默认选中
            holder.tv.setChecked(true);
        }
        holder.tv.setOnCheckedChangeListener(holder);
    }
    //自定义点击接口
    public interface OnItemClickListener {
        void onClick(int position,String data ,boolean isChecked);
    }

    public class MyViewHolder extends RecyclerView.ViewHolder implements CompoundButton.OnCheckedChangeListener{
        CheckBox tv;
        public MyViewHolder(View view) {
            super(view);
            tv=(CheckBox)view.findViewById(R.id.tv);
            tv.setOnCheckedChangeListener(this);
        }


        @Override
        public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
            // Without a listener nothing is stored, so a row unchecked by the user goes back to
            // checked on rebind. A tap while an update is pending (position -1) is not recorded.
            if (onItemClickListener!=null&&getAdapterPosition()!=RecyclerView.NO_POSITION){
                mSelectMap.put(datas.get(getAdapterPosition()), isChecked);
                onItemClickListener.onClick(getAdapterPosition(),datas.get(getAdapterPosition()),isChecked);
            }
        }
    }
}
