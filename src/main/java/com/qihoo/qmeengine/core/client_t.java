/*
 * Wraps a native client object and connects this Java instance as a director right after the
 * native object is created, so native code can call back into it. The two ownership methods change
 * both the Java flag and the native side, moving responsibility for freeing the object between
 * Java and native code.
 */
package com.qihoo.qmeengine.core;

public class client_t {
  private transient long swigCPtr;
  protected transient boolean swigCMemOwn;

  protected client_t(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  protected static long getCPtr(client_t obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  protected void finalize() {
    delete();
  }

  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        qmeengineJNI.delete_client_t(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  public client_t() {
    this(qmeengineJNI.new_client_t(), true);
    qmeengineJNI.client_t_director_connect(this, swigCPtr, swigCMemOwn, true);
  }

  public void swigReleaseOwnership() {
    swigCMemOwn = false;
    qmeengineJNI.client_t_change_ownership(this, swigCPtr, false);
  }

  public void swigTakeOwnership() {
    swigCMemOwn = true;
    qmeengineJNI.client_t_change_ownership(this, swigCPtr, true);
  }

  public String value(String k) {
    return qmeengineJNI.client_t_value(swigCPtr, this, k);
  }

  /**
   * Clearing ownership first makes the delete that follows drop the pointer without freeing the
   * native object.
   */
  protected void swigDirectorDisconnect() {
    swigCMemOwn = false;
    delete();
  }

}
