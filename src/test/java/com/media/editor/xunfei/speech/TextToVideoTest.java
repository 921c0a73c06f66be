/*
 * Drives the text-to-video flow and checks what it puts on the editor's timeline. textToVideo
 * opens the speech page through the creation shortcut, enters a title and two lines of text,
 * starts the job and waits until the editor is the current fragment. The test then checks that
 * there are two speech files and two clips, that each clip is as long as its probed speech, and
 * that the two pictures differ. Other tests in this package call textToVideo as their setup.
 */
package com.media.editor.xunfei.speech;

import static com.media.editor.JobSupport.await;
import static com.media.editor.JobSupport.idle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.EditText;

import com.media.editor.JobSupport;
import com.media.editor.MainActivity;
import com.media.editor.R;
import com.media.editor.fragment.Fragment_Edit;
import com.media.editor.host.MediaProbe;
import com.media.editor.mainedit.newmainedit.CreationShortcutDispatcher;
import com.media.editor.server.ApiServerStandIn;
import com.media.editor.uiInterface.MediaData;
import com.media.editor.video.EditorController;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Arrays;
import java.util.List;

/** Text to video (shortcut 15): each sentence spoken over a picture, then the editor. */
@RunWith(RobolectricTestRunner.class)
public class TextToVideoTest {

    @BeforeClass
    public static void startServer() throws Exception {
        ApiServerStandIn.start();
    }

    @Test
    public void eachSentenceIsSpokenOverAPicture() throws Exception {
        MainActivity main = JobSupport.main().get();
        SpeechFragmentMain speech = textToVideo(main);

        // one picture a sentence on the timeline, each as long as its speech
        List<MediaData> clips = EditorController.getInstance().getClipList();
        assertEquals(2, speech.audioPaths.size());
        assertEquals(2, clips.size());
        for (int i = 0; i < 2; i++) {
            String wav = speech.audioPaths.get(i);
            int spoken = MediaProbe.probe(wav).durationMs;
            assertTrue(wav + " " + spoken, spoken > 300);
            // The 50 ms delta allows rounding between the probe and the timeline: a 1200 ms file
            // accepts a clip from 1150 to 1250 ms long.
            assertEquals(spoken, clips.get(i).endTime - clips.get(i).beginTime, 50);
        }
        // each sentence's picture is made from its own query
        assertFalse(Arrays.equals(Files.readAllBytes(Paths.get(clips.get(0).path)), Files.readAllBytes(Paths.get(clips.get(1).path))));
    }

    /** Makes a video of two sentences from the text-to-video page; returns the page once the editor shows it. */
    static SpeechFragmentMain textToVideo(MainActivity main) throws Exception {
        JobSupport.bindFileDownloader();
        // The controller is shared through getInstance, so clips left by an earlier test are
        // cleared so that clip counts and index 0 refer only to this run.
        EditorController.getInstance().getClipList().clear();
        CreationShortcutDispatcher.getInstance().dispatchShortcut(CreationShortcutDispatcher.SHORTCUT_SPEECH, main);
        idle();
        SpeechFragmentMain speech = (SpeechFragmentMain) main.getCurrentFragment();
        View page = speech.getView();
        ((EditText) page.findViewById(R.id.etInput_title)).setText("春天");
        ((EditText) page.findViewById(R.id.etInput_content)).setText("春天来了\n花都开了");
        JobSupport.tap(page.findViewById(R.id.start_btn));
        await(() -> main.getCurrentFragment() instanceof Fragment_Edit);
        // The message names the fragment actually shown if it is not the editor.
        assertTrue(String.valueOf(main.getCurrentFragment()), main.getCurrentFragment() instanceof Fragment_Edit);
        return speech;
    }
}
