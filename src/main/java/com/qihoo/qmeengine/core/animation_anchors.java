/*
 * Java handle to a native, named list of animation_anchor entries, keyed by the string given at
 * construction. Entries go in by passing each anchor's native pointer, and at() hands back a
 * wrapper that does not own the entry. Like the other handles here, the instance frees its native
 * list once through delete, called explicitly or by the finalizer.
 */
package com.qihoo.qmeengine.core;

public class animation_anchors {
  private transient long swigCPtr;
  protected transient boolean swigCMemOwn;

  protected animation_anchors(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  protected static long getCPtr(animation_anchors obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  public animation_anchors(String key){
    this(qmeengineJNI.new_animation_anchors(key), true);
  }

  public String name(){
    return qmeengineJNI.animation_anchors_name(swigCPtr, this);
  }

  public String stringify(){
    return qmeengineJNI.animation_anchors_stringify(swigCPtr, this);
  }

  /**
   * Passes the anchor's native pointer, or 0 when anchor is null, together with the Java object;
   * the int result comes straight from the native call.
   */
  public int insert(int idx, animation_anchor anchor){
    return qmeengineJNI.animation_anchors_insert(swigCPtr, this, idx, animation_anchor.getCPtr(anchor), anchor);
  }

  public int append(animation_anchor anchor){
    return qmeengineJNI.animation_anchors_append(swigCPtr, this, animation_anchor.getCPtr(anchor), anchor);
  }

  public void remove(int idx){
    qmeengineJNI.animation_anchors_remove(swigCPtr, this, idx);
  }

  /**
   * The wrapper is built with ownership false, so deleting or finalizing it never frees the anchor
   * held in the list.
   */
  public animation_anchor at(int idx){
    return new animation_anchor(qmeengineJNI.animation_anchors_at(swigCPtr, this, idx), false);
  }

  public boolean empty(){
    return qmeengineJNI.animation_anchors_empty(swigCPtr, this);
  }

  public int count(){
    return qmeengineJNI.animation_anchors_count(swigCPtr, this);
  }

  public void clear(){
    qmeengineJNI.animation_anchors_clear(swigCPtr, this);
  }

  public void build(String filename){
    qmeengineJNI.animation_anchors_build__SWIG_0(swigCPtr, this, filename);
  }

  public String build(String filename, int start_anchor, int host_id){
    return qmeengineJNI.animation_anchors_build__SWIG_1(swigCPtr, this, filename, start_anchor, host_id);
  }

  protected void finalize() {
    delete();
  }

  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        qmeengineJNI.delete_animation_anchors(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

}
