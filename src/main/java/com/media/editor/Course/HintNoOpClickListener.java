/*
 * Click handler that does nothing, so a clicked view consumes the tap without reacting.
 */
package com.media.editor.Course;

import android.view.View;

class HintNoOpClickListener implements View.OnClickListener {
	    final HintFLBg owner;
	    HintNoOpClickListener(HintFLBg owner) {
	        this.owner = owner;
        }
	    @Override
	    public void onClick(View v) {
	    }
    }
