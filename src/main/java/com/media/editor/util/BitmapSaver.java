/*
 * Static helpers for Bitmap work, with no shared state. Decoding reads files or streams as
 * ARGB_8888, or as RGB_565 with lowMemory, and can subsample them to a target size. The transforms
 * scale, rotate and merge pictures, and mostly hand back the input unchanged when there is nothing
 * to do. The view helpers draw a view or drawable into a new picture, and the saving methods write
 * PNG files. Methods that take recycle free their source only when a new bitmap was made, so the
 * bitmap they return is never a recycled one.
 */
package com.media.editor.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.media.ExifInterface;
import android.view.View;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Bitmap decoding, scaling, rotating, merging, capturing views and saving to files. A boolean
 * "lowMemory" decodes in RGB_565; a boolean "recycle" recycles the source after a transform.
 */
public class BitmapSaver {

    /** Receives the picture drawOnCanvas made. */
    public interface OnDrawnListener {
        void onDrawn(Bitmap result);
    }

    // ---- decoding ----

    private static BitmapFactory.Options options(boolean lowMemory) {
        BitmapFactory.Options o = new BitmapFactory.Options();
        // RGB_565 uses two bytes per pixel instead of four and has no alpha channel.
        o.inPreferredConfig = lowMemory ? Bitmap.Config.RGB_565 : Bitmap.Config.ARGB_8888;
        return o;
    }

    public static Bitmap getBitmap(String path) {
        return loadBitmap(path, false);
    }

    public static Bitmap loadBitmap(String path, boolean lowMemory) {
        // A null path, or one that is not a regular file, gives null without calling the decoder.
        if (path == null || !new File(path).isFile()) {
            return null;
        }
        return BitmapFactory.decodeFile(path, options(lowMemory));
    }

    public static Bitmap loadBitmap(Context context, String path) {
        return loadBitmap(path, false);
    }

    public static Bitmap decodeStream(InputStream stream, boolean lowMemory) {
        return BitmapFactory.decodeStream(stream, null, options(lowMemory));
    }

    /** Decodes path at no more than the screen's size. */
    public static Bitmap decodeFile(Context context, String path) {
        int w = ScreenUtil.getScreenWidth(context);
        int h = ScreenUtil.getScreenHeight(context);
        // The longer screen side is used for both limits, so the picture is not subsampled too far
        // whichever way it is turned.
        return decodeScaled(path, Math.max(w, h), Math.max(w, h), false);
    }

    /** Decodes path subsampled so that it is not much larger than maxWidth x maxHeight. */
    public static Bitmap decodeScaled(String path, int maxWidth, int maxHeight, boolean lowMemory) {
        if (path == null || !new File(path).isFile()) {
            return null;
        }
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        // This first decode reads only the picture's size; no pixels are loaded.
        bounds.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, bounds);
        int sample = 1;
        // Doubling stops before either side would drop below its limit. Example: 4000x3000 with
        // limits of 1000x1000 passes sample 2 (2000, 1500), but sample 4 would give a height of
        // 750, so the sample stays 2 and the result is about 2000x1500.
        while (bounds.outWidth / (sample * 2) >= maxWidth && bounds.outHeight / (sample * 2) >= maxHeight) {
            sample *= 2;
        }
        BitmapFactory.Options o = options(lowMemory);
        o.inSampleSize = sample;
        return BitmapFactory.decodeFile(path, o);
    }

    /** Clockwise rotation in degrees recorded in the picture's EXIF data. */
    public static int getRotateAngle(String path) {
        try {
            int orientation = new ExifInterface(path).getAttributeInt(ExifInterface.TAG_ORIENTATION,
                    ExifInterface.ORIENTATION_NORMAL);
            // Flipped and transposed orientations are not matched and give 0, and so does a read
            // failure.
            switch (orientation) {
                case ExifInterface.ORIENTATION_ROTATE_90:
                    return 90;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    return 180;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    return 270;
                default:
                    return 0;
            }
        } catch (IOException e) {
            return 0;
        }
    }

    // ---- transforms ----

    public static Bitmap scale(Bitmap bitmap, int width, int height) {
        // Bad input comes back unchanged rather than as null.
        if (bitmap == null || width <= 0 || height <= 0) {
            return bitmap;
        }
        return Bitmap.createScaledBitmap(bitmap, width, height, true);
    }

    /** bitmap scaled by factor. */
    public static Bitmap scaleBitmap(Bitmap bitmap, float factor) {
        return scaleBitmap(bitmap, factor, false);
    }

    public static Bitmap scaleBitmap(Bitmap bitmap, float factor, boolean recycle) {
        if (bitmap == null || factor <= 0) {
            return null;
        }
        // Each side is rounded and kept at least 1 px. For example, a factor of 0.5 on 1001x3
        // gives 501x2.
        Bitmap out = scale(bitmap, Math.max(1, Math.round(bitmap.getWidth() * factor)),
                Math.max(1, Math.round(bitmap.getHeight() * factor)));
        // The source is recycled only when a different bitmap came back, so the returned bitmap
        // stays usable.
        if (recycle && out != bitmap) {
            bitmap.recycle();
        }
        return out;
    }

    /** bitmap shrunk to 1/divisor of its size. */
    public static Bitmap scaleBitmap(Bitmap bitmap, int divisor) {
        // A zero or negative divisor gives null. A divisor of 4 scales by 0.25 and never recycles
        // the source.
        if (divisor <= 0) {
            return null;
        }
        return scaleBitmap(bitmap, 1f / divisor, false);
    }

    /** bitmap shrunk so that its shorter side is at most 720 px. */
    public static Bitmap compressBitmap(Bitmap bitmap, boolean recycle) {
        if (bitmap == null) {
            return null;
        }
        int shorter = Math.min(bitmap.getWidth(), bitmap.getHeight());
        if (shorter <= 720) {
            return bitmap;
        }
        // Example: 1920x1080 has a shorter side of 1080, so the factor is 720/1080 and the result
        // is 1280x720. Pictures already within 720 are returned as they are and are not recycled.
        return scaleBitmap(bitmap, 720f / shorter, recycle);
    }

    public static Bitmap rotate(Bitmap bitmap, int degrees, boolean recycle) {
        // Whole turns, including negative ones such as -360, return the same bitmap.
        if (bitmap == null || degrees % 360 == 0) {
            return bitmap;
        }
        Matrix m = new Matrix();
        m.postRotate(degrees);
        Bitmap out = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), m, true);
        if (recycle && out != bitmap) {
            bitmap.recycle();
        }
        return out;
    }

    public static Bitmap rotateBitmap(Bitmap bitmap, float degrees) {
        if (bitmap == null || degrees % 360 == 0) {
            return bitmap;
        }
        Matrix m = new Matrix();
        m.postRotate(degrees);
        // Unlike rotate, this never recycles the source.
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), m, true);
    }

    /** How many times from is larger than to, the larger of width and height ratios. */
    public static double getScaleRatio(Bitmap to, Bitmap from) {
        // Example: from at 2000x1000 onto to at 1000x1000 gives max(2.0, 1.0) = 2.0.
        return Math.max((double) from.getWidth() / to.getWidth(), (double) from.getHeight() / to.getHeight());
    }

    public static double computeFitRatio(Bitmap background, Bitmap bitmap) {
        return getScaleRatio(background, bitmap);
    }

    /** A copy of background with bitmap drawn over its centre. */
    public static Bitmap mergeBitmaps(Bitmap background, Bitmap bitmap) {
        // Drawing happens on a mutable copy, so background itself is left unchanged.
        Bitmap out = background.copy(Bitmap.Config.ARGB_8888, true);
        Canvas canvas = new Canvas(out);
        // Centre offsets: a 400x400 bitmap on 1000x800 lands at (300, 200). A larger bitmap gets
        // negative offsets and is cropped on every side.
        canvas.drawBitmap(bitmap, (out.getWidth() - bitmap.getWidth()) / 2f,
                (out.getHeight() - bitmap.getHeight()) / 2f, null);
        return out;
    }

    public static Bitmap mergeBitmap(Bitmap background, Bitmap bitmap) {
        return mergeBitmaps(background, bitmap);
    }

    /** Draws bitmap at (x, y) on a transparent width x height picture and hands it to listener. */
    public static void drawOnCanvas(Bitmap bitmap, int width, int height, float x, float y, OnDrawnListener listener) {
        // Sizes below 1 are raised to 1, because createBitmap needs positive dimensions. The
        // listener is called before this method returns, and with no listener the picture is
        // dropped.
        Bitmap out = Bitmap.createBitmap(Math.max(1, width), Math.max(1, height), Bitmap.Config.ARGB_8888);
        new Canvas(out).drawBitmap(bitmap, x, y, null);
        if (listener != null) {
            listener.onDrawn(out);
        }
    }

    // ---- views and drawables ----

    public static Bitmap drawableToBitmap(Drawable drawable, int width, int height) {
        // With no size requested, a BitmapDrawable gives back its own bitmap instead of a new
        // drawing.
        if (drawable instanceof BitmapDrawable && width <= 0 && height <= 0) {
            return ((BitmapDrawable) drawable).getBitmap();
        }
        // A missing or negative intrinsic size, as colour drawables report, is raised to 1 px.
        int w = width > 0 ? width : Math.max(1, drawable.getIntrinsicWidth());
        int h = height > 0 ? height : Math.max(1, drawable.getIntrinsicHeight());
        Bitmap out = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(out);
        // After this call the drawable's bounds stay set to the bitmap's size.
        drawable.setBounds(0, 0, w, h);
        drawable.draw(canvas);
        return out;
    }

    /** The view drawn into a picture; a view not laid out yet is measured and laid out first. */
    public static Bitmap toBitmap(View view) {
        // Unspecified specs let the view take its own preferred size. A view that still measures 0
        // gives null below.
        if (view.getWidth() == 0 || view.getHeight() == 0) {
            view.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                    View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
            view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
        }
        int w = view.getWidth();
        int h = view.getHeight();
        if (w <= 0 || h <= 0) {
            return null;
        }
        Bitmap out = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(out));
        return out;
    }

    /** The view drawn into a picture at scale times its size. */
    public static Bitmap captureBitmap(View view, float scale) {
        // Example: a 300x200 view at scale 2 gives 600x400. A view that is not yet laid out has
        // size 0 and gives null, because this method does not measure it.
        int w = Math.round(view.getWidth() * scale);
        int h = Math.round(view.getHeight() * scale);
        if (w <= 0 || h <= 0) {
            return null;
        }
        Bitmap out = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(out);
        // Scaling the canvas makes the view draw itself at the larger size, rather than stretching
        // a small picture.
        canvas.scale(scale, scale);
        view.draw(canvas);
        return out;
    }

    public static Bitmap captureImageTextBitmap(View view, float scale) {
        return captureBitmap(view, scale);
    }

    // ---- saving ----

    /** Writes bitmap as PNG to path, creating its folder. */
    public static void saveBitmap(Bitmap bitmap, String path) {
        if (bitmap == null || path == null) {
            return;
        }
        File file = new File(path);
        File parent = file.getParentFile();
        if (parent != null) {
            // The result of folder creation is not checked; a failure shows up as an exception
            // from the stream.
            parent.mkdirs();
        }
        try (OutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so the quality value has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (IOException e) {
            // Write errors are only printed, and the caller is not told whether the file was
            // written.
            e.printStackTrace();
        }
    }

    public static void save(Bitmap bitmap, String path) {
        saveBitmap(bitmap, path);
    }

    public static void writeBitmap(Bitmap bitmap, String path) {
        saveBitmap(bitmap, path);
    }
}
