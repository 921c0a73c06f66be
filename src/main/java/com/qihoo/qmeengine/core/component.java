/*
 * Native container of elements, derived from element, whose operations add, place, split, reorder
 * and remove children through native calls and return native status or index values. Like clip, it
 * keeps its own pointer, while element holds an upcast copy. delete releases this level before
 * handing on to element's delete.
 */
package com.qihoo.qmeengine.core;

public class component extends element {
  private transient long swigCPtr;
  private transient boolean swigCMemOwnDerived;

  protected component(long cPtr, boolean cMemoryOwn) {
    super(qmeengineJNI.component_SWIGSmartPtrUpcast(cPtr), true);
    swigCMemOwnDerived = cMemoryOwn;
    swigCPtr = cPtr;
  }

  protected static long getCPtr(component obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  @SuppressWarnings("deprecation")
  protected void finalize() {
    delete();
  }

  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwnDerived) {
        swigCMemOwnDerived = false;
        qmeengineJNI.delete_component(swigCPtr);
      }
      swigCPtr = 0;
    }
    super.delete();
  }

  public component() {
    this(qmeengineJNI.new_component(), true);
  }

  /**
   * Returns null when the native cast yields 0, so callers must check the result before use.
   */
  public static component dyn_cast(element e) {
    long cPtr = qmeengineJNI.component_dyn_cast(element.getCPtr(e), e);
    return (cPtr == 0) ? null : new component(cPtr, true);
  }

  /**
   * The parameter named element hides the class name, so element.getCPtr(element) calls the static
   * getCPtr through the variable; Java resolves it statically, so it still runs when the argument
   * is null.
   */
  public int add(element element) {
    return qmeengineJNI.component_add(swigCPtr, this, element.getCPtr(element), element);
  }

  public int split(element source, int position) {
    return qmeengineJNI.component_split(swigCPtr, this, element.getCPtr(source), source, position);
  }

  public int insert(int position, element element) {
    return qmeengineJNI.component_insert(swigCPtr, this, position, element.getCPtr(element), element);
  }

  public void remove(int position) {
    qmeengineJNI.component_remove__SWIG_0(swigCPtr, this, position);
  }

  public void remove(element element) {
    qmeengineJNI.component_remove__SWIG_1(swigCPtr, this, element.getCPtr(element), element);
  }

  public int change_index(int source, int target) {
    return qmeengineJNI.component_change_index__SWIG_0(swigCPtr, this, source, target);
  }

  public int change_index(element element, int target) {
    return qmeengineJNI.component_change_index__SWIG_1(swigCPtr, this, element.getCPtr(element), element, target);
  }

}
