/*
 * Holds the host fragment and/or activity, a title and a gain amount, all set through init. show
 * then builds a DialogFragmentCreditCheatGain from that title and amount and displays it. The
 * caller's click listener reaches the dialog through a CreditCheatGainCallback built from this
 * helper and the dialog. init must run before show; otherwise show returns without doing anything.
 */
package com.media.editor.homepage.credit;

import android.content.Context;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.media.editor.dialog.DialogFragmentCreditCheatGain;

public class CreditCheatIncreaseHelper {

    private Context context;
    private Fragment fragment;
    private FragmentActivity activity;
    private String title;
    private int gainAmount;

    /**
     * When both an activity and a fragment are given, the activity is assigned to context last, so
     * the activity wins.
     */
    public void init(FragmentActivity activity, Fragment fragment, String title, int gainAmount) {
        this.fragment = fragment;
        if (this.fragment != null) {
            this.context = fragment.getActivity();
        }
        this.activity = activity;
        if (this.activity != null) {
            this.context = activity;
        }
        this.title = title;
        this.gainAmount = gainAmount;
    }

    public void show(CreditCheatClickListener mCreditCheatClickListener) {
        if (fragment == null && activity == null) {
            return;
        }
        DialogFragmentCreditCheatGain mDialogFrag = DialogFragmentCreditCheatGain.newInstance(title, gainAmount);
        mDialogFrag.setListener(new CreditCheatGainCallback(this, mCreditCheatClickListener, mDialogFrag));

        // The fragment's child manager is used only while the fragment is added and has an
        // activity. Otherwise show falls through to the activity's manager, and if no activity was
        // given, no dialog appears.
        if (fragment != null && fragment.getActivity() != null && fragment.isAdded()) {
            mDialogFrag.show(fragment.getChildFragmentManager(), "CreditCheatIncreaseHelper");
        } else if (activity != null) {

            mDialogFrag.show(activity.getSupportFragmentManager(), "CreditCheatIncreaseHelper");
        }
    }

    public interface CreditCheatClickListener {
        void onClick(View view);
    }
}
