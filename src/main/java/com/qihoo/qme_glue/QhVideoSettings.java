/*
 * Mutable holder for one video project's settings: output path, frame rate, resolution, bit rate,
 * background colour, display mode, play range and thumbnail path. The getters and setters are
 * plain and do no validation. setResolution also remembers the last size whose shorter side is
 * 720. A static pipe output path, which setOutputFilePath_pipe also creates as a directory, is
 * shared by all instances.
 */
package com.qihoo.qme_glue;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.Log;

import com.qihoo.qme_glue.view.QhDisplayMode;

import java.io.File;
import java.lang.ref.WeakReference;

public class QhVideoSettings {
	private static final String TAG = "QhVideoSettings";
	/**
	 * Held weakly, so getContext returns null once the Context has been garbage collected.
	 */
	private WeakReference<Context> mContext;
	private static String mOutputFilePath_pipe;
	private String mOutputFilePath;
	private double mFrameRate = 25.0;
	private int  mResolutionWidth, mResolutionHeight;
	private int  mResolutionWidthOriginal, mResolutionHeightOriginal; // last resolution whose shorter side is 720
	private String bgcolor = DefaultBgColor;	// color is like #ff000000

	private QhDisplayMode mDisplayMode = QhDisplayMode.Fit;
	private int mBitRate = 5000000;
	private boolean mPreviewSupport_720p = false;

	private int mPlayStart = 0;
	private int mPlayEnd = 0;
	private boolean showOriginalRatio = false;
	private String mProjectThumb;

	public final static String DefaultBgColor="#ff000000";

	public QhVideoSettings(Context context) {
		mContext = new WeakReference<>(context);
	}

	public static String getOutputFilePath_pipe() {
		return mOutputFilePath_pipe;
	}

	public static void setOutputFilePath_pipe(String filePath) {
		Log.d(TAG, "200414s-QhVideoSettings-setOutputFilePath_pipe-filePath->"+filePath);
		try {
			// Cleared first so that if File or mkdirs throws (for example a NullPointerException
			// for a null filePath), the field ends up null rather than keeping the previous path.
			mOutputFilePath_pipe = null;
			File file=new File(filePath);
			if(file.exists()==false){
				// The boolean result of mkdirs is ignored, so the path is stored even if the
				// directory could not be created.
				file.mkdirs();
			}
			mOutputFilePath_pipe = filePath;
		}
		catch(Exception e){
			e.printStackTrace();
		}
	}

	/**
	 * Returns the height term of the aspect ratio: 1280x720 gives 9, 720x1280 gives 16, and equal
	 * sides, including the initial 0x0, give 1.
	 */
	public int getAlignHeight() {
		if(mResolutionWidth > mResolutionHeight)
			return 9;
		else if(mResolutionWidth < mResolutionHeight)
			return 16;
		return 1;
	}

	/**
	 * Width term matching getAlignHeight: 1280x720 gives 16 (a 16:9 pair), portrait gives 9, and
	 * equal sides give 1.
	 */
	public int getAlignWidth() {
		if (mResolutionWidth > mResolutionHeight)
			return 16;
		else if (mResolutionWidth < mResolutionHeight)
			return 9;
		return 1;
	}

	public Context getContext() {
		return mContext.get();
	}

	public int getResolutionWidthOriginal(){
		return mResolutionWidthOriginal;
	}

	public int getResolutionHeightOriginal(){
		return mResolutionHeightOriginal;
	}

	public int getResolutionWidth() {
		return mResolutionWidth;
	}

	public int getResolutionHeight() {
		return mResolutionHeight;
	}

	public double getFrameRate() {
		return mFrameRate;
	}

	public String getOutputFilePath() {
		return mOutputFilePath;
	}

	public String getProjectThumb() { return mProjectThumb; }

	public String getBgcolor() {
		return bgcolor;
	}

	@Deprecated
	public int getBgColorNoJ() {
		Log.d(TAG, "trackbg-QhVideoSettings-getBgColorNoJ-bgcolor->"+bgcolor);
		// A null or empty colour falls back to DefaultBgColor. Any other string goes to
		// Color.parseColor, which throws IllegalArgumentException if it cannot parse it.
		if(!TextUtils.isEmpty(bgcolor)) {
			return Color.parseColor(bgcolor);
		}
		return Color.parseColor(DefaultBgColor);
	}

	public QhDisplayMode getDisplayMode() {
		return mDisplayMode;
	}

	public int getBitRate() {
		return mBitRate;
	}

	// whether 720P preview is supported; false by default
	public boolean getPreviewSupport_720p() {
		return mPreviewSupport_720p;
	}

	public void setResolution(int resolutionWidth, int resolutionHeight) {
		mResolutionWidth = resolutionWidth;
		mResolutionHeight = resolutionHeight;
		// Compares the shorter side with 720, so (1280, 720) and (720, 720) update the originals,
		// while a later (1920, 1080) leaves them at the last 720 size.
		if(((mResolutionWidth > mResolutionHeight)?mResolutionHeight:mResolutionWidth) == 720 ){
			mResolutionWidthOriginal = mResolutionWidth;
			mResolutionHeightOriginal = mResolutionHeight;
		}
	}

	public void setFrameRate(double frameRate) {
		mFrameRate = frameRate;
	}

	public void setOutputFilePath(String filePath) {
		mOutputFilePath = filePath;
	}

	@Deprecated
	public void setBgColor(String color, String mark_begin_color) {
		// mark_begin_color is only logged; only color is stored.
		Log.d(TAG, "190409btc-QhVideoSettings-setBgColor-color->"+color+"-mark_str->"+mark_begin_color);
		this.bgcolor = color;
	}

	public void setDisplayMode(QhDisplayMode displayMode) {
		mDisplayMode = displayMode;
	}

	public void setBitRate(int bit_rate) {
		mBitRate = bit_rate;
	}

	public void setPreviewSupport_720p(boolean enable) {
		mPreviewSupport_720p = enable;
	}

	/**
	 * Both values are stored as given, with no check that start is below end.
	 */
	public void setPlayRange(int start,int end) {
		mPlayStart = start;
		mPlayEnd = end;
	}

	public int getPlayRange_start(){
		return mPlayStart;
	}

	public int getPlayRange_end(){
		return mPlayEnd;
	}

	public void setProjectThumb(String projectThumb) { this.mProjectThumb = projectThumb; }

	/**
	 * Only sets the flag that getShowOriginalRatio reads; the resolution fields are left
	 * unchanged.
	 */
	public void setOriginalResolution(boolean original) {
		Log.d(TAG, "210308s-QhVideoSettings-setOriginalResolution-original->"+original);
		showOriginalRatio = original;
	}

	public boolean getShowOriginalRatio(){
		return showOriginalRatio;
	}

}
