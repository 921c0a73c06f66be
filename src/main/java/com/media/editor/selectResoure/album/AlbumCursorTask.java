/*
 * Reads every row of an album cursor on a pool thread into an Album list, then closes the cursor.
 * It stores that list on the owning SelectManager and posts an AlbumLoadNotifier to the owner's
 * main-looper handler, so the listener runs on the UI thread.
 */
package com.media.editor.selectResoure.album;

import android.database.Cursor;

import com.media.editor.selectResoure.entity.Album;

import java.util.ArrayList;

class AlbumCursorTask implements Runnable {
    final Cursor cursor;
    final SelectManager.AlbumLoadListener listener;
    final SelectManager owner;
    AlbumCursorTask(SelectManager owner,Cursor cursor,SelectManager.AlbumLoadListener albumLoadListener){
        this.owner=owner;
        this.cursor=cursor;
        this.listener=albumLoadListener;
    }

    @Override
    public void run() {
        ArrayList<Album> albums = new ArrayList<>();
        while (cursor.moveToNext()) {
            Album album = Album.fromCursor(cursor);
            albums.add(album);
        }
        cursor.close();
        owner.albums = albums;
        owner.handler.post(new AlbumLoadNotifier(this));
    }
}
