package com.media.editor.selectResoure.fragment;

import com.media.editor.scan.MediaBean;

/**
 * Tap on a media cell of the picker list.
 */
public interface ISelectItemClick {
    void selectItem(MediaBean mediaBean, int pos);
}
