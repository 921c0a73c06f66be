/*
 * Lets the user pick one of two subtitle modes and hands the choice to a ModeSelectListener.
 * Tapping either row calls selectMode with 1 or 2, which stores the choice in selectedMode and
 * updates the icons and confirm button. ConfirmClickListener then reads selectedMode and
 * modeListener and removes the fragment. setModeListener must be called before the user confirms,
 * or the choice is dropped.
 */
package com.media.editor.material.speechRecognition;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.media.editor.R;
import com.media.editor.fragment.BaseFragment;

public class Fragment_SelSTMode extends BaseFragment {

    private static final String TAG = "Fragment_SelSTMode";
    private ImageView firstModeIcon;
    private ImageView secondModeIcon;
    /**
     * 0 means nothing has been picked yet; ConfirmClickListener forwards only values above 0.
     */
    int selectedMode = 0;
    ModeSelectListener modeListener;
    private Button confirmButton;


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View inflate = inflater.inflate(R.layout.fragment_st_mode_select, null);
        return inflate;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        confirmButton = view.findViewById(R.id.btn_ok);
        firstModeIcon = view.findViewById(R.id.iv_sel1);
        secondModeIcon = view.findViewById(R.id.iv_sel2);
        view.findViewById(R.id.bottom_1).setOnClickListener(new FirstModeClickListener(this));
        view.findViewById(R.id.bottom_2).setOnClickListener(new SecondModeClickListener(this));
        view.findViewById(R.id.btn_ok).setOnClickListener(new ConfirmClickListener(this));
    }


    /**
     * Any value other than 1 highlights the second icon, so selectMode(2) and, say, selectMode(5)
     * look the same. confirmButton must already have been bound by onViewCreated.
     */
    final void selectMode(int i) {
        selectedMode = i;
        confirmButton.setEnabled(true);
        confirmButton.setBackgroundResource(R.drawable.st_sel_on);
        if (selectedMode == 1) {
            firstModeIcon.setImageResource(R.drawable.videoedit_function_secondary_transformation_selected);
            secondModeIcon.setImageResource(R.drawable.videoedit_function_secondary_transformation_unselected);
        } else {
            firstModeIcon.setImageResource(R.drawable.videoedit_function_secondary_transformation_unselected);
            secondModeIcon.setImageResource(R.drawable.videoedit_function_secondary_transformation_selected);
        }
    }


    public void setModeListener(ModeSelectListener modeListener) {
        this.modeListener = modeListener;
    }

    public interface ModeSelectListener {
        void onModeSelected(int model);
    }
}
