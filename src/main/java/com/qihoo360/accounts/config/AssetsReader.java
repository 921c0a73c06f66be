/*
 * Opens named files either from the app's bundled assets or, when a directory path is set, from
 * that directory on disk. It is also an Observable that tells listeners when the language or the
 * file source has changed. A single shared instance is created by one of the init overloads, and
 * getInstance fails until one of them has run. Observers such as the string and style loaders
 * register on that shared instance and reload their data when they are notified.
 */
package com.qihoo360.accounts.config;

import android.content.Context;
import android.text.TextUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.util.Observable;

public class AssetsReader extends Observable {

    private Context mContext;
    /**
     * Set once by whichever init runs first; later init calls, including those with a different
     * path, are ignored.
     */
    private static AssetsReader instance;
    public static final String NOTIFY_LANGUAGE = "notify_language";
    public static final String NOTIFY_STYLE = "notify_style";

    private String mFilePath = null;


    private AssetsReader(Context context) {
        mContext = context;
    }

    public AssetsReader(Context context, String filePath) {
        mContext = context;
        mFilePath = filePath;
    }

    /**
     * Throws IllegalArgumentException when called before any init.
     */
    public static AssetsReader getInstance() {
        if (instance == null) {
            throw new IllegalArgumentException("You must init AssetsReader with Context");
        }
        return instance;
    }

    public static void init(Context context) {
        if (instance == null) {
            synchronized (AssetsReader.class) {
                if (instance == null) {
                    // Keeps the application context, whereas the two-argument overload keeps the
                    // context exactly as passed.
                    instance = new AssetsReader(context.getApplicationContext());
                }
            }
        }
    }

    public static void init(Context context, String filePath){
        if(instance == null){
            synchronized (AssetsReader.class){
                if(instance == null){
                    instance = new AssetsReader(context, filePath);
                }
            }
        }
    }

    /**
     * With a null or empty directory path, the name is resolved in the assets; otherwise it is
     * resolved relative to that directory. Returns null when the file cannot be opened, and the
     * caller owns and must close the returned stream.
     */
    public InputStream open2(String path) {
        InputStream i;

        if(TextUtils.isEmpty(mFilePath)){
            try {
                i = mContext.getAssets().open(path);
            } catch (IOException e) {
                return null;
            }
            return i;
        }else{
            File file = new File(mFilePath, path);
            try {
                i = new FileInputStream(file);
            } catch (FileNotFoundException e) {
                e.printStackTrace();
                return null;
            }
        }

        return i;
    }

    public void notifyLanguageChanged() {
        // Observable only delivers notifications after setChanged, so without this call no
        // observer would hear the change.
        setChanged();
        notifyObservers(NOTIFY_LANGUAGE);
    }

    public String getFilePath() {
        return mFilePath;
    }

    /**
     * Changing the source directory sends NOTIFY_STYLE, so styles reload from the new location.
     */
    public void setFilePath(String filePath) {
        mFilePath = filePath;
        setChanged();
        notifyObservers(NOTIFY_STYLE);
    }
}
