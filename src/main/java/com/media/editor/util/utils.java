/*
 * Collects static helpers for number and size formatting, screen metrics, device identifiers,
 * installed-app checks, random strings, request signing and encryption. Signing builds text from
 * NameValuePair2 lists: md5SortedParams sorts and hashes them, and encryptParams joins them as
 * name=value pairs and DES-encrypts the result. The DES helpers come in byte and Base64-string
 * forms, and the string forms turn any failure into an empty string. The AES helpers derive key
 * and IV from a password and throw on failure. Installed-app checks try a direct package lookup
 * first and fall back to scanning the full package list.
 */
package com.media.editor.util;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.WindowManager;

import com.media.editor.vip.PayChannelHelper;
import com.qihoo.livecloud.tools.MD5;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.io.File;
import java.math.BigDecimal;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.UUID;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class utils {

    /**
     * BigDecimal 处理Double精确度
     * @param value
     * @param scale 精确的位数
     * @param roundingMode
     */
    public static double roundDouble(double value, int scale, int roundingMode) {
        // new BigDecimal(double) takes the exact binary value and sits outside the try, so NaN or
        // infinity throws NumberFormatException to the caller. Inside the try, a rounding mode
        // that is invalid, or one like ROUND_UNNECESSARY that cannot be met, is caught and the
        // input comes back unrounded.
        BigDecimal bd = new BigDecimal(value);

        try {
            bd = bd.setScale(scale, roundingMode);
            value = bd.doubleValue();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return value;
    }

    public static String encryptDesBase64(String data, String key) {
        String result = "";
        try {
            // Both strings use the platform default charset, and Base64 flag 0 adds line breaks to
            // long output. Empty data makes encryptDes return null, the encode then throws, and
            // the catch yields an empty string.
            byte[] bytes = encryptDes(data.getBytes(), key.getBytes());
            result = new String(android.util.Base64.encode(bytes, 0));
        } catch (Throwable e) {
        }
        return result;
    }

    public static String decryptDesBase64(String cipherText, String key) {
        String result = "";
        try {
            byte[] resultBytes = android.util.Base64.decode(cipherText.getBytes(), 0);

            // A failed decrypt returns null, which makes new String throw; the catch turns that,
            // and bad Base64, into an empty result.
            result =  new String(decryptDes(resultBytes, key.getBytes()));
        } catch (Throwable e) {
        }
        return result;
    }

    public static int getScreenWidth(Context context) {
        WindowManager wm = (WindowManager) context
                .getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics metrics = new DisplayMetrics();
        Display display = wm.getDefaultDisplay();
        // getRealMetrics reports the full display size, including areas used by system bars, not
        // just the app window.
        display.getRealMetrics(metrics);
        return metrics.widthPixels;
    }

    /**
     * 获取屏幕高度
     *
     * @param context
     */
    public static int getScreenHeight(Context context) {
        WindowManager wm = (WindowManager) context
                .getSystemService(Context.WINDOW_SERVICE);

        DisplayMetrics metrics = new DisplayMetrics();
        Display display = wm.getDefaultDisplay();
        display.getRealMetrics(metrics);
        return metrics.heightPixels;
    }

    /**
     * Unlike roundDouble, nothing here is caught. The exact binary value is rounded, so 2.675,
     * stored just below that value, becomes 2.67 at scale 2.
     */
    public static double roundDoubleHalfUp(double value, int scale) {
        BigDecimal bd = new BigDecimal(value);

        bd = bd.setScale(scale, BigDecimal.ROUND_HALF_UP);
        value = bd.doubleValue();
        return value;
    }

    /**
     * Shared by encryptDes and decryptDes, which also use the key bytes as the CBC IV.
     */
    private static final String desTransformation = "DES/CBC/PKCS5Padding";

    /**
     * Linear scan over every installed package; any failure while listing counts as not installed.
     */
    private static boolean hasInstalledPackage(Context context, String packageName) {
        try {
            List<PackageInfo> packages = getInstalledPackageList(context);
            for (int i = 0; i < packages.size(); i++) {
                PackageInfo packageInfo = packages.get(i);
                if (packageInfo.packageName != null) {
                    if (packageInfo.packageName.equals(packageName)) {
                        return true;
                    }
                }
            }
        } catch (Throwable e) {
        }
        return false;
    }

    /**
     * Each pair becomes name+value, or just name when the value is empty. The strings are sorted
     * and joined with no separator before hashing, so pairs ("b","2") and ("a","1") hash the text
     * "a1b2" in either input order.
     */
    public static String md5SortedParams(List<NameValuePair2> params) {
        List<String> list = new ArrayList<String>();
        for (NameValuePair2 pair : params) {
            list.add(pair.toString());
        }

        Collections.sort(list);
        StringBuilder sb = new StringBuilder();
        for (String string : list) {
            sb.append(string);
        }

        return Md5Util.md5LowerCase(sb.toString());

    }

    public static String randomEightChars() {
        // Takes the first 8 characters: normally hex digits of 16 random bytes, or on the fallback
        // path the leading digits of the millisecond clock.
        String uuidString = generateRandomHex();
        return uuidString.substring(0, 8);
    }

    public static String generateRandomHex() {
        final SecureRandom secureRandom;
        try {
            // If the SHA1PRNG provider is missing, the current time in milliseconds is returned as
            // decimal text instead of 32 hex characters.
            secureRandom = SecureRandom.getInstance("SHA1PRNG");

            byte[] random = new byte[16];
            secureRandom.nextBytes(random);

            return toHexString(random);
        } catch (NoSuchAlgorithmException e) {

            final long rand = System.currentTimeMillis();
            return Long.toString(rand);
        }
    }

    private static final char[] HEX_DIGITS = new char[] { '0', '1', '2', '3',
            '4', '5', '6', '7', '8', '9', 'A', 'B', 'C', 'D', 'E', 'F' };

    public static String toHexString(byte[] data) {
        final StringBuilder sb = new StringBuilder(data.length * 2);
        for (int i = 0; i < data.length; ++i) {
            // High nibble first, and masking plus the unsigned shift keep negative bytes in range,
            // so 0xFF (-1) gives "FF" and 0x3C gives "3C".
            sb.append(HEX_DIGITS[(data[i] & 0xf0) >>> 4]);
            sb.append(HEX_DIGITS[(data[i] & 0x0f)]);
        }
        return sb.toString();
    }

    /**
     * The bodies of these two methods come from a native library; calling them with no matching
     * library loaded throws UnsatisfiedLinkError.
     */
    public native static String encryptStringNew(String appOrderId,
        String seller);
    public native static String decryptStringNew(String enString,
        String seller);

    /**
     * Cache for getCpuCount, where 0 means not yet counted; it is not synchronized, so concurrent
     * first calls may each scan.
     */
    private static int cpuCoreCount = 0;

    public static int getCpuCount() {
        if(cpuCoreCount > 0)
            return cpuCoreCount;

        try {
            File dir = new File("/sys/devices/system/cpu/");
            // Counts the entries of the sysfs cpu folder that CpuFileFilter accepts. If listing
            // yields null, the resulting NullPointerException is caught and 1 is returned. A count
            // of 0 is not cached, so the next call scans again.
            File[] files = dir.listFiles(new CpuFileFilter());
            cpuCoreCount = files.length;
            return files.length;
        } catch(Exception e) {
            return 1;
        }
    }

    public static byte[] encryptDes(byte[] data, byte[] key) {
        byte[] encryptedData = null;
        if(data != null && data.length > 0){
            try {
                // The key array is also the IV, and DES-CBC needs an 8-byte IV, so any other key
                // length makes init throw. The error is printed and null is returned, as it also
                // is for null or empty data.
                IvParameterSpec zeroIv = new IvParameterSpec(key);
                SecretKeySpec key2 = new SecretKeySpec(key, "DES");
                Cipher cipher = Cipher.getInstance(desTransformation);
                cipher.init(Cipher.ENCRYPT_MODE, key2, zeroIv);
                encryptedData = cipher.doFinal(data);
            } catch (Exception e)
            {
                e.printStackTrace();
            }
        }
        return encryptedData;
    }

    /**
     * Mirror of encryptDes with the same key-as-IV rule, but failures, including padding errors
     * from a wrong key, are swallowed silently and return null.
     */
    public static byte[] decryptDes(byte[] data, byte[] key) {
        byte[] encryptedData = null;
        if(data != null && data.length > 0){
            try {
                IvParameterSpec zeroIv = new IvParameterSpec(key);
                SecretKeySpec key2 = new SecretKeySpec(key, "DES");
                Cipher cipher = Cipher.getInstance(desTransformation);
                cipher.init(Cipher.DECRYPT_MODE, key2, zeroIv);
                encryptedData = cipher.doFinal(data);
            } catch (Exception e) {
            }
        }
        return encryptedData;
    }

    public static List<PackageInfo> getInstalledPackageList(Context context) {
        // Copies the manager's list into a new ArrayList; flag 0 requests no extra package
        // details.
        List<PackageInfo> packages = new ArrayList<PackageInfo>();
        final PackageManager pm = context.getPackageManager();
        List<PackageInfo> list = pm.getInstalledPackages(0);
        for (int i = 0; i < list.size(); i++) {
            PackageInfo info = list.get(i);
            packages.add(info);
        }
        return packages;
    }

    /**
     * Mutable name/value pair for request parameters; toString feeds md5SortedParams, while
     * encryptParams uses the getters.
     */
    public static class NameValuePair2 {
        private String name;
        private String value;

        public NameValuePair2(final String name, final String value) {
            this.name = name;
            this.value = value;
        }

        public String getName() {
            return this.name;
        }

        public String getValue() {
            return this.value;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setValue(String value) {
            this.value = value;
        }

        @Override
        public String toString() {
            // An empty or null value drops out, so ("a","") and ("a",null) both give "a"; a null
            // name with a value prints "null" followed by the value.
            if (TextUtils.isEmpty(value)) {
                return name;
            }
            return name + value;
        }
    }

    public static byte[] encryptAes(String password, byte[] contentBytes) throws Exception{
        // A fresh cipher is built on each call, and padding or key errors propagate as exceptions.
        return getAesEncryptCipher(password).doFinal(contentBytes);
    }

    public static byte[] decryptAes(String password, byte[] contentBytes) throws Exception{
        return getAesDecryptCipher(password).doFinal(contentBytes);
    }

    /**
     * Falls back from the telephony device ID to the Wi-Fi MAC and finally to the literal
     * "default", so the result is never null or empty. A SecurityException or other failure in
     * either lookup just moves on to the next source.
     */
    public static String getDeviceId(Context context) {

        String deviceId = null;
        try {
            TelephonyManager tm = (TelephonyManager) context
                    .getSystemService(Context.TELEPHONY_SERVICE);
            if(tm != null){
                deviceId = tm.getDeviceId();
            }
        } catch (Exception e) {

        }
        if(TextUtils.isEmpty(deviceId)){
            deviceId = getWifiMac(context);
        }
        if(TextUtils.isEmpty(deviceId)){
            deviceId = "default";
        }
        return deviceId;
    }

    public static String getNonce() {
        // A random type-4 UUID in its 36-character hyphenated form.
        return UUID.randomUUID().toString();
    }

    /**
     * Returns null when Wi-Fi connection info is unavailable or any call fails.
     */
    public static String getWifiMac(Context context) {
        String wifiMac = null;
        try {
            WifiManager wm = (WifiManager) context
                    .getSystemService(Context.WIFI_SERVICE);
            WifiInfo wi = wm.getConnectionInfo();
            if(wi != null){
                wifiMac = wi.getMacAddress();
            }
        } catch (Exception e) {

        }
        return wifiMac;
    }
    public static byte[] encryptParams(List<NameValuePair2> params,
                                       String session_token) {
        StringBuilder builder = new StringBuilder();
        // Pairs are joined in list order as name=value with "&" between them and no encoding, e.g.
        // a=1&b=2. An empty list gives empty text, for which encryptDes returns null.
        for (int i = 0; i < params.size(); i++) {
            NameValuePair2 nameValuePair2 = params.get(i);
            builder.append(nameValuePair2.getName() + "="
                    + nameValuePair2.getValue());
            if (i != params.size() - 1) {
                builder.append("&");
            }
        }
        byte[] md5Bytesnew = utils.encryptDes(builder
                        .toString().getBytes(),
                session_token.getBytes());
        return md5Bytesnew;
    }
    public static boolean isAppInstalled(Activity activity,
                                         String packageName) {
        // Two payment-app package names are checked through PayChannelHelper; every other name
        // goes to the generic lookup.
        if (PayChannelHelper.ALIPAY_PACKAGE.equals(packageName)) {
            return PayChannelHelper.isAlipayInstalled(activity);
        } else if (PayChannelHelper.WECHAT_PACKAGE.equals(packageName)) {
            return PayChannelHelper.isWechatInstalled(activity);
        }
        return isPackageInstalled(activity,packageName);
    }
    public static boolean isPackageInstalled(final Activity activity, String packageName) {
        boolean installed = false;
        try {
            //通过packageManager判断app是否安装
            installed = activity.getPackageManager().getPackageInfo(packageName, PackageManager.GET_ACTIVITIES) != null;
        } catch (PackageManager.NameNotFoundException e) {
            installed = false;
        } catch (Throwable e){
            try {
                // For any other failure, the one hard-coded package is checked through the share
                // SDK's WEIXIN query. That answer is returned directly, skipping the list scan
                // below.
                if ("com.tencent.mm".equals(packageName)) {
                    if (activity instanceof Activity) {
                        UMShareAPI umShareAPI = UMShareAPI.get(activity);
                        return umShareAPI.isInstall(activity, SHARE_MEDIA.WEIXIN);
                    }
                }
            } catch (Exception ex) {
                installed = false;
            }
        }
        // Whenever the direct lookup did not confirm the package, the full installed list is
        // scanned as a second check.
        if (installed == false){
            installed = utils.hasInstalledPackage(activity, packageName);
        }
        return installed;
    }

    public static Cipher getAesDecryptCipher(String password) throws Exception{
        // The MD5 of the password's UTF-8 bytes becomes the IV, and the MD5 of that digest becomes
        // the AES key, so equal passwords always give the same cipher setup.
        byte[] passwordMd5Bytes = MD5.MD5(password.getBytes("utf-8"));
        byte[] ivBytes = MD5.MD5(passwordMd5Bytes);
        Cipher c = Cipher.getInstance("AES/CBC/PKCS5Padding");
        c.init(Cipher.DECRYPT_MODE, new SecretKeySpec(ivBytes, "AES"), new IvParameterSpec(passwordMd5Bytes));
        return c;
    }

    /**
     * Same derivation as getAesDecryptCipher, so data encrypted here decrypts with that cipher for
     * the same password.
     */
    public static Cipher getAesEncryptCipher(String password) throws Exception{
        byte[] passwordMd5Bytes = MD5.MD5(password.getBytes("utf-8"));
        byte[] ivBytes = MD5.MD5(passwordMd5Bytes);
        Cipher c = Cipher.getInstance("AES/CBC/PKCS5Padding");
        c.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(ivBytes, "AES"), new IvParameterSpec(passwordMd5Bytes));
        return c;
    }

    /**
     * Counts above 10000 are shown in units of 万 with one decimal, e.g. "12345" gives "1.2万".
     * Exactly 10000, smaller numbers and non-numeric text come back unchanged, and formatting uses
     * the default locale.
     */
    public static String formatWanString(String countString) {
       int mHot = 0;
        try {
            mHot = Integer.parseInt(countString);
            if (mHot > 10000)
                return String.format("%1$.1f万",(float)mHot / 10000);
        } catch (NumberFormatException e){

        }
        return countString;
    }
    /**
     * Same rules as formatWanString with a "W" suffix, e.g. "25000" gives "2.5W".
     */
    public static String formatWString(String countString) {
        int mHot = 0;
        try {
            mHot = Integer.parseInt(countString);
            if (mHot > 10000)
                return String.format("%1$.1fW",(float)mHot / 10000);
        } catch (NumberFormatException e){

        }
        return countString;
    }
    /**
     * int form of formatWanString: 150000 gives "15.0万", while 10000 and below print as plain
     * digits.
     */
    public static String formatWanInt(int mHot) {
        String countString = String.valueOf(mHot);

        if (mHot > 10000)
            try {
                countString = String.format("%1$.1f万",(float)mHot / 10000);
            } catch (NumberFormatException e) {
                countString = String.valueOf(mHot);
            }

        return countString;
    }

    /** seconds as m:ss, or h:mm:ss from an hour on. */
    public static String formatDuration(long seconds) {
        // Locale.US fixes the digit form; 3725 seconds gives h=1, m=2, s=5, hence "1:02:05", while
        // 125 gives "2:05".
        long h = seconds / 3600;
        long m = seconds % 3600 / 60;
        long s = seconds % 60;
        return h > 0 ? String.format(java.util.Locale.US, "%d:%02d:%02d", h, m, s)
                : String.format(java.util.Locale.US, "%d:%02d", m, s);
    }

    /** size in bytes with the largest fitting unit, e.g. 1.5MB. */
    public static String formatSize(long size) {
        String[] units = {"B", "KB", "MB", "GB"};
        double value = size;
        int unit = 0;
        // Divides by 1024 until the value is below 1024 or the unit is GB, so 1536 gives "1.5KB",
        // 1572864 gives "1.5MB" and larger sizes stay in GB. The pattern drops a zero fraction,
        // giving "2KB" rather than "2.0KB".
        while (value >= 1024 && unit < units.length - 1) {
            value /= 1024;
            unit++;
        }
        return new java.text.DecimalFormat("0.#").format(value) + units[unit];
    }
}
