/*
 * Static helpers over java.io.File and Android storage: existence and validity checks, folder and
 * file creation, recursive delete, stream copy, listing, whole-file UTF-8 text reading and
 * writing, parsing names from paths and URLs, media typing by extension and a duration probe. Many
 * public methods are one-line aliases that forward to a single worker (exists, isDirectory,
 * mkdirs, createFile, readFile, writeFile, getNameWithoutExtension, getFileSuffix, getMediaType,
 * getMediaInfo), so behaviour lives in those workers. The methods share no state. Caught failures
 * are printed and returned as false, "", null or a default instead of being thrown. The name
 * helpers chain: getFileSuffix goes through getFileNameFromUrl, which goes through getFileName.
 */
package com.media.editor.util;

import android.content.Context;
import android.media.MediaMetadataRetriever;
import android.os.Environment;
import android.text.TextUtils;

import com.media.editor.MediaApplication;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Locale;

/**
 * File and directory helpers: reading and writing text, making and deleting folders, copying,
 * and names, suffixes and media types taken from paths and URLs.
 */
public class FileUtil {

    // ---- exists / valid ----

    public static boolean exists(String path) {
        // A null or empty path returns false before a File is built; true for files and folders
        // alike.
        return !TextUtils.isEmpty(path) && new File(path).exists();
    }

    public static boolean isFileExist(String path) {
        return exists(path);
    }

    public static boolean isFileExists(String path) {
        return exists(path);
    }

    public static boolean fileExists(String path) {
        return exists(path);
    }

    public static boolean isFolderExist(String path) {
        return isDirectory(path);
    }

    public static boolean isDirExists(String path) {
        return isDirectory(path);
    }

    public static boolean isDirectory(String path) {
        // Unlike exists, a regular file at path gives false.
        return !TextUtils.isEmpty(path) && new File(path).isDirectory();
    }

    public static boolean notExists(File file) {
        return file == null || !file.exists();
    }

    /** A file that is missing or empty. */
    public static boolean isInvalid(File file) {
        // length() <= 0 catches a zero-byte file; a folder fails isFile, so it counts as invalid
        // even when it holds files.
        return file == null || !file.isFile() || file.length() <= 0;
    }

    public static boolean isFileInvalid(File file) {
        return isInvalid(file);
    }

    public static boolean isValidFile(File file) {
        return !isInvalid(file);
    }

    /** A folder that is missing or cannot be listed. */
    public static boolean isInvalidDir(File dir) {
        // listFiles returns null when the folder cannot be read or an I/O error occurs, so a
        // folder that exists but cannot be read counts as invalid.
        return dir == null || !dir.isDirectory() || dir.listFiles() == null;
    }

    /** A folder that is missing or holds no files. */
    public static boolean isEmptyDir(String dirPath) {
        if (TextUtils.isEmpty(dirPath)) {
            return true;
        }
        // listFiles is also null for a regular file, so a file path counts as an empty folder
        // here.
        File[] files = new File(dirPath).listFiles();
        return files == null || files.length == 0;
    }

    public static boolean isEmpty(String dirPath) {
        return isEmptyDir(dirPath);
    }

    public static boolean existsSdcard() {
        // Only the fully mounted state counts; a read-only mount gives false.
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }

    // ---- folders and files ----

    public static void mkdirs(String dirPath) {
        if (!TextUtils.isEmpty(dirPath)) {
            File dir = new File(dirPath);
            // An existing folder is left alone, and the boolean from mkdirs is dropped, so a
            // failed creation is silent; callers that need the folder can check isDirectory
            // afterwards.
            if (!dir.exists()) {
                dir.mkdirs();
            }
        }
    }

    public static void createDir(String dirPath) {
        mkdirs(dirPath);
    }

    public static void createDirs(String dirPath) {
        mkdirs(dirPath);
    }

    public static void ensureDir(String dirPath) {
        mkdirs(dirPath);
    }

    public static void ensureDirectory(String dirPath) {
        mkdirs(dirPath);
    }

    public static void createDirectory(String dirPath) {
        mkdirs(dirPath);
    }

    public static void makeDirs(String dirPath) {
        mkdirs(dirPath);
    }

    public static void prepareDirectory(String dirPath) {
        mkdirs(dirPath);
    }

    public static void createFolder(String dirPath) {
        mkdirs(dirPath);
    }

    /** Creates the file (and its folder) when it does not exist. */
    public static void createFile(String filePath) {
        if (TextUtils.isEmpty(filePath)) {
            return;
        }
        File file = new File(filePath);
        File parent = file.getParentFile();
        // A bare name such as "a.txt" has no parent, so no folder is created for it.
        if (parent != null) {
            parent.mkdirs();
        }
        try {
            // createNewFile leaves an existing file untouched and returns false, so existing
            // content is never truncated here.
            file.createNewFile();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public static void prepareFile(String filePath) {
        createFile(filePath);
    }

    /** Path of the folder name in the app's cache folder, created when missing. */
    public static String getCacheDir(String name) {
        Context context = MediaApplication.getContext();
        // getExternalCacheDir is null when shared storage is unavailable; the internal cache
        // folder is then the base.
        File base = context.getExternalCacheDir();
        if (base == null) {
            base = context.getCacheDir();
        }
        File dir = new File(base, name);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir.getAbsolutePath();
    }

    /** Deletes the file, or the folder with everything in it. */
    public static boolean delete(String path) {
        if (TextUtils.isEmpty(path)) {
            return false;
        }
        return deleteFile(new File(path));
    }

    private static boolean deleteFile(File file) {
        // A missing path returns false, so a second delete of the same path reports false.
        if (!file.exists()) {
            return false;
        }
        // Children go first, depth-first, because File.delete refuses a non-empty folder; their
        // results are not collected, so the return value covers only the top entry, e.g. a folder
        // with one file that cannot be removed returns false while its other files are gone.
        if (file.isDirectory()) {
            File[] children = file.listFiles();
            if (children != null) {
                for (File child : children) {
                    deleteFile(child);
                }
            }
        }
        return file.delete();
    }

    /** Copies the file src to dest, creating dest's folder. */
    public static boolean copy(String src, String dest) {
        // exists is also true for a folder; opening a folder as a stream throws, and the catch
        // turns that into false.
        if (!exists(src) || TextUtils.isEmpty(dest)) {
            return false;
        }
        File out = new File(dest);
        File parent = out.getParentFile();
        if (parent != null) {
            parent.mkdirs();
        }
        // FileOutputStream truncates an existing dest, and try-with-resources closes both streams
        // even when a read or write throws, so a failed copy can leave a partial dest.
        try (InputStream in = new FileInputStream(src); OutputStream os = new FileOutputStream(out)) {
            byte[] buffer = new byte[8192];
            int n;
            // read reports how many bytes it filled, so only that many are written, e.g. a
            // 10000-byte file goes as 8192 then 1808.
            while ((n = in.read(buffer)) != -1) {
                os.write(buffer, 0, n);
            }
            return true;
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }
    }

    /** Names of the entries of the folder; null when it cannot be listed. */
    public static ArrayList<String> listFiles(String dirPath) {
        if (TextUtils.isEmpty(dirPath)) {
            return null;
        }
        // Unlike listFilePaths, an empty path or a folder that cannot be listed gives null rather
        // than an empty list; entries are bare names, folders included, in no guaranteed order.
        String[] names = new File(dirPath).list();
        if (names == null) {
            return null;
        }
        ArrayList<String> list = new ArrayList<>();
        for (String name : names) {
            list.add(name);
        }
        return list;
    }

    /** Paths of the files directly in the folder. */
    public static ArrayList<String> listFilePaths(String dirPath) {
        ArrayList<String> list = new ArrayList<>();
        File[] files = TextUtils.isEmpty(dirPath) ? null : new File(dirPath).listFiles();
        if (files != null) {
            for (File f : files) {
                // Subfolders are skipped without recursion; an empty path or unlistable folder
                // yields an empty list, never null.
                if (f.isFile()) {
                    list.add(f.getAbsolutePath());
                }
            }
        }
        return list;
    }

    /** Paths of all files in the folder and its subfolders. */
    public static ArrayList<String> listAllFiles(String dirPath) {
        ArrayList<String> list = new ArrayList<>();
        if (!TextUtils.isEmpty(dirPath)) {
            collect(new File(dirPath), list);
        }
        return list;
    }

    private static void collect(File dir, ArrayList<String> out) {
        File[] files = dir.listFiles();
        // A subfolder that cannot be listed is skipped without stopping the walk; folders
        // themselves are never added, only files.
        if (files == null) {
            return;
        }
        for (File f : files) {
            if (f.isDirectory()) {
                collect(f, out);
            } else {
                out.add(f.getAbsolutePath());
            }
        }
    }

    // ---- text ----

    /** The file's text (UTF-8), or "" when it cannot be read. */
    public static String readFile(File file) {
        if (file == null || !file.isFile()) {
            return "";
        }
        try (InputStream in = new FileInputStream(file)) {
            // The buffer is sized from the length at open time, and the loop is needed because
            // read may fill fewer bytes than asked; it stops at end of stream or a full buffer, so
            // a file that shrank decodes only the bytes read and one that grew is cut at the old
            // length, while a zero-byte file skips the loop.
            byte[] data = new byte[(int) file.length()];
            int off = 0;
            int n;
            while (off < data.length && (n = in.read(data, off, data.length - off)) != -1) {
                off += n;
            }
            return new String(data, 0, off, StandardCharsets.UTF_8);
        } catch (IOException e) {
            e.printStackTrace();
            return "";
        }
    }

    public static String readText(File file) {
        return readFile(file);
    }

    public static String readString(File file) {
        return readFile(file);
    }

    public static String readFileToString(File file) {
        return readFile(file);
    }

    /** Replaces the file's content with text (UTF-8), creating its folder. */
    public static void writeFile(File file, String text) {
        if (file == null) {
            return;
        }
        File parent = file.getParentFile();
        if (parent != null) {
            parent.mkdirs();
        }
        // false selects overwrite rather than append, so no old content longer than the new text
        // survives.
        try (OutputStream out = new FileOutputStream(file, false)) {
            // A null text writes an empty file rather than failing.
            out.write((text == null ? "" : text).getBytes(StandardCharsets.UTF_8));
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public static void writeText(File file, String text) {
        writeFile(file, text);
    }

    public static void writeString(File file, String text) {
        writeFile(file, text);
    }

    public static void writeStringToFile(File file, String text) {
        writeFile(file, text);
    }

    public static void writeToFile(File file, String text) {
        writeFile(file, text);
    }

    /** Writes text to fileName in dirPath, or in fallbackDir when dirPath is empty. */
    public static void saveStringToFile(String text, String dirPath, String fallbackDir, String fileName) {
        // A null or empty dirPath selects fallbackDir; when both are empty nothing is written.
        String dir = TextUtils.isEmpty(dirPath) ? fallbackDir : dirPath;
        if (TextUtils.isEmpty(dir)) {
            return;
        }
        writeFile(new File(dir, fileName), text);
    }

    // ---- names ----

    public static String getFileName(File file) {
        return file == null ? "" : file.getName();
    }

    /** The last path segment of a path or URL. */
    public static String getFileName(String path) {
        if (TextUtils.isEmpty(path)) {
            return "";
        }
        // Only '/' separates segments: "a/b/c.mp4" gives "c.mp4", "a/b/" gives "", and a path with
        // no slash is returned whole.
        int slash = path.lastIndexOf('/');
        return slash >= 0 ? path.substring(slash + 1) : path;
    }

    /** The last path segment of a URL, without its query. */
    public static String getFileNameFromUrl(String url) {
        if (TextUtils.isEmpty(url)) {
            return "";
        }
        int q = url.indexOf('?');
        return getFileName(q >= 0 ? url.substring(0, q) : url);
    }

    public static String getNameWithoutExtension(String name) {
        // Goes through getFileName, not getFileNameFromUrl, so a query string stays in the name.
        String fileName = getFileName(name);
        int dot = fileName.lastIndexOf('.');
        // dot > 0 keeps names that only start with a dot whole (".nomedia" stays ".nomedia"), and
        // only the last extension goes: "clip.final.mp4" gives "clip.final".
        return dot > 0 ? fileName.substring(0, dot) : fileName;
    }

    public static String getFileNameNoExtension(String name) {
        return getNameWithoutExtension(name);
    }

    public static String getFileNameNoExt(String name) {
        return getNameWithoutExtension(name);
    }

    public static String getFileNameWithoutSuffix(String name) {
        return getNameWithoutExtension(name);
    }

    public static String removeExtension(String name) {
        return getNameWithoutExtension(name);
    }

    public static String stripExtension(String name) {
        return getNameWithoutExtension(name);
    }

    /** The extension of a path or URL with its dot (".mp4"), or "" when there is none. */
    public static String getFileSuffix(String path) {
        String name = getFileNameFromUrl(path);
        int dot = name.lastIndexOf('.');
        // dot >= 0 here, so ".nomedia" yields ".nomedia"; only the last segment is searched, so
        // "dir.v2/readme" gives "" and "a/b.tar.gz?x=1" gives ".gz".
        return dot >= 0 ? name.substring(dot) : "";
    }

    public static String getUrlSuffix(String url) {
        return getFileSuffix(url);
    }

    public static String getSuffixFromUrl(String url) {
        return getFileSuffix(url);
    }

    /** The extension with its dot (".aac"), as the extract preview appends it to the edited name. */
    public static String getFileExtension(String path) {
        return getFileSuffix(path);
    }

    // ---- media ----

    /** "video", "pic", "audio" by the extension of path, or "" for other files. */
    public static String getMediaType(String path) {
        // Strips one leading dot and lower-cases with Locale.US so "CLIP.GIF" maps to "gif" under
        // any device language; a name without an extension gives "" and falls to default.
        String ext = getFileSuffix(path).replaceFirst("^\\.", "").toLowerCase(Locale.US);
        switch (ext) {
            case "mp4": case "3gp": case "mov": case "mkv": case "avi": case "flv": case "webm": case "m4v": case "ts":
                return "video";
            case "jpg": case "jpeg": case "png": case "webp": case "bmp": case "gif": case "heic": case "heif":
                return "pic";
            case "mp3": case "aac": case "m4a": case "wav": case "flac": case "ogg": case "amr":
                return "audio";
            default:
                return "";
        }
    }

    public static String getFileType(String path) {
        return getMediaType(path);
    }

    /** What getMediaInfo reads from a media file. */
    public static class MediaInfo {
        /** Duration in milliseconds, 0 when unknown. */
        public long duration;
    }

    public static MediaInfo getMediaInfo(String path) {
        MediaInfo info = new MediaInfo();
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            // setDataSource throws on a file it cannot open, and parseLong throws on a non-numeric
            // value; both land in the catch and leave duration at 0.
            retriever.setDataSource(path);
            String durationStr = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
            if (durationStr != null) {
                info.duration = Long.parseLong(durationStr);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                // release runs in finally so the retriever is freed on every path; its own
                // exception is ignored so it cannot replace the result.
                retriever.release();
            } catch (Exception ignored) {
            }
        }
        return info;
    }

    public static MediaInfo getVideoInfo(String path) {
        return getMediaInfo(path);
    }
}
