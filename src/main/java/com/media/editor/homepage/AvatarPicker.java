/*
 * Starts the gallery or the camera from a fragment for an avatar and returns a fresh file path in
 * the pictures directory. The result arrives later in the fragment's onActivityResult under the
 * given requestCode.
 */
package com.media.editor.homepage;

import android.content.Intent;
import android.provider.MediaStore;

import androidx.fragment.app.Fragment;

import com.engine.logger.FileUriHelper;
import com.media.editor.util.PathUtil;

import java.io.File;

/**
 * Starts the album or the camera for a new avatar. The picture's file is returned, and the
 * fragment's onActivityResult receives requestCode once the user is done.
 */
final class AvatarPicker {
    private AvatarPicker() {
    }

    private static String newPath(Fragment fragment) {
        // The millisecond timestamp gives each call its own name, in the form avatar_<millis>.jpg.
        return PathUtil.getDir(fragment.getContext(), PathUtil.DIR_PICTURES) + File.separator
                + "avatar_" + System.currentTimeMillis() + ".jpg";
    }

    static String pickFromAlbum(Fragment fragment, int requestCode) {
        String path = newPath(fragment);
        // The gallery pick does not write to path; the path is still made and returned, so the
        // caller always holds a file name.
        Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        fragment.startActivityForResult(intent, requestCode);
        return path;
    }

    static String takePhoto(Fragment fragment, int requestCode) {
        String path = newPath(fragment);
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // The camera writes its photo to path through a content URI, and the write permission flag
        // lets the camera app write there.
        intent.putExtra(MediaStore.EXTRA_OUTPUT, FileUriHelper.getUriForFile(fragment.getContext(), new File(path)));
        intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        fragment.startActivityForResult(intent, requestCode);
        return path;
    }
}
