/*
 * Stands in for the native engine behind PlayList (libqme_glue) under the Robolectric host, where
 * it cannot load. A playlist keeps its clips in play order (a clip joins its playlist when it is
 * created; insertClip moves it), its track filters, its transitions and the blend it is laid over the
 * tracks below with, in the engine's timeline model.
 * Clips are addressed by their ids, as the glue's callers pass them. Adds, removals and updates
 * are reported through the owning MainRunner's callbacks.
 */
package com.media.editor.host;

import com.qihoo.qme_glue.PlayList;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.util.ArrayList;

@Implements(PlayList.class)
public class ShadowPlayList {

    private static EngineHost.Pl pl(long ptr) {
        return EngineHost.get(ptr, EngineHost.Pl.class);
    }

    /** A new clip at the end of the playlist, reported as added. */
    private static long newClip(EngineHost.Pl p) {
        if (p == null) return 0;
        EngineHost.ClipObj c = new EngineHost.ClipObj();
        c.id = EngineHost.put(c);
        return join(p, c, p.clips.size());
    }

    private static long join(EngineHost.Pl p, EngineHost.ClipObj c, int index) {
        c.owner = p;
        p.clips.add(Math.max(0, Math.min(index, p.clips.size())), c);
        if (p.runner != null && p.runner.java != null) p.runner.java.onNotifyAddClip((int) c.id);
        return c.id;
    }

    /** A transition before the clip at index; it is on the track once added. */
    @Implementation
    protected static long nativeCreateTransition(long ptr, int index) {
        if (pl(ptr) == null) return 0;
        EngineHost.ClipObj t = new EngineHost.ClipObj();
        t.id = EngineHost.put(t);
        t.transitionAt = index;
        return t.id;
    }

    /** Puts a transition on the track, in place of one before the same clip. */
    @Implementation
    protected static void nativeAddTransition(long ptr, int trackIndex, long clip, boolean refresh) {
        EngineHost.Pl p = pl(ptr);
        EngineHost.ClipObj t = EngineHost.get(clip, EngineHost.ClipObj.class);
        if (p == null || t == null) return;
        p.transitions.removeIf(o -> o.transitionAt == t.transitionAt);
        t.owner = p;
        p.transitions.add(t);
        EngineHost.updated(p.runner, EngineHost.PLAYLIST_UPDATE, p.id);
    }

    /** Takes a transition (by its id) off the track. */
    @Implementation
    protected static void nativeRemoveTransition(long ptr, int id) {
        EngineHost.Pl p = pl(ptr);
        if (p != null && p.transitions.removeIf(o -> o.id == id)) {
            EngineHost.drop(id);
            EngineHost.updated(p.runner, EngineHost.PLAYLIST_UPDATE, p.id);
        }
    }

    @Implementation
    protected static long nativeAddfilter(long ptr, long filter) {
        EngineHost.Pl p = pl(ptr);
        EngineHost.FilterObj f = EngineHost.get(filter, EngineHost.FilterObj.class);
        if (p == null || f == null) return -1;
        p.filters.put(f.id, f);
        return 0;
    }

    /** Moves the clip with id from to position to. */
    @Implementation
    protected static long nativeClipMoveTo(long ptr, int from, int to) {
        EngineHost.Pl p = pl(ptr);
        EngineHost.ClipObj c = p == null ? null : p.clip(from);
        if (c == null) return -1;
        p.clips.remove(c);
        p.clips.add(Math.max(0, Math.min(to, p.clips.size())), c);
        EngineHost.updated(p.runner, EngineHost.PLAYLIST_UPDATE, p.id);
        return 0;
    }

    /** A copy of the clip with this id, placed right after it. */
    @Implementation
    protected static long nativeCopyClip(long ptr, int id) {
        EngineHost.Pl p = pl(ptr);
        EngineHost.ClipObj c = p == null ? null : p.clip(id);
        if (c == null) return 0;
        return join(p, c.copy(), p.clips.indexOf(c) + 1);
    }

    @Implementation
    protected static long nativeCreateAudio(long ptr) {
        return newClip(pl(ptr));
    }

    @Implementation
    protected static long nativeCreateVideo(long ptr) {
        return newClip(pl(ptr));
    }

    /** A new filter of the service id, attached to the playlist. */
    @Implementation
    protected static long nativeCreateFilter(long ptr, String id, boolean disableFill, int param0) {
        return nativeCreateFilter2(ptr, id, 0, -1);
    }

    /** A new filter of the service id over frames begin..end, attached to the playlist. */
    @Implementation
    protected static long nativeCreateFilter2(long ptr, String id, int begin, int end) {
        EngineHost.Pl p = pl(ptr);
        if (p == null) return 0;
        EngineHost.FilterObj f = EngineHost.newFilter(id);
        f.in = begin;
        f.out = end;
        p.filters.put(f.id, f);
        return f.id;
    }

    @Implementation
    protected static long nativeFindFilter(long ptr, String id) {
        EngineHost.Pl p = pl(ptr);
        EngineHost.FilterObj f = p == null ? null : EngineHost.findFilter(p.filters, id);
        return f == null ? 0 : f.id;
    }

    @Implementation
    protected static long nativeFindFilterById(long ptr, int id) {
        EngineHost.Pl p = pl(ptr);
        return p != null && p.filters.containsKey((long) id) ? id : 0;
    }

    @Implementation
    protected static String nativeGetId(long ptr) {
        return pl(ptr) == null ? "" : String.valueOf(ptr);
    }

    /** The clip with this id, 0 when the playlist has none. */
    @Implementation
    protected static long nativeGetClip(long ptr, int id) {
        EngineHost.Pl p = pl(ptr);
        EngineHost.ClipObj c = p == null ? null : p.clip(id);
        return c == null ? 0 : c.id;
    }

    /** Puts the clip at index in play order (moving it if it is already in); -1 puts it last. */
    @Implementation
    protected static void nativeInsertClip(long ptr, long clip, int index) {
        EngineHost.Pl p = pl(ptr);
        EngineHost.ClipObj c = EngineHost.get(clip, EngineHost.ClipObj.class);
        if (p == null || c == null) return;
        boolean known = p.clips.remove(c);
        if (c.owner != null && c.owner != p) c.owner.clips.remove(c);
        int at = index < 0 ? p.clips.size() : index;
        if (known) {
            p.clips.add(Math.min(at, p.clips.size()), c);
        } else {
            join(p, c, at);
        }
    }

    @Implementation
    protected static long nativeGetClipCount(long ptr) {
        EngineHost.Pl p = pl(ptr);
        return p == null ? 0 : p.clips.size();
    }

    /** Play time of the playlist in milliseconds. */
    @Implementation
    protected static long nativeGetDuration(long ptr) {
        EngineHost.Pl p = pl(ptr);
        return p == null ? 0 : EngineHost.frameToMs(p.length());
    }

    @Implementation
    protected static void nativeRemoveAllClips(long ptr) {
        EngineHost.Pl p = pl(ptr);
        if (p == null) return;
        for (EngineHost.ClipObj c : new ArrayList<>(p.clips)) {
            nativeRemoveClip(ptr, (int) c.id);
        }
    }

    /** Takes the clip with this id out of the playlist and frees it, reported as removed. */
    @Implementation
    protected static void nativeRemoveClip(long ptr, int id) {
        EngineHost.Pl p = pl(ptr);
        EngineHost.ClipObj c = p == null ? null : p.clip(id);
        if (c == null) return;
        p.clips.remove(c);
        c.owner = null;
        EngineHost.drop(c.id);
        if (p.runner != null) {
            p.runner.frame = Math.min(p.runner.frame, p.runner.lastFrame());
            if (p.runner.java != null) p.runner.java.onNotifyRemoveClip(id);
        }
    }

    @Implementation
    protected static long nativeRemoveFilter(long ptr, int id) {
        EngineHost.Pl p = pl(ptr);
        if (p == null || p.filters.remove((long) id) == null) return -1;
        EngineHost.drop(id);
        return 0;
    }

    @Implementation
    protected static void nativeUpdate(long ptr) {
        EngineHost.Pl p = pl(ptr);
        if (p != null) EngineHost.updated(p.runner, EngineHost.PLAYLIST_UPDATE, p.id);
    }

    /** Keeps the blend mode and intensity the track is laid over the ones below with. */
    @Implementation
    protected static void nativeUpdateBlend(long ptr, int index, String intensity, boolean enable) {
        EngineHost.Pl p = pl(ptr);
        if (p == null) return;
        p.blend = index;
        p.blendIntensity = intensity;
        if (enable) EngineHost.updated(p.runner, EngineHost.PLAYLIST_UPDATE, p.id);
    }

    /** The track's blend as the engine holds it: mode and intensity. */
    public static String[] blendOf(PlayList track) {
        EngineHost.Pl p = pl(track.getNativePtr());
        return p == null ? null : new String[] {String.valueOf(p.blend), p.blendIntensity};
    }

    /** The track's transitions as the engine holds them: {clip index it comes before, kind, frames} each. */
    public static java.util.List<int[]> transitionsOf(PlayList track) {
        java.util.List<int[]> out = new ArrayList<>();
        EngineHost.Pl p = pl(track.getNativePtr());
        if (p != null) {
            for (EngineHost.ClipObj t : p.transitions) out.add(new int[] {t.transitionAt, t.transitionType, t.transitionFrames});
        }
        return out;
    }
}
