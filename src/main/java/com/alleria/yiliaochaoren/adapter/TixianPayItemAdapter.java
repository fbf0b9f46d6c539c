/*
 * Lists payment methods and keeps one of them selected. The selection lives in each entry's
 * is_default field. getView checks the box for "1" and reports that entry's type through
 * CallBackPayWay.payWay. A checkbox tap rewrites every entry's flag in choicePayWay and redraws
 * the list. An unbound WeChat entry offers binding instead and sends its position to bindWx.
 */
package com.alleria.yiliaochaoren.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alleria.yiliaochaoren.R;
import com.alleria.yiliaochaoren.bean.UserAccountBean;

import java.util.List;

public class TixianPayItemAdapter extends BaseAdapter {
    /**
     * Shared with the caller by reference. choicePayWay writes is_default straight into these
     * entries, so the caller sees the selection in its own list.
     */
    private List<UserAccountBean.DataBean.PayListBean> list;
    private Context context;
    private LayoutInflater layoutInflater;
    private CallBackPayWay callBackPayWay;

    public TixianPayItemAdapter(List<UserAccountBean.DataBean.PayListBean> list, Context context, CallBackPayWay callBackPayWay) {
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
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(final int position, View view, ViewGroup viewGroup) {
        ViewHolder holder;
        if (view == null) {
            view = layoutInflater.inflate(R.layout.pay_item, null);
            holder = new ViewHolder();
            holder.tv_payway = view.findViewById(R.id.tv_payway);
            holder.cb_pay = view.findViewById(R.id.cb_pay);
            holder.ll_bind = view.findViewById(R.id.ll_bind);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        final UserAccountBean.DataBean.PayListBean payListBean = list.get(position);
        // An unbound WeChat entry shows the bind button instead of the checkbox; any other entry
        // sets a recycled view back.
        if (payListBean.getIs_bind() == 0 && payListBean.getText().equals("微信")) {
            holder.ll_bind.setVisibility(View.VISIBLE);
            holder.cb_pay.setVisibility(View.GONE);
        } else {
            holder.ll_bind.setVisibility(View.GONE);
            holder.cb_pay.setVisibility(View.VISIBLE);
        }
        holder.tv_payway.setText(payListBean.getText());
        // payWay fires on every bind of the default row, not only when the selection changes, so
        // the host must accept repeated calls with the same type. A flag other than "1" or "0"
        // leaves the checkbox as it last was.
        if (payListBean.getIs_default().equals("1")) {
            holder.cb_pay.setChecked(true);
            callBackPayWay.payWay(payListBean.getType());
        } else if(payListBean.getIs_default().equals("0")){
            holder.cb_pay.setChecked(false);
        }
        // The position is captured again on each bind, so a recycled view's listener refers to the
        // entry it now shows.
        holder.cb_pay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                choicePayWay(position);
            }
        });
        holder.ll_bind.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                callBackPayWay.bindWx(position);
            }
        });
        return view;
    }

    /**
     * 选择支付方式
     */
    private void choicePayWay(int position) {
        // Sets exactly one flag to "1" and all the others to "0". For three entries and position
        // 1, the flags become "0", "1", "0".
        for (int i = 0; i < list.size(); i++) {
            if (position == i) {
                list.get(i).setIs_default("1");
            } else {
                list.get(i).setIs_default("0");
            }
        }
        // The redraw reruns getView for the visible rows, which checks the new default and reports
        // its type through payWay.
        notifyDataSetChanged();
    }

    class ViewHolder {
        TextView tv_payway;
        CheckBox cb_pay;
        ImageView iv_pay_img;
        LinearLayout ll_bind;
    }

    /**
     * payWay receives the selected entry's type. bindWx receives the list position of the unbound
     * entry.
     */
    public interface CallBackPayWay {
        void payWay(String payWay);

        void bindWx(int position);
    }
}
