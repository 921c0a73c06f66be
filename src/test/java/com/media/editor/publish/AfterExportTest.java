package com.media.editor.publish;

import static com.media.editor.JobSupport.await;
import static com.media.editor.JobSupport.idle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.media.editor.JobSupport;
import com.media.editor.MainActivity;
import com.media.editor.R;
import com.media.editor.host.MediaProbe;
import com.media.editor.scan.MediaBean;
import com.media.editor.selectResoure.fragment.Fragment_Select;
import com.media.editor.server.ApiServerStandIn;
import com.media.editor.util.CloudConfig;
import com.media.editor.video.VideoSettingController;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

/** A video exported by a creation tool, then uploaded to the app's feed. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AfterExportTest {

    @BeforeClass
    public static void startServer() throws Exception {
        ApiServerStandIn.start();
    }

    private ActivityController<MainActivity> controller;

    /** MainActivity as the launcher starts it; closed after the test, so its home no longer takes events. */
    private MainActivity main() throws Exception {
        controller = JobSupport.main();
        return controller.get();
    }

    @After
    public void close() {
        controller.pause().stop().destroy();
    }

    private static MediaBean clip(String name, double seconds) throws Exception {
        String path = JobSupport.video(name, seconds);
        MediaBean bean = new MediaBean(MediaBean.TYPE_VIDEO, path, null, MediaProbe.probe(path).durationMs,
                new File(path).length(), new File(path).getName());
        bean.width = 64;
        bean.height = 64;
        return bean;
    }

    /** The splice page of two picked clips (1 s each, else the given ones), its next tapped: the export's quality sheet. */
    private static Dialog qualitySheet(MainActivity main, MediaBean... clips) throws Exception {
        JobSupport.tapTool(main, R.string.main_new_splicing);
        ArrayList<MediaBean> picked = new ArrayList<>(java.util.Arrays.asList(clips));
        if (picked.isEmpty()) {
            picked.add(clip("a", 1));
            picked.add(clip("b", 1));
        }
        ((Fragment_Select) main.getCurrentFragment()).selectMedias(picked);
        idle();
        JobSupport.tap(main.getCurrentFragment().getView().findViewById(R.id.next));
        return ShadowDialog.getLatestDialog();
    }

    /** The share panel the export opens on its file: as wide as the window, each entry's name on one line. */
    private static void sharePanelSpansTheWindow(MainActivity main) throws Exception {
        await(() -> main.getCurrentFragment() instanceof FragmentCompose
                && main.getCurrentFragment().getChildFragmentManager().findFragmentByTag("FragmentDialogSharePublish") != null
                && new File(VideoSettingController.getInstance().getOutputFilePath()).length() > 0);
        View panel = main.getCurrentFragment().getChildFragmentManager().findFragmentByTag("FragmentDialogSharePublish").getView();
        assertEquals(main.getWindow().getDecorView().getWidth(), panel.getWidth());
        for (int id : new int[] {R.id.v_share_kjj, R.id.v_share_wx, R.id.v_share_wx_timeline, R.id.v_share_weibo,
                R.id.v_share_qq, R.id.v_share_qzone}) {
            TextView entry = panel.findViewById(id);
            assertEquals(entry.getText().toString(), 1, entry.getLineCount());
        }
    }

    /** The quality sheet (the served export test) on 320x470: cancel closes it, its 480x852 row closes it and exports a 480x852 file. */
    @Test
    public void theQualitySheetExportsAtTheTappedRow() throws Exception {
        MainActivity main = main();
        Dialog sheet = qualitySheet(main);
        JobSupport.tapText(sheet.getWindow().getDecorView(), main.getString(R.string.cancel));
        assertFalse(sheet.isShowing());

        JobSupport.tap(main.getCurrentFragment().getView().findViewById(R.id.next));
        sheet = ShadowDialog.getLatestDialog();
        View row = JobSupport.find(sheet.getWindow().getDecorView(), main.getString(R.string.normal_video_quality) + " 480x852");
        JobSupport.tap((View) row.getParent());
        assertFalse(sheet.isShowing());
        sharePanelSpansTheWindow(main);
        MediaProbe.Info file = MediaProbe.probe(VideoSettingController.getInstance().getOutputFilePath());
        assertEquals("480x852", file.width + "x" + file.height);
    }

    /** The quality sheet with its title and export button (export test off) on w360dp-h780dp: a row, then Export: a file of its size. */
    @Test
    @Config(qualifiers = "w360dp-h780dp")
    public void theTitledQualitySheetExportsAtThePickedRow() throws Exception {
        MainActivity main = main();
        CloudConfig.setExportAbtest("0");
        Dialog sheet = qualitySheet(main);
        View decor = sheet.getWindow().getDecorView();
        assertTrue(JobSupport.find(decor, main.getString(R.string.select_video_quality)).isShown());
        View row = JobSupport.find(decor, main.getString(R.string.normal_video_quality) + " 480x852");
        JobSupport.tap((View) row.getParent());
        JobSupport.tapText(decor, main.getString(R.string.export));
        sharePanelSpansTheWindow(main);
        MediaProbe.Info file = MediaProbe.probe(VideoSettingController.getInstance().getOutputFilePath());
        assertEquals("480x852", file.width + "x" + file.height);
    }

    /** The titled sheet's under-10M row on a 40 s splice, then Export: the file fits 10 MB (the default 5 Mbit/s gives 17 MB). */
    @Test
    public void theUnder10MRowExportsAFileUnder10MB() throws Exception {
        MainActivity main = main();
        CloudConfig.setExportAbtest("0");
        View decor = qualitySheet(main, clip("long_a", 20), clip("long_b", 20)).getWindow().getDecorView();
        JobSupport.tap((View) JobSupport.find(decor, main.getString(R.string.export_less_than_10M)).getParent());
        JobSupport.tapText(decor, main.getString(R.string.export));
        exportFits10MB(main);
    }

    /** The export ends on the share panel with a file of at most 10 MB. */
    private static void exportFits10MB(MainActivity main) throws Exception {
        sharePanelSpansTheWindow(main);
        long length = new File(VideoSettingController.getInstance().getOutputFilePath()).length();
        assertTrue(String.valueOf(length), length <= 10 * 1024 * 1024);
    }

    /** The action sheet's under-10M row (the served export test) on a 40 s splice: the file fits 10 MB. */
    @Test
    public void theActionSheetsUnder10MRowExportsAFileUnder10MB() throws Exception {
        MainActivity main = main();
        View decor = qualitySheet(main, clip("long_a", 20), clip("long_b", 20)).getWindow().getDecorView();
        JobSupport.tap((View) JobSupport.find(decor, main.getString(R.string.export_less_than_10M)).getParent());
        exportFits10MB(main);
    }

    @Test
    public void anExportedVideoIsUploadedToTheFeed() throws Exception {
        MainActivity main = main();
        Dialog quality = qualitySheet(main);
        // the quality sheet (the cloud config's export test) exports on the picked row
        JobSupport.tap(((RecyclerView) quality.findViewById(R.id.item_rv)).getChildAt(0));

        // the export ends on the compose page with its share panel on the exported file
        await(() -> main.getCurrentFragment() instanceof FragmentCompose
                && main.getCurrentFragment().getChildFragmentManager().findFragmentByTag("FragmentDialogSharePublish") != null
                && new File(VideoSettingController.getInstance().getOutputFilePath()).length() > 0);
        Fragment panel = main.getCurrentFragment().getChildFragmentManager().findFragmentByTag("FragmentDialogSharePublish");
        String exported = VideoSettingController.getInstance().getOutputFilePath();
        assertTrue(exported, new File(exported).length() > 0);
        // the device's decoder gives the cover frame (Robolectric's retriever decodes nothing)
        ShadowMediaMetadataRetriever.addFrame(exported, 0, Bitmap.createBitmap(16, 9, Bitmap.Config.ARGB_8888));

        int before = ApiServerStandIn.requests().size();
        JobSupport.tap(panel.getView().findViewById(R.id.v_share_kjj));
        View progress = main.findViewById(R.id.rl_video_upload_pb);
        await(() -> ApiServerStandIn.requests().stream().skip(before).anyMatch(r -> r.startsWith("POST /upload/video"))
                && progress.getVisibility() == View.GONE);
        List<String> sent = ApiServerStandIn.requests().stream().skip(before)
                .filter(r -> r.startsWith("POST /upload/")).collect(Collectors.toList());
        assertTrue(sent.toString(), sent.size() == 2 && sent.get(0).startsWith("POST /upload/image")
                && sent.get(1).startsWith("POST /upload/video"));
        assertEquals(100, ((ProgressBar) main.findViewById(R.id.pb_video_upload)).getProgress());
    }
}
