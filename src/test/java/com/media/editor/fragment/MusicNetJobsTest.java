package com.media.editor.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.media.editor.JobSupport;
import com.media.editor.MainActivity;
import com.media.editor.R;
import com.media.editor.material.BaseAudioBean;
import com.media.editor.material.MaterialManager;
import com.media.editor.pop.PopManager;
import com.media.editor.server.ApiServerStandIn;
import com.media.editor.video.EditorController;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;

/**
 * The music page's downloads from the API stand-in: an online song and a sound effect, each added
 * to the project. Apart from SoundJobsTest, whose local songs leave the file provider's roots set.
 */
@RunWith(RobolectricTestRunner.class)
@org.robolectric.annotation.Config(qualifiers = "w360dp-h780dp")
// text is measured as drawn, so taps reach the names a finger sees (the picker's next)
@org.robolectric.annotation.GraphicsMode(org.robolectric.annotation.GraphicsMode.Mode.NATIVE)
public class MusicNetJobsTest {

    @BeforeClass
    public static void startServer() throws Exception {
        ApiServerStandIn.start();
    }

    /** Each job starts a new project (the editor keeps its project in singletons and the file provider the first test's roots). */
    @Before
    public void newProject() throws Exception {
        EditorController.getInstance().clearAll();
        java.lang.reflect.Field roots = androidx.core.content.FileProvider.class.getDeclaredField("sCache");
        roots.setAccessible(true);
        ((java.util.Map<?, ?>) roots.get(null)).clear();
        // on a phone the app's external files lie under the external storage root (the provider's external-path)
        org.robolectric.shadows.ShadowEnvironment.setExternalStorageDirectory(android.os.Environment
                .getExternalStoragePublicDirectory(android.os.Environment.DIRECTORY_MUSIC).getParentFile().toPath());
    }

    @Test
    public void soundEffectDownloadsAndLandsOnTheTimeline() throws Exception {
        addSoundEffect(EditFlowTest.main());
        assertEquals(1, MaterialManager.getInstance().getAudioList().size());
        assertEquals(1, MaterialManager.getInstance().getAudioList().get(0).getType());
        // the added sound keeps its downloaded file
        assertTrue(new File(MaterialManager.getInstance().getAudioList().get(0).getFilePath()).length() > 0);
    }

    /**
     * In video mode the sound's bar is drawn in the band above the clip row, where a finger
     * reaches it: the second tap there (the first lets the just added sound go) opens its menu.
     */
    @Test
    public void soundEffectShowsWhereAFingerOpensIt() throws Exception {
        MainActivity main = EditFlowTest.main();
        Fragment_Edit edit = addSoundEffect(main);
        assertEquals(Fragment_FrameSlide.MODE_VIDEO, edit.frameSlideFragment.getCurrentMode());
        BaseAudioBean sound = MaterialManager.getInstance().getAudioList().get(0);
        com.media.editor.view.frameslide.NewFrameSlideView strip = edit.frameSlideFragment.frameSlideView;
        com.media.editor.view.frameslide.NewStickerSlideView track = edit.frameSlideFragment.getStickerSlideView();
        int[] at = new int[2];
        track.getLocationInWindow(at);
        float left = at[0] - track.getScrollX();
        // the middle of the sound's time, halfway down the band above the clip row
        float x = left + strip.getDataController().timeToX((sound.getStartTime() + sound.getEndTime()) / 2);
        float y = at[1] + strip.clipTop / 2f;
        float after = left + strip.getDataController().timeToX(sound.getEndTime())
                + 10 * main.getResources().getDisplayMetrics().density;
        View window = main.getWindow().getDecorView();
        android.graphics.Bitmap screen = android.graphics.Bitmap.createBitmap(window.getWidth(), window.getHeight(),
                android.graphics.Bitmap.Config.ARGB_8888);
        window.draw(new android.graphics.Canvas(screen));
        // the bar (light on the dark band) ends with the sound
        int bar = screen.getPixel((int) x, (int) y);
        int past = screen.getPixel((int) after, (int) y);
        assertTrue(Integer.toHexString(bar) + " past it " + Integer.toHexString(past),
                androidx.core.graphics.ColorUtils.calculateContrast(bar, past | 0xFF000000) > 3);
        EditFlowTest.finger(main, x, y, 0, 0);
        EditFlowTest.finger(main, x, y, 0, 0);
        assertSame(sound, track.getSelectSticker());
        assertTrue(String.valueOf(PopManager.getInstance().peek()),
                PopManager.getInstance().peek() instanceof com.media.editor.pop.subpop.AudioEditPop);
    }

    /** The editor over the picked media with the sound tab's one sound downloaded and added (Voice, Sound effects, its row). */
    static Fragment_Edit addSoundEffect(MainActivity main) throws Exception {
        onWifi();
        Fragment_Edit edit = EditFlowTest.pickAndEdit(main);
        LocalMusicTest.tapBar(edit, R.string.voice);
        View page = main.getCurrentFragment().getView();
        RecyclerView sounds = soundTab(page);
        SoundJobsTest.layout(sounds);
        JobSupport.tap(sounds.findViewHolderForAdapterPosition(0).itemView);
        File file = null;
        for (int i = 0; i < 100; i++) {
            EditFlowTest.idle();
            File dir = new File(com.media.editor.material.audio.music.MusicManager.getInstance().getMusicDir(main));
            // the downloader writes a .temp file and renames it to the .mp3 when done
            File[] files = dir.listFiles((d, name) -> name.endsWith(".mp3"));
            if (files != null && files.length > 0 && files[0].length() > 0) {
                file = files[0];
                break;
            }
            Thread.sleep(50);
        }
        assertTrue("nothing downloaded", file != null);
        EditFlowTest.idle();
        SoundJobsTest.layout(sounds);
        JobSupport.tap(sounds.findViewHolderForAdapterPosition(0).itemView);
        EditFlowTest.idle();
        return edit;
    }

    /** The music page's sound tab, tapped on the page: its one served sound, listed. */
    private static RecyclerView soundTab(View page) throws Exception {
        JobSupport.tap(page.findViewById(R.id.audio_tv));
        EditFlowTest.idle();
        RecyclerView sounds = page.findViewById(R.id.sound_rv);
        for (int i = 0; i < 50 && (sounds == null || sounds.getAdapter() == null || sounds.getAdapter().getItemCount() == 0); i++) {
            Thread.sleep(100); // the sound tab and its list come after the tap; the list is fetched off the main thread
            EditFlowTest.idle();
            sounds = page.findViewById(R.id.sound_rv);
        }
        assertTrue(sounds != null && sounds.getAdapter() != null && sounds.getAdapter().getItemCount() == 1);
        return sounds;
    }

    /** Voice, sound effects, back, then again: the kept sound tab lists its sounds on each visit. */
    @Test
    public void soundTabOpensOnEachVisit() throws Exception {
        onWifi();
        MainActivity main = EditFlowTest.main();
        Fragment_Edit edit = EditFlowTest.pickAndEdit(main);
        for (int visit = 0; visit < 2; visit++) {
            LocalMusicTest.tapBar(edit, R.string.voice);
            View page = main.getCurrentFragment().getView();
            soundTab(page);
            JobSupport.tap(page.findViewById(R.id.back));
            assertSame(edit, main.getCurrentFragment());
        }
    }

    /** Back on the online tab (the bar's) and on the local tab (the system's) returns to the editor. */
    @Test
    public void backOnOnlineAndLocalTabsReturnsToTheEditor() throws Exception {
        onWifi();
        MainActivity main = EditFlowTest.main();
        Fragment_Edit edit = EditFlowTest.pickAndEdit(main);
        LocalMusicTest.tapBar(edit, R.string.voice);
        JobSupport.tap(main.getCurrentFragment().getView().findViewById(R.id.back));
        assertSame(edit, main.getCurrentFragment());
        LocalMusicTest.tapBar(edit, R.string.voice);
        JobSupport.tap(main.getCurrentFragment().getView().findViewById(R.id.local_music_tv));
        main.onBackPressed();
        EditFlowTest.idle();
        assertSame(edit, main.getCurrentFragment());
    }

    /** The page's bar: "Record" reads light on the dark bar and back shows its picture, both a finger's size. */
    @Test
    public void barShowsRecordAndBack() throws Exception {
        MainActivity main = EditFlowTest.main();
        LocalMusicTest.tapBar(EditFlowTest.pickAndEdit(main), R.string.voice);
        View page = main.getCurrentFragment().getView();
        android.widget.TextView record = page.findViewById(R.id.record_tv);
        PanelViewJobsTest.readable(record);
        int bar = ((android.graphics.drawable.ColorDrawable) ((View) record.getParent()).getBackground()).getColor();
        assertTrue(Integer.toHexString(record.getCurrentTextColor()),
                androidx.core.graphics.ColorUtils.calculateContrast(record.getCurrentTextColor(), bar) > 3);
        android.widget.ImageView back = page.findViewById(R.id.back);
        assertTrue(back.getDrawable() != null && back.getDrawable().getIntrinsicWidth() > 0);
        android.graphics.Rect shown = new android.graphics.Rect();
        assertTrue(back.getGlobalVisibleRect(shown) && shown.width() >= 40 && shown.height() >= 40);
        android.graphics.Bitmap screen = android.graphics.Bitmap.createBitmap(page.getWidth(), page.getHeight(),
                android.graphics.Bitmap.Config.ARGB_8888);
        page.draw(new android.graphics.Canvas(screen));
        new File("target/screens").mkdirs();
        try (java.io.FileOutputStream out = new java.io.FileOutputStream("target/screens/music_bar_"
                + page.getResources().getConfiguration().screenWidthDp + ".png")) {
            screen.compress(android.graphics.Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    @Test
    public void onlineSongLandsOnTheTimeline() throws Exception {
        MainActivity main = EditFlowTest.main();
        pickOnlineSong(main);
        assertEquals(1, MaterialManager.getInstance().getAudioList().size());
        assertEquals("Stand-in tune", MaterialManager.getInstance().getAudioList().get(0).getTitle());
        // "Use" returns to the editor
        assertTrue(String.valueOf(main.getCurrentFragment()), main.getCurrentFragment() instanceof Fragment_Edit);
    }

    @Test
    public void onlineSongThenLocalTabSaysMusicIsAdded() throws Exception {
        MainActivity main = EditFlowTest.main();
        pickOnlineSong(main);
        // the pick closed the page: opened again at the song's place
        LocalMusicTest.tapBar((Fragment_Edit) main.getCurrentFragment(), R.string.voice);
        View page = main.getCurrentFragment().getView();
        JobSupport.tap(page.findViewById(R.id.local_music_tv));
        EditFlowTest.idle();
        assertEquals(main.getString(R.string.music_added_cannot_add), JobSupport.toastText());
        assertEquals(1, MaterialManager.getInstance().getAudioList().size());
        assertTrue(MaterialManager.getInstance().getAudioList().get(0).getEndTime()
                > MaterialManager.getInstance().getAudioList().get(0).getStartTime());
    }

    /** A tapped one-second online song downloads and shows its wave: the loading over it ends. */
    @Test
    public void shortSongsWaveEndsLoading() throws Exception {
        View row = tapFirstOnlineSong(EditFlowTest.main());
        View waveLoading = row.findViewById(R.id.music_loading_layout);
        JobSupport.await(() -> waveLoading.getVisibility() != View.VISIBLE);
        assertEquals(View.INVISIBLE, waveLoading.getVisibility());
    }

    /** Opens the editor's music page and uses the first online song. */
    private static void pickOnlineSong(MainActivity main) throws Exception {
        View row = tapFirstOnlineSong(main);
        JobSupport.tap(row.findViewById(R.id.music_use));
        for (int i = 0; i < 100 && MaterialManager.getInstance().getAudioList().isEmpty(); i++) {
            Thread.sleep(50);
            EditFlowTest.idle();
        }
    }

    /** Opens the editor's music page and taps the first online song; returns its row once it is downloaded. */
    private static View tapFirstOnlineSong(MainActivity main) throws Exception {
        onWifi();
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
        SoundJobsTest.layout(songs);
        View row = songs.getChildAt(0);
        JobSupport.tap(row.findViewById(R.id.music_content));
        EditFlowTest.idle();
        // the song downloads under the loading dialog; "Use" is reached when it is gone
        android.app.Dialog loading = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        JobSupport.await(() -> !loading.isShowing());
        assertTrue("still loading", !loading.isShowing());
        return row;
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
