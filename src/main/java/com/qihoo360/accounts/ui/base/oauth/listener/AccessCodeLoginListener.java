/*
 * Variant of BaseAuthListener that logs in with an access code instead of the base oauth login or
 * bind request. Its onComplete replaces the base flow: after onAuthorized it sends the SDK
 * result's accessCode and gwAuth to UserIntf.login, and AccessCodeLoginCallback turns the response
 * into onLoginUserInfo or onLoginError. SDK errors, cancel and start still go through the
 * inherited handlers.
 */
package com.qihoo360.accounts.ui.base.oauth.listener;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.qihoo360.accounts.api.CoreConstant;
import com.qihoo360.accounts.api.auth.ApiRequest;
import com.qihoo360.accounts.api.auth.config.ApiConfig;

import java.util.HashMap;
import java.util.Map;

/**
 * Logs in through UserIntf.login with the access code delivered by the authorization.
 */
public class AccessCodeLoginListener extends BaseAuthListener {

    private Context mContext;
    private String headIconSize = "s";
    private String userInfoFields = "qid,username,nickname,loginemail,head_pic,mobile";
    private String secType = "bool";

    /**
     * Shadows the base class field; the constructor gives both the same object, and
     * AccessCodeLoginCallback reads this one.
     */
    AuthCallback callback;

    public AccessCodeLoginListener(Context context, Bundle extras, AuthCallback callback) {
        super(context, extras, callback);
        this.mContext = context;
        this.callback = callback;
        // extras must be non-null, as the base constructor has already read it. Empty values fall
        // back; for example, a bundle holding only user_info_fields "qid,nickname" yields head
        // size "s", fields "qid,nickname" and sec type "bool".
        headIconSize = extras.getString("user_head_icon_size");
        if (TextUtils.isEmpty(headIconSize)) {
            headIconSize = "s";
        }
        userInfoFields = extras.getString("oauth_user_info_fields");
        if (TextUtils.isEmpty(userInfoFields)) {
            userInfoFields = extras.getString("user_info_fields");
        }
        if (TextUtils.isEmpty(userInfoFields)) {
            userInfoFields = "qid,username,nickname,loginemail,head_pic,mobile";
        }
        secType = extras.getString("user_login_sec_type");
        if (TextUtils.isEmpty(secType)) {
            secType = "bool";
        }
    }

    @Override
    protected int getErrorType() {
        // The inherited onError uses this for SDK errors whose type is not 30000.
        return 1008;
    }

    @Override
    public void onComplete(String platform, final int action, Map<String, String> data) {
        if (callback == null) {
            return;
        }
        callback.onAuthorized(platform, action, data);
        ApiRequest p = new ApiRequest(mContext, ApiConfig.getDefault(),
                new AccessCodeLoginCallback(AccessCodeLoginListener.this, platform));
        Map<String, String> extra = new HashMap<String, String>();
        extra.put("head_type", headIconSize);
        extra.put("fields", userInfoFields);
        extra.put("cttoken", data.get("accessCode"));
        extra.put("gwAuth", data.get("gwAuth"));
        extra.put("sec_type", secType);
        extra.put("is_keep_alive", "1");
        p.request("UserIntf.login", extra, null,
                CoreConstant.ResponseDataType.RESPONSE_STRING);
    }

    @Override
    protected Map<String, String> buildExtraParams(Map<String, String> data) {
        return null;
    }

}
