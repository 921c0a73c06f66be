/*
 * Shows a bottom-anchored, full-width dialog with shoot, edit and close controls, and closes on
 * back or on a touch outside. The constructor inflates the layout, sizes the window, places the
 * shoot and edit buttons symmetrically around the centre with 72 dp icons, and binds each control
 * to a listener. Each listener dismisses the dialog and then runs a caller-supplied Runnable.
 * show() displays the window and then slides the two buttons up one after the other.
 */
package com.media.editor.base;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.OvershootInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.media.editor.Course.ViewUtil;
import com.media.editor.R;
import com.media.editor.util.ScreenUtil;

public class AddEditorDialog extends Dialog {

    private View closeView;

    private TextView shootView;

    private TextView editView;

    public AddEditorDialog(Context context, Runnable shoot, Runnable edit, Runnable close) {
        super(context, R.style.DialogFullTransparentAddUp);

        LayoutInflater layoutInflater = getLayoutInflater();
        // Inflated with no parent, so the LayoutParams given to setContentView below decide how
        // the view is sized.
        View view = layoutInflater.inflate(R.layout.activity_eidtor_add, null);
        setCanceledOnTouchOutside(true);

        setCancelable(true);
        setContentView(view, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        dialogInit();

        shootView = (TextView) view.findViewById(R.id.shoot);
        editView = (TextView) view.findViewById(R.id.edit);
        closeView = view.findViewById(R.id.close);
        // Edge of each icon in pixels; at density 3 this is 216.
        final int size_72 = ViewUtil.dip2px(context, 72);

        // Half the screen width minus 40 dp minus the icon size. For a 1080 px screen at density 3
        // this is 540 - 120 - 216 = 204. Using it as the left margin of shoot and the right margin
        // of edit mirrors the two buttons. The casts need both views to sit directly in a
        // RelativeLayout.
        int xxx = (ScreenUtil.getScreenWidth(context) / 2) - ViewUtil.dip2px(context, 40) - size_72;
        ((RelativeLayout.LayoutParams) shootView.getLayoutParams()).leftMargin = xxx;
        ((RelativeLayout.LayoutParams) editView.getLayoutParams()).rightMargin = xxx;

        Drawable shootDrawable = ViewUtil.loadDrawable(context.getResources(), R.drawable.main_edit_shoot);

        // setCompoundDrawables draws with the bounds already on the drawable, so setBounds must
        // come first or the icon has empty bounds.
        shootDrawable.setBounds(0, 0, size_72, size_72);
        shootView.setCompoundDrawables(null, shootDrawable, null, null);

        Drawable editDrawable = ViewUtil.loadDrawable(context.getResources(), R.drawable.main_edit_pic);

        editDrawable.setBounds(0, 0, size_72, size_72);
        editView.setCompoundDrawables(null, editDrawable, null, null);

        // Each listener dismisses first and then calls run() on its Runnable, so all three
        // callbacks must be non-null.
        closeView.setOnClickListener(new CloseClickListener(this, close));
        shootView.setOnClickListener(new ShootClickListener(this, shoot));
        editView.setOnClickListener(new EditClickListener(this, edit));
    }

    /**
     * With offsets of 240 and 310 ms, edit starts 70 ms after shoot. Each runs for 260 ms with an
     * overshoot, so shoot ends at 500 ms and edit at 570 ms after the call.
     */
    private void startEntryAnimation() {
        // Each view starts 1.5 of its own heights below its final spot and ends at its layout
        // position.
        TranslateAnimation translateAnimation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 1.5f, Animation.RELATIVE_TO_SELF, 0.0f);
        translateAnimation.setDuration(260);
        // The animation ends at the layout position, so leaving fill-after off causes no jump when
        // it finishes.
        translateAnimation.setFillAfter(false);
        translateAnimation.setStartOffset(240);
        translateAnimation.setInterpolator(new OvershootInterpolator());
        shootView.startAnimation(translateAnimation);
        TranslateAnimation translateAnimation2 = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 1.5f, Animation.RELATIVE_TO_SELF, 0.0f);
        translateAnimation2.setDuration(260);
        translateAnimation2.setFillAfter(false);
        translateAnimation2.setStartOffset(310);
        translateAnimation2.setInterpolator(new OvershootInterpolator());
        editView.startAnimation(translateAnimation2);
    }

    private void dialogInit() {
        Window window = getWindow();
        // Only the width is set, to the full display width, and the height keeps the window
        // default.
        window.setGravity(Gravity.BOTTOM);
        DisplayMetrics displayMetrics = new DisplayMetrics();
        ((WindowManager) getContext().getApplicationContext().getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getMetrics(displayMetrics);
        int widthPixels = displayMetrics.widthPixels;
        window.setWindowAnimations(R.style.AnimaDialogAdd);
        setDialogWidth(widthPixels);
    }

    /**
     * Window attribute changes take effect only once the modified params are passed back through
     * setAttributes.
     */
    private void setDialogWidth(int width) {
        Window window = getWindow();
        WindowManager.LayoutParams attributes = window.getAttributes();
        attributes.width = width;
        window.setAttributes(attributes);
    }

    @Override
    public void show() {
        // The animation starts after super.show so it plays on the visible window, and every call
        // to show replays it.
        super.show();
        startEntryAnimation();
    }
}
