package com.media.editor.fragment;

import static com.media.editor.JobSupport.await;
import static com.media.editor.JobSupport.idle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.media.editor.JobSupport;
import com.media.editor.MainActivity;
import com.media.editor.R;
import com.media.editor.host.DeviceMediaStore;
import com.media.editor.host.MediaProbe;
import com.media.editor.mainedit.newmainedit.CreationShortcutDispatcher;
import com.media.editor.publish.FragmentCompose;
import com.media.editor.scan.MediaBean;
import com.media.editor.scan.MediaScanner;
import com.media.editor.selectResoure.fragment.Fragment_Select;
import com.media.editor.server.ApiServerStandIn;
import com.media.editor.simpleEdit.Fragment_SplitScreen;
import com.media.editor.simpleEdit.QuickToolsTest;
import com.media.editor.uiInterface.editor_context;
import com.media.editor.video.EditorController;
import com.media.editor.video.VideoSettingController;
import com.media.editor.view.frameslide.NewFrameSlideView;
import com.qihoo.vue.internal.controller.WaveLevel;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Strip scale, split-screen sound and no-audio extract, each from MainActivity on the
 * phone window, read on the app's model, the engine stand-in and the exported file.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h780dp")
public class StripSoundJobsTest {

    @BeforeClass
    public static void startServer() throws Exception {
        // All tests in the class share this one server, started before any of them.
        ApiServerStandIn.start();
    }

    @Before
    public void newProject() {
        // Clearing here keeps one test's clips and stickers out of the next.
        EditorController.getInstance().clearAll();
    }

    /** The strip draws a second a thumbnail (60 dp) wide on any window, and scrolling puts the head at the time. */
    @Test
    public void stripKeepsSecondPerThumbnail() throws Exception {
        MainActivity main = EditFlowTest.main();
        Fragment_Edit edit = EditFlowTest.pickAndEdit(main);
        NewFrameSlideView strip = edit.frameSlideFragment.frameSlideView;
        // This is 60 dp in pixels; at density 2, one second is 120 px wide.
        float perSecond = 60 * main.getResources().getDisplayMetrics().density;
        // Clip 1's width is compared with its duration; a 1500 ms clip at 120 px per second should
        // be 180 px wide, within 2 px.
        Rect second = strip.getDataController().getClipRect(1, strip.clipTop);
        long secondMs = EditorController.getInstance().getClipList().get(1).endTime
                - EditorController.getInstance().getClipList().get(1).beginTime;
        assertEquals(second.toString(), perSecond * secondMs / 1000, second.width(), 2);
        edit.frameSlideFragment.scrollToTime(1200);
        idle();
        // The playhead must land within 40 ms of the scrolled-to 1200 ms.
        assertEquals(1200, strip.getDataController().getPlayheadTime(), 40);
    }

    /** A split-screen export of two clips with tones keeps their sound. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void splitScreenExportKeepsCellsSound() throws Exception {
        // the device's storage, where the page saves its background picture
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // The directory is created so that the page's picture save has a place to write.
        Environment.getExternalStorageDirectory().mkdirs();
        MainActivity main = JobSupport.main().get();
        JobSupport.tapTool(main, R.string.main_new_vedio_sameframe);
        Fragment_SplitScreen split = (Fragment_SplitScreen) main.getCurrentFragment();
        QuickToolsTest.pickTwoCellOutline(split);
        // The first Next leads to the media picker, which the cast at the selectMedias call relies
        // on.
        JobSupport.tap(split.getView().findViewById(R.id.next));
        ArrayList<MediaBean> picked = new ArrayList<>();
        for (String name : new String[] {"a", "b"}) {
            String path = JobSupport.video(name, 1);
            // The beans are built directly from the generated files instead of coming from a scan,
            // so duration, size and name are filled in by hand.
            MediaBean bean = new MediaBean(MediaBean.TYPE_VIDEO, path, null, MediaProbe.probe(path).durationMs,
                    new File(path).length(), new File(path).getName());
            // The dimensions are also set by hand because no scan supplies them.
            bean.width = 64;
            bean.height = 64;
            picked.add(bean);
        }
        ((Fragment_Select) main.getCurrentFragment()).selectMedias(picked);
        idle();
        // Each picked clip becomes one picture-in-picture sticker, so two clips give two.
        assertEquals(2, editor_context.getInstance().getPipStickers().size());
        JobSupport.tap(split.getView().findViewById(R.id.next));
        Dialog quality = ShadowDialog.getLatestDialog();
        // The second Next shows a quality dialog; its first option starts the export.
        JobSupport.tap(((RecyclerView) quality.findViewById(R.id.item_rv)).getChildAt(0));
        await(() -> main.getCurrentFragment() instanceof FragmentCompose);
        Fragment compose = main.getCurrentFragment();
        // Both the output path and the share dialog must exist before the file is read, so the
        // export is complete by then.
        await(() -> VideoSettingController.getInstance().getOutputFilePath() != null
                && compose.getChildFragmentManager().findFragmentByTag("FragmentDialogSharePublish") != null);
        File out = new File(VideoSettingController.getInstance().getOutputFilePath());
        // Both inputs are one-second clips, so the export should be about 1000 ms long, within 150
        // ms.
        assertEquals(1000, MediaProbe.probe(out.getPath()).durationMs, 150);
        double mean = meanVolume(out);
        // A mean above -30 dB shows that the cells' audio reached the mix.
        assertTrue("the cells' tones are heard: " + mean + " dB", mean > -30);
    }

    /** Extract audio from a clip without sound: the trim page says it has no audio, and its extract makes no file. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void extractFromSilentClipSaysNoAudio() throws Exception {
        // The clip is written under DCIM/Camera, where the media picker will find it.
        File camera = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), "Camera");
        camera.mkdirs();
        // lavfi's testsrc makes a 1.2 s video stream only, so the file has no audio track at all.
        Process p = new ProcessBuilder("ffmpeg", "-nostdin", "-loglevel", "error", "-y", "-f", "lavfi",
                "-i", "testsrc=size=64x64:rate=25:duration=1.2", "-pix_fmt", "yuv420p",
                new File(camera, "mute.mp4").getPath()).inheritIO().start();
        // A nonzero exit code means ffmpeg failed, and no clip would exist to pick.
        assertEquals(0, p.waitFor());
        // Registering the provider under MediaStore's authority sends the scanner's queries to it.
        Robolectric.setupContentProvider(DeviceMediaStore.class, MediaStore.AUTHORITY);
        MainActivity main = JobSupport.main().get();
        MediaScanner.DirScanSession scan = MediaScanner.getInstance(RuntimeEnvironment.getApplication()).sdcardSource;
        // The picker lists only what the scan found, so the test waits for the scan to finish.
        await(() -> scan.mStatus == MediaScanner.DirScanSession.STATUS_FINISH);
        // as AudioExtractTest: the creation strip's items are replaced by a list without this tool
        CreationShortcutDispatcher.getInstance().dispatchShortcut(CreationShortcutDispatcher.SHORTCUT_EXTRACT, main);
        idle();
        Fragment picker = main.getCurrentFragment();
        assertTrue(String.valueOf(picker), picker instanceof Fragment_SelectItems);
        ViewGroup row = (ViewGroup) ((ListView) picker.getView().findViewById(R.id.items_list)).getChildAt(0);
        // This taps the thumbnail of the first item in the picker's first row.
        JobSupport.tap(row.findViewById(R.id.resitem_1).findViewById(R.id.v_thumb));
        JobSupport.tap(picker.getView().findViewById(R.id.text_next));
        Fragment_Edit edit = (Fragment_Edit) main.getCurrentFragment();
        // The trim page sits in the editor's music container, not among the activity's fragments.
        FragmentAudioExtractTrim trim = (FragmentAudioExtractTrim) edit.getChildFragmentManager()
                .findFragmentById(R.id.fl_music_container);
        View page = trim.getView();
        View noAudio = page.findViewById(R.id.tvNoAudio);
        // The no-audio notice depends on the wave, so the test waits until the wave exists for the
        // clip's file.
        await(() -> WaveLevel.getInstance().getMusicWave(trim.audioBean.getFilePath()) != null);
        // the page's frame as the screen draws it (the host draws none by itself): the silent wave says so
        page.draw(new Canvas(Bitmap.createBitmap(page.getWidth(), page.getHeight(), Bitmap.Config.ARGB_8888)));
        idle();
        assertTrue("the page says the clip has no audio", noAudio.isShown());
        // its Extract then leaves no file and tells the user so
        JobSupport.tap(page.findViewById(R.id.tvExtract));
        await(() -> JobSupport.toastText() != null);
        assertEquals(main.getString(R.string.fragment_no_voice), JobSupport.toastText());
        // An empty audio cache shows that Extract wrote no file.
        assertEquals(0, new File(com.media.editor.util.FileUtil.getCacheDir("audio")).list().length);
    }

    /** The mean level of the file's sound in dB (ffmpeg's volumedetect), over the span its input options give (-ss, -t). */
    static double meanVolume(File file, String... span) throws Exception {
        // The span arguments go before -i, so they act as input options, for example "-ss", "0.5",
        // "-t", "1".
        List<String> cmd = new ArrayList<>(Arrays.asList("ffmpeg", "-nostdin"));
        cmd.addAll(Arrays.asList(span));
        // volumedetect measures the decoded audio, and "-f null -" throws away the output, so no
        // file is written.
        cmd.addAll(Arrays.asList("-i", file.getPath(), "-af", "volumedetect", "-f", "null", "-"));
        // ffmpeg prints its volumedetect summary on stderr; merging stderr into stdout lets one
        // read capture it.
        Process p = new ProcessBuilder(cmd).redirectErrorStream(true).start();
        // The whole output is read before waitFor so that a full pipe cannot stall the process.
        String log = new String(p.getInputStream().readAllBytes());
        assertEquals(log, 0, p.waitFor());
        // The pattern captures the number, so "mean_volume: -20.3 dB" yields -20.3; a missing line
        // fails with the log as the message.
        Matcher m = Pattern.compile("mean_volume: ([-\\d.]+) dB").matcher(log);
        assertTrue(log, m.find());
        return Double.parseDouble(m.group(1));
    }
}
