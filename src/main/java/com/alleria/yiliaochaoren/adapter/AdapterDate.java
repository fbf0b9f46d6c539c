/*
 * Builds a one-month calendar grid for a step counter. The constructor fills days with blank
 * cells, followed by one cell per day of the current month. getView labels each day cell and shows
 * the step count of the record whose date string matches that cell. Matching is exact text after
 * trimming, against time + "-" + two-digit day, so the record dates must use the same format as
 * DateUtil's year-month.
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
import com.alleria.yiliaochaoren.bean.DayModel;
import com.alleria.yiliaochaoren.bean.FotPrintBean;
import com.alleria.yiliaochaoren.utils.DateUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 功能描述:计步器
 */

public class AdapterDate extends BaseAdapter {
    private Context context;
    private LayoutInflater layoutInflater;
    private List<DayModel> days = new ArrayList<DayModel>();
    /**
     * Step records for the month. They are scanned on every bind, so the list must not be null.
     */
    private List<FotPrintBean.DataBean.ItemsBean> status;

    public AdapterDate(Context context,  List<FotPrintBean.DataBean.ItemsBean> status){
        this.context = context;
        this.layoutInflater = LayoutInflater.from(context);
        this.status=status;
        String time = DateUtil.getCurrentYearAndMonth();
        int day = DateUtil.getCurrentMonthLastDay();
        // One less than getFirstDayOfMonth(). That many placeholder cells with day 0 come before
        // day 1, e.g. a value of 4 gives three blanks.
        int firstDay = DateUtil.getFirstDayOfMonth()-1;
        int i ;
        for(i = 0;i< firstDay;i++){
            days.add(new DayModel("0000-00-00",0));
        }
        // i is increased before use, so the cells run from day 1 to the month's last day
        // inclusive. Days under 10 are zero-padded, giving "-07" but "-12".
        for(i =0;i<day;){
            i ++;
            if (i<10){
                days.add(new DayModel(time+"-0"+i,i));
            }else {
                days.add(new DayModel(time+'-'+i,i));
            }
        }

    }

    /**
     * Shared by all calls and only meaningful within the current getView call.
     */
    ViewHolder holder;
    @Override
    public int getCount() {
        return days.size();
    }

    @Override
    public Object getItem(int position) {
        return days.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = layoutInflater.inflate(R.layout.step_item,null);
            holder.tv_data = (TextView) convertView.findViewById(R.id.tv_data);
            holder.tv_step = (TextView) convertView.findViewById(R.id.tv_step);
            convertView.setTag(holder);
        }else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Day 0 marks a leading blank cell. A reused view's step count is cleared first.
        holder.tv_step.setText("");
        if (days.get(position).getDay() != 0){
            //展示每天日期
            DayModel day = days.get(position);
            holder.tv_data.setVisibility(View.VISIBLE);
            holder.tv_data.setText(day.getDay()+ "");
            holder.tv_data.setTextColor(Color.parseColor("#000000"));

                //日期匹配，并显示步骤
            for(int i = 0;i<status.size();i++){
                String date = status.get(i).getDate();

                if (day.getDate().trim().equals(date.trim())){
                    holder.tv_step.setText(status.get(i).getSteps()+"");
                    break;
                }
            }
        }else {
            holder.tv_data.setVisibility(View.INVISIBLE);
        }
      return convertView;
    }

    class ViewHolder {
        TextView tv_data,tv_step;
    }
}
