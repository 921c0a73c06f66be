/*
 * Holds INFINITE as -1, shared with qmeengine, which implements this interface.
 */
package com.qihoo.qmeengine.core;

public interface qmeengineConstants
{
    public final static int INFINITE = -1;
}
