// Stand-in for the push vendor bridge (com.qihoo.manufacturer): hands messages to the app's
// PushIntentService and commands to the push connection.
package com.qihoo.manufacturer;

import android.content.Context;
import android.content.Intent;

import com.qihoo.pushsdk.cx.PushService;
import com.qihoo.pushsdk.utils.NotificationUtil;

/**
 * A notification message is shown (NotificationUtil; its click starts the app's service); any
 * other message or event is delivered to the app's service at once.
 */
public class PushMessageManager {

    private static final PushMessageManager instance = new PushMessageManager();
    private Class<?> serviceClass;

    public static PushMessageManager getInstance() {
        return instance;
    }

    public <T extends PushIntentService> void registerPushIntentService(Context context, Class<T> cls) {
        serviceClass = cls;
    }

    public Class<?> getPushIntentServiceClazz(Context context) {
        return serviceClass;
    }

    public void sendMessage(Context context, PushMessageModel model) {
        if (model == null || serviceClass == null) {
            return;
        }
        if ("key_message".equals(model.messageType) && model.passThrough == 0) {
            NotificationUtil.showNotification(context, model);
            return;
        }
        Intent intent = new Intent(context, serviceClass);
        intent.putExtra("key_message", model);
        intent.putExtra("key_delivery", true);
        context.startService(intent);
    }

    /** "set_alias", "unset_alias", "manufacturer_token": sent over the push connection. */
    public void sendCommand(Context context, String command, String content) {
        PushService.sendCommand(context, command, content);
    }
}
