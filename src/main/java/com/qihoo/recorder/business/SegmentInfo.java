/*
 * Mutable record of one recorded segment: a preview size, a bitmap path, a yRatio value, and start
 * and end times in milliseconds.
 */
package com.qihoo.recorder.business;

public class SegmentInfo {
    public int yRatio;
    public int previewWidth;
    public int previewHeight;
    public String bmpPath;
    public long startTimeMs;
    public long endTimeMs;

    /**
     * Formats all six fields into one line for logging.
     */
    @Override
    public String toString() {
        return String.format("yRatio=%d previewWidth=%d previewHeigh=%d bmpPath=%s startTimeMs=%d endTimeMs=%d",
                yRatio,
                previewWidth,
                previewHeight,
                bmpPath,
                startTimeMs,
                endTimeMs
                );
    }
}
