/*
 * Extracts archives with ZipFile and builds them with ZipOutputStream. Every unzip form goes
 * through extract, and every zip form goes through zip(String[], String) and the recursive add.
 * Results come back as a return value, through UnZipCallback, or through DecompressListener, which
 * is adapted into an UnZipCallback for progress. Depending on the form, a failure shows up as a
 * null return, a fail callback carrying the exception message, or a thrown IOException.
 */
package com.media.editor.util;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;
import java.util.zip.ZipOutputStream;

/**
 * Zipping folders and unzipping downloaded packages. The forms with a DecompressListener (and the
 * zip with a callback) work on a background thread and report from it; the others work on the
 * calling thread.
 */
public class DownloadUtil {

    /** Progress and result of an unzip, with the extracted file paths. */
    public interface UnZipCallback {
        /**
         * The capitalised methods forward to the lowercase ones, which do nothing by default, so
         * an implementer may override either set. Overriding the capitalised form bypasses the
         * lowercase one.
         */
        default void onUnZipSuccess(ArrayList<String> files) {
            onUnzipSuccess(files);
        }

        default void onUnZipFail(String reason) {
            onUnzipFail(reason);
        }

        default void onUnZipProgress(long done, long total) {
            onUnzipProgress(done, total);
        }

        default void onUnzipSuccess(ArrayList<String> files) {
        }

        default void onUnzipFail(String reason) {
        }

        default void onUnzipProgress(long done, long total) {
        }
    }

    /** Progress and result of an unzip, by entry count. */
    public interface DecompressListener {
        void onStart();

        void onProgress(int current, int total);

        void onFinished(String filePath);

        void onError(String msg);
    }

    // ---- unzip ----

    /** Extracts zipPath into destDir; returns the extracted file paths, or null when it fails. */
    public static ArrayList<String> unzip(String zipPath, String destDir) {
        // No progress is reported. Any IOException, including a rejected entry, gives null, while
        // a valid archive with no file entries gives an empty list.
        try {
            return extract(zipPath, destDir, null);
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }

    /** Unzips on the calling thread (its callers delete the zip as soon as this returns). */
    public static void unzip(String zipPath, String destDir, UnZipCallback callback) {
        try {
            // Success is reported only after every entry is written. A failure midway leaves the
            // files already extracted in destDir and reports the message, or "null" when the
            // exception has none.
            ArrayList<String> files = extract(zipPath, destDir, callback);
            if (callback != null) {
                callback.onUnZipSuccess(files);
            }
        } catch (IOException e) {
            if (callback != null) {
                callback.onUnZipFail(String.valueOf(e.getMessage()));
            }
        }
    }

    public static void unZip(String zipPath, String destDir, UnZipCallback callback) {
        unzip(zipPath, destDir, callback);
    }

    public static void unzip(String zipPath, String destDir, DecompressListener listener) {
        // A new thread per call; all four listener methods run on it, not on the caller's thread.
        new Thread(() -> {
            if (listener != null) {
                listener.onStart();
            }
            try {
                // Only progress is overridden on the adapter; total is the entry count from
                // ZipFile.size, cast to int.
                extract(zipPath, destDir, listener == null ? null : new UnZipCallback() {
                    @Override
                    public void onUnZipProgress(long done, long total) {
                        listener.onProgress((int) done, (int) total);
                    }
                });
                if (listener != null) {
                    // onFinished gets the zip path, not destDir, and no file list.
                    listener.onFinished(zipPath);
                }
            } catch (IOException e) {
                if (listener != null) {
                    listener.onError(String.valueOf(e.getMessage()));
                }
            }
        }).start();
    }

    private static ArrayList<String> extract(String zipPath, String destDir, UnZipCallback progress) throws IOException {
        ArrayList<String> files = new ArrayList<>();
        File dest = new File(destDir);
        // The result of mkdirs is ignored; a folder that cannot be made shows up later as a write
        // failure.
        dest.mkdirs();
        // The trailing separator matters: with destRoot "/data/out/", an entry resolving to
        // "/data/out2/x" fails the prefix test, while "/data/out/x" passes.
        String destRoot = dest.getCanonicalPath() + File.separator;
        try (ZipFile zip = new ZipFile(zipPath)) {
            int total = zip.size();
            int done = 0;
            Enumeration<? extends ZipEntry> entries = zip.entries();
            while (entries.hasMoreElements()) {
                ZipEntry entry = entries.nextElement();
                File out = new File(dest, entry.getName());
                // An entry such as "../x" whose canonical path falls outside destRoot stops the
                // whole extraction with an IOException, and files written before it stay on disk.
                if (!out.getCanonicalPath().startsWith(destRoot)) {
                    throw new IOException("entry outside the target folder: " + entry.getName());
                }
                // Directory entries create the folder and are not added to the list, but they
                // still count toward progress.
                if (entry.isDirectory()) {
                    out.mkdirs();
                } else {
                    // Parents are created here because a file entry may come without a separate
                    // entry for its folder.
                    File parent = out.getParentFile();
                    if (parent != null) {
                        parent.mkdirs();
                    }
                    try (InputStream in = zip.getInputStream(entry); OutputStream os = new FileOutputStream(out)) {
                        copy(in, os);
                    }
                    files.add(out.getAbsolutePath());
                }
                // done counts every entry, so the last progress call is total of total, for
                // example 3 of 3 for two files and one folder.
                done++;
                if (progress != null) {
                    progress.onUnZipProgress(done, total);
                }
            }
        }
        return files;
    }

    // ---- zip ----

    /** Zips the folder (or file) src into zipPath. */
    public static void zipFolder(String src, String zipPath) throws IOException {
        zip(new String[]{src}, zipPath);
    }

    /** Zips each folder or file of sources into one archive; missing sources are skipped. */
    public static void zip(String[] sources, String zipPath) throws IOException {
        // The archive's parent folders are made first; FileOutputStream overwrites any existing
        // file at zipPath.
        File zipFile = new File(zipPath);
        File parent = zipFile.getParentFile();
        if (parent != null) {
            parent.mkdirs();
        }
        try (ZipOutputStream out = new ZipOutputStream(new FileOutputStream(zipFile))) {
            for (String source : sources) {
                File f = new File(source);
                // A source that does not exist is skipped; if none exist, the archive has no
                // entries.
                if (f.exists()) {
                    // Top-level names are just the file or folder name, so two sources with the
                    // same name give a duplicate entry, which ZipOutputStream rejects with a
                    // ZipException.
                    add(out, f, f.getName());
                }
            }
        }
    }

    /**
     * Reuses UnZipCallback for zipping: on success it gets a one-element list holding zipPath, and
     * everything runs on a new thread.
     */
    public static void zip(String src, String zipPath, UnZipCallback callback) {
        new Thread(() -> {
            try {
                zipFolder(src, zipPath);
                if (callback != null) {
                    ArrayList<String> result = new ArrayList<>();
                    result.add(zipPath);
                    callback.onUnZipSuccess(result);
                }
            } catch (IOException e) {
                if (callback != null) {
                    callback.onUnZipFail(String.valueOf(e.getMessage()));
                }
            }
        }).start();
    }

    /**
     * A folder writes its own entry ending in "/" before recursing, so folder a holding b/c.txt
     * gives the entries a/, a/b/ and a/b/c.txt. When listFiles returns null, only the folder entry
     * is written.
     */
    private static void add(ZipOutputStream out, File f, String name) throws IOException {
        if (f.isDirectory()) {
            File[] children = f.listFiles();
            out.putNextEntry(new ZipEntry(name + "/"));
            out.closeEntry();
            if (children != null) {
                for (File child : children) {
                    add(out, child, name + "/" + child.getName());
                }
            }
            return;
        }
        out.putNextEntry(new ZipEntry(name));
        try (InputStream in = new BufferedInputStream(new FileInputStream(f))) {
            copy(in, out);
        }
        out.closeEntry();
    }

    /**
     * Copies through an 8 KB buffer until read returns -1; neither stream is closed here, since
     * the callers own them.
     */
    private static void copy(InputStream in, OutputStream out) throws IOException {
        byte[] buffer = new byte[8192];
        int n;
        while ((n = in.read(buffer)) != -1) {
            out.write(buffer, 0, n);
        }
    }
}
