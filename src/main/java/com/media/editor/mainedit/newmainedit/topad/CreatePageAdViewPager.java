/*
 * A ViewPager that drives its TopAdView's auto-scroll from window attachment. Attaching starts the
 * timer and detaching cancels it, so no scroll message stays queued while the pager is off screen.
 */
package com.media.editor.mainedit.newmainedit.topad;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewpager.widget.ViewPager;

public class CreatePageAdViewPager extends ViewPager {

    private TopAdView manager;

    public CreatePageAdViewPager(@NonNull Context context) {
        super(context);
    }

    public CreatePageAdViewPager(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();

        // Does nothing until setManager has been called; TopAdView calls it in its own
        // constructor.
        if (manager != null){
            manager.startAutoScroll();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();

        if (manager != null){
            manager.stopAutoScroll();
        }
    }

    public void setManager(TopAdView manager) {
        this.manager = manager;
    }
}
