/*
 * Handles the buttons of the picture-in-picture edit pop for the owning Fragment_Edit, acting on
 * the fragment's currentSticker. Most handlers first check the current sticker. They then create
 * or obtain a panel, bind it to the sticker, show it in the fl_music_container area and pause
 * playback. Small helper objects built here keep this listener and reach back into the fragment:
 * the animation dialog's dismiss and cancel tasks, the voice-change success, failure and value
 * callbacks, the keyframe reset listener and the volume popup callback. Edits go through the
 * editor_context and PlayerLayoutControler singletons.
 */
package com.media.editor.fragment;

import android.view.View;

import com.media.editor.MediaApplication;
import com.media.editor.R;
import com.media.editor.colorpicker.ChromaKeyTask;
import com.media.editor.helper.EditorHelper;
import com.media.editor.helper.EventTracker;
import com.media.editor.material.InflexionContentLinear;
import com.media.editor.material.InflexionFragment;
import com.media.editor.material.audio.PipMaskFragment;
import com.media.editor.material.audio.PipVideoEditFragment;
import com.media.editor.material.audio.VolumeSlowEditFragment;
import com.media.editor.material.audio.VolumeWaveView;
import com.media.editor.material.fragment.FragmentAnimaDialog;
import com.media.editor.material.fragment.PIPSettingFragment;
import com.media.editor.pop.audio.AudioEffectHolder;
import com.media.editor.pop.common.VolumePopup;
import com.media.editor.pop.subpop.KeyFrameThirdLevelPop;
import com.media.editor.pop.subpop.PIPEditPop;
import com.media.editor.uiInterface.editor_context;
import com.media.editor.util.EventLogger;
import com.media.editor.util.ResourceUtil;
import com.media.editor.util.ToastUtil;
import com.media.editor.video.PlayerLayoutControler;
import com.media.editor.video.data.BaseSticker;
import com.media.editor.video.data.KeyFrameData;
import com.media.editor.video.data.PIPVideoSticker;
import com.media.editor.video.data.StickerObject;
import com.media.editor.view.MaskFrameLayout;
import com.media.editor.vip.VipManager;
import com.media.editor.widget.SlowScrollView;
import com.qihoo.qme.biz.BizHelper;
import com.qihoo.qme.biz.SceneManager;

import java.util.HashMap;
import java.util.List;

import static com.media.editor.Course.CourseLogger.i;

/**
 * 画中画编辑
 */
class PipEditListener implements PIPEditPop.OnPIPEditPopListener {
    PIPVideoSticker pipSticker;
    /**
     * The last volume read from the sticker by showVolumePop or onPitchShift; onPopChanged sets it
     * back to 100.
     */
    private int mVolume;
    /**
     * showVolumePop creates this lazily and keeps it across calls; onPopChanged dismisses it when
     * it is showing.
     */
    private VolumePopup volumePop;
    /**
     * Every handler reads and writes this fragment's state; the helper tasks reach the fragment as
     * owner.owner.
     */
    final Fragment_Edit owner;
    /**
     * Built once in the constructor and handed to each voice-change panel that onChangeVoice
     * opens.
     */
    private AudioEffectHolder.InflexionListener mOnInflexionListener;

    PipEditListener(Fragment_Edit fragment_Edit) {
        owner = fragment_Edit;
        mOnInflexionListener = new InflexionValueListener(this);
    }

    /**
     * Splits the current sticker in two at the playhead. It works only when the playhead lies
     * strictly inside the sticker, so a playhead exactly on the start or end, or no sticker, does
     * nothing.
     */
    public void splitAtCursor() {
        if (owner.currentSticker != null && Fragment_Edit.currentPosition < owner.currentSticker.getEndTime() && Fragment_Edit.currentPosition > owner.currentSticker.getStartTime()) {
            // Seeks the player to the split point before any sticker time changes.
            PlayerLayoutControler.getInstance().needSeek(Fragment_Edit.currentPosition);
            // The clone supplies the second half's values, while the original is cut down to the
            // first half.
            PIPVideoSticker new_pip = ((PIPVideoSticker)owner.currentSticker.clone());
            PIPVideoSticker old_pip = ((PIPVideoSticker)owner.currentSticker);
            owner.currentSticker.setEndTime(Fragment_Edit.currentPosition);
            new_pip.setStartTime(Fragment_Edit.currentPosition);
            // The second half must resume in the source where the first half stopped, so the
            // cursor's distance from the start is added to the old offset. Example: start 1000,
            // end 5000, offset 200 and cursor 3000 give a first half of 1000-3000 and a second
            // half from 3000 with offset 3000 - 1000 + 200 = 2200.
            new_pip.setPlayOffsetTime(Fragment_Edit.currentPosition - owner.currentSticker.getStartTime() + ((PIPVideoSticker)owner.currentSticker).getPlayOffsetTime());
            // The second half is added through the edit helper from the clone's path, times,
            // duration and material id, and the original sticker is passed as well.
            owner.editHelper.addPipStickerDefault(new_pip.getPath(), new_pip.getStartTime(), new_pip.getPlayOffsetTime(), new_pip.getDuration(), false, new_pip.getMaterialId(), (PIPVideoSticker)owner.currentSticker, -1, -1);
            // Selection goes back to the first half.
            owner.frameSlideFragment.selectSticker((StickerObject) old_pip);
        }
    }

    /**
     * Adds a duplicate of the current picture-in-picture sticker directly after it; without a
     * sticker of that type nothing happens.
     */
    public void onCopy() {
        if(owner.currentSticker == null){
            return;
        }
        if (!(owner.currentSticker instanceof PIPVideoSticker)) {
            return;
        }
        // A pixelation sticker is refused with a toast and is not copied.
        if (owner.currentSticker.isPixelation()) {
            ToastUtil.show(com.media.editor.util.ResourceUtil.getString(R.string.mosaic_not_support_copy));
        } else {
            PIPVideoSticker sticker = (PIPVideoSticker) owner.currentSticker;
            // The copy starts at the original's end time and reuses its play offset and duration,
            // so it plays the same source segment right after the original.
            owner.editHelper.addPipStickerDefault(owner.currentSticker.getPath(), owner.currentSticker.getEndTime(), ((PIPVideoSticker)owner.currentSticker).getPlayOffsetTime(), owner.currentSticker.getDuration(), false, ((PIPVideoSticker) owner.currentSticker).getMaterialId(), (PIPVideoSticker)owner.currentSticker, -1, -1);
            // sticker still refers to the original, so the original stays selected.
            owner.frameSlideFragment.selectSticker((StickerObject) sticker);
            // vip check
            if(!VipManager.getInstance().isVip()) {
                // After the copy, for non-VIP users, the VIP-only stickers are counted; more than
                // 2 opens the VIP draft dialog.
                List<StickerObject> stickerObjects = VipManager.getInstance().getStickersForVip();
                int duplicateCount = VipManager.getInstance().calcVipCount(stickerObjects, null);
                if (duplicateCount > 2) {
                    owner.showVipDraftDialog();
                }
            }
        }
    }

    @Override
    public void onAnimation() {
        if (owner.currentSticker == null)
            return;
        // A picture-in-picture sticker hidden by the mask layer gets no animation.
        if (owner.currentSticker instanceof PIPVideoSticker && MaskFrameLayout.isHidden(owner.currentSticker)) {
            return;
        }
        long duration = PlayerLayoutControler.getInstance().getDuration();
        // The player duration cancels out, so this compares the sticker length with 1000 ms.
        // Example: start 2000 and end 2800 give 800, which shows the too-short hint.
        if(owner.currentSticker.getEndTime()-duration - (owner.currentSticker.getStartTime()-duration)<=1000L){
            ToastUtil.show(ResourceUtil.getString(R.string.video_duration_less_than_anim_hint));
            return;
        }
        // Animations and keyframes are kept apart: a sticker with keyframes is refused.
        if(owner.currentSticker.hasKeyFrame()){
            ToastUtil.show(ResourceUtil.getString(R.string.cannot_add_effect_pip_have_keyframe));
            return;
        }
        // The dismiss and cancel tasks both undo the frame-change registration made below and
        // redraw the timeline.
        FragmentAnimaDialog.AnimaBackean animaBackean = new FragmentAnimaDialog.AnimaBackean(owner, new AnimaDismissTask(this), new AnimaCancelTask(this));
        owner.animaDialogFragment = FragmentAnimaDialog.obtain(animaBackean);
        // Setup goes on only when the obtained dialog reports first; otherwise the call returns
        // without showing anything.
        if (!owner.animaDialogFragment.first)
            return;
        owner.animaDialogFragment.setFragmentEdit(owner);
        owner.animaDialogFragment.setSticker(owner.currentSticker);
        owner.animaDialogFragment.setSubtitleView(owner.mSubtitleView);
        owner.animaDialogFragment.setContainerId(R.id.fl_music_container);
        // Registers the dialog as the fragment's frame-change callback before it is shown; the
        // dialog's tasks reset this to null.
        owner.onFrameChanged(owner.animaDialogFragment);
        owner.animaShowing = true;
        owner.animaDialogFragment.show(owner.getChildFragmentManager(), "FragmentAnimaDialog");
    }

    @Override
    public void onMask() {
        // Non-VIP users see the VIP sign before any sticker check, so it appears even when nothing
        // is selected.
        if (!com.media.editor.vip.VipManager.getInstance().isVip()) {
            owner.showVipTopSign(true, "mask");
        }
        // Tracking errors are caught and printed, so they do not end the handler.
        try {
            if(owner.getContext()!=null && !MediaApplication.isTrackingDisabled()) {
                EventTracker.onEvent(owner.getContext(), "qhme_video_mask_center_click");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        i("pip_edit", "Fragment_Edit-OnPIPEditPopListener-mask->");
        if (owner.currentSticker == null)
            return;
        if (MaskFrameLayout.isAdjustable(owner.currentSticker)) {
            return;
        }
        MaskFrameLayout maskFrameLayout = null;
        // The mask layer is looked up in the player's root view. A lookup failure or a missing
        // view leaves it null and ends the call at the next check.
        try {
            maskFrameLayout = (MaskFrameLayout) PlayerLayoutControler.getInstance().getRootView().findViewById(R.id.MaskFrameLayout_xml);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (maskFrameLayout == null)
            return;
        owner.pipMaskFragment = PipMaskFragment.getInstance();
        // Only a panel that reports first is set up and shown.
        if (!owner.pipMaskFragment.first)
            return;

        // The panel is shown only when the subtitle view has a current child that holds a sticker;
        // a failed bindSticker also ends the call here.
        if (owner.mSubtitleView != null && owner.mSubtitleView.getCurBaseChildView() != null && owner.mSubtitleView.getCurBaseChildView().getBaseSticker() != null) {
            owner.pipMaskFragment.setContainerId(R.id.fl_music_container);
            if(!owner.pipMaskFragment.bindSticker(owner.currentSticker, owner.mSubtitleView.getCurBaseChildView(), owner, maskFrameLayout))
                return;
            BaseSticker sticker = owner.mSubtitleView.getCurBaseChildView().getBaseSticker();
            // A keyframed sticker's child view is forced visible and moved to the keyframe state
            // at the playhead, measured from the sticker start. Example: playhead 4000 and start
            // 1500 look up 2500. A null result leaves the position unchanged.
            if (sticker.hasKeyFrame()) {
                owner.mSubtitleView.getCurBaseChildView().setForceHideState(false);
                owner.mSubtitleView.getCurBaseChildView().setVisibility(View.VISIBLE);
                KeyFrameData data = sticker.getBetweenKeyFrameDataByTime(PlayerLayoutControler.getInstance().getCurrentTime() - sticker.getStartTime());
                if (data != null) {
                    sticker.setPositionByKeyFrameData(data);
                    owner.mSubtitleView.getCurBaseChildView().refreshPosition();
                }
            }
            owner.pipMaskFragment.show(owner.getChildFragmentManager(), "PipMaskFragment");
            PlayerLayoutControler.getInstance().dealStartPause();
        }
    }

    /**
     * The fragment handles the deletion entirely.
     */
    public void onDelete() {
        owner.deleteSticker();
    }

    @Override
    public void onMix() {
        // Mixing settings apply only to a picture-in-picture sticker.
        if (owner.currentSticker == null || !(owner.currentSticker instanceof PIPVideoSticker))
            return;

        PIPVideoSticker bindedSticker = (PIPVideoSticker) owner.currentSticker;
        if (bindedSticker == null)
            return;

        // Each call creates a new settings fragment, binds it to the sticker and the fragment,
        // then attaches it to the music container area.
        owner.pipSettingFragment = PIPSettingFragment.newInstance();
        owner.pipSettingFragment.bindSticker(bindedSticker);
        owner.pipSettingFragment.setFragment_Edit(owner);
        owner.pipSettingFragment.attach(owner, R.id.fl_music_container);
        if(!MediaApplication.isTrackingDisabled()) {
            EventTracker.onEvent(MediaApplication.getContext(), "qhme_mix_click");
        }
    }

    @Override
    public void onSpeedChange() {
        // Speed change only logs here.
        i("pip_edit", "Fragment_Edit--initEditBar-speedChange-->");
    }

    @Override
    public void onCutout() {
        if(owner.currentSticker == null){
            return;
        }
        // The source position under the cursor: the sticker's play offset plus the cursor's
        // distance from the sticker start. Example: offset 500, cursor 3000 and start 2000 give
        // 1500.
        long playOffsetTime = owner.currentSticker.getPlayOffsetTime() + owner.frameSlideFragment.getCursorTime() - owner.currentSticker.getStartTime();
        // The chroma key needs the frame the timeline currently shows; without one nothing opens.
        if(owner.frameSlideFragment.getCurrentFrame() == null){
            return;
        }
        // The chroma key task gets the fragment's progress dialog, color picker, the sticker, the
        // clip time data and the source position, and it shows in the music_frame area.
        new ChromaKeyTask(owner, owner.mProgressDialog, owner.mColorPickView, owner.currentSticker, owner.frameSlideFragment.getClipTimeData(), playOffsetTime,R.id.music_frame).show();
        EventTracker.onEvent(owner.getContext(), "qhme_video_edit_chromakey");
        EventLogger.logEventWithContext(owner.getContext(), "qhme_video_pipChroma_apply");
    }

    @Override
    public void onMosaic() {
        // The fragment's showMeihuaFragment handles mosaic, called with fixed arguments.
        owner.showMeihuaFragment(3, false);
    }

    @Override
    public void onKeyframe() {
        // The entry event is tracked even when no sticker is selected.
        if(owner.getContext()!=null) {
            EventTracker.onEvent(owner.getContext(), "qhme_video_edit_key_entry");
        }
        if(owner.currentSticker == null){
            return;
        }
        // A picture-in-picture sticker locked by the mask layer cannot enter keyframe mode.
        if (owner.currentSticker instanceof PIPVideoSticker && MaskFrameLayout.isLocked(owner.currentSticker)) {
            return;
        }
        editor_context.getInstance().monitorUndoRedo(false, true);
        owner.frameSlideFragment.setKeyFrameMode(true);//进入关键帧编辑模式
        // Each entry builds a new keyframe pop wired to the fragment's keyframe listener; the
        // keyframe buttons are then updated with -1L.
        owner.keyFramePop = new KeyFrameThirdLevelPop(owner.mContext);
        owner.keyFramePop.setOnKeyFramePopListener(owner.keyFramePopListener);
        owner.keyFramePop.show();
        owner.updateKeyFrameButtons(-1L);

        if (owner.mSubtitleView != null && owner.mSubtitleView.getCurBaseChildView() != null) {
            owner.mSubtitleView.refreshCurChild();
        }
        // While keyframe mode is on, a reset on the sticker slide view calls the fragment's
        // updateKeyFrameState through KeyFrameResetListener.
        if (owner.frameSlideFragment != null && owner.frameSlideFragment.getStickerSlideView() != null) {
            owner.frameSlideFragment.getStickerSlideView().setOnKeyFrameClickListener(new KeyFrameResetListener(this));
        }

        // Ends by running the fragment's scroll handler with the idle state.
        owner.onScrollChanged(SlowScrollView.ScrollType.IDLE);
    }

    @Override
    public void onVolume() {
        SceneManager sm=SceneManager.getInstance();
        // While previewing, only the volume tool is started, and only when a sticker is selected;
        // the volume panel below is not opened.
        if(sm.isPreviewing()){
            if(owner.currentSticker==null){
                return;
            }
            BizHelper.getInstance().runTool("volume");
            return;
        }
        // A sticker without audio gets a toast in place of the panel.
        if (!editor_context.getInstance().hasVoice((PIPVideoSticker) owner.currentSticker))
        {
            ToastUtil.show(ResourceUtil.getString(R.string.fragment_no_voice));
            return;
        }
        i("pip_edit", "Fragment_Edit--initEditBar-volume-->");

        VolumeSlowEditFragment fragment = new VolumeSlowEditFragment();
        // The wave-view bean covers the sticker's start-to-end span, and the panel gets it, the
        // volume and the data only when a sticker exists.
        VolumeWaveView.InflexionBean bean = null;
        if(owner.currentSticker!=null){
            bean = new VolumeWaveView.InflexionBean(owner.currentSticker, owner.editPopListener, owner.currentSticker.getStartTime(), owner.currentSticker.getEndTime(),owner);
            fragment.setVolume(owner.currentSticker.getVolume());
            fragment.setData(owner.currentSticker);
        }
        if(bean!=null)
            fragment.inflexionBean = bean;
        fragment.setContainerId(R.id.fl_music_container);
        fragment.show(owner.getChildFragmentManager(), "VolumeSlowEditFragment");
        PlayerLayoutControler.getInstance().dealStartPause();

        try {
            // Tracking sends a type parameter of 5 for a picture-in-picture sticker; its
            // exceptions are caught and printed.
            if(owner.currentSticker!=null && owner.currentSticker instanceof PIPVideoSticker && !MediaApplication.isTrackingDisabled()) {
                HashMap<String, String> params = new HashMap<>();
                params.put("type", "5");
                EventTracker.onEvent(owner.getContext(), "qhme_video_edit_pip_volume", params);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onDenoise() {
        i("pip_edit", "Fragment_Edit--initEditBar-denoise-->");
    }

    @Override
    public void onChangeVoice() {
        // Loading is shown first, so each early return below must hide it again.
        EditorHelper.getInstance().showLoading(owner.getActivity());
        i("pip_edit", "Fragment_Edit--initEditBar-inflexion-->");
        PIPVideoSticker pipVideoSticker = (PIPVideoSticker) owner.currentSticker;
        if (!editor_context.getInstance().hasVoice(pipVideoSticker))
        {
            ToastUtil.show(ResourceUtil.getString(R.string.fragment_no_voice));
            EditorHelper.getInstance().hideLoading();
            return;
        }
        // The bean starts from the sticker's current pitch shift and volume. It sends live values
        // through mOnInflexionListener and uses the success and failure tasks to restore the edit
        // bar and end the edit session.
        InflexionContentLinear.InflexionBean bean = new InflexionContentLinear.InflexionBean(pipVideoSticker,  pipVideoSticker.getPitchshift(), pipVideoSticker.getVolume(), null, mOnInflexionListener, pipVideoSticker.getStartTime(), pipVideoSticker.getEndTime(), owner,new InflexionSuccessTask(this),new InflexionFailTask(this), "");
        InflexionFragment fragment =  InflexionFragment.obtain(bean);
        // A panel that does not report first is not shown.
        if(!fragment.first){
            EditorHelper.getInstance().hideLoading();
            return;
        }
        fragment.setContainerId(R.id.fl_music_container);
        fragment.show(owner.getChildFragmentManager(), "InflexionFragment");
        // Playback moves to the sticker start and is paused, then an edit session opens on the
        // sticker; the success and failure tasks call endEdit for that sticker.
        PlayerLayoutControler.getInstance().seekTo(pipVideoSticker.getStartTime());
        PlayerLayoutControler.getInstance().dealStartPause();
        editor_context.getInstance().beginEdit(pipVideoSticker);
    }

    /**
     * Toggles the volume popup for the current sticker. The popup is built once with the volume of
     * the sticker current at that time, and a new callback is set on every call.
     */
    @Deprecated
    public void showVolumePop() {
        final PIPVideoSticker pipSticker = (PIPVideoSticker) owner.currentSticker;
        if (pipSticker == null) {
            return;
        }
        mVolume = pipSticker.getVolume();
        if (volumePop == null) {
            volumePop = new VolumePopup(owner.mContext, pipSticker == null ? 100 : pipSticker.getVolume());
        }
        volumePop.setVolumeChangListener(new VolumeChangeListener(this));
        if (volumePop.isShowing()) {
            volumePop.dismiss();
        } else {
            volumePop.show();
        }
    }

    /**
     * Any pop change closes the volume popup and resets the remembered volume to 100.
     */
    @Override
    public void onPopChanged(Class clazz) {
        if (volumePop != null && volumePop.isShowing()) {
            volumePop.dismiss();
        }
        mVolume = 100;
    }

    @Override
    public void onPopShow() {
    }

    /** Hiding the pop closes the volume popup like any pop change. */
    @Override
    public void onPopHide() {
        onPopChanged(null);
    }

    /**
     * Applies a pitch value to the current picture-in-picture sticker. The volume is read and
     * written back unchanged before the pitch is set. The player then seeks at the current
     * position and the sticker is refreshed with true, where the volume callback passes false.
     */
    @Deprecated
    @Override
    public void onPitchShift(float value) {
        if (owner.currentSticker != null && owner.currentSticker instanceof PIPVideoSticker) {
            PIPVideoSticker sticker = (PIPVideoSticker) owner.currentSticker;
            if (sticker == null)
                return;
            mVolume = sticker.getVolume();
            sticker.setVolume(mVolume);
            sticker.setPitchshift(value);
            PlayerLayoutControler.getInstance().needSeek(Fragment_Edit.currentPosition);
            editor_context.getInstance().refreshSticker(sticker,true);
        }
    }

    /**
     * Opens the video edit panel for the current sticker.
     */
    @Override
    public void onEdit() {
        i("pip_edit", "Fragment_Edit-OnPIPEditPopListener-edit->");
        if (owner.currentSticker == null)
            return;
        if (owner.currentSticker.hasKeyFrame()) {//有关键帧时不允许编辑
            ToastUtil.show(ResourceUtil.getString(R.string.cannot_edit_pip_have_keyframe));
            return;
        }
        PipVideoEditFragment fragment = PipVideoEditFragment.obtainInstance();
        // Only a panel that reports first is set up; the preview pauses before the panel is bound
        // to the sticker, its subtitle child view and the fragment.
        if (!fragment.first)
            return;
        owner.onPreviewPause();
        fragment.setContainerId(R.id.fl_music_container);
        fragment.bindSticker(owner.currentSticker,
                owner.mSubtitleView.getCurBaseChildView(),
                owner);
        fragment.show(owner.getChildFragmentManager(), "PipVideoEditFragment");
        PlayerLayoutControler.getInstance().dealStartPause();
    }
}
