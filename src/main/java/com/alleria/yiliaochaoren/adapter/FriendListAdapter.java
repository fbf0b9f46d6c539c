/*
 * Binds invited-friend rows. Each row shows an avatar that Glide loads and crops with
 * GlideCircleTransform, the user name, and a labelled invitation-binding time. Views are reused
 * through the ViewHolder stored as the row's tag.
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
import com.alleria.yiliaochaoren.bean.FriendBean;
import com.alleria.yiliaochaoren.utils.GlideCircleTransform;

import java.util.List;

public class FriendListAdapter extends BaseAdapter {

    /**
     * Held by reference; getCount and getView read it on every call.
     */
    private List<FriendBean.DataBean> list;
    private Context context;
    private LayoutInflater layoutInflater;

    public FriendListAdapter(List<FriendBean.DataBean> list, Context context) {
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
        ViewHolder holder =null;
        if(convertView==null){
            holder=new ViewHolder();
            convertView=layoutInflater.inflate(R.layout.friend_item,null);
            holder.iv_friend_img = (ImageView) convertView.findViewById(R.id.iv_friend_img);
            holder.tv_friend_id = (TextView) convertView.findViewById(R.id.tv_friend_id);
            holder.tv_friend_time = (TextView) convertView.findViewById(R.id.tv_friend_time);
            convertView.setTag(holder);
        }else {
            holder=(ViewHolder)convertView.getTag();
        }

        // Every field is overwritten on each bind, so recycled rows never keep a previous friend's
        // data.
        FriendBean.DataBean dataBean = list.get(position);
        Glide.with(context).load(dataBean.getHead_ico()).transform(new GlideCircleTransform(context)).into(holder.iv_friend_img);
        holder.tv_friend_id.setText(dataBean.getUser_name());
        // The fixed label goes in front of created_at exactly as received; no date formatting is
        // done here.
        holder.tv_friend_time.setText("邀请绑定时间："+dataBean.getCreated_at());
        return convertView;
    }

    class ViewHolder{
        ImageView iv_friend_img;
        TextView tv_friend_id;
        TextView tv_friend_time;

    }
}
