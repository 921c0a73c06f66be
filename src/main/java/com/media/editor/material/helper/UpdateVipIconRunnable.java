/*
 * Leaves an icon that is already VISIBLE alone; otherwise it shows the icon when the item's
 * getVip() returns 0 and sets GONE (8) for any other value.
 */
package com.media.editor.material.helper;

class UpdateVipIconRunnable implements Runnable {
    final DownloadProgressListener3 owner;

    UpdateVipIconRunnable(DownloadProgressListener3 downloadProgressListener) {
        this.owner = downloadProgressListener;
    }

    @Override
    public void run() {
        if (this.owner.imageView.getVisibility() != 0) {
            this.owner.imageView.setVisibility(this.owner.item.getVip() == 0 ? 0 : 8);
        }
    }
}
