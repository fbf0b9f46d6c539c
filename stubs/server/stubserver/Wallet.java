// Stand-in for the app's server: wallet, pay password, bank cards, withdrawals and the pay gateways.
// Paying out to a bank or WeChat is not done (withdrawals are only recorded); WeChat Pay and the
// card gateway are billing services that are not rebuilt: trades stay unpaid unless a test marks them.
package stubserver;

import java.math.BigDecimal;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class Wallet {

    /** Smallest withdrawal in whole yuan. */
    static final int MIN_LIMIT = 1;
    static final String TIPS = "提现金额不低于" + MIN_LIMIT + "元，1-3个工作日内到账";
    static final String APP_ID = "YOUR_WECHAT_APP_ID";
    static final String PARTNER_ID = "1900000109";

    /** Card number prefix -> {bank name, image code}. */
    static final Map<String, String[]> BANKS = new LinkedHashMap<>();
    /** Image code -> logo colour. */
    static final Map<String, Integer> COLORS = new HashMap<>();

    static {
        bank("622848", "农业银行", "abc", 0x009882);
        bank("622588", "招商银行", "cmb", 0xc7000b);
        bank("621700", "建设银行", "ccb", 0x0066b3);
        bank("622202", "工商银行", "icbc", 0xc7161e);
        bank("621661", "中国银行", "boc", 0xa71e32);
        bank("622262", "交通银行", "bcm", 0x1d2088);
    }

    private static void bank(String prefix, String name, String code, int color) {
        BANKS.put(prefix, new String[]{name, code});
        COLORS.put(code, color);
    }

    static final class Item {
        String name, created_at, amount;
        int type;
    }

    static final class Card {
        int id, userId;
        String trueName, idNumber, cardNo, mobile, bankName, img;
    }

    static final class Trade {
        int orderId, userId;
        boolean gold, paid;
    }

    static final class CardTrade {
        int userId, cardId;
        String code;
    }

    private static final Map<Integer, Long> cents = new HashMap<>();
    private static final Map<Integer, List<Item>> items = new HashMap<>();
    private static final Map<Integer, String> payPwd = new HashMap<>();
    private static final Map<Integer, Card> cards = new LinkedHashMap<>();
    private static final Map<String, Trade> trades = new HashMap<>();
    private static final Map<Integer, CardTrade> cardTrades = new HashMap<>();
    private static final SecureRandom random = new SecureRandom();
    private static int nextCardId = 1;
    private static boolean cardPaymentsApproved;

    private Wallet() {
    }

    static void register(StubServer s) {
        s.route("user/account", r -> account(r.user()));
        s.route("user/account_items", r -> accountItems(r.user(), r.i("type", 0), r.i("page", 1)));
        s.route("user/withdrawal_cash", r -> withdraw(r, r.user()));
        s.route("set_pay_psw", r -> setPayPassword(r, r.user()));
        s.route("user/card_info", r -> cardInfo(r.p("card_no")));
        s.route("user/bind_bank", r -> bindBank(r, r.user()));
        s.route("user/bank_card_list", r -> cardList(r.user()));
        s.route("wechat/unify", r -> {
            User u = r.user();
            return wechatUnify(r, u, payableOrder(u, r.i("order_id", 0)));
        });
        s.route("wechat/query", r -> wechatQuery(r, r.user()));
        s.route("cjpay/user_payment_goods", r -> {
            User u = r.user();
            return cardPaySend(r, u, payableOrder(u, r.i("order_id", 0)));
        });
        s.route("cjpay/user_payment_goods_confirm", Wallet::cardPayConfirm);
    }

    // ---- money ----

    /** Wallet money in, with an income item. */
    public static synchronized void credit(User u, double amount, String name) {
        long c = Math.round(amount * 100);
        cents.put(u.id, balance(u) + c);
        addItem(u, name, 1, c);
    }

    public static synchronized boolean hasPayPassword(User u) {
        return payPwd.containsKey(u.id);
    }

    private static long balance(User u) {
        Long c = cents.get(u.id);
        return c == null ? 0 : c;
    }

    private static String yuan(long c) {
        return BigDecimal.valueOf(c, 2).toPlainString();
    }

    private static void addItem(User u, String name, int type, long c) {
        Item it = new Item();
        it.name = name;
        it.type = type;
        it.amount = yuan(c);
        it.created_at = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
        List<Item> list = items.get(u.id);
        if (list == null) {
            list = new ArrayList<>();
            items.put(u.id, list);
        }
        list.add(0, it);
    }

    private static synchronized Object account(User u) {
        long bal = balance(u);
        boolean wx = u.wxId != null;
        boolean bank = !userCards(u).isEmpty();
        Map<String, Object> d = new LinkedHashMap<>();
        d.put("is_take_out", bal > 0 ? "1" : "0");
        d.put("message", bal > 0 ? "" : "余额不足");
        d.put("tips", TIPS);
        d.put("min_limit", String.valueOf(MIN_LIMIT));
        d.put("total_amount", yuan(bal));
        List<Object> pays = new ArrayList<>();
        pays.add(payWay(wx, "微信", wx, "weixin"));
        pays.add(payWay(bank, "银行卡", !wx, "bank"));
        d.put("pay_list", pays);
        return d;
    }

    private static Map<String, Object> payWay(boolean bound, String text, boolean dflt, String type) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("is_bind", bound ? 1 : 0);
        m.put("text", text);
        m.put("is_default", dflt ? "1" : "0");
        m.put("type", type);
        return m;
    }

    private static synchronized Object accountItems(User u, int type, int page) {
        List<Item> out = new ArrayList<>();
        List<Item> all = items.get(u.id);
        if (all != null) {
            int skip = (Math.max(page, 1) - 1) * 10;
            for (Item it : all) {
                if (type != 0 && it.type != type) continue;
                if (skip > 0) {
                    skip--;
                } else if (out.size() < 10) {
                    out.add(it);
                }
            }
        }
        return out;
    }

    private static synchronized Object withdraw(Req r, User u) throws Fail {
        String type = r.p("type");
        if (!payPwd.containsKey(u.id)) throw new Fail(20005, "请先设置支付密码");
        if (!payPwd.get(u.id).equals(r.p("pay_pass"))) throw new Fail(1, "支付密码错误");
        long c;
        try {
            BigDecimal m = new BigDecimal(r.p("money").trim());
            if (m.scale() > 2) throw new Fail(1, "金额最多两位小数");
            c = m.movePointRight(2).longValueExact();
        } catch (NullPointerException | ArithmeticException | NumberFormatException e) {
            throw new Fail(1, "请输入正确的金额");
        }
        if (c < MIN_LIMIT * 100L) throw new Fail(1, TIPS);
        if (c > balance(u)) throw new Fail(1, "余额不足");
        String way;
        if ("bank".equals(type)) {
            Card card = cards.get(r.i("bank_id", 0));
            if (card == null || card.userId != u.id) throw new Fail(1, "请选择已绑定的银行卡");
            way = card.bankName + "(" + card.cardNo.substring(card.cardNo.length() - 4) + ")";
        } else if ("weixin".equals(type)) {
            if (u.wxId == null) throw new Fail(1, "请先绑定微信");
            way = "微信";
        } else {
            throw new Fail(1, "不支持的提现方式");
        }
        cents.put(u.id, balance(u) - c);
        addItem(u, "提现到" + way, 2, c);
        return StubServer.ok("提现申请已提交", null);
    }

    /** Form pay_passwd (set), or form pay_passwd + verify_code (reset); a password on the request line is not taken. */
    private static Object setPayPassword(Req r, User u) throws Fail {
        String pwd = r.inQuery("pay_passwd") ? null : r.p("pay_passwd");
        if (pwd == null || !pwd.matches("\\d{6}")) throw new Fail(1, "支付密码须为6位数字");
        boolean reset = r.has("verify_code");
        if (reset && !Accounts.checkCode(u.phone, "set_pay_psw", r.p("verify_code"))) throw new Fail(1, "验证码错误");
        synchronized (Wallet.class) {
            if (!reset && payPwd.containsKey(u.id)) throw new Fail(1, "已设置支付密码，请通过忘记密码重置");
            payPwd.put(u.id, pwd);
        }
        return StubServer.ok("设置成功", null);
    }

    // ---- bank cards ----

    private static String[] bank(String cardNo) {
        return cardNo == null || cardNo.length() < 6 ? null : BANKS.get(cardNo.substring(0, 6));
    }

    private static String bankImg(String code) {
        return StubServer.image("bank_" + code, COLORS.get(code));
    }

    private static Object cardInfo(String cardNo) throws Fail {
        String[] b = bank(cardNo == null ? null : cardNo.trim());
        if (b == null) throw new Fail(1, "未识别的银行卡");
        Map<String, Object> d = new LinkedHashMap<>();
        d.put("bank_img", bankImg(b[1]));
        d.put("bank_name", b[0]);
        return d;
    }

    private static synchronized Object bindBank(Req r, User u) throws Fail {
        String name = trim(r.p("true_name")), idNo = trim(r.p("id_number"));
        String no = trim(r.p("card_no")), mobile = trim(r.p("mobile"));
        if (name.isEmpty() || idNo.isEmpty() || no.isEmpty() || mobile.isEmpty()) throw new Fail(1, "请填写完整信息");
        if (!idNo.matches("\\d{15}|\\d{17}[\\dXx]")) throw new Fail(1, "身份证号格式错误");
        if (!mobile.matches("1\\d{10}")) throw new Fail(1, "手机号格式错误");
        String[] b = bank(no);
        if (!no.matches("\\d{16,19}") || b == null) throw new Fail(1, "未识别的银行卡");
        for (Card c : cards.values()) {
            if (c.cardNo.equals(no)) throw new Fail(1, "该银行卡已被绑定");
        }
        Card c = new Card();
        c.id = nextCardId++;
        c.userId = u.id;
        c.trueName = name;
        c.idNumber = idNo.toUpperCase();
        c.cardNo = no;
        c.mobile = mobile;
        c.bankName = b[0];
        c.img = bankImg(b[1]);
        cards.put(c.id, c);
        return StubServer.ok("绑定成功", null);
    }

    private static String trim(String s) {
        return s == null ? "" : s.trim();
    }

    private static List<Card> userCards(User u) {
        List<Card> out = new ArrayList<>();
        for (Card c : cards.values()) {
            if (c.userId == u.id) out.add(c);
        }
        return out;
    }

    private static synchronized Object cardList(User u) {
        List<Object> out = new ArrayList<>();
        for (Card c : userCards(u)) {
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("bank_name", c.bankName);
            m.put("bank_code", c.cardNo);
            m.put("true_name", c.trueName);
            m.put("mobile", c.mobile);
            m.put("bank_card_id", c.id);
            m.put("id_number", c.idNumber);
            m.put("card_img", c.img);
            out.add(m);
        }
        return out;
    }

    // ---- pay gateways (billing, not rebuilt) ----

    /** The user's own order that is still to be paid (called outside the Wallet lock). */
    private static Shop.Order payableOrder(User u, int orderId) throws Fail {
        Shop.Order o = Shop.order(orderId);
        if (o == null || o.userId != u.id || o.deleted) throw new Fail(1, "订单不存在");
        if (o.status != 10) throw new Fail(1, o.status == 100 ? "订单已支付" : "该订单无需支付");
        return o;
    }

    private static synchronized Object wechatUnify(Req r, User u, Shop.Order o) {
        Trade t = new Trade();
        t.orderId = o.id;
        t.userId = u.id;
        t.gold = r.i("is_gold", 0) == 1;
        String outTradeNo = "STUB" + System.currentTimeMillis() + hex(4);
        trades.put(outTradeNo, t);
        Map<String, Object> d = new LinkedHashMap<>();
        d.put("out_trade_no", outTradeNo);
        d.put("appid", APP_ID);
        d.put("partnerid", PARTNER_ID);
        // The prepay id is random hex and is not issued by the WeChat Pay unified order API, so
        // WeChat has no prepay order behind it for the app's payment call to open.
        d.put("prepayid", "wx" + hex(14));
        d.put("noncestr", hex(16));
        d.put("timestamp", String.valueOf(System.currentTimeMillis() / 1000));
        d.put("package", "Sign=WXPay");
        StringBuilder sb = new StringBuilder();
        for (Map.Entry<String, Object> e : d.entrySet()) sb.append(e.getKey()).append('=').append(e.getValue()).append('&');
        // The sign is an uppercase MD5 over every field in insertion order, out_trade_no included,
        // followed by a fixed key. WeChat Pay signs only the app-pay fields, sorted by name, with
        // the merchant's API key, so WeChat would reject this sign.
        d.put("sign", md5(sb.append("key=stand-in").toString()));
        return d;
    }

    private static synchronized Object wechatQuery(Req r, User u) throws Fail {
        Trade t = trades.get(r.p("out_trade_no"));
        if (t == null || t.userId != u.id) throw new Fail(1, "交易不存在");
        if (!t.paid) throw new Fail(1, "未支付");
        return StubServer.ok("支付成功", null);
    }

    /** Test hook: WeChat reports the trade paid; the order is then paid too. */
    public static void markTradePaid(String outTradeNo) {
        Trade t;
        synchronized (Wallet.class) {
            t = trades.get(outTradeNo);
            if (t == null) throw new IllegalArgumentException("unknown trade " + outTradeNo);
            if (t.paid) return;
            t.paid = true;
        }
        Shop.markPaid(t.orderId, t.gold);
    }

    private static synchronized Object cardPaySend(Req r, User u, Shop.Order o) throws Fail {
        Card c = cards.get(r.i("bank_id", 0));
        if (c == null || c.userId != u.id) throw new Fail(1, "请选择已绑定的银行卡");
        if (!c.trueName.equals(trim(r.p("card_name"))) || !c.idNumber.equalsIgnoreCase(trim(r.p("card_idno")))
                || !c.mobile.equals(trim(r.p("card_phone")))) {
            throw new Fail(1, "银行卡信息不一致");
        }
        CardTrade t = new CardTrade();
        t.userId = u.id;
        t.cardId = c.id;
        t.code = String.format("%06d", random.nextInt(1000000));
        cardTrades.put(o.id, t);
        System.out.println("[stub sms] card payment code for order " + o.id + " to " + c.mobile + ": " + t.code);
        return StubServer.ok("验证码已发送", null);
    }

    private static Object cardPayConfirm(Req r) throws Fail {
        User u = r.user();
        int orderId = r.i("order_id", 0);
        boolean gold = r.i("is_gold", 0) == 1;
        payableOrder(u, orderId);
        synchronized (Wallet.class) {
            CardTrade t = cardTrades.get(orderId);
            if (t == null || t.userId != u.id) throw new Fail(1, "请先获取验证码");
            if (!t.code.equals(trim(r.p("trade_code")))) throw new Fail(1, "验证码错误");
            if (!cardPaymentsApproved) throw new Fail(1, "支付处理中");
            cardTrades.remove(orderId);
        }
        Shop.markPaid(orderId, gold);
        return StubServer.ok("支付成功", null);
    }

    /** Test hook: the code last sent for a card payment of this order, or null. */
    public static synchronized String lastTradeCode(int orderId) {
        CardTrade t = cardTrades.get(orderId);
        return t == null ? null : t.code;
    }

    /** Test hook: whether the card gateway approves payments whose code is right (default false). */
    public static synchronized void approveCardPayments(boolean approve) {
        cardPaymentsApproved = approve;
    }

    private static String hex(int bytes) {
        byte[] b = new byte[bytes];
        random.nextBytes(b);
        StringBuilder sb = new StringBuilder();
        for (byte x : b) sb.append(String.format("%02x", x));
        return sb.toString();
    }

    private static String md5(String s) {
        try {
            StringBuilder sb = new StringBuilder();
            for (byte x : MessageDigest.getInstance("MD5").digest(s.getBytes("UTF-8"))) sb.append(String.format("%02X", x));
            return sb.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
