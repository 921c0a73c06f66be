/*
 * Response model for UserInfo.bindThird; it reads nickname, mobile, and the bind uid and qid from
 * the inherited dataJson after the base class has parsed the root.
 */
package com.qihoo360.accounts.ui.base.oauth.model;

import com.qihoo360.accounts.api.auth.model.response.ApiResponse;

import org.json.JSONObject;

public class UserInfoResult extends ApiResponse {

    private String bindUid;
    private String bindQid;
    private String mobile;
    private String nickname;

    public String getBindUid() {
        return bindUid;
    }

    public String getBindQid() {
        return bindQid;
    }

    public String getMobile() {
        return mobile;
    }

    public String getNickname() {
        return nickname;
    }

    @Override
    public void parseJson(JSONObject root) {
        super.parseJson(root);
        // With no data object every field stays null; absent keys give empty strings.
        if (dataJson == null) {
            return;
        }
        nickname = dataJson.optString("nickname");
        mobile = dataJson.optString("mobile");
        bindUid = dataJson.optString("binduid");
        bindQid = dataJson.optString("bindqid");
    }
}
