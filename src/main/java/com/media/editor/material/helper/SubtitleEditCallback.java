/*
 * Receives the loader's finish notice for one SubtitleBean and posts the root view's layout width,
 * height and sticker id on the event bus. It posts an AI subtitle size event when the bean is
 * flagged as an AI subtitle, and a sticker size event otherwise. The edit type passed in is not
 * consulted.
 */
package com.media.editor.material.helper;

import com.media.editor.eventbus.EventBusHelper;
import com.media.editor.eventbus.EventbusEvents;
import com.media.editor.material.bean.SubtitleBean;
import com.media.editor.material.bean.SubtitleEditTypeEnum;
import com.media.editor.material.color.SubtitleLoader;
import com.media.editor.material.view.BaseSubtitleRelativeView;

class SubtitleEditCallback implements SubtitleLoader.SubtitleLoadCallback {
    final MultiSubtitleHelper helper;
    final SubtitleBean bean;

    SubtitleEditCallback(MultiSubtitleHelper helper, SubtitleBean bean) {
        this.helper = helper;
        this.bean = bean;
    }

    @Override
    public void onFinished(SubtitleEditTypeEnum type, BaseSubtitleRelativeView parent) {
        // A null root view posts nothing.
        if (parent == null) {
            return;
        }

        // The flag is read when loading finishes, from the same bean object given to showSubtitle,
        // so a change to it before then decides which event goes out.
        if (bean.isAISubtitle) {
            EventbusEvents.AISubtitleSizeEvent evn = new EventbusEvents.AISubtitleSizeEvent();
            evn.width = parent.getLayoutParams().width;
            evn.height = parent.getLayoutParams().height;
            evn.stickerId = parent.getStickerId();

            EventBusHelper.post(evn);
        } else {
            EventbusEvents.StickerSizeEvent evn = new EventbusEvents.StickerSizeEvent();
            evn.width = parent.getLayoutParams().width;
            evn.height = parent.getLayoutParams().height;
            evn.stickerId = parent.getStickerId();

            EventBusHelper.post(evn);
        }

    }
}
