/*
 * Fetches the third-party authorizations bound to a user through "UserInfo.getThirdByApp" with the
 * default ApiConfig, keeping no fields. getBindAuthList signals onStart, wraps provide in
 * GetBindAuthListParams and qid and tm in GetBindAuthListCookies. It asks for a string response so
 * that GetBindAuthListListener can parse the body as a JSON array.
 */
package com.qihoo360.accounts.ui.base.settings;

import android.content.Context;

import com.qihoo360.accounts.api.CoreConstant;
import com.qihoo360.accounts.api.auth.ApiRequest;
import com.qihoo360.accounts.api.auth.config.ApiConfig;
import com.qihoo360.accounts.api.auth.model.response.ApiResponse;

import org.json.JSONArray;

/**
 * 获取当前用户所有绑定授权
 */
public class GetBindAuthListSetting {

    public interface Callback2 {
        void onStart();

        void onError(int error, int subError, String errorMessage, ApiResponse resData);

        void onListLoaded(JSONArray list);
    }

    /**
     * @param tm  时间戳（string 格式）
     * @param provide  要检查的第三方provide
     */
    public void getBindAuthList(Context context, String qid, String tm, String provide, Callback2 callback) {
        if (null != callback) {
            callback.onStart();
        }
        GetBindAuthListListener listener = new GetBindAuthListListener(this, callback);
        ApiRequest req = new ApiRequest(context, ApiConfig.getDefault(), listener);
        req.requestWithType("UserInfo.getThirdByApp", new GetBindAuthListParams(this, provide)
                , new GetBindAuthListCookies(this, qid, tm), CoreConstant.ResponseDataType.RESPONSE_STRING);
    }

}
