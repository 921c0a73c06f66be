/* Stand-in for the list video player SDK (com.dratalia.videoplayer), which is not served: */
package com.dratalia.videoplayer.tracker;

import android.app.Activity;
import android.app.ActivityThread;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;
import com.dratalia.videoplayer.videomanage.PlayerMessageState;
import com.dratalia.videoplayer.videomanage.interfaces.PlayerEventDispatcher;
import java.util.WeakHashMap;

/** The SDK's entry: one tracker per activity; the static play calls act on the last one used. */
public class f {

    private static final WeakHashMap<Activity, d> TRACKERS = new WeakHashMap<>();
    private static g current;
    /** The user closed the video (cy). */
    private static boolean closed;

    /** The activity's tracker, or null when none was made. */
    public static d o(Activity activity) {
        return TRACKERS.get(activity);
    }

    /** The activity's tracker, made when missing. */
    public static d k(Activity activity) {
        d tracker = TRACKERS.get(activity);
        if (tracker == null) {
            tracker = new g(activity);
            TRACKERS.put(activity, tracker);
        }
        current = (g) tracker;
        closed = false;
        return tracker;
    }

    /** Tracks this view with the activity's tracker. */
    public static void b(Activity activity, View trackView) {
        k(activity).aP(trackView);
    }

    public static void a(m listener) {
        PlayerEventDispatcher.getInstance().setListener(listener);
    }

    public static void startVideo() {
        if (current != null) {
            current.startVideo();
        }
    }

    public static void pauseVideo() {
        if (current != null) {
            current.player.pause(false);
        }
    }

    public static void resumeVideo() {
        if (current != null) {
            current.player.keepPlay();
        }
    }

    /** Whether the activity's video plays. */
    public static boolean p(Activity activity) {
        d tracker = o(activity);
        return tracker instanceof VideoTracker && ((VideoTracker) tracker).player.isPlaying();
    }

    public static PlayerMessageState Ng() {
        return current == null ? PlayerMessageState.IDLE : current.player.getState();
    }

    public static void cy(boolean closed) {
        f.closed = closed;
    }

    /** Whether the user closed the video. */
    public static boolean MV() {
        return closed;
    }

    /** Releases the current tracker's video. */
    public static void MY() {
        if (current != null) {
            current.Mz();
        }
        PlayerEventDispatcher.getInstance().setListener(null);
    }

    /** Network type: 0 none, 1 wifi, 2 mobile. */
    public static int MT() {
        ConnectivityManager cm = (ConnectivityManager) ActivityThread.currentApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        if (info == null || !info.isConnected()) {
            return 0;
        }
        return info.getType() == ConnectivityManager.TYPE_WIFI ? 1 : 2;
    }

    /** On wifi: no mobile-data hint is needed. */
    public static boolean MW() {
        return MT() == 1;
    }
}
