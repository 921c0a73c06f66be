package com.media.editor.helper;

import android.content.Context;
import android.net.Uri;

import com.solradex.wukongtv.account.UserManager;

/**
 * The "up" parameter of the receive page: the signed-in user's qid, URL-encoded; empty when no
 * one is signed in.
 */
public class UpParamHelper {

    public static String getUpParam(Context context) {
        UserManager user = UserManager.getInstance(context);
        if (!user.isLoggedIn() || user.getQid() == null) {
            return "";
        }
        return Uri.encode(user.getQid());
    }
}
