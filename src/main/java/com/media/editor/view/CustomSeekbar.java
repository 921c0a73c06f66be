/*
 * Draws a row of labeled stops as a horizontal slider and lets the user drag a thumb between them.
 * onMeasure fixes the height at 70dp, takes 20dp of padding from each side and splits the rest
 * into stepWidth. Both updateSelection and onDraw use stepWidth to map between x positions and
 * stop indexes. A touch move goes through updateSelection, which rounds to the nearest stop and
 * invalidates; then both listeners receive the result. Labels must be set before the view is
 * measured, and setSelection or setSpeedState move the thumb from code.
 */
package com.media.editor.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

import com.media.editor.R;
import com.media.editor.util.DensityUtil;
import com.media.editor.util.ResourceUtil;

import java.util.ArrayList;
import java.util.List;

public class CustomSeekbar extends View {

    private float scale;
    private final String TAG = "CustomSeekbar";
    private int mId;
    private int downX = 0;
    private int downY = 0;
    private int upX = 0;
    private int upY = 0;
    private int moveX = 0;
    private int moveY = 0;
    /**
     * Pixel distance between neighbouring stops; it is 0 until onMeasure runs, and updateSelection
     * divides by it.
     */
    private int stepWidth = 0;

    private Paint linePaint;

    private Canvas bitmapCanvas;
    private Bitmap bitmap;

    private Paint thumbPaint;
    private Bitmap sliderBitmap;

    private Paint textPaint;
    private Bitmap spotBitmap;
    private Bitmap selectedSpotBitmap;

    private int thumbSize;

    private int baseY = 38;

    private int height;
    private int width;

    private int textSize;

    private SeekbarListener listener;
    /**
     * onDraw adds baseY to this again, so labels sit about thumbSize + 2sp + half a text size from
     * the top, just under the thumb.
     */
    private int textY = 60;

    private int paddingLeft = 0;
    private int paddingRight = 0;
    /**
     * Stop whose label gets recommendText drawn beneath it; -1 matches no stop.
     */
    private int highlightIndex = 0;

    private String recommendText = ResourceUtil.getStringResource(R.string.recommend1);
    private String betaText = "(Beta)";

    public CustomSeekbar(Context context) {
        this(context, null, 0);
        selectedIndex = 2;
    }

    public CustomSeekbar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CustomSeekbar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        // Field initializers run before this body, so this 0 overrides the initializer value of 2.
        // The one-argument constructor sets 2 again after this body runs.
        selectedIndex = 0;

        // onDraw copies this 900x900 ARGB bitmap to the view origin before it draws the track.
        bitmap = Bitmap.createBitmap(900, 900, Bitmap.Config.ARGB_8888);
        bitmapCanvas = new Canvas();
        bitmapCanvas.setBitmap(bitmap);

        sliderBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.videoedit_common_slider_control);
        spotBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.spot);
        // Both spot bitmaps decode the same drawable, and onDraw centers every spot using
        // selectedSpotBitmap's width.
        selectedSpotBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.spot);
        thumbSize = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 32, getResources().getDisplayMetrics());
        baseY = thumbSize / 2;

        textSize = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 11, getResources().getDisplayMetrics());
        textY = baseY + (int) (TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 2, getResources().getDisplayMetrics()) + textSize / 2);

        // Init paint
        linePaint = new Paint(Paint.DITHER_FLAG);
        linePaint.setAntiAlias(true);
        linePaint.setStrokeWidth(3.0f);

        textPaint = new Paint(Paint.DITHER_FLAG);
        textPaint.setAntiAlias(true);
        textPaint.setTextSize(textSize);
        textPaint.setColor(0x66ffffff);

        thumbPaint = new Paint(Paint.DITHER_FLAG);
        thumbPaint.setAntiAlias(true);
    }

    /**
     * colors[0] paints the segments up to the selected stop; colors[1] paints the full background
     * track.
     */
    private String colors[] = new String[]{"#fa323c", "#3f3f45"};

    private List<String> labels = new ArrayList<>();

    /**
     * Fraction of a step, in percent, past selectedIndex toward the next stop. Touch input always
     * leaves it 0, so only setSelection can make it positive.
     */
    private int offsetPercent = -1;
    private int selectedIndex = 2;

    /**
     * Maps a touch x to the nearest stop, with x measured from the track start. Left of the track
     * gives stop 0, and at or past the track width gives the last stop. Otherwise x / stepWidth is
     * the stop to the left, and the remainder in percent decides rounding. With stepWidth 240, x
     * 370 gives stop 1 at 54%, which rounds up to stop 2; x 300 gives 25% and stays at stop 1.
     */
    private void updateSelection(int moveX, int moveY, boolean isDown) {
        int x = moveX - paddingLeft;
        if (x <= 0) {
            selectedIndex = 0;
            offsetPercent = 0;
        } else if (x >= width) {
            selectedIndex = labels.size() - 1;
            offsetPercent = 0;
        } else {
            selectedIndex = x / stepWidth;
            offsetPercent = (x % stepWidth) * 100 / stepWidth;
            if (offsetPercent > 0 && offsetPercent < 50) {
                offsetPercent = 0;
            } else if (offsetPercent >= 50 && offsetPercent < 100) {
                selectedIndex++;
                offsetPercent = 0;
            }
        }
        // Catches the -1 that the far-right branch yields when labels is empty.
        if (selectedIndex < 0) {
            selectedIndex = 0;
            offsetPercent = 0;
        }
        invalidate();
    }

    public void setListener(int id, SeekbarListener listener) {
        this.mId = id;
        this.listener = listener;
    }

    private int secondaryIndex = -1;

    /**
     * Stores the list by reference, with the stops that get the recommend and beta captions. It
     * neither invalidates nor remeasures, so stepWidth keeps the old label count until the next
     * layout pass.
     */
    public void setLabels(List<String> paramsLabels, int index, int secondaryIndex) {
        labels = paramsLabels;
        highlightIndex = index;
        this.secondaryIndex = secondaryIndex;
    }

    /**
     * No range check is made: an index past the last label puts the thumb beyond the track, and a
     * positive percent draws a partial red segment that far toward the next stop.
     */
    public void setSelection(int index, int percent) {
        selectedIndex = index;
        this.offsetPercent = percent;
        invalidate();
    }

    private SeekbarResponseListener responseListener;

    /** Labels with no recommended or beta stop. */
    public void setLabels(List<String> paramsLabels) {
        setLabels(paramsLabels, -1, -1);
    }

    /**
     * Speed bars: selects the stop at index, scale percent on toward the next one. The speed and
     * duration the caller computed are not drawn.
     */
    public void setSpeedState(double speed, long duration, int index, int scale) {
        setSelection(index, scale);
    }

    /** Told the selected stop on every drag, like the id listener. */
    public void setResponseOnTouch(SeekbarResponseListener listener) {
        responseListener = listener;
    }

    /**
     * Paints in layers, back to front: the offscreen bitmap, the grey track, then for each stop
     * its red segment, spot, label and caption, and last the thumb.
     */
    @Override protected void onDraw(Canvas canvas) {
        float offset;
        int off;
        super.onDraw(canvas);

        // Update paint style
        linePaint.setColor(Color.WHITE);
        linePaint.setStyle(Paint.Style.FILL);
        // With alpha 0 this rectangle leaves the canvas unchanged; alpha goes back to 255 before
        // the track is drawn.
        linePaint.setAlpha(0);
        canvas.drawRect(0, 0, getMeasuredWidth(), getMeasuredHeight(), linePaint);
        canvas.drawBitmap(bitmap, 0, 0, null);

        linePaint.setAlpha(255);
        linePaint.setColor(Color.parseColor(colors[1]));
        int strokeWidth = DensityUtil.dip2px(getContext(), 2);
        linePaint.setStrokeWidth(strokeWidth);
        offset = paddingLeft;
        float y = baseY;

        canvas.drawLine(offset, y, offset + stepWidth * (labels.size() - 1), y, linePaint);
        // off converts the percent into pixels past the selected stop; for example, 40% of a 240px
        // step is 96px.
        if (offsetPercent > 0) {
            off = offsetPercent * stepWidth / 100;
        } else {
            off = 0;
        }
        for (int i = 0; i < labels.size(); i++) {
            // Each stop before the selection gets a red segment from its spot's right edge to the
            // next spot's left edge. startX minus the full spot width equals the stop minus half a
            // spot, so the spot is centered on the stop.
            if (i < selectedIndex) {
                linePaint.setColor(Color.parseColor(colors[0]));
                int startX = paddingLeft + stepWidth * i + selectedSpotBitmap.getWidth() / 2;
                canvas.drawLine(startX, y, startX + stepWidth - selectedSpotBitmap.getWidth(), y, linePaint);
                canvas.drawBitmap(selectedSpotBitmap, startX - selectedSpotBitmap.getWidth(), baseY - selectedSpotBitmap.getHeight() / 2, linePaint);
            } else if (i == selectedIndex) {
                // The partial segment ends half a thumb width short of the offset point.
                if (off > 0) {
                    linePaint.setColor(Color.parseColor(colors[0]));
                    canvas.drawLine(paddingLeft + stepWidth * i + selectedSpotBitmap.getWidth() / 2, y, paddingLeft + stepWidth * i + off - sliderBitmap.getWidth() / 2, y, linePaint);
                }
                linePaint.setAlpha(255);
                canvas.drawBitmap(spotBitmap, paddingLeft + stepWidth * i - selectedSpotBitmap.getWidth() / 2, baseY - spotBitmap.getHeight() / 2, linePaint);
            } else {
                linePaint.setAlpha(255);
                canvas.drawBitmap(spotBitmap, paddingLeft + stepWidth * i - selectedSpotBitmap.getWidth() / 2, baseY - spotBitmap.getHeight() / 2, linePaint);
            }
            // The first label starts at its stop, the last ends at its stop because it is shifted
            // left by its full width, and the middle labels are centered.
            float dx = textPaint.measureText(labels.get(i));
            if (i == 0) {
                dx = 0;
            } else if (i == labels.size() - 1) {
            } else {
                dx /= 2;
            }
            canvas.drawText(labels.get(i), paddingLeft + stepWidth * i - dx, textY + baseY, textPaint);
            // The caption goes one and a half text sizes below the label. If highlightIndex and
            // secondaryIndex name the same stop, only the recommend text is drawn.
            if (i == highlightIndex) {
                dx = textPaint.measureText(recommendText);
                if (i == 0) {
                    dx = 0;
                } else if (i == labels.size() - 1) {
                } else {
                    dx /= 2;
                }
                canvas.drawText(recommendText, paddingLeft + stepWidth * i - dx, textY + baseY + textSize + textSize / 2, textPaint);
            } else if (i == secondaryIndex) {
                dx = textPaint.measureText(betaText);
                if (i == 0) {
                    dx = 0;
                } else if (i == labels.size() - 1) {
                } else {
                    dx /= 2;
                }
                canvas.drawText(betaText, paddingLeft + stepWidth * i - dx, textY + baseY + textSize + textSize / 2, textPaint);
            }
        }

        Rect rectF;
        // Both names refer to the field, so y is 0 and the thumb's top is the view's top. Because
        // baseY is half of thumbSize, the thumb is centered on the track.
        y = (baseY - this.baseY);

        int currentIndex = selectedIndex;
        // The thumb sits on the selected stop only; offsetPercent extends the red segment but
        // never moves the thumb.
        int left = paddingLeft + currentIndex * stepWidth - thumbSize / 2;
        int top = (int) y;
        int right = left + thumbSize;
        int bottom = top + thumbSize;
        rectF = new Rect(left, top, right, bottom);
        canvas.drawBitmap(sliderBitmap, null, rectF, thumbPaint);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        width = MeasureSpec.getSize(widthMeasureSpec);

        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);

        // Calculate scale
        scale = Math.max((float) (width / Full_Scale_Width), (float) (heightSize / Full_Scale_Height));

        paddingLeft = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 20, getResources().getDisplayMetrics());
        paddingRight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 20, getResources().getDisplayMetrics());

        // Calculate height
        height = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 70, getResources().getDisplayMetrics());

        // The full width and a fixed 70dp height are reported first; the padding is subtracted
        // afterwards, so width then holds only the track length.
        setMeasuredDimension(width, height);

        width -= paddingLeft + paddingRight;
        // Needs at least two labels, because a single label divides by zero. For example, 1080px
        // at density 3 leaves 960px, and five labels give stepWidth 240.
        stepWidth = width / (labels.size() - 1);
    }

    private static final int Full_Scale_Width = 1080, Full_Scale_Height = 1920;

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Returns true for every event so the view keeps receiving the rest of the gesture. Each
        // handled action decodes the slider drawable into sliderBitmap again.
        super.onTouchEvent(event);

        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN: {
                sliderBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.videoedit_common_slider_control);
                downX = (int) event.getX();
                downY = (int) event.getY();
                pressed = true;
                break;
            }
            case MotionEvent.ACTION_UP: {
                sliderBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.videoedit_common_slider_control);
                upX = (int) event.getX();
                upY = (int) event.getY();
                break;
            }
            // Only moves change the selection, so a tap without movement leaves it as it was.
            // After the update, the id listener gets the index and offset, and the response
            // listener gets the index.
            case MotionEvent.ACTION_MOVE: {
                sliderBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.videoedit_common_slider_control);
                moveX = (int) event.getX();
                moveY = (int) event.getY();
                updateSelection(moveX, moveY, pressed);
                if (listener != null) {
                    listener.onSelectionChanged(mId, selectedIndex, offsetPercent);
                }
                if (responseListener != null) {
                    responseListener.onSeekbarSpeedChanged(selectedIndex);
                }
                pressed = false;
                break;
            }
        }

        return true;
    }

    private boolean pressed = false;
}
