/*
 * Drives the feedback screen end to end under Robolectric. Photos arrive as activity results,
 * either from an album content provider or from a file at the camera's output path. The text is
 * typed, the submit view is tapped, and the stored feedback is read back from the stub server's
 * reports, filtered by the user's id. One test recreates the activity between starting the camera
 * and receiving its result. The other shows that submitting without any photo is refused.
 */
package com.alleria.yiliaochaoren;

import android.Manifest;
import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.widget.EditText;
import android.widget.GridView;

import com.alleria.yiliaochaoren.activity.FeedBackActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import stubserver.Accounts;
import stubserver.Reports;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class FeedBackTest {

    /** Taps the grid's add tile at position n, then camera or album in the chooser; returns the request. */
    private static Intent add(FeedBackActivity a, int n, int choice) {
        GridView grid = a.findViewById(R.id.img_gridview);
        // The tests pass the count of photos added so far as n, which is where the add tile sits.
        grid.getAdapter().getView(n, null, grid).findViewById(R.id.add_photo).performClick();
        ShadowAlertDialog.getLatestAlertDialog().findViewById(choice).performClick();
        // Returns the request the chooser started, which the caller answers with receiveResult.
        return shadowOf(a).getNextStartedActivityForResult().intent;
    }

    @Test
    public void feedbackWithPhotosIsStoredWithThePhoneAsContact() throws Exception {
        String phone = Harness.login();
        ActivityController<FeedBackActivity> c = open();
        FeedBackActivity a = c.get();
        // From here on, each query on a media URI goes to Album.
        ShadowContentResolver.registerProviderInternal("media", new Album());
        for (int n = 0; n < 2; n++) {
            Intent pick = add(a, n, R.id.tv_album);
            assertEquals(Intent.ACTION_PICK, pick.getAction());
            Uri uri = Uri.parse("content://media/external/images/media/" + n);
            // The result carries only the content URI; the file behind it comes from the
            // provider's DATA column.
            shadowOf(a).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(uri));
        }
        // The screen is recreated while the camera is in front: the photos so far and the shot's path stay;
        // three photos fill the grid.
        Intent camera = add(a, 2, R.id.tv_camera);
        Uri shot = camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        // The test writes the shot itself, in the external cache dir under the last segment of the
        // EXTRA_OUTPUT URI, as a camera would before returning.
        Files.write(new File(a.getExternalCacheDir(), shot.getLastPathSegment()).toPath(), new byte[]{4, 5, 6});
        a = c.recreate().get();
        // The data Intent is null, so the shot can be found only through the path the screen kept.
        shadowOf(a).receiveResult(camera, Activity.RESULT_OK, null);
        assertEquals(3, ((GridView) a.findViewById(R.id.img_gridview)).getAdapter().getCount());
        ((EditText) a.findViewById(R.id.et_content)).setText("步数不同步");
        a.findViewById(R.id.tv_conversion_explain).performClick();
        // Finishing marks a successful upload; waitFor's 10 s limit bounds the wait.
        Harness.waitFor(a::isFinishing);
        assertEquals("反馈成功", ShadowToast.getTextOfLatestToast());
        // A fresh phone per test means exactly one feedback should match this user.
        List<Map<String, Object>> mine = of(phone);
        assertEquals(1, mine.size());
        Map<String, Object> fb = mine.get(0);
        assertEquals("步数不同步", fb.get("feed_message"));
        assertEquals(phone, fb.get("contact"));
        assertEquals(3, ((List<?>) fb.get("images")).size());
    }

    @Test
    public void feedbackWithoutPhotoIsRefused() {
        String phone = Harness.login();
        FeedBackActivity a = open().get();
        // An album item with no local file adds no photo.
        ShadowContentResolver.registerProviderInternal("media", new Album());
        shadowOf(a).receiveResult(add(a, 0, R.id.tv_album), Activity.RESULT_OK,
                new Intent().setData(Uri.parse("content://media/external/images/media/cloud")));
        // A count of 1 is the add tile alone.
        assertEquals(1, ((GridView) a.findViewById(R.id.img_gridview)).getAdapter().getCount());
        ((EditText) a.findViewById(R.id.et_content)).setText("没有照片");
        a.findViewById(R.id.tv_conversion_explain).performClick();
        // No finish is expected here, so settle idles for a fixed time instead of waiting on a
        // condition.
        Harness.settle();
        assertEquals("请完善信息", ShadowToast.getTextOfLatestToast());
        // Nothing was stored for this user, and the screen stays open.
        assertTrue(of(phone).isEmpty());
        assertFalse(a.isFinishing());
    }

    /** The album: picture n is a small file; its path comes in MediaStore's DATA column ("cloud" has none). */
    private static class Album extends ContentProvider {
        /**
         * Answers every query with a one-row cursor holding only the DATA column; the projection,
         * selection and order are ignored.
         */
        public Cursor query(Uri uri, String[] cols, String sel, String[] args, String order) {
            if (uri.getLastPathSegment().equals("cloud")) {
                MatrixCursor c = new MatrixCursor(new String[]{MediaStore.Images.ImageColumns.DATA});
                c.addRow(new Object[]{null});
                return c;
            }
            try {
                // Each query makes a new temp file, so two picks give two distinct files.
                File img = File.createTempFile("album", ".jpg");
                Files.write(img.toPath(), new byte[]{1, 2, 3});
                MatrixCursor c = new MatrixCursor(new String[]{MediaStore.Images.ImageColumns.DATA});
                c.addRow(new Object[]{img.getPath()});
                return c;
            } catch (IOException e) {
                // Wrapped unchecked, since query cannot declare IOException.
                throw new IllegalStateException(e);
            }
        }

        public boolean onCreate() { return true; }
        public String getType(Uri uri) { return "image/jpeg"; }
        public Uri insert(Uri uri, ContentValues values) { return null; }
        public int delete(Uri uri, String sel, String[] args) { return 0; }
        public int update(Uri uri, ContentValues values, String sel, String[] args) { return 0; }
    }

    private static List<Map<String, Object>> of(String phone) {
        int uid = Accounts.byPhone(phone).id;
        // uid is boxed to Integer, so a row matches only if its user_id is an Integer with the
        // same value.
        return Reports.feedbacks().stream().filter(f -> f.get("user_id").equals(uid)).collect(Collectors.toList());
    }

    private static ActivityController<FeedBackActivity> open() {
        ActivityController<FeedBackActivity> c = Robolectric.buildActivity(FeedBackActivity.class).setup();
        // Grants storage and camera on the shadow application, so the screen's permission checks
        // report them as granted.
        shadowOf(c.get().getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
        return c;
    }
}
