package com.media.editor.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.media.editor.JobSupport;
import com.media.editor.MainActivity;
import com.media.editor.R;
import com.media.editor.material.audio.MeihuaFragment;
import com.media.editor.pop.OnEditPopListener;
import com.media.editor.pop.PopManager;
import com.media.editor.publish.FragmentCompose;
import com.media.editor.server.ApiServerStandIn;
import com.media.editor.uiInterface.MediaData;
import com.media.editor.video.EditorController;
import com.media.editor.selectResoure.album.SelectManager;
import com.media.editor.selectResoure.entity.MediaItem;
import com.media.editor.selectResoure.fragment.Fragment_Select;
import com.media.editor.uiInterface.editor_context;
import com.media.editor.video.VideoSettingController;
import com.media.editor.host.MediaProbe;
import com.media.editor.util.PreferenceUtil;
import com.media.editor.vip.FragmentVipBaseFragment;
import com.media.editor.video.template.draft.TemplateFromDraftHelper;
import com.media.editor.video.template.packaging.Fragment_Packaging_Template_Export;
import com.media.editor.view.cardrecycle.CardScrollView;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.json.JSONArray;
import org.json.JSONObject;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.List;

/**
 * The project's jobs from clips picked on the creation tab (EditFlowTest's picker path): the VIP
 * check (a clip given a VIP filter marks the editor with the VIP sign and its export waits behind
 * the VIP offer) and saving the project as a template, then using it.
 */
@RunWith(RobolectricTestRunner.class)
public class ProjectJobsTest {

    @BeforeClass
    public static void startServer() throws Exception {
        ApiServerStandIn.start();
    }

    private static int runs;

    /** Each job starts a new project; the clock moves past the taps of earlier tests. */
    @Before
    public void newProject() {
        EditorController.getInstance().clearAll();
        MeihuaFragment.instance = null;
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofDays(++runs));
    }

    @After
    public void closeMenus() {
        PopManager.getInstance().clear();
        TemplateFromDraftHelper.DraftToTemplateMark = false;
    }

    /** Packaging, then export at the first quality: the VIP feature dialog that holds it. */
    public static Dialog exportToVip(MainActivity main, Fragment_Edit edit) throws Exception {
        Fragment_Packaging packaging = TimelineJobsTest.packaging(main, edit);
        JobSupport.tap(packaging.getView().findViewById(R.id.next_btn));
        EditFlowTest.idle();
        Dialog quality = ShadowDialog.getLatestDialog();
        // a row of the quality sheet exports at that quality
        JobSupport.tap(((RecyclerView) quality.findViewById(R.id.item_rv)).getChildAt(0));
        JobSupport.await(() -> ShadowDialog.getShownDialogs().stream().anyMatch(
                d -> d.isShowing() && d.findViewById(R.id.vip_feature_recycler) != null));
        return vipDialog();
    }

    /** The VIP feature dialog on screen (VipFeatureDialog's), failing when none shows. */
    public static Dialog vipDialog() {
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            if (d.isShowing() && d.findViewById(R.id.vip_feature_recycler) != null) {
                return d;
            }
        }
        throw new AssertionError("no VIP dialog shown");
    }

    /** The clip menu's filter: the first filter of the film group (a VIP group) on the first clip, confirmed. */
    public static void vipFilter(Fragment_Edit edit) {
        vipFilter(edit, false);
    }

    /**
     * vipFilter(edit); with ownClip the filter is the clip's own: "apply to all" (on while the clip
     * has no filter) is first turned off in the strength panel of another filter (tapped twice).
     */
    public static void vipFilter(Fragment_Edit edit, boolean ownClip) {
        PanelJobsTest.clipMenu(edit, 0, OnEditPopListener.EDIT_TYPE.VIDEO_LUT);
        MeihuaFragment meihua = MeihuaFragment.instance;
        CardScrollView cards = meihua.getView().findViewById(R.id.cardScrollView);
        for (int group = ownClip ? 1 : 2; group <= 2; group++) {
            JobSupport.tap(cards.getGroupViewList().get(group));
            EditFlowTest.idle();
            JobSupport.tap(cards.getChildViewLists().get(group).get(0));
            EditFlowTest.idle();
            if (group == 1) {
                JobSupport.tap(cards.getChildViewLists().get(group).get(0));
                EditFlowTest.idle();
                View seek = meihua.getChildFragmentManager().findFragmentByTag("IndependentSeekFragment").getView();
                JobSupport.tap(seek.findViewById(R.id.ll_checkAll));
                JobSupport.tap(seek.findViewById(R.id.topBarConfirm));
                EditFlowTest.idle();
            }
        }
        JobSupport.tap(meihua.getView().findViewById(R.id.rlTitle).findViewById(R.id.edit_ivConfirm));
        EditFlowTest.idle();
        MediaData clip = EditorController.getInstance().getClipList().get(0);
        assertTrue(clip.qhlut.sLutPath, clip.qhlut.sLutPath.endsWith("m1.lut") && clip.qhlut.isVip);
        assertEquals(ownClip, clip.qhlut.is_CurVideo);
    }

    /**
     * The VIP filter shows the editor's VIP sign; the export (packaging's next, then the quality
     * dialog's export) stops at the VIP feature dialog with its list of the paid features used, and no
     * export page opens.
     */
    @Test
    public void vipFilterHoldsExport() throws Exception {
        MainActivity main = EditFlowTest.main();
        Fragment_Edit edit = EditFlowTest.pickAndEdit(main);
        vipFilter(edit);
        assertEquals(View.VISIBLE, edit.getView().findViewById(R.id.vip_top_sign_layout).getVisibility());
        Dialog vip = exportToVip(main, edit);
        assertEquals(main.getString(R.string.vip_feature_use_dialog_des_compose),
                ((TextView) vip.findViewById(R.id.dialog_content_tv)).getText().toString());
        assertEquals(main.getString(R.string.become_vip_dialog),
                ((TextView) vip.findViewById(R.id.dialog_btn1)).getText().toString());
        RecyclerView features = vip.findViewById(R.id.vip_feature_recycler);
        assertTrue(features.getAdapter().getItemCount() >= 1);
        assertFalse(String.valueOf(main.getCurrentFragment()), main.getCurrentFragment() instanceof FragmentCompose);
        // "become VIP" opens the VIP page with the served plans
        JobSupport.tap(vip.findViewById(R.id.dialog_btn1));
        JobSupport.await(() -> main.getCurrentFragment() instanceof FragmentVipBaseFragment
                && ((FragmentVipBaseFragment) main.getCurrentFragment()).vipListBean != null);
        assertTrue(String.valueOf(main.getCurrentFragment()), main.getCurrentFragment() instanceof FragmentVipBaseFragment);
        assertFalse(((FragmentVipBaseFragment) main.getCurrentFragment()).vipListBean.getList().isEmpty());
    }

    /** A new project after clearAll starts from the default size, not the last project's 3:4. */
    @Test
    public void newProjectHasItsOwnSize() throws Exception {
        VideoSettingController.getInstance().setResolution(720, 960);
        EditorController.getInstance().clearAll();
        EditFlowTest.pickAndEdit(EditFlowTest.main());
        assertEquals(720, VideoSettingController.getInstance().getResolutionWidth());
        assertEquals(1280, VideoSettingController.getInstance().getResolutionHeight());
        assertEquals(1280, editor_context.getInstance().getVideoSettings().getResolutionHeight());
    }

    /**
     * Save as template: the creation tab's draft-to-template entry (shown by its setting), then
     * clips picked and edited; the editor's next opens the template page, where the second clip is
     * marked for replacement and the title and a tag are given; the export then saves the project
     * as a template (project.json beside the kept media), which the entry offers again: its picker
     * asks for the one clip to replace, and the photo picked takes that clip's place in the
     * template's project, which opens on the template export page and exports to a video file.
     */
    @Test
    public void saveAsTemplateWritesProject() throws Exception {
        PreferenceUtil.setPreference(RuntimeEnvironment.getApplication(), PreferenceUtil.SHOW_DRAFT_TO_TEMPLATE_KEY, true);
        MainActivity main = EditFlowTest.main();
        main.selectBottomTab(1, 0);
        EditFlowTest.idle();
        JobSupport.tapText(main.getWindow().getDecorView(), "草稿转模板");
        assertTrue(TemplateFromDraftHelper.DraftToTemplateMark);
        Fragment_Edit edit = EditFlowTest.pickAndEdit(main);
        for (int i = 0; i < 20 && !(main.getCurrentFragment() instanceof Fragment_Packaging_Template_Export); i++) {
            JobSupport.tap(edit.getView().findViewById(R.id.abNext));
            EditFlowTest.idle();
            if (!(main.getCurrentFragment() instanceof Fragment_Packaging_Template_Export)) {
                Thread.sleep(600); // a tap while the timeline is busy is refused
            }
        }
        Fragment_Packaging_Template_Export page = (Fragment_Packaging_Template_Export) main.getCurrentFragment();
        RecyclerView cells = page.getView().findViewById(R.id.rvBar);
        assertTrue("the clip bar is on screen", cells.isShown() && cells.getHeight() > 0);
        JobSupport.tap(cells.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.preImage));
        assertTrue(EditorController.getInstance().getClipList().get(1).DraftTemplateReplace);
        JobSupport.tap(page.getView().findViewById(R.id.next_btn));
        EditFlowTest.idle();
        assertEquals(View.VISIBLE, page.getView().findViewById(R.id.title_label_bottom).getVisibility());
        ((EditText) page.getView().findViewById(R.id.title_input)).setText("Trip");
        ViewGroup tags = page.getView().findViewById(R.id.label_flow);
        String tag = ((TextView) tags.getChildAt(0)).getText().toString();
        JobSupport.tap(tags.getChildAt(0));
        JobSupport.tap(page.getView().findViewById(R.id.next_btn));
        EditFlowTest.idle();
        Dialog quality = ShadowDialog.getLatestDialog();
        // a row of the quality sheet exports at that quality
        JobSupport.tap(((RecyclerView) quality.findViewById(R.id.item_rv)).getChildAt(0));
        File project = new File(TemplateFromDraftHelper.project_path, TemplateFromDraftHelper.project_name);
        JobSupport.await(() -> project.length() > 0);

        JSONObject saved = new JSONObject(new String(Files.readAllBytes(project.toPath()), "UTF-8"));
        assertTrue(saved.getBoolean("DraftToTemplateMark"));
        assertEquals("Trip", saved.getString("title"));
        assertEquals(tag, saved.getJSONArray("tags").getString(0));
        JSONArray clips = saved.getJSONArray("playlist");
        assertEquals(3, clips.length());
        assertTrue(clips.getJSONObject(1).getBoolean("DraftTemplateReplace"));
        assertEquals("", clips.getJSONObject(1).getString("path"));
        File kept = new File(TemplateFromDraftHelper.project_path, clips.getJSONObject(0).getString("path"));
        assertEquals(new File(EditorController.getInstance().getClipList().get(0).path).length(), kept.length());

        // the entry offers the template: its picker asks for the one clip to replace
        EditorController.getInstance().clearAll();
        MainActivity again = EditFlowTest.main();
        again.selectBottomTab(1, 0);
        EditFlowTest.idle();
        JobSupport.tapText(again.getWindow().getDecorView(), "草稿转模板");
        assertTrue(String.valueOf(again.getCurrentFragment()), again.getCurrentFragment() instanceof Fragment_Select);

        // the photo picked takes the clip's place in the template's project, shown on the export page
        Fragment_Select picker = (Fragment_Select) again.getCurrentFragment();
        RecyclerView media = picker.getChildFragmentManager().getFragments().get(0).getView().findViewById(R.id.recyclerView);
        JobSupport.await(() -> SelectManager.getInstance().getMixedItems() != null
                && SelectManager.getInstance().getMixedItems().size() > 3);
        List<MediaItem> items = SelectManager.getInstance().getMixedItems();
        int photo = 0;
        while (items.get(photo).getType() != 2 || !items.get(photo).getMediaBean().isImage()) {
            photo++;
        }
        String photoPath = items.get(photo).getMediaBean().path;
        final int cell = photo;
        JobSupport.await(() -> { // the loaded albums reach the cells' adapter on the main thread
            media.scrollToPosition(cell);
            PanelJobsTest.layout(media);
            return media.findViewHolderForAdapterPosition(cell) != null;
        });
        JobSupport.tap(media.findViewHolderForAdapterPosition(photo).itemView);
        JobSupport.tapText(picker.getView(), "下一步");
        assertTrue(String.valueOf(again.getCurrentFragment()), again.getCurrentFragment() instanceof Fragment_Packaging_Template_Export);
        List<MediaData> used = EditorController.getInstance().getClipList();
        assertEquals(3, used.size());
        assertEquals(photoPath, used.get(1).path);
        assertEquals(kept.getPath(), used.get(0).path);
        assertEquals("a clip with no filter gets none", "", used.get(0).qhlut.sLutPath);
        Fragment_Packaging_Template_Export export = (Fragment_Packaging_Template_Export) again.getCurrentFragment();
        assertEquals(3, ((RecyclerView) export.getView().findViewById(R.id.rvBar)).getChildCount());
        JobSupport.tap(export.getView().findViewById(R.id.next_btn));
        EditFlowTest.idle();
        JobSupport.tap(export.getView().findViewById(R.id.next_btn));
        EditFlowTest.idle();
        quality = ShadowDialog.getLatestDialog();
        // a row of the quality sheet exports at that quality
        JobSupport.tap(((RecyclerView) quality.findViewById(R.id.item_rv)).getChildAt(0));
        JobSupport.await(() -> again.getCurrentFragment() instanceof FragmentCompose
                && new File(VideoSettingController.getInstance().getOutputFilePath()).getName().endsWith(".mp4"));
        File out = new File(VideoSettingController.getInstance().getOutputFilePath());
        assertTrue(out.getPath(), out.length() > 0);
        assertEquals(editor_context.getInstance().getTotalDuration(), MediaProbe.probe(out.getPath()).durationMs, 100);
    }
}
