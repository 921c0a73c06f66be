package com.media.editor.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.media.editor.JobSupport;
import com.media.editor.MainActivity;
import com.media.editor.R;
import com.media.editor.pop.EditBarPop;
import com.media.editor.pop.OnEditPopListener;
import com.media.editor.pop.PopManager;
import com.media.editor.server.ApiServerStandIn;
import com.media.editor.uiInterface.MediaData;
import com.media.editor.uiInterface.editor_context;
import com.media.editor.video.EditorController;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The editor's look jobs (filters, adjust, mosaic, effects, stickers, text, text read aloud), each
 * opened from the bottom bar of a project picked from DCIM/Camera (EditFlowTest's picker path),
 * applied, and read back on the project or the engine stand-in.
 */
@RunWith(RobolectricTestRunner.class)
@org.robolectric.annotation.Config(qualifiers = "w360dp-h780dp")
public class LookJobsTest {

    @BeforeClass
    public static void startServer() throws Exception {
        ApiServerStandIn.start();
    }

    /** Each job starts a new project (the editor keeps its project in singletons). */
    @Before
    public void newProject() {
        EditorController.getInstance().clearAll();
        // the panels keep one instance each until it is destroyed: a failed job leaves its own behind
        com.media.editor.material.audio.MeihuaFragment.instance = null;
        com.media.editor.material.audio.PixelationNewFragment.instance = null;
    }

    @After
    public void closeMenus() {
        PopManager.getInstance().clear();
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

    /** The open page of the given class among the fragment's child pages, at any depth. */
    private static <T extends Fragment> T panel(Fragment parent, Class<T> type) {
        for (Fragment f : parent.getChildFragmentManager().getFragments()) {
            if (type.isInstance(f)) {
                return type.cast(f);
            }
            try {
                return panel(f, type);
            } catch (AssertionError ignored) {
                // not under this one
            }
        }
        throw new AssertionError("no " + type.getSimpleName() + " open");
    }

    static void dump(View v, String indent) {
        String id = "";
        try { id = v.getId() > 0 ? v.getResources().getResourceEntryName(v.getId()) : ""; } catch (Exception e) { }
        System.out.println("DUMP" + indent + v.getClass().getSimpleName() + " " + id + " vis=" + v.getVisibility()
                + (v instanceof android.widget.TextView ? " '" + ((android.widget.TextView) v).getText() + "'" : ""));
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) dump(((ViewGroup) v).getChildAt(i), indent + "  ");
        }
    }

    /**
     * Lets the pager's scroll to a tapped tab run to its end, as the screen's drawing steps it
     * (Robolectric draws nothing).
     */
    static void settle(androidx.viewpager.widget.ViewPager pager) {
        EditFlowTest.idle();
        pager.computeScroll();
        EditFlowTest.idle();
    }

    /** Opens the beauty item's panel on the tab of the given position. */
    private static com.media.editor.material.audio.MeihuaFragment beauty(Fragment_Edit edit, int tab) {
        bar(edit, OnEditPopListener.EDIT_TYPE.BottomMain_MeiHua);
        com.media.editor.material.audio.MeihuaFragment meihua =
                panel(edit, com.media.editor.material.audio.MeihuaFragment.class);
        ViewGroup strip = (ViewGroup) ((ViewGroup) meihua.getView().findViewById(R.id.tabLayout)).getChildAt(0);
        ViewGroup tabs = (ViewGroup) strip.getChildAt(strip.getChildCount() - 1);
        JobSupport.tap(tabs.getChildAt(tab));
        settle(meihua.getView().findViewById(R.id.viewPager));
        return meihua;
    }

    /** Selects a clip as a tap on the timeline does, then taps the clip menu's item of the type. */
    private static void clipMenu(Fragment_Edit edit, int clip, OnEditPopListener.EDIT_TYPE type) {
        edit.notifyClipSelected(clip);
        EditFlowTest.idle();
        com.media.editor.pop.subpop.VolumePopup pop = (com.media.editor.pop.subpop.VolumePopup) PopManager.getInstance().peek();
        int index = pop.indexOfType(type);
        assertTrue(String.valueOf(type), index >= 0);
        RecyclerView list = (RecyclerView) pop.getItemView(0).getParent();
        list.scrollToPosition(index);
        layout(list);
        JobSupport.tap(list.findViewHolderForAdapterPosition(index).itemView);
        EditFlowTest.idle();
    }

    /** The clip menu's filter: the first filter of the second card goes onto the clip; the confirm keeps it. */
    @Test
    public void filterSetsClipLut() throws Exception {
        MainActivity main = EditFlowTest.main();
        Fragment_Edit edit = EditFlowTest.pickAndEdit(main);
        clipMenu(edit, 0, OnEditPopListener.EDIT_TYPE.VIDEO_LUT);
        com.media.editor.material.audio.MeihuaFragment meihua =
                panel(edit, com.media.editor.material.audio.MeihuaFragment.class);
        com.media.editor.view.cardrecycle.CardScrollView cards = meihua.getView().findViewById(R.id.cardScrollView);
        JobSupport.tap(cards.getGroupViewList().get(1));
        EditFlowTest.idle();
        JobSupport.tap(cards.getChildViewLists().get(1).get(0));
        // the filter goes on at its full strength
        assertEquals(1.0, EditorController.getInstance().getClipList().get(0).qhlut.getLutIntensity(false), 1e-6);
        // a second tap on the picked filter shows its strength bar, which sets the strength
        JobSupport.tap(cards.getChildViewLists().get(1).get(0));
        View strength = panel(meihua, com.media.editor.material.newlut.IndependentSeekFragment.class).getView()
                .findViewById(R.id.seekLayoutView);
        assertTrue(strength.isShown() && strength.getHeight() > 0);
        android.widget.SeekBar bar = ((com.media.editor.widget.SeekBarLayoutView) strength).getSeekBar();
        bar.setProgress(bar.getMax() / 2);
        JobSupport.tap(meihua.getView().findViewById(R.id.rlTitle).findViewById(R.id.edit_ivConfirm));
        MediaData clip = EditorController.getInstance().getClipList().get(0);
        assertTrue(String.valueOf(clip.qhlut.sLutPath), clip.qhlut.sLutPath != null && clip.qhlut.sLutPath.endsWith("d1.lut"));
        assertEquals(0.5, clip.qhlut.getLutIntensity(false), 0.01);
    }

    /** The adjust tab's brightness, dragged up, is the clip's brightness. */
    @Test
    public void adjustSetsClipBrightness() throws Exception {
        MainActivity main = EditFlowTest.main();
        Fragment_Edit edit = EditFlowTest.pickAndEdit(main);
        com.media.editor.material.audio.MeihuaFragment meihua = beauty(edit, 1);
        RecyclerView items = meihua.getView().findViewById(R.id.rvAdjust);
        layout(items);
        JobSupport.tap(items.findViewHolderForAdapterPosition(0).itemView);
        EditFlowTest.idle();
        com.media.editor.widget.SeekBarLayoutView seek = meihua.getView().findViewById(R.id.externalSeekLayoutView);
        android.widget.SeekBar bar = seek.getSeekBar();
        bar.setProgress(bar.getMax());
        seek.onProgressChanged(bar, bar.getMax(), true); // as a drag to the end reports it
        EditFlowTest.idle();
        JobSupport.tap(meihua.getView().findViewById(R.id.rlTitle).findViewById(R.id.edit_ivConfirm));
        EditFlowTest.idle();
        Double brightness = EditorController.getInstance().getClipList().get(0).mLayerAdjust.getMapLayerAdjust()
                .get(com.qihoo.vue.configs.QhLayerAdjust.BRIGHTNESS);
        assertNotNull(brightness);
        assertTrue(String.valueOf(brightness), brightness > 0);
    }

    /** The mosaic tab's top-left corner puts a pixelation layer on the project. */
    @Test
    public void mosaicAddsPixelationLayer() throws Exception {
        MainActivity main = EditFlowTest.main();
        Fragment_Edit edit = EditFlowTest.pickAndEdit(main);
        com.media.editor.material.audio.MeihuaFragment meihua = beauty(edit, 2);
        View mosaic = panel(meihua, com.media.editor.material.audio.PixelationNewFragment.class).getView();
        JobSupport.tap(mosaic.findViewById(R.id.tv_pixelation_pos_left));
        EditFlowTest.idle();
        JobSupport.tap(meihua.getView().findViewById(R.id.rlTitle).findViewById(R.id.edit_ivConfirm));
        EditFlowTest.idle();
        assertEquals(1, editor_context.getInstance().getPipStickers().size());
        assertTrue(editor_context.getInstance().getPipStickers().get(0).isPixelation());
    }

    /** The sticker item's panel: the served class's first sticker, downloaded, is a layer on the SubtitleView. */
    @Test
    public void stickerOnSubtitleView() throws Exception {
        // on Wi-Fi, which the sticker downloads ask for
        org.robolectric.Shadows.shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).grantPermissions(
                android.Manifest.permission.INTERNET, android.Manifest.permission.ACCESS_NETWORK_STATE,
                android.Manifest.permission.ACCESS_WIFI_STATE);
        android.net.ConnectivityManager network = org.robolectric.RuntimeEnvironment.getApplication()
                .getSystemService(android.net.ConnectivityManager.class);
        org.robolectric.Shadows.shadowOf(network).setActiveNetworkInfo(org.robolectric.shadows.ShadowNetworkInfo.newInstance(
                android.net.NetworkInfo.DetailedState.CONNECTED, android.net.ConnectivityManager.TYPE_WIFI, 0, true,
                android.net.NetworkInfo.State.CONNECTED));
        com.media.editor.JobSupport.bindFileDownloader();
        MainActivity main = EditFlowTest.main();
        Fragment_Edit edit = EditFlowTest.pickAndEdit(main);
        int before = edit.mSubtitleView.getImageViewMap().size();
        bar(edit, OnEditPopListener.EDIT_TYPE.BottomMain_TieTu);
        com.media.editor.material.fragment.FragmentSubtitleStickerContainer container =
                panel(edit, com.media.editor.material.fragment.FragmentSubtitleStickerContainer.class);
        // the container's third tab, after subtitle and word art
        JobSupport.await(() -> container.viewPager.getAdapter() != null);
        JobSupport.tapText(container.getView(), main.getString(R.string.sticker));
        settle(container.viewPager);
        com.media.editor.material.fragment.FragmentStickerTabItemRecyclerV[] page =
                new com.media.editor.material.fragment.FragmentStickerTabItemRecyclerV[1];
        com.media.editor.JobSupport.await(() -> {
            try {
                page[0] = panel(container, com.media.editor.material.fragment.FragmentStickerTabItemRecyclerV.class);
                RecyclerView list = page[0].getView().findViewById(R.id.rv);
                return list.getAdapter() != null && list.getAdapter().getItemCount() > 0;
            } catch (AssertionError notYet) {
                return false;
            }
        });
        RecyclerView stickers = page[0].getView().findViewById(R.id.rv);
        stickers.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY));
        stickers.layout(0, 0, 1080, 400);
        JobSupport.tap(stickers.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.rlItem));
        com.media.editor.JobSupport.await(() -> edit.mSubtitleView.getImageViewMap().size() > before);
        assertEquals(before + 1, edit.mSubtitleView.getImageViewMap().size());
    }

    /** The subtitle item's menu adds a text on the SubtitleView; the text's edit item changes its words. */
    @Test
    public void textOnSubtitleView() throws Exception {
        MainActivity main = EditFlowTest.main();
        Fragment_Edit edit = EditFlowTest.pickAndEdit(main);
        int before = edit.mSubtitleView.getImageViewMap().size();
        bar(edit, OnEditPopListener.EDIT_TYPE.BottomMain_ZiMu);
        com.media.editor.pop.subpop.SubtitleSelectPop menu =
                (com.media.editor.pop.subpop.SubtitleSelectPop) PopManager.getInstance().peek();
        RecyclerView list = menu.recyclerView;
        layout(list);
        JobSupport.tap(list.findViewHolderForAdapterPosition(2).itemView); // add a subtitle
        com.media.editor.JobSupport.await(() -> edit.mSubtitleView.getImageViewMap().size() > before);
        assertEquals(before + 1, edit.mSubtitleView.getImageViewMap().size());
        com.media.editor.video.data.BaseSticker text = edit.mSubtitleView.getCurBaseChildView().getBaseSticker();
        assertTrue(String.valueOf(text), text instanceof com.media.editor.video.data.SubtitleSticker);
        assertEquals(main.getString(R.string.click_to_edit_text), text.getText());
        // selected as a tap on its timeline track selects it, its own menu's edit item opens the
        // text input, whose confirm keeps the typed text
        edit.onStickerSelectChanged(true, text.getIndex(), text);
        EditFlowTest.idle();
        com.media.editor.pop.subpop.StickerTextEditPop textMenu =
                (com.media.editor.pop.subpop.StickerTextEditPop) PopManager.getInstance().peek();
        layout(textMenu.recyclerView);
        JobSupport.tap(textMenu.recyclerView.findViewHolderForAdapterPosition(0).itemView);
        EditFlowTest.idle();
        View input = panel(edit, com.media.editor.material.fragment.FragmentSubtitleViewEdit.class).getView();
        ((android.widget.EditText) input.findViewById(R.id.etInput)).setText("Hello");
        JobSupport.tap(input.findViewById(R.id.tvConfirm));
        EditFlowTest.idle();
        assertEquals("Hello", text.getText());
    }
    /** The effect jobs run so far, each of which moves the clock on an hour more. */
    private static int effectJobs;

    /** The effect item's panel: the served group's first effect, tapped; returns the layer it adds. */
    private static com.media.editor.video.data.BaseSticker effect(Fragment_Edit edit) throws Exception {
        // the item refuses a tap within 1.5 s of the last one AuxHelper took, kept across tests
        // whose clocks restart: move the clock past the earlier tests' taps
        org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofHours(++effectJobs));
        bar(edit, OnEditPopListener.EDIT_TYPE.VIDEO_TEXIAO);
        com.media.editor.material.fragment.FragmentVisualEffectMain effects =
                panel(edit, com.media.editor.material.fragment.FragmentVisualEffectMain.class);
        com.media.editor.material.fragment.FragmentEffectItem[] page = new com.media.editor.material.fragment.FragmentEffectItem[1];
        com.media.editor.JobSupport.await(() -> {
            try {
                page[0] = panel(effects, com.media.editor.material.fragment.FragmentEffectItem.class);
                android.widget.GridView grid = page[0].getView().findViewById(R.id.gv);
                return grid.getAdapter() != null && grid.getAdapter().getCount() > 0;
            } catch (AssertionError | NullPointerException notYet) {
                return false;
            }
        });
        android.widget.GridView grid = page[0].getView().findViewById(R.id.gv);
        grid.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY));
        grid.layout(0, 0, 1080, 400);
        // the grid's first cell, as the user sees it, tapped (a grid takes its cells' taps itself)
        JobSupport.tap(grid.getChildAt(0));
        grid.performItemClick(grid.getChildAt(0), 0, grid.getAdapter().getItemId(0));
        EditFlowTest.idle();
        com.media.editor.video.data.BaseSticker layer = null;
        for (com.media.editor.video.data.BaseSticker s : com.media.editor.video.StickerController.getInstance().getStickerMap().values()) {
            if (s instanceof com.media.editor.video.data.EffectSticker) {
                layer = s;
            }
        }
        return layer;
    }

    /** The effect item's panel: the served group's effect, tapped, is an effect layer on the clip's track. */
    @Test
    public void effectOnTrack() throws Exception {
        MainActivity main = EditFlowTest.main();
        Fragment_Edit edit = EditFlowTest.pickAndEdit(main);
        com.media.editor.video.data.BaseSticker layer = effect(edit);
        assertNotNull(layer);
        assertEquals("Shake", layer.getText());
    }

    /** The effect's own menu, opened by a tap on its strip and closed by its back button, drops the strip's selection. */
    @Test
    public void effectMenuBackDropsSelection() throws Exception {
        MainActivity main = EditFlowTest.main();
        Fragment_Edit edit = EditFlowTest.pickAndEdit(main);
        com.media.editor.video.data.BaseSticker layer = effect(edit);
        // a tap on the layer's strip in the sticker track selects it (a second tap if it was selected)
        com.media.editor.view.frameslide.NewStickerSlideView track = edit.frameSlideFragment.getStickerSlideView();
        float y = edit.frameSlideFragment.frameSlideView.clipTop / 2f;
        for (int i = 0; i < 2 && !(PopManager.getInstance().peek() instanceof com.media.editor.pop.subpop.StickerEffectEditPop); i++) {
            int x = (int) edit.frameSlideFragment.frameSlideView.getDataController()
                    .timeToX((layer.getStartTime() + layer.getEndTime()) / 2);
            long now = android.os.SystemClock.uptimeMillis();
            track.dispatchTouchEvent(android.view.MotionEvent.obtain(now, now, android.view.MotionEvent.ACTION_DOWN, x, y, 0));
            track.dispatchTouchEvent(android.view.MotionEvent.obtain(now, now + 50, android.view.MotionEvent.ACTION_UP, x, y, 0));
            EditFlowTest.idle();
        }
        com.media.editor.pop.subpop.StickerEffectEditPop menu =
                (com.media.editor.pop.subpop.StickerEffectEditPop) PopManager.getInstance().peek();
        assertEquals(layer, track.getSelectSticker());
        JobSupport.tap(menu.getRootView().findViewById(R.id.ivPopBack));
        EditFlowTest.idle();
        assertNull(track.getSelectSticker());
    }
}
