package com.media.editor.login;

import com.qihoo360.accounts.api.auth.model.LoginResult;
import com.qihoo360.accounts.ui.base.AppViewActivity;
import com.qihoo360.accounts.ui.base.presenter.BindMobileActionCallback;

/**
 * Told by the bind-phone page that a phone was bound: the mobile is cached and LoginManager goes
 * on with what follows a bind.
 */
class MainBindMobileCallback implements BindMobileActionCallback {

    @Override
    public void bindMobileSuccess(AppViewActivity activity, LoginResult loginResult) {
        if (loginResult != null && loginResult.iMN != null) {
            LoginManager.getInstance().setCacheMobile(loginResult.iMN);
        }
        LoginManager.getInstance().onBindSuccess(activity);
    }
}
