package com.media.editor.fragment;

import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;

import com.media.editor.JobSupport;
import com.media.editor.R;
import com.media.editor.pop.OnEditPopListener;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/**
 * The editor's panels read on the small window (a class of its own: the sticker page it opens keeps
 * the material folders' paths of its sandbox, which PanelViewJobsTest's word-art test needs its own).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PanelReadableJobsTest extends EditorPanelFlow {

    /** The shown texts under the view. */
    private static java.util.List<android.widget.TextView> texts(View view, java.util.List<android.widget.TextView> found) {
        if (view instanceof android.widget.TextView && view.isShown()) {
            found.add((android.widget.TextView) view);
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts(((ViewGroup) view).getChildAt(i), found);
            }
        }
        return found;
    }

    /** A text on its panel: the panel opaque, the text as high as a line and contrasting the panel. */
    private static void readableOn(android.widget.TextView text, View panel) {
        PanelViewJobsTest.opaque(panel);
        int background = ((android.graphics.drawable.ColorDrawable) panel.getBackground()).getColor();
        assertTrue(text.getText() + " " + text.getHeight() + " " + Integer.toHexString(text.getCurrentTextColor()),
                text.getHeight() >= text.getLineHeight()
                && androidx.core.graphics.ColorUtils.calculateContrast(text.getCurrentTextColor(), background) > 3);
    }

    /**
     * On the small window, the editor's panels show their words whole and readable on an opaque
     * panel: the top bar's more tools, the transition tabs and duration ends, the voice page, the
     * PIP mask's keyframe bar (its Next) and the sticker page's title and guide.
     */
    @Test
    @org.robolectric.annotation.Config(qualifiers = "w320dp-h470dp")
    public void panelsOverEditorReadable() throws Exception {
        main = EditFlowTest.main();
        edit = EditFlowTest.pickAndEdit(main);
        JobSupport.tap(edit.getView().findViewById(R.id.dealmore));
        View back = edit.getView().findViewById(R.id.more_back);
        for (android.widget.TextView tool : texts((View) back.getParent(), new java.util.ArrayList<>())) {
            readableOn(tool, (View) back.getParent().getParent());
        }
        JobSupport.tap(back);

        View cut = EditorStateJobsTest.transitionPanel(edit, 1).getView();
        java.util.List<android.widget.TextView> tabs = texts(cut.findViewById(R.id.tabLayout), new java.util.ArrayList<>());
        assertTrue(!tabs.isEmpty());
        for (android.widget.TextView tab : tabs) {
            readableOn(tab, cut);
        }
        for (int id : new int[] {R.id.low, R.id.high}) readableOn(cut.findViewById(id), cut);
        JobSupport.tap(cut.findViewById(R.id.edit_ivCancel));

        PanelJobsTest.clipMenu(edit, 1, OnEditPopListener.EDIT_TYPE.VIDEO_INFLEXION);
        View voice = PanelJobsTest.panel(edit, com.media.editor.material.InflexionFragment.class).getView();
        readableOn(voice.findViewById(R.id.edit_tvTitle), voice);
        for (android.widget.TextView name : texts(voice.findViewById(R.id.rvBar), new java.util.ArrayList<>())) {
            PanelViewJobsTest.readable(name);
            readableOn(name, voice);
        }
        JobSupport.tap(voice.findViewById(R.id.edit_ivCancel));

        PipAnimJobsTest.pipMenu(main, edit, R.string.mask);
        View mask = PanelJobsTest.panel(edit, com.media.editor.material.audio.PipMaskFragment.class).getView();
        JobSupport.tap(PipAnimJobsTest.item(mask, OnEditPopListener.EDIT_TYPE.PIP_MASK_RADIAL));
        JobSupport.tap(mask.findViewById(R.id.add_btn));
        View keys = PanelJobsTest.panel(edit, com.media.editor.material.audio.PipMaskFragment.class)
                .getChildFragmentManager().findFragmentByTag("KeyFrameSetFragment").getView();
        // Next whole (greyed while no later keyframe); Add drawn readable on the mask panel
        PanelViewJobsTest.readable(keys.findViewById(R.id.btn_next));
        readableOn(keys.findViewById(R.id.btn_add), mask);
        JobSupport.tap(keys.findViewById(R.id.topBarConfirm));
        JobSupport.tap(mask.findViewById(R.id.edit_ivConfirm));

        PanelViewJobsTest.onWifi();
        com.media.editor.material.fragment.FragmentSubtitleStickerContainer container =
                PanelViewJobsTest.stickerTab(edit, R.string.sticker);
        View stickers = PanelViewJobsTest.find(container, com.media.editor.material.fragment.FragmentStickerClassify.class).getView();
        for (int id : new int[] {R.id.edit_tvTitle, R.id.tv_choice_bar_center}) {
            PanelViewJobsTest.readable(stickers.findViewById(id));
            readableOn(stickers.findViewById(id), stickers);
        }
    }
}
