/*
 * Pages a fixed list of prebuilt views in a ViewPager, with each view serving as its own page key.
 */
package com.media.editor.widget;

import androidx.viewpager.widget.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

public class AppGuideAdapter extends PagerAdapter {
    private List<View> pages;

    public AppGuideAdapter(List<View> pages) {
        this.pages = pages;
    }

    @Override
    public int getCount() {
        return pages.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // A page matches its key only when they are the same object.
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // Positions past the list add nothing and return null as the key.
        if (position < pages.size()) {
            container.addView(pages.get(position));
            return (pages.get(position));
        }
        return null;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        if (position < pages.size()) {
            // Detaching the view lets the same view be added again when the pager asks for that
            // page once more.
            container.removeView(pages.get(position));
        }
    }

}
