package com.media.editor.material.flowlayout;

import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * Gives a TagFlowLayout its tags: one view per data item.
 */
public abstract class BaseTagAdapter {

    interface OnDataChangedListener {
        void onChanged();
    }

    private final List<Object> datas = new ArrayList<>();
    private OnDataChangedListener listener;

    public BaseTagAdapter(List<?> datas) {
        if (datas != null) {
            this.datas.addAll(datas);
        }
    }

    public int getCount() {
        return datas.size();
    }

    public Object getItem(int position) {
        return position < datas.size() ? datas.get(position) : null;
    }

    public abstract View getView(FlowLayout parent, int position, Object data);

    /** Takes the items of list in place of the current ones and rebuilds the tags. */
    public void replaceData(List<?> list) {
        datas.clear();
        if (list != null) {
            datas.addAll(list);
        }
        notifyDataChanged();
    }

    public void notifyDataChanged() {
        if (listener != null) {
            listener.onChanged();
        }
    }

    void setOnDataChangedListener(OnDataChangedListener listener) {
        this.listener = listener;
    }
}
