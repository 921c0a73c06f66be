/*
 * Extracts thumbnail bitmaps from the project's main or picture-in-picture track, using a separate
 * engine with software decoding. setConfigs must run first. It builds that engine, makes the
 * chosen ConfigsManager thumbnail track its model and registers an album handler on its playlist.
 * getVideoFrame and getVideoFrameEx turn requested times into frame indices and request album
 * images on the QETaskController thread. Each image reaches AlbumHandler, is copied into an
 * ARGB_8888 Bitmap and goes to the current listener. Boosting, release and engine deletion are
 * queued on that controller too, except the boost that onVideoUpdated runs on the caller's thread.
 */
package com.qihoo.vue.internal.controller;

import android.graphics.Bitmap;

import com.qihoo.qmeengine.core.engine;
import com.qihoo.qmeengine.core.image_argb;
import com.qihoo.qmeengine.core.int_array;
import com.qihoo.qmeengine.core.playlist;
import com.qihoo.qmeengine.core.playlist_album_event_slot;
import com.qihoo.vue.QhVideoFrameCallback;
import com.qihoo.vue.configs.QhVideoSettings;
import com.qihoo.vue.internal.data.ConfigUpdateVideoType;
import com.qihoo.vue.internal.data.ConfigsCallback;
import com.qihoo.vue.internal.data.ConfigsManager;
import com.qihoo.vue.internal.utils.ConvertDataUtils;
import com.qihoo.vue.utils.QETaskController;

import common.logger.Logger2;

import java.nio.ByteBuffer;
import java.util.HashMap;
import java.util.List;

public class VideoTrimmer implements ConfigsCallback {

    private static final boolean DEBUG = true;
    playlist mPlayer;
    engine thumbnailEngine;
    QhVideoFrameCallback mFrameListener;
    /**
     * Maps each frame index requested through getVideoFrameEx to its clip data, so AlbumHandler
     * can hand it back. Frames requested through getVideoFrame have no entry here, so their
     * listener receives null.
     */
    HashMap<Integer, ClipTimeData> mFrameToClipTime = new HashMap<Integer, ClipTimeData>();
    private AlbumHandler handler;
    private QhVideoSettings mVideoSettings;
    private static VideoTrimmer mVideoTrimmer;
    private ConfigsManager mConfigsManager;
    boolean mPIPMode = false;

    public VideoTrimmer(QhVideoSettings settings, boolean pipMode) {
        mVideoSettings = settings;
        mPIPMode = pipMode;
    }


    private void setProfile() {
        if (thumbnailEngine != null) {
            engine.profile_t profile_t = thumbnailEngine.profile();
            // The frame rate is cast to int, so 29.97 becomes 29.
            profile_t.set_frame_rate((int) mVideoSettings.getFrameRate(), 1);
            setResolution(profile_t);
            profile_t.set_sample_aspect(1, 1);
            profile_t.set_software_decode(true);
            thumbnailEngine.set_profile(profile_t);
        }
    }

    private void setResolution(engine.profile_t profile_t){
        int resWidth = mVideoSettings.getResolutionWidth();
        int resHeight = mVideoSettings.getResolutionHeight();
        // Thumbnails use a fixed small size that follows only the output orientation: 1920x1080
        // gives 640x360, 720x1280 gives 360x640, and a square or unset 0x0 gives 360x360.
        if(resWidth > resHeight){
            profile_t.set_resolution(640, 360);
        }
        else if(resWidth < resHeight){
            profile_t.set_resolution(360, 640);
        }
        else{
            profile_t.set_resolution(360, 360);
        }
    }

    /**
     * Must run before any method that uses mPlayer, thumbnailEngine or mConfigsManager. The
     * profile is applied before the model is set, and the PIP flag fixed in the constructor picks
     * which track becomes the model.
     */
    public void setConfigs(ConfigsManager configsManager) {
        mConfigsManager = configsManager;
        thumbnailEngine = new engine("thumbnail_engine");
        thumbnailEngine.set_gpu_enabled(false);
        setProfile();
        if (mPIPMode) {
            mConfigsManager.createPIPThumbnailTrack(thumbnailEngine);
            thumbnailEngine.set_model(mConfigsManager.getPIPThumbnailMediaTrack());
        } else {
            mConfigsManager.createThumbnailTrack(thumbnailEngine);
            thumbnailEngine.set_model(mConfigsManager.getThumbnailMediaTrack());
        }

        mPlayer = thumbnailEngine.playlist();
        handler = new AlbumHandler();
        mPlayer.album_on().add(handler);
    }

    class AlbumHandler extends playlist_album_event_slot.handler {
        public AlbumHandler() {
        }

        @Override
        public void handle(playlist p, playlist.album_event e) {
            image_argb image = e.getImage();
            // copyPixelsFromBuffer reads the bytes directly as the bitmap's pixel layout, so the
            // image data must hold at least width*height*4 bytes.
            Bitmap bmp = Bitmap.createBitmap(image.width(), image.height(), Bitmap.Config.ARGB_8888);
            ByteBuffer wrap = ByteBuffer.wrap(image.data());
            bmp.copyPixelsFromBuffer(wrap);
            if (mFrameListener != null) {
                mFrameListener.onFrameAvailable(bmp,mFrameToClipTime.get(e.getFrame()));
            }
            // The native event is deleted even when no listener is set. The Bitmap holds its own
            // copy of the pixels.
            e.delete();
        }
    }

    public void getVideoFrame(final List<Long> frameTimeList, final int width, final int height, final QhVideoFrameCallback callback){

        QETaskController.getInstance().runOnly(new Runnable() {
            @Override
            public void run() {
                // The request is dropped silently, leaving the previous listener in place, when
                // the status is 1 or lower or the playlist has no length.
                if(mPlayer.status() <= 1){
                    return;
                }
                if(mPlayer.length() <= 0){
                    return;
                }
                // One shared listener: a newer request replaces it, so images still pending from
                // an older request go to the newer callback.
                mFrameListener = callback;
                int_array frames = new int_array();
                for (int i = 0; i < frameTimeList.size(); i++) {
                    int frame = ConvertDataUtils.convertFrameIndex(frameTimeList.get(i));
                    frames.add(frame);
                }
                mPlayer.albums(frames, width, height);
            }
        });
    }

    public void getVideoFrameEx(final List<ClipTimeData> frameTimeList, final int width, final int height, final QhVideoFrameCallback callback){
        QETaskController.getInstance().runOnly(new Runnable() {
            @Override
            public void run() {
                if(mPlayer.status() <= 1){
                    return;
                }
                if(mPlayer.length() <= 0){
                    return;
                }
                mFrameListener = callback;
                int_array frames = new int_array();
                for (int i = 0; i < frameTimeList.size(); i++) {
                    ClipTimeData clipTimeData = frameTimeList.get(i);
                    String key = clipTimeData.strFilePath;
                    int len = 0;
                    // Each time is made absolute on the track: the start of the clip whose URI
                    // matches strFilePath, plus lTimeDiff, converted to a frame index.
                    if(mPIPMode){
                        len = ConvertDataUtils.convertFrameIndex(getPIPClipStartTime(key) + clipTimeData.lTimeDiff);
                    }
                    else{
                        len = ConvertDataUtils.convertFrameIndex(getClipStartTime(key) + clipTimeData.lTimeDiff);
                    }
                    frames.add(len);
                    // If two entries map to the same frame index, the later ClipTimeData replaces
                    // the earlier one.
                    mFrameToClipTime.put(len, clipTimeData);
                }
                mPlayer.albums(frames, width, height);
            }
        });
    }

    /**
     * Sums the durations of the clips before the first clip whose URI equals key, ignoring case.
     * With durations 100, 200 and 300 and the key matching the third clip, the result is 300; a
     * match on the first clip gives 0. If nothing matches, matchTrackIndex ends at count and the
     * whole track's duration is returned.
     */
    final long getClipStartTime(String key) {
        int matchTrackIndex = 0;
        for (int cj = 0; cj < mConfigsManager.getThumbnailMediaTrack().count(); ++cj) {
            if(key.compareToIgnoreCase(mConfigsManager.getThumbnailMediaTrack().at(cj).uri()) == 0){
                break;
            }
            matchTrackIndex = cj + 1;
        }

        long filterStartTime = 0;
        for (int cj = 0; cj < matchTrackIndex; ++cj) {
            filterStartTime += mConfigsManager.getThumbnailMediaTrack().at(cj).duration();
        }

        return filterStartTime;
    }
    /**
     * Same lookup as getClipStartTime, but over the PIP thumbnail track.
     */
    final long getPIPClipStartTime(String key) {
        int matchTrackIndex = 0;
        for (int cj = 0; cj < mConfigsManager.getPIPThumbnailMediaTrack().count(); ++cj) {
            if(key.compareToIgnoreCase(mConfigsManager.getPIPThumbnailMediaTrack().at(cj).uri()) == 0){
                break;
            }
            matchTrackIndex = cj + 1;
        }

        long filterStartTime = 0;
        for (int cj = 0; cj < matchTrackIndex; ++cj) {
            filterStartTime += mConfigsManager.getPIPThumbnailMediaTrack().at(cj).duration();
        }

        return filterStartTime;
    }

    public void stop (){}

    /**
     * Set while mRunable boosts so onVideoUpdated and prepareAync do not start another boost;
     * volatile so a write on one thread is seen on others.
     */
    volatile boolean mBoosting = false;

    private Runnable mRunable = new Runnable() {
        @Override
        public void run() {
            mBoosting = true;
            thumbnailEngine.boost(true);
            mBoosting = false;
            Logger2.log("Morgan", "mlt thumbnail_engine boost: " + thumbnailEngine);
        }
    };


    @Override
    public void onVideoUpdateType(ConfigUpdateVideoType type) {

    }

    @Override
    public void onVideoUpdated() {
        // Reapplies the profile, so a changed frame rate or output orientation reaches the
        // thumbnail engine, then boosts on the calling thread unless a boost is running.
        setProfile();
        if (!mBoosting) {
            mRunable.run();
        }
    }

    @Override
    public void onVideoStoped() {

    }

    public void prepareAync() {
        // Queues the boost on the task controller instead of running it on the caller's thread as
        // onVideoUpdated does.
        if (!mBoosting) {
            QETaskController.getInstance().runOnly(mRunable);
        }
    }

    public void release(){
        QETaskController.getInstance().runOnly(new Runnable() {
            @Override
            public void run() {
                Logger2.log("Morgan", "VideoTrimmer release");
                // The playlist is stopped and joined before the engine is reset, so the reset
                // never runs during playback.
                if(mPlayer != null){
                    mPlayer.stop();
                    mPlayer.join();
                }
                if(thumbnailEngine != null){
                    thumbnailEngine.reset();
                }
            }
        });

    }

    public void release(final boolean isLastSeek){
        QETaskController.getInstance().runOnly(new Runnable() {
            @Override
            public void run() {
                // Only resets the engine, passing isLastSeek through; the playlist is neither
                // stopped nor joined.
                if(thumbnailEngine != null){
                    thumbnailEngine.reset(isLastSeek);
                }
            }
        });
    }

    /**
     * Deletes the native engine on the task controller's thread, after the tasks queued before it.
     */
    public void destory(){
        QETaskController.getInstance().runOnly(new Runnable() {
            @Override
            public void run() {
                if (thumbnailEngine != null) {
                    thumbnailEngine.delete();
                    thumbnailEngine = null;
                }
            }
        });
    }
}
