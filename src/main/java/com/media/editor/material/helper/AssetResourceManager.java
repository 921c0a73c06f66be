package com.media.editor.material.helper;

import android.content.Context;

import androidx.fragment.app.Fragment;

import com.media.editor.MediaApplication;
import com.media.editor.material.MaterialPaths;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Copies bundled assets (subtitle templates, fonts) to files so that code needing a path can use
 * them.
 */
public class AssetResourceManager {

    protected Fragment fragment;

    public AssetResourceManager(Fragment fragment) {
        this.fragment = fragment;
    }

    /**
     * Returns the path of a file copy of the asset name, copying it first when there is no copy or
     * overwrite is true; null when the asset cannot be read.
     */
    public static String getCachedPath(String name, boolean overwrite) {
        File target = new File(MaterialPaths.getCachePath("assets"), name);
        if (target.exists() && target.length() > 0 && !overwrite) {
            return target.getPath();
        }
        Context context = MediaApplication.getContext();
        if (context == null) {
            return null;
        }
        try (InputStream in = context.getAssets().open(name); OutputStream out = new FileOutputStream(target)) {
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) > 0) {
                out.write(buffer, 0, n);
            }
        } catch (IOException e) {
            e.printStackTrace();
            target.delete();
            return null;
        }
        return target.getPath();
    }
}
