/*
 * Launches another installed app by package name: each public method passes one fixed package id
 * to open, which asks the PackageManager for that package's launch intent and starts it. When no
 * launch intent exists, a not-installed message is shown instead. A null activity makes every call
 * do nothing.
 */
package com.media.editor.util;

import android.content.Intent;

import androidx.fragment.app.FragmentActivity;

import com.media.editor.helper.UiMessages;

/**
 * Opens another app the settings page links to, or tells that it is not installed.
 */
public class ThirdAppHelper {
    /**
     * Each id must match the installed app's package exactly, or the lookup below finds nothing.
     */
    private static final String DOUYIN_PACKAGE = "com.ss.android.ugc.aweme";
    private static final String LITTLE_RED_BOOK_PACKAGE = "com.xingin.xhs";
    private static final String FACEBOOK_PACKAGE = "com.facebook.katana";
    private static final String INSTAGRAM_PACKAGE = "com.instagram.android";
    private static final String YOUTUBE_PACKAGE = "com.google.android.youtube";

    public static void openDouyin(FragmentActivity activity) {
        open(activity, DOUYIN_PACKAGE);
    }

    public static void openLittleRedBook(FragmentActivity activity) {
        open(activity, LITTLE_RED_BOOK_PACKAGE);
    }

    public static void openFacebook(FragmentActivity activity) {
        open(activity, FACEBOOK_PACKAGE);
    }

    public static void openInstagram(FragmentActivity activity) {
        open(activity, INSTAGRAM_PACKAGE);
    }

    public static void openYoutube(FragmentActivity activity) {
        open(activity, YOUTUBE_PACKAGE);
    }

    private static void open(FragmentActivity activity, String packageName) {
        if (activity == null) {
            return;
        }
        // Null when the package is absent or has no launcher activity.
        Intent launch = activity.getPackageManager().getLaunchIntentForPackage(packageName);
        if (launch == null) {
            UiMessages.showShareFailAppNotInstalled(activity);
            return;
        }
        activity.startActivity(launch);
    }
}
