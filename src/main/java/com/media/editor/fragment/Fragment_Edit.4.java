package com.media.editor.fragment;

import android.app.Dialog;
import android.graphics.RectF;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.fragment.app.Fragment;
import com.media.editor.Course.CourseLogger;
import com.media.editor.Course.CourseProgress;
import com.media.editor.MediaApplication;
import com.media.editor.R;
import com.media.editor.base.AddEditorModeDialog;
import com.media.editor.dialog.ComposeDialogHelper;
import com.media.editor.dialog.OnDialogEventListener;
import com.media.editor.helper.AudioEditFlags;
import com.media.editor.helper.EditorHelper;
import com.media.editor.helper.EventTracker;
import com.media.editor.helper.MediaNotifier;
import com.media.editor.helper.UiMessages;
import com.media.editor.homepage.BackPressHandler;
import com.media.editor.material.BaseAudioBean;
import com.media.editor.material.MaterialManager;
import com.media.editor.material.audio.AudioFileManager;
import com.media.editor.material.audio.MeihuaFragment;
import com.media.editor.material.audio.music.MusicManager;
import com.media.editor.material.bean.SubtitleEditTypeEnum;
import com.media.editor.material.helper.MaterialPathHelper;
import com.media.editor.material.listener.EditListener;
import com.media.editor.material.newlut.NewLutFragment;
import com.media.editor.record.RecordEditDialogFragment;
import com.media.editor.record.RecordSubtitleView;
import com.media.editor.record.SubtitleHelper;
import com.media.editor.scan.MediaBean;
import com.media.editor.uiInterface.FlowLogToFile;
import com.media.editor.uiInterface.MediaData;
import com.media.editor.uiInterface.MediaStyle;
import com.media.editor.uiInterface.editor_context;
import com.media.editor.util.CommonBottomDialog;
import com.media.editor.util.EventLogger;
import com.media.editor.util.ResourceUtil;
import com.media.editor.util.ToastUtil;
import com.media.editor.video.EditorController;
import com.media.editor.video.OnPreviewListener;
import com.media.editor.video.PlayerLayoutControler;
import com.media.editor.video.StickerController;
import com.media.editor.video.data.BaseSticker;
import com.media.editor.video.data.DynamicPipSticker;
import com.media.editor.video.data.ProgressSticker;
import com.media.editor.video.data.StickerObject;
import com.media.editor.video.data.SubtitleSticker;
import com.media.editor.video.data.XunfeiSubtitleSticker;
import com.media.editor.view.AnimButton;
import com.media.editor.view.MediaEditListener;
import com.media.editor.view.NavTitleBarBase;
import com.media.editor.view.SubtitleView;
import com.media.editor.view.frameslide.FrameSlider;
import com.media.editor.view.frameslide.MovieFrameListener;
import com.media.editor.vip.VipManager;
import com.media.editor.widget.SlowScrollView;
import com.media.editor.xunfei.record.RecordSubtitleModifyHelper;
import com.qihoo.qmev3.debug.QmeDebugHelper;
import com.qihoo.vue.internal.utils.ConvertDataUtils;

import common.MainThreadHandler;
import common.logger.Logger2;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Fragment_Edit extends Fragment implements OnDialogEventListener, AddResListener, KeyEventListener, FragmentSelector.FragmentSelectorCallback, BackPressHandler, MeihuaFragment.PreviewTouchListener, MeihuaFragment.EditTouchListener, EditListener, NewLutFragment.BitmapProvider, OnPreviewListener, MediaEditListener, MovieFrameListener, FrameSlider, SlowScrollView.ScrollStateListener {
    static final String TAG;
    private static Fragment_Edit instance;


    boolean aiRecordReady = false;
    /**
     * Uses only the first clip that has both recognised subtitle entries and a subtitle bean. Once
     * a helper exists, later calls do nothing.
     */
    private void initAiSubtitleRecord() {
        if (recordSubtitleView == null) return;
        if (aiSubtitleHelper != null) return;
        List<MediaData> mdList = EditorController.getInstance().getClipList();
        if (aiSubtitleHelper == null && mdList != null && mdList.size() > 0) {
            for (int i = 0; i < mdList.size(); i++) {
                MediaData mediaData = mdList.get(i);
                if (mediaData.mlstAISubtilte != null && mediaData.mlstAISubtilte.size() > 0 && mediaData.mAiSubtitleBean != null) {
                    aiSubtitleHelper = new SubtitleHelper();
                    aiSubtitleHelper.init(getContext(), recordSubtitleView, mediaData.mAiSubtitleBean, false);
                    aiRecordReady = true;
                    break;
                }
            }
        }
    }

    AnimButton animButton;
    RelativeLayout rootLayout;
    TextView draftText;

    /********************************录制ai字幕相关*****************************************************/

    com.media.editor.record.SubtitleHelper aiSubtitleHelper;

    com.media.editor.xunfei.record.RecordSubtitleModifyHelper recordHelper;

    private RecordSubtitleView recordSubtitleView;

    public SubtitleView mSubtitleView;

    public BaseSticker currentSticker;

    PlayerLayoutControler plController;

    com.media.editor.util.CommonBottomDialog cancelDialog;

    private ArrayList<String> effectNames;

    Handler mHandler = new EditMessageHandler(this, Looper.getMainLooper());
    private void showAiSubtitleDialog(MediaData mediaData) {
        if (mediaData == null) return;
        if (!mediaData.hasAISubtitle()) return;
        RecordEditDialogFragment fragment = RecordEditDialogFragment.getInstance();
        AiSubtitleStopCallback stopCallback = new AiSubtitleStopCallback(this);
        List<String> subtitleTextList = new ArrayList<>();
        // Texts are gathered in the same order as the clip's subtitle entries, so each index
        // matches its entry.
        for (int i = 0; i < mediaData.mlstAISubtilte.size(); i++) {
            subtitleTextList.add(mediaData.mlstAISubtilte.get(i).strText);
        }
        AiSubtitleEditListener listener = new AiSubtitleEditListener(this, subtitleTextList, mediaData, stopCallback);
        fragment.showWithStickers(getChildFragmentManager(), Fragment_Edit.TAG, mediaData.path,  mediaData.mlstAISubtilte,  listener);

    }

    /**
     * Returns true only when recording is active and a confirm dialog was shown. The stop action
     * is handed to the confirm listener. Without a helper, or when not recording, it returns false
     * and shows nothing.
     */
    private boolean confirmStopRecording(
            String message,
            Runnable stopAction) {
        if (this.recordHelper == null) return false;
        if (this.recordHelper.isRecording) {
            CommonBottomDialog rootDialog = new CommonBottomDialog(getContext())
                    .setTitle(message, true);
            rootDialog.setStyle(0)
                    .setPositiveButton(new PanelConfirmAltClickListener(this, rootDialog, stopAction), ResourceUtil.getStringResource(R.string.confirm), "")
                    .setNegativeButton(new PanelDismissAltClickListener(this, rootDialog), ResourceUtil.getStringResource(R.string.cancel), "");
            rootDialog.showDialog();
            return true;
        }
        return false;
    }
    private void beginWait() {
        QmeDebugHelper.prepareWait();
        EditorHelper.getInstance().showDialogInChildThread(getActivity());
    }
    final void resolveInsertIndex() {
        CourseLogger.info("wjw02", "191203s-Fragment_Edit-sureResInsertIndex-01->");
        // Playback is stopped before the play position is read for the scan.
        PlayerLayoutControler.getInstance().stop();
        List<MediaData> mdList = editor_context.getInstance().getClipList();
        // An empty timeline always inserts at index 0 and skips the scan.
        if (mdList.size() == 0) {
            insertIndex = 0;
            CourseLogger.info("wjw02", "191203s-Fragment_Edit-sureResInsertIndex-mdList.size()==0-md_insert_index->" + insertIndex);
            return;
        }

        long time = getPlayPosition();
        long startTime = 0;
        long endTime = 0;
        int index = -1;
        for (final MediaData md : mdList) {
            index++;
            // The previous clip's start and end are passed in, and the values read back from the
            // array become this clip's range for the containment test.
            final long[] timeAxis = new long[]{startTime, endTime};
            editor_context.getInstance().computeMediaTimeRange(index, md, timeAxis);
            startTime = timeAxis[0];
            endTime = timeAxis[1];
            // The range is half-open, so a play position exactly on a clip's end time is matched
            // against the next clip, not this one.
            if (time +0 >= startTime && time +0 < endTime) {
                // The nearer edge decides the side: for a clip spanning 1000 to 5000, time 4000
                // gives 3000 > 1000 and inserts after it, while time 2000 inserts before it. An
                // exact midpoint (3000) also inserts before.
                final boolean middle = (time+0 - startTime) > (endTime - time-0);
                if(middle) {
                    insertIndex = index + 1;
                }else {
                    insertIndex = index;
                }
                break;
            }
            // No clip contained the play position by the last clip, so the new item is appended
            // after all clips.
            if (index == mdList.size() - 1) {
                insertIndex = mdList.size();
                break;
            }
        }
        CourseLogger.info("wjw02", "191203s-Fragment_Edit-sureResInsertIndex-1-md_insert_index->" + insertIndex);

        if (insertIndex<0) {
            insertIndex = 0;
        }
        try {
            // A tail clip stays last: an append position is pulled back by one so the insert lands
            // just before the tail.
            if(insertIndex >= mdList.size() && mdList.get(mdList.size() -1).mediaStyle== MediaStyle.tail ) {
                insertIndex = mdList.size() - 1;
            }
        }catch (Exception e) {
            e.printStackTrace();
            CourseLogger.info("wjw02", "191203s-Fragment_Edit-sureResInsertIndex-ExceptionA->" + e.getMessage());
        }
        CourseLogger.info("wjw02", "191203s-Fragment_Edit-sureResInsertIndex-9-md_insert_index->" + insertIndex);
    }

    // 视频插入背景的时候，添加副标题
    final void addInterludeSubtitle() {

        CourseLogger.info("wjw02", "191203s-Fragment_Edit-addInterludeSubtitle-01->");
        long stime = System.currentTimeMillis();
        String outfile = FlowLogToFile.createTailBackground();
        if(outfile==null) {
            ToastUtil.showShortToast(ResourceUtil.getStringResource(R.string.add_fail_retry));
            return;
        }else {
            File file = new File(outfile);
            if(!file.exists()) {
                ToastUtil.showShortToast(ResourceUtil.getStringResource(R.string.add_fail_retry));
                return;
            }
        }

        MediaBean item = new MediaBean();
        item.type = 1;
        item.videoPath = outfile;
        item.path = outfile;
        item.duration = 3000;
        item.width = 2;
        item.height = 2;

        List<MediaBean> imgList = new ArrayList<>();
        imgList.add(item);

        ResourcePicker.ResourceItem resourceItems = new ResourcePicker.ResourceItem();
        resourceItems.isVideo = item.isVideo();
        resourceItems.selectIndex = item.getSelectIndex();
        resourceItems.mediaBean = item;
        ArrayList<ResourcePicker.ResourceItem> resourceItems2= new ArrayList<>();
        resourceItems2.add(resourceItems);

        MediaSelection mediaSelection = new MediaSelection();
        mediaSelection.styleItems = resourceItems2;
        mediaSelection.mediaBeans = imgList;
        mediaSelection.mediaStyle = MediaStyle.interlude;

        // The clip list and insertIndex are read only after dealAddRes, so the scan below sees the
        // timeline as it stands after this add.
        dealAddRes(mediaSelection);
        long stime1 = 0;
        long lastStart = 0;
        String _id = null;

        int i = -1;
        // insertIndex is copied here, and the scan stops at the clip with this index to take its
        // start time and id.
        int hard_resolveIndex = insertIndex; // 目测想插入背景的地方
        boolean hasStick = false;
        List<MediaData> mdList = editor_context.getInstance().getClipList();
        for (MediaData mediaData : mdList) {
            i++;
            if(i>0) {
                // From the second clip on, the transition overlap is subtracted from the running
                // start. For example, clip 0 spanning 0 to 4000 followed by a transition converted
                // to 500 puts clip 1's start at 3500.
                if(mediaData.cutToType >= 0 && mediaData.cutToFrameNum > 0) {
                    long len = ConvertDataUtils.convertTimeStamp(mediaData.cutToFrameNum);
                    stime1 -= len;
                }
            }
            long endTime = stime1 + mediaData.getRealDuration();
            CourseLogger.info("wjw02", "191203s-Fragment_Edit-addInterludeSubtitle-index_md->" + i + "-md_startTime_to_axis->" + stime1 + "-md_endTime_to_axis->" + endTime);
            if( hard_resolveIndex ==i) {
                hasStick = true;
                _id = mediaData.getId();
                CourseLogger.info("wjw02", "191203s-Fragment_Edit-addInterludeSubtitle-hMediaData.getId()->" + _id);
                break;
            }
            lastStart = stime1;
            stime1 = endTime;
        }

        CourseLogger.info("wjw02", "191203s-Fragment_Edit-addInterludeSubtitle-md_insert_index->" + insertIndex + "-getTotalDuration->" + editor_context.getInstance().getTotalDuration());

        // The sticker is still created below in this case, with a null binding id.
        if(!hasStick) {
            // No clip at the insert index: fall back to the start of the last clip
            stime1 = lastStart;
            ToastUtil.showShortToast(ResourceUtil.getStringResource(R.string.add_fail_retry));
        }

        //add subtitle
        String filePath = MaterialPathHelper.getCachedPath("zhiqingchun.json", false);
        SubtitleSticker sticker = new SubtitleSticker();
        sticker.setEditType(SubtitleEditTypeEnum.WORDART.getName());
        sticker.setText(ResourceUtil.getStringResource(R.string.click_edit_subtitle));
        sticker.setBindingId(_id);
        sticker.setFontColor("#ffffff");
        sticker.setScaleFactor(1.0f);
        sticker.setTextJsonPropertyPath(filePath);
        sticker.setFontTypefacePath("");
        // Matches the 3000 ms duration given to the background item above, so the subtitle spans
        // the same length as the inserted clip.
        long duration = 3000;
        long startTime = stime1;
        sticker.setRange(startTime, startTime + duration);
        sticker.lines = 30;
        sticker.createView(true);

        sticker.setTranslateX(0.0f);
        sticker.setTranslateY(0.0f);
        mSubtitleView.addStickerView(sticker);
        StickerController.getInstance().addSticker(sticker, true, true);

        // The delayed task gets the middle of the subtitle's range. With a start of 3500 that is
        // 3500 + 1500 = 5000.
        mHandler.postDelayed(new SubtitleRunnable(this, sticker, startTime+duration/2, stime), 300);

        if (MediaApplication.isReportEnabled()) {
            EventTracker.onEvent(getContext(), "qhme_InterludeSubtitle");
        }

    }

    private Dialog dialog;

    private void initDialog() {
        dialog = new AddEditorModeDialog(getActivity(), new SelectMediaClickListener(this), new OpenAudioStudyClickListener(this),
                new SelectMediaAltClickListener(this), new OpenAudioStudyAltClickListener(this), rootLayout);
    }

    /**
     * Opens resource selection first, then marks a transfer as pending and clears the course
     * upload flag in both the project values and the editor context.
     */
    final void onCourseUploadDone() {
        openSelectResource();
        AudioEditFlags.addTransferPending = true;
        MediaNotifier.putProjectValue("uploadCourse", false);
        editor_context.getInstance().setUploadCourse(false);
    }

    class MediaSelection {
        ArrayList<ResourcePicker.ResourceItem> styleItems;
        MediaStyle mediaStyle = null;
        List<MediaBean> mediaBeans;
    }

    final void showLayerLimitDialog() {
        // The upgrade dialog appears only when the cached version is 0, but the flag below is set
        // on every call.
        if(editor_context.getInstance().getCachedVersion()==0) {
            cancelDialog = new CommonBottomDialog(getContext())
                    .setTitle(ResourceUtil.getStringResource(R.string.layer_limit_reached), true)
                    .setMessage(ResourceUtil.getStringResource(R.string.get_easycut_vip_to_unlock_unlimited_layers_and_more))
                    .setPositiveButton(new PanelConfirmClickListener(this), ResourceUtil.getStringResource(R.string.become_vip), "#0079ff")
                    .setNegativeButton(new PanelDismissClickListener(this), ResourceUtil.getStringResource(R.string.cancel), "");
            cancelDialog.showDialog();
        }
        editor_context.getInstance().setThreepageVipPip(1);
    }

    public static void setControlsVisible(boolean visible) {
        applyControlsVisible(visible);
    }

    /**
     * No-op until an instance is set. Hiding also hides the title bar, while showing does not
     * restore it.
     */
    public static void applyControlsVisible(boolean visible) {
        if (Fragment_Edit.instance != null) {
            if (visible) {
                Fragment_Edit.instance.draftText.setVisibility(View.VISIBLE);
                Fragment_Edit.instance.animButton.setVisibility(View.VISIBLE);
            } else {
                Fragment_Edit.instance.frameView.setVisibility(View.GONE);
                Fragment_Edit.instance.draftText.setVisibility(View.GONE);
                Fragment_Edit.instance.animButton.setVisibility(View.GONE);
            }
        }
    }

    private void addExtractedAudio(MediaBean item) {
        BaseAudioBean.AudioBean origin = new BaseAudioBean.AudioBean();
        origin.qme_path = item.path;
        // The title is the file name between the last "/" and the last ".". For example,
        // "/a/b/song.mp3" gives "song". If either mark is absent, no title is set.
        int b1 = item.path.lastIndexOf("/");
        int b2 = item.path.lastIndexOf(".");
        if(b1!=-1 && b2!=-1)
            origin.title = item.path.substring(b1+1, b2);
        origin.duration = item.duration+"";
        origin.author = "";
        long offset = 0;
        origin.playOffsetTime = 0L;

        long timeAxis = getTotalDuration2();
        long time_axis = getPlayPosition();

        long duration = 40; // 40ms
        List<BaseAudioBean> list = MaterialManager.getInstance().getAudioList();
        if (list != null) {
            offset = time_axis;
            // With a play position of -1, the offset becomes the end time of the first valid
            // type-0 audio item, because any such end time exceeds -1.
            if (offset == -1) {
                for (BaseAudioBean bean : list) {
                    if (bean == null) {
                        continue;
                    }
                    if (bean.getStartTime() < 0 || bean.getDuration() <= 0) {
                        continue;
                    }
                    if (bean.getType() == 0) {
                        if (offset < bean.getEndTime()) {
                            offset = bean.getEndTime();
                            break;
                        }
                    }
                }
            }
        }
        else {
            offset = 0;
        }
        // The item needs at least 40 ms before the end of the timeline. With a total of 10000, an
        // offset of 9970 gives 10010 and is refused.
        if ((offset + duration) >= timeAxis) {
            UiMessages.showMessage(getActivity(), ResourceUtil.getStringResource(R.string.cannot_add_music));
            HashMap<String, String> params = new HashMap<>();
            params.put("action", "fail");
            params.put("errcode", "no more music can be added");
            EventLogger.logEvent(getContext(), "qhme_video_extract_apply", params);
            return;
        }

        // An offset still at -1, meaning no type-0 audio item qualified, starts the audio at 0.
        long startTime = offset == -1 ? 0 :  offset;
        MusicManager.getInstance().setCurrentBean(origin);
        BaseAudioBean audioBean = MusicManager.getInstance().applyAudioInfo(getContext(), startTime, null);
        AudioFileManager.applyAudio(getContext(), audioBean);
        AudioEditFlags.scaleAxisPending = true;

        HashMap<String, String> params = new HashMap<>();
        params.put("action", "succ");
        EventLogger.logEvent(getContext(), "qhme_video_extract_apply", params);
    }

    private void deleteSticker(BaseSticker mSticker) {
        if (mSticker != null) {
            StickerController.getInstance().removeSticker(mSticker.getIndex());
        }
        else {
            Logger2.error(Fragment_Edit.class.getName(), " deleteSticker mSticker is null "+mSticker);
        }
        // The frame slider is reset even when no sticker was given.
        frameSlideFragment.resetStickerSlide();
        frameSlideFragment.onStickerChanged((StickerObject)null);
        HashMap<String, String> params = new HashMap<>();

        if (mSticker instanceof DynamicPipSticker) {
            params.put("action", "sticker");
        }
        // Only picture-in-picture stickers fill the parameters, so the removal event is logged
        // only for them.
        if (params.size() != 0) {
            EventLogger.logEvent(getContext(), "qhme_video_remove_click", params);
        }
    }

    /**
     * Falls back to a picture-in-picture sticker at the same index. It does nothing unless a
     * current child view with at least one action button exists. The edit itself runs 60 ms later
     * on the main thread.
     */
    final void editSticker(int mIndex, int axisTime) {
        currentSticker = StickerController.getInstance().getSticker(mIndex);
        if (currentSticker == null) {
            currentSticker = MaterialManager.getInstance().findPipStickerAt(mIndex);
        }
        // Recognised-speech subtitles are not editable while the subtitle controls are hidden.
        if(currentSticker instanceof XunfeiSubtitleSticker && mSubtitleView.controlsVisible==false) {
            return;
        }
        if (currentSticker != null) {
            EventTracker.onEvent(MediaApplication.getContext(), "qhme_subtitle_control_view_edit");
            SubtitleView.BaseChildView baseChildView = mSubtitleView.getCurImageView();
            if (baseChildView == null) {
                return;
            }
            RelativeLayout layout = baseChildView.getRlActionContainer();
            if( layout == null ||  layout.getChildCount() <= 0) {
                return;
            }
            tryAudioHelperAction(false);

            MainThreadHandler.postDelayed(new StickerEditRunnable(this, axisTime,baseChildView), 60);
        }
    }
    private void applyProgressStickerRect(View view) {
        if (editor_context.getInstance().progressSticker != null) {
            ProgressSticker progressSticker = editor_context.getInstance().progressSticker;
            int width = editor_context.getInstance().getResolutionWidth();
            // The bottom edge is a tenth of the resolution width. For example, 1080 gives 108.
            RectF finalRect = new RectF(11.0f, 0.0f, 0.0f, width * 1.0f / 10.0f);
            editor_context.getInstance().getEffectEditor().applyProgressSticker(progressSticker,  progressSticker.bgPath, progressSticker.progressPath, progressSticker.textPath, finalRect, 10000, null);
        }
    }
    private void initContrastButton(View popupView) {
        bottomButton = (Button) popupView.findViewById(R.id.btnContrast);
        bottomButton.setOnTouchListener(new CompareTouchListener(this));

    }

    Button bottomButton;

    private void initTitleBar(View popupView) {
        draftText.setOnClickListener(new  ActionClickListener(this));
        animButton.setOnClickListener(new SubtitleTransferClickListener(this));
        RelativeLayout framedItemView = (RelativeLayout) popupView.findViewById(R.id.title_edit);
        frameView =  new NavTitleEditBar( this, framedItemView,(RelativeLayout) popupView, framedItemView);
        frameView.setLeftText(ResourceUtil.getStringResource(R.string.save_draft));
        frameView.showDraft();
        frameView.setTitleBackground(R.drawable.bg_up);
        draftText.setText(ResourceUtil.getStringResource(R.string.save_draft));
        draftText.setVisibility(View.VISIBLE);
    }

    NavTitleBarBase frameView;

    Fragment_FrameSlide frameSlideFragment;

    int insertIndex = 0;

    private void addTtsToLine(String text, long time, String id) {
        CourseLogger.info("wjw02", "Fragment_Edit--addTTSToLine--->");
        // The speech file is expected as "<id>.mp3" in the TTS directory, and nothing is added
        // when it is absent.
        String filePath = MusicManager.getInstance().getTtsDir(this.getContext()) + id+".mp3";
        if (filePath == null || filePath.isEmpty()) {
            return;
        }
        File file = new File(filePath);
        if(!file.exists()) {
            return;
        }
        if(!VipManager.getInstance().isVip()) {
            showTtsVipSign(true);
        }
        BaseAudioBean.AudioBean origin = new BaseAudioBean.AudioBean();
        origin.title = text;
        origin.vip = 1;
        origin.tts = 1;
        origin.ttsId = id;
        MusicManager.getInstance().setCurrentBean(origin);
        BaseAudioBean soundBean = MusicManager.getInstance().applyAudioInfo(getContext(), time, origin.vip);
        if(soundBean==null) {
            return;
        }
        soundBean.setIsTTS(1);
        // Audio running past the player's duration is cut to end 40 ms before it. For a duration
        // of 10000, a start of 8000 and a length of 3000, the end becomes 9960. A notice follows
        // one second later.
        if (soundBean.getStartTime() + soundBean.getDuration() > PlayerLayoutControler.getInstance().getDuration()) {
            soundBean.setEndTime(PlayerLayoutControler.getInstance().getDuration() - 40);
            mHandler.postDelayed(new TtsTooLongToast(this), 1000);
        }
        // Playback is stopped and a seek to the new audio's start is requested before the audio is
        // added to the material list.
        PlayerLayoutControler.getInstance().stop();
        PlayerLayoutControler.getInstance().needSeek(soundBean.getStartTime());
        MaterialManager.getInstance().addAudio(soundBean);

        CourseProgress.getInstance().markStep(getContext(), "audio");
    }

    private void doCompose(boolean flag) {
        editor_context.getInstance().check_point(TAG, "CREATE STICKER BEGIN...");
        plController.getSubtitleView().createStickers(getActivity());
        editor_context.getInstance().check_point(TAG, "CREATE STICKER END.");
        popComposeFragment();
        ComposeDialogHelper.getInstance().start();
    }

    final void applyClipEffects(boolean enable) {
        ArrayList<String> effectNames = this.effectNames;
        // The effect list is filled only when it is null or empty, so later calls reuse it. It is
        // applied only to the clip at the split index, and only when that index is in range.
        if (effectNames == null || effectNames.size() == 0) {
            this.effectNames = new ArrayList<>();
            this.effectNames.add("movit.color_filter_small");
            this.effectNames.add("movit.layer_adjust");
            this.effectNames.add("movit.film_grain");
            this.effectNames.add("movit.sharpen");
            this.effectNames.add("movit.blur");
        }
        List<MediaData> clipList = EditorController.getInstance().getClipList();
        if (clipList.size() > 0) {
            int index = getSpliteIndex();
            if (index >= 0 && index < clipList.size()) {
                MediaData mediaData = (MediaData) EditorController.getInstance().getClipList().get(index);
                if (mediaData == null) {
                    return;
                }
                editor_context.getInstance().applyEffects(mediaData, enable, this.effectNames);
            }
        }
    }

    private void initSubtitleView( View popupView) {
        double width = plController.getSurfaceViewWidth();
        double height = plController.getSurfaceViewHeight();

        setupAiSubtitle();
        Log.d("mtest", "initEffectView Fragment_Edit");
        mSubtitleView = plController.getSubtitleView();
        mSubtitleView.editEnabled = true;
        SubtitleView.showBorder = true;
        MainThreadHandler.postDelayed(new SubtitleBorderRunnable(this), 1000);
        mSubtitleView.setVisibility(View.VISIBLE);
        mSubtitleView.setParentWidth((int) width);
        mSubtitleView.setParentHeight((int) height);
        mSubtitleView.setFragment_Edit(this);
        mSubtitleView.setSubtitleviewInterFace( new SubtitleViewCallback(this) );
        mSubtitleView.setOnPIPTouchListener( new PipTouchListener(this) );

        long start = System.currentTimeMillis();
        Map<Integer, BaseSticker> stickerMap = StickerController.getInstance().getStickerMap();
        ArrayList<Integer> ids = new ArrayList<>();
        // Cover-kind keys are collected first and removed afterwards, so the map is not changed
        // while its keys are being iterated.
        for (Integer index : stickerMap.keySet()) {
            BaseSticker inter = stickerMap.get(index);
            String kind = inter.getKind();
            if (!TextUtils.isEmpty(kind) && kind.equals("stikcer_kind_cover")) {
                ids.add(index);
            }
        }
        for (int index : ids) {
            StickerController.getInstance().removeSticker(index);
        }
        // All sticker views are cleared, then rebuilt from the remaining map entries. Subtitle
        // stickers have their view created before being added.
        mSubtitleView.removeAllStickerViews();


        Logger2.error("mtest", "\u8349\u7a3f\u6062\u590d sticker size: "+stickerMap.size() );
        for (Integer key : stickerMap.keySet()) {
            BaseSticker baseSticker = stickerMap.get(key);
            if (baseSticker instanceof SubtitleSticker){
                ((SubtitleSticker) baseSticker).createView();
            }
            mSubtitleView.addStickerView(baseSticker);
        }
        // Elapsed time is divided as whole numbers, so anything under 1000 ms logs as 0.
        Logger2.error("mtest", "\u8349\u7a3f\u6062\u590d\u65f6\u957f\uff1a "+((System.currentTimeMillis() - start)/1000L));
    }
}
