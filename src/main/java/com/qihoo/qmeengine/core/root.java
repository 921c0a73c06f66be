/*
 * Wraps a native root, a component subtype, adding life-cycle calls (live, die, alive) and lock
 * and unlock. The wrapper keeps two native addresses: its own in swigCPtr and an upcast address
 * held by component. delete releases the root address first and then always lets component release
 * its own.
 */
package com.qihoo.qmeengine.core;

public class root extends component
{
    private transient long swigCPtr;
    private transient boolean swigCMemOwnDerived;

    protected root(long cPtr, boolean cMemoryOwn)
    {
        // The component part always gets ownership true, whatever cMemoryOwn says; only the
        // derived flag follows the argument.
        super(qmeengineJNI.root_SWIGSmartPtrUpcast(cPtr), true);
        swigCMemOwnDerived = cMemoryOwn;
        swigCPtr = cPtr;
    }

    protected static long getCPtr(root obj)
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
                qmeengineJNI.delete_root(swigCPtr);
            }
            swigCPtr = 0;
        }
        // super.delete runs even when this address is already 0, so the component address is also
        // released on every path.
        super.delete();
    }

    public static root dyn_cast(element e)
    {
        long cPtr = qmeengineJNI.root_dyn_cast(element.getCPtr(e), e);
        // A failed native cast returns 0 and is mapped to null; otherwise the result is a new
        // owned wrapper.
        return (cPtr == 0) ? null : new root(cPtr, true);
    }

    public root()
    {
        this(qmeengineJNI.new_root(), true);
    }

    public void die()
    {
        qmeengineJNI.root_die(swigCPtr, this);
    }

    public void lock()
    {
        // lock and unlock are separate native calls, so each lock needs a matching unlock.
        qmeengineJNI.root_lock(swigCPtr, this);
    }

    public void unlock()
    {
        qmeengineJNI.root_unlock(swigCPtr, this);
    }

    public boolean alive()
    {
        return qmeengineJNI.root_alive(swigCPtr, this);
    }

    public void live()
    {
        qmeengineJNI.root_live(swigCPtr, this);
    }

}
