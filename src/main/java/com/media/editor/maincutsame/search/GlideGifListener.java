/*
 * Glide callback for one template row's GIF load that decides whether the animated view or the
 * static preview image is shown. Both handlers first compare the tag stored on gifView under
 * R.id.iv_gif with the tag captured when the request was made. A result that arrives after the
 * holder was rebound to another template is therefore ignored. Both return false, leaving Glide to
 * deliver the resource or error to the target as usual.
 */
package com.media.editor.maincutsame.search;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.media.editor.R;
import com.media.editor.util.CloudConfig;
import com.media.editor.video.template.TemplateData;

class GlideGifListener implements RequestListener<Drawable> {
    final MainTemplateSearchFragment.TemplateAdapter adapter;
    final MainTemplateSearchFragment.TemplateAdapter.TemplateViewHolder holder;
    final String gifTag;
    final TemplateData templateData;

    GlideGifListener(MainTemplateSearchFragment.TemplateAdapter adapter,
                     MainTemplateSearchFragment.TemplateAdapter.TemplateViewHolder holder, String gifTag,
                     TemplateData templateData) {
        this.adapter = adapter;
        this.holder = holder;
        this.gifTag = gifTag;
        this.templateData = templateData;
    }

    @Override
    public boolean onLoadFailed(@Nullable GlideException exception, Object model,
                                Target<Drawable> target, boolean isFirstResource) {
        String imgTag = (String) holder.gifView.getTag(R.id.iv_gif);
        if (imgTag != null && imgTag.equals(gifTag)) {
            ImageView img = holder.gifView;
            // On failure, the static preview is shown in place of the GIF view.
            img.setVisibility(View.INVISIBLE);
            holder.preImage.setVisibility(View.VISIBLE);
        }

        return false;
    }

    @Override
    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target
            , DataSource dataSource, boolean isFirstResource) {
        String imgTag = (String) holder.gifView.getTag(R.id.iv_gif);

        if (imgTag != null && imgTag.equals(gifTag)) {
            ImageView img = holder.gifView;
            // The GIF view is shown only for an animated GifDrawable, and only when the remote
            // config plays all GIFs or this entry was picked as the centered item. A static
            // drawable always falls back to the preview.
            if ((CloudConfig.isTemplatePlayGif() || templateData.isPlayGif) && resource instanceof GifDrawable) {
                img.setVisibility(View.VISIBLE);
                holder.preImage.setVisibility(View.INVISIBLE);
            } else {
                img.setVisibility(View.INVISIBLE);
                holder.preImage.setVisibility(View.VISIBLE);
            }
        }
        return false;
    }
}
