/*
 * Reads values from the manifest meta-data for the mini-game SDK, preferring the RePlugin host
 * app's context once the host is up. The channel and torch-ad values are kept in static fields
 * once they are non-empty. The debug-ad value is read again on every call.
 */
package com.qihoo.minigame.sdk.webview;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.TextUtils;

import com.qihoo.minigame.sdk.util.DebugLog;
import com.qihoo360.replugin.RePlugin;

public class MetaDataHelper {
    private static Object debugAdCache;
    private static String torchAdCache;
    private static String channel;

    /**
     * Returns null when no meta-data bundle could be read.
     */
    private static Object getMetaValue(Context context, String key) {
        Bundle metaData = readAppMetaData(context);
        return metaData == null ? null : metaData.get(key);
    }

    /**
     * Returns "" when there is no bundle, but a missing key still gives Bundle.getString's null.
     */
    private static String getMetaString(Context context, String key) {
        Bundle metaData = readAppMetaData(context);
        return metaData == null ? "" : metaData.getString(key);
    }

    /**
     * Gives 0 when there is no bundle or the key is absent or not an int.
     */
    private static int getMetaInt(Context context, String key) {
        Bundle metaData = readAppMetaData(context);
        return metaData == null ? 0 : metaData.getInt(key);
    }

    public static Object getDebugAd(Context context) {
        try {
            // Read again on each call; if reading throws, the value kept from the previous call is
            // returned.
            debugAdCache = getMetaValue(context, "MINIGAME_AD_DEBUG");
        } catch (Exception ignore) {

        }
        return debugAdCache;
    }

    private static String loadChannel(Context context) {
        try {
            if (TextUtils.isEmpty(channel)) {
                int channelInt = getMetaInt(context, "MINIGAME_CHANNEL");
                // Zero or negative values leave channel null, so the next call tries again.
                // Example: a meta-data value of 1001 becomes "1001".
                if (channelInt > 0) {
                    channel = channelInt + "";
                }
            }
        } catch (Exception ignore) {

        }
        return channel;
    }

    public static String getTorchAd(Context context) {
        try {
            // Only a non-empty value is cached; an empty or null result is read again on the next
            // call.
            if (TextUtils.isEmpty(torchAdCache)) {
                torchAdCache = getMetaString(context, "MINIGAME_TORCH_AD");
            }
        } catch (Exception ignore) {

        }
        return torchAdCache;
    }

    /**
     * Switches to the RePlugin host context when the host is initialized, so the host app's
     * manifest is read. Any Throwable from RePlugin falls back to the given context. Returns null
     * when the context is null or the package lookup fails.
     */
    private static Bundle readAppMetaData(Context context) {
        try {
            if (RePlugin.isHostInitialized()) {
                context = RePlugin.getHostContext();
            }
        } catch (Throwable throwable) {
            DebugLog.d("fw_appinfo", "getchannel:" + throwable.toString());
        }
        DebugLog.d("fw_appinfo", "getchannel context:" + context);
        DebugLog.d("fw_appinfo", "getMetaData start");
        Bundle bundle = null;
        if (context != null) {
            try {
                ApplicationInfo ai = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
                if (ai != null) {
                    bundle = ai.metaData;
                }
            } catch (Throwable e) {
                DebugLog.e("fw_appinfo", e.toString());
            }
        }
        return bundle;
    }

    public static String getChannel(Context context) {
        if (TextUtils.isEmpty(channel)) {
            channel = loadChannel(context);
        }
        return channel;
    }
}
