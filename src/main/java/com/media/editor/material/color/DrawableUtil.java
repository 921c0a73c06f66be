package com.media.editor.material.color;

import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;

/**
 * Builds rounded, gradient and outlined backgrounds in code. Radii and stroke widths are in dp;
 * colors are "#RRGGBB" or "#AARRGGBB" strings, and an empty or null fill leaves the inside clear.
 */
public class DrawableUtil {

    private static float dp(float value) {
        return value * Resources.getSystem().getDisplayMetrics().density;
    }

    /** A rounded rectangle filled with color. */
    public static GradientDrawable createRoundDrawable(float radius, String color) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setShape(GradientDrawable.RECTANGLE);
        drawable.setCornerRadius(dp(radius));
        if (!TextUtils.isEmpty(color)) {
            drawable.setColor(Color.parseColor(color));
        }
        return drawable;
    }

    public static GradientDrawable createRoundedDrawable(int radius, String color) {
        return createRoundDrawable(radius, color);
    }

    public static GradientDrawable createRoundRect(float radius, String color) {
        return createRoundDrawable(radius, color);
    }

    public static GradientDrawable createGradientDrawable(float radius, String color) {
        return createRoundDrawable(radius, color);
    }

    /** A rounded rectangle filled with a linear gradient from startColor to endColor. */
    public static GradientDrawable createGradientDrawable(float radius, String startColor, String endColor,
                                                          GradientDrawable.Orientation orientation) {
        GradientDrawable drawable = new GradientDrawable(orientation,
                new int[]{Color.parseColor(startColor), Color.parseColor(endColor)});
        drawable.setShape(GradientDrawable.RECTANGLE);
        drawable.setCornerRadius(dp(radius));
        return drawable;
    }

    public static GradientDrawable createGradient(float radius, String startColor, String endColor,
                                                  GradientDrawable.Orientation orientation) {
        return createGradientDrawable(radius, startColor, endColor, orientation);
    }

    /** A rounded rectangle with an outline of strokeWidth dp in strokeColor (none when empty). */
    public static GradientDrawable createStrokeDrawable(float radius, String fillColor, String strokeColor, int strokeWidth) {
        GradientDrawable drawable = createRoundDrawable(radius, fillColor);
        if (!TextUtils.isEmpty(strokeColor) && strokeWidth > 0) {
            drawable.setStroke((int) dp(strokeWidth), Color.parseColor(strokeColor));
        }
        return drawable;
    }

    public static GradientDrawable createGradientDrawable(float radius, String fillColor, String strokeColor, int strokeWidth) {
        return createStrokeDrawable(radius, fillColor, strokeColor, strokeWidth);
    }
}
