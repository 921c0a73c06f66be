/*
 * Lists the LUT categories held by the LutConfig singleton and highlights one of them. The list is
 * read again from LutConfig on every call rather than kept here, so the row count and bindings
 * follow whatever that singleton holds at the time. selectedIndex is the one piece of selection
 * state: setSelectedIndex, selectTypeByIndex and updateSelection change it and refresh every row,
 * and bindItem reads it to mark the matching row. Each row's view carries its holder as a tag and
 * shares the one click listener set through setOnTypeClick.
 */
package com.media.editor.material.lut;

import android.content.Context;
import androidx.recyclerview.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.media.editor.R;
import com.qihoo.vue.configs.QhLut;

import java.util.List;

public class LutAdapterType extends RecyclerView.Adapter {
    private View.OnClickListener typeClickListener;
    private LayoutInflater inflater;
    int selectedIndex = 0;
    int pendingIndex = -1;

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindItem((LutViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createItemViewHolder(parent, viewType);
    }

    public LutAdapterType(Context context) {
        inflater = LayoutInflater.from(context);
    }

    public List<LutType> getTypes() {
        return LutConfig.getInstance().getList();
    }

    /**
     * Uses selectedIndex directly, so it throws when that index is outside the current list, for
     * example when the list is empty.
     */
    public LutType getSelectedType() {
        return getTypes().get(selectedIndex);
    }

    /**
     * Highlights the type whose inclusive [nStartIndex, nEndIndex] range holds this item position,
     * or [nStartIndexRecord, nEndIndexRecord] in record mode, where the types and items are in
     * record order. If no range holds it, the selection stays as it is.
     */
    public void selectTypeByIndex(int position) {
        boolean recordMode = LutConfig.getInstance().isRecordMode();
        for (int i = 0; i < getTypes().size(); i++) {
            LutType type = getTypes().get(i);
            // The first type whose range holds the position wins. For example, with ranges [0,5]
            // and [6,11], position 7 selects type 1 and position 12 changes nothing.
            if (recordMode ? position >= type.nStartIndexRecord && position <= type.nEndIndexRecord
                    : position >= type.nStartIndex && position <= type.nEndIndex) {
                setSelectedIndex(i);
                break;
            }
        }
    }

    @Override
    public int getItemCount() {
        return getTypes().size();
    }

    public void setSelectedIndex(int index) {
        selectedIndex = index;
        notifyDataSetChanged();
    }

    /**
     * Selects the category whose filter list has a filename equal to the LUT path. It returns true
     * only when the selection actually moved, so callers can tell whether the rows were refreshed.
     */
    public boolean updateSelection(int clipIndex, final QhLut filterLut) {
        pendingIndex = clipIndex;

        // A missing LUT or an empty path counts as no filter, which maps to the first category.
        if (filterLut == null || TextUtils.isEmpty(filterLut.sLutPath)) {
            if (selectedIndex != 0) {
                selectedIndex = 0;
                notifyDataSetChanged();
                return true;
            }
            return false;
        }
        List<LutType> types = LutConfig.getInstance().getList();
        for (int i = 0; i < types.size(); i++) {
            for (int j = 0; j < types.get(i).list.size(); j++) {
                if (TextUtils.equals(types.get(i).list.get(j).filename, filterLut.sLutPath)) {
                    // A match in the category that is already selected neither returns nor stops
                    // the scan, so a later category listing the same filename would still take the
                    // selection.
                    if (selectedIndex != i) {
                        selectedIndex = i;
                        notifyDataSetChanged();
                        return true;
                    }
                }
            }
        }
        return false;
    }

    public void setOnTypeClick(View.OnClickListener typeClickListener) {
        this.typeClickListener = typeClickListener;
    }

    /**
     * Views are recycled, so the listener and highlight are set again on every bind. The tag lets
     * the shared listener get the holder, and its position, from the clicked view.
     */
    public void bindItem(LutViewHolder viewHolder, int position) {
        LutType item = getTypes().get(position);

        viewHolder.position = position;
        viewHolder.itemView.setOnClickListener(typeClickListener);
        viewHolder.titleText.setText(item.title);
        viewHolder.titleText.setSelected(selectedIndex == position);
        viewHolder.selectedMask.setVisibility(selectedIndex == position ? View.VISIBLE : View.GONE);
        viewHolder.itemView.setTag(viewHolder);
    }

    public LutViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.dialog_lut_type_content_item, parent, false);
        LutViewHolder viewHolder = new LutViewHolder(view, viewType);
        viewHolder.titleText = view.findViewById(R.id.tvName);
        viewHolder.selectedMask = view.findViewById(R.id.viewLine);
        return viewHolder;
    }
}
