package com.media.editor.xunfei.speech;

import android.content.Context;
import android.text.TextUtils;

import com.iflytek.cloud.InitListener;
import com.iflytek.cloud.SpeechSynthesizer;
import com.iflytek.cloud.SynthesizerListener;
import com.media.editor.MediaApplication;
import com.media.editor.material.audio.music.MusicManager;

import java.io.File;
import java.util.List;

/**
 * Text-to-speech through the speech engine: the chosen voice and speed, where synthesized audio is
 * written, and synthesis requests.
 */
public class SpeechManager {

    /** Speed levels 0..4 map to engine speeds 30, 40, 50, 60, 70; 2 is normal. */
    private static final int[] SPEEDS = {30, 40, 50, 60, 70};
    /** How many subtitles one voice request may read. */
    private static final int MAX_SUBTITLE_NUM_PER_VOICE = 20;

    private static SpeechManager instance;

    private SpeechSynthesizer synthesizer;
    private final List<SpeechVoiceItems.VoiceItem> voiceItems = SpeechVoiceItems.create();
    private int selectIndex;
    private int speedLevel = 2;

    public static synchronized SpeechManager getInstance() {
        if (instance == null) {
            instance = new SpeechManager();
        }
        return instance;
    }

    /** Starts the engine if it is not running; listener gets the result. */
    public void init(Context context, InitListener listener) {
        if (synthesizer == null) {
            synthesizer = SpeechSynthesizer.createSynthesizer(context, listener);
        }
    }

    /**
     * Path for the audio of segment index of the synthesis started at startTime; "" when there is
     * no folder to write to.
     */
    public String getOutputPath(long startTime, int index) {
        String dir = MusicManager.getInstance().getTtsDir(MediaApplication.getContext());
        if (TextUtils.isEmpty(dir)) {
            return "";
        }
        File folder = new File(dir);
        if (!folder.exists() && !folder.mkdirs()) {
            return "";
        }
        return dir + startTime + "_" + index + ".wav";
    }

    /**
     * Synthesizes text into the file at path with the chosen voice and speed; returns 0 when the
     * synthesis started, otherwise the engine's error code.
     */
    public int synthesizeToUri(String text, String path, SynthesizerListener listener) {
        if (synthesizer == null) {
            init(MediaApplication.getContext(), null);
        }
        synthesizer.setParameter("voice_name", voiceItems.get(selectIndex).voiceName);
        synthesizer.setParameter("speed", String.valueOf(SPEEDS[speedLevel]));
        return synthesizer.synthesizeToUri(text, path, listener);
    }

    public void destroy() {
        if (synthesizer != null) {
            synthesizer.destroy();
            synthesizer = null;
        }
    }

    public List<SpeechVoiceItems.VoiceItem> getVoiceItems() {
        return voiceItems;
    }

    public int getSelectIndex() {
        return selectIndex;
    }

    public void setSelectIndex(int selectIndex) {
        this.selectIndex = selectIndex;
    }

    public int getSpeedLevel() {
        return speedLevel;
    }

    public int getMaxSubtitleNumPerVoice() {
        return MAX_SUBTITLE_NUM_PER_VOICE;
    }
}
