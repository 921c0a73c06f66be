/*
 * Handles the sign-in status response for the share dialog. The JSON array is parsed into statuses
 * and their names are collected. Then, on the UI thread, each platform icon is dimmed unless its
 * key is among those names.
 */
package com.media.editor.material.fragment;

import com.media.editor.http.HttpCallback;
import com.media.editor.publish.PublishPlatformIconView;
import com.media.editor.upload.bo.TPLoginStatusResponse;
import com.media.editor.util.JsonUtil;

import java.util.HashSet;
import java.util.Map;
import java.util.Set;

/**
 * The platforms the user is signed in to: their icons show in full, the others dimmed.
 */
class LoadPublishInfoCallback extends HttpCallback {
    final FragmentDialogSharePublish dialog;

    LoadPublishInfoCallback(FragmentDialogSharePublish dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onResponse(String result) {
        // A parse failure is logged and the response is dropped, so the icons stay as they were.
        final TPLoginStatusResponse[] responses;
        try {
            responses = JsonUtil.parseObject(result, TPLoginStatusResponse[].class);
        } catch (Exception e) {
            e.printStackTrace();
            return;
        }
        // Nothing happens once the dialog has lost its activity, since the icons are updated
        // through that activity.
        if (responses == null || dialog.getActivity() == null) {
            return;
        }
        // Repeated names collapse into one entry, and an empty array leaves the set empty, so
        // every icon is dimmed.
        final Set<String> signedIn = new HashSet<>();
        for (TPLoginStatusResponse response : responses) {
            signedIn.add(response.name);
        }
        dialog.getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (dialog.platformIcons == null) {
                    return;
                }
                for (Map.Entry<String, PublishPlatformIconView> entry : dialog.platformIcons.entrySet()) {
                    if (entry.getValue() != null) {
                        // Signed-in platforms get full opacity and the rest 0.3; null icon entries
                        // are skipped.
                        entry.getValue().setAlpha(signedIn.contains(entry.getKey()) ? 1.0f : 0.3f);
                    }
                }
            }
        });
    }
}
