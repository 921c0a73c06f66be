/*
 * A filter (LUT) picker panel for the camera recorder, shared through getInstance and placed in
 * the flContainer view rather than its own window. initViews builds a category strip, a filter
 * strip and an intensity seek bar, and wires listener objects that call back into this dialog.
 * Tapping a filter runs selectLut, which calls applyLutAt to build a new QhLut from the chosen
 * item and push it to whichever camera view is set. applyLut lines the adapters up with a given
 * lut and reports the titles to panelListener. confirm closes the panel and hands the current lut
 * to cancelListener.
 */
package com.media.editor.record;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.media.editor.Course.ViewUtil;
import com.media.editor.R;
import com.media.editor.material.lut.LutAdapter;
import com.media.editor.material.lut.LutConfig;
import com.media.editor.material.lut.LutDialogFragment;
import com.media.editor.material.lut.LutItem;
import com.media.editor.material.lut.LutPanelListener;
import com.media.editor.material.lut.LutTypeAdapter;
import com.media.editor.util.PreferenceUtil;
import com.qihoo.recorder.business.CameraEffectView;
import com.qihoo.recorder.business.CameraMultiEffectView;
import com.qihoo.vue.configs.QhLut;
import com.qihoo.vue.internal.data.ConfigUpdateVideoType;

import java.util.List;

public class RecordLutDialog extends LutDialogFragment {
    public static final String TAG = "RecordLutDialog";
    /**
     * Called by confirm with the current lut; its boolean result is not used.
     */
    LutCancelListener cancelListener = null;
    /**
     * The current filter state. applyLutAt replaces it on each in-range pick, applyLut replaces it
     * when lutAdapter accepts the given lut, and setLut sets it directly.
     */
    public QhLut lut = new QhLut();

    /**
     * The last selected position. Starting at -1 means the first tap never counts as a repeat tap
     * in selectLut.
     */
    private int lastIndex = -1;

    public static interface LutCancelListener {
        boolean onLutCancel(QhLut lut);
    }

    CameraEffectView effectView;

    /**
     * first is true only on the call that creates the shared instance; later calls get the same
     * object with first false.
     */
    public static RecordLutDialog getInstance() {
        if (instance == null) {
            instance = new RecordLutDialog();
            instance.first = true;
        } else
            instance.first = false;
        return (RecordLutDialog) instance;
    }

    /**
     * Writes the number into the label, then moves the label to match.
     */
    final void showIntensity(int value) {
        seekBarLabel.setText("" + value);
        updateSeekBarLabelPosition();
    }


    /**
     * Values outside 0..10 are ignored. When the first item is selected, the bar is forced to 0
     * and disabled; otherwise the bar shows the value and is enabled.
     */
    private void setIntensity(int intensity) {
        if ((intensity >= 0) && (intensity <= 10)) {
            if (lutAdapter.getSelectIndex() == 0) {
                seekBar.setProgress(0);
                showIntensity(0);
                seekBar.setEnabled(false);
            } else {
                seekBar.setProgress(intensity);
                showIntensity(intensity);
                seekBar.setEnabled(true);
            }
        }
    }

    /**
     * Receives this dialog so that its item taps can call back into it.
     */
    protected View.OnClickListener itemClickListener = new RecordLutTagClickListener(this);

    @Override
    protected void initViews(@NonNull View view, @Nullable Bundle savedInstanceState) {
        LutConfig.getInstance().setRecordMode(true);
        // Each filter cell is 70 dp wide.
        itemWidth = ViewUtil.dip2px(getActivity(), 70);
        view.findViewById(R.id.lutdialog).setOnClickListener(new RecordLutClickListener(this));
        setOnDismissListener(new RecordLutDismissListener(this));

        typeRecycler = (RecyclerView) view.findViewById(R.id.rvLutBarType);
        typeAdapter = new LutTypeAdapter(typeRecycler.getContext());
        typeRecycler.setAdapter(typeAdapter);

        typeLayoutManager = new LinearLayoutManager(typeRecycler.getContext());
        typeRecycler.setLayoutManager(typeLayoutManager);
        typeLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        typeAdapter.setOnTypeClick(typeClickListener);

        lutRecycler = (RecyclerView) view.findViewById(R.id.rvLutBar);
        lutAdapter = new LutAdapter(lutRecycler.getContext());
        lutAdapter.setRecordMode(true);
        lutRecycler.setAdapter(lutAdapter);

        barLayoutManager = new LinearLayoutManager(lutRecycler.getContext());
        lutRecycler.setLayoutManager(barLayoutManager);
        barLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        lutAdapter.setOnClick(itemClickListener);
        lutAdapter.setLayoutManager(barLayoutManager);
        lutAdapter.setViewMode(1);

        seekBarLabel = (TextView) view.findViewById(R.id.perLut);

        seekBar = (SeekBar) view.findViewById(R.id.seekBarLut);
        seekBar.setOnSeekBarChangeListener(new RecordLutSeekBarListener(this));

        // Posting runs the initial apply after initViews returns and the view is in place, on the
        // thread that created the Handler.
        new Handler().post(new RecordLutApplyRunnable(this));

        // The track starts after the bar's left margin plus its left padding: for example, a 16 px
        // margin and 8 px padding give 24. This cast requires the seek bar's parent to be a
        // RelativeLayout.
        seekOffset = ((RelativeLayout.LayoutParams) seekBar.getLayoutParams()).leftMargin + seekBar.getPaddingLeft();
        // The bitmap is decoded only to read the label background's width.
        Bitmap labelBg = BitmapFactory.decodeResource(view.getResources(), R.drawable.seekbar_text_bg);
        labelBgWidth = labelBg.getWidth();
        // The bar's real size is known only after layout, so label placement waits for this
        // listener; onLayoutMeasured is the hook for it.
        seekBar.getViewTreeObserver().addOnGlobalLayoutListener(new RecordLutLayoutListener(this));
    }


    /** The panel draws its own background: the window around it stays clear over the camera. */
    @Override
    public void onStart() {
        // The transparent background is set in onStart, once the dialog and its window exist; both
        // are null-checked first.
        super.onStart();
        if (getDialog() != null && getDialog().getWindow() != null) {
            getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
    }

    @Override
    public void show(FragmentManager mFragmentManager) {
        // The panel is added into R.id.flContainer. commitAllowingStateLoss does not throw after
        // state is saved, but the add can then be lost on restore.
        this.mFragmentManager = mFragmentManager;

        FragmentTransaction transaction = this.mFragmentManager.beginTransaction();
        transaction.add(R.id.flContainer, this);
        transaction.commitAllowingStateLoss();
    }

    public void setLutSelectListener(LutPanelListener listener) {
        this.panelListener = listener;
    }

    public void setEffectView(CameraEffectView effectView) {
        this.effectView = effectView;
    }

    /**
     * The split-screen recorder's view; filters go to it as they go to effectView.
     */
    CameraMultiEffectView cameraView;

    public void setCameraView(CameraMultiEffectView cameraView) {
        this.cameraView = cameraView;
    }

    void applyLutToCamera(QhLut lut) {
        // effectView takes precedence when both are set, so only one view gets the filter. The
        // path is saved under KEY_RECORD_FILTER_PATH only when a view received it; with neither
        // view set, nothing happens.
        if (effectView != null) {
            effectView.setLutFilter(lut.sLutPath, lut.is_gray, (float) lut.getLutIntensity(false));
            PreferenceUtil.putPreference(getContext(), "KEY_RECORD_FILTER_PATH", lut.sLutPath);
        } else if (cameraView != null) {
            cameraView.setLutFilter(lut.sLutPath, lut.is_gray, (float) lut.getLutIntensity(false));
            PreferenceUtil.putPreference(getContext(), "KEY_RECORD_FILTER_PATH", lut.sLutPath);
        }
    }
    @Override
    protected void applyLut(boolean usemax, QhLut sqlut){
        // usemax is not read here. Both adapters are moved to the given lut, but the field changes
        // only when lutAdapter reports the lut as selected.
        typeAdapter.setSelectedLut(clipIndex, sqlut);

        if (lutAdapter.setSelectedLut(clipIndex, sqlut)) {
            lut = sqlut;
        }

        updateSeekBarLabelPosition();

        lutRecycler.scrollToPosition(lutAdapter.getSelectIndex());

        // Titles are reported only when the index is valid for both the adapter and LutConfig's
        // list. lastIndex is updated whenever the index fits the adapter, so a following tap on
        // the same item counts as a repeat.
        int selIndex = lutAdapter.getSelectIndex();
        if (selIndex >= 0 && selIndex < lutAdapter.getItemCount()) {
            List<LutItem> lutItems = LutConfig.getInstance().getItems();
            if (lutItems != null && lutItems.size() > selIndex) {
                if (panelListener != null) {
                    panelListener.onLutLoaded(lutItems.get(selIndex).title, typeAdapter.getSelectedType().title);
                }
            }
            lastIndex = selIndex;
        }
    }

    protected void selectLut(int index, String title) {
        // lastindex holds the adapter's previous selection, used for the intensity reset. The
        // field lastIndex drives the seek bar's visibility.
        int lastindex = lutAdapter.getSelectIndex();
        lutAdapter.setSelectIndex(index);
        applyLutAt(index);
        typeAdapter.selectTypeForIndex(index, true);

        if(lastindex != index) {
            // Switching to a different item resets the intensity in the lut field after applyLutAt
            // has already pushed the item's own value to the camera; no new push happens here.
            lut.setLutIntensity(1.0);
        }
        // The fraction is scaled to the bar's 0..10 range and truncated: 1.0 gives 10 and 0.75
        // gives 7.
        setIntensity((int) (lut.getLutIntensity(true) * 10));
        if (panelListener != null) {
            panelListener.onLutLoaded(title, typeAdapter.getSelectedType().title);
        }
        // A second tap on the same item past the first shows the slider and switches the adapter
        // to view mode 2. Any other tap hides the slider and uses mode 1. Example: tapping item 3
        // hides it, and tapping 3 again shows it. INVISIBLE keeps the slider's layout space.
        if(lastIndex == index&&index>0){
            seekBarLabel.setVisibility(View.VISIBLE);
            seekBar.setVisibility(View.VISIBLE);
            lutAdapter.setViewMode(2);
        } else {
            seekBarLabel.setVisibility(View.INVISIBLE);
            seekBar.setVisibility(View.INVISIBLE);
            lutAdapter.setViewMode(1);
        }
        lastIndex = index;
    }

    public void setLut(QhLut oneLut) {
        lut = oneLut;
    }

    @Override
    public void onVideoUpdated() {

    }

    @Override
    public void onPlayPosition(long position) {

    }

    @Override
    public ConfigUpdateVideoType getConfigUpdateVideoType() {
        return ConfigUpdateVideoType.enumConfigTypeLut;
    }

    @Override
    public void onVideoStoped() {

    }

    public void confirm() {
        // The panel is dismissed before the listener receives the final lut.
        dismiss();
        if (null != cancelListener) {
            cancelListener.onLutCancel(lut);
        }
    }

    @Override
    protected void unregisterListeners() {

    }

    @Override
    protected void applyLutAt(int index) {
        // An index outside the list is ignored. Any exception, including one from a null item
        // list, is printed and leaves lut unchanged.
        try {
            List<LutItem> lutItems = LutConfig.getInstance().getItems();
            if(index >= 0 && index < lutItems.size()) {
                // The copy keeps the current lut's other fields; only the path, the gray flag, the
                // intensity and the flags below come from the item.
                QhLut newLut = new QhLut(lut);
                newLut.sLutPath = lutItems.get(index).filename;
                newLut.is_gray = lutItems.get(index).gray;
                newLut.intensity = lutItems.get(index).intensity;
                // Items in a preset group are marked isVip; all others are not.
                if(LutConfig.isPresetGroup(lutItems.get(index).type))
                    newLut.isVip = true;
                else
                    newLut.isVip = false;
                newLut.is_CurVideo = true;
                // lut is replaced only after the camera push, so an exception during the push
                // keeps the old filter.
                applyLutToCamera(newLut);
                lut = newLut;
            }
        }
        catch (Exception e) {
            e.printStackTrace();
        }
    }

    /** The seek bar is laid out: its label can be placed. */
    final void onLayoutMeasured() {
        updateSeekBarLabelPosition();
    }

    /** The dialog is gone: later video-update callbacks are ignored. */
    final void onDismissed() {
        isAlive = false;
    }

    public void setOnLutCancleListener (LutCancelListener listener) {
        cancelListener = listener;
    }

    @Override
    public int getLayoutId() {
        return R.layout.record_lut_dialog;
    }

    @Override
    public void onVideoUpdateType(ConfigUpdateVideoType configUpdateVideoType) {
        try {
            if (!isAlive) {
                return;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
