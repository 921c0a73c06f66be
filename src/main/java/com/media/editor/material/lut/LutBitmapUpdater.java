/*
 * Runnable posted to the main looper by LutAdapter.onFilterFrame: it stores one decoded preview
 * bitmap on the entry at its index and refreshes the adapter only when that entry is on screen.
 */
package com.media.editor.material.lut;

import android.graphics.Bitmap;

class LutBitmapUpdater implements Runnable {

    final LutAdapter adapter;
    final Bitmap bitmap;
    final int index;

    LutBitmapUpdater(LutAdapter _adapter, Bitmap _bitmap, int _index) {
        adapter = _adapter;
        bitmap = _bitmap;
        index = _index;
    }

    @Override
    public void run() {
        if (adapter.layoutManager == null) {
            return;
        }
        // The size check guards against the list changing (e.g. a mode switch) between posting and
        // running; a null bitmap is not stored, but the refresh still runs.
        if (bitmap != null && index < adapter.getItems().size()) {
            adapter.getItems().get(index).bm = bitmap;
        }

        // With nothing laid out both positions are -1, so no index of 0 or more falls in the range
        // and no refresh happens.
        int first = adapter.layoutManager.findFirstVisibleItemPosition();
        int last = adapter.layoutManager.findLastVisibleItemPosition();
        if (index >= first && index <= last) {
            adapter.notifyDataSetChanged();
        }
    }
}
