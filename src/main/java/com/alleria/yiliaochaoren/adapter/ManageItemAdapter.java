/*
 * Backs an AdapterView of blood records, each row showing three texts: content, status text and
 * date. getView reuses the recycled convertView when one is given, keeping its looked-up TextViews
 * in a ViewHolder stored as the view's tag, and inflates manage_tem only when there is none. The
 * record's type picks the color of the status text.
 */
package com.alleria.yiliaochaoren.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.alleria.yiliaochaoren.R;
import com.alleria.yiliaochaoren.bean.BloodListBean;

import java.util.List;

public class ManageItemAdapter extends BaseAdapter {

    private List<BloodListBean.DataBean> list;
    private Context context;
    private LayoutInflater layoutInflater;

    public ManageItemAdapter(List<BloodListBean.DataBean> list, Context context) {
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
        // The position doubles as the id, so an id follows the row's place, not the record.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder = null;
        // A null convertView means no row is available for reuse; the new row's holder is stored
        // as its tag so later reuse skips findViewById.
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = layoutInflater.inflate(R.layout.manage_tem, null);
            viewHolder.tv1 = (TextView) convertView.findViewById(R.id.tv_1);
            viewHolder.tv2 = (TextView) convertView.findViewById(R.id.tv_2);
            viewHolder.tv3 = (TextView) convertView.findViewById(R.id.tv_3);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        BloodListBean.DataBean dataBean = list.get(position);

        viewHolder.tv1.setText(dataBean.getContent());
        viewHolder.tv2.setText(dataBean.getStatus_text());
        viewHolder.tv3.setText(dataBean.getDate());


        // Types 1 and 0 set different status colors; the color is written on each bind because the
        // row may be recycled from a record of the other type.
        int type = dataBean.getType();
        if (type == 1) {
            viewHolder.tv2.setTextColor(Color.parseColor("#F08F8F"));
        } else if (type == 0) {
            viewHolder.tv2.setTextColor(Color.parseColor("#333333"));
        }

        return convertView;
    }

    class ViewHolder {

        TextView tv1;
        TextView tv2;
        TextView tv3;
    }
}
