/* Stand-in for the list video player SDK (com.dratalia.videoplayer), which is not served: */
package com.dratalia.videoplayer.videomanage.interfaces;

import com.dratalia.videoplayer.tracker.VideoPlayer;

/** Passes player events on to the listener the app set through f.a(m). */
public class PlayerEventDispatcher {

    private static final PlayerEventDispatcher INSTANCE = new PlayerEventDispatcher();
    private b_2 listener;

    public static PlayerEventDispatcher getInstance() {
        return INSTANCE;
    }

    public void setListener(b_2 listener) {
        this.listener = listener;
    }

    public void onVideoCompletion(VideoPlayer player, int timeOffset) {
        if (listener != null) {
            listener.b(player.getTracker());
        }
    }
}
