/*
 * Stand-in for QhActionInfo of the native face-tracking library (libqhvision), which cannot run
 * here: what a detection found.
 */
package com.qihoo.vision;

public class QhActionInfo {
    public float crtFOV;
    public QhFaceInfo[] faceinfo = new QhFaceInfo[0];

    public QhActionInfo() {
    }
}
