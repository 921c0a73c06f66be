/*
 * Trampoline activity started when a push notification is tapped: onCreate reads the notification
 * extras from the launching intent, forwards them and finishes at once. getDataFromNotification
 * fills a PushMessageModel and, when the push client supports it, maps the click action type to
 * laterAction. It drops invalid messages, decodes the jump data and reports the click through
 * PushMessageManager. It then hands off to openNotificationLaterAction, which opens the app, an
 * activity or a web page. All failures are swallowed.
 */
package com.taldalor;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import com.qihoo.manufacturer.PushMessageManager;
import com.qihoo.manufacturer.PushMessageModel;
import com.qihoo.pushsdk.cx.PushClientConfig;
import com.qihoo.pushsdk.message.PushDataUtils;
import com.qihoo.pushsdk.utils.NotificationUtil;

public class TaldaLorActivity extends Activity {

    private void getDataFromNotification() {
        try {
            Intent intent = getIntent();
            if (intent == null) {
                return;
            }

            PushMessageModel data = new PushMessageModel();
            data.messageSource = "oppo";
            data.messageType = "key_notification_clicked";
            data.passThrough = 0;// 通知栏消息
            data.messageId = intent.getStringExtra("message_id");
            data.title = intent.getStringExtra("title");
            data.description = intent.getStringExtra("description");
            data.jumpData = intent.getStringExtra("jump_data");
            // Failures here are ignored, so the message is still reported, only without
            // laterAction or jumpTo.
            try {
                // 是否支持彩虹qs服务
                if (PushClientConfig.isSupportNewQs()) {
                    String laterAction = intent.getStringExtra("oppo_click_action_type");// 0：点击启动应用，1：打开特定Activity，2：打开网页
                    // Extra values "0", "1" and "2" map to laterAction 1, 2 and 3; any other value
                    // leaves laterAction at the model's default.
                    if (TextUtils.equals(laterAction, "0")) {
                        data.laterAction = 1;
                    } else if (TextUtils.equals(laterAction, "1")) {
                        data.laterAction = 2;
                    } else if (TextUtils.equals(laterAction, "2")) {
                        data.laterAction = 3;
                    }
                    // 打开Activity的名字
                    if (data.laterAction == 2) {
                        data.jumpTo = intent.getStringExtra("oppo_click_action_activity");
                    } else if (data.laterAction == 3) { // 网页链接
                        data.jumpTo = intent.getStringExtra("oppo_click_action_url"); // 网页链接
                    }
                }
            } catch (Throwable ex) {
            }

            // An invalid message stops here, so no report is sent and nothing is opened.
            if (!PushDataUtils.isValidMessage(data)) {
                return;
            }
            // Decoded only after validation, so isValidMessage sees the raw extra.
            data.jumpData = PushDataUtils.decodeJumpData(data.jumpData);
            PushMessageManager.getInstance().sendMessage(this.getApplicationContext(), data);
            openNotificationLaterAction(intent, data);
        } catch (Throwable e) {
        }
    }

    /**
     * 通知栏点击后续动作
     */
    private void openNotificationLaterAction(Intent intent, PushMessageModel data) {
        if (intent == null || data == null) {
            return;
        }
        // Reads the action type from the intent again rather than from data.laterAction, so it
        // acts even when the support check above was false.
        String appActionType = intent.getStringExtra("oppo_click_action_type");// 0：点击启动应用，1：打开特定Activity，2：打开网页
        if (TextUtils.equals(appActionType, "0")) {
            // 启动APP
            NotificationUtil.openApp(getApplicationContext(), data);
        } else if (TextUtils.equals(appActionType, "1")) { // 打开特定Activity
            String activity = intent.getStringExtra("oppo_click_action_activity");
            if (TextUtils.isEmpty(activity)) {
                return;
            }
            // The activity name becomes an intent URI; for example "com.x.Main" gives
            // "intent:#Intent;component=com.x.Main;end", while Uri.encode escapes characters such
            // as '/'.
            data.jumpTo = "intent:#Intent;component=" + Uri.encode(activity) + ";end";
            NotificationUtil.openAppActivityWithUri(getApplicationContext(), data);
        } else if (TextUtils.equals(appActionType, "2")) { // 网页链接
            String webUrl = intent.getStringExtra("oppo_click_action_url"); // 网页链接
            if (TextUtils.isEmpty(webUrl)) {
                return;
            }
            data.jumpTo = webUrl;
            NotificationUtil.openSystemWeb(getApplicationContext(), data);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getDataFromNotification();
        // Finishes immediately, whether or not a message was handled.
        finish();
    }
}
