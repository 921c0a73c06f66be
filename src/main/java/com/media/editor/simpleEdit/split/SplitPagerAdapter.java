/*
 * Backs a fixed two-page ViewPager whose pages are two horizontal RecyclerViews, built once in the
 * constructor and reused. instantiateItem only attaches the prebuilt list and destroyItem detaches
 * it, so each list keeps its adapter and scroll state when pages are swapped out. The template
 * adapter is also given this pager adapter, and moveToPosition only ever acts on the template
 * list.
 */
package com.media.editor.simpleEdit.split;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.PagerAdapter;

import com.media.editor.simpleEdit.Fragment_SplitScreen;

/**
 * The two top pages of the split screen: page 0 lists the outline templates, page 1 the
 * aspect ratios.
 */
public class SplitPagerAdapter extends PagerAdapter {
    /**
     * Created eagerly and kept for the adapter's life; the same instance is re-added each time its
     * page is instantiated.
     */
    private final RecyclerView templateList;
    private final RecyclerView scaleList;

    public SplitPagerAdapter(Fragment_SplitScreen fragment) {
        templateList = new RecyclerView(fragment.getContext());
        templateList.setLayoutManager(new LinearLayoutManager(fragment.getContext(), LinearLayoutManager.HORIZONTAL, false));
        templateList.setAdapter(new SplitTemplateAdapter(fragment, this));
        scaleList = new RecyclerView(fragment.getContext());
        scaleList.setLayoutManager(new LinearLayoutManager(fragment.getContext(), LinearLayoutManager.HORIZONTAL, false));
        scaleList.setAdapter(new ScaleRatioAdapter(fragment));
    }

    /**
     * Scrolls the template list to the given item, at once or smoothly.
     */
    public void moveToPosition(int position, boolean immediate) {
        if (immediate) {
            templateList.scrollToPosition(position);
        } else {
            templateList.smoothScrollToPosition(position);
        }
    }

    @Override
    public int getCount() {
        return 2;
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        // Pages are the views themselves, so comparing by identity is enough.
        return view == object;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        // Any position other than 0 yields the scale list; getCount keeps positions to 0 and 1.
        View page = position == 0 ? templateList : scaleList;
        container.addView(page);
        return page;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        // A View can have only one parent, so it must be removed here before a later
        // instantiateItem can add it again.
        container.removeView((View) object);
    }
}
