/*
 * Produces an after-image trail by feeding each output frame back into the next. Two framebuffers
 * of the output size alternate: each draw renders into framebuffers[mIndex], copies that result to
 * the caller's target with a plain ShaderFilter, then flips mIndex. The first frame after creation
 * or a resize is a straight copy of the input. Later frames run the overlap shader with the
 * current input and the previous frame's framebuffer texture on unit 1 as inputImageTexture2.
 */
package com.qihoo.render.ve.shadereffect;

import android.content.Context;
import android.opengl.GLES20;

import com.qihoo.recorder.R;
import com.qihoo.render.common.FrameBuffer;
import com.qihoo.render.filter.ShaderFilter;

import java.nio.FloatBuffer;

public class OverlapFilter extends ShaderFilter{
    /**
     * Ping-pong pair: one is written this frame while the other holds the previous frame's result.
     */
    private FrameBuffer[] framebuffers = new FrameBuffer[2];
    /**
     * Index of the framebuffer written by the current draw; kept at 0 or 1 by the modulo at the
     * end of draw.
     */
    private int mIndex = 0;
    private int overlapTextureLocation;
    private ShaderFilter baseFilter;
    /**
     * True when the pair holds no usable previous frame, as on the first draw or after either
     * buffer is recreated for a new size.
     */
    private boolean isFirst = true;
    private int overlapTextureId;

    public OverlapFilter(Context context) {
        super(context);
        baseFilter = new ShaderFilter(context);
    }

    @Override
    public void draw(int textureId, int x, int y, int width, int height, FloatBuffer vertexBuffer, FloatBuffer texBuffer) {
        // Recreating either buffer discards the trail, since the old contents no longer match the
        // size.
        if(framebuffers[0] == null ||framebuffers[0].getWidth() != width || framebuffers[0].getHeight() != height){
            framebuffers[0] = new FrameBuffer(width,height);
            isFirst = true;
        }
        if(framebuffers[1] == null || framebuffers[1].getWidth() != width || framebuffers[1].getHeight() != height){
            framebuffers[1] = new FrameBuffer(width,height);
            isFirst = true;
        }
        framebuffers[mIndex].bind();
        if(isFirst) {
            baseFilter.draw(textureId, 0, 0, width, height, vertexBuffer, texBuffer);
            isFirst = false;
        }else{
            // 1 - mIndex is the buffer written on the previous call: if this frame writes buffer
            // 0, the last one wrote buffer 1.
            int texId = framebuffers[1-mIndex].getTexId();
            setOverlapTextureId(texId);
            // Renders at the origin and full size because the target is the offscreen buffer, not
            // the caller's surface.
            super.draw(textureId, 0, 0, width, height, vertexBuffer, texBuffer);
        }
        framebuffers[mIndex].unbind();
        // Copies this frame's result to the caller's target at x, y; the same texture becomes next
        // frame's overlap input.
        baseFilter.draw(framebuffers[mIndex].getTexId(),x,y,width,height,vertexBuffer, texBuffer);

        // Flips between 0 and 1 so the next draw writes the other buffer and reads this one.
        mIndex = (mIndex + 1) % 2;
    }

    @Override
    protected int getFragmentShaderRes() {
        return R.raw.fragment_shader_overlap;
    }

    @Override
    protected void prepareDraw(int textureId, int textureTarget, int textureBindUnit, FloatBuffer displayVerticesBuffer, FloatBuffer textureCoordinatesBuffer){
        super.prepareDraw(textureId,textureTarget,textureBindUnit,displayVerticesBuffer,textureCoordinatesBuffer);
        GLES20.glActiveTexture(GLES20.GL_TEXTURE1);
        GLES20.glBindTexture(textureTarget, overlapTextureId);
        // Points the sampler inputImageTexture2 at unit 1, where the previous frame was just
        // bound.
        GLES20.glUniform1i(overlapTextureLocation, 1);
    }

    @Override
    public void release(){
        super.release();
        if(framebuffers[0] != null)
            framebuffers[0].release();
        if(framebuffers[1] != null)
            framebuffers[1].release();
    }

    public void setOverlapTextureId(int overlapTextureId){
        this.overlapTextureId = overlapTextureId;
    }


    @Override
    protected void bindLocations(int programId) {
        super.bindLocations(programId);
        overlapTextureLocation = GLES20.glGetUniformLocation(programId, "inputImageTexture2");
    }
}
