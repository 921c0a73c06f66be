package com.media.editor.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.media.editor.JobSupport;
import com.media.editor.MainActivity;
import com.media.editor.R;
import com.media.editor.eventbus.EventBusHelper;
import com.media.editor.helper.AuxHelper;
import com.media.editor.pop.PopManager;
import com.media.editor.server.ApiServerStandIn;
import com.media.editor.video.EditorController;
import com.media.editor.video.data.SubtitleSticker;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.util.ReflectionHelpers;

/**
 * A new word art's Background page (PanelViewJobsTest.wordArtOption's path; one word-art flow a sandbox, so a class of its own).
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h780dp")
public class WordArtBackgroundJobsTest {

    @BeforeClass
    public static void startServer() throws Exception {
        ApiServerStandIn.start();
    }

    private MainActivity main;
    private Fragment_Edit edit;

    @Before
    public void newProject() {
        EditorController.getInstance().clearAll();
        ReflectionHelpers.setField(AuxHelper.getInstance(), "lastTime", 0L);
    }

    @After
    public void closeMenus() {
        PopManager.getInstance().clear();
        if (edit != null) {
            EventBusHelper.unregister(edit);
            EventBusHelper.unregister(main);
        }
    }

    /**
     * Background on a new word art: its row shows the "none" cell first; a colour gives the word art
     * a background, and "none" then takes it off.
     */
    @Test
    public void backgroundNoneTakesTheBackgroundOff() throws Exception {
        main = EditFlowTest.main();
        edit = EditFlowTest.pickAndEdit(main);
        com.media.editor.video.data.SubtitleSticker art = PanelViewJobsTest.wordArtOption(edit, R.string.background);
        RecyclerView row = PanelViewJobsTest.find(edit, com.media.editor.material.fragment.FragmentFontBackground.class).getView().findViewById(R.id.rvColor);
        EditFlowTest.idle();
        View layer = ((android.view.ViewGroup) edit.mSubtitleView.getCurBaseChildView().getViewContent())
                .getChildAt(com.media.editor.material.view.BaseSubtitleTextView.TextLayerEnum.LAYER_BACKGROUND.layer);
        JobSupport.tap(row.getChildAt(1));
        assertTrue(layer.getBackground() != null);
        EditFlowTest.idle();
        JobSupport.tap(row.findViewHolderForAdapterPosition(0).itemView);
        assertEquals(com.media.editor.material.fragment.FragmentFontBackground.noColorValue, art.backgroundColor);
        assertTrue(String.valueOf(layer.getBackground()), layer.getBackground() == null);
    }
}
