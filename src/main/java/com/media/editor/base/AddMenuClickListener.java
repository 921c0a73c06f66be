/*
 * Handles taps on the menu items of AddNewDialog. It reads the ItemHolder stored in the tapped
 * view's tag and branches on its position: 0 opens beautify, 1 multi-joint, 2 speed and 3 split
 * screen. Each branch opens the screen first, logs two events when MediaApplication.agV() returns
 * false, and then dismisses the dialog. Any other position does nothing.
 */
package com.media.editor.base;

import android.view.View;

import com.media.editor.MediaApplication;
import com.media.editor.helper.EventTracker;

import java.util.HashMap;

class AddMenuClickListener implements View.OnClickListener {
    final AddNewDialog.ItemAdapter menu;

    AddMenuClickListener(AddNewDialog.ItemAdapter itemAdapter) {
        this.menu = itemAdapter;
    }

    @Override
    public void onClick(View view) {
        try {
            // The tag must be an ItemHolder; a wrong type or a null tag throws, and the catch
            // below prints the error and does nothing else.
            AddNewDialog.ItemAdapter.ItemHolder itemHolder = (AddNewDialog.ItemAdapter.ItemHolder) view.getTag();
            if (itemHolder.position == 0) {
                this.menu.dialog.openBeautify();
                if (!MediaApplication.agV()) {
                    EventTracker.onEvent(this.menu.dialog.getContext(), "qhme_creation_beauty_click");
                    // The "from" value rises with position, from "4" at 0 to "7" at 3; for
                    // example, position 2 sends "6".
                    HashMap<String, String> params = new HashMap<>();
                    params.put("from", "4");
                    EventTracker.onEvent(MediaApplication.getContext(), "qhme_do_video", params);
                }
                this.menu.dialog.dismiss();
            } else if (itemHolder.position == 1) {
                this.menu.dialog.openMultiJoint();
                if (!MediaApplication.agV()) {
                    EventTracker.onEvent(this.menu.dialog.getContext(), "qhme_creation_joint_click");
                    HashMap<String, String> params = new HashMap<>();
                    params.put("from", "5");
                    EventTracker.onEvent(MediaApplication.getContext(), "qhme_do_video", params);
                }
                this.menu.dialog.dismiss();
            } else if (itemHolder.position == 2) {
                this.menu.dialog.openSpeed();
                if (!MediaApplication.agV()) {
                    EventTracker.onEvent(this.menu.dialog.getContext(), "qhme_creation_speed_click");
                    HashMap<String, String> params = new HashMap<>();
                    params.put("from", "6");
                    EventTracker.onEvent(MediaApplication.getContext(), "qhme_do_video", params);
                }
                this.menu.dialog.dismiss();
            } else if (itemHolder.position == 3) {
                this.menu.dialog.openSplitScreen();
                if (!MediaApplication.agV()) {
                    EventTracker.onEvent(this.menu.dialog.getContext(), "qhme_creation_spilt_screen_click");
                    HashMap<String, String> params = new HashMap<>();
                    params.put("from", "7");
                    EventTracker.onEvent(MediaApplication.getContext(), "qhme_do_video", params);
                }
                this.menu.dialog.dismiss();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
