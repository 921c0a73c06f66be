/*
 * Fetches, checks and unpacks native plugin packages for the device's ABI. downloadUpdateConfig
 * requests a signed JSON config and parseUpdateConfig reduces it to an UpdatePluginConfig.
 * downloadPluginZip fetches the archive either over the built-in HTTP client or through a
 * caller-supplied listener, and unzipPluginFile extracts it, while checkFileMd5Same and
 * checkZipFilesSame compare results against the config. Progress goes to a PluginRunningListener
 * on one scale: downloading fills 0..95 and each extracted file adds one point up to 99. Primary
 * or backup server URLs are chosen by retry count, and path helpers lay files out under the
 * install directory.
 */
package com.qihoo.livecloud.plugin.core;

import android.text.TextUtils;

import com.qihoo.livecloud.plugin.ILiveCloudPlugin;
import com.qihoo.livecloud.plugin.base.network.HttpClient;
import com.qihoo.livecloud.plugin.base.network.HttpRequest;
import com.qihoo.livecloud.plugin.base.network.HttpResponse;
import com.qihoo.livecloud.plugin.base.network.HttpUtils;
import com.qihoo.livecloud.plugin.base.utils.ThreadUtils;
import com.qihoo.livecloud.tools.Logger;
import com.qihoo.livecloud.tools.MD5;
import com.qihoo.livecloud.tools.SoErrorReport;
import com.qihoo.livecloud.tools.URLSafeBase64;
import com.qihoo.livecloud.tools.jsonSign.JsonSign;
import com.qihoo.livecloud.utils.FileUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PluginDownloadHelper {

    private static final int BUFFER_SIZE = 1024 * 4;
    /**
     * The built-in download accepts a known Content-Length only in (1 KiB, 50 MiB]; an unknown
     * length of -1 is also accepted.
     */
    private static final int MIN_PLUGIN_SIZE = 1 * 1024;
    private static final int MAX_PLUGIN_SIZE = 50 * 1024 * 1024;
    /**
     * Share of the progress scale given to downloading; unzipping continues from here up to 99.
     */
    private static final int PROGRESS_DOWNLOAD_MAX = 95;

    /**
     * Key against which JsonSign checks the config response before it is parsed.
     */
    private static String publicKey = "MIIBIjANBgkqhkiG9w0BAQEFAAOCAQ8AMIIBCgKCAQEA9VkN9iUQgUAFR5lzoRx8FoWZotXwch8fnQ/xQzdCLnKjJvYJAVEyWQeYlCJNt5aSns3l9VpD3QCitaBIiOrdR2520OrkudYmzLa+YjVpeqPLcROuf0Lk2fAelFTnA673GDiF7GhlffKmyPUmWI/dM6gJ0yKqhqSHuyEpJRortU0KZHjcqEKfAzlaolrbP/cmKTKUwgCIc8wm1DTDktNsM7Z4qHPFzpb7mCcfMCLWHuf6DOKxFFb2iPtZSnI5PJkMDwZWnpDEEvMXcqANyGuuf9z6rzErAaSiC/CZLr8O5cC4eUwQ98Na9QfMATFHZahEq7I3WTXz6hYThfapfKpYKwIDAQAB";

    /**
     * Maps bytes received to 0..95; e.g. 1000 of 2000 bytes gives 95*1000/2000 = 47. The product
     * is computed in long, so large sizes don't overflow. A non-positive total, such as an unknown
     * length of -1, yields 1.
     */
    private static int calcDownloadProcess(long totalSize, long downloadSize) {
        if(totalSize <= 0)
            return 1;

        return (int)(PROGRESS_DOWNLOAD_MAX * downloadSize / totalSize);
    }

    /**
     * True only when the file's MD5 equals curMd5 ignoring case; any exception while hashing or
     * comparing, such as from a null curMd5, yields false.
     */
    static boolean checkFileMd5Same(String file, String curMd5) {
        boolean isSame = false;
        try {
            String md5 = MD5.encryptMD5(new File(file));
            isSame = curMd5.equalsIgnoreCase(md5);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return isSame;
    }

    /**
     * Treats config as a required subset: true when every name in config occurs in current, with
     * extra names in current allowed. Two nulls count as equal and one null as different; an empty
     * config matches any non-null current. Lookups are linear, so cost grows with the product of
     * both sizes.
     */
    static boolean checkZipFilesSame(List<String> current, List<String> config) {
        if(current == null && config == null)
            return true;

        if(current == null || config == null)
            return false;

        for (String file : config) {
            if(current.indexOf(file) < 0)
                return false;
        }

        return true;
    }

    /**
     * Best-effort close used in finally blocks: null is ignored and a close error is swallowed so
     * it can't replace the method's result.
     */
    private static void close(InputStream in) {
        try {
            if (in != null) {
                in.close();
            }
        } catch (IOException e) {
        }
    }

    private static void close(OutputStream out) {
        try {
            if (out != null) {
                out.close();
            }
        } catch (IOException e) {
        }
    }

    /**
     * True when the path doesn't exist or the recursive delete removed the top directory; an
     * existing plain file is left alone and yields false, as does any thrown error.
     */
    static boolean deleteDir(String dirPath) {
        boolean deleted = false;

        try {
            File dir = new File(dirPath);
            if (dir.exists()) {
                if (dir.isDirectory()) {
                    deleted = deleteRecursive(dir);
                }
            } else {
                deleted = true;
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }

        return deleted;
    }

    /**
     * True for an absent path or a plain file that was deleted; a directory is never removed here
     * and yields false.
     */
    static boolean deleteFile(File file) {
        if(!file.exists())
            return true;

        if(file.isFile())
            return file.delete();

        return false;
    }

    /**
     * Depth-first, since File.delete only removes empty directories. Child failures are ignored,
     * but then the parent's delete fails and that false is returned.
     */
    private static boolean deleteRecursive(File dir) {
        if (dir.isDirectory()) {
            File[] children = dir.listFiles();
            if (children != null) {
                for (File child : children) {
                    deleteRecursive(child);
                }
            }
        }

        return dir.delete();
    }

    /**
     * Built-in download: a synchronous GET streamed to file, with cancellation checked after each
     * read. Returns true only when the whole body was written. A null or unsuccessful response is
     * reported with code -1 or the HTTP status plus retryCount; an out-of-range length or any
     * exception returns false without a report.
     */
    private static boolean downloadPluginZip(File file, String url, int retryCount, PluginRunningListener runningListener) {
        Map<String, String> parames = new HashMap<>();
        parames.put("retryCount", String.valueOf(retryCount));

        InputStream inputStream = null;
        FileOutputStream outputStream = null;
        try {
            HttpResponse response = HttpClient.addRequestSync(new HttpRequest(url, null));
            if(response == null) {
                SoErrorReport.report("pluginDownloadZip", -1, false, false, parames);
                return false;
            }

            if(!response.isSuccessful()) {
                SoErrorReport.report("pluginDownloadZip", response.getHttpStatusCode(), false, false, parames);
                return false;
            }

            long totalSize = response.getContentLength();
            // -1 means the server sent no length; otherwise the size must lie inside the plugin
            // bounds, so e.g. 512 bytes or 60 MiB are rejected.
            if ((totalSize == -1) || (totalSize > MIN_PLUGIN_SIZE && totalSize <= MAX_PLUGIN_SIZE)) {
                if (file.exists()) {
                    file.delete();
                    if (file.exists()) {
                        return false;
                    }
                } else {
                    // Only a missing file needs its parent directories created here; an existing
                    // file's parent is already there.
                    File dir = file.getParentFile();
                    if (!dir.exists()) {
                        dir.mkdirs();
                    }
                }

                file.createNewFile();
                outputStream = new FileOutputStream(file);

                inputStream = response.getByteStream();
                byte[] buffer = new byte[BUFFER_SIZE];
                int downCount = 0;
                long lastProcessTime = 0;
                while (true) {
                    int len = inputStream.read(buffer);
                    if (len == -1) {
                        break;
                    }

                    if(runningListener.isCancelled())
                        return false;

                    outputStream.write(buffer, 0, len);

                    //记录当前进度，最多更新下载进度到95%
                    downCount += len;
                    long curTime = System.currentTimeMillis();
                    // Throttles progress to about one update per 250 ms. The first chunk is always
                    // reported because lastProcessTime starts at 0, and the chunk completing a
                    // known length is always reported so the listener reaches 95.
                    if(Math.abs(curTime - lastProcessTime) <= 250 && totalSize != downCount)
                        continue;

                    runningListener.onProgress(calcDownloadProcess(totalSize, downCount));
                    lastProcessTime = curTime;
                }

                if(totalSize == -1) {
                    // With no known length every update reported 1, so the end is marked
                    // explicitly at 95.
                    runningListener.onProgress(PROGRESS_DOWNLOAD_MAX);
                }

                outputStream.flush();

                return true;
            }
        } catch (Exception e) {
        } finally {
            close(inputStream);
            close(outputStream);
        }

        return false;
    }

    /**
     * Dispatches to the caller's listener when one is given, otherwise to the built-in HTTP
     * download; size is passed on only in the listener path.
     */
    static boolean downloadPluginZip(File file, String url, long size, int retryCount, ILiveCloudPlugin.PluginDownloadListener downloadListener, PluginRunningListener runningListener) {

        if(downloadListener == null)
            return downloadPluginZip(file, url, retryCount, runningListener);

        return downloadPluginZipByCustom(file, url, size, retryCount, downloadListener, runningListener);
    }

    /**
     * Runs the caller's downloader on a new thread and blocks this thread until a DownloadCallback
     * sets ret or the running listener reports cancellation. The loop re-checks both after every
     * wakeup, including spurious ones and progress notifications; an interrupt is logged and
     * waiting resumes. A cancelled run leaves ret at -1 and returns false.
     */
    private static boolean downloadPluginZipByCustom(File file, String url, long size, int retryCount, ILiveCloudPlugin.PluginDownloadListener downloadListener, PluginRunningListener runningListener) {

        final Object lock = new Object();
        // -1 pending, 0 success, 1 failed, 2 cancelled, 3 cancelled and fall back to the built-in download
        final int[] ret = new int[1];
        // Must be -1 before the thread starts, since the wait loop runs only while the slot is
        // still pending.
        ret[0] = -1;

        Logger.d("LiveCloudPlugin", "(%s) plugin downloadPluginZipByCustom before call", ThreadUtils.getCurThreadName());
        new Thread(new DownloadRunnable(runningListener, downloadListener, file, url, size, lock, ret)).start();
        Logger.d("LiveCloudPlugin", "(%s) plugin downloadPluginZipByCustom after call", ThreadUtils.getCurThreadName());

        synchronized (lock) {
            while(ret[0] == -1 && !runningListener.isCancelled()) {
                Logger.d("LiveCloudPlugin", "(%s) plugin downloadPluginZipByCustom before wait", ThreadUtils.getCurThreadName());
                try {
                    lock.wait();
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                Logger.d("LiveCloudPlugin", "(%s) plugin downloadPluginZipByCustom after wait", ThreadUtils.getCurThreadName());
            }
        }

        Logger.d("LiveCloudPlugin", "(%s) plugin downloadPluginZipByCustom end ret=" + ret[0], ThreadUtils.getCurThreadName());

        //如果用户取消了下载，则使用系统下载方式
        if(ret[0] == 3) {
            Logger.d("LiveCloudPlugin", "(%s) plugin downloadPluginZipByCustom cancel, download by system", ThreadUtils.getCurThreadName());
            // The built-in download runs on this thread with the same retryCount, and its boolean
            // is folded back into 0 or 1.
            ret[0] = downloadPluginZip(file, url, retryCount, runningListener) ? 0 : 1;
        }

        return (ret[0] == 0);
    }

    /**
     * Holder of one ABI's entry from the update config; version is the requested plugin version,
     * not a field read from the JSON.
     */
    static class UpdatePluginConfig {
        public String url;
        public String md5;
        public long size;
        public String version;
        public int rate;
        public List<String> files;

        public UpdatePluginConfig(String url, String md5, long size, String version, int rate, List<String> files) {
            this.url = url;
            this.md5 = md5;
            this.size = size;
            this.version = version;
            this.rate = rate;
            this.files = files;
        }
    }

    /**
     * Fetches the update config for an ABI and plugin version and returns it only when the body's
     * signature verifies against publicKey, otherwise null. Failures are reported with retryCount
     * as: -3 no response, the HTTP status for an unsuccessful reply, -4 bad signature, -1
     * unparseable JSON, -2 any other error.
     */
    static JSONObject downloadUpdateConfig(String abi, String curSoVersion, int retryCount) {
        Map<String, String> parames = new HashMap<>();
        parames.put("plugin", abi);
        parames.put("plugin_version", curSoVersion);

        String request = getPluginConfig(abi, curSoVersion, retryCount);
        request = HttpUtils.formatUrlByMethod(request, parames);

        Map<String, String> errParames = new HashMap<>();
        errParames.put("retryCount", String.valueOf(retryCount));

        HttpResponse response = HttpClient.addRequestSync(new HttpRequest(request, null));
        if (response == null) {
            SoErrorReport.report("pluginDownloadConfig", -3, false, false, errParames);
        } else {
            try {
                if (!response.isSuccessful()) {
                    SoErrorReport.report("pluginDownloadConfig", response.getHttpStatusCode(), false, false, errParames);
                } else {
                    String sign = response.getString();
                    if(!JsonSign.isJsonSigned(sign, publicKey)) {
                        Logger.e("LiveCloudPlugin", "plugin config check Json Sign failed");
                        SoErrorReport.report("pluginDownloadConfig", -4, false, false, errParames);
                    } else
                        return new JSONObject(sign);
                }
            } catch (JSONException e) {
                SoErrorReport.report("pluginDownloadConfig", -1, false, false, errParames);
            } catch (Throwable e) {
                Logger.e("LiveCloudPlugin", "plugin config parse failed, e=" + e.getMessage());
                SoErrorReport.report("pluginDownloadConfig", -2, false, false, errParames);
            }
        }

        return null;
    }

    /**
     * Resolves the lib directory beside the app's files directory. When the app data path lies
     * inside a /Plugin/<pkg>/data/<pkg> layout, two more levels are climbed; e.g. files dir
     * /x/Plugin/p/data/p/files gives /x/Plugin/p/lib instead of /x/Plugin/p/data/p/lib.
     */
    public static String getDefaultPluginDir() {
        String packageName = PluginConfig.getAppContext().getPackageName();
        File filesDir = PluginConfig.getAppContext().getFilesDir().getParentFile();
        String so_dir = filesDir.getAbsolutePath();
        if (so_dir.contains("/Plugin/" + packageName + "/data/" + packageName)) {
            //插件环境不使用files文件作为 .so 存储的文件
            filesDir = filesDir.getParentFile().getParentFile();
        }

        File libFile = new File(filesDir, "lib");
        return libFile.getAbsolutePath();
    }

    /**
     * Builds the config URL by URL-safe Base64 encoding a name such as
     * android_plugin_arm64-v8a_2.0.cfg and appending it to the primary base; once retryCount
     * reaches the switch threshold, the base is swapped for the backup one.
     */
    static String getPluginConfig(String abi, String curSoVersion, int retryCount) {
        String file = String.format("android_plugin_%s_%s.cfg", abi, curSoVersion);
        String url = PluginConfig.URL_PLUGIN_CONFIG;
        url += URLSafeBase64.encodeToString(file);

        String newUrl;
        if(retryCount >= PluginConfig.RETRY_COUNT_SWITCH_BACKUP) {
            newUrl = url.replace(PluginConfig.URL_PLUGIN_CONFIG, PluginConfig.URL_BACKUP_PLUGIN_CONFIG);
        } else {
            newUrl = url;
        }

        return newUrl;
    }

    /**
     * Returns <install dir>/plugin/<current ABI>/, created on each call and ending with a
     * separator so names can be appended directly.
     */
    public static String getPluginDir() {
        String path = PluginConfig.getInstallDir().getAbsolutePath() + File.separator + "plugin" + File.separator + PluginAbiHelper.getCurrentAbi(PluginConfig.getAppContext()) + File.separator;
        FileUtils.createDir(path);
        return path;
    }

    /**
     * Adds <curSoVersion>/ beneath the ABI directory and creates it.
     */
    public static String getPluginDir(String curSoVersion) {
        String path = getPluginDir() + curSoVersion + File.separator;
        FileUtils.createDir(path);
        return path;
    }

    /**
     * Unlike the other overloads this one doesn't create the directory. An empty version falls
     * back to the one-argument overload, so abi becomes the subfolder name; otherwise the folder
     * is <abi>_<version>/.
     */
    static String getPluginDir(String abi, String curSoVersion) {
        String path = TextUtils.isEmpty(curSoVersion)? getPluginDir(abi) : (getPluginDir() + abi + "_" + curSoVersion + File.separator);
        return  path;
    }

    /**
     * Applies the retry-based backup switch to a download URL; only text matching the primary
     * config base is replaced, so a URL without it comes back unchanged.
     */
    static String getPluginDownloadUrl(String url, int retryCount) {
        String newUrl;
        if(retryCount >= PluginConfig.RETRY_COUNT_SWITCH_BACKUP) {
            newUrl = url.replace(PluginConfig.URL_PLUGIN_CONFIG, PluginConfig.URL_BACKUP_PLUGIN_CONFIG);
        } else {
            newUrl = url;
        }
        return newUrl;
    }

    /**
     * The archive path sits beside the extracted folders, e.g. <plugin dir>/armeabi-v7a_1.0.zip
     * next to <plugin dir>/armeabi-v7a_1.0/.
     */
    static String getPluginTmpPath(String abi, String curSoVersion) {
        return getPluginDir() + abi + "_" + curSoVersion + ".zip";
    }

    /**
     * Reads the entry under data keyed by the device's current ABI: url (trimmed), md5 and files
     * are required, size defaults to 0, and empty file names are dropped. Any missing key or type
     * mismatch returns null instead of throwing.
     */
    static UpdatePluginConfig parseUpdateConfig(JSONObject config, String abi, String curSoVersion) {
        try {
            String abiV7 = PluginAbiHelper.getCurrentAbi(PluginConfig.getAppContext());
            JSONObject obj = config.getJSONObject("data").getJSONObject(abiV7);
            String url = obj.getString("url").trim();
            String md5 = obj.getString("md5");
            long size = obj.optLong("size");
            // rate is read from the ABI entry only when the top-level config has a rate key;
            // otherwise, or when the entry lacks it, it is 100.
            int rate = config.has("rate") ? obj.optInt("rate", 100) : 100;
            List<String> files = new ArrayList<>();
            JSONArray array = obj.getJSONArray("files");
            for (int i = 0; i < array.length(); i++) {
                String file = array.optString(i);
                if(!TextUtils.isEmpty(file))
                    files.add(file);
            }

            return new UpdatePluginConfig(url, md5, size, curSoVersion, rate, files);
        } catch (Throwable e) {
            return null;
        }
    }

    /**
     * Extracts zipPath into dir, appending each extracted file's path relative to dir to the
     * caller's files list. dir must end with a separator because entry names are concatenated onto
     * it. Returns false on any error, leaving files already extracted in place.
     */
    static boolean unzipPluginFile(PluginRunningListener runningListener, String zipPath, String dir, List<String> files) {
        runningListener.onProgress(PROGRESS_DOWNLOAD_MAX);

        File file = new File(zipPath);
        File folder = new File(dir);
        if (!folder.exists()) {
            folder.mkdirs();
        }

        InputStream inputStream = null;
        ZipInputStream zipInputStream = null;
        FileOutputStream outputStream = null;
        try {
            int percent = PROGRESS_DOWNLOAD_MAX;
            byte[] buffer = new byte[BUFFER_SIZE];
            inputStream = new FileInputStream(file);
            zipInputStream = new ZipInputStream(inputStream);
            ZipEntry zipEntry = null;
            while ((zipEntry = zipInputStream.getNextEntry()) != null) {
                // Entries whose names climb out of dir with ../ are skipped rather than written.
                if(zipEntry.getName() != null && (zipEntry.getName().contains("../"))) {
                    continue;
                }
                if (zipEntry.isDirectory()) {
                    file = new File(dir + zipEntry.getName());
                    if (!file.exists()) {
                        Logger.d("LiveCloudPlugin", "unzip dir name is " + dir + (zipEntry.getName()));
                        file.mkdirs();
                    }
                    continue;
                }
                // Each file is written to a .tmp sibling and renamed only once complete, so a
                // failed extraction never leaves a half-written file under the final name.
                File tempFile = new File(dir + (zipEntry.getName()) + ".tmp");
                if (tempFile.exists()) {
                    tempFile.delete();
                }
                outputStream = new FileOutputStream(tempFile.getAbsolutePath());
                Logger.d("LiveCloudPlugin", "unzip file name is " + dir + (zipEntry.getName()));
                while (true) {
                    int readLen = zipInputStream.read(buffer, 0, BUFFER_SIZE);
                    if (readLen == -1) {
                        break;
                    }
                    outputStream.write(buffer, 0, readLen);
                }
                outputStream.flush();
                outputStream.close();
                outputStream = null;
                zipInputStream.closeEntry();

                File renameFile = new File(dir + (zipEntry.getName()));
                if (renameFile.exists()) {
                    renameFile.delete();
                }
                if (tempFile.renameTo(renameFile)) {
                    files.add(renameFile.getAbsolutePath().substring(dir.length()));

                    // Progress gains one point per extracted file starting from 95 and is capped
                    // at 99; e.g. three files report 96, 97 and 98.
                    percent++;
                    runningListener.onProgress(percent < 100 ? percent : 99);
                } else {
                    // A failed rename aborts the whole extraction through the catch below, which
                    // returns false.
                    throw new IOException("rename failed");
                }
            }

            return true;
        } catch (Exception e) {
            Logger.e("LiveCloudPlugin", "Unzip player plugin file, " + e.getMessage());
        } finally {
            close(inputStream);
            close(zipInputStream);
            close(outputStream);
        }

        return false;
    }
}
