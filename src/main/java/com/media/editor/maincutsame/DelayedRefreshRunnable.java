package com.media.editor.maincutsame;

import com.media.editor.helper.EditorHelper;
import com.media.editor.http.HttpCallback;

/**
 * The answer of the template list refresh (after a VIP change): the timeout is dropped, the
 * loading dialog closed and the template home reloaded.
 */
class DelayedRefreshRunnable extends HttpCallback {
    final Fragment_MainTemplate fragment;

    DelayedRefreshRunnable(Fragment_MainTemplate fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onResponse(String response) {
        finish(true);
    }

    @Override
    public void onFailure(int httpStatus, int errorCode, String msg) {
        finish(false);
    }

    private void finish(final boolean reload) {
        fragment.mHandler.post(new Runnable() {
            @Override
            public void run() {
                fragment.timeoutHandler.removeMessages(0);
                EditorHelper.getInstance().hideDialogInChildThread();
                if (reload && fragment.getView() != null) {
                    fragment.refreshTemplates();
                }
            }
        });
    }
}
