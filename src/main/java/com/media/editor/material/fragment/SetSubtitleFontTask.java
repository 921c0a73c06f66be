/*
 * Applies a downloaded font path to the currently selected subtitle and then replays the
 * selection. If the selected event has no bean yet, it binds one from subtitleList by the event's
 * position. Any missing piece along the way ends the task with no change.
 */
package com.media.editor.material.fragment;

import com.media.editor.material.bean.SubtitleBean;

/**
 * 任务：设置字幕字体
 */
class SetSubtitleFontTask implements Runnable{
    final FragmentSubTitle fragment;
    final String fontPath;

    SetSubtitleFontTask(FragmentSubTitle fragmentSubTitle, String path){
        fragment=fragmentSubTitle;
        fontPath=path;
    }

    public void run() {
        // Stops when the fragment has no parent fragment at run time.
        if (fragment.getParentFragment() == null) {
            return;
        }
        if (fragment.selectedEvent == null) {
            return;
        }
        if (fragment.selectedEvent.getSubtitleBean() == null) {
            // Out-of-range positions are rejected; the first subtitle at position 0 is
            // bound like any other.
            if (fragment.selectedEvent.position < 0 || fragment.selectedEvent.position >= fragment.subtitleList.size()) {
                return;
            }
            SubtitleBean bean = fragment.subtitleList.get(fragment.selectedEvent.position);
            // The looked-up entry is stored on the event before the null check, so a null list
            // slot leaves the event still unbound.
            fragment.selectedEvent.setSubtitleBean(bean);
            if (bean == null) {
                return;
            }
        }
        // The bean is non-null here: it was either present already or was just bound and checked.
        fragment.selectedEvent.getSubtitleBean().setFontTypefacePath(fontPath);
        // Passes the updated event back through the selection handler so the new font path is
        // applied from there.
        fragment.onSubtitleSelectedEvent(fragment.selectedEvent);
    }
}
