package com.media.editor.simpleEdit;

import static com.media.editor.JobSupport.await;
import static com.media.editor.JobSupport.idle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.os.Environment;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.media.editor.JobSupport;
import com.media.editor.MainActivity;
import com.media.editor.R;
import com.media.editor.host.MediaProbe;
import com.media.editor.material.fragment.FragmentVideoBeautify;
import com.media.editor.publish.FragmentCompose;
import com.media.editor.scan.MediaBean;
import com.media.editor.selectResoure.fragment.Fragment_Select;
import com.media.editor.server.ApiServerStandIn;
import com.media.editor.simpleEdit.split.SplitTemplateAdapter;
import com.media.editor.uiInterface.editor_context;
import com.media.editor.video.data.PIPVideoSticker;
import com.media.editor.video.EditorController;
import com.media.editor.video.VideoSettingController;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/** The creation tab's quick tools, each from its tile. */
@RunWith(RobolectricTestRunner.class)
public class QuickToolsTest {

    @BeforeClass
    public static void startServer() throws Exception {
        ApiServerStandIn.start();
    }

    /** Each job starts a new project, as in a new run of the program (the editor keeps its project in singletons). */
    @Before
    public void newProject() {
        EditorController.getInstance().clearAll();
    }

    private static MediaBean videoBean(String path) {
        MediaBean bean = new MediaBean(MediaBean.TYPE_VIDEO, path, null, MediaProbe.probe(path).durationMs, new File(path).length(), new File(path).getName());
        bean.width = 64;
        bean.height = 64;
        return bean;
    }

    /** Two 1 s clips handed on by the picker the tool opened. */
    private static void pickTwo(MainActivity main) throws Exception {
        assertTrue(String.valueOf(main.getCurrentFragment()), main.getCurrentFragment() instanceof Fragment_Select);
        ArrayList<MediaBean> picked = new ArrayList<>();
        picked.add(videoBean(JobSupport.video("a", 1)));
        picked.add(videoBean(JobSupport.video("b", 1)));
        ((Fragment_Select) main.getCurrentFragment()).selectMedias(picked);
        idle();
    }

    /** Taps the split-screen page's outline of two cells, one over the other (its outline list's third item). */
    public static void pickTwoCellOutline(Fragment_SplitScreen split) {
        ViewPager pages = split.getView().findViewById(R.id.topVP);
        RecyclerView outlines = null;
        for (int i = 0; i < pages.getChildCount(); i++) {
            if (((RecyclerView) pages.getChildAt(i)).getAdapter() instanceof SplitTemplateAdapter) {
                outlines = (RecyclerView) pages.getChildAt(i);
            }
        }
        JobSupport.tap(outlines.findViewHolderForAdapterPosition(2).itemView.findViewById(R.id.image));
        assertEquals(2, split.getCurrentOutline().num);
    }

    /** The export quality dialog the tools' "next" shows: its first quality exports. */
    private static void exportFirstQuality() {
        Dialog quality = ShadowDialog.getLatestDialog();
        assertNotNull("the quality dialog", quality);
        JobSupport.tap(((RecyclerView) quality.findViewById(R.id.item_rv)).getChildAt(0));
    }

    /** Waits for the after-export page's file and returns it. */
    private static File exported(MainActivity main) throws Exception {
        await(() -> main.getCurrentFragment() instanceof FragmentCompose);
        Fragment compose = main.getCurrentFragment();
        assertTrue(String.valueOf(compose), compose instanceof FragmentCompose);
        await(() -> VideoSettingController.getInstance().getOutputFilePath() != null
                && new File(VideoSettingController.getInstance().getOutputFilePath()).length() > 0
                && compose.getChildFragmentManager().findFragmentByTag("FragmentDialogSharePublish") != null);
        File out = new File(VideoSettingController.getInstance().getOutputFilePath());
        assertTrue(out.getPath(), out.length() > 0);
        return out;
    }

    /** The creation tab's "start editing" box shows its word and opens the picker. */
    @Test
    public void startEditingOpensThePicker() throws Exception {
        MainActivity main = JobSupport.main().get();
        View box = main.getHomePageFragment().getEditFragment().getView().findViewById(R.id.main_edit_layout);
        assertTrue(JobSupport.find(box, main.getString(R.string.main_edit_start)).isShown());
        JobSupport.tap(box);
        assertTrue(String.valueOf(main.getCurrentFragment()),
                main.getCurrentFragment() instanceof com.media.editor.fragment.Fragment_SelectItems);
    }

    @Test
    public void spliceJoinsPickedClips() throws Exception {
        MainActivity main = JobSupport.main().get();
        JobSupport.tapTool(main, R.string.main_new_splicing);
        pickTwo(main);
        Fragment_MultiJoint joint = (Fragment_MultiJoint) main.getCurrentFragment();
        JobSupport.tap(joint.getView().findViewById(R.id.next));
        exportFirstQuality();
        File joined = exported(main);
        assertEquals("both clips, one after the other", 2000, MediaProbe.probe(joined.getPath()).durationMs, 150);
    }

    /** Cloud settings without a watermark credit sign (the loader stores 0): the splice page still opens on the picked clips. */
    @Test
    public void spliceOpensWithoutWatermarkSign() throws Exception {
        MainActivity main = JobSupport.main().get();
        com.media.editor.util.CloudConfig.setWatermarkCreditSign(main, 0);
        JobSupport.tapTool(main, R.string.main_new_splicing);
        pickTwo(main);
        assertTrue(String.valueOf(main.getCurrentFragment()), main.getCurrentFragment() instanceof Fragment_MultiJoint);
        assertTrue(main.getCurrentFragment().getView().findViewById(R.id.next).isShown());
    }

    @Test
    public void splitScreenExportsPickedCells() throws Exception {
        MainActivity main = JobSupport.main().get();
        Fragment_SplitScreen split = splitScreenWithTwoCells(main);
        assertTrue(String.valueOf(main.getCurrentFragment()), main.getCurrentFragment() == split);
        List<PIPVideoSticker> cells = editor_context.getInstance().getPipStickers();
        assertEquals(2, cells.size());
        assertEquals(JobSupport.video("a", 1), cells.get(0).getPath());
        assertEquals(JobSupport.video("b", 1), cells.get(1).getPath());
        JobSupport.tap(split.getView().findViewById(R.id.next));
        exportFirstQuality();
        File out = exported(main);
        assertEquals("as long as the longest cell", 1000, MediaProbe.probe(out.getPath()).durationMs, 150);
        // the outline's two halves: each cell's whole video fills its half over the black background
        byte[] rows = grayFrame(out, 0.5, 1, 2);
        assertTrue("first cell " + (rows[0] & 0xff), (rows[0] & 0xff) > 60);
        assertTrue("second cell " + (rows[1] & 0xff), (rows[1] & 0xff) > 60);
        byte[] halves = grayFrame(out, 0.5, 8, 8);
        for (int i = 0; i < 32; i++) {
            assertEquals("the halves show the same picture at " + i, halves[i] & 0xff, halves[32 + i] & 0xff, 12);
        }
    }

    /** Split screen's music page: its mute button mutes the cells' sound and unmutes it, the cells staying in the project. */
    @Test
    public void splitScreenMusicMuteKeepsCells() throws Exception {
        MainActivity main = JobSupport.main().get();
        Fragment_SplitScreen split = splitScreenWithTwoCells(main);
        List<PIPVideoSticker> cells = new ArrayList<>(editor_context.getInstance().getPipStickers());
        assertEquals(2, cells.size());
        JobSupport.tap(split.getView().findViewById(R.id.iv_add_btn));
        Fragment music = main.getCurrentFragment();
        assertTrue(String.valueOf(music), music instanceof com.media.editor.material.audio.music_new.Fragment_Music);
        View mute = music.getView().findViewById(R.id.mute);
        for (int volume : new int[] {0, 100}) {
            JobSupport.tap(mute);
            for (PIPVideoSticker cell : cells) {
                assertEquals(volume, cell.getVolume());
                assertTrue(editor_context.getInstance().getListByClass(PIPVideoSticker.class).contains(cell));
                assertNotNull(editor_context.getInstance().getVideoEditor().getStickerClip(cell.getId()));
            }
        }
        // a new project keeps the engine's layers: the next jobs' exports start without the cells
        for (PIPVideoSticker cell : cells) {
            editor_context.getInstance().removePipSticker(cell);
        }
    }

    /** The split-screen page from the home's tool, its two-cell outline filled with the two test videos. */
    private static Fragment_SplitScreen splitScreenWithTwoCells(MainActivity main) throws Exception {
        // the device's storage, where the page saves its background picture
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        Environment.getExternalStorageDirectory().mkdirs();
        JobSupport.tapTool(main, R.string.main_new_vedio_sameframe);
        Fragment_SplitScreen split = (Fragment_SplitScreen) main.getCurrentFragment();
        pickTwoCellOutline(split);
        // "add" first opens the picker for the empty cells
        JobSupport.tap(split.getView().findViewById(R.id.next));
        pickTwo(main);
        return split;
    }

    /** A frame of the video at the time, scaled by ffmpeg to w x h grey values (areas' means). */
    private static byte[] grayFrame(File video, double seconds, int w, int h) throws Exception {
        Process p = new ProcessBuilder("ffmpeg", "-nostdin", "-loglevel", "error", "-ss", String.valueOf(seconds),
                "-i", video.getPath(), "-frames:v", "1", "-vf", "scale=" + w + ":" + h + ":flags=area",
                "-f", "rawvideo", "-pix_fmt", "gray", "-").start();
        byte[] frame = p.getInputStream().readAllBytes();
        assertEquals(0, p.waitFor());
        assertEquals(w * h, frame.length);
        return frame;
    }

    /** The "+" sheet's item at the position opens its one-function tool on one picked clip. */
    public static FragmentVideoBeautify oneFunction(MainActivity main, int position, String clip) throws Exception {
        main.showCenterAddDialog();
        idle();
        RecyclerView grid = ShadowDialog.getLatestDialog().findViewById(R.id.rvBar);
        JobSupport.tap(grid.getChildAt(position));
        assertTrue(String.valueOf(main.getCurrentFragment()), main.getCurrentFragment() instanceof Fragment_Select);
        ArrayList<MediaBean> picked = new ArrayList<>();
        picked.add(videoBean(clip));
        ((Fragment_Select) main.getCurrentFragment()).selectMedias(picked);
        idle();
        Fragment tool = main.getCurrentFragment();
        assertTrue(String.valueOf(tool), tool instanceof FragmentVideoBeautify);
        return (FragmentVideoBeautify) tool;
    }

    @Test
    public void beautifyPicksAFilterAndExportsTheClip() throws Exception {
        MainActivity main = JobSupport.main().get();
        FragmentVideoBeautify beautify = oneFunction(main, 0, JobSupport.video("c", 2));
        // the filter tab's second card, its first filter
        com.media.editor.view.cardrecycle.CardScrollView cards = beautify.getView().findViewById(R.id.cardScrollView);
        JobSupport.tap(cards.getGroupViewList().get(1));
        JobSupport.tap(cards.getChildViewLists().get(1).get(0));
        JobSupport.tap(beautify.getView().findViewById(R.id.next_btn));
        File out = exported(main);
        assertEquals(2000, MediaProbe.probe(out.getPath()).durationMs, 150);
        // the page's filter is the project's, which the exported clip takes
        com.qihoo.qme_glue.Filter lut = editor_context.getInstance().getVideoEditor()
                .getClip(Integer.parseInt(EditorController.getInstance().getClipList().get(0).getId()))
                .findFilter("movit.color_filter_small");
        assertNotNull(lut);
        assertTrue(lut.get("lut_map", ""), lut.get("lut_map", "").endsWith("d1.lut"));
    }

    @Test
    public void speedExportsTheClipAtItsNewLength() throws Exception {
        MainActivity main = JobSupport.main().get();
        FragmentVideoBeautify speed = oneFunction(main, 2, JobSupport.video("long", 20));
        // the "10 s" preset: the 20 s clip at twice its speed
        JobSupport.tap(speed.getView().findViewById(R.id.ll_time_speed_10s));
        JobSupport.tap(speed.getView().findViewById(R.id.next_btn));
        File out = exported(main);
        assertEquals(10000, MediaProbe.probe(out.getPath()).durationMs, 150);
    }
}
