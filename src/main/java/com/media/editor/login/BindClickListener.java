/*
 * Starts binding a publishing platform when its row is clicked: an offline device gets a
 * disconnect message, otherwise a login fragment for that platform is shown and a binding start
 * event is tracked.
 */
package com.media.editor.login;

import android.view.View;

import com.media.editor.MediaApplication;
import com.media.editor.fragment.Fragment_Login;
import com.media.editor.helper.EventTracker;
import com.media.editor.helper.UiMessages;
import com.media.editor.util.NetworkUtil;

import java.util.HashMap;

class BindClickListener implements View.OnClickListener {
    final Fragment_Publish_Platform fragment;
    final String title;

    BindClickListener(Fragment_Publish_Platform fragment, String title) {
        this.fragment = fragment;
        this.title = title;
    }

    @Override
    public void onClick(View v) {
        // The connectivity check comes first, so no fragment is opened and no event is sent while
        // offline.
        if(!NetworkUtil.isConnected(fragment.getContext())){
            UiMessages.showNetDisconnectIfOffline(fragment.getContext());
            return;
        }
        Fragment_Login fragmentLogin = new Fragment_Login();
        // title is the key used both to fetch the platform data and, below, the short name sent
        // with the tracking event.
        fragmentLogin.setPublishPlatform(fragment.getPublishPlatformData(title));
        fragment.showFragment(fragmentLogin);
        if(!MediaApplication.isTrackingDisabled()){
            HashMap<String,String> hashMap = new HashMap<>();
            hashMap.put("platform", fragment.getPlatformShortName(title));
            EventTracker.onEvent(fragment.getContext(), "QEdit_binding_start",hashMap);
        }
    }
}
