/*
 * Robolectric tests of the address book and the three-level region picker, run against the test
 * server. Helpers open AddressListActivity with a from extra (2 for managing, 1 for picking, as
 * the checked titles show) and read list counts. They drive SelectorAddressActivity by tapping
 * rows and waiting for the next level's title. The tests cover deleting and picking on the list.
 * They also cover adding an address through the picker with a form that refuses to save while a
 * field is empty, and moving back up the picker's levels.
 */
package com.alleria.yiliaochaoren;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.alleria.yiliaochaoren.activity.AddAddressActivity;
import com.alleria.yiliaochaoren.activity.AddressListActivity;
import com.alleria.yiliaochaoren.activity.SelectorAddressActivity;
import com.alleria.yiliaochaoren.bean.MyAddressBean;
import com.alleria.yiliaochaoren.net.Http;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AddressTest {

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /**
     * Reads the saved addresses straight from the server with a blocking call, so assertions check
     * the server's data and not only the screen.
     */
    private static List<MyAddressBean.DataBean> server() {
        return Http.getHttpService().userAddress().blockingFirst().getData();
    }

    private static AddressListActivity list(int from) {
        AddressListActivity a = Robolectric.buildActivity(AddressListActivity.class,
                new Intent().putExtra("from", from)).setup().get();
        final ListView lv = a.findViewById(R.id.lv_address_list);
        // The adapter is set only after the address request returns, so waiting for it means the
        // first load is done.
        Harness.waitFor(() -> lv.getAdapter() != null);
        return a;
    }

    private static int count(Activity a) {
        return ((ListView) a.findViewById(R.id.lv_address_list)).getAdapter().getCount();
    }

    /** Taps row pos of the picker's current level and waits for the next level's title. */
    private static void tap(final SelectorAddressActivity s, int pos, final String title) {
        ((ListView) s.findViewById(R.id.listview)).performItemClick(null, pos, pos);
        // A null title means this tap finishes the picker, so there is no next level to wait for.
        if (title != null) Harness.waitFor(() -> text(s, R.id.title).equals(title));
    }

    private static void back(final SelectorAddressActivity s, final String title) {
        s.findViewById(R.id.back).performClick();
        Harness.waitFor(() -> text(s, R.id.title).equals(title));
    }

    private static String row(ListView lv, int pos) {
        // Builds the row view from the adapter instead of taking the ListView's children, so it
        // works whether or not layout has run.
        return ((TextView) lv.getAdapter().getView(pos, null, lv).findViewById(R.id.provices)).getText().toString();
    }

    private static SelectorAddressActivity picker(Intent i) {
        SelectorAddressActivity s = Robolectric.buildActivity(SelectorAddressActivity.class, i).setup().get();
        // The picker opens at the province level, so seeing this title means the province list has
        // loaded.
        Harness.waitFor(() -> text(s, R.id.title).equals("选择省份"));
        return s;
    }

    @Test
    public void addressBookListsDeletesAndPicks() {
        Harness.login();
        for (String n : new String[]{"张三", "李四"}) {
            Harness.saveAddress(n);
        }
        // from = 2 opens the management mode, titled 我的收货地址, where each row has a delete control.
        final AddressListActivity a = list(2);
        assertEquals("我的收货地址", text(a, R.id.tv_title));
        assertEquals(2, count(a));
        ListView lv = a.findViewById(R.id.lv_address_list);
        View row = lv.getAdapter().getView(0, null, lv);
        assertEquals("张三", ((TextView) row.findViewById(R.id.tv_user_name)).getText().toString());
        row.findViewById(R.id.tv_delete).performClick();
        // Deleting the first row leaves only 李四, both on screen and on the server.
        Harness.waitFor(() -> count(a) == 1);
        assertEquals("李四", server().get(0).getUser_name());
        assertEquals(1, server().size());

        a.findViewById(R.id.tv_add_address).performClick();
        ShadowActivity.IntentForResult add = shadowOf(a).getNextStartedActivityForResult();
        assertEquals(AddAddressActivity.class.getName(), add.intent.getComponent().getClassName());

        AddressListActivity p = list(1);
        assertEquals("选择收货地址", text(p, R.id.tv_title));
        lv = p.findViewById(R.id.lv_address_list);
        // In pick mode (from = 1) the delete control is hidden, and tapping a row returns that
        // address with RESULT_OK and closes the list.
        assertEquals(View.INVISIBLE, lv.getAdapter().getView(0, null, lv).findViewById(R.id.tv_delete).getVisibility());
        lv.performItemClick(null, 0, 0);
        assertTrue(p.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(p).getResultCode());
        assertEquals("李四", ((MyAddressBean.DataBean) shadowOf(p).getResultIntent()
                .getSerializableExtra("address")).getUser_name());
    }

    @Test
    public void addAddressThroughRegionPicker() {
        Harness.login();
        final AddressListActivity list = list(2);
        assertEquals(0, count(list));
        list.findViewById(R.id.tv_add_address).performClick();
        Intent addReq = shadowOf(list).getNextStartedActivityForResult().intent;
        AddAddressActivity add = Robolectric.buildActivity(AddAddressActivity.class, addReq).setup().get();
        ((EditText) add.findViewById(R.id.et_name)).setText("赵六");
        ((EditText) add.findViewById(R.id.et_detals_address)).setText("文三路8号");
        add.findViewById(R.id.rl_choice_bankcard).performClick();
        Intent pickReq = shadowOf(add).getNextStartedActivityForResult().intent;
        SelectorAddressActivity s = picker(pickReq);
        // Province row 1, then city row 0, then district row 0 lead to 浙江省 杭州市 西湖区; the last tap
        // finishes the picker with area_id 330106.
        tap(s, 1, "选择城市");
        tap(s, 0, "选择区/县");
        tap(s, 0, null);
        assertTrue(s.isFinishing());
        Intent r = shadowOf(s).getResultIntent();
        assertEquals("浙江省 杭州市 西湖区", r.getStringExtra("province") + " " + r.getStringExtra("city")
                + " " + r.getStringExtra("arer"));
        assertEquals(330106, r.getIntExtra("area_id", 0));
        // Robolectric only records the started intent, so the picker's result is handed back to
        // the form by hand.
        shadowOf(add).receiveResult(pickReq, Activity.RESULT_OK, r);
        assertEquals("浙江省 杭州市 西湖区", text(add, R.id.tv_choice_address));

        add.findViewById(R.id.btn_save_address).performClick();
        // The phone field is still empty, so saving is refused with a toast and nothing reaches
        // the server; settle lets any pending request finish before the checks.
        assertEquals("请完善上述信息", ShadowToast.getTextOfLatestToast());
        Harness.settle();
        assertFalse(add.isFinishing());
        assertEquals(0, server().size());

        ((EditText) add.findViewById(R.id.et_mobile)).setText("13900000000");
        add.findViewById(R.id.btn_save_address).performClick();
        Harness.waitFor(add::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(add).getResultCode());
        assertEquals("浙江省 杭州市 西湖区", server().get(0).getTitles());
        // Returning RESULT_OK to the list makes it reload, and that reload is how the new address
        // appears.
        shadowOf(list).receiveResult(addReq, Activity.RESULT_OK, null);
        Harness.waitFor(() -> count(list) == 1);
    }

    @Test
    public void regionPickerLevelsAndBack() {
        Harness.login();
        SelectorAddressActivity s = picker(new Intent());
        ListView lv = s.findViewById(R.id.listview);
        assertEquals("广东省", row(lv, 0));
        tap(s, 0, "选择城市");
        assertEquals("深圳市", row(lv, 0));
        tap(s, 0, "选择区/县");
        assertEquals("南山区", row(lv, 0));
        // Back goes up one level and shows that level's list again; at the province level, back
        // closes the picker with RESULT_CANCELED.
        back(s, "选择城市");
        assertEquals("深圳市", row(lv, 0));
        back(s, "选择省份");
        s.findViewById(R.id.back).performClick();
        assertTrue(s.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(s).getResultCode());
    }
}
