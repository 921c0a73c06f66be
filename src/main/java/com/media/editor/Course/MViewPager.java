/*
 * Adds nothing to ViewPager; each constructor passes its arguments straight to the superclass.
 */
package com.media.editor.Course;

import android.content.Context;
import android.util.AttributeSet;

import androidx.viewpager.widget.ViewPager;

/**
 * The pager of the course video pages.
 */
public class MViewPager extends ViewPager {

    public MViewPager(Context context) {
        super(context);
    }

    /**
     * The constructor that layout inflation calls.
     */
    public MViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
