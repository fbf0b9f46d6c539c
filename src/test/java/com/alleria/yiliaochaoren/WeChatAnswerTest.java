/*
 * Checks what WXEntryActivity does with each WeChat answer, by sending responses through the open
 * SDK's own message channel as the WeChat app would. A login answer for an unknown identity opens
 * a phone-binding dialog. After binding, the same code logs straight in and the token and uid are
 * stored in SPUtils. A bind answer ties the identity to the logged-in account once, shows in the
 * wallet list and profile, and is refused for a second account. Cancel and share answers toast and
 * finish, and with no WeChat app installed the login button only toasts.
 */
package com.alleria.yiliaochaoren;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.alleria.yiliaochaoren.activity.LoginActivity;
import com.alleria.yiliaochaoren.activity.MyWalletActivity;
import com.alleria.yiliaochaoren.net.Http;
import com.alleria.yiliaochaoren.utils.SPUtils;
import com.alleria.yiliaochaoren.wxapi.WXEntryActivity;
import com.tencent.mm.opensdk.channel.MMessageActV2;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stubserver.Accounts;
import stubserver.User;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class WeChatAnswerTest {

    /** The WeChat app's part: sends the response to wxapi.WXEntryActivity through the SDK's own channel. */
    private static WXEntryActivity answer(BaseResp resp) {
        // Harness.server() is called before the entry activity is built, ahead of any request it
        // sends.
        Harness.server();
        Application app = RuntimeEnvironment.getApplication();
        Bundle bundle = new Bundle();
        resp.toBundle(bundle);
        // The token key marks the bundle as a message answer for the SDK's receiving side.
        bundle.putString(ConstantsAPI.Token.WX_TOKEN_KEY, ConstantsAPI.Token.WX_TOKEN_VALUE_MSG);
        MMessageActV2.Args args = new MMessageActV2.Args();
        // targetClassName is left unset, so the SDK uses its default entry activity in this
        // package.
        args.targetPkgName = app.getPackageName();
        args.content = "weixin://sendresp?appid=YOUR_WECHAT_APP_ID";
        args.bundle = bundle;
        // send returns true once it has started the intent, which Robolectric records rather than
        // launching.
        assertTrue(MMessageActV2.send(app, args));
        Intent intent = shadowOf(app).getNextStartedActivity();
        // The activity is built from the recorded intent, so onCreate handles the SDK extras as
        // they were sent.
        return Robolectric.buildActivity(WXEntryActivity.class, intent).setup().get();
    }

    /**
     * state selects the flow, "login" or "bindwx" in these tests; code is what the stub server
     * turns into the identity.
     */
    private static SendAuth.Resp auth(String state, String code, int errCode) {
        SendAuth.Resp resp = new SendAuth.Resp();
        resp.state = state;
        resp.code = code;
        resp.errCode = errCode;
        return resp;
    }

    private static SendMessageToWX.Resp share(int errCode) {
        SendMessageToWX.Resp resp = new SendMessageToWX.Resp();
        resp.errCode = errCode;
        return resp;
    }

    @Test
    public void weChatButtonWithoutWeChatApp() {
        // No WeChat package is installed in this test, so the button is expected to toast and
        // leave login open.
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.findViewById(R.id.iv_wx_login).performClick();
        assertEquals("您还未安装微信客户端", ShadowToast.getTextOfLatestToast());
        assertFalse(login.isFinishing());
    }

    @Test
    public void loginAnswerTiesAPhoneThenLogsStraightIn() {
        // nanoTime makes the code unique, so the stub server sees a new identity that has no phone
        // yet.
        String code = "c" + System.nanoTime();
        WXEntryActivity first = answer(auth("login", code, BaseResp.ErrCode.ERR_OK));
        Harness.waitFor(() -> ShadowDialog.getLatestDialog() != null);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("请绑定手机号", ((TextView) dialog.findViewById(R.id.tv_title)).getText().toString());

        String phone = Harness.newPhone();
        ((EditText) dialog.findViewById(R.id.et_mobile)).setText(phone);
        dialog.findViewById(R.id.tv_send_code).performClick();
        // Waits until the stub server has recorded the SMS code it sent to this phone.
        Harness.waitFor(() -> Accounts.lastSmsCode(phone) != null);
        ((EditText) dialog.findViewById(R.id.et_code)).setText(Accounts.lastSmsCode(phone));
        dialog.findViewById(R.id.btn_login).performClick();
        Harness.waitFor(first::isFinishing);
        User user = Accounts.byPhone(phone);
        // The stub stores the identity as "wx_" plus the code, tied to the new phone's account.
        assertEquals("wx_" + code, user.wxId);
        assertEquals(user.token, SPUtils.getData("usertoken", ""));

        // Clearing preferences logs out, so the second answer must log in by itself.
        SPUtils.clearData();
        WXEntryActivity second = answer(auth("login", code, BaseResp.ErrCode.ERR_OK));
        Harness.waitFor(second::isFinishing);
        // No new dialog appears: the same dialog is still the latest, because the identity already
        // has a phone.
        assertSame(dialog, ShadowDialog.getLatestDialog());
        assertTrue((Boolean) SPUtils.getData("isLogin", false));
        assertEquals(user.token, SPUtils.getData("usertoken", ""));
        // The uid is stored as a string, so the int id is turned into one before comparing.
        assertEquals("" + user.id, SPUtils.getData("useruid", ""));
    }

    @Test
    public void bindAnswerTiesTheIdentityOnceOnly() {
        String code = "b" + System.nanoTime();
        String phone = Harness.login();
        // A bindwx answer while logged in ties the identity to this account.
        WXEntryActivity bind = answer(auth("bindwx", code, BaseResp.ErrCode.ERR_OK));
        Harness.waitFor(bind::isFinishing);
        assertEquals("绑定成功", ShadowToast.getTextOfLatestToast());

        MyWalletActivity wallet = Robolectric.buildActivity(MyWalletActivity.class).setup().get();
        ListView list = wallet.findViewById(R.id.lv_pay_list);
        Harness.waitFor(() -> list.getAdapter() != null);
        // Row 0 of the pay list is expected to be WeChat, with its bind section hidden once bound.
        View row = list.getAdapter().getView(0, null, list);
        assertEquals("微信", ((TextView) row.findViewById(R.id.tv_payway)).getText().toString());
        assertEquals(View.GONE, row.findViewById(R.id.ll_bind).getVisibility());
        // The profile endpoint is also expected to report the account as bound, as 1.
        assertEquals(1, Http.getHttpService().userProfile().blockingFirst().getData().getIs_bind_wx());

        // A second login switches to another account, which then tries to bind the same code.
        String other = Harness.login();
        WXEntryActivity again = answer(auth("bindwx", code, BaseResp.ErrCode.ERR_OK));
        Harness.waitFor(again::isFinishing);
        assertEquals("该微信已绑定其他账号", ShadowToast.getTextOfLatestToast());
        // The refusal leaves the second account unbound and the first still holding the identity.
        assertNull(Accounts.byPhone(other).wxId);
        assertEquals("wx_" + code, Accounts.byPhone(phone).wxId);
    }

    @Test
    public void cancelledLoginOrShareToastsAndCloses() {
        // A cancel on login and a cancel on share each get their own toast, and both close.
        WXEntryActivity login = answer(auth("login", "x", BaseResp.ErrCode.ERR_USER_CANCEL));
        assertEquals("登录取消了", ShadowToast.getTextOfLatestToast());
        assertTrue(login.isFinishing());
        WXEntryActivity share = answer(share(BaseResp.ErrCode.ERR_USER_CANCEL));
        assertEquals("分享取消了", ShadowToast.getTextOfLatestToast());
        assertTrue(share.isFinishing());
    }

    @Test
    public void shareAnswerToastsAndCloses() {
        WXEntryActivity share = answer(share(BaseResp.ErrCode.ERR_OK));
        assertEquals("分享成功", ShadowToast.getTextOfLatestToast());
        assertTrue(share.isFinishing());
    }
}
