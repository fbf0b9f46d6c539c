package com.alleria.yiliaochaoren;

import android.os.Looper;

import com.alleria.yiliaochaoren.bean.LoginBean;
import com.alleria.yiliaochaoren.net.Http;
import com.alleria.yiliaochaoren.net.UrlHelper;
import com.alleria.yiliaochaoren.utils.SPUtils;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicInteger;

import stubserver.Accounts;
import stubserver.StubServer;

import static org.robolectric.Shadows.shadowOf;

/**
 * What the tests share: the server stand-in on loopback (UrlHelper pointed at it), a login through
 * the stand-in's own SMS login, and waiting for answers that Rx delivers on the main looper.
 */
public final class Harness {
    private static StubServer server;
    private static final AtomicInteger PHONES = new AtomicInteger((int) (System.nanoTime() % 90000000));

    private Harness() {
    }

    public static StubServer server() {
        if (server == null) {
            server = StubServer.start();
        }
        UrlHelper.TEST_URL = server.baseUrl();
        return server;
    }

    /** A phone number no earlier test used. */
    public static String newPhone() {
        return "139" + String.format("%08d", PHONES.incrementAndGet() % 100000000);
    }

    /** Logs a new user in through send_sms_code and login_code and stores what WXEntryActivity stores. */
    public static String login() {
        server();
        String phone = newPhone();
        Http.getHttpService().sendSmsCode(phone, "login").blockingFirst();
        Map<String, String> map = new HashMap<>();
        map.put("user_phone", phone);
        map.put("verify_code", Accounts.lastSmsCode(phone));
        LoginBean bean = Http.getHttpService().loginIn(map).blockingFirst();
        SPUtils.putData("isLogin", true);
        SPUtils.putData("usertoken", bean.getData().getAuthToken());
        SPUtils.putData("useruid", "" + bean.getData().getUid());
        SPUtils.putData("phone", phone);
        return phone;
    }

    /** Runs the main looper until the condition holds (answers arrive from the io thread). */
    public static void waitFor(Callable<Boolean> condition) {
        long end = System.currentTimeMillis() + 10000;
        try {
            while (true) {
                shadowOf(Looper.getMainLooper()).idle();
                if (condition.call()) {
                    return;
                }
                if (System.currentTimeMillis() > end) {
                    throw new AssertionError("condition not met in 10 s");
                }
                Thread.sleep(20);
            }
        } catch (AssertionError e) {
            throw e;
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    /** Lets requests in flight finish and their answers reach the views. */
    public static void settle() {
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
}
