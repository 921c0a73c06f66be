/*
 * Stand-in for QhMakeupInfo of the native face makeup library (libqhvision), which cannot run
 * here: the settings of one face-shaping type.
 */
package com.qihoo.vision;

public class QhMakeupInfo {
    public int nType;
    public float fXRatio;
    public float fYRatio;
    public float fXScale;
    public float fYScale;
    public float fVertHorzRatio;
    public String strLutFileName = "";

    public QhMakeupInfo() {
    }
}
