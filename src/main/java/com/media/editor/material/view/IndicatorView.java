/*
 * Draws one dot per page of an attached ViewPager, centred in the view, with the current page
 * white and the others translucent white. setViewPager registers this view as a page listener and
 * reads the pager's current item; onPageSelected then updates current and redraws. Nothing is
 * drawn with no pager, no adapter, or fewer than two pages.
 */
package com.media.editor.material.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

/**
 * Row of dots showing which page of a ViewPager is current.
 */
public class IndicatorView extends View implements ViewPager.OnPageChangeListener {

    private static final float DOT_RADIUS_DP = 3f;
    private static final float DOT_GAP_DP = 8f;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float density;
    private ViewPager viewPager;
    private int current;

    public IndicatorView(Context context) {
        this(context, null);
    }

    public IndicatorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        density = context.getResources().getDisplayMetrics().density;
    }

    public void setViewPager(ViewPager viewPager) {
        // Unregisters from the previous pager, so that pager's page changes no longer move the
        // dots.
        if (this.viewPager != null) {
            this.viewPager.removeOnPageChangeListener(this);
        }
        this.viewPager = viewPager;
        if (viewPager != null) {
            viewPager.addOnPageChangeListener(this);
            current = viewPager.getCurrentItem();
        }
        invalidate();
    }

    private int getPageCount() {
        PagerAdapter adapter = viewPager == null ? null : viewPager.getAdapter();
        return adapter == null ? 0 : adapter.getCount();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int count = getPageCount();
        if (count <= 1) {
            return;
        }
        float radius = DOT_RADIUS_DP * density;
        float gap = DOT_GAP_DP * density;
        // Width of the whole dot row: for 3 pages at density 2, radius is 6 and gap is 16, so
        // total is 3 * 12 + 2 * 16 = 68 px.
        float total = count * radius * 2 + (count - 1) * gap;
        // Starts at the centre of the first dot so the row is centred; in a 100 px wide view with
        // total 68, x starts at 16 + 6 = 22.
        float x = (getWidth() - total) / 2 + radius;
        float y = getHeight() / 2f;
        for (int i = 0; i < count; i++) {
            paint.setColor(i == current ? Color.WHITE : Color.argb(0x66, 0xFF, 0xFF, 0xFF));
            canvas.drawCircle(x, y, radius, paint);
            // Steps one dot diameter plus one gap to the next dot's centre.
            x += radius * 2 + gap;
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        current = position;
        invalidate();
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
