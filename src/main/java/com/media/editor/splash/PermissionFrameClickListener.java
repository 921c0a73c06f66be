package com.media.editor.splash;

import android.view.View;

/**
 * The blank frame shown while permissions are still refused: a tap asks for them again.
 */
class PermissionFrameClickListener implements View.OnClickListener {
    final GuideActivity activity;

    PermissionFrameClickListener(GuideActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.checkPermissions(activity);
    }
}
