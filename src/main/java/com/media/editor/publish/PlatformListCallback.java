/*
 * Parses the login-status array, then on the UI thread looks up each name in the fragment's
 * platformItems and platformViews maps and switches matching items to their authorized state. It
 * then refreshes the title bar.
 */
package com.media.editor.publish;

import android.view.View;

import com.media.editor.http.HttpCallback;
import com.media.editor.upload.bo.TPLoginStatusResponse;
import com.media.editor.util.JsonUtil;

/**
 * The platforms the user is signed in to: each one's authorize link turns into its select
 * button, and the publish button follows.
 */
class PlatformListCallback extends HttpCallback {
    final Fragment_Platform_List fragment;

    PlatformListCallback(Fragment_Platform_List fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onResponse(String result) {
        final TPLoginStatusResponse[] responses;
        try {
            responses = JsonUtil.parseObject(result, TPLoginStatusResponse[].class);
        } catch (Exception e) {
            e.printStackTrace();
            // An unreadable response changes nothing, and the title bar is not refreshed.
            return;
        }
        if (responses == null || fragment.getActivity() == null) {
            return;
        }
        fragment.getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Both maps are read on the UI thread; either one null skips the loop and the
                // refresh.
                if (fragment.platformItems == null || fragment.platformViews == null) {
                    return;
                }
                for (TPLoginStatusResponse response : responses) {
                    Fragment_Platform_List.PlatformItem item = fragment.platformItems.get(response.name);
                    View view = fragment.platformViews.get(response.name);
                    // Only items whose data has a nonzero authType switch; names with no item are
                    // skipped. The view is passed as looked up, even if platformViews has no entry
                    // for it.
                    if (item != null && item.data != null && item.data.authType != 0) {
                        item.showAuthorization(view);
                    }
                }
                // Runs once after the loop, even when no item switched.
                fragment.refreshTitleBar();
            }
        });
    }
}
