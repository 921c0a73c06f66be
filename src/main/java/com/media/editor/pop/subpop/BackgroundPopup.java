/*
 * Shows a bar of five picture operations (scale, rotate left 90, rotate right 90, flip horizontal
 * and flip vertical). A tap on an enabled item is passed to the matching editPopListener callback.
 * The constructor builds the item list through initData and gives it to the adapter that
 * createAdapter returns. onItemSelected maps the tapped index back to that item's edit type.
 * refresh rebuilds the same list and redraws it. Construction and show each record a usage event
 * unless statistics are disabled.
 */
package com.media.editor.pop.subpop;

import android.content.Context;

import com.media.editor.MediaApplication;
import com.media.editor.R;
import com.media.editor.helper.EventTracker;
import com.media.editor.pop.EditBarPop;
import com.media.editor.pop.LayoutPop;
import com.media.editor.pop.OnEditPopListener.EDIT_TYPE;
import com.media.editor.pop.OptionListAdapter;
import com.media.editor.pop.data.OpraBean;
import com.media.editor.util.ResourceUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 画面操作
 *
 */
public class BackgroundPopup extends LayoutPop {
    /**
     * Protected so subclasses can replace the list. Items are added in display order, so the index
     * passed to onItemSelected is the position in this list.
     */
    protected List<OpraBean> datas;

    public BackgroundPopup(Context context) {
        super(context);
        if (!MediaApplication.isStatDisabled())
            EventTracker.onEvent(MediaApplication.getContext(), "qhme_video_huamian_click");
        // The list must exist before initData runs, because initData only appends to it.
        datas = new ArrayList<OpraBean>();
        initData();
        // Gives each of the five items an equal share of the bar width.
        adapter.setEqualWidth(datas.size(), true);
        adapter.setData(datas);
    }


    @Override
    public OptionListAdapter createAdapter() {
        return new EditBarPop(context);
    }

    @Override
    public void onCreateContent() {
        // Forwards only when a listener is attached. datas is set in the constructor, so the null
        // check only matters during construction.
        if (null != editPopListener && null != datas) {
            editPopListener.onContentCreated();
        }
    }

    @Override
    public void onBindContent() {
        if (null != editPopListener && null != datas) {
            editPopListener.onContentBound();
        }
    }

    /**
     * Appends five OpraBean entries, each with a label, an icon and an edit type. It appends, so
     * callers must start from an empty list or every entry appears twice.
     */
    protected void initData() {

        {
            OpraBean opraBean = new OpraBean();
            opraBean.setName(ResourceUtil.getStringResource(R.string.scale));
            opraBean.setResId(R.drawable.videoedit_function_main_adjust_scale);
            opraBean.setEditType(EDIT_TYPE.HUAMIAN_SCALE);
            datas.add(opraBean);
        }

        {
            OpraBean opraBean = new OpraBean();
            opraBean.setName(ResourceUtil.getStringResource(R.string.turnleft_90));
            opraBean.setResId(R.drawable.videoedit_function_main_adjust_rotate_left);
            opraBean.setEditType(EDIT_TYPE.HUAMIAN_ROTATE_LEFT);
            datas.add(opraBean);
        }
        {
            OpraBean opraBean = new OpraBean();
            opraBean.setName(ResourceUtil.getStringResource(R.string.turnright_90));
            opraBean.setResId(R.drawable.videoedit_function_main_adjust_rotate_right);
            opraBean.setEditType(EDIT_TYPE.HUAMIAN_ROTATE_RINGHT);
            datas.add(opraBean);
        }
        {
            OpraBean opraBean = new OpraBean();
            opraBean.setName(ResourceUtil.getStringResource(R.string.toolbar_edit_top2));
            opraBean.setResId(R.drawable.videoedit_function_main_adjust_flip_horizon);
            opraBean.setEditType(EDIT_TYPE.HUAMIAN_FLIP_HORIZON);
            datas.add(opraBean);
        }
        {
            OpraBean opraBean = new OpraBean();
            opraBean.setName(ResourceUtil.getStringResource(R.string.toolbar_edit_top3));
            opraBean.setResId(R.drawable.videoedit_function_main_adjust_flip_vertical);
            opraBean.setEditType(EDIT_TYPE.HUAMIAN_FLIP_VERTICAL);
            datas.add(opraBean);
        }
    }


    @Override
    protected void onDismiss() {
        super.onDismiss();
        if (null != editPopListener) {
            // Passes the BackgroundPopup class literal, so a subclass also reports
            // BackgroundPopup.class when it closes.
            editPopListener.onPopDismissed(BackgroundPopup.class);
        }
    }

    @Override
    protected void onItemSelected(int index) {
        // Out-of-range indexes do nothing; for example, index 5 with five items is ignored.
        // Disabled items are also ignored.
        if (null != editPopListener && null != datas && datas.size() > index && index >= 0) {
            if (datas.get(index).isEnable()) {
                // Enum constants are single instances, so == compares them correctly. An edit type
                // not listed here leads to no callback.
                if (EDIT_TYPE.HUAMIAN_SCALE == datas.get(index).getEditType()) {
                    editPopListener.onScale();
                } else if (EDIT_TYPE.HUAMIAN_ROTATE_LEFT == datas.get(index).getEditType()) {
                    editPopListener.onRotateLeft();
                } else if (EDIT_TYPE.HUAMIAN_ROTATE_RINGHT == datas.get(index).getEditType()) {
                    editPopListener.onRotateRight();
                } else if (EDIT_TYPE.HUAMIAN_FLIP_HORIZON == datas.get(index).getEditType()) {
                    editPopListener.onFlipHorizontal();
                } else if (EDIT_TYPE.HUAMIAN_FLIP_VERTICAL == datas.get(index).getEditType()) {
                    editPopListener.onFlipVertical();
                }
            }
        }
    }

    /**
     * Does nothing while there is no adapter. Clearing first keeps the list at five entries
     * instead of growing to ten.
     */
    public void refresh() {
        if (null != adapter) {
            datas.clear();
            initData();
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void show() {
        super.show();
        // Logged on every show, separately from the event recorded at construction.
        if (!MediaApplication.isStatDisabled())
            EventTracker.onEvent(context, "qhme_edit_huamian");
    }
}
