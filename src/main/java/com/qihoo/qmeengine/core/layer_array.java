/*
 * Holds a native array of layer objects behind a long handle and forwards every operation to
 * qmeengineJNI with that handle and this object. The public constructors allocate the array and
 * own it. delete, called directly or from finalize, frees it at most once and zeroes the handle.
 */
package com.qihoo.qmeengine.core;

public class layer_array {
  /**
   * Zero once deleted; the methods below pass it to native code without checking.
   */
  private transient long nativeHandle;
  private transient boolean memOwn;

  protected layer_array(long cPtr, boolean cMemoryOwn) {
    memOwn = cMemoryOwn;
    nativeHandle = cPtr;
  }

  protected static long getCPtr(layer_array obj) {
    return (obj == null) ? 0 : obj.nativeHandle;
  }

  @Override
  @SuppressWarnings("deprecation")
  protected void finalize() {
    delete();
  }

  public synchronized void delete() {
    if (nativeHandle != 0) {
      if (memOwn) {
        // The flag is cleared before the native free, so a later delete or finalize cannot free
        // the same array twice; synchronized keeps the two calls from overlapping.
        memOwn = false;
        qmeengineJNI.delete_layer_array(nativeHandle);
      }
      nativeHandle = 0;
    }
  }

  public layer_array() {
    this(qmeengineJNI.new_layer_array__SWIG_0(), true);
  }

  public layer_array(long capacity) {
    this(qmeengineJNI.new_layer_array__SWIG_1(capacity), true);
  }

  public void add(layer layer) {
    // layer.getCPtr is static, so a null layer reaches native code as handle 0 instead of throwing
    // here.
    qmeengineJNI.layer_array_add(nativeHandle, this, layer.getCPtr(layer), layer);
  }

  public long capacity() {
    return qmeengineJNI.layer_array_capacity(nativeHandle, this);
  }

  public void clear() {
    qmeengineJNI.layer_array_clear(nativeHandle, this);
  }

  public layer get(int index) {
    long cPtr = qmeengineJNI.layer_array_get(nativeHandle, this, index);
    // Each call builds a new wrapper that owns the returned handle; a native result of 0 becomes
    // null.
    return (cPtr == 0) ? null : new layer(cPtr, true);
  }

  public boolean isEmpty() {
    return qmeengineJNI.layer_array_isEmpty(nativeHandle, this);
  }

  public void reserve(long size) {
    qmeengineJNI.layer_array_reserve(nativeHandle, this, size);
  }

  public void set(int index, layer layer) {
    qmeengineJNI.layer_array_set(nativeHandle, this, index, layer.getCPtr(layer), layer);
  }

  public long size() {
    return qmeengineJNI.layer_array_size(nativeHandle, this);
  }

}
