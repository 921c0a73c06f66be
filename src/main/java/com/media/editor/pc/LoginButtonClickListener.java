/*
 * Handles the shared login/retry button on the messages screen. Offline, it only shows a
 * disconnected toast. Online and logged out, it tags the login as "Fragment_PCMsg" and starts
 * LoginManager's login from the fragment's activity.
 */
package com.media.editor.pc;

import android.view.View;

import com.media.editor.MediaApplication;
import com.media.editor.R;
import com.media.editor.login.LoginManager;
import com.media.editor.util.NetworkUtil;
import com.media.editor.util.ResourceUtil;
import com.media.editor.util.ToastUtil;
import com.solradex.wukongtv.account.UserManager;

class LoginButtonClickListener implements View.OnClickListener {

    final Fragment_PCMsg fragment;
    LoginButtonClickListener(Fragment_PCMsg fragment){
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        if (!NetworkUtil.isConnected(fragment.getContext())) {
            ToastUtil.show(ResourceUtil.getString(R.string.maybe_net_disconnect));
            return;
        }
        // The activity null check avoids starting login from a fragment that is not attached.
        if (!UserManager.getInstance(MediaApplication.getContext()).isLogin() &&
                fragment.getActivity() != null) {
            LoginManager.setTag("Fragment_PCMsg");
            LoginManager.getInstance().login(fragment.getActivity());

        }
    }
}
