/*
 * Shows a three-item bar for colour picking: pick colour, a fine-tuning threshold entry and
 * cancel. Tapping the first or last item closes any open threshold popup and calls onPickColor or
 * onCancelDigColor. Tapping the middle item toggles a ThresholdPop that is created only once.
 * Threshold changes from that popup go through DigColorListener into pendingValues, and
 * ColorQueueTask passes them to onDigColorThreshold one at a time with a pause between them.
 */
package com.media.editor.pop.subpop;

import android.content.Context;
import android.os.AsyncTask;

import com.media.editor.R;
import com.media.editor.pop.LayoutPop;
import com.media.editor.pop.OnEditPopListener.EDIT_TYPE;
import com.media.editor.pop.data.NumberedOpraBean;
import com.media.editor.pop.data.OpraBean;
import com.media.editor.pop.popup.ThresholdPop;
import com.media.editor.util.ResourceUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.BlockingDeque;

public class DigColorPop extends LayoutPop {
    private ThresholdPop thresholdPop;

    public DigColorPop(Context context) {
        super(context);
        initData();
        adapter.setData(datas);
        backButton.setImageResource(R.drawable.back_second_selector);
    }

    /**
     * Package-private so DigColorListener can update item 1. Positions 0, 1 and 2 are fixed by
     * initData and are used by index throughout.
     */
    List<OpraBean> datas;

    private void initData() {
        datas = new ArrayList<>();
        {
            OpraBean opraBean = new OpraBean();
            opraBean.setOpraType(OpraBean.OPRA_TYPE.CLICK);
            opraBean.setName(ResourceUtil.getStringResource(R.string.pick_color));
            opraBean.setResId(R.drawable.dig_color_selector);
            opraBean.setEditType(EDIT_TYPE.DIG_COLOR);
            datas.add(opraBean);
        }

        {
            NumberedOpraBean n = new NumberedOpraBean();
            n.setName(ResourceUtil.getStringResource(R.string.fine_tuning));
            // This starting value stays on the entry until setThreshold or a threshold change
            // replaces it.
            n.setNum(10);
            n.setEditType(EDIT_TYPE.AUDIO_VOLUME);
            datas.add(n);
        }
        {
            OpraBean opraBean = new OpraBean();
            opraBean.setName(ResourceUtil.getStringResource(R.string.cancel));
            opraBean.setEditType(EDIT_TYPE.CANCEL_DIG_COLOR);
            opraBean.setResId(R.drawable.dig_color_cancel_selector);
            datas.add(opraBean);
        }
    }

    @Override
    public void onCreateContent() {

    }

    @Override
    public void onBindContent() {

    }

    @Override
    protected void onDismiss() {
        super.onDismiss();
        // Closes the child threshold popup together with this pop so it does not stay on screen on
        // its own.
        if (thresholdPop != null && thresholdPop.isShowing()) {
            thresholdPop.dismiss();
        }
    }

    @Override
    protected void onItemSelected(int index) {
        if (0 == index) { //拾色器
            if (thresholdPop != null && thresholdPop.isShowing()) {
                thresholdPop.dismiss();
            }
            editPopListener.onPickColor();
            return;
        }

        if (1 == index) {//阈值
            if (null == thresholdPop) {
                // The popup receives the threshold held when it is first created. Later
                // setThreshold calls change only this field and item 1.
                thresholdPop = new ThresholdPop(context, threshold);
                thresholdPop.setListener(new DigColorListener(this));
            }

            // Tapping the entry a second time closes the popup.
            if (thresholdPop.isShowing()) {
                thresholdPop.dismiss();
            } else {
                thresholdPop.show();
            }
            return;
        }

        if (2 == index) {//取消拾色器
            if (thresholdPop != null && thresholdPop.isShowing()) {
                thresholdPop.dismiss();
            }
            editPopListener.onCancelDigColor();
            return;
        }
    }


    public void setDigColor(int color) {
        // A value of -1 means no colour and leaves the items unchanged.
        if (color == -1) {
            return;
        }

        // The colour is stored in the sortOrder field of the pick and cancel items, and the
        // adapter then redraws.
        datas.get(0).sortOrder = color;
        datas.get(2).sortOrder = color;
        adapter.notifyDataSetChanged();
    }

    private int threshold;

    /**
     * Updates the number shown on item 1 and stores the value for use when the threshold popup is
     * first created.
     */
    public void setThreshold(int threshold) {
        NumberedOpraBean voluOpraBean = (NumberedOpraBean) datas.get(1);
        voluOpraBean.setNum(threshold);
        adapter.notifyDataSetChanged();

        this.threshold = threshold;


    }

    /**
     * Package-private state shared with DigColorListener: the values waiting to be sent, and the
     * time in milliseconds of the last queued change.
     */
    BlockingDeque<Integer> pendingValues;
    long lastSetTime;
    private static final int minIntervalMillis = 1000;
    private boolean isRunning;

    // Sends queued threshold values to the listener, at most one per interval
    class ColorQueueTask extends AsyncTask<Void, Void, Void> {

        @Override
        protected Void doInBackground(Void... voids) {
            // Returns at once while another task is draining the deque. Because the listener
            // starts a task on every change, this keeps a single loop sending.
            if (isRunning) {
                return null;
            }

            while (!pendingValues.isEmpty()) {
                try {
                    isRunning = true;
                    int thr = pendingValues.take();
                    editPopListener.onDigColorThreshold(thr);
                    // Sleeping after each send keeps listener calls at least one second apart.
                    Thread.sleep(minIntervalMillis);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
            isRunning = false;
            return null;
        }
    }
}
