/*
 * Plain record of one recorded segment: its video path, image path, duration, and a startTime that
 * SegmentManager sets to the segment's running end time.
 */
package com.qihoo.recorder.business;

public class CombineSegment {
    public long startTime;

    public long duration;
    public String imagePath;
    public String path;

    public CombineSegment() {
    }

    public CombineSegment(CombineSegment seg) {
        this.path = seg.path;
        this.startTime = seg.startTime;
        this.duration = seg.duration;
        this.imagePath = seg.imagePath;
    }

    /**
     * Copies all four fields; the two strings are shared by reference, not duplicated.
     */
    public void copyFrom(CombineSegment seg) {
        this.path = seg.path;
        this.startTime = seg.startTime;
        this.duration = seg.duration;
        this.imagePath = seg.imagePath;
    }
}
