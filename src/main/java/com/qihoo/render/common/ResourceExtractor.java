package com.qihoo.render.common;

import android.content.Context;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Copies raw resources (shaders, look-up tables, settings) to files the native face engine reads.
 */
public final class ResourceExtractor {

    private ResourceExtractor() {
    }

    /** Writes the resource to dir/name, unless the file is there already and overwrite is false. */
    public static void copyRawResource(Context context, int resId, String dir, String name, boolean overwrite) {
        File out = new File(dir, name);
        if (out.exists() && !overwrite) {
            return;
        }
        out.getParentFile().mkdirs();
        try (InputStream in = context.getResources().openRawResource(resId);
             OutputStream os = new FileOutputStream(out)) {
            byte[] buf = new byte[8192];
            int n;
            while ((n = in.read(buf)) > 0) {
                os.write(buf, 0, n);
            }
        } catch (IOException | RuntimeException e) {
            Log.e("ResourceExtractor", "cannot copy raw resource " + resId + " to " + out, e);
        }
    }
}
