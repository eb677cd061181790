// Stand-in for Baidu mobads' AdSettings (a vendor jar that no registry serves): keeps the setting only.
package com.baidu.mobads;

public class AdSettings {

    private static boolean supportHttps;

    public static void setSupportHttps(boolean support) {
        supportHttps = support;
    }
}
