/*
 * Replacement server: the user tab's account endpoints. The profile with its counters (read from
 * the stored artworks, friendships and comments), profile updates, the user's messages (kept on
 * Store.messages: other areas and tests add them through AccountApi.addMessage), the monthly
 * score statement built from the messages that carry a score change, and how often each mood was
 * used by the user's artworks in a date range.
 */
package server;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class AccountApi {

    static void register(Server s) {
        Store st = s.store;

        s.route("user/info.json", r -> {
            Map<String, Object> u = r.user();
            String id = (String) u.get("id");
            Map<String, Object> out = Server.ok();
            for (Map.Entry<String, Object> e : u.entrySet()) {
                if (!"password".equals(e.getKey()) && !"uid".equals(e.getKey())) {
                    out.put(e.getKey(), e.getValue());
                }
            }
            int artworks = 0, reports = 0, likes = 0, comments = 0;
            for (Map<String, Object> a : st.artworks) {
                if (id.equals(a.get("userId"))) {
                    artworks++;
                    reports += ArtworkApi.num(a.get("reported")) > 0 ? 1 : 0;
                    likes += (int) ArtworkApi.num(a.get("thumbsUpNum"));
                    for (Map<String, Object> c : st.comments) {
                        comments += a.get("id").equals(c.get("artworkId")) ? 1 : 0;
                    }
                }
            }
            Set<String> friends = st.friends.get(id);
            out.put("artworkNum", artworks);
            out.put("reportNum", reports);
            out.put("thumbsUpNum", likes);
            out.put("commentNum", comments);
            out.put("friendsNum", friends == null ? 0 : friends.size());
            return out;
        });

        s.route("user/update.json", r -> {
            Map<String, Object> u = r.user();
            for (String k : new String[]{"name", "headImageId", "province", "city", "area"}) {
                if (r.get(k) != null) {
                    u.put(k, r.get(k));
                }
            }
            for (String k : new String[]{"sex", "age"}) {
                if (r.get(k) != null) {
                    int v = r.getInt(k, -1);
                    if (v < 0 || ("sex".equals(k) && v > 1)) {
                        throw new Server.Fail("1", ("sex".equals(k) ? "性别" : "年龄") + "超出范围");
                    }
                    u.put(k, v);
                }
            }
            return Server.ok();
        });

        s.route("user/messages.json", r -> {
            String id = (String) r.user().get("id");
            String type = r.get("type");
            List<Map<String, Object>> mine = new ArrayList<>();
            for (int i = st.messages.size() - 1; i >= 0; i--) {
                Map<String, Object> m = st.messages.get(i);
                if (id.equals(m.get("userid")) && (type == null || type.isEmpty() || type.equals(m.get("type")))) {
                    mine.add(m);
                }
            }
            return Server.page(Server.ok(), mine, r);
        });

        s.route("user/scoreMonthStat.json", r -> {
            String id = (String) r.user().get("id");
            String month = r.need("yearMonth");
            List<Map<String, Object>> list = new ArrayList<>();
            int geted = 0, used = 0;
            for (int i = st.messages.size() - 1; i >= 0; i--) {
                Map<String, Object> m = st.messages.get(i);
                Object v = m.get("score");
                if (id.equals(m.get("userid")) && v != null && ((String) m.get("createdtime")).startsWith(month + "-")) {
                    int value = (Integer) v;
                    geted += Math.max(value, 0);
                    used += Math.max(-value, 0);
                    list.add(m);
                }
            }
            return Server.ok("geted", geted, "used", used, "list", list);
        });

        s.route("user/moodFrequency.json", r -> {
            String id = (String) r.user().get("id");
            String begin = r.need("beginTime");
            String end = r.need("endTime");
            Map<String, Map<String, Object>> byMood = new LinkedHashMap<>();
            String first = null, last = null;
            for (Map<String, Object> a : st.artworks) {
                String day = ArtworkApi.str(a.get("createdtime"));
                day = day.length() >= 10 ? day.substring(0, 10) : day;
                if (!id.equals(a.get("userId")) || day.compareTo(begin) < 0 || day.compareTo(end) > 0) {
                    continue;
                }
                first = first == null || day.compareTo(first) < 0 ? day : first;
                last = last == null || day.compareTo(last) > 0 ? day : last;
                String mood = ArtworkApi.str(a.get("mood"));
                String name = a.get("moodName") != null ? ArtworkApi.str(a.get("moodName"))
                        : ArtworkApi.moodName(mood);
                Map<String, Object> m = byMood.get(name);
                if (m == null) {
                    m = new LinkedHashMap<>();
                    m.put("name", name);
                    m.put("num", 0);
                    m.put("color", color(mood));
                    m.put("imageId", "");
                    byMood.put(name, m);
                }
                m.put("num", (Integer) m.get("num") + 1);
            }
            String today = Store.now().substring(0, 10);
            return Server.ok("beginTime", first == null ? today : first, "endTime", last == null ? today : last,
                    "list", new ArrayList<>(byMood.values()));
        });
    }

    /**
     * Adds a message for the user, newest last; score is the change of points it tells of (null for
     * a plain notice) and goes into values as {"value": score} beside the given values.
     */
    public static Map<String, Object> addMessage(Store st, String userId, String type, String title, String content,
                                                 Integer score) {
        synchronized (st) {
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("id", st.newId());
            m.put("userid", userId);
            m.put("type", type);
            m.put("title", title);
            m.put("content", content);
            m.put("createdtime", Store.now());
            m.put("values", score == null ? "{}" : "{\"value\":" + score + "}");
            if (score != null) {
                m.put("score", score);
            }
            st.messages.add(m);
            return m;
        }
    }

    /** The mood's colour in the catalogue, as the app reads it: "r,g,b,alpha". */
    static String color(String mood) {
        int c = Integer.parseInt((String) DesignApi.find(DesignApi.catalog().get("moods"), mood).get("rgb"), 16);
        return (c >> 16 & 0xff) + "," + (c >> 8 & 0xff) + "," + (c & 0xff) + ",1";
    }
}
