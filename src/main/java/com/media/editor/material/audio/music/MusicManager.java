/*
 * Keeps the audio item the user last picked in one lazily created shared instance and turns it
 * into timeline beans: type 0 music, 1 sound, 2 record and 4 image-text, each filled from that
 * item by applyAudioInfo. createMusicBean, fillMusicBean, createSoundBean and
 * createCurrentRecordBean need an item set first through setCurrentBean; without one they return
 * null or do nothing. createRecordBean, createImageTextBean and fillImageTextBean instead replace
 * the stored item with their argument. The class also builds file paths under the app's external
 * downloads folder, which isDownloaded and getFilePath use to find saved audio.
 */
package com.media.editor.material.audio.music;

import android.content.Context;
import android.os.Environment;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.media.editor.MediaApplication;
import com.media.editor.material.BaseAudioBean;
import com.media.editor.material.ImageTextAudioBean;
import com.media.editor.material.audio.record.RecordBean;
import com.media.editor.material.audio.sound.SoundBean;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

public class MusicManager {
    private static MusicManager instance;

    public static MusicManager getInstance() {
        if (instance == null) {
            instance = new MusicManager();
        }
        return instance;
    }
    /**
     * The picked item: isCurrent, and through it the grid's selection mark, compare against its
     * id, and clear sets it back to null.
     */
    private BaseAudioBean.AudioBean currentBean;
    public void setCurrentBean(BaseAudioBean.AudioBean currentBean) {
        this.currentBean = currentBean;
    }

    /**
     * Copies title, author, id, play offset, marks and file path from currentBean, which callers
     * ensure is non-null, then sets start, end and duration from the file.
     */
    private void applyAudioInfo(Context context, long markStartTime, BaseAudioBean musicBean) {
        musicBean.setTitle(currentBean.title);
        musicBean.setAuthor(currentBean.author);
        musicBean.setStartTime(markStartTime);
        musicBean.webId = currentBean.id;
        String audioMarkTime = currentBean.touchtime;
        musicBean.setPlayOffsetTime(currentBean.playOffsetTime);
        try {
            // touchtime is a JSON array of longs, and each entry is appended to the bean's
            // existing marks: "[1000,2500]" adds 1000 and 2500. Unparseable text is printed and
            // adds nothing.
            if (!TextUtils.isEmpty(audioMarkTime)) {
                JSONArray jsonArray = new JSONArray(audioMarkTime);
                if (jsonArray.length() > 0) {
                    for (int i = 0; i < jsonArray.length(); i++) {
                        musicBean.audioMarkTimes.add(jsonArray.optLong(i));
                    }
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String qme_path = currentBean.qme_path;
        // A non-empty qme_path is used as is; otherwise getFilePath picks the tts or music folder.
        if (TextUtils.isEmpty(qme_path)) {
            musicBean.setFilePath(getFilePath(context, currentBean));
        } else {
            musicBean.setFilePath(qme_path);
        }
        // Duration holds the whole file length, while the end time drops the skipped offset: start
        // 2000, file 30000 and offset 5000 give an end of 2000 + 30000 - 5000 = 27000.
        long originDuration = musicBean.getOriginDuration(musicBean.getFilePath());
        musicBean.setEndTime(markStartTime + originDuration - currentBean.playOffsetTime);
        musicBean.setDuration(originDuration);
    }

    public MusicBean createMusicBean(Context context, long markStartTime, long[] markTime) {
        if (currentBean == null) return null;
        MusicBean musicBean = new MusicBean();
        musicBean.setType(0);
        musicBean.setmType(currentBean.mType);
        musicBean.setVip(currentBean.vip);
        applyAudioInfo(context, markStartTime, musicBean);
        // A non-empty markTime replaces the marks read from touchtime; null or empty keeps them.
        if (markTime == null || markTime.length == 0) {
            return musicBean;
        }
        List<Long> _audioMarkTimes = new ArrayList<>();
        for (int i = 0; i < markTime.length; i++) {
            _audioMarkTimes.add(markTime[i]);
        }
        musicBean.audioMarkTimes = _audioMarkTimes;
        return musicBean;
    }
    public boolean isCurrent(String id) {
        if (id == null) {
            return false;
        }
        // A null id never matches, and nothing matches when no item is picked.
        return currentBean != null && id.equals(currentBean.id);
    }
    public void fillMusicBean(Context context, BaseAudioBean musicBean, long markStartTime, long[] markTime) {
        if (currentBean == null) return;
        musicBean.setType(0);
        musicBean.setmType(currentBean.mType);
        musicBean.setVip(currentBean.vip);
        applyAudioInfo(context, markStartTime, musicBean);
        if (markTime == null || markTime.length == 0) {
            return;
        }
        List<Long> _audioMarkTimes = new ArrayList<>();
        for (int i = 0; i < markTime.length; i++) {
            _audioMarkTimes.add(markTime[i]);
        }
        musicBean.audioMarkTimes = _audioMarkTimes;
    }

    public SoundBean createSoundBean(Context context, long markStartTime, int vcapacity) {
        if (currentBean == null) return null;
        SoundBean soundBean = new SoundBean();
        soundBean.setType(1);
        // The vip value here comes from the vcapacity argument, not from the picked item.
        soundBean.setVip(vcapacity);
        applyAudioInfo(context, markStartTime, soundBean);
        return soundBean;
    }

    public RecordBean createCurrentRecordBean(Context context, long markStartTime) {
        if (currentBean == null) return null;
        return createRecordBean(context, currentBean, markStartTime);
    }
    public RecordBean createRecordBean(Context context, BaseAudioBean.AudioBean audioBean, long markStartTime) {
        if (audioBean == null) return null;
        // The argument becomes the picked item, which later calls and isCurrent then see.
        this.currentBean = audioBean;
        RecordBean recordBean = new RecordBean();
        recordBean.setType(2);
        applyAudioInfo(context, markStartTime, recordBean);
        return recordBean;
    }
    public ImageTextAudioBean createImageTextBean(Context context, BaseAudioBean.AudioBean audioBean, long markStartTime) {
        if (audioBean == null) return null;
        this.currentBean = audioBean;
        ImageTextAudioBean imageTextAudioBean = new ImageTextAudioBean();
        imageTextAudioBean.setType(4);
        applyAudioInfo(context, markStartTime, imageTextAudioBean);
        return imageTextAudioBean;
    }
    public ImageTextAudioBean fillImageTextBean(Context context, ImageTextAudioBean imageTextAudioBean, BaseAudioBean.AudioBean audioBean) {
        // With no audio item given, returns null and leaves the bean untouched.
        if (audioBean == null) return null;
        this.currentBean = audioBean;
        // Keeps the bean's own start time, so only its audio fields are refreshed.
        long markStartTime = imageTextAudioBean.getStartTime();
        applyAudioInfo(context, markStartTime, imageTextAudioBean);
        return imageTextAudioBean;
    }

    public boolean isDownloaded(Context context, BaseAudioBean.AudioBean audioBean) {
        if (context == null || audioBean == null) {
            return false;
        }
        // Looks only for the title-named mp3 in the music folder, not the tts path getFilePath may
        // use.
        String filePath = getMusicDir(context) + audioBean.title + ".mp3";
        File file = new File(filePath);
        return file.exists();
    }

    /**
     * Falls back to the application context; with neither it returns an empty string, so paths
     * built on it become bare file names.
     */
    public String getMusicDir(@Nullable Context context) {
        if (context == null) {
            context = MediaApplication.getContext();
        }
        if (context == null) {
            return "";
        }
        return context.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS) + File.separator + "music" + File.separator;
    }

    public String getTtsDir(@Nullable Context context) {
        if (context == null) {
            context = MediaApplication.getContext();
        }
        if (context == null) {
            return "";
        }
        return context.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS) + File.separator + "tts" + File.separator;
    }

    public String getFullMusicDir(@Nullable Context context) {
        if (context == null) {
            context = MediaApplication.getContext();
        }
        if (context == null) {
            return "";
        }
        return context.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS) + File.separator + "full_music" + File.separator;
    }

    public String getVideoDir(Context context) {
        // Unlike the other folder getters, this one has no fallback and needs a non-null context.
        return context.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS) + File.separator + "video" + File.separator;
    }

    public String getFilePath(Context context, BaseAudioBean.AudioBean audioBean) {
        if (context == null || audioBean == null) {
            return "";
        }
        // tts items are named by ttsId in the tts folder, others by title in the music folder.
        if (audioBean.tts == 1) {
            return getTtsDir(context) + audioBean.ttsId + ".mp3";
        }
        return getMusicDir(context) + audioBean.title + ".mp3";
    }

    public void clear() {
        this.currentBean = null;
    }
}
