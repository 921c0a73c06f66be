package com.media.editor.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.Looper;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import androidx.fragment.app.Fragment;

import com.media.editor.JobSupport;
import com.media.editor.host.MediaProbe;
import com.media.editor.host.ShadowMainRunner;
import com.media.editor.MainActivity;
import com.media.editor.R;
import com.media.editor.intercept.Fragment_Intercept;
import com.media.editor.pop.OnEditPopListener;
import com.media.editor.pop.PopManager;
import com.media.editor.publish.FragmentCompose;
import com.media.editor.server.ApiServerStandIn;
import com.media.editor.splash.GuideActivity;
import com.media.editor.uiInterface.MediaData;
import com.media.editor.uiInterface.editor_context;
import com.media.editor.video.EditorController;
import com.media.editor.video.TitleMediaController;
import com.media.editor.video.VideoSettingController;
import com.media.editor.view.CoverSelectView;
import com.media.editor.view.frameslide.NewFrameSlideView;
import com.qihoo.qme_glue.PlayList;
import com.qihoo.vue.QhVideoEditor;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * The main editor's timeline jobs: delete and copy a clip (the strip's buttons on the selected
 * clip) and trim a clip (the clip menu's cut page), each from clips picked on the creation tab
 * (EditFlowTest's picker path) and read back on the engine stand-in; a clip moved by a long press
 * and drag on the strip; and the packaging page's text watermark, intro and cover.
 */
@RunWith(RobolectricTestRunner.class)
public class TimelineJobsTest {

    @BeforeClass
    public static void startServer() throws Exception {
        ApiServerStandIn.start();
    }

    /** Each job starts a new project (the editor keeps its project in singletons). */
    @Before
    public void newProject() {
        EditorController.getInstance().clearAll();
    }

    /** The clip menu stays in the pop-menu stack (a singleton) unless closed. */
    @After
    public void closeMenus() {
        PopManager.getInstance().clear();
    }

    private static PlayList track() {
        return editor_context.getInstance().getVideoEditor().getJniPlayList();
    }

    @Test
    public void deleteRemovesSelectedClip() throws Exception {
        MainActivity main = EditFlowTest.main();
        Fragment_Edit edit = EditFlowTest.pickAndEdit(main);
        long total = editor_context.getInstance().getTotalDuration();
        String second = EditorController.getInstance().getClipList().get(1).path;
        edit.notifyClipSelected(0);
        EditFlowTest.idle();
        JobSupport.tap(edit.frameSlideFragment.getView().findViewById(R.id.btn_delete));
        EditFlowTest.idle();
        List<MediaData> clips = EditorController.getInstance().getClipList();
        assertEquals(2, clips.size());
        assertEquals(second, clips.get(0).path);
        assertEquals(2, track().getClipCount());
        assertEquals(total - 1000, track().getDuration());
    }

    @Test
    public void copyDuplicatesSelectedClip() throws Exception {
        MainActivity main = EditFlowTest.main();
        Fragment_Edit edit = EditFlowTest.pickAndEdit(main);
        long total = editor_context.getInstance().getTotalDuration();
        edit.notifyClipSelected(0);
        EditFlowTest.idle();
        JobSupport.tap(edit.frameSlideFragment.getView().findViewById(R.id.btn_copy));
        EditFlowTest.idle();
        List<MediaData> clips = EditorController.getInstance().getClipList();
        assertEquals(4, clips.size());
        assertEquals(clips.get(0).path, clips.get(1).path);
        assertEquals(4, track().getClipCount());
        assertEquals(total + 1000, track().getDuration());
    }

    /**
     * Undo and redo, one step an edit: a split undone and redone; after a delete and a copy, undo
     * goes back to the delete, then to the start.
     */
    @Test
    public void undoRedoStepByEdit() throws Exception {
        MainActivity main = EditFlowTest.main();
        Fragment_Edit edit = EditFlowTest.pickAndEdit(main);
        View bar = edit.frameSlideFragment.getView();
        EditFlowTest.split(edit, 500, 0);
        assertEquals(4, EditorController.getInstance().getClipList().size());
        JobSupport.tap(bar.findViewById(R.id.btn_undo));
        assertEquals(3, EditorController.getInstance().getClipList().size());
        assertEquals(3, track().getClipCount());
        JobSupport.tap(bar.findViewById(R.id.btn_redo));
        assertEquals(4, EditorController.getInstance().getClipList().size());
        JobSupport.tap(bar.findViewById(R.id.btn_undo));

        String second = EditorController.getInstance().getClipList().get(1).path;
        edit.notifyClipSelected(0);
        EditFlowTest.idle();
        JobSupport.tap(bar.findViewById(R.id.btn_delete));
        edit.notifyClipSelected(0);
        EditFlowTest.idle();
        JobSupport.tap(bar.findViewById(R.id.btn_copy));
        assertEquals(3, EditorController.getInstance().getClipList().size());
        JobSupport.tap(bar.findViewById(R.id.btn_undo));
        assertEquals(2, EditorController.getInstance().getClipList().size());
        assertEquals(second, EditorController.getInstance().getClipList().get(0).path);
        JobSupport.tap(bar.findViewById(R.id.btn_undo));
        assertEquals(3, EditorController.getInstance().getClipList().size());
        assertEquals(3, track().getClipCount());
    }

    /**
     * The cut page's 0.5 s preset, then its confirm: the first clip keeps the span, which the
     * confirm rounds to whole 40 ms frames (500 ms to 13 frames).
     */
    @Test
    public void trimKeepsChosenSpan() throws Exception {
        MainActivity main = EditFlowTest.main();
        Fragment_Edit edit = EditFlowTest.pickAndEdit(main);
        long total = editor_context.getInstance().getTotalDuration();
        PanelJobsTest.clipMenu(edit, 0, OnEditPopListener.EDIT_TYPE.VIDEO_SPLIT);
        Fragment cut = main.getCurrentFragment();
        assertTrue(String.valueOf(cut), cut instanceof Fragment_Intercept);
        View page = cut.getView();
        JobSupport.tap(page.findViewById(R.id.split_btn_05));
        EditFlowTest.idle();
        JobSupport.tap(page.findViewById(R.id.edit_ivConfirm));
        EditFlowTest.idle();
        MediaData first = EditorController.getInstance().getClipList().get(0);
        assertEquals(520, first.endTime - first.beginTime);
        assertEquals(3, track().getClipCount());
        assertEquals(total - 480, track().getDuration());
    }

    /**
     * The cut page's left handle dragged 15 dp right, then 15 dp back left (less than its 16 dp
     * stop), then confirm: the first clip begins where it began and keeps its whole second (within
     * a 40 ms frame).
     */
    @Test
    public void trimHandleDraggedBackKeepsBegin() throws Exception {
        MainActivity main = EditFlowTest.main();
        Fragment_Edit edit = EditFlowTest.pickAndEdit(main);
        PanelJobsTest.clipMenu(edit, 0, OnEditPopListener.EDIT_TYPE.VIDEO_SPLIT);
        View page = main.getCurrentFragment().getView();
        View handles = page.findViewById(R.id.split_slide_view);
        dragLeftHandle(main, handles, 15);
        dragLeftHandle(main, handles, -15);
        JobSupport.tap(page.findViewById(R.id.edit_ivConfirm));
        EditFlowTest.idle();
        MediaData first = EditorController.getInstance().getClipList().get(0);
        assertEquals(0, first.beginTime, 40);
        assertEquals(1000, first.endTime, 40);
    }

    /**
     * A finger on the cut page's left handle moved by dx dp and lifted; the handles are drawn
     * after each move, as the screen draws them (they place the handles in their drawing).
     */
    private static void dragLeftHandle(MainActivity main, View handles, float dx) {
        View window = main.getWindow().getDecorView();
        Canvas screen = new Canvas(Bitmap.createBitmap(handles.getWidth(), handles.getHeight(), Bitmap.Config.ARGB_8888));
        float dp = handles.getResources().getDisplayMetrics().density;
        int[] at = new int[2];
        handles.getLocationInWindow(at);
        float x = at[0] + 48 * dp, y = at[1] + handles.getHeight() / 2f;
        long down = SystemClock.uptimeMillis();
        handles.draw(screen);
        for (int i = 0; i <= 5; i++) {
            int action = i == 0 ? MotionEvent.ACTION_DOWN : i == 5 ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE;
            window.dispatchTouchEvent(MotionEvent.obtain(down, down + 50 * i, action, x + dx * dp * Math.min(i, 3) / 3f, y, 0));
            handles.draw(screen);
        }
        EditFlowTest.idle();
    }

    /** The editor's next, tapped again while the timeline is busy, as EditFlowTest does. */
    static Fragment_Packaging packaging(MainActivity main, Fragment_Edit edit) throws Exception {
        for (int i = 0; i < 20 && !(main.getCurrentFragment() instanceof Fragment_Packaging); i++) {
            JobSupport.tap(edit.getView().findViewById(R.id.abNext));
            EditFlowTest.idle();
            if (!(main.getCurrentFragment() instanceof Fragment_Packaging)) {
                Thread.sleep(600);
            }
        }
        Fragment page = main.getCurrentFragment();
        assertTrue(String.valueOf(page), page instanceof Fragment_Packaging);
        return (Fragment_Packaging) page;
    }

    /** The text watermark switched on, its text typed on the input page and taken with next. */
    @Test
    public void textWatermarkTakesTypedText() throws Exception {
        MainActivity main = EditFlowTest.main();
        Fragment_Packaging page = packaging(main, EditFlowTest.pickAndEdit(main));
        Fragment_packaging_water_mark mark = (Fragment_packaging_water_mark) page.getChildFragmentManager()
                .findFragmentByTag("Fragment_packaging_water_mark");
        View marks = mark.getView();
        JobSupport.tap(marks.findViewById(R.id.cb_use_text));
        assertEquals(View.VISIBLE, marks.findViewById(R.id.text_panel).getVisibility());
        // the text settings lie under "Use text", further down the 160dp panel
        marks.scrollTo(0, marks.getHeight());
        JobSupport.tap(marks.findViewById(R.id.rlText));
        EditFlowTest.idle();
        Fragment input = main.getCurrentFragment();
        assertTrue(String.valueOf(input), input instanceof Fragment_Water_Input);
        EditText text = input.getView().findViewById(R.id.etSubtitle);
        // the user's tap into the field; Robolectric's activity reports only the focus set on its shadow
        text.requestFocus();
        shadowOf(main).setCurrentFocus(text);
        text.setText("my mark");
        JobSupport.tap(input.getView().findViewById(R.id.text_next));
        EditFlowTest.idle();
        assertTrue(String.valueOf(main.getCurrentFragment()), main.getCurrentFragment() == page);
        assertEquals("my mark", Fragment_packaging_water_mark.watermarkPath);
        assertEquals(1, mark.getTextWatermarkState());
    }

    /** Whether the engine stand-in holds the watermark file on one of its watermark tracks. */
    private static boolean watermarkOnEngine() {
        QhVideoEditor engine = editor_context.getInstance().getVideoEditor();
        Map<String, PlayList> tracks = ReflectionHelpers.getField(engine, "mStickerPlayList");
        return tracks.keySet().stream().anyMatch(id -> tracks.get(id).getIsWaterMark()
                && engine.getStickerClip(id).getUri().endsWith(File.separator + "watermark.webm"));
    }

    /**
     * The default watermark is on the engine as the editor opens, and again on the packaging page
     * after its back (which takes it off) and the editor's next.
     */
    @Test
    public void defaultWatermarkIsPlaced() throws Exception {
        // the launcher copies the watermark assets (JobSupport.main's clock jump would hold later taps here)
        Robolectric.buildActivity(GuideActivity.class).setup();
        MainActivity main = EditFlowTest.main();
        Fragment_Edit edit = EditFlowTest.pickAndEdit(main);
        assertTrue(watermarkOnEngine());
        JobSupport.tap(packaging(main, edit).getView().findViewById(R.id.back_btn));
        EditFlowTest.idle();
        assertFalse(watermarkOnEngine());
        packaging(main, edit);
        assertTrue(watermarkOnEngine());
    }

    /**
     * The packaging page's intro tab: the listed intro, tapped, is fetched and played on the engine
     * before the clips; "no intro" takes it off; picked again, the export holds it before the clips.
     */
    @Test
    public void introFromListGoesBeforeVideo() throws Exception {
        JobSupport.bindFileDownloader();
        MainActivity main = EditFlowTest.main();
        Fragment_Edit edit = EditFlowTest.pickAndEdit(main);
        long clips = editor_context.getInstance().getTotalDuration();
        Fragment_Packaging page = packaging(main, edit);
        JobSupport.tap(page.getView().findViewById(R.id.rb_head));
        EditFlowTest.idle();
        Fragment_packaging_title title = (Fragment_packaging_title) page.getChildFragmentManager()
                .findFragmentByTag("Fragment_packaging_title");
        RecyclerView list = title.getView().findViewById(R.id.recyclerView);
        JobSupport.await(() -> list.getAdapter().getItemCount() == 2);
        assertEquals(2, list.getAdapter().getItemCount());
        EditFlowTest.idle();
        JobSupport.tap(list.findViewHolderForAdapterPosition(1).itemView);
        JobSupport.await(() -> !TextUtils.isEmpty(TitleMediaController.getInstance().getTitlePath()));
        String intro = TitleMediaController.getInstance().getTitlePath();
        // the package's video for the project's ratio
        String ratio = TitleMediaController.getInstance().calculateRatio();
        assertTrue(intro, intro.endsWith(File.separator + ratio + ".mp4") && new File(intro).length() > 0);
        long length = MediaProbe.probe(intro).durationMs;
        QhVideoEditor engine = editor_context.getInstance().getVideoEditor();
        assertEquals(clips + length, ShadowMainRunner.durationOf(engine), 80);
        JobSupport.tap(list.findViewHolderForAdapterPosition(0).itemView);
        EditFlowTest.idle();
        assertTrue(TextUtils.isEmpty(TitleMediaController.getInstance().getTitlePath()));
        assertEquals(clips, ShadowMainRunner.durationOf(engine), 80);
        assertEquals("only the picked row is marked", View.GONE,
                list.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.bottomRed).getVisibility());
        JobSupport.tap(list.findViewHolderForAdapterPosition(1).itemView);
        EditFlowTest.idle();
        JobSupport.tap(page.getView().findViewById(R.id.next_btn));
        EditFlowTest.idle();
        // a row of the quality sheet exports at that quality
        JobSupport.tap(((RecyclerView) ShadowDialog.getLatestDialog().findViewById(R.id.item_rv)).getChildAt(0));
        String out = exported(main);
        assertEquals(out, clips + length, MediaProbe.probe(out).durationMs, 100);
    }

    /** The intro's package missing on the server at the first tap: a second tap fetches it and plays it. */
    @Test
    public void introRetriedAfterFailedDownload() throws Exception {
        JobSupport.bindFileDownloader();
        Fragment_packaging_title title = introPage(EditFlowTest.main());
        RecyclerView list = title.getView().findViewById(R.id.recyclerView);
        Map<String, byte[]> files = ReflectionHelpers.getStaticField(ApiServerStandIn.class, "FILES");
        byte[] zip = files.remove("files/filmtitle1.zip");
        JobSupport.tap(list.findViewHolderForAdapterPosition(1).itemView);
        JobSupport.await(() -> !title.getOrCreateState(1).isDownloading);
        assertTrue(TextUtils.isEmpty(TitleMediaController.getInstance().getTitlePath()));
        files.put("files/filmtitle1.zip", zip);
        JobSupport.tap(list.findViewHolderForAdapterPosition(1).itemView);
        JobSupport.await(() -> !TextUtils.isEmpty(TitleMediaController.getInstance().getTitlePath()));
        assertFalse(TextUtils.isEmpty(TitleMediaController.getInstance().getTitlePath()));
    }

    /** The packaging page's intro tab, reached from a new edit, once its list shows both rows. */
    static Fragment_packaging_title introPage(MainActivity main) throws Exception {
        Fragment_Packaging page = packaging(main, EditFlowTest.pickAndEdit(main));
        JobSupport.tap(page.getView().findViewById(R.id.rb_head));
        Fragment_packaging_title title = (Fragment_packaging_title) page.getChildFragmentManager()
                .findFragmentByTag("Fragment_packaging_title");
        RecyclerView list = title.getView().findViewById(R.id.recyclerView);
        JobSupport.await(() -> list.getAdapter().getItemCount() == 2);
        EditFlowTest.idle();
        return title;
    }

    /** Waits for the export page's end (its share panel) and answers the exported file. */
    static String exported(MainActivity main) throws Exception {
        for (int i = 0; i < 300 && !(main.getCurrentFragment() instanceof FragmentCompose
                && main.getCurrentFragment().getChildFragmentManager().findFragmentByTag("FragmentDialogSharePublish") != null); i++) {
            Thread.sleep(50); // the engine's export thread and the encoder run in real time
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        }
        return VideoSettingController.getInstance().getOutputFilePath();
    }

    /**
     * The cover tab's frame window dragged a quarter along the strip, then next: the frame at that
     * time (a frame of a video clip, 64x64) is the project's cover.
     */
    @Test
    public void coverIsFramePickedOnStrip() throws Exception {
        MainActivity main = EditFlowTest.main();
        Fragment_Packaging page = packaging(main, EditFlowTest.pickAndEdit(main));
        JobSupport.tap(page.getView().findViewById(R.id.rb_cover));
        EditFlowTest.idle();
        Fragment_packaging_cover cover = (Fragment_packaging_cover) page.getChildFragmentManager()
                .findFragmentByTag("Fragment_packaging_cover");
        CoverSelectView strip = cover.getView().findViewById(R.id.cover_view);
        int side = strip.getHeight();
        assertTrue(strip.getWidth() + "x" + side, strip.getWidth() > side && side > 0);
        long now = SystemClock.uptimeMillis();
        float x = side / 2f, y = side / 2f;
        strip.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        strip.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_MOVE,
                x + (strip.getWidth() - side) / 4f, y, 0));
        strip.dispatchTouchEvent(MotionEvent.obtain(now, now + 100, MotionEvent.ACTION_UP,
                x + (strip.getWidth() - side) / 4f, y, 0));
        long time = cover.getSelectedCoverTime();
        String picked = editor_context.getInstance().getClipsTimeData(time).strFilePath;
        assertTrue(time + " " + picked, time > 0 && picked.endsWith(".mp4"));
        // next, then the quality dialog's export: the cover frame is taken before the export starts
        JobSupport.tap(page.getView().findViewById(R.id.next_btn));
        EditFlowTest.idle();
        android.app.Dialog quality = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        // a row of the quality sheet exports at that quality
        JobSupport.tap(((RecyclerView) quality.findViewById(R.id.item_rv)).getChildAt(0));
        JobSupport.await(() -> !TitleMediaController.getInstance().getCoverPath().isEmpty());
        String path = TitleMediaController.getInstance().getCoverPath();
        assertTrue(path, new File(path).length() > 0);
        Bitmap frame = BitmapFactory.decodeFile(path);
        assertEquals(64, frame.getWidth());
        assertEquals(64, frame.getHeight());
        assertTrue(frame.getPixel(8, 8) != frame.getPixel(56, 56));
        // the export runs on to its end, so the next test's export starts on an idle engine
        exported(main);
    }

    /** A long press on the first clip of the strip, dragged right past the second: the two change places. */
    @Test
    public void dragMovesClip() throws Exception {
        MainActivity main = EditFlowTest.main();
        Fragment_Edit edit = EditFlowTest.pickAndEdit(main);
        List<String> before = new ArrayList<>();
        for (MediaData clip : EditorController.getInstance().getClipList()) {
            before.add(clip.path);
        }
        NewFrameSlideView strip = edit.frameSlideFragment.frameSlideView;
        // a first tap puts the timeline in its video mode (clips at full height)
        Rect first = strip.getDataController().getClipSegmentRect(0, strip.clipTop);
        long now = SystemClock.uptimeMillis();
        strip.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, first.centerX(), first.centerY(), 0));
        strip.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, first.centerX(), first.centerY(), 0));
        JobSupport.tap(strip);
        EditFlowTest.idle();
        first = strip.getDataController().getClipSegmentRect(0, strip.clipTop);
        now = SystemClock.uptimeMillis();
        float x = first.centerX(), y = first.centerY();
        strip.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // one slot (a clip thumbnail, as wide as high) to the right, in four moves
        int step = first.height() / 4;
        for (int i = 1; i <= 4; i++) {
            strip.dispatchTouchEvent(MotionEvent.obtain(now, now + 1000 + 50 * i, MotionEvent.ACTION_MOVE, x + step * i, y, 0));
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        }
        strip.dispatchTouchEvent(MotionEvent.obtain(now, now + 2000, MotionEvent.ACTION_UP, x + step * 4, y, 0));
        EditFlowTest.idle();
        List<MediaData> clips = EditorController.getInstance().getClipList();
        assertEquals(before.get(1), clips.get(0).path);
        assertEquals(before.get(0), clips.get(1).path);
        assertEquals(before.get(2), clips.get(2).path);
        // on the engine's track the second clip now starts it, the first follows
        assertEquals(0, PanelJobsTest.engineClip(0).getPlaylistPosition());
        assertTrue(PanelJobsTest.engineClip(1).getPlaylistPosition() > 0);
        assertTrue(PanelJobsTest.engineClip(0).getUri(), PanelJobsTest.engineClip(0).getUri().endsWith(new File(before.get(1)).getName()));
    }
}
