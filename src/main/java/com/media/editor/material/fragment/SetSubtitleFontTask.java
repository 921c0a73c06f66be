package com.media.editor.material.fragment;

import com.media.editor.material.bean.SubtitleBean;

/**
 * 任务：设置字幕字体
 */
class SetSubtitleFontTask implements Runnable{
    final FragmentSubTitle fragment;
    final String fontPath;

    SetSubtitleFontTask(FragmentSubTitle fragmentSubTitle, String str){
        fragment=fragmentSubTitle;
        fontPath=str;
    }

    public void run() {
        // Does nothing once the fragment is detached from its parent.
        if (fragment.getParentFragment() == null) {
            return;
        }
        if (fragment.subtitleSelectEvent == null) {
            return;
        }
        if (fragment.subtitleSelectEvent.getSubtitleBean() == null) {
            // Position 0 is rejected along with out-of-range positions, so the first subtitle is
            // never bound.
            if (fragment.subtitleSelectEvent.position <= 0 || fragment.subtitleSelectEvent.position >= fragment.subtitles.size()) {
                return;
            }
            SubtitleBean bean = fragment.subtitles.get(fragment.subtitleSelectEvent.position);
            // The bean is bound before its null check, so a null bean is stored before returning.
            fragment.subtitleSelectEvent.bindSubtitleBean(bean);
            if (bean == null) {
                return;
            }
        }
        // From here on the event holds a non-null bean.
        fragment.subtitleSelectEvent.getSubtitleBean().setFontTypefacePath(fontPath);
        fragment.onSubtitleSelectedEvent(fragment.subtitleSelectEvent);
    }
}
