/*
 * Answers whether a user is logged in by passing the application instance to ShareQQSpace.isLock,
 * so callers need no Context of their own.
 */
package com.calravo.chuchutui.account.session;

import com.calravo.huanletao.MyApplication;
import com.calravo.huanletao.util.ShareQQSpace;

/**
 * The login state: logged in once a QQ login is stored.
 */
public class AccountSession {
    public static boolean isLoggedIn() {
        return ShareQQSpace.isLock(MyApplication.getInstance());
    }
}
