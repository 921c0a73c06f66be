/*
 * Adds a list of dependency plugins to the base handle. Each override checks the plugin itself
 * first, then walks the list in order: for installed, default-installed and valid checks, for
 * loading, and for setting the default flag. After the main plugin installs successfully, missing
 * dependencies are installed one at a time, each started from the completion of the one before. A
 * null or empty list makes every override behave like the base class.
 */
package com.qihoo.livecloud.plugin;

import android.content.Context;

import com.qihoo.livecloud.plugin.base.utils.ThreadUtils;
import com.qihoo.livecloud.tools.Logger;

import java.util.List;

public class ILiveCloudPluginEx extends ILiveCloudPlugin {

    /**
     * Null until setDependenciesPluginList is called. The setter stores the given list itself, so
     * later changes made to that list by the caller are seen here.
     */
    List<ILiveCloudPlugin> mDependenciesPluginList;

    public ILiveCloudPluginEx(String plugin, String version, String minVersion, long fileSize) {
        super(plugin, version, minVersion, fileSize);
    }

    @Override
    public boolean isPluginInstalled() {
        // The plugin's own install state is checked first. A dependency then counts as present if
        // it is either default-installed or installed, and a dependency that is itself this
        // subclass checks its own dependencies in turn.
        if (!super.isPluginInstalled()) {
            return false;
        }

        if (mDependenciesPluginList != null && !mDependenciesPluginList.isEmpty()) {
            for (ILiveCloudPlugin plugin : mDependenciesPluginList) {
                if (!plugin.isDefaultPluginInstalled() && !plugin.isPluginInstalled()) {
                    return false;
                }
            }
        }
        return true;
    }

    @Override
    public boolean isDefaultPluginInstalled() {
        if (!super.isDefaultPluginInstalled()) {
            return false;
        }

        if (mDependenciesPluginList != null && !mDependenciesPluginList.isEmpty()) {
            for (ILiveCloudPlugin plugin : mDependenciesPluginList) {
                // Here only the default flag counts; an installed but not default-installed
                // dependency makes the result false.
                if (!plugin.isDefaultPluginInstalled()) {
                    return false;
                }
            }
        }
        return true;
    }

    @Override
    public boolean isPluginValid() {
        if (!super.isPluginValid()) {
            return false;
        }

        if (mDependenciesPluginList != null && !mDependenciesPluginList.isEmpty()) {
            for (ILiveCloudPlugin plugin : mDependenciesPluginList) {
                // Every dependency must be valid too; the first invalid one ends the loop with
                // false.
                if (!plugin.isPluginValid()) {
                    return false;
                }
            }
        }
        return true;
    }

    @Override
    public int loadPlugin() {
        // Dependencies are loaded in list order before the plugin itself, and default-installed
        // ones are skipped without loading. Example with list [A, B] where A is default-installed:
        // if B is installed but its load returns 1, the result is 15 and this plugin is never
        // loaded; if B is not installed, the result is 14.
        if (mDependenciesPluginList != null && !mDependenciesPluginList.isEmpty()) {
            for (ILiveCloudPlugin plugin : mDependenciesPluginList) {
                if (!plugin.isDefaultPluginInstalled()) {
                    if (plugin.isPluginInstalled()) {
                        // This call can itself run an update check first, and for a nested
                        // subclass it loads that plugin's own dependencies.
                        if (plugin.loadPlugin() != 0) {
                            // 依赖插件加载失败
                            return 15;
                        }
                    } else {
                        // 依赖插件未安装
                        return 14;
                    }
                }
            }
        }
        // Reached only when no dependency failed, so the result is the base load status of this
        // plugin.
        return super.loadPlugin();
    }

    @Override
    public int checkInstallPlugin(Context c, final PluginDownloadListener listener, final PluginCallback callback) {
        // Start, progress and cancel events of the main install are forwarded as they are; only
        // completion is held back while dependencies still need installing.
        return super.checkInstallPlugin(c, listener, new PluginCallback() {
            @Override
            public void onStart(Context context) {
                if (callback != null) {
                    callback.onStart(context);
                }
            }

            @Override
            public void onProgress(Context context, int progress) {
                if (callback != null) {
                    callback.onProgress(context, progress);
                }
            }

            @Override
            public void onComplete(Context context, boolean background, int result) {
                // A non-zero result from the main plugin skips the dependencies and is forwarded
                // straight away.
                if (result == 0) {
                    if (mDependenciesPluginList != null && !mDependenciesPluginList.isEmpty()) {
                        for (ILiveCloudPlugin plugin : mDependenciesPluginList) {
                            // Only the first missing dependency is started here, and this
                            // onComplete returns immediately afterwards. A further missing
                            // dependency is started once that install completes.
                            if (!plugin.isDefaultPluginInstalled() && !plugin.isPluginInstalled()) {
                                Logger.d("LiveCloudPlugin", "(%s) (%s) checkInstallPlugin not installed", ThreadUtils.getCurThreadName(), plugin.getTag());
                                // Kept so the dependency's completion handler can run this
                                // completion logic again to start the next missing dependency.
                                final PluginCallback self = this;
                                // Start and progress events of the dependency are dropped, and the
                                // same download listener used for the main plugin is reused.
                                plugin.checkInstallPlugin(context, listener, new PluginCallback() {
                                    @Override
                                    public void onStart(Context context) {
                                    }

                                    @Override
                                    public void onProgress(Context context, int progress) {
                                    }

                                    @Override
                                    public void onComplete(Context context, boolean success, int result) {
                                        // A failed dependency install is forwarded at once. After
                                        // a successful one, a still missing dependency is started
                                        // through the outer callback again; otherwise completion
                                        // is forwarded. The forwarded result belongs to the
                                        // dependency, while background belongs to the outer
                                        // install.
                                        if (result == 0 && mDependenciesPluginList != null && !mDependenciesPluginList.isEmpty()) {
                                            for (ILiveCloudPlugin plugin : mDependenciesPluginList) {
                                                if (!plugin.isDefaultPluginInstalled() && !plugin.isPluginInstalled()) {
                                                    // Example with both A and B missing: the main
                                                    // install completes with 0, which starts A; A
                                                    // completes with 0 while B is still missing, so this
                                                    // call starts B; when B completes, its result is
                                                    // forwarded to the caller.
                                                    self.onComplete(context, background, result);
                                                    return;
                                                }
                                            }
                                        }
                                        if (callback != null) {
                                            callback.onComplete(context, background, result);
                                        }
                                    }

                                    @Override
                                    public void onCancel(Context context) {
                                        if (callback != null) {
                                            callback.onCancel(context);
                                        }
                                    }
                                });
                                // Only one dependency install runs at a time from here.
                                return;
                            }
                        }
                    }
                }

                // Reached when the main result is non-zero, when the list is null or empty, or
                // when no dependency is missing.
                if (callback != null) {
                    callback.onComplete(context, background, result);
                }
            }

            @Override
            public void onCancel(Context context) {
                if (callback != null) {
                    callback.onCancel(context);
                }

            }
        });
    }

    @Override
    public void setDefaultPluginInstalled(boolean installed) {
        // The plugin's own flag is set first, then each dependency's in list order; a nested
        // subclass passes the flag on to its own dependencies.
        super.setDefaultPluginInstalled(installed);

        if (mDependenciesPluginList != null && !mDependenciesPluginList.isEmpty()) {
            for (ILiveCloudPlugin plugin : mDependenciesPluginList) {
                plugin.setDefaultPluginInstalled(installed);
            }
        }
    }

    public void setDependenciesPluginList(List<ILiveCloudPlugin> dependenciesPluginList) {
        mDependenciesPluginList = dependenciesPluginList;
    }
}
