/*
 * Row holder for date rows; ResourceAdapter sets its single text view to a media item's
 * last-modified date, both for list rows and for sticky headers.
 */
package com.media.editor.selectResoure.recyclerview;

import android.view.View;
import android.widget.TextView;

import com.media.editor.R;

public class DateViewHolder extends ResourceViewHolder {
    private TextView dateTextView;

    public DateViewHolder(View itemView) {
        super(itemView);

        dateTextView = itemView.findViewById(R.id.dateTextView);
    }

    public TextView getDateTextView() {
        return dateTextView;
    }
}
