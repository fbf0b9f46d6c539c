package com.alleria.yiliaochaoren;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.content.FileProvider;
import android.support.v7.widget.RecyclerView;
import android.text.Layout;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alleria.yiliaochaoren.activity.MainActivity;
import com.alleria.yiliaochaoren.bean.LoginBean;
import com.alleria.yiliaochaoren.net.Http;
import com.alleria.yiliaochaoren.net.UrlHelper;
import com.alleria.yiliaochaoren.step.StepService;
import com.alleria.yiliaochaoren.utils.SPUtils;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicInteger;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import stubserver.Accounts;
import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * What the tests share: the server stand-in on loopback (UrlHelper pointed at it), a login through
 * the stand-in's own SMS login, and waiting for answers that Rx delivers on the main looper.
 */
public final class Harness {
    private static StubServer server;
    /**
     * Starts at a time-dependent value below 90,000,000, so separate runs seldom begin at the same
     * number.
     */
    private static final AtomicInteger PHONES = new AtomicInteger((int) (System.nanoTime() % 90000000));

    private Harness() {
    }

    public static StubServer server() {
        // Started once per JVM and shared by all tests.
        if (server == null) {
            server = StubServer.start();
        }
        // Set on every call, not only at start, so the app points at the server whichever test
        // comes first.
        UrlHelper.TEST_URL = server.baseUrl();
        return server;
    }

    /** A phone number no earlier test used. */
    public static String newPhone() {
        // Eight digits after "139", zero-padded: counter value 1234 gives "13900001234".
        return "139" + String.format("%08d", PHONES.incrementAndGet() % 100000000);
    }

    /**
     * Logs a new user in through send_sms_code and login_code and stores what WXEntryActivity stores.
     * Also drops FileProvider's roots, which it keeps for the JVM, as each test has its own cache dir.
     */
    public static String login() {
        server();
        try {
            // FileProvider's private static cache of roots. If the field is absent, login fails
            // here with IllegalStateException.
            Field roots = FileProvider.class.getDeclaredField("sCache");
            roots.setAccessible(true);
            ((Map<?, ?>) roots.get(null)).clear();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        String phone = newPhone();
        Http.getHttpService().sendSmsCode(phone, "login").blockingFirst();
        Map<String, String> map = new HashMap<>();
        map.put("user_phone", phone);
        // The code the server recorded for this phone, read directly instead of from an SMS.
        map.put("verify_code", Accounts.lastSmsCode(phone));
        LoginBean bean = Http.getHttpService().loginIn(map).blockingFirst();
        SPUtils.putData("isLogin", true);
        SPUtils.putData("usertoken", bean.getData().getAuthToken());
        // The uid is stored as a String.
        SPUtils.putData("useruid", "" + bean.getData().getUid());
        SPUtils.putData("phone", phone);
        return phone;
    }

    /** Saves an address for the signed-in user through the app's own request. */
    public static void saveAddress(String name) {
        Map<String, String> m = new HashMap<>();
        // The same value for all six region fields; only name and address tell addresses apart.
        for (String k : new String[]{"province_id", "city_id", "area_id", "province", "city", "area"}) m.put(k, "44");
        m.put("name", name);
        m.put("mobile", "13800000000");
        m.put("address", name + "路1号");
        Http.getHttpService().saveAddress(m).blockingFirst();
    }

    /** A report of the logged-in user, uploaded and read by the doctor (listed twice): status 1, unpaid. */
    public static int readReport() {
        MediaType text = MediaType.parse("text/plain");
        Map<String, RequestBody> files = new HashMap<>();
        // Retrofit puts the map key into name="…". The embedded quote and filename turn this part
        // into a file upload named a.jpg.
        files.put("img0\"; filename=\"a.jpg", RequestBody.create(MediaType.parse("image/jpeg"), new byte[]{1, 2, 3}));
        int id = Http.getHttpService().uplodingReprot(RequestBody.create(text, "张三"), RequestBody.create(text, "男"),
                RequestBody.create(text, "2024-01-02"), RequestBody.create(text, "人民医院"), RequestBody.create(text, ""),
                RequestBody.create(text, "13800000000"), files).blockingFirst().getData().getId();
        Http.getHttpService().myReportList().blockingFirst();
        Http.getHttpService().myReportList().blockingFirst();
        return id;
    }

    /** Launches MainActivity; Android's part as in AppStart: its bindService reaches a created StepService. */
    public static ActivityController<MainActivity> main() {
        server();
        Application app = RuntimeEnvironment.getApplication();
        // Created directly, so bindService returns this service's binder rather than starting one.
        StepService service = Robolectric.buildService(StepService.class).create().get();
        shadowOf(app).setComponentNameAndServiceForBindService(
                new ComponentName(app, StepService.class), service.onBind(new Intent()));
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        // Lets MainActivity's first requests answer before the caller looks at its views.
        settle();
        return main;
    }

    /** The view of the activity's fragment of the given class (a tab of MainActivity). */
    public static View tab(FragmentActivity activity, Class<? extends Fragment> type) {
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) {
                return f.getView();
            }
        }
        throw new AssertionError("no " + type.getSimpleName());
    }

    /** A finger drag of dy pixels down (dy > 0) or up through the view's touch handling, then the next frame. */
    public static void drag(View view, float dy) {
        long t = SystemClock.uptimeMillis();
        float x = view.getWidth() / 2f, y = view.getHeight() / 2f;
        int[] actions = {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP};
        // Finger offsets per event. For dy = 100 they are 0, 50, 100, 100, with events 20 ms
        // apart.
        float[] moved = {0, dy / 2, dy, dy};
        for (int i = 0; i < actions.length; i++) {
            MotionEvent e = MotionEvent.obtain(t, t + i * 20, actions[i], x, y + moved[i], 0);
            view.dispatchTouchEvent(e);
            e.recycle();
        }
        // Advances the clock one frame so the scroll the drag started gets drawn.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
    }

    /**
     * Runs the main looper until the condition holds (answers arrive from the io thread); a
     * condition that throws, e.g. on a list not filled yet, counts as not met.
     */
    public static void waitFor(Callable<Boolean> condition) {
        // A wall-clock deadline of 10 s, because answers come from another thread, not from the
        // looper.
        long end = System.currentTimeMillis() + 10000;
        Exception last = null;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                if (condition.call()) {
                    return;
                }
            } catch (Exception e) {
                // The last exception becomes the cause if the deadline passes.
                last = e;
            }
            try {
                // Gives the io thread time to post its answer before the next idle.
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        throw new AssertionError("condition not met in 10 s", last);
    }

    /** Lets requests in flight finish and their answers reach the views. */
    public static void settle() {
        // About half a second of wall time (25 × 20 ms). The final idle runs whatever the last
        // sleep let arrive.
        for (int i = 0; i < 25; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** After the screen's own layout pass: each row spans the list and shows each of its texts whole. */
    public static void assertRowsSpanAndShowTextsWhole(RecyclerView list) {
        settle();
        assertTrue(list.getWidth() > 0 && list.getChildCount() > 0);
        for (int i = 0; i < list.getChildCount(); i++) {
            // A row spans the list when its width equals the list width minus the horizontal
            // padding.
            assertEquals(list.getWidth() - list.getPaddingLeft() - list.getPaddingRight(), list.getChildAt(i).getWidth());
            assertTextsWhole(list.getChildAt(i));
        }
    }

    private static void assertTextsWhole(View v) {
        // Texts that are invisible or gone are not checked.
        if (v instanceof TextView && v.getVisibility() == View.VISIBLE) {
            TextView t = (TextView) v;
            Layout l = t.getLayout();
            int last = l.getLineCount() - 1;
            // Whole means: the last line ends at the text's end, nothing is ellipsized, and the
            // lines fit inside the padding.
            assertTrue(t.getText() + " is cut", l.getLineEnd(last) == t.length() && l.getEllipsisCount(last) == 0
                    && l.getHeight() <= t.getHeight() - t.getTotalPaddingTop() - t.getTotalPaddingBottom());
        } else if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                assertTextsWhole(((ViewGroup) v).getChildAt(i));
            }
        }
    }
}
