/*
 * Keeps which guides and tips the user has already seen, as booleans in the private preferences
 * file "guide_prefs". Each flag is a getter and setter pair over one key, all going through get
 * and set.
 */
package com.media.editor.helper;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Which guides and tips were already shown, kept in preferences.
 */
public class GuidePrefs {

    /**
     * Every key below lives in this one file, so clearing it brings back the defaults: the share
     * tip counts as not shown, and every other guide as enabled or due to show.
     */
    private static final String PREFS = "guide_prefs";

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    private static boolean get(Context context, String key, boolean def) {
        return prefs(context).getBoolean(key, def);
    }

    /**
     * apply updates the in-memory value at once and writes to disk in the background, so a get
     * right after a set already sees the new value.
     */
    private static void set(Context context, String key, boolean value) {
        prefs(context).edit().putBoolean(key, value).apply();
    }

    /**
     * The default is false: the tip counts as not shown until setShareTipShown(true) is called.
     */
    public static boolean isShareTipShown(Context context) {
        return get(context, "share_tip_shown", false);
    }

    public static void setShareTipShown(Context context, boolean shown) {
        set(context, "share_tip_shown", shown);
    }

    /**
     * The default is true for this flag and for the three should-show flags below, so each guide
     * appears until a setter stores false.
     */
    public static boolean isGuideEnabled(Context context) {
        return get(context, "guide_enabled", true);
    }

    public static void setGuideEnabled(Context context, boolean enabled) {
        set(context, "guide_enabled", enabled);
    }

    public static boolean shouldShowNextGuide(Context context) {
        return get(context, "show_next_guide", true);
    }

    public static void setShowNextGuide(Context context, boolean show) {
        set(context, "show_next_guide", show);
    }

    public static boolean shouldShowOverviewGuide(Context context) {
        return get(context, "show_overview_guide", true);
    }

    public static void setShowOverviewGuide(Context context, boolean show) {
        set(context, "show_overview_guide", show);
    }

    public static boolean shouldShowSelectGuide(Context context) {
        return get(context, "show_select_guide", true);
    }

    public static void setShowSelectGuide(Context context, boolean show) {
        set(context, "show_select_guide", show);
    }
}
