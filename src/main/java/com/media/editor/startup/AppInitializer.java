package com.media.editor.startup;

import android.app.Activity;
import android.content.Context;

import com.media.editor.MediaApplication;
import com.media.editor.flowWindow.FlowWindowManager;
import com.media.editor.notification.NotificationDispatcher;
import com.media.editor.push.PushDispatcher;
import com.media.editor.scan.ThumbLoader;
import com.qihoo.pushsdk.cx.PushClientAgent;
import com.qihoo.sdk.report.QHStatAgent;

/**
 * The start-up work the launch screen runs once the application is prepared.
 */
public class AppInitializer {

    /** The application the floating feed window follows (registered once for it). */
    private static android.app.Application flowWindowApp;

    /**
     * Application-wide parts: the thumbnail loader, the stats agent (events and A/B tests), and
     * push with the app's handler of its messages.
     */
    public static void init() {
        Context context = MediaApplication.getContext();
        ThumbLoader.init(context);
        QHStatAgent.init(context);
        QHStatAgent.registerActivity(MediaApplication.getInstance());
        new NotificationDispatcher().dispatch();
        PushClientAgent.getInstance().registerPushIntentService(context, PushDispatcher.class);
        try {
            PushClientAgent.getInstance().start(context);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Parts that follow the activities: the floating feed window counts started activities, so it
     * is registered here, while the launch activity is created but not yet started.
     */
    public static void bindActivity(Activity activity) {
        if (flowWindowApp == activity.getApplication()) {
            return;
        }
        flowWindowApp = activity.getApplication();
        FlowWindowManager.getInstance().init(activity.getApplication());
    }
}
