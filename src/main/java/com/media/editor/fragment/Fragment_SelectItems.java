/*
 * Lets the user pick videos, images and drafts from grids of four per row, preview the focused
 * cell, and pass the picks on to the editor or to a caller's callback. One of the configure
 * methods sets the mode flags, tabs, counts and callbacks before the view exists; onViewCreated
 * then builds tabs, adapters and the selected strip from those flags and attaches a scan callback
 * whose results reach applyFolderResult. onItemClick adds or removes beans in selectedList, which
 * is the same list the bottom strip adapter shows. The next and back paths (onNextPressed,
 * dealTemplateNext, onNextClick, dealBack) route the picks through ratio dialogs or optimize
 * callbacks to finishSelect and jumpToNext. Static fields keep the last merged, video and image
 * lists for a later instance.
 */
package com.media.editor.fragment;

import com.media.editor.mainedit.MainTabHelper;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.view.animation.Transformation;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentTransaction;

import com.media.editor.MainActivity;
import com.media.editor.MediaApplication;
import com.media.editor.R;
import com.media.editor.aialbum.AiAlbumManager;
import com.media.editor.dialog.LoadingDialog;
import com.media.editor.helper.AudioEditFlags;
import com.media.editor.helper.EditorHelper;
import com.media.editor.helper.EventTracker;
import com.media.editor.helper.FrameSizeHelper;
import com.media.editor.helper.SmartRefreshHelper;
import com.media.editor.helper.UiMessages;
import com.media.editor.homepage.BackPressHandler;
import com.media.editor.mainedit.MainEditManager;
import com.media.editor.material.bean.CommonData;
import com.media.editor.material.fragment.FragmentPIPMaterialList;
import com.media.editor.material.helper.MediaTagHelper;
import com.media.editor.player.PlayerViewHelper;
import com.media.editor.scan.MediaBean;
import com.media.editor.scan.MediaScanCache;
import com.media.editor.scan.MediaScanner;
import com.media.editor.scan.MediaSorter;
import com.media.editor.scan.ScanState;
import com.media.editor.scan.ThumbLoader;
import com.media.editor.simpleEdit.Fragment_SimpleEdit;
import com.media.editor.simpleEdit.SimpleEditConfig;
import com.media.editor.uiInterface.FlowLogToFile;
import com.media.editor.uiInterface.MediaData;
import com.media.editor.uiInterface.editor_context;
import com.media.editor.util.CloudConfig;
import com.media.editor.util.CommonBottomDialog;
import com.media.editor.util.FileUtil;
import com.media.editor.util.ImageLoader;
import com.media.editor.util.MediaRecordUtil;
import com.media.editor.util.ResourceUtil;
import com.media.editor.util.TimeFormatUtil;
import com.media.editor.util.ToastUtil;
import com.media.editor.video.EditorController;
import com.media.editor.video.TitleMediaController;
import com.media.editor.video.VideoSettingController;
import com.media.editor.video.constants.VideoConfig;
import com.media.editor.video.manager.ImageToVideoController;
import com.media.editor.view.NavTitleBar;
import com.engine.logger.LogChannels;
import com.qihoo.qme_glue.QhMediaInfo;
import com.qihoo.videocloud.QHVCPlayer;
import com.qihoo.videocloud.view.QHVCTextureView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import common.logger.Logger2;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class Fragment_SelectItems extends BaseFragment implements BackPressHandler {
    private static final String TAG = "Fragment_SelectItems";
    /**
     * Request code whose result carries a video Uri; onActivityResult resolves it and inserts the
     * bean at the head of the video list.
     */
    private static final int REQUEST_CODE_VIDEO = 1000;
    /**
     * Request code for the capture started by openCamera; onActivityResult reads the photo back
     * from cameraFile.
     */
    private static final int REQUEST_CODE_CAMERA = 1001;
    /**
     * Shared by every instance. While true, onViewCreated does not reload the lists from the scan
     * session in template-like modes, and in the plain picker with an empty source package it
     * stops the video refresh indicator.
     */
    static boolean needRefreshStartup = true;
    /**
     * These three lists are written by finishSelect and onBackNavigate so a later instance can
     * reuse them; applyFolderResult takes them when it is called with a null folder while
     * lastMergedList is set.
     */
    private static List<MediaBean> lastMergedList;
    private static List<MediaBean> lastVideoList;
    private static List<MediaBean> lastPicList;
    /**
     * Set to true by setMediaLists and cleared by dealBack and onSelectBack; it is static, so
     * other classes can read it.
     */
    public static boolean isFromAlbumSelect;
    /**
     * Screen width in pixels, read in onViewCreated; zero leaves the grid cells at their layout
     * size.
     */
    private int screenWidth;
    LoadingDialog loadingDialog;
    com.scwang.smartrefresh.layout.a.h refreshLayout;
    /**
     * Time of the last accepted next tap; onNextClick ignores taps within 500 ms of it.
     */
    long lastClickTime;
    /**
     * Mirrors onHiddenChanged; item taps, next taps and the later part of dealBack do nothing
     * while it is true.
     */
    boolean isHidden;
    private MediaScanner scanner;
    /**
     * Adapter of the grid now on screen; most selection changes notify only this one, so the other
     * grids are redrawn when their tab is shown.
     */
    MediaGridAdapter currentAdapter;
    View selectedPanel;
    GridView selectsGridView;
    MediaResFragment selectedGridAdapter;
    /**
     * The picks in pick order. onViewCreated makes this the same list object the bottom strip
     * adapter returns from getSelectedList, so adding or removing here also changes what the strip
     * shows.
     */
    ArrayList<MediaResFragment.ResourceItem> selectedList;
    /**
     * allMediaList holds videos followed by images for the all grid; the other three back the
     * video, image and draft grids. Adapters read these fields on every bind, so replacing a list
     * shows only after a notify.
     */
    List<MediaBean> allMediaList;
    List<MediaBean> picMediaList;
    List<MediaBean> videoMediaList;
    List<MediaBean> draftMediaList;
    Fragment_videos videosFragment;
    /**
     * Picks handed in by setPendingSelected before the view exists; onViewCreated appends them to
     * the new selectedList.
     */
    private ArrayList<MediaResFragment.ResourceItem> restoredSelectedList;
    /**
     * Package of the app whose media is shown; an empty string is the general source. It is
     * stamped onto each added pick, matched when removing, and chooses the scan session in
     * onViewCreated.
     */
    String sourceAppPackage;
    /**
     * When set, confirming hands the picks to this listener after an optimize step instead of
     * opening the editor.
     */
    AddResListener addResListener;
    /**
     * Cell being previewed; its selected frame is lit, and tapping it again while its video plays
     * leaves playback running.
     */
    private ItemHolder currentItem;
    ListView itemsList;
    private ListView itemsListImage;
    private ListView itemsListDraft;
    /**
     * One grid adapter per list, created with type 3 (all), 0 (video), 1 (image) and 2 (draft).
     */
    MediaGridAdapter allAdapter;
    MediaGridAdapter videoAdapter;
    MediaGridAdapter imageAdapter;
    MediaGridAdapter draftAdapter;
    private ImageView previewImage;
    private ImageView coverImage;
    TextView emptyText;
    private Fragment_Sort sortFragment;
    private FragmentPIPMaterialList materialListFragment;
    private Fragment_videos videosFragmentCache;
    String hintMessage;
    private float ratioValue;
    private String ratioMessage;
    /**
     * Set by configureConcat, configureSingle and configureCombine; onViewCreated checks them
     * before reloading the lists from the scan session.
     */
    private boolean isConcatMode;
    private boolean isSingleMode;
    private boolean isCombineMode;
    LinearLayout refreshLayoutOutAll;
    SmartRefreshLayout smartRefreshAll;
    private ListView itemsListAll;
    NavTitleBar toolbar;
    private File cameraFile;
    private RadioButton allTab;
    private RadioButton videoTab;
    private RadioButton imageTab;
    private RadioButton draftTab;
    /**
     * Bound to refresh_l_layout; it is the container made visible together with the video list.
     */
    LinearLayout refreshLayoutImage;
    /**
     * Bound to refresh_l_layout_image; it is the container made visible with the image list and
     * for album lists shown in the image grid.
     */
    LinearLayout refreshLayoutDraft;
    CommonBottomDialog bottomDialog;
    ImageView albumOpenImage;
    RadioGroup tabGroup;
    LinearLayout albumLayout;
    RelativeLayout bottomArea;
    com.scwang.smartrefresh.layout.a.h refreshLayoutImageSmart;
    /**
     * Holds the scan session the lists come from; the folder callback is attached to its session
     * and detached in onDestroy.
     */
    Fragment_videos.VideoFolder videoFolderBean;
    private MediaScanner.DirScanSession.ScanCallback folderListener;
    ViewUpdateListener updateListener;
    /**
     * Compared with 1000 in onItemClick: while it is at most 1000, pending preview messages are
     * removed before a new one is queued.
     */
    long lastShowTime;
    long lastHideTime;
    /**
     * Created anew by processSelected on each confirm; when the picks contain images it turns them
     * into videos before the flow goes on.
     */
    ImageToVideoController imageToVideoController;
    RelativeLayout.LayoutParams albumListLayoutParams;
    private TextView templateHintSub;
    /**
     * Most picks the caller allows; the add check in onItemClick and the hint counts are measured
     * against it.
     */
    int maxCount;
    private int templateIndex;
    /**
     * Caller callbacks: onNextRunnable runs at the start of finishSelect, onBackRunnable after the
     * fragment is popped by onBackNavigate.
     */
    private Runnable onNextRunnable;
    private Runnable onBackRunnable;
    /**
     * In single-choice mode, the previous pick, which is removed when a new one is added.
     */
    private MediaResFragment.ResourceItem lastSelectedItem;
    private LinearLayout support720Layout;
    ImageView support720Check;
    private TextView albumNameText;
    private TextView nextButton;
    TextView aiThumbText;
    private Fragment_SelectRes selectResFragment;
    private TextView hintText;
    Context mContext;
    QHVCTextureView mPlayView;
    QHVCPlayer mQhvcPlayer;
    private RelativeLayout rootView;
    private boolean isDestroyed = false;
    /**
     * Main-thread handler. Empty message 1 is sent to it after jumpToNext and on hide and stop,
     * and delayed back runs are posted on it; onDestroy clears and nulls it, so every use checks
     * for null first.
     */
    Handler mHandler = new Handler(Looper.getMainLooper());
    /**
     * Chooses the branch in applyFolderResult; true takes the session's lists as they are.
     */
    boolean useNewFolderLoading = true;
    /**
     * isTabbed turns on per-tab visibility driven by the has...Tab flags; the configure methods
     * set these before the view is created.
     */
    boolean isTabbed = false;
    boolean needNavigate = true;
    boolean hasAllTab = false;
    boolean hasVideoTab = false;
    boolean hasImageTab = false;
    boolean hasDraftTab = false;
    /**
     * False hides the preview area and recolours the tab bar in tabbed mode. The delayed preview
     * message after a pick is queued when this is true, or when the picker is untabbed or not in
     * show-video mode.
     */
    boolean keepPreview = true;
    /**
     * With isTabbed and isShowVideo it marks the single-pick modes: a tap confirms at once, cell
     * frames are not drawn and the bottom area is kept below the screen.
     */
    boolean isFixedSelect = false;
    /**
     * Shows the template hint row and its next button, unless isFixedSelect is also set.
     */
    boolean isTemplateHint = false;
    /**
     * False detaches the selected strip from the layout and pins the hint row to the bottom.
     */
    boolean showBottomArea = true;
    /**
     * When true, the confirm path shows the ratio dialog before going on.
     */
    boolean isSelectWH = false;
    /**
     * In show-video mode, false hides the tab bar.
     */
    boolean isMultiTab = true;
    /**
     * Shortest video allowed, in the same unit as MediaBean.duration; any value of 0 or less turns
     * the check off.
     */
    long minDuration = -1L;
    String titleText = null;
    String backText = null;
    String rightText = null;
    /**
     * Optional width/height rule applied in onItemClick against ratioValue; null turns the check
     * off.
     */
    private WhRatio whRatio = null;
    private boolean isTemplateMode = false;
    /**
     * Set to 1 by the album and concat configure methods and to 2 once a ratio dialog is shown; it
     * chooses which ratio event is logged.
     */
    private int mergeMode = 0;
    /**
     * Set by configureAlbumWh; routes next through onNextClick and lets the 720p switch show.
     */
    private boolean isAlbumPicker = false;
    /**
     * Set by configureAlbumCombine: next sends the first pick through onTemplateNextSingle, and
     * updateHint blanks the hint.
     */
    boolean isDecorationPick = false;
    private boolean hideTabs = false;
    /**
     * Set by configureAlbum: gif paths are dropped from the images, videos are skipped in album
     * lists, and album lists use the image grid instead of the all grid.
     */
    boolean isImageDisabled = false;
    private String sourceFilter = "";
    /**
     * False by default and in configureAlbumWh and configureAlbumCombine, where the title bar's
     * right text is the next button; true in the other configure methods, which show the all or
     * tabbed grids with a preview.
     */
    boolean isShowVideo = false;
    private boolean isPicMode = false;
    /**
     * Fewest picks needed to confirm; -1 turns the check off and makes updateHint show a count out
     * of 8.
     */
    int minCount = -1;
    /**
     * One pick at a time: a new pick replaces the previous one, and the grid hides number badges
     * and select marks.
     */
    private boolean isSingleChoice = false;
    /**
     * Chooses the back and confirm events for values 1 to 5; 2 also sends album lists to the image
     * grid and keeps the bottom area below the screen.
     */
    int vlogType = 0;
    /**
     * isOnlyTemplate or isSingleFunction sends dealTemplateNext down the ratio or optimize path
     * instead of straight to finishSelect.
     */
    private boolean isOnlyTemplate = false;
    private boolean isSingleFunction = false;
    /**
     * After finishSelect, true pops the fragment and false only hides it.
     */
    boolean showNextAnim = true;
    /**
     * Flipped by toggleAlbumList; while true, back closes the album list instead of leaving.
     */
    boolean isAlbumOpenState = false;
    AddResListener addResListenerImpl = new SelectAddResListener(this);
    private View.OnClickListener itemClickListener = new ItemClickListener(this);
    Handler handler = new Handler(new HandlerCallback(this));
    private View.OnClickListener unusedClickListener = new SecondaryClickListener(this);
    private View.OnClickListener deleteClickListener = new DeleteClickListener(this);
    /**
     * Position of the previewed cell in its own list, one per kind; setCurrentItem resets the
     * other two to -1 so only cells of the matching kind draw the current frame.
     */
    private int lastVideoPos = -1;
    private int lastPicPos = -1;
    private int lastDraftPos = -1;
    /**
     * Set by showInAlbum; back is then deferred by 500 ms and confirm logs an extra event.
     */
    boolean isAlbumOpen = false;
    /**
     * showInAlbum copies allMediaList here before refilling it with the album's beans.
     */
    List<MediaBean> backupMediaList = new ArrayList<>();
    List<MediaBean> backupPicList = new ArrayList<>();

    /**
     * Moves the preview to a tapped cell: plays type 0 and type 2 beans in the texture view, loads
     * a type 1 bean into the still image, records the position in the matching last...Pos field
     * and moves the selected frame from the old cell to this one. It does nothing after
     * onDestroyView; a bean of another type only moves the frame.
     */
    void setCurrentItem(ItemHolder item) {
        if (isDestroyed) {
            return;
        }
        // tapping the item that is already playing keeps it playing
        if (currentItem == item) {
            if (mQhvcPlayer != null && mQhvcPlayer.isPlaying()) {
                return;
            }
        }
        // Released before the null-bean check, so tapping a cell without a bean still stops
        // playback.
        PlayerViewHelper.releasePlayer(mQhvcPlayer, mPlayView);
        if (item.mediaBean == null) {
            return;
        }
        if (item.mediaBean.type == 0) {
            mPlayView.setVisibility(View.VISIBLE);
            previewImage.setVisibility(View.GONE);
            startPlayer(item.mediaBean);
            lastVideoPos = item.position;
            lastPicPos = -1;
            lastDraftPos = -1;
        } else if (item.mediaBean.type == 2) {
            mPlayView.setVisibility(View.VISIBLE);
            previewImage.setVisibility(View.GONE);
            startPlayer(item.mediaBean);
            lastDraftPos = item.position;
            lastPicPos = -1;
            lastVideoPos = -1;
        } else if (item.mediaBean.type == 1) {
            mPlayView.setVisibility(View.GONE);
            previewImage.setVisibility(View.VISIBLE);
            ImageLoader.loadUrl(getContext(), item.mediaBean.path, previewImage);
            lastPicPos = item.position;
            lastVideoPos = -1;
            lastDraftPos = -1;
        }
        // The old cell's frame is cleared before currentItem is replaced, so only one cell shows
        // it.
        if (currentItem != null) {
            currentItem.setSelectedState(false);
        }
        currentItem = item;
        item.setSelectedState(true);
        // The cover image is hidden once anything is previewed.
        coverImage.setVisibility(View.GONE);
    }

    /**
     * Fills allMediaList, videoMediaList and picMediaList from a finished scan, sorts them, sets
     * the empty text and picks the adapter to show. With a null folder and a saved lastMergedList
     * it takes the three cached lists passed in. The adapter choice follows a fixed order, all,
     * video, image, draft, and in tabbed mode that choice overrides isPicMode.
     */
    private void applyFolderResult(Fragment_videos.VideoFolder folderViewBean, List<MediaBean> mVideoImageList_cache_,
            List<MediaBean> mVideoList_cache_, List<MediaBean> mImageList_cache_) {
        int i = 0;
        // In tabbed mode each tab is shown and enabled only when its has...Tab flag is set; the
        // draft tab also needs either no folder or a folder whose package name is null.
        if (isTabbed) {
            if (hasAllTab) {
                allTab.setEnabled(true);
                allTab.setVisibility(View.VISIBLE);
            } else {
                allTab.setEnabled(false);
                allTab.setVisibility(View.GONE);
            }
            if (hasVideoTab) {
                videoTab.setEnabled(true);
                videoTab.setVisibility(View.VISIBLE);
            } else {
                videoTab.setEnabled(false);
                videoTab.setVisibility(View.GONE);
            }
            if (hasImageTab) {
                imageTab.setEnabled(true);
                imageTab.setVisibility(View.VISIBLE);
            } else {
                imageTab.setEnabled(false);
                imageTab.setVisibility(View.GONE);
            }
            if (hasDraftTab && folderViewBean == null
                    || hasDraftTab && folderViewBean != null && folderViewBean.mPackageName == null) {
                draftTab.setEnabled(true);
                draftTab.setVisibility(View.VISIBLE);
            } else {
                draftTab.setEnabled(false);
                draftTab.setVisibility(View.GONE);
            }
        }
        com.media.editor.Course.CourseLogger.info("wjw02",
                "Fragment_SelectItems-onFinish-folderViewBean->" + folderViewBean + "-mVideoImageList_cache_->"
                + mVideoImageList_cache_ + "-mVideoList_cache_->" + mVideoList_cache_ + "-mImageList_cache_->"
                + mImageList_cache_);
        // Older branch: in show-video mode without isSingleFunction, videos with a duration of
        // 3000 or less are dropped, and the session's image list is used as is.
        if (!useNewFolderLoading) {
            try {
                if (isShowVideo && !isSingleFunction) {
                    if (this.videoMediaList == null) {
                        this.videoMediaList = new ArrayList<>();
                    }
                    this.videoMediaList.clear();
                    for (MediaBean item : folderViewBean.scanSession.resultVideos) {
                        if (item.duration <= 3000L) {
                            continue;
                        }
                        this.videoMediaList.add(item);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            com.media.editor.Course.CourseLogger.info("wjw02",
                    "Fragment_SelectItems-onFinish-time-2->" + System.currentTimeMillis());
            MediaSorter.sort(this.videoMediaList);
            this.picMediaList = folderViewBean.scanSession.resultImages;
            com.media.editor.Course.CourseLogger.info("wjw02",
                    "Fragment_SelectItems-onFinish-time-3->" + System.currentTimeMillis());
            MediaSorter.sort(this.picMediaList);
            com.media.editor.Course.CourseLogger.info("wjw02",
                    "Fragment_SelectItems-onFinish-time-4->" + System.currentTimeMillis());
            if (folderViewBean != null) {
                try {
                    if (folderViewBean.scanSession.allVideos == null) {
                        if (this.allMediaList == null) {
                            this.allMediaList = new ArrayList<>();
                        }
                        this.allMediaList.clear();
                        this.allMediaList.addAll(this.videoMediaList);
                        this.allMediaList.addAll(this.picMediaList);
                    } else {
                        this.allMediaList = folderViewBean.scanSession.allVideos;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            com.media.editor.Course.CourseLogger.info("wjw02",
                    "Fragment_SelectItems-onFinish-time-1->" + System.currentTimeMillis());
            MediaSorter.sort(this.allMediaList);
            // isPicMode picks the image adapter here, but the tabbed choice just below replaces
            // it.
            if (isPicMode) {
                this.currentAdapter = imageAdapter;
            }
            if (this.isTabbed) {
                if (hasAllTab) {
                    this.currentAdapter = allAdapter;
                    allTab.setChecked(true);
                } else if (hasVideoTab) {
                    this.currentAdapter = videoAdapter;
                    videoTab.setChecked(true);
                } else if (hasImageTab) {
                    this.currentAdapter = imageAdapter;
                    imageTab.setChecked(true);
                } else if (hasDraftTab) {
                    this.currentAdapter = draftAdapter;
                    draftTab.setChecked(true);
                }
            }
            if (currentAdapter != null) {
                currentAdapter.notifyDataSetChanged();
            }
        } else {
            // A null folder reuses the lists saved by an earlier instance.
            if (folderViewBean == null && lastMergedList != null) {
                this.allMediaList = mVideoImageList_cache_;
                this.videoMediaList = mVideoList_cache_;
                this.picMediaList = mImageList_cache_;
            } else if (folderViewBean != null) {
                // The scan session's allVideos (videos and images in collect mode) is used when
                // present. Otherwise videos and images are concatenated here and sorted below.
                if (folderViewBean.scanSession.allVideos == null) {
                    if (this.allMediaList == null) {
                        this.allMediaList = new ArrayList<>();
                    }
                    this.allMediaList.clear();
                    this.allMediaList.addAll(folderViewBean.scanSession.resultVideos);
                    this.allMediaList.addAll(folderViewBean.scanSession.resultImages);
                } else {
                    this.allMediaList = folderViewBean.scanSession.allVideos;
                }
                this.videoMediaList = folderViewBean.scanSession.resultVideos;
                this.picMediaList = folderViewBean.scanSession.resultImages;
                // In image-disabled mode gif paths are removed from the session's own image list,
                // and i is stepped back after each removal so the item that slid into slot i is
                // checked too. Example: [a.gif, b.gif, c.jpg] removes index 0, checks index 0
                // again, removes b.gif there, then keeps c.jpg.
                try {
                    if (isImageDisabled) {
                        for (; i < this.picMediaList.size(); i++) {
                            if (this.picMediaList.get(i).path.endsWith("gif")) {
                                this.picMediaList.remove(this.picMediaList.get(i));
                                i--;
                            }
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            com.media.editor.Course.CourseLogger.info("wjw02",
                    "Fragment_SelectItems-onFinish-time-b-1->" + System.currentTimeMillis());
            MediaSorter.sort(this.videoMediaList);
            this.currentAdapter = videoAdapter;
            com.media.editor.Course.CourseLogger.info("wjw02",
                    "Fragment_SelectItems-onFinish-time-b-2->" + System.currentTimeMillis());
            MediaSorter.sort(this.picMediaList);
            com.media.editor.Course.CourseLogger.info("wjw02",
                    "Fragment_SelectItems-onFinish-mVideoPicMediaList.size()->" + this.allMediaList.size()
                    + "-mVideoMediaList.size()->" + this.videoMediaList.size() + "-mPicMediaList.size()->"
                    + this.picMediaList.size());
            com.media.editor.Course.CourseLogger.info("wjw02",
                    "Fragment_SelectItems-onFinish-time-b-3->" + System.currentTimeMillis());
            MediaSorter.sort(this.allMediaList);
            com.media.editor.Course.CourseLogger.info("wjw02",
                    "Fragment_SelectItems-onFinish-time-b-4->" + System.currentTimeMillis());
            // The empty text follows the merged list, whichever tab ends up shown.
            if (this.allMediaList.size() > 0) {
                emptyText.setText("");
            } else {
                emptyText.setText(ResourceUtil.getStringResource(R.string.no_select_video_pic));
            }
            // The all adapter is the default; isPicMode and then the tabbed flags may replace it,
            // and only the final choice is notified.
            this.currentAdapter = allAdapter;
            if (allTab.getVisibility() == View.VISIBLE) {
                allTab.setChecked(true);
            }
            if (isPicMode) {
                this.currentAdapter = imageAdapter;
            }
            if (this.isTabbed) {
                if (hasAllTab) {
                    this.currentAdapter = allAdapter;
                    allTab.setChecked(true);
                } else if (hasVideoTab) {
                    this.currentAdapter = videoAdapter;
                    videoTab.setChecked(true);
                } else if (hasImageTab) {
                    this.currentAdapter = imageAdapter;
                    imageTab.setChecked(true);
                } else if (hasDraftTab) {
                    this.currentAdapter = draftAdapter;
                    draftTab.setChecked(true);
                }
            }
            this.currentAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Stamps the pick with the current source package and appends it. When this makes the first
     * pick and animate is true, the bottom area slides up into view (SlideAnimation with type 0).
     */
    private void addSelectedItem(MediaResFragment.ResourceItem item, boolean animate) {
        item.sourcePackage = sourceAppPackage;
        com.media.editor.Course.CourseLogger.info("wjw02",
                "Fragment_SelectItems-SelectItem-info.mediaBean.path->" + item.mediaBean.path);
        selectedList.add(item);
        if (selectedList.size() == 1 && animate) {
            bottomArea.startAnimation(new SlideAnimation(bottomArea, 300, 0));
        } else if (selectedList.size() < 1) {
            bottomArea.startAnimation(new SlideAnimation(bottomArea, 300, 1));
        }
    }

    /**
     * Removes a pick and slides the bottom area away when the list becomes empty.
     */
    private void removeSelectedItem(MediaBean media, boolean isVideo, int currentSelectIndex) {
        removeSelectedItemAnim(media, isVideo, currentSelectIndex, true);
    }

    /**
     * Removes the first pick whose path equals media's path, passing over items registered in
     * Fragment_SelectRes.mediaItemMap and, when a source package is set, items stamped with
     * another package. Matching uses the path only. With isAnim true, an emptied list slides the
     * bottom area down.
     */
    private void removeSelectedItemAnim(MediaBean media, boolean isVideo, int currentSelectIndex, boolean isAnim) {
        for (int i = 0; i < selectedList.size(); i++) {
            MediaResFragment.ResourceItem item = selectedList.get(i);
            if (!Fragment_SelectRes.mediaItemMap.containsKey(item.mediaBean) && media != null
                    && item.mediaBean.path.equals(media.path)
                    && (TextUtils.isEmpty(sourceAppPackage) || sourceAppPackage.equals(item.sourcePackage))) {
                selectedList.remove(i);
                break;
            }
        }
        if (selectedList.size() == 0 && isAnim) {
            bottomArea.startAnimation(new SlideAnimation(bottomArea, 300, 1));
        }
    }

    /**
     * Builds the editor's clip list from the picks and opens the edit fragment in place of this
     * one. A bean that already carries MediaData reuses it; otherwise new data is filled by
     * Fragment_Sort from a video (type 0 or 2) or an image (type 1) and stored on the bean for
     * later. Clips with an empty path are left out.
     */
    private void skipToEdit(List<MediaBean> mediaList, Fragment_SelectItems selectFragment, Fragment_SelectRes res) {
        Logger2.error("WriteToFile\t", Fragment_SelectRes.class.getName() + "\tskipToFragment_Edit start");
        EditorHelper.getInstance().showDialogInChildThread(getActivity());
        for (int i = 0; i < mediaList.size(); i++) {
            MediaBean item = mediaList.get(i);
            if (item.mediaData != null) {
                MediaData mediaData = item.mediaData;
                if (mediaData != null && !TextUtils.isEmpty(mediaData.path)) {
                    EditorController.getSimpleInstance().getClipList().add(mediaData);
                }
            } else {
                MediaData mediaData = new MediaData();
                if (item.type != 0 && item.type != 2) {
                    if (item.type == 1) {
                        Fragment_Sort.fillFromImage(mediaData, item);
                    }
                } else {
                    Fragment_Sort.fillFromVideo(mediaData, item);
                }
                // endTimeOld is copied from endTime, except for a type 1 clip whose endTimeOld is
                // already 10000000, which keeps that value.
                if (mediaData.type != 1 || mediaData.endTimeOld != 10000000L) {
                    mediaData.endTimeOld = mediaData.endTime;
                }
                if (!TextUtils.isEmpty(mediaData.path)) {
                    EditorController.getSimpleInstance().getClipList().add(mediaData);
                }
                item.mediaData = mediaData;
            }
        }
        // The preview size is read from VideoSettingController before that controller is reset a
        // few steps later, so this order must stay.
        Fragment_SimpleEdit.previewWidth = VideoSettingController.getInstance().getResolutionWidth();
        Fragment_SimpleEdit.previewHeight = VideoSettingController.getInstance().getResolutionHeight();
        Fragment_SimpleEdit.previewAspect = Fragment_SimpleEdit.previewWidth / Fragment_SimpleEdit.previewHeight;
        FlowLogToFile.getInstance().createNewFileLog();
        VideoSettingController.getInstance().listToFile();
        TitleMediaController.getInstance().setIndexName("");
        VideoSettingController.getInstance().reset();
        editor_context.getInstance().notifyClipChanged();
        // The edit fragment is added before this one is popped, and it takes the pending action
        // from MainTabHelper.
        Fragment_Edit mFragment_Edit = new Fragment_Edit();
        mFragment_Edit.setContext(mContext);
        mFragment_Edit.setPendingAction(MainTabHelper.consumePendingAction());
        FragmentNavigator.add(mFragment_Edit, 0, 0, 0, 0);
        FragmentNavigator.pop(this);
    }

    /**
     * Ends a confirm: runs the caller's next callback first, then processSelected, then leaves
     * (pop when showNextAnim, else hide) if needNavigate is set. Last, the current lists go into
     * the static cache for a later instance.
     */
    final void finishSelect(List<MediaBean> mediaList) {
        if (onNextRunnable != null) {
            onNextRunnable.run();
        }
        processSelected(mediaList);
        if (needNavigate) {
            if (showNextAnim) {
                FragmentNavigator.pop(this);
            } else {
                FragmentNavigator.hide(this, false);
            }
        }
        // If allMediaList is null it is rebuilt as videos then images; the try catches a null
        // source list, and the video and image cache assignments after it still run.
        try {
            if (allMediaList == null) {
                allMediaList = new ArrayList<>();
                allMediaList.clear();
                allMediaList.addAll(videoMediaList);
                allMediaList.addAll(picMediaList);
                lastMergedList = allMediaList;
            } else {
                lastMergedList = allMediaList;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        lastVideoList = videoMediaList;
        lastPicList = picMediaList;
    }

    final void onSelectNothing(List<MediaBean> mediaList) {}

    /**
     * Drops every pick whose bean equals one in beans. The inner loop walks selectedList from the
     * end, so a removal does not shift the indexes still to be checked. A null list does nothing;
     * an emptied selection slides the bottom area down.
     */
    final void removeMediaBeans(List<MediaBean> beans) {
        if (beans != null) {
            for (int i = 0; i < beans.size(); i++) {
                for (int j = selectedList.size() - 1; j >= 0; j--) {
                    if (beans.get(i) != null && beans.get(i).equals(selectedList.get(j).mediaBean)) {
                        selectedList.remove(j);
                    }
                }
            }
            if (selectedList.size() == 0) {
                bottomArea.startAnimation(new SlideAnimation(bottomArea, 300, 1));
            }
            currentAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Last step before leaving. Each pick's file is checked, and one invalid file, or a result
     * list whose size differs from the selection, shows an error and stops. Otherwise the picks
     * are copied with the processed beans swapped in, then handed to addResListener after an
     * optimize step, sent to the editor through skipToEdit, or, when the selection is empty,
     * passed to a new sort fragment.
     */
    final void jumpToNext(List<MediaBean> mediaList_) {
        com.media.editor.Course.CourseLogger.info("wjw02", "Fragment_SelectItems--jump--01->");
        if (selectedList != null) {
            for (MediaResFragment.ResourceItem itemInfo : selectedList) {
                if (itemInfo != null && itemInfo.mediaBean != null && !TextUtils.isEmpty(itemInfo.mediaBean.path)) {
                    try {
                        com.media.editor.Course.CourseLogger.info("wjw02",
                                "Fragment_SelectItems-jump-itemInfo.mediaBean.path->" + itemInfo.mediaBean.path);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    if (FileUtil.isInvalid(new File(itemInfo.mediaBean.path))) {
                        ToastUtil.showShortToast(ResourceUtil.getStringResource(R.string.select_res_error));
                        return;
                    }
                }
            }
        }
        if (selectedList.size() != mediaList_.size()) {
            ToastUtil.showShortToast(ResourceUtil.getStringResource(R.string.select_res_error));
            return;
        }
        com.media.editor.Course.CourseLogger.info("wjw02",
                "Fragment_SelectItems--jump--mAddresListener->" + addResListener);
        com.media.editor.Course.CourseLogger.info("wjw02",
                "Fragment_SelectItems--jump--mSelectedList.size()->" + selectedList.size());
        // Pick i is paired with mediaList_ index i, so both lists must be in the same order; the
        // size check above guards the count.
        ArrayList<MediaResFragment.ResourceItem> mediaBeanMapList = new ArrayList<>();
        for (int i = 0; i < selectedList.size(); i++) {
            MediaResFragment.ResourceItem temp = new MediaResFragment.ResourceItem();
            selectedList.get(i).copyTo(temp);
            temp.mediaBean = mediaList_.get(i);
            mediaBeanMapList.add(temp);
        }
        if (addResListener != null) {
            SimpleEditConfig.getHolderInstance().optimizeWithLevel(true, getActivity(), mediaList_, false,
                    new AddResOptimizeCallback(this, mediaBeanMapList));
        } else if (selectedList.size() >= 1) {
            Fragment_videos videos = this.videosFragment;
            skipToEdit(mediaList_, this, videos != null && videos.selectRes != null ? this.videosFragment.selectRes : null);
        } else {
            Fragment_Sort sort = new Fragment_Sort();
            sort.setContext(mContext);
            sort.setSelection(getSelectedMedia(), selectedList);
            sort.setListener(this);
            FragmentNavigator.add(sort, 0, 0, 0, 0);
        }
        // Message 1 goes to the main handler after whichever branch ran.
        if (mHandler != null) {
            mHandler.sendEmptyMessage(1);
        }
        Logger2.debug("Fragment_SelectItems", "jump end");
    }

    private boolean isSelectionBlocked(List<MediaBean> mediaList) {
        return false;
    }

    /**
     * Handles next in add mode and in the album picker. Taps are ignored while hidden or within
     * 500 ms of the last accepted one, and playback stops first. Add mode takes only the previewed
     * cell and refuses a missing path and, when 4K is not handled, a 4K video track; other modes
     * take the whole selection.
     */
    final void onNextClick() {
        if (isHidden) {
            return;
        }
        // ignore repeated taps within half a second
        if (System.currentTimeMillis() - lastClickTime < 500L) {
            return;
        }
        PlayerViewHelper.releasePlayer(mQhvcPlayer, mPlayView);
        // The click time is recorded only after the debounce has passed.
        lastClickTime = System.currentTimeMillis();
        if (FrameSizeHelper.getInstance().isAddMode()) {
            ItemHolder item = this.currentItem;
            if (item == null || item.mediaBean == null || TextUtils.isEmpty(this.currentItem.mediaBean.path)) {
                UiMessages.showToast(getActivity(), ResourceUtil.getStringResource(R.string.select_minimum_1));
                return;
            }
            QhMediaInfo info = new QhMediaInfo(this.currentItem.mediaBean.path);
            if (info.hasVideoTrack() && MediaBean.is4K(info.getWidth(), info.getHeight()) && !MediaBean.isDeal4K()) {
                UiMessages.showVideoNotSupported(getActivity());
                return;
            }
            List<MediaBean> list = new ArrayList<>();
            list.add(this.currentItem.mediaBean);
            SimpleEditConfig.getHolderInstance().optimizeWithLevel(true, getActivity(), list, new AddModeOptimizeCallback(this));
        } else {
            List<MediaBean> list = getSelectedMedia();
            if (list.size() == 0) {
                ToastUtil.showShortToast(ResourceUtil.getStringResource(R.string.select_minimum_1));
                return;
            }
            // Without a listener the ratio dialog comes next; with one, an optimize step runs
            // whose callback depends on isShowVideo.
            AddResListener listener = this.addResListener;
            if (listener == null) {
                if (isSelectionBlocked(list)) {
                    return;
                }
                try {
                    if (!MediaApplication.isStatDisabled()) {
                        if (mergeMode == 1) {
                            EventTracker.onEvent(getContext(), "qhme_video_merge_photo_picker_ratio_show");
                        } else {
                            EventTracker.onEvent(getContext(), "qhme_video_photo_picker_ratio_show");
                        }
                    }
                    // mergeMode is set to 2 after the event is chosen, so the event above reflects
                    // the value before this call.
                    mergeMode = 2;
                } catch (Exception e) {
                    e.printStackTrace();
                }
                FrameSizeHelper.showRatioDialog(getActivity(), list, new NextRatioCallback(this));
            } else if (listener != null && !isShowVideo) {
                SimpleEditConfig.getHolderInstance().optimizeWithLevel(true, getActivity(), list, new NextAddResCallback(this));
            } else {
                SimpleEditConfig.getHolderInstance().optimizeWithLevel(true, getActivity(), list, new NextShowVideoCallback(this));
            }
        }
    }

    /**
     * Back for show-video modes: logs the back event for vlogType 1 to 5, pops, runs the caller's
     * back callback, then caches the lists the same way finishSelect does.
     */
    private void onBackNavigate() {
        if (getContext() != null && !MediaApplication.isStatDisabled()) {
            if (vlogType == 1) {
                EventTracker.onEvent(getContext(), "qhme_vlog_add_video_back");
            } else if (vlogType == 2) {
                EventTracker.onEvent(getContext(), "qhme_vlog_face_select_photo_back");
            } else if (vlogType == 3) {
                EventTracker.onEvent(getContext(), "qhme_vlog_wide_select_photo_back");
            } else if (vlogType == 4) {
                EventTracker.onEvent(getContext(), "qhme_vlog_split_select_photo_back");
            } else if (vlogType == 5) {
                EventTracker.onEvent(getContext(), "qhme_vlog_frame_select_photo_back");
            }
        }
        FragmentNavigator.pop(this);
        if (onBackRunnable != null) {
            onBackRunnable.run();
        }
        try {
            if (allMediaList == null) {
                allMediaList = new ArrayList<>();
                allMediaList.clear();
                allMediaList.addAll(videoMediaList);
                allMediaList.addAll(picMediaList);
                lastMergedList = allMediaList;
            } else {
                lastMergedList = allMediaList;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        lastVideoList = videoMediaList;
        lastPicList = picMediaList;
    }

    /**
     * With the template hint on and no fixed single pick, binds the hint texts and the next button
     * and shows either the caller's message or the count hint; note the first call to updateHint
     * passes minCount and maxCount themselves as the remaining counts. Otherwise the hint row is
     * collapsed to transparent, gone and zero minimum height.
     */
    private void setupTemplateHint() {
        if (isTemplateHint && !isFixedSelect) {
            hintText = (TextView) rootView.findViewById(R.id.templateHint);
            templateHintSub = (TextView) rootView.findViewById(R.id.templateHint_);
            nextButton = (TextView) rootView.findViewById(R.id.templateNext);
            nextButton.setVisibility(View.VISIBLE);
            nextButton.setBackground(com.media.editor.Course.ViewUtil.getCornerDrawable(-16742401,
                    com.media.editor.Course.ViewUtil.dip2px(mContext, 4.0F)));
            nextButton.setOnClickListener(new TemplateNextClick(this));
            if (hintMessage != null) {
                hintText.setText(hintMessage);
                hintText.setVisibility(View.VISIBLE);
            } else {
                updateHint(minCount, maxCount);
            }
            return;
        }
        View hintLayout = rootView.findViewById(R.id.hintLayout);
        hintLayout.setAlpha(0.0F);
        hintLayout.setVisibility(View.GONE);
        hintLayout.setMinimumHeight(0);
    }

    /**
     * Decoration path: uses only the first pick, refuses a 4K video track, and passes a one-item
     * list to the optimize step. The selection must not be empty; onNextPressed checks that before
     * calling.
     */
    private void onTemplateNextSingle() {
        MediaBean mediaBean = selectedList.get(0).mediaBean;
        QhMediaInfo qhMediaInfo = new QhMediaInfo(mediaBean.path);
        if (qhMediaInfo.hasVideoTrack() && MediaBean.is4K(qhMediaInfo.getWidth(), qhMediaInfo.getHeight())) {
            UiMessages.showVideoNotSupported(getActivity());
            return;
        }
        List<MediaBean> list = new ArrayList<>();
        list.add(mediaBean);
        SimpleEditConfig.getHolderInstance().optimizeWithLevel(true, getActivity(), list, new DecorationOptimizeCallback(this));
        if (!MediaApplication.isStatDisabled()) {
            EventTracker.onEvent(MediaApplication.getContext(), "qhme_video_edit_add_decoration");
        }
    }

    /**
     * Binds the all grid with a type 3 adapter and makes its container visible; it needs rootView,
     * so onViewCreated calls it after setting that field.
     */
    private void setupListAll() {
        refreshLayoutOutAll = (LinearLayout) rootView.findViewById(R.id.refresh_layout_out_all);
        smartRefreshAll = (SmartRefreshLayout) rootView.findViewById(R.id.refreshLayout_all);
        smartRefreshAll.mN(false);
        itemsListAll = (ListView) rootView.findViewById(R.id.items_list_all);
        refreshLayoutOutAll.setVisibility(View.VISIBLE);
        View scrollPanelView = rootView.findViewById(R.id.select_scroll_panel);
        allAdapter = new MediaGridAdapter(3, getActivity(), scrollPanelView, this);
        itemsListAll.setAdapter(allAdapter);
    }

    /**
     * Adds the folder chooser as a child fragment over album_framelayout with this fragment's
     * selection and mode flags, then stops playback. One chooser instance is created and reused;
     * commitAllowingStateLoss lets the add run even after state has been saved.
     */
    final void showSelectResFragment() {
        if (selectResFragment == null) {
            selectResFragment = new Fragment_SelectRes();
        }
        selectResFragment.setSelectOptions(this, selectedList, isDecorationPick, isTabbed, isFixedSelect, isShowVideo,
                isImageDisabled, vlogType, hasImageTab, hasVideoTab, hasAllTab, isSingleFunction);
        selectResFragment.setContext(getActivity());
        FragmentTransaction fragmentTransaction = getChildFragmentManager().beginTransaction();
        fragmentTransaction.setCustomAnimations(R.anim.slide_top_in, 0);
        fragmentTransaction.add(R.id.album_framelayout, selectResFragment);
        fragmentTransaction.commitAllowingStateLoss();
        PlayerViewHelper.releasePlayer(mQhvcPlayer, mPlayView);
    }

    final void showVideoTab() {
        showVideoTabLoading(false);
    }

    /**
     * Shows only the draft list and makes draftAdapter current; the empty text follows
     * draftMediaList.
     */
    final void showDraftTab() {
        if (this.draftMediaList != null && this.draftMediaList.size() != 0) {
            emptyText.setText("");
        } else {
            emptyText.setText(ResourceUtil.getStringResource(R.string.no_draft_select));
        }
        refreshLayoutOutAll.setVisibility(View.GONE);
        itemsList.setVisibility(View.GONE);
        refreshLayoutImage.setVisibility(View.GONE);
        itemsListImage.setVisibility(View.GONE);
        refreshLayoutDraft.setVisibility(View.GONE);
        itemsListDraft.setVisibility(View.VISIBLE);
        selectedPanel.setVisibility(View.VISIBLE);
        draftAdapter.notifyDataSetChanged();
        currentAdapter = draftAdapter;
    }

    /**
     * Hides the list containers and the selected strip and clears the empty text.
     */
    final void hideAllTabs() {
        emptyText.setText("");
        refreshLayoutOutAll.setVisibility(View.GONE);
        itemsList.setVisibility(View.GONE);
        refreshLayoutImage.setVisibility(View.GONE);
        itemsListImage.setVisibility(View.GONE);
        refreshLayoutDraft.setVisibility(View.GONE);
        selectedPanel.setVisibility(View.GONE);
    }

    /**
     * Dims next while nothing is picked: the title bar's right text goes to 0.2 alpha, and the
     * template next button, if bound, gets the darker background and faded text. It does nothing
     * in add mode or before the toolbar and selection exist.
     */
    final void updateNextButton() {
        if (toolbar != null && selectedList != null) {
            if (FrameSizeHelper.getInstance().isAddMode()) {
                return;
            }
            toolbar.setRightTextAlpha(selectedList.size() == 0 ? 0.2F : 1.0F);
            if (nextButton != null) {
                if (selectedList.size() == 0) {
                    nextButton.setBackground(com.media.editor.Course.ViewUtil.getCornerDrawable(-15653574,
                            com.media.editor.Course.ViewUtil.dip2px(mContext, 4.0F)));
                    nextButton.setTextColor(Color.parseColor("#33FFFFFF"));
                } else {
                    nextButton.setBackground(com.media.editor.Course.ViewUtil.getCornerDrawable(-16742401,
                            com.media.editor.Course.ViewUtil.dip2px(mContext, 4.0F)));
                    nextButton.setTextColor(Color.parseColor("#FFFFFF"));
                }
            } else {
                toolbar.setRightTextAlpha(selectedList.size() != 0 ? 1.0F : 0.2F);
            }
        }
    }

    /**
     * Posts DelayedBackRunnable 500 ms later; once onDestroy has nulled mHandler nothing is
     * posted.
     */
    private void delayedDealBack() {
        try {
            if (mHandler != null) {
                mHandler.postDelayed(new DelayedBackRunnable(this), 500L);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Creates a fresh empty file in the image output folder, named from the current time, exposes
     * it as a content Uri and asks the camera to write the photo there; onActivityResult reads the
     * file back.
     */
    private void openCamera(Context context) {
        cameraFile = new File(VideoConfig.getImageOutputDir(), "QH_" + System.currentTimeMillis() + ".jpg");
        try {
            // A file with the same name is deleted first; an IO error is only printed and the
            // intent is still sent.
            if (cameraFile.exists()) {
                cameraFile.delete();
            }
            cameraFile.createNewFile();
        } catch (IOException e) {
            e.printStackTrace();
        }
        Uri imageUri = LogChannels.toContentUri(context, cameraFile);
        Intent intent = new Intent();
        intent.setAction("android.media.action.IMAGE_CAPTURE");
        intent.putExtra("output", imageUri);
        startActivityForResult(intent, REQUEST_CODE_CAMERA);
    }

    /**
     * Builds a new player for each preview, binds it to the texture view, sets the bean's path as
     * an unmuted source, wires the listeners and prepares asynchronously. setCurrentItem releases
     * the previous player before calling this.
     */
    private void startPlayer(MediaBean bean) {
        mPlayView.setVisibility(View.VISIBLE);
        mQhvcPlayer = new QHVCPlayer(getContext());
        mPlayView.onPlay();
        mPlayView.setPlayer(mQhvcPlayer);
        mQhvcPlayer.setDisplay(mPlayView);
        try {
            Map<String, Object> map = new HashMap<>();
            map.put("com.qihoo.videocloud.QHVCPlayer.mute", false);
            mQhvcPlayer.setDataSource(1, bean.path, "kjj", map);
        } catch (Exception e) {
            e.printStackTrace();
        }
        mQhvcPlayer.setOnPreparedListener(new PreparedListener(this));
        mQhvcPlayer.setOnErrorListener(new ErrorListener(this));
        mQhvcPlayer.setOnInfoListener(new InfoListener(this));
        mQhvcPlayer.setOnVideoSizeChangedListener(new VideoSizeListener(this, bean));
        mQhvcPlayer.setOnCompletionListener(new CompletionListener(this));
        // prepareAsync returns at once; the listeners set above report preparation, errors, size
        // and completion.
        mQhvcPlayer.prepareAsync();
    }

    /**
     * Writes the count hint. countLeft1 is how many more picks are needed (minCount minus picks)
     * and countLeft2 how many more are allowed (maxCount minus picks). A caller message leaves the
     * text untouched, and decoration picks blank it.
     */
    final void updateHint(int countLeft1, int countLeft2) {
        try {
            if (hintText == null) {
                return;
            }
            if (isDecorationPick) {
                hintText.setText("");
                return;
            }
            if (hintMessage == null) {
                // With no minimum the text is picks out of 8, computed as maxCount minus
                // countLeft2: maxCount 8 and countLeft2 5 give 3/8.
                if (minCount <= 0) {
                    String hintText_s = new StringBuilder().append(selectedList == null ? 0 : maxCount - countLeft2)
                            .append("/8").toString();
                    hintText.setText(hintText_s);
                    hintText.setVisibility(View.VISIBLE);
                    templateHintSub.setVisibility(View.VISIBLE);
                } else {
                    // Once nothing more is allowed the line turns invisible but keeps its space;
                    // otherwise it shows the needed and allowed counts, or only the allowed count
                    // once the minimum is met.
                    if (countLeft2 <= 0) {
                        hintText.setVisibility(View.INVISIBLE);
                    } else {
                        String hintText_s = countLeft1 <= 0
                                ? ResourceUtil.getStringResource(R.string.select_add_most) + countLeft2
                                + ResourceUtil.getStringResource(R.string.select_add_minimum_2)
                                : ResourceUtil.getStringResource(R.string.select_add_least_0) + countLeft1
                                + ResourceUtil.getStringResource(R.string.select_add_minimum_3)
                                + ResourceUtil.getStringResource(R.string.select_add_most) + countLeft2
                                + ResourceUtil.getStringResource(R.string.select_add_minimum_2);
                        hintText.setText(hintText_s);
                        hintText.setVisibility(View.VISIBLE);
                    }
                    templateHintSub.setVisibility(View.GONE);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Adds or removes the tapped cell's bean. Damaged beans and positions past the end of the
     * backing list are ignored. Removal updates the shared count and the hint; adding applies the
     * minimum duration, the ratio rule and the count limits before appending. Afterwards the strip
     * and next button are refreshed, and the single-pick modes confirm at once through
     * dealTemplateNext.
     */
    final void onItemClick(View view) {
        if (isHidden) {
            return;
        }
        ItemHolder holder = (ItemHolder) view.getTag();
        if (holder == null) {
            return;
        }
        if (holder.mediaBean.damage) {
            return;
        }
        // The range check uses allMediaList for merged cells and otherwise the list matching the
        // bean's type; any non-video cell is checked against picMediaList.
        if (holder.type == MediaGridAdapter.TYPE_MEDIA) {
            if (holder.position >= allMediaList.size()) {
                return;
            }
        } else {
            if (holder.mediaBean.type == 0 && holder.position >= videoMediaList.size()) {
                return;
            }
            if (holder.mediaBean.type == 2 && holder.position >= draftMediaList.size()) {
                return;
            }
            if (!holder.isVideo && holder.position >= picMediaList.size()) {
                return;
            }
        }
        if (isSelected(holder.mediaBean)) {
            removeSelectedItem(holder.mediaBean, holder.isVideo, holder.position);
            // MediaScanCache.selectedCount is clamped at zero so extra removals cannot make it
            // negative.
            MediaScanCache.selectedCount--;
            if (MediaScanCache.selectedCount < 0) {
                MediaScanCache.selectedCount = 0;
            }
            // The hint is recomputed from the new size: maxCount 5, minCount 2 and one pick left
            // give countLeft1 1 and countLeft2 4.
            int countLeft2 = this.maxCount - selectedList.size();
            updateHint(minCount - selectedList.size(), countLeft2);
        } else {
            MediaResFragment.ResourceItem item = new MediaResFragment.ResourceItem();
            item.isVideo = holder.isVideo;
            item.position = holder.position;
            if (holder.mediaBean.type == 0) {
                item.mediaBean = holder.mediaBean;
            } else if (holder.mediaBean.type == 2) {
                item.mediaBean = holder.mediaBean;
                // Draft beans (type 2) get their MediaData filled from the bean when picked.
                Fragment_Sort.fillFromVideo(item.mediaBean.mediaData, item.mediaBean);
            } else if (holder.mediaBean.type == 1) {
                item.mediaBean = holder.mediaBean;
            }
            if (item.isVideo && minDuration > 0L && item.mediaBean.duration < minDuration) {
                ToastUtil.showShortToast(hintMessage);
                return;
            }
            if (whRatio != null) {
                // QhMediaInfo gives the rotation; at 90 or 270 the stored sides are swapped, so a
                // clip stored as 1920x1080 with rotation 90 gets 1080 / 1920 = 0.5625.
                int realDirection = new QhMediaInfo(item.mediaBean.path).getDirect();
                float width;
                int height;
                if (realDirection != 90 && realDirection != 270) {
                    width = item.mediaBean.width;
                    height = item.mediaBean.height;
                } else {
                    width = item.mediaBean.height;
                    height = item.mediaBean.width;
                }
                float currentRatio = width / height;
                // Equal compares floats exactly, so only an exact quotient passes that rule.
                boolean isSatisfied = whRatio == WhRatio.Big ? currentRatio > ratioValue
                        : whRatio == WhRatio.BigEqual ? currentRatio >= ratioValue
                        : whRatio == WhRatio.Equal ? currentRatio == ratioValue
                        : whRatio == WhRatio.Little ? currentRatio < ratioValue
                        : whRatio == WhRatio.LittleEqual && currentRatio <= ratioValue;
                if (!isSatisfied) {
                    if (ratioMessage != null) {
                        ToastUtil.showShortToast(ratioMessage);
                    } else {
                        ToastUtil.showShortToast(ResourceUtil.getStringResource(R.string.not_support_scale_video));
                    }
                    return;
                }
            }
            // Size before any single-choice replacement; addSelectedItem gets animate false only
            // when one pick was swapped for another, so the strip does not slide in again.
            int currentSize = selectedList.size();
            if (isShowVideo) {
                if (isSingleChoice) {
                    // single choice replaces the previous selection
                    if (lastSelectedItem != null) {
                        // The previous pick is removed without the slide-out, since a new pick
                        // follows at once.
                        removeSelectedItemAnim(lastSelectedItem.mediaBean, this.lastSelectedItem.isVideo,
                                this.lastSelectedItem.position, false);
                        MediaScanCache.selectedCount--;
                        if (MediaScanCache.selectedCount < 0) {
                            MediaScanCache.selectedCount = 0;
                        }
                    }
                } else {
                    // At maxCount a toast shows and the pick is refused. The hint gets countLeft2
                    // minus 1 because the pick is appended only further down.
                    if (selectedList.size() >= this.maxCount) {
                        ToastUtil.showShortToast(ResourceUtil.getStringResource(R.string.maximum_add) + this.maxCount
                                + ResourceUtil.getStringResource(R.string.select_minimum_res_1));
                        return;
                    }
                    int countLeft2 = this.maxCount - selectedList.size();
                    updateHint(minCount - selectedList.size(), countLeft2 - 1);
                }
            } else {
                // The plain picker has a fixed limit of 8 picks, independent of maxCount.
                if (selectedList.size() >= 8) {
                    UiMessages.showMaxCountFailed(mContext);
                    return;
                }
                int countLeft2 = this.maxCount - selectedList.size();
                updateHint(minCount - selectedList.size(), countLeft2 - 1);
            }
            // MediaScanCache may also refuse the pick when its own limit is reached.
            if (!isShowVideo && MediaScanCache.isOverLimit()) {
                UiMessages.showMaxCountFailed(mContext);
                return;
            }
            addSelectedItem(item, selectedList.size() != 0 || currentSize != 1);
            // Message 1 carries the cell and fires 1000 ms later; a pending one is removed first
            // when lastShowTime is at most 1000.
            if (!isTabbed || keepPreview || !isShowVideo) {
                if (lastShowTime <= 1000L) {
                    handler.removeMessages(1);
                }
                Message msg = new Message();
                msg.what = 1;
                msg.obj = holder;
                handler.sendMessageDelayed(msg, 1000L);
            }
            if (isShowVideo) {
                this.lastSelectedItem = item;
            }
        }
        MediaResFragment.refreshSelectedGrid(selectsGridView, selectedList.size());
        updateNextButton();
        // In pic mode and the tabbed single-pick modes a tap confirms straight away, and the grid
        // is not notified here.
        if (isPicMode) {
            dealTemplateNext();
            return;
        }
        if (isTabbed && isFixedSelect && isShowVideo) {
            dealTemplateNext();
            return;
        }
        currentAdapter.notifyDataSetChanged();
    }

    /**
     * Back in order: deferred while an album list is open; course tags cleared; show-video modes
     * leave through onBackNavigate; otherwise, unless hidden, the selection goes back to the
     * videos fragment, this fragment pops and the update listener is told.
     */
    final void dealBack() {
        if (isAlbumOpen) {
            delayedDealBack();
            return;
        }
        MediaTagHelper.clearPlayCourseTag();
        CommonData.isUploadCourse = false;
        if (isShowVideo) {
            onBackNavigate();
            return;
        }
        // Cleared before the hidden check, so even an ignored back resets it.
        isFromAlbumSelect = false;
        if (isHidden) {
            return;
        }
        if (videosFragment != null) {
            videosFragment.updateSelectedItems(selectedList);
        }
        FragmentNavigator.pop(this);
        if (updateListener == null) {
            return;
        }
        updateListener.updateView();
    }

    /**
     * Asks MediaScanCache.containsPath with the bean's path and type; a null list or bean gives
     * false.
     */
    final boolean isSelected(MediaBean media) {
        return selectedList != null && media != null && MediaScanCache.containsPath(media.path, media.type, selectedList);
    }

    /**
     * Number drawn on a picked cell, from MediaScanCache.indexOfPath; a null bean gives 1.
     */
    private int getSelectedIndex(MediaBean media) {
        if (media == null) {
            return 1;
        }
        Logger2.error("Fragment_SelectItems", "index " + MediaScanCache.indexOfPath(selectedList, media.path));
        return MediaScanCache.indexOfPath(selectedList, media.path);
    }

    /**
     * True when a pick of the same kind and position, stamped with the current source package, is
     * registered in Fragment_SelectRes.mediaItemMap; such cells draw the common select mark
     * instead of a number. sourceAppPackage must not be null here.
     */
    private boolean isSelectedFromEdit(boolean isVideo_, int index) {
        for (int i = 0; i < selectedList.size(); i++) {
            MediaResFragment.ResourceItem itemInfo = selectedList.get(i);
            if (itemInfo.isVideo == isVideo_ && itemInfo.position == index
                    && sourceAppPackage.equals(itemInfo.sourcePackage)
                    && Fragment_SelectRes.mediaItemMap.containsKey(itemInfo.mediaBean)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Shows the all grid and makes allAdapter current; isFirst shows the loading text instead of
     * an empty message. In pic mode it then hides the preview and tabs, retitles the bar and
     * switches to the image grid through showImageTab.
     */
    final void showAllTab(boolean isFirst) {
        if (isFirst) {
            emptyText.setText(ResourceUtil.getStringResource(R.string.loading_res));
        } else {
            if (this.allMediaList != null && this.allMediaList.size() != 0) {
                emptyText.setText("");
            } else {
                emptyText.setText(ResourceUtil.getStringResource(R.string.no_select_video_pic));
            }
        }
        refreshLayoutOutAll.setVisibility(View.VISIBLE);
        itemsListAll.setVisibility(View.VISIBLE);
        itemsList.setVisibility(View.GONE);
        refreshLayoutImage.setVisibility(View.GONE);
        itemsListImage.setVisibility(View.GONE);
        refreshLayoutDraft.setVisibility(View.GONE);
        itemsListDraft.setVisibility(View.GONE);
        selectedPanel.setVisibility(View.VISIBLE);
        allAdapter.notifyDataSetChanged();
        currentAdapter = allAdapter;
        updateNextButton();
        if (isPicMode) {
            rootView.findViewById(R.id.v_preview).setVisibility(View.GONE);
            rootView.findViewById(R.id.v_selectitems_tab).setVisibility(View.GONE);
            toolbar.setTitle(ResourceUtil.getStringResource(R.string.pic));
            toolbar.setRightText("");
            refreshLayoutOutAll.setVisibility(View.GONE);
            itemsListAll.setVisibility(View.GONE);
            refreshLayoutDraft.setVisibility(View.VISIBLE);
            itemsListDraft.setVisibility(View.GONE);
            selectedPanel.setVisibility(View.VISIBLE);
            showImageTab(isFirst);
        }
    }

    /**
     * Shows the video list with its container and makes videoAdapter current; isFirst shows the
     * loading text.
     */
    private void showVideoTabLoading(boolean isFirst) {
        if (isFirst) {
            emptyText.setText(ResourceUtil.getStringResource(R.string.loading_res));
        } else {
            if (this.videoMediaList != null && this.videoMediaList.size() != 0) {
                emptyText.setText("");
            } else {
                emptyText.setText(ResourceUtil.getStringResource(R.string.no_video_select));
            }
        }
        refreshLayoutOutAll.setVisibility(View.GONE);
        itemsList.setVisibility(View.VISIBLE);
        refreshLayoutImage.setVisibility(View.VISIBLE);
        itemsListImage.setVisibility(View.GONE);
        refreshLayoutDraft.setVisibility(View.GONE);
        itemsListDraft.setVisibility(View.GONE);
        selectedPanel.setVisibility(View.VISIBLE);
        videoAdapter.notifyDataSetChanged();
        currentAdapter = videoAdapter;
        updateNextButton();
    }

    /**
     * Shows the image list with its container and makes imageAdapter current; isFirst shows the
     * loading text. The next button is not restyled here.
     */
    final void showImageTab(boolean isFirst) {
        if (isFirst) {
            emptyText.setText(ResourceUtil.getStringResource(R.string.loading_res));
        } else {
            if (this.picMediaList != null && this.picMediaList.size() != 0) {
                emptyText.setText("");
            } else {
                emptyText.setText(ResourceUtil.getStringResource(R.string.no_pic_select));
            }
        }
        refreshLayoutOutAll.setVisibility(View.GONE);
        itemsList.setVisibility(View.GONE);
        refreshLayoutImage.setVisibility(View.GONE);
        itemsListImage.setVisibility(View.VISIBLE);
        refreshLayoutDraft.setVisibility(View.VISIBLE);
        itemsListDraft.setVisibility(View.GONE);
        selectedPanel.setVisibility(View.VISIBLE);
        imageAdapter.notifyDataSetChanged();
        currentAdapter = imageAdapter;
    }

    /**
     * Reads the first row of a content query into an image bean (type 1), taking path, size,
     * modification time and dimensions from the standard media columns. A null Uri or cursor gives
     * null; getColumnIndexOrThrow throws when a column is missing.
     */
    public static MediaBean getMediaBeanFromUri(Context context, Uri contentUri) {
        if (contentUri == null) {
            return null;
        }
        Cursor cursor = context.getContentResolver().query(contentUri, null, null, null, null);
        if (cursor == null) {
            return null;
        }
        cursor.moveToFirst();
        MediaBean info = new MediaBean();
        info.type = 1;
        info.path = cursor.getString(cursor.getColumnIndexOrThrow("_data"));
        info.size = cursor.getLong(cursor.getColumnIndexOrThrow("_size"));
        info.lastModified = cursor.getLong(cursor.getColumnIndexOrThrow("date_modified"));
        info.width = cursor.getInt(cursor.getColumnIndexOrThrow("width"));
        info.height = cursor.getInt(cursor.getColumnIndexOrThrow("height"));
        cursor.close();
        return info;
    }

    /**
     * These helpers describe a layout of three items per row with a header row per section; row 0
     * is the video header when there are videos.
     */
    private boolean isVideoHeader(int position) {
        return this.videoMediaList != null && this.videoMediaList.size() > 0 && position == 0;
    }

    /**
     * The image header follows the video rows: 7 videos give (7 + 2) / 3 + 1 = 4, so row 4.
     */
    private boolean isImageHeader(int position) {
        int videoRow = this.videoMediaList != null && this.videoMediaList.size() > 0
                ? (this.videoMediaList.size() + 2) / 3 + 1 : 0;
        return this.picMediaList != null && this.picMediaList.size() > 0 && position == videoRow;
    }

    /**
     * With 7 videos, rows 1 to 3 are video rows.
     */
    private boolean isVideoRow(int position) {
        if (this.videoMediaList != null && this.videoMediaList.size() > 0) {
            int rowCount = (this.videoMediaList.size() + 2) / 3 + 1;
            if (position > 0 && position < rowCount) {
                return true;
            }
        }
        return false;
    }

    /**
     * Maps a row to the index of its first item. With 7 videos, row 2 gives (2 - 1) * 3 = 3; row 5
     * lies past the three video rows and the header at 4, so 5 - 4 - 1 = 0, the first image. Rows
     * past the videos give -1 when there are no images.
     */
    private int getImagePosition(int position) {
        int videoLine;
        if (this.videoMediaList != null && this.videoMediaList.size() > 0) {
            videoLine = (this.videoMediaList.size() + 2) / 3;
            if (position > 0 && position <= videoLine) {
                position--;
                return position * 3;
            }
            videoLine++;
        } else {
            videoLine = 0;
        }
        if (this.picMediaList == null || this.picMediaList.size() <= 0) {
            return -1;
        }
        position -= videoLine;
        position--;
        return position * 3;
    }

    /**
     * With 7 videos the base is (7 + 2) / 3 + 2 = 5, and rows 6 to 5 plus the image count count as
     * image rows.
     */
    private boolean isImageRow(int position) {
        int imagePosition;
        if (this.videoMediaList != null && this.videoMediaList.size() > 0) {
            imagePosition = (this.videoMediaList.size() + 2) / 3 + 2;
        } else {
            imagePosition = 0;
        }
        return this.picMediaList != null && this.picMediaList.size() > 0 && position > imagePosition
                && position <= imagePosition + this.picMediaList.size();
    }

    /**
     * Called by finishSelect. An empty list only shows a toast. If any pick is an image, the
     * loading dialog opens (unless already showing) and the controller generates videos, leaving
     * the next step to its callback; otherwise jumpToNext runs now.
     */
    public void processSelected(List<MediaBean> mediaList) {
        if (mediaList.size() == 0) {
            ToastUtil.showShortToast(ResourceUtil.getStringResource(R.string.select_minimum_1));
            return;
        }
        imageToVideoController = new ImageToVideoCallback(this, mediaList, mediaList);
        if (imageToVideoController.checkHasImage()) {
            if (loadingDialog != null && !loadingDialog.isShowing()) {
                loadingDialog.show(getChildFragmentManager(), "loadingDialog");
            }
            imageToVideoController.genVideos();
        } else {
            jumpToNext(mediaList);
        }
    }

    public void SetAddResListener(AddResListener listener) {
        this.addResListener = listener;
    }

    /**
     * Template pick with the all grid and a preview. Like every configure method it only sets
     * fields, so it must run before onViewCreated reads them, and it ends with setMediaLists on
     * empty lists, which also reloads the drafts. vlogType 1 enables the image tab as well.
     */
    public void configureVlog(int vlogType, int maxCount, int minCount, int templateIndex, String hintMessage,
            boolean isSingleChoice, List<MediaBean> mediaList, Runnable onNextRunnable, Runnable onBackRunnable) {
        this.vlogType = vlogType;
        isOnlyTemplate = true;
        titleText = ResourceUtil.getStringResource(R.string.select_res);
        backText = ResourceUtil.getStringResource(R.string.back);
        rightText = "";
        this.hintMessage = hintMessage;
        isTemplateHint = true;
        hasAllTab = true;
        this.templateIndex = templateIndex;
        this.minCount = minCount;
        this.isSingleChoice = isSingleChoice;
        this.onNextRunnable = onNextRunnable;
        this.onBackRunnable = onBackRunnable;
        this.maxCount = maxCount;
        isShowVideo = true;
        if (vlogType == 1) {
            hasImageTab = true;
        }
        setMediaLists(new ArrayList<>(), new ArrayList<>(), "");
    }

    /**
     * Tabbed template pick with video, image and draft tabs and no all tab.
     */
    public void configureTemplate(int maxCount, int minCount, int templateIndex, String hintMessage,
            boolean checkResolution, boolean isSingleChoice, List<MediaBean> mediaList, Runnable onNextRunnable,
            Runnable onBackRunnable) {
        isSingleFunction = true;
        isTemplateMode = true;
        titleText = ResourceUtil.getStringResource(R.string.select_res);
        backText = ResourceUtil.getStringResource(R.string.back);
        rightText = "";
        isSelectWH = false;
        this.hintMessage = hintMessage;
        isTemplateHint = true;
        hasVideoTab = true;
        hasImageTab = true;
        hasDraftTab = true;
        isTabbed = true;
        this.templateIndex = templateIndex;
        this.minCount = minCount;
        this.isSingleChoice = isSingleChoice;
        this.onNextRunnable = onNextRunnable;
        this.onBackRunnable = onBackRunnable;
        this.maxCount = maxCount;
        isShowVideo = true;
        setMediaLists(new ArrayList<>(), new ArrayList<>(), "");
    }

    /**
     * Photo pick with vlogType 2: album lists use the image grid, the bottom area stays below the
     * screen, and isPicMode makes the all tab switch to the image grid and a tap confirm at once.
     */
    public void configurePicSelect(int maxCount, int templateIndex, boolean isSingleChoice, boolean isPicMode,
            List<MediaBean> mediaList, Runnable onNextRunnable, Runnable onBackRunnable) {
        vlogType = 2;
        hasAllTab = true;
        isOnlyTemplate = true;
        this.templateIndex = templateIndex;
        this.isSingleChoice = isSingleChoice;
        this.isPicMode = isPicMode;
        this.onNextRunnable = onNextRunnable;
        this.onBackRunnable = onBackRunnable;
        this.maxCount = maxCount;
        isShowVideo = true;
        hasImageTab = true;
        setMediaLists(new ArrayList<>(), new ArrayList<>(), "");
    }

    /**
     * Video-only tabbed pick with a minimum duration; a shorter video is refused with hintMessage
     * as the toast, and the tab bar is hidden because isMultiTab ends false.
     */
    public void configureMinDuration(long minDuration, String hintMessage, int maxCount, int templateIndex,
            boolean isSingleChoice, List<MediaBean> mediaList, Runnable onNextRunnable, Runnable onBackRunnable) {
        vlogType = 3;
        isOnlyTemplate = true;
        this.minDuration = minDuration;
        this.hintMessage = hintMessage;
        isTemplateHint = true;
        isMultiTab = false;
        isSelectWH = false;
        keepPreview = true;
        hasAllTab = false;
        isTabbed = true;
        showBottomArea = true;
        isMultiTab = false;
        hasVideoTab = true;
        hasDraftTab = false;
        titleText = ResourceUtil.getStringResource(R.string.select_res);
        backText = ResourceUtil.getStringResource(R.string.back);
        rightText = "";
        isPicMode = false;
        this.onNextRunnable = onNextRunnable;
        this.onBackRunnable = onBackRunnable;
        this.templateIndex = templateIndex;
        this.isSingleChoice = isSingleChoice;
        this.maxCount = maxCount;
        isShowVideo = true;
        setMediaLists(new ArrayList<>(), new ArrayList<>(), "");
    }

    /**
     * Sets the ratio rule with the default refusal toast.
     */
    public void setRatioLimit(WhRatio whRatio, float ratioValue) {
        setRatioLimitWithMessage(whRatio, ratioValue, null);
    }

    public void setRatioLimitWithMessage(WhRatio whRatio, float ratioValue, String ratioMessage) {
        this.whRatio = whRatio;
        this.ratioValue = ratioValue;
        this.ratioMessage = ratioMessage;
    }

    public void setUpdateListener(ViewUpdateListener listener) {
        this.updateListener = listener;
    }

    /**
     * Switches to another folder's scan session and attaches the folder callback to it; in the
     * album picker it also checks the video tab. Errors, such as a null folder, are only printed.
     */
    public void setVideoFolder(Fragment_videos.VideoFolder folder) {
        try {
            this.videoFolderBean = folder;
            this.videoFolderBean.scanSession.setCallback(folderListener);
            if (isAlbumPicker) {
                tabGroup.check(R.id.v_tab_video);
                itemsList.setVisibility(View.VISIBLE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void setFragmentVideos(Fragment_videos fragment) {
        this.videosFragment = fragment;
    }

    /**
     * Applies a pick or unpick made outside the grids through MediaScanCache, then updates the
     * hint and notifies all four adapters.
     */
    public void refreshSelection(MediaBean mediaBean, int index, boolean remove) {
        if (remove) {
            MediaScanCache.removeByPath(selectedList, mediaBean.path, bottomArea, selectsGridView);
        } else {
            MediaScanCache.addSelected(mContext, selectedList, mediaBean, bottomArea, selectsGridView, index);
        }
        int countLeft2 = maxCount - selectedList.size();
        updateHint(minCount - selectedList.size(), countLeft2);
        try {
            videoAdapter.notifyDataSetChanged();
            imageAdapter.notifyDataSetChanged();
            currentAdapter.notifyDataSetChanged();
            draftAdapter.notifyDataSetChanged();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Installs the video and image lists, reloads the draft list, and rebuilds allMediaList as
     * videos followed by images; all four lists are sorted. Views not yet bound are skipped, so
     * the configure methods can call this before onViewCreated.
     */
    public void setMediaLists(List<MediaBean> videoList, List<MediaBean> imageList, String sourcePkg) {
        isFromAlbumSelect = true;
        MediaSorter.sort(videoList);
        MediaSorter.sort(imageList);
        draftMediaList = MainEditManager.getInstance().getDraftList();
        MediaSorter.sort(draftMediaList);
        this.videoMediaList = videoList;
        this.picMediaList = imageList;
        this.sourceAppPackage = sourcePkg;
        // The draft tab shows only for an empty source package; a null package hides it.
        if (draftTab != null) {
            if (this.sourceAppPackage != null && this.sourceAppPackage.isEmpty()) {
                draftTab.setVisibility(View.VISIBLE);
            } else {
                draftTab.setVisibility(View.GONE);
            }
        }
        // The empty text follows the video list normally, and the image list in image-disabled or
        // vlogType 2 modes.
        if (!isImageDisabled && vlogType != 2) {
            if (emptyText != null) {
                if (videoList.size() == 0) {
                    emptyText.setText(ResourceUtil.getStringResource(R.string.no_select_video_pic));
                } else {
                    emptyText.setText("");
                }
            }
        } else if (emptyText != null) {
            if (imageList.size() == 0) {
                emptyText.setText(ResourceUtil.getStringResource(R.string.no_select_video_pic));
            } else {
                emptyText.setText("");
            }
        }
        if (allMediaList == null) {
            allMediaList = new ArrayList<>();
        }
        allMediaList.clear();
        allMediaList.addAll(this.videoMediaList);
        allMediaList.addAll(this.picMediaList);
        MediaSorter.sort(allMediaList);
    }

    /**
     * Image-only single-pick album: only the image tab is on, the preview is hidden, gifs are
     * filtered out and a tap confirms at once.
     */
    public void configureAlbum(boolean needNavigate, int maxCount, int templateIndex, boolean isSingleChoice,
            Runnable onNextRunnable, boolean hideTabs, Runnable onBackRunnable) {
        isImageDisabled = true;
        isSingleFunction = true;
        keepPreview = false;
        isFixedSelect = true;
        isTabbed = true;
        hasAllTab = false;
        hasVideoTab = false;
        hasImageTab = true;
        hasDraftTab = false;
        showBottomArea = true;
        this.needNavigate = needNavigate;
        this.hideTabs = hideTabs;
        titleText = ResourceUtil.getStringResource(R.string.select_res);
        backText = ResourceUtil.getStringResource(R.string.back);
        rightText = "";
        this.templateIndex = templateIndex;
        this.isSingleChoice = isSingleChoice;
        isPicMode = false;
        this.onNextRunnable = onNextRunnable;
        this.onBackRunnable = onBackRunnable;
        this.maxCount = maxCount;
        isShowVideo = true;
        setMediaLists(new ArrayList<>(), new ArrayList<>(), "");
    }

    /**
     * Single tap pick over video, image and draft tabs with no bottom strip; after confirm the
     * fragment is hidden rather than popped.
     */
    public void configureSingle(boolean needNavigate, int maxCount, int templateIndex, boolean isSingleChoice,
            List<MediaBean> mediaList, Runnable onNextRunnable, Runnable onBackRunnable) {
        isSingleMode = true;
        showNextAnim = false;
        isSingleFunction = true;
        keepPreview = false;
        isFixedSelect = true;
        isTabbed = true;
        hasAllTab = false;
        hasVideoTab = true;
        hasImageTab = true;
        hasDraftTab = true;
        showBottomArea = false;
        this.needNavigate = needNavigate;
        titleText = ResourceUtil.getStringResource(R.string.select_res);
        backText = ResourceUtil.getStringResource(R.string.back);
        rightText = "";
        this.templateIndex = templateIndex;
        this.isSingleChoice = isSingleChoice;
        isPicMode = false;
        this.onNextRunnable = onNextRunnable;
        this.onBackRunnable = onBackRunnable;
        this.maxCount = maxCount;
        isShowVideo = true;
        setMediaLists(new ArrayList<>(), new ArrayList<>(), "");
    }

    /**
     * Album picker: isShowVideo is false, so the title bar carries next and onNextPressed goes
     * through onNextClick; mergeMode 1 picks the merge event, and the 720p switch may show.
     */
    public void configureAlbumWh(boolean needNavigate, boolean isSelectWH, int maxCount, int templateIndex,
            boolean isSingleChoice, Runnable onNextRunnable, Runnable onBackRunnable) {
        isSingleFunction = true;
        this.isSelectWH = isSelectWH;
        keepPreview = true;
        showBottomArea = true;
        hasAllTab = false;
        isTabbed = true;
        hasVideoTab = true;
        isTemplateHint = true;
        hasDraftTab = true;
        this.needNavigate = needNavigate;
        titleText = ResourceUtil.getStringResource(R.string.photo_album);
        backText = ResourceUtil.getStringResource(R.string.back);
        rightText = "";
        this.templateIndex = templateIndex;
        this.isSingleChoice = isSingleChoice;
        isAlbumPicker = true;
        hasImageTab = true;
        isPicMode = false;
        this.onNextRunnable = onNextRunnable;
        this.onBackRunnable = onBackRunnable;
        this.maxCount = maxCount;
        isShowVideo = false;
        setMediaLists(new ArrayList<>(), new ArrayList<>(), "");
        mergeMode = 1;
    }

    /**
     * Joining pick over the video and draft tabs, with the ratio dialog when isSelectWH is set; a
     * show event is logged straight away.
     */
    public void configureConcat(boolean needNavigate, boolean isSelectWH, int maxCount, int templateIndex,
            boolean isSingleChoice, List<MediaBean> mediaList, Runnable onNextRunnable, Runnable onBackRunnable) {
        isConcatMode = true;
        isSingleFunction = true;
        this.isSelectWH = isSelectWH;
        keepPreview = true;
        hasAllTab = false;
        isTabbed = true;
        hasVideoTab = true;
        isTemplateHint = true;
        hasDraftTab = true;
        this.needNavigate = needNavigate;
        titleText = ResourceUtil.getStringResource(R.string.select_res);
        backText = ResourceUtil.getStringResource(R.string.back);
        rightText = "";
        this.templateIndex = templateIndex;
        this.isSingleChoice = isSingleChoice;
        isPicMode = false;
        this.onNextRunnable = onNextRunnable;
        this.onBackRunnable = onBackRunnable;
        this.maxCount = maxCount;
        isShowVideo = true;
        setMediaLists(new ArrayList<>(), new ArrayList<>(), "");
        mergeMode = 1;
        try {
            if (!MediaApplication.isStatDisabled()) {
                EventTracker.onEvent(getContext(), "qhme_cplicing_import_show");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Tabs chosen by the caller; the fixed tab values set early are overwritten by the parameters
     * further down.
     */
    public void configureMultiTab(boolean hasVideoTab, boolean hasImageTab, boolean hasDraftTab, int vlogType,
            long minDuration, String hintMessage, int maxCount, int templateIndex, boolean isSingleChoice,
            List<MediaBean> mediaList, Runnable onNextRunnable, Runnable onBackRunnable) {
        this.vlogType = vlogType;
        isOnlyTemplate = true;
        this.minDuration = minDuration;
        this.hintMessage = hintMessage;
        isTemplateHint = true;
        isMultiTab = false;
        isSelectWH = false;
        keepPreview = true;
        hasAllTab = false;
        isTabbed = true;
        showBottomArea = true;
        isMultiTab = false;
        this.hasVideoTab = true;
        this.hasDraftTab = false;
        titleText = ResourceUtil.getStringResource(R.string.select_res);
        backText = ResourceUtil.getStringResource(R.string.back);
        rightText = "";
        this.hasVideoTab = hasVideoTab;
        this.hasImageTab = hasImageTab;
        this.hasDraftTab = hasDraftTab;
        // the tab bar only shows when at least two tabs are enabled
        int tabCount;
        if (this.hasVideoTab) {
            tabCount = 1;
        } else {
            tabCount = 0;
        }
        if (this.hasImageTab) {
            tabCount++;
        }
        // Video and draft on with image off give 2, so the bar shows; video alone gives 1 and
        // hides it.
        if ((this.hasDraftTab ? tabCount + 1 : tabCount) >= 2) {
            isMultiTab = true;
        } else {
            isMultiTab = false;
        }
        isPicMode = false;
        this.onNextRunnable = onNextRunnable;
        this.onBackRunnable = onBackRunnable;
        this.templateIndex = templateIndex;
        this.isSingleChoice = isSingleChoice;
        this.maxCount = maxCount;
        isShowVideo = true;
        setMediaLists(new ArrayList<>(), new ArrayList<>(), "");
    }

    /**
     * Confirm for show-video and template modes. It needs at least one pick and at least minCount,
     * then stops playback. Modes with neither isOnlyTemplate nor isSingleFunction go to
     * finishSelect, first through the ratio dialog when isSelectWH; the others go to the ratio
     * dialog or an optimize step, each with its own callback.
     */
    public void dealTemplateNext() {
        if (isAlbumOpen) {
            try {
                if (!MediaApplication.isStatDisabled()) {
                    EventTracker.onEvent(getContext(), "qhme_aialbum_select_center_click");
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        List<MediaBean> resList = getSelectedMedia();
        if (resList.size() == 0) {
            ToastUtil.showShortToast(ResourceUtil.getStringResource(R.string.select_minimum_1_res));
            return;
        }
        if (resList.size() < minCount) {
            ToastUtil.showShortToast(ResourceUtil.getStringResource(R.string.select_minimum_res_0) + minCount
                    + ResourceUtil.getStringResource(R.string.select_minimum_res_1));
            return;
        }
        com.media.editor.Course.CourseLogger.info("wjw02",
                "Fragment_SelectItems-dealTemplateNext-01-onlyTemplateType->" + isOnlyTemplate + "-singlefunction->"
                + isSingleFunction + "-selectWH->" + isSelectWH + "-resList.size()->" + resList.size());
        PlayerViewHelper.releasePlayer(mQhvcPlayer, mPlayView);
        if (!isOnlyTemplate && !isSingleFunction) {
            if (isSelectWH) {
                if (isSelectionBlocked(resList)) {
                    return;
                }
                try {
                    if (!MediaApplication.isStatDisabled()) {
                        if (mergeMode == 1) {
                            EventTracker.onEvent(getContext(), "qhme_video_merge_photo_picker_ratio_show");
                        } else {
                            EventTracker.onEvent(getContext(), "qhme_video_photo_picker_ratio_show");
                        }
                    }
                    mergeMode = 2;
                } catch (Exception e) {
                    e.printStackTrace();
                }
                FrameSizeHelper.showRatioDialog(getActivity(), resList, new TemplateRatioCallback(this));
            } else {
                finishSelect(resList);
            }
        } else {
            com.media.editor.Course.CourseLogger.info("wjw02", "Fragment_SelectItems-dealTemplateNext-02");
            if (isSelectWH) {
                com.media.editor.Course.CourseLogger.info("wjw02", "Fragment_SelectItems-dealTemplateNext-03a");
                if (isSelectionBlocked(resList)) {
                    return;
                }
                try {
                    if (!MediaApplication.isStatDisabled()) {
                        if (mergeMode == 1) {
                            EventTracker.onEvent(getContext(), "qhme_video_merge_photo_picker_ratio_show");
                        } else {
                            EventTracker.onEvent(getContext(), "qhme_video_photo_picker_ratio_show");
                        }
                    }
                    mergeMode = 2;
                } catch (Exception e) {
                    e.printStackTrace();
                }
                FrameSizeHelper.showRatioDialog(getActivity(), resList, new SingleFunctionRatioCallback(this));
            } else {
                com.media.editor.Course.CourseLogger.info("wjw02", "Fragment_SelectItems-dealTemplateNext-03b");
                SimpleEditConfig.getHolderInstance().optimizeWithLevel(true, getActivity(), resList, false,
                        new SingleFunctionOptimizeCallback(this));
            }
        }
        // The confirm event for vlogType 1 to 5 is logged even while a dialog or optimize step is
        // still pending.
        if (!MediaApplication.isStatDisabled() && isShowVideo && getContext() != null) {
            if (vlogType == 1) {
                EventTracker.onEvent(getContext(), "qhme_vlog_preview_add_video_count");
            } else if (vlogType == 2) {
                EventTracker.onEvent(getContext(), "qhme_vlog_face_select_photo_confirm");
            } else if (vlogType == 3) {
                EventTracker.onEvent(getContext(), "qhme_vlog_wide_select_photo_confirm");
            } else if (vlogType == 4) {
                EventTracker.onEvent(getContext(), "qhme_vlog_split_select_photo_confirm");
            } else if (vlogType == 5) {
                EventTracker.onEvent(getContext(), "qhme_vlog_frame_select_photo_confirm");
            }
        }
    }

    /**
     * Routes next by mode: album picker to onNextClick, decoration pick to onTemplateNextSingle
     * when at least one item is picked, everything else to dealTemplateNext.
     */
    public void onNextPressed() {
        if (isAlbumPicker) {
            onNextClick();
        } else if (isDecorationPick) {
            if (selectedList == null || selectedList.size() == 0) {
                return;
            }
            onTemplateNextSingle();
        } else {
            dealTemplateNext();
        }
    }

    /**
     * Removes the folder chooser with a slide-out and refreshes the shown grid; does nothing if it
     * was never created.
     */
    public void hideSelectResFragment() {
        if (selectResFragment != null) {
            FragmentTransaction fragmentTransaction = getChildFragmentManager().beginTransaction();
            fragmentTransaction.setCustomAnimations(0, R.anim.slide_top_out);
            fragmentTransaction.remove(selectResFragment);
            fragmentTransaction.commitAllowingStateLoss();
            if (currentAdapter != null) {
                currentAdapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * Called after the selection changed elsewhere: updates the hint and the look of the next
     * button, and an emptied selection slides the bottom area down except in the single-pick and
     * vlogType 2 modes, whose bottom area stays below the screen.
     */
    public void refreshAfterSelectionChange() {
        int countLeft2 = maxCount - selectedList.size();
        updateHint(minCount - selectedList.size(), countLeft2);
        if (selectedList.size() == 0) {
            if (isTabbed && isFixedSelect && isShowVideo || vlogType == 2) {
                return;
            }
            bottomArea.startAnimation(new SlideAnimation(bottomArea, 300, 1));
            if (nextButton != null) {
                nextButton.setBackground(com.media.editor.Course.ViewUtil.getCornerDrawable(-15653574,
                        com.media.editor.Course.ViewUtil.dip2px(mContext, 4.0F)));
                nextButton.setTextColor(Color.parseColor("#33FFFFFF"));
            }
        } else {
            if (nextButton != null) {
                nextButton.setBackground(com.media.editor.Course.ViewUtil.getCornerDrawable(-16742401,
                        com.media.editor.Course.ViewUtil.dip2px(mContext, 4.0F)));
                nextButton.setTextColor(Color.parseColor("#FFFFFF"));
            }
        }
    }

    /**
     * Pushes the selection back to the videos fragment and tells the update listener; it returns
     * false either way, and videosFragment must be set.
     */
    public boolean onSelectBack() {
        isFromAlbumSelect = false;
        videosFragment.updateSelectedItems(selectedList);
        if (updateListener == null) {
            return false;
        }
        updateListener.updateView();
        return false;
    }

    /**
     * New list of the picked beans in pick order; empty when there is no selection list.
     */
    public List<MediaBean> getSelectedMedia() {
        List<MediaBean> list = new ArrayList<>();
        if (selectedList != null) {
            for (int i = 0; i < selectedList.size(); i++) {
                list.add(selectedList.get(i).mediaBean);
            }
        }
        return list;
    }

    public void releasePlayer() {
        PlayerViewHelper.releasePlayer(mQhvcPlayer, mPlayView);
    }

    public ImageView getCoverImage() {
        return coverImage;
    }

    /**
     * Single tap pick over video and draft tabs with no bottom strip; hidden rather than popped
     * after confirm.
     */
    public void configureCombine(boolean needNavigate, int maxCount, int templateIndex, boolean isSingleChoice,
            List<MediaBean> mediaList, Runnable onNextRunnable, Runnable onBackRunnable) {
        isCombineMode = true;
        showNextAnim = false;
        isSingleFunction = true;
        keepPreview = false;
        isFixedSelect = true;
        isTabbed = true;
        hasAllTab = false;
        hasVideoTab = true;
        hasImageTab = false;
        hasDraftTab = true;
        showBottomArea = false;
        this.needNavigate = needNavigate;
        titleText = ResourceUtil.getStringResource(R.string.select_res);
        backText = ResourceUtil.getStringResource(R.string.back);
        rightText = "";
        this.templateIndex = templateIndex;
        this.isSingleChoice = isSingleChoice;
        isPicMode = false;
        this.onNextRunnable = onNextRunnable;
        this.onBackRunnable = onBackRunnable;
        this.maxCount = maxCount;
        isShowVideo = true;
        setMediaLists(new ArrayList<>(), new ArrayList<>(), "");
    }

    /**
     * Album style picker for decorations: next sends the first pick through onTemplateNextSingle,
     * and the title bar carries next because isShowVideo is false.
     */
    public void configureAlbumCombine(boolean needNavigate, boolean isSelectWH, int maxCount, int templateIndex,
            boolean isSingleChoice, Runnable onNextRunnable, Runnable onBackRunnable) {
        isDecorationPick = true;
        isSingleFunction = true;
        this.isSelectWH = isSelectWH;
        keepPreview = true;
        showBottomArea = true;
        hasAllTab = false;
        isTabbed = true;
        hasVideoTab = true;
        isTemplateHint = true;
        hasDraftTab = true;
        this.needNavigate = needNavigate;
        titleText = ResourceUtil.getStringResource(R.string.photo_album);
        backText = ResourceUtil.getStringResource(R.string.back);
        rightText = "";
        this.templateIndex = templateIndex;
        this.isSingleChoice = isSingleChoice;
        hasImageTab = true;
        isPicMode = false;
        this.onNextRunnable = onNextRunnable;
        this.onBackRunnable = onBackRunnable;
        this.maxCount = maxCount;
        isShowVideo = false;
        setMediaLists(new ArrayList<>(), new ArrayList<>(), "");
        mergeMode = 1;
    }

    /**
     * Replaces the grid's content with one album's beans. allMediaList is backed up and refilled;
     * image-disabled mode skips videos and gifs, template modes skip videos shorter than 3000
     * duration units. Image-disabled and vlogType 2 show the image grid with picMediaList copied
     * from the album; other modes show the all grid. The tab bar and album header are hidden and
     * the title shows the folder name.
     */
    public void showInAlbum(List<MediaBean> albumMolderList_, String folderName) {
        try {
            if (albumListLayoutParams == null) {
                albumListLayoutParams = (RelativeLayout.LayoutParams) refreshLayoutOutAll.getLayoutParams();
            }
            // Top margin of 2 dp: density times 2, e.g. 6 px at density 3.
            albumListLayoutParams.topMargin = (int) (getContext().getResources().getDisplayMetrics().density * 2.0F);
            refreshLayoutOutAll.setLayoutParams(albumListLayoutParams);
            smartRefreshAll.mO(false);
            refreshLayoutImageSmart.ky(false);
            refreshLayout.ky(false);
            isAlbumOpen = true;
            if (allMediaList == null) {
                allMediaList = new ArrayList<>();
            }
            backupMediaList.clear();
            backupMediaList.addAll(allMediaList);
            allMediaList.clear();
            if (albumMolderList_ != null && albumMolderList_.size() >= 0) {
                for (MediaBean temp : albumMolderList_) {
                    boolean skip = isImageDisabled
                            ? temp.type == 0 || temp.type == 2 || temp.path.endsWith("gif")
                            : isOnlyTemplate && (temp.type == 0 || temp.type == 2) && temp.duration < 3000L;
                    if (skip) {
                        continue;
                    }
                    allMediaList.add(temp);
                }
            } else {
                allMediaList.addAll(albumMolderList_);
            }
            if (!isImageDisabled && vlogType != 2) {
                refreshLayoutOutAll.setVisibility(View.VISIBLE);
                refreshLayoutDraft.setVisibility(View.GONE);
            } else {
                refreshLayoutOutAll.setVisibility(View.GONE);
                refreshLayoutDraft.setVisibility(View.VISIBLE);
            }
            refreshLayoutImage.setVisibility(View.GONE);
            itemsListDraft.setVisibility(View.GONE);
            tabGroup.setVisibility(View.GONE);
            toolbar.getTitle().setVisibility(View.VISIBLE);
            toolbar.setTitle(folderName);
            if (AiAlbumManager.getInstance().isModuleReady() && AiAlbumManager.getInstance().isFileReady()) {
                aiThumbText.setVisibility(View.VISIBLE);
            }
            albumLayout.setVisibility(View.GONE);
            if (!isImageDisabled && vlogType != 2) {
                currentAdapter = allAdapter;
            } else {
                if (picMediaList == null) {
                    picMediaList = new ArrayList<>();
                }
                picMediaList.clear();
                picMediaList.addAll(allMediaList);
                currentAdapter = imageAdapter;
            }
            currentAdapter.notifyDataSetChanged();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void setTemplateFlag(boolean hideTabs) {
        this.hideTabs = hideTabs;
    }

    /**
     * Turns the album arrow from 180 to 360 degrees about its centre over 300 ms and flips
     * isAlbumOpenState; the arrow's animation listener reacts when it runs. An empty name shows
     * the default album title, and albumName must not be null.
     */
    public void toggleAlbumList(String albumName) {
        RotateAnimation animation = new RotateAnimation(180.0F, 360.0F, 1, 0.5F, 1, 0.5F);
        animation.setDuration(300L);
        animation.setInterpolator(new LinearInterpolator());
        animation.setFillAfter(true);
        albumOpenImage.startAnimation(animation);
        isAlbumOpenState = !isAlbumOpenState;
        animation.setAnimationListener(new AlbumArrowAnimListener(this));
        if (albumNameText != null) {
            if (!albumName.isEmpty()) {
                albumNameText.setText(albumName);
            } else {
                albumNameText.setText(ResourceUtil.getStringResource(R.string.phone_photo_album));
            }
        }
    }

    /**
     * Stores picks for onViewCreated to restore and passes them to the videos fragment if one is
     * set.
     */
    public void setPendingSelected(ArrayList<MediaResFragment.ResourceItem> pendingSelected) {
        this.restoredSelectedList = pendingSelected;
        if (videosFragment != null) {
            videosFragment.updateSelectedItems(pendingSelected);
        }
    }

    /**
     * Replaces the selection list object; onViewCreated later swaps in the strip adapter's list,
     * so this only lasts until the view is built.
     */
    public void setSelectedList(ArrayList<MediaResFragment.ResourceItem> selectedList) {
        this.selectedList = selectedList;
    }

    /**
     * Video result: resolves the returned Uri to a bean, puts it first in the video list and
     * checks the video tab. Camera result: an empty file is deleted; otherwise the photo becomes
     * the first image bean, the media scanner is told about the file and the image tab is checked.
     * resultCode is not read.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode != REQUEST_CODE_VIDEO) {
            if (requestCode == REQUEST_CODE_CAMERA) {
                if (cameraFile != null && cameraFile.exists()) {
                    if (cameraFile.length() == 0L) {
                        cameraFile.delete();
                    } else {
                        QhMediaInfo qhMI = new QhMediaInfo(cameraFile.getPath());
                        MediaBean bean = new MediaBean();
                        bean.type = 1;
                        bean.path = cameraFile.getPath();
                        bean.size = cameraFile.length();
                        bean.width = qhMI.getWidth();
                        bean.height = qhMI.getHeight();
                        picMediaList.add(0, bean);
                        imageAdapter.notifyDataSetChanged();
                        MediaRecordUtil.notifyMediaScan(getContext(), cameraFile.getPath());
                        imageTab.setChecked(true);
                    }
                }
            }
        } else if (data != null) {
            MediaBean videoBean = MediaSorter.getVideoBean(getContext(), data.getData());
            if (videoBean != null) {
                videoMediaList.add(0, videoBean);
                videoAdapter.notifyDataSetChanged();
                videoTab.setChecked(true);
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Always consumes back: with the album list open it closes the list and the chooser, otherwise
     * dealBack runs.
     */
    @Override
    public boolean onBackPressed() {
        if (isAlbumOpenState) {
            if (albumOpenImage != null) {
                toggleAlbumList("");
                hideSelectResFragment();
            }
            return true;
        }
        dealBack();
        return true;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_selectitems, container, false);
    }

    /**
     * Dismisses the loading dialog and pops, then clears and nulls mHandler so later posts are
     * skipped, and detaches the folder callback so the scan session no longer calls into this
     * fragment.
     */
    @Override
    public void onDestroy() {
        Logger2.debug("Fragment_SelectItems", "onDestroy");
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
        FragmentNavigator.pop(this);
        super.onDestroy();
        if (mHandler != null) {
            mHandler.removeCallbacksAndMessages(null);
            mHandler = null;
        }
        if (videoFolderBean != null && videoFolderBean.scanSession != null) {
            videoFolderBean.scanSession.setCallback(null);
        }
        AudioEditFlags.guideAnimShown = false;
    }

    /**
     * isDestroyed makes setCurrentItem return early; pending preview messages are dropped and the
     * player released before the views go.
     */
    @Override
    public void onDestroyView() {
        isDestroyed = true;
        handler.removeCallbacksAndMessages(null);
        PlayerViewHelper.releasePlayer(mQhvcPlayer, mPlayView);
        FragmentNavigator.pop(this);
        super.onDestroyView();
    }

    /**
     * Refreshes the grid and strip when shown again and stops playback when hidden.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        this.isHidden = hidden;
        if (!hidden) {
            currentAdapter.notifyDataSetChanged();
            MediaResFragment.refreshSelectedGrid(selectsGridView, selectedList.size());
        }
        super.onHiddenChanged(hidden);
        if (mHandler != null) {
            mHandler.sendEmptyMessage(1);
        }
        if (hidden) {
            releasePlayer();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        if (mHandler != null) {
            mHandler.sendEmptyMessage(1);
        }
        releasePlayer();
    }

    /**
     * Builds the screen from the flags the configure methods set. The hint and all grid come first
     * because they read rootView; then the other adapters and the strip, whose list becomes
     * selectedList. The first tab follows isShowVideo, isTabbed and the has...Tab flags. With a
     * current scan state, a scan session is chosen, lists are loaded, the folder callback is
     * attached, and tabs, titles and album controls are set up.
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        WindowManager wm = (WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE);
        if (wm != null) {
            DisplayMetrics outMetrics = new DisplayMetrics();
            wm.getDefaultDisplay().getMetrics(outMetrics);
            screenWidth = outMetrics.widthPixels;
        }
        rootView = (RelativeLayout) view;
        mPlayView = (QHVCTextureView) view.findViewById(R.id.playView);
        previewImage = (ImageView) view.findViewById(R.id.iv_preview);
        coverImage = (ImageView) view.findViewById(R.id.iv_cover);
        allTab = (RadioButton) view.findViewById(R.id.v_tab_all);
        videoTab = (RadioButton) view.findViewById(R.id.v_tab_video);
        imageTab = (RadioButton) view.findViewById(R.id.v_tab_image);
        draftTab = (RadioButton) view.findViewById(R.id.v_tab_draft);
        tabGroup = (RadioGroup) view.findViewById(R.id.v_selectitems_tab);
        emptyText = (TextView) view.findViewById(R.id.tv_items_list_empty);
        // hideTabs is read once here, so setTemplateFlag must run before the view is created.
        if (hideTabs) {
            tabGroup.setVisibility(View.GONE);
        } else {
            tabGroup.setVisibility(View.VISIBLE);
        }
        refreshLayoutImage = (LinearLayout) view.findViewById(R.id.refresh_l_layout);
        refreshLayoutDraft = (LinearLayout) view.findViewById(R.id.refresh_l_layout_image);
        setupTemplateHint();
        setupListAll();
        RelativeLayout toolbarItemSelect = (RelativeLayout) view.findViewById(R.id.toolbar_item_select);
        toolbar = new NavTitleBarImpl(this, toolbarItemSelect);
        toolbar.getTitle().setVisibility(View.GONE);
        if (FrameSizeHelper.getInstance().isAddMode()) {
            toolbar.setRightText(ResourceUtil.getStringResource(R.string.add));
            toolbar.setRightTextColor("#05D1FA");
        } else {
            toolbar.setRightText(ResourceUtil.getStringResource(R.string.next_step));
            toolbar.setRightTextColor("#FFFFFF");
        }
        toolbar.setLeftText(ResourceUtil.getStringResource(R.string.back));
        toolbar.getLeftText().setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15.0F);
        toolbar.hideBackButton();
        toolbar.hideNextButton();
        toolbar.getRightText().setVisibility(View.GONE);
        view.findViewById(R.id.select_scroll_panel);
        itemsList = (ListView) view.findViewById(R.id.items_list);
        itemsListImage = (ListView) view.findViewById(R.id.items_list_image);
        itemsListDraft = (ListView) view.findViewById(R.id.items_list_draft);
        videoAdapter = new MediaGridAdapter(0, getActivity(), view, this);
        itemsList.setAdapter(videoAdapter);
        imageAdapter = new MediaGridAdapter(1, getActivity(), view, this);
        itemsListImage.setAdapter(imageAdapter);
        draftAdapter = new MediaGridAdapter(2, getActivity(), view, this);
        itemsListDraft.setAdapter(draftAdapter);
        selectedPanel = view.findViewById(R.id.selectedpanel);
        selectsGridView = (GridView) view.findViewById(R.id.selectsGridview);
        MediaResFragment gridAdapter = new MediaResFragment(getActivity(), view, this);
        gridAdapter.SetDelClickListener(deleteClickListener);
        selectsGridView.setAdapter(gridAdapter);
        selectedGridAdapter = gridAdapter;
        // Restored picks are appended to the strip adapter's own list, so the strip and the grids
        // share them from the start.
        selectedList = gridAdapter.getSelectedList();
        if (restoredSelectedList != null && restoredSelectedList.size() > 0) {
            selectedList.addAll(restoredSelectedList);
        }
        bottomArea = (RelativeLayout) view.findViewById(R.id.bottom_area);
        selectedPanel.getViewTreeObserver().addOnGlobalLayoutListener(new GlobalLayoutListener(this));
        loadingDialog = LoadingDialog.newInstance();
        loadingDialog.setOnDialogCancelListener(new DialogCancelListener(this));
        if (sourceAppPackage != null && sourceAppPackage.isEmpty()) {
            draftTab.setVisibility(View.VISIBLE);
        } else {
            draftTab.setVisibility(View.GONE);
        }
        if (isShowVideo) {
            if (!isMultiTab) {
                rootView.findViewById(R.id.v_selectitems_tab).setVisibility(View.GONE);
            }
            if (isTabbed) {
                if (hasAllTab) {
                    showAllTab(true);
                } else if (hasVideoTab) {
                    allTab.setVisibility(View.GONE);
                    videoTab.setChecked(true);
                    showVideoTabLoading(true);
                }
            } else {
                showAllTab(true);
            }
        } else {
            allTab.setVisibility(View.GONE);
            videoTab.setChecked(true);
            showVideoTab();
        }
        tabGroup.setOnCheckedChangeListener(new TabCheckListener(this));
        FragmentNavigator.bind(this, view, 0, 0, 0, 0);
        refreshLayout = (com.scwang.smartrefresh.layout.a.h) view.findViewById(R.id.refreshLayout);
        refreshLayoutImageSmart = (com.scwang.smartrefresh.layout.a.h) view.findViewById(R.id.refreshLayout_image);
        refreshLayout.kz(false);
        refreshLayoutImageSmart.kz(false);
        SmartRefreshHelper smartRefreshHelper = new SmartRefreshHelper(getContext(), refreshLayout, true);
        SmartRefreshHelper smartRefreshHelper_Image = new SmartRefreshHelper(getContext(), refreshLayoutImageSmart, true);
        // Without a current scan state the rest of setup, including the album controls and the
        // bottom margin, is skipped.
        if (ScanState.getCurrent() == null) {
            return;
        }
        // A null package becomes the empty general source, so the switch below and
        // isSelectedFromEdit get a string.
        if (this.sourceAppPackage == null) {
            this.sourceAppPackage = "";
        }
        if (isShowVideo) {
            List<MediaBean> cachedList = lastMergedList;
            if (cachedList != null && cachedList.size() > 0 && !isImageDisabled && vlogType != 2) {
                if (!isConcatMode && !isSingleMode && !isCombineMode && !isTemplateMode && !isShowVideo) {
                    applyFolderResult(null, lastMergedList, lastVideoList, lastPicList);
                }
            } else {
                smartRefreshHelper.stopRefreshing();
                smartRefreshHelper_Image.stopRefreshing();
            }
        } else if (needRefreshStartup && this.sourceAppPackage.isEmpty()) {
            smartRefreshHelper.stopRefreshing();
        }
        videoFolderBean = new Fragment_videos.VideoFolder();
        // Show-video modes use the app data session; the plain picker uses the session of the
        // source package.
        if (isShowVideo) {
            videoFolderBean.scanSession = MediaScanner.getInstance(getContext()).getAppDataSource();
        } else {
            // A few known source packages each map to their own session; any other value,
            // including the empty general source, uses the sd card session.
            switch (this.sourceAppPackage) {
                case "com.yixia.videoeditor":
                    videoFolderBean.scanSession = MediaScanner.getInstance(getContext()).yixiaSource;
                    break;
                case "com.tencent.mm":
                    videoFolderBean.scanSession = MediaScanner.getInstance(getContext()).weChatSource;
                    break;
                case "com.tencent.mtt":
                    videoFolderBean.scanSession = MediaScanner.getInstance(getContext()).qqBrowserSource;
                    break;
                case "com.UCMobile":
                    videoFolderBean.scanSession = MediaScanner.getInstance(getContext()).ucSource;
                    break;
                case "com.tencent.mobileqq":
                    videoFolderBean.scanSession = MediaScanner.getInstance(getContext()).qqSource;
                    break;
                case "com.smile.gifmaker":
                    videoFolderBean.scanSession = MediaScanner.getInstance(getContext()).gifshowSource;
                    break;
                default:
                    videoFolderBean.scanSession = MediaScanner.getInstance(getContext()).sdcardSource;
                    break;
            }
            setMediaLists(videoFolderBean.scanSession.resultVideos, videoFolderBean.scanSession.resultImages,
                    this.sourceAppPackage);
            // currentAdapter was set by the tab shown earlier in this method.
            currentAdapter.notifyDataSetChanged();
        }
        try {
            if (!needRefreshStartup && (isConcatMode || isSingleMode || isCombineMode || isTemplateMode || isShowVideo)
                    && !isImageDisabled) {
                setMediaLists(videoFolderBean.scanSession.resultVideos, videoFolderBean.scanSession.resultImages,
                        this.sourceAppPackage);
                currentAdapter.notifyDataSetChanged();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        folderListener = new FolderScanListener(this);
        // collectAll and the callback are set together, so the session knows what to collect
        // before it reports.
        videoFolderBean.scanSession.collectAll = isShowVideo;
        videoFolderBean.scanSession.setCallback(folderListener);
        smartRefreshHelper.setRefreshListenerWithLoadMore(new RefreshListenerA(this), true);
        smartRefreshHelper_Image.setRefreshListenerWithLoadMore(new RefreshListenerB(this), true);
        if (isShowVideo) {
            new SmartRefreshHelper(getContext(), smartRefreshAll, true)
                    .setRefreshListenerWithLoadMore(new RefreshListenerC(this), true);
            draftTab.setVisibility(View.GONE);
            if (isTabbed) {
                if (hasAllTab) {
                    allTab.setEnabled(true);
                    allTab.setVisibility(View.VISIBLE);
                } else {
                    allTab.setEnabled(false);
                    allTab.setVisibility(View.GONE);
                }
                if (hasVideoTab) {
                    videoTab.setEnabled(true);
                    videoTab.setVisibility(View.VISIBLE);
                } else {
                    videoTab.setEnabled(false);
                    videoTab.setVisibility(View.GONE);
                }
                // With hasImageTab set but images disabled or vlogType 2, the image tab is neither
                // enabled nor hidden here and keeps its layout state.
                if (hasImageTab) {
                    if (!isImageDisabled && vlogType != 2) {
                        imageTab.setEnabled(true);
                        imageTab.setVisibility(View.VISIBLE);
                    }
                } else {
                    imageTab.setEnabled(false);
                    imageTab.setVisibility(View.GONE);
                }
                if (hasDraftTab) {
                    draftTab.setEnabled(true);
                    draftTab.setVisibility(View.VISIBLE);
                } else {
                    draftTab.setEnabled(false);
                    draftTab.setVisibility(View.GONE);
                }
                if (!keepPreview) {
                    rootView.findViewById(R.id.v_preview).setVisibility(View.GONE);
                    rootView.findViewById(R.id.v_selectitems_tab).setBackgroundColor(-15461354);
                }
            }
            // When the strip is not wanted it is detached from its parent, so setting it visible
            // later would not bring it back.
            if (showBottomArea) {
                selectedPanel.setVisibility(View.VISIBLE);
            } else {
                try {
                    ((ViewGroup) selectedPanel.getParent()).removeView(selectedPanel);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                selectedPanel.setVisibility(View.GONE);
                ((RelativeLayout.LayoutParams) rootView.findViewById(R.id.hintLayout).getLayoutParams())
                        .addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
            }
            if (titleText != null) {
                toolbar.setTitle(titleText);
            }
            if (backText != null) {
                toolbar.setLeftText(backText);
            }
            if (rightText != null) {
                toolbar.setRightText(rightText);
            }
        } else {
            // The plain picker listens to the edit manager for changes.
            MainEditManager.getInstance().addListener(new MainEditCallback(this));
            // the plain picker has no template hint: its next is the title bar's (dimmed while nothing is picked)
            toolbar.showRightText();
        }
        albumNameText = (TextView) view.findViewById(R.id.album_name_tv);
        support720Layout = (LinearLayout) view.findViewById(R.id.support_720p_layout);
        if (support720Layout != null) {
            support720Layout.setOnClickListener(new Support720Click(this));
            // The 720p switch shows only in the album picker and when the cloud config allows it.
            if (CloudConfig.isSupport720p() && isAlbumPicker) {
                support720Layout.setVisibility(View.VISIBLE);
            } else {
                support720Layout.setVisibility(View.GONE);
            }
        }
        support720Check = (ImageView) view.findViewById(R.id.support_720p_check);
        if (support720Check != null) {
            // The switch icon reflects the current 720p preview setting.
            support720Check.setImageResource(editor_context.getInstance().isPreview720pSupported()
                    ? R.drawable.videoedit_select_720_on : R.drawable.videoedit_select_720_off);
        }
        aiThumbText = (TextView) view.findViewById(R.id.ai_thumb_tv);
        if (aiThumbText != null) {
            // The AI thumb entry shows only when both the AI album module and its files are ready.
            if (AiAlbumManager.getInstance().isModuleReady() && AiAlbumManager.getInstance().isFileReady()) {
                aiThumbText.setVisibility(View.VISIBLE);
            }
            aiThumbText.setOnClickListener(new AiThumbClick(this));
        }
        albumOpenImage = (ImageView) view.findViewById(R.id.album_open_img);
        albumLayout = (LinearLayout) view.findViewById(R.id.album_layout);
        if (albumLayout != null) {
            albumLayout.setOnClickListener(new AlbumLayoutClick(this));
        }
        // single pick modes keep the bottom area pushed below the screen
        if (isTabbed && isFixedSelect && isShowVideo || vlogType == 2) {
            // Margin is density times -116: at density 3 the area sits 348 px below the bottom
            // edge.
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) bottomArea.getLayoutParams();
            params.bottomMargin = (int) (getContext().getResources().getDisplayMetrics().density * -116.0F);
            bottomArea.setLayoutParams(params);
        }
    }

    /**
     * Keeps an Activity context; any other context is replaced with MainActivity.instance, which
     * onViewCreated then uses for getSystemService.
     */
    @Override
    public void setContext(Context context) {
        this.mContext = context;
        if (!(this.mContext instanceof Activity)) {
            this.mContext = MainActivity.instance;
        }
    }

    /**
     * Shared cell binding for the grid adapters; its own getView returns null, so it is used
     * through MediaGridAdapter, which overrides getView and getCount.
     */
    private class ItemAdapterBase extends BaseAdapter {
        private View mView;
        private FragmentActivity activity;
        private Fragment fragment;
        public LayoutInflater mLayoutInflater;

        public ItemAdapterBase(FragmentActivity context, View view, Fragment frm) {
            this.mView = view;
            this.activity = context;
            this.fragment = frm;
            mLayoutInflater = LayoutInflater.from(context);
        }

        /**
         * Binds one cell from the video or image list by index: hides cells past the end, loads
         * the thumbnail (a damage icon for damaged videos), sets the selection look and current
         * frame, and tags the views with the holder for clicks.
         */
        public void updateItemView(boolean isVideo_, int index, ItemHolder holder, View convertView) {
            Logger2.debug("UpdateItem", "UpdateItem pos " + index);
            if (isVideo_ && index >= videoMediaList.size()) {
                convertView.setVisibility(View.INVISIBLE);
                return;
            }
            if (!isVideo_ && index >= picMediaList.size()) {
                convertView.setVisibility(View.INVISIBLE);
                return;
            }
            convertView.setVisibility(View.VISIBLE);
            if (isVideo_) {
                holder.mediaBean = videoMediaList.get(index);
                Logger2.debug("UpdateItem", "UpdateItem path " + holder.mediaBean.path);
                if (holder.mediaBean.damage) {
                    holder.thumbImage.setImageResource(R.drawable.thumb_damage);
                } else {
                    ImageLoader.loadUrlSafe(mContext, holder.mediaBean.path, holder.thumbImage);
                }
                if (holder.mediaBean.duration != 0L) {
                    holder.videoTimeText.setText(TimeFormatUtil.formatMillis(Long.valueOf(holder.mediaBean.duration)));
                }
            } else {
                holder.mediaBean = picMediaList.get(index);
                ImageLoader.loadUrlSafe(mContext, holder.mediaBean.path, holder.thumbImage);
                ThumbLoader.getInstance().loadMediaInfo(holder.mediaBean);
            }
            // Selection look in priority order: add mode hides all marks, a pick from the edit map
            // shows the common mark, a normal pick shows its number, anything else shows the empty
            // mark.
            if (FrameSizeHelper.getInstance().isAddMode()) {
                holder.indexPanel.setVisibility(View.GONE);
                holder.selectedBg.setVisibility(View.GONE);
                holder.selectImage.setVisibility(View.GONE);
                holder.resInfoText.setVisibility(View.GONE);
            } else if (isSelectedFromEdit(isVideo_, index)) {
                holder.indexPanel.setVisibility(View.INVISIBLE);
                holder.selectedBg.setVisibility(View.INVISIBLE);
                holder.selectImage.setVisibility(View.VISIBLE);
                holder.selectImage.setImageResource(R.drawable.videoedit_common_select);
            } else if (isSelected(holder.mediaBean)) {
                holder.indexPanel.setVisibility(View.VISIBLE);
                holder.selectedBg.setVisibility(View.VISIBLE);
                holder.selectImage.setVisibility(View.INVISIBLE);
                holder.resInfoText.setVisibility(View.VISIBLE);
                holder.resInfoText.setText(String.format("%d", Integer.valueOf(getSelectedIndex(holder.mediaBean))));
            } else {
                holder.indexPanel.setVisibility(View.INVISIBLE);
                holder.selectedBg.setVisibility(View.INVISIBLE);
                holder.selectImage.setVisibility(View.VISIBLE);
                holder.selectImage.setImageResource(R.drawable.videoedit_select_unselected);
            }
            holder.isVideo = isVideo_;
            int lastCurrentIndex = -1;
            if (holder.mediaBean.type == 0) {
                holder.imageDesc.setVisibility(View.INVISIBLE);
                holder.videoDesc.setVisibility(View.VISIBLE);
                lastCurrentIndex = lastVideoPos;
            } else if (holder.mediaBean.type == 2) {
                holder.imageDesc.setVisibility(View.INVISIBLE);
                holder.videoDesc.setVisibility(View.VISIBLE);
                lastCurrentIndex = lastDraftPos;
            } else if (holder.mediaBean.type == 1) {
                holder.imageDesc.setVisibility(View.VISIBLE);
                holder.videoDesc.setVisibility(View.INVISIBLE);
                lastCurrentIndex = lastPicPos;
            }
            // The frame is drawn when this index equals the remembered preview position for the
            // bean's kind.
            if (currentItem != null && lastCurrentIndex == index) {
                holder.setSelectedState(true);
            } else {
                holder.setSelectedState(false);
            }
            holder.position = index;
            holder.selectView.setTag(holder);
            // The select view gets the click listener only in add mode; the thumb view always gets
            // it.
            if (FrameSizeHelper.getInstance().isAddMode()) {
                holder.selectView.setOnClickListener(itemClickListener);
            }
            holder.thumbView.setTag(holder);
            holder.thumbView.setOnClickListener(itemClickListener);
        }

        /**
         * Binds one cell for the given adapter type. Type 3 reads allMediaList, video types read
         * videoMediaList (0) or draftMediaList (2), and images read picMediaList with gifs removed
         * when images are disabled. Out-of-range indexes hide the cell, and isVideo_ is then reset
         * from the bean's own type, so an image bean in the merged grid is drawn as an image.
         */
        public void updateMediaItemView(boolean isVideo_, int index, ItemHolder holder, View convertView, int type) {
            Logger2.debug("UpdateItem", "UpdateItem pos " + index);
            if (type == 3) {
                if (index >= allMediaList.size()) {
                    convertView.setVisibility(View.INVISIBLE);
                    return;
                }
            } else {
                if (isVideo_) {
                    if (type == 0) {
                        if (index >= videoMediaList.size()) {
                            convertView.setVisibility(View.INVISIBLE);
                            return;
                        }
                    } else if (type == 2 && index >= draftMediaList.size()) {
                        convertView.setVisibility(View.INVISIBLE);
                        return;
                    }
                }
                if (!isVideo_ && index >= picMediaList.size()) {
                    convertView.setVisibility(View.INVISIBLE);
                    return;
                }
            }
            convertView.setVisibility(View.VISIBLE);
            List<MediaBean> resList;
            if (type == 3) {
                resList = allMediaList;
            } else if (isVideo_) {
                if (type == 0) {
                    resList = videoMediaList;
                } else {
                    resList = draftMediaList;
                }
            } else if (picMediaList != null && picMediaList.size() >= 1) {
                // The filtered image copy is rebuilt on every bind, and the index check below uses
                // its size.
                resList = new ArrayList<>();
                for (MediaBean item : picMediaList) {
                    if (isImageDisabled && item.path.endsWith("gif")) {
                        continue;
                    }
                    resList.add(item);
                }
            } else {
                resList = picMediaList;
            }
            // Second range check against the list actually used, which may be shorter after gif
            // filtering.
            if (index >= resList.size()) {
                return;
            }
            holder.mediaBean = resList.get(index);
            try {
                if (holder.mediaBean.type == 1) {
                    isVideo_ = false;
                } else {
                    isVideo_ = true;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (holder.mediaBean == null) {
                return;
            }
            if (isVideo_) {
                if (holder.mediaBean.damage) {
                    holder.thumbImage.setImageResource(R.drawable.thumb_damage);
                } else if (holder.mediaBean.path != null && !holder.mediaBean.path.isEmpty()) {
                    ImageLoader.loadUrlSafe(mContext, holder.mediaBean.path, holder.thumbImage);
                }
                if (holder.mediaBean.duration != 0L) {
                    holder.videoTimeText.setText(TimeFormatUtil.formatMillis(Long.valueOf(holder.mediaBean.duration)));
                }
            } else if (holder.mediaBean.path != null && !holder.mediaBean.path.isEmpty()) {
                ImageLoader.loadUrlSafe(mContext, holder.mediaBean.path, holder.thumbImage);
            }
            if (FrameSizeHelper.getInstance().isAddMode()) {
                holder.indexPanel.setVisibility(View.GONE);
                holder.selectedBg.setVisibility(View.GONE);
                holder.selectImage.setVisibility(View.GONE);
                holder.resInfoText.setVisibility(View.GONE);
            } else if (isSelectedFromEdit(isVideo_, index)) {
                holder.indexPanel.setVisibility(View.INVISIBLE);
                holder.selectedBg.setVisibility(View.INVISIBLE);
                holder.selectImage.setVisibility(View.VISIBLE);
                holder.selectImage.setImageResource(R.drawable.videoedit_common_select);
            } else if (isSelected(holder.mediaBean)) {
                holder.indexPanel.setVisibility(View.VISIBLE);
                holder.selectedBg.setVisibility(View.VISIBLE);
                holder.selectImage.setVisibility(View.INVISIBLE);
                holder.resInfoText.setVisibility(View.VISIBLE);
                holder.resInfoText.setText(String.format("%d", Integer.valueOf(getSelectedIndex(holder.mediaBean))));
            } else {
                holder.indexPanel.setVisibility(View.INVISIBLE);
                holder.selectedBg.setVisibility(View.INVISIBLE);
                holder.selectImage.setVisibility(View.VISIBLE);
                holder.selectImage.setImageResource(R.drawable.videoedit_select_unselected);
            }
            holder.isVideo = isVideo_;
            int lastCurrentIndex = -1;
            // The remembered preview index is picked by adapter type; the merged grid uses the
            // video or image one by the bean's type.
            if (type == 0) {
                holder.imageDesc.setVisibility(View.INVISIBLE);
                holder.videoDesc.setVisibility(View.VISIBLE);
                lastCurrentIndex = lastVideoPos;
            } else if (type == 2) {
                holder.imageDesc.setVisibility(View.INVISIBLE);
                holder.videoDesc.setVisibility(View.VISIBLE);
                lastCurrentIndex = lastDraftPos;
            } else if (type == 1) {
                holder.imageDesc.setVisibility(View.VISIBLE);
                holder.videoDesc.setVisibility(View.INVISIBLE);
                lastCurrentIndex = lastPicPos;
            } else if (type == 3) {
                com.media.editor.Course.CourseLogger.info("wjw02",
                        "Fragment_SelectItems-UpdateItem-TYPE_Media-bVideo->" + isVideo_);
                if (isVideo_) {
                    holder.imageDesc.setVisibility(View.INVISIBLE);
                    holder.videoDesc.setVisibility(View.VISIBLE);
                    lastCurrentIndex = lastVideoPos;
                } else {
                    holder.imageDesc.setVisibility(View.VISIBLE);
                    holder.videoDesc.setVisibility(View.INVISIBLE);
                    lastCurrentIndex = lastPicPos;
                }
            }
            if (currentItem != null && lastCurrentIndex == index) {
                holder.setSelectedState(true);
            } else {
                holder.setSelectedState(false);
            }
            holder.position = index;
            holder.selectView.setTag(holder);
            if (FrameSizeHelper.getInstance().isAddMode()) {
                holder.selectView.setOnClickListener(itemClickListener);
            }
            holder.thumbView.setTag(holder);
            holder.thumbView.setOnClickListener(itemClickListener);
            com.dratalia.videoplayer.utils.i.d(holder.videoTimeText);
        }

        public int getPositionIndex(int line, int column) {
            int index;
            if (videoMediaList != null && videoMediaList.size() > 0) {
                index = videoMediaList.size() * column + line;
            } else {
                index = 0;
            }
            return picMediaList != null && picMediaList.size() > 0
                    ? index + (picMediaList.size() * column + line) : index;
        }

        /**
         * Three per row plus one header row per non-empty section: 7 videos and 4 images give (9 /
         * 3 + 1) + (6 / 3 + 1) = 4 + 3 = 7.
         */
        @Override
        public int getCount() {
            int rowCount;
            if (videoMediaList != null && videoMediaList.size() > 0) {
                rowCount = (videoMediaList.size() + 2) / 3 + 1;
            } else {
                rowCount = 0;
            }
            return picMediaList != null && picMediaList.size() > 0
                    ? rowCount + ((picMediaList.size() + 2) / 3 + 1) : rowCount;
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0L;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            return null;
        }
    }

    /**
     * Rows of four cells over one of the four lists, chosen by type; the count is rows of four, so
     * 10 items give 3 rows.
     */
    class MediaGridAdapter extends ItemAdapterBase {
        private static final int TYPE_IMAGE = 1;
        private static final int TYPE_VIDEO = 0;
        private static final int TYPE_DRAFT = 2;
        private static final int TYPE_MEDIA = 3;
        private boolean pendingNotify = false;
        private int type;

        public MediaGridAdapter(int type, FragmentActivity activity, View view, Fragment fragment) {
            super(activity, view, fragment);
            this.type = type;
        }

        /**
         * Removes beans whose path ends in .mov, ignoring case, through the iterator, so removing
         * while walking does not throw ConcurrentModificationException.
         */
        private void removeMovFiles(List<MediaBean> mediaList) {
            if (mediaList != null && mediaList.size() > 0) {
                Iterator<MediaBean> iterator = mediaList.iterator();
                while (iterator.hasNext()) {
                    MediaBean media = iterator.next();
                    if (media.path != null && media.path.toLowerCase().endsWith(".mov")) {
                        iterator.remove();
                    }
                }
            }
        }

        /**
         * Row n starts at item 4n.
         */
        private int firstPositionOfLine(int line) {
            return line * 4;
        }

        /**
         * Row count that first strips .mov files from the video or merged list, changing that
         * shared list; the count is ceil(count / 4), so 9 items give 2 + 1 = 3.
         */
        public int getRowCount() {
            List<MediaBean> resList;
            if (type == TYPE_IMAGE) {
                resList = picMediaList;
            } else if (type == TYPE_VIDEO) {
                if (videoMediaList != null && videoMediaList.size() > 0) {
                    removeMovFiles(videoMediaList);
                }
                resList = videoMediaList;
            } else if (type == TYPE_DRAFT) {
                resList = draftMediaList;
            } else if (type == TYPE_MEDIA) {
                if (allMediaList != null && allMediaList.size() > 0) {
                    removeMovFiles(allMediaList);
                }
                resList = allMediaList;
            } else {
                resList = null;
            }
            int rowCount;
            if (resList != null) {
                int count = resList.size();
                rowCount = count / 4;
                if (count % 4 > 0) {
                    return rowCount + 1;
                }
            } else {
                rowCount = 0;
            }
            return rowCount;
        }

        /**
         * Same row count without removing .mov files; getCount uses this one.
         */
        public int getRowCountNoFilter() {
            List<MediaBean> resList;
            if (type == TYPE_IMAGE) {
                resList = picMediaList;
            } else if (type == TYPE_VIDEO) {
                resList = videoMediaList;
            } else if (type == TYPE_DRAFT) {
                resList = draftMediaList;
            } else if (type == TYPE_MEDIA) {
                resList = allMediaList;
            } else {
                resList = null;
            }
            int rowCount;
            if (resList != null) {
                int count = resList.size();
                rowCount = count / 4;
                if (count % 4 > 0) {
                    return rowCount + 1;
                }
            } else {
                rowCount = 0;
            }
            return rowCount;
        }

        @Override
        public int getCount() {
            return getRowCountNoFilter();
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0L;
        }

        /**
         * Inflates a four-cell row once and keeps its holders in the tag for reuse. In
         * single-choice show-video mode the number badge and select mark are shrunk to zero width
         * and alpha when the row is inflated. Each bind sizes cells to (screenWidth - 56) / 4
         * pixels with 8 px gaps, e.g. 256 at 1080 wide, then binds cells 4n to 4n + 3.
         */
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View view;
            ResLineHolder holder;
            if (convertView == null) {
                view = mLayoutInflater.inflate(R.layout.select_resline_4, null);
                holder = new ResLineHolder();
                view.setTag(holder);
                holder.item1View = view.findViewById(R.id.resitem_1);
                holder.holder1 = new ItemHolder(holder.item1View);
                holder.item2View = view.findViewById(R.id.resitem_2);
                holder.holder2 = new ItemHolder(holder.item2View);
                holder.item3View = view.findViewById(R.id.resitem_3);
                holder.holder3 = new ItemHolder(holder.item3View);
                holder.item4View = view.findViewById(R.id.resitem_4);
                holder.holder4 = new ItemHolder(holder.item4View);
                if (isShowVideo && isSingleChoice) {
                    holder.item1View.findViewById(R.id.resinfo_bg).setBackgroundResource(R.drawable.videoedit_common_select);
                    holder.item2View.findViewById(R.id.resinfo_bg).setBackgroundResource(R.drawable.videoedit_common_select);
                    holder.item3View.findViewById(R.id.resinfo_bg).setBackgroundResource(R.drawable.videoedit_common_select);
                    holder.item4View.findViewById(R.id.resinfo_bg).setBackgroundResource(R.drawable.videoedit_common_select);
                    holder.holder1.resInfoText.setMaxWidth(0);
                    holder.holder2.resInfoText.setMaxWidth(0);
                    holder.holder3.resInfoText.setMaxWidth(0);
                    holder.holder4.resInfoText.setMaxWidth(0);
                    holder.holder1.resInfoText.setAlpha(0.0F);
                    holder.holder2.resInfoText.setAlpha(0.0F);
                    holder.holder3.resInfoText.setAlpha(0.0F);
                    holder.holder4.resInfoText.setAlpha(0.0F);
                    holder.holder1.selectImage.setMaxWidth(0);
                    holder.holder2.selectImage.setMaxWidth(0);
                    holder.holder3.selectImage.setMaxWidth(0);
                    holder.holder4.selectImage.setMaxWidth(0);
                    holder.holder1.selectImage.setAlpha(0);
                    holder.holder2.selectImage.setAlpha(0);
                    holder.holder3.selectImage.setAlpha(0);
                    holder.holder4.selectImage.setAlpha(0);
                }
            } else {
                holder = (ResLineHolder) convertView.getTag();
                view = convertView;
            }
            // All four cells are made visible first because a reused row may have had trailing
            // cells hidden on an earlier bind.
            holder.item1View.setVisibility(View.VISIBLE);
            holder.item2View.setVisibility(View.VISIBLE);
            holder.item3View.setVisibility(View.VISIBLE);
            holder.item4View.setVisibility(View.VISIBLE);
            holder.holder1.type = this.type;
            holder.holder2.type = this.type;
            holder.holder3.type = this.type;
            holder.holder4.type = this.type;
            holder.position = position;
            if (screenWidth != 0) {
                int itemWidth = (screenWidth - 24 - 32) / 4;
                LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) holder.item1View.getLayoutParams();
                layoutParams.width = itemWidth;
                layoutParams.height = itemWidth;
                holder.item1View.setLayoutParams(layoutParams);
                LinearLayout.LayoutParams layoutParams1 = (LinearLayout.LayoutParams) holder.item2View.getLayoutParams();
                layoutParams1.width = itemWidth;
                layoutParams1.height = itemWidth;
                layoutParams1.setMargins(8, 0, 8, 0);
                holder.item2View.setLayoutParams(layoutParams1);
                LinearLayout.LayoutParams layoutParams2 = (LinearLayout.LayoutParams) holder.item3View.getLayoutParams();
                layoutParams2.width = itemWidth;
                layoutParams2.height = itemWidth;
                layoutParams2.setMargins(0, 0, 8, 0);
                holder.item3View.setLayoutParams(layoutParams2);
                LinearLayout.LayoutParams layoutParams3 = (LinearLayout.LayoutParams) holder.item4View.getLayoutParams();
                layoutParams3.width = itemWidth;
                layoutParams3.height = itemWidth;
                holder.item4View.setLayoutParams(layoutParams3);
            }
            int firstPosition = firstPositionOfLine(position);
            Logger2.debug("getFirstPositionPerLine", "item " + firstPosition);
            // The video flag passed down is only a starting value; updateMediaItemView recomputes
            // it from each bean's type.
            boolean isVideo_ = type == TYPE_VIDEO || type == TYPE_DRAFT
                    || (type == TYPE_MEDIA && position < allMediaList.size() && allMediaList.get(position).type != 1);
            com.media.editor.Course.CourseLogger.info("wjw02",
                    "Fragment_SelectItems-MediaItemsAdapter-getView-isVideo->" + isVideo_ + "-type->" + this.type);
            updateMediaItemView(isVideo_, firstPosition, holder.holder1, holder.item1View, this.type);
            updateMediaItemView(isVideo_, firstPosition + 1, holder.holder2, holder.item2View, this.type);
            updateMediaItemView(isVideo_, firstPosition + 2, holder.holder3, holder.item3View, this.type);
            updateMediaItemView(isVideo_, firstPosition + 3, holder.holder4, holder.item4View, this.type);
            return view;
        }

        /**
         * Clears pendingNotify on every notify before the base class redraws.
         */
        @Override
        public void notifyDataSetChanged() {
            pendingNotify = false;
            super.notifyDataSetChanged();
        }
    }

    /**
     * View holder for one row: the four cell views and their ItemHolders, stored in the row's tag.
     */
    private class ResLineHolder {
        View item1View;
        View item2View;
        View item3View;
        View item4View;
        ItemHolder holder1;
        ItemHolder holder2;
        ItemHolder holder3;
        ItemHolder holder4;
        TextView unusedText;
        int position = -1;
    }

    private class TitleHolder {
        public TextView titleText;
    }

    /**
     * Per-cell state: the bound bean, its index in the adapter's list, the adapter type and the
     * cell's subviews. It is the tag on the thumb and select views, so click handlers reach the
     * bean through it.
     */
    public class ItemHolder {
        public int position;
        public boolean isVideo;
        public MediaBean mediaBean;
        public int type;
        public View thumbView;
        public ImageView thumbImage;
        public TextView videoTimeText;
        public View imageDesc;
        public View videoDesc;
        public ImageView selectImage;
        public RelativeLayout indexPanel;
        public View selectedBg;
        public TextView resInfoText;
        public View resShadow;
        public View resSelected;
        public View selectView;

        public ItemHolder() {}

        public ItemHolder(View itemView) {
            thumbView = itemView.findViewById(R.id.v_thumb);
            thumbImage = (ImageView) itemView.findViewById(R.id.resImage);
            videoTimeText = (TextView) itemView.findViewById(R.id.video_time);
            imageDesc = itemView.findViewById(R.id.image_desc);
            videoDesc = itemView.findViewById(R.id.video_desc);
            selectImage = (ImageView) itemView.findViewById(R.id.select);
            indexPanel = (RelativeLayout) itemView.findViewById(R.id.index_panel);
            selectedBg = itemView.findViewById(R.id.v_selected_bg);
            resInfoText = (TextView) itemView.findViewById(R.id.resinfo);
            resShadow = itemView.findViewById(R.id.res_shadow);
            resSelected = itemView.findViewById(R.id.v_res_selected);
            selectView = itemView.findViewById(R.id.v_select);
        }

        /**
         * Switches between the selected frame and the shadow; it does nothing in pic mode and in
         * the tabbed single-pick modes.
         */
        public void setSelectedState(boolean selected) {
            if (isPicMode) {
                return;
            }
            if (isTabbed && isFixedSelect && isShowVideo) {
                return;
            }
            if (selected) {
                resSelected.setVisibility(View.VISIBLE);
                resShadow.setVisibility(View.GONE);
            } else {
                resSelected.setVisibility(View.GONE);
                resShadow.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Animates a RelativeLayout child's bottom margin linearly from startMargin to endMargin; used
     * to slide the bottom area in and out.
     */
    public static class SlideAnimation extends Animation {
        private int endMargin = 0;
        private int startMargin = 0;
        private View target = null;
        private RelativeLayout.LayoutParams layoutParams = null;

        public SlideAnimation(View target, int duration, int hideType) {
            initAnimation(target, duration, hideType);
        }

        // a positive type slides the view down to a 50dp strip, otherwise it slides back up
        private void initAnimation(View target, int duration, int hideType) {
            setDuration(duration);
            this.target = target;
            layoutParams = (RelativeLayout.LayoutParams) target.getLayoutParams();
            if (hideType > 0) {
                startMargin = 0;
                // With a 300 px tall view at density 3 the end margin is -(300 - 150) = -150 px,
                // leaving 150 px (50 dp) in view.
                endMargin = (int) (0.0F - (target.getHeight()
                        - MediaApplication.getContext().getResources().getDisplayMetrics().density * 50.0F));
            } else {
                startMargin = (int) -(target.getHeight()
                        - MediaApplication.getContext().getResources().getDisplayMetrics().density * 50.0F);
                endMargin = 0;
            }
        }

        @Override
        protected void applyTransformation(float interpolatedTime, Transformation transformation) {
            super.applyTransformation(interpolatedTime, transformation);
            // The last frame sets exactly endMargin; the top margin is forced to 0 on every frame.
            if (interpolatedTime < 1.0F) {
                layoutParams.setMargins(layoutParams.leftMargin, 0, layoutParams.rightMargin,
                        startMargin + (int) ((endMargin - startMargin) * interpolatedTime));
                target.requestLayout();
            } else {
                layoutParams.setMargins(layoutParams.leftMargin, 0, layoutParams.rightMargin, endMargin);
                target.requestLayout();
            }
        }
    }

    /**
     * Told by dealBack and onSelectBack after the selection has been pushed back to the videos
     * fragment.
     */
    public interface ViewUpdateListener {
        void updateView();
    }

    /**
     * Comparison used by the ratio rule in onItemClick: greater, greater or equal, equal, less, or
     * less or equal than ratioValue.
     */
    public enum WhRatio {
        Big,
        BigEqual,
        Equal,
        Little,
        LittleEqual
    }
}
