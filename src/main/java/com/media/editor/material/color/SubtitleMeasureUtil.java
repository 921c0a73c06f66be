package com.media.editor.material.color;

import android.graphics.Paint;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.text.TextUtils;
import android.widget.TextView;

import com.media.editor.material.view.BaseSubtitleTextView;

/**
 * Text measuring for subtitles: length counting (a wide character counts 2), truncating, wrapping
 * text to a line width with the view's paint, and the size the wrapped text takes.
 */
public class SubtitleMeasureUtil {

    /** Length where each character above 0xFF counts 2 and others 1. */
    public static int countLength(String text) {
        if (text == null) {
            return 0;
        }
        int length = 0;
        for (int i = 0; i < text.length(); i++) {
            length += text.charAt(i) > 0xFF ? 2 : 1;
        }
        return length;
    }

    public static int getTextLength(String text) {
        return countLength(text);
    }

    /** The longest start of text whose countLength is at most maxLength. */
    public static String truncate(String text, int maxLength) {
        if (text == null || maxLength < 0) {
            return text;
        }
        int length = 0;
        for (int i = 0; i < text.length(); i++) {
            length += text.charAt(i) > 0xFF ? 2 : 1;
            if (length > maxLength) {
                return text.substring(0, i);
            }
        }
        return text;
    }

    /**
     * Breaks text into lines no wider than lineFeedWidth px with the view's paint, keeping its own
     * line breaks; when lines is positive only that many lines are kept.
     */
    public static String wrapText(TextView view, int lineFeedWidth, int lines, String text) {
        if (TextUtils.isEmpty(text) || lineFeedWidth <= 0) {
            return text;
        }
        Paint paint = view.getPaint();
        StringBuilder result = new StringBuilder();
        int lineCount = 0;
        String[] paragraphs = text.split("\n", -1);
        for (String paragraph : paragraphs) {
            int start = 0;
            do {
                int count = paragraph.length() - start;
                if (count > 0) {
                    count = Math.max(1, paint.breakText(paragraph, start, paragraph.length(), true, lineFeedWidth, null));
                }
                if (lines > 0 && lineCount >= lines) {
                    return result.toString();
                }
                if (lineCount > 0) {
                    result.append('\n');
                }
                result.append(paragraph, start, start + count);
                lineCount++;
                start += count;
            } while (start < paragraph.length());
        }
        return result.toString();
    }

    /** Width of the widest line of text, at least minEms characters wide and at most lineFeedWidth. */
    public static int measureWidth(TextView view, int lineFeedWidth, int minEms, String text) {
        Paint paint = view.getPaint();
        float width = 0;
        if (text != null) {
            for (String line : text.split("\n", -1)) {
                width = Math.max(width, paint.measureText(line));
            }
        }
        if (minEms > 0) {
            width = Math.max(width, minEms * paint.getTextSize());
        }
        if (lineFeedWidth > 0) {
            width = Math.min(width, lineFeedWidth);
        }
        return (int) Math.ceil(width);
    }

    /** Height of the view's text wrapped at lineFeedWidth (at most lines lines when positive), plus padding. */
    public static int measureHeight(TextView view, int lineFeedWidth, int lines, int paddingTop, int paddingBottom) {
        CharSequence text = view.getText();
        int lineCount = getLineCount(view, text == null ? "" : text.toString(), lineFeedWidth);
        if (lines > 0) {
            lineCount = Math.min(lineCount, lines);
        }
        return lineCount * view.getLineHeight() + paddingTop + paddingBottom;
    }

    public static int measureTextWidth(TextView view, int lineFeedWidth, int minEms, String text) {
        return measureWidth(view, lineFeedWidth, minEms, text);
    }

    public static int measureTextHeight(TextView view, int lineFeedWidth, int lines, int paddingTop, int paddingBottom) {
        return measureHeight(view, lineFeedWidth, lines, paddingTop, paddingBottom);
    }

    public static int measureTextWidth(BaseSubtitleTextView view) {
        CharSequence text = view.getText();
        return measureWidth(view, view.getLineFeedWidth(), view.getMinEms(), text == null ? "" : text.toString());
    }

    /** Number of lines text takes in the view's paint at width px. */
    public static int getLineCount(TextView view, String text, int width) {
        if (TextUtils.isEmpty(text)) {
            return 1;
        }
        if (width <= 0) {
            return text.split("\n", -1).length;
        }
        return newLayout(view, text, width, 1f).getLineCount();
    }

    /**
     * The start of text that fits in lines lines at width px, shortened by four characters to
     * leave room for a "...more" label.
     */
    public static String getTextForLines(TextView view, String text, int lines, int width, float lineSpacingMultiplier) {
        if (TextUtils.isEmpty(text) || width <= 0) {
            return text;
        }
        StaticLayout layout = newLayout(view, text, width, 1f + lineSpacingMultiplier);
        if (layout.getLineCount() <= lines) {
            return text;
        }
        int end = layout.getLineEnd(lines - 1);
        return text.substring(0, Math.max(0, end - 4));
    }

    private static StaticLayout newLayout(TextView view, String text, int width, float spacingMult) {
        TextPaint paint = view.getPaint();
        return new StaticLayout(text, paint, width, Layout.Alignment.ALIGN_NORMAL, spacingMult, 0f, false);
    }
}
