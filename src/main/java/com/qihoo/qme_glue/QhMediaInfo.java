/*
 * Wraps a MediaInfo for one file path and forwards each query to it. A class-wide cache makes
 * every QhMediaInfo built for the same path share a single MediaInfo. The static getBitmap passes
 * frame extraction to the QhThumbnailWaveform singleton and relays its frames and errors to a
 * BitmapListener.
 */
package com.qihoo.qme_glue;

import android.graphics.Bitmap;

import java.util.HashMap;
import java.util.List;

public class QhMediaInfo {
    /**
     * Shared by all instances and keyed by the exact path string, so two differently written paths
     * to one file get separate entries.
     */
    static HashMap<String,MediaInfo> mMapMeida = new HashMap<>() ;
    public QhMediaInfo(String filePath) {
        if(mMapMeida.containsKey(filePath)){
            mInfo = mMapMeida.get(filePath);
        }else{
            mInfo = new MediaInfo(filePath, false);
            mMapMeida.put(filePath,mInfo);
        }
    }

    /**
     * is64Bit only matters when the path is not cached yet: after new QhMediaInfo(p), a later new
     * QhMediaInfo(p, true) reuses the MediaInfo built with false.
     */
    public QhMediaInfo(String filePath, boolean is64Bit){
        if(mMapMeida.containsKey(filePath)){
            mInfo = mMapMeida.get(filePath);
        }else{
            mInfo = new MediaInfo(filePath, is64Bit);
            mMapMeida.put(filePath,mInfo);
        }
    }

    public boolean isPicture() {
        return mInfo.getType() == MediaInfo.kPicture;
    }

    public String getFilePath() {
        return mInfo.getFilePath();
    }

    public boolean hasVideoTrack() {
       return mInfo.hasVideoTrack();
    }

    public boolean hasAudioTrack() {
        return mInfo.hasAudioTrack();
    }

    public boolean isH2645() {
        return mInfo.isH2645();
    }

    public int getDuration() {
        return mInfo.getDuration();
    }

    public int getWidth() {
        return mInfo.getWidth();
    }

    public int getHeight() {
        return mInfo.getHeight();
    }

    public float getFPS() {
        return mInfo.getFPS();
    }

    public int getBit_rate() {
        return mInfo.getBit_rate();
    }

    public int getGopSize() {
        return mInfo.getGopSize();
    }

    public int getFrames() {
        return mInfo.getFrames(); }

    /**
     * Returns the rotation value that MediaInfo reports, under the name getDirect.
     */
    public int getDirect() {  return mInfo.getRotate();  }

    public int getDarNum() { return mInfo.getDarNum();  }

    public int getDarDen() { return mInfo.getDarDen(); }

    public boolean isValidMedia() { return mInfo.isValidMedia(); }

    /** Hears of each frame getBitmap takes, or of the error that stopped it. */
    public interface BitmapListener {
        void onBitmapAvaiable(Bitmap bitmap, ClipsTimeData ctime);

        void onError(String err);
    }

    /**
     * Takes the frames at ctimes (w x h; -1 keeps the video's size) through the thumbnailer and
     * hands each to listener on the UI thread.
     */
    public static void getBitmap(List<ClipsTimeData> ctimes, int w, int h, final BitmapListener listener) {
        // isCompact is passed as false. A native result with zero or negative size is dropped
        // inside getVideoThumbnail and never reaches listener.
        QhThumbnailWaveform.getInstance().getVideoThumbnail(ctimes, w, h, new QhFrameCallback() {
            @Override
            public void onFrameAvailable(Bitmap frame, ClipsTimeData clip) {
                listener.onBitmapAvaiable(frame, clip);
            }

            @Override
            public void onError(String message) {
                listener.onError(message);
            }
        }, false);
    }

    private MediaInfo mInfo;
}
