/*
 * Runs camera frames through a chain of GL shader passes: renderFrame draws first through the
 * beauty renderer when one exists, then through each filter in map, each into its own FrameBuffer
 * whose texture feeds the next pass. The LUT and subtitle filters are built on first use and
 * registered with addFilter, while the two beauty objects stay outside the map and are freed only
 * by releaseBeauty. New filters and frame buffers take mContext, mWidth and mHeight, so setContext
 * and setWidthAndHeight should come before the first setter.
 */
package com.qihoo.recorder.business;

import android.content.Context;
import android.graphics.Bitmap;

import com.qihoo.render.common.Drawable2d;
import com.qihoo.render.common.FrameBuffer;
import com.qihoo.render.filter.BeautyFilter;
import com.qihoo.render.filter.LutFilter;
import com.qihoo.render.filter.MakeupFilter;
import com.qihoo.render.filter.ShaderFilter;
import com.qihoo.render.filter.SubtitleFilter;
import com.qihoo.vision.QhActionApi;

import java.nio.ByteBuffer;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class EffectFilterChain {
    private static final String TAG = "CameraEffectView";

    /**
     * Output size of every pass; renderFrame rebuilds any frame buffer whose size no longer
     * matches.
     */
    private int mWidth, mHeight;

    private BeautyFilter beautyRenderer;
    private LutFilter lutFilter;
    private SubtitleFilter subtitleFilter;
    private MakeupFilter beautyFilter;

    private final Drawable2d fullRect = new Drawable2d(Drawable2d.Prefab.FULL_RECTANGLE);
    private Context mContext;

    /**
     * Frees the entry's frame buffer and the filter itself, then drops the entry; a filter that is
     * not in the map is left alone.
     */
    private int removeFilter(ShaderFilter f) {
        FilterEntry entry = map.get(f);
        if (entry != null) {
            entry.frameBuffer.release();
            entry.filter.release();
            map.remove(f);
        }
        return 0;
    }

    /**
     * Pairs a filter with the frame buffer it draws into during renderFrame.
     */
    class FilterEntry {
        FrameBuffer frameBuffer;
        ShaderFilter filter;
    }

    /**
     * Keyed by the filter, so each filter has one entry; renderFrame visits entries in HashMap
     * iteration order, which does not follow insertion order.
     */
    Map<ShaderFilter, FilterEntry> map = new HashMap<>();

    // Draws the texture through the beauty renderer, then through every filter in turn; returns the last texture id
    public int renderFrame(int texId, ByteBuffer byteBuffer) {
        int toTex = texId;

        if (beautyRenderer != null) {
            beautyRenderer.draw(toTex, 0, 0, mWidth, mHeight, fullRect.getVertexArray(), fullRect.getTexCoordArray());
            toTex = beautyRenderer.getTexId();
        }

        Iterator<FilterEntry> iterator = map.values().iterator();
        while (iterator.hasNext()) {
            FilterEntry entry = iterator.next();
            // After setWidthAndHeight changes the size, for example from 720x1280 to 1080x1920,
            // the old buffer is released and a new one is allocated before drawing.
            if (entry.frameBuffer.getWidth() != mWidth || entry.frameBuffer.getHeight() != mHeight) {
                entry.frameBuffer.release();
                entry.frameBuffer = new FrameBuffer(mWidth, mHeight);
            }
            entry.frameBuffer.bind();
            entry.filter.draw(toTex, 0, 0, mWidth, mHeight, fullRect.getVertexArray(), fullRect.getTexCoordArray());
            entry.frameBuffer.unbind();

            // This pass's output texture becomes the next pass's input, and after the last pass it
            // is the value returned.
            toTex = entry.frameBuffer.getTexId();
        }

        return toTex;
    }

    //开启GL环境执行SetLutBitmap
    public int setLutBitmap(Bitmap bitmap, boolean isGray, float ratio) {
        // The filter is created and registered only on the first call; later calls just update the
        // uniforms of the same filter.
        if (lutFilter == null) {
            lutFilter = new LutFilter(mContext);
            addFilter(lutFilter,mWidth, mHeight);
        }
        lutFilter.setObject("lutbmp", bitmap);
        lutFilter.setInt("is_gray", isGray ? 1 : 0);
        lutFilter.setFloat("ratio", ratio);
        return 0;
    }

    /**
     * The parameters shadow the fields of the same names, so the buffer takes the size that is
     * passed in.
     */
    private int addFilter(ShaderFilter lutFilter, int mWidth, int mHeight) {
        FrameBuffer frameBuffer = new FrameBuffer(mWidth, mHeight);

        FilterEntry entry = new FilterEntry();
        entry.filter = lutFilter;
        entry.frameBuffer = frameBuffer;

        map.put(lutFilter, entry);

        return 0;
    }


    /**
     * Each beauty object is built once with the given api; later calls only push the new
     * QuadCoords to both, and the api passed to those calls is not used.
     */
    public int setBeauty(QuadCoords b, QhActionApi api) {
        if (beautyFilter == null) {
            beautyFilter = new MakeupFilter(mContext,api);
        }
        beautyFilter.setObject("beauty_bean", b);
        if (beautyRenderer == null) {
            beautyRenderer = new BeautyFilter(mContext,api);
        }
        beautyRenderer.setObject("beauty_bean", b);
        return 0;
    }

    /**
     * Once lutFilter is null, the next setLutBitmap builds a fresh filter.
     */
    public int removeLutFilter() {
        if (lutFilter != null) {
            removeFilter(lutFilter);
            lutFilter = null;
        }
        return 0;
    }

    public int releaseBeauty(){
        if (beautyFilter != null) {
            beautyFilter.release();
            beautyFilter = null;
        }
        if (beautyRenderer != null) {
            beautyRenderer.release();
            beautyRenderer = null;
        }
        return 0;
    }

    /**
     * Returns -1 until setBeauty has created the beauty renderer.
     */
    public int getBeautyTextureId() {
        if (beautyRenderer != null) {
            return beautyRenderer.getTexId();
        } else {
            return -1;
        }
    }

    /**
     * Does nothing until setLutBitmap has created the LUT filter.
     */
    public int setLutGray(boolean isGray, float ratio) {
        if (lutFilter != null) {
            lutFilter.setInt("is_gray", isGray ? 1 : 0);
            lutFilter.setFloat("ratio", ratio);
        }
        return 0;
    }

    /**
     * The subtitle filter is created and registered on the first call; later calls replace its
     * list.
     */
    public int setSubtitles(List<SegmentInfo> arrayList) {
        if (subtitleFilter == null) {
            subtitleFilter = new SubtitleFilter(mContext);
            addFilter(subtitleFilter,mWidth, mHeight);
        }
        subtitleFilter.setObject("subtitle_bean_list", arrayList);
        return 0;
    }

    /**
     * The LUT and subtitle references are cleared after this.
     */
    public int clearAllFilter() {
        Iterator<FilterEntry> iterator = map.values().iterator();
        while (iterator.hasNext()) {
            FilterEntry entry = iterator.next();
            entry.frameBuffer.release();
            entry.filter.release();
        }

        // The beauty renderer and makeup filter are not in the map, so they survive this;
        // releaseBeauty frees them.
        map.clear();
        lutFilter = null;
        subtitleFilter = null;

        return 0;
    }


    public void updateSubtitleTime(long time) {
        if (subtitleFilter !=null){
            subtitleFilter.setLong("timeMs",time);
        }
    }

    /**
     * Forwards the flag unchanged to setDetectDisabled, and has no effect before setBeauty.
     */
    public void setBeautyEnabled(boolean enable) {
        if (beautyRenderer != null){
            beautyRenderer.setDetectDisabled(enable);
        }
    }

    public void setContext(Context context) {
        mContext = context;
    }

    public void setWidthAndHeight(int width, int height) {
        mWidth = width;
        mHeight = height;
    }
}
