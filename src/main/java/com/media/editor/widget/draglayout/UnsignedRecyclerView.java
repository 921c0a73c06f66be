/*
 * Configures a RecyclerView over an EditableListAdapter in a builder style: the with methods store
 * the layout manager, adapter, data and listeners, and initRecyclerView applies them. By default
 * items go into a four-column DragGridLayoutManager, which sizes the grid from its first item when
 * the parent does not fix both dimensions. No touch helper is attached here.
 */
package com.media.editor.widget.draglayout;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.media.editor.widget.draglayout.a.EditableListAdapter;
import com.media.editor.widget.draglayout.a.ItemListAdapter;
import com.media.editor.widget.draglayout.c.DataSizeListener;
import com.media.editor.widget.draglayout.c.OnItemClickListener;
import com.media.editor.widget.draglayout.c.OnItemRemovedListener;

import java.util.ArrayList;
import java.util.List;

public class UnsignedRecyclerView extends RecyclerView {

    private DragGridLayoutManager layoutManager;
    private EditableListAdapter adapter;
    private List datas;
    private OnItemRemovedListener itemRemovedListener;
    private OnItemClickListener itemClickListener;
    private DataSizeListener dataSizeListener;

    public UnsignedRecyclerView(Context context) {
        super(context);
    }

    public UnsignedRecyclerView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public UnsignedRecyclerView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }


    public  UnsignedRecyclerView withLayoutManager(DragGridLayoutManager layoutManager){
        this.layoutManager = layoutManager;
        return this;
    }

    public  UnsignedRecyclerView withAdapter(EditableListAdapter adapter){
        this.adapter = adapter;
        return this;
    }

    public  UnsignedRecyclerView withDataSizeListener(DataSizeListener dataSizeListener){
        this.dataSizeListener = dataSizeListener;
        return this;
    }

    /**
     * Same effect as withAdapter; no drag listener is registered.
     */
    public UnsignedRecyclerView bindAdapter(EditableListAdapter adapter){
        this.adapter = adapter;
        return this;
    }

    public  UnsignedRecyclerView withItemClickListener(OnItemClickListener clickListener){
        this.itemClickListener = clickListener;
        return this;
    }

    public  UnsignedRecyclerView withItemRemovedListener(OnItemRemovedListener removedListener){
        this.itemRemovedListener = removedListener;
        return this;
    }

    /**
     * Ignored when no adapter is set; otherwise adds the item through addItem, with no position
     * given.
     */
    public void addHeadItem(Object t){
        if (adapter!=null){
            this.adapter.addItem(t);
        }
    }


    public  UnsignedRecyclerView withDatas(List datas){
        this.datas = datas;
        return this;
    }

    /**
     * Prefers the list held by an ItemListAdapter; otherwise returns the stored list, which may be
     * null.
     */
    public List getDatas(){
        if(getAdapter() instanceof ItemListAdapter){
            return ((ItemListAdapter)getAdapter()).getDatas();
        }

        return datas;
    }

    /**
     * Copies the items into this view's own list, creating it on the first call, so a list given
     * to withDatas is cleared and refilled in place before replaceAll reaches the adapter.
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

    /**
     * Unlike addHeadItem, this has no null check and needs an adapter.
     */
    public void insertItem(int position,Object t){
        this.adapter.addItemAt(position,t);
    }

    /**
     * setAdapter accepts null, but the adapter is then used whenever data or any listener was set.
     * With no layout manager given, a vertical DragGridLayoutManager with 4 spans is created.
     */
    public void initRecyclerView(){
        setAdapter(adapter);
        if(layoutManager == null){
            layoutManager = new DragGridLayoutManager(getContext(),4);
        }

        setLayoutManager(layoutManager);

        if(datas != null){
            adapter.replaceAll(datas);
        }

        if(itemRemovedListener != null){
            adapter.setOnItemRemovedListener(itemRemovedListener);
        }

        if(itemClickListener != null){
            adapter.setOnItemClickListener(itemClickListener);
        }
        if(dataSizeListener != null){
            adapter.setOnDataSizeChangeListener(dataSizeListener);
        }
    }
}
