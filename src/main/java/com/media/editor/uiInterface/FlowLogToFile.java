/*
 * Keeps the current project's JSON text in a text file with a sibling .backups copy, owned by one
 * lazily created singleton. A project is opened either by createNewFileLog, which makes a fresh
 * file, or by readLog, which reads an existing file and may copy it into a new one. Both set the
 * shared fields file, backupFile, projectPath and logName. writeLog and saveThumb do their work on
 * the main thread and post to it when called from another thread. writeLogNow refreshes the backup
 * at most about once per three seconds and then overwrites the main file, optionally posting an
 * editor refresh. Static helpers also prepare tail and split background images, tail template
 * assets and text-size JSON files.
 */
package com.media.editor.uiInterface;

import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Looper;
import android.text.TextUtils;

import com.media.editor.Course.CourseLogger;
import com.media.editor.Course.ViewUtil;
import com.media.editor.material.MaterialPaths;
import com.media.editor.util.FileUtil;
import com.media.editor.util.ImageLoader;

import common.MainThreadHandler;
import common.logger.Logger2;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.InputStream;

import org.json.JSONException;
import org.json.JSONObject;

public class FlowLogToFile {

    /**
     * readLog puts this marker in from[0] so that createNewFileLog names the new project file
     * after from[1], the copied file's base name.
     */
    public final static String PROJECT_FILE_FROM_COPY = "210331_projectFileFrom_Copy";

    /**
     * These folder names are resolved through MaterialPaths. TAIL_DIR holds the tail background,
     * the copied template zip and both text-size JSON files.
     */
    public static final String RECORD_VIDEO_DIR = "recordVideo";
    public static final String FLOW_LOG_DIR = "flowlog";
    public static final String BACKUPS_SUFFIX = ".backups";
    public static final String SPLIT_DIR = "spilt";
    public static final String TAIL_DIR = "tail";
    public static final String IMAGE_TEXT_DIR = "imageText";
    public static final String TAIL_CENTER_TEXT_SIZE_FILE = "tail_center_text_size.json";
    public static final String TAIL_TOP_TEXT_SIZE_FILE = "tail_top_text_size.json";


    /**
     * The single shared instance, created on the first getInstance call.
     */
    private static FlowLogToFile instance;
    /**
     * The open main project file. It is null until initFiles or readLog sets it, and again after
     * clearFile or releaseFile. writeLogFile does nothing while it is null or missing on disk.
     */
    private File file;
    /**
     * Copy of the project that writeLogNow refreshes on backup rounds. Its path is projectPath
     * plus BACKUPS_SUFFIX.
     */
    private File backupFile;
    private String projectPath;
    private String backupPath;
    /**
     * Name returned by getFileName. initFiles sets it from the chosen name and readLog sets it
     * from extractFileName.
     */
    private String logName;
    public static final String NV_SUFFIX = ".nv";                    //无预览文件后缀
    public static final String TEMPLATE_DIR = "template";
    public static final String SPLIT_SCREEN_DIR = "splitScreen";


    public static final String MULTI_JOINT_DIR = "multiJoint";
    public static final String LUT_DIR = "lut";
    public static final String DRAFT_DIR = "draft";
    public static final String RECORD_SCREEN_DRAFT_DIR = "recordScreenDraft";

    /**
     * When from[0] equals this value, createNewFileLog keeps the current 720p preview setting
     * instead of turning it off.
     */
    public static final String EDIT_FROM = "edit";
    public static final String DEFAULT_FROM = "default";


    /**
     * Older flow log folder. writeLogFile and readLog build delete paths by concatenating a file
     * name directly onto this value, so those paths point inside the folder only if the value ends
     * with a separator.
     */
    public static String flowLogPrimaryDir = MaterialPaths.getDirPath(FLOW_LOG_DIR);

    /**
     * Newer flow log folder. initFiles calls getNewDirPath again itself rather than reading this
     * field.
     */
    public static String flowLogSecondaryDir = MaterialPaths.getNewDirPath(FLOW_LOG_DIR);


    /**
     * Synchronized on the class, so two threads racing on the first call get the same instance.
     */
    public static final synchronized FlowLogToFile getInstance() {
        if (instance == null) {
            instance = new FlowLogToFile();
        }
        return instance;
    }

    /**
     * Returns the path of tail_bg.png in the tail folder, creating the folder if needed. An
     * existing decodable image is reused unless ViewUtil.needRefresh reports true; otherwise a new
     * black image is saved over it. Any exception yields null.
     */
    public static String createTailBackground() {
        try {

            String path = MaterialPaths.getDirPath(TAIL_DIR);
            File file = new File(path);
            if (!file.exists()) {
                file.mkdirs();
            }
            String path_total;
            // A separator is added only when the folder path lacks one, e.g. "/a/tail" becomes
            // "/a/tail/tail_bg.png", while "/a/tail/" gets the name appended directly.
            if (path.endsWith(File.separator)) {
                path_total = path + "tail_bg.png";
            } else {
                path_total = path + File.separator + "tail_bg.png";
            }
            CourseLogger.i("devlog", "190918t-FlowLogToFile-createTailPathData-File.separator->" + File.separator
                    + "\n-path->" + path
                    + "\n-path_total->" + path_total);
            Bitmap bitmap = ViewUtil.decodeBitmap(path_total);
            boolean needCreate = true;
            if (!ViewUtil.needRefresh()) {
                if (bitmap != null) {
                    needCreate = false;
                }
            }
            if (!needCreate) {
                return path_total;
            }
            // A 2x2 ARGB bitmap filled with opaque black is the solid image that gets written.
            bitmap = Bitmap.createBitmap(2, 2, Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(bitmap);
            canvas.drawColor(Color.BLACK);
            ImageLoader.saveBitmap(bitmap, path_total);
            CourseLogger.i("devlog", "190918t-FlowLogToFile-createTailPathData-last-path_total->" + path_total);
            return path_total;
        } catch (Exception e) {
            e.printStackTrace();
            CourseLogger.i("devlog", "190918t-FlowLogToFile-createTailPathData-error-path_total->");
        }
        return null;
    }

    /**
     * Makes sure the asset templateZip exists as a file in the tail folder and returns that path.
     * If a copy already exists, its MD5 is compared with the asset's MD5 and the asset is copied
     * over it only when they differ. Null is returned only when that compare-and-copy branch
     * throws, for example if the asset cannot be opened.
     */
    public static String ensureTailVideo(Context context, String templateZip) {
        String path = MaterialPaths.getDirPath(TAIL_DIR);
        boolean needCreate = true;
        if (path.endsWith(File.separator)) {
            path = path + templateZip;
        } else {
            path = path + File.separator + templateZip;
        }
        CourseLogger.i("devlog", "190918t-FlowLogToFile-checkTailVideoData-path->" + path);
        File file = new File(path);
        if (file.exists()) {
            try {

                AssetManager am = context.getResources().getAssets();
                InputStream is = am.open(templateZip);
                String md5_input = ViewUtil.getMd5(is);
                File file_target = new File(file.getAbsolutePath());
                String locamd5 = ViewUtil.getFileMd5(file_target.getAbsolutePath());
                if (md5_input.equals(locamd5)) {
                    needCreate = false;
                }
                if (!needCreate) {
                    return path;
                }
                ViewUtil.copyAsset(am, templateZip, file_target.getAbsolutePath());
                return path;
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            // This copy is outside any try, so anything thrown here propagates to the caller
            // instead of producing null.
            AssetManager am = context.getResources().getAssets();
            ViewUtil.copyAsset(am, templateZip, file.getAbsolutePath());
            return path;
        }
        return null;
    }

    /**
     * Overwrites tail_center_text_size.json in the tail folder with content and returns its path.
     * Returns null if creating the folder or writing fails.
     */
    public static String saveTailCenterTextSize(Context context, String content) {
        try {
            String path = MaterialPaths.getDirPath(TAIL_DIR);
            File file = new File(path);
            if (!file.exists()) {
                file.mkdirs();
            }

            if (path.endsWith(File.separator)) {
                path = path + TAIL_CENTER_TEXT_SIZE_FILE;
            } else {
                path = path + File.separator + TAIL_CENTER_TEXT_SIZE_FILE;
            }

            // append=false truncates the file, so each call replaces the whole JSON text.
            FileWriter studenFileWriter = new FileWriter(path, false);
            studenFileWriter.write(content);
            studenFileWriter.flush();
            studenFileWriter.close();
            return path;
        } catch (Exception e) {
            e.printStackTrace();
        }

        return null;
    }

    /**
     * Same steps as saveTailCenterTextSize, but in the image-text folder. The file name is the
     * same, so the tail and image-text settings are separated only by folder.
     */
    public static String saveImageTextCenterTextSize(Context context, String content) {
        try {
            String path = MaterialPaths.getDirPath(IMAGE_TEXT_DIR);
            File file = new File(path);
            if (!file.exists()) {
                file.mkdirs();
            }

            if (path.endsWith(File.separator)) {
                path = path + TAIL_CENTER_TEXT_SIZE_FILE;
            } else {
                path = path + File.separator + TAIL_CENTER_TEXT_SIZE_FILE;
            }

            FileWriter studenFileWriter = new FileWriter(path, false);
            studenFileWriter.write(content);
            studenFileWriter.flush();
            studenFileWriter.close();
            return path;
        } catch (Exception e) {
            e.printStackTrace();
        }

        return null;
    }

    /**
     * Same steps as saveTailCenterTextSize, but writes the top-text size file in the tail folder.
     */
    public static String saveTailTopTextSize(Context context, String content) {
        try {
            String path = MaterialPaths.getDirPath(TAIL_DIR);
            File file = new File(path);
            if (!file.exists()) {
                file.mkdirs();
            }

            if (path.endsWith(File.separator)) {
                path = path + TAIL_TOP_TEXT_SIZE_FILE;
            } else {
                path = path + File.separator + TAIL_TOP_TEXT_SIZE_FILE;
            }

            FileWriter studenFileWriter = new FileWriter(path, false);
            studenFileWriter.write(content);
            studenFileWriter.flush();
            studenFileWriter.close();
            return path;
        } catch (Exception e) {
            e.printStackTrace();
        }

        return null;
    }

    /**
     * Creates the main file and backup file for a new project in the newer flow log folder.
     * Exceptions from mkdirs-free steps such as createNewFile propagate to createNewFileLog.
     */
    private void initFiles(String name, boolean... args) throws Exception {
        boolean noVisible = false;
        // No varargs or an empty array means visible; only an explicit true as the first value
        // sets noVisible.
        if (args != null && args.length > 0 && args[0]) {
            noVisible = true;
        }
        CourseLogger.e("devlog", "FlowLogToFile-init-noVisible->" + noVisible);

        String folderPath2 = MaterialPaths.getNewDirPath(FLOW_LOG_DIR);
        CourseLogger.e("210330d-FlowLogToFile-init2-flowLogOldPath->" + flowLogPrimaryDir
                + "-path->" + folderPath2
                + "-name_old->" + name);

        File folderfile = new File(folderPath2);
        if (!folderfile.exists()) {
            folderfile.mkdirs();
        }
        String tmp = "flow_log";
        tmp = tmp + System.currentTimeMillis();
        // A null or empty name becomes "flow_log" followed by the current System.currentTimeMillis
        // digits.
        if (name == null || name.equals("")) {
            name = tmp;
        }
        // The path is folder + separator + name + ".txt"; projectPath and backupPath both start
        // from this same string.
        String fileStr = folderPath2 + File.separator + name + ".txt";
        logName = name;
        Logger2.e("Morgan", "create file:" + fileStr);
        projectPath = fileStr;
        backupPath = projectPath + BACKUPS_SUFFIX;
        // NV_SUFFIX is appended to projectPath and backupPath only. file below is still built from
        // fileStr without the suffix, while backupFile uses the suffixed backupPath.
        if (noVisible) {
            projectPath = projectPath + NV_SUFFIX;
            backupPath = backupPath + NV_SUFFIX;
        }
        file = new File(fileStr);
        // A file is created only when missing, so reusing an existing name keeps its contents.
        if (!file.exists()) {
            CourseLogger.i("devlog", "190423f-FlowLogToFile-init-file.createNewFile()-mark->" + file.createNewFile());
        }
        backupFile = new File(backupPath);
        if (!backupFile.exists()) {
            CourseLogger.i("devlog", "190423f-FlowLogToFile-init-file_backup.createNewFile()-mark->" + backupFile.createNewFile());
        }
        CourseLogger.i("devlog", "190423f-FlowLogToFile-init-projectPath->" + projectPath);
        CourseLogger.i("devlog", "FlowLogToFile--init-file.getPath()->" + file.getPath());
        Logger2.e("WriteToFile     ",
                FlowLogToFile.class.getName() + "   init  file: " + file.getPath());
    }

    /**
     * Deletes a file by path. It does nothing for a null or empty path or for any path containing
     * "newkeyfiles". Failures are printed and swallowed.
     */
    private void deleteFile(String path) {
        try {
            if (path == null || path.equals("")) {
                return;
            }
            if (path.contains("newkeyfiles")) {
                return;
            }
            CourseLogger.i("210330d-FlowLogToFile-deleteFile--path->" + path);
            File oFile = new File(path);
            if (oFile.exists()) {
                oFile.delete();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Overwrites the main project file with content. If the FileWriter attempt fails, writeBackup
     * retries the same file with a FileOutputStream. On backup rounds, copies with the same names
     * in flowLogPrimaryDir are deleted. When postUpdate is set, a FlowLogUpdateTask is posted to
     * the main thread.
     */
    private void writeLogFile(String content, boolean postUpdate, boolean backups) {
        CourseLogger.i("devlog", "190423f-FlowLogToFile-writeLogToFile_next--file->" + file);
        if (file != null && file.exists()) {
            boolean bSuccess = false;
            try {
                FileWriter studenFileWriter = new FileWriter(file, false);
                studenFileWriter.write(content);
                studenFileWriter.flush();
                studenFileWriter.close();
                bSuccess = true;

            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                CourseLogger.i("devlog", "190423f-FlowLogToFile-writeLogToFile_next-finally-bSuccess->" + bSuccess);
                if (!bSuccess) {
                    writeBackup(projectPath, file, content);
                }
                // Old-folder copies are pruned only on backup rounds, that is, at most about once
                // per three seconds.
                if (backups) {
                    deleteFile(flowLogPrimaryDir + file.getName());
                    if (backupFile != null) {
                        deleteFile(flowLogPrimaryDir + backupFile.getName());
                    }
                }
                CourseLogger.i("210330d-FlowLogToFile-deleteFile--file.getName()->" + file.getName()
                        + "-file_backup.getName()->" + (backupFile != null ? backupFile.getName() : null));
                // Both branches post the same update, so it runs whenever postUpdate is set, success
                // or not.
                if (postUpdate && !bSuccess) {
                    MainThreadHandler.post(new FlowLogUpdateTask(this));
                } else if (postUpdate) {
                    MainThreadHandler.post(new FlowLogUpdateTask(this));
                }
            }
        }

    }

    /**
     * Fallback writer. It uses file when given and otherwise builds one from path, then writes
     * content with the platform default charset, truncating the file. Errors are only printed.
     */
    private void writeBackup(String path, File file, String content) {
        try {
            if (file == null) {
                file = new File(path);
            }
            FileOutputStream out = new FileOutputStream(file);
            out.write(content.getBytes());
            out.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Entry point for saving the project text. On the main thread it writes at once; otherwise it
     * gives MainThreadHandler.run a WriteLogTask, so the write and the shared fields are handled
     * on the main thread.
     */
    public void writeLog(String content, boolean postUpdate) {
        boolean mainThread = isMainThread();
        CourseLogger.i("devlog", "190423f-FlowLogToFile-writeLogToFile-01-mark->" + mainThread);
        if (mainThread) {
            writeLogNow(content, postUpdate);
        } else {
            MainThreadHandler.run(new WriteLogTask(this, content, postUpdate));
        }
    }

    private boolean isMainThread() {
        // myLooper is null on a thread that has no Looper, so such a thread counts as not the main
        // thread.
        return Looper.getMainLooper() == Looper.myLooper();
    }


    /**
     * Opens an existing project file and returns its UTF-8 text. It returns null if the path does
     * not exist or the read fails. Only paths containing "newkeyfiles" are opened in place. Any
     * other path, such as "/d/keyfiles/p.txt" or "/d/p.txt", is treated as an original: its text
     * is read, and createNewFileLog makes a fresh project file named "p", which becomes file.
     */
    public String readLog(String file_path, boolean autoDeleteFile) {
        CourseLogger.i("devlog", "190423f-FlowLogToFile-readLog-filePath->" + file_path);
        if (!FileUtil.isFileExist(file_path)) {
            CourseLogger.i("devlog", "190423f-FlowLogToFile-readLog-no-existFile");
            return null;
        }
        // extractFileName keeps the leading slash, e.g. "/d/keyfiles/p.txt" gives "/p".
        logName = extractFileName(file_path);
        File originfile = null;

        if (!file_path.contains("keyfiles")) {
            originfile = new File(file_path);
        } else {
            if (!file_path.contains("newkeyfiles")) {
                originfile = new File(file_path);
            } else {
                file = new File(file_path);
            }
        }
        // pkind becomes 1 for the copy path and stays 0 when the file is opened in place.
        int pkind = 0;//工程文件来源 0 当前文件 1 从原文件复制新建的文件
        FileInputStream fin = null;
        String content = "";
        String[] from = new String[2];
        try {
            if (originfile != null) {
                pkind = 1;
                fin = new FileInputStream(originfile);
                // Strips only the last extension, e.g. "p.txt" gives "p" and "a.b.txt" gives
                // "a.b".
                String name = originfile.getName();
                if (name != null && !name.equals("")
                        && name.contains(".")) {
                    name = name.substring(0, name.lastIndexOf("."));
                }
                from[0] = PROJECT_FILE_FROM_COPY;
                from[1] = name;
                // This call points file, backupFile and projectPath at a new empty file; the
                // content read below still comes from the original.
                createNewFileLog(from);
            } else if (file != null) {
                fin = new FileInputStream(file);
            }
            if (fin != null) {
                // available() is taken as the whole file size, and the file is read into that
                // buffer with a single read call.
                int length = fin.available();
                byte[] buffer = new byte[length];
                fin.read(buffer);
                fin.close();
                content = new String(buffer, "UTF-8");
            }
        } catch (Exception e) {
            CourseLogger.i("devlog", "190423f-FlowLogToFile-readLog-Exception" + e);
            return null;
        }
        try {
            // For a copy, file is the new file from createNewFileLog. The original's text goes
            // into its backup, if that backup exists, while the new main file stays empty until
            // the next write.
            projectPath = file.getAbsolutePath();
            if (pkind != 0) {
                backupPath = projectPath + BACKUPS_SUFFIX;
                backupFile = new File(backupPath);
                if (backupFile.exists()) {
                    FileWriter studenFileWriter = new FileWriter(backupFile, false);
                    studenFileWriter.write(content);
                    studenFileWriter.flush();
                    studenFileWriter.close();
                    CourseLogger.i("devlog", "190423f-FlowLogToFile-readLog-99-backup-have-32no-create");
                }
            } else if (!projectPath.endsWith(BACKUPS_SUFFIX)) {
                backupPath = projectPath + BACKUPS_SUFFIX;
                backupFile = new File(backupPath);
                if (!backupFile.exists()) {
                    backupFile.createNewFile();
                    FileWriter studenFileWriter = new FileWriter(backupFile, false);
                    studenFileWriter.write(content);
                    studenFileWriter.flush();
                    studenFileWriter.close();
                    CourseLogger.i("devlog", "190423f-FlowLogToFile-readLog-99-backup-have-no-create");
                } else {
                    CourseLogger.i("devlog", "190423f-FlowLogToFile-readLog-99-backup-have");
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            CourseLogger.i("devlog", "190423f-FlowLogToFile-readLog-80-Exception-" + e);
        } finally {
            // Removes the original file and its same-named .backups file in flowLogPrimaryDir.
            if (autoDeleteFile) {
                try {
                    originfile.delete();
                } catch (Exception e) {
                    e.printStackTrace();
                }

                try {
                    String backPath = flowLogPrimaryDir + originfile.getName() + ".backups";
                    File f = new File(backPath);
                    f.delete();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        return content;
    }


    private long lastTime = -1;

    /**
     * Time in ms of the last backup write. Starting at 0 makes the first writeLogNow call a backup
     * round.
     */
    private long lastWriteTime = 0;

    private FlowLogToFile() {
    }


    /**
     * Writes a 2x2 black bg.png into the split folder and returns its path. The folder is deleted
     * first, which File.delete does only if it is empty, and then recreated. bg.png is appended
     * directly to the folder path. On an exception, whatever path was built so far is returned.
     */
    public String createSplitBackground() {
        String path_total = "";
        try {

            path_total = MaterialPaths.getDirPath(SPLIT_DIR);
            File file = new File(path_total);
            if (file.exists()) {
                file.delete();
            }
            if (!file.exists()) {
                file.mkdirs();
            }
            Bitmap bitmap = Bitmap.createBitmap(2, 2, Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(bitmap);
            canvas.drawColor(Color.BLACK);
            path_total += "bg.png";
            ImageLoader.saveBitmap(bitmap, path_total);
        } catch (Exception e) {
            e.printStackTrace();
        }
        CourseLogger.i("devlog", "FlowLogToFile-createSplitPathData-path->" + path_total);
        return path_total;
    }


    /**
     * Sets the 720p preview support to its current value, so entering from simple edit keeps the
     * existing setting.
     */
    public void enterFromSimpleEdit() {
        CourseLogger.i("devlog", "dc19031416-FlowLogToFile-enterFromSimpleEdit-01->");
        editor_context.getInstance().setPreviewSupport_720p(editor_context.getInstance().getPreviewSupport_720p());

    }


    /**
     * Same as enterFromSimpleEdit: the current 720p preview value is kept when entering from a
     * draft.
     */
    public void enterFromDraft() {
        CourseLogger.i("devlog", "dc19031416-FlowLogToFile-enterFromDraft-01->");
        editor_context.getInstance().setPreviewSupport_720p(editor_context.getInstance().getPreviewSupport_720p());

    }



    /**
     * Absolute path of the open project file, or null when none is open.
     */
    public String getFilePath() {
        if (file != null) {
            return file.getAbsolutePath();
        }
        return null;
    }

    public boolean isFileValid() {
        return FileUtil.isValidFile(file);
    }

    public String getFileContent() {
        return FileUtil.readText(file);
    }

    /**
     * Forgets the open project without deleting anything. Later writeLogFile calls are skipped
     * until a new file is set.
     */
    public void clearFile() {
        this.file = null;
        this.backupFile = null;
        CourseLogger.i("devlog", "190423f-FlowLogToFile-setFile_null");
    }

    public String getProjectPath() {
        return projectPath;
    }

    public void setProjectPath(String projectPath) {
        this.projectPath = projectPath;
    }

    public File getFile() {
        return file;
    }


    /**
     * Returns the text from the last '/' up to the last '.', keeping the slash. For "/a/b/p.txt",
     * index 4 to index 6 gives "/p". A path with no '.' after its last '/' makes substring throw.
     */
    private String extractFileName(String proPath) {
        if (proPath != null) {
            return proPath.substring(proPath.lastIndexOf("/"), proPath.lastIndexOf("."));
        }
        return null;
    }

    public String getFileName() {
        return logName;
    }

    /**
     * Like clearFile, but can delete the main file first; the backup stays on disk. Returns early
     * when no file is open.
     */
    public void releaseFile(boolean delete) {
        if (file == null) {
            return;
        }
        if (delete) {
            FileUtil.delete(file.getAbsolutePath());
        }
        this.file = null;
        this.backupFile = null;
        CourseLogger.i("devlog", "190423f-FlowLogToFile-releaseFile");
    }

    /**
     * Deletes the open file from disk but keeps the references, so getFile still returns the
     * deleted path.
     */
    public void deleteLogFile() {
        if (getInstance().getFile() != null) {
            CourseLogger.i("devlog", "trackbg-FlowLogToFile-test-getPath-bgcolor->" + FileUtil.delete(getInstance().getFile().getPath()));
        }

    }

    /**
     * Routes work to the main thread the same way writeLog does, here to store a thumbnail path in
     * the project JSON.
     */
    public void saveThumb(String imgPath) {
        boolean mainThread = isMainThread();
        CourseLogger.i("devlog", "190423f-FlowLogToFile-saveThumb-01-mark->" + mainThread);
        if (mainThread) {
            saveThumbToProject(imgPath);
        } else {
            MainThreadHandler.run(new SaveThumbTask(this, imgPath));
        }
    }

    /**
     * Performs the actual write. A backup round happens when more than 3000 ms separate this call
     * from lastWriteTime, e.g. a call 3500 ms after the last backup qualifies and one at 2000 ms
     * does not. On such a round the backup is overwritten only if it exists, and only then does
     * lastWriteTime move forward. The main file is written on every call.
     */
    final void writeLogNow(String content, boolean postUpdate) {
        long time = System.currentTimeMillis();
        long differ = time - lastWriteTime;
        CourseLogger.i("devlog", "190423f-FlowLogToFile-writeLogToFile_prepare-file_backup->" + backupFile + "-differ->" + differ);
        // Math.abs also makes a round due when the clock has moved back by more than 3 s.
        boolean backups = Math.abs(differ) > 3000;
        if (backups) {
            if (backupFile != null && backupFile.exists()) {
                //每隔3秒写入备份文件
                lastWriteTime = time;
                boolean bSuccess = false;
                try {
                    FileWriter studenFileWriter = new FileWriter(backupFile, false);
                    studenFileWriter.write(content);
                    studenFileWriter.flush();
                    studenFileWriter.close();
                    bSuccess = true;
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    CourseLogger.i("devlog", "190423f-FlowLogToFile-writeLogToFile_prepare-finally-bSuccess->" + bSuccess);
                    if (!bSuccess) {
                        writeBackup(backupPath, backupFile, content);
                    }
                }
            }
        }
        writeLogFile(content, postUpdate, backups);
    }

    /**
     * Serializes the editor context to JSON, sets projectThumb2 to the thumbnail path and saves it
     * through writeLog without an editor refresh. An empty JSON string skips the save, and a parse
     * error is printed with nothing written.
     */
    final void saveThumbToProject(String thumb) {
        try {
            String json = editor_context.getInstance().toJsonString();
            if (TextUtils.isEmpty(json)) {
                return;
            }
            JSONObject jsonObject = new JSONObject(json);
            jsonObject.put("projectThumb2", thumb);
            String value = jsonObject.toString();
            writeLog(value, false);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public String readLogQuietly(String file_path) {
        return readLog(file_path, false);
    }

    /**
     * Starts a new project file. It first resets the editor background to opaque black and sets
     * the 720p flag, keeping it only when from[0] is EDIT_FROM and otherwise setting it false, so
     * copies from readLog get it off.
     */
    public void createNewFileLog(String... from) {
        CourseLogger.i("devlog", "dc19031416-FlowLogToFile-createNewFileLog-01-from->" + from);

        try {
            editor_context.getInstance().setBgColor("#ff000000");
            if (from != null && from.length > 0 && from[0] != null && from[0].equals(EDIT_FROM)) {
                editor_context.getInstance().setPreviewSupport_720p(editor_context.getInstance().getPreviewSupport_720p());
            } else {
                editor_context.getInstance().setPreviewSupport_720p(false);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            // {PROJECT_FILE_FROM_COPY, name} names the file after name. Any other from with a
            // non-empty second value makes a no-visible file with a generated name. Everything
            // else makes a visible file with a generated name.
            if (from != null && from.length == 2 && from[0] != null && from[0].equals(PROJECT_FILE_FROM_COPY)) {
                initFiles(from[1], false);
            } else if (from != null && from.length > 1 && from[1] != null && !from[1].equals("")) {
                initFiles(null, true);
            } else {
                initFiles(null);
            }
        } catch (Exception e) {
            CourseLogger.e("devlog", "FlowLogToFile--createNewFileLog-Exception->" + e);
            e.printStackTrace();
            Logger2.error(getClass().getName(), e);
        }
    }

}
