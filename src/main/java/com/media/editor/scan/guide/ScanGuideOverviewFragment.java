/*
 * Shows the overview scan guide with skip and next buttons, and showIfNeeded opens it only while
 * its flag is set. The caller attaches an OnNextListener after showing it, and NextClickListener
 * calls that listener from the next button. SkipClickListener turns the guides off instead. The
 * dialog can't be cancelled, so one of the two buttons closes it, and either way onDismiss clears
 * the flag.
 */
package com.media.editor.scan.guide;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentManager;

import com.media.editor.MediaApplication;
import com.media.editor.R;
import com.media.editor.helper.GuidePrefs;

public class ScanGuideOverviewFragment extends BaseScanGuideFragment{
    private static final String TAG = "ScanGuideOverviewFragment";

    /**
     * Read by NextClickListener when the next button is pressed; it stays null unless
     * setNextListener was called.
     */
    OnNextListener nextListener;

    @Nullable
    public static ScanGuideOverviewFragment showIfNeeded(Context context, FragmentManager manager) {
        // Unlike the next-step guide, this does not check whether guides are enabled.
        if(!GuidePrefs.shouldShowOverviewGuide(context)){
            return null;
        }

        ScanGuideOverviewFragment fragment = new ScanGuideOverviewFragment();
        fragment.show(manager, TAG);
        return fragment;
    }

    public void setNextListener(OnNextListener nextListener) {
        this.nextListener = nextListener;
    }

    @Override
    public int getLayoutId() {
        return R.layout.scan_guide_overview;
    }


    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        // Uses the application context, so clearing the flag does not depend on the fragment still
        // having a context.
        if (GuidePrefs.shouldShowOverviewGuide(MediaApplication.getContext())) {
            GuidePrefs.setShowOverviewGuide(MediaApplication.getContext(), false);
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        View skip = view.findViewById(R.id.v_scan_guide_overview_skip);
        View next = view.findViewById(R.id.v_scan_guide_overview_next);

        skip.setOnClickListener(new SkipClickListener(this));
        next.setOnClickListener(new NextClickListener(this));

        // Back presses and outside taps won't close the dialog.
        setCancelable(false);
    }

    public interface OnNextListener{
        public void onNextClick();
    }
}
