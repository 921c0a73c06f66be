package com.media.editor.fragment;

import static org.junit.Assert.assertEquals;

import androidx.recyclerview.widget.RecyclerView;

import com.media.editor.JobSupport;
import com.media.editor.pop.PopManager;
import com.media.editor.pop.OnEditPopListener;
import com.media.editor.video.StickerController;
import com.media.editor.video.data.BaseSticker;
import com.media.editor.view.SubtitleView;

import org.junit.Test;

/** Two layers in the preview, a plain text and a word art: a finger reaches each, not only the last one picked. */
public class TwoLayersJobsTest extends WordArtFlow {

    /** After a word art is added, a finger on the plain text added before it selects the text and a drag moves it. */
    @Test
    public void fingerSelectsTheTextBesideAWordArt() throws Exception {
        main = EditFlowTest.main();
        edit = EditFlowTest.pickAndEdit(main);
        int before = edit.mSubtitleView.getImageViewMap().size();
        PanelJobsTest.bar(edit, OnEditPopListener.EDIT_TYPE.BottomMain_ZiMu);
        RecyclerView list = ((com.media.editor.pop.subpop.SubtitleSelectPop) PopManager.getInstance().peek()).recyclerView;
        PanelJobsTest.layout(list);
        JobSupport.tap(list.findViewHolderForAdapterPosition(2).itemView); // add a subtitle
        JobSupport.await(() -> edit.mSubtitleView.getImageViewMap().size() > before);
        BaseSticker text = edit.mSubtitleView.getCurBaseChildView().getBaseSticker();
        SubtitleView.BaseChildView layer = edit.mSubtitleView.getImageViewMap().get(text.getIndex());
        // a first layer's guide over the editor is tapped away; the text is dragged up, the word art then down, apart
        float[] at = EditFlowTest.centre(layer);
        EditFlowTest.finger(main, at[0], at[1], 0, 0);
        EditFlowTest.finger(main, at[0], at[1], 0, -40);
        BaseSticker art = PanelViewJobsTest.addWordArt(edit);
        at = EditFlowTest.centre(edit.mSubtitleView.getImageViewMap().get(art.getIndex()));
        EditFlowTest.finger(main, at[0], at[1], 0, 40);
        assertEquals(40f, edit.mSubtitleView.getImageViewMap().get(art.getIndex()).getTranslationY(), 0.5f);
        at = EditFlowTest.centre(layer);
        EditFlowTest.finger(main, at[0], at[1], 0, 0);
        assertEquals(text, edit.mSubtitleView.getCurBaseChildView().getBaseSticker());
        float y = layer.getTranslationY();
        EditFlowTest.finger(main, at[0], at[1], 30, 15);
        assertEquals(30f, layer.getTranslationX(), 0.5f);
        assertEquals(y + 15, layer.getTranslationY(), 0.5f);
        assertEquals(30f, StickerController.getInstance().getSticker(text.getIndex()).getTranslateX(), 0.5f);
    }
}
