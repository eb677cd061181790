/*
 * A single eagerly created AppManager owns one ConfigManager, and callers reach it through
 * getInstance().getConfigManager(). updateConfig replaces the stored map reference wholesale
 * rather than merging into it.
 */
package com.calravo.chuchutui;

import java.util.Map;

/**
 * App-wide holder of the managers; the config manager keeps the client config.
 */
public class AppManager {
    private static final AppManager instance = new AppManager();
    private final ConfigManager configManager = new ConfigManager();

    public static AppManager getInstance() {
        return instance;
    }

    public ConfigManager getConfigManager() {
        return configManager;
    }

    public static class ConfigManager {
        /**
         * Null until the first updateConfig call.
         */
        Map<String, Object> config;

        public void updateConfig(Map<String, Object> config) {
            this.config = config;
        }
    }
}
