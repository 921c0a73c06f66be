/*
 * Holds the views of one LUT list item together with the position it was created for.
 */
package com.media.editor.material.lut;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

/**
 * ViewHolder for LUT items
 */
public class LutViewHolder extends RecyclerView.ViewHolder {
    public View itemView;
    public RelativeLayout itemLayout;
    public View selectedMask;
    public TextView titleText;
    public ImageView statusIcon;
    public ImageView downloadIcon;
    public ImageView lockIcon;
    public ImageView favoriteIcon;
    /**
     * Read through the view tag by the type click listener to select and apply a type; only the
     * constructor sets it.
     */
    public int position;

    public LutViewHolder(View itemView, int position) {
        super(itemView);
        this.itemView = itemView;
        this.position = position;
    }
}
