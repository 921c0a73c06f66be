/*
 * Overlays time-ranged subtitle bitmaps on the filter's output. draw renders the main input
 * through the parent filter; selectSubtitle then picks the segment whose window contains the
 * "timeMs" value from getLong and uploads its bitmap as a texture when the segment changes, and
 * drawSubtitle blends it into a viewport sized to the bitmap. A background DecodeThread decodes
 * the bitmap after currentIndex into frameCache, and the render thread takes and removes it; map
 * access and currentIndex writes are guarded by lock. setObject with the subtitle list must come
 * before draw, because selectSubtitle iterates that list.
 */
package com.qihoo.render.filter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.opengl.GLES20;
import android.os.SystemClock;
import android.util.Log;

import com.qihoo.recorder.R;
import com.qihoo.recorder.business.SegmentInfo;
import com.qihoo.render.common.GlUtil;
import com.qihoo.render.common.RenderHelper;

import java.nio.FloatBuffer;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SubtitleFilter extends ShaderFilter {
    int drawX;
    int drawY;
    int drawWidth;
    int drawHeight;

    List<SegmentInfo> subtitles;
    /**
     * Keyed by segment index; DecodeThread fills it, and selectSubtitle empties it one entry at a
     * time as it uses the bitmaps.
     */
    Map<Integer, CachedFrame> frameCache = new HashMap<Integer, CachedFrame>();
    private Object lock = new Object();

    /**
     * Index of the segment whose texture is loaded, or -1 when none is; DecodeThread reads it to
     * choose which segment to decode next.
     */
    private int currentIndex = -1;
    private String TAG = "SubtitleFilter";

    RenderHelper quadBuffer = new RenderHelper();

    /**
     * -1 means no subtitle texture exists yet, and draw skips the overlay in that state.
     */
    private int[] textureIds = new int[1];

    class CachedFrame {
        Bitmap bitmap;
        int index;
    }
    public SubtitleFilter(Context context) {
        super(context);
        textureIds[0] = -1;
    }

    /**
     * Scales the bitmap by output width over previewWidth, multiplying before dividing in integer
     * math. Example: width 720, previewWidth 360 and a 300x60 bitmap give 600x120 with drawX 60;
     * with height 1280 and yRatio 10, drawY is 128 pixels above the bottom, since GL viewports
     * start at the lower left. A null bitmap leaves the previous rectangle.
     */
    private void computeDrawSize(SegmentInfo segmentInfo, int width, int height, Bitmap bitmap) {
        if (bitmap == null) {
            return;
        }
        drawWidth = width * bitmap.getWidth() / segmentInfo.previewWidth;
        drawHeight = width * bitmap.getHeight() / segmentInfo.previewWidth;

        //center horizontally
        drawX = (width - drawWidth) / 2;
        drawY = height * segmentInfo.yRatio / 100;
    }

    private void drawSubtitle() {
        GLES20.glUseProgram(programId);
        GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, textureIds[0]);
        GLES20.glUniform1i(textureLocation, 0);

        quadBuffer.bindBuffer(quadBuffer.getVertexBuffer(180,true), positionLocation,
                texCoordLocation);

        //alpha blend
        GLES20.glEnable(GLES20.GL_BLEND);
        // GL_ONE for the source treats the subtitle texture as alpha-premultiplied, compositing it
        // over the frame already drawn.
        GLES20.glBlendFunc(GLES20.GL_ONE, GLES20.GL_ONE_MINUS_SRC_ALPHA);

        // The full quad is drawn into this viewport, which is what positions and sizes the
        // subtitle.
        GLES20.glViewport(drawX, drawY, drawWidth, drawHeight);
        GLES20.glDrawArrays(GLES20.GL_TRIANGLE_STRIP, 0, 4);

        GLES20.glDisable(GLES20.GL_BLEND);
    }
    
    /**
     * Scans for the first segment with startTimeMs <= timeMs < endTimeMs and returns false when
     * none matches. The texture is reloaded only when that index differs from currentIndex, using
     * the pre-decoded bitmap when one exists and otherwise decoding on this thread.
     */
    private boolean selectSubtitle(int width, int height) {
        boolean select = false;
        long timeMs = getLong("timeMs");
        for (int i = 0; i < subtitles.size(); i++) {
            SegmentInfo segmentInfo = subtitles.get(i);
            if (timeMs >= segmentInfo.startTimeMs && timeMs < segmentInfo.endTimeMs) {
                if (currentIndex == -1 || currentIndex != i) {
                    long decodeBefore = SystemClock.elapsedRealtime();
                    Bitmap bitmap = null;
                    synchronized (lock) {
                        CachedFrame cachedFrame = frameCache.get(i);
                        if (cachedFrame != null) {
                            bitmap = cachedFrame.bitmap;
                            // clear the decoded bitmap
                            frameCache.remove(i);
                        }
                    }
                    if (bitmap == null) {
                        bitmap = BitmapFactory.decodeFile(segmentInfo.bmpPath);
                    }

                    long textureBefore = SystemClock.elapsedRealtime();

                    // The previous subtitle texture is deleted before the new one is loaded, so
                    // only one is held at a time.
                    if (textureIds[0] != -1) {
                        GLES20.glDeleteTextures(1, textureIds, 0);
                    }
                    textureIds[0] = GlUtil.loadTexture(GLES20.GL_TEXTURE_2D, bitmap);

                    computeDrawSize(segmentInfo, width, height, bitmap);
                }
                synchronized (lock) {
                    currentIndex = i;
                }
                select = true;
                break;
            }
        }
        return select;
    }

    /**
     * Clears decoding and joins, so the old thread's loop has ended and can put no more entries
     * before the cache is cleared.
     */
    private void reset() {
        currentIndex = -1;
        if (decodeThread != null) {
            decoding = false;
            try {
                decodeThread.join();
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
        frameCache.clear();
    }

    @Override
    public void draw(int texTarget, int texName, int texUnit, int width, int height, FloatBuffer vertexBuffer, FloatBuffer texBuffer) {
        super.draw(texTarget, texName, texUnit, width, height, vertexBuffer, texBuffer);
        // The parent draw runs first so the subtitle lands on top of the rendered frame.
        if(selectSubtitle(width, height) && textureIds[0] != -1) {
            drawSubtitle();
        }
    }

    @Override
    protected int getVertexShaderRes() {
        return R.raw.vertex_shader_base;
    }

    @Override
    public void release() {
        super.release();
        GLES20.glDeleteTextures(1, textureIds, 0);
        // Signals DecodeThread to leave its loop; there is no join here.
        decoding = false;
    }

    @Override
    public int setObject(String key, Object o) {
        if (key == "subtitle_bean_list") {
            subtitles = (List<SegmentInfo>)o;
            // reset stops any earlier thread and empties the cache, so the fresh thread starts
            // decoding from index 0 because currentIndex is -1.
            reset();
            // start the decode thread
            decodeThread = new DecodeThread();
            decoding = true;
            decodeThread.start();
        } else {
            super.setObject(key, o);
        }
        return 0;
    }

    private DecodeThread decodeThread;
    private volatile boolean decoding;

    // decodes the bitmap of the next subtitle ahead of time
    class DecodeThread extends Thread {
        @Override
        public void run() {
            Log.d(TAG,"DecodeBitmapThread begin");
            // Polls about every millisecond and decodes only the segment right after currentIndex,
            // and only if it is not cached yet; past the last segment it just waits.
            while (decoding) {
                int index = currentIndex + 1;
                if (index >= subtitles.size()) {
                    try {
                        Thread.sleep(1);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                    continue;
                }
                
                CachedFrame cachedFrame;
                synchronized (lock) {
                    cachedFrame = frameCache.get(index);
                } 
                if (cachedFrame == null) {
                    // Decoding happens outside the lock so the render thread is not blocked while
                    // the file is read.
                    Bitmap bitmap = BitmapFactory.decodeFile(subtitles.get(index).bmpPath);
                    CachedFrame nextFrame = new CachedFrame();
                    nextFrame.bitmap = bitmap;
                    nextFrame.index = index;
                    synchronized (lock) {
                        frameCache.put(index, nextFrame);
                    }
                } else {
                    try {
                        Thread.sleep(1);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
            }
            Log.d(TAG,"DecodeBitmapThread end");
        }
    }
}
