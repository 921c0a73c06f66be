/*
 * The singleton credit controller. It builds each credit from a path, can drop all three at once,
 * and reports their paths and total duration. It also turns the output resolution's shape into a
 * ratio label.
 */
package com.media.editor.video;

import com.media.editor.video.data.QEMediaCredit;

public class TitleMediaController extends TitleAndTrailerController {

    private static TitleMediaController instance;
    /** Key under which the background music's path is kept. */
    public static final String MUSIC = "music";

    public static TitleMediaController getInstance() {
        if (instance == null) {
            instance = new TitleMediaController();
        }
        return instance;
    }

    // PRIVATE
    private TitleMediaController() {}


    /**
     * Each constant carries the label that calculateRatio returns. Callers get that label string,
     * not the constant's name().
     */
    public enum Ratio {
        RATIO_16_9("16_9"),  RATIO_1_1("1_1"), RATIO_9_16("9_16");

        private String name;

        Ratio(String string) {
            name = string;
        }
    }

    public String calculateRatio() {
        // Only the orientation counts. Any landscape size, whether 1280x720 or 1440x1080, gives
        // 16_9. Any portrait size gives 9_16, and equal sides give 1_1.
        if(  VideoSettingController.getInstance().getResolutionWidth()  >  VideoSettingController.getInstance().getResolutionHeight()  ){
            return Ratio.RATIO_16_9.name;
        }

        if(  VideoSettingController.getInstance().getResolutionWidth()  <  VideoSettingController.getInstance().getResolutionHeight()  ){
            return Ratio.RATIO_9_16.name;
        }

        return Ratio.RATIO_1_1.name;
    }

    /**
     * Drops the cover, title and trailer; getDuration answers 0 after this call.
     */
    public void clearAllMedia(){
        mMediaCover = null;
        mMediaTitle = null;
        mMediaTrailer = null;
    }

    /**
     * The same create-or-reuse step as setCover in the base class, without its log line.
     */
    protected void createAndSetCover(String path) {
        if( mMediaCover==null ) {
            mMediaCover =new QEMediaCredit(path);
        }else{
            mMediaCover.setClip(path);
        }
    }

    protected void createAndSetTitle(String path) {
        if( mMediaTitle==null ) {
            mMediaTitle =new QEMediaCredit(path);
        }else{
            mMediaTitle.setClip(path);
        }
    }

    protected void createAndSetTrailer(String path) {
        if( mMediaTrailer==null ) {
            mMediaTrailer =new QEMediaCredit(path);
        }else{
            mMediaTrailer.setClip(path);
        }
    }

    /**
     * The same sum as getDuration: the cover, title and trailer durations, with absent ones
     * counted as 0.
     */
    public long getAllCreditDuration(){
        return getDuration();
    }

    public String getCoverPath() {
        // An absent credit gives "" instead of null, so the result can be used without a null
        // check.
        if( mMediaCover!=null ) {
            return mMediaCover.getPath();
        }else{
            return "";
        }
    }

    public String getTitlePath() {
        if( mMediaTitle!=null ) {
            return mMediaTitle.getPath();
        }else{
            return "";
        }
    }

    public String getTrailerPath() {
        if( mMediaTrailer!=null ) {
            return mMediaTrailer.getPath();
        }else{
            return "";
        }
    }

}
