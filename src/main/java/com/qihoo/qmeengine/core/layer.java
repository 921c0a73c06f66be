/*
 * Wraps a native layer as a kind of component: the layer keeps its own address and ownership flag,
 * while the component superclass holds the upcast address. new layer() creates and owns one, and
 * dyn_cast converts from an element.
 */
package com.qihoo.qmeengine.core;

@SuppressWarnings("all")
public class layer extends component {
  private transient long swigCPtr;
  private transient boolean swigCMemOwnDerived;

  protected layer(long cPtr, boolean cMemoryOwn) {
    // Component always gets ownership true for the upcast address; delete releases the layer part
    // before calling super.delete.
    super(qmeengineJNI.layer_SWIGSmartPtrUpcast(cPtr), true);
    swigCMemOwnDerived = cMemoryOwn;
    swigCPtr = cPtr;
  }

  protected static long getCPtr(layer obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  protected void finalize() {
    delete();
  }

  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwnDerived) {
        swigCMemOwnDerived = false;
        qmeengineJNI.delete_layer(swigCPtr);
      }
      swigCPtr = 0;
    }
    super.delete();
  }

  public static layer dyn_cast(element from) {
    long cPtr = qmeengineJNI.layer_dyn_cast(element.getCPtr(from), from);
    return (cPtr == 0) ? null : new layer(cPtr, true);
  }

  public layer() {
    this(qmeengineJNI.new_layer(), true);
  }

}
