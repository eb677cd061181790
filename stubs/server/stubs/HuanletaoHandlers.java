// Stand-in handlers for the huanletao backends: the item list and top banner (main server,
// setting huanletao.server), item pages and images, the QQ profile (huanletao.qq) and the update
// check (huanletao.update). Answers are computed from the request and stubs/data/huanletao-*.json.
package stubs;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.time.LocalDate;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import javax.imageio.ImageIO;

public class HuanletaoHandlers {
    /** The server's date for the banner windows; null is today. */
    public static volatile LocalDate today;
    /** Paths requested so far, e.g. "/mapp/itemlist.php", with their bodies (last one kept). */
    public static final Map<String, String> requests = new ConcurrentHashMap<>();

    public static void register(HttpServer server) {
        server.createContext("/mapp/topbanner.php", ex -> safe(ex, () -> banner(ex)));
        server.createContext("/mapp/itemlist.php", ex -> safe(ex, () -> itemList(ex)));
        server.createContext("/item/", ex -> safe(ex, () -> itemPage(ex)));
        server.createContext("/img/", ex -> safe(ex, () -> image(ex)));
        server.createContext("/user/get_simple_userinfo", ex -> safe(ex, () -> qqUser(ex)));
        server.createContext("/api/check_app_update", ex -> safe(ex, () -> update(ex)));
    }

    interface Work { void run() throws IOException; }

    private static void safe(HttpExchange ex, Work work) throws IOException {
        try {
            work.run();
        } catch (RuntimeException e) {
            StandInServer.reply(ex, 500, "text/plain", String.valueOf(e));
        }
    }

    private static String base(HttpExchange ex) {
        return "http://" + ex.getRequestHeaders().getFirst("Host");
    }

    private static String record(HttpExchange ex) throws IOException {
        String body = StandInServer.body(ex);
        requests.put(ex.getRequestURI().getPath(), body);
        return body;
    }

    private static Map<String, String> query(HttpExchange ex) {
        Map<String, String> map = new HashMap<>();
        String q = ex.getRequestURI().getRawQuery();
        if (q != null) {
            for (String kv : q.split("&")) {
                int i = kv.indexOf('=');
                if (i > 0) map.put(kv.substring(0, i), java.net.URLDecoder.decode(kv.substring(i + 1), java.nio.charset.StandardCharsets.UTF_8));
            }
        }
        return map;
    }

    /** The banner whose date window holds the server's date: status 0; none: -1. */
    private static void banner(HttpExchange ex) throws IOException {
        record(ex);
        LocalDate day = today != null ? today : LocalDate.now();
        JSONObject answer = new JSONObject();
        answer.put("status", 0);
        answer.put("msg", "ok");
        answer.put("topbannerstatus", -1);
        for (Object o : JSON.parseObject(StandInServer.data("huanletao-banner.json")).getJSONArray("banners")) {
            JSONObject b = (JSONObject) o;
            if (!day.isBefore(LocalDate.parse(b.getString("from"))) && !day.isAfter(LocalDate.parse(b.getString("to")))) {
                answer.put("topbannerstatus", 0);
                answer.put("topbannerimg", base(ex) + "/img/banner-" + b.getString("id") + ".png");
                answer.put("topbannerurl", base(ex) + "/item/banner-" + b.getString("id"));
                break;
            }
        }
        StandInServer.reply(ex, 200, "application/json; charset=utf-8", answer.toJSONString());
    }

    /**
     * The item list for the JSON body the app sends (imei, version, userflag, hastaobao, ...); a
     * body without version is refused with status 1. Item, image and taobao URLs point at this
     * server.
     */
    private static void itemList(HttpExchange ex) throws IOException {
        String body = record(ex);
        JSONObject req;
        try {
            req = JSON.parseObject(body);
        } catch (RuntimeException e) {
            req = null;
        }
        JSONObject answer = new JSONObject();
        if (req == null || !req.containsKey("version")) {
            answer.put("status", 1);
            answer.put("msg", "bad request");
        } else {
            JSONObject data = JSON.parseObject(StandInServer.data("huanletao-items.json"));
            JSONArray plist = new JSONArray();
            for (Object o : data.getJSONArray("items")) {
                JSONObject item = (JSONObject) o;
                item.put("itemurl", base(ex) + "/item/" + item.getString("pid"));
                item.put("itemimg", base(ex) + "/img/" + item.getString("pid") + ".png");
                item.put("itemtaourl", base(ex) + "/item/" + item.getString("pid") + "?taobao=" + req.getString("hastaobao"));
                plist.add(item);
            }
            answer.put("status", 0);
            answer.put("msg", "ok");
            answer.put("backtomain", data.getIntValue("backtomain"));
            answer.put("mainrunjs", data.getString("mainrunjs"));
            answer.put("user", new JSONObject());
            answer.put("plist", plist);
        }
        StandInServer.reply(ex, 200, "application/json; charset=utf-8", answer.toJSONString());
    }

    /** The page of one item (or banner topic); unknown ids give 404. */
    private static void itemPage(HttpExchange ex) throws IOException {
        record(ex);
        String id = ex.getRequestURI().getPath().substring("/item/".length());
        String title = null, text = "";
        for (Object o : JSON.parseObject(StandInServer.data("huanletao-items.json")).getJSONArray("items")) {
            JSONObject item = (JSONObject) o;
            if (item.getString("pid").equals(id)) {
                title = item.getString("itemtitle");
                text = "￥" + item.getString("itemprice") + " " + item.getString("itemdesc");
            }
        }
        for (Object o : JSON.parseObject(StandInServer.data("huanletao-banner.json")).getJSONArray("banners")) {
            JSONObject b = (JSONObject) o;
            if (("banner-" + b.getString("id")).equals(id)) title = b.getString("title");
        }
        if (title == null) {
            StandInServer.reply(ex, 404, "text/html; charset=utf-8", "<html><body>没有这个宝贝</body></html>");
        } else {
            StandInServer.reply(ex, 200, "text/html; charset=utf-8",
                    "<html><head><title>" + title + "</title></head><body><h1>" + title + "</h1><p>" + text + "</p></body></html>");
        }
    }

    /** A plain image of one colour taken from its name; banners are wide, items square. */
    private static void image(HttpExchange ex) throws IOException {
        String name = ex.getRequestURI().getPath().substring("/img/".length());
        boolean wide = name.startsWith("banner");
        BufferedImage img = new BufferedImage(wide ? 640 : 300, wide ? 220 : 300, BufferedImage.TYPE_INT_RGB);
        int rgb = Color.HSBtoRGB((name.hashCode() & 0xff) / 255f, 0.35f, 0.95f);
        for (int y = 0; y < img.getHeight(); y++)
            for (int x = 0; x < img.getWidth(); x++) img.setRGB(x, y, rgb);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(img, "png", out);
        ex.getResponseHeaders().set("Content-Type", "image/png");
        ex.sendResponseHeaders(200, out.size());
        try (OutputStream os = ex.getResponseBody()) {
            out.writeTo(os);
        }
    }

    /** QQ simple profile: needs access_token, oauth_consumer_key and a known openid. */
    private static void qqUser(HttpExchange ex) throws IOException {
        record(ex);
        Map<String, String> q = query(ex);
        JSONObject answer = new JSONObject();
        String openid = q.get("openid");
        // Any non-empty token passes here; the QQ Connect API checks that the token was issued for
        // that openid.
        if (isEmpty(q.get("access_token")) || isEmpty(q.get("oauth_consumer_key")) || isEmpty(openid)) {
            answer.put("ret", 100016);
            answer.put("msg", "access token check failed");
        } else {
            answer.put("ret", 100030);
            answer.put("msg", "user not found");
            for (Object o : JSON.parseObject(StandInServer.data("huanletao-qq.json")).getJSONArray("users")) {
                JSONObject u = (JSONObject) o;
                if (u.getString("openid").equals(openid)) {
                    answer.put("ret", 0);
                    answer.put("msg", "");
                    // Only nickname is added; the QQ Connect answer also carries fields such as
                    // gender and figureurl.
                    answer.put("nickname", u.getString("nickname"));
                }
            }
        }
        StandInServer.reply(ex, 200, "application/json; charset=utf-8", answer.toJSONString());
    }

    /** Update check: "Yes" when the held version_code is above the installed one. */
    private static void update(HttpExchange ex) throws IOException {
        record(ex);
        Map<String, String> q = query(ex);
        JSONObject held = JSON.parseObject(StandInServer.data("huanletao-update.json"));
        int installed = Integer.parseInt(q.getOrDefault("version_code", "0"));
        boolean newer = held.getString("package").equals(q.get("package")) && held.getIntValue("version_code") > installed;
        JSONObject answer = new JSONObject();
        answer.put("update", newer ? "Yes" : "No");
        if (newer) {
            answer.put("version", held.getString("version"));
            answer.put("update_log", held.getString("update_log"));
            answer.put("path", base(ex) + held.getString("path"));
        }
        StandInServer.reply(ex, 200, "application/json; charset=utf-8", answer.toJSONString());
    }

    private static boolean isEmpty(String s) {
        return s == null || s.isEmpty();
    }
}
