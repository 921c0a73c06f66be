package com.media.editor.publish;

import static com.media.editor.JobSupport.await;
import static com.media.editor.JobSupport.idle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.ProgressBar;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.media.editor.JobSupport;
import com.media.editor.MainActivity;
import com.media.editor.R;
import com.media.editor.host.MediaProbe;
import com.media.editor.scan.MediaBean;
import com.media.editor.selectResoure.fragment.Fragment_Select;
import com.media.editor.server.ApiServerStandIn;
import com.media.editor.video.VideoSettingController;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

/** Jobs K1 and K3 from their start: a video exported by a creation tool, then uploaded to the app's feed. */
@RunWith(RobolectricTestRunner.class)
public class AfterExportTest {

    @BeforeClass
    public static void startServer() throws Exception {
        ApiServerStandIn.start();
    }

    private static MediaBean clip(String name) throws Exception {
        String path = JobSupport.video(name, 1);
        MediaBean bean = new MediaBean(MediaBean.TYPE_VIDEO, path, null, MediaProbe.probe(path).durationMs,
                new File(path).length(), new File(path).getName());
        bean.width = 64;
        bean.height = 64;
        return bean;
    }

    @Test
    public void anExportedVideoIsUploadedToTheFeed() throws Exception {
        MainActivity main = JobSupport.main().get();
        JobSupport.tapTool(main, R.string.main_new_splicing);
        ArrayList<MediaBean> picked = new ArrayList<>();
        picked.add(clip("a"));
        picked.add(clip("b"));
        ((Fragment_Select) main.getCurrentFragment()).selectMedias(picked);
        idle();
        JobSupport.tap(main.getCurrentFragment().getView().findViewById(R.id.next));
        Dialog quality = ShadowDialog.getLatestDialog();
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
