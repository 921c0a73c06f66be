/*
 * Holds one lyric line: its text, a secondary string drawn beside it, a cached center offset and
 * its StaticLayout. LrcView calls buildLayout whenever widths change. It reads getHeight to space
 * lines and caches the computed offset through setOffset.
 */
package com.media.editor.xunfei.lrc;

import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;

public class LrcLine {
    /**
     * The three gravity codes accepted by buildLayout. LrcView uses 2 by default.
     */
    public static final int ALIGN_LEFT = 1;
    public static final int GRAVITY_CENTER = 2;
    public static final int ALIGN_RIGHT = 3;
    private String text;
    private String translation;
    private float offset;
    private StaticLayout layout;

    public LrcLine(String text, String translation) {
        // Float.MIN_VALUE marks the offset as not yet computed. getLineOffset fills it in on first
        // use.
        this.offset = Float.MIN_VALUE;
        this.text = text;
        this.translation = translation;
    }

    /**
     * Code 1 aligns to the start, 3 aligns to the opposite edge, and 2 or any unknown value
     * centers. The layout uses spacing multiplier 1, no extra spacing and excludes font padding.
     */
    void buildLayout(TextPaint paint, int width, int gravity) {
        Layout.Alignment textAlignment;
        switch(gravity) {
            case 1:
                textAlignment = Layout.Alignment.ALIGN_NORMAL;
                break;
            case 2:
            default:
                textAlignment = Layout.Alignment.ALIGN_CENTER;
                break;
            case 3:
                textAlignment = Layout.Alignment.ALIGN_OPPOSITE;
        }

        this.layout = new StaticLayout(this.text, paint, width, textAlignment, 1.0F, 0.0F, false);
    }

    public String getTranslation() {
        return this.translation;
    }

    StaticLayout getLayout() {
        return this.layout;
    }

    public float getOffset() {
        return this.offset;
    }

    /**
     * Returns 0 until buildLayout has run, so unbuilt lines add no height to offset sums.
     */
    int getHeight() {
        return this.layout == null ? 0 : this.layout.getHeight();
    }

    public void setOffset(float offset) {
        this.offset = offset;
    }
}
