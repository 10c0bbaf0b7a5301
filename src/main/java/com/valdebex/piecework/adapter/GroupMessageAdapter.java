/*
 * Shows a list of image URLs, loaded with Glide, followed by an add tile unless the list holds
 * exactly nine. getItemCount reserves one extra position, getItemViewType marks position ==
 * datas.size() as that tile, and onCreateViewHolder inflates the tile with its own add listener.
 * Image rows show a delete icon only at deleteposition. Taps on the icon, on rows and on the tile
 * all go to one OnItemClickListener and are dropped while none is set. setDatas, remove and
 * cleanDatas each refresh all rows with notifyDataSetChanged.
 */
package com.valdebex.piecework.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.valdebex.piecework.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Function: 商品图片适配器
 */

public class GroupMessageAdapter extends RecyclerView.Adapter {
    private Context context;
    public static final int VIEW_TYPE_ITEM = 1;
    public static final int VIEW_TYPE_FOOT = 0;
    /**
     * Position whose delete icon and text are shown; -1 matches no row, so every row hides them.
     * It is read only when a row binds, so a change shows after the next notify.
     */
    public int deleteposition=-1;
    /**
     * Positions 0 to size-1 are images, and position size is the add tile when it is shown.
     */
    private List<String> datas;

    public GroupMessageAdapter(Context context) { this.context = context;
        datas = new ArrayList<>();}

    //item中控件点击监听
    private OnItemClickListener onItemClickListener;
    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }
    /**
     * Keeps the caller's list itself rather than a copy, so later remove and cleanDatas calls
     * change that same list.
     */
    public void setDatas( List<String> datas) {
        this.datas = datas ;
        notifyDataSetChanged();
    }
    /**
     * Later URLs shift down one. An index outside 0..size-1, such as the add tile's position,
     * makes List.remove throw IndexOutOfBoundsException.
     */
    public void remove(int position) {
        datas.remove(position);
        notifyDataSetChanged();
    }
    public void cleanDatas() {
        datas.clear();
        notifyDataSetChanged();
    }
    /**
     * The extra position holds the add tile: 3 URLs give 4 items with the tile at position 3. Only
     * a size of exactly 9 drops it, so 9 URLs give 9 items while 10 would give 11 again.
     */
    @Override
    public int getItemCount(){
        //满9张时不再显示添加按钮
        if (datas.size()==9){
            return datas.size() ;
        }else {
            return datas.size()+1 ;
        }

    }
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        //这里加载两个布局，item_groupmessage为主布局，item_empty_productmall为底部布局
        if (viewType == VIEW_TYPE_FOOT){
            // The tile's listener is attached once, when its holder is created; onBindViewHolder
            // binds nothing for it because it is not a MyViewHolder.
            final View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_empty_productmall, parent, false);
            ImageView mallentrance=(ImageView)view.findViewById(R.id.commoditylogo);
            mallentrance.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (onItemClickListener!=null){
                        onItemClickListener.addonClick();
                    }
                }
            });
            //底部添加图片的布局
            return new RecyclerView.ViewHolder(view) {
            };
        }else {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_groupmessage, parent, false);
            return new MyViewHolder(view);
        }
    }
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        //主布局
        if (holder instanceof MyViewHolder){
            String url =datas.get(position);
            // Glide loads asynchronously into the reused ImageView, and the new request replaces
            // any load left from the row this holder showed before.
            Glide.with(context).load(url).into(((MyViewHolder) holder).productmallimage);
            // Both the delete icon and the deletetext view are set on every bind, so a recycled
            // holder never keeps them visible from another position.
            if (deleteposition==position){
                ((MyViewHolder) holder).delete.setVisibility(View.VISIBLE);
                holder.itemView.findViewById(R.id.deletetext).setVisibility(View.VISIBLE);
            }else {
                ((MyViewHolder) holder).delete.setVisibility(View.GONE);
                holder.itemView.findViewById(R.id.deletetext).setVisibility(View.GONE);
            }

        }
    }
    @Override
    public int getItemViewType(int position) {
        //位置等于数据个数时为底部item
        if (position == datas.size()){
            return VIEW_TYPE_FOOT;//底部
        }else {
            return VIEW_TYPE_ITEM;//正常类型
        }
    }


    //自定义点击接口
    public interface OnItemClickListener {
        void addonClick();
        void onClick(View view, int position);
        void onLongClick(View view, int position);
        void deleteposition(int position ,String id);

    }

    /**
     * Holds the image and delete icon. The row view forwards clicks and long clicks with the
     * holder's current adapter position.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder implements View.OnLongClickListener, View.OnClickListener {
        ImageView productmallimage ;
        ImageView delete ;
        public MyViewHolder(View view) {
            super(view);
            productmallimage=(ImageView)view.findViewById(R.id.productmallimage);
            delete=(ImageView)view.findViewById(R.id.delete);
            delete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // getAdapterPosition is NO_POSITION (-1) while an update is pending; such a
                    // tap is ignored.
                    if (onItemClickListener!=null&&getAdapterPosition()!=RecyclerView.NO_POSITION){
                        // The second argument is the URL stored at that position.
                        onItemClickListener.deleteposition(getAdapterPosition() ,datas.get(getAdapterPosition()));

                    }
                }
            });
            view.setOnClickListener(this);
            view.setOnLongClickListener(this);
        }

        /**
         * Returning true when a listener exists consumes the long press, so no ordinary click
         * follows it; with no listener the event passes on.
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
