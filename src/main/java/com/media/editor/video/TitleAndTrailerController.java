/*
 * A base class holding up to three credit clips: a cover, a title and a trailer. Each clip is
 * created on the first set call and pointed at a new file by later ones. getDuration adds up
 * whichever clips exist. Subclasses supply the create and clear steps.
 */
package com.media.editor.video;

import com.media.editor.Course.CourseLogger;
import com.media.editor.video.data.QEMediaCredit;

abstract public class TitleAndTrailerController {
    private static final String TAG = "mediaCredit";
    protected QEMediaCredit  mMediaTitle;
    protected QEMediaCredit  mMediaCover;
    protected QEMediaCredit  mMediaTrailer;

    private String indexName;
    abstract protected void createAndSetTitle(String path);
    abstract protected void createAndSetCover(String path);
    abstract protected void createAndSetTrailer(String path);
    abstract protected void clearAllMedia();

    public long getDuration() {
        // A missing clip counts as 0. With only a cover of 3000 and a trailer of 2000 the result
        // is 5000, and with none it is 0.
        long ret=0;
        if( mMediaCover!=null ) {
            ret+=mMediaCover.getDuration();
        }

        if( mMediaTitle!=null ) {
            ret+=mMediaTitle.getDuration();
        }

        if( mMediaTrailer!=null ) {
            ret+=mMediaTrailer.getDuration();
        }
        return ret;
    }

    public String getIndexName() {
        return indexName;
    }

    public void setCover(String filePath) {
        CourseLogger.i("dbg100","TitleAndTrailerController setCover");

        // The first call builds the credit. Later calls reuse the same object through setClip, so
        // every holder of that reference sees the new file.
        if( mMediaCover==null ){

            mMediaCover  =new QEMediaCredit(filePath);
        }else{
            mMediaCover.setClip(filePath);
        }
    }

    public void setIndexName(String indexName) {
        this.indexName = indexName;
    }

    public void setTitle(String filePath) {
        CourseLogger.i("dbg100","TitleAndTrailerController setTitle");
        if( mMediaTitle==null ) {
            mMediaTitle =new QEMediaCredit(filePath);
        }else{
            mMediaTitle.setClip(filePath);
        }
    }

    public void setTrailer(String filePath) {
        if( mMediaTrailer==null ) {
            mMediaTrailer =new QEMediaCredit(filePath);
        }else{
            mMediaTrailer.setClip(filePath);
        }
    }
}
