/*
 * A one-time guide dialog. shouldShowGuide reports whether the stored flag still allows showing
 * it, and creating the view writes false to that flag. The dialog has no frame and a transparent
 * window background, and taps anywhere on its content go to GuideDismissListener.
 */
package com.media.editor.colorpicker;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.media.editor.R;
import com.media.editor.util.PreferenceUtil;

public class ColorPickerGuideFragment extends DialogFragment {
    private static final String PREF_SHOW_GUIDE = "color_picker_guide_show";

    /**
     * Defaults to true when the preference was never written. Any failure reading or casting it
     * returns false, so the guide is then skipped.
     */
    public static boolean shouldShowGuide(Context context) {
        try {
            return (Boolean) PreferenceUtil.getPreference(context, PREF_SHOW_GUIDE,
                    Boolean.valueOf(true));
        } catch (Exception e ) {
            return false ;
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(DialogFragment.STYLE_NO_FRAME, android.R.style.Theme_Holo_Light);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        // Clearing the window background leaves only the inflated layout visible.
        if( getDialog().getWindow() != null ) {

            getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        return inflater.inflate(R.layout.dialog_fragment_color_picker_guide, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        view.setOnClickListener(new GuideDismissListener(this));
        try {
            // The flag is cleared as soon as the view exists, so the guide is not offered again
            // even if it is never tapped. Write errors are ignored.
            PreferenceUtil.putPreference(getContext(), PREF_SHOW_GUIDE, Boolean.valueOf(false));
        } catch (Exception e) {
        }
    }
}
