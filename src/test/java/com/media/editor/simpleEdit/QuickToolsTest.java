package com.media.editor.simpleEdit;

import static com.media.editor.JobSupport.await;
import static com.media.editor.JobSupport.idle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.app.Dialog;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.ListView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.media.editor.JobSupport;
import com.media.editor.MainActivity;
import com.media.editor.R;
import com.media.editor.fragment.FragmentAudioExtractPreview;
import com.media.editor.fragment.FragmentAudioExtractTrim;
import com.media.editor.fragment.Fragment_Edit;
import com.media.editor.fragment.Fragment_SelectItems;
import com.media.editor.homepage.FragmentMyProjectDraft;
import com.media.editor.host.DeviceMediaStore;
import com.media.editor.host.MediaProbe;
import com.media.editor.scan.MediaBean;
import com.media.editor.scan.MediaScanner;
import com.media.editor.selectResoure.fragment.Fragment_Select;
import com.media.editor.mainedit.newmainedit.CreationShortcutDispatcher;
import com.media.editor.material.audio.music.MusicManager;
import com.media.editor.publish.FragmentCompose;
import com.media.editor.server.ApiServerStandIn;
import com.media.editor.video.VideoSettingController;
import com.media.editor.uiInterface.MediaData;
import com.media.editor.video.EditorController;
import com.media.editor.xunfei.speech.SpeechFragmentMain;
import com.media.editor.video.constants.VideoConfig;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/** The creation tab's quick tools, each from its tile in the tool strip. */
@RunWith(RobolectricTestRunner.class)
public class QuickToolsTest {

    @BeforeClass
    public static void startServer() throws Exception {
        ApiServerStandIn.start();
    }

    private static MediaBean videoBean(String path) {
        MediaBean bean = new MediaBean(MediaBean.TYPE_VIDEO, path, null, 1000, new File(path).length(), new File(path).getName());
        bean.width = 64;
        bean.height = 64;
        return bean;
    }

    /** The export quality dialog the tools' "next" shows: the normal quality, then export. */
    private static void exportNormalQuality(MainActivity main) {
        Dialog quality = ShadowDialog.getLatestDialog();
        assertNotNull("the quality dialog", quality);
        RecyclerView rows = quality.findViewById(R.id.item_rv);
        String normal = main.getString(R.string.normal_video_quality);
        for (int i = 0; i < rows.getChildCount(); i++) {
            ViewGroup row = (ViewGroup) rows.getChildAt(i);
            if (((TextView) row.getChildAt(0)).getText().toString().startsWith(normal)) {
                row.performClick();
            }
        }
        quality.findViewById(R.id.sure_btn).performClick();
        idle();
    }

    @Test
    public void spliceJoinsPickedClips() throws Exception {
        MainActivity main = JobSupport.main().get();
        JobSupport.tapTool(main, R.string.main_new_splicing);
        assertTrue(main.getCurrentFragment() instanceof Fragment_Select);
        ArrayList<MediaBean> picked = new ArrayList<>();
        picked.add(videoBean(JobSupport.video("a", 1)));
        picked.add(videoBean(JobSupport.video("b", 1)));
        ((Fragment_Select) main.getCurrentFragment()).selectMedias(picked);
        idle();
        Fragment_MultiJoint joint = (Fragment_MultiJoint) main.getCurrentFragment();
        joint.getView().findViewById(R.id.next).performClick();
        idle();
        exportNormalQuality(main);
        Fragment compose = main.getCurrentFragment();
        assertTrue(String.valueOf(compose), compose instanceof FragmentCompose);
        await(() -> VideoSettingController.getInstance().getOutputFilePath() != null
                && new File(VideoSettingController.getInstance().getOutputFilePath()).length() > 0
                && compose.getChildFragmentManager().findFragmentByTag("FragmentDialogSharePublish") != null);
        File joined = new File(VideoSettingController.getInstance().getOutputFilePath());
        assertTrue(joined.getPath(), joined.length() > 0);
        assertEquals("both clips, one after the other", 2000, MediaProbe.probe(joined.getPath()).durationMs, 150);
    }

    /** Text to video from its shortcut: the editor opens; returns the speech files, in order. */
    private static File[] textToVideo(MainActivity main) throws Exception {
        CreationShortcutDispatcher.getInstance().dispatchShortcut(CreationShortcutDispatcher.SHORTCUT_SPEECH, main);
        idle();
        SpeechFragmentMain speech = (SpeechFragmentMain) main.getCurrentFragment();
        View page = speech.getView();
        ((EditText) page.findViewById(R.id.etInput_title)).setText("春天");
        ((EditText) page.findViewById(R.id.etInput_content)).setText("春天来了\n花都开了");
        page.findViewById(R.id.start_btn).performClick();
        await(() -> main.getCurrentFragment() instanceof Fragment_Edit);
        assertTrue(String.valueOf(main.getCurrentFragment()), main.getCurrentFragment() instanceof Fragment_Edit);
        File[] speeches = new File(MusicManager.getInstance().getTtsDir(main)).listFiles((d, n) -> n.endsWith(".wav"));
        // named by the run's start and the sentence: the last two are this run's
        java.util.Arrays.sort(speeches);
        return java.util.Arrays.copyOfRange(speeches, Math.max(0, speeches.length - 2), speeches.length);
    }

    /** One picture a sentence on the timeline, each as long as its speech. */
    private static void assertSpokenPictures(File[] speeches) {
        List<MediaData> clips = EditorController.getInstance().getClipList();
        assertEquals(2, speeches.length);
        assertEquals(2, clips.size());
        for (int i = 0; i < 2; i++) {
            int spoken = MediaProbe.probe(speeches[i].getPath()).durationMs;
            assertTrue(speeches[i] + " " + spoken, spoken > 300);
            assertEquals(spoken, clips.get(i).endTime - clips.get(i).beginTime, 50);
        }
    }

    /** Finds an added fragment of the type under the manager, at any depth. */
    private static <T extends Fragment> T find(androidx.fragment.app.FragmentManager manager, Class<T> type) {
        for (Fragment f : manager.getFragments()) {
            if (type.isInstance(f) && f.isAdded() && f.getView() != null) {
                return type.cast(f);
            }
            T inner = f.isAdded() ? find(f.getChildFragmentManager(), type) : null;
            if (inner != null) {
                return inner;
            }
        }
        return null;
    }

    private static RecyclerView list(View view) {
        if (view instanceof RecyclerView) {
            return (RecyclerView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                RecyclerView found = list(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Text to video (E6), then its draft reopened from the my tab's drafts (B4). */
    @Test
    @SuppressWarnings("unchecked")
    public void textToVideoThenItsDraftReopens() throws Exception {
        JobSupport.bindFileDownloader();
        MainActivity main = JobSupport.main().get();
        EditorController.getInstance().getClipList().clear();
        File[] speeches = textToVideo(main);
        assertSpokenPictures(speeches);

        main.selectBottomTab(2, 0);
        idle();
        EditorController.getInstance().getClipList().clear();
        FragmentMyProjectDraft drafts = find(main.getSupportFragmentManager(), FragmentMyProjectDraft.class);
        assertNotNull("the drafts list of the my tab", drafts);
        RecyclerView rows = list(drafts.getView());
        RecyclerView.Adapter<RecyclerView.ViewHolder> adapter = rows.getAdapter();
        assertEquals(1, adapter.getItemCount());
        RecyclerView.ViewHolder row = adapter.createViewHolder(rows, adapter.getItemViewType(0));
        adapter.bindViewHolder(row, 0);
        row.itemView.performClick();
        await(() -> main.getCurrentFragment() instanceof Fragment_Edit);
        assertTrue(String.valueOf(main.getCurrentFragment()), main.getCurrentFragment() instanceof Fragment_Edit);
        assertSpokenPictures(speeches);
    }

    @Test
    public void splitScreenPlacesTwoClipsSideBySide() throws Exception {
        MainActivity main = JobSupport.main().get();
        JobSupport.tapTool(main, R.string.main_new_vedio_sameframe);
        Fragment_SplitScreen split = (Fragment_SplitScreen) main.getCurrentFragment();
        // "next" first asks for the cells' media
        split.getView().findViewById(R.id.next).performClick();
        idle();
        ArrayList<MediaBean> picked = new ArrayList<>();
        picked.add(videoBean(JobSupport.video("a", 1)));
        picked.add(videoBean(JobSupport.video("b", 1)));
        ((Fragment_Select) main.getCurrentFragment()).selectMedias(picked);
        idle();
        assertTrue(main.getCurrentFragment() instanceof Fragment_SplitScreen);
        split.getView().findViewById(R.id.next).performClick();
        idle();
        if (!(main.getCurrentFragment() instanceof FragmentCompose)) {
            exportNormalQuality(main);
        }
        Fragment compose = main.getCurrentFragment();
        assertTrue(String.valueOf(compose), compose instanceof FragmentCompose);
        await(() -> VideoSettingController.getInstance().getOutputFilePath() != null
                && new File(VideoSettingController.getInstance().getOutputFilePath()).length() > 0
                && compose.getChildFragmentManager().findFragmentByTag("FragmentDialogSharePublish") != null);
        File out = new File(VideoSettingController.getInstance().getOutputFilePath());
        assertTrue(out.getPath(), out.length() > 0);
        assertEquals("the clips play side by side", 1000, MediaProbe.probe(out.getPath()).durationMs, 150);
    }
}
