/*
 * Stands in for the device's media index (the MediaStore provider, authority "media") under the
 * Robolectric host, which has none. It answers the video and image queries with the files of the
 * camera folder (DCIM/Camera), and the audio queries with the songs of the music folder (Music), as
 * the index would list them: path, size, time, kind, title, and for videos and songs length and
 * size read from the file's header (MediaProbe). A test registers it with
 * Robolectric.setupContentProvider.
 */
package com.media.editor.host;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;

import java.io.File;
import java.util.Arrays;
import java.util.Locale;

public class DeviceMediaStore extends ContentProvider {

    @Override
    public boolean onCreate() {
        return true;
    }

    /** The camera folder's files of the asked kind (video or image, or those of the files table's media types), newest first, of the asked MIME types. */
    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        boolean videos = uri.getPathSegments().contains("video");
        boolean audio = uri.getPathSegments().contains("audio");
        // the files table holds both kinds; its media_type condition (1 image, 3 video) picks them
        boolean filesTable = uri.getPathSegments().contains("file");
        String fileKinds = !filesTable ? "" : selection == null || !selection.contains("media_type") ? "1,3"
                : selection.replaceAll("(?s).*media_type\\s*(=|IN)\\s*\\(?([0-9, ]*)\\)?.*", "$2");
        String[] columns = projection != null ? projection
                : new String[]{MediaStore.MediaColumns.DATA, MediaStore.MediaColumns.SIZE, MediaStore.MediaColumns.MIME_TYPE};
        MatrixCursor cursor = new MatrixCursor(columns);
        File camera = audio ? Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_MUSIC)
                : new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), "Camera");
        File[] files = camera.listFiles();
        if (files == null) {
            return cursor;
        }
        Arrays.sort(files, (a, b) -> Long.compare(b.lastModified(), a.lastModified()));
        for (File f : files) {
            String mime = mimeOf(f.getName());
            if (mime == null) {
                continue;
            }
            boolean kind = filesTable ? fileKinds.contains(mime.startsWith("video/") ? "3" : mime.startsWith("image/") ? "1" : "-")
                    : videos == mime.startsWith("video/") && audio == mime.startsWith("audio/");
            if (!kind
                    || (selectionArgs != null && !Arrays.asList(selectionArgs).contains(mime))) {
                continue;
            }
            MediaProbe.Info info = MediaProbe.probe(f.getAbsolutePath());
            Object[] row = new Object[columns.length];
            for (int i = 0; i < columns.length; i++) {
                switch (columns[i]) {
                    case MediaStore.MediaColumns.DATA: row[i] = f.getAbsolutePath(); break;
                    case MediaStore.MediaColumns.SIZE: row[i] = f.length(); break;
                    case MediaStore.MediaColumns.DATE_MODIFIED: row[i] = f.lastModified() / 1000; break;
                    case MediaStore.MediaColumns.MIME_TYPE: row[i] = mime; break;
                    case MediaStore.MediaColumns.DURATION: row[i] = info.durationMs; break;
                    case MediaStore.MediaColumns.WIDTH: row[i] = info.width; break;
                    case MediaStore.MediaColumns.HEIGHT: row[i] = info.height; break;
                    case MediaStore.MediaColumns.TITLE: row[i] = f.getName().replaceFirst("\\.[^.]*$", ""); break;
                    default: row[i] = null;
                }
            }
            cursor.addRow(row);
        }
        return cursor;
    }

    private static String mimeOf(String name) {
        String n = name.toLowerCase(Locale.ROOT);
        if (n.endsWith(".mp4")) return "video/mp4";
        if (n.endsWith(".jpg") || n.endsWith(".jpeg")) return "image/jpeg";
        if (n.endsWith(".png")) return "image/png";
        if (n.endsWith(".m4a")) return "audio/mp4";
        if (n.endsWith(".mp3")) return "audio/mpeg";
        return null;
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        return null;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return 0;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return 0;
    }
}
