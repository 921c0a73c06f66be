package com.media.editor.xunfei;

import java.util.List;

/**
 * Real-time recognition results for the recording page.
 */
public interface AsrCallback {

    /** Recognised text of the current sentence; isFinal when the sentence is done. */
    void onSubtitleFinal(String text, boolean isFinal, long beginTime, long endTime);

    /** Editor times of the sentence ends recognised so far, and the range they cover. */
    void adjustSubtitleTimes(List<Long> times, long startTime, long endTime);

    /**
     * Recognition stopped: with limitReached the day's recognition time is used up (exceeded1Hour
     * when the hour limit was passed), otherwise the connection failed.
     */
    void showTransferError(boolean limitReached, boolean exceeded1Hour);
}
