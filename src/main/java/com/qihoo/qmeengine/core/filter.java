/*
 * Wraps a native filter as a kind of element: the filter keeps its own address and ownership flag,
 * while the element superclass holds an upcast address. Filters come from engine.create_filter or
 * dyn_cast, and animation properties are read by index or by name.
 */
package com.qihoo.qmeengine.core;

@SuppressWarnings("all")
public class filter extends element {
  private transient long swigCPtr;
  private transient boolean swigCMemOwnDerived;

  protected filter(long cPtr, boolean cMemoryOwn) {
    // Element always receives ownership true for the upcast address, whatever cMemoryOwn says;
    // delete frees the filter address first, then calls super.delete.
    super(qmeengineJNI.filter_SWIGSmartPtrUpcast(cPtr), true);
    swigCMemOwnDerived = cMemoryOwn;
    swigCPtr = cPtr;
  }

  protected static long getCPtr(filter obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  protected void finalize() {
    delete();
  }

  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwnDerived) {
        swigCMemOwnDerived = false;
        qmeengineJNI.delete_filter(swigCPtr);
      }
      swigCPtr = 0;
    }
    super.delete();
  }

  public int animation_property_count() {
    return qmeengineJNI.filter_animation_property_count(swigCPtr, this);
  }

  public String animation_property_name(int property_index) {
    return qmeengineJNI.filter_animation_property_name(swigCPtr, this, property_index);
  }

  /**
   * Returns null when the native cast yields zero; otherwise the new wrapper owns the result.
   */
  public static filter dyn_cast(element from) {
    long cPtr = qmeengineJNI.filter_dyn_cast(element.getCPtr(from), from);
    return (cPtr == 0) ? null : new filter(cPtr, true);
  }

  public animation_anchors animation_anchors(String property_name) {
    return new animation_anchors(qmeengineJNI.filter_animation_anchors(swigCPtr, this, property_name), false);
  }

}
