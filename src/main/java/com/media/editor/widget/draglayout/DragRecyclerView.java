/*
 * Configures a RecyclerView in a builder style: the with methods only store the adapter, layout
 * manager, data, drag flags and listeners, and initRecyclerView then applies them and attaches an
 * ItemTouchHelper built from the adapter. bindAdapter also registers this view as the adapter's
 * drag start listener, so the adapter can ask it to begin a drag through onStartDrag. Height is
 * always measured against a near-unbounded AT_MOST limit.
 */
package com.media.editor.widget.draglayout;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.media.editor.widget.draglayout.a.ItemListAdapter;
import com.media.editor.widget.draglayout.a.LongPressDragAdapter;
import com.media.editor.widget.draglayout.c.DragStartListener;
import com.media.editor.widget.draglayout.c.DragTouchCallback;
import com.media.editor.widget.draglayout.c.OnItemClickListener;
import com.media.editor.widget.draglayout.c.OnItemMovedListener;
import com.media.editor.widget.draglayout.c.OnItemRemovedListener;
import com.media.editor.widget.draglayout.c.OnLongPressListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 描述: 封装好的RecyclerView
 */
public class DragRecyclerView extends RecyclerView implements DragStartListener{

    private LinearLayoutManager layoutManager;
    private LongPressDragAdapter adapter;
    private List datas;
    private OnLongPressListener longPressListener;
    private ItemTouchHelper mItemTouchHelper;
    private OnItemClickListener itemClickListener;
    private OnItemRemovedListener itemRemovedListener;
    private OnItemMovedListener itemMovedListener;
    /**
     * Passed both to the adapter's setFixedItemCount and to the DragTouchCallback in
     * initRecyclerView; defaults to 1.
     */
    private int dragFlags = 1;

    public  DragRecyclerView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public  DragRecyclerView withAdapter(LongPressDragAdapter adapter){
        this.adapter = adapter;
        return this;
    }

    public  DragRecyclerView withItemClickListener(OnItemClickListener listener){
        this.itemClickListener = listener;
        return this;
    }

    public  DragRecyclerView withItemMovedListener(OnItemMovedListener listener){
        this.itemMovedListener = listener;
        return this;
    }

    public  DragRecyclerView withItemRemovedListener(OnItemRemovedListener removedListener){
        this.itemRemovedListener = removedListener;
        return this;
    }

    public  DragRecyclerView withLongPressListener(OnLongPressListener listener){
        this.longPressListener = listener;
        return this;
    }

    /**
     * Unlike withAdapter, also hands this view to the adapter as its DragStartListener; a null
     * adapter is stored without that step.
     */
    public  DragRecyclerView bindAdapter(LongPressDragAdapter adapter){
        this.adapter = adapter;
        if (this.adapter != null){
            this.adapter.setDragStartListener(this);
        }
        return this;
    }

    public void clearAdapterState(){
        if (this.adapter!=null){
            adapter.clearLongPressMode();
        }
    }

    /**
     * Inserts at position 0 through the adapter, so an adapter must be set before calling.
     */
    public void addHeadItem(Object t){
        this.adapter.insertItem(0,t);
    }

    public  DragRecyclerView withDatas(List datas){
        this.datas = datas;
        return this;
    }

    public  DragRecyclerView withLayoutManager(LinearLayoutManager layoutManager){
        this.layoutManager = layoutManager;
        return this;
    }

    /**
     * Prefers the list held by an ItemListAdapter, since the adapter may have changed it;
     * otherwise returns the list given to withDatas or setDatasAndNotify, which may be null.
     */
    public List getDatas(){
        if(getAdapter() instanceof ItemListAdapter){
            return ((ItemListAdapter)getAdapter()).getDatas();
        }

        return datas;
    }

    public boolean getLongPressMode() {
        RecyclerView.Adapter adapter = this.getAdapter();
        // False when there is no adapter or it is not a LongPressDragAdapter.
        return adapter instanceof LongPressDragAdapter && ((LongPressDragAdapter)adapter).getLongPressMode();
    }


    @Override
    protected void onMeasure(int widthSpec, int heightSpec) {
        // MeasureSpec keeps the size in its low 30 bits, so Integer.MAX_VALUE >> 2 is the largest
        // size that fits; the parent's height spec is replaced, letting the list grow to its full
        // content height.
        heightSpec = MeasureSpec.makeMeasureSpec(
                Integer.MAX_VALUE>>2, MeasureSpec.AT_MOST);
        super.onMeasure(widthSpec, heightSpec);
    }

    /**
     * Copies the given items into the view's own list, creating it on first use, so a list passed
     * to withDatas is cleared and refilled in place. The adapter, if set, then gets that list
     * through replaceAll.
     */
    public void setDatasAndNotify(List datas){
        if(this.datas == null){
            this.datas = new ArrayList();
        }
        this.datas.clear();
        this.datas.addAll(datas);

        if(adapter != null){
            adapter.replaceAll(this.datas);
        }
    }

    public  DragRecyclerView withDragFlags(int dragFlags){
        this.dragFlags = dragFlags;
        return this;
    }

    @Override
    public void onStartDrag(RecyclerView.ViewHolder viewHolder) {
        // mItemTouchHelper exists only after initRecyclerView, so a drag can start only once that
        // has run.
        mItemTouchHelper.startDrag(viewHolder);
    }

    /**
     * Needs an adapter, since setFixedItemCount is called on it unconditionally. With no layout
     * manager given it falls back to a horizontal, non-reversed LinearLayoutManager. Each listener
     * is forwarded only when set, so unset ones leave the adapter's setters uncalled.
     */
    public void initRecyclerView(){
        setAdapter(adapter);
        if(layoutManager == null){
            layoutManager = new LinearLayoutManager(getContext(),LinearLayoutManager.HORIZONTAL,false);
        }
        setLayoutManager(layoutManager);

        adapter.setFixedItemCount(dragFlags);


        if(datas != null){
            adapter.replaceAll(datas);
        }

        if(itemClickListener != null){
            adapter.setOnItemClickListener(itemClickListener);
        }

        if(longPressListener != null){
            adapter.setOnLongPressListener(longPressListener);
        }
        if(itemRemovedListener != null){
            adapter.setOnItemRemovedListener(itemRemovedListener);
        }
        if(itemMovedListener != null){
            adapter.setOnItemMovedListener(itemMovedListener);
        }

        // The touch helper is built last, after data and listeners have reached the adapter, and
        // is attached to this view.
        DragTouchCallback dragTouchCallback = new DragTouchCallback(adapter,dragFlags);
        mItemTouchHelper = new ItemTouchHelper(dragTouchCallback);
        mItemTouchHelper.attachToRecyclerView(this);

    }
}
