/*
 * An editable text view drawn over a horizontally stretchable background image. splitBitmap must
 * be called first: it cuts the source into a fixed left part, a fixed right part and a middle
 * slice, and builds a repeating shader from the slice. onDraw draws the left part at the origin
 * and fills the gap with the tiled slice. It then draws the right part flush with the view's right
 * edge, and the text is drawn last on top. Before splitBitmap, onDraw returns before super.onDraw,
 * so not even the text appears.
 */
package com.media.editor.material.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.util.Log;

import androidx.appcompat.widget.AppCompatEditText;

public class RepeaTextView extends AppCompatEditText {
    private final String TAG = "RepeaTextView";
    Paint bgPaint = new Paint();
    Bitmap startBitmap;
    Bitmap endBitmap;
    Bitmap tileBitmap;
    int bitmapHeight;
    /**
     * 可重复绘制图片的区域
     */
    RectF repeatRect = new RectF();
    Paint repeatPaint = new Paint();
    int startX;
    int endX;
    int tileWidth;
    int tileHeight;
    int paddingRight;

    public RepeaTextView(Context context) {
        super(context, null);
        startBitmap = null;
        endBitmap = null;
        tileBitmap = null;
    }

    public RepeaTextView(Context context, AttributeSet attrs) {
        super(context, attrs, 0);
        startBitmap = null;
        endBitmap = null;
        tileBitmap = null;
    }

    public RepeaTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        startBitmap = null;
        endBitmap = null;
        tileBitmap = null;
        init(context);

    }

    public void init(Context context) {
    }

    /**
     * Needs 0 < xStart < xEnd < bitmap width, because createBitmap rejects zero or negative
     * widths. A 100 px image split at 20 and 80 gives parts 20, 60 and 20 px wide, and
     * paddingRight 20.
     */
    public void splitBitmap(Bitmap bitmap, int xStart, int xEnd) {
        bitmapHeight = bitmap.getHeight();
        startX = xStart;
        endX = xEnd;
        startBitmap = Bitmap.createBitmap(bitmap, 0, 0, xStart, bitmap.getHeight(), null, true);
        endBitmap = Bitmap.createBitmap(bitmap, xEnd, 0, bitmap.getWidth() - xEnd, bitmap.getHeight(), null, true);
        tileBitmap = Bitmap.createBitmap(bitmap, xStart, 0, xEnd - xStart, bitmap.getHeight(), null, true);
        paddingRight = bitmap.getWidth() - xEnd;

        // Repeating lets the 60 px slice fill any gap width; the fill rectangle is only as tall as
        // the bitmap.
        BitmapShader shader = new BitmapShader(tileBitmap, Shader.TileMode.REPEAT, Shader.TileMode.REPEAT);
        tileWidth = tileBitmap.getWidth();
        tileHeight = tileBitmap.getHeight();

        repeatPaint.setColor(Color.RED);
        repeatPaint.setShader(shader);
        repeatPaint.setAntiAlias(true);

        bgPaint.setColor(Color.RED);
    }


    @Override
    protected void onDraw(Canvas canvas) {

        Log.d(TAG, " startBmp: " + startBitmap + " endBmp: " + endBitmap);
        if (startBitmap == null) return;

        canvas.drawBitmap(startBitmap, 0, 0, null);
        // The fill spans from the end of the left part to the start of the right part, so a wider
        // view just repeats the slice more; the shader tiles from the canvas origin, not from
        // startX.
        repeatRect.set(startX, 0, getWidth() - paddingRight, bitmapHeight);
        canvas.drawRect(repeatRect, repeatPaint);
        canvas.drawBitmap(endBitmap, getWidth() - paddingRight, 0, null);
        // The text is drawn after the background pieces so it sits above them.
        super.onDraw(canvas);
    }
}
