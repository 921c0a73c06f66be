package com.media.editor.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.media.editor.JobSupport;
import com.media.editor.R;
import com.media.editor.material.fragment.FragmentDialogAnimation;
import com.media.editor.material.fragment.FragmentSubtitleViewEdit;
import com.media.editor.pop.OnEditPopListener;
import com.media.editor.pop.PopManager;
import com.media.editor.pop.subpop.SubtitleSelectPop;
import com.media.editor.uiInterface.editor_context;
import com.media.editor.video.data.PIPVideoSticker;
import com.qihoo.qme_glue.Clip;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

/**
 * Picks from the editor's panels on a phone window: the bottom bar's menus, the PIP animation's
 * kind and duration, the sticker panel's subtitle styles and the typeface page, each from the
 * bottom bar's item of a project picked from DCIM/Camera (EditFlowTest's path), read back on the
 * project and the engine stand-in.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h780dp")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PanelPickJobsTest extends EditorPanelFlow {

    private void openEditor() throws Exception {
        main = EditFlowTest.main();
        edit = EditFlowTest.pickAndEdit(main);
    }

    /** Saves the window's screen as target/screens/h36b-name.png (to look at, not read by the test). */
    private void screen(String name) throws Exception {
        View root = main.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File dir = new File("target/screens");
        dir.mkdirs();
        try (FileOutputStream out = new FileOutputStream(new File(dir, "h36b-" + name + ".png"))) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    /** The item of the list (scrolled to it) that shows the text. */
    private static View item(RecyclerView list, String text) {
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            list.scrollToPosition(i);
            PanelJobsTest.layout(list);
            RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(i);
            TextView name = holder == null ? null : (TextView) JobSupport.find(holder.itemView, text);
            if (name != null) {
                return holder.itemView;
            }
        }
        throw new AssertionError("no item shows " + text);
    }

    /** The subtitle item's menu sits beside its back icon at the bar's height; its "add" item, tapped by its name, adds a text. */
    @Test
    public void subtitleMenuItemAddsText() throws Exception {
        openEditor();
        int before = edit.mSubtitleView.getImageViewMap().size();
        PanelJobsTest.bar(edit, OnEditPopListener.EDIT_TYPE.BottomMain_ZiMu);
        SubtitleSelectPop pop = (SubtitleSelectPop) PopManager.getInstance().peek();
        EditFlowTest.idle();
        screen("subtitle-menu");
        View back = pop.getRootView().findViewById(R.id.ivPopBack);
        assertTrue(back.getRight() <= pop.recyclerView.getLeft());
        assertTrue(pop.recyclerView.getHeight() >= main.getResources().getDisplayMetrics().density * 48);
        View add = item(pop.recyclerView, "添加字幕");
        // its name wholly on screen
        Rect shown = new Rect();
        TextView name = (TextView) JobSupport.find(add, "添加字幕");
        assertTrue(name.isShown() && name.getGlobalVisibleRect(shown) && shown.height() == name.getHeight());
        JobSupport.tap(add);
        JobSupport.await(() -> edit.mSubtitleView.getImageViewMap().size() > before);
        assertEquals(before + 1, edit.mSubtitleView.getImageViewMap().size());
    }

    /**
     * A text added from the subtitle menu shows through its layer's outline (the box's lineOut, drawn
     * over it): the outline is a frame at its edge, clear inside.
     */
    @Test
    public void textShowsThroughItsOutline() throws Exception {
        openEditor();
        PanelJobsTest.bar(edit, OnEditPopListener.EDIT_TYPE.BottomMain_ZiMu);
        JobSupport.tap(item(((SubtitleSelectPop) PopManager.getInstance().peek()).recyclerView, "添加字幕"));
        JobSupport.await(() -> edit.mSubtitleView.getCurBaseChildView() != null);
        EditFlowTest.idle();
        View outline = edit.mSubtitleView.getControlActionView().findViewById(R.id.lineOut);
        assertTrue(outline.getWidth() + "x" + outline.getHeight(), outline.isShown() && outline.getHeight() > 2);
        Bitmap drawn = Bitmap.createBitmap(outline.getWidth(), outline.getHeight(), Bitmap.Config.ARGB_8888);
        outline.draw(new Canvas(drawn));
        assertEquals(0, drawn.getPixel(outline.getWidth() / 2, outline.getHeight() / 2) >>> 24);
        int edge = 0;
        for (int y = 0; y < outline.getHeight(); y++) {
            edge = Math.max(edge, drawn.getPixel(0, y) >>> 24);
        }
        assertEquals(255, edge);
    }

    /** A finger put on the view at fraction from of its width and moved to fraction to. */
    static void drag(View view, float from, float to) {
        long now = SystemClock.uptimeMillis();
        float y = view.getHeight() / 2f;
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, view.getWidth() * from, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_MOVE, view.getWidth() * (from + to) / 2, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now + 100, MotionEvent.ACTION_MOVE, view.getWidth() * to, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now + 150, MotionEvent.ACTION_UP, view.getWidth() * to, y, 0));
        EditFlowTest.idle();
    }

    /**
     * PIP animation: "滑入滑出" (slide in and out) picked and the duration bar dragged; confirmed, the
     * layer slides in over the duration the bar shows on the engine.
     */
    @Test
    public void pipAnimationSlidesOverShownDuration() throws Exception {
        openEditor();
        PIPVideoSticker layer = PipAnimJobsTest.pipMenu(main, edit, R.string.animation);
        View dialog = PanelJobsTest.panel(edit, FragmentDialogAnimation.class).getView();
        EditFlowTest.idle();
        RecyclerView in = dialog.findViewById(R.id.rvIn);
        View slide = null;
        for (int i = 0; i < in.getChildCount(); i++) {
            if (JobSupport.find(in.getChildAt(i), "滑入滑出") != null) {
                slide = in.getChildAt(i);
            }
        }
        JobSupport.tap(slide.findViewById(R.id.rl));
        drag(dialog.findViewById(R.id.seekBar), 0.5f, 0.8f);
        screen("pip-animation");
        float shown = Float.parseFloat(((TextView) dialog.findViewById(R.id.tvPer)).getText().toString());
        JobSupport.tap(dialog.findViewById(R.id.tvConfirm));
        assertEquals(2, layer.clip_anmia_time_type);
        assertEquals(shown, layer.clip_anmia_time, 1e-3);
        int frames = Math.round(shown * 25);
        assertEquals(frames, layer.clip_anmia_frame);
        // the layer's centre moves from its start place to where it rests over those frames
        Clip clip = editor_context.getInstance().getVideoEditor().getStickerClip(layer.getId());
        String centre = clip.findFilter("movit.transform").get("transform_clip_center_x", "");
        String rest = String.valueOf(layer.transform_clip_center_x);
        assertTrue(centre, centre.startsWith("0~=") && centre.contains("; " + frames + "=" + rest + ";")
                && !centre.startsWith("0~=" + rest + ";"));
    }

    /** A PIP layer's animation panel: the named item of the list picked and confirmed. */
    private PIPVideoSticker pickPipAnimation(int list, String name) throws Exception {
        openEditor();
        PIPVideoSticker layer = PipAnimJobsTest.pipMenu(main, edit, R.string.animation);
        View dialog = PanelJobsTest.panel(edit, FragmentDialogAnimation.class).getView();
        EditFlowTest.idle();
        JobSupport.tap(item(dialog.findViewById(list), name).findViewById(R.id.rl));
        JobSupport.tap(dialog.findViewById(R.id.tvConfirm));
        return layer;
    }

    /** PIP animation "弹入弹出" (pop) picked and confirmed: on the engine the layer rises into its place, not only fades. */
    @Test
    public void pipAnimationPops() throws Exception {
        PIPVideoSticker layer = pickPipAnimation(R.id.rvIn, "弹入弹出");
        Clip clip = editor_context.getInstance().getVideoEditor().getStickerClip(layer.getId());
        String centre = clip.findFilter("movit.transform").get("transform_clip_center_y", "");
        assertTrue(centre, centre.startsWith("0~=") && !centre.startsWith("0~=" + layer.transform_clip_center_y + ";"));
    }

    /** The PIP animation panel where decimals take a comma (German): it opens and its pick is kept. */
    @Test
    public void pipAnimationInACommaLocale() throws Exception {
        java.util.Locale locale = java.util.Locale.getDefault();
        java.util.Locale.setDefault(java.util.Locale.GERMANY);
        try {
            PIPVideoSticker layer = pickPipAnimation(R.id.rvIn, "弹入弹出");
            Clip clip = editor_context.getInstance().getVideoEditor().getStickerClip(layer.getId());
            assertTrue(clip.findFilter("movit.transform").get("transform_clip_center_y", "").startsWith("0~="));
        } finally {
            java.util.Locale.setDefault(locale);
        }
    }

    /** PIP out list: "淡出" (fade out) with no in pick: the layer comes in still and fades out. */
    @Test
    public void pipOutPickFadesOutOnly() throws Exception {
        PIPVideoSticker layer = pickPipAnimation(R.id.rvOut, "淡出");
        View shown = new View(main);
        layer.getStartSubtitleAnimaSet().applyAnima(shown, 0);
        assertEquals(1, shown.getAlpha(), 1e-6);
        layer.getEndSubtitleAnimaSet().applyAnima(shown, 1);
        assertEquals(0, shown.getAlpha(), 1e-6);
    }

    /** On Wi-Fi, which the panels' downloads ask for (as TextJobsTest). */
    private static void onWifi() {
        android.net.ConnectivityManager network = org.robolectric.RuntimeEnvironment.getApplication()
                .getSystemService(android.net.ConnectivityManager.class);
        org.robolectric.Shadows.shadowOf(network).setActiveNetworkInfo(org.robolectric.shadows.ShadowNetworkInfo.newInstance(
                android.net.NetworkInfo.DetailedState.CONNECTED, android.net.ConnectivityManager.TYPE_WIFI, 0, true,
                android.net.NetworkInfo.State.CONNECTED));
    }

    /**
     * Typeface page: a word art picked from the sticker panel (TextJobsTest's path), its edit page's
     * typeface option shows each served font as a cell of its picture, a column wide and a row high.
     */
    @Test
    public void typefaceCellsShowFontPictures() throws Exception {
        onWifi();
        JobSupport.bindFileDownloader();
        openEditor();
        int before = edit.mSubtitleView.getImageViewMap().size();
        com.media.editor.material.fragment.FragmentSubtitleStickerContainer container =
                PanelViewJobsTest.stickerTab(edit, R.string.word_art);
        JobSupport.await(() -> {
            Fragment page = TextJobsTest.find(container, com.media.editor.material.fragment.FragmentSubtitleTabItemRecyclerV.class);
            return page != null && ((RecyclerView) page.getView().findViewById(R.id.rv)).getAdapter().getItemCount() > 0
                    && new File(com.media.editor.material.MaterialPaths.typefaceDir, "file_typeface.txt").exists();
        });
        RecyclerView styles = TextJobsTest.find(container, com.media.editor.material.fragment.FragmentSubtitleTabItemRecyclerV.class)
                .getView().findViewById(R.id.rv);
        PanelJobsTest.layout(styles);
        JobSupport.tap(styles.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.rlItem));
        JobSupport.await(() -> edit.mSubtitleView.getImageViewMap().size() > before);
        com.media.editor.video.data.BaseSticker art = edit.mSubtitleView.getCurBaseChildView().getBaseSticker();
        JobSupport.tap(((ViewGroup) container.getView()).getChildAt(2).findViewById(R.id.edit_ivConfirm));
        // selected as a tap on its timeline track selects it; its pop's edit item opens the edit page
        edit.onStickerSelectChanged(true, art.getIndex(), art);
        EditFlowTest.idle();
        JobSupport.tap(item(((com.media.editor.pop.subpop.StickerTextEditPop) PopManager.getInstance().peek()).recyclerView,
                main.getString(R.string.edit)));
        RecyclerView options = PanelJobsTest.panel(edit, com.media.editor.material.fragment.FragmentSubtitleViewEdit.class).getView()
                .findViewById(R.id.llEditBar).findViewById(R.id.rvMainBar);
        JobSupport.tap(item(options, main.getString(R.string.typeface)));
        JobSupport.await(() -> {
            Fragment fonts = TextJobsTest.find(edit, com.media.editor.material.fragment.FragmentFontTypeface.class);
            return fonts != null && ((android.widget.GridView) fonts.getView().findViewById(R.id.gv)).getChildCount() > 1;
        });
        EditFlowTest.idle();
        screen("typeface");
        android.widget.GridView fonts = TextJobsTest.find(edit, com.media.editor.material.fragment.FragmentFontTypeface.class).getView().findViewById(R.id.gv);
        float dp = main.getResources().getDisplayMetrics().density;
        for (int i = 0; i < 2; i++) {
            View cell = fonts.getChildAt(i);
            android.widget.ImageView picture = cell.findViewById(R.id.ivBg);
            assertTrue(picture.isShown() && picture.getDrawable() != null && picture.getWidth() >= fonts.getColumnWidth() / 2);
            assertTrue(cell.getHeight() + " px", cell.getHeight() <= 80 * dp && cell.getGlobalVisibleRect(new Rect()));
            assertTrue(JobSupport.find(cell, "List 1 title") == null);
        }
    }
}
