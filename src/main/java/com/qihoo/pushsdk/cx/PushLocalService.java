/*
 * Runs the push connection inside an Android service and turns what it receives into
 * PushMessageModel objects for PushMessageManager. Extras on each start intent drive it:
 * "device_id" stores the id and starts the client, "command" forwards a command and its "content"
 * over an existing client, and "set_alias_success" reports an alias result to the app. startPush
 * creates the client field only when it is missing, and stopPush clears it; onDestroy calls
 * stopPush. Server messages reach onMessageReceived, which skips repeated ids before handing the
 * rest on.
 */
package com.qihoo.pushsdk.cx;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.text.TextUtils;

import com.qihoo.manufacturer.PushMessageManager;
import com.qihoo.manufacturer.PushMessageModel;
import com.qihoo.pushsdk.e.PushMessageObserver;
import com.qihoo.pushsdk.message.MessageIdCache;
import com.qihoo.pushsdk.message.PushMessage;
import com.qihoo.pushsdk.multiplex.ServiceListener;
import com.qihoo.pushsdk.utils.AppContext;
import com.qihoo.pushsdk.utils.LogUtils;

/**
 * The service that holds the push connection (PushClient). Each message from the server becomes
 * a PushMessageModel for the app (PushMessageManager); alias answers go the same way.
 */
public class PushLocalService extends Service implements PushMessageObserver, ServiceListener {

    static final String TAG = "PushLocalService";
    /**
     * Null until startPush runs with a non-empty deviceId, and null again after stopPush.
     */
    private PushClient client;
    private String deviceId;

    @Override
    public void onCreate() {
        super.onCreate();
        // Stored so code without a Context, such as AndroidUtils.getCurrentProcessName, can reach
        // the application context.
        AppContext.setContext(this);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (intent != null) {
            if (intent.hasExtra("device_id")) {
                deviceId = intent.getStringExtra("device_id");
                // If a client already exists, a later device_id intent calls start on it again and
                // does not build a new client, even when the id differs.
                startPush();
            }
            // A command that arrives before any device_id has no client, so it is dropped.
            if (intent.hasExtra("command") && client != null) {
                client.sendCommand(intent.getStringExtra("command"), intent.getStringExtra("content"));
            }
            if (intent.hasExtra("set_alias_success")) {
                PushMessageModel model = new PushMessageModel();
                model.messageSource = "qihoo";
                model.messageType = "key_on_set_alias";
                // A missing alias is reported as "" rather than null.
                model.alias = intent.hasExtra("set_alias") ? intent.getStringExtra("set_alias") : "";
                model.aliasSuccess = intent.getBooleanExtra("set_alias_success", false);
                PushMessageManager.getInstance().sendMessage(this, model);
            }
        }
        // A sticky service can be restarted with a null intent, which the outer null check skips.
        return START_STICKY;
    }

    @Override
    public void startPush() {
        // With an empty or null deviceId no client is built and start is skipped.
        if (client == null && !TextUtils.isEmpty(deviceId)) {
            client = new PushClient(deviceId, this);
        }
        if (client != null) {
            client.start();
        }
    }

    @Override
    public void stopPush() {
        if (client != null) {
            client.stop();
            // Cleared so that the next startPush builds a new client.
            client = null;
        }
    }

    @Override
    public void onDestroy() {
        stopPush();
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onBindSuccess() {
        LogUtils.d(TAG, "bound");
    }

    @Override
    public void onConnectionLost() {
        LogUtils.d(TAG, "connection lost");
    }

    /**
     * Values of a message: "id", "title", "desc", "data" (the app's JSON), "pt" (1 for a
     * pass-through message). A message seen before is taken but not shown again.
     */
    @Override
    public boolean onMessageReceived(PushMessage message) {
        String id = message.getValue("id");
        try {
            // A non-numeric id such as "abc" throws NumberFormatException, which is ignored, so
            // that message is shown as new. A duplicate still returns true, so it is taken and
            // acked but not shown again.
            if (id != null && MessageIdCache.getInstance().isDuplicate(Long.valueOf(id))) {
                return true;
            }
        } catch (NumberFormatException ignored) {
        }
        PushMessageModel model = new PushMessageModel();
        model.messageSource = "qihoo";
        model.messageType = "key_message";
        model.messageId = id;
        model.title = message.getValue("title");
        model.description = message.getValue("desc");
        model.jumpData = message.getValue("data");
        // Only the exact value "1" counts as pass-through. A missing or any other value gives 0.
        model.passThrough = "1".equals(message.getValue("pt")) ? 1 : 0;
        model.laterAction = 1;
        PushMessageManager.getInstance().sendMessage(getApplicationContext(), model);
        return true;
    }
}
