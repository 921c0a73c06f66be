/*
 * Three-choice bitrate picker. Once the view is created the middle option is checked, a
 * BitrateCheckListener watches the group, and getBitRate maps the checked button to 1, 2 or 3.
 */
package com.media.editor.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.media.editor.R;

/**
 * 码率设置
 */
public class Fragment_bitRate extends Fragment {

    private Context mContext;
    private RadioGroup bitrateGroup;
    RadioButton bitrateLowButton, bitrateMidButton, bitrateHighButton;


    /**
     * 获取码率设置
     */
    public int getBitRate() {
        // Buttons are bound in onViewCreated, so this must be called after that. When none is
        // checked the result is 2, the same as the middle option.
        if (bitrateLowButton.isChecked()) {
            return 1;
        } else if (bitrateMidButton.isChecked()) {
            return 2;
        } else if (bitrateHighButton.isChecked()) {
            return 3;
        } else {
            return 2;
        }
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View layout = inflater.inflate(R.layout.fragment_bitrate, container, false);
        return layout;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        bitrateGroup = view.findViewById(R.id.rg_bitrate);
        bitrateLowButton = view.findViewById(R.id.rb_bitrate_1);
        bitrateMidButton = view.findViewById(R.id.rb_bitrate_2);
        bitrateHighButton = view.findViewById(R.id.rb_bitrate_3);
        // Checked before the listener is attached, so BitrateCheckListener does not see this
        // default.
        bitrateMidButton.setChecked(true);

        bitrateGroup.setOnCheckedChangeListener(new BitrateCheckListener(this));
    }


    public void setContext(Context mContext) {
        this.mContext = mContext;
    }
}
