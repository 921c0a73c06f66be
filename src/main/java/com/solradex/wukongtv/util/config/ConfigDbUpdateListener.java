package com.solradex.wukongtv.util.config;

import com.solradex.manager.LibDbManager;

/**
 * A newer config database starts empty: the old table is dropped, so the defaults are seeded
 * again.
 */
class ConfigDbUpdateListener implements LibDbManager.DbUpdateListener {
    final AppConfigManager manager;

    ConfigDbUpdateListener(AppConfigManager manager) {
        this.manager = manager;
    }

    @Override
    public void onUpgrade(LibDbManager db, int oldVersion, int newVersion) {
        db.dropTable(WKTVConfig.class);
    }
}
