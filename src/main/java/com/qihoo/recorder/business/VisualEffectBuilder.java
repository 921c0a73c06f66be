/*
 * Applies visual effects to one recorded video by transcoding it into outputPath. The constructor
 * builds a Transcoder over the single source path and registers this object as its
 * EffectProcessor. run stamps the inherited start time and runs the transcode on the calling
 * thread. The onRenderInit callback creates the render manager, which onFrame and onRelease then
 * use, so it must come first.
 */
package com.qihoo.recorder.business;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.BitmapFactory;
import android.graphics.SurfaceTexture;
import android.os.SystemClock;

import com.qihoo.recorder.encoder.MediaEncoder;
import com.qihoo.recorder.transcode.EffectProcessor;
import com.qihoo.recorder.transcode.RecorderConfig;
import com.qihoo.recorder.transcode.Transcoder;
import com.qihoo.render.ve.VideoEffectRenderManager;
import com.qihoo.render.ve.boom.BoomEffectBean;

import java.util.ArrayList;
import java.util.List;

@SuppressLint("NewApi")
public class VisualEffectBuilder extends TimelineSnapPoint implements EffectProcessor {

    private static final String TAG = "VisualEffectBuilder";
    /**
     * Filter group that carries the LUT bitmap and subtitles; it is installed on the render
     * manager as its filter group.
     */
    private EffectChainView mEffectParams;
    /** 需要渲染的效果资源 */
    private List mEffectList;
    /**
     * The constructor starts these effect inputs as null, and onRenderInit passes them to the
     * render manager as they stand.
     */
    private List mStickerList;
    private BoomEffectBean mBoomEffect;
    private VideoEffectRenderManager mRenderManager;

    public VisualEffectBuilder(Context context, String videoPath, String outputPath, RecorderConfig recorderConfig) {
        mEffectParams = new EffectChainView();
        mEffectParams.setContext(context);

        mEffectList     = null;
        mStickerList    = null;
        mBoomEffect     = null;

        List<String> sourcePaths = new ArrayList<>();
        sourcePaths.add(videoPath);
        mTranscoder = new Transcoder(context, sourcePaths, outputPath, true, recorderConfig, this);
    }

    @Override
    public void onRenderInit(Context context, int[] textureIds, int rotation, int width, int height) {
        if (mBitmapPath != null) {
            mEffectParams.setLutBitmap(BitmapFactory.decodeFile(mBitmapPath), mBitmapWidth, mBitmapHeight);
        }
        if (mSubtitles != null) {
            mEffectParams.setSubtitles(mSubtitles);
        }

        mRenderManager = new VideoEffectRenderManager();
        mRenderManager.init(context);
        mRenderManager.setTextureId(textureIds[0]);
        if (textureIds.length >= 2) {
            mRenderManager.setOverlayTextureId(textureIds[1]);
        }
        mRenderManager.setParticles(mStickerList);
        mRenderManager.setEffectBeans(mEffectList);
        mRenderManager.setBoomEffectBean(mBoomEffect);
        mRenderManager.setRotation(rotation);
        mRenderManager.setSize(width, height);
        mRenderManager.setFilterGroup(mEffectParams);
    }

    @Override
    public void onFrame(SurfaceTexture[] surfaceTextures, long videoPts, MediaEncoder encoder) {
        if (surfaceTextures.length == 2) {
            mRenderManager.drawSplitFrame(surfaceTextures[0], surfaceTextures[1], videoPts / 1000);
        }
        if (surfaceTextures.length == 1) {
            mRenderManager.drawFrameAndRecord(surfaceTextures[0], videoPts / 1000, encoder);
        }
    }

    @Override
    public void onRelease() {
        mRenderManager.release();
    }

    @Override
    public void run() {
        mStartTimeMs = SystemClock.elapsedRealtime();
        mTranscoder.transcode();
    }

}
