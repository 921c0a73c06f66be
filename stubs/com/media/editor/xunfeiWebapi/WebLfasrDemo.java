// Stand-in for the client of the xfyun web speech-recognition service (audio file upload and
// transcription), which cannot be reached here: only the member the app calls. It recognises
// nothing, so every upload answers an empty list.
package com.media.editor.xunfeiWebapi;

import java.util.ArrayList;
import java.util.List;

/**
 * Uploads an audio file for transcription and waits for the recognised sentences.
 */
public class WebLfasrDemo {

    /** The recognised sentences of the audio file; empty when nothing was recognised. */
    public List<WebLfasrData> uploadAudioFile(String audioPath) {
        return new ArrayList<>();
    }
}
