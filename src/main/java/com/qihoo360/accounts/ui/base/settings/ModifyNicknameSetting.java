/*
 * Changes a user's nickname through "UserIntf.modifyNickName" with the default ApiConfig, holding
 * no fields. modifyNickname signals onStart, then sends nickname in ModifyNicknameParams and qid
 * and tm in ModifyNicknameCookies. ModifyNicknameListener reports the outcome and, on error code
 * 260, uses parseNicknames to turn the response JSON into a list.
 */
package com.qihoo360.accounts.ui.base.settings;

import android.content.Context;

import com.qihoo360.accounts.api.auth.ApiRequest;
import com.qihoo360.accounts.api.auth.config.ApiConfig;
import com.qihoo360.accounts.api.auth.model.response.ApiResponse;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 修改昵称
 */
public class ModifyNicknameSetting {
    /**
     * Callback
     */
    public interface Callback2 {
        void onStart();

        void onError(int error, int subError, String errorMessage, ApiResponse resData);

        void onResult(String qid, String token);

        void onNicknamesLoaded(String qid, List<String> nicknames);
    }

    /**
     * Null data gives null, not an empty list. A missing "nicknames" array gives an empty list.
     */
    final List<String> parseNicknames(JSONObject data) {
        if (null == data)
            return null;
        JSONArray array = data.optJSONArray("nicknames");
        List<String> nicknames = new ArrayList<>();
        if (null == array)
            return nicknames;
        for (int i = 0; i < array.length(); i++) {
            // optString converts each element to text, so ["a", 7] gives the list ["a", "7"].
            nicknames.add(array.optString(i));
        }
        return nicknames;
    }

    /**
     * 修改用户昵称
     *
     * @param nickname 昵称
     */
    public void modifyNickname(Context context, String qid, String tm, String nickname, Callback2 callback) {
        // onStart fires before the request is built; none of the arguments are checked here.
        if (null != callback) {
            callback.onStart();
        }
        ModifyNicknameListener listener = new ModifyNicknameListener(this, callback);
        ApiRequest req = new ApiRequest(context, ApiConfig.getDefault(), listener);
        req.request("UserIntf.modifyNickName", new ModifyNicknameParams(this, nickname)
                , new ModifyNicknameCookies(this, qid, tm));
    }

}
