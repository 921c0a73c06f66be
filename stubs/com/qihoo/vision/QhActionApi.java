/*
 * Stand-in for QhActionApi, the JNI face tracker of the native vision library (libqhvision), which
 * cannot run here. It keeps whether it was initialised; a detection finds no face.
 */
package com.qihoo.vision;

public class QhActionApi {
    private boolean initialised;

    public QhActionApi() {
    }

    /** Loads the models from the folder; 0 on success. */
    public int ActionInit(String modelDir, int mode) {
        initialised = modelDir != null;
        return initialised ? 0 : -1;
    }

    public void ActionDestroy(int mode) {
        initialised = false;
    }

    /** Number of faces found in the frame: none here. */
    public int ActionDetect(byte[] frame, int width, int height, QhActionInfo info) {
        if (info != null) {
            info.faceinfo = new QhFaceInfo[0];
        }
        return initialised ? 0 : -1;
    }
}
