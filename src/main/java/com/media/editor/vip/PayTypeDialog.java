/*
 * Shows a bottom sheet whose whole content is one vertical list; the caller builds it with an
 * activity, hands it an adapter, then shows and dismisses it. The sheet and list live as long as
 * this object, so one instance can be shown again.
 */
package com.media.editor.vip;

import android.app.Activity;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomsheet.BottomSheetDialog;

/**
 * Bottom sheet listing the pay channels of a PayTypeAdapter.
 */
public class PayTypeDialog {
    private final BottomSheetDialog dialog;
    private final RecyclerView recyclerView;

    public PayTypeDialog(Activity activity) {
        dialog = new BottomSheetDialog(activity);
        recyclerView = new RecyclerView(activity);
        // A RecyclerView lays out and draws no rows until it has a layout manager, so this is set
        // before the adapter arrives.
        recyclerView.setLayoutManager(new LinearLayoutManager(activity));
        dialog.setContentView(recyclerView);
    }

    public void setAdapter(PayTypeAdapter adapter) {
        recyclerView.setAdapter(adapter);
    }

    public void showDialog() {
        dialog.show();
    }

    public void dismissDialog() {
        dialog.dismiss();
    }
}
