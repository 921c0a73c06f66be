/*
 * Wraps a native view object and forwards its geometry, aspect, rescale, title, layout and
 * message-loop calls to qmeengineJNI using the stored pointer. Results such as rect,
 * display_aspect and device_size come back as new owning Java wrappers, while engine returns null
 * when the native side gives a zero pointer. Ownership is fixed at construction, and delete frees
 * the native view at most once and then zeroes the pointer.
 */
package com.qihoo.qmeengine.core;

public class view {
  private transient long swigCPtr;
  /**
   * The public constructor sets this to true. The protected constructor lets a caller wrap an
   * existing view without taking ownership.
   */
  private transient boolean swigCMemOwn;

  protected view(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  protected static long getCPtr(view obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  @SuppressWarnings("deprecation")
  protected void finalize() {
    delete();
  }

  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        qmeengineJNI.delete_view(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  public view() {
    this(qmeengineJNI.new_view(), true);
  }

  public int x() {
    return qmeengineJNI.view_x(swigCPtr, this);
  }

  public int y() {
    return qmeengineJNI.view_y(swigCPtr, this);
  }

  public int z() {
    return qmeengineJNI.view_z(swigCPtr, this);
  }

  public int width() {
    return qmeengineJNI.view_width(swigCPtr, this);
  }

  public int height() {
    return qmeengineJNI.view_height(swigCPtr, this);
  }

  public int depth() {
    return qmeengineJNI.view_depth(swigCPtr, this);
  }

  public rect rect() {
    return new rect(qmeengineJNI.view_rect(swigCPtr, this), true);
  }

  public void set_rect(rect rect) {
    // The parameter named rect hides the type name, so getCPtr is reached through the variable.
    // Because getCPtr is static, it still takes the rect class's method.
    qmeengineJNI.view_set_rect__SWIG_1(swigCPtr, this, rect.getCPtr(rect), rect);
  }

  public void set_rect(int x, int y, int width, int height) {
    // This four-int overload goes to a different native entry than the rect overload, so the two
    // can be changed independently.
    qmeengineJNI.view_set_rect__SWIG_0(swigCPtr, this, x, y, width, height);
  }

  public dimension display_aspect() {
    return new dimension(qmeengineJNI.view_display_aspect(swigCPtr, this), true);
  }

  public void set_display_aspect(int width, int height) {
    qmeengineJNI.view_set_display_aspect(swigCPtr, this, width, height);
  }

  public boolean rescale_enabled() {
    return qmeengineJNI.view_rescale_enabled(swigCPtr, this);
  }

  public void set_rescale_enabled(boolean enabled) {
    qmeengineJNI.view_set_rescale_enabled(swigCPtr, this, enabled);
  }

  public void set_title(String title) {
    qmeengineJNI.view_set_title(swigCPtr, this, title);
  }

  public String title() {
    return qmeengineJNI.view_title(swigCPtr, this);
  }

  public dimension device_size() {
    return new dimension(qmeengineJNI.view_device_size(swigCPtr, this), true);
  }

  public void layout(layout layout) {
    qmeengineJNI.view_layout(swigCPtr, this, layout.getCPtr(layout), layout);
  }

  public void message_loop() {
    qmeengineJNI.view_message_loop(swigCPtr, this);
  }

  public engine engine() {
    // Every non-zero result gets a fresh Java wrapper created with ownership true. Calling engine
    // twice therefore yields two distinct wrapper objects.
    long cPtr = qmeengineJNI.view_engine(swigCPtr, this);
    return (cPtr == 0) ? null : new engine(cPtr, true);
  }

}
