/*
 * Load-more footer for the SmartRefresh layout library that only shows a looping loading
 * animation. The layout is inflated straight into this view, and the frame animation on its image
 * starts at construction, so it runs whether or not the footer is visible. Each callback from d
 * either does nothing or returns a fixed value, so drag distance, refresh state and colors never
 * change the footer.
 */
package com.media.editor.widget;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;

import com.media.editor.R;
import com.scwang.smartrefresh.layout.a.d;
import com.scwang.smartrefresh.layout.a.g;
import com.scwang.smartrefresh.layout.a.h;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.constant.SpinnerStyle;

public class MusicClassicsFooter extends RelativeLayout implements d {


    public MusicClassicsFooter(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    public MusicClassicsFooter(Context context, AttributeSet attrs) {
        super(context, attrs, 0);
        initView(context);
    }

    public MusicClassicsFooter(Context context) {
        super(context, null);
        initView(context);
    }

    private void initView(Context context) {
        LayoutInflater.from(context).inflate(R.layout.music_load_more_footer_view, this);

        // A missing image view or a drawable that is not an AnimationDrawable throws here; the
        // exception is caught and printed so the footer is still built, just without animation.
        try {
            ImageView imageView = findViewById(R.id.loading_anim);
            imageView.setImageResource(R.drawable.progress_loading_anim);
            AnimationDrawable drawable = (AnimationDrawable) imageView.getDrawable();
            drawable.start();
        } catch (Exception error) {
            error.printStackTrace();
        }
    }

    @Override
    public void a(g kernel, int height, int maxDragHeight) {

    }

    /**
     * a returns 0, while baF and kU return false, none of them reading their arguments.
     */
    @Override
    public int a(h layout, boolean success) {
        return 0;
    }

    @Override
    public void a(h refreshLayout, int fallDistance, int endDistance) {

    }

    @Override
    public boolean baF() {
        return false;
    }

    @Override
    public boolean kU(boolean noMoreData) {
        return false;
    }


    @Override
    public void d(float percent, int offset, int footerHeight) {

    }

    @Override
    public void a(h refreshLayout, RefreshState oldState, RefreshState newState) {

    }

    @Override
    public void d(float fraction, int height, int endDistance, int totalHeightDistance) {

    }

    @Override
    public void c(float fraction, int height, int endDistance, int headHeight) {

    }

    @Override
    public void setPrimaryColors(int... colors) {

    }

    @Override
    public SpinnerStyle getSpinnerStyle() {
        // The style is fixed and does not depend on any state of the footer.
        return SpinnerStyle.Scale;
    }

    @Override
    public @NonNull
    View getView() {
        return this;
    }

}
