/*
 * Shows goods that can be exchanged for gold, one card per entry of the list passed in. The
 * RecyclerView calls onCreateViewHolder to inflate a goods_item card and cache its views in
 * ViewHolder, then onBindViewHolder to fill that card for a position. Cards whose stock is above
 * zero are clickable and pass the goods id to the OnClick callback given at construction; sold-out
 * cards get the grey style and no click.
 */
package com.alleria.yiliaochaoren.adapter;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.alleria.yiliaochaoren.R;
import com.alleria.yiliaochaoren.bean.GoodsListBean;

import java.util.List;

public class GoodsAdapterList extends RecyclerView.Adapter<GoodsAdapterList.ViewHolder> {

    /**
     * The caller's list itself, not a copy, so the item count and rows follow whatever the caller
     * puts in it.
     */
    private List<GoodsListBean.DataBean> list;
    private Context context;
    private LayoutInflater layoutInflater;
    private OnClick onClick;

    public GoodsAdapterList(List<GoodsListBean.DataBean> list, Context context, OnClick onClick) {
        this.list = list;
        this.context = context;
        layoutInflater = LayoutInflater.from(context);
        this.onClick = onClick;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = layoutInflater.inflate(R.layout.goods_item, null);
        ViewHolder viewHolder = new ViewHolder(itemView);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        final GoodsListBean.DataBean dataBean = list.get(position);
        holder.iv_goods_img.setImageURI(dataBean.getGoods_img());
        holder.tv_goods_name.setText(dataBean.getName());
        // Concatenating with an empty string yields the text form of the gold value.
        holder.tv_gold_num.setText(dataBean.getMax_gold() + "");
        holder.tv_repertory_num.setText("仅剩：" + dataBean.getStock());
        // Stock decides the state: for example stock 3 shows "仅剩：3", the active color and the
        // masks icon, and makes the card clickable, while stock 0 or below gets the grey style.
        if (dataBean.getStock() > 0) {
            holder.tv_state_text.setTextColor(Color.parseColor("#66AAFF"));
            holder.iv_state.setImageResource(R.drawable.masks);
            holder.ll_details.setOnClickListener(new View.OnClickListener() {//兑换
                @Override
                public void onClick(View v) {
                    // dataBean is final so this listener captures the entry bound at this moment;
                    // binding the card to another position replaces the listener.
                    onClick.exChange(dataBean.getId());
                }
            });
        } else {
            holder.tv_state_text.setTextColor(Color.parseColor("#999999"));
            holder.iv_state.setImageResource(R.drawable.mask);
            // recycled views may still carry the listener of an in-stock item
            holder.ll_details.setOnClickListener(null);
        }

    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    /**
     * Implemented by the screen hosting the list; receives the id of the in-stock goods whose card
     * was tapped.
     */
    public interface OnClick {
        void exChange(int id);
    }

    class ViewHolder extends RecyclerView.ViewHolder {

        LinearLayout ll_details;
        SimpleDraweeView iv_goods_img;
        TextView tv_goods_name;
        TextView tv_gold_num;
        TextView tv_repertory_num;
        LinearLayout ll_duihuan;
        ImageView iv_state;
        TextView tv_state_text;

        /**
         * Looks up every child view once per inflated card so later binds do not search the layout
         * again.
         */
        public ViewHolder(View itemView) {
            super(itemView);
            ll_details = (LinearLayout) itemView.findViewById(R.id.ll_details);
            iv_goods_img = (SimpleDraweeView) itemView.findViewById(R.id.iv_goods_img);
            tv_goods_name = (TextView) itemView.findViewById(R.id.tv_goods_name);
            tv_gold_num = (TextView) itemView.findViewById(R.id.tv_gold_num);
            tv_repertory_num = (TextView) itemView.findViewById(R.id.tv_repertory_num);
            ll_duihuan = (LinearLayout) itemView.findViewById(R.id.ll_duihuan);
            iv_state = (ImageView) itemView.findViewById(R.id.iv_state);
            tv_state_text = (TextView) itemView.findViewById(R.id.tv_state_text);
        }
    }
}
