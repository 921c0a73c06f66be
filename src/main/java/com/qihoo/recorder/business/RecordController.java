/*
 * Drives a recording session by tying together a camera controller, an audio capture behind a
 * message executor, a video encoder, a record clock and a segment manager, and it reports progress
 * to one RecordCallback listener. Setup calls such as setContext, setAudioParams, setPreviewSize,
 * openCamera and startCameraPreview pass the camera size, orientation and audio format to the
 * encoder before startRecording runs. Each startRecording/stopRecording pair produces one segment,
 * which stopRecording keeps or discards against the duration limits. Clock ticks and audio buffers
 * come back in through the callback interfaces. finishRecording hands the segment list to a
 * background MovieBuildTask, and startRecording, stopRecording, onAudioData and that task all
 * synchronize on this controller.
 */
package com.qihoo.recorder.business;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.SurfaceTexture;
import android.hardware.Camera;
import android.os.Build;

import com.qihoo.recorder.capture.AudioCapture;
import com.qihoo.recorder.capture.CameraController;
import com.qihoo.recorder.capture.CameraPreviewSize;
import com.qihoo.recorder.capture.CameraUtils;
import common.logger.Logger2;
import com.qihoo.recorder.codec.NativeMediaLib;
import com.qihoo.recorder.transcode.RecorderCallback;
import com.qihoo.recorder.transcode.RecordExecutor;
import com.qihoo.render.egl.FrameSource;

import java.io.IOException;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class RecordController implements AudioCapture.AudioCaptureCallback, RecordClock.ClockListener,
   EffectProcessor.ProcessorListener, RecorderCallback, RecordExecutor.MessageCallback {

  private static final String TAG = "SVRecord";

  /**
   * Held weakly so the controller does not keep the Context alive; startRecording dereferences it,
   * so setContext must run first.
   */
  private WeakReference<Context> context;
  /**
   * Message thread whose messages onMessage dispatches to open or close audioCaptureHandler; a
   * non-null value means openAudioCapture has already run.
   */
  private RecordExecutor audioCapture; // audio capture
  private AudioCapture audioCaptureHandler;
  private VideoEncoder videoEncoder;
  private RecordClock clock;
  /**
   * Package-visible so MovieBuildTask can read the segment list during a merge.
   */
  SegmentManager segmentManager;

  /**
   * Most callbacks here check it for null, but MovieBuildTask calls it without a check, so a
   * listener must be set before finishRecording.
   */
  RecorderCallback.RecordCallback listener;

  /**
   * Set by setSegmentPath and passed to SegmentMerger as the merge destination.
   */
  String outputPath; // the video output path.

  private CameraController camera;

  private int cameraPreviewWidth = 0; // camera preview width
  private int cameraPreviewHeight = 0; // camera preview height
  private int cameraOrientation = 0;

  private int mSampleRate = 0;
  private int channelCount = 0;
  private int sampleSizeBytes = 0;

  private int aspectRatioCode = 169; // preview aspect ratio code: 169 = 16:9, 43 = 4:3, 11 = 1:1
  /**
   * Becomes true only after onAudioData receives a non-empty buffer; it is reset to false on an
   * empty buffer and whenever the capture handler opens or closes.
   */
  private boolean audioActive = false;

  /**
   * With these defaults every segment is long enough to keep, and onTick never signals the limit,
   * until setDurationLimits replaces them.
   */
  private long minSegmentDuration = Long.MIN_VALUE;
  private long maxSegmentDuration = Long.MAX_VALUE;

  private EffectProcessor effectProcessor;

  /**
   * Makes a repeated startRecording or stopRecording a no-op that returns 0.
   */
  private boolean mIsRecording = false;
  /**
   * Dirty flag that MovieBuildTask reads and clears; it is set whenever the segment set may have
   * changed and starts true, so the first build always merges.
   */
  boolean needsSegmentRefresh = true;

  public RecordController() {
    super();
    videoEncoder = new VideoEncoder();
    clock = new RecordClock();
    segmentManager = new SegmentManager();
    effectProcessor = new EffectProcessor();
  }

  // calculate the preview size.
  private int chooseCameraPreviewSize() {
    // Asks the camera for a size matching aspectRatioCode. On failure the previous width and
    // height stay in place and 1 is returned, which every caller treats as an error.
    CameraPreviewSize proper = camera.findPreviewSize(aspectRatioCode);
    if (proper != null) {
      cameraPreviewWidth = proper.getWidth();
      cameraPreviewHeight = proper.getHeight();
    } else {
      Logger2.debug(TAG, "SVRecord.choseCameraPreviewSize mCameraPreviewWidth==" + cameraPreviewWidth
          + ";mCameraPreviewHeight=" + cameraPreviewHeight);
      return 1;
    }

    return 0;
  }

  private int openAudioCaptureHandler() {
    if (audioCaptureHandler != null) {
      return -1;
    }
    // Cleared here and set again only once real audio arrives in onAudioData.
    audioActive = false;
    audioCaptureHandler = new AudioCapture();
    // The capture takes bits per sample, so a 2-byte sample size becomes 16; setAudioParams must
    // run first or all three values are zero.
    audioCaptureHandler.configure(mSampleRate, channelCount, sampleSizeBytes * 8);
    // A failed start is only printed; the method still returns 0 and the handler stays assigned,
    // so a second open returns -1.
    try {
      audioCaptureHandler.start(this);
    } catch (Exception e) {
      e.printStackTrace();
    }

    Logger2.debug(TAG, "SVRecord.openAudioCaptureMsg");

    return 0;
  }

  /**
   * Notifies the listener, moves the clock to the segment manager's total length, then discards
   * the segment in progress.
   */
  private int resetSegment() {
    if (listener != null) {
      listener.onSegmentDiscarded();
    }

    clock.seekInPlayer((int) segmentManager.getTotalLength());
    segmentManager.discardCurrent();

    return 0;
  }

  private boolean isRatioClose(int w, int h, float ratio) {
    // Compares the long-to-short side ratio with a tolerance of 0.2; for example, 1920x1080 gives
    // 1.777, within 0.003 of 1.78.
    float r = (float) w / (float) h;
    return Math.abs(r - ratio) <= 0.2;
  }

  @Override
  public int setPreviewSize(int width, int height, int bitrate, int framerate, int gopsize,
                            boolean needRatio) {
    // Ordering the sides keeps the ratio at least 1 for both portrait and landscape input.
    int w = Math.max(width, height);
    int h = Math.min(width, height);

    // When needRatio is false the previous code is kept, which is initially 169.
    if (needRatio) {
      // round off to well known ratios - 4:3, 16:9 or 1:1
      if (isRatioClose(w, h, 1.78f)) {
        aspectRatioCode = (16 * 10 + 9);
      } else if (isRatioClose(w, h, 1.33f)) {
        aspectRatioCode = (4 * 10 + 3);
      } else if (isRatioClose(w, h, 1f)) {
        aspectRatioCode = (1 * 10 + 1);
      } else {
        aspectRatioCode = 169; // default to 16:9
      }

    }
    // The encoder receives the width and height as passed, not the reordered values.
    videoEncoder.setVideoParams(width, height, bitrate, framerate, gopsize);
    return 0;
  }

  @Override
  public int setListener(RecorderCallback.RecordCallback lis) {
    this.listener = lis;
    return 0;
  }

  @Override
  public synchronized int startRecording(String videoPath, FrameSource inputSource,
                                         boolean rec, boolean sync, int fpsFrameCounter) {

    if (mIsRecording) {
      return 0;
    }

    // The encoder starts first, and the clock, segment and recording state change only when it
    // returns 0, so a failed start leaves the controller idle and returns the encoder's error
    // code.
    int ret = videoEncoder.start3(videoPath, inputSource, rec, context.get(),
        sync, fpsFrameCounter);
    if (ret == 0) {
      clock.start();
      segmentManager.startSegment(videoPath);

      effectProcessor.setListener(this);
      mIsRecording = true;
      // A new segment makes any earlier merged movie stale.
      needsSegmentRefresh = true;
    }

    return ret;
  }

  @Override
  public int setAudioParams(int sampleRate, int channelCount, int sampleSizeInBytes,
                            int audioBitrate) {
    videoEncoder.setAudioParams(sampleRate, channelCount, sampleSizeInBytes, audioBitrate);

    mSampleRate = sampleRate;
    this.channelCount = channelCount;
    sampleSizeBytes = sampleSizeInBytes;

    return 0;
  }

  @Override
  public long getElapsedTime() {

    return clock.getElapsedTime();
  }

  @Override
  public String getTimeText() {
    return clock.getTimeText();
  }

  @Override
  public long getStartTime() {
    return clock.getStartTime();
  }

  @Override
  public long getClockTime() {
    return clock.getClockTime();
  }

  @Override
  public int syncClock() {
    clock.syncClock();
    return 0;
  }

  @Override
  public int onTick() {
    long duration = 0;
    long pos = 0;
    // Nothing is computed without a listener.
    if (listener != null) {
      // Without a valid clock position, progress comes from the encoder: duration is its recorded
      // duration and pos adds the last segment's start time. Otherwise duration is the clock time
      // minus the segments' total length, and pos is the clock time minus the clock's start.
      if (clock.getClockTime() == RecordClock.invalidPosition) {
        duration = videoEncoder.getRecordedDurationSec();
        pos = videoEncoder.getRecordedDurationSec() + segmentManager.getLastStartTime();
      } else {
        duration = clock.getClockTime() - segmentManager.getTotalLength();
        pos = clock.getClockTime() - clock.getStartTime();
      }
      listener.onProgress(duration, pos);
      // Fires on every tick once pos reaches the limit; with a limit of 15000, the tick at 15000
      // and every later tick fire. With the default Long.MAX_VALUE it never fires.
      if (pos >= maxSegmentDuration) {
        listener.onRecordFinished();
      }
    }

    return 0;
  }

  @Override
  public String getSegmentListPath() {

    return segmentManager.getLastImagePath();
  }

  @Override
  public ArrayList<String> getSegmentNames() {

    return segmentManager.getVideoPaths();
  }

  @Override
  public List<Segment> getSegments() {
    return segmentManager.getSegments();
  }

  @Override
  public int closeCamera() {
    if (camera == null)
      return -1;
    // On one specific device model only, the preview texture is cleared before the preview stops.
    if ("GT-N7108".equals(android.os.Build.MODEL)) {
      try {
        // Set the preview texture to null
        camera.setPreviewTexture(null);
      } catch (IOException e) {
        e.printStackTrace();
      }
    }
    camera.stopPreview();
    camera.release();
    // Once the field is null, every camera method returns its not-opened value until openCamera
    // runs again.
    camera = null;
    Logger2.debug(TAG, "SVRecord.closeCamera");
    return 0;
  }

  @Override
  public int getCameraOrientation() {
    return cameraOrientation;
  }

  @Override
  public int getPreviewWidth() {
    return cameraPreviewWidth;
  }

  @Override
  public int getPreviewHeight() {
    return cameraPreviewHeight;
  }

  @Override
  public int setContext(Context ctx) {
    context = new WeakReference<>(ctx);

    return 0;
  }

  @Override
  public int turnFlashOff() {
    if (camera == null) {
      return -1;
    }
    camera.setFlashOn(false);
    return 0;
  }

  @Override
  public int turnFlashOn() {
    if (camera == null) {
      return -1;
    }
    camera.setFlashOn(true);
    return 0;
  }

  @Override
  public boolean isFrontFacing() {
    if (camera == null) {
      return false;
    }
    return CameraUtils.isFrontFacing((Camera) camera.getCamera());
  }

  @Override
  public boolean isFocusSupported() {
    if (camera == null) {
      return false;
    }

    return camera.isFocusSupported();
  }

  @Override
  public boolean isExposureSupported() {
    if (camera == null) {
      return false;
    }

    return camera.isExposureSupported();
  }

  @Override
  public boolean isFlashSupported() {
    if (camera == null) {
      return false;
    }

    return camera.isFlashSupported();
  }

  @Override
  public boolean isCameraOpened() {
    // Requires both the controller and its underlying camera handle.
    return (camera != null && camera.getCamera() != null);
  }

  @Override
  public int resetCamera() {
    if (camera == null) {
      return -1;
    }

    camera.reset();

    return 0;
  }

  @Override
  public int openAudioCapture() {
    if (audioCapture != null) {
      return -1;
    }
    // The executor starts before the message is sent, and the handler itself is created later
    // through onMessage, so audio need not be active when this returns.
    audioCapture = new RecordExecutor();
    audioCapture.setCallback(this);
    audioCapture.start();
    // message 4 opens the audio capture handler
    audioCapture.sendMessage(4, null);

    Logger2.debug(TAG, "SVRecord.openAudioCapture");

    return 0;
  }

  @Override
  public int closeAudioCapture() {
    if (audioCapture == null) {
      return -1;
    }
    // message 5 closes the audio capture handler
    audioCapture.sendMessage(5, null);
    audioCapture.stop();
    audioCapture = null;
    Logger2.debug(TAG, "SVRecord.closeAudioCapure");
    return 0;
  }

  @Override
  public boolean isAudioActive() {
    return audioActive;
  }

  @Override
  public void stopEncoder() {
    // Only disables speed adjustment; stopRecording stops the encoder through stop2.
    videoEncoder.disableSpeedAdjust();
  }

  @Override
  public synchronized int stopRecording() {
    if (!mIsRecording) {
      return 0;
    }

    // Effects, encoder and clock shut down before the segment is judged, so even a discarded
    // segment ends the recording.
    effectProcessor.unInit();
    videoEncoder.stop2();
    clock.pause();

    mIsRecording = false;
    long pos = clock.getClockTime();
    long duration;
    long long_duration;
    // Without a valid clock position, the encoder's segment duration is used; otherwise durations
    // come from the clock, as in onTick.
    if (pos == RecordClock.invalidPosition) {
      duration = videoEncoder.getSegmentDuration();
      long_duration = duration + segmentManager.getLastStartTime();

      // A segment shorter than minSegmentDuration is discarded unless the overall position has
      // already reached maxSegmentDuration. With min 3000 and max 15000, duration 1200 at position
      // 8000 is discarded, while 1200 at 15000 is kept. A discard returns before the progress and
      // finished callbacks.
      if (duration < minSegmentDuration && (long_duration < maxSegmentDuration)) {
        return resetSegment();
      } else {
        segmentManager.finishSegmentByDuration(duration);
      }
    } else {
      long v1 = clock.getClockTime() - segmentManager.getTotalLength();
      long v2 = clock.getClockTime() - clock.getStartTime();
      duration = v1;
      long_duration = v2;
      if (duration < minSegmentDuration && (long_duration < maxSegmentDuration)) {
        return resetSegment();
      }
      // This branch closes the segment at the clock position instead of by duration.
      segmentManager.finishSegment(pos);
    }
    if (listener != null) {
      listener.onProgress(duration, long_duration);
    }

    if (listener != null) {
      listener.onSegmentFinished(duration);
    }

    return 0;
  }

  @Override
  public long getRecordedDuration() {
    return segmentManager.getTotalLength();
  }

  @Override
  public int clearSegments() {
    segmentManager.clear();
    // The clock moves to the length left after clearing, and the merged movie is marked stale.
    clock.seekInPlayer((int) segmentManager.getTotalLength());
    needsSegmentRefresh = true;

    return 0;
  }

  @Override
  public int finishRecording() {
    // Stops any running segment synchronously, then merges on a new thread. The result arrives
    // later through onMovieReady, and the merge holds this controller's lock until it is done.
    stopRecording();

    new Thread(new MovieBuildTask(this)).start();

    return 0;
  }

  /**
   * Sums the durations of all recorded segments.
   */
  @Override
  public long getTotalSegmentDuration() {
    List<Segment> total = segmentManager.getSegmentList();
    long duration = 0;
    // A null list yields 0.
    if (total != null) {
      for (int i = 0; i < segmentManager.getSegmentList().size(); i++) {
        duration += segmentManager.getSegmentList().get(i).duration;
      }
    }
    return duration;
  }

  @Override
  public ArrayList<Integer> getSegmentIds() {

    return segmentManager.getStartTimes();
  }

  /**
   * close the audio handle.
   */
  public int closeAudioCaptureHandler() {
    if (audioCaptureHandler == null) {
      return -1;
    }
    if (audioCaptureHandler != null) {
      audioCaptureHandler.stop();
      audioCaptureHandler = null;
    }
    audioActive = false;
    Logger2.debug(TAG, "SVRecord.closeAudioCapureMsg");
    return 0;
  }

  @Override
  public int addSegment(Segment _segment) {
    segmentManager.addSegment(_segment);
    // Marks the merged movie stale so the next finishRecording includes the added segment.
    needsSegmentRefresh = true;

    return 0;
  }

  @Override
  public int startCameraPreview(SurfaceTexture texture) {
    if (camera == null) {
      return -1;
    }

    // Failures in both steps are only printed or ignored, so a return of 0 means only that a
    // camera exists.
    try {
      // Set the preview texture
      camera.setPreviewTexture(texture);
    } catch (IOException e) {
      e.printStackTrace();
    }

    try {
      camera.startPreview();
    } catch (Exception ex) {
    }
    Logger2.debug(TAG, "SVRecord.startCameraPreview");
    return 0;
  }

  @Override
  public int seekTo(long timeOffsetInVideo) {

    // Keeps the segment manager and the clock at the same offset.
    segmentManager.setTimeOffset(timeOffsetInVideo);
    clock.seekTo(timeOffsetInVideo);

    return 0;
  }

  @Override
  public int setClockTime(long pos) {

    clock.setClockTime(pos);
    return 0;
  }

  @Override
  public int setEncoderTexture(SurfaceTexture texture) {

    videoEncoder.onFrameAvailable(texture);
    return 0;
  }

  @Override
  public synchronized void onAudioData(byte[] buffer, int size) {
    // An empty or negative read marks audio inactive and sends nothing to the encoder.
    if (size <= 0) {
      audioActive = false;
      return;
    }
    if (listener != null) {
      // The volume is computed only when a listener is there to receive it.
      int volume = NativeMediaLib.calcAudioVolumeNative(buffer, size);
      listener.onAudioFrame(mSampleRate, channelCount, buffer, size, volume);
    }
    videoEncoder.onAudioData(buffer, size);
    audioActive = true;
  }

  @Override
  public int setSegmentInfo(List<Integer> _segmentTimes, List<String> _segmentPath) {

    segmentManager.loadSegments(_segmentTimes, _segmentPath);

    return 0;
  }

  @Override
  public int setZoom(float value) {
    if (camera == null) {
      return -1;
    }

    camera.setZoom(value);

    return 0;
  }

  @Override
  public int setPaused(boolean isPauseBegin) {
    segmentManager.removeLastSegment(isPauseBegin);
    // After the last segment is removed, the clock moves to the remaining total length.
    clock.seekInPlayer((int) segmentManager.getTotalLength());
    needsSegmentRefresh = true;
    return 0;
  }

  @Override
  public void onCompletion() {

    if (listener != null) {
      listener.onRecordFinished();
    }
  }

  @Override
  public int setSpeed(double ratio) {
    videoEncoder.setSpeed(ratio);
    // The clock runs at the inverse rate: a ratio of 2.0 gives a clock speed of 0.5, and a ratio
    // of 0 gives an infinite double rather than an exception.
    clock.setSpeed(1.0 / ratio);

    return 0;
  }

  @Override
  public void restartPreview(boolean isStop, int index) {
    if (camera == null) {
      return;
    }
    // Stopping releases the camera but keeps the controller object, so a later call with isStop
    // false reopens it; a size failure returns without updating the encoder.
    if (isStop) {
      camera.stopPreview();
      camera.release();
    } else {
      camera.open();

      cameraOrientation = camera.selectCamera(index);
      if (chooseCameraPreviewSize() != 0) { // calculation the preview size.
        Logger2.e(TAG, "SVRecord.startCameraPreView can not find proper size");
        return;
      }

      videoEncoder.setSourceParams(cameraPreviewWidth, cameraPreviewHeight, cameraOrientation);
    }

  }

  @Override
  public int startTimer(String videoPath) {
    // Registers this controller with the clock, since the controller implements ClockListener's
    // callbacks such as onTick and onCompletion.
    clock.setPlaybackListener(this);
    clock.setSource(videoPath);
    return 0;
  }

  @Override
  public int setSegmentPath(String s) {
    outputPath = s;

    return 0;
  }

  @Override
  public void setFocusArea(Rect rect) {
    if (camera == null) {
      return;
    }
    camera.setFocusArea(rect);
  }

  @Override
  public int setDurationLimits(long minDuration, long maxDuration) {
    // Both limits are stored as given and are read only by onTick and stopRecording.
    minSegmentDuration = minDuration;
    maxSegmentDuration = maxDuration;

    return 0;
  }

  @Override
  public int openCamera(int facing) {
    if (camera != null) {
      return -1;
    }

    camera = new CameraController();
    // A failed open resets the field so openCamera can be retried; a later preview-size failure
    // returns -2 with the camera still assigned.
    if (camera.open() == null) {
      camera = null;
      return -1;
    }

    cameraOrientation = camera.selectCamera(facing);
    if (chooseCameraPreviewSize() != 0) { // calculation the preview size.
      Logger2.e(TAG, "SVRecord.startCameraPreView can not find proper size");
      return -2;
    }

    // The encoder learns the source size and rotation only when a preview size was found.
    videoEncoder.setSourceParams(cameraPreviewWidth, cameraPreviewHeight, cameraOrientation);
    Logger2.debug(TAG, "SVRecord:openCamera");

    return 0;
  }

  @Override
  public int switchCamera(int facing) {
    if (camera == null) {
      return -1;
    }

    // The current camera is released and its facing toggled before reopening; the facing argument
    // then selects the camera and its orientation.
    camera.stopPreview();
    camera.release();
    camera.toggleFacing();

    camera.open();
    cameraOrientation = camera.selectCamera(facing);
    if (chooseCameraPreviewSize() != 0) { // calculation the preview size.
      Logger2.e(TAG, "SVRecord.startCameraPreView can not find proper size");
      return -2;
    }

    videoEncoder.setSourceParams(cameraPreviewWidth, cameraPreviewHeight, cameraOrientation);

    Logger2.debug(TAG, "SVRecord.switchCamera");
    return 0;
  }

  @Override
  public int setFlashMode(int mode) {
    if (camera == null) {
      return -1;
    }
    camera.setFlashMode(mode);
    return 0;
  }

  @Override
  public int setVideoBitrate(int bitrate) {
    videoEncoder.setTextureId(bitrate);
    return 0;
  }

  @Override
  public long onMessage(int what, Object arg1) {
    // Other message codes are ignored, and every message returns 0.
    switch (what) {
      case 4:
        openAudioCaptureHandler();
        break;
      case 5:
        closeAudioCaptureHandler();
        break;
    }
    return 0;
  }
}
