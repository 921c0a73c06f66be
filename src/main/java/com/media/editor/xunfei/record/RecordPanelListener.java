package com.media.editor.xunfei.record;

import androidx.fragment.app.Fragment;

/**
 * Handed to the record panel's setupView with the fragment the transfer works for; the panel
 * keeps no listener, so nothing is called on it.
 */
class RecordPanelListener {
    RecordPanelListener(RecordSubtitleModifyHelper helper, Fragment fragment) {
    }
}
