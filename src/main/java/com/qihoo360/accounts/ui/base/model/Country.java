/*
 * Parcelable model for one entry of a country list: either a country row with name, dial code,
 * pattern and group name, or a group header that carries only a group name. The two public
 * constructors fix the group flag, which has no setter, so an entry never changes kind after
 * construction. Unparceling goes through CountryCreator into the protected Parcel constructor.
 */
package com.qihoo360.accounts.ui.base.model;

import android.os.Parcel;
import android.os.Parcelable;

public class Country implements Parcelable {

    public static final Parcelable.Creator<Country> CREATOR = new CountryCreator();
    private String countryName;
    private String countryCode;
    private String pattern;
    private String groupName;
    private boolean group;

    /**
     * Must read fields in exactly the order writeToParcel writes them: name, code, pattern, group
     * name, then one byte where any non-zero value means a header.
     */
    protected Country(Parcel in) {
        countryName = in.readString();
        countryCode = in.readString();
        pattern = in.readString();
        groupName = in.readString();
        group = in.readByte() != 0;

    }

    /**
     * Header form: countryName, countryCode and pattern stay null.
     */
    public Country(String groupName) {
        this.groupName = groupName;
        this.group = true;
    }

    public Country(String countryName, String countryCode, String pattern, String groupName) {
        this.countryName = countryName;
        this.countryCode = countryCode;
        this.pattern = pattern;
        this.groupName = groupName;
        this.group = false;
    }

    public String getCountryCode() {
        return this.countryCode;
    }

    public String getCountryName() {
        return this.countryName;
    }

    public String getGroupName() {
        return this.groupName;
    }

    public String getPattern() {
        return this.pattern;
    }

    public boolean isGroup() {
        return this.group;
    }

    public void setCountryCode(String countryCode) {
        this.countryCode = countryCode;
    }

    public void setCountryName(String countryName) {
        this.countryName = countryName;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    public void setPattern(String pattern) {
        this.pattern = pattern;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(countryName);
        dest.writeString(countryCode);
        dest.writeString(pattern);
        dest.writeString(groupName);
        dest.writeByte((byte) (group ? 1 : 0));
    }
}
