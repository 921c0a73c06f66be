/*
 * Process-wide facade that turns a media conversion request into an FFmpeg argument array via
 * FFmpegUtil and runs it on one FFcmdNativeHelper. Both doHandleMedia overloads refuse work while
 * the helper reports a running task, then pick a command by FFConvertEnum. They pass it through
 * executeFFmpegCmd, which installs the listener before executing so that run's callbacks reach it.
 * release drops the helper and clears the singleton, so the next getInstance builds a fresh one.
 */
package com.qihoo.ffmpegcmd;

import android.util.Log;

public class QhFFmpeg {

    /**
     * Volatile so that a thread skipping the lock in getInstance sees a fully built facade.
     */
    private static volatile QhFFmpeg instance;
    private FFcmdNativeHelper mFFmpeg = null;
    private static final String  TAG = "QhFFmpeg";

    private QhFFmpeg(){
        if (mFFmpeg == null) {
            mFFmpeg = new FFcmdNativeHelper();
        }
    }

    /**
     * Returns the text after the last dot, lowercased, or an empty string when there is no dot.
     * "clip.MP3" gives "mp3", but "dir.v2/file" gives "v2/file" because a dot in a folder name
     * also counts.
     */
    public static String getFileExtension(String file) {
        int extensionPos = file.lastIndexOf('.');
        String ext;
        if (extensionPos == -1) {
            ext = "";
        } else {
            ext = file.substring(extensionPos + 1).toLowerCase().intern();
        }
        return ext;
    }


    public static QhFFmpeg getInstance() {
        if (instance == null) {
            synchronized (QhFFmpeg.class) {
                // Checked again under the lock so that two racing first callers build only one
                // facade and one native helper.
                if (instance == null) {
                    instance = new QhFFmpeg();
                }
            }
        }
        return instance;
    }


    private void executeCmd(String[] cmd) {
        // After release the helper is null, and the command is skipped without any signal to the
        // caller.
        if (mFFmpeg != null) {
            int len = cmd.length;

            String strTotalCmd = "";
            for (int i = 0; i < len; ++i) {
                strTotalCmd += " " + cmd[i];
            }
            Log.d(TAG,"cmd:" + strTotalCmd);
            mFFmpeg.CmdExec(cmd);
        }
    }

    // ------------------    size   --------------------------
    public void doHandleMedia(FFConvertEnum type, String strInputPic, String strOutputPic, int width, int height, float startTimeSec, float durationSec, FFmpegListener listener) {
        // Size variant: width and height feed the image and GIF/WebM/MP4 conversions, and start
        // and duration feed the audio and cut ones. A busy helper (isRunning returns 1) drops the
        // request with only a log line, so the listener is never called.
        if(mFFmpeg.isRunning() == 1){
            Log.e(TAG,"Please wait for the last task to complete");
            return;
        }

        // Stays null for a type this overload does not handle, such as VIDEO_CONVERT, and then
        // nothing is executed.
        String[] cmd = null;
        switch (type){
            case PIC_CONVERT:
                Log.d(TAG,"transformImage:  width=" + width +" height=" +height);
                cmd = FFmpegUtil.transformImage(strInputPic,strOutputPic, width, height);
                break;

            case MP42GIF:
                Log.d(TAG,"mp4 to gif:  width=" + width +" height=" +height);
                // The GIF frame rate is fixed at 15 here; the other overload takes it as a
                // parameter.
                cmd = FFmpegUtil.video2gif(strInputPic,strOutputPic, 15, width, height);
                break;

            case EXTRACT_AUDIO:
                // The output's extension chooses the audio mode: "out.MP3" gives true and
                // "out.aac" gives false.
                boolean isMp3 = "mp3".equalsIgnoreCase(getFileExtension(strOutputPic));
                Log.d(TAG,"extractAudio:  startTimeSec=" + startTimeSec +" durationSec=" +durationSec);
                cmd = FFmpegUtil.extractAudio(strInputPic, strOutputPic , isMp3, startTimeSec, durationSec);
                break;

            case CUT_VIDEO:
                Log.d(TAG,"cut video:  startTimeSec=" + startTimeSec +" durationSec=" +durationSec);
                cmd = FFmpegUtil.cutVideo(strInputPic, strOutputPic , startTimeSec, durationSec);
                break;

            case GIF2WEBM:
                Log.d(TAG,"gif2webm:  width=" + width +" height=" +height);
                cmd = FFmpegUtil.gif2webm(strInputPic, strOutputPic , width, height);
                break;

            case GIF2MP4:
                Log.d(TAG,"gif2mp4:  width=" + width +" height=" +height);
                cmd = FFmpegUtil.gif2mp4(strInputPic, strOutputPic , width, height);
                break;
        }

        if(cmd != null){
            executeFFmpegCmd(cmd, listener);
        }
    }


    // ------------------    frameRate   --------------------------
    public void doHandleMedia(FFConvertEnum type, String strInputPic, String strOutputPic, int fps, FFmpegListener listener) {
        // Frame-rate variant: no size or time range is given, so zeros are passed for them.
        if (mFFmpeg.isRunning() == 1) {
            Log.e(TAG, "Please wait for the last task to complete");
            return;
        }

        // A zero or negative rate becomes 25, and only MP42GIF reads fps.
        if (fps <= 0)
            fps = 25;

        String[] cmd = null;
        switch (type) {
            case VIDEO_CONVERT:
                cmd = FFmpegUtil.transformVideo(strInputPic, strOutputPic, 0, 0);
                break;

            case EXTRACT_AUDIO:
                boolean isMp3 = "mp3".equalsIgnoreCase(getFileExtension(strOutputPic));
                cmd = FFmpegUtil.extractAudio(strInputPic, strOutputPic, isMp3, 0, 0);
                break;

            case MP42GIF:
                cmd = FFmpegUtil.video2gif(strInputPic, strOutputPic, fps, 0, 0);
                break;
        }

        if(cmd != null){
            executeFFmpegCmd(cmd, listener);
        }
    }


    private void executeFFmpegCmd(String[] args, FFmpegListener listener){
        // Any null argument, or a released helper, makes the call a no-op.
        if(args == null || listener == null || mFFmpeg == null){
            return;
        }

        setListener(listener);
        executeCmd(args);
    }

    @Override
    public void finalize() {
        if(mFFmpeg != null){
            mFFmpeg.release();
        }
        mFFmpeg = null;
    }

    /**
     * After this, mFFmpeg is null; a later getInstance() returns a new facade with its own helper.
     */
    public void release() {
        if(mFFmpeg != null){
            mFFmpeg.release();
        }
        // Cleared under the same lock getInstance uses. The instance == this test keeps an older,
        // already replaced facade from wiping out the current one.
        mFFmpeg = null;
        synchronized (QhFFmpeg.class) {
            if (instance == this) {
                instance = null;
            }
        }
    }

    public void setListener(FFmpegListener listener) {
        if(mFFmpeg != null){
            mFFmpeg.setListener(listener);
        }
    }
}
