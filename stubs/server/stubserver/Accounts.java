// Stand-in for the app's server: accounts, SMS codes, WeChat sign-in, profile, agreement, version info.
package stubserver;

import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import static stubserver.StubServer.map;

public final class Accounts {
    /** The app's own version (versionName). */
    static final String APP_VERSION = "1.0";
    /** Newest version offered for download; a test or a try may change it (e.g. "1.1"). */
    public static volatile String latestVersion = "1.0";
    public static volatile String updateText = "修复已知问题，提升稳定性";

    private static final SecureRandom RND = new SecureRandom();
    private static final Map<Integer, User> USERS = new LinkedHashMap<>();
    private static final Map<String, String> CODES = new HashMap<>();      // phone|action -> code
    private static final Map<String, String> LAST_CODE = new HashMap<>();  // phone -> last code
    private static final Map<String, Integer> WX_UIDS = new HashMap<>();   // WeChat identity -> wx_uid
    private static final Map<Integer, String> WX_IDS = new HashMap<>();    // wx_uid -> identity
    private static int nextId = 10001;

    static final String AGREEMENT = "<p>欢迎使用医疗超人。本协议是您与平台之间关于使用本应用服务的约定。</p>"
            + "<p>1. 您需使用本人手机号注册，并对账号下的行为负责。</p>"
            + "<p>2. 报告解读由平台医生给出，仅供参考，不能替代线下就医。</p>"
            + "<p>3. 金币与钱包余额仅限在本应用内按规则使用。</p>";
    static final String PRIVACY = "<p>我们仅收集提供服务所需的信息：手机号、您上传的报告与健康记录、步数。</p>"
            + "<p>这些信息只用于为您提供报告解读与健康管理，不会向第三方出售。</p>";

    private Accounts() {
    }

    static void register(StubServer s) {
        s.route("send_sms_code", Accounts::sendSmsCode);
        s.route("login_code", Accounts::loginCode);
        s.route("auth/weixin_app/callback", Accounts::weixinCallback);
        s.route("bind_wxuser", Accounts::bindWx);
        s.route("contract/reg", r -> map("title", "用户协议", "content", AGREEMENT));
        s.route("user/profile", Accounts::profile);
        s.route("user/update_userinfo", Accounts::updateUserInfo);
        s.route("initial", r -> {
            Map<String, Object> m = upgrade();
            m.put("version", latestVersion);
            return m;
        });
        s.route("about_us", r -> map("user_agreement_url", StubServer.current().baseUrl() + "page/agreement",
                "privacy_protocol_url", StubServer.current().baseUrl() + "page/privacy",
                "upgrade_config", upgrade(),
                "copyright_config", map("company", "医疗超人健康科技有限公司", "desc", "Copyright © 2019 医疗超人 版权所有")));
        s.route("page/agreement", r -> StubServer.html("用户协议", AGREEMENT));
        s.route("page/privacy", r -> StubServer.html("隐私政策", PRIVACY));
        s.route("page/download", r -> StubServer.html("下载新版本", "<p>最新版本 " + latestVersion + "</p><p>" + updateText + "</p>"));
    }

    public static synchronized User byId(int id) {
        return USERS.get(id);
    }

    public static synchronized User byPhone(String phone) {
        for (User u : USERS.values()) {
            if (u.phone != null && u.phone.equals(phone)) {
                return u;
            }
        }
        return null;
    }

    static synchronized User byToken(String token) {
        for (User u : USERS.values()) {
            if (token.equals(u.token)) {
                return u;
            }
        }
        return null;
    }

    /** A new user with a token; the name defaults to "用户" + the phone's last 4 digits. */
    public static synchronized User create(String phone, Integer inviterId) {
        User u = new User();
        u.id = nextId++;
        u.phone = phone;
        u.userName = "用户" + (phone != null && phone.length() >= 4 ? phone.substring(phone.length() - 4) : u.id);
        u.gender = "";
        u.headIco = "";
        u.token = UUID.randomUUID().toString();
        u.inviterId = inviterId;
        USERS.put(u.id, u);
        return u;
    }

    public static synchronized List<User> all() {
        return new ArrayList<>(USERS.values());
    }

    /** Test hook: the last SMS code sent to the phone (any action), or null. */
    public static synchronized String lastSmsCode(String phone) {
        return LAST_CODE.get(phone);
    }

    /** True when code is the last code sent to phone for action; a matching code is used up. */
    public static synchronized boolean checkCode(String phone, String action, String code) {
        String key = phone + "|" + action;
        if (code == null || !code.equals(CODES.get(key))) {
            return false;
        }
        CODES.remove(key);
        return true;
    }

    /** The wx_uid of a WeChat identity (made on first sight). */
    static synchronized int wxUid(String identity) {
        Integer id = WX_UIDS.get(identity);
        if (id == null) {
            id = 5001 + WX_UIDS.size();
            WX_UIDS.put(identity, id);
            WX_IDS.put(id, identity);
        }
        return id;
    }

    /** WeChat's sign-in is not rebuilt: an auth code stands for the identity "wx_" + code. */
    static String identityOf(String code) throws Fail {
        if (code == null || code.trim().isEmpty()) {
            throw new Fail(1, "微信授权失败");
        }
        return "wx_" + code.trim();
    }

    private static synchronized User byWx(String identity) {
        for (User u : USERS.values()) {
            if (identity.equals(u.wxId)) {
                return u;
            }
        }
        return null;
    }

    private static Object sendSmsCode(Req r) throws Fail {
        String phone = r.p("user_phone");
        String action = r.p("action") == null ? "login" : r.p("action");
        if (phone == null || !phone.matches("1\\d{10}")) {
            throw new Fail(1, "请输入正确的手机号");
        }
        String code = String.format("%06d", RND.nextInt(1000000));
        synchronized (Accounts.class) {
            CODES.put(phone + "|" + action, code);
            LAST_CODE.put(phone, code);
        }
        System.out.println("SMS to " + phone + ": " + code);
        return StubServer.ok("发送成功", null);
    }

    private static Object loginCode(Req r) throws Fail {
        String phone = r.p("user_phone");
        if (phone == null || !phone.matches("1\\d{10}")) {
            throw new Fail(1, "请输入正确的手机号");
        }
        if (!checkCode(phone, "login", r.p("verify_code"))) {
            throw new Fail(1, "验证码错误");
        }
        synchronized (Accounts.class) {
            User u = byPhone(phone);
            if (u == null) {
                u = create(phone, null);
            }
            int wuid = r.i("wuid", -1);
            if (wuid != -1) {
                String identity = WX_IDS.get(wuid);
                if (identity == null) {
                    throw new Fail(1, "微信账号不存在");
                }
                User owner = byWx(identity);
                if (owner != null && owner != u) {
                    throw new Fail(1, "该微信已绑定其他手机号");
                }
                u.wxId = identity;
            }
            return StubServer.ok("登录成功", loginData(u));
        }
    }

    private static Map<String, Object> loginData(User u) {
        return map("authToken", u.token, "uid", u.id, "wx_uid", u.wxId == null ? 0 : wxUid(u.wxId));
    }

    private static Object weixinCallback(Req r) throws Fail {
        String identity = identityOf(r.p("code"));
        int wxUid = wxUid(identity);
        User u = byWx(identity);
        if (u == null) {
            throw new Fail(30001, "请绑定手机号", map("wx_uid", wxUid));
        }
        return StubServer.ok("登录成功", loginData(u));
    }

    private static Object bindWx(Req r) throws Fail {
        User u = r.user();
        String identity = identityOf(r.p("code"));
        wxUid(identity);
        synchronized (Accounts.class) {
            User owner = byWx(identity);
            if (owner != null && owner != u) {
                throw new Fail(1, "该微信已绑定其他账号");
            }
            u.wxId = identity;
        }
        return StubServer.ok("绑定成功", null);
    }

    private static Object profile(Req r) throws Fail {
        User u = r.user();
        return map("uid", u.id, "user_name", u.userName, "mobile", u.phone, "head_ico", u.headIco,
                "gender", u.gender, "is_bind_wx", u.wxId == null ? 0 : 1, "is_pay_pwd", Wallet.hasPayPassword(u) ? 1 : 0);
    }

    private static Object updateUserInfo(Req r) throws Fail {
        User u = r.user();
        String name = r.p("user_name");
        String gender = r.p("gender");
        if (name == null || name.trim().isEmpty()) {
            throw new Fail(1, "请输入昵称");
        }
        if (gender != null && !gender.isEmpty() && !gender.equals("男") && !gender.equals("女")) {
            throw new Fail(1, "性别只能是男或女");
        }
        Req.Upload img = r.files().get("head_icon");
        String url = img != null && img.bytes.length > 0 ? StubServer.store(img.bytes, StubServer.ext(img.filename)) : null;
        synchronized (Accounts.class) {
            u.userName = name.trim();
            if (gender != null) {
                u.gender = gender;
            }
            if (url != null) {
                u.headIco = url;
            }
        }
        return StubServer.ok("修改成功", null);
    }

    private static Map<String, Object> upgrade() {
        boolean newer = compare(latestVersion, APP_VERSION) > 0;
        return map("has_new", newer ? 1 : 0, "url", StubServer.current().baseUrl() + "page/download",
                "update_text", newer ? updateText : "已是最新版本");
    }

    /** Compares dotted versions number by number. */
    static int compare(String a, String b) {
        String[] x = a.split("\\."), y = b.split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            int d = Integer.parseInt(i < x.length ? x[i] : "0") - Integer.parseInt(i < y.length ? y[i] : "0");
            if (d != 0) {
                return d;
            }
        }
        return 0;
    }
}
