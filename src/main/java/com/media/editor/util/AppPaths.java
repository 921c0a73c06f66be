/*
 * Copies bundled title videos from the app assets into a cache subdirectory so they can be used as
 * plain files. prepareTitles creates that directory and then copies each asset by index, skipping
 * files already present. titleAssetNames and titleFiles are parallel arrays, so entry i of one
 * must name the same video as entry i of the other.
 */
package com.media.editor.util;

import android.content.Context;

import common.logger.Logger2;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class AppPaths {
    private static final String titleDirName = "mediatitles";
    /**
     * Ends with a separator so that file names can be appended directly, as titleFiles does.
     */
    public static final String titleDir = FileUtil.getCacheDir(titleDirName) + File.separator;

    public final static String fileTitleName = "file_title.txt";
    public final static String ratioDirName = "ratio";

    public static final String[] titleAssetNames = {
            "kuaijianji_opening.mp4",
            "kuaijianji_opening_1_1.mp4",
            "kuaijianji_opening_9_16.mp4",
            "kuaishipin_opening.mp4",
            "xinwenlianbo.mp4",
            "zongjulongbiao.mp4"
    };

    public static final String[] titleFiles = {
            titleDir + "kuaijianji_opening.mp4",
            titleDir + "kuaijianji_opening_1_1.mp4",
            titleDir + "kuaijianji_opening_9_16.mp4",
            titleDir + "kuaishipin_opening.mp4",
            titleDir + "xinwenlianbo.mp4",
            titleDir + "zongjulongbiao.mp4"
    };

    /**
     * The existence check makes repeated calls cheap, and a failed copy is only logged, so the
     * remaining titles are still copied.
     */
    private static void copyTitleAsset(Context context, int index){
        if(new File(titleFiles[index]).exists()) return;
        try {
            copyAsset(context, titleDirName + File.separator + titleAssetNames[index], titleFiles[index]);
        } catch (IOException e) {
            Logger2.logException("Robin",e.toString());
        }
    }


    public static void prepareTitles(Context context){

        File file = new File(titleDir);
        // mkdir creates only the last path level, so the cache directory above it must already
        // exist.
        if(!file.exists()) file.mkdir();

        for(int i=0;i<titleFiles.length;++i){
            copyTitleAsset(context,i);
        }
    }

    public static void copyAsset(Context context, String name, String filePath) throws IOException {
        InputStream inputStream = context.getAssets().open(name);
        OutputStream outputStream = new FileOutputStream(filePath);

        byte[] buf = new byte[1024];
        int size = inputStream.read(buf);
        // read returns -1 at end of stream, which ends the loop; each pass writes only the bytes
        // actually read, so a last chunk of 300 bytes is not padded to 1024.
        while (size > 0) {
            outputStream.write(buf, 0, size);
            size = inputStream.read(buf);
        }

        outputStream.flush();
        inputStream.close();
        outputStream.close();
    }
}
