/*
 * Holds a native array of media_info.video_track values and offers list-like operations, each
 * passing this wrapper's native pointer to qmeengineJNI. get wraps the element it returns with
 * ownership false, so freeing native memory stays with the array's own delete. Both public
 * constructors create the native array and take ownership of it, and delete releases it at most
 * once.
 */
package com.qihoo.qmeengine.core;

public class video_track_array {
  private transient long swigCPtr;
  /**
   * This is true only for arrays built by the public constructors or by callers of the protected
   * one that pass true. delete clears it before freeing.
   */
  protected transient boolean swigCMemOwn;

  protected video_track_array(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  protected static long getCPtr(video_track_array obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  @SuppressWarnings("deprecation")
  protected void finalize() {
    delete();
  }

  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        qmeengineJNI.delete_video_track_array(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  public video_track_array() {
    this(qmeengineJNI.new_video_track_array__SWIG_0(), true);
  }

  public video_track_array(long n) {
    this(qmeengineJNI.new_video_track_array__SWIG_1(n), true);
  }

  public void reserve(long n) {
    qmeengineJNI.video_track_array_reserve(swigCPtr, this, n);
  }

  public long capacity() {
    return qmeengineJNI.video_track_array_capacity(swigCPtr, this);
  }

  public void clear() {
    qmeengineJNI.video_track_array_clear(swigCPtr, this);
  }

  public void add(media_info.video_track x) {
    qmeengineJNI.video_track_array_add(swigCPtr, this, media_info.video_track.getCPtr(x), x);
  }

  public long size() {
    return qmeengineJNI.video_track_array_size(swigCPtr, this);
  }

  public boolean isEmpty() {
    return qmeengineJNI.video_track_array_isEmpty(swigCPtr, this);
  }

  public media_info.video_track get(int i) {
    // A new non-owning wrapper is made on each call, so two get calls for the same index return
    // distinct Java objects.
    return new media_info.video_track(qmeengineJNI.video_track_array_get(swigCPtr, this, i), false);
  }

  public void set(int i, media_info.video_track val) {
    // i is an int while size returns a long, so an index past Integer.MAX_VALUE cannot be
    // expressed here.
    qmeengineJNI.video_track_array_set(swigCPtr, this, i, media_info.video_track.getCPtr(val), val);
  }

}
