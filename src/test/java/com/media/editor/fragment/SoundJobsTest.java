package com.media.editor.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.Environment;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.media.editor.JobSupport;
import com.media.editor.MainActivity;
import com.media.editor.R;
import com.media.editor.material.BaseAudioBean;
import com.media.editor.material.MaterialManager;
import com.media.editor.pop.OnEditPopListener;
import com.media.editor.pop.PopManager;
import com.media.editor.pop.subpop.MusicEditPop;
import com.media.editor.scan.AudioScanner;
import com.media.editor.server.ApiServerStandIn;
import com.media.editor.video.EditorController;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;

/**
 * The editor's sound jobs past adding a song (AudioJobsTest), on a song picked from the music
 * page's local tab and then tapped on the timeline: its menu's delete, volume, fades, cut and voice
 * changer. The music page's downloads are in MusicNetJobsTest.
 */
@RunWith(RobolectricTestRunner.class)
@org.robolectric.annotation.Config(qualifiers = "w360dp-h780dp")
// text is measured as drawn, so taps reach the names a finger sees (the picker's next)
@org.robolectric.annotation.GraphicsMode(org.robolectric.annotation.GraphicsMode.Mode.NATIVE)
public class SoundJobsTest {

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

    /** The editor over the picked media with a local song added from the music page (AudioJobsTest's path). */
    static Fragment_Edit songOnTimeline() throws Exception {
        return songOnTimeline(0);
    }

    /** The same, with the music page opened at the given time of the timeline. */
    static Fragment_Edit songOnTimeline(long at) throws Exception {
        File music = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_MUSIC);
        music.mkdirs();
        org.robolectric.shadows.ShadowEnvironment.setExternalStorageDirectory(music.getParentFile().toPath());
        // the file provider keeps the storage roots of the first test in this JVM
        java.lang.reflect.Field roots = androidx.core.content.FileProvider.class.getDeclaredField("sCache");
        roots.setAccessible(true);
        ((java.util.Map<?, ?>) roots.get(null)).clear();
        new ProcessBuilder("/usr/bin/ffmpeg", "-v", "error", "-y", "-f", "lavfi", "-i",
                "sine=frequency=440:duration=12", "-c:a", "aac", new File(music, "Long road.m4a").getAbsolutePath())
                .redirectErrorStream(true).start().waitFor();
        org.robolectric.shadows.ShadowMediaPlayer.setMediaInfoProvider(
                source -> new org.robolectric.shadows.ShadowMediaPlayer.MediaInfo(12000, 0));
        MainActivity main = EditFlowTest.main();
        for (int i = 0; i < 100 && (AudioScanner.getInstance().getAudioBeans() == null
                || AudioScanner.getInstance().getAudioBeans().isEmpty()); i++) {
            Thread.sleep(50);
        }
        Fragment_Edit edit = EditFlowTest.pickAndEdit(main);
        edit.frameSlideFragment.scrollToTime(at);
        EditFlowTest.idle();
        LocalMusicTest.tapBar(edit, R.string.voice);
        View page = main.getCurrentFragment().getView();
        JobSupport.tap(page.findViewById(R.id.local_music_tv));
        EditFlowTest.idle();
        RecyclerView songs = page.findViewById(R.id.music_local_ry);
        songs.scrollToPosition(1);
        songs.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        songs.layout(0, 0, 480, 800);
        // row 0 is the list's empty head
        View row = songs.findViewHolderForAdapterPosition(1).itemView;
        JobSupport.tap(row.findViewById(R.id.music_content));
        EditFlowTest.idle();
        JobSupport.tap(row.findViewById(R.id.music_use));
        EditFlowTest.idle();
        assertEquals(1, MaterialManager.getInstance().getAudioList().size());
        return edit;
    }

    /**
     * Taps the song's strip on the timeline (right of the playhead), then the music menu's item of
     * the type. A song just added stays selected on its track, so the first tap lets it go and the
     * second selects it, which turns the music menu to the song's own items.
     */
    public static void musicMenu(Fragment_Edit edit, OnEditPopListener.EDIT_TYPE type) {
        View track = edit.frameSlideFragment.getMusicSlideView();
        float x = com.media.editor.view.frameslide.NewFrameSlideView.screenWidth / 2f + 8;
        // (near the playhead: a text-to-video project is only some 15 px long on the timeline)
        // the song strip runs along the bottom of the music track
        float y = track.getHeight() - 12 * track.getResources().getDisplayMetrics().density;
        // an empty track's one tap offers to add a song (a second one opens the music page)
        int taps = MaterialManager.getInstance().getAudioList().stream().anyMatch(a -> a.getType() == 0) ? 2 : 1;
        for (int i = 0; i < taps; i++) {
            long t = android.os.SystemClock.uptimeMillis();
            track.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t, android.view.MotionEvent.ACTION_DOWN, x, y, 0));
            track.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + 50, android.view.MotionEvent.ACTION_UP, x, y, 0));
            EditFlowTest.idle();
        }
        MusicEditPop pop = (MusicEditPop) PopManager.getInstance().peek();
        int index = pop.findItemIndex(type);
        assertTrue(String.valueOf(type), index >= 0);
        pop.recyclerView.scrollToPosition(index);
        layout(pop.recyclerView);
        JobSupport.tap(pop.recyclerView.findViewHolderForAdapterPosition(index).itemView);
        EditFlowTest.idle();
    }

    static void layout(View view) {
        view.measure(View.MeasureSpec.makeMeasureSpec(Math.max(view.getWidth(), 1080), View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(Math.max(view.getHeight(), 200), View.MeasureSpec.EXACTLY));
        view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
    }

    /** The panel of the given class among the editor's child pages. */
    static <T extends Fragment> T panel(Fragment_Edit edit, Class<T> type) {
        for (Fragment f : edit.getChildFragmentManager().getFragments()) {
            if (type.isInstance(f)) {
                return type.cast(f);
            }
        }
        throw new AssertionError("no " + type.getSimpleName() + " open: " + edit.getChildFragmentManager().getFragments());
    }

    /** A song picked on the local tab comes in where the page was opened, in the app and on the engine. */
    @Test
    public void songComesInWhereThePageOpened() throws Exception {
        songOnTimeline(1500);
        BaseAudioBean song = MaterialManager.getInstance().getAudioList().get(0);
        assertEquals(1500, song.getStartTime(), 40);
        com.qihoo.vue.QhVideoEditor engine = com.media.editor.uiInterface.editor_context.getInstance().getVideoEditor();
        java.util.Map<String, ?> tracks = org.robolectric.util.ReflectionHelpers.getField(engine, "mStickerPlayList");
        long placed = -1;
        for (String id : tracks.keySet()) {
            com.qihoo.qme_glue.Clip clip = engine.getStickerClip(id);
            if (clip != null && song.getFilePath().equals(clip.getUri())) {
                placed = (long) com.qihoo.vue.configs.QhElement.frame_to_ms(clip.getPlaylistPosition(), com.qihoo.vue.configs.QhElement.FPS);
            }
        }
        assertEquals(1500, placed, 40);
    }

    @Test
    public void deleteTakesTheSongOff() throws Exception {
        Fragment_Edit edit = songOnTimeline();
        musicMenu(edit, OnEditPopListener.EDIT_TYPE.MUSIC_DELETE);
        assertTrue(MaterialManager.getInstance().getAudioList().isEmpty());
    }

    @Test
    public void volumePageSetsTheSongsVolume() throws Exception {
        Fragment_Edit edit = songOnTimeline();
        musicMenu(edit, OnEditPopListener.EDIT_TYPE.MUSIC_VOLUME);
        View page = panel(edit, com.media.editor.material.audio.VolumeSlowEditFragment.class).getView();
        // the volume level page's bar (progress is ten times the volume), dragged to its middle
        android.widget.SeekBar level = ((com.media.editor.widget.SeekBarLayoutView) page.findViewById(R.id.seek_layout)).getSeekBar();
        level.setProgress(level.getMax() / 2);
        JobSupport.tap(page.findViewById(R.id.edit_ivConfirm));
        EditFlowTest.idle();
        assertEquals(level.getProgress() / 10, MaterialManager.getInstance().getAudioList().get(0).getVolume());
        assertTrue(level.getProgress() / 10 != 10);
    }

    @Test
    public void voiceChangerAppliesToTheSong() throws Exception {
        Fragment_Edit edit = songOnTimeline();
        musicMenu(edit, OnEditPopListener.EDIT_TYPE.MUSIC_INFLEXION);
        View page = panel(edit, com.media.editor.material.InflexionFragment.class).getView();
        RecyclerView voices = page.findViewById(R.id.rvBar);
        layout(voices);
        JobSupport.tap(voices.findViewHolderForAdapterPosition(2).itemView);
        EditFlowTest.idle();
        JobSupport.tap(page.findViewById(R.id.edit_ivConfirm));
        EditFlowTest.idle();
        BaseAudioBean song = MaterialManager.getInstance().getAudioList().get(0);
        // the third voice of the list (Loli, 1.35), on the song and its engine clip
        assertEquals(2, song.getInflexionType());
        assertEquals(1.35f, song.getPitchshift(), 1e-6);
        com.qihoo.vue.QhVideoEditor engine = com.media.editor.uiInterface.editor_context.getInstance().getVideoEditor();
        java.util.Map<String, ?> tracks = org.robolectric.util.ReflectionHelpers.getField(engine, "mStickerPlayList");
        String pitch = null;
        for (String id : tracks.keySet()) {
            com.qihoo.qme_glue.Clip clip = engine.getStickerClip(id);
            if (clip != null && song.getFilePath().equals(clip.getUri())) {
                pitch = clip.findFilter("soundtouch").get("pitch", "");
            }
        }
        assertEquals(1.35, Double.parseDouble(pitch), 1e-6);
    }

    @Test
    public void cutPicksThePartOfTheSongThatPlays() throws Exception {
        Fragment_Edit edit = songOnTimeline();
        BaseAudioBean song = MaterialManager.getInstance().getAudioList().get(0);
        View track = edit.frameSlideFragment.getMusicSlideView();
        float density = track.getResources().getDisplayMetrics().density;
        float y = track.getHeight() - 12 * density;
        // the just added song is selected: its end handle dragged left, so it plays a part of its file
        float x = edit.frameSlideFragment.frameSlideView.getDataController().timeToX(song.getEndTime()) + 10 * density;
        // by half the song's time, in four moves
        float step = edit.frameSlideFragment.frameSlideView.getDataController().toPixels(song.getEndTime() / 8);
        long t = android.os.SystemClock.uptimeMillis();
        track.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t, android.view.MotionEvent.ACTION_DOWN, x, y, 0));
        for (int i = 1; i <= 4; i++) {
            track.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + i * 40, android.view.MotionEvent.ACTION_MOVE, x - i * step, y, 0));
        }
        track.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + 200, android.view.MotionEvent.ACTION_UP, x - 4 * step, y, 0));
        EditFlowTest.idle();
        assertTrue(song.getEndTime() < 12000);
        musicMenu(edit, OnEditPopListener.EDIT_TYPE.MUSIC_CUT);
        View page = panel(edit, com.media.editor.material.audio.AudioCutDialogFragment.class).getView();
        android.view.ViewGroup strip = page.findViewById(R.id.slidepanel);
        // the strip's new width (the whole song) laid out in the panel's width
        strip.measure(View.MeasureSpec.makeMeasureSpec(strip.getWidth(), View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(strip.getHeight(), View.MeasureSpec.EXACTLY));
        strip.layout(strip.getLeft(), strip.getTop(), strip.getRight(), strip.getBottom());
        // the whole song's strip dragged left under the song's place: a later part of it plays there
        t = android.os.SystemClock.uptimeMillis();
        float sy = strip.getHeight() / 2f;
        strip.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t, android.view.MotionEvent.ACTION_DOWN, strip.getWidth() * 0.8f, sy, 0));
        for (int i = 1; i <= 5; i++) {
            strip.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + i * 10, android.view.MotionEvent.ACTION_MOVE,
                    strip.getWidth() * (0.8f - i * 0.12f), sy, 0));
        }
        strip.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + 60, android.view.MotionEvent.ACTION_UP, strip.getWidth() * 0.2f, sy, 0));
        EditFlowTest.idle();
        JobSupport.tap(page.findViewById(R.id.edit_ivConfirm));
        EditFlowTest.idle();
        assertTrue(String.valueOf(song.getPlayOffsetTime()), song.getPlayOffsetTime() > 0);
    }

    /** The song's start handle dragged right to near the playhead snaps there; the song then skips as far into its file. */
    @Test
    public void aStartSnappedToThePlayheadSkipsAsFarIntoTheSong() throws Exception {
        Fragment_Edit edit = songOnTimeline();
        BaseAudioBean song = MaterialManager.getInstance().getAudioList().get(0);
        long start = song.getStartTime(), offset = song.getPlayOffsetTime();
        edit.frameSlideFragment.scrollToTime(start + 2000);
        EditFlowTest.idle();
        View track = edit.frameSlideFragment.getMusicSlideView();
        float density = track.getResources().getDisplayMetrics().density;
        float y = track.getHeight() - 12 * density;
        float x = edit.frameSlideFragment.frameSlideView.getDataController().timeToX(start) - 10 * density;
        // toward the playhead in four moves, the last 0.15 s short of it
        float step = edit.frameSlideFragment.frameSlideView.getDataController().toPixels(1850) / 4f;
        long t = android.os.SystemClock.uptimeMillis();
        track.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t, android.view.MotionEvent.ACTION_DOWN, x, y, 0));
        for (int i = 1; i <= 4; i++) {
            track.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + i * 40, android.view.MotionEvent.ACTION_MOVE, x + i * step, y, 0));
        }
        track.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + 200, android.view.MotionEvent.ACTION_UP, x + 4 * step, y, 0));
        EditFlowTest.idle();
        assertEquals(start + 2000, song.getStartTime());
        assertEquals(offset + 2000, song.getPlayOffsetTime());
    }

    @Test
    public void fadesGiveTheSongAFadeInAndOut() throws Exception {
        Fragment_Edit edit = songOnTimeline();
        musicMenu(edit, OnEditPopListener.EDIT_TYPE.MUSIC_VOLUME);
        View page = panel(edit, com.media.editor.material.audio.VolumeSlowEditFragment.class).getView();
        com.ogaclejapan.smarttablayout.SmartTabLayout tabs = page.findViewById(R.id.tabLayout);
        JobSupport.tap(tabs.getTabAt(1));
        EditFlowTest.idle();
        // the fade-in handle dragged right from the song's start, the fade-out handle left from its end
        View root = page.getRootView();
        drag(root, page.findViewById(R.id.audio_spanner_left), 60);
        drag(root, page.findViewById(R.id.audio_spanner_right), -60);
        JobSupport.tap(page.findViewById(R.id.edit_ivConfirm));
        EditFlowTest.idle();
        BaseAudioBean song = MaterialManager.getInstance().getAudioList().get(0);
        assertTrue(String.valueOf(song.getFadeInTime()), song.getFadeInTime() > 0);
        assertTrue(String.valueOf(song.getFadeOutTime()), song.getFadeOutTime() > 0);
    }

    /** A finger put on the handle (a view under root) and moved dx to the side. */
    private static void drag(View root, View handle, float dx) {
        int[] at = new int[2];
        handle.getLocationInWindow(at);
        float x = at[0] + handle.getWidth() / 2f;
        float y = at[1] + handle.getHeight() / 2f;
        long t = android.os.SystemClock.uptimeMillis();
        root.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t, android.view.MotionEvent.ACTION_DOWN, x, y, 0));
        root.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + 20, android.view.MotionEvent.ACTION_MOVE, x + dx, y, 0));
        root.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + 40, android.view.MotionEvent.ACTION_UP, x + dx, y, 0));
        EditFlowTest.idle();
    }
}
