// Stand-in for the shop server of the purchase screens (shop, coupons, activity banners, product
// modules, sorted product pages with a category filter, new-product groups, favourite state).
// Answers are computed from the request and the shops in stubs/data/shop-shops.json (categories:
// shop-categories.json); the favourite state lives as long as the server.
package stubs;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class ShopHandlers {
    static final int PAGE_SIZE = 10;
    static final int NEW_GROUPS_PER_PAGE = 2;

    public static void register(HttpServer server) throws IOException {
        final JSONArray shops = JSON.parseObject(StandInServer.data("shop-shops.json")).getJSONArray("shops");
        final Map<String, Boolean> fav = new ConcurrentHashMap<>();
        server.createContext("/shop/", exchange -> {
            try {
                handle(exchange, shops, fav);
            } catch (RuntimeException e) {
                StandInServer.reply(exchange, 400, "text/plain", String.valueOf(e));
            }
        });
    }

    private static void handle(HttpExchange ex, JSONArray shops, Map<String, Boolean> fav) throws IOException {
        String path = ex.getRequestURI().getPath();
        Map<String, String> q = params(ex.getRequestURI().getRawQuery());
        if ("POST".equals(ex.getRequestMethod())) {
            q.putAll(params(StandInServer.body(ex)));
        }
        String base = "http://" + ex.getRequestHeaders().getFirst("Host");
        if (path.equals("/shop/item") || path.equals("/shop/page") || path.equals("/shop/pre")) {
            String id = q.containsKey("product_id") ? q.get("product_id") : q.get("shop_id");
            StandInServer.reply(ex, 200, "text/html; charset=utf-8",
                    "<html><body><h1>" + path.substring(6) + " " + id + "</h1></body></html>");
            return;
        }
        JSONObject shop = null;
        for (int i = 0; i < shops.size(); i++) {
            if (shops.getJSONObject(i).getString("shop_id").equals(q.get("shop_id"))) {
                shop = shops.getJSONObject(i);
            }
        }
        if (shop == null) {
            StandInServer.reply(ex, 404, "application/json", "{\"status\":1,\"message\":\"no such shop\"}");
            return;
        }
        String id = shop.getString("shop_id");
        JSONObject data = new JSONObject();
        switch (path) {
            case "/shop/info":
                data = info(shop, fav.getOrDefault(id, shop.getBooleanValue("isFav")), base);
                break;
            case "/shop/fav":
                fav.put(id, "1".equals(q.get("fav")));
                data.put("isFav", fav.get(id));
                data.put("isFavNum", shop.getIntValue("fav_base") + (fav.get(id) ? 1 : 0));
                break;
            case "/shop/product_list":
                JSONArray specials = new JSONArray();
                for (Object o : shop.getJSONArray("specials")) {
                    JSONObject s = (JSONObject) o;
                    JSONArray ms = new JSONArray();
                    for (JSONObject p : byIds(shop, s.getJSONArray("product_ids"))) {
                        JSONObject m = new JSONObject();
                        m.put("product_id", p.get("product_id"));
                        m.put("title", p.get("title"));
                        m.put("price", p.getString("price"));
                        m.put("detail_url", base + "/shop/item?product_id=" + p.get("product_id"));
                        ms.add(m);
                    }
                    specials.add(new JSONObject().fluentPut("title", s.get("title")).fluentPut("productList", ms));
                }
                JSONArray lists = new JSONArray();
                for (Object o : shop.getJSONArray("lists")) {
                    JSONObject s = (JSONObject) o;
                    JSONArray ps = new JSONArray();
                    for (JSONObject p : byIds(shop, s.getJSONArray("product_ids"))) {
                        ps.add(product(p, base));
                    }
                    lists.add(new JSONObject().fluentPut("title", s.get("title")).fluentPut("product_list", ps));
                }
                data.put("special_list", specials);
                data.put("list", lists);
                break;
            case "/shop/products":
                data = page(shop, q, base);
                break;
            case "/shop/new_products":
                data = newProducts(shop, q, base);
                break;
            default:
                StandInServer.reply(ex, 404, "application/json", "{\"status\":1,\"message\":\"unknown path\"}");
                return;
        }
        StandInServer.reply(ex, 200, "application/json; charset=utf-8",
                new JSONObject().fluentPut("status", 0).fluentPut("data", data).toJSONString());
    }

    private static JSONObject info(JSONObject shop, boolean isFav, String base) {
        JSONObject d = new JSONObject();
        for (String k : new String[]{"shop_id", "cn_name", "level", "tags", "rate", "phone", "coupon"}) {
            d.put(k, shop.get(k));
        }
        String id = shop.getString("shop_id");
        d.put("isFav", isFav);
        d.put("isFavNum", shop.getIntValue("fav_base") + (isFav ? 1 : 0));
        if (shop.getBooleanValue("shop_info")) {
            d.put("shop_info_url", base + "/shop/page?shop_id=" + id);
        }
        if (shop.getBooleanValue("pre_product")) {
            d.put("pre_product_url", base + "/shop/pre?shop_id=" + id);
        }
        int all = 0, fresh = 0, perfect = 0;
        for (Object o : shop.getJSONArray("products")) {
            all++;
            fresh += ((JSONObject) o).getBooleanValue("is_new") ? 1 : 0;
            perfect += ((JSONObject) o).getBooleanValue("is_perfect") ? 1 : 0;
        }
        d.put("count", new JSONObject().fluentPut("all", all).fluentPut("fresh", fresh).fluentPut("perfect", perfect));
        d.put("shop_activity_info", new JSONObject().fluentPut("activity_info_array", shop.getJSONArray("activities")));
        return d;
    }

    /** Sort 0 popularity, 1 sales, 2 newest, 3 price (asc=1 rising); pages of PAGE_SIZE from 1. */
    private static JSONObject page(JSONObject shop, Map<String, String> q, String base) throws IOException {
        List<JSONObject> all = new ArrayList<>();
        for (Object o : shop.getJSONArray("products")) {
            all.add((JSONObject) o);
        }
        if (q.containsKey("category")) {
            List<Object> ids = new ArrayList<>();
            JSONArray categories = JSON.parseObject(StandInServer.data("shop-categories.json")).getJSONArray(shop.getString("shop_id"));
            for (Object c : categories == null ? new JSONArray() : categories) {
                if (((JSONObject) c).getString("category_id").equals(q.get("category"))) {
                    ids = ((JSONObject) c).getJSONArray("product_ids");
                }
            }
            final List<Object> inCategory = ids;
            all.removeIf(p -> !inCategory.contains(p.getString("product_id")));
        }
        if ("perfect".equals(q.get("list_type"))) {
            all.removeIf(p -> !p.getBooleanValue("is_perfect"));
        }
        int sort = Integer.parseInt(q.getOrDefault("sort", "0"));
        String key = new String[]{"fav_count", "sold", "add_time", "price"}[sort];
        Comparator<JSONObject> byKey = Comparator.comparingDouble(p -> p.getDoubleValue(key));
        all.sort(sort == 3 && "1".equals(q.getOrDefault("asc", "1")) ? byKey : byKey.reversed());
        int page = Integer.parseInt(q.getOrDefault("page", "1"));
        int from = Math.min(all.size(), (page - 1) * PAGE_SIZE), to = Math.min(all.size(), page * PAGE_SIZE);
        JSONArray list = new JSONArray();
        for (JSONObject p : all.subList(from, to)) {
            list.add(product(p, base));
        }
        return new JSONObject().fluentPut("product_list", list).fluentPut("has_more", to < all.size());
    }

    /** The new products, newest first, one group per day added; NEW_GROUPS_PER_PAGE groups a page. */
    private static JSONObject newProducts(JSONObject shop, Map<String, String> q, String base) {
        Map<Integer, JSONArray> byDay = new java.util.TreeMap<>(Comparator.reverseOrder());
        for (Object o : shop.getJSONArray("products")) {
            JSONObject p = (JSONObject) o;
            if (p.getBooleanValue("is_new")) {
                byDay.computeIfAbsent(p.getIntValue("add_time"), d -> new JSONArray()).add(product(p, base));
            }
        }
        List<JSONObject> groups = new ArrayList<>();
        for (Map.Entry<Integer, JSONArray> e : byDay.entrySet()) {
            String title = (e.getKey() / 100 % 100) + "月" + (e.getKey() % 100) + "日上新";
            groups.add(new JSONObject().fluentPut("title", title).fluentPut("product_list", e.getValue()));
        }
        int page = Integer.parseInt(q.getOrDefault("page", "1"));
        int from = Math.min(groups.size(), (page - 1) * NEW_GROUPS_PER_PAGE);
        int to = Math.min(groups.size(), page * NEW_GROUPS_PER_PAGE);
        return new JSONObject().fluentPut("list", new JSONArray(new ArrayList<Object>(groups.subList(from, to))))
                .fluentPut("has_more", to < groups.size());
    }

    private static JSONObject product(JSONObject p, String base) {
        return new JSONObject().fluentPut("product_id", p.get("product_id")).fluentPut("title", p.get("title"))
                .fluentPut("price", p.getString("price"))
                .fluentPut("detail_url", base + "/shop/item?product_id=" + p.get("product_id"))
                .fluentPut("template", p.get("template")).fluentPut("query", p.get("query"));
    }

    private static List<JSONObject> byIds(JSONObject shop, JSONArray ids) {
        List<JSONObject> out = new ArrayList<>();
        for (Object id : ids) {
            for (Object o : shop.getJSONArray("products")) {
                if (((JSONObject) o).getString("product_id").equals(id)) {
                    out.add((JSONObject) o);
                }
            }
        }
        return out;
    }

    /** The fields of a query string or form body (also read by the full-cut and search stand-ins). */
    static Map<String, String> params(String raw) throws IOException {
        Map<String, String> m = new HashMap<>();
        if (raw == null || raw.isEmpty()) {
            return m;
        }
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            String k = eq < 0 ? pair : pair.substring(0, eq);
            String v = eq < 0 ? "" : pair.substring(eq + 1);
            m.put(URLDecoder.decode(k, "UTF-8"), URLDecoder.decode(v, StandardCharsets.UTF_8.name()));
        }
        return m;
    }
}
