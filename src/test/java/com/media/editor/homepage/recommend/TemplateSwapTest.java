package com.media.editor.homepage.recommend;

import static com.media.editor.homepage.recommend.CourseFeedTest.settle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.media.editor.JobSupport;
import com.media.editor.MainActivity;
import com.media.editor.R;
import com.media.editor.host.MediaProbe;
import com.media.editor.selectResoure.fragment.Fragment_Select;
import com.media.editor.server.ApiServerStandIn;
import com.media.editor.uiInterface.ClipEditor;
import com.media.editor.uiInterface.MediaData;
import com.media.editor.uiInterface.editor_context;
import com.media.editor.video.EditorController;
import com.media.editor.video.template.packaging.Fragment_Packaging_Template;

import java.io.File;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** A template's clip swapped on its packaging page, in its own test JVM (the template page's statics). */
@RunWith(RobolectricTestRunner.class)
public class TemplateSwapTest {

    @BeforeClass
    public static void startServer() throws Exception {
        ApiServerStandIn.start();
    }

    @Before
    public void wifiAndDownloadService() {
        new TemplateMakeTest().wifiAndDownloadService();
    }

    /** A wide template's preset clip: a tap on its tile opens the picker, the picked video takes its place in the export. */
    @Test
    public void replacedClipIsExported() throws Exception {
        MainActivity main = TemplateFillTest.main();
        // a wide template is made of its package's clips: "Use" opens its packaging page at once
        TemplateFillTest.use(main, "8");
        settle(() -> main.getCurrentFragment() instanceof Fragment_Packaging_Template);
        Fragment packaging = main.getCurrentFragment();
        assertTrue(String.valueOf(packaging), packaging instanceof Fragment_Packaging_Template);
        String preset = EditorController.getInstance().getClipList().get(0).path;
        // the strip's first tile is the selected one; a tap on an editable preset opens the picker
        RecyclerView strip = packaging.getView().findViewById(R.id.rvBar);
        settle(() -> strip.findViewHolderForAdapterPosition(0) != null);
        JobSupport.tap(strip.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.preImage));
        settle(() -> main.getCurrentFragment() instanceof Fragment_Select);
        TemplateFillTest.pickFirstMedium(main.getCurrentFragment());
        settle(() -> main.getCurrentFragment() == packaging
                && !preset.equals(EditorController.getInstance().getClipList().get(0).path));
        MediaData clip = EditorController.getInstance().getClipList().get(0);
        assertEquals(1, EditorController.getInstance().getClipList().size());
        assertTrue(clip.path, clip.path.contains("DCIM/Camera/") && clip.path.endsWith(".mp4"));
        // the engine's clip, which the export writes, plays the picked file
        assertEquals(clip.path, editor_context.getInstance().getVideoEditor().getClip(ClipEditor.parseId(clip.getId())).getUri());
        File out = TemplateFillTest.export(main, packaging);
        assertTrue(out.getPath(), out.getName().endsWith(".mp4") && out.length() > 0);
        // at the template's own size (its project.json), not the default portrait one
        MediaProbe.Info info = MediaProbe.probe(out.getPath());
        assertEquals("1280x720", info.width + "x" + info.height);
    }
}
