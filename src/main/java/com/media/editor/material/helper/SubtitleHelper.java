/*
 * Fetches the subtitle category list from the server, caches it as file_subtitle.txt in the
 * subtitle cache directory, and downloads and unzips each category's package on demand.
 * loadSubtitles starts the request, and SubtitleHttpCallback routes the answer to
 * onSubtitlesResponse or onSubtitlesFailed. These compare the answer with the cached copy, rebuild
 * dataList through loadClassifies and report to the SubtitleResultListener, either directly or
 * through notifyResult, which falls back to the cached file. A category counts as downloaded when
 * its unzipped folder under cacheDir holds files. Static helpers also persist per-project subtitle
 * property maps and copy background images from assets.
 */
package com.media.editor.material.helper;

import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.media.editor.MediaApplication;
import com.media.editor.R;
import com.media.editor.commonui.PageStateLayout;
import com.media.editor.http.BaseHttp;
import com.media.editor.material.BaseMaterialHelper;
import com.media.editor.material.MaterialPaths;
import com.media.editor.material.listener.DownloadCallback;
import com.media.editor.material.listener.SubtitleResultListener;
import com.media.editor.material.bean.DownloadStatus;
import com.media.editor.material.bean.SmallPNGBean;
import com.media.editor.material.bean.SubtitleBean;
import com.media.editor.material.bean.SubtitleClassifyBean;
import com.media.editor.material.bean.SubtitlePropertyBean;
import com.media.editor.material.fragment.FragmentSubtitleClassify;
import com.media.editor.uiInterface.FlowLogToFile;
import com.media.editor.util.DownloadUtil;
import com.media.editor.util.FileUtil;
import com.media.editor.util.JsonUtil;
import com.media.editor.util.NetworkUtil;
import com.media.editor.util.ResourceUtil;
import com.media.editor.util.ToastUtil;
import com.media.editor.view.ProgressWheel;

import common.logger.Logger2;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

public class SubtitleHelper extends BaseMaterialHelper {

    protected static String TAG = "SubtitleHelper";
    private final String type = "subtitle";
    /**
     * Last parsed category list; loadClassifies, notifyResult and readSubtitleProfile replace it,
     * and NotifyListenerTask reads it on the UI thread.
     */
    protected List<SubtitleClassifyBean> dataList = null;
    /**
     * Package folders are addressed as cacheDir plus the package name without extension, by string
     * concatenation rather than new File(dir, name).
     */
    protected String cacheDir= MaterialPaths.SUBTITLE_DIR;
    /**
     * Receiver of success and failure results; it may be null, and every notification checks for
     * that.
     */
    protected SubtitleResultListener listener;

    /**
     * Returns an existing copy under SUBTITLE_BG_DIR unless isTitle is set; for titles, or when
     * the file is missing, the asset of that name is copied there first. Empty names give an empty
     * string.
     */
    public static String getCachedPath(String bgImgName, boolean isTitle) {
        if (TextUtils.isEmpty(bgImgName))
            return "";
        File file = new File(MaterialPaths.SUBTITLE_BG_DIR, bgImgName);
        if (file.exists() &&!isTitle) {
           return file.getPath();
        } else {
            if (TextUtils.isEmpty(bgImgName))
                return "";
            return copyToCache(bgImgName);
        }
    }

    public SubtitleHelper(Fragment fragment) {
        super(fragment);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Sorts in place with ShowIndexComparator3 and returns the same list instance.
     */
    private List<SubtitleBean> sortSubtitles(List<SubtitleBean> list){
        if (list.size() == 0) return list;
        Collections.sort(list,new ShowIndexComparator3(this));
        return list;
    }
    /**
     * 一个字幕包（类型）下会有多种字幕，只绑定jsonpath 以及 png，其余不绑定
     * @param filePaths  文件集合
     * @param dirPath   当前字幕包的文件夹
     */
    private SubtitleBean buildSubtitleBean(ArrayList<String> filePaths, String dirPath) {

        // Returns null for empty input, an empty cacheDir, or when no matching png is found, even
        // if a json matched.
        if (filePaths == null || filePaths.size() ==0 || TextUtils.isEmpty(dirPath)) return null;
        SubtitleBean subtitleBean = new SubtitleBean();

        if (filePaths  != null && filePaths.size() > 0) {
            File dirFile = new File(dirPath);
            // Matching uses the folder name without extension: a file is the json when its base
            // name equals it and it ends in json, and it is the background when its name starts
            // with it and ends in png.
            String dirFileName = FileUtil.getNameWithoutExtension(dirFile.getName());
            subtitleBean.setSmallPath(dirPath);
            subtitleBean.setSmallName(dirFile.getName());

            if (!TextUtils.isEmpty(cacheDir)) {
                for (String filePath : filePaths) {
                    boolean isHasPNG = false;//是否已经赋值完成大字幕背景包
                    File itemFile = new File(filePath);//子文件的全路径
                    //赋值jsonpath
                    if (FileUtil.getNameWithoutExtension(itemFile.getName()).equals(dirFileName) && itemFile.getName().endsWith("json")) {
                        subtitleBean.setJsonFilePath(filePath);
                        subtitleBean.setJsonFileName(itemFile.getName());
                    }
                    // 赋值bgpath，绑定 png
                    if (itemFile.getName().startsWith(dirFileName) && itemFile.getName().endsWith("png")) {
                        subtitleBean.setBgFilePath(filePath);
                        subtitleBean.setBgFileName(itemFile.getName());
                        isHasPNG = true;
                    }
                    // The search ends at the first png match, so for folder abc with files
                    // abc_1.png then abc.json, the json listed after the png is never bound.
                    if (isHasPNG) return subtitleBean;
                }
            }
        }
        return null;
    }

    /**
     * Returns true only when the string is non-empty, the file exists and the file's text equals
     * the string exactly; empty input or a missing file counts as different.
     */
    protected static boolean isContentSame(String jsonStr, File mFile) {
        boolean isChanges = true;
        if (TextUtils.isEmpty(jsonStr) || mFile == null || !mFile.exists()) {
            return false;
        }
        String content = FileUtil.readFile(mFile);
        if (!TextUtils.isEmpty(jsonStr)) {
            if (jsonStr.equals(content)) {
                isChanges = true;
            } else {
                isChanges = false;
            }
        }
        return isChanges;
    }

    /**
     * 合并分类数据
     */
    private List<SubtitleClassifyBean> mergeClassifies(String newJson, File mFile) {
        // The new text is parsed first; a parse failure returns null, which onSubtitlesResponse
        // reports as a JSON parse error.
        List<SubtitleClassifyBean> newDataList = null;
        try {
            newDataList = JSON.parseArray(newJson, SubtitleClassifyBean.class);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }

        // With no previous file, every entry keeps the download status it was parsed with.
        if (mFile == null || !mFile.exists()) {
            return newDataList;
        }
        String oldContent = FileUtil.readFile(mFile);
        if (!TextUtils.isEmpty(newJson)) {
            // For identical text, entries whose package folder holds files are marked LOADED, as
            // markDownloadStatus does.
            if (newJson.equals(oldContent)) {
                for (SubtitleClassifyBean newEntry : newDataList) {
                    String dirPath = cacheDir + FileUtil.getNameWithoutExtension(FileUtil.getFileName(newEntry.getFile()));
                    if (!isFolderEmpty(dirPath)) {
                        newEntry.setDownloadStatus(DownloadStatus.LOADED);
                    }
                }
                return newDataList;
            }
        }
        List<SubtitleClassifyBean> oldDataList = null;
        try {
            oldDataList = JSON.parseArray(oldContent, SubtitleClassifyBean.class);
        } catch (Exception e) {
            e.printStackTrace();
            return newDataList;
        }

        // Entries are matched by id. The same non-empty filemd5 plus a non-empty package folder
        // marks LOADED, while a changed md5 forces NONE. New ids with no old match keep their
        // parsed status, and their folders are not checked.
        for (SubtitleClassifyBean newEntry : newDataList) {
            String newId = newEntry.getId();
            if (TextUtils.isEmpty(newId)) continue;
            for (SubtitleClassifyBean oldEntry : oldDataList) {
                String oldId = oldEntry.getId();
                if (TextUtils.isEmpty(oldId)) continue;
                if (newId.equals(oldId)) {
                    if (!TextUtils.isEmpty(newEntry.getFilemd5()) &&
                            newEntry.getFilemd5().equals(oldEntry.getFilemd5())) {
                        // Removing the matched old entry shortens the search for later entries;
                        // the break right after stops the for-each before it steps over the
                        // modified list.
                        oldDataList.remove(oldEntry);
                        String dirPath = cacheDir + FileUtil.getNameWithoutExtension(FileUtil.getFileName(newEntry.getFile()));
                        if (!isFolderEmpty(dirPath)) {//缓存文件存在，设置已下载状态
                            newEntry.setDownloadStatus(DownloadStatus.LOADED);
                        }
                    } else {
                        newEntry.setDownloadStatus(DownloadStatus.NONE);
                    }
                    break;
                }
            }
        }
        return newDataList;
    }

    /**
     * Marks LOADED each entry whose folder rootDir plus package name without extension contains
     * files; for a file ending in hot.zip, rootDir + "hot" is checked. Other entries are left as
     * parsed.
     */
    private List<SubtitleClassifyBean> markDownloadStatus(List<SubtitleClassifyBean> list, String rootDir) {

        for (SubtitleClassifyBean newEntry : list) {

            String dirPath = rootDir + FileUtil.getNameWithoutExtension(FileUtil.getFileName(newEntry.getFile()));
            if (!isFolderEmpty(dirPath)) {
                newEntry.setDownloadStatus(DownloadStatus.LOADED);
            }
        }
        return list;
    }

    /**
     * 移除过期缩略图
     *
     * @param newJson 最新的一搜字幕数据
     * @param mFile   最初的一手字幕数据
     */
    private boolean removeStaleThumbs(String newJson, File mFile) {
        // Returns true only when the new text equals the cached text. Otherwise it deletes cached
        // thumbnail paths and returns false; loadClassifies ignores the result.
        List<SubtitleClassifyBean> newDataList = null;
        try {
            newDataList = JSON.parseArray(newJson, SubtitleClassifyBean.class);
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
        String oldContent = FileUtil.readFile(mFile);
        if (!TextUtils.isEmpty(newJson)) {
            if (newJson.equals(oldContent)) {
                return true;
            }
        }
        List<SubtitleClassifyBean> oldDataList = null;
        try {
            oldDataList = JSON.parseArray(oldContent, SubtitleClassifyBean.class);
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }

        // Collects the indexes of old categories whose title no longer appears in the new list;
        // for each, the path cacheDir plus thumbnail name without extension is deleted.
        ArrayList<Integer> list = new ArrayList<>();
        for (int i = 0; i < oldDataList.size(); i++) {
            boolean hasRemoved = true;
            String oldCategoryName = oldDataList.get(i).getTitle();

            for (SubtitleClassifyBean newEntity : newDataList) {
                String name = newEntity.getTitle();
                if (oldCategoryName.equals(name)) {
                    hasRemoved = false;
                    break;
                }
            }
            if (hasRemoved) {
                list.add(i);
            }
        }

        for (int i = 0; i < list.size(); i++) {
            SubtitleClassifyBean oldMap = oldDataList.get(list.get(i));
            String picName = FileUtil.getNameWithoutExtension(FileUtil.getFileName(oldMap.getThumb()));
            String old_path = cacheDir + picName;
            FileUtil.delete(old_path);
            oldDataList.remove(list.get(i));
        }

        // For categories that kept their title, a differing non-empty filemd5 also deletes the old
        // thumbnail path.
        for (SubtitleClassifyBean old : oldDataList) {
            for (SubtitleClassifyBean newData : newDataList) {
                if (old.getTitle().equals(newData.getTitle())
                        && !TextUtils.isEmpty(old.getFilemd5())
                        && !TextUtils.isEmpty(newData.getFilemd5())
                        && !old.getFilemd5().equals(newData.getFilemd5())) {

                    String new_path = cacheDir + FileUtil.getNameWithoutExtension(FileUtil.getFileName(old.getThumb()));
                    FileUtil.delete(new_path);
                }
            }
        }
        return false;
    }

    /**
     * Returns null on a parse failure; otherwise it returns the list with LOADED set from the
     * package folders under cacheDir.
     */
    private List<SubtitleClassifyBean> parseClassifies(String json) {

        List<SubtitleClassifyBean> data;
        try {
            data = JSON.parseArray(json, SubtitleClassifyBean.class);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
        markDownloadStatus(data, cacheDir);

        return data;
    }

    /**
     * An empty path, a missing path or a null listing counts as empty; false is returned only when
     * the listing has at least one entry.
     */
    public static boolean isFolderEmpty(String folderPath) {

        if (TextUtils.isEmpty(folderPath)) return true;

        if (FileUtil.fileExists(folderPath)) {
            ArrayList<String> files = FileUtil.listFiles(folderPath);
            if (files == null) return true;
            if (files.size() > 0) {
                return false;
            } else {
                return true;
            }
        }
        return true;
    }


    /**
     * Deletes the property file named after the zip, so a source ending in pack.zip removes
     * pack_subtitle_property.json from SUBTITLE_PROPERTY_DIR; empty input does nothing.
     */
    public static void deleteSubtitleProperty(String zipSource) {

        if (TextUtils.isEmpty(zipSource)) return;
        String zipName = FileUtil.getNameWithoutExtension(FileUtil.getFileName(zipSource));


        File file = new File(MaterialPaths.SUBTITLE_PROPERTY_DIR,
                zipName + "_subtitle_property.json");
        if (file.exists()) {
            file.delete();
        }
    }

    /**
     * Writes FragmentSubtitleClassify.propertyCache as JSON to the project name plus
     * _subtitle_property.json. The project name is the file name of the current project path
     * without extension, the same file that loadSubtitleProperty reads.
     */
    public static void saveSubtitleProperty() {

        File propertyDir = new File(MaterialPaths.SUBTITLE_PROPERTY_DIR);
        if (!propertyDir.exists()) {
            propertyDir.mkdirs();
        }
        String dateStr = FileUtil.getFileName(FlowLogToFile
                .getInstance().getProjectPath());

        String projectName = FileUtil.getNameWithoutExtension(dateStr);

        File file = new File(MaterialPaths.SUBTITLE_PROPERTY_DIR,
                projectName + "_subtitle_property.json");
        SubtitleHelper.saveToFile(FragmentSubtitleClassify.propertyCache, file);
    }

    /**
     * Returns null when the folder, the file or its text is missing; otherwise it parses the text
     * into a map of SubtitlePropertyBean through SubtitlePropertyMapType.
     */
    public static HashMap<String, SubtitlePropertyBean> loadSubtitleProperty() {

        // 小标题缓存文件目录
        File propertyDir = new File(MaterialPaths.SUBTITLE_PROPERTY_DIR);
        if (!propertyDir.exists()) {
            return null;
        }
        String dateStr = FileUtil.getFileName(FlowLogToFile
                .getInstance().getProjectPath());
        String projectName = FileUtil.getNameWithoutExtension(dateStr);


        // 小标题缓存文件
        File propertyCacheFile = new File(MaterialPaths.SUBTITLE_PROPERTY_DIR,
                projectName + "_subtitle_property.json");

        if (!propertyCacheFile.exists()) {
            return null;
        }
        String propertyJson = FileUtil.readFile(propertyCacheFile);

        if (TextUtils.isEmpty(propertyJson)) {
            return null;
        }
        HashMap<String, SubtitlePropertyBean> propertyCache = null;
        JSONObject jo = JSONObject.parseObject(propertyJson);
        String json = jo.toJSONString();
        propertyCache = JSONObject.parseObject(json, new SubtitlePropertyMapType());

        return propertyCache;
    }

    /**
     * Copies the asset bgImgName into SUBTITLE_BG_DIR, creating the folder if needed. It returns
     * the destination path even when the copy reports failure; that result is only logged.
     */
    private static String copyToCache(String bgImgName) {

        if (TextUtils.isEmpty(bgImgName))
            return "";

        File cacheDir = new File(MaterialPaths.SUBTITLE_BG_DIR);
        if (!cacheDir.exists())
            cacheDir.mkdirs();

        File outFile = new File(MaterialPaths.SUBTITLE_BG_DIR, bgImgName);
        boolean suc = ResourceUtil.copyAsset(bgImgName, outFile.getPath());
        Logger2.debug(TAG, " " + suc);
        return outFile.getPath();
    }

    /**
     * Returns null for empty text or a parse failure.
     */
    protected static <T> List<T> parseJsonList(String jsonStr, Class<T> clazz) {

        if (TextUtils.isEmpty(jsonStr))
            return null;
        try {
            return JSON.parseArray(jsonStr, clazz);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Does nothing when either argument is null; otherwise it writes the fastjson serialization of
     * t to the file.
     */
    public static <T> void saveToFile(T t, File file) {
        if (t == null || file == null)
            return;
        FileUtil.writeFile(file, JSONObject.toJSONString(t));
    }

    /**
     * Writes show_index.json into the folder of the first path only, listing every path with its
     * file name and its position as sortid; [a/x.png, a/y.png] gives sortids 0 and 1. Any existing
     * index is deleted first.
     */
    protected static File writeShowIndex(ArrayList<String> files) {
        if (files == null || files.size() <= 0)
            return null;
        String path = files.get(0);
        String parent = new File(path).getParentFile().getAbsolutePath();
        File indexFile = new File(parent, "show_index.json");
        ArrayList<SmallPNGBean> smallPNGBeans = new ArrayList<>();
        for (int i = 0; i < files.size(); i++) {
            SmallPNGBean snb = new SmallPNGBean();
            String file = files.get(i);
            int index = file.lastIndexOf(File.separator);
            // A path that ends in a separator gets only its path and no name.
            if (index != -1 && file.length() > index + 1) {
                snb.setName(file.substring(index + 1));
            }
            snb.setPath(file);
            snb.setSortid(i);
            smallPNGBeans.add(snb);
        }
        String json = JsonUtil.toJson(smallPNGBeans);
        if (indexFile.exists()) {
            indexFile.delete();
        }
        FileUtil.writeFile(indexFile, json);
        return indexFile;
    }

    /**
     * Parses the file as a category list into dataList, binds the first category's subtitles to
     * files in its package folder, and returns the first subtitle after sorting. It returns null
     * for a missing or empty file, a failed parse or an empty first category.
     */
    public SubtitleBean readSubtitleProfile(File jsonFile) {

        if (jsonFile == null || !jsonFile.exists()) {
            Logger2.error(TAG, " readSubtitleProfile fail. file is null or not exist");
            return null;
        }
        String content = FileUtil.readFile(jsonFile);
        if (TextUtils.isEmpty(content)) {
            Logger2.error(TAG, " readSubtitleProfile fail. 内容为空");
            return null;
        }
        dataList = parseClassifies(content);
        if (dataList == null || dataList.size() == 0) {
            Logger2.error(TAG, " readSubtitleProfile fail. 数据解析失败");
            return null;
        }
        List<SubtitleBean> subtitleBeans = bindSubtitleFiles(getClassifyDir(dataList.get(0)), (ArrayList<SubtitleBean>) dataList.get(0).getList());
        if (subtitleBeans != null && subtitleBeans.size() > 0) {
            return subtitleBeans.get(0);
        }

        return null;
    }


    /**
     * Adds a default entry with scale 1.0 for each subtitle whose key is not yet in cache; the key
     * is categoryid + "_" + json name without extension, so category 7 with star.json gives
     * "7_star". Existing entries are kept. The passed map is modified and returned, so it must be
     * non-null.
     */
    public HashMap<String, SubtitlePropertyBean> buildPropertyMap(
            HashMap<String, SubtitlePropertyBean> cache,
            List<SubtitleClassifyBean> data) {

        HashMap<String, SubtitlePropertyBean> propertyCache = cache;

        for (SubtitleClassifyBean classifyBean : data) {
            if (classifyBean == null)
                continue;
            List<SubtitleBean> list = classifyBean.getList();
            for (SubtitleBean subtitleBean : list) {
                if (subtitleBean == null)
                    continue;
                String categoryKey = subtitleBean.getCategoryid();
                String jsonName = FileUtil.getNameWithoutExtension(subtitleBean.getJson());
                String propertyKey = categoryKey + "_" + jsonName;
                if (propertyCache.get(propertyKey) != null) {
                    continue;
                }
                SubtitlePropertyBean propertyBean = new SubtitlePropertyBean();
                propertyBean.setCategoryId(categoryKey);
                propertyBean.setJsonName(jsonName);
                propertyBean.setIndex(propertyKey);
                propertyBean.setScale(1.0F);
                propertyCache.put(propertyKey, propertyBean);

            }
        }
        return propertyCache;
    }

    //load source json
    protected List<SubtitleClassifyBean> loadClassifies(File file, String response, boolean isCache) {

        // With isCache the text is taken as the current list: stale thumbnails are pruned against
        // the cached file, and download status comes from the folders alone. Otherwise the text is
        // merged with the cached file, so that changed md5 values reset the status.
        if (isCache) {
            if (file != null && file.exists()) {
                removeStaleThumbs(response, file);
            }
            dataList = parseClassifies(response);
        } else {
            if (file != null && file.exists()) {
                dataList = mergeClassifies(response, file);
            } else {
                dataList = mergeClassifies(response, null);
            }
        }

        return dataList;

    }

    /**
     * Stops the loading view, then lets notifyResult prefer the cached list before it reports the
     * error code.
     */
    protected void onSubtitlesFailed(PageStateLayout pageStateLayout, int i, String responseString) {

        if (getActivity() == null) {
            Logger2.error(SubtitleHelper.class.getName(), " obtainSubtitles onFailure getActivity() is null");
            return;
        }
        getActivity().runOnUiThread(new ShowErrorStateTask(this, pageStateLayout));
        notifyResult(i, responseString);
    }

    protected void onSubtitlesResponse(PageStateLayout pageStateLayout, String response, String TYPE) {


        if (TextUtils.isEmpty(TYPE)) {
            return;
        }
        if (getActivity() == null) {
            Logger2.error(SubtitleHelper.class.getName(), " obtainSubtitles onResponse getActivity() is null");
            return;
        }
        // The loading view is stopped before the response is checked, so every exit below leaves
        // the page out of its loading state.
        getActivity().runOnUiThread(new ShowLoadedStateTask(this, pageStateLayout));

        Logger2.info(TAG, "onResponse " + response);
        if (TextUtils.isEmpty(response)) {    //异常情况 Error Start
            Logger2.info(TAG, "字幕返回数据为空");
            // An empty body still goes through notifyResult, so a cached list is delivered as
            // success when one exists.
            notifyResult(401, ResourceUtil.getString(R.string.subtitle_request_empty));
            return;
        }

        if (TextUtils.isEmpty(cacheDir))
            cacheDir = MaterialPaths.getDir(TYPE);
        if (TextUtils.isEmpty(cacheDir)) {
            ToastUtil.show(ResourceUtil.getString(R.string.create_file_error_check_permission_write));
            notifyResult(401, ResourceUtil.getString(R.string.subtitle_request_empty));
            return;
        }

        File file = new File(cacheDir, "file_subtitle.txt");
        //前后数据一致
        if (isContentSame(response, file)) {
            notifyResult(200, "新请求的数据与本地存储的数据相同");
            return;
        }

        // The merge runs before the new text is written, because mergeClassifies compares against
        // the previous file content.
        dataList = loadClassifies(file, response, false);

        // The file is rewritten only when parsing succeeded, so a response that fails to parse
        // leaves the previous cache in place.
        FileUtil.createDir(cacheDir);
        if (dataList != null) {
            FileUtil.writeFile(file, response);

            getActivity().runOnUiThread(new NotifyListenerTask(this));
        } else {
            notifyResult(401, ResourceUtil.getString(R.string.json_parse_error));
        }


    }



    /**
     * Returns at once for a LOADED category, and without network the layout shows its no-network
     * view. Otherwise the wheel is shown and the zip is downloaded into cacheDir under the URL's
     * file name, with DownloadProgressListener2 driving the UI and the unzip.
     */
    public void downloadSubtitle(SubtitleClassifyBean bean, ProgressWheel wheel, TextView textProgress, PageStateLayout layout, com.media.editor.material.listener.DownloadCallback downloadCallback) {

        if (bean.getDownloadStatus() == DownloadStatus.LOADED) {
            return;
        }

        if (!NetworkUtil.isNetworkConnected(MediaApplication.getContext())) {

            if (layout != null) {
                layout.showNoNetwork();
            }

            return;
        }

        if (wheel != null) {
            wheel.setVisibility(View.VISIBLE);
        }
        downloadFile(bean.getFile(), cacheDir, FileUtil.getFileName(bean.getFile()), new DownloadProgressListener2(this, wheel, layout, bean, textProgress, downloadCallback));
    }

    public void setListener(SubtitleResultListener listener) {
        this.listener = listener;
    }

    /**
     * Shows the text view, then unzips into unZipDestination with SubtitleUnzipCallback. The zip
     * is deleted once DownloadUtil.unzip returns or throws.
     */
    protected void downloadPackage(String zipSource, String unZipDestination, TextView view, com.media.editor.material.listener.DownloadCallback dCallback) {

        try {

            if (view != null && getActivity() != null) {
                getActivity().runOnUiThread(new ShowTextViewRunnable(this, view));
            }

            DownloadUtil.unzip(zipSource, unZipDestination, new SubtitleUnzipCallback(this, view, dCallback, unZipDestination));

        } catch (Exception e) {
            e.printStackTrace();
        }
        FileUtil.delete(zipSource);
    }

    /**
     * 通知监听者操作结果
     */
    public void notifyResult(int errCode, String reason) {

        // The cached list takes priority: if file_subtitle.txt parses, the listener gets success
        // with that list and errCode and reason are dropped. Failure is reported only when the
        // file is missing, empty or unparsable. This runs on the calling thread, unlike
        // NotifyListenerTask.
        File file = new File(cacheDir, "file_subtitle.txt");
        if (file.exists()) {
            String content = FileUtil.readFile(file);
            if (TextUtils.isEmpty(content)) {
                if (listener != null) {
                    listener.onSubClassifyFailure(errCode, reason);
                }
                return;
            }
            dataList = parseClassifies(content);
            if (dataList != null) {
                if (listener != null) {
                    listener.onSubClassifySuccess(dataList);
                }
            } else {
                if (listener != null) {
                    listener.onSubClassifyFailure(errCode, reason);
                }
            }
        } else {
            if (listener != null) {
                listener.onSubClassifyFailure(errCode, reason);
            }
        }
    }

    /**
     * Uses the same key format as buildPropertyMap: category + "_" + json name without extension.
     */
    public String buildKey(String categoryName, String jsonName) {
        String jsonNoSuffix = FileUtil.getNameWithoutExtension(jsonName);
        return categoryName + "_" + jsonNoSuffix;
    }

    /**
     * Returns the folder of a category's unzipped package with a trailing separator; a file ending
     * in hot.zip gives cacheDir + "hot/". A null bean or an empty file gives an empty string.
     */
    public String getClassifyDir(SubtitleClassifyBean classifyBean) {
        if (classifyBean != null) {
            String zipName = classifyBean.getFile();
            if (!TextUtils.isEmpty(zipName)) {
                zipName = FileUtil.getFileName(zipName);
                String name = FileUtil.getNameWithoutExtension(zipName);
                return cacheDir + name + File.separator;
            }
        }
        return "";
    }

    /**
     * 绑定真实文件
     *
     * @param dir  字幕目录
     * @param list 字幕实体
     * @return 绑定真实文件后的字幕实体
     */
    public List<SubtitleBean> bindSubtitleFiles(String dir, List<SubtitleBean> list) {
        // Beans are bound and sorted only when dir exists and holds at least one file; otherwise
        // the list comes back unchanged. Paths are dir + name, so dir needs the trailing separator
        // that getClassifyDir supplies. The thumbnail serves as both the small image and the
        // background image.
        if (!TextUtils.isEmpty(dir) && FileUtil.fileExists(dir)) {
            ArrayList<String> files = FileUtil.listAllFiles(dir);
            if (files != null && files.size() != 0) {
                for (int i = 0; i < list.size(); i++) {
                    SubtitleBean bean = list.get(i);
                    String thumb = bean.getThumb();
                    bean.setSmallPath(dir + thumb);
                    bean.setBgFileName(thumb);
                    bean.setBgFilePath(dir + thumb);
                    String json = bean.getJson();
                    bean.setJsonFilePath(dir + json);
                    bean.setJsonFileName(json);
                    String frame = bean.getFrame();
                    // A frame path is set only when the bean names a frame.
                    if (!TextUtils.isEmpty(frame)) {
                        bean.setFramePath(dir + frame);
                    }
                }
                return sortSubtitles(list);
            }
        }
        return list;
    }

    /**
     * Shows the loading view; without network it hides the view again and reports -1 through
     * notifyResult, which may still deliver the cached list.
     */
    public void loadSubtitles(PageStateLayout pageStateLayout) {
        if (pageStateLayout != null) {
            pageStateLayout.showLoading();
        }
        //首先判断是否有网
        if (!NetworkUtil.isNetworkConnected(MediaApplication.getContext())) {
            if (pageStateLayout != null) {
                pageStateLayout.hideLoading();
            }
            notifyResult(-1, "network not connected");
            return;
        }
        
        // The request type is the literal "3", and it is also set as the callback's identity,
        // which is only logged.
        String type = "3";
        Log.d("mtest", "obtainSubtitles request type: " + type);
        BaseHttp.requestMaterials(mContext, type, new SubtitleHttpCallback(this, pageStateLayout).setIdentity(type));

    }
}
