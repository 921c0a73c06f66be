/*
 * GLSurfaceView that owns a ColorPickRenderer, requests an ES 2.0 context and redraws
 * continuously. Its setters pass bitmaps, a size pair and a preview flag to the renderer. Some
 * setters have empty bodies. When the surface is destroyed, the renderer is destroyed before the
 * base class handles it.
 */
package com.media.editor.colorpicker;

import android.content.Context;
import android.graphics.Bitmap;
import android.opengl.GLSurfaceView;
import android.util.AttributeSet;
import android.view.SurfaceHolder;

public class GreenGLView extends GLSurfaceView {

    ColorPickRenderer renderer;

    public GreenGLView(Context context) {
        super(context);
        init();
    }

    public GreenGLView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public void setDBD(int i) {

    }

    private void destroyRenderer() {
        renderer.destroy();
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        destroyRenderer();
        super.surfaceDestroyed(holder);
    }

    private void init() {
        renderer = new ColorPickRenderer();
        // GLSurfaceView requires the client version to be set before setRenderer.
        setEGLContextClientVersion(2);
        setRenderer(renderer);
        setRenderMode(RENDERMODE_CONTINUOUSLY);
    }

    /**
     * The top bitmap is passed first and the bottom second. Width and height go to the renderer's
     * setColor.
     */
    public void setImagesAndSize(Bitmap bottomBitmap, Bitmap topBitmap, int width, int height){
        renderer.setBitmaps(topBitmap, bottomBitmap);
        renderer.setColor(width, height);
    }

    /**
     * Both bitmaps are passed to setBitmaps in the order this method receives them.
     */
    public void setImages(Bitmap bottomBitmap, Bitmap blueBitmap){
        renderer.setBitmaps(bottomBitmap, blueBitmap);
    }


    public void setQZS(boolean enabled){

    }

    public void setSSD(int i){

    }

    public void setXSBJ(boolean enabled){
        renderer.setPreviewEnabled(enabled);
    }

}
