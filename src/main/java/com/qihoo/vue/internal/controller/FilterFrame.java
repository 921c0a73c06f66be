/*
 * Renders one PNG per LUT filter from a single frame of a video file, working on a background
 * looper thread. setConfigs stores the inputs and posts setConfigsImpl. That method builds a GPU
 * engine whose model is a clip of the file with one color filter, then captures with the first
 * LUT. Each capture's callback saves the image, reports it, advances mIndex and chains do_capture
 * with the next LUT until the list runs out, then stops the playlist. mIndex, mlstFilter and
 * mCallback are shared between the caller and the engine callback.
 */
package com.qihoo.vue.internal.controller;

import com.qihoo.qmeengine.core.clip;
import com.qihoo.qmeengine.core.element;
import com.qihoo.qmeengine.core.engine;
import com.qihoo.qmeengine.core.image_argb;
import com.qihoo.qmeengine.core.playlist;
import com.qihoo.vue.LooperThread;

import java.util.ArrayList;
import java.util.List;

public class FilterFrame {

    public class capture_callback extends playlist.capture_callback_t {
        @Override
        public void done(playlist p, boolean retval) {
            // A stopped playlist ends the chain without saving or advancing the index.
            if (p.stopped()) {
                return;
            }
            if (retval) {
                image_argb image = p.image();
                // The result path is concatenated directly, so it needs its own trailing
                // separator: "/out/" with index 2 gives "/out/filter_result_2.png".
                String imageName = mRetPath + "filter_result_" + mIndex+".png";
                image.save_png(imageName);

                // Read once into a local so a concurrent stop() nulling mCallback cannot break the
                // call. Synchronizing on it makes onFilterFrame exclusive with stop() clearing the
                // field, and a cleared callback ends the chain.
                IFilterFrameCallback callback = mCallback;
                if (callback == null) {
                    p.stop();
                    return;
                } else {
                    synchronized (callback) {
                        callback.onFilterFrame(mIndex, imageName);
                    }
                }
            }
            // Advances even after a failed capture, so that filter is skipped rather than retried.
            mIndex++;
            if (mIndex < mlstFilter.size()) {
                do_capture(p, mlstFilter.get(mIndex));
            } else {
                p.stop();
            }
        }
    }

    private static FilterFrame mFilterFrame;
    public static synchronized FilterFrame getInstance() {
        if (mFilterFrame == null) {
            mFilterFrame = new FilterFrame();
        }
        return mFilterFrame;
    }

    private engine engine;
    private String mRetPath = "";
    private IFilterFrameCallback mCallback;
    private LooperThread mThread = null;
    /**
     * Frame to seek to before the first capture; nothing here changes it.
     */
    private int mFrame = 100;
    private int mWidth = 100;
    private int mHeight = 100;
    private List<String> mlstFilter = new ArrayList<>();
    private String mFilePath;
    private int mIndex = 0;
    private playlist mPlayer;
    private boolean mCaptureIssued;

    /**
     * Applies the LUT only to the first element, and only when it is a valid filter. If it is not,
     * no capture is issued and the chain ends. An exception stops the playlist, so the chain ends
     * and a join() waiting on it returns.
     */
    private void do_capture(playlist p, String lut_map) {
        try {
            clip cip = clip.dyn_cast(p.engine().model());
            element e = cip.at(0);
            if (e == null || !e.is_filter()) {
                return;
            }
            if (!e.valid()) {
                return;
            }
            e.set("lut_map", lut_map);
            e.set_double("intensity", 1.0);
            e.set_bool("is_gray", false);

            if (!p.alive()) {
                p.seek(mFrame);
            }
            p.capture(captureCallback);
            mCaptureIssued = true;
        } catch (Exception e) {
            p.stop();
        }

    }

    private capture_callback captureCallback = new capture_callback();

    public void setConfigs(String filePath, List<String> lstFilter, IFilterFrameCallback callback, String path, int width, int height) {

        // An empty list returns before anything is stored or posted, so the previous configuration
        // and thread stay as they were.
        if (lstFilter.isEmpty()) {
            return;
        }
        mRetPath = path;
        mCallback = callback;
        // Keeps the caller's list by reference, so changing it while a chain runs changes which
        // LUTs are captured.
        mlstFilter = lstFilter;
        mIndex = 0;
        mFilePath = filePath;
        mWidth = width;
        mHeight = height;

        // Created lazily and reused by later calls until stop() quits it and clears the field.
        if (mThread == null) {
            mThread = new LooperThread();
            mThread.start();
        }
        mThread.postTask(mRunnable);
    }

    public void setEngine(engine thumbnailEngine) {
    }


    public void stop() {
        if (mCallback != null) {
            synchronized (mCallback) {
                mCallback = null;
            }
        }
        if (mThread != null) {
            mThread.quit();
            mThread = null;
        }
    }

    private Runnable mRunnable = new Runnable() {
        @Override
        public void run() {
            setConfigsImpl();
        }
    };

    final void setConfigsImpl() {

        // Runs on the looper thread. The resolution comes from setConfigs, but the frame rate is
        // fixed here at 25/1.
        engine = new engine("filter_png");
        engine.set_gpu_enabled(true);

        engine.profile_t profile_t = engine.profile();
        profile_t.set_resolution(mWidth, mHeight);
        profile_t.set_sample_aspect(1, 1);
        profile_t.set_frame_rate(25, 1);
        profile_t.set_software_decode(false);
        engine.set_profile(profile_t);

        clip clip = engine.create_clip();
        clip.set_uri(mFilePath);
        // This single color filter is the element at index 0 that do_capture reconfigures for each
        // LUT.
        clip.add(engine.create_filter("movit.color_filter"));
        engine.set_model(clip);
        engine.boost(true);

        mPlayer = engine.playlist();
        if (mPlayer.status() == 2) {
            mPlayer.length();
            mPlayer.set_mute(true);
            mPlayer.set_cache(0);
            mCaptureIssued = false;
            if (mlstFilter.size() > 0) {
                do_capture(mPlayer, mlstFilter.get(0));
            }

            // When a capture was issued, spins until playback is alive, then join() blocks until
            // the chain calls stop().
            if (mCaptureIssued) {
                while (!mPlayer.alive()) {}
                mPlayer.join();
            }
        }
    }

}
