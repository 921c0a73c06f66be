/*
 * Adapts the push SDK's PushManager to the AbstractPushManager interface and receives its
 * callbacks. The constructor resolves the app key and secret from PushClientConfig, falling back
 * to manifest metadata, and register proceeds only when both are non-empty. On a successful
 * onRegister callback, the registration id is stored as the device token, sent as a command and
 * broadcast as a token message. The SDK version code is saved at the same time for getVersionCode.
 * The silent-time and on/off methods and the remaining callbacks do nothing, and getToken returns
 * null.
 */
package com.taldalor;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import com.coloros.mcssdk.PushManager;
import com.coloros.mcssdk.callback.PushCallback;
import com.coloros.mcssdk.mode.SubscribeResult;
import com.qihoo.manufacturer.AbstractPushManager;
import com.qihoo.manufacturer.PushMessageManager;
import com.qihoo.manufacturer.PushMessageModel;
import com.qihoo.pushsdk.cx.PushClientConfig;
import com.qihoo.pushsdk.utils.AndroidUtils;
import com.qihoo.pushsdk.utils.SharePreferenceUtils;

import java.util.List;

public class TaldaLorManager implements PushCallback, AbstractPushManager {
    public static final String TAG = "TaldaLorManager";

    /**
     * Compared against the lower-cased build brand, so the brand's letter case does not matter.
     */
    private static final String OPPO = "OPPO".toLowerCase();
    private static final String BRAND = Build.BRAND;

    private Context context;
    private String taldaLorAppKey = "";
    private String taldaLorAppSecret = "";

    public TaldaLorManager(Context context) {
        // A null context leaves the key and secret empty, so register does nothing and onRegister
        // ignores callbacks.
        if (context == null) {
            return;
        } else {
            this.context = context;
        }
        // Any failure is swallowed, keeping whatever values were assigned before it.
        try {
            taldaLorAppKey = PushClientConfig.getOppoAppKey();
            if (TextUtils.isEmpty(taldaLorAppKey)) {
                taldaLorAppKey = AndroidUtils.getMetaData(context, "TALDALOR_APPKEY");
                // replace is not anchored, so the prefix is removed wherever it occurs in the
                // metadata value, not only at the start.
                taldaLorAppKey = taldaLorAppKey.replace("OPPO_", "");
            }
            taldaLorAppSecret = PushClientConfig.getOppoAppSecret();
            if (TextUtils.isEmpty(taldaLorAppSecret)) {
                taldaLorAppSecret = AndroidUtils.getMetaData(context, "TALDALOR_APPSECRET");
                taldaLorAppSecret = taldaLorAppSecret.replace("OPPO_", "");
            }
        } catch (Throwable e) {
        }
    }

    public static boolean checkOPPODevice(Context context) {
        // Non-matching brands return false without asking the SDK.
        if (isOPPODevice()) {
            return PushManager.isSupportPush(context);
        }
        return false;
    }

    /**
     * 已保存的OPPO推送版本号
     */
    public static int getVersionCode(Context context) {
        try {
            return SharePreferenceUtils.getInstance(context).getOppoPushVersionCode();
        } catch (Throwable e) {
        }
        // Returns 0 when the saved value cannot be read.
        return 0;
    }

    public static boolean isOPPODevice() {
        if (TextUtils.equals(OPPO, BRAND.toLowerCase())) {
            return true;
        }
        return false;
    }

    /**
     * Silent time and push on/off are accepted but do nothing.
     */
    @Override
    public void setSilentTime(Context context, int startHour, int endHour) {
    }

    @Override
    public void turnOffPush(Context context) {
    }

    @Override
    public void turnOnPush(Context context) {
    }

    @Override
    public void register(Context context) {
        // Passes this instance as the callback, so the result arrives in onRegister.
        if (!TextUtils.isEmpty(taldaLorAppKey) && !TextUtils.isEmpty(taldaLorAppSecret)) {
            PushManager.getInstance().register(context, taldaLorAppKey, taldaLorAppSecret, this);
        }
    }

    @Override
    public void unregister(Context context) {
        PushManager.getInstance().unRegister();
    }

    @Override
    public String getToken(Context context) {
        // Always null; the registration id reaches the rest of the code through onRegister.
        return null;
    }

    @Override
    public void onRegister(int code, String registerId) {
        // Code 0 marks success here; failures and empty ids are ignored with no retry.
        if (code == 0 && context != null && !TextUtils.isEmpty(registerId)) {
            int version = PushManager.getInstance().getPushVersionCode();
            // The version is saved alongside the id, so getVersionCode reflects the SDK that
            // issued this registration.
            SharePreferenceUtils.getInstance(context).setOppoPushVersionCode(version);
            PushMessageManager.getInstance().sendCommand(context,
                    "manufacturer_token", registerId);
            SharePreferenceUtils.getInstance(context)
                    .setManufacturerDeviceToken(registerId);

            // 只有成功时才通告
            PushMessageModel data = new PushMessageModel();
            // The token is also broadcast as a key_on_token message, so listeners learn of the new
            // id.
            data.messageSource = "oppo";
            data.messageType = "key_on_token";
            data.token = registerId;
            PushMessageManager.getInstance().sendMessage(
                    context, data);
        }
    }

    @Override
    public void onUnRegister(int code) {

    }

    @Override
    public void onSetPushTime(int code, String pushTime) {

    }

    @Override
    public void onGetPushStatus(int code, int status) {
    }

    @Override
    public void onGetNotificationStatus(int code, int status) {
    }

    @Override
    public void onGetAliases(int code, List<SubscribeResult> list) {

    }

    @Override
    public void onSetAliases(int code, List<SubscribeResult> list) {

    }

    @Override
    public void onUnsetAliases(int code, List<SubscribeResult> list) {

    }

    @Override
    public void onGetUserAccounts(int code, List<SubscribeResult> list) {

    }

    @Override
    public void onSetUserAccounts(int code, List<SubscribeResult> list) {

    }

    @Override
    public void onUnsetUserAccounts(int code, List<SubscribeResult> list) {

    }

    @Override
    public void onGetTags(int code, List<SubscribeResult> list) {

    }

    @Override
    public void onSetTags(int code, List<SubscribeResult> list) {

    }

    @Override
    public void onUnsetTags(int code, List<SubscribeResult> list) {

    }
}
