/*
 * Builds its view in code: a black vertical layout, padded below the status bar, that holds one
 * centred white text view for the resolution. When the view has been created, onViewCreated fires
 * the setting-change listener. refreshSettings posts a SettingResolutionUpdater built with this
 * fragment to the main looper, so a call from any thread reaches the views on the main thread.
 */
package com.media.editor.mediarecorder;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.media.editor.util.ScreenUtil;

/**
 * Screen-recorder settings page; it shows the recording resolution taken from the screen size.
 */
public class Fragment_Media_Record_Setting extends Fragment {
    TextView resolutionText;
    SettingChangeListener settingChangeListener = new SettingChangeCallback(this);

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        LinearLayout root = new LinearLayout(inflater.getContext());
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(0xFF000000);
        // The top padding equals the status bar height, so the text does not sit under the status
        // bar.
        root.setPadding(0, ScreenUtil.getStatusBarHeight(inflater.getContext()), 0, 0);
        resolutionText = new TextView(inflater.getContext());
        resolutionText.setTextColor(0xFFFFFFFF);
        resolutionText.setGravity(Gravity.CENTER);
        root.addView(resolutionText, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        // A click anywhere on the page goes to one SettingClickListener built with this fragment.
        root.setOnClickListener(new SettingClickListener(this));
        return root;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Fires only after onCreateView has returned, so resolutionText is already assigned when
        // anything it triggers reads it.
        settingChangeListener.onSettingChanged();
    }

    /** Shows the current settings. */
    void refreshSettings() {
        new Handler(Looper.getMainLooper()).post(new SettingResolutionUpdater(this));
    }
}
