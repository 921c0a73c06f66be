package com.qihoo.vue.configs;

/**
 * Face beautification of a clip: whether it is on, and the smoothing and softening levels.
 */
public class QhBeauty {
    public boolean exist;
    public int smooth;
    public int soft;

    public QhBeauty() {
    }

    /** Takes over the other's settings. */
    public void deepCopy(QhBeauty other) {
        if (other == null) {
            return;
        }
        exist = other.exist;
        smooth = other.smooth;
        soft = other.soft;
    }
}
