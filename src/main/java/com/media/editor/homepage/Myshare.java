/*
 * Carries share data (image, title, description, link, a platform code and a second title) as an
 * HTTP bean that can be passed through a Parcel.
 */
package com.media.editor.homepage;

import android.os.Parcel;
import android.os.Parcelable;

import com.media.editor.http.HttpBaseBean;

public class Myshare extends HttpBaseBean implements Parcelable{
    public String thumbImg;
    public String titleStr;
    public String desStr;
    public String urlStr;
    public int platform;
    public String weibo_title;

    public Myshare() {
    }

    /**
     * Reads fields in the exact order writeToParcel writes them; adding a field means changing
     * both in step.
     */
    protected Myshare(Parcel in) {
        thumbImg = in.readString();
        titleStr = in.readString();
        desStr = in.readString();
        urlStr = in.readString();
        platform = in.readInt();
        weibo_title = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(thumbImg);
        dest.writeString(titleStr);
        dest.writeString(desStr);
        dest.writeString(urlStr);
        dest.writeInt(platform);
        dest.writeString(weibo_title);
    }
    /**
     * Android looks up this static field by name to rebuild instances from a Parcel.
     */
    public static final Creator<Myshare> CREATOR = new MyshareCreator();
}
