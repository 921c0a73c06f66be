/*
 * Draws a circular color-picker cursor over the image the view holds. The cursor is a thick ring
 * in the current ARGB color, thin outline circles, and a crosshair drawn in black or white for
 * contrast. Owning code writes alpha, red, green, blue and centerX/centerY directly, then calls
 * invalidate(), and onDraw reads them on each pass. When both layout dimensions are wrap_content,
 * onMeasure forces a fixed square size.
 */
package com.media.editor.colorpicker;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatImageView;

import common.logger.Logger2;

public class ColorPickerCursorView extends AppCompatImageView {

    private static final String TAG = "ColorPickerCursorView" ;
    private final Context context;
    public static final int LINE_GAP = 10;
    /**
     * -1 in both coordinates means the cursor has not been placed, so the first onDraw puts both
     * at width/2.
     */
    public int centerX = -1;
    public int centerY = -1;
    public int lastX, lastY;


    public int alpha = 255;
    public int red = 138;
    public int green = 43;
    public int blue = 226;

    private final Paint paint;

    public ColorPickerCursorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        paint = new Paint();
        paint.setAntiAlias(true);
        paint.setStyle(Paint.Style.STROKE);

    }

    /**
     * Rounds by adding 0.5 before truncating: at density 2.0, 50 dp gives 100.5, returned as 100.
     */
    public static int dip2px(Context context, float dipValue) {
        float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dipValue * scale + 0.5f);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int width = getWidth();
        int radius = width / 2;

        if (centerX == -1 && centerY == -1) {
            centerX = radius;
            centerY = radius;
        }

        int cursorRadius = dip2px(context, 50);
        int ringWidth = dip2px(context, 10);
        int cursorLength = dip2px(context, 20);

        paint.setARGB(alpha, red, green, blue);
        paint.setStrokeWidth(ringWidth);
        // A stroke is centred on its path, so this radius puts the colored band just outside the
        // inner outline circle drawn below.
        canvas.drawCircle(centerX, centerY, 1 + ringWidth/2 + cursorRadius, paint);


        // Weighted brightness of the ring color picks the crosshair color. The default 138, 43,
        // 226 gives 41.4 + 25.8 + 22.6 = 89.8, which is below 127.5, so the lines are drawn white.
        float luminance = red * 0.3f + green * 0.6f + blue * 0.1f ;
        Logger2.f(TAG, "luminance " + luminance ) ;
        if (luminance < 127.5) {
            paint.setARGB(alpha, 255, 255, 255);
        } else {
            paint.setARGB(alpha, 0, 0, 0);
        }
        paint.setStrokeWidth(2);

        // Each arm runs from LINE_GAP raw pixels out to cursorLength (20 dp) from the center,
        // leaving the center point itself undrawn.
        canvas.drawLine(centerX, centerY + LINE_GAP , centerX, centerY + cursorLength, paint);
        canvas.drawLine(centerX, centerY - LINE_GAP , centerX, centerY - cursorLength, paint);
        canvas.drawLine(centerX + LINE_GAP , centerY, centerX + cursorLength, centerY, paint);
        canvas.drawLine(centerX - LINE_GAP , centerY, centerX - cursorLength, centerY, paint);

        canvas.drawCircle(centerX, centerY, cursorRadius, paint);
        canvas.drawCircle(centerX, centerY, cursorRadius + ringWidth, paint);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec) ;
        int widthSpecSize = View.MeasureSpec.getSize(widthMeasureSpec);
        int heightSpecSize = View.MeasureSpec.getSize(heightMeasureSpec);

        // The 141 dp square is forced only when width and height are both wrap_content; otherwise
        // the size from super.onMeasure stands.
        int wrapCursorSize = dip2px(context, 141);
        if( getLayoutParams().width == ViewGroup.LayoutParams.WRAP_CONTENT
            && getLayoutParams().height == ViewGroup.LayoutParams.WRAP_CONTENT ) {
            setMeasuredDimension(wrapCursorSize, wrapCursorSize);
        }

    }


}
