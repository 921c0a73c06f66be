/*
 * PagerAdapter over a fixed list of course item views. Each page is an item's parentFrame, added
 * to the pager when shown and removed when the pager drops it.
 */
package com.media.editor.Course;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import java.util.List;

/**
 * Shows each course page's frame as a pager page.
 */
class CoursePagerAdapter extends PagerAdapter {

    private final List<CourseVideoControl.ItemViews> items;

    CoursePagerAdapter(List<CourseVideoControl.ItemViews> items) {
        this.items = items;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        View page = items.get(position).parentFrame;
        // A frame that still has a parent is not added again, since adding a view that already has
        // a parent throws.
        if (page.getParent() == null) {
            container.addView(page);
        }
        // The frame itself is the page key, matched by identity in isViewFromObject.
        return page;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        container.removeView((View) object);
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        return view == object;
    }
}
