/*
 * The replacement server's memory: users and their tokens, SMS codes, uploaded files and the
 * artworks users saved. Area classes keep the rest of their state beside it. Every handler runs
 * while holding this object's lock.
 */
package server;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.UUID;

public class Store {

    public final List<Map<String, Object>> users = new ArrayList<>();
    public final Map<String, String> tokens = new HashMap<>();
    public final Map<String, String> codes = new HashMap<>();
    public final Map<String, byte[]> files = new HashMap<>();
    public final List<Map<String, Object>> artworks = new ArrayList<>();
    /**
     * Analysis reports, one map per report with the app's Report columns (id, artworkId, mode 1
     * system / 2 manual, explain, commentResult, comment, createdtime): added by
     * artwork/analysis.json and ArtworkApi.addReport, read by artwork/report.json.
     */
    public final List<Map<String, Object>> reports = new ArrayList<>();
    /** Friend tab (SocialApi): user id -> the ids of that user's friends (both ways). */
    public final Map<String, java.util.Set<String>> friends = new HashMap<>();
    /** Friend applications {id, fromUserId, toUserId, status "0" open / "1" accepted / "2" rejected, createdtime}. */
    public final List<Map<String, Object>> friendApplies = new ArrayList<>();
    /** Comments {id, artworkId, userId, content, createdtime, replyUserId, replyContent, replyDateTime}. */
    public final List<Map<String, Object>> comments = new ArrayList<>();
    /** Likes as "userId|artworkId"; collects as {userId, artworkId, createdtime}. */
    public final java.util.Set<String> thumbsUps = new java.util.HashSet<>();
    public final List<Map<String, Object>> collects = new ArrayList<>();
    /** User messages {id, userid, type, title, content, createdtime, values, score}: AccountApi.addMessage. */
    public final List<Map<String, Object>> messages = new ArrayList<>();
    private final Random random = new Random();
    private long nextId = 1000;

    public synchronized String newId() {
        return String.valueOf(++nextId);
    }

    public static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }

    public synchronized Map<String, Object> userByToken(String token) {
        return token == null ? null : user(tokens.get(token));
    }

    public synchronized Map<String, Object> user(String id) {
        for (Map<String, Object> u : users) {
            if (u.get("id").equals(id)) {
                return u;
            }
        }
        return null;
    }

    public synchronized Map<String, Object> userByMobile(String mobile) {
        for (Map<String, Object> u : users) {
            if (mobile != null && mobile.equals(u.get("mobile"))) {
                return u;
            }
        }
        return null;
    }

    /** A new user with the columns of the app's UserInfo. */
    public synchronized Map<String, Object> addUser(String mobile, String password, String name) {
        Map<String, Object> u = new LinkedHashMap<>();
        u.put("id", newId());
        u.put("mobile", mobile);
        u.put("password", password);
        u.put("name", name);
        u.put("sex", 0);
        u.put("age", 0);
        u.put("headImageId", "");
        u.put("province", "");
        u.put("city", "");
        u.put("area", "");
        u.put("score", 0.0);
        u.put("historyScore", 0.0);
        u.put("organizationName", "");
        u.put("organizationId", "");
        u.put("type", "1");
        u.put("isDelete", false);
        u.put("createdtime", now());
        users.add(u);
        return u;
    }

    /** Logs the user in: a fresh token, and the AuthInfo the app stores. */
    public synchronized Map<String, Object> login(Map<String, Object> u) {
        String token = UUID.randomUUID().toString().replace("-", "");
        tokens.put(token, (String) u.get("id"));
        Map<String, Object> a = Server.ok();
        a.put("mobile", u.get("mobile"));
        a.put("password", "");
        a.put("id", u.get("id"));
        a.put("access_token", token);
        a.put("name", u.get("name"));
        a.put("uid", u.get("uid"));
        return a;
    }

    public synchronized void logout(String userId) {
        tokens.values().removeIf(userId::equals);
    }

    /** Makes a random six-digit code for the target and type, and logs it: the SMS gateway. */
    public synchronized String sendCode(String target, String type) {
        String code = String.format("%06d", random.nextInt(1000000));
        codes.put(target + "|" + type, code);
        Server.LOG.info("SMS to " + target + " (type " + type + "): " + code);
        return code;
    }

    /** The last code sent to the target with that type: what the user reads on the phone. */
    public synchronized String code(String target, String type) {
        return codes.get(target + "|" + type);
    }

    /** Refuses a code that was not the last one sent to the target with that type (any type if null). */
    public synchronized void checkCode(String target, String type, String code) {
        boolean ok = false;
        for (Map.Entry<String, String> e : codes.entrySet()) {
            boolean key = type == null ? e.getKey().startsWith(target + "|") : e.getKey().equals(target + "|" + type);
            ok |= key && e.getValue().equals(code);
        }
        if (code == null || !ok) {
            throw new Server.Fail("1", "验证码错误");
        }
    }

    public synchronized Map<String, Object> artwork(String id) {
        for (Map<String, Object> a : artworks) {
            if (a.get("id").equals(id)) {
                return a;
            }
        }
        return null;
    }
}
