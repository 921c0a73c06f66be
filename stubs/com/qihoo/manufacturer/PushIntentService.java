// Stand-in for the push vendor bridge (com.qihoo.manufacturer): the service the app subclasses to
// get its push messages.
package com.qihoo.manufacturer;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

/**
 * Started with a message under "key_message": a pass-through message or event when the bridge
 * delivers it (extra "key_delivery"), else the click on a notification it showed.
 */
public abstract class PushIntentService extends Service {

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        Object model = intent == null ? null : intent.getSerializableExtra("key_message");
        if (model instanceof PushMessageModel) {
            if (intent.hasExtra("key_delivery")) {
                onMessage(this, (PushMessageModel) model);
            } else {
                onNotificationClicked(this, (PushMessageModel) model);
            }
        }
        stopSelf(startId);
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    /** A pass-through message or an event (alias, token) reached the app. */
    public void onMessage(Context context, PushMessageModel model) {
    }

    /** The user tapped the notification of model. */
    public void onNotificationClicked(Context context, PushMessageModel model) {
    }
}
