/*
 * Shows a bottom panel where the user picks a video animation for one clip, downloads its file if
 * needed, applies it through the parent edit fragment, and sets its length with a seek bar.
 * onViewCreated wires the views, then either calls init and showPageState at once (when a list was
 * loaded before) or posts a delayed runnable. AnimHelper's callback passes the loaded list to
 * loadAnimList, which adds a leading "none" entry, resolves download paths, restores the earlier
 * selection and builds the RecyclerView. Taps flow through onItemSelected to onItemClick, which
 * either downloads or calls applyAnim; applyAnim removes the old filter before adding the new one,
 * then syncs the seek bar and the preview sticker. setMediaData and setCallbacks supply the clip
 * and the edit fragment; without them applyAnim returns early or dismisses the panel.
 */
package com.media.editor.material.fragment;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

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
import com.media.editor.material.adpter.AnimAdapter;
import com.media.editor.material.bean.DownloadStatus;
import com.media.editor.material.bean.VideoAnimBean;
import com.media.editor.material.helper.AnimHelper;
import com.media.editor.material.helper.EditTitleBarHolder;
import com.media.editor.material.listener.AnimCallback;
import com.media.editor.uiInterface.MediaData;
import com.media.editor.uiInterface.editor_context;
import com.media.editor.util.NetworkUtil;
import com.media.editor.util.ResourceUtil;
import com.media.editor.util.ScreenUtil;
import com.media.editor.video.PlayerLayoutControler;
import com.media.editor.video.data.EffectSticker;
import com.media.editor.view.ProgressWheel;
import com.media.editor.widget.SeekBarLayoutView;
import com.qihoo.vue.configs.QhVideoAnimFilter;

import common.MainThreadHandler;
import common.logger.Logger2;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

public class FragmentVideoAnimOld extends BaseEditFragment {
    private final String TAG = "FragmentVideoAnim";
    Context context;
    private RecyclerView recyclerView;
    private AnimAdapter animAdapter;
    private VideoAnimBean animBean;
    private List<VideoAnimBean.ListBean> dataList = new ArrayList<>();
    /**
     * Notified from onDestroy, so the caller learns the panel is gone however it was closed.
     */
    private FragmentVideoAnim.VideoAnimCallback dismissListener;
    private long startTime;
    private String downloadDir;
    FileDownloadHelper fileDownloadHelper;
    /**
     * Passed negated as the cache flag of FileDownloadHelper.downloadFile; nothing in this class
     * sets it to true.
     */
    boolean noCache = false;
    RelativeLayout netErrorLayout;
    PageStateLayout pageStateLayout;
    public Fragment_Edit editFragment;
    /**
     * Offset handed to addVideoAnim and to the preview refreshes that run without a sticker.
     */
    long startOffset;
    MediaData mMediaData;
    /**
     * True when the clip already had an animation on entry; applyAnim then keeps the old timing
     * for a similar item, and choosing "none" clears it.
     */
    boolean hasVideoAnim = false;
    private EditTitleBarHolder titleBar;
    private AnimHelper animHelper;
    /**
     * Clip start on the timeline, read from editor_context in setMediaData; addEffectSticker adds
     * it to the filter's times.
     */
    private long mediaStartInAxis;

    /**
     * Filter currently applied to the clip, or null when none is applied; removeFilter clears it
     * together with the clip's own reference.
     */
    QhVideoAnimFilter qhVideoAnimFilter;
    /**
     * 页面退出时可判断是否保持动画效果
     */
    private QhVideoAnimFilter originalFilter;
    EffectSticker effectSticker;
    SeekBarLayoutView seekBarLayout;
    /**
     * Seek range in seconds set by setSeekRange; minT is the zero point of the bar, so progress p
     * means minT + p/10 seconds.
     */
    private float maxT;
    float minT;
    String selectedId;
    private int position;
    private KeyEventListener keyDownListener;
    private DecimalFormat progressFormat;
    /**
     * -1 means nothing is chosen yet, 0 is the "none" entry, and any value above 0 is a real
     * animation in dataList.
     */
    private int selectedIndex = -1;

    /**
     * Returns null when either the clip or the item is missing. Duration is the clip length in ms
     * and speed is the clip's playback speed; applyAnim passes -1 for both times when there is no
     * earlier timing to keep.
     */
    private QhVideoAnimFilter createFilter(VideoAnimBean.ListBean itemBean, long startTime, long endTime) {
        if (mMediaData == null) {
            return null;
        }
        if (itemBean == null) {
            return null;
        }
        long duration = mMediaData.endTime - mMediaData.beginTime;
        double speed = mMediaData.dbSpeed;
        return animHelper.buildFilter(itemBean, startTime, endTime, duration, speed);
    }

    /**
     * Static, so it is shared by every instance: once any list has loaded, later panels skip the
     * startup delay in onViewCreated, and showPageState passes false to loadAnimations.
     */
    public static boolean animLoaded;

    /**
     * 把视频动画添加到视频上，如果存在旧的视频动画，则删除
     */
    private void applyAnim(VideoAnimBean.ListBean itemBean) {
        if (itemBean == null) {
            return;
        }
        if (editFragment == null) {
            return;
        }

        // Earlier timing is kept only if an animation existed on entry and the new title starts
        // with the same character as the current filter's showName. Otherwise both stay -1.
        long lastStartT = -1, lastEndT = -1;
        if (qhVideoAnimFilter != null && hasVideoAnim) {//如果是之前存在的视频动画,使用之前的开始
            if (!TextUtils.isEmpty(itemBean.getTitle()) && !TextUtils.isEmpty(qhVideoAnimFilter.showName)) {
                if (itemBean.getTitle().substring(0, 1).equals(qhVideoAnimFilter.showName.substring(0, 1))) {
                    lastStartT = qhVideoAnimFilter.beginTime;
                    lastEndT = qhVideoAnimFilter.endTime;
                }
            }
        }

        Logger2.e("mtest", " addVideoAnim " + " lastStartT: " + lastStartT + "   lastEndT: " + lastEndT);

        // Without a clip there is nothing to attach the filter to, so the panel closes.
        if (mMediaData == null) {
            dismiss();
            return;
        }
        // Must run after the old times are read: removeFilter sets qhVideoAnimFilter to null,
        // which would otherwise lose lastStartT and lastEndT.
        removeFilter();//先删除旧的

        QhVideoAnimFilter filter = createFilter(itemBean, lastStartT, lastEndT);
        // The old filter is already gone at this point, so a null result leaves the clip with no
        // animation.
        if (filter == null) {
            return;
        }

        filter.isVip = itemBean.getVip() == 1 ? true : false;
        qhVideoAnimFilter = filter;
        editFragment.addVideoAnim(mMediaData, qhVideoAnimFilter, startOffset);
        selectedId = itemBean.getId() + "";

        // Runs only after the new filter is stored, so the seek bar range and the sticker range
        // reflect it.
        updateSeekBar();

        addEffectSticker();
    }


    /**
     * Applies the file only if the item is still the selection. Example: a download starts for
     * index 3, then the user taps index 5; selectedIndex becomes 5 and indexOf returns 3, so
     * nothing is applied when the download ends.
     */
    private void onFileDownloaded(VideoAnimBean.ListBean itemBean, String filePath) {
        if (null == itemBean) {
            return;
        }
        Logger2.e("mtest", "onFileDownloadInfSuc filePath: " + filePath);

        if (dataList != null && dataList.size() > 0) {

            int selectIndex = dataList.indexOf(itemBean);
            if (selectIndex == selectedIndex) {
                if (selectedIndex > -1) {
                    applyAnim(itemBean);
                }
            }
        }
    }

    /**
     * 加载特效列表
     */
    private void loadAnimList(final VideoAnimBean data) {
        // An empty list or a detached fragment is ignored, so the page stays in its loading state.
        if (data == null || data.getList().size() == 0) {
            return;
        }
        if (context == null || getActivity() == null) {
            Logger2.log(FragmentVisualEffectMain.class.getName(), " context is null");
            return;
        }

        // Adopts the clip's existing filter and trims it to the clip. Example: a clip of 3000 ms
        // with a filter endTime of 5000 gets endTime 3000 and maxT 3.0.
        if (mMediaData != null) {
            qhVideoAnimFilter = mMediaData.qhVideoAnimFilter;
            if (qhVideoAnimFilter != null && qhVideoAnimFilter.endTime > (mMediaData.endTime - mMediaData.beginTime)) {
                qhVideoAnimFilter.endTime = mMediaData.endTime - mMediaData.beginTime;
                qhVideoAnimFilter.maxT = qhVideoAnimFilter.endTime * 1.0f / 1000;
            }
            // A separate object built from the clip's filter at entry; hasFilterChanged compares
            // against it and applyOriginalFilter restores it.
            originalFilter = new QhVideoAnimFilter(mMediaData.qhVideoAnimFilter);
            if(mMediaData.haveVideoAnim()){
                hasVideoAnim = true;
            }

        }
        this.animBean = data;
        animLoaded = true;

        // Index 0 is always the local "none" entry, so server items start at index 1, which the
        // loop below relies on.
        dataList.clear();
        VideoAnimBean.ListBean noneEffect = new VideoAnimBean.ListBean();
        noneEffect.setTitle(ResourceUtil.getString(R.string.none));
        dataList.add(noneEffect);
        dataList.addAll(data.getList());

        String animDir = animHelper.getAnimDir(data);
        // Marks the first item whose file path equals the current filter's path as selected; the
        // <= 0 test keeps any earlier match or any earlier real selection.
        for (int i = 1; i < dataList.size(); i++) {//为啥从1开始，是为了跳过noneEffect
            animHelper.resolveDownloadPath(animDir, dataList.get(i), false);
            if (qhVideoAnimFilter != null && !TextUtils.isEmpty(qhVideoAnimFilter.filterPath)) {
                //选中之前选中项
                if (selectedIndex <= 0 && qhVideoAnimFilter.filterPath.equals(dataList.get(i).getFilePath())) {
                    selectedIndex = i;
                }
            }
        }

        // With no match, "none" is selected and the bar stays as it was; with a match the bar is
        // enabled so the length can be changed.
        if (selectedIndex == -1) {
            selectedIndex = 0;
        } else {
            seekBarLayout.setSeekBarEnable(true);
        }

        setupList(selectedIndex);
        pageStateLayout.setLoadingType(4);
        updateSeekBar();
        seekBarLayout.setVisibility(View.VISIBLE);
    }


    /**
     * item点击
     */
    private void onItemClick(VideoAnimBean animBean, VideoAnimBean.ListBean itemBean, View view) {
        // NONE starts a download and LOADED applies the item; any other status, such as
        // DOWNLOADING, is ignored, so tapping again during a download does nothing.
        if (itemBean == null || view == null) {
            return;
        }

        DownloadStatus downloadStatus = itemBean.getDownloadStatus();
        switch (downloadStatus) {
            case NONE:
                downloadFile(animBean, itemBean, view);
                break;
            case LOADED:
                applyAnim(itemBean);
                break;
        }
    }

    private void initSeekBar() {
        if (seekBarLayout != null) {
            seekBarLayout.setSeekBarLeftTv(ResourceUtil.getString(R.string.video_anim_seekbar));
        }
        seekBarLayout.getProgress_tv().setTextSize(TypedValue.COMPLEX_UNIT_DIP, 11);
        seekBarLayout.setSignType(SeekBarLayoutView.SIGN_TYPE_SECONDS);
        // Labels are built by formatProgressText, so the bar shows seconds rather than raw steps.
        seekBarLayout.setSeekProcessTransformToShowStr(new SeekBarLayoutView.SeekProcessTransformToShowStr() {
            @Override
            public String formatProgressText(int progress) {
                return FragmentVideoAnimOld.this.formatProgressText(progress);
            }
        });
        seekBarLayout.setSeekBarListener(new SeekBarLayoutView.SeekBarListener() {
            @Override
            public void onProgressChanged(int progress, SeekBar seekBar) {
                if (editFragment != null) {
                    if (qhVideoAnimFilter == null) {
                        return;
                    }
                    // Each step is 0.1 s above minT, and step 0 is treated as 0.1 s. Example:
                    // beginTime 0, minT 0.5 and progress 7 give endTime 1200 ms and maxT 1.2;
                    // progress 0 gives 600 ms.
                    float currentProgress = progress;
                    float gapTime = currentProgress / 10f;
                    if (gapTime == 0) {
                        gapTime = 0.1f;
                    }
                    float newEndtime = (qhVideoAnimFilter.beginTime + (minT + gapTime) * 1.0f * 1000);
                    if (newEndtime <= 0) {
                        return;
                    }
                    qhVideoAnimFilter.endTime = (long) newEndtime;
                    qhVideoAnimFilter.maxT = qhVideoAnimFilter.endTime * 1.0f / 1000;
                    // Refreshes without a sticker first, then addEffectSticker refreshes again
                    // with the new range highlighted.
                    editFragment.refreshEffectPreview(true, true, startOffset, false, false, null);
                    addEffectSticker();
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });
    }

    private void clearSelection() {
        if (dataList != null) {
            for (VideoAnimBean.ListBean item : dataList) {
                item.setSelected(false);
            }
        }
    }

    public static FragmentVideoAnim newInstance() {
        Bundle args = new Bundle();

        FragmentVideoAnim fragment = new FragmentVideoAnim();
        fragment.setArguments(args);
        return fragment;
    }

    public interface DismissListener {
        void onDismiss();
    }


    /**
     * 判断视频动画相对进入页面时是否有改动
     */
    final boolean hasFilterChanged() {

        if (qhVideoAnimFilter == null && originalFilter == null) {
            return false;
        }
        if (qhVideoAnimFilter != null && originalFilter == null) {
            return true;
        }
        if (qhVideoAnimFilter == null && originalFilter != null) {
            return !TextUtils.isEmpty(originalFilter.filterPath) && originalFilter.endTime > 0;
        }

        if (qhVideoAnimFilter.endTime != originalFilter.endTime) {
            return true;
        } else {
            return !TextUtils.equals(qhVideoAnimFilter.filterPath, originalFilter.filterPath);
        }
    }

    /**
     * The range runs from the filter's minT to maxT1Speed, capped at the clip length in seconds,
     * and progress is (length − minT) × 10. Example: min 0.5 and max 2.0 give a bar max of 15; a
     * filter spanning 0–1200 ms gives progress 7. When the clip has no named filter, the bar is
     * disabled and set to 0.
     */
    private void updateSeekBar() {
        if (mMediaData != null) {
            if (mMediaData.qhVideoAnimFilter != null && !TextUtils.isEmpty(mMediaData.qhVideoAnimFilter.filterName)) {
                if (qhVideoAnimFilter == null) {
                    return;
                }
                float minTime = qhVideoAnimFilter.minT;//最小的时长
                float maxTime = qhVideoAnimFilter.maxT1Speed;

                double mediaDuration = (mMediaData.endTime - mMediaData.beginTime) * 1.0 / 1000;
                if (maxTime > mediaDuration) {
                    maxTime = (float) mediaDuration;
                }

                setSeekRange(minTime, maxTime);

                // Uses the minT field, which setSeekRange just set unless it rejected the range;
                // the result is floored at 0 so progress never goes negative.
                float diff = (qhVideoAnimFilter.endTime - qhVideoAnimFilter.beginTime) * 1.0f / 1000 - minT;
                if (diff < 0) {
                    diff = 0;
                }
                float currProgress = diff * 10f;
                seekBarLayout.setSeekBarProgress((int) (currProgress));

            } else {
                setSeekRange(0.1f, Math.min(60, (mMediaData.endTime - mMediaData.beginTime)));
                seekBarLayout.setSeekBarEnable(false);
                seekBarLayout.setSeekBarProgress(0);
            }
        }
    }


    /**
     * 恢复原本的效果
     */
    final void applyOriginalFilter() {
        if (originalFilter == null) {
            return;
        }

        if (originalFilter.equals(qhVideoAnimFilter)) {
            return;
        }
        removeFilter();

        qhVideoAnimFilter = originalFilter;
        editFragment.addVideoAnim(mMediaData, qhVideoAnimFilter, startOffset);
    }

    /**
     * Detaches the filter from the clip and clears both references; does nothing without an edit
     * fragment, so in that case the fields keep their values.
     */
    private void removeFilter() {
        if (editFragment == null) {
            return;
        }

        if (qhVideoAnimFilter != null) {
            editFragment.removeVideoAnim(mMediaData, qhVideoAnimFilter);
            qhVideoAnimFilter = null;
            mMediaData.qhVideoAnimFilter = null;
        }
    }


    /**
     * Requires qhVideoAnimFilter to be non-null. Example: mediaStartInAxis 10000, beginTime 0 and
     * endTime 1200 pass 10000 and 11200 to setRange. The sticker object is created once and
     * reused.
     */
    final void addEffectSticker() {
        if (effectSticker == null) {
            effectSticker = new EffectSticker();
        }

        if (mMediaData == null) {
            return;
        }
        effectSticker.setRange(mediaStartInAxis + qhVideoAnimFilter.beginTime, mediaStartInAxis + qhVideoAnimFilter.endTime - qhVideoAnimFilter.beginTime);
        editFragment.refreshEffectPreview(true, true, mediaStartInAxis, true, false, effectSticker);
    }

    /**
     * Acts only when no list has loaded in this panel; it asks AnimHelper to load, passing true
     * when no list has ever loaded in any instance.
     */
    final void showPageState() {
        if ((animBean == null || animBean.getList().size() == 0) && animHelper != null) {
            pageStateLayout.setLoadingType(1);
            if (animLoaded) {
                //如果加载成功过
                animHelper.loadAnimations(pageStateLayout, false);
            } else {
                animHelper.loadAnimations(pageStateLayout, true);
            }
        }
    }

    /**
     * 下载文件
     */
    private void downloadFile(VideoAnimBean animBean, VideoAnimBean.ListBean itemBean, View view) {
        Logger2.e("mtest", "downloadFile ");
        if (!NetworkUtil.isConnected(com.media.editor.MediaApplication.getContext())) {
            UiMessages.showNetDisconnectIfOffline(getActivity());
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

        itemBean.setDownloadStatus(DownloadStatus.DOWNLOADING);
        ImageView ivDownload = (ImageView) view.findViewById(R.id.ivDownload);
        ProgressWheel progressWheel = (ProgressWheel) view.findViewById(R.id.progressWheel);
        progressWheel.setVisibility(View.VISIBLE);
        if (fileDownloadHelper == null) {
            fileDownloadHelper = new FileDownloadHelper();
        }

        if (TextUtils.isEmpty(itemBean.getFilePath())) {
            Logger2.log("mtest", "下载文件路径为空");
            return;
        }

        final String filePath = itemBean.getFilePath();
        fileDownloadHelper.downloadFile(getActivity(), itemBean.getJson(), filePath, !noCache, new FileDownloadHelper.DownloadProgressCallback() {
            private boolean isOnDestroy() {
                return getActivity() == null || getActivity().isFinishing();
            }

            @Override
            public void onFileDownloadProgress(int totalLen, int bytesRead) {
                if (isOnDestroy()) {
                    return;
                }
                // Percentage of bytes read, or 0 when the total is unknown. Example: 512 of 2048
                // bytes gives 25.
                int progress = totalLen <= 0 ? 0 : (int) ((double) bytesRead / (double) totalLen * 100);
                progressWheel.setProgress(progress);
            }

            @Override
            public void onFileDownloadSuc() {
                if (isOnDestroy()) {
                    return;
                }
                // The item is marked LOADED before onFileDownloaded runs, so a later tap on it
                // goes straight to applyAnim.
                itemBean.setDownloadStatus(DownloadStatus.LOADED);
                itemBean.setFilePath(filePath);
                onFileDownloaded(itemBean, filePath);
                progressWheel.setVisibility(View.GONE);
                ivDownload.setVisibility(View.GONE);
            }

            @Override
            public void onFileDownloadFail(Exception e) {
                if (isOnDestroy()) {
                    return;
                }
                // Resetting to NONE lets the next tap start the download again.
                itemBean.setDownloadStatus(DownloadStatus.NONE);
                progressWheel.setVisibility(View.GONE);
                ivDownload.setVisibility(View.VISIBLE);
            }
        });
    }

    /**
     * 播放的滚动条的最小和最大事件，如果最大滚动和最小滚动一样，则滚动条不可用
     *
     * @param min
     * @param max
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
        seekBarLayout.setSeekBarMax((int) ((max - min) * 10.f));
    }

    /**
     * Whole seconds drop the decimal. Example with minT 0.5: progress 5 gives 1.0, shown as "1s";
     * progress 2 gives 0.7, shown as "0.7s" through the one-decimal format.
     */
    public String formatProgressText(int progress) {
        float value = minT + progress * 0.1f;
        float curremtTime = value * 10;
        if (curremtTime % 10 == 0) {
            return (int) (value) + "s";
        } else {
            return progressFormat.format(value) + "s";
        }
    }

    /**
     * 列表点击
     *
     * @param index
     * @param view
     */
    final void onItemSelected(int index, View view) {
        VideoAnimBean.ListBean itemBean = dataList.get(index);

        if (itemBean.getVip() == 1) {
            if (getParentFragment() != null && getParentFragment() instanceof Fragment_Edit) {
                ((Fragment_Edit) getParentFragment()).showVipTip(true, "anim");
            }
        } else {
            if (getParentFragment() != null && getParentFragment() instanceof Fragment_Edit) {
                ((Fragment_Edit) getParentFragment()).showVipTip(false, "anim");
            }
        }

        if (selectedIndex == index && itemBean.getDownloadStatus() == DownloadStatus.LOADED) {
            if (index != 0) {
                addEffectSticker();
            }
            return;
        }

        clearSelection();
        itemBean.setSelected(true);

        if (selectedIndex != index) {
            RecyclerView.ViewHolder lastViewHolder = recyclerView.findViewHolderForAdapterPosition(selectedIndex);
            if (lastViewHolder != null) {
                ImageView lastSelectIcon = ((AnimAdapter.AnimViewHolder) lastViewHolder).selectIcon;
                if (lastSelectIcon != null) {
                    lastSelectIcon.setVisibility(View.INVISIBLE);
                }
            }

            RecyclerView.ViewHolder currentViewHolder = recyclerView.findViewHolderForAdapterPosition(index);
            if (currentViewHolder != null) {
                ImageView selectIcon = ((AnimAdapter.AnimViewHolder) currentViewHolder).selectIcon;
                if (selectIcon != null) {
                    selectIcon.setVisibility(View.VISIBLE);
                }
            }
        }
        selectedIndex = index;


        if (selectedIndex == 0) {
            seekBarLayout.setSeekBarEnable(false);
            seekBarLayout.setSeekBarProgress(0);
            removeFilter();//0移除特效
            editFragment.refreshEffectPreview(true, true, startOffset, false, false, null);
            hasVideoAnim = false;
            return;
        }

        if (!seekBarLayout.isEnabled()) {
            seekBarLayout.setSeekBarEnable(true);
        }
        onItemClick(animBean, itemBean, view);

    }

    /**
     * Marks the chosen item and records its index and id, then builds a horizontal list. It
     * scrolls only for a real item, since "none" is already at the start.
     */
    private void setupList(int selectedPos) {
        if (selectedPos >= 0 && selectedPos < dataList.size()) {
            VideoAnimBean.ListBean item = dataList.get(selectedPos);
            item.setSelected(true);

            selectedIndex = selectedPos;
            selectedId = item.getId() + "";

            if (selectedPos == 0) {
                seekBarLayout.setSeekBarEnable(false);
                seekBarLayout.setSeekBarProgress(0);
            }

        }

        RecyclerViewNoBugLinearLayoutManager linearLayoutManager = new RecyclerViewNoBugLinearLayoutManager(MediaApplication.getContext());
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        recyclerView.setLayoutManager(linearLayoutManager);

        animAdapter = new AnimAdapter(context, dataList);
        recyclerView.setAdapter(animAdapter);

        animAdapter.setOnItemClickListener(new AnimItemClickListener(this));
        if (selectedIndex > 0) {
            recyclerView.scrollToPosition(selectedIndex);
        }
    }

    public void setCallbacks(Fragment_Edit editFragment, FragmentVideoAnim.VideoAnimCallback videoAnimCallback) {
        this.editFragment = editFragment;
        this.dismissListener = videoAnimCallback;
    }

    /**
     * Clears the marks on every item and sets the index back to -1, so the next loadAnimList can
     * match again.
     */
    public void resetSelection() {
        clearSelection();
        if (animAdapter != null) {
            animAdapter.notifyDataSetChanged();
        }
        selectedIndex = -1;
    }

    @Override
    public int getContainerId() {
        return position;
    }

    @Override
    public void setContainerId(int i) {
        position = i;
    }

    /**
     * Looks up the clip's start on the timeline by its id; mediaData must be non-null.
     */
    public void setMediaData(MediaData mediaData, long startOffset) {
        this.mMediaData = mediaData;
        this.startOffset = startOffset;
        mediaStartInAxis = editor_context.getInstance().getMediaStartTime(mediaData.getId());
        Logger2.e("mtest", " mediaDataStartTInAxis: " + mediaStartInAxis);
    }

    /**
     * The final refresh passes no sticker, so the preview no longer shows the animation range once
     * the panel closes.
     */
    @Override
    public void dismiss() {
        super.dismiss();

        if (editFragment != null) {
            editFragment.refreshEffectPreview(true, true, startOffset, false, false, null);
        }
    }

    // ----------------------- override 模板start -----------------------
    @Override
    public int getLayoutId() {
        return R.layout.dialog_video_anim_layout_old;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
    }

    /**
     * Unregisters the back-key listener added in onViewCreated so the parent stops calling into
     * this fragment.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (dismissListener != null) {
            dismissListener.onDismiss();
        }
        if (keyDownListener != null) {
            Fragment_Edit.removeOnKeyDownListener(keyDownListener);
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        this.context = null;
    }

    /**
     * The success callback treats the first list element as the VideoAnimBean. The failure
     * callback shows the retry layout only when no animation is applied.
     */
    public void init(){
        animHelper = new AnimHelper(this);
        animHelper.setCallback(new AnimCallback() {
            @Override
            public void onSuccess(List list) {
                if (list != null && list.size() > 0) {
                    loadAnimList((VideoAnimBean) list.get(0));
                }
            }

            @Override
            public void onFailure(int code, String msg) {
                if (netErrorLayout != null && qhVideoAnimFilter == null) {
                    netErrorLayout.setVisibility(View.VISIBLE);
                }
            }
        });
    }
    /**
     * Layout params are set before super so the panel sits at the bottom at 280 dp tall. A
     * back-key release closes the panel. The first open in the process waits 220 ms before loading
     * through ShowAnimRunnable.
     */
    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        isShowing = true;
        hideStatusBar = true;
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ScreenUtil.dp2px(280));
        params.gravity = Gravity.BOTTOM;//去掉布局底部空白
        view.setLayoutParams(params);
        super.onViewCreated(view, savedInstanceState);
        view.setClickable(false);
        keyDownListener = new KeyEventListener() {
            @Override
            public void onKeyDown(int keyCode, KeyEvent event) {
            }

            @Override
            public void onKeyUp(int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    dismiss();
                }
            }
        };
        Fragment_Edit.addOnKeyDownListener(keyDownListener);
        progressFormat = new DecimalFormat("0.0");
        //开始暂停按钮
        PlayerLayoutControler.getInstance().dealStartPause();
        if (getActivity() == null) {
            return;
        }

        netErrorLayout = (RelativeLayout) view.findViewById(R.id.rlNetError);
        recyclerView = (RecyclerView) view.findViewById(R.id.rv);
        pageStateLayout = (PageStateLayout) view.findViewById(R.id.pageStateLayout);
        seekBarLayout = (SeekBarLayoutView) view.findViewById(R.id.seek_layout);

        pageStateLayout.getChildAt(0).setClickable(false);

        titleBar = new EditTitleBarHolder(view);
        titleBar.setTitle(ResourceUtil.getString(R.string.video_anim));
        titleBar.getCancelView().setOnClickListener(new CancelClickListener(this));
        titleBar.getConfirmView().setOnClickListener(new ConfirmClickListener(this));

        netErrorLayout.setOnClickListener(new NetErrorRetryListener(this));
        pageStateLayout.setOnLoadingCancelListener(new LoadingCancelListener(this));

        initSeekBar();

        if (animLoaded) {
            init();
            showPageState();
        } else {
            MainThreadHandler.postDelayed(new ShowAnimRunnable(this), 220);
        }
        EventTracker.onEvent(MediaApplication.getContext(), "qhme_video_edit_clip_animation");
    }
    // ----------------------- override 结束 -----------------------
}
