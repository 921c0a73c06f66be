/*
 * Wraps a native multitrack object as a subtype of root. It overrides the inherited alive, die,
 * live, lock and unlock so they act on the multitrack handle, and it exposes the layers. Like
 * media, it holds its own handle plus an always-owned upcast handle in the base, and delete
 * releases its own handle before calling the superclass delete.
 */
package com.qihoo.qmeengine.core;

public class multitrack extends root {
  private transient long nativeHandle;
  private transient boolean memOwnDerived;

  protected multitrack(long cPtr, boolean cMemoryOwn) {
    super(qmeengineJNI.multitrack_SWIGSmartPtrUpcast(cPtr), true);
    memOwnDerived = cMemoryOwn;
    nativeHandle = cPtr;
  }

  protected static long getCPtr(multitrack obj) {
    return (obj == null) ? 0 : obj.nativeHandle;
  }

  @Override
  @SuppressWarnings("deprecation")
  protected void finalize() {
    delete();
  }

  @Override
  public synchronized void delete() {
    if (nativeHandle != 0) {
      if (memOwnDerived) {
        memOwnDerived = false;
        qmeengineJNI.delete_multitrack(nativeHandle);
      }
      nativeHandle = 0;
    }
    super.delete();
  }

  public static multitrack dyn_cast(element ele) {
    long cPtr = qmeengineJNI.multitrack_dyn_cast(element.getCPtr(ele), ele);
    return (cPtr == 0) ? null : new multitrack(cPtr, true);
  }

  @Override
  public boolean alive() {
    return qmeengineJNI.multitrack_alive(nativeHandle, this);
  }

  @Override
  public void die() {
    qmeengineJNI.multitrack_die(nativeHandle, this);
  }

  @Override
  public void lock() {
    qmeengineJNI.multitrack_lock(nativeHandle, this);
  }

  public layer_container layers() {
    // Each call wraps the result in a new layer_container that owns the handle, so its delete or
    // finalization issues a native free.
    return new layer_container(qmeengineJNI.multitrack_layers(nativeHandle, this), true);
  }

  @Override
  public void live() {
    qmeengineJNI.multitrack_live(nativeHandle, this);
  }

  @Override
  public void unlock() {
    qmeengineJNI.multitrack_unlock(nativeHandle, this);
  }

}
