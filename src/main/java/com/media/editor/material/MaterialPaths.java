/*
 * Builds every path once, when the class loads: initBaseDir and initCacheDir pick the app's
 * storage folders through MediaApplication's context, falling back to the JVM temp folder when
 * there is no context or folder, and the constants are joined from those two roots. The constants
 * only name folders; the get methods also create the folder with mkdirs before returning its path.
 */
package com.media.editor.material;

import android.content.Context;

import com.media.editor.MediaApplication;

import java.io.File;

/**
 * Where material, cache and data files are kept. Every folder path ends with a separator, so a
 * file name can be joined to it directly.
 */
public class MaterialPaths {

    /** The app's external files folder (internal files folder when there is none). */
    private static final String baseDir = initBaseDir();
    /** The app's cache folder. */
    public static final String cacheDir = initCacheDir();

    /** Root of the downloaded materials. */
    public static final String rootDir = baseDir + "material" + File.separator;
    /** Root of the official (picture-in-picture list) materials. */
    public static final String rootPath = rootDir + "official" + File.separator;
    /**
     * Static fields are set in declaration order, so baseDir, cacheDir and rootDir must stay above
     * these; placed below, they would still be null here and each path would begin with "null".
     */
    public static final String materialDir = rootDir;
    public static final String materialCacheDir = cacheDir + "material" + File.separator;
    public static final String dataDir = baseDir + "data" + File.separator;
    public static final String errorLogDir = baseDir + "errorlog" + File.separator;

    public static final String stickerRoot = rootDir + "sticker" + File.separator;
    public static final String animationRoot = rootDir + "animation" + File.separator;
    public static final String animationStickerDir = rootDir + "animation_sticker" + File.separator;
    public static final String animationStickerCacheDir = cacheDir + "animation_sticker" + File.separator;
    public static final String pipRootPath = rootDir + "pip" + File.separator;
    public static final String decorationDir = rootDir + "decoration" + File.separator;
    public static final String EFFECT_DIR = rootDir + "effect" + File.separator;
    /**
     * effectDir is the same string as EFFECT_DIR, as subtitleDir is SUBTITLE_DIR and materialDir
     * is rootDir.
     */
    public static final String effectDir = EFFECT_DIR;
    public static final String LIGHT_EFFECT_DIR = rootDir + "light_effect" + File.separator;
    public static final String videoAnimDir = rootDir + "video_anim" + File.separator;
    public static final String reverseVideoDir = baseDir + "reverse" + File.separator;
    public static final String templateRoot = rootDir + "template" + File.separator;
    /** Where template packages are downloaded and unpacked: the folder the template reader reads. */
    public static final String ftp = templateRoot;

    public static final String SUBTITLE_DIR = rootDir + "subtitle" + File.separator;
    public static final String subtitleDir = SUBTITLE_DIR;
    public static final String SUBTITLE_BG_DIR = SUBTITLE_DIR + "background" + File.separator;
    public static final String SUBTITLE_PROPERTY_DIR = SUBTITLE_DIR + "property" + File.separator;
    public static final String subtitleCacheDir = cacheDir + "subtitle" + File.separator;
    public static final String WORDART_DIR = rootDir + "wordart" + File.separator;
    public static final String wordartCachePath = cacheDir + "wordart" + File.separator;
    public static final String textStyleDir = rootDir + "text_style" + File.separator;
    public static final String typefaceDir = rootDir + "typeface" + File.separator;
    public static final String typefaceFileDir = typefaceDir;
    /**
     * fontDirPath is the material root itself, not typefaceDir.
     */
    public static final String fontDirPath = rootDir;
    public static final String fontConfigDir = baseDir + "fontconfig" + File.separator;

    public static final String hotSearchDir = cacheDir + "hot_search" + File.separator;
    /**
     * These are bare file names with no folder; they must be joined to a directory before use.
     */
    public static final String hotSearchFile = "file_hot_search.txt";
    public static final String hotWordsFileName = "file_hot_words.txt";
    public static final String recommendCacheFile = "file_recommend.txt";
    public static final String soundEffectDir = rootDir + "sound_effect" + File.separator;
    public static final String soundEffectFile = "file_sound_effect.txt";
    public static final String soundEffectCacheDir = cacheDir + "sound_effect" + File.separator;
    public static final String soundEffectCacheFileName = "file_sound_effect_cache.txt";

    /**
     * Plain names, not paths.
     */
    public static final String DEFAULT_COVER = "default_cover";
    public static final String DEFAULT_TAG = "default";
    public static final String defaultMaterial = "default";

    /**
     * Prefers the external files folder, then the internal one; with no context it goes straight
     * to the temp folder. Because it runs while the class loads, a context missing at that moment
     * fixes the temp path for the whole process.
     */
    private static String initBaseDir() {
        Context context = MediaApplication.getContext();
        File dir = null;
        if (context != null) {
            dir = context.getExternalFilesDir(null);
            if (dir == null) {
                dir = context.getFilesDir();
            }
        }
        if (dir == null) {
            dir = new File(System.getProperty("java.io.tmpdir"));
        }
        return dir.getAbsolutePath() + File.separator;
    }

    private static String initCacheDir() {
        Context context = MediaApplication.getContext();
        File dir = context != null ? context.getCacheDir() : null;
        if (dir == null) {
            dir = new File(System.getProperty("java.io.tmpdir"));
        }
        return dir.getAbsolutePath() + File.separator;
    }

    /**
     * Returns the path whether or not mkdirs made anything, which includes the case where the
     * folder already exists.
     */
    private static String ensure(String path) {
        new File(path).mkdirs();
        return path;
    }

    /** The folder name under the app's files folder, made if missing. */
    public static String getDir(String name) {
        // With baseDir "/x/files/", getDir("logs") creates and returns "/x/files/logs/".
        return ensure(baseDir + name + File.separator);
    }

    /**
     * Same result as getDir.
     */
    public static String getDirPath(String name) {
        return getDir(name);
    }

    /** The folder name under the material root, made if missing. */
    public static String getMaterialDir(String name) {
        return ensure(rootDir + name + File.separator);
    }

    /** The folder name under the app's internal files folder, made if missing. */
    public static String getNewDirPath(String name) {
        // Unlike getDir, always uses the internal files folder, looked up on each call instead of
        // the stored baseDir, and falls back to the temp folder without a context.
        Context context = MediaApplication.getContext();
        File files = context != null ? context.getFilesDir() : new File(System.getProperty("java.io.tmpdir"));
        return ensure(files.getAbsolutePath() + File.separator + name + File.separator);
    }

    /**
     * Same result as getNewDirPath.
     */
    public static String getFolderPath(String name) {
        return getNewDirPath(name);
    }

    /** The folder name under the cache folder, made if missing. */
    public static String getCachePath(String name) {
        // Joins under cacheDir, so like the other cache paths it sits in the folder chosen at
        // class load.
        return ensure(cacheDir + name + File.separator);
    }
}
