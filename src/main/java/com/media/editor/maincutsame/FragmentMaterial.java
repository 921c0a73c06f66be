/*
 * Builds a tabbed material picker: a ViewPager of six child pages whose titles are shown in a
 * SmartTabLayout. Nothing is built when the view is created; the first resumed, visible call of
 * setUserVisibleHint runs initViews, which creates the tab list, adapter and pager wiring.
 * MaterialPagerAdapter maps each position to a fragment type and stamps it with its index.
 * dealScrollIdle then uses that index to find the page now on screen among the pager's child
 * views, and calls lazyLoad and onPageShown on it once per newly selected position, with curIndex
 * remembering the last handled position.
 */
package com.media.editor.maincutsame;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.media.editor.Course.CourseLogger;
import com.media.editor.R;
import com.media.editor.fragment.BaseFragment;
import com.media.editor.maincutsame.effect.MainEffectFragment;
import com.media.editor.maincutsame.filter.MainFilterFragment;
import com.media.editor.maincutsame.music.MainMusicFragment;
import com.media.editor.maincutsame.recommend.MainRecommendFragment;
import com.media.editor.maincutsame.soundeffect.MainSoundEffectFragment;
import com.media.editor.maincutsame.sticker.StickersFragment;
import com.ogaclejapan.smarttablayout.SmartTabLayout;

import java.util.ArrayList;

public class FragmentMaterial extends BaseFragment {


    private SmartTabLayout tabLayout;
    private MaterialPagerAdapter pagerAdapter;
    /**
     * Replaced by a fresh list in initViews; the adapter and dealScrollIdle both read this same
     * list, so its size sets the page count and the valid index range.
     */
    private ArrayList<MaterialTab> tabs = new ArrayList<>();
    private ViewPager viewPager;
    private View mView;
    private Fragment_MainCutSame mainCutSame;
    public void setMainCutSame(Fragment_MainCutSame mainCutSame) {
        this.mainCutSame = mainCutSame;
    }

    private ArrayList<String> tabTitles = new ArrayList<>();

    /**
     * Last position handled by dealScrollIdle; -1 means none yet, so the first call with a valid
     * index always gets past the repeat check.
     */
    private int curIndex = -1;
    private void initViews() {
        tabLayout = mView.findViewById(R.id.tabLayout);
        viewPager = mView.findViewById(R.id.viewPager);
        viewPager.setPageMargin(0);
        viewPager.setPageMarginDrawable(new ColorDrawable(getResources().getColor(android.R.color.holo_green_dark)));

        // The listener is handed this fragment so it can reach back into it, for example to
        // dealScrollIdle or selectTab.
        viewPager.setOnPageChangeListener(new MaterialPageChangeListener(this));


        tabs = new ArrayList<>();
        tabs.add(new MaterialTab("精选", 0));
        tabs.add(new MaterialTab("贴纸", 1));
        tabs.add(new MaterialTab("音乐", 2));
        tabs.add(new MaterialTab("特效", 3));
        tabs.add(new MaterialTab("滤镜", 4));
        tabs.add(new MaterialTab("音效", 5));

        // Uses the child fragment manager so the pages are owned by this fragment and go with it,
        // not with the activity.
        pagerAdapter = new MaterialPagerAdapter(getContext(),this,getChildFragmentManager(), tabs);

        viewPager.setAdapter(pagerAdapter);
        pagerAdapter.notifyDataSetChanged();

        // With six tabs a limit of 5 keeps every other page alive from any position, so pages are
        // not rebuilt when the user jumps between distant tabs.
        viewPager.setOffscreenPageLimit(5);
        TabStripHelper.setBold(tabLayout, true);   //设置标题栏字体为粗体
        tabLayout.setViewPager(viewPager);
        // The strip refresh runs only when TabStripHelper finds a strip, and runs again after the
        // current item is set so the tab look matches page 0.
        if (TabStripHelper.getSmartTabStrip(tabLayout) != null) {

            TabStripHelper.refresh(tabLayout);


        }
        viewPager.setCurrentItem(0,false);

        if(TabStripHelper.getSmartTabStrip(tabLayout) != null) {
            TabStripHelper.refresh(tabLayout);
        }
        // Handles page 0 straight after setup; if its view is not yet among the pager's children,
        // the search finds nothing and the call returns after curIndex has already been set to 0.
        dealScrollIdle();

    }

    public class MaterialPagerAdapter extends FragmentStatePagerAdapter {
        private ArrayList<MaterialTab> tabs = null;
        private Context mContext;

        public MaterialPagerAdapter(Context context,FragmentMaterial fragmentMaterial,FragmentManager fm, ArrayList<MaterialTab> tabs) {
            super(fm);
            this.tabs = tabs;
            mContext = context;
            this.fragmentMaterial = fragmentMaterial;
        }

        @Override
        public int getCount() {
            return tabs.size();
        }

        private FragmentMaterial fragmentMaterial;

        @Override
        public Fragment getItem(int index) {
            CourseLogger.info("wjw02", "MainPageAdapter-getItem-index->" + index);
            MainMaterialBaseFragment fragment;
            if (index == 0) {
                MainRecommendFragment fragment1 = new MainRecommendFragment();
                fragment = fragment1;
                fragment1.setFragmentMaterial(FragmentMaterial.this);
            } else if (index == 1) {
                fragment = new StickersFragment();
            } else if (index == 2) {
                fragment = new MainMusicFragment();
            } else if (index == 5) {
                fragment = new MainSoundEffectFragment();
            } else if (index == 3) {
                fragment = new MainEffectFragment();
            } else if (index == 4) {
                fragment = new MainFilterFragment();
            }  else {
                fragment = new StickersFragment();
            }
            ((IndexedFragment) fragment).setIndex(index);
            return fragment;
        }

        @Override
        public int getItemPosition(Object object) {
            return super.getItemPosition(object);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // An index outside the tab list makes get throw; the exception is printed and an empty
            // title is returned instead.
            try {
                return tabs.get(position).title;
            } catch (Exception e) {
                e.printStackTrace();
            }
            return "";
        }

        @Override
        public void notifyDataSetChanged() {
            super.notifyDataSetChanged();
        }


        @Override
        public void setPrimaryItem(ViewGroup container, int position, Object object) {
            super.setPrimaryItem(container, position, object);
        }
    }

    /**
     * Ignores positions outside 0..tabs.size()-1 and a position equal to curIndex. Otherwise it
     * records the position, then scans the pager's child views for one whose tag is an
     * IndexedFragment with that index. Example: after a swipe to position 2, the child tagged with
     * a fragment reporting index 2 becomes currentFragment and gets lazyLoad, then onPageShown if
     * it is a MainMaterialBaseFragment.
     */
    public void dealScrollIdle() {
        int index = viewPager.getCurrentItem();
        if (index >= tabs.size() || index < 0) {
            return;
        }
        if (curIndex == index) {
            //之前选中过
            return;
        } else {
            //首次选中
            curIndex = index;
        }

        //找出当前显示的fragment
        int childCount = viewPager.getChildCount();
        boolean isFindTabView = false;
        IndexedFragment tempFragment = null;
        for (int i = 0; i < childCount; i++) {
            View v = viewPager.getChildAt(i);
            if (v.getTag() instanceof IndexedFragment) {
                tempFragment = (IndexedFragment)v.getTag();
                if (tempFragment.getIndex() == index) {
                    //找到显示的fragment
                    isFindTabView = true;
                    break;
                }
            }
        }
        if (!isFindTabView) {
            //没找到显示的fragment
            return;
        }
        // Only reached when a matching tag was found, so tempFragment here is the fragment for the
        // current index and not just the last one checked.
        currentFragment = tempFragment;
        currentFragment.lazyLoad();
        if (currentFragment instanceof MainMaterialBaseFragment) {
            ((MainMaterialBaseFragment)currentFragment).onPageShown();
        }

        CourseLogger.info("LGL", "Fragment_MainEdit-dealScrollIdle-99-curIndex->" + curIndex);



    }

    /**
     * Page most recently passed to lazyLoad by dealScrollIdle; null until a page has been found.
     */
    private IndexedFragment currentFragment;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflates with a null parent, so layout params on the layout's root view are not applied
        // from a container.
        View view = inflater.inflate(
                R.layout.fragment_main_materials, null, false);
        return view;
    }

    @Override
    public void onDetach() {
        super.onDetach();

    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Kept because the views are looked up later in initViews, not here.
        mView = view;

    }

    public static class MaterialTab {
        public MaterialTab(String title, int id) {
            this.title = title;
            this.id = id;
        }

        public String title;
        public int id;
    }

    public void selectTab(int index) {
        // Needs initViews to have run first; before that viewPager is null.
        viewPager.setCurrentItem(index,true);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);

        // tabLayout doubles as the "already built" flag, so initViews runs only once, on the first
        // call made while resumed and visible.
        if (isResumed() && isVisibleToUser) {

            if (tabLayout == null) {
                initViews();

            }
        }
    }


}
