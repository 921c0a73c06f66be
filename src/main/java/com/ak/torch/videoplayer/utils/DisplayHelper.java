/*
 * Static helpers for layout params, dp-to-pixel conversion and screen measurements. The three
 * measurement methods compute once and cache the result in static fields, using zero or null as
 * "not yet computed". Later calls return the first result whatever window manager or activity is
 * passed.
 */
package com.ak.torch.videoplayer.utils;

import android.app.Activity;
import android.graphics.Point;
import android.graphics.Rect;
import android.os.Build;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Display;
import android.view.WindowManager;
import android.widget.RelativeLayout;

import com.ak.base.app.AppContext2;

import java.lang.reflect.Method;
import java.text.SimpleDateFormat;

public final class DisplayHelper {

	public static RelativeLayout.LayoutParams matchParentParams() {
		return new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
	}

	public static RelativeLayout.LayoutParams matchWidthParams() {
		return new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
	}

	public static RelativeLayout.LayoutParams wrapParams() {
		return new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
	}

	public static RelativeLayout.LayoutParams sizedParams(int width, int height) {
		// Both arguments are dp values and are converted, so this cannot express MATCH_PARENT or
		// WRAP_CONTENT.
		return new RelativeLayout.LayoutParams(dpToPx(width), dpToPx(height));
	}

	public static int dpToPx(float dp) {
		// The cast truncates: 45 dp at density 2.75 is 123.75 and becomes 123 px.
		return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, AppContext2.getContext().getResources().getDisplayMetrics());
	}

	public static String formatTime(int millis) {
		SimpleDateFormat format = new SimpleDateFormat("");
		return format.format(millis);
	}

	private static int longerSide;

	public static int getScreenLongerSide(WindowManager wm) {
		if (longerSide == 0) {
			Display display = wm.getDefaultDisplay();
			DisplayMetrics displayMetrics = new DisplayMetrics();
			display.getMetrics(displayMetrics);
			int realWidth = displayMetrics.widthPixels;
			int realHeight = displayMetrics.heightPixels;

			// On API 14 to 16 the raw size comes from getRawWidth and getRawHeight by reflection,
			// and from API 17 getRealSize is called the same way. Any reflection failure is
			// swallowed and the getMetrics values are kept.
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH
					&& Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR1) {
				try {
					Method mGetRawW = Display.class.getMethod("getRawWidth");
					realWidth = (Integer) mGetRawW.invoke(display);
					Method mGetRawH = Display.class.getMethod("getRawHeight");
					realHeight = (Integer) mGetRawH.invoke(display);
				} catch (Exception e) {
				}
			} else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
				try {
					Point point = new Point();
					Method mGetRealSize = Display.class.getMethod("getRealSize", Point.class);
					mGetRealSize.invoke(display, point);
					realWidth = point.x;
					realHeight = point.y;
				} catch (Exception e) {
				}
			}
			// Only the larger side is kept, so a 1080 by 1920 screen gives 1920 in either
			// orientation.
			if (realWidth > realHeight) {
				longerSide = realWidth;
			} else {
				longerSide = realHeight;
			}
		}
		return longerSide;
	}

	public static RelativeLayout.LayoutParams bottomBarParams() {
		return new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, dpToPx(45));
	}

	private static int statusBarHeight;

	public static int getStatusBarHeight(Activity act) {
		// The frame top is taken as the status bar height; if it is 0, nothing is cached and the
		// next call measures again.
		if (statusBarHeight == 0) {
			Rect frame = new Rect();
			act.getWindow().getDecorView().getWindowVisibleDisplayFrame(frame);
			statusBarHeight = frame.top;
		}
		return statusBarHeight;
	}

	private static int[] screenSize;

	public static int[] getScreenSize(WindowManager wm) {
		if (screenSize == null) {
			Display display = wm.getDefaultDisplay();
			DisplayMetrics displayMetrics = new DisplayMetrics();
			display.getMetrics(displayMetrics);
			screenSize = new int[2];
			// Stores the longer side first, giving 1920 then 1080 in either orientation, using
			// only getMetrics. The cached array itself is returned, so a caller writing to it
			// changes what later callers get.
			if (displayMetrics.widthPixels > displayMetrics.heightPixels) {
				screenSize[0] = displayMetrics.widthPixels;
				screenSize[1] = displayMetrics.heightPixels;
			} else {
				screenSize[0] = displayMetrics.heightPixels;
				screenSize[1] = displayMetrics.widthPixels;
			}
		}
		return screenSize;
	}
}
