package com.ak.base.utils;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

import com.ak.base.app.AppContext2;

public final class PackageUtils {
    private PackageUtils() {
    }

    /**
     * The label of an installed package, or the package name itself when it is not installed.
     */
    public static String getAppLabel(String packageName) {
        Context context = AppContext2.getContext();
        try {
            PackageManager pm = context.getPackageManager();
            ApplicationInfo info = pm.getApplicationInfo(packageName, 0);
            return String.valueOf(pm.getApplicationLabel(info));
        } catch (Exception e) {
            return packageName;
        }
    }
}
