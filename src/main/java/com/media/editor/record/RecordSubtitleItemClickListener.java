/*
 * Forwards a grid tap to the dialog, with the style at that position and the tapped view. Taps are
 * dropped while the list is null or the position falls outside it.
 */
package com.media.editor.record;

import android.view.View;
import android.widget.AdapterView;

/**
 * A tap on a subtitle style in the grid selects it.
 */
class RecordSubtitleItemClickListener implements AdapterView.OnItemClickListener {
    final RecordSubtitleSelDialog dialog;

    RecordSubtitleItemClickListener(RecordSubtitleSelDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (dialog.subtitleList != null && position >= 0 && position < dialog.subtitleList.size()) {
            dialog.onItemClick(position, dialog.subtitleList.get(position), view);
        }
    }
}
