package com.media.editor.push;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

/**
 * What the app does with a push: open the screen a message names, hand a tapped notification on.
 */
public interface PushCallback2 {

    void openVideoDetail(String param, Activity activity);

    void openMain(String param, Activity activity);

    void handleNotification(Context context, Intent extras);

    Class<?> getReceiverClass();

    void init();
}
