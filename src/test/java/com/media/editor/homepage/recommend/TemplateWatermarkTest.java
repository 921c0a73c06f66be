package com.media.editor.homepage.recommend;

import static com.media.editor.homepage.recommend.CourseFeedTest.settle;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.media.editor.JobSupport;
import com.media.editor.MainActivity;
import com.media.editor.R;
import com.media.editor.dialog.DialogFragmentConsumeCredit;
import com.media.editor.server.ApiServerStandIn;
import com.solradex.wukongtv.account.UserManager;

import java.time.Duration;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The template packaging page's watermark offer, in its own test JVM (the template page's statics outlive a test). */
@RunWith(RobolectricTestRunner.class)
public class TemplateWatermarkTest {

    @BeforeClass
    public static void startServer() throws Exception {
        ApiServerStandIn.start();
    }

    @Before
    public void wifiAndDownloadService() {
        new TemplateMakeTest().wifiAndDownloadService();
    }

    /**
     * Signed in: the packaging page's watermark offer lies over the preview with its credit price and
     * asks nothing as the page opens; a tap asks to spend the credits.
     */
    @Test
    public void packagingWatermarkOfferOpensTheCreditDialog() throws Exception {
        MainActivity main = TemplateFillTest.main();
        UserManager.getInstance(main).handleLoginResponse("{\"q\":\"Q1\",\"t\":\"T1\",\"qid\":\"1001\"}");
        Fragment packaging = TemplateFillTest.packagingFromGrid(main);
        settle(() -> ApiServerStandIn.requests().stream().anyMatch(r -> r.contains("/credit/profile")));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        View offer = packaging.getView().findViewById(R.id.rlWatermarkRemove);
        assertTrue(offer.findViewById(R.id.tvWatermarkCredit).isShown());
        assertNull("nothing is offered before a tap",
                packaging.getChildFragmentManager().findFragmentByTag("DialogFragmentConsumeCredit"));
        JobSupport.tap(offer);
        assertTrue(packaging.getChildFragmentManager().findFragmentByTag("DialogFragmentConsumeCredit")
                instanceof DialogFragmentConsumeCredit);
    }
}
