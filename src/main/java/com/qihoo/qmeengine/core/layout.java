/*
 * Holds a native layout object through a long handle: the no-argument constructor allocates and
 * owns it, do_layout forwards to native code, and delete frees it once before zeroing the handle.
 */
package com.qihoo.qmeengine.core;

public class layout {
  private transient long nativeHandle;
  protected transient boolean memOwn;

  protected layout(long cPtr, boolean cMemoryOwn) {
    memOwn = cMemoryOwn;
    nativeHandle = cPtr;
  }

  protected static long getCPtr(layout obj) {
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
        memOwn = false;
        qmeengineJNI.delete_layout(nativeHandle);
      }
      nativeHandle = 0;
    }
  }

  public layout() {
    this(qmeengineJNI.new_layout(), true);
  }

  public void do_layout() {
    qmeengineJNI.layout_do_layout(nativeHandle, this);
  }

}
