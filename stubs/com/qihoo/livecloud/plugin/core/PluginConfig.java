/* Stand-in for the live cloud SDK (com.qihoo.livecloud), which is native and not served: */
package com.qihoo.livecloud.plugin.core;

import android.app.ActivityThread;
import android.content.Context;
import java.io.File;

/**
 * Where plugins are installed and where their config is asked for. The config host is the app's
 * API server setting (system property media.editor.api.base, loopback here).
 */
public class PluginConfig {

    private static final String BASE = System.getProperty("media.editor.api.base", "http://127.0.0.1").replaceAll("/+$", "");
    public static final String URL_PLUGIN_CONFIG = BASE + "/livecloud/plugin/config";
    public static final String URL_BACKUP_PLUGIN_CONFIG = BASE + "/livecloud/plugin/config_backup";
    /** From this retry on, the backup config URL is used. */
    public static final int RETRY_COUNT_SWITCH_BACKUP = 2;

    public static Context getAppContext() {
        return ActivityThread.currentApplication();
    }

    public static File getInstallDir() {
        return getAppContext().getDir("livecloud_plugin", Context.MODE_PRIVATE);
    }
}
