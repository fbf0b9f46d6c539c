/*
 * Checks the gold screen against stub server state. The first test gives a logged-in user 300 gold
 * and spends 50, then expects a total of 250, two history rows with the spend first, the rules
 * dialog, and an exchange that turns all 250 gold into 2.50 in the wallet before leading to
 * MyWalletActivity and finishing. The second test expects a user with no gold to get a toast
 * instead of a confirmation dialog, and the empty-state image. row and text read values out of
 * list rows and dialogs.
 */
package com.alleria.yiliaochaoren;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.alleria.yiliaochaoren.activity.MyGoldActivity;
import com.alleria.yiliaochaoren.activity.MyWalletActivity;
import com.alleria.yiliaochaoren.net.Http;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stubserver.Accounts;
import stubserver.Sport;
import stubserver.User;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MyGoldTest {

    @Test
    public void goldTotalHistoryRulesAndExchange() {
        User u = Accounts.byPhone(Harness.login());
        Sport.earnGold(u, 300, "每日签到");
        Sport.spendGold(u, 50, "兑换商品");
        MyGoldActivity a = Robolectric.buildActivity(MyGoldActivity.class).setup().get();
        TextView total = a.findViewById(R.id.tv_gold_num);
        // The total is the stub's balance after both changes: 300 − 50 = 250.
        Harness.waitFor(() -> "250".equals(total.getText().toString()));
        RecyclerView list = a.findViewById(R.id.lv_gold_list);
        assertEquals(2, list.getAdapter().getItemCount());
        // Row 0 is the later spend and row 1 the earlier earning, so the history lists newest
        // first with signed amounts.
        assertEquals("-50", text(row(list, 0), R.id.tv_num));
        assertEquals("+300", text(row(list, 1), R.id.tv_num));

        a.findViewById(R.id.tv_conversion_explain).performClick();
        Harness.waitFor(() -> ShadowDialog.getLatestDialog() != null);
        assertEquals("金币规则", text(ShadowDialog.getLatestDialog().getWindow().getDecorView(), R.id.tv_title));

        a.findViewById(R.id.btn_duihuan).performClick();
        // The first click opens a confirmation AlertDialog; its positive button triggers the
        // exchange request.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // The result dialog is recognised by having a tv_price view, which the rules dialog shown
        // earlier lacks.
        Harness.waitFor(() -> ShadowDialog.getLatestDialog().findViewById(R.id.tv_price) != null);
        Dialog result = ShadowDialog.getLatestDialog();
        // 250 gold becomes 2.50, 100 gold per unit; afterwards the gold balance must be 0 and the
        // wallet total the same 2.50.
        assertEquals("2.50元", text(result.getWindow().getDecorView(), R.id.tv_price));
        assertEquals(0, Sport.gold(u));
        assertEquals("2.50", Http.getHttpService().myWqallet().blockingFirst().getData().getTotal_amount());
        result.findViewById(R.id.btn_sure).performClick();
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(MyWalletActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(a.isFinishing());
    }

    @Test
    public void exchangeWithNoGoldDoesNotStart() {
        Harness.login();
        MyGoldActivity a = Robolectric.buildActivity(MyGoldActivity.class).setup().get();
        TextView total = a.findViewById(R.id.tv_gold_num);
        Harness.waitFor(() -> "0".equals(total.getText().toString()));
        a.findViewById(R.id.btn_duihuan).performClick();
        Harness.settle();
        // With no gold the exchange stops before any confirmation dialog is created, so no
        // AlertDialog exists at all.
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        assertEquals("兑换金币数不能小于0", ShadowToast.getTextOfLatestToast());
        assertEquals(View.VISIBLE, a.findViewById(R.id.iv_kongbai).getVisibility());
    }

    /**
     * Creates and binds a fresh holder for position i straight through the adapter, so a row can
     * be read without laying out the RecyclerView; the raw adapter needs the unchecked cast.
     */
    @SuppressWarnings("unchecked")
    private static View row(RecyclerView list, int i) {
        RecyclerView.Adapter<RecyclerView.ViewHolder> ad = list.getAdapter();
        RecyclerView.ViewHolder h = ad.createViewHolder(list, ad.getItemViewType(i));
        ad.bindViewHolder(h, i);
        return h.itemView;
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }
}
