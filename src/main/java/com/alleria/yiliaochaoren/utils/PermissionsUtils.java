/*
 * A shared singleton asks for runtime permissions and reports the outcome through a callback.
 * chekPermissions stores the callback and the settings flag. It then either calls passPermissons
 * at once, or requests only the missing permissions under request code 100. The activity must
 * forward its onRequestPermissionsResult here so the stored callback is called and then cleared.
 * State lives in the one instance, so a second check made before the answer arrives replaces the
 * first callback.
 */
package com.alleria.yiliaochaoren.utils;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.provider.Settings;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;

/**
 * Runtime permission helper: passes at once when everything is granted, otherwise asks and
 * reports the answer from onRequestPermissionsResult.
 */
public class PermissionsUtils {

    private static final int REQUEST_CODE = 100;
    private static PermissionsUtils instance;
    private IPermissionsResult permissionsResult;
    private boolean showSystemSetting;

    /**
     * Creates the instance on first use; synchronized so two threads can't each make one.
     */
    public static synchronized PermissionsUtils getInstance() {
        if (instance == null) {
            instance = new PermissionsUtils();
        }
        return instance;
    }

    public void chekPermissions(Activity context, String[] permissions, IPermissionsResult result, boolean showSystemSetting) {
        this.permissionsResult = result;
        this.showSystemSetting = showSystemSetting;
        // Only permissions not yet granted are requested, so the system dialog never asks again
        // for granted ones; an empty permissions array goes straight to passPermissons.
        List<String> missing = new ArrayList<>();
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                missing.add(permission);
            }
        }
        if (missing.isEmpty()) {
            result.passPermissons();
        } else {
            ActivityCompat.requestPermissions(context, missing.toArray(new String[0]), REQUEST_CODE);
        }
    }

    public void onRequestPermissionsResult(Activity context, int requestCode, String[] permissions, int[] grantResults) {
        // Answers with another request code are ignored, as are answers with no pending callback,
        // such as a second delivery after the callback was cleared.
        if (requestCode != REQUEST_CODE || permissionsResult == null) return;
        // An empty grantResults, which Android delivers when the request is interrupted, counts as
        // refused; otherwise every entry must be granted.
        boolean granted = grantResults.length > 0;
        for (int r : grantResults) {
            if (r != PackageManager.PERMISSION_GRANTED) granted = false;
        }
        IPermissionsResult result = permissionsResult;
        // The pending callback is cleared before it is called, so each check reports only once.
        permissionsResult = null;
        if (granted) {
            result.passPermissons();
        } else {
            if (showSystemSetting) {
                // Let the user grant it in the app's system settings page.
                context.startActivity(new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                        Uri.parse("package:" + context.getPackageName())));
            }
            // Refusal is still reported after the settings page opens, because what the user does
            // there is not known here.
            result.forbitPermissons();
        }
    }

    public interface IPermissionsResult {
        void passPermissons();

        void forbitPermissons();
    }
}
