/*
 * Exercises the wallet, withdrawal and wallet details screens against the stub server. bindCard
 * and the setPayPwd call prepare state through the same HTTP service the app uses, and wallet()
 * opens MyWalletActivity with isPwd taken from the stub's record. The tests follow the balance
 * display, the pay-password dialog shown when none is set, the prompt when no card is bound, the
 * insufficient-balance toast, the Intent handed to DepositActivity, and the three detail tabs with
 * their paged lists. Money is credited directly in the stub, so a screen shows it only after it
 * loads again, either through onRefresh or a new activity.
 */
package com.alleria.yiliaochaoren;

import android.app.AlertDialog;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.alleria.yiliaochaoren.activity.BindingBankCardActivity;
import com.alleria.yiliaochaoren.activity.DepositActivity;
import com.alleria.yiliaochaoren.activity.MyWalletActivity;
import com.alleria.yiliaochaoren.activity.WalletDetailsActivity;
import com.alleria.yiliaochaoren.net.Http;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.HashMap;
import java.util.Map;

import stubserver.Accounts;
import stubserver.User;
import stubserver.Wallet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MyWalletTest {

    /** Binds a card of the stand-in's 招商银行 prefix through user/bind_bank; returns its number. */
    static String bindCard(String phone, String tail) {
        // The number is a fixed prefix, the phone without its first three characters, then tail;
        // different tails give the same user distinct card numbers.
        String no = "622588" + phone.substring(3) + tail;
        Map<String, String> m = new HashMap<>();
        m.put("true_name", "张三");
        m.put("id_number", "110101199001011234");
        m.put("card_no", no);
        m.put("mobile", phone);
        // Code 0 means the stub accepted the binding; any other code fails the calling test here.
        assertEquals(0, Http.getHttpService().userBindCard(m).blockingFirst().getCode());
        return no;
    }

    /** Types the digits into a GridPasswordView (its EditText child). */
    static void type(View grid, String digits) {
        ((EditText) ((ViewGroup) grid).getChildAt(0)).setText(digits);
    }

    /** isPwd as PersonalCentreFragment passes it: the profile's is_pay_pwd. */
    static MyWalletActivity wallet(User u) {
        // With isPwd 0 the activity is expected to show the set-password dialog on start, which
        // walletShowsBalanceSetsPasswordAndAsksForACard picks up as the latest AlertDialog.
        Intent i = new Intent(RuntimeEnvironment.getApplication(), MyWalletActivity.class)
                .putExtra("isPwd", Wallet.hasPayPassword(u) ? 1 : 0);
        return Robolectric.buildActivity(MyWalletActivity.class, i).setup().get();
    }

    @Test
    public void walletShowsBalanceSetsPasswordAndAsksForACard() {
        User u = Accounts.byPhone(Harness.login());
        Wallet.credit(u, 12.5, "金币兑换");
        MyWalletActivity a = wallet(u);
        // Captured right after setup, before any other dialog, so later waits can recognise a new
        // dialog by identity.
        AlertDialog setPwd = ShadowAlertDialog.getLatestAlertDialog();
        TextView money = a.findViewById(R.id.tv_money);
        // 12.5 credited must be shown with two decimals, as 12.50.
        Harness.waitFor(() -> "12.50".equals(money.getText().toString()));
        assertTrue(((TextView) a.findViewById(R.id.tv_deposit_rule)).getText().toString().startsWith("提现金额不低于1元"));
        ListView ways = a.findViewById(R.id.lv_pay_list);
        // The payment list is checked only once both rows exist: the first with its bind row
        // visible, the second with its checkbox checked by default.
        Harness.waitFor(() -> ways.getChildCount() == 2);
        View wx = ways.getChildAt(0), bank = ways.getChildAt(1);
        assertEquals("微信", ((TextView) wx.findViewById(R.id.tv_payway)).getText().toString());
        assertEquals(View.VISIBLE, wx.findViewById(R.id.ll_bind).getVisibility());
        assertEquals("银行卡", ((TextView) bank.findViewById(R.id.tv_payway)).getText().toString());
        assertTrue(((CheckBox) bank.findViewById(R.id.cb_pay)).isChecked());

        type(setPwd.findViewById(R.id.password), "123456");
        // Typing six digits must submit on its own and close the dialog, with no button press,
        // after which the stub records a pay password.
        Harness.waitFor(() -> !setPwd.isShowing());
        assertTrue(Wallet.hasPayPassword(u));

        a.findViewById(R.id.btn_deposit).performClick();
        // Waits for any AlertDialog other than the password one, which is the no-card prompt.
        Harness.waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != setPwd);
        AlertDialog bind = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("您还没有银行卡", shadowOf(bind).getMessage().toString());
        bind.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // The start request from the positive button is read only after pending work on the main
        // looper has run.
        Harness.settle();
        assertEquals(BindingBankCardActivity.class.getName(),
                shadowOf(a).getNextStartedActivity().getComponent().getClassName());

        a.findViewById(R.id.tv_details).performClick();
        assertEquals(WalletDetailsActivity.class.getName(),
                shadowOf(a).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void withdrawNeedsMoneyThenOpensDepositWithTheCard() {
        String phone = Harness.login();
        User u = Accounts.byPhone(phone);
        bindCard(phone, "0001");
        // Setting the pay password beforehand makes wallet() pass isPwd 1, so no password dialog
        // appears in this test.
        Http.getHttpService().setPayPwd("123456").blockingFirst();
        MyWalletActivity a = wallet(u);
        TextView money = a.findViewById(R.id.tv_money);
        Harness.waitFor(() -> "0.00".equals(money.getText().toString()));
        a.findViewById(R.id.btn_deposit).performClick();
        Harness.waitFor(() -> "余额不足".equals(ShadowToast.getTextOfLatestToast()));
        // With a balance of 0.00 the deposit button shows a toast and starts nothing.
        assertEquals(null, shadowOf(a).getNextStartedActivity());

        Wallet.credit(u, 8, "金币兑换");
        // The credit went straight to the stub, so onRefresh is needed for the screen to load the
        // new balance.
        a.onRefresh();
        Harness.waitFor(() -> "8.00".equals(money.getText().toString()));
        Harness.settle();
        a.findViewById(R.id.btn_deposit).performClick();
        Harness.waitFor(() -> shadowOf(a).peekNextStartedActivity() != null);
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(DepositActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("bank", next.getStringExtra("payway"));
        assertEquals("8.00", next.getStringExtra("price"));
        // The limit extra is 1, the same minimum the tips text opens with.
        assertEquals("1", next.getStringExtra("limit"));
        assertTrue(next.getStringExtra("tips").startsWith("提现金额不低于1元"));
    }

    @Test
    public void detailsTabsListTheirTypePaged() {
        String phone = Harness.login();
        User u = Accounts.byPhone(phone);
        // Twelve credits of 1 and one withdrawal of 2 give the expected totals: 13 on the all tab,
        // 12 income, 1 expenditure.
        for (int i = 0; i < 12; i++) {
            Wallet.credit(u, 1, "金币兑换" + i);
        }
        bindCard(phone, "0002");
        Http.getHttpService().setPayPwd("123456").blockingFirst();
        Map<String, String> w = new HashMap<>();
        w.put("type", "bank");
        w.put("money", "2");
        w.put("pay_pass", "123456");
        // The withdrawal uses the first card in the list, the one just bound, and the password set
        // above.
        w.put("bank_id", "" + Http.getHttpService().userBankCardList().blockingFirst().getData().get(0).getBank_card_id());
        assertEquals(0, Http.getHttpService().applyTixian(w).blockingFirst().getCode());

        WalletDetailsActivity a = Robolectric.buildActivity(WalletDetailsActivity.class).setup().get();
        Map<Integer, RecyclerView> lists = new HashMap<>();
        // All three detail fragments must be attached before their lists can be collected.
        Harness.waitFor(() -> a.getSupportFragmentManager().getFragments().size() == 3);
        for (Fragment f : a.getSupportFragmentManager().getFragments()) {
            // Each fragment's type argument keys its list; the tabs table pairs type 0 with all, 2
            // with expenditure and 1 with income.
            lists.put(f.getArguments().getInt("type"), f.getView().findViewById(R.id.rlv_details_list));
        }
        // Each entry holds the tab view to click, the fragment type to read and the final item
        // count expected.
        int[][] tabs = {{R.id.rl_all, 0, 13}, {R.id.rl_expenditure, 2, 1}, {R.id.rl_in, 1, 12}};
        for (int[] t : tabs) {
            a.findViewById(t[0]).performClick();
            RecyclerView list = lists.get(t[1]);
            Harness.waitFor(() -> list.getAdapter().getItemCount() > 0);
            // The count is checked only after scrolling to the last loaded row, so any items
            // beyond the first page must arrive through further loads.
            list.scrollToPosition(list.getAdapter().getItemCount() - 1);
            Harness.waitFor(() -> list.getAdapter().getItemCount() == t[2]);
        }
        RecyclerView spent = lists.get(2);
        Harness.settle();
        TextView num = spent.getChildAt(0).findViewById(R.id.tv_num);
        // The withdrawal of 2 appears on the expenditure tab as -2.00, while the first income row
        // carries no minus sign.
        assertEquals("-2.00", num.getText().toString());
        assertFalse(((TextView) lists.get(1).getChildAt(0).findViewById(R.id.tv_num)).getText().toString().startsWith("-"));
    }
}
