/*
 * Checks that in image-text mode the music track's change menu swaps the song's file while keeping
 * its span on the timeline. The test first makes two tone files of different lengths in the public
 * music folder with ffmpeg. It waits for the audio scanner to list them, runs text to video, adds
 * the longer song through the empty track's add menu, then replaces it with the shorter one
 * through the change menu. songs() counts only the music track's audio, and useLocalSong finds and
 * uses a song on the open music page's local tab.
 */
package com.media.editor.xunfei.speech;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.Environment;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.media.editor.JobSupport;
import com.media.editor.MainActivity;
import com.media.editor.R;
import com.media.editor.fragment.EditFlowTest;
import com.media.editor.fragment.Fragment_Edit;
import com.media.editor.fragment.SoundJobsTest;
import com.media.editor.material.BaseAudioBean;
import com.media.editor.material.MaterialManager;
import com.media.editor.material.audio.music_new.Fragment_Music;
import com.media.editor.pop.OnEditPopListener;
import com.media.editor.scan.AudioScanner;
import com.media.editor.server.ApiServerStandIn;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.util.List;
import java.util.stream.Collectors;

/** The editor's image-text mode (after text to video): the song's menu replaces the song. */
@RunWith(RobolectricTestRunner.class)
@org.robolectric.annotation.Config(qualifiers = "w360dp-h780dp")
public class ImageTextMusicTest {

    @BeforeClass
    public static void startServer() throws Exception {
        ApiServerStandIn.start();
    }

    /** The songs on the music track (the spoken sentences are audio of another type). */
    private static List<BaseAudioBean> songs() {
        // Filtering on type 0 leaves out the spoken audio that text to video has already added, so
        // the song count is 1 after one add and not 3.
        return MaterialManager.getInstance().getAudioList().stream()
                .filter(a -> a.getType() == 0).collect(Collectors.toList());
    }

    /** Uses the song of the given title from the open music page's local tab. */
    private static void useLocalSong(MainActivity main, String title) {
        assertTrue(String.valueOf(main.getCurrentFragment()), main.getCurrentFragment() instanceof Fragment_Music);
        View page = main.getCurrentFragment().getView();
        JobSupport.tap(page.findViewById(R.id.local_music_tv));
        RecyclerView rows = page.findViewById(R.id.music_local_ry);
        // Each row is scrolled to before it is looked up, because findViewHolderForAdapterPosition
        // returns null for rows that are not laid out; the null check on the next lines skips a
        // row that is still unbound.
        for (int i = 0; i < rows.getAdapter().getItemCount(); i++) {
            rows.scrollToPosition(i);
            EditFlowTest.idle();
            RecyclerView.ViewHolder row = rows.findViewHolderForAdapterPosition(i);
            TextView name = row == null ? null : row.itemView.findViewById(R.id.music_name);
            if (name != null && title.contentEquals(name.getText())) {
                // The row is selected first and its use button tapped after; each idle lets the
                // main looper run what the previous tap posted before the next step.
                JobSupport.tap(row.itemView.findViewById(R.id.music_content));
                EditFlowTest.idle();
                JobSupport.tap(row.itemView.findViewById(R.id.music_use));
                EditFlowTest.idle();
                return;
            }
        }
        // Reached when no bound row shows the title, for example if the scanner never listed the
        // file.
        throw new AssertionError("no local song " + title);
    }

    @Test
    public void replaceTakesTheSongsPlace() throws Exception {
        File music = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_MUSIC);
        music.mkdirs();
        // the file provider's external root (the music page plays a song through it)
        org.robolectric.shadows.ShadowEnvironment.setExternalStorageDirectory(music.getParentFile().toPath());
        // Each pair is a title and a length in seconds, so "Long road" lasts 12 s and "Short walk"
        // 3 s; the file's base name is the title useLocalSong later searches for.
        for (String[] song : new String[][] {{"Long road", "12"}, {"Short walk", "3"}}) {
            // The lavfi sine source makes a 440 Hz tone of the given seconds, encoded as AAC; -y
            // overwrites a file left by an earlier run, and waitFor blocks until ffmpeg exits.
            new ProcessBuilder("/usr/bin/ffmpeg", "-v", "error", "-y", "-f", "lavfi", "-i",
                    "sine=frequency=440:duration=" + song[1], "-c:a", "aac", new File(music, song[0] + ".m4a").getAbsolutePath())
                    .redirectErrorStream(true).start().waitFor();
        }
        // Every MediaPlayer source reports a 12000 ms duration with no preparation delay, so both
        // files look 12 s long to any player.
        org.robolectric.shadows.ShadowMediaPlayer.setMediaInfoProvider(
                source -> new org.robolectric.shadows.ShadowMediaPlayer.MediaInfo(12000, 0));
        MainActivity main = EditFlowTest.main();
        // Polls at most 100 times at 50 ms, about 5 s, until the scanner lists two or more files;
        // if it never does, the loop ends quietly and the search in useLocalSong fails instead.
        for (int i = 0; i < 100 && (AudioScanner.getInstance().getAudioBeans() == null
                || AudioScanner.getInstance().getAudioBeans().size() < 2); i++) {
            Thread.sleep(50);
        }
        TextToVideoTest.textToVideo(main);
        Fragment_Edit edit = (Fragment_Edit) main.getCurrentFragment();

        // a tap on the empty music track offers to add a song
        SoundJobsTest.musicMenu(edit, OnEditPopListener.EDIT_TYPE.MUSIC_ADD);
        useLocalSong(main, "Long road");
        assertEquals(1, songs().size());
        BaseAudioBean old = songs().get(0);
        // The first song's span is kept so the replacement can be checked against it.
        long start = old.getStartTime();
        long end = old.getEndTime();

        SoundJobsTest.musicMenu(edit, OnEditPopListener.EDIT_TYPE.MUSIC_CHANGE);
        useLocalSong(main, "Short walk");

        // one song still, the new file over the old span
        assertEquals(1, songs().size());
        BaseAudioBean now = songs().get(0);
        // The expected path is built the same way as the ffmpeg output path.
        assertEquals(new File(music, "Short walk.m4a").getAbsolutePath(), now.getFilePath());
        assertEquals(start, now.getStartTime());
        assertEquals(end, now.getEndTime());
    }
}
