/*
 * Full-size container for a BannerViewPager. It inflates the pager from a layout, adds it to
 * itself and sends touches on the container to BannerFullTouchListener.
 */
package com.media.editor.homepage;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.media.editor.R;

public class ClipBannerFull extends RelativeLayout {

    /**
     * Public so that owners can set the adapter and call setScrollEnable directly.
     */
    public BannerViewPager bannerPager;

    public ClipBannerFull(Context context) {
        super(context);
        initPager(null);
    }


    public ClipBannerFull(Context context, AttributeSet attrs) {
        super(context, attrs);
        initPager(attrs);
    }

    private void setupTouchListener() {
        setOnTouchListener(new BannerFullTouchListener(this));
    }

    private void initPager(AttributeSet attrs) {
        // The layout's root must be a BannerViewPager, otherwise this cast throws. Because
        // attachToRoot is false, the root's layout params still come back and are reused below.
        bannerPager = (BannerViewPager) LayoutInflater.from(getContext()).inflate(R.layout.clip_autoscroll_viewpager, this, false);
        ViewGroup.LayoutParams pagerLayParams = bannerPager.getLayoutParams();
        if (pagerLayParams  == null) {
            // Fallback when the inflated root has no params: fill the container.
            pagerLayParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        }
        this.addView(bannerPager, pagerLayParams);

        setupTouchListener();
        // Lets the pager draw outside this container's bounds.
        setClipChildren(false);
    }

}
