/*
 * Shows a seek bar with cancel and confirm buttons and a check-all toggle for one item, configured
 * by Bundle arguments from newInstance. onCreate reads the item index, starting progress,
 * select-all and both-mode flags. onViewCreated then wires the views to listener classes that read
 * this fragment's package-private fields. Events reach the host only through the callback given to
 * setCallback; currentProcess follows reported progress, while initialProcess keeps the start
 * value for cancel.
 */
package com.media.editor.material.newlut;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.media.editor.R;
import com.media.editor.view.BothEndSeekBar;
import com.media.editor.widget.SeekBarLayoutView;

/**
 * Fragment with a seek bar, a cancel/confirm top bar and a check-all toggle.
 */
public class IndependentSeekFragment extends Fragment {
    /**
     * Bundle keys shared by newInstance and onCreate.
     */
    public static final String ARG_ITEM_INDEX = "itemIndex";
    public static final String ARG_INITIAL_PROCESS = "initialProcess";
    public static final String ARG_HAS_SELECT_ALL = "hasSelectAll";
    public static final String ARG_NEED_SEEK_BOTH_MODE = "needSeekBothMode";

    private View topBar;
    private View cancelButton;
    private View confirmButton;
    private View checkAllLayout;
    ImageView checkAllIcon;
    private SeekBarLayoutView seekLayoutView;
    BothEndSeekBar seekBar;

    /**
     * Set from the arguments in onCreate; with no arguments they keep the Java defaults of 0 and
     * false.
     */
    int itemIndex;
    int initialProcess;
    /**
     * Starts equal to initialProcess and is updated by the seek listener only while a callback is
     * set.
     */
    int currentProcess;
    private boolean initialSelectAll;
    boolean selectAll;
    private boolean needSeekBothMode;
    /**
     * Null until setCallback; the click and seek listeners skip reporting while it is null.
     */
    IndependentSeekCallback callback;

    public interface IndependentSeekCallback {
        void onSeekProgress(int itemIndex, int seekProgress, int seekMax, boolean selectAll);

        void onSeekConfirmed(int itemIndex, int seekProgress, int seekMax, boolean selectAll, boolean seekBothMode);

        void onSeekCancelled(int itemIndex, int seekProgress, int seekMax, boolean selectAll, boolean seekBothMode);

        void onCheckAllChanged(int itemIndex, boolean selectAll);

        String formatProgress(int itemIndex, int progress);

        void onFragmentAttached(Fragment fragment);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.layout_fragment_independent_seek, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        // setCheckAllSelected needs checkAllIcon, which only initCheckAll assigns, so it must come
        // after that call.
        initTopBar(view);
        initSeekBar(view);
        initCheckAll(view);
        setCheckAllSelected(selectAll);
    }

    private void initTopBar(View view) {
        topBar = view.findViewById(R.id.topBar);
        cancelButton = topBar.findViewById(R.id.topBarCancel);
        confirmButton = topBar.findViewById(R.id.topBarConfirm);

        cancelButton.setOnClickListener(new CancelClickListener(this));
        confirmButton.setOnClickListener(new ConfirmClickListener(this));
    }


    private void initSeekBar(View view) {
        seekLayoutView = view.findViewById(R.id.seekLayoutView);
        seekBar = (BothEndSeekBar) seekLayoutView.getSeekBar();
        seekBar.setBothMode(needSeekBothMode);
        seekLayoutView.setSeekProcessTransformToShowStr(new SeekTextFormatter(this));
        // The progress is set before setSeekBarListener, so the SeekBarChangeListener created here
        // is not yet attached for that initial value.
        seekLayoutView.setSeekBarProgress(currentProcess);
        seekLayoutView.setSeekBarListener(new SeekBarChangeListener(this));
    }

    private void initCheckAll(View view){
        checkAllLayout = view.findViewById(R.id.ll_checkAll);
        checkAllIcon = checkAllLayout.findViewById(R.id.iv_checkAll);
        checkAllIcon.setSelected(selectAll);
        checkAllLayout.setOnClickListener(new CheckAllClickListener(this));
    }

    public void setCallback(IndependentSeekCallback callback) {
        this.callback = callback;
    }

    /**
     * Packs the arguments into a Bundle for onCreate to read; the callback is not part of it and
     * must be set separately.
     */
    public static IndependentSeekFragment newInstance(int itemIndex, int initialProcess, boolean selectAll, boolean needSeekBothMode) {
        Bundle args = new Bundle();
        IndependentSeekFragment fragment = new IndependentSeekFragment();
        args.putInt(ARG_ITEM_INDEX, itemIndex);
        args.putInt(ARG_INITIAL_PROCESS, initialProcess);
        args.putBoolean(ARG_HAS_SELECT_ALL, selectAll);
        args.putBoolean(ARG_NEED_SEEK_BOTH_MODE, needSeekBothMode);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Only updates the icon; the selectAll field is left to the caller.
     */
    final void setCheckAllSelected(boolean selected) {
        checkAllIcon.setSelected(selected);
    }


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        if (args != null) {
            itemIndex = args.getInt(ARG_ITEM_INDEX);
            // The chained assignment makes the current value start equal to the initial one, so
            // argument 50 sets both to 50.
            currentProcess = initialProcess = args.getInt(ARG_INITIAL_PROCESS);
            selectAll = initialSelectAll = args.getBoolean(ARG_HAS_SELECT_ALL);
            needSeekBothMode = args.getBoolean(ARG_NEED_SEEK_BOTH_MODE);
        }
    }
}
