/*
 * Static helpers that read app assets, raw resources and string, drawable and dimension resources
 * through the application context, and copy assets or raw resources into files. Whole-content
 * reads go through readStreamBytes, line reads through readLines, and every write through
 * writeStreamToFile, which first creates the parent directories and the file. A charset argument
 * that is null or blank means the platform default charset. Failures are printed and returned as
 * null, false or an empty string rather than thrown, except where a resource lookup itself throws.
 */
package com.media.editor.util;

import android.util.Log;

import androidx.annotation.RawRes;
import androidx.annotation.StringRes;

import com.media.editor.AppContext;

import java.io.BufferedOutputStream;
import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

public class ResourceUtil {

    /**
     * The buffer size used to read files (8 KB).
     */
    private static final int BUFFER_SIZE = 8192;

    /**
     * Throws so the class can only be used through its static methods.
     */
    private ResourceUtil() {
        throw new UnsupportedOperationException("u can't instantiate me...");

    }

    /**
     * An existing path counts as success only if it is a regular file, so a directory at that path
     * gives false. Otherwise the parents are created first; a bare relative name such as new
     * File("a.txt") has a null parent, so mkdirIfAbsent returns false and the file is not created.
     */
    private static boolean createFile(File file) {
        if (null == file) {
            return false;
        }
        if (file.exists()) {
            return file.isFile();
        }
        if (!mkdirIfAbsent(file.getParentFile())) {
            return false;
        }
        try {
            return file.createNewFile();
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Copies in 8 KB chunks until read returns -1. With append false, FileOutputStream truncates
     * the file first; with append true, new bytes go after the existing content.
     */
    private static boolean writeStreamToFile(File dstFile, InputStream inputStream, boolean append) {

        if (!createFile(dstFile) || inputStream == null)
            return false;

        OutputStream outputStream = null;
        try {

            outputStream = new BufferedOutputStream(new FileOutputStream(dstFile, append));
            byte data[] = new byte[BUFFER_SIZE];
            int count;
            while ((count = inputStream.read(data, 0, BUFFER_SIZE)) != -1) {
                outputStream.write(data, 0, count);
            }
            outputStream.flush();
            return true;
        } catch (IOException e) {
            e.printStackTrace();
            // Only an overwritten file is deleted after an error; an appended file keeps its
            // earlier content, so it is left in place.
            if (!append) {
                dstFile.delete();
            }
            return false;
        } finally {
            try {
                inputStream.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
            if (outputStream != null) {
                try {
                    outputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }

    }

    private static boolean writeStreamToPath(String dstFilePath, InputStream inputStream, boolean append) {
        return writeStreamToFile(toFile(dstFilePath), inputStream, append);
    }

    /**
     * AssetManager.list returns no entries for a plain file, so a non-empty list is taken as a
     * directory and each child is copied recursively using "/"-joined paths. The &= keeps copying
     * the rest after a failure but reports it: children that succeed, fail and succeed give true &
     * true & false & true = false. A path with no listed entries is opened as a file, and if that
     * open throws, the catch leaves the result false.
     */
    public static boolean copyAssetsRecursively(String srcFilePath, String destFilePath) {

        boolean isAllSuccess = false;
        try {
            String fileNames[] = AppContext.getApplication().getApplicationContext().getAssets().list(srcFilePath);//获取assets目录下的所有文件及目录名
            if (fileNames.length > 0) {//如果是目录
                isAllSuccess = true;
                for (String fileName : fileNames) {
                    String srcSubFilePath = srcFilePath + "/" + fileName;//assets文件夹下的目录或文件  
                    String desSubFilePath = destFilePath + "/" + fileName;//destFilePath下的对应的目录或文件  
                    isAllSuccess &= copyAssetsRecursively(srcSubFilePath, desSubFilePath);//递归调用方法本身,只要有一个fail，则copy都是失败的
                }
            } else {//如果是文件
                // A destination file that already exists is counted as a success and is not
                // overwritten, so older copies stay as they are.
                if (new File(destFilePath).exists()) {
                    isAllSuccess = true;
                } else {
                    Log.d("mtest", "copyFileFromAssets writeFileFromIS destFilePath: " + destFilePath);
                    // createFile makes any missing parent directories, so the destination tree is
                    // built as files are written.
                    isAllSuccess = writeStreamToPath(destFilePath, AppContext.getApplication().getApplicationContext().getAssets().open(srcFilePath), false);
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return isAllSuccess;
    }

    /**
     * Returns null when the asset cannot be opened or read, and an empty string when the charset
     * name is not supported.
     */
    public static String readAssetString(String assetFilePath, String charSetName) {
        InputStream inputStream = null;
        try {
            inputStream = AppContext.getApplication().getApplicationContext().getAssets().open(assetFilePath);
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }

        byte[] stringData = readStreamBytes(inputStream);
        if (stringData == null) {
            return null;
        }

        if (isBlank(charSetName)) {
            return new String(stringData);
        } else {
            try {
                return new String(stringData, charSetName);
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
                return "";
            }
        }
    }

    public static List<String> readAssetLines(String assetFilePath, String charSetName) {
        InputStream inputStream = null;
        try {
            inputStream = AppContext.getApplication().getApplicationContext().getResources().getAssets().open(assetFilePath);
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }

        return readLines(inputStream, charSetName);
    }

    /**
     * An existing path passes only if it is a directory; mkdirs also creates any missing
     * ancestors. A null directory gives false.
     */
    private static boolean mkdirIfAbsent(File dir) {
        return dir != null && (dir.exists() ? dir.isDirectory() : dir.mkdirs());
    }

    /**
     * openRawResource throws Resources.NotFoundException for an unknown id, and it is not caught
     * here.
     */
    public static boolean copyRawResourceToFile(@RawRes int resId, String dstFilePath) {
        InputStream inputStream = AppContext.getApplication().getApplicationContext().getResources().openRawResource(resId);
        return writeStreamToPath(dstFilePath, inputStream, false);
    }

    public static String readRawResourceString(@RawRes int resId, String charSetName) {
        InputStream inputStream = AppContext.getApplication().getApplicationContext().getResources().openRawResource(resId);

        byte[] stringData = readStreamBytes(inputStream);
        if (stringData == null) {
            return null;
        }

        if (isBlank(charSetName)) {
            return new String(stringData);
        } else {
            try {
                return new String(stringData, charSetName);
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
                return "";
            }
        }
    }

    public static List<String> readRawResourceLines(@RawRes int resId, String charSetName) {
        InputStream inputStream = AppContext.getApplication().getApplicationContext().getResources().openRawResource(resId);
        return readLines(inputStream, charSetName);
    }

    /**
     * readLine strips line terminators, and an empty stream gives an empty list. An unsupported
     * charset raises UnsupportedEncodingException, which is an IOException, so this returns null,
     * whereas the String readers return an empty string in that case. Closing the reader also
     * closes the input stream.
     */
    private static List<String> readLines(InputStream inputStream, String charsetName) {
        BufferedReader reader = null;
        try {
            List<String> lines = new ArrayList<>();
            String line;
            if (isBlank(charsetName)) {
                reader = new BufferedReader(new InputStreamReader(inputStream));
            } else {
                reader = new BufferedReader(new InputStreamReader(inputStream, charsetName));
            }
            while ((line = reader.readLine()) != null) {
                lines.add(line);
            }
            return lines;
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        } finally {
            if (reader != null) {
                try {
                    reader.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Null, "" and whitespace-only strings such as " \t" all count as blank.
     */
    private static boolean isBlank(String s) {
        if (s == null) {
            return true;
        }
        for (int i = 0, len = s.length(); i < len; ++i) {
            if (!Character.isWhitespace(s.charAt(i))) {
                return false;
            }
        }
        return true;
    }

    public static String readAssetText(String assetFilePath) {
        return readAssetString(assetFilePath, null);
    }

    public static List<String> readAssetLinesDefault(String assetFilePath) {
        return readAssetLines(assetFilePath, null);
    }

    /**
     * A blank path becomes null, which createFile rejects, so the write reports false.
     */
    private static File toFile(String path) {
        if (isBlank(path)) {
            return null;
        }
        return new File(path);
    }

    public static List<String> readRawLinesDefault(@RawRes int resId) {
        return readRawResourceLines(resId, null);
    }

    public static String readRawStringDefault(@RawRes int resId) {
        return readRawResourceString(resId, null);
    }

    /**
     * Returns an empty string when the lookup throws, for example for an id that does not exist.
     */
    public static String getStringResource(@StringRes int resId) {
        String strres = "";
        try {
            strres = AppContext.getApplication().getResources().getString(resId);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return strres;
    }

    /** Other names callers use for getStringResource. */
    public static String getString(@StringRes int resId) {
        return getStringResource(resId);
    }

    /**
     * Resolved with the application context, so theme attributes come from the application theme,
     * not an activity's.
     */
    public static android.graphics.drawable.Drawable getDrawable(int resId) {
        return androidx.core.content.ContextCompat.getDrawable(AppContext.getApplication(), resId);
    }

    /** The dimension in pixels. */
    public static float getDimension(int resId) {
        return AppContext.getApplication().getResources().getDimension(resId);
    }

    /** Other names callers use for readAssetText and copyAssetsRecursively. */
    public static String readAssetFile(String assetFilePath) {
        return readAssetText(assetFilePath);
    }

    public static String readAsset(String assetFilePath) {
        return readAssetText(assetFilePath);
    }

    public static boolean copyAssets(String srcFilePath, String destFilePath) {
        return copyAssetsRecursively(srcFilePath, destFilePath);
    }

    public static boolean copyAsset(String srcFilePath, String destFilePath) {
        return copyAssetsRecursively(srcFilePath, destFilePath);
    }

    /**
     * Reads the whole stream into memory and closes it in every case. An IOException part-way
     * through returns null rather than the bytes read so far, and closing a ByteArrayOutputStream
     * has no effect.
     */
    private static byte[] readStreamBytes(InputStream inputStream){
        if (inputStream == null) {
            return null;
        }

        ByteArrayOutputStream byteArrayOutputStream = null;
        try {
            byteArrayOutputStream = new ByteArrayOutputStream();
            byte data[] = new byte[BUFFER_SIZE];
            int count;
            while ((count = inputStream.read(data, 0, BUFFER_SIZE)) != -1) {
                byteArrayOutputStream.write(data, 0, count);
            }

            return byteArrayOutputStream.toByteArray();
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        } finally {
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }

            if (byteArrayOutputStream != null) {
                try {
                    byteArrayOutputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
