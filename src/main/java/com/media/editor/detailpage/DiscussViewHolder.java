/*
 * Base holder for discussion rows. It keeps the context used for image loading and an optional
 * adapter reference, and subclasses override bind to fill their views.
 */
package com.media.editor.detailpage;

import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.media.editor.commonui.BaseRecyclerAdapter;

public class DiscussViewHolder extends RecyclerView.ViewHolder {
    protected Context context;
    protected BaseRecyclerAdapter listener;

    public DiscussViewHolder(View itemView, Context context) {
        super(itemView);
        this.context = context;
    }

    public void setListener(BaseRecyclerAdapter listener) {
        this.listener = listener;
    }

    /**
     * The default does nothing, so holders that don't override it show their layout exactly as
     * inflated.
     */
    public void bind(DiscussItemBase itemData, int position) {

    }

}
