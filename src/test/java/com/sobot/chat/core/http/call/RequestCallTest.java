/*
 * Runs RequestCall against a local JDK HttpServer that echoes the request method and body. The
 * server is started fresh before each test and stopped after it. The tests cover a synchronous
 * call, an asynchronous call whose callback events are recorded in order, and a read timeout that
 * makes the call build its own OkHttpClient.
 */
package com.sobot.chat.core.http.call;

import com.alleria.yiliaochaoren.Harness;
import com.sobot.chat.core.http.callback.ResultCallback;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.net.InetSocketAddress;
import java.net.SocketTimeoutException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Executors;

import okhttp3.Call;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

@RunWith(RobolectricTestRunner.class)
public class RequestCallTest {
    private HttpServer server;

    /** /echo answers "METHOD body"; /slow answers the same after 600 ms. */
    @Before
    public void start() throws Exception {
        // Port 0 lets the system choose a free port, which url() reads back from the bound
        // address.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        // Reads the whole request body first, then answers with the method, a space and that body,
        // e.g. "POST a=1" or "GET " for an empty GET.
        server.createContext("/", ex -> {
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            try (InputStream in = ex.getRequestBody()) {
                byte[] buf = new byte[1024];
                for (int n; (n = in.read(buf)) > 0; ) {
                    body.write(buf, 0, n);
                }
                if (ex.getRequestURI().getPath().equals("/slow")) {
                    // 600 ms is longer than the 100 ms read timeout set below, so that call times
                    // out while a default call still gets its answer.
                    Thread.sleep(600);
                }
                byte[] out = (ex.getRequestMethod() + " " + body.toString("UTF-8")).getBytes(StandardCharsets.UTF_8);
                ex.sendResponseHeaders(200, out.length);
                try (OutputStream os = ex.getResponseBody()) {
                    os.write(out);
                }
            } catch (InterruptedException e) {
                // An interrupted sleep closes the exchange without sending a response.
                ex.close();
            }
        });
        // A cached pool lets a slow request run without holding up other requests.
        server.setExecutor(Executors.newCachedThreadPool());
        server.start();
    }

    @After
    public void stop() {
        // A delay of 0 stops the server without waiting for open exchanges to finish.
        server.stop(0);
    }

    private String url(String path) {
        return "http://127.0.0.1:" + server.getAddress().getPort() + path;
    }

    @Test
    public void executeSyncReturnsTheResponse() throws Exception {
        // With a parameter map the request goes out as a POST with the form body "a=1", as the
        // echoed answer shows.
        RequestCall call = new RequestCall(new RequestFactory(url("/echo"), Collections.singletonMap("a", "1")));
        // The call is cancelled before executeSync, and the assertion below still expects a full
        // response.
        call.cancel();
        try (Response response = call.executeSync()) {
            assertEquals("POST a=1", response.body().string());
        }
    }

    @Test
    public void execute2TellsOnBeforeThenTheAnswer() {
        List<String> events = new ArrayList<>();
        new RequestCall(new RequestFactory(url("/echo"))).execute2(new ResultCallback() {
            @Override
            public void onBefore(Request request) {
                events.add("before " + request.url().encodedPath());
            }

            @Override
            public void onError(Call call, Exception e) {
                events.add("error " + e);
            }

            @Override
            public void onResponse(String response) {
                events.add(response);
            }
        });
        // onBefore has already run when execute2 returns, while the answer arrives later, hence
        // the wait below.
        assertEquals(Collections.singletonList("before /echo"), events);
        Harness.waitFor(() -> events.size() == 2);
        // Without parameters the request is a GET with an empty body, echoed as "GET ".
        assertEquals(Arrays.asList("before /echo", "GET "), events);
    }

    @Test
    public void setTimeoutsMakeTheirOwnClientWithTenSecondsForTheRest() throws Exception {
        // 100 ms is far shorter than the 600 ms the /slow path sleeps, so executeSync must throw
        // SocketTimeoutException.
        RequestCall call = new RequestCall(new RequestFactory(url("/slow"))).setReadTimeout(100);
        try {
            call.executeSync().close();
            fail("read timeout not applied");
        } catch (SocketTimeoutException expected) {
        }
        // The private client field is read by reflection to check that only the read timeout was
        // changed, with write and connect timeouts at 10000 ms.
        Field field = RequestCall.class.getDeclaredField("client");
        field.setAccessible(true);
        OkHttpClient client = (OkHttpClient) field.get(call);
        assertEquals(Arrays.asList(100, 10000, 10000),
                Arrays.asList(client.readTimeoutMillis(), client.writeTimeoutMillis(), client.connectTimeoutMillis()));
        // A call with no timeout set waits out the 600 ms sleep and gets its answer.
        try (Response response = new RequestCall(new RequestFactory(url("/slow"))).executeSync()) {
            assertEquals("GET ", response.body().string());
        }
    }
}
