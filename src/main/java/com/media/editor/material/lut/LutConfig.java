/*
 * Keeps the filter catalog as a lazily created singleton. init() reads the group list from
 * auxfilter_settings.json, copies each filter asset into a cache folder as a .lut file, rewrites
 * item filenames to those absolute paths, drops items whose copy failed, gives each group its
 * index range, and flattens everything into items and filenames. It then builds a second ordering
 * for record mode from cameraSortIndex, sharing the same item objects. getItems and getList return
 * the record or edit view according to recordMode, so adapters reading them must refresh after
 * setRecordMode.
 */
package com.media.editor.material.lut;

import android.content.Context;
import android.os.Environment;
import android.text.TextUtils;

import com.media.editor.MediaApplication;
import com.media.editor.util.FileUtil;
import com.media.editor.util.JsonUtil;
import com.media.editor.util.ResourceUtil;
import com.media.editor.util.utils;
import com.qihoo.vue.configs.QhLut;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 滤镜数据的逻辑管理类
 *
 */
public class LutConfig {
	
	/** 滤镜资源在assets中的固定目录 */
	private String lutMapDir = "share/lutmap";
	
	/** 所有滤镜的组列表**/
	private List<LutType> mList = new ArrayList<LutType>();
	
	/** 所有滤镜的文件名列表**/
	private List<String> filenames  =new ArrayList<String>();
	/** 所有滤镜的详细信息列表**/
	private List<LutItem> items  =new ArrayList<LutItem>();

    /** 拍摄模式的滤镜列表**/
    private List<LutType> typeListRecord = new ArrayList<LutType>();
    /**
     * Holds the same LutItem objects as items, so a bitmap set through one list is visible through
     * the other.
     */
    private List<LutItem> recordItems = new ArrayList<LutItem>();

    private boolean recordMode = false;

    private static LutConfig instance;
	/**
	 * The setters deep copy into these two objects, so the caller's QhLut is not kept; the getters
	 * hand out the held objects themselves.
	 */
	private QhLut currentLut = new QhLut();
	private QhLut globalLut = new QhLut();

	/** 资源文件的加解密密钥 */
    private String cipherKey = "YOUR_LUT_CIPHER_KEY";
    /** 缓存地址 */
    private String mRetPath;
    /** 不应用滤镜的路径地址 */
	public String noneLutPath = "";

    public static LutConfig getInstance(){
    	if(instance == null)
    		instance = new LutConfig();
    	return instance;
    }

    /**
     * 读取配置信息
     */
	private void loadSettings() {
    	 // The "auxFilterSettings" array is re-serialized to a string for JsonUtil; on a JSON
    	 // error an empty string is passed to the parser instead.
    	 String text = ResourceUtil.readAssetText("auxfilter_settings.json");
         String json = "";
         try {
             JSONObject jsonObject = new JSONObject(text);
             JSONArray jsonArray = jsonObject.getJSONArray("auxFilterSettings");
             json = jsonArray.toString();
         } catch (JSONException e) {
             e.printStackTrace();
         }
         mList = JsonUtil.parseArray(json, LutType.class);
    }

    /**
     * 生成拍摄模式的缓存数据
     * 根据排序号重新归类生成缓存
     */

    private void buildRecordIndex(){
	    // For each sort slot 0..n-1 the first group whose cameraSortIndex equals it is taken, so
	    // groups 2,0,1 by sort index give the order second, third, first; a group with an index
	    // outside that range, or sharing one with an earlier group, is left out. The lists are
	    // appended to, not cleared.
	    for (int i = 0; i < mList.size(); i++){
	        for (LutType type : mList){
	            if (type.cameraSortIndex == i){
	                typeListRecord.add(type);
	                break;
                }
            }
        }

	    // Gives each record-order group its range in recordItems, e.g. sizes 3 and 5 give [0,2]
	    // and [3,7]; an empty group gets an end one below its start and matches no index.
	    int startIndex  = 0;
        for (LutType type : typeListRecord){
            type.nStartIndexRecord = startIndex;
            type.nEndIndexRecord = startIndex + type.list.size() - 1;
            startIndex = type.nEndIndexRecord + 1;
        }

	    for (LutType type : typeListRecord){
            for (LutItem item :type.list){
                recordItems.add(item);
            }
        }
    }

    /**
     * 传入参数，assets的相对路径
     * @param filePath 相对于assets目录的地址
     * @return 可访问的缓存目录文件的绝对路径
     */
    private String copyAssetToCache(String filePath){
        // Needs mRetPath set by init; returns "" when the cache folder can't be created or the
        // copy fails, which init treats as a failed item.
        try {
            File file = new File(mRetPath);
            if(!file.exists() && !file.mkdirs()) {
                return "";
            }
            String path = copyAssetLut(MediaApplication.getContext(), filePath, file.getAbsolutePath());
            if (!TextUtils.isEmpty(path)) {
				return path;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * The decrypted data goes to a sibling file named with a trailing "1", which then replaces the
     * original; the whole file is read into one buffer sized to its length. Errors are printed and
     * the file is left in place.
     */
    private void decryptFile(String filename) {
        try {
            File file = new File(filename);
            if (!file.exists()) {
                return;
            }
            filename += "1";
            File outFile = new File(filename);
            InputStream ips = new FileInputStream(file);
            byte[] bytes = new byte[(int) file.length()];
            FileOutputStream fos = new FileOutputStream(outFile);
            while (ips.read(bytes) != -1) {
                byte[] destBuf = utils.decryptAes(cipherKey, bytes);
                fos.write(destBuf, 0, destBuf.length);
            }
            fos.flush();
            ips.close();
            fos.close();

            FileUtil.delete(filename.substring(0, filename.length() - 1));
            outFile.renameTo(new File(filename.substring(0, filename.length() - 1)));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 判断是分组，还是最终内置滤镜
     * @return true代表分组, false 代表具体滤镜
     */
    public static boolean isPresetGroup(String pGroup) {
	    if (TextUtils.isEmpty(pGroup)) {
	        return false;
        } else if ("电影感".equals(pGroup) || "胶片".equals(pGroup) || "活力".equals(pGroup)) {
	        return true;
        } else {
	        return false;
        }
    }
	/**
	 * The asset path after "lutmap" is appended to outPath and ".png" becomes ".lut", so
	 * "share/lutmap/film/a.png" with outPath ".../cache/lutmap" maps to
	 * ".../cache/lutmap/film/a.lut". A file already at that path is returned without copying; any
	 * exception gives "".
	 */
	private static String copyAssetLut(Context context, String assetPath, String outPath) {
        String ret ="";
    	try {
        	int index = assetPath.indexOf("lutmap");
        	String realPath = outPath + assetPath.substring(index+6);
    		realPath = realPath.replace(".png",".lut");
        	File file  = new File(realPath) ;
        	if(!file.exists()){			
	    		String dir = realPath.substring(0,realPath.lastIndexOf(File.separator));
	    		FileUtil.makeDirs(dir);
	    		file.createNewFile();
	    	    byte[] buffer = new byte[1024];
	    	    int byteCount = 0;
		    	InputStream myInput = context.getAssets().open(assetPath);
	            FileOutputStream myOutput = new FileOutputStream(file);				
	    	    while((byteCount=myInput.read(buffer))!=-1){ 
				   myOutput.write(buffer, 0, byteCount);
		    	}	
	    	    myOutput.flush();
	    	    myInput.close();
	    	    myOutput.close();
        	}        	
    		ret =  file.getAbsolutePath();
    	}catch (Exception e) {
			e.printStackTrace();
		}
    	return ret;
    }

    /**
     * 当前模式下的全部滤镜列表
     */
    public List<LutItem> getItems() {
        return recordMode?recordItems:items;
    }

    public String getRetPath() {
		return mRetPath;
	}
    
    public List<String> getFilenames(){
    	return filenames;
    }
    
    public String getLutMapDir(){
    	return lutMapDir;
    }
    
    public QhLut getCurrentLut(){
    	return currentLut;
    }
    
    /**
     * 生成资源包用的加密插件
     */
    public void decryptAllLuts() {
        // Encrypts, via utils.encryptAes, every file one level below "sdcard/lutmap" on external
        // storage into the same layout under "sdcard/lutmap1", which is deleted and recreated
        // first; plain files at the top level are not processed.
        File sdPath  = Environment.getExternalStorageDirectory();
        String strPath = sdPath.getAbsolutePath()+"/sdcard/lutmap1/";
        try {
            File file = new File(sdPath,"/sdcard/lutmap/");
            File[] files= file.listFiles();
            FileUtil.delete(strPath);
            FileUtil.makeDirs(strPath);
            byte[] buffer;
            for(int i=0;i<files.length;i++){
                if(files[i].isDirectory()){
                    File[] subfiles= files[i].listFiles();
                    for(int j=0;j<subfiles.length;j++){
                        String subPath = strPath + files[i].getName();
                        FileUtil.makeDirs(subPath);
                        String filename = subPath+File.separator+subfiles[j].getName();
                        File outFile = new File(filename);
                        InputStream ips = new FileInputStream(subfiles[j]);
                        buffer = new byte[(int)subfiles[j].length()];
                        FileOutputStream fos = new FileOutputStream(outFile);
                        while(ips.read(buffer)!=-1){
                            byte[] destBuf = utils.encryptAes(cipherKey, buffer);
                            fos.write(destBuf, 0, destBuf.length);
                        }
                        fos.flush();
                        ips.close();
                        fos.close();
                    }
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        } catch (Exception e){
            e.printStackTrace();
        }
    }
    
   
    public void setCurrentLut(QhLut qhlut){
    	currentLut.deepCopy(qhlut);
    }
    
    public List<LutType> getList() {
        return recordMode?typeListRecord:mList;
    }
    
    public QhLut getLutGlobal(){
    	return globalLut;
    }

    /**
     * A second call only recycles and clears the item bitmaps, keeping the catalog; the full build
     * runs only while items is empty, and it first deletes the cache folder so every asset is
     * copied afresh.
     */
    public void init(){
		try {
			if (items.size() > 0) {
				for (int i = 0; i < items.size(); i++) {
					if (items.get(i) != null) {
						if (items.get(i).bm != null){
							items.get(i).bm.recycle();
							items.get(i).bm = null;
						}
					}
				}
				return;
			  }
			loadSettings();

			mRetPath = MediaApplication.getContext().getCacheDir() + "/lutmap/";

			FileUtil.delete(mRetPath);

			int globalIndex = 0;
			FileUtil.makeDirs(mRetPath);
            for (int i = 0 ;i< mList.size(); i++) {
                LutType type = mList.get(i);
                for (int j = 0; j < type.list.size(); j++) {
                    LutItem item = type.list.get(j);
                    item.dirname = type.dirname;
                    item.type = type.title;
                    item.color = type.color;
                    // thumb must take the asset name here, before filename is overwritten with the
                    // cache path below.
                    if (TextUtils.isEmpty(item.thumb)){
                        item.thumb = item.filename;
                    }
                    item.filename = copyAssetToCache(lutMapDir + File.separator + type.dirname + File.separator + item.filename);
                    com.media.editor.Course.CourseLogger.info("dbg02",
                            !com.media.editor.Course.CourseLogger.logEnabled ? ""
                            : "191226p-LutDataHelper-init-lutItem.filename->" + item.filename);
                    if (item.filename.endsWith("none.lut")) {
						noneLutPath = item.filename;
                    }
                    // j is stepped back so the item that slides into slot j is not skipped.
                    if (TextUtils.isEmpty(item.filename) ) {
                        type.list.remove(type.list.get(j));
                        j--;
                    }
                }

                // Ranges follow list order with removed items already gone, e.g. sizes 2 and 3
                // give [0,1] and [2,4]; bFirstType marks where LutAdapter adds group spacing.
                type.nStartIndex = globalIndex;
                type.nEndIndex = globalIndex + type.list.size() - 1;
                if (type.list.size() > 0){
                    type.list.get(0).bFirstType = true;
                }
                globalIndex = type.nEndIndex + 1;
            }

            Iterator<LutType> typeList = mList.iterator();
            while (typeList.hasNext()){
                LutType lutType = typeList.next();
                Iterator<LutItem> itemList = lutType.list.iterator();
                while (itemList.hasNext()) {
                    LutItem item = itemList.next();
                    filenames.add(item.filename);
                    items.add(item);
                }
            }

            buildRecordIndex();
		}catch(Exception e){
			e.printStackTrace();
		}
    }
    
    public void setLutGlobal(QhLut qhlut){
    	globalLut.deepCopy(qhlut);    	
    }

    /**
     * Switches which lists getItems and getList return; adapters must refresh themselves
     * afterwards.
     */
    public void setRecordMode(boolean recordMode){
        this.recordMode = recordMode;
    }

    public boolean isRecordMode(){
        return recordMode;
    }
};
