package com.media.editor.util;

import android.text.TextPaint;
import android.util.TypedValue;
import android.widget.TextView;

/**
 * Shrinks a TextView's text size until its text fits a width.
 */
public class TextAutoSizer {

    /** Sets text and shrinks it to fit maxWidthDp. */
    public static void fitText(TextView view, String text, int maxWidthDp) {
        view.setText(text);
        fitTextSize(view, text, ScreenUtil.dipConvertPx(view.getContext(), maxWidthDp));
    }

    public static void autoSizeText(TextView view, String text, int maxWidthDp) {
        fitText(view, text, maxWidthDp);
    }

    public static void fitTextToWidth(TextView view, String text, int maxWidthPx) {
        fitTextSize(view, text, maxWidthPx);
    }

    /** Shrinks the text size (px) until text fits maxWidthPx; returns the size used. */
    public static int fitTextSize(TextView view, String text, int maxWidthPx) {
        float size = view.getTextSize();
        if (text == null || maxWidthPx <= 0) {
            return (int) size;
        }
        TextPaint paint = new TextPaint(view.getPaint());
        paint.setTextSize(size);
        while (size > 1 && paint.measureText(text) > maxWidthPx) {
            size -= 1;
            paint.setTextSize(size);
        }
        view.setTextSize(TypedValue.COMPLEX_UNIT_PX, size);
        return (int) size;
    }
}
