/*
 * Runs the clip-animation panel: it loads animation categories through an AnimHelper, shows them
 * as tabbed pages of item fragments, lets the user pick an animation, downloads its file if
 * needed, and applies it to the current clip through the parent Fragment_Edit. bindEditor and
 * setMediaData supply the editor and clip that later steps read. onViewCreated binds the views,
 * then calls init and updateEmptyState to start loading; onDataLoaded records the clip's filter as
 * a baseline and builds the pager. The working filter in qhVideoAnimFilter is shared with
 * MediaData: removeFilter clears both, addVideoAnim rebuilds and replaces it, and filterChanged
 * and applyFilter compare it against or restore the baseline. A seek bar sets the animation length
 * in 0.1 s steps above minT.
 */
package com.media.editor.material.fragment;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.media.editor.MediaApplication;
import com.media.editor.R;
import com.media.editor.base.BaseEditFragment;
import com.media.editor.commonui.PageStateLayout;
import com.media.editor.fragment.Fragment_Edit;
import com.media.editor.fragment.KeyEventListener;
import com.media.editor.helper.EventTracker;
import com.media.editor.helper.FileDownloadHelper;
import com.media.editor.helper.UiMessages;
import com.media.editor.material.RecyclerViewNoBugLinearLayoutManager;
import com.media.editor.material.adpter.VideoAnimAdapter;
import com.media.editor.material.bean.DownloadStatus;
import com.media.editor.material.bean.VideoAnimBean;
import com.media.editor.material.view.NoScrollViewPager;
import com.media.editor.uiInterface.MediaData;
import com.media.editor.uiInterface.editor_context;
import com.media.editor.util.NetworkUtil;
import com.media.editor.util.ResourceUtil;
import com.media.editor.video.PlayerLayoutControler;
import com.media.editor.video.data.EffectSticker;
import com.media.editor.view.ProgressWheel;
import com.media.editor.widget.SeekBarLayoutView;
import com.ogaclejapan.smarttablayout.SmartTabLayout;
import com.qihoo.vue.configs.QhVideoAnimFilter;

import common.logger.Logger2;

import java.io.File;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 片段动画
 */
public class FragmentVideoAnim extends BaseEditFragment {

    /**
     * Set in onAttach and nulled in onDetach; onDataLoaded checks it so that data arriving after
     * detach is dropped.
     */
    Context context;


    /**
     * Title and id (as a string) of the picked animation, set both on preselection in
     * setupRecyclerView and when an animation is applied.
     */
    String title;
    String animId;
    /**
     * 媒体在时间轴上的开始时间
     */
    private long axisStartTime;
    /**
     * Static, so it is shared by every instance; it turns true on the first successful category
     * load, and updateEmptyState passes its negation as the second loadAnimations argument.
     */
    public static boolean animLoaded = false;
    /**
     * Taken when a NONE-status item starts downloading; downloadFile subtracts it from the current
     * time for the elapsed milliseconds.
     */
    long downloadStartTime;
    /**
     * 媒体对象
     */
    MediaData mMediaData;

    private final String TAG = "FragmentVideoAnim";

    /**
     * Container id stored by setContainerId and returned by getContainerId.
     */
    private int editType;

    /**
     * 标题栏
     */
    private com.media.editor.material.helper.EditTitleBarHolder titleBarHelper;
    private NoScrollViewPager viewPager;
    RelativeLayout netErrorLayout;
    private com.media.editor.material.adpter.VideoAnimPagerAdapter pagerAdapter;

    /**
     * Replaced wholesale in onDataLoaded; a page's position in the pager equals its index here.
     */
    private List<VideoAnimBean> categories = new ArrayList<>();
    /**
     * Registered on Fragment_Edit's static listener list in onViewCreated and removed in
     * onDestroy.
     */
    private KeyEventListener keyDownListener;

    boolean pending = false;
    /**
     * Seek range bounds in seconds; one progress unit is 0.1 s above minT, so the bar's max is
     * (maxT - minT) * 10.
     */
    float minT;
    private float maxT;

    private long timeStamp;

    /**
     * Items shown in the horizontal list; position 0 is handled as "no animation" in
     * onItemSelected and setupRecyclerView.
     */
    private List<VideoAnimBean.ListBean> dataList = new ArrayList<>();
    /**
     * -1 means nothing is selected; reset restores it.
     */
    private int selectedPosition = -1;

    private String downloadDir;

    /**
     * Passed negated as the fourth argument to FileDownloadHelper.downloadFile.
     */
    boolean downloadOverMobile = false;
    long timeOffset;//设置媒体时传入的时间偏移


    /**
     * Builds the fragment with an empty argument Bundle; editor and clip are supplied afterwards.
     */
    public static FragmentVideoAnim newInstance() {
        Bundle bundle = new Bundle();
        FragmentVideoAnim fragment = new FragmentVideoAnim();
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Working animation filter; after onDataLoaded it is the same object as
     * mMediaData.qhVideoAnimFilter, and null means no animation is applied.
     */
    public QhVideoAnimFilter qhVideoAnimFilter;
    /**
     * Baseline built in onDataLoaded from the clip's filter; filterChanged compares against it and
     * applyFilter reinstates it.
     */
    private QhVideoAnimFilter originalFilter;
    public boolean hasVideoAnim = false;//动画是否存在
    /** Whether the animation picked last has the same animation_type as the one applied. */
    boolean sameAnimType = false;


    /**
     * Adapter for dataList, recreated each time setupRecyclerView runs.
     */
    private com.media.editor.material.adpter.VideoAnimAdapter animAdapter;
    private RecyclerView recyclerView;

    /**
     * Both null gives false and a new filter with no baseline gives true. With only the baseline
     * left, it is a change only if the baseline held a real animation (a path and a positive end
     * time), so an empty baseline does not count as removed.
     */
    final boolean filterChanged() {//判断片段动画是否已经修改了

        if (qhVideoAnimFilter == null && originalFilter == null) {
            return false;
        }

        if (qhVideoAnimFilter != null && originalFilter == null) {//新添加
            return true;
        }

        if (qhVideoAnimFilter == null && originalFilter != null) {//添加过又删除了
            return !TextUtils.isEmpty(originalFilter.filterPath) && originalFilter.endTime > 0;
        }


        // Once both exist, only begin time, end time and file path are compared; a different name
        // or type with the same path and times counts as unchanged.
        if (qhVideoAnimFilter.beginTime != originalFilter.beginTime) {
            return true;
        }

        if (qhVideoAnimFilter.endTime != originalFilter.endTime) {
            return true;
        }

        if (!TextUtils.equals(qhVideoAnimFilter.filterPath, originalFilter.filterPath)) {
            return true;
        }


        return false;

    }

    /**
     * 根据片段动画类型查找所在分类位置
     */
    private int findAnimTypeIndex() {

        if (qhVideoAnimFilter == null) {
            return -1;
        }
        String animation_type = qhVideoAnimFilter.animation_type;

        if (TextUtils.isEmpty(animation_type)) {
            return -1;
        }

        if (categories == null || categories.size() <= 0) {
            return -1;
        }

        // Each category's type is read from its first item, so empty categories are skipped and
        // the first match wins; -1 sends onDataLoaded to page 0.
        for (int i = 0; i < categories.size(); i++) {//类型
            if (categories.get(i).getList() != null && categories.get(i).getList().size() > 0) {
                if (animation_type.equals(categories.get(i).getList().get(0).animation_type)) {
                    return i;
                }
            }

        }

        return -1;
    }

    /**
     * Skips when the current filter equals the baseline by QhVideoAnimFilter.equals. Otherwise
     * removeFilter drops the current one, and the baseline object itself becomes the working
     * filter and is handed to replaceVideoAnimFilter with timeOffset.
     */
    final void applyFilter() {//恢复原来的滤镜
        if (originalFilter == null) {
            return;
        }
        if (originalFilter.equals(qhVideoAnimFilter)) {//与原滤镜相同则无需恢复
            return;
        }


        removeFilter();
        qhVideoAnimFilter = originalFilter;
        editFragment.replaceVideoAnimFilter(mMediaData, qhVideoAnimFilter, timeOffset);


    }


    /**
     * Created lazily by previewVideoAnim or setRange and reused; it carries the preview time range
     * passed to seekForSticker.
     */
    EffectSticker effectSticker;


    /**
     * view pager
     */
    private SmartTabLayout tabLayout;

    PageStateLayout pageStateLayout;

    /**
     * Ignores null or empty category lists and returns early once the fragment is detached, so no
     * pager is built without a context.
     */
    final void onDataLoaded(List<VideoAnimBean> categories) {
        if (categories == null || categories.size() == 0) {
            return;
        }


        if (context == null || getActivity() == null) {
            Logger2.h(FragmentVisualEffectMain.class.getName(), " context is null");
            return;
        }
        this.categories = categories;
        if (mMediaData != null) {
            qhVideoAnimFilter = mMediaData.qhVideoAnimFilter;
            // Clamps the filter to the clip length before the baseline is taken, so the clamp
            // itself never registers as a change in filterChanged. Example: clip 0..3000 ms and
            // filter end 5000 give end 3000 and maxT 3.0 s.
            if (qhVideoAnimFilter != null && qhVideoAnimFilter.endTime > mMediaData.endTime - mMediaData.beginTime) {
                qhVideoAnimFilter.endTime = mMediaData.endTime - mMediaData.beginTime;
                qhVideoAnimFilter.maxT = qhVideoAnimFilter.endTime * 1.0f / 1000;
            }
            originalFilter = new QhVideoAnimFilter(mMediaData.qhVideoAnimFilter);
            if (mMediaData.haveVideoAnim()) {
                hasVideoAnim = true;
            }
        }


        animLoaded = true;

        // Opens the page whose type matches the applied animation, falling back to page 0.
        int index = findAnimTypeIndex();
        setupViewPager(index == -1 ? 0 : index);

    }


    /**
     * 没有数据时加载动画列表
     */
    final void updateEmptyState() {
        // Only acts when there are no items yet, and needs init to have created animHelper;
        // otherwise it returns without loading.
        if (animBean == null || animBean.getList().size() == 0) {
            if (animHelper == null) {
                return;
            }
            pageStateLayout.setLoadingType(1);
            if (animLoaded) {
                animHelper.loadAnimations(pageStateLayout, false);
            } else {
                animHelper.loadAnimations(pageStateLayout, true);
            }
            return;
        }

    }


    /**
     * Applies the downloaded animation only when the item is still the selected one (located with
     * indexOf), so a download that finishes after the user moved on changes nothing.
     */
    private void onFileDownloadSuccess(VideoAnimBean.ListBean bean, String filePath) {
        if (bean == null) {
            return;
        }

        Logger2.e("mtest", "onFileDownloadInfSuc filePath: " + filePath);

        if (dataList != null && dataList.size() > 0) {
            int index = dataList.indexOf(bean);
            //保证下载后直接使用
            if (index == selectedPosition && index > -1) {
                addVideoAnim(bean);
            }
        }


    }

    /**
     * Keeps the previous begin and end times when an animation with a showName is already applied
     * and the new item has a title, so switching animations keeps the chosen length; otherwise -1
     * lets AnimHelper.buildFilter pick the times. Without a clip the panel is dismissed.
     */
    public void addVideoAnim(VideoAnimBean.ListBean bean) {
        if (bean == null) {
            return;
        }

        if (editFragment == null) {
            return;
        }
        long lastStartT = -1;
        long lastEndT = -1;
        if (qhVideoAnimFilter != null && hasVideoAnim
                && !TextUtils.isEmpty(bean.getTitle())
                && !TextUtils.isEmpty(qhVideoAnimFilter.showName)) {
            lastStartT = qhVideoAnimFilter.beginTime;
            lastEndT = qhVideoAnimFilter.endTime;
        }

        Logger2.e("mtest", " addVideoAnim  lastStartT: " + lastStartT + "   lastEndT: " + lastEndT);
        //1、移除
        if (mMediaData == null) {
            dismiss();
            return;
        }

        // Must run after the old times are captured above, because it nulls qhVideoAnimFilter and
        // the clip's filter.
        removeFilter();

        //2、添加
        QhVideoAnimFilter filter = buildFilter(bean, lastStartT, lastEndT);

        if (filter == null) {
            return;
        }
        // A vip value of 1 marks the filter as VIP.
        filter.isVip = bean.getVip() == 1;

        this.qhVideoAnimFilter = filter;

        // The new filter goes to the editor with timeOffset, then title and id are recorded and
        // the animation is previewed on the timeline.
        editFragment.replaceVideoAnimFilter(mMediaData, filter, timeOffset);
        this.title = bean.getTitle();
        this.animId = bean.getId() + "";

        previewVideoAnim();

    }

    /**
     * Passes the clip duration in milliseconds (end minus begin) and its dbSpeed to
     * AnimHelper.buildFilter; returns null without a clip or item.
     */
    private QhVideoAnimFilter buildFilter(VideoAnimBean.ListBean bean, long startTime, long endTime) {
        if (mMediaData == null) {
            return null;
        }
        if (bean == null) {
            return null;
        }
        long duration = mMediaData.endTime - mMediaData.beginTime;
        double speed = mMediaData.dbSpeed;
        return animHelper.buildFilter(bean, startTime, endTime, duration, speed);
    }


    /**
     * 动画seekBar
     */
    SeekBarLayoutView seekBarLayout;

    /**
     * Wires the seek bar's label, text size, sign type, progress formatting through
     * formatProgress, and a VideoAnimSeekBarListener bound to this fragment.
     */
    private void initSeekBar() {
        if (seekBarLayout != null)
            seekBarLayout.setSeekBarLeftTv(ResourceUtil.getStringResource(R.string.video_anim_seekbar));
        seekBarLayout.getProgress_tv().setTextSize(TypedValue.COMPLEX_UNIT_DIP, 11);
        seekBarLayout.setSignType(SeekBarLayoutView.SIGN_TYPE_ANIM);
        seekBarLayout.setSeekProcessTransformToShowStr(new SeekBarLayoutView.SeekProcessTransform() {
            @Override

            public String formatProgress(int progressF) {
                return FragmentVideoAnim.this.formatProgress(progressF);
            }
        });
        seekBarLayout.setSeekBarListener(new VideoAnimSeekBarListener(this));
    }


    /**
     * Progress counts 0.1 s steps above minT; whole seconds print without a decimal, other values
     * use the "0.0" format. Example: minT 0.5 with progress 5 gives "1s", and progress 2 gives
     * "0.7s". decimalFormat exists only after onViewCreated.
     */
    public String formatProgress(int progress) {
        float p = minT + progress * 0.1f;

        float dd = p * 10 % 10;
        if (dd == 0) {
            return (int) p + "s";
        }
        return decimalFormat.format(p) + "s";
    }


    private DecimalFormat decimalFormat;


    /**
     * Item and page reported by setPageState; both stay -1 until an item page reports a selection.
     */
    private int itemIndex = -1;
    private int pageIndex = -1;

    /**
     * Page fragments keyed by getPageNum; addItemFragment replaces an earlier entry for the same
     * page, and onDestroy empties the map.
     */
    private HashMap<Integer, FragmentVideoAnimItem> pageItems = new HashMap<>();

    private com.media.editor.material.helper.AnimHelper animHelper;


    /**
     * Preselects the item at index when it is in range, and disables and zeroes the seek bar for
     * the "no animation" entry at 0. It then installs a horizontal list and scrolls only when the
     * selection lies past the first item.
     */
    private void setupRecyclerView(int index) {

        if (index >= 0 && index < dataList.size()) {
            VideoAnimBean.ListBean bean = dataList.get(index);
            bean.setSelected(true);
            selectedPosition = index;

            animId = "" + bean.getId();
            title = bean.getTitle();
            if (index == 0) {
                seekBarLayout.setSeekBarEnable(false);
                seekBarLayout.setSeekBarProgress(0);
            }
        }
        RecyclerViewNoBugLinearLayoutManager layoutmanager = new RecyclerViewNoBugLinearLayoutManager(MediaApplication.getContext());
        layoutmanager.setOrientation(LinearLayoutManager.HORIZONTAL);
        recyclerView.setLayoutManager(layoutmanager);
        animAdapter = new VideoAnimAdapter(context, dataList);
        recyclerView.setAdapter(animAdapter);

        animAdapter.setItemClickListener(new VideoAnimAdapter.VideoAnimItemClickListener() {
            @Override
            public void onItemClick(int position, View view) {
                onItemSelected(position, view);
            }
        });

        if (selectedPosition > 0) {
            recyclerView.scrollToPosition(selectedPosition);
        }

    }


    /**
     * Shows or hides the parent's VIP badge for the tapped item. Tapping the already-selected,
     * downloaded item only re-previews it, except entry 0. Entry 0 removes the animation and
     * redraws the frame at timeOffset; any other entry enables the seek bar and goes to download
     * or apply.
     */
    final void onItemSelected(int index, View itemView) {
        VideoAnimBean.ListBean bean = dataList.get(index);
        if (bean.getVip() == 1) {
            if (getParentFragment() != null && getParentFragment() instanceof Fragment_Edit) {
                ((Fragment_Edit) getParentFragment()).showVipTopSign(true, "anim");
            }
        } else {
            if (getParentFragment() != null && getParentFragment() instanceof Fragment_Edit) {
                ((Fragment_Edit) getParentFragment()).showVipTopSign(false, "anim");
            }
        }


        if (selectedPosition == index && bean.getDownloadStatus() == DownloadStatus.LOADED) {
            if (index != 0) {
                previewVideoAnim();
            }
            return;
        }
        clearSelection();
        bean.setSelected(true);

        // Toggles only the check icons of the old and new holders instead of refreshing the list;
        // holders that are off screen come back null and are skipped.
        if (selectedPosition != index) {
            RecyclerView.ViewHolder holder = recyclerView.findViewHolderForAdapterPosition(selectedPosition);
            if (holder != null) {
                ImageView iv = ((com.media.editor.material.adpter.VideoAnimAdapter.VideoAnimViewHolder) holder).selectedIcon;
                if (iv != null)
                    iv.setVisibility(View.INVISIBLE);
            }
            holder = recyclerView.findViewHolderForAdapterPosition(index);
            if (holder != null) {
                ImageView iv = ((com.media.editor.material.adpter.VideoAnimAdapter.VideoAnimViewHolder) holder).selectedIcon;
                if (iv != null)
                    iv.setVisibility(View.VISIBLE);
            }
        }


        selectedPosition = index;

        if (index == 0) {
            seekBarLayout.setSeekBarEnable(false);
            seekBarLayout.setSeekBarProgress(0);

            removeFilter();//还原片段滤镜
            editFragment.seekForSticker(true, true, timeOffset, false, false, null);//刷新画面
            hasVideoAnim = false;
        } else {
            if (!seekBarLayout.isEnabled()) {
                seekBarLayout.setSeekBarEnable(true);
            }
            handleDownloadClick(animBean, bean, itemView);
        }
    }


    /**
     * Page titles follow category order. Swiping is switched off with setNoScroll, and up to three
     * pages on each side of the current one are kept alive.
     */
    private void setupViewPager(int index) {
        if (categories == null || categories.size() == 0) {
            return;
        }

        List<String> pageTitles = new ArrayList<>();
        for (int i = 0; i < categories.size(); i++) {
            pageTitles.add(categories.get(i).getTitle());
        }

        viewPager.setNoScroll(true);
        viewPager.setOffscreenPageLimit(3);

        pagerAdapter = new com.media.editor.material.adpter.VideoAnimPagerAdapter(getChildFragmentManager(), pageTitles);
        pagerAdapter.setData(categories, mMediaData, timeOffset, editFragment);
        pagerAdapter.setAnimFragment(this);
        viewPager.setAdapter(pagerAdapter);
        tabLayout.setViewPager(viewPager);

        ViewPager.OnPageChangeListener changeListener = new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(final int position) {
                // Initialises a page's item only when it differs from the page that last reported
                // a selection, and only for an index inside categories.
                if (position != pageIndex) {
                    if (position < categories.size()) {
                        initPageItem(position);
                    }
                }

            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        };
        tabLayout.setOnPageChangeListener(changeListener);

        // Calls initPageItem directly, which also covers index 0, where setCurrentItem on a new
        // adapter does not change the page.
        if (index >= 0 && index < categories.size()) {//设置默认显示位置

            viewPager.setCurrentItem(index);
            initPageItem(index);
        }
    }

    /**
     * Does nothing until page fragments have registered; otherwise it asks the registered fragment
     * for that page to initialise its view.
     */
    final void initPageItem(final int pageIndex) {
        if (pageItems == null || pageItems.size() <= 0) {
            return;
        }
        FragmentVideoAnimItem fragmentVideoAnimItem = pageItems.get(pageIndex);
        if (fragmentVideoAnimItem != null) {
            fragmentVideoAnimItem.initView();
        }

    }


    /**
     * When the selection moves to another page, the fragment of the previous page is reset and
     * asked to disable its seek bar. Example: pageIndex 1 and currentPage 2 reset page 1. The new
     * indexes and bean are recorded afterwards.
     */
    public void setPageState(int itemIndex, VideoAnimBean.ListBean itemBean, int currentPage) {
        if (itemBean == null) {
            return;
        }

        if (pageIndex >= 0 && currentPage != pageIndex) {
            if (pageItems != null && pageItems.size() > 0) {
                FragmentVideoAnimItem fragment = pageItems.get(pageIndex);
                if (fragment != null) {
                    Logger2.e("mtest", " fragmentFontTypeface hash: " + fragment.hashCode() + " pageNum: " + fragment.getPageNum());
                    fragment.resetState();
                    fragment.disableSeekBarIfUnselected();
                }
            }
        }

        this.itemIndex = itemIndex;
        this.pageIndex = currentPage;
        selectedBean = itemBean;
    }


    private int lastIndex = -1;

    public Fragment_Edit editFragment;

    /**
     * Stores the editor used by apply, remove and preview calls, and the callback run in
     * onDestroy.
     */
    public void bindEditor(Fragment_Edit filterEditorCtrl, VideoAnimCallback dismissCallback) {
        this.editFragment = filterEditorCtrl;
        this.dismissCallback = dismissCallback;

    }

    public void addItemFragment(FragmentVideoAnimItem fragment) {
        if (fragment == null) {
            Logger2.e(TAG, " addFragment fragment is null " + fragment);
            return;
        }
        pageItems.put(fragment.getPageNum(), fragment);
    }

    public int getPageIndex() {
        return pageIndex;
    }

    public int getItemIndex() {
        return itemIndex;
    }

    /**
     * Clears every item's selected flag, redraws the list and marks nothing selected.
     */
    public void reset() {
        clearSelection();
        if (animAdapter != null) {
            animAdapter.notifyDataSetChanged();
        }
        selectedPosition = -1;
    }

    private VideoAnimCallback dismissCallback;

    private VideoAnimBean.ListBean selectedBean;//当前选中位置

    private VideoAnimBean animBean;


    public SeekBarLayoutView getSeekBarLayout() {
        return seekBarLayout;
    }


    /**
     * Without a named animation, the range runs from 0.1 to the smaller of 60 and the clip's
     * end-minus-begin value, and the bar is disabled at 0. Returns early when the working filter
     * is null.
     */
    public void refreshSeekBar() {
        if (mMediaData == null) {
            return;
        }
        if (mMediaData.qhVideoAnimFilter == null || TextUtils.isEmpty(mMediaData.qhVideoAnimFilter.filterName)) {
            setSeekRange(0.1f, Math.min(60L, mMediaData.endTime - mMediaData.beginTime));
            seekBarLayout.setSeekBarEnable(false);
            seekBarLayout.setSeekBarProgress(0);
            return;
        }

        //保护代码，每次进入前重新check
        if (qhVideoAnimFilter == null) {
            return;
        }

        // The minimum comes from the filter. The maximum is the filter's default length capped at
        // the clip length in seconds: maxT1Speed 2.0 on a 1500 ms clip gives 1.5.
        float tempMinT = qhVideoAnimFilter.minT;
        //滤镜默认长度
        float tempMaxT = qhVideoAnimFilter.maxT1Speed;
        long currentDuration = mMediaData.endTime - mMediaData.beginTime;

        if (tempMaxT > currentDuration * 1.0 / 1000) {
            tempMaxT = (float) (currentDuration * 1.0 / 1000);
        }


        setSeekRange(tempMinT, tempMaxT);


        // Progress is the animation length above minT in tenths, floored at 0. Example: endTime
        // 1000 ms with minT 0.5 gives progress 5. If setSeekRange rejected the range, minT keeps
        // its previous value here.
        float curMaxT = qhVideoAnimFilter.endTime * 1.0f / 1000;
        float p = (curMaxT - minT) < 0 ? 0 : (curMaxT - minT);
        p = p * 10;
        seekBarLayout.setSeekBarProgress((int) p);
    }

    /**
     * Rejects a negative minimum or a maximum not above the minimum, keeping the old range. The
     * bar maximum is the span in tenths, truncated: 0.1..1.5 gives 14.
     */
    private void setSeekRange(float min, float max) {
        if (min < 0) {
            return;
        }
        if (max <= min) {
            return;
        }

        minT = min;
        maxT = max;

        seekBarLayout.setSeekBarMax((int) ((maxT - minT) * 10));
    }


    /**
     * No-op without an editor or a named filter. Otherwise it passes the current filter to
     * editFragment.applyVideoAnimFilter with the clip, then nulls both the working reference and
     * the clip's filter.
     */
    public void removeFilter() {
        if (editFragment == null) {
            return;
        }
        if (qhVideoAnimFilter == null || TextUtils.isEmpty(qhVideoAnimFilter.filterName)) {
            return;
        }
        editFragment.applyVideoAnimFilter(mMediaData, qhVideoAnimFilter);
        qhVideoAnimFilter = null;
        mMediaData.qhVideoAnimFilter = null;
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_video_anim_layout;
    }

    @Override
    public int getContainerId() {
        return editType;
    }

    @Override
    public void setContainerId(int type) {
        this.editType = type;
    }


    //修改item选择状态
    private void clearSelection() {//清除已经选择的
        if (dataList == null) {
            return;
        }
        for (VideoAnimBean.ListBean bean : dataList) {
            bean.setSelected(false);
        }
    }


    /**
     * 未下载时触发文件下载，已下载时直接添加动画
     */
    private void handleDownloadClick(VideoAnimBean animBean, VideoAnimBean.ListBean bean, View itemView) {
        if (bean == null || itemView == null) {
            return;
        }

        DownloadStatus status = bean.getDownloadStatus();

        switch (status) {
            case NONE:
                downloadStartTime = System.currentTimeMillis();
                downloadFile(animBean, bean, itemView);
                break;
            case LOADED:
                addVideoAnim(bean);
                break;
        }


    }


    /**
     * Created on the first download and reused for later ones.
     */
    FileDownloadHelper fileDownloadHelper;


    /**
     * When offline it shows the disconnected message and returns. Otherwise it resolves the
     * category folder through animHelper, marks the item DOWNLOADING, shows its progress wheel,
     * and downloads the item's file path using its JSON.
     */
    private void downloadFile(VideoAnimBean animBean, final VideoAnimBean.ListBean bean, View view) {
        Logger2.e("mtest", "downloadFile ");
        if (!NetworkUtil.isConnected(MediaApplication.getContext())) {
            UiMessages.showNetDisconnectIfOffline(getActivity());
            HashMap<String, String> hashMap = new HashMap();
            if (bean != null) {
                hashMap.put("action", bean.getId() + "");
            }
            hashMap.put("seg_time", String.valueOf(System.currentTimeMillis() - downloadStartTime));
            hashMap.put("ext2", "fail");
            hashMap.put("ext3", "no_network");
            return;
        }
        if (animBean == null) {
            return;
        }

        downloadDir = animHelper.getAnimDir(animBean);
        Logger2.e("mtest", "downloadFile  dir: " + downloadDir);
        if (TextUtils.isEmpty(downloadDir)) {
            return;
        }
        bean.setDownloadStatus(DownloadStatus.DOWNLOADING);

        final ImageView imageDownload = view.findViewById(R.id.ivDownload);
        final ProgressWheel progressWheel = view.findViewById(R.id.progressWheel);
        progressWheel.setVisibility(View.VISIBLE);


        if (fileDownloadHelper == null) {
            fileDownloadHelper = new FileDownloadHelper();
        }
        if (TextUtils.isEmpty(bean.getFilePath())) {
            Logger2.h("mtest", "下载文件路径为空");
            return;
        }
        final String filePath = bean.getFilePath();

        fileDownloadHelper.downloadFile(getActivity(), bean.getJson(), filePath, !downloadOverMobile, new FileDownloadHelper.FileDownloadListener() {
            @Override
            public void pending(long soFarBytes, long totalBytes) {
                imageDownload.setVisibility(View.INVISIBLE);
            }

            public int oldP = 0;

            @Override
            public void progress(long current, long total, int progress) {
                // Percentage from bytes, e.g. 512 of 2048 gives 25; the wheel updates only for
                // positive, changed values while it is visible.
                int p = (int) (current * 100 / total);
                if (progressWheel != null && progressWheel.getVisibility() == View.VISIBLE && p > 0 && oldP != p) {
                    oldP = p;
                    progressWheel.setProgress(p);
                }
            }

            @Override
            public void paused(long soFarBytes, long totalBytes) {
            }

            @Override
            public void completed() {
                onComplete(true);
            }

            @Override
            public void error(Throwable e) {
                onComplete(false);
            }

            @Override
            public void warn() {
            }

            @Override
            public void dialogSure() {
            }

            @Override
            public void dialogCancel() {
            }

            // Failure resets the status to NONE so a later tap retries. Success sets LOADED and
            // hands the item to onFileDownloadSuccess before hiding the download icon and wheel.
            private void onComplete(boolean aBoolean) {
                bean.setDownloadStatus(aBoolean ? DownloadStatus.LOADED : DownloadStatus.NONE);

                if (aBoolean) {//下载成功
                    onFileDownloadSuccess(bean, filePath);

                    progressWheel.setVisibility(View.GONE);
                    imageDownload.setVisibility(View.GONE);

                } else {//下载失败
                    imageDownload.setVisibility(View.VISIBLE);
                    progressWheel.setVisibility(View.GONE);

                }
            }
        });
    }

    /**
     * Notified once from onDestroy when the panel goes away.
     */
    public interface VideoAnimCallback {
        void onDismiss();
    }


    /**
     * 在时间轴上预览当前动画
     */
    public void previewVideoAnim() {
        if (effectSticker == null) {
            effectSticker = new EffectSticker();
        }
        if (mMediaData == null) {
            return;
        }

        effectSticker.setRange(
                axisStartTime + qhVideoAnimFilter.beginTime,
                (axisStartTime + qhVideoAnimFilter.endTime - qhVideoAnimFilter.beginTime));

        editFragment.seekForSticker(true, true, axisStartTime, true, false, effectSticker);
    }


    /** Seeks the player to time (ms) of the clip, e.g. the animation's begin. */
    public void seekToVideo(long time) {
        PlayerLayoutControler.getInstance().seekTo(axisStartTime + time);
    }

    /**
     * Same as previewVideoAnim, but with the two range values passed through unchanged.
     */
    public void setRange(long pipStartT, long endT) {
        if (effectSticker == null) {
            effectSticker = new EffectSticker();
        }
        if (mMediaData == null) {
            return;
        }

        effectSticker.setRange(
                pipStartT,
                endT);

        editFragment.seekForSticker(true, true, axisStartTime, true, false, effectSticker);
    }


    public void removeItemFragment(FragmentVideoAnimItem fragment) {
        pageItems.remove(fragment.getPageNum());
    }

    /**
     * axisStartTime is the time before this clip on the timeline, from editor_context; previews
     * and seeks add clip-relative times to it.
     */
    public void setMediaData(MediaData mediaData, long offsetStart) {
        mMediaData = mediaData;
        timeOffset = offsetStart;
        axisStartTime = editor_context.getInstance().getTimeBeforeMedia(mediaData.getId());
        Logger2.e("mtest", " mediaDataStartTInAxis: " + axisStartTime);
    }

    @Override
    public void dismiss() {
        super.dismiss();
        if (editFragment != null) {
            editFragment.seekForSticker(true, true, timeOffset, false, false, null);//刷新画面
        }
    }


    /**
     * Must run before updateEmptyState, which returns early without animHelper; the load callback
     * later delivers categories to this fragment.
     */
    public void init() {
        animHelper = new com.media.editor.material.helper.AnimHelper(this);
        animHelper.setCallback(new VideoAnimLoadCallback(this));
    }


    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        this.context = context;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        pageItems.clear();
        if (dismissCallback != null) {
            dismissCallback.onDismiss();
        }
        if (keyDownListener != null) {
            Fragment_Edit.removeOnKeyDownListener(keyDownListener);
        }

    }


    @Override
    public void onDetach() {
        super.onDetach();
        context = null;
    }

    @Override
    public void onViewCreated(@NonNull View rootView, @Nullable Bundle savedInstanceState) {
        fixedPanelHeight = true;
        alignPanelBottom = true;
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, com.media.editor.util.ScreenUtil.dpToPx(280));
        layoutParams.gravity = Gravity.BOTTOM;
        rootView.setLayoutParams(layoutParams);

        super.onViewCreated(rootView, savedInstanceState);
        rootView.setClickable(false);
        keyDownListener = new VideoAnimKeyDownListener(this);
        Fragment_Edit.addOnKeyDownListener(keyDownListener);
        decimalFormat = new DecimalFormat("0.0");
        PlayerLayoutControler.getInstance().dealStartPause();
        Activity activity = getActivity();
        if (activity == null) {
            return;
        }

        netErrorLayout = (RelativeLayout) rootView.findViewById(R.id.rlNetError);
        recyclerView = (RecyclerView) rootView.findViewById(R.id.rv);
        pageStateLayout = (PageStateLayout) rootView.findViewById(R.id.pageStateLayout);
        seekBarLayout = (SeekBarLayoutView) rootView.findViewById(R.id.seek_layout);

        pageStateLayout.getChildAt(0).setClickable(false);
        tabLayout = (SmartTabLayout) rootView.findViewById(R.id.smartTablayout);
        viewPager = rootView.findViewById(R.id.viewPager);

        titleBarHelper = new com.media.editor.material.helper.EditTitleBarHolder(rootView);
        titleBarHelper.getTitle().setVisibility(View.GONE);
        titleBarHelper.getCancelView().setOnClickListener(new VideoAnimCancelClickListener(this));

        titleBarHelper.getConfirmView().setOnClickListener(new VideoAnimConfirmClickListener(this));
        netErrorLayout.setOnClickListener(new VideoAnimNetErrorClickListener(this));
        pageStateLayout.setOnLoadingCancelListener(new VideoAnimLoadingCancelListener(this));


        // Loading starts only after all views and listeners are bound, since the load results
        // build the pager and fill pageStateLayout.
        init();
        updateEmptyState();

        EventTracker.onEvent(MediaApplication.getContext(), "qhme_video_edit_clip_animation");
    }

}
