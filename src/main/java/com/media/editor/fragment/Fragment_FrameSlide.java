/*
 * Hosts the editor's timeline: a horizontal scroll panel with a clip strip (NewFrameSlideView) and
 * sticker, music, progress and subtitle tracks stacked in one RelativeLayout. The five other track
 * views share the strip's data controller, and the panel scrolls all of them. A static TreeMap,
 * clipInfos, keyed by clip position, mirrors the engine's clip list (EditorController) as ClipInfo
 * records. reloadClips rebuilds it, and the split, copy, delete, move and trim handlers shift it
 * in place before handing it to the strip through refreshClips. currentMode decides which track
 * sits in front and what the split button does; setEditMode switches it, and updateSplitButton
 * re-checks the button on every playback tick. onCreateView binds the buttons and the cache
 * folder, onViewCreated then builds the tracks, and most members assume both have run.
 */
package com.media.editor.fragment;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.airbnb.lottie.LottieAnimationView;
import com.media.editor.MediaApplication;
import com.media.editor.Course.CourseLogger;
import com.media.editor.R;
import com.media.editor.helper.AudioEditFlags;
import com.media.editor.helper.EditorHelper;
import com.media.editor.helper.EventTracker;
import com.media.editor.mainedit.cover.CoverEditNewFragment;
import com.media.editor.material.AudioStickerListener;
import com.media.editor.material.BaseAudioBean;
import com.media.editor.material.audio.record.RecordBean;
import com.media.editor.pop.BasePop;
import com.media.editor.pop.LayoutPop;
import com.media.editor.pop.PopManager;
import com.media.editor.record.RecordProjectManager;
import com.media.editor.scan.MediaBean;
import com.media.editor.scan.MediaScanner;
import com.media.editor.simpleEdit.Fragment_SimpleEdit;
import com.media.editor.uiInterface.MediaData;
import com.media.editor.uiInterface.MediaStyle;
import com.media.editor.uiInterface.editor_context;
import com.media.editor.util.DensityUtil;
import com.media.editor.util.EventLogger;
import com.media.editor.util.ImageLoader;
import com.media.editor.util.Md5Util;
import com.media.editor.util.ResourceUtil;
import com.media.editor.util.ScreenUtil;
import com.media.editor.util.ScreenUtils;
import com.media.editor.util.TextAutoSizer;
import com.media.editor.util.ToastUtil;
import com.media.editor.video.EditorController;
import com.media.editor.video.PlayerLayoutControler;
import com.media.editor.video.VideoSettingController;
import com.media.editor.video.data.BaseSticker;
import com.media.editor.video.data.ChartletSticker;
import com.media.editor.video.data.PIPVideoSticker;
import com.media.editor.video.data.ProgressSticker;
import com.media.editor.video.data.StickerObject;
import com.media.editor.video.data.SubtitleSticker;
import com.media.editor.video.data.XunfeiSubtitleSticker;
import com.media.editor.view.MediaEditListener;
import com.media.editor.view.OnSlideScrollListener;
import com.media.editor.view.ShaftListener;
import com.media.editor.view.SlideHorizontalScrollView;
import com.media.editor.view.frameslide.BottomSubtitleSlideView;
import com.media.editor.view.frameslide.FrameIndex;
import com.media.editor.view.frameslide.MovieFrameListener;
import com.media.editor.view.frameslide.NewFrameSlideView;
import com.media.editor.view.frameslide.NewMusicBgSlideView;
import com.media.editor.view.frameslide.NewStickerSlideView;
import com.media.editor.view.frameslide.NewTimeSlideView;
import com.media.editor.view.frameslide.ProgressSlideView;
import com.media.editor.view.frameslide.SlideHintListener;
import com.media.editor.widget.SlowScrollView;
import com.qihoo.qme_glue.QhMediaInfo;
import com.qihoo.qme_glue.view.QhDisplayMode;
import com.qihoo.vue.configs.QhTransitionClip;
import com.qihoo.vue.internal.controller.ClipTimeData;
import com.qihoo.vue.internal.controller.WaveLevel;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.List;
import java.util.TreeMap;

import common.MainThreadHandler;
import common.logger.Logger2;

/**
 * Implements the listener interfaces of the tracks and the engine, so those objects call back into
 * this fragment. The fragment in turn relays most of those calls to moveFrameListener or
 * editCallback.
 */
public class Fragment_FrameSlide extends Fragment implements AudioStickerListener,MediaEditListener, OnSlideScrollListener, SlideHintListener, MovieFrameListener,
        com.media.editor.view.SlideHintListener {

    /**
     * currentMode holds one of these values. setEditMode, updateSplitButton and onSplitClick
     * branch on them, and setFrameStyle on the tracks receives them as well.
     */
    public static int MODE_VIDEO = 1;
    public static int MODE_STICKER = 0;
    public static int MODE_MUSIC = 2;
    public static int MODE_PROGRESS = 4;
    public static int MODE_SUBTITLE = 5;

    /**
     * Returns the shared static map itself, not a copy, so a caller that changes it changes what
     * every method here reads.
     */
    public static TreeMap<Integer, ClipInfo> getClipInfos() {
        return clipInfos;
    }

    public static void clearCache()
    {
        clearClipInfos();
    }

    /**
     * disableEditActions sets this to true, and setActionEnabled and updateActionButtons set it
     * back to false.
     */
    boolean isActionsLocked; // 当前操作按钮是否全部锁住，不能点击

    private void initLottie() {
        if (TextUtils.isEmpty("lottie_cut.json")) return;
        // Sets up the Lottie icon inside the split button with its image folder, its animation and
        // a SplitLottieListener bound to this fragment. onCreateView runs this right after it
        // finds lottieV.
        if (lottieV != null) {
            lottieV.setImageAssetsFolder("images/");
            lottieV.setAnimation("lottie_cut.json");
            lottieV.addAnimatorListener(new SplitLottieListener(this));
        }
    }

    /**
     * Root folder for per-clip cache folders. onCreateView computes it once per process as the
     * external cache dir, or the internal one, plus "/video". When it is empty, reloadClips and
     * refreshClipInfo leave ClipInfo.videoPath unset.
     */
    public static String mCachePath;

    /**
     * Static, so it is shared by every instance. onDestroy sets it to true and onViewCreated sets
     * it back to false.
     */
    public static boolean isDestroyed;
    /** Large-text mode of the timeline labels. */
    public static boolean largeText;
    private ScaleAnimation shrinkAnimation;
    private ScaleAnimation expandAnimation;
    /**
     * Holds 0 while the slide point layout is shrunk and 1 while it is expanded. It starts at 0,
     * so a shrinkView before any expandView returns without animating.
     */
    private int selectedIndex;

    /**
     * Main-looper handler; onStickerChanged posts StickerSelectTask through it.
     */
    Handler mHandler = new Handler(Looper.getMainLooper());
    /**
     * Time of the last accepted split click. onSplitClick drops any click that comes within 500 ms
     * of it.
     */
    long lastSplitTime = 0;

    private MovieFrameListener moveFrameListener;
    private ShaftListener editCallback;

    /**
     * Scales only the Y axis, from 1 down to 0.7708333, with the pivot at the view's own
     * bottom-right corner, so the bottom edge stays put. fillAfter keeps the shrunk size after the
     * 300 ms run, and the animation object is built once and reused.
     */
    private void shrinkView(View view) {
        if (selectedIndex == 0) {
            return;
        }
        if (shrinkAnimation == null) {
            shrinkAnimation = new ScaleAnimation(1, 1, 1, 0.7708333f, ScaleAnimation.RELATIVE_TO_SELF, 1, ScaleAnimation.RELATIVE_TO_SELF, 1);
            shrinkAnimation.setDuration(300);
            shrinkAnimation.setFillAfter(true);
        }
        view.startAnimation(shrinkAnimation);
        selectedIndex = 0;
    }

    /**
     * The reverse of shrinkView: Y scales from 0.7708333 back to 1 around the same pivot.
     * selectedIndex stops a second expand from replaying the animation.
     */
    private void expandView(View view) {
        if (selectedIndex == 1) {
            return;
        }
        if (expandAnimation == null) {
            expandAnimation = new ScaleAnimation(1, 1, 0.7708333f, 1, ScaleAnimation.RELATIVE_TO_SELF, 1, ScaleAnimation.RELATIVE_TO_SELF, 1);
            expandAnimation.setDuration(300);
            expandAnimation.setFillAfter(true);
        }
        view.startAnimation(expandAnimation);
        selectedIndex = 1;
    }

    /**
     * Stores the listener that receives clip selection, play progress, sticker range and
     * slide-stop events from this fragment.
     */
    public void SetMoveiFrameListener(MovieFrameListener listener) {
        this.moveFrameListener = listener;
    }

    /**
     * Returns this so the call can be chained. editCallback receives clip copy, delete, split,
     * trim and reorder events plus effect and audio events.
     */
    public Fragment_FrameSlide setEditCallback(ShaftListener l) {
        this.editCallback = l;
        return this;
    }

    /**
     * onCreateView resets this static flag to false.
     */
    public static boolean isCreatingView;

    private final int msgIdLoad = 1001;
    private final int msgIdReload = 1003;
    private final int msgIdFinish = 1004;

    /**
     * Clip list taken from EditorController.getClipList(). onPlayingChanged, reloadFromClips and
     * refreshTimeline assign it, and reloadClips and refreshClipInfo read it by index.
     */
    List<MediaData> mResList = null;

    /**
     * Key i holds the ClipInfo of the i-th clip on the timeline, and the handlers keep
     * ClipInfo.cropY equal to its key. The static field lets the map outlive a view rebuild until
     * clearCache runs.
     */
    static TreeMap<Integer, ClipInfo> clipInfos = new TreeMap<>();

    /**
     * For each key from 0 to size-1, deletes the files inside that clip's cache folder, then
     * empties the map. The loop counts on the keys being contiguous from 0. clearFolder leaves
     * each folder itself in place.
     */
    public static void clearClipInfos() {
        if (clipInfos == null)
            return;
        for (int i = 0; i < clipInfos.size(); i++) {
            if (clipInfos.get(i).videoPath != null && !clipInfos.get(i).videoPath.isEmpty()) {
                File file = new File(clipInfos.get(Integer.valueOf(i)).videoPath);
                clearFolder(file);
            }
        }
        clipInfos.clear();
    }

    private void onClipInfoChanged(int index, ClipInfo info) {

    }

    /**
     * Rebuilds the ClipInfo for each MediaData in mResList and puts it at the same key. Keys at or
     * past the list size are left untouched, which is why most callers clear the map first.
     * isFirst picks setClipsWithZoom over refreshClips. isPlaying suppresses the music track
     * refresh, which otherwise runs when audio reaches past the end of the video.
     */
    final void reloadClips(boolean isFirst,boolean isPlaying) {
        // With no list loaded, returns before touching the map or any view.
        if (mResList == null) return;

        boolean hasAISubtitle = false;
        for (int i = 0; i < mResList.size(); i++) {
            ClipInfo clipInfo = new ClipInfo();
            MediaData mediaData = mResList.get(i);
            // Records whether any clip has AI subtitles; an analytics event is sent once at the
            // end if so.
            if (mediaData.hasAISubtitle())
                hasAISubtitle = true;
            // MediaData type 1 sets isFlipped. onPositionChanged then leaves sourceStart alone for
            // such clips.
            if (mediaData.type == 1) {
                clipInfo.isFlipped = true;
            } else {
                clipInfo.isFlipped = false;
            }
            // cropY carries the clip's position and must match the map key; the move, copy and
            // delete handlers keep the two in step.
            clipInfo.cropY = i;
            clipInfo.videoHeight = mediaData.frame_height;
            clipInfo.videoWidth = mediaData.frame_width;
            // cropX and rotation keep the media's original height and width, because videoWidth
            // and videoHeight are replaced by the thumbnail size further down.
            clipInfo.cropX = clipInfo.videoHeight;
            clipInfo.rotation = clipInfo.videoWidth;
            clipInfo.thumbPath = mResList.get(i).path;
            // frameTime and coverTime take the clip's begin and end times, so coverTime -
            // frameTime is the clip's trimmed length. scrollToPercent, canCutClip and
            // handleSilenceFrame all rely on that difference.
            clipInfo.frameTime = mediaData.beginTime;
            clipInfo.coverTime = mediaData.endTime;
            clipInfo.durationMs = mediaData.beginTimeOld;
            // For videos, sourceStart is endTimeOld, or endTime when endTimeOld is 0. Image files
            // get the fixed value 10000000 instead.
            if (!MediaScanner.isImageFile(mediaData.path)) {
                if (mediaData.endTimeOld == 0) {
                    clipInfo.sourceStart = mediaData.endTime;

                } else {
                    clipInfo.sourceStart = mediaData.endTimeOld;
                }
            } else {
                clipInfo.sourceStart = 10000000;
            }
            clipInfo.sourceEnd = clipInfo.frameTime;
            clipInfo.timelinePosition = clipInfo.coverTime;
            clipInfo.coverPath = mediaData.path;
            clipInfo.mlstEffect = mediaData.mlstEffect;
            clipInfo.dbSpeed = mediaData.dbSpeed;
            // Each clip gets its own cache folder named by the MD5 of its path plus the current
            // time in ms. If that folder already exists, a second name built with the time
            // appended twice is used, and a FileClearThread empties the existing folder on its own
            // thread.
            if (!TextUtils.isEmpty(mCachePath)) {
                clipInfo.videoPath = mCachePath + "/" + Md5Util.md5LowerCase(mResList.get(i).path + System.currentTimeMillis());
                File movie = new File(clipInfo.videoPath);
                if (!movie.exists()) {
                    movie.mkdir();
                } else {
                    clipInfo.videoPath = mCachePath + "/" + Md5Util.md5LowerCase(mResList.get(i).path + System.currentTimeMillis() + System.currentTimeMillis());
                    FileClearThread thread = new FileClearThread(this);
                    thread.setFolder(movie).start();
                }
            }
            // thumbnail size: fixed height, width kept in proportion
            int minWidth = 175;
            int minHeight = 250;
            if (clipInfo.videoHeight != 0) {
                // Example: a 1920x1080 frame gives 1920 * 250 / 1080 = 444 with integer division,
                // so the thumbnail is 444x250. A zero height gives a 175x175 square.
                minWidth = clipInfo.videoWidth * minHeight / clipInfo.videoHeight;
            } else {
                minHeight = 175;
            }
            clipInfo.videoWidth = minWidth;
            clipInfo.videoHeight = minHeight;
            // Asks ImageLoader for the thumbnail with a ThumbLoadCallback bound to this ClipInfo
            // and its MediaData.
            ImageLoader.loadBitmapCallback(MediaApplication.getContext(), clipInfo.thumbPath, new ThumbLoadCallback(this, clipInfo, mediaData));

            clipInfos.put(i, clipInfo);
            onClipInfoChanged(i, clipInfo);
        }
        // Total timeline duration, used to ask the music track whether any audio runs past the end
        // of the video.
        long mVideoTime = frameSlideView.getDataController().getClipDuration();

        boolean showMusic = false;
        if(musicSlideView != null){
            if(musicSlideView.hasAudioAfter(mVideoTime)){
                showMusic = true;
            }
        }
        // isFirst is true only from reloadFromClips; setClipsWithZoom is used then, and every
        // other path goes through refreshClips.
        if (isFirst) {
            if (frameSlideView != null) {
                frameSlideView.setClipsWithZoom(clipInfos);
            }
        } else {
            if(frameSlideView != null) {
                frameSlideView.refreshClips(clipInfos);
            }

            if(!isPlaying && showMusic)
            {
                musicSlideView.applyChanges(false);
            }
        }

        // Ends the strip's loading state, syncs it to the current scroll and redraws it, whichever
        // branch ran above.
        if(frameSlideView != null) {
            frameSlideView.setLoadingState(false);
            frameSlideView.notifyFragmentScroll();
            frameSlideView.invalidate();
        }
        if (hasAISubtitle && !MediaApplication.isStatDisabled())
            EventTracker.onEvent(getActivity(), "qhme_aisubtitle_to_edit");
    }

    /**
     * Deletes only the direct entries of the folder and keeps the folder itself. File.delete does
     * not remove a subfolder that still has content.
     */
    public static void clearFolder(File file) {
        if (file == null || !file.exists()) {
            return;
        }
        String[] tempList = file.list();

        if (tempList != null) {
            for (int i = 0; i < tempList.length; i++) {
                File temp = new File(file, tempList[i]);
                if (temp.exists()) {
                    temp.delete();
                }
            }
        }
    }

    /**
     * Enables or disables the split button according to currentMode; the Lottie icon's alpha
     * follows, 1 when enabled and 0.3 when not. In video mode the button is enabled only strictly
     * inside (0, duration) and only when the tail clip is not selected. Progress and subtitle
     * modes always disable it but still pass the time to their track. onPlayProgress, setEditMode
     * and refreshSplitButton call this.
     */
    final void updateSplitButton(long playerTime) {
        if (currentMode == MODE_VIDEO) {
            // Example: with a 10000 ms video, playhead times 0 and 10000 disable the button and
            // 5000 enables it, unless the tail clip is selected.
            if(playerTime < PlayerLayoutControler.getInstance().getDuration() && playerTime != 0 && !isTailSelected()){
                splitButton.setEnabled(true);
                if(getContext() != null)
                    lottieV.setAlpha(1f);
            }else{
                splitButton.setEnabled(false);
                if(getContext() != null)
                    lottieV.setAlpha(0.3f);
            }
        } else if (currentMode == MODE_STICKER) {
            if(stickerSlideView != null) {
                boolean bEffectOrPixelated = editFragment.isEffectOrPixelated();
                // A sticker can be split only where its track allows it, and never while the edit
                // fragment reports an effect or pixelation.
                if (stickerSlideView.canSplitAt(playerTime) && !bEffectOrPixelated) {
                    splitButton.setEnabled(true);
                    if(getContext() != null)
                        lottieV.setAlpha(1f);
                } else {
                    splitButton.setEnabled(false);
                    if(getContext() != null)
                        lottieV.setAlpha(0.3f);
                }
            }
        } else if (currentMode == MODE_MUSIC) {
            if(musicSlideView != null) {
                // updateSelectionAt both moves the music selection to the playhead and returns
                // whether a split is possible there.
                if (musicSlideView.updateSelectionAt(playerTime)) {
                    splitButton.setEnabled(true);
                    if(getContext() != null)
                        lottieV.setAlpha(1f);
                } else {
                    splitButton.setEnabled(false);
                    if(getContext() != null)
                        lottieV.setAlpha(0.3f);
                }
            }
        } else if (currentMode == MODE_PROGRESS) {
            if(progressSlideView != null){
                splitButton.setEnabled(false);
                if(getContext() != null)
                    lottieV.setAlpha(0.3f);
                progressSlideView.onTimeSelected(playerTime);
            }
        } else if (currentMode == MODE_SUBTITLE) {
            if(subtitleSlideView != null){
                subtitleSlideView.updateSelectionAt(playerTime);
                splitButton.setEnabled(false);
                if(getContext() != null)
                    lottieV.setAlpha(0.3f);
            }
        }
    }

    /**
     * Makes room after nIndex by moving each later entry up one key, starting from the last, so
     * nothing is overwritten, and bumps its cropY. A copy of the source then goes in at nIndex +
     * 1. Example: with keys 0..2 and nIndex 0, 2 moves to 3, 1 moves to 2, and the copy fills 1.
     * When isSplit is true (from onPositionChanged), the transition update and onClipCopy are
     * skipped because the split path does its own.
     */
    private void duplicateClip(final int nIndex, boolean isSplit)
    {
        int size = clipInfos.size();
        for (int i = size - 1; i > nIndex; i--) {
            clipInfos.put(i + 1, clipInfos.get(i));
            clipInfos.get(i + 1).cropY++;
        }
        ClipInfo source = clipInfos.get(nIndex);
        ClipInfo clipInfo = new ClipInfo(source);
        clipInfo.cropY = source.cropY + 1;

        clipInfos.put(nIndex + 1, clipInfo);
        if(!isSplit)
            EditorController.getInstance().updateTransitionID(nIndex + 1, true);

        frameSlideView.refreshClips(clipInfos);
        // isTransitioning is true only during the split in onPositionChanged. While it is set, the
        // scroll sync and the select animation are left out, so the split's own fade-in animation
        // runs alone.
        if(!isTransitioning)
            frameSlideView.notifyFragmentScroll();
        frameSlideView.invalidate();
        if(!isTransitioning)
            frameSlideView.animateSelectClip(nIndex + 1, 300);
        if(!isSplit){
            if (editCallback != null) {
                editCallback.onClipCopy(clipInfo);
            }
        }
    }
    /**
     * onPositionChanged sets this around its duplicateClip call; duplicateClip and addMediaData
     * read it.
     */
    private boolean isTransitioning;


    /**
     * Runs only in cover edit. It hides every edit control and the time view, moves the slide
     * point area to a 120 dp high band 44 dp from the top, and adds a hint text, "slide left and
     * right to pick the cover", 184 dp down. onViewCreated calls it last, so setCoverEdit has to
     * be called before the view is created.
     */
    private void applyCoverLayout() {

        if (!isCoverEdit)
            return;
        undoIcon.setVisibility(View.GONE);
        redoIcon.setVisibility(View.GONE);
        undoText.setVisibility(View.GONE);
        redoText.setVisibility(View.GONE);
        copyText.setVisibility(View.GONE);
        deleteText.setVisibility(View.GONE);
        musicHintText.setVisibility(View.GONE);

        redoButton.setVisibility(View.GONE);
        undoButton.setVisibility(View.GONE);
        emptyAddView.setVisibility(View.GONE);
        maskView.setVisibility(View.GONE);
        addMusicView.setVisibility(View.GONE);
        copyButton.setVisibility(View.GONE);
        deleteButton.setVisibility(View.GONE);
        copyIcon.setVisibility(View.GONE);
        deleteIcon.setVisibility(View.GONE);
        splitButton.setVisibility(View.GONE);
        mTimeView.setVisibility(View.GONE);

        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) slidePointLayout.getLayoutParams();
        params.height = DensityUtil.dip2px(getContext(), 120);
        params.topMargin = DensityUtil.dip2px(getContext(), 44);
        slidePointLayout.setLayoutParams(params);

        TextView tip = new TextView(getContext());
        tip.setText("左右滑动以选择封面");
        tip.setTextColor(Color.parseColor("#99ffffff"));
        tip.setTextSize(TypedValue.COMPLEX_UNIT_DIP,10);
        RelativeLayout.LayoutParams tipParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        tipParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        tipParams.topMargin = DensityUtil.dip2px(getContext(), 184);
        rootLayout.addView(tip, tipParams);

    }

    /**
     * Despite its name, this removes the clip at index. It reports the removal to editCallback,
     * moves each later entry down one key with its cropY, drops the last key, tells the engine,
     * and then selects the clip that now fills the gap.
     */
    @Override
    public void onMediaSelected(int index, MediaData data) {
        if (editCallback != null) {
            editCallback.onClipDelete(data, clipInfos.get(Integer.valueOf(index)));
        }

        // The width is read before the clips change, because the collapse animation closes the
        // gap the removed clip leaves.
        int clipWidth = frameSlideView.getDataController().getClipLength(index);
        ClipInfo clipInfo = clipInfos.get(index);
        if (clipInfo == null) return;
        // Example: deleting index 1 of four entries copies 2 into 1 and 3 into 2, then removes key
        // 3.
        for (int i = index;i<clipInfos.size()-1;i++){
            clipInfos.put(i, clipInfos.get(i + 1));
            clipInfos.get(i).cropY--;
        }
        clipInfos.remove(clipInfos.size()-1);
        EditorController.getInstance().delClipDealTransition(index, data);
        frameSlideView.refreshClips(clipInfos);
        frameSlideView.notifyFragmentScroll();
        frameSlideView.invalidate();
        // Clamps the selection to the new last clip when the last one was removed. Example:
        // removing index 2 of three leaves size 2, so index 1 is selected. Removing the only clip
        // gives -1.
        notifyClipSelected((index>clipInfos.size()-1)?clipInfos.size()-1:index);
        frameSlideView.getDataController().setSelectedIndex((index>clipInfos.size()-1)?clipInfos.size()-1:index);
        frameSlideView.invalidate();
        frameSlideView.animateScaleClip(index, 300, clipWidth);

    }

    /**
     * Splits the current clip at the strip's snap time for a silence frame, then reports through
     * SilenceSplitCallback. Near the edges it reports an index without splitting: curIndex + 1
     * when the split falls at the end and curIndex when it falls at the start. When checkOperable
     * fails, it only hides the progress dialog and never calls the listener.
     */
    public void handleSilenceFrame(SaveResultListener listener, int curIndex){
        CourseLogger.info("dev02", "190617s-Fragment_FrameSlide-dealVideoSilenceFrame-01->");
        if(!checkOperable(true)){
            CourseLogger.info("dev02", "190617s-Fragment_FrameSlide-dealVideoSilenceFrame-wait->");
            EditorHelper.getInstance().hideDialogInChildThread();
            return;
        }

        int nIndex = getCurrentClipIndex();
        long lSplieTime = getSplitTime(nIndex);
        CourseLogger.info("dev02", "190617s-Fragment_FrameSlide-dealVideoSilenceFrame-curIndex->"+curIndex+"-nIndex->"+nIndex);

        long lVideoTime = frameSlideView.getDataController().getClipDuration();
        long curPointTime = frameSlideView.getDataController().getPlayheadTime();

        CourseLogger.info("dev02", "190617s-Fragment_FrameSlide-dealVideoSilenceFrame-curPointTime->"+curPointTime+"-lVideoTime->"+lVideoTime+"-lSplieTime->"+lSplieTime+"\n" +
                "-mClipInfo.get(nIndex).lStartTime->"+clipInfos.get(Integer.valueOf(nIndex)).frameTime+
                "-(mClipInfo.get(nIndex).lEndTime->"+clipInfos.get(Integer.valueOf(nIndex)).coverTime);

        // A playhead within 40 ms of the end of the video counts as after the clip.
        if(curPointTime >= lVideoTime - 40){
            CourseLogger.info("dev02", "190617s-Fragment_FrameSlide-dealVideoSilenceFrame-后面1->");
            listener.onSilenceFrameSaved(curIndex+1);
            return;
        }
        if(lSplieTime < 40){
            CourseLogger.info("dev02", "190617s-Fragment_FrameSlide-dealVideoSilenceFrame-前面2->");
            listener.onSilenceFrameSaved(curIndex);
            return;
        }

        // Trimmed length minus the split offset. Example: frameTime 0, coverTime 1000 and split
        // 970 leave 30, which is below 40, so the frame goes after the clip.
        long lTempRangeA = clipInfos.get(nIndex).coverTime - (clipInfos.get(nIndex).frameTime) - lSplieTime;
        if(lTempRangeA < 40){
            CourseLogger.info("dev02", "190617s-Fragment_FrameSlide-dealVideoSilenceFrame-后面3->");
            listener.onSilenceFrameSaved(curIndex+1);
            return;
        }
        lTempRangeA = (clipInfos.get(nIndex).coverTime) - (clipInfos.get(nIndex).frameTime);
        // A clip shorter than 80 ms is not split at all; the frame goes before it and the dialog
        // is hidden here, because no split callback will do it.
        if(lTempRangeA < 80){
            CourseLogger.info("dev02", "190617s-Fragment_FrameSlide-dealVideoSilenceFrame-前面4->");
            listener.onSilenceFrameSaved(curIndex);
            EditorHelper.getInstance().hideDialogInChildThread();
            return;
        }

        frameSlideView.dataController.getClipInfos().size();

        // The clip is marked selected and the strip is put in video style before divideClip, so
        // the strip is in that state when the engine's callback runs.
        frameSlideView.isClipSelected = true;
        frameSlideView.setFrameStyle(MODE_VIDEO, stickerSlideView.isBusy());
        frameSlideView.dataController.setSelectedIndex(nIndex);
        EditorController.getInstance().divideClip(nIndex,lSplieTime, new SilenceSplitCallback(this, listener, curIndex));

    }

    /**
     * Returns false while the strip animates, always with a toast, or while either the clip map or
     * the clip list is empty, with a toast only when isToast is true. The split, silence-frame and
     * editability checks all go through it.
     */
    public boolean checkOperable(boolean isToast) {
        if(frameSlideView.isAnimating()){
            ToastUtil.showShortToast(ResourceUtil.getStringResource(R.string.operate_after_last_complete));
            return false;
        }
        if (clipInfos == null || clipInfos.size() == 0 || mResList == null || mResList.size() == 0) {
            if (isToast)
                ToastUtil.showShortToast(ResourceUtil.getStringResource(R.string.operate_after_video_parse_complete));
            return false;
        }
        return true;
    }

    /**
     * Inserts one new clip at index, built from mediaBean's media and mediaData's settings. A
     * clone of mediaData keeps its other settings, while its source, time and transition fields
     * are overwritten with freshly filled values. If the engine refuses the insert, nothing else
     * changes. Otherwise the map is reloaded, the new clip is selected, and its settings, effects,
     * LUT and layer adjustment are pushed to the engine before the player refreshes.
     */
    public void addMediaData(MediaData mediaData, MediaBean mediaBean, int index) {
        CourseLogger.info("dev02", "190617s-Fragment_FrameSlide-AddResList--01-index->"+index);
        boolean bEmpty;
        // An empty map means the strip is cleared now and its scroll is reset once the insert
        // succeeds.
        if (clipInfos.size() == 0) {
            frameSlideView.clearFrames();
            bEmpty = true;
        } else {
            bEmpty = false;
        }

        boolean isGlobalLayerAdjust =  editor_context.getInstance().isGlobalLayerAdjust();

        MediaData tempMediaData = new MediaData();

        Fragment_Sort.fillVideoData(tempMediaData, mediaBean);
        // Muting here carries into the clone, because its volume is copied from tempMediaData
        // below.
        if(isMuted)
            tempMediaData.volume  = 0;

        // bCurLayerAdjust is the opposite of the project-wide layer adjust flag. The same rule
        // appears in addMediaBeans and insertMediaBeans.
        if(!isGlobalLayerAdjust)
        {
            tempMediaData.mLayerAdjust.bCurLayerAdjust = true;
        }else{
            tempMediaData.mLayerAdjust.bCurLayerAdjust = false;
        }
        tempMediaData.scale_w = mediaData.scale_w;
        tempMediaData.scale_h = mediaData.scale_h;
        tempMediaData.centreX_Per = mediaData.centreX_Per;
        tempMediaData.centreY_Per = mediaData.centreY_Per;
        tempMediaData.mAngle = mediaData.mAngle;
        tempMediaData.mirrorDirection = mediaData.mirrorDirection;
        tempMediaData.invariantId = mediaData.invariantId;
        tempMediaData.pitchshift = mediaData.pitchshift;
        tempMediaData.inflexionType = mediaData.inflexionType;
        tempMediaData.scale_type = mediaData.scale_type;

        MediaData tempTempMediaData = mediaData.clone(true);
        tempTempMediaData.type = tempMediaData.type;
        tempTempMediaData.path = tempMediaData.path;
        tempTempMediaData.originalPath = tempMediaData.originalPath;
        tempTempMediaData.reversePath = tempMediaData.reversePath;
        tempTempMediaData.thumbImage = tempMediaData.thumbImage;
        tempTempMediaData.beginTime = tempMediaData.beginTime;
        tempTempMediaData.endTime = tempMediaData.endTime;
        tempTempMediaData.beginTimeOld = tempMediaData.beginTimeOld;
        tempTempMediaData.endTimeOld = tempMediaData.endTimeOld;
        tempTempMediaData.originalBeginTime = tempMediaData.originalBeginTime;
        tempTempMediaData.originalEndTime = tempMediaData.originalEndTime;
        tempTempMediaData.reverseBeginTime = tempMediaData.reverseBeginTime;
        tempTempMediaData.reverseEndTime = tempMediaData.reverseEndTime;
        tempTempMediaData.duratioin = tempMediaData.duratioin;
        tempTempMediaData.originalDuration = tempMediaData.originalDuration;
        tempTempMediaData.FPS = tempMediaData.FPS;
        tempTempMediaData.frame_width = tempMediaData.frame_width;
        tempTempMediaData.frame_height = tempMediaData.frame_height;
        tempTempMediaData.frames = tempMediaData.frames;
        tempTempMediaData.in = tempMediaData.in;
        tempTempMediaData.out = tempMediaData.out;
        tempTempMediaData.time = tempMediaData.time;
        tempTempMediaData.thumbPath = tempMediaData.thumbPath;
        tempTempMediaData.volume = tempMediaData.volume;
        tempTempMediaData.bLoop = tempMediaData.bLoop;
        tempTempMediaData.audioPath = tempMediaData.audioPath;
        tempTempMediaData.mStartTransition = tempMediaData.mStartTransition;
        tempTempMediaData.mFrametransition = tempMediaData.mFrametransition;
        tempTempMediaData.cutToType = tempMediaData.cutToType;
        tempTempMediaData.cutToFrameNum = tempMediaData.cutToFrameNum;
        tempTempMediaData.qhlut = tempMediaData.qhlut;
        // The third argument is true for every insert made here.
        boolean ret = editor_context.getInstance().insertClip(tempTempMediaData,index,true);
        if(!ret){
            return;
        }

        if(bEmpty){
            frameSlideView.resetScrollIfNeeded();
        }

        // The map is not cleared first; the insert makes the list one longer, so the reload
        // rewrites keys 0 through n-1.
        reloadClips(false,false);
        frameSlideView.dataController.setSelectedIndex(index);
        if (moveFrameListener != null) {
            moveFrameListener.notifyClipSelected(index);
        }

        EditorController.getInstance().updateTransitionID(index, true);
        frameSlideView.refreshClips(clipInfos);
        if(!isTransitioning)
            frameSlideView.notifyFragmentScroll();
        frameSlideView.invalidate();

        editor_context.getInstance().syncClipSettings(tempTempMediaData);
        editor_context.getInstance().syncClipEffects(tempTempMediaData);
        editor_context.getInstance().updateLut(index,tempTempMediaData.qhlut,true);
        editor_context.getInstance().updateLayerAdjust(index,tempTempMediaData.mLayerAdjust,true);

        PlayerLayoutControler.getInstance().refresh();
        invalidateAllViews();
    }

    /**
     * Hands the sticker to the edit fragment's onStickerDeleted.
     */
    public void forwardSticker(StickerObject object) {
        if (editFragment != null) {
            editFragment.onStickerDeleted(object);
        }
    }



    @Override
    public void onStickerRangeChanged(StickerObject object, long lStartTime, long lEndTime) {
        if (moveFrameListener != null) {
            moveFrameListener.onStickerRangeChanged(object, lStartTime, lEndTime);
        }
    }


    NewTimeSlideView mTimeView;
    NewStickerSlideView stickerSlideView;
    SlideHorizontalScrollView mSlidePanel;
    public NewFrameSlideView frameSlideView;
    NewMusicBgSlideView musicSlideView;
    ProgressSlideView progressSlideView;
    BottomSubtitleSlideView subtitleSlideView;
    private RelativeLayout slideAreaLayout, rootLayout;
    public LinearLayout slidePointLayout;
    public int slidePointOffset;
    View maskView, splitButton, addMusicView;
    private View emptyView, emptyAddView;
    private TextView musicHintText;

    /**
     * Sticker track state: pendingIndex is read back by the track after refreshPending, and
     * selectedStickerIndex is pushed to it by setSelectedIndexes.
     */
    private int pendingIndex = 0;
    private int anchorIndex = -1;
    int selectedStickerIndex = -1;

    private SlowScrollView.ScrollStateListener scrollStateListener;

    public NewFrameSlideView getFrameSlideView() {
        return frameSlideView;
    }

    public NewTimeSlideView getTimeSlideView() {
        return mTimeView;
    }

    /**
     * Redraws the five track views, though not the time view, and then refreshes the undo and redo
     * buttons. invalidateSlides redraws the time view as well but leaves the buttons alone.
     */
    public void invalidateAllViews() {
        if (stickerSlideView != null)
            stickerSlideView.invalidate();
        if (frameSlideView != null)
            frameSlideView.invalidate();
        if (musicSlideView != null)
            musicSlideView.invalidate();
        if (progressSlideView != null)
            progressSlideView.invalidate();
        if (subtitleSlideView != null)
            subtitleSlideView.invalidate();
        postUndoRedoState();
    }

    /**
     * Reads the engine's undo and redo flags on the calling thread and posts an UndoRedoStateTask
     * that applies them on the main thread, so the buttons show the values taken at post time.
     */
    private void postUndoRedoState() {
        boolean undo = EditorController.getInstance().isCanUndo();
        boolean redo = EditorController.getInstance().isCanRedo();
        MainThreadHandler.post(new UndoRedoStateTask(this, undo, redo));

    }

    public void invalidateSlides() {
        if (frameSlideView != null)
            frameSlideView.invalidate();
        if (stickerSlideView != null)
            stickerSlideView.invalidate();
        if (mTimeView != null)
            mTimeView.invalidate();
        if (musicSlideView != null)
            musicSlideView.invalidate();
        if (progressSlideView != null)
            progressSlideView.invalidate();
        if (subtitleSlideView != null)
            subtitleSlideView.invalidate();
    }

    public void clearStickerSelection() {
        if (stickerSlideView != null)
            stickerSlideView.setSelectSticker((StickerObject) null);
    }

    public NewMusicBgSlideView getMusicSlideView() {
        return musicSlideView;
    }

    public ProgressSlideView getProgressSlideView() {
        return progressSlideView;
    }

    public NewStickerSlideView getStickerSlideView() {
        return stickerSlideView;
    }

    public void setPendingIndex(int pendingIndex) {
        this.pendingIndex = pendingIndex;
        if (stickerSlideView != null) {
            stickerSlideView.refreshPending();
        }
    }

    public void setSelectedIndexes(int clipIdx, int stickerIdx) {
        this.anchorIndex = clipIdx;
        selectedStickerIndex = stickerIdx;
        if (stickerSlideView != null)
            stickerSlideView.setSelectedIndex(selectedStickerIndex);
    }

    /**
     * Negative times are ignored. The time is turned into a pixel offset by the data controller,
     * and only the panel is scrolled, since the panel drives the attached tracks.
     */
    public void scrollToTime(long time) {
        if (time < 0) return;
        if (frameSlideView != null) {
            long x = frameSlideView.getDataController().timeToScrollX(time);
            mSlidePanel.scrollTo((int) x, 0);
        }
    }

    public void scrollToTimeAnimated(long time, int duration) {
        if (time < 0) return;
        if (frameSlideView != null) {
            long x = frameSlideView.getDataController().timeToScrollX(time);
            mSlidePanel.scrollToAnimated((int) x, 0, duration);
        }
    }

    /**
     * Total length is the sum of each clip's trimmed length, coverTime - frameTime. Example: clips
     * of 2000 and 3000 ms at 40 percent give 5000 * 40 / 100 = 2000, which is the start of the
     * second clip. Multiplying before dividing keeps the integer result exact to the ms.
     */
    public void scrollToPercent(int percent) {
        long ttLength = 0;
        for (int i = 0; i < clipInfos.size(); i++) {
            ttLength += (clipInfos.get(i).coverTime - clipInfos.get(i).frameTime);
        }
        long time = ttLength * percent / 100;
        scrollToTime(time);
    }

    /**
     * Scrolls the panel and each track directly to x instead of relying on the panel to pass the
     * offset on.
     */
    public void scrollAllViews(int x) {
        if (frameSlideView != null)
            mSlidePanel.scrollTo(x, 0);
        if (stickerSlideView != null)
            stickerSlideView.scrollTo(x, 0);
        if (mTimeView != null)
            mTimeView.scrollTo(x, 0);
        if (musicSlideView != null)
            musicSlideView.scrollTo(x, 0);
        if (progressSlideView != null)
            progressSlideView.scrollTo(x, 0);
        if (subtitleSlideView != null)
            subtitleSlideView.scrollTo(x, 0);
    }

    /**
     * Sets each track's width to the panel's measured width plus extraWidth and asks it to lay out
     * again. With extraWidth <= 0, the clip selection is cleared and the slide point area is
     * hidden.
     */
    public void resizeSlides(int extraWidth) {
        frameSlideView.getLayoutParams().width = mSlidePanel.getMeasuredWidth() + extraWidth;
        if (frameSlideView != null)
            frameSlideView.requestLayout();
        mTimeView.getLayoutParams().width = mSlidePanel.getMeasuredWidth() + extraWidth;
        if (mTimeView != null)
            mTimeView.requestLayout();
        stickerSlideView.getLayoutParams().width = mSlidePanel.getMeasuredWidth() + extraWidth;
        if (stickerSlideView != null)
            stickerSlideView.requestLayout();
        musicSlideView.getLayoutParams().width = mSlidePanel.getMeasuredWidth() + extraWidth;
        if (musicSlideView != null)
            musicSlideView.requestLayout();
        progressSlideView.getLayoutParams().width = mSlidePanel.getMeasuredWidth() + extraWidth;
        if (progressSlideView != null)
            progressSlideView.requestLayout();
        subtitleSlideView.getLayoutParams().width = mSlidePanel.getMeasuredWidth() + extraWidth;
        if (subtitleSlideView != null)
            subtitleSlideView.requestLayout();
        if (slidePointLayout != null) {
            if (extraWidth <= 0) {
                frameSlideView.getDataController().setSelectedIndex(-1);
                slidePointLayout.setVisibility(View.INVISIBLE);
            } else {
                slidePointLayout.setVisibility(View.VISIBLE);
            }
        }
    }

    boolean isDuplicateEnabled = false;
    boolean isDeleteEnabled = false;

    private View copyButton, deleteButton;
    View redoButton, undoButton;
    private View copyIcon, deleteIcon;
    private TextView copyText, deleteText;
    ImageView undoIcon, redoIcon;
    TextView undoText, redoText;

    public void setActionEnabled(boolean duplicate, boolean delete) {
        isDuplicateEnabled = duplicate;
        isDeleteEnabled = true;
        isActionsLocked = false;
        copyIcon.setBackground(mContext.getResources().getDrawable(!isDuplicateEnabled ? R.drawable.videoedit_action_duplicate_dis : R.drawable.videoedit_action_duplicate));
        copyText.setAlpha(!isDuplicateEnabled ? 0.15f : 1f);
        deleteIcon.setBackground(mContext.getResources().getDrawable(isDuplicateEnabled ? R.drawable.videoedit_action_delete : R.drawable.videoedit_action_delete_dis));
        deleteText.setAlpha(isDuplicateEnabled ? 1f : 0.15f);
    }

    private boolean isDeleteActive = false;

    public void updateActionButtons(boolean duplicateEnabled, boolean deleteEnabled, boolean deleteActive) {
        isDeleteEnabled = deleteEnabled;
        isDeleteActive = deleteActive;
        isDuplicateEnabled = duplicateEnabled;
        isActionsLocked = false;
        copyIcon.setBackground(mContext.getResources().getDrawable(!isDeleteEnabled ? R.drawable.videoedit_action_duplicate_dis : R.drawable.videoedit_action_duplicate));
        copyText.setAlpha(!isDeleteEnabled ? 0.15f : 1f);
        deleteIcon.setBackground(mContext.getResources().getDrawable(isDeleteActive ? R.drawable.videoedit_action_delete : R.drawable.videoedit_action_delete_dis));
        deleteText.setAlpha(isDeleteActive ? 1f : 0.15f);
    }

    /**
     * Locks the actions: copy looks disabled, the delete icon and label keep their enabled look,
     * and redo, undo and split are disabled.
     */
    public void disableEditActions() {
        isActionsLocked = true;
        isDuplicateEnabled = true;
        isDeleteEnabled = true;
        copyIcon.setBackground(mContext.getResources().getDrawable(R.drawable.videoedit_action_duplicate_dis));
        copyText.setAlpha(0.15f);
        deleteIcon.setBackground(mContext.getResources().getDrawable(R.drawable.videoedit_action_delete));
        deleteText.setAlpha(1f);
        redoButton.setEnabled(false);
        undoButton.setEnabled(false);
        splitButton.setEnabled(false);
    }

    /**
     * Starts at -1, which matches no mode constant, so the first setEditMode call always runs its
     * mode-switch branch.
     */
    int currentMode = -1;

    public int getCurrentMode() {
        return currentMode;
    }

    Fragment_Edit editFragment;

    public void setEditFragment(Fragment_Edit fragment) {
        this.editFragment = fragment;
    }

    private boolean isCoverMode;

    /**
     * Applied to the strip right away if it exists, and stored so that onViewCreated applies it to
     * a strip created later.
     */
    public void setCoverMode(boolean bool) {
        if (frameSlideView != null) {
            frameSlideView.setShowTransfer(bool);
        }
        isCoverMode = bool;
    }

    /**
     * Read when the tracks are created and by the music and progress hints; in sticker mode it
     * blocks splitting with a toast.
     */
    public void setImageTextToVideo(boolean isImageTextToVideo) {
        imageTextToVideo = isImageTextToVideo;
    }

    boolean imageTextToVideo;

    private boolean isCoverEdit;
    /**
     * Read by onViewCreated, applyCoverLayout and setEditMode, so it has to be set before the view
     * is created.
     */
    public void setCoverEdit(boolean bool) {
        isCoverEdit = bool;
    }

    /**
     * Returns -1 when there is no strip.
     */
    public int getSelectedClipIndex() {
        if (frameSlideView == null) return -1;
        return frameSlideView.getSelectedClipIdex();
    }

    public StickerObject getSelectedSticker(){
        if (stickerSlideView == null) return null;
        return stickerSlideView.getSelectSticker();
    }

    /**
     * Handles the split button. Clicks less than 500 ms after the last accepted one are dropped.
     * Video mode splits the current clip in the engine, sticker mode splits the selected sticker,
     * audio or picture-in-picture item, and music mode splits the audio under the playhead.
     * Progress mode only logs. The label sent at the end codes the kind: 1 clip, 2 sound, music or
     * progress, 3 text, 4 sticker, 5 pip, 6 recording, and 0 otherwise.
     */
    final void onSplitClick() {
        if (System.currentTimeMillis() - lastSplitTime < 500)
            return;
        lastSplitTime = System.currentTimeMillis();
        String label = "0";
        if (currentMode == MODE_VIDEO) {
            if(!checkOperable(true)){
                return;
            }
            int clipIndex = getCurrentClipIndex();
            long lSplieTime = getSplitTime(clipIndex);
            long curPointTime = getPlayheadTime();
            // canCutClip shows its own toast when the cut is refused.
            if(!canCutClip(clipIndex,lSplieTime)){
                return;
            }
            int nCount = frameSlideView.dataController.getClipInfos().size();
            // The player is sought to the playhead and paused, and the strip remembers the seek
            // time, before the engine splits. SplitClipCallback receives the clip count from
            // before the split and the clip index.
            PlayerLayoutControler.getInstance().needSeek(curPointTime);
            setNeedSeekTime(curPointTime);
            PlayerLayoutControler.getInstance().pause();
            frameSlideView.isClipSelected = true;
            if(moveFrameListener != null)
                moveFrameListener.notifyClipSelected(clipIndex);
            frameSlideView.setFrameStyle(MODE_VIDEO, stickerSlideView.isBusy());
            frameSlideView.dataController.setSelectedIndex(clipIndex);
            EditorController.getInstance().divideClip(clipIndex,lSplieTime, new SplitClipCallback(this, nCount, clipIndex));

            if (!MediaApplication.isStatDisabled())
                EventTracker.onEvent(MediaApplication.getContext(), "qhme_video_edit_cut");
            try
            {
                HashMap<String, String> map = new HashMap<>();
                map.put("action", "clip");
                EventLogger.logEvent(getContext(), "qhme_video_split_click",map);
            }catch (Exception e){
                e.printStackTrace();
            }
            Logger2.e(" QHStatAgent ", "qhme_video_edit_cut");
            AudioEditFlags.guideFlowStarted = true;
            int popCount = PopManager.getInstance().getPopStack().size();
            // When two or more pops are open and the top one is of level sanji, the pop under it
            // becomes fully transparent.
            if (popCount >= 2 && PopManager.getInstance().peek().getLevelType() == BasePop.LevelType.sanji) {
                ((LayoutPop)PopManager.getInstance().getPopStack().get(popCount - 2)).getRootView().setAlpha(0f);
            }
            if (editFragment != null) {
                editFragment.checkClipIndex(clipIndex, lSplieTime);
            }
            label = "1";

        } else if (currentMode == MODE_STICKER) {
            if (imageTextToVideo){
                ToastUtil.showShortToast("AI文字转视频时，不能裁剪文本");
                return;
            }
            HashMap<String, String> map = new HashMap<>();
            StickerObject old = stickerSlideView.getSelectSticker();
            if (old != null) {
                StickerObject newObj;
                // Audio stickers are split by applyAudioBean, which returns the new half through
                // the one-element array. Picture-in-picture stickers use splitPipSticker, and
                // everything else is split as a BaseSticker. A BaseSticker that is neither a
                // subtitle nor a chartlet keeps label 0.
                if (old instanceof BaseAudioBean) {
                    StickerObject[] splitResult = new StickerObject[1];
                    editFragment.applyAudioBean((BaseAudioBean) old, splitResult);
                    newObj = splitResult[0];
                    if(old instanceof RecordBean){
                        label = "6";
                        map.put("action", "record");

                    }else{
                        label = "2";
                        map.put("action", "sound");
                    }
                } else if (old instanceof PIPVideoSticker) {
                    newObj = editFragment.splitPipSticker((PIPVideoSticker)old);
                    label = "5";
                    map.put("action", "pip");
                } else {
                    if (old instanceof SubtitleSticker) {
                        label = "3";
                        map.put("action", "text");
                    } else if (old instanceof ChartletSticker) {
                        label = "4";
                        map.put("action", "sticker");
                    }
                    newObj = editFragment.splitSticker((BaseSticker)old);
                }
                if (editCallback != null) {
                    editCallback.onEffectSplit(old, newObj);
                }
            }
            EventLogger.logEvent(getContext(), "qhme_video_split_click",map);
        } else if (currentMode == MODE_MUSIC) {
            // Music mode splits the audio at the playhead. applyAudioBean gets null because no new
            // half is needed here, and the music track reloads only when the split succeeds.
            StickerObject old = musicSlideView.getSplitePosSticker();
            if (old != null) {
                if(old instanceof BaseAudioBean){
                    Fragment_Edit fragment = editFragment;
                    BaseAudioBean bean = (BaseAudioBean) old;
                    boolean splitSuccess = fragment.applyAudioBean(bean, null);
                    if(splitSuccess){
                        musicSlideView.reloadAudios(null);
                    }
                    HashMap<String, String> map = new HashMap<>();
                    String name = bean.getTitle();
                    try {
                        // The title is URL-encoded as UTF-8 for the analytics map; if encoding
                        // throws, the raw title is sent.
                        name = URLEncoder.encode(name, "UTF-8");
                    } catch (UnsupportedEncodingException e) {
                        e.printStackTrace();
                    }
                    map.put("name", name);
                    map.put("id", bean.webId);

                    if (!MediaApplication.isStatDisabled())
                        EventTracker.onEvent(getContext(), "qhme_video_edit_music_cut",map);
                }
                HashMap<String, String> map2 = new HashMap<>();
                map2.put("action", "music");
                EventLogger.logEvent(getContext(), "qhme_video_split_click",map2);
            }
            // The label is 2 in music mode even when no audio was found under the playhead.
            label = "2";
        } else if (currentMode == MODE_PROGRESS) {
            label = "2";
        }
        // Sent for every click that gets through the debounce and the video-mode checks, including
        // subtitle mode with label 0.
        HashMap<String, String> map = new HashMap<>();
        map.put("label",  label);
        EventTracker.onEvent(getContext(), "qhme_video_edit_split_btn_click", map);
    }

    public void resetStickerSlide() {
        if (stickerSlideView != null)
            stickerSlideView.clearSelection();
    }

    public void sendLockMessage() {
        if (frameSlideView == null) return;
        frameSlideView.sendLockMessage();
    }

    public void clearClipSelection(){
        if(frameSlideView == null)
            return;
        frameSlideView.clearSelection();
    }

    /**
     * Clears the strip, empties the music selection, resets the progress track and clears the
     * subtitle selection. toVideo also switches to video mode when another mode is active.
     */
    public void resetSlides(boolean toVideo) {
        if (frameSlideView != null) {
            frameSlideView.clearFrames();
        }
        if (musicSlideView != null) {
            musicSlideView.reloadAudios(null);
        }
        if (progressSlideView != null) {
            progressSlideView.onReset();
        }
        if (subtitleSlideView != null) {
            subtitleSlideView.onSelectionCleared();
        }
        if(toVideo && currentMode != MODE_VIDEO)
            setEditMode(MODE_VIDEO);
    }


    /**
     * Puts the strip into its trim state.
     */
    public void refreshFrameSlide() {
        if (frameSlideView != null) {
            frameSlideView.startTrim();
        }
    }

    /**
     * Ends the strip's trim state, passing true to finishTrim.
     */
    public void lockFrameSlide() {
        if (frameSlideView != null) {
            frameSlideView.finishTrim(true);
        }
    }

    public void cancelFrameTrim() {
        if (frameSlideView != null) {
            frameSlideView.clearTrimState();
        }
    }

    public void resetProgressSlide()
    {
        if(progressSlideView != null){
            progressSlideView.resetDragState();
        }
    }
    public void checkProgressSlide()
    {
        if(progressSlideView != null){

        }
    }



    /**
     * While editing, the action buttons, strip, time view and slide point area are hidden with
     * INVISIBLE, which keeps their layout space, and the empty view is shown. In
     * image-text-to-video mode the copy button stays GONE.
     */
    public void setEditingMode(boolean editing) {
        deleteButton.setVisibility(editing ? View.INVISIBLE : View.VISIBLE);
        if (editFragment != null && editFragment.isImageTextToVideo()) {
            copyButton.setVisibility(View.GONE);
        } else {
            copyButton.setVisibility(editing ? View.INVISIBLE : View.VISIBLE);
        }
        splitButton.setVisibility(editing ? View.INVISIBLE : View.VISIBLE);
        frameSlideView.setVisibility(editing ? View.INVISIBLE : View.VISIBLE);
        mTimeView.setVisibility(editing ? View.INVISIBLE : View.VISIBLE);
        emptyView.setVisibility(editing ? View.VISIBLE : View.GONE);
        slidePointLayout.setVisibility(editing ? View.INVISIBLE : View.VISIBLE);
    }

    public void setScrollStateListener(SlowScrollView.ScrollStateListener l) {
        scrollStateListener = l;
    }

    /**
     * A delete goes to onEffectTrimChange, and anything else to onEffectDragStart with the given
     * time.
     */
    public void notifyStickerChange(boolean isDelete, StickerObject obj, long time) {
        if (editCallback != null) {
            if (isDelete)
                editCallback.onEffectTrimChange(obj);
            else
                editCallback.onEffectDragStart(obj, time);
        }
    }

    /**
     * When playback starts, the music track leaves editing and the sticker track is told. When
     * playback stops, the change is only forwarded to moveFrameListener; a start is not forwarded.
     */
    @Override
    public void onPlayStateChanged(boolean playing) {
        if (playing) {
            if (musicSlideView != null)
                musicSlideView.setEditing(false);
            if (stickerSlideView != null)
                stickerSlideView.onPlayStart();
        } else {
            if (moveFrameListener != null)
                moveFrameListener.onPlayStateChanged(false);
        }
    }

    /**
     * Forwards the time and then re-checks the split button, so the button follows the playhead on
     * every tick.
     */
    @Override
    public void onPlayProgress(long time) {
        if (moveFrameListener != null)
            moveFrameListener.onPlayProgress(time);
        updateSplitButton(time);
    }

    /**
     * When playing becomes false, only the undo and redo buttons are refreshed. Otherwise the map
     * is rebuilt from the engine's list, with isPlaying true so the music track is not reapplied.
     * Every track selection is then cleared, and sticker mode falls back to video. The player's
     * right time is set to the full duration.
     */
    @Override
    public void onPlayingChanged(boolean playing) {
        if(!playing) {
            postUndoRedoState();
            return;
        }
        mResList = EditorController.getInstance().getClipList();
        clipInfos.clear();
        if (mResList.size() > 0) {
            reloadClips(false,true);
        }

        onEditEnd();
        stickerSlideView.isBusy();
        stickerSlideView.setSelectSticker((StickerObject) null);
        musicSlideView.clearSelection();
        progressSlideView.resetDragState();
        subtitleSlideView.resetDragState();
        stickerSlideView.invalidate();
        musicSlideView.invalidate();
        progressSlideView.invalidate();
        subtitleSlideView.invalidate();

        mTimeView.invalidate();
        if (currentMode == MODE_STICKER) {
            StickerObject sticker = stickerSlideView.getStickerAt(getPlayheadTime());
            Log.d("xxxxxx", "object == null:" + (sticker == null));
            // currentMode is set directly rather than through setEditMode, so the tracks are not
            // reordered here; only the restyle further down follows.
            currentMode = MODE_VIDEO;
            BasePop pop = PopManager.getInstance().peek();
            if (pop != null)
                pop.dismiss();
            editFragment.editBarView.setEnable(true);
        }
        PlayerLayoutControler.getInstance().setRightTime((int)PlayerLayoutControler.getInstance().getDuration());
        if(currentMode != MODE_MUSIC){
            frameSlideView.setFrameStyle(currentMode, stickerSlideView.isBusy());
            musicSlideView.onSlideStateChanged(currentMode == MODE_MUSIC, stickerSlideView.isBusy(), currentMode);
        }
        invalidateAllViews();
    }

    @Override
    public void onPipStickerChanged(PIPVideoSticker obj) {
        onStickerChanged(obj);
    }

    /**
     * Sends a changed sticker to the tracks that show it. Every object except progress and Xunfei
     * subtitle stickers, null included, is posted as a StickerSelectTask that runs after the
     * current main-thread message. Audio of type 0 reloads the music track, and null reloads it
     * with nothing selected.
     */
    public void onStickerChanged(StickerObject obj) {
        if (stickerSlideView != null&&!(obj instanceof ProgressSticker)&&!(obj instanceof XunfeiSubtitleSticker)){
            mHandler.postDelayed(new StickerSelectTask(this, obj),0);
        }
        if (musicSlideView != null) {
            if(obj != null && obj instanceof BaseAudioBean && ((BaseAudioBean) obj).getType() == 0){
                musicSlideView.reloadAudios((BaseAudioBean) obj);
            }else if(obj == null){
                musicSlideView.reloadAudios(null);
            }
        }
        if(obj instanceof XunfeiSubtitleSticker){
            subtitleSlideView.refreshSubtitle((XunfeiSubtitleSticker)obj);
        }else{
            refreshSubtitleAndProgress(obj);
        }
    }

    /**
     * Ignores null and objects of other types: progress stickers go to the progress track and
     * Xunfei subtitles to the subtitle track.
     */
    public void refreshSubtitleAndProgress(StickerObject obj){
        if (progressSlideView != null  && obj!=null && obj instanceof ProgressSticker){
            progressSlideView.onStickerChanged((ProgressSticker) obj);
        }
        if (subtitleSlideView != null  && obj!=null && obj instanceof XunfeiSubtitleSticker){
            subtitleSlideView.refreshSubtitle((XunfeiSubtitleSticker) obj);
        }
    }

    /**
     * Screen height minus screen width, 53 dp and the status bar. Example: a 2340x1080 screen at
     * density 3 with a 72 px status bar gives 2340 - 1080 - 159 - 72 = 1029 px.
     */
    public static int getPanelHeight(Context context) {
        return ScreenUtils.getScreenHeight() - ScreenUtils.getScreenWidth() - DensityUtil.dip2px(context, 53) - ScreenUtil.getStatusBarHeight(context);
    }

    @Override
    public void notifyClipSelected(int index) {
        if (moveFrameListener != null) {
            moveFrameListener.notifyClipSelected(index);
        }
    }

    /**
     * Swaps the entry at trackId with the one after it, fixing both cropY values. The moved clip
     * stays selected at trackId + 1, and the strip animates the shift to the right. trackId + 1
     * has to exist.
     */
    @Override
    public void onTrackRemoved(int trackId) {
        clipInfos.get(trackId).cropY++;
        clipInfos.get(trackId + 1).cropY--;
        ClipInfo clipInfo = clipInfos.get(trackId + 1);
        clipInfos.put(trackId + 1, clipInfos.get(trackId));
        clipInfos.put(trackId, clipInfo);
        frameSlideView.refreshClips(clipInfos);
        notifyClipSelected(trackId + 1);
        frameSlideView.getDataController().setSelectedIndex(trackId + 1);
        frameSlideView.invalidate();
        frameSlideView.animateShiftRight(trackId, 300);
    }

    /**
     * Swaps the entry at trackId with the one before it. The moved clip stays selected at trackId
     * - 1, and the shift animates to the left. trackId must be at least 1.
     */
    @Override
    public void onTrackMoved(int trackId) {
        ClipInfo clipInfo = clipInfos.get(trackId - 1);
        clipInfos.get(trackId).cropY--;
        clipInfo.cropY++;
        clipInfos.put(trackId - 1, clipInfos.get(trackId));
        clipInfos.put(trackId, clipInfo);
        frameSlideView.refreshClips(clipInfos);
        notifyClipSelected(trackId - 1);
        frameSlideView.getDataController().setSelectedIndex(trackId - 1);
        frameSlideView.invalidate();
        frameSlideView.animateShiftLeft(trackId, 300);
    }

    /**
     * Copies the clip at trackId into the next slot through duplicateClip, which also updates
     * transitions and reports onClipCopy.
     */
    @Override
    public void onTrackSelected(int trackId) {
        duplicateClip(trackId, false);
    }

    /**
     * Rebuilds the one entry at index with the same field mapping as reloadClips, including the
     * cache folder and the thumbnail size. The thumbnail path still comes from mResList at index,
     * so mResList must hold at least index + 1 entries.
     */
    public void refreshClipInfo(int index, MediaData newData) {
        ClipInfo clipInfo = new ClipInfo();
        MediaData mediaData = newData;
        if(mediaData.type == 1){
            clipInfo.isFlipped = true;
        }else{
            clipInfo.isFlipped = false;
        }
        clipInfo.cropY = index;
        clipInfo.videoHeight = mediaData.frame_height;
        clipInfo.videoWidth = mediaData.frame_width;
        clipInfo.cropX = clipInfo.videoHeight;
        clipInfo.rotation = clipInfo.videoWidth;
        clipInfo.thumbPath = mResList.get(index).path;
        clipInfo.frameTime = mediaData.beginTime;
        clipInfo.coverTime = mediaData.endTime;
        clipInfo.durationMs = mediaData.beginTimeOld;
        if(!MediaScanner.isImageFile(mediaData.path)){
            if (mediaData.endTimeOld == 0) {
                clipInfo.sourceStart = mediaData.endTime;

            } else {
                clipInfo.sourceStart = mediaData.endTimeOld;
            }
        }else{
            clipInfo.sourceStart = 10000000;
        }
        clipInfo.sourceEnd = clipInfo.frameTime;
        clipInfo.timelinePosition = clipInfo.coverTime;
        clipInfo.coverPath = mediaData.path;
        clipInfo.mlstEffect = mediaData.mlstEffect;
        clipInfo.dbSpeed = mediaData.dbSpeed;
        if (!TextUtils.isEmpty(mCachePath)) {
            clipInfo.videoPath = mCachePath + "/" + Md5Util.md5LowerCase(mResList.get(index).path + System.currentTimeMillis());
            File movie = new File(clipInfo.videoPath);
            if (!movie.exists()) {
                movie.mkdir();
            } else {
                clipInfo.videoPath = mCachePath + "/" + Md5Util.md5LowerCase(mResList.get(index).path + System.currentTimeMillis() + System.currentTimeMillis());
                FileClearThread thread = new FileClearThread(this);
                thread.setFolder(movie).start();
            }
        }
        int minWidth = 175;
        int minHeight = 250;
        if (clipInfo.videoHeight != 0) {
            minWidth = clipInfo.videoWidth * minHeight / clipInfo.videoHeight;
        } else {
            minHeight = 175;
        }
        clipInfo.videoWidth = minWidth;
        clipInfo.videoHeight = minHeight;
        ImageLoader.loadBitmapCallback(MediaApplication.getContext(), clipInfo.thumbPath, new ThumbLoadCallback(this, clipInfo, mediaData));
        clipInfos.put(index, clipInfo);
        onClipInfoChanged(index, clipInfo);
        if  (frameSlideView != null) {
            frameSlideView.notifyFragmentScroll();
            frameSlideView.invalidate();
        }

    }

    /**
     * Swaps only the map values; cropY is left as it was, and onClipMoved renumbers it afterwards.
     */
    public void swapClipInfos(int from, int to) {
        ClipInfo fromClipInfo = clipInfos.get(from);
        ClipInfo toClipInfo = clipInfos.get(to);
        clipInfos.put(from, toClipInfo);
        clipInfos.put(to, fromClipInfo);
    }

    /**
     * Moves one entry from `from` to `to` by swapping neighbours, then renumbers every cropY to
     * its key. Example: from 0 to 3 on A B C D gives B A C D, then B C A D, then B C D A.
     */
    public void onClipMoved(List<Integer> fromList, List<Integer> toList, int from, int to) {
        if (from < to) {
            for (; from < to; from++) {
                swapClipInfos(from, from + 1);
            }
        } else {
            for (; from > to; from--) {
                swapClipInfos(from, from - 1);
            }
        }
        for (int i = 0; i < clipInfos.size(); i++) {
            clipInfos.get(i).cropY = i;
        }
        if (frameSlideView != null) {
            frameSlideView.refreshClips(clipInfos);
        }
        if (editCallback != null) {
            editCallback.onClipReorder();
        }
    }

    /**
     * In progress mode the hint reads "edit progress bar", the icon goes INVISIBLE, and the
     * sticker track shows only for image-text-to-video. In any other mode the hints are hidden and
     * the sticker track is shown.
     */
    public void updateMusicHint() {
        if (currentMode == MODE_PROGRESS) {
            stickerSlideView.setVisibility(imageTextToVideo ? View.VISIBLE : View.GONE);
            if (musicHintText != null) {
                musicHintText.setText("编辑进度条");
            }
            if (musicHintIcon != null) {
                musicHintIcon.setVisibility(View.INVISIBLE);
            }
            musicHintText.setVisibility(View.VISIBLE);
        } else {
            musicHintText.setVisibility(View.GONE);
            stickerSlideView.setVisibility(View.VISIBLE);
            musicHintIcon.setVisibility(View.GONE);
            musicHintText.setVisibility(View.GONE);
        }
    }

    /**
     * Measures with UNSPECIFIED on both axes and returns {width, height}, the view's natural size.
     * As a side effect, the view's measured size is replaced.
     */
    public int[] measureView(View view) {
        int width;
        int height;

        int w = View.MeasureSpec.makeMeasureSpec(0,
                View.MeasureSpec.UNSPECIFIED);
        int h = View.MeasureSpec.makeMeasureSpec(0,
                View.MeasureSpec.UNSPECIFIED);
        view.measure(w, h);
        width = view.getMeasuredWidth();//获取宽度
        height = view.getMeasuredHeight();//获取高度
        int size[] = new int [2];
        size[0] = width;
        size[1] = height;
        return size;
    }
    /**
     * The strip's snap time for the clip. The split checks compare it with that clip's frameTime
     * and coverTime.
     */
    public long getSplitTime(int clipIndex){
        return frameSlideView.computeSnapTime(clipIndex);
    }
    /**
     * Allows a cut only when the playhead is more than 40 ms before the end of the video, the
     * split time is at least 40, coverTime minus the split time is at least 40, and the trimmed
     * length is at least 80. Example: frameTime 0, coverTime 1000, split 500, a playhead at 500 of
     * 3000 passes every test. A clipIndex at or past the map size fails. Any failure shows the
     * too-short toast.
     */
    public boolean canCutClip(int clipIndex,long lSplieTime){
        boolean bool = false;
        if(clipIndex < clipInfos.size()){
            bool = true;
            long lVideoTime = frameSlideView.getDataController().getClipDuration();
            long curPointTime = frameSlideView.getDataController().getPlayheadTime();

            if(curPointTime >= lVideoTime - 40 || lSplieTime < 40)
                bool = false;

            long lTempRangeA = clipInfos.get(clipIndex).coverTime - lSplieTime;
            if(lTempRangeA < 40)
                bool = false;

            lTempRangeA = (clipInfos.get(clipIndex).coverTime) - (clipInfos.get(clipIndex).frameTime);
            if(lTempRangeA < 80)
                bool = false;

        }
        if(!bool)
            ToastUtil.showShortToast(ResourceUtil.getStringResource(R.string.again_select_cut_time_too_short));
        return bool;
    }
    @Override
    public void onTrimChanged(int clipID, long frameTime, long coverTime) {
        // Only sets isDeleteActive on that entry.
        clipInfos.get(clipID).isDeleteActive = true;
    }

    /**
     * Crops the clip in the engine and rechecks its transition. The player's right edge is reset
     * to the new duration, and the trim is reported with that clip's entry.
     */
    public void cropClip2(int clipIndex, long lStart, long lEnd) {
        EditorController.getInstance().cropClip(clipIndex,lStart,lEnd);
        EditorController.getInstance().checkTransition(clipIndex);
        PlayerLayoutControler instance = PlayerLayoutControler.getInstance();
        if (instance != null) {
            instance.setRightTime((int)instance.getDuration());
        }
        if(editCallback!=null){
            ClipInfo clipInfo = clipInfos.get(Integer.valueOf(clipIndex));
            editCallback.onClipTrimChange(clipInfo);
        }
    }

    /**
     * Maps the playhead to a time in the current clip's source file: playhead - clip start on the
     * timeline + beginTime. Example: a clip starting at 4000 with beginTime 1000 and a playhead at
     * 5500 gives 2500. Returns null when the index is outside the map.
     */
    public ClipTimeData getClipTimeData() {
        int index = getCurrentClipIndex();
        if (index < 0 || index >= getClipInfos().size()) return null;
        MediaData data = EditorController.getInstance().getClipList().get(index);
        long playerTime = getPlayheadTime() - getSelectedClipStart() + data.beginTime;
        ClipTimeData timeData = new ClipTimeData();
        timeData.strFilePath = data.path;
        timeData.lTimeDiff = playerTime;
        return timeData;
    }

    public Bitmap getCurrentFrameBitmap() {
        if (frameSlideView != null) {
            FrameIndex frame = frameSlideView.getDataController().findItemContainingPlayhead();
            if (frame != null) {
                int clipIndex = frameSlideView.getDataController().getPlayheadClipIndex();
                // The clip's ClipInfo is passed when the map has that index; otherwise the strip
                // gets null.
                if (clipInfos.containsKey(clipIndex)) {
                    return frameSlideView.getClipBitmap(frame, clipInfos.get(Integer.valueOf(clipIndex)), false);
                }
                return frameSlideView.getClipBitmap(frame, null, false);
            }
        }
        return null;
    }

    boolean isPendingRefresh;

    @Override
    public void onAudioBeanUpdated(BaseAudioBean bean) {

    }

    /**
     * A selected clip wins; with no selection, the clip under the playhead is used. Returns -1
     * when the strip or its data controller is missing.
     */
    public int getCurrentClipIndex() {
        if (frameSlideView == null || frameSlideView.getDataController() == null) return -1;
        if(frameSlideView.getDataController().getSelectedIndex() != -1){
            return frameSlideView.getDataController().getSelectedIndex();
        }
        return  frameSlideView.getDataController().getPlayheadClipIndex();
    }

    /**
     * Both edit hooks push the current map and the engine's transitions to the strip.
     */
    @Override
    public void onEditStart() {
        List<QhTransitionClip> qhTransition = EditorController.getInstance().getTransition();
        frameSlideView.updateClips(clipInfos, qhTransition);
    }

    @Override
    public void onEditEnd() {
        List<QhTransitionClip> qhTransition = EditorController.getInstance().getTransition();
        if(frameSlideView != null)
            frameSlideView.updateClips(clipInfos, qhTransition);
    }

    /**
     * True while the strip is animating.
     */
    public boolean hasPendingData() {
        return frameSlideView.isAnimating();
    }

    @Override
    public void onSlideStopped() {
        if (moveFrameListener != null) {
            moveFrameListener.onSlideStopped();
        }
    }

    /**
     * Rebuilds the map as a first load, so the strip takes the clips through setClipsWithZoom.
     */
    public void reloadFromClips() {
        mResList = EditorController.getInstance().getClipList();
        clipInfos.clear();
        if (mResList.size() > 0) {
            reloadClips(true,false);
        }
    }

    /**
     * Start of the selected clip on the timeline, or -1 without a strip.
     */
    public long getSelectedClipStart() {
        if (frameSlideView == null || frameSlideView.getDataController() == null) return -1;
        return frameSlideView.getDataController().getClipStartTime(frameSlideView.getDataController().getSelectedIndex());
    }

    /**
     * All three setters seek the preview the same way, passing -1 as the second argument.
     */
    public void setEditTime(long time,boolean isExact) {
        editFragment.onPreviewSeek(time, -1, isExact);
    }

    public void setEditStartTime(long time, boolean isExact) {
        editFragment.onPreviewSeek(time, -1, isExact);
    }

    public void setEditEndTime(long time, boolean isExact) {
        editFragment.onPreviewSeek(time, -1, isExact);
    }

    /** Rebuilds the strip from the engine's clip list, e.g. after a speed change, and redraws every track. */
    public void refreshTimeline() {
        // Returns before mResList or the map are touched when there is no strip.
        if (frameSlideView == null) return;
        mResList = EditorController.getInstance().getClipList();
        clipInfos.clear();
        if (mResList.size() > 0) {
            reloadClips(false, false);
        }
        invalidateAllViews();
    }

    /** Reloads the clips and the sticker track (its stickers, sounds and recordings). */
    public void freshTimeline(int reason) {
        refreshTimeline();
        refreshStickers();
    }

    public void refresh() {
        invalidateAllViews();
    }

    public void refreshUi() {
        invalidateAllViews();
    }

    public NewFrameSlideView getTrack() {
        return frameSlideView;
    }

    public long getCursorTime() {
        return getPlayheadTime();
    }

    public boolean checkEditable(boolean isToast) {
        return checkOperable(isToast);
    }

    public void seek(long time, int duration) {
        scrollToTimeAnimated(time, duration);
    }

    public Bitmap getCurrentFrame() {
        return getCurrentFrameBitmap();
    }

    /** Start of the clip on the timeline, in ms. */
    public long getClipBeginTime(int index) {
        if (frameSlideView == null) return 0;
        return frameSlideView.getDataController().getClipStartTime(index);
    }

    public void setSelectSticker(StickerObject sticker) {
        selectSticker(sticker);
    }

    // Names Fragment_Edit calls these members by.
    public long getCurrentTime() {
        return getPlayheadTime();
    }

    public Bitmap getFrameBitmap() {
        return getCurrentFrameBitmap();
    }

    public long getTotalDuration() {
        return getVideoDuration();
    }

    public void invalidateSlideViews() {
        invalidateSlides();
    }

    /**
     * True while the music, sticker or progress track reports busy.
     */
    public boolean isBusy() {
        return isAnySlideBusy();
    }

    public void seekTo(long time) {
        scrollToTime(time);
    }

    public int getSplitIndex() {
        return getCurrentClipIndex();
    }

    public void addMedia(List<MediaBean> list, MediaStyle style, int insertPosition) {
        addMediaBeans(list, style, insertPosition);
    }

    public void setEditActionsEnabled(boolean duplicate, boolean delete) {
        setActionEnabled(duplicate, delete);
    }

    public void setSelection(int clipIdx, int stickerIdx) {
        setSelectedIndexes(clipIdx, stickerIdx);
    }

    public void setSelectRange(int clipIdx, int stickerIdx) {
        setSelectedIndexes(clipIdx, stickerIdx);
    }

    public NewMusicBgSlideView getMusicTrack() {
        return musicSlideView;
    }

    public void updateStickerTrack(StickerObject sticker) {
        onStickerChanged(sticker);
    }

    /** Shows a newly added sticker on its track. */
    public void addSticker(StickerObject sticker) {
        onStickerChanged(sticker);
    }

    /** Selects the sticker on the sticker track; null drops the selection. */
    public void selectSticker(StickerObject sticker) {
        if (stickerSlideView != null) {
            stickerSlideView.setSelectSticker(sticker);
        }
    }

    public void updateProgressSticker(ProgressSticker sticker) {
        if (progressSlideView != null) {
            progressSlideView.onStickerChanged(sticker);
        }
    }

    /** Reloads the sticker track from the sticker and material controllers. */
    public void refreshStickers() {
        if (stickerSlideView != null) {
            stickerSlideView.applyChanges(true);
        }
        invalidateAllViews();
    }

    public void refreshStickerTracks() {
        refreshStickers();
    }

    public long getVideoDuration() {
        if (frameSlideView == null) return 0;
        return frameSlideView.getDataController().getClipDuration();
    }

    /**
     * Has no null check, so it needs the strip created in onViewCreated.
     */
    public long getPlayheadTime() {
        return frameSlideView.getDataController().getPlayheadTime();
    }

    public void refreshSplitButton() {
        updateSplitButton(frameSlideView.getDataController().getPlayheadTime());
    }

    /**
     * Only currentMode is read: in music mode the hints show and the sticker track shows only for
     * image-text-to-video; in every other mode the hints are hidden and the sticker track is
     * shown.
     */
    @Override
    public void onSubtitleSlideShown(boolean b) {
        if(currentMode == MODE_MUSIC){
            stickerSlideView.setVisibility(imageTextToVideo ? View.VISIBLE : View.GONE);
            musicHintIcon.setVisibility(View.VISIBLE);
            musicHintText.setVisibility(View.VISIBLE);
        }else{
            stickerSlideView.setVisibility(View.VISIBLE);
            musicHintText.setVisibility(View.GONE);
            musicHintIcon.setVisibility(View.GONE);
        }
    }

    /**
     * In music mode the hint depends on the state. Image-text-to-video hides both hints. A
     * selected music item shows the music edit text with the icon INVISIBLE. No selection shows
     * the "select start" text with the icon visible. Outside music mode the hints hide and the
     * sticker track returns. In both cases the strip is told whether music is on top.
     */
    @Override
    public void onMusicSlideShown(boolean hasMusicSelected) {
        if (currentMode == MODE_MUSIC) {
            stickerSlideView.setVisibility(!imageTextToVideo ? View.GONE : View.VISIBLE);
            if (imageTextToVideo) {
                if (musicHintText != null) {
                    musicHintText.setVisibility(View.GONE);
                }
                if (musicHintIcon != null) {
                    musicHintIcon.setVisibility(View.GONE);
                }
            } else if (hasMusicSelected) {
                if (musicHintText != null) {
                    musicHintText.setText(ResourceUtil.getStringResource(R.string.music_edit));
                }
                if (musicHintIcon != null) {
                    musicHintIcon.setVisibility(View.INVISIBLE);
                }
            } else {
                if (musicHintText != null) {
                    musicHintText.setText(ResourceUtil.getStringResource(R.string.music_slide_select_start));
                }
                if (musicHintIcon != null) {
                    musicHintIcon.setVisibility(View.VISIBLE);
                }
            }
            frameSlideView.setTopSelectMusic(true);
        } else {
            musicHintText.setVisibility(View.GONE);
            stickerSlideView.setVisibility(View.VISIBLE);
            musicHintIcon.setVisibility(View.GONE);
            frameSlideView.setTopSelectMusic(false);
        }
    }

    /**
     * Splits the clip at clipID, offset4FrameTime into its trimmed range. The clip must have at
     * least one segment, and offsets under 10 are ignored. The entry is copied into clipID + 1
     * first; the first half then ends at the split and the second half starts there. Example:
     * frameTime 1000, coverTime 5000 and offset 1500 give halves of [1000, 2500] and [2500, 5000].
     */
    @Override
    public void onPositionChanged(int clipID, long offset4FrameTime) {
        if(frameSlideView.getDataController().getSegmentCountSafe(clipID) < 1 || offset4FrameTime < 10){
            return;
        }
        isTransitioning = true;
        duplicateClip(clipID,true);
        isTransitioning = false;
        clipInfos.get(clipID).coverTime = clipInfos.get(clipID).frameTime + offset4FrameTime;
        if(!clipInfos.get(clipID).isFlipped){
            clipInfos.get(clipID).sourceStart = clipInfos.get(clipID).coverTime;
        }
        clipInfos.get(clipID).timelinePosition = (clipInfos.get(clipID).coverTime);

        // This evaluates to frameTime + offset4FrameTime, the point where the first half now ends.
        clipInfos.get(clipID+1).frameTime = clipInfos.get(clipID+1).coverTime - (clipInfos.get(clipID+1).coverTime - clipInfos.get(clipID+1).frameTime - offset4FrameTime);
        clipInfos.get(clipID+1).durationMs = clipInfos.get(clipID+1).frameTime;
        clipInfos.get(clipID+1).sourceEnd = clipInfos.get(clipID+1).frameTime;
        clipInfos.get(clipID+1).isDeleteActive = true;
        EditorController.getInstance().updateTransitionID(clipID,true);


        EditorController.getInstance().checkTransition(clipID+1);
        // The engine first splits the effects between the two clips, and the second half's effect
        // list is then read back from it.
        EditorController.getInstance().updateEffectBySplit(clipID,clipID+1);
        clipInfos.get(clipID+1).mlstEffect = EditorController.getInstance().getEffect(clipID+1);

        frameSlideView.refreshClips(clipInfos);
        frameSlideView.invalidate();
        // The second half fades in over 30 ms; the scroll sync and select animation were held back
        // during duplicateClip.
        frameSlideView.animateFadeIn(clipID+1, 30);

        if (editCallback != null) {
            editCallback.onClipSplit(clipInfos.get(Integer.valueOf(clipID)), clipInfos.get(Integer.valueOf(clipID+1)));
        }
    }


    /**
     * Appends each bean as a clip. A bean's own MediaData is reused when present; otherwise one is
     * filled as an image (type 0 or 2) or as a video (type 1). Entries without a path are skipped.
     * After the loop the clip list is written to file, the engine is notified, and the map is
     * reloaded. Transitions are reloaded when any non-tail bean was added while transitions exist.
     */
    public void addMediaBeans(List<MediaBean> list, MediaStyle style, int insertPosition) {
        CourseLogger.info("dev02", "Fragment_FrameSlide--AddResList--01-->");
        boolean bEmpty=false;
        if (clipInfos.size() == 0) {
            frameSlideView.clearFrames();
            bEmpty = true;
        }
        boolean isGlobalLayerAdjust =  editor_context.getInstance().isGlobalLayerAdjust();
        boolean needReload = false;
        for (int i = 0; i < list.size(); i++) {
            MediaBean bean = list.get(i);
            MediaData mediaData = new MediaData();
            if (bean.mediaData != null) {
                mediaData = bean.mediaData;
                // index is the bean's position in this list, not its position on the timeline.
                mediaData.index = i;
            } else {
                mediaData.index = i;
                if((bean.type == 0)||(bean.type == 2)) {
                    Fragment_Sort.fillImageData(mediaData, bean);
                }else if(bean.type == 1) {
                    Fragment_Sort.fillVideoData(mediaData, bean);
                }
            }

            if(isMuted)
                mediaData.volume  = 0;

            if(!isGlobalLayerAdjust){
                mediaData.mLayerAdjust.bCurLayerAdjust = true;
            }else {
                mediaData.mLayerAdjust.bCurLayerAdjust = false;
            }

            // Only a single bean with style tail gets the centered, scaled tail setup; any other
            // call counts toward a transition reload.
            if ( style == null || style != MediaStyle.tail ||  list.size() != 1) {
                CourseLogger.info("dev02", "190918t-Fragment_FrameSlide-AddResList->");
                if(editor_context.getInstance().hasTransition()) {
                    needReload = true;
                }
            } else {
                CourseLogger.info("dev02", "190918t-Fragment_FrameSlide-AddResList-Tail->");
                mediaData.mediaStyle = style;
                mediaData.centreY_Per = 0.5f;
                mediaData.centreX_Per = 0.5f;
                float unCutDefScale = 0;
                // Scale is the preview aspect ratio, or its inverse when the ratio is at most 1,
                // plus 0.2, and 2.2 when the aspect is not positive. Example: an aspect of 0.5625
                // gives 1 / 0.5625 + 0.2 = 1.978.
                if (Fragment_SimpleEdit.previewAspect > 1) {
                    unCutDefScale = Fragment_SimpleEdit.previewAspect + 0.2f;
                } else if (Fragment_SimpleEdit.previewAspect > 0) {
                    unCutDefScale = 1 / Fragment_SimpleEdit.previewAspect + 0.2f;
                } else {
                    unCutDefScale = 2.2f;
                }

                if (unCutDefScale < 1)
                    unCutDefScale = 2.2f;
                mediaData.scale_w = mediaData.scale_h = unCutDefScale;
                mediaData.scale_type = QhDisplayMode.Clip;
            }

            if(TextUtils.isEmpty(mediaData.path)){
                continue;
            }

            // With transitions, the clip goes through editor_context at index size - 1 of the
            // current list; without them it is appended straight to EditorController's list.
            if(editor_context.getInstance().hasTransition() ){
                List<MediaData> mediaDataList = EditorController.getInstance().getClipList();
                editor_context.getInstance().insertClip(mediaData, mediaDataList.size()-1,true);
            }else{
                EditorController.getInstance().getClipList().add(mediaData);
            }

        }
        VideoSettingController.getInstance().listToFile();
        EditorController.getInstance().notifyClipChanged();
        if(bEmpty) {
            frameSlideView.resetScrollIfNeeded();
        }
        reloadClips(false,false);
        if(needReload){
            editor_context.getInstance().reloadTransitions();
        }
    }


    /**
     * Inserts each bean at insertPosition + i through editor_context. Before that, when the
     * position lies strictly inside the list (from 1 to size - 1), the transition on the clip
     * currently there is removed, except for a single tail bean. Example: with five clips and
     * position 2, clip 2's transition is removed. Single tail or interlude beans are styled and
     * get a special transition.
     */
    public void insertMediaBeans(List<MediaBean> list, MediaStyle style,int insertPosition) {
        CourseLogger.info("dev02", "Fragment_FrameSlide--AddResList--01-->");
        boolean bEmpty;
        if (clipInfos.size() == 0) {
            frameSlideView.clearFrames();
            bEmpty = true;
        } else {
            bEmpty = false;
        }

        if(insertPosition > 0 && (insertPosition <= editor_context.getInstance().getClipList().size()-1)){

            boolean bCheck = false;
            if (style!= null && ((style == MediaStyle.interlude)&&(list.size() == 1))) {
                bCheck = true;
            }else if (style == null||(style != MediaStyle.tail)|| list.size() != 1){
                bCheck = true;
            }

            if(bCheck){
                try {
                    MediaData srcClipData = editor_context.getInstance().getClipList().get(insertPosition);
                    // Removal errors are caught and logged, so the insert goes ahead anyway.
                    editor_context.getInstance().removeTransition(srcClipData);
                }catch (Exception e){
                    e.printStackTrace();
                    CourseLogger.info("dev02", "191203s-Fragment_FrameSlide-transition-ExceptionB->"+e.getMessage());
                }
            }
        }

        boolean isGlobalLayerAdjust =  editor_context.getInstance().isGlobalLayerAdjust();

        boolean needReload = false;
        for (int i = 0; i < list.size(); i++) {
            MediaBean bean = list.get(i);
            MediaData mediaData = new MediaData();
            // Fit is the display mode only when the MediaData is built here; a bean's own
            // MediaData replaces the object and keeps its own mode.
            mediaData.scale_type = QhDisplayMode.Fit;
            if (bean.mediaData != null) {
                mediaData = bean.mediaData;
                mediaData.index = i;
            } else {
                mediaData.index = i;
                if((bean.type == 0)||(bean.type == 2)) {
                    Fragment_Sort.fillImageData(mediaData, bean);
                }else if(bean.type == 1) {
                    Fragment_Sort.fillVideoData(mediaData, bean);
                }
            }
            QhMediaInfo mediaInfo = new QhMediaInfo(list.get(i).path);
            // With a rotation of 90 or 270, width and height are swapped. Example: a 1920x1080
            // file rotated 90 gets video_width 1080 and video_height 1920.
            if(mediaInfo.getDirect() == 90 || mediaInfo.getDirect() == 270){
                mediaData.video_width = mediaInfo.getHeight();
                mediaData.video_height = mediaInfo.getWidth();
            }else{
                mediaData.video_width = mediaInfo.getWidth();
                mediaData.video_height = mediaInfo.getHeight();
            }
            if(isMuted)
                mediaData.volume  = 0;

            if(!isGlobalLayerAdjust){
                mediaData.mLayerAdjust.bCurLayerAdjust = true;
            }else {
                mediaData.mLayerAdjust.bCurLayerAdjust = false;
            }

            boolean needCreateTransSpecial;
            if (style != null && style == MediaStyle.tail && list.size() == 1) {
                CourseLogger.info("dev02", "190918t-Fragment_FrameSlide-AddResList-Tail->");
                applyMediaStyle(mediaData, style);
                needCreateTransSpecial = true;
            } else {
                CourseLogger.info("dev02", "190918t-Fragment_FrameSlide-AddResList->");
                if (style != null && style == MediaStyle.interlude && list.size() == 1) {
                    applyMediaStyle(mediaData, style);
                    needCreateTransSpecial = true;
                } else {
                    needCreateTransSpecial = false;
                }

                if(editor_context.getInstance().hasTransition()) {
                    needReload = true;
                }
            }

            if(TextUtils.isEmpty(mediaData.path)){
                continue;
            }

            if(editor_context.getInstance().hasTransition()) {
                editor_context.getInstance().insertClip(mediaData, insertPosition+i,true);
            } else {
                editor_context.getInstance().insertClip(mediaData, insertPosition+i,true);
            }
            // The special transition is created only after the clip has been inserted, so the
            // transition has a clip in the list to attach to.
            if(needCreateTransSpecial){
                editor_context.getInstance().createSpecialTransition(mediaData);
            }
        }

        VideoSettingController.getInstance().listToFile();
        EditorController.getInstance().notifyClipChanged();
        if(bEmpty) {
            frameSlideView.resetScrollIfNeeded();
        }
        // The engine timeline is refreshed before reloadClips rebuilds the map from the updated
        // list.
        editor_context.getInstance().refreshTimeline(false, true);
        reloadClips(false,false);
        if(needReload){
            editor_context.getInstance().reloadTransitions();
        }
    }

    /**
     * Centers the media and sets scale to the preview's longer-side ratio plus 0.2, or 2.2 when
     * the aspect is not positive, using Clip display mode. Example: an aspect of 0.75 gives 1 /
     * 0.75 + 0.2 = 1.533.
     */
    private void applyMediaStyle(MediaData mData,MediaStyle mediaStyle){
        mData.mediaStyle = mediaStyle;
        mData.centreY_Per = 0.5f;
        mData.centreX_Per = 0.5f;
        float unCutDefScale = 0;
        if (Fragment_SimpleEdit.previewAspect > 1) {
            unCutDefScale = Fragment_SimpleEdit.previewAspect;
        } else if (Fragment_SimpleEdit.previewAspect > 0) {
            unCutDefScale = 1 / Fragment_SimpleEdit.previewAspect;
        } else {
            unCutDefScale = 2.0f;
        }

        if (unCutDefScale < 1)
            unCutDefScale = 4.0f;
        mData.scale_w = mData.scale_h = unCutDefScale + 0.2f;
        mData.scale_type = QhDisplayMode.Clip;
    }




    @Override
    public void onSlideScrollChanged(int l, int t, int op) {
        // The top bar is disabled for as long as the strip is animating.
        boolean plays = hasPendingData();
        if(editFragment!=null)
            editFragment.setTopBarEnabled(!plays);
    }

    /**
     * True when Fragment_Edit's static flag is false.
     */
    public boolean isEditBusy() {
        return !Fragment_Edit.sFlagEnabled;
    }

    @Override
    public void onDestroy() {
        // The static flag is set and the engine listener and WaveLevel are stopped before the base
        // class tears down.
        isDestroyed = true;
        EditorController.getInstance().RemoveEditListener(this);
        WaveLevel.getInstance().stop();
        super.onDestroy();
    }

    private ImageView musicHintIcon;
    LottieAnimationView lottieV;

    /**
     * Opens CoverEditNewFragment through FragmentNavigator, linked to the edit fragment, and
     * pauses the player; without an edit fragment it does nothing.
     */
    public void openCoverEdit() {
        if (editFragment != null) {
            CoverEditNewFragment fragment = CoverEditNewFragment.newInstance();
            fragment.setFragment_Edit(editFragment);
            FragmentNavigator.show(fragment, 0, 0, 0, 0);
            PlayerLayoutControler.getInstance().pause();
        }
    }

    /**
     * Inflates the layout, binds every button to a listener class that holds this fragment, and
     * fits the four action labels with TextAutoSizer at 38. mContext falls back to the application
     * context. The cache path is computed only once, because mCachePath is static. A plain file
     * sitting where the folder should go is deleted before the folder is made, and failures are
     * caught.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        isCreatingView = false;
        View fragmentView = inflater.inflate(R.layout.fragment_frameslide, container, false);

        View slidePanelView = fragmentView.findViewById(R.id.slidepanel);
        if (slidePanelView != null) {
            measureView(slidePanelView);
        }
        splitButton = fragmentView.findViewById(R.id.split);
        if (splitButton != null) {
            splitButton.setOnClickListener(new SplitClickListener(this));
        }
        // splitButton is used without a null check, so the layout must contain the split view.
        lottieV = (LottieAnimationView) splitButton.findViewById(R.id.split_icon);
        initLottie();
        lottieV.pauseAnimation();

        addMusicView = fragmentView.findViewById(R.id.add_music);
        addMusicView.setOnClickListener(new AddMusicClickListener(this));
        maskView = fragmentView.findViewById(R.id.mask_disable);

        undoIcon = (ImageView) fragmentView.findViewById(R.id.icon_undo);
        redoIcon = (ImageView) fragmentView.findViewById(R.id.icon_redo);

        undoText = (TextView) fragmentView.findViewById(R.id.text_undo);
        redoText = (TextView) fragmentView.findViewById(R.id.text_redo);
        copyText = (TextView) fragmentView.findViewById(R.id.text_copy);
        deleteText = (TextView) fragmentView.findViewById(R.id.text_delete);
        // 38 is passed to TextAutoSizer.fitText for each of the four labels.
        TextAutoSizer.fitText(undoText, ResourceUtil.getStringResource(R.string.undo),38);
        TextAutoSizer.fitText(redoText, ResourceUtil.getStringResource(R.string.redo),38);
        TextAutoSizer.fitText(copyText, ResourceUtil.getStringResource(R.string.copy),38);
        TextAutoSizer.fitText(deleteText, ResourceUtil.getStringResource(R.string.del),38);
        musicHintText = (TextView) fragmentView.findViewById(R.id.music_hint_tv);
        musicHintIcon = (ImageView) fragmentView.findViewById(R.id.music_hint_icon);
        copyButton = fragmentView.findViewById(R.id.btn_copy);
        deleteButton = fragmentView.findViewById(R.id.btn_delete);

        copyButton.setOnClickListener(new CopyClickListener(this));
        copyButton.setVisibility(editFragment != null && editFragment.isImageTextToVideo() ? View.GONE : View.VISIBLE);
        deleteButton.setOnClickListener(new FrameSlideDeleteClickListener(this));
        redoButton = fragmentView.findViewById(R.id.btn_redo);
        redoButton.setOnClickListener(new RedoClickListener(this));
        undoButton = fragmentView.findViewById(R.id.btn_undo);
        undoButton.setOnClickListener(new UndoClickListener(this));
        copyIcon = fragmentView.findViewById(R.id.icon_copy);
        deleteIcon = fragmentView.findViewById(R.id.icon_delete);

        if (mContext == null)
            mContext = MediaApplication.getContext();
        try {
            if (mCachePath == null) {
                if (mContext.getExternalCacheDir() == null) {
                    mCachePath = mContext.getCacheDir().getAbsolutePath();
                } else {
                    mCachePath = mContext.getExternalCacheDir().getAbsolutePath();
                }
                mCachePath = mCachePath + "/" + "video";
                File file = new File(mCachePath);
                if (file.isFile()) {
                    file.delete();
                }
                if (!file.exists()) {
                    file.mkdir();
                }
            }
        } catch (Exception e) {

        }
        return fragmentView;
    }

    /**
     * Sends the tail analytics event when stats are on and the fragment has a context, then opens
     * the tail editor through the edit fragment.
     */
    public void addTailClip() {
        if(getContext()!=null)
            if (!MediaApplication.isStatDisabled())
                EventTracker.onEvent(getContext(), "qhme_tail_add");
        if (editFragment != null) {
            editFragment.onVideoTailEdit();
        }
    }

    /**
     * True when the current clip is the last one in the engine's list and its mediaStyle is tail.
     */
    public boolean isTailSelected() {
        if (getCurrentClipIndex() == EditorController.getInstance().getClipList().size() - 1 && EditorController.getInstance().getClipList().get(getCurrentClipIndex()).mediaStyle == MediaStyle.tail)
            return true;
        return false;
    }

    /**
     * Builds the strip and the four track views in code. Each gets the strip's data controller and
     * the scroll panel, and each lists this fragment among its listeners. They are added to
     * slide_area in the order sticker, progress, music, subtitle, strip, so the strip is drawn on
     * top. setEditMode later changes the order with bringToFront.
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        isDestroyed = false;
        Logger2.e("Slide ","Fragment_FrameSlide  onViewCreated");
        rootLayout = (RelativeLayout) view;
        slidePointLayout = (LinearLayout) view.findViewById(R.id.slidepoint);
        mSlidePanel = (SlideHorizontalScrollView) view.findViewById(R.id.slidepanel);

        view.findViewById(R.id.slide_area).setOnClickListener(new SlideAreaClickListener(this));
        slideAreaLayout = (RelativeLayout) view.findViewById(R.id.slide_area);

        frameSlideView = new NewFrameSlideView(getContext());

        frameSlideView.setScrollView(mSlidePanel);
        frameSlideView.setOnClickListener(frameSlideView);
        frameSlideView.setOnLongClickListener(frameSlideView);
        frameSlideView.setCoverEdit(isCoverEdit);
        frameSlideView.SetMovieFrameListener(this);
        frameSlideView.setShowTransfer(isCoverMode);
        frameSlideView.setFragment(this);
        frameSlideView.resetScrollIfNeeded();
        frameSlideView.setWillNotDraw(false);
        frameSlideView.setImageTextToVideo(imageTextToVideo);
        frameSlideView.setImageAudioStyle(imageTextToVideo);


        mTimeView = (NewTimeSlideView) view.findViewById(R.id.timeview);
        mTimeView.setDataController(frameSlideView.getDataController());
        mTimeView.bindFragment(this);
        mTimeView.setWillNotDraw(false);

        stickerSlideView= new NewStickerSlideView(getContext());
        stickerSlideView.setDataController(frameSlideView.getDataController());
        stickerSlideView.setScrollView(mSlidePanel);
        stickerSlideView.setOnClickListener(stickerSlideView);
        stickerSlideView.setOnLongClickListener(stickerSlideView);
        stickerSlideView.SetMovieFrameListener(this);
        stickerSlideView.setFrameSlideFragment(this);
        stickerSlideView.setWillNotDraw(false);
        stickerSlideView.setNotifySlideHintListener(this);
        stickerSlideView.setImageAudioStyle(imageTextToVideo);


        musicSlideView = new NewMusicBgSlideView(getContext());
        musicSlideView.setDataController(frameSlideView.getDataController());
        musicSlideView.setScrollView(mSlidePanel);
        musicSlideView.setOnClickListener(musicSlideView);
        musicSlideView.setOnLongClickListener(musicSlideView);
        musicSlideView.setFrameSlideFragment(this);
        musicSlideView.SetMovieFrameListener(this);
        musicSlideView.setWillNotDraw(false);
        musicSlideView.setNotifySlideHintListener(this);
        musicSlideView.setImageAudioStyle(imageTextToVideo);

        progressSlideView = new ProgressSlideView(getContext());
        progressSlideView.setDataController(frameSlideView.getDataController());
        progressSlideView.setScrollView(mSlidePanel);
        progressSlideView.setOnClickListener(progressSlideView);
        progressSlideView.setOnLongClickListener(progressSlideView);
        progressSlideView.setFrameSlideFragment(this);
        progressSlideView.SetMovieFrameListener(this);
        progressSlideView.setWillNotDraw(false);
        progressSlideView.setNotifySlideHintListener(this);
        progressSlideView.setImageAudioStyle(imageTextToVideo);

        subtitleSlideView = new BottomSubtitleSlideView(getContext());
        subtitleSlideView.setDataController(frameSlideView.getDataController());
        subtitleSlideView.setScrollView(mSlidePanel);
        subtitleSlideView.setVideoSlideView(frameSlideView);
        subtitleSlideView.setOnClickListener(subtitleSlideView);
        subtitleSlideView.setOnLongClickListener(subtitleSlideView);
        subtitleSlideView.setFrameSlideFragment(this);
        subtitleSlideView.SetMovieFrameListener(this);
        subtitleSlideView.setWillNotDraw(false);
        subtitleSlideView.setNotifySlideHintListener(this);

        slideAreaLayout.addView(stickerSlideView);
        slideAreaLayout.addView(progressSlideView);
        slideAreaLayout.addView(musicSlideView);
        slideAreaLayout.addView(subtitleSlideView);

        slideAreaLayout.addView(frameSlideView);

        // addView gave each view RelativeLayout params from its parent, which makes the cast safe.
        // Every track fills the area, so all of them overlap.
        ViewGroup.LayoutParams self = stickerSlideView.getLayoutParams();
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) self;
        params.width = RelativeLayout.LayoutParams.MATCH_PARENT;
        params.height = RelativeLayout.LayoutParams.MATCH_PARENT;
        stickerSlideView.setLayoutParams(params);

        self = musicSlideView.getLayoutParams();
        params = (RelativeLayout.LayoutParams) self;
        params.width = RelativeLayout.LayoutParams.MATCH_PARENT;
        params.height = RelativeLayout.LayoutParams.MATCH_PARENT;
        musicSlideView.setLayoutParams(params);

        self = progressSlideView.getLayoutParams();
        params = (RelativeLayout.LayoutParams) self;
        params.width = RelativeLayout.LayoutParams.MATCH_PARENT;
        params.height = RelativeLayout.LayoutParams.MATCH_PARENT;
        progressSlideView.setLayoutParams(params);

        self = subtitleSlideView.getLayoutParams();
        params = (RelativeLayout.LayoutParams) self;
        params.width = RelativeLayout.LayoutParams.MATCH_PARENT;
        params.height = RelativeLayout.LayoutParams.MATCH_PARENT;
        subtitleSlideView.setLayoutParams(params);


        self = frameSlideView.getLayoutParams();
        params = (RelativeLayout.LayoutParams) self;
        params.width = RelativeLayout.LayoutParams.MATCH_PARENT;
        params.height = RelativeLayout.LayoutParams.MATCH_PARENT;
        frameSlideView.setLayoutParams(params);

        // the scroll panel drives all slide views
        mSlidePanel.attach(frameSlideView);
        mSlidePanel.attach(this);
        mSlidePanel.attach(stickerSlideView);
        mSlidePanel.attach(mTimeView);
        mSlidePanel.attach(musicSlideView);
        mSlidePanel.attach(progressSlideView);
        mSlidePanel.attach(subtitleSlideView);

        emptyView = view.findViewById(R.id.empty);
        emptyAddView = view.findViewById(R.id.empty_add);


        emptyAddView.setOnClickListener(new EmptyAddClickListener(this));

        mSlidePanel.getViewTreeObserver().addOnGlobalLayoutListener(new SlidePanelLayoutListener(this));
        // Going to 1 and back to 0 makes the scroll position really change, which a plain
        // scrollTo(0, 0) from 0 would not do.
        mSlidePanel.scrollTo(1, 0);
        mSlidePanel.scrollTo(0, 0);
        // A scroll state listener set before view creation wins; otherwise the edit fragment gets
        // the events.
        if(scrollStateListener!=null){
            mSlidePanel.setScrollViewStateChange(scrollStateListener);
        }else{
            mSlidePanel.setScrollViewStateChange(editFragment);
        }
        postUndoRedoState();
        applyCoverLayout();
    }

    @Override
    public void onPointerDown(MotionEvent event) {
        // Pointer events are handed to the strip, when it exists.
        if (frameSlideView != null)
            frameSlideView.onPointerDown(event);
    }

    @Override
    public void onPointerMove(MotionEvent event) {
        if (frameSlideView != null)
            frameSlideView.onPointerMove(event);
    }

    @Override
    public void onPointerUp(MotionEvent event) {
        if (frameSlideView != null)
            frameSlideView.onPointerUp(event);
    }

    public void refreshEdit() {
        editFragment.resetPreviewView();
    }

    Context mContext;

    public void setContext(Context ctx) {
        this.mContext = ctx;
    }

    boolean isMuted;

    /**
     * Acts only on a change. While muted, clips added by addMediaData, addMediaBeans and
     * insertMediaBeans get volume 0.
     */
    public void setRecordingFlag(boolean flag) {
        if(isMuted == flag)return;

        isMuted = flag;
        RecordProjectManager.getInstance().setMuted(flag);
    }

    @Override
    public void onPipStickerAdded(PIPVideoSticker obj) {

    }

    /**
     * Type-0 audio only updates the tracks; other types are also reported as added.
     */
    @Override
    public void onAudioBeanAdded(BaseAudioBean obj) {
        onStickerChanged(obj);
        if(editCallback != null && obj.getType() != 0)
            editCallback.onAudioAdd(obj);
    }

    @Override
    public void onAudioBeanRemoved(BaseAudioBean obj) {
        // Passing null to onStickerChanged reloads the music track with nothing selected.
        onStickerChanged(null);
        if(editCallback != null && obj.getType() != 0)
            editCallback.onAudioRemove(obj);
    }

    @Override
    public void onPipStickerRemoved(PIPVideoSticker obj) {

    }

    private boolean isPendingAttach;

    public void seekEditTo(long time) {
        if (editFragment == null) return;
        editFragment.setPendingTime(time);
    }
    /**
     * Clears the strip's clip selection and the action button state, then redraws.
     */
    public void resetSelection() {
        frameSlideView.getDataController().setSelectedIndex(-1);
        frameSlideView.isClipSelected = false;
        setActionEnabled(false,false);
        frameSlideView.invalidate();
    }

    /**
     * Checks music, then sticker, then progress, and stops at the first busy track; the subtitle
     * track is not asked.
     */
    public boolean isAnySlideBusy() {
        boolean busy = false;
        if(musicSlideView != null){
            busy = musicSlideView.isBusy();
        }
        if(!busy && stickerSlideView != null)
            busy = stickerSlideView.isBusy();
        if(!busy && progressSlideView != null)
            busy = progressSlideView.isBusy();
        return busy;
    }

    public Rect getVisibleRect(){
        Rect rect = new Rect();
        mSlidePanel.getGlobalVisibleRect(rect);
        rect.top = rect.top + frameSlideView.getTop();
        rect.top = rect.top + DensityUtil.dip2px(getContext(),40);
        rect.bottom = rect.top + getContext().getResources().getDimensionPixelSize(R.dimen.axis_big_video);
        rect.left = 0;
        rect.right = NewFrameSlideView.screenWidth;
        frameSlideView.getGlobalVisibleRect(rect);
        return rect;
    }

    public boolean getKeyFrameMode() {
        if (stickerSlideView == null) return false;
        return stickerSlideView.getKeyFrameMode();
    }

    /**
     * Key frame mode hides copy, delete, undo and redo with INVISIBLE. Copy stays hidden in
     * image-text-to-video mode either way.
     */
    public void setKeyFrameMode(boolean isKeyframeMode) {
        if (stickerSlideView == null) return;
        stickerSlideView.setKeyFrameMode(isKeyframeMode);
        if (editFragment != null && editFragment.isImageTextToVideo()) {
            copyButton.setVisibility(View.INVISIBLE);
        } else {
            copyButton.setVisibility(isKeyframeMode ? View.INVISIBLE : View.VISIBLE);
        }
        deleteButton.setVisibility(isKeyframeMode ? View.INVISIBLE : View.VISIBLE);
        redoButton.setVisibility(isKeyframeMode ? View.INVISIBLE : View.VISIBLE);
        undoButton.setVisibility(isKeyframeMode ? View.INVISIBLE : View.VISIBLE);
    }

    public void setPointTime(long pointTime) {
        this.pointTime = pointTime;
    }

    long pointTime;

    public void setSlidesHidden(boolean isHidden) {
        mTimeView.setVisibility(isHidden ? View.INVISIBLE : View.VISIBLE);
        stickerSlideView.setVisibility(isHidden ? View.INVISIBLE : View.VISIBLE);
        musicSlideView.setVisibility(isHidden ? View.INVISIBLE : View.VISIBLE);
        progressSlideView.setVisibility(isHidden ? View.INVISIBLE : View.VISIBLE);
        subtitleSlideView.setVisibility(isHidden ? View.INVISIBLE : View.VISIBLE);
        // When the tracks are shown again, each one's scrollX goes back to 0.
        if (!isHidden) {
            mTimeView.setScrollX(0);
            stickerSlideView.setScrollX(0);
            musicSlideView.setScrollX(0);
            progressSlideView.setScrollX(0);
            subtitleSlideView.setScrollX(0);
        }
    }

    public void setSelectedClip(int clipSelected) {
        if (frameSlideView == null) return;
        frameSlideView.setSelectedClip(clipSelected);
    }

    /**
     * Scrolls without animation to the clip's start on the timeline.
     */
    public void scrollToClip(int index) {
        if (frameSlideView == null) return;
        scrollToTime(frameSlideView.getDataController().getClipStartTime(index));
    }

    /** Hides the clip edit panel (the pops over the timeline) when visible is false. */
    public void setClipEditVisible(boolean visible) {
        // Passing true leaves everything as it is.
        if (!visible) {
            PopManager.getInstance().clear();
        }
    }

    /** The add button: opens the resource picker. */
    public void onAddClick() {
        if (editFragment != null) {
            editFragment.openSelectResource();
        }
    }

    /** A tap on the music track opens the music panel at time. */
    public void onMusicTrackClick(long time, boolean checkEdge) {
        if (editFragment != null) {
            editFragment.openMusicPanel(time, checkEdge);
        }
    }

    /**
     * A new MaskClickListener is attached on every call, whether the mask is shown or hidden.
     */
    public void setMaskVisible(boolean visible) {
        if (maskView != null) {
            maskView.setVisibility(visible ? View.VISIBLE : View.GONE);
            maskView.setOnClickListener(new MaskClickListener(this));
        }
    }

    /**
     * Switches the active track. In cover edit it always forces the video layout and hides the
     * other tracks, whatever the mode. It does nothing without an edit fragment. Video mode clears
     * the pops on every call. The track layout changes only when the mode differs from
     * currentMode, and the split button is re-checked then. The slide point area is expanded for
     * video, sticker and subtitle modes and shrunk for music and progress modes on every call.
     */
    public void setEditMode(int mode) {
        if (isCoverEdit) {
            frameSlideView.bringToFront();
            frameSlideView.setFrameStyle(MODE_VIDEO, stickerSlideView.isBusy());
            musicSlideView.onSlideStateChanged(false, stickerSlideView.isBusy(), MODE_VIDEO);
            musicSlideView.setVisibility(View.GONE);
            subtitleSlideView.updateExpandState(false, stickerSlideView.isBusy(), MODE_VIDEO);
            subtitleSlideView.setVisibility(View.GONE);
            stickerSlideView.setAxisSelState(false);
            stickerSlideView.setProgressState(false);
            stickerSlideView.setVisibility(View.GONE);
            progressSlideView.updateVisibility(false, stickerSlideView.isBusy(), MODE_VIDEO);
            return;
        }
        if (editFragment == null) return;
        if (mode == MODE_VIDEO) {
            PopManager.getInstance().clear();
        }
        if (currentMode != mode) {
            // Quick subtitle state is switched off on every change and turned back on only for
            // subtitle mode.
            stickerSlideView.setQuickSubtitleState(false);
            if (mode == MODE_STICKER) {
                editFragment.setMusicPopShown(false);
                stickerSlideView.bringToFront();
                musicSlideView.onSlideStateChanged(false, stickerSlideView.isBusy(), MODE_STICKER);
                progressSlideView.updateVisibility(false, stickerSlideView.isBusy(), MODE_STICKER);
                subtitleSlideView.updateExpandState(false, stickerSlideView.isBusy(), MODE_STICKER);
                frameSlideView.setFrameStyle(MODE_STICKER, stickerSlideView.isBusy());
                stickerSlideView.setAxisSelState(true);
                stickerSlideView.setProgressState(false);
            } else if (mode == MODE_VIDEO) {
                editFragment.setMusicPopShown(false);
                frameSlideView.bringToFront();
                musicSlideView.onSlideStateChanged(false, stickerSlideView.isBusy(), MODE_VIDEO);
                progressSlideView.updateVisibility(false, stickerSlideView.isBusy(), MODE_VIDEO);
                subtitleSlideView.updateExpandState(false, stickerSlideView.isBusy(), MODE_VIDEO);
                stickerSlideView.setAxisSelState(false);
                frameSlideView.setFrameStyle(MODE_VIDEO, stickerSlideView.isBusy());
                stickerSlideView.setProgressState(false);
            } else if (mode == MODE_MUSIC) {
                editFragment.setMusicPopShown(true);
                musicSlideView.bringToFront();
                stickerSlideView.setAxisSelState(false);
                frameSlideView.setFrameStyle(MODE_MUSIC, stickerSlideView.isBusy());
                musicSlideView.onSlideStateChanged(true, stickerSlideView.isBusy(), MODE_MUSIC);
                progressSlideView.updateVisibility(false, stickerSlideView.isBusy(), MODE_MUSIC);
                subtitleSlideView.updateExpandState(false, stickerSlideView.isBusy(), MODE_MUSIC);
                stickerSlideView.setProgressState(false);
            } else if (mode == MODE_PROGRESS) {
                editFragment.setProgressState(true);
                progressSlideView.bringToFront();
                stickerSlideView.setAxisSelState(false);
                stickerSlideView.setProgressState(true);
                // Progress mode styles the strip with MODE_MUSIC.
                frameSlideView.setFrameStyle(MODE_MUSIC, stickerSlideView.isBusy());
                progressSlideView.updateVisibility(true, stickerSlideView.isBusy(), MODE_PROGRESS);
                musicSlideView.onSlideStateChanged(false, stickerSlideView.isBusy(), MODE_PROGRESS);
                subtitleSlideView.updateExpandState(false, stickerSlideView.isBusy(), MODE_PROGRESS);
            } else if (mode == MODE_SUBTITLE) {
                subtitleSlideView.bringToFront();
                stickerSlideView.setAxisSelState(false);
                stickerSlideView.setProgressState(false);
                stickerSlideView.setQuickSubtitleState(true);
                frameSlideView.setFrameStyle(MODE_SUBTITLE, stickerSlideView.isBusy());
                progressSlideView.updateVisibility(false, stickerSlideView.isBusy(), MODE_SUBTITLE);
                musicSlideView.onSlideStateChanged(false, stickerSlideView.isBusy(), MODE_SUBTITLE);
                subtitleSlideView.updateExpandState(true, stickerSlideView.isBusy(), MODE_SUBTITLE);
            }
            currentMode = mode;
            updateSplitButton(frameSlideView.getDataController().getPlayheadTime());
        }
        if (mode != MODE_MUSIC && mode != MODE_PROGRESS) {
            expandView(slidePointLayout);
        } else {
            shrinkView(slidePointLayout);
        }
    }

    /**
     * Forwards the change. On a selection, the mode follows the object: type-0 audio leaves the
     * mode alone, progress stickers switch to progress, Xunfei subtitles to subtitle, and
     * everything else to sticker. A StickerArrangeTask is posted 20 ms later on the main thread in
     * every case, including deselection.
     */
    @Override
    public void onStickerSelectChanged(boolean selected, int index, StickerObject obj) {
        if (moveFrameListener != null) {
            moveFrameListener.onStickerSelectChanged(selected, index, obj);
        }
        if (selected && obj != null) {
            if (obj instanceof BaseAudioBean && ((BaseAudioBean) obj).getType() == 0) {
            } else {
                if(obj instanceof ProgressSticker){
                    setEditMode(Fragment_FrameSlide.MODE_PROGRESS);
                }else if(obj instanceof XunfeiSubtitleSticker){
                    setEditMode(Fragment_FrameSlide.MODE_SUBTITLE);
                }else{
                    setEditMode(Fragment_FrameSlide.MODE_STICKER);
                }

            }
        }
        new Handler(Looper.getMainLooper()).postDelayed(new StickerArrangeTask(this), 20l);

    }

    /**
     * Hands the sticker to the edit fragment's onPipStickerDeleted.
     */
    public void forwardPipSticker(PIPVideoSticker sticker) {
        if (editFragment != null) {
            editFragment.onPipStickerDeleted(sticker);
        }
    }

    /**
     * Start of the clip at index on the timeline, or -1 without a strip or controller.
     */
    public long getClipOffset(int index) {
        if (frameSlideView == null || frameSlideView.getDataController() == null) return -1;
        return frameSlideView.getDataController().getClipStartTime(index);
    }

    /**
     * Same mapping as getClipTimeData, but for the given index: playhead - that clip's timeline
     * start + beginTime. The index is checked against the map while the data comes from the engine
     * list, so the two need the same length.
     */
    public ClipTimeData getClipTimeDataAt(int index) {
        if (index < 0 || index >= getClipInfos().size()) return null;
        MediaData data = EditorController.getInstance().getClipList().get(index);
        long playerTime = getPlayheadTime() - frameSlideView.getDataController().getClipStartTime(index) + data.beginTime;
        ClipTimeData timeData = new ClipTimeData();
        timeData.strFilePath = data.path;
        timeData.lTimeDiff = playerTime;
        return timeData;
    }

    public void applyClipTrim(int clipSelected) {
        if (editFragment == null) return;
        long offset = frameSlideView.getDataController().getClipStartTime(clipSelected);
        // setCutTo receives the clip index, the start of the previous clip and this clip's own
        // start.
        editFragment.setCutTo(clipSelected, frameSlideView.getDataController().getClipStartTime(clipSelected - 1), offset);
    }

    /**
     * Passes the seek time to the strip when it exists.
     */
    public void setNeedSeekTime(long curPointTime) {
        if(frameSlideView != null)
            frameSlideView.setNeedSeekTime(curPointTime);
    }

    /** Ends the strip's loading state once AI subtitle recognition is over. */
    public void stopAiSubtitleLoading() {
        if (frameSlideView != null) {
            frameSlideView.setLoadingState(false);
            frameSlideView.invalidate();
        }
    }

    /** Selects the clip at index on the strip. */
    public void selectClip(int index) {
        if (frameSlideView != null) {
            frameSlideView.setSelectedClip(index);
        }
    }

    /** Told when the user taps the create-project and back-to-toolbar guide tips; may be null. */
    public GuideListener guideListener;

    public interface GuideListener {
        void onCreateProjectGuideClick();

        void onBackToolbarGuideClick();
    }

    /** Guide state of the editor; the music track posts its guide only while no guide shows. */
    public static class EditState {
        public boolean guideShowing;
    }

    /**
     * One instance per fragment, returned by getEditState.
     */
    private final EditState editState = new EditState();

    public EditState getEditState() {
        return editState;
    }

    /** AI subtitles came in: the subtitle track shows each of them. */
    public void onAiSubtitlesReady(List subtitles) {
        // Entries that are not StickerObject turn into null, which refreshSubtitleAndProgress
        // ignores.
        for (Object subtitle : subtitles) {
            refreshSubtitleAndProgress(subtitle instanceof StickerObject ? (StickerObject) subtitle : null);
        }
    }

    /** What the strip shows of key frames: its clips, and the selected sticker's key frame under the playhead. */
    public class KeyFrameState {
        public int getCount() {
            return clipInfos.size();
        }

        /** Time of the selected sticker's key frame under the playhead, from the sticker's start; -1 when none. */
        public long getnSelKeyFrame() {
            StickerObject selected = getSelectedSticker();
            if (!(selected instanceof BaseSticker)) {
                return -1;
            }
            BaseSticker sticker = (BaseSticker) selected;
            // Example: a sticker starting at 2000 with the playhead at 3500 gives 1500, which must
            // be an exact key in mapKeyFrameDatas; a playhead between key frames gives -1.
            long time = getPlayheadTime() - sticker.getStartTime();
            return sticker.mapKeyFrameDatas.containsKey(time) ? time : -1;
        }
    }

    /**
     * One instance per fragment, returned by getKeyFrameState.
     */
    private final KeyFrameState keyFrameState = new KeyFrameState();

    public KeyFrameState getKeyFrameState() {
        return keyFrameState;
    }

}
