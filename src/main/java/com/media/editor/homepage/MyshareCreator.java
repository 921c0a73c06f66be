/*
 * Parcelable creator for Myshare. It rebuilds an object through Myshare's Parcel constructor and
 * allocates typed Myshare arrays of the requested size, and the raw interface methods delegate to
 * these typed ones.
 */
package com.media.editor.homepage;

import android.os.Parcel;
import android.os.Parcelable;

final class MyshareCreator implements Parcelable.Creator {
    @Override
    public Object createFromParcel(Parcel parcel) {
        return createShare(parcel);
    }

    @Override
    public Object[] newArray(int size) {
        return createArray(size);
    }

    public Myshare[] createArray(int paramInt) {
        return new Myshare[paramInt];
    }

    public Myshare createShare(Parcel paramParcel) {
        return new Myshare(paramParcel);
    }
}
