package com.media.editor.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.graphics.Rect;
import android.view.View;

import com.media.editor.JobSupport;
import com.media.editor.MainActivity;
import com.media.editor.R;
import com.media.editor.host.ShadowMicRecorder;
import com.media.editor.material.BaseAudioBean;
import com.media.editor.material.MaterialManager;
import com.media.editor.material.audio.record.RecordFragment;
import com.media.editor.pop.OnEditPopListener;
import com.media.editor.pop.PopManager;
import com.media.editor.pop.subpop.AudioEditPop;
import com.media.editor.pop.subpop.VolumePopup;
import com.media.editor.server.ApiServerStandIn;
import com.media.editor.video.EditorController;
import com.media.editor.view.frameslide.NewFrameSlideView;
import com.media.editor.view.frameslide.NewStickerSlideView;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** A recording made with the editor's record item lies on the timeline, where a finger opens its menu. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowMicRecorder.class)
public class RecordTimelineTest {

    @BeforeClass
    public static void startServer() throws Exception {
        ApiServerStandIn.start();
    }

    /** Each job starts a new project (the editor keeps its project in singletons). */
    @Before
    public void newProject() {
        EditorController.getInstance().clearAll();
    }

    @After
    public void closeMenus() {
        PopManager.getInstance().clear();
    }

    /** The editor with a 2 s recording made with its record item at the timeline's start. */
    private static Fragment_Edit recording(MainActivity main) throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        Fragment_Edit edit = EditFlowTest.pickAndEdit(main);
        PanelJobsTest.bar(edit, OnEditPopListener.EDIT_TYPE.BottomMain_LuYin);
        View record = PanelJobsTest.panel(edit, RecordFragment.class).getView().findViewById(R.id.btn_record);
        JobSupport.tap(record); // the tap idles 2 s: the recording's length
        JobSupport.tap(record);
        EditFlowTest.idle();
        return edit;
    }

    /** Where a finger reaches the time on the sticker track: in the band above the clip row. */
    private static float[] onTrack(Fragment_Edit edit, long time) {
        int[] at = new int[2];
        edit.frameSlideFragment.getStickerSlideView().getLocationInWindow(at);
        return new float[]{at[0] + edit.frameSlideFragment.frameSlideView.getDataController().timeToX(time),
                at[1] + edit.frameSlideFragment.frameSlideView.clipTop / 2f};
    }

    /** A finger on the sound at 1 s, twice if the first let the just added sound go: its menu opens. */
    private static void soundMenu(MainActivity main, Fragment_Edit edit) throws Exception {
        float[] at = onTrack(edit, 1000);
        for (int i = 0; i < 2 && !(PopManager.getInstance().peek() instanceof AudioEditPop); i++) {
            EditFlowTest.finger(main, at[0], at[1], 0, 0);
        }
        assertTrue(String.valueOf(PopManager.getInstance().peek()), PopManager.getInstance().peek() instanceof AudioEditPop);
    }

    @Test
    public void recordingOpensItsMenuFromTheTimeline() throws Exception {
        MainActivity main = EditFlowTest.main();
        Fragment_Edit edit = recording(main);

        // on the sticker track as soon as it is made
        BaseAudioBean recording = MaterialManager.getInstance().getAudioList().get(0);
        NewStickerSlideView track = edit.frameSlideFragment.getStickerSlideView();
        assertSame(recording, track.getStickerAt(1000));
        // a finger on its middle, in the band above the clip row (a second tap if it was selected)
        soundMenu(main, edit);
        AudioEditPop menu = (AudioEditPop) PopManager.getInstance().peek();
        String voice = main.getString(R.string.change_voice);
        boolean shown = false;
        for (int i = 0; i < menu.recyclerView.getChildCount(); i++) {
            View item = menu.recyclerView.getChildAt(i);
            shown |= voice.equals(menu.adapter.datas.get(menu.recyclerView.getChildAdapterPosition(item)).getName())
                    && item.isShown() && item.getWidth() > 0;
        }
        assertTrue(voice, shown);
    }

    /** The recording's menu, then the timeline's Del: the recording leaves the track, where a finger opens nothing. */
    @Test
    public void deleteTakesTheRecordingOffTheTrack() throws Exception {
        MainActivity main = EditFlowTest.main();
        Fragment_Edit edit = recording(main);
        soundMenu(main, edit);
        float[] del = EditFlowTest.centre(edit.frameSlideFragment.getView().findViewById(R.id.btn_delete));
        EditFlowTest.finger(main, del[0], del[1], 0, 0);
        assertTrue(MaterialManager.getInstance().getAudioList().isEmpty());
        // the track draws its bars from the sounds it holds
        assertNull(edit.frameSlideFragment.getStickerSlideView().getStickerAt(1000));
        float[] at = onTrack(edit, 1000);
        EditFlowTest.finger(main, at[0], at[1], 0, 0);
        EditFlowTest.finger(main, at[0], at[1], 0, 0);
        assertFalse(String.valueOf(PopManager.getInstance().peek()), PopManager.getInstance().peek() instanceof AudioEditPop);
    }

    /** After the recording's menu, a finger on the first clip (under the recording's time) picks the clip again. */
    @Test
    public void clipIsPickedAfterASoundsMenu() throws Exception {
        MainActivity main = EditFlowTest.main();
        Fragment_Edit edit = recording(main);
        soundMenu(main, edit);
        NewFrameSlideView strip = edit.frameSlideFragment.frameSlideView;
        // a first finger may only take the timeline back to its video mode (clips at full height)
        for (int i = 0; i < 2 && !(PopManager.getInstance().peek() instanceof VolumePopup); i++) {
            int[] at = new int[2];
            strip.getLocationInWindow(at);
            Rect clip = strip.getDataController().getClipSegmentRect(0, strip.clipTop);
            EditFlowTest.finger(main, at[0] + clip.centerX(), at[1] + clip.centerY(), 0, 0);
        }
        assertTrue(String.valueOf(PopManager.getInstance().peek()), PopManager.getInstance().peek() instanceof VolumePopup);
        assertEquals(0, strip.getSelectedClipIdex());
    }
}
