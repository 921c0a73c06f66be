/*
 * Requests a user's info over HTTP for the given id and hands the parsed result to a
 * UserInfoCallback through UserInfoHttpCallback.
 */
package com.media.editor.helper;

import com.media.editor.MediaApplication;
import com.media.editor.http.BaseHttp;
import com.media.editor.login.GetUserInfoBean;
import com.media.editor.util.NetworkUtil;

import common.logger.Logger2;

public class UserInfoHelper {

    String TAG = "GetUserInfoHelper";

    public void requestUserInfo(String userID,UserInfoCallback callback){

        // With no connection neither onLoaded nor fail is called, so the caller gets no callback
        // at all.
        if (!NetworkUtil.isNetworkConnected(MediaApplication.getContext())) {
            Logger2.debug(-1, "network not connected");
            return;
        }

        com.media.editor.http.BaseHttp.getUserInfo(userID, new UserInfoHttpCallback(this, callback));

    }

    public interface UserInfoCallback {
        void onLoaded(GetUserInfoBean getUserInfoBean);

        void fail();
    }

}
