/*
 * Parses the server's list of bound platforms and marks each one the settings page already lists
 * as bound (status 0) in fragment.platformStatusMap. It then clears and rebuilds both platform
 * lists from that map through runOnUiThread and closes the progress dialog. Names not in the map
 * are skipped, so the lists only ever show platforms the page already holds. A binding success
 * event is logged only for a platform that turns from unbound to bound after the user changed
 * settings. On failure the dialog closes and a network toast is shown.
 */
package com.media.editor.homepage;

import android.view.View;

import com.media.editor.MediaApplication;
import com.media.editor.R;
import com.media.editor.helper.EventTracker;
import com.media.editor.http.HttpCallback;
import com.media.editor.upload.bo.TPLoginStatusResponse;
import com.media.editor.util.JsonUtil;
import com.media.editor.util.ResourceUtil;

import java.util.HashMap;
import java.util.Map;

/**
 * The publishing platforms the user has bound (status 0): marked in the settings page's map, then
 * both platform lists are rebuilt from it.
 */
class PlatformAuthCallback extends HttpCallback {
    final FragmentMySetting fragment;

    PlatformAuthCallback(FragmentMySetting fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onResponse(String result) {
        try {
            // A parse exception jumps to the catch, skipping the settingsChanged reset, but the
            // lists are still rebuilt from the map as it stands.
            TPLoginStatusResponse[] responses = JsonUtil.parseObject(result, TPLoginStatusResponse[].class);
            if (responses != null) {
                for (TPLoginStatusResponse response : responses) {
                    // Response entries whose name the page does not list are ignored rather than
                    // added.
                    if (!fragment.platformStatusMap.containsKey(response.name)) {
                        continue;
                    }
                    // The event fires only on a change to bound, for example a map value of 1 with
                    // the name present in the response, and only while settingsChanged is set and
                    // tracking is allowed.
                    if (fragment.platformStatusMap.get(response.name) != 0 && fragment.settingsChanged
                            && !MediaApplication.isTrackingDisabled()) {
                        HashMap<String, String> map = new HashMap<>();
                        map.put("platform", FragmentMySetting.getPlatformShortName(response.name));
                        EventTracker.onEvent(fragment.getContext(), "QEdit_binding_success", map);
                    }
                    // Platforms missing from the response keep whatever value the map already had.
                    fragment.platformStatusMap.put(response.name, 0);
                }
            }
            // Cleared so that a later status refresh without a user change logs no binding events.
            fragment.settingsChanged = false;
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Once the fragment is detached there is no activity to post to, so the lists and dialog
        // are left alone.
        if (fragment.getActivity() == null) {
            return;
        }
        fragment.getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Both containers are emptied first so that a rebuild does not add a second copy
                // of each row.
                fragment.bindingContainer.removeAllViews();
                fragment.unbindingContainer.removeAllViews();
                // Each map entry lands in exactly one container: value 0 goes to the bound list,
                // any other value goes to the unbound list with the not-logged-in label.
                for (Map.Entry<String, Integer> entry : fragment.platformStatusMap.entrySet()) {
                    if (entry.getValue() == 0) {
                        fragment.addBindingPlatform(entry.getKey());
                    } else {
                        fragment.addUnbindingPlatform(entry.getKey(), ResourceUtil.getStringResource(R.string.not_login));
                    }
                }
                if (fragment.preProgressDialog != null) {
                    fragment.preProgressDialog.dismiss();
                }
            }
        });
    }

    @Override
    public void onFailure(int errorCode, String msg) {
        if (fragment.getActivity() == null) {
            return;
        }
        fragment.getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The dialog is only dismissed if one was created.
                if (fragment.preProgressDialog != null) {
                    fragment.preProgressDialog.dismiss();
                }
                fragment.showToast(ResourceUtil.getStringResource(R.string.check_net));
            }
        });
    }
}
