/*
 * Drives the login flows under Robolectric against the stub server. fromLogin builds LoginActivity
 * after Harness.server() and returns the Intent its click starts; codeDialog follows the
 * phone-login button into WXEntryActivity with from=1, and the tests then read the dialog that
 * activity shows. phoneLogin walks a short number, the send-code countdown, a wrong code and then
 * the code the stub recorded, ending with isLogin, usertoken and useruid stored in SPUtils. The
 * agreement test checks that both entry points start WebActivity with from=2 and that its WebView
 * shows the content returned by the register call. The last test clears SPUtils and expects a
 * refusal.
 */
package com.alleria.yiliaochaoren;

import android.app.Dialog;
import android.content.Intent;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import com.alleria.yiliaochaoren.activity.LoginActivity;
import com.alleria.yiliaochaoren.activity.WebActivity;
import com.alleria.yiliaochaoren.bean.UserProfile;
import com.alleria.yiliaochaoren.net.Http;
import com.alleria.yiliaochaoren.utils.SPUtils;
import com.alleria.yiliaochaoren.wxapi.WXEntryActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stubserver.Accounts;
import stubserver.User;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class LoginTest {

    /** Opens LoginActivity and clicks the view; returns the screen it starts. */
    private static Intent fromLogin(int id) {
        Harness.server();
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.findViewById(id).performClick();
        // getNextStartedActivity returns null when the click started nothing, so callers that go
        // straight to getComponent() fail with a NullPointerException instead of an assertion
        // message.
        return shadowOf(login).getNextStartedActivity();
    }

    private static WXEntryActivity codeDialog() {
        Intent intent = fromLogin(R.id.btn_mobile_login);
        assertEquals(WXEntryActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(1, intent.getIntExtra("from", -1));
        // Callers fetch the code dialog with ShadowDialog.getLatestDialog() right after this
        // returns, so the dialog must already be showing once setup() completes.
        return Robolectric.buildActivity(WXEntryActivity.class, intent).setup().get();
    }

    @Test
    public void phoneLogin() {
        WXEntryActivity entry = codeDialog();
        Dialog dialog = ShadowDialog.getLatestDialog();
        TextView send = dialog.findViewById(R.id.tv_send_code);
        EditText mobile = dialog.findViewById(R.id.et_mobile);
        EditText code = dialog.findViewById(R.id.et_code);
        String phone = Harness.newPhone();

        // substring(1) drops the first character, leaving the field one digit short of the full
        // number, which the send button must reject with the length toast.
        mobile.setText(phone.substring(1));
        send.performClick();
        assertEquals("请输入11位手机号", ShadowToast.getTextOfLatestToast());

        mobile.setText(phone);
        send.performClick();
        // Only once the label reads 60s is the countdown known to have started, which in turn
        // means the stub has recorded the code read on the next lines.
        Harness.waitFor(() -> "60s".equals(send.getText().toString()));
        assertFalse(send.isEnabled());
        String sms = Accounts.lastSmsCode(phone);

        // Chooses a code that surely differs from the one sent: if the stored code is 000000 the
        // test types 111111, otherwise it types 000000.
        code.setText(sms.equals("000000") ? "111111" : "000000");
        dialog.findViewById(R.id.btn_login).performClick();
        Harness.waitFor(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
        // A rejected code must leave the activity open and isLogin still false, so the later
        // success is not masked by this attempt.
        assertFalse(entry.isFinishing());
        assertFalse((Boolean) SPUtils.getData("isLogin", false));

        code.setText(sms);
        dialog.findViewById(R.id.btn_login).performClick();
        Harness.waitFor(entry::isFinishing);
        User user = Accounts.byPhone(phone);
        assertTrue((Boolean) SPUtils.getData("isLogin", false));
        assertEquals(user.token, SPUtils.getData("usertoken", ""));
        // useruid is stored as a string, so the numeric id is concatenated onto an empty string
        // before comparing.
        assertEquals("" + user.id, SPUtils.getData("useruid", ""));
    }

    @Test
    public void agreementFromLoginAndFromTheCodeDialog() {
        Intent intent = fromLogin(R.id.tv_agreement);
        assertEquals(WebActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(2, intent.getIntExtra("from", -1));
        WXEntryActivity entry = codeDialog();
        ShadowDialog.getLatestDialog().findViewById(R.id.ll_agrenment).performClick();
        Intent fromDialog = shadowOf(entry).getNextStartedActivity();
        assertEquals(WebActivity.class.getName(), fromDialog.getComponent().getClassName());
        assertEquals(2, fromDialog.getIntExtra("from", -1));

        // The Intent from the login screen is reused here; the one from the dialog was only
        // checked for its target and extra.
        WebActivity web = Robolectric.buildActivity(WebActivity.class, intent).setup().get();
        WebView view = web.findViewById(R.id.web_view);
        Harness.waitFor(() -> shadowOf(view).getLastLoadDataWithBaseURL() != null);
        // The register endpoint is called directly to obtain the same content; equality with the
        // data passed to loadDataWithBaseURL ties the page to that response.
        String served = Http.getHttpService().register().blockingFirst().getData().getContent();
        assertEquals(served, shadowOf(view).getLastLoadDataWithBaseURL().data);
        assertEquals("用户协议", ((TextView) web.findViewById(R.id.title)).getText().toString());
    }

    @Test
    public void aRequestWithoutTokenIsRefused() {
        Harness.server();
        // Clearing SPUtils removes any stored token, so the userProfile request is sent without
        // one and the stub must answer with code 10001.
        SPUtils.clearData();
        UserProfile profile = Http.getHttpService().userProfile().blockingFirst();
        assertEquals(10001, profile.getCode());
        assertEquals("请先登录", profile.getMessage());
    }
}
