// Stand-in for SmartRefreshLayout 1.x's MaterialHeader (com.scwang.smartrefresh.header, not
// served): a header drawing an arc that grows with the pull and spins while refreshing.
package com.scwang.smartrefresh.header;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.View;

import com.scwang.smartrefresh.layout.a.e;
import com.scwang.smartrefresh.layout.a.g;
import com.scwang.smartrefresh.layout.a.h;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.constant.SpinnerStyle;

public class MaterialHeader extends View implements e {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF arc = new RectF();
    private final int size;
    private RefreshState state = RefreshState.None;
    private float rotation;

    public MaterialHeader(Context context) {
        super(context);
        float density = context.getResources().getDisplayMetrics().density;
        size = (int) (56 * density);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(3 * density);
        paint.setColor(0xff2196f3);
    }

    /** Sets the arc's color (the first given); returns this header. */
    public MaterialHeader X(int... colors) {
        // Only the first colour is kept, for one fixed arc colour; the library's MaterialHeader
        // cycles through all the given scheme colours while it spins.
        setPrimaryColors(colors);
        return this;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(getDefaultSize(size, widthMeasureSpec), size);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float radius = size / 4f;
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        arc.set(cx - radius, cy - radius, cx + radius, cy + radius);
        float sweep = state == RefreshState.Refreshing ? 270 : Math.min(270, 270f * getBottom() / Math.max(1, size));
        // Only a bare arc is drawn here; the library's MaterialHeader draws its progress arc on a
        // shadowed circle.
        canvas.drawArc(arc, rotation, sweep, false, paint);
        if (state == RefreshState.Refreshing) {
            rotation = (rotation + 10) % 360;
            postInvalidateOnAnimation();
        }
    }

    @Override
    public View getView() {
        return this;
    }

    @Override
    public SpinnerStyle getSpinnerStyle() {
        return SpinnerStyle.FixedFront;
    }

    @Override
    public void setPrimaryColors(int... colors) {
        if (colors != null && colors.length > 0) {
            paint.setColor(colors[0]);
            invalidate();
        }
    }

    @Override
    public void a(g kernel, int height, int maxDragHeight) {
    }

    @Override
    public void a(h layout, int height, int maxDragHeight) {
        invalidate();
    }

    @Override
    public int a(h layout, boolean success) {
        rotation = 0;
        return 0;
    }

    @Override
    public void a(h layout, RefreshState oldState, RefreshState newState) {
        state = newState;
        invalidate();
    }
}
