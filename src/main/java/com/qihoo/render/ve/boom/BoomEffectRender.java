/*
 * Draws a layered frame-sequence effect. loadResource parses a config and an image set through an
 * image manager. renderFrame takes a playback time, picks each layer's current image, uploads it
 * to a texture and draws it as a sprite in a pixel-unit orthographic view. Placement and timing
 * come from a shared settings bean, and setPosition divides by the view size, so setSize must come
 * first. Textures are created on the first render after a load and deleted by loadResource, reset
 * and release; every GL call needs a current GL context on the calling thread.
 */
package com.qihoo.render.ve.boom;

import android.opengl.GLES20;
import android.opengl.GLUtils;
import android.opengl.Matrix;
import android.text.TextUtils;

import com.qihoo.render.common.Drawable2d;
import com.qihoo.render.common.Sprite;
import com.qihoo.render.common.Texture2dProgram;
import com.qihoo.render.common.mediatools.ImageSet;
import com.qihoo.render.common.mediatools.MTImageManager;

public class BoomEffectRender {
    private static final String TAG = "BoomEffectRender";

    private EffectConfig effectConfig;
    private ImageSet imageSet;
    private int[] mTextures;
    private BoomEffectBean effectBean;
    private int mWidth;
    private int mHeight;
    private MTImageManager imageManager = null;
    private Texture2dProgram program = null;
    private Drawable2d drawable = null;
    private Sprite sprite = null;
    /**
     * Reused for every draw; orthoM fills it so that one unit is one pixel, with the origin at the
     * bottom-left.
     */
    private float[] mvpMatrix = new float[16];

    public BoomEffectRender() {
        effectBean = new BoomEffectBean();
    }

    public BoomEffectBean getBoomEffectBean() {
        return effectBean;
    }

    /**
     * A null bean is ignored. An empty path in the new bean keeps the resource already loaded,
     * because loadResource returns early.
     */
    public void setBoomEffectBean(BoomEffectBean effectBean) {
        if (effectBean == null) {
            return;
        }
        this.effectBean = effectBean;
        loadResource(effectBean.resourcePath);
    }

    /**
     * Unlike release, keeps the image manager and GL program for reuse, and also returns the bean
     * to its defaults.
     */
    public void reset() {
        if (imageManager != null) {
            imageManager.clear();
        }
        effectConfig = null;
        imageSet = null;
        if (mTextures != null && mTextures.length > 0) {
            GLES20.glDeleteTextures(mTextures.length, mTextures, 0);
            mTextures = null;
        }
        effectBean.reset();
    }

    /**
     * Keeps the bean, so a later renderFrame with a non-empty path rebuilds the manager through
     * loadResource.
     */
    public void release() {
        if (imageManager != null) {
            imageManager.clear();
            imageManager.release();
            imageManager = null;
        }
        effectConfig = null;
        imageSet = null;
        if (mTextures != null && mTextures.length > 0) {
            GLES20.glDeleteTextures(mTextures.length, mTextures, 0);
            mTextures = null;
        }
        if (program != null) {
            program.release();
            program = null;
        }
    }

    public void setSize(int width, int height) {
        mWidth = width;
        mHeight = height;
    }

    public void setStartTime(int time) {
        effectBean.startTime = time;
    }

    /**
     * Stored as fractions of the view size: x 270 with width 540 gives 0.5. While the size is
     * still 0, the float division gives infinity or NaN.
     */
    public void setPosition(float x, float y) {
        effectBean.positionX = x / mWidth;
        effectBean.positionY = y / mHeight;
    }

    public void setScale(float scale) {
        this.effectBean.scale = scale;
    }

    /**
     * Creates the manager on first use and clears it otherwise, then takes the config and image
     * set. Old textures are deleted so the next render generates a set sized for the new images.
     */
    public void loadResource(String path) {
        if (TextUtils.isEmpty(path)) {
            return;
        }
        if (imageManager == null) {
            imageManager = new MTImageManager(null);
        } else {
            imageManager.clear();
        }
        effectConfig = imageManager.loadConfig(path);
        imageSet = imageManager.getImageSet();
        if (mTextures != null && mTextures.length > 0) {
            GLES20.glDeleteTextures(mTextures.length, mTextures, 0);
            mTextures = null;
        }
        effectBean.resourcePath = path;
    }


    /**
     * Elapsed time is divided by 1000 and then multiplied by a frame rate, so time and startTime
     * are read as milliseconds. Nothing is drawn before startTime.
     */
    public void renderFrame(long time) {
        if (effectBean.startTime > time) {
            return;
        }

        if (imageManager == null) {
            if (TextUtils.isEmpty(effectBean.resourcePath)) {
                return;
            } else {
                loadResource(effectBean.resourcePath);
            }
        }

        // Any exception is printed rather than rethrown, and the rest of this frame is skipped.
        try {
            ImageSet imageSet = imageManager.getImageSet();
            if (imageSet == null || imageSet.getCount() <= 0) {
                return;
            }
            if (program == null) {
                program = new Texture2dProgram(Texture2dProgram.ProgramType.TEXTURE_2D);
            }
            if (sprite == null) {
                if (drawable == null) {
                    drawable = new Drawable2d(Drawable2d.Prefab.RECTANGLE);
                }
                sprite = new Sprite(drawable);
            }
            if (mTextures == null) {
                int imageCount = this.imageSet.getCount();
                mTextures = new int[imageCount];
                GLES20.glGenTextures(imageCount, mTextures, 0);
            }

            // Premultiplied-alpha blending: the source is added in full and existing pixels are
            // weighted by one minus source alpha.
            GLES20.glEnable(GLES20.GL_BLEND);
            GLES20.glBlendFunc(GLES20.GL_ONE, GLES20.GL_ONE_MINUS_SRC_ALPHA);
            for (int i = 0; i < effectConfig.frames.size(); i++) {
                EffectConfig.EffectFrame frame = effectConfig.frames.get(i);
                // With startTime 1000, time 2500, frameRate 20 and startFrame 10, this gives
                // round(1.5 * 20) - 10 = 20. The layer is skipped while the index is outside 0 to
                // frameCount - 1.
                int frameIndex = Math.round((time - effectBean.startTime) / 1000.0f * frame.frameRate) - frame.startFrame;
                if (frameIndex < 0 || frameIndex >= frame.frameCount) {
                    continue;
                }
                String frameName = this.imageSet.getFrameName(i, frameIndex);
                if (TextUtils.isEmpty(frameName)) {
                    continue;
                }
                MTImageManager.ImageSource image = imageManager.getImage(frameName);
                if (image == null) {
                    continue;
                }

                //渲染帧
                int positionType = frame.positionType;
                // Maps the config canvas to the view: a 1080x1920 view on a 540x960 canvas gives
                // 2. fillType 0 takes the smaller ratio so the canvas fits inside; any other value
                // takes the larger, so it covers the view.
                float scale = Math.min((float) mWidth / effectConfig.canvasWidth, (float) mHeight / effectConfig.canvasHeight);
                if (frame.fillType != 0) {
                    scale = Math.max((float) mWidth / effectConfig.canvasWidth, (float) mHeight / effectConfig.canvasHeight);
                }
                float positionX;
                float positionY;
                // Type 0 uses the bean's position and extra scale. Any other type uses the
                // config's fixed canvas point, as fractions of the canvas.
                if (positionType == 0) {
                    //手动调整
                    scale *= effectBean.scale;
                    positionX = effectBean.positionX;
                    positionY = effectBean.positionY;
                } else {
                    //资源指定
                    positionX = (float) frame.fixedX / effectConfig.canvasWidth;
                    positionY = (float) frame.fixedY / effectConfig.canvasHeight;
                }

                //计算录帧属性
                float rateW = frame.width * scale;
                float ratioH = frame.height * scale;
                // Shift from the anchor to the sprite center, in view pixels. frame.width / 2 is
                // integer division, so width 101 gives 50.
                float offsetX = (frame.width / 2 - frame.anchorX) * scale;
                float offsetY = -(frame.anchorY - frame.height / 2) * scale;
                float screenX = positionX * mWidth;
                // Config Y counts from the top and the ortho view counts from the bottom, so
                // fraction 0.25 on a 1920 view gives 1440.
                float screenY = (1.0f - positionY) * mHeight;

                GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, mTextures[i]);
                GLES20.glTexParameterf(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MAG_FILTER, (float) GLES20.GL_LINEAR);
                GLES20.glTexParameterf(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MIN_FILTER, (float) GLES20.GL_LINEAR);
                GLES20.glTexParameterf(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_S, (float) GLES20.GL_CLAMP_TO_EDGE);
                GLES20.glTexParameterf(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_T, (float) GLES20.GL_CLAMP_TO_EDGE);
                // Uploads the current bitmap into the layer's texture on every draw.
                GLUtils.texImage2D(GLES20.GL_TEXTURE_2D, 0, image.mBitmap, 0);

                sprite.setScale(rateW, ratioH);
                sprite.setPosition(screenX, screenY);
                sprite.setAnchorOffset(offsetX, offsetY);
                sprite.setRotation(0f, 180f, 0f);
                sprite.setTexture(mTextures[i]);
                Matrix.orthoM(mvpMatrix, 0, 0f, mWidth, 0f, mHeight, -1.0f, 1.0f);
                sprite.draw(program, mvpMatrix, Drawable2d.DEFAULT_TEX_MATRIX);
            }
            GLES20.glDisable(GLES20.GL_BLEND);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
