/*
 * Shows a fixed-size popup with an optional banner image, a user avatar and name, optional body
 * text and one action button. The constructor inflates the layout, caches the views and sizes the
 * window. Callers then chain the setters, each of which returns this, and call showDialog. The
 * object is its own click listener only for the close icon; the action button instead gets
 * whatever listener is passed to setButton.
 */
package com.media.editor.util;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.media.editor.R;

public class CopyBroadDialog implements View.OnClickListener{

    private ImageView closeButton;
    private Dialog dialog;
    /**
     * Kept for density lookups and image loading after construction.
     */
    private Context context;
    private ImageView userIconView;
    private TextView userNameView;
    private TextView contentView;
    private TextView actionButton;

    private LinearLayout contentLayout;

    private ImageView bannerView;

    public CopyBroadDialog(Context context) {
        this.context = context;
        initView(context);
    }

    /**
     * Sizes the window to 280 by 456 dp; at density 2.0 that is 560 by 912 px. initView calls it
     * after setContentView, once the window content is in place.
     */
    private void adjustDialogSize() {
        if (dialog != null) {
            Window window = dialog.getWindow();
            WindowManager.LayoutParams wl = window.getAttributes();
            wl.width =  (int) (280 * context.getResources().getDisplayMetrics().density);
            wl.height = (int) (456 * context.getResources().getDisplayMetrics().density);
            window.setAttributes(wl);
        }
    }

    private void initView(Context context) {
        dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_copy_broad, null);

        bannerView = (ImageView) view.findViewById(R.id.copy_broad_banner);

        userIconView = (ImageView) view.findViewById(R.id.copy_broad_user_icon);
        userNameView = (TextView) view.findViewById(R.id.copy_broad_user_name);
        contentView = (TextView)view.findViewById(R.id.copy_broad_content);
        actionButton = (TextView) view.findViewById(R.id.open_red_envelopes_btn);
        closeButton = view.findViewById(R.id.copy_broad_close);
        contentLayout = view.findViewById(R.id.copy_broad_ll);

        dialog.setContentView(view);
        Window window = dialog.getWindow();
        // A transparent window background leaves only the inflated layout's own drawing visible.
        window.setBackgroundDrawableResource(android.R.color.transparent);
        adjustDialogSize();
        closeButton.setOnClickListener(this);
    }


    public CopyBroadDialog setBanner(String url, boolean isFull){
        if(bannerView == null) return this;


        // A null url leaves the banner image unchanged, but its visibility is still set from
        // isFull.
        if(url != null) ImageLoader.loadUrl(context, url, bannerView);

        bannerView.setVisibility( isFull ? View.VISIBLE : View.GONE);

        return this;
    }

    /**
     * Visibility and spacing change together: with content shown, the content block and the action
     * button get top margins of 20 and 85 dp, and when hidden both get 16 dp. A null content keeps
     * the old text but still applies these margins.
     */
    public CopyBroadDialog setContent(String content, boolean isContentShow){
        if(contentView != null){
            if(content != null) contentView.setText(content);
            contentView.setVisibility(isContentShow ? View.VISIBLE : View.GONE);
        }

        if(contentLayout != null){
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) contentLayout.getLayoutParams();
            layoutParams.topMargin = (int) ((isContentShow ?  20 : 16) * context.getResources().getDisplayMetrics().density);
            contentLayout.setLayoutParams(layoutParams);
        }

        if(actionButton != null){
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) actionButton.getLayoutParams();
            layoutParams.topMargin = (int) ((isContentShow ? 85 : 16) * context.getResources().getDisplayMetrics().density);
            actionButton.setLayoutParams(layoutParams);
        }

        return this;
    }

    public void dismiss() {
        if(dialog != null) dialog.dismiss();
    }

    public CopyBroadDialog setButton(String buttonText, View.OnClickListener clickListener){
        if(this.actionButton != null){

            if(buttonText != null) this.actionButton.setText(buttonText);

            // The listener is set even when buttonText is null, and passing a null listener
            // removes any earlier one.
            this.actionButton.setOnClickListener(clickListener);

        }

        return this;
    }


    public CopyBroadDialog setUserIcon(String path){

        // A null path returns early, so the view keeps whatever image it already shows.
        if(userIconView == null || path == null) return this;

        ImageLoader.loadUrlCentered(context, path, userIconView, R.drawable.avatar_small);

        return this;
    }

    public CopyBroadDialog setUserName(String userName) {
        if(userNameView == null || userName == null) return this;
        userNameView.setText(userName);
        return this;
    }

    @Override
    public void onClick(View view) {
        // Only the close icon is wired to this listener, so the id check just confirms the source
        // view.
        if(view.getId() == R.id.copy_broad_close)
            dismiss();
    }

    public void showDialog(){
        if(dialog != null) dialog.show();
    }

}
