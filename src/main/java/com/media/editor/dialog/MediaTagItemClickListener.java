/*
 * Per-cell click handler created with a fixed position; it forwards that position to the adapter's
 * positionListener, read at click time, and ignores the click when none is set.
 */
package com.media.editor.dialog;

import android.view.View;

/** A tag cell of the tag dialog: reports its position. */
class MediaTagItemClickListener implements View.OnClickListener {
    final MediaTagDialog.TagGridAdapter adapter;
    final int position;

    MediaTagItemClickListener(MediaTagDialog.TagGridAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        if (adapter.positionListener != null) {
            adapter.positionListener.onPositionClick(position);
        }
    }
}
