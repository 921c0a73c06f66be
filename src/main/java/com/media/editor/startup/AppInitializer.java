package com.media.editor.startup;

import android.app.Activity;

import com.media.editor.MediaApplication;
import com.media.editor.flowWindow.FlowWindowManager;
import com.media.editor.scan.ThumbLoader;

/**
 * The start-up work the launch screen runs once the application is prepared.
 */
public class AppInitializer {

    private static boolean flowWindowReady;

    /** Application-wide parts: the thumbnail loader. */
    public static void init() {
        ThumbLoader.init(MediaApplication.getContext());
    }

    /**
     * Parts that follow the activities: the floating feed window counts started activities, so it
     * is registered here, while the launch activity is created but not yet started.
     */
    public static void bindActivity(Activity activity) {
        if (flowWindowReady) {
            return;
        }
        flowWindowReady = true;
        FlowWindowManager.getInstance().init(activity.getApplication());
    }
}
