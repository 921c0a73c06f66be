package com.media.editor.fragment;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;
import androidx.fragment.app.Fragment;
import com.media.editor.Course.CourseLogger;
import com.media.editor.MediaApplication;
import com.media.editor.dialog.OnDialogEventListener;
import com.media.editor.helper.EventTracker;
import com.media.editor.homepage.BackPressHandler;
import com.media.editor.material.BaseAudioBean;
import com.media.editor.material.MaterialManager;
import com.media.editor.material.audio.MeihuaFragment;
import com.media.editor.material.bean.SubtitleOperateStyleEnum;
import com.media.editor.material.fragment.FragmentSubtitleClassify;
import com.media.editor.material.helper.VideoStickerPlayer;
import com.media.editor.material.listener.EditListener;
import com.media.editor.material.newlut.NewLutFragment;
import com.media.editor.pop.BasePop;
import com.media.editor.pop.LayoutPop;
import com.media.editor.pop.PopManager;
import com.media.editor.pop.subpop.AudioEditPop;
import com.media.editor.pop.subpop.KeyFrameThirdLevelPop;
import com.media.editor.pop.subpop.MusicEditPop;
import com.media.editor.pop.subpop.PIPEditPop;
import com.media.editor.pop.subpop.PIPKeyframePop;
import com.media.editor.pop.subpop.StickerEffectEditPop;
import com.media.editor.pop.subpop.StickerTextEditPop;
import com.media.editor.pop.subpop.SubtitleSelectPop;
import com.media.editor.pop.subpop.VideoProgressPop;
import com.media.editor.scan.MediaBean;
import com.media.editor.uiInterface.MediaData;
import com.media.editor.uiInterface.MediaStyle;
import com.media.editor.uiInterface.editor_context;
import com.media.editor.video.OnPreviewListener;
import com.media.editor.video.PlayerLayoutControler;
import com.media.editor.video.StickerController;
import com.media.editor.video.data.BaseSticker;
import com.media.editor.video.data.ChartletSticker;
import com.media.editor.video.data.DynamicPipSticker;
import com.media.editor.video.data.EffectSticker;
import com.media.editor.video.data.PIPPICSticker;
import com.media.editor.video.data.PIPVideoSticker;
import com.media.editor.video.data.ProgressSticker;
import com.media.editor.video.data.StickerObject;
import com.media.editor.video.data.SubtitleSticker;
import com.media.editor.video.data.XunfeiSubtitleSticker;
import com.media.editor.view.EditMenuBarRl;
import com.media.editor.view.MediaEditListener;
import com.media.editor.view.SubtitleView;
import com.media.editor.view.frameslide.FrameSlider;
import com.media.editor.view.frameslide.MovieFrameListener;
import com.media.editor.view.frameslide.SubtitleStickerUtils;
import com.media.editor.widget.SlowScrollView;
import common.TaskRunner;
import common.logger.Logger2;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Fragment_Edit extends Fragment implements OnDialogEventListener,
        AddResListener, KeyEventListener, FragmentSelector.FragmentSelectorCallback,
        BackPressHandler, MeihuaFragment.PreviewTouchListener, MeihuaFragment.EditTouchListener,
        EditListener, NewLutFragment.BitmapProvider, OnPreviewListener, MediaEditListener, MovieFrameListener, FrameSlider,
        SlowScrollView.ScrollStateListener {
    static final String TAG = Fragment_Edit.class.getSimpleName();

    /**
     * Static, so the value is shared by every instance of this fragment.
     */
    public static long currentPosition;
    int index;
    private long animDuration = 220L;
    Context mContext;

    private int counterL;

    class MediaSelection {
        List<MediaBean> mediaBeans;
        MediaStyle mediaStyle = null;
        ArrayList<MediaResFragment.ResourceItem> styleItems;
    }

    /**
     * 底部操作栏高度
     */
    private int bottomBarHeight;

    BaseAudioBean currentAudio;
    /**
     * -1 means no audio is selected.
     */
    private int audioIndex = -1;
    MusicEditPop audioEditPop;
    private PIPEditPop pipEditPop;
    PIPEditPop pipEditPop2;
    PIPEditPop.OnPIPEditPopListener pipEditListener;
    private StickerEffectEditPop.StickerEditCallback effectEditListener;
    private StickerTextEditPop.EditListener textEditListener;
    private PIPKeyframePop charletEditPop;
    public BaseSticker currentSticker;
    public SubtitleView mSubtitleView;
    boolean inSlideMode;
    private LayoutPop currentPop;
    FragmentSubtitleClassify subtitleClassifyFragment;
    KeyFrameThirdLevelPop keyFramePop;
    EditMenuBarRl editMenuBar;
    ViewGroup previewContainer2;
    Fragment_FrameSlide frameSlideFragment;
    VideoStickerPlayer audioHelper;
    int aiSubtitleIndex;
    PlayerLayoutControler plController;
    /**
     * Bound to the main looper so posted tasks run on the UI thread.
     */
    Handler mHandler = new EditHandler(this, Looper.getMainLooper());
    boolean imageTextToVideo = false;
    MediaData currentData = null;

    @Override
    public void onStickerSelected(boolean bSelect, int index, StickerObject sticker) {
        CourseLogger.i("wjw100", "Fragment-OnSelectTag->" + index + " object->" + sticker + " bSelect->" + bSelect);
        boolean showFrame = false;
        // Deselecting an effect sticker stops its live effect preview before any other selection
        // state changes.
        if (!bSelect && sticker != null && sticker instanceof EffectSticker) {
            cancelEffectPreview();
        }
        // Cleared on every call and set again only in the audio branch, so a stale index cannot
        // win the preview anchor choice at the end.
        audioIndex = -1;
        if (sticker instanceof PIPVideoSticker) {
            try {
                // Tail-style PIP videos are ignored completely: no pop, no selection and no anchor
                // update. An exception while reading the style falls through to normal handling.
                if (MediaStyle.tail == ((PIPVideoSticker) sticker).mediaStyle) {
                    return;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // The event is tracked only while the key frame pop is open, the fragment has a context
        // and stats are enabled. Type "4" is sent on deselect and "2" on select.
        if (!bSelect && keyFramePop != null && keyFramePop.isShowing()) {
            if (getContext() != null && !MediaApplication.isStatsDisabled()) {
                HashMap<String, String> eventParams = new HashMap<>();
                eventParams.put("type", "4");
                EventTracker.onEvent(getContext(), "qhme_video_edit_key_close", eventParams);
            }
        } else if (bSelect && keyFramePop != null && keyFramePop.isShowing()) {
            if (getContext() != null && !MediaApplication.isStatsDisabled()) {
                HashMap<String, String> eventParams = new HashMap<>();
                eventParams.put("type", "2");
                EventTracker.onEvent(getContext(), "qhme_video_edit_key_close", eventParams);
            }
        }
        Log.d(TAG, "curLayoutPop:" + PopManager.getInstance().peek());

        // In key frame mode, selecting a PIP video only highlights it and scrolls to its start,
        // and key frame mode stays on. Every other path turns key frame mode off below.
        if (bSelect && sticker != null && sticker instanceof PIPVideoSticker
                && frameSlideFragment.getKeyFrameMode()) {
            currentSticker = StickerController.getInstance().getSticker(index);
            if (currentSticker != null && currentSticker instanceof PIPVideoSticker)
                mSubtitleView.selectSticker(currentSticker);
            frameSlideFragment.scrollToTimeAnimated(currentSticker.getStartTime(), 1000);
            return;
        }
        frameSlideFragment.setKeyFrameMode(false);

        CourseLogger.i("wjw02", "Fragment_Edit--OnSelectTag--01--bSelect->" + bSelect);
        if (bSelect) {
            boolean needScroll = true;
            boolean isMusicPop;
            if (sticker != null && sticker instanceof BaseSticker) {
                if (plController != null && sticker instanceof ChartletSticker) {
                }
                // A ProgressSticker is used as passed; every other sticker is looked up again by
                // index in StickerController.
                if (sticker instanceof ProgressSticker) {
                    currentSticker = (BaseSticker) sticker;
                } else
                    currentSticker = StickerController.getInstance().getSticker(index);
                if (currentSticker != null) {
                    // No scroll when the playhead already lies inside the sticker's inclusive
                    // start to end range, so selecting a visible sticker does not move the
                    // timeline.
                    if (currentSticker != null
                            && currentSticker.getStartTime() <= frameSlideFragment.getPlayheadTime()
                            && currentSticker.getEndTime() >= frameSlideFragment.getPlayheadTime()) {
                        needScroll = false;
                    }
                    if ((currentSticker != null && currentSticker instanceof ChartletSticker) || currentSticker instanceof PIPPICSticker) {
                        mSubtitleView.selectSticker(currentSticker);
                        if (needScroll)
                            frameSlideFragment.scrollToTimeAnimated((long) currentSticker.getStartTime(), 1000);
                        BasePop pop = PopManager.getInstance().peek();
                        // An existing PIPKeyframePop on top of the stack is reused. A new one is
                        // shown only for a PIP video; otherwise it is just kept as currentPop.
                        if (pop == null || !(pop instanceof PIPKeyframePop)) {
                            charletEditPop = new PIPKeyframePop(mContext);
                            if (currentSticker instanceof PIPVideoSticker) {
                                charletEditPop.setStickerCharletEditPopListener(pipEditListener);
                                PopManager.getInstance().clear();
                                charletEditPop.show();
                            }
                            currentPop = charletEditPop;
                        }
                        isMusicPop = false;
                        showFrame = true;
                    } else if (currentSticker instanceof DynamicPipSticker) {
                        if (null == currentSticker) {
                            return;
                        }
                        if (needScroll)
                            frameSlideFragment.scrollToTimeAnimated((long) currentSticker.getStartTime(), 1000);
                        mSubtitleView.selectSticker(currentSticker);
                        try {
                            mSubtitleView.getCurBaseChildView().setSelected(true);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        BasePop pop = PopManager.getInstance().peek();
                        if (pop == null || !(pop instanceof PIPEditPop)) {
                            PopManager.getInstance().clear();
                            if (currentSticker instanceof PIPVideoSticker) {
                                charletEditPop = new PIPKeyframePop(mContext);
                                charletEditPop.setStickerCharletEditPopListener(pipEditListener);
                                PopManager.getInstance().clear();
                                charletEditPop.show();
                                currentPop = charletEditPop;
                            }
                        }
                        isMusicPop = false;
                        showFrame = true;
                    } else if (currentSticker instanceof XunfeiSubtitleSticker) {
                        openStickerEditPop(0);
                        mSubtitleView.selectSticker(currentSticker);
                        if (needScroll) {
                            frameSlideFragment.scrollToTimeAnimated(SubtitleStickerUtils.getClipStart((XunfeiSubtitleSticker) currentSticker), 1000);
                        }
                        frameSlideFragment.updateActionButtons(true, false, true);
                        BasePop pop = PopManager.getInstance().peek();
                        if (pop instanceof SubtitleSelectPop) {
                            SubtitleSelectPop subtitleSelectPop = (SubtitleSelectPop) pop;
                            subtitleSelectPop.setEditEnabled(true);
                        }
                        isMusicPop = false;
                    } else if (currentSticker instanceof SubtitleSticker) {
                        if (null == currentSticker) {
                            return;
                        }
                        mSubtitleView.selectSticker(currentSticker);
                        // In MODIFY style the timeline does not scroll, so the playhead stays
                        // where the edit is.
                        if (FragmentSubtitleClassify.operateStyle != SubtitleOperateStyleEnum.MODIFY && needScroll) {
                            frameSlideFragment.scrollToTimeAnimated((long) currentSticker.getStartTime(), 1000);
                        }
                        // MODIFY style is cleared once the classify fragment is no longer visible
                        // to the user.
                        if (subtitleClassifyFragment != null && !subtitleClassifyFragment.isUserVisible() && FragmentSubtitleClassify.operateStyle == SubtitleOperateStyleEnum.MODIFY)
                            FragmentSubtitleClassify.operateStyle = null;
                        BasePop pop = PopManager.getInstance().peek();
                        if (pop == null || !(pop instanceof StickerTextEditPop)) {
                            PopManager.getInstance().clear();
                            StickerTextEditPop pop1 = new StickerTextEditPop(mContext,
                                    ((SubtitleSticker) currentSticker).getEditType(),
                                    true,
                                    imageTextToVideo);
                            pop1.setListener(textEditListener);
                            pop1.show();
                        }
                        isMusicPop = false;
                        showFrame = true;
                    } else if (currentSticker instanceof EffectSticker) {
                        if (needScroll)
                            frameSlideFragment.scrollToTimeAnimated((long) currentSticker.getStartTime(), 1000);
                        PopManager.getInstance().clear();
                        StickerEffectEditPop pop = new StickerEffectEditPop(mContext);
                        pop.setStickerIndex(currentSticker.getIndex());
                        pop.setListener(effectEditListener);
                        pop.show();
                        frameSlideFragment.updateActionButtons(true, false, true);
                        isMusicPop = false;
                    } else if (currentSticker instanceof PIPVideoSticker) {
                        if (needScroll)
                            frameSlideFragment.scrollToTimeAnimated((long) currentSticker.getStartTime(), 1000);
                        openStickerEditPop(0);
                        mSubtitleView.selectSticker(currentSticker);
                        BasePop pop = PopManager.getInstance().peek();
                        if (pop == null || !(pop instanceof PIPEditPop)) {
                            // A non-pixelation PIP gets a shown pop held in pipEditPop2. A
                            // pixelation one gets a pop that is built and stored as currentPop but
                            // not shown here.
                            if (!currentSticker.isPixelation()) {
                                PopManager.getInstance().clear();
                                pipEditPop2 = new PIPEditPop(mContext, (PIPVideoSticker) currentSticker);
                                pipEditPop2.setOnPIPEditPopListener(pipEditListener);
                                pipEditPop2.show();
                            } else {
                                PopManager.getInstance().clear();
                                pipEditPop = new PIPEditPop(mContext, (PIPVideoSticker) currentSticker);
                                pipEditPop.setOnPIPEditPopListener(pipEditListener);
                                currentPop = pipEditPop;
                            }
                        }
                        try {
                            mSubtitleView.getCurBaseChildView().setSelected(true);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        isMusicPop = false;
                        showFrame = true;
                    } else if (currentSticker instanceof ProgressSticker) {
                        ProgressSticker progressSticker = (ProgressSticker) currentSticker;
                        openStickerEditPop(0);
                        mSubtitleView.selectSticker(currentSticker);
                        // The timeline moves only when the clicked segment differs from the
                        // segment under currentPosition. For example, with the playhead in segment
                        // 1 and a click on segment 3, it scrolls to the first time of segment 3. A
                        // negative index or time means no scroll.
                        int seekIndex = progressSticker.getIndex(currentPosition);
                        boolean needPause = false;
                        //点击才走滑动
                        if (seekIndex != progressSticker.clickIndex) {
                            needPause = true;
                            seekIndex = progressSticker.clickIndex;
                        }
                        if (needPause && seekIndex >= 0) {
                            long time = progressSticker.getFirstTime(seekIndex);
                            if (time >= 0) {
                                frameSlideFragment.scrollToTimeAnimated(time, 1000);
                            }
                        }
                        BasePop pop = PopManager.getInstance().peek();
                        if (pop != null && pop instanceof VideoProgressPop) {
                            currentPop = (LayoutPop) pop;
                            currentPop.show();
                        } else {
                            showVideoProgressPop();
                        }
                        // With a single text entry the third action button is disabled; otherwise
                        // it is enabled.
                        if (progressSticker.texts.size() == 1) {
                            frameSlideFragment.updateActionButtons(true, false, false);
                        } else {
                            frameSlideFragment.updateActionButtons(true, false, true);
                        }
                        try {
                            mSubtitleView.getCurBaseChildView().setSelected(true);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        isMusicPop = false;
                    } else {
                        isMusicPop = false;
                        showFrame = true;
                    }
                } else {
                    isMusicPop = false;
                    showFrame = true;
                }
            } else {
                if (sticker != null && sticker instanceof BaseAudioBean) {
                    currentAudio = (BaseAudioBean) sticker;
                    // indexOf gives -1 when the bean is not in the audio list, which later counts
                    // as no audio selection.
                    audioIndex = MaterialManager.getInstance().getAudioList().indexOf(currentAudio);
                    Logger2.i("mCurSelectAudio onDrage:" + currentAudio + "  selectIndex:" + audioIndex);
                    if (currentAudio != null && currentAudio.getStartTime() <= frameSlideFragment.getPlayheadTime() && currentAudio.getEndTime() >= frameSlideFragment.getPlayheadTime()) {
                        needScroll = false;
                    }
                    // Type 0 opens the music pop. If one is already on top it is kept and
                    // refreshed after 100 ms; otherwise a fresh pop in edit mode (not add mode) is
                    // shown for this bean.
                    if (currentAudio.getType() == 0) {
                        if (needScroll) {
                            frameSlideFragment.scrollToTimeAnimated(currentAudio.getStartTime(), 1000);
                        }
                        BasePop pop = PopManager.getInstance().peek();
                        if (pop != null && pop instanceof MusicEditPop) {
                            audioEditPop = (MusicEditPop) pop;
                            Log.d("xxxxxx", "111");
                            mHandler.postDelayed(new MusicPopRefreshTask(this), 100L);
                        } else {
                            PopManager.getInstance().clear();
                            MusicEditPop musicEditPop = new MusicEditPop(mContext);
                            musicEditPop.setImageTextToVideo(imageTextToVideo);
                            audioEditPop = musicEditPop;
                            Log.d("xxxxxx", "222");
                            musicEditPop.setAddMode(false);
                            musicEditPop.setAudioBean(currentAudio);
                            musicEditPop.show();
                        }
                        isMusicPop = true;
                    } else {
                        if (currentAudio != null && currentAudio.getType() == 1 || currentAudio.getType() == 2 || currentAudio.getType() == 3 || currentAudio.getType() == 4) {
                            if (needScroll) {
                                frameSlideFragment.scrollToTimeAnimated(currentAudio.getStartTime(), 1000);
                            }
                            CourseLogger.i("wjw02", "Fragment_Edit--OnSelectTag--TYPE_SOUND"
                                    + "-StartTime->" + currentAudio.getStartTime()
                                    + "-getEndTime->" + currentAudio.getEndTime());
                            BasePop pop = PopManager.getInstance().peek();
                            if (pop == null || !(pop instanceof AudioEditPop)) {
                                AudioEditPop audioEditPop = new AudioEditPop(mContext, currentAudio);
                                audioEditPop.show();
                            }
                        }
                        isMusicPop = false;
                    }
                } else {
                    isMusicPop = false;
                }
                showFrame = true;
            }
            if (showFrame) {
                frameSlideFragment.showFrameView(true, isMusicPop);
            }
        } else {
            // On deselect, every Xunfei subtitle also loses its selected flag, not only the one in
            // the view.
            currentSticker = null;
            frameSlideFragment.showFrameView(false, false);
            mSubtitleView.unselectCurrentView();
            //把上一次选中的字幕置为非选状态
            Map<Integer, BaseSticker> map = StickerController.getInstance().getStickerMap();
            for (Integer integer : map.keySet()) {
                BaseSticker sticker1 = map.get(integer);
                if (sticker1 instanceof XunfeiSubtitleSticker) {
                    sticker1.setSelected(false);
                }
            }
            BasePop pop = PopManager.getInstance().peek();
            // The pop is kept in two cases. In music slide mode it switches to add mode with no
            // bean. A subtitle select pop in subtitle mode just disables editing. Otherwise all
            // pops close.
            if (inSlideMode && (frameSlideFragment.getCurrentMode() == Fragment_FrameSlide.MODE_MUSIC)) {
                if (audioEditPop != null) {
                    audioEditPop.setAddMode(true);
                    audioEditPop.setAudioBean(null);
                }
            } else if (frameSlideFragment.getCurrentMode() == Fragment_FrameSlide.MODE_SUBTITLE && pop instanceof SubtitleSelectPop) {
                SubtitleSelectPop subtitleSelectPop = (SubtitleSelectPop) pop;
                subtitleSelectPop.setEditEnabled(false);
            } else {
                PopManager.getInstance().clear();
            }
        }
        // While previewing, exactly one selection is published: audio when a listed audio is
        // current, otherwise the sticker. The other side is cleared so both are never set
        // together.
        if (SceneManager.getInstance().isPreviewing()) {
            String anchorId;
            if (bSelect && sticker != null && (currentSticker != null || currentAudio != null)) {
                if (audioIndex != -1 && currentAudio != null) {
                    aiSubtitleIndex = -1;
                    currentData = null;
                    currentSticker = null;
                    anchorId = currentAudio.getId();
                } else if (currentSticker != null) {
                    audioIndex = -1;
                    currentAudio = null;
                    Logger2.i("mCurSelectAudio onDrag:" + currentAudio);
                    aiSubtitleIndex = -1;
                    currentData = null;
                    anchorId = currentSticker.getId();
                } else {
                    anchorId = "";
                }
            } else {
                anchorId = "";
            }
            SceneManager.getInstance().getSceneController().getEditState().setSelectedId(anchorId);
        }
    }

    @Override
    public void onSeekTo(long p) {
        onPreviewSeek(p, -1, true);
    }

    /**
     * Stored as keyFramePosition; -1 is its initial value.
     */
    public void setPendingTime(long seekTime) {
        this.keyFramePosition = seekTime;
    }

    /**
     * VideoSticker封装，有关贴纸的预览封装在此
     */
    public void seekForSticker(boolean scrollTimeLine, boolean syncAudio, long vTime, boolean doScroll, boolean fromDrag, EffectSticker currentEffectSticker) {
        // Created on first use and reused after that.
        if (audioHelper == null)
            audioHelper = new VideoStickerPlayer();
        // Audio played by the helper is stopped before the timeline moves so it does not keep
        // playing at the old time.
        if (scrollTimeLine) {
            audioHelper.stopped = true;
            audioHelper.stop();
            frameSlideFragment.scrollToTime(vTime);
        }
        if (syncAudio) {
            if (plController != null)
                plController.seekTo(vTime);
        }
        if (doScroll) {
            if (currentEffectSticker == null) {
                return;
            }
            // Posted with zero delay, so the effect preview runs after this call returns, not
            // inline. With no effect sticker, nothing is posted.
            TaskRunner.postDelayed(new EffectPreviewTask(this, currentEffectSticker, fromDrag, vTime), 0L);
        }
    }

    int progressA = 0;
    int progressB = 0;
    float scaleStart = 0;
    float scaleY = 0;
    boolean flagR = false;
    boolean flagS = false;
    long keyFramePosition = -1L;

    /**
     * Shrinks or moves the preview when a bottom panel opens (doShow false) and reverses it when
     * the panel closes (doShow true). It returns early while the container or surface still has a
     * zero width or height, because the ratio and scale math below divides by these sizes.
     */
    public void animatePreviewPanel(final boolean doShow, int... panelHeight) {
        //视频区域还未初始化完成时，不能进行动画。
        if (previewContainer2.getWidth() == 0 || previewContainer2.getHeight() == 0
                || plController.getSurfaceViewHeight() == 0 || plController.getSurfaceViewWidth() == 0)
            return;
        // Drops every pending message and post on mHandler, including a delayed
        // MusicPopRefreshTask, so nothing queued runs against the layout during the animation.
        mHandler.removeCallbacksAndMessages(null);
        // The surface height and width are cached on the first call that has real sizes, and are
        // read again only if either is zero. flagR is set when the container is narrower in aspect
        // than the video (for example 1080/1500 = 0.72 against 1920/1080 = 1.78). In that case the
        // panel is made room for by moving the preview up instead of scaling it.
        if (progressA == 0 || progressB == 0) {
            progressA = plController.getSurfaceViewHeight();
            progressB = plController.getSurfaceViewWidth();
            if ((float) previewContainer2.getWidth() / previewContainer2.getHeight()
                    < (float) progressB / progressA)
                flagR = true;
        }
        if (doShow) {
            editMenuBar.setTouchAble(true);
            Animation animationX = null;
            // Only one of scaleY and scaleStart is non-zero, because the hide path sets the other
            // to zero. The show path plays back whichever one was used. If neither was ever set,
            // no animation runs and only touch is enabled again.
            if (scaleY != 0) {
                animationX = new TranslateAnimation(TranslateAnimation.RELATIVE_TO_SELF, 0,
                        TranslateAnimation.RELATIVE_TO_SELF, 0,
                        TranslateAnimation.RELATIVE_TO_SELF, -scaleY,
                        TranslateAnimation.RELATIVE_TO_SELF, 0);
            } else if (scaleStart != 0) {
                animationX = new ScaleAnimation(scaleStart, 1, scaleStart, 1, Animation.RELATIVE_TO_SELF,
                        0.5f, Animation.RELATIVE_TO_SELF, 0);
            }
            if (animationX != null) {
                animationX.setDuration(animDuration);
                // Keeps the end transform after the animation finishes; without it the preview
                // would jump back to its layout position.
                animationX.setFillAfter(true);
                animationX.setAnimationListener(new PreviewShowAnimListener(this));
            }
            if (animationX != null)
                previewContainer2.startAnimation(animationX);
        } else {
            editMenuBar.setTouchAble(false);
            // With no panel height given, the preview makes room for minus the bottom bar height.
            // With a height, the room is that height minus counterL. flagS records whether the
            // resulting interval is positive.
            int intervalH = -bottomBarHeight;
            if (panelHeight != null && panelHeight.length > 0) {
                intervalH = panelHeight[0] - counterL;
            }
            if (intervalH > 0) {
                flagS = true;
            } else {
                flagS = false;
            }
            Animation animationX;
            if (flagR) {
                // The shift is half the interval as a fraction of the container height. For
                // example, intervalH 300 and height 1200 give 300 / 1200 / 2 = 0.125, a move up by
                // 12.5% of the preview's own height.
                scaleY = Float.valueOf(intervalH) / previewContainer2.getHeight() / 2;
                scaleStart = 0;
                animationX = new TranslateAnimation(TranslateAnimation.RELATIVE_TO_SELF, 0,
                        TranslateAnimation.RELATIVE_TO_SELF, 0,
                        TranslateAnimation.RELATIVE_TO_SELF, 0,
                        TranslateAnimation.RELATIVE_TO_SELF, -scaleY);

            } else {
                // The scale factor is the surface height left over after the interval. For
                // example, progressA 1000 and intervalH 300 give 0.7, pivoting at top centre. A
                // negative interval gives a factor above 1, for example 1000 - (-200) = 1200,
                // which is 1.2.
                int result = progressA - intervalH;
                scaleStart = Float.valueOf(result) / progressA;
                scaleY = 0;
                animationX = new ScaleAnimation(1, scaleStart, 1, scaleStart, Animation.RELATIVE_TO_SELF,
                        0.5f, Animation.RELATIVE_TO_SELF, 0);
            }
            animationX.setDuration(animDuration);
            animationX.setAnimationListener(new PreviewHideAnimListener(this, intervalH));
            animationX.setFillAfter(true);
            previewContainer2.startAnimation(animationX);

        }
    }

    /**
     * Splits the given audio at the playhead and stores the resulting bean in args[0] when args
     * has room. Returns false only for null audio.
     */
    public boolean applyAudioBean(BaseAudioBean audio, StickerObject[] args) {
        if (audio != null) {
            long insertTime = frameSlideFragment.getPlayheadTime();
            //播放器seek到选中的位置
            PlayerLayoutControler.getInstance().needSeek(currentPosition);
            BaseAudioBean selectAudio = MaterialManager.getInstance().splitAudio(audio, insertTime);
            // The inflexion update is pushed to the engine only when a voice type is set or the
            // pitch differs from 1.0.
            if (selectAudio.getInflexionType() != -1 || selectAudio.getPitchshift() != 1.0f) {
                editor_context.getInstance().updateAudioInflexion(selectAudio);
            }
            if (args != null && args.length > 0)
                args[0] = selectAudio;
            frameSlideFragment.scrollToTime(currentPosition);
            return true;
        }
        return false;
    }


}
