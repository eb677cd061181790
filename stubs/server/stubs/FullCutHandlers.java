// Stand-in for the shop server's full-cut promotion answers: a promotion's banner and products in
// pages, its buy-give (gift) blocks, and a solid banner image. Answers are computed from the
// request and the promotions in stubs/data/fullcut-activities.json.
package stubs;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.Map;

import javax.imageio.ImageIO;

public class FullCutHandlers {
    static final int PAGE_SIZE = 10;

    public static void register(HttpServer server) throws IOException {
        final JSONArray activities = JSON.parseObject(StandInServer.data("fullcut-activities.json")).getJSONArray("activities");
        server.createContext("/fullcut/", exchange -> {
            try {
                handle(exchange, activities);
            } catch (RuntimeException e) {
                StandInServer.reply(exchange, 400, "text/plain", String.valueOf(e));
            }
        });
    }

    private static void handle(HttpExchange ex, JSONArray activities) throws IOException {
        String path = ex.getRequestURI().getPath();
        Map<String, String> q = ShopHandlers.params(ex.getRequestURI().getRawQuery());
        if (path.equals("/fullcut/img")) {
            float scale = Float.parseFloat(q.getOrDefault("scale", "1"));
            BufferedImage img = new BufferedImage(300, Math.max(1, (int) (300 / scale)), BufferedImage.TYPE_INT_RGB);
            for (int y = 0; y < img.getHeight(); y++) {
                for (int x = 0; x < 300; x++) {
                    img.setRGB(x, y, 0xfe5164);
                }
            }
            ByteArrayOutputStream png = new ByteArrayOutputStream();
            ImageIO.write(img, "png", png);
            ex.getResponseHeaders().set("Content-Type", "image/png");
            ex.sendResponseHeaders(200, png.size());
            try (OutputStream os = ex.getResponseBody()) {
                png.writeTo(os);
            }
            return;
        }
        JSONObject act = null;
        for (int i = 0; i < activities.size(); i++) {
            if (activities.getJSONObject(i).getString("activity_id").equals(q.get("activity_id"))) {
                act = activities.getJSONObject(i);
            }
        }
        if (act == null) {
            StandInServer.reply(ex, 404, "application/json", "{\"status\":1,\"message\":\"no such activity\"}");
            return;
        }
        String base = "http://" + ex.getRequestHeaders().getFirst("Host");
        JSONObject data = new JSONObject();
        if (path.equals("/fullcut/products")) {
            JSONObject banner = new JSONObject().fluentPut("title", act.get("activity_name"))
                    .fluentPut("description", act.get("description"));
            if (act.getFloatValue("img_scale") > 0) {
                banner.fluentPut("imgUrl", base + "/fullcut/img?scale=" + act.get("img_scale")).fluentPut("imgScale", act.get("img_scale"));
            }
            JSONArray all = act.getJSONArray("products");
            int page = Integer.parseInt(q.getOrDefault("page", "1"));
            int from = Math.min(all.size(), (page - 1) * PAGE_SIZE), to = Math.min(all.size(), page * PAGE_SIZE);
            JSONArray list = new JSONArray();
            for (Object o : all.subList(from, to)) {
                JSONObject p = (JSONObject) o;
                list.add(new JSONObject().fluentPut("product_id", p.get("product_id")).fluentPut("title", p.get("title"))
                        .fluentPut("price", p.get("price")));
            }
            data.fluentPut("banner", banner).fluentPut("product_list", list).fluentPut("has_more", to < all.size());
        } else if (path.equals("/fullcut/buy_give")) {
            JSONArray blocks = new JSONArray();
            for (Object o : act.getJSONArray("buy_give_list")) {
                JSONObject b = (JSONObject) o;
                JSONArray gifts = new JSONArray();
                for (Object id : b.getJSONArray("product_ids")) {
                    for (Object g : act.getJSONArray("gifts")) {
                        if (((JSONObject) g).getString("product_id").equals(id)) {
                            gifts.add(g);
                        }
                    }
                }
                blocks.add(new JSONObject().fluentPut("discount_value", b.get("discount_value"))
                        .fluentPut("discount_title", b.get("discount_title")).fluentPut("activity_product_list", gifts));
            }
            data.fluentPut("activity_name", act.get("activity_name")).fluentPut("title_exhibition", act.get("title_exhibition"))
                    .fluentPut("buy_give_list", blocks);
        } else {
            StandInServer.reply(ex, 404, "application/json", "{\"status\":1,\"message\":\"unknown path\"}");
            return;
        }
        StandInServer.reply(ex, 200, "application/json; charset=utf-8",
                new JSONObject().fluentPut("status", 0).fluentPut("data", data).toJSONString());
    }
}
