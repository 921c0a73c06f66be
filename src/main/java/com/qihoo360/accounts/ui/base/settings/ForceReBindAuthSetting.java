/*
 * Re-binds a previously unbound third-party authorization with a single "UserInfo.rebind" call.
 * The object keeps no fields: rebindAuth takes the context and Callback2 on each call and signals
 * onStart. It then wraps uid, mdata and appKey in ForceReBindAuthParams and authType and tag in
 * ForceReBindAuthCookies. The request uses ApiConfig.getDefault() and a ForceReBindAuthListener
 * bound to that callback.
 */
package com.qihoo360.accounts.ui.base.settings;

import android.content.Context;

import com.qihoo360.accounts.api.auth.ApiRequest;
import com.qihoo360.accounts.api.auth.config.ApiConfig;
import com.qihoo360.accounts.api.auth.model.response.ApiResponse;

/**
 * 在用户解绑授权之后重新绑定原有授权
 */
public class ForceReBindAuthSetting {

    public interface Callback2 {
        void onStart();

        void onError(int error, int subError, String errorMessage, ApiResponse resData);

        void onRebindSuccess();
    }

    /**
     * @param uid  用户uid
     * @param mdata 第三方的参数
     * @param appKey  应用 appKey
     * @param authType 第三方授权类型
     */
    public void rebindAuth(Context context, String uid, String mdata, String appKey, String authType, String tag,  Callback2 callback) {
        if (null != callback) {
            callback.onStart();
        }
        ForceReBindAuthListener listener = new ForceReBindAuthListener(this, callback);
        ApiRequest req = new ApiRequest(context, ApiConfig.getDefault(), listener);
        req.request("UserInfo.rebind", new ForceReBindAuthParams(this, uid, mdata, appKey)
                , new ForceReBindAuthCookies(this, authType, tag));
    }

}
