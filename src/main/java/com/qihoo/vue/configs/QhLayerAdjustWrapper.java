/*
 * Holds per-layer adjustment settings keyed by QhLayerAdjust, using one map of plain values and
 * one map of intensity key frames. A flag records whether the adjustments apply to the current
 * item. The key-frame operations fan out to each QhIntensityKeyFrame in the second map. deepCopy
 * takes the values, the flag and optionally the key frames from another wrapper.
 */
package com.qihoo.vue.configs;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

public class QhLayerAdjustWrapper {

    /**
     * A value of 0 counts as no adjustment in the existence checks below.
     */
    private HashMap<QhLayerAdjust, Double> mapLayerAdjust = new HashMap<QhLayerAdjust, Double>();

    // Key frame data of energy parameters of each layer
    private HashMap<QhLayerAdjust, QhIntensityKeyFrame> mapLayerAdjustForKeyFrames = new HashMap<QhLayerAdjust, QhIntensityKeyFrame>();

    /**
     * Gates isExistLayerAdjust only; isExistLayerAdjustGlobal ignores it.
     */
    public boolean bCurLayerAdjust;

    public QhLayerAdjustWrapper() {
        bCurLayerAdjust = false;
    }

    /**
     * Returns the live map, so changes made by the caller act on this wrapper.
     */
    public HashMap<QhLayerAdjust, Double> getMapLayerAdjust() {
        return mapLayerAdjust;
    }

    public HashMap<QhLayerAdjust, QhIntensityKeyFrame> getMapLayerAdjustForKeyFrames() {
        return mapLayerAdjustForKeyFrames;
    }

    /**
     * Stores the given map itself rather than a copy, so the caller and this wrapper share it.
     */
    public void setLayerAdjust(HashMap<QhLayerAdjust, Double> data) {
        mapLayerAdjust = data;
    }
    public void setLayerAdjustKeyFrames(HashMap<QhLayerAdjust, QhIntensityKeyFrame> data) {
        mapLayerAdjustForKeyFrames = data;
    }

    /**
     * Puts 0.0 for every constant except the last one declared in QhLayerAdjust, leaving any other
     * existing keys untouched.
     */
    public void initDefault() {
        for(int i = 0; i < QhLayerAdjust.values().length - 1; i++) {
            mapLayerAdjust.put(QhLayerAdjust.values()[i], 0.0);
        }
    }

    public void clearKeyFrames() {
        mapLayerAdjustForKeyFrames.clear();
    }

    public void clear() {
        mapLayerAdjust.clear();
        mapLayerAdjustForKeyFrames.clear();
        bCurLayerAdjust = false;
    }
    /**
     * True when any entry holds a non-null, non-zero value; an empty map gives false.
     */
    public boolean isExistLayerAdjustGlobal() {
        boolean isExistLayerAdjust = false;
        Set layerAdjustSet = mapLayerAdjust.entrySet();
        for (Object aLayerAdjustSet : layerAdjustSet) {
            Map.Entry layerAdjustItem = (Map.Entry) aLayerAdjustSet;//Entry<filter type name, intensity data>
            Object value = layerAdjustItem.getValue();
            if (value != null) {
                if ((double) value != 0) {
                    isExistLayerAdjust = true;
                    break;//at least one layer adjust is existing
                }
            }
        }
        return isExistLayerAdjust;
    }

    /**
     * Same test as isExistLayerAdjustGlobal, but returns false without scanning when
     * bCurLayerAdjust is off.
     */
    public boolean isExistLayerAdjust() {
        boolean isExistLayerAdjust = false;
        if(!bCurLayerAdjust){
            return isExistLayerAdjust;
        }
        Set layerAdjustSet = mapLayerAdjust.entrySet();
        for (Object aLayerAdjustSet : layerAdjustSet) {
            Map.Entry layerAdjustItem = (Map.Entry) aLayerAdjustSet;//Entry<filter type name, intensity data>
            Object value = layerAdjustItem.getValue();
            if (value != null) {
                if ((double) value != 0) {
                    isExistLayerAdjust = true;
                    break;//at least one layer adjust is existing
                }
            }
        }
        return isExistLayerAdjust;
    }

    /**
     * Trims each layer's key frames to the window 0..(mOut - mIn).
     */
    public void removeDisabledKeyFrames(long mIn, long mOut) {
        if(mapLayerAdjustForKeyFrames.isEmpty()){
            return;
        }
        for(Map.Entry<QhLayerAdjust,QhIntensityKeyFrame> mapE : mapLayerAdjustForKeyFrames.entrySet()){
            QhIntensityKeyFrame keyFrameDatas = mapE.getValue();
            keyFrameDatas.removeDisabledKeyFrames(mIn, mOut);
        }
    }

    public void moveKeyFrames(long delta) {
        if (mapLayerAdjustForKeyFrames.isEmpty()) {
            return;
        }
        if(delta != 0) {
            for (Map.Entry<QhLayerAdjust, QhIntensityKeyFrame> mapE : mapLayerAdjustForKeyFrames.entrySet()) {
                QhIntensityKeyFrame keyFrameDatas = mapE.getValue();
                keyFrameDatas.moveKeyFrames(delta);
            }
        }
    }

    /**
     * Adds fresh copies of the source's non-null key-frame sets, replacing entries with the same
     * key; layers present only here are kept.
     */
    public void copyKeyFrames(QhLayerAdjustWrapper source) {
        HashMap<QhLayerAdjust, QhIntensityKeyFrame> mapKeyFrameDatas = source.getMapLayerAdjustForKeyFrames();
        for(Map.Entry<QhLayerAdjust, QhIntensityKeyFrame> entryTemp : mapKeyFrameDatas.entrySet()){
            if(entryTemp.getValue() != null) {
                QhIntensityKeyFrame data = new QhIntensityKeyFrame();
                data.deepCopy(entryTemp.getValue());
                mapLayerAdjustForKeyFrames.put(entryTemp.getKey(), data);
            }
        }
    }
    /**
     * The value map becomes a HashMap clone, so later puts on either wrapper don't reach the
     * other. When bWithKeyFrames is false, the key frames already here stay as they are.
     */
    public void deepCopy(QhLayerAdjustWrapper source, boolean bWithKeyFrames) {
        bCurLayerAdjust = source.bCurLayerAdjust;
        mapLayerAdjust = (HashMap<QhLayerAdjust, Double>) source.getMapLayerAdjust().clone();
        if(bWithKeyFrames) {
            copyKeyFrames(source);
        }
    }
}
