/*
 * Rebuilds both platform lists of the publish fragment from platformStatusMap, then reveals the
 * content and closes the progress dialog.
 */
package com.media.editor.login;

import android.view.View;

import java.util.Map;

class RefreshPlatformsTask implements Runnable {
    final Fragment_Publish_Platform fragment;

    RefreshPlatformsTask(Fragment_Publish_Platform fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        // Both containers are emptied first so repeated runs do not duplicate rows; entries with
        // status 0 go to addBindingPlatform, all others to addUnbindingPlatform.
        fragment.bindingContainer.removeAllViews();
        fragment.unbindingContainer.removeAllViews();
        for (Map.Entry<String, Integer> entry : fragment.platformStatusMap.entrySet()) {
            if (entry.getValue() == 0) {
                fragment.addBindingPlatform(entry.getKey());
            } else {
                fragment.addUnbindingPlatform(entry.getKey());
            }
        }
        fragment.contentView.setVisibility(View.VISIBLE);
        if (fragment.preProgressDialog != null) {
            fragment.preProgressDialog.dismiss();
        }
    }
}
