/*
 * Completes a subtitle choice: it finds the subtitle at the event's position, fills in its JSON
 * and font paths, and sends the event to the parent Fragment_Record.
 */
package com.media.editor.record;

import com.media.editor.fragment.Fragment_Record;
import com.media.editor.material.bean.SubtitleBean;

class RecordSubtitleSelectRunnable implements Runnable {

    final RecordSubtitleSelDialog subtitleDialog;
    final String fontPath;

    RecordSubtitleSelectRunnable(RecordSubtitleSelDialog subtitleDialog, String fontPath) {
        this.subtitleDialog = subtitleDialog;
        this.fontPath = fontPath;
    }

    @Override
    public void run() {
        // Stops without sending when the dialog is detached, no event is pending, or the position
        // is outside the list, e.g. position 5 with 5 subtitles.
        if (subtitleDialog.getParentFragment() == null)
            return;

        if (null == subtitleDialog.subtitleEvent) {
            return;
        }
        if (subtitleDialog.subtitleEvent.position < 0 || subtitleDialog.subtitleEvent.position >= subtitleDialog.subtitleList.size()) {
            return;
        }
        SubtitleBean bean = subtitleDialog.subtitleList.get(subtitleDialog.subtitleEvent.position);
        subtitleDialog.subtitleEvent.setSubtitleBean(bean);
        if (null == bean) {
            return;
        }
        try {
            // The JSON path is filterText, the category directory, followed by the subtitle's JSON
            // name; any exception here is printed and the font path is still set.
            subtitleDialog.subtitleEvent.getSubtitleBean().setJsonFilePath(subtitleDialog.filterText + subtitleDialog.subtitleEvent.getSubtitleBean().getJson());
        } catch (Exception e) {
            e.printStackTrace();
        }
        subtitleDialog.subtitleEvent.getSubtitleBean().setFontTypefacePath(fontPath);
        ((Fragment_Record) subtitleDialog.getParentFragment()).onSubtitleSelectedEvent(subtitleDialog.subtitleEvent);
    }
}
