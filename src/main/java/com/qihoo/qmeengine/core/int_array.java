/*
 * Wraps a native int array. Values go in through add or set and are read back with get. size,
 * capacity, reserve and clear manage its length and storage. Public constructors own the native
 * array, so delete frees it.
 */
package com.qihoo.qmeengine.core;

@SuppressWarnings("all")
public class int_array {
  protected transient boolean swigCMemOwn;
  private transient long swigCPtr;

  protected int_array(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  protected static long getCPtr(int_array obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  protected void finalize() {
    delete();
  }

  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        qmeengineJNI.delete_int_array(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  public void add(int item) {
    qmeengineJNI.int_array_add(swigCPtr, this, item);
  }

  /**
   * Sizes and capacities are longs, while get and set take int indices.
   */
  public long capacity() {
    return qmeengineJNI.int_array_capacity(swigCPtr, this);
  }

  public void clear() {
    qmeengineJNI.int_array_clear(swigCPtr, this);
  }

  public int get(int index) {
    return qmeengineJNI.int_array_get(swigCPtr, this, index);
  }

  public boolean isEmpty() {
    return qmeengineJNI.int_array_isEmpty(swigCPtr, this);
  }

  public void reserve(long capacity) {
    qmeengineJNI.int_array_reserve(swigCPtr, this, capacity);
  }

  public void set(int index, int item) {
    qmeengineJNI.int_array_set(swigCPtr, this, index, item);
  }

  public long size() {
    return qmeengineJNI.int_array_size(swigCPtr, this);
  }

  /**
   * The long overload passes its argument to a different native constructor than the no-argument
   * form.
   */
  public int_array(long i) {
    this(qmeengineJNI.new_int_array__SWIG_1(i), true);
  }

  public int_array() {
    this(qmeengineJNI.new_int_array__SWIG_0(), true);
  }

}
