package com.media.editor.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.Environment;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.media.editor.JobSupport;
import com.media.editor.MainActivity;
import com.media.editor.R;
import com.media.editor.material.BaseAudioBean;
import com.media.editor.material.MaterialManager;
import com.media.editor.material.audio.music_new.Fragment_Music;
import com.media.editor.scan.AudioScanner;
import com.media.editor.server.ApiServerStandIn;
import com.media.editor.video.EditorController;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.util.List;

/**
 * The editor's audio jobs from a project picked from DCIM/Camera (EditFlowTest's picker path):
 * music from the music page, read back on the project's audio.
 */
@RunWith(RobolectricTestRunner.class)
public class AudioJobsTest {

    @BeforeClass
    public static void startServer() throws Exception {
        ApiServerStandIn.start();
    }

    /** Each job starts a new project (the editor keeps its project in singletons). */
    @Before
    public void newProject() {
        EditorController.getInstance().clearAll();
    }

    /** A local song picked on the music page's local tab lands on the timeline's audio. */
    @Test
    public void localSongIsAddedToTheTimeline() throws Exception {
        File music = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_MUSIC);
        music.mkdirs();
        // as on a device, the public folders are under the external storage (Robolectric keeps them apart)
        org.robolectric.shadows.ShadowEnvironment.setExternalStorageDirectory(music.getParentFile().toPath());
        new ProcessBuilder("/usr/bin/ffmpeg", "-v", "error", "-y", "-f", "lavfi", "-i",
                "sine=frequency=440:duration=2", "-c:a", "aac", new File(music, "Sea breeze.m4a").getAbsolutePath())
                .redirectErrorStream(true).start().waitFor();
        // the platform player of the Robolectric host plays only media it is told of
        org.robolectric.shadows.ShadowMediaPlayer.setMediaInfoProvider(
                source -> new org.robolectric.shadows.ShadowMediaPlayer.MediaInfo(2000, 0));
        MainActivity main = EditFlowTest.main();
        for (int i = 0; i < 100 && (AudioScanner.getInstance().getAudioBeans() == null
                || AudioScanner.getInstance().getAudioBeans().isEmpty()); i++) {
            Thread.sleep(50);
        }
        Fragment_Edit edit = EditFlowTest.pickAndEdit(main);
        LocalMusicTest.tapBar(edit, R.string.voice);
        assertTrue(String.valueOf(main.getCurrentFragment()), main.getCurrentFragment() instanceof Fragment_Music);
        View page = main.getCurrentFragment().getView();
        JobSupport.tap(page.findViewById(R.id.local_music_tv));
        EditFlowTest.idle();
        RecyclerView songs = page.findViewById(R.id.music_local_ry);
        assertTrue(songs.getAdapter().getItemCount() >= 1);
        songs.scrollToPosition(1);
        JobSupport.await(() -> songs.findViewHolderForAdapterPosition(1) != null);
        assertTrue(songs.getWidth() + "x" + songs.getHeight() + " shown " + songs.isShown(),
                songs.findViewHolderForAdapterPosition(1) != null);
        // row 0 is the empty header
        View row = songs.findViewHolderForAdapterPosition(1).itemView;
        JobSupport.tap(row.findViewById(R.id.music_content));
        EditFlowTest.idle();
        JobSupport.tap(row.findViewById(R.id.music_use));
        EditFlowTest.idle();
        List<BaseAudioBean> audio = MaterialManager.getInstance().getAudioList();
        assertEquals(1, audio.size());
        assertTrue(audio.get(0).getFilePath(), audio.get(0).getFilePath().endsWith("Sea breeze.m4a"));
    }
}
