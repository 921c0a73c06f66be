package com.media.editor.xunfei.speech;

import static com.media.editor.JobSupport.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.media.editor.JobSupport;
import com.media.editor.MainActivity;
import com.media.editor.fragment.Fragment_Edit;
import com.media.editor.fragment.PanelJobsTest;
import com.media.editor.host.MediaProbe;
import com.media.editor.material.BaseAudioBean;
import com.media.editor.material.MaterialManager;
import com.media.editor.pop.OnEditPopListener;
import com.media.editor.server.ApiServerStandIn;
import com.media.editor.video.StickerController;
import com.media.editor.video.data.BaseSticker;
import com.media.editor.video.data.ImageTextSubtitleSticker;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/**
 * The editor's image-text mode (after text to video): read its texts aloud again. Apart from
 * ImageTextJobsTest: a second text to video in one test class gets no pictures (the image download
 * never reports back).
 */
@RunWith(RobolectricTestRunner.class)
public class ImageTextSpeechTest {

    @BeforeClass
    public static void startServer() throws Exception {
        ApiServerStandIn.start();
    }

    /** The paths of the project's audio, in its order. */
    private static List<String> audioPaths() {
        List<String> out = new ArrayList<>();
        for (Object audio : MaterialManager.getInstance().getAudioList()) {
            out.add(((BaseAudioBean) audio).getFilePath());
        }
        return out;
    }

    @Test
    public void readAloudSpeaksEachTextAgain() throws Exception {
        MainActivity main = JobSupport.main().get();
        TextToVideoTest.textToVideo(main);
        Fragment_Edit edit = (Fragment_Edit) main.getCurrentFragment();
        List<String> before = audioPaths();
        assertEquals(2, before.size());

        PanelJobsTest.bar(edit, OnEditPopListener.EDIT_TYPE.TEXT_TO_VIDEO_TTS);
        await(() -> !audioPaths().isEmpty() && !audioPaths().get(0).equals(before.get(0)));

        // each text spoken into a new file, which replaces the project's audio
        List<String> after = audioPaths();
        assertEquals(2, after.size());
        for (String wav : after) {
            assertFalse(wav, before.contains(wav));
            assertTrue(wav, MediaProbe.probe(wav).durationMs > 300);
        }
        List<String> texts = new ArrayList<>();
        for (Object sticker : StickerController.getInstance().getStickerMap().values()) {
            if (sticker instanceof ImageTextSubtitleSticker) {
                texts.add(((BaseSticker) sticker).getText());
            }
        }
        assertEquals(2, texts.size());
        assertTrue(texts.toString(), texts.contains("春天来了") && texts.contains("花都开了"));
    }
}
