/*
 * Holds the settings for a video export: frame rate, output path, resolution, background color,
 * display mode, bit rate and a thumbnail path. The defaults are 25.0 fps, a "#000000" background,
 * Fit display mode and a bit rate of 5000000. Each setter only stores its value, with no checks.
 * The two align getters derive a coarse aspect pair from the stored width and height.
 */
package com.qihoo.vue.configs;

import com.qihoo.qme_glue.view.QhDisplayMode;

import android.content.Context;
import android.text.TextUtils;

import java.lang.ref.WeakReference;

public class QhVideoSettings {
    private double mFrameRate = 25.0;
    private String mOutputFilePath;
    private int mResolutionWidth;
    private int mResolutionHeight;
    private String bgcolor = "#000000";
    private String mProjectThumb;
    private QhDisplayMode mDisplayMode = QhDisplayMode.Fit;
    private int mBitRate = 5000000;
    /**
     * Held weakly so these settings do not keep the Context alive.
     */
    private WeakReference<Context> mContext;

    public QhVideoSettings(Context context) {
        mContext = new WeakReference<Context>(context);
    }

    public void setOutputFilePath(String path){
        mOutputFilePath = path;
    }
      public void setFrameRate (double rate){
        mFrameRate = rate;
      }
      public void setResolution(int width, int height){
        mResolutionWidth = width;
        mResolutionHeight = height;
      }

      public void setDisplayMode(QhDisplayMode mode){
        mDisplayMode = mode;
      }

    public void setBgColor (String bgColor){
          bgcolor = bgColor;
    }

    public String getBgcolor(){
          return bgcolor;
    }
    /**
     * Drops the first character whatever it is, so the default "#000000" becomes "000000"; a null
     * or empty color returns "".
     */
    public String getBgColorNoJ(){
        if(!TextUtils.isEmpty(bgcolor)){
              return bgcolor.substring(1, bgcolor.length());
        }
          return "";
    }
    public String getOutputFilePath(){
        return mOutputFilePath;
    }
    public double getFrameRate(){
        return mFrameRate;
    }
    public int getResolutionWidth(){
        return mResolutionWidth;
    }

    /**
     * Looks only at which side is longer, not at the real ratio. Both 1280x720 and 1000x999 give
     * 16 here and 9 from getAlignHeight, a portrait size gives 9 and 16, and equal sides give 1
     * and 1, including the unset 0x0.
     */
    public int getAlignWidth(){
        if(mResolutionWidth > mResolutionHeight){
            return 16;
        }
        else if(mResolutionWidth < mResolutionHeight){
            return 9;
        }
        else{
            return 1;
        }
    }

    public int getAlignHeight(){
        if(mResolutionWidth > mResolutionHeight){
            return 9;
        }
        else if(mResolutionWidth < mResolutionHeight){
            return 16;
        }
        else{
            return 1;
        }
    }
    public int getResolutionHeight(){
        return mResolutionHeight;
    }
    public QhDisplayMode getDisplayMode(){
        return mDisplayMode;
    }

    /**
     * Returns null once the Context has been garbage collected.
     */
    public Context getContext(){
        return mContext.get();
    }

    public void setProjectThumb(String thumb){
        mProjectThumb = thumb;
    }

    public void setBitRate(int bitRate){
        mBitRate = bitRate;
    }

    public int getBitRate(){
        return mBitRate;
    }

    public String getProjectThumb(){
        return mProjectThumb;
    }
}
