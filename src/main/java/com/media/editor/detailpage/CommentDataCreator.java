/*
 * Rebuilds a CommentData from a Parcel. Only content and createTime are read, in that order, and
 * every other field keeps the value the no-argument constructor gives it.
 */
package com.media.editor.detailpage;

import android.os.Parcel;
import android.os.Parcelable;

final class CommentDataCreator implements Parcelable.Creator{

    @Override
    public Object createFromParcel(Parcel source) {
        return readCommentData(source);
    }

    @Override
    public Object[] newArray(int size) {
        return createArray(size);
    }

    public CommentData[] createArray(int size) {
        return new CommentData[size];
    }

    /**
     * The reads must follow the order in which the strings were written to the parcel.
     */
    public CommentData readCommentData(Parcel source) {
        CommentData commentData = new CommentData();
        commentData.content = source.readString();
        commentData.createTime = source.readString();
        return commentData;
    }
}
