package com.media.editor.detailpage;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One row of the comment list: a comment (author, text, time) or a title row, told apart by type
 * (CommentTypeProvider.TYPE_*). Only content and createTime travel in a Parcel.
 */
public class CommentData implements Parcelable {
    public static final Parcelable.Creator CREATOR = new CommentDataCreator();

    public String id;
    public int type;
    public String userFace;
    public String nickName;
    public String userName;
    public String content;
    public String createTime;
    public String title;

    public int getType() {
        return type;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(content);
        dest.writeString(createTime);
    }
}
