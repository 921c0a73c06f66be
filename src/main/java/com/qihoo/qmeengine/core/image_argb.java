/*
 * Wraps a native ARGB image buffer using the same address-and-ownership scheme as engine. It
 * offers size and layout queries, pixel access, and byte-array input and output. Every public
 * constructor takes ownership. create and assign refill an existing wrapper's image and report
 * success as a boolean.
 */
package com.qihoo.qmeengine.core;

@SuppressWarnings("all")
public class image_argb {
  private transient long swigCPtr;
  private transient boolean swigCMemOwn;

  protected image_argb(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  protected static long getCPtr(image_argb obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  protected void finalize() {
    delete();
  }

  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        qmeengineJNI.delete_image_argb(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  /**
   * Fills the image from a caller's byte array, where bytes_perline gives the row pitch. For
   * example, a 10 by 4 image with 40 bytes per line spans 4 × 40 = 160 bytes of data.
   */
  public boolean assign(int width, int height, byte[] data, int bytes_perline) {
    return qmeengineJNI.image_argb_assign__SWIG_1(swigCPtr, this, width, height, data, bytes_perline);
  }

  /**
   * Assigns from another image_argb through its native address, using a separate native entry from
   * the byte-array form.
   */
  public boolean assign(image_argb image) {
    return qmeengineJNI.image_argb_assign__SWIG_0(swigCPtr, this, image.getCPtr(image), image);
  }

  public long at(int x, int y) {
    return qmeengineJNI.image_argb_at(swigCPtr, this, x, y);
  }

  public int bytes() {
    return qmeengineJNI.image_argb_bytes(swigCPtr, this);
  }

  public int bytes_perline() {
    return qmeengineJNI.image_argb_bytes_perline(swigCPtr, this);
  }

  public int channel() {
    return qmeengineJNI.image_argb_channel(swigCPtr, this);
  }

  public void clear() {
    qmeengineJNI.image_argb_clear(swigCPtr, this);
  }

  public boolean create(int width, int height) {
    return qmeengineJNI.image_argb_create__SWIG_1(swigCPtr, this, width, height);
  }

  public boolean create(int width, int height, long color) {
    return qmeengineJNI.image_argb_create__SWIG_0(swigCPtr, this, width, height, color);
  }

  public byte[] data() {
    return qmeengineJNI.image_argb_data(swigCPtr, this);
  }

  public boolean empty() {
    return qmeengineJNI.image_argb_empty(swigCPtr, this);
  }

  public int height() {
    return qmeengineJNI.image_argb_height(swigCPtr, this);
  }

  public byte[] line() {
    return qmeengineJNI.image_argb_line__SWIG_1(swigCPtr, this);
  }

  public byte[] line(int row) {
    return qmeengineJNI.image_argb_line__SWIG_0(swigCPtr, this, row);
  }

  /**
   * pixel and at both take x then y and return a long colour, but they call separate native
   * entries.
   */
  public long pixel(int x, int y) {
    return qmeengineJNI.image_argb_pixel(swigCPtr, this, x, y);
  }

  public int save_png(String file) {
    return qmeengineJNI.image_argb_save_png(swigCPtr, this, file);
  }

  public void set_pixel(int x, int y, long color) {
    qmeengineJNI.image_argb_set_pixel(swigCPtr, this, x, y, color);
  }

  public int stride() {
    return qmeengineJNI.image_argb_stride(swigCPtr, this);
  }

  public boolean valid() {
    return qmeengineJNI.image_argb_valid(swigCPtr, this);
  }

  public int width() {
    return qmeengineJNI.image_argb_width(swigCPtr, this);
  }

  /**
   * The public constructors make an empty image, one built from another image, or a
   * width-by-height image with or without a fill colour; each owns its native buffer.
   */
  public image_argb() {
    this(qmeengineJNI.new_image_argb__SWIG_0(), true);
  }

  public image_argb(image_argb image) {
    this(qmeengineJNI.new_image_argb__SWIG_1(image.getCPtr(image), image), true);
  }

  public image_argb(int width, int height, long color) {
    this(qmeengineJNI.new_image_argb__SWIG_2(width, height, color), true);
  }

  public image_argb(int width, int height) {
    this(qmeengineJNI.new_image_argb__SWIG_3(width, height), true);
  }

}
