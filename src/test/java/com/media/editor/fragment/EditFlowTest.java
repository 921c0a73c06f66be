package com.media.editor.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.graphics.Rect;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.fragment.app.Fragment;

import com.media.editor.JobSupport;
import com.media.editor.MainActivity;
import com.media.editor.R;
import com.media.editor.LaunchTest;
import com.media.editor.host.DeviceMediaStore;
import com.media.editor.host.MediaProbe;
import com.media.editor.material.fragment.FragmentDialogSharePublish;
import com.media.editor.publish.FragmentCompose;
import com.media.editor.uiInterface.editor_context;
import com.media.editor.video.VideoSettingController;
import com.media.editor.view.frameslide.NewFrameSlideView;
import com.qihoo.qme_glue.PlayList;
import com.media.editor.scan.MediaScanner;
import com.media.editor.server.ApiServerStandIn;
import com.media.editor.uiInterface.MediaData;
import com.media.editor.video.EditorController;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The main flow from the creation tab's "start editing": the picker over the media in DCIM/Camera
 * (two 1 s MP4s, the first with a tone, and a JPEG made with Debian's ffmpeg), the editor page with the picked clips on
 * its timeline, a split on the engine stand-in, and packaging then export to the after-export page.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class EditFlowTest {

    @BeforeClass
    public static void startServer() throws Exception {
        ApiServerStandIn.start();
    }

    /** Each job starts a new project, as in a new run of the program (the editor keeps its project in singletons). */
    @Before
    public void newProject() {
        EditorController.getInstance().clearAll();
    }

    /** A finger down at (x, y), moved in steps by (dx, dy) and lifted, over 200 ms (the layers take less as a tap). */
    public static void finger(android.app.Activity main, float x, float y, float dx, float dy) throws InterruptedException {
        View window = main.getWindow().getDecorView();
        long down = SystemClock.uptimeMillis();
        for (int i = 0; i <= 4; i++) {
            int action = i == 0 ? MotionEvent.ACTION_DOWN : i == 4 ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE;
            float step = Math.min(i, 3) / 3f;
            window.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), action, x + dx * step, y + dy * step, 0));
            org.robolectric.shadows.ShadowLooper.idleMainLooper(60, java.util.concurrent.TimeUnit.MILLISECONDS);
            Thread.sleep(60);
        }
        idle();
    }

    /** The view's centre in the window. */
    public static float[] centre(View view) {
        int[] at = new int[2];
        view.getLocationInWindow(at);
        return new float[]{at[0] + view.getWidth() / 2f, at[1] + view.getHeight() / 2f};
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
    }

    /** Makes a medium with Debian's ffmpeg from its test sources. */
    static File make(File dir, String name, String... source) throws Exception {
        File out = new File(dir, name);
        List<String> cmd = new ArrayList<>(Arrays.asList("/usr/bin/ffmpeg", "-v", "error", "-y"));
        cmd.addAll(Arrays.asList(source));
        cmd.add(out.getAbsolutePath());
        Process p = new ProcessBuilder(cmd).redirectErrorStream(true).start();
        p.getInputStream().readAllBytes();
        assertEquals(0, p.waitFor());
        return out;
    }

    /** MainActivity with the picker's test media in DCIM/Camera. */
    public static MainActivity main() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        File camera = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), "Camera");
        camera.mkdirs();
        make(camera, "clip1.mp4", "-f", "lavfi", "-i", "testsrc=size=64x64:rate=25:duration=1",
                "-f", "lavfi", "-i", "sine=frequency=440:duration=1", "-pix_fmt", "yuv420p", "-shortest");
        make(camera, "clip2.mp4", "-f", "lavfi", "-i", "testsrc2=size=64x64:rate=25:duration=1",
                "-pix_fmt", "yuv420p");
        make(camera, "photo.jpg", "-f", "lavfi", "-i", "testsrc=size=320x240", "-frames:v", "1", "-q:v", "1");
        Robolectric.setupContentProvider(DeviceMediaStore.class, MediaStore.AUTHORITY);
        // Taps are refused within 1.5 s of the last accepted one (AuxHelper keeps it across tests),
        // and the clock restarts with each test: move it past any earlier tap.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(10));
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle();
        awaitScan();
        return main;
    }

    /** Waits for the device media scan MainActivity started (it runs on the scanner's threads). */
    private static void awaitScan() throws InterruptedException {
        MediaScanner.DirScanSession scan = MediaScanner.getInstance(RuntimeEnvironment.getApplication()).sdcardSource;
        for (int i = 0; i < 200 && scan.mStatus != MediaScanner.DirScanSession.STATUS_FINISH; i++) {
            Thread.sleep(50);
        }
        assertEquals(MediaScanner.DirScanSession.STATUS_FINISH, scan.mStatus);
        Thread.sleep(200);
        idle();
    }

    /** The picker's media cells shown in a list, in the list's order. */
    private static List<View> cells(ListView list) {
        List<View> out = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            ViewGroup row = (ViewGroup) list.getChildAt(i);
            for (int id : new int[] {R.id.resitem_1, R.id.resitem_2, R.id.resitem_3, R.id.resitem_4}) {
                View cell = row.findViewById(id);
                if (cell.getVisibility() == View.VISIBLE) {
                    out.add(cell.findViewById(R.id.v_thumb));
                }
            }
        }
        return out;
    }

    /** Opens the picker from the creation tab, picks both clips and the photo, and confirms. */
    public static Fragment_Edit pickAndEdit(MainActivity main) throws Exception {
        main.selectBottomTab(1, 0);
        idle();
        JobSupport.tap(main.findViewById(R.id.main_edit_layout));
        idle();
        Fragment picker = main.getCurrentFragment();
        assertTrue(String.valueOf(picker), picker instanceof Fragment_SelectItems);
        awaitScan();
        View page = picker.getView();
        ListView videoList = page.findViewById(R.id.items_list);
        List<View> videos = cells(videoList);
        assertEquals(2, videos.size());
        JobSupport.tap(videos.get(0));
        JobSupport.tap(videos.get(1));
        JobSupport.tap(page.findViewById(R.id.v_tab_image));
        idle();
        List<View> photos = cells((ListView) page.findViewById(R.id.items_list_image));
        assertEquals(1, photos.size());
        JobSupport.tap(photos.get(0));
        JobSupport.tap(page.findViewById(R.id.text_next));
        idle();
        Fragment edit = main.getCurrentFragment();
        assertTrue(String.valueOf(edit), edit instanceof Fragment_Edit);
        return (Fragment_Edit) edit;
    }

    /** The engine's main track behind the editor. */
    private static PlayList track() {
        return editor_context.getInstance().getVideoEditor().getJniPlayList();
    }

    @Test
    public void pickedClipsOpenInEditor() throws Exception {
        MainActivity main = main();
        pickAndEdit(main);
        List<MediaData> clips = EditorController.getInstance().getClipList();
        assertEquals(3, clips.size());
        assertTrue(clips.get(0).path.endsWith(".mp4") && clips.get(1).path.endsWith(".mp4"));
        assertEquals(1000, clips.get(0).endTime);
        assertEquals(3, track().getClipCount());
        assertEquals(editor_context.getInstance().getTotalDuration(), track().getDuration());
        LaunchTest.saveScreen(main, "edit_1_editor");
    }

    /** Scrolls the timeline to the time, taps the clip on the strip (clip editing) and taps split. */
    static void split(Fragment_Edit edit, long time, int clip) {
        scroll(edit, time);
        NewFrameSlideView strip = edit.frameSlideFragment.frameSlideView;
        tapStrip(strip, strip.getDataController().getClipSegmentRect(clip, strip.clipTop));
        JobSupport.tap(edit.getView().findViewById(R.id.split));
    }

    private static void scroll(Fragment_Edit edit, long time) {
        View timeline = edit.getView().findViewById(R.id.slidepanel);
        timeline.scrollTo((int) edit.frameSlideFragment.frameSlideView.getDataController().toPixels(time), 0);
        idle();
    }

    private static void tapStrip(NewFrameSlideView strip, Rect rect) {
        long now = SystemClock.uptimeMillis();
        strip.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, rect.centerX(), rect.centerY(), 0));
        strip.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, rect.centerX(), rect.centerY(), 0));
        JobSupport.tap(strip);
    }

    /**
     * Split at the play head, moved by scrolling the timeline into the second clip (at 1500 ms, 500 ms
     * into it): both parts on the engine's track.
     */
    @Test
    public void splitChangesTimeline() throws Exception {
        MainActivity main = main();
        Fragment_Edit edit = pickAndEdit(main);
        long total = editor_context.getInstance().getTotalDuration();
        split(edit, 1500, 1);
        List<MediaData> clips = EditorController.getInstance().getClipList();
        assertEquals(4, clips.size());
        assertEquals(clips.get(1).path, clips.get(2).path);
        assertEquals(500, clips.get(1).endTime, 40); // the play head snaps to a 40 ms frame
        assertEquals(clips.get(1).endTime, clips.get(2).beginTime);
        assertEquals(4, track().getClipCount());
        assertEquals(total, track().getDuration());
    }

    /** Next to the packaging page, then its next and the quality dialog's export: the file at the row's size, and the share panel on it. */
    @Test
    public void packagingThenExportWritesFile() throws Exception {
        MainActivity main = main();
        Fragment_Edit edit = pickAndEdit(main);
        long total = editor_context.getInstance().getTotalDuration();
        JobSupport.tap(edit.getView().findViewById(R.id.abNext));
        idle();
        for (int i = 0; i < 20 && !(main.getCurrentFragment() instanceof Fragment_Packaging); i++) {
            Thread.sleep(600); // a tap while the timeline is busy is refused: tap again, as a user would
            idle();
            if (!(main.getCurrentFragment() instanceof Fragment_Packaging)) {
                JobSupport.tap(edit.getView().findViewById(R.id.abNext));
                idle();
            }
        }
        Fragment packaging = main.getCurrentFragment();
        assertTrue(String.valueOf(packaging), packaging instanceof Fragment_Packaging);
        JobSupport.tap(packaging.getView().findViewById(R.id.next_btn));
        idle();
        Dialog quality = ShadowDialog.getLatestDialog();
        assertNotNull(quality);
        RecyclerView rows = quality.findViewById(R.id.item_rv);
        // a row of the quality sheet exports at that quality: the source's (the first row of small clips)
        String row = ((TextView) ((ViewGroup) rows.getChildAt(0)).getChildAt(0)).getText().toString();
        assertTrue(row, row.startsWith(main.getString(R.string.original_video_quality)));
        JobSupport.tap(rows.getChildAt(0));
        idle();
        for (int i = 0; i < 100 && !(main.getCurrentFragment() instanceof FragmentCompose); i++) {
            Thread.sleep(50); // the export page may open after work off the main thread
            idle();
        }
        Fragment compose = main.getCurrentFragment();
        assertTrue(String.valueOf(compose), compose instanceof FragmentCompose);
        Fragment shared = null;
        for (int i = 0; i < 300 && shared == null; i++) {
            Thread.sleep(50); // the engine's export thread and the encoder run in real time
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
            shared = compose.getChildFragmentManager().findFragmentByTag("FragmentDialogSharePublish");
        }
        assertTrue("the share panel opens on the file", shared instanceof FragmentDialogSharePublish && shared.isAdded());
        File out = new File(VideoSettingController.getInstance().getOutputFilePath());
        assertTrue(out.getPath(), out.getName().endsWith(".mp4"));
        assertTrue(out.getPath(), out.length() > 0);
        MediaProbe.Info info = MediaProbe.probe(out.getPath());
        assertEquals(total, info.durationMs, 100);
        assertTrue("the first clip's tone is in the file", info.channels > 0);
        assertTrue(row, row.endsWith(" " + info.width + "x" + info.height));
    }
}
