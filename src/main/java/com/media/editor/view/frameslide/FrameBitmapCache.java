/*
 * Caches video frame thumbnails per source file and timestamp through one shared instance.
 * putFrame records each time in a per-path TreeMap that maps it to a ClipTimeData key, then stores
 * the bitmap under that key in a byte-bounded LRU. getFrame and needsLoad read the index first and
 * then the LRU, so a time that is still indexed can come back with no bitmap once the LRU has
 * evicted it. When the exact time is missing, lookups fall back to the nearest indexed time.
 */
package com.media.editor.view.frameslide;

import android.graphics.Bitmap;

import androidx.collection.LruCache;

import com.qihoo.vue.internal.controller.ClipTimeData;

import java.util.HashMap;
import java.util.TreeMap;

public class FrameBitmapCache {

    private static FrameBitmapCache instance = null;

    long maxMemoryBytes = Runtime.getRuntime().maxMemory();
    /**
     * Capped at Integer.MAX_VALUE because LruCache takes an int size; a 256 MB heap gives a 32 MB
     * budget.
     */
    int cacheSizeBytes = (int) Math.min(maxMemoryBytes / 8, Integer.MAX_VALUE); //use 1/8 of VM memory

    LruCache<ClipTimeData, Bitmap> frameCache = new BitmapLruCache(this, cacheSizeBytes);

    private HashMap<String, FileFrames> framesByPath = new HashMap<>();

    /**
     * Times are kept sorted so pickNearestFrame can walk them in ascending order.
     */
    private class FileFrames {
        TreeMap<Long, ClipTimeData> frames;
    }

    private FrameBitmapCache() {

    }

    public static FrameBitmapCache getInstance() {
        if (instance == null) {
            synchronized (FrameBitmapCache.class) {
                if (instance == null) {
                    instance = new FrameBitmapCache();
                }
            }
        }

        return instance;
    }

    public class FrameLookup {
        public Bitmap bitmap;
        /**
         * 0 means no frame was found, 1 an exact or within-range match, and 2 only a frame outside
         * the range; bitmap can still be null when the LRU has dropped it.
         */
        public int state = 0;
    }

    public FrameLookup getFrame(String strFilePath, long lTimeDiff, long range) {
        FrameLookup ret = new FrameLookup();

        if (framesByPath.containsKey(strFilePath)) {
            TreeMap<Long, ClipTimeData> frames = framesByPath.get(strFilePath).frames;
            if (frames != null) {
                if (frames.containsKey(lTimeDiff)) {
                    ret.state = 1;
                    ClipTimeData frameKey = frames.get(lTimeDiff);
                    ret.bitmap = frameCache.get(frameKey);
                } else {
                    pickNearestFrame(ret, frames, lTimeDiff, range);
                }
            }
        }

        return ret;
    }
    /**
     * Walks the keys in ascending order while the distance keeps shrinking and stops at the first
     * increase; e.g. keys 0, 100, 200 with search 130 and range 50 visit 0 (dist 130), then 100
     * (dist 30, state 1), then 200 (dist 70), which stops the walk on 100.
     */
    private boolean pickNearestFrame(FrameLookup res, TreeMap<Long, ClipTimeData> frames, long searchKey, long range) {
        long minDist = 100000;
        long bestKey = 0;
        ClipTimeData frameKey = null;

        res.state = 0;
        for (Long k : frames.keySet()) {
            long dist = Math.abs(searchKey - k);
            if (dist > minDist && frameKey != null) {
                res.bitmap = frameCache.get(frameKey);
                if (res.state == 0) {
                    res.state = 2;
                }

                break;
            }
            else {
                bestKey = k;
                frameKey = frames.get(bestKey);

                if (dist < range) {
                    res.state = 1;
                }

                minDist = dist;
            }
        }

        // Reached when the loop ran to the last key without breaking; on an empty map frameKey
        // stays null and state stays 0.
        if (frameKey != null && (res.state == 0 || res.state == 1)) {
            res.bitmap = frameCache.get(frameKey);
            if (res.state == 0) {
                res.state = 2;
            }
        }

        return true;
    }

    public void putFrame(String strFilePath, long lTimeDiff, Bitmap bitmap) {

        if (!framesByPath.containsKey(strFilePath)) {
            FileFrames files = new FileFrames();
            framesByPath.put(strFilePath, files);
        }

        // The TreeMap is created lazily and written back below, so a FileFrames entry made here
        // ends with a non-null map.
        TreeMap<Long, ClipTimeData> frames = framesByPath.get(strFilePath).frames;
        if (frames == null) {
            frames = new TreeMap<Long, ClipTimeData>();
        }

        ClipTimeData newData = new ClipTimeData();
        newData.lTimeDiff = lTimeDiff;
        newData.strFilePath = strFilePath;
        frames.put(lTimeDiff, newData);
        framesByPath.get(strFilePath).frames = frames;

        frameCache.put(newData, bitmap);
    }

    /**
     * The time index is consulted, and a time whose bitmap was evicted from frameCache still
     * needs a load. The getFrame call also touches the LRU, marking the entry as recently used.
     */
    public boolean needsLoad(String strFilePath, long lTimeDiff, long range) {
        // An unknown path or a null index reports true; a nearby frame only counts when it is
        // within range and its bitmap is still cached.
        if (framesByPath.containsKey(strFilePath)) {
            TreeMap<Long, ClipTimeData> frames = framesByPath.get(strFilePath).frames;
            if (frames != null) {
                if (frames.containsKey(lTimeDiff)) {
                    return frameCache.get(frames.get(lTimeDiff)) == null;
                }
                else {
                    FrameLookup res = getFrame(strFilePath, lTimeDiff, range);
                    if (res.state == 1 && res.bitmap != null) {
                        return false;
                    }
                }
            }
        }

        return true;
    }

    /**
     * Drops only the time index; bitmaps for that path stay in frameCache until the LRU evicts
     * them.
     */
    public void removePath(String strFilePath) {
        if (strFilePath == null || strFilePath.isEmpty()) return;
        if (framesByPath == null) return;

        if (framesByPath.containsKey(strFilePath)) {
            framesByPath.remove(strFilePath);
        }
    }
}
