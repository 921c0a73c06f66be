package com.media.editor.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.view.View;

import com.media.editor.R;
import com.media.editor.uiInterface.editor_context;
import com.media.editor.video.data.PIPVideoSticker;
import com.media.editor.view.SubtitleView;
import com.qihoo.qme_glue.Filter;

import org.junit.Test;
import org.robolectric.annotation.Config;

/**
 * A PIP's edge handles by finger through the window, the playhead inside the PIP: a drag inward on
 * the right and on the top handle crops the PIP from those sides on the view, the model and the
 * engine, and leaves the PIP whole in time.
 */
@Config(qualifiers = "w360dp-h780dp")
public class PipCropJobsTest extends EditorPanelFlow {

    /** The right handle dragged (-20,0) and the top one (0,15) crop 20 and 15 px off the frame. */
    @Test
    public void edgeHandlesCropPip() throws Exception {
        SubtitleView.BaseChildView layer = pipLayer();
        PIPVideoSticker pip = editor_context.getInstance().getPipStickers().get(0);
        long start = pip.getStartTime(), end = pip.getEndTime();
        View frame = layer.getLineOutView();
        int w = frame.getWidth(), h = frame.getHeight();

        float[] right = EditFlowTest.centre(layer.findViewById(R.id.ivRightResize));
        EditFlowTest.finger(main, right[0], right[1], -20, 0);
        float[] top = EditFlowTest.centre(layer.findViewById(R.id.ivTopResize));
        EditFlowTest.finger(main, top[0], top[1], 0, 15);

        assertEquals(w - 20, frame.getWidth());
        assertEquals(h - 15, frame.getHeight());
        assertSame(pip, editor_context.getInstance().getPipStickers().get(0));
        assertEquals(1, editor_context.getInstance().getPipStickers().size());
        assertEquals(start, pip.getStartTime());
        assertEquals(end, pip.getEndTime());
        assertEquals(20, pip.rightMarginPIP);
        assertEquals(15, pip.topMarginPIP);
        assertEquals(20.0 / w, pip.transform_clip_right, 0.001);
        assertEquals(15.0 / h, pip.transform_clip_top, 0.001);
        Filter engine = editor_context.getInstance().getVideoEditor().getStickerClip(pip.getId()).findFilter("movit.transform");
        assertEquals(20.0 / w, engine.getDouble("transform_clip_right", -1), 0.001);
        assertEquals(15.0 / h, engine.getDouble("transform_clip_top", -1), 0.001);
    }

    /** The left handle dragged (20,0), then the right one (-100,0): the crop stops where minClipSize of the picture is left. */
    @Test
    public void edgeDragStopsAtMinClipSize() throws Exception {
        SubtitleView.BaseChildView layer = pipLayer();
        PIPVideoSticker pip = editor_context.getInstance().getPipStickers().get(0);
        View frame = layer.getLineOutView();
        int w = frame.getWidth(), min = edit.mSubtitleView.minClipSize;
        float[] left = EditFlowTest.centre(layer.findViewById(R.id.ivLeftResize));
        EditFlowTest.finger(main, left[0], left[1], 20, 0);
        float[] right = EditFlowTest.centre(layer.findViewById(R.id.ivRightResize));
        EditFlowTest.finger(main, right[0], right[1], -100, 0);

        assertEquals(min, frame.getWidth());
        assertEquals(w - 20 - min, pip.rightMarginPIP);
        assertEquals((w - 20.0 - min) / w, pip.transform_clip_right, 0.001);
    }

    /** The editor with a PIP, its guide tapped away, the playhead inside it; the PIP's layer. */
    private SubtitleView.BaseChildView pipLayer() throws Exception {
        SubtitleView.BaseChildView layer = newPipLayer();
        PIPVideoSticker pip = editor_context.getInstance().getPipStickers().get(0);
        edit.frameSlideFragment.scrollToTime((pip.getStartTime() + pip.getEndTime()) / 2);
        EditFlowTest.idle();
        return layer;
    }
}
