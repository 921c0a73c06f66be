/*
 * Java handle to a native loader opened on a file name. It is driven by load, next, stop, reset
 * and join, and queried with eof, alive and has_stop. Results arrive through the event slots from
 * on() and on2(), whose handlers receive nested event objects carrying range, step, channel count,
 * data, image and error fields. Every call passes the stored native pointer to qmeengineJNI, and
 * delete frees the loader once.
 */
package com.qihoo.qmeengine.core;

public class audio_levels_loader {
  private transient long swigCPtr;
  protected transient boolean swigCMemOwn;

  protected audio_levels_loader(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  protected static long getCPtr(audio_levels_loader obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  public audio_levels_loader(String filename){
    this(qmeengineJNI.new_audio_levels_loader(filename), true);
  }

  public boolean eof(){
    return qmeengineJNI.audio_levels_loader_eof(swigCPtr, this);
  }

  public boolean alive(){
    return qmeengineJNI.audio_levels_loader_alive(swigCPtr, this);
  }

  /**
   * Of the two overloads, this one passes an explicit step; the two-argument form sends no step to
   * the native call.
   */
  public void load(int count, int channels, int step){
    qmeengineJNI.audio_levels_loader_load__SWIG_0(swigCPtr, this, count, channels, step);
  }

  public void load(int count, int channels){
    qmeengineJNI.audio_levels_loader_load__SWIG_1(swigCPtr, this, count, channels);
  }

  public void next(int count){
    qmeengineJNI.audio_levels_loader_next__SWIG_0(swigCPtr, this, count);
  }

  public void next(){
    qmeengineJNI.audio_levels_loader_next__SWIG_1(swigCPtr, this);
  }

  public void stop(){
    qmeengineJNI.audio_levels_loader_stop(swigCPtr, this);
  }

  public void reset(){
    qmeengineJNI.audio_levels_loader_reset(swigCPtr, this);
  }

  public void join(){
    qmeengineJNI.audio_levels_loader_join(swigCPtr, this);
  }

  public boolean has_stop(){
    return qmeengineJNI.audio_levels_loader_has_stop(swigCPtr, this);
  }

  public void set_element(element value){
    qmeengineJNI.audio_levels_loader_set_element(swigCPtr, this, element.getCPtr(value), value);
  }

  /**
   * Each call wraps the returned pointer in a new owning element, or returns null for 0. Deleting
   * that wrapper frees the native object it holds.
   */
  public element element(){
    long cPtr = qmeengineJNI.audio_levels_loader_element(swigCPtr, this);
    return (cPtr == 0) ? null : new element(cPtr, true);
  }

  public int length(){
    return qmeengineJNI.audio_levels_loader_length(swigCPtr, this);
  }

  /**
   * The slot wrapper does not own its native slot, so dropping or deleting it leaves the loader's
   * handlers in place; on2 follows the same rule.
   */
  public audio_levels_loader_event_slot on(){
    return new audio_levels_loader_event_slot(qmeengineJNI.audio_levels_loader_on(swigCPtr, this), false);
  }

  public audio_levels_loader_event_slot on2(){
    return new audio_levels_loader_event_slot(qmeengineJNI.audio_levels_loader_on2(swigCPtr, this), false);
  }

  protected void finalize() {
    delete();
  }

  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        qmeengineJNI.delete_audio_levels_loader(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  /**
   * Payload passed to slot handlers; each getter reads one field of the native event through its
   * pointer.
   */
  public static class event {
    private transient long swigCPtr;
    protected transient boolean swigCMemOwn;

    protected event(long cPtr, boolean cMemoryOwn) {
      swigCMemOwn = cMemoryOwn;
      swigCPtr = cPtr;
    }

    protected static long getCPtr(event obj) {
      return (obj == null) ? 0 : obj.swigCPtr;
    }

    public event(){
      this(qmeengineJNI.new_audio_levels_loader_event(), true);
    }

    /**
     * The element and image wrappers are created owning their pointers, while getData's
     * double_array is not, so only the first two free native memory on delete. All three return
     * null for a 0 pointer.
     */
    public element getElement() {
      long cPtr = qmeengineJNI.audio_levels_loader_event_element_get(swigCPtr, this);
      return (cPtr == 0) ? null : new element(cPtr, true);
    }

    public int getError() {
      return qmeengineJNI.audio_levels_loader_event_error_get(swigCPtr, this);
    }

    public image_argb getImage() {
      long cPtr = qmeengineJNI.audio_levels_loader_event_image_get(swigCPtr, this);
      return (cPtr == 0) ? null : new image_argb(cPtr, true);
    }

    public int getLength() {
      return qmeengineJNI.audio_levels_loader_event_length_get(swigCPtr, this);
    }

    public int getFrom() {
      return qmeengineJNI.audio_levels_loader_event_from_get(swigCPtr, this);
    }

    public int getTo() {
      return qmeengineJNI.audio_levels_loader_event_to_get(swigCPtr, this);
    }

    public int getStep() {
      return qmeengineJNI.audio_levels_loader_event_step_get(swigCPtr, this);
    }

    public int getChannels() {
      return qmeengineJNI.audio_levels_loader_event_channels_get(swigCPtr, this);
    }

    public double_array getData() {
      long cPtr = qmeengineJNI.audio_levels_loader_event_data_get(swigCPtr, this);
      return (cPtr == 0) ? null : new double_array(cPtr, false);
    }

    protected void finalize() {
      delete();
    }

    public synchronized void delete() {
      if (swigCPtr != 0) {
        if (swigCMemOwn) {
          swigCMemOwn = false;
          qmeengineJNI.delete_audio_levels_loader_event(swigCPtr);
        }
        swigCPtr = 0;
      }
    }

  }

}
