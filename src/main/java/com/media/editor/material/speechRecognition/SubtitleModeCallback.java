/*
 * Receives the picked mode for a recognized subtitle list. Mode 1 opens the subtitle editor. Any
 * other mode passes the list and the media's id to onSubtitleReady, which needs mMediaData to be
 * set.
 */
package com.media.editor.material.speechRecognition;

import java.util.List;

class SubtitleModeCallback implements Fragment_SelSTMode.ModeSelectListener {
    final SpeechRecognitionDialogFragment fragment;
    final List subtitleList;

    SubtitleModeCallback(SpeechRecognitionDialogFragment fragment, List subtitleList) {
        this.fragment = fragment;
        this.subtitleList = subtitleList;
    }

    @Override
    public void onModeSelected(int mode) {
        if (mode == 1) {
            fragment.showSubtitleModify(subtitleList);
        }
        else {
            fragment.onSubtitleReady(subtitleList, fragment.mMediaData.getId());
        }
    }
}
