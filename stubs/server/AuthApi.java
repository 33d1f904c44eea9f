/*
 * Replacement server: app config, version check, SMS codes, accounts (register, login, logout,
 * reset, third-party login and binding, phone change) and files.
 */
package server;

import java.util.Map;

class AuthApi {

    /** The newest app version and the oldest one still served; settings of the server. */
    static String latestVersion = System.getProperty("server.latestVersion", "2.0.0");
    static String minVersion = System.getProperty("server.minVersion", "1.0.0");

    static void register(Server s) {
        Store st = s.store;
        s.route("config.json", r -> Server.ok("shareTitle", "Tydgeflow",
                "shareDesc", r.user().get("name") + "的画作"));
        s.route("version.json", r -> {
            String v = r.need("v");
            return Server.ok("version", latestVersion, "minVersion", minVersion,
                    "content", "发现新版本 " + latestVersion, "url", s.url() + "/download",
                    "canUpdate", compare(v, latestVersion) < 0, "mustUpdate", compare(v, minVersion) < 0);
        });
        s.route("valid/send.json", r -> {
            String target = r.need("target");
            String type = r.need("type");
            Map<String, Object> u = st.userByMobile(target);
            if ("2".equals(type) && u == null) {
                throw new Server.Fail("1", "该手机号未注册");
            }
            st.sendCode(target, type);
            return Server.ok();
        });
        s.route("valid/valid.json", r -> {
            st.checkCode(r.need("target"), r.need("type"), r.get("code"));
            return Server.ok();
        });
        s.route("user/register.json", r -> {
            String mobile = r.need("mobile");
            String password = r.need("password");
            st.checkCode(mobile, "1", r.get("code"));
            if (st.userByMobile(mobile) != null) {
                throw new Server.Fail("1", "该手机号已注册");
            }
            return st.login(st.addUser(mobile, password, mobile));
        });
        s.route("user/auth.json", r -> {
            Map<String, Object> u = st.userByMobile(r.need("mobile"));
            if (u == null || !u.get("password").equals(r.need("password"))) {
                throw new Server.Fail("1", "手机号或密码错误");
            }
            return st.login(u);
        });
        s.route("user/unauth.json", r -> {
            st.logout((String) r.user().get("id"));
            return Server.ok();
        });
        s.route("user/resetPassword.json", r -> {
            String mobile = r.need("mobile");
            String password = r.need("password");
            st.checkCode(mobile, "2", r.get("code"));
            Map<String, Object> u = st.userByMobile(mobile);
            if (u == null) {
                throw new Server.Fail("1", "该手机号未注册");
            }
            u.put("password", password);
            return Server.ok();
        });
        s.route("user/thirdAuth.json", r -> {
            String key = r.need("platform") + ":" + r.need("uid");
            Map<String, Object> u = null;
            for (Map<String, Object> x : st.users) {
                if (key.equals(x.get("uid"))) {
                    u = x;
                }
            }
            if (u == null) {
                u = st.addUser("", "", r.get("nickname") == null ? "" : r.get("nickname"));
                u.put("uid", key);
            }
            return st.login(u);
        });
        s.route("user/bind.json", r -> {
            String mobile = r.need("mobile");
            String key = r.need("platform") + ":" + r.need("uid");
            st.checkCode(mobile, null, r.get("code"));
            Map<String, Object> third = null;
            for (Map<String, Object> x : st.users) {
                if (key.equals(x.get("uid"))) {
                    third = x;
                }
            }
            Map<String, Object> u = st.userByMobile(mobile);
            if (u == null) {
                u = third != null ? third : st.addUser(mobile, "", mobile);
                u.put("mobile", mobile);
            } else if (third != null && third != u) {
                st.users.remove(third);
                st.logout((String) third.get("id"));
            }
            u.put("uid", key);
            return st.login(u);
        });
        s.route("user/changeMobile.json", r -> {
            Map<String, Object> u = r.user();
            String newMobile = r.need("newMobile");
            if (st.userByMobile(newMobile) != null) {
                throw new Server.Fail("1", "该手机号已注册");
            }
            st.checkCode((String) u.get("mobile"), null, r.get("oldMobileCode"));
            st.checkCode(newMobile, null, r.get("newMobileCode"));
            u.put("mobile", newMobile);
            return Server.ok();
        });
        s.route("file/upload.json", r -> {
            r.user();
            if (r.file == null || r.file.length == 0) {
                throw new Server.Fail("1", "没有文件");
            }
            String id = st.newId();
            st.files.put(id, r.file);
            return Server.ok("id", id);
        });
        s.route("file/get", r -> {
            byte[] data = st.files.get(r.need("id"));
            if (data == null) {
                throw new Server.Fail("404", "文件不存在");
            }
            return data;
        });
    }

    /** Compares dotted versions part by part. */
    static int compare(String a, String b) {
        String[] x = a.split("\\."), y = b.split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            int p = i < x.length ? Integer.parseInt(x[i].replaceAll("\\D", "0")) : 0;
            int q = i < y.length ? Integer.parseInt(y[i].replaceAll("\\D", "0")) : 0;
            if (p != q) {
                return Integer.compare(p, q);
            }
        }
        return 0;
    }
}
