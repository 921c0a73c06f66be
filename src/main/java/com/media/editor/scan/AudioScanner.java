/*
 * Singleton holder of the device audio list. scanAudio submits an AudioScanTask to the shared
 * executor; that task rebuilds audioList from the media store and then calls scanRecordingFolder
 * to append files from a vendor-specific recorder folder. getAudioBeans exposes the live list,
 * filterMusic converts it into MusicSingleBean items for display, and addAudioFile puts a single
 * file at the front. Until a scan or addAudioFile has run, audioList is null.
 */
package com.media.editor.scan;

import android.content.Context;
import android.os.Environment;
import android.text.TextUtils;

import com.media.editor.MediaApplication;
import com.media.editor.helper.ExecutorHelper;
import com.media.editor.material.BaseAudioBean;
import com.media.editor.material.audio.music_new.MusicSingleBean;
import com.media.editor.material.bean.DownloadStatus;
import com.media.editor.util.DeviceInfo;
import com.media.editor.util.TimeFormatUtil;
import com.qihoo.qme_glue.QhMediaInfo;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class AudioScanner {

    private static final String TAG = "ScanAudioHelper";
    /**
     * volatile so the double-checked locking in getInstance publishes a fully built instance.
     */
    private static volatile AudioScanner instance;

    public interface OnScanFinishListener {
        void onFinish();
    }


    /**
     * Package-private so AudioScanTask can create, clear and fill it; copy-on-write lets readers
     * iterate while the scan thread adds.
     */
    CopyOnWriteArrayList<BaseAudioBean.AudioBean> audioList;

    public static AudioScanner getInstance() {
        if (instance == null) {
            synchronized (AudioScanner.class) {
                if (instance == null) {
                    instance = new AudioScanner();
                }
            }
        }
        return instance;
    }

    /**
     * 扫描系统录音机目录中的音频文件
     */
    final void scanRecordingFolder() {
        String root = Environment.getExternalStorageDirectory().getPath() + File.separator;

        // Defaults to Recordings under external storage; a vendor substring in the lowercased
        // system info string switches to that vendor's recorder folder, and an empty info string
        // keeps the default.
        String folder = root + "Recordings";
        String ROM = DeviceInfo.getSystemInfo();
        if (!TextUtils.isEmpty(ROM)) {
            ROM = ROM.toLowerCase();
            if (ROM.contains("vivo")) {
                folder = root + "录音";
            } else if (ROM.contains("meizu")) {
                folder = root + "Recorder";
            } else if (ROM.contains("huawei") || ROM.contains("oppo")) {
                folder = root + "Recordings";
            } else if (ROM.contains("xiaomi") || ROM.contains("miui")) {
                folder = root + "MIUI" + File.separator + "sound_recorder";
            }
        }

        if (folder.isEmpty()) {
            return;
        }

        File recordDir = new File(folder);
        if (!(recordDir.exists() && recordDir.isDirectory())) {
            return;
        }

        // Only the top level is listed; subfolders are not searched.
        File[] files = recordDir.listFiles();
        if (files == null) {
            return;
        }

        for (File file : files) {
            if (!file.exists()) {
                continue;
            }

            String fname = file.getName();
            // The suffix match is case-sensitive and has no dot, so "call.mp3" passes but
            // "call.MP3" does not.
            if (!fname.endsWith("mp3") && !fname.endsWith("m4a") && !fname.endsWith("ogg")) {
                continue;
            }

            try {
                BaseAudioBean.AudioBean audioBean = new BaseAudioBean.AudioBean();
                audioBean.qme_path = file.getAbsolutePath();
                audioBean.id = audioBean.qme_path;
                audioBean.title = file.getName();
                // A file whose probe throws is skipped silently. audioList must already exist,
                // which holds when called from AudioScanTask; entries already added from the media
                // store are not checked against.
                audioBean.duration = "" + new QhMediaInfo(file.getAbsolutePath()).getDuration();
                audioList.add(audioBean);

            } catch (Exception e) {
            }
        }
    }

    /**
     * Returns the live list itself, which is null before the first scan.
     */
    public List<BaseAudioBean.AudioBean> getAudioBeans() {
        return audioList;
    }

    public List<MusicSingleBean> getMusicList() {
        return filterMusic("");
    }

    /**
     * 启动异步线程，扫描音频
     *
     * @param runnable 扫描完成后回调
     */
    public void scanAudio(Context context, Runnable runnable) {
        // A null context returns without running the callback.
        if (context == null) {
            return;
        }

        ExecutorHelper.getInstance().getExecutor().execute(new AudioScanTask(this, context, runnable));
    }

    public List<MusicSingleBean> filterMusic(String filter) {
        // Returns null, not an empty list, when nothing has been scanned; otherwise the result may
        // still be empty after filtering.
        if (audioList == null || audioList.size() == 0) {
            return null;
        }

        List<MusicSingleBean> allList = new ArrayList<>();
        for (BaseAudioBean.AudioBean bean : audioList) {
            if (bean.qme_path.isEmpty()) {
                continue;
            }
            // Skips files in the app's own downloaded-music folder.
            if (bean.qme_path.contains(MediaApplication.getAppDataPath() + "/files/Download/music/")){
                continue;
            }
            if (filter != null && !filter.isEmpty()) {
                // The title match is a case-sensitive substring test; a null or empty filter keeps
                // every title.
                if (!bean.title.contains(filter)) {
                    continue;
                }
            }
            if (bean.qme_path.endsWith(".mp4") || bean.qme_path.endsWith(".wav") || bean.qme_path.endsWith(".mkv")) {
                continue;
            }
            MusicSingleBean match = new MusicSingleBean();
           try {
                match.setDownloadStatus(DownloadStatus.LOADED);
                match.setAuthor(bean.author);
                // The stored duration is treated as milliseconds and truncated to whole seconds,
                // e.g. "215400" becomes "215"; a non-numeric duration throws, is logged, and the
                // item is left out.
                match.setDuration(""+(Integer.parseInt(bean.duration)/1000));
                match.setFilePath(bean.qme_path);
                match.setDurationformat(TimeFormatUtil.formatSecondsString("" + (Integer.parseInt(bean.duration) / 1000)));
                match.setTitle(bean.title);
                allList.add(match);
            }catch (Exception e){
                e.printStackTrace();
            }
        }

        return allList;
    }

    public boolean addAudioFile(String path) {
        // The list is created even when the path is then rejected.
        if (audioList == null) {
            audioList = new CopyOnWriteArrayList<>();
        }
        if (TextUtils.isEmpty(path)) {
            return false;
        }
        File file = new File(path);
        if(!file.exists()){
            return false;
        }

        // Unlike scanRecordingFolder, this suffix check lowercases the name first.
        if(!file.getName().toLowerCase().endsWith("mp3") && !file.getName().toLowerCase().endsWith("m4a") && !file.getName().toLowerCase().endsWith("ogg")){
            return false;
        }
        try {
            BaseAudioBean.AudioBean audioBean = new BaseAudioBean.AudioBean();
            audioBean.qme_path = file.getAbsolutePath();
            audioBean.id = audioBean.qme_path;
            audioBean.title = file.getName();
            audioBean.duration = "" + new QhMediaInfo(file.getAbsolutePath()).getDuration();
            // Inserted at index 0 so the newly added file comes first; returns false if the probe
            // throws.
            audioList.add(0,audioBean);
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }


}
