/*
 * Stands in for the native editing engine (libmlt / libqme_glue) under the Robolectric host, where
 * it cannot load. This is the one timeline model behind the glue shadows: runners, playlists,
 * clips, filters and profiles live in a table under numeric handles (their ids), a playlist keeps
 * its clips in order with in/out points and speed, and lengths and positions are derived from
 * them. Events go back through the glue's own Java callbacks. It renders nothing.
 */
package com.media.editor.host;

import android.os.Handler;
import android.os.Looper;

import com.qihoo.qme_glue.EditorCallback;
import com.qihoo.qme_glue.MainRunner;
import com.qihoo.vue.configs.QhElement;

import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/** The engine's object table and timeline. Handles are ids; ids are what getId() answers. */
final class EngineHost {
    /** Callback types of MainRunner.onUpdateCallBack (MainRunner.CallBackType). */
    static final int MAIN_RUNNER_UPDATE = 0, PLAYLIST_UPDATE = 1, CLIP_UPDATE = 2, MAIN_RUNNER_QUIT = 3;
    /** Length given to a picture clip, which can be stretched freely: one hour. */
    static final int PICTURE_LENGTH_MS = 3600 * 1000;

    private static final Map<Long, Object> table = new HashMap<>();
    private static long nextId = 0;

    private EngineHost() {
    }

    static synchronized long put(Object o) {
        long id = ++nextId;
        table.put(id, o);
        return id;
    }

    static synchronized void drop(long id) {
        table.remove(id);
    }

    /** The object under a handle, if it is of the asked type; null for 0, freed or foreign handles. */
    static synchronized <T> T get(long id, Class<T> type) {
        Object o = table.get(id);
        return type.isInstance(o) ? type.cast(o) : null;
    }

    static int msToFrame(long ms) {
        return (int) QhElement.ms_to_frame(ms, QhElement.FPS);
    }

    static int frameToMs(long frame) {
        return (int) QhElement.frame_to_ms(frame, QhElement.FPS);
    }

    // ---- objects ----

    /** A player: its timeline is the playlists it created, played together. */
    static final class Runner {
        long id;
        MainRunner java;
        final List<Pl> playlists = new ArrayList<>();
        boolean playing, paused, stopped = true;
        /** Play position in frames, and the frame playback stops after (-1: timeline end). */
        int frame, stopFrame = -1;
        int logLevel, timings;
        /** Handle of the profile the runner was set up with (its output size); 0 before that. */
        long profile;
        /** Bumped on each play/pause/stop/seek so a stale playback tick does nothing. */
        int generation;
        /** Between an export's prepare (type 1) and its end (type 0). */
        boolean exporting;
        /** The project's title (intro) clip, played before the playlists; null for none. */
        ClipObj title;

        /** Frames the title fills before the playlists. */
        int titleLength() {
            return title == null ? 0 : title.playLength();
        }

        /** Length of the timeline in frames: the title, then the longest of its playlists. */
        int length() {
            int n = 0;
            for (Pl p : playlists) n = Math.max(n, p.length());
            return titleLength() + n;
        }

        /** The last frame that can be shown; 0 for an empty timeline. */
        int lastFrame() {
            return Math.max(0, length() - 1);
        }

        EditorCallback editorCallback() {
            return java == null ? null : ReflectionHelpers.<EditorCallback>getField(java, "mCallback");
        }
    }

    /** A playlist (track): clips in play order and filters over the whole track. */
    static final class Pl {
        long id;
        Runner runner;
        /** Track kind it was created as (MainRunner.VIDEO_TRACK_TYPE or AUDIO_TRACK_TYPE). */
        int type;
        final List<ClipObj> clips = new ArrayList<>();
        final Map<Long, FilterObj> filters = new LinkedHashMap<>();
        /** Transitions added to the track, each before the clip at its index. */
        final List<ClipObj> transitions = new ArrayList<>();
        /** Blend mode (layer combine) and intensity the track is laid over the ones below with. */
        int blend;
        String blendIntensity = "";

        /** Timeline length in frames: the clips one after another, a placed clip at its frame. */
        int length() {
            int n = 0;
            for (ClipObj c : clips) n = Math.max(n, c.placedAt) + c.playLength();
            return n;
        }

        /** Frame at which a clip starts on this track. */
        int startOf(ClipObj clip) {
            int n = 0;
            for (ClipObj c : clips) {
                n = Math.max(n, c.placedAt);
                if (c == clip) return n;
                n += c.playLength();
            }
            return -1;
        }

        ClipObj clip(long id) {
            for (ClipObj c : clips) {
                if (c.id == id) return c;
            }
            return null;
        }
    }

    /** A clip of a playlist: a source file with in and out frames (out inclusive) and a speed. */
    static final class ClipObj {
        long id;
        Pl owner;
        String uri = "";
        MediaProbe.Info media;
        int in, out = -1;
        double speed = 1.0;
        boolean loop;
        /** Frame the clip is placed at on its track (a blank before it), -1: after the one before. */
        int placedAt = -1;
        /** For a transition: the clip index it comes before, its kind (a QhTransition) and its length in frames. */
        int transitionAt = -1, transitionType = -1, transitionFrames;
        final Map<Long, FilterObj> filters = new LinkedHashMap<>();

        /** Source length in frames; pictures and looping clips can be shown for as long as asked. */
        int length() {
            if (media == null || !media.valid) return 0;
            if (media.type == MediaProbe.PICTURE || loop) return msToFrame(PICTURE_LENGTH_MS);
            return Math.max(1, msToFrame(media.durationMs));
        }

        /** The clip's speed, 1 when unset. */
        double rate() {
            return speed > 0 ? speed : 1.0;
        }

        /**
         * The last frame this clip can play: in and out count frames of playback at its speed (a
         * frame f shows the source at f * speed), kept inside the source.
         */
        int lastOut() {
            return Math.max(in, Math.min(out, (int) Math.round(length() / rate()) - 1));
        }

        /** Frames this clip fills on the timeline: its in..out range. */
        int playLength() {
            if (out < in) return 0;
            return lastOut() - in + 1;
        }

        /** Sets the source; a new clip covers the whole file (a picture its default time). */
        void setUri(String path) {
            uri = path == null ? "" : path;
            media = MediaProbe.probe(uri);
            in = 0;
            if (media.type == MediaProbe.PICTURE) {
                out = msToFrame(MediaProbe.PICTURE_DURATION_MS) - 1;
            } else {
                out = length() - 1;
            }
        }

        /** Sets in and out (playback frames; playLength keeps them inside the source at the clip's speed). */
        void setInOut(int newIn, int newOut) {
            in = Math.max(0, newIn);
            out = Math.max(in, newOut);
        }

        ClipObj copy() {
            ClipObj c = new ClipObj();
            c.uri = uri;
            c.media = media;
            c.in = in;
            c.out = out;
            c.speed = speed;
            c.loop = loop;
            c.id = put(c);
            for (FilterObj f : filters.values()) {
                FilterObj fc = f.copy();
                c.filters.put(fc.id, fc);
            }
            return c;
        }
    }

    /** A filter: a named service with string properties, a source and an in/out range. */
    static final class FilterObj {
        long id;
        String name = "";
        String uri = "";
        final Map<String, String> props = new HashMap<>();
        int in, out = -1;

        FilterObj copy() {
            FilterObj f = new FilterObj();
            f.name = name;
            f.uri = uri;
            f.props.putAll(props);
            f.in = in;
            f.out = out;
            f.id = put(f);
            return f;
        }
    }

    static FilterObj newFilter(String name) {
        FilterObj f = new FilterObj();
        f.name = name == null ? "" : name;
        f.id = put(f);
        return f;
    }

    /** A filter of a list found by its service name (an optional ":uri" part must match too). */
    static FilterObj findFilter(Map<Long, FilterObj> filters, String name) {
        if (name == null) return null;
        for (FilterObj f : filters.values()) {
            if (name.equals(f.name) || name.equals(f.name + ":" + f.uri)) return f;
        }
        return null;
    }

    /** The output profile: its size and background colour. */
    static final class ProfileObj {
        int width, height, bgColor;
    }

    // ---- events and playback ----

    /** Tells a runner's Java side that something of its timeline was updated. */
    static void updated(Runner runner, int type, long id) {
        if (runner != null && runner.java != null) {
            runner.java.onUpdateCallBack(type, (int) id, 0);
        }
    }

    /** Moves the play head to a frame inside the timeline and reports it as seek finish and progress. */
    static int seek(Runner r, int frame) {
        // an export renders the timeline through to its end: a preview's seek leaves it running
        if (r.exporting) return frameToMs(r.frame);
        // the seek ends a running playback's ticks (its generation): it is paused at the new frame
        if (r.playing) {
            r.playing = false;
            r.paused = true;
        }
        r.generation++;
        r.frame = Math.max(0, Math.min(frame, r.lastFrame()));
        int ms = frameToMs(r.frame);
        if (r.java != null) {
            r.java.onNotifySeekFinish(ms, 0);
            EditorCallback cb = r.editorCallback();
            if (cb != null) cb.onPreviewProgress(r.frame, ms);
        }
        return ms;
    }

    /** Starts playback from the play head, one frame per frame time on the main looper. */
    static void play(Runner r, int from, int to) {
        if (from >= 0) r.frame = Math.max(0, Math.min(from, r.lastFrame()));
        r.stopFrame = to;
        r.playing = true;
        r.paused = false;
        r.stopped = false;
        final int generation = ++r.generation;
        EditorCallback cb = r.editorCallback();
        if (cb != null) cb.onPreviewStarted();
        scheduleTick(r, generation);
    }

    private static void scheduleTick(final Runner r, final int generation) {
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                tick(r, generation);
            }
        }, Math.max(1, frameToMs(1)));
    }

    private static void tick(Runner r, int generation) {
        if (!r.playing || r.generation != generation) return;
        int end = r.stopFrame >= 0 ? Math.min(r.stopFrame, r.lastFrame()) : r.lastFrame();
        int ms = frameToMs(r.frame);
        if (r.java != null) r.java.onNotifyPlayProgress((long) QhElement.FPS, ms);
        EditorCallback cb = r.editorCallback();
        if (cb != null) cb.onPreviewProgress(r.frame, ms);
        if (r.frame >= end) {
            r.playing = false;
            r.stopped = true;
            r.generation++;
            if (r.java != null) r.java.onNotifyPlayFinish();
            if (cb != null) cb.onPreviewCompleted();
            return;
        }
        r.frame++;
        scheduleTick(r, generation);
    }

    /** Adds the clip's in..out range of its file (a picture looped for that time) as an input of cmd. */
    private static void addInput(List<String> cmd, ClipObj c) {
        if (c.media.type == MediaProbe.PICTURE) {
            cmd.add("-loop");
            cmd.add("1");
        } else {
            cmd.add("-ss");
            cmd.add(String.valueOf(c.in * c.rate() / QhElement.FPS));
        }
        cmd.add("-t");
        cmd.add(String.valueOf(c.playLength() * c.rate() / QhElement.FPS));
        cmd.add("-i");
        cmd.add(c.uri);
    }

    /** Every sound of the export as 44.1 kHz stereo from its own start. */
    private static final String AUDIO_FORMAT = "aresample=44100,aformat=channel_layouts=stereo,asetpts=PTS-STARTPTS";

    /** The atempo steps (each 0.5..2) that play a sound at the speed, or nothing at speed 1. */
    private static String tempo(double speed) {
        StringBuilder out = new StringBuilder();
        for (double left = speed; Math.abs(left - 1) > 1e-6; ) {
            double step = Math.max(0.5, Math.min(2, left));
            out.append(",atempo=").append(step);
            left /= step;
        }
        return out.toString();
    }

    /**
     * The clip's soundtouch filter (its voice): the sound's rate raised by its pitch, then played
     * back at its old speed; nothing without one, at pitch 1 or when disabled.
     */
    private static String pitch(ClipObj c) {
        FilterObj st = findFilter(c.filters, "soundtouch");
        double p = st == null || "1".equals(st.props.get("disable")) ? 1 : Double.parseDouble(st.props.getOrDefault("pitch", "1"));
        return p <= 0 || p == 1 ? "" : ",asetrate=" + Math.round(44100 * p) + ",aresample=44100" + tempo(1 / p);
    }

    /**
     * The clip's volume filter as a factor: its level in dB (the loudest of its key frames; fades
     * are not rendered), else gain 0 mutes; 1 without one.
     */
    private static double gain(ClipObj c) {
        FilterObj volume = findFilter(c.filters, "volume");
        if (volume == null) return 1.0;
        String level = volume.props.get("level");
        try {
            if (level != null && !level.isEmpty()) {
                double db = -1e9;
                for (String part : level.split(";")) db = Math.max(db, Double.parseDouble(part.substring(part.indexOf('=') + 1)));
                return Math.pow(10, db / 20);
            }
            return "0".equals(volume.props.get("gain")) ? 0 : 1.0;
        } catch (NumberFormatException e) {
            return 1.0;
        }
    }

    /**
     * Writes the runner's main track (its first playlist with clips) to an MP4 file at the
     * profile's size and the video encoder's bitrate: the title (intro) first, then each clip cut
     * to its in..out range at its speed, a picture shown for its time, joined in order with the clips' sound, with the other tracks' clips that have a
     * transform rect laid over it there with their own sound, and their sound files (and the sound of media on a sound track) mixed in at their places, by Debian's
     * ffmpeg. Filters other than volume and voice (soundtouch), transitions and watermarks are not rendered.
     */
    static void writeTimeline(Runner r, File out, int bitRate) throws IOException {
        Pl main = null;
        for (Pl p : r.playlists) {
            if (!p.clips.isEmpty()) {
                main = p;
                break;
            }
        }
        if (main == null) throw new IOException("empty timeline");
        ProfileObj profile = get(r.profile, ProfileObj.class);
        int width = profile != null && profile.width > 1 ? profile.width & ~1 : 720;
        int height = profile != null && profile.height > 1 ? profile.height & ~1 : 1280;
        List<String> cmd = new ArrayList<>();
        cmd.add("/usr/bin/ffmpeg");
        cmd.add("-v");
        cmd.add("error");
        cmd.add("-y");
        StringBuilder graph = new StringBuilder();
        int n = 0;
        List<ClipObj> sequence = new ArrayList<>(main.clips);
        if (r.title != null) sequence.add(0, r.title);
        for (ClipObj c : sequence) {
            if (c.media == null || !c.media.valid || c.playLength() <= 0) continue;
            addInput(cmd, c);
            graph.append('[').append(n).append(":v]scale=").append(width).append(':').append(height)
                    .append(":force_original_aspect_ratio=decrease,pad=").append(width).append(':').append(height)
                    .append(":(ow-iw)/2:(oh-ih)/2,setsar=1,fps=").append((int) QhElement.FPS)
                    .append(",format=yuv420p,setpts=(PTS-STARTPTS)/").append(c.speed > 0 ? c.speed : 1.0)
                    .append("[v").append(n).append("];");
            // the clip's own sound at its speed and volume (silence for a picture or a silent file),
            // as long as its picture
            double seconds = c.playLength() / (double) QhElement.FPS;
            if (c.media.type == MediaProbe.VIDEO && c.media.channels > 0) {
                graph.append('[').append(n).append(":a]").append(AUDIO_FORMAT).append(tempo(c.rate())).append(pitch(c))
                        .append(",volume=").append(gain(c)).append(",apad,atrim=duration=").append(seconds);
            } else {
                graph.append("anullsrc=r=44100:cl=stereo,atrim=duration=").append(seconds);
            }
            graph.append("[a").append(n).append("];");
            n++;
        }
        if (n == 0) throw new IOException("no playable clip");
        for (int i = 0; i < n; i++) graph.append("[v").append(i).append("][a").append(i).append(']');
        graph.append("concat=n=").append(n).append(":v=1:a=1[o0][m0]");
        // the other tracks' clips placed by their transform rect (centre and size in percent of the
        // frame) are laid over the main track from their start on the timeline
        int layers = 0, voiced = 0;
        for (Pl p : r.playlists) {
            if (p == main) continue;
            for (ClipObj c : p.clips) {
                FilterObj transform = findFilter(c.filters, "movit.transform");
                String rect = transform == null ? null : transform.props.get("transform_rect");
                java.util.regex.Matcher m = rect == null ? null
                        : java.util.regex.Pattern.compile("([-\\d.]+)%/([-\\d.]+)%:([-\\d.]+)%x([-\\d.]+)%").matcher(rect);
                if (m == null || !m.find() || c.media == null || !c.media.valid || c.playLength() <= 0) continue;
                int w = (int) Math.round(width * Double.parseDouble(m.group(3)) / 100) & ~1;
                int h = (int) Math.round(height * Double.parseDouble(m.group(4)) / 100) & ~1;
                long x = Math.round(width * Double.parseDouble(m.group(1)) / 100) - w / 2;
                long y = Math.round(height * Double.parseDouble(m.group(2)) / 100) - h / 2;
                if (w < 2 || h < 2 || x >= width || y >= height || x + w <= 0 || y + h <= 0) continue;
                addInput(cmd, c);
                graph.append(";[").append(n + layers).append(":v]scale=").append(w).append(':').append(h)
                        .append(":force_original_aspect_ratio=increase,crop=").append(w).append(':').append(h)
                        .append(",setsar=1,fps=").append((int) QhElement.FPS).append(",setpts=(PTS-STARTPTS)/")
                        .append(c.speed > 0 ? c.speed : 1.0).append('+')
                        .append((r.titleLength() + p.startOf(c)) / (double) QhElement.FPS)
                        .append("/TB[l").append(layers).append("];[o").append(layers).append("][l").append(layers)
                        .append("]overlay=").append(x).append(':').append(y).append(":eof_action=pass[o")
                        .append(layers + 1).append(']');
                // the layer's own sound at its volume, from its place
                if (c.media.type == MediaProbe.VIDEO && c.media.channels > 0) {
                    graph.append(";[").append(n + layers).append(":a]").append(AUDIO_FORMAT).append(tempo(c.rate())).append(pitch(c))
                            .append(",volume=").append(gain(c)).append(",adelay=")
                            .append(frameToMs(r.titleLength() + p.startOf(c))).append(":all=1[p").append(voiced++).append(']');
                }
                layers++;
            }
        }
        graph.append(";[o").append(layers).append("]format=yuv420p[out]");
        // the added audio (the other tracks' sound files, and the sound of media on a sound track) mixed in from its place on the timeline
        int sounds = 0;
        for (Pl p : r.playlists) {
            if (p == main) continue;
            for (ClipObj c : p.clips) {
                if (c.media == null || c.playLength() <= 0 || c.media.type != MediaProbe.AUDIO
                        && (p.type != MainRunner.AUDIO_TRACK_TYPE || c.media.channels <= 0)) continue;
                addInput(cmd, c);
                long delay = frameToMs(r.titleLength() + p.startOf(c));
                graph.append(";[").append(n + layers + sounds).append(":a]").append(AUDIO_FORMAT)
                        .append(tempo(c.rate())).append(pitch(c)).append(",volume=").append(gain(c)).append(",adelay=").append(delay)
                        .append(":all=1[s").append(sounds).append(']');
                sounds++;
            }
        }
        graph.append(";[m0]");
        for (int i = 0; i < sounds; i++) graph.append("[s").append(i).append(']');
        for (int i = 0; i < voiced; i++) graph.append("[p").append(i).append(']');
        graph.append("amix=inputs=").append(sounds + voiced + 1).append(":duration=first:normalize=0[sound]");
        cmd.add("-filter_complex");
        cmd.add(graph.toString());
        cmd.add("-map");
        cmd.add("[out]");
        cmd.add("-map");
        cmd.add("[sound]");
        cmd.add("-c:a");
        cmd.add("aac");
        cmd.add("-c:v");
        cmd.add("libx264");
        cmd.add("-preset");
        cmd.add("ultrafast");
        if (bitRate > 0) {
            cmd.add("-b:v");
            cmd.add(String.valueOf(bitRate));
        }
        cmd.add("-f");
        cmd.add("mp4");
        cmd.add(out.getAbsolutePath());
        Process process = new ProcessBuilder(cmd).redirectErrorStream(true).start();
        String log = new String(process.getInputStream().readAllBytes());
        try {
            if (process.waitFor() != 0) throw new IOException("ffmpeg failed: " + log);
        } catch (InterruptedException e) {
            process.destroy();
            throw new IOException(e);
        }
    }

    static void pause(Runner r) {
        r.generation++;
        r.playing = false;
        r.paused = true;
        EditorCallback cb = r.editorCallback();
        if (cb != null) cb.onPreviewPaused();
    }

    static void stop(Runner r) {
        r.generation++;
        r.playing = false;
        r.paused = false;
        r.stopped = true;
        EditorCallback cb = r.editorCallback();
        if (cb != null) cb.onPreviewStoped();
    }
}
