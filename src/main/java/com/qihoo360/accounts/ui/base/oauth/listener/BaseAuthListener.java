/*
 * Turns a third-party authorization reported by the socialize SDK into a server request and
 * reports the results to an AuthCallback. The constructor reads options from the extras bundle.
 * onComplete then either logs in through CommonAccount.oauthLoginNew, answered by
 * TokenResultFactory and OauthTokenCallback, or, when the bind flag is set, binds the platform to
 * the account given by Q and T through UserInfo.bindThird, answered by UserInfoResultFactory and
 * UserInfoCallback. Subclasses supply the SDK error type and the platform-specific request fields,
 * and the helper callbacks use callback, showView and the report methods through package access.
 */
package com.qihoo360.accounts.ui.base.oauth.listener;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.qihoo.socialize.SocializeException;
import com.qihoo.socialize.SocializeListener;
import com.qihoo360.accounts.AccountStats;
import com.qihoo360.accounts.api.auth.ApiRequest;
import com.qihoo360.accounts.api.auth.config.ApiConfig;
import com.qihoo360.accounts.ui.base.oauth.OauthConstants;

import java.util.HashMap;
import java.util.Map;

public abstract class BaseAuthListener implements SocializeListener {
    private Context mContext;
    /**
     * Always "1" or "0" after readBundle; sent as skip_fill.
     */
    private String skipFill = "0";
    /**
     * Stored as read from the bundle, so null when the key is absent, and handed to
     * onTokenReceived unchanged.
     */
    String showView = "2";
    private String headIconSize = "s";
    private String userInfoFields = "qid,username,nickname,loginemail,head_pic,mobile";
    /**
     * Chooses the bind branch of onComplete over the login branch.
     */
    private boolean bindLogic = false;
    /**
     * May be null; each SDK entry point then returns without doing anything.
     */
    AuthCallback callback;

    /**
     * Sent as the Q and T values of the bind request; null when absent from the bundle.
     */
    String accountQ;
    String accountT;

    public BaseAuthListener(Context context, Bundle extras, AuthCallback callback) {
        this.mContext = context;
        readBundle(extras);
        this.callback = callback;
    }

    /**
     * extras must be non-null. Skip fill is normalized so that "1" gives "1" while "true", "yes"
     * or a missing value give "0".
     */
    private void readBundle(Bundle extras) {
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
        String skip_fill = extras.getString("socialize_login_set_userinfo");
        showView = extras.getString("socialize_login_set_userinfo_showview");
        if (TextUtils.isEmpty(skip_fill)) {
            skip_fill = "0";
        }
        skipFill = skip_fill.equals("1") ? "1" : "0";
        bindLogic = extras.getBoolean(OauthConstants.BIND_LOGIC_KEY, false);

        accountQ = extras.getString("qihoo_account_q");
        accountT = extras.getString("qihoo_account_t");

    }

    /**
     * Maps the platform name to an index, then the index to a failure event. Names match exactly,
     * so "sina" or "wechat" keep the sentinel 65535, which no case matches, and nothing is
     * reported. The isEmpty check also keeps a null name out of the string switch, which would
     * throw.
     */
    private void reportAuthFail(String platform, String error) {
        if (TextUtils.isEmpty(platform)) {
            return;
        }
        Map<String, String> params = new HashMap<>();
        params.put("error", error);
        char platformIndex = 65535;
        switch (platform) {
            case "weixin":
                platformIndex = 0;
                break;
            case "Sina":
                platformIndex = 2;
                break;
            case "qq":
                platformIndex = 1;
                break;
            case "douyin":
                platformIndex = 3;
                break;
            case "facebook":
                platformIndex = 5;
                break;
            case "google":
                platformIndex = 4;
                break;
        }
        switch (platformIndex) {
            case 0:
                AccountStats.getInstance().reportEventWithParams("third_wechatFail_jk", params);
                break;
            case 1:
                AccountStats.getInstance().reportEventWithParams("third_qqFail_jk", params);
                break;
            case 2:
                AccountStats.getInstance().reportEventWithParams("third_weiboFail_jk", params);
                break;
            case 3:
                AccountStats.getInstance().reportEventWithParams("third_douyinFail_jk", params);
                break;
            case 4:
                AccountStats.getInstance().reportEventWithParams("third_googleFail_jk", params);
                break;
            case 5:
                AccountStats.getInstance().reportEventWithParams("third_facebookFail_jk", params);
                break;
        }
    }

    /**
     * Uses the same name-to-index mapping as reportAuthFail but reports login-failure events;
     * OauthTokenCallback calls it when the oauth login request fails.
     */
    final void reportLoginFail(String platform, String error) {
        if (TextUtils.isEmpty(platform)) {
            return;
        }
        Map<String, String> params = new HashMap<>();
        params.put("error", error);
        char platformIndex = 65535;
        switch (platform) {
            case "weixin":
                platformIndex = 0;
                break;
            case "Sina":
                platformIndex = 2;
                break;
            case "qq":
                platformIndex = 1;
                break;
            case "douyin":
                platformIndex = 3;
                break;
            case "facebook":
                platformIndex = 5;
                break;
            case "google":
                platformIndex = 4;
                break;
        }
        if (platformIndex == 0) {
            AccountStats.getInstance().reportEventWithParams("third_wechatLoginFail_jk", params);
        } else if (platformIndex == 1) {
            AccountStats.getInstance().reportEventWithParams("third_qqLoginFail_jk", params);
        } else if (platformIndex == 2) {
            AccountStats.getInstance().reportEventWithParams("third_weiboLoginFail_jk", params);
        } else if (platformIndex == 3) {
            AccountStats.getInstance().reportEventWithParams("third_douyinLoginFail_jk", params);
        } else if (platformIndex == 4) {
            AccountStats.getInstance().reportEventWithParams("third_googleLoginFail_jk", params);
        } else if (platformIndex == 5) {
            AccountStats.getInstance().reportEventWithParams("third_facebookLoginFail_jk", params);
        }
    }

    /**
     * Reports a login-success event with no parameters; OauthTokenCallback calls it only when the
     * login returns user info rather than a token.
     */
    final void reportLoginSuccess(String platform) {
        if (TextUtils.isEmpty(platform)) {
            return;
        }
        char platformIndex = 65535;
        switch (platform) {
            case "weixin":
                platformIndex = 0;
                break;
            case "Sina":
                platformIndex = 2;
                break;
            case "qq":
                platformIndex = 1;
                break;
            case "douyin":
                platformIndex = 3;
                break;
            case "facebook":
                platformIndex = 5;
                break;
            case "google":
                platformIndex = 4;
                break;
        }
        if (platformIndex == 0) {
            AccountStats.getInstance().reportEvent("third_wechatLoginSuccess_jk");
        } else if (platformIndex == 1) {
            AccountStats.getInstance().reportEvent("third_qqLoginSuccess_jk");
        } else if (platformIndex == 2) {
            AccountStats.getInstance().reportEvent("third_weiboLoginSuccess_jk");
        } else if (platformIndex == 3) {
            AccountStats.getInstance().reportEvent("third_douyinLoginSuccess_jk");
        } else if (platformIndex == 4) {
            AccountStats.getInstance().reportEvent("third_googleLoginSuccess_jk");
        } else if (platformIndex == 5) {
            AccountStats.getInstance().reportEvent("third_facebookLoginSuccess_jk");
        }
    }

    @Override
    public void onError(String platform, int action, SocializeException e) {
        if (callback == null) {
            return;
        }
        if (e.getErrorType() == 30000) {
            callback.onLoginError(10003, e.getErrorCode(), e.getMessage());
        } else {
            callback.onLoginError(getErrorType(), e.getErrorCode(), e.getMessage());
        }
        reportAuthFail(platform, e.getMessage());
    }

    @Override
    public void onComplete(String platform, final int action, Map<String, String> data) {
        if (callback == null) {
            return;
        }
        // onAuthorized is sent before the request goes out, so the receiver gets it even when the
        // request later fails.
        callback.onAuthorized(platform, action, data);
        if (!bindLogic) {
            ApiRequest p = new ApiRequest(mContext, ApiConfig.getDefault(), new OauthTokenCallback(this, platform));
            Map<String, String> extra = new HashMap<String, String>();
            extra.put("platform", platform);
            extra.put("skip_fill", skipFill);
            extra.put("head_type", headIconSize);
            extra.put("fields", userInfoFields);
            extra.put("is_authorize", "1"); //终端已做过授权
            // Added last, so subclass keys replace same-named entries above, such as platform or
            // fields; the map must not be null here, because putAll rejects null.
            extra.putAll(buildExtraParams(data));
            // TokenResultFactory parses the response string into an OauthLoginResult, and
            // OauthTokenCallback then reads it.
            p.requestWithParser("CommonAccount.oauthLoginNew", extra, null, null, new TokenResultFactory(this));
        } else {
            //绑定
            ApiRequest p = new ApiRequest(mContext, ApiConfig.getDefault(), new UserInfoCallback(this, platform));
            Map<String, String> extra = new HashMap<String, String>();
            extra.put("platform", platform);
            extra.putAll(buildExtraParams(data));
            // Q and T go in a separate argument from the request fields; the response is parsed
            // into a UserInfoResult and handled by UserInfoCallback.
            p.requestWithParser("UserInfo.bindThird", extra, new HashMap<String, String>() {{
                put("Q", accountQ);
                put("T", accountT);
            }}, null, new UserInfoResultFactory(this));
        }
    }

    /**
     * Error type reported for SDK errors not of type 30000.
     */
    protected abstract int getErrorType();

    /**
     * Platform-specific request fields built from the SDK result; both request branches of
     * onComplete merge them.
     */
    protected abstract Map<String, String> buildExtraParams(Map<String, String> data);

    @Override
    public void onCancel(String platform, int action) {
        if (callback == null) {
            return;
        }
        callback.onCancel(platform);
    }

    @Override
    public void onStart(String platform) {
        if (callback == null) {
            return;
        }
        callback.onAuthStarted(platform);
    }
}
