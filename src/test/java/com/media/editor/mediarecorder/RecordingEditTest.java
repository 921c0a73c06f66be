package com.media.editor.mediarecorder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.GridView;

import com.media.editor.JobSupport;
import com.media.editor.MainActivity;
import com.media.editor.R;
import com.media.editor.fragment.Fragment_Edit;
import com.media.editor.server.ApiServerStandIn;
import com.media.editor.video.EditorController;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;

/** A recording of the recordings list opened in the editor from its preview. */
@RunWith(RobolectricTestRunner.class)
public class RecordingEditTest {

    @BeforeClass
    public static void startServer() throws Exception {
        ApiServerStandIn.start();
    }

    @Test
    public void recordingOpensInTheEditor() throws Exception {
        File recording = new File(MediaFileStore.getRecordDir(), "rec_1.mp4");
        Files.copy(Paths.get(JobSupport.video("rec", 1)), recording.toPath());
        MainActivity main = JobSupport.main().get();
        JobSupport.tapTool(main, R.string.main_new_fast_screen);
        JobSupport.tap(main.getCurrentFragment().getView().findViewById(R.id.media_recorder_folder));
        GridView grid = main.getCurrentFragment().getView().findViewById(R.id.media_recorder_gv);
        JobSupport.await(() -> grid.getAdapter() != null && grid.getAdapter().getCount() == 1);
        JobSupport.tap(grid.getChildAt(0).findViewById(R.id.cover_img));
        JobSupport.tap(main.getCurrentFragment().getView().findViewById(R.id.recorder_detail_edit));
        JobSupport.await(() -> main.getCurrentFragment() instanceof Fragment_Edit);
        assertTrue(String.valueOf(main.getCurrentFragment()), main.getCurrentFragment() instanceof Fragment_Edit);
        assertEquals(1, EditorController.getInstance().getClipList().size());
        assertEquals(recording.getPath(), EditorController.getInstance().getClipList().get(0).path);
    }
}
