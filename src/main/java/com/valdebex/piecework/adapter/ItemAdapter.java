/*
 * Shows product rows, each with name, price, quantity and total taken from a ProductListBean. The
 * list is replaced with setDatas or emptied with cleanDatas, and both refresh all rows. Rows have
 * no click handling.
 */
package com.valdebex.piecework.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.valdebex.piecework.R;
import com.valdebex.piecework.entity.Productlistentity;

import java.util.ArrayList;
import java.util.List;

/**
 * 适配器
 */
public class ItemAdapter extends RecyclerView.Adapter<ItemAdapter.MyViewHolder> {

    private Context context;
    private List<Productlistentity.DataBean.ProductListBean> datas;

    public ItemAdapter(Context context) {
        this.context = context;
        datas = new ArrayList<>();
    }

    /**
     * Keeps the caller's list itself, so a later cleanDatas empties that same list.
     */
    public void setDatas( List<Productlistentity.DataBean.ProductListBean> datas) {
        this.datas = datas ;
        notifyDataSetChanged();
    }
    public List<Productlistentity.DataBean.ProductListBean> getDatas(){
        return datas ;
    }
    public void cleanDatas() {
        datas.clear();
        notifyDataSetChanged();
    }
    @Override
    public int getItemCount(){
        return datas.size();
    }
    @Override
    public ItemAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_item,parent,false);
        return new ItemAdapter.MyViewHolder(view);
    }
    @Override
    public void onBindViewHolder(ItemAdapter.MyViewHolder holder, int position) {
        // All four views are set on every bind, so a recycled holder shows nothing from its
        // previous row; each value goes to setText as the bean returns it.
        holder.name.setText(datas.get(position).getProductName());
        holder.price.setText(datas.get(position).getPrice());
        holder.number.setText(datas.get(position).getNum());
        holder.money.setText(datas.get(position).getAllTotal());
    }
    public class MyViewHolder extends RecyclerView.ViewHolder {
        TextView money, name,price,number;
        public MyViewHolder(View view) {
            super(view);
            money = (TextView) view.findViewById(R.id.money);
            name=(TextView)view.findViewById(R.id.name);
            price=(TextView)view.findViewById(R.id.price);
            number=(TextView)view.findViewById(R.id.number);
        }
    }
}
