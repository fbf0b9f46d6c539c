/*
 * Shows one image per string in the list, in list order, loading each one with Glide into an
 * ImageView cached in the holder. It has no click handling and keeps no state beyond the list.
 */
package com.alleria.yiliaochaoren.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.alleria.yiliaochaoren.R;

import java.util.List;

public class SignImgAdapter extends BaseAdapter {
    private List<String> list;
    private Context context;
    private LayoutInflater layoutInflater;

    public SignImgAdapter(List<String> list, Context context) {
        this.list = list;
        this.context = context;
        layoutInflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int i) {
        return list.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int position, View view, ViewGroup viewGroup) {
        ViewHolder holder;
        if (view == null) {
            holder = new ViewHolder();
            view = layoutInflater.inflate(R.layout.sgin_img_item, null);
            holder.img = view.findViewById(R.id.iv_img);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        // Runs on every bind, including reused views. Glide replaces any request the reused
        // ImageView still had, so a late image does not land in the wrong cell.
        Glide.with(context).load(list.get(position)).into(holder.img);
        return view;
    }

    class ViewHolder {
        ImageView img;
    }
}
