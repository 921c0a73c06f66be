/*
 * Adds a new picture-in-picture filter, set up with the given bean, to the view's filter list,
 * creating the list on first use. CameraEffectRenderer later draws these filters each frame and
 * drops the finished ones.
 */
package com.qihoo.recorder.business;

import com.qihoo.render.filter.PipFilter;

import java.util.LinkedList;

class AddPinInPicTask implements Runnable {
    final CameraEffectView view;
    final PinInPicBean pinInPicBean;

    AddPinInPicTask(CameraEffectView view, PinInPicBean pinInPicBean) {
        this.view = view;
        this.pinInPicBean = pinInPicBean;
    }

    @Override
    public void run() {
        if (view.mPipFilters == null) {
            view.mPipFilters = new LinkedList<>();
        }

        PipFilter pipFilter = new PipFilter(view.getContext());
        pipFilter.setParam("pin_in_pic_bean",pinInPicBean);
        view.mPipFilters.add(pipFilter);
    }
}
