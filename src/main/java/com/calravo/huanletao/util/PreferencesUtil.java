/*
 * Tracks in private SharedPreferences whether the installed version code is newer than the one
 * last marked as started, and whether the day of month has changed since it was last saved. Each
 * check pairs with a save: isFirstStart with setStarted, and needChange with saveChangeDate.
 */
package com.calravo.huanletao.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import java.util.Date;

public class PreferencesUtil implements MyConstant {
    public static boolean isFirstStart(Context mContext) {
        boolean firstStart = false;
        try {
            PackageInfo pi = mContext.getPackageManager().getPackageInfo(mContext.getPackageName(), 0);
            int currentVersionCode = pi.versionCode;
            SharedPreferences mSharedPreferences = mContext.getSharedPreferences(PER_FILE, Context.MODE_PRIVATE);
            // A missing key gives 0, so a fresh install with any positive versionCode counts as a
            // first start; if the package lookup fails, the result stays false.
            int lastid = mSharedPreferences.getInt(VERSION, 0);

            if (currentVersionCode > lastid) {
                firstStart = true;
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        return firstStart;
    }

    public static void setStarted(Context mContext) {
        SharedPreferences mSharedPreferences = mContext.getSharedPreferences(PER_FILE, Context.MODE_PRIVATE);
        try {
            PackageInfo pi = mContext.getPackageManager().getPackageInfo(mContext.getPackageName(), 0);
            int currentVersionCode = pi.versionCode;
            mSharedPreferences.edit().putInt(VERSION, currentVersionCode).commit();
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
    }

    // Compares the stored day of month with today's.
    public static boolean needChange(Context mContext) {

        boolean needChange = false;
        SharedPreferences mSharedPreferences = mContext.getSharedPreferences(PER_FILE, Context.MODE_PRIVATE);
        // Gives -1 when nothing is saved, which never equals a day, so the first check returns
        // true.
        int date = mSharedPreferences.getInt("date", -1);
        // Only the day of month (1 to 31) is kept, so a save on the 5th and a check on the 5th of
        // the next month return false.
        int cur = new Date().getDate();
        if (date != cur) {
            needChange = true;
        }

        return needChange;
    }

    public static void saveChangeDate(Context mContext) {
        SharedPreferences mSharedPreferences = mContext.getSharedPreferences(PER_FILE, Context.MODE_PRIVATE);
        mSharedPreferences.edit().putInt("date", new Date().getDate()).commit();
    }

    public static int getDate(Context mContext) {
        SharedPreferences mSharedPreferences = mContext.getSharedPreferences(PER_FILE, Context.MODE_PRIVATE);
        // Returns the raw stored day, or -1 if none has been saved.
        return mSharedPreferences.getInt("date", -1);
    }

}
