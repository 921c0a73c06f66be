package com.media.editor.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Rect;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.media.editor.JobSupport;
import com.media.editor.MainActivity;
import com.media.editor.R;
import com.media.editor.eventbus.EventBusHelper;
import com.media.editor.helper.AuxHelper;
import com.media.editor.material.fragment.FragmentFontProjection;
import com.media.editor.material.fragment.FragmentSubtitleViewEdit;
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
 * A new word art's edit page and its Shadow page (PanelViewJobsTest.wordArtOption's path; one word-art flow a sandbox, so a class of its own).
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h780dp")
public class WordArtShadowJobsTest {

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
     * Word art's edit page: each option of its bar shows its name under its icon; its Shadow page's
     * swatch and transparency reach the word art, and the page's confirm then closes it. One test for
     * both.
     */
    @Test
    public void wordArtOptionsNamedAndShadowApplies() throws Exception {
        main = EditFlowTest.main();
        edit = EditFlowTest.pickAndEdit(main);
        SubtitleSticker art = PanelViewJobsTest.wordArtOption(edit, R.string.shadow);
        View editPage = PanelJobsTest.panel(edit, FragmentSubtitleViewEdit.class).getView();
        RecyclerView options = editPage.findViewById(R.id.llEditBar).findViewById(R.id.rvMainBar);
        for (int i = 0; i < options.getChildCount(); i++) {
            TextView name = options.getChildAt(i).findViewById(R.id.tv);
            assertTrue(name.getText() + " " + name.getHeight(), name.isShown() && name.getHeight() > 0
                    && name.getGlobalVisibleRect(new Rect()));
        }
        View page = PanelViewJobsTest.find(edit, FragmentFontProjection.class).getView();
        int color = PanelViewJobsTest.tapSwatch(page.findViewById(R.id.rvColor));
        PanelPickJobsTest.drag(page.findViewById(R.id.seekBarTransparency).findViewById(R.id.seekBar), 0.1f, 0.7f);
        assertEquals(color, android.graphics.Color.parseColor(art.getFontProjectionColor()));
        assertEquals(0.7, art.getFontProjectionAlpha(), 0.05);
        JobSupport.tap(editPage.findViewById(R.id.tvConfirm));
        assertTrue(PanelViewJobsTest.find(edit, FragmentSubtitleViewEdit.class) == null);
    }

}
