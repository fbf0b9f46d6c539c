/*
 * Shows each entry of the list as a row with its message text and its time, in list order. It uses
 * a plain RecyclerView adapter with no click handling.
 */
package com.alleria.yiliaochaoren.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alleria.yiliaochaoren.R;
import com.alleria.yiliaochaoren.bean.QueryWuLiuBean;

import java.util.List;

public class WuliuListAdapter extends RecyclerView.Adapter<WuliuListAdapter.ViewHolder> {
    private List<QueryWuLiuBean.DataBean.ListBean> list;
    private Context context;
    private LayoutInflater layoutInflater;

    public WuliuListAdapter(List<QueryWuLiuBean.DataBean.ListBean> list, Context context) {
        this.list = list;
        this.context = context;
        layoutInflater=LayoutInflater.from(context);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
       // Inflating without a parent means the RecyclerView's layout params are not applied to the
       // row root. The holder caches both text views.
       return new ViewHolder(layoutInflater.inflate(R.layout.wuliu_item,null));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // The message comes from the entry's getContext field. It is unrelated to the Android
        // Context held by this adapter.
        QueryWuLiuBean.DataBean.ListBean listBean=list.get(position);
        holder.tv_wuliu_message.setText(listBean.getContext());
        holder.tv_time.setText(listBean.getTime());
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        TextView tv_wuliu_message;
        TextView tv_time;
        public ViewHolder(View itemView) {
            super(itemView);
            tv_wuliu_message = itemView.findViewById(R.id.tv_wuliu_message);
            tv_time = itemView.findViewById(R.id.tv_time);
        }
    }
}
