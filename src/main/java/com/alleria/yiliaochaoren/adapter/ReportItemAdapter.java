/*
 * Binds report entries to RecyclerView rows, each showing a doctor's photo, name, title, remark,
 * creation time and status label. Taps go back to the host through OnClick. Tapping the status
 * label sends the entry's id and status code. Tapping anywhere else on the row sends the status
 * text and id.
 */
package com.alleria.yiliaochaoren.adapter;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.alleria.yiliaochaoren.R;
import com.alleria.yiliaochaoren.bean.RePortManageBean;

import java.util.List;

public class ReportItemAdapter extends RecyclerView.Adapter<ReportItemAdapter.ViewHolder> {
    /**
     * Held by reference, not copied. getItemCount reads its size on every call, so a caller that
     * adds or removes entries must notify the adapter afterwards.
     */
    private List<RePortManageBean.DataBean> list;
    private Context context;
    private LayoutInflater layoutInflater;
    private  OnClick onClick;

    public ReportItemAdapter(List<RePortManageBean.DataBean> list, Context context,OnClick onClick) {
        this.list = list;
        this.context = context;
        layoutInflater = LayoutInflater.from(context);
        this.onClick=onClick;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // With a null parent the RecyclerView's layout params are not applied to the inflated
        // root. The holder finds the six child views once, so binding does no lookups.
        return new ViewHolder(layoutInflater.inflate(R.layout.report_item, null));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // Final so that both click listeners can capture the entry for this bind. Rebinding a
        // holder sets new listeners that replace the old ones.
        final RePortManageBean.DataBean dataBean = list.get(position);
        Glide.with(context).load(dataBean.getHead_ico()).into(holder.iv_doctor_img);
        holder.tv_doctor_name.setText(dataBean.getName());
        holder.tv_doctor_rank.setText(dataBean.getTitle());
        holder.tv_leave.setText(dataBean.getRemark());
        holder.tv_submit_date.setText(dataBean.getCreated_at());
        holder.tv_report_statue.setText(dataBean.getStatus_text());
        // Status codes 0, 1 and 2 each set the label color. Any other code leaves the color the
        // view already had, which for a recycled holder is the color from its previous bind.
        int status=dataBean.getStatus();
        if(status==0){
            holder.tv_report_statue.setTextColor(Color.parseColor("#98C6FF"));
        }else if(status==1){
            holder.tv_report_statue.setTextColor(Color.parseColor("#98C6FF"));
        }else if(status==2){
            holder.tv_report_statue.setTextColor(Color.parseColor("#98C6FF"));
        }
        // The status label handles its own tap and reports the id and numeric status. Because it
        // consumes the tap, the row listener below does not fire for it.
        holder.tv_report_statue.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
               onClick.Click(dataBean.getId(),dataBean.getStatus());
            }
        });
        // The row tap passes the status text first and the id second, the reverse of the order
        // Click uses.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onClick.physicianIntroduce(dataBean.getStatus_text(),dataBean.getId());
            }
        });
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        ImageView iv_doctor_img;
        TextView tv_doctor_name;
        TextView tv_doctor_rank;
        TextView tv_leave;
        TextView tv_submit_date;
        TextView tv_report_statue;

        public ViewHolder(View itemView) {
            super(itemView);
            iv_doctor_img = itemView.findViewById(R.id.iv_doctor_img);
            tv_doctor_name = itemView.findViewById(R.id.tv_doctor_name);
            tv_doctor_rank = itemView.findViewById(R.id.tv_doctor_rank);
            tv_leave = itemView.findViewById(R.id.tv_leave);
            tv_submit_date = itemView.findViewById(R.id.tv_submit_date);
            tv_report_statue = itemView.findViewById(R.id.tv_report_statue);
        }
    }

    /**
     * Click receives (id, status code), while physicianIntroduce receives (status text, id).
     * Implementers must keep the two argument orders apart.
     */
    public interface OnClick{
        void Click(int id,int statue);
        void physicianIntroduce(String status,int id);
    }
}
