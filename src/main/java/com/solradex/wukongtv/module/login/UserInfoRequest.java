/*
 * Fetches the user's profile after an SMS login and completes the login flow.
 * dealWithNetworkResult parses the response text as JSON when it is not empty, then branches on
 * the what code. 0 closes the loading dialog; 1 also shows a request-failed toast. 3 runs the API
 * error check and, when that passes, stores the user data, notifies the login listener, opens the
 * nickname screen for new users and tells ActivityStack that login succeeded. Other codes leave
 * the dialog open. Any exception closes the dialog and is printed, and null is returned in every
 * case.
 */
package com.solradex.wukongtv.module.login;

import android.content.Intent;
import android.text.TextUtils;

import com.zenvoria.someapp.util.widget.LoadingDialog;
import com.login.R;
import com.solradex.framework.data.GPHandlerMessage;
import com.solradex.wukongtv.account.ActivityStack;
import com.solradex.wukongtv.module.setnickname.WKTVSetNickNameActivity;
import com.solradex.wukongtv.net.request.ApiRequest;
import com.solradex.wukongtv.user.UserHelper;

import org.json.JSONObject;

class UserInfoRequest extends ApiRequest {
    final LoginSmsController controller;

    UserInfoRequest(LoginSmsController controller) {
        this.controller = controller;
    }

    @Override
    public String getUrl() {
        return BASE_URL + "user/profile/getUserInfo";
    }

    @Override
    public JSONObject getParams() {
        return null;
    }

    @Override
    public GPHandlerMessage dealWithNetworkResult(int what, String responseResult) {
        try {
            JSONObject responseJSONObject = null;
            // Empty text leaves responseJSONObject null, which case 3 checks before use. Malformed
            // text throws here and is caught below.
            if (!TextUtils.isEmpty(responseResult)) {
                responseJSONObject = new JSONObject(responseResult);
            }
            switch (what) {
                case 0:
                    LoadingDialog.dismissDialog();
                    break;
                case 1:
                    LoadingDialog.dismissDialog();
                    UserHelper.postErrorToast(controller.activity,
                            -100000,
                            controller.activity.getString(R.string.str_request_failed));
                    break;
                case 3:
                    LoadingDialog.dismissDialog();
                    if (responseJSONObject != null) {
                        // Error processing
                        int ret = UserHelper.handleApiError(controller.activity,
                                responseJSONObject, false, false);
                        // Only a zero return from handleApiError goes on; any other value ends the
                        // branch with no further action in this method.
                        if (ret == 0) {
                            // getJSONObject throws JSONException when "data" is missing or is not
                            // an object; the outer catch then closes the dialog.
                            JSONObject data = responseJSONObject.getJSONObject("data");
                            if (data != null) {
                                UserHelper.parseUserData(data);
                                if (controller.loginListener != null) {
                                    controller.loginListener.onLoginSuccess();
                                }
                                int isNewUser = UserHelper.optIntOrZero(data, "is_new_user");
                                // Only is_new_user equal to 1 starts WKTVSetNickNameActivity; the
                                // login listener has already been told of success by this point.
                                if (isNewUser == 1) {
                                    Intent setNickNameActivityIntent = new Intent(
                                            controller.activity,
                                            WKTVSetNickNameActivity.class);
                                    controller.activity.startActivity(setNickNameActivityIntent);
                                }
                                // Runs for both new and returning users, after the nickname screen
                                // has been started where needed.
                                ActivityStack.getInstance().notifyLoginSuccess();
                            }
                        }
                    }
                    break;
            }
        } catch (Exception e) {
            LoadingDialog.dismissDialog();
            e.printStackTrace();
        }
        return null;
    }

}
