/*
 * Callback handed to the bind-mobile screen through its arguments bundle and read back there with
 * getSerializable, which is why it extends Serializable.
 */
package com.qihoo360.accounts.ui.base.presenter;

import com.qihoo360.accounts.api.auth.model.LoginResult;
import com.qihoo360.accounts.ui.base.AppViewActivity;

import java.io.Serializable;

public interface BindMobileActionCallback extends Serializable{

    /**
     * 绑定手机号成功
     *
     * @param loginResult 网络请求返回数据
     */
    void bindMobileSuccess(AppViewActivity activity, LoginResult loginResult);

}
