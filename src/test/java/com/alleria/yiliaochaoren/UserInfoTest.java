/*
 * Covers editing the profile from the personal centre: name, sex, and an avatar that reaches the
 * server. The avatar comes through either path, camera then crop or album then crop. The first
 * test follows camera and album requests into crop requests and writes the crop output by hand.
 * After saving, it checks the stub account and fetches the uploaded avatar over HTTP. It then
 * resumes the main activity and waits for the centre to show the new name. The second test cancels
 * the crop and expects the name to save with the avatar left empty.
 */
package com.alleria.yiliaochaoren;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.alleria.yiliaochaoren.activity.MainActivity;
import com.alleria.yiliaochaoren.activity.UserInfoActivity;
import com.alleria.yiliaochaoren.fragment.PersonalCentreFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.file.Files;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import stubserver.Accounts;
import stubserver.User;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class UserInfoTest {

    /** Taps the avatar row, then camera or album in the chooser; returns the picker's request. */
    private static ShadowActivity.IntentForResult pick(UserInfoActivity info, int choice) {
        info.findViewById(R.id.ll_set_img).performClick();
        ShadowDialog.getLatestDialog().findViewById(choice).performClick();
        // Takes and removes the latest startActivityForResult request, so each call returns a new
        // one.
        return shadowOf(info).getNextStartedActivityForResult();
    }

    @Test
    public void editNameSexAndAvatarThenCentreShowsThem() throws Exception {
        String phone = Harness.login();
        ActivityController<MainActivity> main = Harness.main();
        // Switches the bottom bar to the centre tab before its fragment view is fetched.
        main.get().findViewById(R.id.ll_bottom).findViewById(R.id.ll_centre).performClick();
        View centre = Harness.tab(main.get(), PersonalCentreFragment.class);
        TextView name = centre.findViewById(R.id.tv_name);
        // Waits for the profile load; a fresh account's name is expected to start with 用户.
        Harness.waitFor(() -> name.getText().toString().startsWith("用户"));
        centre.findViewById(R.id.rl_head).performClick();
        // The intent the centre started is reused, so UserInfoActivity gets the same extras it
        // would in the app.
        Intent edit = shadowOf(main.get()).getNextStartedActivity();
        UserInfoActivity info = Robolectric.buildActivity(UserInfoActivity.class, edit).setup().get();
        // The mobile field is expected to be prefilled with the logged-in phone.
        assertEquals(phone, ((TextView) info.findViewById(R.id.et_modification_mobile)).getText().toString());

        ((EditText) info.findViewById(R.id.et_modification_name)).setText("跑步达人");
        info.findViewById(R.id.rl_sex).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_woman).performClick();
        assertEquals("女", ((TextView) info.findViewById(R.id.tv_sex)).getText().toString());

        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE);
        // The camera request carries an EXTRA_OUTPUT Uri under the app's own authority, where the
        // shot is to be written.
        ShadowActivity.IntentForResult camera = pick(info, R.id.tv_camera);
        Uri shot = camera.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        assertEquals("com.alleria.yiliaochaoren.user", shot.getAuthority());
        // A camera result has no data, so the next request is expected to crop that same output
        // Uri.
        shadowOf(info).receiveResult(camera.intent, Activity.RESULT_OK, null);
        assertEquals(shot, shadowOf(info).getNextStartedActivityForResult().intent.getData());

        // The album path instead picks a Uri and hands it to the crop request.
        ShadowActivity.IntentForResult album = pick(info, R.id.tv_album);
        assertEquals(Intent.ACTION_PICK, album.intent.getAction());
        Uri photo = Uri.parse("content://media/external/images/media/7");
        shadowOf(info).receiveResult(album.intent, Activity.RESULT_OK, new Intent().setData(photo));
        ShadowActivity.IntentForResult crop = shadowOf(info).getNextStartedActivityForResult();
        assertEquals("com.android.camera.action.CROP", crop.intent.getAction());
        assertEquals(photo, crop.intent.getData());
        byte[] png = {(byte) 0x89, 'P', 'N', 'G', 1, 2, 3};
        // Stands in for the crop app by writing known bytes to the crop's EXTRA_OUTPUT file path.
        Files.write(new File(((Uri) crop.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath()).toPath(), png);
        shadowOf(info).receiveResult(crop.intent, Activity.RESULT_OK, null);

        // Save uploads the avatar and profile, then the activity finishes.
        info.findViewById(R.id.btn_save).performClick();
        Harness.waitFor(info::isFinishing);
        User u = Accounts.byPhone(phone);
        assertEquals("女", u.gender);
        // Downloads the stored avatar URL and expects exactly the bytes written as the crop
        // output.
        assertArrayEquals(png, new OkHttpClient().newCall(new Request.Builder().url(u.headIco).build()).execute().body().bytes());
        // Pausing and resuming main is expected to refresh the centre, which then shows the new
        // name.
        main.pause().resume();
        Harness.waitFor(() -> name.getText().toString().equals("跑步达人"));
    }

    @Test
    public void aCancelledCropLeavesTheAvatarAndTheSaveGoesThrough() {
        String phone = Harness.login();
        // Name and gender go in as extras here, the same keys the centre's intent supplies.
        Intent edit = new Intent(RuntimeEnvironment.getApplication(), UserInfoActivity.class)
                .putExtra("username", "跑步达人").putExtra("gender", "男");
        UserInfoActivity info = Robolectric.buildActivity(UserInfoActivity.class, edit).setup().get();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE);
        Uri photo = Uri.parse("content://media/external/images/media/7");
        shadowOf(info).receiveResult(pick(info, R.id.tv_album).intent, Activity.RESULT_OK, new Intent().setData(photo));
        // The crop is cancelled, so no avatar file is produced for save to upload.
        shadowOf(info).receiveResult(shadowOf(info).getNextStartedActivityForResult().intent, Activity.RESULT_CANCELED, null);
        info.findViewById(R.id.btn_save).performClick();
        Harness.waitFor(info::isFinishing);
        User u = Accounts.byPhone(phone);
        assertEquals("跑步达人", u.userName);
        // The name still saves, and the avatar stays an empty string on the server.
        assertEquals("", u.headIco);
    }
}
