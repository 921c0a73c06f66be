/*
 * A frameless, full-screen dialog fragment that hosts a RecordGuideView over the record screen.
 * create stores the record fragment and the mode on a new instance and shows it. onViewCreated
 * then hands both to the guide view, which handles taps and dismisses this fragment.
 */
package com.media.editor.record;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentManager;

import com.media.editor.R;
import com.media.editor.fragment.Fragment_Record;
import com.media.editor.scan.guide.BaseScanGuideFragment;

public class RecordGuideFragment extends BaseScanGuideFragment {
    /**
     * Used as the fragment tag when the guide is shown.
     */
    private static final String TAG = "ScanGuideNextFragment";

    private RecordGuideView guideView;

    /**
     * Passed to the guide view, which calls back into the record screen when a guide of mode 0 is
     * tapped.
     */
    public Fragment_Record recordFragment;

    /**
     * RecordGuideView.setMode reads this value: 0 and 1 select the two hint layouts.
     */
    public int mode= 0;

    /** Shows the guide in mode mod over the record screen and returns it. */
    public static RecordGuideFragment create(Context context, FragmentManager fragmentManager, Fragment_Record fragment_Record, int mod){
        RecordGuideFragment fragment = new RecordGuideFragment();
        fragment.recordFragment = fragment_Record;
        fragment.mode = mod;
        // The fields are set before show because the show transaction runs later, and
        // onViewCreated reads them when it builds the view.
        fragment.show(fragmentManager, TAG);
        return fragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_record_guide;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Removes the dialog frame, so the layout can cover the whole window.
        setStyle(STYLE_NO_FRAME, android.R.style.Theme_Holo_Light);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        // A transparent window background leaves only the guide view's own drawing, a dark mask
        // with a hole, on screen.
        if(getDialog().getWindow()!= null)
            getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        return inflater.inflate(getLayoutId(),container,false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        guideView = view.findViewById(R.id.v_guide);
        // bind must come before any click, because the guide view's onClick dismisses the fragment
        // passed here.
        guideView.bind(recordFragment,this);
        // A RelativeLayout skips onDraw by default; without this line the mask and hole would not
        // be drawn.
        guideView.setWillNotDraw(false);
        guideView.setOnClickListener(guideView);
        guideView.setMode(mode);
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
    }
}
