// Stand-in for the madhouse ad server that the madhouse splash controller (AmazonController) calls.
// POST /adcall/bidrequest (a form): the ads of the requested ad space from stubs/data/madhouse-ads.json
// ({"<adspaceid>": {"<adid>": ad}}), "{}" for an unknown space, a missing bid or a type other than
// splash (adtype 2); "{base}" in the data becomes this server's address. It also serves the ad images
// (/madhouse/img/<file in stubs/data>), the landing page, and counts the hits of ad tracking URLs (/track/).
package stubs;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.parser.Feature;
import com.sun.net.httpserver.HttpServer;

import java.io.OutputStream;
import java.net.URLDecoder;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

public class AdHandlers {

    /** The tracking URLs hit so far (path and query). */
    public static final List<String> TRACKED = new CopyOnWriteArrayList<>();

    public static void register(HttpServer server) {
        server.createContext("/adcall/bidrequest", ex -> {
            Map<String, String> form = new HashMap<>();
            for (String pair : StandInServer.body(ex).split("&")) {
                int eq = pair.indexOf('=');
                if (eq > 0) {
                    form.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
                }
            }
            JSONObject space = JSON.parseObject(StandInServer.data("madhouse-ads.json"), Feature.OrderedField)
                    .getJSONObject(String.valueOf(form.get("adspaceid")));
            boolean answer = space != null && form.get("bid") != null && "2".equals(form.get("adtype"));
            String base = "http://" + ex.getRequestHeaders().getFirst("Host");
            StandInServer.reply(ex, 200, "application/json; charset=utf-8",
                    answer ? space.toJSONString().replace("{base}", base) : "{}");
        });
        server.createContext("/madhouse/img/", ex -> {
            String name = Paths.get(ex.getRequestURI().getPath()).getFileName().toString();
            byte[] bytes = Files.readAllBytes(Paths.get("stubs", "data", name));
            ex.getResponseHeaders().set("Content-Type", "image/png");
            ex.sendResponseHeaders(200, bytes.length);
            try (OutputStream os = ex.getResponseBody()) {
                os.write(bytes);
            }
        });
        server.createContext("/madhouse/landing", ex -> StandInServer.reply(ex, 200, "text/html; charset=utf-8",
                "<html><body>" + ex.getRequestURI().getQuery() + "</body></html>"));
        server.createContext("/track/", ex -> {
            TRACKED.add(ex.getRequestURI().toString());
            StandInServer.reply(ex, 200, "text/plain", "");
        });
    }
}
