package com.media.editor.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Looper;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.Transformation;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.media.editor.JobSupport;
import com.media.editor.MainActivity;
import com.media.editor.R;
import com.media.editor.homepage.Fragment_MyProject;
import com.media.editor.host.MediaProbe;
import com.media.editor.host.ShadowMainRunner;
import com.media.editor.host.ShadowMediaRetriever;
import com.media.editor.host.ShadowPlayList;
import com.media.editor.mainedit.DraftJobsTest;
import com.media.editor.material.CutToFragment;
import com.media.editor.material.audio.EditVideoScaleFragment;
import com.media.editor.material.audio.TrackBgColorNewFragment;
import com.media.editor.material.audio.VideoEditFragment;
import com.media.editor.pop.OnEditPopListener;
import com.media.editor.pop.PopManager;
import com.media.editor.pop.data.OpraBean;
import com.media.editor.pop.subpop.VolumePopup;
import com.media.editor.server.ApiServerStandIn;
import com.media.editor.uiInterface.editor_context;
import com.media.editor.video.EditorController;
import com.media.editor.video.TitleMediaController;
import com.media.editor.view.frameslide.NewFrameSlideView;
import com.qihoo.qme_glue.PlayList;
import com.qihoo.qme_glue.Profile;
import com.qihoo.vue.configs.QhTransitionClip;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.List;

/**
 * Editor state jobs at a phone window: the picture panel's confirm keeps each clip once
 * on the engine, the editor draws after a transition, the transition panel closes by a finger on
 * its ✓ or ✕, a new project starts without the last one's intro, a reopened draft keeps its
 * background colour, and the scale page moves a clip by a finger on the preview, also
 * after the music page gave the preview back, and the clip menu's back leaves no clip selected.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h780dp", shadows = ShadowMediaRetriever.class)
public class EditorStateJobsTest {

    @BeforeClass
    public static void startServer() throws Exception {
        ApiServerStandIn.start();
    }

    private static int runs;

    /**
     * Each job starts a new project (the editor keeps its project in singletons); the clock moves
     * past the taps of earlier tests (the tap guards keep their last time across tests).
     */
    @Before
    public void newProject() {
        EditorController.getInstance().clearAll();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofDays(++runs));
    }

    @After
    public void closeMenus() {
        PopManager.getInstance().clear();
    }

    private static PlayList track() {
        return editor_context.getInstance().getVideoEditor().getJniPlayList();
    }

    /** The clip menu's edit item opens the picture panel; its page of the given class. */
    private static <T extends Fragment> T picturePage(Fragment_Edit edit, Class<T> type) {
        PanelJobsTest.clipMenu(edit, 0, OnEditPopListener.EDIT_TYPE.BottomMain_videoEdit);
        EditVideoScaleFragment panel = PanelJobsTest.panel(edit, EditVideoScaleFragment.class);
        for (Fragment f : panel.getChildFragmentManager().getFragments()) {
            if (type.isInstance(f)) {
                return type.cast(f);
            }
        }
        throw new AssertionError("no " + type.getSimpleName());
    }

    /** The picture panel's confirm, slid out. */
    private static void confirmPicture(Fragment_Edit edit) {
        View panel = PanelJobsTest.panel(edit, EditVideoScaleFragment.class).getView();
        JobSupport.tap(panel.findViewById(R.id.rlTitle).findViewById(R.id.edit_ivConfirm));
        slideOut(panel);
    }

    /** A panel's slide-out run to its end (the host draws no frames). */
    private static void slideOut(View panel) {
        Animation slide = panel.getAnimation();
        if (slide != null) {
            Transformation t = new Transformation();
            long now = AnimationUtils.currentAnimationTimeMillis();
            slide.getTransformation(now, t);
            slide.getTransformation(now + slide.getDuration() + 1, t);
        }
        EditFlowTest.idle();
    }

    /** Rotate left on the picture panel, confirm: each clip once on the engine, and the export as long as the project. */
    @Test
    public void pictureConfirmKeepsClipsOnce() throws Exception {
        MainActivity main = EditFlowTest.main();
        Fragment_Edit edit = EditFlowTest.pickAndEdit(main);
        long total = editor_context.getInstance().getTotalDuration();
        ViewGroup row = (ViewGroup) picturePage(edit, VideoEditFragment.class).getView();
        for (int i = 0; i < row.getChildCount(); i++) {
            Object tag = row.getChildAt(i).getTag();
            if (tag instanceof OpraBean && ((OpraBean) tag).getEditType() == OnEditPopListener.EDIT_TYPE.HUAMIAN_ROTATE_LEFT) {
                JobSupport.tap(row.getChildAt(i));
            }
        }
        confirmPicture(edit);
        assertEquals(270, EditorController.getInstance().getClipList().get(0).mAngle, 1e-6);
        assertEquals(3, track().getClipCount());
        assertEquals(total, track().getDuration());
        JobSupport.tap(TimelineJobsTest.packaging(main, edit).getView().findViewById(R.id.next_btn));
        JobSupport.tap(((RecyclerView) ShadowDialog.getLatestDialog().findViewById(R.id.item_rv)).getChildAt(0));
        String out = TimelineJobsTest.exported(main);
        assertEquals(out, total, MediaProbe.probe(out).durationMs, 100);
    }

    private static void tapStrip(NewFrameSlideView strip, int x, int y) {
        long now = SystemClock.uptimeMillis();
        strip.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        strip.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
        JobSupport.tap(strip);
        EditFlowTest.idle();
    }

    /** The strip's joint before the clip tapped: the transition panel. */
    static CutToFragment transitionPanel(Fragment_Edit edit, int clip) {
        NewFrameSlideView strip = edit.frameSlideFragment.frameSlideView;
        Rect second = strip.getDataController().getClipSegmentRect(clip, strip.clipTop);
        tapStrip(strip, second.left, second.centerY());
        second = strip.getDataController().getClipRect(clip, strip.clipTop);
        tapStrip(strip, second.left, second.centerY());
        return PanelJobsTest.panel(edit, CutToFragment.class);
    }

    /** The strip's joint before the clip tapped, the transition panel's third kind picked and confirmed. */
    private static void addTransition(Fragment_Edit edit, int clip) {
        CutToFragment panel = transitionPanel(edit, clip);
        RecyclerView items = panel.getView().findViewById(R.id.rvBar);
        PanelJobsTest.layout(items);
        JobSupport.tap(items.findViewHolderForAdapterPosition(2).itemView);
        JobSupport.tap(panel.getView().findViewById(R.id.edit_ivConfirm));
    }

    /** A transition at the joint of the first two clips, confirmed: the editor draws, its strip with the transition. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void editorDrawsAfterTransition() throws Exception {
        MainActivity main = EditFlowTest.main();
        Fragment_Edit edit = EditFlowTest.pickAndEdit(main);
        addTransition(edit, 1);
        List<QhTransitionClip> transitions = EditorController.getInstance().getTransition();
        assertEquals(1, transitions.size());
        assertEquals(0, transitions.get(0).videoFirst);
        assertEquals(1, transitions.get(0).videoSecond);
        View page = edit.getView();
        Bitmap screen = Bitmap.createBitmap(page.getWidth(), page.getHeight(), Bitmap.Config.ARGB_8888);
        page.draw(new Canvas(screen));
        assertEquals(3, track().getClipCount());
    }

    /** A transition before the third clip, the first clip deleted: it goes with its clip; a new project has none, on the engine too. */
    @Test
    public void transitionFollowsClipAfterDelete() throws Exception {
        MainActivity main = EditFlowTest.main();
        Fragment_Edit edit = EditFlowTest.pickAndEdit(main);
        addTransition(edit, 2);
        // the first clip selected (its menu open), the timeline's delete
        edit.notifyClipSelected(0);
        EditFlowTest.idle();
        JobSupport.tap(edit.frameSlideFragment.getView().findViewById(R.id.btn_delete));
        List<QhTransitionClip> transitions = EditorController.getInstance().getTransition();
        assertEquals(1, transitions.size());
        assertEquals(1, transitions.get(0).videoSecond);
        List<int[]> engine = ShadowPlayList.transitionsOf(track());
        assertEquals(1, engine.size());
        assertEquals(1, engine.get(0)[0]);
        // home (the editor closes), then a new project
        EditFlowTest.pickAndEdit(main);
        assertEquals(0, EditorController.getInstance().getTransition().size());
        assertEquals(0, ShadowPlayList.transitionsOf(track()).size());
    }

    /** A transition before the third clip, the first clip deleted, then undo: the transition stands at its clip's joint again, on the engine too. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void undoPutsTransitionAtItsJoint() throws Exception {
        MainActivity main = EditFlowTest.main();
        Fragment_Edit edit = EditFlowTest.pickAndEdit(main);
        View bar = edit.frameSlideFragment.getView();
        addTransition(edit, 2);
        edit.notifyClipSelected(0);
        EditFlowTest.idle();
        JobSupport.tap(bar.findViewById(R.id.btn_delete));
        JobSupport.tap(bar.findViewById(R.id.btn_undo));
        assertEquals(3, EditorController.getInstance().getClipList().size());
        List<QhTransitionClip> transitions = EditorController.getInstance().getTransition();
        assertEquals(1, transitions.size());
        assertEquals(2, transitions.get(0).videoSecond);
        List<int[]> engine = ShadowPlayList.transitionsOf(track());
        assertEquals(1, engine.size());
        assertEquals(2, engine.get(0)[0]);
    }

    /** The transition panel's white fade (白色渐变, type 57) picked by its name, whole on screen, and confirmed: the engine holds it at the joint. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void whiteFadeReachesEngine() throws Exception {
        MainActivity main = EditFlowTest.main();
        Fragment_Edit edit = EditFlowTest.pickAndEdit(main);
        CutToFragment panel = transitionPanel(edit, 1);
        RecyclerView items = panel.getView().findViewById(R.id.rvBar);
        String name = main.getString(R.string.transition_baisejianbian);
        for (int i = 0; JobSupport.find(items, name) == null && i < items.getAdapter().getItemCount(); i++) {
            items.scrollToPosition(i);
            PanelJobsTest.layout(items);
        }
        View label = JobSupport.find(items, name);
        Rect shown = new Rect();
        assertTrue(label.getHeight() > 0 && label.getGlobalVisibleRect(shown)
                && shown.width() == label.getWidth() && shown.height() == label.getHeight());
        // The name takes no clicks itself: a finger on it reaches its cell through the window.
        View window = main.getWindow().getDecorView();
        long now = SystemClock.uptimeMillis();
        window.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, shown.centerX(), shown.centerY(), 0));
        window.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, shown.centerX(), shown.centerY(), 0));
        EditFlowTest.idle();
        JobSupport.tap(panel.getView().findViewById(R.id.edit_ivConfirm));
        assertEquals(57, EditorController.getInstance().getTransition().get(0).transitionType.ordinal());
        List<int[]> engine = ShadowPlayList.transitionsOf(track());
        assertEquals(1, engine.size());
        assertEquals(1, engine.get(0)[0]);
        assertEquals(57, engine.get(0)[1]);
    }

    /** A joint with no transition: a kind picked, then ✕: the joint has no transition again, on the engine too. */
    @Test
    public void transitionCancelLeavesJointWithout() throws Exception {
        CutToFragment panel = transitionPanel(EditFlowTest.pickAndEdit(EditFlowTest.main()), 1);
        RecyclerView items = panel.getView().findViewById(R.id.rvBar);
        PanelJobsTest.layout(items);
        JobSupport.tap(items.findViewHolderForAdapterPosition(2).itemView);
        JobSupport.tap(panel.getView().findViewById(R.id.edit_ivCancel));
        assertEquals(0, EditorController.getInstance().getTransition().size());
        assertEquals(0, ShadowPlayList.transitionsOf(track()).size());
    }

    /** The picture panel confirmed: it closes back to the editor, no export quality choice opens. */
    @Test
    public void pictureConfirmOpensNoExport() throws Exception {
        MainActivity main = EditFlowTest.main();
        Fragment_Edit edit = EditFlowTest.pickAndEdit(main);
        picturePage(edit, VideoEditFragment.class);
        confirmPicture(edit);
        android.app.Dialog shown = ShadowDialog.getLatestDialog();
        assertTrue(shown == null || !shown.isShowing() || shown.findViewById(R.id.item_rv) == null);
    }

    /** A joint's transition panel closed by a finger through the window on the centre of its ✓ or ✕: the panel is gone. */
    private static void closeTransitionPanelByFinger(int control) throws Exception {
        MainActivity main = EditFlowTest.main();
        CutToFragment panel = transitionPanel(EditFlowTest.pickAndEdit(main), 1);
        View page = panel.getView(), button = page.findViewById(control);
        int[] at = new int[2];
        button.getLocationInWindow(at);
        float x = at[0] + button.getWidth() / 2f, y = at[1] + button.getHeight() / 2f;
        View window = main.getWindow().getDecorView();
        long now = SystemClock.uptimeMillis();
        window.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        window.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
        EditFlowTest.idle();
        slideOut(page);
        assertTrue(!panel.isAdded());
    }

    @Test
    public void transitionPanelClosesByFingerOnConfirm() throws Exception {
        closeTransitionPanelByFinger(R.id.edit_ivConfirm);
    }

    /** At Robolectric's default phone window. */
    @Test
    @Config(qualifiers = "w320dp-h470dp")
    public void transitionPanelClosesByFingerOnCancel() throws Exception {
        closeTransitionPanelByFinger(R.id.edit_ivCancel);
    }

    /** A finger through the window from (x0, y0) to (x1, y1), in steps; a tap when both are one point. */
    static void finger(MainActivity main, float x0, float y0, float x1, float y1) {
        View window = main.getWindow().getDecorView();
        long now = SystemClock.uptimeMillis();
        window.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x0, y0, 0));
        for (int i = 1; i <= 5 && (x0 != x1 || y0 != y1); i++) {
            window.dispatchTouchEvent(MotionEvent.obtain(now, now + 10 * i, MotionEvent.ACTION_MOVE,
                    x0 + (x1 - x0) * i / 5, y0 + (y1 - y0) * i / 5, 0));
        }
        window.dispatchTouchEvent(MotionEvent.obtain(now, now + 100, MotionEvent.ACTION_UP, x1, y1, 0));
        EditFlowTest.idle();
    }

    /** A finger on the centre of a control seen whole; the first clip's transform on the engine after it. */
    private static String fingerOn(MainActivity main, View control) {
        Rect shown = new Rect();
        assertTrue(String.valueOf(control), control.isShown() && control.getGlobalVisibleRect(shown) && shown.height() > 16
                && shown.width() == control.getWidth() && shown.height() == control.getHeight());
        finger(main, shown.centerX(), shown.centerY(), shown.centerX(), shown.centerY());
        return PanelJobsTest.engineClip(0).findFilter("movit.transform").get("transform_rect", "");
    }

    /**
     * The title bar's scale on the picked clip (square, in a 9:16 frame): Clip fills the frame, a finger
     * drag on the preview moves the picture on the engine with the page open, Fit shows it whole and
     * centred, and a finger on the shade over the panel confirms and closes the page.
     */
    @Test
    public void scalePageMovesClipByFinger() throws Exception {
        MainActivity main = EditFlowTest.main();
        Fragment_Edit edit = EditFlowTest.pickAndEdit(main);
        View page = edit.getView();
        Rect preview = dragOnScalePage(main, edit);
        assertEquals("50.0%/50.0%:100.0%x100.0%", fingerOn(main, page.findViewById(R.id.scale_in)));
        assertEquals("50.0%/50.0%:177.8%x177.8%", fingerOn(main, page.findViewById(R.id.scale_out)));
        // the shade lies over the panel, under the preview
        finger(main, preview.centerX(), page.getHeight() - 100, preview.centerX(), page.getHeight() - 100);
        assertTrue(page.findViewById(R.id.scale_out) == null);
        assertEquals("50.0%/50.0%:177.8%x177.8%", PanelJobsTest.engineClip(0).findFilter("movit.transform").get("transform_rect", ""));
    }

    /** The scale page on the picked clip, Clip, and a finger drag on the preview under the page's bar, 60 px to the right: the picture moves right on the engine. */
    private static Rect dragOnScalePage(MainActivity main, Fragment_Edit edit) {
        edit.notifyClipSelected(0);
        EditFlowTest.idle();
        View page = edit.getView();
        fingerOn(main, page.findViewById(R.id.top_scale));
        assertEquals("50.0%/50.0%:177.8%x177.8%", fingerOn(main, page.findViewById(R.id.scale_out)));
        Rect preview = new Rect(), bar = new Rect();
        page.findViewById(R.id.rl_pre_edit).getGlobalVisibleRect(preview);
        page.findViewById(R.id.scale_out).getGlobalVisibleRect(bar);
        float y = (bar.bottom + preview.bottom) / 2f;
        finger(main, preview.centerX(), y, preview.centerX() + 60, y);
        String moved = PanelJobsTest.engineClip(0).findFilter("movit.transform").get("transform_rect", "");
        assertTrue(moved, Float.parseFloat(moved.substring(0, moved.indexOf('%'))) > 50 && moved.endsWith("/50.0%:177.8%x177.8%"));
        return preview;
    }

    /**
     * Voice opens the music page, which takes the shared player; its back gives the preview to the
     * editor again: the play bar and the picture are shown, and the scale page's drag moves the picture.
     */
    @Test
    public void previewBackAfterMusicPage() throws Exception {
        MainActivity main = EditFlowTest.main();
        Fragment_Edit edit = EditFlowTest.pickAndEdit(main);
        LocalMusicTest.tapBar(edit, R.string.voice);
        JobSupport.tap(main.getCurrentFragment().getView().findViewById(R.id.back));
        EditFlowTest.idle();
        for (int id : new int[] {R.id.play_control, R.id.surfaceview}) {
            View shown = edit.getView().findViewById(id);
            Rect seen = new Rect();
            assertTrue(String.valueOf(shown), shown != null && shown.isShown() && shown.getGlobalVisibleRect(seen)
                    && seen.width() > 0 && seen.height() > 0);
        }
        dragOnScalePage(main, edit);
    }

    /**
     * A finger on the second clip opens its menu; a finger on the menu's back closes it:
     * no menu opens again, no clip stays selected, and the main bar (Voice, Record...) is shown.
     */
    @Test
    public void clipMenuBackLeavesNoClipSelected() throws Exception {
        MainActivity main = EditFlowTest.main();
        Fragment_Edit edit = EditFlowTest.pickAndEdit(main);
        NewFrameSlideView strip = edit.frameSlideFragment.frameSlideView;
        int[] at = new int[2];
        strip.getLocationInWindow(at);
        Rect clip = strip.getDataController().getClipSegmentRect(1, strip.clipTop);
        finger(main, at[0] + clip.centerX(), at[1] + clip.centerY(), at[0] + clip.centerX(), at[1] + clip.centerY());
        assertTrue(String.valueOf(PopManager.getInstance().peek()), PopManager.getInstance().peek() instanceof VolumePopup);
        View back = ((VolumePopup) PopManager.getInstance().peek()).getRootView().findViewById(R.id.ivPopBack);
        float[] centre = EditFlowTest.centre(back);
        finger(main, centre[0], centre[1], centre[0], centre[1]);
        assertEquals(null, PopManager.getInstance().peek());
        assertEquals(-1, strip.getSelectedClipIdex());
        View voice = JobSupport.find(edit.getView().findViewById(R.id.rvMainBar), main.getString(R.string.voice));
        Rect seen = new Rect();
        assertTrue(String.valueOf(voice), voice != null && voice.isShown() && voice.getGlobalVisibleRect(seen) && seen.height() > 0);
    }

    /**
     * An intro picked on the packaging page, then the app opened again and a new project edited:
     * neither the controller nor the engine holds the old intro (or a cover).
     */
    @Test
    public void newProjectStartsWithoutLastIntro() throws Exception {
        JobSupport.bindFileDownloader();
        RecyclerView list = TimelineJobsTest.introPage(EditFlowTest.main()).getView().findViewById(R.id.recyclerView);
        JobSupport.tap(list.findViewHolderForAdapterPosition(1).itemView);
        JobSupport.await(() -> !TextUtils.isEmpty(TitleMediaController.getInstance().getTitlePath()));
        assertTrue(ShadowMainRunner.durationOf(editor_context.getInstance().getVideoEditor())
                > editor_context.getInstance().getTotalDuration());

        MainActivity again = EditFlowTest.main();
        EditFlowTest.pickAndEdit(again);
        assertEquals("", TitleMediaController.getInstance().getTitlePath());
        assertEquals("", TitleMediaController.getInstance().getCoverPath());
        assertEquals(editor_context.getInstance().getTotalDuration(),
                ShadowMainRunner.durationOf(editor_context.getInstance().getVideoEditor()), 80);
    }

    /** A colour from the picture panel's background page, saved as a draft: the reopened draft has it, on the engine too. */
    @Test
    public void reopenedDraftKeepsBackground() throws Exception {
        MainActivity main = EditFlowTest.main();
        Fragment_Edit edit = EditFlowTest.pickAndEdit(main);
        TrackBgColorNewFragment colours = picturePage(edit, TrackBgColorNewFragment.class);
        JobSupport.tapText(PanelJobsTest.panel(edit, EditVideoScaleFragment.class).getView().findViewById(R.id.tabLayout),
                main.getString(R.string.background));
        LookJobsTest.settle(PanelJobsTest.panel(edit, EditVideoScaleFragment.class).getView().findViewById(R.id.viewPager));
        RecyclerView list = colours.getView().findViewById(R.id.rvColor);
        JobSupport.tap(list.findViewHolderForAdapterPosition(2).itemView);
        String picked = colours.getSelectedColor();
        assertNotNull(picked);
        confirmPicture(edit);
        JobSupport.tap(edit.getView().findViewById(R.id.tfDraft));
        EditorController.getInstance().clearAll();

        MainActivity again = EditFlowTest.main();
        Fragment_MyProject drafts = DraftJobsTest.drafts(again);
        JobSupport.tap(DraftJobsTest.list(drafts).getChildAt(0));
        assertTrue(String.valueOf(again.getCurrentFragment()), again.getCurrentFragment() instanceof Fragment_Edit);
        assertEquals(picked, editor_context.getInstance().getBgColor());
        Profile profile = ReflectionHelpers.getField(editor_context.getInstance().getVideoEditor(), "mProfile");
        assertEquals(Color.parseColor(picked), profile.nativeGetBgTrackColor());
    }
}
