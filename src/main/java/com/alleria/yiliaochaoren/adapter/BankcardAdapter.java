/*
 * Shows the user's bound bank cards, each with a logo, name, masked number and checkbox, and keeps
 * at most one card chosen. Tapping a checkbox moves choiceIndex and redraws the list. During the
 * redraw, the chosen row's bean is flagged and reported through OnMonitor.choice, so the host
 * learns the selection only via binding.
 */
package com.alleria.yiliaochaoren.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.alleria.yiliaochaoren.R;
import com.alleria.yiliaochaoren.bean.UserBindBankCardListBean;

import java.util.List;

public class BankcardAdapter extends BaseAdapter {

    private List<UserBindBankCardListBean.DataBean> list;
    private Context context;
    private LayoutInflater layoutInflater;
    private OnMonitor monitor;
    /**
     * Position of the selected card. A value outside 0..size-1 means no row is chosen, so choice
     * is never called.
     */
    private int choiceIndex;
    public BankcardAdapter(Context context, List<UserBindBankCardListBean.DataBean> list, OnMonitor monitor,int choiceIndex) {
        this.context = context;
        this.list = list;
        layoutInflater=LayoutInflater.from(context);
        this.monitor=monitor;
        this.choiceIndex=choiceIndex;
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
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        if(convertView==null){
            holder = new ViewHolder();
            convertView=layoutInflater.inflate(R.layout.pay_banckard_item,null);
            holder.iv_bank_logo = (ImageView) convertView.findViewById(R.id.iv_bank_logo);
            holder.cb_choice_bankcard = (CheckBox) convertView.findViewById(R.id.cb_choice_bankcard);
            holder.tv_bankcard_info = (TextView) convertView.findViewById(R.id.tv_bankcard_info);
            convertView.setTag(holder);
        }else {
            holder=(ViewHolder)convertView.getTag();
        }

        UserBindBankCardListBean.DataBean dataBean = list.get(position);
        // Rewrites the chosen flag on every bound bean, so the flag always follows choiceIndex.
        if(choiceIndex==position){
            dataBean.setChioce(true);
        }else {
            dataBean.setChioce(false);
        }

        Glide.with(context).load(dataBean.getCard_img()).into(holder.iv_bank_logo);
        // Shows the bank name and the last four characters of bank_code, e.g. "12345678" gives
        // "(5678)". A code shorter than four characters makes substring throw.
        holder.tv_bankcard_info.setText(dataBean.getBank_name()+" ("+dataBean.getBank_code().substring(dataBean.getBank_code().length()-4,dataBean.getBank_code().length())+")");
        holder.cb_choice_bankcard.setChecked(dataBean.isChioce());
        // Runs each time the chosen row is bound, so the listener may receive repeat calls for the
        // same card.
        if(dataBean.isChioce()){
            monitor.choice(dataBean,position);
        }
        holder.cb_choice_bankcard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // position is final, so each listener keeps the row it was bound to.
                change(position);
            }
        });
        return convertView;
    }
    /**
     * Does not call monitor itself. The report happens when the list rebinds the newly chosen row
     * after notifyDataSetChanged.
     */
    private void change(int position){
        choiceIndex=position;
        notifyDataSetChanged();
    }


    class ViewHolder {
       private CheckBox cb_choice_bankcard;
        private ImageView iv_bank_logo;
        private TextView tv_bankcard_info;

    }
    public interface OnMonitor{
        void choice(UserBindBankCardListBean.DataBean dataBean, int position);
    }
}
