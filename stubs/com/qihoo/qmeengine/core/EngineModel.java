/*
 * Stand-in for the native editing engine behind qmeengineJNI (libqmeengine), which cannot run here.
 * It keeps the objects the proxies build (engines, playlists, tracks, clips with in and out points,
 * filters, transitions, media and their properties) as plain Java objects, addressed by the handles
 * the proxies hold, and answers the proxies' queries from them. It renders nothing.
 */
package com.qihoo.qmeengine.core;

import com.media.editor.host.MediaProbe;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicLong;

/** The object store of the engine stand-in: one {@link Obj} per native handle. */
final class EngineModel {
    /** Frame rate of the engine's timeline (the callers' QhElement.FPS). */
    static final double FPS = 25.0;

    /** Playlist states the glue's players switch on. */
    static final int STOPPED = 0, SEEKED = 10, PLAYING = 11, PAUSED = 12, ENDED = 21;

    private static final Map<Long, Obj> objs = new HashMap<>();
    private static final AtomicLong nextId = new AtomicLong(0x1000);

    /** One native object: its type, its properties, its children and the Java director bound to it. */
    static final class Obj {
        final long id;
        String type;
        final Map<String, Object> props = new HashMap<>();
        final List<Obj> kids = new ArrayList<>();
        Obj parent;
        Object director;

        Obj(long id, String type) {
            this.id = id;
            this.type = type;
        }
    }

    private EngineModel() {
    }

    static synchronized Obj obj(String type) {
        Obj o = new Obj(nextId.incrementAndGet(), type);
        objs.put(o.id, o);
        return o;
    }

    static synchronized Obj get(long id) {
        return objs.get(id);
    }

    static long create(String type, Object... args) {
        Obj o = obj(type);
        for (int i = 0; i < args.length; i++) {
            o.props.put("arg" + i, args[i]);
        }
        return o.id;
    }

    static synchronized void delete(long id) {
        objs.remove(id);
    }

    /** Binds the Java side of a SWIG director (a handler or callback) to its handle. */
    static void connect(long id, Object self) {
        Obj o = get(id);
        if (o != null) o.director = self;
    }

    static Object director(long id) {
        Obj o = get(id);
        return o == null ? null : o.director;
    }

    static long id(Obj o) {
        return o == null ? 0 : o.id;
    }

    static void set(long id, String key, Object value) {
        Obj o = get(id);
        if (o != null) o.props.put(key, value);
    }

    static Object prop(long id, String key) {
        Obj o = get(id);
        return o == null ? null : o.props.get(key);
    }

    static int getInt(long id, String key, int def) {
        Object v = prop(id, key);
        if (v instanceof Number) return ((Number) v).intValue();
        if (v instanceof Boolean) return (Boolean) v ? 1 : 0;
        if (v instanceof String) {
            try {
                return (int) Double.parseDouble((String) v);
            } catch (NumberFormatException e) {
                return def;
            }
        }
        return def;
    }

    static long getLong(long id, String key, long def) {
        Object v = prop(id, key);
        return v instanceof Number ? ((Number) v).longValue() : def;
    }

    static double getDouble(long id, String key, double def) {
        Object v = prop(id, key);
        if (v instanceof Number) return ((Number) v).doubleValue();
        if (v instanceof String) {
            try {
                return Double.parseDouble((String) v);
            } catch (NumberFormatException e) {
                return def;
            }
        }
        return def;
    }

    static float getFloat(long id, String key, float def) {
        return (float) getDouble(id, key, def);
    }

    static boolean getBool(long id, String key, boolean def) {
        Object v = prop(id, key);
        if (v instanceof Boolean) return (Boolean) v;
        if (v instanceof Number) return ((Number) v).intValue() != 0;
        if (v instanceof String) return "1".equals(v) || "true".equalsIgnoreCase((String) v);
        return def;
    }

    static String getString(long id, String key, String def) {
        Object v = prop(id, key);
        return v == null ? def : String.valueOf(v);
    }

    /** A sub-object the owner hands out (its slot, info, profile...), made on first use and kept. */
    static long child(long owner, String key, String type) {
        Obj o = get(owner);
        if (o == null) return 0;
        Object v = o.props.get(key);
        if (v instanceof Long && get((Long) v) != null) return (Long) v;
        Obj c = obj(type);
        c.props.put("owner", owner);
        o.props.put(key, c.id);
        return c.id;
    }

    static long cast(long id, String type) {
        Obj o = get(id);
        return o != null && isA(o, type) ? id : 0;
    }

    /** The proxies' class tree: clip and layer are components, track and root are components too. */
    static boolean isA(Obj o, String type) {
        String t = o.type;
        if (t.equals(type) || type.equals("element")) return true;
        switch (type) {
            case "component":
                return t.equals("clip") || t.equals("layer") || t.equals("track") || t.equals("root")
                        || t.equals("multitrack") || t.equals("transition") || t.equals("effect_template");
            case "clip":
                return t.equals("transition") || t.equals("effect_template");
            case "root":
                return t.equals("multitrack");
            default:
                return false;
        }
    }

    // ---- lists (the *_array classes) ----

    @SuppressWarnings("unchecked")
    static List<Object> list(long id) {
        Obj o = get(id);
        if (o == null) return new ArrayList<>();
        Object l = o.props.get("list");
        if (!(l instanceof List)) {
            l = new ArrayList<>();
            o.props.put("list", l);
        }
        return (List<Object>) l;
    }

    // ---- timeline ----

    static Obj element(String type, String uri) {
        Obj o = obj(type);
        if (uri != null) {
            o.props.put("uri", uri);
            probe(o, uri);
            span(o, 0); // a file that can't be read spans nothing
        }
        return o;
    }

    /** Spans a media over its whole length (a picture an hour) unless a span is set: in 0, out its last frame. */
    static void span(Obj o, int frames) {
        if (o.props.containsKey("out")) return;
        o.props.put("original_length", frames);
        o.props.put("in", 0);
        o.props.put("out", frames - 1);
    }

    static boolean isContainer(Obj o) {
        return o.type.equals("track") || o.type.equals("multitrack") || o.type.equals("root")
                || o.type.equals("component") || o.type.equals("layer");
    }

    /** Frames an element spans: a leaf its in..out, a track its clips in a row, a root its longest track. */
    static int length(Obj o) {
        if (o == null) return 0;
        if (!isContainer(o)) {
            return Math.max(0, getInt(o.id, "out", -1) - getInt(o.id, "in", 0) + 1);
        }
        int total = 0;
        synchronized (EngineModel.class) {
            for (Obj k : o.kids) {
                if (k.type.equals("filter")) continue;
                if (o.type.equals("track")) {
                    total = Math.max(total, startOf(k) + length(k));
                } else {
                    total = Math.max(total, length(k));
                }
            }
        }
        return total;
    }

    /** Where an element starts on its parent's timeline: a set position, else after its siblings. */
    static int startOf(Obj o) {
        Object set = o.props.get("playlist_position");
        if (set instanceof Number) return ((Number) set).intValue();
        Obj p = o.parent;
        if (p == null || !p.type.equals("track")) return 0;
        int pos = 0;
        synchronized (EngineModel.class) {
            for (Obj k : p.kids) {
                if (k == o) break;
                if (!k.type.equals("filter")) pos = Math.max(pos, startOf(k) + length(k));
            }
        }
        return pos;
    }

    static int in(Obj o) {
        return isContainer(o) ? 0 : getInt(o.id, "in", 0);
    }

    static int out(Obj o) {
        return isContainer(o) ? length(o) - 1 : getInt(o.id, "out", -1);
    }

    static synchronized int add(Obj parent, Obj child, int index) {
        if (parent == null || child == null) return -1;
        if (child.parent != null) child.parent.kids.remove(child);
        if (index < 0 || index > parent.kids.size()) index = parent.kids.size();
        parent.kids.add(index, child);
        child.parent = parent;
        return index;
    }

    static synchronized void remove(Obj parent, Obj child) {
        if (parent != null && child != null && parent.kids.remove(child)) child.parent = null;
    }

    static synchronized Obj at(Obj parent, int index) {
        if (parent == null || index < 0 || index >= parent.kids.size()) return null;
        return parent.kids.get(index);
    }

    static synchronized Obj deepCopy(Obj o) {
        Obj c = obj(o.type);
        c.props.putAll(o.props);
        for (Obj k : o.kids) {
            Obj kc = deepCopy(k);
            kc.parent = c;
            c.kids.add(kc);
        }
        return c;
    }

    static Obj root(Obj o) {
        while (o != null && o.parent != null) o = o.parent;
        return o;
    }

    /** Leaf clips under an element whose span covers the given frame, in timeline order. */
    static void clipsAt(Obj o, int base, int frame, List<Obj> out) {
        if (o == null) return;
        synchronized (EngineModel.class) {
            for (Obj k : new ArrayList<>(o.kids)) {
                if (k.type.equals("filter")) continue;
                int start = base + startOf(k);
                if (isContainer(k)) {
                    clipsAt(k, start, frame, out);
                } else if (frame >= start && frame < start + length(k)) {
                    out.add(k);
                }
            }
        }
    }

    static void leaves(Obj o, List<Obj> out) {
        if (o == null) return;
        synchronized (EngineModel.class) {
            for (Obj k : new ArrayList<>(o.kids)) {
                if (k.type.equals("filter")) continue;
                if (isContainer(k)) leaves(k, out);
                else out.add(k);
            }
        }
    }

    static int msToFrame(int ms) {
        return (int) Math.round(ms * FPS / 1000.0);
    }

    static int frameToMs(int frame) {
        return (int) Math.round(frame * 1000.0 / FPS);
    }

    // ---- media ----

    /** Reads size, duration and kind of a media file from its header (MediaProbe). */
    static void probe(Obj o, String uri) {
        if (uri == null || o.props.containsKey("probed")) return;
        o.props.put("probed", true);
        o.props.put("filename", uri);
        MediaProbe.Info info = MediaProbe.probe(uri);
        if (!info.valid) {
            o.props.put("valid", false);
            o.props.put("error", true);
            return;
        }
        o.props.put("width", info.width);
        o.props.put("height", info.height);
        o.props.put("valid", true);
        if (info.type == MediaProbe.PICTURE) {
            o.props.put("image", true);
            o.props.put("type", 2);
            o.props.put("duration", 0);
            span(o, msToFrame(3600 * 1000));
            return;
        }
        boolean audio = info.type == MediaProbe.AUDIO;
        o.props.put("duration", info.durationMs);
        o.props.put("rotate", info.rotate);
        o.props.put("bit_rate", info.bitRate);
        o.props.put("video", !audio);
        o.props.put("audio", audio);
        o.props.put("type", audio ? 0 : 1);
        o.props.put("fps", info.fps > 0 ? info.fps : FPS);
        o.props.put("frames", msToFrame(info.durationMs));
        o.props.put("channels", info.channels > 0 ? info.channels : audio ? 2 : 0);
        o.props.put("streams", info.streams);
        span(o, msToFrame(info.durationMs));
    }

    /** Copies what a probe found into a media_info handle. */
    static void fillInfo(long info, Obj media) {
        Obj i = get(info);
        if (i == null || media == null) return;
        for (String k : new String[]{"duration", "width", "height", "rotate", "bit_rate", "type", "fps",
                "frames", "channels", "streams", "valid"}) {
            if (media.props.containsKey(k)) i.props.put(k, media.props.get(k));
        }
    }
    // ---- playlists ----

    /** Handle that holds engine-wide state (the options store). */
    static final long GLOBAL = obj("global").id;

    /** The timeline a playlist plays: its engine's model. */
    static Obj model(long playlist) {
        return get(getLong(getLong(playlist, "engine", 0), "model", 0));
    }

    /** Frames the playlist plays: its in..out range when set, else the whole model. */
    static int playLength(long playlist) {
        int len = length(model(playlist));
        Object in = prop(playlist, "in");
        Object out = prop(playlist, "out");
        if (in instanceof Number && out instanceof Number) {
            len = Math.min(len, ((Number) out).intValue() + 1) - ((Number) in).intValue();
        }
        return Math.max(0, len);
    }

    /** 0 audio, 1 video, 2 picture: from the clip's media, or its track's type. */
    static int mediaType(Obj clip) {
        if (getBool(clip.id, "image", false)) return 2;
        if (getBool(clip.id, "audio", false)) return 0;
        if (clip.parent != null && clip.parent.type.equals("track") && getInt(clip.parent.id, "type", 1) == 2) return 0;
        return 1;
    }

    static synchronized Obj filterAt(Obj clip, int index) {
        if (clip == null) return null;
        int i = 0;
        for (Obj k : clip.kids) {
            if (k.type.equals("filter") && i++ == index) return k;
        }
        return null;
    }

    private static android.os.Handler mainHandler;

    private static synchronized android.os.Handler main() {
        if (mainHandler == null) {
            mainHandler = new android.os.Handler(android.os.Looper.getMainLooper());
        }
        return mainHandler;
    }

    /** Where playback is: while playing, moved on by the time since play began, up to the end. */
    static int position(long playlist) {
        int pos = getInt(playlist, "position", 0);
        if (getInt(playlist, "status", STOPPED) == PLAYING) {
            long since = android.os.SystemClock.uptimeMillis() - getLong(playlist, "playStart", 0);
            pos += msToFrame((int) since);
            pos = Math.min(pos, Math.max(0, playLength(playlist) - 1));
        }
        return pos;
    }

    /**
     * Changes the play state. Playing runs on the clock: when the rest of the timeline has played,
     * the playlist reaches its end and says so, as the engine's own loop does.
     */
    static void setStatus(final long playlist, int status) {
        set(playlist, "position", position(playlist));
        final Object token = new Object();
        set(playlist, "playToken", token);
        set(playlist, "status", status);
        if (status == STOPPED) set(playlist, "position", 0);
        if (status == PLAYING) {
            set(playlist, "playStart", android.os.SystemClock.uptimeMillis());
            int rest = Math.max(0, playLength(playlist) - getInt(playlist, "position", 0));
            main().postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (prop(playlist, "playToken") != token) return;
                    set(playlist, "position", Math.max(0, playLength(playlist) - 1));
                    set(playlist, "status", ENDED);
                    emit(playlist, ENDED);
                }
            }, frameToMs(rest));
        }
        emit(playlist, status);
    }

    /** Sends a status event to the playlist's handlers, on the main thread as the engine's own loop would. */
    static void emit(final long playlist, final int status) {
        final long slot = getLong(playlist, "slot", 0);
        if (slot == 0 || list(slot).isEmpty()) return;
        final Obj ev = obj("playlist_event");
        ev.props.put("status", status);
        ev.props.put("data", position(playlist));
        main().post(new Runnable() {
            @Override
            public void run() {
                emitEvent(slot, ev.id);
            }
        });
    }

    /** Calls each handler bound to an event slot with the slot's owner and the event. */
    static boolean emitEvent(long slot, long event) {
        long owner = getLong(slot, "owner", 0);
        List<Object> handlers = new ArrayList<>(list(slot));
        for (Object h : handlers) {
            Object d = director((Long) h);
            if (d instanceof playlist_event_slot.handler) {
                ((playlist_event_slot.handler) d).handle(new playlist(owner, false), new playlist.event(event, true));
            }
        }
        return !handlers.isEmpty();
    }

    /** A capture renders nothing here: it completes at once through the caller's callback. */
    static void captureDone(long playlist, long callback) {
        Object d = director(callback);
        if (d instanceof playlist.capture_callback_t) {
            ((playlist.capture_callback_t) d).done(new playlist(playlist, false), true);
        }
    }
    /** A view the engine would draw into: kept with its place and size. */
    static long view(long engine, int type, String title, int x, int y, int width, int height) {
        Obj v = obj("view");
        v.props.put("engine", engine);
        v.props.put("type", type);
        v.props.put("title", title);
        v.props.put("x", x);
        v.props.put("y", y);
        v.props.put("width", width);
        v.props.put("height", height);
        list(child(engine, "views", "view_list")).add(v.id);
        return v.id;
    }
    // ---- audio levels ----

    /**
     * Loads the levels of the loader's element: one event to each handler of the loader's slots,
     * carrying a level image of one byte per frame and channel (the left channel's frames, then
     * the right's), each the frame's peak from the file's audio decoded by Debian's ffmpeg. A file
     * without an audio track has silent levels.
     */
    static void loadLevels(long loader, int step) {
        Obj el = get(getLong(loader, "element", 0));
        set(loader, "loading", true);
        int frames = Math.max(1, length(el));
        int channels = 2;
        Obj image = obj("image_argb");
        image.props.put("width", frames);
        image.props.put("height", channels);
        image.props.put("data", levels(el == null ? null : getString(el.id, "uri", null), frames));
        Obj ev = obj("audio_levels_loader_event");
        ev.props.put("element", id(el));
        ev.props.put("image", image.id);
        ev.props.put("from", 0);
        ev.props.put("to", frames);
        ev.props.put("length", frames);
        ev.props.put("step", Math.max(1, step));
        ev.props.put("channels", channels);
        ev.props.put("error", el == null ? -1 : 0);
        set(loader, "loading", false);
        for (String key : new String[]{"slot", "slot2"}) {
            long slot = getLong(loader, key, 0);
            if (slot == 0) continue;
            for (Object h : new ArrayList<>(list(slot))) {
                Object d = director((Long) h);
                if (d instanceof audio_levels_loader_event_slot.handler) {
                    ((audio_levels_loader_event_slot.handler) d).handle(new audio_levels_loader(loader, false),
                            new audio_levels_loader.event(ev.id, false));
                }
            }
        }
    }

    /** Peak levels (0..255) of each 1/FPS s frame of the file's first audio track, left then right. */
    private static byte[] levels(String uri, int frames) {
        byte[] out = new byte[frames * 2];
        if (uri == null) return out;
        final int rate = 8000, perFrame = (int) (rate / FPS);
        try {
            Process p = new ProcessBuilder("/usr/bin/ffmpeg", "-nostdin", "-v", "error", "-i", uri, "-map", "0:a:0",
                    "-ac", "2", "-ar", String.valueOf(rate), "-f", "s16le", "-").redirectError(ProcessBuilder.Redirect.DISCARD).start();
            byte[] pcm = p.getInputStream().readAllBytes();
            p.waitFor();
            for (int i = 0; i + 3 < pcm.length; i += 4) {
                int frame = i / 4 / perFrame;
                if (frame >= frames) break;
                for (int c = 0; c < 2; c++) {
                    int sample = Math.abs((short) ((pcm[i + 2 * c] & 0xff) | (pcm[i + 2 * c + 1] << 8)));
                    int level = Math.min(255, sample * 256 / 32768);
                    if (level > (out[c * frames + frame] & 0xff)) out[c * frames + frame] = (byte) level;
                }
            }
        } catch (java.io.IOException e) {
            return out;
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
        return out;
    }
}
