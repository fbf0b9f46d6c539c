/*
 * Lists the user's bound bank cards, one row per entry, showing the card image loaded by Glide,
 * the bank name and the bank code. The adapter is display-only: it has no click handling, and the
 * data list is read on each call.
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
import com.alleria.yiliaochaoren.bean.UserBindBankCardListBean;

import java.util.List;

public class UserBankCardListAdapter extends BaseAdapter {
    private LayoutInflater layoutInflater;
    private Context context;
    /**
     * Assigned without copying. getCount and getView read it directly, so the caller must call
     * notifyDataSetChanged after changing it.
     */
    private List<UserBindBankCardListBean.DataBean> data;

    public UserBankCardListAdapter(Context context, List<UserBindBankCardListBean.DataBean> data) {
        this.context = context;
        this.data = data;
        layoutInflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public Object getItem(int i) {
        return data.get(i);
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
            view = layoutInflater.inflate(R.layout.userbankcarditem, null);
            holder.card_img = view.findViewById(R.id.card_img);
            holder.card_name = view.findViewById(R.id.card_name);
            holder.card_num = view.findViewById(R.id.card_num);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        // Reset for every row, reused views included, so no image or text carries over from a
        // recycled view's previous card.
        Glide.with(context).load(data.get(position).getCard_img()).into(holder.card_img);
        holder.card_name.setText(data.get(position).getBank_name());
        holder.card_num.setText(data.get(position).getBank_code());

        return view;
    }

    class ViewHolder {
        ImageView card_img;
        TextView card_name;
        TextView card_num;
    }
}
