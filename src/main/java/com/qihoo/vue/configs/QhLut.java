/*
 * Describes a lookup-table color filter through its file path, flags, a base intensity and a
 * strength multiple, plus the intensity key frames it inherits. The effective intensity is
 * dbLutIntensity scaled by intensity / 10. getTmpLutIntensity maps an effective value back to the
 * base scale.
 */
package com.qihoo.vue.configs;

import android.text.TextUtils;

import java.math.BigDecimal;

public class QhLut extends QhIntensityKeyFrame{
    public boolean is_gray = false;
    public boolean is_CurVideo = false;
    public String sLutPath = "";
    public double dbLutIntensity = 1;
    public double intensity = 10;//Strength multiple
    public boolean isVip= false;

    /**
     * Copies the scalar fields, then merges the source's key frames into this object's existing
     * ones.
     */
    public void deepCopy(QhLut lut) {
        is_gray = lut.is_gray;
        is_CurVideo = lut.is_CurVideo;
        sLutPath = lut.sLutPath;
        dbLutIntensity = lut.dbLutIntensity;
        intensity = lut.intensity;
        isVip = lut.isVip;

        super.deepCopy(lut);
    }

    public QhLut(){
    }
    public QhLut(QhLut source) {
        deepCopy(source);
    }

    /**
     * Requires both the is_CurVideo flag and a usable path.
     */
    public boolean isExist() {
        if(is_CurVideo && isExistGlobal()){
            return true;
        }
        return false;    }

    public boolean isExistGlobal() {
        //lut source exists only if the path is not empty and not the "none" lut
        if(TextUtils.isEmpty(sLutPath) || sLutPath.contains("none.lut")){
            return false;
        }
        return true;
    }

    /**
     * Resets every field to its declared default and empties the key frames.
     */
    @Override
    public void clear() {
        is_gray = false;
        is_CurVideo = false;
        sLutPath = "";
        dbLutIntensity = 1;
        intensity = 10;
        isVip = false;

        super.clear();
    }

    /**
     * Compares the scalar fields only; key frames are not considered.
     */
    public boolean equal(Object lut){
        if(this == lut){
            return true;
        }

        if(lut instanceof QhLut){
            QhLut qhLut = (QhLut)lut;
            return (TextUtils.equals(this.sLutPath, qhLut.sLutPath) && (this.is_gray == qhLut.is_gray) &&
                    (this.is_CurVideo == qhLut.is_CurVideo) && (this.intensity == qhLut.intensity) && (this.dbLutIntensity == qhLut.dbLutIntensity) &&
                    (this.isVip == qhLut.isVip));
        }

        return false;
    }

    /**
     * Inverse of getLutIntensity(false): with intensity 5, an effective 0.4 gives 0.4 * 10 / 5 =
     * 0.8, rounded to two places.
     */
    public double getTmpLutIntensity(double intensity){
        double lutIntensity = intensity * 10 / this.intensity;
        lutIntensity = new BigDecimal(lutIntensity).setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
        return lutIntensity;
    }

    public void setLutIntensity(double lutIntensity){
        dbLutIntensity = lutIntensity;
    }

    /**
     * With bOriginal false the base value is scaled and rounded to two places, for example 0.8 * 5
     * / 10 = 0.4. At the default multiple of 10 the result equals the base.
     */
    public double getLutIntensity(boolean bOriginal) {
        if(bOriginal){
            return dbLutIntensity;
        }
        else {
            double intensityTemo = dbLutIntensity * intensity / 10.0;
            intensityTemo = new BigDecimal(intensityTemo).setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
            return intensityTemo;
        }
    }

}
