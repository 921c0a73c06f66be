/*
 * Holds the views of one media cell for ResourceAdapter: cover, duration label, selection mask
 * text and image, a preview button, and the stock-mode download icon, loading view, resizable root
 * container and title. Both the media and material layouts are bound through this holder. Any id
 * missing from the inflated layout leaves its getter returning null, and ResourceAdapter checks
 * only the title for that.
 */
package com.media.editor.selectResoure.recyclerview;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.media.editor.R;
import com.media.editor.video.template.LoadingPerView;

public class MediaViewHolder extends ResourceViewHolder {
    private ImageView coverImageView;
    private TextView timeTextView;
    private TextView maskTextView;
    private ImageView maskImageView;
    private ImageView seeBigImageView;

    private ImageView downloadImageView;
    private LoadingPerView loadingView;

    private View stockRootView;
    private TextView titleView;

    public MediaViewHolder(View itemView) {
        super(itemView);

        coverImageView = itemView.findViewById(R.id.coverImageView);
        timeTextView = itemView.findViewById(R.id.timeTextView);
        maskTextView = itemView.findViewById(R.id.maskTextView);
        maskImageView = itemView.findViewById(R.id.maskImageView);
        seeBigImageView = itemView.findViewById(R.id.seeBigImageView);
        downloadImageView = itemView.findViewById(R.id.download);
        loadingView = itemView.findViewById(R.id.loading);
        stockRootView = itemView.findViewById(R.id.stock_root);
        titleView = itemView.findViewById(R.id.title);

    }

    public TextView getTimeTextView() {
        return timeTextView;
    }

    public ImageView getCoverImageView() {
        return coverImageView;
    }

    public TextView getMaskTextView() {
        return maskTextView;
    }

    public ImageView getMaskImageView() {
        return maskImageView;
    }

    public ImageView getSeeBigImageView() {
        return seeBigImageView;
    }

    public ImageView getDownloadImageView() {
        return downloadImageView;
    }

    public LoadingPerView getLoadingView() {
        return loadingView;
    }

    public View getStockRootView() {
        return stockRootView;
    }

    public TextView getTitleView() {
        return titleView;
    }
}
