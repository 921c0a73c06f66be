package com.media.editor.homepage.recommend;

import static com.media.editor.homepage.recommend.CourseFeedTest.settle;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import androidx.fragment.app.Fragment;

import com.media.editor.JobSupport;
import com.media.editor.MainActivity;
import com.media.editor.R;
import com.media.editor.dialog.DialogFragmentConsumeCredit;
import com.media.editor.homepage.MyPageJobsTest;
import com.media.editor.server.ApiServerStandIn;

import java.time.Duration;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The template packaging page's watermark offer signed out, in its own test JVM (the template page's statics outlive a test). */
@RunWith(RobolectricTestRunner.class)
public class TemplateWatermarkSignInTest {

    @BeforeClass
    public static void startServer() throws Exception {
        ApiServerStandIn.start();
    }

    @Before
    public void wifiAndDownloadService() {
        new TemplateMakeTest().wifiAndDownloadService();
    }

    /** Signed out: a tap on the offer opens the sign-in page; signed in there, the credit exchange is offered. */
    @Test
    public void signedOutPackagingWatermarkOfferSignsIn() throws Exception {
        MyPageJobsTest.freshSession();
        MainActivity main = TemplateFillTest.main();
        Fragment packaging = TemplateFillTest.packagingFromGrid(main);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        shadowOf(main).clearNextStartedActivities();
        JobSupport.tap(packaging.getView().findViewById(R.id.rlWatermarkRemove));
        MyPageJobsTest.signInOnOpenedPage(main, "13800000481");
        settle(() -> packaging.getChildFragmentManager().findFragmentByTag("DialogFragmentConsumeCredit") != null);
        assertTrue(packaging.getChildFragmentManager().findFragmentByTag("DialogFragmentConsumeCredit")
                instanceof DialogFragmentConsumeCredit);
    }
}
