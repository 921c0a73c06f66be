package com.media.editor.xunfei.speech;

import android.text.TextUtils;

import androidx.fragment.app.FragmentActivity;

import com.media.editor.util.PreferenceUtil;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Daily limit on text-to-speech video generation. Today's count is kept in a preference as
 * "yyyy-MM-dd:count", so it starts again at 0 the next day.
 */
public class SpeechQuota {

    private static final String KEY = "speech_quota_used";
    /** Generations allowed per day. */
    private static final int DAILY_LIMIT = 10;

    /** Segments charged by the current generation. */
    public static int usedCount;

    private static String today() {
        return new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(new Date());
    }

    private static int getTodayCount(FragmentActivity activity) {
        if (activity == null) {
            return 0;
        }
        String today = today();
        String found = (String) PreferenceUtil.getPreference(activity, KEY, "");
        if (!TextUtils.isEmpty(found) && found.startsWith(today + ":")) {
            try {
                return Integer.parseInt(found.substring(today.length() + 1));
            } catch (NumberFormatException e) {
                return 0;
            }
        }
        return 0;
    }

    /** Adds count to today's use. */
    public static void increaseUsage(FragmentActivity activity, int count) {
        if (activity == null) {
            return;
        }
        PreferenceUtil.putPreference(activity, KEY, today() + ":" + (getTodayCount(activity) + count));
    }

    /** Records count segments for the current generation and adds them to today's use. */
    public static void record(FragmentActivity activity, int count) {
        usedCount += count;
        increaseUsage(activity, count);
    }

    public static boolean isExceeded(FragmentActivity activity) {
        return getTodayCount(activity) >= DAILY_LIMIT;
    }
}
