/*
 * Robolectric tests of the screen-record page and its recordings pages, with the microphone
 * recorder and media retriever shadowed and ApiServerStandIn started once for the class. noGrant
 * clears the static capture projection before each test, so every test starts without a grant.
 * Recording tests go through startRecording, which taps start, delivers the relaunch, idles
 * through the countdown and answers the grant request with a token. They then call deliverService,
 * which feeds the queued service intents to one FloatWindowService controller kept per test.
 * Finished files are found by name in the record folder and checked with the external ffprobe
 * tool, and screen saves PNGs of the laid-out window under target/screens.
 */
package com.media.editor.mediarecorder;

import static com.media.editor.JobSupport.idle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.media.projection.MediaProjectionManager;
import android.os.Binder;
import android.os.Looper;
import android.view.View;
import android.widget.ScrollView;
import android.widget.TextView;

import com.media.editor.JobSupport;
import com.media.editor.MainActivity;
import com.media.editor.R;
import com.media.editor.host.ShadowMediaRetriever;
import com.media.editor.host.ShadowMicRecorder;
import com.media.editor.server.ApiServerStandIn;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;

import android.media.projection.IMediaProjection;
import android.media.projection.IMediaProjectionCallback;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.lang.reflect.Proxy;

/** Screen-recording jobs, from the creation tab's screen-record tile. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {ShadowMicRecorder.class, ShadowMediaRetriever.class})
public class ScreenPageJobsTest {

    @BeforeClass
    public static void startServer() throws Exception {
        ApiServerStandIn.start();
    }

    // Created on the first matching intent and reused afterwards, so later start and stop intents
    // reach the same service, as a running service receives further start commands.
    private ServiceController<FloatWindowService> service;

    /** A new user: no capture grant from an earlier test. */
    @Before
    public void noGrant() {
        // MediaFileStore.mediaProjection is static and outlives a test, so a grant kept from an
        // earlier test would skip the grant request these tests expect.
        MediaFileStore.mediaProjection = null;
    }

    /** Starts the record service with each intent the activity sent it, as the system does. */
    private void deliverService(MainActivity main) {
        // Drains the activity's queue of started services; intents for other components are taken
        // off the queue too but are not run.
        for (Intent sent = shadowOf(main).getNextStartedService(); sent != null; sent = shadowOf(main).getNextStartedService()) {
            if (FloatWindowService.class.getName().equals(sent.getComponent().getClassName())) {
                if (service == null) {
                    service = Robolectric.buildService(FloatWindowService.class, sent).create();
                }
                // Each intent is passed with flags 0 and start id 1, in the order the activity
                // sent them.
                service.withIntent(sent).startCommand(0, 1);
            }
        }
        // Idling runs what the service posted to the main looper, so the caller's checks see its
        // effects.
        idle();
    }

    /**
     * The system's side of a capture grant: a projection token that keeps the callback the app's
     * MediaProjection hands it (start), through which the system tells the app it stopped.
     */
    private static Binder projectionToken(IMediaProjectionCallback[] system) {
        // The same Binder is returned from asBinder and carries the proxy as its local interface,
        // so asking this binder for IMediaProjection yields the proxy itself.
        Binder token = new Binder();
        IMediaProjection impl = (IMediaProjection) Proxy.newProxyInstance(IMediaProjection.class.getClassLoader(),
                new Class<?>[]{IMediaProjection.class}, (proxy, method, args) -> {
                    // Only start is recorded: its first argument is the callback kept in
                    // system[0], on which the test later calls onStop as the system would when it
                    // ends the projection.
                    if (method.getName().equals("start")) {
                        system[0] = (IMediaProjectionCallback) args[0];
                    }
                    // Every other call gets a neutral answer chosen by return type: true for
                    // boolean, 0 for int, and null otherwise, which covers void methods.
                    Class<?> type = method.getReturnType();
                    return method.getName().equals("asBinder") ? token : type == boolean.class ? Boolean.TRUE
                            : type == int.class ? 0 : null;
                });
        token.attachInterface(impl, IMediaProjection.class.getName());
        return token;
    }

    /** Taps start and counts down to the capture grant, which is given with the projection token. */
    private static void startRecording(ActivityController<MainActivity> controller, Fragment_Media_Record_Main page,
                                       Binder token) {
        // The start tap makes the activity start itself again; passing that intent to newIntent is
        // what begins the countdown.
        JobSupport.tap(page.getView().findViewById(R.id.recorder_start));
        controller.newIntent(shadowOf(page.getActivity()).getNextStartedActivity());
        // Four seconds of looper time carry the countdown to its end, where the grant is asked
        // for.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        ShadowActivity.IntentForResult ask = shadowOf(controller.get()).getNextStartedActivityForResult();
        // When no grant request was made, the answer step is skipped, and the state check below
        // still has to pass.
        if (ask != null) {
            Intent grant = new Intent().putExtra(MediaProjectionManager.EXTRA_MEDIA_PROJECTION, token);
            shadowOf(controller.get()).receiveResult(ask.intent, Activity.RESULT_OK, grant);
            idle();
        }
        // Whatever path was taken, the page must end in the recording state, or the calling test
        // fails here.
        assertEquals(Fragment_Media_Record_Main.STATE_RECORDING, page.recordState);
    }

    /** The recorded screen files, newest last. */
    private static File[] recordings() {
        // Only names starting with screen_ count, so fixtures copied into the same folder, such as
        // recording.mp4, are left out.
        File[] files = MediaFileStore.getRecordDir().listFiles((dir, name) -> name.startsWith("screen_"));
        // Name order is taken as age order, which is how the last element becomes the newest; the
        // tests check for a single file, where order does not matter.
        java.util.Arrays.sort(files, (a, b) -> a.getName().compareTo(b.getName()));
        return files;
    }

    /**
     * A projection the system stops (the user revoked it) stops the recording as the stop button
     * does: the page is back to stopped, the file is saved, the next start asks for a grant again.
     */
    @Test
    @Config(qualifiers = "w360dp-h780dp")
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void projectionStoppedBySystemStopsRecording() throws Exception {
        // The microphone permission is granted so the recording takes sound, which is checked
        // later as a video stream followed by an audio stream.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        ActivityController<MainActivity> controller = JobSupport.main();
        MainActivity main = controller.get();
        JobSupport.tapTool(main, R.string.main_new_fast_screen);
        Fragment_Media_Record_Main page = (Fragment_Media_Record_Main) main.getCurrentFragment();
        screen(main, "screen_record_780");
        IMediaProjectionCallback[] system = new IMediaProjectionCallback[1];
        startRecording(controller, page, projectionToken(system));
        deliverService(main);
        assertTrue(MediaFileStore.isRecording());
        // Three seconds of recording pass before the system stop, so the file holds content when
        // it is saved.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));

        // Calling the kept callback's onStop ends the projection from the system's side, with no
        // tap on the stop button.
        system[0].onStop();
        idle();
        // The stop makes the app start an activity through the application context; delivering
        // that intent and the queued service intents completes the stop.
        controller.newIntent(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        deliverService(main);
        assertEquals(Fragment_Media_Record_Main.STATE_STOPPED, page.recordState);
        assertTrue(page.getView().findViewById(R.id.recorder_start).isShown());
        assertFalse(MediaFileStore.isRecording());
        File[] written = recordings();
        assertEquals(1, written.length);
        // ffprobe prints one codec type per stream, so [video, audio] means the microphone track
        // was written alongside the screen.
        assertEquals(java.util.Arrays.asList("video", "audio"), streams(written[0].getPath()));
        // The stored projection must be cleared, so the next start has to ask for a grant again.
        assertNull(MediaFileStore.mediaProjection);
    }

    /** The page scrolled to its question button, a tap: the help sheet shows the recording tips' title and text. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void questionButtonShowsRecordingTips() throws Exception {
        MainActivity main = JobSupport.main().get();
        JobSupport.tapTool(main, R.string.main_new_fast_screen);
        View question = main.getCurrentFragment().getView().findViewById(R.id.question_img);
        ((View) question.getParent().getParent()).scrollTo(0, question.getBottom());
        // The question button's grandparent is scrolled to its bottom first, so the button is in
        // view when it is tapped.
        idle();
        JobSupport.tap(question);
        View sheet = org.robolectric.shadows.ShadowDialog.getLatestDialog().getWindow().getDecorView();
        // Both the title and the content text must be shown, have a visible area on screen and
        // contain at least one character.
        for (int id : new int[] {R.id.dialog_title, R.id.dialog_content_tv}) {
            TextView words = sheet.findViewById(id);
            assertTrue(words.isShown() && words.getGlobalVisibleRect(new android.graphics.Rect()) && words.length() > 0);
        }
    }

    /** Saves a PNG of the activity's window as it is laid out, under target/screens. */
    static void screen(Activity activity, String name) throws Exception {
        // Idling first lets pending layout run, so the decor view has a nonzero size; createBitmap
        // throws on a zero width or height.
        shadowOf(Looper.getMainLooper()).idle();
        View root = activity.getWindow().getDecorView();
        android.graphics.Bitmap bitmap = android.graphics.Bitmap.createBitmap(root.getWidth(), root.getHeight(),
                android.graphics.Bitmap.Config.ARGB_8888);
        root.draw(new android.graphics.Canvas(bitmap));
        File dir = new File("target/screens");
        // The folder is relative to the working directory, and the result of mkdirs is not
        // checked.
        dir.mkdirs();
        try (java.io.FileOutputStream out = new java.io.FileOutputStream(new File(dir, name + ".png"))) {
            // PNG is lossless, so the quality argument of 100 has no effect on the output.
            bitmap.compress(android.graphics.Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    /** The codec types of a file's streams, by ffprobe. */
    static List<String> streams(String path) throws Exception {
        // "-v error" keeps only errors on stderr, and "csv=p=0" prints just the codec_type value
        // for each stream on its own line, so a file with video and sound gives "video" then
        // "audio".
        Process p = new ProcessBuilder("ffprobe", "-v", "error", "-show_entries", "stream=codec_type",
                "-of", "csv=p=0", path).start();
        List<String> types = new ArrayList<>();
        try (BufferedReader in = new BufferedReader(new InputStreamReader(p.getInputStream()))) {
            for (String line = in.readLine(); line != null; line = in.readLine()) {
                types.add(line.trim());
            }
        }
        // waitFor is called only after the output has been read to its end; the exit status is not
        // checked, so a failed probe shows up as a short or empty list.
        p.waitFor();
        return types;
    }

    /**
     * On the default 320x470 window, the page scrolls to its microphone row, whose switch turns
     * the microphone off (the recording has no sound), and the recording time advances.
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void micSwitchAndRecordingTimeOnShortWindow() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        ActivityController<MainActivity> controller = JobSupport.main();
        MainActivity main = controller.get();
        JobSupport.tapTool(main, R.string.main_new_fast_screen);
        Fragment_Media_Record_Main page = (Fragment_Media_Record_Main) main.getCurrentFragment();
        screen(main, "screen_record_470");
        // the user scrolls the page to its microphone row
        View mic = page.getView().findViewById(R.id.audio_frame_layout);
        // The page's root is cast to a view group whose first child is taken to be the scroll
        // view; this cast ties the test to that layout.
        ScrollView scroll = (ScrollView) ((android.view.ViewGroup) page.getView()).getChildAt(0);
        scroll.scrollTo(0, mic.getBottom());
        idle();
        screen(main, "screen_record_470_mic");
        // The microphone starts on; one tap on its row turns it off and changes the label to the
        // closed-microphone text.
        assertTrue(MediaFileStore.isAudioOpen());
        JobSupport.tap(mic);
        assertFalse(MediaFileStore.isAudioOpen());
        assertEquals(main.getString(R.string.macrophone_had_closed),
                ((TextView) page.getView().findViewById(R.id.audio_tv)).getText().toString());

        // Scrolling back to the top brings the start button into view before startRecording taps
        // it.
        scroll.scrollTo(0, 0);
        idle();
        // A plain Binder serves as the grant token here, because this test never needs the
        // system's stop callback.
        startRecording(controller, page, new Binder());
        deliverService(main);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        TextView time = page.getView().findViewById(R.id.recording_time_tv);
        // the service's timer ticks by the wall clock
        JobSupport.await(() -> time.getText().toString().compareTo("00:02") >= 0);
        screen(main, "screen_record_470_recording");
        assertTrue(time.isShown() && time.getGlobalVisibleRect(new android.graphics.Rect()));
        String shown = time.getText().toString();
        // The time is compared as text, which works because zero-padded mm:ss strings sort like
        // their values: "00:05" falls between "00:02" and "00:30".
        assertTrue(shown, shown.compareTo("00:02") >= 0 && shown.compareTo("00:30") <= 0);

        JobSupport.tap(page.getView().findViewById(R.id.recorder_stop));
        deliverService(main);
        File[] written = recordings();
        assertEquals(1, written.length);
        // With the microphone off, ffprobe must report only a video stream.
        assertEquals(java.util.Collections.singletonList("video"), streams(written[0].getPath()));
    }

    /** The recordings page of the screen-record tool, with one 3 s recording in the record folder. */
    private static View openRecordings(MainActivity main) throws Exception {
        // Files.copy throws if recording.mp4 is already in the record folder, so each test copies
        // it once.
        java.nio.file.Files.copy(new File(JobSupport.video("recording", 3)).toPath(),
                new File(MediaFileStore.getRecordDir(), "recording.mp4").toPath());
        JobSupport.tapTool(main, R.string.main_new_fast_screen);
        JobSupport.tap(main.getCurrentFragment().getView().findViewById(R.id.media_recorder_folder));
        View page = main.getCurrentFragment().getView();
        android.widget.GridView grid = page.findViewById(R.id.media_recorder_gv);
        // The cells are laid out after the tap, so the helper waits for the first child before
        // returning it.
        JobSupport.await(() -> grid.getChildCount() > 0);
        return grid.getChildAt(0);
    }

    /** The recordings page's back button shows its picture on the white header, and a tap leaves the page. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void recordingsBackButtonShowsWhatItIs() throws Exception {
        MainActivity main = JobSupport.main().get();
        openRecordings(main);
        androidx.fragment.app.Fragment folder = main.getCurrentFragment();
        View back = folder.getView().findViewById(R.id.back_btn);
        screen(main, "recordings_back");
        android.graphics.Bitmap drawn = android.graphics.Bitmap.createBitmap(back.getWidth(), back.getHeight(),
                android.graphics.Bitmap.Config.ARGB_8888);
        // The button is drawn over a white fill, so a center pixel that is still white means
        // nothing was drawn there.
        drawn.eraseColor(android.graphics.Color.WHITE);
        back.draw(new android.graphics.Canvas(drawn));
        assertTrue("a picture on the white page", drawn.getPixel(back.getWidth() / 2, back.getHeight() / 2) != android.graphics.Color.WHITE);
        JobSupport.tap(back);
        // After the back tap the folder fragment is no longer added, which means the tap left the
        // page.
        assertFalse(folder.isAdded());
    }

    /** A recording's cell is a square cover, three to a row, with the recording's length on it. */
    @Test
    @Config(qualifiers = "w360dp-h780dp")
    public void recordingsCellShowsLength() throws Exception {
        MainActivity main = JobSupport.main().get();
        View cell = openRecordings(main);
        TextView length = cell.findViewById(R.id.tv_duration);
        android.graphics.Rect shown = new android.graphics.Rect();
        assertTrue(length.isShown() && length.getGlobalVisibleRect(shown));
        // A visible rect as tall as the view means the length label is not clipped.
        assertEquals(length.getHeight(), shown.height());
        assertEquals("00:03", length.getText().toString());
        assertEquals(cell.getWidth(), cell.getHeight());
        // Three cells side by side must fit within the grid's width.
        assertTrue("three to a row " + cell.getWidth(), cell.getWidth() * 3 <= ((View) cell.getParent()).getWidth());
        // The cover image must fill the cell's full height, so the cover is square like the cell.
        assertEquals(cell.getHeight(), cell.findViewById(R.id.cover_img).getHeight());
    }

    /** A recording's detail page: its player once play is tapped, with its seek bar and named entries, on screen. */
    @Test
    public void recordingDetailShowsPlayerAndEntries() throws Exception {
        MainActivity main = JobSupport.main().get();
        JobSupport.tap(openRecordings(main).findViewById(R.id.cover_img));
        View page = main.getCurrentFragment().getView();
        JobSupport.tap(page.findViewById(R.id.start_play));
        View player = page.findViewById(R.id.playView);
        View[] shown = {player, page.findViewById(R.id.progressBar), JobSupport.find(page, main.getString(R.string.edit)),
                JobSupport.find(page, main.getString(R.string.speed)), JobSupport.find(page, main.getString(R.string.volume)),
                JobSupport.find(page, main.getString(R.string.music))};
        // Each view's visible rect must end at or above the bottom of the decor view and cover the
        // view's full height.
        int bottom = main.getWindow().getDecorView().getHeight();
        for (View view : shown) {
            android.graphics.Rect on = new android.graphics.Rect();
            assertTrue(view + " shown", view.isShown() && view.getGlobalVisibleRect(on) && on.height() == view.getHeight());
            assertTrue(view + " on screen", on.bottom <= bottom);
        }
        // The player must be at least a third as wide as the page: for a 360 px page, 120 px or
        // more.
        assertTrue("a player " + player.getWidth() + "x" + player.getHeight(), player.getWidth() * 3 >= page.getWidth());
    }
}
