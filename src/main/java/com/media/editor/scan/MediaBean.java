package com.media.editor.scan;

import android.graphics.Bitmap;

import com.media.editor.helper.DeviceLevelManager;
import com.media.editor.uiInterface.MediaData;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * One media file found by the scans or picked by the user (type 0 video, 1 image), with its
 * selection state in the picker.
 */
public class MediaBean implements Cloneable {

    public static final int TYPE_VIDEO = 0;
    public static final int TYPE_IMAGE = 1;

    public String id;
    public int type = -1;
    public String path;
    public String thumbPath;
    public Bitmap thumbImage;
    public String name;
    public String displayName;
    public String mimeType;
    public String videoPath;
    public long duration;
    public long size;
    public int width;
    public int height;
    /** Rotation of the video as stored (direct_ori) and as used (direct). */
    public int direct;
    public int direct_ori;
    public int bitrate;
    /** Width to height ratio. */
    public float w_h_per;
    /** Last modification time in seconds, as MediaStore's date_modified. */
    public long lastModified;
    /** Day of lastModified as yyyyMMdd, set by initTimeToDateId. */
    public long lastModifiedDateId;
    /** Day of lastModified as text, set by initTimeToDateId. */
    public String lastModifiedDate;
    /** Start and end (ms) of the part of the clip picked for a linked selection. */
    public Long selectTime = 0L;
    public Long i_selectTime = 0L;
    public boolean damage;
    public boolean bLoaded;
    public boolean online;
    public boolean isStock;
    public boolean split_bg;
    /** Download state of an online item (0 waiting, 1 loading...). */
    public int state;
    public int retryTime;
    public MediaBean MediaBean_original;
    public MediaData mediaData;

    private boolean selected;
    private int selectIndex;
    private boolean hasSizeConfirmByQh;

    public MediaBean() {
    }

    public MediaBean(int type, String path, String thumbPath, long duration, long size, String displayName) {
        this.type = type;
        this.path = path;
        this.thumbPath = thumbPath;
        this.duration = duration;
        this.size = size;
        this.displayName = displayName;
    }

    public static boolean is4K(int width, int height) {
        return Math.max(width, height) >= 3840 && Math.min(width, height) >= 2160;
    }

    /** Whether this device is set up to edit 4K video. */
    public static boolean isDeal4K() {
        return DeviceLevelManager.getInstance().isLevelHighSupported();
    }

    public boolean is4K() {
        return isVideo() && is4K(width, height);
    }

    public boolean isVideo() {
        return type == TYPE_VIDEO;
    }

    public boolean isImage() {
        return type == TYPE_IMAGE;
    }

    public boolean isHEIF() {
        String p = path == null ? "" : path.toLowerCase(Locale.US);
        return p.endsWith(".heic") || p.endsWith(".heif")
                || "image/heif".equals(mimeType) || "image/heic".equals(mimeType);
    }

    /** Sets type from the mime type, else from the file extension. */
    public void initType() {
        if (mimeType != null) {
            if (mimeType.startsWith("video/")) {
                type = TYPE_VIDEO;
                return;
            }
            if (mimeType.startsWith("image/")) {
                type = TYPE_IMAGE;
                return;
            }
        }
        String p = path == null ? "" : path.toLowerCase(Locale.US);
        if (p.endsWith(".mp4") || p.endsWith(".3gp") || p.endsWith(".mov") || p.endsWith(".mkv")
                || p.endsWith(".avi") || p.endsWith(".flv") || p.endsWith(".webm") || p.endsWith(".m4v")) {
            type = TYPE_VIDEO;
        } else if (p.endsWith(".jpg") || p.endsWith(".jpeg") || p.endsWith(".png") || p.endsWith(".webp")
                || p.endsWith(".bmp") || p.endsWith(".gif") || p.endsWith(".heic") || p.endsWith(".heif")) {
            type = TYPE_IMAGE;
        }
    }

    /** Fills lastModifiedDateId and lastModifiedDate from lastModified. */
    public void initTimeToDateId() {
        if (lastModified <= 0) {
            lastModifiedDateId = 0;
            lastModifiedDate = "";
            return;
        }
        Date date = new Date(lastModified * 1000L);
        lastModifiedDateId = Long.parseLong(new SimpleDateFormat("yyyyMMdd", Locale.US).format(date));
        lastModifiedDate = new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(date);
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public int getSelectIndex() {
        return selectIndex;
    }

    public void setSelectIndex(int selectIndex) {
        this.selectIndex = selectIndex;
    }

    /** Copies the selection state of other onto this bean. */
    public void synSelect(MediaBean other) {
        if (other == null) {
            return;
        }
        this.selected = other.selected;
        this.selectIndex = other.selectIndex;
    }

    public boolean hasSizeConfirmByQh() {
        return hasSizeConfirmByQh;
    }

    public void setHasSizeConfirmByQh(boolean confirmed) {
        this.hasSizeConfirmByQh = confirmed;
    }

    @Override
    public MediaBean clone() {
        try {
            return (MediaBean) super.clone();
        } catch (CloneNotSupportedException e) {
            return null;
        }
    }

    /** Two beans are equal when they name the same file. */
    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof MediaBean)) {
            return false;
        }
        MediaBean other = (MediaBean) o;
        return path != null && path.equals(other.path);
    }

    @Override
    public int hashCode() {
        return path == null ? 0 : path.hashCode();
    }
}
