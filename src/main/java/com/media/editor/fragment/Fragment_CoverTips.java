/*
 * Shows a tips popup as a dialog fragment. onCreateDialog inflates the cover-tips layout into a
 * plain Dialog with a transparent style and no title bar. It passes this fragment to the listeners
 * on the layout's two buttons.
 */
package com.media.editor.fragment;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import com.media.editor.R;

public class Fragment_CoverTips extends DialogFragment {

    private Context mContext;
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());

        LayoutInflater inflater = getActivity().getLayoutInflater();
        View dialogLayout = inflater.inflate(R.layout.customcovertips, null);

        Dialog dialog = new Dialog(getActivity(), R.style.activity_DialogTransparent);
        // Android requires window features to be requested before setContentView, so this call has
        // to stay ahead of the next one.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

        dialog.setContentView(dialogLayout);
        // A touch outside the dialog dismisses it, so the tips can be closed without pressing
        // either button.
        dialog.setCanceledOnTouchOutside(true);

        View button = dialogLayout.findViewById(R.id.imageButton);
        button.setOnClickListener(new CoverTipsImageListener(this));

        View button2 = dialogLayout.findViewById(R.id.button);
        button2.setOnClickListener(new CoverTipsButtonListener(this));

        return dialog;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    public void setContext(Context context){
        mContext = context;
    }
}
