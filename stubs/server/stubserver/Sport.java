// Stand-in for the app's server: steps, sign-in, gold, sharing and invitations.
package stubserver;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.TreeSet;

import static stubserver.StubServer.image;
import static stubserver.StubServer.map;

public final class Sport {
    /** One lock for Sport and Shop state; Wallet is never called while it is held. */
    static final Object LOCK = new Object();
    static final int NEW_USER_REWARD = 100;
    static final int SIGNIN_GOLD = 10;
    /** Gold from steps: one gold per STEPS_PER_GOLD steps, rounded up (as StepGoldFragment shows). */
    static final int STEPS_PER_GOLD = 100;
    /** The one gold rate: GOLD_PER_YUAN gold = 1.00 yuan (gold/exchange and order deductions). */
    static final int GOLD_PER_YUAN = 100;
    /** Test hook: days added to the real date (to sign in or claim steps on "another day"). */
    public static volatile int dayOffset;

    private static final Map<Integer, Integer> gold = new HashMap<>();
    private static final Map<Integer, List<Map<String, Object>>> goldItems = new HashMap<>();
    private static final Set<Integer> rewarded = new HashSet<>();
    private static final Map<Integer, TreeSet<String>> signins = new HashMap<>();
    private static final Map<Integer, TreeMap<String, Integer>> steps = new HashMap<>();
    private static final Map<Integer, String> joined = new HashMap<>();

    private Sport() {
    }

    static void register(StubServer s) {
        s.route("sport/index", Sport::index);
        s.route("sport/signin", r -> signin(r.user()));
        s.route("sport/signin_diary", r -> diary(r.user()));
        s.route("sport/record_subday_steps", r -> recordSteps(r.user(), r.i("steps", 0)));
        s.route("sport/footprint", r -> footprint(r.user()));
        s.route("gold/index", r -> goldIndex(r.user()));
        s.route("gold/introduce", r -> introduce());
        s.route("gold/exchange", r -> exchange(r.user()));
        s.route("wx_share_info", r -> share(r.user()));
        s.route("invite", Sport::invite);
        s.route("user/my_invite_list", r -> friends(r.user()));
    }

    // ---- gold, used by Shop too ----

    public static int gold(User u) {
        synchronized (LOCK) {
            Integer g = gold.get(u.id);
            return g == null ? 0 : g;
        }
    }

    /** Takes n gold with a history line; false (nothing taken) when the user has less. */
    public static boolean spendGold(User u, int n, String name) {
        synchronized (LOCK) {
            if (n < 0 || gold(u) < n) return false;
            gold.put(u.id, gold(u) - n);
            history(u, name, 2, n);
            return true;
        }
    }

    public static void earnGold(User u, int n, String name) {
        synchronized (LOCK) {
            gold.put(u.id, gold(u) + n);
            history(u, name, 1, n);
        }
    }

    private static void history(User u, String name, int type, int n) {
        List<Map<String, Object>> l = goldItems.get(u.id);
        if (l == null) goldItems.put(u.id, l = new ArrayList<>());
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("name", name);
        m.put("created_at", now());
        m.put("type", type);
        m.put("amount", n);
        l.add(0, m);
    }

    // ---- dates and money, used by Shop too ----

    /** "yyyy-MM-dd" of today + delta days (today moves with dayOffset). */
    static String day(int delta) {
        Calendar c = Calendar.getInstance();
        c.add(Calendar.DAY_OF_MONTH, dayOffset + delta);
        return new SimpleDateFormat("yyyy-MM-dd").format(c.getTime());
    }

    static String now() {
        Calendar c = Calendar.getInstance();
        c.add(Calendar.DAY_OF_MONTH, dayOffset);
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(c.getTime());
    }

    static String yuan(long cents) {
        return String.format("%d.%02d", cents / 100, cents % 100);
    }

    // ---- sport ----

    /** The gold dashboard; a guest gets it with zeros. The first call of a user grants the new-user reward. */
    private static Object index(Req r) {
        User u;
        try {
            u = r.user();
        } catch (Fail f) {
            u = null;
        }
        int taken = 0;
        boolean signed = false;
        synchronized (LOCK) {
            if (u != null && rewarded.add(u.id)) {
                earnGold(u, NEW_USER_REWARD, "新用户奖励");
                taken = 1;
            }
            signed = u != null && signins.containsKey(u.id) && signins.get(u.id).contains(day(0));
        }
        String base = StubServer.current().baseUrl();
        List<Object> ads = new ArrayList<>();
        ads.add(map("image_url", image("ad_share", 0xF5A623), "type", 2, "link", ""));
        ads.add(map("image_url", image("ad_link", 0x4A90E2), "type", 3, "link", base + "invite?code=0"));
        Map<String, Object> label = map(
                "take_gold", map("title", "步数换金币", "img", image("label_take_gold", 0x7ED321)),
                "share", map("img", image("label_share", 0xF8A5C2), "title", "邀请好友", "content", "好友注册得金币"),
                "signin", map("img", image("label_signin", 0x50E3C2), "title", "每日签到",
                        "content", signed ? "今日已签到" : "签到领" + SIGNIN_GOLD + "金币"));
        return map("total_gold_count", u == null ? 0 : gold(u), "new_user_reward", NEW_USER_REWARD,
                "step_rate", STEPS_PER_GOLD, "is_take_reward", taken, "today_is_signin", signed ? 1 : 0,
                "ad_info", ads, "label", label);
    }

    private static Object signin(User u) throws Fail {
        synchronized (LOCK) {
            TreeSet<String> s = signins.get(u.id);
            if (s == null) signins.put(u.id, s = new TreeSet<>());
            if (!s.add(day(0))) throw new Fail(1, "今日已签到");
            earnGold(u, SIGNIN_GOLD, "每日签到");
            return StubServer.ok("签到成功", map("amount", SIGNIN_GOLD));
        }
    }

    private static Object diary(User u) {
        synchronized (LOCK) {
            TreeSet<String> s = signins.containsKey(u.id) ? signins.get(u.id) : new TreeSet<String>();
            int run = 0;
            int d = s.contains(day(0)) ? 0 : -1;
            while (s.contains(day(d - run))) run++;
            return map("items", new ArrayList<>(s), "continuous_days", run, "total_days", s.size());
        }
    }

    /** Yesterday's steps: ceil(steps / 100) gold, once a day (one record for yesterday). */
    private static Object recordSteps(User u, int n) throws Fail {
        if (n <= 0) throw new Fail(1, "昨日没有步数");
        synchronized (LOCK) {
            TreeMap<String, Integer> m = steps.get(u.id);
            if (m == null) steps.put(u.id, m = new TreeMap<>());
            if (m.containsKey(day(-1))) throw new Fail(1, "今日已领取");
            m.put(day(-1), n);
            int g = (n + STEPS_PER_GOLD - 1) / STEPS_PER_GOLD;
            earnGold(u, g, "步数兑换");
            return StubServer.ok("领取成功" + g + "金币", null);
        }
    }

    private static Object footprint(User u) {
        synchronized (LOCK) {
            List<Object> items = new ArrayList<>();
            int total = 0, month = 0;
            if (steps.containsKey(u.id)) {
                for (Map.Entry<String, Integer> e : steps.get(u.id).entrySet()) {
                    items.add(map("date", e.getKey(), "steps", e.getValue()));
                    total += e.getValue();
                    if (e.getKey().startsWith(day(0).substring(0, 7))) month += e.getValue();
                }
            }
            return map("items", items, "total_steps", total, "curr_month_total_steps", month);
        }
    }

    // ---- gold ----

    private static Object goldIndex(User u) {
        synchronized (LOCK) {
            List<Map<String, Object>> l = goldItems.get(u.id);
            return map("total_gold", gold(u), "items", map("data", l == null ? new ArrayList<>() : new ArrayList<>(l)));
        }
    }

    private static Object introduce() {
        return map("title", "金币规则", "content", "1. 新用户首次进入可得" + NEW_USER_REWARD + "金币\\n2. 每日签到可得"
                + SIGNIN_GOLD + "金币\\n3. 昨日每" + STEPS_PER_GOLD + "步可领取1金币\\n4. " + GOLD_PER_YUAN
                + "金币可兑换1元，兑换后进入钱包");
    }

    /** All the user's gold becomes wallet money at GOLD_PER_YUAN gold = 1 yuan. */
    private static Object exchange(User u) throws Fail {
        int g;
        synchronized (LOCK) {
            g = gold(u);
            if (g <= 0) throw new Fail(1, "暂无可兑换的金币");
            spendGold(u, g, "兑换现金");
        }
        long cents = g * 100L / GOLD_PER_YUAN;
        Wallet.credit(u, cents / 100.0, "金币兑换");
        return map("content", "成功兑换" + g + "金币", "amount", yuan(cents),
                "tip", GOLD_PER_YUAN + "金币=1元，已存入钱包，可提现");
    }

    // ---- sharing and invitations ----

    private static Object share(User u) {
        String link = StubServer.current().baseUrl() + "invite?code=" + u.id;
        String name = u.userName == null || u.userName.isEmpty() ? u.phone : u.userName;
        return map("h5Url", link, "shareImgUrl", image("share", 0xF5A623), "shareLink", link,
                "shareDesc", name + "邀请你一起走路赚金币", "shareTitle", "医疗超人：走路也能赚钱");
    }

    /** GET: the invitation page with a phone form; POST (code, phone): signs the phone up under the inviter. */
    private static Object invite(Req r) {
        int code = r.i("code", 0);
        User inviter = Accounts.byId(code);
        String who = inviter == null ? "医疗超人" : inviter.userName == null || inviter.userName.isEmpty()
                ? inviter.phone : inviter.userName;
        if (!"POST".equalsIgnoreCase(r.method())) {
            return StubServer.html("邀请好友", "<p>" + esc(who) + " 邀请你加入医疗超人，注册即得"
                    + NEW_USER_REWARD + "金币。</p><form method=\"post\" action=\"invite\">"
                    + "<input type=\"hidden\" name=\"code\" value=\"" + code + "\">"
                    + "<input name=\"phone\" placeholder=\"手机号\"> <button type=\"submit\">注册</button></form>");
        }
        String phone = r.p("phone") == null ? "" : r.p("phone").trim();
        if (!phone.matches("1\\d{10}")) return StubServer.html("注册失败", "<p>请输入正确的手机号</p>");
        synchronized (LOCK) {
            if (Accounts.byPhone(phone) != null) return StubServer.html("注册失败", "<p>该手机号已注册</p>");
            User u = Accounts.create(phone, inviter == null ? null : inviter.id);
            joined.put(u.id, now());
        }
        return StubServer.html("注册成功", "<p>" + esc(phone) + " 注册成功，请下载医疗超人登录。</p>");
    }

    private static String esc(String s) {
        return s == null ? "" : s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }

    private static Object friends(User u) {
        List<Object> out = new ArrayList<>();
        for (User f : Accounts.all()) {
            if (f.inviterId != null && f.inviterId == u.id) {
                String head = f.headIco == null || f.headIco.isEmpty() ? image("head", 0xCCCCCC) : f.headIco;
                String name = f.userName == null || f.userName.isEmpty() ? f.phone : f.userName;
                String at;
                synchronized (LOCK) {
                    at = joined.containsKey(f.id) ? joined.get(f.id) : "";
                }
                out.add(map("head_ico", head, "user_name", name, "created_at", at));
            }
        }
        return out;
    }
}
