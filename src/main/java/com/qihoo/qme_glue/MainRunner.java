/*
 * Wraps one native player and editor instance from the "mlt" library. The constructor stores its
 * handle in mNativeRunner, and most methods pass that handle to a static native call. Play, pause
 * and seek requests go into two deques that handle_queue_once drains: only the newest seek is
 * sent, and play or pause waits until no Java-side seek is pending. The public OnNotify*,
 * onNotify* and on*Available methods are not called from within this class. Most of them post to
 * the main looper, where they clear seek state, drain the queues again, run one-shot Runnables or
 * forward events to the registered callbacks.
 */
package com.qihoo.qme_glue;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

import java.nio.ByteBuffer;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.BlockingDeque;
import java.util.concurrent.LinkedBlockingDeque;

public class MainRunner {

    final String TAG = MainRunner.class.getSimpleName();

    static {
        // Runs once when the class is first initialized, so the library is loaded before any
        // native method below is bound; if it cannot be loaded, class initialization fails with
        // UnsatisfiedLinkError.
        System.loadLibrary("mlt");
    }


    /**
     * Track type codes; nothing in this class reads them.
     */
    public static int VIDEO_TRACK_TYPE = 0;
    public static int AUDIO_TRACK_TYPE = 1;

    /**
     * Unlike the other natives this one is an instance method, so the native side receives this
     * MainRunner object along with the SDK level; the returned value becomes mNativeRunner.
     */
    private native  long nativeInit(int os_version);
    private static native void nativeFinalize(long nat_ptr);
    private static native void nativeSetCallbackObj(long nat_ptr, CallBackObj cb_obj);

    private static native  void nativeUpdate(long nat_ptr);
    private static native  int nativePlay(long nat_ptr);
    private static native  int nativePause(long nat_ptr);
    private static native  int nativeStop(long nat_ptr);
    private static native  void nativePlayFrom(long nat_ptr, int pos);
    private static native  int  nativePlayFromTo(long nat_ptr, int fromPos, int toPos);
    static native  int nativeSeekToTime(long nat_ptr, long time_ms);
    private static native  int nativeSeekToFrame(long nat_ptr, int frame);
    private static native  void nativeRefresh(long nat_ptr);
    private static native  void nativeResetView(long nat_ptr, int width, int height, int viewpassport);

    private static native  void nativeRemoveView(long nat_ptr);

    private static native  void nativeClearProjectCredits(long nat_ptr , String[] types, CommonCallback cb);
    private static native  void nativeUpdateProjectCredits(long nat_ptr , String[] types, String[] values, CommonCallback cb);

    private static native void nativeUpdateWatermark(long nat_ptr, String name, int type);

    private static native void nativeUpdateTitle(long nat_ptr, String titleFile, boolean isJson,  CommonCallback cb);

    private static native long nativeCreatePlayList(long nat_ptr, int type, String name);
    private static native long nativeCreateTransition(long nat_ptr, String name);
    private static native long nativeCreateFilter(long nat_ptr, String name);
    private static native void nativeGetthumbnail(long nat_ptr,long[] handles);
    private static native void nativeRemovePlayList(long nat_ptr, long ptrPlayList, boolean owner);

    private static native void nativeEncodePrepare(long nat_ptr, int nLastTime, CommonCallback cb1);
    private static  native boolean nativeIsPlaying(long nat_ptr);
    private static  native boolean nativeIsSeeking(long nat_ptr);
    private static  native boolean nativeIsPaused(long nat_ptr);
    private static  native boolean nativeIsStopped(long nat_ptr);
    private static  native void nativeGetWave(long nat_ptr, long[] handles);
    private static native  String nativeGetQmeKey(long nat_ptr);
    private static native void nativeGetLuts(long nat_ptr, String camera_name, String size, String[] keys, FrameFilterCallback cb);
    private static native long nativeStartUpAndSetProfile(long nat_ptr, long native_profile);
    private static native long nativeUpdateProfile(long nat_ptr, long native_profile);
    private static native  void nativeCheckPoint(long nat_ptr, String name, String desc);
    private static native void nativeSetLogLevel(long nat_ptr, int level);
    private static native  int nativeGetLogLevel(long nat_ptr);
    private static native void nativeSetTimings(long nat_ptr, int timings);
    private static native  int nativeGetTimings(long nat_ptr);
    private static native long nativeQuit(long nat_ptr, UpdateCallback cb);
    private static native void nativeCompseMoveTracks(long nat_ptr, long[] handles);
    private static native void nativeScrrenShot(long nat_ptr, long time, ScreenCallback cb);
    private static native long nativeCaptureImage(long nat_ptr, int orientation, long time, ScreenCallback cb);
    private static native long nativeCleanData(long nat_ptr, UpdateCallback cb);

    /**
     * Only clearSeekList uses this handler; every notification method posts through a new Handler
     * of its own, which this one cannot remove.
     */
    Handler mHandle = new Handler(Looper.getMainLooper());
    private int androidSdkVer = -1;
    public int getAndroidSdkVer() {
        return androidSdkVer;
    }
    //seek时间回调
    long lSeekTime = -1;
    /**
     * Reset to -1 by the transition, clip add/remove and update notifications.
     */
    long lLastSeekTime = -1;
    /**
     * Java-side guard, separate from the native isSeeking() query: set when handle_queue_once
     * sends a seek, and cleared by onNotifySeekFinish, play, resetView, removeView and stop.
     */
    boolean isSeeking = false;
    /**
     * Holds 1 for play and 0 for pause; only the last entry is acted on.
     */
    private BlockingDeque<Integer> toggle_queue_ = new LinkedBlockingDeque<Integer>();
    /**
     * Pending seek targets in milliseconds; only the last entry is sent.
     */
    private BlockingDeque<Long> seek_queue_ = new LinkedBlockingDeque<Long>();

    UIUpdateCallback mUICallBack;
    private UpdateCallback mUpdateCallback;

    /**
     * Codes 0 to 8 are declared in order, so each constant's ordinal() equals its type value; for
     * example onPrepared.ordinal() is 8, which is why callbacks below can send ordinal() as the
     * state code.
     */
    public enum CallBackType{
        OnMainRunnerUpdate(0), OnPlaylistUpdate(1), OnClipUpdate(2), OnMainRunnerQuit(3), onPlaylist(4), onClipRemove(5), onClipAdd(6), onTransition(7), onPrepared(8);
        private int type = 0;
        CallBackType(int type){
            this.type = type;
        }
        /**
         * Filled in the static block, which runs after all constants exist, so values() covers
         * every code.
         */
        static Map<Integer, CallBackType> map = new HashMap<>();
        static {
            for (CallBackType _type: CallBackType.values()) {
                map.put(_type.type, _type);
            }
        }
        /**
         * Returns null for a code outside 0 to 8.
         */
        public static CallBackType getByType(int type){
            return map.get(type);
        }
    }

    //native存储，不可随意修改
    long mNativeRunner;
    /**
     * mNativeRunner holds whatever nativeInit returns; finalize treats 0 as already released.
     */
    public MainRunner() {
        this.androidSdkVer = android.os.Build.VERSION.SDK_INT;
        mNativeRunner = nativeInit(androidSdkVer);
    }

    public void setUIUpdateCallback(UIUpdateCallback callback) {
        mUICallBack = callback;
    }

    ThumbCallback mThumbCallback;

    public void setThumbCallback(ThumbCallback callback) {
        mThumbCallback = callback;
    }

    //结束进程，放在destroy的时候
    @Override
    public void finalize() {
        // Releases the native instance at most once, because the handle is zeroed after the first
        // call. Later calls to other methods still pass 0 to their natives.
        if (mNativeRunner != 0) {
            nativeFinalize(mNativeRunner);
            mNativeRunner = 0;
        }
    }

    EditorCallback mCallback;
    ChangePreviewCallback mChangePreviewCallback;

    public void setCallback(EditorCallback cb, ChangePreviewCallback callback) {
        mCallback = cb;
        mChangePreviewCallback = callback;
    }

    public void clearSeekList(){
        // Removes only messages and runnables posted through mHandle; it does not touch the seek
        // or toggle queues.
        mHandle.removeCallbacksAndMessages(null);
    }

    //设置输出格式，整数
    public void setTimings(int timings) {
        nativeSetTimings(mNativeRunner, timings);
    }

    //设置输出格式，整数
    public void setExportNoFps(int timings) {
        // Writes the same native setting as setTimings, so the two calls overwrite each other.
        nativeSetTimings(mNativeRunner, timings);
    }

    //获取输出格式，整数
    public int getTimings() {
        return nativeGetTimings(mNativeRunner);
    }

    public void startupSetProfile(Profile profile) {
        // The long returned by the native call is discarded; updateProfile does the same.
        nativeStartUpAndSetProfile(mNativeRunner, profile.getNativeProfile());
    }

    public void updateProfile(Profile profile) {
        nativeUpdateProfile(mNativeRunner, profile.getNativeProfile());
    }

    //获取原生传出的字符串
    public String getQmeKey() {
        return nativeGetQmeKey(mNativeRunner);
    }

    public void setLogLevel(int level) {
        nativeSetLogLevel(mNativeRunner, level);
    }

    public int getLogLevel() {
        return nativeGetLogLevel(mNativeRunner);
    }

    public int getLuts(String camera_name, String size, String[] keys, FrameFilterCallback callback) {
        // Results arrive through the FrameFilterCallback; the returned -1 is constant and does not
        // reflect the outcome.
        nativeGetLuts(mNativeRunner, camera_name, size, keys, callback);
        return -1;
    }

    public void update() {
        // Logs wall-clock milliseconds under the "time_test" tag before each native update.
        Log.d("time_test", "update "+System.currentTimeMillis());
        nativeUpdate(mNativeRunner);
    }

    public long cleanData(UpdateCallback callback) {
        // Completion is reported through the UpdateCallback; unlike quit, the native return value
        // is passed back to the caller.
        return nativeCleanData(mNativeRunner, callback);
    }

    public void quit(UpdateCallback callback) {
        nativeQuit(mNativeRunner, callback);
    }

    boolean seekTo0 = false;
    /**
     * Runs the runnable stored by compseMoveTracks at most once on the main thread, then drops it
     * so a repeated finish notification does nothing.
     */
    public void OnMoveTrackFinish() {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (moveTrackRunnable != null){
                    moveTrackRunnable.run();
                    moveTrackRunnable = null;
                }
            }
        });
    }

    Runnable moveTrackRunnable;
    public void compseMoveTracks(List<Long> pts, Runnable runnable){
        // Unboxes each Long; a null element throws NullPointerException, and an empty list sends
        // an empty array.
        long[] ids = new long[pts.size()];
        for (int i = 0; i < pts.size(); i++) {
            ids[i] = pts.get(i);
        }
        nativeCompseMoveTracks(mNativeRunner, ids);
        // The runnable is stored after the native call. When compseMoveTracks runs on the main
        // thread, the finish job posted by OnMoveTrackFinish cannot run before this assignment. A
        // second call before the finish replaces the first runnable.
        moveTrackRunnable = runnable;
    }

    //缩略图处理
    public int getThumbnail(List<Long> pts) {
        long[] ids = new long[pts.size()];
        for (int i = 0; i < pts.size(); i++) {
            ids[i] = pts.get(i);
        }
        // Each image comes back later through onThumbnailAvailable; the -1 returned below is
        // constant.
        nativeGetthumbnail( mNativeRunner, ids);
        return -1;
    }

    //截图获取
    public int getScrrenShot(Long time, ScreenCallback cb) {
        // The boxed time is unboxed for the native call, so a null time throws
        // NullPointerException.
        nativeScrrenShot(mNativeRunner, time, cb);
        return -1;
    }

    public void captureImage(int orientation, Long time, ScreenCallback cb) {
        nativeCaptureImage(mNativeRunner, orientation, time, cb);
    }

    public int getWave(List<Long> pts) {
        long[] ids = new long[pts.size()];
        for (int i = 0; i < pts.size(); i++) {
            ids[i] = pts.get(i);
        }
        nativeGetWave( mNativeRunner, ids);
        return -1;
    }

    public PlayList createPlayList(int type, String name) {
        // Logs through the native checkpoint under this class's name before creating the playlist.
        check_point(TAG, "call JNI_createPlayList.");
        String strPListName;
        // Both a null and an empty name fall back to "movit.overlay".
        if(TextUtils.isEmpty(name)){
            strPListName = "movit.overlay";
        }
        else{
            strPListName = name;
        }

        long playlist = nativeCreatePlayList(mNativeRunner, type, strPListName);

        // The native call signals failure with 0 or -1, and both become a null return.
        if (playlist != 0l && playlist != -1)
            return new PlayList(playlist);
        else
            return null;
    }

    public void removePlaylist(PlayList playList) {
        // Removes with owner set to true; getNativePtr is read before reset is called on the
        // playlist.
        nativeRemovePlayList(mNativeRunner, playList.getNativePtr(), true);
        playList.reset();
    }

    public void removePlaylist(PlayList playList, boolean owner) {
        nativeRemovePlayList(mNativeRunner, playList.getNativePtr(), owner);
        playList.reset();
    }

    public PlayList getPlayList(int index) {
        return null;
    }

    public int getPlayListCount() {
        return 0;
    }

    public void encodePrepare(int modifyType, CommonCallback preCb) {
        // Completion is reported through preCb.
        nativeEncodePrepare(mNativeRunner, modifyType, preCb);
    }

    public int play() {
        try {
            // Discards pending seeks and clears the guard, so play is not held behind a seek in
            // flight: with isSeeking true and seek_queue_ [300], play goes straight to nativePlay.
            isSeeking = false;
            seek_queue_.clear();
            // put on this unbounded LinkedBlockingDeque never blocks.
            toggle_queue_.put(new Integer(1));
            this.handle_queue_once();
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        return 0;
    }

    Runnable runnableResetView;
    public void resetView(int width, int height, int mode, Runnable runnable) {
        // Drops all queued requests without any native call, and keeps the runnable until
        // OnNotifyViewReseted arrives.
        isSeeking = false;
        seek_queue_.clear();
        toggle_queue_.clear();
        Log.d("mltdbgtest", "resetView");
        runnableResetView = runnable;
        // Without a ChangePreviewCallback, viewRemove keeps its previous value and no loading
        // event is sent.
        if(mChangePreviewCallback != null) {
            mChangePreviewCallback.onPreviewLoading();
            viewRemove = true;
        }
    }

    public void OnNotifyViewReseted(int result) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                // The result argument is ignored; the runnable runs once and is then cleared.
                if (runnableResetView != null){
                    runnableResetView.run();
                    runnableResetView = null;
                }
            }
        });
    }

    public void removeView() {
        Log.d("mltdbgtest", "removeView");
        isSeeking = false;
        seek_queue_.clear();
        toggle_queue_.clear();
    }

    public int pause() {
        try {
            // Unlike play, pause keeps pending seeks, so during a seek the 0 stays queued until
            // onNotifySeekFinish drains it.
            toggle_queue_.put(new Integer(0));
            this.handle_queue_once();
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        return 0;
    }

    public int stop() {
        // Clears Java-side queues and the guard before stopping natively.
        isSeeking = false;
        seek_queue_.clear();
        toggle_queue_.clear();
        return nativeStop(mNativeRunner);
    }

    public void playFrom(int pos) {
        Log.d("mltdbgtest", "playFrom");
        nativePlayFrom(mNativeRunner, pos);
    }

    public int playFromTo(int fromPos, int toPos) {
        Log.d("mltdbgtest", "playFromTo");
        return nativePlayFromTo(mNativeRunner, fromPos, toPos);
    }


    public int seekToTime(long time_ms) {
        try {
            // Always returns 0; whether the seek is sent now or later depends on isSeeking.
            seek_queue_.put(new Long(time_ms));
            this.handle_queue_once();
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        return 0;
    }

    // 只执行最新的seek请求；seek进行中时不处理播放/暂停
    final void handle_queue_once(){
        // A seek already in flight blocks both queues until onNotifySeekFinish clears the flag and
        // calls back in.
        if(isSeeking) return;
        if (!seek_queue_.isEmpty()) {
            try {
                // Example: seek_queue_ [100, 200, 300] sends only 300; the others are discarded.
                Long time_ms = seek_queue_.takeLast();
                seek_queue_.clear();
                isSeeking = true;
                // intValue truncates the long, so targets above Integer.MAX_VALUE ms wrap before
                // being widened back to long.
                nativeSeekToTime(mNativeRunner, time_ms.intValue());
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
        // After sending a seek, a queued toggle stays queued. For example, with seek [500] and
        // toggle [1], play runs only on the drain triggered by the seek finish.
        if(isSeeking) return;
        if(seek_queue_.isEmpty() && !toggle_queue_.isEmpty()){
            try {
                Integer result = toggle_queue_.takeLast();
                // Only the newest toggle counts: [1, 0, 1] results in one nativePlay.
                toggle_queue_.clear();
                switch (result) {
                    case 0:
                        nativePause(mNativeRunner);
                        break;
                    case 1:
                        nativePlay(mNativeRunner);
                        break;
                    default:
                        break;
                }
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
    }
    
    /**
     * When playing, a pause and a seek to 0 are queued and seekTo0 is set. When
     * not playing, the seek goes straight to native, bypassing the queue and the isSeeking flag.
     * In both cases the runnable waits for a seek finish at time 0.
     */
    public void seekToZeroWithResult(Runnable runnable) {
        if (isPlaying()) {
            pause();
            seekTo0 = true;
            seekToTime(0);
        } else {
            nativeSeekToTime(mNativeRunner, 0);
        }
        // Set after the seek is issued and overwrites any earlier runnable. It fires on any
        // successful seek finish reported at time 0, not only the seek started here.
        zeroRunnable = runnable;
    }

    public int seekToFrame(int frame) {
        // Goes straight to native and bypasses the queues and the isSeeking guard.
        return nativeSeekToFrame(mNativeRunner, frame);
    }

    public void updateWaterMark(String name, int type) {
        nativeUpdateWatermark(mNativeRunner, name, type);
    }

    public void updateTitle(String name, boolean bNewResid, CommonCallback cb) {
        nativeUpdateTitle(mNativeRunner, name, bNewResid, cb);
    }

    public void clearProjectCredits(String[] names, CommonCallback cb) {
        nativeClearProjectCredits(mNativeRunner, names, cb);
    }

    public void updateProjectCredits(String[] names, String[] values, CommonCallback cb) {
        // On a length mismatch nothing reaches native, so cb is never called from here; a null
        // array throws NullPointerException.
        if (names.length == values.length) {
            nativeUpdateProjectCredits(mNativeRunner, names, values, cb);
        } else {
            Log.e(TAG, "String[] list size mismatch.");
        }
    }

    Runnable zeroRunnable;
    public boolean isPlaying() {
        // This and the three queries below ask the native player directly; isSeeking() here does
        // not read the isSeeking field.
        return nativeIsPlaying(mNativeRunner);
    }

    public boolean isPaused() {
        return nativeIsPaused(mNativeRunner);
    }

    public boolean isStopped() {
        return nativeIsStopped(mNativeRunner);
    }

    public boolean isSeeking() {
        return nativeIsSeeking(mNativeRunner);
    }


    public void OnNotifyStopped() {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
            }
        });
    }

    public void OnNotifyPaused() {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
            }
        });
    }

    //seek完成回调，两个参数，回传时间ms与结果
    boolean viewRemove = true;
    public void onNotifySeekFinish(long time_ms, int result) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                // Cleared even for a failed seek, but the queues are drained only below, when
                // neither value is -1. After a failure, queued requests wait for the next play,
                // pause or seek call.
                isSeeking = false;
                if (mChangePreviewCallback != null) {
                    if (viewRemove){
                        // Sent once per loading cycle: viewRemove is cleared right after.
                        mChangePreviewCallback.onPreviewLoaded();;
                        viewRemove = false;
                    }

                }
                if (time_ms != -1 && result != -1) {
                    handle_queue_once();
                    Log.d("mltdbg888", "window seekfinish "+time_ms);
                    // Example: a finish with time 0 and result 0 runs and clears zeroRunnable
                    // after draining the queues; a finish with time 0 and result -1 skips it.
                    if (time_ms == 0 && zeroRunnable != null) {
                        zeroRunnable.run();
                        zeroRunnable = null;
                    }
                }
            }
        });
    }

    public void OnNotifyPlayBegin() {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {

            }
        });
    }

    public void OnNotifyShowPrepared(int result) {
        Log.d("mltlog", "OnNotifyShowPrepared. cur pos:"+result);
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (mUICallBack != null) {
                    // Sends code 8 with index -1 and the reported position as the result.
                    mUICallBack.onMltUpdateCallBack(CallBackType.onPrepared.ordinal(), -1, result);
                }
            }
        });
    }

    public void OnNotifySurfaceCreated(long result) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                Log.d(TAG, "OnNotifySurfaceCreated ret:"+result);
            }
        });
    }

    public void OnNotifySurfaceDestroyed(long result) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                Log.d(TAG, "OnNotifySurfaceDestroyed ret:"+result);
            }
        });
    }

    public void OnNotifySurfaceChanged(long result) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                Log.d(TAG, "OnNotifySurfaceChanged ret:"+result);
            }
        });
    }

    public void onNotifyPlayProgress(long fps, long time_ms) {
        // The fps value is only logged; time_ms is cast to int for the UI.
        Log.d("mltlog", "onNotifyPlayProgress  " +fps+" : "+time_ms );
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (mUICallBack != null) {
                    // Progress and finish share code 4; progress carries the time, finish carries
                    // -1 (see below).
                    mUICallBack.onMltUpdateCallBack(CallBackType.onPlaylist.ordinal(), -1, (int)time_ms);
                }
            }
        });
    }

    public void onNotifyPlayFinish() {
        Log.d("mltlog", "onNotifyPlayFinish");
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (mUICallBack != null) {
                    mUICallBack.onMltUpdateCallBack(CallBackType.onPlaylist.ordinal(), -1, -1);
                }
            }
        });
    }

    public void refresh() {
        nativeRefresh(mNativeRunner);
    }

    //切轨成功后进行回调
    public void OnNotifyTransitionsChanged(int result) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                // The native result is forwarded as the index argument with result 0.
                lLastSeekTime = -1;
                if (mUICallBack != null) {
                    mUICallBack.onMltUpdateCallBack(CallBackType.onTransition.ordinal(), result, 0);
                }
            }
        });
    }

    public void onNotifyRemoveClip(int index) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                lLastSeekTime = -1;
                if (mCallback != null)
                    mCallback.onPreviewPrepared(""+index);
                if (mUICallBack != null) {
                    mUICallBack.onMltUpdateCallBack(CallBackType.onClipRemove.ordinal(), index, 0);
                }
            }
        });
    }

    public void onNotifyAddClip(int index) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                lLastSeekTime = -1;
                if (mCallback != null)
                    mCallback.onPreviewPrepared(""+index);
                if (mUICallBack != null) {
                    mUICallBack.onMltUpdateCallBack(CallBackType.onClipAdd.ordinal(), index, 0);
                }
            }
        });
    }

    public void onNofityTest() {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (mCallback != null)
                    mCallback.onPreviewPrepared("");
            }
        });
    }

    public void onUpdateCallBack(int state, int index, int result) {
        // Only the UI forwarding is posted to the main thread; the switch below runs on the
        // calling thread, so onMltPrepared can fire before the UI callback and off the main
        // thread.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                lLastSeekTime = -1;
                if (mUICallBack != null) {
                    mUICallBack.onMltUpdateCallBack(state, index, result);
                }
            }
        });
        // An unknown state gives null here, and switching on null throws NullPointerException
        // after the UI job is already posted. Codes 4 to 8 match no case and do nothing here.
        CallBackType _type = CallBackType.getByType(state);
        switch (_type)
        {
            case OnMainRunnerUpdate:
            if (mCallback != null)
                mCallback.onMltPrepared();
                break;
            case OnPlaylistUpdate:
                Log.d("mltdbg777", "OnPlaylistUpdate");
                break;
            case OnClipUpdate:
                Log.d("mltdbg777", "OnClipUpdate");
                break;
            case OnMainRunnerQuit:
                Log.d("mltdbg777", "OnMainRunnerQuit");
                break;
        }
    }

    public void check_point(String name, String desc) {
        // Forwards a named checkpoint to the native side; createPlayList calls it with TAG.
        nativeCheckPoint(mNativeRunner, name, desc);
    }

    public void onThumbnailFinish(long handle) {
    }

    public void onThumbnailAvailable(long handle, long nativeHandle) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                // Runs on the main thread. The ThumbData built from the handle supplies the
                // pixels, size and native data.
                ThumbData thumb = new ThumbData(handle);
                byte[] image = thumb.getImage();
                int error = 1;
                Bitmap bitmap = null;
                if (thumb.getWidth() > 0 && thumb.getHeight() > 0) {
                    // copyPixelsFromBuffer needs at least width×height×4 bytes, e.g. 160×90 needs
                    // 57,600; a shorter array throws.
                    bitmap = Bitmap.createBitmap(thumb.getWidth(), thumb.getHeight(), Bitmap.Config.ARGB_8888);
                    bitmap.copyPixelsFromBuffer(ByteBuffer.wrap(image));
                    error = 0;
                }
                // Read before Uninit so the value survives the release; Uninit runs whether or not
                // a bitmap was built.
                long data = thumb.getNativeThumbData();
                thumb.Uninit();
                // With zero or negative dimensions no callback is made, so the ThumbCallback never
                // hears about that handle.
                if (error  != 0) {
                    return;
                }
                if (mThumbCallback != null)
                    mThumbCallback.onThumbFinish(bitmap, data);
            }
        });
    }

    public void onWaveFinish(long handle) {
    }

    public void onWaveAvailable(long handle, long nativeHandle) {
        // Unlike thumbnails, this runs on the calling thread, and the
        // bitmap built here is not passed on.
        WaveData wave = new WaveData(handle);
        byte[] image = wave.getImage();
        if (wave.getWidth() > 0 && wave.getHeight() > 0) {
            Bitmap bitmap = Bitmap.createBitmap(wave.getWidth(), wave.getHeight(), Bitmap.Config.ARGB_8888);
            bitmap.copyPixelsFromBuffer(ByteBuffer.wrap(image));
        }
        // Released on every path, whether or not the dimensions allowed a bitmap.
        wave.Uninit();
    }

}
