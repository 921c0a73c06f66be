/*
 * Wraps a native track, a component subtype that holds layers and a mute flag, has an int type
 * code, and manages transitions at given times. Like root, it keeps its own native address plus an
 * upcast address in component and releases both in delete. Transition lookups return null when
 * native returns address 0.
 */
package com.qihoo.qmeengine.core;

public class track extends component
{
    private transient long swigCPtr;
    private transient boolean swigCMemOwnDerived;

    protected track(long cPtr, boolean cMemoryOwn)
    {
        // The component part always gets ownership true; only the derived flag follows cMemoryOwn.
        super(qmeengineJNI.track_SWIGSmartPtrUpcast(cPtr), true);
        swigCMemOwnDerived = cMemoryOwn;
        swigCPtr = cPtr;
    }

    protected static long getCPtr(track obj)
    {
        return (obj == null) ? 0 : obj.swigCPtr;
    }

    @SuppressWarnings("deprecation")
    protected void finalize()
    {
        delete();
    }

    @SuppressWarnings("deprecation")
    public synchronized void delete()
    {
        if (swigCPtr != 0)
        {
            if (swigCMemOwnDerived)
            {
                swigCMemOwnDerived = false;
                qmeengineJNI.delete_track(swigCPtr);
            }
            swigCPtr = 0;
        }
        super.delete();
    }

    public static track dyn_cast(element e)
    {
        long cPtr = qmeengineJNI.track_dyn_cast(element.getCPtr(e), e);
        // A failed native cast maps to null; otherwise the result is an owned track wrapper.
        return (cPtr == 0) ? null : new track(cPtr, true);
    }

    public layer_container layers()
    {
        // The layer container is wrapped with ownership, so each call yields a wrapper that must
        // be deleted or finalized.
        return new layer_container(qmeengineJNI.track_layers(swigCPtr, this),
                true);
    }

    public void set_type(int val)
    {
        // The type is a plain int; Java does no range check, so any value reaches native.
        qmeengineJNI.track_set_type(swigCPtr, this, val);
    }

    public int type()
    {
        return qmeengineJNI.track_type(swigCPtr, this);
    }

    public void set_mute(boolean val)
    {
        qmeengineJNI.track_set_mute(swigCPtr, this, val);
    }

    public boolean mute()
    {
        return qmeengineJNI.track_mute(swigCPtr, this);
    }

    public transition transition()
    {
        long cPtr = qmeengineJNI.track_transition(swigCPtr, this);
        // A native address of 0 becomes null, so callers must check before use.
        return (cPtr == 0) ? null : new transition(cPtr, true);
    }

    public int update_transition(int trans_index, int trans_length)
    {
        return qmeengineJNI.track_update_transition(swigCPtr, this,
                trans_index, trans_length);
    }

    public boolean remove_transition(int trans_index)
    {
        return qmeengineJNI.track_remove_transition(swigCPtr, this,
                trans_index);
    }

    public int insert_transition(int trans_time, transition trans)
    {
        // The transition is passed by address; null passes 0, and the int result is returned
        // unchanged from native.
        return qmeengineJNI.track_insert_transition(swigCPtr, this, trans_time,
                transition.getCPtr(trans), trans);
    }

    public int transition_valid_length(int trans_time)
    {
        return qmeengineJNI.track_transition_valid_length(swigCPtr, this,
                trans_time);
    }

    public int transition_valid_time(int trans_time)
    {
        return qmeengineJNI.track_transition_valid_time(swigCPtr, this,
                trans_time);
    }

    public boolean transition_valid(int trans_time)
    {
        return qmeengineJNI.track_transition_valid(swigCPtr, this, trans_time);
    }

    public int transition_count()
    {
        return qmeengineJNI.track_transition_count(swigCPtr, this);
    }

    /**
     * Plain int codes numbered 0 to 5; they are not enforced anywhere in this class.
     */
    public final static int kBlank = 0;
    public final static int kVideo = 1;
    public final static int kAudio = 2;
    public final static int kEffect = 3;
    public final static int kSilent = 4;
    public final static int kVirtualized = 5;
}
