/*
 * Robolectric tests of paying for a read report by bank card, against the test server. The tests
 * read and change its Accounts, Shop, Sport and Wallet state directly. payByCard reads a report,
 * opens its order screen, chooses the bank-card row and taps pay. With no bound card the app
 * offers binding. With cards it opens BankcardPayActivity, where the card can be switched, an SMS
 * code sent and the payment confirmed. Card payments stay pending until Wallet approves them, so
 * the second test checks both the pending and the approved outcome.
 */
package com.alleria.yiliaochaoren;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.alleria.yiliaochaoren.activity.BankcardPayActivity;
import com.alleria.yiliaochaoren.activity.BindingBankCardActivity;
import com.alleria.yiliaochaoren.activity.OrderDetailsActivity;
import com.alleria.yiliaochaoren.activity.PaySucceedActivity;
import com.alleria.yiliaochaoren.net.Http;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.HashMap;
import java.util.Map;

import stubserver.Accounts;
import stubserver.Shop;
import stubserver.Sport;
import stubserver.User;
import stubserver.Wallet;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class BankCardPayTest {

    /** The order screen of a fresh read report, bank card chosen and pay tapped. */
    private static OrderDetailsActivity payByCard(User u) {
        int reportId = Harness.readReport();
        // Opens the order for the new report through OrderDetailsTest's helpers, then picks
        // pay-method row 1, the bank card row.
        OrderDetailsActivity a = OrderDetailsTest.open(new Intent().putExtra("id", reportId), Shop.reportOrder(u, reportId)).get();
        OrderDetailsTest.payRow(a, 1).performClick();
        // Settle lets the row choice apply before pay is tapped.
        Harness.settle();
        a.findViewById(R.id.btn_pay).performClick();
        return a;
    }

    private static void bindCard(String phone, String last) {
        Map<String, String> card = new HashMap<>();
        card.put("true_name", "张三");
        card.put("id_number", "110101199001011234");
        // The number is 622848 plus the phone plus one digit, so each call gives a distinct card.
        // The label's last four digits are the phone's last three plus that digit. The later
        // assertion shows the server names this prefix 农业银行.
        card.put("card_no", "622848" + phone + last);
        card.put("mobile", phone);
        // Code 0 is the server's success code; a failure here stops the test before any screen is
        // built.
        assertEquals(0, Http.getHttpService().userBindCard(card).blockingFirst().getCode());
    }

    @Test
    public void withoutCardTheOrderScreenOffersBinding() {
        OrderDetailsActivity a = payByCard(Accounts.byPhone(Harness.login()));
        // With no card bound, tapping pay leads to an alert whose positive button should open
        // BindingBankCardActivity.
        Harness.waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Harness.waitFor(() -> shadowOf(a).peekNextStartedActivity() != null);
        assertEquals(BindingBankCardActivity.class.getName(),
                shadowOf(a).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void pickCardSendSmsAndPayOnlyWhenTheGatewayApproves() {
        String phone = Harness.login();
        User u = Accounts.byPhone(phone);
        // The 300 gold lets the end of the test check that a card payment leaves the gold balance
        // untouched.
        Sport.earnGold(u, 300, "test");
        bindCard(phone, "0");
        bindCard(phone, "1");
        OrderDetailsActivity order = payByCard(u);
        Harness.waitFor(() -> shadowOf(order).peekNextStartedActivity() != null);
        Intent intent = shadowOf(order).getNextStartedActivity();
        // is_gold 0 marks this payment as not using gold.
        assertEquals(0, intent.getIntExtra("is_gold", -1));
        BankcardPayActivity a = Robolectric.buildActivity(BankcardPayActivity.class, intent).setup().get();
        TextView bank = a.findViewById(R.id.tv_pay_bank);
        // The first bound card, ending in 0, is preselected once the card list loads.
        Harness.waitFor(() -> bank.getText().toString().endsWith(phone.substring(8) + "0)"));

        a.findViewById(R.id.rl_choice_bankcard).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        Harness.settle();
        ((ListView) dialog.findViewById(R.id.lv_pay_bankcard_list)).getChildAt(1)
                .findViewById(R.id.cb_choice_bankcard).performClick();
        Harness.settle();
        dialog.findViewById(R.id.iv_close_pay).performClick();
        assertEquals("农业银行 (" + phone.substring(8) + "1)", bank.getText().toString());

        TextView sms = a.findViewById(R.id.tv_send_sms);
        sms.performClick();
        int orderId = intent.getIntExtra("order_id", 0);
        // The send button starts a seconds countdown such as "59s" only after the SMS request
        // succeeds, so the code now exists on the server.
        Harness.waitFor(() -> sms.getText().toString().matches("\\d+s"));
        ((EditText) a.findViewById(R.id.et_code)).setText(Wallet.lastTradeCode(orderId));
        try {
            a.findViewById(R.id.btn_pay).performClick();
            Harness.waitFor(() -> "支付处理中".equals(ShadowToast.getTextOfLatestToast()));
            // Without gateway approval the app shows a processing toast and the order stays at
            // status 10.
            assertEquals(10, Shop.order(orderId).status);

            Wallet.approveCardPayments(true);
            a.findViewById(R.id.btn_pay).performClick();
            Harness.waitFor(() -> shadowOf(a).peekNextStartedActivity() != null);
        } finally {
            // Approval is global server state, so it is switched off again even when the test
            // fails.
            Wallet.approveCardPayments(false);
        }
        Intent done = shadowOf(a).getNextStartedActivity();
        assertEquals(PaySucceedActivity.class.getName(), done.getComponent().getClassName());
        // 29.90 matches the 2990 cents recorded as paid, and the order moves to status 100.
        assertEquals("29.90", done.getStringExtra("endPay"));
        assertEquals(Shop.order(orderId).reportId, done.getIntExtra("reportId", -1));
        assertEquals(100, Shop.order(orderId).status);
        assertEquals(2990, Shop.order(orderId).paidCents);
        assertEquals(300, Sport.gold(u));
    }
}
