/*
 * Wraps a native growable array of chars reached through a raw pointer, and each method passes
 * that pointer and this object to a qmeengineJNI call. The swigCMemOwn flag records whether this
 * wrapper owns the native memory. delete frees that memory only when the flag is set, and it
 * always zeroes the pointer, so any later call passes 0 to native code. finalize calls delete in
 * case it was never called explicitly.
 */
package com.qihoo.qmeengine.core;

public class char_array {
  private transient long swigCPtr;
  protected transient boolean swigCMemOwn;

  protected char_array(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  protected static long getCPtr(char_array obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  protected void finalize() {
    delete();
  }

  /**
   * Being synchronized and checking for zero makes a repeated delete do nothing, because the
   * second call finds swigCPtr already at 0.
   */
  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        qmeengineJNI.delete_char_array(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  public char_array() {
    this(qmeengineJNI.new_char_array__SWIG_0(), true);
  }

  public char_array(long capacity) {
    this(qmeengineJNI.new_char_array__SWIG_1(capacity), true);
  }

  public void reserve(long capacity) {
    qmeengineJNI.char_array_reserve(swigCPtr, this, capacity);
  }

  public long capacity() {
    return qmeengineJNI.char_array_capacity(swigCPtr, this);
  }

  public void clear() {
    qmeengineJNI.char_array_clear(swigCPtr, this);
  }

  public void add(char x) {
    qmeengineJNI.char_array_add(swigCPtr, this, x);
  }

  public char get(int i) {
    return qmeengineJNI.char_array_get(swigCPtr, this, i);
  }

  public void set(int i, char val) {
    qmeengineJNI.char_array_set(swigCPtr, this, i, val);
  }

  public long size() {
    return qmeengineJNI.char_array_size(swigCPtr, this);
  }

  public boolean isEmpty() {
    return qmeengineJNI.char_array_isEmpty(swigCPtr, this);
  }

}
