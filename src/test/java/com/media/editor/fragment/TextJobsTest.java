package com.media.editor.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.media.editor.JobSupport;
import com.media.editor.MainActivity;
import com.media.editor.R;
import com.media.editor.pop.EditBarPop;
import com.media.editor.pop.OnEditPopListener;
import com.media.editor.server.ApiServerStandIn;
import com.media.editor.uiInterface.editor_context;
import com.media.editor.video.EditorController;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The editor's text jobs, each opened from the bottom bar of a project picked from DCIM/Camera
 * (EditFlowTest's picker path) and read back on the SubtitleView or the engine stand-in.
 */
@RunWith(RobolectricTestRunner.class)
@org.robolectric.annotation.Config(qualifiers = "w360dp-h780dp")
public class TextJobsTest {

    @BeforeClass
    public static void startServer() throws Exception {
        ApiServerStandIn.start();
    }

    /** Each job starts a new project (the editor keeps its project in singletons). */
    @Before
    public void newProject() {
        EditorController.getInstance().clearAll();
    }

    private static void layout(View view) {
        view.measure(View.MeasureSpec.makeMeasureSpec(view.getWidth(), View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(view.getHeight(), View.MeasureSpec.EXACTLY));
        view.layout(view.getLeft(), view.getTop(), view.getRight(), view.getBottom());
    }

    /** Taps the bottom bar's item of the type. */
    private static void bar(Fragment_Edit edit, OnEditPopListener.EDIT_TYPE type) {
        RecyclerView bar = edit.getView().findViewById(R.id.rvMainBar);
        EditBarPop items = (EditBarPop) bar.getAdapter();
        int index = -1;
        for (int i = 0; i < items.getItemCount(); i++) {
            if (items.datas.get(i).getEditType() == type) {
                index = i;
            }
        }
        assertTrue(String.valueOf(type), index >= 0);
        bar.scrollToPosition(index);
        layout(bar);
        JobSupport.tap(bar.findViewHolderForAdapterPosition(index).itemView);
        EditFlowTest.idle();
    }

    /** The view of the dialog showing the text (the tip's buttons carry no ids). */
    private static View withText(View view, String text) {
        if (view instanceof android.widget.TextView && text.contentEquals(((android.widget.TextView) view).getText())) {
            return view;
        }
        if (view instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = withText(group.getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The progress item, past its first-time tip, puts the chapter bar on the timeline; its style pop opens the style panel. */
    @Test
    public void progressBarOnTimeline() throws Exception {
        MainActivity main = EditFlowTest.main();
        Fragment_Edit edit = EditFlowTest.pickAndEdit(main);
        bar(edit, OnEditPopListener.EDIT_TYPE.PROGRESS);
        android.app.Dialog tip = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        JobSupport.tap(withText(tip.getWindow().getDecorView(), main.getString(R.string.confirm)));
        for (int i = 0; i < 30 && editor_context.getInstance().progressSticker == null; i++) {
            Thread.sleep(100);
            EditFlowTest.idle();
        }
        com.media.editor.video.data.ProgressSticker progress = editor_context.getInstance().progressSticker;
        assertNotNull(progress);
        com.media.editor.pop.BasePop pop = com.media.editor.pop.PopManager.getInstance().peek();
        assertTrue(String.valueOf(pop), pop instanceof com.media.editor.pop.subpop.VideoProgressPop);
        RecyclerView items = ((com.media.editor.pop.subpop.VideoProgressPop) pop).recyclerView;
        items.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(200, View.MeasureSpec.EXACTLY));
        items.layout(0, 0, 1080, 200);
        JobSupport.tap(items.findViewHolderForAdapterPosition(2).itemView); // style
        EditFlowTest.idle();
        View style = panel(edit, com.media.editor.material.fragment.FragmentProgressStyle.class).getView();
        JobSupport.tap(style.findViewById(R.id.progress_style));
        LookJobsTest.settle(style.findViewById(R.id.viewPager));
        RecyclerView colors = panel(panel(edit, com.media.editor.material.fragment.FragmentProgressStyle.class),
                com.media.editor.material.fragment.FragmentProgressItemStyle.class)
                .getView().findViewById(R.id.progress_Color_list);
        colors.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(200, View.MeasureSpec.EXACTLY));
        colors.layout(0, 0, 1080, 200);
        String before = progress.progressColor;
        JobSupport.tap(colors.findViewHolderForAdapterPosition(2).itemView);
        EditFlowTest.idle();
        assertTrue(progress.progressColor != null && !progress.progressColor.equals(before));
        // the bar is drawn again in the new colour for the engine
        assertTrue(new java.io.File(progress.progressPath).length() > 0);
    }

    /** A text added from the subtitle item's menu and selected, the timeline's delete takes it off. */
    @Test
    public void deleteTakesTheTextOff() throws Exception {
        MainActivity main = EditFlowTest.main();
        Fragment_Edit edit = EditFlowTest.pickAndEdit(main);
        int before = edit.mSubtitleView.getImageViewMap().size();
        com.media.editor.video.data.BaseSticker text = addSubtitle(edit);
        // selected as a tap on its timeline track selects it
        edit.onStickerSelectChanged(true, text.getIndex(), text);
        EditFlowTest.idle();
        JobSupport.tap(edit.frameSlideFragment.getView().findViewById(R.id.btn_delete));
        assertEquals(before, edit.mSubtitleView.getImageViewMap().size());
        assertTrue(!com.media.editor.video.StickerController.getInstance().getStickerMap().containsValue(text));
    }

    /**
     * A text 0-3000 ms in a project of 5 s without a tail: with the playhead at 2350 ms, in the
     * project's last 3 s, the text's layer shows and a finger picks and drags it.
     */
    @Test
    public void textShowsInTheLastSecondsWithoutTail() throws Exception {
        MainActivity main = EditFlowTest.main();
        Fragment_Edit edit = EditFlowTest.pickAndEdit(main);
        com.media.editor.video.data.BaseSticker text = addSubtitle(edit);
        com.media.editor.view.SubtitleView.BaseChildView layer = edit.mSubtitleView.getImageViewMap().get(text.getIndex());
        float[] at = EditFlowTest.centre(layer);
        EditFlowTest.finger(main, at[0], at[1], 0, 0); // a first layer's guide is tapped away
        assertEquals(3000, text.getEndTime());
        assertTrue(editor_context.getInstance().getTotalDuration() - 3000 < 2350); // in the project's last 3 s
        edit.frameSlideFragment.scrollToTime(2350);
        EditFlowTest.idle();
        assertTrue(layer.isShown());
        at = EditFlowTest.centre(layer);
        EditFlowTest.finger(main, at[0], at[1], 30, 0);
        assertEquals(text, edit.mSubtitleView.getCurBaseChildView().getBaseSticker());
        assertEquals(30f, layer.getTranslationX(), 0.5f);
        assertEquals(30f, com.media.editor.video.StickerController.getInstance().getSticker(text.getIndex()).getTranslateX(), 0.5f);
    }

    /**
     * The sticker item's panel has the subtitle, word-art and sticker tabs; the word-art tab shows
     * its page, which asks the server for the word-art list (material type 18).
     */
    @Test
    public void stickerPanelHasTheTextTabs() throws Exception {
        onWifi();
        MainActivity main = EditFlowTest.main();
        Fragment_Edit edit = EditFlowTest.pickAndEdit(main);
        bar(edit, OnEditPopListener.EDIT_TYPE.BottomMain_TieTu);
        com.media.editor.material.fragment.FragmentSubtitleStickerContainer container =
                panel(edit, com.media.editor.material.fragment.FragmentSubtitleStickerContainer.class);
        JobSupport.await(() -> container.viewPager.getAdapter() != null);
        assertEquals(3, container.viewPager.getAdapter().getCount());
        JobSupport.tapText(container.getView(), main.getString(R.string.word_art));
        LookJobsTest.settle(container.viewPager);
        assertEquals(1, container.viewPager.getCurrentItem());
        JobSupport.await(() -> ApiServerStandIn.requests().stream().anyMatch(r -> r.contains("material/list?") && r.contains("type=18")));
        assertTrue(ApiServerStandIn.requests().stream().anyMatch(r -> r.contains("material/list?") && r.contains("type=18")));
        JobSupport.tapText(container.getView(), main.getString(R.string.subtitle));
        LookJobsTest.settle(container.viewPager);
        assertEquals(0, container.viewPager.getCurrentItem());
    }

    /**
     * A word art picked from the sticker panel's word-art tab (its package and font fetched from the
     * server) goes on the project as a word-art text; its edit page's typeface option sets another
     * served font on it.
     */
    @Test
    public void wordArtTakesTypeface() throws Exception {
        onWifi();
        JobSupport.bindFileDownloader();
        MainActivity main = EditFlowTest.main();
        Fragment_Edit edit = EditFlowTest.pickAndEdit(main);
        int before = edit.mSubtitleView.getImageViewMap().size();
        bar(edit, OnEditPopListener.EDIT_TYPE.BottomMain_TieTu);
        com.media.editor.material.fragment.FragmentSubtitleStickerContainer container =
                panel(edit, com.media.editor.material.fragment.FragmentSubtitleStickerContainer.class);
        JobSupport.await(() -> container.viewPager.getAdapter() != null);
        JobSupport.tapText(container.getView(), main.getString(R.string.word_art));
        LookJobsTest.settle(container.viewPager);
        // the word-art class's styles, once its package is unpacked, and the typeface list naming their font
        JobSupport.await(() -> {
            Fragment page = find(container, com.media.editor.material.fragment.FragmentSubtitleTabItemRecyclerV.class);
            return page != null && ((RecyclerView) page.getView().findViewById(R.id.rv)).getAdapter().getItemCount() > 0
                    && new java.io.File(com.media.editor.material.MaterialPaths.typefaceDir, "file_typeface.txt").exists();
        });
        RecyclerView styles = find(container, com.media.editor.material.fragment.FragmentSubtitleTabItemRecyclerV.class)
                .getView().findViewById(R.id.rv);
        layout(styles);
        JobSupport.tap(styles.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.rlItem));
        JobSupport.await(() -> edit.mSubtitleView.getImageViewMap().size() > before);
        com.media.editor.video.data.SubtitleSticker art = (com.media.editor.video.data.SubtitleSticker)
                edit.mSubtitleView.getCurBaseChildView().getBaseSticker();
        assertEquals("wordart", art.getEditType());
        assertTrue(art.getFontTypefacePath(), art.getFontTypefacePath().endsWith("typeface41.ttc"));
        // the panel's own confirm (its pages have title bars of their own)
        JobSupport.tap(((android.view.ViewGroup) container.getView()).getChildAt(2).findViewById(R.id.edit_ivConfirm));
        // selected as a tap on its timeline track selects it; its pop's edit item opens the edit page
        edit.onStickerSelectChanged(true, art.getIndex(), art);
        EditFlowTest.idle();
        RecyclerView items = ((com.media.editor.pop.subpop.StickerTextEditPop) com.media.editor.pop.PopManager.getInstance().peek()).recyclerView;
        layout(items);
        tapItem(items, main.getString(R.string.edit));
        RecyclerView options = panel(edit, com.media.editor.material.fragment.FragmentSubtitleViewEdit.class).getView()
                .findViewById(R.id.llEditBar).findViewById(R.id.rvMainBar);
        layout(options);
        tapItem(options, main.getString(R.string.typeface));
        JobSupport.await(() -> {
            Fragment fonts = find(edit, com.media.editor.material.fragment.FragmentFontTypeface.class);
            return fonts != null && ((android.widget.GridView) fonts.getView().findViewById(R.id.gv)).getChildCount() > 1;
        });
        android.widget.GridView fonts = find(edit, com.media.editor.material.fragment.FragmentFontTypeface.class).getView().findViewById(R.id.gv);
        // the second served font, not yet on disk: the tap fetches it and sets it on the text
        View second = fonts.getChildAt(1);
        assertTrue(second.isShown() && second.getGlobalVisibleRect(new android.graphics.Rect()));
        fonts.performItemClick(second, 1, fonts.getAdapter().getItemId(1));
        JobSupport.await(() -> art.getFontTypefacePath().endsWith("typeface42.ttc"));
        assertTrue(art.getFontTypefacePath(), art.getFontTypefacePath().endsWith("typeface42.ttc"));
    }

    /** Taps the item of the list that shows the text. */
    private static void tapItem(RecyclerView list, String text) {
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            View item = list.findViewHolderForAdapterPosition(i).itemView;
            if (withText(item, text) != null) {
                JobSupport.tap(item);
                return;
            }
        }
        throw new AssertionError("no item shows " + text);
    }

    /** The first page of the type with a view among the fragment's nested child pages, or null. */
    static Fragment find(Fragment parent, Class<? extends Fragment> type) {
        for (Fragment f : parent.getChildFragmentManager().getFragments()) {
            // on screen: the Subtitle and Word art tabs each hold such pages
            Fragment found = type.isInstance(f) && f.getView() != null
                    && f.getView().getGlobalVisibleRect(new android.graphics.Rect()) ? f : find(f, type);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** On Wi-Fi, which the panels' downloads ask for. */
    private static void onWifi() {
        android.net.ConnectivityManager network = org.robolectric.RuntimeEnvironment.getApplication()
                .getSystemService(android.net.ConnectivityManager.class);
        org.robolectric.Shadows.shadowOf(network).setActiveNetworkInfo(org.robolectric.shadows.ShadowNetworkInfo.newInstance(
                android.net.NetworkInfo.DetailedState.CONNECTED, android.net.ConnectivityManager.TYPE_WIFI, 0, true,
                android.net.NetworkInfo.State.CONNECTED));
    }

    /** The panel of the given class among the editor's child pages. */
    private static <T extends Fragment> T panel(Fragment edit, Class<T> type) {
        for (Fragment f : edit.getChildFragmentManager().getFragments()) {
            if (type.isInstance(f)) {
                return type.cast(f);
            }
        }
        throw new AssertionError("no " + type.getSimpleName() + " open");
    }

    /** Selects a clip as a tap on the timeline does, then taps the clip menu's item of the type. */
    private static void clipMenu(Fragment_Edit edit, int clip, OnEditPopListener.EDIT_TYPE type) {
        edit.notifyClipSelected(clip);
        EditFlowTest.idle();
        com.media.editor.pop.subpop.VolumePopup pop =
                (com.media.editor.pop.subpop.VolumePopup) com.media.editor.pop.PopManager.getInstance().peek();
        int index = pop.indexOfType(type);
        assertTrue(String.valueOf(type), index >= 0);
        RecyclerView list = (RecyclerView) pop.getItemView(0).getParent();
        list.scrollToPosition(index);
        layout(list);
        JobSupport.tap(list.findViewHolderForAdapterPosition(index).itemView);
        EditFlowTest.idle();
    }

    /**
     * The clip menu's voice-to-subtitle item opens the transfer bar on the player; with the cloud's
     * voice-to-words switch on, its start asks a user who is not VIP to unlock the minutes first.
     */
    @Test
    public void autoSubtitlesFromSpeech() throws Exception {
        MainActivity main = EditFlowTest.main();
        Fragment_Edit edit = EditFlowTest.pickAndEdit(main);
        // the cloud config's voice_to_words switch, as CloudConfigLoader stores it
        com.media.editor.util.CloudConfig.setShowVoiceToWords(main, 1);
        clipMenu(edit, 0, OnEditPopListener.EDIT_TYPE.VIDEO_AISUBTITLE);
        View panel = com.media.editor.video.PlayerLayoutControler.getInstance().getRlVoiceToSubtitle();
        assertTrue(panel.getVisibility() == View.VISIBLE);
        JobSupport.tap(withText(panel, main.getString(R.string.voice_subtitle)));
        EditFlowTest.idle();
        Fragment unlock = edit.getChildFragmentManager().findFragmentByTag("DialogFragmentVoiceToWords");
        assertTrue(String.valueOf(unlock), unlock instanceof com.media.editor.dialog.DialogFraVoiceToWordsVip && unlock.isAdded());
    }

    /** A subtitle added from the subtitle item's menu; the new text. */
    private static com.media.editor.video.data.BaseSticker addSubtitle(Fragment_Edit edit) throws Exception {
        int before = edit.mSubtitleView.getImageViewMap().size();
        bar(edit, OnEditPopListener.EDIT_TYPE.BottomMain_ZiMu);
        RecyclerView list = ((com.media.editor.pop.subpop.SubtitleSelectPop) com.media.editor.pop.PopManager.getInstance().peek()).recyclerView;
        layout(list);
        JobSupport.tap(list.findViewHolderForAdapterPosition(2).itemView); // add a subtitle
        JobSupport.await(() -> edit.mSubtitleView.getImageViewMap().size() > before);
        return edit.mSubtitleView.getCurBaseChildView().getBaseSticker();
    }
}
