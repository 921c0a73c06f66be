/*
 * Handles the edit bar's button callbacks, turning each into actions on the owning Fragment_Edit,
 * the PlayerLayoutControler player, the EditorController clip list and the shared editor_context.
 * Most handlers first return while the frame slide fragment reports busy. They then pick a clip
 * either by the split index or by the clip under Fragment_Edit.currentPosition, pause or toggle
 * playback, and open a panel or dialog in one of the fragment's containers. Panels that report
 * back get small helper objects built around this handler, such as FrameSettingHandler,
 * SubtitleContainerHandler, the record runnables and RecordAddHandler, which reach the fragment
 * through editFragment.
 */
package com.media.editor.fragment;

import android.Manifest;
import android.view.View;

import com.media.editor.MediaApplication;
import com.media.editor.R;
import com.media.editor.Course.CourseLogger;
import com.media.editor.Course.ViewUtil;
import com.media.editor.frames.FrameSettingFragment;
import com.media.editor.helper.AudioEditFlags;
import com.media.editor.helper.AuxHelper;
import com.media.editor.helper.EventTracker;
import com.media.editor.material.audio.FragmentTrackBgColor;
import com.media.editor.material.audio.record.RecordFragment;
import com.media.editor.material.audio.sound.SoundDialogFragment;
import com.media.editor.material.bean.SubtitleOperateStyleEnum;
import com.media.editor.material.fragment.FragmentSubtitleStickerContainer;
import com.media.editor.pop.PopManager;
import com.media.editor.pop.subpop.BackgroundPopup;
import com.media.editor.scan.MediaScanCache;
import com.media.editor.selectResoure.fragment.Fragment_Select;
import com.media.editor.simpleEdit.Fragment_SimpleEdit;
import com.media.editor.uiInterface.MediaData;
import com.media.editor.uiInterface.MediaStyle;
import com.media.editor.uiInterface.editor_context;
import com.media.editor.util.ConfirmDialog;
import com.media.editor.util.EventLogger;
import com.media.editor.util.ResourceUtil;
import com.media.editor.util.ToastUtil;
import com.media.editor.video.EditorController;
import com.media.editor.video.PlayerLayoutControler;
import com.media.editor.view.EditBarView;

class EditBarHandler implements EditBarView.EditBarCallback {

    /**
     * The owning editor screen; every handler here and every helper object built from this class
     * reads and changes editor state through it.
     */
    final Fragment_Edit editFragment;

    EditBarHandler(Fragment_Edit editFragment) {
        this.editFragment = editFragment;
    }

    @Override
    public void onVideoEditClick() {

        int index = editFragment.getSpliteIndex();
        MediaData mData = null;
        // The split index can lie outside the clip list; the lookup then throws, the exception is
        // caught and printed, and mData stays null, so the click does nothing.
        try {
            mData = EditorController.getInstance().getClipList().get(index);
        } catch(Exception e) {
            e.printStackTrace();
        }
        if (mData == null) {
            return;
        }

        // Opens the effects panel on this clip, with the same -1, null and false arguments that
        // onVideoEffectClick passes.
        editFragment.showVisualEffectMain(mData, -1, null, index, false);



    }

    @Override
    public void onTextToVideoImageClick() {

        BackgroundPopup pop = new BackgroundPopup(editFragment.mContext);
        pop.show();
        pop.refresh();
        if (!MediaApplication.isAnalyticsDisabled()) {
            EventTracker.onEvent(MediaApplication.getContext(),
                    "qhme_video_edit_menu_video_background");
        }
        editFragment.scrollToIndex(2);
    }

    @Override
    public void onCanvasClick() {

        // Clicks are ignored while the frame slide fragment reports busy; most handlers below open
        // with the same guard.
        if (editFragment.frameSlideFragment != null && editFragment.frameSlideFragment.isBusy()) {
            return;
        }
        int curIndex = editFragment.getSpliteIndex();

        MediaData mData = null;
        try {
            mData = EditorController.getInstance().getClipList().get(curIndex);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // An interlude clip has no background to edit, so the click ends with a toast; a null
        // mData, from a failed lookup, still goes on to the scroll below.
        if (mData != null && mData.mediaStyle == MediaStyle.interlude) {
            ToastUtil.showToast(ResourceUtil.getString(R.string.interlude_no_bg_edit));
            return;
        }

        if(editFragment.imageTextToVideo){
            //图文转视频统计
            EventTracker.onEvent(editFragment.getContext(),
                    "qhme_videoGenerator_canvas_show");
        }
        editFragment.scrollToIndex(1);
    }

    @Override
    public void onProgressClick() {

        EventLogger.logEventByName("qhme_video_progress_click");
        // When a progress sticker already exists, the click selects it on the timeline and reports
        // the selection to the fragment instead of starting a new one.
        if (editor_context.getInstance().progressSticker != null) {
            editFragment.frameSlideFragment.setSelection(-1, editor_context.getInstance().progressSticker.getIndex());
            editFragment.frameSlideFragment.refresh();

            editFragment.onStickerSelectChanged(true, editor_context.getInstance().progressSticker.getIndex(), editor_context.getInstance().progressSticker);
        } else {
            // The flag is cleared right after the tips dialog opens, so the next click without a
            // progress sticker takes the toast path below instead.
            if (AudioEditFlags.getInstance().isProgressTipsDialogNeeded()) {
                new ConfirmDialog(editFragment.getActivity(),
                        new ProgressConfirmListener(this)).showDialog();
                AudioEditFlags.getInstance().setProgressTipsDialogGuide(false);
            } else {
                ToastUtil.showLongToast(editFragment.getString(R.string.edit_progress_toast));
                // closes the open menus; the bar stays, it holds the progress menu that opens next
                PopManager.getInstance().clear();
                editFragment.mSubtitleView.clearSelection();
                // Playback is paused before the progress task starts, with EditStartListener built
                // on this handler as its listener.
                PlayerLayoutControler.getInstance().pause();
                editFragment.editHelper2.startProgressTaskFull(null, true, null, 0, new EditStartListener(this),
                        true, false);
            }
        }
    }

    @Override
    public void onSubtitleClick() {

        if (editFragment.frameSlideFragment != null && editFragment.frameSlideFragment.isBusy()) {
            return;
        }
        // The subtitle menu: add a text, film subtitles or subtitles from speech.
        editFragment.onSubtitleMenuClick();
    }

    /**
     * Hides the menu bar and the frame view when the menu bar exists, then shows
     * FrameSettingFragment in the child fragment manager; FrameSettingHandler.onDismiss makes both
     * views visible again.
     */
    public void showFrameSetting() {

        // EditBar消失
        if (editFragment.editMenuBar != null) {
            editFragment.editMenuBar.setVisibility(View.GONE);
            editFragment.frameView.setVisibility(View.GONE);
            editFragment.editMenuBar.setVisibility(View.GONE);
        }

        // show FrameSetting
        FrameSettingFragment fragment = new FrameSettingFragment();
        fragment.show(editFragment.getChildFragmentManager(), "FrameSettingFragment");
        fragment.setCallback(new FrameSettingHandler(this));
    }

    @Override
    public void onVideoEffectClick() {

        if (editFragment.frameSlideFragment != null && editFragment.frameSlideFragment.isBusy()) {
            return;
        }

        CourseLogger.i("devlog", "Fragment_Edit--initEditBar-onXiaoGuo-->");
        // A click that comes before AuxHelper reports the 500 interval as elapsed is dropped;
        // onPIPClick uses the same check.
        if (!AuxHelper.getInstance().isIntervalElapsed(500)) {
            return;
        }
        // The effects panel works on the clip under the play head, set up as the editor shows it.
        int index = editor_context.getInstance().getClipIndexAt(Fragment_Edit.currentPosition);
        // An index outside 0..size-1 passes null as the clip instead of indexing the list, so a
        // play head with no clip under it cannot throw here.
        java.util.List<MediaData> clips = EditorController.getInstance().getClipList();
        editFragment.showVisualEffectMain(index >= 0 && index < clips.size() ? clips.get(index) : null,
                -1, null, index, false);
        EventTracker.onEvent(editFragment.mContext, "qhme_video_start_decorate");


        if (editFragment.mSubtitleView.stickerListener != null) {
            editFragment.mSubtitleView.stickerListener.onItemSelected(-1);
        }


    }

    @Override
    public void onEffectClick() {


        editFragment.flagJ = false;
        editFragment.scrollToIndex(0);
    }

    @Override
    public void onMusicClick() {

        if (editFragment.frameSlideFragment != null && editFragment.frameSlideFragment.isBusy()) {
            return;
        }

        CourseLogger.i("devlog", "Fragment_Edit--initEditBar-onMusicClick-->");
        editFragment.inSlideMode = true;
        EventTracker.onEvent(editFragment.mContext, "qhme_video_audio_click");
        editFragment.seekWithIndex(Fragment_Edit.getPlayPosition(), 1);
        // The second event is sent only when the context is present, and any exception it raises
        // is caught and printed so the click itself cannot fail.
        try {
            if (editFragment.mContext != null) {
                EventTracker.onEvent(editFragment.mContext,
                        "qhme_video_edit_action_music");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onStickerClick() {

        if (editFragment.frameSlideFragment != null && editFragment.frameSlideFragment.isBusy()) {
            return;
        }

        // Builds the subtitle and sticker container, hands it the editor and registers
        // SubtitleContainerHandler, which stores the classify fragment and shows subtitle material
        // once the container creates its child.
        FragmentSubtitleStickerContainer fragmentSubtitleStickerContainer = FragmentSubtitleStickerContainer.newInstance();
        fragmentSubtitleStickerContainer.setFragment_Edit(editFragment);
        fragmentSubtitleStickerContainer.setOnFragmentCreatedListener(new SubtitleContainerHandler(this));
        fragmentSubtitleStickerContainer.show(editFragment.getChildFragmentManager(), "fragmentSubtitleStickerContainer",
                R.id.flContainer);

        // subtitleClassifyFragment is filled by SubtitleContainerHandler after the container
        // creates it; until then it can be null, and this step is skipped.
        if (editFragment.subtitleClassifyFragment != null) {
            editFragment.subtitleClassifyFragment.setOperateStyle(SubtitleOperateStyleEnum.ADD);
        }

        // Existing selections on the subtitle view and the timeline are cleared and playback is
        // paused, so no earlier item stays selected while the container is open.
        editFragment.mSubtitleView.clearSelection();
        if (editFragment.frameSlideFragment != null) {
            editFragment.frameSlideFragment.setSelection(-1, -1);
        }
        PlayerLayoutControler.getInstance().pause();

    }

    @Override
    public void onTextToVideoTextClick() {


        editFragment.mSubtitleView.clearSelection();
        editFragment.scrollToIndex(3);
    }

    @Override
    public void onBackgroundClick() {

        CourseLogger.i("devlog", "Fragment_Edit-onBeiJingClick-01->");
        int mEditIndex = editFragment.getSpliteIndex();
        // isOutSize is true when the clip, at its current scale_w, reaches past the preview's
        // edges; the background panel receives it through setEditState.
        final boolean isOutSize;
        CourseLogger.i("devlog", "Fragment_Edit-onBeiJingClick-scale-mSlide.getSpliteIndex()->" + mEditIndex);
        // Only an index inside the frame slide's clip infos is looked up; any other index leaves
        // isOutSize false.
        if(mEditIndex >= 0 && mEditIndex < Fragment_FrameSlide.getClipInfos().size()) {
            MediaData mMediaData = EditorController.getInstance().getClipList().get(mEditIndex);
            CourseLogger.i("devlog", "Fragment_Edit-onBeiJingClick-mMediaData->" + mMediaData);
            if(mMediaData != null) {
                // per_wh is the clip's width over height, swapped when the clip is turned 90 or
                // 270 degrees by its direction or by mAngle; for example, a 1920x1080 clip turned
                // 90 gives 1080/1920 = 0.5625.
                float per_wh = (mMediaData.frame_width)/ (float) mMediaData.frame_height;
                if(mMediaData.getDirect()==90||mMediaData.getDirect()==270||mMediaData.mAngle==90||mMediaData.mAngle==270)
                    per_wh = (mMediaData.frame_height)/ (float) mMediaData.frame_width;
                float differ = Math.abs(Fragment_SimpleEdit.previewAspect-per_wh);

                CourseLogger.i("devlog", "Fragment_Edit-onBeiJingClick-Fragment_SimpleEdit.BaseShowWH_Per->" + Fragment_SimpleEdit.previewAspect + "-per_wh->" + per_wh + "-differ->" + differ + "-mMediaData.scale_w->" + mMediaData.scale_w);
                // Ratios within 0.001 of the preview's count as equal, so the clip already fills
                // the preview and isOutSize is true.
                if(differ < 1e-3) {
                    isOutSize = true;
                } else {
                    if(per_wh > Fragment_SimpleEdit.previewAspect)//较宽的素材会上下有背景
                    {
                        float heitht_change = 1.0f;
                        // For a clip wider than the preview, finalScale reduces to per_wh /
                        // previewAspect, the scale at which its height fills the preview; per_wh
                        // 1.778 in a 0.5625 preview gives about 3.16, so isOutSize holds when
                        // scale_w exceeds 3.16.
                        heitht_change = (1.0f / Fragment_SimpleEdit.previewAspect);
                        float base_scale_h = 1.0f / per_wh;
                        float finalScale = heitht_change / base_scale_h;
                        isOutSize = mMediaData.scale_w > finalScale;

                    } else {
                        float width_change = 1;
                        // For a narrower clip, finalScale is previewAspect / per_wh, the scale at
                        // which its width fills the preview; a 0.5625 clip in a 1.778 preview also
                        // gives about 3.16.
                        width_change = (Fragment_SimpleEdit.previewAspect * 1);
                        float base_scale_w = 1 * per_wh;
                        float finalScale = width_change / base_scale_w;
                        isOutSize = mMediaData.scale_w > finalScale;
                    }
                }
            } else {
                isOutSize = false;
            }
        } else {
            isOutSize = false;
        }


        FragmentTrackBgColor fragment = FragmentTrackBgColor.getInstance();
        // When the panel instance's first flag is false, the click returns before any state or
        // container is set, and nothing is shown.
        if (!fragment.first) {
            return;
        }
        fragment.setEditState(isOutSize,editFragment);
        fragment.setContainerId(R.id.fl_music_container);
        fragment.show(editFragment.getChildFragmentManager(), "FragmentTrackBgColor");
        PlayerLayoutControler.getInstance().dealStartPause();
    }

    @Override
    public void onBeautyClick() {

        CourseLogger.i("devlog", "Fragment_Edit-onMeiHua-01->");

        if (editFragment.frameSlideFragment != null && editFragment.frameSlideFragment.isBusy()) {
            return;
        }
        editFragment.scrollToIndex(0);
        EventLogger.logEventByName("qhme_video_polish_click");

    }

    @Override
    public void onDubbingClick() {
        CourseLogger.i("devlog", "Fragment_Edit-onPeiYin-01->");

    }

    @Override
    public void onFilterClick() {
        // Selects the music slide view when one exists; this button does nothing else.
        if(editFragment.frameSlideFragment.getMusicSlideView()!=null)
            editFragment.frameSlideFragment.getMusicSlideView().select();
    }

    @Override
    public void onQualityClick() {
        // The clip under the current play position becomes the selected clip on the timeline.
        int currentIndex = editor_context.getInstance().getClipIndexAt(Fragment_Edit.currentPosition);
        editFragment.frameSlideFragment.setSelectedClip(currentIndex);
    }

    @Override
    public void onPixelationClick() {
        // Selects the progress slide view when one exists; this button does nothing else.
        if(editFragment.frameSlideFragment.getProgressSlideView()!=null)
            editFragment.frameSlideFragment.getProgressSlideView().select();
    }

    @Override
    public void onRatioClick() {
        // do nothing

    }

    @Override
    public void onTextToVideoAudioClick() {
        editFragment.setEditBarVisible(true);
    }

    @Override
    public void onTtsClick() {
        editFragment.startTextToSpeech();
    }

    @Override
    public void onSoundEffectClick() {
        PlayerLayoutControler.getInstance().pause();

        FragmentNavigator.showFragment(new SoundDialogFragment(), 0, 0, 0, 0);
        EventTracker.onEvent(editFragment.mContext, "qhme_video_start_sound");
    }

    @Override
    public void onPIPClick() {
        if (editFragment.frameSlideFragment != null && editFragment.frameSlideFragment.isBusy()) {
            return;
        }

        if (!AuxHelper.getInstance().isIntervalElapsed(500)) {
            return;
        }
        EventLogger.logEventWithContext(editFragment.getContext(),"qhme_video_pip_click");
        // Selection state left from an earlier resource pick, and the media scan cache, are
        // cleared before the new selector is built, so it starts with nothing selected.
        Fragment_SelectRes.mediaItemMap.clear();
        Fragment_SelectRes.setSelectedItems(null);
        MediaScanCache.clear();
        Fragment_Select fragment = Fragment_Select.newInstance(true , 1, 1, 1,false);
        fragment.toggleFirstSelect();
        fragment.setImportDirectly(true);
        fragment.toggleFirstSelect();
        FragmentNavigator.showFragment(fragment, 0, 0, 0, 0);
        EventTracker.onEvent(editFragment.mContext, "qhme_video_start_pip");

        if (editFragment.mSubtitleView.stickerListener != null) {
            editFragment.mSubtitleView.stickerListener.onItemSelected(-1);
        }

    }

    @Override
    public void onRecordClick() {
        CourseLogger.i("devlog", "Fragment_Edit--initEditBar-onRecord-->");
        // Without RECORD_AUDIO the click only requests the permission, so the user has to click
        // again after granting it.
        if(!ViewUtil.hasPermission(editFragment.mContext, Manifest.permission.RECORD_AUDIO))
        {
            ViewUtil.requestPermission(editFragment.mContext, ResourceUtil.getString(R.string.permission_record), new String[]{Manifest.permission.RECORD_AUDIO});
            return;
        }

        // Recording starts at the timeline cursor. When less than 100 remains before the end, for
        // example a duration of 30000 with the cursor at 29950, the click ends with a toast.
        long time = editFragment.frameSlideFragment.getCursorTime();
        long duration = PlayerLayoutControler.getInstance().getDuration();
        if(duration-time<100) {
            ToastUtil.showToast(ResourceUtil.getString(R.string.record_reach_edit_tail_cannot_add));
            return;
        }

        RecordFragment fragment = RecordFragment.newInstance();
        // When the new instance's first flag is false, the click stops here, before the event is
        // sent or the player is touched.
        if (!fragment.first) {
            return;
        }
        EventTracker.onEvent(MediaApplication.getContext(), "qhme_record_enter_click");

        editFragment.getSpliteIndex();
        PlayerLayoutControler.getInstance().dealStartPause();
        // Both seek runnables carry this click's cursor time, so either one moves the player back
        // to it; RecordAddHandler receives the finished recording.
        fragment.setCallbacks(null, new RecordSeekRunnable(this, time), new RecordSeekRunnableAlt(this, time),
                new RecordAddHandler(this));
        fragment.addContainerId(R.id.fl_music_container);
        fragment.addContainerId(R.id.music_frame);
        fragment.show(editFragment.getChildFragmentManager(), RecordFragment.TAG);
    }

    @Override
    public void onDoodleClick() {
        CourseLogger.i("devlog", "Fragment_Edit--initEditBar-onScrawl-->");

    }

    @Override
    public void dismiss() {
    }

    @Override
    public void onClick() {
        // Re-applies the frame slide's current mode as its edit mode.
        editFragment.frameSlideFragment.setEditMode(editFragment.frameSlideFragment.getCurrentMode());
    }

    @Override
    public void show() {
        editFragment.setEditBarsMode(false);
    }
}
