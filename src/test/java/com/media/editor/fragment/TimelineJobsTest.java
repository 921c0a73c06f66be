package com.media.editor.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.EditText;

import androidx.fragment.app.Fragment;

import com.media.editor.MainActivity;
import com.media.editor.R;
import com.media.editor.intercept.Fragment_Intercept;
import com.media.editor.pop.OnEditPopListener;
import com.media.editor.pop.PopManager;
import com.media.editor.server.ApiServerStandIn;
import com.media.editor.uiInterface.MediaData;
import com.media.editor.uiInterface.editor_context;
import com.media.editor.video.EditorController;
import com.qihoo.qme_glue.PlayList;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

/**
 * The main editor's timeline jobs: delete and copy a clip (the strip's buttons on the selected
 * clip) and trim a clip (the clip menu's cut page), each from clips picked on the creation tab
 * (EditFlowTest's picker path) and read back on the engine stand-in; and the packaging page's
 * text watermark.
 */
@RunWith(RobolectricTestRunner.class)
public class TimelineJobsTest {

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

    private static PlayList track() {
        return editor_context.getInstance().getVideoEditor().getJniPlayList();
    }

    @Test
    public void deleteRemovesSelectedClip() throws Exception {
        MainActivity main = EditFlowTest.main();
        Fragment_Edit edit = EditFlowTest.pickAndEdit(main);
        long total = editor_context.getInstance().getTotalDuration();
        String second = EditorController.getInstance().getClipList().get(1).path;
        edit.notifyClipSelected(0);
        EditFlowTest.idle();
        edit.frameSlideFragment.getView().findViewById(R.id.btn_delete).performClick();
        EditFlowTest.idle();
        List<MediaData> clips = EditorController.getInstance().getClipList();
        assertEquals(2, clips.size());
        assertEquals(second, clips.get(0).path);
        assertEquals(2, track().getClipCount());
        assertEquals(total - 1000, track().getDuration());
    }

    @Test
    public void copyDuplicatesSelectedClip() throws Exception {
        MainActivity main = EditFlowTest.main();
        Fragment_Edit edit = EditFlowTest.pickAndEdit(main);
        long total = editor_context.getInstance().getTotalDuration();
        edit.notifyClipSelected(0);
        EditFlowTest.idle();
        edit.frameSlideFragment.getView().findViewById(R.id.btn_copy).performClick();
        EditFlowTest.idle();
        List<MediaData> clips = EditorController.getInstance().getClipList();
        assertEquals(4, clips.size());
        assertEquals(clips.get(0).path, clips.get(1).path);
        assertEquals(4, track().getClipCount());
        assertEquals(total + 1000, track().getDuration());
    }

    /**
     * The cut page's 0.5 s preset, then its confirm: the first clip keeps the span, which the
     * confirm rounds to whole 40 ms frames (500 ms to 13 frames).
     */
    @Test
    public void trimKeepsChosenSpan() throws Exception {
        MainActivity main = EditFlowTest.main();
        Fragment_Edit edit = EditFlowTest.pickAndEdit(main);
        long total = editor_context.getInstance().getTotalDuration();
        PanelJobsTest.clipMenu(edit, 0, OnEditPopListener.EDIT_TYPE.VIDEO_SPLIT);
        Fragment cut = main.getCurrentFragment();
        assertTrue(String.valueOf(cut), cut instanceof Fragment_Intercept);
        View page = cut.getView();
        page.findViewById(R.id.split_btn_05).performClick();
        EditFlowTest.idle();
        page.findViewById(R.id.edit_ivConfirm).performClick();
        EditFlowTest.idle();
        MediaData first = EditorController.getInstance().getClipList().get(0);
        assertEquals(520, first.endTime - first.beginTime);
        assertEquals(3, track().getClipCount());
        assertEquals(total - 480, track().getDuration());
    }

    /** The editor's next, tapped again while the timeline is busy, as EditFlowTest does. */
    private static Fragment_Packaging packaging(MainActivity main, Fragment_Edit edit) throws Exception {
        for (int i = 0; i < 20 && !(main.getCurrentFragment() instanceof Fragment_Packaging); i++) {
            edit.getView().findViewById(R.id.abNext).performClick();
            EditFlowTest.idle();
            if (!(main.getCurrentFragment() instanceof Fragment_Packaging)) {
                Thread.sleep(600);
            }
        }
        Fragment page = main.getCurrentFragment();
        assertTrue(String.valueOf(page), page instanceof Fragment_Packaging);
        return (Fragment_Packaging) page;
    }

    /** The text watermark switched on, its text typed on the input page and taken with next. */
    @Test
    public void textWatermarkTakesTypedText() throws Exception {
        MainActivity main = EditFlowTest.main();
        Fragment_Packaging page = packaging(main, EditFlowTest.pickAndEdit(main));
        Fragment_packaging_water_mark mark = (Fragment_packaging_water_mark) page.getChildFragmentManager()
                .findFragmentByTag("Fragment_packaging_water_mark");
        View marks = mark.getView();
        marks.findViewById(R.id.cb_use_text).performClick();
        assertEquals(View.VISIBLE, marks.findViewById(R.id.text_panel).getVisibility());
        marks.findViewById(R.id.rlText).performClick();
        EditFlowTest.idle();
        Fragment input = main.getCurrentFragment();
        assertTrue(String.valueOf(input), input instanceof Fragment_Water_Input);
        EditText text = input.getView().findViewById(R.id.etSubtitle);
        // the user's tap into the field; Robolectric's activity reports only the focus set on its shadow
        text.requestFocus();
        shadowOf(main).setCurrentFocus(text);
        text.setText("my mark");
        input.getView().findViewById(R.id.text_next).performClick();
        EditFlowTest.idle();
        assertTrue(String.valueOf(main.getCurrentFragment()), main.getCurrentFragment() == page);
        assertEquals("my mark", Fragment_packaging_water_mark.watermarkPath);
        assertEquals(1, mark.getTextWatermarkState());
    }
}
