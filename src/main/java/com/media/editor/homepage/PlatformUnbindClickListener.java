/*
 * Handles a tap on a bound platform's delete icon. It sends no request while offline and shows the
 * disconnect message instead. Otherwise it asks the server to unbind the platform. On success it
 * reloads the status through refreshPlatformStatus rather than editing the lists itself, and it
 * logs an unbinding event when tracking is allowed.
 */
package com.media.editor.homepage;

import android.view.View;

import com.media.editor.MediaApplication;
import com.media.editor.R;
import com.media.editor.helper.EventTracker;
import com.media.editor.helper.UiMessages;
import com.media.editor.http.BaseHttp;
import com.media.editor.http.HttpCallback;
import com.media.editor.util.NetworkUtil;
import com.media.editor.util.ResourceUtil;

import java.util.HashMap;

/** The delete icon of a bound platform: unbinds it and shows the lists as the server has them. */
class PlatformUnbindClickListener implements View.OnClickListener {
    final FragmentMySetting fragment;
    final String platform;

    PlatformUnbindClickListener(FragmentMySetting fragment, String platform) {
        this.fragment = fragment;
        this.platform = platform;
    }

    @Override
    public void onClick(View v) {
        // The connectivity check runs before the request, so an offline tap gives immediate
        // feedback instead of waiting for a network failure.
        if (!NetworkUtil.isConnected(fragment.getContext())) {
            UiMessages.showNetDisconnectIfOffline(fragment.getContext());
            return;
        }
        BaseHttp.unbindPlatform(fragment.getContext(), platform, new HttpCallback() {
            @Override
            public void onResponse(String response) {
                // If the page was detached before the answer came, neither the refresh nor the
                // event happens.
                if (fragment.getActivity() == null) {
                    return;
                }
                // Refreshing asks the server again, so the bound and unbound lists follow the
                // server's state after the unbind.
                fragment.refreshPlatformStatus();
                if (!MediaApplication.isTrackingDisabled()) {
                    HashMap<String, String> map = new HashMap<>();
                    map.put("platform", FragmentMySetting.getPlatformShortName(platform));
                    EventTracker.onEvent(fragment.getContext(), "QEdit_unbinding", map);
                }
            }

            @Override
            public void onFailure(int errorCode, String msg) {
                // The toast is shown without the activity check used on success.
                fragment.showToast(ResourceUtil.getStringResource(R.string.check_net));
            }
        });
    }
}
