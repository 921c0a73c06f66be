/*
 * Opens the video download page from the creation tab's item action, then submits two texts
 * through its field and button. The first has no web address and must raise the net-error toast
 * while saving nothing. The second holds a share link and must save exactly one link_ file in the
 * movies directory. The saved file is probed as a video of about three seconds. Loops that sleep
 * and idle the looper wait for results produced on other threads.
 */
package com.media.editor.mainedit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Environment;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.EditText;

import com.media.editor.JobSupport;
import com.media.editor.MainActivity;
import com.media.editor.R;
import com.media.editor.download.Fragment_Download_Video;
import com.media.editor.host.MediaProbe;
import com.media.editor.server.ApiServerStandIn;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.time.Duration;

/** Downloading a video by its share link, from the creation home's entry "14". */
@RunWith(RobolectricTestRunner.class)
public class VideoDownloadTest {

    @BeforeClass
    public static void startServer() throws Exception {
        ApiServerStandIn.start();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
    }

    /**
     * Keeps only names starting with link_; listFiles gives null when the directory can't be
     * listed, and an empty array is returned instead so callers can read length.
     */
    private static File[] downloads(MainActivity main) {
        File[] files = main.getExternalFilesDir(Environment.DIRECTORY_MOVIES).listFiles((d, n) -> n.startsWith("link_"));
        return files == null ? new File[0] : files;
    }

    @Test
    public void linkIsResolvedAndItsVideoSaved() throws Exception {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(1));
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle();
        main.selectBottomTab(1, 0);
        idle();
        Fragment_MainEdit creation = (Fragment_MainEdit) main.getHomePageFragment().getEditFragment();
        // Dispatches item action "14" with empty extra arguments; the assertion below requires it
        // to make Fragment_Download_Video the current fragment.
        creation.dispatchItemAction("14", "", "");
        idle();
        assertTrue(main.getCurrentFragment() instanceof Fragment_Download_Video);
        // The page is read by position: child 0 is the text field and child 1 the submit button.
        ViewGroup page = (ViewGroup) main.getCurrentFragment().getView();

        // no web address in the text: the server refuses it and nothing is saved
        ((EditText) page.getChildAt(0)).setText("nothing to see");
        JobSupport.tap(page.getChildAt(1));
        // Waits up to 50 rounds of 100 ms sleep plus idling for a toast, since the answer arrives
        // asynchronously.
        for (int i = 0; i < 50 && JobSupport.toastText() == null; i++) {
            Thread.sleep(100);
            idle();
        }
        assertEquals(main.getString(R.string.download_error_check_net), JobSupport.toastText());
        assertEquals(0, downloads(main).length);

        ((EditText) page.getChildAt(0)).setText("看看这个视频 https://v.example.com/s/abc123 复制此链接");
        JobSupport.tap(page.getChildAt(1));
        // The first wait ends once a file appears, the second once the toast shows a path starting
        // with /, which must be the saved file's absolute path.
        for (int i = 0; i < 100 && downloads(main).length == 0; i++) {
            Thread.sleep(100);
            idle();
        }
        for (int i = 0; i < 50 && !String.valueOf(JobSupport.toastText()).startsWith("/"); i++) {
            Thread.sleep(100);
            idle();
        }
        File[] saved = downloads(main);
        assertEquals(1, saved.length);
        assertEquals(saved[0].getAbsolutePath(), JobSupport.toastText());
        MediaProbe.Info info = MediaProbe.probe(saved[0].getPath());
        assertEquals(MediaProbe.VIDEO, info.type);
        // Accepts 2900 to 3100 ms, that is three seconds within 100 ms either way; the failure
        // message shows the measured duration.
        assertTrue(String.valueOf(info.durationMs), info.durationMs >= 2900 && info.durationMs <= 3100);
    }
}
