/*
 * Java handle to a native growable array of media_info.audio_track. capacity and reserve take long
 * sizes, while get, set and add move elements by native pointer. Like the other handles, delete
 * frees the owned array once.
 */
package com.qihoo.qmeengine.core;

public class audio_track_array {
  private transient long swigCPtr;
  protected transient boolean swigCMemOwn;

  protected audio_track_array(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  protected static long getCPtr(audio_track_array obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  public audio_track_array(){
    this(qmeengineJNI.new_audio_track_array__SWIG_0(), true);
  }

  public audio_track_array(long capacity){
    this(qmeengineJNI.new_audio_track_array__SWIG_1(capacity), true);
  }

  public long capacity(){
    return qmeengineJNI.audio_track_array_capacity(swigCPtr, this);
  }

  public void reserve(long capacity){
    qmeengineJNI.audio_track_array_reserve(swigCPtr, this, capacity);
  }

  /**
   * Returns a non-owning wrapper around the element at i, so deleting it leaves the array's
   * element intact. The index is passed to native code without any check on the Java side.
   */
  public media_info.audio_track get(int i){
    return new media_info.audio_track(qmeengineJNI.audio_track_array_get(swigCPtr, this, i), false);
  }

  public void set(int i, media_info.audio_track val){
    qmeengineJNI.audio_track_array_set(swigCPtr, this, i, media_info.audio_track.getCPtr(val), val);
  }

  public void add(media_info.audio_track val){
    qmeengineJNI.audio_track_array_add(swigCPtr, this, media_info.audio_track.getCPtr(val), val);
  }

  public boolean isEmpty(){
    return qmeengineJNI.audio_track_array_isEmpty(swigCPtr, this);
  }

  public long size(){
    return qmeengineJNI.audio_track_array_size(swigCPtr, this);
  }

  public void clear(){
    qmeengineJNI.audio_track_array_clear(swigCPtr, this);
  }

  protected void finalize() {
    delete();
  }

  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        qmeengineJNI.delete_audio_track_array(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

}
