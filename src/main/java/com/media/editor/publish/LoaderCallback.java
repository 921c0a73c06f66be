/*
 * Parses the login-status array on the callback's thread, collects the platform names into a set,
 * then posts to the UI thread to set each icon's alpha in the fragment's platformIconViews map.
 * The map's keys are matched against the names from the response.
 */
package com.media.editor.publish;

import com.media.editor.http.HttpCallback;
import com.media.editor.upload.bo.TPLoginStatusResponse;
import com.media.editor.util.JsonUtil;

import java.util.HashSet;
import java.util.Map;
import java.util.Set;

/** The platforms the user is signed in to: their icons on the share page show in full, the others dimmed. */
class LoaderCallback extends HttpCallback {
    final FragmentSharePublish fragment;

    LoaderCallback(FragmentSharePublish fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onResponse(String result) {
        final TPLoginStatusResponse[] responses;
        try {
            responses = JsonUtil.parseObject(result, TPLoginStatusResponse[].class);
        } catch (Exception e) {
            e.printStackTrace();
            // An unreadable response leaves every icon as it was.
            return;
        }
        // Without an activity there is no UI thread to post to, so the update is dropped.
        if (responses == null || fragment.getActivity() == null) {
            return;
        }
        // Duplicate names in the response collapse here.
        final Set<String> signedIn = new HashSet<>();
        for (TPLoginStatusResponse response : responses) {
            signedIn.add(response.name);
        }
        fragment.getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The map is read on the UI thread; if it is null then, no icon changes.
                if (fragment.platformIconViews == null) {
                    return;
                }
                for (Map.Entry<String, PublishPlatformIconView> entry : fragment.platformIconViews.entrySet()) {
                    if (entry.getValue() != null) {
                        // With signedIn {"toutiao"}, the toutiao icon gets 1.0 and youku gets 0.3.
                        // Names with no icon are ignored.
                        entry.getValue().setAlpha(signedIn.contains(entry.getKey()) ? 1.0f : 0.3f);
                    }
                }
            }
        });
    }
}
