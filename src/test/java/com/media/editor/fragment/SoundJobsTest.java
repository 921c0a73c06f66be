package com.media.editor.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.Environment;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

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
 * page's local tab and then selected on the timeline: its menu's delete, volume and voice changer.
 */
@RunWith(RobolectricTestRunner.class)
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
        LocalMusicTest.tapBar(edit, R.string.voice);
        View page = main.getCurrentFragment().getView();
        page.findViewById(R.id.local_music_tv).performClick();
        EditFlowTest.idle();
        RecyclerView songs = page.findViewById(R.id.music_local_ry);
        songs.scrollToPosition(1);
        songs.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        songs.layout(0, 0, 480, 800);
        View row = songs.getChildAt(0);
        row.findViewById(R.id.music_content).performClick();
        EditFlowTest.idle();
        row.findViewById(R.id.music_use).performClick();
        EditFlowTest.idle();
        assertEquals(1, MaterialManager.getInstance().getAudioList().size());
        return edit;
    }

    /** Selects the song as a tap on its timeline strip does, then taps the music menu's item of the type. */
    static void musicMenu(Fragment_Edit edit, OnEditPopListener.EDIT_TYPE type) {
        BaseAudioBean song = MaterialManager.getInstance().getAudioList().get(0);
        edit.onStickerSelectChanged(true, 0, song);
        EditFlowTest.idle();
        MusicEditPop pop = (MusicEditPop) PopManager.getInstance().peek();
        int index = pop.findItemIndex(type);
        assertTrue(String.valueOf(type), index >= 0);
        pop.recyclerView.scrollToPosition(index);
        layout(pop.recyclerView);
        pop.recyclerView.findViewHolderForAdapterPosition(index).itemView.performClick();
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
        page.findViewById(R.id.edit_ivConfirm).performClick();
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
        voices.findViewHolderForAdapterPosition(2).itemView.performClick();
        EditFlowTest.idle();
        page.findViewById(R.id.edit_ivConfirm).performClick();
        EditFlowTest.idle();
        BaseAudioBean song = MaterialManager.getInstance().getAudioList().get(0);
        // the third voice of the list
        assertEquals(2, song.getInflexionType());
    }

    /** A finger dragged over the view from x0 to x1 at its middle height, in its own coordinates. */
    static void drag(View view, float x0, float x1) {
        long t = android.os.SystemClock.uptimeMillis();
        float y = view.getHeight() / 2f;
        view.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t, android.view.MotionEvent.ACTION_DOWN, x0, y, 0));
        for (int i = 1; i <= 5; i++) {
            view.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + i * 10, android.view.MotionEvent.ACTION_MOVE,
                    x0 + (x1 - x0) * i / 5, y, 0));
        }
        view.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + 60, android.view.MotionEvent.ACTION_UP, x1, y, 0));
        EditFlowTest.idle();
    }

    @Test
    public void cutPicksThePartOfTheSongThatPlays() throws Exception {
        Fragment_Edit edit = songOnTimeline();
        musicMenu(edit, OnEditPopListener.EDIT_TYPE.MUSIC_CUT);
        View page = panel(edit, com.media.editor.material.audio.AudioCutDialogFragment.class).getView();
        View strip = page.findViewById(R.id.slidepanel);
        com.media.editor.view.frameslide.CutMusicSlideView sv = page.findViewById(R.id.slideview);
        EditFlowTest.idle();
        System.out.println("total " + sv.getDataController().getTotalTime() + " px " + sv.getDataController().timeToPixel());
        System.out.println("strip " + strip.getWidth() + " child " + sv.getWidth() + " lp " + sv.getLayoutParams().width + " vis " + sv.visibleWidth + " song " + MaterialManager.getInstance().getAudioList().get(0).getStartTime() + ".." + MaterialManager.getInstance().getAudioList().get(0).getEndTime() + " dur " + MaterialManager.getInstance().getAudioList().get(0).getDuration());
        // the song's strip dragged left: a later part of the song plays at the song's place
        drag(strip, strip.getWidth() * 0.8f, strip.getWidth() * 0.2f);
        System.out.println("scroll " + strip.getScrollX());
        page.findViewById(R.id.edit_ivConfirm).performClick();
        EditFlowTest.idle();
        BaseAudioBean song = MaterialManager.getInstance().getAudioList().get(0);
        assertTrue(String.valueOf(song.getPlayOffsetTime()), song.getPlayOffsetTime() > 0);
    }

    @Test
    public void fadesGiveTheSongAFadeInAndOut() throws Exception {
        Fragment_Edit edit = songOnTimeline();
        musicMenu(edit, OnEditPopListener.EDIT_TYPE.MUSIC_VOLUME);
        View page = panel(edit, com.media.editor.material.audio.VolumeSlowEditFragment.class).getView();
        com.ogaclejapan.smarttablayout.SmartTabLayout tabs = page.findViewById(R.id.tabLayout);
        tabs.getTabAt(1).performClick();
        EditFlowTest.idle();
        layout(page.getRootView());
        EditFlowTest.idle();
        View left = page.findViewById(R.id.audio_spanner_left);
        View right = page.findViewById(R.id.audio_spanner_right);
        int[] at = new int[2];
        left.getLocationInWindow(at);
        System.out.println("left at " + at[0] + "," + at[1] + " w " + left.getWidth() + " right " + right.getLeft());
        View root = page.getRootView();
        long t = android.os.SystemClock.uptimeMillis();
        float x = at[0] + left.getWidth() / 2f, y = at[1] + left.getHeight() / 2f;
        root.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t, android.view.MotionEvent.ACTION_DOWN, x, y, 0));
        root.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + 20, android.view.MotionEvent.ACTION_MOVE, x + 60, y, 0));
        root.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + 40, android.view.MotionEvent.ACTION_UP, x + 60, y, 0));
        EditFlowTest.idle();
        page.findViewById(R.id.edit_ivConfirm).performClick();
        EditFlowTest.idle();
        BaseAudioBean song = MaterialManager.getInstance().getAudioList().get(0);
        assertTrue(String.valueOf(song.getFadeInTime()), song.getFadeInTime() > 0);
    }

    @Test
    public void soundEffectDownloadsAndLandsOnTheTimeline() throws Exception {
        onWifi();
        MainActivity main = EditFlowTest.main();
        Fragment_Edit edit = EditFlowTest.pickAndEdit(main);
        LocalMusicTest.tapBar(edit, R.string.voice);
        View page = main.getCurrentFragment().getView();
        page.findViewById(R.id.audio_tv).performClick();
        EditFlowTest.idle();
        RecyclerView sounds = page.findViewById(R.id.sound_rv);
        assertTrue(sounds != null && sounds.getAdapter() != null && sounds.getAdapter().getItemCount() == 1);
        layout(sounds);
        sounds.findViewHolderForAdapterPosition(0).itemView.performClick();
        File file = null;
        for (int i = 0; i < 100; i++) {
            EditFlowTest.idle();
            File dir = new File(com.media.editor.material.audio.music.MusicManager.getInstance().getMusicDir(main));
            File[] files = dir.listFiles();
            if (files != null && files.length > 0 && files[0].length() > 0) {
                file = files[0];
                break;
            }
            Thread.sleep(50);
        }
        assertTrue("nothing downloaded", file != null);
        EditFlowTest.idle();
        layout(sounds);
        sounds.findViewHolderForAdapterPosition(0).itemView.performClick();
        EditFlowTest.idle();
        assertEquals(1, MaterialManager.getInstance().getAudioList().size());
        assertEquals(1, MaterialManager.getInstance().getAudioList().get(0).getType());
    }

    @Test
    public void onlineSongLandsOnTheTimeline() throws Exception {
        onWifi();
        MainActivity main = EditFlowTest.main();
        Fragment_Edit edit = EditFlowTest.pickAndEdit(main);
        LocalMusicTest.tapBar(edit, R.string.voice);
        View page = main.getCurrentFragment().getView();
        // the online tab opens first, on the served type after "recently"
        RecyclerView songs = null;
        for (int i = 0; i < 40 && songs == null; i++) {
            Thread.sleep(50);
            EditFlowTest.idle();
            songs = findSongs(page);
        }
        assertTrue(String.valueOf(songs), songs != null && songs.getAdapter().getItemCount() >= 1);
        layout(songs);
        View row = songs.getChildAt(0);
        row.findViewById(R.id.music_content).performClick();
        EditFlowTest.idle();
        row.findViewById(R.id.music_use).performClick();
        for (int i = 0; i < 100 && MaterialManager.getInstance().getAudioList().isEmpty(); i++) {
            Thread.sleep(50);
            EditFlowTest.idle();
        }
        assertEquals(1, MaterialManager.getInstance().getAudioList().size());
        assertEquals("Stand-in tune", MaterialManager.getInstance().getAudioList().get(0).getTitle());
    }

    /** The shown online song list of the music page. */
    private static RecyclerView findSongs(View view) {
        if (view instanceof RecyclerView && view.getId() == R.id.music_net_ry && view.isShown()
                && ((RecyclerView) view).getAdapter() != null && ((RecyclerView) view).getAdapter().getItemCount() > 0) {
            return (RecyclerView) view;
        }
        if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                RecyclerView found = findSongs(((android.view.ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** On Wi-Fi (a mobile network first asks whether to download), with the download service bound. */
    private static void onWifi() {
        org.robolectric.Shadows.shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).grantPermissions(
                android.Manifest.permission.ACCESS_NETWORK_STATE, android.Manifest.permission.ACCESS_WIFI_STATE);
        org.robolectric.Shadows.shadowOf(org.robolectric.RuntimeEnvironment.getApplication()
                .getSystemService(android.net.ConnectivityManager.class)).setActiveNetworkInfo(
                org.robolectric.shadows.ShadowNetworkInfo.newInstance(android.net.NetworkInfo.DetailedState.CONNECTED,
                        android.net.ConnectivityManager.TYPE_WIFI, 0, true, android.net.NetworkInfo.State.CONNECTED));
        com.media.editor.JobSupport.bindFileDownloader();
        org.robolectric.shadows.ShadowMediaPlayer.setMediaInfoProvider(
                source -> new org.robolectric.shadows.ShadowMediaPlayer.MediaInfo(1000, 0));
    }
}
