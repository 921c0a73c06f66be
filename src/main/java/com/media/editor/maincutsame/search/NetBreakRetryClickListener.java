/*
 * Retry button handler that runs the host's netBreakRunnable when one is set and does nothing when
 * it is null.
 */
package com.media.editor.maincutsame.search;

import android.view.View;

class NetBreakRetryClickListener implements View.OnClickListener {
    final MainTemplateSearchFragment host;

    NetBreakRetryClickListener(MainTemplateSearchFragment host) {
        this.host = host;
    }

    @Override
    public void onClick(View view) {
        if (host.netBreakRunnable != null) {
            host.netBreakRunnable.run();
        }
    }
}
