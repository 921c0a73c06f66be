/*
 * Shows the next-step scan guide: showIfNeeded opens it only while guides are enabled and its flag
 * is set. A tap anywhere on it dismisses it, and the dismissal clears the flag so later calls
 * return null.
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

public class ScanGuideNextFragment extends BaseScanGuideFragment{

    private static final String TAG = "ScanGuideNextFragment";

    public static ScanGuideNextFragment showIfNeeded(Context context, FragmentManager manager) {
        // Both checks must pass; once the overview's skip button turns guides off, this returns
        // null even if the next flag is still set.
        if (!GuidePrefs.isGuideEnabled(context) || !GuidePrefs.shouldShowNextGuide(context)) {
            return null;
        }

        ScanGuideNextFragment fragment = new ScanGuideNextFragment();
        fragment.show(manager, TAG);
        return fragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.scan_guide_next;
    }


    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);

        // Runs on any dismissal, tap or otherwise, so the guide is not shown again.
        if(GuidePrefs.shouldShowNextGuide(getContext())){
            GuidePrefs.setShowNextGuide(getContext(), false);
        }
    }
    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        view.setOnClickListener(new NextDismissListener(this));
    }
}
