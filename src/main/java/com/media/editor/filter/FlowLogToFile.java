/*
 * Manages one process-wide flow log text file through a lazily created synchronized singleton.
 * createNewFileLog calls init to make a fresh file named flow_log plus the current millisecond
 * time inside the flowlog directory. readLog(path) or setFile can instead point the shared file
 * field at an existing file. writeLogToFile replaces the file's whole content on a background
 * executor, and readLog returns that content as UTF-8 text. releaseFile clears the reference and
 * can delete the file.
 */
package com.media.editor.filter;

import com.media.editor.Course.CourseLogger;
import com.media.editor.util.FileUtils;

import com.media.editor.helper.ExecutorHelper;
import common.logger.Logger2;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileWriter;
import java.io.IOException;

/**
 *  flow 流程日志
 */
public class FlowLogToFile {

    /**
     * Current log file shared by all methods; it is null before init and after releaseFile, and
     * background writes are skipped while it is null.
     */
    File file;
    FileWriter writer;
    private long lastTime = -1L;
    private static FlowLogToFile instance;
    /**
     * Base name without directory or extension, e.g. flow_log42 for .../flowlog/flow_log42.txt; it
     * is set by init and readLog(path).
     */
    private String curFileName;
    public static final String flowLog = "flowlog";
    private FlowLogToFile() {

    }

    public final static synchronized FlowLogToFile getInstance() {
        if (instance == null) {
            instance = new FlowLogToFile();
        }
        return instance;
    }

    /**
     * Creates the flowlog directory if needed, then an empty .txt file whose name embeds
     * System.currentTimeMillis(), so each call yields a new file rather than reusing the previous
     * one.
     */
    private void init() throws Exception {
        String writeFileName;
        String fileName;
        String path = FileUtils.getDirectory(flowLog).toString();
        File directory = new File(path);
        if (!directory.exists()) {
            directory.mkdirs();
        }

        fileName = "flow_log" + System.currentTimeMillis();
        writeFileName = path + File.separator + fileName + ".txt";
        curFileName = fileName;
        Logger2.debug("Kevin", "create file:" + writeFileName);
        file = new File(writeFileName);
        if (!file.exists()) {
            file.createNewFile();
        }
        CourseLogger.info("wjw02", "FlowLogToFile--init-path->" + writeFileName);
        CourseLogger.info("wjw02", "FlowLogToFile--init-file.getPath()->" + file.getPath());
        Logger2.debug("WriteToFile     ", FlowLogToFile.class.getName() + "   init  file: " + file.getPath());
    }

    public void createNewFileLog() {
        try {
            init();
        } catch (Exception e) {
            CourseLogger.error("wjw02", "FlowLogToFile--createNewFileLog-Exception->" + e);
            e.printStackTrace();
            Logger2.logException(this.getClass().getName(), e);
        }
    }

    public String getFileAbsolutePath() {
        if (file != null) {
            return file.getAbsolutePath();
        } else {
            return null;
        }
    }

    /**
     * The text is written later on the executor thread, so the file that is checked and written is
     * whatever the field holds when the task runs, not when this method is called.
     */
    public void writeLogToFile(final String text) {
        CourseLogger.info("wjw02", "FlowLogToFile--writeLogToFile-01-->");
        ExecutorHelper.getInstance().getExecutor().execute(new Runnable() {
            @Override
            public void run() {
                try {
                    CourseLogger.info("wjw02", "FlowLogToFile--writeLogToFile-02-file->" + file);
                    if (file == null || !file.exists()) {
                        return;
                    }
                    Logger2.debug("WriteToFile     ", FlowLogToFile.class.getName() + "  writeLogToFile file: " + file.getPath());
                    CourseLogger.info("wjw02", "FlowLogToFile--writeLogToFile-file.getPath()->" + file.getPath());
                    // Opening with append false truncates the file, so after each write it holds
                    // only the latest text, not an accumulated log.
                    writer = new FileWriter(file, false);
                    writer.write(text);

                    writer.close();
                } catch (IOException e) {
                    e.printStackTrace();
                    Logger2.logException("Kevin", e);
                }
            }
        });
    }

    private String parseName(String path) {
        if (path != null) {
            // Takes the part between the last slash and the last dot, e.g.
            // /x/flowlog/flow_log42.txt gives flow_log42.
            return path.substring(path.lastIndexOf("/") + 1, path.lastIndexOf("."));
        }

        return null;
    }

    /**
     * Returns null without changing state when the path does not exist. Otherwise it first makes
     * that path the current file and name, so later writes and readLog() use it even if this read
     * fails.
     */
    public String readLog(String path) {
        if (!FileUtils.fileExists(path)) {
            return null;
        }
        curFileName = parseName(path);
        Logger2.debug("Kevin", "file===name:" + curFileName);
        file = new File(path);
        try {
            CourseLogger.info("wjw02", "FlowLogToFile--readLog-file.getPath()->" + file.getPath());
            FileInputStream in = new FileInputStream(file);
            // Read the text from the file
            byte[] buffer = new byte[in.available()];
            in.read(buffer);
            in.close();

            return new String(buffer, "UTF-8");
        } catch (IOException e) {
            return null;
        }
    }

    /**
     * Reads the current file set by init, setFile or readLog(path); an IOException yields null.
     */
    public String readLog() {
        try {
            FileInputStream in = new FileInputStream(file);
            // Read the text from the file
            byte[] buffer = new byte[in.available()];
            in.read(buffer);
            in.close();

            return new String(buffer, "UTF-8");
        } catch (IOException e) {
            return null;
        }
    }

    /**
     * get log file
     */
    public File getFile() {
        return file;
    }

    public void setFile(File file) {
        this.file = file;
    }

    /**
     * release log file
     * deleteFile 是否要删除 log 文件
     */
    public void releaseFile(boolean deleteFile) {
        if (file == null) {
            return;
        }

        // The file is deleted through its absolute path before the reference is dropped;
        // curFileName is left unchanged.
        if (deleteFile) {
            FileUtils.deleteFile(file.getAbsolutePath());
        }
        file = null;
    }

    public String getFileName() {
        return curFileName;
    }
}
