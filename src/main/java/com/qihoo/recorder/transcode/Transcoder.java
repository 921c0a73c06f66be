/*
 * Transcodes one input file, or joins two, into a single output. One MediaReader runs per input,
 * and each feeds its decoded samples through a MediaCallback into the shared MediaEncoder. In
 * surface mode, type-2 frames go to SurfaceTextures that RenderCallback draws on a render thread.
 * The reader at audioIndex paces that thread one frame at a time, and the other reader's frames
 * wait until they no longer run ahead of it. In buffer mode, samples go straight to the encoder
 * once a decoder's format change has supplied encodeFormat. When speed is not 1, type-2 frames are
 * retimed and type-1 samples go through a native sonic stream. transcode blocks until the work
 * ends, and it coordinates with the other threads by polling shared fields in 1 ms sleeps and
 * through the class-wide wake-up counter.
 */
package com.qihoo.recorder.transcode;

import android.content.Context;
import android.graphics.SurfaceTexture;
import android.media.MediaCodec;
import android.media.MediaCodecInfo;
import android.os.Build;
import android.view.Surface;

import com.qihoo.media.MediaCopier;
import com.qihoo.recorder.util.AudioSpeedUtil;
import common.logger.Logger2;
import com.qihoo.recorder.codec.IMediaDataCallBack;
import com.qihoo.recorder.codec.NativeMediaLib;
import com.qihoo.recorder.codec.QHCodecBufferInfo;
import com.qihoo.recorder.codec.QHMediaFormat;
import com.qihoo.recorder.encoder.MediaEncoder;
import com.qihoo.recorder.media.MediaReader;
import com.qihoo.render.executor.RenderExecutor;
import com.qihoo.render.executor.SurfaceRenderConfig;
import com.qihoo.render.executor.SurfaceRenderExecutor;

import java.io.File;
import java.lang.ref.WeakReference;
import java.nio.ByteBuffer;
import java.util.List;

public class Transcoder extends TranscodeBase {
    private static final String TAG = "TranscodeImpl";
    private String outputPath;
    /**
     * Fixed at construction. True routes changed type-2 frames through SurfaceTextures and the
     * render thread; false writes them to the encoder directly.
     */
    private boolean useSurface = false;
    /**
     * transcode sets this once the encoder has started. cancel and onErrorStop poll it for up to
     * about 300 ms before they act.
     */
    private boolean started = false;
    private Object surfaceLock = new Object();
    /**
     * This is set under surfaceLock once every input's FrameListener has seen a frame, and it is
     * never cleared. The gate in onMediaData therefore holds only until the first time all inputs
     * have a frame.
     */
    private boolean allFramesReady = false;
    /**
     * This stays null until transcode builds it (surface mode) or onMediaFormatChange builds it
     * (buffer mode); waitForFormat polls for it.
     */
    private QHMediaFormat encodeFormat;
    private RecorderConfig listener;
    private IMediaDataCallBack[] mediaCallbacks;
    private SurfaceRenderExecutor renderer;
    private RenderExecutor.ExecutorCallback renderCallback = new RenderCallback(this);
    /**
     * These are package-private so that RenderCallback can create, fill and release the per-input
     * GL objects. Each array has one slot per input path.
     */
    int[] textureIds;
    EffectProcessor effectProcessor;
    MediaEncoder muxer = new MediaEncoder();
    FrameListener[] frameListeners;
    WeakReference<Context> contextRef;
    SurfaceTexture[] surfaceTextures;
    private MediaReader[] readers;
    private int audioIndex;
    private long mDuration;
    private long firstPtsUs = Long.MIN_VALUE;
    /**
     * This holds the time of the last frame that the audioIndex reader sent to the renderer. It
     * becomes Long.MAX_VALUE at that reader's end of stream, which releases every frame of the
     * other reader.
     */
    long lastPtsUs = Long.MIN_VALUE;
    /**
     * This is the handshake with the render thread: dispatchFrame clears it before requesting a
     * frame, and markFrameRendered sets it.
     */
    private boolean frameRendered = false;
    private long sonicHandle;
    private double speed = 1.0;
    /**
     * When too small, this buffer is replaced with one twice the pending byte count; e.g. 20,000
     * available bytes replace the 16,384-byte buffer with a 40,000-byte one.
     */
    private byte[] sonicBuffer = new byte[16384];
    String[] inputPaths;
    /**
     * onStopped clears this so that transcode does not wait for a stop that has already been
     * handled.
     */
    boolean awaitingStop = true;
    /**
     * A value of 0 means no reference yet, so the next frame that retimeFrame sees becomes the
     * start that later times are scaled from.
     */
    private long mStartTime = 0;
    private long nextFrameUs = Long.MIN_VALUE;

    /**
     * Records that a SurfaceTexture has received at least one frame. The flag is never cleared, so
     * it only gates the first frame in onMediaData.
     */
    class FrameListener implements SurfaceTexture.OnFrameAvailableListener {
        private boolean available = false;
        int mIndex = 0;

        FrameListener(int index) {
            mIndex = index;
        }

        public boolean isFrameAvailable() {
            return available;
        }

        @Override
        public void onFrameAvailable(SurfaceTexture videoPlayerTexture) {
            available = true;
        }
    }

    /**
     * Receives one reader's samples and format changes. mIndex tells dispatchFrame which input
     * sent them.
     */
    class MediaCallback implements IMediaDataCallBack {
        private int mIndex = 0;

        MediaCallback(int index) {
            mIndex = index;
        }

        @Override
        public int onMediaData(ByteBuffer byteBuffer, QHCodecBufferInfo pair, boolean changed, int type) {
            int r = 0;
            while (muxer == null) {
                //等待 muxer 就绪
                sleepMs(1);
                if (cancelled)
                    return r;
            }
            // In surface mode, a changed type-2 buffer is not written here; only its info goes to
            // dispatchFrame, which paces the render thread. The first such buffer blocks until
            // every input's SurfaceTexture has reported a frame.
            if (useSurface && changed && type == 2) {
                synchronized (surfaceLock) {
                    while (!allFramesReady) {
                        allFramesReady = true;
                        for (int i = 0; i < inputPaths.length; i++) {
                            allFramesReady = allFramesReady && frameListeners[i].isFrameAvailable();
                        }
                        sleepMs(1);
                        if (cancelled)
                            return r;
                    }
                }
                dispatchFrame(mIndex, pair);
            } else {
                if (changed && type == 1) {
                    byte[] bytes = new byte[pair.size];
                    byteBuffer.position(pair.offset);
                    byteBuffer.get(bytes);
                    // At a speed other than 1, the bytes go into sonic, and only what sonic has
                    // ready is written. That output is copied into a fresh direct buffer, and
                    // pair.size is set to its length. When nothing is ready, nothing is written
                    // for this buffer.
                    if (speed != 1.0) {
                        NativeMediaLib.sonicPutBytesNative(sonicHandle, bytes, pair.size);
                        int available = NativeMediaLib.sonicAvailableBytesNative(sonicHandle);
                        if (available > 0) {
                            if (sonicBuffer.length < available) {
                                sonicBuffer = new byte[available * 2];
                            }
                            NativeMediaLib.sonicReceiveBytesNative(sonicHandle, sonicBuffer, available);
                            byteBuffer = ByteBuffer.allocateDirect(available);
                            byteBuffer.put(sonicBuffer, 0, available);
                            pair.size = available;
                            muxer.writeSampleData(byteBuffer, pair, changed, type);
                        }
                    }
                } else {
                    r = muxer.writeSampleData(byteBuffer, pair, changed, type);
                }
            }
            // Progress follows type-2 timestamps only and skips the end-of-stream buffer.
            if (type == 2 && (pair.flags & MediaCodec.BUFFER_FLAG_END_OF_STREAM) == 0) {
                updateProgress(pair);
            }
            return r;
        }

        @Override
        public void onMediaFormatChange(QHMediaFormat fmt, int type) {
            // The decoder's width, height and color format become the encoder's video format;
            // transcode's buffer-mode path waits in waitForFormat for this.
            if (type == 2) {
                int outWidth = fmt.getInteger("width");
                int outHeight = fmt.getInteger("height");
                int outFormat = fmt.getInteger("color-format");
                encodeFormat = buildVideoFormat(outWidth, outHeight, outFormat);
            }
        }

        @Override
        public int onErrorStop() {
            Logger2.e(TAG, "while running is error");
            int checkCount = 0;
            // Gives transcode up to about 300 ms to reach started, then aborts every reader and
            // the encoder, reports failure and returns -1.
            while (!started && checkCount <= 300) {
                sleepMs(1);
                checkCount++;
            }
            cancelled = true;
            for (int i = 0; i < inputPaths.length; i++) {
                readers[i].abort();
            }
            muxer.cancel();
            notifyFailed();
            return -1;
        }
    }

    /**
     * Sizes every per-input array to the source count and enables type 2 on each reader. The list
     * is copied into inputPaths, so later changes to it have no effect here.
     */
    public Transcoder(Context context, List<String> source, String dest, boolean useSurface, RecorderConfig listener, EffectProcessor processor) {
        inputPaths = new String[source.size()];
        textureIds = new int[source.size()];
        surfaceTextures = new SurfaceTexture[source.size()];
        mediaCallbacks = new IMediaDataCallBack[source.size()];
        frameListeners = new FrameListener[source.size()];
        readers = new MediaReader[source.size()];
        for (int i = 0; i < source.size(); i++) {
            inputPaths[i] = source.get(i);
            readers[i] = new MediaReader();
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR2) {
                readers[i].useLegacyMode();
            }
            readers[i].configTrack(2, true, true);
        }
        outputPath = dest;
        this.listener = listener;
        effectProcessor = processor;
        encodeFormat = null;
        contextRef = new WeakReference<Context>(context);
        this.useSurface = useSurface;
    }

    /**
     * The audioIndex reader drives rendering: each kept frame sets lastPtsUs, requests one render
     * and blocks until RenderCallback marks it drawn. A frame from the other reader spins until
     * its time is no later than lastPtsUs, so it never runs ahead.
     */
    private void dispatchFrame(int index, QHCodecBufferInfo pair) {
        if (index == audioIndex) {
            if ((pair.flags & MediaCodec.BUFFER_FLAG_END_OF_STREAM) != 0) {
                lastPtsUs = Long.MAX_VALUE;
            } else {
                // retimeFrame is consulted only when speed differs from 1 or frame-rate limiting
                // is on. A true result drops the frame, so no render is requested for it.
                if ((speed == 1.0 && !limitFrameRate) || !retimeFrame(pair)) {
                    lastPtsUs = pair.presentationTimeUs;
                    frameRendered = false;
                    renderer.frameAvailable(null);
                    waitFrameRendered();
                }
            }
        } else {
            while (pair.presentationTimeUs > lastPtsUs) {
                //视频的时间超前于音频的时间不允许
                sleepMs(1);
                if (cancelled)
                    return;
            }
            if (pair.presentationTimeUs - lastPtsUs > (1000 * 1000 / 2)) {
                Logger2.e(TAG, "VisualEffectBuilder::sendOnDrawCmd index " + index + "is too slow!!!!!");
            }
        }
    }

    /**
     * 重算时间戳。
     * @return true 需要丢弃
     */
    private boolean retimeFrame(QHCodecBufferInfo pair) {
        boolean drop = false;
        long pkgTime = pair.presentationTimeUs;
        if (mStartTime == 0) {
            mStartTime = pkgTime;
            nextFrameUs = pkgTime;
        } else {
            // Scales the offset from the first frame by 1/speed; e.g. at speed 2 with mStartTime
            // 1,000,000, a frame at 1,100,000 becomes 1,050,000.
            pkgTime = ((long) ((double) (pkgTime - mStartTime) / speed)) + mStartTime;
            if (speed > 1.0 || limitFrameRate) {
                // Frames less than 33,333 µs (a thirtieth of a second) past nextFrameUs are
                // dropped. Otherwise the step is taken; in the example, 1,050,000 is kept and
                // nextFrameUs moves from 1,000,000 to 1,033,333.
                if (pkgTime - nextFrameUs < 33333) {
                    drop = true;
                } else {
                    nextFrameUs += 33333;
                }
            }
        }
        pair.presentationTimeUs = pkgTime;
        return drop;
    }

    /**
     * Builds an H.264 format at bitRate. keyFrameOnly gives interval 0. A GOP size of 1 or 2 gives
     * that interval at 30 fps, and a GOP size above 2 gives frame-rate 1 with interval mGopSize.
     * Any other value falls back to interval 2 at 30 fps.
     */
    private QHMediaFormat buildVideoFormat(int width, int height, int colorFormat) {
        final QHMediaFormat outputFormat = QHMediaFormat.createVideoFormat("video/avc", width, height);
        outputFormat.setInteger("color-format", colorFormat);
        outputFormat.setInteger("bitrate", bitRate);
        if (keyFrameOnly) {
            outputFormat.setInteger("frame-rate", 30);
            outputFormat.setInteger("i-frame-interval", 0);
        } else if (mGopSize == 1) {//gop size = 1
            outputFormat.setInteger("frame-rate", 30);
            outputFormat.setInteger("i-frame-interval", 1);
        } else if (mGopSize == 2) {//gop = 2 fps = 30
            outputFormat.setInteger("frame-rate", 30);
            outputFormat.setInteger("i-frame-interval", 2);
        } else if (mGopSize > 2) {
            outputFormat.setInteger("frame-rate", 1);
            outputFormat.setInteger("i-frame-interval", mGopSize);
        } else {
            outputFormat.setInteger("frame-rate", 30);
            outputFormat.setInteger("i-frame-interval", 2);
        }
        return outputFormat;
    }

    /**
     * Used only when speed is not 1: AAC-LC, 44,100 Hz, 2 channels, 48,000 bit/s.
     */
    private QHMediaFormat buildAudioFormat() {
        final QHMediaFormat outputFormat = QHMediaFormat.createAudioFormat("audio/mp4a-latm", 44100, 2);
        outputFormat.setInteger("bitrate", 48000);
        outputFormat.setInteger("aac-profile", MediaCodecInfo.CodecProfileLevel.AACObjectLC);
        outputFormat.setInteger("max-input-size", 102400);
        return outputFormat;
    }

    private void updateProgress(QHCodecBufferInfo bufferInfo) {
        if (firstPtsUs == Long.MIN_VALUE) {
            firstPtsUs = bufferInfo.presentationTimeUs;
        }
        long curPtsUs = bufferInfo.presentationTimeUs;
        // The first part is long division and the result is then scaled by speed; e.g. time
        // 2,000,000 of 10,000,000 at speed 2 gives 20 * 2 = 40. The result is clamped to 0 to 100.
        long progress = (long) (100 * curPtsUs / mDuration * speed);
        if (progress > 100) {
            progress = 100;
        }
        if (progress < 0) {
            progress = 0;
        }
        notifyProgress((int) progress);
    }

    /**
     * Polls every 1 ms for RenderCallback to call markFrameRendered; cancellation also ends the
     * wait.
     */
    private void waitFrameRendered() {
        while (true) {
            if (frameRendered)
                break;
            if (cancelled)
                break;
            sleepMs(1);
        }
    }

    final void markFrameRendered() {
        frameRendered = true;
    }

    private void waitForFormat() {
        while (encodeFormat == null) {
            sleepMs(1);
            if (cancelled) {
                break;
            }
        }
    }

    /** Wake-ups from the renderer not waited for yet (guarded by Transcoder.class). */
    private int wakeups;

    final void notifyWaiter() {
        try {
            // The monitor is the class object, so it is shared by every Transcoder instance. It
            // pairs with waitForWakeup; a wake-up that comes before the wait is kept.
            synchronized (Transcoder.class) {
                wakeups++;
                Transcoder.class.notifyAll();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void waitForWakeup() {
        try {
            synchronized (Transcoder.class) {
                while (wakeups == 0) {
                    Transcoder.class.wait();
                }
                wakeups--;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // 宽高按旋转角度互换
    private void computeOutputSize() {
        int width = readers[0].getWidth();
        int height = readers[0].getHeight();
        // The configured rotation is added to the stream's own rotation, modulo 360. Only a result
        // of 90 or 270 swaps the sides. For example, 1280x720 at 90 gives mWidth 720 and mHeight 1280.
        int degree = (rotation + readers[0].getRotation()) % 360;
        int[] size = calcOutputSize(width, height);
        int first = size[0];
        int second = size[1];
        mWidth = degree != 90 && degree != 270 ? first : second;
        mHeight = degree == 90 || degree == 270 ? first : second;
    }

    // 先写到临时文件，再替换原输出文件
    private void finalizeOutput() {
        // For example, out.mp4 is copied to out.mp4tmp.mp4, and the rename then puts the copy back
        // under out.mp4.
        String tmpPath = outputPath + "tmp.mp4";
        MediaCopier.copy(outputPath, tmpPath, true);
        new File(tmpPath).renameTo(new File(outputPath));
    }

    /**
     * An interrupt is printed and swallowed, so the callers' polling loops keep going.
     */
    private void sleepMs(long ms) {
        try {
            Thread.sleep(ms);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
    }

    private void notifyProgress(int progress) {
        if (listener != null) {
            listener.onProgress(progress);
        }
    }

    @Override
    public void transcode() {
        try {
            if (listener != null)
                listener.onStart();
            // started stays false until the encoder runs, which holds off cancel and onErrorStop
            // for up to about 300 ms.
            started = false;
            notifyProgress(0);
            long start = System.currentTimeMillis();
            boolean needCopy = speed != 1;
            for (int i = 0; i < inputPaths.length; i++) {
                final MediaCallback mediaCallback = new MediaCallback(i);
                mediaCallbacks[i] = mediaCallback;
                // A failed open is reported as failure.
                int result = readers[i].open(inputPaths[i], startTimeUs, endTimeUs, mediaCallbacks[i]);
                if (result == -1) {
                    Logger2.e(TAG, "openReader failed!!!");
                    notifyFailed();
                    return;
                }
            }

            if (inputPaths.length == 2) {
                //拼接的时候，第一个 readers 的 audio 关闭
                readers[0].configTrack(1, false, false);
            }

            // 倍速编码要使用原来的音频
            if (speed != 1) {
                // This re-enables audio on the reader that supplies it (the second one when
                // joining), because the sonic path needs the source PCM.
                for (int i = inputPaths.length == 2 ? 1 : 0; i < inputPaths.length; i++) {
                    readers[i].configTrack(1, true, true);
                }
            }

            // The duration comes from the first input and is replaced by the trim window when one
            // is set; e.g. start 2,000,000 and end 7,000,000 give 5,000,000 µs for progress.
            mDuration = readers[0].getDuration();
            if (startTimeUs > 0 || endTimeUs < Long.MAX_VALUE) {
                mDuration = endTimeUs - startTimeUs;
            }
            computeOutputSize();
            final QHMediaFormat audioFormat;
            if (speed != 1) {
                audioFormat = buildAudioFormat();
                AudioSpeedUtil.setSpeed(speed);
                // The sonic stream takes its sample rate and channel count from the first reader;
                // only its speed differs from 1.
                sonicHandle = NativeMediaLib.sonicInitNative(readers[0].getSampleRate(), readers[0].getChannelCount());
                NativeMediaLib.sonicSetSpeedNative(sonicHandle, (float) speed);
                NativeMediaLib.sonicSetRateNative(sonicHandle, 1);
                NativeMediaLib.sonicSetPitchNative(sonicHandle, 1);
            } else {
                //音频: 如果是两段视频合成，先前先设置audioformat;
                audioFormat = inputPaths.length >= 2 ? readers[1].getAudioFormat() : readers[0].getAudioFormat();
            }
            // With two inputs, the second reader both paces rendering in dispatchFrame and
            // supplies the audio format at speed 1.
            audioIndex = inputPaths.length >= 2 ? 1 : 0;

            //视频: 非 surface 模式下等待 onMediaFormatChange 设置 encodeFormat
            if (useSurface) {
                // The encoder takes its input from a surface sized by computeOutputSize. The
                // render thread is started on that surface, and transcode blocks until onStarted
                // has created the SurfaceTextures that the readers are then given as output.
                encodeFormat = buildVideoFormat(mWidth, mHeight, MediaCodecInfo.CodecCapabilities.COLOR_FormatSurface);
                muxer.prepare(outputPath, readPixels, encodeFormat, true, audioFormat, needCopy, null, mediaCallbacks[0]);
                if (description != null) {
                    muxer.addMetadata("description", description);
                }
                //初始化opengl es
                renderer = new SurfaceRenderExecutor();
                renderer.setListener(renderCallback);
                renderer.start(new SurfaceRenderConfig(muxer.getInputSurface(), readPixels, mWidth, mHeight));
                waitForWakeup();
                for (int i = 0; i < inputPaths.length; i++) {
                    readers[i].setOutputSurface(new Surface(surfaceTextures[i]));
                }
                muxer.start();
            } else {
                for (int i = 0; i < inputPaths.length; i++) {
                    readers[i].setOutputSurface(null);
                }
                // The buffer path cannot prepare the encoder until a decoder's format change has
                // produced encodeFormat.
                waitForFormat();
                muxer.prepare(outputPath, false, encodeFormat, true, audioFormat, needCopy, null, null);
                if (description != null) {
                    muxer.addMetadata("description", description);
                }
                muxer.start();
            }
            started = true;
            for (int i = 0; i < inputPaths.length; i++) {
                readers[i].decode();
            }
            // Once every decode call returns, the renderer is stopped, and transcode waits for
            // onStopped before stopping the encoder, so GL teardown runs first.
            if (renderer != null) {
                renderer.stop();
            }
            // Skipped if there is no renderer, or if onStopped has already run and cleared awaitingStop.
            if (renderer != null && awaitingStop) {
                waitForWakeup();
            }
            muxer.stopEncoding();

            if (rewriteOutput) {
                finalizeOutput();
            }
            // Progress is reported as 100 even after a cancel; the listener then hears onCancel
            // instead of onFinish.
            notifyProgress(100);
            if (false == cancelled) {
                if (listener != null)
                    listener.onFinish(true, mWidth, mHeight);
            } else {
                if (listener != null) {
                    listener.onCancel();
                }
            }
            if (speed != 1) {
                NativeMediaLib.sonicCloseNative(sonicHandle);
            }
            Logger2.debug(TAG, "total time:" + (System.currentTimeMillis() - start));
        } catch (Exception e) {
            // Any exception ends with onFinish(false), or with onCancel after a cancel.
            if (false == cancelled) {
                if (listener != null)
                    listener.onFinish(false, mWidth, mHeight);
            } else {
                if (listener != null) {
                    listener.onCancel();
                }
            }
        }
    }

    /**
     * Reports failure with the current output size. transcode, RenderCallback and onErrorStop all
     * call it.
     */
    public void notifyFailed() {
        if (listener != null) {
            listener.onFinish(false, mWidth, mHeight);
        }
    }

    @Override
    public void cancel() {
        // 最多等待约 300ms，直到 transcode 开始
        int checkCount = 0;
        while (!started && checkCount <= 300) {
            sleepMs(1);
            checkCount++;
        }

        // Setting cancelled first lets every polling loop in this class exit. Readers get cancel
        // here, whereas onErrorStop uses abort.
        cancelled = true;
        for (int i = 0; i < inputPaths.length; i++) {
            readers[i].cancel();
        }
        muxer.cancel();
    }

    @Override
    public void setSpeed(double speed) {
        this.speed = speed;
    }
}
