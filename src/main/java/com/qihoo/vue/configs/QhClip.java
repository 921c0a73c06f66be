/*
 * Holds the editable settings of one clip on top of QhElement. These cover audio values (volume
 * clamped to 0..150, pitch clamped to 0.5..2, fades) and image values (focus, position rectangle,
 * lut, layer blend and adjustments, effect list, pixelation, face mode). It also keeps recorder
 * subtitles and two per-name plugin maps whose entries are created on first request. Getters hand
 * back the stored objects themselves, so callers edit a clip in place, and setters replace
 * references without copying. Constructors fill the file path and time range through inherited
 * setters.
 */
package com.qihoo.vue.configs;

import android.graphics.RectF;
import android.text.TextUtils;

import com.qihoo.qmeengine.core.element;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;

public abstract class QhClip extends QhElement {
    private long timestamp;
    public int getFocusType() {
        return focusType;
    }

    public void setFocusType(int focusType) {
        this.focusType = focusType;
    }

    /**
     * Focus type defaults to -1, while focus intensity defaults to 0.
     */
    private int focusType=-1;

    public int getFocusIntensity() {
        return focusIntensity;
    }

    public void setFocusIntensity(int focusIntensity) {
        this.focusIntensity = focusIntensity;
    }

    private int focusIntensity=0;

    /**
     * Both centre fields default to 0.5, the midpoint on each axis.
     */
    public  float centreX_Per=0.5f;
    public  float centreY_Per=0.5f;//相对于自己宽高比例

    /**
     * The base class returns no engine element.
     */
    public element element() {
        return null;
    }

    protected QhClip() {
    }

    protected QhClip(String filePath) {
        setFilePath(filePath);
    }

    protected QhClip(String filePath, long startTime, long endTime) {
        setFilePath(filePath);
        // The range is set after the path; both setters are inherited from QhElement.
        setRange(startTime, endTime);
    }

    //美颜属性
    private QhBeauty mQhBeauty = new QhBeauty();

    public QhBeauty getBeauty() {
        return mQhBeauty;
    }

    public void setBeauty(QhBeauty beauty) {
        mQhBeauty = beauty;
    }


    //声音音调
    private float pitchshift = 1;

    public float getPitchshift() {
        return pitchshift;
    }

    /**
     * Clamps into [0.5, 2]: 0.3 becomes 0.5, 3 becomes 2 and 1.2 stays; the parameter is
     * reassigned before it is stored.
     */
    public void setPitchshift(float pitchshift) {
        if (pitchshift < 0.5f) {
            pitchshift = 0.5f;
        } else if (pitchshift > 2) {
            pitchshift = 2;
        }
        this.pitchshift = pitchshift;
    }


    //音量大小 0~150
    protected int mVolume = 50;
    //是否淡入
    protected boolean mEaseIn = false;
    //是否淡出
    protected boolean mEaseOut = false;
    //淡入时间
    protected int fadeInTime = 25;
    //淡出时间
    protected int fadeOutTime = 25;

    protected String fadeInTimeStr = "";
    protected String fadeOutTimeStr = "";


    /**
     * Both bounds default to -1 and are stored unchecked by their setters.
     */
    private long fadeStartTime = -1;
    private long fadeEndTime = -1;

    //图片资源  出入矩形
    private RectF mRect = new RectF();

    public int getVolume() {
        return mVolume;
    }

    /**
     * Clamps into [0, 150]: -5 becomes 0 and 200 becomes 150; the two checks are independent, so
     * each bound applies on its own.
     */
    public void setVolume(int volume) {
        if (volume < 0) {
            volume = 0;
        }
        if (volume > 150) {
            volume = 150;
        }
        this.mVolume = volume;
    }

    public boolean getEaseIn() {
        return mEaseIn;
    }

    public void setEaseIn(boolean EaseIn) {
        this.mEaseIn = EaseIn;
    }

    public boolean getEaseOut() {
        return mEaseOut;
    }

    public void setEaseOut(boolean EaseOut) {
        this.mEaseOut = EaseOut;
    }

    public int getFadeInTime() {
        return fadeInTime;
    }

    public void setFadeInTime(int fadeInTime) {
        this.fadeInTime = fadeInTime;
    }

    public int getFadeOutTime() {
        return fadeOutTime;
    }

    public String getFadeInTimeStr() {
        return fadeInTimeStr;
    }

    public void setFadeInTimeStr(String fadeInTimeStr) {
        this.fadeInTimeStr = fadeInTimeStr;
    }

    public String getFadeOutTimeStr() {
        return fadeOutTimeStr;
    }

    public void setFadeOutTimeStr(String fadeOutTimeStr) {
        this.fadeOutTimeStr = fadeOutTimeStr;
    }

    public void setFadeOutTime(int fadeOutTime) {
        this.fadeOutTime = fadeOutTime;
    }

    public long getFadeStartTime() {
        return fadeStartTime;
    }

    public void setFadeStartTime(long fadeStartTime) {
        this.fadeStartTime = fadeStartTime;
    }

    public long getFadeEndTime() {
        return fadeEndTime;
    }

    public void setFadeEndTime(long fadeEndTime) {
        this.fadeEndTime = fadeEndTime;
    }

    /**
     * Returns the stored RectF itself, so changes made by the caller alter this clip's rectangle.
     */
    public RectF getPosition() {
        return mRect;
    }

    public void setPosition(RectF rect) {
        mRect = rect;
    }

    //lut
    private QhLut mQhLut = new QhLut();

    public QhLut getLut() {
        return mQhLut;
    }

    public void setLut(QhLut qhLut) {
        mQhLut = qhLut;
    }

    /**
     * False when there is no lut or its path is null or empty. Otherwise true unless the path
     * contains the literal tested below, so any other non-empty path yields true.
     */
    public boolean isExistLut() {
        if (mQhLut != null && !TextUtils.isEmpty(mQhLut.sLutPath)) {
            return !mQhLut.sLutPath.contains("原图");
        }
        return false;
    }

    //叠加模式
    private QhLayerCombine mLayerCombine = QhLayerCombine.NORMAL;
    //叠加强度
    private int mLayerIntensity = 100;

    public QhLayerCombine getLayerCombine() {
        return mLayerCombine;
    }

    public void setLayerCombine(QhLayerCombine qhLayerCombine) {
        mLayerCombine = qhLayerCombine;
    }

    public int getLayerIntensity() {
        return mLayerIntensity;
    }

    /**
     * Stored as given, without a range check; the default is 100.
     */
    public void setLayerIntensity(int intensity) {
        mLayerIntensity = intensity;
    }

    //图像调整
    private HashMap<QhLayerAdjust, Double> mMapLayerAdjust = new HashMap<>();

    public HashMap<QhLayerAdjust, Double> getLayerAdjust() {
        return mMapLayerAdjust;
    }

    public void setLayerAdjust(HashMap<QhLayerAdjust, Double> adjust) {
        mMapLayerAdjust = adjust;
    }

    /**
     * True as soon as one adjustment value is non-zero; an empty map gives false.
     */
    public boolean isExistLayerAdjust() {
        for (Map.Entry<QhLayerAdjust, Double> entry : mMapLayerAdjust.entrySet()) {
            if (entry.getValue() != 0) {
                return true;
            }
        }
        return false;
    }

    private List<QhEffectFilter> mlstEffect = new ArrayList<>();

    /**
     * Appends to the current list, which may be one handed in through setEffect.
     */
    public void addEffect(QhEffectFilter effectNormal) {
        mlstEffect.add(effectNormal);
    }
    public List<QhEffectFilter> getEffect() {
        return mlstEffect;
    }
    public void  setEffect(List<QhEffectFilter> qh) {
         this.mlstEffect = qh;
    }
    /**
     * Replaces only within bounds: with two effects, index 1 is replaced while index 2 or -1 is
     * ignored, and nothing is ever appended.
     */
    public void updateEffect(int index,QhEffectFilter qhEffect) {
        if(index>=0&&index<mlstEffect.size()){
            mlstEffect.set(index,qhEffect);
        }
    }
/**
 * Non-static inner class holding an anchor that defaults to -1 and a Properties bag returned by
 * reference.
 */
public  class Animation {
    public int anchor() {
        return anchor_;
    }

    public void setAnchor(int value) {
        anchor_ = value;
    }

    public Properties properties() {
        return props_;
    }

    private int anchor_ = -1;
    private Properties props_ = new Properties();
}

    //蒙版属性
    private boolean bPixelation = false;

    public boolean isPixelation() {
        return bPixelation;
    }

    /**
     * Switches pixelation on or off; the block size is set separately and defaults to 0.
     */
    public void setPixelationValue(boolean anchor) {
        bPixelation = anchor;
    }

    private int mPixelationBlock = 0;

    public int getPixelationBlock() {
        return mPixelationBlock;
    }

    public void setPixelationBlock(int anchor) {
        mPixelationBlock = anchor;
    }

    //美颜
    private boolean mbFaceMode = false;

    public boolean getFaceMode() {
        return mbFaceMode;
    }

    public void setFaceMode(Boolean anchor) {
        mbFaceMode = anchor;
    }

    //动画
    public List<Animation> animation(String name) {
        // Creates and stores an empty list the first time a name is asked for, then returns that
        // same list on every later call, so callers add animations to it directly.
        if (!plugin_as_props_.containsKey(name)) {
            List<Animation> props;
            plugin_as_props_.put(name, (props = new ArrayList<Animation>()));
            return props;
        }
        return plugin_as_props_.get(name);
    }

    public String animationsToJson() {
        return "";
    }

    public void jsonToAnimations(String animations) {
    }

    /**
     * Same lazy pattern as animation: the first call for a name stores a new Properties, and later
     * calls return it.
     */
    public Properties properties(String name) {
        if (!plugin_props_.containsKey(name)) {
            Properties props;
            plugin_props_.put(name, (props = new Properties()));
            return props;
        }
        return plugin_props_.get(name);
    }
    //字幕

    private List<QhSticker> recorderSubtitles_ = new ArrayList<QhSticker>();

    /**
     * Stores the given list reference rather than a copy.
     */
    public void setRecorderSubtitles(List<QhSticker> subtitles) {
        recorderSubtitles_ = subtitles;
    }

    public List<QhSticker> getRecorderSubtitles() {
        return recorderSubtitles_;
    }
    /**
     * Keyed by name and filled only through properties(name) and animation(name) respectively.
     */
    private HashMap<String, Properties> plugin_props_ = new HashMap<String, Properties>();

    private HashMap<String, List<Animation>> plugin_as_props_ = new HashMap<String, List<Animation>>();

    public long getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }
}
