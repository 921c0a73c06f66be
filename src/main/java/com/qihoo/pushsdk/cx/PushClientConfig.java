package com.qihoo.pushsdk.cx;

import android.content.Context;

import com.qihoo.pushsdk.utils.AndroidUtils;
import com.qihoo.pushsdk.utils.AppContext;

/**
 * The push SDK's settings for this app. The app sets none in code: the app key and secret come
 * from the manifest meta-data, the rest are the SDK's defaults (device id as user, default
 * layout and icon, no notification limit).
 */
public class PushClientConfig {

    /** The SDK's own product id: the app's package. */
    public static String getProductId() {
        Context ctx = AppContext.getContext();
        return ctx == null ? null : ctx.getPackageName();
    }

    /** The user to bind; none set, so the device id is used. */
    public static String getUserId() {
        return null;
    }

    /** Whether the server takes the app without its secret (the open API). */
    public static boolean isSupportOpenApi(Context context) {
        return true;
    }

    public static String getAppSecret(Context context) {
        return AndroidUtils.getMetaData(context, PushClientAgent.APP_SECRET);
    }

    /** The drawable name of the small notification icon; none set, so the default name. */
    public static String getAlphaIconName() {
        return null;
    }

    /** How many notifications may stand at once; 0 is no limit. */
    public static int getMaxNotificationNumber() {
        return 0;
    }

    /** The app's own notification layout; none set, so the SDK's. */
    public static String getUserDefinedLayoutName() {
        return null;
    }

    /** Whether OPPO notification clicks carry their action (newer OPPO push service). */
    public static boolean isSupportNewQs() {
        return false;
    }

    /** OPPO's key and secret: none set in code, so the manifest meta-data is read. */
    public static String getOppoAppKey() {
        return "";
    }

    public static String getOppoAppSecret() {
        return "";
    }
}
