/*
 * Boots the app as a user would first see it, without a device. The step service's binder is
 * registered with Robolectric before any activity runs. The launcher class is resolved by
 * reflection from the manifest's launch intent. After the first screen settles, its visible texts
 * are gathered by a recursive walk of the view tree, and its decor view is drawn into a bitmap
 * that is written out as a PNG.
 */
package com.alleria.yiliaochaoren;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alleria.yiliaochaoren.step.StepService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;

import static org.robolectric.Shadows.shadowOf;

/**
 * The start: runs the app the way the host does. Starts the server stand-in on loopback, points
 * UrlHelper at it, launches the manifest's launcher activity, prints the first screen's texts and
 * saves a screenshot to target/start.png. Run: mvn -q test -Dtest=AppStart
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class AppStart {

    @Test
    public void start() throws Exception {
        System.out.println("server stand-in at " + Harness.server().baseUrl());
        Application app = RuntimeEnvironment.getApplication();
        // Android's part: a bindService call reaches the service's binder.
        StepService service = Robolectric.buildService(StepService.class).create().get();
        // This registration makes a bindService call for StepService hand the real service's
        // binder to the caller's connection, so the launcher can receive step counts.
        shadowOf(app).setComponentNameAndServiceForBindService(
                new ComponentName(app, StepService.class), service.onBind(new Intent()));
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // The cast is unchecked because the class name is read from the manifest at run time; a
        // launcher that is not an Activity would fail when it is built.
        @SuppressWarnings("unchecked")
        Class<? extends Activity> launcher =
                (Class<? extends Activity>) Class.forName(launch.getComponent().getClassName());
        Activity activity = Robolectric.buildActivity(launcher, launch).setup().get();
        // Lets pending network calls and posted work finish, so the printed texts and the
        // screenshot show loaded data.
        Harness.settle();
        View root = activity.getWindow().getDecorView();
        StringBuilder texts = new StringBuilder();
        collectTexts(root, texts);
        System.out.println(launcher.getSimpleName() + " shows:" + texts);
        // The decor view's size comes from the configured screen, 360x640 dp at xhdpi, so the
        // bitmap is about 720x1280 pixels.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File png = new File("target/start.png");
        // Creates target/ when it is missing so the stream can open; the path is relative to the
        // working directory.
        png.getParentFile().mkdirs();
        try (OutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("screenshot: " + png.getAbsolutePath());
    }

    private static void collectTexts(View view, StringBuilder out) {
        // A hidden view, or one with no on-screen area, is skipped along with its whole subtree,
        // so only what a user could see gets printed.
        if (!view.isShown() || !view.getGlobalVisibleRect(new Rect())) {
            return;
        }
        // Empty TextViews are left out; each text goes on its own indented line.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.append("\n  ").append(((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collectTexts(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }
}
