package com.media.editor.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.media.editor.JobSupport;
import com.media.editor.MainActivity;
import com.media.editor.R;
import com.media.editor.pop.OnEditPopListener;
import com.media.editor.pop.PopManager;
import com.media.editor.video.data.SubtitleSticker;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/**
 * The editor's panels as seen on a phone: each opened from the bottom bar of a project picked
 * from DCIM/Camera (EditFlowTest's picker path), its items tapped where they are shown, and
 * the result read on the project or the engine stand-in.
 */
@RunWith(RobolectricTestRunner.class)
@org.robolectric.annotation.Config(qualifiers = "w360dp-h780dp")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PanelViewJobsTest extends EditorPanelFlow {

    /** The first page of the type with a view among the fragment's nested child pages, or null. */
    static Fragment find(Fragment parent, Class<? extends Fragment> type) {
        for (Fragment f : parent.getChildFragmentManager().getFragments()) {
            Fragment found = type.isInstance(f) && f.getView() != null ? f : find(f, type);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** Taps the item of the list that shows the text. */
    static void tapItem(RecyclerView list, String text) {
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            list.scrollToPosition(i);
            PanelJobsTest.layout(list);
            View item = list.findViewHolderForAdapterPosition(i).itemView;
            if (JobSupport.find(item, text) != null) {
                JobSupport.tap(item);
                return;
            }
        }
        throw new AssertionError("no item shows " + text);
    }

    /** On Wi-Fi, which the panels' downloads ask for, with the download service bound. */
    static void onWifi() {
        org.robolectric.Shadows.shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).grantPermissions(
                android.Manifest.permission.ACCESS_NETWORK_STATE, android.Manifest.permission.ACCESS_WIFI_STATE);
        org.robolectric.Shadows.shadowOf(org.robolectric.RuntimeEnvironment.getApplication()
                .getSystemService(android.net.ConnectivityManager.class)).setActiveNetworkInfo(
                org.robolectric.shadows.ShadowNetworkInfo.newInstance(android.net.NetworkInfo.DetailedState.CONNECTED,
                        android.net.ConnectivityManager.TYPE_WIFI, 0, true, android.net.NetworkInfo.State.CONNECTED));
        JobSupport.bindFileDownloader();
    }

    /** Taps a grid's cell as a user does: it must be shown whole, with some size, on screen. */
    private static void tapCell(android.widget.AdapterView<?> grid, int position) {
        View cell = grid.getChildAt(position - grid.getFirstVisiblePosition());
        android.graphics.Rect seen = new android.graphics.Rect();
        assertTrue("cell " + position, cell != null && cell.isShown() && cell.getHeight() > 0
                && cell.getGlobalVisibleRect(seen) && seen.height() == cell.getHeight());
        grid.performItemClick(cell, position, grid.getAdapter().getItemId(position));
        EditFlowTest.idle();
    }

    /**
     * Adds the word-art class's first style from the sticker panel (TextJobsTest.wordArtTakesTypeface's
     * path) in the editor, opens its edit page and taps the option of the given name; returns the
     * word art (one such test a sandbox: the material folders' paths stay those of its first test).
     */
    static SubtitleSticker wordArtOption(Fragment_Edit edit, int option) throws Exception {
        MainActivity main = (MainActivity) edit.getActivity();
        SubtitleSticker art = addWordArt(edit);
        // selected as a tap on its timeline track selects it; its pop's edit item opens the edit page
        edit.onStickerSelectChanged(true, art.getIndex(), art);
        EditFlowTest.idle();
        RecyclerView items = ((com.media.editor.pop.subpop.StickerTextEditPop) PopManager.getInstance().peek()).recyclerView;
        tapItem(items, main.getString(R.string.edit));
        RecyclerView options = PanelJobsTest.panel(edit, com.media.editor.material.fragment.FragmentSubtitleViewEdit.class)
                .getView().findViewById(R.id.llEditBar).findViewById(R.id.rvMainBar);
        tapItem(options, main.getString(option));
        return art;
    }

    /** Opens the bottom bar's sticker panel on the tab of the given name; returns the panel. */
    static com.media.editor.material.fragment.FragmentSubtitleStickerContainer stickerTab(Fragment_Edit edit, int tab) throws Exception {
        PanelJobsTest.bar(edit, OnEditPopListener.EDIT_TYPE.BottomMain_TieTu);
        com.media.editor.material.fragment.FragmentSubtitleStickerContainer container =
                PanelJobsTest.panel(edit, com.media.editor.material.fragment.FragmentSubtitleStickerContainer.class);
        JobSupport.await(() -> container.viewPager.getAdapter() != null);
        JobSupport.tapText(container.getView(), edit.getString(tab));
        LookJobsTest.settle(container.viewPager);
        return container;
    }

    /** Adds the word-art class's first style from the sticker panel and confirms the panel; returns the word art. */
    static SubtitleSticker addWordArt(Fragment_Edit edit) throws Exception {
        onWifi();
        MainActivity main = (MainActivity) edit.getActivity();
        int before = edit.mSubtitleView.getImageViewMap().size();
        com.media.editor.material.fragment.FragmentSubtitleStickerContainer container = stickerTab(edit, R.string.word_art);
        // the Word art tab's page (the Subtitle tab holds style pages too)
        Fragment wordArt = container.getChildFragmentManager().getFragments().stream()
                .filter(f -> f.getView() != null && f.getView().getGlobalVisibleRect(new android.graphics.Rect())).findFirst().get();
        JobSupport.await(() -> {
            Fragment page = find(wordArt, com.media.editor.material.fragment.FragmentSubtitleTabItemRecyclerV.class);
            return page != null && ((RecyclerView) page.getView().findViewById(R.id.rv)).getAdapter().getItemCount() > 0
                    && new java.io.File(com.media.editor.material.MaterialPaths.typefaceDir, "file_typeface.txt").exists();
        });
        Fragment stylePage = find(wordArt, com.media.editor.material.fragment.FragmentSubtitleTabItemRecyclerV.class);
        assertTrue("no style list", stylePage != null);
        RecyclerView styles = stylePage.getView().findViewById(R.id.rv);
        PanelJobsTest.layout(styles);
        JobSupport.tap(styles.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.rlItem));
        JobSupport.await(() -> edit.mSubtitleView.getImageViewMap().size() > before);
        SubtitleSticker art = (SubtitleSticker) edit.mSubtitleView.getCurBaseChildView().getBaseSticker();
        JobSupport.tap(((ViewGroup) container.getView()).getChildAt(2).findViewById(R.id.edit_ivConfirm));
        return art;
    }

    /** A text shown whole: on screen, its line as wide as its words and as high as a line. */
    static void readable(android.widget.TextView text) {
        android.graphics.Rect seen = new android.graphics.Rect();
        assertTrue(text.getText() + " " + text.getWidth() + "x" + text.getHeight(), text.isShown()
                && text.getGlobalVisibleRect(seen) && seen.height() >= text.getLineHeight()
                && text.getPaint().measureText(text.getText().toString()) <= text.getWidth() - text.getTotalPaddingLeft() - text.getTotalPaddingRight() + 1);
    }

    /**
     * Word art: its Style page's third style picked gives the text that style's colour; its Color
     * page's fourth swatch then gives it that colour. Each page has its room on this window
     * (WordArtPagesJobsTest.roomy).
     */
    @Test
    public void wordArtStyleAndColorApply() throws Exception {
        main = EditFlowTest.main();
        edit = EditFlowTest.pickAndEdit(main);
        SubtitleSticker art = wordArtOption(edit, R.string.style);
        JobSupport.await(() -> find(edit, com.media.editor.material.fragment.FragmentFontArtStylePage.class) != null);
        Fragment page = find(edit, com.media.editor.material.fragment.FragmentFontArtStylePage.class);
        assertTrue("no style page", page != null);
        android.widget.GridView grid = page.getView().findViewById(R.id.gv);
        tapCell(grid, 2);
        com.media.editor.material.bean.ArtStyleBean.ListBean picked =
                (com.media.editor.material.bean.ArtStyleBean.ListBean) grid.getAdapter().getItem(2);
        // the served word art is yellow with a black outline; the third style is green with a white one
        assertEquals("#34C759", picked.layers.get(0).fillColor);
        assertEquals(picked.layers.get(0).fillColor, art.getFontColor());
        assertEquals(picked.layers.get(1).strokeColor, art.getFontOutlineColor());
        WordArtPagesJobsTest.roomy(find(edit, com.media.editor.material.fragment.FragmentFontArtStyleMain.class));

        RecyclerView options = PanelJobsTest.panel(edit, com.media.editor.material.fragment.FragmentSubtitleViewEdit.class)
                .getView().findViewById(R.id.llEditBar).findViewById(R.id.rvMainBar);
        tapItem(options, main.getString(R.string.color));
        Fragment colors = find(edit, com.media.editor.material.fragment.FragmentFontColor.class);
        WordArtPagesJobsTest.roomy(colors);
        RecyclerView swatches = colors.getView().findViewById(R.id.rvColor);
        View swatch = swatches.findViewHolderForAdapterPosition(3).itemView;
        int color = ((android.graphics.drawable.ColorDrawable) swatch.findViewById(R.id.ivColor).getBackground()).getColor();
        JobSupport.tap(swatch);
        assertEquals(color, android.graphics.Color.parseColor(art.getFontColor()));
        // the outline, background and shadow pages open on their colour rows too
        Class<?>[] pages = {com.media.editor.material.fragment.FragmentFontOutline.class,
                com.media.editor.material.fragment.FragmentFontBackground.class,
                com.media.editor.material.fragment.FragmentFontProjection.class};
        int[] names = {R.string.outline, R.string.background, R.string.shadow};
        for (int i = 0; i < pages.length; i++) {
            tapItem(options, main.getString(names[i]));
            @SuppressWarnings("unchecked")
            Fragment shown = find(edit, (Class<? extends Fragment>) pages[i]);
            RecyclerView row = shown.getView().findViewById(R.id.rvColor);
            EditFlowTest.idle();
            WordArtPagesJobsTest.roomy(shown);
            JobSupport.tap(row.getChildAt(row.getChildCount() / 2));
        }
    }

    /** The colour of a colour row's swatch, tapped. */
    static int tapSwatch(RecyclerView row) {
        EditFlowTest.idle();
        View swatch = row.getChildAt(1);
        JobSupport.tap(swatch);
        return ((android.graphics.drawable.ColorDrawable) swatch.findViewById(R.id.ivColor).getBackground()).getColor();
    }

    /** Effects: the served effect's cell is shown whole in the page, and its tap puts the effect on the track. */
    @Test
    public void effectCellShownAndApplied() throws Exception {
        main = EditFlowTest.main();
        edit = EditFlowTest.pickAndEdit(main);
        PanelJobsTest.bar(edit, OnEditPopListener.EDIT_TYPE.VIDEO_TEXIAO);
        com.media.editor.material.fragment.FragmentVisualEffectMain effects =
                PanelJobsTest.panel(edit, com.media.editor.material.fragment.FragmentVisualEffectMain.class);
        JobSupport.await(() -> {
            Fragment page = find(effects, com.media.editor.material.fragment.FragmentEffectItem.class);
            return page != null && ((android.widget.GridView) page.getView().findViewById(R.id.gv)).getChildCount() > 0;
        });
        android.widget.GridView grid = find(effects, com.media.editor.material.fragment.FragmentEffectItem.class)
                .getView().findViewById(R.id.gv);
        readable(grid.getChildAt(0).findViewById(R.id.tvName));
        tapCell(grid, 0);
        com.media.editor.video.data.BaseSticker layer = null;
        for (com.media.editor.video.data.BaseSticker s : com.media.editor.video.StickerController.getInstance().getStickerMap().values()) {
            if (s instanceof com.media.editor.video.data.EffectSticker) {
                layer = s;
            }
        }
        assertTrue(layer != null);
        assertEquals("Shake", layer.getText());
    }

    /** PIP edit: the four items show their names; "Flip vertical", tapped by its name, flips the layer upside down. */
    @Test
    public void pipEditItemsNamedAndFlip() throws Exception {
        main = EditFlowTest.main();
        edit = EditFlowTest.pickAndEdit(main);
        com.media.editor.video.data.PIPVideoSticker layer = PipAnimJobsTest.pipMenu(main, edit, R.string.edit);
        View panel = PanelJobsTest.panel(edit, com.media.editor.material.audio.PipVideoEditFragment.class).getView();
        ViewGroup row = panel.findViewById(R.id.RlContainer);
        assertEquals(4, row.getChildCount());
        for (int i = 0; i < row.getChildCount(); i++) {
            readable(row.getChildAt(i).findViewById(R.id.name));
        }
        JobSupport.tap((View) JobSupport.find(row, main.getString(R.string.flip_vertical)).getParent());
        JobSupport.tap(panel.findViewById(R.id.edit_ivConfirm));
        EditFlowTest.idle();
        assertTrue(layer.isPortaitMirror());
        assertEquals(layer.getMirrorDirection(), com.media.editor.uiInterface.editor_context.getInstance().getVideoEditor()
                .getStickerClip(layer.getId()).findFilter("movit.mirror").getInt("direction", -1));
    }

    /** PIP mask: the kinds show their names; "Mirror", tapped by its name, masks the layer. */
    @Test
    public void pipMaskNamedAndApplied() throws Exception {
        main = EditFlowTest.main();
        edit = EditFlowTest.pickAndEdit(main);
        com.media.editor.video.data.PIPVideoSticker layer = PipAnimJobsTest.pipMenu(main, edit, R.string.mask);
        View panel = PanelJobsTest.panel(edit, com.media.editor.material.audio.PipMaskFragment.class).getView();
        for (int name : new int[] {R.string.linear, R.string.mirror, R.string.round}) {
            readable((android.widget.TextView) JobSupport.find(panel, main.getString(name)));
        }
        JobSupport.tap((View) JobSupport.find(panel, main.getString(R.string.mirror)).getParent());
        JobSupport.tap(panel.findViewById(R.id.edit_ivConfirm));
        EditFlowTest.idle();
        assertEquals(com.media.editor.uiInterface.PIPEditor.MaskStyle.mirror, layer.mask_style);
    }

    /** A panel over the editor hides it: an opaque background. */
    static void opaque(View panel) {
        android.graphics.drawable.Drawable background = panel.getBackground();
        assertTrue(String.valueOf(background), background instanceof android.graphics.drawable.ColorDrawable
                && ((android.graphics.drawable.ColorDrawable) background).getAlpha() == 255);
    }

    /** Clip volume: an opaque panel whose tab names are light on it; the fade tab, tapped by its name, shows the fade page. */
    @Test
    public void clipVolumePanelOpaqueWithReadableTabs() throws Exception {
        main = EditFlowTest.main();
        edit = EditFlowTest.pickAndEdit(main);
        // clip 1 has sound (clip 0 is refused)
        PanelJobsTest.clipMenu(edit, 1, OnEditPopListener.EDIT_TYPE.VIDEO_VOLUME);
        View page = edit.getChildFragmentManager().findFragmentByTag("VolumeSlowEditFragment").getView();
        opaque(page);
        android.widget.TextView fade = (android.widget.TextView) JobSupport.find(page.findViewById(R.id.tabLayout),
                main.getString(R.string.slow_in_slow_out));
        readable(fade);
        assertTrue(Integer.toHexString(fade.getCurrentTextColor()),
                androidx.core.graphics.ColorUtils.calculateLuminance(fade.getCurrentTextColor()) > 0.5);
        JobSupport.tap(fade);
        assertEquals(1, ((androidx.viewpager.widget.ViewPager) page.findViewById(R.id.mViewPager)).getCurrentItem());
    }

    /**
     * Speed: an opaque panel at the editor's foot with its ruler inside it, over the editor's
     * track but not its whole screen; the 17 s preset stretches the 1 s clip to 17 s.
     */
    @Test
    public void speedPanelOverEditorFoot() throws Exception {
        main = EditFlowTest.main();
        edit = EditFlowTest.pickAndEdit(main);
        PanelJobsTest.clipMenu(edit, 0, OnEditPopListener.EDIT_TYPE.VIDEO_SPEED_CHANGE);
        View speed = PanelJobsTest.panel(edit, com.media.editor.material.speed.SpeedFragment.class).getView();
        opaque(speed);
        android.graphics.Rect panel = new android.graphics.Rect();
        android.graphics.Rect ruler = new android.graphics.Rect();
        speed.getGlobalVisibleRect(panel);
        speed.findViewById(R.id.horizontalScale).getGlobalVisibleRect(ruler);
        assertTrue(panel + " " + ruler, panel.contains(ruler) && ruler.height() > 0
                && panel.height() < edit.getView().getHeight() / 2);
        JobSupport.tap(speed.findViewById(R.id.ll_time_speed_17s));
        JobSupport.tap(speed.findViewById(R.id.edit_ivConfirm));
        EditFlowTest.idle();
        // the speed kept to two places
        assertEquals(0.06, PanelJobsTest.engineClip(0).getSpeed(), 1e-6);
    }

    /**
     * Music on the small window: the online type's song list gets the page's room under tab names
     * light on their dark bar; no retry is shown without an error, on the online or sound tab.
     */
    @Test
    @org.robolectric.annotation.Config(qualifiers = "w320dp-h470dp")
    public void musicPageShowsNoRetry() throws Exception {
        onWifi();
        main = EditFlowTest.main();
        edit = EditFlowTest.pickAndEdit(main);
        LocalMusicTest.tapBar(edit, R.string.voice);
        Fragment music = main.getCurrentFragment();
        View page = music.getView();
        JobSupport.await(() -> shownList(page) != null);
        assertTrue(shownRetry(page, main.getString(R.string.click_retry)) == null);
        RecyclerView songs = shownList(page);
        assertTrue(songs.getHeight() + " of " + page.getHeight(), songs.getHeight() > page.getHeight() / 3);
        readable((android.widget.TextView) JobSupport.find(songs.getChildAt(0), "Stand-in tune"));
        android.widget.TextView local = page.findViewById(R.id.local_music_tv);
        readable(local);
        int bar = ((android.graphics.drawable.ColorDrawable) ((View) local.getParent()).getBackground()).getColor();
        assertTrue(androidx.core.graphics.ColorUtils.calculateContrast(local.getCurrentTextColor(), bar) > 3);
        JobSupport.tap(page.findViewById(R.id.audio_tv));
        JobSupport.await(() -> find(music, com.media.editor.material.audio.sound.SoundChildFragment.class) != null);
        EditFlowTest.idle();
        assertTrue(!find(music, com.media.editor.material.audio.sound.SoundChildFragment.class).getView()
                .findViewById(R.id.tv_retry_action).isShown());
    }

    /** A shown view with the text, or null. */
    private static View shownRetry(View view, String text) {
        if (view instanceof android.widget.TextView && text.contentEquals(((android.widget.TextView) view).getText())) {
            return view.isShown() ? view : null;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = shownRetry(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The shown online song list of the music page, or null. */
    private static RecyclerView shownList(View view) {
        if (view instanceof RecyclerView && view.getId() == R.id.music_net_ry && view.isShown()
                && ((RecyclerView) view).getAdapter() != null && ((RecyclerView) view).getAdapter().getItemCount() > 0) {
            return (RecyclerView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                RecyclerView found = shownList(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
