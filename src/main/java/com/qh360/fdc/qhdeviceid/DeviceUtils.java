/*
 * Static helpers that gather device identifiers from LDSdk and stored caches, hash them, and
 * handle small file, permission and logging chores for QHDevice. The identifier getters swallow
 * exceptions and map null to an empty string, so callers can test results with TextUtils.isEmpty.
 * getOrCreateM2 joins three identifiers, hashes them with md5 and caches the result in PrefsStore
 * under QUICK_M2_KEY. getDeviceIdWithRetry polls for an identifier with a budget taken from
 * QHDevice.maxRetry. Logging is gated by QHDevice.debugEnabled, and the single-worker executor
 * runs background work such as reset tasks.
 */
package com.qh360.fdc.qhdeviceid;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

import com.qihoo360.ld.sdk.LDSdk;

import java.io.Closeable;
import java.io.File;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

class DeviceUtils {

    /**
     * Filled from the first context passed to hasPermission and reused for every later call.
     */
    private static PackageManager packageManager;
    // 单线程后台执行器
    protected static ExecutorService executor = new ThreadPoolExecutor(0, 1, 0L,
            TimeUnit.MILLISECONDS, new LinkedBlockingQueue<Runnable>());

    protected static String getAndroidId(Context ctx) {
        String androidId = null;

        try {
            androidId = LDSdk.getAndroidId();
        } catch (Exception e) {
            DeviceUtils.logDebug(QHDevice.class.getSimpleName(), "getAndroidId", e);
        }

        // A null from LDSdk and an exception both end up as an empty string.
        return androidId == null ? "" : androidId;
    }


    /**
     * @param androidId android id
     * @return pattern string
     */
    protected static String xorTransform(String androidId) {
        final char[] cs_pattern = {'C', 'S', 'Y'};
        StringBuilder sb = new StringBuilder();
        // Each character is XORed with 'C', 'S', 'Y' in turn: index 0 uses 'C', 1 uses 'S', 2 uses
        // 'Y', and 3 uses 'C' again. The output has the same length as the input, and applying the
        // method twice returns the input.
        for (int i = 0; i < androidId.length(); i++) {
            sb.append((char) (androidId.charAt(i) ^ cs_pattern[i % 3]));
        }

        return sb.toString();
    }

    protected static ArrayList<String> collectDeviceIds(Context appCtx, DeviceIdStore store) {
        ArrayList<String> aids = new ArrayList<String>();
        // androidId
        String androidId = getAndroidId(appCtx);
        // The live android id is always first in the list, even when empty, and later copies of it
        // are skipped.
        aids.add(androidId);
        // 缓存
        Map<String, String> snapshot = store.getAll();
        Set<String> types = snapshot.keySet();
        for (String type : types) {
            String aidTypesStr = snapshot.get(type);
            // Each stored value is a comma-separated list; for example "a,,b" splits into a, an
            // empty piece and b, and the empty piece is skipped below.
            String[] aidTypes = aidTypesStr.split(",");
            for (String aid : aidTypes) {
                if (TextUtils.isEmpty(aid)) {
                    continue;
                }
                // The linear contains check keeps first-seen order while dropping duplicates
                // across all stored types.
                if (!aids.contains(aid)) {
                    aids.add(aid);
                }
            }
        }
        return aids;
    }

    protected static void closeQuietly(Closeable closeable) {
        if (null != closeable) {
            try {
                closeable.close();
            } catch (Throwable t) {
                // Close failures are swallowed so cleanup never throws; the throwable is not
                // passed to the log.
                logDebug(QHDevice.class.getSimpleName(), "", null);
            }
        }
    }

    protected static void logDebug(String tag, String message, Throwable tx) {
        if (QHDevice.debugEnabled) {
            Log.d(QHDevice.class.getSimpleName() + "_" + tag, message, tx);
        }
    }

    public static boolean hasPermission(Context context, String permission) {
        boolean hasPermission = false;

        try {
            if (packageManager == null) {
                packageManager = context.getPackageManager();
            }
            // Any failure, including a null context, leaves the result false.
            if (packageManager.checkPermission(permission, context.getPackageName()) == PackageManager.PERMISSION_GRANTED) {
                hasPermission = true;
            }
        } catch (Throwable ignore) {
        }

        return hasPermission;
    }

    private static String getDeviceId(Context ctx) {
        String deviceId = null;
        try {
            deviceId = LDSdk.getDeviceId();
        } catch (Exception e) {
            DeviceUtils.logDebug(QHDevice.class.getSimpleName(), "getDeviceId", e);
        }

        return deviceId == null ? "" : deviceId;
    }

    protected static boolean ensureDirectory(String pathName) {
        boolean success = false;
        File dir = new File(pathName);
        // Returns true when the directory already exists or mkdirs creates it, and false when the
        // path exists as a non-directory or creation fails.
        if (dir.isDirectory()) {
            return true;
        } else if (!dir.exists()) {
            return dir.mkdirs();
        }
        return success;
    }

    protected static String getDeviceIdWithRetry(Context ctx) {
        // The retry budget is half of QHDevice.maxRetry by integer division. For example, maxRetry
        // 7 gives 3, allowing up to 4 calls, with a 2-second sleep after each empty result. On the
        // main thread only one call is made and nothing sleeps.
        int retry = QHDevice.maxRetry / 2;
        boolean onMainThread = Looper.myLooper() == Looper.getMainLooper();
        int count = 0;
        String deviceId;
        do {
            deviceId = DeviceUtils.getDeviceId(ctx);
            count++;
            if (TextUtils.isEmpty(deviceId) && retry > 0 &&
                    !onMainThread) {
                try {
                    Thread.sleep(2000);
                    DeviceUtils.logDebug(QHDevice.class.getSimpleName(), "sleep 2000 毫秒", null);
                } catch (Throwable ignore) {
                }
            }
        } while (TextUtils.isEmpty(deviceId) && count <= retry && !onMainThread);

        return deviceId == null ? "" : deviceId;
    }

    protected static String md5(String pattern) {
        String md5 = "";
        try {
            MessageDigest md = MessageDigest.getInstance("MD5");
            md.update(pattern.getBytes("UTF-8"));
            byte[] b = md.digest();
            StringBuilder sb = new StringBuilder(64);
            for (byte aB : b) {
                //md5本身是一个128位的二进制数,在写入文件的时候是必须用16进制来表示的,
                //而java生成的是10进制,所以需手动转为16进制
                int i = aB & 0xFF; // as unsigned byte
                //16进制中0只有一位,所以低于16的整数所对应的的16进制也只有一位
                if (i < 0x10) {
                    sb.append("0");
                }
                sb.append(Integer.toHexString(i));
            }
            // A 16-byte digest yields a 32-character lowercase hex string; any failure returns the
            // literal "md5error" instead.
            md5 = sb.toString();
        } catch (Throwable e) {
            e.printStackTrace();
            md5 = "md5error";
        }
        return md5;
    }

    protected static String getOrCreateM2(Context context) {
        String m2 = "";
        try {
            // QUICK
            String quickId = PrefsStore.getString(context, QUICK_M2_KEY, "");
            // A cached value wins, so the hash is computed once and then reused even if the
            // underlying identifiers change later.
            if (!TextUtils.isEmpty(quickId)) {
                m2 = quickId;
            } else {
                // The three ids are concatenated with no separator before hashing;
                // getDeviceIdWithRetry may block in sleeps when called off the main thread.
                m2 = DeviceUtils.md5(DeviceUtils.getDeviceIdWithRetry(context)
                        + DeviceUtils.getAndroidId(context)
                        + DeviceUtils.getSerialNo(context));
                PrefsStore.put(context, DeviceUtils.QUICK_M2_KEY, (Object) m2);
            }
            return m2;
        } catch (Throwable ignore) {
            // Any failure, including in PrefsStore, returns an empty string rather than throwing.
            return "";
        }
    }

    /**
     * Prefs key shared with QHDevice, which reads it directly for id type 9.
     */
    public static final String QUICK_M2_KEY = "M2";

    @SuppressLint("MissingPermission")
    protected static String getSerialNo(Context context) {
        String serialNo = null;
        try {
            serialNo = LDSdk.getSerial();
        } catch (Exception e) {
            DeviceUtils.logDebug(QHDevice.class.getSimpleName(), "getSerialNo", e);
        }

        return serialNo == null ? "" : serialNo;
    }
}
