/*
 * Runs a single filter-preview job: setConfigs stores the source path, filter list, preview size
 * and callback, then immediately calls the callback's onFilterFrame once for each filter index
 * with the source path, on the caller's thread. When the loop ends, or when stop is called, the
 * callback is dropped, so a new job needs another setConfigs. The one instance is shared, and a
 * new job overwrites the previous job's settings.
 */
package com.media.editor.video;

import android.util.Log;

import java.util.ArrayList;
import java.util.List;

public class FrameFilterControl {
    private static final String TAG = "FrameFilterControl";

    private static FrameFilterControl instance;

    private int mIndex = 0;
    private String mFilePath = "";
    private String mRetPath = "";
    private int mFrame = 100;
    private int mWidth = 100;
    private int mHeight = 100;
    private List<String> mlstFilter = new ArrayList<String>();
    private IFilterFrameControl mCallback;
    private boolean bPrepare = false;

    public static FrameFilterControl getInstance() {
        if (instance == null) {
            instance = new FrameFilterControl();
        }
        return instance;
    }

    private FrameFilterControl() {
    }

    public void setConfigs(String filePath, List<String> lstFilter, IFilterFrameControl ret, String outPath, int previewWidth, int previewHeight) {
        doSetFilterConfigs(filePath, lstFilter, ret, outPath, previewWidth, previewHeight);
    }

    private void doSetFilterConfigs(String filePath, List<String> lstFilter, IFilterFrameControl ret, String outPath, int previewWidth, int previewHeight) {
        // An empty filter list returns before any field is touched, so the previous settings and
        // callback are kept and no callbacks run.
        if (lstFilter.isEmpty()){
            return;
        }
        this.mRetPath = outPath;
        this.mCallback = ret;
        this.mlstFilter = lstFilter;
        this.mIndex = 0;
        this.mFilePath = filePath;
        this.mWidth = previewWidth;
        this.mHeight = previewHeight;
        doGetFilterEffects();
    }

    private void doGetFilterEffects() {
        Log.d(TAG, "in doGetFilterEffects");

        String[] json = new String[mlstFilter.size()];
        json = mlstFilter.toArray(json);
        int nSize = mlstFilter.size();
        // mCallback is checked on each pass, so if stop clears it in the middle of the loop, the
        // remaining indices are skipped.
        for (int i = 0; i < nSize; i++) {
            if (mCallback != null) {
                synchronized (mCallback) {
                    mCallback.onFilterFrame(i, mFilePath);
                }
            }
        }
        // Dropping the callback here means a finished job cannot call back again.
        doStop();
    }

    public void stop() {
        Log.d(TAG, "LutAdapter called stop");
        doStop();
    }

    /**
     * Synchronizes on the current callback object, so this cannot clear it while an onFilterFrame
     * call holding the same lock is running.
     */
    private void doStop() {
        if (mCallback != null) {
            Log.d(TAG, "do stop FrameFilterControl");
            synchronized (mCallback) {
                mCallback = null;
            }
        }
    }
}
