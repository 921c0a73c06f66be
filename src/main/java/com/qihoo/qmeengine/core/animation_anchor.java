/*
 * Java handle to a native anchor record holding an int anchor plus combine and value strings;
 * every accessor passes the stored native pointer to qmeengineJNI. A wrapper made by the public
 * constructors owns its native object. delete frees it once and zeroes the pointer, after which
 * further accessor calls pass 0.
 */
package com.qihoo.qmeengine.core;

public class animation_anchor {
  private transient long swigCPtr;
  protected transient boolean swigCMemOwn;

  protected animation_anchor(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  protected static long getCPtr(animation_anchor obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  public animation_anchor(){
    this(qmeengineJNI.new_animation_anchor__SWIG_0(), true);
  }

  public animation_anchor(int orgAnchor, String orgCombine, String orgValue){
    this(qmeengineJNI.new_animation_anchor__SWIG_1(orgAnchor, orgCombine, orgValue), true);
  }

  public String value(){
    return qmeengineJNI.animation_anchor_value(swigCPtr, this);
  }

  public String combine(){
    return qmeengineJNI.animation_anchor_combine(swigCPtr, this);
  }

  public int anchor(){
    return qmeengineJNI.animation_anchor_anchor(swigCPtr, this);
  }

  public void set_value(String val){
    qmeengineJNI.animation_anchor_set_value(swigCPtr, this, val);
  }

  public void set_combine(String val){
    qmeengineJNI.animation_anchor_set_combine(swigCPtr, this, val);
  }

  public void set_anchor(int val){
    qmeengineJNI.animation_anchor_set_anchor(swigCPtr, this, val);
  }

  protected void finalize() {
    delete();
  }

  /**
   * Synchronized and idempotent: a second call, or the finalizer after an explicit call, sees a
   * zero pointer and does nothing. A non-owning wrapper only forgets its pointer.
   */
  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        qmeengineJNI.delete_animation_anchor(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

}
