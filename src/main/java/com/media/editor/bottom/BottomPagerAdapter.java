/*
 * Supplies the home screen pages to a ViewPager. getItem builds the cut-same, edit or my fragment
 * for positions 0 to 2 and hands each one to the HomePageFragment. Outside Os mode it also sends a
 * tracking event. It registers any page that implements BottomTabDispatcher.OnTabSelectedListener.
 * In Os mode the constructor cuts the page count to one and every position returns the edit page.
 * setPrimaryItem keeps a weak reference to the visible page for getCurrentFragment.
 * notifyDataSetChanged sets a counter so that the next getItemPosition calls report pages as
 * changed.
 */
package com.media.editor.bottom;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.media.editor.Course.CourseLogger;
import com.media.editor.MainActivity;
import com.media.editor.MediaApplication;
import com.media.editor.helper.EventTracker;
import com.media.editor.homepage.FragmentMy;
import com.media.editor.homepage.Fragment_Recommend;
import com.media.editor.homepage.HomePageFragment;
import com.media.editor.maincutsame.Fragment_MainCutSame;
import com.media.editor.mainedit.BaseFragment_MainEdit;
import com.media.editor.mainedit.Fragment_MainEdit;
import com.media.editor.mainedit.Fragment_MainEdit_os;

import java.lang.ref.WeakReference;

public class BottomPagerAdapter extends FragmentPagerAdapter {
    /**
     * Page positions handled by getItem.
     */
    public static final int TAB_CUT_SAME = 0;
    public static final int TAB_EDIT = 1;
    public static final int TAB_MY = 2;
    /** Keeps all three home pages alive while switching tabs. */
    public static final int OFFSCREEN_PAGE_LIMIT = 2;
    /**
     * Cast to MainActivity for the recommend page and passed to FragmentMy as its context.
     */
    private Activity activity;

    public static int pageCount = 3;
    /**
     * Counts how many more getItemPosition calls should return POSITION_NONE. It is set by
     * notifyDataSetChanged.
     */
    private int pendingRefreshCount = 0;
    /**
     * Weak, so the adapter does not keep a dropped page alive. It is null until setPrimaryItem
     * runs.
     */
    private WeakReference<Fragment> primaryFragmentRef;

    /**
     * A copy of pageCount taken at construction and returned by getCount.
     */
    private int mPageCount = 0;
    /**
     * Receives every page that is created. It must not be null, because getItem calls into it.
     */
    private HomePageFragment homePageFragment;


    public BottomPagerAdapter(@NonNull Activity act, @NonNull FragmentManager fm, HomePageFragment homePageFragment) {
        super(fm);
        activity = act;

        // pageCount is static, so once it is set to 1 that value carries over to adapters built
        // later in the same process.
        if(MediaApplication.isOsMode()){
            pageCount = 1;
        }
        mPageCount = pageCount;
        this.homePageFragment = homePageFragment;
    }

    /**
     * Set only by createRecommendFragment and null until then.
     */
    Fragment_Recommend recommendFragment;

    @SuppressLint("ValidFragment")
    private Fragment createEditFragment() {
        BaseFragment_MainEdit editFragment = null;
        if(MediaApplication.isOsMode()){
            editFragment = new Fragment_MainEdit_os();
        }else{
            editFragment = new Fragment_MainEdit();
        }

        homePageFragment.setEditFragment(editFragment);
        return editFragment;
    }

    /**
     * Returns null before the first setPrimaryItem, after a primary item that is not a Fragment,
     * or after the page has been garbage collected.
     */
    public Fragment getCurrentFragment() {
        if (this.primaryFragmentRef != null) {
            return this.primaryFragmentRef.get();
        } else {
            return null;
        }
    }

    /**
     * activity must be a MainActivity, or the cast throws ClassCastException.
     */
    private Fragment createRecommendFragment() {
        recommendFragment = new Fragment_Recommend();
        recommendFragment.setData((MainActivity) activity);
        return recommendFragment;
    }


    public Fragment_Recommend getRecommendFragment() {
        return recommendFragment;
    }


    @Override
    public int getCount() {
        return mPageCount;
    }

    /**
     * FragmentPagerAdapter calls this only when it finds no fragment for the position, so the
     * tracking events fire when a page is created, not on every tab switch.
     */
    @Override
    public Fragment getItem(int index) {
        CourseLogger.info("abc02", "HomePageAdapter-getItem-index->" + index);


        if(MediaApplication.isOsMode()){
            // Os mode has a single page, which is the edit page.
            return getOsItem(TAB_EDIT);
        }

        Fragment fragment = null;
        switch (index) {
            case TAB_CUT_SAME:
                if (!MediaApplication.isOsMode()) {
                    EventTracker.onEvent(MediaApplication.getContext(), "qhme_tab_find_clip_click");
                }
                fragment = Fragment_MainCutSame.newInstance();
                ((Fragment_MainCutSame) fragment).initViews();
                homePageFragment.setCutSameFragment(fragment);
                break;
            case TAB_EDIT:
                fragment = createEditFragment();
                if (!MediaApplication.isOsMode()) {
                    EventTracker.onEvent(MediaApplication.getContext(), "qhme_find_to_home");
                }
                break;
            case TAB_MY:
                fragment = FragmentMy.newInstance();
                homePageFragment.setMyFragment(fragment);
                ((FragmentMy) fragment).setContext(activity);
                if (!MediaApplication.isOsMode()) {
                    EventTracker.onEvent(MediaApplication.getContext(), "qhme_home_my");
                }
                break;
            // Positions outside 0 to 2 get an empty Fragment.
            default:
                fragment = new Fragment();
                break;
        }

        if (fragment == null) {
            fragment = new Fragment();
        }
        // Registration runs on every creation. addListener skips an instance that is already in
        // the list.
        if (fragment instanceof BottomTabDispatcher.OnTabSelectedListener) {
            BottomTabDispatcher.addListener((BottomTabDispatcher.OnTabSelectedListener) fragment);
        }
        return fragment;
    }

    /**
     * The position is used as the item id, which FragmentPagerAdapter uses to tag and look up each
     * page's fragment.
     */
    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getItemPosition(@NonNull Object object) {
        // After notifyDataSetChanged() every page is reported as changed once so it gets re-created
        if (pendingRefreshCount > 0) {
            // For example, with 3 pages notifyDataSetChanged sets the counter to 3. The next three
            // calls return POSITION_NONE, and the fourth falls through to the default result.
            pendingRefreshCount--;
            return POSITION_NONE;
        }
        return super.getItemPosition(object);
    }

    /**
     * Only TAB_EDIT gives the edit page. getItem passes TAB_EDIT for whatever position the pager
     * asks for.
     */
    public Fragment getOsItem(int index) {
        CourseLogger.info("abc02", "HomePageAdapter-getItem-index->" + index);

        Fragment fragment = null;
        switch (index) {
            case TAB_EDIT:
                fragment = createEditFragment();
                if (!MediaApplication.isOsMode()) {
                    EventTracker.onEvent(MediaApplication.getContext(), "qhme_find_to_home");
                }
                break;
            default:
                fragment = new Fragment();
                break;
        }

        if (fragment == null) {
            fragment = new Fragment();
        }

        if (fragment instanceof BottomTabDispatcher.OnTabSelectedListener) {
            BottomTabDispatcher.addListener((BottomTabDispatcher.OnTabSelectedListener) fragment);
        }
        return fragment;
    }


    /**
     * Returns a new empty Fragment for any index. The index is only logged.
     */
    public Fragment createPlaceholderItem(int index) {
        CourseLogger.info("abc02", "HomePageAdapter-getItem-index->" + index);
        Fragment fragment = new Fragment();
        
        if (fragment instanceof BottomTabDispatcher.OnTabSelectedListener) {
            BottomTabDispatcher.addListener((BottomTabDispatcher.OnTabSelectedListener) fragment);
        }
        return fragment;
    }


    /**
     * The counter must be set before super, because super makes the ViewPager call getItemPosition
     * for each page.
     */
    @Override
    public void notifyDataSetChanged() {
        pendingRefreshCount = getCount();
        super.notifyDataSetChanged();
    }

    /**
     * The ViewPager calls this with the page now shown, and the weak reference is replaced on
     * every call.
     */
    @Override
    public void setPrimaryItem(ViewGroup container, int position, Object object) {
        super.setPrimaryItem(container, position, object);
        if (object instanceof Fragment) {
            primaryFragmentRef = new WeakReference<>((Fragment) object);
        } else {
            primaryFragmentRef = null;
        }
    }
}
