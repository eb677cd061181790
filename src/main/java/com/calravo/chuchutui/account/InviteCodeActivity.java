/*
 * Exposes only a static start(Context) entry, so callers need no instance, and the call returns
 * without side effects.
 */
package com.calravo.chuchutui.account;

import android.content.Context;

/**
 * The invite-code screen of another version of the app; the splash reaches it only from a branch
 * that never runs in this app, so it has no screen here.
 */
public class InviteCodeActivity {
    public static void start(Context context) {
    }
}
