/*
 * Data for a layered frame-sequence effect: a design canvas size, 540x960 by default, plus each
 * layer's frame count, rate, start frame, size, anchor, placement mode and fill mode. The
 * constructor sets nothing, so frames starts null.
 */
package com.qihoo.render.ve.boom;

import java.util.ArrayList;

public class EffectConfig {
    public String Name;
    public String ID;
    public String musicPath;
    public int duration;
    public int canvasWidth = 540;
    public int canvasHeight = 960;
    public ArrayList<EffectFrame> frames;

    static public class EffectFrame {
        public String imageName;
        public int frameCount;
        public int frameRate;
        public int startFrame;
        public int width;
        public int height;
        public int anchorX;
        public int anchorY;
        public int positionType;
        public int fixedX;
        public int fixedY;
        public int fillType;
    }

    public EffectConfig(String config) {

    }
}
