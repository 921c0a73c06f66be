/*
 * Binds a title bar layout to the back and right-button callbacks that a subclass supplies.
 * analyzeView must run first. It uses ViewFinder to pick widgets by type and layout order, wires
 * their clicks, and keeps the title and right views. setTitleText and hideRightButton do nothing
 * while those views are null.
 */
package com.solradex.wukongtv.module.titlebar;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.solradex.wukongtv.module.input.ViewFinder;

/**
 * A page's title bar: the first ImageView goes back, the first TextView is the title, the second
 * ImageView is the right button.
 */
public abstract class TitleBarController {
    protected final View parentView;
    private TextView titleView;
    private View rightView;

    public TitleBarController(View parentView) {
        this.parentView = parentView;
    }

    public abstract void onBackClick();

    public abstract void onRightClick();

    public void analyzeView() {
        View back = ViewFinder.find(parentView, ImageView.class, 0);
        // A Button is also a TextView, so a Button placed before the title in layout order would
        // be taken as the title.
        titleView = ViewFinder.find(parentView, TextView.class, 0);
        // Index 1 is the second ImageView. With only one ImageView there is no right button, and
        // the back view is never used as one.
        rightView = ViewFinder.find(parentView, ImageView.class, 1);
        if (back != null) {
            back.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onBackClick();
                }
            });
        }
        if (rightView != null) {
            rightView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onRightClick();
                }
            });
        }
    }

    /** An empty title keeps the one in the layout. */
    public void setTitleText(String title) {
        if (titleView != null && title != null && title.length() > 0) {
            titleView.setText(title);
        }
    }

    /**
     * GONE also frees the space the button took, so the rest of the bar can shift.
     */
    public void hideRightButton() {
        if (rightView != null) {
            rightView.setVisibility(View.GONE);
        }
    }
}
