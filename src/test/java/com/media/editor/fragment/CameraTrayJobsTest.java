/*
 * Robolectric tests that drive the camera page and the duet page with simulated touches, then read
 * their state back from views, fields and saved files. Helpers build taps and drags as down, move
 * and up events sent to a page or to a panel's dialog window, then idle the main looper so the
 * effects land. openDuet reaches the duet page through the web page's script bridge, using a link
 * resolved by the server started before the class. The screen helper writes PNGs to
 * target/screens, probe runs ffprobe on recorded files, and drawn counts the pixels that change
 * when a control is hidden. Filter and beauty panels are closed by a finger above them before each
 * test ends.
 */
package com.media.editor.fragment;

import static com.media.editor.JobSupport.await;
import static com.media.editor.JobSupport.idle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.os.SystemClock;
import android.util.Base64;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.media.editor.JobSupport;
import com.media.editor.MainActivity;
import com.media.editor.R;
import com.media.editor.http.ApiUrls;
import com.media.editor.material.lut.LutConfig;
import com.media.editor.record.RecordBeautyDialog;
import com.media.editor.record.RecordLutDialog;
import com.media.editor.server.ApiServerStandIn;
import com.media.editor.util.DensityUtil;
import com.media.editor.util.WebViewUtils;
import com.media.editor.widget.RecordViewPager;
import com.media.editor.widget.WebViewFragment;
import com.qihoo.recorder.business.BeautyBean;

import org.json.JSONObject;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;

/** The camera's clip tray and filter panel, and the duet's saved take and combined preview. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h780dp")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CameraTrayJobsTest {

    /**
     * Runs once before any test. openDuet reads from ApiUrls.BASE_URL, and pagesControlsDraw
     * inspects ApiServerStandIn.requests(), so both rely on it.
     */
    @BeforeClass
    public static void startServer() throws Exception {
        ApiServerStandIn.start();
    }

    /** Taps the camera's record button: the centre of the mode pager. */
    private static void tapRecord(Fragment_Record record) {
        // The touch goes to the inner ViewPager that RecordViewPager wraps, in that pager's own
        // coordinates.
        View pager = ((RecordViewPager) record.getView().findViewById(R.id.main_pager)).getViewPager();
        // The centre is half the display width in pixels, so a 720 px wide display gives x = 360.
        // y = 10 sits near the pager's top edge.
        float x = record.getResources().getDisplayMetrics().widthPixels / 2f;
        long now = SystemClock.uptimeMillis();
        // Down and up at one point 50 ms apart, with no move in between, read as a tap rather than
        // a swipe.
        pager.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, 10, 0));
        pager.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, 10, 0));
        // Runs the main looper so the click's posted work finishes before the caller goes on.
        idle();
    }

    /** Saves the activity's screen, with a bottom dialog's window over it, to target/screens. */
    private static void screen(Activity activity, Dialog dialog, String name) throws Exception {
        // Layout and posted work must be done before drawing, or the capture shows a stale frame.
        shadowOf(Looper.getMainLooper()).idle();
        View root = activity.getWindow().getDecorView();
        // The bitmap takes the decor view's size, so the activity must already be laid out. A zero
        // width or height makes createBitmap throw.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        root.draw(canvas);
        if (dialog != null) {
            View panel = dialog.getWindow().getDecorView();
            // The dialog is drawn bottom-aligned over the page. A 1560 px root and a 600 px panel
            // put the panel's top at y = 960.
            canvas.translate(0, root.getHeight() - panel.getHeight());
            panel.draw(canvas);
        }
        // The path is relative to the working directory. Repeated runs overwrite files with the
        // same name.
        File dir = new File("target/screens");
        dir.mkdirs();
        try (FileOutputStream out = new FileOutputStream(new File(dir, name + ".png"))) {
            // PNG is lossless, so the quality argument has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    /** One ffprobe value of the first stream of the type (v or a) in the file. */
    private static double probe(String path, String stream, String entry) throws Exception {
        // Needs ffprobe on the PATH. -count_frames decodes the stream so that nb_read_frames is
        // filled in, and nw=1:nk=1 prints the bare value without a section or key.
        Process p = new ProcessBuilder("ffprobe", "-v", "error", "-count_frames", "-select_streams", stream,
                "-show_entries", "stream=" + entry, "-of", "default=nw=1:nk=1", path).start();
        // Standard output is read to the end before waitFor. A non-zero exit fails the test, and
        // non-numeric output makes parseDouble throw.
        String out = new String(p.getInputStream().readAllBytes(), StandardCharsets.UTF_8).trim();
        assertEquals(0, p.waitFor());
        return Double.parseDouble(out);
    }

    @Test
    public void trayCellShowsItsFrameAndLength() throws Exception {
        MainActivity main = JobSupport.main().get();
        JobSupport.tapTool(main, R.string.main_new_shot);
        Fragment_Record record = (Fragment_Record) main.getCurrentFragment();
        // With the choreographer paused, frame callbacks stop while the looper clock moves 2 s
        // between the start tap and the stop tap.
        ShadowChoreographer.setPaused(true);
        tapRecord(record);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        tapRecord(record);
        ShadowChoreographer.setPaused(false);
        idle();

        screen(main, null, "camera_tray");
        RecyclerView tray = record.getView().findViewById(R.id.file_sel_recycler);
        // Position 0 is the first recorded segment. Its holder exists only once the tray has laid
        // it out, or this line throws.
        View cell = tray.findViewHolderForAdapterPosition(0).itemView;
        TextView length = cell.findViewById(R.id.time_len);
        Rect shown = new Rect();
        // getGlobalVisibleRect returns false for a view entirely off screen. The height check that
        // follows catches a partly clipped label.
        assertTrue(length.isShown() && length.getGlobalVisibleRect(shown));
        assertEquals("the whole length is on screen", length.getHeight(), shown.height());
        assertEquals("00:04", length.getText().toString());
        // the picture is the segment's first frame (the camera stand-in's black), at the thumbnail size
        Bitmap frame = ((BitmapDrawable) ((ImageView) cell.findViewById(R.id.icon)).getDrawable()).getBitmap();
        // The thumbnail width is 60 dp converted to pixels for this display.
        assertEquals(DensityUtil.dip2px(main, 60), frame.getWidth());
        assertEquals(Color.BLACK, frame.getPixel(frame.getWidth() / 2, frame.getHeight() / 2));
        // a square tile, wholly on screen, a few to the strip
        assertTrue(cell.getGlobalVisibleRect(shown));
        assertEquals(cell.getHeight(), shown.height());
        assertEquals(cell.getWidth(), cell.getHeight());
        // Example: in a 720 px tray the tile must be narrower than 180 px, so more than four fit.
        assertTrue("a small tile " + cell.getWidth(), cell.getWidth() * 4 < tray.getWidth());
    }

    /** A finger pressed on the dialog's window at (x, y), slid to toX and lifted (window coordinates). */
    private static void finger(Dialog dialog, float x, float y, float toX) {
        // Events go through the dialog's decor view, so they take the window's dispatch path just
        // as a real touch does.
        View window = dialog.getWindow().getDecorView();
        long now = SystemClock.uptimeMillis();
        window.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        // A single move jumps straight to toX. When toX equals x, the gesture is a tap.
        window.dispatchTouchEvent(MotionEvent.obtain(now, now + 20, MotionEvent.ACTION_MOVE, toX, y, 0));
        window.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, toX, y, 0));
        idle();
    }

    /** A finger's tap on the centre of the view, through its dialog's window. */
    private static void touch(Dialog dialog, View view) {
        int[] at = new int[2];
        view.getLocationInWindow(at);
        // The centre is the window position plus half the size. A view at (40, 100) sized 120x80
        // is tapped at (100, 140).
        finger(dialog, at[0] + view.getWidth() / 2f, at[1] + view.getHeight() / 2f, at[0] + view.getWidth() / 2f);
    }

    /** The camera page, opened from the creation tab. */
    private static Fragment_Record openCamera() throws Exception {
        MainActivity main = JobSupport.main().get();
        JobSupport.tapTool(main, R.string.main_new_shot);
        return (Fragment_Record) main.getCurrentFragment();
    }

    /** The camera's filter panel, opened by its button. */
    private static RecordLutDialog openFilters(Fragment_Record record) {
        // The panel is looked up by its tag in the page's child fragment manager. If the button
        // did not show it, the result is null.
        JobSupport.tap(record.getView().findViewById(R.id.btn_filter));
        return (RecordLutDialog) record.getChildFragmentManager().findFragmentByTag("RecordLutDialog");
    }

    /** A finger on a filter picks it for the camera; above the panel it reaches the camera, which closes it. */
    @Test
    public void filterPanelPicksByTouch() throws Exception {
        Fragment_Record record = openCamera();
        RecordLutDialog panel = openFilters(record);
        RecyclerView filters = panel.getView().findViewById(R.id.rvLutBar);
        // Position 2 must already be laid out in the filter bar, or
        // findViewHolderForAdapterPosition returns null.
        touch(panel.getDialog(), filters.findViewHolderForAdapterPosition(2).itemView);

        screen(record.getActivity(), panel.getDialog(), "camera_filter_panel");
        assertTrue(panel.isVisible());
        // lutPath is a private field of the camera's effect view, read by reflection.
        assertEquals(LutConfig.getInstance().getItems().get(2).filename, ReflectionHelpers.getField(record.effectView, "lutPath"));
        View window = panel.getDialog().getWindow().getDecorView();
        // A fully transparent ColorDrawable means nothing is drawn behind the panel's own views.
        assertTrue("the window has no sheet", window.getBackground() instanceof ColorDrawable
                && ((ColorDrawable) window.getBackground()).getAlpha() == 0);
        // y = 20 is near the window's top, above the panel's content. That touch must remove the
        // fragment.
        finger(panel.getDialog(), window.getWidth() / 2f, 20, window.getWidth() / 2f);
        assertFalse(panel.isAdded());
    }

    /** The strength bar of a picked filter is full; a finger's drag to its middle gives the camera half. */
    @Test
    public void filterBarSetsStrengthByTouch() throws Exception {
        Fragment_Record record = openCamera();
        RecordLutDialog panel = openFilters(record);
        RecyclerView filters = panel.getView().findViewById(R.id.rvLutBar);
        touch(panel.getDialog(), filters.findViewHolderForAdapterPosition(2).itemView);
        // A second touch on the item already picked comes before the check that the strength bar
        // is shown.
        touch(panel.getDialog(), filters.findViewHolderForAdapterPosition(2).itemView);
        SeekBar bar = panel.getView().findViewById(R.id.seekBarLut);
        assertTrue(bar.isShown());
        assertEquals("a full-strength filter", bar.getMax(), bar.getProgress());

        int[] at = new int[2];
        bar.getLocationInWindow(at);
        // Padding is excluded so the midpoint lies on the track. With at[0] = 0, a width of 600
        // and paddings of 30, the track is 540 px and its middle is 30 + 270 = 300.
        float middle = at[0] + bar.getPaddingLeft() + (bar.getWidth() - bar.getPaddingLeft() - bar.getPaddingRight()) / 2f;
        float y = at[1] + bar.getHeight() / 2f;
        // The drag starts at the track's right end, where a full-strength filter sits, and slides
        // to the middle.
        finger(panel.getDialog(), at[0] + bar.getWidth() - bar.getPaddingRight(), y, middle);
        // The panel reports its value on the true scale, and the camera's private lutIntensity
        // must equal the panel's value on the false scale.
        assertEquals(0.5, panel.lut.getLutIntensity(true), 0.001);
        assertEquals((float) panel.lut.getLutIntensity(false), ReflectionHelpers.<Float>getField(record.effectView, "lutIntensity"), 0.001);
    }

    /** The duet page, opened as DuetTest opens it: the web page's bridge hands it a served video. */
    private static Fragment_Separate openDuet(MainActivity main) throws Exception {
        // The file downloader is bound before the page starts fetching the served video.
        JobSupport.bindFileDownloader();
        ConnectivityManager network = (ConnectivityManager) main.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Code that checks the active network sees a connected Wi-Fi link.
        shadowOf(network).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        WebViewFragment web = WebViewFragment.createDefault(main, ApiUrls.BASE_URL + "h5/duet", "duet");
        idle();
        WebView view = web.getView().findViewById(R.id.webview);
        WebViewUtils bridge = (WebViewUtils) shadowOf(view).getJavascriptInterface("nativeApi");
        // NO_WRAP keeps a newline out of the Base64 text. The text is then URL-encoded because
        // Base64 may contain +, / and =.
        String link = Base64.encodeToString("https://v.example.com/duet".getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP);
        String url;
        try (InputStream in = new URL(ApiUrls.BASE_URL + "link/info?url=" + java.net.URLEncoder.encode(link, "UTF-8")).openStream()) {
            // The served address is taken from data.url in the server's JSON reply.
            url = new JSONObject(new String(in.readAllBytes(), StandardCharsets.UTF_8)).getJSONObject("data").getString("url");
        }
        // The bridge receives the same kind of JSON object a web page would post: a name, the url,
        // an empty thumb and nDuration.
        bridge.action(new JSONObject().put("name", "duet1").put("url", url).put("thumb", "")
                .put("nDuration", 10000).toString());
        idle();
        Fragment_Separate_Preview preview = (Fragment_Separate_Preview) main.getCurrentFragment();
        // Waits until the reference file has bytes and the preview's effect view reports a
        // duration above zero.
        await(() -> new File(preview.jsScreenInfo.filePath).length() > 0 && preview.effectView.getDuration() > 0);
        // do_record turns the preview into the duet record page returned here.
        JobSupport.tap(preview.getView().findViewById(R.id.do_record));
        return (Fragment_Separate) main.getCurrentFragment();
    }

    /** The duet keeps a filter picked by touch once a touch above the panel closes it: for its take and the panel. */
    @Test
    public void duetKeepsFilterPickedByTouch() throws Exception {
        MainActivity main = JobSupport.main().get();
        Fragment_Separate separate = openDuet(main);
        JobSupport.tap(separate.getView().findViewById(R.id.btn_filter));
        RecordLutDialog panel = (RecordLutDialog) separate.getChildFragmentManager().findFragmentByTag("RecordLutDialog");
        RecyclerView filters = panel.getView().findViewById(R.id.rvLutBar);
        touch(panel.getDialog(), filters.findViewHolderForAdapterPosition(2).itemView);
        View window = panel.getDialog().getWindow().getDecorView();
        finger(panel.getDialog(), window.getWidth() / 2f, 20, window.getWidth() / 2f);
        // The touch at y = 20 must close the panel before the kept values are checked.
        assertFalse(panel.isAdded());

        String picked = LutConfig.getInstance().getItems().get(2).filename;
        // The pick must reach both the page's current filter and its file item's filter.
        assertEquals(picked, separate.currentLut.sLutPath);
        assertEquals(picked, separate.mFileItem.mQhLut.sLutPath);
        JobSupport.tap(separate.getView().findViewById(R.id.btn_filter));
        panel = (RecordLutDialog) separate.getChildFragmentManager().findFragmentByTag("RecordLutDialog");
        // The reopened panel starts from the picked filter rather than a default one.
        assertEquals(picked, panel.lut.sLutPath);
        // closed again: the panel is one shared instance, which an open panel keeps for the next page
        finger(panel.getDialog(), window.getWidth() / 2f, 20, window.getWidth() / 2f);
    }

    /** The duet's filter panel, closed by a finger above it and opened again, takes a finger on a filter. */
    @Test
    public void duetFilterPanelReopensToFinger() throws Exception {
        Fragment_Separate separate = openDuet(JobSupport.main().get());
        JobSupport.tap(separate.getView().findViewById(R.id.btn_filter));
        RecordLutDialog panel = (RecordLutDialog) separate.getChildFragmentManager().findFragmentByTag("RecordLutDialog");
        // Item 1 is picked before the close, so the later camera check can only pass if the
        // reopened panel responds to item 2.
        touch(panel.getDialog(), ((RecyclerView) panel.getView().findViewById(R.id.rvLutBar)).findViewHolderForAdapterPosition(1).itemView);
        // (20, 20) is the window's top-left area, above the panel.
        finger(panel.getDialog(), 20, 20, 20);
        assertFalse(panel.isAdded());

        JobSupport.tap(separate.getView().findViewById(R.id.btn_filter));
        panel = (RecordLutDialog) separate.getChildFragmentManager().findFragmentByTag("RecordLutDialog");
        touch(panel.getDialog(), ((RecyclerView) panel.getView().findViewById(R.id.rvLutBar)).findViewHolderForAdapterPosition(2).itemView);
        assertTrue(panel.isAdded());
        // cameraView's private lutPath shows that the second pick reached the camera.
        assertEquals(LutConfig.getInstance().getItems().get(2).filename, ReflectionHelpers.getField(separate.cameraView, "lutPath"));
        // closed: the panel is one shared instance, which an open panel keeps for the next page
        finger(panel.getDialog(), 20, 20, 20);
    }

    /** The duet page's beauty panel, opened by its button, with Big Eye '3' picked by a finger. */
    private static RecordBeautyDialog pickBigEye3(Fragment_Separate separate) {
        JobSupport.tap(separate.getView().findViewById(R.id.btn_beauty));
        RecordBeautyDialog panel = (RecordBeautyDialog) separate.getChildFragmentManager().findFragmentByTag("RecordBeautyDialog");
        // The Big Eye tab is chosen first, so the level tapped next applies to it.
        touch(panel.getDialog(), panel.getView().findViewById(R.id.beautyBigEye));
        touch(panel.getDialog(), ((RecyclerView) panel.getView().findViewById(R.id.rvBeauty)).findViewHolderForAdapterPosition(3).itemView);
        return panel;
    }

    /** A beauty level picked by a finger is kept by the duet page once the area above the panel closes it, and shown on reopening. */
    @Test
    public void duetBeautyLevelKeptByTouch() throws Exception {
        Fragment_Separate separate = openDuet(JobSupport.main().get());
        RecordBeautyDialog panel = pickBigEye3(separate);
        screen(separate.getActivity(), panel.getDialog(), "duet_beauty_panel");
        // a finger on the area above the panel, below half the screen, closes it
        View above = panel.getView().findViewById(R.id.rootbeauty);
        int[] at = new int[2];
        above.getLocationInWindow(at);
        // The point is 20 px above the bottom of rootbeauty, which is still in the area above the
        // panel.
        float y = at[1] + above.getHeight() - 20;
        finger(panel.getDialog(), 20, y, 20);
        assertFalse(panel.isAdded());
        // The selected state of the beauty button marks that a level is on.
        assertTrue("the beauty button shows a level is on", separate.beautyButton.isSelected());

        JobSupport.tap(separate.getView().findViewById(R.id.btn_beauty));
        panel = (RecordBeautyDialog) separate.getChildFragmentManager().findFragmentByTag("RecordBeautyDialog");
        touch(panel.getDialog(), panel.getView().findViewById(R.id.beautyBigEye));
        RecyclerView levels = panel.getView().findViewById(R.id.rvBeauty);
        // Item 3's text colour must differ from item 0's, which is how the picked level is marked.
        assertTrue("the picked level is marked", ((TextView) levels.findViewHolderForAdapterPosition(3).itemView).getCurrentTextColor()
                != ((TextView) levels.findViewHolderForAdapterPosition(0).itemView).getCurrentTextColor());
        // closed: the panel is one shared instance, which an open panel keeps for the next page
        finger(panel.getDialog(), 20, y, 20);
        assertFalse(panel.isAdded());
    }

    /** Levels picked by a finger on the duet page reach its camera at once; the page shows through above the panel. */
    @Test
    public void duetBeautyLevelReachesTheCamera() throws Exception {
        Fragment_Separate separate = openDuet(JobSupport.main().get());
        RecordBeautyDialog panel = pickBigEye3(separate);
        // Switches to the soft tab and picks level 2 there, on top of Big Eye level 3.
        touch(panel.getDialog(), panel.getView().findViewById(R.id.beautySoft));
        touch(panel.getDialog(), ((RecyclerView) panel.getView().findViewById(R.id.rvBeauty)).findViewHolderForAdapterPosition(2).itemView);
        BeautyBean beauty = ReflectionHelpers.getField(separate.cameraView, "beauty");
        // The levels reach the camera's private BeautyBean: 0.6 for Big Eye level 3 and 0.4 for
        // smoothing level 2.
        assertEquals(0.6f, beauty.bigEyeScale, 0.001f);
        assertEquals(0.4f, beauty.smoothLevel, 0.001f);

        View window = panel.getDialog().getWindow().getDecorView();
        Bitmap drawn = Bitmap.createBitmap(window.getWidth(), window.getHeight(), Bitmap.Config.ARGB_8888);
        window.draw(new Canvas(drawn));
        // A pixel at a quarter of the window's height with alpha below 255 shows the page behind
        // through the window.
        assertTrue("the page shows above the panel", Color.alpha(drawn.getPixel(window.getWidth() / 2, window.getHeight() / 4)) < 255);
        assertEquals("the panel spans the window", window.getWidth(), panel.getView().getWidth());
        // The y value uses rootbeauty's height alone, so it assumes rootbeauty starts at the
        // window's top.
        finger(panel.getDialog(), 20, panel.getView().findViewById(R.id.rootbeauty).getHeight() - 20, 20);
        assertFalse(panel.isAdded());
    }

    /**
     * Records past the reference's end. The take must match the reference's duration within 0.1 s,
     * hold one decoded frame per 1/25 s (a 10.0 s take gives 250, and 249 to 251 pass) and carry
     * audio as long as its video.
     */
    @Test
    public void duetTakePlaysEveryFrame() throws Exception {
        MainActivity main = JobSupport.main().get();
        Fragment_Separate separate = openDuet(main);
        String reference = separate.jsScreenInfo.filePath;
        File take = new File(separate.jsScreenInfo.fileCombinePathFinal);
        // recording on past the reference's end: it stops there and the take is saved
        JobSupport.tap(separate.getView().findViewById(R.id.btn_record));
        // Six seconds of looper time lets the take run past the reference's end.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
        assertFalse(separate.mIsRecording);
        // The save happens off the main thread. The test waits for a non-empty file and for the
        // record page to be left.
        await(() -> take.length() > 0 && !(main.getCurrentFragment() instanceof Fragment_Separate));

        double length = probe(reference, "v", "duration");
        double video = probe(take.getPath(), "v", "duration");
        assertTrue("the take " + video + " s ends with the reference " + length, Math.abs(video - length) < 0.1);
        // This assumes 25 frames per second. Math.round turns the duration into a whole frame
        // count before comparing.
        assertEquals("every frame decodes", Math.round(video * 25), probe(take.getPath(), "v", "nb_read_frames"), 1);
        assertEquals("the reference's sound under it", video, probe(take.getPath(), "a", "duration"), 0.1);
    }

    /**
     * Makes a 0.5 s take with frames paused, then opens the combined preview. That page's
     * background must be a fully opaque ColorDrawable.
     */
    @Test
    public void duetCombinedPreviewIsOpaque() throws Exception {
        MainActivity main = JobSupport.main().get();
        Fragment_Separate separate = openDuet(main);
        ShadowChoreographer.setPaused(true);
        JobSupport.tap(separate.getView().findViewById(R.id.btn_record));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        JobSupport.tap(separate.getView().findViewById(R.id.btn_record));
        ShadowChoreographer.setPaused(false);
        JobSupport.tap(separate.getView().findViewById(R.id.btn_preview));
        // The combined page opens asynchronously, so the test waits for it.
        await(() -> main.getCurrentFragment() instanceof Fragment_Separate_Preview_Conbine);
        View page = main.getCurrentFragment().getView();
        screen(main, null, "duet_combined_preview");
        assertTrue(page.getBackground() instanceof ColorDrawable
                && ((ColorDrawable) page.getBackground()).getAlpha() == 255);
    }

    /** The window's pixels the shown control draws (scrolled to as a user does): drawn with and without it, in its bounds. */
    private static int drawn(View control) {
        // With immediate = true, the scrolling parents bring the control into view without
        // animation.
        control.requestRectangleOnScreen(new Rect(0, 0, control.getWidth(), control.getHeight()), true);
        idle();
        Rect r = new Rect();
        assertTrue(control + " shown", control.isShown() && control.getGlobalVisibleRect(r));
        View root = control.getRootView();
        Bitmap with = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        Bitmap without = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(with));
        // INVISIBLE keeps the control's layout space, so the other views stay in place between the
        // two drawings. GONE would shift them.
        control.setVisibility(View.INVISIBLE);
        root.draw(new Canvas(without));
        control.setVisibility(View.VISIBLE);
        int n = 0;
        for (int y = r.top; y < r.bottom; y++) {
            for (int x = r.left; x < r.right; x++) {
                // Only pixels inside the control's visible rectangle are compared, so changes
                // elsewhere do not count.
                n += with.getPixel(x, y) != without.getPixel(x, y) ? 1 : 0;
            }
        }
        return n;
    }

    /**
     * Each id must resolve to a view under page. findViewById returns null otherwise, and drawn
     * then fails.
     */
    private static void assertDrawn(View page, int... ids) {
        for (int id : ids) {
            View control = page.findViewById(id);
            int n = drawn(control);
            // At least 100 changed pixels are required, for example a 10x10 solid icon.
            assertTrue(control.getResources().getResourceEntryName(id) + " draws " + n + " px", n >= 100);
        }
    }

    /** The screen-recording, camera and duet pages' controls and a work's row actions draw at 320x470 dp. */
    @Test
    @Config(qualifiers = "w320dp-h470dp")
    public void pagesControlsDraw() throws Exception {
        MainActivity main = JobSupport.main().get();
        // The screen-recording page is opened first. back_btn then leaves it before the camera
        // opens.
        JobSupport.tapTool(main, R.string.main_new_fast_screen);
        View screenPage = main.getCurrentFragment().getView();
        screen(main, null, "controls_screen_record");
        assertDrawn(screenPage, R.id.recorder_start, R.id.media_recorder_folder, R.id.media_recorder_setting,
                R.id.question_img, R.id.back_btn);
        JobSupport.tap(screenPage.findViewById(R.id.back_btn));

        JobSupport.tapTool(main, R.string.main_new_shot);
        View camera = main.getCurrentFragment().getView();
        screen(main, null, "controls_camera");
        assertDrawn(camera, R.id.btn_close, R.id.btn_filter, R.id.btn_more, R.id.btn_flipping, R.id.record_guide_video);
        // Closing the camera returns to the creation tab before the duet is opened.
        JobSupport.tap(camera.findViewById(R.id.btn_close));

        Fragment_Separate separate = openDuet(main);
        assertDrawn(separate.getView(), R.id.btn_close, R.id.btn_beauty, R.id.btn_filter, R.id.btn_more);
        // A 0.5 s take with frames paused comes before checking btn_delete_item.
        ShadowChoreographer.setPaused(true);
        JobSupport.tap(separate.getView().findViewById(R.id.btn_record));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        JobSupport.tap(separate.getView().findViewById(R.id.btn_record));
        ShadowChoreographer.setPaused(false);
        idle();
        screen(main, null, "controls_duet");
        assertDrawn(separate.getView(), R.id.btn_delete_item);

        // a work uploaded from the share panel, in the my tab's works list
        MainActivity my = com.media.editor.homepage.MyPageJobsTest.myTab();
        // Page 1 of the my tab holds the works list, and the sign-in starts from its login button.
        View works = com.media.editor.homepage.MyPageJobsTest.myPage(my, 1).getView();
        JobSupport.tap(works.findViewById(R.id.btnLogin));
        com.media.editor.homepage.MyPageJobsTest.signInOnOpenedPage(my, "13800000531");
        com.media.editor.material.fragment.FragmentDialogSharePublish panel = com.media.editor.publish.PublishJobsTest.sharePanel(my);
        JobSupport.tap(panel.getView().findViewById(R.id.v_share_kjj));
        // Waits until the server has received a POST to /upload/video and the upload progress bar
        // is GONE.
        await(() -> ApiServerStandIn.requests().stream().anyMatch(q -> q.startsWith("POST /upload/video"))
                && my.findViewById(R.id.rl_video_upload_pb).getVisibility() == View.GONE);
        panel.dismiss();
        // Switching to another tab and back to the my tab comes before reading the works list.
        JobSupport.tap(my.findViewById(R.id.wanfa_layout));
        JobSupport.tap(my.findViewById(R.id.my_layout));
        RecyclerView list = works.findViewById(R.id.production_rv);
        // The list's adapter and first row arrive asynchronously after the tab switch.
        await(() -> list.getAdapter() != null && list.findViewHolderForAdapterPosition(0) != null);
        screen(my, null, "controls_works");
        // The share and modify actions are found inside the first row's item view, not across the
        // whole page.
        assertDrawn(list.findViewHolderForAdapterPosition(0).itemView, R.id.item_production_share, R.id.item_modify);
    }
}
