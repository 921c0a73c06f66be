/*
 * Handles taps on the works/likes page's state views: empty, network error, server error and
 * login. A tap on the empty view acts the same as a tap on the login view. Both error views show a
 * no-network toast when offline and reload when online.
 */
package com.media.editor.homepage.my;

import com.media.editor.MainActivity;
import com.media.editor.R;
import com.media.editor.commonui.PageStateLayout;
import com.media.editor.login.LoginManager;
import com.media.editor.util.NetworkUtil;
import com.media.editor.util.ResourceUtil;
import com.media.editor.util.ToastUtil;
import com.solradex.wukongtv.account.UserManager;

class WorkPageStateListener implements PageStateLayout.PageStateListener {

    final Fragment_WorkOrLike fragment;

    WorkPageStateListener(Fragment_WorkOrLike fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onEmptyStateClick() {
        // The same handler serves both states, so the empty view also sends logged-out users to
        // login.
        onLoginStateClick();
    }

    @Override
    public void onErrorNetStateClick() {
        if (!NetworkUtil.isConnected(this.fragment.getContext())) {
            ToastUtil.showShortToast(ResourceUtil.getStringResource(R.string.maybe_net_disconnect));
        } else {
            this.fragment.loadData();
        }
    }

    @Override
    public void onErrorServerStateClick() {
        if (!NetworkUtil.isConnected(this.fragment.getContext())) {
            ToastUtil.showShortToast(ResourceUtil.getStringResource(R.string.maybe_net_disconnect));
        } else {
            this.fragment.loadData();
        }
    }

    @Override
    public void onLoginStateClick() {
        // A logged-out user goes to login with this fragment's class name as the tag. A logged-in
        // user on the works tab is sent to pick media. On the likes tab the list reloads, or an
        // offline toast appears.
        if (!UserManager.getInstance(this.fragment.getContext()).isLoggedIn()) {
            LoginManager.setTag(Fragment_WorkOrLike.class.getSimpleName());
            LoginManager.getInstance().startLogin(this.fragment.getActivity());
        } else if (this.fragment.getTabType() == Fragment_WorkOrLike.TYPE_WORKS) {
            // The check reduces to "the activity is a MainActivity", so a null activity or another
            // host does nothing.
            if (!(this.fragment.getActivity() == null || !(this.fragment.getActivity() instanceof MainActivity))) {
                ((MainActivity) this.fragment.getActivity()).startSelectMedia();
            }
        } else if (!NetworkUtil.isConnected(this.fragment.getContext())) {
            ToastUtil.showShortToast(ResourceUtil.getStringResource(R.string.maybe_net_disconnect));
        } else {
            this.fragment.loadData();
        }
    }
}
