/*
 * Wraps a native playlist event slot so Java code can manage its handlers and fire events. Each
 * wrapper holds the native address in swigCPtr and an ownership flag, and every call forwards
 * through qmeengineJNI with both the address and this. The nested handler class can be subclassed
 * in Java: its constructor connects the Java object to the native side, and handle then picks
 * which native entry to call. Native memory is freed only by delete on an owning wrapper, with
 * finalize as the fallback.
 */
package com.qihoo.qmeengine.core;

public class playlist_event_slot
{
    /**
     * Native address of the slot; 0 after delete, and getCPtr also yields 0 for a null wrapper.
     */
    private transient long swigCPtr;
    /**
     * True only when this wrapper must free the native slot in delete.
     */
    protected transient boolean swigCMemOwn;

    protected playlist_event_slot(long cPtr, boolean cMemoryOwn)
    {
        swigCMemOwn = cMemoryOwn;
        swigCPtr = cPtr;
    }

    protected static long getCPtr(playlist_event_slot obj)
    {
        return (obj == null) ? 0 : obj.swigCPtr;
    }

    @SuppressWarnings("deprecation")
    protected void finalize()
    {
        delete();
    }

    public synchronized void delete()
    {
        if (swigCPtr != 0)
        {
            if (swigCMemOwn)
            {
                // The flag is cleared before the native delete, and the address is zeroed below,
                // so a second delete, such as finalize after an explicit call, frees nothing
                // twice.
                swigCMemOwn = false;
                qmeengineJNI.delete_playlist_event_slot(swigCPtr);
            }
            swigCPtr = 0;
        }
    }

    public playlist_event_slot(playlist host)
    {
        // Passing host alongside its address keeps the Java playlist reachable for the length of
        // the native call; the new slot is owned.
        this(qmeengineJNI.new_playlist_event_slot(playlist.getCPtr(host),
                host), true);
    }

    public playlist_event_slot add(handler wm)
    {
        // The returned wrapper is non-owning, so deleting or finalizing it never frees native
        // memory; handlers are matched by native address, and a null handler passes 0.
        return new playlist_event_slot(qmeengineJNI.playlist_event_slot_add(
                swigCPtr, this, handler.getCPtr(wm), wm), false);
    }

    public playlist_event_slot remove(handler wm)
    {
        return new playlist_event_slot(qmeengineJNI.playlist_event_slot_remove(
                swigCPtr, this, handler.getCPtr(wm), wm), false);
    }

    public long size()
    {
        return qmeengineJNI.playlist_event_slot_size(swigCPtr, this);
    }

    public boolean empty()
    {
        return qmeengineJNI.playlist_event_slot_empty(swigCPtr, this);
    }

    /**
     * Both trigger and emit take the event by native address and return the native boolean result;
     * a null event passes address 0.
     */
    public boolean trigger(playlist.event rm)
    {
        return qmeengineJNI.playlist_event_slot_trigger(swigCPtr, this,
                playlist.event.getCPtr(rm), rm);
    }

    public boolean emit(playlist.event rm)
    {
        return qmeengineJNI.playlist_event_slot_emit(swigCPtr, this,
                playlist.event.getCPtr(rm), rm);
    }

    public void clear()
    {
        qmeengineJNI.playlist_event_slot_clear(swigCPtr, this);
    }

    public static class handler
    {
        private transient long swigCPtr;
        protected transient boolean swigCMemOwn;

        protected handler(long cPtr, boolean cMemoryOwn)
        {
            swigCMemOwn = cMemoryOwn;
            swigCPtr = cPtr;
        }

        protected static long getCPtr(handler obj)
        {
            return (obj == null) ? 0 : obj.swigCPtr;
        }

        /**
         * Unlike the outer class, handler has no finalize, so only explicit calls or
         * swigDirectorDisconnect reach this method.
         */
        public synchronized void delete()
        {
            if (swigCPtr != 0)
            {
                if (swigCMemOwn)
                {
                    swigCMemOwn = false;
                    // The flag is cleared before the throw, so a later delete on the same object
                    // skips this branch and just zeroes the address.
                    throw new UnsupportedOperationException(
                            "C++ destructor does not have public access");
                }
                swigCPtr = 0;
            }
        }

        public void handle(playlist p, playlist.event e)
        {
            // For a Java subclass the explicit native entry is used, so a subclass calling
            // super.handle() does not call back into its own override.
            if (getClass() == handler.class)
            {
                qmeengineJNI.playlist_event_slot_handler_handle(swigCPtr, this,
                        playlist.getCPtr(p), p, playlist.event.getCPtr(e), e);
            }
            else
            {
                qmeengineJNI
                        .playlist_event_slot_handler_handleSwigExplicithandler(
                                swigCPtr, this, playlist.getCPtr(p), p,
                                playlist.event.getCPtr(e), e);
            }
        }

        public handler()
        {
            this(qmeengineJNI.new_playlist_event_slot_handler(), true);
            // Registers this Java object with the native handler, passing the current ownership
            // flag, so native calls can reach an overriding handle.
            qmeengineJNI.playlist_event_slot_handler_director_connect(this,
                    swigCPtr, swigCMemOwn, true);
        }

        public void swigReleaseOwnership()
        {
            swigCMemOwn = false;
            // Both ownership methods keep the Java flag and the native side in step; change one
            // without the other and delete would disagree with native.
            qmeengineJNI.playlist_event_slot_handler_change_ownership(this,
                    swigCPtr, false);
        }

        public void swigTakeOwnership()
        {
            swigCMemOwn = true;
            qmeengineJNI.playlist_event_slot_handler_change_ownership(this,
                    swigCPtr, true);
        }

        protected void swigDirectorDisconnect()
        {
            // Clearing ownership first makes delete zero the address without reaching the throwing
            // branch.
            swigCMemOwn = false;
            delete();
        }
    }
}
