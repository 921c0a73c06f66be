/*
 * Hosts a three-tab pager whose titles come from string resources, binding a SmartTabLayout to a
 * NoSrcollViewPage through TabPagerAdapter, with tab-view and page-change listener objects that
 * each receive this fragment. Setup may be requested before the view exists: initViews then only
 * sets a flag, and onViewCreated finishes the setup. The selected index is shared state: it is
 * stored by setCurrentTab before the tabs exist, applied by setupTabs, and read by updateTabStyles
 * to restyle the old, current and next tabs. Searches and visibility hints are forwarded to child
 * fragments held by the adapter.
 */
package com.media.editor.maincutsame;

import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.google.android.material.appbar.AppBarLayout;
import com.media.editor.Course.CourseLogger;
import com.media.editor.MainActivity;
import com.media.editor.R;
import com.media.editor.eventbus.EventBusHelper;
import com.media.editor.eventbus.EventbusEvents;
import com.media.editor.fragment.BaseFragment;
import com.media.editor.mainedit.newmainedit.view.NoSrcollViewPage;
import com.media.editor.util.ResourceUtil;
import com.media.editor.util.ScreenUtil;
import com.ogaclejapan.smarttablayout.SmartTabLayout;

import java.util.Arrays;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class Fragment_MainCutSame extends BaseFragment {

    private final String TAG = "Fragment_MainCutSame";
    private View view;
    private SmartTabLayout tabLayout;
    private NoSrcollViewPage viewPager;
    TabPagerAdapter pagerAdapter;
    private List<String> tabTitles;
    TextView searchText;
    private String workDir = MainActivity.homeThemeVariant;
    /**
     * Set when initViews runs before onViewCreated, so the deferred setup runs once the view
     * arrives.
     */
    private boolean needsInit = false;
    public static Fragment_MainCutSame newInstance() {
        Bundle args = new Bundle();
        Fragment_MainCutSame fragment = new Fragment_MainCutSame();
        fragment.setArguments(args);
        return fragment;
    }

    private void setupTabs() {
        viewPager.setCurrentItem(selected);
        tabLayout.setCustomTabView(new TabViewCreator(this));
        tabLayout.setViewPager(viewPager);
        setSelected(selected);
        tabLayout.setOnPageChangeListener(new TabPageChangeListener(this));
    }

    /**
     * Index of the highlighted tab; it may be written before the tabs are built and is then used
     * as the pager's starting page.
     */
    int selected = 0;

    private void setSelected(int position) {
        updateTabStyles(position, 0);
    }

    /**
     * Restyles tabs while a swipe is in progress, where positionOffset runs from 0 to 1 toward the
     * following tab. Each tab view must carry its TextView as its tag, because the tag is cast to
     * TextView here.
     */
    final void updateTabStyles(int position, float positionOffset) {
        TextView tvTab;

        // When the position changes, the previously highlighted tab is returned to grey 16dp
        // regular text before selected moves on.
        if (selected != position) {
            View tabView = tabLayout.getTabAt(selected);
            if (tabView != null) {
                tvTab = (TextView) tabView.getTag();
                tvTab.setTextColor(Color.parseColor("#99000000"));
                tvTab.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
                tvTab.setTypeface(Typeface.DEFAULT);
            }
            this.selected = position;
        }
        View tabView = tabLayout.getTabAt(selected);
        if (tabView != null) {
            tvTab = (TextView) tabView.getTag();
            tvTab.setTextColor(Color.parseColor("#dd000000"));
            // The current tab shrinks as the swipe advances: at offset 0 it is 24dp, and at 0.25
            // it is 16 + 8 * 0.75 = 22dp and still bold.
            tvTab.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16 + 8 * (1 - positionOffset));
            if (positionOffset < 0.5f)
                tvTab.setTypeface(Typeface.DEFAULT_BOLD);
            else
                tvTab.setTypeface(Typeface.DEFAULT);
        }

        // The following tab grows by the same amount, so at offset 0.25 it is 18dp regular; past
        // 0.5 the bold style switches over to it.
        tabView = tabLayout.getTabAt(selected + 1);
        if (tabView != null) {
            tvTab = (TextView) tabView.getTag();
            tvTab.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16 + 8 * (positionOffset));
            if (positionOffset > 0.5f)
                tvTab.setTypeface(Typeface.DEFAULT_BOLD);
            else
                tvTab.setTypeface(Typeface.DEFAULT);
        }
    }

    AppBarLayout appBarLayout ;
    public void initViews(){
        // This method is public, so callers can reach it before onCreateView has run.
        if (view==null){
            // view not created yet; onViewCreated will initialize
            needsInit = true;
            return;
        }

        // A null tabLayout means setup has not run for the current view; onViewCreated clears it
        // to force a fresh lookup in a recreated view.
        if(tabLayout == null) {
            tabLayout = view.findViewById(R.id.tabLayout);
            searchText = view.findViewById(R.id.search_text);
            viewPager = view.findViewById(R.id.viewPager);
            tabTitles = Arrays.asList(ResourceUtil.getString(R.string.template), ResourceUtil.getString(R.string.main_new_material), ResourceUtil.getString(R.string.main_new_course));
            appBarLayout = (AppBarLayout) this.view.findViewById(R.id.appBarLayout);
            pagerAdapter = new TabPagerAdapter(this, getChildFragmentManager(), tabTitles);
            // Keeps all three pages alive so switching tabs does not rebuild them.
            viewPager.setOffscreenPageLimit(3);
            pagerAdapter.setSearchText(searchText);
            viewPager.setAdapter(pagerAdapter);
            // setupTabs needs the adapter already attached, because setViewPager reads the pager's
            // pages to build the tabs.
            setupTabs();
            viewPager.addOnPageChangeListener(new ViewPagerChangeListener(this));
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBusHelper.register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBusHelper.unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(EventbusEvents.CutSameEvent event) {
        CourseLogger.v("LGL" ,TAG +":event :" + event );
        if (event == null) {
            return ;
        }
        CourseLogger.v("LGL" ,TAG +":event :" + event.data );

    }

    @Nullable
    @Override
    public View onCreateView(final LayoutInflater inflater, @Nullable final ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_cutsame, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Pads the top by the status bar height so the content starts below it.
        view.setPadding(0, ScreenUtil.getStatusBarHeight(view.getContext()), 0, 0);

        this.view = view;
        // Runs setup either when it was deferred or when an older view had already been set up,
        // since the stored views then belong to the discarded hierarchy.
        if(needsInit || tabLayout != null){
            tabLayout = null;
            initViews();
            needsInit = false;
        }

    }


    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Passes the hint on to the visible child page so it tracks this fragment's visibility.
        if(pagerAdapter != null && pagerAdapter.getCurrentFragment() != null){
            pagerAdapter.getCurrentFragment().setUserVisibleHint(isVisibleToUser);
        }
    }

    public void dispatchSearch(String keyword) {
        if(pagerAdapter != null){
            if(pagerAdapter.getItem(1) !=null && pagerAdapter.getItem(1) instanceof Fragment_MainTemplate){
                Fragment_MainTemplate fragmentMainTemplate = (Fragment_MainTemplate) pagerAdapter.getItem(1);
                fragmentMainTemplate.search(keyword);
            }
        }
    }
    public void setCurrentTab(int targetItem) {
        if (tabLayout == null) {
            // No tabs yet: setupTabs starts the pager on this page once the view exists.
            selected = targetItem;
            return;
        }
        // The tab styling is updated before the page moves, so the tabs are already restyled when
        // the page changes.
        setSelected(targetItem);
        viewPager.setCurrentItem(targetItem);
    }
}
