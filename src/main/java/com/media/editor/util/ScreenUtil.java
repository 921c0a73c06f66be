/*
 * Converts between dp and px and reports screen, display and system bar sizes from display
 * metrics. Most helpers go through metrics, which reads the Context's metrics, or the system's for
 * a null Context, and the many aliases each forward to one implementation. Only getDisplayHeight
 * uses realMetrics, which prefers an activity registered with attachActivity and measures the full
 * display. onPageResume and onPagePause must be called in pairs to set and release the
 * keep-screen-on flag.
 */
package com.media.editor.util;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.util.DisplayMetrics;
import android.view.WindowManager;

import java.lang.ref.WeakReference;

/**
 * Screen sizes and dp/px conversion from the display metrics. Calls without a Context use the
 * system display metrics.
 */
public class ScreenUtil {

    /**
     * Held weakly so a registered activity can still be collected; an empty or cleared reference
     * makes realMetrics use the passed Context.
     */
    private static WeakReference<Activity> attached = new WeakReference<>(null);

    private static DisplayMetrics metrics(Context context) {
        if (context == null) {
            return Resources.getSystem().getDisplayMetrics();
        }
        return context.getResources().getDisplayMetrics();
    }

    /** Metrics of the whole display (status and navigation bars included). */
    private static DisplayMetrics realMetrics(Context context) {
        Activity activity = attached.get();
        Context source = activity != null ? activity : context;
        DisplayMetrics dm = new DisplayMetrics();
        WindowManager wm = source == null ? null : (WindowManager) source.getSystemService(Context.WINDOW_SERVICE);
        // Without a window service, or with neither an activity nor a Context, this falls back to
        // the usual app metrics.
        if (wm == null) {
            return metrics(context);
        }
        wm.getDefaultDisplay().getRealMetrics(dm);
        return dm;
    }

    public static float getDensity(Context context) {
        return metrics(context).density;
    }

    public static int dipConvertPx(Context context, float dip) {
        // Adds 0.5 before truncating in order to round: 10 dp at density 2.75 gives 27.5 + 0.5 =
        // 28.
        return (int) (dip * getDensity(context) + 0.5f);
    }

    public static int dip2px(Context context, float dip) {
        return dipConvertPx(context, dip);
    }

    public static int dpToPx(Context context, float dp) {
        return dipConvertPx(context, dp);
    }

    public static int dpToPixel(Context context, int dp) {
        return dipConvertPx(context, dp);
    }

    public static float dp2pxFloat(Context context, float dp) {
        // Unrounded, so 10 dp at density 2.75 stays 27.5.
        return dp * getDensity(context);
    }

    /**
     * Passes a null Context, so the system density is used.
     */
    public static int dp2px(float dp) {
        return dipConvertPx(null, dp);
    }

    public static int dpToPx(float dp) {
        return dipConvertPx(null, dp);
    }

    public static int dipToPx(int dp) {
        return dipConvertPx(null, dp);
    }

    public static int pxConvertDip(Context context, float px) {
        // Uses the same rounding in the other direction: 100 px at density 3 gives 33.33 + 0.5,
        // which truncates to 33.
        return (int) (px / getDensity(context) + 0.5f);
    }

    public static int pxToDip(Context context, float px) {
        return pxConvertDip(context, px);
    }

    public static int px2dip(Context context, float px) {
        return pxConvertDip(context, px);
    }

    public static float pxToDp(Context context, float px) {
        return px / getDensity(context);
    }

    public static int getScreenWidth(Context context) {
        return metrics(context).widthPixels;
    }

    public static int screenWidth(Context context) {
        return getScreenWidth(context);
    }

    public static int getScreenWidth() {
        return getScreenWidth(null);
    }

    public static int getScreenHeight(Context context) {
        return metrics(context).heightPixels;
    }

    public static int getScreenHeight() {
        return getScreenHeight(null);
    }

    /** Screen width and height in pixels. */
    public static int[] getScreenSize(Context context) {
        DisplayMetrics dm = metrics(context);
        return new int[]{dm.widthPixels, dm.heightPixels};
    }

    public static int getScreenWidthDp(Context context) {
        // For example, 1080 px at density 3 gives 360 dp.
        return pxConvertDip(context, getScreenWidth(context));
    }

    /** Height of the whole display in pixels. */
    public static int getDisplayHeight(Context context) {
        // Can exceed getScreenHeight, which comes from metrics rather than from the real display
        // size.
        return realMetrics(context).heightPixels;
    }

    public static int getStatusBarHeight(Context context) {
        return dimen(context, "status_bar_height");
    }

    public static int getTopBarHeight(Context context) {
        return getStatusBarHeight(context);
    }

    /** Offset of the content from the top of the display: the status bar. */
    public static int getTopOffset(Context context) {
        return getStatusBarHeight(context);
    }

    public static int getNavigationBarHeight(Context context) {
        return dimen(context, "navigation_bar_height");
    }

    private static int dimen(Context context, String name) {
        Resources res = context != null ? context.getResources() : Resources.getSystem();
        // Looks up the platform dimen resource by name; getIdentifier gives 0 when it is missing,
        // and then this returns 0.
        int id = res.getIdentifier(name, "dimen", "android");
        return id > 0 ? res.getDimensionPixelSize(id) : 0;
    }

    /** Side of the square picture area of the color picker: the screen width. */
    public static int getPickerAreaSize(Context context) {
        return getScreenWidth(context);
    }

    /** Measures the display through this activity while it lives. */
    public static void attachActivity(Activity activity) {
        // Replaces any earlier registration.
        attached = new WeakReference<>(activity);
    }

    public static void detachActivity(Activity activity) {
        // Only the registered activity clears the reference, so a late detach from an old activity
        // does not undo a newer attach.
        if (attached.get() == activity) {
            attached = new WeakReference<>(null);
        }
    }

    /** Keeps the screen on while the page is shown. */
    public static void onPageResume(Activity activity) {
        if (activity != null) {
            activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        }
    }

    public static void onPagePause(Activity activity) {
        if (activity != null) {
            // Clears the flag set in onPageResume so the screen can sleep once the page leaves.
            activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        }
    }
}
