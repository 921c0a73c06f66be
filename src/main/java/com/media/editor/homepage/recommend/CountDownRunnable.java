package com.media.editor.homepage.recommend;

import android.os.Handler;
import android.view.View;

import java.text.SimpleDateFormat;
import java.util.Locale;

/**
 * Ticks the race countdown once a second until the race's end date; then shows the race-end
 * banner. Stops when the page is gone.
 */
class CountDownRunnable implements Runnable {
    final FragmentPlayCourseRace fragment;
    final Handler handler;

    CountDownRunnable(FragmentPlayCourseRace fragment, Handler handler) {
        this.fragment = fragment;
        this.handler = handler;
    }

    /** The end date in ms: epoch seconds or ms as digits, else "yyyy-MM-dd HH:mm:ss"; -1 if unreadable. */
    static long endMillis(String enddate) {
        try {
            if (enddate.matches("\\d+")) {
                long value = Long.parseLong(enddate);
                return enddate.length() >= 13 ? value : value * 1000;
            }
            return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).parse(enddate).getTime();
        } catch (Exception e) {
            return -1;
        }
    }

    @Override
    public void run() {
        if (!fragment.isAdded() || fragment.courseBean == null) {
            return;
        }
        long end = endMillis(fragment.courseBean.enddate);
        if (end < 0) {
            return;
        }
        long left = (end - System.currentTimeMillis()) / 1000;
        if (left <= 0) {
            fragment.updateCountDown(0);
            fragment.countDownLayout.setVisibility(View.INVISIBLE);
            fragment.raceEndLayout.setVisibility(View.VISIBLE);
            return;
        }
        fragment.updateCountDown(left);
        handler.postDelayed(this, 1000);
    }
}
