/*
 * Keeps the ordered list of finished recording segments plus at most one segment in progress.
 * startSegment opens currentSegment, and finishSegment, finishSegmentByDuration or discardCurrent
 * closes it. Here startTime holds the running total up to the end of each segment, so the last
 * entry's startTime is the recorded length. timeOffset is added on top of that length in
 * getTotalLength.
 */
package com.qihoo.recorder.business;

import android.util.Log;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class SegmentManager {
    private List<CombineSegment> segments = new ArrayList<CombineSegment>();
    public CombineSegment currentSegment = null;
    private long timeOffset = 0;

    /**
     * Returns false for a null path or a missing file, otherwise the result of File.delete.
     */
    public static boolean deleteFile(String path) {
        if (path == null ) {
            return false;
        }
        File f = new File(path);
        if (f.exists()) {
            Log.d("FileUtils", "path: " + path);
            return f.delete();
        }

        return false;
    }


    /**
     * Copies every field except startTime, which is recomputed: with a last startTime of 3000 and
     * a duration of 2000, the stored value is 5000.
     */
    public void addSegment(CombineSegment segment) {
        CombineSegment s = new CombineSegment();
        s.path = segment.path;
        s.imagePath = segment.imagePath;

        s.duration = segment.duration;

        s.startTime = getLastStartTime() + segment.duration;
        segments.add(s);
    }

    public void discardCurrent() {
        if (currentSegment != null) {
            // Only the video file is deleted; the file at imagePath stays.
            deleteFile(currentSegment.path);
            currentSegment = null;
        }
    }

    public long getTimeOffset() {
        return timeOffset;
    }

    /**
     * A segment in progress takes precedence over the finished list; the result is null only when
     * neither exists.
     */
    public String getLastImagePath() {
        if (currentSegment != null) {
            return currentSegment.imagePath;
        }

        if (segments.isEmpty()) {
            return null;
        }

        return segments.get(segments.size() - 1).imagePath;
    }

    public ArrayList<String> getVideoPaths() {
        ArrayList<String> l = new ArrayList<String>();
        for(CombineSegment s : segments) l.add(s.path);
        return l;
    }

    /**
     * Returns the live list, not a copy; getSegmentList does the same.
     */
    public List<CombineSegment> getSegments() {
        return segments;
    }

    public ArrayList<Integer> getStartTimes() {
        ArrayList<Integer> l = new ArrayList<Integer>();
        for(CombineSegment s : segments) l.add((int)s.startTime);
        return l;
    }

    public ArrayList<Integer> getDurations() {
        ArrayList<Integer> l = new ArrayList<Integer>();
        for(CombineSegment s : segments) l.add((int)s.duration);
        return l;
    }

    public long getLastStartTime() {
        return segments.size() > 0 ? segments.get(segments.size() - 1).startTime : 0;
    }

    public long getTotalLength() {
        return getLastStartTime() + timeOffset;
    }

    public List<CombineSegment> getSegmentList() {
        return segments;
    }

    public void clear() {
        segments.clear();
    }

    public void setTimeOffset(long pos) {
        this.timeOffset = pos;
    }

    public long finishSegment(long currentTime) {
        // Example: with a last startTime of 3000, a timeOffset of 500 and a currentTime of 6000,
        // duration is 2500 and startTime becomes 5500, which is 3000 plus 2500.
        long duration = currentTime - getTotalLength();
        if (currentSegment != null) {
            currentSegment.startTime = currentTime - timeOffset;

            currentSegment.duration = duration;
            segments.add(currentSegment);
        }

        // currentSegment is cleared in every case, and the duration is returned even when no
        // segment was open.
        currentSegment = null;

        return duration;
    }

    public void finishSegmentByDuration(long duration) {
        if (this.currentSegment != null) {
            this.currentSegment.duration = duration;
            this.currentSegment.startTime = getLastStartTime() + duration;
            segments.add(currentSegment);
        }

        currentSegment = null;
    }

    /**
     * durations holds running totals, not lengths: [3000, 5000] gives lengths of 3000 and 2000.
     * The list needs at least as many entries as videoPaths.
     */
    public void loadSegments(List<Integer> durations, List<String> videoPaths) {
        segments.clear();

        int i = 0;
        for(String name : videoPaths) {
            CombineSegment cs = new CombineSegment();
            cs.path = name;
            cs.startTime = durations.get(i);
            // getLastStartTime still reads the previous entry here, because cs is added only after
            // this line.
            cs.duration = cs.startTime - getLastStartTime();
            cs.imagePath = cs.path + ".jpg";
            segments.add(cs);
            i ++;
        }
    }

    public boolean isEmpty() {
        return segments.isEmpty();
    }

    /**
     * Does nothing on an empty list; when removeFile is set, both the video file and the image
     * file are deleted.
     */
    public void removeLastSegment(boolean removeFile) {
        if (segments.size() > 0) {
            CombineSegment s = segments.remove(segments.size() - 1);
            if(removeFile) {
                deleteFile(s.path);
                deleteFile(s.imagePath);
            }
        }
    }

    /**
     * Returns false and keeps the open segment when one is already in progress.
     */
    public boolean startSegment(String path) {
        if (currentSegment == null) {
            currentSegment = new CombineSegment();
            currentSegment.path = path;
            currentSegment.imagePath = path + ".jpg";

            return true;
        } else {
            return false;
        }

    }

    public boolean isCurrentSegment(String path) {
        return (currentSegment != null && currentSegment.path.equals(path));
    }

}
