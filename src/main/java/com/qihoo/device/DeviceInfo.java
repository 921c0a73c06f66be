/*
 * Gathers device identifiers (IMEI/MEID, Android ID, MAC address, serial number) and app version
 * data, builds a fingerprint string from them, and posts a JSON report to a configured server.
 * Most accessors check READ_PHONE_STATE through DeviceConfig or catch Throwable, then fall back to
 * an empty value, so callers usually get "" instead of an exception. getDeviceUniqueId takes the
 * first identifier that is not a placeholder, choosing the source by SDK level, and appends its
 * MD5 and a CRC-16 checksum. createUploadData builds the request body from values held by
 * DeviceConfig and PrefsStore. postUploadData sends it through createConnection and readStream,
 * then stores the elapsed time and a status code under "lnt" and "lsc", which the next
 * createUploadData call reads back. The static packageInfo and packageManager caches are filled
 * lazily and shared by the version and permission helpers.
 */
package com.qihoo.device;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Looper;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.LineNumberReader;
import java.io.OutputStream;
import java.io.Reader;
import java.lang.reflect.Method;
import java.net.HttpURLConnection;
import java.net.NetworkInterface;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.net.UnknownHostException;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.zip.CRC32;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 获取设备基本信息
 */
class DeviceInfo {

    /**
     * Backed by a single worker thread, so tasks submitted here run one at a time in submission
     * order.
     */
    protected static ExecutorService executor = Executors.newSingleThreadExecutor();
    /**
     * Filled on the first getVersionCode or getVersionName call and reused afterwards, whatever
     * Context later calls pass.
     */
    private static PackageInfo packageInfo;
    /**
     * Set by whichever of getVersionCode, getVersionName or hasPermission runs first; later calls
     * reuse it without looking at their own Context.
     */
    private static PackageManager packageManager;

    /**
     * Returns true only when the app holds INTERNET and an active network reports itself
     * available; a missing permission, no active network or any Throwable (a null context, for
     * example) yields false.
     */
    static boolean isNetworkAvailable(Context context) {
        try {
            Context c = context.getApplicationContext();
            if (hasPermission(c, Manifest.permission.INTERNET)) {
                ConnectivityManager mgr = (ConnectivityManager) c
                        .getSystemService(Context.CONNECTIVITY_SERVICE);
                // getActiveNetworkInfo returns null when no network is active, which the null
                // check below treats as unavailable.
                NetworkInfo activeInfo = mgr.getActiveNetworkInfo();

                if (activeInfo != null && activeInfo.isAvailable()) {
                    return true;
                } else {
                    logDebug("QHDevice", "Network error", null);
                    return false;
                }
            } else {
                logDebug("QHDevice", "lost----> android.permission.INTERNET", null);
                return false;
            }
        } catch (Throwable e) {
            logDebug("QHDevice", "", e);
            return false;
        }
    }

    /**
     * A value counts as a placeholder when it is empty or occurs anywhere inside compareStr. This
     * is a substring test, so against the comma-joined list used in getDeviceUniqueId,
     * "000000000000000" matches, and so does any shorter run such as "0000". With a null
     * compareStr only emptiness counts.
     */
    private static Boolean isPlaceholderId(String value, String compareStr) {
        if (TextUtils.isEmpty(value) || (compareStr != null && compareStr.contains(value))) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Returns "" when DeviceConfig disallows READ_PHONE_STATE or on any error; otherwise returns
     * the default TelephonyManager device ID, or "" if that is null. It never returns null.
     */
    private static String readDeviceId(Context context) {
        String deviceId = "";

        if (!DeviceConfig.isPermissionAllowed(Manifest.permission.READ_PHONE_STATE)) {
            logDebug("QHDevice", "getDeviceId READ_PHONE_STATE  is  disable", null);
            return deviceId;
        }
        try {
            TelephonyManager telephonyManager = (TelephonyManager) context
                    .getSystemService(Context.TELEPHONY_SERVICE);
            // getDeviceId is called twice; the first call only guards against a null result.
            if (telephonyManager != null && telephonyManager.getDeviceId() != null) {
                deviceId = telephonyManager.getDeviceId();
            }
        } catch (Throwable e) {

        }
        return deviceId;
    }

    /**
     * Returns 0 for a null context or when the package lookup fails. Because packageInfo is
     * cached, every later call returns the code read the first time.
     */
    protected static int getVersionCode(Context context) {
        if (context == null) {
            return 0;
        }
        int code = 0;
        try {
            if (packageInfo == null) {
                packageManager = context.getPackageManager();
                packageInfo = packageManager.getPackageInfo(context.getPackageName(), 0);
            }
            code = packageInfo.versionCode;
        } catch (Throwable e) {
            logDebug("QHDevice", "", e);
        }
        return code;
    }

    /**
     * Uses the same packageInfo cache as getVersionCode. Returns "" when versionName is null or
     * empty, or when the lookup throws, which includes a null context.
     */
    protected static String getVersionName(Context context) {
        String name = "";
        try {
            if (packageInfo == null) {
                packageManager = context.getPackageManager();
                packageInfo = packageManager.getPackageInfo(context.getPackageName(), 0);
            }
            name = packageInfo.versionName;
            if (name == null || name.length() <= 0) {
                return "";
            }
        } catch (Throwable e) {
            logDebug("QHDevice", "", e);
        }
        return name;
    }

    /**
     * Looks up TelephonyManager.getDeviceId(int) by reflection and invokes it for slotId. A
     * negative slot, a missing method, a non-String result or any exception gives "".
     */
    private static String getDeviceIdForSlot(Context context, int slotId) {
        Object deviceId = null;
        if (!DeviceConfig.isPermissionAllowed(Manifest.permission.READ_PHONE_STATE)) {
            logDebug("QHDevice", "getDeviceId  slotIndex READ_PHONE_STATE  is  disable", null);
            return "";
        }
        try {
            TelephonyManager systemService = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            Method method = systemService.getClass().getMethod("getDeviceId", new Class[]{int.class});
            if (slotId >= 0) {
                deviceId = method.invoke(systemService, slotId);
            }
            // instanceof is already false for null, so the extra null test does not change the
            // outcome.
            if (deviceId != null && deviceId instanceof String) {
                return (String) deviceId;
            }
        } catch (Throwable e) {
            logDebug("QHDevice", "", e);
        }
        return "";
    }

    /**
     * 获取全部 IMEI
     */
    protected static Set<String> getAllImeis(Context context) {
        // The TreeSet keeps identifiers sorted and drops duplicates, so an ID returned by two
        // different calls appears once.
        Set<String> imeis = new TreeSet<String>();
        // Without READ_PHONE_STATE the empty set is returned and no telephony call is made.
        if (!DeviceConfig.isPermissionAllowed(Manifest.permission.READ_PHONE_STATE)) {
            return imeis;
        }
        // A null manager fails only at its first use inside the try block below, where the error
        // is caught and the set built so far is returned.
        TelephonyManager tm = (TelephonyManager) context
                .getSystemService(Context.TELEPHONY_SERVICE);
        try {
            // Below O the default device ID is recorded first. On Lollipop through N_MR1 the
            // per-slot IDs are added later, and a slot ID equal to this one merges into it.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
                String deviceId = tm.getDeviceId();
                if (!TextUtils.isEmpty(deviceId)) {
                    imeis.add(deviceId);
                }
            }

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {

                // getPhoneCount gives the number of slots; zero, as on a device without telephony,
                // returns the empty set.
                final int count = tm.getPhoneCount();
                if (count < 1) {
                    return imeis;
                }

                // Only slots 0 and 1 are queried, even when count is above two; getMeid() without
                // an argument reads the default slot.
                if (count > 1) {
                    String imei1 = tm.getImei(0);
                    String imei2 = tm.getImei(1);
                    String meid = tm.getMeid();
                    if (!TextUtils.isEmpty(imei1)) {
                        imeis.add(imei1);
                    }
                    if (!TextUtils.isEmpty(imei2)) {
                        imeis.add(imei2);
                    }
                    if (!TextUtils.isEmpty(meid)) {
                        imeis.add(meid);
                    }
                } else {
                    String imei = tm.getImei();
                    String meid = tm.getMeid();
                    if (!TextUtils.isEmpty(imei)) {
                        imeis.add(imei);
                    }
                    if (!TextUtils.isEmpty(meid)) {
                        imeis.add(meid);
                    }
                }
            } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                // Reached only for SDK 21 to 25, because O and later took the branch above;
                // getDeviceIdForSlot repeats the permission check.
                String imei1 = DeviceInfo.getDeviceIdForSlot(context, 0);
                String imei2 = DeviceInfo.getDeviceIdForSlot(context, 1);
                if (!TextUtils.isEmpty(imei1)) {
                    imeis.add(imei1);
                }
                if (!TextUtils.isEmpty(imei2)) {
                    imeis.add(imei2);
                }
            }
            // Through logDebug this appears only in debug builds of DeviceConfig.
            logDebug("QHDevice", "imeis " + imeis.toString(), null);
        } catch (Throwable e) {
            logDebug("QHDevice", "", e);
        }

        return imeis;
    }

    /**
     * 序列号
     */
    protected static String getSerialNumber() {
        // Reads the ro.serialno property through the hidden SystemProperties.get by reflection.
        // invoke receives the Class as its receiver, which a static method ignores; any failure
        // leaves "".
        String serialNumber = "";
        try {
            Class<?> c = Class.forName("android.os.SystemProperties");
            Method method = c.getMethod("get", String.class);
            serialNumber = (String) method.invoke(c, "ro.serialno");
        } catch (Throwable e) {
        }

        // On O and later, Build.getSerial is tried when the property read gave null or "". Below O
        // a null from the property read is returned as null.
        if (TextUtils.isEmpty(serialNumber) && Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            try {
                Class<?> clazz = Class.forName("android.os.Build");
                if (clazz != null) {
                    Method method = clazz.getMethod("getSerial");
                    if (method != null) {
                        method.setAccessible(true);
                        // A null receiver is passed because getSerial is static; a
                        // SecurityException or any other failure is caught and leaves the earlier
                        // value.
                        serialNumber = (String) method.invoke(null);
                    }
                }
            } catch (Throwable e) {
            }
        }
        return serialNumber;
    }

    /**
     * 获取 Android ID
     */
    protected static String getAndroidId(Context context) {
        // Looks up the ANDROID_ID key in Settings.System first and reads Settings.Secure only if
        // that is empty. The result can still be null.
        String androidId = Settings.System.getString(context.getContentResolver(),
                Settings.Secure.ANDROID_ID);
        if (TextUtils.isEmpty(androidId)) {
            androidId = Settings.Secure.getString(context.getContentResolver(),
                    Settings.Secure.ANDROID_ID);
        }
        return androidId;
    }

    /**
     * 获取 mac
     */
    protected static String getMacAddress(Context context) {
        // From M on, three sources are tried in order: the wlan0 interface's hardware address, the
        // first line of a shell cat of wlan0's sysfs file, then eth0's sysfs file. Below M, or
        // when all three give nothing usable, WifiManager's connection info is used.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            try {
                List<NetworkInterface> all = Collections.list(NetworkInterface.getNetworkInterfaces());
                for (NetworkInterface nif : all) {
                    // Only the interface named wlan0 (any case) is examined; all others are
                    // skipped.
                    if (!nif.getName().equalsIgnoreCase("wlan0")) continue;

                    byte[] macBytes = nif.getHardwareAddress();
                    // A wlan0 interface without a hardware address ends the loop, and the sysfs
                    // reads below are tried.
                    if (macBytes == null) {
                        break;
                    }

                    StringBuilder mac = new StringBuilder();
                    for (byte b : macBytes) {
                        // Each byte becomes two upper-case hex digits and a colon; %X prints bytes
                        // unsigned, so bytes 0x0A and -1 give "0A:FF:" before the trailing colon
                        // is dropped.
                        mac.append(String.format("%02X:", b));
                    }

                    // An empty hardware address leaves mac empty, so "" is returned here rather
                    // than falling through.
                    if (mac.length() > 0) {
                        mac.deleteCharAt(mac.length() - 1);
                    }
                    return mac.toString();
                }
            } catch (Exception ex) {

            }

            String macSerial = "";
            InputStreamReader ir = null;
            LineNumberReader input = null;
            try {
                // Runs a shell process and keeps only the trimmed first line of its standard
                // output.
                java.lang.Process pp = Runtime.getRuntime().exec("cat /sys/class/net/wlan0/address ");
                ir = new InputStreamReader(pp.getInputStream());
                input = new LineNumberReader(ir);

                String line = "";
                // The loop reads at most one line: it stops at the first non-null line or when the
                // stream ends.
                while (true) {
                    if (line != null) {
                        line = input.readLine();
                        if (line != null) {
                            macSerial = line.trim();
                            break;
                        }
                    } else {
                        break;
                    }
                }
            } catch (Exception e) {
                macSerial = "";
            } finally {
                closeQuietly(input);
                closeQuietly(ir);
            }
            if (DeviceConfig.debug) {
                logDebug("QHDevice", "macSerial方案二:" + macSerial, null);
            }

            // Output without a colon, such as an error message or nothing, is discarded, so the
            // eth0 read below runs.
            if (!macSerial.contains(":")) {
                macSerial = "";
            }

            if (!TextUtils.isEmpty(macSerial)) {
                return macSerial;
            }

            if ("".equals(macSerial)) {
                try {
                    // Keeps 17 characters, six hex pairs and five colons, upper-cased. A shorter
                    // file makes substring throw, which is caught and leaves "".
                    macSerial = readFileToString("/sys/class/net/eth0/address").toUpperCase().substring(0, 17);
                } catch (Exception e) {

                }
            }
            logDebug("QHDevice", "macSerial方案三:" + macSerial, null);
            if (!macSerial.contains(":")) {
                macSerial = "";
            }
            if (!TextUtils.isEmpty(macSerial)) {
                return macSerial;
            }
        }

        String result;
        // Final source, and the only one below M. A missing WifiManager or connection info yields
        // "".
        WifiManager wifi = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
        if (wifi == null) {
            return "";
        }

        WifiInfo info = wifi.getConnectionInfo();
        if (info == null) {
            return "";
        }

        result = info.getMacAddress();
        if (result == null) {
            result = "";
        }

        // The platform reports this fixed address when the real one is hidden, so it is treated as
        // no address.
        if (result.equals("02:00:00:00:00:00")) {
            return "";
        }
        return result;
    }

    //android.permission.READ_PHONE_STATE android.permission.ACCESS_WIFI_STATE
    public static String getDeviceUniqueId(Context context) {
        // The identifier source depends on SDK level. Below M: IMEI (with retries), then Android
        // ID, then MAC. M to N_MR1: Android ID, then MAC. O and later: MAC only. When every source
        // is a placeholder, the literal "F" is used.
        String resuString = null;
        try {
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
                String imei = getDeviceIdWithRetry(context);
                if (isPlaceholderId(imei, "02:00:00:00:00:00,00:00:00:00:00:00,000000000000000")) {
                    String androidID = DeviceInfo.getAndroidId(context);
                    if (isPlaceholderId(androidID, "02:00:00:00:00:00,00:00:00:00:00:00,000000000000000")) {
                        String macAddress = DeviceInfo.getMacAddress(context);
                        if (isPlaceholderId(macAddress, "02:00:00:00:00:00,00:00:00:00:00:00,000000000000000")) {
                            resuString = "F";
                        } else {
                            resuString = macAddress;
                        }
                    } else {
                        resuString = androidID;
                    }
                } else {
                    resuString = imei;
                }
            } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
                String androidID = DeviceInfo.getAndroidId(context);
                if (isPlaceholderId(androidID, "02:00:00:00:00:00,00:00:00:00:00:00,000000000000000")) {
                    String macAddress = DeviceInfo.getMacAddress(context);
                    if (isPlaceholderId(macAddress, "02:00:00:00:00:00,00:00:00:00:00:00,000000000000000")) {
                        resuString = "F";
                    } else {
                        resuString = macAddress;
                    }
                } else {
                    resuString = androidID;
                }

            } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                //android8.0及以上直接获取mac
                String macAddress = DeviceInfo.getMacAddress(context);
                if (isPlaceholderId(macAddress, "02:00:00:00:00:00,00:00:00:00:00:00,000000000000000")) {
                    resuString = "F";
                } else {
                    resuString = macAddress;
                }
            }
            // Also covers a null or empty pick, so the hashing below always has a non-empty input.
            if ((TextUtils.isEmpty(resuString))) {
                resuString = "F";
            }

            // For input "F" the result is "F", then its 32-character MD5 hex, then the CRC-16 hex
            // of those 33 bytes, all upper-cased. The CRC part has no leading zeros, so it is one
            // to four characters long.
            String md5str = md5(resuString);
            String crc16_hexStr = crc16Hex((resuString + md5str).getBytes());
            String psuedoUniqueString = (resuString + md5str + crc16_hexStr).toUpperCase();
            return psuedoUniqueString;
        } catch (Throwable e) {
            logDebug("QHDevice", "", e);
            return "";
        }
    }

    /**
     * 获取 md5
     */
    protected static String md5(String content) {
        // Returns the MD5 of the UTF-8 bytes as 32 lower-case hex characters. Any failure, such as
        // a null content, returns the literal "md5error".
        try {
            MessageDigest instance = MessageDigest.getInstance("MD5");
            byte[] bytes = content.getBytes("UTF-8");
            instance.update(bytes);
            byte[] digest = instance.digest();
            StringBuilder stringBuilder = new StringBuilder(64);
            for (int i = 0; i < digest.length; i++) {
                // Masking with 255 turns the signed byte into 0 to 255, e.g. -1 becomes 255 and
                // prints "ff". The padding branch makes 0x0A print as "0a" instead of "a".
                int value = digest[i] & 255;
                if (value < 16) {
                    stringBuilder.append("0");
                }
                stringBuilder.append(Integer.toHexString(value));
            }
            return stringBuilder.toString();
        } catch (Throwable e) {
            e.printStackTrace();
            return "md5error";
        }
    }

    /**
     * Asks PackageManager whether this package holds the permission. Any exception, such as a null
     * context, returns false; the manager is cached in the shared field.
     */
    public static boolean hasPermission(Context context, String permission) {
        try {
            if (packageManager == null) {
                packageManager = context.getPackageManager();
            }
            return packageManager.checkPermission(permission, context.getPackageName()) ==
                    PackageManager.PERMISSION_GRANTED;
        } catch (Throwable e) {
        }

        return false;
    }

    /**
     * Returns true when the path is already a directory or mkdirs creates it. Returns false when
     * something that is not a directory exists there or creation fails.
     */
    protected static boolean ensureDirectory(String path) {
        File file = new File(path);
        if (file.isDirectory()) {
            return true;
        } else if (!file.exists()) {
            return file.mkdirs();
        }

        return false;
    }

    /**
     * CRC-16 with the reflected polynomial 0xA001, initial value 0xFFFF and no final XOR (the
     * Modbus variant). The result is lower-case hex without padding, e.g. 0x0A3F gives "a3f";
     * empty input gives "ffff".
     */
    public static String crc16Hex(byte[] bytes) {
        int crc_reg = 0xFFFF;
        int poly = 0xA001;
        for (int i = 0; i < bytes.length; i++) {
            // Masking with 0xFF stops negative bytes from sign-extending into the high bits of the
            // register.
            crc_reg = ((0x00FFFF & crc_reg) ^ (0x00FF & bytes[i]));
            for (int j = 0; j < 8; j++) {
                if ((crc_reg & 0x0001) != 0) {
                    // Shifts one bit out per step; when the dropped bit was 1 the polynomial is
                    // XORed in, eight times per input byte.
                    crc_reg = (crc_reg >>> 1) ^ poly;
                } else {
                    crc_reg = crc_reg >>> 1;
                }
            }
        }
        crc_reg = crc_reg & 0xffff;
        return String.valueOf(Integer.toHexString(crc_reg));

    }

    /**
     * Returns a configured connection. When content is non-null the body has already been written,
     * so the caller goes straight to getResponseCode. Extra headers are added after Content-Type,
     * redirects are not followed (a 3xx reaches the caller as is), and the timeouts are 45 s to
     * connect and 60 s to read.
     */
    protected static HttpURLConnection createConnection(String url, String method, byte[] content,
                                                        Map<String, String> headers,
                                                        String contentType) throws IOException {
        java.net.URL u = new URL(url);
        HttpURLConnection conn = (HttpURLConnection) u.openConnection();
        // A null or empty contentType falls back to JSON in UTF-8.
        conn.setRequestProperty("Content-Type", TextUtils.isEmpty(contentType) ?
                "application/json; charset=UTF-8" : contentType);
        // Below KitKat every request carries "Connection: close".
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
            conn.setRequestProperty("Connection", "close");
        }
        if (headers != null && headers.size() > 0) {
            for (Map.Entry<String, String> entry : headers.entrySet()) {
                conn.addRequestProperty(entry.getKey(), entry.getValue());
            }
        }

        conn.setConnectTimeout(45 * 1000);
        conn.setReadTimeout(60 * 1000);

        conn.setAllowUserInteraction(false);
        conn.setInstanceFollowRedirects(false);

        conn.setRequestMethod(method);
        conn.setUseCaches(false);
        conn.setDoInput(true);

        if (content != null) {
            long size = content.length;
            // The long overload of setFixedLengthStreamingMode exists only from KitKat on, so
            // earlier levels cast to int.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                conn.setFixedLengthStreamingMode(size);
            } else {
                conn.setFixedLengthStreamingMode((int) size);
            }
            conn.setRequestProperty("Content-Length", String.valueOf(size));
            conn.setDoOutput(true);
            // getOutputStream opens the connection, so all settings above must come first.
            // IOExceptions while writing propagate to the caller.
            OutputStream out = conn.getOutputStream();
            out.write(content);
            out.flush();
            out.close();
        }

        return conn;
    }

    /**
     * Returns the Android ID first, added even when null, followed by each comma-separated part of
     * every value in configStore's ID map, skipping empty parts and duplicates in first-seen
     * order. For the map {a:"x,,y", b:"y,z"} the list is [androidId, x, y, z]. Each map value must
     * be non-null for split to work.
     */
    protected static ArrayList<String> collectIds(Context context, ConfigStore configStore){
        ArrayList<String> ids = new ArrayList<>();
        String id = getAndroidId(context);
        ids.add(id);
        Map<String, String> map = configStore.getIdMap();
        Set<String> keys = map.keySet();
        Iterator<String> iterator = keys.iterator();
        String[] split;
        while (iterator.hasNext()) {
            String key = iterator.next();
            String value = map.get(key);
            split = value.split(",");
            for (String s : split) {
                if (!TextUtils.isEmpty(s) && !ids.contains(s)) {
                    ids.add(s);
                }
            }
        }
        return ids;
    }

    /**
     * A null argument is ignored. A failed close is only logged, and the exception itself is not
     * passed on.
     */
    protected static void closeQuietly(Closeable closeable) {
        try {
            if (closeable != null) {
                closeable.close();
            }
        } catch (Throwable e) {
            logDebug("QHDevice", "", null);
        }
    }

    /**
     * Writes nothing unless DeviceConfig.debug is set; the tag gets the "QHDevice_" prefix, so
     * callers passing "QHDevice" log under "QHDevice_QHDevice".
     */
    protected static void logDebug(String tag, String message, Throwable e) {
        if (DeviceConfig.debug) {
            Log.d("QHDevice_" + tag, message, e);
        }
    }

    /**
     * Reads stored values 1, 4, 3, 2 and 21 from DeviceConfig. The first two are comma-separated
     * lists and become the arrays "aids" and "m1s"; the others are copied as strings, with nid
     * stored under "mid". Any failure outside the array blocks returns null, so callers must
     * handle a null report.
     */
    protected static JSONObject createUploadData(Context context, String appKey) {
        logDebug("QHDevice", "createUploadData: appkey " + appKey, null);
        JSONObject uploadData = new JSONObject();
        try {
            String allIds = DeviceConfig.getStoredValue(context, 1);
            String allM1s = DeviceConfig.getStoredValue(context, 4);
            String nid = DeviceConfig.getStoredValue(context, 3);
            String sid = DeviceConfig.getStoredValue(context, 2);
            String m2 = DeviceConfig.getStoredValue(context, 21);
            if (!TextUtils.isEmpty(allIds)) {
                try {
                    // A failure while building the array is swallowed and leaves "aids" out
                    // instead of failing the whole report.
                    String idString[] = allIds.split(",");
                    if (idString != null && idString.length > 0) {
                        JSONArray a = new JSONArray();
                        for (String id : idString) {
                            a.put(id);
                        }
                        uploadData.put("aids", a);
                    }
                } catch (Throwable th) {

                }
            }
            try {
                if (!TextUtils.isEmpty(allM1s)) {
                    try {
                        String m1Ids[] = allM1s.split(",");
                        if (m1Ids != null && m1Ids.length > 0) {
                            JSONArray b = new JSONArray();
                            for (String m1 : m1Ids) {
                                b.put(m1);
                            }
                            uploadData.put("m1s", b);
                        }
                    } catch (Throwable th) {

                    }
                }
                if (!TextUtils.isEmpty(sid)) {
                    uploadData.put("sid", sid);
                }
                if (!TextUtils.isEmpty(nid)) {
                    uploadData.put("mid", nid);
                }

                uploadData.put("appkey", appKey);
                uploadData.put("sdkVersion", "2.6.2_1");
                uploadData.put("osType", 1);
                uploadData.put("osVersion", String.valueOf(Build.VERSION.SDK_INT));

                uploadData.put("osVerName", Build.VERSION.RELEASE);
                // org.json drops the key when the value is null, so "m2" is absent if nothing was
                // stored.
                uploadData.put("m2", m2);
                uploadData.put("br", Build.BRAND);
                uploadData.put("mo", Build.MODEL);
                uploadData.put("iw", 0);

                // Written by postUploadData after the previous request; the default -1 means no
                // earlier request, and then the key is left out.
                long nt = PrefsStore.getLong(context, "lnt", -1L);
                long sc = PrefsStore.getLong(context, "lsc", -1L);
                if (nt > -1) {
                    uploadData.put("lnt", nt);
                }
                if (sc > -1) {
                    uploadData.put("lsc", sc);
                }
                uploadData.put("vc", getVersionCode(context));
                uploadData.put("vn", getVersionName(context));
                uploadData.put("pa", context.getPackageName());

                // dcvr is the CRC32 of "nid=" + nid + dct, so it changes with both the stored ID
                // and the timestamp. For nid "abc" and dct 1000 the checksum covers "nid=abc1000";
                // a null nid becomes the text "null". getBytes uses the platform default charset.
                long dct = System.currentTimeMillis();
                uploadData.put("dct", dct);
                CRC32 crc32 = new CRC32();
                crc32.update(("nid=" + nid + dct).getBytes());
                uploadData.put("dcvr", crc32.getValue());
            } catch (Throwable e) {
                logDebug("QHDevice", "", e);
                return null;
            }
        } catch (Throwable e) {
            logDebug("QHDevice", "", e);
            return null;
        }
        return uploadData;
    }

    /**
     * Posts the report to DeviceConfig.serverUrl. Returns the decoded body on HTTP 200, "" on any
     * other status, and null when an exception is thrown. Timing and status are stored in every
     * case.
     */
    protected static String postUploadData(Context context, JSONObject uploadData) {
        long startTime = System.currentTimeMillis();
        // 600: no response, 610: timeout, 611: unknown host
        int responseCode = 600;
        HttpURLConnection conn = null;
        InputStream in = null;
        String resu = null;
        try {
            Map<String, String> headers = new HashMap<String, String>();
            headers.put("appkey", DeviceConfig.appKey);
            headers.put("sdkVersion", "2.6.2_1");
            headers.put("osType", "1");
            headers.put("osVersion", String.valueOf(Build.VERSION.SDK_INT));
            String jsonString = uploadData.toString();
            conn = DeviceInfo.createConnection(DeviceConfig.serverUrl, "POST", jsonString.getBytes(),
                    headers, null);

            // HttpURLConnection returns -1 when the response cannot be parsed as HTTP, and that
            // value is stored like any other code.
            responseCode = conn.getResponseCode();
            logDebug("QHDevice", "request:" + jsonString + " responseCode: " +
                    responseCode, null);

            if (responseCode == HttpURLConnection.HTTP_OK) {
                in = conn.getInputStream();
                resu = DeviceInfo.readStream(in, "UTF-8");
                logDebug("QHDevice", "response: " + resu, null);
            } else {
                resu = "";
            }

        } catch (Exception exception) {
            // Other exceptions keep the current code: 600 if no response arrived, or the real
            // status if reading the body failed afterwards.
            if (exception instanceof SocketTimeoutException) {
                responseCode = 610;
            } else if (exception instanceof UnknownHostException) {
                responseCode = 611;
            }
        } finally {
            DeviceInfo.closeQuietly(in);
            if (conn != null) {
                conn.disconnect();
            }
            // Runs in finally, so even failed attempts update "lnt" (milliseconds taken) and "lsc"
            // for the next createUploadData call.
            PrefsStore.put(context, "lnt", System.currentTimeMillis() - startTime);
            PrefsStore.put(context, "lsc", responseCode);
        }

        return resu;
    }

    /**
     * Buffers the whole stream in 5 KB reads and decodes once at the end, so a multi-byte
     * character split across two reads still decodes correctly. A null stream gives null, a null
     * encoding means UTF-8, and a read or decoding failure gives null. The input stream is left
     * for the caller to close.
     */
    private static String readStream(InputStream inputStream, String encode) {
        if (inputStream == null) {
            return null;
        }

        if (encode == null) {
            encode = "UTF-8";
        }

        ByteArrayOutputStream outSteam = null;
        String strReturn = null;

        try {
            outSteam = new ByteArrayOutputStream();
            byte[] buffer = new byte[1024 * 5];
            int len = 0;
            while ((len = inputStream.read(buffer)) != -1) {
                outSteam.write(buffer, 0, len);
            }
            strReturn = outSteam.toString(encode);
        } catch (Throwable e) {
            logDebug("QHDevice", "", e);

        } finally {
            closeQuietly(outSteam);
        }
        return strReturn;
    }

    /**
     * Returns the "M2" value cached in PrefsStore, or on first use computes the MD5 of device ID +
     * Android ID + serial, stores it and returns it. Later changes to those IDs do not alter it.
     * The first call may block for the retries of getDeviceIdWithRetry, and any failure returns
     * "".
     */
    protected static String getCachedId(Context context){
        try{
            String cachedId = PrefsStore.getString(context, "M2", "");
            if(TextUtils.isEmpty(cachedId)) {
                String id = getDeviceIdWithRetry(context);
                // Null parts are concatenated as the text "null", so the hash still has an input.
                id = id + getAndroidId(context) + getSerialNumber();
                String md5 = md5(id);
                PrefsStore.put(context, "M2", md5);
                return md5;
            } else {
                return cachedId;
            }
        }catch (Throwable e){
            return "";
        }
    }
    /**
     * Tries readDeviceId up to reload + 1 times, where reload is DeviceConfig.maxRetry / 2 with
     * integer division. Off the main thread, every empty read is followed by a 2 s sleep. With
     * maxRetry 5, reload is 2: three reads and three sleeps, about 6 s. On the main thread, or
     * when reload is 0 or less, there is one read and no sleep.
     */
    protected static String getDeviceIdWithRetry(Context context) {
        int times = 0;
        int reload = DeviceConfig.maxRetry / 2;
        boolean isUIThread = Looper.myLooper() == Looper.getMainLooper();
        String deivceId = null;
        do {
            deivceId = readDeviceId(context);
            times++;
            if (TextUtils.isEmpty(deivceId) && reload > 0 && !isUIThread) {
                try {
                    Thread.sleep(2 * 1000);
                    logDebug("QHDevice", "sleep " + 2000 + " 毫秒", null);
                } catch (Throwable e) {

                }
            }

            // Stops on a non-empty ID, after reload + 1 reads, or right away on the main thread,
            // so the UI thread never sleeps here.
            if (!TextUtils.isEmpty(deivceId) || times > reload || isUIThread) {
                break;
            }

        } while (true);
        if (deivceId == null) {
            deivceId = "";
        }
        return deivceId;

    }
    /**
     * XORs each character with 'K', 'E', 'Y' in turn. Applying it twice restores the input, since
     * 'A' (0x41) ^ 'K' (0x4B) gives 0x0A and 0x0A ^ 0x4B gives 0x41 again; the length never
     * changes. A null source throws.
     */
    protected static String xorWithKey(String source) {

        char[] keys = {'K', 'E', 'Y'};
        StringBuilder sb = new StringBuilder();
        for(int i=0;i<source.length();i++) {
            char c = source.charAt(i);
            char k = keys[i%keys.length];
            char result = (char)(c^k);
            sb.append(result);
        }
        return sb.toString();
    }
    /**
     * Reads the whole file as text with FileReader's default charset. IOExceptions propagate to
     * the caller.
     */
    private static String readFileToString(String fileName) throws IOException {
        FileReader reader = new FileReader(fileName);
        String fileContents = readAll(reader);
        reader.close();
        return fileContents;
    }

    /**
     * Appends 4096-character chunks until read returns -1; an empty reader gives "".
     */
    private static String readAll(Reader reader) throws IOException {
        StringBuilder builder = new StringBuilder();
        char[] buffer = new char[4096];
        int readCount = 0;
        while ((readCount = reader.read(buffer)) >= 0) {
            builder.append(buffer, 0, readCount);
        }
        return builder.toString();
    }
}
