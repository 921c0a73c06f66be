/*
 * Draws each video frame as a chain of GL passes, for recording or preview. For OES input, an
 * external texture filter first copies the camera or decoder texture into an offscreen
 * framebuffer. The frame can then pass through an external composition chain, and it is drawn by
 * the shader effect whose time window covers it. Particle, boom and sprite trail layers are drawn
 * on top. Effects are kept as a list of ShaderEffectBean time windows, whose filters are created
 * on first use and cached by key. init must be called before any draw, particle or boom method,
 * since it creates the objects those methods use.
 */
package com.qihoo.render.ve;

import android.content.Context;
import android.graphics.SurfaceTexture;
import android.opengl.GLES20;
import android.opengl.Matrix;

import com.qihoo.recorder.business.EffectChainView;
import com.qihoo.recorder.encoder.MediaEncoder;
import com.qihoo.render.common.Drawable2d;
import com.qihoo.render.common.FrameBuffer;
import com.qihoo.render.filter.ExternalTextureFilter;
import com.qihoo.render.filter.ShaderFilter;
import com.qihoo.render.filter.sprite.SpriteAnimator;
import com.qihoo.render.filter.sprite.SpriteSheet;
import com.qihoo.render.ve.boom.BoomEffectBean;
import com.qihoo.render.ve.boom.BoomEffectRender;
import com.qihoo.render.ve.particlesystem.core.Particle;
import com.qihoo.render.ve.particlesystem.core.ParticleSystem;
import com.qihoo.render.ve.shadereffect.GhostFilter;
import com.qihoo.render.ve.shadereffect.GlobalTimeFilter;
import com.qihoo.render.ve.shadereffect.ShaderEffectBean;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class VideoEffectRenderManager {

    // Main pipeline
    private ExternalTextureFilter mainRenderer;
    private ShaderFilter normalFilter;
    private FrameBuffer offscreenBuffer;
    /**
     * Reused buffer for the SurfaceTexture transform, refilled before every OES copy.
     */
    private final float[] textureMatrix = new float[16];
    private int extraTextureId;
    /**
     * Identity until updatePreviewSize scales it for tall previews; it is handed to the main
     * renderer as its MVP matrix.
     */
    private final float[] mMVPMatrix = new float[16];

    // Shader effects
    private List<ShaderEffectBean> effectBeans = new ArrayList<>();
    /**
     * Filters keyed by effect type name, with GHOST keys suffixed by the window start time. After
     * init, clear or setEffectBeans, the NORMAL key holds normalFilter as the fallback.
     */
    private final Map<String, ShaderFilter> filterCache = new HashMap<>();
    /**
     * Used to mirror the clock of particle and boom layers when playback is reversed.
     */
    private int totalDurationMs;
    private boolean reversed = false;
    /**
     * When false, findFilterAt ignores the bean list and returns the NORMAL filter, and the
     * particle and boom layers are skipped.
     */
    private boolean effectsEnabled = false;

    // Particle system
    private ParticleSystem particleSystem;
    private BoomEffectRender boomEffect;

    // Trail sprite
    private boolean trailEnabled = false;
    private SpriteSheet spriteSheet;
    /**
     * Created on the first trail frame and loaded with the output size of that moment.
     */
    private SpriteAnimator trailRecorder;

    // Texture config
    private int mTextureId;
    private int overlayTextureId;
    private TEXURE_TYPE textureType = TEXURE_TYPE.OES;
    private TEXURE_TYPE overlayTextureType = TEXURE_TYPE.OES;

    /**
     * OES marks an external texture that is copied through mainRenderer before use; NORMAL is a
     * regular 2D texture handed to filters directly.
     */
    public enum TEXURE_TYPE {
        NORMAL,
        OES
    }

    // View/output size
    private int mWidth, mHeight;
    /**
     * Output size seen by the last updatePreviewSize; a difference from mWidth and mHeight forces
     * the matrix to be recomputed.
     */
    private int previewWidth, previewHeight, lastWidth, lastHeight;
    /**
     * Size of each half in the split layout, derived in setSize.
     */
    private int viewWidth, viewHeight;

    // Drawable
    private final Drawable2d fullRectangle = new Drawable2d(Drawable2d.Prefab.FULL_RECTANGLE);

    // Context
    private WeakReference<Context> contextRef;

    // External composition filter
    private EffectChainView filterGroup;

    public VideoEffectRenderManager() {
        Matrix.setIdentityM(mMVPMatrix, 0);
    }

    /**
     * The context is held weakly; if it has been collected, the bean receives null.
     */
    private ShaderFilter createFilter(ShaderEffectBean bean) {
        return bean.createFilter(contextRef.get());
    }

    private boolean isOesInput() {
        return textureType == TEXURE_TYPE.OES;
    }

    private boolean isOesOverlay() {
        return overlayTextureType == TEXURE_TYPE.OES;
    }

    /**
     * Walks the beans from the newest to the oldest, so a later effect wins wherever windows
     * overlap. The NORMAL filter is the fallback when effects are off or no window matches; before
     * init, or after release, that lookup yields null.
     */
    private ShaderFilter findFilterAt(long timeMs) {
        synchronized (effectBeans) {
            if (effectsEnabled) {
                for (int ii = effectBeans.size() - 1; ii >= 0; ii--) {
                    ShaderEffectBean bean = effectBeans.get(ii);
                    // Each window excludes its start and includes its end: for a window from 1000
                    // to 3000, time 1000 falls through and times 1001 through 3000 match.
                    if (timeMs <= bean.startTimeMs || timeMs > bean.endTimeMs) {
                        continue;
                    }

                    // Each ghost window gets its own cache entry, e.g. key GHOST1500 for a window
                    // starting at 1500, so ghost filters are separate instances; every other type
                    // shares one filter per type.
                    String key = bean.effectType.name();
                    if (bean.effectType == ShaderEffectBean.EFFECT_TYPE.GHOST) {
                        key += bean.startTimeMs;
                    }

                    if (!filterCache.containsKey(key)) {
                        filterCache.put(key, createFilter(bean));
                    }

                    ShaderFilter filter = filterCache.get(key);
                    if (filter instanceof GlobalTimeFilter) {
                        // Time inside the window in seconds, counted from the start, or back from
                        // the end when reversed: a window from 1000 to 3000 at time 1500 gives 0.5
                        // forward and 1.5 reversed.
                        long relativeTimeMs = reversed
                                ? (bean.endTimeMs - timeMs)
                                : (timeMs - bean.startTimeMs);
                        GlobalTimeFilter timeFilter = (GlobalTimeFilter) filter;
                        timeFilter.setGlobalTime(relativeTimeMs / 1000.0f);
                        timeFilter.setResolution(mWidth, mHeight);
                    }
                    return filter;
                }
            }
            return filterCache.get(ShaderEffectBean.EFFECT_TYPE.NORMAL.name());
        }
    }

    /**
     * Draws the OES input texture into the given viewport of the current render target.
     */
    public void drawFrame(SurfaceTexture surfaceTexture, long presentationTimeMs,
                          int offsetX, int offsetY, int width, int height) {
        // Only OES input is drawn here; with NORMAL input the call does nothing.
        if (isOesInput()) {
            // Keeps the offscreen buffer matched to the requested viewport size, releasing the old
            // buffer first so its GL objects are freed.
            if (offscreenBuffer == null
                    || offscreenBuffer.getWidth() != width
                    || offscreenBuffer.getHeight() != height) {
                if (offscreenBuffer != null) {
                    offscreenBuffer.release();
                }
                offscreenBuffer = new FrameBuffer(width, height);
            }
            // The transform is fetched again for every frame, because a SurfaceTexture may report
            // a different matrix after each new image.
            surfaceTexture.getTransformMatrix(textureMatrix);
            mainRenderer.setTexMatrix(textureMatrix);
            mainRenderer.draw(mTextureId, offsetX, offsetY, width, height, fullRectangle.getVertexArray(), fullRectangle.getTexCoordArray());
        }
    }

    /**
     * Renders the input through the active shader effect, then the particle, boom and trail layers.
     * The encoder target, if given, is bound before the effect pass.
     */
    public void drawFrameAndRecord(SurfaceTexture surfaceTexture, long presentationTimeMs, MediaEncoder encoder) {
        if (isOesInput()) {
            // Reallocates the offscreen buffer whenever the output size changes, so the copy below
            // covers exactly mWidth by mHeight.
            if (offscreenBuffer == null
                    || offscreenBuffer.getWidth() != mWidth
                    || offscreenBuffer.getHeight() != mHeight) {
                if (offscreenBuffer != null) {
                    offscreenBuffer.release();
                }
                offscreenBuffer = new FrameBuffer(mWidth, mHeight);
            }
            // The external texture is copied into the framebuffer, and later passes receive that
            // framebuffer's texture id instead of the OES id.
            offscreenBuffer.bind();
            surfaceTexture.getTransformMatrix(textureMatrix);
            mainRenderer.setTexMatrix(textureMatrix);
            mainRenderer.draw(mTextureId, 0, 0, mWidth, mHeight, fullRectangle.getVertexArray(), fullRectangle.getTexCoordArray());
            offscreenBuffer.unbind();
        }
        // With an encoder, the effect pass and the layers below render into the encoder's target;
        // with null they go to whatever target is currently bound.
        if (encoder != null) {
            encoder.bind();
        }
        ShaderFilter activeFilter = findFilterAt(presentationTimeMs);
        // A null filter skips the effect pass, while the particle, boom and trail layers are still
        // drawn.
        if (activeFilter != null) {
            int sourceTextureId;
            // The composition chain gets the output size and the frame time for subtitles, and its
            // result texture becomes the input of the effect pass.
            if (filterGroup != null) {
                filterGroup.setWidthAndHeight(mWidth, mHeight);
                filterGroup.updateSubtitleTime(presentationTimeMs);
                int inputTextureId;
                if (isOesInput()) {
                    inputTextureId = offscreenBuffer.getTexId();
                } else {
                    inputTextureId = mTextureId;
                }
                sourceTextureId = filterGroup.renderFrame(inputTextureId, null);
            } else {
                if (isOesInput()) {
                    sourceTextureId = offscreenBuffer.getTexId();
                } else {
                    sourceTextureId = mTextureId;
                }
            }
            activeFilter.draw(sourceTextureId, 0, 0, mWidth, mHeight, fullRectangle.getVertexArray(), fullRectangle.getTexCoordArray());
        }

        // Particles and boom use a mirrored clock when reversed: with totalDurationMs 10000, frame
        // time 2500 renders them at 7500 ms, which particles receive as 7.5 seconds.
        if (effectsEnabled) {
            // Particle effects
            particleSystem.render(((reversed ? (totalDurationMs - presentationTimeMs) : presentationTimeMs) / 1000.0f));
            // Explosion effect
            boomEffect.renderFrame(reversed ? (totalDurationMs - presentationTimeMs) : presentationTimeMs);
        }


        // Trail frames always use the unmirrored frame time, even when playback is reversed.
        if (trailEnabled) {
            if (trailRecorder == null) {
                trailRecorder = new SpriteAnimator();
                trailRecorder.load(spriteSheet, mWidth, mHeight);
            }
            trailRecorder.renderFrame(presentationTimeMs);
        }
    }

    /**
     * Side-by-side draw: the main input with the active effect on the left half, the overlay texture on the right half.
     */
    public void drawSplitFrame(SurfaceTexture mainSurfaceTexture, SurfaceTexture overlaySurfaceTexture,
                               long presentationTimeMs) {
        // 1. Update main input texture from mainSurfaceTexture
        if (isOesInput()) {
            // Same copy as in drawFrameAndRecord, so both halves can use a 2D texture id.
            if (offscreenBuffer == null
                    || offscreenBuffer.getWidth() != mWidth
                    || offscreenBuffer.getHeight() != mHeight) {
                if (offscreenBuffer != null) {
                    offscreenBuffer.release();
                }
                offscreenBuffer = new FrameBuffer(mWidth, mHeight);
            }
            offscreenBuffer.bind();
            mainSurfaceTexture.getTransformMatrix(textureMatrix);
            mainRenderer.setTexMatrix(textureMatrix);
            mainRenderer.draw(mTextureId, 0, 0, mWidth, mHeight, fullRectangle.getVertexArray(), fullRectangle.getTexCoordArray());
            offscreenBuffer.unbind();
        }

        // 2. Clear default window
        GLES20.glClearColor(0.0f, 0.0f, 0.0f, 1.0f);
        // The whole window is cleared to opaque black, leaving black bars above and below the two
        // halves.
        GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT | GLES20.GL_DEPTH_BUFFER_BIT);

        // 3. Render main input to left half; overlay texture to right half
        ShaderFilter filter = findFilterAt(presentationTimeMs);
        // Left half, centred vertically. With a 1080 by 1920 output, viewWidth 540 and viewHeight
        // 960 put it at y (1920 - 960) / 2 = 480.
        filter.draw(isOesInput() ? offscreenBuffer.getTexId() : mTextureId,
                0, (mHeight - viewHeight) / 2, viewWidth, viewHeight, fullRectangle.getVertexArray(), fullRectangle.getTexCoordArray());

        // The overlay shares mainRenderer and textureMatrix with the main input, so its transform
        // replaces the main one until the next OES copy fetches it again.
        if (isOesOverlay()) {
            overlaySurfaceTexture.getTransformMatrix(textureMatrix);
            mainRenderer.setTexMatrix(textureMatrix);
            mainRenderer.draw(overlayTextureId,
                    viewWidth, (mHeight - viewHeight) / 2, viewWidth, viewHeight, fullRectangle.getVertexArray(), fullRectangle.getTexCoordArray());
        } else {
            // A 2D overlay is drawn with the plain shader, at x viewWidth, for the right half.
            normalFilter.draw(overlayTextureId,
                    viewWidth, (mHeight - viewHeight) / 2, viewWidth, viewHeight, fullRectangle.getVertexArray(), fullRectangle.getTexCoordArray());
        }

        if (trailEnabled) {
            if (trailRecorder == null) {
                trailRecorder = new SpriteAnimator();
                trailRecorder.load(spriteSheet, mWidth, mHeight);
            }
            trailRecorder.renderFrame(presentationTimeMs);
        }
    }

    public void setFilterGroup(EffectChainView filterGroup) {
        this.filterGroup = filterGroup;
    }

    public void setTrailConfig(SpriteSheet spriteSheet) {
        this.spriteSheet = spriteSheet;
        // Trails turn on only when both the sheet and its image data are present. An already
        // created trailRecorder keeps the sheet it loaded, so a new sheet takes effect only when
        // the recorder is created again.
        if (this.spriteSheet != null && this.spriteSheet.imageData != null) trailEnabled = true;
        else trailEnabled = false;
    }

    public void setTextureType(TEXURE_TYPE t) {
        textureType = t;
    }

    public void emitParticle(Particle p, long presentationTimeMs, float x, float y) {
        // Frame time goes from milliseconds to the seconds the particle system works in.
        particleSystem.emit(contextRef.get(), p, presentationTimeMs / 1000.0f, x, y);
    }

    /**
     * With addStart true, the window runs from 0 up to time. With false, it opens at time with no
     * end, for updateLastEffectTime to close later: addEffect(GHOST, 2000, false) gives a window
     * from 2000 to Long.MAX_VALUE.
     */
    public void addEffect(ShaderEffectBean.EFFECT_TYPE effect_type, long time, boolean addStart) {
        ShaderEffectBean newEffect = new ShaderEffectBean();
        newEffect.effectType = effect_type;
        newEffect.startTimeMs = addStart ? 0 : time;
        newEffect.endTimeMs = addStart ? time : Long.MAX_VALUE;
        effectBeans.add(newEffect);
    }

    /**
     * Index 0 holds the base window; replacing it leaves the later effects in their order.
     */
    public void setBaseEffect(ShaderEffectBean bean) {
        if (effectBeans.size() > 0) {
            effectBeans.set(0, bean);
        } else {
            effectBeans.add(bean);
        }
    }

    public void moveParticles(long presentationTimeMs, float x, float y) {
        particleSystem.move(presentationTimeMs / 1000.0f, x, y);
    }

    public void setBoomPosition(float x, float y) {
        boomEffect.setPosition(x, y);
    }

    /**
     * Only ghost filters drop their framebuffers; every filter stays in the cache.
     */
    public void refreshShaderFilters() {
        for (ShaderFilter sf : filterCache.values()) {
            if (sf instanceof GhostFilter) {
                GhostFilter f = (GhostFilter) sf;
                f.releaseFramebuffer();
            }
        }
    }

    public void clearParticles() {
        particleSystem.clear();
    }

    /**
     * Returns the live list itself, so changes made by the caller affect the next frames.
     */
    public List getEffectBeans() {
        return effectBeans;
    }


    public void disableEffects() {
        effectsEnabled = false;
    }

    public void enableEffects() {
        effectsEnabled = true;
    }

    public void resetBoom() {
        boomEffect.reset();
    }

    public void resetParticles() {
        particleSystem.reset();
    }

    /**
     * Removes the newest effect, but never the last remaining entry, which is the base window.
     */
    public void cancel() {
        if (effectBeans.size() <= 1) return;
        effectBeans.remove(effectBeans.size() - 1);
    }

    /**
     * Resets to one NORMAL window covering all time. Every cached filter except the shared
     * normalFilter is released, and normalFilter is put back under the NORMAL key.
     */
    public void clear() {
        synchronized (effectBeans) {
            effectBeans.clear();
            ShaderEffectBean shaderEffectBean = new ShaderEffectBean();
            shaderEffectBean.effectType = ShaderEffectBean.EFFECT_TYPE.NORMAL;
            shaderEffectBean.startTimeMs = 0;
            shaderEffectBean.endTimeMs = Long.MAX_VALUE;
            effectBeans.add(shaderEffectBean);

            // Clean up all filters in cache, except normalFilter
            for (ShaderFilter sf : filterCache.values()) {
                if (sf != normalFilter) {
                    sf.release();
                }
            }
            filterCache.clear();
            filterCache.put(ShaderEffectBean.EFFECT_TYPE.NORMAL.name(), normalFilter);
        }
    }

    /**
     * A null list keeps the current beans, but the cache is still emptied, so filters are rebuilt
     * on demand when windows match.
     */
    public void setEffectBeans(List effectBeans) {
        synchronized (this.effectBeans) {
            if (effectBeans != null) {
                this.effectBeans = effectBeans;
            }
            // Clean up all filters in cache, except normalFilter
            for (ShaderFilter sf : filterCache.values()) {
                if (sf != normalFilter) {
                    sf.release();
                }
            }
            filterCache.clear();
            filterCache.put(ShaderEffectBean.EFFECT_TYPE.NORMAL.name(), normalFilter);
        }
    }

    public void setParticles(List list) {
        particleSystem.setParticles(list);
    }

    /**
     * Each particle is initialised and sized to the current output before it joins the system.
     */
    public void addParticleSystems(List<Particle> particleSystems) {
        for (Particle ps : particleSystems) {
            ps.init();
            ps.setSize(mWidth, mHeight);
        }
        particleSystem.getParticles().addAll(particleSystems);
    }

    public void updateParticles(long presentationTimeMs) {
        particleSystem.update(presentationTimeMs / 1000.0f);
    }

    /**
     * For previews taller than 1.7:1, scales the MVP matrix so the output keeps its aspect ratio.
     */
    public void updatePreviewSize(int previewWidth, int previewHeight) {
        // Recomputes only when the preview size or the output size changed since the last call.
        if (this.previewHeight != previewHeight
                || this.previewWidth != previewWidth
                || lastWidth != mWidth
                || lastHeight != mHeight) {
            this.previewWidth = previewWidth;
            this.previewHeight = previewHeight;
            lastWidth = mWidth;
            lastHeight = mHeight;
            float previewRatio = (float) this.previewHeight / this.previewWidth;
            float outputRatio = lastHeight / (float) lastWidth;
            // Only previews taller than 1.7 height per width are corrected. A 1080 by 2340 preview
            // gives a ratio of 2.17, and a 1080 by 1920 output gives 1.78, so scale is 0.82 and y
            // is stretched by about 1.22. For other previews, the matrix keeps its previous value.
            if (previewRatio > 1.7) {
                float scale = outputRatio / previewRatio;
                Matrix.setIdentityM(mMVPMatrix, 0);
                if (scale > 1) {
                    Matrix.scaleM(mMVPMatrix, 0, scale, 1, 1);
                } else {
                    Matrix.scaleM(mMVPMatrix, 0, 1, 1 / scale, 1);
                }
            }
            // The matrix is pushed whenever sizes changed, replacing any rotation set through
            // setRotation.
            mainRenderer.setMVPMatrix(mMVPMatrix);
        }
    }

    public BoomEffectBean getBoomEffectBean() {
        return boomEffect.getBoomEffectBean();
    }

    public String getParticleEffectJson() {
        return particleSystem.toString();
    }

    public List getParticleEffectList() {
        return particleSystem.getParticles();
    }

    /**
     * Adds a base NORMAL window only when the list is empty, so beans set before init survive. A
     * repeated init reinitialises the existing particle system and keeps the existing boom object.
     */
    public void init(Context context) {
        contextRef = new WeakReference<>(context);
        mainRenderer = new ExternalTextureFilter(context);
        normalFilter = new ShaderFilter(context);
        filterCache.put(ShaderEffectBean.EFFECT_TYPE.NORMAL.name(), normalFilter);
        if (effectBeans.isEmpty()) {
            ShaderEffectBean shaderEffectBean = new ShaderEffectBean();
            shaderEffectBean.effectType = ShaderEffectBean.EFFECT_TYPE.NORMAL;
            shaderEffectBean.startTimeMs = 0;
            shaderEffectBean.endTimeMs = Long.MAX_VALUE;
            effectBeans.add(shaderEffectBean);
        }
        if (particleSystem == null) particleSystem = new ParticleSystem();
        else particleSystem.init();
        if (boomEffect == null) boomEffect = new BoomEffectRender();
        if (filterGroup != null) {
            filterGroup.setContext(context);
        }
    }

    public void setReversed(boolean reversed) {
        this.reversed = reversed;
    }

    public void loadParticleEffect(String json) {
        particleSystem.loadFromJson(json);
    }

    /**
     * Frees GL resources and nulls the renderers. filterCache is emptied without restoring NORMAL,
     * so init must run again before any further drawing.
     */
    public void release() {
        if (mainRenderer != null) {
            mainRenderer.release();
            mainRenderer = null;
        }
        if (normalFilter != null) {
            normalFilter.release();
            normalFilter = null;
        }
        if (offscreenBuffer != null) {
            offscreenBuffer.release();
            offscreenBuffer = null;
        }
        if (extraTextureId > 0) {
            GLES20.glDeleteTextures(1, new int[]{extraTextureId}, 0);
            extraTextureId = 0;
        }
        if (trailRecorder != null) {
            trailRecorder.release();
            trailRecorder = null;
        }
        for (ShaderFilter sf : filterCache.values()) {
            sf.release();
        }
        filterCache.clear();
        if (particleSystem != null) particleSystem.release();
        if (boomEffect != null) boomEffect.release();
        if (filterGroup != null) filterGroup.clearAllFilter();
    }

    /**
     * Reinitialises every particle and applies the current output size.
     */
    public void reload() {
        List<Particle> particles = particleSystem.getParticles();
        for (Particle p : particles) {
            p.init();
            p.setSize(mWidth, mHeight);
        }
    }

    /**
     * Sets the start or the end of the newest window, typically closing one opened by addEffect.
     */
    public void updateLastEffectTime(long timeMs, boolean updateStart) {
        if (updateStart) {
            effectBeans.get(effectBeans.size() - 1).startTimeMs = timeMs;
        } else {
            effectBeans.get(effectBeans.size() - 1).endTimeMs = timeMs;
        }
    }

    public void setBoomEffect(String path) {
        boomEffect.loadResource(path);
    }

    public void setBoomEffectBean(BoomEffectBean bean) {
        boomEffect.setBoomEffectBean(bean);
    }

    public void setBoomEffectStartTime(int timeMs) {
        boomEffect.setStartTime(timeMs);
    }

    /**
     * Angles wrap at 360, so 450 becomes 90; the rotation is about the negative z axis. This
     * replaces the MVP matrix, including any preview scaling, until updatePreviewSize next sees a
     * size change.
     */
    public void setRotation(int degrees) {
        degrees = degrees % 360;
        float[] matrix = new float[16];
        Matrix.setRotateM(matrix, 0, degrees,
                0.0F, 0.0F, -1.0F);
        mainRenderer.setMVPMatrix(matrix);
    }

    public void setSize(int width, int height) {
        mWidth = width;
        mHeight = height;
        viewWidth = mWidth / 2;
        // Builds a 9:16 portrait box half as wide as the output, using integer division: a width
        // of 720 gives 360 by 640.
        viewHeight = viewWidth * 16 / 9;
        ParticleSystem ps = particleSystem;
        BoomEffectRender be = boomEffect;
        if (be != null) {
            be.setSize(width, height);
        }
        // The preview correction is reapplied once a preview size is known, because the output
        // ratio enters that matrix.
        if (this.previewWidth > 0 && this.previewHeight > 0) {
            updatePreviewSize(this.previewWidth, this.previewHeight);
        }
    }

    public void setTextureId(int textureId) {
        mTextureId = textureId;
    }

    public void setOverlayTextureId(int textureId) {
        overlayTextureId = textureId;
    }

    public void setTotalDurationMs(int totalDurationMs) {
        this.totalDurationMs = totalDurationMs;
    }
}
