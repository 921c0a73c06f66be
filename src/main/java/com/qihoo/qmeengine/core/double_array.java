/*
 * Wraps a native growable array of doubles. Every operation forwards this object's pointer to
 * qmeengineJNI, and elements are stored only on the native side. delete frees the native memory
 * when this wrapper owns it, then sets the pointer to 0 so later calls pass 0.
 */
package com.qihoo.qmeengine.core;

public class double_array {
  private transient long swigCPtr;
  protected transient boolean swigCMemOwn;

  protected double_array(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  protected static long getCPtr(double_array obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  protected void finalize() {
    delete();
  }

  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        qmeengineJNI.delete_double_array(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  public double_array() {
    this(qmeengineJNI.new_double_array__SWIG_0(), true);
  }

  public double_array(long capacity) {
    this(qmeengineJNI.new_double_array__SWIG_1(capacity), true);
  }

  public void reserve(long capacity) {
    qmeengineJNI.double_array_reserve(swigCPtr, this, capacity);
  }

  public long capacity() {
    return qmeengineJNI.double_array_capacity(swigCPtr, this);
  }

  public void clear() {
    qmeengineJNI.double_array_clear(swigCPtr, this);
  }

  public void add(double x) {
    qmeengineJNI.double_array_add(swigCPtr, this, x);
  }

  /**
   * Indexes are Java ints, while size and capacity return longs, so entries past Integer.MAX_VALUE
   * cannot be reached through get or set even when size reports them.
   */
  public double get(int i) {
    return qmeengineJNI.double_array_get(swigCPtr, this, i);
  }

  public void set(int i, double val) {
    qmeengineJNI.double_array_set(swigCPtr, this, i, val);
  }

  public long size() {
    return qmeengineJNI.double_array_size(swigCPtr, this);
  }

  public boolean isEmpty() {
    return qmeengineJNI.double_array_isEmpty(swigCPtr, this);
  }

}
