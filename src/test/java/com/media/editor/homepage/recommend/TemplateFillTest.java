package com.media.editor.homepage.recommend;

import static com.media.editor.homepage.recommend.CourseFeedTest.settle;
import static com.media.editor.homepage.recommend.TemplateMakeTest.shownItem;
import static com.media.editor.homepage.recommend.TemplateMakeTest.tabList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import androidx.fragment.app.Fragment;

import com.media.editor.MainActivity;
import com.media.editor.R;
import com.media.editor.fragment.EditFlowTest;
import com.media.editor.http.BaseHttp;
import com.media.editor.selectResoure.fragment.Fragment_Select;
import com.media.editor.server.ApiServerStandIn;
import com.media.editor.uiInterface.MediaData;
import com.media.editor.video.EditorController;
import com.media.editor.video.template.TemplateVpFragment;

import java.time.Duration;
import java.util.List;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Job H4 past the picker, in its own test JVM (the template page's statics outlive a test). */
@RunWith(RobolectricTestRunner.class)
public class TemplateFillTest {

    @BeforeClass
    public static void startServer() throws Exception {
        ApiServerStandIn.start();
    }

    @Before
    public void wifiAndDownloadService() {
        new TemplateMakeTest().wifiAndDownloadService();
    }

    /** "Use", then one medium picked: the template takes it as its clip. */
    @Test
    public void templateMadeFromPickedMediaFillsTheTemplate() throws Exception {
        MainActivity main = EditFlowTest.main();
        BaseHttp.getTemplateDetail("7", new TemplateDetailCallback(new VerticalVpCommentFragment()));
        settle(() -> main.getCurrentFragment() instanceof TemplateVpFragment
                && shownItem((TemplateVpFragment) main.getCurrentFragment()) != null);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        shownItem((TemplateVpFragment) main.getCurrentFragment()).getView().findViewById(R.id.start_make).performClick();
        settle(() -> main.getCurrentFragment() instanceof Fragment_Select);
        Fragment picker = main.getCurrentFragment();
        settle(() -> tabList(picker) != null && tabList(picker).getAdapter().getItemCount() > 1);
        // the list's first row is the date over the media
        tabList(picker).scrollToPosition(1);
        settle(() -> tabList(picker).findViewHolderForAdapterPosition(1) != null);
        tabList(picker).findViewHolderForAdapterPosition(1).itemView.performClick();
        settle(() -> !(main.getCurrentFragment() instanceof Fragment_Select));
        // the template's converter takes the picked clip as its first part (the packaging page is not reached yet)
        List<MediaData> clips = EditorController.getInstance().getClipList();
        assertEquals(1, clips.size());
        assertTrue(clips.get(0).path, clips.get(0).path.contains("DCIM/Camera/"));
    }

}
