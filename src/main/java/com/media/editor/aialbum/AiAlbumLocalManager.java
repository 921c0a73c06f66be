/*
 * Keeps the AI album inside this process. Each new title becomes a TimelineSnapPoint whose path
 * comes from the first bean given, and later beans with the same title are attached to that point.
 * Titles are also held in a parallel list that is used only to reject duplicates, so addAlbumTitle
 * must run for a title before attachBeanToTitle can attach anything to it. Module status comes
 * straight from CloudConfig, while the ready and finished flags are plain fields set by their
 * setters. It also loads the display-name table from the ainame.json asset and hashes files either
 * by path and modification time or by content.
 */
package com.media.editor.aialbum;

import android.os.Environment;
import android.util.Log;

import com.media.editor.MainActivity;
import com.media.editor.MediaApplication;
import com.media.editor.scan.MediaBean;
import com.media.editor.util.CloudConfig;
import com.media.editor.util.ResourceUtil;

import java.io.File;
import java.io.FileInputStream;
import java.math.BigInteger;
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
public class AiAlbumLocalManager {
    /**
     * Fixed when the instance is built, so the application context must exist before getInstance
     * first runs; getAlbumDir creates the folder when needed.
     */
    public  final String albumDir = Environment.getExternalStorageDirectory().getAbsolutePath()+"/Android/data/"+ MediaApplication.getContext().getPackageName()+"/files/keyfiles/aialbum";
    private MainActivity activity;
    private static AiAlbumLocalManager instance = null;

    /**
     * Lazily builds the single instance; the repeated null check under the class lock stops two
     * racing callers from each creating one.
     */
    public static AiAlbumLocalManager getInstance() {
        if (instance == null) {
            synchronized (AiAlbumLocalManager.class) {
                if (instance == null) {
                    instance = new AiAlbumLocalManager();
                }
            }
        }
        return instance;
    }

    /**
     * MD5 of the modification time followed by the absolute path, as 32 lowercase hex digits; ""
     * when the file is missing or MD5 is unavailable. A file at /x.mp4 modified at 5 is keyed by
     * hashing "5/x.mp4", so touching the file changes its key.
     */
    public String getFileKey(File file){
        if(!file.exists()) return "";
        String key = file.lastModified()+file.getAbsolutePath();
        try {
            MessageDigest md5 = MessageDigest.getInstance("MD5");
            byte[] byteArray = md5.digest(key.getBytes());
            String hex = "";
            for(byte b : byteArray){
                // The 0xFF mask keeps negative bytes in 0..255, and the padding below makes each
                // byte exactly two digits, e.g. 7 becomes "07".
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
     * One entry per distinct title, in the order titles were first added; getAlbumItems returns
     * this live list.
     */
    private List<TimelineSnapPoint> albumItems = new ArrayList<>();
    private List<String> titles = new ArrayList<>();

    /**
     * Returns false and changes nothing for a title already seen; otherwise it records the title
     * and opens a new album item whose path is taken from this bean, which must not be null.
     */
    public boolean addAlbumTitle(String title, MediaBean bean) {
        if (titles.contains(title)) {
            return false;
        }
        titles.add(title);
        albumItems.add(new TimelineSnapPoint().setTitle(title).setPath(bean.path));
        return true;
    }
    public List<TimelineSnapPoint> getAlbumItems() {
        return albumItems;
    }








    public boolean aiEnabled = true;

    /**
     * 设备是否支持ai功能
     */
    public boolean isSupported() {
        return true;
    }

    private boolean fileReady = false;
    public boolean isFileReady() {
        return fileReady;
    }

    /**
     * Reads the status fresh from CloudConfig on every call; nothing is cached here.
     */
    public boolean isModuleReady() {
        // status 1 means the AI module file is available
        return CloudConfig.getAiModuleFileStatus() == 1;
    }

    public  MainActivity getActivity() {
        return activity;
    }


    private AiNameConfig aiNameConfig = new AiNameConfig();
    private List<AiNameConfig.AiName> aiNameList  = new ArrayList<>();
    /**
     * Parses {"aiNameList":[{"name","eName","index"}...]}; absent keys leave the AiName defaults.
     * Entries accumulate across calls, and on a JSONException the entries parsed so far are still
     * set on the config.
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
     * Makes the folder and its parents when absent and returns the path whether or not mkdirs
     * succeeded.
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
     * Adds the bean to the first item with this title that does not already contain it (contains
     * uses MediaBean equality), then stops; a null title, or a title never passed to
     * addAlbumTitle, leaves every item unchanged.
     */
    public void attachBeanToTitle(String title, MediaBean bean) {
        if (title == null) {
            return;
        }
        for (int i = 0; i < albumItems.size(); i++) {
            if (albumItems.get(i).title == null) {
                continue;
            }
            if (albumItems.get(i).title.equals(title) && !albumItems.get(i).beans.contains(bean)) {
                albumItems.get(i).beans.add(bean);
                break;
            }
        }
    }



    public void setFileReady(boolean fileReady){
        this.fileReady = fileReady;
    }

    public void setScanFinished(boolean scanFinished) {
        this.scanFinished = scanFinished;
    }

    /**
     * The first item whose English name equals the argument supplies the result; null or empty
     * input, an empty table or no match yields "".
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

    public void setActivity(MainActivity activity) {
        this.activity = activity;
    }


    /**
     * 获取指定文件的md5
     * @param file 指定文件
     * @return md5
     */
    public String getFileMD5(File file) {
        // Returns null when the path is not a regular file or when opening, reading or hashing
        // throws; otherwise it feeds the digest 1024 bytes at a time, so large files are never
        // held whole in memory.
        if (file.isFile() && file.exists()) {
            byte[] buffer = new byte[1024];
            int len;
            MessageDigest digest;
            FileInputStream in;
            try {
                digest = MessageDigest.getInstance("MD5");
                in =new FileInputStream(file);
                while ((len = in.read(buffer, 0, 1024)) != -1) {
                    digest.update(buffer, 0, len);
                }
                in.close();
            } catch (Exception e) {
                e.printStackTrace();
                return null;
            }
            // The result is always 32 hex characters; leading zeros are kept, so a digest starting
            // 0x0f yields a string starting "0f".
            BigInteger bigInt = new BigInteger(1, digest.digest());
            return String.format("%032x", bigInt);
        }
        return null;
    }
}
