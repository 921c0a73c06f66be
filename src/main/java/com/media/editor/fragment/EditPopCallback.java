/*
 * Turns each action from the editor's pop-up menus (audio, music, clip, picture, sticker and
 * display items) into work on the owning Fragment_Edit, the editor controllers and the material
 * store. Most handlers read the fragment's current selection (currentAudio, currentIndex,
 * currentData or currentSticker) and check it against the timeline. They then either change the
 * model directly or open a panel or page, whose result comes back through a small listener or task
 * object built around this callback. Direct changes usually run in one order: request a seek to
 * the shared current position, mutate through EditorController, MaterialManager or editor_context,
 * then refresh the frame-slide track and player. Three volume handlers defer to the base listener
 * while the scene is previewing, and the empty overrides leave their menu items without effect
 * here.
 */
package com.media.editor.fragment;

import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.media.editor.Course.CourseLogger;
import com.media.editor.Course.CourseProgress;
import com.media.editor.MediaApplication;
import com.media.editor.R;
import com.media.editor.colorpicker.ChromaKeyTask;
import com.media.editor.dialog.DialogFragmentVideoReverse;
import com.media.editor.eventbus.EventBusHelper;
import com.media.editor.eventbus.EventbusEvents;
import com.media.editor.helper.EditorHelper;
import com.media.editor.helper.EventTracker;
import com.media.editor.helper.PlayerHelper;
import com.media.editor.intercept.Fragment_Intercept;
import com.media.editor.material.BaseAudioBean;
import com.media.editor.material.InflexionContentLinear;
import com.media.editor.material.InflexionFragment;
import com.media.editor.material.MaterialManager;
import com.media.editor.material.MdBgColorFragment;
import com.media.editor.material.audio.AudioCutDialogFragment;
import com.media.editor.material.audio.AudioMarkDialogFragment;
import com.media.editor.material.audio.AudioWaveLinearLayout;
import com.media.editor.material.audio.MeihuaFragment;
import com.media.editor.material.audio.VideoEditFragment;
import com.media.editor.material.audio.VolumeSlowEditFragment;
import com.media.editor.material.audio.VolumeWaveView;
import com.media.editor.material.audio.music_new.Fragment_Music;
import com.media.editor.material.audio.music_new.animation.MusicItemViewUtil;
import com.media.editor.material.audio.record.RecordBean;
import com.media.editor.material.audio.record.RecordFragment;
import com.media.editor.material.audio.sound.SoundBean;
import com.media.editor.material.fragment.FragmentFocusChange;
import com.media.editor.material.fragment.FragmentVideoAnim;
import com.media.editor.material.speed.AudioSpeedFragment;
import com.media.editor.material.speed.SpeedFragment;
import com.media.editor.pop.OnEditPopListener;
import com.media.editor.pop.subpop.EditInfoPop;
import com.media.editor.pop.subpop.PictureEditSubPop;
import com.media.editor.pop.subpop.PIPEditPop;
import com.media.editor.pop.subpop.StickerEffectEditPop;
import com.media.editor.pop.subpop.StickerTextEditPop;
import com.media.editor.pop.subpop.SubtitleSelectPop;
import com.media.editor.pop.subpop.StickerTextEmbedPop;
import com.media.editor.pop.subpop.VideoProgressPop;
import com.media.editor.pop.subpop.VolumePopup;
import com.media.editor.scan.MediaScanCache;
import com.media.editor.selectResoure.fragment.Fragment_Select;
import com.media.editor.uiInterface.MediaData;
import com.media.editor.uiInterface.MediaStyle;
import com.media.editor.uiInterface.editor_context;
import com.media.editor.util.EventLogger;
import com.media.editor.util.ResourceUtil;
import com.media.editor.util.TimeRecord;
import com.media.editor.util.ToastUtil;
import com.media.editor.video.EditorController;
import com.media.editor.video.IPlayerControl;
import com.media.editor.video.PlayerLayoutControler;
import com.media.editor.video.PlayerScaleMoveViewHelper;
import com.media.editor.video.VideoSettingController;
import com.media.editor.video.data.EffectSticker;
import com.media.editor.video.data.ImageTextSubtitleSticker;
import com.media.editor.video.data.PIPVideoSticker;
import com.media.editor.video.data.StickerObject;
import com.media.editor.view.VideoSplitEditFL;
import com.media.editor.xunfei.record.XfSubtitleVoiceTransfer;
import com.media.editor.xunfei.speech.TextMediaMatcher;
import com.qihoo.qme.biz.SceneManager;
import com.qihoo.vue.configs.QhEffectFilter;
import com.qihoo.vue.configs.QhTransition;
import com.qihoo.vue.internal.controller.ClipTimeData;

import common.logger.Logger2;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Holds one editor fragment and acts on its state. Every listener or task object it creates
 * receives this callback, so panel results reach the same fragment and can call back into helpers
 * such as syncAudioPosition.
 */
class EditPopCallback extends OnEditPopListener {

    /**
     * The editor whose selection, views, helpers and player controller every handler reads and
     * changes; it is set once in the constructor and never replaced.
     */
    final Fragment_Edit editFragment;
    EditPopCallback(Fragment_Edit fragment) {
        this.editFragment = fragment;
    }
    /**
     * Opens the mark dialog for the selected audio clip. It returns without showing anything when
     * no audio is selected, or when the audio starts at or after the project's total duration,
     * because then no part of it lies on the playable timeline. Marked times come back through
     * AudioMarkTimesListener.
     */
    @Override
    public void audioTouchPoint(int... type){
        CourseLogger.i("wjw02", "Fragment_Edit--OnEditPopListener--audioTouchPoint->");
        if(editFragment.currentAudio == null){
            return ;
        }
        long duration =  editFragment.getTotalDuration();
        long startTime =  editFragment.currentAudio.getStartTime();
        if(startTime >= duration){
            return ;
        }
        // The dialog span is clamped to the project end. For example, with a total of 10,000 and
        // audio from 8,000 to 12,000, the span passed in is 8,000 to 10,000.
        AudioMarkDialogFragment fragment = AudioMarkDialogFragment.newInstance(new AudioWaveLinearLayout.InflexionBean(editFragment.currentAudio,editFragment.editPopListener,startTime,
                editFragment.currentAudio.getEndTime() > duration?duration:editFragment.currentAudio.getEndTime(),editFragment));
        // Only the first vararg is used, and only when present. A call with no arguments gives an
        // empty array and leaves the dialog's default touch type.
        if(type != null && type.length >0) {
            fragment.setTouchType(type[0]);
        }
        fragment.setTabIndex(R.id.fl_music_container);
        fragment.setCallback(new AudioMarkTimesListener(this));
        fragment.show( editFragment.getChildFragmentManager(),"AudioMarkDialogFragment");
        // The player goes through dealStartPause only after the dialog has been shown.
        PlayerLayoutControler.getInstance().dealStartPause();
    }

    /**
     * Shows the background-colour panel for a clip. The panel comes from a shared getInstance, and
     * when its first flag is false no new show is made, so a panel already in use is not shown
     * twice. The panel is added under MeihuaFragment's tag, so a lookup by that tag finds this
     * panel.
     */
    @Override
    public void editBgColor(MediaData data){
        MdBgColorFragment fragment = MdBgColorFragment.getInstance();
        if(!fragment.first){
            return;
        }
        if(data == null){
            return;
        }
        fragment.setTabIndex(R.id.fl_music_container);
        // The panel gets the frame-slide fragment together with the data, so a colour chosen there
        // can refresh the track.
        fragment.setMediaData(data,editFragment.frameSlideFragment);
        fragment.show(editFragment.getChildFragmentManager(), MeihuaFragment.TAG);

        PlayerLayoutControler.getInstance().dealStartPause();
    }
    /**
     * Returns the split-edit view for the clip at the split index, but only on the call that
     * creates it. Later calls, while the view already exists, return null. Instead they turn off
     * full touch on the subtitle view, log the scale event outside the lite build and hide the
     * editor controls. It also returns null when the index is out of range or the clip is null.
     */
    @Override
    public View showVideoSplitEdit(Object t) {
        int index = editFragment.getSpliteIndex();
        CourseLogger.i("wjw02", "Fragment_Edit--NavTitleEditBar--scale-mSlide.getSpliteIndex()->" + index);
        // The index must fall inside the frame-slide clip info list before the clip list is read
        // at the same position.
        if (index >= 0 && index < Fragment_FrameSlide.getClipInfos().size()) {

            final MediaData data = EditorController.getInstance().getClipList().get(index);

            CourseLogger.i("wjw02", "Fragment_Edit--NavTitleEditBar--scale-mMediaData->" + data);

            if (data == null) {
                return null;
            }
            if (editFragment.splitEditView == null) {
                editFragment.splitEditView = (VideoSplitEditFL) View.inflate(editFragment.mContext, R.layout.edit_video_split, null);
                ViewGroup vgg = (ViewGroup) View.inflate(editFragment.mContext, R.layout.edit_video_split_button, null);

                // A non-null argument that is not a VideoEditFragment throws ClassCastException
                // here, which is caught, so the view is still built without an edit fragment.
                try {
                    VideoEditFragment videoEditFragment = (VideoEditFragment) t;
                    editFragment.splitEditView.setVideoEditFragment(videoEditFragment);
                } catch (Exception e) {
                    e.printStackTrace();
                }

                // The button layer is added over the whole root with match-parent size, and only
                // when the root does not already contain it.
                if (editFragment.rootView.indexOfChild(vgg) == -1) {
                    RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
                    vgg.setLayoutParams(lp);
                    editFragment.rootView.addView(vgg);
                }
                // The split view and its button layer are made visible together before the preview
                // surface is attached to them.
                PlayerLayoutControler.getInstance().set_videoSplitEdit_visible(editFragment.splitEditView, vgg, true);

                // The preview surface comes from PlayerLayoutControler, so the split view draws
                // over the same player output as the editor.
                editFragment.splitEditView.setSurfaceView(PlayerLayoutControler.getInstance().get_previewView(),vgg,editFragment.rootView);

                editFragment.splitEditView.setData(data);

                return editFragment.splitEditView;
            } else {
                editFragment.mSubtitleView.setSubtitleViewTouchFullTouchMark(false);
                if(!MediaApplication.isLiteVersion()){
                    EventTracker.onEvent(editFragment.mContext, "qhme_video_edit_common_scale");
                }

                Fragment_Edit.setControlsVisible(false);
            }
        }
        return null;

    }

    /**
     * Deletes the selected audio clip. If it is a recording whose speech transfer produced
     * subtitle ids, it first lets the record helper refresh those subtitles and closes that
     * helper's voice-to-subtitle panel, so no panel stays open for a deleted source. After that it
     * runs the same removal steps as musicDelete.
     */
    @Override
    public void audioDelete() {
        if(editFragment.currentAudio == null){
            return ;
        }
        // The instanceof test already excludes null, so only RecordBean instances reach the
        // subtitle step.
        if(editFragment.currentAudio != null && editFragment.currentAudio instanceof RecordBean){
            XfSubtitleVoiceTransfer bean =  editFragment.currentAudio.getXfSubtitleVoiceTransfer();
            if(bean != null&& bean.mlstXunfeiSubtilteIds != null && bean.mlstXunfeiSubtilteIds.size() > 0 ){
                if(editFragment.recordHelper != null) {
                    editFragment.recordHelper.refreshSubtitles(bean, editFragment.mSubtitleView, editFragment.frameSlideFragment);
                    if (editFragment.recordHelper.voiceToSubtitlePanel != null) {
                        editFragment.recordHelper.voiceToSubtitlePanel.cancel();
                        editFragment.recordHelper.voiceToSubtitlePanel.dismiss();
                    }
                }
            }
        }
        // The seek to the current position is requested before removal, so the player redraws at
        // the same spot without the audio.
        PlayerLayoutControler.getInstance().needSeek(Fragment_Edit.currentPosition);
        MaterialManager.getInstance().removeAudio(editFragment.currentAudio);
        // The selection is cleared before the timeline refresh, so the track does not keep a
        // highlight on a removed item.
        editFragment.frameSlideFragment.setSelectSticker((StickerObject) null);
        editFragment.frameSlideFragment.freshTimeline(1);
        editFragment.refreshFrameSlideState();
    }

    /**
     * Hands the tail-edit menu item straight to the editor fragment.
     */
    @Override
    public void videoTailEdit() {
        CourseLogger.i("wjw02", "190918t-Fragment_Edit-OnEditPopListener-videoTailEdit-01->");
        editFragment.onVideoTailEdit();

    }

    /**
     * Adds a deep copy of the selected audio as a new track and selects it, so further menu
     * actions act on the copy. Nothing happens without a selection.
     */
    @Override
    public void audioCopy(){
        CourseLogger.i("wjw02", "Fragment_Edit--OnEditPopListener--audioCopy->");
        if(editFragment.currentAudio == null){
            return ;
        }
        BaseAudioBean data = editFragment.currentAudio.deepCopy();
        MaterialManager.getInstance().addAudio(data);
        // Inflexion type -1 together with pitch 1 means the source has no voice change. A copy
        // with pitch 1.2, or any other inflexion type, is processed again so the new track sounds
        // like the original.
        if(data.getInflexionType() != -1 || data.getPitchshift() != 1) { // 有变声才走这
            editor_context.getInstance().applyAudioInflexion(data);
        }
        editFragment.frameSlideFragment.setSelectSticker(data);

    }

    /**
     * Only logs; this handler changes no audio.
     */
    @Override
    public void audioDenoise(){
        CourseLogger.i("wjw02", "Fragment_Edit--OnEditPopListener--audioDenoise->");


    }
    /**
     * Deletes the selected music track: a seek request at the current position, removal from
     * MaterialManager, then the selection is cleared. Each analytics step sits in its own try
     * block, so a tracking failure cannot stop the remaining steps or the timeline refresh.
     */
    @Override
    public void musicDelete() {
        if(editFragment.currentAudio == null){
            return ;
        }
        CourseLogger.i("wjw02", "Fragment_Edit--OnEditPopListener--musicDelete-->");
        PlayerLayoutControler.getInstance().needSeek(Fragment_Edit.currentPosition);
        MaterialManager.getInstance().removeAudio(editFragment.currentAudio);
        editFragment.frameSlideFragment.setSelectSticker((StickerObject) null);
        try {
            HashMap<String, String> map = new HashMap<>();
            map.put("action", "music");
            EventLogger.logEvent(editFragment.getContext(), "qhme_video_remove_click", map);
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            HashMap<String, String> map = new HashMap<>();
            // The title is URL-encoded as UTF-8 and is kept raw only if encoding throws. A null
            // title makes encode throw NullPointerException, which the outer catch swallows, so
            // that event is skipped.
            String musicName = editFragment.currentAudio.getTitle();
            try {
                musicName = URLEncoder.encode(musicName, "UTF-8");
            } catch (UnsupportedEncodingException exception) {
                exception.printStackTrace();
            }
            map.put("name", musicName);
            // The track's webId goes into the event as its id.
            map.put("id", editFragment.currentAudio.webId);

            if (!MediaApplication.isLiteVersion()) {
                EventTracker.onEvent(editFragment.getContext(), "qhme_video_edit_music_delete", map);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        editFragment.refreshFrameSlideState();

        // The music edit pop switches back to add mode, so the deleted track does not show as
        // chosen.
        if (editFragment.audioEditPop != null) {
            editFragment.audioEditPop.setAddMode(true);
            editFragment.audioEditPop.setAudioBean(null);
        }
    }

    /**
     * Opens the music page in MODE_ALT, with MusicSelectListener receiving the pick. A loading
     * indicator is shown before setup and hidden after the page opens; each of those two calls is
     * guarded so a failure there cannot block the page.
     */
    @Override
    public void skipToMusicNative() {

        try {
            EditorHelper.getInstance().showLoading(editFragment.getActivity());
        } catch (Exception e) {
            e.printStackTrace();
        }

        // The player goes through the editor's own controller before the page opens.
        editFragment.plController.dealStartPause();
        Fragment_Music fragment = new Fragment_Music();
        fragment.setEditFragment(editFragment);
        fragment.setMode(Fragment_Music.MODE_ALT);
        fragment.setMusicCallback(new MusicSelectListener(this));
        if (editFragment.mSubtitleView != null) {
            // Subtitle focus is dropped so that no subtitle stays in edit mode behind the music
            // page.
            editFragment.mSubtitleView.resetFocus();
        }
        // The shared opened position is reset to -1 before the page is built, so it does not start
        // from a value left by an earlier visit.
        MusicItemViewUtil.openedPosition = -1;

        FragmentNavigator.open(fragment, 0, 0, 0, 0);
        editor_context.getInstance().check_point(Fragment_Edit.TAG, "music_select next end.");

        try {
            EditorHelper.getInstance().hideLoading();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Records when the music page was opened, in milliseconds since the epoch.
        editFragment.musicShowTime = System.currentTimeMillis();

        CourseLogger.i("wjw02", "20200309m-Fragment_Edit-skipToMusicNative-99->");
    }
    /**
     * Opens the cut dialog for the selected audio. It uses the same guards as audioTouchPoint:
     * there must be a selection, and the start must lie before the project end. AudioMarkApplyTask
     * is attached after show, and the cut event is logged only with a context and outside the lite
     * build.
     */
    @Override
    public void musicCut() {
        CourseLogger.i("wjw02", "Fragment_Edit--OnEditPopListener--musicCut->");
        if(editFragment.currentAudio == null){
            return ;
        }
        long duration =  editFragment.getTotalDuration();
        long startTime =  editFragment.currentAudio.getStartTime();
        if(startTime >= duration){
            return ;
        }
        AudioCutDialogFragment fragment  =  AudioCutDialogFragment.newInstance(editFragment.currentAudio);
        fragment.setTabIndex(R.id.fl_music_container);
        fragment.show(editFragment.getChildFragmentManager(),"AudioCutDialogFragment");
        fragment.setRunnable(new AudioMarkApplyTask(this));
        if (editFragment.mContext != null) {
            if (!MediaApplication.isLiteVersion()) {
                EventTracker.onEvent(editFragment.mContext, "qhme_video_music_edit_pop_cut");
            }
        }
    }
    /**
     * Opens the media picker in extract mode, so the audio track of a picked video can be taken
     * out. The result goes to AudioExtractResultListener.
     */
    @Override
    public void musicExtract() {
        HashMap<String , String> track = new HashMap<>();
        track.put("type", "1");
        if(editFragment.getContext() != null) {
            EventTracker.onEvent(editFragment.getContext(),"qhme_video_edit_music_extract_click", track);
            EventLogger.logEventWithContext(editFragment.getContext(), "qhme_video_extract_show");
        }

        // The static selection map, the selected items and the scan cache are all cleared first,
        // so the picker opens empty instead of with an earlier pick.
        Fragment_SelectRes.mediaItemMap.clear();
        Fragment_SelectRes.setSelectedItems(null);
        MediaScanCache.clear();

        // Tracking runs only when the fragment has a context; the picker itself opens either way.
        Fragment_Select fragmentSelect = Fragment_Select.newInstance(true, 4, 1, 1, false);
        fragmentSelect.setExtractMode(true);

        fragmentSelect.setAddResListener(new AudioExtractResultListener(this));
        FragmentNavigator.open(fragmentSelect,0,0,0,0);

    }

    /**
     * Works like audioTouchPoint, with two differences: it sets no touch type, and it hands marked
     * times to AudioMarkTimesListenerAlt.
     */
    @Override
    public void musicTouchPoint() {
        CourseLogger.i("wjw02", "Fragment_Edit--OnEditPopListener--musicTouchPoint->");
        if(editFragment.currentAudio == null){
            return ;
        }
        long duration =  editFragment.getTotalDuration();
        long startTime =  editFragment.currentAudio.getStartTime();
        if(startTime >= duration){
            return ;
        }
        AudioMarkDialogFragment fragment = AudioMarkDialogFragment.newInstance(new AudioWaveLinearLayout.InflexionBean(editFragment.currentAudio,editFragment.editPopListener,startTime,
                editFragment.currentAudio.getEndTime() > duration?duration:editFragment.currentAudio.getEndTime(),editFragment));

        fragment.setTabIndex(R.id.fl_music_container);
        fragment.setCallback(new AudioMarkTimesListenerAlt(this));
        fragment.show( editFragment.getChildFragmentManager(),"AudioMarkDialogFragment");
        PlayerLayoutControler.getInstance().dealStartPause();
    }
    /**
     * Opens the speed panel for the selected audio. Only types 1 to 4 are accepted, and any other
     * type returns without feedback. An audio starting at or after the project end shows the
     * cannot-edit toast.
     */
    @Override
    public void audioSpeed() {
        if(editFragment.currentAudio == null){
            return ;
        }
        if(editFragment.currentAudio.getType() != 2 && editFragment.currentAudio.getType() != 3  && editFragment.currentAudio.getType() != 1 && editFragment.currentAudio.getType() != 4) {
            return ;
        }

        long duration =  editFragment.getTotalDuration();
        long startTime =  editFragment.currentAudio.getStartTime();
        if(startTime >= duration){
            ToastUtil.show(ResourceUtil.getString( R.string.media_cannot_edit));
            return ;
        }

        AudioSpeedFragment fragment  = AudioSpeedFragment.newInstance(editFragment.currentAudio);
        fragment.setSpeedCallback(new AudioSpeedListener(this));
        fragment.setFragment_Edit(editFragment);
        // The panel's maximum end is the project's total duration, which bounds how far a slower
        // speed can stretch the audio.
        fragment.setMaxEndTime(duration);
        // initSpeedHelper places the panel in the music container. The speed result returns
        // through AudioSpeedListener.
        fragment.initSpeedHelper(editFragment,R.id.fl_music_container);
        PlayerLayoutControler.getInstance().dealStartPause();
        if (!MediaApplication.isLiteVersion()) {
            EventTracker.onEvent(MediaApplication.getContext(), "qhme_audio_speed_click");
        }
    }
    /**
     * Confirm on the audio helper pop; the editor runs its pending audio action with true.
     */
    @Override
    public void popActionConfirm() {
        editFragment.tryAudioHelperAction(true);
    }

    /**
     * Cancel on the same pop, passed to the editor as false.
     */
    @Override
    public void popActionCancel(){
        editFragment.tryAudioHelperAction(false);
    }

    /**
     * Opens the volume-curve panel for the selected music. During scene preview the base
     * listener's behaviour runs instead, and this check comes before the selection check. The
     * panel's span is clamped to the project end, as in audioTouchPoint.
     */
    @Override
    public void musicVolume() {
        if (SceneManager.getInstance().isPreviewing()) {
            super.musicVolume();
            return;
        }

        CourseLogger.i("wjw02", "Fragment_Edit--OnEditPopListener--musicVolume-volume->");
        if(editFragment.currentAudio == null){
            return ;
        }
        long duration =  editFragment.getTotalDuration();
        long startTime =  editFragment.currentAudio.getStartTime();
        if(startTime >= duration){
            return ;
        }

        VolumeWaveView.InflexionBean bean = new VolumeWaveView.InflexionBean(editFragment.currentAudio,editFragment.editPopListener,startTime,editFragment.currentAudio.getEndTime() > duration?duration:editFragment.currentAudio.getEndTime(),editFragment);
        VolumeSlowEditFragment fragment =  new VolumeSlowEditFragment();
        fragment.setTabIndex(R.id.fl_music_container);
        fragment.setData(editFragment.currentAudio);
        fragment.inflexionBean = bean;
        fragment.show(editFragment.getChildFragmentManager(), "VolumeSlowEditFragment");
        // TimelineRefreshTaskSecond runs when the panel's OK is pressed. It is attached after
        // show, as in musicCut.
        fragment.setOKRunable(new TimelineRefreshTaskSecond(this));
        // The volume-click event is logged only in image-text-to-video mode.
        if (editFragment.imageTextToVideo) {
            EventTracker.onEvent(editFragment.getContext(), "qhme_videoGenerator_volume_click");
        }
        PlayerLayoutControler.getInstance().dealStartPause();
    }

    /**
     * Opens the speed panel for the clip at currentIndex, starting from a new SpeedBean. Speed
     * changes come back through SpeedChangeListener2.
     */
    @Override
    public void videoSpeed() {

        if (editFragment.getContext() != null) {
            // Unlike most events here, this speed event is sent only in the lite build.
            if (MediaApplication.isLiteVersion() && editFragment.getContext() != null) {
                EventTracker.onEvent(editFragment.getContext(), "qhme_video_edit_speed");
            }
        }

        SpeedFragment speedFragment = SpeedFragment.newInstance(new SpeedFragment.SpeedBean());
        speedFragment.setClip(editFragment.currentIndex, new SpeedChangeListener2(this));
        speedFragment.setFragment_Edit(editFragment);
        speedFragment.showPanel(editFragment, R.id.fl_music_container);
    }

    /**
     * Shows the reverse dialog for the clip at currentIndex. The result goes to
     * VideoReverseListener.
     */
    @Override
    public void videoReverse() {

        DialogFragmentVideoReverse fragment= DialogFragmentVideoReverse.newInstance();
        fragment.setup(editFragment,editFragment.currentIndex,new VideoReverseListener(this));
        fragment.show(editFragment.getChildFragmentManager(),"DialogFragmentVideoReverse");

    }
    /**
     * Opens the focus-change panel for the current clip over its span on the timeline. The panel
     * also gets the clip's stored focus type and intensity, and changes come back through
     * FocusChangeListener.
     */
    @Override
    public void videoKenBurns() {

        ClipInfo clip = Fragment_FrameSlide.getClipInfos().get(editFragment.currentIndex);
        // A null clip info aborts the panel before any span is computed.
        if(clip == null){
            return ;
        }
        long lBeginTimeDiff = editFragment.frameSlideFragment.getClipBeginTime(editFragment.currentIndex);
        // The span end is the clip's timeline start plus its covered length. For example, a start
        // of 5,000 with frameTime 1,000 and coverTime 4,000 gives an end of 8,000.
        long lEndTimeDiff = lBeginTimeDiff + (clip.coverTime - clip.frameTime);
        FragmentFocusChange.FocusChangeBean data = new FragmentFocusChange.FocusChangeBean();
        data.setStartTime(lBeginTimeDiff);
        data.setEndTime(lEndTimeDiff);
        data.setSetPlayerChange(editFragment);
        data.setSaveFocusType(editFragment.currentData.focusType);
        data.setSaveFocusIntensity(editFragment.currentData.focusIntensity);
        data.setMediaIndex(editFragment.currentIndex);
        FragmentFocusChange fragment = FragmentFocusChange.newInstance(data);
        fragment.setSelectListener(editFragment.currentIndex, new FocusChangeListener(this));
        fragment.setTabIndex(R.id.fl_music_container);
        fragment.show(editFragment.getChildFragmentManager(), FragmentFocusChange.class.getName());

        if (editFragment.getContext() != null) {
            if (!MediaApplication.isLiteVersion()) {
                EventTracker.onEvent(editFragment.getContext(), "qhme_video_edit_kenburns");
            }
        }

    }

    /**
     * Opens the visual-effect page for the clip at currentIndex. It returns when the clip list is
     * null, the index is out of range or the entry is null.
     */
    @Override
    public void videoClipEdit() {
        List<MediaData> list = EditorController.getInstance().getClipList();
        MediaData mediaData = null;
        if (list != null && editFragment.currentIndex >= 0 && editFragment.currentIndex < list.size()) {
            mediaData = list.get(editFragment.currentIndex);
        }

        if (mediaData == null) {
            return;
        }



        // The -1, null, -1, false arguments open the page with no preset effect.
        editFragment.showVisualEffectMain(mediaData, -1,null,-1,false);
    }


    /**
     * Opens the trim page. The current clip index from the frame slide is passed only when the
     * slide view and its data controller both exist; otherwise the page keeps its default index.
     */
    @Override
    public void videoSplit() {
        CourseLogger.i("wjw02", "Fragment_Edit--OnEditPopListener--videoSplit--01->");
        // The trim event fires only in the lite build, and the time-edit entry event below only
        // outside it, so each build logs exactly one of them.
        if (editFragment.getContext() != null) {
            if (MediaApplication.isLiteVersion()) {
                EventTracker.onEvent(editFragment.getContext(), "qhme_video_edit_trim");
            }
        }
        Fragment_Intercept fragment = new Fragment_Intercept();

        if (editFragment.frameSlideFragment != null && editFragment.frameSlideFragment.frameSlideView != null) {
            if (editFragment.frameSlideFragment.frameSlideView.getDataController() != null) {
                fragment.setClipIndex(editFragment.frameSlideFragment.getCurrentClipIndex());
            }
        }

        fragment.setFragmentEdit(editFragment);
        FragmentNavigator.open(fragment, 0, 0, 0, 0);

        if (editFragment.getContext() != null) {
            if(!MediaApplication.isLiteVersion()){
                EventTracker.onEvent(editFragment.getContext(), "qhme_video_time_edit_entry");
            }
        }
    }

    /**
     * Raises flagJ, then scrolls the sub-panels to position 0.
     */
    @Override
    public void openFirstSubPanel() {
        editFragment.flagJ = true;
        editFragment.scrollToIndex(0);

    }

    /**
     * Opens the clip animation panel for the clip at the split index. Any exception while reading
     * it, such as an index out of range, is caught and leaves the item null, so the method returns
     * quietly.
     */
    @Override
    public void videoAnim() {
        int index = editFragment.getSpliteIndex();
        MediaData dataItem = null;

        try {
            dataItem = EditorController.getInstance().getClipList().get(index);
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (dataItem == null) {
            return;
        }

        Logger2.e("mtest", "mediaData_begin: " + dataItem.beginTime);
        // The clip must span at least 100 units. For example, beginTime 2,000 and endTime 2,050
        // give 50, so only the tip toast appears.
        if (dataItem.endTime - dataItem.beginTime < 100.0) {
            ToastUtil.show(ResourceUtil.getString( R.string.video_anim_add_tip));
            return;
        }

        // The current play position goes to the panel with the clip data.
        long lDiff = Fragment_Edit.getPlayPosition();

        FragmentVideoAnim fragmentVideoAnim = FragmentVideoAnim.newInstance();

        fragmentVideoAnim.bindEditor(editFragment, new VideoAnimDismissListener2(this));

        fragmentVideoAnim.setMediaData(dataItem, lDiff);
        fragmentVideoAnim.setTabIndex(R.id.fl_music_container);
        fragmentVideoAnim.show(editFragment.getChildFragmentManager(), "FragmentVideoAnim");

    }

    /**
     * Raises flagK, then scrolls the sub-panels to position 1.
     */
    @Override
    public void openSecondSubPanel() {
        editFragment.flagK = true;
        editFragment.scrollToIndex(1);
    }

    /**
     * Creates a new info pop on each call. It is refreshed after show, so its content is filled in
     * once it is on screen.
     */
    @Override
    public void showInfoPop()  {
        EditInfoPop infoPop = new EditInfoPop(editFragment.mContext);
        infoPop.show();
        infoPop.refresh();
    }

    /** The clip menu's edit item: the picture panel (ratio, rotate/mirror/crop, background) on its edit page. */
    @Override
    public void onVideoEdit() {
        editFragment.showVideoScaleEditor(2);
    }

    /**
     * Separates a clip's sound into its own audio track. The clip's volume is set to 0, and a
     * SoundBean of type 3 with the same file is added at the clip's timeline position. The source
     * offset is the clip's crop start, so sound and picture stay aligned. Nothing happens when
     * currentIndex is outside the clip list.
     */
    @Override
    public void videoSeparateAudio(){
        PlayerHelper.getInstance().stop();
        if (editFragment.currentIndex >= 0 && EditorController.getInstance().getClipList() != null&& EditorController.getInstance().getClipList().size() > editFragment.currentIndex) {
            final  MediaData mediaData = EditorController.getInstance().getClipList().get(editFragment.currentIndex);
            mediaData.volume = 0;
            EditorController.getInstance().updateClipVolumeInfo(mediaData);

            List<MediaData> list = EditorController.getInstance().getClipList();

            int nIndex =  editFragment.currentIndex;
            long lBeginTime = 0;
            long lEndTime = 0;
            // The timeline start is the sum of the displayed lengths (endTime minus beginTime) of
            // the clips before this one, and the end adds this clip's own length. For example,
            // with lengths 3,000 and 5,000 and index 1, the audio spans 3,000 to 8,000.
            if( editFragment.currentIndex  == 0 ){
                lBeginTime = 0;
                lEndTime = (list.get(0).endTime - list.get( 0 ).beginTime);
            }else {
                for( int i = 0 ; i < list.size(); i++ ){
                    if( i < nIndex ){
                        lBeginTime += ( list.get( i ).endTime - list.get( i ).beginTime );
                        lEndTime += ( list.get( i ).endTime - list.get( i ).beginTime );
                    }
                }

                lEndTime += ( list.get( nIndex ).endTime - list.get( nIndex ).beginTime );
            }
            SoundBean baseAudioBean = new SoundBean();
            baseAudioBean.setType(3);
            baseAudioBean.setTitle(ResourceUtil.getString( R.string.voice));
            baseAudioBean.setAuthor(ResourceUtil.getString( R.string.voice));
            baseAudioBean.setStartTime(lBeginTime);
            baseAudioBean.webId = mediaData.getId();
            baseAudioBean.setPlayOffsetTime( 0 );
            baseAudioBean.setFilePath(mediaData.path);
            // The final play offset is the clip's beginCropTime, which replaces the 0 set just
            // above.
            baseAudioBean.setPlayOffsetTime(mediaData.beginCropTime);
            // The full length of the file is stored as the audio duration, separately from its
            // timeline span.
            final long duration = baseAudioBean.getOriginDuration( baseAudioBean.getFilePath() );
            baseAudioBean.setEndTime( lEndTime  );
            baseAudioBean.setDuration( duration );
            // Playback is stopped and a seek to the new audio's start is requested before it is
            // added, so the preview resumes where the sound begins.
            PlayerLayoutControler.getInstance().stop();
            PlayerLayoutControler.getInstance().needSeek(baseAudioBean.getStartTime());
            MaterialManager.getInstance().addAudio(baseAudioBean);

            // Marks the course's audio step and posts a track-changed event, so listeners on the
            // event bus refresh their audio views.
            CourseProgress.getInstance().markStep( editFragment.getContext(), "audio" );
            EventBusHelper.post(new EventbusEvents.AudioTrackChangedEvent());
            if (editFragment.getContext() != null) {
                EventTracker.onEvent(editFragment.getContext(), "qhme_video_edit_video_separation");
            }

            try {
                // The music track applies the change without the flag; any failure is caught, and
                // the audio stays added.
                editFragment.frameSlideFragment.getMusicTrack().applyChanges(false);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Makes a freeze frame from the current clip at the cursor. Pictures (type 1) are refused, and
     * so are positions too close to a transition. Otherwise it grabs the frame bitmap at the clip
     * offset and hands it to ScreenshotCallback with the clip. The loading indicator shown here is
     * hidden on every refusal; on the success path this method leaves it showing.
     */
    @Override
    public void videoSilenceFrame() {
        EventLogger.logEventWithContext(editFragment.getContext(), "qhme_video_freeze_apply");

        CourseLogger.i("wjw02", "190617s-Fragment_Edit-videoSilenceFrame-01->");
        PlayerHelper.getInstance().stop();
        if (editFragment.currentIndex >= 0 && EditorController.getInstance().getClipList() != null&& EditorController.getInstance().getClipList().size() > editFragment.currentIndex) {
            CourseLogger.i("wjw02", "190617s-Fragment_Edit-videoSilenceFrame-02->");

            EditorHelper.getInstance().showLoading(editFragment.getActivity());

            final  MediaData mediaData = EditorController.getInstance().getClipList().get(editFragment.currentIndex);
            if(mediaData.type == 1){
                ToastUtil.show(ResourceUtil.getString( R.string.pic_not_support_freeze));
                EditorHelper.getInstance().hideLoading();
                return ;
            }

            CourseLogger.i("wjw02", "190617s-Fragment_Edit-videoSilenceFrame-03->");
            //转场过小  不给进行定帧
            if(mediaData.cutToType >= 0 && mediaData.cutToFrameNum > 0 ){
                long lBeginTime = editFragment.frameSlideFragment.getClipOffset( editFragment.currentIndex );
                ClipInfo hClipInfo = Fragment_FrameSlide.getClipInfos().get(editFragment.currentIndex);
                long lEndTime = hClipInfo.frameTime;
                CourseLogger.i("wjw02", "190617s-Fragment_Edit-videoSilenceFrame"
                        +"\n"+"-hClipInfo.lStartTime->"+hClipInfo.frameTime+"-hClipInfo.lEndTime->"+hClipInfo.coverTime
                        +"\n"+"-mediaData.beginTime->"+mediaData.beginTime+"-mediaData.endTime->"+mediaData.endTime
                        +"\n"+"-mediaData.beginClipTime->"+mediaData.beginClipTime+"-mediaData.endClipTime->"+mediaData.endClipTime
                        +"\n"+"-mediaData.beginCropTime->"+mediaData.beginCropTime+"-mediaData.endCropTime->"+mediaData.endCropTime
                        +"\n"+"-lBeginTime->"+lBeginTime);
                if(lBeginTime < mediaData.cutToFrameNum*40L + 10L){
                    ToastUtil.show(ResourceUtil.getString( R.string.transition_not_support_freeze));
                    EditorHelper.getInstance().hideLoading();
                    return ;
                }
            }else {
                //转场过小  不给进行定帧
                try {
                    CourseLogger.i("wjw02", "190617s-Fragment_Edit-videoSilenceFrame-04->");
                    // Without one, an incoming transition on the next clip limits the offset from
                    // the end. For a clip 4,000 long and 5 frames on the next clip, offsets above
                    // 3,790 are refused. A failure in this check is caught and lets the freeze go
                    // ahead.
                    if( EditorController.getInstance().getClipList().size()>editFragment.currentIndex+1){
                        MediaData nextData = EditorController.getInstance().getClipList().get(editFragment.currentIndex+1);
                        if(nextData.cutToType >= 0 && nextData.cutToFrameNum > 0 ){
                            long lOffSetTime = editFragment.frameSlideFragment.getClipOffset(editFragment.currentIndex);
                            if(lOffSetTime >
                                    (float)(mediaData.endTime - mediaData.beginTime) - (nextData.cutToFrameNum*40L+10L)){
                                ToastUtil.show(ResourceUtil.getString( R.string.transition_not_support_freeze));
                                EditorHelper.getInstance().hideLoading();
                                return ;
                            }
                        }
                    }
                }catch (Exception e){
                    e.printStackTrace();
                }
            }
            HashMap<String, String> map = new HashMap<>();
            map.put("type", "0");
            EventTracker.onEvent(editFragment.getContext(), "qhme_video_edit_freeze_frame", map);

            CourseLogger.i("wjw02", "190617s-Fragment_Edit-videoSilenceFrame-05->");
            // The frame time comes from the frame slide's clip time data, and lTimeDiff is used as
            // the position inside the file.
            ClipTimeData clipTimeData = editFragment.frameSlideFragment.getClipTimeData();
            long lffSetTime = clipTimeData.lTimeDiff;
            editor_context.getInstance().getBmpFromVideo(clipTimeData.strFilePath, lffSetTime, 0, 0, -1, -1, new ScreenshotCallback(this, mediaData));

        }
    }
    /**
     * Scrolls the sub-panels to position 2 unless the frame slide reports itself busy. A null
     * frame-slide fragment does not stop the scroll.
     */
    @Override
    public void openSlideSubPanel() {
        if (editFragment.frameSlideFragment != null) {
            if (editFragment.frameSlideFragment.isBusy()) {
                return;
            }
        }

        editFragment.scrollToIndex( 2 );
    }

    /**
     * Resets chroma keying. The colour picker view goes back to colour 0 and threshold 10. A
     * selected picture-in-picture video sticker gets the default wipe colour and threshold 0.1,
     * which matches the picker's 10 under the divide-by-100 rule in setChromaThreshold. The seek
     * vector is cleared before the seek request so the player renders the updated sticker at the
     * current position.
     */
    @Override
    public void resetChromaKey() {

        if(editFragment.mColorPickView != null){
            editFragment.mColorPickView.setDigColor(0);
            editFragment.mColorPickView.setThreshold(10);
        }
        if (editFragment.currentSticker != null && editFragment.currentSticker instanceof PIPVideoSticker) {

            editFragment.currentSticker.setWipeColor(0xF0FFFFFF);
            editFragment.currentSticker.setThreshold(0.1f);

            PlayerLayoutControler.getInstance().clearSeekVector();
            PlayerLayoutControler.getInstance().needSeek(Fragment_Edit.currentPosition);
            MaterialManager.getInstance().updatePipVideoSticker((PIPVideoSticker) editFragment.currentSticker);
        }
    }

    /**
     * Opens the picker to add photos to the current clip, with results going to
     * PhotoAddResultListener. When the clip has an image-text subtitle bound to it, media that
     * match its text are preselected. The event is logged even if no clip is found and the method
     * returns.
     */
    @Override
    public void addPhoto() {
        EventTracker.onEvent(editFragment.getContext(), "qhme_videoGenerator_addPhoto_click");

        Fragment_Select fragmentSelect = Fragment_Select.newInstance(false, 5, 1, 1, false);
        int index = editFragment.frameSlideFragment.getCurrentClipIndex();
        MediaData mediaData = editor_context.getInstance().getMediaByIndex(index);
        if(mediaData == null){
            return ;
        }
        ImageTextSubtitleSticker textSticker = null;

        // Only the first image-text subtitle in the binding list is used.
        for( final Object obj : mediaData.get_bindingList() ) {
            if( obj instanceof ImageTextSubtitleSticker ) {
                textSticker = (ImageTextSubtitleSticker) obj;
                break;
            }
        }

        if( textSticker != null ) {
            fragmentSelect.setPreselectedMedia(TextMediaMatcher.matchMedias(textSticker.getText()));
        }

        fragmentSelect.setAddResListener(new PhotoAddResultListener(this, mediaData));

        FragmentNavigator.open( fragmentSelect, 0, 0, 0, 0 );
    }

    /**
     * Works like addPhoto, but the pick replaces the clip's photo through
     * PhotoChangeResultListener.
     */
    @Override
    public void changePhoto() {
        EventTracker.onEvent(editFragment.getContext(), "qhme_videoGenerator_changePhoto_click");

        Fragment_Select fragmentSelect = Fragment_Select.newInstance(false, 5, 1, 1, false);
        int index = editFragment.frameSlideFragment.getCurrentClipIndex();
        final MediaData mediaData = editor_context.getInstance().getMediaByIndex(index);
        if(mediaData == null){
            return ;
        }
        ImageTextSubtitleSticker textSticker = null;

        for( final Object obj : mediaData.get_bindingList() ) {
            if( obj instanceof ImageTextSubtitleSticker ) {
                textSticker = (ImageTextSubtitleSticker) obj;
                break;
            }
        }

        if( textSticker != null ) {
            fragmentSelect.setPreselectedMedia(TextMediaMatcher.matchMedias(textSticker.getText()));
        }

        fragmentSelect.setAddResListener(new PhotoChangeResultListener(this, mediaData));

        FragmentNavigator.open( fragmentSelect, 0, 0, 0, 0 );
    }

    /**
     * Multi-select has no action here.
     */
    @Override
    public void multiSelect() {

    }
    /**
     * Logs the add-music event outside the lite build, with a failure there caught, then asks the
     * editor to seek to the play position with index 2.
     */
    @Override
    public void musicAdd() {
        try {
            if (editFragment.mContext != null) {
                if (!MediaApplication.isLiteVersion()) {
                    HashMap<String, String> track = new HashMap<>();
                    track.put("type", "2");
                    EventTracker.onEvent(editFragment.mContext, "qhme_video_edit_music_add", track);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        editFragment.seekWithIndex(Fragment_Edit.getPlayPosition(), 2);
    }
    /**
     * Audio replace has no action here.
     */
    @Override
    public void audioReplace() {
    }
    /**
     * Audio split has no action here.
     */
    @Override
    public void audioSplit(){
    }
    /**
     * Music split has no action here.
     */
    @Override
    public void musicSplit() {
    }

    /** Replace (the music menu's item in image-text mode): the music page, whose pick takes the song's place. */
    @Override
    public void musicReplace() {
        skipToMusicNative();
    }

    /**
     * Duplicates the current clip. It stops when the frame slide reports the timeline as not
     * editable, when there is no player controller, or when the clip cannot be read. The clip's
     * visual effects are copied aside and removed before the copy, then added again afterwards at
     * positions computed from the clip's timeline start. Transitions are cleared on the copied
     * clip and the clip after it.
     */
    @Override
    public void videoCopy() {

        // Stamps the time of this edit before the editable check.
        TimeRecord.lastTime = System.currentTimeMillis();
        if( !editFragment.frameSlideFragment.checkEditable(true) ){
            return;
        }
        Logger2.e("Kevin", "==    start  copy ");
        if( editFragment.plController != null ) {
            editFragment.plController.needSeek(Fragment_Edit.currentPosition);
            Logger2.e("Kevin", "mCurTime:" + Fragment_Edit.currentPosition);

            MediaData copyClip = null;
            try {
                copyClip = EditorController.getInstance().getClipList().get( editFragment.currentIndex );
            } catch (Exception e) {
                e.printStackTrace();
            }

            if (copyClip == null) {
                return;
            }

            //在这里 要取得当前片段的offsetTime
            int index = -1;
            long lBeginTime = 0;
            long lEndTime = 0;
            // Walks the clips up to currentIndex, so getClipTimeInfo can carry the running begin
            // and end forward. After the break the pair holds the current clip's timeline times.
            List<MediaData> list = editor_context.getInstance().getClipList();
            for( MediaData clip : list ){
                ++index;
                long[] offsetTimeDiffAndTransition = new long[]{lBeginTime,lEndTime};
                editor_context.getInstance().getClipTimeInfo(index,clip,offsetTimeDiffAndTransition);
                lBeginTime = offsetTimeDiffAndTransition[0];
                lEndTime = offsetTimeDiffAndTransition[1];
                if( index == editFragment.currentIndex ){
                    break;
                }
            }

            final List<QhEffectFilter> oldEffectFilterList = new ArrayList<>();
            // Each filter is copied with new QhEffectFilter, so the saved list still holds the
            // data after the originals are removed.
            boolean bhas_visual_effect = copyClip.mlstEffect.size() > 0 ? true : false;
            if( bhas_visual_effect ) {
                for( QhEffectFilter fliter : copyClip.mlstEffect ) {
                    oldEffectFilterList.add( new QhEffectFilter( fliter ) );
                }

                // The loop ends only once mlstEffect is empty, so each pass must remove the head
                // filter from it. The pass removes the filter's sticker by index first, then the
                // filter.
                while (copyClip.mlstEffect.size() > 0) {
                    int index_ = ((EffectSticker) copyClip.mlstEffect.get(0).effectSticker).getIndex();
                    editor_context.getInstance().removeSticker(index_, false);
                    editor_context.getInstance().removeEffectFilter(copyClip.mlstEffect.get(0));
                }
                copyClip.mlstEffect.clear();
                editor_context.getInstance().updateClipEffects( copyClip );

                if( editFragment.frameSlideFragment != null ) {
                    editFragment.frameSlideFragment.refreshStickers();
                }
            }

            // The copy runs on a clip with no effects attached.
            EditorController.getInstance().copyClip( editFragment.currentIndex );

            // The player's right time is reset to the new total duration, cast to int.
            editFragment.plController.setRightTime((int) editFragment.plController.getDuration());
            editFragment.updateCurrentIndex( editFragment.currentIndex );

            try {
                if (copyClip != null) {
                    // Transition fields are reset to the end marker, 0 frames and cutToType -2,
                    // which appears to mean no transition. Any exception in this block, such as no
                    // clip at currentIndex + 1, is caught, and refreshUi is then skipped.
                    copyClip.mStartTransition = QhTransition.qh_transtion_end;
                    copyClip.mFrametransition = 0;
                    copyClip.cutToType = -2;
                    copyClip.cutToFrameNum = 0;
                    copyClip.cutToTime = 0.f;

//copy the visual effect
                    if( bhas_visual_effect ){
                        for( QhEffectFilter fliter : oldEffectFilterList ){
                            // Each effect keeps its offset inside the clip. For example, a clip at
                            // timeline 6,000 with beginTime 1,000 and a filter at 1,500 gets the
                            // effect at 6,500.
                            long lShowBeginTime = lBeginTime + ( fliter.beginTime - copyClip.beginTime );
                            editFragment.addEffectSticker( copyClip, fliter ,lShowBeginTime, false, true );
                        }
                    }

                    MediaData nextClip = EditorController.getInstance().getClipList().get( editFragment.currentIndex + 1 );
                    nextClip.mStartTransition = QhTransition.qh_transtion_end;
                    nextClip.mFrametransition = 0;
                    nextClip.cutToType = -2;
                    nextClip.cutToFrameNum = 0;
                    nextClip.cutToTime = 0.f;
                }

                editFragment.frameSlideFragment.refreshUi();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Leaves clip editing: the clip selection on the track is cleared and the top toolbar is shown
     * again.
     */
    @Override
    public void videoEditCancel() {
        editFragment.frameSlideFragment.clearClipSelection();
        editFragment.frameView.setTopToolbarVisible(true);

    }

    /**
     * Moves the current clip one place left when the timeline is editable and a player controller
     * exists. The seek request comes before the move, and updateCurrentIndex follows it.
     */
    @Override
    public void videoMoveLeft() {
        TimeRecord.lastTime = System.currentTimeMillis();
        if( !editFragment.frameSlideFragment.checkEditable(true) ){
            return;
        }
        Logger2.e("Kevin", "==    start  move left_top ");
        if( editFragment.plController != null ){
            editFragment.plController.needSeek(Fragment_Edit.currentPosition);
            EditorController.getInstance().moveLeft(editFragment.currentIndex);
            editFragment.updateCurrentIndex( editFragment.currentIndex );
        }
    }

    /**
     * Same as videoMoveLeft, but it moves right and also resets the player's right time to the
     * duration.
     */
    @Override
    public void videoMoveRight() {
        TimeRecord.lastTime = System.currentTimeMillis();
        if( !editFragment.frameSlideFragment.checkEditable(true) ){
            return;
        }
        Logger2.e("Kevin", "==    start  move right ");
        if( editFragment.plController != null ) {
            editFragment.plController.needSeek(Fragment_Edit.currentPosition);
            EditorController.getInstance().moveRight( editFragment.currentIndex );
            editFragment.plController.setRightTime((int) editFragment.plController.getDuration());
            editFragment.updateCurrentIndex( editFragment.currentIndex );
        }
    }

    /**
     * Deletes the current clip together with what hangs on it. First the clip's subtitles go and
     * the subtitle voice dialog is closed. Then effects with a valid sticker index are removed and
     * unbound, and the progress sticker's texts inside the clip's span are dropped. The clip
     * itself is removed next. Afterwards the track is hidden when no clips remain, and a tail clip
     * triggers deleteTailEdit, while any other clip refreshes the picture-in-picture track.
     */
    @Override
    public void videoDeleteMedia() {

        TimeRecord.lastTime = System.currentTimeMillis();
        if( !editFragment.frameSlideFragment.checkEditable(true) ){
            return;
        }

        EditorController.getInstance().getClipList().size();
        if( EditorController.getInstance().getClipList() != null && EditorController.getInstance().getClipList().size() > editFragment.currentIndex && editFragment.currentIndex >= 0 ) {
            final MediaData data = EditorController.getInstance().getClipList().get( editFragment.currentIndex );

            if (editFragment.subtitleHelper != null) {
                editFragment.subtitleHelper.removeSubtitles(data, editFragment.mSubtitleView, editFragment.frameSlideFragment);
                if (editFragment.subtitleHelper.voiceDialog != null) {
                    editFragment.subtitleHelper.voiceDialog.cancel();
                    editFragment.subtitleHelper.voiceDialog.dismiss();
                }
            }

            if( data != null && data.mlstEffect != null && data.mlstEffect.size() > 0 ){
                for( int i = 0; i < data.mlstEffect.size(); i++ ) {
                    QhEffectFilter fliter = data.mlstEffect.get( i );
                    if( fliter != null && fliter.effectSticker != null ) {
                        int index = ((EffectSticker) fliter.effectSticker).getIndex();
                        // Only effects whose sticker index is 0 or more are removed and taken out
                        // of the clip's binding list.
                        if ( index >= 0 ) {
                            editFragment.removeEffect( index, data, fliter );
                            if( data.get_bindingList() != null ) {
                                data.get_bindingList().remove(fliter.effectSticker);
                            }
                        }
                    }
                }
            }

            Logger2.e("Kevin", "==    start  delete ");
            if( editFragment.plController != null ) {
                editFragment.plController.needSeek(Fragment_Edit.currentPosition);
                try {
                    if (editor_context.getInstance().progressSticker != null) {
                        long lDiff = editor_context.getInstance().getClipStartTime(editFragment.currentIndex);
                        MediaData mediaData = EditorController.getInstance().getClipList().get(editFragment.currentIndex);
                        long lDiff2 = 0;
                        if( mediaData != null ) {
                            // The removed span runs from the clip's timeline start to start plus
                            // its length. For example, a start of 4,000 and length 3,000 give
                            // 4,000 to 7,000 for updateIndexForRemove.
                            lDiff2 = mediaData.endTime + lDiff - mediaData.beginTime;
                            if( editor_context.getInstance().progressSticker != null ) {
                                //移除一个片段同时移除该片段之间的字幕
                                final boolean one_empty = editor_context.getInstance().progressSticker.updateIndexForRemove(lDiff, lDiff2);
                                // The progress sticker is removed only when the update reports it
                                // empty and it holds no texts. Any exception in this block is
                                // ignored, and the clip removal goes ahead.
                                if( one_empty && editor_context.getInstance().progressSticker.texts.size() == 0 )
                                    editFragment.removeSticker(editor_context.getInstance().progressSticker.getIndex());
                            }
                        }
                    }
                } catch (Exception e) {

                }
                // The clip is removed only after its dependants are cleaned up, because the span
                // above is read from the clip at currentIndex.
                EditorController.getInstance().removeClip( editFragment.currentIndex );
                editFragment.plController.setRightTime((int) editFragment.plController.getDuration());
                editFragment.updateCurrentIndex( editFragment.currentIndex );
            }
            editFragment.refreshFrameSlideState();

            try {
                if (editFragment.frameSlideFragment.getFrameSlideView() != null) {
                    // With no clips left the track view is hidden, otherwise it is shown.
                    editFragment.frameSlideFragment.getFrameSlideView().setVisibility(editor_context.getInstance().getClipList().size() == 0 ? View.GONE : View.VISIBLE);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            CourseLogger.i("wjw02", "190918t-Fragment_Edit-videoDeleteMedia-mMediaData.mediaStyle->" + data.mediaStyle);
            if(data.mediaStyle == MediaStyle.tail){
                editFragment.deleteTailEdit();
            }else {
                editor_context.getInstance().refreshPipTrack();
            }
            try {
                if( editFragment.frameSlideFragment != null && editFragment.frameSlideFragment.frameSlideView != null && editFragment.frameSlideFragment.frameSlideView.getDataController() != null ) {
                    int index = editFragment.frameSlideFragment.getCurrentClipIndex();
                    long effTime = Fragment_Edit.getPlayPosition();
                    // If the play position now lies past the end of the clip the frame slide
                    // points at, the editor's current index is moved to that clip.
                    if( effTime > editor_context.getInstance().getClipEndTime( index ) )
                        editFragment.updateCurrentIndex(index);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Starts scaling the clip at the split index in the second preview container. The index must
     * be in range and the clip non-null.
     */
    @Override
    public void videoScale() {
        int index = editFragment.getSpliteIndex();
        CourseLogger.i("wjw02", "Fragment_Edit--NavTitleEditBar--scale-mSlide.getSpliteIndex()->" + index);
        if (index >= 0 && index < Fragment_FrameSlide.getClipInfos().size()) {

            final MediaData data = EditorController.getInstance().getClipList().get(index);

            CourseLogger.i("wjw02", "Fragment_Edit--NavTitleEditBar--scale-mMediaData->" + data);

            if (data == null) {
                return;
            }

            // The move helper is built once, with NoOpTask and ScaleCancelTask. It is reused on
            // later calls, and only the OK task is replaced each time.
            if (editFragment.moveViewHelper == null) {
                editFragment.moveViewHelper = new PlayerScaleMoveViewHelper(new NoOpTask(this),
                        new ScaleCancelTask(this));
            }
            editFragment.moveViewHelper.dealScale( editFragment.previewContainer2, data);
            editFragment.moveViewHelper.setOKRunable(new TimelineRefreshTaskAlt(this));
            // Full subtitle touch is turned off and the editor controls are hidden while scaling,
            // as on the second call of showVideoSplitEdit.
            editFragment.mSubtitleView.setSubtitleViewTouchFullTouchMark(false);
            if(!MediaApplication.isLiteVersion()){
                EventTracker.onEvent(editFragment.mContext, "qhme_video_edit_common_scale");
            }
            Fragment_Edit.setControlsVisible(false);
        }
    }
    /**
     * Mirrors the clip at the split index horizontally and pushes the change to the editor. The
     * player is paused and refreshed so the preview shows the new frame. Nothing happens for an
     * index outside the clip info list or a null clip.
     */
    @Override

    public void horizontallyMirror() {
        int index = editFragment.getSpliteIndex();
        CourseLogger.i("wjw02", "Fragment_Edit--NavTitleEditBar--horizontallyMirror-mSlide.getSpliteIndex()->" + index);
        if( index < 0 || index >= Fragment_FrameSlide.getClipInfos().size() ){
            return ;
        }

        final MediaData data = EditorController.getInstance().getClipList().get( index );

        if( data == null ){
            return ;
        }

        data.setMirrorByHorizontal();
        editor_context.getInstance().updateClipMirror(data);
        PlayerLayoutControler.getInstance().pause();
        PlayerLayoutControler.getInstance().refresh();

        if(!MediaApplication.isLiteVersion()){
            EventTracker.onEvent(editFragment.mContext, "qhme_video_edit_common_h_flip_sel");
        }

        CourseLogger.i("wjw02", "Fragment_Edit--NavTitleEditBar--horizontallyMirror-mMediaData->" + data);
        editFragment.frameSlideFragment.refreshUi();
    }

    /**
     * Same as horizontallyMirror, but it uses the vertical mirror and its own event.
     */
    @Override
    public void verticallyMirror() {
        int index = editFragment.getSpliteIndex();
        CourseLogger.i("wjw02", "Fragment_Edit--NavTitleEditBar--verticallyMirror-mSlide.getSpliteIndex()->" + index);
        if( index < 0 || index >= Fragment_FrameSlide.getClipInfos().size() ){
            return ;
        }

        final MediaData data = EditorController.getInstance().getClipList().get( index );

        if( data == null ){
            return ;
        }

        data.setMirrorByPortait();
        editor_context.getInstance().updateClipMirror(data);
        PlayerLayoutControler.getInstance().pause();
        PlayerLayoutControler.getInstance().refresh();

        if (!MediaApplication.isLiteVersion()) {
            EventTracker.onEvent(editFragment.mContext, "qhme_video_edit_common_v_flip_sel");
        }

        CourseLogger.i("wjw02", "Fragment_Edit--NavTitleEditBar--verticallyMirror-mMediaData->" + data);
        editFragment.frameSlideFragment.refreshUi();
    }

    /**
     * Turns the clip at the split index 90 degrees the other way from rotateRight and redraws the
     * track.
     */
    @Override
    public void rotate() {
        int index = editFragment.getSpliteIndex();
        CourseLogger.i("wjw02", "Fragment_Edit--NavTitleEditBar--rotate-mSlide.getSpliteIndex()->" + index);
        if( index < 0 || index >= Fragment_FrameSlide.getClipInfos().size() ){
            return ;
        }

        final MediaData data = EditorController.getInstance().getClipList().get( index );

        if( data == null ){
            return ;
        }

        // Adding 360 before the modulo keeps the angle in 0 to 359 for stored angles in that
        // range. For example, 0 becomes -90, then 270, and stays 270.
        data.mAngle -= 90;
        data.mAngle += 360;
        data.mAngle = data.mAngle % 360;
        editor_context.getInstance().updateClipAngle(data);
        CourseLogger.i("wjw02", "Fragment_Edit--NavTitleEditBar--rotate-last-mMediaData->" + data);
        editFragment.frameSlideFragment.refreshUi();
    }

    /**
     * Turns the clip at the split index by 90 degrees, with the same guards as rotate.
     */
    @Override
    public void rotateRight() {
        CourseLogger.i("wjw02", "Fragment_Edit--NavTitleEditBar--rotate_right-01->");

        int index = editFragment.getSpliteIndex();
        CourseLogger.i("wjw02", "Fragment_Edit--NavTitleEditBar--rotate_right-mSlide.getSpliteIndex()->" + index);
        if( index < 0 || index >= Fragment_FrameSlide.getClipInfos().size() ){
            return ;
        }

        final MediaData data = EditorController.getInstance().getClipList().get( index );

        if( data == null ){
            return ;
        }

        // For example, 270 becomes 360, then 720, and wraps to 0.
        data.mAngle += 90;
        data.mAngle += 360;
        data.mAngle = data.mAngle % 360;
        editor_context.getInstance().updateClipAngle(data);
        CourseLogger.i("wjw02", "Fragment_Edit--NavTitleEditBar--rotate_right-last-mMediaData->" + data);
        editFragment.frameSlideFragment.refreshUi();
    }

    /**
     * Asks the editor's player controller to seek to the shared current position.
     */
    @Override
    public void refreshPlayer() {
        editFragment.plController.needSeek(Fragment_Edit.currentPosition);

    }

    /**
     * Switches the preview to the Clip display mode. It pauses first, then seeks to the current
     * position and refreshes, so the frame is redrawn in the new mode where it was.
     */
    @Override
    public void displayClip() {
        PlayerLayoutControler.getInstance().pause();
        VideoSettingController.getInstance().setDisplayMode(IPlayerControl.DisplayMode.Clip);
        PlayerLayoutControler.getInstance().seekTo( Fragment_Edit.currentPosition );
        PlayerLayoutControler.getInstance().refresh();

    }

    /**
     * Same as displayClip with the Fit mode.
     */
    @Override
    public void displayFit() {
        PlayerLayoutControler.getInstance().pause();
        VideoSettingController.getInstance().setDisplayMode(IPlayerControl.DisplayMode.Fit);
        PlayerLayoutControler.getInstance().seekTo( Fragment_Edit.currentPosition );
        PlayerLayoutControler.getInstance().refresh();

    }

    /**
     * Starts picking a key colour from the selected sticker's video at the cursor. It returns
     * without a sticker or without clip time data.
     */
    @Override
    public void pickChromaColor() {
        if (editFragment.currentSticker == null) {
            return;
        }

        // The source time is the sticker's play offset plus how far the cursor is past the
        // sticker's start. For example, offset 500, cursor 12,000 and start 10,000 give 2,500.
        long lDiff = editFragment.currentSticker.getPlayOffsetTime() // 贴纸内的 计算点
                + editFragment.frameSlideFragment.getCursorTime() - editFragment.currentSticker.getStartTime(); // 贴纸外的 计算点

        ClipTimeData mClipTimeData = editFragment.frameSlideFragment.getClipTimeData();
        if(mClipTimeData == null){
            return ;
        }


        new ChromaKeyTask(editFragment, editFragment.mProgressDialog, editFragment.mColorPickView, editFragment.currentSticker,
                editFragment.frameSlideFragment.getClipTimeData(), lDiff, R.id.music_frame).show();

    }

    /**
     * Sticker copy has no action here.
     */
    @Override
    public void stickerCopy(){

    }

    /**
     * Sticker delete has no action here.
     */
    @Override
    public void stickerDelete(){

    }

    /**
     * Text copy has no action here.
     */
    @Override
    public void textCopy(){

    }

    /**
     * Text delete has no action here.
     */
    @Override
    public void textDelete(){

    }

    /**
     * Picture-in-picture copy has no action here.
     */
    @Override
    public void pipCopy(){

    }

    /**
     * Picture-in-picture delete has no action here.
     */
    @Override
    public void pipDelete() {

    }
    /**
     * Copying music is refused with a toast; no track is added.
     */
    @Override
    public void musicCopy() {
        CourseLogger.i("wjw02", "Fragment_Edit--OnEditPopListener--musicCopy->");
        ToastUtil.show(ResourceUtil.getString( R.string.music_not_support_copy));
    }


    /**
     * Moves the selected audio so it starts at the track cursor. The seek request is made before
     * the move, and afterwards the track scrolls back to the shared current position.
     */
    public void syncAudioPosition() {
        long time = editFragment.frameSlideFragment.getCursorTime();
        PlayerLayoutControler.getInstance().needSeek(Fragment_Edit.currentPosition);
        MaterialManager.getInstance().moveAudio(editFragment.currentAudio, time);
        editFragment.frameSlideFragment.scrollToTime(Fragment_Edit.currentPosition);
    }

    /**
     * Has no action.
     */
    public void onEmptyEvent1() {
    }

    /**
     * Has no action.
     */
    public void onEmptyEvent2() {
    }

    /**
     * Duplicates the current clip like videoCopy, but leaves visual effects alone. Afterwards it
     * clears the transition fields on the clip at currentIndex and on the next one. Any exception
     * in that step is caught, and the UI refresh is then skipped.
     */
    public void copyClipWithTransitions() {
        TimeRecord.lastTime = System.currentTimeMillis();
        if( !editFragment.frameSlideFragment.checkEditable(true) ){
            return;
        }
        Logger2.e("Kevin", "==    start  copy ");
        if( editFragment.plController != null ) {
            editFragment.plController.needSeek(Fragment_Edit.currentPosition);
            Logger2.e("Kevin", "mCurTime:" + Fragment_Edit.currentPosition);
            EditorController.getInstance().copyClip( editFragment.currentIndex );

            editFragment.plController.setRightTime((int) editFragment.plController.getDuration());
            editFragment.updateCurrentIndex( editFragment.currentIndex );

            try {
                MediaData nextData = EditorController.getInstance().getClipList().get( editFragment.currentIndex );
                if (nextData != null) {
                    nextData.mStartTransition = QhTransition.qh_transtion_end;
                    nextData.mFrametransition = 0;
                    nextData.cutToType = -2;
                    nextData.cutToFrameNum = 0;
                    nextData.cutToTime = 0.f;

                    MediaData nextNextData = EditorController.getInstance().getClipList().get( editFragment.currentIndex + 1 );
                    nextNextData.mStartTransition = QhTransition.qh_transtion_end;
                    nextNextData.mFrametransition = 0;
                    nextNextData.cutToType = -2;
                    nextNextData.cutToFrameNum = 0;
                    nextNextData.cutToTime = 0.f;
                }

                editFragment.frameSlideFragment.refreshUi();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Cleans up after a pop closes, depending on its class. Most cases drop subtitle focus and
     * clear the track selection with -1, -1. The text edit pop also leaves editing mode, and the
     * picture-in-picture pop also notifies the PIP edit listener. A class not listed causes no
     * change.
     */
    @Override
    public void videoDismiss(Class cls){
        Logger2.e(Fragment_Edit.class.getName()," videoDismiss ");
        if( cls == VolumePopup.class ){
            editFragment.frameSlideFragment.frameSlideView.clearSelectionAndNotify();
            editFragment.mSubtitleView.resetFocus();
        } else if( cls == StickerTextEditPop.class ){
            editFragment.mSubtitleView.resetFocus();
            editFragment.frameSlideFragment.setSelection(-1, -1);
            editFragment.frameSlideFragment.setEditingMode(false);
        } else if( cls == StickerTextEmbedPop.class ){
            editFragment.mSubtitleView.resetFocus();
            editFragment.frameSlideFragment.setSelection(-1, -1);
        } else if( cls == PictureEditSubPop.class ){
            editFragment.frameSlideFragment.setSelection( -1, -1 );
        } else if( cls == PIPEditPop.class ){
            editFragment.mSubtitleView.resetFocus();
            editFragment.frameSlideFragment.setSelection(-1, -1);

            if(editFragment.pipEditListener != null) {
                editFragment.pipEditListener.onPopChanged(cls);
            }
        } else if( cls == StickerEffectEditPop.class ){
            editFragment.frameSlideFragment.setSelection( -1, -1 );
        } else if( cls == VideoProgressPop.class ) {
            editFragment.mSubtitleView.resetFocus();
            editFragment.frameSlideFragment.setSelection( -1, -1 );
        } else if( cls== SubtitleSelectPop.class ) {
            editFragment.mSubtitleView.resetFocus();
            editFragment.frameSlideFragment.setSelection( -1, -1 );
        }
    }
    /**
     * Removes the given audio from the material store without a seek or a timeline refresh.
     */
    @Override
    public void removeAudioBean(BaseAudioBean data){
        MaterialManager.getInstance().removeAudio(data);
    }

    /**
     * Applies a pitch shift and volume to the selected audio: it sets both values, requests a seek
     * at the current position, then updates the store. audioInflexion still calls this when its
     * panel is already open.
     */
    @Override
    @Deprecated
    public void setAudioInflexion(float pitchShift, int volume) {
        CourseLogger.i("wjw02", "Fragment_Edit--OnEditPopListener--setAudioInflexion->");
        if(editFragment.currentAudio == null){
            return ;
        }
        editFragment.currentAudio.setVolume(volume);
        editFragment.currentAudio.setPitchshift(pitchShift,"Fragment_Edit-setAudioInflexion");
        PlayerLayoutControler.getInstance().needSeek(Fragment_Edit.currentPosition);
        MaterialManager.getInstance().updateAudioInflexion(editFragment.currentAudio);
    }

    /**
     * Sends pitch and volume for the clip at currentIndex straight to the editor context.
     */
    @Override
    public void setPipInflexion(float pitchShift, int volume) {
        CourseLogger.i("wjw02", "Fragment_Edit--OnEditPopListener--setPipInflexion--pitchshift->" + pitchShift);
        editor_context.getInstance().updateClipInflexion(editFragment.currentIndex, pitchShift, volume);
    }

    /**
     * Same as setAudioInflexion for music, and it also logs the chosen pitch in
     * image-text-to-video mode.
     */
    @Override
    @Deprecated
    public void setMusicInflexion(float pitchShift, int volume) {
        CourseLogger.i("wjw02", "Fragment_Edit--OnEditPopListener--setMusicInflexion->");
        if(editFragment.currentAudio == null){
            return ;
        }
        editFragment.currentAudio.setVolume(volume);
        editFragment.currentAudio.setPitchshift(pitchShift,"Fragment_Edit-setMusicInflexion");
        PlayerLayoutControler.getInstance().needSeek(Fragment_Edit.currentPosition);
        if (editFragment.imageTextToVideo) {
            HashMap<String, String> map = new HashMap<>();
            map.put("action", "" + pitchShift);
            EventTracker.onEvent(editFragment.getContext(), "qhme_videoGenerator_voiceChange_apply", map);
        }
        MaterialManager.getInstance().updateAudioInflexion(editFragment.currentAudio);

    }

    /**
     * Opens the voice-change panel for the selected audio. A loading indicator is shown first and
     * hidden on every early exit. The panel starts from the audio's stored pitch and volume, not
     * from the arguments. The arguments are used only when the panel is already open and the
     * values go straight to setAudioInflexion.
     */
    @Override
    public void audioInflexion(float pitchshift, int volume) {

        EditorHelper.getInstance().showLoading(editFragment.getActivity());

        if(editFragment.currentAudio == null){
            EditorHelper.getInstance().hideLoading();
            return ;
        }

        float pitchShift = editFragment.currentAudio.getPitchshift();
        int volume_tmp = editFragment.currentAudio.getVolume();
        CourseLogger.i("wjw02", "Fragment_Edit--OnEditPopListener--audioInflexion-volume->" + volume_tmp + "-pitchshift->" + pitchShift);
        long duration =  editFragment.getTotalDuration();

        long startTime =  editFragment.currentAudio.getStartTime();
        if(startTime >= duration){
            ToastUtil.show(ResourceUtil.getString( R.string.media_cannot_edit));
            EditorHelper.getInstance().hideLoading();
            return ;
        }

        // The span is clamped to the project end, and the two tasks decide how the edit views come
        // back when the panel closes.
        InflexionFragment fragment = InflexionFragment.obtain(new InflexionContentLinear.InflexionBean(
                editFragment.currentAudio,
                pitchShift,
                volume_tmp,
                editFragment.editPopListener,
                null,
                startTime,
                editFragment.currentAudio.getEndTime() > duration?duration:editFragment.currentAudio.getEndTime(),editFragment,new ShowEditViewsAndBindTask(this),new ShowEditViewsAndBindTaskAlt(this),editFragment.currentAudio.getTitle()));

        if (!fragment.first) {
            EditorHelper.getInstance().hideLoading();
            // the open voice page hands its pick back through onAudioInflexion
            setAudioInflexion(pitchshift, volume);
            return;
        }
        fragment.setTabIndex(R.id.fl_music_container);
        fragment.show(editFragment.getChildFragmentManager(), "InflexionFragment");
        // When the panel opens, the player seeks to the audio's start and the audio becomes the
        // editor's inflexion target.
        PlayerLayoutControler.getInstance().seekTo(editFragment.currentAudio.getStartTime());
        PlayerLayoutControler.getInstance().dealStartPause();
        editor_context.getInstance().setInflexionTarget(editFragment.currentAudio);

        try {
            CourseLogger.i("wjw02", "Fragment_Edit-OnEditPopListener-audioInflexion-path->" + editFragment.currentAudio.getFilePath());
            // A file path under the record folder marks a recording for the event. A null path
            // throws here and is caught, so only the event is lost.
            if (editFragment.currentAudio.getFilePath().startsWith(RecordFragment.RECORD_DIR)) {
                CourseLogger.i("wjw02", "Fragment_Edit-OnEditPopListener-audioInflexion-录音->");
                if (!MediaApplication.isLiteVersion()) {
                    EventTracker.onEvent(MediaApplication.getContext(), "qhme_record_enter_inflexion_click");
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }
    /**
     * Same flow as audioInflexion for music, with refresh tasks for closing. When the panel is
     * already open the arguments go to setMusicInflexion.
     */
    @Override
    public void musicInflexion(float pitchShift, int volume) {
        EditorHelper.getInstance().showLoading(editFragment.getActivity());

        if(editFragment.currentAudio == null){
            EditorHelper.getInstance().hideLoading();
            return ;
        }
        float pitchShift_tmp  = editFragment.currentAudio.getPitchshift();
        int volume_tmp = editFragment.currentAudio.getVolume();
        CourseLogger.i("wjw02", "100501if-Fragment_Edit--OnEditPopListener--musicInflexion-mCurSelectAudio->"+String.valueOf(editFragment.currentAudio)
                +"\n"+"-pitchshift->"+pitchShift_tmp+"-volume->"+volume_tmp+"-getInflexionType->"+ editFragment.currentAudio.getInflexionType());
        long duration = editFragment.getTotalDuration();
        long startTime = editFragment.currentAudio.getStartTime();
        if(startTime >= duration){
            ToastUtil.show(ResourceUtil.getString( R.string.media_cannot_edit));
            EditorHelper.getInstance().hideLoading();
            return ;
        }

        InflexionFragment fragment = InflexionFragment.obtain(
                new InflexionContentLinear.InflexionBean(
                        editFragment.currentAudio,
                        pitchShift_tmp,
                        volume_tmp,
                        editFragment.editPopListener,
                        null,
                        startTime,
                        editFragment.currentAudio.getEndTime() > duration?duration:editFragment.currentAudio.getEndTime(),editFragment,new ShowEditViewsAndRefreshTask(this),new ShowEditViewsAndRefreshTaskAlt(this),
                        editFragment.currentAudio.getTitle()));
        if (!fragment.first) {
            EditorHelper.getInstance().hideLoading();
            // the open voice page hands its pick back through onMusicInflexion
            setMusicInflexion(pitchShift, volume);
            return;
        }

        fragment.setTabIndex(R.id.fl_music_container);
        fragment.show(editFragment.getChildFragmentManager(), "InflexionFragment");

        if (editFragment.imageTextToVideo) {
            EventTracker.onEvent(editFragment.getContext(), "qhme_videoGenerator_voiceChange_click");
        }
        PlayerLayoutControler.getInstance().seekTo(editFragment.currentAudio.getStartTime());
        PlayerLayoutControler.getInstance().dealStartPause();
        editor_context.getInstance().setInflexionTarget(editFragment.currentAudio);
        CourseLogger.i("wjw02", "Fragment_Edit--musicInflexion--last->");

    }
    /**
     * Opens the voice-change panel for the current clip over its timeline span, starting from the
     * clip's own pitch and volume. It stops with a toast if the clip has no sound. Unlike the
     * audio variants, an already open panel only hides the loading indicator and applies nothing.
     */
    @Override
    public void videoInflexion(float pitchShift, int volume) {

        EditorHelper.getInstance().showLoading(editFragment.getActivity());

        ClipInfo clip = Fragment_FrameSlide.getClipInfos().get(editFragment.currentIndex);
        if (editFragment.currentData == null || clip == null) {
            EditorHelper.getInstance().hideLoading();
            return;
        }

        CourseLogger.i("wjw02", "190423p-Fragment_Edit--OnEditPopListener--videoInflexion--pitchshift->" + pitchShift + "-volume->" + volume+"-mMediaData->"+String.valueOf(editFragment.currentData)+"-mClipInfo->"+clip);

        float pitchShift_tmp  = editFragment.currentData.pitchshift;
        int volume_tmp = editFragment.currentData.volume;

        if (!editor_context.getInstance().hasAudio(editFragment.currentData)) {
            ToastUtil.show(ResourceUtil.getString( R.string.fragment_no_voice));
            EditorHelper.getInstance().hideLoading();
            return;
        }

        long lBeginTimeDiff = editFragment.frameSlideFragment.getClipBeginTime(editFragment.currentIndex);
        // The span end is found as in videoKenBurns: timeline start plus coverTime minus
        // frameTime.
        long lEndTimeDiff = lBeginTimeDiff + (clip.coverTime - clip.frameTime);

        InflexionFragment fragment = InflexionFragment.obtain(new InflexionContentLinear.InflexionBean(editFragment.currentData,
                pitchShift_tmp,
                volume_tmp,
                editFragment.editPopListener,
                null,
                lBeginTimeDiff,
                lEndTimeDiff,
                editFragment,new ShowEditViewsTask(this),new ShowEditViewsTaskAlt(this),""));

        if (!fragment.first) {
            EditorHelper.getInstance().hideLoading();
            return;
        }
        fragment.setTabIndex(R.id.fl_music_container);
        fragment.show(editFragment.getChildFragmentManager(), "InflexionFragment");
        PlayerLayoutControler.getInstance().seekTo(lBeginTimeDiff);
        PlayerLayoutControler.getInstance().dealStartPause();
        editor_context.getInstance().setInflexionTarget(editFragment.currentData);
    }

    /**
     * Sets the selected audio's volume, requests a seek and updates the store.
     */
    @Override
    @Deprecated
    public void setAudioVolume(int volume){
        CourseLogger.i("wjw02", "Fragment_Edit--OnEditPopListener--setAudioVolume--mVolume->"+volume);
        if(editFragment.currentAudio == null){
            return ;
        }
        editFragment.currentAudio.setVolume(volume);
        PlayerLayoutControler.getInstance().needSeek(Fragment_Edit.currentPosition);
        MaterialManager.getInstance().updateAudioInflexion(editFragment.currentAudio);
    }

    /**
     * The argument is only logged; the update reads the volume from the clip at currentIndex.
     */
    @Override
    public void setVideoVolume(int volume) {
        CourseLogger.i("wjw02", "Fragment_Edit--OnEditPopListener--setVideoVolume--mVolume->"+volume);
        editor_context.getInstance().updateClipVolume( editFragment.currentIndex );
    }

    /**
     * Same as setAudioVolume for music, followed by dealStartPause on the player.
     */
    @Override
    @Deprecated
    public void setMusicVolume(int volume) {
        CourseLogger.i("wjw02", "Fragment_Edit--OnEditPopListener--setMusicVolume--mVolume->"+volume);
        if(editFragment.currentAudio == null){
            return ;
        }
        editFragment.currentAudio.setVolume(volume);
        PlayerLayoutControler.getInstance().needSeek(Fragment_Edit.currentPosition);
        MaterialManager.getInstance().updateAudioInflexion(editFragment.currentAudio);
        PlayerLayoutControler.getInstance().dealStartPause();
    }

    /**
     * Opens the volume-curve panel for the selected audio. Here the selection check runs before
     * the preview check, so the base behaviour runs in preview only when audio is selected. The
     * span is clamped to the project end.
     */
    @Override
    public void audioVolume(int volume) {
        if(editFragment.currentAudio == null){
            return ;
        }
        if (SceneManager.getInstance().isPreviewing()) {
            super.audioVolume(volume);
            return;
        }
        CourseLogger.i("wjw02", "Fragment_Edit--OnEditPopListener--audioVolume-volume->"+volume);
        long duration =  editFragment.getTotalDuration();
        long startTime =  editFragment.currentAudio.getStartTime();
        if(startTime >= duration){
            return ;
        }
        VolumeWaveView.InflexionBean bean = new VolumeWaveView.InflexionBean(editFragment.currentAudio,editFragment.editPopListener,startTime,editFragment.currentAudio.getEndTime() > duration?duration:editFragment.currentAudio.getEndTime(),editFragment);
        VolumeSlowEditFragment fragment =  new VolumeSlowEditFragment();
        fragment.setData(editFragment.currentAudio);
        fragment.inflexionBean = bean;
        fragment.setTabIndex(R.id.fl_music_container);
        fragment.show(editFragment.getChildFragmentManager(), "VolumeSlowEditFragment");
        try {
            CourseLogger.i("wjw02", "Fragment_Edit-OnEditPopListener-audioVolume-path->" + editFragment.currentAudio.getFilePath());
            // Entering the volume panel on a recording logs its own event outside the lite build,
            // and a path failure is swallowed.
            if (editFragment.currentAudio.getFilePath().startsWith(RecordFragment.RECORD_DIR)) {
                CourseLogger.i("wjw02", "Fragment_Edit-OnEditPopListener-audioVolume-录音->");

                if (!MediaApplication.isLiteVersion()) {
                    EventTracker.onEvent(MediaApplication.getContext(), "qhme_record_enter_volume_click");
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * Opens the volume-curve panel for the current clip's main clip over its timeline span. It
     * refuses with a toast when that clip has no sound. If the main clip is null, the panel still
     * opens without a wave bean.
     */
    @Override
    public void videoVolume(int volume) {
        if (SceneManager.getInstance().isPreviewing()) {
            super.videoVolume(volume);
            return;
        }
        CourseLogger.i("wjw02", "Fragment_Edit--OnEditPopListener--videoVolume--01->" );

        ClipInfo clip = Fragment_FrameSlide.getClipInfos().get(editFragment.currentIndex);
        if(clip == null){
            return ;
        }

        MediaData sourceMediaData = editor_context.getInstance().getMainClip(editFragment.currentIndex);

        long lBeginTimeDiff = editFragment.frameSlideFragment.getClipBeginTime(editFragment.currentIndex);
        long lEndTimeDiff = lBeginTimeDiff + (clip.coverTime - clip.frameTime);
        VolumeWaveView.InflexionBean bean = null;
        if (sourceMediaData != null) {
            if (!editor_context.getInstance().hasAudio(sourceMediaData)) {
                ToastUtil.show(ResourceUtil.getString( R.string.fragment_no_voice));
                return;
            }
            bean = new VolumeWaveView.InflexionBean(sourceMediaData, editFragment.editPopListener, lBeginTimeDiff, lEndTimeDiff, editFragment);
        }
        VolumeSlowEditFragment fragment = new VolumeSlowEditFragment();
        if( bean != null ) {
            fragment.inflexionBean = bean;
        }
        fragment.setData(sourceMediaData);
        // The panel gets the track, so it can update it, and TimelineRefreshTask runs on OK.
        fragment.setFrameSlideView(editFragment.frameSlideFragment.getTrack());
        fragment.setTabIndex(R.id.fl_music_container);
        fragment.show(editFragment.getChildFragmentManager(), "VolumeSlowEditFragment");
        fragment.setOKRunable(new TimelineRefreshTask(this));

        long curTime = PlayerLayoutControler.getInstance().getCurrentTime();

        // The player stays where it is only when strictly inside the span. For example, with a
        // span of 5,000 to 8,000, a time of 6,000 is kept, while 9,000 or exactly 5,000 seeks to
        // 5,000.
        if( curTime <= lBeginTimeDiff || curTime >= lEndTimeDiff ) {
            curTime = lBeginTimeDiff;
        }
        PlayerLayoutControler.getInstance().seekTo( curTime );
        PlayerLayoutControler.getInstance().dealStartPause();
    }

    /**
     * Sets the chroma threshold on a selected picture-in-picture video sticker, scaling the 0 to
     * 100 control value by 1/100. For example, 25 becomes 0.25. Any other selection is ignored.
     */
    @Override
    public void setChromaThreshold(int threshold) {

        if (editFragment.currentSticker != null && editFragment.currentSticker instanceof PIPVideoSticker) {
            float value = threshold / 100.0F;
            Logger2.f( Fragment_Edit.TAG, "threshold start " + value );

            PlayerLayoutControler.getInstance().clearSeekVector();
            PlayerLayoutControler.getInstance().needSeek(Fragment_Edit.currentPosition);
            editFragment.currentSticker.setThreshold(value);
            MaterialManager.getInstance().updatePipVideoSticker((PIPVideoSticker) editFragment.currentSticker);
        }

    }
    /**
     * Requests a seek at the current position, then stores the background colour string in the
     * video settings.
     */
    @Override
    public void setBgColor(String color) {
        editFragment.plController.needSeek(Fragment_Edit.currentPosition);
        VideoSettingController.getInstance().setBgColor(color);

    }
    /** The clip menu's voice-to-subtitle item: the auto subtitles of the clip (-1: the current one). */
    @Override
    public void onAISubtitle(View anchor, int index) {
        editFragment.onSubtitleEditClick(index);
    }

    /**
     * Delegates to the editor's deleteSelectedPop.
     */
    @Override
    public void onClipDelete(View view, int mainIndex) {
        editFragment.deleteSelectedPop();
    }



}
