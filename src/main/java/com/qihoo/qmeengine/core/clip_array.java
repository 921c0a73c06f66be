/*
 * Native array of clips that tracks ownership the same way as the other array wrappers. add and
 * set pass both the clip's native pointer and the clip itself, so a null clip arrives as pointer
 * 0. get wraps the returned pointer in a new clip that owns it, or returns null when the pointer
 * is zero.
 */
package com.qihoo.qmeengine.core;

public class clip_array {
  private transient long swigCPtr;
  protected transient boolean swigCMemOwn;

  protected clip_array(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  protected static long getCPtr(clip_array obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  protected void finalize() {
    delete();
  }

  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        qmeengineJNI.delete_clip_array(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  public clip_array() {
    this(qmeengineJNI.new_clip_array__SWIG_0(), true);
  }

  public clip_array(long capacity) {
    this(qmeengineJNI.new_clip_array__SWIG_1(capacity), true);
  }

  public void reserve(long capacity) {
    qmeengineJNI.clip_array_reserve(swigCPtr, this, capacity);
  }

  public long capacity() {
    return qmeengineJNI.clip_array_capacity(swigCPtr, this);
  }

  public void clear() {
    qmeengineJNI.clip_array_clear(swigCPtr, this);
  }

  public void add(clip x) {
    qmeengineJNI.clip_array_add(swigCPtr, this, clip.getCPtr(x), x);
  }

  /**
   * Each call builds a fresh wrapper, so two calls to get(0) return two distinct Java objects for
   * the same entry.
   */
  public clip get(int i) {
    long cPtr = qmeengineJNI.clip_array_get(swigCPtr, this, i);
    return (cPtr == 0) ? null : new clip(cPtr, true);
  }

  public void set(int i, clip val) {
    qmeengineJNI.clip_array_set(swigCPtr, this, i, clip.getCPtr(val), val);
  }

  public long size() {
    return qmeengineJNI.clip_array_size(swigCPtr, this);
  }

  public boolean isEmpty() {
    return qmeengineJNI.clip_array_isEmpty(swigCPtr, this);
  }

}
