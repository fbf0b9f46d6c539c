/*
 * Drives the withdrawal screen under Robolectric against the test server the Http service reaches.
 * Each test logs in, prepares the account through that server and the stubserver helpers, then
 * starts DepositActivity with the same extras the wallet screen passes. It types an amount,
 * presses confirm and enters the pay password in the dialog that opens. The tests then check the
 * screen's toasts, dialogs, started activities and result code, and read the balance and account
 * records back from the server.
 */
package com.alleria.yiliaochaoren;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.alleria.yiliaochaoren.activity.ApplySucceedActivity;
import com.alleria.yiliaochaoren.activity.DepositActivity;
import com.alleria.yiliaochaoren.activity.ForgetPassWordActivity;
import com.alleria.yiliaochaoren.activity.SetPwdActivity;
import com.alleria.yiliaochaoren.bean.UserAccountItems;
import com.alleria.yiliaochaoren.net.Http;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stubserver.Accounts;
import stubserver.User;
import stubserver.Wallet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class WithdrawTest {

    /**
     * Passed as the "tips" extra; the screen shows this same text as its toast when an amount is
     * under the "limit" extra, as the 0.99 case below checks.
     */
    private static final String TIPS = "提现金额不低于1元，1-3个工作日内到账";

    /** DepositActivity with the extras MyWalletActivity passes. */
    private static DepositActivity deposit(String payway, String price) {
        Intent i = new Intent(RuntimeEnvironment.getApplication(), DepositActivity.class)
                .putExtra("payway", payway).putExtra("price", price).putExtra("tips", TIPS).putExtra("limit", "1");
        // setup() runs the activity through create, start and resume, so its views exist and its
        // first requests are sent before the helper returns.
        return Robolectric.buildActivity(DepositActivity.class, i).setup().get();
    }

    /** Enters the amount, confirms and returns the pay-password dialog. */
    private static Dialog confirm(DepositActivity a, String amount) {
        ((EditText) a.findViewById(R.id.et_price)).setText(amount);
        // The click validates the amount first; only a valid amount opens the pay-password dialog.
        a.findViewById(R.id.btn_sure).performClick();
        // Gives the most recently shown dialog, so after a rejected amount this is null or an
        // older dialog rather than a new one.
        return ShadowDialog.getLatestDialog();
    }

    private static String balance() {
        // blockingFirst waits for the first reply, so the balance is read after any earlier
        // request has finished; myWqallet is used as it stands.
        return Http.getHttpService().myWqallet().blockingFirst().getData().getTotal_amount();
    }

    @Test
    public void withdrawToTheCard() {
        String phone = Harness.login();
        User u = Accounts.byPhone(phone);
        // The card is bound and the pay password set before the screen starts, so its first load
        // already sees them.
        String card = MyWalletTest.bindCard(phone, "0003");
        Http.getHttpService().setPayPwd("123456").blockingFirst();
        Wallet.credit(u, 12.5, "金币兑换");
        DepositActivity a = deposit("bank", "12.50");
        TextView way = a.findViewById(R.id.tv_tixian_way);
        // Expected label is the bank name plus the last four characters of the card number
        // bindCard returned, e.g. a number ending in 0003 gives "招商银行 (0003)".
        String shown = "招商银行 (" + card.substring(card.length() - 4) + ")";
        // The label is filled after a request completes, so the test waits for it instead of
        // reading it at once.
        Harness.waitFor(() -> shown.equals(way.getText().toString()));
        Dialog pwd = confirm(a, "5.5");
        // The dialog repeats the amount as typed, "5.5", with a ¥ sign and no reformatting to two
        // decimals.
        assertEquals("¥5.5", ((TextView) pwd.findViewById(R.id.tv_price)).getText().toString());
        // Typing the sixth digit completes the password, which submits the withdrawal without any
        // further click.
        MyWalletTest.type(pwd.findViewById(R.id.password), "123456");
        Harness.waitFor(a::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(a).getResultCode());
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(ApplySucceedActivity.class.getName(), next.getComponent().getClassName());
        // 12.50 credited minus 5.50 withdrawn leaves 7.00, which the server formats with two
        // decimals.
        assertEquals("7.00", balance());
        UserAccountItems.DataBean item = Http.getHttpService().userAccount(2, 1).blockingFirst().getData().get(0);
        assertEquals("5.50", item.getAmount());

        // The success screen is built from the exact intent the deposit screen started, so this
        // checks the extras it carried.
        Activity done = Robolectric.buildActivity(ApplySucceedActivity.class, next).setup().get();
        assertEquals("提现申请已提交", ((TextView) done.findViewById(R.id.tv_succeed_text)).getText().toString());
        assertEquals("¥5.5", ((TextView) done.findViewById(R.id.tv_apply_price)).getText().toString());
        assertEquals(shown, ((TextView) done.findViewById(R.id.tv_apply_way)).getText().toString());
    }

    @Test
    public void amountFilterAllAndLimits() {
        Harness.login();
        DepositActivity a = deposit("weixin", "12.50");
        EditText price = a.findViewById(R.id.et_price);
        // typed key by key: the filter sees each keystroke (".5" is "." then "5")
        String[][] cases = {{"12.345", "12.34"}, {".5", "0.5"}, {"05", "0"}, {"3", "3"}};
        for (String[] c : cases) {
            // Cleared per case so every keystroke sequence starts from an empty field.
            price.setText("");
            for (char k : c[0].toCharArray()) {
                price.append("" + k);
            }
            assertEquals(c[1], price.getText().toString());
        }
        a.findViewById(R.id.tv_all_price).performClick();
        // The "all" button copies the price extra unchanged, so "12.50" keeps both decimals.
        assertEquals("12.50", price.getText().toString());

        // 12.51 is one cent over the 12.50 passed as price, so it is refused before any dialog
        // opens.
        confirm(a, "12.51");
        assertEquals("提现金额不能超过可提现额度", ShadowToast.getTextOfLatestToast());
        // 0.99 is under the limit "1", so the tips text is shown instead.
        confirm(a, "0.99");
        assertEquals(TIPS, ShadowToast.getTextOfLatestToast());
        // Neither rejected amount opened the password dialog.
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void missingOrWrongPayPasswordRefused() {
        // No pay password is set yet, so the first attempt must be refused with the alert below.
        User u = Accounts.byPhone(Harness.login());
        Wallet.credit(u, 10, "金币兑换");
        DepositActivity a = deposit("weixin", "10.00");
        MyWalletTest.type(confirm(a, "5").findViewById(R.id.password), "123456");
        Harness.waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        AlertDialog noPwd = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("你还没有设置交易密码", shadowOf(noPwd).getMessage().toString());
        noPwd.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        Harness.settle();
        // getNextStartedActivity removes the intent it returns, so each later check sees only
        // activities started after this one.
        assertEquals(SetPwdActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());

        Http.getHttpService().setPayPwd("123456").blockingFirst();
        Dialog pwd = confirm(a, "5");
        // The dialog stays open after the forgot-password link starts its screen, so the wrong
        // password below is typed into the same dialog.
        pwd.findViewById(R.id.tv_forgetpwd).performClick();
        assertEquals(ForgetPassWordActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        MyWalletTest.type(pwd.findViewById(R.id.password), "654321");
        Harness.waitFor(() -> "支付密码错误".equals(ShadowToast.getTextOfLatestToast()));
        // Null because the earlier intents were already taken and the wrong password started
        // nothing.
        assertNull(shadowOf(a).getNextStartedActivity());
        // The refused attempts leave the 10.00 credited untouched.
        assertEquals("10.00", balance());
    }
}
