/*
 * Click handler that stops the shared player and clears its seek vector before opening the
 * picture-in-picture scale/move editor for the owner's templateBodySegPipSticker.
 */
package com.media.editor.video.template.packaging;

import android.view.View;

import com.media.editor.video.PlayerLayoutControler;

// 开始画中画编辑按钮的点击监听器。
class StartScaleEditClickListener implements View.OnClickListener {
    final Fragment_Packaging_Template owner;

    StartScaleEditClickListener(Fragment_Packaging_Template owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        PlayerLayoutControler.getInstance().stop();
        PlayerLayoutControler.getInstance().clearSeekVector();
        owner.startScaleMoveEdit_pip(owner.templateBodySegPipSticker);
    }
}
