package com.solradex.wukongtv.module.login;

import com.zenvoria.someapp.util.widget.LoadingDialog;
import com.solradex.wukongtv.user.UserHelper;

/**
 * The controller of WKTVLoginActivity: the SMS sign-in page, opened for a purpose given by the
 * "loginType" extra (ticketType when opened from the ticket page).
 */
public class LoginController extends LoginSmsController {

    /** Told when the signed-in user's profile has been loaded. */
    public interface LoginListener {
        void onLoginSuccess();
    }

    final String ticketType = "login_for_ticket_activity";
    final String loginType;

    public LoginController(WKTVLoginSmsActivity activity) {
        super(activity);
        this.loginType = activity.getIntent().getStringExtra("loginType");
    }

    final void handleError(int code, String errStr) {
        LoadingDialog.dismissDialog();
        UserHelper.postErrorToast(activity, code, errStr);
    }
}
