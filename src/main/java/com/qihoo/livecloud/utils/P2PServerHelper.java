/*
 * Wraps an optional P2P video-cache module that is reached only through reflection, so the player
 * still runs when the module's classes are absent, with calls then returning -1 or doing nothing.
 * The constructor runs initMethod, which resolves the module's static methods into Method fields
 * and copies its public error and log-level constants into this class's static fields. Each
 * instance method then invokes the matching Method with a null receiver. Callbacks pass through
 * dynamic proxies that implement the module's callback interfaces and forward to this class's
 * interfaces. getCacheDuration combines the duration stored by setVideoDuration with the file size
 * from getTaskInfo to turn cached bytes into duration units.
 */
package com.qihoo.livecloud.utils;

import android.content.Context;
import android.os.Environment;

import java.io.File;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.Map;

public class P2PServerHelper {

    private static final String TAG = "P2PServerHelper";

    /**
     * initMethod fills these from the module's public static fields of the same name. They are
     * static, so every new instance rewrites them for all callers. Until then they hold 0, except
     * ERROR_UNKNOW, which starts at -1.
     */
    public static int ERROR_OK;
    public static int ERROR_UNKNOW = -1;
    public static int ERROR_EXCEPTION;
    public static int ERROR_COMMON_INVLID_PARAM;
    public static int ERROR_COMMON_NO_URL_FIND;
    public static int ERROR_COMMON_NO_INIT;
    public static int ERROR_COMMON_ACCESS_DENIED;
    public static int ERROR_INVLID_PARAM;
    public static int ERROR_DISK_NOT_ENOUGH;
    public static int ERROR_FILE_IO_FAILED;
    public static int ERROR_CREATE_TASK_FAILED;
    public static int ERROR_NO_TASK_BY_HASH;
    public static int ERROR_ACCESS_DENIED;
    public static int ERROR_NO_INIT;

    static int ERROR_BIND_LOCAL_HTTP_PORT_FAIL;

    static int ERROR_AUTH_DOING;
    static int ERROR_AUTH_FAIL;

    /**
     * Each level stays -1 unless initMethod finds a module field with the same name.
     */
    public static int LOG_LEVEL_TRACE = -1;
    public static int LOG_LEVEL_DEBUG = -1;
    public static int LOG_LEVEL_INFO = -1;
    public static int LOG_LEVEL_WARN = -1;
    public static int LOG_LEVEL_ERROR = -1;
    public static int LOG_LEVEL_NONE = -1;

    /**
     * The proxy built in createTask forwards the module's result code and url to this interface.
     */
    public interface CreateTaskCallback {
        public void onCallback(int ret_value, String url);
    }

    public interface CancelTaskCallback {
        public void onCallback(int ret_value);
    }

    /**
     * Mirrors the module's TaskInfo; getTaskInfo copies the module object's public fields into it
     * by name.
     */
    public static class TaskInfo {
        public long downSpeed;
        public long p2pDownSpeed;
        public long cdnDownSpeed;
        public long p2pDownSize;
        public long cdnDownSize;
        public long cachedSize;
        public long totalSize;
        public boolean cacheFinish;

        @Override
        public String toString() {
            return "TaskInfo{" +
                    "downSpeed=" + downSpeed +
                    ", p2pDownSpeed=" + p2pDownSpeed +
                    ", cdnDownSpeed=" + cdnDownSpeed +
                    ", p2pDownSize=" + p2pDownSize +
                    ", cdnDownSize=" + cdnDownSize +
                    ", cachedSize=" + cachedSize +
                    ", totalSize=" + totalSize +
                    ", cacheFinish=" + cacheFinish +
                    '}';
        }
    }

    /**
     * Handles to the module's static methods. initMethod resolves them in sequence inside one try,
     * so one failed lookup leaves that handle and every later one null.
     */
    private Method mInitialize;
    private Method mDestroy;
    private Method mCreateTask;
    private Method mCancelTask;
    private Method mGetTaskInfo;
    private Method mSetVideoDuration;
    private Method mEnableUpload;
    private Method mSetLogLevel;
    private Method mGetContinuousCacheSizeFromPos;

    /**
     * mVideoDuration is stored by setVideoDuration before conversion. Once mVideoFileSize is
     * positive, getCacheDuration keeps it and does not query the module for the size again.
     */
    private int mVideoDuration = 0;
    private long mVideoFileSize = 0;

    public P2PServerHelper() {
        initMethod();
    }

    /**
     * Returns the module's result, unboxed from Integer, or -1 when the handle is missing or the
     * invoke throws.
     */
    public int initialize(Context context, String host, String app, String id, Map<String, Object> params) {
        int ret = -1;
        if (mInitialize != null) {
            try {
                ret = (int) mInitialize.invoke(null, context, host, app, id, params);
            } catch (Exception e) {
                e.printStackTrace();
                PlayerLogger.i(TAG, "initialize error " + e.getMessage());
            }
        }
        return ret;
    }

    /**
     * Checks six handles only, so enableUpload, setLogLevel and the contiguous-cache lookup may
     * still be null when this returns true.
     */
    public boolean isValid () {
        return mInitialize != null && mDestroy != null && mCreateTask != null &&
        mCancelTask != null && mGetTaskInfo != null && mSetVideoDuration != null;
    }

    public void destroy() {
        if (mDestroy != null) {
            try {
                mDestroy.invoke(null);
            } catch (Exception e) {
                e.printStackTrace();
                PlayerLogger.i(TAG, "destroy error " + e.getMessage());
            }
        }
    }

    /**
     * If mCreateTask is null the callback is never invoked. If building the proxy or invoking
     * throws, the callback receives -1 and the url on the calling thread.
     */
    public void createTask(final String url, boolean need_auth, final CreateTaskCallback callback) {
        if (mCreateTask != null) {
            try {
                // 用动态代理实现P2P模块的回调接口，再转发给callback
                ClassLoader ml = P2PServerHelper.class.getClassLoader();
                // A proxy is needed because the module's callback interface is only loaded by name
                // and cannot be implemented directly here.
                Object callback_proxy = Proxy.newProxyInstance(ml,
                        new Class[]{ml.loadClass("com.qihoo.videocloud.p2p.CreateTaskCallback")},
                        new InvocationHandler() {
                            @Override
                            public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
                                // Calls to any other method on the proxy are not forwarded and
                                // return null.
                                if (method.getName().equals("onCallback")) {
                                    if (callback != null) {
                                        callback.onCallback((int) args[0], (String) args[1]);
                                    }
                                }
                                return null;
                            }
                        }
                );

                // Catching Throwable below also reports linkage errors, such as a missing module
                // class, through the callback.
                mCreateTask.invoke(null, url, need_auth, callback_proxy);
            } catch (Throwable e) {
                e.printStackTrace();
                if (callback != null) {
                    callback.onCallback(-1, url);
                }
                PlayerLogger.i(TAG, "createTask error " + e.getMessage());
            }
        }
    }

    /**
     * Same proxy pattern as createTask, but only Exception is caught, so an Error raised while
     * loading the module's interface propagates to the caller.
     */
    public void cancelTask(final String url, final CancelTaskCallback callback) {
        if (mCancelTask != null) {
            try {
                ClassLoader ml = P2PServerHelper.class.getClassLoader();
                Object callback_proxy = Proxy.newProxyInstance(ml,
                        new Class[]{ml.loadClass("com.qihoo.videocloud.p2p.CancelTaskCallback")},
                        new InvocationHandler() {
                            @Override
                            public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
                                if (method.getName().equals("onCallback")) {
                                    if (callback != null) {
                                        callback.onCallback((int) args[0]);
                                    }
                                }
                                return null;
                            }
                        }
                );
                mCancelTask.invoke(null, url, callback_proxy);
            } catch (Exception e) {
                e.printStackTrace();
                if (callback != null) {
                    callback.onCallback(-1);
                }
                PlayerLogger.i(TAG, "cancelTask error " + e.getMessage());
            }
        }
    }

    /**
     * The duration is stored even without the module, so getCacheDuration can still use it. The
     * module receives duration / 1000 with integer truncation, for example 90500 passes as 90.
     */
    public int setVideoDuration(String url, int duration) {
        mVideoDuration = duration;
        if (mSetVideoDuration != null) {
            try {
                return (int) mSetVideoDuration.invoke(null, url, duration / 1000);
            } catch (Exception e) {
                e.printStackTrace();
                PlayerLogger.i(TAG, "setVideoDuration error " + e.getMessage());
            }
        }
        return -1;
    }

    /**
     * Creates the module's TaskInfo with its no-arg constructor and lets the module fill it.
     * Fields are copied into info only when the result equals ERROR_OK; otherwise info is
     * untouched. Returns -1 if the handle is missing or the invoke throws. An exception during
     * copying keeps the module's code, and info may be partly filled.
     */
    public int getTaskInfo(String url, TaskInfo info) {
        int err = -1;
        if (mGetTaskInfo != null) {
            try {
                ClassLoader ml = P2PServerHelper.class.getClassLoader();
                Class clz = ml.loadClass("com.qihoo.videocloud.p2p.TaskInfo");
                Object ti = clz.newInstance();
                err = (int)mGetTaskInfo.invoke(null, url, ti);
                if(err == P2PServerHelper.ERROR_OK) {
                    // getFields returns public fields only, including inherited ones. A name that
                    // matches none of the branches is skipped.
                    Field[] fs = clz.getFields();
                    for (Field f : fs) {
                        if (f.getName() == "downSpeed") {
                            info.downSpeed = f.getLong(ti);
                        } else if (f.getName() == "p2pDownSpeed") {
                            info.p2pDownSpeed = f.getLong(ti);
                        } else if (f.getName() == "cdnDownSpeed") {
                            info.cdnDownSpeed = f.getLong(ti);
                        } else if (f.getName() == "p2pDownSize") {
                            info.p2pDownSize = f.getLong(ti);
                        } else if (f.getName() == "cdnDownSize") {
                            info.cdnDownSize = f.getLong(ti);
                        } else if (f.getName() == "cachedSize") {
                            info.cachedSize = f.getLong(ti);
                        } else if (f.getName() == "totalSize") {
                            info.totalSize = f.getLong(ti);
                        } else if (f.getName() == "cacheFinish") {
                            info.cacheFinish = f.getBoolean(ti);
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
                PlayerLogger.i(TAG, "getTaskInfo error " + e.getMessage());
            }
        }
        return err;
    }

    public int enableUpload(boolean enable) {
        if (mEnableUpload != null) {
            try {
                return (int) mEnableUpload.invoke(null, enable);
            } catch (Exception e) {
                e.printStackTrace();
                PlayerLogger.i(TAG, "enableUpload error " + e.getMessage());
            }
        }
        return -1;
    }

    public void setLogLevel(int level) {
        if (mSetLogLevel != null) {
            try {
                mSetLogLevel.invoke(null, level);
            } catch (Exception e) {
                e.printStackTrace();
                PlayerLogger.i(TAG, "setLogLevel error " + e.getMessage());
            }
        }
    }

    /**
     * Maps curPosition to a byte offset in proportion to the file size, asks the module how many
     * bytes are cached contiguously from there, and maps that count back to duration units.
     * Example: with duration 100000, file size 50,000,000 and curPosition 20000, the offset is
     * 10,000,000. If 5,000,000 bytes are cached, the result is 5,000,000 × 100000 / 50,000,000 =
     * 10000.
     */
    public int getCacheDuration(String url, int curPosition) {
        // 取得视频的文件大小
        if (mVideoFileSize == 0) {
            TaskInfo ti = new TaskInfo();
            int ret = getTaskInfo(url, ti);
            if (ret == ERROR_OK && ti.totalSize > 0) {
                mVideoFileSize = ti.totalSize;
            }
        }
        // Returns 0 until both the duration and the file size are known, which also rules out
        // division by zero below.
        if (!(mVideoFileSize > 0 && mVideoDuration > 0)) {
            return 0;
        }

        // Double arithmetic avoids int overflow in the product. The cast truncates toward zero.
        long curPos = (long)((double)curPosition / mVideoDuration * mVideoFileSize);
        long size = 0;
        // When the handle is missing or the invoke throws, size stays 0 and the method returns 0.
        if (mGetContinuousCacheSizeFromPos != null) {
            try {
                size = (long)mGetContinuousCacheSizeFromPos.invoke(null, url, curPos);
            } catch (Exception e) {
                e.printStackTrace();
                PlayerLogger.i(TAG, "mGetContinuousCacheSizeFromPos error" + e.getMessage());
            }
        }
        if (size > 0) {
            int mill_size = (int)((double)size * (double)mVideoDuration / (double)mVideoFileSize);
            return mill_size;
        }
        return 0;
    }

    /**
     * Builds external-storage/LiveCloud/P2PCache/ with a trailing separator and asks
     * FileUtils.createDir to create it. Whether creation succeeded is not checked, and the module
     * is not needed.
     */
    public static String getP2PCacheDir() {
        String rootPath = Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + "LiveCloud"
                + File.separator;
        rootPath = rootPath + "P2PCache" + File.separator;
        FileUtils.createDir(rootPath);

        return rootPath;
    }

    /**
     * Static, so it looks up the module method on every call instead of using instance handles,
     * and it works without constructing a helper. Returns -1 when the class or method is missing
     * or the call throws.
     */
    public static int clearCache() {
        int ret = -1;
        try {
            Class<?> clz = Class.forName("com.qihoo.videocloud.p2p.P2PServer");
            Method m = clz.getMethod("clearCache");
            if (m != null) {
                ret = (int)(m.invoke(null));
            }
        } catch (Exception e) {
            e.printStackTrace();
            PlayerLogger.i(TAG, "clearCache error " + e.getMessage());
        }
        return ret;
    }

    /**
     * Uses the same per-call lookup as clearCache. Failures are only logged, and nothing is
     * returned.
     */
    public static void setCacheSize(int size) {
        try {
            Class<?> clz = Class.forName("com.qihoo.videocloud.p2p.P2PServer");
            Method m = clz.getMethod("setCacheSize", int.class);
            if (m != null) {
                m.invoke(null, size);
            }
        } catch (Exception e) {
            e.printStackTrace();
            PlayerLogger.i(TAG, "setCacheSize error " + e.getMessage());
        }
    }

    /**
     * Resolves the module class and then each method in order. The first missing class or method
     * ends the try, so later handles stay null and no constants are copied. Catching Throwable
     * keeps construction from failing when the module is not on the classpath.
     */
    private void initMethod() {
        try {
            Class cls = Class.forName("com.qihoo.videocloud.p2p.P2PServer");

            mInitialize = cls.getMethod("initialize", Context.class, String.class, String.class, String.class, Map.class);
            mDestroy = cls.getMethod("destroy");
            Class cls_callback_create_task = Class.forName("com.qihoo.videocloud.p2p.CreateTaskCallback");
            mCreateTask = cls.getMethod("createTask", String.class, boolean.class, cls_callback_create_task);
            Class cls_callback_cancel_task = Class.forName("com.qihoo.videocloud.p2p.CancelTaskCallback");
            mCancelTask = cls.getMethod("cancelTask", String.class, cls_callback_cancel_task);
            mSetVideoDuration = cls.getMethod("setVideoDuration", String.class, int.class);
            Class cls_task_info = Class.forName("com.qihoo.videocloud.p2p.TaskInfo");
            mGetTaskInfo = cls.getMethod("getTaskInfo", String.class, cls_task_info);
            mSetVideoDuration = cls.getMethod("setVideoDuration", String.class, int.class);
            mEnableUpload = cls.getMethod("enableUpload", boolean.class);
            mSetLogLevel = cls.getMethod("setLogLevel", int.class);
            mGetContinuousCacheSizeFromPos = cls.getMethod("getContinuousCacheSizeFromPos", String.class, long.class);

            // Constants are copied only after every method lookup has succeeded. getInt(null)
            // reads a static field, and each module field goes to the helper field of the same
            // name.
            Field [] fs = cls.getFields();
            for (Field f : fs) {
                if (f.getName() == "ERROR_OK") {
                    P2PServerHelper.ERROR_OK = f.getInt(null);
                } else if (f.getName() == "ERROR_UNKNOW") {
                    P2PServerHelper.ERROR_UNKNOW = f.getInt(null);
                } else if (f.getName() == "ERROR_EXCEPTION") {
                    P2PServerHelper.ERROR_EXCEPTION = f.getInt(null);
                } else if (f.getName() == "ERROR_COMMON_INVLID_PARAM") {
                    P2PServerHelper.ERROR_COMMON_INVLID_PARAM = f.getInt(null);
                } else if (f.getName() == "ERROR_COMMON_NO_URL_FIND") {
                    P2PServerHelper.ERROR_COMMON_NO_URL_FIND = f.getInt(null);
                } else if (f.getName() == "ERROR_COMMON_NO_INIT") {
                    P2PServerHelper.ERROR_COMMON_NO_INIT = f.getInt(null);
                } else if (f.getName() == "ERROR_COMMON_ACCESS_DENIED") {
                    P2PServerHelper.ERROR_COMMON_ACCESS_DENIED = f.getInt(null);
                } else if (f.getName() == "ERROR_INVLID_PARAM") {
                    P2PServerHelper.ERROR_INVLID_PARAM = f.getInt(null);
                } else if (f.getName() == "ERROR_DISK_NOT_ENOUGH") {
                    P2PServerHelper.ERROR_DISK_NOT_ENOUGH = f.getInt(null);
                } else if (f.getName() == "ERROR_FILE_IO_FAILED") {
                    P2PServerHelper.ERROR_FILE_IO_FAILED = f.getInt(null);
                } else if (f.getName() == "ERROR_CREATE_TASK_FAILED") {
                    P2PServerHelper.ERROR_CREATE_TASK_FAILED = f.getInt(null);
                } else if (f.getName() == "ERROR_NO_TASK_BY_HASH") {
                    P2PServerHelper.ERROR_NO_TASK_BY_HASH = f.getInt(null);
                } else if (f.getName() == "ERROR_ACCESS_DENIED") {
                    P2PServerHelper.ERROR_ACCESS_DENIED = f.getInt(null);
                } else if (f.getName() == "ERROR_NO_INIT") {
                    P2PServerHelper.ERROR_NO_INIT = f.getInt(null);
                } else if (f.getName() == "ERROR_BIND_LOCAL_HTTP_PORT_FAIL") {
                    P2PServerHelper.ERROR_BIND_LOCAL_HTTP_PORT_FAIL = f.getInt(null);
                } else if (f.getName() == "ERROR_AUTH_DOING") {
                    P2PServerHelper.ERROR_AUTH_DOING = f.getInt(null);
                } else if (f.getName() == "ERROR_AUTH_FAIL") {
                    P2PServerHelper.ERROR_AUTH_FAIL = f.getInt(null);
                } else if (f.getName() == "LOG_LEVEL_TRACE") {
                    P2PServerHelper.LOG_LEVEL_TRACE = f.getInt(null);
                } else if (f.getName() == "LOG_LEVEL_DEBUG") {
                    P2PServerHelper.LOG_LEVEL_DEBUG = f.getInt(null);
                } else if (f.getName() == "LOG_LEVEL_INFO") {
                    P2PServerHelper.LOG_LEVEL_INFO = f.getInt(null);
                } else if (f.getName() == "LOG_LEVEL_WARN") {
                    P2PServerHelper.LOG_LEVEL_WARN = f.getInt(null);
                } else if (f.getName() == "LOG_LEVEL_ERROR") {
                    P2PServerHelper.LOG_LEVEL_ERROR = f.getInt(null);
                } else if (f.getName() == "LOG_LEVEL_NONE") {
                    P2PServerHelper.LOG_LEVEL_NONE = f.getInt(null);
                }
            }

        } catch (Throwable e) {
            e.printStackTrace();
            PlayerLogger.i(TAG, "initMethod error " + e.getMessage());
        }
    }
}
