package com.solradex.wukongtv.data;

import com.solradex.manager.LibDbManager;

/**
 * The database the user, host and room rows share.
 */
public class UserDataConfig {

    private static LibDbManager.DbConfig config;

    public static synchronized LibDbManager.DbConfig getDbConfig() {
        if (config == null) {
            config = new LibDbManager.DbConfig();
            config.setDbName("wukong_user.db");
        }
        return config;
    }
}
