/*
 * Renders a user's orders, one order_item card per entry of the list passed in, with the card's
 * views cached in ViewHolder. onBindViewHolder fills date, image (loaded with Glide), title,
 * quantity and status text, then picks which action buttons appear from the order's status and how
 * the price reads from its type. Taps on the card body, the status button and the logistics button
 * each forward the bound order to a different OnClick method, leaving the action itself to the
 * hosting screen.
 */
package com.alleria.yiliaochaoren.adapter;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.alleria.yiliaochaoren.R;
import com.alleria.yiliaochaoren.bean.GoodsInfoBean;

import java.util.List;

/**
 * 描述：订单列表
 */
public class GoodsListAdapter extends RecyclerView.Adapter<GoodsListAdapter.ViewHolder> {

    private Context context;
    private LayoutInflater layoutInflater;
    /**
     * Held by reference; each bind reads the caller's list as it stands at that moment.
     */
    private List<GoodsInfoBean.DataBean.OrderListBean> list;
    private OnClick onClick;

    public GoodsListAdapter(Context context, List<GoodsInfoBean.DataBean.OrderListBean> list, OnClick onClick) {
        this.context = context;
        layoutInflater = LayoutInflater.from(context);
        this.list = list;
        this.onClick = onClick;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = layoutInflater.inflate(R.layout.order_item, null);
        ViewHolder viewHolder = new ViewHolder(itemView);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // Final so the three listeners below capture this order; every bind sets fresh listeners,
        // so a recycled card never reports the order it showed before.
        final GoodsInfoBean.DataBean.OrderListBean orderListBean = list.get(position);


        int type = orderListBean.getType();//订单类型
        int status = orderListBean.getStatus();//订单状态

        holder.tv_goods_date.setText(orderListBean.getCreated_at());
        Glide.with(context).load(orderListBean.getGoods_image()).into(holder.iv_goods_img);
        holder.tv_goods_title.setText(orderListBean.getGoods_name());
        // The quantity reads as "X" plus the count, for example 2 items show "X2".
        holder.tv_gold_num.setText("X" + orderListBean.getGoods_num());
        holder.tv_goods_satus.setText(orderListBean.getStatus_text());
        // Both buttons start hidden, as inflated, so a recycled row shows only what this order's
        // status turns on: statuses 10, 20, 30 and 100 show the status button, 30 also logistics.
        holder.btn_status.setVisibility(View.GONE);
        holder.btn_logistics.setVisibility(View.GONE);
        // Text, color and background are all set in each branch because a recycled card may still
        // carry another status's look; a status outside the four handled here leaves both buttons
        // hidden.
        if (status == 10) {
            holder.btn_status.setVisibility(View.VISIBLE);
            holder.btn_status.setText("立即支付");
            holder.btn_status.setTextColor(Color.parseColor("#98C6FF"));
            holder.btn_status.setBackgroundResource(R.drawable.btn_order_bg);
        } else if (status == 20) {
            holder.btn_status.setVisibility(View.VISIBLE);
            holder.btn_status.setText("提醒发货");
            holder.btn_status.setTextColor(Color.parseColor("#999999"));
            holder.btn_status.setBackgroundResource(R.drawable.btn_order_bg2);
        } else if (status == 30) {
            holder.btn_status.setVisibility(View.VISIBLE);
            holder.btn_status.setText("确认收货");
            holder.btn_status.setTextColor(Color.parseColor("#98C6FF"));
            holder.btn_status.setBackgroundResource(R.drawable.btn_order_bg);
            holder.btn_logistics.setVisibility(View.VISIBLE);
            holder.btn_logistics.setText("查看物流");
            holder.btn_logistics.setTextColor(Color.parseColor("#999999"));
            holder.btn_logistics.setBackgroundResource(R.drawable.btn_order_bg2);
        } else if (status == 100) {
            holder.btn_status.setVisibility(View.VISIBLE);
            holder.btn_status.setText("删除");
            holder.btn_status.setTextColor(Color.parseColor("#999999"));
            holder.btn_status.setBackgroundResource(R.drawable.btn_order_bg2);
        }
        // Type 1 shows a cash total and type 2 a gold total; for example type 1 with 3 items and
        // total 59.9 reads "共3件  应付金额:59.9" and "￥59.9", while type 2 with 500 gold reads "500金币".
        if (type == 1) {
            holder.tv_goods_num_price.setText("共" + orderListBean.getGoods_num() + "件" + "  " + "应付金额:" + orderListBean.getTotal_price());
            holder.tv_goods_price.setText("￥" + orderListBean.getTotal_price());
        } else if (type == 2) {
            holder.tv_goods_price.setText(orderListBean.getGold_count() + "金币");
            holder.tv_goods_num_price.setText("共" + orderListBean.getGoods_num() + "件" + "  " + "实付金额:" + orderListBean.getGold_count() + "金币");
        }


        // Listeners are attached on every bind whatever the visibility; a GONE view takes no
        // touches, so only the buttons the status made visible can report clicks.
        holder.rl_goods_info.setOnClickListener(new View.OnClickListener() {//整条
            @Override
            public void onClick(View v) {
                onClick.goodsItemClick(orderListBean);
            }
        });

        // goodsClick receives the order, not the action, so the receiver reads the order's status
        // to tell which of pay, remind, confirm or delete the button stood for.
        holder.btn_status.setOnClickListener(new View.OnClickListener() {//支付
            @Override
            public void onClick(View v) {
                onClick.goodsClick(orderListBean);
            }
        });

        // This button is only visible for status 30.
        holder.btn_logistics.setOnClickListener(new View.OnClickListener() {//物流
            @Override
            public void onClick(View v) {
                onClick.goodsCheckWuliu(orderListBean);
            }
        });

    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    /**
     * Implemented by the hosting screen; each method receives the full order entry bound to the
     * tapped card.
     */
    public interface OnClick {
        void goodsClick(GoodsInfoBean.DataBean.OrderListBean orderListBean);//按钮关联的订单实体

        /**
         * Called from the logistics button.
         */
        void goodsCheckWuliu(GoodsInfoBean.DataBean.OrderListBean orderListBean);

        /**
         * Called from a tap anywhere on the card body.
         */
        void goodsItemClick(GoodsInfoBean.DataBean.OrderListBean orderListBean);
    }

    class ViewHolder extends RecyclerView.ViewHolder {

        TextView tv_goods_date;
        TextView tv_goods_satus;
        RelativeLayout rl_goods_info;
        ImageView iv_goods_img;
        TextView tv_goods_title;
        TextView tv_goods_price;
        TextView tv_goods_num_price;
        TextView btn_status;
        TextView btn_logistics;
        TextView tv_gold_num;

        /**
         * Resolves each child once per inflated card; btn_status and btn_logistics are TextViews
         * styled as buttons.
         */
        public ViewHolder(View itemView) {
            super(itemView);
            tv_goods_date = (TextView) itemView.findViewById(R.id.tv_goods_date);
            tv_goods_satus = (TextView) itemView.findViewById(R.id.tv_goods_satus);
            rl_goods_info = (RelativeLayout) itemView.findViewById(R.id.rl_goods_info);
            iv_goods_img = (ImageView) itemView.findViewById(R.id.iv_goods_img);
            tv_goods_title = (TextView) itemView.findViewById(R.id.tv_goods_title);
            tv_goods_price = (TextView) itemView.findViewById(R.id.tv_goods_price);
            tv_goods_num_price = (TextView) itemView.findViewById(R.id.tv_goods_num_price);
            btn_status = (TextView) itemView.findViewById(R.id.btn_status);
            btn_logistics = (TextView) itemView.findViewById(R.id.btn_logistics);
            tv_gold_num = (TextView) itemView.findViewById(R.id.tv_gold_num);
        }
    }
}
