/*
 * Sends a link, an image or a video to one specific installed app through an ACTION_SEND intent
 * wrapped in a chooser, and reports the outcome to an OverSeaShareListener. Each share method
 * first stores its target in the shared shareType field, then checks that the app's package is
 * installed, validates the bean fields and that the file exists on disk. It then turns the file
 * into a media-store content URI, and sends that URI instead of a raw path. To build the URI it
 * looks up a row whose DATA column equals the absolute path and appends that row's id, and it
 * inserts a new row only when no row matches. Failures reach the listener as numeric codes with an
 * argument array, and a launch reaches it as the single-argument event.
 */
package com.media.editor.overseashare;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

import com.media.editor.MediaApplication;
import com.media.editor.R;
import com.media.editor.util.ResourceUtil;

import java.io.File;

public class OverSeaShareUtil {

    private static final String TAG = "OverSeaShareUtil";

    private static OverSeaShareUtil instance = null;

    /**
     * Lazily creates the single instance. Because shareType lives on it, every caller shares the
     * value left by the latest share call.
     */
    public static OverSeaShareUtil getInstance() {
        if (instance == null) {
            synchronized (OverSeaShareUtil.class) {
                if (instance == null) {
                    instance = new OverSeaShareUtil();
                }
            }
        }

        return instance;
    }


    /**
     * Appends the id from queryImageId to the external images collection URI; for example, id 42
     * gives that collection's URI with "/42" appended. It returns null for -1 (no matching row or
     * a null cursor), and callers take null as the cue to insert the file with insertImage.
     */
    private Uri getImageUri(Activity activity, File file) {
        int imageId = queryImageId(activity, file);
        if (imageId != -1)
            return Uri.withAppendedPath(
                    MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                    String.valueOf(imageId));
        else {
            return null;
        }

    }

    /**
     * Finds the video row whose DATA column equals the file's absolute path. The loop visits every
     * matching row and keeps the last id, so when one path has duplicate rows, the row the cursor
     * yields last wins. If nothing matches, it returns -1.
     */
    private int queryVideoId(Activity activity, File file) {
        int id = -1;
        String[] projection = {
                MediaStore.Video.Media._ID,
                MediaStore.Video.Media.DATA,
                MediaStore.Video.Media.TITLE,
                MediaStore.Video.Media.MIME_TYPE,
                MediaStore.Video.Media.DISPLAY_NAME
        };

        // The path is bound as a selection argument, so it must equal the stored DATA value
        // exactly; it is not treated as a pattern.
        String where = MediaStore.Video.Media.DATA + "=?";
        String[] selectionArgs = {file.getAbsolutePath()};
        // managedQuery registers the returned cursor with the activity, which then manages its
        // lifecycle.
        Cursor mCursor = activity.managedQuery(
                MediaStore.Video.Media.EXTERNAL_CONTENT_URI, projection, where, selectionArgs, null);
        if (null == mCursor) {
            return id;
        }
        if (mCursor.moveToFirst()) {
            do {
                id = mCursor.getInt(mCursor
                        .getColumnIndex(MediaStore.Video.Media._ID));
            } while (mCursor.moveToNext());
        }
        return id;
    }

    /**
     * Same lookup as queryVideoId, against the images collection: the last matching row's id, or
     * -1.
     */
    private int queryImageId(Activity activity, File file) {
        int id = -1;
        String[] projection = {
                MediaStore.Images.Media._ID,
                MediaStore.Images.Media.DATA,
                MediaStore.Images.Media.TITLE,
                MediaStore.Images.Media.MIME_TYPE,
                MediaStore.Images.Media.DISPLAY_NAME
        };

        String where = MediaStore.Images.Media.DATA + "=?";
        String[] selectionArgs = {file.getAbsolutePath()};
        Cursor mCursor = activity.managedQuery(
                MediaStore.Images.Media.EXTERNAL_CONTENT_URI, projection, where, selectionArgs, null);
        if (null == mCursor) {
            return id;
        }
        if (mCursor.moveToFirst()) {
            do {
                id = mCursor.getInt(mCursor
                        .getColumnIndex(MediaStore.Images.Media._ID));
            } while (mCursor.moveToNext());
        }
        return id;
    }

    /**
     * These package names serve both isAppInstalled and Intent.setPackage. setPackage limits the
     * send to activities inside that one app.
     */
    private static final String youtubePackage = "com.google.android.youtube";
    private static final String whatsappPackage = "com.whatsapp";
    private static final String instagramPackage = "com.instagram.android";
    private static final String linePackage = "jp.naver.line.android";
    public static final String facebookPackage = "com.facebook.katana";

    /**
     * Adds a new image row for the file at path to the external media store and returns the URI
     * that the content resolver hands back. DATE_ADDED is stored in seconds, so milliseconds are
     * divided by 1000 with integer division; for example, 5,250 ms becomes 5. The MIME type comes
     * from the extension, with image/jpeg as the fallback.
     */
    private Uri insertImage(String path) {
        ContentValues values = new ContentValues(4);
        long current = System.currentTimeMillis();
        values.put(MediaStore.Images.Media.DATE_ADDED, current / 1000);
        values.put(MediaStore.Images.Media.MIME_TYPE, fileType(path, "image/jpeg"));
        values.put(MediaStore.Images.Media.DATA, path);
        return MediaApplication.getContext().getContentResolver().insert(
                MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);

    }

    /**
     * Holds the target of the most recent share call. Each share method sets it first, before any
     * check, so it changes even when a call returns early. It is the value that call passes to
     * every listener event.
     */
    private OverSeaShareTypeEnum shareType;

    // Result codes: 16 share failed, 17 missing input or file, 18 target app not installed
    public void shareToWhatsApp(Activity activity, OverSeaShareBean overSeaShareBean, OverSeaShareListener overSeaShareListener) {
        // Picks a link, image or video send according to shareEnum, aimed at whatsappPackage. A
        // null activity returns with no event at all. A missing app gives code 18 before the bean
        // is looked at.
        shareType = OverSeaShareTypeEnum.TYPE_WHATSAPP;
        if (activity == null) {
            return;
        }

        boolean isAppInstalled = isAppInstalled(whatsappPackage);
        if (!isAppInstalled) {
            if (overSeaShareListener != null) {
                overSeaShareListener.onShareEvent(shareType, 18, new Object[0]);
            }

            return;
        }

        // A null bean or null shareEnum skips this block and gets the code-17 event at the end. A
        // shareEnum that matches none of the three branches reaches the return inside the block
        // and sends no event.
        if (overSeaShareBean != null && overSeaShareBean.shareEnum != null) {
            // This branch sends bean.url as EXTRA_TEXT with a text type; a null or empty url gives
            // 17.
            if (overSeaShareBean.shareEnum.equals(OverSeaShareEnum.OVERSEA_SHARE_LINE)) {
                if (overSeaShareBean.url == null || overSeaShareBean.url.isEmpty()) {
                    if (overSeaShareListener != null) {
                        overSeaShareListener.onShareEvent(shareType, 17, new Object[0]);
                    }

                    return;
                }

                try {
                    Intent intentLink = new Intent(android.content.Intent.ACTION_SEND);
                    intentLink.setType("text/*");
                    intentLink.putExtra(Intent.EXTRA_TEXT, overSeaShareBean.url);
                    intentLink.setPackage(whatsappPackage);

                    // createChooser shows a picker even though setPackage has already narrowed the
                    // intent to one app. If no activity in that package accepts the intent,
                    // startActivity throws ActivityNotFoundException, which the catch reports as
                    // 16 with the exception message.
                    activity.startActivity(Intent.createChooser(intentLink, "Share to"));

                    // The success event fires as soon as the chooser has been launched, not when
                    // the user finishes or cancels the share.
                    if (overSeaShareListener != null) {
                        overSeaShareListener.onShareEvent(shareType);
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                    if (overSeaShareListener != null) {
                        overSeaShareListener.onShareEvent(shareType, 16, new Object[]{ex.getMessage()});
                    }
                }
            } else if (overSeaShareBean.shareEnum.equals(OverSeaShareEnum.OVERSEA_SHARE_IMAGE)) {
                if (overSeaShareBean.imagePath == null || overSeaShareBean.imagePath.isEmpty()) {
                    if (overSeaShareListener != null) {
                        overSeaShareListener.onShareEvent(shareType, 17, new Object[0]);
                    }

                    return;
                }

                // Existence on disk is checked before any media-store lookup. A path that still
                // has a store row but whose file is gone therefore gets 17.
                File file = new File(overSeaShareBean.imagePath);
                if (!file.exists()) {
                    if (overSeaShareListener != null) {
                        overSeaShareListener.onShareEvent(shareType, 17, new Object[0]);
                    }

                    return;
                }

                try {
                    // Reuses the store row already registered for this path when there is one, and
                    // inserts a new row otherwise. Either way, the intent carries a content URI,
                    // not a file path.
                    Uri insetImage = getImageUri(activity, file);
                    if (insetImage == null) {
                        insetImage = insertImage(overSeaShareBean.imagePath);
                    }

                    Intent intentImage = new Intent(android.content.Intent.ACTION_SEND);
                    intentImage.setType("image/*");

                    // Only the image and video branches of this method attach a caption; no other
                    // share method reads contentDescription.
                    if (overSeaShareBean.contentDescription != null && !overSeaShareBean.contentDescription.isEmpty()) {
                        intentImage.putExtra(Intent.EXTRA_TEXT, overSeaShareBean.contentDescription);
                    }

                    intentImage.putExtra(Intent.EXTRA_STREAM, insetImage);
                    intentImage.setPackage(whatsappPackage);

                    activity.startActivity(Intent.createChooser(intentImage, "Share to"));

                    if (overSeaShareListener != null) {
                        overSeaShareListener.onShareEvent(shareType);
                    }

                } catch (Exception ex) {
                    ex.printStackTrace();
                    if (overSeaShareListener != null) {
                        overSeaShareListener.onShareEvent(shareType, 16, new Object[]{ex.getMessage()});
                    }
                }
            } else if (overSeaShareBean.shareEnum.equals(OverSeaShareEnum.OVERSEA_SHARE_VIDEO)) {
                if (overSeaShareBean.videoPath == null || overSeaShareBean.videoPath.isEmpty()) {
                    if (overSeaShareListener != null) {
                        overSeaShareListener.onShareEvent(shareType, 17, new Object[0]);
                    }

                    return;
                }

                File file = new File(overSeaShareBean.videoPath);
                if (!file.exists()) {
                    if (overSeaShareListener != null) {
                        overSeaShareListener.onShareEvent(shareType, 17, new Object[0]);
                    }

                    return;
                }

                try {
                    // Same lookup-then-insert order as the image branch, but against the video
                    // collection through getVideoUri and insertVideo.
                    Uri insetImage = getVideoUri(activity, file);
                    if (insetImage == null) {
                        insetImage = insertVideo(overSeaShareBean.videoPath);
                    }

                    Intent intentVideo = new Intent(android.content.Intent.ACTION_SEND);
                    intentVideo.setType("video/*");

                    if (overSeaShareBean.contentDescription != null && !overSeaShareBean.contentDescription.isEmpty()) {
                        intentVideo.putExtra(Intent.EXTRA_TEXT, overSeaShareBean.contentDescription);
                    }

                    intentVideo.putExtra(Intent.EXTRA_STREAM, insetImage);
                    intentVideo.setPackage(whatsappPackage);

                    activity.startActivity(Intent.createChooser(intentVideo, "Share to"));

                    if (overSeaShareListener != null) {
                        overSeaShareListener.onShareEvent(shareType);
                    }

                } catch (Exception ex) {
                    ex.printStackTrace();
                    if (overSeaShareListener != null) {
                        overSeaShareListener.onShareEvent(shareType, 16, new Object[]{ex.getMessage()});
                    }
                }
            }

            // Reached after any of the three branches, and also when shareEnum matches none of
            // them. The trailing 17 therefore fires only for a null bean or a null shareEnum.
            return;
        }

        if (overSeaShareListener != null) {
            overSeaShareListener.onShareEvent(shareType, 17, new Object[0]);
        }
    }

    /**
     * Shares one video file, given as a path rather than a bean, to youtubePackage. The checks run
     * in this order: a null activity (silent return), not installed (18), null or empty path (17),
     * missing file (17), and then the launch.
     */
    public void shareToYoutube(Activity activity, String videoPath, OverSeaShareListener overSeaShareListener) {
        shareType = OverSeaShareTypeEnum.TYPE_YOUTUBE;
        if (activity == null) {
            return;
        }

        boolean isAppInstalled = isAppInstalled(youtubePackage);
        if (!isAppInstalled) {
            if (overSeaShareListener != null) {
                overSeaShareListener.onShareEvent(shareType, 18, new Object[0]);
            }

            return;
        }

        if (videoPath == null || videoPath.isEmpty()) {
            if (overSeaShareListener != null) {
                overSeaShareListener.onShareEvent(shareType, 17, new Object[0]);
            }

            return;
        }

        File file = new File(videoPath);
        if (!file.exists()) {
            if (overSeaShareListener != null) {
                // Unlike every other 17 event in this class, this one carries a localized message
                // from the string resources as its only argument.
                overSeaShareListener.onShareEvent(shareType, 17, new Object[]{ResourceUtil.getString(R.string.file_not_exist2)});
            }

            return;
        }

        try {
            Intent intent = new Intent(android.content.Intent.ACTION_SEND);
            intent.setType("video/*");
            // Builds a second File for the same path; the lookup matches on its absolute path, so
            // the result is the same as for the file checked above.
            Uri uri = getVideoUri(activity, new File(videoPath));
            if (uri == null) {
                uri = insertVideo(videoPath);
            }

            intent.putExtra(Intent.EXTRA_STREAM, uri);
            intent.setPackage(youtubePackage);

            activity.startActivity(Intent.createChooser(intent, "Share to"));

            if (overSeaShareListener != null) {
                overSeaShareListener.onShareEvent(shareType);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
            if (overSeaShareListener != null) {
                overSeaShareListener.onShareEvent(shareType, 16, new Object[]{ex.getMessage()});
            }
        }
    }

    /**
     * Public video counterpart of getImageUri: it appends the id from queryVideoId to the external
     * video URI, or returns null when the id is -1.
     */
    public Uri getVideoUri(Activity activity, File file) {
        int imageId = queryVideoId(activity, file);
        if (imageId != -1)
            return Uri.withAppendedPath(
                    MediaStore.Video.Media.EXTERNAL_CONTENT_URI,
                    String.valueOf(imageId));
        else {
            return null;
        }

    }

    /**
     * Checks run in a different order from the other methods: the install check (18) comes first,
     * even when the activity is null, and a null activity then gives 16 instead of a silent
     * return. No branch here attaches a caption.
     */
    public void shareToInstagram(Activity activity, OverSeaShareBean overSeaShareBean, OverSeaShareListener overSeaShareListener) {
        shareType = OverSeaShareTypeEnum.TYPE_INSTAGRAM;
        boolean isAppInstalled = isAppInstalled(instagramPackage);
        if (!isAppInstalled) {
            if (overSeaShareListener != null) {
                overSeaShareListener.onShareEvent(shareType, 18, new Object[0]);
            }

            return;
        }

        if (activity == null) {
            if (overSeaShareListener != null) {
                overSeaShareListener.onShareEvent(shareType, 16, new Object[0]);
            }

            return;
        }

        if (overSeaShareBean != null && overSeaShareBean.shareEnum != null) {
            // The link branch: bean.url is sent as plain text to instagramPackage, and a null or
            // empty url gives 17.
            if (overSeaShareBean.shareEnum.equals(OverSeaShareEnum.OVERSEA_SHARE_LINE)) {
                if (overSeaShareBean.url == null || overSeaShareBean.url.isEmpty()) {
                    if (overSeaShareListener != null) {
                        overSeaShareListener.onShareEvent(shareType, 17, new Object[0]);
                    }

                    return;
                }

                try {
                    Intent intentLink = new Intent(android.content.Intent.ACTION_SEND);
                    intentLink.setType("text/*");
                    intentLink.putExtra(Intent.EXTRA_TEXT, overSeaShareBean.url);
                    intentLink.setPackage(instagramPackage);

                    activity.startActivity(Intent.createChooser(intentLink, "Share to"));

                    if (overSeaShareListener != null) {
                        overSeaShareListener.onShareEvent(shareType);
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                    if (overSeaShareListener != null) {
                        overSeaShareListener.onShareEvent(shareType, 16, new Object[]{ex.getMessage()});
                    }
                }
            } else if (overSeaShareBean.shareEnum.equals(OverSeaShareEnum.OVERSEA_SHARE_IMAGE)) {
                // Only the first entry of imagePathList is shared, and later entries are never
                // read. A null list, an empty list, or a null or empty first entry gives 17. For
                // example, ["", "/a.jpg"] still fails, because only index 0 is checked.
                if (overSeaShareBean.imagePathList == null ||
                        overSeaShareBean.imagePathList.size() < 1 ||
                        overSeaShareBean.imagePathList.get(0) == null ||
                        overSeaShareBean.imagePathList.get(0).isEmpty()) {

                    if (overSeaShareListener != null) {
                        overSeaShareListener.onShareEvent(shareType, 17, new Object[0]);
                    }

                    return;
                }

                File file = new File(overSeaShareBean.imagePathList.get(0));
                if (!file.exists()) {
                    if (overSeaShareListener != null) {
                        overSeaShareListener.onShareEvent(shareType, 17, new Object[0]);
                    }

                    return;
                }

                try {
                    Uri insetImage = getImageUri(activity, file);
                    if (insetImage == null) {
                        insetImage = insertImage(overSeaShareBean.imagePathList.get(0));
                    }

                    Intent intentImage = new Intent(Intent.ACTION_SEND);
                    intentImage.setType("image/*");
                    intentImage.putExtra(Intent.EXTRA_STREAM, insetImage);

                    intentImage.setPackage(instagramPackage);

                    activity.startActivity(Intent.createChooser(intentImage, "Share to"));

                    if (overSeaShareListener != null) {
                        overSeaShareListener.onShareEvent(shareType);
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                    if (overSeaShareListener != null) {
                        overSeaShareListener.onShareEvent(shareType, 16, new Object[]{ex.getMessage()});
                    }
                }
            } else if (overSeaShareBean.shareEnum.equals(OverSeaShareEnum.OVERSEA_SHARE_VIDEO)) {
                // Only null is rejected here; an empty path goes on to the existence check below.
                if (overSeaShareBean.videoPath == null) {
                    if (overSeaShareListener != null) {
                        overSeaShareListener.onShareEvent(shareType, 17, new Object[0]);
                    }

                    return;
                }

                File file = new File(overSeaShareBean.videoPath);
                if (!file.exists()) {
                    if (overSeaShareListener != null) {
                        overSeaShareListener.onShareEvent(shareType, 17, new Object[0]);
                    }

                    return;
                }

                try {
                    // Same lookup-then-insert order as the other video branches, using
                    // instagramPackage as the target.
                    Uri insetVideo = getVideoUri(activity, file);
                    if (insetVideo == null) {
                        insetVideo = insertVideo(overSeaShareBean.videoPath);
                    }

                    Intent intentVideo = new Intent(android.content.Intent.ACTION_SEND);
                    intentVideo.setType("video/*");
                    intentVideo.putExtra(Intent.EXTRA_STREAM, insetVideo);
                    intentVideo.setPackage(instagramPackage);

                    activity.startActivity(Intent.createChooser(intentVideo, "Share to"));

                    if (overSeaShareListener != null) {
                        overSeaShareListener.onShareEvent(shareType);
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                    if (overSeaShareListener != null) {
                        overSeaShareListener.onShareEvent(shareType, 16, new Object[]{ex.getMessage()});
                    }
                }
            }
        } else {
            // A null bean or null shareEnum gives 17. A shareEnum that matches no branch sends no
            // event at all.
            if (overSeaShareListener != null) {
                overSeaShareListener.onShareEvent(shareType, 17, new Object[0]);
            }
        }
    }

    public void shareToLine(Activity activity, OverSeaShareBean overSeaShareBean, OverSeaShareListener overSeaShareListener) {
        // Follows the same order and codes as the first share method but targets linePackage. Its
        // image and video sends carry no caption, and imagePath (not imagePathList) supplies the
        // image.
        shareType = OverSeaShareTypeEnum.TYPE_LINE;
        if (activity == null) {
            return;
        }

        boolean isAppInstalled = isAppInstalled(linePackage);
        if (!isAppInstalled) {
            if (overSeaShareListener != null) {
                overSeaShareListener.onShareEvent(shareType, 18, new Object[0]);
            }

            return;
        }

        if (overSeaShareBean != null && overSeaShareBean.shareEnum != null) {
            // The link branch: a null or empty url gives 17, and otherwise the url is sent as
            // plain text.
            if (overSeaShareBean.shareEnum.equals(OverSeaShareEnum.OVERSEA_SHARE_LINE)) {
                if (overSeaShareBean.url == null || overSeaShareBean.url.isEmpty()) {
                    if (overSeaShareListener != null) {
                        overSeaShareListener.onShareEvent(shareType, 17, new Object[0]);
                    }

                    return;
                }

                try {
                    Intent intentLink = new Intent(android.content.Intent.ACTION_SEND);
                    intentLink.setType("text/*");
                    intentLink.putExtra(Intent.EXTRA_TEXT, overSeaShareBean.url);
                    intentLink.setPackage(linePackage);

                    activity.startActivity(Intent.createChooser(intentLink, "Share to"));

                    if (overSeaShareListener != null) {
                        overSeaShareListener.onShareEvent(shareType);
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                    if (overSeaShareListener != null) {
                        overSeaShareListener.onShareEvent(shareType, 16, new Object[]{ex.getMessage()});
                    }
                }
            } else if (overSeaShareBean.shareEnum.equals(OverSeaShareEnum.OVERSEA_SHARE_IMAGE)) {
                // The image path must be non-null and non-empty, and the file must exist;
                // otherwise 17 is sent and nothing is launched.
                if (overSeaShareBean.imagePath == null || overSeaShareBean.imagePath.isEmpty()) {
                    if (overSeaShareListener != null) {
                        overSeaShareListener.onShareEvent(shareType, 17, new Object[0]);
                    }

                    return;
                }

                File file = new File(overSeaShareBean.imagePath);
                if (!file.exists()) {
                    if (overSeaShareListener != null) {
                        overSeaShareListener.onShareEvent(shareType, 17, new Object[0]);
                    }

                    return;
                }

                try {
                    // Looks up the store row for the path and inserts one only when none matches,
                    // as in the other image branches.
                    Uri insetImage = getImageUri(activity, file);
                    if (insetImage == null) {
                        insetImage = insertImage(overSeaShareBean.imagePath);
                    }

                    Intent intentImage = new Intent(android.content.Intent.ACTION_SEND);
                    intentImage.setType("image/*");
                    intentImage.putExtra(Intent.EXTRA_STREAM, insetImage);
                    intentImage.setPackage(linePackage);

                    activity.startActivity(Intent.createChooser(intentImage, "Share to"));

                    if (overSeaShareListener != null) {
                        overSeaShareListener.onShareEvent(shareType);
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                    if (overSeaShareListener != null) {
                        overSeaShareListener.onShareEvent(shareType, 16, new Object[]{ex.getMessage()});
                    }
                }
            } else if (overSeaShareBean.shareEnum.equals(OverSeaShareEnum.OVERSEA_SHARE_VIDEO)) {
                // Unlike the Instagram video branch, this one also rejects an empty video path
                // with 17.
                if (overSeaShareBean.videoPath == null || overSeaShareBean.videoPath.isEmpty()) {
                    if (overSeaShareListener != null) {
                        overSeaShareListener.onShareEvent(shareType, 17, new Object[0]);
                    }

                    return;
                }

                File file = new File(overSeaShareBean.videoPath);
                if (!file.exists()) {
                    if (overSeaShareListener != null) {
                        overSeaShareListener.onShareEvent(shareType, 17, new Object[0]);
                    }

                    return;
                }

                try {
                    Uri insetVideo = getVideoUri(activity, file);
                    if (insetVideo == null) {
                        insetVideo = insertVideo(overSeaShareBean.videoPath);
                    }

                    Intent intentVideo = new Intent(android.content.Intent.ACTION_SEND);
                    intentVideo.setType("video/*");
                    intentVideo.putExtra(Intent.EXTRA_STREAM, insetVideo);
                    intentVideo.setPackage(linePackage);

                    activity.startActivity(Intent.createChooser(intentVideo, "Share to"));

                    if (overSeaShareListener != null) {
                        overSeaShareListener.onShareEvent(shareType);
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                    if (overSeaShareListener != null) {
                        overSeaShareListener.onShareEvent(shareType, 16, new Object[]{ex.getMessage()});
                    }
                }
            }
        } else {
            // Reached only for a null bean or a null shareEnum.
            if (overSeaShareListener != null) {
                overSeaShareListener.onShareEvent(shareType, 17, new Object[0]);
            }
        }
    }

    public void shareToOther(Activity activity, OverSeaShareBean overSeaShareBean, OverSeaShareListener overSeaShareListener) {

    }

    /**
     * getPackageInfo throws NameNotFoundException for a package that is not installed. Any
     * exception counts as not installed, so a failed lookup also returns false and prints a stack
     * trace. It uses the application context and needs no activity.
     */
    public boolean isAppInstalled(String packageName) {
        PackageManager pm = MediaApplication.getContext().getPackageManager();
        try {
            pm.getPackageInfo(packageName, PackageManager.GET_ACTIVITIES);
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * The MIME type of the file from its extension (the media store takes no wildcard type), or
     * {@code fallback} when the extension is unknown.
     */
    private static String fileType(String path, String fallback) {
        // getFileExtensionFromUrl returns the text after the last dot of the final path segment,
        // or an empty string when it finds no usable extension. For example, "/x/clip.MP4" gives
        // "MP4", which is lowered to "mp4" and maps to video/mp4. An empty extension maps to no
        // type, so the fallback is used.
        String type = android.webkit.MimeTypeMap.getSingleton().getMimeTypeFromExtension(
                android.webkit.MimeTypeMap.getFileExtensionFromUrl(path).toLowerCase(java.util.Locale.ROOT));
        return type != null ? type : fallback;
    }

    /**
     * Video counterpart of insertImage: a timestamp in seconds, a MIME type from the extension
     * with video/mp4 as fallback, and the path in DATA. It returns the URI from the content
     * resolver's insert. The share methods call it only after getVideoUri finds no row for the
     * path.
     */
    public Uri insertVideo(String localPicPath) {
        ContentValues values = new ContentValues(4);
        long current = System.currentTimeMillis();
        values.put(MediaStore.Video.Media.DATE_ADDED, current / 1000);
        values.put(MediaStore.Video.Media.MIME_TYPE, fileType(localPicPath, "video/mp4"));
        values.put(MediaStore.Video.Media.DATA, localPicPath);
        return MediaApplication.getContext().getContentResolver().insert(
                MediaStore.Video.Media.EXTERNAL_CONTENT_URI, values);

    }


}
