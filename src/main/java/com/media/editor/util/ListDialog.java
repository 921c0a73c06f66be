/*
 * Builds a full-width bottom sheet that shows a vertical RecyclerView list with a title, a sure
 * button and a cancel button. initView inflates the layout and attaches a linear layout manager,
 * so callers only supply an adapter through setAdapter before showDialog. Card margins are not
 * applied at construction; callers choose setLayout, which can also cap the height for long lists,
 * or resetLayout, which uses the context saved by the constructor. Setters return the instance for
 * chaining.
 */
package com.media.editor.util;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.media.editor.R;

public class ListDialog {
    private RecyclerView recyclerView;
    private TextView cancelBtn;
    private TextView titleTv;
    private TextView sureBtn;
    private Dialog dialog;
    private LinearLayout rootView;
    private boolean cancelable = true;
    private boolean canceledOnTouchOutside = true;
    /**
     * Kept so resetLayout can convert dp to pixels without a context argument.
     */
    private Context context;


    public ListDialog(Context context) {
        this.context = context;
        initView(context);
    }

    public ListDialog(Context context, boolean cancelable, boolean canceledOnTouchOutside) {
        this.context = context;
        this.cancelable = cancelable;
        this.canceledOnTouchOutside = canceledOnTouchOutside;
        initView(context);
    }

    private void initView(Context context) {
        dialog = new Dialog(context, R.style.ActionSheetDialogStyle);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_common_list, null);
        rootView = (LinearLayout) view.findViewById(R.id.root_view);
        dialog.setContentView(view);
        dialog.setCancelable(cancelable);
        dialog.setCanceledOnTouchOutside(canceledOnTouchOutside);

        Window window = dialog.getWindow();
        WindowManager.LayoutParams wl = window.getAttributes();
        wl.gravity = Gravity.BOTTOM;
        wl.width = context.getResources().getDisplayMetrics().widthPixels;
        window.setAttributes(wl);

        titleTv = (TextView) view.findViewById(R.id.dialog_title);
        cancelBtn = (TextView) view.findViewById(R.id.cancel_btn);
        recyclerView = (RecyclerView) view.findViewById(R.id.item_rv);
        sureBtn = (TextView) view.findViewById(R.id.sure_btn);
        // Cancel closes the sheet unless setCancelButton gives it another listener.
        cancelBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        // Vertical and not reversed, so item 0 is at the top; the adapter is still supplied later.
        LinearLayoutManager layoutManager = new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);
    }

    /**
     * The length is the caller's item count; at 6 or more the card height is fixed to 434 dp, 1302
     * px at density 3.0, while shorter lists keep the height already on the layout params.
     */
    public ListDialog setLayout(Context context, int length) {
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) rootView.getLayoutParams();
        params.bottomMargin = (int) (10 * context.getResources().getDisplayMetrics().density);
        params.leftMargin = (int) (10 * context.getResources().getDisplayMetrics().density);
        params.rightMargin = (int) (10 * context.getResources().getDisplayMetrics().density);
        params.weight = context.getResources().getDisplayMetrics().widthPixels;
        if (length >= 6) {
            params.height = (int) ((434 * context.getResources().getDisplayMetrics().density));
        }
        rootView.setLayoutParams(params);
        return this;
    }

    public ListDialog resetLayout() {
        // Sets the same 10 dp margins as setLayout but leaves the height alone, so a 434 dp height
        // set earlier by setLayout remains.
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

    public ListDialog setAdapter(RecyclerView.Adapter adapter) {
        if (recyclerView != null && adapter != null) {
            recyclerView.setAdapter(adapter);
        }
        return this;
    }

    /**
     * With a null listener nothing changes, text and color included; a non-empty textColor must be
     * a string Color.parseColor accepts.
     */
    public ListDialog setSureButton(View.OnClickListener listener, String text, String textColor) {
        if (sureBtn != null && listener != null) {
            sureBtn.setOnClickListener(listener);
            sureBtn.setText(text);
            if (textColor != null && !textColor.isEmpty()) {
                sureBtn.setTextColor(Color.parseColor(textColor));
            }

        }
        return this;
    }


    /**
     * Replaces the default dismiss handler, so a replacement that should also close the sheet has
     * to call dismiss itself.
     */
    public ListDialog setCancelButton(View.OnClickListener listener) {
        if (cancelBtn != null && listener != null) {
            cancelBtn.setOnClickListener(listener);
        }
        return this;
    }

    public ListDialog setTitle(String s, String textColor, int textSize) {
        if (titleTv != null) {
            titleTv.setText(s);
            if (textColor != null && !textColor.isEmpty()) {
                titleTv.setTextColor(Color.parseColor(textColor));
            }
            // A textSize of 0 keeps the layout's size; other values are in dp, so 16 means 16 dp.
            if (textSize != 0) {
                titleTv.setTextSize(TypedValue.COMPLEX_UNIT_DIP, textSize);
            }
        }
        return this;
    }

    public void showDialog() {
        if (dialog != null) {
            dialog.show();
        }
    }
}
