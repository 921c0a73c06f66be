/*
 * Loads, caches and downloads material catalogues for stickers, animated stickers and
 * picture-in-picture items. Network results reach this helper through handler objects such as
 * StickerRequestCallback, which write the JSON response to a cache file and call back into the
 * load and parse methods here. Cached text is parsed with fastjson. An entry is marked LOADED when
 * its unpacked folder under stickerDir is non-empty, or, for PiP items, when its file exists.
 * Sticker pack downloads start in downloadClassify, and its ProgressHolder calls
 * downloadAndExtract when the download completes. Results go to the listeners set through the
 * setters, so a listener left null drops the result without notice.
 */
package com.media.editor.material.helper;

import android.text.TextUtils;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.alibaba.fastjson.JSON;
import com.media.editor.MediaApplication;
import com.media.editor.commonui.PageStateLayout;
import com.media.editor.http.BaseHttp;
import com.media.editor.maincutsame.sticker.StickerStoreBean;
import com.media.editor.maincutsame.sticker.StickerStoreDataBase;
import com.media.editor.material.BaseMaterialHelper;
import com.media.editor.material.MaterialPaths;
import com.media.editor.material.bean.DownloadStatus;
import com.media.editor.material.bean.PIPMaterialBean;
import com.media.editor.material.bean.StickerAnimationClassifyBean;
import com.media.editor.material.bean.StickerBean;
import com.media.editor.material.bean.StickerClassifyBean;
import com.media.editor.material.callback.MaterialCallback;
import com.media.editor.material.listener.PipListener;
import com.media.editor.material.listener.StickerCallback;
import com.media.editor.material.listener.StickerClassifyCallback;
import com.media.editor.util.DownloadUtil;
import com.media.editor.util.EventLogger;
import com.media.editor.util.FileUtil;
import com.media.editor.util.NetworkUtil;
import com.media.editor.util.PinyinUtil;
import com.media.editor.view.ProgressWheel;
import common.MainThreadHandler;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

/**
 * mContext, getActivity and downloadFile used below are inherited from BaseMaterialHelper.
 */
public class PageStateHelper extends BaseMaterialHelper{

    private static final String TAG = "StickerHelper";

    /**
     * Root for sticker zips and their unpacked folders. Paths are built by appending names
     * straight onto it. StickerRequestCallback replaces it with MaterialPaths.getDir("sticker")
     * when it is empty.
     */
    String stickerDir = MaterialPaths.stickerRoot;
    /**
     * Last sticker classify list handed out. It is reassigned by loadStickerList, loadClassifyList
     * and StickerRequestCallback, and is null after a failed parse.
     */
    List<StickerClassifyBean> dataList = new ArrayList<>();

    /**
     * Receives sticker classify success or failure from loadStickerList and from
     * StickerRequestCallback.
     */
    StickerClassifyCallback stickerListener;
    PipListener pipListener;
    /**
     * Set at the start of every loadStickers call, before the network check.
     */
    long requestStartTime;
    StickerCallback animationClassifyListener;

    /**
     * Animated-sticker classifies read from the cache file, plus any store packs that
     * addUnlockedStoreAnimations merges in. It is null until loaded or after a parse failure.
     */
    List<StickerAnimationClassifyBean> animationClassifyList = null;


    public PageStateHelper(Fragment fragment) {
        super(fragment);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    public void setPipListener(PipListener pipListener) {
        this.pipListener = pipListener;
    }

    public void setStickerListener(StickerClassifyCallback stickerListener) {
        this.stickerListener = stickerListener;
    }

    public void setAnimationClassifyListener(StickerCallback animationClassifyListener) {
        this.animationClassifyListener = animationClassifyListener;
    }

    /**
     * 下载zip，完成后解压缩
     */
    public void downloadClassify(final StickerClassifyBean classifyBean, final ProgressWheel progressWheel, TextView titleView, RelativeLayout progressView, MaterialCallback callListener) {
        // A classify already marked LOADED is not downloaded again, and the wheel is left as it
        // is.
        if(classifyBean.getDownloadStatus() == DownloadStatus.LOADED){
            return;
        }
        if (progressWheel != null)
            progressWheel.setVisibility(View.VISIBLE);
        // When the download finishes, ProgressHolder unzips stickerDir plus the URL's file name,
        // which is the same target name passed to downloadFile here.
        ProgressHolder progressHolder = new ProgressHolder(this, progressWheel, progressView, classifyBean, titleView, callListener);
        downloadFile(classifyBean.getFile(),stickerDir, FileUtil.getFileNameFromUrl(classifyBean.getFile()), progressHolder);
    }

    /**
     * The zip at zipPath is unpacked into targetDir.
     */
    void downloadAndExtract(final String zipPath, final String targetDir, final TextView textView, MaterialCallback callListener) {
        // ProgressHolder calls this straight from its progress callback, so view work is posted
        // with runOnUiThread. The unzip runs on the calling thread.
        try {
            if (!(textView == null || getActivity() == null)) {
                getActivity().runOnUiThread(new ShowTextViewTask(this, textView));
            }
            DownloadUtil.unzip(zipPath,  targetDir, new UnzipFolderListener(this, textView, callListener, targetDir));
        } catch (Exception e) {
            e.printStackTrace();
        }
        // This runs whether or not unzip threw, so the archive never remains after this method
        // returns.
        FileUtil.delete(zipPath);
    }

    /**
     * Returns a bean that pairs file, as the small image, with the first entry in subFileList
     * whose name starts with file's extension-less name and ends with "png", as the background. It
     * returns null for empty input, an empty stickerDir, or no match.
     */
    private StickerBean buildStickerBean(ArrayList<String> subFileList, String file) {
        boolean isExist;
        if (subFileList == null || subFileList.size() == 0 || TextUtils.isEmpty(file)) {
            return null;
        }
        StickerBean stickerBean = new StickerBean();
        if (subFileList != null && subFileList.size() > 0) {
            File file1 = new File(file);
            String name = file1.getName();
            if (!TextUtils.isEmpty(stickerDir)) {
                Iterator<String> iter = subFileList.iterator();
                while (iter.hasNext()) {
                    String subFile = iter.next();
                    File file2 = new File(subFile);
                    isExist = false;
                    // The small path and name are set on every pass, but the bean is returned only
                    // after a background match is found.
                    stickerBean.setSmallPath(file);
                    stickerBean.setSmallName(file1.getName());
                    if (file2.getName().startsWith(FileUtil.getNameWithoutExtension(name)) && file2.getName().endsWith("png")) {
                        stickerBean.setBgFilePath(subFile);
                        stickerBean.setBgFileName(file2.getName());
                        isExist = true;
                    }
                    if (isExist) {
                        return stickerBean;
                    }
                }
            }
        }
        return null;
    }

    /**
     * When offline, the cached PiP list is served instead, and code -1 is passed along for the
     * failure case. When online, the bar is shown and the same pipDir and bar go to
     * AnimationClassifyResponseHandler.
     */
    public void fetchStickers(String fileMd5, final String pipDir, final ProgressBar progressBar) {
        if (!NetworkUtil.isNetworkConnected(MediaApplication.getContext())) {
            loadPipClassifyList(pipDir, -1, "network not connected");
            return;
        }
        if (progressBar != null)
            progressBar.setVisibility(View.VISIBLE);
        BaseHttp.requestAnimationClassify("", fileMd5, new AnimationClassifyResponseHandler(this, progressBar, pipDir));
    }

    /**
     * code and msg pass unchanged to onFailure. A cache that fails to parse also ends in onFailure,
     * because fillPipDownloadStatus returns null for a null list.
     */
    final void loadPipClassifyList(String pipDir, int code, String msg) {
        // The cache file lives in pipDir. A missing or empty file reports onDownloadUpdate with
        // the caller's code and msg.
        File file = new File(pipDir, "file_animation_classify_list.txt");
        if (file.exists()) {
            String readFile = FileUtil.readFile(file);
            if (TextUtils.isEmpty(readFile)) {
                if (pipListener != null)
                    pipListener.onDownloadUpdate(code, msg);
                return;
            }
            List<PIPMaterialBean> pipMaterialBeans = null;
            try {
                pipMaterialBeans = JSON.parseArray(readFile, PIPMaterialBean.class);
            } catch (Exception e2) {
                e2.printStackTrace();
            }
            pipMaterialBeans = fillPipDownloadStatus(pipDir, pipMaterialBeans);
            if (pipMaterialBeans != null) {
                if (pipListener != null)
                    pipListener.onMaterialsLoaded(pipMaterialBeans);
                return;
            }
            if(pipListener != null)
                pipListener.onDownloadUpdate(code, msg);
        } else {
            if(pipListener != null)
                pipListener.onDownloadUpdate(code, msg);
        }
    }

    /**
     * Sets each item's filePath to pipDir plus its md5, or its id when md5 is empty, followed by
     * the suffix that FileUtil.getSuffixFromUrl gives for the download URL. Items whose file
     * exists are marked LOADED. Items are changed in place and the same list is returned. Statuses
     * are only raised here, never cleared.
     */
    List<PIPMaterialBean> fillPipDownloadStatus(String pipDir, List<PIPMaterialBean> pipMaterialBeans) {
        if (pipMaterialBeans == null || TextUtils.isEmpty(pipDir)) {
            return null;
        }
        for (PIPMaterialBean pip: pipMaterialBeans) {
            String fileName = pip.getMd5();
            if (TextUtils.isEmpty(fileName)) fileName = pip.getId();
            String ext = FileUtil.getSuffixFromUrl(pip.getDownurl());
            fileName += ext;
            if (TextUtils.isEmpty(fileName)) continue;
            File file = new File(pipDir, fileName);
            pip.setFilePath(file.getPath());
            if (file.exists()) {
                pip.setDownloadStatus(DownloadStatus.LOADED);
            }
        }
        return pipMaterialBeans;
    }

    /**
     * With isAddAll set, cached folders of classifies that were dropped or changed are deleted
     * first, and then the response is parsed fresh. Otherwise statuses are merged against the
     * cache file. If isAddAll is false and the file is missing, dataList is returned unchanged.
     */
    List<StickerClassifyBean> loadClassifyList(File stickerFile, String responseStr, boolean isAddAll) {
        if (isAddAll) {
            if (stickerFile != null && stickerFile.exists()) {
                removeStaleClassifies(responseStr, stickerFile);
            }
            dataList = parseStickerClassifies(responseStr);
        } else if (stickerFile != null && stickerFile.exists()) {
            dataList = loadClassifyListFromFile(responseStr, stickerFile);
        }
        return dataList;
    }

    /**
     * Returns true only for a non-empty response, an existing file, and file text that is
     * identical to the response.
     */
    final boolean isSameContent(String responseStr, File file) {
        if (!(TextUtils.isEmpty(responseStr) || file == null || !file.exists())) {
            String readFile = FileUtil.readFile(file);
            if (!TextUtils.isEmpty(responseStr) && responseStr.equals(readFile)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Deletes the unpacked folders under stickerDir for cached classifies whose title is absent
     * from the response. It then deletes folders for titles present in both lists whose non-empty
     * filemd5 values differ. It does nothing when the response or the cache fails to parse, or
     * when both strings are equal.
     */
    private void removeStaleClassifies(String responseStr, File file) {
        List fileList;
        List<StickerClassifyBean> list;
        try {
            list = JSON.parseArray(responseStr, StickerClassifyBean.class);
        } catch (Exception e) {
            e.printStackTrace();
            return;
        }
        String readFile = FileUtil.readFile(file);
        if (TextUtils.isEmpty(responseStr) || !responseStr.equals(readFile)) {
            try {
                fileList = JSON.parseArray(readFile, StickerClassifyBean.class);
            } catch (Exception e2) {
                e2.printStackTrace();
                return;
            }
            // Indexes are collected first and deletion happens afterwards, so the title scan never
            // runs over a list that is being changed.
            ArrayList staleIndexes = new ArrayList();
            for (int i = 0; i < fileList.size(); i++) {
                String title = ((StickerClassifyBean) fileList.get(i)).getTitle();
                Iterator<StickerClassifyBean> iterator = list.iterator();
                boolean isStale = true;
                while (true) {
                    if (!iterator.hasNext()) {
                        break;
                    } else if (title.equals(iterator.next().getTitle())) {
                        isStale = false;
                        break;
                    }
                }
                if (isStale) {
                    staleIndexes.add(Integer.valueOf(i));
                }
            }
            for (int i2 = 0; i2 < staleIndexes.size(); i2++) {
                StickerClassifyBean staleBean = (StickerClassifyBean) fileList.get(((Integer) staleIndexes.get(i2)).intValue());
                // The folder name is the download file name without its extension, which is the
                // same rule that markDownloadStatus and getClassifyDir use.
                FileUtil.delete(new StringBuilder().append(stickerDir).append(FileUtil.getNameWithoutExtension(FileUtil.getFileNameFromUrl(staleBean.getFile()))).toString());
                fileList.remove(staleIndexes.get(i2));
            }
            Iterator<StickerClassifyBean> it = fileList.iterator();
            while (it.hasNext()) {
                StickerClassifyBean oldClassifyBean = it.next();
                Iterator<StickerClassifyBean> it2 = list.iterator();
                while (it2.hasNext()) {
                    StickerClassifyBean newClassifyBean = it2.next();
                    // The same title with a different md5 means the pack was replaced. Deleting
                    // the old folder makes markDownloadStatus leave it not LOADED, so it is
                    // downloaded again.
                    if (oldClassifyBean.getTitle().equals(newClassifyBean.getTitle()) && !TextUtils.isEmpty(oldClassifyBean.getFilemd5()) && !TextUtils.isEmpty(newClassifyBean.getFilemd5()) && !oldClassifyBean.getFilemd5().equals(newClassifyBean.getFilemd5())) {
                        FileUtil.delete(stickerDir + FileUtil.getNameWithoutExtension(FileUtil.getFileNameFromUrl(oldClassifyBean.getFile())));
                    }
                }
            }
        }
    }

    /**
     * Returns null when fastjson throws. Otherwise each classify is marked by markDownloadStatus
     * against stickerDir.
     */
    final List<StickerClassifyBean> parseStickerClassifies(String json) {
        List<StickerClassifyBean> list;
        try {
            list = JSON.parseArray(json, StickerClassifyBean.class);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
        markDownloadStatus(list, stickerDir);
        return list;
    }

    /**
     * Marks a classify LOADED when stickerDownDir plus its file's extension-less name is a
     * non-empty folder. Other entries keep the status fastjson gave them. The same list is
     * returned.
     */
    private List<StickerClassifyBean> markDownloadStatus(List<StickerClassifyBean> list, String stickerDownDir) {
        for (StickerClassifyBean classifyBean: list) {
            if (!isMissingFile(stickerDownDir + FileUtil.getNameWithoutExtension(FileUtil.getFileNameFromUrl(classifyBean.getFile())))) {
                classifyBean.setDownloadStatus(DownloadStatus.LOADED);
            }
        }
        return list;
    }

    /**
     * Parses the response and compares it with the cache text. If they differ, response classifies
     * are matched to cached ones by non-empty id and checked by filemd5. If they are equal, every
     * classify is marked by folder presence alone. Returns null if the response fails to parse,
     * and the unmarked response list if the cache fails to parse.
     */
    private List<StickerClassifyBean> loadClassifyListFromFile(String responseStr, File file) {
        List<StickerClassifyBean> classifyList;
        try {
            classifyList = JSON.parseArray(responseStr, StickerClassifyBean.class);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
        String fileStr = FileUtil.readFile(file);
        if (TextUtils.isEmpty(responseStr) || !responseStr.equals(fileStr)) {
            List<StickerClassifyBean> fileClassifyList;
            try {
                fileClassifyList = JSON.parseArray(fileStr, StickerClassifyBean.class);
            } catch (Exception e) {
                e.printStackTrace();
                return classifyList;
            }
            for (StickerClassifyBean classifybean: classifyList) {
                String classifyID = classifybean.getId();
                // Classifies with an empty id, or with an id absent from the cache, keep their
                // parsed status.
                if(!TextUtils.isEmpty(classifyID)){
                    for(StickerClassifyBean parseClassifyBean : fileClassifyList){
                        String fileClassifyID = parseClassifyBean.getId();
                        if(TextUtils.isEmpty(fileClassifyID)){
                            continue;
                        }
                        if(classifyID.equals(fileClassifyID)){
                            String classifyFileMD5 = classifybean.getFilemd5();
                            // A missing or changed md5 forces NONE even if an old folder is still
                            // on disk.
                            if(TextUtils.isEmpty(classifyFileMD5) || (!classifyFileMD5.equals(parseClassifyBean.getFilemd5()))){
                                classifybean.setDownloadStatus(DownloadStatus.NONE);
                            }else{
                                // The matched cached entry is dropped so later ids search a
                                // shorter list. The break right after ends the for-each before its
                                // iterator is used again.
                                fileClassifyList.remove(parseClassifyBean);
                                if (!isMissingFile(stickerDir + FileUtil.getNameWithoutExtension(FileUtil.getFileNameFromUrl(classifybean.getFile())))) {
                                    classifybean.setDownloadStatus(DownloadStatus.LOADED);
                                }
                            }
                            break;
                        }
                    }
                }
            }
        } else {
            for (StickerClassifyBean classifybean : classifyList) {
                if (!isMissingFile(stickerDir + FileUtil.getNameWithoutExtension(FileUtil.getFileNameFromUrl(classifybean.getFile())))) {
                    classifybean.setDownloadStatus(DownloadStatus.LOADED);
                }
            }
        }
        return classifyList;
    }

    /**
     * Reads the cached sticker list. code and msg go to onFailure when the cache is missing, empty or
     * unparseable.
     */
    public void loadStickerList(int code, String msg) {
        // Sets dataList from the cache file. A cache that parses is delivered as success even
        // though a failure code and message were passed in.
        File file = new File(stickerDir, "file_sticker.txt");
        if (file.exists()) {
            String readFile = FileUtil.readFile(file);
            if (TextUtils.isEmpty(readFile)) {
                if(stickerListener != null)
                    stickerListener.onClassifyLoadFailure(code, msg);
                return;
            }
            dataList = parseStickerClassifies(readFile);
            if (dataList != null) {
                if(stickerListener != null)
                    stickerListener.onClassifyListLoaded(dataList);
                return;
            }
            if(stickerListener != null)
                stickerListener.onClassifyLoadFailure(code, msg);
        } else {
            if(stickerListener != null)
                stickerListener.onClassifyLoadFailure(code, msg);
        }
    }

    /**
     * Returns stickerDir plus the extension-less name of the classify's file plus File.separator,
     * which is the folder markDownloadStatus checks, with a trailing separator. Returns "" for a
     * null bean or an empty file.
     */
    public String getClassifyDir(StickerClassifyBean classifyBean) {
        String classifyDir;
        return (classifyBean == null || TextUtils.isEmpty(classifyDir = classifyBean.getFile())) ? "" : new StringBuilder().append(stickerDir).append(FileUtil.getNameWithoutExtension(FileUtil.getFileNameFromUrl(classifyDir))).append(File.separator).toString();
    }

    /**
     * Returns true for an empty path, a path that does not exist, or one for which
     * FileUtil.listFiles returns an empty list.
     */
    public boolean isMissingFile(String dir) {
        if (TextUtils.isEmpty(dir) || !FileUtil.isFileExists(dir) || FileUtil.listFiles(dir).size() <= 0) {
            return true;
        }
        return false;
    }

    /**
     * Acts only on strings that end in ".txt" and contain a separator. The text between the last
     * separator and the last dot names the folder deleted under MaterialPaths.stickerRoot, not
     * under the instance's stickerDir. Example: "a/b/pack.txt" deletes stickerRoot + "pack".
     */
    public static void deleteStickerDir(String downloadUrl) {
        int start;
        int end;
        if (!TextUtils.isEmpty(downloadUrl) && downloadUrl.endsWith(".txt") && (start = downloadUrl.lastIndexOf(File.separator)) != -1 && (end = downloadUrl.lastIndexOf(".")) != -1) {
            String dir = downloadUrl.substring(start + 1, end);
            FileUtil.delete(MaterialPaths.stickerRoot + dir);
        }
    }

    /**
     * Uses the same folder-name rule as deleteStickerDir, but creates stickerRoot plus that name
     * when it is absent.
     */
    public static void ensureStickerDir(String downloadUrl) {
        int start;
        int end;
        if (!TextUtils.isEmpty(downloadUrl) && downloadUrl.endsWith(".txt") && (start = downloadUrl.lastIndexOf(File.separator)) != -1 && (end = downloadUrl.lastIndexOf(".")) != -1) {
            String dir = downloadUrl.substring(start + 1, end);
            File file = new File(MaterialPaths.stickerRoot + dir);
            if (!file.exists()) {
                file.mkdirs();
            }
        }
    }

    /**
     * Returns null when dir is empty or missing, and the list untouched and unsorted when dir has
     * no files. Otherwise each sticker gets dir + thumb as its small path and dir + image as its
     * background path, so dir must end with a separator, as getClassifyDir's result does. The list
     * is then sorted in place.
     */
    public ArrayList<StickerBean> fillStickerPaths(String dir, ArrayList<StickerBean> stickerList) {
        if (TextUtils.isEmpty(dir) || !FileUtil.isFileExists(dir)) {
            return null;
        }
        ArrayList<String> fileList = FileUtil.listFilePaths(dir);
        if (fileList == null || fileList.size() == 0) {
            return stickerList;
        }
        for (StickerBean stickerBean : stickerList) {
            String stringBuilder = dir +
                    stickerBean.getThumb();
            stickerBean.setSmallPath(stringBuilder);
            stickerBean.setSmallName(stickerBean.getThumb());
            stickerBean.setBgFileName(stickerBean.getImage());
            stickerBean.setBgFilePath(dir +
                    stickerBean.getImage());
        }
        return sortStickers(stickerList);
    }

    /**
     * Sorts in place with StickerShowIndexComparator and returns the same list object.
     */
    private ArrayList<StickerBean> sortStickers(ArrayList<StickerBean> stickerBeans) {
        if (stickerBeans.size() == 0) return stickerBeans;
        Collections.sort(stickerBeans, new StickerShowIndexComparator(this));
        return stickerBeans;
    }

    /**
     * StickerRequestCallback hides this bar on the UI thread on response or failure, as long as
     * the activity still exists.
     */
    public void loadStickerTabs(ProgressBar progressBar) {
        if (progressBar != null)
            progressBar.setVisibility(View.VISIBLE);
        BaseHttp.obtainStickers(mContext, new StickerRequestCallback(this, progressBar));
    }

    public void loadStickers(PageStateLayout pageState) {
        loadStickers(pageState, true);
    }

    /**
     * When offline, NetworkErrorTask is posted to the main thread and a "seg_time" = "fail" event
     * is logged. When online, the page shows loading and StickerClassifyResponseHandler receives
     * eventParam, pageState and needCompare. The one-argument overload passes needCompare as true.
     */
    public void loadStickers(PageStateLayout pageState, boolean needCompare) {
        HashMap<String, String> eventParam = new HashMap<>();
        requestStartTime = System.currentTimeMillis();
        if (!NetworkUtil.isNetworkConnected(MediaApplication.getContext())) {
            MainThreadHandler.run(new NetworkErrorTask(this, needCompare));
            eventParam.put("seg_time", "fail");
            EventLogger.logEvent((getActivity()), "qhme_video_sticker_show", eventParam);
            return;
        }
        if(pageState != null)
            pageState.showLoading();
        BaseHttp.requestStickerClassify(new StickerClassifyResponseHandler(this, eventParam, pageState, needCompare));
    }

    /**
     * Serves animated-sticker classifies from the cache file under animationRoot. An empty file
     * reports failure. If parsing fails but needAddUnlockTitle is true, the list is rebuilt from
     * store packs alone, possibly empty, and the result is reported as loaded.
     */
    final void loadAnimationClassifyList(int code, String message, boolean needAddUnlockTitle) {
        String animationDir = MaterialPaths.animationRoot;
        File animationFile = new File(animationDir, "file_animation_sticker.txt");
        if (animationFile.exists()) {
            String readFile = FileUtil.readFile(animationFile);
            if (TextUtils.isEmpty(readFile)) {
                if(animationClassifyListener != null)
                    animationClassifyListener.onAnimationClassifyFailure(code, message);
                return;
            }
            try {
                animationClassifyList = JSON.parseArray(readFile, StickerAnimationClassifyBean.class);
            } catch (Exception e) {
                e.printStackTrace();
                animationClassifyList = null;
            }
            if (needAddUnlockTitle)
                addUnlockedStoreAnimations();
            if (animationClassifyList != null) {
                if(animationClassifyListener != null)
                    animationClassifyListener.onAnimationClassifyLoaded(animationClassifyList);
                return;
            }
            if(animationClassifyListener != null)
                animationClassifyListener.onAnimationClassifyFailure(code, message);
        } else {
            if(animationClassifyListener != null)
                animationClassifyListener.onAnimationClassifyFailure(code, message);
        }

    }

    /**
     * Inserts every pack from StickerStoreDataBase right after the entry whose id is "1000", or at
     * the front when there is no such entry. Packs not yet flagged unlock are flagged and written
     * back first. Example: ids [a, "1000", b] give index 1, so the packs land between "1000" and
     * b.
     */
    final void addUnlockedStoreAnimations() {
        if (animationClassifyList == null) {
            animationClassifyList = new ArrayList();
        }
        int index = -1;
        List<StickerStoreBean> unlockedStoreStickers = StickerStoreDataBase.queryStickers(getActivity());
        List<StickerAnimationClassifyBean> unlockedStoreAnimations = new ArrayList();
        for (StickerStoreBean stickerPackage : unlockedStoreStickers) {
            if (!stickerPackage.unlock) {
                stickerPackage.unlock = true;
                HashMap<String, String> eventParams = new HashMap<>();
                eventParams.put("action", stickerPackage.getId());
                StickerStoreDataBase.updateSticker(mContext, stickerPackage);
            }
            unlockedStoreAnimations.add(stickerPackage.parseStickerAnimationClassifyBean());
        }
        for (int i = 0; i < animationClassifyList.size(); i++) {
            if ("1000".equals(animationClassifyList.get(i).getId())) {
                index = i;
                break;
            }
        }
        animationClassifyList.addAll(index + 1, unlockedStoreAnimations);
    }

    /**
     * Sorts in place with StickerClassifyComparator and returns the same list.
     */
    final List<StickerAnimationClassifyBean> sortAnimationClassifies(List<StickerAnimationClassifyBean> classifyBeans) {
        if (classifyBeans.size() == 0) return classifyBeans;
        Collections.sort(classifyBeans, new StickerClassifyComparator(this));
        return classifyBeans;
    }

    /**
     * The folder is animationRoot plus pinyinName plus a separator, using the title's pinyin when
     * pinyinName is empty. Returns "" when neither gives a name.
     */
    public String getAnimationDir(StickerAnimationClassifyBean classifyBean) {
        if (classifyBean != null) {
            String pinyinName = classifyBean.getPinyinName();
            if (TextUtils.isEmpty(pinyinName)) {
                pinyinName = PinyinUtil.toPinyin(classifyBean.getTitle());
            }
            if (!TextUtils.isEmpty(pinyinName)) {
                return MaterialPaths.animationRoot + pinyinName + File.separator;
            }
        }
        return "";
    }

    /**
     * Creates each classify's folder using the same naming as getAnimationDir. A computed pinyin
     * is stored back on the bean so later lookups skip the conversion. Classifies with no usable
     * name are skipped.
     */
    public void createAnimationDirs(List<StickerAnimationClassifyBean> classifyBeans) {
        if (classifyBeans != null && classifyBeans.size() > 0) {
            for (int i = 0; i < classifyBeans.size(); i++) {
                StickerAnimationClassifyBean classifyBean = classifyBeans.get(i);
                String id = classifyBean.getPinyinName();
                if (TextUtils.isEmpty(id)) {
                    id = PinyinUtil.toPinyin(classifyBean.getTitle());
                    if (TextUtils.isEmpty(id)) {
                        continue;
                    } else {
                        classifyBean.setPinyinName(id);
                    }
                }
                String animationDir = MaterialPaths.animationRoot + id + File.separator;
                File dir = new File(animationDir);
                if (!dir.exists()) {
                    dir.mkdirs();
                }
            }
        }
    }
}
