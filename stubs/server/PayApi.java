/*
 * Replacement server, payment and analysis area: orders (pay/prePay.json, order/list.json), the
 * data the WeChat and Alipay SDKs take to pay an order (pay/weixinPay.json, pay/alipay.json), the
 * order state (pay/donePay.json) and the analysis of an artwork (artwork/analysis.json).
 * Prices, packages and rules are ArtworkApi's (pay/payPackage.json shows them); a user's points
 * and remaining analyses are the user's "score", "autoSurplus" and "manualSurplus" columns.
 * No payment gateway stands behind this server: an order becomes paid only when the user's points
 * cover it, or when the server's own call markPaid(store, orderId) marks it (what a gateway's
 * notice would do). Only a paid order spends points and adds analyses.
 */
package server;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.security.Signature;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.WeakHashMap;

public class PayApi {

    /** Merchant settings of this server: WeChat app id, merchant id and key; Alipay app id. */
    static final String WX_APP_ID = System.getProperty("server.wxAppId", "wx-local-server");
    static final String WX_MCH_ID = System.getProperty("server.wxMchId", "1900000001");
    static final String WX_KEY = System.getProperty("server.wxKey", "local-server-wechat-key");
    static final String ALI_APP_ID = System.getProperty("server.aliAppId", "2021000000000001");

    /** Status of an order, as the app's PrePayRsp/PayStateRsp read it. */
    static final String WAIT = "1";
    static final String PAYING = "2";
    static final String PAID = "3";

    private static final Map<Store, List<Map<String, Object>>> ORDERS = new WeakHashMap<>();
    private static final SecureRandom RANDOM = new SecureRandom();
    private static KeyPair aliKeys;

    /** The orders of this server, oldest first: {id, userId, type, buyNum, payPackageId, ...}. */
    public static List<Map<String, Object>> orders(Store st) {
        synchronized (ORDERS) {
            return ORDERS.computeIfAbsent(st, k -> Collections.synchronizedList(new ArrayList<>()));
        }
    }

    /**
     * The server's own call that marks an order paid, standing for the payment gateway's notice:
     * the points it uses are spent and the bought analyses added to the user.
     */
    public static void markPaid(Store st, String orderId) {
        synchronized (st) {
            Map<String, Object> o = order(st, orderId);
            if (o == null) {
                throw new IllegalArgumentException("no such order: " + orderId);
            }
            if (!PAID.equals(o.get("status"))) {
                paid(st, o);
            }
        }
    }

    static void register(Server s) {
        Store st = s.store;
        s.route("pay/prePay.json", r -> prePay(st, r));
        s.route("pay/weixinPay.json", r -> {
            Map<String, Object> o = payable(st, r, "10");
            // The prepay id is random hex made here, not one returned by WeChat Pay's unified
            // order call, so it names no order that WeChat knows of.
            if (o.get("prepayId") == null) {
                o.put("prepayId", "wx" + hex(14));
            }
            Map<String, String> p = new TreeMap<>();
            p.put("appid", WX_APP_ID);
            p.put("partnerid", WX_MCH_ID);
            p.put("prepayid", (String) o.get("prepayId"));
            p.put("package", "Sign=WXPay");
            p.put("noncestr", hex(16));
            p.put("timestamp", String.valueOf(System.currentTimeMillis() / 1000));
            StringBuilder sb = new StringBuilder();
            for (Map.Entry<String, String> e : p.entrySet()) {
                sb.append(e.getKey()).append('=').append(e.getValue()).append('&');
            }
            sb.append("key=").append(WX_KEY);
            String sign = toHex(MessageDigest.getInstance("MD5").digest(sb.toString().getBytes(StandardCharsets.UTF_8))).toUpperCase();
            return Server.ok("appid", p.get("appid"), "partnerid", p.get("partnerid"), "prepayid", p.get("prepayid"),
                    "packageName", p.get("package"), "noncestr", p.get("noncestr"), "timestamp", p.get("timestamp"),
                    "sign", sign);
        });
        s.route("pay/alipay.json", r -> {
            Map<String, Object> o = payable(st, r, "20");
            String biz = bizContent(o);
            Map<String, String> p = new TreeMap<>();
            p.put("app_id", ALI_APP_ID);
            p.put("biz_content", biz);
            p.put("charset", "utf-8");
            p.put("format", "json");
            p.put("method", "alipay.trade.app.pay");
            p.put("sign_type", "RSA2");
            p.put("timestamp", Store.now());
            p.put("version", "1.0");
            StringBuilder plain = new StringBuilder();
            StringBuilder body = new StringBuilder();
            for (Map.Entry<String, String> e : p.entrySet()) {
                plain.append(plain.length() == 0 ? "" : "&").append(e.getKey()).append('=').append(e.getValue());
                body.append(body.length() == 0 ? "" : "&").append(e.getKey()).append('=').append(enc(e.getValue()));
            }
            Signature sig = Signature.getInstance("SHA256withRSA");
            // The signing key pair is made in memory on first use, not a merchant key registered
            // with Alipay, so Alipay cannot verify this signature, and the pair changes on every
            // restart.
            sig.initSign(aliKeys().getPrivate());
            sig.update(plain.toString().getBytes(StandardCharsets.UTF_8));
            body.append("&sign=").append(enc(Base64.getEncoder().encodeToString(sig.sign())));
            return Server.ok("body", body.toString());
        });
        s.route("pay/donePay.json", r -> {
            Map<String, Object> o = own(st, r);
            return Server.ok("id", o.get("id"), "status", o.get("status"));
        });
        s.route("order/list.json", r -> {
            String uid = String.valueOf(r.user().get("id"));
            // Pages count from 1; the app's history asks for page 0, read as the first.
            List<Map<String, Object>> mine = new ArrayList<>();
            for (Map<String, Object> o : new ArrayList<>(orders(st))) {
                if (uid.equals(o.get("userId")) && PAID.equals(o.get("status"))) {
                    Map<String, Object> item = new LinkedHashMap<>();
                    item.put("orderId", o.get("id"));
                    item.put("type", o.get("type"));
                    item.put("payType", o.get("payType"));
                    item.put("buyNum", o.get("buyNum"));
                    item.put("amount", o.get("amount"));
                    item.put("score", o.get("score"));
                    item.put("status", o.get("status"));
                    item.put("createdtime", o.get("createdtime"));
                    mine.add(0, item);
                }
            }
            return Server.page(Server.ok(), mine, r);
        });
        s.route("artwork/analysis.json", r -> analyze(st, r));
    }

    /** A new order for a fixed package or a count of analyses; paid at once when points cover it. */
    static Object prePay(Store st, Server.Req r) {
        Map<String, Object> u = r.user();
        int type = r.getInt("type", 0);
        if (type != 1 && type != 2) {
            throw new Server.Fail("1", "未知的分析类型");
        }
        String pkgId = r.get("payPackageId") == null ? "" : r.get("payPackageId");
        int buyNum;
        double discount = 1;
        double total;
        if (!pkgId.isEmpty()) {
            Map<String, Object> pkg = null;
            for (Map<String, Object> p : type == 1 ? ArtworkApi.autoPackages : ArtworkApi.manualPackages) {
                if (pkgId.equals(p.get("id"))) {
                    pkg = p;
                }
            }
            if (pkg == null) {
                throw new Server.Fail("1", "套餐不存在");
            }
            buyNum = (int) ArtworkApi.num(pkg.get("num"));
            total = ArtworkApi.num(pkg.get("price"));
        } else {
            buyNum = r.getInt("buyNum", 0);
            if (buyNum < 1) {
                throw new Server.Fail("1", "购买次数至少为 1");
            }
            for (Map<String, Object> rule : type == 1 ? ArtworkApi.autoRules : ArtworkApi.manualRules) {
                if (buyNum >= ArtworkApi.num(rule.get("min")) && buyNum <= ArtworkApi.num(rule.get("max"))) {
                    discount = ArtworkApi.num(rule.get("discount"));
                    break;
                }
            }
            total = (type == 1 ? ArtworkApi.autoPrice : ArtworkApi.manualPrice) * discount * buyNum;
        }
        total = cents(total);
        // 100 points pay 1 yuan; only points the user has, and no more than the total needs.
        int points = 0;
        int have = (int) ArtworkApi.num(u.get("score"));
        if (r.getInt("useScore", 0) == 1 && have > 0) {
            points = (int) Math.min(have, Math.round(total * 100));
        }
        double amount = cents(total - points / 100.0);

        Map<String, Object> o = new LinkedHashMap<>();
        o.put("id", st.newId());
        o.put("userId", String.valueOf(u.get("id")));
        o.put("type", String.valueOf(type));
        o.put("buyNum", buyNum);
        o.put("payPackageId", pkgId);
        o.put("discount", discount);
        o.put("totalAmount", total);
        o.put("score", points);
        o.put("amount", amount);
        o.put("payType", amount <= 0 ? "00" : "");
        o.put("status", WAIT);
        o.put("createdtime", Store.now());
        orders(st).add(o);
        if (amount <= 0) {
            paid(st, o);
        }
        return Server.ok("id", o.get("id"), "userId", o.get("userId"), "type", type, "buyNum", buyNum,
                "payPackageId", pkgId, "discount", discount, "totalAmount", total, "score", points,
                "scoreAmount", points / 100, "amount", amount,
                "payType", "".equals(o.get("payType")) ? 0 : Integer.parseInt((String) o.get("payType")),
                "status", o.get("status"), "createdtime", o.get("createdtime"));
    }

    /**
     * Uses one remaining analysis of the type on the user's artwork, works the report out of the
     * artwork's drawing record and mood, keeps it (the artwork becomes reported) and answers the
     * artwork.
     */
    static Object analyze(Store st, Server.Req r) {
        Map<String, Object> u = r.user();
        Map<String, Object> a = ArtworkApi.own(st, u, r.need("artworkId"));
        int type = r.getInt("type", 0);
        if (type != 1 && type != 2) {
            throw new Server.Fail("1", "未知的分析类型");
        }
        String key = type == 1 ? "autoSurplus" : "manualSurplus";
        int left = (int) ArtworkApi.num(u.get(key));
        if (left < 1) {
            throw new Server.Fail("1", "该类分析次数已用完，请先购买");
        }
        Analysis an = new Analysis(ArtworkApi.str(a.get("record")));
        String moodName = ArtworkApi.str(ArtworkApi.feedInfo(a).get("moodName"));
        u.put(key, left - 1);
        ArtworkApi.addReport(st, (String) a.get("id"), type, an.explain(moodName));
        Map<String, Object> out = ArtworkApi.feedInfo(a);
        out.putAll(Server.ok());
        out.put("status", "1");
        out.put("moodScore", an.moodScore());
        return out;
    }

    /** Figures of one drawing record (GraffitiView1.getRecord's JSON). */
    static class Analysis {
        int width;
        int height;
        int pens;
        int erasers;
        int designs;
        final Map<String, Integer> colours = new TreeMap<>();
        final Map<String, Integer> designIds = new TreeMap<>();
        double warm;
        double bright;
        double spread;

        @SuppressWarnings("unchecked")
        Analysis(String record) {
            Map<String, Object> rec = null;
            try {
                rec = Server.GSON.fromJson(record, Map.class);
            } catch (Exception ignored) {
                // not a record: nothing drawn to read
            }
            if (rec == null) {
                rec = new LinkedHashMap<>();
            }
            width = (int) ArtworkApi.num(rec.get("width"));
            height = (int) ArtworkApi.num(rec.get("height"));
            double minX = Double.MAX_VALUE, minY = Double.MAX_VALUE, maxX = -1, maxY = -1;
            for (Object p : list(rec.get("penPoints"))) {
                Map<String, Object> m = (Map<String, Object>) p;
                pens++;
                double x = ArtworkApi.num(m.get("x"));
                double y = ArtworkApi.num(m.get("y"));
                minX = Math.min(minX, x);
                minY = Math.min(minY, y);
                maxX = Math.max(maxX, x);
                maxY = Math.max(maxY, y);
                String[] c = ArtworkApi.str(m.get("color")).split(",");
                if (c.length >= 3) {
                    String rgb = c[0].trim() + "," + c[1].trim() + "," + c[2].trim();
                    colours.merge(rgb, 1, Integer::sum);
                    double red = ArtworkApi.num(c[0].trim());
                    double green = ArtworkApi.num(c[1].trim());
                    double blue = ArtworkApi.num(c[2].trim());
                    warm += red > blue ? 1 : 0;
                    bright += (red + green + blue) / (3 * 255.0);
                }
            }
            erasers = list(rec.get("erasers")).size();
            for (Object d : list(rec.get("designs"))) {
                Map<String, Object> m = (Map<String, Object>) d;
                int n = (int) ArtworkApi.num(m.get("num"));
                designs += n;
                designIds.merge(ArtworkApi.str(m.get("designId")), n, Integer::sum);
            }
            if (pens > 0) {
                warm /= pens;
                bright /= pens;
                if (width > 0 && height > 0) {
                    spread = Math.min(1, (maxX - minX) * (maxY - minY) / ((double) width * height));
                }
            }
        }

        static List<?> list(Object o) {
            return o instanceof List ? (List<?>) o : Collections.emptyList();
        }

        /** 0..100: brighter, warmer, fuller drawings with fewer corrections score higher. */
        int moodScore() {
            if (pens + designs == 0) {
                return 0;
            }
            double s = 40 * bright + 30 * warm + 20 * spread + 10.0 * pens / (pens + erasers);
            return (int) Math.round(Math.max(0, Math.min(100, s)));
        }

        String explain(String moodName) {
            StringBuilder sb = new StringBuilder();
            if (pens + designs == 0) {
                sb.append("画面中没有笔触和图案，无法从绘画中分析。");
            } else {
                sb.append("笔触").append(pens).append("处，使用颜色").append(colours.size()).append("种");
                String main = null;
                for (Map.Entry<String, Integer> e : colours.entrySet()) {
                    if (main == null || e.getValue() > colours.get(main)) {
                        main = e.getKey();
                    }
                }
                if (main != null) {
                    sb.append("，主色为RGB(").append(main).append(")");
                }
                sb.append("，图案").append(designs).append("个（").append(designIds.size()).append("种），擦除")
                        .append(erasers).append("次。");
                if (pens > 0) {
                    sb.append(warm >= 0.5 ? "暖色为主，" : "冷色为主，");
                    sb.append(bright >= 0.5 ? "色调明亮，" : "色调偏暗，");
                    sb.append(spread >= 0.3 ? "画面舒展。" : "画面集中于一处。");
                }
                if (colours.size() >= 4) {
                    sb.append("用色丰富，表达欲较强。");
                } else if (colours.size() <= 1 && pens > 0) {
                    sb.append("用色单一，情绪较为专注。");
                }
                if (erasers > pens / 2 && erasers > 0) {
                    sb.append("修改较多，对自己要求较高。");
                }
            }
            if (!moodName.isEmpty()) {
                sb.append("作画时的心情为“").append(moodName).append("”");
                sb.append(moodScore() >= 50 ? "，画面与此心情相符的积极程度较高。" : "，画面显示的情绪较为低落或克制。");
            }
            sb.append("情绪指数").append(moodScore()).append("。");
            return sb.toString();
        }
    }

    /** Marks the order paid: its points spent, its analyses added to the user. */
    private static void paid(Store st, Map<String, Object> o) {
        Map<String, Object> u = st.user((String) o.get("userId"));
        if (u != null) {
            int points = (int) ArtworkApi.num(o.get("score"));
            u.put("score", Math.max(0, ArtworkApi.num(u.get("score")) - points));
            if (points > 0) {
                AccountApi.addMessage(st, (String) u.get("id"), "score", "积分抵扣", "订单 " + o.get("id"), -points);
            }
            String key = "1".equals(o.get("type")) ? "autoSurplus" : "manualSurplus";
            u.put(key, (int) ArtworkApi.num(u.get(key)) + (int) ArtworkApi.num(o.get("buyNum")));
        }
        o.put("status", PAID);
        o.put("paidtime", Store.now());
    }

    static Map<String, Object> order(Store st, String id) {
        for (Map<String, Object> o : new ArrayList<>(orders(st))) {
            if (o.get("id").equals(id)) {
                return o;
            }
        }
        return null;
    }

    /** The user's order named by orderId; refused when absent or someone else's. */
    static Map<String, Object> own(Store st, Server.Req r) {
        Map<String, Object> u = r.user();
        Map<String, Object> o = order(st, r.need("orderId"));
        if (o == null || !String.valueOf(u.get("id")).equals(o.get("userId"))) {
            throw new Server.Fail("1", "订单不存在");
        }
        return o;
    }

    /** The user's unpaid order, now being paid through the given channel ("10" WeChat, "20" Alipay). */
    static Map<String, Object> payable(Store st, Server.Req r, String payType) {
        Map<String, Object> o = own(st, r);
        if (!WAIT.equals(o.get("status")) && !PAYING.equals(o.get("status"))) {
            throw new Server.Fail("1", "该订单不在待支付状态");
        }
        o.put("payType", payType);
        o.put("status", PAYING);
        return o;
    }

    static String bizContent(Map<String, Object> o) {
        Map<String, Object> b = new LinkedHashMap<>();
        b.put("out_trade_no", o.get("id"));
        b.put("total_amount", String.format("%.2f", ArtworkApi.num(o.get("amount"))));
        b.put("subject", ("1".equals(o.get("type")) ? "系统分析" : "人工分析") + " x" + o.get("buyNum"));
        b.put("product_code", "QUICK_MSECURITY_PAY");
        return Server.GSON.toJson(b);
    }

    static synchronized KeyPair aliKeys() throws Exception {
        if (aliKeys == null) {
            KeyPairGenerator g = KeyPairGenerator.getInstance("RSA");
            g.initialize(2048);
            aliKeys = g.generateKeyPair();
        }
        return aliKeys;
    }

    static double cents(double v) {
        return BigDecimal.valueOf(v).setScale(2, RoundingMode.HALF_UP).doubleValue();
    }

    static String enc(String s) throws Exception {
        return URLEncoder.encode(s, "UTF-8");
    }

    static String hex(int bytes) {
        byte[] b = new byte[bytes];
        RANDOM.nextBytes(b);
        return toHex(b);
    }

    static String toHex(byte[] b) {
        StringBuilder sb = new StringBuilder();
        for (byte x : b) {
            sb.append(String.format("%02x", x));
        }
        return sb.toString();
    }
}
