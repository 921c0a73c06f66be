/*
 * Maps engine effect keys onto the editor data behind an item, in both directions. Both property
 * hooks funnel into one dispatcher: writeProperties passes setter true and readProperties passes
 * false. Each key goes to a handler that picks the source type with asType, which yields null for
 * a source of another type. A handler returns true when the key applies to this source, and false
 * leaves the key unhandled for the base class. Most handlers fill values only on the read path and
 * leave the source as it is on the write path.
 */
package com.qihoo.qme.timeline;

import android.graphics.Bitmap;
import android.graphics.Rect;

import com.media.editor.uiInterface.MediaData;
import com.media.editor.video.data.BaseSticker;
import com.media.editor.video.data.PIPVideoSticker;
import com.qihoo.qme.overlay.Overlay;
import com.qihoo.qmeengine.core.engine;

import java.util.Properties;

/**
 * media_item的Clip2实现，内部是Sticker或者MediaData
 *
 *
 */
public class MediaItem extends BaseItem {
    public MediaItem(engine e, Object source) {
        super(e, source);
    }

    @Override
    public boolean isTransition() {
        return false;
    }

    @Override
    public boolean readonly() {
        return false;
    }

    @Override
    public Rect getRect() {
        return null;
    }

    @Override
    public Overlay getOverlay() {
        return null;
    }

    /**
     * Zero on both sides: hasHandles in the base class then reports true, while
     * getLengthWithHandles adds nothing.
     */
    @Override
    public int[] getHandles() {
        return new int[]{0, 0};
    }

    @Override
    public Bitmap getBitmap() {
        return null;
    }

    @Override
    public Bitmap getFrameBitmap(int frameTimeMs) {
        return null;
    }

    @Override
    protected boolean writeProperties(String key, Properties props) {
        return dispatchEffect(key, props, true);
    }

    @Override
    protected boolean readProperties(String key, Properties props) {
        return dispatchEffect(key, props, false);
    }

    /**
     * Keys match exactly and case-sensitively; a null key throws NullPointerException from equals,
     * and an unknown key returns false. Both the watermark key and movit.naitang_effect route to
     * the same handler.
     */
    private boolean dispatchEffect(String key, Properties props, boolean setter) {
        if (key.equals("watermark")) {
            return applyWatermark(props, setter);
        }

        if (key.equals("movit.green_replacing")) {
            return applyGreenScreen(props, setter);
        }

        if (key.equals("movit.transform")) {
            return applyTransform(props, setter);
        }

        if (key.equals("movit.color_filter_small")) {
            return applyColorFilter(props, setter);
        }

        if (key.equals("movit.mirror")) {
            return applyMirror(props, setter);
        }

        if (key.equals("movit.opacity")) {
            return applyOpacity(props, setter);
        }

        if (key.equals("movit.layer_adjust")) {
            return applyLayerAdjust(props, setter);
        }

        if (key.equals("movit.naitang_effect")) {
            return applyWatermark(props, setter);
        }

        if (key.equals("movit.face_beauty")) {
            return applyFaceBeauty(props, setter);
        }

        if (key.equals("movit.pixelation")) {
            return applyPixelation(props, setter);
        }

        return false;
    }

    /**
     * Only sticker sources apply. On read it reports the sticker path as resource, with distortion
     * on and centred alignment; on write it accepts the key without changing anything.
     */
    private boolean applyWatermark(Properties props, boolean setter) {
        BaseSticker baseSticker = asType(BaseSticker.class);
        if (baseSticker == null) {
            return false;
        }

        if (!setter) {
            props.setProperty("resource", baseSticker.getPath());
            props.setProperty("distort", "1");
            props.setProperty("composite.halign", "centre");
            props.setProperty("composite.valign", "middle");
        }

        return true;
    }

    /**
     * MediaData sources expose their LUT path, intensity and gray flag (1 or 0) on read. Sticker
     * sources have no LUT, so blank values and is_gray 0 are written into props on both paths,
     * replacing whatever the caller passed.
     */
    private boolean applyGreenScreen(Properties props, boolean setter) {
        MediaData mediaData = asType(MediaData.class);
        if (mediaData != null) {
            if (!setter) {
                props.setProperty("lut_map", mediaData.qhlut.sLutPath);
                props.setProperty("intensity", String.valueOf(mediaData.qhlut.getLutIntensity(false)));
                props.setProperty("is_gray", String.valueOf(mediaData.qhlut.is_gray ? 1 : 0));
            }

            return true;
        }

        BaseSticker baseSticker = asType(BaseSticker.class);
        if (baseSticker != null) {
            props.setProperty("lut_map", "");
            props.setProperty("intensity", "");
            props.setProperty("is_gray", "0");

            return true;
        }

        return false;
    }

    /**
     * Reports the same LUT fields as the green-screen handler, here under the transform key, with
     * the same sticker behaviour.
     */
    private boolean applyTransform(Properties props, boolean setter) {
        MediaData mediaData = asType(MediaData.class);
        if (mediaData != null) {
            if (!setter) {
                props.setProperty("lut_map", mediaData.qhlut.sLutPath);
                props.setProperty("intensity", String.valueOf(mediaData.qhlut.getLutIntensity(false)));
                props.setProperty("is_gray", String.valueOf(mediaData.qhlut.is_gray ? 1 : 0));
            }

            return true;
        }

        BaseSticker baseSticker = asType(BaseSticker.class);
        if (baseSticker != null) {
            props.setProperty("lut_map", "");
            props.setProperty("intensity", "");
            props.setProperty("is_gray", "0");

            return true;
        }

        return false;
    }

    /**
     * Protected, unlike its neighbours, so subclasses may override it. The write path is refused
     * up front, so only reads reach the branches: MediaData gives its LUT values and a sticker
     * gives blank LUT values.
     */
    protected boolean applyColorFilter(Properties props, boolean setter) {
        if (setter) {
            return false;
        }
        MediaData mediaData = asType(MediaData.class);
        if (mediaData != null) {
            if (!setter) {
                props.setProperty("lut_map", mediaData.qhlut.sLutPath);
                props.setProperty("intensity", String.valueOf(mediaData.qhlut.getLutIntensity(false)));
                props.setProperty("is_gray", String.valueOf(mediaData.qhlut.is_gray ? 1 : 0));
            }

            return true;
        }

        BaseSticker baseSticker = asType(BaseSticker.class);
        if (baseSticker != null) {
            if (!setter) {
                props.setProperty("lut_map", "");
                props.setProperty("intensity", "");
                props.setProperty("is_gray", "0");
            }

            return true;
        }

        return false;
    }

    /**
     * The mirror direction of either source type is reported under the backend key as a decimal
     * string; the write path only accepts the key.
     */
    private boolean applyMirror(Properties props, boolean setter) {
        MediaData mediaData = asType(MediaData.class);
        if (mediaData != null) {
            if (!setter) {
                props.setProperty("backend", String.valueOf(mediaData.mirrorDirection));
            }

            return true;
        }

        BaseSticker baseSticker = asType(BaseSticker.class);
        if (baseSticker != null) {
            if (!setter) {
                props.setProperty("backend", String.valueOf(baseSticker.getMirrorDirection()));
            }


            return true;
        }

        return false;
    }

    /**
     * Accepts the key for every source without reading or writing any value, so only stored effect
     * properties feed this key.
     */
    private boolean applyOpacity(Properties props, boolean setter) {
        return true;
    }

    /**
     * Same as opacity: the key is always accepted and props are left as they are.
     */
    private boolean applyLayerAdjust(Properties props, boolean setter) {
        return true;
    }

    /**
     * Only MediaData applies. On read, whiten_level carries beauty.smooth and soft_level carries
     * beauty.soft; when no beauty setting exists both are blank. Sticker sources return false, as
     * does any other type.
     */
    private boolean applyFaceBeauty(Properties props, boolean setter) {
        MediaData mediaData = asType(MediaData.class);
        if (mediaData != null) {
            if (!setter) {
                if (mediaData.beauty.exist) {
                    props.setProperty("whiten_level", String.valueOf(mediaData.beauty.smooth));
                    props.setProperty("soft_level", String.valueOf(mediaData.beauty.soft));
                }
                else {
                    props.setProperty("whiten_level", "");
                    props.setProperty("soft_level", "");
                }
            }

            return true;
        }

        BaseSticker baseSticker = asType(BaseSticker.class);
        if (baseSticker != null) {
            return false;
        }

        return false;
    }

    /**
     * Applies only to a picture-in-picture video sticker with pixelation switched on; any other
     * source, or pixelation off, leaves the key unhandled.
     */
    private boolean applyPixelation(Properties props, boolean setter) {
        PIPVideoSticker sticker = asType(PIPVideoSticker.class);
        if (sticker == null) {
            return false;
        }

        if (!sticker.isPixelation()) {
            return false;
        }

        // On read the block size is reported and the four bounds are always 0.0.
        if (!setter) {
            props.setProperty("pixel", String.valueOf(sticker.getPixelationBlock()));
            double x1 = 0;
            double y1 = 0;
            double x2 = 0;
            double y2 = 0;

            props.setProperty("left_top", String.valueOf(x1));
            props.setProperty("top", String.valueOf(y1));
            props.setProperty("right", String.valueOf(x2));
            props.setProperty("bottom", String.valueOf(y2));
        }
        else {
            // A missing pixel key falls back to a block size of 20. The bound keys have no usable
            // default: a missing one makes Double.valueOf("") throw NumberFormatException, as does
            // any non-numeric text.
            sticker.setPixelationBlock(Integer.valueOf(props.getProperty("pixel", String.valueOf(20))));
            double x1 = Double.valueOf(props.getProperty("left_top", ""));
            double y1 = Double.valueOf(props.getProperty("top", ""));
            double x2 = Double.valueOf(props.getProperty("right", ""));
            double y2 = Double.valueOf(props.getProperty("bottom", ""));
        }

        return true;
    }
}
