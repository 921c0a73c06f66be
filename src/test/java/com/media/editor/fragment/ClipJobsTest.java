package com.media.editor.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Environment;
import android.os.SystemClock;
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
import com.media.editor.host.ShadowMediaRetriever;
import com.media.editor.host.ShadowPlayList;
import com.media.editor.helper.RatioFragment;
import com.media.editor.material.BaseAudioBean;
import com.media.editor.material.CutToFragment;
import com.media.editor.material.MaterialManager;
import com.media.editor.material.audio.EditVideoScaleFragment;
import com.media.editor.material.audio.TrackBgColorNewFragment;
import com.media.editor.material.audio.VideoEditFragment;
import com.media.editor.material.helper.ReversePlayHelper;
import com.media.editor.pop.OnEditPopListener;
import com.media.editor.pop.data.OpraBean;
import com.media.editor.pop.PopManager;
import com.media.editor.pop.subpop.MusicEditPop;
import com.media.editor.selectResoure.album.SelectManager;
import com.media.editor.selectResoure.entity.MediaItem;
import com.media.editor.selectResoure.fragment.Fragment_Select;
import com.media.editor.server.ApiServerStandIn;
import com.media.editor.uiInterface.MediaData;
import com.media.editor.uiInterface.editor_context;
import com.media.editor.video.EditorController;
import com.media.editor.video.VideoSettingController;
import com.media.editor.view.frameslide.NewFrameSlideView;
import com.qihoo.qme_glue.Filter;
import com.qihoo.qme_glue.PlayList;
import com.qihoo.qme_glue.Profile;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.util.List;

/**
 * The main editor's clip jobs (transitions, reverse, freeze frame, rotate/mirror/crop/ratio/background,
 * music extract and audio separation), each from a clip picked on the creation tab (EditFlowTest's
 * picker path), applied with its own panel or menu item and read back on the engine stand-in.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowMediaRetriever.class)
public class ClipJobsTest {

    @BeforeClass
    public static void startServer() throws Exception {
        ApiServerStandIn.start();
    }

    /** Each job starts a new project (the editor keeps its project in singletons). */
    @Before
    public void newProject() {
        EditorController.getInstance().clearAll();
    }

    @After
    public void closeMenus() {
        PopManager.getInstance().clear();
    }

    /** The engine's main track behind the editor. */
    private static PlayList track() {
        return editor_context.getInstance().getVideoEditor().getJniPlayList();
    }

    private static MediaData clip(int index) {
        return EditorController.getInstance().getClipList().get(index);
    }

    /** A tap on the timeline strip at (x, y). */
    private static void tapStrip(NewFrameSlideView strip, int x, int y) {
        long now = SystemClock.uptimeMillis();
        strip.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        strip.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
        JobSupport.tap(strip);
        EditFlowTest.idle();
    }

    /** The transition button at the joint of the first two clips, a transition from the panel, confirm. */
    @Test
    public void transitionReachesEngineTrack() throws Exception {
        MainActivity main = EditFlowTest.main();
        Fragment_Edit edit = EditFlowTest.pickAndEdit(main);
        NewFrameSlideView strip = edit.frameSlideFragment.frameSlideView;
        // the first tap opens the strip's clip editing, where the joints show their transition buttons
        Rect second = strip.getDataController().getClipSegmentRect(1, strip.clipTop);
        tapStrip(strip, second.left, second.centerY());
        second = strip.getDataController().getClipRect(1, strip.clipTop);
        tapStrip(strip, second.left, second.centerY());
        CutToFragment panel = PanelJobsTest.panel(edit, CutToFragment.class);
        RecyclerView items = panel.getView().findViewById(R.id.rvBar);
        PanelJobsTest.layout(items);
        JobSupport.tap(items.findViewHolderForAdapterPosition(2).itemView);
        EditFlowTest.idle();
        JobSupport.tap(panel.getView().findViewById(R.id.edit_ivConfirm));
        EditFlowTest.idle();
        assertTrue(String.valueOf(clip(1).cutToType), clip(1).cutToType >= 0);
        List<int[]> onTrack = ShadowPlayList.transitionsOf(track());
        assertEquals(1, onTrack.size());
        assertEquals(1, onTrack.get(0)[0]);
        assertEquals(clip(1).cutToType, onTrack.get(0)[1]);
        assertEquals(clip(1).cutToFrameNum, onTrack.get(0)[2]);
    }

    /** Reverse from the clip menu: the clip plays its reversed copy, on the app's list and the engine's track. */
    @Test
    public void reverseSwitchesClipToReversedFile() throws Exception {
        MainActivity main = EditFlowTest.main();
        Fragment_Edit edit = EditFlowTest.pickAndEdit(main);
        String source = clip(0).path;
        PanelJobsTest.clipMenu(edit, 0, OnEditPopListener.EDIT_TYPE.VIDEO_REVERSE);
        for (int i = 0; i < 100 && !ReversePlayHelper.isReversed(0); i++) {
            Thread.sleep(100); // the encoder runs off the main thread
            EditFlowTest.idle();
        }
        assertTrue(clip(0).path, ReversePlayHelper.isReversed(0));
        assertEquals(source, clip(0).originalPath);
        assertTrue(new File(clip(0).path).length() > 0);
        assertEquals(clip(0).path, PanelJobsTest.engineClip(0).getUri());
        assertNull(edit.getChildFragmentManager().findFragmentByTag("DialogFragmentVideoReverse"));
    }

    /** Freeze frame from the clip menu at the play head inside the first clip: the clip split around a still of that frame. */
    @Test
    public void freezeFrameInsertsStill() throws Exception {
        MainActivity main = EditFlowTest.main();
        Fragment_Edit edit = EditFlowTest.pickAndEdit(main);
        long total = editor_context.getInstance().getTotalDuration();
        View timeline = edit.getView().findViewById(R.id.slidepanel);
        timeline.scrollTo((int) edit.frameSlideFragment.frameSlideView.getDataController().toPixels(500), 0);
        EditFlowTest.idle();
        PanelJobsTest.clipMenu(edit, 0, OnEditPopListener.EDIT_TYPE.VIDEO_SILENCEFRAME);
        List<MediaData> clips = EditorController.getInstance().getClipList();
        assertEquals(5, clips.size());
        assertEquals(1, clips.get(1).type);
        assertEquals(64, BitmapFactory.decodeFile(clips.get(1).path).getWidth());
        assertEquals(clips.get(0).path, clips.get(2).path);
        assertEquals(500, clips.get(0).endTime, 40);
        assertEquals(clips.get(0).endTime, clips.get(2).beginTime);
        assertEquals(5, track().getClipCount());
        assertEquals(total + clips.get(1).endTime, track().getDuration(), 40);
    }

    /** The picture panel's item of the type, among the edit page's buttons. */
    private static void tapEditItem(VideoEditFragment page, OnEditPopListener.EDIT_TYPE type) {
        ViewGroup row = (ViewGroup) page.getView();
        for (int i = 0; i < row.getChildCount(); i++) {
            Object tag = row.getChildAt(i).getTag();
            if (tag instanceof OpraBean && ((OpraBean) tag).getEditType() == type) {
                JobSupport.tap(row.getChildAt(i));
                EditFlowTest.idle();
                return;
            }
        }
        throw new AssertionError("no " + type);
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

    /** The view under root that carries tag and a click listener. */
    private static View tagged(View root, java.util.function.Predicate<Object> tag) {
        if (tag.test(root.getTag()) && root.hasOnClickListeners()) {
            return root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = tagged(((ViewGroup) root).getChildAt(i), tag);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /**
     * The picture panel's confirm; its slide-out runs to its end (the host draws no frames, which
     * would drive it) so the panel leaves.
     */
    private static void confirmPicture(Fragment_Edit edit) {
        View panel = PanelJobsTest.panel(edit, EditVideoScaleFragment.class).getView();
        JobSupport.tap(panel.findViewById(R.id.rlTitle).findViewById(R.id.edit_ivConfirm));
        Animation slide = panel.getAnimation();
        if (slide != null) {
            Transformation t = new Transformation();
            long now = AnimationUtils.currentAnimationTimeMillis();
            slide.getTransformation(now, t);
            slide.getTransformation(now + slide.getDuration() + 1, t);
        }
        EditFlowTest.idle();
    }

    /** The clip menu's edit opens the picture panel on its edit page: rotate left and mirror, then confirm. */
    @Test
    public void rotateAndMirrorReachEngine() throws Exception {
        MainActivity main = EditFlowTest.main();
        Fragment_Edit edit = EditFlowTest.pickAndEdit(main);
        VideoEditFragment page = picturePage(edit, VideoEditFragment.class);
        tapEditItem(page, OnEditPopListener.EDIT_TYPE.HUAMIAN_ROTATE_LEFT);
        tapEditItem(page, OnEditPopListener.EDIT_TYPE.HUAMIAN_FLIP_HORIZON);
        confirmPicture(edit);
        assertEquals(270, clip(0).mAngle, 1e-6);
        Filter transform = PanelJobsTest.engineClip(0).findFilter("movit.transform");
        assertEquals(270, transform.getDouble("rotate_degree", 0), 1e-6);
        assertEquals(String.valueOf(clip(0).mirrorDirection), transform.get("direction", ""));
        assertTrue(clip(0).mirrorDirection != 0);
    }

    /** The picture panel's ratio page: 1:1 gives the project and the engine's settings a square frame. */
    @Test
    public void ratioSetsSquareFrame() throws Exception {
        MainActivity main = EditFlowTest.main();
        Fragment_Edit edit = EditFlowTest.pickAndEdit(main);
        RatioFragment page = ratioPage(main, edit);
        tapRatio(page, "1:1");
        confirmPicture(edit);
        int width = VideoSettingController.getInstance().getResolutionWidth();
        assertTrue(width > 0);
        assertEquals(width, VideoSettingController.getInstance().getResolutionHeight());
        assertEquals(width, editor_context.getInstance().getVideoSettings().getResolutionWidth());
        assertEquals(width, editor_context.getInstance().getVideoSettings().getResolutionHeight());
    }

    /** The picture panel's ratio page: the panel opens on its edit page, the ratio tab brings this page on screen. */
    private static RatioFragment ratioPage(MainActivity main, Fragment_Edit edit) throws Exception {
        RatioFragment page = picturePage(edit, RatioFragment.class);
        JobSupport.tapText(PanelJobsTest.panel(edit, EditVideoScaleFragment.class).getView().findViewById(R.id.tabLayout),
                main.getString(R.string.ratio_frame));
        LookJobsTest.settle(PanelJobsTest.panel(edit, EditVideoScaleFragment.class).getView().findViewById(R.id.viewPager));
        return page;
    }

    /** The ratio row's item of that name, swiped to as a user does (it may start past a 320 px screen's edge), tapped. */
    private static View tapRatio(RatioFragment page, String name) {
        View ratio = tagged(page.getView(), tag -> tag != null && tag.getClass().getSimpleName().equals("ScaleBean")
                && name.equals(ReflectionHelpers.getField(tag, "name")));
        assertNotNull(name, ratio);
        View item = (View) ratio.getParent();
        ((View) item.getParent().getParent()).scrollTo(item.getLeft(), 0);
        JobSupport.tap(ratio);
        EditFlowTest.idle();
        return ratio;
    }

    /** The ratio page's original item, picked after 1:1, gives the frame that item's proportions (its name is a label, not W:H). */
    @Test
    public void originalRatioShapesTheFrame() throws Exception {
        MainActivity main = EditFlowTest.main();
        Fragment_Edit edit = EditFlowTest.pickAndEdit(main);
        RatioFragment page = ratioPage(main, edit);
        tapRatio(page, "1:1");
        View original = tapRatio(page, main.getString(R.string.selectResScale_default));
        View frame = page.getView().findViewById(R.id.imgae_edit);
        float source = (float) (int) ReflectionHelpers.getField(original.getTag(), "width")
                / (int) ReflectionHelpers.getField(original.getTag(), "height");
        assertEquals(source, (float) frame.getWidth() / frame.getHeight(), 0.05f);
        confirmPicture(edit);
    }

    /** The picture panel's background page: a colour from its list is the engine's background colour. */
    @Test
    public void backgroundColourReachesEngine() throws Exception {
        MainActivity main = EditFlowTest.main();
        Fragment_Edit edit = EditFlowTest.pickAndEdit(main);
        TrackBgColorNewFragment page = picturePage(edit, TrackBgColorNewFragment.class);
        // the panel's background tab brings the page on screen
        JobSupport.tapText(PanelJobsTest.panel(edit, EditVideoScaleFragment.class).getView().findViewById(R.id.tabLayout),
                main.getString(R.string.background));
        LookJobsTest.settle(PanelJobsTest.panel(edit, EditVideoScaleFragment.class).getView().findViewById(R.id.viewPager));
        RecyclerView colours = page.getView().findViewById(R.id.rvColor);
        assertTrue(colours.getAdapter().getItemCount() > 2);
        JobSupport.tap(colours.findViewHolderForAdapterPosition(2).itemView);
        EditFlowTest.idle();
        String picked = page.getSelectedColor();
        assertNotNull(picked);
        confirmPicture(edit);
        assertEquals(picked, editor_context.getInstance().getBgColor());
        Profile profile = ReflectionHelpers.getField(editor_context.getInstance().getVideoEditor(), "mProfile");
        assertEquals(Color.parseColor(picked), profile.nativeGetBgTrackColor());
    }

    /** Separate audio from the clip menu: the clip falls silent on the engine and its sound becomes a track under it. */
    @Test
    public void separateAudioMakesTrack() throws Exception {
        MainActivity main = EditFlowTest.main();
        Fragment_Edit edit = EditFlowTest.pickAndEdit(main);
        PanelJobsTest.clipMenu(edit, 0, OnEditPopListener.EDIT_TYPE.VIDEO_SEPARATION);
        assertEquals(0, clip(0).volume);
        assertEquals(0, PanelJobsTest.engineClip(0).findFilter("volume").getInt("gain", -1));
        List<BaseAudioBean> audio = MaterialManager.getInstance().getAudioList();
        assertEquals(1, audio.size());
        assertEquals(clip(0).path, audio.get(0).getFilePath());
        assertEquals(0, audio.get(0).getStartTime());
        assertEquals(clip(0).endTime - clip(0).beginTime, audio.get(0).getEndTime());
    }

    /** The timeline's add-music button, then extract: a video picked in the newer picker gives its sound as a music track. */
    @Test
    public void extractMusicFromVideo() throws Exception {
        MainActivity main = EditFlowTest.main();
        Fragment_Edit edit = EditFlowTest.pickAndEdit(main);
        String source = extractFrom(main, edit, ".mp4");
        List<BaseAudioBean> audio = MaterialManager.getInstance().getAudioList();
        assertEquals(1, audio.size());
        assertTrue(audio.get(0).getFilePath(), new File(audio.get(0).getFilePath()).length() > 0);
        assertEquals(source, audio.get(0).getFilePath());
        assertTrue(audio.get(0).getEndTime() > audio.get(0).getStartTime());
    }

    /** The sound extracted from a video with a 660 Hz tone is heard in the export over its span (the main track's first clip is silent). */
    @Test
    public void extractedSoundIsExported() throws Exception {
        MainActivity main = EditFlowTest.main();
        Fragment_Edit edit = EditFlowTest.pickAndEdit(main);
        File camera = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), "Camera");
        EditFlowTest.make(camera, "tone660.mp4", "-f", "lavfi", "-i", "testsrc=size=64x64:rate=25:duration=1",
                "-f", "lavfi", "-i", "sine=frequency=660:duration=1", "-pix_fmt", "yuv420p", "-shortest");
        extractFrom(main, edit, "tone660.mp4");
        BaseAudioBean sound = MaterialManager.getInstance().getAudioList().get(0);
        JobSupport.tap(TimelineJobsTest.packaging(main, edit).getView().findViewById(R.id.next_btn));
        JobSupport.tap(((RecyclerView) ShadowDialog.getLatestDialog().findViewById(R.id.item_rv)).getChildAt(0));
        File out = new File(TimelineJobsTest.exported(main));
        double mean = StripSoundJobsTest.meanVolume(out, "-ss", String.valueOf(sound.getStartTime() / 1000.0),
                "-t", String.valueOf((sound.getEndTime() - sound.getStartTime()) / 1000.0));
        assertTrue("the extracted tone is heard: " + mean + " dB", mean > -30);
    }

    /**
     * The timeline's add-music button, its voice extract and, in the newer picker, the video whose
     * path ends with the name: waits for its sound on the music track and answers the video's path.
     */
    private static String extractFrom(MainActivity main, Fragment_Edit edit, String name) throws Exception {
        JobSupport.tap(edit.getView().findViewById(R.id.add_music));
        EditFlowTest.idle();
        MusicEditPop pop = (MusicEditPop) PopManager.getInstance().peek();
        List<OpraBean> items = ReflectionHelpers.getField(pop, "datas");
        int index = -1;
        for (int i = 0; i < items.size(); i++) {
            if (items.get(i).getEditType() == OnEditPopListener.EDIT_TYPE.MUSIC_EXTRACT_FROM_VIDEO) {
                index = i;
            }
        }
        assertTrue(index >= 0);
        PanelJobsTest.layout(pop.recyclerView);
        JobSupport.tap(pop.recyclerView.findViewHolderForAdapterPosition(index).itemView);
        EditFlowTest.idle();
        Fragment picker = main.getCurrentFragment();
        assertTrue(String.valueOf(picker), picker instanceof Fragment_Select);
        Fragment tab = picker.getChildFragmentManager().getFragments().get(0);
        RecyclerView cells = tab.getView().findViewById(R.id.recyclerView);
        for (int i = 0; i < 50 && (SelectManager.getInstance().getVideoItems() == null
                || SelectManager.getInstance().getVideoItems().isEmpty()); i++) {
            Thread.sleep(100); // the albums load off the main thread
            EditFlowTest.idle();
        }
        List<?> media = SelectManager.getInstance().getVideoItems();
        int video = -1;
        for (int i = 0; i < media.size() && video < 0; i++) {
            // a date header (type 1) heads each day's media (type 2)
            if (((MediaItem) media.get(i)).getType() == 2 && ((MediaItem) media.get(i)).getMediaBean().path.endsWith(name)) {
                video = i;
            }
        }
        assertTrue(video >= 0);
        String source = ((MediaItem) media.get(video)).getMediaBean().path;
        cells.scrollToPosition(video);
        PanelJobsTest.layout(cells);
        for (int i = 0; i < 50 && cells.findViewHolderForAdapterPosition(video) == null; i++) {
            Thread.sleep(100); // the cells' adapter hears of the albums after they load
            EditFlowTest.idle();
            cells.scrollToPosition(video);
            PanelJobsTest.layout(cells);
        }
        JobSupport.tap(cells.findViewHolderForAdapterPosition(video).itemView);
        for (int i = 0; i < 50 && MaterialManager.getInstance().getAudioList().isEmpty(); i++) {
            Thread.sleep(100); // the sound is written off the main thread
            EditFlowTest.idle();
        }
        assertTrue(main.getCurrentFragment() == edit);
        return source;
    }

    /**
     * Volume from the clip menu: the clip without sound is refused; the clip with sound opens the
     * page, whose bar (0..1500, on screen) dragged to its end gives the clip 150 % (+3.52 dB) on the engine.
     */
    @Test
    public void volumeOfClipWithSound() throws Exception {
        MainActivity main = EditFlowTest.main();
        Fragment_Edit edit = EditFlowTest.pickAndEdit(main);
        // the picker lists the newest first: clip2.mp4 (silent), then clip1.mp4 (with a tone)
        PanelJobsTest.clipMenu(edit, 0, OnEditPopListener.EDIT_TYPE.VIDEO_VOLUME);
        assertEquals(main.getString(R.string.fragment_no_voice), JobSupport.toastText());
        assertNull(edit.getChildFragmentManager().findFragmentByTag("VolumeSlowEditFragment"));
        PanelJobsTest.clipMenu(edit, 1, OnEditPopListener.EDIT_TYPE.VIDEO_VOLUME);
        View page = edit.getChildFragmentManager().findFragmentByTag("VolumeSlowEditFragment").getView();
        android.widget.SeekBar bar = page.findViewById(R.id.seek_layout).findViewById(R.id.seekBar);
        assertEquals(1500, bar.getMax());
        assertTrue("the bar is on screen: " + bar.isShown() + " " + bar.getWidth() + "x" + bar.getHeight() + " "
                + page.findViewById(R.id.seek_layout).getHeight() + " " + page.findViewById(R.id.mViewPager).getHeight(),
                bar.isShown() && bar.getHeight() > 0 && bar.getGlobalVisibleRect(new Rect()));
        long now = SystemClock.uptimeMillis();
        float y = bar.getHeight() / 2f;
        bar.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, bar.getPaddingLeft(), y, 0));
        bar.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_MOVE, bar.getWidth(), y, 0));
        bar.dispatchTouchEvent(MotionEvent.obtain(now, now + 100, MotionEvent.ACTION_UP, bar.getWidth(), y, 0));
        assertEquals(1500, bar.getProgress());
        JobSupport.tap(page.findViewById(R.id.edit_ivConfirm));
        assertEquals(150, clip(1).volume);
        assertEquals("3.52", PanelJobsTest.engineClip(1).findFilter("volume").get("level", "")); // 150 % in dB
    }

    /** Change voice from the clip menu: "Loli" (1.35), confirmed, is the pitch of the clip and its engine clip. */
    @Test
    public void voiceOfClipSetsEnginePitch() throws Exception {
        Fragment_Edit edit = EditFlowTest.pickAndEdit(EditFlowTest.main());
        PanelJobsTest.clipMenu(edit, 1, OnEditPopListener.EDIT_TYPE.VIDEO_INFLEXION);
        View page = PanelJobsTest.panel(edit, com.media.editor.material.InflexionFragment.class).getView();
        RecyclerView voices = page.findViewById(R.id.rvBar);
        PanelJobsTest.layout(voices);
        JobSupport.tap(voices.findViewHolderForAdapterPosition(2).itemView);
        JobSupport.tap(page.findViewById(R.id.edit_ivConfirm));
        EditFlowTest.idle();
        assertEquals(2, clip(1).inflexionType);
        assertEquals(1.35f, clip(1).pitchshift, 1e-6);
        assertEquals(1.35, Double.parseDouble(PanelJobsTest.engineClip(1).findFilter("soundtouch").get("pitch", "")), 1e-6);
    }

    /**
     * Speed then reverse from the clip menu: the 10 s preset makes the 1 s clip 10 s long for the
     * app and the engine alike, and its reversed copy keeps that length.
     */
    @Test
    public void speedThenReverseKeepLength() throws Exception {
        MainActivity main = EditFlowTest.main();
        Fragment_Edit edit = EditFlowTest.pickAndEdit(main);
        PanelJobsTest.clipMenu(edit, 0, OnEditPopListener.EDIT_TYPE.VIDEO_SPEED_CHANGE);
        View speed = PanelJobsTest.panel(edit, com.media.editor.material.speed.SpeedFragment.class).getView();
        JobSupport.tap(speed.findViewById(R.id.ll_time_speed_10s));
        JobSupport.tap(speed.findViewById(R.id.edit_ivConfirm));
        assertEquals(10000, clip(0).endTime - clip(0).beginTime, 40);
        assertEquals(editor_context.getInstance().getTotalDuration(), track().getDuration(), 40);
        PanelJobsTest.clipMenu(edit, 0, OnEditPopListener.EDIT_TYPE.VIDEO_REVERSE);
        JobSupport.await(() -> ReversePlayHelper.isReversed(0));
        assertEquals(0, clip(0).beginTime, 40);
        assertEquals(10000, clip(0).endTime, 80);
        assertEquals(editor_context.getInstance().getTotalDuration(), track().getDuration(), 40);
    }

    /**
     * The picture panel's crop button (the panel opens with its crop frame) turns the clip from fit
     * to fill, on the clip and on the engine's transform.
     */
    @Test
    public void cropButtonTurnsFitToFill() throws Exception {
        MainActivity main = EditFlowTest.main();
        Fragment_Edit edit = EditFlowTest.pickAndEdit(main);
        VideoEditFragment page = picturePage(edit, VideoEditFragment.class);
        Filter before = PanelJobsTest.engineClip(0).findFilter("movit.transform");
        String fit = before == null ? "" : before.get("transform_rect", "");
        tapEditItem(page, OnEditPopListener.EDIT_TYPE.HUAMIAN_CLIP);
        confirmPicture(edit);
        assertEquals(com.qihoo.qme_glue.view.QhDisplayMode.Clip, clip(0).scale_type);
        String fill = PanelJobsTest.engineClip(0).findFilter("movit.transform").get("transform_rect", "");
        assertTrue(fit + " -> " + fill, !fill.isEmpty() && !fill.equals(fit));
    }
}
