/*
 * Tests two share paths under Robolectric. Each test first registers a package in the shadow
 * package manager and reaches the "my" tab through MyPageJobsTest.myTab(). The first test shows a
 * video's share dialog, clicks its second item and reads back the intent the activity started. The
 * second hands a temporary .mp4 file to the overseas share helper and reads back the insert the
 * content resolver recorded. MyPageJobsTest.idle() runs posted UI work between the steps.
 */
package com.media.editor.dialog;

import static com.media.editor.homepage.MyPageJobsTest.idle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.provider.MediaStore;
import android.widget.GridView;

import com.media.editor.MainActivity;
import com.media.editor.R;
import com.media.editor.homepage.MyPageJobsTest;
import com.media.editor.homepage.VideoListRecommend;
import com.media.editor.overseashare.OverSeaShareUtil;
import com.media.editor.server.ApiServerStandIn;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowContentResolver;

import java.io.File;
import java.nio.file.Files;
import java.util.List;
import java.util.stream.Collectors;

/** The share jobs: a video's share dialog and the overseas share of an exported file. */
@RunWith(RobolectricTestRunner.class)
public class ShareJobsTest {

    @BeforeClass
    public static void startServer() throws Exception {
        // Runs once before either test, so the server is up before any screen loads data from it.
        ApiServerStandIn.start();
    }

    private static void install(String packageName) {
        // Only the package name is set; the shadow package manager then reports that package as
        // installed, which is the only fact these tests need about it.
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(info);
    }

    /** The share dialog names its items; Moments hands the video's link to WeChat through the share SDK. */
    @Test
    public void shareDialogHandsTheVideoToMoments() throws Exception {
        // Installed before the activity and dialog exist, so the target package is already present
        // when the share list is built.
        install("com.tencent.mm");
        MainActivity main = MyPageJobsTest.myTab();
        VideoListRecommend video = new VideoListRecommend();
        video.id = 5;
        // start() is called again here for its return value, which is used as the prefix of the
        // video's address; the last assertion only needs that full address to appear in the shared
        // text.
        video.url = ApiServerStandIn.start() + "files/video.mp4";
        ShareListDialog dialog = new ShareListDialog(main, main, video);
        dialog.show();
        // Lets the dialog's posted work run before its list is read.
        idle();
        List<String> names = dialog.list.stream().map(item -> item.title).collect(Collectors.toList());
        // The order matters: the click below picks position 1, which is "Moments" in this list.
        assertEquals(List.of("\"暗号\"求赞", "Moments", "Copy link"), names);
        GridView grid = dialog.findViewById(R.id.share_list_grid);
        // Position 1 and id 1 select the second item; no item view is passed, only its position
        // and id.
        grid.performItemClick(null, 1, 1);
        idle();
        // Robolectric returns the next intent the activity started, or null if there was none,
        // hence the assertNotNull first.
        Intent sent = shadowOf(main).getNextStartedActivity();
        assertNotNull("the share goes to WeChat", sent);
        assertEquals(Intent.ACTION_SEND, sent.getAction());
        assertEquals("com.tencent.mm", sent.getPackage());
        assertTrue(sent.getStringExtra(Intent.EXTRA_TEXT), sent.getStringExtra(Intent.EXTRA_TEXT).contains(video.url));
    }

    /** An exported video shared to YouTube is registered in the media store under its own type. */
    @Test
    public void overseasShareRegistersTheVideoWithItsType() throws Exception {
        install("com.google.android.youtube");
        MainActivity main = MyPageJobsTest.myTab();
        // The file is created in the JVM's temporary directory with a unique name, so runs don't
        // collide.
        File video = File.createTempFile("export", ".mp4");
        // The file holds only these eight bytes; the test checks only the MIME type the share
        // records, not the content.
        Files.write(video.toPath(), new byte[] {0, 0, 0, 24, 'f', 't', 'y', 'p'});
        OverSeaShareUtil.getInstance().shareToYoutube(main, video.getPath(), null);
        ShadowContentResolver resolver = shadowOf(main.getContentResolver());
        // Keeps only inserts into the external video table; orElse(null) turns "no such insert"
        // into the assertNotNull failure rather than an exception.
        ContentValues inserted = resolver.getInsertStatements().stream()
                .filter(s -> s.getUri().equals(MediaStore.Video.Media.EXTERNAL_CONTENT_URI))
                .map(ShadowContentResolver.InsertStatement::getContentValues).findFirst().orElse(null);
        assertNotNull(inserted);
        // The type must match the file's .mp4 extension.
        assertEquals("video/mp4", inserted.getAsString(MediaStore.Video.Media.MIME_TYPE));
    }
}
