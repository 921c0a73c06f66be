/*
 * A base class with one no-op method per editor action; a subclass overrides only the actions it
 * handles. Most entry points forward their arguments unchanged to a single handler. Some pairs
 * share one handler (flipHorizontal and onFlipHorizontal, rotateLeft and onRotateLeft,
 * onPopDismiss and onPopDismissed), so overriding that handler covers both names. Several entry
 * points are empty, with no handler behind them. The many on...Click and on...Changed handlers are
 * reached only by direct calls, never through an entry point here.
 */
package com.media.editor.pop;

import android.view.View;

import com.media.editor.material.BaseAudioBean;
import com.media.editor.material.audio.VideoEditFragment;
import com.media.editor.uiInterface.MediaData;

/**
 * Receives the actions of the editor's pops (clip, audio, music, sticker, pip, canvas and cover
 * bars). The pops call the on... entry points; each one hands the action to the handler method a
 * listener overrides (onVideoCopy to videoCopy, onMusicChange to musicReplace, ...). Handlers a
 * listener does not override do nothing.
 */
public abstract class OnEditPopListener {

    /** The item types the pops show and dispatch on. */
    public enum EDIT_TYPE {
        PIP_MASK_NONE,
        PIP_MASK_LINEAR,
        PIP_MASK_MIRROR,
        PIP_MASK_RADIAL,
        PIP_MASK_RECTANGLE,
        HUAMIAN_CLIP,
        HUAMIAN_ROTATE_LEFT,
        HUAMIAN_FLIP_HORIZON,
        HUAMIAN_FLIP_VERTICAL,
        CANCEL_DIG_COLOR,
        DIG_COLOR,
        VIDEO_AUDIO_VOLUME,
        SETTING_BG_COLOR,
        AUDIO_VOLUME,
        AUDIO_TOUCH_POINT,
        AUDIO_INFLEXION,
        AUDIO_SPEED,
        AUDIO_AISUBTITLE,
        AUDIO_COPY,
        AUDIO_DELETE,
        AUDIO_DENOISE,
        TEXT_TO_VIDEO_TTS,
        HUAMIAN_SCALE,
        HUAMIAN_ROTATE_RINGHT,
        SETTING_FILL_STYLE_UNCROP,
        SETTING_FILL_STYLE_CROP,
        MUSIC_ADD,
        MUSIC_EXTRACT_FROM_VIDEO,
        MUSIC_CHANGE,
        MUSIC_DELETE,
        MUSIC_VOLUME,
        MUSIC_CUT,
        MUSIC_TOUCH_POINT,
        MUSIC_INFLEXION,
        MUSIC_COPY,
        SETTING_SCALE_SQUARE,
        SETTING_SCALE_LANSCAPE,
        SETTING_SCALE_PORTRAIT,
        SETTING_SCALE_960_720,
        SETTING_SCALE_720_960,
        SETTING_SCALE_1280_546,
        SETTING_SCALE_1280_640,
        SETTING_SCALE_640_1280,
        SETTING_SCALE_S8_1280_624,
        SETTING_SCALE_S8_624_1280,
        SETTING_SCALE,
        SETTING_FILL_STYLE,
        SETTING_BG,
        STICKER_ALIGN_LEFT,
        STICKER_ALIGN_CENTER,
        STICKER_ALIGN_RIGHT,
        STICKER_DETETE,
        VIDEO_TEXIAO,
        VIDEO_ROTATE_90,
        VIDEO_ROTATE_HORI,
        VIDEO_ROTATE_VERT,
        VIDEO_COPY,
        VIDEO_TRIM,
        VIDEO_SPLIT,
        VIDEO_AUDIO_DELIVER,
        TEXT_TO_VIDEO_IMAGE_CHANGE,
        TEXT_TO_VIDEO_IMAGE_ADD,
        VIDEO_COLOR_EDIT,
        VIDEO_DELETE,
        VIDEO_TAIL_EDIT,
        VIDEO_LUT,
        VIDEO_ADJUST,
        VIDEO_ANIM,
        BottomMain_videoEdit,
        VIDEO_SPEED_CHANGE,
        VIDEO_REVERSE,
        VIDEO_AISUBTITLE,
        VIDEO_SILENCEFRAME,
        VIDEO_FOCUS_CHANGE,
        VIDEO_VOLUME,
        VIDEO_INFLEXION,
        VIDEO_SEPARATION,
        BottomMain_HuaMian,
        VIDEO_ROTATE,
        VIDEO_RELETIVE,
        VIDEO_STYLE,
        VIDEO_SPEED,
        VIDEO_AUDIO,
        VIDEO_LEFT,
        VIDEO_RIGHT,
        BottomMain_MeiHua,
        PROGRESS,
        BottomMain_ZiMu,
        BottomMain_YinYue,
        BottomMain_PIP,
        BottomMain_LuYin,
        BottomMain_TieTu,
        TEXT_TO_VIDEO_IMAGE,
        TEXT_TO_VIDEO_TEXT,
        TEXT_TO_VIDEO_AUDIO,
        BottomMain_YinXiao,
        BottomMain_TuYa,
        BottomMain_XiaoGuo,
        BottomMain_LvJing,
        BottomMain_HuaZhi,
        BottomMain_Pixelation,
        BottomMain_BeiJing,
        BottomMain_PeiYin,
        TEXT_TO_VIDEO_RATIO
    }

    // ---- entry points called by the pops ----

    public void onAudioCopy() {
        audioCopy();
    }

    public void onAudioDelete() {
        audioDelete();
    }

    public void onAudioDenoise() {
        audioDenoise();
    }

    public void onAudioInflexion(float pitchShift, int volume) {
        // pitchShift and volume pass through unchanged; audio, music and clip inflexion each have
        // their own handler.
        audioInflexion(pitchShift, volume);
    }

    public void onAudioSpeed() {
        audioSpeed();
    }

    public void onAudioTouchPoint(int type) {
        // The single type becomes a one-element array in audioTouchPoint's varargs parameter.
        audioTouchPoint(type);
    }

    public void onAudioVolume(int volume) {
        audioVolume(volume);
    }

    public void onMusicAdd() {
        musicAdd();
    }

    public void onMusicChange() {
        musicReplace();
    }

    public void onMusicCut() {
        musicCut();
    }

    public void onMusicDelete() {
        musicDelete();
    }

    public void onMusicInflexion(float pitchShift, int volume) {
        musicInflexion(pitchShift, volume);
    }

    public void onMusicTouchPoint() {
        musicTouchPoint();
    }

    public void onMusicVolume() {
        musicVolume();
    }

    public void onVoiceExtract() {
        // Voice extraction is handled by musicExtract, so that is the method to override for it.
        musicExtract();
    }

    public void onVideoCopy() {
        videoCopy();
    }

    public void onVideoDelete() {
        // Clip deletion goes to videoDeleteMedia; pipDelete and videoDismiss are separate handlers
        // that this does not reach.
        videoDeleteMedia();
    }

    public void onVideoInflexion(float pitchShift, int volume) {
        videoInflexion(pitchShift, volume);
    }

    /** The voice page's pick for a clip (the clip menu opens the page through onVideoInflexion). */
    public void onVolumeInflexion(float pitchShift, int volume) {
        setPipInflexion(pitchShift, volume);
    }

    public void onVideoVolume(int volume) {
        videoVolume(volume);
    }

    public void onSpeedChange() {
        // No speed value is passed along, so videoSpeed gets no argument.
        videoSpeed();
    }

    public void onVideoReverse() {
        videoReverse();
    }

    public void onVideoSplit() {
        videoSplit();
    }

    public void onVideoAnim() {
        videoAnim();
    }

    public void onTailEdit() {
        videoTailEdit();
    }

    public void onVideoColorEdit(MediaData data) {
        // The only entry point here that forwards a MediaData, handing it to editBgColor.
        editBgColor(data);
    }

    public void onVideoLeft() {
        videoMoveLeft();
    }

    public void onVideoRight() {
        videoMoveRight();
    }

    public void onVideoTrim() {
        // Trimming goes to videoClipEdit, because no handler is named for trim.
        videoClipEdit();
    }

    public void onVoiceSeparation() {
        videoSeparateAudio();
    }

    public void onFreezeFrame() {
        // Freeze frame goes to videoSilenceFrame.
        videoSilenceFrame();
    }

    public void onTextToVideoImageAdd() {
        addPhoto();
    }

    public void onTextToVideoImageChange() {
        changePhoto();
    }

    public void flipHorizontal() {
        // flipHorizontal and onFlipHorizontal both run horizontallyMirror, so a listener cannot
        // tell which name was called.
        horizontallyMirror();
    }

    public void onFlipHorizontal() {
        horizontallyMirror();
    }

    public void flipVertical() {
        // The same pairing as the horizontal flip: both vertical names reach verticallyMirror.
        verticallyMirror();
    }

    public void onFlipVertical() {
        verticallyMirror();
    }

    public void rotateLeft() {
        // Left rotation uses the plain rotate handler, shared by both left names, while right
        // rotation has rotateRight.
        rotate();
    }

    public void onRotateLeft() {
        rotate();
    }

    public void onRotateRight() {
        rotateRight();
    }

    public void onScale() {
        videoScale();
    }

    public void setDisplayModeFit() {
        // No mode value is passed; the mode is chosen by which of displayFit or displayClip runs.
        displayFit();
    }

    public void setDisplayModeClip() {
        displayClip();
    }

    public void onPickColor() {
        // The dig color actions map to the chroma handlers for pick, reset and threshold.
        pickChromaColor();
    }

    public void onCancelDigColor() {
        resetChromaKey();
    }

    public void onDigColorThreshold(int threshold) {
        // The threshold is forwarded as given; no range is enforced here.
        setChromaThreshold(threshold);
    }

    public void onPopDismiss(Class cls) {
        // Both dismiss names call videoDismiss with the same class argument, so a listener cannot
        // tell them apart.
        videoDismiss(cls);
    }

    public void onPopDismissed(Class cls) {
        videoDismiss(cls);
    }

    public void onPopChanged(Class cls) {
        // Forwards to onPopBarChanged, which is itself a handler despite its entry-point-like
        // name.
        onPopBarChanged(cls);
    }

    /**
     * From here, several entry points have empty bodies and no handler behind them; they act only
     * if overridden directly.
     */
    public void onAudioAiSubtitle() {
    }

    public void onTextToVideoTts() {
    }

    public void onContentCreated() {
    }

    public void onContentBound() {
    }

    public void onMusicPanelShow() {
    }

    public void onResolutionChange() {
    }

    public void onFocusChange() {
        // Focus change goes to videoKenBurns.
        videoKenBurns();
    }

    public void onVideoEffect() {
    }

    public void onVideoLut() {
        // LUT and adjust open the first and second sub panel; no entry point reaches
        // openSlideSubPanel.
        openFirstSubPanel();
    }

    public void onVideoAdjust() {
        openSecondSubPanel();
    }

    /**
     * anchor and index go nowhere unless a subclass overrides this method itself.
     */
    public void onAISubtitle(View anchor, int index) {
    }

    public void onPictureEdit() {
    }

    public void onVideoEdit() {
    }

    /** The picture panel's edit page shows its crop frame over the preview. */
    public void onEditFragmentShow(VideoEditFragment fragment) {
        // The view returned by showVideoSplitEdit is dropped here.
        showVideoSplitEdit(fragment);
    }

    // ---- handlers ----

    @Deprecated
    public void setAudioInflexion(float pitchShift, int volume) {
    }

    /**
     * No entry point reaches the deprecated setters; inflexion and volume actions go to
     * audioInflexion, musicInflexion, audioVolume and videoVolume instead.
     */
    @Deprecated
    public void setMusicInflexion(float pitchShift, int volume) {
    }

    @Deprecated
    public void setAudioVolume(int volume) {
    }

    @Deprecated
    public void setMusicVolume(int volume) {
    }

    /**
     * Returns null by default, so a caller must cope with having no view.
     */
    public View getPopView(Object tag) {
        return null;
    }

    /**
     * Takes an Object, although onEditFragmentShow passes a VideoEditFragment; returns null by
     * default.
     */
    public View showVideoSplitEdit(Object t) {
        return null;
    }

    public void addPhoto() {
    }

    public void audioCopy() {
    }

    public void audioDelete() {
    }

    public void audioDenoise() {
    }

    public void audioInflexion(float pitchshift, int volume) {
    }

    public void audioReplace() {
    }

    public void audioSpeed() {
    }

    public void audioSplit() {
    }

    /**
     * onAudioTouchPoint always passes one value here, but a direct call with no arguments gives an
     * empty array.
     */
    public void audioTouchPoint(int... type) {
    }

    public void audioVolume(int volume) {
    }

    public void changePhoto() {
    }

    public void displayClip() {
    }

    public void displayFit() {
    }

    public void editBgColor(MediaData data) {
    }

    public void horizontallyMirror() {
    }

    public void multiSelect() {
    }

    public void musicAdd() {
    }

    public void musicCopy() {
    }

    public void musicCut() {
    }

    public void musicDelete() {
    }

    public void musicExtract() {
    }

    public void musicInflexion(float pitchShift, int volume) {
    }

    public void musicReplace() {
    }

    public void musicSplit() {
    }

    public void musicTouchPoint() {
    }

    public void musicVolume() {
    }

    /**
     * The on...Click handlers from here on, and the on...Changed ones taking px and a position,
     * have no entry point; only a direct call reaches them.
     */
    public void onAdjustClick() {
    }

    public void onAlignClick() {
    }

    public void onAnimationClick() {
    }

    public void onApplyAllClick() {
    }

    public void onBackgroundClick() {
    }

    public void onBeautyClick() {
    }

    public void onBlendClick() {
    }

    public void onBlurChanged(float px, int position) {
    }

    public void onBlurClick() {
    }

    public void onBrightnessChanged(float px, int position) {
    }

    public void onBubbleClick() {
    }

    public void onCancelClick() {
    }

    public void onCanvasClick() {
    }

    public void onChromaKeyClick() {
    }

    public void onClipDelete(View view, int mainIndex) {
    }

    public void onCloseClick() {
    }

    public void onColorClick() {
    }

    /**
     * rgb is varargs, so the number of values is not fixed by this signature.
     */
    public void onColorPicked(int... rgb) {
    }

    public void onContrastChanged(float px, int position) {
    }

    public void onCopyClick() {
    }

    public void onCropClick() {
    }

    public void onDeleteClick() {
    }

    public void onDoneClick() {
    }

    public void onDurationClick() {
    }

    public void onEditTextClick() {
    }

    public void onExtractAudioClick() {
    }

    public void onFadeClick() {
    }

    public void onFillClick() {
    }

    public void onFilterClick() {
    }

    public void onFitClick() {
    }

    public void onFontClick() {
    }

    public void onFreezeClick() {
    }

    public void onImageClick() {
    }

    public void onMaskClick() {
    }

    public void onMediaChanged(MediaData mediaData) {
    }

    public void onMirrorClick() {
    }

    /**
     * The tag-taking mirror and rotate handlers are separate from the tagless flip and rotate
     * entry points above, which never pass a tag.
     */
    public void onMirrorHorizontal(int tag) {
    }

    public void onMirrorVertical(int tag) {
    }

    public void onMoreClick(View anchorView, int tag) {
    }

    public void onMusicClick() {
    }

    public void onOpacityChanged(float px, int position) {
    }

    public void onOpacityClick() {
    }

    public void onPauseClick() {
    }

    public void onPipClick() {
    }

    public void onPlayClick() {
    }

    /**
     * Reached from onPopChanged, which passes the pop bar class unchanged.
     */
    public void onPopBarChanged(Class editPopBar) {
    }

    public void onRatioClick() {
    }

    public void onRecordClick() {
    }

    public void onRedoClick() {
    }

    public void onReplaceClick() {
    }

    public void onResetClick() {
    }

    public void onReverseClick() {
    }

    public void onRotateClick() {
    }

    public void onRotateHorizontal(int tag) {
    }

    public void onRotateLeft90(int tag) {
    }

    public void onRotateRight90(int tag) {
    }

    public void onRotateVertical(int tag) {
    }

    public void onSettingsClick() {
    }

    public void onSortClick() {
    }

    public void onSoundEffectClick() {
    }

    public void onSpeedChanged(float px, int position) {
    }

    public void onSpeedClick() {
    }

    public void onSplitClick() {
    }

    public void onStickerClick() {
    }

    public void onStyleClick() {
    }

    public void onTextAnimationClick() {
    }

    public void onTextClick() {
    }

    public void onTransitionClick() {
    }

    public void onUndoClick() {
    }

    public void onVoiceChangeClick() {
    }

    public void onVolumeChanged(float px, int position) {
    }

    public void onVolumeClick() {
    }

    /**
     * openFirstSubPanel and openSecondSubPanel are reached from onVideoLut and onVideoAdjust.
     */
    public void openFirstSubPanel() {
    }

    public void openSecondSubPanel() {
    }

    public void openSlideSubPanel() {
    }

    public void pickChromaColor() {
    }

    /**
     * The pip, sticker and text copy and delete handlers have no entry point, unlike the video and
     * audio ones.
     */
    public void pipCopy() {
    }

    public void pipDelete() {
    }

    public void popActionCancel() {
    }

    public void popActionConfirm() {
    }

    public void refreshPlayer() {
    }

    public void removeAudioBean(BaseAudioBean data) {
    }

    public void resetChromaKey() {
    }

    public void rotate() {
    }

    public void rotateRight() {
    }

    /**
     * No entry point reaches setBgColor; the color entry point goes to editBgColor with a
     * MediaData.
     */
    public void setBgColor(String color) {
    }

    public void setChromaThreshold(int threshold) {
    }

    /**
     * Reached from onVolumeInflexion, not from onVideoInflexion, which goes to videoInflexion.
     */
    public void setPipInflexion(float pitchShift, int volume) {
    }

    /**
     * No entry point reaches setVideoVolume; onVideoVolume goes to videoVolume.
     */
    public void setVideoVolume(int volume) {
    }

    public void showInfoPop() {
    }

    public void skipToMusicNative() {
    }

    public void stickerCopy() {
    }

    public void stickerDelete() {
    }

    public void textCopy() {
    }

    public void textDelete() {
    }

    public void verticallyMirror() {
    }

    public void videoAnim() {
    }

    public void videoClipEdit() {
    }

    public void videoCopy() {
    }

    public void videoDeleteMedia() {
    }

    /**
     * Gets the dismissed pop's class from both onPopDismiss and onPopDismissed.
     */
    public void videoDismiss(Class cls) {
    }

    public void videoEditCancel() {
    }

    public void videoInflexion(float pitchShift, int volume) {
    }

    public void videoKenBurns() {
    }

    public void videoMoveLeft() {
    }

    public void videoMoveRight() {
    }

    public void videoReverse() {
    }

    public void videoScale() {
    }

    public void videoSeparateAudio() {
    }

    public void videoSilenceFrame() {
    }

    public void videoSpeed() {
    }

    public void videoSplit() {
    }

    public void videoTailEdit() {
    }

    /**
     * Reached from onVideoVolume with the volume unchanged.
     */
    public void videoVolume(int volume) {
    }
}
