/*
 * Wraps a native collection of layer objects tied to a parent element, with visibility, counting
 * and indexed access and removal, all forwarded to qmeengineJNI through one long handle. It
 * follows the same release protocol as the other wrappers: delete frees the native object at most
 * once when owned, then zeroes the handle so repeated calls do nothing.
 */
package com.qihoo.qmeengine.core;

public class layer_container {
  private transient long nativeHandle;
  private transient boolean memOwn;

  protected layer_container(long cPtr, boolean cMemoryOwn) {
    memOwn = cMemoryOwn;
    nativeHandle = cPtr;
  }

  protected static long getCPtr(layer_container obj) {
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
        qmeengineJNI.delete_layer_container(nativeHandle);
      }
      nativeHandle = 0;
    }
  }

  public layer_container(element parent) {
    // element.getCPtr maps a null parent to handle 0; the parent object is passed alongside its
    // handle.
    this(qmeengineJNI.new_layer_container(element.getCPtr(parent), parent), true);
  }

  public layer at(int location) {
    long cPtr = qmeengineJNI.layer_container_at(nativeHandle, this, location);
    // at and parent each return a fresh owning wrapper on every call, or null when native code
    // returns 0.
    return (cPtr == 0) ? null : new layer(cPtr, true);
  }

  public void clear() {
    qmeengineJNI.layer_container_clear(nativeHandle, this);
  }

  public int count() {
    return qmeengineJNI.layer_container_count(nativeHandle, this);
  }

  public boolean empty() {
    return qmeengineJNI.layer_container_empty(nativeHandle, this);
  }

  public element parent() {
    long cPtr = qmeengineJNI.layer_container_parent(nativeHandle, this);
    return (cPtr == 0) ? null : new element(cPtr, true);
  }

  public void remove(int location) {
    qmeengineJNI.layer_container_remove(nativeHandle, this, location);
  }

  public void set_visible(boolean visible) {
    qmeengineJNI.layer_container_set_visible(nativeHandle, this, visible);
  }

  public boolean visible() {
    return qmeengineJNI.layer_container_visible(nativeHandle, this);
  }

}
