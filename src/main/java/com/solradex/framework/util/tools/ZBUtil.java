/*
 * Gathers basic app data: an identifier and its hash, plus package info and version codes looked
 * up through PackageManager. Lookup failures are logged and turned into null or -1 instead of
 * being thrown.
 */
package com.solradex.framework.util.tools;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

/**
 * 
 * <pre>
 *     Util类,获取一些基本数据
 * </pre>
 */
public class ZBUtil {

    private static final String TAG = "ZBUtil";

    public static String getMid(Context context) {
        // Returns an empty string for any context, so getMidMD5 always hashes that same value.
        return "";
    }

    public static String getMidMD5(Context context) {
        String mid = getMid(context);
        return MD5Util.md5LowerCase(mid);
    }

    /**
     * 获取指定Package信息.
     * @param context context
     * @param pkgName pkgName
     * 
     * @return PackageInfo
     */
    public static PackageInfo getPackageInfo(Context context, String pkgName) {
        // Any Throwable, such as a missing package, is logged with the package name and turns into
        // a null return, so callers must check for null.
        try {
            PackageManager mgr = context.getPackageManager();
            return mgr.getPackageInfo(pkgName, 0);
        } catch (Throwable e) {
            ZBLogUtil.e(TAG, "get pkg info error!", " pkg: ", pkgName,
                    " error: ", e);
            return null;
        }
    }

    public static int getVersionCode(Context context) {
        return getVersionCode(context, context.getPackageName());
    }

    /**
     * 获取package信息 VersionCode.
     */
    public static int getVersionCode(Context ctx, String packageName) {
        try {
            PackageManager pm = ctx.getPackageManager();
            PackageInfo pi = pm.getPackageInfo(packageName, 0);
            return pi.versionCode;
        } catch (Throwable e) {
            ZBLogUtil.e(TAG, "get version code for ", packageName, " error: ", e);
        }
        // -1 is the result when the lookup threw, marking an unknown version.
        return -1;
    }

}
