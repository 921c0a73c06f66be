package com.media.editor.helper;

import android.content.Context;
import android.content.SharedPreferences;

import com.media.editor.MediaApplication;

/**
 * The cover editor's one-time guide: shown the first time only.
 */
public class GuideHelper {
    private static final String PREFS_NAME = "guide_info";
    private static final String COVER_GUIDE_KEY = "cache_key_first_cover_edit";
    private static final GuideHelper instance = new GuideHelper();

    public static GuideHelper getInstance() {
        return instance;
    }

    /** True the first time it is asked; the guide then counts as shown. */
    public boolean shouldShowGuide() {
        SharedPreferences prefs = MediaApplication.getContext().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        if (!prefs.getBoolean(COVER_GUIDE_KEY, true)) {
            return false;
        }
        prefs.edit().putBoolean(COVER_GUIDE_KEY, false).apply();
        return true;
    }
}
