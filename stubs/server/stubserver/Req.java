// Stand-in for the app's server: one parsed request (query string, url-encoded form, multipart parts, token).
package stubserver;

import com.sun.net.httpserver.HttpExchange;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class Req {
    private static final Pattern PARAM = Pattern.compile("(\\w+)\\*?=(?:\"([^\"]*)\"|([^;\\s]*))");

    /** A multipart part that has a filename. */
    public static final class Upload {
        public String name, filename;
        public byte[] bytes;
    }

    private final String method, path, token;
    private final Map<String, String> query = new LinkedHashMap<>();
    private final Map<String, String> body = new LinkedHashMap<>();
    private final Map<String, Upload> files = new LinkedHashMap<>();

    Req(HttpExchange ex) throws IOException {
        method = ex.getRequestMethod();
        String p = ex.getRequestURI().getPath();
        path = p.startsWith("/") ? p.substring(1) : p;
        token = ex.getRequestHeaders().getFirst("token");
        parseForm(ex.getRequestURI().getRawQuery(), query);
        byte[] bytes = readAll(ex.getRequestBody());
        String type = ex.getRequestHeaders().getFirst("Content-Type");
        if (type == null || bytes.length == 0) {
            return;
        }
        if (type.toLowerCase().startsWith("application/x-www-form-urlencoded")) {
            parseForm(new String(bytes, StandardCharsets.UTF_8), body);
        } else if (type.toLowerCase().startsWith("multipart/")) {
            Map<String, String> tp = params(type);
            if (tp.get("boundary") != null) {
                parseMultipart(bytes, tp.get("boundary"));
            }
        }
    }

    /** Query, url-encoded form field or multipart text part; null if absent. */
    public String p(String name) {
        if (body.containsKey(name)) {
            return body.get(name);
        }
        return query.get(name);
    }

    public int i(String name, int dflt) {
        String v = p(name);
        try {
            return v == null ? dflt : Integer.parseInt(v.trim());
        } catch (NumberFormatException e) {
            return dflt;
        }
    }

    public boolean has(String name) {
        return p(name) != null;
    }

    public boolean inQuery(String name) {
        return query.containsKey(name);
    }

    /** Multipart parts that have a filename, by part name. */
    public Map<String, Upload> files() {
        return files;
    }

    /** The user of the header `token`; Fail(10001) when missing or unknown. */
    public User user() throws Fail {
        User u = token == null || token.isEmpty() ? null : Accounts.byToken(token);
        if (u == null) {
            throw new Fail(10001, "请先登录");
        }
        return u;
    }

    public String method() {
        return method;
    }

    public String path() {
        return path;
    }

    private static void parseForm(String s, Map<String, String> into) {
        if (s == null || s.isEmpty()) {
            return;
        }
        for (String pair : s.split("&")) {
            int eq = pair.indexOf('=');
            String k = eq < 0 ? pair : pair.substring(0, eq);
            String v = eq < 0 ? "" : pair.substring(eq + 1);
            try {
                into.put(URLDecoder.decode(k, "UTF-8"), URLDecoder.decode(v, "UTF-8"));
            } catch (UnsupportedEncodingException | IllegalArgumentException e) {
                into.put(k, v);
            }
        }
    }

    /** Parameters of a header value such as `form-data; name="img0"; filename="a.jpg"`. */
    private static Map<String, String> params(String header) {
        Map<String, String> m = new LinkedHashMap<>();
        Matcher mt = PARAM.matcher(header);
        while (mt.find()) {
            m.put(mt.group(1).toLowerCase(), mt.group(2) != null ? mt.group(2) : mt.group(3));
        }
        return m;
    }

    private void parseMultipart(byte[] b, String boundary) {
        byte[] delim = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        int pos = indexOf(b, delim, 0);
        while (pos >= 0) {
            int start = pos + delim.length;
            if (start + 1 < b.length && b[start] == '-' && b[start + 1] == '-') {
                break;
            }
            int headEnd = indexOf(b, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
            int next = indexOf(b, ("\r\n--" + boundary).getBytes(StandardCharsets.ISO_8859_1), start);
            if (headEnd < 0 || next < 0 || headEnd > next) {
                break;
            }
            String head = new String(b, start, headEnd - start, StandardCharsets.UTF_8);
            byte[] content = new byte[next - (headEnd + 4)];
            System.arraycopy(b, headEnd + 4, content, 0, content.length);
            String disp = null;
            for (String line : head.split("\r\n")) {
                if (line.toLowerCase().startsWith("content-disposition:")) {
                    disp = line.substring(line.indexOf(':') + 1);
                }
            }
            if (disp != null) {
                Map<String, String> dp = params(disp);
                String name = dp.get("name") == null ? "" : dp.get("name");
                if (dp.containsKey("filename")) {
                    Upload up = new Upload();
                    up.name = name;
                    up.filename = dp.get("filename");
                    up.bytes = content;
                    String key = name;
                    for (int n = 2; files.containsKey(key); n++) {
                        key = name + "#" + n;
                    }
                    files.put(key, up);
                } else {
                    body.put(name, new String(content, StandardCharsets.UTF_8));
                }
            }
            pos = next + 2;
        }
    }

    private static int indexOf(byte[] b, byte[] pat, int from) {
        outer:
        for (int i = Math.max(0, from); i <= b.length - pat.length; i++) {
            for (int j = 0; j < pat.length; j++) {
                if (b[i + j] != pat[j]) {
                    continue outer;
                }
            }
            return i;
        }
        return -1;
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }
}
