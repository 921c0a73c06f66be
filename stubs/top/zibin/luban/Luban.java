// Stand-in for Luban (top.zibin.luban, not served), the image compressor: decodes the image
// downsampled by the size of its longer side and writes it as a JPEG (quality 60) into the target
// folder under a new name.
package top.zibin.luban;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

public class Luban {

    private final Context context;
    private final List<String> paths = new ArrayList<>();
    private String targetDir;

    private Luban(Context context) {
        this.context = context;
    }

    public static Luban with(Context context) {
        return new Luban(context);
    }

    /** Adds an image file to compress. */
    public Luban load(String path) {
        paths.add(path);
        return this;
    }

    /** The folder the compressed files go to; the app's cache folder when not set. */
    public Luban setTargetDir(String dir) {
        targetDir = dir;
        return this;
    }

    /** Compresses the loaded images now, returning the files written, in order. */
    public List<File> get() throws IOException {
        File dir = targetDir != null ? new File(targetDir) : context.getCacheDir();
        if (!dir.exists() && !dir.mkdirs()) {
            throw new IOException("cannot create " + dir);
        }
        List<File> results = new ArrayList<>();
        for (String path : paths) {
            results.add(compress(path, dir));
        }
        return results;
    }

    private static File compress(String path, File dir) throws IOException {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        options.inJustDecodeBounds = false;
        options.inSampleSize = sampleSize(options.outWidth, options.outHeight);
        Bitmap bitmap = BitmapFactory.decodeFile(path, options);
        if (bitmap == null) {
            throw new IOException("cannot decode " + path);
        }
        File out = new File(dir, System.currentTimeMillis() + "_" + (int) (Math.random() * 1000) + ".jpg");
        try (OutputStream stream = new FileOutputStream(out)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 60, stream);
        } finally {
            bitmap.recycle();
        }
        return out;
    }

    /** 1 below 1664 px on the longer side, 2 up to 4990, 4 up to 10240, else the side over 1280. */
    private static int sampleSize(int width, int height) {
        int longSide = Math.max(width, height);
        if (longSide < 1664) {
            return 1;
        } else if (longSide < 4990) {
            return 2;
        } else if (longSide <= 10240) {
            return 4;
        }
        return Math.max(1, longSide / 1280);
    }
}
