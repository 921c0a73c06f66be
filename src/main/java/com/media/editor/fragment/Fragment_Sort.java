package com.media.editor.fragment;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.text.TextUtils;

import androidx.fragment.app.Fragment;

import com.media.editor.scan.MediaBean;
import com.media.editor.uiInterface.MediaData;
import com.media.editor.uiInterface.editor_context;
import com.media.editor.video.EditorController;
import com.qihoo.qme_glue.QhMediaInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * Turns picked media into editor clips: the static fill methods build a MediaData from a
 * MediaBean (file info, size, length, trim), the instance methods load a picked list, in order,
 * into the main editor or the simple editor.
 */
public class Fragment_Sort extends Fragment {
    /** Source length given to a picture, which can be shown for any time up to it. */
    static final long IMAGE_SOURCE_DURATION = 10000 * 1000L;
    /** How long a picture is shown when no length is given. */
    static final long IMAGE_SHOW_DURATION = 3000;

    private Context context;
    private List<MediaBean> mediaBeans = new ArrayList<>();
    private ArrayList<MediaResFragment.ResourceItem> resourceItems = new ArrayList<>();
    private Fragment_SelectItems listener;

    public void setContext(Context context) {
        this.context = context;
    }

    public void setListener(Fragment_SelectItems listener) {
        this.listener = listener;
    }

    /** Keeps the picked media and their picker entries in the order they are to be loaded. */
    public void setSelection(List<MediaBean> beans, ArrayList<MediaResFragment.ResourceItem> items) {
        mediaBeans = beans == null ? new ArrayList<MediaBean>() : beans;
        resourceItems = items == null ? new ArrayList<MediaResFragment.ResourceItem>() : items;
    }

    /** Loads the media as the main editor's clips. */
    public void setMediaList(List<MediaBean> beans, ArrayList<MediaResFragment.ResourceItem> items) {
        setSelection(beans, items);
        load(EditorController.getInstance().getClipList(), false);
    }

    /** Loads the media into the main editor; cover and edit modes are set by the caller before. */
    public void loadMedias(ArrayList<MediaBean> beans, ArrayList<MediaResFragment.ResourceItem> items,
                           boolean replace, boolean append) {
        setSelection(beans, items);
        load(EditorController.getInstance().getClipList(), append || !replace);
    }

    /** Loads the media as the simple editor's clips and returns the first clip, or null. */
    public MediaData loadResList(List<MediaBean> beans, ArrayList<MediaResFragment.ResourceItem> items,
                                 boolean replace, boolean append) {
        setSelection(beans, items);
        List<MediaData> loaded = load(EditorController.getSimpleInstance().getClipList(), append || !replace);
        return loaded.isEmpty() ? null : loaded.get(0);
    }

    public void setData(List<MediaBean> beans, ArrayList<MediaResFragment.ResourceItem> items,
                        boolean replace, boolean append) {
        loadResList(beans, items, replace, append);
    }

    /**
     * Makes the media the simple editor's clips (after them unless append), loads them into the
     * engine for playing and export, then hands them to done.
     */
    public void loadSegments(List<MediaBean> beans, ArrayList<MediaResFragment.ResourceItem> items,
                             boolean replace, boolean append, AddResListener done) {
        setSelection(beans, items);
        load(EditorController.getSimpleInstance().getClipList(), append);
        editor_context.getInstance().notifyClipChanged();
        if (done != null) {
            done.OnAddResList(beans, items);
        }
    }

    /** Builds a clip for each medium with a path and adds them to clips (after clearing it unless append). */
    private List<MediaData> load(List<MediaData> clips, boolean append) {
        if (!append) {
            clips.clear();
        }
        List<MediaData> loaded = new ArrayList<>();
        for (MediaBean bean : mediaBeans) {
            if (bean == null || TextUtils.isEmpty(bean.path)) {
                continue;
            }
            MediaData data = bean.mediaData != null && bean.type == 2 ? bean.mediaData : new MediaData();
            if (data != bean.mediaData) {
                fillMediaData(data, bean);
            }
            clips.add(data);
            loaded.add(data);
        }
        editor_context.getInstance().notifyPropertyChanged();
        return loaded;
    }

    // ---- MediaBean to MediaData ----

    /** Fills a clip from a picture or a video, by the medium's type; returns the file info of a video. */
    public static QhMediaInfo fillMediaData(MediaData data, MediaBean bean) {
        if (bean.type == MediaBean.TYPE_IMAGE) {
            fillImageData(data, bean);
            return null;
        }
        return fillVideoData(data, bean);
    }

    /** As fillMediaData, with the clip shown for duration milliseconds (cut to a video's length). */
    public static void fillMediaData(MediaData data, MediaBean bean, long duration) {
        if (bean.type == MediaBean.TYPE_IMAGE) {
            fillImageData(data, bean, duration);
        } else {
            fillVideoData(data, bean, duration);
        }
    }

    public static void applyMediaBean(MediaData data, MediaBean bean) {
        fillMediaData(data, bean);
    }

    public static void fillFromVideo(MediaData data, MediaBean bean) {
        fillVideoData(data, bean);
    }

    public static void fillFromImage(MediaData data, MediaBean bean) {
        fillImageData(data, bean);
    }

    public static void fillPictureMediaData(MediaData data, MediaBean bean) {
        fillImageData(data, bean);
    }

    /**
     * A video clip covering the whole file; size, frame rate and length come from the file when it can be read.
     * A picture (a frozen frame) becomes a picture clip.
     */
    public static QhMediaInfo fillVideoData(MediaData data, MediaBean bean) {
        QhMediaInfo info = new QhMediaInfo(bean.path);
        if (bean.type == MediaBean.TYPE_IMAGE) {
            fillImageData(data, bean);
            return info;
        }
        fillCommon(data, bean);
        data.type = MediaData.TYPE_VIDEO;
        data.video_width = info.getWidth() > 0 ? info.getWidth() : bean.width;
        data.video_height = info.getHeight() > 0 ? info.getHeight() : bean.height;
        data.frame_width = data.video_width;
        data.frame_height = data.video_height;
        data.FPS = (int) info.getFPS();
        data.frames = info.getFrames();
        long length = info.getDuration() > 0 ? info.getDuration() : bean.duration;
        data.duratioin = length;
        data.originalDuration = length;
        data.beginTime = 0;
        data.endTime = length;
        data.endTimeOld = length;
        data.originalEndTime = length;
        data.setDirect(info);
        return info;
    }

    public static void fillVideoData(MediaData data, MediaBean bean, long duration) {
        fillVideoData(data, bean);
        if (duration > 0 && duration < data.endTime) {
            data.endTime = duration;
            data.endTimeOld = duration;
        }
    }

    /** A picture clip shown for the default time. */
    public static void fillImageData(MediaData data, MediaBean bean) {
        fillImageData(data, bean, IMAGE_SHOW_DURATION);
    }

    public static void fillImageData(MediaData data, MediaBean bean, long duration) {
        fillCommon(data, bean);
        data.type = MediaData.TYPE_IMAGE;
        int width = bean.width;
        int height = bean.height;
        if (width <= 0 || height <= 0) {
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(bean.path, options);
            width = options.outWidth;
            height = options.outHeight;
        }
        data.video_width = width;
        data.video_height = height;
        data.frame_width = width;
        data.frame_height = height;
        data.duratioin = IMAGE_SOURCE_DURATION;
        data.endTimeOld = IMAGE_SOURCE_DURATION;
        data.beginTime = 0;
        data.endTime = duration > 0 ? duration : IMAGE_SHOW_DURATION;
    }

    /** Source, thumbnail and a clip without filter (an empty lut path) of a picked medium. */
    private static void fillCommon(MediaData data, MediaBean bean) {
        data.path = bean.path;
        data.qhlut.clear();
        data.originalPath = bean.path;
        data.thumbPath = bean.thumbPath;
        data.thumbImage = bean.thumbImage;
        bean.mediaData = data;
    }
}
