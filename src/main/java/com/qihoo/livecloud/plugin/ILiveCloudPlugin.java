/*
 * Represents one plugin as a handle that holds its tag, current version, minimum version and file
 * size, and passes almost every query and action to the LiveCloudPlugin singleton keyed by that
 * tag. The constructor checks its arguments and at once asks the singleton to check for an
 * uninstall. All public install-check overloads go through one private method. That method passes
 * type 0 and wraps the caller's PluginCallback in a LiveCloudPluginCallback that logs each event
 * and forwards it. The listener stored with setPluginDownloadListener is read only by loadPlugin;
 * the install checks take their own listener argument.
 */
package com.qihoo.livecloud.plugin;

import android.content.Context;
import android.text.TextUtils;

import com.qihoo.livecloud.plugin.base.utils.ThreadUtils;
import com.qihoo.livecloud.plugin.core.PluginConfig;
import com.qihoo.livecloud.tools.Logger;

import java.io.File;

public abstract class ILiveCloudPlugin implements LiveCloudPluginConstant {

    /**
     * Key passed to every singleton call and returned by getTag, so two handles with the same tag
     * share all state kept by the singleton.
     */
    private String mPlugin;
    private String mNowVersion;
    /**
     * Read only by the constructor's uninstall check; checkUninstallPlugin() uses mNowVersion
     * instead.
     */
    private String mMinVersion;
    private long mFileSize;
    private PluginDownloadListener mPluginDownloadListener;

    protected ILiveCloudPlugin(String plugin, String version, String minVersion, long fileSize) {
        // Only the three strings are checked, and only for being non-empty; fileSize is stored as
        // given, so zero or a negative size passes.
        if (TextUtils.isEmpty(plugin) || TextUtils.isEmpty(version) || TextUtils.isEmpty(minVersion)) {
            throw new IllegalArgumentException("param can't null");
        }

        mPlugin = plugin;
        mNowVersion = version;
        mMinVersion = minVersion;
        mFileSize = fileSize;

        if (mNowVersion.startsWith("0.0.0")) {
            mMinVersion = mNowVersion;
        }
        // Runs on every construction, before any subclass constructor body or setter, so it cannot
        // see dependency lists set later.
        LiveCloudPlugin.getInstance().checkUninstallPlugin(mPlugin, mMinVersion);
    }

    /**
     * 获取插件文件大小
     *
     * @return 文件大小
     */
    public long getPluginSize() {
        // Returns the constructor argument unchanged; nothing here updates it after a download.
        return mFileSize;
    }

    /**
     * 更新下载监听器
     */
    public void setPluginDownloadListener(PluginDownloadListener listener) {
        mPluginDownloadListener = listener;
    }

    /**
     * 获取下载监听器
     */
    public PluginDownloadListener getPluginDownloadListener() {
        return mPluginDownloadListener;
    }

    /**
     * @return 插件版本号
     */
    public String getPluginVersion() {
        // Asks the singleton for the version it reports for this tag, which can differ from the
        // version passed to the constructor.
        return LiveCloudPlugin.getInstance().getPluginVersion(mPlugin);
    }

    /**
     * 开始静默更新
     */
    public void backgroundInstallOrUpdatePlugin() {
        LiveCloudPlugin.getInstance().backgroundInstallOrUpdatePlugin(mPlugin);
    }

    public interface PluginCallback {
        /**
         * 回调点, 表示操作启动.
         */
        void onStart(Context context);

        /**
         * 更新进度回调
         *
         * @param progress 进度
         */
        void onProgress(Context context, int progress);

        /**
         * @param result 插件更新结果
         */
        void onComplete(Context context, boolean success, int result);

        /**
         * 回调点, 表示操作取消
         */
        void onCancel(Context context);
    }

    /**
     * 取消更新
     */
    public void cancelInstallOrUpdatePlugin() {
        LiveCloudPlugin.getInstance().cancelInstallOrUpdatePlugin(mPlugin);
    }

    /**
     * 检查并安装或更新插件.
     *
     * @param context 上下文
     * @return 安装状态
     */
    public int checkInstallOrUpdatePlugin(Context context, PluginCallback callback) {
        // Makes exactly the same call as checkInstallPlugin(context, callback); the word "update"
        // does not change the behaviour.
        return checkInstallPlugin(context, null, callback);
    }

    /**
     * 检查并安装或更新插件.
     *
     * @param context  上下文
     * @param listener 下载更新插件的监听器
     * @return 安装状态
     */
    public int checkInstallOrUpdatePlugin(Context context, PluginDownloadListener listener, PluginCallback callback) {
        return checkInstallPlugin(context, listener, callback);
    }

    /**
     * 检查并安装插件.
     *
     * @param context 上下文
     * @return 安装状态
     */
    public int checkInstallPlugin(Context context, PluginCallback callback) {
        return checkInstallPlugin(context, null, callback);
    }

    /**
     * 检查并安装插件.
     *
     * @param context  上下文
     * @param listener 下载更新插件的监听器
     * @return 安装状态
     */
    public int checkInstallPlugin(Context context, PluginDownloadListener listener, PluginCallback callback) {
        // Public overloads always reach the private method with type 0, so a non-null callback
        // receives every event.
        return checkInstallPlugin(context, 0, listener, callback);
    }

    /**
     * 检查是否需要卸载插件
     */
    public void checkUninstallPlugin() {
        // Unlike the check in the constructor, this one uses the current version, even when the
        // constructor replaced the minimum.
        LiveCloudPlugin.getInstance().checkUninstallPlugin(mPlugin, mNowVersion);
    }

    // 只有 type 为 0 时才把结果转给 callback
    private int checkInstallPlugin(Context c, int type,
                                   final PluginDownloadListener listener, final PluginCallback callback) {
        // Returns whatever status the singleton returns. The adapter ignores the tag the singleton
        // passes in and logs getTag() instead, and a null callback only disables forwarding, not
        // logging.
        return LiveCloudPlugin.getInstance()
                .checkInstallPlugin(c, mPlugin, mNowVersion, type, listener, new LiveCloudPluginCallback() {
                    @Override
                    public void onStart(Context context, String tag) {
                        Logger.i("LiveCloudPlugin", "(%s) (%s) checkInstallPlugin onStart, type=%d",
                                ThreadUtils.getCurThreadName(), getTag(), type);
                        if ((callback != null) && (type == 0)) {
                            callback.onStart(context);
                        }
                    }

                    @Override
                    public void onProgress(Context context, String tag, int progress) {
                        Logger.d("LiveCloudPlugin", "(%s) (%s) checkInstallPlugin onProgress, type=%d progress=%d",
                                ThreadUtils.getCurThreadName(), getTag(), type, progress);
                        if ((callback != null) && (type == 0)) {
                            callback.onProgress(context, progress);
                        }
                    }

                    @Override
                    public void onComplete(Context context, String tag, boolean background, int result) {
                        Logger.i("LiveCloudPlugin", "(%s) (%s) checkInstallPlugin onComplete, type=%d result=%d",
                                ThreadUtils.getCurThreadName(), getTag(), type, result);
                        if ((callback != null) && (type == 0)) {
                            // The singleton's background flag is passed into the PluginCallback
                            // parameter named success, so receivers get that flag, not a separate
                            // success value.
                            callback.onComplete(context, background, result);
                        }
                    }

                    @Override
                    public void onCancel(Context context, String tag) {
                        Logger.i("LiveCloudPlugin", "(%s) (%s) checkInstallPlugin onCancel, type=%d",
                                ThreadUtils.getCurThreadName(), getTag(), type);
                        if ((callback != null) && (type == 0)) {
                            callback.onCancel(context);
                        }
                    }
                });
    }

    /**
     * 检查插件信息, 确定是否需要更新插件
     */
    public int checkUpdatePlugin(Context context, PluginDownloadListener listener) {
        // Passes the singleton's status through unchanged; the listener is passed as given, null
        // included.
        return LiveCloudPlugin.getInstance().checkUpdatePlugin(context, mPlugin, mNowVersion, listener);
    }

    /**
     * @return true 插件是否已安装
     */
    public boolean isPluginInstalled() {
        // Passes null as the second argument, so the result depends only on the tag.
        return LiveCloudPlugin.getInstance().isPluginInstalled(mPlugin, null);
    }

    /**
     * @return 可配置默认插件是否已安装
     */
    public boolean isDefaultPluginInstalled() {
        return LiveCloudPlugin.getInstance().isDefaultPluginInstalled(mPlugin);
    }

    /**
     * @param installed 配置默认插件安装状态
     */
    public void setDefaultPluginInstalled(boolean installed) {
        // Overridden in the dependency-aware subclass to set the flag on its dependencies as well.
        LiveCloudPlugin.getInstance().setDefaultPluginInstalled(mPlugin, installed);
    }

    /**
     * @return true 插件是否有效
     */
    public boolean isPluginValid() {
        return LiveCloudPlugin.getInstance().isPluginValid(mPlugin);
    }

    /**
     * @return true 插件是否已加载
     */
    public boolean isPluginLoaded() {
        return LiveCloudPlugin.getInstance().isPluginLoaded(mPlugin);
    }

    /**
     * 加载插件. 插件未加载时先检查更新
     *
     * @return 加载结果 0 成功
     */
    public int loadPlugin() {
        if (!LiveCloudPlugin.getInstance().isPluginLoaded(mPlugin)) {
            // The update check's status is ignored, so loading goes ahead whatever it returns. It
            // uses the application context from PluginConfig and the stored listener, which is
            // null if none was ever set.
            checkUpdatePlugin(PluginConfig.getAppContext(), getPluginDownloadListener());
        }
        // Its result is what the method returns, and 0 means success.
        return LiveCloudPlugin.getInstance().loadPlugin(mPlugin);
    }

    /**
     * 卸载插件
     *
     * @return 返回 0 成功
     */
    public int removePlugin() {
        // Returns the singleton's status unchanged, and 0 means success.
        return LiveCloudPlugin.getInstance().removePlugin(mPlugin);
    }

    /**
     * @return 插件 TAG
     */
    public String getTag() {
        return mPlugin;
    }

    /**
     * 下载回调函数
     */
    public interface PluginDownloadListener  {
        /**
         * 触发下载插件文件, 成功则将下载文件存放到fileToFill处,
         * 并通过执行{@link PluginDownloadCallback#onSuccess()}触发插件加载, 否则执行 {@link PluginDownloadCallback#onFailed()}
         *
         * @param fileToFill 下载目录
         * @param version    信息文件中的插件版本
         * @param size       插件文件大小
         * @param callback   下载回调函数
         */
        void onDownload(File fileToFill, String version, long size, PluginDownloadCallback callback);
    }

    /**
     * 插件下载完成或失败时需要调用定义的回调函数
     * 注意：下载完成，需要先解压插件文件，然后调用{@link PluginDownloadCallback#onSuccess()}
     * 其他情况调用{@link PluginDownloadCallback#onFailed()}，
     * 下载进度由{@link PluginDownloadCallback#onProgress(int)}提供
     *
     * 当前插件下载是否已经被取消
     * {@link #isCancelled()} 来判定, 一旦检测到已经被取消, 直接中断插件下载
     */
    public interface PluginDownloadCallback {

        /**
         * 当插件下载 or 解压成功之后执行该函数
         */
        void onSuccess();

        /**
         * 当插件下载 or 解压失败时，执行该函数
         */
        void onFailed();

        /**
         * 下载进度
         *
         * @param progress 0-100
         */
        void onProgress(int progress);

        /**
         * 通知调用者该插件已被取消, 终结该插件安装流程
         */
        void onCancel(boolean forceUpdate);

        /**
         * 插件当前下载及安装是否需要被取消 此处取决于调用者
         *
         * @return 是否需要取消
         */
        boolean isCancelled();
    }
}
