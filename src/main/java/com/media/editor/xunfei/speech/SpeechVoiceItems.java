package com.media.editor.xunfei.speech;

import java.util.ArrayList;
import java.util.List;

/**
 * The voices text can be read aloud with.
 */
public class SpeechVoiceItems {

    /** One voice: its engine name, the title shown and the code reported in events. */
    public static class VoiceItem {
        public final String voiceName;
        public final String title;
        public final String actionCode;

        public VoiceItem(String voiceName, String title, String actionCode) {
            this.voiceName = voiceName;
            this.title = title;
            this.actionCode = actionCode;
        }
    }

    /** The voice list; the engine's standard voice is the only one. */
    public static List<VoiceItem> create() {
        List<VoiceItem> items = new ArrayList<>();
        items.add(new VoiceItem("xiaoyan", "小燕", "xiaoyan"));
        return items;
    }
}
