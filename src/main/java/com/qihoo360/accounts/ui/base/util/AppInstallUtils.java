package com.qihoo360.accounts.ui.base.util;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

/**
 * The app the server asks to install before a sign-in can go on.
 */
public class AppInstallUtils {

    /**
     * Whether that app is already installed. The server's answer names only a download address,
     * no package to look for, so the download is always offered.
     */
    public static boolean isAppInstalled(Context context) {
        return false;
    }

    /** Opens the download address in the browser. */
    public static void downloadApp(Context context, String url) {
        if (TextUtils.isEmpty(url)) {
            return;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(intent);
        } catch (Exception e) {
            // no browser to open it
        }
    }
}
