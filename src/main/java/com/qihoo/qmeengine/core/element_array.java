/*
 * Wraps a native array of elements the same way element does: it owns the storage it allocates and
 * frees it once through delete or finalize. get wraps a stored entry as a new owning element, or
 * returns null for a zero address, while add and set pass elements by address through
 * element.getCPtr.
 */
package com.qihoo.qmeengine.core;

public class element_array {
  protected transient boolean swigCMemOwn;
  private transient long swigCPtr;

  protected element_array(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  protected static long getCPtr(element_array obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  protected void finalize() {
    delete();
  }

  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        qmeengineJNI.delete_element_array(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  public element get(int n) {
    long cPtr = qmeengineJNI.element_array_get(swigCPtr, this, n);
    return (cPtr == 0) ? null : new element(cPtr, true);
  }

  /**
   * A null e is sent as address 0.
   */
  public void add(element e) {
    qmeengineJNI.element_array_add(swigCPtr, this, element.getCPtr(e), e);
  }

  public void clear() {
    qmeengineJNI.element_array_clear(swigCPtr, this);
  }

  /**
   * n goes to the native constructor as a long; the overload below passes no argument.
   */
  public element_array(long n) {
    this(qmeengineJNI.new_element_array__SWIG_1(n), true);
  }

  public element_array() {
    this(qmeengineJNI.new_element_array__SWIG_0(), true);
  }

  public boolean isEmpty() {
    return qmeengineJNI.element_array_isEmpty(swigCPtr, this);
  }

  public void set(int n, element e) {
    qmeengineJNI.element_array_set(swigCPtr, this, n, element.getCPtr(e), e);
  }

  /**
   * size and capacity come back as long, while get and set take an int index, so callers comparing
   * them must convert.
   */
  public long size() {
    return qmeengineJNI.element_array_size(swigCPtr, this);
  }

  public void reserve(long n) {
    qmeengineJNI.element_array_reserve(swigCPtr, this, n);
  }

  public long capacity() {
    return qmeengineJNI.element_array_capacity(swigCPtr, this);
  }

}
