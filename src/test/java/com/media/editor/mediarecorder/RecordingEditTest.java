/*
 * Robolectric tests that copy one recording into the record folder, walk from the screen-record
 * tool to the recordings grid and that recording's detail page, then tap one of its entries and
 * check what the editor shows. ApiServerStandIn is started once for the class before any test
 * runs. openEntry drives that whole path and returns the editor only after it is attached to this
 * activity with the copied file as its first clip. child then looks for panels among the editor's
 * child fragments by type. Each test passes a different entry id and checks the page or panel that
 * entry should bring up.
 */
package com.media.editor.mediarecorder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.GridView;

import androidx.fragment.app.Fragment;

import com.media.editor.JobSupport;
import com.media.editor.MainActivity;
import com.media.editor.R;
import com.media.editor.fragment.Fragment_Edit;
import com.media.editor.material.audio.MeihuaFragment;
import com.media.editor.material.audio.music_new.Fragment_Music;
import com.media.editor.material.speed.SpeedFragment;
import com.media.editor.server.ApiServerStandIn;
import com.media.editor.video.EditorController;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;

/** A recording of the recordings list opened in the editor from its detail page's entries, each with what it names. */
@RunWith(RobolectricTestRunner.class)
public class RecordingEditTest {

    @BeforeClass
    public static void startServer() throws Exception {
        ApiServerStandIn.start();
    }

    /** Opens a recording's detail page from the recordings list and taps its entry; the editor it opens. */
    private static Fragment_Edit openEntry(MainActivity main, int entry) throws Exception {
        // The target name is fixed, so the grid wait below expects exactly one item; Files.copy
        // without a replace option throws if rec_1.mp4 is already in the folder.
        File recording = new File(MediaFileStore.getRecordDir(), "rec_1.mp4");
        Files.copy(Paths.get(JobSupport.video("rec", 1)), recording.toPath());
        JobSupport.tapTool(main, R.string.main_new_fast_screen);
        JobSupport.tap(main.getCurrentFragment().getView().findViewById(R.id.media_recorder_folder));
        GridView grid = main.getCurrentFragment().getView().findViewById(R.id.media_recorder_gv);
        // The adapter may be set and filled after the tap, so this waits for it to exist and hold
        // the one recording; tapping earlier would find no child at index 0.
        JobSupport.await(() -> grid.getAdapter() != null && grid.getAdapter().getCount() == 1);
        JobSupport.tap(grid.getChildAt(0).findViewById(R.id.cover_img));
        JobSupport.tap(main.getCurrentFragment().getView().findViewById(entry));
        // Requiring the singleton editor's activity to be this activity keeps an editor instance
        // left from another activity from satisfying the wait.
        JobSupport.await(() -> Fragment_Edit.getInstance() != null && Fragment_Edit.getInstance().getActivity() == main);
        // The first clip's path must equal the copied file, which shows that the tapped entry
        // opened this recording and not some other clip.
        assertEquals(recording.getPath(), EditorController.getInstance().getClipList().get(0).path);
        return Fragment_Edit.getInstance();
    }

    /** The editor's child page of the type, or null. */
    private static Fragment child(Fragment_Edit edit, Class<?> type) {
        // Returns the first child fragment that is an instance of the type, subclasses included,
        // or null when none matches, so callers can assert presence or absence.
        for (Fragment f : edit.getChildFragmentManager().getFragments()) {
            if (type.isInstance(f)) {
                return f;
            }
        }
        return null;
    }

    @Test
    public void recordingOpensInTheEditor() throws Exception {
        MainActivity main = JobSupport.main().get();
        Fragment_Edit edit = openEntry(main, R.id.recorder_detail_edit);
        // the editor runs its pending action once its preview is prepared
        JobSupport.await(() -> ReflectionHelpers.<Boolean>getField(edit, "previewPrepared"));
        // Idling after the preview flag turns true lets the pending action run, so the checks
        // below see its outcome: the editor is still current, it holds one clip, and neither
        // SpeedFragment nor MeihuaFragment was added.
        JobSupport.idle();
        assertTrue(main.getCurrentFragment() == edit);
        assertEquals(1, EditorController.getInstance().getClipList().size());
        assertNull("no panel over the editor", child(edit, SpeedFragment.class));
        assertNull(child(edit, MeihuaFragment.class));
    }

    @Test
    public void speedEntryOpensTheSpeedPanel() throws Exception {
        MainActivity main = JobSupport.main().get();
        Fragment_Edit edit = openEntry(main, R.id.recorder_detail_speed);
        // The speed panel is added after the editor appears, so the test waits for it before
        // checking that its view is shown.
        JobSupport.await(() -> child(edit, SpeedFragment.class) != null);
        assertTrue(child(edit, SpeedFragment.class).getView().isShown());
    }

    @Test
    public void volumeEntryOpensTheClipsVolume() throws Exception {
        MainActivity main = JobSupport.main().get();
        Fragment_Edit edit = openEntry(main, R.id.recorder_detail_audio);
        // The volume page is looked up by its fragment tag rather than by type; the same tag is
        // used again on the next line to reach its view.
        JobSupport.await(() -> edit.getChildFragmentManager().findFragmentByTag("VolumeSlowEditFragment") != null);
        View page = edit.getChildFragmentManager().findFragmentByTag("VolumeSlowEditFragment").getView();
        assertTrue(page.findViewById(R.id.seek_layout).findViewById(R.id.seekBar).isShown());
        assertNull(child(edit, MeihuaFragment.class));
    }

    @Test
    public void musicEntryOpensTheMusicPage() throws Exception {
        MainActivity main = JobSupport.main().get();
        // This entry replaces the activity's current page instead of adding an editor child, so
        // the returned editor is not used and the wait is on the current fragment.
        openEntry(main, R.id.recorder_detail_music);
        JobSupport.await(() -> main.getCurrentFragment() instanceof Fragment_Music);
        // The message is the current fragment's string form, so a failure shows which page was
        // open instead.
        assertTrue(String.valueOf(main.getCurrentFragment()), main.getCurrentFragment() instanceof Fragment_Music);
        assertTrue(main.getCurrentFragment().getView().isShown());
    }
}
