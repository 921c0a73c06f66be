/*
 * Finds image and video files in fixed folders on shared storage. A lazily built singleton holds
 * one DirScanSession subclass per group of folders, and scan() starts each of those sessions,
 * which run their tasks on a shared fixed thread pool. Folder results reach mHandler as messages
 * (0 start, 1 folder scanned, 2 folder skipped, 3 progress), and ScanHandler turns them into
 * TimelineSnapPoint callbacks while counting progress against totalCount. The static helpers
 * classify files by extension, keep only images over 10240 bytes and, in some paths, drop videos
 * whose duration is 3000 or less. init() must set sdcardPath before any source builds its folder
 * paths.
 */
package com.media.editor.scan;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.media.editor.util.FileUtil;
import com.media.editor.util.StoragePaths;
import com.qihoo.qme_glue.QhMediaInfo;

import common.logger.Logger2;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Stack;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;

public class MediaScanner {
    private static final String TAG = "ScanMedia";
    public static final String QQ_PACKAGE = "com.tencent.mobileqq";
    public static final String QQ_BROWSER_PACKAGE = "com.tencent.mtt";
    public static final String GIFSHOW_PACKAGE = "com.smile.gifmaker";
    public static final String YIXIA_PACKAGE = "com.yixia.videoeditor";
    public static final String WECHAT_PACKAGE = "com.tencent.mm";
    public static final String UC_BROWSER_PACKAGE = "com.UCMobile";
    private static final String VIDEO_QUERY_SELECTION = "mime_type = ? or mime_type = ? or mime_type = ? or mime_type = ? ";
    private static final int TYPE_VIDEO = 0;
    private static final int TYPE_IMAGE = 1;
    private static final int TYPE_AUDIO = 2;
    private static final int TYPE_OTHER = 3;

    /**
     * Every session and ScanHandler share this field. getExecutor creates the pool when the field
     * is null, and ScanHandler shuts it down and sets the field back to null once progress equals
     * totalCount, so the next scan gets a new pool.
     */
    public static ExecutorService executorService;
    private static MediaScanner instance;

    /**
     * It is static because the static source classes and findWeChatDataDir build their paths from
     * it. It stays null until init() runs.
     */
    static String sdcardPath;
    TimelineSnapPoint callback;
    /**
     * progress counts handler messages 1, 2 and 3. ScanHandler reports the scan finished only when
     * progress equals totalCount exactly.
     */
    int progress = 0;
    int totalCount = 0;
    Context mContext;
    private HashMap<String,ScanFolder> sourcesByPath = new HashMap<>();
    private int pendingTotal = totalCount;

    static final String[] VIDEO_MIME_TYPES = {"video/mp4","video/avi","video/quicktime","video/webm","video/x-ms-wmv","video/x-matroska"};
    static final String[] IMAGE_MIME_TYPES = {"image/jpeg","image/png","image/jpg", "image/gif"};

    List<MediaBean> videoList;
    List<MediaBean> imageList;
    List<File> videoDirs;

    public ScanSession sdcardSource;
    public WeChatScanSources weChatSource;
    public QqScanSources qqSource;
    public GifshowScanSources gifshowSource;
    public YixiaScanSources yixiaSource;
    public QqBrowserScanSources qqBrowserSource;
    public UcScanSources ucSource;
    private AppDataScanner appDataSource;

    private boolean scanning = false;
    long start = 0;
    /**
     * ScanHandler is built through Handler's no-argument constructor, so it is bound to the Looper
     * of the thread that constructs the scanner. Messages posted from background tasks are handled
     * on that thread.
     */
    public Handler mHandler = new ScanHandler(this);

    /**
     * Walks the whole tree under file and sorts each found bean by type, so anything that is not
     * TYPE_IMAGE goes to videos. This callback is the only way results reach the two lists.
     */
    private static void  scanFolder( List<MediaBean> images, List<MediaBean> videos, File file) {
        scanFolderIteratively(images, videos, false, file, bean -> {
            if (bean.type == TYPE_IMAGE) {
                images.add(bean);
            } else {
                videos.add(bean);
            }
        });
    }

    /**
     * Scans only the direct children of the folder.
     *
     * @param collect when true, videos of 3 seconds or less are skipped and the found media also go to outAll
     */
    static void scanFolderForMedia( List<MediaBean> images, List<MediaBean> videos,List<MediaBean> outAll,
                                    boolean collect, File file, MediaFoundListener callback) {
        if (FileUtil.isInvalidDir(file)) { return;}
        for (File f : file.listFiles()) {
            String filePath = f.getAbsolutePath();
            if (f.isFile() && isImageFile(filePath)) {
                // The limit is 10 * 1024 = 10240 bytes. A 10240-byte image is skipped and a
                // 10241-byte one is kept, so smaller images are never reported.
                if (f.length() > 1024 * 10L) {
                    MediaBean info = new MediaBean();
                    info.type = TYPE_IMAGE;
                    info.path = f.getAbsolutePath();
                    info.size = f.length();
                    info.lastModified = f.lastModified();
                    images.add(info);
                    if (collect && outAll != null) {
                        outAll.add(info);
                    }
                    if (callback != null) {
                        callback.onMediaFound(info);
                    }
                }
            } else if (f.isFile() && isVideoFile(filePath)) {
                MediaBean mVideoBean = new MediaBean();
                mVideoBean.type = TYPE_VIDEO;
                mVideoBean.path = f.getAbsolutePath();
                mVideoBean.size = f.length();
                mVideoBean.lastModified = f.lastModified();
                // Each video is opened with QhMediaInfo only when collect is set. Otherwise
                // duration keeps its default and no length filter applies.
                if (collect) {
                    QhMediaInfo info = new QhMediaInfo(mVideoBean.path);
                    mVideoBean.duration = info.getDuration();
                    // A video of exactly 3000 is dropped and one of 3001 is kept. The continue
                    // skips it before it reaches videos, outAll or the callback.
                    if (mVideoBean.duration <= 3000) {
                        continue;
                    }
                    if (outAll != null) {
                        outAll.add(mVideoBean);
                    }
                }
                Logger2.f(TAG,"video path " + mVideoBean.path);

                videos.add(mVideoBean);
                if (callback != null) {
                    callback.onMediaFound(mVideoBean);
                }
            }
        }
    }

    /**
     * Walks the tree depth-first without recursion. Each directory's subdirectories are pushed
     * onto a stack, and the next directory is popped once the current one's files have been
     * reported. Found beans reach the caller only through callback. Images follow the same
     * over-10240-byte rule as scanFolderForMedia, but videos get no duration probe or length
     * filter.
     */
    static void scanFolderIteratively( List<MediaBean> images, List<MediaBean> videos,
                                       boolean outAll, File file, MediaFoundListener callback) {
        // Stack是用来保存路径的
        Stack<File> stack = new Stack<File>();
        if (FileUtil.isInvalidDir(file)) { return; }
        while (file != null) {
            try {
                // listFiles returns null for an unreadable directory, which makes this loop throw.
                // The catch below then moves on to the next stacked directory instead of ending
                // the walk.
                for (File f : file.listFiles()) {
                    String filePath = f.getAbsolutePath();

                    if (f.isDirectory()) {
                        stack.push(f);

                    } else if (f.isFile() && isImageFile(filePath)) {
                        if (f.length() > 1024 * 10L) {
                            MediaBean info = new MediaBean();
                            info.type = TYPE_IMAGE;
                            info.path = f.getAbsolutePath();
                            info.size = f.length();
                            info.lastModified = f.lastModified();
                            if (callback != null) {
                                callback.onMediaFound(info);
                            }
                        }
                    } else if (f.isFile() && isVideoFile(filePath)) {
                        MediaBean mVideoBean = new MediaBean();
                        mVideoBean.type = TYPE_VIDEO;
                        mVideoBean.path = f.getAbsolutePath();
                        mVideoBean.size = f.length();
                        mVideoBean.lastModified = f.lastModified();
                        if (callback != null) {
                            callback.onMediaFound(mVideoBean);
                        }
                    }
                }
                // 查找下一个目录
                if (stack.size() > 0) {
                    file = stack.pop();// 取出顶部记录然后删除
                } else {
                    file = null; // stack 为空，于是file也要为空
                }
            } catch (Exception e) {
                e.printStackTrace();
                file = stack.isEmpty() ? null : stack.pop();
            }
        }
    }

    /**
     * Scans only the direct children of dir into videoList and imageList. Both are used without
     * null checks, so they must already be assigned. Each video is opened with QhMediaInfo to read
     * its duration, size and orientation. Subdirectories are not entered; when subdir is true,
     * those whose names match the video-folder test are collected in videoDirs.
     */
    private void scanDirectory(boolean inVideo, File dir, boolean subdir) {
        if (!dir.exists() || !dir.isDirectory()) {
            return;
        }
        File[] files = dir.listFiles();
        if (files == null) {
            return;
        }

        for (File f : files) {
            if (f.isFile()
                    && isVideoFile(f.getName())) {

                if (f.exists()) {
                    // Any failure while probing one video is swallowed, so a single unreadable
                    // file does not stop the loop.
                    try {
                        MediaBean mVideoBean = new MediaBean();
                        mVideoBean.type = TYPE_VIDEO;
                        QhMediaInfo info = new QhMediaInfo(f.getAbsolutePath());
                        mVideoBean.duration = info.getDuration();
                        // A zero duration leaves the file out entirely.
                        if (mVideoBean.duration != 0) {
                            mVideoBean.width = info.getWidth();
                            mVideoBean.height = info.getHeight();
                            mVideoBean.direct_ori = info.getDirect();
                            mVideoBean.path = f.getAbsolutePath();
                            mVideoBean.size = f.length();
                            mVideoBean.lastModified = f.lastModified();
                            // With inVideo set, the file is probed a second time and kept only
                            // when its duration exceeds 3000. For example, 3000 is dropped and
                            // 3500 is kept.
                            if (inVideo) {
                                QhMediaInfo info0 = new QhMediaInfo(mVideoBean.path);
                                mVideoBean.duration = info0.getDuration();
                                if (mVideoBean.duration > 3000) {
                                    videoList.add(mVideoBean);
                                }
                            } else {
                                videoList.add(mVideoBean);
                            }
                        }
                    } catch (Exception e) {

                    }
                }
            } else if (f.isFile()
                    && isImageFile(f.getName())) {
                if (f.exists() && f.length() > 1024 * 10) {
                    MediaBean info = new MediaBean();
                    info.type = TYPE_IMAGE;
                    info.path = f.getAbsolutePath();
                    info.size = f.length();
                    info.lastModified = f.lastModified();
                    imageList.add(info);
                }
            } else if (f.isDirectory()) {
                // The match is case-sensitive on the two spellings, so a folder named "MyVideos"
                // matches but "VIDEO" does not. Any name containing ".1Videoshow" is excluded.
                if ((f.getName().contains("video") || f.getName().contains("Video"))
                        && !f.getName().contains(".1Videoshow") ) {
                    if (subdir) {
                        videoDirs.add(f);
                    }
                }
            }
        }
    }

    private MediaScanner(Context context) {
        this.mContext = context;
        init();
    }

    /**
     * Lazily creates one pool of 8 threads that all sessions share. A new pool is built after
     * ScanHandler shuts the old one down and clears the field.
     */
    private static ExecutorService getExecutor() {
        if (executorService == null) {
            executorService = Executors.newFixedThreadPool(8);
        }
        return executorService;
    }

    /**
     * sdcardPath is set first because each source's init() concatenates it into folder paths.
     * pendingTotal is copied from totalCount here, and scan() copies it back into totalCount.
     */
    private void init() {
        sdcardPath = StoragePaths.getSdcardPath();
        pendingTotal = totalCount;

        sdcardSource = new ScanSession();
        sdcardSource.init();

        weChatSource = new WeChatScanSources();
        weChatSource.init();

        qqSource = new QqScanSources();
        qqSource.init();

        gifshowSource = new GifshowScanSources();
        gifshowSource.init();

        yixiaSource = new YixiaScanSources();
        yixiaSource.init();

        qqBrowserSource = new QqBrowserScanSources();
        qqBrowserSource.init();

        ucSource = new UcScanSources();
        ucSource.init();
    }

    final void scanStorageDir(File file, boolean canHasDir) {
        scanDirectory(false, file, canHasDir);
    }

    /**
     * Lazy singleton: only the Context passed on the first call is kept, and later calls return
     * that instance whatever context they pass.
     */
    public static MediaScanner getInstance(Context context) {
        if (instance == null) {
            instance = new MediaScanner(context);
        }
        return instance;
    }

    public interface SourceInitializer {
        void init();
    }

    /**
     * Base class for a group of folders scanned together. start() submits one DirScanTask per
     * ScanFolder to the shared pool and hands each task this session, whose public fields hold the
     * state of the current run.
     */
    public static class DirScanSession {
        public static final int STATUS_FINISH = 2;
        public static final int STATUS_IDLE = 0;
        public static final int STATUS_RUNNING = 1;
        public ScanCallback callback;
        public boolean collectAll = false;
        public boolean finished;
        public int mStatus;
        public List<ScanFolder> sources;
        public List<MediaBean> resultVideos;
        public List<MediaBean> resultImages;
        public List<MediaBean> allVideos;
        public AtomicInteger pendingCount;
        public long startTime;

        public interface ScanCallback {
            void onStart();
            void onFinish();
            /** A medium was found; called on the scan thread. */
            default void onProgress() {
            }
        }

        public void setCallback(ScanCallback callback) {
            this.callback = callback;
        }

        public boolean isFinished() {
            return mStatus == STATUS_FINISH;
        }

        public void start() {
            start(false);
        }

        /**
         * Does nothing when there are no sources or a run is already in progress, so a second
         * start() during a run is ignored.
         */
        public void start(boolean canBlock) {
            if (sources == null) {
                return;
            }
            if (mStatus == STATUS_RUNNING) {
                return;
            }
            mStatus = STATUS_RUNNING;
            executorService = getExecutor();
            // Each run gets a new counter and new result lists, so results from an earlier run are
            // not carried over. allVideos is created only when collectAll is set; otherwise it
            // keeps its previous value.
            pendingCount = new AtomicInteger();
            resultVideos = new ArrayList<>();
            resultImages = new ArrayList<>();
            if (collectAll) {
                allVideos = new ArrayList<>();
            }
            startTime = System.currentTimeMillis();
            for (ScanFolder folder : sources) {
                executorService.execute(new DirScanTask(this, folder));
            }
        }
    }

    public class AppDataScanner extends DirScanSession implements SourceInitializer {
        public boolean enabled;
        @Override
        public boolean isFinished() {
            return mStatus == STATUS_FINISH;
        }

        @Override
        public void start() {
            if (mStatus == STATUS_RUNNING) {
                return;
            }
            mStatus = STATUS_RUNNING;
            executorService = getExecutor();
            startTime = System.currentTimeMillis();
            executorService.execute(new AppDataScanTask(this));
        }

        @Override
        public void init() {

        }
    }

    public class ScanSession extends DirScanSession  implements SourceInitializer {
        public boolean enabled;
        /** The scanner whose storage folder scan this session's task runs. */
        final MediaScanner scanner = MediaScanner.this;

        @Override
        public boolean isFinished() {
            return mStatus == STATUS_FINISH;
        }

        @Override
        public void start() {
            if (mStatus == STATUS_RUNNING) {
                return;
            }
            mStatus = STATUS_RUNNING;
            executorService = getExecutor();
            startTime = System.currentTimeMillis();
            executorService.execute(new SystemScanTask(this));
        }

        @Override
        public void init() {

        }
    }

    /** Other names callers use for isVideoFile and isImageFile. */
    public static boolean isVideo(String path) {
        return isVideoFile(path);
    }

    public static boolean isImage(String path) {
        return isImageFile(path);
    }

    public static boolean isVideoFile(final String path) {
        // The path is lower-cased before the empty check, so ".MP4" and ".mp4" both match. Only
        // the listed endings count, whatever the file's contents.
        String formatsString = path.toLowerCase();
        if (!TextUtils.isEmpty(formatsString)
                && (formatsString.endsWith(".mp4") || formatsString.endsWith(".avi")
                || formatsString.endsWith(".mov") || formatsString.endsWith(".webm")
                || formatsString.endsWith(".wmv") || formatsString.endsWith(".acc")
                || formatsString.endsWith(".mkv"))) {
            return true;
        }
        return false;
    }

    public static boolean isImageFile(String path) {
        // Only non-empty paths are lower-cased; an empty path then fails the isEmpty test and
        // returns false.
        if (!path.isEmpty()) {
            path = path.toLowerCase();
        }
        if (!TextUtils.isEmpty(path)
                && (path.endsWith(".jpg") || path.endsWith(".png")
                || path.endsWith(".jpeg") || path.endsWith(".gif"))) {
            return true;
        }
        return false;
    }

    /**
     * Built on first request rather than in init(), so scan() does not start it.
     */
    public AppDataScanner getAppDataSource() {
        if (appDataSource == null) {
            appDataSource = new AppDataScanner();
            appDataSource.init();
        }
        return appDataSource;
    }

    public WeChatScanSources getWeChatSource() {
        return weChatSource;
    }

    /**
     * Starts the seven folder sessions, each of which returns at once if it is already running. It
     * then posts message 0, so ScanHandler calls callback.onStart on the handler's thread; the
     * callback is stored before that message is sent. totalCount is restored from pendingTotal on
     * every call, and the return value is always 0.
     */
    public int scan(TimelineSnapPoint callback) {
        Logger2.f(TAG, "scan(CallbackMediaScan callback)");
        progress = 0;
        executorService = getExecutor();
        this.callback = callback;
        totalCount = pendingTotal;
        sdcardSource.start();
        weChatSource.start();
        qqSource.start();
        gifshowSource.start();
        yixiaSource.start();
        qqBrowserSource.start();
        ucSource.start();
        scanning = true;
        Message message = new Message();
        message.what = 0;
        mHandler.sendMessage(message);
        return 0;
    }

    public interface MediaFoundListener {
        void onMediaFound(MediaBean bean);
    }

    public static class GifshowScanSources  extends DirScanSession  implements SourceInitializer {
        @Override
        public void init() {
            sources = new ArrayList<>();
            // The first folder is marked non-recursive, which ScanTask reads as scanning only its
            // direct children. The second folder keeps ScanFolder's default.
            ScanFolder gifSource = new ScanFolder(sdcardPath + "/gifshow", GIFSHOW_PACKAGE);
            gifSource.recursive = false;
            sources.add(gifSource);
            gifSource = new ScanFolder(sdcardPath + "/Android/data/com.smile.gifmaker", GIFSHOW_PACKAGE);
            sources.add(gifSource);

        }
    }

    public static class QqScanSources  extends DirScanSession  implements SourceInitializer  {
        @Override
        public void init() {
            sources = new ArrayList<>();
            ScanFolder qqSource = new ScanFolder(sdcardPath + "/tencent/QQfile_recv", QQ_PACKAGE);
            sources.add(qqSource);
            qqSource = new ScanFolder(sdcardPath + "/tencent/QQ_Images", QQ_PACKAGE);
            sources.add(qqSource);
            qqSource = new ScanFolder(sdcardPath + "/tencent/MobileQQ/shortvideo", QQ_PACKAGE);
            sources.add(qqSource);
        }
    }

    public static class QqBrowserScanSources  extends DirScanSession implements SourceInitializer {
        @Override
        public void init() {
            sources = new ArrayList<>();
            ScanFolder qqSource = new ScanFolder(sdcardPath + "/Android/data/com.tencent.mtt", QQ_BROWSER_PACKAGE);
            sources.add(qqSource);
            qqSource = new ScanFolder(sdcardPath + "/QQBrowser/视频", QQ_BROWSER_PACKAGE);
            sources.add(qqSource);
            qqSource = new ScanFolder(sdcardPath + "/QQBrowser/图片收藏", QQ_BROWSER_PACKAGE);
            sources.add(qqSource);
        }
    }

    public static class YixiaScanSources  extends DirScanSession  implements SourceInitializer {
        @Override
        public void init() {
            sources = new ArrayList<>();
            ScanFolder yixiaSource = new ScanFolder(sdcardPath + "/Android/data/com.yixia.videoeditor", YIXIA_PACKAGE);
            sources.add(yixiaSource);

        }
    }

    public static class UcScanSources  extends DirScanSession  implements SourceInitializer {
        @Override
        public void init() {
            sources = new ArrayList<>();
            ScanFolder folder = new ScanFolder(sdcardPath + "/UCDownloads", UC_BROWSER_PACKAGE);
            sources.add(folder);
            folder = new ScanFolder(sdcardPath + "/UCDownloads/share", UC_BROWSER_PACKAGE);
            sources.add(folder);
            folder = new ScanFolder(sdcardPath + "/UCDownloads/Screenshot", UC_BROWSER_PACKAGE);
            sources.add(folder);
            folder = new ScanFolder(sdcardPath + "/UCDownloads/VideoData", UC_BROWSER_PACKAGE);
            sources.add(folder);
            folder = new ScanFolder(sdcardPath + "/UCDownloads/pictures", UC_BROWSER_PACKAGE);
            sources.add(folder);
        }
    }

    public static class WeChatScanSources extends DirScanSession implements SourceInitializer {
        @Override
        public void init() {
            sources = new ArrayList<>();
            ScanFolder weChatSource = new ScanFolder(sdcardPath + "/tencent/MicroMsg/WeiXin", WECHAT_PACKAGE);
            sources.add(weChatSource);
            weChatSource = new ScanFolder(sdcardPath + "/tencent/MicroMsg/Download", WECHAT_PACKAGE);
            sources.add(weChatSource);
            // The two data-directory folders are added only when a matching directory exists when
            // init() runs. Otherwise the session scans just the two fixed folders.
            String dataPath = findWeChatDataDir();
            if (dataPath != null) {
                weChatSource = new ScanFolder(dataPath + "/video", WECHAT_PACKAGE);
                sources.add(weChatSource);
                weChatSource = new ScanFolder(dataPath + "/image2", WECHAT_PACKAGE);
                sources.add(weChatSource);
            }

        }
    }

    /**
     * Returns null when the folder is missing or no child passes WeChatDirFilter. Otherwise it
     * returns the absolute path of one matching child.
     */
    public static String findWeChatDataDir() {
        File microMsg = new File(sdcardPath + "/tencent/MicroMsg/");
        if (!microMsg.exists()) {
            return null;
        }
        File[] wechatDataDirs = microMsg.listFiles(new WeChatDirFilter());
        String dir = null;

        // the last matching directory wins
        if (wechatDataDirs != null && wechatDataDirs.length > 0) {
            // File.listFiles gives no ordering guarantee, so which match comes last can differ
            // between devices.
            for (File f : wechatDataDirs) {
                dir = f.getAbsolutePath();
            }
        }
        return dir;
    }

    /**
     * Returns a new list holding origin minus every entry whose non-empty path equals the path of
     * some entry in finished. Null entries and entries with an empty path in origin are kept, and
     * nulls in finished are ignored. Both inputs are copied first and neither is changed.
     */
    final List<MediaBean> excludeScanned(List<MediaBean> finished, List<MediaBean> origin) {
        List<MediaBean> finalList = new ArrayList<>();

        List<MediaBean> updatedList = new ArrayList<>();
        List<MediaBean> tmpList = new ArrayList<>();
        tmpList.addAll(finished);
        updatedList.addAll(origin);
        // Walking backwards keeps index i valid in updatedList, which starts as an exact copy of
        // origin, because removing a later index never shifts an earlier one. Example: origin [a,
        // b, c] and finished [b] give no match at i = 2, remove b at i = 1, find no match at i =
        // 0, and return [a, c].
        for (int i = origin.size() - 1; i >= 0; i--) {
            if (origin.get(i) == null) {
                continue;
            }
            if (!origin.get(i).path.isEmpty()) {
                for (MediaBean bean : tmpList) {
                    if (bean == null) {
                        continue;
                    }
                    if (!bean.path.isEmpty() && bean.path.equals(origin.get(i).path)) {
                        updatedList.remove(i);
                        break;
                    }
                }
            }

        }
        finalList.addAll(updatedList);
        return finalList;
    }

    private static void scanFolderOnly(List<MediaBean> images, List<MediaBean> videos, File file) {
        scanFolderForMedia(images, videos, null, false, file, null);
    }


    /**
     * Scans the first folder passed in, recursively or one level deep according to its recursive
     * flag, and reports the outcome to mHandler.
     */
    class ScanTask extends AsyncTask<ScanFolder, String, Integer> {


        @Override
        protected Integer doInBackground(ScanFolder... folders) {
            ScanFolder sourceDir = folders[0];
            List<MediaBean> totalImages = new ArrayList<>();
            List<MediaBean> totalVideos = new ArrayList<>();
            File file = new File(sourceDir.path);
            if (file.exists() && file.isDirectory()) {
                if (sourceDir.recursive) {
                    scanFolder(totalImages, totalVideos, file);
                } else {
                    scanFolderOnly(totalImages, totalVideos, file);
                }
                // Results are set on the folder only when non-empty, so an empty scan leaves the
                // folder's video and image fields as they were.
                if (totalVideos.size() > 0) {
                    sourceDir.setVideos(totalVideos);
                }
                if (totalImages.size() > 0) {
                    sourceDir.setImages(totalImages);
                }
                // Message 1 carries the folder itself. ScanHandler counts it and passes its
                // packageName, videos and images to onFolderScanned.
                Message message = new Message();
                message.what = 1;
                message.obj = sourceDir;
                mHandler.sendMessage(message);
            } else {
                // A missing path, or one that is not a directory, is reported as message 2. That
                // message still counts toward progress, so the run can reach totalCount.
                Message message = new Message();
                message.what = 2;
                message.obj = sourceDir;
                mHandler.sendMessage(message);
            }

            return null;
        }
    }
}
