/*
 * Shows products as rows of name and unit price, and reports the tapped product to a listener.
 * setDatas swaps in a new list and redraws every row. Each holder's click handler looks up the
 * item at its current adapter position, so the listener gets the product now shown in that row.
 */
package com.valdebex.piecework.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.valdebex.piecework.R;
import com.valdebex.piecework.entity.Productentity;

import java.util.ArrayList;
import java.util.List;

/**
 * 产品列表：名称和单价，点击选中产品
 */
public class SelectproductAdapter extends RecyclerView.Adapter<SelectproductAdapter.MyViewHolder> {

    private Context context;
    /**
     * Starts as an empty list, so getItemCount is 0 before the first setDatas call. setDatas keeps
     * the caller's list object itself, and passing null would make getItemCount throw.
     */
    private List<Productentity.DataBean> datas;
    private OnItemClickListener onItemClickListener;

    public interface OnItemClickListener {
        void onClick(View v, Productentity.DataBean dataBean);
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public SelectproductAdapter(Context context) {
        this.context = context;
        datas = new ArrayList<>();
    }

    public void setDatas(List<Productentity.DataBean> datas) {
        this.datas = datas;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return datas.size();
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_selectproduct, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        holder.name.setText(datas.get(position).getCategoryName());
        // With a unitPrice of 12.5 the row reads 单价：12.5元. A null price prints as the word null.
        holder.price.setText("单价：" + datas.get(position).getUnitPrice() + "元");
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        TextView name, price;

        public MyViewHolder(View view) {
            super(view);
            name = view.findViewById(R.id.name);
            price = view.findViewById(R.id.price);
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // While a row is being removed or the list is being laid out again, the
                    // position can be NO_POSITION, and datas.get(-1) would throw. Taps made before
                    // a listener is set are ignored.
                    if (onItemClickListener != null && getAdapterPosition() != RecyclerView.NO_POSITION) {
                        onItemClickListener.onClick(v, datas.get(getAdapterPosition()));
                    }
                }
            });
        }
    }
}
