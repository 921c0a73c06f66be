/*
 * Handles one streaming recognition message on the main thread. It parses the JSON and takes the
 * new text through the client's cursor logic, throttling partial updates. It passes the text and
 * its begin and end times to the client's callback. On a sentence-final result it records a clock
 * offset and flushes the cached sentence timestamps.
 */
package com.media.editor.xunfei;

import common.logger.Logger2;

class ResultParseTask
        implements Runnable {

    final XunfeiAsrClient owner;
    final String json;
    final long receiveTime;

    ResultParseTask(XunfeiAsrClient owner, String json, long receiveTime) {
        this.owner = owner;
        this.json = json;
        this.receiveTime = receiveTime;
    }

    @Override
    public void run() {

        xunfeiContent content = owner.parseContent(json);
        if (content != null) {
            boolean isFinal = content.bFinal();
            // 保存当前的游标
            int oldPos = owner.resultCursor;
            // 获取结果
            String result = owner.takeText(content, isFinal);

            // 当前游标
            boolean cursorMoved = oldPos != owner.resultCursor;

            // 过短时间过滤,句尾一定输出
            if (isFinal
                    || System.currentTimeMillis() - owner.lastCallbackTime >= 200
                    || cursorMoved) {
            } else {
                // Reached only for a partial result that arrives under 200 ms after the previous
                // callback without moving the cursor; such updates are dropped, while finals and
                // cursor moves always pass.
                return;
            }
            owner.lastCallbackTime = System.currentTimeMillis();
            long beginTime = content.getBeginTime();
            long endTime = content.getEndTime();
            // lastEndTime is given the begin time, and dispatchTimestamps later uses it as its
            // anchor.
            owner.lastEndTime = beginTime;

            // Text is capped at 50 chars before it reaches the callback.
            if (result.length() > 50) {
                result = result.substring(0, 50);
            }
            // The second argument is true when the sentence ended or a punctuation mark advanced
            // the cursor.
            owner.listener.onSubtitleFinal(result,
                    isFinal || cursorMoved,
                    beginTime,
                    endTime);
            if (isFinal) {
                // The offset is the server end time minus the local arrival time; dispatchFinal
                // adds it to each cached local stamp.
                owner.offsetMillis = endTime - receiveTime;
                owner.dispatchFinal(beginTime, endTime);
            }
        } else {
            Logger2.e(owner.TAG, "error: " + json);
        }
    }
}
