/*
 * Represents a native media item as a subtype of element, adding loading state, file name, type
 * checks, thumbnails and image extraction. It keeps two handles: its own nativeHandle for media
 * calls and an upcast handle held by the element base. delete releases the media handle first,
 * then defers to element.delete for the base one. dyn_cast and thumbnail produce new owning
 * wrappers, or null when native code returns 0.
 */
package com.qihoo.qmeengine.core;

public class media extends element {
  public final static int display = 1;
  public final static int normalizd = 0;
  private transient long nativeHandle;
  private transient boolean memOwnDerived;

  protected media(long cPtr, boolean cMemoryOwn) {
    // The base part always owns the upcast handle, while ownership of the media handle follows
    // cMemoryOwn.
    super(qmeengineJNI.media_SWIGSmartPtrUpcast(cPtr), true);
    memOwnDerived = cMemoryOwn;
    nativeHandle = cPtr;
  }

  protected static long getCPtr(media obj) {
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
        qmeengineJNI.delete_media(nativeHandle);
      }
      nativeHandle = 0;
    }
    // Called unconditionally, so the element handle is released even when the media handle was
    // never owned.
    super.delete();
  }

  public static media dyn_cast(element ele) {
    long cPtr = qmeengineJNI.media_dyn_cast(element.getCPtr(ele), ele);
    // A zero handle from the native cast yields null instead of a wrapper.
    return (cPtr == 0) ? null : new media(cPtr, true);
  }

  public static boolean query(String filename, media_info info) {
    return qmeengineJNI.media_query(filename, media_info.getCPtr(info), info);
  }

  public boolean error() {
    return qmeengineJNI.media_error(nativeHandle, this);
  }

  public String filename() {
    return qmeengineJNI.media_filename(nativeHandle, this);
  }

  public int image(int index, image_argb dst) {
    return qmeengineJNI.media_image(nativeHandle, this, index, image_argb.getCPtr(dst), dst);
  }

  public media_info info() {
    // The returned wrapper does not own its handle, so its delete only zeroes the handle without a
    // native free.
    return new media_info(qmeengineJNI.media_info(nativeHandle, this), false);
  }

  public boolean is_audio() {
    return qmeengineJNI.media_is_audio(nativeHandle, this);
  }

  public boolean is_image() {
    return qmeengineJNI.media_is_image(nativeHandle, this);
  }

  public boolean is_video() {
    return qmeengineJNI.media_is_video(nativeHandle, this);
  }

  public boolean load(String filename) {
    return qmeengineJNI.media_load__SWIG_0(nativeHandle, this, filename);
  }

  public boolean load() {
    return qmeengineJNI.media_load__SWIG_1(nativeHandle, this);
  }

  public boolean loading() {
    return qmeengineJNI.media_loading(nativeHandle, this);
  }

  public boolean pending() {
    return qmeengineJNI.media_pending(nativeHandle, this);
  }

  public boolean ready() {
    return qmeengineJNI.media_ready(nativeHandle, this);
  }

  public void set_filename(String filename) {
    qmeengineJNI.media_set_filename(nativeHandle, this, filename);
  }

  public image_argb thumbnail(int index) {
    long cPtr = qmeengineJNI.media_thumbnail(nativeHandle, this, index);
    return (cPtr == 0) ? null : new image_argb(cPtr, true);
  }

  /**
   * Plain int codes: error is negative, and pending, loading and ready rise from 0 to 2.
   */
  public final static class status {
    public final static int error = -1;
    public final static int loading = 1;
    public final static int pending = 0;
    public final static int ready = 2;
  }

}
