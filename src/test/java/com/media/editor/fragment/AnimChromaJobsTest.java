package com.media.editor.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.MotionEvent;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.media.editor.JobSupport;
import com.media.editor.MainActivity;
import com.media.editor.R;
import com.media.editor.colorpicker.ColorPickerDialogFragment;
import com.media.editor.material.audio.EditVideoScaleFragment;
import com.media.editor.material.fragment.FragmentVideoAnim;
import com.media.editor.material.fragment.FragmentVideoAnimItem;
import com.media.editor.pop.OnEditPopListener;
import com.media.editor.uiInterface.MediaData;
import com.media.editor.uiInterface.editor_context;
import com.media.editor.video.data.PIPVideoSticker;
import com.media.editor.video.EditorController;
import com.qihoo.qme_glue.Filter;
import com.qihoo.vue.configs.QhVideoAnimFilter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowNetworkInfo;

/**
 * Clip in/out animations: from MainActivity through the picker into the editor
 * (EditFlowTest.pickAndEdit), tapped there and read back on the clip and the engine stand-in.
 */
@RunWith(RobolectricTestRunner.class)
@org.robolectric.annotation.Config(qualifiers = "w360dp-h780dp")
public class AnimChromaJobsTest extends EditorPanelFlow {

    /** On Wi-Fi, which the material downloads ask for, with the download service bound. */
    private static void onWifi() {
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                android.Manifest.permission.INTERNET, android.Manifest.permission.ACCESS_NETWORK_STATE,
                android.Manifest.permission.ACCESS_WIFI_STATE);
        ConnectivityManager network = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class);
        Shadows.shadowOf(network).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        JobSupport.bindFileDownloader();
    }

    /** Clip animation from the clip menu: the served "Zoom in", downloaded and applied, is the clip's engine filter. */
    @Test
    public void clipAnimationSetsEngineFilter() throws Exception {
        onWifi();
        FragmentVideoAnim.animLoaded = false; // the list is asked for once a run (a static flag)
        main = EditFlowTest.main();
        edit = EditFlowTest.pickAndEdit(main);
        PanelJobsTest.clipMenu(edit, 0, OnEditPopListener.EDIT_TYPE.VIDEO_ANIM);
        FragmentVideoAnim panel = PanelJobsTest.panel(edit, FragmentVideoAnim.class);
        pickServedAnim(panel);
        MediaData clip = EditorController.getInstance().getClipList().get(0);
        JobSupport.tap(panel.getView().findViewById(R.id.edit_ivConfirm));
        EditFlowTest.idle();
        QhVideoAnimFilter anim = clip.qhVideoAnimFilter;
        assertEquals("movit.zoom_in", anim.filterName);
        assertEquals("enter", anim.animation_type);
        assertEquals(0, anim.beginTime);
        assertEquals(500, anim.endTime);
        Filter engine = PanelJobsTest.engineClip(0).findFilter(anim.filterName + ":" + anim.filterPath);
        assertNotNull(engine);
    }

    /** The clip animation panel's page once its list is served: its row 1 (row 0 is "none"), the served animation, tapped until the clip has it. */
    private static FragmentVideoAnimItem pickServedAnim(FragmentVideoAnim panel) throws Exception {
        FragmentVideoAnimItem[] page = new FragmentVideoAnimItem[1];
        JobSupport.await(() -> {
            for (Fragment f : panel.getChildFragmentManager().getFragments()) {
                if (f instanceof FragmentVideoAnimItem && f.getView() != null) {
                    RecyclerView list = f.getView().findViewById(R.id.rv);
                    if (list.getAdapter() != null && list.getAdapter().getItemCount() > 1) {
                        page[0] = (FragmentVideoAnimItem) f;
                        return true;
                    }
                }
            }
            return false;
        });
        RecyclerView list = page[0].getView().findViewById(R.id.rv);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 300);
        JobSupport.tap(list.findViewHolderForAdapterPosition(1).itemView);
        MediaData clip = EditorController.getInstance().getClipList().get(0);
        JobSupport.await(() -> clip.qhVideoAnimFilter != null && clip.qhVideoAnimFilter.filterName != null);
        return page[0];
    }

    /** The served entrance animation's duration bar, dragged, keeps it at the clip's start with a length. */
    @Test
    public void clipAnimationDurationFromClipStart() throws Exception {
        onWifi();
        FragmentVideoAnim.animLoaded = false;
        main = EditFlowTest.main();
        edit = EditFlowTest.pickAndEdit(main);
        PanelJobsTest.clipMenu(edit, 0, OnEditPopListener.EDIT_TYPE.VIDEO_ANIM);
        FragmentVideoAnimItem page = pickServedAnim(PanelJobsTest.panel(edit, FragmentVideoAnim.class));
        MediaData clip = EditorController.getInstance().getClipList().get(0);
        PanelPickJobsTest.drag(page.getView().findViewById(R.id.seek_layout).findViewById(R.id.seekBar), 0.1f, 0.6f);
        QhVideoAnimFilter anim = clip.qhVideoAnimFilter;
        assertEquals(clip.beginTime, anim.beginTime);
        assertTrue(anim.beginTime + " " + anim.endTime, anim.endTime > anim.beginTime);
    }

    /**
     * PIP chroma key: the PIP menu's "cutout" opens the colour picker on the layer's frame; a drag
     * of its cursor picks a colour, whose confirm keys that colour out of the layer's engine clip.
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void pipChromaKeySetsEngineWipeColor() throws Exception {
        main = EditFlowTest.main();
        edit = EditFlowTest.pickAndEdit(main);
        PIPVideoSticker layer = PipAnimJobsTest.pipMenu(main, edit, R.string.cutout);
        ColorPickerDialogFragment[] picker = new ColorPickerDialogFragment[1];
        // the layer's and the timeline's frames load on background tasks
        JobSupport.await(() -> {
            for (Fragment f : edit.getChildFragmentManager().getFragments()) {
                if (f instanceof ColorPickerDialogFragment && f.getView() != null) {
                    picker[0] = (ColorPickerDialogFragment) f;
                }
            }
            return picker[0] != null;
        });
        EditFlowTest.idle();
        drag(picker[0].getView().findViewById(R.id.colorPickerCursorView), 4, 4);
        int color = picker[0].pickedColor;
        JobSupport.tap(picker[0].getView().findViewById(R.id.edit_ivConfirm));
        EditFlowTest.idle();
        assertEquals(color, layer.getWipeColor());
        Filter key = editor_context.getInstance().getVideoEditor().getStickerClip(layer.getId()).findFilter("movit.green_replacing");
        assertNotNull(key);
        assertEquals(((color >> 16) & 0xFF) / 255.0, key.getDouble("targetColorRed", -1), 1e-3);
        assertEquals((color & 0xFF) / 255.0, key.getDouble("targetColorBlue", -1), 1e-3);
    }

    /** A finger put on the view and moved by dx, dy. */
    private static void drag(View view, int dx, int dy) {
        long now = android.os.SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, 10, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_MOVE, 10 + dx, 10 + dy, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now + 100, MotionEvent.ACTION_UP, 10 + dx, 10 + dy, 0));
        EditFlowTest.idle();
    }

    /** Crop from the clip menu's edit: the crop box's left edge dragged in, then done, crops the clip on the engine. */
    @Test
    public void cropFromClipMenuCropsEngineClip() throws Exception {
        main = EditFlowTest.main();
        edit = EditFlowTest.pickAndEdit(main);
        PanelJobsTest.clipMenu(edit, 0, OnEditPopListener.EDIT_TYPE.BottomMain_videoEdit);
        EditVideoScaleFragment panel = PanelJobsTest.panel(edit, EditVideoScaleFragment.class);
        EditFlowTest.idle();
        View box = edit.splitEditView.findViewById(R.id.VideoSplitShow);
        float width = box.getWidth();
        drag(edit.splitEditView.findViewById(R.id.click_lc), 10, 0);
        JobSupport.tap(panel.getView().findViewById(R.id.rlTitle).findViewById(R.id.edit_ivConfirm));
        EditFlowTest.idle();
        MediaData clip = EditorController.getInstance().getClipList().get(0);
        // the box covered the whole picture: its left edge moved in by 10 px
        assertEquals(10 / width, clip.transform_clip_left, 1e-4);
        Filter transform = PanelJobsTest.engineClip(0).findFilter("movit.transform");
        assertEquals(clip.transform_clip_left, Double.parseDouble(transform.get("transform_clip_left", "")), 1e-4);
    }

}
