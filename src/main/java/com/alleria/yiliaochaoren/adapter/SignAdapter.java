/*
 * Builds a one-month calendar grid and marks the days that appear in a list of signed dates. The
 * constructor lays out the current month once, using DateUtil for the year-month text, the month
 * length and the weekday of the 1st. getView then draws each cell and compares its date with the
 * status strings. The days list is fixed at construction, so showing another month needs a new
 * adapter.
 */
package com.alleria.yiliaochaoren.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.alleria.yiliaochaoren.R;
import com.alleria.yiliaochaoren.bean.DayModel;
import com.alleria.yiliaochaoren.utils.DateUtil;

import java.util.ArrayList;
import java.util.List;

public class SignAdapter extends BaseAdapter {
    private Context context;
    private LayoutInflater layoutInflater;
    private List<DayModel> days = new ArrayList<>();
    private List<String> status;

    public SignAdapter(Context context, List<String> status) {
        this.context = context;
        layoutInflater = LayoutInflater.from(context);
        this.status = status;
        String year_month = DateUtil.getCurrentYearAndMonth();
        int currentMonthDay = DateUtil.getCurrentMonthLastDay();
        //第一天不在周日情况的处理方法
        int firstDayWeek = DateUtil.getFirstDayOfMonth();
        // Pads the grid before day 1. For example, if getFirstDayOfMonth returns 4, three
        // placeholder cells with day 0 are added and day 1 lands in the fourth cell.
        for (int d = 0; d < firstDayWeek - 1; d++) {
            days.add(new DayModel("0000-00-00", 0));
        }
        // d is incremented before use, so days run from 1 to currentMonthDay. Single digits get a
        // leading zero so the dates match as text: day 5 becomes year_month + "-05" and day 12
        // becomes year_month + "-12".
        for (int d = 0; d < currentMonthDay; ) {
            d++;
            if (d < 10) {
                DayModel dayModel = new DayModel(year_month + "-0" + d, d);
                days.add(dayModel);
            } else {
                DayModel dayModel = new DayModel(year_month + "-" + d, d);
                days.add(dayModel);
            }
        }
    }

    @Override
    public int getCount() {
        return days.size();
    }

    @Override
    public Object getItem(int i) {
        return days.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        ViewHolder holder;
        if (view == null) {
            holder = new ViewHolder();
            view = layoutInflater.inflate(R.layout.day_item, null);
            holder.tv_day = view.findViewById(R.id.tv_day);
            holder.ivSign = view.findViewById(R.id.iv_sign);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        // A day of 0 marks a placeholder cell. A reused view starts unsigned, as inflated
        // (text_main #333333, no sign mark).
        holder.ivSign.setVisibility(View.INVISIBLE);
        // Placeholders never reach the date comparison, so their dummy date cannot match any
        // status entry.
        if (days.get(position).getDay() != 0) {
            DayModel day = days.get(position);
            holder.tv_day.setVisibility(View.VISIBLE);
            holder.tv_day.setTextColor(Color.parseColor("#333333"));
            holder.tv_day.setText("" + day.getDay());
            // Scans the whole status list for each visible cell and trims both sides before
            // comparing. The first match turns the number white and shows the sign mark.
            for (int j = 0; j < status.size(); j++) {
                String sign = status.get(j);
                if (day.getDate().trim().equals(sign.trim())) {
                    holder.tv_day.setTextColor(Color.parseColor("#FFFFFF"));
                    holder.ivSign.setVisibility(View.VISIBLE);
                    break;
                }
            }
        } else {
            holder.tv_day.setVisibility(View.INVISIBLE);
        }
        return view;
    }

    class ViewHolder {
        TextView tv_day;
        ImageView ivSign;
    }
}
