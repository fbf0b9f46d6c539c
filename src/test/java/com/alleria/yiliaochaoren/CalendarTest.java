/*
 * Checks the sign-in and step-footprint calendars against the stub server. The tests sign in or
 * report steps through the app's HTTP service, open the screen under Robolectric, wait for its
 * grid adapter, and then read cell views and the summary counters. cell turns a day of the current
 * month into a grid position. The adapter test checks that same layout directly on both calendar
 * adapters with empty data.
 */
package com.alleria.yiliaochaoren;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ListAdapter;
import android.widget.TextView;

import com.alleria.yiliaochaoren.activity.SignActivity;
import com.alleria.yiliaochaoren.activity.SportActivity;
import com.alleria.yiliaochaoren.adapter.AdapterDate;
import com.alleria.yiliaochaoren.adapter.SignAdapter;
import com.alleria.yiliaochaoren.net.Http;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.LocalDate;
import java.util.ArrayList;

import stubserver.Sport;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class CalendarTest {
    private static final LocalDate TODAY = LocalDate.now();

    /** Grid cell of a day of this month in weeks that start on Sunday. */
    private static int cell(int day) {
        // getValue() runs from Monday=1 to Sunday=7, so % 7 gives the blank leading cells of a
        // Sunday-first week; a month starting on Wednesday gives 3, so day 1 sits at cell 3 and
        // day 10 at cell 12.
        return TODAY.withDayOfMonth(1).getDayOfWeek().getValue() % 7 + day - 1;
    }

    @Test
    public void signCalendarMarksSignedDaysAndCounts() {
        Harness.login();
        try {
            // dayOffset is changed only around this one sign call and reset in finally, so the
            // next sign request is for today; the asserts below expect a sign two days back and
            // today, none yesterday.
            Sport.dayOffset = -2;
            Http.getHttpService().sign().blockingFirst();
        } finally {
            Sport.dayOffset = 0;
        }
        Http.getHttpService().sign().blockingFirst();
        SignActivity a = Robolectric.buildActivity(SignActivity.class).setup().get();
        GridView grid = a.findViewById(R.id.day_item);
        Harness.waitFor(() -> grid.getAdapter() != null);
        // With yesterday unsigned, the run is 1 day and the total is 2.
        assertEquals("1", text(a.findViewById(R.id.tv_lianxu)));
        assertEquals("2", text(a.findViewById(R.id.tv_leiji)));
        // back stops before going past day 1, so only days of this month are checked; on the 2nd
        // only back 0 and 1 run.
        for (int back = 0; back <= 2 && back < TODAY.getDayOfMonth(); back++) {
            View v = cellView(grid.getAdapter(), cell(TODAY.getDayOfMonth() - back), grid);
            assertEquals("" + (TODAY.getDayOfMonth() - back), text(v.findViewById(R.id.tv_day)));
            assertEquals(back == 1 ? View.INVISIBLE : View.VISIBLE, v.findViewById(R.id.iv_sign).getVisibility());
        }
    }

    @Test
    public void footprintShowsReportedSteps() {
        Harness.login();
        Http.getHttpService().yesTodayGold(4321).blockingFirst();
        SportActivity a = Robolectric.buildActivity(SportActivity.class).setup().get();
        GridView grid = a.findViewById(R.id.day_item);
        Harness.waitFor(() -> grid.getAdapter() != null);
        LocalDate y = TODAY.minusDays(1);
        // On the 1st, yesterday falls in last month, so this month's total stays 0 and no cell of
        // this grid holds the steps.
        boolean thisMonth = y.getMonth() == TODAY.getMonth();
        assertEquals("4321", text(a.findViewById(R.id.tv_leiji)));
        assertEquals(thisMonth ? "4321" : "0", text(a.findViewById(R.id.tv_lianxu)));
        if (thisMonth) {
            View v = cellView(grid.getAdapter(), cell(y.getDayOfMonth()), grid);
            assertEquals("" + y.getDayOfMonth(), text(v.findViewById(R.id.tv_data)));
            assertEquals("4321", text(v.findViewById(R.id.tv_step)));
        }
    }

    @Test
    public void calendarsPutDaysUnderTheirWeekdays() {
        Context c = RuntimeEnvironment.getApplication();
        FrameLayout parent = new FrameLayout(c);
        BaseAdapter[] grids = {new SignAdapter(c, new ArrayList<String>()), new AdapterDate(c, new ArrayList<>())};
        int[] dayIds = {R.id.tv_day, R.id.tv_data};
        // lead is the number of blank cells before day 1; both adapters, even with empty lists,
        // must lay out the whole month after them.
        int lead = cell(1), last = TODAY.lengthOfMonth();
        for (int g = 0; g < grids.length; g++) {
            assertEquals(lead + last, grids[g].getCount());
            for (int p = 0; p < lead; p++) {
                assertEquals(View.INVISIBLE, cellView(grids[g], p, parent).findViewById(dayIds[g]).getVisibility());
            }
            assertEquals("1", text(cellView(grids[g], lead, parent).findViewById(dayIds[g])));
            assertEquals("" + last, text(cellView(grids[g], lead + last - 1, parent).findViewById(dayIds[g])));
        }
    }

    private static View cellView(ListAdapter adapter, int position, ViewGroup parent) {
        // Passing no convertView makes the adapter build a fresh cell on each call.
        return adapter.getView(position, null, parent);
    }

    private static String text(View v) {
        return ((TextView) v).getText().toString();
    }
}
