/*
 * Draws a waveform bitmap at its natural size, clipped to a rounded rectangle, then paints
 * maskPaint over a strip from the left edge to the attached HorizontalScrollView's scroll offset.
 * setWaveBitmap stores the bitmap and, only when its dimensions change, rebuilds the clip path,
 * the mask height and the view's layout width. The scroll view must be set before a bitmap is
 * drawn, since onDraw reads its scroll position.
 */
package com.qihoo.qme.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.graphics.Path;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.RelativeLayout;

import androidx.annotation.Nullable;

import com.media.editor.Course.ViewUtil;

public class WaveView extends View {

    private HorizontalScrollView scrollView;
    private int bitmapWidth,bitmapHeight;
    /**
     * Clip outline; empty until a bitmap with new dimensions arrives, then rebuilt on each size
     * change.
     */
    private Path path_here=new Path();
    /**
     * Turns on antialiasing and bitmap filtering for the clipped drawing.
     */
    private PaintFlagsDrawFilter mPaintFlagsDrawFilter=new PaintFlagsDrawFilter(0, Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
    private Bitmap waveBitmap;
    /**
     * Corner radius in pixels for the clip path.
     */
    private int round;
    private Paint maskPaint = new Paint();
    private Rect maskRect = new Rect();

    public WaveView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        // Value from ViewUtil.dip2px for 4.0F, used as the corner radius.
        round = ViewUtil.dip2px(context,4.0F);
        maskPaint.setColor(0x4C05D1FA);
        maskRect.left = 0;
        maskRect.top = 0;
        // getHeight is read at construction; setWaveBitmap later sets bottom to the bitmap height.
        maskRect.bottom = getHeight();
    }

    public Bitmap getWaveBitmap() {
        return waveBitmap;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if(waveBitmap != null) {
            // save and restore keep the draw filter and clip from persisting on the canvas.
            canvas.save();
            canvas.setDrawFilter(mPaintFlagsDrawFilter);
            canvas.clipPath(path_here);
            canvas.drawBitmap(waveBitmap, 0, 0, null);
            // Mask width tracks the scroll view's horizontal offset, so the masked strip widens as
            // scrollX grows.
            maskRect.right = scrollView.getScrollX();
            canvas.drawRect(maskRect, maskPaint);
            canvas.restore();
        }
    }

    public void setHorizontalScrollView(HorizontalScrollView scrollView) {
        this.scrollView = scrollView;
    }

    public void setWaveBitmap(Bitmap waveBitmap) {
        this.waveBitmap = waveBitmap;
        // A bitmap of equal size is only stored, and null makes onDraw draw nothing; geometry is
        // rebuilt on a size change only.
        if(waveBitmap != null && (bitmapWidth != waveBitmap.getWidth() || bitmapHeight != waveBitmap.getHeight())) {
            bitmapWidth = waveBitmap.getWidth();
            bitmapHeight = waveBitmap.getHeight();
            maskRect.bottom = bitmapHeight;
            path_here = new Path();
            path_here.addRoundRect(0, 0, waveBitmap.getWidth(), waveBitmap.getHeight(), round, round, Path.Direction.CW);
            // The parent must supply RelativeLayout.LayoutParams or this cast throws
            // ClassCastException; only the width is changed.
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) getLayoutParams();
            params.width = bitmapWidth;
            setLayoutParams(params);
            requestLayout();
            invalidate();
        }
    }
}
