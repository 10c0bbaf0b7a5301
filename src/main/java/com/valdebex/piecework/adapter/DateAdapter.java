/*
 * Lists days as expandable rows, each showing the day, its lunar text, the products recorded for
 * that date in a nested list, and their summed total. Rows are strings in the same
 * "day.lunar.yyyy-MM-dd" form as CalendarAdapter's cells. The full string keys mSelectMap, which
 * holds each row's checked (expanded) state, while the yyyy-MM-dd part keys mSelectMapdate with
 * the product data. Callers set rows with setDatas or addDatas and product data with setmapDatas,
 * and each setter redraws all rows. MyViewHolder wires the checkbox, the row tap and the two add
 * controls, and reports adding through OnItemClickListener.onClickadd.
 */
package com.valdebex.piecework.adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.valdebex.piecework.R;
import com.valdebex.piecework.entity.Productlistentity;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DateAdapter extends RecyclerView.Adapter<DateAdapter.MyViewHolder> {
    private OnItemClickListener onItemClickListener;
    private Context context;
    private List<String> datas;
    /**
     * A missing entry counts as unchecked, so every row starts collapsed.
     */
    public Map<String, Boolean> mSelectMap = new HashMap<>();
    /**
     * setmapDatas stores the caller's map itself, so clearmap empties that same caller-owned map.
     */
    private Map<String, Productlistentity.DataBean> mSelectMapdate = new HashMap<>();

    public interface OnItemClickListener {
        void onClick(String datastr, String id);

        void onClickadd(String datastr);
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public DateAdapter(Context context) {
        this.context = context;
        datas = new ArrayList<>();
    }

    public void setDatas(List<String> datas) {
        // The list is held by reference; addDatas and refresh then change the caller's list as
        // well.
        this.datas = datas;
        notifyDataSetChanged();
    }

    public void setmapDatas(Map<String, Productlistentity.DataBean> datas) {
        this.mSelectMapdate = datas;
        notifyDataSetChanged();
    }

    public void clearmap() {
        mSelectMapdate.clear();
        notifyDataSetChanged();
    }

    public void addDatas(List<String> datas) {
        this.datas.addAll(datas);
        notifyDataSetChanged();
    }

    public void refresh() {
        this.datas.clear();
        notifyDataSetChanged();
    }

    public List<String> getDatas() {
        return this.datas;
    }

    @Override
    public int getItemCount() {
        return datas.size();
    }

    @Override
    public DateAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View item = LayoutInflater.from(context).inflate(R.layout.item_datatime, parent, false);
        MyViewHolder myViewHolder = new MyViewHolder(item);
        return myViewHolder;
    }

    @Override
    public void onBindViewHolder(final DateAdapter.MyViewHolder myViewHolder, final int position) {
        String d = datas.get(position).split("\\.")[0];  //天
        String dv = datas.get(position).split("\\.")[1];  //阴历日期
        String years = datas.get(position).split("\\.")[2];  //阳历日期对比数据获取到的数据格式一致

        myViewHolder.datetext.setText(d);
        myViewHolder.datetexts.setText("日 " + dv);
        //  如果当前位置的mSelectMap的值是空的或者false,则设置checkbox未选中,否则选中
        if (mSelectMap.get(datas.get(position)) != null) {
            // A recycled holder may still show another row's state, so every branch sets both
            // checkbox and panel; setChecked here can fire the listener, which writes the bound
            // value back for this position.
            if (mSelectMap.get(datas.get(position))) {
                myViewHolder.check.setChecked(mSelectMap.get(datas.get(position)));
                myViewHolder.itemryly.setVisibility(View.VISIBLE);
            } else {
                myViewHolder.check.setChecked(false);
                myViewHolder.itemryly.setVisibility(View.GONE);
            }
        } else {
            myViewHolder.check.setChecked(false);
            myViewHolder.itemryly.setVisibility(View.GONE);
        }
        // A fresh layout manager and ItemAdapter are made on each bind, so the nested list never
        // keeps products from the row the holder showed before.
        myViewHolder.itemry.setLayoutManager(new LinearLayoutManager(context));
        ItemAdapter itemAdapter = new ItemAdapter(context);
        myViewHolder.itemry.setAdapter(itemAdapter);
        // Rows whose date has a product list show it and its total and hide the add controls;
        // otherwise the nested list is emptied and the add controls shown.
        if (mSelectMapdate.get(years) != null && mSelectMapdate.get(years).getProductList() != null) {
            itemAdapter.setDatas(mSelectMapdate.get(years).getProductList());
            String allTotal = "0";
            if (mSelectMapdate.get(years).getProductList() != null) {
                for (Productlistentity.DataBean.ProductListBean addBean : mSelectMapdate.get(years).getProductList()) {
                    // Amounts are added as BigDecimal from the string "0" so decimals add exactly:
                    // "12.5" then "3" give "15.5".
                    allTotal = new BigDecimal(addBean.getAllTotal()).add(new BigDecimal(allTotal))+"";
                    Log.d("print", getClass().getSimpleName() + ">>>>--当前月份----------->"+allTotal);
                }
            }
            myViewHolder.moneytext.setText("¥" + allTotal);
            myViewHolder.moneyly.setVisibility(View.VISIBLE);
            myViewHolder.addchanpin.setVisibility(View.GONE);
            myViewHolder.itemView.findViewById(R.id.addchanpintext).setVisibility(View.GONE);
        } else {
            itemAdapter.cleanDatas();
            myViewHolder.moneytext.setText("¥" + 0);
            myViewHolder.moneyly.setVisibility(View.GONE);
            myViewHolder.addchanpin.setVisibility(View.VISIBLE);
            myViewHolder.itemView.findViewById(R.id.addchanpintext).setVisibility(View.VISIBLE);
        }


    }


    public class MyViewHolder extends RecyclerView.ViewHolder {
        LinearLayout itemryly, checkly;
        CheckBox check;
        TextView datetext, datetexts, moneytext;
        LinearLayout moneyly;
        ImageView addchanpin;
        RelativeLayout addpiece;
        RecyclerView itemry;

        public MyViewHolder(View itemView) {
            super(itemView);
            addchanpin = (ImageView) itemView.findViewById(R.id.addchanpin);
            itemryly = (LinearLayout) itemView.findViewById(R.id.itemryly);
            checkly = (LinearLayout) itemView.findViewById(R.id.checkly);
            check = (CheckBox) itemView.findViewById(R.id.check);
            moneyly = (LinearLayout) itemView.findViewById(R.id.moneyly);
            datetext = itemView.findViewById(R.id.datetext);
            datetexts = itemView.findViewById(R.id.datetexts);
            moneytext = itemView.findViewById(R.id.moneytext);
            addpiece = (RelativeLayout) itemView.findViewById(R.id.addpiece);
            itemry = (RecyclerView) itemView.findViewById(R.id.itemry);
            // Each toggle, by tap or through checkly, stores the new state and shows or hides the
            // product panel at once, without a rebind.
            check.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    //  在对checkbox点击时,用你需要的表示方式来改变当前mSelectMap中对应点的值.
                    if (getAdapterPosition() != RecyclerView.NO_POSITION) {
                        // Skipped when the holder has no adapter position, since datas cannot be
                        // indexed then.
                        mSelectMap.put(datas.get(getAdapterPosition()), isChecked);
                    }
                    //显示或隐藏产品列表
                    if (isChecked == true) {
                        itemryly.setVisibility(View.VISIBLE);
                    } else {
                        itemryly.setVisibility(View.GONE);
                    }

                }
            });
            checkly.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Tapping the row toggles the checkbox only when the money panel is visible,
                    // that is when the day has products; empty days cannot be expanded this way.
                    if (moneyly.getVisibility() == View.VISIBLE) {
                        check.setChecked(!check.isChecked());
                    }
                }
            });
            // Both add controls report the row's full "day.lunar.yyyy-MM-dd" string, not just the
            // date.
            addpiece.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    if (onItemClickListener != null && getAdapterPosition() != RecyclerView.NO_POSITION) {
                        onItemClickListener.onClickadd(datas.get(getAdapterPosition()));
                    }
                }
            });
            addchanpin.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onItemClickListener != null && getAdapterPosition() != RecyclerView.NO_POSITION) {
                        onItemClickListener.onClickadd(datas.get(getAdapterPosition()));
                    }
                }
            });

        }
    }


}
