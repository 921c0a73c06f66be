/*
 * Native effect template layered over clip, adding no operations of its own beyond construction
 * and release. delete frees this level when it owns it and then calls super.delete, which in turn
 * releases the clip, component and element pointers.
 */
package com.qihoo.qmeengine.core;

public class effect_template extends clip {
  private transient long swigCPtr;
  private transient boolean swigCMemOwnDerived;

  protected effect_template(long cPtr, boolean cMemoryOwn) {
    super(qmeengineJNI.effect_template_SWIGSmartPtrUpcast(cPtr), true);
    swigCMemOwnDerived = cMemoryOwn;
    swigCPtr = cPtr;
  }

  protected static long getCPtr(effect_template obj) {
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
        qmeengineJNI.delete_effect_template(swigCPtr);
      }
      swigCPtr = 0;
    }
    super.delete();
  }

  public effect_template() {
    this(qmeengineJNI.new_effect_template(), true);
  }

}
