/*
 * Checks through Robolectric that setting and resetting the pay password changes what the server's
 * withdraw endpoint accepts. Each test signs in through Harness, drives a screen by typing and
 * clicking, and waits for the activity to finish. It then probes the password with
 * withdrawMessage, comparing the reply against the wrong-password message.
 */
package com.alleria.yiliaochaoren;

import android.widget.EditText;
import android.widget.TextView;

import com.alleria.yiliaochaoren.activity.ForgetPassWordActivity;
import com.alleria.yiliaochaoren.activity.SetPwdActivity;
import com.alleria.yiliaochaoren.net.Http;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.HashMap;
import java.util.Map;

import stubserver.Accounts;
import stubserver.User;
import stubserver.Wallet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class PayPasswordTest {

    /**
     * Sends a withdraw of 1 by weixin with the given pay password and blocks for the first reply.
     * Only the message comes back, so callers spot a rejected password by matching the
     * wrong-password text; any other message means the password passed.
     */
    private static String withdrawMessage(String payPass) {
        Map<String, String> m = new HashMap<>();
        m.put("type", "weixin");
        m.put("money", "1");
        m.put("pay_pass", payPass);
        return Http.getHttpService().applyTixian(m).blockingFirst().getMessage();
    }

    @Test
    public void setPayPassword() {
        User u = Accounts.byPhone(Harness.login());
        SetPwdActivity a = Robolectric.buildActivity(SetPwdActivity.class).setup().get();
        MyWalletTest.type(a.findViewById(R.id.password), "135790");
        a.findViewById(R.id.btn_sure).performClick();
        // Waiting for the screen to finish lets the set request complete before the wallet and
        // withdraw checks run.
        Harness.waitFor(a::isFinishing);
        assertTrue(Wallet.hasPayPassword(u));
        assertNotEquals("支付密码错误", withdrawMessage("135790"));
    }

    @Test
    public void resetPayPasswordWithTheSmsCode() {
        String phone = Harness.login();
        // Gives the account a known old password, 111111, so the last checks can show it stops
        // working.
        Http.getHttpService().setPayPwd("111111").blockingFirst();
        ForgetPassWordActivity a = Robolectric.buildActivity(ForgetPassWordActivity.class).setup().get();
        assertEquals(phone, ((TextView) a.findViewById(R.id.et_mobile)).getText().toString());
        // The code from sign-in is kept so the wait below can tell when a fresh code has arrived.
        String loginCode = Accounts.lastSmsCode(phone);
        a.findViewById(R.id.tv_send_code).performClick();
        Harness.waitFor(() -> !loginCode.equals(Accounts.lastSmsCode(phone)));
        String code = Accounts.lastSmsCode(phone);
        ((EditText) a.findViewById(R.id.et_new_password)).setText("222222");
        ((EditText) a.findViewById(R.id.et_sure_password)).setText("222222");
        ((EditText) a.findViewById(R.id.et_code)).setText(code.equals("000000") ? "000001" : "000000");
        // The code field holds a value certain to differ from the real code: 000001 if the real
        // one is 000000, otherwise 000000. The first tap must therefore be refused with the
        // bad-code toast while the screen stays open.
        a.findViewById(R.id.btn_to_reset).performClick();
        Harness.waitFor(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(a.isFinishing());

        ((EditText) a.findViewById(R.id.et_code)).setText(code);
        // Same passwords, now with the real code. After the screen finishes, the old password must
        // fail and the new one must pass.
        a.findViewById(R.id.btn_to_reset).performClick();
        Harness.waitFor(a::isFinishing);
        assertEquals("支付密码错误", withdrawMessage("111111"));
        assertNotEquals("支付密码错误", withdrawMessage("222222"));
    }
}
