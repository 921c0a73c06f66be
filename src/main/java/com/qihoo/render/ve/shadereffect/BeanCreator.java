/*
 * Builds ShaderEffectBean instances for Android's Parcelable machinery: createFromParcel and
 * newArray delegate to typed helpers that read one bean from a parcel or allocate an empty array.
 */
package com.qihoo.render.ve.shadereffect;

import android.os.Parcel;
import android.os.Parcelable;

final class BeanCreator implements Parcelable.Creator {

    @Override
    public Object createFromParcel(Parcel parcel) {
        return createBean(parcel);
    }

    @Override
    public Object[] newArray(int size) {
        return createBeanArray(size);
    }

    public ShaderEffectBean createBean(Parcel parcel) {
        return new ShaderEffectBean(parcel);
    }

    public ShaderEffectBean[] createBeanArray(int size) {
        return new ShaderEffectBean[size];
    }
}
