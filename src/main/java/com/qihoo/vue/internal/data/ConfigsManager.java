package com.qihoo.vue.internal.data;

import android.text.TextUtils;
import android.util.Log;

import com.qihoo.qmeengine.core.element;
import com.qihoo.qmeengine.core.engine;
import com.qihoo.qmeengine.core.filter;
import com.qihoo.qmeengine.core.multitrack;
import com.qihoo.qmeengine.core.track;
import com.qihoo.qmeengine.core.transition;
import com.qihoo.vue.configs.QhAudio;
import com.qihoo.vue.configs.QhClip;
import com.qihoo.vue.configs.QhClipGroup;
import com.qihoo.vue.configs.QhElement;
import com.qihoo.vue.configs.QhEnhancement;
import com.qihoo.vue.configs.QhFilter;
import com.qihoo.vue.configs.QhMovieCredit;
import com.qihoo.vue.configs.QhSticker;
import com.qihoo.vue.configs.QhStickerGroup;
import com.qihoo.vue.configs.QhTransition;
import com.qihoo.vue.configs.QhVideo;
import com.qihoo.vue.configs.QhVideoSettings;
import com.qihoo.vue.configs.QhWatermark;
import com.qihoo.vue.internal.controller.WaveLevel;
import com.qihoo.vue.internal.utils.ConvertDataUtils;
import com.qihoo.vue.internal.utils.ObjectUtil;
import com.qihoo.vue.utils.QETaskController;

import common.logger.Logger2;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Acts as the PropertyNotifier for every group and credit handed to its setters. Those objects
 * report changes back through the overridden callbacks below, which are the only path by which
 * edits reach the engines after the initial build.
 */
public class ConfigsManager implements PropertyNotifier {

    private WaveLevel mWavelevel;
	
    /**
     * Main timeline clips. It is package-visible and read by both the preview and compose
     * builders, and its total duration is the base length that PIP, audio, sticker and watermark
     * timing is measured against.
     */
    QhClipGroup mVideoGroup;
    /**
     * Picture-in-picture clips. Each one that is not pixelation gets its own layer-blend track,
     * and pixelation entries are skipped the same way in every method that walks this group, which
     * keeps track positions and group order aligned.
     */
    QhClipGroup mPIPVideoGroup;
    private QhClipGroup mAudioGroup;

    private QhStickerGroup mStickerGroup;
    private QhWatermark mWatermark;
    private QhMovieCredit mMovieTitle;
    private QhMovieCredit mMovieTrailer;
    private QhFilter mFilter;
    /**
     * Enhancement values keyed by kind. The constructor seeds six kinds with 50, and
     * getEnhancement returns 0 for any kind that was never put.
     */
    private Map<QhEnhancement, Float> mEnhancementMap;
    private QhVideoSettings mSettings;

    private long curtime;
    /**
     * The speed window and its two percentages are written together by setSpeed. 100 and 100 are
     * the defaults, which is the same state setSpeed stores for a factor of exactly 1.
     */
    private long mSpeedBeginTimeInMs;
    private long mSpeedEndTimeInMs;
    private int mSpeedTempo;
    private int mSpeedTempoRatio;

    /**
     * Package-visible so other code in this package can drive preview playback directly. It is
     * stopped, joined and reset at the start of each onNotifyPropertyChanged before its tracks are
     * rebuilt.
     */
    engine mPreviewEngine;
    private engine mComposeEngine;
    private engine mThumbEngine;
    private engine mPIPThumbEngine;

    /**
     * Preview media track: clips in timeline order, with the title (if any) at index 0 and the
     * trailer last, plus transitions inserted between them. Its layer 1 holds the watermark.
     */
    private track mPreviewMediaTrack;
    /**
     * Compose media track. Its layer 0 holds stickers and its layer 1 holds the watermark, and its
     * first and last clips carry the title and trailer sticker filters.
     */
    private track mComposeMediaTrack;
    private track mComposePictureTrack;
    private track mComposeAudioTrack;
    private track mThumbnailMediaTrack;
    private track mPIPThumbnailMediaTrack;
    private multitrack mPreviewMultiTrack;
    private multitrack mComposeMultiTrack;

    /**
     * Every read and write of this list is done while holding its own monitor, so listeners can be
     * added or removed while a notification loop runs on another thread.
     */
    private List<ConfigsCallback> callbackList;
    private ConfigsCallback mCallback;
    private static final Object OBJ = new Object();
    /**
     * Sets neutral defaults: Normal filter, a speed window of zero length with both percentages at
     * 100, and 50 for each of the six enhancement kinds. No engine exists yet, so the create…
     * methods must run before any add… or update call.
     */
    public ConfigsManager(ConfigsCallback callback){
    	mEnhancementMap = new HashMap<QhEnhancement, Float>();
        mFilter = QhFilter.Normal;
        mSpeedBeginTimeInMs = 0;
        mSpeedEndTimeInMs = 0;
        mSpeedTempo = 100;
        mSpeedTempoRatio = 100;
        callbackList = new ArrayList<ConfigsCallback>();
        mCallback = callback;
        mEnhancementMap.put(QhEnhancement.Brightness, 50f);
        mEnhancementMap.put(QhEnhancement.Contrast, 50f);
        mEnhancementMap.put(QhEnhancement.Saturation, 50f);
        mEnhancementMap.put(QhEnhancement.Sharpness, 50f);
        mEnhancementMap.put(QhEnhancement.Vignetting, 50f);
        mEnhancementMap.put(QhEnhancement.ColorTemperature, 50f);
    }
    
    /**
     * Delegates with a null single callback. Listeners can still be registered through
     * addCallback.
     */
    public ConfigsManager(){
    	this(null);
    }

    public void setSettings(QhVideoSettings settings) {
        mSettings = settings;
    }
    
    /**
     * The list allows duplicates, so a callback added twice is notified twice per event.
     */
    public void addCallback(ConfigsCallback callbackL){
    	synchronized (callbackList) {
            callbackList.add(callbackL);
        }
    }
    
    /**
     * List.remove drops only the first matching entry, so a callback added twice stays registered
     * once after one call.
     */
    public void removeCalback(ConfigsCallback callbackL){
    	synchronized (callbackList) {
            callbackList.remove(callbackL);
        }
    }

    public void setWaveLevel(WaveLevel waveLevel) {
        mWavelevel = waveLevel;
    }

    public engine getPreviewEngine() {
        return mPreviewEngine;
    }

    public engine getComposeEngine() {
        return mComposeEngine;
    }

    public engine getThumbnailEngine() {
        return mThumbEngine;
    }

    /**
     * Must run before any preview build. The media track added here takes index 0 of the
     * multitrack, and addPIPVideos relies on that position when it stops its removal loop above
     * index 0.
     */
    public void createPreviewMultiTrack(engine previewEngine) {
        mPreviewEngine = previewEngine;
        //multi track: audio and videos
        mPreviewMultiTrack = mPreviewEngine.create_multitrack();
        //media track: clips and transitions
        mPreviewMediaTrack = mPreviewEngine.create_track(1);
        mPreviewMultiTrack.add(mPreviewMediaTrack);
    }

    /**
     * Rebuilds the preview media track from the clip groups as soon as one transition element is
     * found. addMedias adds back only clips, so every transition disappears in one pass, and the
     * return stops further scanning of a track that has just been replaced. A track with no
     * transitions is left untouched.
     */
    public void clearTransition() {
        for (int i = 0; i < mPreviewMediaTrack.count(); i++) {
            if (mPreviewMediaTrack.at(i).is_transition()) {
                addMedias();
                return;
            }
        }
    }

    /**
     * Compose counterpart of updateTransition. It needs createComposeMultiTrack and
     * addMediaForCompose to have run first, and mPIPVideoGroup must be set because the layer-blend
     * pass walks it.
     */
    public void addTransitionCompose(){
        if(mVideoGroup == null){
            return;
        }
        updateTransitionImpl(mComposeEngine, mComposeMediaTrack);
        updatePIPLayerCombine(mComposeMultiTrack);
    }

    /**
     * Inserts one transition before each main clip that asks for one. clipIndex starts at 1 when a
     * title occupies index 0 and grows by one after each successful insert, because that element
     * pushes later clips one slot further. Example with a title and transitions on videos 0 and 1:
     * the first goes in at 1 + 0 = 1, clipIndex becomes 2, and the second goes in at 2 + 1 = 3.
     */
    private void updateTransitionImpl(engine engine, track mediaTrack){
        int clipIndex = isExistMovieTitle() ? 1 : 0;
        for (int i = 0; i < mVideoGroup.size(); i++) {
            QhVideo video = (QhVideo)mVideoGroup.get(i);
            // A video is skipped when its start transition is the end marker or when its
            // transition length is zero or negative, so no transition element is created for it.
            if (video.getStartTransition() == QhTransition.qh_transtion_end || video.getFrameTransition() <= 0) {
                continue;
            }
            transition t = engine.create_transition(video.getFrameTransition(), "movit.qh");
            //the index is shifted by the movie title and by the transitions already inserted
            int index = clipIndex + i;
            // A negative result means the engine did not insert the transition. The loop then
            // moves on without advancing clipIndex, so later positions are not shifted for an
            // element that is not there.
            int insertIndex = mediaTrack.insert_transition(index, t);
            if (insertIndex < 0) {
                continue;
            }
            int startTransition = video.getStartTransition().ordinal();
            // The engine's blend model is set to the ordinal of the QhTransition value, so the
            // order of that enum's constants must match the engine's blend model numbering.
            t.video().set_int("blend_model", startTransition);
            clipIndex++;
        }
    }

    /**
     * Must follow addMedias, because addMedias deletes every element of the preview media track,
     * transitions included. It then re-applies PIP blend settings to the PIP tracks.
     */
    public void updateTransition(){
        if(mVideoGroup == null){
            return;
        }
        updateTransitionImpl(mPreviewEngine,mPreviewMediaTrack);
        updatePIPLayerCombine(mPreviewMultiTrack);
    }

    /**
     * Each PIP video that is not pixelation has its own track, starting at multitrack index 1 in
     * group order, and its blend settings are written to that track. mPIPVideoGroup must be
     * non-null here.
     */
    private void updatePIPLayerCombine(multitrack multiTrack){
        // Starts at 1 because index 0 of the multitrack is the main media track. PIP tracks are
        // assumed to follow it in the order they were appended by addPIPVideos or
        // addPIPVideoForCompose.
        int trackIndex = 1;
        for(int i = 0 ;i < mPIPVideoGroup.size();i++){
            QhVideo pipVideo = (QhVideo) mPIPVideoGroup.get(i);
            if(pipVideo.isPixelation()){
                continue;
            }
            int currentIndex = trackIndex++;
            // If the multitrack has fewer tracks than expected, for example before the PIP tracks
            // have been built, the remaining videos are skipped rather than indexed past the end.
            if(multiTrack.count() > currentIndex){
                track pipTrack = track.dyn_cast(multiTrack.at(currentIndex));
                if(pipTrack != null){
                    transition t = pipTrack.transition();
                    if(t != null && t.is_transition()){
                        if(t.video() != null){
                            t.video().set_int("blend_model",pipVideo.getLayerCombine().ordinal());
                            t.video().set_int("intensity",pipVideo.getLayerIntensity());
                        }
                    }
                }
            }
        }
    }

    /**
     * Builds three tracks in order: media at index 0, a picture track at index 1 and an audio
     * track at index 2. addPIPVideoForCompose later removes every type-1 track above index 0,
     * which includes this picture track, and addAudioForCompose removes every type-2 track, which
     * includes this audio track.
     */
    public void createComposeMultiTrack(engine composeEngine) {
        mComposeEngine = composeEngine;
        //multi track: audio and videos
        mComposeMultiTrack = mComposeEngine.create_multitrack();
        //media track: clips and transitions
        mComposeMediaTrack = mComposeEngine.create_track(1);
        mComposeMultiTrack.add(mComposeMediaTrack);
        mComposePictureTrack = mComposeEngine.create_track(1);
        mComposeMultiTrack.add(mComposePictureTrack);
        //audio track
        mComposeAudioTrack = mComposeEngine.create_track(2);
        mComposeMultiTrack.add(mComposeAudioTrack);
    }

    /**
     * The thumbnail engine gets only a media track with no multitrack. addMediaForThumbnail fills
     * it and the getter hands it out.
     */
    public void createThumbnailTrack(engine ethumbnailEngine) {
        mThumbEngine = ethumbnailEngine;
        //media track: clips and transitions
        mThumbnailMediaTrack = mThumbEngine.create_track(1);
    }

    /**
     * Same layout as the thumbnail track, filled by addPIPMediaForPIPThumbnail.
     */
    public void createPIPThumbnailTrack(engine epipThumbEngine) {
        mPIPThumbEngine = epipThumbEngine;
        mPIPThumbnailMediaTrack = mPIPThumbEngine.create_track(1);
    }

    /**
     * Unhooks the previous group so its later changes stop reaching this manager, then hooks the
     * new one. The argument must be non-null because setNotifyProperty is called on it right away.
     */
    public void setStickers(QhStickerGroup stickers){
        if(mStickerGroup != null){
            mStickerGroup.setNotifyProperty(null);
        }
        mStickerGroup = stickers;
        mStickerGroup.setNotifyProperty(this);
    }

    /**
     * Storing the group does not rebuild any track. The engines pick up the new clips only on the
     * next notification or on an explicit add… call.
     */
    public void setVideo(QhClipGroup videos){
        if(mVideoGroup != null){
            mVideoGroup.setNotifyProperty(null);
        }
        mVideoGroup = videos;
        mVideoGroup.setNotifyProperty(this);
    }

    //=================================MLT Add Group Begin===================================//
    private void notifyMultitrack() {
        addMedias();
        addPIPVideos();
        addAudios();
        addWatermark();
    }

    public multitrack getPreviewMultitrack() {
        return mPreviewMultiTrack;
    }

    public multitrack getComposeMultiTrack() {
        return mComposeMultiTrack;
    }

    public track getThumbnailMediaTrack() {
        return mThumbnailMediaTrack;
    }

    public track getPIPThumbnailMediaTrack() {
        return mPIPThumbnailMediaTrack;
    }
    
    /**
     * True only when a title credit is set, holds a clip, and that clip reports it exists. Several
     * index and offset calculations shift by one clip or by the title duration on this test.
     */
    private boolean isExistMovieTitle(){
    	return mMovieTitle != null 
				&& mMovieTitle.getClip() != null 
				&& mMovieTitle.getClip().exists();
    }
    
    /**
     * Builds the ordered clip list shared by the preview and compose builders: new QhVideo objects
     * made from each main video, then the title inserted at index 0 and the trailer appended, each
     * only when its clip exists.
     */
    private QhClipGroup addClipToGroup() {
        QhClipGroup clips = new QhClipGroup();
        if (mVideoGroup != null) {
            for (int i = 0; i < mVideoGroup.size(); i++) {
                QhVideo video = new QhVideo((QhVideo) mVideoGroup.get(i));
                clips.append(video);
            }
        }

        if(isExistMovieTitle()) {
            QhVideo video = (QhVideo) mMovieTitle.getClip();
            if (video.isPicture()) {
                // A still-picture title has no natural length, so its range is set to
                // QhElement.FPS frames converted to ms. This is set on the credit's own clip
                // before it is wrapped, so the stored title keeps this range afterwards.
                video.setRange(0, (int) QhElement.frame_to_ms((int) QhElement.FPS, QhElement.FPS));
            }
            QhVideo movieTitle = new QhVideo(video);
            clips.insert(0, movieTitle);
        }
        if (mMovieTrailer != null && mMovieTrailer.getClip() != null && mMovieTrailer
                .getClip().exists()) {
            QhVideo video = (QhVideo) mMovieTrailer.getClip();
            if (video.isPicture()) {
                video.setRange(0, (int) QhElement.frame_to_ms((int) QhElement.FPS, QhElement.FPS));
            }
            QhVideo movieTrailer = new QhVideo(video);
            clips.append(movieTrailer);
        }
        return clips;
    }

    /**
     * Replaces every element of the preview media track with clips converted from addClipToGroup.
     * Each old element is deleted before the track is cleared. Because only clips are added back,
     * transitions must be re-inserted afterwards with updateTransition.
     */
    private void addMedias() {
        Logger2.log("Orwin", "mlt addMedias=================================");
        QhClipGroup clips = addClipToGroup();
        for (int i = 0; i < mPreviewMediaTrack.count(); i++) {
            mPreviewMediaTrack.at(i).delete();
        }
        mPreviewMediaTrack.clear();

        int i=0;
        for (i = 0; i < clips.size(); i++) {
            QhClip clip = clips.get(i);
            com.qihoo.qmeengine.core.clip cp = ConvertDataUtils.converQhClipToClip(mPreviewEngine, clip);
            boolean tranSition = false;
            if (clip instanceof QhVideo) {
                tranSition = ((QhVideo) clip).isExistTransition();
            }
            mPreviewMediaTrack.add(cp);
        }
    }

    /**
     * Compose counterpart of addMedias. It also attaches the title's and the trailer's sticker
     * elements as filters on the first and last compose clips. It needs createComposeMultiTrack to
     * have run.
     */
    public void addMediaForCompose(){
        QhClipGroup clips = addClipToGroup();
        for (int i = 0; i < mComposeMediaTrack.count(); i++) {
            mComposeMediaTrack.at(i).delete();
        }
        mComposeMediaTrack.clear();
        for (int i = 0; i < clips.size(); i++) {
            QhClip clip = clips.get(i);
            com.qihoo.qmeengine.core.clip cp = ConvertDataUtils.converQhClipToClip(mComposeEngine, clip);
            boolean tranSition = false;
            if (clip instanceof QhVideo) {
                tranSition = ((QhVideo) clip).isExistTransition();
            }
            mComposeMediaTrack.add(cp);
        }

        if(!mComposeMediaTrack.empty()){
            // Index 0 is the title only when a title exists, so stickers are attached only then.
            com.qihoo.qmeengine.core.clip movieTitle = com.qihoo.qmeengine.core.clip.dyn_cast(mComposeMediaTrack.at(0));
            if (movieTitle != null && isExistMovieTitle()){
                for(int i = 0; i< mMovieTitle.size(); i++){
                    QhSticker element = mMovieTitle.get(i);
                    // Stickers of Unknown type or with no position are not converted, so only
                    // placeable elements become filters.
                    if(element.getType() != QhSticker.Type.Unknown &&
                            element.getPosition() != null && !element.getPosition().isEmpty()){
                        filter filterTitle = ConvertDataUtils.convertQhStickerToFilter(mComposeEngine, element);
                        movieTitle.add(filterTitle);
                    }
                }
                // The title clip is marked read-only only after all of its sticker filters have
                // been added.
                movieTitle.set_readonly(true);
            }

            // The trailer, when present, is always the last clip appended by addClipToGroup. The
            // check below on mMovieTrailer keeps an ordinary last clip from receiving trailer
            // stickers when there is no trailer.
            int movieTrailerPos = mComposeMediaTrack.count() - 1;
            com.qihoo.qmeengine.core.clip movieTrailer = com.qihoo.qmeengine.core.clip.dyn_cast(mComposeMediaTrack.at(movieTrailerPos));
            if (movieTrailer != null && mMovieTrailer!=null && mMovieTrailer.getClip()!=null
                    && mMovieTrailer.getClip().exists()){
                for(int i = 0; i< mMovieTrailer.size(); i++){
                    QhSticker element = mMovieTrailer.get(i);
                    if(element.getType() != QhSticker.Type.Unknown &&
                            element.getPosition() != null && !element.getPosition().isEmpty()){
                        if(element.getType() != QhSticker.Type.Unknown){
                            filter filterTrailer = ConvertDataUtils.convertQhStickerToFilter(mComposeEngine, element);
                            movieTrailer.add(filterTrailer);
                        }
                    }
                }
            }
        }
    }

    /**
     * Fills the thumbnail track with one clip per distinct source file, keeping the first
     * occurrence. File paths are compared case-insensitively, so a.mp4, A.MP4 and b.mp4 give two
     * thumbnail clips. Title and trailer are not included.
     */
    public void addMediaForThumbnail() {
        QhClipGroup thumbClips = new QhClipGroup();
        if (mVideoGroup != null) {
            for (int i = 0; i < mVideoGroup.size(); i++) {
                QhVideo inputVideo = new QhVideo((QhVideo) mVideoGroup.get(i));
                boolean bExist = false;
                for (int j = 0; j < thumbClips.size(); j++) {
                    QhVideo outputVideo = new QhVideo((QhVideo) thumbClips.get(j));
                    String url1 = outputVideo.getFilePath();
                    String url2 = inputVideo.getFilePath();
                    if (url1.equalsIgnoreCase(url2)) {
                        bExist = true;
                        break;
                    }
                }
                if (!bExist) {
                    thumbClips.append(inputVideo);
                }
            }
        }

        for (int i = 0; i < mThumbnailMediaTrack.count(); i++) {
            mThumbnailMediaTrack.at(i).delete();
        }
        mThumbnailMediaTrack.clear();
        for (int i = 0; i < thumbClips.size(); i++) {
            QhClip clip = thumbClips.get(i);
            // Uses the second converter variant, which is separate from the one used for the
            // preview and compose clips.
            com.qihoo.qmeengine.core.clip cp = ConvertDataUtils.converQhClipToClip2(mThumbEngine, clip);
            mThumbnailMediaTrack.add(cp);
        }
    }

    /**
     * Same deduplication as addMediaForThumbnail, applied to PIP videos, with pixelation entries
     * left out before comparison.
     */
    public void addPIPMediaForPIPThumbnail() {
        QhClipGroup thumbClips = new QhClipGroup();
        if (mPIPVideoGroup != null) {
            for (int i = 0; i < mPIPVideoGroup.size(); i++) {
                QhVideo inputVideo = new QhVideo((QhVideo) mPIPVideoGroup.get(i));
                if (inputVideo.isPixelation()) {
                    continue;
                }
                boolean bExist = false;
                for (int j = 0; j < thumbClips.size(); j++) {
                    QhVideo outputVideo = new QhVideo((QhVideo) thumbClips.get(j));
                    String url1 = outputVideo.getFilePath();
                    String url2 = inputVideo.getFilePath();
                    if (url1.equalsIgnoreCase(url2)) {
                        bExist = true;
                        break;
                    }
                }
                if (!bExist) {
                    thumbClips.append(inputVideo);
                }
            }
        }

        for (int i = 0; i < mPIPThumbnailMediaTrack.count(); i++) {
            mPIPThumbnailMediaTrack.at(i).delete();
        }
        mPIPThumbnailMediaTrack.clear();
        for (int i = 0; i < thumbClips.size(); i++) {
            QhClip clip = thumbClips.get(i);
            com.qihoo.qmeengine.core.clip cp = ConvertDataUtils.converQhClipToClip2(mPIPThumbEngine, clip);
            mPIPThumbnailMediaTrack.add(cp);
        }
    }

    /**
     * Rebuilds layer 0 of the compose media track from a new QhStickerGroup built from the current
     * stickers. When a title exists and the main clips have length, each sticker's playback is
     * shifted by the title duration so its timing stays relative to the main clips. Example: title
     * 3000 ms, sticker 1000–2000 becomes 4000–5000.
     */
    public void addStickers() {
        Logger2.log("Orwin", "mlt addStickers");
        long duration = 0;
        if(mVideoGroup != null){
            duration = mVideoGroup.getDuration();
        }
        QhStickerGroup stickers = new QhStickerGroup(mStickerGroup);

        if(mMovieTitle != null && mMovieTitle.getClip() != null && mMovieTitle.getClip().exists() && duration > 0){
            for(int i = 0; i < stickers.size(); i++){
                QhSticker sticker = (QhSticker) stickers.get(i);
                sticker.setPlayback(sticker.getBeginPlayback() + mMovieTitle.getDuration(), sticker.getEndPlayback() + mMovieTitle.getDuration());
            }
            mMovieTitle.getDuration();
        }
        // Clearing layer 0 first stops repeated calls from stacking duplicate sticker filters.
        mComposeMediaTrack.layers().at(0).clear();
        for (int i = 0; i < stickers.size(); i++) {
            QhSticker element = stickers.get(i);
            filter filterElement = ConvertDataUtils.convertQhStickerToFilter(mComposeEngine, element);
            mComposeMediaTrack.layers().at(0).add(filterElement);
        }
    }

    /**
     * Turns the watermark into a sticker filter on layer 1 of both the preview and the compose
     * media tracks, so both tracks must exist. A missing watermark or an empty resource clears
     * layer 1 on both.
     */
    private void addWatermark() {
        Logger2.log("Orwin", "mlt addWatermark");
        if(mWatermark != null && !TextUtils.isEmpty(mWatermark.getResource())){
            long duration = 0;
            if(mVideoGroup != null){
                duration = mVideoGroup.getDuration();
            }
            QhSticker sticker = new QhSticker();
            // When a non-picture title exists, the watermark covers only the main clips. Example:
            // title 2000 ms and main clips 10000 ms give playback 2000–12000. In every other case
            // the sticker keeps its default playback.
            if(mMovieTitle != null && mMovieTitle.getClip() != null && mMovieTitle.getClip().exists() && duration > 0 && mMovieTitle.getClip().getType() != QhElement.Type.kPicture){
                sticker.setPlayback(mMovieTitle.getDuration(), mMovieTitle.getDuration() + duration);
            }

            sticker.setResource(mWatermark.getResource());
            sticker.setPosition(mWatermark.getPosition());
            mPreviewMediaTrack.layers().at(1).clear();
            filter filter = ConvertDataUtils.convertQhStickerToFilter(mPreviewEngine, sticker);
            mPreviewMediaTrack.layers().at(1).add(filter);
			
            mComposeMediaTrack.layers().at(1).clear();
            filter = ConvertDataUtils.convertQhStickerToFilter(mComposeEngine, sticker);
            mComposeMediaTrack.layers().at(1).add(filter);
        }else{
            // clear filter
            mPreviewMediaTrack.layers().at(1).clear();
            mComposeMediaTrack.layers().at(1).clear();
        }
    }
    
    /**
     * Rebuilds the PIP layer of the preview multitrack. The loop walks down so remove(i) never
     * shifts an index still to be visited, and it stops above index 0 so the main media track,
     * also of type 1, is kept. Each non-pixelation PIP video then gets its own layer_blend track
     * holding one clip, appended at the end.
     */
    private void addPIPVideos() {
        Logger2.log("Orwin", "mlt addPIPVideos=====================");
        QhClipGroup pipVideos = addPIPVideoToGroup();
        for (int i = mPreviewMultiTrack.count()-1; i > 0; i--) {
            track audioTrack = track.dyn_cast(mPreviewMultiTrack.at(i));
            if (audioTrack.type() != 1) {
                continue;
            }
            audioTrack.clear();
            mPreviewMultiTrack.remove(i);
        }
        for (int i = 0; i < pipVideos.size(); i++) {
            QhVideo video = (QhVideo) pipVideos.get(i);
            if(video.isPixelation() ){
                continue;
            }
            track t = mPreviewEngine.create_track(1, "movit.layer_blend");
            com.qihoo.qmeengine.core.clip clip = ConvertDataUtils.convertPIPToClip(mPreviewEngine, video);
            t.add(clip);
            mPreviewMultiTrack.add(t);
        }
    }
    
    /**
     * Removes all audio (type 2) tracks, walking down so removals do not shift unvisited indices,
     * then appends one track per normalized audio clip. Run after addPIPVideos, this leaves the
     * audio tracks last.
     */
    private void addAudios() {
        Logger2.log("Orwin", "mlt addAudios=====================");
        QhClipGroup audios = addAudioToGroup(); 
        for (int i = mPreviewMultiTrack.count()-1; i >= 0; i--) {
            track audioTrack = track.dyn_cast(mPreviewMultiTrack.at(i));
            if (audioTrack.type() != 2) {
                continue;
            }
            audioTrack.clear();
            mPreviewMultiTrack.remove(i);
        }
        for(int i = 0 ;i < audios.size(); i++){
            QhAudio audio = (QhAudio) audios.get(i);
            track audioTrack = ConvertDataUtils.converQhAudioToTrack(mPreviewEngine, audio);
            mPreviewMultiTrack.add(audioTrack);
        }
    }
    
  //====================================TOOLS================================================//
    
    private void checkPipVideos(QhClipGroup videos) {
        // Flattens overlapping clips so that a later clip in the group wins over earlier ones
        // where their playback overlaps. Each clip starts as a one-segment list. Each segment of
        // clip i is compared with every segment of each earlier clip k, which is then split,
        // trimmed at its end, or trimmed at its start. Each trim also moves the source range so
        // that source time stays aligned with playback time.
        Map<Integer, List<QhVideo>> segMap = new HashMap<Integer, List<QhVideo>>();
        for (int index = 0; index < videos.size(); index++) {
            segMap.put(index, new ArrayList<QhVideo>());
            List<QhVideo> segList = segMap.get(index);
            segList.add((QhVideo) videos.get(index));
        }

        for (int i = videos.size() - 1; i >= 0; i--) {
            List<QhVideo> segList = segMap.get(i);
            for (int j = segList.size() - 1; j >= 0; j--) {
                QhVideo seg = segList.get(j);
                for (int k = i - 1; k >= 0; k--) {
                    List<QhVideo> otherSegList = segMap.get(k);
                    for (int l = otherSegList.size() - 1; l >= 0; l--) {
                        QhVideo otherSeg = otherSegList.get(l);
                        // Contained case. Example: an earlier segment 0–10000 and a later one
                        // 3000–5000 leave a head 0–3000 and a new tail 5000–10000. The tail's
                        // range start is moved back from the range end by the 5000 ms still to
                        // play.
                        if (seg.getBeginPlayback() >= otherSeg.getBeginPlayback() && seg.getEndPlayback() <= otherSeg
                                .getEndPlayback()) {
                            QhVideo newSeg = new QhVideo(otherSeg);
                            newSeg.setPlayback(seg.getEndPlayback(), otherSeg.getEndPlayback());
                            newSeg.setRange(newSeg.getEndTime() - otherSeg.getEndPlayback() + seg
                                    .getEndPlayback(), newSeg.getEndTime());

                            otherSeg.setPlayback(otherSeg.getBeginPlayback(), seg.getBeginPlayback());
                            otherSeg.setRange(otherSeg.getStartTime(), otherSeg.getStartTime() + seg
                                    .getBeginPlayback() - otherSeg.getBeginPlayback());
                            if (newSeg.getDuration() > 0) {
                                otherSegList.add(newSeg);
                            }
                        } else if (seg.getBeginPlayback() >= otherSeg.getBeginPlayback() && seg
                                .getBeginPlayback() <= otherSeg.getEndPlayback()) {
                            otherSeg.setPlayback(otherSeg.getBeginPlayback(), seg.getBeginPlayback());
                            otherSeg.setRange(otherSeg.getStartTime(), otherSeg.getStartTime() + seg
                                    .getBeginPlayback() - otherSeg.getBeginPlayback());
                        } else if (seg.getEndPlayback() >= otherSeg.getBeginPlayback() && seg.getEndPlayback() <=
                                otherSeg.getEndPlayback()) {
                            otherSeg.setPlayback(seg.getEndPlayback(), otherSeg.getEndPlayback());
                            otherSeg.setRange(otherSeg.getEndTime() - otherSeg.getEndPlayback() + seg
                                    .getEndPlayback(), otherSeg.getEndTime());
                        }
                    }
                }
            }
        }
        // The group is refilled in clip order, with each segment list read back to front, so a
        // split tail comes before its head. Segments of zero duration, such as a head left by two
        // clips with identical playback, are dropped.
        videos.clear();
        for (int index = 0; index < segMap.size(); index++) {
            List<QhVideo> segList = segMap.get(index);
            for (int i = segList.size() - 1; i >= 0; i--) {
                if (segList.get(i).getDuration() > 0) {
                    videos.append(segList.get(i));
                }
            }
        }
    }
    
    private void normalizeClipsToFlat(QhClipGroup clips) {
        checkPipVideos(clips);
    }
    
    /**
     * Returns a new group built from ObjectUtil.clone results. Playback is moved by the title
     * duration and clamped to the title plus the main clips. Example: title 2000 ms, main 10000
     * ms, clip 9000–12000 becomes 11000–12000, because 14000 is clamped to 12000. A null source
     * gives an empty group.
     */
    private QhClipGroup normalizeClips(QhClipGroup sourceclips,boolean isPip) {
        QhClipGroup clips = new QhClipGroup();

        if (sourceclips != null) {
            for (int i = 0; i < sourceclips.size(); i++) {
                QhClip sourceClip = sourceclips.get(i);
                clips.append((QhClip) ObjectUtil.clone(sourceClip));
            }
        }

        if (!isPip) {
            normalizeClipsToFlat(clips);
        }

        long offset = 0;
        long totalDuration = 0;
        if (mVideoGroup != null) {
            totalDuration = mVideoGroup.getDuration();
        }
        if (mMovieTitle != null && mMovieTitle.getClip() != null && mMovieTitle
                .getClip().exists()) {
            offset = mMovieTitle.getClip().getDuration();
            totalDuration = offset + totalDuration;
        }
        for (int i = 0; i < clips.size(); i++) {
            QhClip clip = clips.get(i);
            long startTime = Math.min(clip.getBeginPlayback() + offset, totalDuration);
            long endTime = Math.min(clip.getEndPlayback() + offset, totalDuration);
            // Keeps start no later than end, so a clip lying wholly past the timeline gets zero
            // length at the timeline end.
            startTime = Math.min(startTime, endTime);
            clip.setPlayback(startTime, endTime);
            // If the clip's length would run past the timeline, the source range is shortened to
            // the time left minus one frame. Continuing the example: the range end becomes range
            // start + 12000 − one frame − 11000.
            if (startTime + clip.getDuration() > totalDuration) {
                long adjustEndTime = totalDuration - QhElement.frame_to_ms(1, QhElement.FPS);
                clip.setRange(clip.getStartTime(), clip.getStartTime() + adjustEndTime - clip
                        .getBeginPlayback());
            }
        }
        return clips;
    }
    
    private QhClipGroup addPIPVideoToGroup(){
    	return normalizeClips(mPIPVideoGroup,true);
    }
    
    private QhClipGroup addAudioToGroup(){
    	return normalizeClips(mAudioGroup,true);
    }
    
    /**
     * Compose counterpart of addAudios. When it runs after addPIPVideoForCompose, the audio tracks
     * stay last, matching the layout that updatePIPLayerCombine expects.
     */
    public void addAudioForCompose(){
    	QhClipGroup audios = addAudioToGroup();
    	for (int i = mComposeMultiTrack.count() - 1; i >= 0; i--) {
            track audioTrack = track.dyn_cast(mComposeMultiTrack.at(i));
            if (audioTrack.type() != 2) {
                continue;
            }
            audioTrack.clear();
            mComposeMultiTrack.remove(i);
        }
    	for (int i = 0; i < audios.size(); i++){
    		QhAudio audio = (QhAudio) audios.get(i);
    		track track = ConvertDataUtils.converQhAudioToTrack(mComposeEngine, audio);
    		mComposeMultiTrack.add(track);
    	}
    }

    /**
     * Compose counterpart of addPIPVideos. Every type-1 track above index 0 is removed, including
     * the picture track from createComposeMultiTrack, and the PIP layer-blend tracks are then
     * appended.
     */
    public void addPIPVideoForCompose(){
    	QhClipGroup pipVideos = addPIPVideoToGroup();
        for (int i = mComposeMultiTrack.count()-1; i > 0; i--) {
            track audioTrack = track.dyn_cast(mComposeMultiTrack.at(i));
            if (audioTrack.type() != 1) {
                continue;
            }
            audioTrack.clear();
            mComposeMultiTrack.remove(i);
        }
        for(int i = 0; i < pipVideos.size(); i++) {
            QhVideo video = (QhVideo) pipVideos.get(i);
            if (video.isPixelation()) {
                continue;
            }
            track t = mComposeEngine.create_track(1, "movit.layer_blend");
            com.qihoo.qmeengine.core.clip clip = ConvertDataUtils.convertPIPToClip(mComposeEngine,video);
            t.add(clip);
            mComposeMultiTrack.add(t);
        }
    }

    //audio
    public void setAudio(QhClipGroup audios) {
        if (mAudioGroup != null) {
            mAudioGroup.setNotifyProperty(null);
        }
        mAudioGroup = audios;
        mAudioGroup.setNotifyProperty(this);
    }
    
    //pip video
    public void setPIPVideo(QhClipGroup pipVideos){
        if (mPIPVideoGroup != null) {
            mPIPVideoGroup.setNotifyProperty(null);
        }
        mPIPVideoGroup = pipVideos;
        mPIPVideoGroup.setNotifyProperty(this);
    }

    public void setWatermark(QhWatermark waterMark) {
        if (mWatermark != null) {
            mWatermark.setNotifyProperty(null);
        }
        mWatermark = waterMark;
        mWatermark.setNotifyProperty(this);
    }

    //title
    public void setMovieTitle(QhMovieCredit video) {
        if(mMovieTitle != null){
            mMovieTitle.setNotifyProperty(null);
        }
        mMovieTitle = video;
        
        if(mMovieTitle != null){
        	mMovieTitle.setNotifyProperty(this);
        }
    }

    //trailer
    public void setMovieTrailer(QhMovieCredit video) {
        if(mMovieTrailer != null){
            mMovieTrailer.setNotifyProperty(null);
        }
        mMovieTrailer = video;
        if(mMovieTrailer != null){
        	mMovieTrailer.setNotifyProperty(this);
        }
    }    
   
    //filter
    public void setFilter(QhFilter filter){
    	mFilter = filter;
    }

    public QhFilter getFilter() {
        return mFilter;
    }
    
    //enhancement
    public void setEnhancement(QhEnhancement enhancement, float enhanceValue){
    	if (mEnhancementMap.containsKey(enhancement)) {
        	mEnhancementMap.remove(enhancement);
        }
        mEnhancementMap.put(enhancement, enhanceValue);
    }

    /**
     * Returns 0 rather than failing for a kind that was never set. Stored values are unboxed from
     * Float.
     */
    public float getEnhancement(QhEnhancement enhancement){
    	float ret = 0;
    	if(mEnhancementMap.containsKey(enhancement)){
    		ret = mEnhancementMap.get(enhancement);
    	}
    	return ret;
    }
    
    //speed
    public void setSpeed(long beginTimeInMs, long endTimeInMs, float fSpeed){
        if(!(fSpeed > 0) || beginTimeInMs >= endTimeInMs){
            return;
        }
        mSpeedBeginTimeInMs = beginTimeInMs;
        mSpeedEndTimeInMs = endTimeInMs;
        if(fSpeed < 1){
            mSpeedTempo = 100;
            mSpeedTempoRatio = (int) (100 / fSpeed);
        }else if(fSpeed == 1){
            mSpeedTempo = 100;
            mSpeedTempoRatio = 100;
        }else{
            mSpeedTempo = (int) (fSpeed * 100);
            mSpeedTempoRatio = 100;            
        }
    }

    public long getSpeedBeginTime(){
        return mSpeedBeginTimeInMs;
    }

    public long getSpeedEndTime(){
        return mSpeedEndTimeInMs;
    }

    public int getSpeedTempo(){
        return mSpeedTempo;
    }

    public int getSpeedTempoRatio(){
        return mSpeedTempoRatio;
    }

    /**
     * Handles every structural change by stopping and joining the engines before touching their
     * tracks, then rebuilding what the changed object affects. Main, audio or PIP group changes
     * rebuild preview and thumbnails; a watermark change rebuilds only the watermark layer; a
     * title change runs the full preview rebuild. Listeners hear onVideoStoped before a rebuild
     * and onVideoUpdated at the end of every call, even when nothing matched.
     */
    @Override
    public void onNotifyPropertyChanged(PropertyData data) {
        long current = System.currentTimeMillis();
        Logger2.log("Orwin", "onNotifyPropertyChanged");
        mPreviewEngine.stop();
        mPreviewEngine.join();
        // cacheEnabled always returns false, so the preview engine is always reset with true.
        boolean set_cache = !cacheEnabled();
        mPreviewEngine.reset(set_cache);

        if (timelineShowThumbnails() == true) {
            mThumbEngine.stop();
            mThumbEngine.join();
            mThumbEngine.reset();

            mPIPThumbEngine.stop();
            mPIPThumbEngine.join();
            mPIPThumbEngine.reset();
        }
        Logger2.log("Orwin", "reset finished");

        if(data instanceof QhClipGroup){
            // Matches the notifying group against the registered ones with equals. A group that is
            // no longer registered still stops and resets the engines but rebuilds nothing.
            if(data.equals(mVideoGroup) || data.equals(mAudioGroup) || data.equals(mPIPVideoGroup)) {
                synchronized (callbackList) {
                    for (ConfigsCallback configsCallback : callbackList) {
                        if (configsCallback != null) {
                            configsCallback.onVideoStoped();
                        }
                    }
                }
                // The thumbnail media track is refilled before the preview tracks, and the PIP
                // thumbnail track after them. Transitions are not re-inserted on this path.
                if (timelineShowThumbnails() == true) {
                    addMediaForThumbnail(); // Thumbnail Engine
                }
                addMedias(); // Preview Engine
                addPIPVideos();
                addAudios();
                addWatermark();
                if(timelineShowWaveforms() == true) {
                	addWaveLevel();
                }
                if (timelineShowThumbnails() == true) {
                    addPIPMediaForPIPThumbnail();
                }
            }
        }else if(data instanceof QhStickerGroup){
            // sticker changes do not rebuild the tracks here
        }else if(data instanceof QhWatermark){
            if(data.equals(mWatermark)) {
                synchronized (callbackList) {
                    for (ConfigsCallback configsCallback : callbackList) {
                        if (configsCallback != null) {
                            configsCallback.onVideoStoped();
                        }
                    }
                }
                addWatermark();
            }
        }else if(data instanceof QhMovieCredit){
            // Only the title triggers a rebuild here. A trailer change falls through to the final
            // onVideoUpdated without changing any track.
            if(data.equals(mMovieTitle)){
                synchronized (callbackList) {
                    for (ConfigsCallback configsCallback : callbackList) {
                        if (configsCallback != null) {
                            configsCallback.onVideoStoped();
                        }
                    }
                }
                notifyMultitrack();
            }
        }
        
        Logger2.log("Orwin", "add clips finished");
        synchronized (callbackList) {
            for (ConfigsCallback configsCallback : callbackList) {
                if (configsCallback != null) {
                    configsCallback.onVideoUpdated();
                }
            }
        }
        
    }

    /**
     * Returns the index of the first audio (type 2) track, or −1 if there is none. It logs an
     * error for each non-audio track found after that index, because audio is expected to sit at
     * the end. Example: types 1, 1, 2, 1 return 2 and log once.
     */
    private int getAudioTrackIndex(multitrack previewMultiTrack) {
        int startIndex = -1;
        for (int i = 0; i < previewMultiTrack.count(); i++) {
            track audioTrack = track.dyn_cast(previewMultiTrack.at(i));
            if (audioTrack.type() != 2) {
                continue;
            }
            startIndex = i;
            break;
        }
        if (startIndex != -1) {
            for (int i = startIndex; i < previewMultiTrack.count(); i++) {
                track audioTrack = track.dyn_cast(previewMultiTrack.at(i));
                if (audioTrack.type() != 2) {
                    Log.e("", "please add audios the end of the multitrack!");
                }
            }
        }
        return startIndex;
    }

    /**
     * These static wrappers pass straight through to ConvertDataUtils so that the callbacks below
     * can look up elements, tracks and filters by QhClip.
     */
    private static com.qihoo.qmeengine.core.element getElement(engine engine, QhClip inputClip){
        return ConvertDataUtils.getElement(engine,inputClip);
    }

    private static element getClip(engine engine, QhClip inputClip){
        return ConvertDataUtils.getClip(engine,inputClip);
    }

    private static track getTrack(engine engine, QhClip inputClip){
        return ConvertDataUtils.getTrack(engine,inputClip);
    }

    private static track getTrack(com.qihoo.qmeengine.core.element inputElement){
        return ConvertDataUtils.getTrack(inputElement);
    }

    /**
     * Package-visible, unlike the other wrappers. It finds the named filter for a clip on the
     * given engine, and the callbacks treat a null result as "nothing to update".
     */
    static filter getFilter(engine engine, QhClip inputClip, String filterName){
        return ConvertDataUtils.getFilter(engine,inputClip,filterName);
    }

    private static filter getFilter(com.qihoo.qmeengine.core.element inputElement, String filterName){
        return ConvertDataUtils.getFilter(inputElement,filterName);
    }

    //================================UI handle======================================================//
    @Override
    public void updateVideoType(PropertyData data, Object value, ConfigUpdateVideoType typeEffect) {
        if (ConfigUpdateVideoType.enumConfigTypeEffect == typeEffect) {
            if (data.equals(mVideoGroup)) {
                if (value instanceof QhVideo) {
                    QhVideo video = (QhVideo) value;
                    for (int i = 0; i < mPreviewMediaTrack.count(); i++) {
                        com.qihoo.qmeengine.core.clip clip = com.qihoo.qmeengine.core.clip.dyn_cast(mPreviewMediaTrack.at(i));
                        if (TextUtils.equals(clip.uri(), video.getFilePath())
                                && TextUtils.equals(clip.id(), video.id())) {
                            // bAddEffect selects between appending a new effect to the matched
                            // clip and rewriting the existing one.
                            if (video.bAddEffect)
                                ConvertDataUtils.addOneEffect(mPreviewEngine, clip, video);
                            else
                                ConvertDataUtils.updateEffect(mPreviewEngine, clip, video);
                            break;
                        }
                    }
                }
            }
        } else if (ConfigUpdateVideoType.enumConfigTypeTransition == typeEffect) {
            if (data.equals(mVideoGroup)) {
                if (value instanceof QhVideo) {
                    QhVideo video = (QhVideo) value;
                    int indexTransition = 0;
                    for (int i = 0; i < mPreviewMediaTrack.count(); i++) {
                        com.qihoo.qmeengine.core.element element = mPreviewMediaTrack.at(i);
                        if (null == element || !element.is_transition()) {
                            continue;
                        }
                        // Counts only transition elements, in track order, so indexTransition is a
                        // 0-based position among transitions. Example: indexTransition 1 changes
                        // the second transition found, whatever clips lie between.
                        if (indexTransition != video.indexTransition) {
                            indexTransition++;
                            continue;
                        }
                        transition t = transition.dyn_cast(element);
                        int startTransition = video.getStartTransition().ordinal();
                        int c = t.video().get_int("blend_model");
                        // The property is written only when the stored value differs from the
                        // requested one.
                        if (c != startTransition)
                            t.video().set_int("blend_model", startTransition);
                        break;
                    }
                }
            }

        } else if (ConfigUpdateVideoType.enumConfigTypeLut == typeEffect) {
            if (data.equals(mVideoGroup)) {
                if (value instanceof QhVideo) {
                    QhVideo video = (QhVideo) value;
                    int indexOfvideo = mVideoGroup.indexOf(video);
                    for (int i = 0; i < mPreviewMediaTrack.count(); i++) {
                        com.qihoo.qmeengine.core.clip clip = com.qihoo.qmeengine.core.clip.dyn_cast(mPreviewMediaTrack.at(i));
                        if (TextUtils.equals(clip.uri(), video.getFilePath())
                                && TextUtils.equals(clip.id(), video.id())) {
                            if (!ConvertDataUtils.updateLut(mPreviewEngine, clip, video))
                                ConvertDataUtils.addLut(mPreviewEngine, clip, video);
                            break;
                        }
                    }
                }
            }
        } else if (ConfigUpdateVideoType.enumConfigPixelation == typeEffect) {
            if (data.equals(mVideoGroup)) {
                if (value instanceof QhVideo) {
                    QhVideo video = (QhVideo) value;
                    int indexOfvideo = mVideoGroup.indexOf(video);
                    for (int i = 0; i < mPreviewMediaTrack.count(); i++) {
                        com.qihoo.qmeengine.core.clip clip = com.qihoo.qmeengine.core.clip.dyn_cast(mPreviewMediaTrack.at(i));
                        if (TextUtils.equals(clip.uri(), video.getFilePath())
                                && TextUtils.equals(clip.id(), video.id())) {
                            if (!ConvertDataUtils.updatePixelation(mPreviewEngine, clip, video))
                                ConvertDataUtils.addPixelation(mPreviewEngine, clip, video);
                            break;
                        }
                    }
                }
            }
        } else if (ConfigUpdateVideoType.enumConfigBlendModel == typeEffect) {
            if (data.equals(mPIPVideoGroup)) {
                if (value instanceof QhVideo) {
                    QhVideo video = (QhVideo) value;
                    // PIP videos are found by their own track rather than by scanning the main
                    // media track. Blend mode and intensity go on that track's transition, the
                    // same properties updatePIPLayerCombine writes.
                    track t = getTrack(mPreviewEngine, video);
                    if (t != null) {
                        transition transition = t.transition();
                        if (transition != null) {
                            transition.video().set_int("blend_model", video.getLayerCombine().ordinal());
                            transition.video().set_int("intensity", video.getLayerIntensity());
                        }
                    }
                }
            }
        } else if (ConfigUpdateVideoType.enumConfigLayerAdjust == typeEffect) {
            if (data.equals(mVideoGroup)) {
                if (value instanceof QhVideo) {
                    QhVideo video = (QhVideo) value;
                    int indexOfvideo = mVideoGroup.indexOf(video);
                    for (int i = 0; i < mPreviewMediaTrack.count(); i++) {
                        com.qihoo.qmeengine.core.clip clip = com.qihoo.qmeengine.core.clip.dyn_cast(mPreviewMediaTrack.at(i));
                        if (TextUtils.equals(clip.uri(), video.getFilePath())
                                && TextUtils.equals(clip.id(), video.id())) {
                            if (!ConvertDataUtils.updateLayerAdjust(mPreviewEngine, clip, video))
                                ConvertDataUtils.addLayerAdjust(mPreviewEngine, clip, video);
                            break;
                        }
                    }
                }
            }
        } else if (ConfigUpdateVideoType.enumConfigBeauty == typeEffect) {
            if (data.equals(mVideoGroup)) {
                if (value instanceof QhVideo) {
                    QhVideo video = (QhVideo) value;
                    int indexOfvideo = mVideoGroup.indexOf(video);

                    for (int i = 0; i < mPreviewMediaTrack.count(); i++) {
                        com.qihoo.qmeengine.core.clip clip = com.qihoo.qmeengine.core.clip.dyn_cast(mPreviewMediaTrack.at(i));
                        if (TextUtils.equals(clip.uri(), video.getFilePath())
                                && TextUtils.equals(clip.id(), video.id())) {
                            if (!ConvertDataUtils.updateBeauty(mPreviewEngine, clip, video))
                                ConvertDataUtils.addBeauty(mPreviewEngine, clip, video);

                            break;
                        }
                    }
                }
            }
        } else if (ConfigUpdateVideoType.enumConfigSpeed == typeEffect) {
            if (data.equals(mVideoGroup)) {
                if (value instanceof QhVideo) {
                    QhVideo video = (QhVideo) value;
                    int indexOfvideo = mVideoGroup.indexOf(video);
                    for (int i = 0; i < mPreviewMediaTrack.count(); i++) {
                        com.qihoo.qmeengine.core.clip clip = com.qihoo.qmeengine.core.clip.dyn_cast(mPreviewMediaTrack.at(i));
                        if (TextUtils.equals(clip.uri(), video.getFilePath())
                                && TextUtils.equals(clip.id(), video.id())) {
                            // Only the matched preview clip's speed changes. The compose graph is
                            // not touched here.
                            clip.set_speed((float) video.getSpeed());
                            break;
                        }
                    }
                }
            }
        }
        //callback
        synchronized (callbackList) {
            for (ConfigsCallback configsCallback : callbackList) {
                if (configsCallback != null) {
                    configsCallback.onVideoUpdateType(typeEffect);
                }
            }
        }
    }

    private void CHECK_UPDATE(PropertyData data, Object value) {
        if (value instanceof QhVideo) {
            QhVideo video = (QhVideo) value;
            track bufferTrack = getTrack(mPreviewEngine, video);
            if (bufferTrack.index() != 0) {
                int index = bufferTrack.index();
            }
        } else if (value instanceof QhAudio) {
            QhAudio audio = (QhAudio) value;
            track bufferTrack = getTrack(mPreviewEngine, audio);
        }
    }
    
    /**
     * Updates the volume and pitch filters of a main or PIP clip or an audio clip on the preview
     * engine. The work is handed to QETaskController as a Runnable, so value is read when that
     * task runs.
     */
    @Override
    public void updateVolume(final PropertyData data, final Object value) {
        CHECK_UPDATE(data, value);
        QETaskController.getInstance().runOnly(new Runnable() {
            @Override
            public void run() {
                if (value instanceof QhAudio ||
                        value instanceof QhVideo) {
                    QhClip video = (QhClip) value;
                    filter volumeFilter = getFilter(mPreviewEngine, video, "volume");
                    if (volumeFilter != null) {
                        // Zero volume sets gain to 0 and an empty level string. Any other volume
                        // builds a level envelope from the volume, in point, play length and
                        // ease-in and ease-out values.
                        if (video.getVolume() == 0) {
                            volumeFilter.set_int("gain", 0);
                            volumeFilter.set("level", "");
                        } else {
                            volumeFilter.set("level", ConvertDataUtils.buildVolumeLevel(video.getVolume(), video.in(), video
                                    .playLength(), video.getEaseIn(), video.getEaseOut()));
                        }
                    }

                    filter stFilter = getFilter(mPreviewEngine, video, "soundtouch");
                    if (stFilter != null) {
                        double dPitch = video.getPitchshift();
                        stFilter.set_double("pitch", dPitch);
                        // The soundtouch filter is disabled exactly when pitch equals 1.0, so it
                        // only processes audio when the pitch is actually shifted.
                        stFilter.set_int("disable", (dPitch == 1.0 ? 1 : 0));
                    }
                }
            }
        });
    }

    /**
     * Only main-group videos are handled here. The transform rectangle comes from
     * ConvertDataUtils.convertData and the angle is written as a string.
     */
    @Override
    public void setVideoRotate(final PropertyData data, final QhClip value) {
        QETaskController.getInstance().runOnly(new Runnable() {
            @Override
            public void run() {
                if (data.equals(mVideoGroup)) {
                    Log.i("qpx02", "ConfigsManager--setVideoRotate--mVideoGroup--01->");
                    if (value instanceof QhVideo) {
                        QhVideo video = (QhVideo) value;
                        filter transformFilter = getFilter(mPreviewEngine, video, "movit.transform");
                        if (transformFilter != null) {
                            String transform_rect_str_new = ConvertDataUtils.convertData(video);
                            Log.i("qpx02", "ConfigsManager--setVideoRotate--transform_rect_str->" + transform_rect_str_new);
                            transformFilter.set("transform_rect", transform_rect_str_new);
                            transformFilter.set("rotate_degree", "" + video.getAngle());
                            Log.i("qpx02", "ConfigsManager--setVideoRotate--mVideoGroup--last-video.getAngle()->" + video
                                    .getAngle());
                        }

                    }
                }
            }
        });
    }

    /**
     * Mirror changes for main clips and PIP clips share doUpdateMirror.
     */
    @Override
    public void setVideoMirror(PropertyData data, QhClip value) {
        doUpdateMirror(data,value);
    }

    /**
     * change position/angle/clip
     */
    @Override
    public void updatePipShape(final PropertyData data, final Object value) {
        QETaskController.getInstance().runOnly(new Runnable() {
            @Override
            public void run() {
                Log.i("qpx02", "ConfigsManager-updatePipShape-01->");
                if (data.equals(mPIPVideoGroup)) {
                    if (value instanceof QhVideo) {
                        QhVideo video = (QhVideo) value;
                        // Pixelation entries have no PIP track or transform filter, so they are
                        // skipped.
                        if (video.isPixelation()) {
                            return;
                        }
                        filter transformFilter = getFilter(mPreviewEngine, video, "movit.transform");
                        if (transformFilter != null) {

                            String transform_rect_str_new = ConvertDataUtils.convertOffsetP2P(video.getPosition());
                            transformFilter.set("transform_rect", transform_rect_str_new);
                            float mAngle = video.getAngle();
                            int mAngleI = (int) mAngle;
                            // Brings the angle into the range from 1 to 719 before passing it on.
                            // Examples: −90 gives 270, 90 gives 450 and 0 gives 360. The float is
                            // truncated first, so 45.9 becomes 45.
                            int mAngleResult = mAngleI % 360 + 360;
                            transformFilter.set_double("rotate_degree", mAngleResult);

                            // The clip info array must hold at least 18 values; indices 0–17 map
                            // in order to the transform_clip_* properties below.
                            float[] clipArray = video.getClipInfo();
                            transformFilter.set_double("transform_clip_left", clipArray[0]);
                            transformFilter.set_double("transform_clip_top", clipArray[1]);
                            transformFilter.set_double("transform_clip_right", clipArray[2]);
                            transformFilter.set_double("transform_clip_bottom", clipArray[3]);
                            transformFilter.set_double("transform_clip_center_x", clipArray[4]);
                            transformFilter.set_double("transform_clip_center_y", clipArray[5]);
                            transformFilter.set_double("transform_clip_leftTop_x", clipArray[6]);
                            transformFilter.set_double("transform_clip_leftTop_y", clipArray[7]);
                            transformFilter.set_double("transform_clip_rightTop_x", clipArray[8]);
                            transformFilter.set_double("transform_clip_rightTop_y", clipArray[9]);
                            transformFilter.set_double("transform_clip_leftBottom_x", clipArray[10]);
                            transformFilter.set_double("transform_clip_leftBottom_y", clipArray[11]);
                            transformFilter.set_double("transform_clip_rightBottom_x", clipArray[12]);
                            transformFilter.set_double("transform_clip_rightBottom_y", clipArray[13]);
                            transformFilter.set_double("transform_clip_width", clipArray[14]);
                            transformFilter.set_double("transform_clip_height", clipArray[15]);
                            transformFilter.set_double("transform_clip_width_origin", clipArray[16]);
                            transformFilter.set_double("transform_clip_height_origin", clipArray[17]);
                            Log.i("qpx02", "ConfigsManager-updatePipShape-mAngle->" + mAngleResult);
                            Log.i("qpx02", "ConfigsManager-updatePipShape-transform_rect_str_new->" +
                                    transform_rect_str_new);
                            Log.i("qpx02", "ConfigsManager-updatePipShape-clip_left->" + clipArray[0] + "-clip_top->" +
                                    clipArray[1] + "-clip_right->" + clipArray[2] +
                                    "-clip_bottom->" + clipArray[3] + "-transform_clip_center_x->" + clipArray[4] +
                                    "-transform_clip_center_y->" + clipArray[5] +
                                    "-clipPointLeftTop_x->" + clipArray[6] + "-clipPointLeftTop_y->" + clipArray[7] +
                                    "-clipPointRightTop_x->" + clipArray[8] + "-clipPointRightTop_y->" + clipArray[9] +
                                    "-clipPointLeftBottom_x->" + clipArray[10] + "-clipPointLeftBottom_y->" +
                                    clipArray[11] + "-clipPointRightBottom_x->" + clipArray[12] +
                                    "-clipPointRightBottom_y->" + clipArray[13] +
                                    "-clipWidth->" + clipArray[14] + "-clipHeight->" + clipArray[15] +
                                    "-transform_clip_width_origin->" + clipArray[16] +
                                    "-transform_clip_height_origin->" + clipArray[17]
                            );

                        }
                    }
                }
            }
        });
    }

    /**
     * Writes the chroma-key settings of a PIP video to its green_replacing filter on the preview
     * engine, in the task controller's Runnable.
     */
    @Override
    public void updatePipDig(final PropertyData data, final Object value) {
        QETaskController.getInstance().runOnly(new Runnable() {
            @Override
            public void run() {
                Log.i("qpx02", "ConfigsManager-updatePipDig-01->");
                if (data.equals(mPIPVideoGroup)) {
                    if (value instanceof QhVideo) {
                        QhVideo video = (QhVideo) value;
                        if (video.isPixelation()) {
                            return;
                        }
                        filter transformFilter = getFilter(mPreviewEngine, video, "movit.green_replacing");
                        if (transformFilter != null) {
                            QhVideo.GreenInfo gi = video.getGreenInfo();
                            // Converts 0–255 channel values to the 0–1 range the filter takes.
                            // Example: 255 gives 1.0 and 128 gives about 0.502. Alpha is always
                            // sent as fully opaque.
                            float red_f = gi.r / 255.0f;
                            float green_f = gi.g / 255.0f;
                            float bule_f = gi.b / 255.0f;
                            transformFilter.set_double("targetColorRed", red_f);
                            transformFilter.set_double("targetColorGreen", green_f);
                            transformFilter.set_double("targetColorBlue", bule_f);
                            transformFilter.set_double("targetColorAlpha", 1);
                            transformFilter.set_double("diff", gi.threshold);
                            transformFilter.set_double("diffMin", gi.diff_min);
                            transformFilter.set_double("diffMax", gi.diff_max);
                            Log.i("qpx02", "ConfigsManager-updatePipDig-red_f->" + red_f + "-green_f->" + green_f +
                                    "-bule_f->" + bule_f +
                                    "-gi.diff_min->" + gi.diff_min + "-gi.diff_max->" + gi.diff_max + "-gi.threshold->" +
                                    gi.threshold);

                            Log.i("qpx02", "ConfigsManager-updatePipDig-last->");
                        }
                    }
                }
            }
        });
    }

    /**
     * 更新镜像
     */
    private void doUpdateMirror(final PropertyData data, final Object value) {
        CHECK_UPDATE(data, value);
        QETaskController.getInstance().runOnly(new Runnable() {
            @Override
            public void run() {
                if (value instanceof QhVideo) {
                    QhVideo video = (QhVideo) value;
                    filter transformFilter = getFilter(mPreviewEngine, video, "movit.mirror");
                    if (transformFilter != null) {
                        int mDirection = video.getMirrorDirection();
                        String rotate_str_new = "" + mDirection;
                        transformFilter.set("direction", rotate_str_new);
                        Log.i("qpx02", "ConfigsManager--updatePipMirror--mVideoGroup--last-direction->" + mDirection);
                    }

                }
            }
        });
    }

    @Override
    public void updatePipMirror(PropertyData data, Object value) {
        doUpdateMirror(data, value);
    }

    /**
     * Insert, append, remove, update and split notifications do nothing here. Structural changes
     * reach the engines through onNotifyPropertyChanged.
     */
    @Override
    public void insert(PropertyData data, int pos, Object value) {
    }

    @Override
    public void append(PropertyData data, Object value) {
    }

    /**
     * Deletes the engines first and then the tracks. Each is null-checked, so a manager whose
     * engines were only partly created can still be destroyed. Nothing may be used after this
     * call.
     */
    public void destory(){
        if(mPreviewEngine != null){
            mPreviewEngine.delete();
        }
        if(mComposeEngine != null){
            mComposeEngine.delete();
        }
        if(mThumbEngine != null){
            mThumbEngine.delete();
        }
        if(mPIPThumbEngine != null){
            mPIPThumbEngine.delete();
        }
        if (mPreviewMediaTrack != null) {
        	mPreviewMediaTrack.delete();
        }
        if (mComposeMediaTrack != null) {
        	mComposeMediaTrack.delete();
        }
        if (mComposeAudioTrack != null) {
        	mComposeAudioTrack.delete();
        }
        if (mPreviewMultiTrack != null) {
        	mPreviewMultiTrack.delete();
        }
        if (mComposeMultiTrack != null) {
        	mComposeMultiTrack.delete();
        }
        if (mThumbnailMediaTrack != null) {
        	mThumbnailMediaTrack.delete();
        }
        if (mPIPThumbnailMediaTrack != null) {
        	mPIPThumbnailMediaTrack.delete();
        }
    }

    @Override
    public void remove(PropertyData data, int pos) {
    }

    @Override
    public void update(PropertyData data, Object value) {
    }
    
    @Override
    public void split(PropertyData data, int splitIndex, long splitPoint) {
    }
    //=================================MLT Add Group End===================================//

    private boolean cacheEnabled() {
        return false;
    }

    /**
     * Always true, so onNotifyPropertyChanged always reaches addWaveLevel after a group rebuild.
     */
    private boolean timelineShowWaveforms() {
        return true;
    }

    /**
     * Always true, so both thumbnail engines are always stopped, reset and refilled on
     * notifications. createThumbnailTrack and createPIPThumbnailTrack must therefore have run
     * before the first change arrives.
     */
    private boolean timelineShowThumbnails() {
        return true;
    }

    /**
     * Called after a group rebuild in onNotifyPropertyChanged. Its body is empty, so the call
     * changes no track.
     */
    private void addWaveLevel() {
    }
}
