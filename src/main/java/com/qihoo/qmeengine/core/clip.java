/*
 * Java face of a native clip, sitting below component and element. Each level keeps its own native
 * pointer and ownership flag; the parent levels receive an upcast of the clip pointer. delete
 * releases this level's pointer and then passes the call up the chain. Getters and setters forward
 * straight to qmeengineJNI, while lookups that return objects turn a zero pointer into null.
 */
package com.qihoo.qmeengine.core;

public class clip extends component {
  private transient long swigCPtr;
  private transient boolean swigCMemOwnDerived;

  protected clip(long cPtr, boolean cMemoryOwn) {
    // The parent is always told it owns the upcast pointer, whatever cMemoryOwn says; only this
    // level's flag follows the argument.
    super(qmeengineJNI.clip_SWIGSmartPtrUpcast(cPtr), true);
    swigCMemOwnDerived = cMemoryOwn;
    swigCPtr = cPtr;
  }

  protected static long getCPtr(clip obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  @SuppressWarnings("deprecation")
  protected void finalize() {
    delete();
  }

  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwnDerived) {
        swigCMemOwnDerived = false;
        qmeengineJNI.delete_clip(swigCPtr);
      }
      swigCPtr = 0;
    }
    // This runs even when swigCPtr was already 0, so the component and element levels still
    // release their own pointers.
    super.delete();
  }

  public clip() {
    this(qmeengineJNI.new_clip(), true);
  }

  /**
   * Returns null when the native cast gives 0, that is when e is not a clip; otherwise it returns
   * a new wrapper that owns its pointer.
   */
  public static clip dyn_cast(element e) {
    long cPtr = qmeengineJNI.clip_dyn_cast(element.getCPtr(e), e);
    return (cPtr == 0) ? null : new clip(cPtr, true);
  }

  public boolean has_transition() {
    return qmeengineJNI.clip_has_transition(swigCPtr, this);
  }

  public filter filter(String name) {
    long cPtr = qmeengineJNI.clip_filter(swigCPtr, this, name);
    return (cPtr == 0) ? null : new filter(cPtr, true);
  }

  /**
   * Unlike filter(name), this has no zero check: an image_argb wrapper is built from whatever
   * pointer comes back.
   */
  public image_argb image() {
    return new image_argb(qmeengineJNI.clip_image(swigCPtr, this), true);
  }

  public int open(String path) {
    return qmeengineJNI.clip_open(swigCPtr, this, path);
  }

  public double original_fps() {
    return qmeengineJNI.clip_original_fps(swigCPtr, this);
  }

  public int original_length() {
    return qmeengineJNI.clip_original_length(swigCPtr, this);
  }

  public int original_in() {
    return qmeengineJNI.clip_original_in(swigCPtr, this);
  }

  public int original_out() {
    return qmeengineJNI.clip_original_out(swigCPtr, this);
  }

  public int media_width() {
    return qmeengineJNI.clip_media_width(swigCPtr, this);
  }

  public int media_height() {
    return qmeengineJNI.clip_media_height(swigCPtr, this);
  }

  public boolean readonly() {
    return qmeengineJNI.clip_readonly(swigCPtr, this);
  }

  public float speed() {
    return qmeengineJNI.clip_speed(swigCPtr, this);
  }

  public void set_media_width(int width) {
    qmeengineJNI.clip_set_media_width(swigCPtr, this, width);
  }

  public void set_media_height(int height) {
    qmeengineJNI.clip_set_media_height(swigCPtr, this, height);
  }

  public void set_readonly(boolean read_only) {
    qmeengineJNI.clip_set_readonly(swigCPtr, this, read_only);
  }

  public void set_speed(float speed) {
    qmeengineJNI.clip_set_speed(swigCPtr, this, speed);
  }

  public void close() {
    qmeengineJNI.clip_close(swigCPtr, this);
  }

  public int transition_delta(int[] current, int[] given_delta) {
    return qmeengineJNI.clip_transition_delta(swigCPtr, this, current, given_delta);
  }

  public int transition_delta_a() {
    return qmeengineJNI.clip_transition_delta_a(swigCPtr, this);
  }

  public int transition_delta_b() {
    return qmeengineJNI.clip_transition_delta_b(swigCPtr, this);
  }

  public int transition_valid_time() {
    return qmeengineJNI.clip_transition_valid_time(swigCPtr, this);
  }

  public int transition_valid_length() {
    return qmeengineJNI.clip_transition_valid_length(swigCPtr, this);
  }

}
