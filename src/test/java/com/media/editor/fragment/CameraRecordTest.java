/*
 * Drives the camera page reached from the creation tab's shoot tool. The first test picks a
 * filter, opens the subtitle styles and records two segments on the main looper's clock with
 * frames paused. It then checks the segments' files and tray lengths, saves one segment from its
 * preview, and saves it again without its source to get the failure toast. Last it opens the
 * editor on both segments with the picked filter. The second test draws the page in native
 * graphics and checks that the capture guide preference was turned off. Both tests use the server
 * started once per class.
 */
package com.media.editor.fragment;

import static com.media.editor.JobSupport.idle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.media.editor.JobSupport;
import com.media.editor.LaunchTest;
import com.media.editor.MainActivity;
import com.media.editor.R;
import com.media.editor.host.MediaProbe;
import com.media.editor.material.lut.LutConfig;
import com.media.editor.record.RecordItem;
import com.media.editor.record.RecordProjectManager;
import com.media.editor.server.ApiServerStandIn;
import com.media.editor.uiInterface.MediaData;
import com.media.editor.util.PreferenceUtil;
import com.media.editor.video.EditorController;
import com.media.editor.widget.RecordViewPager;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowChoreographer;

import java.io.File;
import java.time.Duration;
import java.util.List;

/** Shooting with the camera page, from the creation tab's "shoot" tool. */
@RunWith(RobolectricTestRunner.class)
public class CameraRecordTest {

    @BeforeClass
    public static void startServer() throws Exception {
        // Started once before both tests, since the main screen loads data from it at launch.
        ApiServerStandIn.start();
    }

    /** Taps the record button: the centre item of the mode pager. */
    private static void tapRecord(Fragment_Record record) {
        // The touch goes to the inner pager inside RecordViewPager, the view that receives these
        // events.
        View pager = ((RecordViewPager) record.getView().findViewById(R.id.main_pager)).getViewPager();
        // Half the screen width is the pager's centre item; on a screen 720 px wide, x would be
        // 360.
        float x = record.getResources().getDisplayMetrics().widthPixels / 2f;
        long now = SystemClock.uptimeMillis();
        // Down and up at the same point 50 ms apart, with no move between them, makes a tap 10 px
        // below the pager's top.
        pager.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, 10, 0));
        pager.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, 10, 0));
        // Runs the work the tap posted, so the recording state has changed before the caller
        // checks it.
        idle();
    }

    /** Touches a shown view that takes touches, not clicks, at x, y within it. */
    private static void touch(View view, float x, float y) {
        // The point must lie inside the view's bounds, and getGlobalVisibleRect must report some
        // part of the view on screen; otherwise the event would reach a view the user could not
        // touch.
        assertTrue("shown", view.isShown() && view.getWidth() > x && view.getHeight() > y
                && view.getGlobalVisibleRect(new android.graphics.Rect()));
        long now = SystemClock.uptimeMillis();
        // The event coordinates are in the view's own coordinate space, since the event goes
        // straight to this view.
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
        idle();
    }

    @Test
    public void segmentsWithFilterOpenInTheEditor() throws Exception {
        // Granted before launch, so the record page finds camera, microphone and storage access
        // already allowed.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.RECORD_AUDIO, Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        MainActivity main = JobSupport.main().get();
        JobSupport.tapTool(main, R.string.main_new_shot);
        Fragment_Record record = (Fragment_Record) main.getCurrentFragment();

        // a filter picked in the panel is on the next segment
        JobSupport.tap(record.getView().findViewById(R.id.btn_filter));
        // The filter panel is looked up by its tag; if it did not open, this line throws a
        // NullPointerException instead of failing an assertion.
        RecyclerView filters = record.getChildFragmentManager().findFragmentByTag("RecordLutDialog")
                .getView().findViewById(R.id.rvLutBar);
        // More than two items, so adapter position 2 exists for the tap below.
        assertTrue(filters.getAdapter().getItemCount() > 2);
        JobSupport.tap(filters.findViewHolderForAdapterPosition(2).itemView);
        String lut = LutConfig.getInstance().getItems().get(2).filename;
        // Tapping the page's root view comes between the panels in this test.
        JobSupport.tap(record.getView());

        // the capture frame's handle (10 dp in, 152 dp down) opens the subtitle styles
        float dp = record.getResources().getDisplayMetrics().density;
        // The point is in pixels: at density 2 it is (20, 304) inside the capture view.
        touch(record.getView().findViewById(R.id.record_capture_view), 10 * dp, 152 * dp);
        assertTrue(record.getChildFragmentManager().findFragmentByTag("RecordSubtitleSelDialog").isVisible());
        JobSupport.tap(record.getView());
        // no frames while recording: the breathing animations would redraw the page without end
        ShadowChoreographer.setPaused(true);
        // The first tap starts recording; idleFor then moves the main looper's clock 2 s ahead.
        tapRecord(record);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertTrue("recording", record.mIsRecording);
        // The second tap stops the first segment and the third starts the second, which runs 1 s
        // before the fourth tap stops it.
        tapRecord(record);
        tapRecord(record);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        tapRecord(record);
        ShadowChoreographer.setPaused(false);
        idle();
        // Two start/stop pairs give exactly two recorded items.
        assertEquals(2, RecordProjectManager.getInstance().getRecordList().size());
        RecordItem clip = RecordProjectManager.getInstance().getRecordList().get(0);
        // Probes the first segment's file on disk to get its type and length.
        MediaProbe.Info info = MediaProbe.probe(clip.strPath);
        assertEquals(MediaProbe.VIDEO, info.type);
        // The accepted range, 2000 up to but not including 5000 ms, allows for the looper time
        // that passed besides the 2 s wait.
        assertTrue("about the time recorded: " + info.durationMs, info.durationMs >= 2000 && info.durationMs < 5000);

        // the tray lists the segments with their lengths; a tap previews one
        RecyclerView tray = record.getView().findViewById(R.id.file_sel_recycler);
        // One tray cell for each recorded segment.
        assertEquals(2, tray.getAdapter().getItemCount());
        View cell = tray.findViewHolderForAdapterPosition(0).itemView;
        // 4 s of the looper's clock passed between start and stop
        assertEquals("00:04", ((TextView) cell.findViewById(R.id.time_len)).getText().toString());
        // A touch at (5, 5) lands inside the first cell and opens that segment's preview.
        touch(cell, 5, 5);
        // its save exports the clip with its filter: a playable file; without its source, a failure
        Fragment_Record_Preview preview = (Fragment_Record_Preview) main.getCurrentFragment();
        JobSupport.tap(preview.getView().findViewById(R.id.save));
        // Polls until the preview's saving flag clears, whether the save worked or failed.
        JobSupport.await(() -> !preview.saving);
        // The save writes to the item's effect file path, which is probed separately from the raw
        // segment.
        MediaProbe.Info saved = MediaProbe.probe(clip.strEffectFilePath);
        assertEquals(MediaProbe.VIDEO, saved.type);
        // At least 3500 ms, so the saved clip keeps most of the segment's recorded length.
        assertTrue("saved " + saved.durationMs, saved.durationMs >= 3500);
        File source = new File(clip.strPath);
        File aside = new File(clip.strPath + ".aside");
        // Moving the source aside makes the second save fail; the assertion checks that the rename
        // happened.
        assertTrue(source.renameTo(aside));
        JobSupport.tap(preview.getView().findViewById(R.id.save));
        JobSupport.await(() -> !preview.saving);
        // The failed save must show the compose-fail string as its toast.
        assertEquals(main.getString(R.string.video_compose_fail), JobSupport.toastText());
        assertTrue(aside.renameTo(source));
        JobSupport.tap(preview.getView().findViewById(R.id.btn_back));

        // the editor opens on the segments, with their lengths and filter
        JobSupport.tap(record.getView().findViewById(R.id.do_edit));
        // The message shows the fragment found if it is not the editor.
        assertTrue(String.valueOf(main.getCurrentFragment()), main.getCurrentFragment() instanceof Fragment_Edit);
        List<MediaData> clips = EditorController.getInstance().getClipList();
        // Both recorded segments become clips, in recording order, as the path check on clip 0
        // shows.
        assertEquals(2, clips.size());
        assertEquals(clip.strPath, clips.get(0).path);
        // The field name duratioin is the clip's length in ms; at least 2000 matches the first
        // segment's 2 s wait.
        assertTrue("length " + clips.get(0).duratioin, clips.get(0).duratioin >= 2000);
        assertEquals(lut, clips.get(0).qhlut.sLutPath);
    }

    /** The page draws: the capture frame's first draw shows its guide bubble (a nine-patch). */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void cameraPageDraws() throws Exception {
        // Uses no permissions or server data of its own beyond the launch; it only needs the page
        // to draw once.
        MainActivity main = JobSupport.main().get();
        JobSupport.tapTool(main, R.string.main_new_shot);
        // Saves a screenshot of the page under the name "camera", which requires an actual draw in
        // native graphics mode.
        LaunchTest.saveScreen(main, "camera");
        // The read defaults to true, so false means the page wrote the preference during its draw.
        assertEquals(false, PreferenceUtil.getPreference(main, "KEY_RECORD_CAPTURE_GUIDE", true));
    }
}
