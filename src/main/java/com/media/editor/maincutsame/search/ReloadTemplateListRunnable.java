/*
 * Runnable wrapper that asks the host fragment to request its template list again through
 * getTempListList.
 */
package com.media.editor.maincutsame.search;

class ReloadTemplateListRunnable implements Runnable {
    final MainTemplateSearchFragment host;

    ReloadTemplateListRunnable(MainTemplateSearchFragment host) {
        this.host = host;
    }

    @Override
    public void run() {
        host.getTempListList();
    }
}
