/*
 * Wraps a native local caching server for video playback behind static methods. It loads the
 * native libraries, validates and prepares a cache directory, then forwards play-URL rewriting,
 * precaching, cache-size queries and persistent caching to native calls. Most public operations
 * first check the shared sInit flag, so initialize must succeed before they have any effect; until
 * then play URLs come back unchanged and other calls report failure or do nothing. A network
 * listener registered during initialize keeps native precaching in step with Wi-Fi versus other
 * connections, and clears the native DNS cache on real network switches. Persistent-cache events
 * from native code reach the app through a proxy that reposts them onto the main thread.
 */
package net.renrira.videocloud;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

import com.qihoo.livecloud.authentication.QHVCAppAuth;
import com.qihoo.livecloud.tools.ModuleVersion;
import com.qihoo.livecloud.tools.Version;
import com.qihoo.videocloud.godsees.GodSees;
import com.qihoo.videocloud.utils.NetLogger;

import java.io.File;
import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;

import net.renrira.videocloud.localserver.SslHelper;

public class LocalServer {
    /**
     * Returned by getVersion and recorded through ModuleVersion during initialize.
     */
    private static final String VERSION = "2.9.4.21071502";

    public static final String PARAM_CACHE_SIZE = "param_cache_size";
    /**
     * Not settable by callers: initialize fills it with the SslHelper plugin directory, and only
     * on non-x86 devices.
     */
    private static final String PARAM_SSL_PATH = "param_ssl_path";
    public static final String PARAM_ENABLE_DOWN_SSL_SO = "param_enable_down_ssl_so";

    public static final int E_NOT_VIDEO = -1;
    public static final int E_FILE_IO_FAILED = -2;
    public static final int E_FILE_INVALID = -3;
    public static final int E_ACCESS_DENIED = -4;
    public static final int E_NO_SPACE = -5;

    /**
     * setLogLevel accepts only LOG_NONE through LOG_DEBUG; any stored level other than LOG_NONE
     * turns on the Java-side log lines in this class.
     */
    public static final int LOG_NONE = 0;  // Print nothing
    public static final int LOG_FATAL = 1;  // Print error
    public static final int LOG_WARN = 2;  // Print warn, error
    public static final int LOG_INFO = 3;  // Print info, warn, error
    public static final int LOG_DEBUG = 4;  // Print all log

    private static final String TAG = "LocalServer";

    private static final String TAG_NATIVE = "net_native"; // Log TAG of C++

    private static Context sContext = null;
    /**
     * Set only after native Initialize returns without throwing, and cleared by destroy.
     */
    private static boolean sInit = false;
    /**
     * Mirrors the last value sent to native EnableNetwork; it starts true, so enableCache(true)
     * right after init sends nothing.
     */
    private static boolean sEnableCahce = true;
    /**
     * Consulted by checkCurrentNetwork only when the active network is not Wi-Fi.
     */
    private static boolean sEnablePrecacheInMobileNetwork = false;
    /**
     * Starts at LOG_NONE, so the Java-side error messages in this class stay silent until
     * setLogLevel raises it.
     */
    static int sLogLevel = LOG_NONE;

    public static native void setSocks5HeaderCallBack();

    /**
     * Receives the params map after initialize has added the SSL path entry; sdkId is never null
     * here because initialize replaces null with an empty string.
     */
    private static native void Initialize(String cacheDir, String deviceId, String sdkId, Map<String, Object> params);

    private static native void Destroy();

    private static native void SetCacheSize(int size);

    private static native void ClearCache();

    private static native void EnablePrecache(int enablePreache);

    /**
     * getPlayUrl passes the video id in the first position and the trimmed origin URL in the
     * second.
     */
    private static native String GetPlayUrlEx(String originUrl, String localPath, String needHeader, int enableRemoteAccess, String httpHeader);

    private static native String GetPlayUrl(String originUrl, String localPath);

    private static native void EnableNetwork(int enable);

    private static native void SetLogLevel(LogPrintCallback logCallback, int logLevel);

    /**
     * Returns 0 on success; the Java wrappers turn any other value into false.
     */
    private static native int DoPrecache(String sourceUrl, String localPath, int bandSizeKB);

    private static native int DoPrecacheEx(String sourceUrl, String localPath, int bandSizeKB, String needHeader,
            int enableRemoteAccess, String httpHeader);

    private static native int CancelPrecache(String sourceUrl);

    static native void ClearDNSCache();

    /**
     * Fills the given CachedSize and returns 0 on success; the Java side may pass a null or empty
     * localPath.
     */
    private static native int GetFileCachedSize(String sourceUrl, String localPath, CachedSize size);

    private static native long GetFileAvailedSize(String sourceUrl, String localPath, long fileOffset);

    /**
     * checkCache is 0 when called from cachePersistence and 1 when called from rebuildPersistence.
     */
    private static native int CachePersistence(String sourceUrl, String cacheDir, String format, int checkCache);

    private static native int CancelCachePersistence(String sourceUrl, int force);

    /**
     * pause is 1 from pauseCachePersistence and 0 from resumeCachePersistence.
     */
    private static native int PauseCachePersistence(String sourceUrl, int pause);

    private static native void SetCachePersistenceCB(CachePersistenceCallback cachePersistenceCallback);

    /**
     * Set by initialize when a file named __DEBUG__ exists in the cache directory. While it is
     * set, play URLs are returned unchanged and precache requests report success without reaching
     * native code. destroy leaves it as it is.
     */
    private static boolean sTestClose = false;

    /**
     * -1 means no type has been recorded yet, so the first observed type is stored without
     * clearing the DNS cache; shared by the network listener and checkNetworkType.
     */
    static int mLastNetworkType = -1;

    static {
        // Attempts to load the native libraries as soon as the class loads, before any native
        // method can run; initialize repeats the attempt.
        loadLibrary(null);
    }

    /**
     * Tries the loader class found by reflection first, loading transcore before localserver, and
     * returns on success. Any throwable, including that class being absent, falls through to
     * System.loadLibrary in the same order. Failures on both paths are only logged, so a missing
     * library surfaces later as UnsatisfiedLinkError from the first native call.
     */
    private static void loadLibrary(Context context) {

        try {
            Class<?> clazz = Class.forName("com.qihoo.livecloud.tools.LocalSoLoadManager");
            Method method = clazz.getMethod("loadLibrary", String.class);
            method.invoke(null, "transcore");
            method.invoke(null, "localserver");
            return;
        } catch (Throwable e) {
            Log.d(TAG, "loadLibrary localserver failed by relinker, e=" + e.getMessage());
        }

        try {
            System.loadLibrary("transcore");
            System.loadLibrary("localserver");
        } catch (Throwable e) {
            Log.d(TAG, "loadLibrary localserver failed, e=" + e.getMessage());
        }
    }

    /**
     * Implemented in setLogLevel to forward each native log line to NetLogger under the native
     * tag.
     */
    interface LogPrintCallback {
        void onPrint(String msg);
    }

    /**
     * Out-parameter filled by native GetFileCachedSize; getFileAvailedSize and isCacheFinished
     * treat a totalSize that is not above 0 as no usable size.
     */
    public static class CachedSize {
        public long cachedSize;
        public long totalSize;
    }

    /**
     * Events for persistent caching started by cachePersistence or rebuildPersistence; when
     * registered through setCachePersistenceCallback they are delivered through
     * CachePersistenceCallbackProxy.
     */
    public interface CachePersistenceCallback {
        void onStart(String url);

        void onProgress(String url, long cachedSize, long totalSize, double speed);

        void onSuccess(String url);

        void onFailed(String url, int errorCode, String errorMsg);
    }

    /**
     * Handed to native code in place of the app callback. Each event is reposted to the main
     * looper, and the wrapped callback is read again inside the runnable, so events still queued
     * when destroy runs are dropped instead of reaching a detached callback.
     */
    static class CachePersistenceCallbackProxy implements CachePersistenceCallback {
        CachePersistenceCallback mCachePersistenceCallback;

        private Handler mHandler;

        public CachePersistenceCallbackProxy(CachePersistenceCallback cachePersistenceCallback) {
            mCachePersistenceCallback = cachePersistenceCallback;
            if (mCachePersistenceCallback != null) {
                // The handler exists only when there is a callback to deliver to; with a null
                // callback every event is ignored.
                mHandler = new Handler(Looper.getMainLooper());
            }
        }

        /**
         * Clearing both fields turns later events into no-ops and makes runnables already queued
         * skip delivery.
         */
        public void destroy() {
            mCachePersistenceCallback = null;
            mHandler = null;
        }

        @Override
        public void onStart(final String url) {
            if (mHandler != null && mCachePersistenceCallback != null) {
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        // Read into a local at run time rather than captured when posting, so a
                        // destroy between post and run suppresses the call.
                        CachePersistenceCallback callback = mCachePersistenceCallback;
                        if (callback != null) {
                            callback.onStart(url);
                        }
                    }
                });
            }
        }

        @Override
        public void onProgress(final String url, final long cachedSize, final long totalSize, final double speed) {
            if (mHandler != null && mCachePersistenceCallback != null) {
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        CachePersistenceCallback callback = mCachePersistenceCallback;
                        if (callback != null) {
                            callback.onProgress(url, cachedSize, totalSize, speed);
                        }
                    }
                });
            }
        }

        @Override
        public void onSuccess(final String url) {
            if (mHandler != null && mCachePersistenceCallback != null) {
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        CachePersistenceCallback callback = mCachePersistenceCallback;
                        if (callback != null) {
                            callback.onSuccess(url);
                        }
                    }
                });
            }
        }

        @Override
        public void onFailed(final String url, final int errorCode, final String errorMsg) {
            if (mHandler != null && mCachePersistenceCallback != null) {
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        CachePersistenceCallback callback = mCachePersistenceCallback;
                        if (callback != null) {
                            callback.onFailed(url, errorCode, errorMsg);
                        }
                    }
                });
            }
        }
    }

    /**
     * The proxy currently registered with native code, or null when none is registered; it changes
     * only through setCachePersistenceCallback.
     */
    private static CachePersistenceCallbackProxy sCachePersistenceCallback;

    /**
     * Validates the plugin, cache directory and device id, then loads the libraries, checks
     * versions, adds the SSL path and calls native Initialize. Only after that succeeds does it
     * register the network listener and push the current precache setting. If already initialized
     * it returns true at once and ignores the new arguments. Synchronized with destroy and
     * isInitialized, but other methods read sInit without the lock.
     */
    public static synchronized boolean initialize(Context context, String cacheDir, String deviceId, String sdkId, Map<String, Object> params) {
        if (sInit) {
            if (sLogLevel != LOG_NONE) {
                Log.i(TAG, "LocalServer already init.");
            }
            return true;
        }

        if (!LocalServerPlugin.getInstance().isPluginValid()) {
            if (sLogLevel != LOG_NONE) {
                Log.e(TAG, "LocalServer plugin invalid!");
            }
            return false;
        }

        if (TextUtils.isEmpty(cacheDir) || TextUtils.isEmpty(deviceId)) {
            if (sLogLevel != LOG_NONE) {
                Log.e(TAG, "LocalServer param invalid. cacheDir=" + cacheDir + ", deviceId=" + deviceId);
            }
            return false;
        }

        File dir = new File(cacheDir);
        // The mkdirs result is ignored; the second exists check decides, so a directory that some
        // other code has just created still counts.
        if (!dir.exists()) {
            dir.mkdirs();
            if (!dir.exists()) {
                if (sLogLevel != LOG_NONE) {
                    Log.e(TAG, "LocalServer cache dir not exist!");
                }
                return false;
            }
        }

        // Checked after creation because an existing directory may still be unreadable or
        // unwritable, and native code writes the cache there.
        if (!dir.canRead() || !dir.canWrite()) {
            if (sLogLevel != LOG_NONE) {
                Log.e(TAG, "LocalServer cache dir cannot read or write!");
            }
            return false;
        }

        // context must be non-null; only the application context is kept.
        sContext = context.getApplicationContext();

        loadLibrary(sContext);

        Version.check("2.0.3.0");
        ModuleVersion.setLocalServerVersion(getVersion());

        // A null map is replaced so the SSL path can always be added; a map supplied by the caller
        // is modified in place.
        if (params == null) {
            params = new HashMap<String, Object>();
        }
        if (!SslHelper.isX86()) {
            params.put(PARAM_SSL_PATH, SslHelper.getPluginDir(sContext));
        }

        // Any throwable, including UnsatisfiedLinkError when the libraries failed to load, leaves
        // the class uninitialized and returns false.
        try {
            Initialize(cacheDir, deviceId, sdkId == null ? "" : sdkId, params);
            sInit = true;
        } catch (Throwable e) {
            sInit = false;
            Log.e(TAG, "localserver Initialize failed, e=" + e.getMessage());
            return false;
        }

        File closeFile = new File(cacheDir, "__DEBUG__");
        if (closeFile.exists()) {
            sTestClose = true;
        }

        // register listen network change
        try {
            // A registration failure is only logged and initialization still succeeds; precaching
            // then follows only the network seen at this moment and later explicit calls.
            NetworkStateMonitor.getInstance().registerNetReceiver(sContext, mNetworkChangeListener);
        } catch (Throwable e) {
            if (sLogLevel != LOG_NONE) {
                Log.d(TAG, "registerNetReceiver failed, e=" + e.getMessage());
            }
        }

        // Pushes the precache setting for the current network right away instead of waiting for a
        // broadcast.
        checkCurrentNetwork();

        return true;
    }

    public static synchronized boolean isInitialized() {
        return sInit;
    }

    /**
     * Unregisters the network listener before native Destroy, then clears the context and the
     * flag; the callback proxy, sTestClose and mLastNetworkType keep their values.
     */
    public synchronized static void destroy() {
        if (!sInit) {
            return;
        }
        NetworkStateMonitor.getInstance().unRegisterNetReceiver(sContext);
        Destroy();
        sContext = null;
        sInit = false;
    }

    public static String getVersion() {
        return VERSION;
    }

    /**
     * Makes no native call when uninitialized or when the value is unchanged; otherwise it sends
     * the new state to native EnableNetwork as 1 or 0.
     */
    public static void enableCache(boolean enable) {
        if (!sInit) {
            return;
        }
        if (sEnableCahce == enable) {
            return;
        }
        sEnableCahce = enable;
        EnableNetwork(sEnableCahce ? 1 : 0);
    }

    public static boolean isEnableCache() {
        if (!sInit) {
            return false;
        }
        return sEnableCahce;
    }

    /**
     * Stores the flag and re-evaluates at once, so the change applies to the current network and
     * not only to the next switch.
     */
    public static void enablePrecacheInMobileNetwork(boolean enablePrecacheInMobileNetwork) {
        if (!sInit) {
            return;
        }
        sEnablePrecacheInMobileNetwork = enablePrecacheInMobileNetwork;
        checkCurrentNetwork();
    }

    public static boolean isEnablePrecacheInMobileNetwork() {
        if (!sInit) {
            return false;
        }
        return sEnablePrecacheInMobileNetwork;
    }

    /**
     * Wi-Fi always enables native precaching. Any other result, including NETWORK_TYPE_INVALID
     * when there is no connection, follows sEnablePrecacheInMobileNetwork. For example, with no
     * connection and the flag false, EnablePrecache(0) is sent. Does not check sInit.
     */
    static void checkCurrentNetwork() {
        int networkType = NetworkStateMonitor.getNetworkType(sContext);
        if (networkType == NetworkStateMonitor.NETWORK_TYPE_WIFI) {
            EnablePrecache(1);
            if (sLogLevel != LOG_NONE) {
                Log.d(TAG, "enablePrecache network=wifi, enable=true");
            }
        } else {
            EnablePrecache(sEnablePrecacheInMobileNetwork ? 1 : 0);
            if (sLogLevel != LOG_NONE) {
                Log.d(TAG, "enablePrecache network=not wifi, enable=" + sEnablePrecacheInMobileNetwork);
            }
        }
    }

    /**
     * Acts only when the reported type differs from the last one. The first report just records
     * the type and applies the precache setting; a later change also clears the native DNS cache
     * and notifies GodSees. Example: -1 then 1 applies precache only, while 1 then 2 clears DNS,
     * notifies and re-applies precache.
     */
    private static NetworkStateMonitor.NetworkChangeListener mNetworkChangeListener =
            new NetworkStateMonitor.NetworkChangeListener() {
                @Override
                public void onNetworkChange(int type) {
                    if (sLogLevel != LOG_NONE) {
                        NetLogger.i(TAG, "onNetworkChange type=" +
                                NetworkStateMonitor.getNetworkType(type));
                    }
                    if (mLastNetworkType != type) {
                        if (mLastNetworkType != -1) {
                            // network change clear DNS cache
                            ClearDNSCache();
                            GodSees.networkChange(type);
                        }
                        checkCurrentNetwork();
                        mLastNetworkType = type;
                    }
                }
            };

    /**
     * Returns the original URL, untrimmed, when the server is not initialized, either argument is
     * empty, the debug file was present at init, or the auth status is not 1. Otherwise native
     * code supplies the play URL for the trimmed origin.
     */
    public static String getPlayUrl(String videoId, String originUrl) {
        if (!sInit) {
            return originUrl;
        }
        if (TextUtils.isEmpty(videoId) || TextUtils.isEmpty(originUrl)) {
            return originUrl;
        }
        if (sTestClose) {
            return originUrl;
        }
        if (!isAuthOk()) {
            return originUrl;
        }

        return GetPlayUrl(videoId, originUrl.trim());
    }

    /**
     * Same fallbacks as the two-argument form; the header and remote-access arguments go to native
     * code unchecked.
     */
    public static String getPlayUrl(String videoId, String originUrl, String needHeader, int enableRemoteAccess, String httpHeader) {
        if (!sInit) {
            return originUrl;
        }
        if (TextUtils.isEmpty(videoId) || TextUtils.isEmpty(originUrl)) {
            return originUrl;
        }
        if (sTestClose) {
            return originUrl;
        }
        if (!isAuthOk()) {
            return originUrl;
        }

        return GetPlayUrlEx(videoId, originUrl.trim(), needHeader, enableRemoteAccess, httpHeader);
    }

    /**
     * Both strings must be non-empty and foreBytes positive, otherwise false. With the debug file
     * present it reports true without precaching; otherwise true means native DoPrecache returned
     * 0. Only the local path is trimmed.
     */
    public static boolean doPrecache(String sourceUrl, String localPath, int foreBytes) {
        if (!sInit) {
            return false;
        }
        if (TextUtils.isEmpty(sourceUrl)
                || TextUtils.isEmpty(localPath)
                || foreBytes <= 0) {
            return false;
        }

        if (sTestClose) {
            return true;
        }
        if (!isAuthOk()) {
            return false;
        }

        return DoPrecache(sourceUrl, localPath.trim(), foreBytes) == 0;
    }

    /**
     * Same checks and results as the three-argument form, with the header and remote-access
     * options passed to DoPrecacheEx.
     */
    public static boolean doPrecache(String sourceUrl, String localPath, int foreBytes,
            String needHeader, int enableRemoteAccess,
            String httpHeader) {
        if (!sInit) {
            return false;
        }
        if (TextUtils.isEmpty(sourceUrl)
                || TextUtils.isEmpty(localPath)
                || foreBytes <= 0) {
            return false;
        }

        if (sTestClose) {
            return true;
        }
        if (!isAuthOk()) {
            return false;
        }

        return DoPrecacheEx(sourceUrl, localPath.trim(), foreBytes, needHeader,
                enableRemoteAccess, httpHeader) == 0;
    }

    /**
     * Needs no authorization, unlike starting a precache.
     */
    public static boolean cancelPrecache(String sourceUrl) {
        if (!sInit) {
            return false;
        }
        if (TextUtils.isEmpty(sourceUrl)) {
            return false;
        }
        return CancelPrecache(sourceUrl) == 0;
    }

    /**
     * A null localPath is passed on as null and any other value is trimmed; size holds meaningful
     * values only when this returns true.
     */
    public static boolean getFileCachedSize(String sourceUrl, String localPath, CachedSize size) {
        if (!sInit) {
            return false;
        }
        if (TextUtils.isEmpty(sourceUrl)) {
            return false;
        }
        return GetFileCachedSize(sourceUrl, localPath != null ? localPath.trim() : null, size) == 0;
    }

    /**
     * Converts between offsets measured against urlLength and offsets measured against the cached
     * totalSize. The given offset is scaled to the native scale, and the available amount is
     * scaled back. Example: fileOffset 500, urlLength 1000 and totalSize 2000 query native offset
     * 1000; a native answer of 400 becomes 400 * 1000 / 2000 = 200. Returns -1 for invalid input
     * or when no size is known.
     */
    public static int getFileAvailedSize(String sourceUrl, String localPath, int fileOffset, int urlLength) {
        if (!sInit) {
            return -1;
        }
        if (TextUtils.isEmpty(sourceUrl) || TextUtils.isEmpty(localPath)
                || fileOffset < 0 || urlLength <= 0) {
            return -1;
        }
        CachedSize cacheSize = new CachedSize();
        boolean getSize = getFileCachedSize(sourceUrl, localPath, cacheSize);
        // totalSize must be positive because it is the scale factor and the divisor when scaling
        // back.
        if (getSize && cacheSize.totalSize > 0) {
            long availedSize = GetFileAvailedSize(sourceUrl, localPath,
                    ((long) fileOffset) * cacheSize.totalSize / (long) urlLength);
            if (availedSize > 0) {
                availedSize = availedSize * (long) urlLength / cacheSize.totalSize;
                return (int) availedSize;
            }
            // A non-positive native result maps to 0 available, not -1.
            return 0;
        } else {
            return -1;
        }
    }

    public static void clearCache() {
        if (!sInit) {
            return;
        }
        ClearCache();
    }

    /**
     * Non-positive sizes are rejected without a native call.
     */
    public static boolean setCacheSize(int maxCacheSize) {
        if (!sInit) {
            return false;
        }
        if (maxCacheSize > 0) {
            SetCacheSize(maxCacheSize);
            return true;
        }
        return false;
    }

    /**
     * Only status 1 counts as authorized; any other status is logged with its code when logging is
     * on. Does not check sInit.
     */
    public static boolean isAuthOk() {
        int authStatus = QHVCAppAuth.getInstance().getAuthStatus();
        if (authStatus != 1) {
            if (sLogLevel != LOG_NONE) {
                Log.e(TAG, "LocalServer auth fail! errCode=" + authStatus);
            }
            return false;
        }
        return true;
    }

    /**
     * Out-of-range levels are ignored entirely. The Java level is stored before the native call,
     * so it takes effect even when SetLogLevel throws UnsatisfiedLinkError. A new callback
     * instance is passed on every call.
     */
    public static void setLogLevel(final int logLevel) {
        if (logLevel < LOG_NONE || logLevel > LOG_DEBUG) {
            return;
        }
        sLogLevel = logLevel;

        try {
            SetLogLevel(new LogPrintCallback() {
                @Override
                public void onPrint(String msg) {
                    NetLogger.i(TAG_NATIVE, msg);
                }
            }, logLevel);
        } catch (UnsatisfiedLinkError e) {
            e.printStackTrace();
        }
    }

    public static int getLogLevel() {
        return sLogLevel;
    }

    /**
     * Delegates with an empty local path; isCachePersistenceFinished does the same.
     */
    public static boolean getCachePersistenceSize(String url, CachedSize cachedSize) {
        return getFileCachedSize(url, "", cachedSize);
    }

    /**
     * Finished means a positive total equal to the cached amount, and a failed query yields false.
     * Example: 1024 of 1024 gives true, while 0 of 0 gives false.
     */
    public static boolean isCacheFinished(String url, String localPath) {
        if (!sInit) {
            return false;
        }
        if (TextUtils.isEmpty(url)) {
            return false;
        }

        boolean ret = false;
        CachedSize cachedSize = new CachedSize();
        if (getFileCachedSize(url, localPath, cachedSize)) {
            ret = (cachedSize.totalSize > 0) && (cachedSize.cachedSize == cachedSize.totalSize);
        }
        return ret;
    }

    public static boolean isCachePersistenceFinished(String url) {
        return isCacheFinished(url, "");
    }

    /**
     * Starts persistence with checkCache 0 after requiring non-empty arguments and authorization;
     * only cacheDir is trimmed.
     */
    public static boolean cachePersistence(String url, String cacheDir, String format) {
        if (!sInit) {
            return false;
        }
        if (TextUtils.isEmpty(url) || TextUtils.isEmpty(cacheDir) || TextUtils.isEmpty(format)) {
            return false;
        }
        if (!isAuthOk()) {
            return false;
        }
        return CachePersistence(url, cacheDir.trim(), format, 0) == 0;
    }

    /**
     * Same as cachePersistence, except that it passes checkCache 1 and skips the authorization
     * check.
     */
    public static boolean rebuildPersistence(String url, String cacheDir, String format) {
        if (!sInit) {
            return false;
        }
        if (TextUtils.isEmpty(url) || TextUtils.isEmpty(cacheDir) || TextUtils.isEmpty(format)) {
            return false;
        }
        return CachePersistence(url, cacheDir.trim(), format, 1) == 0;
    }

    public static boolean pauseCachePersistence(String url) {
        if (!sInit) {
            return false;
        }
        if (TextUtils.isEmpty(url)) {
            return false;
        }
        return PauseCachePersistence(url, 1) == 0;
    }

    public static boolean resumeCachePersistence(String url) {
        if (!sInit) {
            return false;
        }
        if (TextUtils.isEmpty(url)) {
            return false;
        }
        return PauseCachePersistence(url, 0) == 0;
    }

    /**
     * deleteFile is sent as the native force flag, 1 or 0.
     */
    public static boolean cancelCachePersistence(String url, boolean deleteFile) {
        if (!sInit) {
            return false;
        }
        if (TextUtils.isEmpty(url)) {
            return false;
        }
        return CancelCachePersistence(url, deleteFile ? 1 : 0) == 0;
    }

    /**
     * A non-null callback creates a proxy only when none exists, and null destroys and drops the
     * current proxy. The current proxy, possibly null, is then sent to native code every time, so
     * passing null unregisters.
     */
    public static void setCachePersistenceCallback(CachePersistenceCallback callback) {
        if (!sInit) {
            return;
        }
        if (callback != null) {
            if (sCachePersistenceCallback == null) {
                sCachePersistenceCallback = new CachePersistenceCallbackProxy(callback);
            }
        } else {
            if (sCachePersistenceCallback != null) {
                sCachePersistenceCallback.destroy();
                sCachePersistenceCallback = null;
            }
        }
        SetCachePersistenceCB(sCachePersistenceCallback);
    }

    /**
     * Manual counterpart of the listener: it compares the live network type with mLastNetworkType
     * and, on a real change, clears the DNS cache and notifies GodSees. Unlike the listener it
     * does not re-apply the precache setting. It needs sContext, so before initialize or after
     * destroy it only logs an error.
     */
    public static void checkNetworkType() {
        NetLogger.i(TAG, " do checkNetworkType. ");
        if (sContext != null) {
            int currNetworkType = NetworkStateMonitor.getNetworkType(sContext);
            NetLogger.i(TAG, " do checkNetworkType, currNetworkType :  " + currNetworkType);
            if (currNetworkType != mLastNetworkType) {
                NetLogger.w(TAG, "checkNetworkType,  currNetworkType != mLastNetworkType"
                        + ", currNetworkType : " + currNetworkType + ", mLastNetworkType : " + mLastNetworkType);
                if (mLastNetworkType != -1) {
                    ClearDNSCache();
                    GodSees.networkChange(currNetworkType);
                }
                mLastNetworkType = currNetworkType;
            }
        } else {
            NetLogger.e(TAG, " do checkNetworkType failed. sContext is NULL!! ");
        }
    }
}
