package com.media.editor.xunfei.speech;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;

import com.media.editor.JobSupport;
import com.media.editor.MainActivity;
import com.media.editor.R;
import com.media.editor.fragment.EditFlowTest;
import com.media.editor.fragment.Fragment_Edit;
import com.media.editor.host.MediaProbe;
import com.media.editor.material.BaseAudioBean;
import com.media.editor.material.MaterialManager;
import com.media.editor.material.fragment.FragmentSubtitleViewEdit;
import com.media.editor.server.ApiServerStandIn;
import com.media.editor.uiInterface.MediaData;
import com.media.editor.video.EditorController;
import com.media.editor.video.StickerController;
import com.media.editor.video.data.BaseSticker;
import com.media.editor.video.data.ImageTextSubtitleSticker;
import com.media.editor.view.SubtitleView;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The editor's image-text mode (after text to video): edit a clip's text. Apart from
 * ImageTextJobsTest: a second text to video in one test class gets no pictures.
 */
@RunWith(RobolectricTestRunner.class)
public class ImageTextEditTest {

    @BeforeClass
    public static void startServer() throws Exception {
        ApiServerStandIn.start();
    }

    @Test
    public void editedTextIsSpokenOverItsClip() throws Exception {
        MainActivity main = EditFlowTest.main();
        TextToVideoTest.textToVideo(main);
        Fragment_Edit edit = (Fragment_Edit) main.getCurrentFragment();
        long before = EditorController.getInstance().getClipList().get(0).endTime;

        // the preview shows a clip's text once the playhead is in the clip (the texts start hidden,
        // SubtitleView.addStickerView): drag the timeline into the first clip, then tap its text
        edit.getView().findViewById(R.id.slidepanel).scrollTo(
                (int) edit.getFrameSlide().getFrameSlideView().getDataController().toPixels(500), 0);
        JobSupport.idle();
        for (SubtitleView.BaseChildView text : edit.mSubtitleView.getImageViewMap().values()) {
            if ("春天来了".equals(text.getBaseSticker().getText())) {
                JobSupport.tap(text);
            }
        }
        FragmentSubtitleViewEdit input = (FragmentSubtitleViewEdit) edit.getChildFragmentManager().getFragments().stream()
                .filter(f -> f instanceof FragmentSubtitleViewEdit).findFirst().get();
        String said = "春天来了，燕子也从南方飞回来了";
        ((EditText) input.getView().findViewById(R.id.etInput)).setText(said);
        JobSupport.tap(input.getView().findViewById(R.id.tvConfirm));
        JobSupport.await(() -> EditorController.getInstance().getClipList().get(0).endTime != before);

        // the clip shows the new text and lasts as long as its new speech
        MediaData clip = EditorController.getInstance().getClipList().get(0);
        BaseAudioBean speech = (BaseAudioBean) MaterialManager.getInstance().getAudioList().get(0);
        assertEquals(MediaProbe.probe(speech.getFilePath()).durationMs, clip.endTime - clip.beginTime, 50);
        assertTrue(clip.endTime > before);
        assertTrue(StickerController.getInstance().getStickerMap().values().stream().anyMatch(
                s -> s instanceof ImageTextSubtitleSticker && said.equals(((BaseSticker) s).getText())));
    }
}
