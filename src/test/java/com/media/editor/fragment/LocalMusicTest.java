/*
 * Writes three one-second sine-tone files into the public music folder by running an external
 * encoder, then polls the AudioScanner singleton until the scan that follows opening the main
 * activity lists all three. The test then opens the editor's voice page, switches to its local tab
 * and searches by title. withText walks a view tree for a TextView with a given label, and tapBar
 * uses it to find and tap a bar item.
 */
package com.media.editor.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.media.editor.JobSupport;
import com.media.editor.MainActivity;
import com.media.editor.R;
import com.media.editor.material.audio.music_new.Fragment_Music;
import com.media.editor.scan.AudioScanner;
import com.media.editor.server.ApiServerStandIn;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;

/**
 * Local music: the start scans the device's songs, the editor's music page lists them on its
 * local tab, and its search finds one by its title.
 */
@RunWith(RobolectricTestRunner.class)
public class LocalMusicTest {

    @BeforeClass
    public static void startServer() throws Exception {
        ApiServerStandIn.start();
    }

    /** A one-second song made with Debian's ffmpeg, AAC or MP3 by the name's extension. */
    private static void song(File dir, String name) throws Exception {
        // -y overwrites a file left from an earlier run so the encoder never stops to ask, and
        // redirectErrorStream merges its error output into the one stream read below.
        Process p = new ProcessBuilder("/usr/bin/ffmpeg", "-v", "error", "-y", "-f", "lavfi", "-i",
                "sine=frequency=440:duration=1", new File(dir, name).getAbsolutePath())
                .redirectErrorStream(true).start();
        // The merged output is read to its end before waiting, so the process cannot stall on a
        // full pipe; any non-zero exit code fails the test.
        p.getInputStream().readAllBytes();
        assertEquals(0, p.waitFor());
    }

    private static View withText(View view, String text) {
        // contentEquals compares the text as a CharSequence, so a styled (Spanned) label still
        // matches a plain String.
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return view;
        }
        // Depth-first in child order, so the first match wins; null means no TextView in the tree
        // carries the text.
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = withText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Taps the editor bar's item with the given label. */
    static void tapBar(Fragment_Edit edit, int label) {
        RecyclerView bar = edit.getView().findViewById(R.id.rvMainBar);
        String text = edit.getString(label);
        for (int i = 0; i < bar.getAdapter().getItemCount(); i++) {
            // A holder exists only for rows that are laid out, so each position is scrolled to and
            // the looper idled before looking it up; holder stays null for a row still not bound.
            bar.scrollToPosition(i);
            EditFlowTest.idle();
            RecyclerView.ViewHolder holder = bar.findViewHolderForAdapterPosition(i);
            if (holder != null && withText(holder.itemView, text) != null) {
                JobSupport.tap(holder.itemView);
                return;
            }
        }
        // Reached only when no position up to the adapter's item count shows the label.
        throw new AssertionError("no bar item " + text);
    }

    @Test
    public void localTabListsTheDeviceSongsAndSearchFindsOne() throws Exception {
        File music = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_MUSIC);
        music.mkdirs();
        song(music, "Sea breeze.m4a");
        song(music, "City lights.m4a");
        song(music, "Rain.mp3");
        MainActivity main = EditFlowTest.main();
        // The scan finishes off the test thread, so the test polls every 50 ms, up to 100 times
        // (about five seconds), until at least three songs are listed; the assert below then
        // reports the actual count.
        for (int i = 0; i < 100 && (AudioScanner.getInstance().getAudioBeans() == null
                || AudioScanner.getInstance().getAudioBeans().size() < 3); i++) {
            Thread.sleep(50);
        }
        assertEquals(3, AudioScanner.getInstance().getAudioBeans().size());

        Fragment_Edit edit = EditFlowTest.pickAndEdit(main);
        tapBar(edit, R.string.voice);
        assertTrue(String.valueOf(main.getCurrentFragment()), main.getCurrentFragment() instanceof Fragment_Music);
        View page = main.getCurrentFragment().getView();
        JobSupport.tap(page.findViewById(R.id.local_music_tv));
        RecyclerView songs = page.findViewById(R.id.music_local_ry);
        assertEquals(View.VISIBLE, songs.getVisibility());
        // the extract row above the list says what it does
        PanelViewJobsTest.readable((TextView) withText(page.findViewById(R.id.extract_rl_layout), main.getString(R.string.extract_music_from_video)));
        // the three songs, MP3 among them, between the list's empty first and last rows
        assertEquals(5, songs.getAdapter().getItemCount());
        // Expects the MP3's title to be its file name without the extension.
        assertTrue(AudioScanner.getInstance().getMusicList().stream().anyMatch(song -> "Rain".equals(song.getTitle())));

        JobSupport.tap(page.findViewById(R.id.search_img));
        EditText search = page.findViewById(R.id.search_edit);
        // "Sea" matches only "Sea breeze"; onEditorAction with IME_ACTION_SEARCH runs the search
        // as the keyboard's search key would, and the idle lets the result list update.
        search.setText("Sea");
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        EditFlowTest.idle();
        RecyclerView found = page.findViewById(R.id.music_search_ry);
        // the one match, and the empty row the list always ends with
        assertEquals(2, found.getAdapter().getItemCount());
    }
}
