/*
 * Fills an adapter view with the items of ReportUnscrambleBean's health-manage list. Each cell
 * shows an image loaded by Glide, plus the item's name, content and status text. Cells are
 * recycled through the ViewHolder tag, and every field is rewritten on each bind, so no old values
 * remain.
 */
package com.alleria.yiliaochaoren.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.alleria.yiliaochaoren.R;
import com.alleria.yiliaochaoren.bean.ReportUnscrambleBean;

import java.util.List;

public class GVManageAdapter extends BaseAdapter {

    /**
     * Read on every call, so it must be non-null because getCount takes its size.
     */
    private List<ReportUnscrambleBean.DataBean.HealthManageBean.ListBeanX> list;
    private Context context;
    private LayoutInflater layoutInflater;

    public GVManageAdapter(List<ReportUnscrambleBean.DataBean.HealthManageBean.ListBeanX> list, Context context) {
        this.list = list;
        this.context = context;
        layoutInflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder=null;
        if(convertView==null){
            holder=new ViewHolder();
            // Inflated with a null parent, so the inflater does not apply the root layout params
            // from gv_manage_item.
            convertView=layoutInflater.inflate(R.layout.gv_manage_item,null);
            holder.iv_gv_manage_img = (ImageView) convertView.findViewById(R.id.iv_gv_manage_img);
            holder.tv_manage_project_text = (TextView) convertView.findViewById(R.id.tv_manage_project_text);
            holder.tv_manage_project_value = (TextView) convertView.findViewById(R.id.tv_manage_project_value);
            holder.tv_manage_project_status = (TextView) convertView.findViewById(R.id.tv_manage_project_status);
            convertView.setTag(holder);
        }else {
            holder=(ViewHolder)convertView.getTag();
        }

        ReportUnscrambleBean.DataBean.HealthManageBean.ListBeanX listBeanX = list.get(position);
        // Glide's into replaces any earlier request on a recycled ImageView, so a late image for a
        // previous item does not land in this cell.
        Glide.with(context).load(listBeanX.getImage()).into(holder.iv_gv_manage_img);
        holder.tv_manage_project_text.setText(listBeanX.getName());
        holder.tv_manage_project_value.setText(listBeanX.getContent());
        holder.tv_manage_project_status.setText(listBeanX.getStatus_text());
        return convertView;
    }

   class ViewHolder{
        ImageView iv_gv_manage_img;
        TextView tv_manage_project_text,tv_manage_project_value,tv_manage_project_status;
    }
}
