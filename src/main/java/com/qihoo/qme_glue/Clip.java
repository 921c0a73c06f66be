/*
 * Wraps a native clip handle and caches Filter wrappers by numeric id, so repeated lookups of one
 * id return the same Filter object. Filters arrive from native code through createFilter,
 * findFilter or findFilterById, and each caching path parses the filter's string id as an int key
 * into a LinkedHashMap guarded by a ReentrantLock. removeFilter and removeFilters zero dropped
 * wrappers' handles with Filter.reset before discarding them. delete frees the native clip once,
 * reset only forgets it, and most other methods forward to a static native call with the handle.
 */
package com.qihoo.qme_glue;

import android.graphics.Bitmap;
import android.util.Log;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

public class Clip {
    private final static String TAG = "GLUE_CLIP";
    /**
     * One of the ClipType constants, fixed at construction and read by isAudio, isTransition and
     * isVideo.
     */
    private int mType;
    /**
     * Native clip handle; zero after delete or reset, and the createFilter overloads return null
     * while it is zero.
     */
    private long mNativeClip;

    /**
     * Guards filters in addFilterToCache, findFilter, removeFilter and removeFilters.
     */
    private Lock lock = new ReentrantLock();
    /**
     * Filter wrappers keyed by their id parsed as int and widened to long; iteration follows
     * insertion order.
     */
    private Map<Long, Filter> filters = new LinkedHashMap<>();

    /**
     * Allocates a new native clip of the given type.
     */
    protected Clip(int type) {
        mType = type;
        mNativeClip = nativeInit(type);
    }

    /**
     * Adopts an existing native handle, which delete or finalize will later free.
     */
    protected Clip(int type, long clip) {
        mType = type;
        mNativeClip = clip;
    }

    /**
     * Passes the filter's handle to native code; the wrapper is not added to the cache.
     */
    public void addFilter(Filter filter) {
        nativeAddfilter(mNativeClip, filter.getNativePtr());
    }

    public void addTransition(Transition transition) {

    }

    /**
     * Wraps a nonzero handle, caches it under its numeric id and returns it; a zero handle gives
     * null. An empty id skips caching but still returns the wrapper, an existing key is
     * overwritten, and a non-numeric id makes Integer.parseInt throw NumberFormatException after
     * finally releases the lock.
     */
    private Filter addFilterToCache(long nativeFilter) {
        if (nativeFilter != 0) {
            Filter filter = new Filter(nativeFilter);
            String id = filter.getId();
            if (!id.isEmpty()) {
                try {
                    lock.lock();
                    Long key = (long) Integer.parseInt(filter.getId());
                    filters.put(key, filter);
                    Log.d(TAG, String.format("LK-DEBUG: addfilter %s", filter.getId()));
                } finally {
                    lock.unlock();
                }
            }
            return filter;
        } else {
            return null;
        }
    }

    /**
     * Creates with the native boolean false on track 0.
     */
    public Filter createFilter(String name) {
        if (mNativeClip != 0) {
            return addFilterToCache(nativeCreateFilter(mNativeClip, name, false, 0));
        } else {
            return null;
        }
    }

    /**
     * Same as createFilter(name), but on the given track.
     */
    public Filter createFilter(String name, int track) {
        if (mNativeClip != 0) {
            return addFilterToCache(nativeCreateFilter(mNativeClip, name, false, track));
        } else {
            return null;
        }
    }

    /**
     * Creates over a begin and end range through nativeCreateFilter2.
     */
    public Filter createFilter(String name, int begin, int end) {
        if (mNativeClip != 0) {
            return addFilterToCache(nativeCreateFilter2(mNativeClip, name, begin, end));
        } else {
            return null;
        }
    }

    /**
     * Passes end as the native boolean argument, on track 0.
     */
    public Filter createFilter(String name, boolean end) {
        if (mNativeClip != 0) {
            return addFilterToCache(nativeCreateFilter(mNativeClip, name, end, 0));
        } else {
            return null;
        }
    }

    /**
     * synchronized together with the zero check, so concurrent calls free the handle at most once.
     */
    public synchronized void delete() {
        if (mNativeClip != 0) {
            nativeFinalize(mNativeClip);
            mNativeClip = 0;
        }
    }

    @Override
    protected void finalize() {
        // Routing through delete means an already deleted or reset clip is not freed again.
        delete();
    }

    /**
     * When the id is already cached, the cached wrapper is returned instead of the new one, so
     * callers share one Filter per id; otherwise the new wrapper is cached. A zero handle gives
     * null, and an empty id returns an uncached wrapper.
     */
    public Filter findFilter(String name) {
        long nativeFilter = nativeFindFilter(mNativeClip, name);
        Filter filter = null;
        if (nativeFilter != 0) {
            filter = new Filter(nativeFilter);
        } else {
            return null;
        }

        String id = filter.getId();
        if (id.isEmpty()) {
            return filter;
        }

        try {
            lock.lock();
            Long key = (long) Integer.parseInt(filter.getId());
            if (!filters.containsKey(key)) {
                filters.put(key, filter);
            }
            return filters.get(key);
        } finally {
            lock.unlock();
        }

    }

    /**
     * Checks the cache first and asks native code only on a miss, caching what it finds; a zero
     * native result yields null.
     */
    public Filter findFilterById(int id) {
        Long key = (long) id;
        Filter filter = filters.get(key);
        if(filter == null) {
            filter = addFilterToCache(nativeFindFilterById(mNativeClip, id));
        }
        return filter;
    }

    public int getAudioIndex() {
        return nativeGetAudioIndex(mNativeClip);
    }

    public int getDuration() {
        return nativeGetDuration(mNativeClip);
    }

    public int getFilterCount() {
        return 0;
    }

    public String getId() {
        return nativeGetId(mNativeClip);
    }

    public int getIn() {
        return nativeGetIn(mNativeClip);
    }

    public int getIndex() {
        return nativeGetIndex(mNativeClip);
    }

    public int getLength() {
        return nativeGetLength(mNativeClip);
    }

    public long getNativeClip() {
        return mNativeClip;
    }

    public int getOut() {
        return nativeGetOut(mNativeClip);
    }

    public int getPlayDuration() {
        return nativeGetPlayDuration(mNativeClip);
    }

    public int getPlayLength() {
        return nativeGetPlayLength(mNativeClip);
    }

    public int getPlaylistPosition() {
        return nativeGetPlaylistPosition(mNativeClip);
    }

    public double getSpeed() {
        return nativeGetSpeed(mNativeClip);
    }

    public int getUpdateTransitionFlag() {
        return nativeGetUpdateTransitionFlag(mNativeClip);
    }

    public String getUri() {
        return nativeGetUri(mNativeClip);
    }

    /**
     * Package-private type checks against mType.
     */
    boolean isAudio() {
        return mType == ClipType.AUDIO;
    }

    boolean isTransition() {
        return mType == ClipType.TRANSITION;
    }

    boolean isVideo() {
        return mType == ClipType.VIDEO;
    }

    /**
     * Only ids present in the cache are removed; reset zeroes the wrapper's handle before native
     * removal, so its finalize will not free it. An unknown id does nothing.
     */
    public void removeFilter(int id) {
        Long key = (long) id;
        try {
            lock.lock();

            if (filters.containsKey(key)) {
                Filter filter = filters.get(key);
                if (null != filter) {
                    filter.reset();
                }
                nativeRemoveFilter(mNativeClip, id);
                filters.remove(key);
                Log.d(TAG, String.format("LK-DEBUG: removeFilter %d", id));
            }


        } finally {
            lock.unlock();
        }
    }

    /**
     * Calls native removal first, then zeroes and drops all cached wrappers under the lock.
     */
    public void removeFilters() {
        nativeRemoveFilters(mNativeClip);
        try {
            lock.lock();
            for (Map.Entry<Long, Filter> entry : filters.entrySet()) {
                entry.getValue().reset();
            }
            filters.clear();
        } finally {
            lock.unlock();
        }
    }

    /**
     * Forgets the handle without freeing it, so delete and finalize skip it afterward.
     */
    public void reset() {
        mNativeClip = 0;
    }
    public void setClipFrameBitmap(Bitmap bitmap) {
        nativeSetFrameBitmap(mNativeClip, bitmap);
    }
    /**
     * Converts an exclusive out into an inclusive last frame, never below in: in 10, out 20 sends
     * 19; in 10, out 10 sends 10. duration goes to native code as the changeout flag.
     */
    public void setInAndOut(int in, int out, boolean duration) {
        if (out - 1 < in) {
            out = in;
        } else {
            out = out - 1;
        }
        nativeSetInAndOut(mNativeClip, in, out, duration);
    }
    public void setUri(String uri) {
        nativeSetUri(mNativeClip, uri);
    }
    /**
     * Forwards repeat, autoreverse and interval unchanged.
     */
    public void setLoopMode(boolean repeat, boolean autoreverse,
                                  double interval) {
        nativeSetLoopMode(mNativeClip, repeat, autoreverse, interval);
    }
    public void setPlaylistPosition(int index, boolean reindex) {
        nativeSetPlaylistPosition(mNativeClip, index, reindex);
    }
    /**
     * changeout goes to native code alongside the new speed.
     */
    public void setSpeed(double speed, boolean changeout) {
        nativeSetSpeed(mNativeClip, speed, changeout);
    }
    public void setTransitionFrames(int frames) {
        nativeSetTransitionFrames(mNativeClip, frames);
    }
    public void setTransitionType(int type) {
        nativeSetTransitionType(mNativeClip, type);
    }
    public void update() {
        nativeUpdate(mNativeClip);
    }

    /**
     * nativeFinalize is an instance method and the rest are static; all except nativeInit take the
     * clip handle first.
     */
    private static native long nativeAddfilter(long clipPtr, long filterPtr);
    private static native long nativeCreateFilter(long clipPtr, String id, boolean isused7, int track);
    private static native long nativeCreateFilter2(long clipPtr, String id, int begin, int end);
    private native void nativeFinalize(long ptr);
    private static native long nativeFindFilter(long clipPtr, String id);
    private static native long nativeFindFilterById(long clipPtr, int id);
    private static native int nativeGetAudioIndex(long clipPtr);
    private static native int nativeGetDuration(long clipPtr);
    private static native String nativeGetId(long clipPtr);
    private static native int nativeGetIn(long clipPtr);
    private static native int nativeGetIndex(long clipPtr);
    private static native int nativeGetLength(long clipPtr);
    private static native int nativeGetOut(long clipPtr);
    private static native int nativeGetPlayDuration(long clipPtr);
    private static native int nativeGetPlayLength(long clipPtr);
    private static native int nativeGetPlaylistPosition(long clipPtr);
    private static native double nativeGetSpeed(long clipPtr);
    private static native int nativeGetUpdateTransitionFlag(long clipPtr);
    private static native String nativeGetUri(long clipPtr);
    private static native long nativeInit(int type);
    private static native long nativeRemoveFilter(long clipPtr, int index);
    private static native long nativeRemoveFilters(long clipPtr);
    private static native void nativeSetFrameBitmap(long clipPtr, Bitmap frame);
    private static native void nativeSetInAndOut(long clipPtr, int in, int out, boolean changeout);
    private static native void nativeSetLoopMode(long clipPtr, boolean repeat, boolean autoreverse,
                                                 double interval);
    private static native void nativeSetPlaylistPosition(long clipPtr, int index, boolean reindex);
    private static native void nativeSetSpeed(long clipPtr, double speed, boolean changeout);
    private static native void nativeSetTransitionFrames(long clipPtr, int frames);
    private static native void nativeSetTransitionType(long clipPtr, int type);
    private static native void nativeSetUri(long clipPtr, String uri);
    private static native void nativeUpdate(long clipPtr);
}
