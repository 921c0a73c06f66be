/*
 * Adapts the HTTP result for UserInfoHelper: a failure is logged under the helper's TAG and
 * reported through fail(), and a response body is parsed with fastjson into GetUserInfoBean and
 * passed to onLoaded. A null callback is tolerated on both paths.
 */
package com.media.editor.helper;

import com.alibaba.fastjson.JSON;
import com.media.editor.http.HttpCallback;
import com.media.editor.login.GetUserInfoBean;

class UserInfoHttpCallback extends HttpCallback {

    final UserInfoHelper outer;
    final UserInfoHelper.UserInfoCallback callback;

    UserInfoHttpCallback(UserInfoHelper outer, UserInfoHelper.UserInfoCallback callback) {
        this.outer = outer;
        this.callback = callback;
    }

    @Override
    public void onFailure(int code, String msg) {
        common.logger.Logger2.error(outer.TAG, msg);
        if (callback != null) {
            callback.fail();
        }
    }

    @Override
    public void onResponse(String response) {
        common.logger.Logger2.debug(outer.TAG, "onResponse " + response);
        GetUserInfoBean bean = null;
        try {
            bean = JSON.parseObject(response, GetUserInfoBean.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // When parsing throws or yields null, neither onLoaded nor fail is called.
        if (bean == null) {
            return;
        }
        if (callback != null) {
            callback.onLoaded(bean);
        }
    }

}
