/*
 * Checks OrderDetailsActivity from two entry points: the button on the report details screen, and
 * an Intent with from=2 and the order id. open builds the screen and waits until the given stub
 * order's number is displayed; payRow reads the checkbox of one payment-method row; refreshReloads
 * credits 100 gold directly in the stub, calls onRefresh and expects the new balance in the gold
 * text. The first test also checks three payment methods with only the first checked, the gold
 * switch changing the price, and a toast when the third method is used to pay.
 */
package com.alleria.yiliaochaoren;

import android.content.Intent;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;

import com.alleria.yiliaochaoren.activity.OrderDetailsActivity;
import com.alleria.yiliaochaoren.activity.ReportDetailsActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import stubserver.Accounts;
import stubserver.Shop;
import stubserver.Sport;
import stubserver.User;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class OrderDetailsTest {

    /** The order screen once order o has loaded. */
    static ActivityController<OrderDetailsActivity> open(Intent intent, Shop.Order o) {
        ActivityController<OrderDetailsActivity> c = Robolectric.buildActivity(OrderDetailsActivity.class, intent).setup();
        TextView no = c.get().findViewById(R.id.tv_goods_num);
        // The order number appearing is the sign that loading finished; any check made earlier
        // could see an empty screen.
        Harness.waitFor(() -> o.orderNo.equals(no.getText().toString()));
        return c;
    }

    static CheckBox payRow(OrderDetailsActivity a, int row) {
        return ((ListView) a.findViewById(R.id.pay_list)).getChildAt(row).findViewById(R.id.cb_pay);
    }

    /** Pull to refresh: the gold the user has now shows after the reload. */
    private static void refreshReloads(OrderDetailsActivity a, User u) {
        Sport.earnGold(u, 100, "test");
        TextView gold = a.findViewById(R.id.tv_gold_num);
        a.onRefresh();
        // Sport.gold(u) is read inside the condition, so the expected text includes the 100 just
        // earned; it only shows if onRefresh reloads from the stub.
        Harness.waitFor(() -> gold.getText().toString().contains(Sport.gold(u) + "金币"));
    }

    @Test
    public void reportButtonOpensItsOrderWithPayMethodsGoldSwitchAlipayAndRefresh() {
        User u = Accounts.byPhone(Harness.login());
        int reportId = Harness.readReport();
        Sport.earnGold(u, 300, "test");
        ReportDetailsActivity details = Robolectric.buildActivity(ReportDetailsActivity.class,
                new Intent().putExtra("id", reportId)).setup().get();
        TextView button = details.findViewById(R.id.btn_unscramble);
        // A label ending with the price suffix means the order price has loaded, so the click
        // below has an order to open.
        Harness.waitFor(() -> button.getText().toString().endsWith("元)"));
        button.performClick();
        Intent intent = shadowOf(details).getNextStartedActivity();
        assertEquals(OrderDetailsActivity.class.getName(), intent.getComponent().getClassName());
        // The stub's order for this user and report is the one the screen must display.
        OrderDetailsActivity a = open(intent, Shop.reportOrder(u, reportId)).get();

        assertEquals(3, ((ListView) a.findViewById(R.id.pay_list)).getAdapter().getCount());
        // Only the first of the three payment rows is checked initially.
        assertTrue(payRow(a, 0).isChecked() && !payRow(a, 1).isChecked() && !payRow(a, 2).isChecked());
        TextView price = a.findViewById(R.id.tv_price);
        a.findViewById(R.id.switch_on).performClick();
        // Turning the gold switch on lowers 29.90 to 26.90, a deduction of 3.00; turning it off
        // restores 29.90.
        assertEquals("￥26.90", price.getText().toString());
        a.findViewById(R.id.switch_on).performClick();
        assertEquals("￥29.90", price.getText().toString());

        // Choosing the third payment row and paying must produce the not-yet-available toast
        // rather than starting a payment.
        payRow(a, 2).performClick();
        Harness.settle();
        a.findViewById(R.id.btn_pay).performClick();
        Harness.settle();
        assertEquals("暂未开通支付宝支付", ShadowToast.getTextOfLatestToast());

        refreshReloads(a, u);
    }

    @Test
    public void ordersTabOpensTheOrderByIdAndRefreshReloadsIt() {
        User u = Accounts.byPhone(Harness.login());
        Shop.Order o = Shop.reportOrder(u, Harness.readReport());
        OrderDetailsActivity a = open(new Intent().putExtra("from", 2).putExtra("id", o.id), o).get();
        refreshReloads(a, u);
    }
}
