/*
 * Keeps the keys in its own list and divides its height into equal rows, both for drawing and for
 * mapping a touch to a key. It passes the touched key's index to the list adapter when that
 * adapter is a SectionIndexer. The header and the list are both optional.
 */
package com.qihoo360.accounts.ui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.SectionIndexer;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * Index bar beside a list: it draws the section keys one under another; touching a key shows it
 * in the header view and moves the list to that section.
 */
public class Sidebar extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final List<String> sections = new ArrayList<String>();
    private ListView listView;
    private TextView header;

    public Sidebar(Context context) {
        super(context);
    }

    public Sidebar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setListView(ListView listView) {
        this.listView = listView;
    }

    public void setHeader(TextView header) {
        this.header = header;
    }

    public void setSections(List<String> keys) {
        // Copies the keys; null clears the bar.
        sections.clear();
        if (keys != null) {
            sections.addAll(keys);
        }
        notifyDataSetChanged();
    }

    public void notifyDataSetChanged() {
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (sections.isEmpty()) {
            return;
        }
        // Example: a height of 520 with 26 keys gives 20-pixel rows; at density 2 the text size is
        // min(16, 28) = 16, and key 0's baseline sits at 16.
        float rowHeight = (float) getHeight() / sections.size();
        paint.setTextSize(Math.min(rowHeight * 0.8f, 14 * getResources().getDisplayMetrics().density));
        paint.setTextAlign(Paint.Align.CENTER);
        for (int i = 0; i < sections.size(); i++) {
            canvas.drawText(sections.get(i), getWidth() / 2f, rowHeight * (i + 1) - rowHeight * 0.2f, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (sections.isEmpty()) {
            // With no keys, the bar handles touches like a plain view.
            return super.onTouchEvent(event);
        }
        int action = event.getAction();
        // Lifting or cancelling hides the header; every other action, including down and move,
        // selects a key.
        if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            if (header != null) {
                header.setVisibility(View.GONE);
            }
            return true;
        }
        // Example: y of 130 on a 520-pixel bar with 26 keys gives 6.5, cut to 6; a drag above or
        // below the bar is clamped to the first or last key.
        int index = (int) (event.getY() / getHeight() * sections.size());
        index = Math.max(0, Math.min(sections.size() - 1, index));
        if (header != null) {
            header.setText(sections.get(index));
            header.setVisibility(View.VISIBLE);
        }
        if (listView != null) {
            ListAdapter adapter = listView.getAdapter();
            if (adapter instanceof SectionIndexer) {
                // The index is a position in this bar's key list, so the keys must follow the
                // adapter's section order.
                listView.setSelection(((SectionIndexer) adapter).getPositionForSection(index));
            }
        }
        // Returning true keeps the move events of the same touch coming here.
        return true;
    }
}
