/*
 * Tests exchanging goods for gold. The detail screen leads to login, share or order depending on
 * login state and balance. The order screen takes its address from the address list's result and
 * places the order through the stub server. Results pass between screens the way Android passes
 * them: each started Intent is read from the shadow activity and a result is fed back with
 * receiveResult. Gold, stock and orders are then checked through stubserver and the app's HTTP
 * service.
 */
package com.alleria.yiliaochaoren;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.alleria.yiliaochaoren.activity.AddressListActivity;
import com.alleria.yiliaochaoren.activity.GoodsDetailsActivity;
import com.alleria.yiliaochaoren.activity.GoodsOrderDetailsActivity;
import com.alleria.yiliaochaoren.activity.LoginActivity;
import com.alleria.yiliaochaoren.activity.ShareActivity;
import com.alleria.yiliaochaoren.bean.GoodsDetailsBean;
import com.alleria.yiliaochaoren.bean.GoodsInfoBean;
import com.alleria.yiliaochaoren.bean.MyAddressBean;
import com.alleria.yiliaochaoren.net.Http;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import stubserver.Accounts;
import stubserver.Shop;
import stubserver.Sport;
import stubserver.User;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class GoodsExchangeTest {

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** GoodsDetailsActivity for goods 1 as StepGoldFragment opens it, loaded. */
    private static GoodsDetailsActivity details() {
        Intent i = new Intent().putExtra("goods_id", 1);
        final GoodsDetailsActivity a = Robolectric.buildActivity(GoodsDetailsActivity.class, i).setup().get();
        // Waiting on the price text makes sure the detail answer has reached the views before
        // callers read the button.
        Harness.waitFor(() -> text(a, R.id.tv_goods_price_gold).equals("100金币"));
        return a;
    }

    private static int stock() {
        // Stock of the first item returned for arguments 1 and 1; it is read before and after an
        // exchange to compare.
        return Http.getHttpService().goodsList(1, 1).blockingFirst().getData().get(0).getStock();
    }

    @Test
    public void goodsDetailOpensLoginShareOrOrder() {
        // Starts the server without logging in; the button is then expected to lead to
        // LoginActivity.
        Harness.server();
        GoodsDetailsActivity a = details();
        assertTrue(shadowOf((android.webkit.WebView) a.findViewById(R.id.wb_goods_detail)).getLastLoadedUrl()
                .endsWith("goods/page?goods_id=1"));
        a.findViewById(R.id.btn_duihuan).performClick();
        assertEquals(LoginActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());

        // A fresh user holds no gold, less than the 100 price, so the button reads 金币不足 and leads
        // to ShareActivity.
        User u = Accounts.byPhone(Harness.login());
        a = details();
        assertEquals("金币不足", text(a, R.id.btn_duihuan));
        a.findViewById(R.id.btn_duihuan).performClick();
        assertEquals(ShareActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());

        // 100 gold equals the price exactly, which is enough to exchange.
        Sport.earnGold(u, 100, "test");
        a = details();
        assertEquals("立即兑换", text(a, R.id.btn_duihuan));
        a.findViewById(R.id.btn_duihuan).performClick();
        ShadowActivity.IntentForResult next = shadowOf(a).getNextStartedActivityForResult();
        assertEquals(GoodsOrderDetailsActivity.class.getName(), next.intent.getComponent().getClassName());
        assertEquals(200, next.requestCode);
        assertEquals(1, ((GoodsDetailsBean.DataBean.GoodsInfoBean) next.intent.getSerializableExtra("goods_info")).getId());
    }

    @Test
    public void exchangeWithPickedAddress() {
        User u = Accounts.byPhone(Harness.login());
        Sport.earnGold(u, 100, "test");
        Harness.saveAddress("张三");
        Harness.saveAddress("李四");
        GoodsDetailsActivity d = details();
        d.findViewById(R.id.btn_duihuan).performClick();
        Intent req = shadowOf(d).getNextStartedActivityForResult().intent;
        final GoodsOrderDetailsActivity o = Robolectric.buildActivity(GoodsOrderDetailsActivity.class, req).setup().get();
        // The order screen first shows the address saved first, 张三.
        Harness.waitFor(() -> text(o, R.id.tv_name).equals("张三"));
        assertEquals("100金币", text(o, R.id.tv_gold_price));

        o.findViewById(R.id.rl_xuanzedizhi).performClick();
        ShadowActivity.IntentForResult pick = shadowOf(o).getNextStartedActivityForResult();
        assertEquals(1, pick.intent.getIntExtra("from", 0));
        // The list is built from the Intent the order screen started, so its from extra of 1
        // reaches it as in the app.
        final AddressListActivity list = Robolectric.buildActivity(AddressListActivity.class, pick.intent).setup().get();
        final ListView lv = list.findViewById(R.id.lv_address_list);
        Harness.waitFor(() -> lv.getAdapter() != null && lv.getAdapter().getCount() == 2);
        // Position 1 is the second row, 李四.
        lv.performItemClick(null, 1, 1);
        assertTrue(list.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(list).getResultCode());
        Intent picked = shadowOf(list).getResultIntent();
        // Delivers the list's result to the order screen, as Android would on return.
        shadowOf(o).receiveResult(pick.intent, Activity.RESULT_OK, picked);
        assertEquals("李四", text(o, R.id.tv_name));
        assertEquals("李四路1号", text(o, R.id.tv_details_address));

        int stock = stock();
        o.findViewById(R.id.btn_duihuan).performClick();
        Harness.waitFor(o::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(o).getResultCode());
        // 100 gold minus the 100 price leaves 0, and the stock drops by one.
        assertEquals(0, Sport.gold(u));
        assertEquals(stock - 1, stock());
        List<GoodsInfoBean.DataBean.OrderListBean> orders =
                Http.getHttpService().goodsInfo(20).blockingFirst().getData().getOrder_list();
        assertEquals(1, orders.size());
        // The order stores the id of the picked address, not the one shown first.
        assertEquals(((MyAddressBean.DataBean) picked.getSerializableExtra("address")).getAddress_id(),
                Shop.order(orders.get(0).getId()).addressId);

        // The detail screen finishes once the order screen's RESULT_OK reaches it.
        shadowOf(d).receiveResult(req, Activity.RESULT_OK, null);
        assertTrue(d.isFinishing());
    }

    @Test
    public void exchangeWithTooLittleGoldShowsServerMessage() {
        User u = Accounts.byPhone(Harness.login());
        Sport.earnGold(u, 100, "test");
        Harness.saveAddress("王五");
        GoodsDetailsActivity d = details();
        d.findViewById(R.id.btn_duihuan).performClick();
        final GoodsOrderDetailsActivity o = Robolectric.buildActivity(GoodsOrderDetailsActivity.class,
                shadowOf(d).getNextStartedActivityForResult().intent).setup().get();
        Harness.waitFor(() -> text(o, R.id.tv_name).equals("王五"));
        // Spending 30 after the order screen has loaded leaves 70, under the 100 price, so the
        // exchange must be refused.
        Sport.spendGold(u, 30, "elsewhere");
        int stock = stock();
        o.findViewById(R.id.btn_duihuan).performClick();
        Harness.waitFor(() -> "金币不足".equals(String.valueOf(ShadowToast.getTextOfLatestToast())));
        assertFalse(o.isFinishing());
        // A refused exchange changes neither gold nor stock and stores no order.
        assertEquals(70, Sport.gold(u));
        assertEquals(stock, stock());
        assertEquals(0, Http.getHttpService().goodsInfo(0).blockingFirst().getData().getOrder_list().size());
    }
}
