/*
 * Stands in for the native engine behind Clip, VideoClipGlue and AudioClip (libqme_glue) under the
 * Robolectric host, where it cannot load. A clip of the engine's timeline model keeps its source
 * (probed from the file's header), its in and out frames, speed, loop mode, placement on its track
 * and its filters; its lengths and position are derived from them. Updates are reported through
 * the owning MainRunner's callbacks.
 */
package com.media.editor.host;

import com.qihoo.qme_glue.Clip;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(Clip.class)
public class ShadowClip {

    private static EngineHost.ClipObj clip(long ptr) {
        return EngineHost.get(ptr, EngineHost.ClipObj.class);
    }

    private static void updated(EngineHost.ClipObj c) {
        if (c.owner != null) EngineHost.updated(c.owner.runner, EngineHost.CLIP_UPDATE, c.id);
    }

    @Implementation
    protected static long nativeAddfilter(long clipPtr, long filterPtr) {
        EngineHost.ClipObj c = clip(clipPtr);
        EngineHost.FilterObj f = EngineHost.get(filterPtr, EngineHost.FilterObj.class);
        if (c == null || f == null) return -1;
        c.filters.put(f.id, f);
        return 0;
    }

    /** A new filter of the service id, attached to the clip. */
    @Implementation
    protected static long nativeCreateFilter(long clipPtr, String id, boolean end, int track) {
        return nativeCreateFilter2(clipPtr, id, 0, -1);
    }

    /** A new filter of the service id over frames begin..end, attached to the clip. */
    @Implementation
    protected static long nativeCreateFilter2(long clipPtr, String id, int begin, int end) {
        EngineHost.ClipObj c = clip(clipPtr);
        if (c == null) return 0;
        EngineHost.FilterObj f = EngineHost.newFilter(id);
        f.in = begin;
        f.out = end;
        c.filters.put(f.id, f);
        return f.id;
    }

    /** Frees a clip that no playlist holds; a clip in a playlist lives on with it. */
    @Implementation
    protected void nativeFinalize(long ptr) {
        EngineHost.ClipObj c = clip(ptr);
        if (c != null && c.owner == null) EngineHost.drop(ptr);
    }

    @Implementation
    protected static long nativeFindFilter(long clipPtr, String id) {
        EngineHost.ClipObj c = clip(clipPtr);
        EngineHost.FilterObj f = c == null ? null : EngineHost.findFilter(c.filters, id);
        return f == null ? 0 : f.id;
    }

    @Implementation
    protected static long nativeFindFilterById(long clipPtr, int id) {
        EngineHost.ClipObj c = clip(clipPtr);
        return c != null && c.filters.containsKey((long) id) ? id : 0;
    }

    /** Length of the source in milliseconds. */
    @Implementation
    protected static int nativeGetDuration(long clipPtr) {
        EngineHost.ClipObj c = clip(clipPtr);
        return c == null ? 0 : EngineHost.frameToMs(c.length());
    }

    @Implementation
    protected static void nativeSetTransitionFrames(long clipPtr, int frames) {
        EngineHost.ClipObj c = clip(clipPtr);
        if (c != null) c.transitionFrames = Math.max(0, frames);
    }

    @Implementation
    protected static void nativeSetTransitionType(long clipPtr, int type) {
        EngineHost.ClipObj c = clip(clipPtr);
        if (c != null) c.transitionType = type;
    }

    @Implementation
    protected static String nativeGetId(long clipPtr) {
        return clip(clipPtr) == null ? "" : String.valueOf(clipPtr);
    }

    @Implementation
    protected static int nativeGetIn(long clipPtr) {
        EngineHost.ClipObj c = clip(clipPtr);
        return c == null ? 0 : c.in;
    }

    /** Length of the source in frames. */
    @Implementation
    protected static int nativeGetLength(long clipPtr) {
        EngineHost.ClipObj c = clip(clipPtr);
        return c == null ? 0 : c.length();
    }

    @Implementation
    protected static int nativeGetOut(long clipPtr) {
        EngineHost.ClipObj c = clip(clipPtr);
        return c == null ? 0 : c.lastOut();
    }

    /** Time the clip fills on the timeline in milliseconds. */
    @Implementation
    protected static int nativeGetPlayDuration(long clipPtr) {
        EngineHost.ClipObj c = clip(clipPtr);
        return c == null ? 0 : EngineHost.frameToMs(c.playLength());
    }

    /** Frames the clip fills on the timeline. */
    @Implementation
    protected static int nativeGetPlayLength(long clipPtr) {
        EngineHost.ClipObj c = clip(clipPtr);
        return c == null ? 0 : c.playLength();
    }

    /** Frame at which the clip starts on its track; -1 when it is in none. */
    @Implementation
    protected static int nativeGetPlaylistPosition(long clipPtr) {
        EngineHost.ClipObj c = clip(clipPtr);
        return c == null || c.owner == null ? -1 : c.owner.startOf(c);
    }

    @Implementation
    protected static double nativeGetSpeed(long clipPtr) {
        EngineHost.ClipObj c = clip(clipPtr);
        return c == null ? 1.0 : c.speed;
    }

    @Implementation
    protected static String nativeGetUri(long clipPtr) {
        EngineHost.ClipObj c = clip(clipPtr);
        return c == null ? "" : c.uri;
    }

    @Implementation
    protected static long nativeRemoveFilter(long clipPtr, int id) {
        EngineHost.ClipObj c = clip(clipPtr);
        if (c == null || c.filters.remove((long) id) == null) return -1;
        EngineHost.drop(id);
        return 0;
    }

    @Implementation
    protected static long nativeRemoveFilters(long clipPtr) {
        EngineHost.ClipObj c = clip(clipPtr);
        if (c == null) return -1;
        for (Long id : c.filters.keySet()) EngineHost.drop(id);
        c.filters.clear();
        return 0;
    }

    /** In and out are frames of the source, out inclusive; refresh reports the clip as updated. */
    @Implementation
    protected static void nativeSetInAndOut(long clipPtr, int in, int out, boolean refresh) {
        EngineHost.ClipObj c = clip(clipPtr);
        if (c == null) return;
        c.setInOut(in, out);
        if (refresh) updated(c);
    }

    @Implementation
    protected static void nativeSetLoopMode(long clipPtr, boolean repeat, boolean autoreverse, double interval) {
        EngineHost.ClipObj c = clip(clipPtr);
        if (c != null) c.loop = repeat;
    }

    /** Places the clip at a frame of its track (a blank before it). */
    @Implementation
    protected static void nativeSetPlaylistPosition(long clipPtr, int frame, boolean reindex) {
        EngineHost.ClipObj c = clip(clipPtr);
        if (c != null) c.placedAt = Math.max(0, frame);
    }

    /**
     * Sets the speed; with changeout the clip plays the same source range, so its in and out
     * (playback frames) and its time on the timeline change.
     */
    @Implementation
    protected static void nativeSetSpeed(long clipPtr, double speed, boolean changeout) {
        EngineHost.ClipObj c = clip(clipPtr);
        if (c == null || speed <= 0) return;
        if (changeout) {
            double ratio = c.rate() / speed;
            c.setInOut((int) Math.round(c.in * ratio), (int) Math.round((c.out + 1) * ratio) - 1);
        }
        c.speed = speed;
    }

    @Implementation
    protected static void nativeSetUri(long clipPtr, String uri) {
        EngineHost.ClipObj c = clip(clipPtr);
        if (c != null) c.setUri(uri);
    }

    @Implementation
    protected static void nativeUpdate(long clipPtr) {
        EngineHost.ClipObj c = clip(clipPtr);
        if (c != null) updated(c);
    }
}
