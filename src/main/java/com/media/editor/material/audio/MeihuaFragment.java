/*
 * Hosts a bottom beautify panel. It is a tab pager with a filter list, a picture-quality panel, a
 * light-effect page (only overseas with the cloud effect on) and a mosaic page, plus seek and
 * key-frame overlays pushed on top of them. One shared instance is handed out by getInstance, and
 * the set methods only store their arguments in fields. getItemByIndex builds each page lazily the
 * first time the pager asks for it and then caches it, so the setters that feed a page must run
 * before that page is created. applyFilter adds an overlay to the child fragment manager and
 * onFilterSeek removes it; onViewCreated calls monitorUndoRedo with false, and refreshUndoRedo and
 * onDestroy call it with true.
 */
package com.media.editor.material.audio;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.fragment.app.FragmentTransaction;

import com.media.editor.MediaApplication;
import com.media.editor.R;
import com.media.editor.base.BaseEditFragment;
import com.media.editor.fragment.Fragment_Edit;
import com.media.editor.helper.EventTracker;
import com.media.editor.maincutsame.filter.MainFilterBean;
import com.media.editor.mainedit.TextFragment;
import com.media.editor.material.KeyFrameSetFragment;
import com.media.editor.material.fragment.FragmentLightEffect;
import com.media.editor.material.fragment.FrameAdjustDialogFragment;
import com.media.editor.material.helper.EditTitleBarHolder;
import com.media.editor.material.lut.LutPanelListener;
import com.media.editor.material.newlut.IndependentSeekFragment;
import com.media.editor.material.newlut.NewLutFragment;
import com.media.editor.material.view.NoScrollViewPager;
import com.media.editor.uiInterface.MediaData;
import com.media.editor.uiInterface.editor_context;
import com.media.editor.util.CloudConfig;
import com.media.editor.util.ResourceUtil;
import com.media.editor.video.EditorController;
import com.media.editor.video.PlayerLayoutControler;
import com.media.editor.video.data.PIPVideoSticker;
import com.media.editor.view.SubtitleView;
import com.media.editor.view.frameslide.FrameSlider;
import com.media.editor.widget.SeekBarLayoutView;
import com.ogaclejapan.smarttablayout.SmartTabLayout;

import java.util.ArrayList;

/***
 * 美化
 */
public class MeihuaFragment extends BaseEditFragment implements com.media.editor.material.lut.LutSelectionListener, NewLutFragment.LutSelectionListener {
    public static final String TAG = "MeihuaFragment";
    /**
     * Shared instance returned by getInstance; onDestroy resets it to null so the next call builds
     * a fresh fragment.
     */
    public static MeihuaFragment instance = null;
    public static final String DATA_KEY = "data";
    public Fragment_Edit editFragment;
    Fragment currentFragment;
    /**
     * The tab constants match pager positions only when all four tabs exist; with three tabs
     * position 2 is the mosaic page, which getItemByIndex covers by sending TAB_MATERIAL to the
     * mosaic fragment unless the light effect is enabled.
     */
    public static final int TAB_FILTER = 0;
    public static final int TAB_QUALITY = 1;
    public static final int TAB_MATERIAL = 2;
    public static final int TAB_PIXELATION = 3;
    private RelativeLayout titleLayout;
    private NoScrollViewPager viewPager;
    private SmartTabLayout tabLayout;
    Handler mHandler = new Handler(Looper.getMainLooper());
    /**
     * Starts at -1 and is set to initialTab in onViewCreated; nothing in this class updates it
     * when the page changes later.
     */
    private int curIndex = -1;
    private TabPagerAdapter pagerAdapter;
    private int bottomMargin;
    protected ArrayList<String> tabTitles;
    /**
     * Page selected when the view is created, so setInitialTab has to be called before
     * onViewCreated to have any effect.
     */
    private int initialTab = TAB_FILTER;
    private FragmentManager childFragmentManager;
    FragmentLightEffect lightEffectFragment;

    PreviewTouchListener previewTouchListener;

    EditTouchListener editTouchListener;
    private LutPanelListener lutBean;
    private NewLutFragment lutFragment;
    private FrameSlider lutSlide;
    private int lutTrackIndex;
    private boolean lutFlag;
    private NewLutFragment.BitmapProvider lutSelectListener;
    private MainFilterBean filterBean;

    /**
     * 马赛克
     **/
    private long curTime; //当前时间，给马赛克获取帧位图
    private PIPVideoSticker sticker; //贴纸,解释马赛克，特效用
    private SubtitleView subtitleView;//字幕，给马赛克用
    private PixelationNewFragment pixelationFragment;
    private int pixelationIndex;
    private com.media.editor.material.listener.EditListener pixelationInfo;
    private Runnable pixelationRunnable;
    private Runnable pixelationCancelRunnable;

    private boolean frameAdjustFlag;
    private LutPanelListener frameAdjustLut;
    private FrameAdjustDialogFragment frameAdjustFragment;
    private int frameAdjustIndex;
    private FrameSlider frameAdjustSlide; //画质部分使用
    private SeekBarLayoutView seekBarLayout;
    private IndependentSeekFragment independentSeekFragment;
    private KeyFrameSetFragment keyFrameSetFragment;
    private long keyFrameTime = 0;
    private boolean seekFlag;//自动显示seekbar

    public MeihuaFragment() {
        // initTabs is overridable, so a subclass supplies its own tab list here during
        // construction, before the subclass's own field initialisers run.
        initTabs();
    }


    /**
     * Reuses the static instance; first is true only on the call that created it and false on
     * every later call until onDestroy clears the instance.
     */
    public static MeihuaFragment getInstance() {
        if (instance == null) {
            instance = new MeihuaFragment();
            instance.first = true;
        } else {
            instance.first = false;
        }
        return instance;
    }

    /**
     * Builds the filter page once and caches it; the filter bean, bitmap provider and slider/track
     * parameters are read only at that moment, so setLutParams, setFilterBean or
     * setLutSelectListener called afterwards do not reach an existing page.
     */
    private Fragment getLutFragment() {
        if (lutFragment != null) {
            return lutFragment;
        }

        lutFragment = NewLutFragment.getInstance();
        if (filterBean != null) {
            lutFragment.setFilterBean(filterBean);
        }
        lutFragment.setSelectionListener(this);
        lutFragment.setBitmapProvider(lutSelectListener);
        lutFragment.setup(lutSlide, lutTrackIndex, lutFlag, lutBean, pixelationIndex);
        return lutFragment;
    }

    /**
     * Same lazy pattern for the picture-quality page; the pager only asks for pages after
     * seekBarLayout has been assigned in onViewCreated, so the layout passed here is the one found
     * in the view.
     */
    private Fragment getFrameAdjustFragment() {
        if (frameAdjustFragment != null) {
            return frameAdjustFragment;
        }
        frameAdjustFragment = FrameAdjustDialogFragment.getInstance();
        frameAdjustFragment.setLutCallback(this);
        frameAdjustFragment.setSeekLayoutProvider(seekBarLayout);
        frameAdjustFragment.loadClip(frameAdjustIndex, frameAdjustFlag);
        frameAdjustFragment.setControllers(frameAdjustSlide, frameAdjustLut);
        return frameAdjustFragment;
    }

    private Fragment getLightEffectFragment() {
        if (lightEffectFragment == null) {
            lightEffectFragment = FragmentLightEffect.newInstance();
        }
        return lightEffectFragment;
    }

    /**
     * Mosaic page, created once from the values stored by setPixelationParams, setInitialTab
     * (seekFlag, for showing its seek panel on creation) and setPixelationCallbacks.
     */
    private Fragment getPixelationFragment() {

        if (pixelationFragment != null) {
            return pixelationFragment;
        }
        pixelationFragment = PixelationNewFragment.getInstance();

        int currentItem = pixelationIndex;
        pixelationFragment.setData(curTime, sticker, subtitleView, currentItem, pixelationInfo);
        pixelationFragment.setShowOnCreate(seekFlag);
        pixelationFragment.setCallbacks(pixelationRunnable, pixelationCancelRunnable);

        com.media.editor.Course.CourseLogger.info("wjw02", "190512px-MeihuaFragment-showVideoPixelation-curTime_Pixelation->" + curTime + "-sticker_Pixelation->" + sticker + "-subView_Pixelation->" + subtitleView + "-index->" + currentItem + "-inf_Pixelation->" + pixelationInfo + "-runable_Pixelation->" + pixelationRunnable + "-runableCancel_Pixelation->" + pixelationCancelRunnable);
        return pixelationFragment;

    }


    /**
     * Drops every pending task and message on mHandler, since a null token matches all of them,
     * before dismissing; removeMark is only logged.
     */
    private void cancel(boolean removeMark) {
        com.media.editor.Course.CourseLogger.info("wjw02", "MeihuaFragment-cancel-01-removeMark->" + removeMark);
        mHandler.removeCallbacksAndMessages(null);

        dismiss();
        com.media.editor.Course.CourseLogger.info("wjw02", "MeihuaFragment-cancel-99->");
    }

    /**
     * Sends one tracking event per tab constant and nothing for any other index; because the index
     * is compared with the constants, with three tabs position 2 (the mosaic page) reports the
     * material event.
     */
    final void reportTabClick(int index) {
        switch (index) {
            case TAB_FILTER:
                EventTracker.onEvent(getContext(), "qhme_video_edit_effect_auxfilter");
                break;
            case TAB_QUALITY:
                EventTracker.onEvent(getContext(), "qhme_video_edit_quality");
                break;
            case TAB_MATERIAL:
                EventTracker.onEvent(getContext(), "qhme_video_start_material");
                break;
            case TAB_PIXELATION:
                EventTracker.onEvent(getContext(), "qhme_video_pixelation_click");
                break;
        }
    }

    /**
     * Only stores the values; tab takes effect in onViewCreated and flag when the mosaic page is
     * first built.
     */
    public void setInitialTab(int tab, boolean flag) {
        this.initialTab = tab;
        this.seekFlag = flag;
    }

    @Override
    public boolean OnKeyDown(int keyCode, KeyEvent event) {
        return true;

    }

    @Override
    public boolean OnKeyUp(int keyCode, KeyEvent event) {
        return true;

    }


    /**
     * Adds at most one overlay of each kind: while keyFrameSetFragment or independentSeekFragment
     * is non-null a second call returns at once, until onFilterSeek clears the reference. Needs
     * onCreate to have run, since childFragmentManager is set there.
     */
    @Override
    public void applyFilter(int curProg, int maxProg, boolean showCancel, boolean showSlider, IndependentSeekFragment.IndependentSeekCallback seekCallback, int mMode) {
        // mode 0 shows the plain seek panel, any other mode the key frame panel
        if (mMode != 0) {
            if (keyFrameSetFragment != null) return;
            keyFrameSetFragment = KeyFrameSetFragment.newInstance(curProg, maxProg, showCancel, showSlider);
            if (seekCallback != null) {
                seekCallback.onFragmentAttached(keyFrameSetFragment);
            }
            // In key-frame mode seekCallback must also implement KeyFrameListener or this cast
            // throws ClassCastException; a null callback passes through as null.
            keyFrameSetFragment.setKeyFrameListener((KeyFrameSetFragment.KeyFrameListener) seekCallback);
            keyFrameSetFragment.setStartTime(keyFrameTime);
            keyFrameSetFragment.setMode(mMode);
            // The key-frame panel's end time is the begin time of the media at lutTrackIndex, the
            // track set by setLutParams; it stays unset when no media is found there.
            MediaData trackDataRef = editor_context.getInstance().getMediaData(lutTrackIndex);
            if (trackDataRef != null) {
                long diff = trackDataRef.beginTime;
                keyFrameSetFragment.setEndTime(diff);
            }
            FragmentTransaction ft = null;
            ft = childFragmentManager.beginTransaction();
            ft.setCustomAnimations(R.anim.dialog_edit_bottom_enter, R.anim.dialog_edit_bottom_exit, R.anim.dialog_edit_bottom_enter, R.anim.dialog_edit_bottom_exit);
            // The tag doubles as the back stack name and is what onFilterSeek looks the overlay up
            // by.
            ft.add(R.id.fragmentContainer, keyFrameSetFragment, KeyFrameSetFragment.class.getSimpleName());

            ft.addToBackStack(KeyFrameSetFragment.class.getSimpleName());
            // commitAllowingStateLoss lets the overlay be added even after the host has saved its
            // state, at the cost of the transaction not surviving a restore.
            ft.commitAllowingStateLoss();
        } else {
            // Mode 0 path: the same one-at-a-time guard, for the plain seek overlay.
            if (independentSeekFragment != null) return;
            independentSeekFragment = IndependentSeekFragment.newInstance(curProg, maxProg, showCancel, showSlider);
            independentSeekFragment.setCallback(seekCallback);
            FragmentTransaction ft = null;
            ft = childFragmentManager.beginTransaction();
            ft.setCustomAnimations(R.anim.dialog_edit_bottom_enter, R.anim.dialog_edit_bottom_exit, R.anim.dialog_edit_bottom_enter, R.anim.dialog_edit_bottom_exit);
            ft.add(R.id.fragmentContainer, independentSeekFragment, IndependentSeekFragment.class.getSimpleName());

            ft.addToBackStack(IndependentSeekFragment.class.getSimpleName());
            ft.commitAllowingStateLoss();

        }

    }


    /**
     * Stores the inputs for the mosaic page; they are read only when getPixelationFragment first
     * builds it.
     */
    public void setPixelationParams(long curTime, PIPVideoSticker sticker, SubtitleView subtitleView, int index, com.media.editor.material.listener.EditListener inf) {
        this.curTime = curTime;
        this.sticker = sticker;
        this.subtitleView = subtitleView;
        this.pixelationIndex = index;
        this.pixelationInfo = inf;
    }

    public void setPreviewTouchListener(PreviewTouchListener previewTouchListener) {
        this.previewTouchListener = previewTouchListener;
    }

    public void setEditTouchListener(EditTouchListener editTouchListener) {
        this.editTouchListener = editTouchListener;
    }

    public void setLutSelectListener(NewLutFragment.BitmapProvider lutSelectListener) {
        this.lutSelectListener = lutSelectListener;
    }

    /**
     * trackIndex serves both as the filter page's track and, in applyFilter, as the track whose
     * begin time becomes the key-frame end time.
     */
    public void setLutParams(boolean lutFlag, int trackIndex, FrameSlider frameSlider, LutPanelListener bean) {
        this.lutFlag = lutFlag;
        this.lutTrackIndex = trackIndex;
        this.lutSlide = frameSlider;
        this.lutBean = bean;

    }

    /**
     * Order is filter, quality, light effect (only when overseas and the cloud effect is on) and
     * mosaic, so the list holds three or four titles and the mosaic title is always last.
     */
    public void initTabs() {
        tabTitles = new ArrayList<>();
        tabTitles.add(ResourceUtil.getStringResource(R.string.filter));
        tabTitles.add(ResourceUtil.getStringResource(R.string.huazhi));
        if (MediaApplication.isOverseas() && CloudConfig.isOverseasCloudEffect()) {
            tabTitles.add(ResourceUtil.getStringResource(R.string.light_effect));
        }
        tabTitles.add(ResourceUtil.getStringResource(R.string.mosaic));
    }

    /**
     * Asks each page that has been built to commit its pending change; the checks are separate
     * statements, so every page commits even after an earlier one reports a change.
     * monitorUndoRedo(true, true) runs in all cases, while the layout is refreshed only when at
     * least one page returned true.
     */
    public void refreshUndoRedo() {
        boolean update = false;

        PixelationNewFragment fragment = pixelationFragment;
        if (fragment != null && fragment.commit()) {
            update = true;
        }
        FrameAdjustDialogFragment dialogFragment = frameAdjustFragment;
        if (dialogFragment != null && dialogFragment.confirm()) {
            update = true;
        }
        NewLutFragment lutFragment1 = lutFragment;
        if (lutFragment1 != null && lutFragment1.confirmSelection()) {
            update = true;
        }
        FragmentLightEffect lightEffectFragment1 = lightEffectFragment;
        if (lightEffectFragment1 != null && lightEffectFragment1.hasSelectedEffect()) {
            update = true;
        }
        EditorController.getInstance().monitorUndoRedo(true, true);
        if (update) {
            editor_context.getInstance().refreshLayout();
        }
    }


    public boolean isSimpleMode() {
        return false;
    }

    @Override
    public int getContainerId() {
        // Returns the value stored by setContainerId.
        return bottomMargin;
    }

    @Override
    public void onReset() {

    }

    /**
     * Tells the preview touch listener, when one is set.
     */
    private void setPreviewTouchEnabled(boolean enabled) {
        if (previewTouchListener != null) {
            previewTouchListener.onPreviewTouchChanged(enabled);
        }
    }

    /**
     * Reads the current page from the pager rather than curIndex, then sets seeking, sticker
     * selection and touch handling for that page.
     */
    public void onTabScrollIdle() {
        com.media.editor.Course.CourseLogger.info("wjw02", "MeihuaFragment-dealScrollIdle-01-curIndex->" + curIndex);
        int index = viewPager.getCurrentItem();
        // Returns early for a pager position outside the tab list, for example when the list is
        // empty.
        if (index >= tabTitles.size() || index < 0) {
            return;
        }
        // The mosaic page is always the last tab. The player
        // seeks 20 past curTime and the sticker selection is synced on.
        if (index == tabTitles.size() - 1) {
            PlayerLayoutControler.getInstance().seekTo(curTime + 20);
            if (pixelationFragment != null) pixelationFragment.syncStickerSelection(true);
            EventTracker.onEvent(MediaApplication.getContext(), "qhme_video_pixelation_click");
        } else {
            if (pixelationFragment != null) pixelationFragment.syncStickerSelection(false);
        }
        // Position 2 is the light-effect page with four tabs but the mosaic page with three;
        // either way preview touch is turned off there and on for every other page.
        if (index == 2) {
            setPreviewTouchEnabled(false);
        } else {
            setPreviewTouchEnabled(true);
        }
        // Only the filter page, position 0, leaves the filter preview touchable; any exception
        // from the preview view lookup is printed and ignored.
        try {
            if (editFragment != null) {
                if (index == 0) {
                    editFragment.getFilterPreviewView().setTouchAble(true);
                } else {
                    editFragment.getFilterPreviewView().setTouchAble(false);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        com.media.editor.Course.CourseLogger.info("wjw02", "MeihuaFragment-dealScrollIdle-99-curIndex->" + curIndex);

    }

    public void setFilterBean(MainFilterBean mainFilterBean) {
        this.filterBean = mainFilterBean;
    }

    public void setFrameAdjustParams(boolean dataFlag, int mCurIndex, FrameSlider frameSlider, LutPanelListener lutParamsBean) {
        this.frameAdjustFlag = dataFlag;
        this.frameAdjustIndex = mCurIndex;
        this.frameAdjustSlide = frameSlider;
        this.frameAdjustLut = lutParamsBean;

    }

    public void setKeyFrameTime(long time) {
        this.keyFrameTime = time;
    }


    public void setPixelationCallbacks(Runnable pixelationRunnable, Runnable pixelationCancelRunnable) {
        this.pixelationRunnable = pixelationRunnable;
        this.pixelationCancelRunnable = pixelationCancelRunnable;
    }


    public interface EditTouchListener {
        void onEditTouchChanged(boolean show);
    }

    public interface PreviewTouchListener {
        void onPreviewTouchChanged(boolean show);
    }

    /** Told when a filter is applied from the filter tab, with the key it is reported under. */
    public interface FilterListener {
        void onFilterApplied(boolean applied, String key);
    }

    public FilterListener filterListener;

    @Override
    public void dismiss() {
        // After the base dismissal, switches off the preview, filter-preview and edit touch states
        // that onViewCreated and onTabScrollIdle may have turned on.
        super.dismiss();
        if (previewTouchListener != null) {
            previewTouchListener.onPreviewTouchChanged(false);
        }
        if (editFragment != null) editFragment.getFilterPreviewView().setTouchAble(false);
        if (editTouchListener != null) {
            editTouchListener.onEditTouchChanged(false);
        }
    }

    /**
     * State pager adapter over the shared title list; pages come from getItemByIndex, which caches
     * each instance, so a page requested again after the adapter destroyed it is the same fragment
     * object.
     */
    public class TabPagerAdapter extends FragmentStatePagerAdapter {
        private ArrayList<String> tabTitles;

        public TabPagerAdapter(Context context, FragmentManager fragmentManager, ArrayList<String> tabTitles) {
            super(fragmentManager);
            this.tabTitles = tabTitles;
        }

        @Override
        public int getCount() {
            return tabTitles.size();
        }

        @Override
        public Fragment getItem(int position) {
            com.media.editor.Course.CourseLogger.info("wjw02", "MainPageAdapter-getItem-index->" + position);
            return getItemByIndex(position);
        }


        @Override
        public int getItemPosition(Object object) {
            return super.getItemPosition(object);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // An out-of-range position falls back to an empty title instead of throwing.
            try {
                return tabTitles.get(position);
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

    @Override
    public void onLoadingChanged(boolean load) {
        // Forwarded to the filter page only once it has been built.
        if (lutFragment!=null)
        lutFragment.scrollToNeighbor(load);
    }

    /**
     * Maps a pager position to its page: with four tabs position 2 is the light effect and 3 the
     * mosaic, while with three tabs position 2 already yields the mosaic through the TAB_MATERIAL
     * branch. Positions past 3 get a TextFragment showing the number.
     */
    public Fragment getItemByIndex(int position) {
        com.media.editor.Course.CourseLogger.info("wjw02", "MeihuaFragment-getItemByIndex-index->" + position);
        if (position == TAB_FILTER) {
            return getLutFragment();
        } else if (position == TAB_QUALITY) {
            return getFrameAdjustFragment();
        } else if (position == TAB_MATERIAL) {
            if (MediaApplication.isOverseas()) {
                if (CloudConfig.isOverseasCloudEffect()) {
                    return getLightEffectFragment();
                } else {
                    return getPixelationFragment();
                }
            } else {
                return getPixelationFragment();
            }
        } else if (position == TAB_PIXELATION) {
            return getPixelationFragment();
        } else {
            TextFragment textFragment = new TextFragment();
            textFragment.setText(position + "", -1);
            return textFragment;
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.edit_bottom_meihua_fragment;
    }

    @Override
    public void setContainerId(int bottomMargin) {
        this.bottomMargin = bottomMargin;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Cached here because applyFilter and onFilterSeek use it, so neither may run before
        // onCreate.
        childFragmentManager = getChildFragmentManager();
    }

    @Override
    public void onDestroy() {
        // Clears the shared instance and calls monitorUndoRedo(true, true), the counterpart of the
        // false call in onViewCreated.
        instance = null;
        EditorController.getInstance().monitorUndoRedo(true, true);
        super.onDestroy();
    }

    /**
     * Forwards preview progress only while a key-frame overlay is showing.
     */
    public void onPreviewUpdateProgress(int trackIndex, long time) {
        if (keyFrameSetFragment != null) {
            keyFrameSetFragment.onPreviewUpdateProgress(trackIndex, time);
        }
    }


    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        // Called with false before anything else; refreshUndoRedo and onDestroy call it again with
        // true.
        EditorController.getInstance().monitorUndoRedo(false, true);
        // Cleared before super.onViewCreated so the flag is already false when the base setup
        // runs.
        useDefaultSetup = false;
        super.onViewCreated(view, savedInstanceState);
        view.setClickable(false);
        viewPager = (NoScrollViewPager) view.findViewById(R.id.viewPager);
        tabLayout = (SmartTabLayout) view.findViewById(R.id.tabLayout);
        titleLayout = (RelativeLayout) view.findViewById(R.id.rlTitle);
        seekBarLayout = view.findViewById(R.id.externalSeekLayoutView);
        EditTitleBarHolder titleBarHolder = new EditTitleBarHolder(titleLayout);
        titleBarHolder.getTitle().setVisibility(View.GONE);
        titleBarHolder.getCancelView().setVisibility(View.GONE);
        // Simple mode hides the confirm button, otherwise it gets a ShrinkUpdateListener; title
        // and cancel are hidden in both cases.
        if (isSimpleMode()) {
            titleBarHolder.getConfirmView().setVisibility(View.GONE);
        } else {
            titleBarHolder.getConfirmView().setOnClickListener(new ShrinkUpdateListener(this));
        }
        viewPager.setNoScroll(true);
        pagerAdapter = new TabPagerAdapter(getContext(), getChildFragmentManager(), tabTitles);
        viewPager.setAdapter(pagerAdapter);
        pagerAdapter.notifyDataSetChanged();
        tabLayout.setViewPager(viewPager);
        // Example: after setInitialTab(TAB_QUALITY, ...) page 1 opens without animation, edit
        // touch and filter-preview touch are set off (when an edit touch listener exists), preview
        // touch is set on and the quality event is reported.
        curIndex = initialTab;
        viewPager.setCurrentItem(curIndex, false);
        if (editTouchListener != null) {
            // The filter preview touch is only set here when an edit touch listener exists.
            if (editFragment != null) editFragment.getFilterPreviewView().setTouchAble(curIndex == TAB_FILTER);
            editTouchListener.onEditTouchChanged(curIndex == TAB_FILTER);
        }
        if (previewTouchListener != null) {
            if (curIndex == TAB_FILTER || curIndex == TAB_QUALITY) {
                previewTouchListener.onPreviewTouchChanged(true);
            } else {
                previewTouchListener.onPreviewTouchChanged(false);
            }
        }
        reportTabClick(curIndex);
        viewPager.setPageMargin(0);
        viewPager.setPageMarginDrawable(new ColorDrawable(getResources().getColor((android.R.color.holo_green_dark))));
        // With at most four tabs a limit of 3 keeps every page alive from any position: from page
        // 0 the farthest page, 3, is exactly 3 away.
        viewPager.setOffscreenPageLimit(3);
        viewPager.setOnPageChangeListener(new SlideDownUpdateListener(this));
    }


    /**
     * Position 0 removes the plain seek overlay, any other value the key-frame overlay, mirroring
     * the mode check in applyFilter; the field is cleared even when no fragment with the tag is
     * found, so a later applyFilter can add one again.
     */
    @Override
    public void onFilterSeek(int position) {
        if (position == 0) {
            Fragment fragment = childFragmentManager.findFragmentByTag(IndependentSeekFragment.class.getSimpleName());
            if (fragment != null) {
                FragmentTransaction ft = null;
                ft = childFragmentManager.beginTransaction();
                ft.setCustomAnimations(R.anim.dialog_edit_bottom_enter, R.anim.dialog_edit_bottom_exit, R.anim.dialog_edit_bottom_enter, R.anim.dialog_edit_bottom_exit);
                // Removal is its own transaction and is not put on the back stack.
                ft.remove(fragment);
                ft.commitAllowingStateLoss();
            }
            independentSeekFragment = null;

        } else {
            Fragment fragment = childFragmentManager.findFragmentByTag(KeyFrameSetFragment.class.getSimpleName());
            if (fragment != null) {
                FragmentTransaction ft = null;
                ft = childFragmentManager.beginTransaction();
                ft.setCustomAnimations(R.anim.dialog_edit_bottom_enter, R.anim.dialog_edit_bottom_exit, R.anim.dialog_edit_bottom_enter, R.anim.dialog_edit_bottom_exit);
                ft.remove(fragment);
                ft.commitAllowingStateLoss();
            }
            if (keyFrameSetFragment != null) {
                // The key-frame panel's onDestroy is also invoked directly here, alongside the
                // removal transaction.
                keyFrameSetFragment.onDestroy();
            }
            keyFrameSetFragment = null;
        }
    }
}
