/* Stand-in for the video cloud SDK's resolution switch manager (com.qihoo.videocloud.resolution.QHVCResolutionMgr); the SDK is native and not served. */
package com.qihoo.videocloud.resolution;

import com.qihoo.livecloud.play.PlayerControl;

/** Opens a second player for a resolution switch and reports when it is ready. */
public class QHVCResolutionMgr {

    public interface OnSwitchListener {
        void onError(int what, String url);

        void onPlayerOpened(long time, PlayerControl player, int duration, String url);
    }

    private int status;

    public void updateStatus(int status) {
        this.status = status;
    }

    /** Ends the switch for this reason. */
    public void destory(int reason) {
        status = 0;
    }
}
