// Stand-in for the app's server: a small in-memory HTTP server (JDK HttpServer + Gson) on 127.0.0.1.
package stubserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.zip.CRC32;
import java.util.zip.DeflaterOutputStream;

public final class StubServer {
    static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();
    private static final Map<String, byte[]> FILES = new ConcurrentHashMap<>();
    private static volatile StubServer current;
    /** Port of the last start; a restart in the same JVM tries it first so stored URLs stay valid. */
    private static int lastPort;

    private final HttpServer http;
    private final ExecutorService pool;
    private final Map<String, Handler> routes = new ConcurrentHashMap<>();

    /** A reply with its own message. */
    static final class Ok {
        final String message;
        final Object data;

        Ok(String message, Object data) {
            this.message = message;
            this.data = data;
        }
    }

    /** A reply that is not the JSON envelope (HTML pages, files). */
    public static final class Raw {
        final String type;
        final byte[] bytes;

        Raw(String type, byte[] bytes) {
            this.type = type;
            this.bytes = bytes;
        }
    }

    private StubServer() throws IOException {
        HttpServer h;
        try {
            h = HttpServer.create(new InetSocketAddress("127.0.0.1", lastPort), 0);
        } catch (IOException e) {
            h = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        }
        http = h;
        lastPort = h.getAddress().getPort();
        pool = Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "stubserver");
            t.setDaemon(true);
            return t;
        });
        http.setExecutor(pool);
        http.createContext("/", this::serve);
    }

    public static StubServer start() {
        try {
            StubServer s = new StubServer();
            current = s;
            s.route("files/", r -> {
                byte[] b = FILES.get(r.path().substring("files/".length()));
                return b == null ? null : new Raw(contentType(r.path()), b);
            });
            Accounts.register(s);
            Reports.register(s);
            Sport.register(s);
            Shop.register(s);
            Wallet.register(s);
            s.http.start();
            return s;
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    public static StubServer current() {
        return current;
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + http.getAddress().getPort() + "/";
    }

    public void stop() {
        http.stop(0);
        pool.shutdownNow();
    }

    /** Path without leading slash; a path ending in "/" serves every path under it. */
    public void route(String path, Handler h) {
        routes.put(path, h);
    }

    public static Object ok(String message, Object data) {
        return new Ok(message, data);
    }

    public static Raw html(String title, String body) {
        String page = "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + title + "</title></head><body><h3>"
                + title + "</h3>" + body + "</body></html>";
        return new Raw("text/html; charset=utf-8", page.getBytes(StandardCharsets.UTF_8));
    }

    /** Keeps bytes and answers their absolute URL on the current server (baseUrl + "files/..."). */
    public static String store(byte[] bytes, String ext) {
        String name = UUID.randomUUID().toString().replace("-", "") + "." + (ext == null || ext.isEmpty() ? "bin" : ext);
        FILES.put(name, bytes);
        return current.baseUrl() + "files/" + name;
    }

    /** The extension of a file name ("jpg"), or "jpg" when it has none. */
    public static String ext(String filename) {
        int dot = filename == null ? -1 : filename.lastIndexOf('.');
        return dot < 0 || dot == filename.length() - 1 ? "jpg" : filename.substring(dot + 1).toLowerCase();
    }

    /** URL of a generated 96x96 PNG (a disc of colour rgb on a light ground), kept under files/name.png. */
    public static String image(String name, int rgb) {
        FILES.computeIfAbsent(name + ".png", k -> png(96, rgb));
        return current.baseUrl() + "files/" + name + ".png";
    }

    private static byte[] png(int size, int rgb) {
        try {
            ByteArrayOutputStream raw = new ByteArrayOutputStream();
            DeflaterOutputStream z = new DeflaterOutputStream(raw);
            int c = size / 2;
            for (int y = 0; y < size; y++) {
                z.write(0);
                for (int x = 0; x < size; x++) {
                    boolean in = (x - c) * (x - c) + (y - c) * (y - c) < c * c * 3 / 4;
                    int v = in ? rgb : 0xF4F7FB;
                    z.write(v >> 16 & 255);
                    z.write(v >> 8 & 255);
                    z.write(v & 255);
                }
            }
            z.close();
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            DataOutputStream d = new DataOutputStream(out);
            d.write(new byte[]{(byte) 137, 80, 78, 71, 13, 10, 26, 10});
            ByteArrayOutputStream ihdr = new ByteArrayOutputStream();
            DataOutputStream h = new DataOutputStream(ihdr);
            h.writeInt(size);
            h.writeInt(size);
            h.write(new byte[]{8, 2, 0, 0, 0});
            chunk(d, "IHDR", ihdr.toByteArray());
            chunk(d, "IDAT", raw.toByteArray());
            chunk(d, "IEND", new byte[0]);
            return out.toByteArray();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    private static void chunk(DataOutputStream d, String type, byte[] data) throws IOException {
        byte[] t = type.getBytes(StandardCharsets.ISO_8859_1);
        CRC32 crc = new CRC32();
        crc.update(t);
        crc.update(data);
        d.writeInt(data.length);
        d.write(t);
        d.write(data);
        d.writeInt((int) crc.getValue());
    }

    /** A map from key, value pairs (keeps their order). */
    public static Map<String, Object> map(Object... kv) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) {
            m.put((String) kv[i], kv[i + 1]);
        }
        return m;
    }

    private static String contentType(String path) {
        String e = ext(path);
        return e.equals("png") ? "image/png" : e.equals("gif") ? "image/gif" : e.equals("webp") ? "image/webp"
                : e.equals("jpg") || e.equals("jpeg") ? "image/jpeg" : "application/octet-stream";
    }

    private Handler find(String path) {
        Handler h = routes.get(path);
        String best = null;
        if (h == null) {
            for (String k : routes.keySet()) {
                if (k.endsWith("/") && path.startsWith(k) && (best == null || k.length() > best.length())) {
                    best = k;
                }
            }
            h = best == null ? null : routes.get(best);
        }
        return h;
    }

    private void serve(HttpExchange ex) throws IOException {
        try {
            Req r = new Req(ex);
            Handler h = find(r.path());
            Map<String, Object> env = new LinkedHashMap<>();
            int status = 200;
            try {
                Object out = h == null ? null : h.handle(r);
                if (out instanceof Raw) {
                    send(ex, 200, ((Raw) out).type, ((Raw) out).bytes);
                    return;
                }
                if (h == null || (out == null && r.path().startsWith("files/"))) {
                    status = 404;
                    throw new Fail(404, "not found: " + r.path());
                }
                env.put("code", 0);
                if (out instanceof Ok) {
                    env.put("message", ((Ok) out).message);
                    env.put("data", ((Ok) out).data);
                } else {
                    env.put("message", "ok");
                    env.put("data", out);
                }
            } catch (Fail f) {
                env.put("code", f.code);
                env.put("message", f.getMessage());
                env.put("data", f.data);
            } catch (RuntimeException e) {
                e.printStackTrace();
                status = 500;
                env.put("code", 500);
                env.put("message", "server error: " + e);
            }
            send(ex, status, "application/json; charset=utf-8", GSON.toJson(env).getBytes(StandardCharsets.UTF_8));
        } finally {
            ex.close();
        }
    }

    private static void send(HttpExchange ex, int status, String type, byte[] bytes) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(bytes);
        }
    }

    public static void main(String[] args) {
        StubServer s = start();
        System.out.println("Stand-in server at " + s.baseUrl());
    }
}
