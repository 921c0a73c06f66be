/*
 * Holds static factories that build native fill filters; an effect instance itself only wraps a
 * native effect with the usual ownership handling. The three create_fill_filter overloads call
 * separate native entry points, and the shorter ones leave out the trailing mode, then alpha. Each
 * turns a zero pointer into null instead of returning a wrapper.
 */
package com.qihoo.qmeengine.core;

public class effect {
  private transient long swigCPtr;
  protected transient boolean swigCMemOwn;

  protected effect(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  protected static long getCPtr(effect obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  protected void finalize() {
    delete();
  }

  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        qmeengineJNI.delete_effect(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  public effect() {
    this(qmeengineJNI.new_effect(), true);
  }

  /**
   * The geometry x, y, cx and cy, the color, mode and alpha are all plain ints handed to native
   * code unchanged.
   */
  public static filter create_fill_filter(engine e, int x, int y, int cx, int cy, int color, int mode, int alpha) {
    long cPtr = qmeengineJNI.effect_create_fill_filter__SWIG_0(engine.getCPtr(e), e, x, y, cx, cy, color, mode, alpha);
    return (cPtr == 0) ? null : new filter(cPtr, true);
  }

  public static filter create_fill_filter(engine e, int x, int y, int cx, int cy, int color, int mode) {
    long cPtr = qmeengineJNI.effect_create_fill_filter__SWIG_1(engine.getCPtr(e), e, x, y, cx, cy, color, mode);
    return (cPtr == 0) ? null : new filter(cPtr, true);
  }

  public static filter create_fill_filter(engine e, int x, int y, int cx, int cy, int color) {
    long cPtr = qmeengineJNI.effect_create_fill_filter__SWIG_2(engine.getCPtr(e), e, x, y, cx, cy, color);
    return (cPtr == 0) ? null : new filter(cPtr, true);
  }

  /**
   * These constants, 0 through 5, are meant for the int mode argument above; nothing here checks
   * that a mode passed in lies in that range.
   */
  public final static class fill_mode {
    public final static int kStretch = 0;
    public final static int kPreserveAspectFit = 1;
    public final static int kPreserveAspectCrop = 2;
    public final static int kTile = 3;
    public final static int kTileVertically = 4;
    public final static int kTileHorizontally = 5;
  }

}
