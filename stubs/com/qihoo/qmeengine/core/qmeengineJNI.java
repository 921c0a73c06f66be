/*
 * Stand-in for qmeengineJNI, the SWIG JNI class of the native editing engine (libqmeengine), which
 * cannot run here. It holds only the methods the proxies in com.qihoo.qmeengine.core call. The
 * timeline (engines, playlists, tracks, clips with in and out points, filters, positions, media
 * read from the file) lives in EngineModel; the other methods keep plain properties. It renders
 * nothing. Made by /work/tools/engine/gen.py from the proxies' calls.
 */
package com.qihoo.qmeengine.core;

/**
 * Answers the engine's JNI entry points in plain Java, whereas in a SWIG JNI class these entry
 * points are native methods that run in the engine's C++ library. Most bodies go through
 * EngineModel: they look up the object whose id is the handle p0 and then read or write its named
 * properties, its list contents for the array types, or its parent and child links for timeline
 * elements. Element and properties accessors store user keys under a "p:" prefix, so
 * properties_count, properties_keys and properties_clear see only those keys. Methods that would
 * render, decode, lay out or wait on threads do nothing, and many queries return fixed values (0,
 * false, an empty string or a zero handle) instead of engine results. Every element, clip and
 * playlist reports EngineModel.FPS whatever media it holds, and album and audio-level event slots
 * only keep handler lists: their emit and trigger return false, while playlist event slots go to
 * EngineModel.emitEvent.
 */
@SuppressWarnings("unused")
public class qmeengineJNI {
    static int animation_anchor_anchor(long p0, animation_anchor p1) {
        return EngineModel.getInt(p0, "anchor", 0);
    }

    static java.lang.String animation_anchor_combine(long p0, animation_anchor p1) {
        return EngineModel.getString(p0, "combine", "");
    }

    static void animation_anchor_set_anchor(long p0, animation_anchor p1, int p2) {
        EngineModel.set(p0, "anchor", p2);
    }

    static void animation_anchor_set_combine(long p0, animation_anchor p1, java.lang.String p2) {
        EngineModel.set(p0, "combine", p2);
    }

    static void animation_anchor_set_value(long p0, animation_anchor p1, java.lang.String p2) {
        EngineModel.set(p0, "value", p2);
    }

    static java.lang.String animation_anchor_value(long p0, animation_anchor p1) {
        return EngineModel.getString(p0, "value", "");
    }

    static int animation_anchors_append(long p0, animation_anchors p1, long p2, animation_anchor p3) {
        EngineModel.list(p0).add(p2);
        return EngineModel.list(p0).size() - 1;
    }

    static long animation_anchors_at(long p0, animation_anchors p1, int p2) {
        java.util.List<Object> l = EngineModel.list(p0);
        return p2 >= 0 && p2 < l.size() ? (Long) l.get(p2) : 0;
    }

    static void animation_anchors_build__SWIG_0(long p0, animation_anchors p1, java.lang.String p2) {
        // renders or schedules native work: nothing to keep
    }

    static java.lang.String animation_anchors_build__SWIG_1(long p0, animation_anchors p1, java.lang.String p2, int p3, int p4) {
        return "";
    }

    static void animation_anchors_clear(long p0, animation_anchors p1) {
        EngineModel.list(p0).clear();
    }

    static int animation_anchors_count(long p0, animation_anchors p1) {
        return EngineModel.list(p0).size();
    }

    static boolean animation_anchors_empty(long p0, animation_anchors p1) {
        return EngineModel.list(p0).isEmpty();
    }

    static int animation_anchors_insert(long p0, animation_anchors p1, int p2, long p3, animation_anchor p4) {
        java.util.List<Object> l = EngineModel.list(p0);
        int at = Math.max(0, Math.min(p2, l.size()));
        l.add(at, p3);
        return at;
    }

    static java.lang.String animation_anchors_name(long p0, animation_anchors p1) {
        return EngineModel.getString(p0, "name", "");
    }

    static void animation_anchors_remove(long p0, animation_anchors p1, int p2) {
        java.util.List<Object> l = EngineModel.list(p0);
        if (p2 >= 0 && p2 < l.size()) l.remove(p2);
    }

    static java.lang.String animation_anchors_stringify(long p0, animation_anchors p1) {
        StringBuilder sb = new StringBuilder();
        for (Object a : EngineModel.list(p0)) {
            long id = (Long) a;
            if (sb.length() > 0) sb.append(';');
            sb.append(EngineModel.getInt(id, "anchor", 0)).append(EngineModel.getString(id, "combine", "=")).append(EngineModel.getString(id, "value", ""));
        }
        return sb.toString();
    }

    static boolean audio_levels_loader_alive(long p0, audio_levels_loader p1) {
        return EngineModel.getBool(p0, "loading", false);
    }

    static long audio_levels_loader_element(long p0, audio_levels_loader p1) {
        return EngineModel.getLong(p0, "element", 0);
    }

    static boolean audio_levels_loader_eof(long p0, audio_levels_loader p1) {
        return !EngineModel.getBool(p0, "loading", false);
    }

    static int audio_levels_loader_event_channels_get(long p0, audio_levels_loader.event p1) {
        return EngineModel.getInt(p0, "channels", 0);
    }

    static long audio_levels_loader_event_data_get(long p0, audio_levels_loader.event p1) {
        return EngineModel.child(p0, "data", "double_array");
    }

    static long audio_levels_loader_event_element_get(long p0, audio_levels_loader.event p1) {
        return EngineModel.child(p0, "element", "element");
    }

    static int audio_levels_loader_event_error_get(long p0, audio_levels_loader.event p1) {
        return EngineModel.getInt(p0, "error", 0);
    }

    static int audio_levels_loader_event_from_get(long p0, audio_levels_loader.event p1) {
        return EngineModel.getInt(p0, "from", 0);
    }

    static long audio_levels_loader_event_image_get(long p0, audio_levels_loader.event p1) {
        return EngineModel.child(p0, "image", "image_argb");
    }

    static int audio_levels_loader_event_length_get(long p0, audio_levels_loader.event p1) {
        return EngineModel.getInt(p0, "length", 0);
    }

    static long audio_levels_loader_event_slot_add(long p0, audio_levels_loader_event_slot p1, long p2, audio_levels_loader_event_slot.handler p3) {
        EngineModel.list(p0).add(p2);
        return p0;
    }

    static void audio_levels_loader_event_slot_clear(long p0, audio_levels_loader_event_slot p1) {
        EngineModel.list(p0).clear();
    }

    static boolean audio_levels_loader_event_slot_emit(long p0, audio_levels_loader_event_slot p1, long p2, audio_levels_loader.event p3) {
        return false;
    }

    static boolean audio_levels_loader_event_slot_empty(long p0, audio_levels_loader_event_slot p1) {
        return EngineModel.list(p0).isEmpty();
    }

    static void audio_levels_loader_event_slot_handler_change_ownership(audio_levels_loader_event_slot.handler p0, long p1, boolean p2) {
        // ownership of a Java director changes nothing here
    }

    /**
     * In SWIG, director_connect stores the Java handler so that native code can call its
     * overridden methods. Here the pair is only passed to EngineModel.connect, and the same holds
     * for the other director_connect methods in this class.
     */
    static void audio_levels_loader_event_slot_handler_director_connect(audio_levels_loader_event_slot.handler p0, long p1, boolean p2, boolean p3) {
        EngineModel.connect(p1, p0);
    }

    static void audio_levels_loader_event_slot_handler_handle(long p0, audio_levels_loader_event_slot.handler p1, long p2, audio_levels_loader p3, long p4, audio_levels_loader.event p5) {
        // renders or schedules native work: nothing to keep
    }

    static void audio_levels_loader_event_slot_handler_handleSwigExplicithandler(long p0, audio_levels_loader_event_slot.handler p1, long p2, audio_levels_loader p3, long p4, audio_levels_loader.event p5) {
        // renders or schedules native work: nothing to keep
    }

    static long audio_levels_loader_event_slot_remove(long p0, audio_levels_loader_event_slot p1, long p2, audio_levels_loader_event_slot.handler p3) {
        EngineModel.list(p0).remove(Long.valueOf(p2));
        return p0;
    }

    static long audio_levels_loader_event_slot_size(long p0, audio_levels_loader_event_slot p1) {
        return EngineModel.list(p0).size();
    }

    static boolean audio_levels_loader_event_slot_trigger(long p0, audio_levels_loader_event_slot p1, long p2, audio_levels_loader.event p3) {
        return false;
    }

    static int audio_levels_loader_event_step_get(long p0, audio_levels_loader.event p1) {
        return EngineModel.getInt(p0, "step", 0);
    }

    static int audio_levels_loader_event_to_get(long p0, audio_levels_loader.event p1) {
        return EngineModel.getInt(p0, "to", 0);
    }

    static boolean audio_levels_loader_has_stop(long p0, audio_levels_loader p1) {
        return !EngineModel.getBool(p0, "loading", false);
    }

    static void audio_levels_loader_join(long p0, audio_levels_loader p1) {
        // renders or schedules native work: nothing to keep
    }

    static int audio_levels_loader_length(long p0, audio_levels_loader p1) {
        return EngineModel.length(EngineModel.get(EngineModel.getLong(p0, "element", 0)));
    }

    static void audio_levels_loader_load__SWIG_0(long p0, audio_levels_loader p1, int p2, int p3, int p4) {
        EngineModel.loadLevels(p0, p4);
    }

    static void audio_levels_loader_load__SWIG_1(long p0, audio_levels_loader p1, int p2, int p3) {
        EngineModel.loadLevels(p0, 1);
    }

    static void audio_levels_loader_next__SWIG_0(long p0, audio_levels_loader p1, int p2) {
        // renders or schedules native work: nothing to keep
    }

    static void audio_levels_loader_next__SWIG_1(long p0, audio_levels_loader p1) {
        // renders or schedules native work: nothing to keep
    }

    static long audio_levels_loader_on(long p0, audio_levels_loader p1) {
        return EngineModel.child(p0, "slot", "audio_levels_loader_event_slot");
    }

    static long audio_levels_loader_on2(long p0, audio_levels_loader p1) {
        return EngineModel.child(p0, "slot2", "audio_levels_loader_event_slot");
    }

    static void audio_levels_loader_reset(long p0, audio_levels_loader p1) {
        EngineModel.set(p0, "loading", false);
        EngineModel.set(p0, "element", 0L);
    }

    static void audio_levels_loader_set_element(long p0, audio_levels_loader p1, long p2, element p3) {
        EngineModel.set(p0, "element", p2);
    }

    static void audio_levels_loader_stop(long p0, audio_levels_loader p1) {
        EngineModel.set(p0, "loading", false);
    }

    static int audio_max_gain_value() {
        return 12;
    }

    static int audio_min_gain_value() {
        return -60;
    }

    static void audio_track_array_add(long p0, audio_track_array p1, long p2, media_info.audio_track p3) {
        EngineModel.list(p0).add(p2);
    }

    static long audio_track_array_capacity(long p0, audio_track_array p1) {
        return EngineModel.list(p0).size();
    }

    static void audio_track_array_clear(long p0, audio_track_array p1) {
        EngineModel.list(p0).clear();
    }

    static long audio_track_array_get(long p0, audio_track_array p1, int p2) {
        java.util.List<Object> l = EngineModel.list(p0);
        if (p2 < 0 || p2 >= l.size()) throw new IndexOutOfBoundsException("index " + p2);
        return (Long) l.get(p2);
    }

    static boolean audio_track_array_isEmpty(long p0, audio_track_array p1) {
        return EngineModel.list(p0).isEmpty();
    }

    static void audio_track_array_reserve(long p0, audio_track_array p1, long p2) {
        // an ArrayList grows as needed
    }

    static void audio_track_array_set(long p0, audio_track_array p1, int p2, long p3, media_info.audio_track p4) {
        java.util.List<Object> l = EngineModel.list(p0);
        if (p2 < 0 || p2 >= l.size()) throw new IndexOutOfBoundsException("index " + p2);
        l.set(p2, p3);
    }

    static long audio_track_array_size(long p0, audio_track_array p1) {
        return EngineModel.list(p0).size();
    }

    static void bye() {
        // engine-wide native setting: nothing to keep
    }

    static void char_array_add(long p0, char_array p1, char p2) {
        EngineModel.list(p0).add(p2);
    }

    static long char_array_capacity(long p0, char_array p1) {
        return EngineModel.list(p0).size();
    }

    static void char_array_clear(long p0, char_array p1) {
        EngineModel.list(p0).clear();
    }

    static char char_array_get(long p0, char_array p1, int p2) {
        java.util.List<Object> l = EngineModel.list(p0);
        if (p2 < 0 || p2 >= l.size()) throw new IndexOutOfBoundsException("index " + p2);
        return (Character) l.get(p2);
    }

    static boolean char_array_isEmpty(long p0, char_array p1) {
        return EngineModel.list(p0).isEmpty();
    }

    static void char_array_reserve(long p0, char_array p1, long p2) {
        // an ArrayList grows as needed
    }

    static void char_array_set(long p0, char_array p1, int p2, char p3) {
        java.util.List<Object> l = EngineModel.list(p0);
        if (p2 < 0 || p2 >= l.size()) throw new IndexOutOfBoundsException("index " + p2);
        l.set(p2, p3);
    }

    static long char_array_size(long p0, char_array p1) {
        return EngineModel.list(p0).size();
    }

    static void check_point(java.lang.String p0, java.lang.String p1) {
        // engine-wide native setting: nothing to keep
    }

    static void client_t_change_ownership(client_t p0, long p1, boolean p2) {
        // ownership of a Java director changes nothing here
    }

    static void client_t_director_connect(client_t p0, long p1, boolean p2, boolean p3) {
        EngineModel.connect(p1, p0);
    }

    static java.lang.String client_t_value(long p0, client_t p1, java.lang.String p2) {
        return "";
    }

    static long clip_SWIGSmartPtrUpcast(long p0) {
        return p0;
    }

    static void clip_array_add(long p0, clip_array p1, long p2, clip p3) {
        EngineModel.list(p0).add(p2);
    }

    static long clip_array_capacity(long p0, clip_array p1) {
        return EngineModel.list(p0).size();
    }

    static void clip_array_clear(long p0, clip_array p1) {
        EngineModel.list(p0).clear();
    }

    static long clip_array_get(long p0, clip_array p1, int p2) {
        java.util.List<Object> l = EngineModel.list(p0);
        if (p2 < 0 || p2 >= l.size()) throw new IndexOutOfBoundsException("index " + p2);
        return (Long) l.get(p2);
    }

    static boolean clip_array_isEmpty(long p0, clip_array p1) {
        return EngineModel.list(p0).isEmpty();
    }

    static void clip_array_reserve(long p0, clip_array p1, long p2) {
        // an ArrayList grows as needed
    }

    static void clip_array_set(long p0, clip_array p1, int p2, long p3, clip p4) {
        java.util.List<Object> l = EngineModel.list(p0);
        if (p2 < 0 || p2 >= l.size()) throw new IndexOutOfBoundsException("index " + p2);
        l.set(p2, p3);
    }

    static long clip_array_size(long p0, clip_array p1) {
        return EngineModel.list(p0).size();
    }

    static void clip_close(long p0, clip p1) {
        // renders or schedules native work: nothing to keep
    }

    static long clip_dyn_cast(long p0, element p1) {
        return EngineModel.cast(p0, "clip");
    }

    static long clip_filter(long p0, clip p1, java.lang.String p2) {
        EngineModel.Obj c = EngineModel.get(p0);
        if (c == null) return 0;
        for (EngineModel.Obj k : c.kids) if (k.type.equals("filter") && p2.equals(k.props.get("id"))) return k.id;
        return 0;
    }

    static boolean clip_has_transition(long p0, clip p1) {
        return EngineModel.getLong(p0, "transition", 0) != 0;
    }

    static long clip_image(long p0, clip p1) {
        return EngineModel.child(p0, "image", "image_argb");
    }

    static int clip_media_height(long p0, clip p1) {
        return EngineModel.getInt(p0, "media_height", EngineModel.getInt(p0, "height", 0));
    }

    static int clip_media_width(long p0, clip p1) {
        return EngineModel.getInt(p0, "media_width", EngineModel.getInt(p0, "width", 0));
    }

    static int clip_open(long p0, clip p1, java.lang.String p2) {
        EngineModel.Obj c = EngineModel.get(p0);
        if (c == null) return -1;
        c.props.remove("probed");
        EngineModel.Obj n = EngineModel.element("clip", p2);
        c.props.putAll(n.props);
        return EngineModel.getBool(p0, "valid", false) ? 0 : -1;
    }

    static double clip_original_fps(long p0, clip p1) {
        return EngineModel.FPS;
    }

    static int clip_original_in(long p0, clip p1) {
        return 0;
    }

    static int clip_original_length(long p0, clip p1) {
        return EngineModel.getInt(p0, "original_length", 0);
    }

    static int clip_original_out(long p0, clip p1) {
        return EngineModel.getInt(p0, "original_length", 0) - 1;
    }

    static boolean clip_readonly(long p0, clip p1) {
        return EngineModel.getBool(p0, "readonly", false);
    }

    static void clip_set_media_height(long p0, clip p1, int p2) {
        EngineModel.set(p0, "media_height", p2);
    }

    static void clip_set_media_width(long p0, clip p1, int p2) {
        EngineModel.set(p0, "media_width", p2);
    }

    static void clip_set_readonly(long p0, clip p1, boolean p2) {
        EngineModel.set(p0, "readonly", p2);
    }

    static void clip_set_speed(long p0, clip p1, float p2) {
        EngineModel.set(p0, "speed", p2);
    }

    static float clip_speed(long p0, clip p1) {
        return EngineModel.getFloat(p0, "speed", 1f);
    }

    static int clip_transition_delta(long p0, clip p1, int[] p2, int[] p3) {
        return 0;
    }

    static int clip_transition_delta_a(long p0, clip p1) {
        return EngineModel.getInt(p0, "transition_delta_a", 0);
    }

    static int clip_transition_delta_b(long p0, clip p1) {
        return EngineModel.getInt(p0, "transition_delta_b", 0);
    }

    static int clip_transition_valid_length(long p0, clip p1) {
        return EngineModel.getInt(p0, "transition_valid_length", 0);
    }

    static int clip_transition_valid_time(long p0, clip p1) {
        return EngineModel.getInt(p0, "transition_valid_time", 0);
    }

    static long component_SWIGSmartPtrUpcast(long p0) {
        return p0;
    }

    static int component_add(long p0, component p1, long p2, element p3) {
        return EngineModel.add(EngineModel.get(p0), EngineModel.get(p2), -1);
    }

    static int component_change_index__SWIG_0(long p0, component p1, int p2, int p3) {
        EngineModel.Obj o = EngineModel.get(p0);
        EngineModel.Obj c = EngineModel.at(o, p2);
        return c == null ? -1 : EngineModel.add(o, c, p3);
    }

    static int component_change_index__SWIG_1(long p0, component p1, long p2, element p3, int p4) {
        return EngineModel.add(EngineModel.get(p0), EngineModel.get(p2), p4);
    }

    static long component_dyn_cast(long p0, element p1) {
        return EngineModel.cast(p0, "component");
    }

    static int component_insert(long p0, component p1, int p2, long p3, element p4) {
        return EngineModel.add(EngineModel.get(p0), EngineModel.get(p3), p2);
    }

    static void component_remove__SWIG_0(long p0, component p1, int p2) {
        EngineModel.Obj o = EngineModel.get(p0);
        EngineModel.remove(o, EngineModel.at(o, p2));
    }

    static void component_remove__SWIG_1(long p0, component p1, long p2, element p3) {
        EngineModel.remove(EngineModel.get(p0), EngineModel.get(p2));
    }

    static int component_split(long p0, component p1, long p2, element p3, int p4) {
        EngineModel.Obj o = EngineModel.get(p0);
        EngineModel.Obj c = EngineModel.get(p2);
        if (o == null || c == null || !o.kids.contains(c)) return -1;
        int in = EngineModel.in(c);
        int at = in + p4;
        if (at <= in || at > EngineModel.out(c)) return -1;
        EngineModel.Obj b = EngineModel.deepCopy(c);
        b.props.put("in", at);
        c.props.put("out", at - 1);
        b.props.remove("playlist_position");
        return EngineModel.add(o, b, o.kids.indexOf(c) + 1);
    }

    static int cpu_count() {
        return Runtime.getRuntime().availableProcessors();
    }

    static void delete_animation_anchor(long p0) {
        // shared with the timeline: kept while the model holds it
    }

    static void delete_animation_anchors(long p0) {
        // shared with the timeline: kept while the model holds it
    }

    static void delete_audio_levels_loader(long p0) {
        // shared with the timeline: kept while the model holds it
    }

    static void delete_audio_levels_loader_event(long p0) {
        EngineModel.delete(p0);
    }

    static void delete_audio_levels_loader_event_slot(long p0) {
        // shared with the timeline: kept while the model holds it
    }

    static void delete_audio_track_array(long p0) {
        EngineModel.delete(p0);
    }

    static void delete_char_array(long p0) {
        EngineModel.delete(p0);
    }

    static void delete_client_t(long p0) {
        // shared with the timeline: kept while the model holds it
    }

    static void delete_clip(long p0) {
        // shared with the timeline: kept while the model holds it
    }

    static void delete_clip_array(long p0) {
        EngineModel.delete(p0);
    }

    static void delete_component(long p0) {
        // shared with the timeline: kept while the model holds it
    }

    static void delete_dimension(long p0) {
        EngineModel.delete(p0);
    }

    static void delete_double_array(long p0) {
        EngineModel.delete(p0);
    }

    static void delete_effect(long p0) {
        // shared with the timeline: kept while the model holds it
    }

    static void delete_effect_template(long p0) {
        // shared with the timeline: kept while the model holds it
    }

    static void delete_element(long p0) {
        // shared with the timeline: kept while the model holds it
    }

    static void delete_element_array(long p0) {
        EngineModel.delete(p0);
    }

    static void delete_engine(long p0) {
        // shared with the timeline: kept while the model holds it
    }

    static void delete_engine_profile_t(long p0) {
        // shared with the timeline: kept while the model holds it
    }

    static void delete_filter(long p0) {
        // shared with the timeline: kept while the model holds it
    }

    static void delete_image_argb(long p0) {
        EngineModel.delete(p0);
    }

    static void delete_int_array(long p0) {
        EngineModel.delete(p0);
    }

    static void delete_layer(long p0) {
        // shared with the timeline: kept while the model holds it
    }

    static void delete_layer_array(long p0) {
        EngineModel.delete(p0);
    }

    static void delete_layer_container(long p0) {
        // shared with the timeline: kept while the model holds it
    }

    static void delete_layout(long p0) {
        // shared with the timeline: kept while the model holds it
    }

    static void delete_media(long p0) {
        // shared with the timeline: kept while the model holds it
    }

    static void delete_media_info(long p0) {
        // shared with the timeline: kept while the model holds it
    }

    static void delete_media_info_audio_track(long p0) {
        // shared with the timeline: kept while the model holds it
    }

    static void delete_media_info_video_track(long p0) {
        // shared with the timeline: kept while the model holds it
    }

    static void delete_multitrack(long p0) {
        // shared with the timeline: kept while the model holds it
    }

    static void delete_playlist(long p0) {
        // shared with the timeline: kept while the model holds it
    }

    static void delete_playlist_album_event(long p0) {
        EngineModel.delete(p0);
    }

    static void delete_playlist_album_event_slot(long p0) {
        // shared with the timeline: kept while the model holds it
    }

    static void delete_playlist_capture_callback_t(long p0) {
        // shared with the timeline: kept while the model holds it
    }

    static void delete_playlist_event(long p0) {
        EngineModel.delete(p0);
    }

    static void delete_playlist_event_slot(long p0) {
        // shared with the timeline: kept while the model holds it
    }

    static void delete_point(long p0) {
        EngineModel.delete(p0);
    }

    static void delete_properties(long p0) {
        // shared with the timeline: kept while the model holds it
    }

    static void delete_rect(long p0) {
        EngineModel.delete(p0);
    }

    static void delete_root(long p0) {
        // shared with the timeline: kept while the model holds it
    }

    static void delete_string_array(long p0) {
        EngineModel.delete(p0);
    }

    static void delete_track(long p0) {
        // shared with the timeline: kept while the model holds it
    }

    static void delete_transition(long p0) {
        // shared with the timeline: kept while the model holds it
    }

    static void delete_video_track_array(long p0) {
        EngineModel.delete(p0);
    }

    static void delete_view(long p0) {
        // shared with the timeline: kept while the model holds it
    }

    static int dimension_cx_get(long p0, dimension p1) {
        return EngineModel.getInt(p0, "cx", 0);
    }

    static void dimension_cx_set(long p0, dimension p1, int p2) {
        EngineModel.set(p0, "cx", p2);
    }

    static int dimension_cy_get(long p0, dimension p1) {
        return EngineModel.getInt(p0, "cy", 0);
    }

    static void dimension_cy_set(long p0, dimension p1, int p2) {
        EngineModel.set(p0, "cy", p2);
    }

    static void double_array_add(long p0, double_array p1, double p2) {
        EngineModel.list(p0).add(p2);
    }

    static long double_array_capacity(long p0, double_array p1) {
        return EngineModel.list(p0).size();
    }

    static void double_array_clear(long p0, double_array p1) {
        EngineModel.list(p0).clear();
    }

    static double double_array_get(long p0, double_array p1, int p2) {
        java.util.List<Object> l = EngineModel.list(p0);
        if (p2 < 0 || p2 >= l.size()) throw new IndexOutOfBoundsException("index " + p2);
        return (Double) l.get(p2);
    }

    static boolean double_array_isEmpty(long p0, double_array p1) {
        return EngineModel.list(p0).isEmpty();
    }

    static void double_array_reserve(long p0, double_array p1, long p2) {
        // an ArrayList grows as needed
    }

    static void double_array_set(long p0, double_array p1, int p2, double p3) {
        java.util.List<Object> l = EngineModel.list(p0);
        if (p2 < 0 || p2 >= l.size()) throw new IndexOutOfBoundsException("index " + p2);
        l.set(p2, p3);
    }

    static long double_array_size(long p0, double_array p1) {
        return EngineModel.list(p0).size();
    }

    static void dump_refcount() {
        // engine-wide native setting: nothing to keep
    }

    static long effect_create_fill_filter__SWIG_0(long p0, engine p1, int p2, int p3, int p4, int p5, int p6, int p7, int p8) {
        return 0;
    }

    static long effect_create_fill_filter__SWIG_1(long p0, engine p1, int p2, int p3, int p4, int p5, int p6, int p7) {
        return 0;
    }

    static long effect_create_fill_filter__SWIG_2(long p0, engine p1, int p2, int p3, int p4, int p5, int p6) {
        return 0;
    }

    static long effect_template_SWIGSmartPtrUpcast(long p0) {
        return p0;
    }

    static void element_array_add(long p0, element_array p1, long p2, element p3) {
        EngineModel.list(p0).add(p2);
    }

    static long element_array_capacity(long p0, element_array p1) {
        return EngineModel.list(p0).size();
    }

    static void element_array_clear(long p0, element_array p1) {
        EngineModel.list(p0).clear();
    }

    static long element_array_get(long p0, element_array p1, int p2) {
        java.util.List<Object> l = EngineModel.list(p0);
        if (p2 < 0 || p2 >= l.size()) throw new IndexOutOfBoundsException("index " + p2);
        return (Long) l.get(p2);
    }

    static boolean element_array_isEmpty(long p0, element_array p1) {
        return EngineModel.list(p0).isEmpty();
    }

    static void element_array_reserve(long p0, element_array p1, long p2) {
        // an ArrayList grows as needed
    }

    static void element_array_set(long p0, element_array p1, int p2, long p3, element p4) {
        java.util.List<Object> l = EngineModel.list(p0);
        if (p2 < 0 || p2 >= l.size()) throw new IndexOutOfBoundsException("index " + p2);
        l.set(p2, p3);
    }

    static long element_array_size(long p0, element_array p1) {
        return EngineModel.list(p0).size();
    }

    static long element_at(long p0, element p1, int p2) {
        return EngineModel.id(EngineModel.at(EngineModel.get(p0), p2));
    }

    static java.lang.String element_clazz(long p0, element p1) {
        EngineModel.Obj o = EngineModel.get(p0);
        return o == null ? "" : o.type;
    }

    static void element_clear(long p0, element p1) {
        EngineModel.Obj o = EngineModel.get(p0);
        if (o != null) {
            for (EngineModel.Obj k : new java.util.ArrayList<>(o.kids)) EngineModel.remove(o, k);
        }
    }

    static long element_clone(long p0, element p1) {
        EngineModel.Obj o = EngineModel.get(p0);
        return o == null ? 0 : EngineModel.deepCopy(o).id;
    }

    static int element_count(long p0, element p1) {
        EngineModel.Obj o = EngineModel.get(p0);
        return o == null ? 0 : o.kids.size();
    }

    static int element_count_depth(long p0, element p1) {
        java.util.List<EngineModel.Obj> l = new java.util.ArrayList<>();
        EngineModel.leaves(EngineModel.get(p0), l);
        return l.size();
    }

    static boolean element_dirty(long p0, element p1) {
        return EngineModel.getBool(p0, "dirty", false);
    }

    static java.lang.String element_display_name(long p0, element p1) {
        return EngineModel.getString(p0, "display_name", "");
    }

    static int element_duration(long p0, element p1) {
        return EngineModel.frameToMs(EngineModel.length(EngineModel.get(p0)));
    }

    static boolean element_empty(long p0, element p1) {
        EngineModel.Obj o = EngineModel.get(p0);
        return o == null || o.kids.isEmpty();
    }

    static long element_find__SWIG_0(long p0, element p1, long p2, element p3) {
        EngineModel.Obj o = EngineModel.get(p0);
        EngineModel.Obj c = EngineModel.get(p2);
        if (o == null || c == null) return 0;
        for (EngineModel.Obj x = c; x != null; x = x.parent) if (x == o) return c.id;
        return 0;
    }

    static long element_find__SWIG_1(long p0, element p1, java.lang.String p2) {
        EngineModel.Obj o = EngineModel.get(p0);
        if (o == null) return 0;
        java.util.ArrayDeque<EngineModel.Obj> q = new java.util.ArrayDeque<>(o.kids);
        while (!q.isEmpty()) {
            EngineModel.Obj x = q.poll();
            if (p2.equals(x.props.get("id")) || p2.equals(x.props.get("name"))) return x.id;
            q.addAll(x.kids);
        }
        return 0;
    }

    static double element_fps(long p0, element p1) {
        return EngineModel.FPS;
    }

    static java.lang.String element_get__SWIG_0(long p0, element p1, java.lang.String p2, java.lang.String p3) {
        return EngineModel.getString(p0, "p:" + p2, p3);
    }

    static java.lang.String element_get__SWIG_1(long p0, element p1, java.lang.String p2) {
        return EngineModel.getString(p0, "p:" + p2, "");
    }

    static boolean element_get_bool__SWIG_0(long p0, element p1, java.lang.String p2, boolean p3) {
        return EngineModel.getBool(p0, "p:" + p2, p3);
    }

    static boolean element_get_bool__SWIG_1(long p0, element p1, java.lang.String p2) {
        return EngineModel.getBool(p0, "p:" + p2, false);
    }

    static double element_get_double__SWIG_0(long p0, element p1, java.lang.String p2, double p3) {
        return EngineModel.getDouble(p0, "p:" + p2, p3);
    }

    static double element_get_double__SWIG_1(long p0, element p1, java.lang.String p2) {
        return EngineModel.getDouble(p0, "p:" + p2, 0);
    }

    static int element_get_int__SWIG_0(long p0, element p1, java.lang.String p2, int p3) {
        return EngineModel.getInt(p0, "p:" + p2, p3);
    }

    static int element_get_int__SWIG_1(long p0, element p1, java.lang.String p2) {
        return EngineModel.getInt(p0, "p:" + p2, 0);
    }

    static java.lang.String element_id(long p0, element p1) {
        return EngineModel.getString(p0, "id", "");
    }

    static int element_in(long p0, element p1) {
        return EngineModel.in(EngineModel.get(p0));
    }

    static int element_index__SWIG_0(long p0, element p1) {
        EngineModel.Obj o = EngineModel.get(p0);
        return o == null || o.parent == null ? -1 : o.parent.kids.indexOf(o);
    }

    static int element_index__SWIG_1(long p0, element p1, long p2, element p3) {
        EngineModel.Obj o = EngineModel.get(p0);
        EngineModel.Obj c = EngineModel.get(p2);
        return o == null || c == null ? -1 : o.kids.indexOf(c);
    }

    static boolean element_is_clip(long p0, element p1) {
        EngineModel.Obj o = EngineModel.get(p0);
        return o != null && EngineModel.isA(o, "clip");
    }

    static boolean element_is_component(long p0, element p1) {
        EngineModel.Obj o = EngineModel.get(p0);
        return o != null && EngineModel.isA(o, "component");
    }

    static boolean element_is_effect_template(long p0, element p1) {
        EngineModel.Obj o = EngineModel.get(p0);
        return o != null && o.type.equals("effect_template");
    }

    static boolean element_is_filter(long p0, element p1) {
        EngineModel.Obj o = EngineModel.get(p0);
        return o != null && o.type.equals("filter");
    }

    static boolean element_is_layer(long p0, element p1) {
        EngineModel.Obj o = EngineModel.get(p0);
        return o != null && o.type.equals("layer");
    }

    static boolean element_is_leaf(long p0, element p1) {
        EngineModel.Obj o = EngineModel.get(p0);
        return o != null && !EngineModel.isContainer(o);
    }

    static boolean element_is_media(long p0, element p1) {
        EngineModel.Obj o = EngineModel.get(p0);
        return o != null && o.type.equals("media");
    }

    static boolean element_is_multitrack(long p0, element p1) {
        EngineModel.Obj o = EngineModel.get(p0);
        return o != null && o.type.equals("multitrack");
    }

    static boolean element_is_root(long p0, element p1) {
        EngineModel.Obj o = EngineModel.get(p0);
        return o != null && EngineModel.isA(o, "root");
    }

    static boolean element_is_track(long p0, element p1) {
        EngineModel.Obj o = EngineModel.get(p0);
        return o != null && o.type.equals("track");
    }

    static boolean element_is_transition(long p0, element p1) {
        EngineModel.Obj o = EngineModel.get(p0);
        return o != null && o.type.equals("transition");
    }

    static int element_length(long p0, element p1) {
        return EngineModel.length(EngineModel.get(p0));
    }

    static java.lang.String element_name(long p0, element p1) {
        return EngineModel.getString(p0, "name", "");
    }

    static int element_out(long p0, element p1) {
        return EngineModel.out(EngineModel.get(p0));
    }

    static long element_parent(long p0, element p1) {
        EngineModel.Obj o = EngineModel.get(p0);
        return o == null ? 0 : EngineModel.id(o.parent);
    }

    static int element_play_duration(long p0, element p1) {
        double sp = EngineModel.getDouble(p0, "speed", 1.0);
        return EngineModel.frameToMs((int) Math.round(EngineModel.length(EngineModel.get(p0)) / (sp > 0 ? sp : 1.0)));
    }

    static int element_play_length(long p0, element p1) {
        double sp = EngineModel.getDouble(p0, "speed", 1.0);
        return (int) Math.round(EngineModel.length(EngineModel.get(p0)) / (sp > 0 ? sp : 1.0));
    }

    static int element_playlist_position__SWIG_0(long p0, element p1, boolean p2) {
        EngineModel.Obj o = EngineModel.get(p0);
        if (o == null) return 0;
        int pos = 0;
        for (EngineModel.Obj x = o; x != null && (p2 || x == o); x = x.parent) pos += EngineModel.startOf(x);
        return pos;
    }

    static int element_playlist_position__SWIG_1(long p0, element p1) {
        EngineModel.Obj o = EngineModel.get(p0);
        if (o == null) return 0;
        int pos = 0;
        for (EngineModel.Obj x = o; x != null; x = x.parent) pos += EngineModel.startOf(x);
        return pos;
    }

    static long element_root(long p0, element p1) {
        return EngineModel.id(EngineModel.root(EngineModel.get(p0)));
    }

    static void element_set(long p0, element p1, java.lang.String p2, java.lang.String p3) {
        EngineModel.set(p0, "p:" + p2, p3);
    }

    static void element_set_bool(long p0, element p1, java.lang.String p2, boolean p3) {
        EngineModel.set(p0, "p:" + p2, p3);
    }

    static void element_set_dirty(long p0, element p1, boolean p2) {
        EngineModel.set(p0, "dirty", p2);
    }

    static void element_set_display_name(long p0, element p1, java.lang.String p2) {
        EngineModel.set(p0, "display_name", p2);
    }

    static void element_set_double(long p0, element p1, java.lang.String p2, double p3) {
        EngineModel.set(p0, "p:" + p2, p3);
    }

    static void element_set_id(long p0, element p1, java.lang.String p2) {
        EngineModel.set(p0, "id", p2);
    }

    static void element_set_in_and_out(long p0, element p1, int p2, int p3) {
        EngineModel.set(p0, "in", p2);
        EngineModel.set(p0, "out", p3);
    }

    static void element_set_int(long p0, element p1, java.lang.String p2, int p3) {
        EngineModel.set(p0, "p:" + p2, p3);
    }

    static void element_set_name(long p0, element p1, java.lang.String p2) {
        EngineModel.set(p0, "name", p2);
    }

    static void element_set_parent(long p0, element p1, long p2, element p3) {
        EngineModel.Obj o = EngineModel.get(p0);
        EngineModel.Obj p = EngineModel.get(p2);
        if (o != null && p != null) EngineModel.add(p, o, -1);
        else if (o != null && o.parent != null) EngineModel.remove(o.parent, o);
    }

    static void element_set_playlist_position(long p0, element p1, int p2) {
        EngineModel.set(p0, "playlist_position", p2);
    }

    static void element_set_uri(long p0, element p1, java.lang.String p2) {
        EngineModel.set(p0, "uri", p2);
    }

    static void element_set_visible(long p0, element p1, boolean p2) {
        EngineModel.set(p0, "visible", p2);
    }

    static java.lang.String element_uri(long p0, element p1) {
        return EngineModel.getString(p0, "uri", "");
    }

    static boolean element_valid(long p0, element p1) {
        return EngineModel.get(p0) != null;
    }

    static boolean element_visible(long p0, element p1) {
        return EngineModel.getBool(p0, "visible", true);
    }

    static java.lang.String element_xml(long p0, element p1) {
        EngineModel.Obj o = EngineModel.get(p0);
        return o == null ? "" : "<" + o.type + " in=\"" + EngineModel.in(o) + "\" out=\"" + EngineModel.out(o) + "\" count=\"" + o.kids.size() + "\"/>";
    }

    static void engine_add_view(long p0, engine p1, long p2, view p3) {
        java.util.List<Object> l = EngineModel.list(EngineModel.child(p0, "views", "view_list"));
        if (!l.contains(p2)) l.add(p2);
    }

    static boolean engine_audio_transition_enabled() {
        return EngineModel.getBool(EngineModel.GLOBAL, "engine_audio_transition_enabled", false);
    }

    static void engine_boost__SWIG_0(long p0, engine p1, boolean p2) {
        // renders or schedules native work: nothing to keep
    }

    static void engine_boost__SWIG_1(long p0, engine p1, java.lang.String p2) {
        // renders or schedules native work: nothing to keep
    }

    static void engine_boost__SWIG_2(long p0, engine p1, int p2, int p3) {
        // renders or schedules native work: nothing to keep
    }

    static long engine_create_angle_gles_view__SWIG_0(long p0, engine p1, int p2, java.lang.String p3, int p4, int p5, int p6, int p7, int p8) {
        return EngineModel.view(p0, p2, p3, p4, p5, p6, p7);
    }

    static long engine_create_angle_gles_view__SWIG_1(long p0, engine p1, int p2, java.lang.String p3, int p4, int p5, int p6, int p7) {
        return EngineModel.view(p0, p2, p3, p4, p5, p6, p7);
    }

    static long engine_create_clip__SWIG_0(long p0, engine p1, java.lang.String p2, boolean p3) {
        return EngineModel.element("clip", p2).id;
    }

    static long engine_create_clip__SWIG_1(long p0, engine p1, java.lang.String p2) {
        return EngineModel.element("clip", p2).id;
    }

    static long engine_create_clip__SWIG_2(long p0, engine p1) {
        return EngineModel.element("clip", null).id;
    }

    static long engine_create_default_view__SWIG_0(long p0, engine p1, int p2, java.lang.String p3, int p4, int p5, int p6, int p7, int p8) {
        return EngineModel.view(p0, p2, p3, p4, p5, p6, p7);
    }

    static long engine_create_default_view__SWIG_1(long p0, engine p1, int p2, java.lang.String p3, int p4, int p5, int p6, int p7) {
        return EngineModel.view(p0, p2, p3, p4, p5, p6, p7);
    }

    static long engine_create_dx_view__SWIG_0(long p0, engine p1, int p2, java.lang.String p3, int p4, int p5, int p6, int p7, int p8) {
        return EngineModel.view(p0, p2, p3, p4, p5, p6, p7);
    }

    static long engine_create_dx_view__SWIG_1(long p0, engine p1, int p2, java.lang.String p3, int p4, int p5, int p6, int p7) {
        return EngineModel.view(p0, p2, p3, p4, p5, p6, p7);
    }

    static long engine_create_filter(long p0, engine p1, java.lang.String p2) {
        EngineModel.Obj f = EngineModel.obj("filter");
        f.props.put("id", p2);
        f.props.put("name", p2);
        return f.id;
    }

    static long engine_create_gdi_view__SWIG_0(long p0, engine p1, int p2, java.lang.String p3, int p4, int p5, int p6, int p7, int p8) {
        return EngineModel.view(p0, p2, p3, p4, p5, p6, p7);
    }

    static long engine_create_gdi_view__SWIG_1(long p0, engine p1, int p2, java.lang.String p3, int p4, int p5, int p6, int p7) {
        return EngineModel.view(p0, p2, p3, p4, p5, p6, p7);
    }

    static long engine_create_media__SWIG_0(java.lang.String p0) {
        return EngineModel.element("media", p0).id;
    }

    static long engine_create_media__SWIG_1() {
        return EngineModel.obj("media").id;
    }

    static long engine_create_multitrack(long p0, engine p1) {
        return EngineModel.obj("multitrack").id;
    }

    static long engine_create_sdl_view__SWIG_0(long p0, engine p1, int p2, java.lang.String p3, int p4, int p5, int p6, int p7, int p8) {
        return EngineModel.view(p0, p2, p3, p4, p5, p6, p7);
    }

    static long engine_create_sdl_view__SWIG_1(long p0, engine p1, int p2, java.lang.String p3, int p4, int p5, int p6, int p7) {
        return EngineModel.view(p0, p2, p3, p4, p5, p6, p7);
    }

    static long engine_create_track__SWIG_0(long p0, engine p1, int p2, java.lang.String p3) {
        EngineModel.Obj t = EngineModel.obj("track");
        t.props.put("type", p2);
        t.props.put("name", p3);
        return t.id;
    }

    static long engine_create_track__SWIG_1(long p0, engine p1, int p2) {
        EngineModel.Obj t = EngineModel.obj("track");
        t.props.put("type", p2);
        return t.id;
    }

    static long engine_create_track__SWIG_2(long p0, engine p1) {
        return EngineModel.obj("track").id;
    }

    static long engine_create_transition__SWIG_0(long p0, engine p1, int p2, java.lang.String p3) {
        EngineModel.Obj t = EngineModel.obj("transition");
        t.props.put("type", p2);
        t.props.put("name", p3);
        t.props.put("in", 0);
        t.props.put("out", -1);
        return t.id;
    }

    static long engine_create_transition__SWIG_1(long p0, engine p1, int p2) {
        EngineModel.Obj t = EngineModel.obj("transition");
        t.props.put("type", p2);
        t.props.put("in", 0);
        t.props.put("out", -1);
        return t.id;
    }

    static int engine_decodec_cache_count(long p0, engine p1) {
        return EngineModel.getInt(p0, "decodec_cache_count", 0);
    }

    static double engine_default_fps() {
        return EngineModel.FPS;
    }

    static void engine_dump(int p0) {
        // engine-wide native setting: nothing to keep
    }

    static void engine_dump_cache(long p0, engine p1) {
        // renders or schedules native work: nothing to keep
    }

    static void engine_enum_local_filters(long p0, string_array p1) {
        // renders or schedules native work: nothing to keep
    }

    static int engine_find_view(long p0, engine p1, long p2, view p3) {
        return EngineModel.list(EngineModel.child(p0, "views", "view_list")).indexOf(p2);
    }

    static boolean engine_gpu_enabled(long p0, engine p1) {
        return EngineModel.getBool(p0, "gpu_enabled", false);
    }

    static boolean engine_hw_decodec_enabled(long p0, engine p1) {
        return EngineModel.getBool(p0, "hw_decodec_enabled", false);
    }

    static java.lang.String engine_id(long p0, engine p1) {
        return EngineModel.getString(p0, "id", "");
    }

    static void engine_join__SWIG_0(long p0, engine p1, int p2) {
        // renders or schedules native work: nothing to keep
    }

    static void engine_join__SWIG_1(long p0, engine p1) {
        // renders or schedules native work: nothing to keep
    }

    static long engine_model(long p0, engine p1) {
        return EngineModel.getLong(p0, "model", 0);
    }

    static long engine_options(long p0, engine p1) {
        return EngineModel.child(p0, "options", "properties");
    }

    static long engine_playlist(long p0, engine p1) {
        return EngineModel.getLong(p0, "playlist", 0);
    }

    static long engine_profile(long p0, engine p1) {
        return EngineModel.child(p0, "profile", "profile_t");
    }

    static void engine_profile_t_dump(long p0, engine.profile_t p1) {
        // renders or schedules native work: nothing to keep
    }

    static long engine_profile_t_frame_rate(long p0, engine.profile_t p1) {
        return EngineModel.child(p0, "frame_rate", "dimension");
    }

    static long engine_profile_t_resolution(long p0, engine.profile_t p1) {
        return EngineModel.child(p0, "resolution", "dimension");
    }

    static long engine_profile_t_sample_aspect(long p0, engine.profile_t p1) {
        return EngineModel.child(p0, "sample_aspect", "dimension");
    }

    static void engine_profile_t_set_frame_rate(long p0, engine.profile_t p1, int p2, int p3) {
        long d = EngineModel.child(p0, "frame_rate", "dimension");
        EngineModel.set(d, "cx", p2);
        EngineModel.set(d, "cy", p3);
    }

    static void engine_profile_t_set_resolution(long p0, engine.profile_t p1, int p2, int p3) {
        long d = EngineModel.child(p0, "resolution", "dimension");
        EngineModel.set(d, "cx", p2);
        EngineModel.set(d, "cy", p3);
    }

    static void engine_profile_t_set_sample_aspect(long p0, engine.profile_t p1, int p2, int p3) {
        long d = EngineModel.child(p0, "sample_aspect", "dimension");
        EngineModel.set(d, "cx", p2);
        EngineModel.set(d, "cy", p3);
    }

    static void engine_profile_t_set_software_decode(long p0, engine.profile_t p1, boolean p2) {
        EngineModel.set(p0, "software_decode", p2);
    }

    static boolean engine_profile_t_software_decode(long p0, engine.profile_t p1) {
        return EngineModel.getBool(p0, "software_decode", false);
    }

    static void engine_remove_all_views(long p0, engine p1) {
        EngineModel.list(EngineModel.child(p0, "views", "view_list")).clear();
    }

    static void engine_remove_view__SWIG_0(long p0, engine p1, long p2, view p3) {
        EngineModel.list(EngineModel.child(p0, "views", "view_list")).remove(Long.valueOf(p2));
    }

    static void engine_remove_view__SWIG_1(long p0, engine p1, int p2) {
        java.util.List<Object> l = EngineModel.list(EngineModel.child(p0, "views", "view_list"));
        if (p2 >= 0 && p2 < l.size()) l.remove(p2);
    }

    static void engine_reset__SWIG_0(long p0, engine p1, boolean p2) {
        EngineModel.set(p0, "model", 0L);
    }

    static void engine_reset__SWIG_1(long p0, engine p1) {
        EngineModel.set(p0, "model", 0L);
    }

    static int engine_set_decodec_cache_count__SWIG_0(long p0, engine p1, int p2) {
        return 0;
    }

    static int engine_set_decodec_cache_count__SWIG_1(long p0, engine p1) {
        return EngineModel.getInt(p0, "set_decodec_cache_count", 0);
    }

    static void engine_set_gpu_enabled(long p0, engine p1, boolean p2) {
        EngineModel.set(p0, "gpu_enabled", p2);
    }

    static void engine_set_hw_decodec_enabled(long p0, engine p1, boolean p2) {
        EngineModel.set(p0, "hw_decodec_enabled", p2);
    }

    static void engine_set_model(long p0, engine p1, long p2, element p3) {
        EngineModel.set(p0, "model", p2);
        EngineModel.set(EngineModel.getLong(p0, "playlist", 0), "position", 0);
    }

    static void engine_set_profile(long p0, engine p1, long p2, engine.profile_t p3) {
        // renders or schedules native work: nothing to keep
    }

    static void engine_set_slide_window(long p0, engine p1, int p2) {
        EngineModel.set(p0, "slide_window", p2);
    }

    static void engine_set_timewarp_enabled(long p0, engine p1, boolean p2) {
        EngineModel.set(p0, "timewarp_enabled", p2);
    }

    static void engine_shutdown(long p0, engine p1) {
        // renders or schedules native work: nothing to keep
    }

    static void engine_stop(long p0, engine p1) {
        // renders or schedules native work: nothing to keep
    }

    static boolean engine_timewarp_enabled(long p0, engine p1) {
        return EngineModel.getBool(p0, "timewarp_enabled", false);
    }

    static boolean engine_video_transition_enabled(boolean p0) {
        return false;
    }

    static long engine_view(long p0, engine p1, int p2) {
        java.util.List<Object> l = EngineModel.list(EngineModel.child(p0, "views", "view_list"));
        return p2 >= 0 && p2 < l.size() ? (Long) l.get(p2) : 0;
    }

    static int engine_view_count(long p0, engine p1) {
        return EngineModel.list(EngineModel.child(p0, "views", "view_list")).size();
    }

    static long filter_SWIGSmartPtrUpcast(long p0) {
        return p0;
    }

    static long filter_animation_anchors(long p0, filter p1, java.lang.String p2) {
        return EngineModel.child(p0, "anchors:" + p2, "animation_anchors");
    }

    static int filter_animation_property_count(long p0, filter p1) {
        return EngineModel.getInt(p0, "animation_property_count", 0);
    }

    static java.lang.String filter_animation_property_name(long p0, filter p1, int p2) {
        return "";
    }

    static long filter_dyn_cast(long p0, element p1) {
        return EngineModel.cast(p0, "filter");
    }

    static java.lang.String frame_to_filename__SWIG_0(int p0, double p1, int p2) {
        return String.format(java.util.Locale.US, "%0" + Math.max(1, p2) + "d", p0);
    }

    static java.lang.String frame_to_filename__SWIG_1(int p0, double p1) {
        return String.valueOf(p0);
    }

    static int frame_to_frame(int p0, double p1, double p2) {
        return (int) Math.round(p0 * p2 / p1);
    }

    static int frame_to_ms(int p0, double p1) {
        return (int) Math.round(p0 * 1000.0 / p1);
    }

    static java.lang.String frame_to_time_string(int p0, double p1) {
        int ms = (int) Math.round(p0 * 1000.0 / p1);
        return String.format(java.util.Locale.US, "%02d:%02d:%02d.%03d", ms / 3600000, ms / 60000 % 60, ms / 1000 % 60, ms % 1000);
    }

    static int gain_to_level(double p0) {
        return p0 <= 0 ? audio_min_gain_value() : (int) Math.round(20.0 * Math.log10(p0));
    }

    static int get_log_level() {
        return EngineModel.getInt(EngineModel.GLOBAL, "get_log_level", 0);
    }

    static boolean good() {
        return true;
    }

    static boolean gpu_enabled() {
        return EngineModel.getBool(EngineModel.GLOBAL, "gpu_enabled", false);
    }

    static int hello() {
        return 0;
    }

    static boolean image_argb_assign__SWIG_0(long p0, image_argb p1, long p2, image_argb p3) {
        return false;
    }

    static boolean image_argb_assign__SWIG_1(long p0, image_argb p1, int p2, int p3, byte[] p4, int p5) {
        return false;
    }

    static long image_argb_at(long p0, image_argb p1, int p2, int p3) {
        return 0;
    }

    static int image_argb_bytes(long p0, image_argb p1) {
        return EngineModel.getInt(p0, "width", 0) * 4 * EngineModel.getInt(p0, "height", 0);
    }

    static int image_argb_bytes_perline(long p0, image_argb p1) {
        return EngineModel.getInt(p0, "width", 0) * 4;
    }

    static int image_argb_channel(long p0, image_argb p1) {
        return 4;
    }

    static void image_argb_clear(long p0, image_argb p1) {
        // renders or schedules native work: nothing to keep
    }

    static boolean image_argb_create__SWIG_0(long p0, image_argb p1, int p2, int p3, long p4) {
        EngineModel.set(p0, "width", p2);
        EngineModel.set(p0, "height", p3);
        return true;
    }

    static boolean image_argb_create__SWIG_1(long p0, image_argb p1, int p2, int p3) {
        EngineModel.set(p0, "width", p2);
        EngineModel.set(p0, "height", p3);
        return true;
    }

    static byte[] image_argb_data(long p0, image_argb p1) {
        Object data = EngineModel.prop(p0, "data");
        if (data instanceof byte[]) return (byte[]) data;
        return new byte[EngineModel.getInt(p0, "width", 0) * 4 * EngineModel.getInt(p0, "height", 0)];
    }

    static boolean image_argb_empty(long p0, image_argb p1) {
        return EngineModel.getInt(p0, "width", 0) <= 0 || EngineModel.getInt(p0, "height", 0) <= 0;
    }

    static int image_argb_height(long p0, image_argb p1) {
        return EngineModel.getInt(p0, "height", 0);
    }

    static byte[] image_argb_line__SWIG_0(long p0, image_argb p1, int p2) {
        return new byte[0];
    }

    static byte[] image_argb_line__SWIG_1(long p0, image_argb p1) {
        return new byte[0];
    }

    static long image_argb_pixel(long p0, image_argb p1, int p2, int p3) {
        return 0;
    }

    static int image_argb_save_png(long p0, image_argb p1, java.lang.String p2) {
        return 0;
    }

    static void image_argb_set_pixel(long p0, image_argb p1, int p2, int p3, long p4) {
        // renders or schedules native work: nothing to keep
    }

    static int image_argb_stride(long p0, image_argb p1) {
        return EngineModel.getInt(p0, "width", 0) * 4;
    }

    static boolean image_argb_valid(long p0, image_argb p1) {
        return EngineModel.getInt(p0, "width", 0) > 0 && EngineModel.getInt(p0, "height", 0) > 0;
    }

    static int image_argb_width(long p0, image_argb p1) {
        return EngineModel.getInt(p0, "width", 0);
    }

    static void int_array_add(long p0, int_array p1, int p2) {
        EngineModel.list(p0).add(p2);
    }

    static long int_array_capacity(long p0, int_array p1) {
        return EngineModel.list(p0).size();
    }

    static void int_array_clear(long p0, int_array p1) {
        EngineModel.list(p0).clear();
    }

    static int int_array_get(long p0, int_array p1, int p2) {
        java.util.List<Object> l = EngineModel.list(p0);
        if (p2 < 0 || p2 >= l.size()) throw new IndexOutOfBoundsException("index " + p2);
        return (Integer) l.get(p2);
    }

    static boolean int_array_isEmpty(long p0, int_array p1) {
        return EngineModel.list(p0).isEmpty();
    }

    static void int_array_reserve(long p0, int_array p1, long p2) {
        // an ArrayList grows as needed
    }

    static void int_array_set(long p0, int_array p1, int p2, int p3) {
        java.util.List<Object> l = EngineModel.list(p0);
        if (p2 < 0 || p2 >= l.size()) throw new IndexOutOfBoundsException("index " + p2);
        l.set(p2, p3);
    }

    static long int_array_size(long p0, int_array p1) {
        return EngineModel.list(p0).size();
    }

    static java.lang.String kDataPath_get() {
        return EngineModel.getString(EngineModel.GLOBAL, "kDataPath", "");
    }

    static java.lang.String kLogFileName_get() {
        return EngineModel.getString(EngineModel.GLOBAL, "kLogFileName", "");
    }

    static java.lang.String kLogLevel_get() {
        return EngineModel.getString(EngineModel.GLOBAL, "kLogLevel", "");
    }

    static java.lang.String kOptionFileName_get() {
        return EngineModel.getString(EngineModel.GLOBAL, "kOptionFileName", "");
    }

    static java.lang.String kRepository_get() {
        return EngineModel.getString(EngineModel.GLOBAL, "kRepository", "");
    }

    static long layer_SWIGSmartPtrUpcast(long p0) {
        return p0;
    }

    static void layer_array_add(long p0, layer_array p1, long p2, layer p3) {
        EngineModel.list(p0).add(p2);
    }

    static long layer_array_capacity(long p0, layer_array p1) {
        return EngineModel.list(p0).size();
    }

    static void layer_array_clear(long p0, layer_array p1) {
        EngineModel.list(p0).clear();
    }

    static long layer_array_get(long p0, layer_array p1, int p2) {
        java.util.List<Object> l = EngineModel.list(p0);
        if (p2 < 0 || p2 >= l.size()) throw new IndexOutOfBoundsException("index " + p2);
        return (Long) l.get(p2);
    }

    static boolean layer_array_isEmpty(long p0, layer_array p1) {
        return EngineModel.list(p0).isEmpty();
    }

    static void layer_array_reserve(long p0, layer_array p1, long p2) {
        // an ArrayList grows as needed
    }

    static void layer_array_set(long p0, layer_array p1, int p2, long p3, layer p4) {
        java.util.List<Object> l = EngineModel.list(p0);
        if (p2 < 0 || p2 >= l.size()) throw new IndexOutOfBoundsException("index " + p2);
        l.set(p2, p3);
    }

    static long layer_array_size(long p0, layer_array p1) {
        return EngineModel.list(p0).size();
    }

    static long layer_container_at(long p0, layer_container p1, int p2) {
        return 0;
    }

    static void layer_container_clear(long p0, layer_container p1) {
        // renders or schedules native work: nothing to keep
    }

    static int layer_container_count(long p0, layer_container p1) {
        return EngineModel.getInt(p0, "count", 0);
    }

    static boolean layer_container_empty(long p0, layer_container p1) {
        return EngineModel.getBool(p0, "empty", false);
    }

    static long layer_container_parent(long p0, layer_container p1) {
        return EngineModel.child(p0, "parent", "element");
    }

    static void layer_container_remove(long p0, layer_container p1, int p2) {
        // renders or schedules native work: nothing to keep
    }

    static void layer_container_set_visible(long p0, layer_container p1, boolean p2) {
        EngineModel.set(p0, "visible", p2);
    }

    static boolean layer_container_visible(long p0, layer_container p1) {
        return EngineModel.getBool(p0, "visible", false);
    }

    static long layer_dyn_cast(long p0, element p1) {
        return EngineModel.cast(p0, "layer");
    }

    static void layout_do_layout(long p0, layout p1) {
        // renders or schedules native work: nothing to keep
    }

    static double level_to_gain(int p0) {
        return Math.pow(10.0, p0 / 20.0);
    }

    static long media_SWIGSmartPtrUpcast(long p0) {
        return p0;
    }

    static long media_dyn_cast(long p0, element p1) {
        return EngineModel.cast(p0, "media");
    }

    static boolean media_error(long p0, media p1) {
        return EngineModel.getBool(p0, "error", false);
    }

    static java.lang.String media_filename(long p0, media p1) {
        return EngineModel.getString(p0, "filename", EngineModel.getString(p0, "uri", ""));
    }

    static int media_image(long p0, media p1, int p2, long p3, image_argb p4) {
        return 0;
    }

    static long media_info(long p0, media p1) {
        long i = EngineModel.child(p0, "info", "media_info");
        EngineModel.fillInfo(i, EngineModel.get(p0));
        return i;
    }

    static java.lang.String media_info_audio_track_desc_get(long p0, media_info.audio_track p1) {
        return EngineModel.getString(p0, "desc", "");
    }

    static void media_info_audio_track_desc_set(long p0, media_info.audio_track p1, java.lang.String p2) {
        EngineModel.set(p0, "desc", p2);
    }

    static int media_info_audio_track_format_get(long p0, media_info.audio_track p1) {
        return EngineModel.getInt(p0, "format", 0);
    }

    static void media_info_audio_track_format_set(long p0, media_info.audio_track p1, int p2) {
        EngineModel.set(p0, "format", p2);
    }

    static int media_info_audio_track_length_get(long p0, media_info.audio_track p1) {
        return EngineModel.getInt(p0, "length", 0);
    }

    static void media_info_audio_track_length_set(long p0, media_info.audio_track p1, int p2) {
        EngineModel.set(p0, "length", p2);
    }

    static long media_info_audio_tracks(long p0, media_info p1) {
        return EngineModel.child(p0, "audio_tracks", "audio_track_array");
    }

    static int media_info_bit_rate_get(long p0, media_info p1) {
        return EngineModel.getInt(p0, "bit_rate", 0);
    }

    static int media_info_channels_get(long p0, media_info p1) {
        return EngineModel.getInt(p0, "channels", 0);
    }

    static void media_info_clear(long p0, media_info p1) {
        EngineModel.Obj o = EngineModel.get(p0);
        if (o != null) o.props.clear();
    }

    static int media_info_dar_numerator_get(long p0, media_info p1) {
        return EngineModel.getInt(p0, "dar_numerator", 0);
    }

    static int media_info_den_numerator_get(long p0, media_info p1) {
        return EngineModel.getInt(p0, "den_numerator", 0);
    }

    static int media_info_duration_get(long p0, media_info p1) {
        return EngineModel.getInt(p0, "duration", 0);
    }

    static double media_info_fps_get(long p0, media_info p1) {
        return EngineModel.getDouble(p0, "fps", 0);
    }

    static int media_info_frames_get(long p0, media_info p1) {
        return EngineModel.getInt(p0, "frames", 0);
    }

    static int media_info_height_get(long p0, media_info p1) {
        return EngineModel.getInt(p0, "height", 0);
    }

    static int media_info_progressive_get(long p0, media_info p1) {
        return EngineModel.getInt(p0, "progressive", 0);
    }

    static int media_info_rotate_get(long p0, media_info p1) {
        return EngineModel.getInt(p0, "rotate", 0);
    }

    static int media_info_streams_get(long p0, media_info p1) {
        return EngineModel.getInt(p0, "streams", 0);
    }

    static int media_info_type_get(long p0, media_info p1) {
        return EngineModel.getInt(p0, "type", 0);
    }

    static boolean media_info_valid(long p0, media_info p1) {
        return EngineModel.getBool(p0, "valid", false);
    }

    static java.lang.String media_info_video_track_desc_get(long p0, media_info.video_track p1) {
        return EngineModel.getString(p0, "desc", "");
    }

    static void media_info_video_track_desc_set(long p0, media_info.video_track p1, java.lang.String p2) {
        EngineModel.set(p0, "desc", p2);
    }

    static int media_info_video_track_direction_get(long p0, media_info.video_track p1) {
        return EngineModel.getInt(p0, "direction", 0);
    }

    static void media_info_video_track_direction_set(long p0, media_info.video_track p1, int p2) {
        EngineModel.set(p0, "direction", p2);
    }

    static int media_info_video_track_format_get(long p0, media_info.video_track p1) {
        return EngineModel.getInt(p0, "format", 0);
    }

    static void media_info_video_track_format_set(long p0, media_info.video_track p1, int p2) {
        EngineModel.set(p0, "format", p2);
    }

    static int media_info_video_track_height_get(long p0, media_info.video_track p1) {
        return EngineModel.getInt(p0, "height", 0);
    }

    static void media_info_video_track_height_set(long p0, media_info.video_track p1, int p2) {
        EngineModel.set(p0, "height", p2);
    }

    static int media_info_video_track_length_get(long p0, media_info.video_track p1) {
        return EngineModel.getInt(p0, "length", 0);
    }

    static void media_info_video_track_length_set(long p0, media_info.video_track p1, int p2) {
        EngineModel.set(p0, "length", p2);
    }

    static int media_info_video_track_width_get(long p0, media_info.video_track p1) {
        return EngineModel.getInt(p0, "width", 0);
    }

    static void media_info_video_track_width_set(long p0, media_info.video_track p1, int p2) {
        EngineModel.set(p0, "width", p2);
    }

    static long media_info_video_tracks(long p0, media_info p1) {
        return EngineModel.child(p0, "video_tracks", "video_track_array");
    }

    static int media_info_width_get(long p0, media_info p1) {
        return EngineModel.getInt(p0, "width", 0);
    }

    static boolean media_is_audio(long p0, media p1) {
        return EngineModel.getBool(p0, "audio", false);
    }

    static boolean media_is_image(long p0, media p1) {
        return EngineModel.getBool(p0, "image", false);
    }

    static boolean media_is_video(long p0, media p1) {
        return EngineModel.getBool(p0, "video", false);
    }

    static boolean media_load__SWIG_0(long p0, media p1, java.lang.String p2) {
        EngineModel.set(p0, "uri", p2);
        EngineModel.Obj o = EngineModel.get(p0);
        if (o == null) return false;
        o.props.remove("probed");
        EngineModel.probe(o, p2);
        return EngineModel.getBool(p0, "valid", false);
    }

    static boolean media_load__SWIG_1(long p0, media p1) {
        EngineModel.Obj o = EngineModel.get(p0);
        if (o == null) return false;
        EngineModel.probe(o, EngineModel.getString(p0, "uri", EngineModel.getString(p0, "filename", null)));
        return EngineModel.getBool(p0, "valid", false);
    }

    static boolean media_loading(long p0, media p1) {
        return false;
    }

    static boolean media_pending(long p0, media p1) {
        return false;
    }

    static boolean media_query(java.lang.String p0, long p1, media_info p2) {
        EngineModel.Obj m = EngineModel.element("media", p0);
        EngineModel.fillInfo(p1, m);
        EngineModel.delete(m.id);
        return EngineModel.getBool(p1, "valid", false);
    }

    static boolean media_ready(long p0, media p1) {
        return EngineModel.getBool(p0, "valid", false);
    }

    static void media_set_filename(long p0, media p1, java.lang.String p2) {
        EngineModel.set(p0, "filename", p2);
        EngineModel.set(p0, "uri", p2);
    }

    static long media_thumbnail(long p0, media p1, int p2) {
        return 0;
    }

    static int ms_to_frame(int p0, double p1) {
        return (int) Math.round(p0 * p1 / 1000.0);
    }

    static long multitrack_SWIGSmartPtrUpcast(long p0) {
        return p0;
    }

    static boolean multitrack_alive(long p0, multitrack p1) {
        return EngineModel.getBool(p0, "alive", false);
    }

    static void multitrack_die(long p0, multitrack p1) {
        // renders or schedules native work: nothing to keep
    }

    static long multitrack_dyn_cast(long p0, element p1) {
        return EngineModel.cast(p0, "multitrack");
    }

    static long multitrack_layers(long p0, multitrack p1) {
        return EngineModel.child(p0, "layers", "layer_container");
    }

    static void multitrack_live(long p0, multitrack p1) {
        // renders or schedules native work: nothing to keep
    }

    static void multitrack_lock(long p0, multitrack p1) {
        // renders or schedules native work: nothing to keep
    }

    static void multitrack_unlock(long p0, multitrack p1) {
        // renders or schedules native work: nothing to keep
    }

    static long new_animation_anchor__SWIG_0() {
        return EngineModel.create("animation_anchor");
    }

    static long new_animation_anchor__SWIG_1(int p0, java.lang.String p1, java.lang.String p2) {
        EngineModel.Obj o = EngineModel.obj("animation_anchor");
        o.props.put("anchor", p0);
        o.props.put("combine", p1);
        o.props.put("value", p2);
        return o.id;
    }

    static long new_animation_anchors(java.lang.String p0) {
        EngineModel.Obj o = EngineModel.obj("animation_anchors");
        o.props.put("name", p0);
        return o.id;
    }

    static long new_audio_levels_loader(java.lang.String p0) {
        EngineModel.Obj l = EngineModel.obj("audio_levels_loader");
        l.props.put("uri", p0);
        return l.id;
    }

    static long new_audio_levels_loader_event() {
        return EngineModel.create("event");
    }

    static long new_audio_levels_loader_event_slot(long p0, audio_levels_loader p1) {
        return EngineModel.create("audio_levels_loader_event_slot", p0, p1);
    }

    static long new_audio_levels_loader_event_slot_handler() {
        return EngineModel.create("handler");
    }

    static long new_audio_track_array__SWIG_0() {
        return EngineModel.create("audio_track_array");
    }

    static long new_audio_track_array__SWIG_1(long p0) {
        return EngineModel.create("audio_track_array", p0);
    }

    static long new_char_array__SWIG_0() {
        return EngineModel.create("char_array");
    }

    static long new_char_array__SWIG_1(long p0) {
        return EngineModel.create("char_array", p0);
    }

    static long new_client_t() {
        return EngineModel.create("client_t");
    }

    static long new_clip() {
        return EngineModel.element("clip", null).id;
    }

    static long new_clip_array__SWIG_0() {
        return EngineModel.create("clip_array");
    }

    static long new_clip_array__SWIG_1(long p0) {
        return EngineModel.create("clip_array", p0);
    }

    static long new_component() {
        return EngineModel.create("component");
    }

    static long new_dimension__SWIG_0() {
        return EngineModel.create("dimension");
    }

    static long new_dimension__SWIG_1(int p0, int p1) {
        EngineModel.Obj o = EngineModel.obj("dimension");
        o.props.put("cx", p0);
        o.props.put("cy", p1);
        return o.id;
    }

    static long new_double_array__SWIG_0() {
        return EngineModel.create("double_array");
    }

    static long new_double_array__SWIG_1(long p0) {
        return EngineModel.create("double_array", p0);
    }

    static long new_effect() {
        return EngineModel.create("effect");
    }

    static long new_effect_template() {
        return EngineModel.create("effect_template");
    }

    static long new_element() {
        return EngineModel.create("element");
    }

    static long new_element_array__SWIG_0() {
        return EngineModel.create("element_array");
    }

    static long new_element_array__SWIG_1(long p0) {
        return EngineModel.create("element_array", p0);
    }

    static long new_engine(java.lang.String p0) {
        EngineModel.Obj e = EngineModel.obj("engine");
        e.props.put("id", p0);
        EngineModel.Obj pl = EngineModel.obj("playlist");
        pl.props.put("engine", e.id);
        pl.props.put("status", EngineModel.STOPPED);
        e.props.put("playlist", pl.id);
        return e.id;
    }

    static long new_engine_profile_t() {
        return EngineModel.create("profile_t");
    }

    static long new_image_argb__SWIG_0() {
        return EngineModel.create("image_argb");
    }

    static long new_image_argb__SWIG_1(long p0, image_argb p1) {
        return EngineModel.create("image_argb", p0, p1);
    }

    static long new_image_argb__SWIG_2(int p0, int p1, long p2) {
        EngineModel.Obj o = EngineModel.obj("image_argb");
        o.props.put("width", p0);
        o.props.put("height", p1);
        return o.id;
    }

    static long new_image_argb__SWIG_3(int p0, int p1) {
        EngineModel.Obj o = EngineModel.obj("image_argb");
        o.props.put("width", p0);
        o.props.put("height", p1);
        return o.id;
    }

    static long new_int_array__SWIG_0() {
        return EngineModel.create("int_array");
    }

    static long new_int_array__SWIG_1(long p0) {
        return EngineModel.create("int_array", p0);
    }

    static long new_layer() {
        return EngineModel.create("layer");
    }

    static long new_layer_array__SWIG_0() {
        return EngineModel.create("layer_array");
    }

    static long new_layer_array__SWIG_1(long p0) {
        return EngineModel.create("layer_array", p0);
    }

    static long new_layer_container(long p0, element p1) {
        return EngineModel.create("layer_container", p0, p1);
    }

    static long new_layout() {
        return EngineModel.create("layout");
    }

    static long new_media_info() {
        return EngineModel.create("media_info");
    }

    static long new_media_info_audio_track() {
        return EngineModel.create("audio_track");
    }

    static long new_media_info_video_track() {
        return EngineModel.create("video_track");
    }

    static long new_playlist() {
        EngineModel.Obj pl = EngineModel.obj("playlist");
        pl.props.put("status", EngineModel.STOPPED);
        return pl.id;
    }

    static long new_playlist_album_event() {
        return EngineModel.create("album_event");
    }

    static long new_playlist_album_event_slot(long p0, playlist p1) {
        return EngineModel.create("playlist_album_event_slot", p0, p1);
    }

    static long new_playlist_album_event_slot_handler() {
        return EngineModel.create("handler");
    }

    static long new_playlist_capture_callback_t() {
        return EngineModel.create("capture_callback_t");
    }

    static long new_playlist_event() {
        return EngineModel.create("event");
    }

    static long new_playlist_event_slot(long p0, playlist p1) {
        return EngineModel.create("playlist_event_slot", p0, p1);
    }

    static long new_playlist_event_slot_handler() {
        return EngineModel.create("handler");
    }

    static long new_point__SWIG_0() {
        return EngineModel.create("point");
    }

    static long new_point__SWIG_1(int p0, int p1) {
        EngineModel.Obj o = EngineModel.obj("point");
        o.props.put("x", p0);
        o.props.put("y", p1);
        return o.id;
    }

    static long new_properties() {
        return EngineModel.create("properties");
    }

    static long new_rect__SWIG_0(int p0, int p1, int p2, int p3) {
        EngineModel.Obj r = EngineModel.obj("rect");
        r.props.put("left", p0);
        r.props.put("top", p1);
        r.props.put("right", p2);
        r.props.put("bottom", p3);
        return r.id;
    }

    static long new_rect__SWIG_1(long p0, long p1) {
        return EngineModel.create("rect", p0, p1);
    }

    static long new_rect__SWIG_2(long p0, point p1) {
        return EngineModel.create("rect", p0, p1);
    }

    static long new_rect__SWIG_3(long p0, point p1, long p2, point p3) {
        return EngineModel.create("rect", p0, p1, p2, p3);
    }

    static long new_rect__SWIG_4() {
        return EngineModel.create("rect");
    }

    static long new_root() {
        return EngineModel.create("root");
    }

    static long new_string_array__SWIG_0() {
        return EngineModel.create("string_array");
    }

    static long new_string_array__SWIG_1(long p0) {
        return EngineModel.create("string_array", p0);
    }

    static long new_transition() {
        return EngineModel.create("transition");
    }

    static long new_video_track_array__SWIG_0() {
        return EngineModel.create("video_track_array");
    }

    static long new_video_track_array__SWIG_1(long p0) {
        return EngineModel.create("video_track_array", p0);
    }

    static long new_view() {
        return EngineModel.create("view");
    }

    static long options() {
        return EngineModel.child(EngineModel.GLOBAL, "options", "properties");
    }

    static int playlist_add_filter(long p0, playlist p1, long p2, clip p3, long p4, filter p5) {
        EngineModel.Obj c = EngineModel.get(p2);
        EngineModel.Obj f = EngineModel.get(p4);
        return c == null || f == null ? -1 : EngineModel.add(c, f, -1);
    }

    static int playlist_album_event_error_get(long p0, playlist.album_event p1) {
        return EngineModel.getInt(p0, "error", 0);
    }

    static int playlist_album_event_frame_get(long p0, playlist.album_event p1) {
        return EngineModel.getInt(p0, "frame", 0);
    }

    static long playlist_album_event_image_get(long p0, playlist.album_event p1) {
        return EngineModel.child(p0, "image", "image_argb");
    }

    static long playlist_album_event_slot_add(long p0, playlist_album_event_slot p1, long p2, playlist_album_event_slot.handler p3) {
        EngineModel.list(p0).add(p2);
        return p0;
    }

    static void playlist_album_event_slot_clear(long p0, playlist_album_event_slot p1) {
        EngineModel.list(p0).clear();
    }

    static boolean playlist_album_event_slot_emit(long p0, playlist_album_event_slot p1, long p2, playlist.album_event p3) {
        return false;
    }

    static boolean playlist_album_event_slot_empty(long p0, playlist_album_event_slot p1) {
        return EngineModel.list(p0).isEmpty();
    }

    static void playlist_album_event_slot_handler_change_ownership(playlist_album_event_slot.handler p0, long p1, boolean p2) {
        // ownership of a Java director changes nothing here
    }

    static void playlist_album_event_slot_handler_director_connect(playlist_album_event_slot.handler p0, long p1, boolean p2, boolean p3) {
        EngineModel.connect(p1, p0);
    }

    static void playlist_album_event_slot_handler_handle(long p0, playlist_album_event_slot.handler p1, long p2, playlist p3, long p4, playlist.album_event p5) {
        // renders or schedules native work: nothing to keep
    }

    static void playlist_album_event_slot_handler_handleSwigExplicithandler(long p0, playlist_album_event_slot.handler p1, long p2, playlist p3, long p4, playlist.album_event p5) {
        // renders or schedules native work: nothing to keep
    }

    static long playlist_album_event_slot_remove(long p0, playlist_album_event_slot p1, long p2, playlist_album_event_slot.handler p3) {
        EngineModel.list(p0).remove(Long.valueOf(p2));
        return p0;
    }

    static long playlist_album_event_slot_size(long p0, playlist_album_event_slot p1) {
        return EngineModel.list(p0).size();
    }

    static boolean playlist_album_event_slot_trigger(long p0, playlist_album_event_slot p1, long p2, playlist.album_event p3) {
        return false;
    }

    static long playlist_album_on(long p0, playlist p1) {
        return EngineModel.child(p0, "album_slot", "playlist_album_event_slot");
    }

    static void playlist_albums__SWIG_0(long p0, playlist p1, int p2, int p3, int p4, int p5, int p6) {
        // renders or schedules native work: nothing to keep
    }

    static void playlist_albums__SWIG_1(long p0, playlist p1, int p2, int p3, int p4, int p5) {
        // renders or schedules native work: nothing to keep
    }

    static void playlist_albums__SWIG_2(long p0, playlist p1, int p2, int p3, int p4) {
        // renders or schedules native work: nothing to keep
    }

    static void playlist_albums__SWIG_3(long p0, playlist p1, long p2, int_array p3, int p4, int p5) {
        // renders or schedules native work: nothing to keep
    }

    static void playlist_albums__SWIG_4(long p0, playlist p1, long p2, int_array p3, int p4) {
        // renders or schedules native work: nothing to keep
    }

    static void playlist_albums__SWIG_5(long p0, playlist p1, long p2, int_array p3) {
        // renders or schedules native work: nothing to keep
    }

    static boolean playlist_alive(long p0, playlist p1) {
        return EngineModel.get(p0) != null;
    }

    static void playlist_audio_levels__SWIG_0(long p0, playlist p1, int p2, int p3, int p4) {
        // renders or schedules native work: nothing to keep
    }

    static void playlist_audio_levels__SWIG_1(long p0, playlist p1, int p2, int p3) {
        // renders or schedules native work: nothing to keep
    }

    static void playlist_audio_levels__SWIG_2(long p0, playlist p1, int p2) {
        // renders or schedules native work: nothing to keep
    }

    static void playlist_audio_levels__SWIG_3(long p0, playlist p1) {
        // renders or schedules native work: nothing to keep
    }

    static void playlist_audio_levels__SWIG_4(long p0, playlist p1, long p2, clip p3, int p4, int p5, int p6) {
        // renders or schedules native work: nothing to keep
    }

    static void playlist_audio_levels__SWIG_5(long p0, playlist p1, long p2, clip p3, int p4, int p5) {
        // renders or schedules native work: nothing to keep
    }

    static void playlist_audio_levels__SWIG_6(long p0, playlist p1, long p2, clip p3, int p4) {
        // renders or schedules native work: nothing to keep
    }

    static void playlist_audio_levels__SWIG_7(long p0, playlist p1, long p2, clip p3) {
        // renders or schedules native work: nothing to keep
    }

    static long playlist_audio_levels_on(long p0, playlist p1) {
        return EngineModel.child(p0, "levels_slot", "audio_levels_loader_event_slot");
    }

    static boolean playlist_auto_close(long p0, playlist p1) {
        return EngineModel.getBool(p0, "auto_close", false);
    }

    static void playlist_backward__SWIG_0(long p0, playlist p1, double p2) {
        EngineModel.set(p0, "speed", -p2);
        EngineModel.setStatus(p0, EngineModel.PLAYING);
    }

    static void playlist_backward__SWIG_1(long p0, playlist p1) {
        EngineModel.set(p0, "speed", -1.0);
        EngineModel.setStatus(p0, EngineModel.PLAYING);
    }

    static int playlist_cache(long p0, playlist p1) {
        return EngineModel.getInt(p0, "cache", 0);
    }

    static void playlist_capture__SWIG_0(long p0, playlist p1, long p2, playlist.capture_callback_t p3, int p4) {
        EngineModel.captureDone(p0, p2);
    }

    static void playlist_capture__SWIG_1(long p0, playlist p1, long p2, playlist.capture_callback_t p3) {
        EngineModel.captureDone(p0, p2);
    }

    static void playlist_capture_callback_t_change_ownership(playlist.capture_callback_t p0, long p1, boolean p2) {
        // ownership of a Java director changes nothing here
    }

    static void playlist_capture_callback_t_director_connect(playlist.capture_callback_t p0, long p1, boolean p2, boolean p3) {
        EngineModel.connect(p1, p0);
    }

    static void playlist_capture_callback_t_done(long p0, playlist.capture_callback_t p1, long p2, playlist p3, boolean p4) {
        // renders or schedules native work: nothing to keep
    }

    static void playlist_clear_all_filters__SWIG_0(long p0, playlist p1, int p2) {
        java.util.List<EngineModel.Obj> l = new java.util.ArrayList<>();
        EngineModel.leaves(EngineModel.model(p0), l);
        for (EngineModel.Obj c : l) if (EngineModel.mediaType(c) == p2) for (EngineModel.Obj k : new java.util.ArrayList<>(c.kids)) if (k.type.equals("filter")) EngineModel.remove(c, k);
    }

    static void playlist_clear_all_filters__SWIG_1(long p0, playlist p1) {
        java.util.List<EngineModel.Obj> l = new java.util.ArrayList<>();
        EngineModel.leaves(EngineModel.model(p0), l);
        for (EngineModel.Obj c : l) for (EngineModel.Obj k : new java.util.ArrayList<>(c.kids)) if (k.type.equals("filter")) EngineModel.remove(c, k);
    }

    static void playlist_clear_filters(long p0, playlist p1, long p2, clip p3) {
        EngineModel.Obj c = EngineModel.get(p2);
        if (c != null) for (EngineModel.Obj k : new java.util.ArrayList<>(c.kids)) if (k.type.equals("filter")) EngineModel.remove(c, k);
    }

    static int playlist_current_clips(long p0, playlist p1, long p2, clip_array p3) {
        java.util.List<EngineModel.Obj> l = new java.util.ArrayList<>();
        EngineModel.clipsAt(EngineModel.model(p0), 0, EngineModel.position(p0), l);
        java.util.List<Object> out = EngineModel.list(p2);
        out.clear();
        for (EngineModel.Obj c : l) out.add(c.id);
        return l.size();
    }

    static int playlist_current_time(long p0, playlist p1) {
        return EngineModel.frameToMs(EngineModel.position(p0));
    }

    static int playlist_duration(long p0, playlist p1) {
        return EngineModel.frameToMs(EngineModel.playLength(p0));
    }

    static void playlist_eject(long p0, playlist p1) {
        EngineModel.set(EngineModel.getLong(p0, "engine", 0), "model", 0L);
        EngineModel.setStatus(p0, EngineModel.STOPPED);
    }

    static long playlist_element(long p0, playlist p1) {
        return EngineModel.id(EngineModel.model(p0));
    }

    static boolean playlist_empty(long p0, playlist p1) {
        return EngineModel.length(EngineModel.model(p0)) == 0;
    }

    static long playlist_engine(long p0, playlist p1) {
        return EngineModel.getLong(p0, "engine", 0);
    }

    static int playlist_event_data_get(long p0, playlist.event p1) {
        return EngineModel.getInt(p0, "data", 0);
    }

    static long playlist_event_slot_add(long p0, playlist_event_slot p1, long p2, playlist_event_slot.handler p3) {
        EngineModel.list(p0).add(p2);
        return p0;
    }

    static void playlist_event_slot_clear(long p0, playlist_event_slot p1) {
        EngineModel.list(p0).clear();
    }

    static boolean playlist_event_slot_emit(long p0, playlist_event_slot p1, long p2, playlist.event p3) {
        return EngineModel.emitEvent(p0, p2);
    }

    static boolean playlist_event_slot_empty(long p0, playlist_event_slot p1) {
        return EngineModel.list(p0).isEmpty();
    }

    static void playlist_event_slot_handler_change_ownership(playlist_event_slot.handler p0, long p1, boolean p2) {
        // ownership of a Java director changes nothing here
    }

    static void playlist_event_slot_handler_director_connect(playlist_event_slot.handler p0, long p1, boolean p2, boolean p3) {
        EngineModel.connect(p1, p0);
    }

    static void playlist_event_slot_handler_handle(long p0, playlist_event_slot.handler p1, long p2, playlist p3, long p4, playlist.event p5) {
        // renders or schedules native work: nothing to keep
    }

    static void playlist_event_slot_handler_handleSwigExplicithandler(long p0, playlist_event_slot.handler p1, long p2, playlist p3, long p4, playlist.event p5) {
        // renders or schedules native work: nothing to keep
    }

    static long playlist_event_slot_remove(long p0, playlist_event_slot p1, long p2, playlist_event_slot.handler p3) {
        EngineModel.list(p0).remove(Long.valueOf(p2));
        return p0;
    }

    static long playlist_event_slot_size(long p0, playlist_event_slot p1) {
        return EngineModel.list(p0).size();
    }

    static boolean playlist_event_slot_trigger(long p0, playlist_event_slot p1, long p2, playlist.event p3) {
        return EngineModel.emitEvent(p0, p2);
    }

    static int playlist_event_status_get(long p0, playlist.event p1) {
        return EngineModel.getInt(p0, "status", 0);
    }

    static long playlist_filter(long p0, playlist p1, long p2, clip p3, int p4) {
        return EngineModel.id(EngineModel.filterAt(EngineModel.get(p2), p4));
    }

    static int playlist_filter_count(long p0, playlist p1, long p2, clip p3) {
        EngineModel.Obj c = EngineModel.get(p2);
        int n = 0;
        if (c != null) for (EngineModel.Obj k : c.kids) if (k.type.equals("filter")) n++;
        return n;
    }

    static void playlist_forward__SWIG_0(long p0, playlist p1, double p2) {
        EngineModel.set(p0, "speed", p2);
        EngineModel.setStatus(p0, EngineModel.PLAYING);
    }

    static void playlist_forward__SWIG_1(long p0, playlist p1) {
        EngineModel.setStatus(p0, EngineModel.PLAYING);
    }

    static double playlist_fps(long p0, playlist p1) {
        return EngineModel.FPS;
    }

    static boolean playlist_frame_contains(long p0, playlist p1, int p2) {
        return p2 >= EngineModel.getInt(p0, "in", 0) && p2 < EngineModel.getInt(p0, "in", 0) + EngineModel.playLength(p0);
    }

    static void playlist_image__SWIG_0(long p0, playlist p1, int p2, long p3, image_argb p4, int p5, int p6) {
        // renders or schedules native work: nothing to keep
    }

    static void playlist_image__SWIG_1(long p0, playlist p1, int p2, long p3, image_argb p4, int p5) {
        // renders or schedules native work: nothing to keep
    }

    static void playlist_image__SWIG_2(long p0, playlist p1, int p2, long p3, image_argb p4) {
        // renders or schedules native work: nothing to keep
    }

    static long playlist_image__SWIG_3(long p0, playlist p1) {
        return EngineModel.child(p0, "image", "image_argb");
    }

    static long playlist_image__SWIG_4(long p0, playlist p1, long p2, clip p3, boolean p4) {
        return 0;
    }

    static long playlist_image__SWIG_5(long p0, playlist p1, long p2, clip p3) {
        return 0;
    }

    static long playlist_image__SWIG_6(long p0, playlist p1, java.lang.String p2, boolean p3) {
        return 0;
    }

    static long playlist_image__SWIG_7(long p0, playlist p1, java.lang.String p2) {
        return 0;
    }

    static int playlist_in(long p0, playlist p1) {
        return EngineModel.getInt(p0, "in", 0);
    }

    static void playlist_join(long p0, playlist p1) {
        // renders or schedules native work: nothing to keep
    }

    static int playlist_length(long p0, playlist p1) {
        return EngineModel.playLength(p0);
    }

    static long playlist_media__SWIG_0(long p0, playlist p1, int p2) {
        java.util.List<EngineModel.Obj> l = new java.util.ArrayList<>();
        EngineModel.leaves(EngineModel.model(p0), l);
        return p2 >= 0 && p2 < l.size() ? l.get(p2).id : 0;
    }

    static long playlist_media__SWIG_1(long p0, playlist p1, int p2, int p3) {
        java.util.List<EngineModel.Obj> l = new java.util.ArrayList<>();
        EngineModel.clipsAt(EngineModel.model(p0), 0, p2, l);
        for (EngineModel.Obj c : l) if (EngineModel.mediaType(c) == p3) return c.id;
        return 0;
    }

    static int playlist_media_count__SWIG_0(long p0, playlist p1, int p2) {
        java.util.List<EngineModel.Obj> l = new java.util.ArrayList<>();
        EngineModel.leaves(EngineModel.model(p0), l);
        int n = 0;
        for (EngineModel.Obj c : l) if (EngineModel.mediaType(c) == p2) n++;
        return n;
    }

    static int playlist_media_count__SWIG_1(long p0, playlist p1) {
        java.util.List<EngineModel.Obj> l = new java.util.ArrayList<>();
        EngineModel.leaves(EngineModel.model(p0), l);
        return l.size();
    }

    static boolean playlist_muted(long p0, playlist p1) {
        return EngineModel.getBool(p0, "muted", false);
    }

    static long playlist_on(long p0, playlist p1) {
        return EngineModel.child(p0, "slot", "playlist_event_slot");
    }

    static int playlist_out(long p0, playlist p1) {
        return EngineModel.getInt(p0, "out", EngineModel.length(EngineModel.model(p0)) - 1);
    }

    static void playlist_pause(long p0, playlist p1) {
        EngineModel.setStatus(p0, EngineModel.PAUSED);
    }

    static boolean playlist_paused(long p0, playlist p1) {
        return EngineModel.getInt(p0, "status", 0) == EngineModel.PAUSED;
    }

    static void playlist_play__SWIG_0(long p0, playlist p1, double p2) {
        EngineModel.set(p0, "speed", p2);
        EngineModel.setStatus(p0, EngineModel.PLAYING);
    }

    static void playlist_play__SWIG_1(long p0, playlist p1) {
        EngineModel.setStatus(p0, EngineModel.PLAYING);
    }

    static int playlist_play_duration(long p0, playlist p1) {
        return EngineModel.frameToMs(EngineModel.playLength(p0));
    }

    static int playlist_play_length(long p0, playlist p1) {
        return EngineModel.playLength(p0);
    }

    static boolean playlist_playing(long p0, playlist p1) {
        return EngineModel.getInt(p0, "status", 0) == EngineModel.PLAYING;
    }

    static int playlist_position(long p0, playlist p1) {
        return EngineModel.position(p0);
    }

    static void playlist_purge(long p0, playlist p1) {
        // renders or schedules native work: nothing to keep
    }

    static void playlist_refresh(long p0, playlist p1) {
        // renders or schedules native work: nothing to keep
    }

    static void playlist_release_capture(long p0, playlist p1) {
        // renders or schedules native work: nothing to keep
    }

    static void playlist_remove_filter__SWIG_0(long p0, playlist p1, long p2, clip p3, long p4, filter p5) {
        EngineModel.remove(EngineModel.get(p2), EngineModel.get(p4));
    }

    static void playlist_remove_filter__SWIG_1(long p0, playlist p1, long p2, clip p3, int p4) {
        EngineModel.Obj f = EngineModel.filterAt(EngineModel.get(p2), p4);
        if (f != null) EngineModel.remove(EngineModel.get(p2), f);
    }

    static void playlist_resume(long p0, playlist p1) {
        EngineModel.setStatus(p0, EngineModel.PLAYING);
    }

    static void playlist_rewind(long p0, playlist p1) {
        EngineModel.set(p0, "position", 0);
        if (EngineModel.getInt(p0, "status", EngineModel.STOPPED) == EngineModel.PLAYING) EngineModel.setStatus(p0, EngineModel.PLAYING);
        EngineModel.emit(p0, EngineModel.SEEKED);
    }

    static void playlist_run(long p0, playlist p1) {
        // renders or schedules native work: nothing to keep
    }

    static void playlist_seek(long p0, playlist p1, int p2) {
        int st = EngineModel.getInt(p0, "status", EngineModel.STOPPED);
        EngineModel.set(p0, "position", Math.max(0, Math.min(p2, Math.max(0, EngineModel.playLength(p0) - 1))));
        if (st == EngineModel.PLAYING) EngineModel.setStatus(p0, EngineModel.PLAYING);
        EngineModel.emit(p0, EngineModel.SEEKED);
    }

    static void playlist_set_auto_close(long p0, playlist p1, boolean p2) {
        EngineModel.set(p0, "auto_close", p2);
    }

    static void playlist_set_cache(long p0, playlist p1, int p2) {
        EngineModel.set(p0, "cache", p2);
    }

    static void playlist_set_in_and_out(long p0, playlist p1, int p2, int p3) {
        EngineModel.set(p0, "in", p2);
        EngineModel.set(p0, "out", p3);
    }

    static void playlist_set_mute(long p0, playlist p1, boolean p2) {
        EngineModel.set(p0, "muted", p2);
    }

    static double playlist_speed(long p0, playlist p1) {
        return EngineModel.getDouble(p0, "speed", 1.0);
    }

    static int playlist_status__SWIG_0(long p0, playlist p1) {
        return EngineModel.getInt(p0, "status", EngineModel.STOPPED);
    }

    static java.lang.String playlist_status__SWIG_1(int p0) {
        switch (p0) {
            case EngineModel.PLAYING: return "playing";
            case EngineModel.PAUSED: return "paused";
            case EngineModel.SEEKED: return "seeked";
            case EngineModel.ENDED: return "ended";
            default: return "stopped";
        }
    }

    static void playlist_stop(long p0, playlist p1) {
        EngineModel.setStatus(p0, EngineModel.STOPPED);
    }

    static boolean playlist_stopped(long p0, playlist p1) {
        int st = EngineModel.getInt(p0, "status", 0);
        return st == EngineModel.STOPPED || st == EngineModel.ENDED;
    }

    static boolean playlist_time_contains(long p0, playlist p1, int p2) {
        int f = EngineModel.msToFrame(p2);
        return f >= EngineModel.getInt(p0, "in", 0) && f < EngineModel.getInt(p0, "in", 0) + EngineModel.playLength(p0);
    }

    static int playlist_time_in(long p0, playlist p1) {
        return EngineModel.frameToMs(EngineModel.getInt(p0, "in", 0));
    }

    static int playlist_time_out(long p0, playlist p1) {
        return EngineModel.frameToMs(EngineModel.getInt(p0, "out", EngineModel.length(EngineModel.model(p0)) - 1));
    }

    static boolean playlist_valid(long p0, playlist p1) {
        return EngineModel.model(p0) != null;
    }

    static java.lang.String playlist_xml(long p0, playlist p1) {
        EngineModel.Obj m = EngineModel.model(p0);
        return m == null ? "" : "<playlist length=\"" + EngineModel.length(m) + "\"/>";
    }

    static void point_clear(long p0, point p1) {
        // renders or schedules native work: nothing to keep
    }

    static int point_x_get(long p0, point p1) {
        return EngineModel.getInt(p0, "x", 0);
    }

    static void point_x_set(long p0, point p1, int p2) {
        EngineModel.set(p0, "x", p2);
    }

    static int point_y_get(long p0, point p1) {
        return EngineModel.getInt(p0, "y", 0);
    }

    static void point_y_set(long p0, point p1, int p2) {
        EngineModel.set(p0, "y", p2);
    }

    static void properties_clear(long p0, properties p1) {
        EngineModel.Obj o = EngineModel.get(p0);
        if (o != null) o.props.keySet().removeIf(k -> k.startsWith("p:"));
    }

    static int properties_count(long p0, properties p1) {
        int n = 0;
        EngineModel.Obj o = EngineModel.get(p0);
        if (o != null) for (String k : o.props.keySet()) if (k.startsWith("p:")) n++;
        return n;
    }

    static boolean properties_empty(long p0, properties p1) {
        EngineModel.Obj o = EngineModel.get(p0);
        if (o != null) for (String k : o.props.keySet()) if (k.startsWith("p:")) return false;
        return true;
    }

    static boolean properties_exists(long p0, properties p1, java.lang.String p2) {
        return EngineModel.prop(p0, "p:" + p2) != null;
    }

    static java.lang.String properties_get__SWIG_0(long p0, properties p1, java.lang.String p2, java.lang.String p3) {
        return EngineModel.getString(p0, "p:" + p2, p3);
    }

    static java.lang.String properties_get__SWIG_1(long p0, properties p1, java.lang.String p2) {
        return EngineModel.getString(p0, "p:" + p2, "");
    }

    static boolean properties_get_bool__SWIG_0(long p0, properties p1, java.lang.String p2, boolean p3) {
        return EngineModel.getBool(p0, "p:" + p2, p3);
    }

    static boolean properties_get_bool__SWIG_1(long p0, properties p1, java.lang.String p2) {
        return EngineModel.getBool(p0, "p:" + p2, false);
    }

    static void properties_get_data(long p0, properties p1, java.lang.String p2, long p3, char_array p4) {
        // renders or schedules native work: nothing to keep
    }

    static double properties_get_double__SWIG_0(long p0, properties p1, java.lang.String p2, double p3) {
        return EngineModel.getDouble(p0, "p:" + p2, p3);
    }

    static double properties_get_double__SWIG_1(long p0, properties p1, java.lang.String p2) {
        return EngineModel.getDouble(p0, "p:" + p2, 0);
    }

    static float properties_get_float__SWIG_0(long p0, properties p1, java.lang.String p2, float p3) {
        return EngineModel.getFloat(p0, "p:" + p2, p3);
    }

    static float properties_get_float__SWIG_1(long p0, properties p1, java.lang.String p2) {
        return EngineModel.getFloat(p0, "p:" + p2, 0f);
    }

    static int properties_get_int__SWIG_0(long p0, properties p1, java.lang.String p2, int p3) {
        return EngineModel.getInt(p0, "p:" + p2, p3);
    }

    static int properties_get_int__SWIG_1(long p0, properties p1, java.lang.String p2) {
        return EngineModel.getInt(p0, "p:" + p2, 0);
    }

    static void properties_keys(long p0, properties p1, long p2, string_array p3) {
        EngineModel.Obj o = EngineModel.get(p0);
        java.util.List<Object> l = EngineModel.list(p2);
        if (o != null) for (String k : o.props.keySet()) if (k.startsWith("p:")) l.add(k.substring(2));
    }

    static void properties_set__SWIG_0(long p0, properties p1, java.lang.String p2, java.lang.String p3) {
        EngineModel.set(p0, "p:" + p2, p3);
    }

    static void properties_set__SWIG_1(long p0, properties p1, java.lang.String p2, int p3) {
        EngineModel.set(p0, "p:" + p2, p3);
    }

    static void properties_set__SWIG_2(long p0, properties p1, java.lang.String p2, float p3) {
        EngineModel.set(p0, "p:" + p2, p3);
    }

    static void properties_set__SWIG_3(long p0, properties p1, java.lang.String p2, double p3) {
        EngineModel.set(p0, "p:" + p2, p3);
    }

    static void properties_set__SWIG_4(long p0, properties p1, java.lang.String p2, boolean p3) {
        EngineModel.set(p0, "p:" + p2, p3);
    }

    static long rect_area(long p0, rect p1) {
        return EngineModel.getLong(p0, "area", 0);
    }

    static long rect_bl_corner(long p0, rect p1) {
        return EngineModel.child(p0, "bl_corner", "point");
    }

    static int rect_bottom(long p0, rect p1) {
        return EngineModel.getInt(p0, "bottom", 0);
    }

    static long rect_br_corner(long p0, rect p1) {
        return EngineModel.child(p0, "br_corner", "point");
    }

    static long rect_center(long p0, rect p1) {
        return EngineModel.child(p0, "center", "point");
    }

    static void rect_clear(long p0, rect p1) {
        // renders or schedules native work: nothing to keep
    }

    static boolean rect_contains__SWIG_0(long p0, rect p1, long p2, point p3) {
        return false;
    }

    static boolean rect_contains__SWIG_1(long p0, rect p1, int p2, int p3) {
        return p2 >= EngineModel.getInt(p0, "left", 0) && p2 < EngineModel.getInt(p0, "right", 0) && p3 >= EngineModel.getInt(p0, "top", 0) && p3 < EngineModel.getInt(p0, "bottom", 0);
    }

    static boolean rect_contains__SWIG_2(long p0, rect p1, long p2, rect p3) {
        return false;
    }

    static boolean rect_empty(long p0, rect p1) {
        return EngineModel.getInt(p0, "right", 0) <= EngineModel.getInt(p0, "left", 0) || EngineModel.getInt(p0, "bottom", 0) <= EngineModel.getInt(p0, "top", 0);
    }

    static void rect_fitin(long p0, rect p1, long p2, rect p3) {
        // renders or schedules native work: nothing to keep
    }

    static void rect_fitout(long p0, rect p1, long p2, rect p3) {
        // renders or schedules native work: nothing to keep
    }

    static long rect_height(long p0, rect p1) {
        return EngineModel.getInt(p0, "bottom", 0) - EngineModel.getInt(p0, "top", 0);
    }

    static long rect_intersect(long p0, rect p1, long p2, rect p3) {
        return 0;
    }

    static boolean rect_intersects(long p0, rect p1, long p2, rect p3) {
        return false;
    }

    static int rect_left(long p0, rect p1) {
        return EngineModel.getInt(p0, "left", 0);
    }

    static void rect_normalized__SWIG_0(long p0, rect p1) {
        // renders or schedules native work: nothing to keep
    }

    static void rect_normalized__SWIG_1(long p0, rect p1, long p2, rect p3) {
        // renders or schedules native work: nothing to keep
    }

    static int rect_right(long p0, rect p1) {
        return EngineModel.getInt(p0, "right", 0);
    }

    static void rect_set_bottom(long p0, rect p1, int p2) {
        EngineModel.set(p0, "bottom", p2);
    }

    static void rect_set_left(long p0, rect p1, int p2) {
        EngineModel.set(p0, "left", p2);
    }

    static void rect_set_right(long p0, rect p1, int p2) {
        EngineModel.set(p0, "right", p2);
    }

    static void rect_set_top(long p0, rect p1, int p2) {
        EngineModel.set(p0, "top", p2);
    }

    static long rect_tl_corner(long p0, rect p1) {
        return EngineModel.child(p0, "tl_corner", "point");
    }

    static int rect_top(long p0, rect p1) {
        return EngineModel.getInt(p0, "top", 0);
    }

    static long rect_tr_corner(long p0, rect p1) {
        return EngineModel.child(p0, "tr_corner", "point");
    }

    static long rect_width(long p0, rect p1) {
        return EngineModel.getInt(p0, "right", 0) - EngineModel.getInt(p0, "left", 0);
    }

    static long root_SWIGSmartPtrUpcast(long p0) {
        return p0;
    }

    static boolean root_alive(long p0, root p1) {
        return EngineModel.getBool(p0, "alive", false);
    }

    static void root_die(long p0, root p1) {
        // renders or schedules native work: nothing to keep
    }

    static long root_dyn_cast(long p0, element p1) {
        return EngineModel.cast(p0, "root");
    }

    static void root_live(long p0, root p1) {
        // renders or schedules native work: nothing to keep
    }

    static void root_lock(long p0, root p1) {
        // renders or schedules native work: nothing to keep
    }

    static void root_unlock(long p0, root p1) {
        // renders or schedules native work: nothing to keep
    }

    static void set_client(long p0, client_t p1) {
        // renders or schedules native work: nothing to keep
    }

    static void set_log_level(int p0) {
        EngineModel.set(EngineModel.GLOBAL, "log_level", p0);
    }

    static void set_timings_enabled(boolean p0) {
        EngineModel.set(EngineModel.GLOBAL, "timings_enabled", p0);
    }

    static double speed_to_fps(double p0, double p1) {
        return p1 * p0;
    }

    static void string_array_add(long p0, string_array p1, java.lang.String p2) {
        EngineModel.list(p0).add(p2);
    }

    static long string_array_capacity(long p0, string_array p1) {
        return EngineModel.list(p0).size();
    }

    static void string_array_clear(long p0, string_array p1) {
        EngineModel.list(p0).clear();
    }

    static java.lang.String string_array_get(long p0, string_array p1, int p2) {
        java.util.List<Object> l = EngineModel.list(p0);
        if (p2 < 0 || p2 >= l.size()) throw new IndexOutOfBoundsException("index " + p2);
        return (String) l.get(p2);
    }

    static boolean string_array_isEmpty(long p0, string_array p1) {
        return EngineModel.list(p0).isEmpty();
    }

    static void string_array_reserve(long p0, string_array p1, long p2) {
        // an ArrayList grows as needed
    }

    static void string_array_set(long p0, string_array p1, int p2, java.lang.String p3) {
        java.util.List<Object> l = EngineModel.list(p0);
        if (p2 < 0 || p2 >= l.size()) throw new IndexOutOfBoundsException("index " + p2);
        l.set(p2, p3);
    }

    static long string_array_size(long p0, string_array p1) {
        return EngineModel.list(p0).size();
    }

    static boolean timings_enabled() {
        return EngineModel.getBool(EngineModel.GLOBAL, "timings_enabled", false);
    }

    static long track_SWIGSmartPtrUpcast(long p0) {
        return p0;
    }

    static long track_dyn_cast(long p0, element p1) {
        return EngineModel.cast(p0, "track");
    }

    static int track_insert_transition(long p0, track p1, int p2, long p3, transition p4) {
        EngineModel.Obj t = EngineModel.get(p0);
        EngineModel.Obj c = EngineModel.at(t, p2);
        if (c == null) return -1;
        EngineModel.set(p3, "at", p2);
        EngineModel.set(c.id, "transition", p3);
        return p2;
    }

    static long track_layers(long p0, track p1) {
        return EngineModel.child(p0, "layers", "layer_container");
    }

    static boolean track_mute(long p0, track p1) {
        return EngineModel.getBool(p0, "mute", false);
    }

    static boolean track_remove_transition(long p0, track p1, int p2) {
        EngineModel.Obj c = EngineModel.at(EngineModel.get(p0), p2);
        if (c == null || EngineModel.getLong(c.id, "transition", 0) == 0) return false;
        c.props.remove("transition");
        return true;
    }

    static void track_set_mute(long p0, track p1, boolean p2) {
        EngineModel.set(p0, "mute", p2);
    }

    static void track_set_type(long p0, track p1, int p2) {
        EngineModel.set(p0, "type", p2);
    }

    static long track_transition(long p0, track p1) {
        return EngineModel.child(p0, "transition", "transition");
    }

    static int track_transition_count(long p0, track p1) {
        EngineModel.Obj t = EngineModel.get(p0);
        int n = 0;
        if (t != null) for (EngineModel.Obj k : t.kids) if (EngineModel.getLong(k.id, "transition", 0) != 0) n++;
        return n;
    }

    static boolean track_transition_valid(long p0, track p1, int p2) {
        EngineModel.Obj c = EngineModel.at(EngineModel.get(p0), p2);
        return c != null && EngineModel.getLong(c.id, "transition", 0) != 0;
    }

    static int track_transition_valid_length(long p0, track p1, int p2) {
        return 0;
    }

    static int track_transition_valid_time(long p0, track p1, int p2) {
        return 0;
    }

    static int track_type(long p0, track p1) {
        return EngineModel.getInt(p0, "type", 0);
    }

    static int track_update_transition(long p0, track p1, int p2, int p3) {
        return 0;
    }

    static long transition_SWIGSmartPtrUpcast(long p0) {
        return p0;
    }

    static long transition_audio(long p0, transition p1) {
        return EngineModel.child(p0, "audio", "element");
    }

    static int transition_delta(long p0, transition p1) {
        return EngineModel.getInt(p0, "delta", 0);
    }

    static long transition_dyn_cast(long p0, element p1) {
        return EngineModel.cast(p0, "transition");
    }

    static int transition_set_delta(long p0, transition p1, int p2) {
        return 0;
    }

    static int transition_transition_valid_length(long p0, transition p1) {
        return EngineModel.getInt(p0, "transition_valid_length", 0);
    }

    static int transition_transition_valid_time(long p0, transition p1) {
        return EngineModel.getInt(p0, "transition_valid_time", 0);
    }

    static long transition_video(long p0, transition p1) {
        return EngineModel.child(p0, "video", "element");
    }

    static void video_track_array_add(long p0, video_track_array p1, long p2, media_info.video_track p3) {
        EngineModel.list(p0).add(p2);
    }

    static long video_track_array_capacity(long p0, video_track_array p1) {
        return EngineModel.list(p0).size();
    }

    static void video_track_array_clear(long p0, video_track_array p1) {
        EngineModel.list(p0).clear();
    }

    static long video_track_array_get(long p0, video_track_array p1, int p2) {
        java.util.List<Object> l = EngineModel.list(p0);
        if (p2 < 0 || p2 >= l.size()) throw new IndexOutOfBoundsException("index " + p2);
        return (Long) l.get(p2);
    }

    static boolean video_track_array_isEmpty(long p0, video_track_array p1) {
        return EngineModel.list(p0).isEmpty();
    }

    static void video_track_array_reserve(long p0, video_track_array p1, long p2) {
        // an ArrayList grows as needed
    }

    static void video_track_array_set(long p0, video_track_array p1, int p2, long p3, media_info.video_track p4) {
        java.util.List<Object> l = EngineModel.list(p0);
        if (p2 < 0 || p2 >= l.size()) throw new IndexOutOfBoundsException("index " + p2);
        l.set(p2, p3);
    }

    static long video_track_array_size(long p0, video_track_array p1) {
        return EngineModel.list(p0).size();
    }

    static int view_depth(long p0, view p1) {
        return EngineModel.getInt(p0, "depth", 0);
    }

    static long view_device_size(long p0, view p1) {
        return EngineModel.child(p0, "device_size", "dimension");
    }

    static long view_display_aspect(long p0, view p1) {
        return EngineModel.child(p0, "display_aspect", "dimension");
    }

    static long view_engine(long p0, view p1) {
        return EngineModel.getLong(p0, "engine", 0);
    }

    static int view_height(long p0, view p1) {
        return EngineModel.getInt(p0, "height", 0);
    }

    static void view_layout(long p0, view p1, long p2, layout p3) {
        // renders or schedules native work: nothing to keep
    }

    static void view_message_loop(long p0, view p1) {
        // renders or schedules native work: nothing to keep
    }

    static long view_rect(long p0, view p1) {
        return EngineModel.child(p0, "rect", "rect");
    }

    static boolean view_rescale_enabled(long p0, view p1) {
        return EngineModel.getBool(p0, "rescale_enabled", false);
    }

    static void view_set_display_aspect(long p0, view p1, int p2, int p3) {
        // renders or schedules native work: nothing to keep
    }

    static void view_set_rect__SWIG_0(long p0, view p1, int p2, int p3, int p4, int p5) {
        EngineModel.set(p0, "x", p2);
        EngineModel.set(p0, "y", p3);
        EngineModel.set(p0, "width", p4);
        EngineModel.set(p0, "height", p5);
    }

    static void view_set_rect__SWIG_1(long p0, view p1, long p2, rect p3) {
        // renders or schedules native work: nothing to keep
    }

    static void view_set_rescale_enabled(long p0, view p1, boolean p2) {
        EngineModel.set(p0, "rescale_enabled", p2);
    }

    static void view_set_title(long p0, view p1, java.lang.String p2) {
        EngineModel.set(p0, "title", p2);
    }

    static java.lang.String view_title(long p0, view p1) {
        return EngineModel.getString(p0, "title", "");
    }

    static int view_width(long p0, view p1) {
        return EngineModel.getInt(p0, "width", 0);
    }

    static int view_x(long p0, view p1) {
        return EngineModel.getInt(p0, "x", 0);
    }

    static int view_y(long p0, view p1) {
        return EngineModel.getInt(p0, "y", 0);
    }

    static int view_z(long p0, view p1) {
        return EngineModel.getInt(p0, "z", 0);
    }
}
