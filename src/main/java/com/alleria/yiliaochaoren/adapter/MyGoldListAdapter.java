/*
 * Shows the gold coin history as gold_state_items rows, each with an entry's name, creation time
 * and signed amount. The RecyclerView inflates a row and caches its views in ViewHolder, then
 * binds one entry of the nested gold list response per position.
 */
package com.alleria.yiliaochaoren.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alleria.yiliaochaoren.R;
import com.alleria.yiliaochaoren.bean.GoldListBean;

import java.util.List;

/**
 * 类： 我的金币列表适配器
 */
public class MyGoldListAdapter extends RecyclerView.Adapter<MyGoldListAdapter.ViewHolder> {

     /**
      * The caller's list by reference; the item count and bound rows always read from it.
      */
     private List<GoldListBean.DataBeanX.ItemsBean.DataBean> list;
     private Context context;
     private LayoutInflater layoutInflater;

    public MyGoldListAdapter( List<GoldListBean.DataBeanX.ItemsBean.DataBean> list, Context context) {
        this.list = list;
        this.context = context;
        layoutInflater = LayoutInflater.from(context);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = layoutInflater.inflate(R.layout.gold_state_items, null);
        ViewHolder viewHolder = new ViewHolder(itemView);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        GoldListBean.DataBeanX.ItemsBean.DataBean dataBean = list.get(position);



        holder.tv_gold_content.setText(dataBean.getName());
        holder.tv_gold_date.setText(dataBean.getCreated_at());
        // The type decides the sign: type 1 adds and type 2 deducts, so an amount of 5 shows "+5"
        // or "-5".
        if (dataBean.getType() == 1) {
            holder.tv_num.setText("+" + dataBean.getAmount());
        }else if (dataBean.getType() == 2){
            holder.tv_num.setText("-" + dataBean.getAmount());
        }

    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    @Override
    public long getItemId(int position) {
        // The id is the position itself, so it changes when entries shift.
        return position;
    }

    class ViewHolder extends RecyclerView.ViewHolder {

        TextView tv_gold_content;
        TextView tv_gold_date;
        TextView tv_num;

        /**
         * Looks up the three TextViews once per inflated row.
         */
        public ViewHolder(View itemView) {
            super(itemView);
            tv_gold_content = (TextView) itemView.findViewById(R.id.tv_gold_content);
            tv_gold_date = (TextView) itemView.findViewById(R.id.tv_gold_date);
            tv_num = (TextView) itemView.findViewById(R.id.tv_num);
        }
    }
}
