/*
 * Runs VideoUploadController under Robolectric against ApiServerStandIn. startUpload builds a
 * FragmentActivity with a headless home fragment and hands the controller a progress bar, a text
 * view, a hidden container and an upload event before starting it. settle alternates short sleeps
 * with draining the main looper, so network callbacks posted to that looper get to run. Each test
 * records how many requests the server has logged, then reads only the later ones through
 * uploadsSince, because the server starts once per class and its log keeps growing. One test
 * follows a successful cover-then-video upload; the other follows a file with no readable frame.
 */
package com.media.editor.helper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.os.Looper;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.media.editor.eventbus.EventbusEvents;
import com.media.editor.http.ApiUrls;
import com.media.editor.server.ApiServerStandIn;

import java.io.File;
import java.nio.file.Files;
import java.util.List;
import java.util.function.BooleanSupplier;
import java.util.stream.Collectors;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;

/** Upload an exported video (cover first) to the app's API with progress, as the home page does. */
@RunWith(RobolectricTestRunner.class)
public class VideoUploadTest {
    /**
     * Set by startUpload so the tests can read the progress and visibility the controller leaves
     * behind.
     */
    ProgressBar bar;
    RelativeLayout container;

    @BeforeClass
    public static void startServer() throws Exception {
        // Started once for the whole class, so both tests share one server and one request log.
        ApiServerStandIn.start();
    }

    VideoUploadController startUpload(String videoPath) {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        Fragment home = new Fragment();
        // commitNow attaches the fragment at once, so it is already added when the controller is
        // bound to it.
        activity.getSupportFragmentManager().beginTransaction().add(home, "home").commitNow();
        bar = new ProgressBar(activity, null, android.R.attr.progressBarStyleHorizontal);
        container = new RelativeLayout(activity);
        // Starting hidden lets the first test see that startUpload itself made the container
        // visible.
        container.setVisibility(View.GONE);
        EventbusEvents.UploadVideoInfoEvent args = new EventbusEvents.UploadVideoInfoEvent();
        args.mVideoPath = videoPath;
        args.title = "my video";
        VideoUploadController controller = new VideoUploadController();
        controller.bindUploadArgs(home, bar, new TextView(activity), container, args);
        controller.startUpload();
        return controller;
    }

    /** Lets the upload's network answers and the main thread run until the condition holds (5 s at most). */
    static void settle(BooleanSupplier done) throws Exception {
        // At most 250 rounds of 20 ms is about 5 s of real time; idle() runs what is queued on the
        // main looper without moving the clock.
        for (int i = 0; i < 250 && !done.getAsBoolean(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /** The upload posts the server got after the first {@code before} requests. */
    static List<String> uploadsSince(int before) {
        List<String> all = ApiServerStandIn.requests();
        // The sublist skips requests from earlier tests and keeps only posts under /upload/, in
        // the order the server logged them.
        return all.subList(before, all.size()).stream().filter(r -> r.startsWith("POST /upload/"))
                .collect(Collectors.toList());
    }

    @Test
    public void coverThenVideoAreUploadedAndTheProgressEnds() throws Exception {
        File video = File.createTempFile("export", ".mp4");
        Files.write(video.toPath(), new byte[] {0, 0, 0, 24, 'f', 't', 'y', 'p'});
        // Registers a bitmap as the frame at time 0 for this path, so the cover can be taken from
        // the file; the second test registers none.
        ShadowMediaMetadataRetriever.addFrame(video.getPath(), 0, Bitmap.createBitmap(16, 9, Bitmap.Config.ARGB_8888));
        int before = ApiServerStandIn.requests().size();

        VideoUploadController controller = startUpload(video.getPath());
        assertEquals(View.VISIBLE, container.getVisibility());
        settle(() -> container.getVisibility() == View.GONE);

        List<String> sent = uploadsSince(before);
        // Exactly two posts, and the image goes before the video; the message shows the posts if
        // this fails.
        assertTrue(sent.toString(), sent.size() == 2 && sent.get(0).startsWith("POST /upload/image")
                && sent.get(1).startsWith("POST /upload/video"));
        assertEquals(100, bar.getProgress());
        assertTrue(controller.getVideoUrl(), controller.getVideoUrl().startsWith(ApiUrls.BASE_URL + "files/upload/"));
        assertEquals(View.GONE, container.getVisibility());
    }

    @Test
    public void aVideoWithoutAReadableFrameSendsNothingAndOffersARetry() throws Exception {
        File video = File.createTempFile("broken", ".mp4");
        int before = ApiServerStandIn.requests().size();
        startUpload(video.getPath());
        // The test waits for the retry dialog rather than a progress change, because progress
        // stays at 0 when nothing is sent.
        settle(() -> ShadowDialog.getLatestDialog() != null);
        assertTrue(uploadsSince(before).isEmpty());
        assertEquals(0, bar.getProgress());
        assertTrue(ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
    }
}
