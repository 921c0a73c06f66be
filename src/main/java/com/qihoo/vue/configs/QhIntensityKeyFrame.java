/*
 * Stores intensity values keyed by time in a sorted TreeMap and answers lookups between key frames
 * by linear interpolation rounded to two decimals. The editing methods add, replace, delete, shift
 * or trim keys. The lookup methods scan the map in ascending key order, taking the last key at or
 * before the requested time and the first key after it. getIntesityKeyFrames turns the map into a
 * semicolon-separated "frame=value" string, and QhLut extends this class so a LUT carries its own
 * key frames.
 */
package com.qihoo.vue.configs;

import com.qihoo.vue.internal.utils.ConvertDataUtils;

import java.math.BigDecimal;
import java.util.Iterator;
import java.util.Map;
import java.util.TreeMap;

/***
 * Key Frame Configuration (Currently used to store filter intensity key frame data)
 *
 */
public class QhIntensityKeyFrame {

    /**
     * Public and sorted by key, so every scan below visits times in ascending order; callers may
     * also edit it directly.
     */
    public TreeMap<Long, Double> mapKeyFrameDatas;

    public QhIntensityKeyFrame() {
        mapKeyFrameDatas = new TreeMap<Long, Double>();
    }

    /**
     * Linearly interpolates between two existing keys and rounds HALF_UP to two places; for
     * example keys 100→0.2 and 300→0.6 at position 200 give ratio 0.5 and a value of 0.4. Either
     * index below zero yields 0, and both indices must be keys in the map because their values are
     * unboxed.
     */
    private double getBetweenKeyFrame(long position,long lBeforeIndex,long lAfterIndex)
    {
        if (lBeforeIndex < 0 || lAfterIndex < 0) {
            return 0;
        }
        double sld;
        double dbValue = 0;
        double dbBeforeIntensity = mapKeyFrameDatas.get(lBeforeIndex);
        double dbNextIntensity = mapKeyFrameDatas.get(lAfterIndex);
        //before ，next，position is pts time
        long nsubTime = (lAfterIndex - lBeforeIndex);
        float ratio = (float)(position - lBeforeIndex) / nsubTime;
        dbValue = dbBeforeIntensity + (dbNextIntensity - dbBeforeIntensity) * ratio;
        sld = new BigDecimal(dbValue).setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
        return sld;
    }

    /**
     * Both branches put, so an existing time simply has its intensity replaced.
     */
    public void addKeyFrameData(long time, double intensity) {
        if(!mapKeyFrameDatas.containsKey(time)){
            mapKeyFrameDatas.put(time, intensity);
        }
        else{
            mapKeyFrameDatas.put(time, intensity);
        }
    }

    public void deleteKeyFrameData(long time) {
        if(mapKeyFrameDatas.containsKey(time)){
            mapKeyFrameDatas.remove((Long) time);
        }
    }

    public void clear() {
        mapKeyFrameDatas.clear();
    }

    public boolean hasKeyFrame() {
        if(mapKeyFrameDatas.isEmpty()) {
            return false;
        }
        else {
            return true;
        }
    }

    /**
     * Before the first key the first intensity is returned, and after the last key the last
     * intensity. On an exact key match the interpolation ratio is 0, so that key's value comes
     * back. An empty map gives -1.
     */
    public double getTempKeyFrameDataByTime(long time) {
        if(mapKeyFrameDatas.isEmpty()) {
            return -1;
        }
        long lBeforeIndex = -1;
        long lAfterIndex = -1;
        // Stops at the first key strictly after time; lBeforeIndex ends as the last key not after
        // it.
        for(Map.Entry<Long,Double> mapE : mapKeyFrameDatas.entrySet()){
            long tempTime = (long)mapE.getKey();
            double dbIntensity = (double)mapE.getValue();
            if(tempTime > time){
                lAfterIndex = tempTime;
                break;
            }
            lBeforeIndex = tempTime;
        }
        if(lBeforeIndex >= 0 && lAfterIndex >= 0) {
            return getBetweenKeyFrame(time, lBeforeIndex, lAfterIndex);
        }
        else if(lBeforeIndex == -1) {
            return mapKeyFrameDatas.firstEntry().getValue();
        }
        else if(lAfterIndex == -1) {
            return mapKeyFrameDatas.lastEntry().getValue();
        }
        else{
            return 0;
        }
    }

    /**
     * Unlike getTempKeyFrameDataByTime, returns 0 unless time lies between two keys, which
     * includes an empty map and any time outside the key range.
     */
    public double getBetweenKeyFrameDataByTime(long time) {
        long lBeforeIndex = -1;
        long lAfterIndex = -1;
        for(Map.Entry<Long,Double> mapE : mapKeyFrameDatas.entrySet()){
            long tempTime = (long)mapE.getKey();
            double dbIntensity = (double)mapE.getValue();
            if(tempTime > time){
                lAfterIndex = tempTime;
                break;
            }
            lBeforeIndex = tempTime;
        }
        if(lBeforeIndex >= 0 && lAfterIndex >= 0) {
            return getBetweenKeyFrame(time, lBeforeIndex, lAfterIndex);
        }
        else{
            return 0;
        }
    }

    /**
     * Shifts every key earlier by delta, or later when delta is negative, and drops keys that
     * would fall below 0. For example, keys 100 and 300 with delta 200 leave only key 100,
     * carrying the old value of 300.
     */
    public void moveKeyFrames(long delta) {
        if(mapKeyFrameDatas.isEmpty()){
            return;
        }
        // Iterates a shallow clone because the live map is cleared and refilled inside the loop.
        TreeMap<Long, Double> mapKeyFrameDatasTemp = (TreeMap<Long, Double>) mapKeyFrameDatas.clone();
        if(delta != 0) {
            mapKeyFrameDatas.clear();
            for(Map.Entry<Long,Double> mapE : mapKeyFrameDatasTemp.entrySet()){
                long tempTime = (long)mapE.getKey();
                double dbIntensity = (double)mapE.getValue();
                long lnextTime = tempTime - delta;
                //Remove key frames outside the range
                if(lnextTime >= 0) {
                    mapKeyFrameDatas.put(lnextTime, dbIntensity);
                }
            }
        }
    }

    /**
     * Merges the source keys into this map without clearing it first, overwriting values at equal
     * times.
     */
    public void deepCopy(QhIntensityKeyFrame data) {
        for(Map.Entry<Long,Double> mapE : data.mapKeyFrameDatas.entrySet()){
            long tempTime = (long)mapE.getKey();
            double dbIntensity = (double)mapE.getValue();
            mapKeyFrameDatas.put(tempTime, dbIntensity);
        }
    }

    /**
     * Returns the first key strictly greater than time, or -1 when there is none.
     */
    public long getNextKeyFrameTime(long time) {
        long lAfterIndex = -1;
        if(mapKeyFrameDatas.isEmpty()){
            return -1;
        }
        for(Map.Entry<Long,Double> mapE : mapKeyFrameDatas.entrySet()){
            long tempTime = (long)mapE.getKey();
            double dbIntensity = (double)mapE.getValue();
            if(tempTime > time){
                lAfterIndex = tempTime;
                break;
            }
        }
        return lAfterIndex;
    }

    /**
     * Returns the last key strictly less than time, so a key equal to time is not counted; -1 when
     * none exists.
     */
    public long getPreKeyFrameTime(long time) {
        long lBeforeIndex = -1;
        if(mapKeyFrameDatas.isEmpty()){
            return -1;
        }
        for(Map.Entry<Long,Double> mapE : mapKeyFrameDatas.entrySet()){
            long tempTime = (long)mapE.getKey();
            double dbIntensity = (double)mapE.getValue();
            if(tempTime >= time){
                break;
            }
            lBeforeIndex = tempTime;
        }
        return lBeforeIndex;
    }

    /**
     * Keeps only keys in the window 0..(out - in) inclusive, measured from 0 rather than from in.
     */
    public void removeDisabledKeyFrames(long in, long out) {
        Iterator<Map.Entry<Long,Double>> iterator = mapKeyFrameDatas.entrySet().iterator();
        while(iterator.hasNext()){
            Map.Entry<Long,Double> mapE = iterator.next();
            long tempTime = (long)mapE.getKey();
            if(tempTime < 0 || tempTime > (out - in)){
                iterator.remove();
            }
        }
    }

    /**
     * Each key becomes index=value through ConvertDataUtils.convertFrameIndex, and entries are
     * joined by semicolons. The first entry is preceded by a 0 entry carrying the first intensity.
     * After the last key, an extra point at theEnd - 40 carries the last intensity when it lands
     * beyond that key. An empty map returns an empty string.
     */
    public String getIntesityKeyFrames(long theEnd){
        String sIntensity = "";
        int count = 0;
        for(Map.Entry<Long,Double> mapE : mapKeyFrameDatas.entrySet()){
            long tempTime = (long)mapE.getKey();
            double dbIntensity = (double)mapE.getValue();
            if(count == 0){//need begin pos ,no begin default is 0,
                sIntensity = "0=" + dbIntensity + ";";
            }
            //duration to frames ,save to edl;
            int singleResult = ConvertDataUtils.convertFrameIndex(tempTime);
            sIntensity += singleResult + "=" + dbIntensity;
            if(count == mapKeyFrameDatas.size() - 1){
                int endResult = ConvertDataUtils.convertFrameIndex(theEnd - 40);
                if(endResult > singleResult){
                    sIntensity += ";" + endResult + "=" + dbIntensity;
                }
            }
            else{
                sIntensity += ";";
            }
            count++;
        }
        return sIntensity;
    }
}
