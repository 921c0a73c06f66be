/*
 * Stands in for the native engine behind MainRunner (libmlt) under the Robolectric host, where it
 * cannot load. The runner owns the playlists it creates and the title (intro) played before them;
 * it keeps the play head inside their timeline, the play/pause/stop state, and reports seeks,
 * progress, the end of play and finished jobs, and thumbnails (blank frames) through MainRunner's
 * own callbacks. It renders no preview; an export writes the timeline's file through the export
 * muxer (EngineHost.writeTimeline).
 */
package com.media.editor.host;

import com.qihoo.qme_glue.CommonCallback;
import com.qihoo.qme_glue.MainRunner;
import com.qihoo.qme_glue.ScreenCallback;
import com.qihoo.qme_glue.UpdateCallback;
import com.qihoo.qme_glue.encode.MutexUtil;

import android.os.Handler;
import android.os.Looper;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.Arrays;

@Implements(MainRunner.class)
public class ShadowMainRunner {
    @RealObject
    private MainRunner realRunner;

    private static EngineHost.Runner runner(long ptr) {
        return EngineHost.get(ptr, EngineHost.Runner.class);
    }

    @Implementation
    protected long nativeInit(int osVersion) {
        EngineHost.Runner r = new EngineHost.Runner();
        r.java = realRunner;
        r.id = EngineHost.put(r);
        return r.id;
    }

    @Implementation
    protected static void nativeFinalize(long ptr) {
        EngineHost.Runner r = runner(ptr);
        if (r != null) {
            r.generation++;
            r.playing = false;
            EngineHost.drop(ptr);
        }
    }

    @Implementation
    protected static void nativeUpdate(long ptr) {
        EngineHost.updated(runner(ptr), EngineHost.MAIN_RUNNER_UPDATE, 0);
    }

    /** A refresh reloads the timeline, which the engine reports as the runner's update. */
    @Implementation
    protected static void nativeRefresh(long ptr) {
        EngineHost.updated(runner(ptr), EngineHost.MAIN_RUNNER_UPDATE, 0);
    }

    @Implementation
    protected static int nativePlay(long ptr) {
        EngineHost.Runner r = runner(ptr);
        if (r == null) return -1;
        EngineHost.play(r, -1, -1);
        return 0;
    }

    @Implementation
    protected static int nativePause(long ptr) {
        EngineHost.Runner r = runner(ptr);
        if (r == null) return -1;
        // an export renders the timeline through to its end: a preview's pause leaves it running
        if (!r.exporting) EngineHost.pause(r);
        return 0;
    }

    @Implementation
    protected static int nativeStop(long ptr) {
        EngineHost.Runner r = runner(ptr);
        if (r == null) return -1;
        EngineHost.stop(r);
        return 0;
    }

    /** Positions here are frames, as QhVideoEditor.playFromTo converts them. */
    @Implementation
    protected static void nativePlayFrom(long ptr, int pos) {
        EngineHost.Runner r = runner(ptr);
        if (r != null) EngineHost.play(r, pos, -1);
    }

    @Implementation
    protected static int nativePlayFromTo(long ptr, int fromPos, int toPos) {
        EngineHost.Runner r = runner(ptr);
        if (r == null) return -1;
        EngineHost.play(r, fromPos, toPos);
        return 0;
    }

    @Implementation
    protected static int nativeSeekToTime(long ptr, long timeMs) {
        EngineHost.Runner r = runner(ptr);
        if (r == null) return -1;
        EngineHost.seek(r, EngineHost.msToFrame(Math.max(0, timeMs)));
        return 0;
    }

    @Implementation
    protected static int nativeSeekToFrame(long ptr, int frame) {
        EngineHost.Runner r = runner(ptr);
        if (r == null) return -1;
        EngineHost.seek(r, frame);
        return 0;
    }

    /** Clearing the "title" credit takes the title (intro) clip off the timeline. */
    @Implementation
    protected static void nativeClearProjectCredits(long ptr, String[] types, CommonCallback cb) {
        EngineHost.Runner r = runner(ptr);
        if (r != null && types != null && Arrays.asList(types).contains("title")) {
            r.title = null;
            r.frame = Math.min(r.frame, r.lastFrame());
            EngineHost.updated(r, EngineHost.MAIN_RUNNER_UPDATE, 0);
        }
        if (cb != null) cb.onResult(r == null ? -1 : 0);
    }

    @Implementation
    protected static void nativeUpdateProjectCredits(long ptr, String[] types, String[] values, CommonCallback cb) {
        if (cb != null) cb.onResult(runner(ptr) == null ? -1 : 0);
    }

    /** The title (intro) file plays whole before the timeline; an empty or unreadable one removes it. */
    @Implementation
    protected static void nativeUpdateTitle(long ptr, String titleFile, boolean isJson, CommonCallback cb) {
        EngineHost.Runner r = runner(ptr);
        if (r != null) {
            EngineHost.ClipObj title = new EngineHost.ClipObj();
            title.setUri(titleFile);
            r.title = title.playLength() > 0 ? title : null;
            r.frame = Math.min(r.frame, r.lastFrame());
            EngineHost.updated(r, EngineHost.MAIN_RUNNER_UPDATE, 0);
        }
        if (cb != null) cb.onResult(r == null ? -1 : 0);
    }

    /** The editor's timeline length in ms as the engine holds it (the title, then the tracks). */
    public static long durationOf(com.qihoo.vue.QhVideoEditor editor) {
        MainRunner m = ReflectionHelpers.getField(editor, "mMainRunner");
        EngineHost.Runner r = runner(ReflectionHelpers.<Long>getField(m, "mNativeRunner"));
        return r == null ? 0 : EngineHost.frameToMs(r.length());
    }

    /** Returns the new playlist's handle, 0 when the runner is gone. */
    @Implementation
    protected static long nativeCreatePlayList(long ptr, int type, String name) {
        EngineHost.Runner r = runner(ptr);
        if (r == null) return 0;
        EngineHost.Pl p = new EngineHost.Pl();
        p.runner = r;
        p.type = type;
        p.id = EngineHost.put(p);
        r.playlists.add(p);
        return p.id;
    }

    @Implementation
    protected static void nativeRemovePlayList(long ptr, long playList, boolean owner) {
        EngineHost.Runner r = runner(ptr);
        EngineHost.Pl p = EngineHost.get(playList, EngineHost.Pl.class);
        if (r == null || p == null) return;
        r.playlists.remove(p);
        p.runner = null;
        if (owner) {
            for (EngineHost.ClipObj c : p.clips) EngineHost.drop(c.id);
        }
        EngineHost.drop(p.id);
        r.frame = Math.min(r.frame, r.lastFrame());
    }

    /**
     * Readies an export (type 1) or ends it (0); the export itself is the next play, whose progress
     * and end reach the exporter through the runner's EditorCallback.
     */
    @Implementation
    protected static void nativeEncodePrepare(long ptr, int type, CommonCallback cb) {
        final EngineHost.Runner r = runner(ptr);
        if (r != null && type == 1) {
            MutexUtil.setOutput((file, bitRate) -> EngineHost.writeTimeline(r, file, bitRate));
        }
        if (r != null) r.exporting = type == 1;
        if (cb != null) cb.onResult(r == null ? -1 : 0);
    }

    /** The profile gives the size the timeline is exported at. */
    @Implementation
    protected static long nativeStartUpAndSetProfile(long ptr, long profile) {
        return nativeUpdateProfile(ptr, profile);
    }

    @Implementation
    protected static long nativeUpdateProfile(long ptr, long profile) {
        EngineHost.Runner r = runner(ptr);
        if (r != null) r.profile = profile;
        return 0;
    }

    @Implementation
    protected static boolean nativeIsPlaying(long ptr) {
        EngineHost.Runner r = runner(ptr);
        return r != null && r.playing;
    }

    @Implementation
    protected static boolean nativeIsPaused(long ptr) {
        EngineHost.Runner r = runner(ptr);
        return r != null && r.paused;
    }

    @Implementation
    protected static boolean nativeIsStopped(long ptr) {
        EngineHost.Runner r = runner(ptr);
        return r == null || r.stopped;
    }

    @Implementation
    protected static void nativeSetLogLevel(long ptr, int level) {
        EngineHost.Runner r = runner(ptr);
        if (r != null) r.logLevel = level;
    }

    @Implementation
    protected static int nativeGetLogLevel(long ptr) {
        EngineHost.Runner r = runner(ptr);
        return r == null ? 0 : r.logLevel;
    }

    @Implementation
    protected static void nativeSetTimings(long ptr, int timings) {
        EngineHost.Runner r = runner(ptr);
        if (r != null) r.timings = timings;
    }

    @Implementation
    protected static int nativeGetTimings(long ptr) {
        EngineHost.Runner r = runner(ptr);
        return r == null ? 0 : r.timings;
    }

    @Implementation
    protected static long nativeQuit(long ptr, UpdateCallback cb) {
        EngineHost.Runner r = runner(ptr);
        if (r != null) EngineHost.stop(r);
        if (cb != null) cb.onUpdateCallBack_Q(EngineHost.MAIN_RUNNER_QUIT, 0, 0);
        return 0;
    }

    /** Drops every playlist of the runner and its clips, and the title; the play head goes back to 0. */
    @Implementation
    protected static long nativeCleanData(long ptr, UpdateCallback cb) {
        EngineHost.Runner r = runner(ptr);
        if (r != null) {
            EngineHost.stop(r);
            for (EngineHost.Pl p : new ArrayList<>(r.playlists)) {
                nativeRemovePlayList(ptr, p.id, true);
            }
            r.title = null;
            r.frame = 0;
        }
        if (cb != null) cb.onUpdateCallBack_Q(EngineHost.MAIN_RUNNER_UPDATE, 0, 0);
        return 0;
    }

    /** Answers each thumbnail handle through MainRunner's own onThumbnailAvailable. */
    @Implementation
    protected static void nativeGetthumbnail(long ptr, long[] handles) {
        EngineHost.Runner r = runner(ptr);
        if (r == null || r.java == null) return;
        for (long h : handles) {
            if (EngineHost.get(h, ShadowThumbData.Thumb.class) != null) r.java.onThumbnailAvailable(h, h);
        }
        for (long h : handles) r.java.onThumbnailFinish(h);
    }

    /** A frame grab: the thumbnail handle asked for is answered through the callback, as the engine does. */
    @Implementation
    protected static void nativeScrrenShot(long ptr, final long thumb, final ScreenCallback cb) {
        if (runner(ptr) == null || cb == null) return;
        new Handler(Looper.getMainLooper()).post(() -> cb.onScreenCallBack(thumb, 0));
    }

    @Implementation
    protected static void nativeCompseMoveTracks(long ptr, long[] handles) {
        EngineHost.Runner r = runner(ptr);
        if (r != null && r.java != null) r.java.OnMoveTrackFinish();
    }
}
