/*
 * Walks the report upload screen from start to finish against the stub server. After login it
 * waits for the risk notice and checks the prefilled mobile. Two submits are rejected, one with an
 * empty form and one with no image. It then fills the form through the sex and date dialogs, picks
 * an album photo through a faked content cursor, and uploads. Last, it opens the report list,
 * binds its only row, follows it to the details screen, and checks the stored report's fields and
 * image count.
 */
package com.alleria.yiliaochaoren;

import android.Manifest;
import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import com.alleria.yiliaochaoren.activity.ReportDetailsActivity;
import com.alleria.yiliaochaoren.activity.ReportManageActivity;
import com.alleria.yiliaochaoren.activity.UploadingReportActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.BaseCursor;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Arrays;

import stubserver.Reports;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** UploadingReportActivity: risk notice, the form with an album photo, report/upload, the new report in the list. */
@RunWith(RobolectricTestRunner.class)
public class UploadReportTest {

    @Test
    public void uploadReportWithAlbumPhotoThenItIsListed() throws Exception {
        // Harness.login returns the phone number, which the form is expected to prefill into
        // et_mobile.
        String phone = Harness.login();
        // Permissions are granted up front so the photo chooser's camera and storage checks pass
        // without a prompt.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
        final UploadingReportActivity a = Robolectric.setupActivity(UploadingReportActivity.class);
        final TextView risk = a.findViewById(R.id.tv_risk_title);
        // Waits because the risk notice text is loaded after the activity is set up.
        Harness.waitFor(() -> "风险提示".equals(risk.getText().toString()));
        assertTrue(((TextView) a.findViewById(R.id.tv_risk_content)).getText().toString().contains("仅供参考"));
        assertEquals(phone, ((EditText) a.findViewById(R.id.et_mobile)).getText().toString());

        // Submitting an empty form is expected to stop at the incomplete-info toast.
        a.findViewById(R.id.btn_submit).performClick();
        assertEquals("请完善信息", ShadowToast.getTextOfLatestToast());
        ((EditText) a.findViewById(R.id.et_name)).setText("张三");
        a.findViewById(R.id.tv_sex).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_woman).performClick();
        a.findViewById(R.id.tv_choice_date).performClick();
        DatePickerDialog date = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // updateDate takes a zero-based month, so 2 is expected back as 03 in the date the server
        // stores.
        date.updateDate(2026, 2, 5);
        date.getButton(DatePickerDialog.BUTTON_POSITIVE).performClick();
        // Idles the main looper so the dialog's date callback runs before the next field is set.
        shadowOf(Looper.getMainLooper()).idle();
        ((EditText) a.findViewById(R.id.et_hospital)).setText("市人民医院");
        ((EditText) a.findViewById(R.id.et_remark)).setText("血脂偏高");
        // Every text field is now filled, so the remaining rejection is the missing image.
        a.findViewById(R.id.btn_submit).performClick();
        assertEquals("请上传报告图片", ShadowToast.getTextOfLatestToast());

        GridView grid = a.findViewById(R.id.img_gridview);
        // Cell 0 of the grid is built by hand and holds the add-photo control.
        grid.getAdapter().getView(0, null, grid).findViewById(R.id.add_photo).performClick();
        Dialog media = ShadowDialog.getLatestDialog();
        media.findViewById(R.id.tv_album).performClick();
        // Taking the recorded request lets the result be sent back later with the same request
        // intent.
        ShadowActivity.IntentForResult pick = shadowOf(a).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
        // A small file in the cache dir that the faked cursor will point at as the picked image's
        // path.
        final File photo = new File(a.getCacheDir(), "report.jpg");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            out.write(new byte[]{(byte) 0xFF, (byte) 0xD8, 1, 2, 3});
        }
        Uri picked = Uri.parse("content://album/images/7");
        // The cursor answers only the DATA column, at index 0, and returns the file path for it.
        // So resolving the picked Uri through the resolver gives the file written above.
        shadowOf(a.getContentResolver()).setCursor(picked, new BaseCursor() {
            public boolean moveToFirst() { return true; }
            public int getColumnIndex(String column) { return MediaStore.Images.ImageColumns.DATA.equals(column) ? 0 : -1; }
            public String getString(int column) { return photo.getPath(); }
            public void close() { }
        });
        shadowOf(a).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(picked));
        shadowOf(Looper.getMainLooper()).idle();
        // Two cells are expected: the picked photo plus the add-photo cell.
        assertEquals(2, grid.getAdapter().getCount());

        a.findViewById(R.id.btn_submit).performClick();
        // A successful upload finishes the activity, then shows the success toast.
        Harness.waitFor(a::isFinishing);
        assertEquals("上传成功", ShadowToast.getTextOfLatestToast());

        ReportManageActivity list = Robolectric.setupActivity(ReportManageActivity.class);
        final RecyclerView rv = list.findViewById(R.id.rl_report_list);
        Harness.waitFor(() -> rv.getAdapter() != null);
        // A fresh login has no other reports, so exactly one item is expected.
        assertEquals(1, rv.getAdapter().getItemCount());
        // Creates and binds position 0 by hand so the row's views can be read without a layout
        // pass.
        RecyclerView.ViewHolder h = rv.getAdapter().createViewHolder(rv, 0);
        rv.getAdapter().bindViewHolder(h, 0);
        assertEquals("解读中", ((TextView) h.itemView.findViewById(R.id.tv_report_statue)).getText().toString());
        assertEquals("血脂偏高", ((TextView) h.itemView.findViewById(R.id.tv_leave)).getText().toString());
        h.itemView.performClick();
        // Tapping the row is expected to start ReportDetailsActivity with the report's id in the
        // "id" extra.
        Intent detail = shadowOf(list).getNextStartedActivity();
        assertEquals(ReportDetailsActivity.class.getName(), detail.getComponent().getClassName());
        // Looks the report up on the stub server by that id to check what the upload actually
        // sent.
        Reports.Report r = Reports.find(detail.getIntExtra("id", -1));
        String[] sent = {r.username, r.gender, r.date, r.hospital, r.remark, r.mobile};
        // Order follows the sent array: name, gender as 女 from the dialog, the picked date,
        // hospital, remark, then the logged-in phone.
        assertEquals("[张三, 女, 2026-03-05, 市人民医院, 血脂偏高, " + phone + "]", Arrays.toString(sent));
        assertEquals(1, r.images.size());
    }
}
