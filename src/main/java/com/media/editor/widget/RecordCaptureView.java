/*
 * Draws a dashed capture rectangle across the view, with a handle bitmap centred on its top-left
 * corner, and lets the user drag the rectangle up and down inside the view. The rectangle, mRect,
 * is built after the first layout. Its top starts at a stored preference value, and it is also
 * reshaped by the static height callback that RecordSubtitleView invokes. onTouchEvent sorts each
 * gesture into handle, body or outside by where it went down. Body moves shift the rectangle, and
 * releases or horizontal swipes outside it go to CaptureListener. onDraw layers a whole-view
 * border while dragging, then the rectangle, a one-time guide bubble, the handle, and hint text
 * when no subtitle is set.
 */
package com.media.editor.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.NinePatch;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewTreeObserver;

import androidx.annotation.Nullable;

import com.media.editor.R;
import com.media.editor.material.bean.SubtitleBean;
import com.media.editor.record.RecordSubtitleView;
import com.media.editor.util.PreferenceUtil;
import com.media.editor.util.ResourceUtil;

public class RecordCaptureView extends View {
    private Paint paint;
    private Bitmap bitmap;
    private float bitmapWidth;
    float density;
    Rect mRect;
    int touchSlop;
    /**
     * Vertical distance from the last recorded touch point, not from the gesture start, because
     * downY is reset after every processed body move.
     */
    float dragOffsetY;
    float downX, downY;
    /**
     * Zone chosen at ACTION_DOWN and cleared to 0 on ACTION_UP; 0 means no gesture, and a value of
     * ZONE_BODY turns on the focus border and drag mode in onDraw.
     */
    int touchZone;
    int ZONE_BODY = 1, ZONE_HANDLE = 2, ZONE_OUTSIDE = 3;
    int SWIPE_LEFT = 1, SWIPE_RIGHT = 2;
    /**
     * 0 means no swipe; set only while a gesture that began outside the rectangle is moving.
     */
    int swipeDirection;
    public float rectHeight;
    /**
     * Top of the capture rectangle in pixels; the default is 152dp, so 456px at density 3.
     */
    float savedPosition;
    CaptureListener listener;
    NinePatch ninePatch;
    SubtitleBean subtitle;

    public RecordCaptureView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        density = getResources().getDisplayMetrics().density;
        touchSlop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
        // The cast needs the stored value to be a Float, so the default is passed as a float too.
        savedPosition = (Float) PreferenceUtil.getPreference(getContext(), "KEY_RECORD_CAPTURE_POSITION", 152 * density);
        rectHeight = 83f * density;
        paint = new Paint();
        paint.setColor(Color.WHITE);
        paint.setAntiAlias(true);
        bitmap = BitmapFactory.decodeResource(context.getResources(),
                R.drawable.common_view_subtitle_style);
        // Half of this width is used as the handle's half-size, both to centre the bitmap on the
        // corner and as the hit box and top clamp margin.
        bitmapWidth = bitmap.getWidth();
        Bitmap guideBitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.camera_vtot_guide_sign);
        if (guideBitmap != null) {
            // ninePatch is created only when the guide image carries nine-patch chunk data, so
            // drawGuide depends on that resource.
            if (guideBitmap.getNinePatchChunk()!= null) {
                ninePatch = new NinePatch(guideBitmap, guideBitmap.getNinePatchChunk(), null);
            }

        }
        // A delta of 0 moves only the top to 8dp above savedPosition, and any other delta sets
        // only the bottom delta pixels below that line. At density 3 with savedPosition 456, the
        // line is 432 and a delta of 300 gives a bottom of 732. mRect must already exist when this
        // runs.
        RecordSubtitleView.setNotifyCaptureHeightListener(new RecordSubtitleView.NotifyCaptureHeightListener() {
            @Override
            public void notifyCaptureHeight(float delta) {
                if (delta == 0) {
                    mRect.top = (int) (savedPosition - 8 * density);
                } else {
                    mRect.bottom = (int) (savedPosition - 8 * density + delta);
                }
                invalidate();
            }
        });
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // getWidth() is 0 until layout, so the rectangle waits for the first global layout; the
        // listener removes itself so the rectangle is built only once.
        getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                getViewTreeObserver().removeOnGlobalLayoutListener(this);
                // The rectangle is inset 10dp from each side. With width 1080 at density 3 it
                // spans left 30, right 1050, top 456 and bottom 705.
                mRect = new Rect((int) (10 * density), (int) savedPosition,
                        getWidth() - (int) (10 * density),
                        (int) (savedPosition + rectHeight));
                invalidate();
            }
        });
    }

    public RecordCaptureView setCallback(CaptureListener listener) {
        this.listener = listener;
        return this;
    }

    public RecordCaptureView setSubtitle(SubtitleBean subtitle) {
        this.subtitle = subtitle;
        return this;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Drawing order matters: the handle is drawn after the dashed rectangle so it sits on top
        // of the corner.
        drawFocusBorder(canvas);
        drawDashedBorder(canvas);
        // drawGuide stores false under this key, so the guide appears in at most one frame once it
        // has drawn.
        Boolean showGuide = (Boolean) PreferenceUtil.getPreference(getContext(), "KEY_RECORD_CAPTURE_GUIDE", true);
        if (showGuide) {
            drawGuide(canvas);
        }
        drawHandle(canvas);
        if(subtitle == null){
            drawHint(canvas);
        }
    }

    /**
     * 绘制引导提示
     *
     * @param canvas
     */
    private void drawGuide(Canvas canvas) {
        paint.setPathEffect(null);
        Rect ninePatchRect = new Rect();
        Rect textRect = new Rect();
        String text = ResourceUtil.getStringResource(R.string.RecordCaptureView1);
        paint.setTextSize(14 * density);
        paint.setStrokeWidth(density);
        paint.setStyle(Paint.Style.FILL);
        paint.getTextBounds(text, 0, text.length(), textRect);
        ninePatchRect.left = (int) (mRect.left - bitmapWidth / 2);
        ninePatchRect.right = (int) (ninePatchRect.left + 32 * density + textRect.width());
        ninePatchRect.bottom = (int) (mRect.top - bitmapWidth / 2 - 6 * density);
        ninePatchRect.top = (int) (ninePatchRect.bottom - 49 * density);
        ninePatch.draw(canvas, ninePatchRect);
        // Subtracting textRect.top (negative, relative to the baseline) and half the text height
        // puts the text's vertical centre 27dp above the bubble bottom; the x offset leaves 16dp
        // of padding on each side.
        canvas.drawText(text, ninePatchRect.left + 16 * density, ninePatchRect.bottom - 27 * density - textRect.height() / 2 - textRect.top, paint);
        PreferenceUtil.putPreference(getContext(), "KEY_RECORD_CAPTURE_GUIDE", false);
    }

    private void drawHint(Canvas canvas) {
        paint.setPathEffect(null);
        paint.setTextSize(24 * density);
        paint.setStrokeWidth(density);
        paint.setStyle(Paint.Style.FILL);
        String topText = ResourceUtil.getStringResource(R.string.RecordCaptureView2);
        Rect topTextRect = new Rect();
        paint.getTextBounds(topText, 0, topText.length(), topTextRect);
        // Centred horizontally; subtracting topTextRect.top turns "top edge 12dp below mRect.top"
        // into a baseline.
        canvas.drawText(topText, mRect.left + (mRect.width() - topTextRect.width()) / 2, mRect.top + 12 * density - topTextRect.top, paint);

        String bottomText = ResourceUtil.getStringResource(R.string.RecordCaptureView3);
        Rect bottomTextRect = new Rect();
        paint.getTextBounds(bottomText, 0, bottomText.length(), bottomTextRect);
        // The baseline is chosen so the text's bottom edge sits 12dp above mRect.bottom.
        canvas.drawText(bottomText, mRect.left + (mRect.width() - bottomTextRect.width()) / 2, mRect.bottom - 12 * density - bottomTextRect.height() - bottomTextRect.top, paint);
    }

    private void drawHandle(Canvas canvas) {
        if (mRect == null)
            return;
        // Offsetting by half the bitmap width on both axes centres the handle on the rectangle's
        // top-left corner.
        canvas.drawBitmap(bitmap,
                mRect.left - bitmapWidth / 2,
                mRect.top - bitmapWidth / 2,
                paint);
    }

    /**
     * 绘制虚线边框
     *
     * @param canvas
     */
    private void drawDashedBorder(Canvas canvas) {
        // Runs on every draw, so the listener hears the current drag state once per frame,
        // including false after release.
        if (listener != null)
            listener.onDragModeChanged(touchZone == ZONE_BODY);
        paint.setStrokeWidth(2 * density);
        paint.setStyle(Paint.Style.STROKE);
        paint.setPathEffect(new DashPathEffect(new float[]{4 * density, 4 * density}, 0));
        canvas.drawRect(mRect, paint);
    }

    /**
     * 拖动截图区域时绘制整个视图的虚线边框
     *
     * @param canvas
     */
    private void drawFocusBorder(Canvas canvas) {
        if (touchZone == ZONE_BODY) {
            paint.setStyle(Paint.Style.STROKE);
            paint.setPathEffect(new DashPathEffect(new float[]{4 * density, 4 * density}, 0));
            paint.setStrokeWidth(density);
            int right = getWidth();
            int bottom = getHeight();
            canvas.drawRect(new Rect(0, 0, right, bottom), paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int action = event.getAction();
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                downX = event.getX();
                downY = event.getY();
                // The zone is fixed for the whole gesture; later moves never reclassify it.
                touchZone = getTouchZone(downX, downY);
                break;
            case MotionEvent.ACTION_MOVE:
                dragOffsetY = event.getY() - downY;
                if (touchZone == ZONE_BODY) {
                    int oldTop = mRect.top;
                    mRect.top += dragOffsetY;
                    mRect.bottom += dragOffsetY;
                    // Clamping keeps half the handle inside the top edge and leaves 2dp below the
                    // rectangle for the 2dp stroke. At density 3 with a 60px handle and a 1500px
                    // view, the top stays at 30 or more and the bottom at 1494 or less.
                    if (mRect.top <= bitmapWidth / 2) {
                        mRect.top = (int) (bitmapWidth / 2);
                        mRect.bottom = (int) (mRect.top + rectHeight);
                    } else if (mRect.bottom >= getHeight() - 2 * density) {
                        mRect.bottom = (int) (getHeight() - 2 * density);
                        mRect.top = (int) (mRect.bottom - rectHeight);
                    }
                    // Adds only the shift actually applied after clamping, so savedPosition stays
                    // equal to the rectangle top that the height callback measures from.
                    savedPosition += mRect.top - oldTop;
                    if (listener != null)
                        listener.onHeightChanged(mRect.bottom);
                    invalidate();
                    downX = event.getX();
                    downY = event.getY();
                } else if (touchZone == ZONE_OUTSIDE) {
                    // downX is not reset here, so the direction is re-judged on each move from the
                    // gesture start and the last move decides it.
                    if (event.getX() - downX > touchSlop) {
                        swipeDirection = SWIPE_RIGHT;
                    } else if (downX - event.getX() > touchSlop) {
                        swipeDirection = SWIPE_LEFT;
                    } else {
                        swipeDirection = 0;
                    }
                }
                break;
            case MotionEvent.ACTION_UP:
                // A release on the handle reports onHandleReleased, and one outside reports a
                // swipe or, with no swipe, onBodyReleased. A release after a body drag reports
                // nothing.
                if (touchZone == ZONE_HANDLE) {
                    if (listener != null)
                        listener.onHandleReleased();
                } else if (touchZone == ZONE_OUTSIDE) {
                    if (listener != null) {
                        if (swipeDirection == SWIPE_LEFT) {
                            listener.onSwipe(false);
                        } else if (swipeDirection == SWIPE_RIGHT) {
                            listener.onSwipe(true);
                        } else {
                            listener.onBodyReleased();
                        }
                    }
                }
                swipeDirection = 0;
                // Clearing the zone and redrawing removes the focus border and makes the next draw
                // report drag mode false.
                touchZone = 0;
                invalidate();
                break;
            default:
                break;
        }
        // Returning true for every event keeps the whole gesture coming to this view.
        return true;
    }

    private int getTouchZone(float x, float y) {
        int res;
        // The handle square is tested first, so its overlap with the rectangle's corner counts as
        // the handle. The comparisons are strict, so points on an edge fall through to
        // ZONE_OUTSIDE.
        if (x > mRect.left - bitmapWidth / 2
                && x < mRect.left + bitmapWidth / 2
                && y > mRect.top - bitmapWidth / 2
                && y < mRect.top + bitmapWidth / 2) {
            res = ZONE_HANDLE;
        } else if (x > mRect.left && x < mRect.right && y > mRect.top && y < mRect.bottom) {
            res = ZONE_BODY;
        } else {
            res = ZONE_OUTSIDE;
        }
        return res;
    }

    public interface CaptureListener {
        void onHandleReleased();

        void onBodyReleased();

        void onDragModeChanged(boolean onBody);

        void onSwipe(boolean isRight);

        /**
         * Receives the rectangle's bottom in this view's pixels after each body-drag move.
         */
        void onHeightChanged(int bottom);
    }
}
