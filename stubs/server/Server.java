/*
 * Stand-in for the app's REST backend, which can't be had: a small HTTP server on the JDK's
 * com.sun.net.httpserver that keeps its state in memory (Store) and answers the app's form posts
 * with JSON in the shapes the app's model classes read. Each *Api class registers the endpoints
 * of one area. Run on its own: java -cp <classes and gson> server.Server [port].
 */
package server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.logging.Logger;

public class Server {

    public interface Api {
        Object handle(Req req) throws Exception;
    }

    /** An answer with a code other than "0"; the app shows msg. */
    public static class Fail extends RuntimeException {
        public final String code;

        public Fail(String code, String msg) {
            super(msg);
            this.code = code;
        }
    }

    static final Logger LOG = Logger.getLogger("server");
    static final Gson GSON = new GsonBuilder().serializeNulls().create();

    public final Store store = new Store();
    private final Map<String, Api> routes = new HashMap<>();
    private HttpServer http;

    public Server() {
        AuthApi.register(this);
        ArtworkApi.register(this);
        SocialApi.register(this);
        AccountApi.register(this);
        PayApi.register(this);
        DesignApi.register(this);
    }

    public void route(String path, Api api) {
        routes.put(path, api);
    }

    /** Starts on 127.0.0.1; port 0 takes a free one. */
    public Server start(int port) throws IOException {
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        http.createContext("/", this::serve);
        http.start();
        LOG.info("replacement server at " + url());
        return this;
    }

    public void stop() {
        http.stop(0);
    }

    /** The base that the app's api setting takes, e.g. http://127.0.0.1:8080 */
    public String url() {
        return "http://127.0.0.1:" + http.getAddress().getPort();
    }

    private void serve(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath().replaceAll("^/+", "");
        Api api = routes.get(path);
        byte[] body;
        String type = "application/json;charset=utf-8";
        int status = 200;
        try {
            if (api == null) {
                status = 404;
                body = GSON.toJson(Server.fail("404", "没有该接口：" + path)).getBytes(StandardCharsets.UTF_8);
            } else {
                Req req = new Req(store, ex);
                Object out;
                synchronized (store) {
                    out = api.handle(req);
                }
                if (out instanceof byte[]) {
                    body = (byte[]) out;
                    type = "image/png";
                } else {
                    body = GSON.toJson(out).getBytes(StandardCharsets.UTF_8);
                }
            }
        } catch (Fail f) {
            body = GSON.toJson(fail(f.code, f.getMessage())).getBytes(StandardCharsets.UTF_8);
        } catch (Exception e) {
            LOG.warning(path + ": " + e);
            status = 500;
            body = GSON.toJson(fail("500", String.valueOf(e))).getBytes(StandardCharsets.UTF_8);
        }
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, body.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(body);
        }
    }

    static Map<String, Object> fail(String code, String msg) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("code", code);
        m.put("msg", msg);
        return m;
    }

    /** {"code":"0","msg":"ok"} followed by the given key/value pairs. */
    public static Map<String, Object> ok(Object... kv) {
        Map<String, Object> m = fail("0", "ok");
        for (int i = 0; i + 1 < kv.length; i += 2) {
            m.put((String) kv[i], kv[i + 1]);
        }
        return m;
    }

    /** One page (the request's pageNo from 1, pageSize) of the list, with total, totalPage and pageable. */
    public static Map<String, Object> page(Map<String, Object> out, List<Map<String, Object>> list, Req r) {
        int pageNo = Math.max(1, r.getInt("pageNo", 1));
        int pageSize = Math.max(1, r.getInt("pageSize", 10));
        int from = Math.min(list.size(), (pageNo - 1) * pageSize);
        Map<String, Object> pageable = new LinkedHashMap<>();
        pageable.put("offset", from);
        pageable.put("pageNo", pageNo);
        pageable.put("pageSize", pageSize);
        out.put("total", list.size());
        out.put("totalPage", (list.size() + pageSize - 1) / pageSize);
        out.put("pageable", pageable);
        out.put("list", new ArrayList<>(list.subList(from, Math.min(list.size(), from + pageSize))));
        return out;
    }

    /** One request: query and form fields (url-encoded or multipart) and an uploaded file. */
    public static class Req {
        public final Map<String, String> form = new HashMap<>();
        public byte[] file;
        private final Store store;

        Req(Store store, HttpExchange ex) throws IOException {
            this.store = store;
            parse(ex.getRequestURI().getRawQuery());
            String ct = ex.getRequestHeaders().getFirst("Content-Type");
            byte[] data = readAll(ex.getRequestBody());
            if (ct != null && ct.startsWith("multipart/")) {
                multipart(data, ct.substring(ct.indexOf("boundary=") + 9).replace("\"", ""));
            } else {
                parse(new String(data, StandardCharsets.UTF_8));
            }
        }

        public String get(String name) {
            return form.get(name);
        }

        /** The field, refused with the given message when absent or empty. */
        public String need(String name) {
            String v = form.get(name);
            if (v == null || v.isEmpty()) {
                throw new Fail("1", "缺少参数：" + name);
            }
            return v;
        }

        public int getInt(String name, int dflt) {
            try {
                return Integer.parseInt(form.get(name));
            } catch (Exception e) {
                return dflt;
            }
        }

        /** The user whose access_token (or Authorization) came with the request; "9993" if none. */
        public Map<String, Object> user() {
            String t = form.get("access_token");
            if (t == null) {
                t = form.get("Authorization");
            }
            Map<String, Object> u = store.userByToken(t);
            if (u == null) {
                throw new Fail("9993", "登录已过期，请重新登录");
            }
            return u;
        }

        private void parse(String s) throws IOException {
            if (s == null || s.isEmpty()) {
                return;
            }
            for (String pair : s.split("&")) {
                int i = pair.indexOf('=');
                String k = i < 0 ? pair : pair.substring(0, i);
                String v = i < 0 ? "" : pair.substring(i + 1);
                form.put(URLDecoder.decode(k, "UTF-8"), URLDecoder.decode(v, "UTF-8"));
            }
        }

        private void multipart(byte[] data, String boundary) {
            String text = new String(data, StandardCharsets.ISO_8859_1);
            for (String part : text.split("--" + java.util.regex.Pattern.quote(boundary))) {
                int headEnd = part.indexOf("\r\n\r\n");
                if (headEnd < 0) {
                    continue;
                }
                String head = part.substring(0, headEnd);
                String value = part.substring(headEnd + 4);
                if (value.endsWith("\r\n")) {
                    value = value.substring(0, value.length() - 2);
                }
                java.util.regex.Matcher m = java.util.regex.Pattern.compile("name=\"([^\"]*)\"").matcher(head);
                String name = m.find() ? m.group(1) : "";
                if (head.contains("filename=")) {
                    file = value.getBytes(StandardCharsets.ISO_8859_1);
                } else {
                    form.put(name, new String(value.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8));
                }
            }
        }
    }

    static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }

    public static void main(String[] args) throws IOException {
        new Server().start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
    }
}
