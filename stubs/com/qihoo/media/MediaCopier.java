/*
 * Stand-in for MediaCopier, the engine's native MP4 rewriter (it copies a file's tracks into a new
 * container), which cannot run here. It copies the file's bytes unchanged.
 */
package com.qihoo.media;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class MediaCopier {

    /** Copies src over dst; false when src can't be read or dst can't be written. */
    public static boolean copy(String src, String dst, boolean overwrite) {
        try (InputStream in = new FileInputStream(src); OutputStream os = new FileOutputStream(dst)) {
            byte[] buf = new byte[8192];
            int n;
            while ((n = in.read(buf)) > 0) {
                os.write(buf, 0, n);
            }
            return true;
        } catch (IOException e) {
            return false;
        }
    }
}
