// Stand-in for the camera recorder engine's preview view (com.qihoo.recorder, an OpenGL camera
// preview with beauty, filter and picture-in-picture effects and an encoder; the camera and the
// native engine are not available here). It keeps the settings the code hands it, writes each
// recorded clip (black frames and silence of the recorded length, see CameraClips) and reports its
// first frame (at the thumbnail size) and its length through the record callback; it shows nothing.
package com.qihoo.recorder.business;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.qihoo.recorder.core.listener.RecordCallback;
import com.qihoo.vision.QhActionApi;

import java.util.ArrayList;
import java.util.List;

/** The camera preview of the recording screen. */
public class CameraEffectView extends FrameLayout {

    private int videoWidth;
    private int videoHeight;
    private int bitRate;
    private RecordCallback callback;
    private String recordPath;
    private int recordRotation;
    private long recordStart = -1;
    private int thumbnailWidth;
    private int thumbnailHeight;
    private BeautyBean beauty;
    private String lutPath;
    private boolean lutGray;
    private float lutIntensity;
    private boolean previewPaused;
    private boolean cameraStopped;
    private final List<PinInPicBean> pinInPics = new ArrayList<>();
    private boolean flashEnabled;
    private boolean frontCamera = true;

    public CameraEffectView(Context context) {
        super(context);
    }

    public CameraEffectView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Size of the recorded video. */
    public void setVideoSize(int width, int height) {
        videoWidth = width;
        videoHeight = height;
    }

    public void setBitRate(int bitRate) {
        this.bitRate = bitRate;
    }

    public void setRecordCallBack(RecordCallback callback) {
        this.callback = callback;
    }

    /** Starts recording a clip to path, rotated by rotation degrees. */
    public void startRecord(String path, int rotation) {
        recordPath = path;
        recordRotation = rotation;
        recordStart = SystemClock.elapsedRealtime();
    }

    /** Ends the clip and reports its first frame and its length. */
    public void stopRecord() {
        if (recordStart < 0) {
            return;
        }
        long length = SystemClock.elapsedRealtime() - recordStart;
        recordStart = -1;
        CameraClips.write(recordPath, length, videoWidth, videoHeight);
        if (callback != null) {
            Bitmap thumbnail = CameraClips.firstFrame(recordPath, thumbnailWidth, thumbnailHeight);
            if (thumbnail != null) {
                callback.saveThumbnail(thumbnail);
            }
            callback.onRecordProgress(0, length);
        }
    }

    public void setThumbnailSize(int width, int height) {
        thumbnailWidth = width;
        thumbnailHeight = height;
    }

    public void setBeauty(BeautyBean beauty, QhActionApi actionApi) {
        this.beauty = beauty;
    }

    /** The filter applied to the recorded video. */
    public void setLut(String path, boolean gray, float intensity) {
        lutPath = path;
        lutGray = gray;
        lutIntensity = intensity;
    }

    /** The filter shown in the preview, the same one that is recorded. */
    public void setLutFilter(String path, boolean gray, float intensity) {
        setLut(path, gray, intensity);
    }

    public void pausePreview() {
        previewPaused = true;
    }

    /** Stops (true) or restarts the camera. */
    public void setCameraStop(boolean stop) {
        cameraStopped = stop;
        if (!stop) {
            previewPaused = false;
        }
    }

    public void addPinInPic(PinInPicBean bean) {
        pinInPics.add(bean);
    }

    public void clearPinInPic() {
        pinInPics.clear();
    }

    public void setFlashEnabled(boolean enabled) {
        flashEnabled = enabled;
    }

    /** Switches between the front and the back camera. */
    public void switchCamera() {
        frontCamera = !frontCamera;
    }
}
