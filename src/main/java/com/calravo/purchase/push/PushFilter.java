/*
 * Keeps a comma-separated list of recent push hashes in the push_filter preferences. accept reads
 * the list, rejects a repeat, and otherwise appends the new hash, trims the list to the newest
 * entries and writes it back.
 */
package com.calravo.purchase.push;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Push filter: a push passes once. Empty content and a push already received (one of the last
 * {@link #MAX} ones) are filtered out.
 */
public class PushFilter {

    private static final int MAX = 20;

    public boolean accept(Context context, String customContent) {
        if (context == null || TextUtils.isEmpty(customContent)) {
            return false;
        }
        SharedPreferences sp = context.getSharedPreferences("push_filter", Context.MODE_PRIVATE);
        List<String> recent = new ArrayList<String>(Arrays.asList(TextUtils.split(sp.getString("recent", ""), ",")));
        // Pushes are compared by the String hashCode of their content, not by the full text.
        String id = String.valueOf(customContent.hashCode());
        if (recent.contains(id)) {
            return false;
        }
        recent.add(id);
        // The oldest ids are at the front, so removing index 0 drops them first; with 21 ids one
        // is removed, leaving the latest 20.
        while (recent.size() > MAX) {
            recent.remove(0);
        }
        // apply writes to disk asynchronously, but later reads of these preferences in the same
        // process already see the new list.
        sp.edit().putString("recent", TextUtils.join(",", recent)).apply();
        return true;
    }
}
