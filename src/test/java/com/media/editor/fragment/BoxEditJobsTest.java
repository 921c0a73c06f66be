package com.media.editor.fragment;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.media.editor.R;
import com.media.editor.helper.AudioEditFlags;
import com.media.editor.material.fragment.FragmentSubtitleViewEdit;
import com.media.editor.video.data.SubtitleSticker;
import com.media.editor.view.SubtitleView;

import org.junit.Test;

/** A new word art's box in the preview: a finger on its edit opens the word art's edit page. */
public class BoxEditJobsTest extends WordArtFlow {

    /** A finger on the word art's box edit opens its edit page, as the toolbar's edit does. */
    @Test
    public void fingerOnBoxEditOpensEditPage() throws Exception {
        main = EditFlowTest.main();
        edit = EditFlowTest.pickAndEdit(main);
        SubtitleSticker art = PanelViewJobsTest.addWordArt(edit);
        SubtitleView.BaseChildView layer = edit.mSubtitleView.getImageViewMap().get(art.getIndex());
        float[] at = EditFlowTest.centre(layer);
        // a first layer's guide lies over the editor until a finger taps it away
        EditFlowTest.finger(main, at[0], at[1], 0, 0);
        assertFalse(AudioEditFlags.getInstance().isMaterialFingerScaleGuideNeeded());
        // a touch on the layer binds its box
        EditFlowTest.finger(main, at[0], at[1], 0, 0);
        assertTrue(edit.getChildFragmentManager().getFragments().stream().noneMatch(f -> f instanceof FragmentSubtitleViewEdit));
        View ivEdit = edit.mSubtitleView.getControlActionView().findViewById(R.id.ivEdit);
        assertTrue(ivEdit.isShown() && ivEdit.getWidth() > 0);
        at = EditFlowTest.centre(ivEdit);
        EditFlowTest.finger(main, at[0], at[1], 0, 0);
        FragmentSubtitleViewEdit page = PanelJobsTest.panel(edit, FragmentSubtitleViewEdit.class);
        assertTrue(page.isVisible() && page.getView().isShown());
        assertSame(art, edit.currentSticker);
    }
}
