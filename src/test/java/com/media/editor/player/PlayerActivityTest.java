/*
 * Robolectric tests of PlayerActivity playing local fixture files and files served by
 * ApiServerStandIn, each opened through PlayerActivity.createIntent. open builds and sets up the
 * activity, then idles the main looper so preparation has run before any check. iconOf reads which
 * resource a view's drawable was created from, and toastText reads the latest toast's text view.
 * The activity's player field is read directly and cast to QHVCPlayer to get position and
 * duration.
 */
package com.media.editor.player;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;

import com.media.editor.JobSupport;
import com.media.editor.R;
import com.media.editor.server.ApiServerStandIn;
import com.qihoo.videocloud.QHVCPlayer;

import java.io.File;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Play a local file in PlayerActivity, opened as the PC, production and work lists open it. */
@RunWith(RobolectricTestRunner.class)
public class PlayerActivityTest {
    final Application app = RuntimeEnvironment.getApplication();

    PlayerActivity open(String path) {
        PlayerActivity activity = Robolectric.buildActivity(PlayerActivity.class,
                PlayerActivity.createIntent(app, path)).setup().get();
        // Idling after setup lets prepare callbacks posted to the main looper run, so playback has
        // started or failed by the time open returns.
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    static int iconOf(ImageView view) {
        // Robolectric records the resource id a drawable was inflated from, so the play and pause
        // icons are compared by resource.
        return shadowOf(view.getDrawable()).getCreatedFromResId();
    }

    @Test
    public void playsPausesSeeksAndRestartsAfterTheEnd() throws Exception {
        PlayerActivity activity = open(JobSupport.video("player10", 10));
        assertTrue("prepared playback starts", activity.player.isPlaying());

        ImageView play = activity.findViewById(R.id.btn_play);
        JobSupport.tap(play);
        assertTrue(activity.player.isPaused());
        assertEquals(R.drawable.player_play, iconOf(play));
        JobSupport.tap(play);
        assertTrue(activity.player.isPlaying());

        SeekBar bar = activity.findViewById(R.id.sb_progress);
        // setProgress alone does not seek; the stop-tracking callback below does. At 50 on a bar
        // that ends at 100, a 10 s file seeks to 5000 ms.
        bar.setProgress(50);
        shadowOf(bar).getOnSeekBarChangeListener().onStopTrackingTouch(bar);
        assertEquals(5000, ((QHVCPlayer) activity.player).getCurrentPosition());

        // From 5 s, six seconds of looper time run past the end of the 10 s file.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
        assertFalse("the end of the file stops playback", activity.player.isPlaying());
        assertEquals(100, bar.getProgress());
        assertEquals(R.drawable.player_play, iconOf(play));

        JobSupport.tap(play);
        assertTrue("a tap after the end plays again from the start", activity.player.isPlaying());
        // A progress below 50 after the replay shows that playback restarted from the start rather
        // than from the old seek point.
        assertTrue(String.valueOf(bar.getProgress()), bar.getProgress() < 50);

        activity.onBackPressed();
        // Going back must release the player and clear the field.
        assertNull(activity.player);
    }

    /** A finger put on the bar and lifted without moving leaves playback where it was. */
    @Test
    public void aPressOnTheBarWithoutAMoveKeepsThePlace() throws Exception {
        PlayerActivity activity = open(JobSupport.video("player10", 10));
        // Four seconds are played first, so a position of at least 3000 ms shows that a press
        // without a move did not send playback back to the start.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        SeekBar bar = activity.findViewById(R.id.sb_progress);
        shadowOf(bar).getOnSeekBarChangeListener().onStartTrackingTouch(bar);
        shadowOf(bar).getOnSeekBarChangeListener().onStopTrackingTouch(bar);
        long at = ((QHVCPlayer) activity.player).getCurrentPosition();
        assertTrue(String.valueOf(at), at >= 3000);
    }

    /** A PC message's video, as served, plays with its length (the progress moves); a file the server lacks plays nothing. */
    @Test
    public void aServedVideoPlaysWithItsLengthAndAnUnknownFileNot() throws Exception {
        // start returns the server's base URL, to which the file paths are appended.
        String base = ApiServerStandIn.start();
        PlayerActivity activity = open(base + "files/pc_201.mp4");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        // The served file's length is 1000 ms, and a progress above zero after half a second shows
        // that the bar follows it.
        assertEquals(1000, ((QHVCPlayer) activity.player).getDuration());
        assertTrue(((SeekBar) activity.findViewById(R.id.sb_progress)).getProgress() > 0);
        // A file the server does not have yields a player that is not playing, rather than no
        // player at all.
        assertFalse(open(base + "files/gone.mp4").player.isPlaying());
    }

    @Test
    public void anEmptyOrMissingPathPlaysNothingAndSaysWhy() {
        // An empty path creates no player, and the toast shows the empty-path text.
        assertNull(open("").player);
        assertEquals(app.getString(R.string.play_path_empty), toastText());
        assertNull(open(new File(app.getCacheDir(), "gone.mp4").getPath()).player);
        assertEquals(app.getString(R.string.file_not_exist2), toastText());
    }

    static String toastText() {
        // The toast uses a custom view, so its text is read from txt_toast rather than from the
        // toast's own text.
        return ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.txt_toast)).getText().toString();
    }
}
