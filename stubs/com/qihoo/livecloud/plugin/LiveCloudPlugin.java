/* Stand-in for the live cloud SDK (com.qihoo.livecloud), which is native and not served: */
package com.qihoo.livecloud.plugin;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import com.qihoo.livecloud.plugin.core.PluginRunningListener;
import com.qihoo.livecloud.plugin.core.PluginUpdateHelper;
import java.util.HashMap;
import java.util.Map;

/**
 * Installs, updates and loads the SDK's native plugins through PluginUpdateHelper; one install
 * runs per plugin, on its own thread.
 */
public class LiveCloudPlugin {

    private static final LiveCloudPlugin INSTANCE = new LiveCloudPlugin();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final Map<String, Task> tasks = new HashMap<>();

    public static LiveCloudPlugin getInstance() {
        return INSTANCE;
    }

    /** One install of a plugin. */
    private static class Task implements PluginRunningListener {
        private volatile boolean cancelled;
        private final Context context;
        private final String plugin;
        private final LiveCloudPluginCallback callback;
        private final Handler handler;

        Task(Context context, String plugin, LiveCloudPluginCallback callback, Handler handler) {
            this.context = context;
            this.plugin = plugin;
            this.callback = callback;
            this.handler = handler;
        }

        @Override
        public boolean isCancelled() {
            return cancelled;
        }

        @Override
        public void onProgress(int progress) {
            if (callback != null) {
                handler.post(() -> callback.onProgress(context, plugin, progress));
            }
        }
    }

    /** Starts installing or updating the plugin; 0 when started, 1 when one is already running. */
    public int checkInstallPlugin(Context context, String plugin, String version, int type,
            ILiveCloudPlugin.PluginDownloadListener listener, LiveCloudPluginCallback callback) {
        Task task;
        synchronized (tasks) {
            if (tasks.containsKey(plugin)) {
                return 1;
            }
            task = new Task(context, plugin, callback, mainHandler);
            tasks.put(plugin, task);
        }
        if (callback != null) {
            mainHandler.post(() -> callback.onStart(context, plugin));
        }
        final Task running = task;
        new Thread(() -> {
            int result = PluginUpdateHelper.checkInstallOrUpdatePlugin(plugin, version, 0, type, listener, running);
            synchronized (tasks) {
                tasks.remove(plugin);
            }
            if (callback != null) {
                mainHandler.post(() -> {
                    if (running.isCancelled()) {
                        callback.onCancel(context, plugin);
                    } else {
                        callback.onComplete(context, plugin, type != 0, result);
                    }
                });
            }
        }, "LiveCloudPlugin-" + plugin).start();
        return 0;
    }

    public void backgroundInstallOrUpdatePlugin(String plugin) {
        String version = getPluginVersion(plugin);
        if (version != null) {
            checkInstallPlugin(com.qihoo.livecloud.plugin.core.PluginConfig.getAppContext(), plugin, version, 1, null, null);
        }
    }

    public void cancelInstallOrUpdatePlugin(String plugin) {
        synchronized (tasks) {
            Task task = tasks.get(plugin);
            if (task != null) {
                task.cancelled = true;
            }
        }
    }

    /** Checks for an update of the installed plugin now, on this thread. */
    public int checkUpdatePlugin(Context context, String plugin, String version, ILiveCloudPlugin.PluginDownloadListener listener) {
        Task task = new Task(context, plugin, null, mainHandler);
        return PluginUpdateHelper.checkInstallOrUpdatePlugin(plugin, version, 1, 0, listener, task);
    }

    /** Removes the installed plugin when it is older than minVersion. */
    public void checkUninstallPlugin(String plugin, String minVersion) {
        String installed = getPluginVersion(plugin);
        if (installed != null && installed.compareTo(minVersion) < 0) {
            removePlugin(plugin);
        }
    }

    public String getPluginVersion(String plugin) {
        return PluginUpdateHelper.getPluginVersion(plugin);
    }

    public boolean isPluginInstalled(String plugin, String version) {
        return PluginUpdateHelper.isPluginInstalled(plugin, version);
    }

    public boolean isDefaultPluginInstalled(String plugin) {
        return PluginUpdateHelper.isDefaultPluginInstalled(plugin);
    }

    public void setDefaultPluginInstalled(String plugin, boolean installed) {
        PluginUpdateHelper.setDefaultPluginInstalled(plugin, installed);
    }

    /** Installed, by download or with the app. */
    public boolean isPluginValid(String plugin) {
        return isDefaultPluginInstalled(plugin) || isPluginInstalled(plugin, null);
    }

    public boolean isPluginLoaded(String plugin) {
        return PluginUpdateHelper.isPluginLoaded(plugin);
    }

    public int loadPlugin(String plugin) {
        return PluginUpdateHelper.loadPlugin(plugin);
    }

    public int removePlugin(String plugin) {
        return PluginUpdateHelper.removePlugin(plugin, null);
    }
}
