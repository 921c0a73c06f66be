package com.media.editor.publish;

import static com.media.editor.homepage.MyPageJobsTest.idle;
import static com.media.editor.homepage.MyPageJobsTest.settle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.media.editor.MainActivity;
import com.media.editor.R;
import com.media.editor.dialog.MediaCategoryDialog;
import com.media.editor.fragment.FragmentNavigator;
import com.media.editor.homepage.MyPageJobsTest;
import com.media.editor.material.fragment.FragmentDialogSharePublish;
import com.media.editor.server.ApiServerStandIn;
import com.media.editor.upload.UploadUrlHelper;
import com.media.editor.video.VideoSettingController;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;

import java.io.File;
import java.nio.file.Files;
import java.util.List;
import java.util.stream.Collectors;

/** The jobs after an export: the share panel on the exported file, its upload to the app's feed. */
@RunWith(RobolectricTestRunner.class)
public class PublishJobsTest {

    @BeforeClass
    public static void startServer() throws Exception {
        ApiServerStandIn.start();
    }

    /** An exported file, as the engine leaves it, and the share panel the export opens on it. */
    public static FragmentDialogSharePublish sharePanel(MainActivity main) throws Exception {
        File video = File.createTempFile("export", ".mp4");
        Files.write(video.toPath(), new byte[] {0, 0, 0, 24, 'f', 't', 'y', 'p'});
        ShadowMediaMetadataRetriever.addFrame(video.getPath(), 0, Bitmap.createBitmap(16, 9, Bitmap.Config.ARGB_8888));
        VideoSettingController.getInstance().setOutputFilePath(video.getPath());
        FragmentDialogSharePublish panel = FragmentDialogSharePublish.newInstance();
        panel.show(main.getSupportFragmentManager(), "FragmentDialogSharePublish");
        idle();
        return panel;
    }

    /** The panel's own-feed entry uploads the exported file (cover, then video) with the home's progress bar. */
    @Test
    public void theExportedVideoIsUploadedToTheFeed() throws Exception {
        MainActivity main = MyPageJobsTest.myTab();
        FragmentDialogSharePublish panel = sharePanel(main);
        int before = ApiServerStandIn.requests().size();
        com.media.editor.JobSupport.tap(panel.getView().findViewById(R.id.v_share_kjj));
        View progress = main.findViewById(R.id.rl_video_upload_pb);
        settle(() -> progress.getVisibility() == View.GONE);
        List<String> sent = ApiServerStandIn.requests().subList(before, ApiServerStandIn.requests().size()).stream()
                .filter(r -> r.startsWith("POST /upload/")).collect(Collectors.toList());
        assertTrue(sent.toString(), sent.size() == 2 && sent.get(0).startsWith("POST /upload/image")
                && sent.get(1).startsWith("POST /upload/video"));
        assertEquals(100, ((ProgressBar) main.findViewById(R.id.pb_video_upload)).getProgress());
    }
    /** The panel's WeChat entry puts the exported video on the feed, then hands its page to WeChat. */
    @Test
    public void theExportedVideoIsSharedToWeChat() throws Exception {
        android.content.pm.PackageInfo wechat = new android.content.pm.PackageInfo();
        wechat.packageName = "com.tencent.mm";
        org.robolectric.Shadows.shadowOf(org.robolectric.RuntimeEnvironment.getApplication().getPackageManager()).installPackage(wechat);
        MainActivity main = MyPageJobsTest.myTab();
        FragmentDialogSharePublish panel = sharePanel(main);
        com.media.editor.JobSupport.tap(panel.getView().findViewById(R.id.v_share_wx));
        settle(() -> org.robolectric.Shadows.shadowOf(main).peekNextStartedActivity() != null);
        android.content.Intent sent = org.robolectric.Shadows.shadowOf(main).getNextStartedActivity();
        assertEquals("com.tencent.mm", sent.getPackage());
        assertTrue(sent.getStringExtra(android.content.Intent.EXTRA_TEXT),
                sent.getStringExtra(android.content.Intent.EXTRA_TEXT).contains("video?id="));
    }

    /** Signed in with that phone, the publish gate's page: the platform list. */
    private static Fragment platformList(MainActivity main, String phone) throws Exception {
        main.showLogin();
        MyPageJobsTest.signInOnOpenedPage(main, phone);
        FragmentNavigator.showFragment(new Fragment_Login_Check(), 0, 0, 0, 0);
        idle();
        return main.getCurrentFragment();
    }

    /** The list's toutiao row's mark, once the server reports toutiao signed in with its video types. */
    private static View toutiao(MainActivity main, Fragment list) throws Exception {
        LinearLayout rows = list.getView().findViewById(R.id.item_platform_container);
        View toutiao = rows.getChildAt(1).findViewById(R.id.iv_item_platform_authorization);
        settle(() -> toutiao.getVisibility() == View.VISIBLE
                && !UploadUrlHelper.getInstance(main).getVideoTypes("toutiao").isEmpty());
        return toutiao;
    }

    /**
     * Signed in, the publish gate goes on to the platform list, which marks the platforms the
     * server reports; selecting one opens its category dialog, and the publish page opens with
     * its cover upload under a progress dialog.
     */
    @Test
    public void platformsCategoryAndPublishPage() throws Exception {
        MainActivity main = MyPageJobsTest.myTab();
        Fragment list = platformList(main, "13800000051");
        assertTrue(String.valueOf(list), list instanceof Fragment_Platform_List);
        View toutiao = toutiao(main, list);
        assertEquals("the server reports toutiao signed in", View.VISIBLE, toutiao.getVisibility());
        com.media.editor.JobSupport.tap(toutiao);
        Fragment dialog = main.getSupportFragmentManager().findFragmentByTag("categoryDialog");
        assertTrue(String.valueOf(dialog), dialog instanceof MediaCategoryDialog && dialog.isAdded());
        RecyclerView categories = ((MediaCategoryDialog) dialog).getDialog().findViewById(R.id.rvCategory);
        assertEquals(2, categories.getAdapter().getItemCount());
        com.media.editor.JobSupport.tap(((MediaCategoryDialog) dialog).getDialog().findViewById(R.id.text_next));
        assertTrue("a platform with its category stays selected", toutiao.isSelected());

        com.media.editor.JobSupport.tap(list.getView().findViewById(R.id.text_next));
        Fragment publish = main.getCurrentFragment();
        assertTrue(String.valueOf(publish), publish instanceof com.media.editor.fragment.Fragment_Publish);
        settle(() -> publish.getChildFragmentManager().findFragmentByTag("UploadProgressDialogFragment") == null);
        assertTrue("the cover went up", ApiServerStandIn.requests().stream().anyMatch(r -> r.startsWith("POST /upload/")));
    }

    /** The publish page, once its video is ready, shows its share entries in place of the compose progress. */
    @Test
    public void thePublishPageShowsItsShareEntries() throws Exception {
        MainActivity main = MyPageJobsTest.myTab();
        Fragment list = platformList(main, "13800000052");
        View toutiao = toutiao(main, list);
        com.media.editor.JobSupport.tap(toutiao);
        MediaCategoryDialog dialog = (MediaCategoryDialog) main.getSupportFragmentManager().findFragmentByTag("categoryDialog");
        com.media.editor.JobSupport.tap(dialog.getDialog().findViewById(R.id.text_next));
        com.media.editor.JobSupport.tap(list.getView().findViewById(R.id.text_next));
        Fragment publish = main.getCurrentFragment();
        settle(() -> publish.getView().findViewById(R.id.v_share).getVisibility() == View.VISIBLE);
        assertEquals(View.VISIBLE, publish.getView().findViewById(R.id.v_share).getVisibility());
        assertEquals(View.GONE, publish.getView().findViewById(R.id.v_compose_progress).getVisibility());
    }
}
