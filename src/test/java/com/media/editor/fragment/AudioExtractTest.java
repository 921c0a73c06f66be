/*
 * Runs the extract-audio shortcut end to end under Robolectric. A one-second clip is copied into
 * DCIM/Camera and served through DeviceMediaStore. The test waits for the start's media scan so
 * the picker has a row to tap. The picked clip opens the trim page in the editor's
 * fl_music_container, and extracting replaces that page with a preview in the same container.
 * Saving from the preview must leave exactly one non-empty extract_<digits>.aac file in the music
 * output folder.
 */
package com.media.editor.fragment;

import static com.media.editor.JobSupport.await;
import static com.media.editor.JobSupport.idle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Environment;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import androidx.fragment.app.Fragment;

import com.media.editor.JobSupport;
import com.media.editor.MainActivity;
import com.media.editor.R;
import com.media.editor.host.DeviceMediaStore;
import com.media.editor.mainedit.newmainedit.CreationShortcutDispatcher;
import com.engine.logger.FileUriHelper;
import com.media.editor.scan.MediaScanner;
import com.media.editor.server.ApiServerStandIn;
import com.media.editor.video.constants.VideoConfig;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;

/** Extract audio (shortcut 23): pick a clip, trim its sound, extract and save it. */
@RunWith(RobolectricTestRunner.class)
public class AudioExtractTest {

    @BeforeClass
    public static void startServer() throws Exception {
        // Starts the server once for the class, before the main screen launches.
        ApiServerStandIn.start();
    }

    @Test
    public void pickedClipsSoundIsExtractedAndSaved() throws Exception {
        File camera = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), "Camera");
        camera.mkdirs();
        // Files.copy without options throws if tone.mp4 already exists, so the folder must not
        // already hold that name.
        Files.copy(Paths.get(JobSupport.video("tone", 1)), new File(camera, "tone.mp4").toPath());
        // Registered before MainActivity starts, so the launch scan's media queries reach this
        // provider and find the copied clip.
        Robolectric.setupContentProvider(DeviceMediaStore.class, MediaStore.AUTHORITY);
        MainActivity main = JobSupport.main().get();
        // The sdcard scan session is polled until its status is STATUS_FINISH; opening the picker
        // earlier could leave its list without the clip's row.
        MediaScanner.DirScanSession scan = MediaScanner.getInstance(RuntimeEnvironment.getApplication()).sdcardSource;
        await(() -> scan.mStatus == MediaScanner.DirScanSession.STATUS_FINISH);

        // Dispatched only after the scan, so the picker opens on a filled list.
        CreationShortcutDispatcher.getInstance().dispatchShortcut(CreationShortcutDispatcher.SHORTCUT_EXTRACT, main);
        idle();
        Fragment picker = main.getCurrentFragment();
        assertTrue(String.valueOf(picker), picker instanceof Fragment_SelectItems);
        // Child 0 is the first visible row of the list, and resitem_1 is the cell within it that
        // the tap targets.
        ViewGroup row = (ViewGroup) ((ListView) picker.getView().findViewById(R.id.items_list)).getChildAt(0);
        JobSupport.tap(row.findViewById(R.id.resitem_1).findViewById(R.id.v_thumb));
        JobSupport.tap(picker.getView().findViewById(R.id.text_next));
        // The cast fails with a ClassCastException if "next" did not open the editor.
        Fragment_Edit edit = (Fragment_Edit) main.getCurrentFragment();
        // Looked up in the editor's own child fragment manager, where the trim page and later the
        // preview share fl_music_container.
        FragmentAudioExtractTrim trim = (FragmentAudioExtractTrim) edit.getChildFragmentManager()
                .findFragmentById(R.id.fl_music_container);
        assertNotNull("the trim page opens over the editor", trim);
        // A hidden no-audio label means the copied clip has a sound track to extract.
        assertFalse("the clip has sound", trim.getView().findViewById(R.id.tvNoAudio).isShown());

        JobSupport.tap(trim.getView().findViewById(R.id.tvExtract));
        // the platform player of the Robolectric host plays only media it is told of
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(main, FileUriHelper.getUriForFile(main, new File(trim.tempFilePath))),
                new ShadowMediaPlayer.MediaInfo(1000, 0));
        // Polls until the container holds the preview instead of the trim page, which happens only
        // after the extraction finishes.
        await(() -> edit.getChildFragmentManager().findFragmentById(R.id.fl_music_container) instanceof FragmentAudioExtractPreview);
        FragmentAudioExtractPreview preview = (FragmentAudioExtractPreview) edit.getChildFragmentManager()
                .findFragmentById(R.id.fl_music_container);
        assertNotNull("the extracted sound is previewed", preview);
        // a drag of the preview's seek bar hides its time label while the finger is down only
        View bar = preview.getView().findViewById(R.id.seekBar).findViewById(R.id.seekBar);
        View time = preview.getView().findViewById(R.id.progress_tv);
        assertEquals(View.VISIBLE, time.getVisibility());
        // The finger presses at a quarter of the bar's width, moves to half, and lifts at half, at
        // mid-height, 0, 50 and 100 ms after the first event.
        float y = bar.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        bar.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, bar.getWidth() / 4f, y, 0));
        bar.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_MOVE, bar.getWidth() / 2f, y, 0));
        bar.dispatchTouchEvent(MotionEvent.obtain(now, now + 100, MotionEvent.ACTION_UP, bar.getWidth() / 2f, y, 0));
        idle();
        // After ACTION_UP and idle, the time label must be visible again.
        assertEquals(View.VISIBLE, time.getVisibility());
        JobSupport.tap(preview.getView().findViewById(R.id.save_layout));
        File music = new File(VideoConfig.getMusicOutputDir());
        // list() returns null while the folder does not exist yet, so both conditions are checked
        // before the count.
        await(() -> music.list() != null && music.list().length > 0);
        File[] saved = music.listFiles();
        // Exactly one file, so the save wrote a single output.
        assertEquals(1, saved.length);
        assertTrue(saved[0] + " " + saved[0].length(), saved[0].length() > 0);
        // The name must be "extract_", one or more digits, then ".aac": extract_42.aac matches,
        // while extract_.aac or extract_42.m4a do not.
        assertTrue("saved with its extension: " + saved[0].getName(), saved[0].getName().matches("extract_\\d+\\.aac"));
    }
}
