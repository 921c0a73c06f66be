/*
 * Installs, updates, loads and removes native-library plugins, keeping each install's file list,
 * md5, version and last check time in preferences under ABI-specific keys.
 * checkInstallOrUpdatePlugin uses those records and an hourly throttle to decide whether to fetch
 * the remote config. It then downloads, verifies, unzips and records a plugin, returning 0 on
 * success or an integer code for the step that stopped it. loadPlugin works only on the main,
 * unversioned install; updatePlugin promotes a versioned install to main, and removePlugin renames
 * a directory aside and deletes it on a background thread. Three static maps cache
 * default-install, installed and loaded states across calls.
 */
package com.qihoo.livecloud.plugin.core;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import com.qihoo.livecloud.plugin.ILiveCloudPlugin;
import com.qihoo.livecloud.plugin.base.utils.PreferenceManager;
import com.qihoo.livecloud.tools.Logger;
import com.qihoo.livecloud.utils.FileUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class PluginUpdateHelper {
    /**
     * One hour in milliseconds (3,600,000); an install checked more recently than this is not
     * checked against the server again.
     */
    private static final long CHECK_UPDATE_INTERVAL = 1000 * 60 * 60;

    private static final String PREF_PRE = "plugin.";
    private static final String PREF_PLUGIN_VERSION = ".version";
    private static final String PREF_PLUGIN_MD5 = ".md5";
    private static final String PREF_PLUGIN_FILES = ".files";
    private static final String PREF_PLUGIN_UPDATE_TIME = ".update_time";

    /**
     * Per-plugin flags set through setDefaultPluginInstalled; a true entry makes
     * checkInstallOrUpdatePlugin return 0 before any other check.
     */
    private static Map<String, Boolean> sDefaultPluginInstalled = new HashMap<>();
    /**
     * Keyed by name or name_version. Only true results are stored, so an install found missing is
     * rechecked on disk at every query.
     */
    private static Map<String, Boolean> sPluginInstalled = new HashMap<>();
    /**
     * Set only after every library of the main install has loaded; loadPlugin reads it to skip
     * repeat loads.
     */
    private static Map<String, Boolean> sPluginLoaded = new HashMap<>();

    /**
     * Returns 0 when up to date or installed, 1 on cancel, 4 without config, 5 on an unparsable
     * config, 6 on a failed download, 7 on an md5 mismatch, 10 when the old directory can't be
     * deleted, 8 on an unzip failure, and 9 when the unzipped files differ from the config list.
     * appUpdate 0 targets the main install and 1 a separate install keyed by version.
     */
    public static int checkInstallOrUpdatePlugin(final String pluginName, String version, int appUpdate, int source,
                                                 final ILiveCloudPlugin.PluginDownloadListener downloadListener, PluginRunningListener runningListener){

        // the version used for the local directory and preference keys; null means the main plugin
        String dirVersion = version;
        if (appUpdate == 0){
            dirVersion = null;
        }

        final String unzipDir = PluginDownloadHelper.getPluginDir(pluginName, dirVersion);

        if (isDefaultPluginInstalled(pluginName)){
            return 0;
        }

        // When the slot is not installed, its stale records are wiped first. With appUpdate 1, if
        // the main install already has the requested version and was checked within the hour,
        // nothing more is done.
        if (!isPluginInstalled(pluginName, dirVersion)){
            clearPluginConfig(pluginName, dirVersion);

            if (appUpdate == 1){
                boolean isMainInstalled = isPluginInstalled(pluginName, null);

                if (isMainInstalled
                        && version.compareTo(getPluginVersion(pluginName)) == 0){

                    long update_time = PreferenceManager.getLong(genPrefKey(pluginName, null, PREF_PLUGIN_UPDATE_TIME), 0);
                    boolean needCheckUpdate = (System.currentTimeMillis() - update_time) >= CHECK_UPDATE_INTERVAL;
                    if (!needCheckUpdate){
                        return 0;
                    }
                }
            }
        } else {
            long update_time = PreferenceManager.getLong(genPrefKey(pluginName, dirVersion, PREF_PLUGIN_UPDATE_TIME), 0);
            // E.g. a check 30 minutes ago gives 1,800,000 ms, which is less than 3,600,000, so no
            // check is needed and 0 is returned.
            boolean needCheckUpdate = (System.currentTimeMillis() - update_time) >= CHECK_UPDATE_INTERVAL;

            if (!needCheckUpdate){
                return 0;
            }
        }

        // Cancellation is polled before each slow step; a cancel seen here returns 1.
        if (runningListener.isCancelled()){
            return 1;
        }

        JSONObject resultJson = PluginDownloadHelper.downloadUpdateConfig(pluginName, version, source);
        if (resultJson == null){
            return 4;
        }

        PluginDownloadHelper.UpdatePluginConfig config = PluginDownloadHelper.parseUpdateConfig(resultJson, pluginName, version);
        if (config == null){
            return 5;
        }

        if (runningListener.isCancelled()){
            return 1;
        }

        //检查版本更新
        String md5 = PreferenceManager.getString(genPrefKey(pluginName, dirVersion, PREF_PLUGIN_MD5));
        // When the main install already has this version, its md5 is compared instead, so a
        // versioned install whose content matches main's is not downloaded again.
        if (appUpdate == 1){
            boolean isMainInstalled = isPluginInstalled(pluginName, null);

            if (isMainInstalled
                    && version.compareTo(getPluginVersion(pluginName)) == 0){

                md5 = PreferenceManager.getString(genPrefKey(pluginName, null, PREF_PLUGIN_MD5));
            }
        }

        // An empty stored md5 never matches, so a slot without a recorded md5 goes on to download.
        if (!md5.isEmpty() && md5.equalsIgnoreCase(config.md5)) {
            return 0;
        }

        //执行下载更新
        FileUtils.createDir(unzipDir);

        runningListener.onProgress(0);
        // The zip goes to a temp path keyed by name and version and is checked against the config
        // md5 before the plugin directory is touched.
        String zipFilePath = PluginDownloadHelper.getPluginTmpPath(pluginName, version);
        File zipFile = new File(zipFilePath);

        String configUrl = PluginDownloadHelper.getPluginDownloadUrl(config.url, source);
        Logger.d("LiveCloudPlugin", "download plugin url=" + configUrl + ", file=" + zipFile.getAbsolutePath());
        boolean downloadSucceed = PluginDownloadHelper.downloadPluginZip(zipFile, configUrl, config.size, source,
                downloadListener, runningListener);
        if (!downloadSucceed) {
            return 6;
        }

        if (runningListener.isCancelled()){
            return 1;
        }

        if (!PluginDownloadHelper.checkFileMd5Same(zipFile.getAbsolutePath(), config.md5)){
            return 7;
        }

        if (runningListener.isCancelled()){
            return 1;
        }

        // deleteDir is called on the unzip directory only after the download has been verified, so
        // a failed or corrupt download leaves the previous files in place.
        boolean deleteSucceed = PluginDownloadHelper.deleteDir(unzipDir);
        if (!deleteSucceed){
            return 10;
        }

        List<String> files = new ArrayList<>();
        // unzipPluginFile fills files with the extracted entries, and checkZipFilesSame then
        // compares them with the list from the config.
        boolean unzipSucceed = PluginDownloadHelper.unzipPluginFile(runningListener, zipFile.getAbsolutePath(), unzipDir, files);
        if (!unzipSucceed){
            return 8;
        }

        boolean sameFiles = PluginDownloadHelper.checkZipFilesSame(files, config.files);
        if (!sameFiles){
            return 9;
        }

        //删除下载的文件
        PluginDownloadHelper.deleteFile(zipFile);

        runningListener.onProgress(100);

        //如果在x86上使用， 删除掉ssl的so
        String appAbi = Build.CPU_ABI;
        // On x86 ABIs the first config entry containing libmyssl.so is dropped from the list and
        // its file deleted before the list is recorded. As a result, isPluginInstalled does not
        // look for it and loadPlugin does not load it.
        if (appAbi != null && appAbi.toLowerCase().contains("x86")){
            int findSyssl = -1;
            for (int i = 0; i < config.files.size(); ++i) {
                if (config.files.get(i).contains("libmyssl.so")){
                    findSyssl = i;
                    break;
                }
            }
            if (findSyssl != -1){
                String removed = config.files.get(findSyssl);
                config.files.remove(findSyssl);

                File delFile = new File(unzipDir, removed);
                delFile.delete();
            }
        }

        // Joins the names with commas and trims the trailing comma, so [a.so, b.so] gives
        // "a.so,b.so" and an empty list gives an empty string.
        StringBuilder filesBuilder = new StringBuilder();
        for (String str : config.files){
            filesBuilder.append(str).append(",");
        }

        if (filesBuilder.length() > 0){
            filesBuilder.setLength(filesBuilder.length() - 1);
        }

        // Records are written only after every step has succeeded, and the update time written
        // here starts the next one-hour throttle window.
        PreferenceManager.setString(genPrefKey(pluginName, dirVersion, PREF_PLUGIN_FILES), filesBuilder.toString());
        PreferenceManager.setString(genPrefKey(pluginName, dirVersion, PREF_PLUGIN_MD5), config.md5);
        PreferenceManager.setString(genPrefKey(pluginName, dirVersion, PREF_PLUGIN_VERSION), config.version);
        PreferenceManager.setLong(genPrefKey(pluginName, dirVersion, PREF_PLUGIN_UPDATE_TIME), System.currentTimeMillis());

        return 0;
    }


    /**
     * Removes all four records of one slot; a null version addresses the main install.
     */
    public static void clearPluginConfig(String pluginName, String version){
        PreferenceManager.remove(genPrefKey(pluginName, version, PREF_PLUGIN_FILES));
        PreferenceManager.remove(genPrefKey(pluginName, version, PREF_PLUGIN_MD5));
        PreferenceManager.remove(genPrefKey(pluginName, version, PREF_PLUGIN_VERSION));
        PreferenceManager.remove(genPrefKey(pluginName, version, PREF_PLUGIN_UPDATE_TIME));
    }


    /**
     * Concatenates name and version with no separator. getPluginVersion passes ".version" as the
     * version, which gives plugin.<abi>.foo.version for a plugin foo, the same key the
     * three-argument form builds for the main install.
     */
    private static String genPrefKey(String pluginName, String version){
        String pref_pre = PREF_PRE + PluginAbiHelper.getCurrentAbi(PluginConfig.getAppContext()) + ".";
        String pluginVer = pluginName + version;
        return pref_pre + pluginVer;
    }

    /**
     * Builds plugin.<abi>.<name>[.<version>]<extra>. For example, foo with version 2.0 and extra
     * .md5 gives plugin.<abi>.foo.2.0.md5, and with a null version plugin.<abi>.foo.md5. The ABI
     * part keeps the records of different ABIs apart.
     */
    private static String genPrefKey(String pluginName, String version, String extra){
        String pref_pre = PREF_PRE + PluginAbiHelper.getCurrentAbi(PluginConfig.getAppContext()) + ".";
        String pluginVer = (pluginName == null ? "" : pluginName) + (version == null ? "" : "." + version);
        return pref_pre + pluginVer + extra;
    }

    /**
     * Returns full paths for the recorded files, or null when there is no record. Each name is
     * appended directly to the string returned by getPluginDir.
     */
    private static List<String> getPluginFiles(String pluginName, String version){
        String filesFromPref = PreferenceManager.getString(genPrefKey(pluginName, version, PREF_PLUGIN_FILES));
        if (TextUtils.isEmpty(filesFromPref)){
            return null;
        }
        String unzipDir = PluginDownloadHelper.getPluginDir(pluginName, version);

        List<String> files = new ArrayList<>();
        String[] ss = filesFromPref.split(",");
        for (String s : ss){
            files.add(unzipDir + s);
        }

        return files;
    }

    /**
     * Reads the version recorded for the main install only.
     */
    public static String getPluginVersion(String pluginName){
        return PreferenceManager.getString(genPrefKey(pluginName, PREF_PLUGIN_VERSION));
    }

    public static boolean isDefaultPluginInstalled(String pluginName){
        synchronized (sDefaultPluginInstalled){
            if (sDefaultPluginInstalled.containsKey(pluginName)){
                return sDefaultPluginInstalled.get(pluginName);
            }
            return false;
        }
    }

    public static void setDefaultPluginInstalled(String pluginName, boolean installed){
        synchronized (sDefaultPluginInstalled){
            sDefaultPluginInstalled.put(pluginName, installed);
        }
    }

    /**
     * An install counts as present when it has a recorded, non-empty file list and every listed
     * file exists on disk. A positive answer is cached under the name, or under name_version for a
     * versioned install.
     */
    public static boolean isPluginInstalled(String pluginName, String version){
        String key = pluginName + (TextUtils.isEmpty(version) ? "" : "_" + version);

        synchronized (sPluginInstalled){
            if (sPluginInstalled.containsKey(key)){
                if (sPluginInstalled.get(key)){
                    return true;
                }
            }
        }

        List<String> files = getPluginFiles(pluginName, version);
        if (files == null || files.size() == 0){
            return false;
        }
        for (String path : files){
            File file = new File(path);
            if (!file.exists()){
                return false;
            }
        }

        synchronized (sPluginInstalled){
            sPluginInstalled.put(key, true);
        }
        return true;
    }

    /**
     * Drops the cached entry whatever installed is, so the next isPluginInstalled reads disk
     * again.
     */
    private static void setPluginInstalled(String pluginName, String version, boolean installed){
        String key = pluginName + (TextUtils.isEmpty(version) ? "" : "_" + version);

        synchronized (sPluginInstalled){
            sPluginInstalled.remove(key);
        }
    }

    public static boolean isPluginLoaded(String pluginName){
        if (sPluginLoaded.containsKey(pluginName)){
            return sPluginLoaded.get(pluginName);
        }
        return false;
    }

    private static void setPluginLoaded(String pluginName, boolean loaded){
        sPluginLoaded.put(pluginName, loaded);
    }


    /**
     * Returns 0 when the plugin is loaded or was already loaded, 2 when the main install is
     * missing, and 11 when a library fails. The plugin directory is added to the class loader's
     * native search path before any library is loaded.
     */
    @SuppressLint("UnsafeDynamicallyLoadedCode")
    public static int loadPlugin(String pluginName){
        if (isPluginLoaded(pluginName)){
            return 0;
        }

        if (!isPluginInstalled(pluginName, null)){
            return 2;
        }

        Logger.i("LiveCloudPlugin", "try load plugin " + pluginName + ", version=" + getPluginVersion(pluginName));

        List<String> files = getPluginFiles(pluginName, null);
        if (files == null || files.size() == 0){
            return 2;
        }

        try{
            Context context = PluginConfig.getAppContext();
            PluginNativeHelper.addNativeDirectory(context, PluginDownloadHelper.getPluginDir(pluginName));
            // The first pass tolerates failures, so a library that fails only because another one
            // listed after it was not loaded yet can succeed in the second pass. In the second
            // pass any failure is fatal.
            for (String path : files) {
                try {
                    System.load(path);
                } catch (Throwable e){
                    Logger.e("LiveCloudPlugin", "prepare load plugin " + pluginName + " failed,\n " + e.getMessage());
                }
            }
            for (String path : files) {
                System.load(path);
            }

            setPluginLoaded(pluginName, true);
            return 0;
        } catch (Throwable e){
            Logger.e("LiveCloudPlugin", "load plugin " + pluginName + " failed,\n " + e.getMessage());
            return 11;
        }
    }


    /**
     * Returns 0 when nothing is installed or after deletion has been scheduled, and 10 when the
     * rename fails, by which point the cache and records are already cleared. Renaming to
     * <dir>_del frees the original path at once while deleteDir runs on a new thread.
     */
    public static int removePlugin(String pluginName, String version){
        if (!isPluginInstalled(pluginName, version)){
            return 0;
        }

        setPluginInstalled(pluginName, version, false);
        // Only the main install is ever loaded, so only its loaded flag is reset.
        if (TextUtils.isEmpty(version)){
            setPluginLoaded(pluginName, false);
        }
        clearPluginConfig(pluginName, version);

        File oldDir = new File(PluginDownloadHelper.getPluginDir(pluginName, version));
        final File delDir = new File(oldDir.getAbsolutePath() + "_del");
        if (!oldDir.renameTo(delDir)){
            return 10;
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                PluginDownloadHelper.deleteDir(delDir.getAbsolutePath());
            }
        }).start();
        return 0;
    }


    /**
     * Promotes the versioned install to main: the main install is removed and the versioned
     * directory renamed onto the main path, returning 16 if the rename fails. Its file list, md5
     * and version records are copied to the main keys with a fresh update time. The versioned slot
     * is then passed to removePlugin, whose result, like that of the first removePlugin, is
     * ignored.
     */
    public static int updatePlugin(String pluginName, String version){

        removePlugin(pluginName, null);
        String mainDirPath = PluginDownloadHelper.getPluginDir(pluginName);
        String versionDirPath = PluginDownloadHelper.getPluginDir(pluginName, version);

        File oldDir = new File(versionDirPath);
        File mainDir = new File(mainDirPath);

        if (!oldDir.renameTo(mainDir)){
            return 16;
        }

        PreferenceManager.setString(genPrefKey(pluginName, null, PREF_PLUGIN_FILES),
                PreferenceManager.getString(genPrefKey(pluginName, version, PREF_PLUGIN_FILES)));
        PreferenceManager.setString(genPrefKey(pluginName, null, PREF_PLUGIN_MD5),
                PreferenceManager.getString(genPrefKey(pluginName, version, PREF_PLUGIN_MD5)));
        PreferenceManager.setString(genPrefKey(pluginName, null, PREF_PLUGIN_VERSION),
                PreferenceManager.getString(genPrefKey(pluginName, version, PREF_PLUGIN_VERSION)));
        PreferenceManager.setLong(genPrefKey(pluginName, null, PREF_PLUGIN_UPDATE_TIME),
                System.currentTimeMillis());

        removePlugin(pluginName, version);

        return 0;
    }
}
