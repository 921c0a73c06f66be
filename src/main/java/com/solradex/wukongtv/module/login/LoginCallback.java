/*
 * Handles the result of a LoginCache login made for LoginController. An error is passed to
 * LoginController.handleError. A success hands the response JSON to UserManager, closes the
 * loading dialog, finishes the activity and posts a LoginSuccessEvent on the event bus. Both paths
 * log analytics, adding a ticket event when loginType equals the controller's ticketType.
 */
package com.solradex.wukongtv.module.login;

import com.zenvoria.someapp.util.widget.LoadingDialog;
import com.media.editor.helper.EventTracker;
import com.solradex.wukongtv.account.LoginCache;
import com.solradex.wukongtv.account.UserManager;
import com.solradex.wukongtv.event.WKTVLoginEvents;
import com.media.editor.eventbus.EventBusHelper;

class LoginCallback implements LoginCache.LoginResultListener {
    final LoginController loginController;

    LoginCallback(LoginController loginController) {
        this.loginController = loginController;
    }

    @Override
    public void error(int code, String errStr) {
        loginController.handleError(code, errStr);
        try{
            // Tracking sits in its own try/catch, so an exception while logging the event is
            // printed and does not affect the error handling already done above.
            if(loginController.loginType != null && loginController.loginType.equals(loginController.ticketType)
                    && loginController.activity != null) {
                EventTracker.onEvent(loginController.activity,
                        "QEdit_login_ticket_fail"); //登陆失败
            }
        }catch(Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onSuccess(String jsonStr) {
        // The response is handed to UserManager before the dialog is closed and the activity
        // finished.
        UserManager.getInstance(loginController.activity).handleLoginResponse(jsonStr);

        LoadingDialog.dismissDialog();
        loginController.activity.finish();

        EventTracker.onEvent(loginController.activity, "QEdit_login_success");  //登录成功事件
        try{
            // loginType is checked for null before equals, and the activity before it is used as
            // the tracking context.
            if(loginController.loginType != null && loginController.loginType.equals(loginController.ticketType)
                    && loginController.activity != null) {
                EventTracker.onEvent(loginController.activity,
                        "QEdit_login_ticket_success"); //登陆成功
            }
        }catch(Exception e) {
            e.printStackTrace();
        }
        WKTVLoginEvents.LoginSuccessEvent loginSuccessEvent = new WKTVLoginEvents.LoginSuccessEvent();
        // The channel id is set to an empty string before the event is posted.
        loginSuccessEvent.mChannelId = "";
        EventBusHelper.post(loginSuccessEvent);
    }
}
