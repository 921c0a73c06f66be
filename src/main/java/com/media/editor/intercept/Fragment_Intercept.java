/*
 * Runs the trim screen for the editor's clips. It copies the clip list from EditorController and
 * keeps a begin/end snapshot of each clip. The user can step through clips, pick a 100, 300 or 500
 * ms selection or the full length, and drag a selection window over a frame strip. Every clip load
 * goes through loadClip, which fills the frame strip and selection view and then calls
 * onSlideScroll to write begin and end times into the MediaData objects held in clipList. A
 * QHVCPlayer previews video clips from their begin time, with a 100 ms timer and a Handler driving
 * progress, while images are shown as a still. setFragmentEdit and setClipIndex must be called
 * before the view is created, because back handling pushes times to Fragment_Edit's frame slide
 * and no clip loads while clipIndex is -1.
 */
package com.media.editor.intercept;

import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.media.editor.MediaApplication;
import com.media.editor.R;
import com.media.editor.fragment.BaseFragment;
import com.media.editor.fragment.ClipInfo;
import com.media.editor.fragment.Fragment_Edit;
import com.media.editor.fragment.Fragment_FrameSlide;
import com.media.editor.helper.EventTracker;
import com.media.editor.homepage.BackPressHandler;
import com.media.editor.material.helper.EditTitleBarHolder;
import com.media.editor.scan.MediaScanner;
import com.media.editor.simpleEdit.split.SplitChangeListener;
import com.media.editor.uiInterface.MediaData;
import com.media.editor.util.DensityUtil;
import com.media.editor.util.ImageLoader;
import com.media.editor.util.ResourceUtil;
import com.media.editor.util.ScreenUtil;
import com.media.editor.util.TimeFormatUtil;
import com.media.editor.video.EditorController;
import com.media.editor.video.PlayerLayoutControler;
import android.widget.SeekBar;
import com.qihoo.videocloud.QHVCPlayer;
import com.qihoo.videocloud.view.QHVCTextureView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;
import java.util.TreeMap;

public class Fragment_Intercept extends BaseFragment implements View.OnClickListener,BackPressHandler{


    private static final String TAG = "Fragment_Intercept";


    private TextView splitBtn01;
    private TextView splitBtn03;
    private TextView splitBtn05;
    private TextView splitBtnOriginal;
    private ImageView lastClipBtn;
    private ImageView nextClipBtn;
    private TextView currentClipIndexTv;
    private SplitSlideView splitSlideView;
    private RelativeLayout playAreaRl;
    QHVCTextureView playerTextureView;
    private ImageView playAreaImage;
    private RelativeLayout playControl;
    ImageView ivPlay;
    ImageView ivPause;
    private FrameLayout iv_play_frame;
    TextView percentTimeTv;
    SeekBar mediaSeekBar;
    InterceptHorizontalScrollView slidePanel;
    InterceptVideoSlideView slideView;
    Fragment_Edit fragmentEdit;
    private EditTitleBarHolder titleBar;
    QHVCPlayer mQhvcPlayer;
    private Timer mTimer;
    private TimerTask mTimerTask;
    MediaData currentMedia; // 当前片段
    List<MediaData> clipList = new ArrayList<>(); // 已添加的片段
    private int clipIndex = -1; // 剪辑索引 默认-1
    SlideFrameLoader splitScrollState;

    /**
     * Set by loadClip to coverTime minus frameTime. Because frameTime is 0, this is the full
     * source length, and never below 15000 ms for images.
     */
    public long clipDuration;

    private final int CUT_PROGRESS_FINISH = 1;

    /**
     * The Handler's callback gets CUT_PROGRESS_FINISH from stopPlayTimer, and it is created on the
     * thread that builds the fragment.
     */
    Handler handler = new Handler(new ProgressHandlerCallback(this));
    private ClipInfo mClipInfo = null;
    public int mode = 0;

    /**
     * Holds copies of each clip's beginTime and endTime only, taken when the view is created.
     * applyTrimChanges compares them with clipList index by index.
     */
    List<MediaData> originalClipList = new ArrayList<>();
    /**
     * Given to the slide view in setupSlideViews so that its scroll events reach this fragment.
     */
    private SplitChangeListener splitScrollListener = new SplitListener(this);
    boolean isSlideInitialized = false;
    long sliderOffset = 0;
    private long selDuration = 0;
    /**
     * Integer.MIN_VALUE is the sentinel for no override. While it holds, getScrollPosition falls
     * back to the total duration.
     */
    private long scrollOverrideTime = Integer.MIN_VALUE;


    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_intercept, container, false);
        return view;
    }

    @Override
    public void onDestroy() {
        // Teardown order: free the frame cache, put the frame slide back in video mode with
        // nothing selected, then release the player.
        super.onDestroy();

        if (null != splitScrollState) {
            splitScrollState.releaseCache();
        }

        if (fragmentEdit != null && fragmentEdit.getFrameSlide() != null) {
            fragmentEdit.getFrameSlide().setEditMode(Fragment_FrameSlide.MODE_VIDEO);
            fragmentEdit.getFrameSlide().frameSlideView.getDataController().setSelectedIndex(-1);
        }
        playerClose();
    }

    private void resetState() {

    }


    @Override
    public void onPause() {
        super.onPause();
        try {
            pausePlayer();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        // The title bar and the clip lists are set up before updateClipIndicator and
        // setupSlideViews, because both read clipList and the views found in initView.
        super.onViewCreated(view, savedInstanceState);
        // 初始化视图
        initView(view);

        // 初始化TitleBar管理器
        titleBar = new EditTitleBarHolder(view);

        // 设置标题文本
        titleBar.setTitle(ResourceUtil.getString(R.string.cut));

        // 设置取消按钮点击事件
        titleBar.getCancelView().setOnClickListener(new CancelClickListener(this));

        // 设置确定按钮点击事件
        titleBar.getConfirmView().setOnClickListener(new ConfirmClickListener(this));

        // 初始化已添加的片段信息
        if (clipList == null) {
            clipList = new ArrayList<>();
        }
        this.clipList.clear();
        // addAll stores the same MediaData references the controller returns, so later edits to
        // beginTime and endTime through clipList change those objects directly.
        clipList.addAll(EditorController.getInstance().getClipList());

        if (originalClipList == null) {
            originalClipList = new ArrayList<>();
        }
        originalClipList.clear();
        // Only beginTime and endTime are copied. The other fields of each snapshot keep their
        // MediaData defaults.
        for (MediaData clip : clipList) {
            MediaData temp = new MediaData();
            temp.beginTime = clip.beginTime;
            temp.endTime = clip.endTime;
            originalClipList.add(temp);
        }

        // 更新剪辑指示器显示
        updateClipIndicator();

        // 设置滑动视图
        setupSlideViews(view);

        // 设置当前播放片段
        if (null != clipList && clipList.size() - 1 >= clipIndex && clipIndex != -1) {
            currentMedia = clipList.get(clipIndex);
            if (currentMedia == null) return ;
            loadClip(currentMedia, currentMedia.duratioin, currentMedia.beginTime, true);
            // The span of the loaded clip picks which split button is highlighted. For example, a
            // 300 ms span gives type 1 and highlights the 0.3 button.
            int type = getDurationType(currentMedia, currentMedia.endTime - currentMedia.beginTime);
            updateSplitButtons(type);
        }
        // 准备播放器
        preparePlayer(false);
    }

    /**
     * 更新剪辑指示器显示
     * 设置当前片段位置和上下切换按钮状态
     */
    private void updateClipIndicator() {
        // 设置当前片段索引文本
        currentClipIndexTv.setText(ResourceUtil.getString(R.string.fragment) + (clipIndex + 1) + "/" + clipList.size());

        // 更新上一个按钮状态
        lastClipBtn.setImageResource(clipIndex == 0 ? 
            R.drawable.videoedit_function_cut_previous_dis : 
            R.drawable.videoedit_function_cut_previous);

        // 更新下一个按钮状态  
        nextClipBtn.setImageResource(clipIndex == clipList.size() - 1 ? 
            R.drawable.videoedit_function_cut_next_dis : 
            R.drawable.videoedit_function_cut_next);
    }

    /**
     * Runs on back press. For each snapshot it first adjusts the timeline zoom, then calls
     * cropClip2 with the snapshot's begin and end wherever those differ from the clip's current
     * times. The frame slide is then reloaded and the timeline refreshed. Nothing is cropped if
     * fragmentEdit or its frame slide is missing.
     */
    final void applyTrimChanges() {
        if (getContext() != null && !MediaApplication.isTrackingDisabled()) {
            EventTracker.onEvent(getContext(), "qhme_video_time_edit_next");
        }
        if (fragmentEdit == null || fragmentEdit.getFrameSlide() == null) {
            return;
        }
        // Walks originalClipList by index and reads clipList.get(i) at the same index, so the two
        // lists are expected to stay the same length and order.
        for (int i = 0; i < originalClipList.size(); ++i) {
            ensureMinDuration(originalClipList.get(i));
            // 重置片段
            if (originalClipList.get(i).beginTime != clipList.get(i).beginTime || originalClipList.get(i).endTime != clipList.get(i).endTime) {
                fragmentEdit.getFrameSlide().cropClip2(i, originalClipList.get(i).beginTime, originalClipList.get(i).endTime);
            }
        }

        fragmentEdit.getFrameSlide().reloadFromClips();
        fragmentEdit.getFrameSlide().refreshTimeline();
    }

     /**
      * Raises the frame slide's zoom level one step at a time, calling itself again after each
      * step, until the span divided by the current scale is above 1 or the level reaches its cap
      * of 19. A scale of exactly 40 skips the check. Any exception, for example a null
      * fragmentEdit, is caught and only printed.
      */
     final void ensureMinDuration(MediaData originalMedia) {
        try {
            float duration = fragmentEdit.getFrameSlide().frameSlideView.getDataController().scaleController.getScale();
            if (duration == 40) {
                return;
            }
            // 截取区域相对当前缩放过小时，逐级提高缩放级别（最高19）
            if ((originalMedia.endTime - originalMedia.beginTime) / duration <= 1.0F) {
                fragmentEdit.getFrameSlide().frameSlideView.getDataController().scaleController.setLevel(fragmentEdit.getFrameSlide().frameSlideView.getDataController().scaleController.getLevel() < 19 ? fragmentEdit.getFrameSlide().frameSlideView.getDataController().scaleController.getLevel() + 1 : 19);
                ensureMinDuration(originalMedia);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Schedules ProgressTimerTask with no delay and a 100 ms period. stopPlayTimer cancels it.
     */
    final void startPlayTimer() {
        mTimer = new Timer();
        mTimerTask = new ProgressTimerTask(this);
        mTimer.schedule(mTimerTask, 0, 100);
    }

    /**
     * 关闭播放器
     * 释放播放器资源
     */
    private void playerClose() {
        try {
            if (mQhvcPlayer != null) {
                // 停止渲染
                playerTextureView.stopRender();
                // 停止播放器
                mQhvcPlayer.stop();
                // 释放资源
                mQhvcPlayer.release();
                // 置空引用
                mQhvcPlayer = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    final void stopPlayTimer() {
        // The finish message is posted before the timer is cancelled, so the Handler gets it even
        // when no timer is running.
        handler.sendEmptyMessage(CUT_PROGRESS_FINISH);

        if (mTimerTask != null) {
            mTimerTask.cancel();
            mTimerTask = null;
        }

        if (mTimer != null) {
            mTimer.cancel();
            // cancel stops future runs and purge removes cancelled tasks from the timer queue.
            // Both references are then cleared so startPlayTimer makes fresh ones.
            mTimer.purge();
            mTimer = null;
        }
    }

    /**
     * Finds all child views and registers this fragment as click listener for the split buttons,
     * the clip arrows and the play frame. The seek bar gets its listener later, in updatePlayArea.
     */
    private void initView(View view) {
        // 初始化分割比例按钮
        splitBtn01 = view.findViewById(R.id.split_btn_01);
        splitBtn01.setOnClickListener(this);
        splitBtn03 = view.findViewById(R.id.split_btn_03);
        splitBtn03.setOnClickListener(this);
        splitBtn05 = view.findViewById(R.id.split_btn_05);
        splitBtn05.setOnClickListener(this);
        splitBtnOriginal = view.findViewById(R.id.split_btn_original);
        splitBtnOriginal.setOnClickListener(this);

        // 初始化片段切换按钮
        lastClipBtn = view.findViewById(R.id.last_clip_btn);
        lastClipBtn.setOnClickListener(this);
        nextClipBtn = view.findViewById(R.id.next_clip_btn);
        nextClipBtn.setOnClickListener(this);
        currentClipIndexTv = view.findViewById(R.id.current_clip_index_tv);

        // 初始化视图组件
        splitSlideView = view.findViewById(R.id.split_slide_view);
        slidePanel = view.findViewById(R.id.slide_panel);
        slideView = view.findViewById(R.id.slide_view);

        // 初始化播放区域相关组件
        playAreaRl = view.findViewById(R.id.play_area_rl);
        playerTextureView = view.findViewById(R.id.play_area);
        playAreaImage = view.findViewById(R.id.play_area_image);
        playControl = view.findViewById(R.id.play_control);
        ivPlay = view.findViewById(R.id.ivPlay);
        ivPause = view.findViewById(R.id.ivPause);
        iv_play_frame = view.findViewById(R.id.iv_play_frame);
        percentTimeTv = view.findViewById(R.id.percent_time_tv);

        // 初始化播放控制按钮
        iv_play_frame.setOnClickListener(this);
        mediaSeekBar = view.findViewById(R.id.media_seekbar);
    }

    /**
     * 设置滑动视图组件
     * 初始化滑动面板、时间轴和分割视图
     */
    private void setupSlideViews(View view) {
        // 初始化时间轴状态
        splitScrollState = new SlideFrameLoader();

        // 标记滑动视图已初始化
        isSlideInitialized = true;
        // 设置时间轴参数
        slideView.setFrameRenderer(isSlideInitialized, splitScrollState);
        // 设置父滚动视图
        slideView.setParentScrollView(slidePanel);
        // 设置滑动帧
        slideView.setSlideFrame(this);
        // 重置滚动状态
        slideView.resetScrollState();
        // 设置滚动监听器
        slideView.setOnSplitScrollListener(splitScrollListener);
        // 禁止时间轴点击
        slideView.setClickable(false);
        // 将时间轴添加到滑动面板
        slidePanel.attachSlideView(slideView);
        // 为滑动面板设置数据
        slidePanel.setData(this);

        // 添加布局变化监听器
        slidePanel.getViewTreeObserver().addOnGlobalLayoutListener(new LayoutListener(this));

        // 初始化滚动位置
        slidePanel.scrollTo(0, 0);

        // 设置分割视图
        if (splitSlideView != null) {
            splitSlideView.setFragment_intercept(this);
        }
    }

    /**
     * Does nothing when there is no current clip or the clip is an image. For a video it builds a
     * new player bound to the texture view and opens the path with a start position and accurate
     * seek. It then registers the listeners and prepares asynchronously, so playback starts only
     * from the listener callbacks.
     */
    private void preparePlayer(boolean play) {
        if (currentMedia == null) return;
        if (MediaScanner.isImage(currentMedia.path))
            return;

        mQhvcPlayer = new QHVCPlayer(getContext());
        playerTextureView.onPlay();
        playerTextureView.setPlayer(mQhvcPlayer);
        mQhvcPlayer.setDisplay(playerTextureView);

        try {
            String url = currentMedia.path;
            Map<String, Object> hm = new HashMap<>();

            // The start position is the clip's beginTime cast to int, so the preview opens at the
            // trimmed start and not at zero.
            hm.put("com.qihoo.videocloud.QHVCPlayer.position", (int)currentMedia.beginTime);
            // 标识 seek 到指定时间时，是否需要精确 seek 到目标位置
            hm.put("com.qihoo.videocloud.QHVCPlayer.positionAccurate", true);
            mQhvcPlayer.setDataSource(1, url, "kjj", hm);
        } catch (Exception e) {
            // If opening the source fails, the exception is only printed and the listeners are
            // still attached and prepareAsync still runs.
            e.printStackTrace();
        }

        mQhvcPlayer.setOnPreparedListener(new PreparedListener(this));

        mQhvcPlayer.setOnErrorListener(new ErrorListener(this));

        mQhvcPlayer.setOnInfoListener(new InfoListener(this));

        mQhvcPlayer.setOnVideoSizeChangedListener(new VideoSizeListener(this));

        mQhvcPlayer.setOnCompletionListener(new CompletionListener(this));

        mQhvcPlayer.prepareAsync();
    }

    /**
     * A video shows the texture area and the play controls, resets the play/pause icons, and sets
     * the seek bar range to the selected span with the bar disabled. An image hides the player and
     * loads the still, but only while the activity is alive.
     */
    private void updatePlayArea(){
        if (currentMedia != null) {
            if (MediaScanner.isVideo(currentMedia.path)) {
                playAreaRl.setVisibility(View.VISIBLE);
                playAreaImage.setVisibility(View.GONE);
                playControl.setVisibility(View.VISIBLE);
                PlayerLayoutControler.getInstance().setOldState(true);
                PlayerLayoutControler.getInstance().initPlayAnim(false, ivPlay, ivPause);
                percentTimeTv.setText("00:00 / " + TimeFormatUtil.formatDuration(currentMedia.endTime - currentMedia.beginTime));
                // The seek bar counts milliseconds of the selection. For example, a clip trimmed
                // to 1000..3500 gives a max of 2500.
                mediaSeekBar.setMax((int) (currentMedia.endTime - currentMedia.beginTime));
                mediaSeekBar.setEnabled(false);
                mediaSeekBar.setOnSeekBarChangeListener(new SeekBarListener(this));
            } else if (MediaScanner.isImage(currentMedia.path)){
                playAreaRl.setVisibility(View.GONE);
                playAreaImage.setVisibility(View.VISIBLE);
                playControl.setVisibility(View.GONE);
                if (getActivity() != null && !getActivity().isDestroyed()) {
                    ImageLoader.load(getActivity(), currentMedia.path, playAreaImage);
                }
            }
        }
    }

    /**
     * Turns a horizontal drag of dx pixels into a new beginTime, then sets endTime to beginTime
     * plus lastScrollX, the selection length in ms. Both values go to currentMedia and to clipList
     * at clipIndex. The offset is added to the existing beginTime, so repeated calls add up. A dx
     * of 0 keeps the begin time and only applies the length.
     */
    public void onSlideScroll (float dx, long lastScrollX) {
        if (currentMedia == null) return;

        long beginTime;
        if (dx == 0) {
            beginTime = currentMedia.beginTime;
        } else {
            // Three formulas depending on the drag: a leftward drag of 40 dp or more subtracts dx,
            // a shorter leftward drag swaps the order of the two positions, and a rightward drag
            // adds dx. Each result is scaled by getDyDp into ms.
            if (dx <= -40 * ScreenUtil.getDensity(getContext())) {
                Log.d(TAG, "slide_view.getFirstVisible():"+slideView.getFirstVisible());
                beginTime = (long) ((splitSlideView.getScroll_first() - slideView.getFirstVisible() + 0 - dx) * splitSlideView.getDyDp()) +
                    currentMedia.beginTime;
            } else if (dx < 0 && dx > -40 * ScreenUtil.getDensity(getContext())) {
                beginTime = (long) ((slideView.getFirstVisible() - splitSlideView.getScroll_first() + dx) * splitSlideView.getDyDp()) +
                    currentMedia.beginTime;
            } else {
                // Example for a rightward drag: scroll_first 100, first visible 100, dx 10 and
                // dyDp 5 give (0 + 10) * 5 = 50, so beginTime moves 50 ms later.
                beginTime = (long) ((splitSlideView.getScroll_first() - slideView.getFirstVisible() + dx) * splitSlideView.getDyDp()) +
                    currentMedia.beginTime;
            }
        }
        // Negative results are clamped to 0 so the selection never starts before the source. The
        // end is not clamped against the source length.
        if (beginTime < 0) beginTime = 0;
        currentMedia.beginTime = beginTime;

        long endTime = beginTime + lastScrollX;
        currentMedia.endTime = endTime;

        // clipIndex must be a valid index here. A call while it is still -1 throws.
        clipList.get(clipIndex).beginTime = beginTime;
        clipList.get(clipIndex).endTime = endTime;

        percentTimeTv.setText("00:00 / " + TimeFormatUtil.formatDuration(currentMedia.endTime - currentMedia.beginTime));
        mediaSeekBar.setMax((int) (currentMedia.endTime - currentMedia.beginTime));
    }


    /**
     * Builds a one-entry ClipInfo map for the frame strip. It sets the strip length to dura, moves
     * the strip and player to pos, and sizes the selection box. resetSel true uses the clip's own
     * span for the selection, while false uses dura. The call ends with onSlideScroll(0, ...) so
     * that endTime is recomputed from beginTime plus that span.
     */
    public void loadClip(MediaData clip, long dura, long pos, boolean resetSel) {
        if (clip == null) return;
        ClipInfo clipInfo = new ClipInfo();
        clipInfo.isFlipped     = false;
        clipInfo.cropY    = 0;
        clipInfo.thumbPath     = clip.path;
        clipInfo.frameTime     = 0;

        if (MediaScanner.isVideo(clip.path)) {
            clipInfo.coverTime     = clip.duratioin;
        } else {
            // Images always get a cover time of at least 15000 ms. For example, a 3000 ms image
            // gets 15000 and a 20000 ms image keeps 20000.
            if (clip.duratioin > 15000) {
                clipInfo.coverTime     = clip.duratioin;
            } else {
                clipInfo.coverTime     = 15000;
            }
        }
        // With frameTime 0, this leaves durationMs and sourceEnd at 0 and puts coverTime into
        // sourceStart and timelinePosition.
        clipInfo.durationMs = clipInfo.frameTime;
        clipInfo.sourceStart = clipInfo.coverTime;
        clipInfo.sourceEnd = clipInfo.frameTime;
        clipInfo.timelinePosition = clipInfo.coverTime;
        clipInfo.coverPath     = clip.path;
        mClipInfo = clipInfo;
        // This local map hides the clipList field. It only carries mClipInfo under key 0 to the
        // strip.
        TreeMap<Integer, ClipInfo> clipList = new TreeMap<>();
        clipList.put(0, mClipInfo);

        if (slideView != null) {
            slideView.setFrameData(clipList, dura);
            if (resetSel) {
                slideView.seekToTime(clip.endTime - clip.beginTime);
            }
            slideView.redrawClips();
            slideView.invalidate();
            // The scroll and the player seek both use pos. Callers pass beginTime for a normal
            // load, and 0 when applySelDuration is forced.
            slideView.scrollToTime(pos, true);
            seekPlayer(pos, true);
        }
        // 设置裁选框大小
        if (splitSlideView != null) {
            splitSlideView.setMediaData(clip);
            splitSlideView.setSelDuration(resetSel ? clip.endTime - clip.beginTime : dura);
            splitSlideView.updateDyDp();
            splitSlideView.invalidate();
        }
        // Example: a 3000 ms image gives 15000 - 0 = 15000, and a 42000 ms video gives 42000.
        clipDuration = clipInfo.coverTime - clipInfo.frameTime;
        updatePlayArea();

        onSlideScroll(0, resetSel ? clip.endTime - clip.beginTime : dura);
    }


    public InterceptHorizontalScrollView getSlidePanel(){
        return slidePanel;
    }

    public void resetScrollOverride() {
        scrollOverrideTime = Integer.MIN_VALUE;
    }

    public long getScrollPosition() {
        // Returns the time stored by setScrollToTime until resetScrollOverride clears it, and
        // otherwise the strip's total clip duration, or 0 without a strip.
        return scrollOverrideTime != Integer.MIN_VALUE ? scrollOverrideTime : getTotalDuration();
    }

    public void seekToBeginTime() {
        if(slideView != null && currentMedia != null) {
            slideView.scrollToTime(currentMedia.beginTime, true);
        }
    }

    @Override
    public boolean onBackPressed() {
        // Trims are applied before the selection is cleared. Returning false leaves the back press
        // to other handlers.
        applyTrimChanges();
        try {
            fragmentEdit.getFrameSlide().frameSlideView.getDataController().setSelectedIndex(-1);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    public ClipInfo getClipInfo() {
        return mClipInfo;
    }

    public void setFragmentEdit(Fragment_Edit fragment_edit) {
        fragmentEdit = fragment_edit;
    }

    public long getTotalDuration(){
        return slideView != null ? slideView.getDataController().getClipDuration() : 0;
    }

    /**
     * Only acts while playing. A pause also stops the progress timer, resets the icons, seeks back
     * to the clip's beginTime and zeroes the seek bar, so each new play starts from the trimmed
     * start.
     */
    public void pausePlayer() {

        if (mQhvcPlayer != null && mQhvcPlayer.isPlaying()) {
            mQhvcPlayer.pause();
            stopPlayTimer();
            PlayerLayoutControler.getInstance().initPlayAnim(false, ivPlay, ivPause);
            try {
                mQhvcPlayer.seekTo((int) currentMedia.beginTime);
            } catch (Exception e) {
                e.printStackTrace();
            }
            mediaSeekBar.setProgress(0);
        }
    }

    @Override
    public void onClick(View v) {
        int vId = v.getId();

        if (vId == R.id.iv_play_frame) {
            try {
                // The play frame toggles. A missing player is first built, and preparePlayer
                // starts nothing by itself. An existing player is rewound to beginTime, and the
                // timer starts before start() so that progress updates begin at once.
                if (mQhvcPlayer != null && mQhvcPlayer.isPlaying()) {
                    pausePlayer();
                } else {
                    if (mQhvcPlayer == null) {
                        preparePlayer(true);
                        PlayerLayoutControler.getInstance().initPlayAnim(true, ivPlay, ivPause);
                    } else {
                        try {
                            mQhvcPlayer.seekTo(currentMedia != null ? (int) currentMedia.beginTime : 0);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        startPlayTimer();
                        mQhvcPlayer.start();
                        PlayerLayoutControler.getInstance().initPlayAnim(true, ivPlay, ivPause);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (vId == R.id.last_clip_btn) {
            // 切换上一个片段
            if (getContext() != null && !MediaApplication.isTrackingDisabled()) {
                EventTracker.onEvent(getContext(), "qhme_video_time_edit_previous");
            }
            // Both arrows stop at the list ends, matching the icons set in updateClipIndicator.
            // The index changes before the clip loads, so the indicator already shows the new
            // position.
            if (clipIndex == 0) return;
            clipIndex = clipIndex - 1;
            updateClipIndicator();
            if (null != clipList && clipList.size() - 1 >= clipIndex && clipIndex >= 0) {
                currentMedia = clipList.get(clipIndex);
                if (currentMedia == null) return ;
                loadClip(currentMedia, currentMedia.duratioin, currentMedia.beginTime, true);
                int type = getDurationType(currentMedia, currentMedia.endTime - currentMedia.beginTime);
                updateSplitButtons(type);
                // The old player is paused, stopped and released before a new one is prepared for
                // the newly loaded clip, so only one player exists at a time.
                stopPlayTimer();
                pausePlayer();
                if(mQhvcPlayer != null) {
                    mQhvcPlayer.stop();
                    mQhvcPlayer.release();
                    mQhvcPlayer = null;
                }
                preparePlayer(false);
            }

        } else if (vId == R.id.next_clip_btn) {
            // 切换下一个片段
            if (getContext() != null && !MediaApplication.isTrackingDisabled()) {
                EventTracker.onEvent(getContext(), "qhme_video_time_edit_next");
            }
            if (clipIndex == (clipList.size() - 1)) return;
            clipIndex = clipIndex + 1;
            updateClipIndicator();
            if (null != clipList && clipList.size() - 1 >= clipIndex && clipIndex >= 0) {
                currentMedia = clipList.get(clipIndex);
                if (currentMedia == null) return ;
                loadClip(currentMedia, currentMedia.duratioin, currentMedia.beginTime, true);
                int type = getDurationType(currentMedia, currentMedia.endTime - currentMedia.beginTime);
                updateSplitButtons(type);
                stopPlayTimer();
                pausePlayer();
                if(mQhvcPlayer != null) {
                    mQhvcPlayer.stop();
                    mQhvcPlayer.release();
                    mQhvcPlayer = null;
                }
                preparePlayer(false);
            }

        } else if (vId == R.id.split_btn_01) {
            // The three fixed buttons set the selection to 100, 300 or 500 ms while keeping the
            // current beginTime. Their indices match the types returned by getDurationType.
            updateSplitButtons(0);
            setSelDuration(100);

        } else if (vId == R.id.split_btn_03) {
            updateSplitButtons(1);
            setSelDuration(300);

        } else if (vId == R.id.split_btn_05) {
            updateSplitButtons(2);
            setSelDuration(500);

        } else if (vId == R.id.split_btn_original) {
            updateSplitButtons(3);
            // The full-length button resets the clip to start at 0. It ends at 15000 ms for images
            // or at the source duration for videos, then reloads with the position forced to 0.
            if(currentMedia != null) {
                currentMedia.beginTime = 0;
                currentMedia.endTime = MediaScanner.isImage(currentMedia.path) ? 15000 : currentMedia.duratioin;
                if (MediaScanner.isImage(currentMedia.path)) {
                    applySelDuration(15000, true);
                } else if (MediaScanner.isVideo(currentMedia.path)) {
                    applySelDuration(currentMedia.duratioin, true);
                }
            }
        }
    }

    /**
     * Without bForce this does nothing. With it, a video seeks to pos if a player exists and
     * resets the seek bar and the time label to the current span, while images and a null clip are
     * skipped.
     */
    public void seekPlayer(long pos, boolean bForce) {
        if (bForce) {
            if (currentMedia == null || MediaScanner.isImage(currentMedia.path)) {
                return;
            } else if (MediaScanner.isVideo(currentMedia.path)) {
                if (mQhvcPlayer != null) {
                    try {
                        mQhvcPlayer.seekTo((int) pos);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                mediaSeekBar.setProgress(0);
                mediaSeekBar.setMax((int) (currentMedia.endTime - currentMedia.beginTime));
                percentTimeTv.setText("00:00 / " + TimeFormatUtil.formatDuration(currentMedia.endTime - currentMedia.beginTime));
            }
        }
    }

    /**
     * Maps a span in ms to a split button index, allowing 20 ms either way around 300 and 500 and
     * 20 ms over 100. For example, 280 gives 1 and 520 gives 2. A full-length image (15000) or
     * video (equal to its duration) gives 3, and anything else gives -1, which highlights no
     * button.
     */
    public int getDurationType(MediaData mediaData, long duration) {
        if (mediaData == null) {
            return -1;
        }
        if (duration == 100 || duration == 120) {
            return 0;
        } else if (duration == 300 || duration == 320 || duration == 280) {
            return 1;
        } else if (duration == 500 || duration == 520 || duration == 480) {
            return 2;
        } else {
            if (MediaScanner.isImage(mediaData.path)) {
                if (duration == 15000) {
                    return 3;
                }
            } else if (MediaScanner.isVideo(mediaData.path)) {
                if (duration == mediaData.duratioin) {
                    return 3;
                } else {
                    return -1;
                }
            }
        }
        return -1;
    }

    public void resizeSlideView(int left) {
        if (null != slideView) {
            ViewGroup.LayoutParams layoutParams = slideView.getLayoutParams();
            // The strip is as wide as left plus 61 dp padding on both sides, and never narrower
            // than the panel. For example, left 500 at density 2 gives 500 + 244 = 744, which is
            // raised to 1080 in a 1080-pixel panel.
            layoutParams.width = left + DensityUtil.dip2px(getContext(), 61) * 2;
            layoutParams.width = layoutParams.width >= slidePanel.getMeasuredWidth() ? layoutParams.width : slidePanel.getMeasuredWidth();
            Log.d(TAG, "layout.width:" + layoutParams.width);
            slideView.requestLayout();
        }
    }

    /**
     * Must be called before onViewCreated. An index of -1 or one outside clipList leaves no clip
     * loaded.
     */
    public void setClipIndex(int clipIndex) {
        this.clipIndex = clipIndex;
    }

    /**
     * Exactly one button gets the selected background when type is 0 to 3. Any other value, such
     * as -1, shows all four as unselected.
     */
    public void updateSplitButtons(int type) {
        splitBtn01.setBackgroundResource(type == 0 ? R.drawable.intercept_select_bg : R.drawable.intercept_unselect_bg);
        splitBtn03.setBackgroundResource(type == 1 ? R.drawable.intercept_select_bg : R.drawable.intercept_unselect_bg);
        splitBtn05.setBackgroundResource(type == 2 ? R.drawable.intercept_select_bg : R.drawable.intercept_unselect_bg);
        splitBtnOriginal.setBackgroundResource(type == 3 ? R.drawable.intercept_select_bg : R.drawable.intercept_unselect_bg);
    }

    public void setSelDurationValue(long selDuration) {
        this.selDuration = selDuration;
    }

    public long getSelDuration () {
        return selDuration;
    }

    public void setSelDuration(long dura) {
        applySelDuration(dura, false);
    }

    /**
     * Resizes the selection box and reloads the current clip with dura as the strip length and the
     * selection, without resetting it to the clip's span. forceRefreshClip moves the strip and
     * player to 0 instead of beginTime. selDuration is stored even when the selection view is
     * missing.
     */
    private void applySelDuration(long dura, boolean forceRefreshClip) {
        if (splitSlideView != null) {
            splitSlideView.setSelDuration(dura);
            splitSlideView.updateDyDp();
            splitSlideView.invalidate();
            if (currentMedia != null) {
                loadClip(currentMedia, dura, forceRefreshClip ? 0 : currentMedia.beginTime, false);
            }
        }
        setSelDurationValue(dura);
    }

    /**
     * Moves the window to start at startoffset and keeps its length. For example, begin 1000, end
     * 1500 and start 2000 give end 2500. The result is mirrored into clipList at clipIndex.
     */
    public void setBeginTime(long startoffset) {
        if (currentMedia != null) {
            currentMedia.endTime = currentMedia.endTime + startoffset - currentMedia.beginTime;
            currentMedia.beginTime = startoffset;
            clipList.get(clipIndex).beginTime = currentMedia.beginTime;
            clipList.get(clipIndex).endTime = currentMedia.endTime;
        }
    }

    /**
     * Skips the work when the target equals the current position. Otherwise it records the
     * override, so getScrollPosition reports it, and converts the time to a pixel offset for the
     * strip's scroll view.
     */
    public void setScrollToTime(long scroll_x) {
        if (getScrollPosition() != scroll_x) {
            scrollOverrideTime = scroll_x;
            long scroll_to = slideView.getScrollOffsetForTime(scroll_x);
            slideView.getSlideHorizontalScrollView().setScrollX((int) scroll_to);
        }
    }

    public InterceptVideoSlideView getSlideView() {
        return slideView;
    }
}
