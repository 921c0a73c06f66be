/*
 * Shows the select-step scan guide: showIfNeeded opens it only while its flag is set, a tap
 * anywhere on its view dismisses it, and every dismissal clears the flag.
 */
package com.media.editor.scan.guide;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentManager;

import com.media.editor.R;
import com.media.editor.helper.GuidePrefs;

public class ScanGuideSelectFragment extends BaseScanGuideFragment{

    private static final String TAG = "ScanGuideSelectFragment";

    @Nullable
    public static ScanGuideSelectFragment showIfNeeded(Context context, FragmentManager manager) {
        // This guide ignores the global guide switch that SkipClickListener turns off.
        if(!GuidePrefs.shouldShowSelectGuide(context)){
            return null;
        }

        ScanGuideSelectFragment fragment = new ScanGuideSelectFragment();
        fragment.show(manager, TAG);
        return fragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.scan_guide_select;
    }


    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        // Cleared on any dismissal, so the next showIfNeeded call returns null.
        if (GuidePrefs.shouldShowSelectGuide(getContext())) {
            GuidePrefs.setShowSelectGuide(getContext(), false);
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        view.setOnClickListener(new SelectDismissListener(this));
    }
}
