package com.ak.base.utils;

import com.ak.base.app.AppContext2;

public final class DeviceUtils {
    /**
     * Device id the host app supplies where the SDK cannot read one itself.
     */
    private static String m2;

    private DeviceUtils() {
    }

    public static void setM2(String value) {
        m2 = value;
    }

    public static float getDensity() {
        return AppContext2.getContext().getResources().getDisplayMetrics().density;
    }
}
