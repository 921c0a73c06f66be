/*
 * Stand-in for QhFaceInfo of the native face-tracking library (libqhvision), which cannot run here:
 * the landmark points of one face.
 */
package com.qihoo.vision;

public class QhFaceInfo {
    public float[] points;
}
