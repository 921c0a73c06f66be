/*
 * Reports a publish platform row's tap through its adapter's listener, using the position it was
 * built with.
 */
package com.media.editor.homepage.adapter;

import android.view.View;

/** A platform row of the settings list: reports its bind-time position. */
class PublishPlatformClickListener implements View.OnClickListener {
    final MySettingPublishPlatformAdapter adapter;
    final int position;

    PublishPlatformClickListener(MySettingPublishPlatformAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        // The adapter's listener is read at click time, so a listener set after binding is still
        // used, and none set means the tap is ignored.
        if (adapter.itemClickListener != null) {
            adapter.itemClickListener.onItemClick(position);
        }
    }
}
