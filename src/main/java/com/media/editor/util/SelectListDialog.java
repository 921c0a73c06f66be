/*
 * Shows a full-width bottom sheet holding only a vertical RecyclerView, with no title or buttons,
 * so item selection and closing are left to the adapter and to callers holding the instance.
 * Cancel and outside-touch behavior is not set here and follows the Dialog and its style;
 * getDialog exposes the underlying Dialog for callers that need to change such settings or add
 * listeners. Margins appear only after resetLayout is called.
 */
package com.media.editor.util;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.media.editor.R;

public class SelectListDialog {
    private RecyclerView recyclerView;
    private Dialog dialog;
    private LinearLayout rootView;
    /**
     * Saved so resetLayout can convert its 10 dp margins to pixels without a context argument.
     */
    private Context context;

    public SelectListDialog(Context context) {
        this.context = context;
        initView(context);
    }

    private void initView(Context context) {
        dialog = new Dialog(context, R.style.ActionSheetDialogStyle);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_common_list_select, null);
        rootView = (LinearLayout) view.findViewById(R.id.root_view);
        dialog.setContentView(view);

        Window window = dialog.getWindow();
        WindowManager.LayoutParams wl = window.getAttributes();
        wl.gravity = Gravity.BOTTOM;
        // Full screen width in pixels, anchored to the bottom edge.
        wl.width = context.getResources().getDisplayMetrics().widthPixels;
        window.setAttributes(wl);

        recyclerView = (RecyclerView) view.findViewById(R.id.item_rv);

        LinearLayoutManager layoutManager = new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);
    }

    public SelectListDialog resetLayout() {
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) rootView.getLayoutParams();
        params.bottomMargin = (int) (10 * context.getResources().getDisplayMetrics().density);
        params.leftMargin = (int) (10 * context.getResources().getDisplayMetrics().density);
        params.rightMargin = (int) (10 * context.getResources().getDisplayMetrics().density);
        params.weight = context.getResources().getDisplayMetrics().widthPixels;
        rootView.setLayoutParams(params);
        return this;
    }

    public void dismiss() {
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    /**
     * A null adapter is ignored, leaving any adapter already set in place.
     */
    public SelectListDialog setAdapter(RecyclerView.Adapter adapter) {
        if (recyclerView != null && adapter != null) {
            recyclerView.setAdapter(adapter);
        }
        return this;
    }

    public Dialog getDialog(){
        return dialog;
    }


    public void showDialog() {
        if (dialog != null) {
            dialog.show();
        }
    }
}
