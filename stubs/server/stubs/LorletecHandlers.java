// Stand-in for the lorletec ad server (the com.lorletec library's backend). POST /lorletec/ad takes
// {"slotid","adid"} and answers from stubs/data/lorletec-slots.json: the slot's ad named by adid
// (else its first) with the next ad's id in ext.rule, a fallback rule for a slot without ads, or
// err_msg for an unknown slot. GET /lorletec/imp records impressions; /lorletec/landing/ serves a
// plain landing page.
package stubs;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class LorletecHandlers {

    /** Ids of the ads whose impression was sent, in order. */
    public static final List<String> impressions = new CopyOnWriteArrayList<>();

    public static void register(HttpServer server) {
        server.createContext("/lorletec/ad", LorletecHandlers::ad);
        server.createContext("/lorletec/imp", exchange -> {
            impressions.add(exchange.getRequestURI().getQuery().replaceFirst("^id=", ""));
            StandInServer.reply(exchange, 200, "text/plain", "");
        });
        server.createContext("/lorletec/landing/", exchange -> StandInServer.reply(exchange, 200,
                "text/html; charset=utf-8", "<html><body><h1>Landing page "
                        + exchange.getRequestURI().getPath().substring(18) + "</h1></body></html>"));
    }

    static void ad(HttpExchange exchange) throws IOException {
        JSONObject request = JSON.parseObject(StandInServer.body(exchange));
        JSONObject slot = JSON.parseObject(StandInServer.data("lorletec-slots.json"))
                .getJSONObject(request.getString("slotid"));
        JSONObject reply = new JSONObject();
        if (slot == null) {
            reply.put("err_msg", "slotid not exists");
        } else {
            JSONObject rule = new JSONObject();
            rule.put("timeout", 30);
            JSONArray ads = slot.getJSONArray("ads");
            if (ads == null || ads.isEmpty()) {
                rule.put("rendering_slotid", slot.getString("rendering_slotid"));
                rule.put("next_aid", slot.getString("next_aid"));
            } else {
                int i = 0;
                while (i < ads.size() && !ads.getJSONObject(i).getString("id").equals(request.getString("adid"))) i++;
                JSONObject ad = ads.getJSONObject(i < ads.size() ? i : 0);
                String base = "http://" + exchange.getRequestHeaders().getFirst("Host");
                ad.put("url", base + ad.getString("url"));
                ad.put("imp", base + "/lorletec/imp?id=" + ad.getString("id"));
                reply.put("ad", ad);
                rule.put("rendering_slotid", "");
                rule.put("next_aid", ads.getJSONObject((ads.indexOf(ad) + 1) % ads.size()).getString("id"));
            }
            rule.put("adid", rule.get("next_aid"));
            JSONObject ext = new JSONObject();
            ext.put("rule", rule);
            reply.put("ext", ext);
        }
        StandInServer.reply(exchange, 200, "application/json; charset=utf-8", reply.toJSONString());
    }
}
