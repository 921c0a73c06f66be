/*
 * Two screen modes: a normal layout and a split layout.
 */
package com.qihoo.render.ve;

public enum ScreenMode
{
    NORMAL, SPLIT
}
