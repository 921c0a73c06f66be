/*
 * Draws a progress sticker's item texts into one strip bitmap of the given width, giving each item
 * a slice proportional to its share of the editor's total duration. Each text is laid out to fit
 * its slice in at most two lines with an ellipsis, and the strip is as tall as the tallest layout.
 * A thin translucent white bar separates neighbouring slices. The height is written back to the
 * sticker, and null is returned when the width or the tallest layout height is zero.
 */
package com.media.editor.video.util;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.os.Build;
import android.text.Layout;
import android.text.SpannableStringBuilder;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.text.TextUtils;

import com.media.editor.Course.CourseLogger;
import com.media.editor.MediaApplication;
import com.media.editor.uiInterface.editor_context;
import com.media.editor.util.DensityUtil;
import com.media.editor.video.data.ProgressSticker;

import java.util.ArrayList;
import java.util.List;

public class ViewToImageUtils {
    public static Bitmap getLayoutView(ProgressSticker progressSticker,int width) {
        TextPaint textPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG | Paint.DITHER_FLAG);
        textPaint.setAntiAlias(true);
        textPaint.setDither(true);
        textPaint.setDither(true);
        textPaint.setTextSize(DensityUtil.dip2px(MediaApplication.getContext(),progressSticker.getRealTextSize()));
        int color = Color.WHITE;
        try {
            // If textColor can't be parsed, the text stays white.
            color = Color.parseColor(progressSticker.textColor);
        } catch (Exception e) {

        }
        textPaint.setColor(color);
        textPaint.setTypeface(Typeface.DEFAULT);

        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG | Paint.DITHER_FLAG);
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(Color.parseColor("#66ffffff"));

        List<ProgressSticker.Item> mTextList = progressSticker.texts;
        List<StaticLayout> layouts = new ArrayList<StaticLayout>();
        int maxHeight = 0;
        long totalDuration = editor_context.getInstance().getTotalDuration();

        // Items are expected in rising endTime order, with each slice running from the previous
        // item's end to its own.
        for (int i = 0; i < mTextList.size(); i++) {
            int diffDp = DensityUtil.dip2px(MediaApplication.getContext(), 1.5f);
            int width1;
            if (i == 0) {
                // Slice width minus the separator gap. With width 1000, total 10000 and ends at
                // 4000 and 10000, the slices are 400 and 600 pixels, less 1.5dp for the first and
                // 3dp for each later one.
                width1 = (int) (width * mTextList.get(i).endTime / totalDuration) - diffDp;

            } else {
                width1 = (int) (width * (mTextList.get(i).endTime - mTextList.get(i - 1).endTime) / totalDuration) - 2*diffDp;
            }
            // Segments too narrow for their gap get a null layout, so later layouts keep their
            // item index.
            if (width1 > 0) {
                StaticLayout layout = null;
                if (Build.VERSION.SDK_INT >= 23) {
                    layout = StaticLayout.Builder.obtain(mTextList.get(i).text, 0,
                            mTextList.get(i).text.length(), textPaint, width1)
                            .setAlignment(Layout.Alignment.ALIGN_CENTER)
                            .setMaxLines(2)
                            .setEllipsize(TextUtils.TruncateAt.END)
                            .build();
                } else {
                    // 低版本手动截断为两行并加省略号
                    layout = new StaticLayout(mTextList.get(i).text, textPaint,
                            width1, Layout.Alignment.ALIGN_CENTER, 1f, 0.0f, true);
                    // getLineEnd(1) is the end of the second line. The text is cut two characters
                    // before it, an ellipsis is appended, and the result is laid out again.
                    if (layout.getLineCount() > 1) {
                        int lineEnd = layout.getLineEnd(1);
                        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(mTextList.get(i).text.subSequence(0, lineEnd - 2) + "…");

                        layout = new StaticLayout(spannableStringBuilder, textPaint,
                                width1, Layout.Alignment.ALIGN_CENTER, 1f, 0.0f, true);
                    }
                }

                maxHeight = Math.max(maxHeight, layout.getHeight());
                layouts.add(layout);
            } else {
                layouts.add(null);
            }

        }
        // maxHeight stays 0 when every slice was too narrow or produced no height, and then no
        // bitmap is made.
        if(width > 0 && maxHeight > 0) {
            CourseLogger.logException("tag100","bitWidth-width->" + width + " height->" + maxHeight, new Exception());
            Bitmap bitmap = Bitmap.createBitmap(width, maxHeight, Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(bitmap);
            int diffHeight = DensityUtil.dip2px(MediaApplication.getContext(),progressSticker.getProgressSize());
            for (int i = 0; i < layouts.size(); i++) {
                StaticLayout layout = layouts.get(i);
                if (layout == null) {
                    continue;
                }
                int diffDp = DensityUtil.dip2px(MediaApplication.getContext(), 0.75f);
                int left = 0;
                if (i > 0) {
                    // Text starts 0.75dp to the right of the slice boundary; the first slice
                    // starts 0.75dp from the left edge.
                    left = (int) (diffDp + (width * mTextList.get(i - 1).endTime / totalDuration));
                } else {
                    left = diffDp;
                }
                canvas.save();
                if (i > 0) {
                    // The separator spans 0.75dp either side of left, which puts it from the
                    // boundary to 1.5dp past it. It is centred vertically with the sticker's
                    // progress height.
                    canvas.drawRect(left - diffDp, (maxHeight - diffHeight)/2,
                            left + diffDp, (maxHeight + diffHeight)/2,paint);
                }
                // Each layout is centred vertically in the strip, and save and restore undo the
                // translation before the next item.
                canvas.translate(left, (maxHeight - layout.getHeight()) / 2);
                layout.draw(canvas);
                canvas.restore();
            }
            progressSticker.setTextHeight(maxHeight);
            return bitmap;
        }else {
            return null;
        }
    }
}
