package com.media.editor.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import com.media.editor.helper.AudioEditFlags;
import com.media.editor.uiInterface.editor_context;
import com.media.editor.video.data.PIPVideoSticker;
import com.media.editor.view.SubtitleView;
import com.qihoo.qme_glue.Filter;

import org.junit.Test;
import org.robolectric.annotation.Config;

/**
 * A PIP dragged by finger through the window: the place the finger leaves it at is on the engine
 * when the finger lifts (on this window the layer is big enough for a finger beside its handles).
 */
@Config(qualifiers = "w360dp-h780dp")
public class PipDragJobsTest extends EditorPanelFlow {

    /** A quick drag (lifted within 200 ms) of (30,15) on a new PIP moves the engine's transform centre with it. */
    @Test
    public void quickDragMovesPipOnEngine() throws Exception {
        SubtitleView.BaseChildView view = newPipLayer();
        PIPVideoSticker layer = editor_context.getInstance().getPipStickers().get(0);
        float[] at = EditFlowTest.centre(view);
        assertFalse(AudioEditFlags.getInstance().isMaterialFingerScaleGuideNeeded());
        EditorStateJobsTest.finger(main, at[0], at[1], at[0] + 30, at[1] + 15);
        assertEquals(30f, view.getTranslationX(), 0.5f);
        assertEquals(15f, view.getTranslationY(), 0.5f);
        Filter transform = editor_context.getInstance().getVideoEditor().getStickerClip(layer.getId()).findFilter("movit.transform");
        assertEquals(layer.transform_clip_center_x, transform.getDouble("transform_clip_center_x", 0), 0.001);
        assertEquals(layer.transform_clip_center_y, transform.getDouble("transform_clip_center_y", 0), 0.001);
        assertEquals(0.5 + 30.0 / edit.mSubtitleView.getWidth(), transform.getDouble("transform_clip_center_x", 0), 0.01);
    }
}
