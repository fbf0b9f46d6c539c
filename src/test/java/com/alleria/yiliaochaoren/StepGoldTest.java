/*
 * Checks the step-gold tab: the gold dashboard and goods pages, the daily sign-in, claiming
 * yesterday's steps as gold, and which cards open which screens signed out and in. goldTab builds
 * MainActivity, stores it and the tab's view in main and gold, and waits for the sport data. The
 * other helpers read from gold, so goldTab runs first in each test. Yesterday's steps are written
 * straight into the local step table through DbUtils. Gold totals are checked both on screen and
 * in the server's Sport record.
 */
package com.alleria.yiliaochaoren;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alleria.yiliaochaoren.activity.GoodsDetailsActivity;
import com.alleria.yiliaochaoren.activity.LoginActivity;
import com.alleria.yiliaochaoren.activity.MainActivity;
import com.alleria.yiliaochaoren.activity.MyGoldActivity;
import com.alleria.yiliaochaoren.activity.ShareActivity;
import com.alleria.yiliaochaoren.activity.SignActivity;
import com.alleria.yiliaochaoren.activity.SportActivity;
import com.alleria.yiliaochaoren.fragment.StepGoldFragment;
import com.alleria.yiliaochaoren.step.DbUtils;
import com.alleria.yiliaochaoren.step.StepData;
import com.stx.xhb.xbanner.XBanner;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.Calendar;

import stubserver.Accounts;
import stubserver.Sport;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class StepGoldTest {
    private MainActivity main;
    private View gold;

    /** MainActivity switched to the gold tab, once sport/index has answered. */
    private void goldTab() {
        main = Harness.main().get();
        gold = Harness.tab(main, StepGoldFragment.class);
        // The title text showing marks the sport data as loaded before the gold button in the
        // bottom bar is tapped.
        Harness.waitFor(() -> text(R.id.tv_get_title).equals("步数换金币"));
        main.findViewById(R.id.ll_bottom).findViewById(R.id.ll_gold).performClick();
    }

    private String text(int id) {
        return ((TextView) gold.findViewById(id)).getText().toString();
    }

    private static String dialogText() {
        // Reads the amount from the latest dialog, so it always shows the newest reward: 100 on
        // first open, 10 after signing in.
        return ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tv_sign_gold)).getText().toString();
    }

    private Intent opened(View v, Class<?> screen) {
        v.performClick();
        Intent i = shadowOf(main).getNextStartedActivity();
        assertEquals(screen.getName(), i.getComponent().getClassName());
        return i;
    }

    private int goods() {
        return ((RecyclerView) gold.findViewById(R.id.rl_goods_list)).getAdapter().getItemCount();
    }

    private NestedScrollView scroll() {
        // The scroll view is the refresh layout's first child, the one moved to the top or bottom
        // before a drag.
        return (NestedScrollView) ((ViewGroup) gold.findViewById(R.id.srl_refresh)).getChildAt(0);
    }

    private void loadMore() {
        // The scroll goes far past the end to reach the bottom, so the upward drag of -400 asks
        // for more. A second of main-looper time then lets the request and animation run.
        scroll().scrollTo(0, 100000);
        Harness.drag(gold.findViewById(R.id.srl_refresh), -400);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    private static String yesterday() {
        Calendar c = Calendar.getInstance();
        c.add(Calendar.DATE, -1);
        // Uses the same yyyy-MM-dd form the tests use to query the today column, so the row
        // inserted here is found.
        return new SimpleDateFormat("yyyy-MM-dd").format(c.getTime());
    }

    private static void storeYesterday(String steps) {
        StepData row = new StepData();
        row.setToday(yesterday());
        row.setStep(steps);
        DbUtils.insert(row);
    }

    @Test
    public void dashboardRewardAndGoodsPages() {
        Harness.login();
        goldTab();
        // The first open shows a reward dialog of 100 and a balance of 100.
        assertEquals("100", dialogText());
        assertEquals("100", text(R.id.tv_gold_num));
        assertEquals("邀请好友", text(R.id.tv_share_title));
        assertEquals("签到领10金币", text(R.id.tv_sign_content));
        assertEquals(2, ((XBanner) gold.findViewById(R.id.xb_banner)).getAdapter().getCount());
        // Goods come six at a time. Loading more reaches 12, and one more load adds nothing and
        // shows the no-more-goods toast.
        Harness.waitFor(() -> goods() == 6);
        loadMore();
        Harness.waitFor(() -> goods() == 12);
        loadMore();
        Harness.waitFor(() -> "没有更多商品了".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(12, goods());
        scroll().scrollTo(0, 0);
        // Pulling down from the top reloads the first page, so the count drops back to 6.
        Harness.drag(gold.findViewById(R.id.srl_refresh), 400);
        Harness.waitFor(() -> goods() == 6);
    }

    @Test
    public void signInOnceADay() {
        String phone = Harness.login();
        goldTab();
        gold.findViewById(R.id.rl_sign).performClick();
        Harness.waitFor(() -> text(R.id.tv_sign_content).equals("今日已签到"));
        assertEquals("10", dialogText());
        // Signing in adds 10 to the 100 balance, giving 110 on screen and on the server.
        assertEquals("110", text(R.id.tv_gold_num));
        // After signing in, a second tap on the card opens SignActivity instead of signing again.
        opened(gold.findViewById(R.id.rl_sign), SignActivity.class);
        assertEquals(110, Sport.gold(Accounts.byPhone(phone)));
    }

    @Test
    public void claimYesterdaysGoldOnceAndOnlyWithSteps() {
        String phone = Harness.login();
        goldTab();
        gold.findViewById(R.id.rl_get).performClick();
        // With no row for yesterday the claim only shows a toast.
        assertEquals("当天只能领取昨日金币，明天领取吧", ShadowToast.getTextOfLatestToast());

        storeYesterday("1234");
        // Switching to the report tab and back makes the gold tab read the step table again.
        main.findViewById(R.id.ll_bottom).findViewById(R.id.ll_report).performClick();
        main.findViewById(R.id.ll_bottom).findViewById(R.id.ll_gold).performClick();
        // For 1234 stored steps the card must offer 13 gold.
        Harness.waitFor(() -> text(R.id.tv_get_content).equals("可领取昨日13金"));
        gold.findViewById(R.id.rl_get).performClick();
        Harness.waitFor(() -> "13".equals(dialogText()));
        Harness.waitFor(() -> text(R.id.tv_gold_num).equals("113"));
        // The claimed row is deleted from the table, so the card offers 0 and the next tap only
        // shows the toast again.
        assertTrue(DbUtils.getQueryByWhere(StepData.class, "today", new String[]{yesterday()}).isEmpty());
        assertEquals("明日可领取0金", text(R.id.tv_get_content));
        // Clearing toasts makes the next check prove a new toast was shown.
        ShadowToast.reset();
        gold.findViewById(R.id.rl_get).performClick();
        assertEquals("当天只能领取昨日金币，明天领取吧", ShadowToast.getTextOfLatestToast());

        storeYesterday("500");
        gold.findViewById(R.id.rl_get).performClick();
        Harness.settle();
        // With 500 steps, the row is still there after the tap and the server balance stays at
        // 113.
        assertEquals(1, DbUtils.getQueryByWhere(StepData.class, "today", new String[]{yesterday()}).size());
        assertEquals(113, Sport.gold(Accounts.byPhone(phone)));
    }

    @Test
    public void cardsBannerAndGoodsOpenTheirScreensBehindLogin() {
        // Not signed in here, so every card and the first banner item must lead to login.
        goldTab();
        Harness.waitFor(() -> goods() == 6);
        int[] cards = {R.id.rl_btn_left, R.id.rl_btn_right, R.id.rl_share};
        for (int id : cards) {
            opened(gold.findViewById(id), LoginActivity.class);
        }
        XBanner ads = gold.findViewById(R.id.xb_banner);
        opened(ads.getChildAt(0), LoginActivity.class);

        Harness.login();
        Class<?>[] screens = {MyGoldActivity.class, SportActivity.class, ShareActivity.class};
        for (int i = 0; i < cards.length; i++) {
            opened(gold.findViewById(cards[i]), screens[i]);
        }
        // Signed in, the first banner item opens ShareActivity, and the second hands an invite
        // link ending in code 0 to ACTION_VIEW.
        opened(ads.getChildAt(0), ShareActivity.class);
        ads.getChildAt(1).performClick();
        Intent link = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, link.getAction());
        assertTrue(link.getDataString().endsWith("invite?code=0"));

        RecyclerView list = gold.findViewById(R.id.rl_goods_list);
        View first = list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.ll_details);
        // The first goods row opens the details screen with goods_id 1.
        assertEquals(1, opened(first, GoodsDetailsActivity.class).getIntExtra("goods_id", 0));
        // Tapping the goods row at position 4 must start nothing.
        list.findViewHolderForAdapterPosition(4).itemView.findViewById(R.id.ll_details).performClick();
        assertNull(shadowOf(main).getNextStartedActivity());
    }
}
