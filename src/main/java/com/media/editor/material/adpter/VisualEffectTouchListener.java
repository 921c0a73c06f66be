package com.media.editor.material.adpter;

import android.view.MotionEvent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Press on an item of the visual-effect menu: reports the finger's horizontal offset while it
 * moves and the release; the click itself still goes to VisualEffectClickListener.
 */
class VisualEffectTouchListener implements View.OnTouchListener {
    private final VisualEffectCategoryItemAdapter adapter;
    private final int position;
    private float downX;

    VisualEffectTouchListener(VisualEffectCategoryItemAdapter adapter, int position, RecyclerView.ViewHolder holder) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (adapter.listener == null) {
            return false;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = event.getRawX();
                break;
            case MotionEvent.ACTION_MOVE:
                adapter.listener.onItemTouchMove((int) (event.getRawX() - downX), position);
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                adapter.listener.onItemTouchUp(position);
                break;
            default:
                break;
        }
        return false;
    }
}
