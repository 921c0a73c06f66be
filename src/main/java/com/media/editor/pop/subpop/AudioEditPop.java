/*
 * Builds and drives the option bar shown for one selected audio clip. The constructor copies the
 * clip's pitch shift and builds the option list from the clip's type and a cloud switch, then
 * hands the list to the adapter. When an option is tapped, onItemSelected maps its edit type to a
 * call on editPopListener and then reports the item's event tag. The LayoutPop copy and bind hooks
 * go to the listener's copy and delete callbacks. On dismissal, any volume popup still open is
 * closed and the listener is told which pop went away.
 */
package com.media.editor.pop.subpop;

import android.content.Context;

import com.media.editor.Course.CourseLogger;
import com.media.editor.MediaApplication;
import com.media.editor.R;
import com.media.editor.helper.EventTracker;
import com.media.editor.material.BaseAudioBean;
import com.media.editor.pop.EditBarPop;
import com.media.editor.pop.LayoutPop;
import com.media.editor.pop.OnEditPopListener;
import com.media.editor.pop.OptionListAdapter;
import com.media.editor.pop.audio.AudioEffectHolder;
import com.media.editor.pop.cache.PopCache;
import com.media.editor.pop.common.VolumePopup;
import com.media.editor.pop.data.NumberedOpraBean;
import com.media.editor.pop.data.OpraBean;
import com.media.editor.util.CloudConfig;
import com.media.editor.util.ResourceUtil;

import java.util.ArrayList;
import java.util.List;

public class AudioEditPop extends LayoutPop {

    /**
     * Closed together with this pop in onDismiss, but only while it is still showing.
     */
    private VolumePopup audioDialog;
    private List<OpraBean> datas;
    private AudioEffectHolder audioEffect;
    private float pitchshift;
    private NumberedOpraBean volumeData;// 音量按钮对象
    private BaseAudioBean audioBean;


    /**
     * @param context
     * @param Audiobean 当前编辑音频
     */
    public AudioEditPop(Context context, BaseAudioBean Audiobean) {
        super(context);
        // With a null bean the constructor stops before datas is built, so the adapter is never
        // given items.
        if (Audiobean == null) {
            return;
        }
       this.audioBean = Audiobean;
        // Captured once here; onItemSelected reads the pitch from the bean again at tap time, not
        // from this field.
        pitchshift = Audiobean.getPitchshift();
        initData();
        // Sizing must follow initData so the item count is final; for a type 2 clip with voice
        // subtitles available that count is five.
        adapter.setEqualWidth(datas.size(), true);
        adapter.setData(datas);
    }

    /**
     * Items go in this order: volume, touch point, change voice, speed, voice subtitle. For
     * example, a type 2 clip with subtitle ids or the cloud switch on gets all five, a type 3 clip
     * gets volume, touch point and change voice, and any other type gets only volume and change
     * voice.
     */
    private void initData() {
        datas = new ArrayList<>();
        // 音量设置
        OpraBean volume = new OpraBean();
        volume.setName(ResourceUtil.getStringResource(R.string.volume));
        volume.setResId(R.drawable.videoedit_function_volume);
        volume.setEditType(OnEditPopListener.EDIT_TYPE.AUDIO_VOLUME);
        // Event tags are attached only outside lite mode, so in lite mode onItemSelected reports
        // whatever tag the bean was created with.
        if (!MediaApplication.isLiteMode()) {
            volume.setEventTag("qhme_video_edit_volume_audio");
        }
        datas.add(volume);

        // 音乐点拍
        CourseLogger.info("trace02", "190422-AudioEditPop-initData-audioBean.getType()->" + audioBean.getType());
        // Touch point is offered for clip types 2 and 3 only.
        if ((audioBean.getType() == 2 || audioBean.getType() == 3)) {
            OpraBean fpBean = new OpraBean();
            fpBean.setName(ResourceUtil.getStringResource(R.string.touch_point));
            fpBean.setResId(R.drawable.videoedit_function_music_footprinting);
            fpBean.setPosition(R.drawable.videoedit_function_main_music_footprinting_dis);
            fpBean.setEditType(OnEditPopListener.EDIT_TYPE.AUDIO_TOUCH_POINT);
            if (!MediaApplication.isLiteMode()) {
                fpBean.setEventTag("QHME_VIDEO_EDIT_AUDIO_TOUCH_POINT");
            }
            datas.add(fpBean);
        }


        // 变声
        OpraBean inflexion = new OpraBean();
        inflexion.setName(ResourceUtil.getStringResource(R.string.change_voice));
        inflexion.setEditType(OnEditPopListener.EDIT_TYPE.AUDIO_INFLEXION);
        inflexion.setResId(R.drawable.videoedit_function_change);
        if (!MediaApplication.isLiteMode()) {
            inflexion.setEventTag("QHME_VIDEO_EDIT_AUDIO_INFLEXION");
        }
        datas.add(inflexion);

        // Speed is offered for type 2 only, and this item never gets an event tag.
        if(audioBean.getType() == 2){
            // 变速
            OpraBean itm = new OpraBean();
            itm.setName(ResourceUtil.getStringResource(R.string.speed));
            itm.setEditType(OnEditPopListener.EDIT_TYPE.AUDIO_SPEED);
            itm.setResId(R.drawable.videoedit_function_speed);
            datas.add(itm);
        }

        // Voice subtitle needs type 2 plus either a non-empty id list on the bean's voice transfer
        // or the cloud switch. The type test runs first, so the transfer object is read only for
        // type 2 clips.
        if (audioBean.getType() == 2 && ((audioBean.getXfSubtitleVoiceTransfer().mlstXunfeiSubtilteIds != null && audioBean.getXfSubtitleVoiceTransfer().mlstXunfeiSubtilteIds.size() > 0) || CloudConfig.isShowVoiceToWords())) {
            OpraBean subtitleBean = new OpraBean();
            subtitleBean.setName(ResourceUtil.getStringResource(R.string.voice_subtitle));
            subtitleBean.setEditType(OnEditPopListener.EDIT_TYPE.AUDIO_AISUBTITLE);
            subtitleBean.setResId(R.drawable.videoedit_function_secondary_transformation);
            subtitleBean.setVip(true);
            datas.add(subtitleBean);
        }

    }

    /**
     * Updates the number shown on the volume item and pushes the list again; while volumeData is
     * null it does nothing.
     */
    public void setVolume(int volume) {
        if (volumeData == null) {
            return;
        }
        volumeData.setNum(volume);
        adapter.setData(datas);
    }

    @Override
    public OptionListAdapter createAdapter() {
        return new EditBarPop(context);
    }

    @Override
    public void onCreateContent() {
        if (editPopListener == null) {
            return;
        }
        editPopListener.onAudioCopy();
    }

    /**
     * Deletes the clip: the pop is dismissed and the shared PopCache emptied before the listener
     * removes the audio, the same order as the AUDIO_DELETE branch below.
     */
    @Override
    public void onBindContent() {
        if (editPopListener == null) {
            return;
        }
        dismiss();
        PopCache.getInstance().clear();
        editPopListener.onAudioDelete();
    }

    @Override
    protected void onDismiss() {
        super.onDismiss();
        if (audioDialog != null && audioDialog.isShowing()) {
            audioDialog.dismiss();
        }
        if (editPopListener != null) {
            editPopListener.onPopDismiss(AudioEditPop.class);
        }
    }


    @Override
    protected void onItemSelected(int position) {
        if (editPopListener == null) {
            return;
        }
        // Dispatch is by the stored edit type, not by position, so the list order can change
        // without breaking taps.
        OnEditPopListener.EDIT_TYPE type = datas.get(position).getEditType();
        if (OnEditPopListener.EDIT_TYPE.AUDIO_COPY == type) {
            editPopListener.onAudioCopy();
        } else if (OnEditPopListener.EDIT_TYPE.AUDIO_VOLUME == type) { // 音量设置
            editPopListener.onAudioVolume(audioBean.getVolume());
        } else if (OnEditPopListener.EDIT_TYPE.AUDIO_DELETE == type) {// 删除
            dismiss();
            PopCache.getInstance().clear();
            editPopListener.onAudioDelete();
        } else if (OnEditPopListener.EDIT_TYPE.AUDIO_DENOISE == type) { // 降噪
            editPopListener.onAudioDenoise();
        } else if (OnEditPopListener.EDIT_TYPE.AUDIO_TOUCH_POINT == type) { // 音乐点拍
            // A failure inside the touch point callback is only printed, so the event below is
            // still reported.
            try {
                editPopListener.onAudioTouchPoint(audioBean.getType());
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (OnEditPopListener.EDIT_TYPE.AUDIO_INFLEXION == type) { // 变声
            CourseLogger.info("trace02", "AudioEditPop--AUDIO_INFLEXION--getStartTime->" + audioBean.getStartTime() + "-getEndTime->" + audioBean.getEndTime());
            // Pitch and volume are read from the bean when tapped, so they reflect any changes
            // made to the clip since the pop was built.
            editPopListener.onAudioInflexion(audioBean.getPitchshift(), audioBean.getVolume());
        } else if (OnEditPopListener.EDIT_TYPE.AUDIO_SPEED == type) { // 变速
            editPopListener.onAudioSpeed();
        } else if (OnEditPopListener.EDIT_TYPE.AUDIO_AISUBTITLE == type) { // 语音转字幕
            editPopListener.onAudioAiSubtitle();
        } else if (OnEditPopListener.EDIT_TYPE.TEXT_TO_VIDEO_TTS == type) { // 文字转视频
            editPopListener.onTextToVideoTts();
        }

        if (audioBean != null) {
            EventTracker.onEvent(MediaApplication.getContext(), datas.get(position).getEventTag());
        }
    }
}
