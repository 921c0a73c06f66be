package com.media.editor.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;


import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.media.editor.JobSupport;
import com.media.editor.MainActivity;
import com.media.editor.R;
import com.media.editor.material.fragment.FragmentSubtitleTabItemRecyclerV;
import com.media.editor.material.fragment.FragmentSubtitleStickerContainer;
import com.media.editor.pop.EditBarPop;
import com.media.editor.pop.OnEditPopListener;
import com.media.editor.server.ApiServerStandIn;
import com.media.editor.video.EditorController;
import com.media.editor.video.data.SubtitleSticker;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The sticker panel's Subtitle tab, opened from the editor's bottom bar on a project picked from
 * DCIM/Camera (EditFlowTest's picker path): its class's served styles, a pick added to the
 * SubtitleView, and the typed text it takes.
 */
@RunWith(RobolectricTestRunner.class)
@org.robolectric.annotation.Config(qualifiers = "w360dp-h780dp")
public class SubtitleTabJobsTest {

    @BeforeClass
    public static void startServer() throws Exception {
        ApiServerStandIn.start();
    }

    @Before
    public void newProject() {
        EditorController.getInstance().clearAll();
    }

    @Test
    public void subtitleTabAddsStyledSubtitle() throws Exception {
        android.net.ConnectivityManager network = org.robolectric.RuntimeEnvironment.getApplication()
                .getSystemService(android.net.ConnectivityManager.class);
        org.robolectric.Shadows.shadowOf(network).setActiveNetworkInfo(org.robolectric.shadows.ShadowNetworkInfo.newInstance(
                android.net.NetworkInfo.DetailedState.CONNECTED, android.net.ConnectivityManager.TYPE_WIFI, 0, true,
                android.net.NetworkInfo.State.CONNECTED));
        JobSupport.bindFileDownloader();
        MainActivity main = EditFlowTest.main();
        Fragment_Edit edit = EditFlowTest.pickAndEdit(main);
        int before = edit.mSubtitleView.getImageViewMap().size();
        RecyclerView bar = edit.getView().findViewById(R.id.rvMainBar);
        EditBarPop items = (EditBarPop) bar.getAdapter();
        int index = -1;
        for (int i = 0; i < items.getItemCount(); i++) {
            if (items.datas.get(i).getEditType() == OnEditPopListener.EDIT_TYPE.BottomMain_TieTu) {
                index = i;
            }
        }
        bar.scrollToPosition(index);
        PanelJobsTest.layout(bar);
        JobSupport.tap(bar.findViewHolderForAdapterPosition(index).itemView);
        EditFlowTest.idle();
        FragmentSubtitleStickerContainer panel = (FragmentSubtitleStickerContainer)
                edit.getChildFragmentManager().findFragmentByTag("fragmentSubtitleStickerContainer");
        JobSupport.await(() -> panel.viewPager.getAdapter() != null);
        JobSupport.tapText(panel.getView(), main.getString(R.string.subtitle));
        LookJobsTest.settle(panel.viewPager);
        // the class's styles, once its package is unpacked, and the typeface list naming their font
        JobSupport.await(() -> {
            Fragment page = PanelViewJobsTest.find(panel, FragmentSubtitleTabItemRecyclerV.class);
            return page != null && ((RecyclerView) page.getView().findViewById(R.id.rv)).getAdapter().getItemCount() > 0
                    && new java.io.File(com.media.editor.material.MaterialPaths.typefaceDir, "file_typeface.txt").exists();
        });
        RecyclerView styles = PanelViewJobsTest.find(panel, FragmentSubtitleTabItemRecyclerV.class).getView().findViewById(R.id.rv);
        PanelJobsTest.layout(styles);
        JobSupport.tap(styles.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.rlItem));
        JobSupport.await(() -> edit.mSubtitleView.getImageViewMap().size() > before);
        assertEquals(before + 1, edit.mSubtitleView.getImageViewMap().size());
        SubtitleSticker sticker = (SubtitleSticker) edit.mSubtitleView.getCurBaseChildView().getBaseSticker();
        // the style's layout and background, from its unpacked package
        assertEquals("subtitle", sticker.getEditType());
        assertTrue(sticker.getPath(), sticker.getPath().endsWith("subtitle/subtitle1/subtitle1.png"));
        // selected as a tap on its timeline track selects it; its pop's first item opens the text
        // input, whose confirm gives the sticker the typed text (a second test here would find the
        // download library still holding this test's package)
        JobSupport.tap(((android.view.ViewGroup) panel.getView()).getChildAt(2).findViewById(R.id.edit_ivConfirm));
        edit.onStickerSelectChanged(true, sticker.getIndex(), sticker);
        EditFlowTest.idle();
        RecyclerView menu = ((com.media.editor.pop.subpop.StickerTextEditPop) com.media.editor.pop.PopManager.getInstance().peek()).recyclerView;
        PanelJobsTest.layout(menu);
        JobSupport.tap(menu.findViewHolderForAdapterPosition(0).itemView);
        android.view.View input = PanelJobsTest.panel(edit, com.media.editor.material.fragment.FragmentSubtitleViewEdit.class).getView();
        ((android.widget.EditText) input.findViewById(R.id.etInput)).setText("Quay lights");
        JobSupport.tap(input.findViewById(R.id.tvConfirm));
        assertEquals("Quay lights", sticker.getText());
    }
}
