/*
 * Lists doctors from a report-interpretation response, one card each with an avatar loaded by
 * Glide, a name and a title. onCreateViewHolder inflates medic_item and caches its views in
 * ViewHolder; onBindViewHolder fills them for a position and wires the card so a tap passes that
 * doctor's H5 page URL to the EventMonitor given at construction.
 */
package com.alleria.yiliaochaoren.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.alleria.yiliaochaoren.R;
import com.alleria.yiliaochaoren.bean.ReportUnscrambleBean;

import java.util.List;

public class MedicAdapter extends RecyclerView.Adapter<MedicAdapter.ViewHolder> {

    private Context context;
    /**
     * The caller's list by reference; its size is the item count.
     */
    private List<ReportUnscrambleBean.DataBean.DocterBean.ListBeanXX> list;
    private LayoutInflater layoutInflater;
    private EventMonitor eventMonitor;

    public MedicAdapter(Context context, List<ReportUnscrambleBean.DataBean.DocterBean.ListBeanXX> list, EventMonitor eventMonitor) {
        this.context = context;
        this.list = list;
        layoutInflater = LayoutInflater.from(context);
        this.eventMonitor = eventMonitor;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = layoutInflater.inflate(R.layout.medic_item, null);
        ViewHolder viewHolder = new ViewHolder(itemView);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // Final so the click listener captures the doctor bound to this card.
        final ReportUnscrambleBean.DataBean.DocterBean.ListBeanXX listBeanXX = list.get(position);
        // Glide loads the avatar asynchronously; loading a new URL into a recycled card's
        // ImageView replaces the earlier request for that view.
        Glide.with(context).load(listBeanXX.getHead_ico()).into(holder.iv_medic_img);
        holder.tv_medic_name.setText(listBeanXX.getName());
        holder.tv_medic_rank.setText(listBeanXX.getTitle());
        holder.ll_medic.setOnClickListener(new View.OnClickListener() {//点击跳转
            @Override
            public void onClick(View v) {
                // Only the URL is passed on, not the doctor entry; the receiver decides how to
                // open it.
                eventMonitor.OnCkick(listBeanXX.getH5_url());
            }
        });
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    /**
     * Implemented by the hosting screen to receive the URL of the tapped doctor.
     */
    public interface EventMonitor {
        void OnCkick(String url);
    }

    class ViewHolder extends RecyclerView.ViewHolder {

        LinearLayout ll_medic;
        ImageView iv_medic_img;
        TextView tv_medic_name;
        TextView tv_medic_rank;

        public ViewHolder(View itemView) {
            super(itemView);
            ll_medic = (LinearLayout) itemView.findViewById(R.id.ll_medic);
            iv_medic_img = (ImageView) itemView.findViewById(R.id.iv_medic_img);
            tv_medic_name = (TextView) itemView.findViewById(R.id.tv_medic_name);
            tv_medic_rank = (TextView) itemView.findViewById(R.id.tv_medic_rank);
        }
    }
}
