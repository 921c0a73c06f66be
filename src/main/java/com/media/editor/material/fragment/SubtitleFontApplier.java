/*
 * Runs once a subtitle font is available and applies its path to the selected subtitle, then
 * passes the selected event to the parent FragmentSubTitle. If the selected event has no bean yet,
 * one is taken from subtitleList at the event's position, and an out-of-range position or a null
 * bean ends the run.
 */
package com.media.editor.material.fragment;

import com.media.editor.material.bean.SubtitleBean;

class SubtitleFontApplier implements Runnable {
    final FragmentSubtitleTabItemRecyclerV tabItemFragment;
    final String fontId;
    final String fontPath;

    SubtitleFontApplier(FragmentSubtitleTabItemRecyclerV tabItemFragment, String fontId, String fontPath) {
        this.tabItemFragment = tabItemFragment;
        this.fontId = fontId;
        this.fontPath = fontPath;
    }

    @Override
    public void run() {
        // The parent fragment is cast and notified below, so without a parent nothing is applied.
        if (tabItemFragment.getParentFragment() != null) {
            if (tabItemFragment.selectedEvent == null) {
                return;
            }
            if (tabItemFragment.selectedEvent.getSubtitleBean() == null) {
                // Example: position 3 with 5 subtitles picks index 3, while position 5 or -1
                // returns without applying.
                if (tabItemFragment.selectedEvent.position >= 0 && tabItemFragment.selectedEvent.position < tabItemFragment.subtitleList.size()) {
                    SubtitleBean subtitleBean = tabItemFragment.subtitleList.get(tabItemFragment.selectedEvent.position);
                    tabItemFragment.selectedEvent.setSubtitleBean(subtitleBean);
                    if (subtitleBean == null) {
                        return;
                    }
                } else {
                    return;
                }
            }
            // Only apply the downloaded font if it still belongs to the selected subtitle
            SubtitleBean bean = tabItemFragment.subtitleAdapter.getSelectedBean();
            // A null selected bean in the adapter does not block applying the font.
            if (bean != null && !bean.getFontid().equals(fontId)) {
                return;
            }
            tabItemFragment.selectedEvent.getSubtitleBean().setFontTypefacePath(fontPath);
            ((FragmentSubTitle) tabItemFragment.getParentFragment()).onSubtitleSelectedEvent(tabItemFragment.selectedEvent);
            // fontApplied is set only after the path has been applied and the parent notified.
            tabItemFragment.fontApplied = true;
        }
    }
}
