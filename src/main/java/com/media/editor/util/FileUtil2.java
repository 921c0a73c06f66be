package com.media.editor.util;

import java.io.File;

/**
 * File copies and the tags that tell one version of a file from another (size and modification
 * time), used to name copies so the same unchanged file is copied only once.
 */
public class FileUtil2 {

    public static File toFile(String path) {
        return new File(path);
    }

    public static void copyFile(File src, File dest) {
        FileUtil.copy(src.getAbsolutePath(), dest.getAbsolutePath());
    }

    public static String readFile(String path) {
        return FileUtil.readFile(new File(path));
    }

    public static long getFileSize(File file) {
        return file == null ? 0 : file.length();
    }

    public static long getFileSize(String path) {
        return getFileSize(new File(path));
    }

    /** "size_lastModified" of the file. */
    public static String getFileSign(File file) {
        return file == null ? "0_0" : file.length() + "_" + file.lastModified();
    }

    public static String getFileTag(File file) {
        return getFileSign(file);
    }

    public static String fileStamp(File file) {
        return getFileSign(file);
    }

    /** The extension without its dot ("mp4"). */
    public static String getExtension(String path) {
        return FileUtil.getFileSuffix(path).replaceFirst("^\\.", "");
    }

    public static String getFileExtension(String path) {
        return getExtension(path);
    }
}
