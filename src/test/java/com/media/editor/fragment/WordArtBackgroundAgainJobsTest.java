package com.media.editor.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.drawable.ColorDrawable;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.media.editor.JobSupport;
import com.media.editor.R;
import com.media.editor.material.fragment.FragmentFontBackground;
import com.media.editor.material.fragment.FragmentSubtitleViewEdit;
import com.media.editor.pop.PopManager;
import com.media.editor.pop.subpop.StickerTextEditPop;
import com.media.editor.video.data.SubtitleSticker;

import org.junit.Test;

/**
 * A word art's Background page opened again after its background was taken off (a class of its own:
 * one word-art flow a sandbox).
 */
public class WordArtBackgroundAgainJobsTest extends WordArtFlow {

    /** "none" kept by the edit page's confirm, then the word art's Background again: the page opens on the panel colour. */
    @Test
    public void backgroundOpensAgainAfterNone() throws Exception {
        SubtitleSticker art = openOption(R.string.background);
        RecyclerView row = PanelViewJobsTest.find(edit, FragmentFontBackground.class).getView().findViewById(R.id.rvColor);
        EditFlowTest.idle();
        JobSupport.tap(row.findViewHolderForAdapterPosition(0).itemView);
        JobSupport.tap(PanelJobsTest.panel(edit, FragmentSubtitleViewEdit.class).getView().findViewById(R.id.tvConfirm));
        assertEquals(FragmentFontBackground.noColorValue, art.backgroundColor);
        edit.onStickerSelectChanged(true, art.getIndex(), art);
        EditFlowTest.idle();
        PanelViewJobsTest.tapItem(((StickerTextEditPop) PopManager.getInstance().peek()).recyclerView, main.getString(R.string.edit));
        PanelViewJobsTest.tapItem(PanelJobsTest.panel(edit, FragmentSubtitleViewEdit.class).getView().findViewById(R.id.llEditBar)
                .findViewById(R.id.rvMainBar), main.getString(R.string.background));
        View page = PanelViewJobsTest.find(edit, FragmentFontBackground.class).getView();
        assertTrue(page.isShown());
        assertEquals(0xff1a1a1a, ((ColorDrawable) page.findViewById(R.id.rlContainer).getBackground()).getColor());
    }
}
