package com.media.editor.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.SeekBar;

import androidx.recyclerview.widget.RecyclerView;

import com.media.editor.JobSupport;
import com.media.editor.MainActivity;
import com.media.editor.R;
import com.media.editor.material.InflexionFragment;
import com.media.editor.material.audio.PipVideoEditFragment;
import com.media.editor.material.audio.VolumeSlowEditFragment;
import com.media.editor.pop.OnEditPopListener;
import com.media.editor.uiInterface.editor_context;
import com.media.editor.video.data.PIPVideoSticker;
import com.media.editor.widget.SeekBarLayoutView;
import com.qihoo.qme_glue.Filter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The PIP layer's panels that hand their edit on to the engine: from MainActivity through the
 * picker into the editor, a PIP layer added and its menu's item tapped (PipAnimJobsTest.pipMenu),
 * the edit read back on the layer's clip on the engine stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class PipPanelJobsTest extends EditorPanelFlow {

    /** The layer's menu item tapped in the editor over the picked media. */
    private PIPVideoSticker pipMenu(int name) throws Exception {
        main = EditFlowTest.main();
        edit = EditFlowTest.pickAndEdit(main);
        return PipAnimJobsTest.pipMenu(main, edit, name);
    }

    /** The engine filter of the layer's clip. */
    private static Filter engineFilter(PIPVideoSticker layer, String name) {
        Filter filter = editor_context.getInstance().getVideoEditor().getStickerClip(layer.getId()).findFilter(name);
        assertNotNull(name, filter);
        return filter;
    }

    /** PIP volume: the volume page's bar at its middle, confirmed, is the gain of the layer's engine clip. */
    @Test
    public void pipVolumeSetsEngineGain() throws Exception {
        PIPVideoSticker layer = pipMenu(R.string.volume);
        View page = PanelJobsTest.panel(edit, VolumeSlowEditFragment.class).getView();
        // progress is ten times the volume
        SeekBar level = ((SeekBarLayoutView) page.findViewById(R.id.seek_layout)).getSeekBar();
        level.setProgress(level.getMax() / 2);
        JobSupport.tap(page.findViewById(R.id.edit_ivConfirm));
        EditFlowTest.idle();
        assertEquals(level.getProgress() / 10, layer.getVolume());
        assertTrue(layer.getVolume() != 100);
        assertEquals(20 * Math.log10(layer.getVolume() / 100.0),
                Double.parseDouble(engineFilter(layer, "volume").get("level", "")), 0.01);
    }

    /** PIP voice changer: the list's third voice, confirmed, is the pitch of the layer's engine clip. */
    @Test
    public void pipVoiceChangerSetsEnginePitch() throws Exception {
        PIPVideoSticker layer = pipMenu(R.string.change_voice);
        View page = PanelJobsTest.panel(edit, InflexionFragment.class).getView();
        RecyclerView voices = page.findViewById(R.id.rvBar);
        PanelJobsTest.layout(voices);
        JobSupport.tap(voices.findViewHolderForAdapterPosition(2).itemView);
        EditFlowTest.idle();
        JobSupport.tap(page.findViewById(R.id.edit_ivConfirm));
        EditFlowTest.idle();
        assertEquals(2, layer.getInflexionType());
        assertTrue(layer.getPitchshift() != 1.0f);
        assertEquals(layer.getPitchshift(), engineFilter(layer, "soundtouch").getDouble("pitch", -1), 1e-6);
    }

    /** PIP edit: the fill/fit switch lays the layer out anew, and the layer's engine clip takes its new place. */
    @Test
    public void pipEditFillSetsEnginePlace() throws Exception {
        PIPVideoSticker layer = pipMenu(R.string.edit);
        String before = engineFilter(layer, "movit.transform").get("transform_rect", "");
        View panel = PanelJobsTest.panel(edit, PipVideoEditFragment.class).getView();
        JobSupport.tap(PipAnimJobsTest.item(panel, OnEditPopListener.EDIT_TYPE.HUAMIAN_CLIP));
        EditFlowTest.idle();
        JobSupport.tap(panel.findViewById(R.id.edit_ivConfirm));
        EditFlowTest.idle();
        String rect = engineFilter(layer, "movit.transform").get("transform_rect", "");
        assertTrue(before + " " + rect, !before.equals(rect));
        assertEquals(com.qihoo.vue.internal.utils.ConvertDataUtils.convertOffsetP2P(layer.getPositionPIP()), rect);
    }

    /** PIP edit: "rotate" turns the layer a quarter, and the layer's engine clip turns with it. */
    @Test
    public void pipEditRotateTurnsEngineClip() throws Exception {
        PIPVideoSticker layer = pipMenu(R.string.edit);
        View panel = PanelJobsTest.panel(edit, PipVideoEditFragment.class).getView();
        JobSupport.tap(PipAnimJobsTest.item(panel, OnEditPopListener.EDIT_TYPE.HUAMIAN_ROTATE_LEFT));
        JobSupport.tap(panel.findViewById(R.id.edit_ivConfirm));
        EditFlowTest.idle();
        assertTrue(layer.getRotateDeg() % 360 != 0);
        // the engine's degree is the layer's, plus a turn
        assertEquals(layer.getRotateDeg() % 360 + 360,
                Double.parseDouble(engineFilter(layer, "movit.transform").get("rotate_degree", "")), 1e-3);
    }
}
