/*
 * Holds the media picker's shared state as a lazily created singleton: album lists, per-album
 * folder models, the current album with its video, image and mixed lists, and stock media. Cursor
 * loading goes to a four-thread pool whose tasks write results back onto this object and notify
 * listeners through a main-looper handler. Directory scanning fills scannedMedia and videoDirs,
 * and addToResults turns beans into date-grouped grid rows with span indexes. Selection state is
 * copied from SelectionHolder, or from a single bean, into matching list entries. Callers must set
 * scannedMedia, videoDirs and resultItems before scanning or adding, since those start null.
 */
package com.media.editor.selectResoure.album;

import android.content.Context;
import android.database.Cursor;
import android.media.MediaMetadataRetriever;
import android.os.Handler;
import android.os.Looper;
import android.webkit.MimeTypeMap;

import com.media.editor.Course.CourseLogger;
import com.media.editor.MediaApplication;
import com.media.editor.material.MaterialPaths;
import com.media.editor.scan.MediaBean;
import com.media.editor.scan.MediaScanner;
import com.media.editor.selectResoure.entity.Album;
import com.media.editor.selectResoure.entity.MediaItem;
import com.media.editor.selectResoure.model.AlbumFolder;
import com.qihoo.qme_glue.QhMediaInfo;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class SelectManager {
    /**
     * Set by AlbumCursorTask on a pool thread; read through getAlbums once the album listener
     * fires.
     */
    List<Album> albums;
    /**
     * Lists for the current album; setCurrentAlbum nulls all three, and updateAlbumLists or the
     * setters fill them again.
     */
    List<MediaItem> videoItems=new ArrayList<>();
    List<MediaItem> imageList=new ArrayList<>();
    List<MediaItem> mixedItems=new ArrayList<>();
    private List<MediaItem> stockItems=new ArrayList<MediaItem>();
    /**
     * Lists registered by putItems under a parent key; clearSelectionMap resets selection across
     * every list held here.
     */
    private HashMap<String,List<MediaItem>> itemsByKey=new HashMap<>();
    /**
     * Per-album folder models; updateAlbumLists and clearModelItems find the current album's entry
     * by comparing display names.
     */
    List<AlbumFolder> albumModels= new ArrayList<>();
    /**
     * Column count of the grid; the constructor sets it to 3, so addToResults cycles span indexes
     * 0, 1, 2.
     */
    private int spanCount=1;
    /**
     * Output of scanFiles; it must be non-null before a scan because beans are added without a
     * null check.
     */
    List<MediaBean> scannedMedia;
    /**
     * Grid rows built by addToResults: type 1 items are date headers and type 2 items are media.
     */
    ArrayList<MediaItem> resultItems;
    Album currentAlbum;
    private List<MediaItem> recentItems;
    /**
     * Subfolders collected by scanFiles whose names mention video, kept for callers to scan later.
     */
    List<File > videoDirs;
    /**
     * 当前日期分组内已添加的媒体序号
     */
    int count=-1;
    /**
     * Date id of the last group written to resultItems; 0 means no group yet, so the first added
     * bean with a nonzero date id opens a header.
     */
    long lastDateId=0;
    /**
     * Optional path-to-bean index; while it is null, addToResults skips indexing.
     */
    HashMap<String,MediaBean> pathIndex=null;
    /**
     * 是否排除gif
     */
    boolean gifExcluded=false;
    boolean loadEnabled=true;

    /**
     * Shared by every video probe in scanFiles; after a failed probe it is released and nulled,
     * and the next video creates a fresh one.
     */
    private MediaMetadataRetriever retriever =new MediaMetadataRetriever();

    /**
     * Filled by scanStockMedia, which clears it first; hasStockMedia reports on the last scan.
     */
    private List<MediaItem> stockMediaItems=new ArrayList<MediaItem>();

    /**
     * 线程池处理数据扫描任务
     *
     */
    Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Fixed pool of four threads shared by album and media cursor tasks, so at most four loads run
     * at once.
     */
    private ExecutorService executorService = Executors.newFixedThreadPool(4);
    private SelectManager(){
        // Replaces the default of 1 so grid rows fall into three columns.
        spanCount=3;
    }
    /**
     * Appends a bean to resultItems as a grid row, inserting a date header first whenever the
     * bean's date id differs from the previous one. Example: beans A, B and C on one date, then D
     * on another, give header, A(span 0), B(1), C(2), header, D(0), because count resets to -1 and
     * spanCount is 3. Expects resultItems to be set, and beans to arrive grouped by date, or the
     * same date gets more than one header.
     */
    final void addToResults(MediaBean c) {
        if (this.gifExcluded) {
            // The gif check ignores case; if it throws, for example on a null path, the error is
            // printed and the bean is still added.
            try {
                if (c.path.toLowerCase().endsWith(".gif")) {
                    return;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        if (c.lastModifiedDateId != this.lastDateId) {
            this.count = -1;
            this.lastDateId = c.lastModifiedDateId;
            MediaItem dateItem = new MediaItem(1, c);
            this.resultItems.add(dateItem);
        }
        MediaItem normalItem = new MediaItem(2, c);
        // A duplicate returns before count advances, so it does not shift the span indexes of
        // later items.
        if (this.resultItems.contains(normalItem)) {
            return;
        }
        this.count++;
        normalItem.setSpanIndex(count % spanCount);
        this.resultItems.add(normalItem);
        if (this.pathIndex != null) {
            this.pathIndex.put(c.path, c);
        }
    }
    /**
     * Returns the lower-case text after the last dot, so "Clip.MP4" gives "mp4". Yields null for a
     * null, missing or directory file, an empty name, a name ending in a dot, or a name without a
     * dot.
     */
    private String getExtension(File file) {
        String ext = null;
        if (file != null && file.exists() && !file.isDirectory()) {
            String fileName = file.getName();
            if (!fileName.equals("")) {
                if (!fileName.endsWith(".")) {
                    int i = fileName.lastIndexOf(".");
                    if (i != -1) {
                        return fileName.substring(i + 1).toLowerCase(Locale.US);
                    }
                }
            }
        }
        return ext;
    }
    /**
     * Passes false as scanFiles' isRecent and forwards its own isRecent as isRecentDate, which
     * controls whether video subfolders are collected.
     */
    final void scanDirectory(File dir,boolean isRecent,int modeType) {
          this.scanFiles(false, dir, isRecent, modeType);
    }
    /**
     * Sorts each direct child of dir without recursing: video files are probed with
     * MediaMetadataRetriever, image files are read from the file system, and qualifying
     * subdirectories go to videoDirs. modeType 1 keeps only videos, 2 only images, 4 neither, and
     * any other value both.
     */
    private void scanFiles(boolean isRecent, File dir, boolean isRecentDate, int modeType) {
        MediaBean video;
        MediaBean pic;
        if (dir.exists()) {
            if (dir.isDirectory()) {
                File[] flist = dir.listFiles();
                if (flist != null) {
                    for (File path : flist) {
                        if (path.isFile() && (MediaScanner.isVideoFile(path.getName()))) {
                            // Video files are skipped when modeType is 2 or 4.
                            if (!(!path.exists() || modeType == 2 || modeType == 4)) {
                                try {
                                    if (retriever == null) {
                                        retriever = new MediaMetadataRetriever();
                                    }
                                    video = new MediaBean();
                                    retriever.setDataSource(path.getAbsolutePath());
                                    // The duration metadata is in milliseconds; a missing value
                                    // makes parseLong throw, which lands in the catch below and
                                    // skips the file.
                                    video.duration = Long.parseLong(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION));
                                    if (video.duration != 0) {
                                        video.type = 0;
                                        video.mimeType = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_MIMETYPE);
                                        video.width = Integer.parseInt(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH));
                                        video.height = Integer.parseInt(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT));
                                        video.direct_ori = Integer.parseInt(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_ROTATION));
                                        video.path = path.getAbsolutePath();
                                        video.size = path.length();
                                        // 13位及以上视为毫秒时间戳，转换为秒
                                        video.lastModified = ("" + path.lastModified()).length() >= 13 ? path.lastModified() / 1000 : path.lastModified();
                                        // Files under this app's own Android/data folder and .m3u8
                                        // playlists are left out.
                                        if (!(video.path.contains("Android/data/" + MediaApplication.getContext().getPackageName()) || video.path.endsWith(".m3u8"))) {
                                            video.initTimeToDateId();
                                            video.initType();
                                            // Beans whose date id is not positive are not added,
                                            // so they never reach the date grouping.
                                            if (video.lastModifiedDateId > 0) {
                                                if ((modeType != 1 || video.isVideo()) && (video.isImage() || video.isVideo())) {
                                                    if (isRecent) {
                                                        // With isRecent set, only videos longer than 3000
                                                        // ms, that is over three seconds, are kept.
                                                        if (video.duration > 3000) {
                                                            scannedMedia.add(video);
                                                        }
                                                    } else {
                                                        scannedMedia.add(video);
                                                    }
                                                }
                                            }
                                        }
                                    }
                                } catch (Exception e) {
                                    // Releasing and nulling the retriever after any failure makes
                                    // the next video build a fresh instance at the top of the
                                    // loop.
                                    if (retriever != null) {
                                        try {
                                            retriever.release();
                                        } catch (java.io.IOException ignored) {
                                        }
                                        retriever = null;
                                    }
                                }
                            }

                        }else if (path.isFile() && MediaScanner.isImageFile(path.getName())) {
                            // Images need a modeType other than 1 or 4 and more than 10240 bytes,
                            // so files of 10 KB or less are skipped.
                            if (path.exists() && modeType != 1 && modeType != 4 && path.length() > 10240) {
                                pic = new MediaBean();
                                // The image MIME type comes from the file extension, not from the
                                // file's contents.
                                pic.mimeType = getMimeType(path);
                                pic.type = 1;
                                pic.path = path.getAbsolutePath();
                                pic.size = path.length();
                                pic.lastModified = ("" + path.lastModified()).length() >= 13 ? path.lastModified() / 1000 : path.lastModified();
                                if (!(pic.path.contains("Android/data/" + MediaApplication.getContext().getPackageName()) || pic.path.endsWith(".m3u8"))) {
                                    pic.initTimeToDateId();
                                    pic.initType();
                                    if (pic.lastModifiedDateId > 0) {
                                        if ((modeType != 2 || pic.isImage()) && (pic.isImage() || pic.isVideo())) {
                                            scannedMedia.add(pic);
                                        }
                                    }
                                }
                            }
                        } else if (path.isDirectory() && ((path.getName().contains("video") || path.getName().contains("Video")) && !path.getName().contains(".1Videoshow") && isRecentDate)) {
                            // A subfolder lands here only when isRecentDate is true and its name
                            // contains "video" or "Video" but not ".1Videoshow"; it is collected,
                            // not scanned.
                            videoDirs.add(path);
                        }
                    }
                }
            }
        }
    }
    /**
     * Creates the singleton lazily with double-checked locking; the volatile field below makes the
     * published instance visible to other threads.
     */
    public static SelectManager getInstance(){
        if(sInstance==null){
            synchronized (SelectManager.class){
                if(sInstance==null){
                    sInstance=new SelectManager();
                }
            }
        }
        return sInstance;
    }
    private static volatile SelectManager sInstance;
    /**
     * Copies the given bean's selection state into every equal bean in the video or image list,
     * chosen by the bean's kind, and then into the mixed list. A null bean is ignored and null
     * entries are skipped.
     */
    public void syncSelection(MediaBean mediaBean) {
        if (mediaBean == null) {
            return;
        }
        if (mediaBean.isVideo()) {
            if (videoItems != null) {
                for (MediaItem mediaItem : videoItems) {
                    if(mediaItem!=null&&mediaItem.getMediaBean().equals(mediaBean)){
                        mediaItem.getMediaBean().synSelect(mediaBean);
                    }
                }
            }
        }else if(mediaBean.isImage()){
            if(imageList!= null) {
                for (MediaItem mediaItem : imageList) {
                    if(mediaItem!=null&&mediaItem.getMediaBean().equals(mediaBean)){
                        mediaItem.getMediaBean().synSelect(mediaBean);
                    }
                }
            }
        }

        if(mixedItems!=null){
            for (MediaItem mediaItem : mixedItems) {
                if (mediaItem != null && mediaItem.getMediaBean().equals(mediaBean)) {
                    mediaItem.getMediaBean().synSelect(mediaBean);
                }
            }
        }
    }
    public String getMimeType(File file) {
        String extension = getExtension(file);
        String type=null;
        if (extension == null) {
            return "file/*".toString();
        }
        if ((type = MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension)) != null && !type.isEmpty()) {
            return type;
        }
        return "file/*".toString();
    }

    /**
     * A null cursor returns at once and the listener is never called; otherwise the task takes
     * over the cursor and closes it.
     */
    public void loadAlbums(Cursor cursor, AlbumLoadListener listener){
        if (cursor == null) {
            return;
        }
        executorService.submit(new AlbumCursorTask(this,cursor, listener));
    }

    /**
     * As in loadAlbums, a null cursor returns without notifying anyone; otherwise the ScanTask
     * runs on the shared pool.
     */
    public void loadMediaItems(WeakReference<Context> context, int type, Cursor cursor, MediaLoadListener listener) {
        if (cursor == null) {
            return;
        }
        executorService.submit(new ScanTask(this, cursor, type, listener));
    }
    public interface MediaLoadListener {
         void onMediaLoaded(int mediaType);
    }

    /**
     * Called on the main thread after albums has been replaced.
     */
    public interface AlbumLoadListener{
        void onAlbumsLoaded();
    }
    public List<Album> getAlbums(){
        return albums;
    }

    public List<MediaItem> getVideoItems(){
        return videoItems;
    }


    public List<MediaItem> getStockItems(){
        return stockItems;
    }
    public List<MediaItem> getMixedItems() {
        return mixedItems;
    }
    public Album getCurrentAlbum() {
        return currentAlbum;
    }
    /**
     * 更新所有列表
     */
    public void updateAlbumLists(){
        // Points the three current lists at the folder model whose album display name equals the
        // current album's; if several match, the last one wins. Nothing changes when there is no
        // current album or it has no name.
        if(currentAlbum !=null&& currentAlbum.getDisplayName()!=null){
            if(albumModels!=null&&albumModels.size()>0){
                for(int i = 0; i< albumModels.size(); i++){
                    if(albumModels.get(i)!=null&&albumModels.get(i).getAlbum()!=null&&albumModels.get(i).getAlbum().getDisplayName()!=null
                            &&albumModels.get(i).getAlbum().getDisplayName().equals(currentAlbum.getDisplayName())){
                        mixedItems = albumModels.get(i).getMixedItems();
                        videoItems = albumModels.get(i).getVideoItems();
                        imageList = albumModels.get(i).getImageList();
                     }
                }
            }
        }
    }
    public List<MediaItem> getRecentItems(){
        return recentItems;
    }

    /** The list type the picker shows now: 1 videos, 2 images, 3 mixed. */
    private int currentType;
    private List<MediaItem> remoteImgItems=new ArrayList<>();
    private List<MediaItem> draftItems;

    /**
     * Stores the type that refreshSelectState passes to syncSelectionByType.
     */
    public void setCurrentType(int type){
        this.currentType=type;
    }

    /**
     * 按当前类型同步已选媒体的选择状态
     */
    public void refreshSelectState(){
        syncSelectionByType(currentType);
    }

    public List<MediaItem> getRemoteImgList(){
        return remoteImgItems;
    }

    public List<MediaItem> getDraftList(){
        return draftItems;
    }

    public void setDraftList(List<MediaItem> draftItems){
        this.draftItems=draftItems;
    }
    /**
     * 清除所有列表中的选择状态
     */
    public void clearAllSelections(){
        // Returns early when there are no models. Only the selected flag is cleared here and
        // select indexes are left as they are, unlike clearSelectionMap.
        if(this.albumModels == null || this.albumModels.size() == 0){
            return;
        }
        int size=this.albumModels.size();
        for(int i=0;i<size;i++){
            // The bound is rechecked on each pass, so a list that shrinks during the loop ends it
            // instead of throwing.
            if(i>=this.albumModels.size()){
                break;
            }
            AlbumFolder albumModel=this.albumModels.get(i);
            if(albumModel.getImageList()!=null){
                for(MediaItem mediaItem:albumModel.getImageList()){
                    if(mediaItem!=null&&mediaItem.getMediaBean()!=null){
                        mediaItem.getMediaBean().setSelected(false);
                    }
                }
            }

            if(albumModel.getMixedItems()!=null){
                for(MediaItem mediaItem:albumModel.getMixedItems()){
                    if(mediaItem!=null&&mediaItem.getMediaBean()!=null){
                        mediaItem.getMediaBean().setSelected(false);
                    }
                }
            }
            if(albumModel.getVideoItems()!=null){
                for(MediaItem mediaItem:albumModel.getVideoItems()){
                    if(mediaItem!=null&&mediaItem.getMediaBean()!=null){
                        mediaItem.getMediaBean().setSelected(false);
                    }
                }
            }
        }
    }
    public void clearSelectionMap(){
        // Sets selected to false and select index to -1 on every list registered through putItems.
        // Any exception, such as one from a null bean, is printed and stops the reset at that
        // point.
        try{
            if(itemsByKey!=null){
                for(String key:itemsByKey.keySet()){
                    List<MediaItem> items=itemsByKey.get(key);
                    if(items!=null){
                        for(MediaItem mediaItem:items){
                            mediaItem.getMediaBean().setSelected(false);
                            mediaItem.getMediaBean().setSelectIndex(-1);
                        }
                    }
                }
            }
        }catch (Exception e){
            e.printStackTrace();
        }

    }
    /**
     * 扫描素材目录中的视频
     * @return 是否扫描到素材视频
     */
    public boolean scanStockMedia(){
        // Rebuilds stockMediaItems from the stock_media folder, probing each video file with
        // QhMediaInfo. Returns true only when at least one item was added, and false when the
        // folder is missing, cannot be listed or has no usable video.
        if(stockMediaItems==null){
            stockMediaItems=new ArrayList<MediaItem>();
        }
        stockMediaItems.clear();
        File stockF=new File(MaterialPaths.getDir("stock_media"));
        if(stockF.exists()&&stockF.isDirectory()){
            File[] files=stockF.listFiles();
            if(files==null){
                return false;
            }
            // Counts accepted items so span indexes cycle over a fixed three columns.
            int count=0;
            for(File path:files){
                MediaBean video;
                if(path.isFile()&&MediaScanner.isVideoFile(path.getName())){
                    if(path.exists()){
                        try{
                            video=new MediaBean();
                            QhMediaInfo  mediaInfo=new QhMediaInfo(path.getAbsolutePath());
                            video.duration= (long) mediaInfo.getDuration();
                            // Zero-duration files are skipped; a failure on one file is printed
                            // and the loop moves on.
                            if(video.duration!=0){
                                video.type=0;
                                video.mimeType=getMimeType(path);
                                video.width= mediaInfo.getWidth();
                                video.height= mediaInfo.getHeight();
                                video.direct_ori= mediaInfo.getDirect();
                                video.path=path.getAbsolutePath();
                                video.size=path.length();
                                video.lastModified= (""+path.lastModified()).length()>=13?path.lastModified()/1000:path.lastModified();
                                // Stock beans are flagged online and isStock, and unlike in
                                // scanFiles they are not filtered by the app's data folder.
                                video.online=true;
                                if(!video.path.endsWith(".m3u8")){
                                    video.initTimeToDateId();
                                    video.initType();
                                    video.isStock=true;
                                    if(video.lastModifiedDateId>0){
                                        // Without braces, this isVideo check guards the whole if
                                        // that follows, so only video beans are added.
                                        if(video.isVideo())
                                        if(video.isImage()||video.isVideo()){
                                            MediaItem item=new MediaItem(2,video);
                                            // Example: the fourth accepted video has count 3 and
                                            // gets span 0.
                                            item.setSpanIndex(count%3);
                                            stockMediaItems.add(item);
                                            count++;
                                        }
                                    }
                                }
                            }
                        }catch (Exception exception){
                            exception.printStackTrace();
                        }
                    }

                }
            }

        }
        if(stockMediaItems==null){
            return false;
        }
        return stockMediaItems.size()>0;
    }

    /**
     * Reports the result of the last scanStockMedia without scanning again.
     */
    public boolean hasStockMedia(){
        return stockMediaItems.size()>0;
    }
    public List<MediaItem> getStockMediaItems(){
        return stockMediaItems;
    }

    public void setStockItems(List<MediaItem> stockItems) {
        this.stockItems = stockItems;
    }

    public void setVideoItems(List<MediaItem> videoItems) {
        // A null list also clears the video list (type 2) of the current album's folder model, so
        // updateAlbumLists cannot bring back the old items.
        if(videoItems==null){
            this.clearModelItems(2);
        }
        this.videoItems = videoItems;
    }

    public void setMixedItems(List<MediaItem> mixedItems) {
        // A null list also clears the mixed list (type 1) of the current album's folder model.
        if(mixedItems==null){
            this.clearModelItems(1);
        }
        this.mixedItems = mixedItems;
    }
    public void setRecentItems(List<MediaItem> recentItems){
        this.recentItems=recentItems;
    }

    public void setImageItems(List<MediaItem> itemList) {
        // A null list also clears the image list (type 3) of the current album's folder model.
        if(itemList==null){
            this.clearModelItems(3);
        }
        this.imageList = itemList;
    }

    public void setCurrentAlbum(Album currentAlbum) {
        // Switching albums nulls the three current lists; they stay null until updateAlbumLists or
        // the setters fill them.
        this.currentAlbum = currentAlbum;
        this.videoItems=null;
        this.imageList=null;
        this.mixedItems=null;
    }

    public void putItems(String parent,List<MediaItem> mediaItems){
        // Recreates the map if needed; a second put for the same parent replaces the earlier list.
        if(itemsByKey==null){
            itemsByKey=new HashMap<String,List<MediaItem>>();
        }
        itemsByKey.put(parent,mediaItems);
    }

    public List<MediaItem> getImageList() {
        return imageList;
    }
    public int getSpanCount() {
        return spanCount;
    }

    public void setGifExcluded(boolean gifExcluded) {
        // Takes effect on later addToResults calls; beans already added stay in resultItems.
        this.gifExcluded = gifExcluded;
        CourseLogger.info("wjw02","AlbumQueryHelper-gifAbandon-mark->"+gifExcluded);
    }

    public void setLoadEnabled(boolean enabled){
        this.loadEnabled=enabled;
    }
    public List<MediaItem> getItemsByKey(String parent){
        // Returns null when nothing is stored for parent.
        if(itemsByKey!=null){
            return itemsByKey.get(parent);
        }
        return null;
    }
    public void onDestroy(){
        // Drops the loaded lists and scan buffers, but keeps albumModels, itemsByKey, stock media,
        // drafts and the singleton itself; the next video scan recreates the retriever.
        albums=null;
        videoItems=null;
        imageList=null;
        mixedItems=null;
        stockItems=null;
        recentItems=null;
        currentAlbum=null;
        retriever=null;
        scannedMedia=null;
        resultItems=null;
        pathIndex=null;
    }
    /**
     * 清空当前相册对应模型中的列表
     * @param type 1 混合列表，2 视频列表，3 图片列表
     */
    public  void clearModelItems(int type){
        // Type codes here are 1 mixed, 2 video and 3 image, a different numbering from
        // syncSelectionByType. Every folder model whose display name matches the current album is
        // cleared, and any other type value does nothing.
        if(currentAlbum !=null&& currentAlbum.getDisplayName()!=null){
            if(albumModels!=null&&albumModels.size()>0){
                for(int i = 0; i< albumModels.size(); i++){
               if(albumModels.get(i)!=null&&albumModels.get(i).getAlbum()!=null&&
                       albumModels.get(i).getAlbum().getDisplayName()!=null&&
                       albumModels.get(i).getAlbum().getDisplayName().equals(currentAlbum.getDisplayName())){
                         if(type==1){
                            albumModels.get(i).setMixedItems(null);
                         }else if(type==2){
                             albumModels.get(i).setVideoItems(null);
                         }else if(type==3){
                             albumModels.get(i).setImageItems(null);
                         }
                     }
                }
            }
          }
    }
    /**
     * 按类型同步已选媒体的选择状态
     * @param type 1 视频列表，2 图片列表，3 混合列表
     */
    public void syncSelectionByType(int type){
        // Takes the selected beans from SelectionHolder and copies their selection state into
        // every equal entry of the list picked by type, at a cost of selected count times list
        // size. Does nothing when the selection is null or empty, or when the chosen list is null.
        List<MediaBean> mediaBeans=SelectionHolder.getInstance().getSelectedList();
        boolean hasSelection=mediaBeans!=null&&!mediaBeans.isEmpty();
        if(hasSelection){
            switch (type){
                case 1:
                    if(videoItems!=null){
                        for (MediaBean mediaBean : mediaBeans) {
                            for (MediaItem mediaItem : videoItems) {
                                if(mediaItem!=null&&mediaItem.getMediaBean().equals(mediaBean)){
                                    mediaItem.getMediaBean().synSelect(mediaBean);
                                }
                            }
                        }
                    }
                    break;
                case 2:
                    if(imageList!=null){
                        for (MediaBean mediaBean : mediaBeans) {
                            for (MediaItem mediaItem : imageList) {
                                if(mediaItem!=null&&mediaItem.getMediaBean().equals(mediaBean)){
                                    mediaItem.getMediaBean().synSelect(mediaBean);
                                }
                            }
                        }
                    }
                    break;
                case 3:
                    if(mixedItems!=null){
                        for (MediaBean mediaBean : mediaBeans) {
                            for (MediaItem mediaItem : mixedItems) {
                                if(mediaItem!=null&&mediaItem.getMediaBean().equals(mediaBean)){
                                    mediaItem.getMediaBean().synSelect(mediaBean);
                                }
                            }
                        }
                    }
                    break;
                default:break;
            }
        }
    }
}
