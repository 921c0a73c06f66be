package com.media.editor.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.media.editor.JobSupport;
import com.media.editor.MainActivity;
import com.media.editor.R;
import com.media.editor.helper.FullScreenPlayHelper;
import com.media.editor.material.fragment.FragmentFocusChange;
import com.media.editor.pop.OnEditPopListener;
import com.media.editor.pop.PopManager;
import com.media.editor.uiInterface.MediaData;
import com.media.editor.uiInterface.editor_context;
import com.media.editor.video.EditorController;
import com.media.editor.video.PlayerLayoutControler;
import com.qihoo.qme_glue.Clip;
import com.qihoo.qme_glue.Filter;
import com.media.editor.material.audio.PipMaskFragment;
import com.media.editor.material.audio.PipVideoEditFragment;
import com.media.editor.pop.data.OpraBean;
import com.media.editor.material.fragment.PIPSettingFragment;
import com.media.editor.pop.subpop.KeyFrameThirdLevelPop;
import com.media.editor.pop.subpop.PIPEditPop;
import com.media.editor.uiInterface.PIPEditor;
import com.media.editor.video.data.PIPVideoSticker;
import com.media.editor.view.frameslide.NewStickerSlideView;
import com.qihoo.vue.configs.QhLayerCombine;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Picture-in-picture past adding it, Ken Burns and clip animations, photo clips and full-screen
 * play: each from MainActivity through the picker into the editor (EditFlowTest.pickAndEdit),
 * tapped there and read back on the engine stand-in or the project.
 */
@RunWith(RobolectricTestRunner.class)
public class PipAnimJobsTest extends EditorPanelFlow {

    /** MainActivity with the picked media open in the editor (EditFlowTest's path). */
    private Fragment_Edit openEditor() throws Exception {
        main = EditFlowTest.main();
        edit = EditFlowTest.pickAndEdit(main);
        return edit;
    }

    /** The engine's clip behind a clip of the editor. */
    private static Clip engineClip(int index) {
        MediaData data = EditorController.getInstance().getClipList().get(index);
        return editor_context.getInstance().getVideoEditor().getClip(Integer.parseInt(data.getId()));
    }

    /** The engine's clip of a PIP layer. */
    private static Clip pipClip(PIPVideoSticker layer) {
        return editor_context.getInstance().getVideoEditor().getStickerClip(layer.getId());
    }

    /** Taps the item at the position of a list, after laying it out. */
    private static void tapRow(RecyclerView list, int position) {
        list.scrollToPosition(position);
        PanelJobsTest.layout(list);
        JobSupport.tap(list.findViewHolderForAdapterPosition(position).itemView);
        EditFlowTest.idle();
    }

    /** Adds a PIP layer (PanelJobsTest.addPip) and taps its menu's item of the given name. */
    static PIPVideoSticker pipMenu(MainActivity main, Fragment_Edit edit, int name) throws Exception {
        PanelJobsTest.addPip(main, edit);
        PIPVideoSticker layer = editor_context.getInstance().getPipStickers().get(0);
        // a tap on the layer's strip in the sticker track selects it (a second tap if it was selected);
        // the strip lies in the band above the clip row
        NewStickerSlideView track = edit.frameSlideFragment.getStickerSlideView();
        float y = edit.frameSlideFragment.frameSlideView.clipTop / 2f;
        for (int i = 0; i < 2 && !(PopManager.getInstance().peek() instanceof PIPEditPop); i++) {
            int x = (int) edit.frameSlideFragment.frameSlideView.getDataController()
                    .timeToX((layer.getStartTime() + layer.getEndTime()) / 2);
            long now = SystemClock.uptimeMillis();
            track.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
            track.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
            EditFlowTest.idle();
        }
        Object top = PopManager.getInstance().peek();
        assertTrue(String.valueOf(top), top instanceof PIPEditPop);
        PIPEditPop pop = (PIPEditPop) top;
        String label = main.getString(name);
        int index = -1;
        for (int i = 0; i < pop.adapter.datas.size(); i++) {
            if (label.equals(pop.adapter.datas.get(i).getName())) {
                index = i;
            }
        }
        assertTrue(label, index >= 0);
        tapRow(pop.recyclerView, index);
        return layer;
    }

    /** The item of a panel's row (RlContainer) tagged with the edit type. */
    static View item(View panel, OnEditPopListener.EDIT_TYPE type) {
        ViewGroup row = panel.findViewById(R.id.RlContainer);
        for (int i = 0; i < row.getChildCount(); i++) {
            Object tag = row.getChildAt(i).getTag();
            if (tag instanceof OpraBean && ((OpraBean) tag).getEditType() == type) {
                return row.getChildAt(i);
            }
        }
        throw new AssertionError("no " + type);
    }

    /** PIP edit: the horizontal flip, then done, mirrors the layer. */
    @Test
    public void pipEditFlipsLayer() throws Exception {
        Fragment_Edit edit = openEditor();
        PIPVideoSticker layer = pipMenu(main, edit, R.string.edit);
        View panel = PanelJobsTest.panel(edit, PipVideoEditFragment.class).getView();
        JobSupport.tap(item(panel, OnEditPopListener.EDIT_TYPE.HUAMIAN_FLIP_HORIZON));
        JobSupport.tap(panel.findViewById(R.id.edit_ivConfirm));
        EditFlowTest.idle();
        assertTrue(layer.isHorizontalMirror());
        assertEquals(layer.getMirrorDirection(), pipClip(layer).findFilter("movit.mirror").getInt("direction", -1));
    }

    /** PIP animation: the in list's fade, confirmed, fades the layer in and out on the engine over the chosen time. */
    @Test
    public void pipAnimationFadesLayer() throws Exception {
        Fragment_Edit edit = openEditor();
        PIPVideoSticker layer = pipMenu(main, edit, R.string.animation);
        View dialog = PanelJobsTest.panel(edit, com.media.editor.material.fragment.FragmentDialogAnimation.class).getView();
        tapRow((RecyclerView) dialog.findViewById(R.id.rvIn), 1);
        JobSupport.tap(dialog.findViewById(R.id.tvConfirm));
        assertEquals(1, layer.clip_anmia_time_type);
        assertTrue(layer.clip_anmia_frame > 0);
        assertNotNull(layer.getStartSubtitleAnimaSet());
        // alpha 0 at the start, 1 after the run's frames, 0 again at the end
        String alpha = pipClip(layer).findFilter("movit.opacity").get("alpha", "");
        assertTrue(alpha, alpha.startsWith("0~=0; " + layer.clip_anmia_frame + "=1;"));
    }

    /** PIP blend: the second mode ("overlay") applied to the layer. */
    @Test
    public void pipBlendSetsLayerCombine() throws Exception {
        Fragment_Edit edit = openEditor();
        PIPVideoSticker layer = pipMenu(main, edit, R.string.mix);
        View panel = PanelJobsTest.panel(edit, PIPSettingFragment.class).getView();
        tapRow((RecyclerView) panel.findViewById(R.id.rvBar), 1);
        JobSupport.tap(panel.findViewById(R.id.edit_ivConfirm));
        EditFlowTest.idle();
        assertEquals(QhLayerCombine.values()[1], layer.getLayerCombine());
        assertEquals("1", com.media.editor.host.ShadowPlayList.blendOf(
                editor_context.getInstance().getVideoEditor().getJniStickerPlayList(layer.getId()))[0]);
    }

    /** PIP mask: the radial mask, applied, stays on the layer. */
    @Test
    public void pipMaskSetsRadialMask() throws Exception {
        Fragment_Edit edit = openEditor();
        PIPVideoSticker layer = pipMenu(main, edit, R.string.mask);
        View panel = PanelJobsTest.panel(edit, PipMaskFragment.class).getView();
        JobSupport.tap(item(panel, OnEditPopListener.EDIT_TYPE.PIP_MASK_RADIAL));
        EditFlowTest.idle();
        JobSupport.tap(panel.findViewById(R.id.edit_ivConfirm));
        EditFlowTest.idle();
        assertEquals(PIPEditor.MaskStyle.radial, layer.mask_style);
        assertEquals(PIPEditor.MaskStyle.radial.value, pipClip(layer).findFilter(PIPEditor.MASK_FILTER_ID).getInt("type", -1));
    }

    /** PIP mask keyframes: with a mask picked, the panel's add opens the keyframe bar, whose add keys the mask. */
    @Test
    public void pipMaskKeyframeBarAddsKeyframe() throws Exception {
        Fragment_Edit edit = openEditor();
        PIPVideoSticker layer = pipMenu(main, edit, R.string.mask);
        PipMaskFragment mask = (PipMaskFragment) PanelJobsTest.panel(edit, PipMaskFragment.class);
        JobSupport.tap(item(mask.getView(), OnEditPopListener.EDIT_TYPE.PIP_MASK_RADIAL));
        JobSupport.tap(mask.getView().findViewById(R.id.add_btn));
        EditFlowTest.idle();
        Fragment bar = mask.getChildFragmentManager().findFragmentByTag("KeyFrameSetFragment");
        assertNotNull(bar);
        JobSupport.tap(bar.getView().findViewById(R.id.btn_add));
        assertFalse(layer.mapMaskKeyFrameDatas.isEmpty());
        JobSupport.tap(bar.getView().findViewById(R.id.topBarConfirm));
        JobSupport.tap(mask.getView().findViewById(R.id.edit_ivConfirm));
        EditFlowTest.idle();
    }

    /** PIP blend keyframes: the mix panel's add opens the keyframe bar (Next whole), whose add keys the blend. */
    @Test
    public void pipMixKeyframeBarAddsKeyframe() throws Exception {
        Fragment_Edit edit = openEditor();
        PIPVideoSticker layer = pipMenu(main, edit, R.string.mix);
        PIPSettingFragment mix = PanelJobsTest.panel(edit, PIPSettingFragment.class);
        JobSupport.tap(mix.getView().findViewById(R.id.add_btn));
        View bar = mix.getChildFragmentManager().findFragmentByTag("KeyFrameSetFragment").getView();
        PanelViewJobsTest.readable(bar.findViewById(R.id.btn_next));
        JobSupport.tap(bar.findViewById(R.id.btn_add));
        assertFalse(layer.blendIntensityKeyFrame.mapKeyFrameDatas.isEmpty());
    }

    /** PIP keyframes: the keyframe bar's "add" puts a keyframe on the layer at the play head. */
    @Test
    public void pipKeyframeAddsKeyframe() throws Exception {
        Fragment_Edit edit = openEditor();
        PIPVideoSticker layer = pipMenu(main, edit, R.string.keyframe);
        Object top = PopManager.getInstance().peek();
        assertTrue(String.valueOf(top), top instanceof KeyFrameThirdLevelPop);
        KeyFrameThirdLevelPop keys = (KeyFrameThirdLevelPop) top;
        String add = main.getString(R.string.add_frame);
        int index = -1;
        for (int i = 0; i < keys.adapter.datas.size(); i++) {
            if (add.equals(keys.adapter.datas.get(i).getName())) {
                index = i;
            }
        }
        assertTrue(add, index >= 0);
        tapRow(keys.recyclerView, index);
        assertTrue(layer.hasKeyFrame());
        // the layer's place on the engine follows its keyframes (frame=rect;...)
        String rect = pipClip(layer).findFilter("movit.transform").get("transform_rect", "");
        assertTrue(rect, rect.startsWith("0="));
    }

    /** Ken Burns from the clip menu: "zoom in" on the first clip puts the engine's ken_burns filter on it. */
    @Test
    public void focusChangeSetsKenBurns() throws Exception {
        Fragment_Edit edit = openEditor();
        PanelJobsTest.clipMenu(edit, 0, OnEditPopListener.EDIT_TYPE.VIDEO_FOCUS_CHANGE);
        View panel = PanelJobsTest.panel(edit, FragmentFocusChange.class).getView();
        tapRow((RecyclerView) panel.findViewById(R.id.rv), 1);
        JobSupport.tap(panel.findViewById(R.id.edit_ivConfirm));
        EditFlowTest.idle();
        MediaData clip = EditorController.getInstance().getClipList().get(0);
        assertEquals(com.media.editor.material.bean.FocusModelEnum.MOVE_NEAR.getId(), clip.focusType);
        Filter kenBurns = engineClip(0).findFilter("movit.ken_burns");
        assertNotNull(kenBurns);
        assertEquals(clip.focusType, kenBurns.getInt("type", -100));
        assertEquals(3, kenBurns.getDouble("intensity", -1), 1e-6);
    }

    /** The player's full-screen button moves the preview into the full-screen frame and back. */
    @Test
    public void fullScreenButtonTogglesFullScreen() throws Exception {
        Fragment_Edit edit = openEditor();
        View player = PlayerLayoutControler.getInstance().getRootView();
        ViewGroup editorParent = (ViewGroup) player.getParent();
        JobSupport.tap(player.findViewById(R.id.ivFullScreen));
        EditFlowTest.idle();
        assertTrue(FullScreenPlayHelper.isFullScreen());
        ViewGroup frame = (ViewGroup) player.getParent();
        assertTrue(frame != editorParent && frame.getVisibility() == View.VISIBLE);
        assertSame(main.getWindow().getDecorView().getRootView(), frame.getRootView());
        Thread.sleep(600); // the button takes one tap in 500 ms (wall clock)
        JobSupport.tap(player.findViewById(R.id.ivFullScreen));
        EditFlowTest.idle();
        assertSame(editorParent, player.getParent());
        assertFalse(FullScreenPlayHelper.isFullScreen());
        assertEquals(View.INVISIBLE, frame.getVisibility());
    }
}
