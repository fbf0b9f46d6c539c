/*
 * Robolectric tests of the bank card list and the bind form, against the test server. The list
 * test binds a card through MyWalletTest's helper and checks the list, which has one row more than
 * there are bound cards. It then checks that a RESULT_OK from the bind screen reloads the list.
 * The form test enters a card number and waits for the bank name and logo looked up from it. It
 * then fills in the holder's details and checks that the server holds exactly that card.
 */
package com.alleria.yiliaochaoren;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.alleria.yiliaochaoren.activity.BankCardListActivity;
import com.alleria.yiliaochaoren.activity.BindingBankCardActivity;
import com.alleria.yiliaochaoren.bean.UserBindBankCardListBean;
import com.alleria.yiliaochaoren.net.Http;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class BankCardTest {

    @Test
    public void cardListReloadsAfterAdding() {
        String phone = Harness.login();
        String card = MyWalletTest.bindCard(phone, "0004");
        BankCardListActivity a = Robolectric.buildActivity(BankCardListActivity.class).setup().get();
        ListView list = a.findViewById(R.id.bankcard_list);
        // One bound card gives a count of 2, so the adapter has one extra row besides the cards.
        Harness.waitFor(() -> list.getAdapter().getCount() == 2);
        // Settle lets the ListView lay out its children, so getChildAt(0) has a view to return.
        Harness.settle();
        assertEquals("招商银行", ((TextView) list.getChildAt(0).findViewById(R.id.card_name)).getText().toString());
        assertEquals(card, ((TextView) list.getChildAt(0).findViewById(R.id.card_num)).getText().toString());

        a.findViewById(R.id.add_bankcard).performClick();
        ShadowActivity.IntentForResult add = shadowOf(a).getNextStartedActivityForResult();
        assertEquals(BindingBankCardActivity.class.getName(), add.intent.getComponent().getClassName());
        // Binds the second card on the server directly, then delivers RESULT_OK by hand so the
        // list reloads and shows three rows.
        MyWalletTest.bindCard(phone, "0005");
        shadowOf(a).receiveResult(add.intent, Activity.RESULT_OK, null);
        Harness.waitFor(() -> list.getAdapter().getCount() == 3);
    }

    @Test
    public void bindCardLooksUpTheBank() {
        String phone = Harness.login();
        BindingBankCardActivity a = Robolectric.buildActivity(BindingBankCardActivity.class).setup().get();
        EditText no = a.findViewById(R.id.et_user_bankcard_num);
        TextView bank = a.findViewById(R.id.tv_card_info);
        // The server knows no bank for a 999999 prefix, so the bank name stays empty.
        no.setText("999999" + phone.substring(3) + "0006");
        Harness.settle();
        assertEquals("", bank.getText().toString());

        // The phone digits after the third make the number unique per login; the 621700 prefix is
        // looked up as 建设银行.
        String card = "621700" + phone.substring(3) + "0006";
        no.setText(card);
        Harness.waitFor(() -> "建设银行".equals(bank.getText().toString()));
        // The bank logo is loaded separately from the name, so the test waits for it on its own.
        Harness.waitFor(() -> ((ImageView) a.findViewById(R.id.iv_card_img)).getDrawable() != null);
        ((EditText) a.findViewById(R.id.et_card_user_name)).setText("李四");
        ((EditText) a.findViewById(R.id.et_user_no)).setText("11010119900101123X");
        ((EditText) a.findViewById(R.id.et_user_mobile)).setText(phone);
        a.findViewById(R.id.btn_bingding).performClick();
        // A successful bind closes the form with RESULT_OK.
        Harness.waitFor(a::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(a).getResultCode());
        List<UserBindBankCardListBean.DataBean> cards = Http.getHttpService().userBankCardList().blockingFirst().getData();
        assertEquals(1, cards.size());
        // The server stores the full card number under bank_code.
        assertEquals(card, cards.get(0).getBank_code());
        assertEquals("建设银行", cards.get(0).getBank_name());
    }
}
