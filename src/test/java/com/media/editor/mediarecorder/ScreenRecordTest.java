package com.media.editor.mediarecorder;

import static com.media.editor.JobSupport.idle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.media.projection.MediaProjectionManager;
import android.os.Binder;
import android.os.Looper;
import android.widget.GridView;

import com.media.editor.JobSupport;
import com.media.editor.MainActivity;
import com.media.editor.R;
import com.media.editor.server.ApiServerStandIn;
import com.media.editor.util.ResourceUtil;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;

/** Screen recording and the recordings list, from the creation tab's tool. */
@RunWith(RobolectricTestRunner.class)
public class ScreenRecordTest {

    @BeforeClass
    public static void startServer() throws Exception {
        ApiServerStandIn.start();
    }

    /** Starts the record service with each intent the activity sent it, as the system does. */
    private static void deliverService(MainActivity main) {
        boolean started = false;
        for (Intent sent = shadowOf(main).getNextStartedService(); sent != null; sent = shadowOf(main).getNextStartedService()) {
            if (FloatWindowService.class.getName().equals(sent.getComponent().getClassName())) {
                Robolectric.buildService(FloatWindowService.class, sent).create().startCommand(0, 1);
                started = true;
            }
        }
        assertTrue("the record service is started", started);
        idle();
    }

    @Test
    public void countdownGrantRecordAndStop() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        ActivityController<MainActivity> controller = JobSupport.main();
        MainActivity main = controller.get();
        JobSupport.tapTool(main, R.string.main_new_fast_screen);
        Fragment_Media_Record_Main page = (Fragment_Media_Record_Main) main.getCurrentFragment();

        // the start button relaunches the (single-task) activity, which starts the countdown
        page.getView().findViewById(R.id.recorder_start).performClick();
        Intent relaunch = shadowOf(page.getActivity()).getNextStartedActivity();
        assertEquals("startRecording", relaunch.getStringExtra("recordState"));
        controller.newIntent(relaunch);
        assertEquals(Fragment_Media_Record_Main.STATE_TIMED, page.recordState);

        // at 0 the capture grant is asked for; once given, recording starts
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        ShadowActivity.IntentForResult ask = shadowOf(main).getNextStartedActivityForResult();
        assertNotNull("the capture grant is asked for", ask);
        Intent grant = new Intent();
        grant.putExtra(MediaProjectionManager.EXTRA_MEDIA_PROJECTION, new Binder());
        shadowOf(main).receiveResult(ask.intent, Activity.RESULT_OK, grant);
        idle();
        assertNotNull(MediaFileStore.mediaProjection);
        assertEquals(Fragment_Media_Record_Main.STATE_RECORDING, page.recordState);
        deliverService(main);
        assertTrue(MediaFileStore.isRecording());

        // the floating button's stop relaunches the activity with "stopRecording"
        Intent stop = new Intent(main, MainActivity.class).putExtra("recordState", "stopRecording");
        controller.newIntent(stop);
        assertEquals(Fragment_Media_Record_Main.STATE_STOPPED, page.recordState);
        deliverService(main);
        assertFalse(MediaFileStore.isRecording());
    }

    @Test
    public void recordingsAreListedPreviewedAndDeleted() throws Exception {
        File kept = new File(MediaFileStore.getRecordDir(), "rec_1.mp4");
        File other = new File(MediaFileStore.getRecordDir(), "rec_2.mp4");
        Files.copy(Paths.get(JobSupport.video("rec", 1)), kept.toPath());
        Files.copy(Paths.get(JobSupport.video("rec", 1)), other.toPath());
        MainActivity main = JobSupport.main().get();
        JobSupport.tapTool(main, R.string.main_new_fast_screen);
        main.getCurrentFragment().getView().findViewById(R.id.media_recorder_folder).performClick();
        idle();
        Fragment_Media_Record_Folder folder = (Fragment_Media_Record_Folder) main.getCurrentFragment();
        GridView grid = folder.getView().findViewById(R.id.media_recorder_gv);
        JobSupport.await(() -> grid.getAdapter() != null && grid.getAdapter().getCount() == 2);
        assertEquals(2, grid.getAdapter().getCount());

        // the first cell opens the preview, whose delete removes the file and the list entry
        String path = ((com.media.editor.scan.MediaBean) grid.getAdapter().getItem(0)).path;
        grid.getAdapter().getView(0, null, grid).findViewById(R.id.cover_img).performClick();
        idle();
        Fragment_Media_Record_Detail detail = (Fragment_Media_Record_Detail) main.getCurrentFragment();
        detail.getView().findViewById(R.id.delete_btn).performClick();
        idle();
        JobSupport.tapText(ShadowDialog.getLatestDialog().getWindow().getDecorView(),
                ResourceUtil.getStringResource(R.string.delete));
        JobSupport.await(() -> !new File(path).exists());
        assertFalse(new File(path).exists());
        assertTrue(main.getCurrentFragment() instanceof Fragment_Media_Record_Folder);
        assertEquals(1, grid.getAdapter().getCount());
    }
}
