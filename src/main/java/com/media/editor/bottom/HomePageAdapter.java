/*
 * Supplies one fragment per bottom tab to a ViewPager. The page count is read from
 * BottomTabManager once, at construction. getItem picks the fragment class by the tab's type,
 * gives the recommend page MainActivity's title and tab bars, and registers any TabFragment with
 * TabFragmentRegistry. setPrimaryItem keeps a weak reference to the visible page.
 * notifyDataSetChanged arms a countdown so the following getItemPosition calls answer
 * POSITION_NONE and the pager rebuilds those pages.
 */
package com.media.editor.bottom;

import android.app.Activity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import android.view.ViewGroup;

import com.media.editor.MainActivity;
import com.media.editor.homepage.FragmentMy;
import com.media.editor.homepage.Fragment_Recommend;
import com.media.editor.mainedit.Fragment_MainEdit;

import java.lang.ref.WeakReference;

public class HomePageAdapter extends FragmentPagerAdapter {

    private Activity activity;
    /**
     * Number of getItemPosition calls that must still answer POSITION_NONE after the last
     * notifyDataSetChanged.
     */
    private int       pendingRefreshCount = 0;

    /**
     * Set only in the constructor, so tabs added to the manager later do not change the count
     * here.
     */
    private int pageCount = 0;
    /**
     * Held weakly so the adapter does not keep a removed page alive. It is null when the primary
     * object is not a Fragment.
     */
    private WeakReference<Fragment> currentFragment;

    public HomePageAdapter(Activity activity, FragmentManager fm) {
        super(fm);
        this.activity = activity;
        // The tab list must already be filled when the adapter is built, because the count is
        // taken only here.
        pageCount = BottomTabManager.getInstance().getTabCount();
    }

    public Fragment getCurrentFragment() {
        return null == currentFragment ? null : currentFragment.get();
    }

    @Override
    public void setPrimaryItem(ViewGroup container, int position, Object object) {
        super.setPrimaryItem(container, position, object);
        if (object != null && object instanceof Fragment) {
            currentFragment = new WeakReference<Fragment>((Fragment) object);
        } else {
            currentFragment = null;
        }
    }

    @Override
    public Fragment getItem(int position) {
        Fragment fragment = null;
        // The position indexes the tab list directly, so it must be below the list size, and the
        // entry must be a BottomTab or the cast throws.
        BottomTab item = (BottomTab) BottomTabManager.getInstance().getTabs().get(position);

        // Type 0 is the recommend page, 1 the edit page and 2 the "my" page. Any other type gets
        // an empty placeholder Fragment.
        switch (item.type) {
            case 0:
                // The activity must be a MainActivity; otherwise the casts on the next line throw
                // ClassCastException.
                fragment = createRecommendFragment();
                ((Fragment_Recommend) fragment).setHostViews(((MainActivity) activity).getTitleBar(), ((MainActivity) activity).getTabBar());
                break;
            case 1:
                fragment = createEditFragment();
                break;
            case 2:
                fragment = createMyFragment();
                break;
            default:
                fragment = new Fragment();
                break;
        }
        // Only fragments that implement TabFragment are registered, so the placeholder and other
        // plain fragments are skipped.
        if (fragment instanceof TabFragmentRegistry.TabFragment) {
            TabFragmentRegistry.register((TabFragmentRegistry.TabFragment) fragment);
        }
        return fragment;
    }

    private Fragment createRecommendFragment() {
        return new Fragment_Recommend();
    }

    private Fragment createEditFragment() {
        return new Fragment_MainEdit();
    }
    private Fragment createMyFragment() {
        return new FragmentMy();
    }


    @Override
    public int getCount() {
        return pageCount;
    }

    @Override
    public void notifyDataSetChanged() {
        // Example with 3 tabs: the counter becomes 3, so the pager's next three getItemPosition
        // calls return POSITION_NONE. The fourth call falls through to the superclass answer.
        pendingRefreshCount = getCount();
        super.notifyDataSetChanged();
    }

    @Override
    public int getItemPosition(Object object) {
        if (pendingRefreshCount > 0) {
            pendingRefreshCount--;
            return POSITION_NONE;
        }
        return super.getItemPosition(object);
    }

    @Override
    public long getItemId(int position) {
        // FragmentPagerAdapter tags its fragments by this id. A fragment already in the
        // FragmentManager for a position is reused instead of calling getItem again.
        return position;
    }
}
