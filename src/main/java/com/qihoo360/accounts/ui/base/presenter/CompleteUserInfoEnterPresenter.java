/*
 * Drives the first screen after a third-party OAuth sign-in, which offers to skip, bind a mobile
 * number, or bind an email, each through a listener wired in initView. Submitting builds the OAuth
 * login parameters from the values loaded in onCreate. It then either runs a register check first
 * or goes straight to oauthLoginNew with is_authorize set. A submitting flag and a loading dialog
 * block repeat submissions.
 */
package com.qihoo360.accounts.ui.base.presenter;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.qihoo360.accounts.api.auth.ApiRequest;
import com.qihoo360.accounts.api.auth.RegisterCheckRequest;
import com.qihoo360.accounts.api.auth.callback.AccountApiCallback;
import com.qihoo360.accounts.api.auth.config.ApiConfig;
import com.qihoo360.accounts.ui.base.util.CountryUtils;
import com.qihoo360.accounts.ui.base.util.DialogUtils;
import com.qihoo360.accounts.ui.base.util.KeyboardUtils;
import com.qihoo360.accounts.ui.base.util.LoadingManager;
import com.qihoo360.accounts.ui.base.contract.CompleteEnterView;
import com.qihoo360.accounts.ui.base.model.Country;
import com.qihoo360.accounts.ui.base.widget.LoadingDialog;

import java.util.HashMap;
import java.util.Map;

public class CompleteUserInfoEnterPresenter extends BaseLoginPresenter<CompleteEnterView> {
    private static final String KEY_ACCESS_TOKEN = "_quc_subpage_access_token";
    private static final String OPEN_ID_KEY = "_quc_subpage_open_id";
    private static final String PLATFORM_NAME_KEY = "_quc_subpage_platform_name";
    private static final String MUST_SET_INFO_KEY = "_quc_subpage_must_set_info";
    private LoadingDialog submitDialog;
    boolean submitting;
    AccountVerifyHelper loginHelper;
    private String mAccessToken;
    private String openId;
    String platform;
    private String headIconSize = "s";
    private String userInfoFields = "qid,username,nickname,loginemail,head_pic,mobile";
    private Country country;
    private String socializeSetUserInfo;
    /**
     * Keeps the whole bundle that onCreate received.
     */
    Bundle mBundle;
    /**
     * Starts false. Only when it is true and isRegister is "0" does submit go through
     * RegisterCheckRequest instead of logging in directly.
     */
    boolean needsUserInfoCheck = false;
    String pendingLoginId;
    /** Set once the OAuth login has completed without a further check. */
    boolean mIsVerified;
    private final int requestId = 1037;
    private final AccountApiCallback loginCallback = new EnterPresenterLoginCallback(this);
    private final LoadingDialog.DialogCallback submitListener = new CompleteUserInfoEnterDismissListener(this);

    /**
     * Public, static and not final. The email-input presenter reads it from its own bundle, where
     * a missing key counts as true.
     */
    public static String KEY_IS_SHOW_JUMP = "key_is_show_jump";

    /**
     * The showSkip flag is stored under MUST_SET_INFO_KEY, and a true value makes onCreate hide
     * skip.
     */
    public static Bundle createArguments(String accessToken, String openId, boolean showSkip, String platform) {
        final Bundle bundle = new Bundle();
        bundle.putString(KEY_ACCESS_TOKEN, accessToken);
        bundle.putString(OPEN_ID_KEY, openId);
        bundle.putString(PLATFORM_NAME_KEY, platform);
        bundle.putBoolean(MUST_SET_INFO_KEY, showSkip);
        return bundle;
    }

    private void initView() {
        view.setSkipListener(new CompleteUserInfoEnterSkipListener(this));
        view.setMobileListener(new CompleteUserInfoEnterMobileListener(this));
        view.setEmailListener(new CompleteUserInfoEnterEmailListener(this));
    }

    /**
     * Nothing is validated here. isRegister must be non-null, since equals is called on it after
     * the loading dialog is shown.
     */
    final void submitUserInfo(String isRegister) {

        KeyboardUtils.hideSoftInput(activity);
        if (view == null) {
            return;
        }
        if (submitting) {
            return;
        }

        final Map<String, String> params = new HashMap<>();
        params.put("platform", platform);
        params.put("skip_fill", isRegister);
        params.put("access_token", mAccessToken);
        params.put("openid", openId);
        params.put("head_type", headIconSize);
        params.put("fields", userInfoFields);

        // Shown before either branch, so the submitting guard covers both the check and the direct
        // login.
        showSubmitLoading();
        if (needsUserInfoCheck && isRegister.equals("0")) {
            // The params map is handed to EnterPresenterCallback along with this presenter, and
            // is_authorize is not added on this path.
            new RegisterCheckRequest(activity, ApiConfig.getInstance(), new EnterPresenterCallback(this, params));
        } else {
            // For example, a skip ("1") or a "0" with no check needed both end here, with
            // is_authorize "1".
            params.put("is_authorize", "1");
            requestOauthLogin(params);
        }
    }

    /**
     * Not private, unlike in the other presenters, so same-package classes can call it.
     */
    final void requestOauthLogin(Map<String, String> params) {
        //send request to login
        ApiRequest apiRequest = new ApiRequest(activity, ApiConfig.getInstance(), loginCallback);
        //登录接口
        apiRequest.request("CommonAccount.oauthLoginNew", params, null, null,
                new EnterOAuthFactory(this));
    }


    public void showSubmitLoading() {

        submitting = true;
        submitDialog = LoadingManager.getInstance().showLoading(activity, 9, submitListener);
    }

    public void hideSubmitLoading() {
        submitting = false;

        DialogUtils.closeDialog(activity, submitDialog);

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        country = CountryUtils.getDefaultCountry(activity);
        initView();
        mAccessToken = savedInstanceState.getString(KEY_ACCESS_TOKEN);
        openId = savedInstanceState.getString(OPEN_ID_KEY);
        platform = savedInstanceState.getString(PLATFORM_NAME_KEY);
        // The user info field list is not read from the bundle here, so requests keep the built-in
        // default.
        headIconSize = savedInstanceState.getString("user_head_icon_size");
        if (TextUtils.isEmpty(headIconSize)) {
            headIconSize = "s";
        }
        socializeSetUserInfo = savedInstanceState.getString("socialize_login_set_userinfo");
        // Only the socialize value "2" and MUST_SET_INFO_KEY affect skip here; KEY_IS_SHOW_JUMP is
        // not checked on this screen.
        int skipVisibility = View.VISIBLE;
        if ("2".equals(socializeSetUserInfo)) {
            skipVisibility = View.GONE;
        }
        int visibility = savedInstanceState.getBoolean(MUST_SET_INFO_KEY, false) ? View.GONE : skipVisibility;

        view.setSkipVisibility(visibility);
        mBundle = savedInstanceState;
    }

    @Override
    public void onDestroy() {
        // Only the submit dialog exists on this screen, so it is the only one released.
        DialogUtils.releaseDialog(submitDialog);
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
    }
}
