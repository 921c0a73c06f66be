/*
 * Shows sticker categories as tabs over a ViewPager and applies the sticker the user picks to the
 * editor's timeline. PageStateHelper loads the category lists and reports back through the
 * classify callbacks, which post UI tasks to the main thread. A selection event reaches
 * onStickerSelected, which records the selection and calls addSticker. addSticker removes the
 * previously added sticker from Fragment_Edit, then adds the new file as a dynamic sticker. Static
 * bitmaps go through StickerManager.loadAndPreview and come back in onBitmapLoaded. The static
 * stickerStartTime, taken from the editor's play position, sets where new stickers start, and
 * loading is gated by isViewCreated, isUserVisible and isDataInitialized.
 */
package com.media.editor.material.fragment;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.Nullable;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.media.editor.MainActivity;
import com.media.editor.MediaApplication;
import com.media.editor.R;
import com.media.editor.commonui.PageStateLayout;
import com.media.editor.eventbus.EventBusHelper;
import com.media.editor.eventbus.EventbusEvents;
import com.media.editor.fragment.Fragment_Edit;
import com.media.editor.helper.AudioEditFlags;
import com.media.editor.helper.EventTracker;
import com.media.editor.helper.ExecutorHelper;
import com.media.editor.maincutsame.sticker.StickerStoreBean;
import com.media.editor.material.StickerGuideBuilder;
import com.media.editor.material.adpter.StickerPagerAdapter;
import com.media.editor.material.listener.EditListener;
import com.media.editor.material.listener.MaterialCallback2;
import com.media.editor.material.listener.StickerCallback;
import com.media.editor.material.listener.StickerClassifyCallback;
import com.media.editor.material.bean.PIPMaterialBean;
import com.media.editor.material.bean.StickerAnimationClassifyBean;
import com.media.editor.material.bean.StickerClassifyBean;
import com.media.editor.material.helper.EditTitleBarHolder;
import com.media.editor.material.helper.PageStateHelper;
import com.media.editor.material.helper.StickerManager;
import com.media.editor.material.helper.StickerStoreHelper;
import com.media.editor.material.helper.VideoStickerPlayer;
import com.media.editor.material.color.TabTintHelper;
import com.media.editor.util.EventLogger;
import com.media.editor.util.FileUtil;
import com.media.editor.util.PinyinUtil;
import com.media.editor.util.ResourceUtil;
import com.media.editor.video.data.ChartletSticker;

import org.greenrobot.eventbus.EventBus;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import common.logger.Logger2;

/**
 * Serves as the callback target for category loading, static bitmap preview and material
 * confirmation; setPageStateHelper and onCreate register it with PageStateHelper and
 * StickerManager.
 */
public class FragmentStickerClassify extends FragmentBaseSSClassify implements StickerClassifyCallback, StickerCallback, MaterialCallback2 {
    /**
     * A failed bitmap load leaves stickerId and stickerPath unchanged.
     */
    @Override
    public void onBitmapLoadFailed(String title) {

    }

    /**
     * Shared by all instances: the timeline position passed to addMediaFile as a new sticker's
     * start. It is -1 when unset, is set from Fragment_Edit.getPlayPosition in onViewCreated and
     * on unhide, and is reset on hide and in onDestroy.
     */
    public static long stickerStartTime = -1;
    /**
     * Within this class it is only written, reset to false each time the view is inflated.
     */
    public static boolean isFirstLoad = false;
    StickerStoreHelper stickerStoreHelper;
    ViewPager viewPager;
    TabLayout tabLayout;
    /**
     * Category beans handed to the pager adapter in setupViewPager.
     */
    List<StickerClassifyBean> dataList = new ArrayList<>();
    /**
     * Tab titles shared with the adapter; an empty list is what triggers loadStickers in initData
     * and showEmptyState.
     */
    List<String> titles = new ArrayList<>();
    List<StickerAnimationClassifyBean> animationClassifies = new ArrayList<>();
    List<String> cachedTitles = new ArrayList<>();
    RelativeLayout netErrorLayout;
    StickerPagerAdapter pagerAdapter;
    private View mView;
    EditListener listener;
    private ProgressBar progressBar;
    private int maxCount = 30;
    private EditTitleBarHolder titleBar;
    PageStateLayout pageStateLayout;
    /**
     * Pages register themselves here through addStickerFragment; each is matched to the current
     * category by comparing getTabPageNum with classifyId.
     */
    private List<FragmentSticker> stickerFragments = new ArrayList<>();
    /**
     * Path of the sticker last added through addSticker; empty means none, and its file type
     * decides how the next addSticker removes it.
     */
    String stickerPath = "";
    private String stickerCategory = "";
    /**
     * Index from the last selection event, -1 when there is none; addSticker removes the old
     * sticker only when this is 0 or more.
     */
    int position = -1;
    private int tabId = -1;
    int classifyId = -1;
    /**
     * Editor id of the sticker last added, from addMediaFile or addChartletSticker; -1 means none
     * is tracked.
     */
    public int stickerId = -1;
    PageStateHelper pageStateHelper;
    StickerStoreBean storeBean = null;
    private boolean isViewCreated;
    /**
     * Set once loadStickers has been started, so initData requests the categories only once.
     */
    private boolean isDataInitialized;
    int lastId = -1;
    private final String TAG = "FragmentStickerClassify";

    /**
     * Swaps each tab's view for the adapter's view and tags the tab's parent view with its index.
     * It then colours the selected tab white and the others the same white with alpha 0x8C.
     */
    private void refreshTabViews() {
        for (int i = 0; i < tabLayout.getTabCount(); i++) {
            TabLayout.Tab tab = tabLayout.getTabAt(i);
            if (tab != null) {
                tab.setCustomView(pagerAdapter.getTabView(context, i));
                if (tab.getCustomView() != null) {
                    ((View) tab.getCustomView().getParent()).setTag(i);
                }
                if (tab.isSelected()) {
                    TabTintHelper.setTabTextColor(tab, "#FFFFFF");
                } else {
                    TabTintHelper.setTabTextColor(tab, "#8CFFFFFF");
                }
            }

        }
    }

    /**
     * Returns early when the file is absent, so a missing download keeps the previous sticker. The
     * String stickerId parameter shadows the int field, so this.stickerId is the field.
     */
    private void addSticker(String path, String stickerId, float scaleRatio) {
        if (path == null || !new File(path).exists()) {
            return;
        }
        // remove the previously added sticker before adding the new one
        String oldType;
        // The old sticker is removed only when its type is "video" or "pic". Any other type keeps
        // its stickerPath until it is overwritten below.
        if (!TextUtils.isEmpty(stickerPath)) {
            oldType = FileUtil.getFileType(stickerPath);
            if (getPosition() >= 0) {
                Fragment_Edit fragmentEdit = (Fragment_Edit) ((MainActivity) getActivity()).findFragment(Fragment_Edit.class.getName());
                if ("video".equals(oldType)) {
                    if (fragmentEdit != null) {
                        VideoStickerPlayer player = fragmentEdit.getMaterialHelper();
                        // A video sticker's player is stopped before the sticker is removed, so
                        // the old one stops rendering.
                        if (player != null) player.stop();
                        if (this.stickerId != -1) {
                            fragmentEdit.removeSticker(this.stickerId);
                            Log.d("mtest", "动态贴纸删除: " + this.stickerId);
                        }
                        this.stickerPath = "";
                    }
                } else if ("pic".equals(oldType)) {
                    if (this.stickerId != -1 && fragmentEdit != null) {
                        fragmentEdit.removeSticker(this.stickerId);
                        Log.d("mtest", "动态贴纸删除: " + this.stickerId);
                    }
                    this.stickerPath = "";
                }
            }
        }
        String type = FileUtil.getFileType(path);
        Fragment_Edit fragmentEdit = (Fragment_Edit) ((MainActivity) getActivity()).findFragment(Fragment_Edit.class.getName());
        if (fragmentEdit != null) {

            // The result becomes the new tracked id. selectedBean is non-null here because
            // onStickerSelected returns before calling this when it is null, and a VIP material is
            // flagged by getVip() == 1.
            this.stickerId = fragmentEdit.addMediaFile(false, path, stickerId, 0, -1, stickerStartTime, false, true, selectedBean.getVip() == 1, new DynamicStickerAddCallback(this));
            this.stickerPath = path;
            // Lets the parent container refresh its record of selected ids to include the new
            // sticker.
            if (getParentFragment() != null && getParentFragment() instanceof FragmentSubtitleStickerContainer) {
                ((FragmentSubtitleStickerContainer) getParentFragment()).refreshSelectedIds();
            }
            Log.d("mtest", "动态贴纸添加: " + this.stickerId);
        }
    }

    /**
     * Last selected material; it supplies the VIP flag, the apply-event attributes and the
     * tracking data sent in onDestroy.
     */
    PIPMaterialBean selectedBean;

    /**
     * The adapter reads titles and dataList live. pageStateHelper is attached only if
     * setPageStateHelper ran before this point, so that call must precede view creation for the
     * adapter to get it.
     */
    private void setupViewPager() {
        stickerStoreHelper = new StickerStoreHelper();
        pagerAdapter = new StickerPagerAdapter(getChildFragmentManager(), titles);
        pagerAdapter.setStickerClassifyFragment(this);
        if (pageStateHelper != null) {
            pagerAdapter.setClassifyHelper(pageStateHelper);
        }
        pagerAdapter.setDataList(dataList);
        viewPager.setAdapter(pagerAdapter);
        tabLayout.setupWithViewPager(viewPager);
        tabLayout.setTabMode(TabLayout.MODE_SCROLLABLE);
        // onViewCreated adds a second listener, StickerTabSelectedListener, so both run on each
        // tab change.
        tabLayout.addOnTabSelectedListener(new PagerTabSelectedListener(this));
    }

    /**
     * Posts ClassifyLoadSuccessTask to the UI thread; it stops when no context is attached.
     */
    @Override
    public void onAnimationClassifyFailure(int cur_page, String type) {

        if (context == null) {
            Logger2.warn(FragmentStickerClassify.class.getName(), " onStickerClaSuccess context is null");
            return;
        }
        getActivity().runOnUiThread(new ClassifyLoadSuccessTask(this));


    }

    /**
     * Acts only when titles exists and is empty, asking the helper to load the categories into
     * pageStateLayout.
     */
    final void showEmptyState() {
        if (titles == null || titles.size() != 0)
            return;
        if (pageStateHelper != null) {
            pageStateHelper.loadStickers(pageStateLayout);
        }
    }

    /**
     * Forwards the visibility change to the first registered page whose getTabPageNum equals
     * classifyId. It does nothing when no tab is selected (position -1) or no pages are
     * registered.
     */
    private void notifyHiddenChanged(boolean hidden) {
        if (tabLayout == null)
            return;
        int position = tabLayout.getSelectedTabPosition();

        Logger2.e("FragmentSticker", "getSelectedTabPosition " + position);
        if (stickerFragments == null || stickerFragments.size() <= 0 || position <= -1) {
            return;
        }
        String fragmentId = titles.get(position);
        for (int index = 0; index < stickerFragments.size(); index++) {
            if (stickerFragments.get(index).getTabPageNum() == classifyId) {
                stickerFragments.get(index).onHiddenChanged(hidden);
                break;
            }
        }
    }

    /**
     * Calls refreshTabs on every registered page; initData passes false before the first load.
     */
    private void setAllStickersHidden(boolean hidden) {
        if (stickerFragments == null || stickerFragments.size() <= 0)
            return;
        for (FragmentSticker sticker : stickerFragments) {
            sticker.refreshTabs(hidden);
        }
    }

    /**
     * Same as setAllStickersHidden but skips the pages of the current category classifyId.
     */
    final void setOtherStickersHidden(boolean hidden) {
        if (stickerFragments == null || stickerFragments.size() <= 0)
            return;
        for (FragmentSticker sticker : stickerFragments) {
            if (sticker.getTabPageNum() != classifyId) {
                sticker.refreshTabs(hidden);
            }
        }
    }


    /**
     * Both context and activity must be present before ClassifyLoadFailureTask, carrying the
     * failed page number, is posted to the UI thread.
     */
    @Override
    public void onClassifyLoadFailure(int cur_page, String msg) {
        if (context == null || getActivity() == null) {
            Logger2.warn("FragmentStickerClassify", " 动态贴纸 onPIPMaterialClassifyFailure() context is null");
            return;
        }
        getActivity().runOnUiThread(new ClassifyLoadFailureTask(this, cur_page));
    }

    /**
     * Runs once per category: the in-memory isFirstShow flag is cleared first, then saved off the
     * UI thread. SaveStickerTask gets a bean holding only the id and flag, and positions past the
     * list end are ignored.
     */
    final void updateFirstShowState(int position) {
        if (animationClassifies == null || position >= animationClassifies.size()) {
            return;
        }

        StickerClassifyBean classifyBean = animationClassifies.get(position);
        if (!(classifyBean instanceof StickerAnimationClassifyBean)) {
            return;
        }
        StickerAnimationClassifyBean animationClassifyItem = (StickerAnimationClassifyBean) classifyBean;
        if (!animationClassifyItem.isFirstShow) {
            return;
        }
        animationClassifyItem.isFirstShow = false;
        StickerStoreBean bean = new StickerStoreBean();
        bean.setId(classifyBean.getId());
        bean.isFirstShow = animationClassifyItem.isFirstShow;
        ExecutorHelper.getInstance().getExecutor().execute(new SaveStickerTask(this, bean));
    }

    public void onStickerSelected(EventbusEvents.StickerSelectEvent2 stickerSelectEvent2) {
        if (stickerSelectEvent2 == null) {
            return;
        }
        // When the event names another category or tab, the pages of the category still held in
        // classifyId get refreshTabs(false) before the fields are overwritten. For example,
        // classifyId 2 and an event with tabPageNum 3 refreshes the pages numbered 2.
        if (classifyId != stickerSelectEvent2.tabPageNum || tabId != stickerSelectEvent2.tabId) {
            if (stickerFragments != null && stickerFragments.size() > 0) {
                for (FragmentSticker sticker : stickerFragments) {
                    if (sticker.getTabPageNum() == classifyId) {
                        sticker.refreshTabs(false);
                    }
                }
            }


        }
        position = stickerSelectEvent2.position;
        tabId = stickerSelectEvent2.tabId;
        classifyId = stickerSelectEvent2.tabPageNum;
        selectedBean = stickerSelectEvent2.getSelectedBean();
        // Position, tab and category are already recorded at this point, so a null bean updates
        // the selection state without adding a sticker.
        if (selectedBean == null)
            return;
        addSticker(stickerSelectEvent2.path, this.selectedBean.getId(), stickerSelectEvent2.scale);
        // Logging sits in a try block so a missing page title or category cannot interrupt the
        // selection. The apply event is logged only when the parent container holds an
        // editFragment.
        try {
            HashMap<String, String> eventMap = new HashMap<>();
            eventMap.put("action", pagerAdapter.getPageTitle(viewPager.getCurrentItem()).toString());
            eventMap.put("attr", this.selectedBean.getCategoryid());
            if (getParentFragment() != null && getParentFragment() instanceof FragmentSubtitleStickerContainer) {
                if (((FragmentSubtitleStickerContainer) getParentFragment()).editFragment != null) {
                    EventLogger.logEvent(getContext(), "qhme_video_sticker_apply", eventMap);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * May run before onCreate; in that case stickerManager is still null and onCreate applies the
     * listener and category later.
     */
    public void setStickerListener(EditListener listener) {
        this.listener = listener;
        if (stickerManager != null) {
            stickerManager.setMaterialListener(listener);
            stickerManager.setKind(stickerCategory);
        }
    }

    StickerManager stickerManager;

    /**
     * Receives the result of loadAndPreview, because onCreate registers this as the preview
     * listener. The returned id replaces stickerId without removing any earlier sticker.
     */
    @Override
    public void onBitmapLoaded(String stickerId, Bitmap bitmap, final float scaleRatio) {
        this.stickerId = stickerManager.addChartletSticker(ChartletSticker.class.getName(), bitmap, stickerId, scaleRatio);
        if (getParentFragment() != null && getParentFragment() instanceof FragmentSubtitleStickerContainer) {
            ((FragmentSubtitleStickerContainer) getParentFragment()).refreshSelectedIds();
        }
        Log.d("mtest", "静态贴纸添加: " + this.stickerId);
        // The material scale guide is offered after a static sticker is added.
        AudioEditFlags.getInstance().dispatchMaterialFingerScale(false);

    }

    /**
     * A page starts downloading only when its fragmentId starts with the title of the current
     * pager page. For example, with current title "Hot", the id "Hot3" downloads and "New1" does
     * not.
     */
    public void showStickerIfMatch(String fragmentId, FragmentSticker sticker) {
        if (viewPager == null || titles == null) {
            return;
        }
        int curPageIndex = viewPager.getCurrentItem();
        if (titles.size() <= curPageIndex) {
            return;
        }
        String curTitle = titles.get(curPageIndex);
        Logger2.e(FragmentStickerClassify.class.getName(), "  title: " + curTitle + "  fragmentId: " + fragmentId);
        if (fragmentId.startsWith(curTitle)) {
            if (sticker != null) {
                sticker.downloadStickers();
            }

        }
    }


    /**
     * Reports the base class's visibility flag.
     */
    public boolean isClassifyReady() {
        return isUserVisible;
    }

    public int getClassifyId() {
        return classifyId;
    }

    /**
     * Lazy loading shares initData's gate, so the categories are still requested only once.
     */
    @Override
    protected void onLazyLoad() {
        super.onLazyLoad();
        initData();
    }

    public String getStickerPath() {
        return stickerPath;
    }

    /**
     * Cancels through StickerManager using the current stickerId, which may be -1.
     */
    public void cancelSticker() {
        if (stickerManager != null) {
            stickerManager.cancel(stickerId);
            Log.d("mtest", "贴纸删除: " + stickerId);
        }
    }

    public int getPosition() {
        return position;
    }

    /**
     * getPosition returns -1 until the next selection event sets it.
     */
    public void resetPosition() {
        position = -1;
    }

    public int getTabId() {
        return tabId;
    }

    /**
     * Empty or null lists are dropped. Otherwise ClassifyUpdateTask applies the list on the UI
     * thread because it changes views.
     */
    @Override
    public void onClassifyListLoaded(List<StickerClassifyBean> list) {
        if (list == null || list.size() == 0)
            return;
        if (context == null) {
            Logger2.warn(FragmentStickerClassify.class.getName(), " onStickerClaSuccess context is null");
            return;
        }
        getActivity().runOnUiThread(new ClassifyUpdateTask(this, list));

    }


    /**
     * Registers this fragment for both sticker and animation-category callbacks; the helper must
     * not be null.
     */
    public void setPageStateHelper(PageStateHelper pageStateHelper) {
        this.pageStateHelper = pageStateHelper;
        this.pageStateHelper.setStickerListener(this);
        this.pageStateHelper.setAnimationClassifyListener(this);
    }

    /**
     * Builds a local title list, shadowing the field, with one entry per bean. An empty title
     * falls back to the sticker string resource, so ["", "Cute"] becomes [that string, "Cute"].
     */
    @Override
    public void onAnimationClassifyLoaded(List<StickerAnimationClassifyBean> animations) {
        if (animations == null || animations.size() == 0)
            return;
        if (context == null || getActivity() == null) {
            Logger2.warn("FragmentStickerClassify", " 请求动态贴纸 context is null");
            return;
        }

        List<String> titles = new ArrayList<>();
        for (StickerAnimationClassifyBean stickerAnimationClassifyBean : animations) {
            String title = stickerAnimationClassifyBean.getTitle();
            if (TextUtils.isEmpty(title)) {
                title = ResourceUtil.getString(R.string.sticker);
            }
            titles.add(title);
            // The pinyin form of the title is stored on each bean.
            stickerAnimationClassifyBean.setPinyinName(PinyinUtil.toPinyin(title));
        }
        // Directories for the categories are created before the UI task is posted.
        pageStateHelper.createAnimationDirs(animations);
        getActivity().runOnUiThread(new AnimationClassifyLoadedTask(this, animations, titles));

    }

    /**
     * Confirmation is delegated to StickerManager when it exists.
     */
    @Override
    public void confirm() {
        if (stickerManager != null)
            stickerManager.confirm();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Created here so it exists before any view callback; a listener set earlier through
        // setStickerListener is applied now.
        stickerManager = new StickerManager(getContext());
        if (listener != null) {
            stickerManager.setMaterialListener(listener);
            stickerManager.setKind(stickerCategory);
        }
        stickerManager.setPreviewListener(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mView = inflater.inflate(R.layout.sticker, container, false);
        isFirstLoad = false;
        return mView;
    }

    public void setStoreBean(StickerStoreBean storeBean) {
        this.storeBean = storeBean;
    }

    /**
     * Returns the live registry list, not a copy; null is ignored and duplicates are kept.
     */
    public List<FragmentSticker> addStickerFragment(FragmentSticker fragmentSticker) {
        if (fragmentSticker == null) {
            Logger2.e(FragmentStickerClassify.class.getName(), " addFragment fragmentSticker is null " + fragmentSticker);
            return stickerFragments;
        }
        this.stickerFragments.add(fragmentSticker);
        return stickerFragments;
    }

    /**
     * Removes one occurrence if present.
     */
    public void removeStickerFragment(FragmentSticker fragmentSticker) {
        if (this.stickerFragments.contains(fragmentSticker)) {
            this.stickerFragments.remove(fragmentSticker);
        }
    }

    /**
     * A tracking event is sent only if a material was ever selected. The shared start time and
     * tracked id are reset, and a running video sticker player is stopped.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (selectedBean != null) {
            HashMap<String, String> map = new HashMap<>();
            map.put("type", selectedBean.getId());
            map.put("categoryId", selectedBean.getCategoryid());
            EventTracker.onEvent(MediaApplication.getContext(), "qhme_video_edit_add_sticker", map);
        }
        stickerStartTime = -1;
        stickerId = -1;
        Fragment_Edit fragmetEdit = (Fragment_Edit) ((MainActivity) getActivity()).findFragment(Fragment_Edit.class.getName());
        if (fragmetEdit != null) {
            VideoStickerPlayer player = fragmetEdit.getMaterialHelper();
            if (player != null) player.stop();
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();

    }


    /**
     * Hiding unregisters from EventBus and clears the start time. Showing registers only if not
     * already registered, so there is no double registration, and captures the play position for
     * stickers added afterwards.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (hidden) {
            notifyHiddenChanged(hidden);
            EventBusHelper.unregister(this);
            stickerStartTime = -1;
        } else {
            notifyHiddenChanged(hidden);
            if (!EventBus.getDefault().isRegistered(this)) {
                EventBusHelper.register(this);
            }
            Fragment_Edit fragmetEdit = (Fragment_Edit) ((MainActivity) getActivity()).findFragment(Fragment_Edit.class.getName());
            if (fragmetEdit != null) {
                stickerStartTime = Fragment_Edit.getPlayPosition();
            }
        }
    }

    /**
     * The scale is passed as a string; the loaded bitmap arrives later in onBitmapLoaded. A
     * missing file is only logged.
     */
    public void addBitmapStickerToView(String path, float scaleRatio) {
        if (!TextUtils.isEmpty(path) && new File(path).exists()) {
            if (stickerManager != null) {
                stickerManager.loadAndPreview(path, "" + scaleRatio);
            }
        } else {
            Logger2.warn("FragmentStickerClassify", " addBitmapStickerToView 静态贴纸添加到View上path为空或不存在 path: " + path);
        }
    }

    /**
     * Proceeds only after the view exists, while visible, and before loading has started.
     * isDataInitialized is set only when pageStateHelper is present, so without a helper a later
     * call retries.
     */
    @Override
    public void initData() {
        super.initData();
        if (isViewCreated && isUserVisible && !isDataInitialized) {
            setAllStickersHidden(false);
            if (titles != null && titles.size() == 0) {
                if (pageStateHelper != null) {
                    if (!isDataInitialized) {
                        isDataInitialized = true;
                    }
                    pageStateHelper.loadStickers(pageStateLayout);
                }
            }
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Consumes every touch so it does not reach the views underneath this panel.
        view.setOnTouchListener((v, event) -> true);
        pageStateLayout = (PageStateLayout) mView.findViewById(R.id.pageStateLayout);
        tabLayout = (TabLayout) mView.findViewById(R.id.sticker_tl);
        viewPager = (ViewPager) mView.findViewById(R.id.sticker_vp);
        progressBar = (ProgressBar) mView.findViewById(R.id.progressBar);
        netErrorLayout = (RelativeLayout) mView.findViewById(R.id.rlNetError);
        titleBar = new EditTitleBarHolder(view);
        titleBar.setTitle(ResourceUtil.getString(R.string.sticker));
        // The pager is built before the activity check, so tabs exist even when the fragment is
        // detached.
        setupViewPager();
        if (getActivity() == null) {
            return;
        }
        titleBar.getCancelView().setOnClickListener(v -> cancelSticker());
        titleBar.getConfirmView().setOnClickListener(v -> confirm());
        new StickerGuideBuilder(mView)
                .setIconMode(false)
                .setCenterText(ResourceUtil.getString(R.string.add_sticker))
                .setCenterTextColor("#8CFFFFFF")
                .setApplyListener(new StickerGuideListener(this));

        tabLayout.addOnTabSelectedListener(new StickerTabSelectedListener(this));

        pageStateLayout.setOnStatePageClickListener(new StatePageClickListener(this));
        Fragment_Edit fragmetEdit = (Fragment_Edit) ((MainActivity) getActivity()).findFragment(Fragment_Edit.class.getName());
        if (fragmetEdit != null) {
            stickerStartTime = Fragment_Edit.getPlayPosition();
        }
        // Set last so that initData sees all views and listeners already in place.
        isViewCreated = true;
        initData();
    }

    public void setStickerCategory(String stickerCategory) {
        this.stickerCategory = stickerCategory;
    }

    /**
     * When visible inside MainActivity, the material helper's visible flag is set and the tracked
     * sticker is selected in the subtitle view. When hidden, both helper flags are cleared and
     * that selection is removed.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            if (getActivity() == null) return;

            if (!(getActivity() instanceof MainActivity)) {
                return;
            }
            Fragment_Edit fragmetEdit = (Fragment_Edit) ((MainActivity) getActivity()).findFragment(Fragment_Edit.class.getName());
            if (fragmetEdit != null) {
                if (fragmetEdit.getMaterialHelper() != null) {
                    fragmetEdit.getMaterialHelper().stickerVisibleHint = true;
                }
                if (stickerId != -1) {
                    fragmetEdit.mSubtitleView.setSelectedSticker(stickerId);
                }
            }
        } else {
            if (getActivity() == null) return;

            if (!(getActivity() instanceof MainActivity)) {
                return;
            }
            Fragment_Edit fragmetEdit = (Fragment_Edit) ((MainActivity) getActivity()).findFragment(Fragment_Edit.class.getName());
            if (fragmetEdit != null && fragmetEdit.getMaterialHelper() != null) {
                fragmetEdit.getMaterialHelper().stickerHidden = false;
                fragmetEdit.getMaterialHelper().stickerVisibleHint = false;
            }
            if (stickerId != -1 && fragmetEdit != null) fragmetEdit.mSubtitleView.clearSelectedSticker(stickerId);
        }
    }
}
