/*
 * Feeds a ViewPager at most one page: a MainTemplateRVFragment for the default category, made on
 * first request and set to load on its own. setVisible and instantiateItem both apply the
 * remembered visibility to the page's view once it has one. clearPages removes the fragment, drops
 * the count to zero and makes getItemPosition report the old page as gone, so a pager notified
 * afterwards removes it.
 */
package com.media.editor.mainedit;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.media.editor.maincutsame.Fragment_MainTemplate;

/**
 * The template home's single page before its categories are known: the default template list
 * (category 206). {@link #clearPages} drops it when the category pages replace it.
 */
public class CutSamePagerAdapter extends FragmentPagerAdapter {
    private static final String DEFAULT_CATEGORY = "206";

    private final FragmentManager fm;
    private MainTemplateRVFragment page;
    private boolean visible = true;
    private boolean cleared;

    public CutSamePagerAdapter(Context context, Fragment_MainTemplate host, FragmentManager fm) {
        super(fm);
        this.fm = fm;
    }

    @NonNull
    @Override
    public Fragment getItem(int position) {
        if (page == null) {
            // autoLoad is set after newInstance because newInstance turns it off.
            page = MainTemplateRVFragment.newInstance(DEFAULT_CATEGORY, 0);
            page.autoLoad = true;
        }
        return page;
    }

    @Override
    public int getCount() {
        return cleared ? 0 : 1;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        Object item = super.instantiateItem(container, position);
        applyVisibility();
        return item;
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
        applyVisibility();
    }

    private void applyVisibility() {
        if (page != null && page.getView() != null) {
            page.getView().setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
        }
    }

    /** Removes the page; the caller notifies the pager of the new count. */
    public void clearPages() {
        // A page never added to the manager has nothing to remove; commitAllowingStateLoss lets
        // the removal go through even after the host's state was saved.
        if (page != null && page.isAdded()) {
            fm.beginTransaction().remove(page).commitAllowingStateLoss();
        }
        page = null;
        visible = false;
        cleared = true;
    }

    @Override
    public int getItemPosition(@NonNull Object object) {
        // After clearPages the page is null, so any page object the pager still holds gets
        // POSITION_NONE.
        return object == page ? POSITION_UNCHANGED : POSITION_NONE;
    }
}
