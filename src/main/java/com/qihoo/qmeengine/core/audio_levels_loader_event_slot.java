/*
 * Java handle to a native list of handlers attached to an audio_levels_loader. add and remove
 * register handler objects by pointer, and emit or trigger deliver an audio_levels_loader.event to
 * them. The nested handler lets native code call back into Java: subclasses override handle, and
 * its constructor links the Java object to its native peer.
 */
package com.qihoo.qmeengine.core;

public class audio_levels_loader_event_slot {
  private transient long swigCPtr;
  protected transient boolean swigCMemOwn;

  protected audio_levels_loader_event_slot(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  protected static long getCPtr(audio_levels_loader_event_slot obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  public audio_levels_loader_event_slot(audio_levels_loader parent){
    this(qmeengineJNI.new_audio_levels_loader_event_slot(audio_levels_loader.getCPtr(parent), parent), true);
  }

  /**
   * Wraps whatever pointer the native call returns in a new slot that does not own it, so dropping
   * the result frees nothing; remove behaves the same way.
   */
  public audio_levels_loader_event_slot add(audio_levels_loader_event_slot.handler h){
    return new audio_levels_loader_event_slot(qmeengineJNI.audio_levels_loader_event_slot_add(swigCPtr, this, audio_levels_loader_event_slot.handler.getCPtr(h), h), false);
  }

  public audio_levels_loader_event_slot remove(audio_levels_loader_event_slot.handler h){
    return new audio_levels_loader_event_slot(qmeengineJNI.audio_levels_loader_event_slot_remove(swigCPtr, this, audio_levels_loader_event_slot.handler.getCPtr(h), h), false);
  }

  public void clear(){
    qmeengineJNI.audio_levels_loader_event_slot_clear(swigCPtr, this);
  }

  public boolean emit(audio_levels_loader.event e){
    return qmeengineJNI.audio_levels_loader_event_slot_emit(swigCPtr, this, audio_levels_loader.event.getCPtr(e), e);
  }

  public boolean trigger(audio_levels_loader.event e){
    return qmeengineJNI.audio_levels_loader_event_slot_trigger(swigCPtr, this, audio_levels_loader.event.getCPtr(e), e);
  }

  public boolean empty(){
    return qmeengineJNI.audio_levels_loader_event_slot_empty(swigCPtr, this);
  }

  public long size(){
    return qmeengineJNI.audio_levels_loader_event_slot_size(swigCPtr, this);
  }

  protected void finalize() {
    delete();
  }

  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        qmeengineJNI.delete_audio_levels_loader_event_slot(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  public static class handler {
    private transient long swigCPtr;
    protected transient boolean swigCMemOwn;

    protected handler(long cPtr, boolean cMemoryOwn) {
      swigCMemOwn = cMemoryOwn;
      swigCPtr = cPtr;
    }

    protected static long getCPtr(audio_levels_loader_event_slot.handler obj) {
      return (obj == null) ? 0 : obj.swigCPtr;
    }

    /**
     * After creating the native object, connects this Java instance to it so that native calls to
     * handle reach an overriding subclass.
     */
    public handler(){
      this(qmeengineJNI.new_audio_levels_loader_event_slot_handler(), true);
      qmeengineJNI.audio_levels_loader_event_slot_handler_director_connect(this, swigCPtr, swigCMemOwn, true);
    }

    /**
     * If the runtime class is exactly handler, the plain native handle runs. When a subclass calls
     * super.handle, the explicit variant runs the base native code instead, so the call does not
     * dispatch back into the Java override.
     */
    public void handle(audio_levels_loader ptr, audio_levels_loader.event e){
      if (getClass() == handler.class) qmeengineJNI.audio_levels_loader_event_slot_handler_handle(swigCPtr, this, audio_levels_loader.getCPtr(ptr), ptr, audio_levels_loader.event.getCPtr(e), e); else qmeengineJNI.audio_levels_loader_event_slot_handler_handleSwigExplicithandler(swigCPtr, this, audio_levels_loader.getCPtr(ptr), ptr, audio_levels_loader.event.getCPtr(e), e);
    }

    public void swigReleaseOwnership() {
      swigCMemOwn = false;
      qmeengineJNI.audio_levels_loader_event_slot_handler_change_ownership(this, swigCPtr, false);
    }

    public void swigTakeOwnership() {
      swigCMemOwn = true;
      qmeengineJNI.audio_levels_loader_event_slot_handler_change_ownership(this, swigCPtr, true);
    }

    protected void swigDirectorDisconnect() {
      swigCMemOwn = false;
      delete();
    }

    /**
     * An owning handler cannot be freed from Java: the first call clears the flag and throws
     * UnsupportedOperationException, and a later call only zeroes the pointer.
     * swigReleaseOwnership or swigDirectorDisconnect clear the flag first, so delete then just
     * forgets the pointer.
     */
    public synchronized void delete() {
      if (swigCPtr != 0) {
        if (swigCMemOwn) {
          swigCMemOwn = false;
          throw new UnsupportedOperationException("C++ destructor does not have public access");
        }
        swigCPtr = 0;
      }
    }

  }

}
