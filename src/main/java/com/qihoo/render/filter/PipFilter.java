/*
 * Overlays frames of a video on the current render target, centred and scaled to keep the video's
 * aspect ratio. The first draw loads the video named by the PinInPicBean given through setParam
 * and records the current "timeMs" value as the start, so each frame asks the player for the frame
 * at the elapsed time. The viewport is worked out once, and the texture is drawn with
 * premultiplied-alpha blending. When playback completes, the filter either marks itself finished
 * or, if the bean loops, resets the start time and reloads the video.
 */
package com.qihoo.render.filter;

import android.content.Context;
import android.opengl.GLES20;
import android.util.Log;

import com.qihoo.recorder.R;
import com.qihoo.recorder.business.PinInPicBean;
import com.qihoo.recorder.business.VideoPlayer;
import com.qihoo.render.common.RenderHelper;

import java.nio.FloatBuffer;

// 画中画：把视频帧按比例居中叠加到画面上
public class PipFilter extends BaseFilter implements VideoPlayer.CompletionListener {
    private boolean finished = false;
    private VideoPlayer videoPlayer;
    private PinInPicBean pinInPicBean;
    /**
     * Long.MIN_VALUE means no start time has been taken yet; the first draw replaces it.
     */
    private long mStartTime = Long.MIN_VALUE;
    private int offsetX = 0;
    private int offsetY = 0;
    private int viewWidth = 0;
    private int viewHeight = 0;
    RenderHelper transformHelper = new RenderHelper();

    public PipFilter(Context mContext) {
        super(mContext);
    }

    @Override
    protected int getVertexShaderRes() {
        return R.raw.vertex_shader_base;
    }

    private void calculateViewport(int width, int height) {
        // Computed only once: after viewWidth is set, the method returns at once, so later size
        // changes keep the first layout. A video that fits is centred at its own size. Otherwise
        // it is fitted: for a 1080x1920 target and a 1920x1080 video, 0.5625 < 1.78 gives a
        // 1080x607 view with offsetY 656.
        if(viewWidth <= 0) {
            if(videoPlayer.getWidth() == 0 || videoPlayer.getHeight() == 0 || height == 0) {
                return;
            }
            if(width >= videoPlayer.getWidth() && height >= videoPlayer.getHeight()) {
                offsetX = (width - videoPlayer.getWidth()) / 2;
                offsetY = (height - videoPlayer.getHeight()) / 2;
                viewWidth = videoPlayer.getWidth();
                viewHeight = videoPlayer.getHeight();
            } else {
                float screenRatio = (float) width / (float) height;
                float pipRatio = (float) videoPlayer.getWidth() / (float) videoPlayer.getHeight();
                if(screenRatio > pipRatio) {
                    viewHeight = height;
                    viewWidth = (int) ((float) viewHeight * pipRatio);
                    offsetX = (width - viewWidth) / 2;
                    offsetY = 0;
                } else {
                    viewWidth = width;
                    viewHeight = (int) ((float) viewWidth / pipRatio);
                    offsetY = (height - viewHeight) / 2;
                    offsetX = 0;
                }
            }
        }
    }

    @Override
    public void draw(int fboTexture, int texType, int texFormat, int width, int height, FloatBuffer vertices, FloatBuffer texCoords) {
        // pinInPicBean must be set through setParam before the first draw, since its path is read
        // here.
        if (videoPlayer == null) {
            videoPlayer = new VideoPlayer();
            videoPlayer.load(pinInPicBean.videoPath, this);
        }
        long timeMs;
        if (mStartTime == Long.MIN_VALUE) {
            mStartTime = getLong("timeMs");
            timeMs = 0;
        } else {
            timeMs = getLong("timeMs") - mStartTime;
        }
        Log.d("pip", "time="+timeMs);
        int texture = videoPlayer.getFrameTexture(timeMs);
        GLES20.glUseProgram(programId);
        GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, texture);
        GLES20.glUniform1i(textureLocation, 0);
        transformHelper.applyTransform(transformHelper.createTransform(180, true), this.matrixLocation, this.texCoordLocation);
        GLES20.glEnable(GLES20.GL_BLEND);
        GLES20.glBlendFunc(GLES20.GL_ONE, GLES20.GL_ONE_MINUS_SRC_ALPHA);
        calculateViewport(width, height);
        GLES20.glViewport(offsetX, offsetY, viewWidth, viewHeight);
        GLES20.glDrawArrays(GLES20.GL_TRIANGLE_STRIP, 0, 4);
        GLES20.glDisable(GLES20.GL_BLEND);
    }

    @Override
    public boolean isFinished() {
        return finished;
    }

    @Override
    public void onCompletion() {
        // Without a bean, or with loop off, the filter reports finished; otherwise the clock
        // restarts at the current time and the same video is loaded again.
        if (pinInPicBean == null || !pinInPicBean.loop) {
            finished = true;
        } else if (videoPlayer != null) {
            mStartTime = getLong("timeMs");
            videoPlayer.load(pinInPicBean.videoPath, this);
        }
    }

    @Override
    public int setParam(String key, Object value) {
        if ("pin_in_pic_bean".equals(key)) {
            pinInPicBean = (PinInPicBean) value;
        } else {
            super.setParam(key, value);
        }
        return 0;
    }

    public void stop() {
        finished = true;
    }
}
