/*
 * Describes one timed visual effect: an effect type, start and end times in milliseconds, and an
 * untyped data payload. createFilter maps the type to a new filter instance, and the bean can
 * cross a Parcel or go through Java serialization. Only the type and the two times are written to
 * a parcel, so a bean rebuilt from a parcel by CREATOR has null data.
 */
package com.qihoo.render.ve.shadereffect;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;

import com.qihoo.render.filter.ShaderFilter;

import java.io.Serializable;

public class ShaderEffectBean implements Parcelable, Serializable {

    public long startTimeMs;

    public long endTimeMs;

    public EFFECT_TYPE effectType;

    /**
     * Untyped payload; Java serialization writes it too, so it must then be Serializable or
     * writing fails.
     */
    public Object data;

    public ShaderEffectBean() {

    }

    /**
     * Shallow copy: data is shared by reference, not cloned.
     */
    public ShaderEffectBean(ShaderEffectBean bean) {
        effectType = bean.effectType;
        startTimeMs = bean.startTimeMs;
        endTimeMs = bean.endTimeMs;
        data = bean.data;
    }

    /**
     * Ordinals are what the parcel carries, so reordering or inserting constants changes how
     * already parcelled values decode.
     */
    public enum EFFECT_TYPE {
        //default
        NORMAL,
        //三重缩放
        TRIPLE_SCALE,
        EFFECT2,
        EFFECT3,
        //左右镜像
        MIRROR_LR,
        //rgb 偏移
        RGB_SHIFT,
        //黑白或变色------黑白(未实现
        COLORFILTER,
        //垂直镜像
        MIRROR_UD,
        //残影
        AFTER_IMAGE,
        //鱼眼
        FISH_EYE,
        //缩放位移
        SCALE_MOVE,
        //花纹
        PATTEN,
        //万花筒
        KALEIDOSCOPE,
        //RotZoomFilter
        ROTZOOM,
        FOCUS_SHIFT,
        ZOOM_BLUR,
        DEFORM,
        //MovePattenFilter
        MOVE_PATTEN,
        //inverse-------------未实现
        INVERSE,
        //边缘聚光
        EDGE_GLOW,
        //色彩闪烁
        COLOR_FLASH,
        //边缘带颜色
        EDGE_COLOR,
        //底片效果
        NEGTIVE,
        //幽灵
        GHOST
    }

    /**
     * Returns a new filter on each call, which the caller then owns along with its GL resources.
     * Types without a case here, such as COLORFILTER, FISH_EYE and INVERSE, fall through to a
     * plain ShaderFilter. effectType must be set: switching on null throws NullPointerException.
     */
    public ShaderFilter createFilter(Context context) {
        switch (effectType) {
            case NORMAL:
                return new ShaderFilter(context);
            case TRIPLE_SCALE:
                return new TripleScaleFilter(context);
            case EFFECT2:
                return new Effect2Filter(context);
            case EFFECT3:
                return new Effect3Filter(context);
            case MIRROR_LR:
                return new MirrorLrFilter(context);
            case MIRROR_UD:
                return new MirrorUdFilter(context);
            case RGB_SHIFT:
                return new RgbShiftFilter(context);
            case AFTER_IMAGE:
                return new OverlapFilter(context);
            case SCALE_MOVE:
                return new ScaleMoveFilter(context);
            case PATTEN:
                return new PattenFilter(context);
            case KALEIDOSCOPE:
                return new KaleidoscopeFilter(context);
            case ROTZOOM:
                return new RotZoomFilter(context);
            case FOCUS_SHIFT:
                return new FocusShiftFilter(context);
            case ZOOM_BLUR:
                return new ZoomBlurFilter(context);
            case DEFORM:
                return new DeformFilter(context);
            case MOVE_PATTEN:
                return new MovePattenFilter(context);
            case EDGE_GLOW:
                return new EdgeGlowFilter(context);
            case COLOR_FLASH:
                return new ColorFlashFilter(context);
            case EDGE_COLOR:
                return new EdgeColorFilter(context);
            case NEGTIVE:
                return new NegativeFilter(context);
            case GHOST:
                return new GhostFilter(context);
        }

        return new ShaderFilter(context);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        // Writes -1 for a null type, otherwise the ordinal; the order int, long, long must match
        // the reading constructor.
        parcel.writeInt(effectType == null ? -1 : effectType.ordinal());
        parcel.writeLong(this.startTimeMs);
        parcel.writeLong(this.endTimeMs);
    }

    protected ShaderEffectBean(Parcel parcel) {
        int tmpEffectType = parcel.readInt();
        // Reverses writeToParcel: -1 becomes null, any other value indexes values(), and an
        // ordinal outside the current range throws ArrayIndexOutOfBoundsException.
        this.effectType = tmpEffectType == -1 ? null : EFFECT_TYPE.values()[tmpEffectType];
        this.startTimeMs = parcel.readLong();
        this.endTimeMs = parcel.readLong();
    }

    /**
     * Android looks up this static field by name to rebuild beans from parcels.
     */
    public static final Creator<ShaderEffectBean> CREATOR = new BeanCreator();


    /**
     * Fixed so serialized beans stay readable across builds as long as the fields stay compatible.
     */
    private static final long serialVersionUID = 7247714666080613254L;
}
