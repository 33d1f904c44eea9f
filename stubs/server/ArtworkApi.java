/*
 * Replacement server, album and report area: the user's artworks (artwork/list.json,
 * artwork/delete.json), their analysis reports (artwork/report.json, artwork/comment.json) and the
 * analysis prices and counts (pay/payPackage.json). Artworks are the ones artwork/save.json put in
 * Store.artworks; reports live in Store.reports (artwork/analysis.json adds to it; addReport is the
 * server's own call for the same). Packages and rules are this server's settings below.
 */
package server;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class ArtworkApi {

    /** Price of one analysis: system (auto) and manual. */
    public static double autoPrice = 10.0;
    public static double manualPrice = 50.0;

    /** Fixed packages {id, num, price} and count rules {name, min, max, discount} per type. */
    public static final List<Map<String, Object>> autoPackages = new ArrayList<>(Arrays.asList(
            pkg("auto5", 5, 45.0), pkg("auto10", 10, 80.0)));
    public static final List<Map<String, Object>> manualPackages = new ArrayList<>(Arrays.asList(
            pkg("manual3", 3, 135.0), pkg("manual5", 5, 200.0)));
    public static final List<Map<String, Object>> autoRules = new ArrayList<>(Arrays.asList(
            rule("1-4", 1, 4, 1.0), rule("5-9", 5, 9, 0.9), rule("10+", 10, 9999, 0.8)));
    public static final List<Map<String, Object>> manualRules = new ArrayList<>(Arrays.asList(
            rule("1-2", 1, 2, 1.0), rule("3+", 3, 9999, 0.9)));

    static void register(Server s) {
        Store st = s.store;
        s.route("artwork/list.json", req -> list(st, req));
        s.route("artwork/delete.json", req -> {
            Map<String, Object> a = own(st, req.user(), req.need("artworkId"));
            st.artworks.remove(a);
            st.reports.removeIf(r -> a.get("id").equals(r.get("artworkId")));
            return Server.ok();
        });
        s.route("artwork/report.json", req -> {
            Map<String, Object> a = own(st, req.user(), req.need("artworkId"));
            List<Map<String, Object>> list = new ArrayList<>();
            for (Map<String, Object> r : st.reports) {
                if (a.get("id").equals(r.get("artworkId"))) {
                    list.add(r);
                }
            }
            return Server.ok("list", list);
        });
        s.route("artwork/comment.json", req -> {
            Map<String, Object> u = req.user();
            String reportId = req.need("reportId");
            for (Map<String, Object> r : st.reports) {
                if (reportId.equals(r.get("id"))) {
                    own(st, u, (String) r.get("artworkId"));
                    r.put("commentResult", req.need("commentResult"));
                    r.put("comment", req.get("comment") == null ? "" : req.get("comment"));
                    return Server.ok();
                }
            }
            throw new Server.Fail("1", "报告不存在");
        });
        s.route("pay/payPackage.json", req -> {
            Map<String, Object> u = req.user();
            return Server.ok("score", (int) num(u.get("score")),
                    "autoPrice", autoPrice, "manualPrice", manualPrice,
                    "autoPayPackages", autoPackages, "manualPayPackages", manualPackages,
                    "autoPayPackageRules", autoRules, "manualPayPackageRules", manualRules,
                    "historyScore", (int) num(u.get("historyScore")),
                    "autoSurplus", (int) num(u.get("autoSurplus")),
                    "manualSurplus", (int) num(u.get("manualSurplus")));
        });
    }

    /**
     * Adds a report for an artwork and marks the artwork reported: what an analysis leaves behind.
     * mode 1 is the system analysis, 2 the manual one. Returns the report.
     */
    public static Map<String, Object> addReport(Store st, String artworkId, int mode, String explain) {
        synchronized (st) {
            Map<String, Object> a = st.artwork(artworkId);
            if (a == null) {
                throw new Server.Fail("1", "作品不存在");
            }
            Map<String, Object> r = new LinkedHashMap<>();
            r.put("id", st.newId());
            r.put("artworkId", artworkId);
            r.put("mode", mode);
            r.put("explain", explain);
            r.put("commentResult", "");
            r.put("comment", "");
            r.put("createdtime", Store.now());
            st.reports.add(r);
            a.put("reported", 1);
            a.put("reportNum", (int) num(a.get("reportNum")) + 1);
            return r;
        }
    }

    /** The user's artwork with that id, refused when it is absent or someone else's. */
    static Map<String, Object> own(Store st, Map<String, Object> u, String artworkId) {
        Map<String, Object> a = st.artwork(artworkId);
        if (a == null || !String.valueOf(u.get("id")).equals(String.valueOf(a.get("userId")))) {
            throw new Server.Fail("1", "作品不存在");
        }
        return a;
    }

    static Object list(Store st, Server.Req req) {
        Map<String, Object> u = req.user();
        String search = str(req.get("search"));
        String reported = str(req.get("reported"));
        String mood = str(req.get("mood"));
        String share = str(req.get("shareStatus"));
        String begin = str(req.get("beginDate"));
        String end = str(req.get("endDate"));

        // The user's artworks in the asked scope (reported, shared). The range that can be asked
        // for runs from the user's first artwork to now.
        List<Map<String, Object>> scope = new ArrayList<>();
        String first = null;
        for (Map<String, Object> a : st.artworks) {
            if (!String.valueOf(u.get("id")).equals(String.valueOf(a.get("userId")))) {
                continue;
            }
            String t = str(a.get("createdtime"));
            first = first == null || t.compareTo(first) < 0 ? t : first;
            int rep = (int) num(a.get("reported"));
            if (reported.equals("0") && rep != 0 || reported.equals("1") && rep == 0) {
                continue;
            }
            if (!share.isEmpty() && !share.equals(shareStatus(a))) {
                continue;
            }
            scope.add(a);
        }

        List<Map<String, Object>> hits = new ArrayList<>();
        for (Map<String, Object> a : scope) {
            String day = str(a.get("createdtime")).split(" ")[0];
            if (!search.isEmpty() && !str(a.get("name")).contains(search)
                    || !mood.isEmpty() && !mood.equals(str(a.get("mood")))
                    || !begin.isEmpty() && day.compareTo(begin) < 0
                    || !end.isEmpty() && day.compareTo(end) > 0) {
                continue;
            }
            hits.add(a);
        }
        // Likes, then comments, in the asked direction ("aes" or "desc"); newest first after that.
        Comparator<Map<String, Object>> byLikes = Comparator.comparingDouble(a -> num(a.get("thumbsUpNum")));
        Comparator<Map<String, Object>> byComments = Comparator.comparingDouble(a -> num(a.get("commentNum")));
        Comparator<Map<String, Object>> newest = Comparator.comparing((Map<String, Object> a) -> str(a.get("createdtime")))
                .thenComparingLong(a -> (long) num(a.get("id")));
        Comparator<Map<String, Object>> order = Comparator.comparing(a -> 0);
        if ("aes".equals(req.get("thumbsUpOrder")) || "desc".equals(req.get("thumbsUpOrder"))) {
            order = order.thenComparing("desc".equals(req.get("thumbsUpOrder")) ? byLikes.reversed() : byLikes);
        }
        if ("aes".equals(req.get("commentOrder")) || "desc".equals(req.get("commentOrder"))) {
            order = order.thenComparing("desc".equals(req.get("commentOrder")) ? byComments.reversed() : byComments);
        }
        hits.sort(order.thenComparing(newest.reversed()));

        List<Map<String, Object>> infos = new ArrayList<>();
        for (Map<String, Object> a : hits) {
            infos.add(feedInfo(a));
        }
        return Server.page(Server.ok("beginTime", first == null ? Store.now() : first, "endTime", Store.now()), infos, req);
    }

    /** An artwork in the app's FeedInfo shape. */
    static Map<String, Object> feedInfo(Map<String, Object> a) {
        Map<String, Object> f = new LinkedHashMap<>();
        f.put("id", a.get("id"));
        f.put("userId", a.get("userId"));
        f.put("imageId", a.get("imageId"));
        f.put("minImageid", a.get("minImageid") != null ? a.get("minImageid") : a.get("imageId"));
        f.put("name", str(a.get("name")));
        f.put("remark", str(a.get("remark")));
        f.put("mood", str(a.get("mood")));
        f.put("moodName", a.get("moodName") != null ? a.get("moodName") : moodName(str(a.get("mood"))));
        f.put("createdtime", str(a.get("createdtime")));
        f.put("commentNum", (int) num(a.get("commentNum")));
        f.put("thumbsUpNum", (int) num(a.get("thumbsUpNum")));
        f.put("reported", (int) num(a.get("reported")));
        f.put("reportNum", (int) num(a.get("reportNum")));
        f.put("shareStatus", shareStatus(a));
        return f;
    }

    /** The mood's name in the catalogue that DesignApi loads, or "" for none. */
    static String moodName(String mood) {
        Map<String, Object> m = DesignApi.find(DesignApi.catalog().get("moods"), mood);
        return m == null ? "" : (String) m.get("name");
    }

    /** "1" when shared with friends, else "0" (social/share.json sets it). */
    static String shareStatus(Map<String, Object> a) {
        Object v = a.get("shareStatus");
        return v == null ? "0" : String.valueOf(v);
    }

    static String str(Object o) {
        return o == null ? "" : String.valueOf(o);
    }

    static double num(Object o) {
        if (o instanceof Number) {
            return ((Number) o).doubleValue();
        }
        try {
            return Double.parseDouble(String.valueOf(o));
        } catch (Exception e) {
            return 0;
        }
    }

    static Map<String, Object> pkg(String id, int num, double price) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("id", id);
        m.put("num", num);
        m.put("price", price);
        return m;
    }

    static Map<String, Object> rule(String name, int min, int max, double discount) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("name", name);
        m.put("min", min);
        m.put("max", max);
        m.put("discount", discount);
        return m;
    }
}
