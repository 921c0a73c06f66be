/*
 * Rewrites a bean's path to a local, decodable file in one cache folder: a remote image URL is
 * downloaded first, then a HEIF image is decoded and saved as JPEG. Each step reuses its output
 * file when that file already exists, so repeat calls skip the work. Because the download runs
 * first, a remote HEIF is converted from its local copy.
 */
package com.media.editor.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.media.editor.scan.MediaBean;
import com.media.editor.scan.RemoteImgBean;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Makes picked media readable by the editor: remote images are fetched to a local file and HEIF
 * images are turned into JPEG. The bean's path then points at the local file.
 */
public class MediaFileUtil {

    /** Runs off the main thread; on failure the bean keeps its path. */
    public static void ensureReadable(MediaBean bean) {
        if (bean == null || bean.path == null) {
            return;
        }
        File dir = new File(FileUtil.getCacheDir("readable_media"));
        try {
            if (bean instanceof RemoteImgBean && bean.path.startsWith("http")) {
                // The name is the URL's hashCode in hex, so the same URL always maps to the same
                // file.
                File local = new File(dir, Integer.toHexString(bean.path.hashCode()));
                if (!local.exists()) {
                    HttpURLConnection connection = (HttpURLConnection) new URL(bean.path).openConnection();
                    try (InputStream in = connection.getInputStream(); OutputStream out = new FileOutputStream(local)) {
                        byte[] buffer = new byte[8192];
                        int n;
                        while ((n = in.read(buffer)) > 0) {
                            out.write(buffer, 0, n);
                        }
                    } catch (Exception e) {
                        // Deleting the partial file keeps the exists() check above from reusing
                        // it, and the rethrow skips the path change.
                        local.delete();
                        throw e;
                    } finally {
                        connection.disconnect();
                    }
                }
                bean.path = local.getAbsolutePath();
            }
            if (bean.isHEIF()) {
                // For example, "a.heic" becomes "a.heic.jpg" in the cache folder, whatever folder
                // the source sits in.
                File jpeg = new File(dir, new File(bean.path).getName() + ".jpg");
                if (!jpeg.exists()) {
                    Bitmap bitmap = BitmapFactory.decodeFile(bean.path);
                    // An undecodable file leaves path and mimeType as they are.
                    if (bitmap == null) {
                        return;
                    }
                    try (OutputStream out = new FileOutputStream(jpeg)) {
                        bitmap.compress(Bitmap.CompressFormat.JPEG, 95, out);
                    }
                    bitmap.recycle();
                }
                bean.path = jpeg.getAbsolutePath();
                bean.mimeType = "image/jpeg";
            }
        } catch (Exception e) {
            // Errors are only printed, and a failed conversion still leaves the path at a finished
            // download.
            e.printStackTrace();
        }
    }
}
