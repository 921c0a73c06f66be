/*
 * Reads identity strings from the platform Build fields, the package manager and /proc/cpuinfo.
 * The first five getters return Build values directly. getDeviceType and getAppVersion take the
 * application context from MediaApplication, and getCpuHardware parses a file line by line,
 * falling back to a Build field.
 */
package com.media.editor.util;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;

import com.media.editor.Course.ViewUtil;
import com.media.editor.MediaApplication;

import java.io.BufferedReader;
import java.io.FileReader;

/**
 * Device model, maker, ROM and app version as sent with requests.
 */
public class DeviceInfo {

    public static String getModel() {
        return Build.MODEL;
    }

    public static String getDeviceName() {
        return Build.DEVICE;
    }

    public static String getManufacturer() {
        return Build.MANUFACTURER;
    }

    public static String getDeviceBrand() {
        return Build.BRAND;
    }

    /** Maker and ROM build, e.g. "Xiaomi MIUI...". */
    public static String getSystemInfo() {
        return Build.MANUFACTURER + " " + Build.DISPLAY;
    }

    /** "pad" on tablets, else "phone". */
    public static String getDeviceType() {
        Context context = MediaApplication.getContext();
        // A null application context counts as a phone instead of failing.
        return context != null && ViewUtil.isTablet(context) ? "pad" : "phone";
    }

    public static String getAppVersion() {
        Context context = MediaApplication.getContext();
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            // An unknown package gives an empty string rather than null.
            return "";
        }
    }

    /** The "Hardware" line of /proc/cpuinfo, else Build.HARDWARE. */
    public static String getCpuHardware(Context context) {
        // try-with-resources closes the reader on every path, including the early return from
        // inside the loop.
        try (BufferedReader reader = new BufferedReader(new FileReader("/proc/cpuinfo"))) {
            String line;
            while ((line = reader.readLine()) != null) {
                // The first line starting with Hardware wins: "Hardware\t: Foo" gives "Foo" once
                // the text after the colon is trimmed. A Hardware line with no colon is skipped
                // and the scan goes on.
                if (line.startsWith("Hardware")) {
                    int colon = line.indexOf(':');
                    if (colon >= 0) {
                        return line.substring(colon + 1).trim();
                    }
                }
            }
        } catch (Exception ignored) {
            // fall back to the build value
        }
        // Reached when the file cannot be read, has no usable Hardware line, or any read throws.
        return Build.HARDWARE;
    }
}
