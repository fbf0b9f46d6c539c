/*
 * Lists payment methods, each row with an icon loaded by Glide, a name and a check box. Ticking a
 * row's box runs choicePayWay, which marks that entry's is_default "1" and every other "0", then
 * refreshes the list; getView checks the box of each "1" entry and reports its type through
 * CallBackPayWay. The selection lives in the beans themselves, which the caller shares by
 * reference.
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
import com.alleria.yiliaochaoren.bean.OrderInfoBeans;

import java.util.List;

/**
 * 类： 支付方式适配器
 */
public class PayItemAdapter extends BaseAdapter {

    private List<OrderInfoBeans.DataBean.PayListBean> list;
    private Context context;
    private LayoutInflater layoutInflater;
    /**
     * Receives the type of the method marked default, each time that method's row is bound.
     */
    private CallBackPayWay callBackPayWay;//回调

    public PayItemAdapter(List<OrderInfoBeans.DataBean.PayListBean> list, Context context, CallBackPayWay callBackPayWay) {
        this.list = list;
        this.context = context;
        layoutInflater = LayoutInflater.from(context);
        this.callBackPayWay = callBackPayWay;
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
        ViewHolder viewHolder = null;
        if (convertView == null) {
            convertView = layoutInflater.inflate(R.layout.pay_item, null);
            viewHolder = new ViewHolder();
            viewHolder.iv_pay_img = (ImageView) convertView.findViewById(R.id.iv_pay_img);
            viewHolder.tv_payway = (TextView) convertView.findViewById(R.id.tv_payway);
            viewHolder.cb_pay = (CheckBox) convertView.findViewById(R.id.cb_pay);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        OrderInfoBeans.DataBean.PayListBean payListBean = list.get(position);

        Glide.with(context).load(payListBean.getImage()).into(viewHolder.iv_pay_img);//加载图片
        viewHolder.tv_payway.setText(payListBean.getText());//支付方式名称
        // The check state is set in both branches because a recycled row may still show the
        // previous entry's check. Binding a default row also calls payWay, so the callback fires
        // again on every refresh or scroll that rebinds it, not only on a tap.
        if (payListBean.getIs_default().equals("1")) {
            viewHolder.cb_pay.setChecked(true);
            callBackPayWay.payWay(payListBean.getType());
        } else if (payListBean.getIs_default().equals("0")) {
            viewHolder.cb_pay.setChecked(false);
        }
        // position is final so the listener captures this row's index; the box's own toggle is
        // overwritten once notifyDataSetChanged rebinds rows from is_default.
        viewHolder.cb_pay.setOnClickListener(new View.OnClickListener() {//设置点击
            @Override
            public void onClick(View v) {
                choicePayWay(position);
            }
        });
        return convertView;
    }

    /**
     * Example: with three methods and a tap on position 1, entries 0 and 2 become "0" and entry 1
     * becomes "1"; the refresh then checks only that box and reports entry 1's type. Tapping the
     * box already chosen leaves it chosen, since the rebind checks it again.
     */
    private void choicePayWay(int position) {
        for (int i = 0; i < list.size(); i++) {
            if (position == i) {
                list.get(i).setIs_default("1");
            } else {
                list.get(i).setIs_default("0");
            }
        }
        notifyDataSetChanged();
    }

    public interface CallBackPayWay {
        void payWay(String type);
    }

    class ViewHolder {
        ImageView iv_pay_img;
        TextView tv_payway;
        CheckBox cb_pay;
    }
}
