/*
 * Caches one LibDbManager per database name for the life of the process. A later config with the
 * same name gets the first manager and that manager's settings, and a null name becomes the key
 * "null".
 */
package com.solradex.manager;

import java.util.HashMap;
import java.util.Map;

/**
 * Hands out one LibDbManager per database name.
 */
public class LibDb {

    private static final Map<String, LibDbManager> MANAGERS = new HashMap<String, LibDbManager>();

    public static synchronized LibDbManager getLibDbManager(LibDbManager.DbConfig config) {
        String key = String.valueOf(config.getDbName());
        LibDbManager manager = MANAGERS.get(key);
        if (manager == null) {
            manager = new LibDbManager(config);
            MANAGERS.put(key, manager);
        }
        return manager;
    }
}
