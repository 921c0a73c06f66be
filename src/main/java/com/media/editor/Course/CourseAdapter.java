/*
 * Pages a prebuilt list of views in a ViewPager. Each Page's view is added to the container when
 * its position is instantiated and removed when it is destroyed, and the view itself is returned
 * as the page key.
 */
package com.media.editor.Course;

import androidx.viewpager.widget.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

public class CourseAdapter extends PagerAdapter {

    /**
     * The caller's list is kept by reference, so later changes to it change what getCount and the
     * page methods see.
     */
    private List<PageProvider.Page> items;

    public CourseAdapter(List<PageProvider.Page> items) {
        this.items = items;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // Positions at or past the list size add nothing and return null, and destroyItem skips
        // them the same way.
        if (position < items.size()) {
            container.addView(items.get(position).view);
            return items.get(position).view;
        }
        return null;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        if (position < items.size()) {
            container.removeView(items.get(position).view);
        }
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // An identity check works because instantiateItem returns the page view itself as the key.
        return view == object;
    }
}
