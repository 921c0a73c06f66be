// Stand-in for the app's customised SmartTabLayout fork (the members no SmartTabLayout release
// has), built on the served SmartTabLayout 2.0.0: a view area left of the tabs, a right margin
// after the last tab, bold and screen-relative tab text, and an indicator of settable width,
// thickness and bottom margin (drawn here; the library's own indicator is made transparent).
package com.ogaclejapan.smarttablayout;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

public class SmartTabLayoutExtend extends SmartTabLayout {

    /** Indicator width meaning "as wide as the tab". */
    private static final int AUTO_WIDTH = -1;

    private final LinearLayout leftLl;
    private final Strip strip = new Strip();
    private final Paint indicatorPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF indicatorRect = new RectF();
    private int indicatorThickness;
    private int indicatorWidth;
    private int indicatorBottomMargin;
    private float indicatorCornerRadius;

    private ViewPager viewPager;
    private int selectedPosition;
    private float selectionOffset;
    private boolean smoothScroll = true;
    private boolean bold;
    private float resetTextViewSize;
    private int lastItemMarginRight;

    private final ViewPager.OnPageChangeListener pageListener = new ViewPager.SimpleOnPageChangeListener() {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            selectedPosition = position;
            selectionOffset = positionOffset;
            invalidate();
        }

        @Override
        public void onPageSelected(int position) {
            selectedPosition = position;
            selectionOffset = 0f;
            invalidate();
        }
    };

    public SmartTabLayoutExtend(Context context) {
        this(context, null);
    }

    public SmartTabLayoutExtend(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SmartTabLayoutExtend(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        float density = getResources().getDisplayMetrics().density;
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.stl_SmartTabLayout, defStyle, 0);
        indicatorPaint.setColor(a.getColor(R.styleable.stl_SmartTabLayout_stl_indicatorColor, 0xFF33B5E5));
        indicatorThickness = a.getDimensionPixelSize(R.styleable.stl_SmartTabLayout_stl_indicatorThickness, (int) (8 * density));
        indicatorWidth = a.getLayoutDimension(R.styleable.stl_SmartTabLayout_stl_indicatorWidth, AUTO_WIDTH);
        indicatorCornerRadius = a.getDimension(R.styleable.stl_SmartTabLayout_stl_indicatorCornerRadius, 0f);
        a.recycle();
        // The indicator is drawn by this class, so the strip's own one is hidden.
        super.setSelectedIndicatorColors(Color.TRANSPARENT);

        // The scrolling content becomes [left area][tabs].
        removeView(tabStrip);
        LinearLayout content = new LinearLayout(context);
        content.setOrientation(LinearLayout.HORIZONTAL);
        leftLl = new LinearLayout(context);
        leftLl.setOrientation(LinearLayout.HORIZONTAL);
        content.addView(leftLl, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));
        content.addView(tabStrip, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));
        addView(content, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    /** The area left of the tabs, scrolling with them. */
    public LinearLayout getLeftLl() {
        return leftLl;
    }

    /** The indicator settings of the tab strip. */
    public Strip getSmartTabStrip() {
        return strip;
    }

    /** Right margin (px) after the last tab. */
    public void setLastItemMarginRight(int marginRight) {
        lastItemMarginRight = marginRight;
        bjb();
    }

    /** Tab text size as a fraction of the screen width; 0 keeps the default size. */
    public void setResetTextViewSize(float fractionOfScreenWidth) {
        resetTextViewSize = fractionOfScreenWidth;
        bjb();
    }

    /** Indicator width in px; -1 as wide as the tab, 0 no indicator. */
    public void setIndicatorWidth(int width) {
        indicatorWidth = width;
        invalidate();
    }

    /** Indicator thickness in px; 0 no indicator. */
    public void setIndicatorThickness(int thickness) {
        indicatorThickness = thickness;
        invalidate();
    }

    @Override
    public void setSelectedIndicatorColors(int... colors) {
        if (colors != null && colors.length > 0) {
            indicatorPaint.setColor(colors[0]);
            invalidate();
        }
    }

    /**
     * Binds the pager like setViewPager; smoothScroll tells whether a tab tap scrolls the pager
     * smoothly, distributeEvenly whether the tabs share the width evenly.
     */
    public void a(ViewPager pager, boolean smoothScroll, boolean distributeEvenly) {
        this.smoothScroll = smoothScroll;
        setDistributeEvenly(distributeEvenly);
        setViewPager(pager);
    }

    @Override
    public void setViewPager(ViewPager pager) {
        if (viewPager != null) {
            viewPager.removeOnPageChangeListener(pageListener);
        }
        super.setViewPager(pager);
        viewPager = pager;
        if (pager != null) {
            pager.addOnPageChangeListener(pageListener);
            selectedPosition = pager.getCurrentItem();
            selectionOffset = 0f;
        }
        bjb();
    }

    /** Applies the tab text style, the last tab's margin and the tap behaviour to the current tabs. */
    public void bjb() {
        int count = tabStrip.getChildCount();
        for (int i = 0; i < count; i++) {
            View tab = tabStrip.getChildAt(i);
            TextView text = findText(tab);
            if (text != null) {
                text.setTypeface(bold ? Typeface.DEFAULT_BOLD : Typeface.DEFAULT);
                if (resetTextViewSize > 0f) {
                    text.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                            getResources().getDisplayMetrics().widthPixels * resetTextViewSize);
                }
            }
            if (i == count - 1 && lastItemMarginRight != 0 && tab.getLayoutParams() instanceof MarginLayoutParams) {
                ((MarginLayoutParams) tab.getLayoutParams()).rightMargin = lastItemMarginRight;
                tab.requestLayout();
            }
            if (!smoothScroll && viewPager != null) {
                final int position = i;
                tab.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        viewPager.setCurrentItem(position, false);
                    }
                });
            }
        }
        invalidate();
    }

    private static TextView findText(View view) {
        if (view instanceof TextView) {
            return (TextView) view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                TextView found = findText(group.getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        int count = tabStrip.getChildCount();
        if (indicatorThickness <= 0 || indicatorWidth == 0 || count == 0) {
            return;
        }
        int position = Math.min(Math.max(selectedPosition, 0), count - 1);
        View tab = tabStrip.getChildAt(position);
        float left = tab.getLeft();
        float right = tab.getRight();
        if (selectionOffset > 0f && position < count - 1) {
            View next = tabStrip.getChildAt(position + 1);
            left += (next.getLeft() - left) * selectionOffset;
            right += (next.getRight() - right) * selectionOffset;
        }
        if (indicatorWidth > 0) {
            float center = (left + right) / 2f;
            left = center - indicatorWidth / 2f;
            right = center + indicatorWidth / 2f;
        }
        // The strip sits after the left area inside the scrolling content.
        View content = (View) tabStrip.getParent();
        float dx = content.getLeft() + tabStrip.getLeft();
        float bottom = getHeight() - indicatorBottomMargin;
        indicatorRect.set(dx + left, bottom - indicatorThickness, dx + right, bottom);
        canvas.drawRoundRect(indicatorRect, indicatorCornerRadius, indicatorCornerRadius, indicatorPaint);
    }

    /** The strip's indicator settings. */
    public class Strip {

        /** Fixed indicator width in px. */
        public void setIndicatorFixedWidth(int width) {
            setIndicatorWidth(width);
        }

        /** Gap in px between the indicator and the bottom edge. */
        public void setIndicatorBottomMargin(int margin) {
            indicatorBottomMargin = margin;
            invalidate();
        }
    }
}
