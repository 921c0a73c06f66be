/*
 * Builds a rating dialog from an inflated layout and offers chained setters for the title, content
 * and buttons. The constructor looks up every view once, and each later method checks its view for
 * null before using it. setupRatingBar dims and disables the confirm button until
 * RatingChangeAdapter sees a rating. The default confirm handler, SubmitClickListener, reads the
 * star count from ratingBar and passes it to the RateListener.
 */
package com.media.editor.market;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Typeface;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.media.editor.R;
import com.media.editor.util.ResourceUtil;

public class RatingDialog {
    private Dialog dialog;
    private TextView titleView;
    private TextView contentView;
    /**
     * Package-private so that RatingChangeAdapter can re-enable it after a rating.
     */
    TextView sureView;
    private TextView cancelView;
    private float density;
    private ImageView rateImage;
    private TextView googleRateView;
    /**
     * Package-private because SubmitClickListener reads it; if the layout has no such view, the
     * count reported on confirm is 0.
     */
    RatingBarView ratingBar;
    /**
     * Read only when the confirm button is clicked, so it can be set at any time before that
     * click.
     */
    RateListener listener;

    public RatingDialog(Context context) {
        initView(context);
    }

    private void initView(Context context) {
        dialog = new Dialog(context);
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        // Kept so that later layout changes can convert dp values to pixels.
        density = dm.density;
        int dialogStyle = R.layout.dialog_compose_rating;

        // Inflated without a parent view, so the window width is set by hand below.
        View view = LayoutInflater.from(context).inflate(dialogStyle, null);

        titleView = view.findViewById(R.id.dialog_title_tv);
        contentView = view.findViewById(R.id.dialog_content_tv);
        sureView = view.findViewById(R.id.dialog_sure_tv);
        cancelView = view.findViewById(R.id.dialog_cancel_tv);

        dialog.setContentView(view);
        dialog.setCancelable(true);
        // Clears the default window background so that only the inflated layout's own drawing
        // shows.
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);

        Window window = dialog.getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        // For example, a screen 1080 pixels wide at density 3 gives 1080 − 144 = 936 pixels.
        lp.width = (int) (context.getResources().getDisplayMetrics().widthPixels - 48 * density);// 减48dp
        window.setAttributes(lp);

        // These three views are only looked up here; methods below skip them when they are null.
        ratingBar = view.findViewById(R.id.rating_bar_spoken);
        rateImage = view.findViewById(R.id.rate_image);
        googleRateView = view.findViewById(R.id.google_rate);
    }

    public RatingDialog setTitle(String title, boolean isBold) {
        if (titleView != null) {
            titleView.setText(title);
            if (isBold) {
                titleView.setTypeface(Typeface.DEFAULT_BOLD);
            } else {
                titleView.setTypeface(Typeface.DEFAULT);
            }
        }

        return this;
    }

    public RatingDialog setContent(String content, int visibility) {
        if (contentView != null) {
            contentView.setText(content);
            contentView.setVisibility(visibility);
        }

        return this;
    }

    public RatingDialog setRateListener(RateListener listener) {
        this.listener = listener;
        return this;
    }

    /**
     * With no listener given, it falls back to SubmitClickListener, which hands the star count to
     * the RateListener.
     */
    public RatingDialog setSureButton(String string, View.OnClickListener onClickListener) {
        if (sureView != null) {
            sureView.setText(string);
            if (onClickListener != null) {
                sureView.setOnClickListener(onClickListener);
            } else {
                sureView.setOnClickListener(new SubmitClickListener(this));
            }
        }

        return this;
    }

    /**
     * Shows the rating bar and disables the confirm button at 30% opacity until
     * RatingChangeAdapter restores it on the first rating. The cast requires the button's layout
     * params to be RelativeLayout params.
     */
    public void setupRatingBar() {
        if (ratingBar != null) {
            ratingBar.setVisibility(View.VISIBLE);
            ratingBar.setOnRatingListener(new RatingChangeAdapter(this));
        }

        if (sureView != null) {
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) sureView.getLayoutParams();
            // At density 3 this is 312 pixels.
            params.topMargin = (int) (104 * density);
            sureView.setLayoutParams(params);

            sureView.setAlpha(0.3f);
            sureView.setEnabled(false);
        }
    }

    public void dismiss() {
        if (dialog != null ) {
            dialog.dismiss();
        }
    }

    /**
     * Unlike setSureButton, a null listener here leaves any existing click handler in place.
     */
    public RatingDialog setCancelButton(String string, View.OnClickListener onClickListener) {
        if (cancelView != null) {
            cancelView.setText(string);
            if (onClickListener != null) {
                cancelView.setOnClickListener(onClickListener);
            }
        }

        return this;
    }

    public boolean isShowing() {
        // Returns false instead of throwing when there is no dialog.
        return dialog != null ?  dialog.isShowing() : false;
    }

    /**
     * Shows the image and the rate-on-store view, moves the confirm button down to 330dp and hides
     * the cancel button. A null listener leaves the store view without a new click handler.
     */
    public void setDialogTypeC(View.OnClickListener onClickListener) {
        if (rateImage != null) {
            rateImage.setVisibility(View.VISIBLE);
        }

        if (sureView != null) {
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) sureView.getLayoutParams();
            params.topMargin = (int) (330 * density);
            sureView.setLayoutParams(params);
        }

        if (cancelView != null) {
            cancelView.setVisibility(View.GONE);
        }

        if (googleRateView != null) {
            googleRateView.setVisibility(View.VISIBLE);
            googleRateView.setText(ResourceUtil.getStringResource(R.string.rate_on_google_play));

            if (onClickListener != null) {
                googleRateView.setOnClickListener(onClickListener);
            }
        }
    }

    public void showDialog() {
        if (dialog != null) {
            dialog.show();
        }
    }

    /**
     * Receives the star count on confirm, or 0 when the dialog has no rating bar.
     */
    public interface RateListener {
        void onRate(int star);
    }
}
