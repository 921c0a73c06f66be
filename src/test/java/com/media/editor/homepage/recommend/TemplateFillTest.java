package com.media.editor.homepage.recommend;

import static com.media.editor.homepage.recommend.CourseFeedTest.settle;
import static com.media.editor.homepage.recommend.TemplateMakeTest.shownItem;
import static com.media.editor.homepage.recommend.TemplateMakeTest.tabList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.media.editor.JobSupport;
import com.media.editor.MainActivity;
import com.media.editor.R;
import com.media.editor.fragment.EditFlowTest;
import com.media.editor.http.BaseHttp;
import com.media.editor.material.fragment.FragmentDialogSharePublish;
import com.media.editor.publish.FragmentCompose;
import com.media.editor.selectResoure.fragment.Fragment_Select;
import com.media.editor.server.ApiServerStandIn;
import com.media.editor.splash.GuideActivity;
import com.media.editor.util.CloudConfig;
import com.media.editor.uiInterface.MediaData;
import com.media.editor.video.EditorController;
import com.media.editor.video.VideoSettingController;
import com.media.editor.video.template.TemplateVpFragment;
import com.media.editor.video.template.TemplateVpFragmentItem;
import com.media.editor.video.template.packaging.Fragment_Packaging_Template;

import java.io.File;
import java.time.Duration;
import java.util.List;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** "Make the same" past the picker, in its own test JVM (the template page's statics outlive a test). */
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

    /**
     * A template of tab 0's grid, "Use", one medium picked: the template takes it as its clip, its
     * packaging page exports the video.
     */
    @Test
    public void templateFromTheGridMadeFromPickedMediaIsExported() throws Exception {
        MainActivity main = main();
        Fragment packaging = packagingFromGrid(main);
        List<MediaData> clips = EditorController.getInstance().getClipList();
        assertEquals(1, clips.size());
        assertTrue(clips.get(0).path, clips.get(0).path.contains("DCIM/Camera/"));
        File out = export(main, packaging);
        assertTrue(out.getPath(), out.getName().endsWith(".mp4") && out.length() > 0);
    }

    /** MainActivity after the launcher loaded the cloud settings (the packaging page's watermark offer reads them). */
    static MainActivity main() throws Exception {
        Robolectric.buildActivity(GuideActivity.class).setup();
        settle(() -> CloudConfig.getWatermarkCreditSign() != 0);
        return EditFlowTest.main();
    }

    /** "Use" on the served template of this id, opened as the feed's "try" opens it. */
    static void use(MainActivity main, String templateId) throws Exception {
        BaseHttp.getTemplateDetail(templateId, new TemplateDetailCallback(new VerticalVpCommentFragment()));
        settle(() -> main.getCurrentFragment() instanceof TemplateVpFragment
                && shownItem((TemplateVpFragment) main.getCurrentFragment()) != null);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        JobSupport.tap(shownItem((TemplateVpFragment) main.getCurrentFragment()).getView().findViewById(R.id.start_make));
    }

    /** After "Use", the picker's newest medium picked: the packaging page that opens. */
    /** A template of tab 0's grid, "Use", one medium picked: its packaging page. */
    static Fragment_Packaging_Template packagingFromGrid(MainActivity main) throws Exception {
        TemplateVpFragmentItem item = TemplateGridTest.openFromGrid(main);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        JobSupport.tap(item.getView().findViewById(R.id.start_make));
        return packagingFromPick(main);
    }

    static Fragment_Packaging_Template packagingFromPick(MainActivity main) throws Exception {
        settle(() -> main.getCurrentFragment() instanceof Fragment_Select);
        pickFirstMedium(main.getCurrentFragment());
        // the template's converter takes the picked clip as its first part, then its packaging page opens
        settle(() -> main.getCurrentFragment() instanceof Fragment_Packaging_Template);
        Fragment packaging = main.getCurrentFragment();
        assertTrue(String.valueOf(packaging), packaging instanceof Fragment_Packaging_Template);
        return (Fragment_Packaging_Template) packaging;
    }

    /** Taps the picker's first medium (the list's first row is the date over the media). */
    static void pickFirstMedium(Fragment picker) throws Exception {
        settle(() -> picker.isAdded() && tabList(picker) != null && tabList(picker).getAdapter().getItemCount() > 1);
        tabList(picker).scrollToPosition(1);
        settle(() -> tabList(picker).findViewHolderForAdapterPosition(1) != null);
        JobSupport.tap(tabList(picker).findViewHolderForAdapterPosition(1).itemView);
    }

    /** The packaging page's next, the first quality: the exported file, once the share panel opens on it. */
    static File export(MainActivity main, Fragment packaging) throws Exception {
        JobSupport.tap(packaging.getView().findViewById(R.id.next_btn));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        Dialog quality = ShadowDialog.getLatestDialog();
        RecyclerView rows = quality.findViewById(R.id.item_rv);
        // the action sheet's row starts the export at its quality
        JobSupport.tap(rows.getChildAt(0));
        settle(() -> main.getCurrentFragment() instanceof FragmentCompose);
        Fragment compose = main.getCurrentFragment();
        assertTrue(String.valueOf(compose), compose instanceof FragmentCompose);
        // the engine's export thread and the encoder run in real time
        for (int i = 0; i < 3 && compose.getChildFragmentManager().findFragmentByTag("FragmentDialogSharePublish") == null; i++) {
            settle(() -> compose.getChildFragmentManager().findFragmentByTag("FragmentDialogSharePublish") != null);
        }
        Fragment shared = compose.getChildFragmentManager().findFragmentByTag("FragmentDialogSharePublish");
        assertTrue("the share panel opens on the file", shared instanceof FragmentDialogSharePublish && shared.isAdded());
        return new File(VideoSettingController.getInstance().getOutputFilePath());
    }

}
