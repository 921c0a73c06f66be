package com.qihoo.render.common.mediatools;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.qihoo.render.ve.boom.EffectConfig;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Map;

/**
 * Loads an effect folder: its "config" file and, on demand, its frame images, kept until cleared.
 */
public class MTImageManager {

    /** A decoded frame image. */
    public static class ImageSource {
        public Bitmap mBitmap;
    }

    private final Map<String, ImageSource> images = new HashMap<>();
    private ImageSet imageSet;

    public MTImageManager(Context context) {
    }

    /** Reads dir/config; the image set then names the frames of its layers. */
    public EffectConfig loadConfig(String dir) {
        String text = "";
        try {
            text = new String(Files.readAllBytes(new File(dir, "config").toPath()), StandardCharsets.UTF_8);
        } catch (IOException | RuntimeException ignored) {
            // a folder without a config gives an effect without layers
        }
        EffectConfig config = new EffectConfig(text);
        imageSet = new ImageSet(dir, config.frames);
        return config;
    }

    public ImageSet getImageSet() {
        return imageSet;
    }

    /** The decoded image of the file, or null when it cannot be read. */
    public ImageSource getImage(String path) {
        ImageSource src = images.get(path);
        if (src == null) {
            Bitmap bm = MTFileUtils.exists(path) ? BitmapFactory.decodeFile(path) : null;
            if (bm == null) {
                return null;
            }
            src = new ImageSource();
            src.mBitmap = bm;
            images.put(path, src);
        }
        return src;
    }

    public void clear() {
        for (ImageSource s : images.values()) {
            if (s.mBitmap != null) {
                s.mBitmap.recycle();
            }
        }
        images.clear();
        imageSet = null;
    }

    public void release() {
        clear();
    }
}
