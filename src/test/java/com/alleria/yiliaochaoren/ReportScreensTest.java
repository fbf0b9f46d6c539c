/*
 * Checks the report list, a report's detail screen and the doctor's reading screen against the
 * server's report and order state. Reports are created by upload, moved on by toUnpaid and marked
 * paid in Shop. Each screen is then built with in, so its intent carries the report id. Every
 * status step changes the list text, the detail button and the screen a tap opens, which
 * assertOpens reads from the next started intent. Blocks synchronized on Reports.class check taps
 * made before the screen has its data.
 */
package com.alleria.yiliaochaoren;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import com.alleria.yiliaochaoren.activity.OrderDetailsActivity;
import com.alleria.yiliaochaoren.activity.ReportDetailsActivity;
import com.alleria.yiliaochaoren.activity.ReportManageActivity;
import com.alleria.yiliaochaoren.activity.ResultReportActivity;
import com.alleria.yiliaochaoren.activity.UploadingReportActivity;
import com.alleria.yiliaochaoren.activity.WebActivity;
import com.alleria.yiliaochaoren.net.Http;
import com.alleria.yiliaochaoren.utils.SPUtils;
import com.awen.photo.photopick.ui.PhotoPagerActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.util.HashMap;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import stubserver.Accounts;
import stubserver.Reports;
import stubserver.Shop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** My reports, a report's detail and the doctor's reading; the report's status gates which screen opens. */
@RunWith(RobolectricTestRunner.class)
public class ReportScreensTest {

    /**
     * Native graphics and a fixed 360x640dp xhdpi screen give the row-layout check below a
     * definite size to measure against.
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    @Config(qualifiers = "w360dp-h640dp-xhdpi")
    public void myReportsOpenTheScreenTheirStatusAllows() {
        Harness.login();
        ReportManageActivity empty = Robolectric.setupActivity(ReportManageActivity.class);
        final SwipeRefreshLayout srl = empty.findViewById(R.id.srl_refresh);
        // The empty list is judged only after its first load stops refreshing, so the invite view
        // is not checked too early.
        Harness.waitFor(() -> !srl.isRefreshing());
        View invite = empty.findViewById(R.id.ll_invit);
        assertEquals(View.VISIBLE, invite.getVisibility());
        invite.performClick();
        assertEquals(UploadingReportActivity.class.getName(), shadowOf(empty).getNextStartedActivity().getComponent().getClassName());
        // The invite view on the empty list opens the upload screen and closes the list.
        assertTrue(empty.isFinishing());

        // Uploads come in this order. unpaid and paid are both moved on by toUnpaid, and then paid
        // has its order paid. reading is uploaded after that, so it stays at status 0.
        int unpaid = upload(1), paid = upload(1);
        toUnpaid();
        Shop.markPaid(order(paid).id, false);
        int reading = upload(1);
        ReportManageActivity a = Robolectric.setupActivity(ReportManageActivity.class);
        final RecyclerView rv = a.findViewById(R.id.rl_report_list);
        Harness.waitFor(() -> rv.getAdapter() != null);
        assertEquals(View.GONE, a.findViewById(R.id.ll_invit).getVisibility());
        Harness.assertRowsSpanAndShowTextsWhole(rv);
        // The expected rows run reading, paid, unpaid, the reverse of upload order, each paired by
        // index with the screen and id it must open.
        String[] texts = {"解读中", "查看报告", "待支付"};
        Class<?>[] opens = {ReportDetailsActivity.class, ResultReportActivity.class, ReportDetailsActivity.class};
        int[] ids = {reading, paid, unpaid};
        assertEquals(3, rv.getAdapter().getItemCount());
        for (int i = 0; i < 3; i++) {
            // Each row is created and bound by hand at its position, so every one can be checked
            // whether or not it is laid out on screen.
            RecyclerView.ViewHolder h = rv.getAdapter().createViewHolder(rv, 0);
            rv.getAdapter().bindViewHolder(h, i);
            TextView status = h.itemView.findViewById(R.id.tv_report_statue);
            assertEquals(texts[i], status.getText().toString());
            // Tapping the status text opens the detail screen for reading and unpaid reports and
            // the result screen for paid ones, each given the report id.
            status.performClick();
            assertOpens(a, opens[i], "id", ids[i]);
        }
    }

    @Test
    public void reportDetailShowsFieldsAndPhotosAndItsButtonFollowsStatus() {
        String phone = Harness.login();
        // Two photos, so the count reads (2/12) and the photo pager can be opened at index 1.
        int id = upload(2);
        // While the stand-in holds its answer, a tap on the button opens nothing.
        synchronized (Reports.class) {
            Activity early = Robolectric.buildActivity(ReportDetailsActivity.class, in(ReportDetailsActivity.class, id)).setup().get();
            early.findViewById(R.id.btn_unscramble).performClick();
            // Under the lock the detail has not loaded, so the button must start nothing.
            assertNull(shadowOf(early).getNextStartedActivity());
        }
        Activity a = detail(id);
        // texts joins the six fields with single spaces, so one comparison covers date, sex,
        // hospital, phone, message and photo count.
        assertEquals("2026-05-01 男 社区医院 " + phone + " 血脂偏高想请医生看看 (2/12)", texts(a, R.id.tv_choice_date, R.id.tv_sex,
                R.id.tv_hospital, R.id.tv_mobile, R.id.tv_message, R.id.tv_num));
        TextView button = a.findViewById(R.id.btn_unscramble);
        assertEquals("解读中", button.getText().toString());
        button.performClick();
        // While the report is being read, the button starts nothing.
        assertNull(shadowOf(a).getNextStartedActivity());
        GridView grid = a.findViewById(R.id.img_gridview);
        // getView builds item 1 so the click has a view. The pager must open at position 1 with
        // the report's full image list.
        grid.performItemClick(grid.getAdapter().getView(1, null, grid), 1, 1);
        Intent pager = assertOpens(a, PhotoPagerActivity.class, PhotoPagerActivity.EXTRA_POSITION, 1);
        assertEquals(Reports.find(id).images, pager.getStringArrayListExtra(PhotoPagerActivity.EXTRA_URLS));

        toUnpaid();
        a = detail(id);
        final TextView price = a.findViewById(R.id.btn_unscramble);
        // The expected price comes from Shop.payPrice for this report's order, so the text follows
        // the server rule instead of a fixed number.
        String expected = "查看报告(" + Shop.payPrice(order(id), false) + "元)";
        // The price fills in asynchronously, so the wait is on the exact expected text.
        Harness.waitFor(() -> expected.equals(price.getText().toString()));
        price.performClick();
        // The unpaid button leads to the order details, still keyed by the report id.
        assertOpens(a, OrderDetailsActivity.class, "id", id);

        Shop.markPaid(order(id).id, false);
        a = detail(id);
        Harness.settle();
        // Once the order is paid, the price is dropped from the button and a tap goes to the
        // result screen.
        assertEquals("查看报告", ((TextView) a.findViewById(R.id.btn_unscramble)).getText().toString());
        a.findViewById(R.id.btn_unscramble).performClick();
        assertOpens(a, ResultReportActivity.class, "id", id);
    }

    @Test
    public void doctorsReadingShowsAndLinksTheDoctorsPage() {
        Harness.login();
        int id = upload(1);
        toUnpaid();
        Shop.markPaid(order(id).id, false);
        synchronized (Reports.class) {
            Activity early = Robolectric.buildActivity(ResultReportActivity.class, in(ResultReportActivity.class, id)).setup().get();
            // Under the lock the reading has not loaded, so the doctor row must start nothing.
            early.findViewById(R.id.rl_detail).performClick();
            assertNull(shadowOf(early).getNextStartedActivity());
        }
        Activity a = Robolectric.buildActivity(ResultReportActivity.class, in(ResultReportActivity.class, id)).setup().get();
        final TextView diagnosis = a.findViewById(R.id.tv_result);
        // The diagnosis filling in shows the reading has loaded before the fields are compared.
        Harness.waitFor(() -> diagnosis.length() > 0);
        Reports.Report r = Reports.find(id);
        // The three text views must match the report's diagnosis, analysis and advice, joined by
        // texts with single spaces.
        assertEquals(r.diagnosis + " " + r.analysis + " " + r.advice, texts(a, R.id.tv_result, R.id.tv_docresult, R.id.tv_advice));
        assertFalse(texts(a, R.id.tv_name, R.id.tv_position).trim().isEmpty());
        a.findViewById(R.id.rl_detail).performClick();
        // The doctor link is the server's base URL plus page/doctor/ and the report's doctor id.
        assertOpens(a, WebActivity.class, "h5", Harness.server().baseUrl() + "page/doctor/" + r.doctor);
    }

    /** A report of the logged-in user through report/upload; status 0. */
    private static int upload(int photos) {
        // Each map key carries the part name imgN and a filename pN.jpg. Retrofit puts the key
        // into the part's Content-Disposition, so every photo part gets a filename. The photo
        // bytes differ only in their last byte, i.
        Map<String, RequestBody> files = new HashMap<>();
        for (int i = 0; i < photos; i++) {
            files.put("img" + i + "\"; filename=\"p" + i + ".jpg", RequestBody.create(MediaType.parse("image/jpeg"), new byte[]{1, 2, (byte) i}));
        }
        // The phone saved in SPUtils at login is sent as the contact number, and the new report's
        // id is returned.
        return Http.getHttpService().uplodingReprot(t("李四"), t("男"), t("2026-05-01"), t("社区医院"), t("血脂偏高想请医生看看"),
                t((String) SPUtils.getData("phone", "")), files).blockingFirst().getData().getId();
    }

    private static RequestBody t(String s) {
        return RequestBody.create(MediaType.parse("text/plain"), s);
    }

    /** The stand-in's rule: a report listed in reading is read (status 1) by the next list answer. */
    private static void toUnpaid() {
        // Both calls are needed: the first list answer shows the report in reading, and the second
        // one moves it to read.
        Http.getHttpService().myReportList().blockingFirst();
        Http.getHttpService().myReportList().blockingFirst();
    }

    private static Shop.Order order(int reportId) {
        // Finds this report's order for the account whose phone was saved at login.
        return Shop.reportOrder(Accounts.byPhone((String) SPUtils.getData("phone", "")), reportId);
    }

    private static Intent in(Class<?> screen, int id) {
        // Builds an explicit intent for the screen with the report id as an int under id, the
        // extra every screen here reads.
        return new Intent(RuntimeEnvironment.getApplication(), screen).putExtra("id", id);
    }

    private static Activity detail(int id) {
        Activity a = Robolectric.buildActivity(ReportDetailsActivity.class, in(ReportDetailsActivity.class, id)).setup().get();
        final TextView name = a.findViewById(R.id.tv_physical_name);
        // The report name filling in shows the detail has loaded before the caller reads other
        // fields.
        Harness.waitFor(() -> "李四".equals(name.getText().toString()));
        return a;
    }

    private static String texts(Activity a, int... ids) {
        StringBuilder s = new StringBuilder();
        for (int id : ids) {
            // A space goes before every text but the first, so there is no leading space.
            s.append(s.length() > 0 ? " " : "").append(((TextView) a.findViewById(id)).getText());
        }
        return s.toString();
    }

    private static Intent assertOpens(Activity a, Class<?> screen, String key, Object value) {
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(screen.getName(), next.getComponent().getClassName());
        // getExtras().get returns the boxed value, so an int extra must equal the Integer passed
        // as value.
        assertEquals(value, next.getExtras().get(key));
        return next;
    }
}
