/*
 * Robolectric tests of screen recording through countdown, capture grant, the record service and
 * stop, and of the recordings list with its preview and delete. The microphone recorder and media
 * retriever are shadowed, and ApiServerStandIn starts once for the class. countDownToGrant drives
 * the start tap up to the grant request. deliverService hands the queued service intents to one
 * FloatWindowService controller kept in a field, and fails unless at least one such intent was
 * queued. Between steps, the tests check page.recordState and MediaFileStore.
 */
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
import android.view.View;
import android.widget.GridView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.media.editor.JobSupport;
import com.media.editor.MainActivity;
import com.media.editor.R;
import com.media.editor.host.MediaProbe;
import com.media.editor.host.ShadowMediaRetriever;
import com.media.editor.host.ShadowMicRecorder;
import com.media.editor.server.ApiServerStandIn;
import com.media.editor.util.ResourceUtil;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;

/** Screen recording and the recordings list, from the creation tab's tool. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {ShadowMicRecorder.class, ShadowMediaRetriever.class})
public class ScreenRecordTest {

    @BeforeClass
    public static void startServer() throws Exception {
        ApiServerStandIn.start();
    }

    /** The record service, created once as the system does. */
    private ServiceController<FloatWindowService> service;

    /** Starts the record service with each intent the activity sent it, as the system does. */
    private void deliverService(MainActivity main) {
        // The flag makes a call with no FloatWindowService intent in the queue fail, so a step
        // that should start the service cannot pass unnoticed.
        boolean started = false;
        for (Intent sent = shadowOf(main).getNextStartedService(); sent != null; sent = shadowOf(main).getNextStartedService()) {
            if (FloatWindowService.class.getName().equals(sent.getComponent().getClassName())) {
                if (service == null) {
                    service = Robolectric.buildService(FloatWindowService.class, sent).create();
                }
                service.withIntent(sent).startCommand(0, 1);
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

        // the start button relaunches the (single-task) activity, which starts the countdown;
        // at 0 the capture grant is asked for: refused, the page is back to stopped
        ShadowActivity.IntentForResult ask = countDownToGrant(controller, page);
        // A refused grant, with no result data, must bring the page back to stopped.
        shadowOf(main).receiveResult(ask.intent, Activity.RESULT_CANCELED, null);
        idle();
        assertEquals(Fragment_Media_Record_Main.STATE_STOPPED, page.recordState);

        // once given, recording starts
        ask = countDownToGrant(controller, page);
        Intent grant = new Intent();
        grant.putExtra(MediaProjectionManager.EXTRA_MEDIA_PROJECTION, new Binder());
        shadowOf(main).receiveResult(ask.intent, Activity.RESULT_OK, grant);
        idle();
        // With RESULT_OK and a Binder under EXTRA_MEDIA_PROJECTION, a projection is stored and the
        // page enters recording before the service has run.
        assertNotNull(MediaFileStore.mediaProjection);
        assertEquals(Fragment_Media_Record_Main.STATE_RECORDING, page.recordState);
        deliverService(main);
        assertTrue(MediaFileStore.isRecording());
        // Three seconds of looper time give the file the length that the probe below checks for.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));

        // the floating button's stop relaunches the activity with "stopRecording"
        Intent stop = new Intent(main, MainActivity.class).putExtra("recordState", "stopRecording");
        // The stopRecording relaunch sets the page to stopped at once; the service intents
        // delivered next end the capture and write the file.
        controller.newIntent(stop);
        assertEquals(Fragment_Media_Record_Main.STATE_STOPPED, page.recordState);
        deliverService(main);
        assertFalse(MediaFileStore.isRecording());
        File[] written = MediaFileStore.getRecordDir().listFiles((dir, name) -> name.startsWith("screen_"));
        assertEquals(1, written.length);
        // MediaProbe reads the file's type and length; at least 3000 ms matches the three seconds
        // of looper time that passed while recording.
        MediaProbe.Info info = MediaProbe.probe(written[0].getPath());
        assertEquals(MediaProbe.VIDEO, info.type);
        assertTrue("recorded " + info.durationMs, info.durationMs >= 3000);

        // a capture that can't start (its grant gone by the time the service starts) takes the
        // page back to stopped
        JobSupport.tap(page.getView().findViewById(R.id.recorder_start));
        controller.newIntent(shadowOf(main).getNextStartedActivity());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        // The page already shows recording before its service intent runs, so clearing the stored
        // projection now leaves the service without a grant when it starts.
        assertEquals(Fragment_Media_Record_Main.STATE_RECORDING, page.recordState);
        MediaFileStore.mediaProjection = null;
        deliverService(main);
        // The failed start leads to an activity start through the application context; delivering
        // it and the service intents that follow brings the page back to stopped.
        controller.newIntent(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        deliverService(main);
        assertEquals(Fragment_Media_Record_Main.STATE_STOPPED, page.recordState);
        assertFalse(MediaFileStore.isRecording());
    }

    /** The grant's system dialog covers the page (it pauses) while the countdown waits at 0: once given, recording starts. */
    @Test
    public void grantGivenWhileThePageIsCoveredStartsRecording() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        // The projection is static, so it is cleared here to make sure the grant is asked for in
        // this test.
        MediaFileStore.mediaProjection = null;
        ActivityController<MainActivity> controller = JobSupport.main();
        MainActivity main = controller.get();
        JobSupport.tapTool(main, R.string.main_new_fast_screen);
        Fragment_Media_Record_Main page = (Fragment_Media_Record_Main) main.getCurrentFragment();

        ShadowActivity.IntentForResult ask = countDownToGrant(controller, page);
        // Pausing the activity plays the system grant dialog covering the page.
        controller.pause();
        // what the page starts meanwhile runs before the user answers the dialog
        if (shadowOf(main).peekNextStartedService() != null) {
            // peek leaves the queue untouched; deliverService is called only when something is
            // queued, because it fails when no service intent was sent.
            deliverService(main);
        }
        Intent grant = new Intent();
        grant.putExtra(MediaProjectionManager.EXTRA_MEDIA_PROJECTION, new Binder());
        shadowOf(main).receiveResult(ask.intent, Activity.RESULT_OK, grant);
        // The result is received while paused, and resuming afterwards must still leave recording
        // running once the service intents are delivered.
        controller.resume();
        idle();
        deliverService(main);
        assertTrue("recording with the grant", MediaFileStore.isRecording());

        controller.newIntent(new Intent(main, MainActivity.class).putExtra("recordState", "stopRecording"));
        deliverService(main);
        assertFalse(MediaFileStore.isRecording());
    }

    /** Taps start; the relaunched activity counts down to the capture grant, which it asks for. */
    private static ShadowActivity.IntentForResult countDownToGrant(ActivityController<MainActivity> controller,
                                                                   Fragment_Media_Record_Main page) {
        JobSupport.tap(page.getView().findViewById(R.id.recorder_start));
        Intent relaunch = shadowOf(page.getActivity()).getNextStartedActivity();
        // The start tap must relaunch the activity with recordState set to startRecording.
        assertEquals("startRecording", relaunch.getStringExtra("recordState"));
        controller.newIntent(relaunch);
        // The relaunch puts the page in the timed state for the countdown, before any grant is
        // asked for.
        assertEquals(Fragment_Media_Record_Main.STATE_TIMED, page.recordState);
        // Four seconds of looper time run the countdown out, so the grant request must be there
        // afterwards.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        ShadowActivity.IntentForResult ask = shadowOf(controller.get()).getNextStartedActivityForResult();
        assertNotNull("the capture grant is asked for", ask);
        return ask;
    }

    @Test
    public void recordingsAreListedPreviewedAndDeleted() throws Exception {
        // Two copies of the same one-second fixture under different names make two list entries.
        File kept = new File(MediaFileStore.getRecordDir(), "rec_1.mp4");
        File other = new File(MediaFileStore.getRecordDir(), "rec_2.mp4");
        Files.copy(Paths.get(JobSupport.video("rec", 1)), kept.toPath());
        Files.copy(Paths.get(JobSupport.video("rec", 1)), other.toPath());
        MainActivity main = JobSupport.main().get();
        JobSupport.tapTool(main, R.string.main_new_fast_screen);
        JobSupport.tap(main.getCurrentFragment().getView().findViewById(R.id.media_recorder_folder));
        Fragment_Media_Record_Folder folder = (Fragment_Media_Record_Folder) main.getCurrentFragment();
        GridView grid = folder.getView().findViewById(R.id.media_recorder_gv);
        // The adapter is filled after the folder opens, so the test waits for both entries before
        // using the grid.
        JobSupport.await(() -> grid.getAdapter() != null && grid.getAdapter().getCount() == 2);
        assertEquals(2, grid.getAdapter().getCount());

        // the first cell opens the preview, whose delete removes the file and the list entry
        String path = ((com.media.editor.scan.MediaBean) grid.getAdapter().getItem(0)).path;
        View cell = grid.getChildAt(0);
        assertEquals("00:01", ((TextView) cell.findViewById(R.id.tv_duration)).getText().toString());
        JobSupport.tap(cell.findViewById(R.id.cover_img));
        Fragment_Media_Record_Detail detail = (Fragment_Media_Record_Detail) main.getCurrentFragment();
        // getMax is compared with a tolerance of 100: a one-second clip gives a maximum near 1000,
        // consistent with the bar counting milliseconds.
        assertEquals(1000, ((SeekBar) detail.getView().findViewById(R.id.progressBar)).getMax(), 100);
        JobSupport.tap(detail.getView().findViewById(R.id.delete_btn));
        // The delete must be confirmed by tapping the dialog's delete text before the file is
        // removed.
        JobSupport.tapText(ShadowDialog.getLatestDialog().getWindow().getDecorView(),
                ResourceUtil.getStringResource(R.string.delete));
        // The deletion may finish later, so the test waits for the file to be gone before checking
        // the page and the list.
        JobSupport.await(() -> !new File(path).exists());
        assertFalse(new File(path).exists());
        assertTrue(main.getCurrentFragment() instanceof Fragment_Media_Record_Folder);
        // Checking the same grid object afterwards shows that the list entry was removed as well
        // as the file.
        assertEquals(1, grid.getAdapter().getCount());
    }
}
