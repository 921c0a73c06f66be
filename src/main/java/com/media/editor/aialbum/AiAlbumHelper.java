/*
 * Forwards album-scan events and queries to an IAiAlbumCallback (the interface
 * AiAlbumRemoteCallback implements) that is set through setCallback. Each forwarding method first
 * checks that a callback is set, then makes the call. On RemoteException it prints the trace and
 * falls back to a fixed result; with no callback, addAlbumTitle and addAiAlbumBean report true and
 * shouldSleep reports false. Besides the callback, it keeps the last known module file status and
 * the scan flag. It also loads the English-to-display name table from the ainame.json asset and
 * derives per-file keys from path and modification time.
 */
package com.media.editor.aialbum;

import android.os.Environment;
import android.os.RemoteException;
import android.util.Log;

import com.media.editor.MainActivity;
import com.media.editor.MediaApplication;
import com.media.editor.scan.MediaAIBean;
import com.media.editor.scan.MediaBean;
import com.media.editor.util.ResourceUtil;

import java.io.File;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * ai相册管理器
 */
public class AiAlbumHelper {
    /**
     * Built when the instance is created, from the external storage root and the application
     * package, so MediaApplication's context must already exist when getInstance first runs;
     * getAlbumDir creates the folder on demand.
     */
    public  final String albumDir = Environment.getExternalStorageDirectory().getAbsolutePath()+"/Android/data/"+ MediaApplication.getContext().getPackageName()+"/files/keyfiles/aialbum";
    private MainActivity activity;
    private static AiAlbumHelper instance = null;

    /**
     * Lazily creates the one shared instance; the second null check inside the class lock stops
     * two threads that both saw null from building two instances.
     */
    public static AiAlbumHelper getInstance() {
        if (instance == null) {
            synchronized (AiAlbumHelper.class) {
                if (instance == null) {
                    instance = new AiAlbumHelper();
                }
            }
        }
        return instance;
    }

    /**
     * Keys a file by MD5 over its modification time followed by its absolute path, as 32 lowercase
     * hex digits, so the key changes when the file is touched or moved; a missing file, or a
     * runtime without MD5, yields "". Example: lastModified 1000 and path /a/b.jpg hash the text
     * "1000/a/b.jpg".
     */
    public String getFileKey(File file){
        if(!file.exists()) return "";
        String key = file.lastModified()+file.getAbsolutePath();
        try {
            MessageDigest md5 = MessageDigest.getInstance("MD5");
            byte[] byteArray = md5.digest(key.getBytes());
            String hex = "";
            for(byte b : byteArray){
                // Masking with 0xFF turns a negative byte such as -1 into 255 ("ff") rather than a
                // sign-extended "ffffffff"; the padding below makes every byte two characters, so
                // 0x0a gives "0a".
                String item = Integer.toHexString(b&0xFF);
                if(item.length() == 1){
                    item = "0"+item;
                }
                hex += item;
            }
            return hex;
        }catch (NoSuchAlgorithmException e){
            e.printStackTrace();
        }
        return "";
    }
    /**
     * Null until setCallback runs; every forwarding method below tests it first.
     */
    com.media.editor.scan.IAiAlbumCallback callback;
    public void setCallback(com.media.editor.scan.IAiAlbumCallback callback){
        this.callback = callback;
    }


    public boolean addAlbumTitle(String title, MediaBean bean) {
        if(callback!=null){
            MediaAIBean aibean = new MediaAIBean(bean);
            try {
                return callback.addAlbumTitle(title,aibean);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
        // Without a callback, or after a failed call, the title counts as added.
        return true;
    }


    /**
     * Last status learned from the callback or set by setFileStatus; isModuleReady keeps this
     * value when it has no callback or the call fails.
     */
    private int fileStatus = 0;
    public boolean isModuleReady() {
        if(callback!=null){
            try {
                fileStatus = callback.getAiModuleFileStatus();
            } catch (RemoteException e) {
                e.printStackTrace();
            }

        }
        // status 1 means the AI module file is available
        return fileStatus == 1;
    }

    public  MainActivity getActivity() {
        return activity;
    }


    private AiNameConfig aiNameConfig = new AiNameConfig();
    private List<AiNameConfig.AiName> aiNameList  = new ArrayList<>();
    /**
     * Expects an object whose "aiNameList" array holds entries with optional "name", "eName" and
     * "index"; a missing key leaves that field at the AiName default. Each call appends to the
     * same list, so a second call lists every entry twice. A JSONException stops parsing, but the
     * entries read before it are still set on the config.
     */
    public void loadAiNameConfig(){
        String config = ResourceUtil.readAssetText("ainame.json");
        try {
            JSONObject jsonObject = new JSONObject(config);
            if(jsonObject.has("aiNameList")){
                JSONArray jsonArray = jsonObject.getJSONArray("aiNameList");
                Log.d("AiAlbumThread", "jsonArray.length():" + jsonArray.length());
                for(int i = 0; i < jsonArray.length(); i ++){
                    JSONObject object = (JSONObject) jsonArray.get(i);
                    Log.d("AiAlbumConfig", "object == null:" + (object == null));
                    if(object != null){
                        AiNameConfig.AiName aiName = new AiNameConfig.AiName();
                        if(object.has("name")){
                            aiName.setName(object.getString("name"));
                        }
                        if(object.has("eName")){
                            aiName.setEnglishName(object.getString("eName"));
                        }
                        if(object.has("index")){
                            aiName.setIndex(object.getInt("index"));
                        }
                        aiNameList.add(aiName);
                    }
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        aiNameConfig.setAiNameList(aiNameList);
    }

    /**
     * Creates the folder and its parents if absent; the mkdirs result is not checked, so the path
     * is returned even if creation failed.
     */
    public String getAlbumDir(){
        File dir = new File(albumDir);
        if(!dir.exists()){
            dir.mkdirs();
        }
        return albumDir;
    }

    private boolean scanFinished = false;
    public boolean isScanFinished() {
        return scanFinished;
    }



    /**
     * Asks the callback whether the scan should pause for the screen now shown; with no callback,
     * or on RemoteException, the answer is false.
     */
    public boolean shouldSleep() {
        if(callback!=null){
            try {
                return callback.checkCurFragmentToSleep();
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
        return false;
    }


    public boolean addAiAlbumBean(String title, MediaBean bean) {
        if(callback!=null){
            MediaAIBean aibean = new MediaAIBean(bean);
            try {
                return callback.addAiAlbumBean(title,aibean);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
        return true;
    }


    public void notifySelectFragment(boolean show) {
        if(callback!=null){
            try {
                callback.notifySelectFragment(show);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
    }



    /**
     * Only forwards the flag; this class keeps no copy of it.
     */
    public void setFileReady(boolean fileReady){
        if(callback!=null){
            try {
                callback.setAiModuleFileReady(fileReady);
                Log.d("xxxxxx", "setFileReady" );
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }else{
            Log.d("xxxxxx", "setFileReady but mCallback == null" );
        }
    }

    /**
     * Stores the flag for isScanFinished before forwarding it, so the local value is set even when
     * the remote call fails.
     */
    public void setScanFinished(boolean scanFinished) {
        this.scanFinished = scanFinished;
        if(callback!=null){
            try {
                callback.setAiModuleScanFinish(scanFinished);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Linear search that returns the display name of the first entry whose English name equals the
     * argument; null or empty input, an empty table or no match gives "". For example, with
     * entries whose eName is "cat" and "dog", "dog" returns the second entry's name.
     */
    public String getNameByEnglishName(String englishName){
        if(englishName == null || englishName.isEmpty()) return "";
        if(aiNameConfig == null){
            return "";
        }
        if(aiNameConfig.getAiNameList() == null || aiNameConfig.getAiNameList().size() == 0){
            return "";
        }

        for(AiNameConfig.AiName item : aiNameConfig.getAiNameList()){
            if(item.getEnglishName().equals(englishName))
                return item.getName();
        }
        return "";
    }

    public static final String MODEL_FILE_NAME = "scene.tflite";
    public void setFileStatus(int fileStatus) {
        this.fileStatus = fileStatus;
    }

    public void setActivity(MainActivity activity) {
        this.activity = activity;
    }
}
