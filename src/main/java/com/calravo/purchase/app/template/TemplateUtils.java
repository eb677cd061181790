/*
 * Turns a template name and a JSON query string from a Bundle into an Intent for the matching
 * screen, then starts it. The query is parsed once with fastjson. A missing query counts as an
 * empty object, so the shop or web fields come out null instead of failing.
 */
package com.calravo.purchase.app.template;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.calravo.core.utils.b.ActivityStarter;
import com.calravo.core.utils.log.Logger;
import com.calravo.purchase.microshop.storenew.activity.StoreActivity;
import com.calravo.purchase.webview.MyWebViewActivity;

/**
 * Routes a template and its query (bundle "template", "query") to a screen: "shop" opens the
 * store of the query's shop_id, "web" opens the query's url. The whole bundle goes along as
 * extras. requestCode >= 0 starts the screen for a result.
 */
public class TemplateUtils {
    public static void startTemplate(Context context, int requestCode, Bundle bundle) {
        String template = bundle.getString("template");
        String query = bundle.getString("query");
        Intent intent;
        // Any RuntimeException while parsing or building the intent, such as a query that is not
        // JSON, is logged and no screen is started.
        try {
            JSONObject q = query == null ? new JSONObject() : JSON.parseObject(query);
            if ("shop".equals(template)) {
                intent = new Intent(context, StoreActivity.class);
                intent.putExtras(bundle);
                // The shop id is copied as its own extra next to the bundle. For example, a query
                // of {"shop_id":"12"} gives shop_id "12".
                intent.putExtra("shop_id", q.getString("shop_id"));
            } else if ("web".equals(template)) {
                intent = new Intent(context, MyWebViewActivity.class);
                intent.putExtras(bundle);
                // The url and title go into one WebViewParams object stored under the key
                // "params".
                com.calravo.purchase.webview.component.WebViewParams params = new com.calravo.purchase.webview.component.WebViewParams();
                params.setUrl(q.getString("url"));
                params.setTitle(q.getString("title"));
                intent.putExtra("params", params);
            } else {
                // A missing or unknown template is only logged; no screen opens.
                Logger.e("TemplateUtils", "unknown template " + template);
                return;
            }
        } catch (RuntimeException e) {
            Logger.e("TemplateUtils", "bad query " + query);
            return;
        }
        // A negative requestCode, or a Context that is not an Activity, falls back to a plain
        // start, since only an Activity can receive a result.
        if (requestCode >= 0 && context instanceof Activity) {
            ((Activity) context).startActivityForResult(intent, requestCode);
        } else {
            ActivityStarter.start(context, intent);
        }
    }
}
