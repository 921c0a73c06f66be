/*
 * Full-width bottom dialog with a slot for a detail fragment. The constructor inflates the layout,
 * sets it as content, and sizes and animates the window through dialogInit. It then commits a
 * transaction on the given android.app FragmentManager. That transaction adds an entry tagged
 * DetailFragment into the content container and records it on the back stack under the same name.
 */
package com.media.editor.base;

import android.app.Dialog;
import android.app.FragmentManager;
import android.content.Context;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.media.editor.R;
import com.media.editor.homepage.VideoListRecommend;

public class RecommendDetailDialog extends Dialog {
    private TextView titleView;
    private TextView messageView;
    private View closeButton;

    public RecommendDetailDialog(Context context, VideoListRecommend videoListRecommend, FragmentManager supportFragmentManager, Runnable runnable, Runnable runnable2, Runnable runnable3) {
        super(context, R.style.DialogFullTransparentAddUp);
        View inflate = getLayoutInflater().inflate(R.layout.activity_sigle_recommend, null);
        setCanceledOnTouchOutside(true);
        setCancelable(true);
        setContentView(inflate, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        dialogInit();
        // The container id is taken from the inflated layout, so that view must exist in
        // activity_sigle_recommend. commitAllowingStateLoss lets the commit run even after the
        // state has been saved.
        supportFragmentManager.beginTransaction().add(inflate.findViewById(R.id.content_layut).getId(), null, "DetailFragment").addToBackStack("DetailFragment").commitAllowingStateLoss();
    }

    /**
     * Bottom-anchored window as wide as the display in pixels, for example 1080 on a screen 1080
     * pixels wide.
     */
    private void dialogInit() {
        Window window = getWindow();
        window.setGravity(Gravity.BOTTOM);
        DisplayMetrics outMetrics = new DisplayMetrics();
        ((WindowManager) getContext().getApplicationContext().getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getMetrics(outMetrics);
        int widthPixels = outMetrics.widthPixels;
        window.setWindowAnimations(R.style.AnimaDialogAdd);
        setDialogWidth(widthPixels);
    }

    private void setDialogWidth(int width) {
        Window window = getWindow();
        WindowManager.LayoutParams attributes = window.getAttributes();
        attributes.width = width;
        window.setAttributes(attributes);
    }

    @Override
    public void show() {
        super.show();
    }
}
