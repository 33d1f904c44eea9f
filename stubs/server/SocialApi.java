/*
 * Replacement server: the social/ endpoints (friend tab). Friendships come from an application
 * and its acceptance; comments, likes and collects are kept per user and artwork; sharing sets an
 * artwork's shareStatus. State lives on Store (friends, friendApplies, comments, thumbsUps,
 * collects); the counters thumbsUpNum and commentNum are kept on the artwork maps.
 */
package server;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

class SocialApi {

    static void register(Server s) {
        Store st = s.store;

        s.route("social/artworks.json", r -> {
            String me = id(r.user());
            Set<String> friends = friendsOf(st, me);
            String begin = day(r.get("beginDate"));
            String end = day(r.get("endDate"));
            String search = r.get("search");
            // The caller's and friends' shared artworks. The range that can be asked for runs from
            // the first artwork of the caller and friends to now.
            List<Map<String, Object>> hits = new ArrayList<>();
            String first = null;
            for (Map<String, Object> a : st.artworks) {
                if (!me.equals(a.get("userId")) && !friends.contains(a.get("userId"))) {
                    continue;
                }
                String t = (String) a.get("createdtime");
                first = first == null || t.compareTo(first) < 0 ? t : first;
                String d = day(t);
                if ("1".equals(str(a.get("shareStatus")))
                        && (begin.isEmpty() || d.compareTo(begin) >= 0) && (end.isEmpty() || d.compareTo(end) <= 0)
                        && matches(st, a, search)) {
                    hits.add(a);
                }
            }
            hits.sort(order(r.get("thumbsUpOrder"), r.get("commentOrder")));
            Map<String, Object> out = begin.isEmpty() && end.isEmpty() && first != null
                    ? Server.ok("beginTime", first, "endTime", Store.now()) : range(Server.ok(), hits, begin, end);
            return Server.page(out, artworkViews(st, hits), r);
        });

        s.route("social/collects.json", r -> {
            String me = id(r.user());
            List<Map<String, Object>> hits = new ArrayList<>();
            for (int i = st.collects.size() - 1; i >= 0; i--) {
                Map<String, Object> c = st.collects.get(i);
                Map<String, Object> a = st.artwork((String) c.get("artworkId"));
                if (me.equals(c.get("userId")) && a != null) {
                    hits.add(a);
                }
            }
            return Server.page(range(Server.ok(), hits, "", ""), artworkViews(st, hits), r);
        });

        s.route("social/userSocialInfo.json", r -> {
            String me = id(r.user());
            Map<String, Object> u = st.user(r.need("userId"));
            if (u == null) {
                throw new Server.Fail("1", "用户不存在");
            }
            List<Map<String, Object>> shared = new ArrayList<>();
            for (Map<String, Object> a : st.artworks) {
                if (a.get("userId").equals(u.get("id")) && "1".equals(str(a.get("shareStatus")))) {
                    shared.add(0, a);
                }
            }
            return Server.ok("id", u.get("id"), "headImageId", u.get("headImageId"), "name", u.get("name"),
                    "mobile", u.get("mobile"), "sex", str(u.get("sex")), "age", str(u.get("age")),
                    "friendsStatus", friendsOf(st, me).contains(u.get("id")) ? "1" : "0",
                    "artworks", artworkViews(st, shared.subList(0, Math.min(3, shared.size()))));
        });

        s.route("social/status.json", r -> {
            String me = id(r.user());
            String art = artwork(st, r.need("artworkId")).get("id").toString();
            boolean collected = false;
            for (Map<String, Object> c : st.collects) {
                collected |= me.equals(c.get("userId")) && art.equals(c.get("artworkId"));
            }
            return Server.ok("collectStatus", collected ? "1" : "0",
                    "thumbsUpStatus", st.thumbsUps.contains(me + "|" + art) ? "1" : "0");
        });

        s.route("social/comments.json", r -> {
            r.user();
            String art = artwork(st, r.need("artworkId")).get("id").toString();
            List<Map<String, Object>> list = new ArrayList<>();
            for (Map<String, Object> c : st.comments) {
                if (art.equals(c.get("artworkId"))) {
                    list.add(0, commentView(st, c));
                }
            }
            return Server.page(Server.ok(), list, r);
        });

        s.route("social/addComment.json", r -> {
            Map<String, Object> u = r.user();
            Map<String, Object> a = artwork(st, r.need("artworkId"));
            String content = r.need("content");
            String parent = r.get("parentCommentId");
            if (parent != null && !parent.isEmpty()) {
                // A reply is the one answer a comment carries, kept on the comment itself.
                Map<String, Object> c = comment(st, parent);
                if (!a.get("id").equals(c.get("artworkId"))) {
                    throw new Server.Fail("1", "该评论不属于这个作品");
                }
                c.put("replyUserId", id(u));
                c.put("replyContent", content);
                c.put("replyDateTime", Store.now());
                return Server.ok();
            }
            Map<String, Object> c = new LinkedHashMap<>();
            c.put("id", st.newId());
            c.put("artworkId", a.get("id"));
            c.put("userId", id(u));
            c.put("content", content);
            c.put("createdtime", Store.now());
            c.put("parentCommentId", "");
            c.put("replyUserId", "");
            c.put("replyContent", "");
            c.put("replyDateTime", "");
            st.comments.add(c);
            count(a, "commentNum", 1);
            return Server.ok("id", c.get("id"));
        });

        s.route("social/deleteComment.json", r -> {
            String me = id(r.user());
            Map<String, Object> c = comment(st, r.need("commentId"));
            Map<String, Object> a = st.artwork((String) c.get("artworkId"));
            if (!me.equals(c.get("userId")) && (a == null || !me.equals(a.get("userId")))) {
                throw new Server.Fail("1", "只有作品作者或评论者可以删除评论");
            }
            st.comments.remove(c);
            if (a != null) {
                count(a, "commentNum", -1);
            }
            return Server.ok();
        });

        s.route("social/changeThumbsUp.json", r -> {
            String me = id(r.user());
            Map<String, Object> a = artwork(st, r.need("artworkId"));
            String key = me + "|" + a.get("id");
            if (on(r) ? st.thumbsUps.add(key) : st.thumbsUps.remove(key)) {
                count(a, "thumbsUpNum", on(r) ? 1 : -1);
            }
            return Server.ok();
        });

        s.route("social/changeCollect.json", r -> {
            String me = id(r.user());
            Map<String, Object> a = artwork(st, r.need("artworkId"));
            boolean on = on(r);
            st.collects.removeIf(c -> me.equals(c.get("userId")) && a.get("id").equals(c.get("artworkId")));
            if (on) {
                Map<String, Object> c = new LinkedHashMap<>();
                c.put("userId", me);
                c.put("artworkId", a.get("id"));
                c.put("createdtime", Store.now());
                st.collects.add(c);
            }
            return Server.ok();
        });

        s.route("social/share.json", r -> {
            String me = id(r.user());
            Map<String, Object> a = artwork(st, r.need("artworkId"));
            String shared = r.need("shared");
            if (!me.equals(a.get("userId"))) {
                throw new Server.Fail("1", "只有作者可以分享作品");
            }
            if (!"0".equals(shared) && !"1".equals(shared)) {
                throw new Server.Fail("1", "分享状态只能为 0 或 1");
            }
            a.put("shareStatus", shared);
            if ("1".equals(shared) && r.get("idea") != null) {
                a.put("idea", r.get("idea"));
            }
            return Server.ok();
        });

        s.route("social/myFriends.json", r -> {
            List<Map<String, Object>> list = new ArrayList<>();
            for (String f : friendsOf(st, id(r.user()))) {
                Map<String, Object> u = st.user(f);
                Map<String, Object> m = new LinkedHashMap<>();
                m.put("id", f);
                m.put("name", u.get("name"));
                m.put("headImageId", u.get("headImageId"));
                m.put("sex", str(u.get("sex")));
                m.put("mobile", u.get("mobile"));
                m.put("createdtime", u.get("createdtime"));
                list.add(m);
            }
            return Server.ok("total", list.size(), "totalPage", 1, "list", list);
        });

        s.route("social/search.json", r -> {
            String me = id(r.user());
            String q = r.need("search");
            Set<String> friends = friendsOf(st, me);
            List<Map<String, Object>> list = new ArrayList<>();
            for (Map<String, Object> u : st.users) {
                if (!me.equals(u.get("id")) && (str(u.get("name")).contains(q) || str(u.get("mobile")).contains(q))) {
                    Map<String, Object> m = new LinkedHashMap<>();
                    m.put("id", u.get("id"));
                    m.put("headImageId", u.get("headImageId"));
                    m.put("name", u.get("name"));
                    m.put("mobile", u.get("mobile"));
                    m.put("sex", u.get("sex"));
                    m.put("age", str(u.get("age")));
                    m.put("friendsStatus", friends.contains(u.get("id")) ? "1" : "0");
                    list.add(m);
                }
            }
            return Server.page(Server.ok(), list, r);
        });

        s.route("social/addFriends.json", r -> {
            String me = id(r.user());
            Map<String, Object> u = st.user(r.need("userId"));
            if (u == null) {
                throw new Server.Fail("1", "用户不存在");
            }
            String to = id(u);
            if (me.equals(to)) {
                throw new Server.Fail("1", "不能添加自己");
            }
            if (friendsOf(st, me).contains(to)) {
                throw new Server.Fail("1", "你们已经是好友了");
            }
            for (Map<String, Object> a : st.friendApplies) {
                if (me.equals(a.get("fromUserId")) && to.equals(a.get("toUserId")) && "0".equals(a.get("status"))) {
                    return Server.ok("id", a.get("id"));
                }
            }
            Map<String, Object> a = new LinkedHashMap<>();
            a.put("id", st.newId());
            a.put("fromUserId", me);
            a.put("toUserId", to);
            a.put("status", "0");
            a.put("createdtime", Store.now());
            st.friendApplies.add(a);
            return Server.ok("id", a.get("id"));
        });

        s.route("social/friendsApplys.json", r -> {
            String me = id(r.user());
            List<Map<String, Object>> list = new ArrayList<>();
            for (Map<String, Object> a : st.friendApplies) {
                if (me.equals(a.get("toUserId"))) {
                    Map<String, Object> from = st.user((String) a.get("fromUserId"));
                    Map<String, Object> m = new LinkedHashMap<>();
                    m.put("id", a.get("id"));
                    m.put("fromUserId", a.get("fromUserId"));
                    m.put("fromUserName", from.get("name"));
                    m.put("fromUserHeadImageId", from.get("headImageId"));
                    m.put("createdtime", a.get("createdtime"));
                    m.put("status", a.get("status"));
                    list.add(0, m);
                }
            }
            return Server.page(Server.ok(), list, r);
        });

        s.route("social/changeFriendsApply.json", r -> {
            String me = id(r.user());
            String status = r.need("status");
            Map<String, Object> apply = null;
            for (Map<String, Object> a : st.friendApplies) {
                if (a.get("id").equals(r.need("applyId")) && me.equals(a.get("toUserId"))) {
                    apply = a;
                }
            }
            if (apply == null) {
                throw new Server.Fail("1", "好友申请不存在");
            }
            // "1" accepts (the list shows it as added), "2" rejects.
            if (!"1".equals(status) && !"2".equals(status)) {
                throw new Server.Fail("1", "状态只能为 1 或 2");
            }
            if (!"0".equals(apply.get("status"))) {
                throw new Server.Fail("1", "该申请已处理");
            }
            apply.put("status", status);
            if ("1".equals(status)) {
                String from = (String) apply.get("fromUserId");
                st.friends.computeIfAbsent(me, k -> new HashSet<>()).add(from);
                st.friends.computeIfAbsent(from, k -> new HashSet<>()).add(me);
            }
            return Server.ok();
        });
    }

    static String id(Map<String, Object> u) {
        return (String) u.get("id");
    }

    static String str(Object o) {
        if (o instanceof Double && (Double) o == Math.rint((Double) o)) {
            return String.valueOf(((Double) o).longValue());
        }
        return o == null ? "" : String.valueOf(o);
    }

    static Set<String> friendsOf(Store st, String userId) {
        Set<String> f = st.friends.get(userId);
        return f == null ? new HashSet<>() : f;
    }

    static boolean on(Server.Req r) {
        String status = r.need("status");
        if (!"1".equals(status) && !"2".equals(status)) {
            throw new Server.Fail("1", "状态只能为 1 或 2");
        }
        return "1".equals(status);
    }

    static Map<String, Object> artwork(Store st, String id) {
        Map<String, Object> a = st.artwork(id);
        if (a == null) {
            throw new Server.Fail("1", "作品不存在");
        }
        return a;
    }

    static Map<String, Object> comment(Store st, String id) {
        for (Map<String, Object> c : st.comments) {
            if (c.get("id").equals(id)) {
                return c;
            }
        }
        throw new Server.Fail("1", "评论不存在");
    }

    static void count(Map<String, Object> a, String key, int delta) {
        int n = a.get(key) == null ? 0 : Integer.parseInt(str(a.get(key)));
        a.put(key, Math.max(0, n + delta));
    }

    /** "yyyyMMdd" from any date text that starts with year, month and day; "" if none. */
    static String day(String date) {
        String d = date == null ? "" : date.replaceAll("\\D", "");
        return d.length() >= 8 ? d.substring(0, 8) : "";
    }

    static boolean matches(Store st, Map<String, Object> a, String search) {
        if (search == null || search.isEmpty()) {
            return true;
        }
        Map<String, Object> u = st.user((String) a.get("userId"));
        return str(a.get("name")).contains(search) || str(a.get("idea")).contains(search)
                || str(a.get("remark")).contains(search) || (u != null && str(u.get("name")).contains(search));
    }

    /** Likes then comments in the asked order ("aes" or "desc"), then newest first. */
    static Comparator<Map<String, Object>> order(String thumbsUpOrder, String commentOrder) {
        Comparator<Map<String, Object>> c = (x, y) -> 0;
        c = by(c, "thumbsUpNum", thumbsUpOrder);
        c = by(c, "commentNum", commentOrder);
        return c.thenComparing((Map<String, Object> a) -> str(a.get("createdtime")), Comparator.reverseOrder())
                .thenComparing((Map<String, Object> a) -> Long.parseLong(str(a.get("id"))), Comparator.reverseOrder());
    }

    static Comparator<Map<String, Object>> by(Comparator<Map<String, Object>> c, String key, String order) {
        Comparator<Map<String, Object>> k = Comparator.comparingInt(a -> a.get(key) == null ? 0 : Integer.parseInt(str(a.get(key))));
        if ("aes".equals(order)) {
            return c.thenComparing(k);
        }
        return "desc".equals(order) ? c.thenComparing(k.reversed()) : c;
    }

    /** The range asked for, or else the dates of the oldest and newest artwork listed. */
    static Map<String, Object> range(Map<String, Object> out, List<Map<String, Object>> list, String begin, String end) {
        String first = begin, last = end;
        for (Map<String, Object> a : list) {
            String d = day((String) a.get("createdtime"));
            first = begin.isEmpty() && (first.isEmpty() || d.compareTo(first) < 0) ? d : first;
            last = end.isEmpty() && d.compareTo(last) > 0 ? d : last;
        }
        String today = day(Store.now());
        out.put("beginTime", dash(first.isEmpty() ? today : first) + " 00:00:00");
        out.put("endTime", dash(last.isEmpty() ? today : last) + " 23:59:59");
        return out;
    }

    static String dash(String d) {
        return d.substring(0, 4) + "-" + d.substring(4, 6) + "-" + d.substring(6, 8);
    }

    /** Artworks as FriendArtWork reads them: the author's name and head image, counters as text. */
    static List<Map<String, Object>> artworkViews(Store st, List<Map<String, Object>> list) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> a : list) {
            Map<String, Object> m = new LinkedHashMap<>(a);
            Map<String, Object> u = st.user((String) a.get("userId"));
            m.put("userName", u == null ? "" : u.get("name"));
            m.put("userHeadImageId", u == null ? "" : u.get("headImageId"));
            m.put("thumbsUpNum", str(a.getOrDefault("thumbsUpNum", 0)));
            m.put("commentNum", str(a.getOrDefault("commentNum", 0)));
            m.put("reported", str(a.get("reported")));
            m.put("shareStatus", str(a.get("shareStatus")));
            out.add(m);
        }
        return out;
    }

    static Map<String, Object> commentView(Store st, Map<String, Object> c) {
        Map<String, Object> m = new LinkedHashMap<>(c);
        Map<String, Object> u = st.user((String) c.get("userId"));
        m.put("userName", u == null ? "" : u.get("name"));
        m.put("userHeadImageId", u == null ? "" : u.get("headImageId"));
        return m;
    }
}
