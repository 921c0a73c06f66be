/*
 * Shows a fixed list of prebuilt page views in a ViewPager: each page's view is added to the
 * container when instantiated, returned as its own key and removed on destroy, so isViewFromObject
 * only compares identity.
 */
package com.media.editor.material.audio.music_new;

import androidx.viewpager.widget.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import com.media.editor.Course.PageProvider;

import java.util.List;

public class ViewPagerAdapter extends PagerAdapter {
    private List<PageProvider.Page> pages;

    public ViewPagerAdapter(List<PageProvider.Page> pages) {
        this.pages = pages;
    }

    @Override
    public int getCount() {
        return pages.size();
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // Positions past the end of the list add nothing and return null as the key.
        if (position < pages.size()) {
            container.addView(pages.get(position).view);
            return pages.get(position).view;
        }
        return null;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        if (position < pages.size()) {
            container.removeView(pages.get(position).view);
        }
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

}
