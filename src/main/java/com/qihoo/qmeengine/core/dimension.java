/*
 * Native width and height pair whose cx and cy values live in native memory and are read and
 * written only through qmeengineJNI getters and setters, not through Java fields. Ownership and
 * delete follow the same zero-the-pointer pattern as the other wrappers.
 */
package com.qihoo.qmeengine.core;

public class dimension {
  private transient long swigCPtr;
  protected transient boolean swigCMemOwn;

  protected dimension(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  protected static long getCPtr(dimension obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  protected void finalize() {
    delete();
  }

  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        qmeengineJNI.delete_dimension(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  public dimension() {
    this(qmeengineJNI.new_dimension__SWIG_0(), true);
  }

  public dimension(int x, int y) {
    this(qmeengineJNI.new_dimension__SWIG_1(x, y), true);
  }

  /**
   * Each accessor crosses into native code; after delete the pointer passed is 0.
   */
  public void setCx(int value) {
    qmeengineJNI.dimension_cx_set(swigCPtr, this, value);
  }

  public int getCx() {
    return qmeengineJNI.dimension_cx_get(swigCPtr, this);
  }

  public void setCy(int value) {
    qmeengineJNI.dimension_cy_set(swigCPtr, this, value);
  }

  public int getCy() {
    return qmeengineJNI.dimension_cy_get(swigCPtr, this);
  }

}
