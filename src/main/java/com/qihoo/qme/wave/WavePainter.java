/*
 * WavePainter turns audio level bytes or doubles into filled Android Paths and can render them
 * into a cached bitmap. Byte data holds top-half samples followed by bottom-half samples of equal
 * count, each read as an unsigned 0..255 level. Each level is scaled to half the height above or
 * below a centre line. drawRealAndStoreX records every sample's x position in an int table, which
 * drawRealByWidthScaled later reads to redraw only a visible window. drawWaveBytes and
 * drawWaveDoubles share the instance paths, bitmap and canvas, which they replace whenever the
 * target width changes or the data is empty.
 */
package com.qihoo.qme.wave;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.Rect;
import android.graphics.RectF;

import com.media.editor.Course.CourseLogger;

public class WavePainter {

    /**
     * These instance paths are rebuilt on every drawWaveBytes or drawWaveDoubles call; the other
     * drawing methods fill paths supplied by the caller instead.
     */
    private Path topPath = new Path();
    private Path bottomPath = new Path();
    private Paint colorPaint = new Paint();
    private Rect bounds = new Rect();

    private Paint wavePaint = new Paint();
    /**
     * The cached bitmap is reused between calls while its width still matches; canvas always wraps
     * the current bitmap and is recreated with it.
     */
    private Bitmap bitmap;
    /**
     * The filter clears no flags and adds anti-aliasing and bitmap filtering to every path drawn
     * on the cached canvas.
     */
    private PaintFlagsDrawFilter mPaintFlagsDrawFilter =
            new PaintFlagsDrawFilter(0, Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
    private Canvas canvas;
    private   int waveColor = 0xFF2DA67A;                      //画笔颜色
    private   int paintColor = Color.rgb(66, 138, 174);//画笔颜色
    private   int backgroundColor = 0x14FFFFFF;                 //背景颜色



    protected WavePainter() {
    }

    /**
     * The theme argument is not stored, so this constructor leaves every field at its initializer,
     * just like the no-argument one.
     */
    public WavePainter(int theme) {

    }

    /**
     * Wave data holds the top half samples first, followed by the bottom half samples.
     *
     * @param waveData  波形质点数组
     * @param x_scale   显示缩放,每个点需要占用多少像素
     * @param out_wit   显示条的总宽度
     * @param startX    播放进度
     */
    public static void drawRealByWidth(byte[] waveData, Path topPath, Path bottomPath, float height, float x_scale, int out_wit, int startX) {

        // A negative scroll position is treated as the start of the data.
        if (startX < 0) {
            startX = 0;
        }

        CourseLogger.i("wavelog", "WavePainter-drawRealByWidth" + "-startX->" + startX + "-width->" + out_wit);
        CourseLogger.i("wavelog", "WavePainter-drawReal-01-time->" + System.currentTimeMillis());

        // On null data the method returns before touching the paths, so they keep whatever shape
        // they held before.
        if (waveData == null) {
            return;
        }

        float mid_y = height / 2;
        int mid_waveData = waveData.length / 2;

        // The top shape starts and ends one pixel below the centre while the bottom shape uses the
        // centre itself, so the two filled shapes overlap by one pixel.
        topPath.reset();
        topPath.moveTo(0, mid_y + 1);

        bottomPath.reset();
        bottomPath.moveTo(0, mid_y);

        int x = 0;

        // The first visible sample is the scroll offset divided by pixels per sample; with x_scale
        // 2 and startX 100, drawing starts at sample 50.
        int mStartSample = (int) (startX / (x_scale));
        int endX = startX + out_wit;
        float start_zero = 0;
        for (int i = mStartSample, j = mStartSample + mid_waveData; i < mid_waveData; i++, j++) {
            // x is measured from the start of the visible window, so sample 50 in that example
            // lands at x = 2, not at 102.
            x = (int) ((i - mStartSample + 1) * x_scale);
            byte topbyte = waveData[i];
            byte bottombyte = waveData[j];
            // start_zero ends up as the index of the last non-silent sample and is used only in
            // the log line.
            if(topbyte !=0 || bottombyte !=0)
            {
                start_zero = i;
            }
            // Masking with 0xff reads the byte as unsigned: byte -1 becomes 255 and maps to 1.0
            // (full half-height), and 64 maps to about 0.25.
            float topYNum = ((float) (topbyte & 0xff)) / 255f;
            float bottomYNum = ((float) (bottombyte & 0xff)) / 255f;

            float y_top = mid_y - (topYNum * (mid_y));
            float y_bottom = mid_y + (bottomYNum * (mid_y));
            topPath.lineTo(x, y_top);
            bottomPath.lineTo(x, y_bottom);
            // The point past endX is still added before stopping, so the shape extends slightly
            // beyond the window instead of ending short of it.
            if(x>endX)
            {
                break;
            }
        }
        CourseLogger.i("wavelog", "WavePainter-draw-x->" + x + "-halp_waveData->" + mid_waveData + "-start_zero->" + start_zero);
        // Both shapes are closed back to the baseline one pixel past the last point, so they fill
        // down or up to the centre line.
        x++;
        topPath.lineTo(x, mid_y + 1);
        topPath.close();
        bottomPath.lineTo(x, mid_y);
        bottomPath.close();
        CourseLogger.i("wavelog", "WavePainter-drawReal-last-time->" + System.currentTimeMillis());
    }



    /**
     * Draws only the visible part of the wave using x positions precomputed by drawRealAndStoreX,
     * where allPixNum is the total pixel width of the whole wave and preY scales the amplitude.
     */
    public static void drawRealByWidthScaled(byte[] waveData, int[] xScaledTime, Path topPath, Path bottomPath, float height, float x_scale, int out_wit, int startX, float allPixNum,float preY) {

        if (startX < 0) {
            startX = 0;
        }
        CourseLogger.i("wavelog", "WavePainter-drawRealByWidth-01-time->" + System.currentTimeMillis());
        CourseLogger.i("wavelog", "WavePainter-drawRealByWidth" + "-startX->" + startX + "-width->" + out_wit);

        if (waveData == null || xScaledTime == null) {
            return;
        }

        float mid_y = height / 2;
        int mid_waveData = waveData.length / 2;
        // Three extra pixels are allowed past the visible width before the loop stops.
        int endX = startX + out_wit+3;
        // The start sample is the scroll fraction times the sample count, minus one for a point
        // just left of the window; startX 500 of allPixNum 1000 with 1000 samples per half gives
        // 499.
        int mStartSample = (int) (startX / (allPixNum)*(waveData.length/2)) - 1;
        if (mStartSample<0) {
            mStartSample = 0;
        }
        float start_zero = 0;
        int j = mStartSample + mid_waveData;
        int i = mStartSample;
        int x=0;
        for (; i <mid_waveData ; i++, j++) {
            // xScaledTime must hold at least mid_waveData entries; x comes from the table, so the
            // shapes sit at absolute positions rather than starting at 0.
            x = xScaledTime[i];

            // The paths start at the x position of the first visible sample
            if(i==mStartSample)
            {
                // The paths are reset only here, so if the start sample is already past the data
                // the loop never runs and the old path contents receive only the closing lines.
                topPath.reset();
                topPath.moveTo(x, mid_y + 1);
                bottomPath.reset();
                bottomPath.moveTo(x, mid_y);
            }
            byte topbyte = waveData[i];
            byte bottombyte = waveData[j];
            if(topbyte !=0 || bottombyte !=0)
            {
                start_zero = i;
            }
            float topYNum = ((float) (topbyte & 0xff)) / 255f;
            float bottomYNum = ((float) (bottombyte & 0xff)) / 255f;

            // preY scales amplitude: with preY 0.5 a full-level sample reaches only a quarter of
            // the height from the centre.
            float y_top = mid_y - (topYNum * (mid_y)*preY);
            float y_bottom = mid_y + (bottomYNum * (mid_y)*preY);
            topPath.lineTo(x, y_top);
            bottomPath.lineTo(x, y_bottom);
            if(x>endX)
            {
                break;
            }
        }
        CourseLogger.i("wavelog", "WavePainter-drawRealByWidth-x->" + x + "-halp_waveData->" + mid_waveData + "-start_zero->" + start_zero + "-endX->" + endX);
        // After the loop x is the last table value, and the shapes close one pixel to its right.
        x++;
        topPath.lineTo(x, mid_y + 1);
        topPath.close();
        bottomPath.lineTo(x, mid_y);
        bottomPath.close();
        CourseLogger.i("wavelog", "WavePainter-drawRealByWidth-last-time->" + System.currentTimeMillis());
    }

    /**
     * The wave is rendered into the cached bitmap rather than the passed canvas, and the bitmap is
     * returned for the caller to draw.
     */
    public Bitmap drawWaveBytes(Canvas canvas, byte[] bytes, RectF rect, final int speed) {
        if (bytes != null) {
            CourseLogger.i("wavelog", "WavePainter-draw-waveData.length->" + bytes.length);
        }
        int w = (int) rect.width(), h = (int) rect.height();
        boolean bitmapNeedsUpdate;
        boolean zeroData = (bytes == null || bytes.length == 0);
        if (bytes != null && bytes.length != 0) {
            // The bitmap is never wider than the byte count, so 300 bytes in a 500-pixel rect give
            // a 300-pixel bitmap.
            w = Math.min(bytes.length, w);
        }
        // Empty data always forces a new bitmap, so the caller gets a blank background bitmap
        // rather than the previous wave.
        if (bitmap == null || bitmap.getWidth() != w || zeroData) {
            bitmapNeedsUpdate = true;
        } else {
            bitmapNeedsUpdate = false;
        }

        if (bitmapNeedsUpdate) {
            // Bitmap.createBitmap throws IllegalArgumentException for a zero width or height, so
            // rect must be at least one pixel each way.
            bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
            this.canvas = new Canvas(bitmap);
            bounds.set(0, 0, (int) rect.width(), (int) rect.height());
            wavePaint.setColor(waveColor);
            colorPaint.setColor(paintColor);
            this.canvas.drawColor(backgroundColor);
        }

        if (zeroData) {
            return bitmap;
        }

        // draw waveData
        final int half = bytes.length / 2;
        final int width = half == 0 ? 0 : w / half;
        final int mid_y = h / 2;

        topPath.reset();
        topPath.moveTo(0, mid_y + 1);

        bottomPath.reset();
        bottomPath.moveTo(0, mid_y);
        float x = 0;
        float start_zero = 0;
        for (int i = 0, j = half; i < half; i++, j++) {
            // Samples are spread evenly over the bitmap width: with 4 samples per half and w 100,
            // x runs 0, 25, 50, 75.
            x = (float) i / half * w;
            byte topbyte = bytes[i];
            byte bottombyte = bytes[j];
            if(topbyte !=0 || bottombyte !=0)
            {
                start_zero = i;
            }
            float topYNum = ((float) (topbyte & 0xff)) / 255f;
            float bottomYNum = ((float) (bottombyte & 0xff)) / 255f;

            float y_top = mid_y - (topYNum * (mid_y));
            float y_bottom = mid_y + (bottomYNum * (mid_y));
            topPath.lineTo(x, y_top);
            bottomPath.lineTo(x, y_bottom);
        }
        CourseLogger.i("wavelog", "WavePainter-draw-x->" + x + "-w->" + w + "-start_zero->" + start_zero);
        x++;
        topPath.lineTo(x, mid_y + 1);
        topPath.close();
        bottomPath.lineTo(x, mid_y);
        bottomPath.close();

        // CLEAR resets every pixel to transparent first, so the background fill starts from an
        // empty surface rather than from the previous frame.
        this.canvas.drawColor(0, PorterDuff.Mode.CLEAR);
        this.canvas.drawColor(backgroundColor);
        this.canvas.save();
        this.canvas.setDrawFilter(mPaintFlagsDrawFilter);
        this.canvas.drawPath(topPath, wavePaint);
        this.canvas.drawPath(bottomPath, wavePaint);
        this.canvas.restore();

        return bitmap;
    }



    /**
     * Draws a single filled shape rising from the bottom edge, one point per pixel column,
     * sampling the values array at evenly spaced indices.
     */
    public Bitmap drawWaveDoubles(Canvas canvas, double[] values, RectF rect, final int speed) {

        int w = (int) rect.width(), h = (int) rect.height();
        boolean bitmapNeedsUpdate;
        boolean zeroData = (values == null || values.length == 0);
        if (values != null && values.length != 0) {
            w = Math.min(values.length, w);
        }
        if (bitmap == null || bitmap.getWidth() != w || zeroData) {
            bitmapNeedsUpdate = true;
        } else {
            bitmapNeedsUpdate = false;
        }

        if (bitmapNeedsUpdate) {
            bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
            this.canvas = new Canvas(bitmap);
            bounds.set(0, 0, (int) rect.width(), (int) rect.height());
            wavePaint.setColor(waveColor);
            colorPaint.setColor(paintColor);
            this.canvas.drawColor(backgroundColor);
        }

        if (zeroData) {
            return bitmap;
        }

        topPath.reset();
        // The shape starts at the bottom-left corner, so the fill lies below the curve.
        topPath.moveTo(0, h);

        // Heights are scaled to the rect height minus speed, so a value of 1.0 stops speed pixels
        // below the top.
        int unpaintedHeight = (int) rect.height() - speed;
        // Since w never exceeds values.length this is at least 1; with 1000 values and w 400 it is
        // 2.5, so columns 1, 2, 3 read indices 0, 3 (2.5 rounded up), 5.
        float fValuesPerPixel = (float) values.length / (float) w;
        int nPixelIndexEnd = 0;
        float fPixelIndex = 0;
        for (int x = 1; x < w; x++) {
            // Values are expected as fractions of the height; anything above 1.0 would draw above
            // the unpainted margin.
            int value = (int) Math.floor(values[nPixelIndexEnd] * unpaintedHeight);
            topPath.lineTo(x, h - value);

            fPixelIndex += fValuesPerPixel;
            nPixelIndexEnd = Math.min(Math.round(fPixelIndex), values.length);
        }
        // The closing edge goes to the full rect width, which can exceed the bitmap width w.
        topPath.lineTo((int) rect.width(), h);
        topPath.close();

        this.canvas.drawColor(0, PorterDuff.Mode.CLEAR);
        // This fill uses its own fixed colour instead of backgroundColor.
        this.canvas.drawColor(Color.argb(0xff, 0, 0x27, 0x47));
        this.canvas.save();
        this.canvas.setDrawFilter(mPaintFlagsDrawFilter);
        this.canvas.drawPath(topPath, wavePaint);
        this.canvas.restore();

        return bitmap;
    }

    /**
     * Builds full-length shapes for all samples into the caller's paths, advancing x_scale pixels
     * per sample; no instance state is used.
     */
    public void drawReal(byte[] waveData, Path topPath, Path bottomPath, float height, float x_scale) {

        CourseLogger.i("wavelog", "WavePainter-drawReal-01-time->" + System.currentTimeMillis());

        if (waveData == null) {
            return;
        }

        float mid_y = height / 2;
        int mid_waveData = waveData.length / 2;

        topPath.reset();
        topPath.moveTo(0, mid_y + 1);

        bottomPath.reset();
        bottomPath.moveTo(0, mid_y);

        int x = 0;
        float start_zero = 0;
        for (int i = 0, j = mid_waveData; i < mid_waveData; i++, j++) {
            // The compound assignment truncates to int each step, so x_scale 1.5 advances 1, 2, 3
            // rather than 1.5, 3, 4.5.
            x += x_scale;
            byte topbyte = waveData[i];
            byte bottombyte = waveData[j];
            if(topbyte !=0 || bottombyte !=0)
            {
                start_zero = i;
            }
            float topYNum = ((float) (topbyte & 0xff)) / 255f;
            float bottomYNum = ((float) (bottombyte & 0xff)) / 255f;

            float y_top = mid_y - (topYNum * (mid_y));
            float y_bottom = mid_y + (bottomYNum * (mid_y));
            topPath.lineTo(x, y_top);
            bottomPath.lineTo(x, y_bottom);

        }

        CourseLogger.i("wavelog", "WavePainter-draw-x->" + x + "-halp_waveData->" + mid_waveData + "-start_zero->" + start_zero);
        x++;
        topPath.lineTo(x, mid_y + 1);
        topPath.close();

        bottomPath.lineTo(x, mid_y);
        bottomPath.close();
        CourseLogger.i("wavelog", "WavePainter-drawReal-last-time->" + System.currentTimeMillis());
    }

    /**
     * Same drawing as drawReal, but also records each sample's x position so drawRealByWidthScaled
     * can later draw a window of the wave.
     */
    public void drawRealAndStoreX(byte[] waveData, int[] xScaledTime, Path topPath, Path bottomPath, float height, float x_scale) {

        CourseLogger.i("wavelog", "WavePainter-drawReal-01-time->" + System.currentTimeMillis());

        if (waveData == null) {
            return;
        }

        float mid_y = height / 2;
        int mid_waveData = waveData.length / 2;

        topPath.reset();
        topPath.moveTo(0, mid_y + 1);

        bottomPath.reset();
        bottomPath.moveTo(0, mid_y);

        int x = 0;
        float y_top =0;
        float y_bottom=0;
        float start_zero = 0;
        for (int i = 0, j = mid_waveData; i < mid_waveData; i++, j++) {
            x += x_scale;
            byte topbyte = waveData[i];
            byte bottombyte = waveData[j];
            if(topbyte !=0 || bottombyte !=0)
            {
                start_zero = i;
            }
            float topYNum = ((float) (topbyte & 0xFF)) / 255f;
            float bottomYNum = ((float) (bottombyte & 0xFF)) / 255f;

             y_top = mid_y - (topYNum * (mid_y));
             y_bottom = mid_y + (bottomYNum * (mid_y));
            // Remember the x position of each sample for later scaled drawing
            xScaledTime[i]=x;
            // The bottom-half index is recorded as well, so xScaledTime must be at least
            // waveData.length long or this throws ArrayIndexOutOfBoundsException.
            xScaledTime[j]=x;
            topPath.lineTo(x, y_top);
            bottomPath.lineTo(x, y_bottom);

        }

        CourseLogger.i("wavelog", "WavePainter-draw-x->" + x + "-halp_waveData->" + mid_waveData + "-start_zero->" + start_zero);
        x++;
        topPath.lineTo(x, mid_y + 1);
        topPath.close();

        bottomPath.lineTo(x, mid_y);
        bottomPath.close();
        CourseLogger.i("wavelog", "WavePainter-drawReal-last-time->" + System.currentTimeMillis());
    }



    /**
     * Returns null until drawWaveBytes or drawWaveDoubles has run once.
     */
    public Bitmap getBitmap() {
        return bitmap;
    }

}
