package com.media.editor.push;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;

import com.qihoo.manufacturer.PushIntentService;
import com.qihoo.manufacturer.PushMessageModel;

import org.json.JSONObject;

import java.util.Iterator;

/**
 * The app's push service: the push SDK starts it when the user taps a push notification, and
 * it hands the tap to the registered PushCallback2 with the message's data (JSON such as
 * {"videoId":"123"} or {"mH5":"https://..."}) as intent extras, which name the screen to open.
 */
public class PushDispatcher extends PushIntentService {

    static final String TAG = "PushDispatcher";
    private static PushCallback2 callback;

    /** Makes cb the app's push callback. */
    public void register(PushCallback2 cb) {
        callback = cb;
        if (cb != null) {
            cb.init();
        }
    }

    @Override
    public void onNotificationClicked(Context context, PushMessageModel model) {
        if (callback == null) {
            Log.w(TAG, "no push callback registered");
            return;
        }
        Intent extras = new Intent();
        if (!TextUtils.isEmpty(model.jumpData)) {
            try {
                JSONObject data = new JSONObject(model.jumpData);
                for (Iterator<String> keys = data.keys(); keys.hasNext(); ) {
                    String key = keys.next();
                    extras.putExtra(key, data.optString(key));
                }
            } catch (Exception e) {
                extras.putExtra("extMessage", model.jumpData);
            }
        }
        callback.handleNotification(context, extras);
    }
}
