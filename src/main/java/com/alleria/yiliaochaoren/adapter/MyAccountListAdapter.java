/*
 * Lists account records on gold_state_items rows, each showing a name, a creation time and a
 * signed amount. onCreateViewHolder inflates the row and caches its three TextViews;
 * onBindViewHolder fills them, using the record's type to choose the sign.
 */
package com.alleria.yiliaochaoren.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alleria.yiliaochaoren.R;
import com.alleria.yiliaochaoren.bean.UserAccountItems;

import java.util.List;

public class MyAccountListAdapter extends RecyclerView.Adapter<MyAccountListAdapter.ViewHolder> {

    private List<UserAccountItems.DataBean> list;
    private Context context;
    private LayoutInflater layoutInflater;


    public MyAccountListAdapter(List<UserAccountItems.DataBean> list, Context context) {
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
        UserAccountItems.DataBean dataBean = list.get(position);
        holder.tv_gold_content.setText(dataBean.getName());
        holder.tv_gold_date.setText(dataBean.getCreated_at());
        // Type 1 is shown as an addition and type 2 as a deduction; for example an amount of 20
        // reads "+20" for type 1 and "-20" for type 2.
        int type = dataBean.getType();
        if (type == 1) {
            holder.tv_num.setText("+" + dataBean.getAmount());
        } else if (type == 2) {
            holder.tv_num.setText("-" + dataBean.getAmount());
        }
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    @Override
    public long getItemId(int position) {
        // Returns the position, so an id follows the row's place in the list rather than the
        // record it shows.
        return position;
    }



    class ViewHolder extends RecyclerView.ViewHolder {

        TextView tv_gold_content;
        TextView tv_gold_date;
        TextView tv_num;


        /**
         * Finds the three TextViews once per inflated row so later binds only set text.
         */
        public ViewHolder(View itemView) {
            super(itemView);
            tv_gold_content = (TextView) itemView.findViewById(R.id.tv_gold_content);
            tv_gold_date = (TextView) itemView.findViewById(R.id.tv_gold_date);
            tv_num = (TextView) itemView.findViewById(R.id.tv_num);
        }
    }
}
