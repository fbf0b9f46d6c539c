/*
 * Checks the report home tab. It must show server data, and its banners, cards, grid tiles and
 * doctor list must open the right screens. It also covers the signed-out case and taps that come
 * while a reload is pending. home builds MainActivity, keeps the controller in started and the
 * activity in main, and waits until the grid has its four tiles. opened clicks a view and checks
 * the next intent started from main, so home must run first.
 */
package com.alleria.yiliaochaoren;

import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import com.alleria.yiliaochaoren.activity.BloodActivity;
import com.alleria.yiliaochaoren.activity.BloodGlucoseActivity;
import com.alleria.yiliaochaoren.activity.BodyActivity;
import com.alleria.yiliaochaoren.activity.LoginActivity;
import com.alleria.yiliaochaoren.activity.MainActivity;
import com.alleria.yiliaochaoren.activity.ReportManageActivity;
import com.alleria.yiliaochaoren.activity.UploadingReportActivity;
import com.alleria.yiliaochaoren.activity.WebActivity;
import com.alleria.yiliaochaoren.activity.WeightManageActivity;
import com.alleria.yiliaochaoren.fragment.ReportUnscrambleFragment;
import com.alleria.yiliaochaoren.net.Http;
import com.stx.xhb.xbanner.XBanner;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;

import stubserver.Accounts;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ReportHomeTest {
    private ActivityController<MainActivity> started;
    private MainActivity main;

    private View home() {
        started = Harness.main();
        main = started.get();
        View home = Harness.tab(main, ReportUnscrambleFragment.class);
        GridView grid = home.findViewById(R.id.gv_manage_list);
        // Four grid children mark the tab as loaded; they are the four record tiles tapped later.
        Harness.waitFor(() -> grid.getChildCount() == 4);
        return home;
    }

    private Intent opened(View v, Class<?> screen) {
        v.performClick();
        Intent i = shadowOf(main).getNextStartedActivity();
        assertEquals(screen.getName(), i.getComponent().getClassName());
        return i;
    }

    private static String text(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    @Test
    public void homeShowsServerDataAndOpensItsScreens() {
        Harness.login();
        View home = home();
        assertEquals("上传报告", text(home, R.id.tv_report_name));
        assertEquals("报告管理", text(home, R.id.tv_manage_name));
        assertEquals("健康管理", text(home, R.id.tv_jiankangguanli));
        assertEquals("名医解读", text(home, R.id.tv_doctor_name));
        XBanner top = home.findViewById(R.id.banner), centre = home.findViewById(R.id.banner2);
        // The two banners and the doctor list must hold the server's item counts: 2, 1 and 3.
        assertEquals(2, top.getAdapter().getCount());
        assertEquals(1, centre.getAdapter().getCount());
        RecyclerView doctors = home.findViewById(R.id.rl_medic_list);
        assertEquals(3, doctors.getAdapter().getItemCount());

        // The first top-banner item opens WebActivity with from 1, the article title and an
        // article URL.
        Intent web = opened(top.getChildAt(0), WebActivity.class);
        assertEquals(1, web.getIntExtra("from", 0));
        assertEquals("体检报告怎么看", web.getStringExtra("title"));
        assertTrue(web.getStringExtra("url").endsWith("page/article/0"));
        // The centre banner hands its link to an ACTION_VIEW intent instead of WebActivity, so
        // only action and data are checked.
        centre.getChildAt(0).performClick();
        Intent view = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertTrue(view.getDataString().endsWith("page/article/2"));

        opened(home.findViewById(R.id.ll_uploading_report), UploadingReportActivity.class);
        opened(home.findViewById(R.id.ll_report_manage), ReportManageActivity.class);
        GridView grid = home.findViewById(R.id.gv_manage_list);
        Class<?>[] records = {BloodActivity.class, BloodGlucoseActivity.class, WeightManageActivity.class, BodyActivity.class};
        // Tile i opens records[i] with type i + 1. The first tile, for example, sends type 1 to
        // BloodActivity.
        for (int i = 0; i < 4; i++) {
            grid.performItemClick(grid.getChildAt(i), i, i);
            Intent record = shadowOf(main).getNextStartedActivity();
            assertEquals(records[i].getName(), record.getComponent().getClassName());
            assertEquals(i + 1, record.getIntExtra("type", 0));
        }
        // The doctor row at position 1 is looked up through its view holder, and its link must end
        // in the page for doctor 1.
        View doctor = doctors.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.ll_medic);
        assertTrue(opened(doctor, WebActivity.class).getStringExtra("h5").endsWith("page/doctor/1"));
    }

    @Test
    public void tilesTappedOnReturnBeforeTheReloadAnswers() {
        Harness.login();
        GridView grid = home().findViewById(R.id.gv_manage_list);
        // While the stand-in's accounts are held it answers no signed-in request, as on a slow network.
        synchronized (Accounts.class) {
            // Pausing and resuming starts the reload that the test name refers to. Idling 50 ms
            // while the lock is held lets it begin, and every tile is tapped before it can answer.
            started.pause().resume();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            for (int i = 0; i < grid.getChildCount(); i++) {
                grid.performItemClick(grid.getChildAt(i), i, i);
            }
        }
        // Once the lock is released the reload completes, and the first tile must still open
        // BloodActivity as usual.
        Harness.waitFor(() -> grid.getChildCount() == 4);
        grid.performItemClick(grid.getChildAt(0), 0, 0);
        assertEquals(BloodActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void loggedOutEntriesOpenLoginAndPullReloads() {
        View home = home();
        GridView grid = home.findViewById(R.id.gv_manage_list);
        opened(home.findViewById(R.id.ll_uploading_report), LoginActivity.class);
        opened(home.findViewById(R.id.ll_report_manage), LoginActivity.class);
        // Signed out, a grid tile leads to login just like the two cards above.
        grid.performItemClick(grid.getChildAt(0), 0, 0);
        assertEquals(LoginActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());

        Harness.login();
        // A blood pressure record of 150/95 with heart rate 80 is added straight through the API,
        // so only a reload can bring it onto the tab.
        Http.getHttpService().addManage(1, "150/95/80").blockingFirst();
        // A downward drag of 400 pulls the refresh layout. The first tile must then show the
        // record as pressure in mmHg followed by the heart rate.
        Harness.drag(home.findViewById(R.id.srl_refresh), 400);
        Harness.waitFor(() -> "150/95mmHg 心率80".equals(text(grid.getChildAt(0), R.id.tv_manage_project_value)));
    }
}
