/*
 * Public entry point that hands out device identifiers by numeric type, each backed by a
 * DeviceIdStore layered over DcStorage, SharedPreferences and file storage. init sets appId,
 * channel, the retry limit and the debug flag. getDeviceId lazily starts one shared file watcher
 * and builds the matching store on first request. It then loads a cached value or computes one
 * through DeviceUtils, writing it back when the store reports that its update interval has passed.
 * reset queues a ResetTask on the DeviceUtils executor, which calls refreshDeviceId to rewrite the
 * DM1 store, and checkPermission consults the permission override map.
 */
package com.qh360.fdc.qhdeviceid;

import android.content.Context;
import android.os.SystemClock;
import android.text.TextUtils;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

/**
 * 设备分配器入口
 */
public class QHDevice {

    /**
     * Default kept until init supplies a non-empty channel.
     */
    static String channel = "360";

    public static final String sdkVersion = "2.6.7_1";

    /**
     * Type codes accepted by getDeviceId; the other codes it handles are 1, 2, 5, 6, 7 and 9, and
     * any other code yields an empty string.
     */
    public static final int IDT_M1 = 20;
    public static final int IDT_M2 = 21;
    public static final int IDT_DM1 = 24;
    public static final int IDT_QDID = 23;

    /**
     * Filled by addPermissionControl and read by checkPermission; a missing key means allowed.
     */
    private static final Map<String, Boolean> permissionControl = new HashMap<String, Boolean>();

    /**
     * Clamped to 1..180 by init; it stays 0 unless init receives a positive value, which makes
     * getDeviceIdWithRetry try only once.
     */
    protected static int maxRetry;
    static boolean debugEnabled;
    static String appId;

    private static DeviceIdStore androidIdStore;

    private static DeviceIdStore serialStore;

    private static DeviceIdStore imeiStore;

    private static DeviceIdStore m1Store;

    /**
     * Volatile so the double-checked creation in getDeviceId publishes a fully built watcher to
     * other threads.
     */
    private static volatile DeviceIdFileWatcher fileWatcher = null;

    public static void addPermissionControl(String key, Boolean control) {
        permissionControl.put(key,control);
    }

    /**
     * Data type
     */
    @Deprecated
    public enum DataType {

        /**
         * IMEI and M2 share their codes with IDT_M1 and IDT_M2; code 3 matches no branch in
         * getDeviceId and yields an empty string.
         */
        IMEI(20), AndroidID(1), SerialNo(2), MAC(3), M2(21), QDID(23);

        private final int value;

        private DataType(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }
    }

    @Deprecated
    public static String getDeviceIdByType(Context context, DataType dataType) {
        return QHDevice.getDeviceId(context.getApplicationContext(), dataType.getValue());
    }

    public static void init(String appId, String channel, int maxRetry, boolean debug) {
        QHDevice.appId = appId;
        if (!TextUtils.isEmpty(channel)){
            QHDevice.channel = channel;
        }
        // Non-positive values are ignored, keeping the earlier maxRetry; for example, 500 becomes
        // 180.
        if (maxRetry >0){
            QHDevice.maxRetry = maxRetry>180 ? 180 : maxRetry;
            QHDevice.maxRetry = QHDevice.maxRetry<0 ? 0 : QHDevice.maxRetry;
        }
        QHDevice.debugEnabled = debug;
    }

    /**
     * 获取设备ID，此方法可能会引发IO读写
     *
     * @param idType 设备ID类型
     */
    @Deprecated
    public static String getDeviceId(Context context, int idType) {

        Context appCtx = context.getApplicationContext();
        String deviceId = "";
        try {
            // 启动文件监听
            if (fileWatcher == null) {
                // Double-checked locking ensures only the first caller creates and starts the
                // watcher, which then serves all id types.
                synchronized (QHDevice.class) {
                    if (fileWatcher == null) {
                        fileWatcher = new DeviceIdFileWatcher(appCtx, PrefsStore.getPrefs(appCtx));
                        fileWatcher.startWatching();
                    }
                }
            }
            if (idType == DataType.AndroidID.getValue()) {
                // AndroidId
                if (androidIdStore == null) {
                    androidIdStore = new DeviceIdStore();
                    // DC
                    androidIdStore.addStorage(new DeviceIdStore.DcStorage(appCtx, true, "360DC_DeviceID"));
                    // SharedPreferences
                    androidIdStore.addStorage(new DeviceIdStore.SharedPrefsStorage(appCtx, true, "360DC_DeviceID"));
                    // File
                    androidIdStore.addStorage(new DeviceIdStore.FileStorage(appCtx, true, ".iddata", null));
                    // init runs once, after all three storages are registered.
                    androidIdStore.init();
                }

                // Merges the live android id with every value held by the store, without
                // duplicates.
                List<String> androidIds = DeviceUtils.collectDeviceIds(appCtx, androidIdStore);
                // Sorting makes the joined string independent of storage order; for example [b, a]
                // becomes "a,b".
                Collections.sort(androidIds);
                StringBuilder sb = new StringBuilder();
                for (String aid : androidIds) {
                    sb.append(",").append(aid);
                }
                if (sb.length() > 0) {
                    // Drops the leading comma added before the first element.
                    deviceId = sb.substring(1);

                    DeviceUtils.logDebug("QHDevice", "AndroidID=" + deviceId, null);
                }
                // 时间距离上次获取超过设定的时间
                if (androidIdStore.shouldUpdate(appCtx, idType)) {
                    // The full joined list is saved, not the shortened random subset built below.
                    androidIdStore.save(deviceId);
                    PrefsStore.put(appCtx, "LastTime_" + idType, System.currentTimeMillis());
                }

                //如果ANDROIDID超过10个，随机拼接成一个包含自己的字符串给调用方使用
                if (androidIds.size() > 10) {
                    // With over 10 ids, the caller gets its own id plus up to 9 others read from a
                    // random start, and the list is doubled so the window can wrap. For example,
                    // with 12 others and a start of 10, indices 10..18 cover originals 10, 11 and
                    // then 0..6.
                    int randomStartPosition;
                    String androidId = DeviceUtils.getAndroidId(appCtx);
                    androidIds.remove(androidId);
                    int length = androidIds.size();
                    androidIds.addAll(androidIds);
                    Random r = new Random();
                    randomStartPosition = r.nextInt(length);
                    StringBuilder randomAndroidId = new StringBuilder(androidId);
                    for (int i = randomStartPosition; i < androidIds.size() && i < randomStartPosition + 9; i++) {
                        // The substring test on the built string skips duplicates, and also skips
                        // any id that appears inside one already added.
                        if (randomAndroidId.indexOf(androidIds.get(i)) < 0) {
                            randomAndroidId.append(",").append(androidIds.get(i));
                        }
                    }

                    deviceId = randomAndroidId.toString();
                }

                return deviceId;
            } else if (idType == DataType.SerialNo.getValue()) {
                // SerialNo
                if (serialStore == null) {
                    serialStore = new DeviceIdStore();
                    // DC
                    serialStore.addStorage(new DeviceIdStore.DcStorage(appCtx, false, "360DC_DeviceId_SerialNo"));
                    // SharedPreferences
                    serialStore.addStorage(new DeviceIdStore.SharedPrefsStorage(appCtx, false, "SerialNo"));
                    // File
                    serialStore.addStorage(new DeviceIdStore.FileStorage(appCtx, false, ".deviceId", "SerialNo"));
                    serialStore.init();
                }

                // The stored value wins; only when load returns empty is the serial read live and
                // MD5-hashed, and an empty serial stays empty.
                deviceId = serialStore.load();
                if (TextUtils.isEmpty(deviceId)) {
                    deviceId = DeviceUtils.getSerialNo(appCtx);
                    deviceId = TextUtils.isEmpty(deviceId) ? deviceId : DeviceUtils.md5(deviceId);
                }
                // 时间距离上次获取超过设定的时间
                if (serialStore.shouldUpdate(appCtx, idType)) {
                    serialStore.save(deviceId);
                    PrefsStore.put(appCtx, "LastTime_" + idType, System.currentTimeMillis());
                }

                return deviceId;
            } else if (idType == 9) {
                // Reads the cached M2 without computing it, so this returns empty until IDT_M2 has
                // been requested once.
                return PrefsStore.getString(appCtx, DeviceUtils.QUICK_M2_KEY, "");
            } else if (idType == IDT_DM1) {
                DeviceIdStore captureStore = getM1Store(appCtx);
                // DM1 is computed only when the store is empty and is then saved at once, with no
                // update interval check; reset rewrites it.
                String m1 = captureStore.load();
                if (TextUtils.isEmpty(m1)) {
                    deviceId = DeviceUtils.getDeviceIdWithRetry(appCtx);
                    m1 = TextUtils.isEmpty(deviceId) ? deviceId : DeviceUtils.md5(deviceId);
                    captureStore.save(m1);
                }
                return m1;
            } else if (idType == IDT_M1) {
                if (imeiStore == null) {
                    imeiStore = new DeviceIdStore();
                    // DC
                    imeiStore.addStorage(new DeviceIdStore.DcStorage(appCtx, false, "360DC_DeviceId_IMEI"));
                    // SharedPreferences
                    imeiStore.addStorage(new DeviceIdStore.SharedPrefsStorage(appCtx, false, "IMEI"));
                    // File
                    imeiStore.addStorage(new DeviceIdStore.FileStorage(appCtx, false, ".deviceId", "IMEI"));
                    imeiStore.init();
                }

                deviceId = imeiStore.load();
                if (TextUtils.isEmpty(deviceId)) {
                    deviceId = DeviceUtils.getDeviceIdWithRetry(appCtx);
                    if (!TextUtils.isEmpty(deviceId)) {
                        deviceId = DeviceUtils.md5(deviceId);
                    } else {
                        // An empty live id within the first 10 minutes of uptime returns empty
                        // without caching; later, it falls through to return whatever the store
                        // holds.
                        long t = SystemClock.elapsedRealtime();
                        // 开机10分钟内获取失败时不写入缓存
                        if (t < 10 * 60000) {
                            DeviceUtils.logDebug("QHDevice", "获取失败，系统可能未初始化", null);
                            return "";
                        }
                    }
                }
                // 时间距离上次获取超过设定的时间
                if (!TextUtils.isEmpty(deviceId) && imeiStore.shouldUpdate(appCtx, idType)) {
                    imeiStore.save(deviceId);
                    PrefsStore.put(appCtx, "LastTime_" + idType, System.currentTimeMillis());
                }

                // Returns what the store now holds rather than the local value, so a previously
                // stored id is still returned when the live read failed.
                return imeiStore.load();
            } else if (idType == IDT_M2) {
                return DeviceUtils.getOrCreateM2(appCtx);
            } else if (idType == 5) {
                return DeviceUtils.getAndroidId(appCtx);
            } else if (idType == 6) {
                return DeviceUtils.getSerialNo(appCtx);
            } else if (idType == 7) { // 直接返回imei
                return DeviceUtils.getDeviceIdWithRetry(appCtx);
            }
        } catch (Throwable t) {
            // A failure in any branch is logged and ends in an empty string.
            DeviceUtils.logDebug("QHDevice", "", t);
        }
        return "";
    }

    /**
     * 重置设备ID
     *
     * @param idType 设备ID类型,目前取值 {@link #IDT_DM1}
     */
    public static void reset(Context context, int idType) {
        try {
            Context appCtx = context.getApplicationContext();
            ResetTask task = new ResetTask(idType, appCtx);
            // Runs on the single-worker executor, so resets run one after another and this call
            // returns at once.
            DeviceUtils.executor.submit(task);
        } catch (Throwable ignore) {
        }
    }

    public static boolean checkPermission(String permission){
        // 如果临时权限控制Map中包含此权限则进行权限控制
        Boolean pCheck = QHDevice.permissionControl.get(permission);
        if(pCheck == null){
            // 未设置控制时默认允许，返回true
            return true;
        } else {
            // 返回权限检查值
            return pCheck;
        }
    }

    protected static void flush(Context context) {
        // Only the DM1 store is flushed; the other stores are left as they are.
        getM1Store(context).flush();
    }


    /**
     * Synchronized so concurrent getDeviceId, flush and reset callers share one lazily built
     * store.
     */
    private static synchronized DeviceIdStore getM1Store(Context ctx) {
        if (m1Store == null) {
            m1Store = new DeviceIdStore();
            // DC
            m1Store.addStorage(new DeviceIdStore.DcStorage(ctx, true, "DC_DeviceId_D_M1"));
            // SharedPreferences
            m1Store.addStorage(new DeviceIdStore.SharedPrefsStorage(ctx, true, "SP_DM1"));
            // File
            m1Store.addStorage(new DeviceIdStore.FileStorage(ctx, true, ".deviceId", "FILE_DM1"));
            m1Store.init();
        }

        return m1Store;
    }

    static void refreshDeviceId(Context context) {
        DeviceIdStore store = getM1Store(context);
        String deviceId = DeviceUtils.getDeviceIdWithRetry(context);
        // An empty live id leaves the stored DM1 unchanged; otherwise its MD5 overwrites the
        // store.
        if (!TextUtils.isEmpty(deviceId)) {
            deviceId = DeviceUtils.md5(deviceId);
            store.save(deviceId);
        }
    }
}
