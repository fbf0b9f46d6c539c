// Stand-in for the app's server: report home page, report upload/list/detail/reading, feedback, health records.
package stubserver;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import static stubserver.StubServer.map;

public final class Reports {
    /** Report ids start high so they never meet order ids (report/response may be given either). */
    private static int nextId = 80001;
    private static final Map<Integer, Report> REPORTS = new LinkedHashMap<>();
    private static final List<Map<String, Object>> FEEDBACKS = new ArrayList<>();
    private static final List<Rec> RECORDS = new ArrayList<>();

    /** Seed doctors: name, title, department, introduction. */
    private static final String[][] DOCTORS = {
            {"王建国", "主任医师", "心血管内科", "从事心血管内科临床工作三十年，擅长高血压、冠心病的诊治与体检报告解读。"},
            {"李秀梅", "副主任医师", "内分泌科", "擅长糖尿病、甲状腺疾病及代谢综合征的诊治，重视生活方式干预。"},
            {"张伟", "主治医师", "全科医学科", "擅长常见病、慢性病的综合管理，以及血常规、生化等检验报告的解读。"}};
    private static final String[][] ARTICLES = {
            {"体检报告怎么看", "拿到体检报告先看结论页，再看标有↑↓的指标；单次轻度异常不必紧张，可请医生结合病史解读。"},
            {"高血压的日常管理", "每天固定时间测量血压并记录，少盐饮食、规律运动、按时服药，血压持续高于140/90应就医。"},
            {"每天走多少步合适", "成年人每天6000到10000步为宜，循序渐进，运动前后注意热身与拉伸。"}};
    private static final String[] KINDS = {"血压", "血糖", "体重", "体脂"};
    private static final String[] HINTS = {"记录您的血压", "记录您的血糖", "记录体重与BMI", "记录您的体脂率"};

/** One uploaded medical report and, once read, the doctor's reading. */
        public static final class Report {
        /** 0 being read, 1 read and unpaid, 2 paid (reading visible). */
        public int id, userId, status;
        public String username, gender, date, hospital, remark, mobile, title, createdAt;
        /** URLs of the stored photos. */
        public final List<String> images = new ArrayList<>();
        /** Index into the stand-in's doctor list. */
        public int doctor;
        public String diagnosis, analysis, advice;
        /** True once a report/list answer showed it with status 0. */
        boolean listedUnread;
    }

    /** One health record (report/manage_add). */
    private static final class Rec {
        int userId, type;
        boolean abnormal;
        String content, statusText, date;
    }

    private Reports() {
    }

    static void register(StubServer s) {
        s.route("report/index", Reports::index);
        s.route("report/inform", r -> map("title", "风险提示", "content", "报告解读由执业医生根据您上传的资料给出，仅供参考，"
                + "不能替代面诊。如有胸痛、呼吸困难等紧急情况，请立即就医或拨打120。请确保上传的报告清晰完整、信息真实。"));
        s.route("report/upload", Reports::upload);
        s.route("report/list", r -> list(r.user()));
        s.route("report/detail", Reports::detail);
        s.route("report/response", Reports::response);
        s.route("report/manage_list", Reports::manageList);
        s.route("report/manage_add", Reports::manageAdd);
        s.route("page/article/", r -> {
            String[] a = ARTICLES[pick(r.path(), ARTICLES.length)];
            return StubServer.html(a[0], "<p>" + a[1] + "</p>");
        });
        s.route("page/doctor/", r -> {
            String[] d = DOCTORS[pick(r.path(), DOCTORS.length)];
            return StubServer.html(d[0] + " " + d[1], "<p>" + d[2] + "</p><p>" + d[3] + "</p>");
        });
    }

    public static synchronized Report find(int id) {
        return REPORTS.get(id);
    }

    /** Payment done: the reading becomes visible (status 2). */
    public static synchronized void markPaid(int reportId) {
        Report p = REPORTS.get(reportId);
        if (p != null) {
            read(p);
            p.status = 2;
        }
    }

    /** Test hook: every feedback received {user_id, feed_message, contact, images}. */
    public static synchronized List<Map<String, Object>> feedbacks() {
        return new ArrayList<>(FEEDBACKS);
    }

    private static int pick(String path, int n) {
        try {
            int i = Integer.parseInt(path.substring(path.lastIndexOf('/') + 1));
            return i >= 0 && i < n ? i : 0;
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date());
    }

    private static Object index(Req r) {
        String base = StubServer.current().baseUrl();
        User u;
        try {
            u = r.user();
        } catch (Fail f) {
            u = null;
        }
        List<Object> top = new ArrayList<>();
        List<Object> center = new ArrayList<>();
        int[] colors = {0x98C6FF, 0x7ED3B2, 0xFFB877};
        for (int i = 0; i < ARTICLES.length; i++) {
            Map<String, Object> b = map("image_url", StubServer.image("banner" + i, colors[i]), "type", i == 2 ? 3 : 2,
                    "desc", ARTICLES[i][0], "link", base + "page/article/" + i);
            (i < 2 ? top : center).add(b);
        }
        List<Object> tiles = Arrays.<Object>asList(
                map("image", StubServer.image("upload", 0x5B9BFF), "name", "上传报告"),
                map("image", StubServer.image("manage", 0x4CC38A), "name", "报告管理"));
        List<Object> health = new ArrayList<>();
        int[] hc = {0xFF7A7A, 0xFFA94D, 0x6CC6FF, 0xB38CFF};
        for (int t = 1; t <= 4; t++) {
            Rec last = u == null ? null : latest(u.id, t);
            health.add(map("type", "" + t, "image", StubServer.image("health" + t, hc[t - 1]), "name", KINDS[t - 1],
                    "content", last == null ? HINTS[t - 1] : last.content, "status_text", last == null ? "未记录" : last.statusText));
        }
        List<Object> docs = new ArrayList<>();
        for (int i = 0; i < DOCTORS.length; i++) {
            docs.add(map("head_ico", StubServer.image("doctor" + i, 0x8FB8E8), "name", DOCTORS[i][0],
                    "title", DOCTORS[i][1] + " " + DOCTORS[i][2], "h5_url", base + "page/doctor/" + i));
        }
        return map("top_banner", top, "center_banner", center, "report", map("list", tiles),
                "health_manage", map("title", "健康管理", "list", health), "docter", map("title", "名医解读", "list", docs));
    }

    private static Object upload(Req r) throws Fail {
        User u = r.user();
        List<String> urls = new ArrayList<>();
        for (Req.Upload f : r.files().values()) {
            if (f.bytes.length > 0) {
                urls.add(StubServer.store(f.bytes, StubServer.ext(f.filename)));
            }
        }
        if (r.has("feed_message")) {
            String msg = r.p("feed_message").trim();
            if (msg.isEmpty()) {
                throw new Fail(1, "请填写反馈内容");
            }
            synchronized (Reports.class) {
                FEEDBACKS.add(map("user_id", u.id, "feed_message", msg, "contact", r.p("contact"), "images", urls,
                        "created_at", now()));
            }
            return StubServer.ok("反馈成功", null);
        }
        String[][] need = {{"username", "请填写姓名"}, {"gender", "请选择性别"}, {"date", "请选择检查日期"},
                {"hospital", "请填写医院"}, {"mobile", "请填写手机号"}};
        for (String[] n : need) {
            if (r.p(n[0]) == null || r.p(n[0]).trim().isEmpty()) {
                throw new Fail(1, n[1]);
            }
        }
        if (!r.p("mobile").trim().matches("1\\d{10}")) {
            throw new Fail(1, "请输入正确的手机号");
        }
        if (urls.isEmpty()) {
            throw new Fail(1, "请上传报告照片");
        }
        if (urls.size() > 12) {
            throw new Fail(1, "最多上传12张照片");
        }
        synchronized (Reports.class) {
            Report p = new Report();
            p.id = nextId++;
            p.userId = u.id;
            p.username = r.p("username").trim();
            p.gender = r.p("gender").trim();
            p.date = r.p("date").trim();
            p.hospital = r.p("hospital").trim();
            p.mobile = r.p("mobile").trim();
            p.remark = r.p("remark") == null ? "" : r.p("remark").trim();
            p.title = p.hospital + "检查报告";
            p.createdAt = now();
            p.doctor = p.id % DOCTORS.length;
            p.images.addAll(urls);
            REPORTS.put(p.id, p);
            return StubServer.ok("上传成功", map("id", p.id));
        }
    }

    /** The rule: a report listed with status 0 is read by the doctor before the next list answer (0 -> 1). */
    private static synchronized Object list(User u) {
        List<Object> out = new ArrayList<>();
        List<Report> mine = new ArrayList<>();
        for (Report p : REPORTS.values()) {
            if (p.userId == u.id) {
                mine.add(p);
            }
        }
        Collections.reverse(mine);
        for (Report p : mine) {
            if (p.status == 0 && p.listedUnread) {
                read(p);
            }
            p.listedUnread |= p.status == 0;
            String[] d = DOCTORS[p.doctor];
            out.add(map("id", p.id, "status", p.status, "status_text", p.status == 0 ? "解读中" : p.status == 1 ? "待支付" : "查看报告",
                    "head_ico", StubServer.image("doctor" + p.doctor, 0x8FB8E8), "name", d[0], "title", d[1] + " " + d[2],
                    "remark", p.remark, "created_at", p.createdAt));
        }
        return out;
    }

    /** The doctor writes the reading from the report's own fields. */
    private static void read(Report p) {
        if (p.status != 0) {
            return;
        }
        String who = p.username + "（" + p.gender + "）";
        p.diagnosis = who + "于" + p.date + "在" + p.hospital + "所做检查的报告共" + p.images.size()
                + "页，已逐项核对，未见需紧急处理的危急值。";
        p.analysis = (p.remark.isEmpty() ? "您未填写症状说明，" : "结合您的说明“" + p.remark + "”，")
                + "报告中的异常项多为轻度偏离参考范围，需结合既往结果动态观察。";
        p.advice = "保持规律作息与均衡饮食，适量运动；建议三个月后在" + p.hospital + "复查相关项目，如有不适及时就诊。";
        p.status = 1;
    }

    private static Report mine(User u, int id) throws Fail {
        Report p = find(id);
        if (p == null || p.userId != u.id) {
            throw new Fail(1, "报告不存在");
        }
        return p;
    }

    private static Object detail(Req r) throws Fail {
        Report p = mine(r.user(), r.i("id", 0));
        synchronized (Reports.class) {
            return map("id", p.id, "status", p.status, "username", p.username, "date", p.date, "gender", p.gender,
                    "hospital", p.hospital, "mobile", p.mobile, "remark", p.remark,
                    "original_items", new ArrayList<>(p.images), "thumb_items", new ArrayList<>(p.images));
        }
    }

    /** Asked with a report id or (ReprotFinishActivity, PaySucceedActivity) the id of its type-1 order. */
    private static Object response(Req r) throws Fail {
        User u = r.user();
        int id = r.i("id", 0);
        if (find(id) == null && Shop.order(id) != null && Shop.order(id).type == 1 && Shop.order(id).userId == u.id) {
            id = Shop.order(id).reportId;
        }
        Report p = mine(u, id);
        synchronized (Reports.class) {
            if (p.status == 0) {
                throw new Fail(1, "医生正在解读中，请稍后查看");
            }
            if (p.status == 1) {
                throw new Fail(1, "请先支付解读费用");
            }
            String[] d = DOCTORS[p.doctor];
            return map("docter_ico", StubServer.image("doctor" + p.doctor, 0x8FB8E8), "docter_name", d[0],
                    "docter_title", d[1] + " " + d[2], "diagnosis", p.diagnosis, "analysis", p.analysis, "advice", p.advice,
                    "docter_h5_url", StubServer.current().baseUrl() + "page/doctor/" + p.doctor);
        }
    }

    private static synchronized Rec latest(int userId, int type) {
        for (int i = RECORDS.size() - 1; i >= 0; i--) {
            Rec c = RECORDS.get(i);
            if (c.userId == userId && c.type == type) {
                return c;
            }
        }
        return null;
    }

    private static Object manageList(Req r) throws Fail {
        User u = r.user();
        int type = r.i("type", 0);
        String[] ym = r.p("month") == null ? new String[0] : r.p("month").trim().split("-");
        if (type < 1 || type > 4) {
            throw new Fail(1, "类型错误");
        }
        if (ym.length != 2 || !ym[0].matches("\\d{4}") || !ym[1].matches("\\d{1,2}")) {
            throw new Fail(1, "月份格式错误");
        }
        String prefix = ym[0] + "-" + (ym[1].length() == 1 ? "0" + ym[1] : ym[1]) + "-";
        List<Object> out = new ArrayList<>();
        synchronized (Reports.class) {
            for (int i = RECORDS.size() - 1; i >= 0; i--) {
                Rec c = RECORDS.get(i);
                if (c.userId == u.id && c.type == type && c.date.startsWith(prefix)) {
                    out.add(map("content", c.content, "status_text", c.statusText, "date", c.date, "type", c.abnormal ? 1 : 0));
                }
            }
        }
        return out;
    }

    private static Object manageAdd(Req r) throws Fail {
        User u = r.user();
        int type = r.i("type", 0);
        String raw = r.p("content") == null ? "" : r.p("content").trim();
        String[] v = raw.split("/");
        Rec c = new Rec();
        c.userId = u.id;
        c.type = type;
        c.date = now();
        try {
            if (type == 1 && v.length == 3) {
                int high = num(v[0], 30, 250), low = num(v[1], 30, 250), heart = num(v[2], 20, 250);
                c.statusText = high >= 140 || low >= 90 ? "偏高" : high < 90 || low < 60 ? "偏低"
                        : heart > 100 ? "心率偏快" : heart < 60 ? "心率偏慢" : "正常";
                c.content = high + "/" + low + "mmHg 心率" + heart;
            } else if (type == 2 && v.length == 3 && !v[0].isEmpty()) {
                double g = num(v[1], 0, 40) + num(v[2], 0, 9) / 10.0;
                double top = v[0].contains("后") ? 7.8 : 6.1;
                c.statusText = g < 3.9 ? "偏低" : g > top ? "偏高" : "正常";
                c.content = v[0] + " " + g + "mmol/L";
            } else if (type == 3 && v.length == 2) {
                int kg = num(v[0], 20, 300), cm = num(v[1], 100, 250);
                double bmi = Math.round(kg * 100000.0 / (cm * cm)) / 10.0;
                c.statusText = bmi < 18.5 ? "偏瘦" : bmi < 24 ? "正常" : bmi < 28 ? "超重" : "肥胖";
                c.content = kg + "kg " + cm + "cm BMI " + bmi;
            } else if (type == 4 && v.length == 1) {
                int fat = num(v[0], 1, 100);
                boolean woman = "女".equals(u.gender);
                int lowest = woman ? 20 : 10, highest = woman ? 30 : 20;
                c.statusText = fat < lowest ? "偏低" : fat > highest ? "偏高" : "正常";
                c.content = "体脂率 " + fat + "%";
            } else {
                throw new Fail(1, "数据格式错误");
            }
        } catch (NumberFormatException e) {
            throw new Fail(1, "数据格式错误");
        }
        c.abnormal = !c.statusText.equals("正常");
        synchronized (Reports.class) {
            RECORDS.add(c);
        }
        return StubServer.ok("保存成功", null);
    }

    private static int num(String s, int min, int max) {
        int n = Integer.parseInt(s.trim());
        if (n < min || n > max) {
            throw new NumberFormatException(s);
        }
        return n;
    }
}
