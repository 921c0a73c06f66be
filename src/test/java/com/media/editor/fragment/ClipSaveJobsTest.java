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

import androidx.recyclerview.widget.RecyclerView;

import com.media.editor.JobSupport;
import com.media.editor.MainActivity;
import com.media.editor.R;
import com.media.editor.record.RecordItem;
import com.media.editor.record.RecordProjectManager;
import com.media.editor.server.ApiServerStandIn;
import com.media.editor.widget.RecordViewPager;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowChoreographer;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The camera clip preview's save (the transcoder), from the creation tab's "shoot" tool. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h780dp")
public class ClipSaveJobsTest {

    @BeforeClass
    public static void startServer() throws Exception {
        ApiServerStandIn.start();
    }

    /** Taps the record button: the centre item of the mode pager. */
    private static void tapRecord(Fragment_Record record) {
        View pager = ((RecordViewPager) record.getView().findViewById(R.id.main_pager)).getViewPager();
        // x is half the display width, so the tap lands on the pager's middle item.
        float x = record.getResources().getDisplayMetrics().widthPixels / 2f;
        long now = SystemClock.uptimeMillis();
        pager.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, 10, 0));
        // The up event comes 50 ms after the down, so the pair reads as a short tap rather than a
        // long press.
        pager.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, 10, 0));
        idle();
    }

    /** The codec types of a file's streams, by ffprobe. */
    private static List<String> streams(String path) throws Exception {
        // With csv=p=0 each stream's codec_type is printed alone on its own line, in stream order,
        // for example "video" then "audio".
        Process p = new ProcessBuilder("ffprobe", "-v", "error", "-show_entries", "stream=codec_type",
                "-of", "csv=p=0", path).start();
        List<String> types = new ArrayList<>();
        try (BufferedReader in = new BufferedReader(new InputStreamReader(p.getInputStream()))) {
            for (String line = in.readLine(); line != null; line = in.readLine()) {
                types.add(line.trim());
            }
        }
        // Output is read to its end before waiting, so the process never stalls on a full pipe.
        p.waitFor();
        return types;
    }

    /** A segment with sound, previewed from the tray and saved: the saved clip keeps its sound. */
    @Test
    public void savedClipKeepsTheSegmentsSound() throws Exception {
        // Granting these up front lets the camera and sound recording start without a permission
        // prompt.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.RECORD_AUDIO, Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        MainActivity main = JobSupport.main().get();
        JobSupport.tapTool(main, R.string.main_new_shot);
        Fragment_Record record = (Fragment_Record) main.getCurrentFragment();
        // no frames while recording: the breathing animations would redraw the page without end
        ShadowChoreographer.setPaused(true);
        tapRecord(record);
        // Three seconds of main-looper time between the two taps give the segment its length.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        tapRecord(record);
        ShadowChoreographer.setPaused(false);
        idle();
        // The first entry of the project's record list is the segment just recorded.
        RecordItem clip = RecordProjectManager.getInstance().getRecordList().get(0);
        // List equality checks order too: a clip without sound would give only ["video"] and fail.
        assertEquals(Arrays.asList("video", "audio"), streams(clip.strPath));

        RecyclerView tray = record.getView().findViewById(R.id.file_sel_recycler);
        View cell = tray.findViewHolderForAdapterPosition(0).itemView;
        // The cell must be on screen, or the touch below could miss it.
        assertTrue("shown", cell.isShown() && cell.getGlobalVisibleRect(new android.graphics.Rect()));
        long now = SystemClock.uptimeMillis();
        // Touch coordinates (5, 5) are in the cell's own space, near its top-left corner.
        cell.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 5, 5, 0));
        cell.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, 5, 5, 0));
        idle();
        Fragment_Record_Preview preview = (Fragment_Record_Preview) main.getCurrentFragment();
        JobSupport.tap(preview.getView().findViewById(R.id.save));
        // The save runs in the background, so the check waits for the saving flag to drop.
        JobSupport.await(() -> !preview.saving);
        assertEquals(Arrays.asList("video", "audio"), streams(clip.strEffectFilePath));
    }
}
