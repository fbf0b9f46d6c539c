/*
 * Lists saved addresses (name, phone, full address). Depending on the mode in from, it either
 * hides the delete control or reports delete taps to the caller through OnClick. Rows are recycled
 * through a ViewHolder stored as the view tag. The list is read on each call, not copied.
 */
package com.alleria.yiliaochaoren.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.alleria.yiliaochaoren.R;
import com.alleria.yiliaochaoren.bean.MyAddressBean;

import java.util.List;

public class AddressListAdapter extends BaseAdapter {

    private List<MyAddressBean.DataBean> list;
    private Context context;
    private LayoutInflater layoutInflater;
    private OnClick onClick;
    /**
     * Display mode. 1 hides the divider and the delete label. 2 wires the delete label to onClick.
     * Any other value leaves both visible with no listener.
     */
    private int from;
    public AddressListAdapter(List<MyAddressBean.DataBean> list, Context context, OnClick onClick,int from) {
        this.list = list;
        this.context = context;
        layoutInflater = LayoutInflater.from(context);
        this.onClick=onClick;
        this.from=from;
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
            convertView=layoutInflater.inflate(R.layout.address_item,null);
            holder.tv_delete = (TextView) convertView.findViewById(R.id.tv_delete);
            holder.tv_user_name = (TextView) convertView.findViewById(R.id.tv_user_name);
            holder.tv_user_mobile = (TextView) convertView.findViewById(R.id.tv_user_mobile);
            holder.tv_detail_address = (TextView) convertView.findViewById(R.id.tv_detail_address);
            holder.divider = convertView.findViewById(R.id.divider);
            convertView.setTag(holder);
        }else {
            holder=(ViewHolder)convertView.getTag();
        }

            final MyAddressBean.DataBean dataBean = list.get(position);
            holder.tv_user_name.setText(dataBean.getUser_name());
            holder.tv_user_mobile.setText(dataBean.getUser_phone());
            holder.tv_detail_address.setText(dataBean.getAddress());
            // from is fixed for each adapter, so a recycled row never needs its visibility reset
            // for another mode.
            if(from==1){
                holder.divider.setVisibility(View.INVISIBLE);
                holder.tv_delete.setVisibility(View.INVISIBLE);
            }else if(from==2){
                // A new listener is set on every bind, so a recycled row deletes the address it
                // now shows, not the one it showed before.
                holder.tv_delete.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        onClick.deleteAdd(dataBean.getAddress_id());
                    }
                });
            }

        return convertView;
    }

    class ViewHolder{
        TextView tv_delete,tv_user_name,tv_user_mobile,tv_detail_address;
        View divider;
    }
   /**
    * Receives the address_id of the row whose delete label was tapped; it is only called in mode
    * 2.
    */
   public interface OnClick{
        void deleteAdd(int id);
    }
}
