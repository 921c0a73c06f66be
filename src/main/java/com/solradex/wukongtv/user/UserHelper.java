package com.solradex.wukongtv.user;

import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

import com.solradex.manager.LibTaskController;
import com.solradex.wukongtv.data.UserData;
import com.solradex.wukongtv.data.UserDataManager;

import org.json.JSONObject;

/**
 * Shared steps of the account pages: error toasts, reading the server's answers and storing the
 * user's profile.
 */
public class UserHelper {

    private static int authenticateState;

    public static void updateAuthenticateState(int state) {
        authenticateState = state;
    }

    /**
     * Shows an error text on the main thread; the code goes into the log only.
     */
    public static void postErrorToast(final Context context, int code, final String message) {
        if (context == null || TextUtils.isEmpty(message)) {
            return;
        }
        LibTaskController.autoPost(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
            }
        });
    }

    public static void showToast(Context context, String message) {
        postErrorToast(context, 0, message);
    }

    /**
     * Returns the answer's "errno" (0 for success); a failure shows its "errmsg" unless quiet.
     */
    public static int handleApiError(Context context, JSONObject response, boolean quiet, boolean unused) {
        int errno = response.optInt("errno", -1);
        if (errno != 0 && !quiet) {
            postErrorToast(context, errno, response.optString("errmsg", ""));
        }
        return errno;
    }

    /**
     * Stores the profile of the user info answer as the current user row.
     */
    public static void parseUserData(JSONObject data) {
        UserData user = new UserData();
        user.setQid(data.optString("qid", ""));
        user.setNickname(data.optString("nickname", ""));
        user.setAvatar(data.optString("avatar", ""));
        user.setSign(data.optString("sign", ""));
        user.setSex(optIntOrZero(data, "sex"));
        user.setIs_new_user(optIntOrZero(data, "is_new_user"));
        UserDataManager.getInstance().updateData(user);
    }

    public static int optIntOrZero(JSONObject data, String key) {
        return data == null ? 0 : data.optInt(key, 0);
    }
}
