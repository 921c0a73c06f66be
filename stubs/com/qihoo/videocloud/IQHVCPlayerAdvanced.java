/* Stand-in for the video cloud SDK's player interface (com.qihoo.videocloud.IQHVCPlayerAdvanced); the SDK is native and not served. */
package com.qihoo.videocloud;

import android.graphics.Bitmap;
import java.io.IOException;

/** The player's controls. */
public interface IQHVCPlayerAdvanced extends IQHVCPlayer {

    /** Result of a snapshot of the shown frame. */
    interface QHVCSnapshotListener {
        void onSuccess(Bitmap bitmap);

        void onFailed(int what, String msg);
    }

    void setDisplay(Object display);

    void setDataSource(int type, String url, String channelId) throws IOException;

    void prepareAsync();

    void start();

    void pause();

    boolean isPlaying();

    boolean isPaused();

    void seekTo(int position);

    void seekTo(int position, boolean accurate);

    void stop();

    void release();

    int getDuration();

    void setOnPreparedListener(IQHVCPlayer.OnPreparedListener listener);

    void setOnErrorListener(IQHVCPlayer.OnErrorListener listener);

    void setOnProgressChangeListener(IQHVCPlayer.onProgressChangeListener listener);
}
