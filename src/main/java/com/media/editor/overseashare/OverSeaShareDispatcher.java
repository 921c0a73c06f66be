/*
 * Keeps one process-wide dispatcher that passes a share result, with its activity and share type,
 * to a single registered callback. setCallback replaces any earlier callback and returns the
 * dispatcher so calls can be chained.
 */
package com.media.editor.overseashare;

import android.app.Activity;

public class OverSeaShareDispatcher {

    private static OverSeaShareDispatcher instance;

    public static OverSeaShareDispatcher getInstance() {
        if (instance == null) {
            synchronized (OverSeaShareDispatcher.class) {
                if (instance == null) {
                    instance = new OverSeaShareDispatcher();
                }
            }
        }

        return instance;
    }

    /**
     * Package-private, so same-package code can read or swap it directly; while it is null,
     * notifyCallback drops every result.
     */
    OverSeaShareCallback callback;
    public OverSeaShareDispatcher setCallback(OverSeaShareCallback callback) {
        this.callback = callback;
        return this;
    }

    /**
     * Forwards the arguments unchanged to the current callback.
     */
    public void notifyCallback(Activity activity,String shareType) {
        if (callback != null) {
            callback.onShareResult(activity, shareType);
        }
    }

    interface OverSeaShareCallback {
        void onShareResult(Activity activity, String shareType);
    }

}
