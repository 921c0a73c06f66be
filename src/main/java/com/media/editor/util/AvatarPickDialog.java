package com.media.editor.util;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.media.editor.R;

import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Bottom dialog offering the two sources of a new avatar: the photo album and the camera.
 */
public class AvatarPickDialog {
    private final Context context;
    private View.OnClickListener albumListener;
    private View.OnClickListener cameraListener;

    public AvatarPickDialog(Context context) {
        this.context = context;
    }

    public AvatarPickDialog setAlbumListener(View.OnClickListener listener) {
        this.albumListener = listener;
        return this;
    }

    public AvatarPickDialog setCameraListener(View.OnClickListener listener) {
        this.cameraListener = listener;
        return this;
    }

    public void showDialog() {
        new CommonBottomDialog(context)
                .setLeftButton(albumListener, context.getString(R.string.photo_album), null)
                .setRightButton(cameraListener, context.getString(R.string.main_new_shot), null)
                .showDialog();
    }

    /**
     * Copies the picture an album pick returned in data to path. False when data holds no picture
     * (a camera result, which was written to path already) or the copy failed.
     */
    public static boolean savePicked(Context context, Intent data, String path) {
        Uri uri = data == null ? null : data.getData();
        if (uri == null || path == null) {
            return false;
        }
        try (InputStream in = context.getContentResolver().openInputStream(uri);
             OutputStream out = new FileOutputStream(path)) {
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) > 0) {
                out.write(buffer, 0, n);
            }
            return true;
        } catch (Exception e) {
            return false;
        }
    }
}
