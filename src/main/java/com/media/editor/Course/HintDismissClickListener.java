/*
 * On click, removes the hint overlay through dismissSelf on the owner's popup.
 */
package com.media.editor.Course;

import android.view.View;

class HintDismissClickListener implements View.OnClickListener {
final HintFLBg owner;
	HintDismissClickListener(HintFLBg owner) {
		this.owner = owner;
	}
	@Override
	public void onClick(View v) {
		this.owner.popup.dismissSelf();
	}
}
