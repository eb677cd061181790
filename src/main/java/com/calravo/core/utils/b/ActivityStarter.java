/*
 * Adds FLAG_ACTIVITY_NEW_TASK only for non-activity contexts, because the platform rejects
 * startActivity from those without it. The flag is added to the caller's own intent object.
 */
package com.calravo.core.utils.b;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

/** Starts a screen; from a context that is no activity the screen gets a task of its own. */
public class ActivityStarter {
    public static void start(Context context, Intent intent) {
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}
