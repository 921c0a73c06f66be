/*
 * Runs the face-swap editing screen of a template: the user picks a photo, positions it against
 * the template's cover image and can edit the template subtitle. setData must run before the view
 * is created, because onViewCreated decodes the stored paths and reads the TemplateFileConverter
 * that setData keeps. startSelect opens a media picker; its result arrives in OnAddResList, which
 * centers the photo on the face point. dealNext maps the face rectangle from cover-bitmap pixels
 * to on-screen pixels, crops that area from a snapshot of the edit container, scales it back to
 * the template size, saves it as a PNG and hands the path to the converter. Back, key-up and
 * back-press all end in dealBack.
 */
package com.media.editor.video.template;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.media.editor.Course.CourseLogger;
import com.media.editor.Course.ViewUtil;
import com.media.editor.MediaApplication;
import com.media.editor.R;
import com.media.editor.fragment.AddResListener;
import com.media.editor.fragment.Fragment_SelectRes;
import com.media.editor.fragment.FragmentNavigator;
import com.media.editor.fragment.KeyEventListener;
import com.media.editor.fragment.MediaResFragment;
import com.media.editor.helper.EventTracker;
import com.media.editor.homepage.BackPressHandler;
import com.media.editor.material.fragment.FragmentSubtitleEdit;
import com.media.editor.material.helper.SubtitleStickerHelper;
import com.media.editor.scan.MediaBean;
import com.media.editor.scan.MediaScanCache;
import com.media.editor.selectResoure.fragment.Fragment_Select;
import com.media.editor.uiInterface.editor_context;
import com.media.editor.util.ImageLoader;
import com.media.editor.util.ResourceUtil;
import com.media.editor.util.ScreenUtil;
import com.media.editor.util.ToastUtil;
import com.media.editor.video.PlayerLayoutControler;
import com.media.editor.video.template.photoview.PhotoViewAttacher;
import com.media.editor.video.template.photoview.SMRViewAttacher;
import com.media.editor.view.SubtitleView;
import com.qihoo.qme_glue.QhMediaInfo;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class TemplateChangeFace extends Fragment implements AddResListener, KeyEventListener, BackPressHandler {
    public final static String TAG = "TemplateChangeFace";
    private PhotoViewAttacher mAttacher;

    /**
     * Stored by setData; the code here only assigns it.
     */
    private TemplateData curTemplateData;
    /**
     * Image paths supplied by the converter in setData and decoded in onViewCreated.
     * coverPicPath's directory also receives the saved crop in dealNext.
     */
    private String coverPicPath;
    private String textPicPath;
    private String coverButtonPicPath;
    private String textButtonPicPath;
    /**
     * The decoded cover image. Its pixel width is the scale reference for every coordinate
     * conversion in dealNext and OnAddResList. It is null when decoding fails, which onViewCreated
     * guards but those two methods do not.
     */
    private Bitmap coverBmp;
    private ImageView coverImage,editImage;
    View picEditFront,textEditFront;
    RelativeLayout picEditLayout,textEditLayout;
    private FrameLayout picEditParentView;
    private ImageView textEditBg,questionView;

    /**
     * Tab thumbnails that switch between picture editing and subtitle editing.
     */
    private RoundImageView picEditStartImage, textEditStartImage;

    SubtitleStickerHelper mSubtitleHelper;
    SubtitleView mSubtitleView;
    private View subtitleStartTouch;

    private View rootView;

    private Context mContext;
    /**
     * Source of the image paths, the subtitle data and the face rectangle (width_pre, height_pre,
     * translateX_pre, translateY_pre) in cover-bitmap pixels.
     */
    TemplateFileConverter templateFileConverter;

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_template_changeface, container, false);
        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();

    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        rootView = view;
        mContext = rootView.getContext();
        rootView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Avoid event penetration
            }
        });
        rootView.findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!MediaApplication.isStatisticsDisabled()) {
                    EventTracker.onEvent(MediaApplication.getContext(), "qhme_vlog_face_edit_back");
                }
                dealBack();
            }
        });
        View nextView = rootView.findViewById(R.id.next);
        nextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!MediaApplication.isStatisticsDisabled()) {
                    EventTracker.onEvent(MediaApplication.getContext(), "qhme_vlog_face_edit_next");
                }
                dealNext();
            }
        });
        // Red button background with 4dp rounded corners.
        nextView.setBackground(ViewUtil.getCornerDrawable(0xffff4140, ViewUtil.dip2px(getContext(), 4)));
        picEditStartImage = (RoundImageView) rootView.findViewById(R.id.pic_iv);
        textEditStartImage = (RoundImageView) rootView.findViewById(R.id.text_iv);
        textEditBg = (ImageView) rootView.findViewById(R.id.text_edit_bg);
        picEditParentView = (FrameLayout) rootView.findViewById(R.id.pic_edit_out);
        coverImage = (ImageView) rootView.findViewById(R.id.pic_cover);
        editImage = (ImageView) rootView.findViewById(R.id.pic_edit);
        picEditLayout = (RelativeLayout) rootView.findViewById(R.id.pic_edit_layout);
        textEditLayout = (RelativeLayout) rootView.findViewById(R.id.text_edit_layout);
        questionView = (ImageView) rootView.findViewById(R.id.pic_question);
        subtitleStartTouch = rootView.findViewById(R.id.subtitle_start_touch);
        picEditFront = rootView.findViewById(R.id.pic_front);
        textEditFront = rootView.findViewById(R.id.text_front);
        // Both tab outlines share a transparent fill, 8dp corners and a 2dp white stroke. The
        // visible outline marks the active tab.
        int conerRadius = ViewUtil.dip2px(mContext, 8);
        int storkeRadius = ViewUtil.dip2px(mContext, 2);
        picEditFront.setBackground(ViewUtil.getStrokeDrawable(0x00ffffff,conerRadius,storkeRadius,Color.WHITE));
        textEditFront.setBackground(ViewUtil.getStrokeDrawable(0x00ffffff,conerRadius,storkeRadius,Color.WHITE));
        // The title bar acts on whichever tab is active. In picture mode it reopens the photo
        // picker. Otherwise it opens the subtitle editor, but only if the current subtitle view's
        // action container has children.
        rootView.findViewById(R.id.title_layout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (picEditLayout.getVisibility() == View.VISIBLE) {
                    startSelect();
                } else {
                    RelativeLayout layout = mSubtitleView.getCurOnlyChildView().getRlActionContainer();
                    if (layout != null && layout.getChildCount() > 0) {
                        FragmentSubtitleEdit subTitleEdit = FragmentSubtitleEdit.newInstance();
                        subTitleEdit.setData(layout, null, templateFileConverter.getFcSubtitle());
                        subTitleEdit.show(getChildFragmentManager(), "FragmentSubtitleEdit");
                    }
                }
            }
        });
        //标题栏下移状态栏高度
        RelativeLayout optBar = (RelativeLayout) view.findViewById(R.id.title_layout);
        // The title bar's top margin is set to the status bar height.
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) optBar.getLayoutParams();
        params.topMargin = ScreenUtil.getStatusBarHeight(getContext());
        // Opens the same subtitle editor as the title bar's text-mode branch.
        subtitleStartTouch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                RelativeLayout layout = mSubtitleView.getCurOnlyChildView().getRlActionContainer();
                if (layout != null && layout.getChildCount() > 0) {
                    FragmentSubtitleEdit subTitleEdit = FragmentSubtitleEdit.newInstance();
                    subTitleEdit.setData(layout, null, templateFileConverter.getFcSubtitle());
                    subTitleEdit.show(getChildFragmentManager(), "FragmentSubtitleEdit");
                }
            }
        });
        picEditStartImage.setRadius(conerRadius);
        textEditStartImage.setRadius(conerRadius);
        // Selecting the picture tab shows the photo layout and hides the subtitle view.
        // setIsCanDown(true) is applied to the subtitle view together with the reset.
        picEditStartImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                picEditLayout.setVisibility(View.VISIBLE);
                textEditLayout.setVisibility(View.GONE);
                picEditFront.setVisibility(View.VISIBLE);
                textEditFront.setVisibility(View.GONE);
                // performClick() runs before mSubtitleView is assigned
                if (mSubtitleView != null) {
                    mSubtitleView.setCurOnlyChildView(null);
                    mSubtitleView.setVisibility(View.GONE);
                    mSubtitleView.setIsCanDown(true);
                }
            }
        });
        // Selecting the text tab creates the subtitle helper lazily, once, and then reuses it. The
        // helper is re-bound to mSubtitleView on every click and shows the converter's subtitle.
        textEditStartImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                picEditLayout.setVisibility(View.GONE);
                textEditLayout.setVisibility(View.VISIBLE);
                picEditFront.setVisibility(View.GONE);
                textEditFront.setVisibility(View.VISIBLE);
                if (mSubtitleHelper == null) {
                    mSubtitleHelper = new SubtitleStickerHelper();
                }
                mSubtitleHelper.setSubtitleView(mSubtitleView);
                mSubtitleHelper.showSticker(templateFileConverter.getFcSubtitle());
            }
        });
        // Starts the screen on the picture tab.
        picEditStartImage.performClick();
        mSubtitleView = (SubtitleView) rootView.findViewById(R.id.subtitleView);
        // If decoding fails, coverBmp stays null; the aspect-ratio step at the end of this method
        // is then skipped.
        coverBmp = ViewUtil.decodeBitmap(coverPicPath);
        coverImage.setImageBitmap(coverBmp);
        if (!TextUtils.isEmpty(textPicPath)) {
            ImageLoader.loadImage(getContext(), textPicPath, textEditBg, 0);
        }
        questionView.setImageBitmap(ViewUtil.decodeBitmap(templateFileConverter.getFCPresetNotifyPath()));
        picEditStartImage.setImageBitmap(ViewUtil.decodeBitmap(coverButtonPicPath));
        Bitmap text_bmp = ViewUtil.decodeBitmap(textButtonPicPath);
        // Without a subtitle thumbnail, the whole text tab is hidden, so only picture editing is
        // offered.
        if (text_bmp == null) {
            rootView.findViewById(R.id.text_layout).setVisibility(View.GONE);
        } else {
            textEditStartImage.setImageBitmap(text_bmp);
        }
        Bitmap.createBitmap(2, 2, Bitmap.Config.ARGB_8888);
        ChangeFaceOutRelative editOuter = (ChangeFaceOutRelative) rootView.findViewById(R.id.edit_layout);

        // A tap handled by the attacher (editImage, the touch_msc view and coverImage) counts as a
        // change-face event and opens the picker.
        new SMRViewAttacher(editImage, rootView.findViewById(R.id.touch_msc), coverImage)
                .setOnTapListener(new PhotoViewAttacher.OnTapListener() {
            @Override
            public void onTap(View view, float x, float y) {
                if(!MediaApplication.isStatisticsDisabled()) {
                    EventTracker.onEvent(MediaApplication.getContext(), "qhme_vlog_face_edit_change");
                }
                startSelect();
            }
        });
        // Setting a click listener makes coverImage clickable, so it consumes clicks itself.
        coverImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 处理拦截功能
            }
        });

        // Passes the cover's width-to-height ratio to the outer layout. For example, 1080x1920
        // gives 0.5625.
        if (coverBmp != null) {
            float per = (float) (coverBmp.getWidth()) / coverBmp.getHeight();
            editOuter.setImagePer(coverImage, textEditLayout, per);
        }
    }

    /**
     * Crops the face region the user arranged and saves it at the template's face size. Example:
     * width_pre 200, height_pre 100, translate (300,250), cover bitmap 1080 wide, coverImage 540
     * wide. The first pass gives top-left (200,200). Scaling by 0.5 gives a 100x50 box centered at
     * (150,125), so top-left (100,100). That area is cut from the container snapshot and stretched
     * back to 200x100.
     */
    final void dealNext() {
        // The translate values are the face center, not its corner. Subtracting half the size
        // gives the top-left corner.
        int targer_width = templateFileConverter.width_pre;
        int targer_height = templateFileConverter.height_pre;
        int TranslateX = templateFileConverter.translateX_pre;
        int TranslateY = templateFileConverter.translateY_pre;
        // 转换为左上角坐标
        if (targer_width <= 0) {
            targer_width = 0;
        }
        if (targer_height <= 0) {
            targer_height = 0;
        }
        // Left and top are clamped at zero, but right and bottom are not.
        int x = TranslateX - (targer_width / 2);
        int y = TranslateY - (targer_height / 2);
        if (x <= 0) {
            x = 0;
        }
        if (y <= 0) {
            y = 0;
        }
        Bitmap bmp;
        // The result of this crop is replaced below. Bitmap.createBitmap throws when the rectangle
        // falls outside coverBmp or has zero width or height, so this step aborts with a failure
        // toast before anything is saved.
        try {
            bmp = Bitmap.createBitmap(coverBmp, x, y, targer_width, targer_height);
        } catch (Exception e) {
            e.printStackTrace();
            ToastUtil.showToast(ResourceUtil.getString(R.string.fail));
            return;
        }
        CourseLogger.i("dev02","TemplateChangeFace-dealNext-targer_width->"+targer_width+"-targer_height->"+targer_height
        +"-TranslateX->"+TranslateX+"-TranslateY->"+TranslateY);
        CourseLogger.i("dev02","TemplateChangeFace-dealNext-coverBmp.getWidth()->"+coverBmp.getWidth()
                +"-coverBmp.getHeight()->"+coverBmp.getHeight());
        // bmp 图片的宽高是coverBmp.getWidth() 大小，按比例转换成 ==coverImage.getWidth()==
        float per = (float)coverImage.getWidth() / coverBmp.getWidth();
        // Compound assignment multiplies in float and truncates back to int. For example, 201 *
        // 0.5 becomes 100.
        targer_width *= per;
        targer_height *= per;
        TranslateX *= per;
        TranslateY *= per;
        // Recomputes the top-left corner in view pixels, using the same half-size offset and zero
        // clamp as the first pass.
        x = TranslateX - (targer_width / 2);
        y = TranslateY - (targer_height / 2);
        if (x <= 0) {
            x = 0;
        }
        if (y <= 0) {
            y = 0;
        }
        CourseLogger.i("dev02","TemplateChangeFace-dealNext-2-targer_width->"+targer_width+"-targer_height->"+targer_height
                +"-TranslateX->"+TranslateX+"-TranslateY->"+TranslateY);
        // Destroying the old cache first makes the snapshot show the photo's current position,
        // scale and rotation, not an earlier frame.
        picEditParentView.destroyDrawingCache();
        picEditParentView.setDrawingCacheEnabled(true);
        picEditParentView.buildDrawingCache();
        Bitmap allBitmap = picEditParentView.getDrawingCache();

        try {
            // Throws, and then shows the failure toast, when the scaled box extends past the
            // snapshot's edges.
            bmp = Bitmap.createBitmap(allBitmap, x, y, targer_width, targer_height);
        } catch (Exception e) {
            ToastUtil.showToast(ResourceUtil.getString(R.string.fail));
            return;
        }
        // bmp 图片的宽高是 targer_width targer_height 大小，按比例转换成 ==width_pre x height_pre==
        Bitmap original_size_bmp = Bitmap.createBitmap(templateFileConverter.width_pre, templateFileConverter.height_pre,
                Bitmap.Config.ARGB_8888);
        // Drawing the src rectangle into the larger dst rectangle scales the view-pixel crop back
        // to width_pre x height_pre. Anti-aliasing smooths that scaling.
        Canvas canvas = new Canvas(original_size_bmp);
        Rect src = new Rect();
        src.set(0, 0, targer_width, targer_height);
        Rect dst = new Rect();
        dst.set(0, 0, templateFileConverter.width_pre,templateFileConverter.height_pre);
        Paint paint = new Paint();
        paint.setAntiAlias(true);
        canvas.drawBitmap(bmp, src, dst, paint);
        CourseLogger.i("dev02","TemplateChangeFace-dealNext-original_size_bmp.getWidth()->"+original_size_bmp.getWidth()
                +"-original_size_bmp.getHeight()->"+original_size_bmp.getHeight());

        File file = new File(coverPicPath);
        CourseLogger.i("dev02","TemplateChangeFace-dealNext-coverPicPath->"+coverPicPath);
        // If the cover file is missing, nothing is saved, no message is shown and the method just
        // returns.
        if (file.exists()) {
            // 保存到 coverPicPath 所在目录下的 pic_edit_cut_171026.png
            String target_path = file.getParent();
            CourseLogger.i("dev02","TemplateChangeFace-dealNext-target_path-1->"+target_path);
            // File.getParent returns no trailing separator, so one is appended before the fixed
            // file name. Each run overwrites the same file.
            if (!target_path.endsWith("/")) {
                target_path += "/";
            }
            target_path += "pic_edit_cut_171026.png";
            CourseLogger.i("dev02","TemplateChangeFace-dealNext-path->"+target_path);

            ImageLoader.saveBitmap(original_size_bmp, target_path);

            // The converter receives the new sticker path, then continues with the hosting
            // Activity; mContext is cast to Activity for that call.
            templateFileConverter.getFcPipSticker().setPath(target_path);
            templateFileConverter.setFcSel((Activity) mContext);
            CourseLogger.i("dev02","TemplateChangeFace-dealNext-99->");

        }
    }

    /**
     * Clears any earlier placement: full-parent size, zero margins, translation and rotation. This
     * lets a newly picked photo start from a known state before OnAddResList rotates and moves it.
     */
    private void resumeEditImage() {

        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) editImage.getLayoutParams();
        params.width = FrameLayout.LayoutParams.MATCH_PARENT;
        params.height = FrameLayout.LayoutParams.MATCH_PARENT;
        params.setMargins(0, 0, 0, 0);
        editImage.setTranslationX(0);
        editImage.setTranslationY(0);
        editImage.setRotation(0);
        editImage.requestLayout();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    /**
     * On destroy, the player is reset and the shared editor context is cleared.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        PlayerLayoutControler.getInstance().resetPlayer();
        editor_context.getInstance().clearAll();
    }

    /**
     * Must be called before the view is created. It only copies the converter's image paths into
     * fields, and onViewCreated decodes them.
     */
    public void setData(TemplateData mCurTemplateData, TemplateFileConverter converter) {
        templateFileConverter = converter;
        this.curTemplateData = mCurTemplateData;
        curTemplateData = mCurTemplateData;
        coverPicPath = templateFileConverter.getFcFaceBgPath();
        textPicPath = templateFileConverter.getFcSubtitleBgPath();
        coverButtonPicPath = templateFileConverter.getFcFaceThumbPath();
        textButtonPicPath = templateFileConverter.getFcSubtitleThumbPath();
        CourseLogger.i("dev02","TemplateChangeFace-onViewCreated-coverPicPath->"+coverPicPath+"-textPicPath->"+textPicPath
                +"-coverButtonPicPath->"+coverButtonPicPath+"-textButtonPicPath->"+textButtonPicPath);

    }

    private Handler mHandler = new Handler(Looper.getMainLooper());

    /**
     * Static selection state and the scan cache are cleared so the picker opens empty. Registering
     * this fragment as the AddResListener routes the pick to OnAddResList.
     */
    final void startSelect() {
        Fragment_SelectRes.mediaItemMap.clear();
        Fragment_SelectRes.setSelectedItems(null);
        MediaScanCache.clear();
        Fragment_Select fragment = Fragment_Select.newInstance(false, 3, 1, 1, false);
        fragment.setAddResListener(this);
        fragment.enableTemplateMode();
        fragment.setFromType(2);
        FragmentNavigator.addFragment(fragment, 0, 0, 0, 0);
    }

    /**
     * Only the first picked item is used. An empty list, a null cover bitmap or any other
     * exception is caught and printed, leaving the current image as it was.
     */
    @Override
    public void OnAddResList(List<MediaBean> mediaList, ArrayList<MediaResFragment.ResourceItem> flag) {
        CourseLogger.i("dev02","TemplateChangeFace-OnAddResList-01->");

        try {
            questionView.setVisibility(View.GONE);
            resumeEditImage();
            editImage.setImageBitmap(ViewUtil.decodeBitmap(mediaList.get(0).path));
            QhMediaInfo qhMediaInfo = new QhMediaInfo(mediaList.get(0).path);
            // Rotates the photo by the direction QhMediaInfo reports for the file.
            editImage.setRotation(qhMediaInfo.getDirect());
            // coverImage is disabled and made non-focusable in touch mode once a photo is placed.
            coverImage.setEnabled(false);
            coverImage.setFocusableInTouchMode(false);
            final int TranslateX = templateFileConverter.translateX_pre;
            final int TranslateY = templateFileConverter.translateY_pre;
            // coverBmp 坐标按比例换算到 coverImage
            float per = (float)coverImage.getWidth() / coverBmp.getWidth();
            // Despite their names, targer_width and targer_height hold the face center converted
            // to view pixels.
            int targer_width = (int) (TranslateX * per);
            int targer_height = (int) (TranslateY * per);
            // editImage fills its parent, so its center sits at half the parent size. Translating
            // by center minus half-size puts the photo's center on the face. Example: center 300
            // in bitmap pixels at scale 0.5 gives 150, and a 540-wide parent gives -120.
            int centerTranslateX = targer_width -(picEditParentView.getWidth()/2);
            int centerTranslateY = targer_height -(picEditParentView.getHeight()/2);
            CourseLogger.i("dev02","190414face-TemplateChangeFace-OnAddResList-TranslateX->"+targer_width+"-centerTranslateX->"+centerTranslateX+"-picEditParentView.getWidth()->"+picEditParentView.getWidth()
            +"-per->"+per);

            editImage.setTranslationX(centerTranslateX);
            editImage.setTranslationY(centerTranslateY);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns false, so key-down events are not consumed.
     */
    @Override
    public boolean OnKeyDown(int keyCode, KeyEvent event) {
        return false;
    }

    /**
     * Every key-up, whatever the key code, leaves the screen. Returning false leaves the event
     * unconsumed.
     */
    @Override
    public boolean OnKeyUp(int keyCode, KeyEvent event) {
        dealBack();
        return false;
    }

    /**
     * The fragment is removed only while it is attached to an Activity. The editor_context
     * template and change-face flags, id and path are reset in either case.
     */
    public void dealBack() {
        if (getActivity() != null) {
            FragmentNavigator.removeFragment(this);
        }
        editor_context.getInstance().setInTemplate(false);
        editor_context.getInstance().setInChangeFace(false);
        editor_context.getInstance().setTemplateId("");
        editor_context.getInstance().setTemplatePath("");
        editor_context.getInstance().resetTemplate();
    }

    /**
     * Returning true marks the back press as handled here.
     */
    @Override
    public boolean onBackPressed() {
        CourseLogger.i("dev02","VerticalVpCommentFragment-onBackPressed-01->");

        dealBack();
        return true;
    }

}
