/*
 * Container for a BannerViewPager that, when built from XML, reads the page margin and offscreen
 * page limit from the clip_view_pager styleable. It sizes the pager from the screen width before
 * adding it to itself. Touches on the container go to BannerWrapperTouchListener, and child
 * clipping is off so the pager can draw beyond the container's bounds.
 */
package com.media.editor.homepage;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.media.editor.R;
import com.media.editor.util.ScreenUtil;

public class ClipBannerWrapper extends RelativeLayout {
    private static final int DEFAULT_PAGE_LIMIT = 2;
    private static final int DEFAULT_MARGIN = 18;

    BannerViewPager bannerPager;

    public ClipBannerWrapper(Context context) {
        super(context);
        initPager(null);
    }

    public ClipBannerWrapper(Context context, AttributeSet attrs) {
        super(context, attrs);
        initPager(attrs);
    }

    /**
     * Does nothing for the one-argument constructor, where attrs is null, so the pager keeps its
     * inflated params and default margin and limit.
     */
    private void applyStyledAttributes(Context context, AttributeSet attrs, ViewGroup.LayoutParams pagerLayParams) {
        if (context == null || attrs == null || pagerLayParams == null) {
            return;
        }
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.clip_view_pager);
        if (a == null) {
            return;
        }

        if (a != null) {
            // The attributes are read by styleable index.
            int width = a.getDimensionPixelOffset(2, pagerLayParams.width);
            int height = a.getDimensionPixelOffset(0, pagerLayParams.height);
            // Without an attribute value, the margin comes from the clip_banner_margin dimension
            // resource.
            int pageMargin = a.getDimensionPixelOffset(1, context.getResources().getDimensionPixelOffset(R.dimen.clip_banner_margin));
            // Defaults to DEFAULT_PAGE_LIMIT (2) pages kept on each side.
            int pageLimit = a.getInt(3, DEFAULT_PAGE_LIMIT);
            bannerPager.setPageMargin(pageMargin);
            bannerPager.setOffscreenPageLimit(pageLimit);

            //banner宽度为屏幕宽度减24dp
            int pagerWidth = ScreenUtil.dipConvertPx(context, ScreenUtil.getScreenWidthDp(context) - 24);
            pagerLayParams.width = pagerWidth;
            // The height keeps a 336:189 ratio. Example: a 360dp screen gives a width of 336dp,
            // which is 1008px at density 3. The height is then 1008 * 189 / 336 = 567px.
            pagerLayParams.height = (int)(pagerWidth*189.0F/336.0F);
        }
    }

    private void setupTouchListener() {
        setOnTouchListener(new BannerWrapperTouchListener(this));
    }

    private void initPager(AttributeSet attrs) {
        bannerPager = (BannerViewPager) LayoutInflater.from(getContext()).inflate(R.layout.clip_autoscroll_viewpager, this, false);
        ViewGroup.LayoutParams pagerLayParams = bannerPager.getLayoutParams();
        if (pagerLayParams  == null) {
            pagerLayParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        }
        Context context = getContext();
        // Must run before addView, so the pager is added with the adjusted width and height.
        applyStyledAttributes(context, attrs, pagerLayParams);

        this.addView(bannerPager, pagerLayParams);

        setupTouchListener();
        setClipChildren(false);
    }
}
