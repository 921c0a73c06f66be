/*
 * Parcelable.Creator for Country: createFromParcel rebuilds an entry through the protected Parcel
 * constructor, and newArray returns a typed Country array whose elements are null.
 */
package com.qihoo360.accounts.ui.base.model;

import android.os.Parcel;
import android.os.Parcelable;

final class CountryCreator implements Parcelable.Creator {


    @Override
    public Object createFromParcel(Parcel source) {
        return readCountry(source);
    }

    @Override
    public Object[] newArray(int size) {
        return newCountryArray(size);
    }

    public Country[] newCountryArray(int size) {
        return new Country[size];
    }

    public Country readCountry(Parcel in) {
        return new Country(in);
    }

}
