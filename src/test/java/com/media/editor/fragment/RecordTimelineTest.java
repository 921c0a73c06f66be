package com.media.editor.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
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
import com.media.editor.material.audio.AudioMarkDialogFragment;
import com.media.editor.material.audio.AudioWaveLinearLayout;
import com.media.editor.material.audio.record.RecordFragment;
import com.media.editor.material.speed.AudioSpeedFragment;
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

    @Test
    public void recordingOpensItsMenuFromTheTimeline() throws Exception {
        MainActivity main = EditFlowTest.main();
        Fragment_Edit edit = record(main);
        // on the sticker track as soon as it is made
        BaseAudioBean recording = MaterialManager.getInstance().getAudioList().get(0);
        assertSame(recording, edit.frameSlideFragment.getStickerSlideView().getStickerAt(1000));
        AudioEditPop menu = menu(main, edit);
        assertTrue(main.getString(R.string.change_voice), item(menu, main.getString(R.string.change_voice)) != null);
    }

    /** Touch point opens the recording's wave, where a mark set under the centre line is kept on the sound. */
    @Test
    public void touchPointKeepsAMark() throws Exception {
        checkTouchPoint();
    }

    @Test
    @Config(qualifiers = "w360dp-h780dp")
    public void touchPointKeepsAMarkOnATallWindow() throws Exception {
        checkTouchPoint();
    }

    /** A recording silent for its first half and loud for its second: Touch point's wave is low, then high. */
    @Test
    public void touchPointShowsTheRecordingsWave() throws Exception {
        MainActivity main = EditFlowTest.main();
        Fragment_Edit edit = record(main);
        BaseAudioBean recording = MaterialManager.getInstance().getAudioList().get(0);
        double seconds = com.media.editor.host.MediaProbe.probe(recording.getFilePath()).durationMs / 1000.0;
        Process p = new ProcessBuilder("ffmpeg", "-nostdin", "-loglevel", "error", "-y", "-f", "lavfi", "-i",
                "aevalsrc='if(gt(t," + seconds / 2 + "),0.57*sin(2*PI*1000*t),0)':s=8000:d=" + seconds,
                "-c:a", "pcm_s16le", "-f", "wav", recording.getFilePath()).inheritIO().start();
        assertEquals(0, p.waitFor());
        tapItem(main, menu(main, edit), main.getString(R.string.touch_point));
        AudioWaveLinearLayout wave = PanelJobsTest.panel(edit, AudioMarkDialogFragment.class).getView().findViewById(R.id.inflexion_out);
        JobSupport.await(() -> wave.waveData != null && wave.waveData[wave.waveData.length - 1] != 0);
        byte[] data = wave.waveData;
        for (int i = 0; i < data.length / 5; i++) {
            assertEquals("silent at " + i, 0, data[i]);
            assertTrue("loud at " + i, (data[data.length - 1 - i] & 0xff) > 100);
        }
    }

    private static void checkTouchPoint() throws Exception {
        MainActivity main = EditFlowTest.main();
        Fragment_Edit edit = record(main);
        BaseAudioBean recording = MaterialManager.getInstance().getAudioList().get(0);
        tapItem(main, menu(main, edit), main.getString(R.string.touch_point));
        View page = PanelJobsTest.panel(edit, AudioMarkDialogFragment.class).getView();
        AudioWaveLinearLayout wave = page.findViewById(R.id.inflexion_out);
        assertTrue(wave.waveView.isShown() && wave.waveView.getWidth() > 0 && wave.waveView.getWaveBitmap() != null);
        // a finger drags the wave half its length along, marks under the centre line and confirms
        View scroll = page.findViewById(R.id.HorizontalScrollView);
        float[] at = EditFlowTest.centre(scroll);
        EditFlowTest.finger(main, at[0], at[1], -wave.waveView.getWidth() / 2f, 0);
        long under = scroll.getScrollX() * recording.getEndTime() / wave.waveView.getWidth();
        at = EditFlowTest.centre(page.findViewById(R.id.tv_audio_mark));
        EditFlowTest.finger(main, at[0], at[1], 0, 0);
        at = EditFlowTest.centre(page.findViewById(R.id.edit_ivConfirm));
        EditFlowTest.finger(main, at[0], at[1], 0, 0);
        assertTrue(String.valueOf(under), under > 0);
        assertEquals(1, recording.audioMarkTimes.size());
        assertEquals(under, recording.audioMarkTimes.get(0), 1);
    }

    /** Speed: a finger drags the ruler from 1x to 2x and confirms; the recording plays at 2x in half the time. */
    @Test
    public void speedChangesTheRecording() throws Exception {
        MainActivity main = EditFlowTest.main();
        Fragment_Edit edit = record(main);
        BaseAudioBean recording = MaterialManager.getInstance().getAudioList().get(0);
        tapItem(main, menu(main, edit), main.getString(R.string.speed));
        View page = PanelJobsTest.panel(edit, AudioSpeedFragment.class).getView();
        assertTrue(JobSupport.find(page, main.getString(R.string.speed_normal)).isShown());
        // ten ticks of the ruler to the left: from 1x to 2x
        View ruler = page.findViewById(R.id.horizontalScale);
        float[] at = EditFlowTest.centre(ruler);
        EditFlowTest.finger(main, at[0], at[1], -10.5f * 8 * main.getResources().getDisplayMetrics().density, 0);
        at = EditFlowTest.centre(page.findViewById(R.id.edit_ivConfirm));
        EditFlowTest.finger(main, at[0], at[1], 0, 0);

        // the page closes on the editor (its cancel would put the old speed back)
        assertNull(page.getParent());
        assertEquals(2.0, recording.dbSpeed, 1e-6);
        assertEquals(1000, recording.getEndTime() - recording.getStartTime(), 40);
        // on the engine: the recording's clip at 2x, a second long
        com.qihoo.vue.QhVideoEditor engine = com.media.editor.uiInterface.editor_context.getInstance().getVideoEditor();
        java.util.Map<String, ?> tracks = org.robolectric.util.ReflectionHelpers.getField(engine, "mStickerPlayList");
        com.qihoo.qme_glue.Clip clip = null;
        for (String id : tracks.keySet()) {
            com.qihoo.qme_glue.Clip c = engine.getStickerClip(id);
            clip = c != null && recording.getFilePath().equals(c.getUri()) ? c : clip;
        }
        assertEquals(2.0, clip.getSpeed(), 1e-6);
        assertEquals(1000, clip.getPlayDuration(), 40);
        // and on the timeline's track
        NewStickerSlideView track = edit.frameSlideFragment.getStickerSlideView();
        assertSame(recording, track.getStickerAt(500));
        assertNull(track.getStickerAt(1500));
    }

    /** Speed: a finger drags the recording's wave a third of its length to the left; the wave moves no further than the finger. */
    @Test
    public void speedWaveFollowsTheFinger() throws Exception {
        checkWaveFollowsTheFinger(R.string.speed, AudioSpeedFragment.class, R.id.horizontalScrollView,
                page -> page.findViewById(R.id.audio_wave));
    }

    /** Touch point: a finger drags the recording's wave a third of its length to the left; the wave moves no further than the finger. */
    @Test
    public void touchPointWaveFollowsTheFinger() throws Exception {
        checkWaveFollowsTheFinger(R.string.touch_point, AudioMarkDialogFragment.class, R.id.HorizontalScrollView,
                page -> ((AudioWaveLinearLayout) page.findViewById(R.id.inflexion_out)).waveView);
    }

    private static void checkWaveFollowsTheFinger(int menuItem, Class<? extends androidx.fragment.app.Fragment> panel,
            int scrollId, java.util.function.Function<View, View> wave) throws Exception {
        MainActivity main = EditFlowTest.main();
        Fragment_Edit edit = record(main);
        tapItem(main, menu(main, edit), main.getString(menuItem));
        View page = PanelJobsTest.panel(edit, panel).getView();
        View scroll = page.findViewById(scrollId);
        float dx = wave.apply(page).getWidth() / 3f;
        float[] at = EditFlowTest.centre(scroll);
        EditFlowTest.finger(main, at[0], at[1], -dx, 0);
        // less the touch slop, which a drag takes before it scrolls
        assertTrue(String.valueOf(scroll.getScrollX()), scroll.getScrollX() > 0 && scroll.getScrollX() <= dx);
    }

    /** The recording selected by its menu: a drag on a clip in the clip row, just past the recording's end, leaves the recording whole. */
    @Test
    public void clipRowDragLeavesTheSelectedRecording() throws Exception {
        MainActivity main = EditFlowTest.main();
        Fragment_Edit edit = record(main);
        BaseAudioBean recording = MaterialManager.getInstance().getAudioList().get(0);
        edit.frameSlideFragment.scrollToTime(2200);
        EditFlowTest.idle();
        menu(main, edit);
        long start = recording.getStartTime(), end = recording.getEndTime();
        NewFrameSlideView strip = edit.frameSlideFragment.frameSlideView;
        int[] at = new int[2];
        strip.getLocationInWindow(at);
        float x = onTrack(edit, end)[0] + 15 * main.getResources().getDisplayMetrics().density;
        EditFlowTest.finger(main, x, at[1] + strip.getDataController().getClipSegmentRect(0, strip.clipTop).centerY(), -30, 0);
        assertEquals(start, recording.getStartTime());
        assertEquals(end, recording.getEndTime());
    }

    /** The editor with a 2 s recording made with its record item. */
    static Fragment_Edit record(MainActivity main) throws Exception {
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

    /** A finger on the recording's middle, in the band above the clip row, opens its menu (a second tap if it was selected). */
    static AudioEditPop menu(MainActivity main, Fragment_Edit edit) throws Exception {
        float[] at = onTrack(edit, 1000);
        for (int i = 0; i < 2 && !(PopManager.getInstance().peek() instanceof AudioEditPop); i++) {
            EditFlowTest.finger(main, at[0], at[1], 0, 0);
        }
        assertTrue(String.valueOf(PopManager.getInstance().peek()), PopManager.getInstance().peek() instanceof AudioEditPop);
        return (AudioEditPop) PopManager.getInstance().peek();
    }

    /** The menu's item that reads the word, shown where a finger reaches it, or null. */
    private static View item(AudioEditPop menu, String word) {
        for (int i = 0; i < menu.recyclerView.getChildCount(); i++) {
            View item = menu.recyclerView.getChildAt(i);
            if (word.equals(menu.adapter.datas.get(menu.recyclerView.getChildAdapterPosition(item)).getName())
                    && item.isShown() && item.getWidth() > 0) {
                return item;
            }
        }
        return null;
    }

    /** A finger on the menu's item that reads the word. */
    private static void tapItem(MainActivity main, AudioEditPop menu, String word) throws Exception {
        View item = item(menu, word);
        assertNotNull(word, item);
        float[] at = EditFlowTest.centre(item);
        EditFlowTest.finger(main, at[0], at[1], 0, 0);
    }

    /** The recording's menu, then the timeline's Del: the recording leaves the track, where a finger opens nothing. */
    @Test
    public void deleteTakesTheRecordingOffTheTrack() throws Exception {
        MainActivity main = EditFlowTest.main();
        Fragment_Edit edit = record(main);
        menu(main, edit);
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
        Fragment_Edit edit = record(main);
        menu(main, edit);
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
