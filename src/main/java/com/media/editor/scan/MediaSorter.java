/*
 * Static helpers for the media picker: sorting MediaBean lists newest first or by aspect ratio,
 * sorting stickers by shown ratio, building a MediaBean from one content Uri row, and holding two
 * pieces of shared state. The ScanObserver slot hands the TimelineSnapPoint listeners passed to
 * addListener and removeListener to whoever called setObserver. currentBean is a plain
 * process-wide holder read and written through its accessors. All three sort methods sort the
 * caller's list in place, return at once on a null or empty list, and print and swallow any
 * exception.
 */
package com.media.editor.scan;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

import com.media.editor.video.data.BaseSticker;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class MediaSorter {
    /**
     * Only one observer is kept; a later setObserver replaces it.
     */
    private static ScanObserver observer;
    private static MediaBean currentBean;

    public interface ScanObserver {
        void addListener(TimelineSnapPoint listener);
        void removeListener(TimelineSnapPoint listener);
    }

    public static void setObserver(ScanObserver obs){
        observer = obs;
    }

    /**
     * Orders in place by lastModified, largest first; Collections.sort is stable, so beans with
     * equal times keep their existing relative order.
     */
    public static void sort(List<MediaBean> list) {
        try{
            if (list==null || list.size()==0) {
                return;
            }
            Collections.sort(list, new LastModifiedComparator());
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Calls made while no observer is set are dropped, not queued, so setObserver must come first.
     */
    public static void addListener(TimelineSnapPoint listener){
        if(observer!=null){
            observer.addListener(listener);
        }
    }

    public static void removeListener(TimelineSnapPoint listener){
        if(observer!=null){
            observer.removeListener(listener);
        }
    }
    public static void sortByAspectRatio(List<MediaBean> list) {
        try{
            if (list==null || list.size()==0) {
                return;
            }
            Collections.sort(list, new AspectRatioComparator());
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    // Orders newest first
    public static class LastModifiedComparator implements Comparator {

        /**
         * For example, lastModified 200 against 100 returns -1 and puts the first bean ahead; a
         * null argument compares equal to anything.
         */
        public int compareLastModified(MediaBean first, MediaBean second) {
            if (first == null || second == null) {
                return 0;
            }
            try {
                if (first.lastModified > second.lastModified) {
                    return -1;
                } else if (first.lastModified < second.lastModified) {
                    return 1;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            return 0;
        }

        @SuppressWarnings("rawtypes")
        @Override
        public int compare(Object obj1, Object obj2) {
            return compareLastModified((MediaBean) obj1, (MediaBean) obj2);
        }

    }

    /**
     * Stickers are ranked by StickerAspectRatioComparator, largest shown ratio first.
     */
    public static void sortStickersByAspectRatio(List<BaseSticker> list){
        try{
            if (list==null || list.size()==0) {
                return;
            }
            Collections.sort(list, new StickerAspectRatioComparator());
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Reads the first row returned for uri and copies path, size, modification time, dimensions
     * and orientation into a new bean with type 1, the value ScanFolderAdapter treats as an image.
     * A missing column or an empty result makes a read throw, which is caught, and the method
     * returns null.
     */
    static public MediaBean getImageBean(Context context, Uri uri){
        if(uri == null)
            return null;
        try {
            ContentResolver cr = context.getContentResolver();
            Cursor cursor = cr.query(uri, null, null, null, null);
            if(cursor == null)
                return null;
            cursor.moveToFirst();
            MediaBean mediaBean = new MediaBean();
            mediaBean.type = 1;
            mediaBean.path = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA));
            mediaBean.size = cursor.getLong(cursor.getColumnIndexOrThrow(MediaStore.Images.Media.SIZE));
            mediaBean.lastModified = cursor.getLong(cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATE_MODIFIED));
            mediaBean.width = cursor.getInt(cursor.getColumnIndexOrThrow(MediaStore.Images.Media.WIDTH));
            mediaBean.height = cursor.getInt(cursor.getColumnIndexOrThrow(MediaStore.Images.Media.HEIGHT));
            mediaBean.direct_ori = cursor.getInt(cursor.getColumnIndexOrThrow(MediaStore.Images.Media.ORIENTATION));
            cursor.close();
            return mediaBean;
        }catch (Exception e){
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Same as getImageBean but for video columns: it sets type 0 and fills duration instead of
     * orientation.
     */
    static public MediaBean getVideoBean(Context context, Uri uri){
        if(uri == null)
            return null;
        try {
            ContentResolver cr = context.getContentResolver();
            Cursor cursor = cr.query(uri, null, null, null, null);
            if(cursor == null)
                return null;
            cursor.moveToFirst();
            MediaBean mediaBean = new MediaBean();
            mediaBean.type = 0;
            mediaBean.path = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Video.Media.DATA));
            mediaBean.size = cursor.getLong(cursor.getColumnIndexOrThrow(MediaStore.Video.Media.SIZE));
            mediaBean.lastModified = cursor.getLong(cursor.getColumnIndexOrThrow(MediaStore.Video.Media.DATE_MODIFIED));
            mediaBean.duration = cursor.getLong(cursor.getColumnIndexOrThrow(MediaStore.Video.Media.DURATION));
            mediaBean.width = cursor.getInt(cursor.getColumnIndexOrThrow(MediaStore.Video.Media.WIDTH));
            mediaBean.height = cursor.getInt(cursor.getColumnIndexOrThrow(MediaStore.Video.Media.HEIGHT));
            cursor.close();
            return mediaBean;
        }catch (Exception e){
            e.printStackTrace();
        }
        return null;
    }
    public static MediaBean getCurrentBean() {
        return currentBean;
    }

    public static void setCurrentBean(MediaBean currentBean) {
        MediaSorter.currentBean = currentBean;
    }
}
