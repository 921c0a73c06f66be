/*
 * Wraps a native playlist handle and hands out Java wrappers for the clips, transitions and
 * filters it creates. A wrapper whose getId() is not empty is cached under that id, parsed as a
 * number, in one of two insertion-ordered maps. Each map is guarded by its own ReentrantLock.
 * Lookups check the cache first and fall back to native code, so repeated finds can return the
 * same wrapper object. Removal resets the cached wrapper, removes the item natively and drops it
 * from the cache; reset() only zeroes the handle.
 */
package com.qihoo.qme_glue;

import android.util.Log;

import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

public class PlayList {
    private long mNativePlayList;
    private Lock lock_filter = new ReentrantLock();
    /**
     * Keys come from Integer.parseInt on the filter id, so a non-numeric id, or one outside int
     * range, throws NumberFormatException instead of being cached.
     */
    private Map<Long, Filter> filters = new LinkedHashMap<Long, Filter>();
    private Lock lock_clip = new ReentrantLock();
    /**
     * Keys come from Long.valueOf on the clip id, so a non-numeric id throws
     * NumberFormatException. Video, audio, transition, copied and split clips all share this map.
     */
    private Map<Long, Clip> clips = new LinkedHashMap<Long, Clip>();
    /**
     * Set only by setIsWaterMark; nothing in this class sets it back to false.
     */
    private boolean isWaterMark = false;

    public PlayList() {
        mNativePlayList = nativeInit();
    }

    /**
     * Wraps an existing native playlist instead of creating one.
     */
    protected PlayList(long nativePlayList) {
        mNativePlayList = nativePlayList;
    }

    public long getNativePtr() {
        return mNativePlayList;
    }

    /**
     * Adds the filter natively only. It stays out of the filters cache, so removeFilter and
     * moveFilter ignore it until findFilter or findFilterById caches it.
     */
    public void addFilter(Filter filter) {
        nativeAddfilter(mNativePlayList, filter.getNativePtr());
    }

    public void addTransition(int trackIndex, Clip clip) {
        nativeAddTransition(mNativePlayList, trackIndex, clip.getNativeClip(), false);
    }

    /**
     * An index of 0 or below returns null without a native call, and so does a zero native
     * pointer. The copy is always wrapped as VideoClipGlue and cached under its own id, replacing
     * any wrapper already cached with that id.
     */
    public Clip copyClip(int index) {
        if (index <= 0) return null;
        long ptr = nativeCopyClip(mNativePlayList, index);
        if (ptr == 0) return null;
        Clip ret = new VideoClipGlue(ptr);
        if (!ret.getId().isEmpty()) {
            Long cid = Long.valueOf(ret.getId());
            try {
                lock_clip.lock();
                clips.put(cid, ret);
            } finally {
                lock_clip.unlock();
            }
        }
        return ret;
    }

    /**
     * Returns null when native creation fails. A clip with an empty id is still returned but is
     * not cached.
     */
    public AudioClip createAudio() {
        long ptr = nativeCreateAudio(mNativePlayList);
        AudioClip ret = null;
        if (ptr != 0) {
            ret = new AudioClip(ptr);
            if (!ret.getId().isEmpty()) {
                Long cid = Long.valueOf(ret.getId());
                try {
                    lock_clip.lock();
                    clips.put(cid, ret);
                } finally {
                    lock_clip.unlock();
                }
            }
        }
        return ret;
    }

    /**
     * Shared by the createFilter overloads and findFilterById. A zero pointer gives null, and a
     * new wrapper overwrites any cached one with the same id.
     */
    private Filter addFilterToCache(long ptr) {
        Filter filter = null;
        if (ptr != 0) {
            filter = new Filter(ptr);
            if (!filter.getId().isEmpty()) {
                try {
                    lock_filter.lock();
                    long fid = Integer.parseInt(filter.getId());
                    filters.put(fid, filter);
                } finally {
                    lock_filter.unlock();
                }
            }
        }
        return filter;
    }

    public Filter createFilter(String id) {
        return addFilterToCache(nativeCreateFilter(mNativePlayList, id, false, 0));
    }

    public Filter createFilter(String id, int param0) {
        return addFilterToCache(nativeCreateFilter(mNativePlayList, id, false, param0));
    }

    /**
     * Only this two-int form goes through nativeCreateFilter2; the other overloads pass false for
     * disableFill and 0 for param0 wherever these are not given.
     */
    public Filter createFilter(String id, int param0, int param1) {
        return addFilterToCache(nativeCreateFilter2(mNativePlayList, id, param0, param1));
    }

    public Filter createFilter(String id, boolean disableFill) {
        return addFilterToCache(nativeCreateFilter(mNativePlayList, id, disableFill, 0));
    }

    /**
     * Transition wrappers go into the clips map, so removeTransition and removeClip find them by
     * id.
     */
    public Clip createTransition(int index) {
        long ptr = nativeCreateTransition(mNativePlayList, index);
        Clip tran = null;
        if (ptr != 0) {
            tran = new Clip(2, ptr);
            if (!tran.getId().isEmpty()) {
                Long cid = Long.valueOf(tran.getId());
                try {
                    lock_clip.lock();
                    clips.put(cid, tran);
                } finally {
                    lock_clip.unlock();
                }
            }
        }
        return tran;
    }

    public VideoClipGlue createVideo() {
        long ptr = nativeCreateVideo(mNativePlayList);
        VideoClipGlue ret = null;
        if (ptr != 0) {
            ret = new VideoClipGlue(ptr);
            if (!ret.getId().isEmpty()) {
                Long cid = Long.valueOf(ret.getId());
                try {
                    lock_clip.lock();
                    clips.put(cid, ret);
                } finally {
                    lock_clip.unlock();
                }
            }
        }
        return ret;
    }

    /**
     * Unlike the create methods, a wrapper already in the cache wins here. For a non-empty id the
     * new wrapper is cached only if the id is unknown, and the cached object is what gets
     * returned, so two finds of the same filter give the same instance.
     */
    public Filter findFilter(String id) {
        long ptr = nativeFindFilter(mNativePlayList, id);
        Filter ret = null;
        if (ptr != 0) {
            ret = new Filter(ptr);
            if (!ret.getId().isEmpty()) {
                try {
                    lock_filter.lock();
                    long fid = Integer.parseInt(ret.getId());
                    if (!filters.containsKey(fid))
                        filters.put(fid, ret);
                    ret = filters.get(fid);
                } finally {
                    lock_filter.unlock();
                }
            }
        }
        return ret;
    }

    /**
     * Checks the cache by id first. On a miss it asks native code and caches the result, and a
     * zero pointer gives null.
     */
    public Filter findFilterById(int id) {
        Long fid = Long.valueOf(id);
        Filter ret = filters.get(fid);
        if (ret == null) {
            long ptr = nativeFindFilterById(mNativePlayList, id);
            ret = addFilterToCache(ptr);
        }
        return ret;
    }

    public int getBgColor() {
        return nativeGetBgColor(mNativePlayList);
    }

    /**
     * index is first looked up as a clip id in the cache. On a miss it goes to nativeGetClip, and
     * the result is cached under the id the clip reports, which need not equal index. If
     * getClip(3) returns a clip reporting id 7, a later getClip(3) misses the cache again.
     */
    public Clip getClip(int index) {
        if (index <= 0) return null;
        Clip ret = null;
        try {
            Long cid = Long.valueOf(index);
            // The lock is held across the native lookup, so two callers can't both build and cache
            // a wrapper for the same miss.
            lock_clip.lock();
            ret = clips.get(cid);
            if (ret == null) {
                long ptr = nativeGetClip(mNativePlayList, index);
                if (ptr != 0) {
                    ret = new VideoClipGlue(ptr);
                    if (!ret.getId().isEmpty()) {
                        cid = Long.valueOf(ret.getId());
                        clips.put(cid, ret);
                    }
                }
            }
        } finally {
            lock_clip.unlock();
        }
        return ret;
    }

    /**
     * The native count is a long and is narrowed to int here; getDuration does the same.
     */
    public int getClipCount() {
        return (int) nativeGetClipCount(mNativePlayList);
    }

    public int getCurrentTime() {
        return 0;
    }

    public int getDuration() {
        return (int) nativeGetDuration(mNativePlayList);
    }

    public double getFPS() {
        return 25;
    }

    public int getFilterCount() {
        return 0;
    }

    public String getId() {
        return nativeGetId(mNativePlayList);
    }

    public boolean getIsWaterMark() {
        return isWaterMark;
    }
    public int getPosition() {
        return 0;
    }

    public int getVolume() {
        return 0;
    }

    /**
     * Inserts natively only; the clip cache is not updated.
     */
    public void insertClip(Clip c, int index) {
        nativeInsertClip(mNativePlayList,c.getNativeClip(),index);
    }

    public boolean isMuted() {
        return false;
    }

    public boolean isValid() {
        return true;
    }

    public void moveClip(int from, int to) {
        nativeClipMoveTo(mNativePlayList, from, to);
    }

    /**
     * Both ids must already be in the filter cache, or nothing is done natively; they are then
     * passed on unchanged.
     */
    public void moveFilter(int fromId, int toId) {
        Long fid = Long.valueOf(fromId);
        Long tid = Long.valueOf(toId);
        if (!filters.containsKey(fid) || !filters.containsKey(tid))
            return;
        try {
            lock_filter.lock();
            Filter ff = filters.get(fid);
            Filter tf = filters.get(tid);
            if (ff != null && tf != null) {
                nativeMoveFilter(mNativePlayList, fromId, toId);
            }
        } finally {
            lock_filter.unlock();
        }
    }

    public void onNotifyClipsChanged(int[] cs) {
    }

    public void onNotifyTransitionChange(int[] ts) {
    }

    public void refresh() {
    }

    /**
     * Clears native clips first, then resets and forgets every cached wrapper.
     */
    public void removeAllClips() {
        nativeRemoveAllClips(mNativePlayList);
        try {
            // The lock covers reset and clear together, so getClip can't hand out a wrapper
            // between the two steps.
            lock_clip.lock();
            for (Clip clip : clips.values())
                clip.reset();
            clips.clear();
        } finally {
            lock_clip.unlock();
        }
    }

    /**
     * index is treated as a clip id; a cached wrapper is reset and forgotten.
     */
    public void removeClip(int index) {
        Long clipId =  Long.valueOf(index);
        try {
            lock_clip.lock();
            Clip clip = clips.get(clipId);
            if (clip != null)
                clip.reset();
            // Native removal runs even when no wrapper is cached for this id.
            nativeRemoveClip(mNativePlayList, index);
            clips.remove(clipId);
        } finally {
            lock_clip.unlock();
        }
    }

    public void removeFilter(int index) {
        Long fid = Long.valueOf(index);
        // Unlike removeClip, an id missing from the filter cache is not removed natively at all.
        if (!filters.containsKey(fid))
            return;
        try {
            lock_filter.lock();
            Filter filter = filters.get(fid);
            if (filter != null)
                filter.reset();
            nativeRemoveFilter(mNativePlayList, index);
            filters.remove(fid);
        } finally {
            lock_filter.unlock();
        }
    }

    /**
     * Resets, removes from native code and forgets every cached filter.
     */
    public void removeFilters() {
        try {
            lock_filter.lock();
            // Only cached filters are removed natively, with each cache key used as the native
            // index; every wrapper is reset before its native removal.
            Iterator iter = filters.entrySet().iterator();
            while (iter.hasNext()) {
                Map.Entry<Long, Filter> entry = (Map.Entry) iter.next();
                if (entry != null) {
                    entry.getValue().reset();
                    nativeRemoveFilter(mNativePlayList, entry.getKey().intValue());
                }
            }
            filters.clear();
        } finally {
            lock_filter.unlock();
        }
    }

    // 移除转场
    public void removeTransition(int trackIndex, int clipIndex) {
        // Uses the same clip cache as removeClip; a cached wrapper is reset and forgotten.
        Long clipId =  Long.valueOf(clipIndex);
        try {
            lock_clip.lock();
            Clip clip = clips.get(clipId);
            if (clip != null)
                clip.reset();
            nativeRemoveTransition(mNativePlayList,clipIndex);
            clips.remove(clipId);
        } finally {
            lock_clip.unlock();
        }
    }

    /**
     * Only zeroes the handle: no native call is made, the caches keep their wrappers, and later
     * native calls receive 0.
     */
    public void reset() {
        mNativePlayList = 0;
    }

    public void setBgColor(int val, boolean enable) {
        // Logs the colour in hex before passing it on; enable is forwarded unchanged.
        Log.i("","210729q-PlayList-setBgColor\n"+
                "-getJniPlayList().getBgColor()->" + Integer.toHexString(val) + "\n");
        nativeSetBgColor(mNativePlayList, val, enable);
    }

    /**
     * Always sets the flag to true, so the native call always receives 1.
     */
    public void setIsWaterMark() {
        isWaterMark = true;
        nativeSetWaterMark(mNativePlayList,isWaterMark?1:0);
    }

    public void setMute(boolean val) {
    }

    public void setVolume(int val) {
    }

    public void setZOrder(int val) {
        nativeSetZOrder(mNativePlayList,val);
    }

    // 分割
    public Clip splitClip(int index, int offset) {
        // An index of 0 or below, or a zero native pointer, gives null. The new piece is wrapped
        // as VideoClipGlue and cached under its own id.
        if (index <= 0) return null;
        long ptr = nativeSplitClip(mNativePlayList, index, offset);
        if (ptr == 0) return null;
        Clip ret = new VideoClipGlue(ptr);
        if (!ret.getId().isEmpty()) {
            Long cid = Long.valueOf(ret.getId());
            try {
                lock_clip.lock();
                clips.put(cid, ret);
            } finally {
                lock_clip.unlock();
            }
        }
        return ret;
    }

    public void update() {
        nativeUpdate(mNativePlayList);
    }

    public void updateBlend(int index, String id, boolean enable) {
        nativeUpdateBlend(mNativePlayList, index, id, enable);
    }

    public void updateTransition(int index, Clip clip) {
        nativeUpdateTransition(mNativePlayList, clip.getNativeClip(),false);
    }

    public void zorderOffset(int offset) {
        nativeZOrderOffset(mNativePlayList,offset);
    }

    /**
     * Each native takes the playlist handle as its first argument.
     */
    private static native long nativeInit();
    private static native void nativeFinalize(long playList);
    private static native long nativeAddfilter(long playList, long filter);
    private static native void nativeAddTransition(long playList, int trackIndex, long clip, boolean isRefresh);
    private static native long nativeClipMoveTo(long playList, int from, int to);
    private static native long nativeCopyClip(long playList, int index);
    private static native long nativeCreateAudio(long playList);
    private static native long nativeCreateFilter(long playList, String id, boolean disableFill, int param0);
    private static native long nativeCreateFilter2(long playList, String id, int param1, int param2);
    private static native long nativeCreateTransition(long playList, int index);
    private static native long nativeCreateVideo(long playList);
    private static native long nativeFindFilter(long playList, String id);
    private static native long nativeFindFilterById(long playList, int id);
    private static native int nativeGetBgColor(long playList);
    private static native String nativeGetId(long playList);
    private static native long nativeGetClip(long playList, int index);
    /**
     * Public, unlike the other natives here, and takes both raw handles directly.
     */
    public static native void nativeInsertClip(long playList, long clip, int index);
    private static native long nativeGetClipCount(long playList);
    private static native long nativeGetDuration(long playList);
    private static native long nativeMoveFilter(long playList, int f, int t);
    private static native void nativeRemoveAllClips(long playList);
    private static native void nativeRemoveClip(long playList, int index);
    private static native long nativeRemoveFilter(long playList, int index);
    private static native void nativeSetBgColor(long playList, int val, boolean enable);
    private static native void nativeSetWaterMark(long playList, int val);
    private static native void nativeSetZOrder(long playList, int val);
    // 分割
    private static native long nativeSplitClip(long playList, int index, int offset);
    private static native void nativeRemoveTransition(long playList, int clipIndex);
    private static native void nativeUpdate(long playList);
    private static native void nativeUpdateBlend(long playList, int index, String id, boolean enable);
    private static native void nativeUpdateTransition(long playList, long clip, boolean ts);
    private static native void nativeZOrderOffset(long playList, int offset);
}
