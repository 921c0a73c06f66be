/*
 * Response model for CommonAccount.oauthLoginNew. parseJson pulls an optional access token and
 * open id from token_info, the must flag, and user data parsed from the same root into a
 * UserRequest, which getUserInfo turns into a LoginResult.
 */
package com.qihoo360.accounts.ui.base.oauth.model;

import com.qihoo360.accounts.api.auth.model.LoginResult;
import com.qihoo360.accounts.api.auth.model.response.ApiResponse;
import com.qihoo360.accounts.api.request.client.response.UserRequest;

import org.json.JSONObject;

public class OauthLoginResult extends ApiResponse {

    private UserRequest userRequest;

    private String mAccessToken;

    private String openId;

    private boolean must = false;

    public LoginResult getUserInfo() {
        return userRequest != null ? userRequest.toLoginResult("") : null;
    }

    public boolean isMust() {
        return must;
    }

    public String getAccessToken() {
        return mAccessToken;
    }

    public String getOpenId() {
        return openId;
    }

    @Override
    public void parseJson(JSONObject root) {
        super.parseJson(root);
        if (root == null) {
            return;
        }
        // Without token_info both stay null; with it, missing keys give empty strings. In either
        // case OauthTokenCallback takes the user-info path.
        JSONObject tokenInfoJson = root.optJSONObject("token_info");
        if (tokenInfoJson != null) {
            mAccessToken = tokenInfoJson.optString("access_token");
            openId = tokenInfoJson.optString("openid");
        }
        userRequest = new UserRequest("user");
        userRequest.parseJson(root);
        if (userRequest != null && userRequest.errno == 0) {
            userRequest.applyExtraData(getExtraData());
        }
        must = root.optBoolean("must", false);
    }
}
