package com.media.editor.fragment;

import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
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
import com.media.editor.server.ApiServerStandIn;
import com.media.editor.view.frameslide.NewStickerSlideView;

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

    @Test
    public void recordingOpensItsMenuFromTheTimeline() throws Exception {
        MainActivity main = EditFlowTest.main();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        Fragment_Edit edit = EditFlowTest.pickAndEdit(main);
        PanelJobsTest.bar(edit, OnEditPopListener.EDIT_TYPE.BottomMain_LuYin);
        View record = PanelJobsTest.panel(edit, RecordFragment.class).getView().findViewById(R.id.btn_record);
        JobSupport.tap(record); // the tap idles 2 s: the recording's length
        JobSupport.tap(record);
        EditFlowTest.idle();

        // on the sticker track as soon as it is made
        BaseAudioBean recording = MaterialManager.getInstance().getAudioList().get(0);
        NewStickerSlideView track = edit.frameSlideFragment.getStickerSlideView();
        assertSame(recording, track.getStickerAt(1000));
        // a finger on its middle, in the band above the clip row (a second tap if it was selected)
        int[] at = new int[2];
        track.getLocationInWindow(at);
        float x = at[0] + edit.frameSlideFragment.frameSlideView.getDataController().timeToX(1000);
        float y = at[1] + edit.frameSlideFragment.frameSlideView.clipTop / 2f;
        for (int i = 0; i < 2 && !(PopManager.getInstance().peek() instanceof AudioEditPop); i++) {
            EditFlowTest.finger(main, x, y, 0, 0);
        }
        assertTrue(String.valueOf(PopManager.getInstance().peek()), PopManager.getInstance().peek() instanceof AudioEditPop);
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
}
