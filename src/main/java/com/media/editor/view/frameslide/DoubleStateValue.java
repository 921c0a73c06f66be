/*
 * Holds two flag-and-time pairs and a primary switch that picks which pair the getters and setters
 * touch. Flipping primary sends every later read and write to the other pair without clearing
 * either one; duration is stored alongside but not used here.
 */
package com.media.editor.view.frameslide;

public class DoubleStateValue {
    public boolean primary = true;
    public boolean primaryFlag = false;
    public long primaryTime = 0;
    public boolean secondaryFlag = false;
    public long secondaryTime = 0;
    public long duration;

    public boolean getActiveFlag() {
        return primary ? primaryFlag : secondaryFlag;
    }

    public long getActiveTime() {
        return primary ? primaryTime : secondaryTime;
    }

    public void setActiveTime(long target) {
        if (primary)
            primaryTime = target;
        else
            secondaryTime = target;
    }

    public void setActiveFlag(boolean flag) {
        if (primary)
            primaryFlag = flag;
        else
            secondaryFlag = flag;
    }
}
