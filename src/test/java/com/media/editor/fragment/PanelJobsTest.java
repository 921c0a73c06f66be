package com.media.editor.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.media.editor.JobSupport;
import com.media.editor.MainActivity;
import com.media.editor.R;
import com.media.editor.pop.OnEditPopListener;
import com.media.editor.pop.PopManager;
import com.media.editor.pop.subpop.VolumePopup;
import com.media.editor.server.ApiServerStandIn;
import com.media.editor.uiInterface.MediaData;
import com.media.editor.uiInterface.editor_context;
import com.media.editor.video.EditorController;
import com.qihoo.qme_glue.Clip;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The editor's panels, each opened from the bottom bar or the clip menu of a clip picked from
 * DCIM/Camera (EditFlowTest's picker path), applied with its own confirm, and read back on the
 * engine stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class PanelJobsTest {

    @BeforeClass
    public static void startServer() throws Exception {
        ApiServerStandIn.start();
    }

    /** Each job starts a new project (the editor keeps its project in singletons). */
    @Before
    public void newProject() {
        EditorController.getInstance().clearAll();
    }

    /** The clip menu stays in the pop-menu stack (a singleton) unless closed. */
    @After
    public void closeMenus() {
        PopManager.getInstance().clear();
    }

    /** The engine's clip behind a clip of the editor. */
    static Clip engineClip(int index) {
        MediaData data = EditorController.getInstance().getClipList().get(index);
        return editor_context.getInstance().getVideoEditor().getClip(Integer.parseInt(data.getId()));
    }

    /** Selects a clip as a tap on the timeline does, then taps the clip menu's item of the type. */
    public static void clipMenu(Fragment_Edit edit, int clip, OnEditPopListener.EDIT_TYPE type) {
        edit.notifyClipSelected(clip);
        EditFlowTest.idle();
        VolumePopup pop = (VolumePopup) PopManager.getInstance().peek();
        int index = pop.indexOfType(type);
        assertTrue(String.valueOf(type), index >= 0);
        RecyclerView list = (RecyclerView) pop.getItemView(0).getParent();
        list.scrollToPosition(index);
        layout(list);
        JobSupport.tap(list.findViewHolderForAdapterPosition(index).itemView);
        EditFlowTest.idle();
    }

    public static void layout(View view) {
        view.measure(View.MeasureSpec.makeMeasureSpec(view.getWidth(), View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(view.getHeight(), View.MeasureSpec.EXACTLY));
        view.layout(view.getLeft(), view.getTop(), view.getRight(), view.getBottom());
    }

    /** The panel of the given class among the editor's child pages. */
    static <T extends Fragment> T panel(Fragment_Edit edit, Class<T> type) {
        for (Fragment f : edit.getChildFragmentManager().getFragments()) {
            if (type.isInstance(f)) {
                return type.cast(f);
            }
        }
        throw new AssertionError("no " + type.getSimpleName() + " open");
    }

    @Test
    public void speedPanelSetsClipSpeed() throws Exception {
        MainActivity main = EditFlowTest.main();
        Fragment_Edit edit = EditFlowTest.pickAndEdit(main);
        clipMenu(edit, 0, OnEditPopListener.EDIT_TYPE.VIDEO_SPEED_CHANGE);
        View speed = panel(edit, com.media.editor.material.speed.SpeedFragment.class).getView();
        // the 10 s preset stretches the 1 s clip to a tenth of its speed
        JobSupport.tap(speed.findViewById(R.id.ll_time_speed_10s));
        JobSupport.tap(speed.findViewById(R.id.edit_ivConfirm));
        EditFlowTest.idle();
        assertEquals(0.1, engineClip(0).getSpeed(), 1e-6);
        assertEquals(0.1, EditorController.getInstance().getClipList().get(0).dbSpeed, 1e-6);
    }

    /** Taps the bottom bar's item of the type. */
    public static void bar(Fragment_Edit edit, OnEditPopListener.EDIT_TYPE type) {
        RecyclerView bar = edit.getView().findViewById(R.id.rvMainBar);
        com.media.editor.pop.EditBarPop items = (com.media.editor.pop.EditBarPop) bar.getAdapter();
        int index = -1;
        for (int i = 0; i < items.getItemCount(); i++) {
            if (items.datas.get(i).getEditType() == type) {
                index = i;
            }
        }
        assertTrue(String.valueOf(type), index >= 0);
        bar.scrollToPosition(index);
        layout(bar);
        JobSupport.tap(bar.findViewHolderForAdapterPosition(index).itemView);
        EditFlowTest.idle();
    }

    @Test
    public void pipAddsThePickedMediumAsLayer() throws Exception {
        MainActivity main = EditFlowTest.main();
        Fragment_Edit edit = EditFlowTest.pickAndEdit(main);
        String path = addPip(main, edit);
        assertTrue(main.getCurrentFragment() == edit);
        assertEquals(1, editor_context.getInstance().getPipStickers().size());
        com.media.editor.video.data.PIPVideoSticker layer = editor_context.getInstance().getPipStickers().get(0);
        assertEquals(path, layer.getPath());
        assertNotNull(edit.mSubtitleView.getCurBaseChildView());
    }

    /** Adds the picker's first medium as a PIP layer from the bottom bar; returns its path. */
    static String addPip(MainActivity main, Fragment_Edit edit) throws Exception {
        bar(edit, OnEditPopListener.EDIT_TYPE.BottomMain_PIP);
        Fragment picker = main.getCurrentFragment();
        assertTrue(String.valueOf(picker), picker instanceof com.media.editor.selectResoure.fragment.Fragment_Select);
        Fragment tab = picker.getChildFragmentManager().getFragments().get(0);
        RecyclerView cells = tab.getView().findViewById(R.id.recyclerView);
        // row 0 is the date header, row 1 the first medium
        cells.scrollToPosition(1);
        layout(cells);
        for (int i = 0; i < 50 && cells.findViewHolderForAdapterPosition(1) == null; i++) {
            Thread.sleep(100); // the albums load off the main thread, then reach the cells' adapter
            EditFlowTest.idle();
            cells.scrollToPosition(1);
            layout(cells);
        }
        String path = ((com.media.editor.selectResoure.entity.MediaItem) com.media.editor.selectResoure.album.SelectManager
                .getInstance().getMixedItems().get(1)).getMediaBean().path;
        JobSupport.tap(cells.findViewHolderForAdapterPosition(1).itemView);
        // the picture loads on a background task
        for (int i = 0; i < 30 && editor_context.getInstance().getPipStickers().isEmpty(); i++) {
            Thread.sleep(100);
            EditFlowTest.idle();
        }
        return path;
    }
}
