/*
 * Turns a scroll of the subtitle line list into a SubtitleLineEvent on the event bus, carrying the
 * centred line's start and end times, sticker id, clip index and line data, which the style dialog
 * uses to refresh its source and ids.
 */
package com.media.editor.xunfei.fragment;

import android.util.Log;

import com.media.editor.eventbus.EventBusHelper;
import com.media.editor.eventbus.EventbusEvents;
import com.media.editor.uiInterface.editor_context;
import com.media.editor.xunfei.lrc.LrcView;
import com.media.editor.xunfeiWebapi.WebLfasrData;

class LrcScrollListener implements LrcView.ScrollListener {
    private final FragmentDialogXFSubtitleEdit editFragment;

    LrcScrollListener(FragmentDialogXFSubtitleEdit editFragment) {
        this.editFragment = editFragment;
    }

    @Override
    public void onScrollToLine(int centerLine) {
        Log.d("test", "onScrollCurrentLine centerline: " + centerLine);
        // A null or empty list posts nothing; centerLine is expected to be a valid index into
        // wordList.
        if (null != editFragment.wordList && editFragment.wordList.size() > 0) {
            long st = editFragment.wordList.get(centerLine).lStart;
            long et = editFragment.wordList.get(centerLine).lEnd;
            // In mode 0 the start is shifted by adjustTimeByEdit against the line's media; in mode
            // 1 the line's lStartTInAxis is used instead; any other mode keeps the raw lStart. The
            // end time is shifted by adjustTimeByEdit in every mode.
            if (editFragment.sourceMode == 0) {
                st = editFragment.adjustTimeByEdit(st, editFragment.wordList.get(centerLine).mediaBean);
            } else if (editFragment.sourceMode == 1) {
                st = editFragment.wordList.get(centerLine).lStartTInAxis;
            }
            EventbusEvents.SubtitleLineEvent lineEvent = new EventbusEvents.SubtitleLineEvent();
            lineEvent.startTime = st;
            lineEvent.endTime = editFragment.adjustTimeByEdit(et, editFragment.wordList.get(centerLine).mediaBean);
            lineEvent.stickerId = editFragment.wordList.get(centerLine).stickerId;
            // Without media the event keeps its default index.
            if (editFragment.wordList.get(centerLine).mediaBean != null) {
                lineEvent.index = editor_context.getInstance().indexOfClip(editFragment.wordList.get(centerLine).mediaBean.getId());
            }
            lineEvent.lfasrData = editFragment.wordList.get(centerLine);
            EventBusHelper.post(lineEvent);
        }
    }
}
