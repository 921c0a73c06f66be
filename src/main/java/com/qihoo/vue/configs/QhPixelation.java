/*
 * Holds a rectangular pixelation region with a pixel size and a time span. The getters re-base the
 * stored span so that it starts at begindis.
 */
package com.qihoo.vue.configs;

public class QhPixelation {
    public String id;
    public long beginTime;
    public long begindis;
    public long endTime;
    public int pixel;
    public double left;
    public double right;
    public double top;
    public double bottom;

    public QhPixelation(){
        id = "";
        beginTime = 0;
        begindis = 0;
        endTime = 0;
        pixel = 0;
        left = 0;
        right = 0;
        top = 0;
        bottom = 0;
    }

    /**
     * Copies every field of the given region into the new one.
     */
    public  QhPixelation(QhPixelation qhPixelation){
        id = qhPixelation.id;
        beginTime = qhPixelation.beginTime;
        begindis = qhPixelation.begindis;
        endTime = qhPixelation.endTime;
        pixel = qhPixelation.pixel;
        left = qhPixelation.left;
        right = qhPixelation.right;
        top = qhPixelation.top;
        bottom = qhPixelation.bottom;
    }

    /**
     * Reports begindis rather than beginTime, so the span is expressed from that offset.
     */
    public long getBeginTime(){
        return begindis;
    }

    /**
     * Keeps the span's length but moves it to start at begindis; beginTime 2000, endTime 5000 and
     * begindis 500 give 3500.
     */
    public long getEndTime(){
        return endTime - beginTime + begindis;
    }
}
