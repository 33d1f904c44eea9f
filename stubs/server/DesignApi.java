/*
 * Replacement server, paint area: the drawing catalogue (colours, pattern types, patterns, moods)
 * read from catalog.json beside this class, its images made here as plain PNG placeholders and
 * served by file/get, the artworks users save (artwork/save.json into Store.artworks) and the
 * patterns they buy with their score (pay/buy.json).
 */
package server;

import com.google.gson.reflect.TypeToken;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.Polygon;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.WeakHashMap;

import javax.imageio.ImageIO;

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
                throw new Server.Fail("1", "图片不存在，请先上传");
            }
            String name = r.need("name");
            Map<String, Object> mood = find(cat.get("moods"), r.need("mood"));
            if (mood == null) {
                throw new Server.Fail("1", "心情不存在");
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
                throw new Server.Fail("1", "这里只出售花纹（类型 2）");
            }
            Set<String> bought = bought(st, u);
            Set<String> ids = new LinkedHashSet<>();
            double total = 0;
            for (String id : r.need("goodIds").split(",")) {
                Map<String, Object> p = find(cat.get("patterns"), id.trim());
                if (p == null || !paid(cat, p)) {
                    throw new Server.Fail("1", "没有该付费花纹：" + id);
                }
                if (!bought.contains(p.get("id")) && ids.add((String) p.get("id"))) {
                    total += ((Number) p.get("price")).doubleValue();
                }
            }
            if (ids.isEmpty()) {
                throw new Server.Fail("1", "这些花纹已经买过了");
            }
            double score = u.get("score") instanceof Number ? ((Number) u.get("score")).doubleValue() : 0;
            if (score < total) {
                throw new Server.Fail("1", "积分不足：需要 " + total + "，剩余 " + score);
            }
            u.put("score", score - total);
            bought.addAll(ids);
            AccountApi.addMessage(st, (String) u.get("id"), "score", "购买花纹", "共 " + ids.size() + " 个花纹", -(int) Math.round(total));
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

    /** A size x size PNG: one solid shape (rect, circle, ring, tri, star, heart) on transparent. */
    static byte[] png(String rgb, String shape, int size) {
        BufferedImage image = new BufferedImage(size, size, BufferedImage.TYPE_INT_ARGB);
        Graphics2D g = image.createGraphics();
        g.setColor(new Color(Integer.parseInt(rgb, 16)));
        int m = size / 10, w = size - 2 * m, half = size / 2;
        switch (shape) {
            case "circle":
                g.fillOval(m, m, w, w);
                break;
            case "ring":
                g.setStroke(new BasicStroke(size / 8f));
                g.drawOval(m + size / 16, m + size / 16, w - size / 8, w - size / 8);
                break;
            case "tri":
                g.fillPolygon(new int[]{half, size - m, m}, new int[]{m, size - m, size - m}, 3);
                break;
            case "star": {
                Polygon star = new Polygon();
                for (int i = 0; i < 10; i++) {
                    double r = (i % 2 == 0 ? w : w * 0.4) / 2, a = Math.PI * i / 5 - Math.PI / 2;
                    star.addPoint(half + (int) Math.round(r * Math.cos(a)), half + (int) Math.round(r * Math.sin(a)));
                }
                g.fillPolygon(star);
                break;
            }
            case "heart":
                g.fillOval(m, m, w / 2, w / 2);
                g.fillOval(half, m, w / 2, w / 2);
                g.fillPolygon(new int[]{m, size - m, half}, new int[]{m + w / 4, m + w / 4, size - m}, 3);
                break;
            default:
                g.fillRect(m, m, w, w);
        }
        g.dispose();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            ImageIO.write(image, "png", out);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        return out.toByteArray();
    }
}
