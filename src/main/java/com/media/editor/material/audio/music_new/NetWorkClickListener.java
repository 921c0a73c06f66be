/*
 * Click handler that reloads the current page of cloud music for the network tab's category;
 * nothing happens for a null or empty category or for "recently".
 */
package com.media.editor.material.audio.music_new;

class NetWorkClickListener implements android.view.View.OnClickListener {

    final Fragment_Music_NetWork netWorkFragment;

    NetWorkClickListener(Fragment_Music_NetWork netWorkFragment) {
        this.netWorkFragment = netWorkFragment;
    }

    @Override
    public void onClick(android.view.View view) {
        if (netWorkFragment.category != null && !netWorkFragment.category.isEmpty() && !netWorkFragment.category.equals("recently")) {
            netWorkFragment.loadCloudMusic(netWorkFragment.pageNumber, netWorkFragment.category);
        }
    }
}
