/*
 * Supplies area names to an AdapterView, one proviceitem row per entry showing its area_name.
 * getView inflates a row only when no recycled view is given and keeps the row's TextView in a
 * ViewHolder stored as its tag.
 */
package com.alleria.yiliaochaoren.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.alleria.yiliaochaoren.R;
import com.alleria.yiliaochaoren.bean.ProVinsBean;

import java.util.List;

public class ProVincesAdapter extends BaseAdapter {

    private List<ProVinsBean.DataBean> list;
    private Context context;

    public ProVincesAdapter(List<ProVinsBean.DataBean> list, Context context) {
        this.list = list;
        this.context = context;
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
        // The position is returned as the id.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder = null;

        // Reusing convertView avoids inflating and searching for the TextView again for each row
        // that scrolls into view.
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = View.inflate(context, R.layout.proviceitem, null);

            viewHolder.provice = (TextView) convertView.findViewById(R.id.provices);

            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // The text is set on every call so a reused row shows the area at this position, not the
        // one it held before.
        viewHolder.provice.setText(list.get(position).getArea_name());

        return convertView;
    }

    class ViewHolder {
        TextView provice;
    }
}
