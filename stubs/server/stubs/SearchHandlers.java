// Stand-in for the shop's search server (SearchResultPresenter): answers /search from
// stubs/data/search-products.json. Items whose title holds the keyword (or the query), narrowed by
// tag and by "key:value" filters on their props, sorted by the sort key and paged; tagList holds the
// tags of the keyword's items, the most frequent first.
package stubs;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class SearchHandlers {

    public static void register(HttpServer server) {
        server.createContext("/search", SearchHandlers::search);
    }

    static void search(HttpExchange ex) throws IOException {
        Map<String, String> p = ShopHandlers.params(ex.getRequestURI().getRawQuery());
        p.putAll(ShopHandlers.params(StandInServer.body(ex)));
        String text = p.containsKey("keyword") && !p.get("keyword").isEmpty() ? p.get("keyword") : p.getOrDefault("query", "");
        String tag = p.get("tag");
        List<JSONObject> hits = new ArrayList<>();
        Map<String, Integer> tagCount = new LinkedHashMap<>();
        for (Object o : JSON.parseArray(StandInServer.data("search-products.json"))) {
            JSONObject item = (JSONObject) o;
            if (!item.getString("title").contains(text) || !matches(item, p.get("filters"))) continue;
            for (Object t : item.getJSONArray("tags")) tagCount.merge((String) t, 1, Integer::sum);
            if (tag == null || tag.isEmpty() || item.getJSONArray("tags").contains(tag)) hits.add(item);
        }
        String sort = p.getOrDefault("sort", "favcount_desc");
        String field = sort.substring(0, sort.indexOf('_'));
        Comparator<JSONObject> byField = Comparator.comparingDouble(i -> i.getDoubleValue(field));
        hits.sort(sort.endsWith("_asc") ? byField : byField.reversed());
        int page = Integer.parseInt(p.getOrDefault("page", "1"));
        int size = Integer.parseInt(p.getOrDefault("pageSize", "10"));
        int from = Math.min((page - 1) * size, hits.size()), to = Math.min(from + size, hits.size());
        JSONArray tags = new JSONArray();
        tagCount.entrySet().stream().sorted((a, b) -> b.getValue() - a.getValue())
                .forEach(e -> tags.add(new JSONObject().fluentPut("title", e.getKey())));
        JSONObject data = new JSONObject().fluentPut("list", hits.subList(from, to))
                .fluentPut("hasMore", to < hits.size()).fluentPut("tagList", tags);
        StandInServer.reply(ex, 200, "application/json; charset=utf-8", new JSONObject().fluentPut("data", data).toJSONString());
    }

    /** Filters come as "key:value,key:value"; each must equal the item's prop. */
    private static boolean matches(JSONObject item, String filters) {
        if (filters == null || filters.isEmpty()) return true;
        for (String f : filters.split(",")) {
            String[] kv = f.split(":", 2);
            if (kv.length < 2 || !kv[1].equals(item.getJSONObject("props").getString(kv[0]))) return false;
        }
        return true;
    }
}
