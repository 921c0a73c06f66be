/*
 * Wraps a native slot that carries playlist album_event values. Handlers are added or removed
 * here, and trigger or emit pass an event to native code, which returns a boolean. A slot built
 * from a playlist owns its native object, while the slots returned by add and remove are
 * non-owning wrappers. The nested handler is a callback: its handle method can be overridden in
 * Java, and native code reaches it once the constructor connects it.
 */
package com.qihoo.qmeengine.core;

public class playlist_album_event_slot {
  protected transient boolean swigCMemOwn;
  private transient long swigCPtr;

  protected playlist_album_event_slot(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  protected static long getCPtr(playlist_album_event_slot obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  @Override
  protected void finalize() { delete(); }

  public synchronized void delete() {
    if(swigCPtr != 0) {
      if(swigCMemOwn) {
        swigCMemOwn = false;
        qmeengineJNI.delete_playlist_album_event_slot(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  /**
   * Creates a native slot bound to source and owns it; a null source is passed as address 0.
   */
  public playlist_album_event_slot(playlist source) {
    this(qmeengineJNI.new_playlist_album_event_slot(playlist.getCPtr(source), source), true);
  }

  public boolean trigger(playlist.album_event data) {
    return qmeengineJNI.playlist_album_event_slot_trigger(swigCPtr, this, playlist.album_event.getCPtr(data), data);
  }

  public boolean emit(playlist.album_event data) {
    return qmeengineJNI.playlist_album_event_slot_emit(swigCPtr, this, playlist.album_event.getCPtr(data), data);
  }

  public long size() {
    return qmeengineJNI.playlist_album_event_slot_size(swigCPtr, this);
  }

  /**
   * Returns a new non-owning wrapper around the address native code returns, so deleting it never
   * frees that slot. remove behaves the same way.
   */
  public playlist_album_event_slot add(handler callback) {
    return new playlist_album_event_slot(qmeengineJNI.playlist_album_event_slot_add(swigCPtr, this, handler.getCPtr(callback), callback), false);
  }

  public playlist_album_event_slot remove(handler callback) {
    return new playlist_album_event_slot(qmeengineJNI.playlist_album_event_slot_remove(swigCPtr, this, handler.getCPtr(callback), callback), false);
  }

  public boolean empty() {
    return qmeengineJNI.playlist_album_event_slot_empty(swigCPtr, this);
  }

  public void clear() {
    qmeengineJNI.playlist_album_event_slot_clear(swigCPtr, this);
  }

  public static class handler {
    protected transient boolean swigCMemOwn;
    private transient long swigCPtr;

    protected handler(long cPtr, boolean cMemoryOwn) {
      swigCMemOwn = cMemoryOwn;
      swigCPtr = cPtr;
    }

    protected static long getCPtr(handler obj) {
      return (obj == null) ? 0 : obj.swigCPtr;
    }

    /**
     * An owned handler cannot be freed from Java, so delete throws. The flag is cleared first, so
     * a second call just zeroes the address. With no finalize, garbage collection never triggers
     * the throw.
     */
    public synchronized void delete() {
      if(swigCPtr != 0) {
        if(swigCMemOwn) {
          swigCMemOwn = false;
          throw new UnsupportedOperationException("C++ destructor does not have public access");
        }
        swigCPtr = 0;
      }
    }

    /**
     * Clearing ownership first keeps the delete that follows from throwing.
     */
    protected void swigDirectorDisconnect() {
      swigCMemOwn = false;
      delete();
    }

    public void swigReleaseOwnership() {
      swigCMemOwn = false;
      qmeengineJNI.playlist_album_event_slot_handler_change_ownership(this, swigCPtr, false);
    }

    public void swigTakeOwnership() {
      swigCMemOwn = true;
      qmeengineJNI.playlist_album_event_slot_handler_change_ownership(this, swigCPtr, true);
    }

    /**
     * Creates an owned native handler, then connects it to this Java object so that native calls
     * can reach an overriding handle.
     */
    public handler() {
      this(qmeengineJNI.new_playlist_album_event_slot_handler(), true);
      qmeengineJNI.playlist_album_event_slot_handler_director_connect(this, swigCPtr, swigCMemOwn, true);
    }

    /**
     * When the object is exactly handler, the plain native handle runs. For a subclass the
     * explicit variant is called instead, so super.handle reaches the native base behaviour rather
     * than looping back into the Java override.
     */
    public void handle(playlist entity, playlist.album_event data) {
      if (getClass() == handler.class) qmeengineJNI.playlist_album_event_slot_handler_handle(swigCPtr, this, playlist.getCPtr(entity), entity, playlist.album_event.getCPtr(data), data); else qmeengineJNI.playlist_album_event_slot_handler_handleSwigExplicithandler(swigCPtr, this, playlist.getCPtr(entity), entity, playlist.album_event.getCPtr(data), data);
    }

  }

}
