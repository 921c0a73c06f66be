/*
 * Wraps a native engine object whose address is kept in swigCPtr, passing each instance call to a
 * static method on qmeengineJNI along with that address and the wrapper itself. Factory methods
 * turn returned addresses into view, clip, track, transition, filter, multitrack or media
 * wrappers. They map a zero address to null and mark each new wrapper as owner of its native
 * object. Static members need no engine instance. The nested profile_t uses the same
 * address-and-ownership scheme; profile hands one out and set_profile accepts one. Lifetime ends
 * through delete, which finalize also calls.
 */
package com.qihoo.qmeengine.core;

@SuppressWarnings("all")
public class engine {
  /**
   * Native address of the wrapped engine; zero means there is no object, either because none was
   * given or because delete has already run.
   */
  private transient long swigCPtr;
  /**
   * When true, delete frees the native engine; when false, delete only forgets the address.
   */
  private transient boolean swigCMemOwn;

  protected engine(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  /**
   * Gives the raw address for native calls; a null argument yields zero instead of throwing.
   */
  protected static long getCPtr(engine obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  /**
   * Frees an owned native engine when the wrapper is collected, even if delete was never called;
   * after an explicit delete the zeroed address makes this a no-op.
   */
  protected void finalize() {
    delete();
  }

  /**
   * Synchronized and idempotent. Example: on an owned wrapper, the first call clears the flag,
   * frees the native engine and sets swigCPtr to 0; a second call, from code or the finalizer,
   * sees 0 and does nothing.
   */
  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        qmeengineJNI.delete_engine(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  /**
   * Passing this alongside the address keeps the wrapper reachable for the whole native call, so
   * its finalizer cannot free the engine mid-call; every instance method here does the same.
   */
  public void add_view(view v) {
    qmeengineJNI.engine_add_view(swigCPtr, this, view.getCPtr(v), v);
  }

  public static boolean audio_transition_enabled() {
    return qmeengineJNI.engine_audio_transition_enabled();
  }

  /**
   * The three boost overloads differ only in argument types, and Java overload resolution picks
   * which of three separate native entry points runs.
   */
  public void boost(int first, int second) {
    qmeengineJNI.engine_boost__SWIG_2(swigCPtr, this, first, second);
  }

  public void boost(String value) {
    qmeengineJNI.engine_boost__SWIG_1(swigCPtr, this, value);
  }

  public void boost(boolean disable) {
    qmeengineJNI.engine_boost__SWIG_0(swigCPtr, this, disable);
  }

  /**
   * Returns null when the native side yields a zero address; otherwise the new view wrapper owns
   * the native view. Every create_*_view factory follows this rule.
   */
  public view create_angle_gles_view(int id, String class_name, int x, int y, int width, int height) {
    long cPtr = qmeengineJNI.engine_create_angle_gles_view__SWIG_1(swigCPtr, this, id, class_name, x, y, width, height);
    return (cPtr == 0) ? null : new view(cPtr, true);
  }

  /**
   * The style overload calls a different native entry, so the six-argument form does not supply a
   * default style from Java.
   */
  public view create_angle_gles_view(int id, String class_name, int x, int y, int width, int height, int style) {
    long cPtr = qmeengineJNI.engine_create_angle_gles_view__SWIG_0(swigCPtr, this, id, class_name, x, y, width, height, style);
    return (cPtr == 0) ? null : new view(cPtr, true);
  }

  /**
   * The overloads add a plugin name and then a reverse flag; each maps to its own native entry and
   * returns null on a zero address.
   */
  public clip create_clip() {
    long cPtr = qmeengineJNI.engine_create_clip__SWIG_2(swigCPtr, this);
    return (cPtr == 0) ? null : new clip(cPtr, true);
  }

  public clip create_clip(String plugin) {
    long cPtr = qmeengineJNI.engine_create_clip__SWIG_1(swigCPtr, this, plugin);
    return (cPtr == 0) ? null : new clip(cPtr, true);
  }

  public clip create_clip(String plugin, boolean reverse) {
    long cPtr = qmeengineJNI.engine_create_clip__SWIG_0(swigCPtr, this, plugin, reverse);
    return (cPtr == 0) ? null : new clip(cPtr, true);
  }

  public view create_default_view(int id, String class_name, int x, int y, int width, int height) {
    long cPtr = qmeengineJNI.engine_create_default_view__SWIG_1(swigCPtr, this, id, class_name, x, y, width, height);
    return (cPtr == 0) ? null : new view(cPtr, true);
  }

  public view create_default_view(int id, String class_name, int x, int y, int width, int height, int style) {
    long cPtr = qmeengineJNI.engine_create_default_view__SWIG_0(swigCPtr, this, id, class_name, x, y, width, height, style);
    return (cPtr == 0) ? null : new view(cPtr, true);
  }

  public view create_dx_view(int id, String class_name, int x, int y, int width, int height) {
    long cPtr = qmeengineJNI.engine_create_dx_view__SWIG_1(swigCPtr, this, id, class_name, x, y, width, height);
    return (cPtr == 0) ? null : new view(cPtr, true);
  }

  public view create_dx_view(int id, String class_name, int x, int y, int width, int height, int style) {
    long cPtr = qmeengineJNI.engine_create_dx_view__SWIG_0(swigCPtr, this, id, class_name, x, y, width, height, style);
    return (cPtr == 0) ? null : new view(cPtr, true);
  }

  /**
   * Static; it fills the string_array the caller supplies instead of returning a value.
   */
  public static void enum_local_filters(string_array out_filters) {
    qmeengineJNI.engine_enum_local_filters(string_array.getCPtr(out_filters), out_filters);
  }

  public filter create_filter(String plugin) {
    long cPtr = qmeengineJNI.engine_create_filter(swigCPtr, this, plugin);
    return (cPtr == 0) ? null : new filter(cPtr, true);
  }

  public view create_gdi_view(int id, String class_name, int x, int y, int width, int height) {
    long cPtr = qmeengineJNI.engine_create_gdi_view__SWIG_1(swigCPtr, this, id, class_name, x, y, width, height);
    return (cPtr == 0) ? null : new view(cPtr, true);
  }

  public view create_gdi_view(int id, String class_name, int x, int y, int width, int height, int style) {
    long cPtr = qmeengineJNI.engine_create_gdi_view__SWIG_0(swigCPtr, this, id, class_name, x, y, width, height, style);
    return (cPtr == 0) ? null : new view(cPtr, true);
  }

  public multitrack create_multitrack() {
    long cPtr = qmeengineJNI.engine_create_multitrack(swigCPtr, this);
    return (cPtr == 0) ? null : new multitrack(cPtr, true);
  }

  public view create_sdl_view(int id, String class_name, int x, int y, int width, int height) {
    long cPtr = qmeengineJNI.engine_create_sdl_view__SWIG_1(swigCPtr, this, id, class_name, x, y, width, height);
    return (cPtr == 0) ? null : new view(cPtr, true);
  }

  public view create_sdl_view(int id, String class_name, int x, int y, int width, int height, int style) {
    long cPtr = qmeengineJNI.engine_create_sdl_view__SWIG_0(swigCPtr, this, id, class_name, x, y, width, height, style);
    return (cPtr == 0) ? null : new view(cPtr, true);
  }

  public track create_track() {
    long cPtr = qmeengineJNI.engine_create_track__SWIG_2(swigCPtr, this);
    return (cPtr == 0) ? null : new track(cPtr, true);
  }

  public track create_track(int type_constraint) {
    long cPtr = qmeengineJNI.engine_create_track__SWIG_1(swigCPtr, this, type_constraint);
    return (cPtr == 0) ? null : new track(cPtr, true);
  }

  public track create_track(int type_constraint, String name) {
    long cPtr = qmeengineJNI.engine_create_track__SWIG_0(swigCPtr, this, type_constraint, name);
    return (cPtr == 0) ? null : new track(cPtr, true);
  }

  public transition create_transition(int type_constraint) {
    long cPtr = qmeengineJNI.engine_create_transition__SWIG_1(swigCPtr, this, type_constraint);
    return (cPtr == 0) ? null : new transition(cPtr, true);
  }

  public transition create_transition(int type_constraint, String plugin) {
    long cPtr = qmeengineJNI.engine_create_transition__SWIG_0(swigCPtr, this, type_constraint, plugin);
    return (cPtr == 0) ? null : new transition(cPtr, true);
  }

  public int decodec_cache_count() {
    return qmeengineJNI.engine_decodec_cache_count(swigCPtr, this);
  }

  public static double default_fps() {
    return qmeengineJNI.engine_default_fps();
  }

  /**
   * Static factories: media is made without any engine address, from a file path or empty, and a
   * zero result becomes null.
   */
  public static media create_media(String file_path) {
    long cPtr = qmeengineJNI.engine_create_media__SWIG_0(file_path);
    return (cPtr == 0) ? null : new media(cPtr, true);
  }

  public static media create_media() {
    long cPtr = qmeengineJNI.engine_create_media__SWIG_1();
    return (cPtr == 0) ? null : new media(cPtr, true);
  }

  public static void dump(int dump_flag) {
    qmeengineJNI.engine_dump(dump_flag);
  }

  public void dump_cache() {
    qmeengineJNI.engine_dump_cache(swigCPtr, this);
  }

  public int find_view(view v) {
    return qmeengineJNI.engine_find_view(swigCPtr, this, view.getCPtr(v), v);
  }

  public boolean gpu_enabled() {
    return qmeengineJNI.engine_gpu_enabled(swigCPtr, this);
  }

  public boolean hw_decodec_enabled() {
    return qmeengineJNI.engine_hw_decodec_enabled(swigCPtr, this);
  }

  public String id() {
    return qmeengineJNI.engine_id(swigCPtr, this);
  }

  public void join() {
    qmeengineJNI.engine_join__SWIG_1(swigCPtr, this);
  }

  public void join(int timeout) {
    qmeengineJNI.engine_join__SWIG_0(swigCPtr, this, timeout);
  }

  /**
   * Unlike playlist, the element wrapper returned here is marked as owner; a zero address gives
   * null.
   */
  public element model() {
    long cPtr = qmeengineJNI.engine_model(swigCPtr, this);
    return (cPtr == 0) ? null : new element(cPtr, true);
  }

  /**
   * Has no zero check and passes false for ownership, so a wrapper is returned even for a zero
   * address.
   */
  public properties options() {
    return new properties(qmeengineJNI.engine_options(swigCPtr, this), false);
  }

  /**
   * Null on a zero address; otherwise the wrapper is constructed with ownership false.
   */
  public playlist playlist() {
    long cPtr = qmeengineJNI.engine_playlist(swigCPtr, this);
    return (cPtr == 0) ? null : new playlist(cPtr, false);
  }

  /**
   * Has no zero check, and the profile_t owns the result, so its delete frees that native profile
   * through delete_engine_profile_t.
   */
  public profile_t profile() {
    return new profile_t(qmeengineJNI.engine_profile(swigCPtr, this), true);
  }

  public void remove_all_views() {
    qmeengineJNI.engine_remove_all_views(swigCPtr, this);
  }

  /**
   * Removes by position index, while the overload below removes by the view's native address.
   */
  public void remove_view(int index) {
    qmeengineJNI.engine_remove_view__SWIG_1(swigCPtr, this, index);
  }

  public void remove_view(view v) {
    qmeengineJNI.engine_remove_view__SWIG_0(swigCPtr, this, view.getCPtr(v), v);
  }

  public void reset() {
    qmeengineJNI.engine_reset__SWIG_1(swigCPtr, this);
  }

  public void reset(boolean stop_only) {
    qmeengineJNI.engine_reset__SWIG_0(swigCPtr, this, stop_only);
  }

  public int set_decodec_cache_count() {
    return qmeengineJNI.engine_set_decodec_cache_count__SWIG_1(swigCPtr, this);
  }

  public int set_decodec_cache_count(int count) {
    return qmeengineJNI.engine_set_decodec_cache_count__SWIG_0(swigCPtr, this, count);
  }

  public void set_gpu_enabled(boolean enable) {
    qmeengineJNI.engine_set_gpu_enabled(swigCPtr, this, enable);
  }

  public void set_hw_decodec_enabled(boolean enable) {
    qmeengineJNI.engine_set_hw_decodec_enabled(swigCPtr, this, enable);
  }

  public void set_model(element e) {
    qmeengineJNI.engine_set_model(swigCPtr, this, element.getCPtr(e), e);
  }

  public void set_profile(profile_t profile) {
    qmeengineJNI.engine_set_profile(swigCPtr, this, profile_t.getCPtr(profile), profile);
  }

  public void set_slide_window(int size) {
    qmeengineJNI.engine_set_slide_window(swigCPtr, this, size);
  }

  public void set_timewarp_enabled(boolean enable) {
    qmeengineJNI.engine_set_timewarp_enabled(swigCPtr, this, enable);
  }

  public void shutdown() {
    qmeengineJNI.engine_shutdown(swigCPtr, this);
  }

  public void stop() {
    qmeengineJNI.engine_stop(swigCPtr, this);
  }

  public boolean timewarp_enabled() {
    return qmeengineJNI.engine_timewarp_enabled(swigCPtr, this);
  }

  /**
   * Wraps a non-zero result as a new owning view on each call, so it is not the same wrapper
   * object that was passed to add_view.
   */
  public view view(int id) {
    long cPtr = qmeengineJNI.engine_view(swigCPtr, this, id);
    return (cPtr == 0) ? null : new view(cPtr, true);
  }

  public int view_count() {
    return qmeengineJNI.engine_view_count(swigCPtr, this);
  }

  public static boolean video_transition_enabled(boolean on) {
    return qmeengineJNI.engine_video_transition_enabled(on);
  }

  /**
   * The only public constructor: it builds a native engine from the playlist string and takes
   * ownership of it.
   */
  public engine(String playlist) {
    this(qmeengineJNI.new_engine(playlist), true);
  }

  /**
   * Values for the static dump(int); they are plain ints, so dump accepts any int without a check
   * in Java.
   */
  public static final class dump_flag {
    public final static int kEffectMetadata = 0;
    public final static int kElement = 1;
  }

  /**
   * Native profile wrapper with its own address, ownership flag and idempotent delete; getters
   * return owning dimension wrappers, and setters forward number pairs directly.
   */
  public static class profile_t {
    private transient long swigCPtr;
    protected transient boolean swigCMemOwn;

    protected profile_t(long cPtr, boolean cMemoryOwn) {
      swigCMemOwn = cMemoryOwn;
      swigCPtr = cPtr;
    }

    protected static long getCPtr(profile_t obj) {
      return (obj == null) ? 0 : obj.swigCPtr;
    }

    protected void finalize() {
      delete();
    }

    public synchronized void delete() {
      if (swigCPtr != 0) {
        if (swigCMemOwn) {
          swigCMemOwn = false;
          qmeengineJNI.delete_engine_profile_t(swigCPtr);
        }
        swigCPtr = 0;
      }
    }

    public void dump() {
      qmeengineJNI.engine_profile_t_dump(swigCPtr, this);
    }

    /**
     * Each getter builds a new owning dimension wrapper from the returned address, with no zero
     * check.
     */
    public dimension frame_rate() {
      return new dimension(qmeengineJNI.engine_profile_t_frame_rate(swigCPtr, this), true);
    }

    public dimension resolution() {
      return new dimension(qmeengineJNI.engine_profile_t_resolution(swigCPtr, this), true);
    }

    public dimension sample_aspect() {
      return new dimension(qmeengineJNI.engine_profile_t_sample_aspect(swigCPtr, this), true);
    }

    /**
     * Rates go in as numerator and denominator, for example 30000 and 1001 for about 29.97 frames
     * per second; Java does no reduction and no zero check.
     */
    public void set_frame_rate(int num, int den) {
      qmeengineJNI.engine_profile_t_set_frame_rate(swigCPtr, this, num, den);
    }

    public void set_resolution(int width, int height) {
      qmeengineJNI.engine_profile_t_set_resolution(swigCPtr, this, width, height);
    }

    public void set_sample_aspect(int num, int den) {
      qmeengineJNI.engine_profile_t_set_sample_aspect(swigCPtr, this, num, den);
    }

    public void set_software_decode(boolean software_decode) {
      qmeengineJNI.engine_profile_t_set_software_decode(swigCPtr, this, software_decode);
    }

    public boolean software_decode() {
      return qmeengineJNI.engine_profile_t_software_decode(swigCPtr, this);
    }

    /**
     * Creates and owns a fresh native profile that can be filled through the setters and passed to
     * engine.set_profile.
     */
    public profile_t() {
      this(qmeengineJNI.new_engine_profile_t(), true);
    }

  }

}
