/*
 * A horizontal strip of recorded clips that supports item clicks, removal by drag and reordering,
 * with an edit button beside it. initView inflates the layout, sets up the DragRecyclerView and
 * posts a refresh that loads the clip list from RecordProjectManager. The listener objects receive
 * this view to act on. parentFragment is set from outside through setParentFragment.
 */
package com.media.editor.record;

import android.content.Context;
import android.graphics.Rect;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.media.editor.R;
import com.media.editor.fragment.Fragment_Record;
import com.media.editor.util.DensityUtil;
import com.media.editor.widget.draglayout.DragRecyclerView;

import java.util.ArrayList;
import java.util.List;

public class RecordSelFilesView extends RelativeLayout {
    private DragRecyclerView recyclerView;
    /**
     * refresh replaces this with the manager's list, so the decoration's size check always uses
     * the list last shown.
     */
    List<RecordItem> mData = new ArrayList<>();
    private FileSelAdapter adapter;
    Fragment_Record parentFragment;
    public RecordSelFilesView(@NonNull Context context) {
        super(context);
        initView(context);
    }

    public RecordSelFilesView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public RecordSelFilesView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    /**
     * The builder chain attaches the data, adapter and all four listeners, then calls
     * initRecyclerView last. The spacing decoration is added once here.
     */
    final void setupRecycler(){
        adapter = new FileSelAdapter();
        recyclerView.addItemDecoration(new ItemSpacingDecoration());
        recyclerView.withDatas(mData).bindAdapter(adapter).withItemClickListener(new RecordSelFilesItemListener(this)).withItemRemovedListener(new RecordSelFilesDragCallback(this)).withItemMovedListener(new RecordSelFilesSwapListener(this)).withLongPressListener(new RecordSelFilesDragListener(this)).initRecyclerView();
    }

    private void initView(Context context){
        View view = inflate(context, R.layout.recode_file_sel_view, this);
        // The edit button's listener gets this view.
        view.findViewById(R.id.do_edit).setOnClickListener(new RecordSelFilesClickListener(this));

        recyclerView = (DragRecyclerView) view.findViewById(R.id.file_sel_recycler);
        setupRecycler();

        // The first load is posted, so it runs after the constructor has finished and recyclerView
        // is set.
        new Handler().post(new RecordSelFilesRefreshRunnable(this));
    }



    /**
     * Gives every item 3 dp on each side and 6 dp at the strip's outer ends. With 4 items,
     * position 0 gets left 6 and right 3, and position 3 gets left 3 and right 6. A single item
     * gets left 6 and right 3, because the checks are an if/else.
     */
    class ItemSpacingDecoration extends RecyclerView.ItemDecoration {
        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            outRect.left = DensityUtil.dip2px(getContext(), 3);
            outRect.right = DensityUtil.dip2px(getContext(), 3);

            if(parent.getChildPosition(view) == 0)
                outRect.left = DensityUtil.dip2px(getContext(), 6);
            else if(mData != null && parent.getChildPosition(view) == mData.size()-1)
                outRect.right = DensityUtil.dip2px(getContext(), 6);
        }
    }

    public void refresh(){
        // Before the recycler exists this does nothing. Calls made after initView reload the
        // manager's list and notify the adapter.
        if(recyclerView != null) {
            mData = RecordProjectManager.getInstance().getRecordList();
            recyclerView.setDatasAndNotify(mData);
        }
    }

    public void setParentFragment(Fragment_Record fragment){
        parentFragment = fragment;
    }
}
