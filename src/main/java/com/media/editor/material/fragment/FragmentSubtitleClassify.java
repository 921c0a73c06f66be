/*
 * Shows subtitle style categories as tabs, with one child FragmentSubTitle page per category, and
 * turns a chosen style into a subtitle sticker on the video. Categories arrive from SubtitleHelper
 * through onSubClassifySuccess and are handed to the UI thread. A selection reaches
 * onSubtitleSelectedEvent, which either forwards it as a SubtitleAddEvent or passes it to
 * applySubtitleBean. That method renders the style through MultiSubtitleHelper, and the result
 * comes back in subtitleTVSuccess, which adds the sticker through SubtitleRenderHelper. The static
 * fields operateStyle, operatePending and propertyCache are shared by every instance, and
 * cancelOperation, confirmOperation and onDestroy reset them.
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
import android.view.WindowManager;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.Nullable;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.media.editor.MediaApplication;
import com.media.editor.R;
import com.media.editor.commonui.PageStateLayout;
import com.media.editor.eventbus.EventBusHelper;
import com.media.editor.eventbus.EventbusEvents;
import com.media.editor.helper.AudioEditFlags;
import com.media.editor.helper.EditorHelper;
import com.media.editor.helper.EventTracker;
import com.media.editor.material.BottomButton;
import com.media.editor.material.listener.EditListener;
import com.media.editor.material.listener.SubtitleListener;
import com.media.editor.material.listener.SubtitleResultListener;
import com.media.editor.material.bean.MaterialCompoundStatus;
import com.media.editor.material.bean.MaterialTypeEnum;
import com.media.editor.material.bean.SubtitleBean;
import com.media.editor.material.bean.SubtitleClassifyBean;
import com.media.editor.material.bean.SubtitleEditTypeEnum;
import com.media.editor.material.bean.SubtitleOperateStyleEnum;
import com.media.editor.material.bean.SubtitlePropertyBean;
import com.media.editor.material.bean.SubtitleShowStyleEnum;
import com.media.editor.material.helper.EditTitleBarHolder;
import com.media.editor.material.helper.MultiSubtitleHelper;
import com.media.editor.material.helper.StickerStoreHelper;
import com.media.editor.material.helper.SubtitleHelper;
import com.media.editor.material.helper.SubtitleRenderHelper;
import com.media.editor.material.helper.SubtitleTextViewHelper;
import com.media.editor.material.helper.TypefaceHelper2;
import com.media.editor.material.adpter.SubtitleTabPagerAdapter;
import com.media.editor.material.view.BaseSubtitleRelativeView;
import com.media.editor.util.ResourceUtil;
import com.media.editor.util.ToastUtil;
import com.media.editor.video.data.BaseSticker;
import com.media.editor.video.data.SubtitleSticker;
import com.media.editor.video.data.XunfeiSubtitleSticker;
import com.media.editor.view.SubtitleView;

import common.logger.Logger2;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 字幕编辑ui
 */
public class FragmentSubtitleClassify extends FragmentBaseSSClassify implements SubtitleResultListener, SubtitleListener {
    /**
     * Names where the editor was opened from; onCreate falls back to VIDEO_EDIT when none was set.
     * Enum constants are singletons, so setId and setDate change the value that every user of the
     * constant sees.
     */
    public enum FromTypeEnum {
        VIDEO_EDIT(0, "精剪"),

        XUNFEI_STYLE(1, "讯飞字幕样式"),

        WORDART_EDIT(2, "艺术字");

        private int id;

        private String name;

        private FromTypeEnum(int id, String name) {
            this.id = id;
            this.name = name;
        }

        public int getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public void setDate(String name) {
            this.name = name;
        }

        public void setId(int id) {
            this.id = id;
        }
    }

    /**
     * The Bundle stays empty; the fragment is configured through its setters, such as
     * setSubtitleDataHelper and setMaterialListener, before or after attach.
     */
    public static FragmentSubtitleClassify newInstance() {
        Bundle bundle = new Bundle();
        FragmentSubtitleClassify classify = new FragmentSubtitleClassify();
        classify.setArguments(bundle);
        return classify;
    }

    /**
     * The same list object is handed to the pager adapter in setupViewPager, so the adapter reads
     * whatever this list holds.
     */
    List<SubtitleClassifyBean> dataList = new ArrayList<>();
    SubtitleBean subtitleBean;
    TabLayout tabLayout;
    private ViewPager viewPager;
    TypefaceHelper2 subtitleEventHelper;
    SubtitleTabPagerAdapter pagerAdapter;
    /**
     * Tab titles, also given to the adapter by reference. An empty list means no categories are
     * loaded yet, which initData and showEmptyStateIfNeeded both test.
     */
    List<String> titles = new ArrayList<>();

    PageStateLayout pageStateLayout;

    private SubtitleRenderHelper stickerHelper;

    private Context context;

    SubtitleHelper subtitleDataHelper;
    private int pageLimit = 30;
    private boolean needLoad;
    private View mView;
    /**
     * Child pages register here through addSubTitleFragment, and they are matched to tabs by
     * getTagPageNum against selectedTabIndex.
     */
    private List<FragmentSubTitle> subTitleFragments = new ArrayList<>();

    private StickerStoreHelper viewPagerHelper;


    private ProgressBar progressBar;

    RelativeLayout netErrorLayout;

    private SubtitleTextViewHelper subtitleTextViewHelper;

    private MultiSubtitleHelper multiSubtitleTextViewHelper;

    private BottomButton bottomButton;

    public boolean selectionLocked = false;

    private EditListener materialListener;
    /**
     * -1 means nothing selected; resetSelectedPosition restores it.
     */
    private int selectedPosition = -1;

    private EditTitleBarHolder titleBarHelper;

    private RelativeLayout titleLayout;


    /**
     * The sticker being modified. cancelOperation rebuilds its original style from it, and
     * subtitleTVSuccess reuses its timing and transform.
     */
    private SubtitleSticker editingSticker;

    protected List<Integer> idList;
    /**
     * Passed to the render helper as its kind; setOperateStyle clears it.
     */
    private String materialKey = "";

    /**
     * Safe to call before or after onCreate: if the render helper already exists the listener is
     * pushed now, otherwise onCreate pushes it.
     */
    public void setMaterialListener(EditListener materialListener) {
        this.materialListener = materialListener;
        if (stickerHelper != null) {
            this.stickerHelper.setMaterialListener(this.materialListener);
            this.stickerHelper.setKind(materialKey);
        }
    }

    /**
     * Writes the static operateStyle, so every instance sees the new style, then refreshes the
     * button text and shows the child pages that are not the selected tab.
     */
    public void setOperateStyle(SubtitleOperateStyleEnum operateStyle) {
        this.operateStyle = operateStyle;
        updateButtonText();
        materialKey = "";
        updateChildFragments(false);
    }


    /**
     * Set in the MODIFY branch of cancelOperation and consumed by the first subtitleTVSuccess that
     * follows, which restores the original sticker's transform.
     */
    private boolean replacingStyle = false; // 是否更换样式

    /**
     * A null style falls back to GRID_VIEW, so showStyle is never null after this call.
     */
    public void setShowStyle(SubtitleShowStyleEnum showStyle) {
        this.showStyle = showStyle;
        if (this.showStyle == null) {
            this.showStyle = SubtitleShowStyleEnum.GRID_VIEW;
        }
    }

    /**
     * 1.字体列表显示形式
     **/
    public SubtitleShowStyleEnum showStyle;

    /**
     * Set by checkXunfeiSticker. When true, selections are forwarded as a SubtitleAddEvent instead
     * of being rendered here.
     */
    private boolean xunfeiSticker = false;

    /**
     * 2.字体操作方式
     **/
    public static SubtitleOperateStyleEnum operateStyle = SubtitleOperateStyleEnum.ADD;

    /**
     * Static flag. It turns true when applySubtitleBean starts rendering and false in
     * cancelOperation, confirmOperation and onDestroy.
     */
    public static boolean operatePending = true;

    private FromTypeEnum fromType;

    /**
     * 字幕编辑类型
     **/
    private String editType;
    private String originalArtText;
    private String currentText;
    /**
     * 字幕编辑属性缓存
     */
    public static HashMap<String, SubtitlePropertyBean> propertyCache = new HashMap<String, SubtitlePropertyBean>();
    /**
     * -1 means no sticker belongs to this page yet, and notifyMaterialChange and
     * notifyMaterialUnselect do nothing in that case. It is set by setSubtitleId or by the id
     * returned in subtitleTVSuccess.
     */
    public int subtitleId = -1;




    /**
     * Lets a child page load its data only when it belongs to the tab now showing, and only in ADD
     * mode. For example, with current tab "Hot", a containerId "Hot_1" loads and "New_1" is
     * ignored.
     */
    public void notifyTitleSelected(String containerId, FragmentSubTitle subTitleId) {
        if (viewPager == null || titles == null) {
            return;
        }
        final int currentItem = viewPager.getCurrentItem();
        // Guards against a pager index with no title, for example while titles is still empty
        // before the categories arrive.
        if (titles.size() <= currentItem) {
            return;
        }
        String title = titles.get(currentItem);
        Logger2.e(FragmentStickerClassify.class.getName(), "  title: " + title + "  fragmentId: " + containerId);
        if (containerId.startsWith(title) && subTitleId != null) {
            if (operateStyle == SubtitleOperateStyleEnum.ADD) {
                subTitleId.loadData();
            }
        }
    }

    /**
     * Set once by initData so the categories are requested only one time.
     */
    private boolean dataLoaded;
    /**
     * When true, loaded categories feed propertyCache and applySubtitleBean restores cached
     * transforms.
     */
    private boolean propertyEnabled;

    public int getSelectedTabIndex() {
        return selectedTabIndex;
    }

    private int selectedTabIndex = -1;

    public int getSelectedItemIndex() {
        return selectedItemIndex;
    }

    private int selectedItemIndex = -1;

    /**
     * Each lazy load re-runs initData, whose own checks decide whether a request goes out.
     */
    @Override
    protected void onLazyLoad() {
        super.onLazyLoad();
        initData();
    }

    public int getSelectedPosition() {
        return selectedPosition;
    }

    /** Selects, in each subtitle page, the style whose font is at fontPath. */
    public void selectInitFontPath(String fontPath) {
        // Each registered page gets the same path, so every page can mark its matching style.
        for (FragmentSubTitle fragment : subTitleFragments) {
            fragment.selectFontPath(fontPath);
        }
    }

    public void resetSelectedPosition() {
        this.selectedPosition = -1;
    }

    public EditListener getMaterialListener() {
        return materialListener;
    }

    public void setIdList(List<Integer> idList) {
        this.idList = idList;
    }

    /**
     * Registers this fragment as the helper's listener, so onSubClassifySuccess and
     * onSubClassifyFailure are called here; the argument must not be null.
     */
    public void setSubtitleDataHelper(SubtitleHelper subtitleDataHelper) {
        this.subtitleDataHelper = subtitleDataHelper;
        this.subtitleDataHelper.setListener(this);
    }

    public void setEditingSticker(SubtitleSticker editingSticker) {
        this.editingSticker = editingSticker;
    }

    /**
     * Only the type of the child view's sticker decides the flag; a null child view or a null
     * sticker sets it to false.
     */
    public void checkXunfeiSticker(SubtitleView.BaseChildView childView, SubtitleSticker sticker, SubtitleView sv) {
        if (childView != null) {
            BaseSticker baseSticker = childView.getBaseSticker();
            if (baseSticker != null && (baseSticker instanceof XunfeiSubtitleSticker)) {
                xunfeiSticker = true;
            } else {
                xunfeiSticker = false;
            }
        } else {
            xunfeiSticker = false;
        }
    }

    public void setFromType(FromTypeEnum fromType) {
        this.fromType = fromType;
    }


    /**
     * First reports a change for the current sticker, then reuses subtitleTVSuccess with
     * "WordartSticker" as font name, the given fontName as text and no bean. Unless a sticker is
     * being edited, that takes the new-sticker branch.
     */
    public void onWordartCreated(String fontName, Bitmap bmp, float width) {
        notifyMaterialChange();
        subtitleTVSuccess("WordartSticker", fontName, bmp, width, null, null);
    }

    /**
     * Only MODIFY shows confirm; ADD and any other style, including null, show add.
     */
    private void updateButtonText() {
        if (bottomButton == null) {
            return;
        }
        if (operateStyle == SubtitleOperateStyleEnum.ADD) {
            bottomButton.setButtonText(ResourceUtil.getString(R.string.add));
        } else if (operateStyle == SubtitleOperateStyleEnum.MODIFY) {
            bottomButton.setButtonText(ResourceUtil.getString(R.string.confirm));
        } else {
            bottomButton.setButtonText(ResourceUtil.getString(R.string.add));
        }
    }

    @Override
    public void onSubClassifySuccess(List<SubtitleClassifyBean> infoList) {
        // A null or empty result leaves the tabs untouched.
        if (infoList == null || infoList.size() == 0) {
            return;
        }
        // After onDetach the context is null, so late callbacks for a detached fragment are
        // dropped here.
        if (context == null || getActivity() == null) {
            Logger2.i(FragmentSubtitleClassify.class.getName(), " onSubClassifySuccess context is null");
            return;
        }

        // The cache is filled on the callback's thread before the UI work is posted.
        if (propertyEnabled) {
            subtitleDataHelper.buildPropertyMap(propertyCache, infoList);
        }

        // Tab and page setup must run on the main thread, so it is posted to the activity.
        getActivity().runOnUiThread(new SubClassifySuccessRunnable(this, infoList));
    }

    @Override
    public void onSubClassifyFailure(int code, String msg) {
        // Only the context is checked here; getActivity is expected to be non-null whenever the
        // context is.
        if (context == null) {
            Logger2.i(FragmentSubtitleClassify.class.getName(), " onSubClassifyFailure context is null");
            return;
        }
        getActivity().runOnUiThread(new SubClassifyFailRunnable(this, code));

    }

    /**
     * The properties are saved through the static SubtitleHelper method; the instance helper only
     * has to be present.
     */
    @Override
    public void confirm() {
        if (subtitleDataHelper != null) {
            SubtitleHelper.saveSubtitleProperty();
        }
    }

    /**
     * Reports the current sticker through onMaterialDeleted with status CHANGE, so the listener
     * can treat it as replaced.
     */
    private void notifyMaterialChange() {
        if (subtitleId != -1 && materialListener != null) {
            materialListener.onMaterialDeleted(MaterialTypeEnum.SUBTITLE, subtitleId, MaterialCompoundStatus.CHANGE, false);
        }
    }

    private void notifyMaterialUnselect() {
        if (subtitleId != -1 && materialListener != null) {
            materialListener.onMaterialStatus(MaterialTypeEnum.SUBTITLE, MaterialCompoundStatus.UNSELECT);
        }
    }

    /**
     * The adapter is set before setupWithViewPager because TabLayout builds its tabs from the
     * adapter's page titles. The tab strip starts INVISIBLE.
     */
    private void setupViewPager() {
        viewPagerHelper = new StickerStoreHelper();
        pagerAdapter = new SubtitleTabPagerAdapter(getChildFragmentManager(), titles);
        pagerAdapter.setClassifyFragment(this);
        if (subtitleDataHelper != null) {
            pagerAdapter.setSubtitleHelper(subtitleDataHelper);
        }
        pagerAdapter.setDataList(dataList);
        viewPager.setAdapter(pagerAdapter);
        tabLayout.setupWithViewPager(viewPager);
        tabLayout.setTabMode(TabLayout.MODE_SCROLLABLE);
        viewPagerHelper.setViewPager(viewPager);
        // 监听tab切换
        tabLayout.addOnTabSelectedListener(new TabSelectedListener(this));
        tabLayout.setVisibility(View.INVISIBLE);
    }

    /**
     * When no tab titles exist yet, asks the data helper to load the categories into
     * pageStateLayout. Unlike initData, it does not set dataLoaded.
     */
    final void showEmptyStateIfNeeded() {
        if (titles != null && titles.size() == 0) {
            if (subtitleDataHelper != null) {
                subtitleDataHelper.loadSubtitles(pageStateLayout);
            }
        }
    }

    /**
     * ADD: saves properties, reports the cancel, deletes the preview and clears the static style.
     * MODIFY: deletes the preview and re-renders the edited sticker from its JSON and background
     * paths at scale 1.0, keeping operateStyle. A null style does nothing.
     */
    final void cancelOperation() {
        if (operateStyle == SubtitleOperateStyleEnum.ADD) {
            if (subtitleDataHelper != null) {
                SubtitleHelper.saveSubtitleProperty();
            }
            if (materialListener != null) {
                materialListener.onMaterialStatus(MaterialTypeEnum.SUBTITLE, MaterialCompoundStatus.OPERATE_CANCEL);
            }
            // The render helper is created in onCreate, so cancelling needs onCreate to have run.
            stickerHelper.delete();
            operatePending = false;
            operateStyle = null;
        } else if (operateStyle == SubtitleOperateStyleEnum.MODIFY) {
            if (subtitleDataHelper != null) {
                SubtitleHelper.saveSubtitleProperty();
            }
            stickerHelper.delete();

            if (editingSticker != null) {
                /* 更换样式，现在要把原来样式重新创建 */
                replacingStyle = true;
                SubtitleBean sb = new SubtitleBean();
                sb.setJsonFilePath(editingSticker.getTextJsonPropertyPath());
                sb.setBgFilePath(editingSticker.getPath());
                subtitleTextViewHelper.generate(MediaApplication.getContext(), editingSticker.getText(), sb, 1.0f);
                stickerHelper.setSubtitleBean(sb);
            }

            operatePending = false;
        }
    }

    /**
     * The shared static state is cleared before CONFIRM is sent, so the listener already sees no
     * pending operation.
     */
    final void confirmOperation() {
        if (subtitleDataHelper != null) {
            SubtitleHelper.saveSubtitleProperty();
        }
        operatePending = false;
        editingSticker = null;
        operateStyle = null;
        if (materialListener != null) {
            materialListener.onMaterialStatus(MaterialTypeEnum.SUBTITLE, MaterialCompoundStatus.CONFIRM);
        }
    }

    private void applyChildVisibility() {
        updateChildFragments(false);
    }

    /**
     * Prepares the chosen style and starts rendering it. The result arrives later in
     * subtitleTVSuccess, because this fragment is the listener of MultiSubtitleHelper.
     */
    private void applySubtitleBean(SubtitleBean subtitleBean) {
        if (subtitleBean == null) {
            ToastUtil.show("subtitleSelected() 选中的字幕信息为空 subtitleBean: " + subtitleBean);
            Logger2.i("subtitle_log","subtitleSelected() 选中的字幕信息为空 subtitleBean: " + subtitleBean);
            return;
        }

        if (propertyEnabled) {
            /* 编辑艺术字时，把切换字幕的文字替换为编辑文字 */
            String jsonPath = subtitleBean.getJsonFilePath();
            // The edited text is carried over only for subtitle JSON while editing word art, when
            // both texts are non-empty and differ. For example, original "Hi" edited to "Hello"
            // makes the new style show "Hello".
            if (!TextUtils.isEmpty(jsonPath) && jsonPath.contains("subtitle")) {
                if (SubtitleEditTypeEnum.WORDART.getName().equals(editType) && !TextUtils.isEmpty(originalArtText) &&
                        !TextUtils.isEmpty(currentText) && !originalArtText.equals(currentText)) {
                    subtitleBean.setText(currentText);
                }
            }
            String categoryId = subtitleBean.getCategoryid();
            String jsonName = subtitleBean.getJson();
            // The key combines the category id and JSON name, so a style used before gets back its
            // last rotation, scale, offsets and index from the cache. An empty key skips the
            // lookup.
            String key = subtitleDataHelper.buildKey(categoryId, jsonName);
            if (!TextUtils.isEmpty(key)) {
                SubtitlePropertyBean spb = propertyCache.get(key);
                if (spb != null) {
                    float rotageDegree = spb.getRotageDegree();
                    float scale = spb.getScale();
                    float translateX = spb.getTranslateX();
                    float translateY = spb.getTranslateY();

                    subtitleBean.setRotageDegree(rotageDegree);
                    subtitleBean.setScale(scale);
                    subtitleBean.setTranslateX(translateX);
                    subtitleBean.setTranslateY(translateY);
                    subtitleBean.setPropertyIndex(spb.getIndex());
                }
            }
        }

        // Marks an operation as pending before rendering starts; cancel and confirm clear it
        // again.
        operatePending = true;
        stickerHelper.setSubtitleBean(subtitleBean);
        multiSubtitleTextViewHelper.showSubtitle(context, subtitleBean);
    }

    /**
     * The tab layout's own selection only gates the call (it must be above -1). The page notified
     * is the first whose tag number equals selectedTabIndex from the last selection event.
     */
    private void dispatchHiddenChanged(boolean hidden) {
        if (tabLayout == null) {
            return;
        }
        int selectedIndex = tabLayout.getSelectedTabPosition();
        if (subTitleFragments == null || subTitleFragments.size() <= 0) {
            return;
        } else {
            if (selectedIndex > -1) {
                for (int i = 0; i < subTitleFragments.size(); i++) {
                    if (subTitleFragments.get(i).getTagPageNum() == selectedTabIndex) {
                        subTitleFragments.get(i).onHiddenChanged(hidden);
                        break;
                    }
                }
            }
        }
    }

    /**
     * The page for selectedTabIndex is left alone; every other page gets visibility !childHidden.
     * After a selection, true hides the other pages, and false shows them again.
     */
    final void updateChildFragments(boolean childHidden) {
        if (subTitleFragments == null || subTitleFragments.size() <= 0) {
            return;
        }
        for (FragmentSubTitle fragment : subTitleFragments) {
            if (fragment.getTagPageNum() != selectedTabIndex) { // 非当前选中tab的子Fragment
                fragment.notifyVisibilityChanged(!childHidden);
            }
        }
    }

    public boolean isUserVisible() {
        return isUserVisible;
    }

    /**
     * Stores the inherited visibility flag and shows the pages other than the selected tab.
     */
    public void setUserVisible(boolean userVisible) {
        this.isUserVisible = userVisible;
        applyChildVisibility();
    }

    /**
     * Null is logged and ignored; duplicates are appended again. The live list is returned, not a
     * copy.
     */
    public List<FragmentSubTitle> addSubTitleFragment(FragmentSubTitle fragment) {
        if (fragment == null) {
            Logger2.e(FragmentStickerClassify.class.getName(), " addFragment fragmentSubTitle is null " + fragment);
            return subTitleFragments;
        }
        subTitleFragments.add(fragment);
        return subTitleFragments;
    }

    public void setTitleVisible(boolean needShow) {
        this.titleVisible = needShow;
    }

    private boolean titleVisible = true;

    public void setPropertyEnabled(boolean propertyEnabled) {
        this.propertyEnabled = propertyEnabled;
    }

    public void setSelectMode(boolean selectMode) {
        this.selectMode = selectMode;
    }

    /** False when the page is embedded in another panel. */
    private boolean standaloneMode = true;

    public void setStandaloneMode(boolean standaloneMode) {
        this.standaloneMode = standaloneMode;
    }

    private boolean selectMode = false;

    /**
     * Removes the first matching entry only.
     */
    public void removeSubTitleFragment(FragmentSubTitle fragment) {
        if (subTitleFragments.contains(fragment)) {
            subTitleFragments.remove(fragment);
        }
    }

    /**
     * Loads only when onViewCreated has set needLoad, the page is visible, nothing was loaded
     * before, no titles exist and a data helper is set.
     */
    @Override
    public void initData() {
        super.initData();
        if (needLoad && isUserVisible && !dataLoaded) {
            applyChildVisibility();
            if (titles != null && titles.size() == 0) {
                if (subtitleDataHelper != null) {
                    if (!dataLoaded) {
                        dataLoaded = true;
                    }
                    subtitleDataHelper.loadSubtitles(pageStateLayout);
                }
            }
        }
    }

    public void setMaterialKey(String materialKey) {
        this.materialKey = materialKey;
    }

    /**
     * The static cache is replaced by the persisted map only when that map has entries; a null or
     * empty map keeps what is already in memory.
     */
    @Override
    public void onAttach(Context context) {

        super.onAttach(context);

        this.context = context;

        HashMap<String, SubtitlePropertyBean> map = SubtitleHelper.loadSubtitleProperty();
        if (map != null && map.size() > 0) {
            propertyCache.clear();
            propertyCache.putAll(map);
        }
    }

    /**
     * Helpers are created here, so setters called earlier only store their values. The event bus
     * registration here is undone in onDestroy.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        stickerHelper = new SubtitleRenderHelper();
        if (materialListener != null) {
            stickerHelper.setMaterialListener(materialListener);
            stickerHelper.setKind(materialKey);
        }

        subtitleTextViewHelper = new SubtitleTextViewHelper();
        subtitleTextViewHelper.setListener(this);

        multiSubtitleTextViewHelper = new MultiSubtitleHelper();
        multiSubtitleTextViewHelper.setListener(this);

        EventBusHelper.register(this);

        subtitleEventHelper = new TypefaceHelper2(this);

        if (fromType == null) {
            fromType = FromTypeEnum.VIDEO_EDIT;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Keeps the activity window from resizing when the soft keyboard opens while this page is
        // shown.
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING);
        // Inflate the layout for this fragment

        mView = inflater.inflate(R.layout.subtitle, container, false);
        return mView;
    }

    /**
     * Tracks the last selected style, then resets the static operation state shared with other
     * instances.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();

        if (subtitleBean != null) {
            HashMap<String, String> map = new HashMap<>();
            map.put("categoryId", subtitleBean.getCategoryid());
            map.put("type", subtitleBean.getId());
            EventTracker.onEvent(MediaApplication.getContext(), "qhme_video_edit_add_subtitle", map);
        }

        if (viewPager != null) {
            viewPager.removeAllViews();
        }

        operatePending = false;
        editingSticker = null;
        operateStyle = null;
        EventBusHelper.unregister(this);
    }

    @Override
    public void onDetach() {
        super.onDetach();

        this.context = null;
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);

        if (hidden) {
            dispatchHiddenChanged(hidden);
        } else {
            dispatchHiddenChanged(hidden);
        }
    }


    /**
     * 定义是否已经在加载了
     */
    private boolean creating = false;

    /**
     * Clears the guard that onSubtitleSelectedEvent sets, so the next selection can render again.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(EventbusEvents.SubtitleCreateDoneEvent event) {
        this.creating = false;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(EventbusEvents.SubtitleEmptyEvent event) {

    }

    /**
     * 字幕选中事件
     *
     * @param event
     */
    public void onSubtitleSelectedEvent(EventbusEvents.SubtitleSelectEvent event) {



        // Reads the word-art edit data of the current sticker, reports it, then either forwards or
        // renders the new style and records the selection indices.
        if (event == null) {
            return;
        }

        editType = "";
        originalArtText = "";
        currentText = "";

        // In select mode the current sticker is only unselected. Otherwise its edit type and texts
        // are read from the parent container for applySubtitleBean.
        if (selectMode) {
            notifyMaterialUnselect();
        } else {
            if (subtitleId != -1 && getParentFragment() != null
                    && getParentFragment() instanceof FragmentSubtitleStickerContainer) {
                SubtitleSticker ss = ((FragmentSubtitleStickerContainer) getParentFragment()).getSubtitleSticker(subtitleId);
                if (ss != null) {
                    editType = ss.getEditType();
                    originalArtText = ss.jsonArtText;
                    currentText = ss.getText();
                }
            }
            Log.d("mtest", "preViewDelete  subtitleId: " + subtitleId);
            notifyMaterialChange();
        }
        subtitleBean = event.getSubtitleBean();
        if (subtitleBean != null) {
            if (xunfeiSticker) {
                // 选中的是讯飞字幕，交由事件处理

                EditorHelper.getInstance().prepare(getActivity());
                EventbusEvents.SubtitleAddEvent ev = new EventbusEvents.SubtitleAddEvent();
                ev.subtitleBean = subtitleBean;
                ev.idList = idList;
                EventBusHelper.post(ev);
            } else {
                // Returning here also skips recording the selection indices below, so a second tap
                // during rendering changes nothing.
                if (creating){
                    // 避免重复创建
                    return;
                }
                this.creating = true;
                Log.d("mtest", "onSubtitleSelectedEvent  生成新字幕 ");
                applySubtitleBean(subtitleBean);
            }
        }

        // The indices are recorded before updateChildFragments, which hides every page except the
        // one for the new tab.
        this.selectedPosition = event.position;
        this.selectedItemIndex = event.itemIndex;
        this.selectedTabIndex = event.tabIndex;
        updateChildFragments(true);
    }


    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The root view consumes touches so they do not reach views behind this page.
        view.setOnTouchListener(new ConsumeTouchListener(this));

        pageStateLayout = mView.findViewById(R.id.pageStateLayout);
        tabLayout = mView.findViewById(R.id.subtitle_tl);
        viewPager = mView.findViewById(R.id.subtitle_vp);
        progressBar = mView.findViewById(R.id.progressBar);
        netErrorLayout = mView.findViewById(R.id.rlNetError);
        titleLayout = mView.findViewById(R.id.rlTitle);

        // The views are already bound at this point, so later calls can use them even when the
        // activity is gone.
        if (getActivity() == null) {
            return;
        }


        if (showStyle == SubtitleShowStyleEnum.RECYCLER_VIEW) {
            tabLayout.setVisibility(View.GONE);
        }
        // 标题栏
        titleBarHelper = new EditTitleBarHolder(view);
        titleBarHelper.setTitle(ResourceUtil.getString(R.string.subtitle));

        setupViewPager();
        // 取消按钮
        titleBarHelper.getCancelView().setOnClickListener(new SubtitleCancelClickListener(this));
        // 确认按钮
        titleBarHelper.getConfirmView().setOnClickListener(v -> confirmOperation());

        // Without the title bar, the pager's bottom margin is set to 0 so it fills the freed
        // space.
        if (!titleVisible) {
            titleLayout.setVisibility(View.GONE);

            RelativeLayout.LayoutParams p = (RelativeLayout.LayoutParams) viewPager.getLayoutParams();
            p.bottomMargin = 0;
            viewPager.setLayoutParams(p);
        }
        pageStateLayout.setOnStatePageClickListener(new StatePageClickListener(this));

        // viewReady is inherited. When set, loading goes through initData and its visibility
        // checks; otherwise showEmptyStateIfNeeded requests the categories directly.
        if (viewReady) {
            this.needLoad = true;
            initData();
        } else {
            showEmptyStateIfNeeded();
        }

    }

    public void setSubtitleId(int subtitleId) {
        this.subtitleId = subtitleId;
    }

    @Override
    public void subtitleTVFail(String subtitleTypefaceName) {

    }

    @Override
    public void subtitleTVSuccess(String fontName, String text, Bitmap bmp, float width,
                                  BaseSubtitleRelativeView subtitleRelativeView, SubtitleBean subtitleBean) {
        // Style replacement after a cancel restores the edited sticker's scale factor, time span,
        // offsets truncated to int and rotation, then clears both markers so this happens once.
        if (editingSticker != null && replacingStyle) {
            stickerHelper.addSubtitleSticker(fontName, text, bmp, editingSticker.getScaleFactor(),
                    editingSticker.getStartTime(), editingSticker.getEndTime(), (int) editingSticker.getTranslateX(),
                    (int) editingSticker.getTranslateY(), editingSticker.getRotateDeg(), true, subtitleRelativeView, subtitleBean);
            Logger2.e("更换字幕样式", " noChangeSubtitleSticker.getScaleFactor() :" + editingSticker.getScaleFactor());
            replacingStyle = false;
            editingSticker = null;
        } else if (editingSticker != null && operateStyle == SubtitleOperateStyleEnum.MODIFY) {
            stickerHelper.addSubtitleSticker(fontName, text, bmp, width, editingSticker.getStartTime(),
                    editingSticker.getEndTime(), 0, 0, 0, false, subtitleRelativeView, subtitleBean);
        } else {
            // A new sticker gets a fixed span from 0 to 3000, and its scale, offset and rotation
            // come from the bean when there is one; otherwise the width and zero offsets are used.
            // The translate floats are truncated to int, so 12.9 becomes 12.
            // The returned id replaces subtitleId, which later change and unselect notices use.
            subtitleId = stickerHelper.addSubtitleSticker(fontName, text, bmp,
                    subtitleBean != null ? subtitleBean.getScale() : width, 0L,
                    3000L, subtitleBean != null ? (int) subtitleBean.getTranslateX() : 0,
                    subtitleBean != null ? (int) subtitleBean.getTranslateY() : 0,
                    subtitleBean != null ? subtitleBean.getRotageDegree() : 0, false,
                    subtitleRelativeView, subtitleBean);
            Log.d("mtest", "添加字幕 subtitleId: " + subtitleId);
            // Only a FragmentSubtitleStickerContainer parent is told to refresh its selected ids.
            if (getParentFragment() != null && getParentFragment() instanceof FragmentSubtitleStickerContainer) {
                ((FragmentSubtitleStickerContainer) getParentFragment()).refreshSelectedIds();
            }
        }
        // After each successful sticker creation the material scale guide is offered; select
        // mode hides it.
        AudioEditFlags.getInstance().dispatchMaterialFingerScale(this.selectMode);

    }

}
