package com.media.editor.fragment;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import androidx.fragment.app.Fragment;
import com.media.editor.MediaApplication;
import com.media.editor.R;
import com.media.editor.Course.CourseLogger;
import com.media.editor.Course.CourseStepTracker;
import com.media.editor.dialog.OnDialogEventListener;
import com.media.editor.helper.EditorHelper;
import com.media.editor.helper.EventTracker;
import com.media.editor.helper.ExecutorHelper;
import com.media.editor.homepage.BackPressHandler;
import com.media.editor.material.BaseAudioBean;
import com.media.editor.material.MaterialManager;
import com.media.editor.material.audio.EditVideoScaleFragment;
import com.media.editor.material.audio.MeihuaFragment;
import com.media.editor.material.audio.music_new.Fragment_Music;
import com.media.editor.material.audio.music_new.animation.MusicItemViewUtil;
import com.media.editor.material.audio.record.RecordBean;
import com.media.editor.material.bean.MaterialCompoundStatus;
import com.media.editor.material.bean.MaterialTypeEnum;
import com.media.editor.material.fragment.FragmentImageTextEdit;
import com.media.editor.material.helper.SubtitleMaterialHelper;
import com.media.editor.material.listener.EditListener;
import com.media.editor.material.newlut.NewLutFragment;
import com.media.editor.pop.PopManager;
import com.media.editor.pop.subpop.MusicEditPop;
import com.media.editor.pop.subpop.PIPEditPop;
import com.media.editor.scan.MediaBean;
import com.media.editor.simpleEdit.Fragment_SimpleEdit;
import com.media.editor.uiInterface.MediaData;
import com.media.editor.uiInterface.MediaStyle;
import com.media.editor.uiInterface.editor_context;
import com.media.editor.util.EventLogger;
import com.media.editor.util.ResourceUtil;
import com.media.editor.util.ToastUtil;
import com.media.editor.video.EditorController;
import com.media.editor.video.OnPreviewListener;
import com.media.editor.video.PlayerFilterPreviewView;
import com.media.editor.video.PlayerLayoutControler;
import com.media.editor.video.StickerController;
import com.media.editor.video.VideoSettingController;
import com.media.editor.video.data.BaseSticker;
import com.media.editor.video.data.ChartletSticker;
import com.media.editor.video.data.PIPPICSticker;
import com.media.editor.video.data.PIPVideoSticker;
import com.media.editor.video.data.StickerObject;
import com.media.editor.video.data.SubtitleSticker;
import com.media.editor.view.MediaEditListener;
import com.media.editor.view.NavTitleBarBase;
import com.media.editor.view.SubtitleView;
import com.media.editor.view.frameslide.FrameSlider;
import com.media.editor.view.frameslide.MovieFrameListener;
import com.media.editor.view.frameslide.NewStickerSlideView;
import com.media.editor.widget.SlowScrollView;
import com.qihoo.vue.PlaybackStates;
import common.logger.Logger2;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class Fragment_Edit extends Fragment implements OnDialogEventListener, AddResListener, KeyEventListener, FragmentSelector.FragmentSelectorCallback, BackPressHandler, MeihuaFragment.PreviewTouchListener, MeihuaFragment.EditTouchListener, EditListener, NewLutFragment.BitmapProvider, OnPreviewListener, MediaEditListener, MovieFrameListener, FrameSlider, SlowScrollView.ScrollChangeListener {
  static final String TAG;
  RelativeLayout rootView;
  private RelativeLayout bottomView;
  RelativeLayout rootLayout;
  private View topView;
  Fragment_FrameSlide frameSlideFragment;
  public SubtitleView mSubtitleView;
  public BaseSticker currentSticker;
  ViewGroup previewContainer2;
  private Fragment_Music musicFragment;
  protected PlayerFilterPreviewView filterPreviewView;
  boolean imageTextToVideo = false;
  private PIPEditPop pipEditPop;
  boolean inSlideMode;
  MusicEditPop audioEditPop;
  NavTitleBarBase frameView;
  FragmentImageTextEdit imageTextEdit;
  private int startRootWidth;
  private int startRootHeight;
  private int startPlayParentWidth;
  private int startPlayParentHeight;
  /**
   * This is static, so every instance shares it. onPreviewSeek sets it, and splitSticker splits at
   * it.
   */
  public static long currentPosition;
  private boolean skipNextSeek = false;
  private boolean cropPending = false;
  Context mContext;
  PlayerLayoutControler plController;
  boolean aiRecordReady = false;
  boolean ignorePreviewSeek = false;
  long musicFocusTime;
  long musicShowTime = -1L;

  @Override
  public void onMaterialStatus(MaterialTypeEnum type, MaterialCompoundStatus status) {
    // Only a confirmed subtitle reaches the course step and the playback release.
    if (type == MaterialTypeEnum.SUBTITLE) {
      if (status == MaterialCompoundStatus.CONFIRM) {
        CourseStepTracker.getInstance().markStep(getContext(), "zimu");
        PlaybackStates.notifyRelease();
      }
    }
  }

  /**
   * Puts back a clone of the given sticker with the source's time range, then selects and
   * registers the clone. For unknown types, only the track is refreshed.
   */
  public void restoreSticker(BaseSticker sticker) {
    if (sticker == null) {
      return;
    }

    // The times are read from the source before cloning, so the clone ends up with exactly this
    // range.
    long oldStartTime = sticker.getStartTime();
    long oldEndTime = sticker.getEndTime();
    BaseSticker topSticker = null;
    boolean handled = false;
    if (sticker instanceof SubtitleSticker) {
      handled = true;
      topSticker = sticker.clone();
      mSubtitleView.showSticker(topSticker);
      ((SubtitleSticker) topSticker).createView();
    } else if (sticker instanceof ChartletSticker) {
      handled = true;
      topSticker = (ChartletSticker) sticker.clone();
      mSubtitleView.showSticker(topSticker);
    } else if (sticker instanceof PIPPICSticker) {
      handled = true;
      topSticker = (PIPPICSticker) sticker.clone();
      mSubtitleView.showSticker(topSticker);
    } else if (sticker instanceof PIPVideoSticker) {
      handled = true;
      topSticker = (PIPVideoSticker) sticker.clone();
      mSubtitleView.showSticker(topSticker);
    }
    if (handled) {
      // The current selection is cleared before the clone is selected.
      mSubtitleView.unselectCurrentView();
      if (topSticker == null) {
        return;
      }
      topSticker.setStartTime(oldStartTime);
      topSticker.setEndTime(oldEndTime);
      mSubtitleView.selectSticker(topSticker);
      currentSticker = topSticker;
      StickerController.getInstance().addSticker(topSticker);
      frameSlideFragment.updateStickerTrack(topSticker);
      mSubtitleView.applyStickerState(topSticker);
    } else {
      frameSlideFragment.updateStickerTrack(sticker);
    }
  }

  public void onPipStickerDeleted(PIPVideoSticker sticker) {
    if (mSubtitleView != null) {
      mSubtitleView.restoreSticker(sticker);
    }
    // In key frame mode with a current child view, the idle scroll handling runs again so the key
    // frame state follows the deletion.
    if (frameSlideFragment.getKeyFrameMode()) {
      if ((mSubtitleView == null) || (mSubtitleView.getCurBaseChildView() == null)) {
      } else {
        onScrollChanged(SlowScrollView.ScrollType.IDLE);
      }
    }
    updateKeyFrameButtons(-1L);
  }

  public void openStickerEditor(SubtitleView.BaseChildView childView, BaseSticker sticker) {
    editor_context.getInstance().check_point(TAG, "subtitleEdit ");
    if (sticker == null) {
      return;
    }
    // Only subtitle stickers are accepted here. Any other non-null type fails this cast.
    SubtitleSticker stic = (SubtitleSticker) sticker;
    int stickerType = stic.getEditType();
    imageTextEdit = FragmentImageTextEdit.newInstance(stickerType);
    imageTextEdit.bindSubtitleData(childView, stic, mSubtitleView);
    imageTextEdit.setupInputBar(this, R.id.fl_music_container);
  }

  public void runOnBackground(Context context) {
    ExecutorHelper.getInstance().getExecutor().execute(new BackgroundCheckTask(this, context));
  }

  // Splits the sticker at the current play position; the returned copy covers the part after it.
  public BaseSticker splitSticker(BaseSticker sticker) {

    if (sticker == null) {
      return null;
    }
    long startTime = sticker.getStartTime();
    long endTime = sticker.getEndTime();
    BaseSticker newEditSticker = null;
    // A split needs the play position strictly inside the sticker. At or outside either end there
    // is nothing to split, so only the track is refreshed and null is returned.
    if ((currentPosition <= startTime) || (currentPosition >= endTime)) {
      frameSlideFragment.updateStickerTrack(sticker);
      return null;
    }
    boolean handled = false;
    if (sticker instanceof SubtitleSticker) {
      handled = true;
      if (!MediaApplication.isStatDisabled()) {
        EventTracker.onEvent(MediaApplication.getContext(), "qhme_subtitle_split");
      }
      HashMap<String, String> pp = new HashMap<>();
      pp.put("action", "text");
      EventLogger.logEvent(getContext(), "qhme_video_split_click", pp);
      newEditSticker = sticker.clone();
      newEditSticker.setText(sticker.getText());
      mSubtitleView.showSticker(newEditSticker);
      ((SubtitleSticker) newEditSticker).createView();
    } else if (sticker instanceof ChartletSticker) {
      handled = true;
      if (!MediaApplication.isStatDisabled())
        EventTracker.onEvent(MediaApplication.getContext(), "qhme_sticker_split");
      newEditSticker = sticker.clone();
      mSubtitleView.showSticker(newEditSticker);
    } else if (sticker instanceof PIPPICSticker) {
      handled = true;
      newEditSticker = sticker.clone();
      mSubtitleView.showSticker(newEditSticker);
    } else if (sticker instanceof PIPVideoSticker) {
      handled = true;
      newEditSticker = sticker.clone();
      mSubtitleView.showSticker(newEditSticker);
    }
    if (handled) {
      // The original is cut back to end at the split point before the copy is selected. This keeps
      // the original from overlapping the copy on the track.
      sticker.setEndTime(currentPosition);
      frameSlideFragment.updateStickerTrack(sticker);
      mSubtitleView.restoreSticker(sticker);
      mSubtitleView.unselectCurrentView();
      if (newEditSticker == null)
        return null;
    } else {
      frameSlideFragment.updateStickerTrack(sticker);
      return newEditSticker;
    }
    // The new piece starts one unit after the split point, so the two pieces never share a time.
    // Example: a sticker spanning 1000–5000 split at 3000 leaves the original at 1000–3000 and the
    // copy starting at 3001.
    if (currentPosition < endTime)
      newEditSticker.setStartTime(currentPosition + 1);
    else
      newEditSticker.setStartTime(currentPosition);

    mSubtitleView.selectSticker(newEditSticker);
    currentSticker = newEditSticker;
    StickerController.getInstance().addSticker(newEditSticker);
    frameSlideFragment.updateStickerTrack(newEditSticker);
    mSubtitleView.applyStickerState(newEditSticker);
    return newEditSticker;

  }

  public void setCutTo(int splitIndex, final long frontStartTime_, final long latterStartTime_) {
    // The index must fall inside the clip list. The clip info at the same index is taken from
    // Fragment_FrameSlide's list, so the two lists are read as parallel.
    if ((EditorController.getInstance().getClipList() == null) || (EditorController.getInstance().getClipList().size() <= splitIndex) || (splitIndex < 0))
      return;
    MediaData data = EditorController.getInstance().getClipList().get(splitIndex);
    ClipInfo mClipInfo = Fragment_FrameSlide.getClipInfos().get(splitIndex);
    CourseLogger.info("dbg02", "Fragment_Edit-setCutTo-mClipInfo.lStartTime->" + mClipInfo.frameTime);
    CourseLogger.info("dbg02", "Fragment_Edit-setCutTo-frontStartTime_->" + frontStartTime_ + "-latterStartTime_->" + latterStartTime_);
    if (data == null || mClipInfo == null) {
      return;
    }
    // The third value is latterStartTime_ plus the clip's coverTime minus its frameTime. Example:
    // 2000 + 5000 - 1000 = 6000.
    applyCutTo(data, splitIndex, latterStartTime_, (latterStartTime_ + mClipInfo.coverTime) - mClipInfo.frameTime, frontStartTime_);
  }
  public void onFrameCaptured(int position, final Bitmap pBitmap) {
    // If no frame was captured, the user is told to retry and the loading dialog is closed.
    if (pBitmap == null) {
      ToastUtil.showShortToast(ResourceUtil.getStringResource(R.string.get_video_pic_fail_retry));
      EditorHelper.getInstance().hideDialogInChildThread();
      return;
    }
    final EditVideoScaleFragment fragment = EditVideoScaleFragment.getInstance();
    // The scale editor is only set up while its first flag is set.
    if (!fragment.first) {
      return;
    }
    int index = getSpliteIndex();
    if ((EditorController.getInstance().getClipList() == null) || (EditorController.getInstance().getClipList().size() <= index)) {
      return;
    }
    final MediaData data = EditorController.getInstance().getClipList().get(index);
    fragment.setFragmentId(R.id.fl_music_container);
    fragment.setData(data);
    fragment.setEditState(isBeyondAspect(), this);
    fragment.setup(position, pBitmap);
    // Root and preview sizes are recorded before the ratio changes. checkResolutionChanged
    // measures later layouts against them.
    startRootWidth = rootView.getWidth();
    startRootHeight = rootView.getHeight();
    startPlayParentWidth = previewContainer2.getWidth();
    startPlayParentHeight = previewContainer2.getHeight();
    PlayerLayoutControler.getInstance().changeRatioPlaySize();
    mSubtitleView.updateChildAnimations();
    fragment.show(getChildFragmentManager(), MeihuaFragment.TAG);
    PlayerLayoutControler.getInstance().dealStartPause();
    if (mSubtitleView.stickerListener != null) {
      mSubtitleView.stickerListener.onSelected(-1);
    }
  }
  public void skipToMusic(long focusTime, int state, int musicType) {
    skipToMusicNative(focusTime, state, musicType, -1);
  }
  public void skipToMusicNative(long focusTime, int state, final int musicType, final int positonss) {
    try {
      EditorHelper.getInstance().showDialogInChildThread(getActivity());
    } catch (Exception pE) {
      pE.printStackTrace();
    }
    plController.dealStartPause();
    musicFocusTime = focusTime;
    CourseLogger.info("dbg02", "Fragment_Edit-skipToMusicNative-01->");
    List<BaseAudioBean> list = MaterialManager.getInstance().getAudioList();
    boolean fixPlayer = false;
    if (list != null) {
      for (BaseAudioBean bbb : list) {
        // This checks for a type-0 audio with a valid start and duration whose range covers the
        // focus time, bounds included. With state 2, such a match aborts the call with a toast.
        // Otherwise it only marks music as already added.
        if ((bbb != null) && bbb.getStartTime() >= 0 && bbb.getDuration() > 0 && bbb.getType() == 0
          && musicFocusTime <= bbb.getEndTime() && musicFocusTime >= bbb.getStartTime()) {
          if (state == 2) {
            ToastUtil.showShortToast(ResourceUtil.getStringResource(R.string.music_added_cannot_add));
            try {
              EditorHelper.getInstance().hideDialogInChildThread();
            } catch (Exception ex) {
              ex.printStackTrace();
            }
            // The loading dialog shown at the start is hidden before leaving early.
            return;
          }
          fixPlayer = true;
        }
      }
    }
    if (musicFragment == null) {
      musicFragment = new Fragment_Music();
    }
    musicFragment.setEditFragment(this);
    musicFragment.setMusicAdded(fixPlayer);
    if (musicType > 0) {
      musicFragment.setSelectedIndex(musicType);
    }
    // A positive sound index always marks music as added, whatever the loop found. skipToMusic
    // passes -1, which skips this.
    if (positonss > 0) {
      musicFragment.setSoundSelectedIndex(positonss);
      musicFragment.setMusicAdded(true);
    }
    musicFragment.setMode(Fragment_Music.MODE_ALT);
    musicFragment.setMusicCallback(new MusicPanelCallback(this));
    if (mSubtitleView != null) {
      mSubtitleView.unselectCurrentView();
    }
    if (mSubtitleView.stickerListener != null) {
      mSubtitleView.stickerListener.onSelected(-1);
    }
    MusicItemViewUtil.openedPosition = -1;
    FragmentBinder2.show(musicFragment, 0, 0, 0, 0);
    if (imageTextToVideo) {
      EventTracker.onEvent(getContext(), "qhme_videoGenerator_music_show");
    }
    editor_context.getInstance().check_point(TAG, "music_select next end.");
    try {
      EditorHelper.getInstance().hideDialogInChildThread();
    } catch (Exception ex) {
      ex.printStackTrace();
    }
    // Stays -1 until the music panel has been shown once.
    musicShowTime = System.currentTimeMillis();
    CourseLogger.info("dbg02", "20200309m-Fragment_Edit-skipToMusicNative-99->");
  }
  public void openMusicPanel(long targetTime, boolean lassoMenu) {
    if (lassoMenu) {
      if ((mContext != null) && !MediaApplication.isStatDisabled()) {
        HashMap<String, String> pp = new HashMap<>();
        pp.put("type", "1");
        EventTracker.onEvent(mContext, "qhme_video_edit_music_add", pp);
      }
      // The lasso menu path only seeks. The panel path enters slide mode and opens the music pop.
      seekWithIndex(targetTime, 2);
    } else {
      inSlideMode = true;
      frameSlideFragment.setEditMode(Fragment_FrameSlide.MODE_MUSIC);
      PopManager.getInstance().clear();
      MusicEditPop audioEditPops = new MusicEditPop(mContext);
      audioEditPops.setImageTextToVideo(imageTextToVideo);
      this.audioEditPop = audioEditPops;
      // If audio already exists at the play position, the pop edits it. Otherwise it opens in add
      // mode with no bean.
      if (frameSlideFragment.getMusicSlideView().hasAudioAt(getPlayPosition())) {
        audioEditPops.setAddMode(false);
        audioEditPops.setAudioBean(frameSlideFragment.getMusicSlideView().getAudioAt(getPlayPosition()));
      } else {
        audioEditPops.setAddMode(true);
        audioEditPops.setAudioBean(null);
        audioEditPops.recyclerView.addOnLayoutChangeListener(new MusicPopLayoutListener(this));
      }
      audioEditPops.show();
    }

    // This event is logged on both paths.
    if ((mContext != null) && !MediaApplication.isStatDisabled()) {
      HashMap<String, String> pp = new HashMap<>();
      pp.put("openType", "2");
      EventTracker.onEvent(mContext, "qhme_video_open_music_state", pp);
    }
  }

  /**
   * Returns true only when the given size equals the preview area fitted to
   * Fragment_SimpleEdit.previewAspect. The sizes recorded in onFrameCaptured are the baseline for
   * this.
   */
  public boolean checkResolutionChanged(int width, int height) {
    CourseLogger.info("dbg02", !CourseLogger.debugEnabled ? "" : "200426r-Fragment_Edit-checkDealResolutionChanged-01-width_EditRoot_start->" + startRootWidth + "-height_EditRoot_start->" + startRootHeight
      + "-width_PlayParent->" + startPlayParentWidth + "-height_PlayParent->" + startPlayParentHeight);
    if (rootView.getWidth() == startRootWidth && startRootHeight == rootView.getHeight()) {
      int tempWidth = startPlayParentWidth;
      int tempHeight = startPlayParentHeight;
      float aspect = (float) tempWidth / tempHeight;
      // Fits the area to the preview aspect by shrinking one side, with the result truncated to
      // int. Example: a 1080x1200 area at 16/9 has a narrower aspect, so the height becomes 1080 /
      // 1.7778 = 607. The float comparison is exact.
      if (aspect != Fragment_SimpleEdit.previewAspect) {
        if (aspect > Fragment_SimpleEdit.previewAspect) {
          tempWidth = (int) (tempHeight * Fragment_SimpleEdit.previewAspect);
        } else {
          tempHeight = (int) (tempWidth / Fragment_SimpleEdit.previewAspect);
        }
      }
      CourseLogger.info("dbg02", CourseLogger.debugEnabled ? "200426r-Fragment_Edit-checkDealResolutionChanged-02-==-width_new->" + tempWidth + "-height_new->" + tempHeight + "-w_subtitle->" + width
        + "-h_subtitle->" + height : "");
      return tempWidth == width && tempHeight == height;
    }
    int parentWidth = rootView.getWidth();
    // When the root size has changed, the space for the preview is the new root height minus what
    // the rest of the layout took at capture time. Example: a root of 1920 with a 1200 preview had
    // 720 for the rest, so a new root of 1600 leaves 880 for the preview.
    int parentHeight = rootView.getHeight() - (startRootHeight - startPlayParentHeight);
    int tempWidth = parentWidth;
    int tempHeight = parentHeight;
    float aspect = (float) parentWidth / parentHeight;
    if (aspect != Fragment_SimpleEdit.previewAspect) {
      if (aspect > Fragment_SimpleEdit.previewAspect) {
        tempWidth = (int) (parentHeight * Fragment_SimpleEdit.previewAspect);
      } else {
        tempHeight = (int) (parentWidth / Fragment_SimpleEdit.previewAspect);
      }
    }
    CourseLogger.info("dbg02", CourseLogger.debugEnabled ? "200426r-Fragment_Edit-checkDealResolutionChanged-02-!=-width_PlayParent_now->" + parentWidth + "-height_PlayParent_now->" + parentHeight
      + "-width_new->" + tempWidth + "-height_new->" + tempHeight + "-w_subtitle->" + width + "-h_subtitle->" + height : "");
    return tempWidth == width && tempHeight == height;
  }

  @Override
  public void onTrimChanged(int clipIndex, long trimStart, long trimEnd) {
    Logger2.e("Morgan", "OnCrop " + clipIndex);
  }

  public void onScaleDismissRequested(long time, boolean isCancel) {
    // A cancelled dismissal changes nothing. Confirming marks a crop as pending and switches to
    // the progress mode.
    if (!isCancel) {
      cropPending = true;
      frameSlideFragment.setEditMode(Fragment_FrameSlide.MODE_PROGRESS);
      showVideoProgressPop();
    }
  }

  /**
   * Returns true only if the top view was attached. The bottom view and toolbars are only touched
   * in that case.
   */
  public boolean dismissScale(boolean hideTopControl) {
    mSubtitleView.setSubtitleViewTouchFullTouchMark(true);
    if (rootLayout.indexOfChild(topView) != -1) {
      rootLayout.removeView(topView);
      if (rootLayout.indexOfChild(bottomView) != -1) {
        rootLayout.removeView(bottomView);
      }
      frameView.setTopToolbarVisible(true);
      PlayerLayoutControler.getInstance().setPlayerControlBarVisible(null, true, hideTopControl);
      return true;
    }
    return false;
  }

  @Override
  public void doNext(boolean isPro) {
    // Calls within 1000 ms of the previous export are dropped. Math.abs also drops them if the
    // clock has moved backwards.
    if (Math.abs(System.currentTimeMillis() - lastExportTime2) < 1000) {
      return;
    }
    lastExportTime2 = System.currentTimeMillis();
    // The output path is reset before each compose.
    VideoSettingController.getInstance().setOutputFilePath("");
    qhStatEvent();
    editor_context.getInstance().getVideoEditor().sayBye(true);
    bSuc = false;
    // A failure while reporting statistics does not stop the compose below.
    try {
      if (imageTextToVideo) {
        HashMap<String, String> pp = new HashMap<>();
        // "action" holds the shorter side of the output resolution. Example: 1920x1080 gives
        // "1080" with "horizontal".
        pp.put("action", "" + Math.min(VideoSettingController.getInstance().getResolutionWidth(), VideoSettingController.getInstance().getResolutionHeight()));
        if (VideoSettingController.getInstance().getResolutionWidth() > VideoSettingController.getInstance().getResolutionHeight()) {
          pp.put("ext", "horizontal");
        } else {
          if (VideoSettingController.getInstance().getResolutionWidth() < VideoSettingController.getInstance().getResolutionHeight()) {
            pp.put("ext", "vertical");
          } else {
            pp.put("ext", "square");
          }
        }
        pp.put("ext2", "" + PlayerLayoutControler.getInstance().getTotalDuration());
        EventTracker.onEvent(getContext(), "qhme_videoGenerator_export_start", pp);
      }
    } catch (Exception ex) {
      ex.printStackTrace();
    }
    doCompose(isPro);
  }
  long lastExportTime2 = 0;
  boolean bSuc = false;

  public void onPreviewSeek(long currentPosition_, int index, boolean fromUser) {
    // While this flag is set, a seek is ignored completely, including the update of
    // currentPosition.
    if (this.ignorePreviewSeek) {
      return;
    }
    currentPosition = currentPosition_;
    // The player is only seeked while it is paused or paused by a drag. During playback, position
    // changes come from the player itself. skipNextSeek swallows exactly one such seek and then
    // clears itself.
    if (PlayerLayoutControler.getInstance().mbPausingByDrag || PlayerLayoutControler.getInstance().getCurState() != PlayerLayoutControler.PLAY_STATE.STARTED) {
      if (this.skipNextSeek) {
        this.skipNextSeek = false;
      } else {
        PlayerLayoutControler.getInstance().seekTo(currentPosition_);
      }
    }

    mSubtitleView.refreshVisibilityAtTime(currentPosition_);
    // An index of -1 asks for the clip to be found from the current play position.
    if (index == -1)
      index = getSpliteIndex();
    if ((index >= 0) && (index < Fragment_FrameSlide.getClipInfos().size())) {
      long clipStart = frameSlideFragment.getClipOffset(index);
      mSubtitleView.refreshClipSubtitles(currentPosition_, index, clipStart, fromUser);
    }

    if (aiRecordReady) {
      showAiSubtitleAt(currentPosition_);
    }
    NewStickerSlideView newStickerSlideView = frameSlideFragment.getStickerSlideView();
    if (newStickerSlideView != null) {
      List<RecordBean> recordBeans = newStickerSlideView.getAllRecordSticker();
      if ((recordBeans != null) && (recordBeans.size() > 0)) {
        mSubtitleView.updateSubtitleVisibility(currentPosition_, recordBeans, fromUser);
      }
    }
    if (frameSlideFragment != null) {
      // In sticker mode, the digout option is enabled only when the sticker under the play
      // position is a picture-in-picture video.
      if (frameSlideFragment.getCurrentMode() == Fragment_FrameSlide.MODE_STICKER) {
        NewStickerSlideView stickerSlideView = frameSlideFragment.getStickerSlideView();
        if (stickerSlideView != null) {
          StickerObject stickerObject = stickerSlideView.getStickerAt(getPlayPosition());
          if (stickerObject != null) {
            if (pipEditPop != null) {
              if (stickerObject instanceof PIPVideoSticker) {
                pipEditPop.setDigoutEnabled(true);
              } else {
                pipEditPop.setDigoutEnabled(false);
              }
            }
          } else {
            if (pipEditPop != null) {
              pipEditPop.setDigoutEnabled(false);
            }
          }
        }
      }
    }
  }

  @Override
  public void onPlayingChanged2(boolean isPlaying) {

  }

  public void onSubtitleTipVisible(long start, boolean show) {
    // Showing the tip adds an editable subtitle at the start time. Hiding it switches the slider
    // to subtitle mode.
    if (show) {
      SubtitleMaterialHelper.addSubtitleAtTime(this, start, "点击可编辑字幕", mSubtitleView, this);
    } else {
      frameSlideFragment.setEditMode(Fragment_FrameSlide.MODE_SUBTITLE);
    }
  }

  public void setMusicPopShown(boolean show) {
    inSlideMode = show;
  }

  public void updateLutName(boolean lastShow) {
    if (filterPreviewView == null) {
      return;
    }
    if (!lastShow) {
      filterPreviewView.removeLutName();
    }
  }

  class MediaSelection {
    MediaStyle mediaStyle = null;
    ArrayList<MediaResFragment.ResourceItem> styleItems;
    List<MediaBean> mediaBeans;
  }
}
