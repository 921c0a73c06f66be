/*
 * Custom view that paints a filled light-grey half ellipse. onDraw sizes an oval twice the view's
 * width and as tall as the view, so only its left half falls inside the bounds. After a measure
 * pass or a size change, the view posts an invalidate so the shape is repainted once layout has
 * finished. Every constructor calls init, which reads the screen width, a minimum-width dimension
 * and a 132dp default width, then sets up the paint and a nested scrolling helper.
 */
package com.media.editor.mainedit.dragopen;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.drawable.shapes.OvalShape;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import androidx.core.view.NestedScrollingChildHelper;

import com.media.editor.Course.ViewUtil;
import com.media.editor.R;
import com.media.editor.util.ScreenUtil;

public class SemicircleView extends View {

    private int animDuration = 250;
    private Handler mHandler = new Handler(Looper.getMainLooper());

    protected boolean verticalScroll = false;
    private View childView;

    private TextView tv_data;
    private View fake_view;

    private int open_width;
    private int defaultWidth;

    private int screenWidth;
    private int show_child_width;
    protected NestedScrollingChildHelper nestedScrollHelper;

    private int minWidth;


    public SemicircleView(Context context) {
        super(context);
        init();
    }

    public SemicircleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public SemicircleView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    /**
     * Because path and paint are field initializers, they already exist when init runs from the
     * constructor body.
     */
    Path path = new Path();
    Paint paint = new Paint();

    /**
     * 成员变量初始化
     */
    private void init() {
        screenWidth = ScreenUtil.getScreenWidth(getContext());

        minWidth = getResources().getDimensionPixelSize(R.dimen.dragopen_min_width);
        // Converts 132dp to pixels for this device.
        defaultWidth = ViewUtil.dip2px(getContext(), 132f);
        nestedScrollHelper = new NestedScrollingChildHelper(this);

        // The colour is opaque ARGB, and anti-aliasing smooths the curved edge.
        paint.setColor(0xFFECECEC);
        paint.setAntiAlias(true);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        OvalShape ovalShape = new OvalShape();
        // For example, a 100x60 view gets a 200x60 oval whose centre lies on the right edge, so
        // only the left half-ellipse is visible.
        ovalShape.resize(getWidth() * 2, getHeight());
        ovalShape.draw(canvas, paint);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Posting, rather than invalidating directly, defers the redraw until after the current
        // measure pass.
        post(new InvalidateOnMeasureRunnable(this));
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        post(new InvalidateOnSizeChangedRunnable(this));
    }

}
