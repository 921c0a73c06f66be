/*
 * Reads key-value settings from two Properties sets: a bundled asset file loaded once, and an
 * optional file on external storage that is reloaded whenever its modification time changes, so
 * settings can change without rebuilding. Lookups scan both sets in order, so a non-empty external
 * value overrides the asset one. A ReentrantLock guards the set array while sets are swapped or
 * read. init must run first, since it sets the share directory, loads the asset set and copies the
 * asset file into that directory.
 */
package com.qihoo.qme.biz;

import android.content.Context;
import android.content.res.AssetManager;
import android.os.Environment;
import android.text.TextUtils;

import com.solradex.framework.enter.GPApplication;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Properties;
import java.util.concurrent.locks.ReentrantLock;

/**
 *
 * @brief 配置管理者，从assets和外部存储读取配置文件，assets配置会拷贝至share目录
 *
 */

public class ConfigStore {
    private String shareDir;
    //获取配置文件，assets路径和外部高优先级路径
    private static final String assetConfigFile = "qme.properties";
    private static final String externalConfigFile = "qmed.properties";

    /**
     * Slot 0 is the asset set and slot 1 the external set; either may be null until loaded, and
     * getValue relies on this order for precedence.
     */
    private Properties[] propertySets = {
            null, null,
    };
    private ReentrantLock lock = new ReentrantLock();
    /**
     * Modification time of the last external file that loaded; starting at 0 means the first
     * existing file with a nonzero time is read.
     */
    private long lastModifiedTime = 0;

    protected ConfigStore() {
    }

    /**
     * Streams the asset into targetPath/filename in 1 KB chunks, replacing any existing file; any
     * exception is printed and reported as false.
     */
    private static boolean copyAsset(AssetManager am,String filename,String targetPath){
            try {
                InputStream is = am.open(filename);
                if(is!=null){
                    String fullPathName = targetPath +"/" + filename;
                    OutputStream os = new FileOutputStream(fullPathName);
                    byte[] data = new byte[1024];
                    int len;
                    while((len=is.read(data))!=-1) {
                        os.write(data,0,len);
                    }
                    is.close();
                    os.flush();
                    os.close();
                    return true;
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
            return false;
    }

    private void reloadExternal() {
        String path = externalConfigPath();
        // 外部并没有配置文件
        if (!fileExists(path)) {
            // 清空配置
            lock.lock();
            // With no external file, the external set is emptied rather than dropped, so lookups
            // fall back to asset values.
            if (propertySets[1] != null) {
                propertySets[1].clear();
            }
            lock.unlock();
            return;
        }
        // 外部配置文件不一定是新值，检查一下
        long modified = new File(path).lastModified();
        // An unchanged timestamp means the cached set is still current, which avoids reparsing the
        // file on every lookup.
        if (lastModifiedTime == modified) {
            // 外部配置文件不是新值
            return;
        }
        // 外部配置文件是新值，加载之
        Properties ps = new Properties();
        try {
            ps.load(new FileInputStream(path));
            lock.lock();
            propertySets[1] = ps;
            lock.unlock();
            // The timestamp is recorded only after a successful load, so a file that fails to read
            // is tried again on the next lookup.
            lastModifiedTime = modified;
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    private static String externalConfigPath() {
        String path = Environment.getExternalStorageDirectory().getAbsolutePath() + "/";
        return  path + externalConfigFile;
    }

    /**
     * Looks up key in the external set only; an empty or absent value counts as missing and
     * defValue is returned.
     */
    private String getExternalString(String key, String defValue) {
        //加载外部文件，可动态配置，不需要重新编译assets
        reloadExternal();
        String ret = null;
        lock.lock();
        Properties ps = propertySets[1];
        if (ps != null) {
            ret = ps.getProperty(key);
            if (TextUtils.isEmpty(ret)) {
                ret = null;
            }
        }
        if (ret == null) {
            // 取缺省值
            ret = defValue;
        }
        lock.unlock();

        return ret;
    }

    private void loadAssetConfig(Context context) {
        lock.lock();
        // The asset set loads once; later calls return straight away.
        if (propertySets[0] != null) {
            lock.unlock();
            return;
        }

        Properties ps = new Properties();
        try {
            //加载assets下文件
            ps.load(context.getAssets().open(assetConfigFile));
            propertySets[0] = ps;
            //assets路径的配置文件拷贝至分享文件夹，方便动态调试
            File shareDir = new File(getShareDir());
            if (!shareDir.exists()) {
                // mkdir creates only the share folder itself, whose parent is the app files
                // directory.
                shareDir.mkdir();
            }
            copyAsset(context.getAssets(),assetConfigFile,getShareDir());

        } catch (IOException e) {
            e.printStackTrace();
        }catch (Exception e){
            e.printStackTrace();
        }
        lock.unlock();
    }

    private String getValue(String key, String defValue) {
        //加载外部文件，可动态配置，不需要重新编译assets
        reloadExternal();
        lock.lock();
        String value = null;
        // Each non-empty hit replaces the previous one, so the external slot wins: asset
        // log.level=30 and external log.level=21 give 21.
        for (int i = 0; i < propertySets.length; i++) {
            Properties ps = propertySets[i];
            if (ps == null) {
                continue;
            }
            String v = ps.getProperty(key);
            if (!TextUtils.isEmpty(v)) {
                value = v;
            }
        }
        // An empty string counts as unset and falls back to defValue.
        if (value == null) {
            value = defValue;
        }
        lock.unlock();

        return value;
    }

    private static boolean fileExists(String file) {
        File path = new File(file);
        return path.exists();
    }

    public String getShareDir() {
        return shareDir;
    }

    public String getMltDir() {
        return shareDir + "/mlt";
    }

    public int getLogLevel() {
        //Debug下与发布下使用不同的默认日志级别
        int def = GPApplication.getInstance().isDebugMode() ? 21 : 30;
        return Integer.valueOf(getValue("log.level", String.valueOf(def)));
    }

    public boolean isTimingLogEnabled() {
        // debug.log_timings: 是否打印性能时间日志
        String v = getValue("debug.log_timings", "0");
        return v.equals("1");
    }

    public boolean isCrashDumpEnabled() {
        // crashdump.enabled: 是否生成CrashDump
        String v = getValue("crashdump.enabled", "1");
        boolean result = v.equals("1");
        // When the external file exists, its value decides alone and defaults to disabled. An
        // external file lacking this key therefore turns crash dumps off even if the asset set
        // enables them.
        if (fileExists(externalConfigPath())) {
            // 优先取外部文件的值
            v = getExternalString("crashdump.enabled", "0");
            result = v.equals("1");
        }

        return result;
    }


    public String getConfig(String key, String def) {
        return getValue(key, def);
    }

    /**
     * Must run before anything uses the share directory: shareDir is null until here, and
     * getMltDir would then return "null/mlt".
     */
    void init(Context context) {
        //初始化配置文件路径
        shareDir = context.getFilesDir().getAbsolutePath()+"/share";
        loadAssetConfig(context);
        reloadExternal();
    }
}
