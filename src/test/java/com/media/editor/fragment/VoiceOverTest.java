/*
 * Drives a voice-over recording from the editor's bottom bar under Robolectric, with
 * ShadowMicRecorder in place of the microphone. The test picks a project and opens it in the
 * editor, grants RECORD_AUDIO, opens the record panel and taps its record button twice. It then
 * checks the result in two places. In MaterialManager's audio list there must be one item, under
 * RecordFragment.RECORD_DIR, about 2000 ms long and starting at 0. Among the engine's sticker
 * playlists there must be a clip with the same file at playlist position 0.
 */
package com.media.editor.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.view.View;

import com.media.editor.JobSupport;
import com.media.editor.MainActivity;
import com.media.editor.R;
import com.media.editor.host.MediaProbe;
import com.media.editor.host.ShadowMicRecorder;
import com.media.editor.material.BaseAudioBean;
import com.media.editor.material.MaterialManager;
import com.media.editor.material.audio.record.RecordFragment;
import com.media.editor.pop.OnEditPopListener;
import com.media.editor.server.ApiServerStandIn;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.List;

/** Voice-over: the editor's record item records from the microphone onto the timeline's audio and the engine's. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowMicRecorder.class)
public class VoiceOverTest {

    /**
     * ApiServerStandIn starts once, before any test in the class runs.
     */
    @BeforeClass
    public static void startServer() throws Exception {
        ApiServerStandIn.start();
    }

    @Test
    public void recordingIsAddedAsAudio() throws Exception {
        MainActivity main = EditFlowTest.main();
        // The permission is granted on the shadow application before the record panel is opened
        // and tapped.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        Fragment_Edit edit = EditFlowTest.pickAndEdit(main);
        PanelJobsTest.bar(edit, OnEditPopListener.EDIT_TYPE.BottomMain_LuYin);
        View record = PanelJobsTest.panel(edit, RecordFragment.class).getView().findViewById(R.id.btn_record);
        JobSupport.tap(record); // the tap idles 2 s: the recording's length
        // The second tap on the same button ends the recording that the first tap started.
        JobSupport.tap(record);

        // the 2 s recording starts at the cursor, as long as its file
        List<BaseAudioBean> audio = MaterialManager.getInstance().getAudioList();
        // Exactly one audio item is expected: the recording and nothing else.
        assertEquals(1, audio.size());
        String path = audio.get(0).getFilePath();
        assertTrue(path, path.startsWith(RecordFragment.RECORD_DIR));
        // The tolerance is 40 ms either way, so a probed length of 1985 passes and 2041 fails.
        assertEquals(2000, MediaProbe.probe(path).durationMs, 40);
        assertEquals(0, audio.get(0).getStartTime());
        // End time is start plus length: 0 + 2000 = 2000, with the same 40 ms tolerance.
        assertEquals(2000, audio.get(0).getEndTime(), 40);
        // and on the engine's audio (an audio track of its own), from the cursor
        com.qihoo.vue.QhVideoEditor engine = com.media.editor.uiInterface.editor_context.getInstance().getVideoEditor();
        // ReflectionHelpers reads the engine's mStickerPlayList field; its keys are the track ids
        // that getStickerClip takes.
        java.util.Map<String, ?> tracks = org.robolectric.util.ReflectionHelpers.getField(engine, "mStickerPlayList");
        boolean onEngine = false;
        for (String id : tracks.keySet()) {
            com.qihoo.qme_glue.Clip clip = engine.getStickerClip(id);
            // The |= keeps onEngine true once any track matches; a track without a clip is skipped
            // by the null check.
            onEngine |= clip != null && path.equals(clip.getUri()) && clip.getPlaylistPosition() == 0;
        }
        // On failure the message lists every track id that was searched.
        assertTrue(String.valueOf(tracks.keySet()), onEngine);
    }
}
