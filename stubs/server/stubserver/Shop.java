// Stand-in for the app's server: the gold mall, addresses and regions, and ALL orders (goods and report interpretation).
package stubserver;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import static stubserver.StubServer.map;

/**
 * Order statuses: 10 unpaid, 20 to ship, 30 shipped, 100 done.
 * Shipping rule: a goods order (20) ships on its second order/detail read (the first detail view
 * still shows it waiting); order/list never changes a status. Test hook: ship(orderId).
 */
public final class Shop {
    static final long REPORT_PRICE_CENTS = 2990;
    /** At most this much gold pays part of a report order (GOLD_PER_YUAN gold = 1 yuan). */
    static final int MAX_GOLD_DEDUCT = 1000;
    static final int PAGE_SIZE = 6;
    static final int SHIP_AFTER_DETAIL_READS = 1;

    public static class Order {
        public int id, type, reportId, goodsId, addressId, userId, status;
        /** Goods: gold paid; report: gold used when paid. */
        public int goldCount;
        public long priceCents, paidCents;
        public String orderNo, createdAt, goodsName, goodsImage;
        public String expressCompany = "", expressNumber = "", expressTime = "";
        public boolean deleted;
        Address address;
        int detailReads;
        final List<Map<String, Object>> track = new ArrayList<>();
    }

    static final class Goods {
        int id, type, maxGold, stock, rgb;
        String name;
    }

    static final class Address {
        int id, userId;
        String name, mobile, address, province, city, area;

        String titles() {
            return province + " " + city + " " + area;
        }
    }

    private static final Map<Integer, Order> orders = new ConcurrentHashMap<>();
    private static final Map<Integer, Goods> goods = new LinkedHashMap<>();
    private static final Map<Integer, Address> addresses = new LinkedHashMap<>();
    /** Region tree: parent id (0 = top) -> children {id, name}. */
    private static final Map<Integer, List<Object[]>> regions = new LinkedHashMap<>();
    private static int nextOrderId = 1, nextAddressId = 1;

    static {
        String[] names = {"电子体温计", "运动跳绳", "运动毛巾", "运动水杯", "保温杯", "瑜伽垫", "按摩枕", "体脂秤",
                "运动手环", "电子血压计", "血糖仪", "颈椎按摩仪"};
        int[] gold = {100, 150, 200, 300, 600, 800, 2500, 3000, 4000, 5000, 4500, 6000};
        int[] stock = {50, 40, 30, 20, 0, 10, 8, 6, 5, 5, 4, 3};
        for (int i = 0; i < names.length; i++) {
            Goods g = new Goods();
            g.id = i + 1;
            g.type = 1;
            g.name = names[i];
            g.maxGold = gold[i];
            g.stock = stock[i];
            g.rgb = 0x304050 + i * 0x0A1410;
            goods.put(g.id, g);
        }
        region(0, 44, "广东省");
        region(44, 4403, "深圳市", 440305, "南山区", 440304, "福田区", 440306, "宝安区");
        region(44, 4401, "广州市", 440106, "天河区", 440104, "越秀区");
        region(44, 4404, "珠海市", 440402, "香洲区", 440403, "斗门区");
        region(0, 33, "浙江省");
        region(33, 3301, "杭州市", 330106, "西湖区", 330102, "上城区");
        region(33, 3302, "宁波市", 330203, "海曙区", 330212, "鄞州区");
        region(0, 32, "江苏省");
        region(32, 3201, "南京市", 320102, "玄武区", 320106, "鼓楼区");
        region(32, 3205, "苏州市", 320508, "姑苏区", 320506, "吴中区", 320507, "相城区");
    }

    /** Adds region id under parent, then its children given as id, name pairs. */
    private static void region(int parent, int id, String name, Object... children) {
        if (!regions.containsKey(parent)) regions.put(parent, new ArrayList<Object[]>());
        regions.get(parent).add(new Object[]{id, name});
        for (int i = 0; i < children.length; i += 2) region(id, (Integer) children[i], (String) children[i + 1]);
    }

    private Shop() {
    }

    static void register(StubServer s) {
        s.route("goods/list", r -> goodsList(r.i("type", 1), r.i("page", 1)));
        s.route("goods/detail", Shop::goodsDetail);
        s.route("goods/page", Shop::goodsPage);
        s.route("order/exchange", r -> exchange(r.user(), r.i("goods_id", 0), r.i("address_id", 0)));
        s.route("address_list", r -> addressList(r.user()));
        s.route("address_save", Shop::addressSave);
        s.route("address_del", r -> addressDel(r.user(), r.i("address_id", 0)));
        s.route("province", r -> regionList(0));
        s.route("area", r -> regionList(r.i("area_id", -1)));
        s.route("order/list", r -> orderList(r.user(), r.i("status", 0)));
        s.route("order/detail", r -> orderDetail(r.user(), r.i("order_id", 0)));
        s.route("report/generate_order", Shop::generateOrder);
        s.route("order/confirm", r -> confirm(r.user(), r.i("order_id", 0)));
        s.route("order/delete", r -> delete(r.user(), r.i("order_id", 0)));
        s.route("order/express_query", r -> express(r.user(), r.i("order_id", 0)));
    }

    private static String goodsImg(Goods g) {
        return StubServer.image("goods" + g.id, g.rgb);
    }

    // ---- orders, used by Wallet ----

    public static Order order(int id) {
        return orders.get(id);
    }

    private static Order newOrder(User u, int type, int status) {
        Order o = new Order();
        o.id = nextOrderId++;
        o.type = type;
        o.userId = u.id;
        o.status = status;
        o.createdAt = Sport.now();
        o.orderNo = "YL" + o.createdAt.substring(0, 10).replace("-", "") + String.format("%06d", o.id);
        orders.put(o.id, o);
        return o;
    }

    /** The one interpretation order of the user's report (created unpaid); null when the report is not theirs. */
    public static Order reportOrder(User u, int reportId) {
        Reports.Report rep = Reports.find(reportId);
        if (rep == null || rep.userId != u.id) return null;
        synchronized (Sport.LOCK) {
            for (Order o : orders.values()) {
                if (o.type == 1 && o.reportId == reportId) return o;
            }
            Order o = newOrder(u, 1, rep.status == 2 ? 100 : 10);
            o.reportId = reportId;
            o.priceCents = REPORT_PRICE_CENTS;
            o.paidCents = REPORT_PRICE_CENTS;
            o.goodsName = rep.title == null || rep.title.isEmpty() ? "体检报告解读" : rep.title + "解读";
            o.goodsImage = StubServer.image("report", 0x4A90E2);
            return o;
        }
    }

    /** Gold the user can put towards this order now. */
    private static int usableGold(Order o) {
        User u = Accounts.byId(o.userId);
        int max = (int) Math.min(MAX_GOLD_DEDUCT, o.priceCents * Sport.GOLD_PER_YUAN / 100);
        return u == null ? 0 : Math.min(Sport.gold(u), max);
    }

    private static long goldCents(int gold) {
        return gold * 100L / Sport.GOLD_PER_YUAN;
    }

    public static String payPrice(Order o, boolean useGold) {
        synchronized (Sport.LOCK) {
            return Sport.yuan(o.priceCents - (useGold && o.type == 1 ? goldCents(usableGold(o)) : 0));
        }
    }

    /** The order is paid: done (100), usable gold spent when useGold, the report unlocked. */
    public static void markPaid(int orderId, boolean useGold) {
        Order o = orders.get(orderId);
        if (o == null) return;
        synchronized (Sport.LOCK) {
            if (o.status == 100) return;
            int g = useGold && o.type == 1 ? usableGold(o) : 0;
            if (g > 0 && Sport.spendGold(Accounts.byId(o.userId), g, "报告解读抵扣")) {
                o.goldCount = g;
            }
            o.paidCents = o.priceCents - goldCents(o.goldCount);
            o.status = 100;
        }
        if (o.type == 1) Reports.markPaid(o.reportId);
    }

    /** Test hook: a goods order waiting to ship (20) ships now. */
    public static void ship(int orderId) {
        synchronized (Sport.LOCK) {
            Order o = orders.get(orderId);
            if (o != null && o.type == 2 && o.status == 20) ship(o);
        }
    }

    private static void ship(Order o) {
        o.status = 30;
        o.expressCompany = "顺丰速运";
        o.expressNumber = "SF" + (1300000000L + o.id * 7919L);
        o.expressTime = Sport.now();
        o.track.add(0, map("context", "商家已发货，顺丰速运已揽收，正发往" + o.address.city, "time", o.expressTime));
    }

    private static String statusText(Order o) {
        switch (o.status) {
            case 10:
                return "待付款";
            case 20:
                return "待发货";
            case 30:
                return "已发货";
            default:
                return o.type == 1 ? "已完成" : "交易完成";
        }
    }

    /** The user's own, not deleted order. */
    private static Order own(User u, int id) throws Fail {
        Order o = orders.get(id);
        if (o == null || o.userId != u.id || o.deleted) throw new Fail(1, "订单不存在", map("order_info", map("order_id", id)));
        return o;
    }

    // ---- goods ----

    private static Object goodsList(int type, int page) {
        synchronized (Sport.LOCK) {
            List<Object> out = new ArrayList<>();
            List<Goods> all = new ArrayList<>();
            for (Goods g : goods.values()) {
                if (g.type == type) all.add(g);
            }
            for (int i = (Math.max(page, 1) - 1) * PAGE_SIZE; i < all.size() && out.size() < PAGE_SIZE; i++) {
                Goods g = all.get(i);
                out.add(map("id", g.id, "name", g.name, "goods_img", goodsImg(g), "max_gold", g.maxGold, "stock", g.stock));
            }
            return out;
        }
    }

    private static Object goodsDetail(Req r) throws Fail {
        User u;
        try {
            u = r.user();
        } catch (Fail f) {
            u = null;
        }
        synchronized (Sport.LOCK) {
            Goods g = goods.get(r.i("goods_id", 0));
            if (g == null) throw new Fail(1, "商品不存在");
            boolean can = u != null && Sport.gold(u) >= g.maxGold && g.stock > 0;
            return map("is_can_exchange", can ? 1 : 0,
                    "goods_url", StubServer.current().baseUrl() + "goods/page?goods_id=" + g.id,
                    "goods_info", map("id", g.id, "title", g.name, "goods_img", goodsImg(g), "max_gold", g.maxGold));
        }
    }

    private static Object goodsPage(Req r) {
        synchronized (Sport.LOCK) {
            Goods g = goods.get(r.i("goods_id", 0));
            if (g == null) return StubServer.html("商品不存在", "");
            return StubServer.html(g.name, "<img src=\"" + goodsImg(g) + "\" width=\"200\"><p>兑换所需："
                    + g.maxGold + "金币</p><p>库存：" + g.stock + "</p><p>全国包邮，兑换后由商家发货。</p>");
        }
    }

    private static Object exchange(User u, int goodsId, int addressId) throws Fail {
        synchronized (Sport.LOCK) {
            Goods g = goods.get(goodsId);
            Address a = addresses.get(addressId);
            if (g == null) throw new Fail(1, "商品不存在");
            if (a == null || a.userId != u.id) throw new Fail(1, "请选择收货地址");
            if (g.stock <= 0) throw new Fail(1, "商品已兑完");
            if (!Sport.spendGold(u, g.maxGold, "兑换" + g.name)) throw new Fail(1, "金币不足");
            g.stock--;
            Order o = newOrder(u, 2, 20);
            o.goodsId = g.id;
            o.addressId = a.id;
            o.address = a;
            o.goldCount = g.maxGold;
            o.goodsName = g.name;
            o.goodsImage = goodsImg(g);
            return StubServer.ok("兑换成功", null);
        }
    }

    // ---- addresses and regions ----

    private static Object addressList(User u) {
        synchronized (Sport.LOCK) {
            List<Object> out = new ArrayList<>();
            for (Address a : addresses.values()) {
                if (a.userId == u.id) {
                    out.add(map("address_id", a.id, "titles", a.titles(), "address", a.address, "user_name", a.name,
                            "user_phone", a.mobile));
                }
            }
            return out;
        }
    }

    private static Object addressSave(Req r) throws Fail {
        User u = r.user();
        for (String k : new String[]{"name", "mobile", "province_id", "city_id", "area_id", "address", "province", "city", "area"}) {
            if (r.p(k) == null || r.p(k).trim().isEmpty()) throw new Fail(1, "请填写完整的收货信息");
        }
        synchronized (Sport.LOCK) {
            Address a = new Address();
            a.id = nextAddressId++;
            a.userId = u.id;
            a.name = r.p("name").trim();
            a.mobile = r.p("mobile").trim();
            a.address = r.p("address").trim();
            a.province = r.p("province").trim();
            a.city = r.p("city").trim();
            a.area = r.p("area").trim();
            addresses.put(a.id, a);
            return StubServer.ok("保存成功", null);
        }
    }

    private static Object addressDel(User u, int id) throws Fail {
        synchronized (Sport.LOCK) {
            Address a = addresses.get(id);
            if (a == null || a.userId != u.id) throw new Fail(1, "地址不存在");
            addresses.remove(id);
            return StubServer.ok("删除成功", null);
        }
    }

    private static Object regionList(int parent) {
        List<Object> out = new ArrayList<>();
        if (regions.containsKey(parent)) {
            for (Object[] c : regions.get(parent)) out.add(map("area_name", c[1], "id", c[0]));
        }
        return out;
    }

    // ---- order screens ----

    private static Object orderList(User u, int status) {
        synchronized (Sport.LOCK) {
            List<Object> out = new ArrayList<>();
            for (Order o : orders.values()) {
                if (o.userId != u.id || o.deleted || (status != 0 && o.status != status)) continue;
                out.add(0, map("id", o.id, "type", o.type, "status", o.status, "status_text", statusText(o),
                        "created_at", o.createdAt, "goods_image", o.goodsImage, "goods_name", o.goodsName, "goods_num", 1,
                        "total_price", o.type == 1 ? Sport.yuan(o.priceCents) : String.valueOf(o.goldCount),
                        "gold_count", o.goldCount));
            }
            return map("order_list", out);
        }
    }

    private static Object orderDetail(User u, int id) throws Fail {
        synchronized (Sport.LOCK) {
            Order o = own(u, id);
            if (o.type == 1) return reportView(o);
            if (o.status == 20 && ++o.detailReads > SHIP_AFTER_DETAIL_READS) ship(o);
            Address a = o.address;
            return map("order_info", map("titles", a.titles(), "address", a.address, "name", a.name, "mobile", a.mobile,
                    "goods_image", o.goodsImage, "goods_num", 1, "goods_name", o.goodsName,
                    "total_price", String.valueOf(o.goldCount), "status", o.status, "order_no", o.orderNo,
                    "created_at", o.createdAt, "post_fee", "0.00", "express_time", o.expressTime,
                    "express_company", o.expressCompany, "express_number", o.expressNumber));
        }
    }

    /** OrderInfoBeans data of a report order: unpaid ones offer the gold deduction, paid ones show what was paid. */
    private static Object reportView(Order o) {
        boolean paid = o.status == 100;
        int g = paid ? o.goldCount : usableGold(o);
        long pay = paid ? o.paidCents : o.priceCents - goldCents(g);
        List<Object> pays = new ArrayList<>();
        pays.add(map("image", StubServer.image("pay_weixin", 0x1AAD19), "text", "微信支付", "is_default", "1", "type", "weixin"));
        pays.add(map("image", StubServer.image("pay_bank", 0xE94B3C), "text", "银行卡支付", "is_default", "0", "type", "bank"));
        pays.add(map("image", StubServer.image("pay_alipay", 0x1677FF), "text", "支付宝支付", "is_default", "0", "type", "alipay"));
        return map("order_info", map("order_id", o.id, "total_price", Sport.yuan(o.priceCents), "pay_money", Sport.yuan(pay),
                "is_show_gold", !paid && g > 0 ? "1" : "0", "title", "报告解读服务",
                "desc", "专业医生解读您的报告，付款后即可查看解读结果", "goods_name", o.goodsName,
                "order_time", o.createdAt, "order_no", o.orderNo,
                "deduction_text", paid ? "-¥" + Sport.yuan(goldCents(g)) : "可用" + g + "金币抵扣" + Sport.yuan(goldCents(g)) + "元",
                "pay_text", "金币抵扣" + Sport.yuan(goldCents(g)) + "元"), "pay_list", pays);
    }

    private static Object generateOrder(Req r) throws Fail {
        User u = r.user();
        int reportId = r.i("report_id", 0);
        Reports.Report rep = Reports.find(reportId);
        Object empty = map("order_info", map("order_id", 0));
        if (rep == null || rep.userId != u.id) throw new Fail(1, "报告不存在", empty);
        if (rep.status == 0) throw new Fail(1, "报告解读中，请稍后", empty);
        Order o = reportOrder(u, reportId);
        synchronized (Sport.LOCK) {
            return reportView(o);
        }
    }

    private static Object confirm(User u, int id) throws Fail {
        synchronized (Sport.LOCK) {
            Order o = own(u, id);
            if (o.type != 2 || o.status != 30) throw new Fail(1, o.status == 100 ? "订单已完成" : "订单尚未发货，不能确认收货");
            o.status = 100;
            o.track.add(0, map("context", "快件已签收，签收人：" + o.address.name, "time", Sport.now()));
            return StubServer.ok("已确认收货", null);
        }
    }

    private static Object delete(User u, int id) throws Fail {
        synchronized (Sport.LOCK) {
            Order o = own(u, id);
            if (o.status != 100) throw new Fail(1, "只能删除已完成的订单");
            o.deleted = true;
            return StubServer.ok("删除成功", null);
        }
    }

    private static Object express(User u, int id) throws Fail {
        synchronized (Sport.LOCK) {
            Order o = own(u, id);
            if (o.type != 2 || o.status < 30) throw new Fail(1, "订单尚未发货");
            Address a = o.address;
            return map("titles", a.titles(), "address", a.address, "name", a.name, "mobile", a.mobile,
                    "express_company", o.expressCompany, "express_number", o.expressNumber,
                    "list", new ArrayList<>(o.track));
        }
    }
}
