/*
 * Runs a WeChat payment for a report order from OrderDetailsActivity and shows that the order
 * query, not the WeChat answer, decides the outcome. A fake WeChat package with a pay entry class
 * is installed so the pay request is sent to it. The test then decodes the PayReq and checks the
 * saved trade number and prepay id. A WeChat OK answer for an unpaid trade leaves the screen open
 * and the order unchanged. After the stub marks the trade paid, the same answer plus a resume
 * opens PaySucceedActivity, charges the amount and spends all the gold.
 */
package com.alleria.yiliaochaoren;

import android.app.Application;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.Bundle;

import com.alleria.yiliaochaoren.activity.OrderDetailsActivity;
import com.alleria.yiliaochaoren.activity.PaySucceedActivity;
import com.alleria.yiliaochaoren.utils.SPUtils;
import com.alleria.yiliaochaoren.wxapi.WXPayEntryActivity;
import com.tencent.mm.opensdk.channel.MMessageActV2;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.modelpay.PayResp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import stubserver.Accounts;
import stubserver.Reports;
import stubserver.Shop;
import stubserver.Sport;
import stubserver.User;
import stubserver.Wallet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class WeChatPayTest {

    /** The WeChat app's part: its pay answer reaches WXPayEntryActivity through the SDK's own channel. */
    private static void weChatAnswers(Application app, String prepayId) {
        PayResp resp = new PayResp();
        // errCode 0 is the SDK's ERR_OK; the prepay id is the one the pay request carried.
        resp.errCode = 0;
        resp.prepayId = prepayId;
        Bundle bundle = new Bundle();
        resp.toBundle(bundle);
        bundle.putString(ConstantsAPI.Token.WX_TOKEN_KEY, ConstantsAPI.Token.WX_TOKEN_VALUE_MSG);
        MMessageActV2.Args args = new MMessageActV2.Args();
        args.targetPkgName = app.getPackageName();
        // The class is named here so the answer reaches WXPayEntryActivity, not the default entry
        // activity.
        args.targetClassName = WXPayEntryActivity.class.getName();
        args.content = "weixin://sendresp?appid=YOUR_WECHAT_APP_ID";
        args.bundle = bundle;
        assertTrue(MMessageActV2.send(app, args));
        Intent answer = shadowOf(app).getNextStartedActivity();
        // The pay entry is expected to finish as soon as it has handled the answer.
        assertTrue(Robolectric.buildActivity(WXPayEntryActivity.class, answer).setup().get().isFinishing());
    }

    @Test
    public void payReqGoesToWeChatAndTheQueryDecidesOnReturn() {
        Application app = RuntimeEnvironment.getApplication();
        // The fake WeChat package carries the pay entry class name in its metadata, so the SDK has
        // a pay target to send to.
        PackageInfo weChat = new PackageInfo();
        weChat.packageName = "com.tencent.mm";
        weChat.applicationInfo = new ApplicationInfo();
        weChat.applicationInfo.packageName = weChat.packageName;
        weChat.applicationInfo.metaData = new Bundle();
        weChat.applicationInfo.metaData.putString("com.tencent.mm.BuildInfo.OPEN_SDK_PAY_ENTRY_CLASSNAME",
                "com.tencent.mm.plugin.wallet_index.ui.OrderHandlerUI");
        shadowOf(app.getPackageManager()).installPackage(weChat);

        User u = Accounts.byPhone(Harness.login());
        int reportId = Harness.readReport();
        // 300 gold is earned, and the last check expects it all spent on this order.
        Sport.earnGold(u, 300, "test");
        Shop.Order o = Shop.reportOrder(u, reportId);
        ActivityController<OrderDetailsActivity> screen = OrderDetailsTest.open(new Intent().putExtra("id", reportId), o);
        OrderDetailsActivity a = screen.get();
        // switch_on is tapped before paying; the final assertions show the gold used toward the
        // order.
        a.findViewById(R.id.switch_on).performClick();
        a.findViewById(R.id.btn_pay).performClick();
        // The pay request is started asynchronously, so the test waits to peek it before taking
        // it.
        Harness.waitFor(() -> shadowOf(app).peekNextStartedActivity() != null);
        Intent toWeChat = shadowOf(app).getNextStartedActivity();
        assertEquals("com.tencent.mm", toWeChat.getComponent().getPackageName());
        PayReq req = new PayReq();
        req.fromBundle(toWeChat.getExtras());
        // The trade number saved in preferences is what the stub server is later told to mark
        // paid.
        String trade = (String) SPUtils.getData("outtrade", "");
        assertTrue(trade.startsWith("STUB") && req.prepayId.startsWith("wx"));
        assertEquals("YOUR_WECHAT_APP_ID", req.appId);

        // WeChat says OK, but the trade is not yet paid on the server.
        weChatAnswers(app, req.prepayId);
        screen.pause().resume();
        Harness.settle();
        // After the resume, the screen stays open with no new activity, order status 10, and
        // report status 1.
        assertFalse(a.isFinishing());
        assertNull(shadowOf(app).getNextStartedActivity());
        assertEquals(10, o.status);
        assertEquals(1, Reports.find(reportId).status);

        // Once the trade is marked paid, the same answer plus a resume completes the order.
        Wallet.markTradePaid(trade);
        weChatAnswers(app, req.prepayId);
        screen.pause().resume();
        Harness.waitFor(a::isFinishing);
        Intent done = shadowOf(app).getNextStartedActivity();
        assertEquals(PaySucceedActivity.class.getName(), done.getComponent().getClassName());
        // endPay is the paid amount as a string: 2690 cents gives "26.90".
        assertEquals("26.90", done.getStringExtra("endPay"));
        assertEquals(reportId, done.getIntExtra("reportId", -1));
        assertEquals(2690, o.paidCents);
        assertEquals(0, Sport.gold(u));
        // The report moves from status 1 to 2 once payment is confirmed.
        assertEquals(2, Reports.find(reportId).status);
    }
}
