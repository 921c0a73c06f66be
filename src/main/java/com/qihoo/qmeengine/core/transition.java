/*
 * Wraps a native transition object in a Java handle that keeps its own native pointer alongside
 * the upcast pointer held by the clip base class. Every accessor passes the stored pointer and
 * this object to qmeengineJNI. delete frees this level's native object first and then calls the
 * base delete, and afterwards the stored pointer is 0.
 */
package com.qihoo.qmeengine.core;

public class transition extends clip {
  private transient long swigCPtr;
  private transient boolean swigCMemOwnDerived;

  protected transition(long cPtr, boolean cMemoryOwn) {
    // The clip base always gets ownership true for the upcast pointer, whatever cMemoryOwn is;
    // cMemoryOwn only decides whether delete_transition runs here.
    super(qmeengineJNI.transition_SWIGSmartPtrUpcast(cPtr), true);
    swigCMemOwnDerived = cMemoryOwn;
    swigCPtr = cPtr;
  }

  protected static long getCPtr(transition obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  @SuppressWarnings("deprecation")
  protected void finalize() {
    delete();
  }

  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwnDerived) {
        // The flag is cleared before the native delete, so a second delete or a later finalize
        // cannot free the same object again.
        swigCMemOwnDerived = false;
        qmeengineJNI.delete_transition(swigCPtr);
      }
      swigCPtr = 0;
    }
    super.delete();
  }

  public transition() {
    this(qmeengineJNI.new_transition(), true);
  }

  public static transition dyn_cast(element elem) {
    long cPtr = qmeengineJNI.transition_dyn_cast(element.getCPtr(elem), elem);
    // A zero native result becomes null. Any other result is wrapped as an owning transition.
    return (cPtr == 0) ? null : new transition(cPtr, true);
  }

  public element video() {
    long cPtr = qmeengineJNI.transition_video(swigCPtr, this);
    return (cPtr == 0) ? null : new element(cPtr, true);
  }

  public element audio() {
    long cPtr = qmeengineJNI.transition_audio(swigCPtr, this);
    return (cPtr == 0) ? null : new element(cPtr, true);
  }

  public int delta() {
    return qmeengineJNI.transition_delta(swigCPtr, this);
  }

  public int set_delta(int delta) {
    return qmeengineJNI.transition_set_delta(swigCPtr, this, delta);
  }

  public int transition_valid_length() {
    return qmeengineJNI.transition_transition_valid_length(swigCPtr, this);
  }

  public int transition_valid_time() {
    return qmeengineJNI.transition_transition_valid_time(swigCPtr, this);
  }

}
