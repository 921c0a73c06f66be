/*
 * Hosts the video beautify panel as a TabLayout over a NoScrollViewPager whose pages come from
 * VideoBeautifyPagerAdapter. onViewCreated switches the player progress bars on, shows the
 * contrast control on the linked FragmentVideoBeautify, fills the two tab titles and wires the
 * tabs. getLutFragment and getFrameAdjustFragment fetch each shared panel instance, link it with
 * this dialog and the beautify fragment, and set it up only on its first use. onDestroy releases
 * whichever of these panels this dialog still holds.
 */
package com.media.editor.material.fragment;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.material.tabs.TabLayout;
import com.media.editor.R;
import com.media.editor.base.BaseDialogFragment;
import com.media.editor.material.adpter.VideoBeautifyPagerAdapter;
import com.media.editor.material.helper.StickerStoreHelper;
import com.media.editor.material.lut.LutDialogFragment;
import com.media.editor.material.view.NoScrollViewPager;
import com.media.editor.util.ResourceUtil;
import com.media.editor.video.PlayerFilterPreviewView;
import com.media.editor.video.PlayerLayoutControler;
import com.media.editor.view.frameslide.FrameSlideCallback;
import com.media.editor.view.frameslide.FrameSlider;

import java.util.ArrayList;
import java.util.List;

public class FragmentDialogVideoBeautify extends BaseDialogFragment implements FrameSlider {
    private TabLayout tabLayout;
    private NoScrollViewPager viewPager;
    /**
     * Filled by initData and handed to the pager adapter, so it must be filled before setupTabs
     * builds that adapter.
     */
    private List<String> tabTitles = new ArrayList<>();
    private VideoBeautifyPagerAdapter pagerAdapter;
    private StickerStoreHelper beautifyHelper;
    private FragmentVideoBeautify beautifyFragment;
    String selectedTab;
    PlayerFilterPreviewView previewView;
    /**
     * Assigned only when getFrameAdjustFragment sets the panel up for the first time, so onDestroy
     * releases it only in that case.
     */
    private FrameAdjustDialogFragment frameAdjustFragment;
    LutDialogFragment lutFragment;

    public FragmentDialogVideoBeautify() {

    }

    public static FragmentDialogVideoBeautify newInstance() {
        Bundle args = new Bundle();
        FragmentDialogVideoBeautify fragment = new FragmentDialogVideoBeautify();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * The adapter gets this dialog as its beautify fragment, and the tab and page listeners are
     * registered after the pager is bound to the tabs.
     */
    private void setupTabs() {
        beautifyHelper = new StickerStoreHelper();
        pagerAdapter = new VideoBeautifyPagerAdapter(getChildFragmentManager(), tabTitles);
        pagerAdapter.setBeautifyFragment(this);
        viewPager.setAdapter(pagerAdapter);
        tabLayout.setupWithViewPager(viewPager);
        tabLayout.setTabMode(TabLayout.MODE_SCROLLABLE);
        tabLayout.addOnTabSelectedListener(new VideoBeautifyTabListener(this));

        VideoBeautifyPageListener onPageChangeListener = new VideoBeautifyPageListener(this);
        viewPager.addOnPageChangeListener(onPageChangeListener);
    }

    /**
     * Refills the list, so each call leaves exactly two titles. The order here sets the tab order.
     */
    private void initData() {
        tabTitles.clear();
        tabTitles.add(ResourceUtil.getStringResource(R.string.filter));
        tabTitles.add(ResourceUtil.getStringResource(R.string.huazhi));
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_fragment_video_beautify;
    }

    public void setScrollEnabled(boolean isEnable) {
        // Passes the flag to setNoScroll unchanged. viewPager exists only after onViewCreated, so
        // this must not be called earlier.
        viewPager.setNoScroll(isEnable);
    }

    public void setBeautifyFragment(FragmentVideoBeautify fragment) {
        this.beautifyFragment = fragment;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Each panel is released once and its field set to null, so a later destroy does not
        // release it again.
        if (lutFragment != null) {
            lutFragment.release();
            lutFragment = null;
        }
        if (frameAdjustFragment != null) {
            frameAdjustFragment.release();
            frameAdjustFragment = null;
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        boolean keepControlsVisible = this.keepEditState;
        // Unlike the font dialog, this screen keeps the player progress bars on.
        PlayerLayoutControler.getInstance().setPlayerProgressBarsState(true);
        if (beautifyFragment != null) {
            beautifyFragment.setContrastVisibility(View.VISIBLE);
        }
        tabLayout = (TabLayout) view.findViewById(R.id.tl);
        viewPager = (NoScrollViewPager) view.findViewById(R.id.vp);
        // initData runs before setupTabs, because the adapter is built from tabTitles.
        initData();
        setupTabs();
    }

    /**
     * Lut
     */
    public LutDialogFragment getLutFragment() {
        // Returns null until setBeautifyFragment has linked a beautify fragment. getInstance hands
        // back a shared panel, and each call stores it as lutFragment and links it to this dialog
        // and to the beautify fragment.
        if (beautifyFragment == null) {
            return null;
        }
        previewView = beautifyFragment.filterPreviewView;
        LutDialogFragment fragment = LutDialogFragment.getInstance();
        fragment.setFromType(FragmentVideoBeautify.FromTypeEnum.VIDEO_BEAUTIFY);
        fragment.setBeautifyDialog(this);
        beautifyFragment.setLutDialog(fragment);
        lutFragment = fragment;
        // Only the panel's first use pauses the player and runs setup; later calls return the
        // already configured instance.
        if (fragment.first) {
            PlayerLayoutControler.getInstance().pause();
            fragment.setup(this, 0, false, null, new VideoBeautifyLutListener(this));
        }
        return fragment;
    }

    /**
     * frame
     */
    public FrameAdjustDialogFragment getFrameAdjustFragment() {
        // Returns null until a beautify fragment is linked. Here the preview view is a local
        // variable and is handed to the listener created below.
        if (beautifyFragment == null) {
            return null;
        }
        PlayerFilterPreviewView previewView = beautifyFragment.filterPreviewView;
        FrameAdjustDialogFragment fragment = FrameAdjustDialogFragment.getInstance();
        fragment.setFromType(FragmentVideoBeautify.FromTypeEnum.VIDEO_BEAUTIFY);
        beautifyFragment.setFrameAdjustDialog(fragment);
        // The player is paused and the panel loads clip 0 and gets its controllers only when first
        // is set; later calls only return the instance.
        if (fragment.first) {
            frameAdjustFragment = fragment;
            PlayerLayoutControler.getInstance().pause();
            frameAdjustFragment.loadClip(0, false);
            frameAdjustFragment.setControllers(this, new VideoBeautifyPreviewLutListener(this, previewView));
        }
        return fragment;
    }

    @Override
    public void onFrameChanged(FrameSlideCallback callback) {
    }

    public void setTabVisibility(int visibility) {
        // Does nothing before onViewCreated has found the tab layout.
        if (tabLayout != null) {
            tabLayout.setVisibility(visibility);
        }
    }

}
