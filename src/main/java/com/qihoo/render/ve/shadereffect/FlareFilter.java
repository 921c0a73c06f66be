/*
 * Draws the input frame unchanged and scatters star sprites over the spots the flare shader marks.
 * Each draw first renders the GlobalTimeFilter shader into a framebuffer one sampleStep-th of the
 * frame size, reads those pixels back to the CPU, and places a sprite for each sample whose green
 * byte is nonzero, up to maxSprites. A plain ShaderFilter then draws the full frame, and a libGDX
 * SpriteBatch draws the sprites on top. The sample framebuffer, pixel buffer and sprites are
 * reused between frames while the size stays the same.
 */
package com.qihoo.render.ve.shadereffect;

import android.content.Context;
import android.opengl.GLES20;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.qihoo.recorder.R;
import com.qihoo.render.common.FrameBuffer;
import com.qihoo.render.common.GlUtil;
import com.qihoo.render.filter.ShaderFilter;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;

public class FlareFilter extends GlobalTimeFilter {

    private FrameBuffer sampleFramebuffer;
    /**
     * Direct buffer receiving glReadPixels output, sampleWidth * sampleHeight * 4 bytes in RGBA
     * order; reallocated only when that byte count changes.
     */
    private ByteBuffer pixelBuffer;
    private byte[] pixelBytes;

    /**
     * Upper bound on sprites per frame and the length of sprites, so the scan stops before
     * indexing past the array.
     */
    private int maxSprites = 100;
    private int mSize = 100;
    private Sprite[] sprites;
    /**
     * Downsampling factor: a 720x1280 frame is sampled into a 45x80 framebuffer, and each hit maps
     * back to a multiple of 16 pixels.
     */
    private int sampleStep = 16;
    private Sprite particleSprite;

    private SpriteBatch spriteBatch;

    private ShaderFilter baseFilter;

    public FlareFilter(Context context) {
        super(context);
        baseFilter = new ShaderFilter(context);

        spriteBatch = new SpriteBatch();
        // Template sprite; per-spot sprites are copied from it lazily in draw, so they all share
        // this one texture.
        particleSprite = new Sprite(new Texture(Gdx.files.internal("data").child("particle-star.png"), false));
        sprites = new Sprite[maxSprites];
    }

    @Override
    protected int getFragmentShaderRes() {
        return R.raw.visualeffect_flare;
    }

    @Override
    public void draw(int textureId, int x, int y, int width, int height, FloatBuffer vertexBuffer, FloatBuffer texBuffer) {

        int sampleWidth = width / sampleStep;
        int sampleHeight = height / sampleStep;
        // The sample target is recreated only when the integer-divided size changes, so a steady
        // frame size reuses one framebuffer.
        if (sampleFramebuffer == null || sampleFramebuffer.getWidth() != sampleWidth || sampleFramebuffer.getHeight() != sampleHeight) {
            sampleFramebuffer = new FrameBuffer(sampleWidth, sampleHeight);
        }
        sampleFramebuffer.bind();
        //clear black
        GLES20.glClearColor(0f, 0f, 0f, 1f);
        GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT);
        // Runs the effect shader at sample size into the bound framebuffer, so the readback below
        // sees the shaded low-resolution image.
        super.draw(textureId, x, y, sampleWidth, sampleHeight, vertexBuffer, texBuffer);
        if (pixelBuffer == null || pixelBuffer.capacity() != sampleWidth * sampleHeight * 4) {
            pixelBuffer = ByteBuffer.allocateDirect(sampleWidth * sampleHeight * 4);
            pixelBuffer.order(ByteOrder.LITTLE_ENDIAN);
        } else {
            pixelBuffer.clear();
        }
        GLES20.glReadPixels(0, 0, sampleWidth, sampleHeight, GLES20.GL_RGBA,
                GLES20.GL_UNSIGNED_BYTE, pixelBuffer);
        GlUtil.checkGlError("glReadPixels");
        // Rewinds so the absolute reads below start from byte 0 of what glReadPixels wrote.
        pixelBuffer.rewind();

        sampleFramebuffer.unbind();


        int count = 0;
        // Visits the green byte of every RGBA pixel. Example with sampleWidth 45: the pixel at
        // column 3, row 2 has i = 373, position 374, 374 % 180 = 14 gives column 14 / 4 = 3 and x_
        // = 48, and 374 / 180 = 2 gives y_ = 32.
        for (int i = 1; i < pixelBuffer.limit(); i += 4) {
            byte a = pixelBuffer.get(i);
            if (a != 0) {//不为黑色
                if (count == maxSprites) {
                    break;
                }
                int position = i + 1;
                int firstCoord = position % (4 * sampleWidth);
                int secondCoord = position / (4 * sampleWidth);
                float x_ = (firstCoord / 4) * sampleStep;
                float y_ = sampleStep * secondCoord;
                Sprite sprite = sprites[count];
                if (sprite == null) {
                    sprite = new Sprite(particleSprite);
                    sprites[count] = sprite;
                }
                // Centres a 100x100 sprite on the sample point; with x_ = 48 its left edge is at
                // -2.
                sprite.setBounds(x_ - mSize / 2, y_ - mSize / 2, mSize, mSize);
                count++;
            }
        }


        // Draws the untouched input at full size into whatever target the caller had bound, under
        // the sprites.
        baseFilter.draw(textureId, x, y, width, height, vertexBuffer, texBuffer);

        // The projection uses pixel units with origin at bottom-left, matching glReadPixels row
        // order, so sample rows line up with screen rows.
        spriteBatch.getProjectionMatrix().setToOrtho2D(0, 0, width, height);
        spriteBatch.setBlendFunction(GLES20.GL_ONE, GLES20.GL_ONE_MINUS_SRC_ALPHA);
        spriteBatch.begin();
        // Only the first count sprites are drawn; slots filled on earlier frames keep old bounds
        // but are skipped.
        for (int i = 0; i < count; i++) {
            sprites[i].draw(spriteBatch);
        }
        spriteBatch.end();
    }

    @Override
    public void release() {
        super.release();
        baseFilter.release();
        baseFilter = null;
    }

}
