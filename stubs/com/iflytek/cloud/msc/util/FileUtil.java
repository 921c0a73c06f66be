// Stand-in for the iFlytek MSC speech SDK (com.iflytek.cloud), which cannot run here: only the
// members the app calls.
package com.iflytek.cloud.msc.util;

import android.os.MemoryFile;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * File helpers of the speech SDK.
 */
public class FileUtil {

    /** Writes the first length bytes of file to path; returns false when that fails. */
    public static boolean saveFile(MemoryFile file, long length, String path) {
        if (file == null || path == null) {
            return false;
        }
        byte[] buffer = new byte[8192];
        long left = length;
        try (InputStream in = file.getInputStream(); FileOutputStream out = new FileOutputStream(path)) {
            while (left > 0) {
                int n = in.read(buffer, 0, (int) Math.min(buffer.length, left));
                if (n < 0) {
                    break;
                }
                out.write(buffer, 0, n);
                left -= n;
            }
            return true;
        } catch (IOException e) {
            return false;
        }
    }
}
