/*
 * Replacement server, paint area: the drawing catalogue (colours, pattern types, patterns, moods)
 * read from catalog.json beside this class, its images made here as plain PNG placeholders and
 * served by file/get, the artworks users save (artwork/save.json into Store.artworks) and the
 * patterns they buy with their score (pay/buy.json).
 */
package server;

import com.google.gson.reflect.TypeToken;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.WeakHashMap;
import java.util.zip.CRC32;
import java.util.zip.Deflater;

public class DesignApi {

    /** The catalogue: lists "colors", "types", "patterns", "moods". */
    static Map<String, List<Map<String, Object>>> catalog;

    /** Per server (its Store): user id -> ids of the patterns the user bought. */
    private static final Map<Store, Map<String, Set<String>>> BOUGHT = new WeakHashMap<>();

    static void register(Server s) {
        final Store st = s.store;
        final Map<String, List<Map<String, Object>>> cat = catalog();
        synchronized (BOUGHT) {
            BOUGHT.put(st, new HashMap<>());
        }
        // The catalogue's images, served by file/get under their image ids.
        for (String list : new String[]{"types", "patterns", "moods"}) {
            for (Map<String, Object> item : cat.get(list)) {
                st.files.put((String) item.get("imageId"), png((String) item.get("rgb"), (String) item.get("shape"), 96));
            }
        }

        s.route("color/list.json", r -> {
            r.user();
            List<Map<String, Object>> out = new ArrayList<>();
            for (Map<String, Object> c : cat.get("colors")) {
                @SuppressWarnings("unchecked")
                List<Number> rgb = (List<Number>) c.get("rgb");
                int red = rgb.get(0).intValue(), green = rgb.get(1).intValue(), blue = rgb.get(2).intValue();
                Map<String, Object> m = new LinkedHashMap<>();
                m.put("id", ((Number) c.get("id")).longValue());
                m.put("sort", ((Number) c.get("sort")).intValue());
                m.put("name", c.get("name"));
                m.put("createdTime", "2020-01-01 00:00:00");
                m.put("bigThick", shade(red, green, blue, 1.0, 0.0));
                m.put("bigLight", shade(red, green, blue, 1.0, 0.5));
                m.put("smallThick", shade(red, green, blue, 0.65, 0.0));
                m.put("smallLight", shade(red, green, blue, 1.0, 0.75));
                out.add(m);
            }
            return Server.ok("list", out);
        });

        s.route("design/types.json", r -> {
            r.user();
            String mode = r.need("chargingMode");
            List<Map<String, Object>> out = new ArrayList<>();
            for (Map<String, Object> t : cat.get("types")) {
                if (mode.equals(t.get("chargingMode"))) {
                    Map<String, Object> m = new LinkedHashMap<>();
                    m.put("id", t.get("id"));
                    m.put("name", t.get("name"));
                    m.put("chargingMode", t.get("chargingMode"));
                    m.put("sort", ((Number) t.get("sort")).intValue());
                    m.put("imageId", t.get("imageId"));
                    m.put("createdtime", "2020-01-01 00:00:00");
                    m.put("status", 1);
                    out.add(m);
                }
            }
            return Server.ok("list", out);
        });

        s.route("design/list.json", r -> {
            Map<String, Object> u = r.user();
            String typeId = r.need("typeId");
            Set<String> bought = bought(st, u);
            List<Map<String, Object>> out = new ArrayList<>();
            for (Map<String, Object> p : cat.get("patterns")) {
                if (typeId.equals(p.get("typeId"))) {
                    Map<String, Object> m = new LinkedHashMap<>();
                    m.put("id", p.get("id"));
                    m.put("typeId", p.get("typeId"));
                    m.put("name", p.get("name"));
                    m.put("imageId", p.get("imageId"));
                    m.put("price", ((Number) p.get("price")).doubleValue());
                    m.put("buyStatus", paid(cat, p) && !bought.contains(p.get("id")) ? 0 : 1);
                    m.put("createdtime", "2020-01-01 00:00:00");
                    out.add(m);
                }
            }
            return Server.ok("list", out);
        });

        s.route("mood/list.json", r -> {
            r.user();
            List<Map<String, Object>> out = new ArrayList<>();
            for (Map<String, Object> mood : cat.get("moods")) {
                Map<String, Object> m = new LinkedHashMap<>();
                m.put("id", mood.get("id"));
                m.put("name", mood.get("name"));
                m.put("imageId", mood.get("imageId"));
                out.add(m);
            }
            return Server.ok("list", out);
        });

        s.route("artwork/save.json", r -> {
            Map<String, Object> u = r.user();
            String imageId = r.need("imageId");
            if (!st.files.containsKey(imageId)) {
                throw new Server.Fail("1", "no such image: upload it first");
            }
            String name = r.need("name");
            Map<String, Object> mood = find(cat.get("moods"), r.need("mood"));
            if (mood == null) {
                throw new Server.Fail("1", "no such mood");
            }
            Map<String, Object> a = new LinkedHashMap<>();
            a.put("id", st.newId());
            a.put("userId", u.get("id"));
            a.put("imageId", imageId);
            a.put("minImageid", imageId);
            a.put("name", name);
            a.put("remark", r.get("remark") == null ? "" : r.get("remark"));
            a.put("mood", mood.get("id"));
            a.put("moodName", mood.get("name"));
            a.put("record", r.get("record") == null ? "" : r.get("record"));
            a.put("createdtime", Store.now());
            a.put("thumbsUpNum", 0);
            a.put("commentNum", 0);
            a.put("reported", 0);
            a.put("reportNum", 0);
            a.put("shareStatus", "0");
            st.artworks.add(a);
            return Server.ok("artworkId", a.get("id"));
        });

        s.route("pay/buy.json", r -> {
            Map<String, Object> u = r.user();
            if (!"2".equals(r.get("type"))) {
                throw new Server.Fail("1", "only patterns (type 2) are sold here");
            }
            Set<String> bought = bought(st, u);
            Set<String> ids = new LinkedHashSet<>();
            double total = 0;
            for (String id : r.need("goodIds").split(",")) {
                Map<String, Object> p = find(cat.get("patterns"), id.trim());
                if (p == null || !paid(cat, p)) {
                    throw new Server.Fail("1", "no such paid pattern: " + id);
                }
                if (!bought.contains(p.get("id")) && ids.add((String) p.get("id"))) {
                    total += ((Number) p.get("price")).doubleValue();
                }
            }
            if (ids.isEmpty()) {
                throw new Server.Fail("1", "these patterns are bought already");
            }
            double score = u.get("score") instanceof Number ? ((Number) u.get("score")).doubleValue() : 0;
            if (score < total) {
                throw new Server.Fail("1", "not enough score: " + total + " needed, " + score + " left");
            }
            u.put("score", score - total);
            bought.addAll(ids);
            AccountApi.addMessage(st, (String) u.get("id"), "score", "Patterns bought", ids.size() + " pattern(s)", -(int) Math.round(total));
            return Server.ok("score", score - total);
        });
    }

    /** The ids of the patterns the user bought on this server. */
    public static Set<String> bought(Store st, Map<String, Object> user) {
        synchronized (BOUGHT) {
            return BOUGHT.get(st).computeIfAbsent((String) user.get("id"), k -> new LinkedHashSet<>());
        }
    }

    static boolean paid(Map<String, List<Map<String, Object>>> cat, Map<String, Object> pattern) {
        Map<String, Object> type = find(cat.get("types"), (String) pattern.get("typeId"));
        return type != null && "2".equals(type.get("chargingMode"));
    }

    static Map<String, Object> find(List<Map<String, Object>> list, String id) {
        for (Map<String, Object> m : list) {
            if (String.valueOf(m.get("id")).equals(id)) {
                return m;
            }
        }
        return null;
    }

    /** "r,g,b,1.00": the colour darkened by dark (1 = as is) and then mixed with white by light. */
    static String shade(int r, int g, int b, double dark, double light) {
        int[] c = {r, g, b};
        StringBuilder out = new StringBuilder();
        for (int v : c) {
            double d = v * dark;
            out.append((int) Math.round(d + (255 - d) * light)).append(',');
        }
        return out.append("1.00").toString();
    }

    static synchronized Map<String, List<Map<String, Object>>> catalog() {
        if (catalog == null) {
            try (InputStream in = open()) {
                catalog = Server.GSON.fromJson(new InputStreamReader(in, StandardCharsets.UTF_8),
                        new TypeToken<Map<String, List<Map<String, Object>>>>() {
                        }.getType());
            } catch (IOException e) {
                throw new IllegalStateException("catalog.json not readable", e);
            }
        }
        return catalog;
    }

    /** catalog.json from the class path, else from stubs/server under the working directory. */
    private static InputStream open() throws IOException {
        InputStream in = DesignApi.class.getResourceAsStream("catalog.json");
        if (in != null) {
            return in;
        }
        return new FileInputStream(new File("stubs/server/catalog.json"));
    }

    /** A size x size RGBA PNG: one solid shape (rect, circle, ring, tri, star, heart) on transparent. */
    static byte[] png(String rgb, String shape, int size) {
        int color = Integer.parseInt(rgb, 16);
        ByteArrayOutputStream raw = new ByteArrayOutputStream();
        for (int y = 0; y < size; y++) {
            raw.write(0);
            for (int x = 0; x < size; x++) {
                double u = (x + 0.5) / size * 2 - 1, v = (y + 0.5) / size * 2 - 1;
                boolean in = inside(shape, u, v);
                raw.write(in ? color >> 16 & 0xFF : 0);
                raw.write(in ? color >> 8 & 0xFF : 0);
                raw.write(in ? color & 0xFF : 0);
                raw.write(in ? 0xFF : 0);
            }
        }
        Deflater deflater = new Deflater(9);
        deflater.setInput(raw.toByteArray());
        deflater.finish();
        ByteArrayOutputStream z = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        while (!deflater.finished()) {
            z.write(buf, 0, deflater.deflate(buf));
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.write(new byte[]{(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1a, '\n'}, 0, 8);
        byte[] head = {0, 0, 0, 0, 0, 0, 0, 0, 8, 6, 0, 0, 0};
        putInt(head, 0, size);
        putInt(head, 4, size);
        chunk(out, "IHDR", head);
        chunk(out, "IDAT", z.toByteArray());
        chunk(out, "IEND", new byte[0]);
        return out.toByteArray();
    }

    private static boolean inside(String shape, double u, double v) {
        switch (shape) {
            case "circle":
                return u * u + v * v < 0.8;
            case "ring":
                return u * u + v * v > 0.45 && u * u + v * v < 0.8;
            case "tri":
                return v > -0.8 && v < 0.8 && Math.abs(u) < (v + 0.8) / 1.6 * 0.85;
            case "star": {
                double a = Math.atan2(v, u), rr = Math.hypot(u, v);
                double k = ((a + Math.PI / 2) % (2 * Math.PI / 5) + 2 * Math.PI / 5) % (2 * Math.PI / 5) / (2 * Math.PI / 5);
                return rr < 0.4 + 0.5 * Math.abs(1 - 2 * k);
            }
            case "heart": {
                double x = u * 1.3, y = -v * 1.3 + 0.3;
                return Math.pow(x * x + y * y - 1, 3) - x * x * y * y * y < 0;
            }
            default:
                return Math.abs(u) < 0.85 && Math.abs(v) < 0.85;
        }
    }

    private static void putInt(byte[] b, int at, int v) {
        b[at] = (byte) (v >>> 24);
        b[at + 1] = (byte) (v >>> 16);
        b[at + 2] = (byte) (v >>> 8);
        b[at + 3] = (byte) v;
    }

    private static void chunk(ByteArrayOutputStream out, String type, byte[] data) {
        byte[] len = new byte[4];
        putInt(len, 0, data.length);
        out.write(len, 0, 4);
        byte[] t = type.getBytes(StandardCharsets.US_ASCII);
        out.write(t, 0, 4);
        out.write(data, 0, data.length);
        CRC32 crc = new CRC32();
        crc.update(t);
        crc.update(data);
        byte[] c = new byte[4];
        putInt(c, 0, (int) crc.getValue());
        out.write(c, 0, 4);
    }
}
