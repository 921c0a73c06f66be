package com.media.editor.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.graphics.Rect;
import android.view.View;

import com.media.editor.R;
import com.media.editor.helper.AudioEditFlags;
import com.media.editor.uiInterface.editor_context;
import com.media.editor.video.data.PIPVideoSticker;
import com.media.editor.view.SubtitleView;

import org.junit.Test;

/**
 * A new PIP in the preview at 320x470, its picture smaller than a handle, by finger through the
 * window: the box's handles lie around the picture, so a drag on the picture moves it and the
 * box's delete takes it off.
 */
public class PipBoxJobsTest extends EditorPanelFlow {

    /** A drag from a small PIP's centre moves it (no handle under the finger); its box's delete, off the picture, takes it off. */
    @Test
    public void fingerDragsSmallPipAndItsBoxDeletesIt() throws Exception {
        SubtitleView.BaseChildView layer = newPipLayer();
        PIPVideoSticker pip = editor_context.getInstance().getPipStickers().get(0);
        float[] at = EditFlowTest.centre(layer);
        assertFalse(AudioEditFlags.getInstance().isMaterialFingerScaleGuideNeeded());
        // the preview is a strip at this window: what shows of the box's delete is what a finger reaches
        View delete = layer.findViewById(R.id.ivDelete);
        Rect seen = new Rect();
        Rect picture = new Rect();
        assertTrue(delete.isShown() && delete.getGlobalVisibleRect(seen));
        layer.getLineOutView().getGlobalVisibleRect(picture);
        assertFalse(seen + " over " + picture, Rect.intersects(seen, picture));

        // the picture is the surface's size here: its centre goes (30,15), at most half its diagonal past the picture's edge
        View lineOut = layer.getLineOutView();
        float slack = (float) Math.hypot(lineOut.getWidth(), lineOut.getHeight()) / 2f;
        float dx = Math.min(30f, edit.mSubtitleView.getWidth() / 2f + slack);
        EditFlowTest.finger(main, at[0], at[1], 30, 15);
        assertEquals(dx, layer.getTranslationX(), 0.5f);
        assertEquals(15f, layer.getTranslationY(), 0.5f);
        assertEquals(dx, pip.getTranslateX(), 0.5f);
        assertEquals(15f, pip.getTranslateY(), 0.5f);
        assertEquals(0f, layer.getRotation(), 0.01f);
        assertFalse(pip.isHorizontalMirror());

        assertTrue(delete.getGlobalVisibleRect(seen));
        EditFlowTest.finger(main, seen.exactCenterX(), seen.exactCenterY(), 0, 0);
        assertTrue(editor_context.getInstance().getPipStickers().isEmpty());
        assertFalse(edit.mSubtitleView.getImageViewMap().containsKey(pip.getIndex()));
    }
}
