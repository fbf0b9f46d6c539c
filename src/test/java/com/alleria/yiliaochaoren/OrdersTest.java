/*
 * Tests order lists and order screens against the stub server. user() logs in and saves one
 * address; goodsOrder exchanges goods 1 for gold and returns the newest status-20 order;
 * reportOrder uploads a report and returns its interpretation order. Shop.markPaid and Shop.ship
 * then move orders to statuses 100 and 30. The helpers open screens by id, wait for a title, press
 * the positive button of the latest dialog and force RecyclerView layout so rows exist. The tests
 * check which screen each row opens, confirm and delete transitions, refusals seen by a screen
 * holding outdated state, the deduction on a finished report order, and the logistics screen.
 */
package com.alleria.yiliaochaoren;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.alleria.yiliaochaoren.activity.GoodsOrderStateActivity;
import com.alleria.yiliaochaoren.activity.MyOrderActivity;
import com.alleria.yiliaochaoren.activity.OrderDetailsActivity;
import com.alleria.yiliaochaoren.activity.QueryWuLiuActivity;
import com.alleria.yiliaochaoren.activity.ReprotFinishActivity;
import com.alleria.yiliaochaoren.activity.ResultReportActivity;
import com.alleria.yiliaochaoren.net.Http;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.HashMap;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import stubserver.Accounts;
import stubserver.Reports;
import stubserver.Shop;
import stubserver.Sport;
import stubserver.User;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class OrdersTest {
    /**
     * Set by user(); goodsOrder and reportOrder read them, so each test calls user() first.
     */
    private User u;
    private int addressId;

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private static String text(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    /** A logged-in user with one address (广东省 深圳市 南山区). */
    private void user() {
        u = Accounts.byPhone(Harness.login());
        Map<String, String> m = new HashMap<>();
        // Keys and values alternate in one array; the loop below takes them two at a time.
        String[] kv = {"province", "广东省", "city", "深圳市", "area", "南山区", "province_id", "44", "city_id", "4403",
                "area_id", "440305", "name", "张三", "mobile", "13800000000", "address", "科技园1号"};
        for (int i = 0; i < kv.length; i += 2) m.put(kv[i], kv[i + 1]);
        Http.getHttpService().saveAddress(m).blockingFirst();
        // The user has just this one address, so index 0 is the one saved above.
        addressId = Http.getHttpService().userAddress().blockingFirst().getData().get(0).getAddress_id();
    }

    /** A goods order (status 20) for goods 1, exchanged with gold given for it. */
    private int goodsOrder() {
        // Each call credits 100 gold, the price checked as the goods' gold price later, so every
        // exchange can succeed.
        Sport.earnGold(u, 100, "test");
        Http.getHttpService().exchange(1, addressId).blockingFirst();
        // Index 0 must be the order just created: orderTabsOpenConfirmAndDelete calls this twice
        // and expects two different ids.
        return Http.getHttpService().goodsInfo(20).blockingFirst().getData().getOrder_list().get(0).getId();
    }

    /** An uploaded report and its interpretation order (status 10). */
    private int reportOrder() {
        MediaType t = MediaType.parse("text/plain");
        Map<String, RequestBody> files = new HashMap<>();
        // The file name rides inside the multipart part name, so the part is sent as a file
        // upload.
        files.put("img0\"; filename=\"a.jpg", RequestBody.create(MediaType.parse("image/jpeg"), new byte[]{1, 2}));
        int rep = Http.getHttpService().uplodingReprot(RequestBody.create(t, "张三"), RequestBody.create(t, "男"),
                RequestBody.create(t, "2024-01-01"), RequestBody.create(t, "人民医院"), RequestBody.create(t, ""),
                RequestBody.create(t, "13800000000"), files).blockingFirst().getData().getId();
        // Returns the order id, not the report id; the report id is reachable as
        // Shop.order(id).reportId.
        return Shop.reportOrder(u, rep).id;
    }

    private static <T extends Activity> T open(Class<T> c, int id) {
        return Robolectric.buildActivity(c, new Intent().putExtra("id", id)).setup().get();
    }

    private static GoodsOrderStateActivity state(int id, final String title) {
        final GoodsOrderStateActivity s = open(GoodsOrderStateActivity.class, id);
        Harness.waitFor(() -> text(s, R.id.title).equals(title));
        return s;
    }

    private static void confirmDialog() {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    }

    private static View tab(MyOrderActivity a, int status) {
        for (Fragment f : a.getSupportFragmentManager().getFragments()) {
            // Tabs are matched by their status argument; a missing tab fails with the status in
            // the message.
            if (f.getArguments().getInt("status") == status) return f.getView();
        }
        throw new AssertionError("no tab " + status);
    }

    private static RecyclerView list(MyOrderActivity a, int status) {
        return tab(a, status).findViewById(R.id.rlv_add_order_list);
    }

    private static int count(MyOrderActivity a, int status) {
        RecyclerView rv = list(a, status);
        // Returns -1 before an adapter is set, so a wait for any count never passes on a list that
        // has not loaded.
        return rv.getAdapter() == null ? -1 : rv.getAdapter().getItemCount();
    }

    private static View row(MyOrderActivity a, int status, int pos) {
        return row(list(a, status), pos);
    }

    private static View row(RecyclerView rv, int pos) {
        // Measuring and laying out at 1080 by 3000 pixels creates holders for the visible
        // positions; without it findViewHolderForAdapterPosition can return null.
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(3000, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1080, 3000);
        return rv.findViewHolderForAdapterPosition(pos).itemView;
    }

    private static Intent next(Activity a, Class<?> c) {
        // Consumes the start request, so each check sees only the activity started by the
        // preceding click.
        Intent i = shadowOf(a).getNextStartedActivity();
        assertEquals(c.getName(), i.getComponent().getClassName());
        return i;
    }

    @Test
    public void orderTabsOpenConfirmAndDelete() {
        user();
        // Four orders: two report orders, one then moved to 100 by markPaid, and two goods orders,
        // one moved to 30 by ship; tab 0 holds all four and each status tab one.
        int r10 = reportOrder(), r100 = reportOrder(), g20 = goodsOrder(), g30 = goodsOrder();
        Shop.markPaid(r100, false);
        Shop.ship(g30);
        final MyOrderActivity a = Robolectric.buildActivity(MyOrderActivity.class).setup().get();
        Harness.waitFor(() -> count(a, 0) == 4 && count(a, 10) == 1 && count(a, 20) == 1 && count(a, 30) == 1
                && count(a, 100) == 1);

        row(a, 10, 0).findViewById(R.id.rl_goods_info).performClick();
        Intent i = next(a, OrderDetailsActivity.class);
        assertEquals(r10, i.getIntExtra("id", 0));
        // from=2 is the same extra OrderDetailsTest passes to open an order by id.
        assertEquals(2, i.getIntExtra("from", 0));
        row(a, 100, 0).findViewById(R.id.rl_goods_info).performClick();
        assertEquals(r100, next(a, ReprotFinishActivity.class).getIntExtra("id", 0));
        row(a, 20, 0).findViewById(R.id.rl_goods_info).performClick();
        assertEquals(g20, next(a, GoodsOrderStateActivity.class).getIntExtra("id", 0));
        row(a, 30, 0).findViewById(R.id.btn_logistics).performClick();
        assertEquals(g30, next(a, QueryWuLiuActivity.class).getIntExtra("id", 0));

        View shipped = row(a, 30, 0);
        assertEquals("确认收货", text(shipped, R.id.btn_status));
        shipped.findViewById(R.id.btn_status).performClick();
        // Confirming receipt moves the order to 100 on the server and empties tab 30, showing its
        // placeholder.
        Harness.waitFor(() -> Shop.order(g30).status == 100
                && tab(a, 30).findViewById(R.id.rl_zhanwei).getVisibility() == View.VISIBLE);
        assertEquals(0, list(a, 30).getChildCount());

        View done = row(a, 100, 0);
        assertEquals("删除", text(done, R.id.btn_status));
        done.findViewById(R.id.btn_status).performClick();
        confirmDialog();
        // After r100 is deleted, tab 100 still holds one row: g30, moved there by the confirm
        // above, which is why its title is the goods name.
        Harness.waitFor(() -> Shop.order(r100).deleted && count(a, 100) == 1
                && text(row(a, 100, 0), R.id.tv_goods_title).equals("电子体温计"));
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    @Config(qualifiers = "w360dp-h640dp-xhdpi")
    public void scrolledRowsShowLogisticsOnlyForTheShippedOrder() {
        user();
        int g = 0;
        // Seven goods orders are made and only the last is shipped, so exactly one row should show
        // the logistics button.
        for (int i = 0; i < 7; i++) g = goodsOrder();
        Shop.ship(g);
        final MyOrderActivity a = Robolectric.buildActivity(MyOrderActivity.class).setup().get();
        Harness.waitFor(() -> count(a, 0) == 7);
        RecyclerView rv = list(a, 0);
        // Dragging up scrolls the list so rows get recycled; each visible row must then show
        // logistics only when its status button reads the confirm-receipt label.
        Harness.drag(rv, -1000);
        Harness.settle();
        for (int i = 0; i < rv.getChildCount(); i++) {
            View r = rv.getChildAt(i);
            assertEquals(text(r, R.id.btn_status).equals("确认收货") ? View.VISIBLE : View.GONE,
                    r.findViewById(R.id.btn_logistics).getVisibility());
        }
    }

    @Test
    public void goodsOrderStateShipsConfirmsAndDeletes() {
        user();
        int g = goodsOrder();
        Shop.Order o = Shop.order(g);
        GoodsOrderStateActivity s = state(g, "待发货");
        assertEquals("广东省 深圳市 南山区", text(s, R.id.tv_address));
        assertEquals("科技园1号", text(s, R.id.tv_details_address));
        assertEquals("张三", text(s, R.id.tv_name));
        assertEquals("电子体温计", text(s, R.id.tv_goods_miaoshu));
        assertEquals("100金币", text(s, R.id.tv_gold_price));
        assertEquals(o.orderNo, text(s, R.id.tv_order_no));
        assertEquals(o.createdAt, text(s, R.id.tv_creted_date));
        assertEquals(View.GONE, s.findViewById(R.id.rl_kuaid_way).getVisibility());
        s.findViewById(R.id.btn_status).performClick();
        assertEquals("提醒发货成功", ShadowToast.getTextOfLatestToast());
        Harness.settle();
        // Reminding to ship shows a toast but leaves the order at status 20.
        assertEquals(20, o.status);

        s = state(g, "已发货");
        assertEquals("顺丰速运", text(s, R.id.tv_kuaid_way));
        assertEquals(o.expressNumber, text(s, R.id.tv_order_num));
        assertEquals(o.expressTime, text(s, R.id.tv_fahuo_date));
        assertEquals("待收货", text(s, R.id.tv_order_satus));
        s.findViewById(R.id.btn_logistics).performClick();
        assertEquals(g, next(s, QueryWuLiuActivity.class).getIntExtra("id", 0));
        s.findViewById(R.id.btn_status).performClick();
        // Confirming receipt finishes the screen and moves the order to 100.
        Harness.waitFor(s::isFinishing);
        assertEquals(100, o.status);

        s = state(g, "交易完成");
        s.findViewById(R.id.btn_status).performClick();
        confirmDialog();
        // Deleting a completed order needs the confirmation dialog, then marks it deleted and
        // finishes the screen.
        Harness.waitFor(s::isFinishing);
        assertTrue(o.deleted);
    }

    @Test
    public void confirmAndDeleteOnlyWhereServerAllows() {
        user();
        int g = goodsOrder();
        Shop.ship(g);
        // Two screens load the same shipped order; s confirms first, so stale's confirm must be
        // refused by the server with a toast while stale stays open.
        GoodsOrderStateActivity stale = state(g, "已发货"), s = state(g, "已发货");
        s.findViewById(R.id.btn_status).performClick();
        Harness.waitFor(s::isFinishing);
        stale.findViewById(R.id.btn_status).performClick();
        // String.valueOf turns a missing toast into "null", so the comparison never throws.
        Harness.waitFor(() -> "订单已完成".equals(String.valueOf(ShadowToast.getTextOfLatestToast())));
        assertFalse(stale.isFinishing());

        // The same race for deletion: after s deletes the order, stale's delete is refused with a
        // toast.
        stale = state(g, "交易完成");
        s = state(g, "交易完成");
        s.findViewById(R.id.btn_status).performClick();
        confirmDialog();
        Harness.waitFor(s::isFinishing);
        stale.findViewById(R.id.btn_status).performClick();
        confirmDialog();
        Harness.waitFor(() -> "订单不存在".equals(String.valueOf(ShadowToast.getTextOfLatestToast())));
        assertFalse(stale.isFinishing());
    }

    @Test
    public void finishedReportOrderShowsDeductionOpensReportAndDeletes() {
        user();
        Sport.earnGold(u, 500, "test");
        int id = reportOrder();
        Shop.markPaid(id, true);
        final ReprotFinishActivity f = open(ReprotFinishActivity.class, id);
        // 500 gold covers 5.00 of the 29.90 price, leaving 24.90 to pay and 0 gold afterwards.
        Harness.waitFor(() -> text(f, R.id.tv_goods_shifukuan).equals("24.90"));
        assertEquals("29.90", text(f, R.id.tv_goods_price));
        assertEquals("-¥5.00", text(f, R.id.tv_goods_dikou));
        assertEquals(Shop.order(id).orderNo, text(f, R.id.tv_goods_num));
        assertEquals(0, Sport.gold(u));

        f.findViewById(R.id.btn_see_report).performClick();
        final ResultReportActivity r = Robolectric.buildActivity(ResultReportActivity.class,
                next(f, ResultReportActivity.class)).setup().get();
        // The report screen must show the diagnosis the stub holds for this order's report.
        String diagnosis = Reports.find(Shop.order(id).reportId).diagnosis;
        Harness.waitFor(() -> text(r, R.id.tv_result).equals(diagnosis));

        f.findViewById(R.id.btn_delete_teprot).performClick();
        confirmDialog();
        Harness.waitFor(f::isFinishing);
        assertTrue(Shop.order(id).deleted);
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    @Config(qualifiers = "w360dp-h640dp-xhdpi")
    public void logisticsShowsCourierAndTracking() {
        user();
        int g = goodsOrder();
        Shop.ship(g);
        // Confirming receipt before opening the screen means the newest tracking entry, row 0,
        // must show the signed-for text.
        Http.getHttpService().sureOrder(g).blockingFirst();
        final QueryWuLiuActivity q = open(QueryWuLiuActivity.class, g);
        Harness.waitFor(() -> text(q, R.id.tv_kdgs).equals("顺丰速运"));
        assertEquals(Shop.order(g).expressNumber, text(q, R.id.tv_wuliu_no));
        assertEquals("广东省 深圳市 南山区", text(q, R.id.tv_address));
        assertEquals("张三", text(q, R.id.tv_name));
        RecyclerView rv = q.findViewById(R.id.wuliujidu);
        // The stub's tracking history has two entries for this order.
        assertEquals(2, rv.getAdapter().getItemCount());
        Harness.assertRowsSpanAndShowTextsWhole(rv);
        assertTrue(text(row(rv, 0), R.id.tv_wuliu_message).contains("已签收"));
    }
}
