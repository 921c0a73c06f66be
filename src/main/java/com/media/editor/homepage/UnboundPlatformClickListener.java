/*
 * Handles a tap on a publish platform that is not yet bound. When offline it only shows the
 * disconnect message. Otherwise it opens a login fragment given that platform's data through the
 * settings fragment. It also records a binding-start event tagged with the platform's short name,
 * unless tracking is disabled.
 */
package com.media.editor.homepage;

import android.view.View;

import com.media.editor.MediaApplication;
import com.media.editor.fragment.Fragment_Login;
import com.media.editor.helper.EventTracker;
import com.media.editor.helper.UiMessages;
import com.media.editor.util.NetworkUtil;

import java.util.HashMap;

/** A platform not bound yet: opens its login page to bind it. */
class UnboundPlatformClickListener implements View.OnClickListener {
    final FragmentMySetting fragment;
    final String platform;

    UnboundPlatformClickListener(FragmentMySetting fragment, String platform) {
        this.fragment = fragment;
        this.platform = platform;
    }

    @Override
    public void onClick(View v) {
        // Checked first, so no login page opens without a connection; the message call and the
        // return keep this path silent otherwise.
        if (!NetworkUtil.isConnected(fragment.getContext())) {
            UiMessages.showNetDisconnectIfOffline(fragment.getContext());
            return;
        }
        Fragment_Login login = new Fragment_Login();
        // The login page needs the platform's publish data before it is shown, so it is set before
        // showFragment.
        login.setPublishPlatform(fragment.getPublishPlatformData(platform));
        fragment.showFragment(login);
        // The event map is built only when tracking is on, so nothing is allocated or sent
        // otherwise.
        if (!MediaApplication.isTrackingDisabled()) {
            HashMap<String, String> map = new HashMap<>();
            map.put("platform", FragmentMySetting.getPlatformShortName(platform));
            EventTracker.onEvent(fragment.getContext(), "QEdit_binding_start", map);
        }
    }
}
