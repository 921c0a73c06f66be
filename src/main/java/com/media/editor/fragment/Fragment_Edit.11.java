package com.media.editor.fragment;

import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.fragment.app.Fragment;
import com.media.editor.Course.CourseLogger;
import com.media.editor.Course.ViewUtil;
import com.media.editor.MediaApplication;
import com.media.editor.R;
import com.media.editor.dialog.OnDialogEventListener;
import com.media.editor.helper.AuxHelper;
import com.media.editor.helper.EditorHelper;
import com.media.editor.helper.EventTracker;
import com.media.editor.homepage.BackPressHandler;
import com.media.editor.material.BaseAudioBean;
import com.media.editor.material.MaterialManager;
import com.media.editor.material.audio.MeihuaFragment;
import com.media.editor.material.fragment.FragmentSubtitleClassify;
import com.media.editor.material.helper.AudioPlayHelper;
import com.media.editor.material.helper.VoiceSubtitleHelper;
import com.media.editor.material.listener.EditListener;
import com.media.editor.material.newlut.NewLutFragment;
import com.media.editor.pop.BasePop;
import com.media.editor.pop.OnEditPopListener;
import com.media.editor.pop.PopManager;
import com.media.editor.pop.cache.PopCache;
import com.media.editor.pop.subpop.AudioEditPop;
import com.media.editor.pop.subpop.SubtitleSelectPop;
import com.media.editor.pop.subpop.VolumePopup;
import com.media.editor.scan.MediaBean;
import com.media.editor.uiInterface.MediaData;
import com.media.editor.uiInterface.MediaStyle;
import com.media.editor.uiInterface.editor_context;
import com.media.editor.util.CloudConfig;
import com.media.editor.util.ImageLoader;
import com.media.editor.util.ResourceUtil;
import com.media.editor.util.ScreenUtil;
import com.media.editor.video.EditorController;
import com.media.editor.video.OnPreviewListener;
import com.media.editor.video.PlayerFilterPreviewView;
import com.media.editor.video.PlayerLayoutControler;
import com.media.editor.video.StickerController;
import com.media.editor.video.data.BaseSticker;
import com.media.editor.video.data.ChartletSticker;
import com.media.editor.video.data.PIPVideoSticker;
import com.media.editor.video.data.ProgressSticker;
import com.media.editor.video.data.SubtitleSticker;
import com.media.editor.video.data.XunfeiSubtitleSticker;
import com.media.editor.view.AnimButton;
import com.media.editor.view.AudioBarListener;
import com.media.editor.view.EditBarView;
import com.media.editor.view.EditMenuBarRl;
import com.media.editor.view.EditTitleBar;
import com.media.editor.view.GuideView;
import com.media.editor.view.SubtitleView;
import com.media.editor.view.SurfaceOutRelative;
import com.media.editor.view.frameslide.FrameSlider;
import com.media.editor.view.frameslide.MovieFrameListener;
import com.media.editor.vip.VipManager;
import com.media.editor.widget.SlowScrollView;
import com.qihoo.qme.biz.SceneManager;
import com.qihoo.qme_glue.QhMediaInfo;
import com.qihoo.vue.internal.controller.ClipTimeData;
import common.logger.Logger2;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class Fragment_Edit extends Fragment implements
        OnDialogEventListener, OnEditActionListener, AddResListener, FragmentSelector.FragmentSelectorCallback,
        BackPressHandler, MeihuaFragment.PreviewTouchListener, MeihuaFragment.EditTouchListener, EditListener,
        NewLutFragment.BitmapProvider, OnPreviewListener, com.media.editor.view.MediaEditListener,
        MovieFrameListener, FrameSlider, SlowScrollView.ScrollStateListener {

    /**
     * Static, so the playhead is shared by all instances; onPlayingChanged seeks back to it.
     */
    public static long currentPosition;
    public static int exportMode;
    public BaseSticker currentSticker;
    int from;
    public EditBarView editBarView;
    OnEditPopListener editPopListener;
    FragmentSubtitleClassify subtitleClassifyFragment;
    BaseAudioBean currentAudio;
    EditTitleBar frameView;
    VolumePopup editPopPanel;
    EditMenuBarRl editMenuBar;
    TextView draftText;
    AnimButton animButton;
    Fragment_FrameSlide frameSlideFragment;
    boolean inSlideMode;
    AudioEditPop audioEditPop;
    Button bottomButton;
    AudioPlayHelper audioHelper;
    VoiceSubtitleHelper subtitleHelper;
    Handler handler;
    int aiSubtitleIndex;
    Context mContext;
    RelativeLayout rootView;
    private String thumbPath;
    private int audioIndex = -1;
    boolean backPending = false;
    boolean imageTextToVideo = false;
    private AudioBarListener touchListener = new EditAudioBarListener(this);
    private MediaData mediaData = null;
    private boolean flagV2 = false;
    MediaData currentData = null;

    /**
     * Only the switch to playing does work, and false is ignored. It pauses the player and returns
     * it to the stored position. It then rebuilds every sticker view and the clip, audio and
     * sticker selections from aiSubtitleIndex, audioIndex and currentSticker.
     */
    @Override
    public void onPlayingChanged(boolean isPlaying) {
        if (isPlaying) {
            PlayerLayoutControler.getInstance().pause();
            PlayerLayoutControler.getInstance().seekTo(currentPosition);
            // Cleared first so the loop below adds every sticker view onto an empty view.
            mSubtitleView.clearAllViews();
            currentData = null;
            currentAudio = null;
            Logger2.i("mCurSelectAudio onUndo:" + currentAudio);
            // An index of -1, or one past the list, leaves currentData null, and then an empty
            // clip id is selected.
            if (EditorController.getInstance().getClipList() != null && aiSubtitleIndex >= 0 && aiSubtitleIndex < EditorController.getInstance().getClipList().size()) {
                currentData = (MediaData) EditorController.getInstance().getClipList().get(aiSubtitleIndex);
            }
            if (audioIndex >= 0 && audioIndex < MaterialManager.getInstance().getAudioList().size()) {
                currentAudio = (BaseAudioBean) MaterialManager.getInstance().getAudioList().get(audioIndex);
                Logger2.i("mCurSelectAudio onUndo:" + null);
                // In music mode the audio is reselected on the music track; in any other mode open
                // popups are closed instead.
                if (inSlideMode && frameSlideFragment.getCurrentMode() == Fragment_FrameSlide.MODE_MUSIC) {
                    frameSlideFragment.getMusicTrack().selectAudio(currentAudio);
                } else {
                    PopManager.getInstance().clear();
                }
            }
            String clipId = "";
            if (currentData != null) {
                clipId = currentData.getId();
            }
            SceneManager.getInstance().getSceneController().getClipSelector().selectClip(clipId);
            Map<Integer, BaseSticker> stickerMap = StickerController.getInstance().getStickerMap();
            BaseSticker select = null;
            if (stickerMap != null && !stickerMap.isEmpty()) {
                // Subtitle stickers rebuild their view before being added. PIP stickers are not
                // added here but can still become the selection.
                for (BaseSticker value : stickerMap.values()) {
                    if (value instanceof SubtitleSticker) {
                        SubtitleView.hor = true;
                        ((SubtitleSticker) value).createView();
                        mSubtitleView.addStickerView(value);
                    } else if (value instanceof ChartletSticker) {
                        SubtitleView.hor = true;
                        mSubtitleView.addStickerView(value);
                    } else if (value instanceof ProgressSticker) {
                        SubtitleView.hor = true;
                        mSubtitleView.addStickerView(value);
                    }
                    // Matching is by id. currentSticker is replaced with the map's instance, so
                    // later edits go to the object the controller holds.
                    if (currentSticker != null && value.getId().equals(currentSticker.getId())) {
                        Log.d("mtest", "mSticker index :" + currentSticker.getIndex()
                                + " mSticker text: " + currentSticker.getText() + "  value text: " + value.getText());
                        if (value instanceof SubtitleSticker || value instanceof ChartletSticker
                                || value instanceof PIPVideoSticker || (value instanceof ProgressSticker)) {
                            select = value;
                        }
                        frameSlideFragment.setSelectedIndexes(-1, value.getIndex());
                        currentSticker = value;
                        onStickerSelected(true, currentSticker.getIndex(), currentSticker);
                    }
                }
            } else if (currentSticker != null) {
                onStickerSelected(false, 0, null);
                frameSlideFragment.setSelectedIndexes(-1, -1);
            }
            if (select != null) {
                mSubtitleView.selectSticker(select);
                // Outside key-frame mode a key-framed sticker's view stays hidden.
                if (select.hasKeyFrame() && !frameSlideFragment.getKeyFrameMode()) {
                    mSubtitleView.getCurBaseChildView().setForceHideState(true);
                    mSubtitleView.getCurBaseChildView().setVisibility(View.INVISIBLE);
                }
            } else {
                mSubtitleView.unselectCurrentView();
                if (currentSticker != null) {
                    onStickerSelected(false, 0, null);
                    frameSlideFragment.setSelectedIndexes(-1, -1);
                }
            }
            mSubtitleView.refreshVisibilityAtTime(currentPosition);
            int position = getSpliteIndex();
            // The clip index is checked against the frame slide's clip list before its offset is
            // read.
            if (position >= 0 && position < Fragment_FrameSlide.getClipInfos().size()) {
                long offset = frameSlideFragment.getClipOffset(position);
                mSubtitleView.selectChildView(currentPosition, position, offset);
            }
            frameSlideFragment.updateSplitByPlayhead();
        }
    }

    @Override
    public void onPreviewTouchChanged(boolean bFlag) {
        int visibility = View.VISIBLE;
        if (!bFlag) {
            visibility = View.GONE;
        }
        bottomButton.setVisibility(visibility);
    }

    @Override
    public void onEditTouchChanged(boolean bFlag) {
        int visibility = View.VISIBLE;
        if (!bFlag) {
            visibility = View.GONE;
        }
        filterPreviewView.setVisibility(visibility);
    }

    /**
     * Acts only with a player controller and a helper that is playing a sticker. A return of true
     * means stopAndSeek was issued.
     */
    public boolean tryAudioHelperAction(boolean useInnerAction) {
        if (plController == null || audioHelper == null ||
                !audioHelper.isPlaying() || audioHelper.sticker == null) {
            return false;
        }
        audioHelper.stopAndSeek(useInnerAction, new AudioStopCallback(this));
        return true;
    }

    class MediaSelection {
        MediaStyle mediaStyle = null;
        List<MediaBean> mediaBeans;
        ArrayList<MediaResFragment.ResourceItem> styleItems;
    }

    /**
     * With edit true, the preview becomes INVISIBLE, so it keeps its layout space, and the menu
     * bar is hidden. With edit false, the draft and next-step labels and buttons are restored. The
     * frame-slide state is refreshed in both cases.
     */
    public void setEditBarsMode(final boolean edit) {
        if (!edit) {
            previewContainer.setVisibility(View.VISIBLE);
            frameView.setLeftText(ResourceUtil.getStringResource(R.string.save_draft));
            frameView.showDraft();
            frameView.setRightText(ResourceUtil.getStringResource(R.string.next_step));
            frameView.showPackaging();
            frameView.enablePackaging();

            draftText.setText(ResourceUtil.getStringResource(R.string.save_draft));
            draftText.setVisibility(View.VISIBLE);
            animButton.setText(ResourceUtil.getStringResource(R.string.next_step));
            animButton.setVisibility(View.VISIBLE);
            animButton.setEnable(true);
        } else {
            previewContainer.setVisibility(View.INVISIBLE);
        }
        editMenuBar.setVisibility(edit ? View.GONE : View.VISIBLE);
        refreshFrameSlideState();
    }
    public void setTopBarEnabled(boolean enabled) {
        frameView.setRotateMirrorEnabled(enabled);
    }

    /**
     * VIP users return before any change, so neither layout nor source is touched. Margins are
     * 16dp at the sides and 46dp plus the status bar height at the top. The source is set to "tts"
     * whether the sign is shown or hidden.
     */
    public void showTtsVipSign(boolean flag) {
        if (VipManager.getInstance().isVip()){
            return;
        }
        if (flag && getContext() != null) {
            HashMap<String, String> event = new HashMap();
            event.put("from", "tts");
            EventTracker.onEvent(getContext(), "qhme_vip_top_sign_show", event);
        }
        RelativeLayout.LayoutParams vipLayoutParams = (RelativeLayout.LayoutParams) ttsVipLayout.getLayoutParams();
        vipLayoutParams.leftMargin = ScreenUtil.dpToPx(16);
        vipLayoutParams.rightMargin = ScreenUtil.dpToPx(16);
        vipLayoutParams.topMargin = ScreenUtil.dpToPx(46) + ScreenUtil.getStatusBarHeight(MediaApplication.getContext());
        if (flag) {
            ttsVipLayout.setVisibility(View.VISIBLE);
        } else {
            ttsVipLayout.setVisibility(View.GONE);
        }
        ttsVipLayout.setLayoutParams(vipLayoutParams);
        VipManager.getInstance().setSource("tts");
    }

    LinearLayout vipSignLayout;
    LinearLayout ttsVipLayout;
    GuideView guideView;
    private SurfaceOutRelative previewContainer;
    public SubtitleView mSubtitleView;
    private int counterC;
    private int editTab;
    private ImageView coverImage;
    /**
     * A null or empty path clears the image. Otherwise the image loads fitted to the view's
     * current width and height.
     */
    public void showThumbImage(boolean flag,String path) {
        if (coverImage != null){
            coverImage.setVisibility(flag ? View.VISIBLE : View.GONE);
            if (!TextUtils.isEmpty(path)) {
                ImageLoader.loadUrlFit(coverImage.getContext(), coverImage.getWidth(), coverImage.getHeight(), path ,coverImage);
            }else {
                coverImage.setImageResource(0);
            }
        }
    }
    /**
     * Recomputes the edit bar's two enable flags. Effects stay enabled while the frame slide or
     * its clip track is not built yet. Otherwise they follow whether an effect could be added at
     * the playhead. Passing true as the first argument also forwards every invalid audio entry to
     * the touch listener, nulls included.
     */
    public void refreshFrameSlideState(boolean... item) {
        boolean audioEnable = true;
        boolean enable = frameSlideFragment == null || frameSlideFragment.frameSlideView == null || frameSlideFragment.frameSlideView.clipTrack == null
                || addEffectAtTime(getPlayPosition(), getSpliteIndex(), false, false) != null;

        boolean dis = false;
        if (frameSlideFragment != null) {
            List<BaseAudioBean> list = MaterialManager.getInstance().getAudioList();
            if (list != null) {
                for (BaseAudioBean recovery : list) {
                    // An entry counts only if it is non-null, starts at or after zero, has a
                    // positive duration and is type 0.
                    if (recovery == null || recovery.getStartTime() < 0 || recovery.getDuration() <= 0 || recovery.getType() != 0) {
                        // Invalid audio is handed to the listener when the first flag asks for it.
                        if (item != null && item.length > 0 && item[0] && touchListener != null) {
                            touchListener.onAudioAdd(recovery);
                        }
                        continue;
                    }
                    // Is the play position inside this audio's span?
                    if (getPlayPosition() > recovery.getEndTime() || getPlayPosition() < recovery.getStartTime()) {
                        continue;
                    }
                    dis = true;
                    break;
                }
            }
            // Audio editing is turned off only when the playhead sits inside such audio, on the
            // vivo build, outside the CN version.
            if (editBarView != null && dis && MediaApplication.isVivoVersion() && !CloudConfig.isCnVersion()) {
                audioEnable = false;
            }
        }
        if (editBarView != null) editBarView.updateItems(audioEnable, enable);
    }
    /**
     * Visibility is set only when it differs from the current one. For "tts" the top margin is
     * 46dp plus the status bar; for other sources it is 16dp plus the status bar. A null or empty
     * source skips the margins but is still passed to setSource.
     */
    public void showVipTopSign(boolean flag,String from) {
        if (VipManager.getInstance().isVip()){
            return;
        }
        if (flag && getContext() != null) {
            HashMap<String, String> event = new HashMap();
            event.put("from", from);
            EventTracker.onEvent(getContext(), "qhme_vip_top_sign_show", event);
        }
        if(flag){
            if(vipSignLayout.getVisibility() != View.VISIBLE) {
                vipSignLayout.setVisibility(View.VISIBLE);
            }
        }else{
            if(vipSignLayout.getVisibility() == View.VISIBLE) {
                vipSignLayout.setVisibility(View.GONE);
            }
        }
        if(!TextUtils.isEmpty(from)){
            RelativeLayout.LayoutParams vipLayoutParams = (RelativeLayout.LayoutParams) vipSignLayout.getLayoutParams();
            if(from.equals("tts")){
                vipLayoutParams.topMargin = ScreenUtil.dpToPx(46) + ScreenUtil.getStatusBarHeight(getContext());
                if (flag) {
                    vipSignLayout.setVisibility(View.VISIBLE);
                } else {
                    vipSignLayout.setVisibility(View.GONE);
                }
            }else{
                vipLayoutParams.topMargin = ScreenUtil.dpToPx(16) + ScreenUtil.getStatusBarHeight(getContext());
            }
            vipSignLayout.setLayoutParams(vipLayoutParams);
        }
        VipManager.getInstance().setSource(from);
    }
    /**
     * Pushes the edited sticker to the controller, then to the frame slide, then to the subtitle
     * view.
     */
    @Override
    public void onStickerChanged(String editAttr) {
        StickerController.getInstance().updateSticker(currentSticker, false);
        frameSlideFragment.onStickerChanged(currentSticker);
        this.mSubtitleView.applyStickerState(currentSticker);
        if (currentSticker instanceof SubtitleSticker && !TextUtils.isEmpty(currentSticker.getText()) && null != subtitleClassifyFragment) {
            boolean pending = FragmentSubtitleClassify.operatePending;
        }
    }

    public void setThumbPath(String path) {
        thumbPath = path;
    }

    /**
     * Returns -1 when there is no player controller.
     */
    public long getDuration() {
       if (plController != null) {
           return plController.getDuration();
       }
       return -1;
    }
    public int getFrom() { return from; }
    public OnEditPopListener getOnEditPopListener() {
        return editPopListener;
    }
    /**
     * Throttled by the click guard. The exit proceeds when confirmThenRun returns false, or when
     * its runnable has already set backPending by the time it returns. backPending is reset first
     * so a value left by an earlier call cannot trigger the exit. The thumb is saved before
     * exitEdit.
     */
    public void exitWithSave(Runnable runnable) {
       if (!AuxHelper.getInstance().isClickAllowed()) return;
       backPending = false;
       if (!confirmThenRun(ResourceUtil.getStringResource(R.string.operation_lead_subtitle_transfer_fail_are_you_save), new Runnable() {
           @Override
           public void run() {
               backPending = true;
           }
       }) || backPending) {
           EventTracker.onEvent(getContext(), "qhme_fragment_edit_btn_back");
           saveThumb();
           exitEdit(runnable);
       }
    }

    protected PlayerFilterPreviewView filterPreviewView;
    ProgressDialog mProgressDialog;

    PlayerLayoutControler plController;
    public void hideLoading() {
        if (mProgressDialog != null)
           mProgressDialog.dismiss();
        if (handler != null)
            handler.sendEmptyMessage(1);
    }
    /**
     * Same save-then-exit as exitWithSave, without the click guard, confirmation or event.
     */
    public void saveThenRun(Runnable runnable) {
       saveThumb();
       exitEdit(runnable);
    }

    @Override
    public void requestBitmap(Runnable runnable) {

    }

    public void checkClipIndex(int startChageClipIndex, long drawTimeUs) {
        List<MediaData> dataList = editor_context.getInstance().getClipList();
        if (startChageClipIndex < 0 || startChageClipIndex >= dataList.size()) {
            return;
        }

    }
    /**
     * Mutates the caller's rect: top and bottom are moved from screen coordinates into rootView's.
     * For example, a root top of 80 turns a rect spanning 300..400 into 220..320. Left and right
     * are not adjusted.
     */
    public void layoutGuideRects(Rect rect) {
        Rect r = new Rect();
        rootView.getGlobalVisibleRect(r);
        rect.top -= r.top;
        rect.bottom -= r.top;
        guideView.addHoleRect(rect);
        // Each later hole is a copy, so changing it leaves the rect already added unchanged.
        rect = new Rect(rect);
        guideView.addHoleRect(rect);
        rect = new Rect(rect);
        rect.bottom = rect.bottom + com.media.editor.util.DensityUtil.dip2px(getActivity(), 0f);
        guideView.addHoleRect(rect);
        rect = new Rect(rect);
        guideView.addHoleRect(rect);

        // Step 4 is set only after all four holes are added.
        guideView.setStep(4);
    }
    @Override
    public void onPositionChanged(int nCurrentIndex, long currentPosition) {
        Logger2.e("Kevin", "OnClip " + nCurrentIndex);
    }

    public void seekWithIndex(long audioCurrentTime, int currentIndex) {
        skipToMusic(audioCurrentTime, currentIndex, -1);
    }

    public void setPendingIndex(int tab) {
        this.editTab = tab;
    }

    public void setEditIndex(int i) {
        // Sets the static exportMode and counterC to the same value.
        exportMode = counterC = i;
    }

    public void scrollToIndex(int pos) {
        showMeihuaFragment(pos, false);
    }

    /**
     * Hands a frame of the current clip to onFrameCaptured. Image clips are decoded from the file;
     * video clips are captured at the clip's time offset.
     */
    public void showVideoScaleEditor(int index) {
        CourseLogger.info("wjw02", "190617s-Fragment_Edit-showEditVideoScaleFragment-01->");
        int nCurClipIndex = getSpliteIndex();
        if (EditorController.getInstance().getClipList() != null && EditorController.getInstance().getClipList().size() > nCurClipIndex) {
            MediaData data = (MediaData) EditorController.getInstance().getClipList().get(nCurClipIndex);
            if (data.type == 1) {
                Bitmap bitmap = ViewUtil.decodeBitmap(data.path);
                BitmapFactory.Options options = new BitmapFactory.Options();
                // Reads only the bounds, giving the file's raw width and height without decoding
                // pixels again.
                options.inJustDecodeBounds = true;
                BitmapFactory.decodeFile(data.path, options);
                int width = options.outWidth;
                int height = options.outHeight;
                QhMediaInfo qhMediaInfo = new QhMediaInfo(data.path);
                // The bitmap is rotated around its center when the media info reports a 90 or 270
                // rotation and its width equals the raw width. Bitmap.createBitmap sizes the
                // result to the rotated bounds, so 4000x3000 becomes 3000x4000.
                if (qhMediaInfo.getDirect() == 90 || qhMediaInfo.getDirect() == 270) {
                    if (qhMediaInfo.getWidth() == width) {
                        Matrix matrix = new Matrix();
                        matrix.setRotate(qhMediaInfo.getDirect(), bitmap.getWidth() / 2, bitmap.getHeight() / 2);
                        bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, false);
                    }
                }
                onFrameCaptured(index, bitmap);
            } else if (getActivity() != null) {
                ClipTimeData defaultClipTimeDataAt;
                long lTimeDiff;
                // If the clip time data cannot be read, the method returns without showing a
                // dialog or requesting a frame.
                try {
                    defaultClipTimeDataAt = frameSlideFragment.getClipTimeDataAt(nCurClipIndex);
                    lTimeDiff = defaultClipTimeDataAt.lTimeDiff;
                } catch (Exception e) {
                    e.printStackTrace();
                    return;
                }

                // The dialog is shown before the frame request. VideoFrameCallback later receives
                // the frame together with index.
                EditorHelper.getInstance().showDialogInChildThread(getActivity());
                editor_context.getInstance().getBmpFromVideo(defaultClipTimeDataAt.strFilePath, lTimeDiff, 0, 0, -1, -1, new VideoFrameCallback(this, index));
            }
        }
    }

    /**
     * An nItem of -1, or one beyond the clip list, means deselection. The else branch then
     * disables edit actions, clears sticker and clip selection and resets aiSubtitleIndex to -1.
     */
    @Override
    public void onMovieItemClicked(int nItem) {
        CourseLogger.logException("wjw02", "Fragment_Edit--OnClickMovieItem--nItem->" + nItem, new Exception());
        updateCurrentIndex(nItem);
        if (nItem > -1 && EditorController.getInstance().getClipList() != null && EditorController.getInstance().getClipList().size() > nItem) {
            boolean tail = false;
            MediaData data = (MediaData) EditorController.getInstance().getClipList().get(nItem);
            if (MediaStyle.tail == data.mediaStyle) {
                tail = true;
            }
            // The tail clip never gets edit actions.
            if (tail) {
                frameSlideFragment.disableEditActions();
            } else {
                frameSlideFragment.setEditActionsEnabled(true, isEffectOrPixelated());
            }

            BasePop basePop = PopManager.getInstance().peek();
            // An open VolumePopup is retargeted to the clicked clip instead of being replaced, and
            // the previous clip is kept in mediaData.
            if(basePop != null && basePop instanceof VolumePopup) {
                PopCache.getInstance().clear();

                aiSubtitleIndex = nItem;
                mediaData = currentData;
                currentData = (MediaData) EditorController.getInstance().getClipList().get(nItem);
                if (currentData != null) {
                    ((VolumePopup)basePop).setMediaData(currentData);
                    ((VolumePopup)basePop).setVolume(currentData.volume);
                    ((VolumePopup)basePop).refresh(nItem);
                }
                frameSlideFragment.refreshFrameSlide();
            } else {
                // The subtitle select pop stays open only when voice-to-words is shown and this is
                // not an image-text video. That same condition below starts recognition instead of
                // opening a volume popup.
                if (imageTextToVideo || !CloudConfig.isShowVoiceToWords() || !(basePop instanceof SubtitleSelectPop)) {
                    PopManager.getInstance().clear();
                }
                aiSubtitleIndex = nItem;
                if (EditorController.getInstance().getClipList().size() <= nItem) {
                    currentData = null;
                } else {
                    currentData = (MediaData) EditorController.getInstance().getClipList().get(nItem);
                }

                if (currentData != null) {
                    if (!imageTextToVideo && CloudConfig.isShowVoiceToWords() && basePop instanceof SubtitleSelectPop) {
                        // Recognition starts only for clips that have no AI subtitle yet.
                        if (subtitleHelper != null && !currentData.hasAISubtitle()) {
                            subtitleHelper.startVoiceToSubtitle(currentData, mSubtitleView, frameSlideFragment, this);
                        }
                    } else {
                        isMediaFitting(currentData, getPlayPosition());
                        editPopPanel = new VolumePopup(mContext, currentData, currentData.volume, imageTextToVideo);
                        editPopPanel.show();
                        editPopPanel.refresh(nItem);
                    }
                }
                frameSlideFragment.refreshFrameSlide();

                if (currentData != null && plController != null) {
                    // The player seeks to the clip's start only when mediaData is set and differs
                    // from the new clip. mediaData is assigned only in the VolumePopup branch.
                    if (mediaData != null) {
                        if (!mediaData.equals(currentData)) {
                            long seekTime = editor_context.getInstance().getClipStartTime(nItem);
                            plController.seekTo(seekTime);
                        }
                    }
                    flagV2 = true;
                }
            }

        } else {
            frameSlideFragment.setEditActionsEnabled(false, isEffectOrPixelated());
            if (inSlideMode && frameSlideFragment.getCurrentMode() == Fragment_FrameSlide.MODE_MUSIC
                    && frameSlideFragment.getMusicTrack().getSelectSticker() != null) {
                if (audioEditPop != null) {
                    audioEditPop.setAddMode(true);
                    audioEditPop.setAudioBean(null);
                }
            } else if (frameSlideFragment.getCurrentMode() != Fragment_FrameSlide.MODE_MUSIC &&
                    frameSlideFragment.getCurrentMode() != Fragment_FrameSlide.MODE_PROGRESS &&
                    frameSlideFragment.getCurrentMode() != Fragment_FrameSlide.MODE_SUBTITLE) {
                // A PIP sticker in key-frame mode keeps its popups and selection.
                if (currentSticker != null && currentSticker instanceof PIPVideoSticker
                        && frameSlideFragment.getKeyFrameMode()) {
                    return;
                }
                PopManager.getInstance().clear();
            }
            mSubtitleView.unselectCurrentView();
            Map<Integer, BaseSticker> stickerMap = StickerController.getInstance().getStickerMap();
            // Only Xunfei subtitle stickers are deselected here; other stickers keep their
            // selected flag.
            Iterator<Integer> iterator = (Iterator<Integer>) stickerMap.keySet().iterator();
            while (iterator.hasNext()) {
                BaseSticker baseSticker = stickerMap.get(iterator.next());
                if(baseSticker instanceof XunfeiSubtitleSticker) {
                    baseSticker.setSelected(false);
                }
            }
            currentData = null;
            aiSubtitleIndex = -1;
        }
    }

    @Override
    public void onTrackRemoved(int currentIndex) {
        updateCurrentIndex(currentIndex + 1);
    }

    @Override
    public void onTrackMoved(int currentIndex) {
        updateCurrentIndex(currentIndex - 1);
    }

    @Override
    public void onTrackSelected(int index) {
        Logger2.e("Kevin", "onCopy " + index);
    }

    public void setFrom(int from) {
        this.from = from;
    }
}
