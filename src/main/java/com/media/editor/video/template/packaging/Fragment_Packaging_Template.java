/*
 * Runs the template editing screen: a horizontal strip of clip thumbnails, a subtitle edit bar and
 * the controls for removing the watermark. The template clips flow from fillTemplateRvData into
 * templateResList_show. setMediaStartEndTimeToEditBar turns them into time ranges that share
 * indexes with the tiles, and dealMediaSelectState uses those ranges to move the highlighted tile
 * as playback advances. Tapping a tile selects and centres it, and tapping the selected tile opens
 * trim, scale/move, replace or restore actions. The picker's result comes back through
 * OnAddResList. templateAdapter.select_index, templateRVMove and mlCurTime are shared between user
 * input, playback progress and these callbacks.
 */
package com.media.editor.video.template.packaging;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.media.MediaMetadataRetriever;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.view.animation.Interpolator;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.airbnb.lottie.LottieAnimationView;
import com.media.editor.Course.MWImage;
import com.media.editor.Course.CourseLogger;
import com.media.editor.Course.ViewUtil;
import com.media.editor.MainActivity;
import com.media.editor.MediaApplication;
import com.media.editor.R;
import com.media.editor.dialog.DialogManager;
import com.media.editor.eventbus.EventbusEvents;
import com.media.editor.fragment.AddResListener;
import com.media.editor.fragment.BaseFragment;
import com.media.editor.fragment.FragmentNavigator;
import com.media.editor.fragment.Fragment_Packaging;
import com.media.editor.fragment.Fragment_SelectRes;
import com.media.editor.fragment.Fragment_Sort;
import com.media.editor.fragment.Fragment_packaging_water_mark;
import com.media.editor.fragment.MediaResFragment;
import com.media.editor.helper.EditorHelper;
import com.media.editor.helper.EventTracker;
import com.media.editor.helper.MediaNotifier;
import com.media.editor.helper.WatermarkConfigHelper;
import com.media.editor.homepage.credit.CreditWaterMarkHelper;
import com.media.editor.login.LoginManager;
import com.media.editor.material.bean.CommonData;
import com.media.editor.material.helper.MediaTagHelper;
import com.media.editor.material.helper.SubtitleStickerHelper;
import com.media.editor.publish.FragmentCompose;
import com.media.editor.scan.MediaBean;
import com.media.editor.scan.MediaScanCache;
import com.media.editor.selectResoure.fragment.Fragment_Select;
import com.media.editor.simpleEdit.Fragment_SimpleEdit;
import com.media.editor.uiInterface.MediaData;
import com.media.editor.uiInterface.editor_context;
import com.media.editor.util.AppConfigUtil;
import com.media.editor.util.CloudConfig;
import com.media.editor.util.DensityUtil;
import com.media.editor.util.DeviceInfo2;
import com.media.editor.util.EventLogger;
import com.media.editor.util.ImageLoader;
import com.media.editor.util.ResourceUtil;
import com.media.editor.util.ScreenUtil;
import com.media.editor.util.TimeFormatUtil;
import com.media.editor.util.ToastUtil;
import com.media.editor.video.EditorController;
import com.media.editor.video.PlayerLayoutControler;
import com.media.editor.video.data.PIPVideoSticker;
import com.media.editor.video.template.TemplateData;
import com.media.editor.video.template.TemplateFileConverter;
import com.media.editor.video.template.TemplatePlayControl;
import com.media.editor.video.template.TemplateScaleMoveDataUnit;
import com.media.editor.video.template.TemplateScaleMoveFragment;
import com.media.editor.video.template.TemplateTimeSelectFragment;
import com.media.editor.video.template.draft.DraftTemplateData;
import com.media.editor.video.template.draft.TemplateFromDraftHelper;
import com.qihoo.qme_glue.QhMediaInfo;
import com.qihoo.qmev3.debug.QmeDebugHelper;
import com.qihoo.vue.configs.QhTransition;
import com.solradex.wukongtv.event.WKTVLoginEvents;
import com.solradex.wukongtv.account.UserManager;
import common.MainThreadHandler;
import com.media.editor.eventbus.EventBusHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class Fragment_Packaging_Template extends Fragment_Packaging implements AddResListener {
    /**
     * View offering watermark removal. onViewCreated picks which view this is from
     * CloudConfig.getWatermarkCreditSign(): value 1 gives the credit layout and value 2 gives the
     * login layout. For any other value it stays null, so most users check it first.
     */
    View login_dis_water;
    /**
     * Created only when the credit sign is 1, so it stays null in the login-only flow.
     * showWaterMark, OnKeyUp and dealBack all check for null before using it.
     */
    CreditWaterMarkHelper creditWaterMarkHelper;
    /**
     * 滚动条
     */
    private LinearLayoutManager templateLayoutManager;
    TemplateAdapter templateAdapter;
    /**
     * Read from editor_context in both onViewCreated and dealTemplateUI. Its templatetype chooses
     * the branch in almost every method below, so these methods expect it to be non-null.
     */
    TemplateData mTemplateData;

    /**
     * Set through setDraftTemplateData and read only by the type 12 branch of OnAddResList, whose
     * reslist is replaced with the newly picked image.
     */
    protected DraftTemplateData mDraftTemplateData;
    /**
     * Set to true when the subtitle edit bar closes with text that has been sent to the converter.
     */
    private boolean mbModifySubtilte = false;
    /**
     * Timestamp of a clip to reselect once the fragment is shown again; -1 means nothing is
     * pending. The restore button and OnAddResList set it, and onHiddenChanged consumes it and
     * resets it.
     */
    long mlCurTime = -1;
    /**
     * Injected through setTemplateFileConvert. initEditBar and setCommentLayoutShow call it
     * without a null check, so it must be set before the view is built.
     */
    protected TemplateFileConverter mTemplateFileConvert;
    //全部素材的 MediaData list
    protected List<MediaData> templateResList_all;
    //列表中显示的 MediaData list
    protected List<MediaData> templateResList_show;

    private View btnEidtSubtitle;
    private TextView tvEditFalse;
    /**
     * Cleared in onDestroy when non-null.
     */
    protected SubtitleStickerHelper mSubtitleHelper;

    private ProgressBar progressBar;

    /**
     * First PIP sticker flagged templateBodySeg, found by initEditBar when the converter reports
     * body segmentation. When it exists, a single preview tile replaces the clip strip.
     */
    PIPVideoSticker templateBodySegPipSticker;

    /**
     * Chooses, in updateWater, between reapplying the configured watermark and clearing it;
     * refreshBtnState reads it for the button icon.
     */
    private boolean mbHasWatermark = true;
    /**
     * True once the credit flow reports that the watermark was removed. While it is true, back and
     * key-up must first pass creditWaterMarkHelper.confirmRemoveWatermark. A ComposeFinishedEvent
     * resets it.
     */
    boolean isRemoveWaterMarkSuc = false;//是否已去除水印
    /**
     * Set when the user asks to remove the watermark while logged out. A later login event sees it
     * and replays a click on login_dis_water so the request completes.
     */
    private boolean isLoginRemoveWatermark = false;
    boolean isClickWatermark = false;
    /**
     * True in the credit flow (sign 1) and false in the plain login flow (sign 2).
     * updateLoginWatermark and the login event handlers branch on it.
     */
    private boolean isWatermarkCreditSignUse = true;

    /**
     * Set by ComposeFinishedEvent. Once set, updateWater takes its full watermark path even when
     * CommonData.templateHaveWaterMark is false.
     */
    private boolean templateComposeOver = false;
    /**
     * Result of a credit-based removal request. On success it hides the removal view and strips
     * the watermark from the editor context. On failure the flag is reset, and error code -1 also
     * starts a login.
     */
    CreditWaterMarkHelper.CreditInfoCallback creditInfo = new CreditWaterMarkHelper.CreditInfoCallback() {
        @Override
        public void success() {
            isRemoveWaterMarkSuc = true;
            if (login_dis_water != null) {
                login_dis_water.setVisibility(View.GONE);
            }
            editor_context.getInstance().clearWatermark();
        }

        @Override
        public void failed(int errCode) {
            isRemoveWaterMarkSuc = false;
            if (errCode == -1) {
                LoginManager.getInstance().login(getActivity());
            }
        }

    };
    EditText etSubtitle;

    /**
     * Builds templateResTimeList_show, one time range per shown tile, with the same indexes as
     * templateResList_show. Each clip ends at start plus its template duration. When the next clip
     * has a start transition, the end is pulled back by that transition's frames at 40 ms each.
     * The next range starts where this one ends. Example: durations 3000 and 2000, where the
     * second clip has a 10-frame transition, give 0–2600 and 2600–4600. It must run after
     * fillTemplateRvData.
     */
    private void setMediaStartEndTimeToEditBar() {
        templateResTimeList_show = new ArrayList<>();

        // Type 12 shows every clip, so it adds a range only for clips it finds in the shown list.
        if ( mTemplateData.templatetype == 12) {
            long start = 0;
            long end = 0;
            for (int i = 0; i < templateResList_all.size(); i++) {
                MediaData mediaData = templateResList_all.get(i);
                end = start + (mediaData.cutToType >= 0?mediaData.getTemplateDuring():mediaData.getTemplateDuring());
                if (i+1 < templateResList_all.size()) {
                    if (templateResList_all.get(i+1).mStartTransition != QhTransition.qh_transtion_end
                            && templateResList_all.get(i+1).mFrametransition > 0) {
                        // Overlap of the next clip's transition, charged to this clip:
                        // mFrametransition frames times 40 ms.
                        end = end - templateResList_all.get(i+1).mFrametransition * 40;
                    }
                }
                for (int j = 0; j < templateResList_show.size(); j++) {
                    // Compares references and adds the range only when the shown list holds this
                    // same MediaData object at position i; break stops after one add.
                    if (templateResList_show.get(i) == mediaData) {
                        CourseLogger.i("wjw02", "Fragment_Packaging-setMediaStartEndTimeToEditBar-i->" + i + "-start->" + start + "-end->" + end);
                        CourseLogger.i("wjw02", "Fragment_Packaging-setMediaStartEndTimeToEditBar-i->" + i + "-duratioin->" + templateResList_show.get(i).getTemplateDuring());
                        MediaTimeData timeData = new MediaTimeData(start, end);
                        templateResTimeList_show.add(timeData);
                        break;
                    }
                }
                // The next clip starts exactly where this one ends, so the ranges are contiguous
                // and adjacent ones share a boundary.
                start = end;
            }
        } else {
            long start = 0;
            long end = 0;
            for (int i = 0; i < templateResList_all.size(); i++) {
                MediaData mediaData = templateResList_all.get(i);
                end = start + (mediaData.cutToType >= 0?mediaData.getTemplateDuring():mediaData.getTemplateDuring());
                if (i+1 < templateResList_all.size()) {
                    if (templateResList_all.get(i+1).mStartTransition != QhTransition.qh_transtion_end
                            && templateResList_all.get(i+1).mFrametransition > 0) {
                        end = end - templateResList_all.get(i+1).mFrametransition * 40;
                    }
                }
                CourseLogger.i("wjw02", "Fragment_Packaging-setMediaStartEndTimeToEditBar-i->"+i + "-start->"+start + "-end->"+end );
                CourseLogger.i("wjw02", "Fragment_Packaging-setMediaStartEndTimeToEditBar-i->"+i + "-duratioin->"+templateResList_all.get(i).getTemplateDuring() );
                // Uses the same filter as fillTemplateRvData for these types (non-preset clips, or
                // all clips for type 3). This keeps range n paired with tile n. Preset clips that
                // are skipped still advance start.
                if (!mediaData.bPresetRes || mTemplateData.templatetype == 3) {
                    MediaTimeData timeData = new MediaTimeData(start, end);
                    templateResTimeList_show.add(timeData);
                }
                start = end;
            }
        }
    }

    /**
     * Has the same index order as templateResList_show. It stays null until dealTemplateUI runs,
     * and dealMediaSelectState returns early in that case.
     */
    protected List<MediaTimeData> templateResTimeList_show;
    /**
     * Last playback timestamp in ms from onPreviewUpdateProgressImpl. onHiddenChanged reselects a
     * tile only while it is non-zero.
     */
    long curTimestamp;
    int curTitleLength = 0;
    /**
     * Subtitle text captured in beforeTextChanged. afterTextChanged restores it when an edit goes
     * past the length limit.
     */
    String beforeCharSequence = "";
    /**
     * 每个显示素材的起止时间
     */
    class MediaTimeData {
        private long startTime;
        private long endTime;

        public MediaTimeData(long startTime, long endTime) {
            this.startTime = startTime;
            this.endTime = endTime;
        }

        public long getEndTime() {
            return endTime;
        }

        public long  getStartTime() {
            return startTime;
        }
    }

    /**
     * 初始化编辑区
     */
    RelativeLayout viewEditTrue, viewEditFalse;
    public Fragment_Packaging_Template() {
        super();
        CourseLogger.i("--Fragment_Packaging_Template-constructor->");
    }

    private String mFirstSubtitle;

    /**
     * Stores the initial subtitle text. initEditBar copies it into both the label and the edit
     * field, so it must be called before the view is created.
     */
    public void setEditableSubtitleText(String txt) {
        mFirstSubtitle = txt;
    }

    public void setDraftTemplateData(DraftTemplateData draftTemplateData) {
        mDraftTemplateData = draftTemplateData;
    }

    /**
     * Binds templateResList_show to the strip. select_index marks the highlighted tile. A tap on
     * another tile moves the highlight and centres it, and a tap on the highlighted tile runs
     * clickSelecedItem.
     */
    public class TemplateAdapter extends RecyclerView.Adapter<TemplateHolder> {

        private LayoutInflater mInflater;
        /**
         * The constructor sets it to 0. Taps and dealMediaSelectState change it, each followed by
         * notifyDataSetChanged.
         */
        int select_index = -1;
        /**
         * Thumbnail size and corner radius, 80 dp and 8 dp converted to pixels.
         */
        int preImageSize;
        int preImageradius;

        public TemplateAdapter(Context context) {
            mInflater = LayoutInflater.from(context);
            preImageSize = ViewUtil.dip2px(context, 80);
            preImageradius = ViewUtil.dip2px(context, 8);
            select_index = 0;
        }

        /**
         * Returns the highlighted clip, or null when the list is missing or select_index is past
         * its end (for example after the list shrank).
         */
        public MediaData getCurMediaData() {
            if (templateResList_show != null && templateResList_show.size() > select_index) {
                return templateResList_show.get(select_index);
            }
            return null;
        }

        /**
         * Runs when the already highlighted tile is tapped. Type 5 only shows the highlight. Types
         * 3 and 12 treat untouched presets specially and open the popup menu for other clips.
         * Every other type logs the tap and opens the trim editor for a type 0 clip or the
         * scale/move editor for any other clip.
         */
        public void clickSelecedItem(final TemplateHolder holder, View imageview) {
            MediaData mediaDataSel = holder.curMediaData;
            holder.selectImage.setVisibility(View.VISIBLE);
            if (mTemplateData.templatetype == 5){
                return;
            }
            holder.selectImageText.setVisibility(View.VISIBLE);
            if (mTemplateData.templatetype == 3) {
                // isOriginalPresetPath marks a preset whose file has not been replaced. Only those
                // go straight to replacement or get the locked toast.
                if (mediaDataSel.bPresetRes && mediaDataSel.isOriginalPresetPath()) {
                    if (mediaDataSel.bPresetEditable && mTemplateFileConvert != null) {
                        replaceMedia();
                    } else {
                        ToastUtil.show(ResourceUtil.getString(R.string.lock_material_cannot_edit));
                        // INVISIBLE rather than GONE, so the tile layout keeps its space while the
                        // caption is hidden.
                        holder.selectImageText.setVisibility(View.INVISIBLE);
                    }
                } else {
                    holder.selectImageText.setText(ResourceUtil.getString(R.string.click_edit));
                    showPopupWindow(imageview, holder);
                }
            } else if (mTemplateData.templatetype == 12) {
                if (mediaDataSel.bPresetRes && mediaDataSel.isOriginalPresetPath()) {
                    holder.selectImageText.setVisibility(View.GONE);
                } else {
                    holder.selectImageText.setText(ResourceUtil.getString(R.string.click_edit));
                    showPopupWindow(imageview, holder);
                }
            } else {
                // Event parameters: the template id as action and its type as attr; ext is filled
                // per branch with video or photo.
                HashMap<String, String> key = new HashMap();
                key.put("action", mTemplateData != null?("" + mTemplateData.id):"");
                key.put("attr", mTemplateData != null?("" + mTemplateData.templatetype):"");

                if (holder.curMediaData.type == 0){
                    // The trim editor needs the clip's position in the full editor clip list, not
                    // its tile index. A clip not found there (-1) is skipped with no log.
                    int index = editor_context.getInstance().getClipList().indexOf(holder.curMediaData);
                    if (index >= 0) {
                        key.put("ext", "video");
                        EventLogger.logEvent(getContext(), "qhme_template_edit_click", key);
                        startVideoTimeSelectEdit(holder.curMediaData, imageview, index);
                    }
                } else {
                    key.put("ext", "photo");
                    EventLogger.logEvent(getContext(), "qhme_template_edit_click", key);
                    startScaleMoveEdit(holder.curMediaData, imageview);
                }
            }
        }

        /**
         * Binding for type 5 templates: no edit, replace or lock captions. The selected tile only
         * shows the framed selection overlay with its icon cleared.
         */
        private void bindViewHolderFrame(TemplateHolder holder_in, MediaData mediaData, int index) {
            holder_in.normalImageText.setVisibility(View.GONE);
            holder_in.selectImageText.setVisibility(View.INVISIBLE);
            holder_in.selectImage.setImageDrawable(null);
            // holder.position holds the list index set in onBindViewHolder, so this compares list
            // indexes directly.
            if (select_index == holder_in.position) {
                holder_in.selectImage.setVisibility(View.VISIBLE);
            } else {
                holder_in.selectImage.setVisibility(View.INVISIBLE);
            }

            //显示时长 or 标示静态图片
            if (mediaData.type == 1) {
                holder_in.videoPicMark.setVisibility(View.GONE);
                holder_in.videoTime.setVisibility(View.GONE);
            } else {
                holder_in.videoPicMark.setVisibility(View.VISIBLE);
                holder_in.videoTime.setVisibility(View.VISIBLE);
                holder_in.videoTime.setText(TimeFormatUtil.formatDuration(mediaData.getRealDuration()));
            }

            // Puts a rounded placeholder in place first so a recycled tile never shows the
            // previous clip's thumbnail while ImageLoader fetches the new one.
            holder_in.preImage.setImageDrawable(ViewUtil.getCornerDrawable(0xb3000000, ViewUtil.dip2px(mContext, 8.0f)));
            ImageLoader.load(mContext, mediaData.path, holder_in.preImage);
            holder_in.rlItem.setTag(holder_in);
        }
        
        /**
         * Binding for all types except 5. On the selected tile, an editable untouched preset shows
         * the replace icon, a locked preset shows only the lock, and user media shows the edit
         * icon. On other tiles, an editable preset shows the normal caption and a locked preset
         * shows the lock badge.
         */
        private void bindViewHolderNormal(TemplateHolder holder_in, MediaData mediaData, int index) {
            holder_in.normalImageText.setVisibility(View.GONE);
            if (select_index == holder_in.position) {
                holder_in.selectImage.setVisibility(View.VISIBLE);
                holder_in.selectImageText.setVisibility(View.VISIBLE);
                holder_in.lock_image.setVisibility(View.GONE);
                if (mediaData.bPresetRes && mediaData.isOriginalPresetPath()) {
                    if (mediaData.bPresetEditable) {
                        holder_in.selectImage.setImageResource(R.drawable.vplay_movie_thumbnail_replace);
                        holder_in.selectImageText.setText(ResourceUtil.getString(R.string.click_replace));
                    } else {
                        holder_in.selectImage.setVisibility(View.VISIBLE);
                        holder_in.selectImage.setImageDrawable(null);
                        holder_in.selectImageText.setVisibility(View.GONE);
                        holder_in.normalImageText.setVisibility(View.GONE);
                        holder_in.lock_image.setVisibility(View.VISIBLE);

                    }
                } else {
                    holder_in.selectImage.setImageResource(R.drawable.vplay_edit_icon);
                    holder_in.selectImageText.setText(ResourceUtil.getString(R.string.click_edit));
                }
            } else {
                if (mediaData.bPresetRes && mediaData.isOriginalPresetPath()) {
                    if (mediaData.bPresetEditable) {
                        holder_in.normalImageText.setVisibility(View.VISIBLE);
                        holder_in.lock_image.setVisibility(View.GONE);
                    } else {
                        holder_in.normalImageText.setVisibility(View.GONE);
                        holder_in.lock_image.setVisibility(View.VISIBLE);
                    }
                } else {
                    holder_in.lock_image.setVisibility(View.GONE);
                }
                holder_in.selectImageText.setVisibility(View.INVISIBLE);
                holder_in.selectImage.setVisibility(View.INVISIBLE);
            }

            //显示时长 or 标示静态图片
            if (mediaData.type == 1) {
                holder_in.videoPicMark.setVisibility(View.GONE);
                holder_in.videoTime.setVisibility(View.GONE);
            } else {
                holder_in.videoPicMark.setVisibility(View.VISIBLE);
                holder_in.videoTime.setVisibility(View.VISIBLE);
                holder_in.videoTime.setText(TimeFormatUtil.formatDuration(mediaData.getRealDuration()));
            }

            holder_in.preImage.setImageDrawable(ViewUtil.getCornerDrawable(0xb3000000, ViewUtil.dip2px(mContext, 8.0f)));
            ImageLoader.load(mContext, mediaData.path, holder_in.preImage);

            // The cut mark separates tiles, so the first tile has none.
            if (index == 0) {
                holder_in.cutMarkView.setVisibility(View.GONE);
            } else {
                holder_in.cutMarkView.setVisibility(View.VISIBLE);
            }
            holder_in.rlItem.setTag(holder_in);
        }

        /**
         * Listeners and backgrounds are set once per created holder, not on every bind. The
         * viewType argument only seeds holder.position until the first bind overwrites it.
         */
        @Override
        public TemplateHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = mInflater.inflate(R.layout.template_package_item, parent, false);
            TemplateHolder holder = new TemplateHolder(view, viewType);

            holder.preImage.setOnClickListener(itemOnClickListener);
            holder.preImage.setScaleType(ImageView.ScaleType.CENTER_CROP);
            holder.selectImage.setBackground(ViewUtil.getStrokeCornerDrawable(0xb3000000, ViewUtil.dip2px(mContext, 8.0f), ViewUtil.dip2px(mContext, 3.0f), Color.WHITE));
            holder.cutMarkView.setBackground(ViewUtil.getCornerDrawable(0x66ffffff, ViewUtil.dip2px(mContext, 2.0f)));
            return holder;
        }

        /**
         * Called to display the item at specified position
         */
        @Override
        public void onBindViewHolder(final TemplateHolder holder, int position) {
            // RecyclerView binds only while getItemCount() is positive, so the divisor is
            // non-zero. The modulo keeps the index inside 0..count-1.
            final int index = position % getItemCount();
            // Stores the list index on the holder. The click listener and both bind methods
            // compare it with select_index.
            holder.position = index;
            MediaData mediaData;
            if (templateResList_show != null && templateResList_show.size() > index) {
                mediaData = templateResList_show.get(index);
                holder.curMediaData = mediaData;

                if (mTemplateData.templatetype == 5) {
                    bindViewHolderFrame(holder, mediaData, index);
                } else {
                    bindViewHolderNormal(holder, mediaData, index);
                }
            }
        }

        @Override
        public int getItemCount() {
            return templateResList_show == null ? 0 : templateResList_show.size();
        }


        /**
         * Resolves the tapped view to its holder through the RecyclerView. A tap on a new tile
         * highlights and animates it to the centre. A second tap on the highlighted tile hands off
         * to clickSelecedItem.
         */
        View.OnClickListener itemOnClickListener = new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                TemplateHolder holder = (TemplateHolder) templateRV.findContainingViewHolder(v);
                if (holder == null) {
                    return;
                }
                if (holder.position == select_index) {
                    clickSelecedItem(holder, v);
                    return;
                }
                select_index = holder.position;
                notifyDataSetChanged();
                // The false argument makes moveToPosition set templateRVMove, so playback progress
                // cannot pull the highlight back while the strip animates.
                moveToPosition(select_index, false);
            }

        };
    }

    /**
     * position here is the index into templateResList_show, written in onBindViewHolder, not the
     * adapter position.
     */
    class TemplateHolder extends RecyclerView.ViewHolder {
        int position;
        FrameLayout rlItem;
        ImageView preImage;
        ImageView selectImage;
        TextView selectImageText;
        TextView normalImageText;
        ImageView videoPicMark;
        ImageView lock_image;
        TextView videoTime;
        View cutMarkView;
        MediaData curMediaData;

        /**
         * The second argument is the view type from onCreateViewHolder, used only until the first
         * bind.
         */
        public TemplateHolder(View itemView, int position) {
            super(itemView);
            this.position = position;
            rlItem = (FrameLayout) itemView;
            cutMarkView = itemView.findViewById(R.id.cut_mark);
            preImage = itemView.findViewById(R.id.preImage);
            videoTime = (TextView) itemView.findViewById(R.id.video_time);
            videoPicMark = itemView.findViewById(R.id.video_pic_mark);
            selectImage = itemView.findViewById(R.id.selectImage);
            selectImageText = itemView.findViewById((R.id.selectImage_text));
            normalImageText = itemView.findViewById((R.id.normalImage_text));
            lock_image = itemView.findViewById(R.id.lock_image);
        }
    }


    /**
     * Reads the full clip list from EditorController and picks the tiles to show. For types 3 and
     * 12 every clip is shown; otherwise only non-preset clips are shown. Each shown clip's index
     * is set to its tile position, which OnAddResList relies on. Example: clips [preset A, user B,
     * user C] with type 1 give tiles [B, C] with B.index 0 and C.index 1, and A.index is left
     * unchanged.
     */
    protected void fillTemplateRvData() {
        templateResList_all = EditorController.getSimpleInstance().getClipList();
        templateResList_show = new ArrayList<>();
        int index = 0;
        for (int i = 0; i < templateResList_all.size(); i++) {
            if (templateResList_all.get(i).bPresetRes == false || (mTemplateData.templatetype == 3)
                            || (mTemplateData.templatetype == 12)) {
                templateResList_show.add(templateResList_all.get(i));

                //避免里面有预设的数据，导致index和实际的mediaData显示的索引对不上
                templateResList_all.get(i).index = index;
                index++;
            }
        }
    }


    RecyclerView templateRV;
    /**
     * At most one pending centring listener. Each new moveToPosition removes the older one so two
     * scrolls never fight.
     */
    ViewTreeObserver.OnGlobalLayoutListener curOnGlobalLayoutListener;

    /**
     * Centres tile n_final in two stages. scrollToPosition brings it on screen, and after the next
     * layout pass moveToPositionNext measures it and centres it. bSmooth is forwarded as
     * moveToPositionNext's bImmediate, so true gives an instant jump and false gives an animated
     * scroll.
     */
    final void moveToPosition(final int n_final, boolean bSmooth) {
        if (!bSmooth) {
            // A non-smooth move sets templateRVMove before scrolling, so playback progress cannot
            // re-select a tile in the middle of the jump. Only ACTION_UP on the strip, the play
            // button or the end of the interpolated scroll clears the flag, so a tapped tile stays
            // selected until then.
            templateRVMove = true;
        }
        templateRV.scrollToPosition(n_final);
        // Drops a listener left by an earlier call that has not fired yet, so only the latest
        // target is centred.
        if (curOnGlobalLayoutListener != null) {
            ViewUtil.removeGlobalLayoutListener(templateRV.getViewTreeObserver(), curOnGlobalLayoutListener);
            curOnGlobalLayoutListener = null;
        }
        curOnGlobalLayoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // One-shot: the listener removes itself on the first layout so later layouts do
                // not scroll again.
                ViewUtil.removeGlobalLayoutListener(templateRV.getViewTreeObserver(), this);
                // Clears the field only if no newer call has already replaced it with its own
                // listener.
                if (curOnGlobalLayoutListener == this) {
                    curOnGlobalLayoutListener = null;
                }
                moveToPositionNext(n_final, bSmooth);
            }
        };

        templateRV.getViewTreeObserver().addOnGlobalLayoutListener(curOnGlobalLayoutListener);
    }

    //把第 position 项滚动到列表中间，bImmediate 为 true 时不做动画
    final void moveToPositionNext(int position, boolean bImmediate) {
        // Splits into three cases by where the target lies relative to the visible range after
        // scrollToPosition. Worked example: strip width 1080 px and item width 300 px give an edge
        // offset of (1080-300)/2 = 390 px.
        int firstVisiableRV = templateLayoutManager.findFirstVisibleItemPosition();
        int lastVisiableRV = templateLayoutManager.findLastVisibleItemPosition();
        if (position <= firstVisiableRV) {
            // The target sits at the left edge, so the content moves right by half the free width
            // to centre it.
            int dx = (templateRV.getWidth() - templateRVItemWidth) / 2;
            if (bImmediate) {
                templateRV.scrollBy(-dx, 0);
            } else {
                templateRV.smoothScrollBy(-dx, 0);
            }
        } else if (position <= lastVisiableRV) {
            // The item's child is found by its offset from the first visible position. Example:
            // child left 600 px gives a centre of 750 and dx = 540 - 750 = -210, so scrollBy(210)
            // moves the content left.
            int itemCenter = templateRV.getChildAt(position - firstVisiableRV).getLeft() + templateRVItemWidth / 2;
            int dx = templateRV.getWidth() / 2 - itemCenter;
            if (bImmediate) {
                templateRV.scrollBy(-dx, 0);
            } else {
                templateRV.smoothScrollBy(-dx, 0);
            }
        } else {
            // Target past the visible range: the content moves left by half the free width.
            int dx = (templateRV.getWidth() - templateRVItemWidth) / 2;
            if (bImmediate) {
                templateRV.scrollBy(dx, 0);
            } else {
                // Keeps playback from changing the selection during this animation. The
                // interpolator below clears the flag when the animation reaches its end.
                templateRVMove = true;
                Interpolator interpolator = new Interpolator() {
                    @Override
                    public float getInterpolation(float input) {
                        // Identity curve; it only watches for input 1.0, the end of the animation,
                        // to release templateRVMove.
                        if (input >= 1.0f) {
                            templateRVMove = false;
                        }
                        return input;
                    }
                };
                templateRV.smoothScrollBy(dx, 0, interpolator);
            }
        }
    }

    /**
     * Pause time reported through TemplatePlayControl's templatePauseCurTime callback.
     */
    long templatePauseTime;
    /**
     * Set to true by the templatePause callback. onHiddenChanged skips its pending reselect while
     * it is true.
     */
    boolean templatePause = false;

    /**
     * 初始化模板编辑界面
     * 
     * @param view
     * @param radioGroup
     */
    private boolean dealTemplateUI(View view, RadioGroup radioGroup) {
        // ADJUST_RESIZE shrinks the window when the keyboard opens, so the subtitle bar stays
        // visible. The cast throws if the context is not an Activity, and the catch just logs it.
        try {
            ((Activity)getContext()).getWindow().setSoftInputMode(
                            WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        } catch (Exception e) {
            e.printStackTrace();
        }
        mTemplateData = editor_context.getInstance().getTemplateData();
        if (mTemplateData == null) {
            return false;
        }
        SetCover();
        View titlelayout = view.findViewById(R.id.title_layout);
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) titlelayout.getLayoutParams();
        layoutParams.height = ViewUtil.dip2px(view.getContext(), 40);
        // Reads the same title-bar layout params object again, so both the height and the
        // status-bar top margin go onto one object.
        RelativeLayout.LayoutParams layoutParams_title = (RelativeLayout.LayoutParams) titlelayout.getLayoutParams();
        layoutParams_title.topMargin = ScreenUtil.getStatusBarHeight((getContext()));
        
        back_btn.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
        RelativeLayout.LayoutParams layoutParams_left_btn = (RelativeLayout.LayoutParams) back_btn.getLayoutParams();
        layoutParams_left_btn.width = ViewGroup.LayoutParams.WRAP_CONTENT;
        layoutParams_left_btn.leftMargin = ViewUtil.dip2px(view.getContext(), 16);
        view.findViewById(R.id.rb_head).setVisibility(View.GONE);
        radioGroup.check(R.id.rb_cover);
        
        View templateTitle = view.findViewById(R.id.templateBottomLayout);
        templateTitle.setVisibility(View.VISIBLE);
        
        View title_bottom = view.findViewById(R.id.title_layout);
        title_bottom.setBackgroundColor(0xff141416);
        view.findViewById(R.id.rl_pre_bg).setBackgroundColor(0xff141416);
        RelativeLayout.LayoutParams layoutParams1 = (RelativeLayout.LayoutParams) view.findViewById(R.id.rl_pre_layout_out).getLayoutParams();
        layoutParams1.addRule(RelativeLayout.ABOVE, R.id.templateBottomLayout);
        layoutParams1.addRule(RelativeLayout.BELOW, R.id.title_layout);
        
        back_btn.setText(ResourceUtil.getString(R.string.back));
        next_btn.setText(ResourceUtil.getString(R.string.next_step));
        
        // Total duration read once for this screen. The seek bar is disabled so users cannot seek,
        // and the play button ignores taps while the duration is 0 or less.
        long templateDuring = PlayerLayoutControler.getInstance().getDuration();
        SeekBar seekBar =(SeekBar)view.findViewById(R.id.bottom_seekbar);
        seekBar.setEnabled(false);
        final LottieAnimationView imageView = (LottieAnimationView) view.findViewById(R.id.ivPlay_t);
        imageView.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                if (templateDuring <= 0) {
                    return;
                }
                PlayerLayoutControler.getInstance().dealStartPause();
            }
        });

        TextView templateCurrentCurTime = (TextView)view.findViewById(R.id.bottom_time_current);
        TextView templateRedBottomTime = (TextView)view.findViewById(R.id.bottom_time);
        templateRedBottomTime.setText(TimeFormatUtil.formatTime(templateDuring));
        templateCurrentCurTime.setText(TimeFormatUtil.formatTime(0L));
        PlayerLayoutControler.getInstance().getPlayerBarController().setMultiJointState();
        if (plController != null) {
            plController.setOldState(true);
            plController.initLottie(false, imageView);
        }


        // Registers the bridge through which playback reports progress and pause state. Progress
        // is per thousand: 20000 ms at progress 250 shows 5000 ms. A positive lastTimeStampMs
        // makes firstTimeStampMs the displayed time instead. back and onDestroy unregister it by
        // passing null.
        TemplatePlayControl.setITemplatePlayControl(new TemplatePlayControl.ITemplatePlayControl() {
            @Override
            public void setProgress(long firstTimeStampMs, long lastTimeStampMs, int last_progress) {
                seekBar.setProgress(last_progress);
                long offsetInNodes = templateDuring * last_progress / 1000;
                if (lastTimeStampMs > 0) {
                    offsetInNodes = firstTimeStampMs;
                }
                templateCurrentCurTime.setText(TimeFormatUtil.formatTime(offsetInNodes));
            }

            @Override
            public void templateCreatePlayControl(TemplatePlayControl.TemplatePlayCallBack templateCreatePlayCallBack,
                            boolean txtflag, boolean bgmFlag, boolean flag) {
                // Without a player controller there is nothing to attach the create-play callback
                // or Lottie state to.
                if (plController == null) {
                    return;
                }
                plController.setTemplateCreatePlayCallBack(templateCreatePlayCallBack, txtflag, bgmFlag);
                plController.initLottie(flag, imageView);
            }

            @Override
            public void templatePauseCurTime(long pauseTime) {
                templatePauseTime = pauseTime;
            }

            @Override
            public void templatePause() {
                templatePause = true;
            }
        });
        
        radioGroup.setVisibility(View.GONE);
        View midlayout = view.findViewById(R.id.bottom_panel);
        midlayout.setVisibility(View.GONE);
        
        // 100 dp tile width in pixels; moveToPositionNext uses it for all its centring arithmetic.
        templateRVItemWidth = ViewUtil.dip2px(radioGroup.getContext(), 100);
        
        //填入数据
        fillTemplateRvData();
        //预处理每个segment的起始cuttiem点
        setMediaStartEndTimeToEditBar();
        
        
        templateRV = (RecyclerView)view.findViewById(R.id.rvBar);
        templateLayoutManager = new LinearLayoutManager(mContext, RecyclerView.HORIZONTAL, false);
        templateRV.setLayoutManager(templateLayoutManager);
        templateAdapter = new TemplateAdapter(view.getContext());
        templateRV.setAdapter(templateAdapter);
        // ACTION_UP ends a manual drag and clears templateRVMove, so playback may drive the
        // selection again. Returning false leaves scrolling to the RecyclerView.
        templateRV.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                
                int action = event.getAction();
                
                if (action == MotionEvent.ACTION_UP) {
                    templateRVMove = false;
                }
                return false;
            }
        });

        btnEidtSubtitle = view.findViewById(R.id.btn_edit_subtitle);
        btnEidtSubtitle.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View view) {
                // Opens the edit bar with the cursor at the end and records the starting length
                // for the length tracking below.
                setCommentLayoutShow(true);
                etSubtitle.setSelection(etSubtitle.getText().length());//将光标移动到尾部
                curTitleLength = etSubtitle.getText().length();
            }
        });
        initEditBar(view);
        return true;
    }

    @Override
    protected void createChildViewImpl(View view, RadioGroup radioGroup, Bundle savedInstanceState) {
        // Runs the template layout setup; its boolean result is not used here.
        dealTemplateUI(view, radioGroup);
        saveThumb();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        MainActivity.attachContext(view.getContext());
        PlayerLayoutControler.getInstance().setOldState(true);

        mTemplateData = editor_context.getInstance().getTemplateData();
        if (mTemplateData == null) {
            ToastUtil.show(ResourceUtil.getString(R.string.data_error_please_retry));
            FragmentNavigator.removeFragment(this);
            return;
        }
        
        templateComposeOver = false;
        EventBusHelper.register(this);
        EditorHelper.getInstance().hideKeyboard(getActivity());
        // Set before super.onViewCreated, which runs with the flag already true.
        isFragmentPackagingTemplate = true;
        super.onViewCreated(view, savedInstanceState);
        PlayerLayoutControler.getInstance().manualCountSize();
        // The progress dialog is created and dismissed within this same call, around the
        // type-specific setup.
        ProgressDialog lastProgressDia = EditorHelper.createDialog(mContext);
        if(mTemplateData.templatetype == 4){
            View pv = new View(view.getContext());
            pv.setBackgroundColor(Color.BLACK);
            ViewGroup group =  rootView;
            group.addView(pv, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            // Type 4 triggers the export step immediately; onPreviewPreparedImpl is skipped below
            // for this type.
            nextBtnClickImpl();
        } else if (mTemplateData.templatetype == 5){
            EditorHelper.getInstance().initFrameTemplate();
        } else if (mTemplateData.templatetype == 12) {
            mHandler.postDelayed(new Runnable() {
                public void run() {
                    if (plController != null)
                        plController.showForeground();
                }
            }, 3000);
        }
        lastProgressDia.dismiss();

        progressBar = (ProgressBar) view.findViewById(R.id.progressBar);
        // Sign 1 wires the credit-based removal. After a successful auth it removes the watermark
        // through creditInfo, and it also requests profile info right away.
        if (CloudConfig.getWatermarkCreditSign() == 1) {
            isWatermarkCreditSignUse = true;
            // 水印积分
            login_dis_water = view.findViewById(R.id.rlWatermarkRemove);
            creditWaterMarkHelper = new CreditWaterMarkHelper(this, (RelativeLayout) login_dis_water, progressBar);
            creditWaterMarkHelper.setAuthListener(new CreditWaterMarkHelper.AuthListener() {
                @Override
                public void authSuccess() {
                    if (CloudConfig.isLoginNowaterNotify(getContext())){
                        login_dis_water.setVisibility(View.VISIBLE);
                        creditWaterMarkHelper.removeWatermark(creditInfo);
                    }
                }

                @Override
                public void authFailed() {

                }
            });
            creditWaterMarkHelper.setProfileListener(new WatermarkCreditListener(this));
            creditWaterMarkHelper.requestProfileInfo();
        } else if (CloudConfig.getWatermarkCreditSign() == 2){
            isWatermarkCreditSignUse = false;
            login_dis_water = view.findViewById(R.id.login_dis_water);
            login_dis_water.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    clickRemoveWatermark();
                }
            });
        }
        // Shows the removal view only when login-removes-watermark notices are enabled in cloud
        // config.
        if (login_dis_water != null) {
            if (CloudConfig.isLoginNowaterNotify(getContext())) {
                login_dis_water.setVisibility(View.VISIBLE);
            } else {
                login_dis_water.setVisibility(View.GONE);
            }
        }
        // Marks editing as active; onDestroy sets it back to -1.
        AppConfigUtil.setEditState(MediaApplication.getContext(), 1);
        
        // Moves a pending title from CommonData into the editor context and clears it, so the
        // title is applied once.
        if (!TextUtils.isEmpty(CommonData.videoTitle)) {
            MediaNotifier.put("videoTitle", CommonData.videoTitle);
            editor_context.getInstance().setVideoTitle(CommonData.videoTitle);
            CommonData.videoTitle = "";
        }
        
        if (mTemplateData.templatetype != 4) {
            onPreviewPreparedImpl();
        }

        HashMap<String, String> key = new HashMap();
        key.put("action", "" + mTemplateData.getId());
        key.put("attr", "" + mTemplateData.templatetype);
        EventLogger.logEventWithMap("qhme_template_edit_show", key);
        CourseLogger.i("-210927p-Fragment_Packaging_Template-onViewCreated-99-time->"+System.currentTimeMillis());
        
    }

    /**
     * Image view that clips its drawing to an 80 dp square with 8 dp rounded corners, anchored at
     * the view's origin whatever the view's actual size.
     */
    public static class RoundView extends MWImage {

        public RoundView(Context context, @Nullable AttributeSet attrs) {
            super(context, attrs);
        }

        /**
         * Antialiasing and bitmap filtering smooth the clipped rounded edge.
         */
        private PaintFlagsDrawFilter mPaintFlagsDrawFilter = new PaintFlagsDrawFilter(0,
                        Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);

        private Path path_here;
        int width_last = 0;
        int height_last = 0;

        /**
         * Records the size the path was built for, so onDraw can tell when the view's size has
         * changed.
         */
        private void initPath() {
            width_last = getWidth();
            height_last = getHeight();
            path_here = new Path();
            int widthRound = ViewUtil.dip2px(getContext(), 80);
            int dip2px = ViewUtil.dip2px(getContext(), 8);
            path_here.addRoundRect(0, 0, widthRound, widthRound, dip2px, dip2px, Path.Direction.CW);
        }

        @Override
        protected void onDraw(Canvas canvas) {
            try {
                if (path_here == null) {
                    // Rebuilds the path only when both width and height differ from the recorded
                    // size. The first draw at, say, 240×240 differs from the initial 0×0, so the
                    // path is built there.
                    if (getWidth() != width_last && getHeight() != height_last) {
                        initPath();
                    }
                } else {
                    if (getWidth() != width_last && getHeight() != height_last) {
                        initPath();
                    }
                }
                // Save and restore keep the clip from affecting whatever the canvas draws after
                // this view.
                if (path_here != null) {
                    canvas.save();
                    canvas.setDrawFilter(mPaintFlagsDrawFilter);
                    canvas.clipPath(path_here);
                    super.onDraw(canvas);
                    canvas.restore();
                } else {
                    super.onDraw(canvas);
                }
            } catch (Exception ex) {
                super.onDraw(canvas);
                ex.printStackTrace();
            }
        }
    }

    @Override
    protected void onPreviewUpdateProgressImpl(int progressThousandBased, long timestampMS) {
        super.onPreviewUpdateProgressImpl(progressThousandBased, timestampMS);

        curTimestamp = timestampMS;

        TemplatePlayControl.setCurrentProgress(progressThousandBased, timestampMS);
        //加入分镜头的state
        dealMediaSelectState(timestampMS, progressThousandBased);
    }
    
    private int templateRVItemWidth;

    /**
     * true opens the edit bar: focus, then the keyboard 500 ms later. false closes it, copies the
     * text to the label, hides the keyboard and writes the text into the template's editable
     * subtitle through the converter. For type 3 every call logs an event, whether opening or
     * closing.
     */
    final void setCommentLayoutShow(boolean flag) {
        if(mTemplateData.templatetype == 3){
            if (!MediaApplication.isStatDisabled()) {
                EventTracker.onEvent(MediaApplication.getContext(), "qhme_vlog_wide_edit_subtitle_success");
            }
        }
        
        if (flag) {
            etSubtitle.setSelection(etSubtitle.getText().length());//将光标移动到尾部
            viewEditTrue.setVisibility(View.VISIBLE);
            viewEditTrue.setEnabled(true);
            viewEditFalse.setVisibility(View.GONE);
            etSubtitle.setFocusable(true);
            etSubtitle.setFocusableInTouchMode(true);
            etSubtitle.requestFocus();
            etSubtitle.performClick();
            // Delayed so the keyboard is requested after the edit field has become visible and
            // focused. The mContext check skips it if the fragment lost its context in the
            // meantime.
            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (mContext == null) {
                        return;
                    }
                    InputMethodManager imm = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
                    if (imm != null) {
                        imm.showSoftInput(etSubtitle, 0);
                    }
                }
            }, 500);
        } else {
            viewEditFalse.setVisibility(View.VISIBLE);
            viewEditTrue.setVisibility(View.GONE);
            tvEditFalse.setText(etSubtitle.getText());
            ViewUtil.hideSoftInput(etSubtitle);
            // The subtitle is rewritten only when the field returns text; the converter gets its
            // string form.
            if (etSubtitle.getText() != null) {
                mbModifySubtilte = true;
                EditorHelper.getInstance().hideKeyboard(getActivity());
                mTemplateFileConvert.changeAssEditableSubtitle(etSubtitle.getText().toString());

            }
        }
    }

    @Override
    protected boolean isNormalMode() {
        return false;
    }

    /**
     * Login success: if login-removes-watermark is enabled and usable (logged in, not disabled,
     * profile complete), it finishes removal. When the request was made before login in credit
     * mode, it replays the click. Otherwise it hides the view and removes the watermark through
     * the login path.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(WKTVLoginEvents.LoginSuccessEvent event) {
        if (event != null) {
            if (CloudConfig.isLoginNowaterNotify(getContext()) && UserManager.getInstance(getContext()).isLoggedIn()  && !CloudConfig.isNowaterNotifyDisabled(getActivity())
                            && !LoginManager.getInstance().isProfileIncomplete(getActivity())) {
                if (isLoginRemoveWatermark && isWatermarkCreditSignUse) {
                    isLoginRemoveWatermark = false;
                    if (login_dis_water != null) {
                        login_dis_water.performClick();
                    }
                } else if (login_dis_water != null) {
                    login_dis_water.setVisibility(View.GONE);
                    updateLoginWatermark(login_dis_water, true);
                }
            }
        }
    }

    /**
     * Once export has finished, the credit removal no longer needs confirming on back, and
     * updateWater takes its full path.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(EventbusEvents.ComposeFinishedEvent event) {
        if (event != null) {
            isRemoveWaterMarkSuc = false;
            templateComposeOver = true;
        }

    }
    /**
     * Called when a fragment's hidden state changed. When the fragment is hidden, it is not added to the UI and its onPause and
     * onStop lifecycle methods are called; when the fragment is shown again, its onStart and onResume methods are called. These methods are not
     * guaranteed to be called when a fragment is hidden/shown by setting its visibility to View.GONE/View.VISIBLE.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (mlCurTime >= 0) {
            mHandler.postDelayed(new Runnable() {
                public void run() {
                    if (mTemplateData.templatetype == 5) {
                        mlCurTime = -1;
                        return;
                    }
                    if (templatePause == false && curTimestamp != 0) {
                        dealMediaSelectState(mlCurTime, 0);
                        mlCurTime = -1;
                    }
                }
            }, 200);
        }
        if (!hidden) {
            if (!isRemoveWaterMarkSuc && isWatermarkCreditSignUse) {
                showWaterMark();
            }
        }
    }
    
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(EventbusEvents.LoginStateChangedEvent event) {
        if (event != null) {
            if (CloudConfig.isLoginNowaterNotify(getContext()) && UserManager.getInstance(getContext()).isLoggedIn()  && !CloudConfig.isNowaterNotifyDisabled(getActivity())
                            && !LoginManager.getInstance().isProfileIncomplete(getActivity())) {
                if (isLoginRemoveWatermark && isWatermarkCreditSignUse) {
                    isLoginRemoveWatermark = false;
                    if (login_dis_water != null) {
                        login_dis_water.performClick();
                    }
                } else if (login_dis_water != null) {
                    login_dis_water.setVisibility(View.GONE);
                    updateLoginWatermark(login_dis_water, true); 
                }
            }
        }
    }

    /**
     * Opens the trim screen for a video clip, given its real duration, its index in the editor
     * clip list and whether it may be trimmed (the inverse of clip_part).
     */
    final void startVideoTimeSelectEdit(MediaData mediaData, View v, int index) {
        TemplateTimeSelectFragment templateTimeSelectFragment = new TemplateTimeSelectFragment();
        templateTimeSelectFragment.setData(mediaData, mediaData.getRealDuration(), index, mTemplateData, !mediaData.clip_part);
        FragmentNavigator.showFragment(templateTimeSelectFragment, 0, 0, 0, 0);
    }

    /**
     * Opens scale/move editing for the body-segmentation sticker. Decode exceptions show a toast
     * and a null bitmap shows a failure message, so the editor opens only with a real image. When
     * the sub-instance has exactly one clip, that clip is attached to the data unit as well.
     */
    final void startScaleMoveEdit_pip(PIPVideoSticker mediaData_pip) {
        if (mediaData_pip == null) {
            return;
        }
        Bitmap bitmap = null;
        try {
            bitmap = ViewUtil.decodeBitmap(mediaData_pip.getPath());
        } catch (Exception ex) {
            CourseLogger.v("wjw02", "Fragment_Packaging-startScaleMoveEdit_pip-01-ex->" + ex);
            ToastUtil.show("获取图片失败");
            return;
        }
        QhMediaInfo info = new QhMediaInfo(mediaData_pip.getPath());
        if (bitmap == null) {
            ToastUtil.show(ResourceUtil.getString(R.string.frame_gain_fail));
            return;
        }
        TemplateScaleMoveFragment templateScaleMoveFragment = new TemplateScaleMoveFragment();
        int direct = info.getDirect();
        TemplateScaleMoveDataUnit templateScaleMoveDataUnit = new TemplateScaleMoveDataUnit(mediaData_pip);
        templateScaleMoveFragment.setData(templateScaleMoveDataUnit, bitmap, direct);
       
        if(editor_context.getSubInstance().getClipList().size() == 1 ) {
            MediaData mediaData = editor_context.getSubInstance().getClipList().get(0);
            templateScaleMoveDataUnit.setMediaData(mediaData);
        }
        FragmentNavigator.showFragment(templateScaleMoveFragment, 0, 0, 0, 0);
        CourseLogger.i("wjw02", "Fragment_Packaging-startScaleMoveEdit_pip-99->");
    }
    /**
     * Needs one still image to edit against. Clips of type 1 are decoded from their file. Other
     * clips take a frame from MediaMetadataRetriever at half of duratioin, a value that
     * getFrameAtTime reads in microseconds. Image rotation (direct) is read only for pictures;
     * videos pass 0.
     */
    final void startScaleMoveEdit(MediaData mediaData, View v) {
        Bitmap bitmap = null;
        boolean pic = false;
        try {
            if (mediaData.type != 1) {
                
                MediaMetadataRetriever media = new MediaMetadataRetriever();
                media.setDataSource(mediaData.path);
                bitmap = media.getFrameAtTime(mediaData.duratioin / 2);
                // Releases the retriever right after the single frame is taken.
                media.release();
            } else {
                pic = true;
                bitmap = ViewUtil.decodeBitmap(mediaData.path);
            }
        } catch (Exception ex) {
            CourseLogger.v("wjw02", "Fragment_Packaging-startScaleMoveEdit-01-ex->" + ex);
            ex.printStackTrace();
            try {
                // Fallback: reuses the bitmap already shown in the tapped thumbnail. If that
                // drawable is not a BitmapDrawable, the cast fails, bitmap stays null and the
                // failure toast below shows.
                bitmap = ((BitmapDrawable)((ImageView) v).getDrawable()).getBitmap();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        QhMediaInfo info = new QhMediaInfo(mediaData.path);
        if (bitmap == null) {
            ToastUtil.show(ResourceUtil.getString(R.string.frame_gain_fail));
            return;
        }
        TemplateScaleMoveFragment templateScaleMoveFragment = new TemplateScaleMoveFragment();
        int direct = pic?info.getDirect():0;
        TemplateScaleMoveDataUnit templateScaleMoveDataUnit = new TemplateScaleMoveDataUnit(mediaData);
        templateScaleMoveFragment.setData(templateScaleMoveDataUnit, bitmap, direct);
        FragmentNavigator.showFragment(templateScaleMoveFragment, 0, 0, 0, 0);
        CourseLogger.i("wjw02", "Fragment_Packaging-startScaleMoveEdit-99->");
    }

    /*更新水印*/
    @Override
    public void updateWater() {
        if(!CommonData.templateHaveWaterMark && !templateComposeOver) {
            if (login_dis_water != null) {
                login_dis_water.setVisibility(View.GONE);
            }
            MainThreadHandler.postDelayed(new Runnable() {
                public void run() {
                    if (isResumed() && login_dis_water != null) {
                        login_dis_water.setVisibility(View.GONE);
                    }
                }
            }, 1000);
        } else {
            CourseLogger.i("wjw02", "Fragment_Packaging-updateWater-markStatus->" + mbHasWatermark);
            boolean loginNowaterNotify = true;
            if (CloudConfig.isLoginNowaterNotify(getContext())
                    && UserManager.getInstance(getContext()).isLoggedIn()
                    && !LoginManager.getInstance().isProfileIncomplete(getActivity()) && !CloudConfig.isNowaterNotifyDisabled(getActivity())
                    && login_dis_water != null && login_dis_water.getVisibility() == View.GONE) {
                // Every login condition holds and the removal view is already gone, so a login
                // removal has been done.
                loginNowaterNotify = false;
            }

            if (!loginNowaterNotify) {
                // Passing false makes updateLoginWatermark return at once, so this path leaves the
                // player as it is and skips the reapply below.
                updateLoginWatermark(login_dis_water, loginNowaterNotify);
                return;
            }

            if (mbHasWatermark) {
                Fragment_packaging_water_mark.setWatermarkPath(WatermarkConfigHelper.getInstance().getWatermarkPath(getContext()));
                Fragment_packaging_water_mark.setSeekPosition(0L);
                Fragment_packaging_water_mark.refreshPlayerWatermark();
            } else {
                editor_context.getInstance().clearWatermark();
                mHandler.postDelayed(new Runnable() {
                    public void run() {
                        if(!isRemoving()){
                            plController.showForeground();
                        }
                    }
                }, 200);
            }

            // Records whether the editor still carries a watermark; the check at the top of this
            // method reads the same flag.
            CommonData.templateHaveWaterMark = editor_context.getInstance().hasWatermark();
        }

    }

    /**
     * Credit mode only, since the helper exists only there. It puts the watermark back on the
     * player and asks for fresh profile info, which can lead to removal again through the auth
     * listener.
     */
    private void showWaterMark() {
        if (login_dis_water == null) {
            return;
        }
        if(creditWaterMarkHelper == null) {
            return;
        }
        isClickWatermark = false;
        addWaterMark();
        creditWaterMarkHelper.requestProfileInfo();
    }

    private void refreshBtnState(ImageView imageView) {
        imageView.setImageResource(mbHasWatermark ? R.drawable.vplay_watermark_selected : R.drawable.vplay_watermark_select);
    }

    /**
     * On the first prepare only, it posts the multi-joint player-bar state and an instant centring
     * on tile 0. The bottom panel is hidden on every call, also through a post, so it runs after
     * the current pass.
     */
    protected void onPreviewPreparedImpl() {
        if (bFirstTime) {
            mHandler.post(new Runnable() {
                public void run() {
                    PlayerLayoutControler.getInstance().getPlayerBarController().setMultiJointState();
                    moveToPosition(0, true);
                }
            });
            bFirstTime = false;
        }
        mHandler.post(new Runnable() {
            public void run() {
                rootView.findViewById(R.id.bottom_panel).setVisibility(View.GONE);
            }
        });
        
    }
    
    boolean bFirstTime = true;
    /**
     * While true, playback progress does not move the highlight. moveToPosition with bSmooth false
     * and the animated far scroll set it. ACTION_UP on the strip and the end of that animation
     * clear it.
     */
    boolean templateRVMove = false;

    /**
     * 根据播放时间选中对应的素材
     * 
     * @param timeStamp
     * @param progress
     */
    public void dealMediaSelectState(long timeStamp, int progress) {
        // Scans the ranges in order and highlights the first one containing timeStamp. The last
        // range also matches any time at or after its start. Because neighbours share a boundary,
        // a boundary time picks the earlier tile: with 0–2600 and 2600–4600, t = 2600 gives tile 0
        // and t = 5000 gives tile 1. If nothing matches, the selection stays.
        CourseLogger.i("wjw02", "210926p-Fragment_Packaging-dealMediaSelectState-time->"+timeStamp + "-progress->"+progress + "-templateRVMove->"+templateRVMove);
        if (templateRVMove) {
            return;
        }
        if(templateResTimeList_show == null) {
            return;
        }
        int num_show = templateResTimeList_show.size();
        if (num_show <= 0) {
            return;
        }

        CourseLogger.i("210926p-Fragment_Packaging-dealMediaSelectState-02-num_show->"+num_show);
        boolean b = false;
        CourseLogger.i("210926p-Fragment_Packaging-dealMediaSelectState-last.startTime->"+templateResTimeList_show.get(num_show - 1).startTime 
                        + "-last.endTime->"+templateResTimeList_show.get(num_show - 1).endTime);

        for (int n = 0; n < num_show; n++) {
            if (n == num_show - 1 && timeStamp >= templateResTimeList_show.get(n).startTime) {
                b = true;
            } else if (timeStamp >= templateResTimeList_show.get(n).startTime && timeStamp <= templateResTimeList_show.get(n).endTime) {
                b = true;
            }
            if (b == true) {
                // Already highlighted: nothing to redraw or scroll.
                if (n == templateAdapter.select_index) {
                    return;
                }
                templateAdapter.select_index = n;
                templateAdapter.notifyDataSetChanged();
                // Instant centring; bSmooth true does not set templateRVMove, so later progress
                // can keep moving the highlight.
                moveToPosition(n, true);
                CourseLogger.i("wjw02", "210926p-Fragment_Packaging-dealMediaSelectState-99-select_index->" + templateAdapter.select_index);
                break;
            }
        }
        CourseLogger.i("wjw02", "Fragment_Packaging-dealMediaSelectState-99->");
    }

    @Override
    protected void nextBtnClickImpl() {
        if(mTemplateData.templatetype == 1){
            if (!MediaApplication.isStatDisabled()) {
                EventTracker.onEvent(MediaApplication.getContext(), "qhme_vlog_edit_preview_next");
            }
        } else if(mTemplateData.templatetype == 2){
            if (!MediaApplication.isStatDisabled()) {
                EventTracker.onEvent(MediaApplication.getContext(), "qhme_vlog_face_edit_preview_next");
            }
        } else if(mTemplateData.templatetype == 3){
            HashMap<String, String> key = new HashMap();

            int size = 0;
            for (MediaData mediaData : templateResList_all) {
                if (mediaData.bPresetRes && mediaData.isOriginalPresetPath()){
                    continue;
                }
                size++;
            }
            key.put("count", size + "");
            if (!MediaApplication.isStatDisabled()) {
                EventTracker.onEvent(MediaApplication.getContext(), "qhme_vlog_wide_edit_preview_next", key);
            }
        } else if(mTemplateData.templatetype == 5){
            if (!MediaApplication.isStatDisabled()) {
                EventTracker.onEvent(MediaApplication.getContext(), "qhme_vlog_frame_edit_preview_next");
            }
        }

        if (isCanClick) {
            int pic_sum = CommonData.templatePicNum;
            int video_sum = CommonData.templateVideoNum;
            if (!MediaApplication.isStatDisabled()) {
                HashMap<String, String> map = new HashMap<String, String>();
                map.put("video_num", "" + video_sum);
                map.put("pic_num", "" + pic_sum);
                EventTracker.onEvent(MediaApplication.getContext(), "qhme_vlog_synthetic_info", map);
            }

            editor_context.getInstance().check_point("Fragment_Packaging_Template", "BEGIN EXPORT SETTING...");
            DialogManager.getInstance().show(getActivity());
        }
        try {
            HashMap<String, String> key = new HashMap();
            // Action types above actionTypeMax are logged as actionTypeMax.
            if (Fragment_SimpleEdit.actionType > Fragment_SimpleEdit.actionTypeMax) {
                key.put("action", "" +Fragment_SimpleEdit.actionTypeMax);
            } else {
                key.put("action", "" +Fragment_SimpleEdit.actionType);
            }
            if (mTemplateData != null) {
                key.put("attr", "" +mTemplateData.id);
            }
            key.put("ext2", "" + editor_context.getInstance().getTotalDuration());
            EventLogger.logEventWithMap("qhme_template_export_start", key);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Gives the anonymous callback below a way to reach the superclass OnKeyUp, which a plain
     * super call inside that callback would not reach.
     */
    final boolean keyUp(int keyCode, KeyEvent event) {
        return super.OnKeyUp(keyCode, event);
    }

    @Override
    public boolean OnKeyUp(int keyCode, KeyEvent event) {
        CommonData.templateHaveWaterMark = true;
        if (isRemoveWaterMarkSuc) {
            if (creditWaterMarkHelper != null) {
                creditWaterMarkHelper.confirmRemoveWatermark(this, new CreditWaterMarkHelper.AuthListener() {
                    @Override
                    public void authSuccess() {
                        keyUp(keyCode, event);
                    }
                    @Override
                    public void authFailed() {
                    }
                });
            }
        } else {
            super.OnKeyUp(keyCode, event);
        }
        return false;
    }

    @Override
    protected void backBtnStatImpl() {
        if (!MediaApplication.isStatDisabled()) {
            EventTracker.onEvent(MediaApplication.getContext(), "qhme_vlog_edit_preview_back");            
            if(mTemplateData.templatetype == 1){
                EventTracker.onEvent(MediaApplication.getContext(), "qhme_vlog_edit_preview_back");
            } else if(mTemplateData.templatetype == 2){
                EventTracker.onEvent(MediaApplication.getContext(), "qhme_vlog_face_edit_preview_back");
            } else if(mTemplateData.templatetype == 3){
                EventTracker.onEvent(MediaApplication.getContext(), "qhme_vlog_wide_edit_preview_back");
            } else if(mTemplateData.templatetype == 5){
                EventTracker.onEvent(MediaApplication.getContext(), "qhme_vlog_frame_edit_preview_back");
            }
            
        }
    }

    @Override
    protected void dealBack(String tag, boolean isCanClick) {
        if (isRemoveWaterMarkSuc) {
            if (creditWaterMarkHelper != null) {
                creditWaterMarkHelper.confirmRemoveWatermark(this, new CreditWaterMarkHelper.AuthListener() {
                    @Override
                    public void authSuccess() {
                        back(tag, isCanClick);
                    }

                    @Override
                    public void authFailed() {
                    }
                });
            }
        } else {
            back(tag, isCanClick);
        }
    }

    /**
     * Logs back events and picks the stat name handed to the base class; type 5 and other types
     * pass an empty name. The play-control bridge registered in dealTemplateUI is cleared before
     * super.dealBack.
     */
    final void back(String tag, boolean isCanClick) {
        QmeDebugHelper.logTag(tag);
        QmeDebugHelper.logFlag(isCanClick);
        if (!MediaApplication.isStatDisabled()) {
            if (mTemplateData.templatetype == 1) {
                EventTracker.onEvent(MediaApplication.getContext(), "qhme_vlog_edit_preview_back");
            } else if (mTemplateData.templatetype == 2) {
                EventTracker.onEvent(MediaApplication.getContext(), "qhme_vlog_face_edit_preview_back");
            } else if (mTemplateData.templatetype == 3) {
                EventTracker.onEvent(MediaApplication.getContext(), "qhme_vlog_wide_edit_preview_back");
            } else if (mTemplateData.templatetype == 5) {
                EventTracker.onEvent(MediaApplication.getContext(), "qhme_vlog_frame_edit_preview_back");
            }
        }
        String name = "";

        if (mTemplateData.templatetype == 1) {
            name = "qhme_vlog_edit_preview_back";
        } else if (mTemplateData.templatetype == 2) {
            name = "qhme_vlog_face_edit_preview_back";
        } else if (mTemplateData.templatetype == 3) {
            name = "qhme_vlog_wide_edit_preview_back";
        }
        TemplatePlayControl.setITemplatePlayControl(null);
        super.dealBack(name, true);
    }

    /**
     * false is a no-op. isUiChange is true only when login removal is enabled and usable and the
     * view is not visible; callers hide the view first so removal can proceed. Credit mode shows
     * the view and, on isUiChange, asks the helper to remove the watermark. Login mode, on
     * isUiChange, hides the view, clears the watermark and shows the player foreground after 200
     * ms; otherwise it shows the view.
     */
    private void updateLoginWatermark(View view, boolean isCanClick) {
        if (!isCanClick) {
            return;
        }
        try {
            boolean isUiChange = CloudConfig.isLoginNowaterNotify(getContext()) && UserManager.getInstance(getContext()).isLoggedIn()
                            && !CloudConfig.isNowaterNotifyDisabled(mContext)
                            && !LoginManager.getInstance().isProfileIncomplete(mContext)
                            && view.getVisibility() != View.VISIBLE ? true : false;

            if (isWatermarkCreditSignUse) {
                 if (CloudConfig.isLoginNowaterNotify(getContext())){
                    view.setVisibility(View.VISIBLE);
                }

                if (isUiChange) {
                    if (creditWaterMarkHelper != null) {
                        creditWaterMarkHelper.removeWatermark(creditInfo);
                    }
                }
            } else {

                if (isUiChange) {
                    view.setVisibility(View.GONE);
                    editor_context.getInstance().clearWatermark();
                    mHandler.postDelayed(new Runnable() {
                        public void run() {
                            if (!isRemoving()) {
                                plController.showForeground();
                            }
                        }
                    }, 200);
                } else {
                    if (CloudConfig.isLoginNowaterNotify(getContext())){
                        view.setVisibility(View.VISIBLE);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Shows the removal view and re-renders the player watermark from the configured path,
     * starting at position 0. It reads login_dis_water without a check, so callers must ensure it
     * exists, as showWaterMark does.
     */
    private void addWaterMark() {
        login_dis_water.setVisibility(View.VISIBLE);
        Fragment_packaging_water_mark.setWatermarkPath(WatermarkConfigHelper.getInstance().getWatermarkPath(getContext()));
        Fragment_packaging_water_mark.setSeekPosition(0L);
        Fragment_packaging_water_mark.refreshPlayerWatermark();
    }

    /**
     * Logged-in users get the phone-binding dialog when removal is disabled or the avatar prompt
     * when the profile is incomplete. Otherwise the watermark is removed at once. Logged-out users
     * are sent to login with isLoginRemoveWatermark set, so the login event handlers finish the
     * removal.
     */
    final void clickRemoveWatermark() {

        try {
            if (!MediaApplication.isStatDisabled()) {
                HashMap<String, String> key = new HashMap();
                key.put("type", "2");
                EventTracker.onEvent(getContext(), "qhme_delete_watermark", key);
            }

            LoginManager.setLoginFrom("Fragment_Packaging_Template", true);
            if (UserManager.getInstance(getContext()).isLoggedIn()) {
                if (CloudConfig.isNowaterNotifyDisabled(mContext)) {
                    LoginManager.getInstance().showBindDialog(getActivity(), ResourceUtil.getString(R.string.you_could_remove_watermark_after_band_phone));
                } else if (LoginManager.getInstance().isProfileIncomplete(mContext)) {
                    LoginManager.getInstance().showChangeAvatar(getActivity(), ResourceUtil.getString(R.string.view_watermark_remove));
                    ToastUtil.show(ResourceUtil.getString(R.string.complete_person_date_privilege_watermark));
                } else {
                    // Hidden first so that updateLoginWatermark sees the view as not visible and
                    // takes its removal path.
                    login_dis_water.setVisibility(View.GONE);
                    updateLoginWatermark(login_dis_water, true);
                }
            } else {
                isLoginRemoveWatermark = true;
                LoginManager.getInstance().login(getActivity());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void setPlayerBgColor() {
        if (plController != null) {
            plController.setPlayerBgColor(0xff141416);
        }
    }
    
    /**
     * Clears the picker's static selection state and scan cache so an earlier pick cannot carry
     * over. Type 12 opens the picker in replace mode. Other types open it only for clips with a
     * positive duration, capping the pick at that duration. The picked media returns through
     * OnAddResList.
     */
    final void replaceMedia() {
        Fragment_SelectRes.mediaItemMap.clear();
        Fragment_SelectRes.setSelectedItems(null);
        MediaScanCache.clear();
        MediaData mediaDataSel = templateAdapter.getCurMediaData();
        if (mediaDataSel != null) {
            if (mTemplateData.templatetype == 12) {
                Fragment_Select fragment = Fragment_Select.newInstance(true, 3, 1, 1, false);
                fragment.setReplaceMode();
                fragment.setAddResListener(this);
                FragmentNavigator.showFragment(fragment, 0, 0, 0, 0);
            } else {
                long duration = mediaDataSel.getRealDuration();
                if (duration > 0) {
                    Fragment_Select fragment = Fragment_Select.newInstance(true, 4, 1, 1, false);
                    fragment.setSelectScale(3);
                    fragment.setMaxDuration(duration);
                    fragment.setAddResListener(this);
                    FragmentNavigator.showFragment(fragment, 0, 0, 0, 0);
                }
            }
        }
    }

    /**
     * Returns the time just inside a clip on the template timeline: 50 ms past its start, or 0 for
     * the first clip. Earlier clips add their durations rounded up to 40 ms. A clip with a start
     * transition gives back its overlap. Example: an earlier 3010 ms clip rounds to 3040, and a
     * 5-frame transition brings it to 2840, so the result is 2890. Clips are matched by getId.
     */
    final long getCurMediaDataMiddleTime(int selIndex, MediaData curMediaData) {
        long curTempStart = 0;
        for (int n = 0; n < templateResList_all.size(); n++) {
            MediaData mediaData = templateResList_all.get(n);
            if (mediaData.getId() == curMediaData.getId()) {
                if (mediaData.mStartTransition == QhTransition.qh_transtion_end && mediaData.mFrametransition > 0) {
                    curTempStart = curTempStart + mediaData.mFrametransition * 40;
                }
                break;
            } else {
                if (mediaData.mStartTransition != QhTransition.qh_transtion_end && mediaData.mFrametransition > 0) {
                    curTempStart = curTempStart + this.getMltDuring(mediaData.getTemplateDuring()) - mediaData.mFrametransition * 40;
                } else {
                    curTempStart = curTempStart + this.getMltDuring(mediaData.getTemplateDuring());
                }
            }
        }
        // A zero start means the first clip; it returns 0 without the 50 ms nudge.
        if (curTempStart == 0) {
            return 0;
        }
        return curTempStart + 50;
    }

    //按 40ms 一帧向上取整
    private long getMltDuring(long templateDuring_in_single_segment) {
        // Example: 3010 ms gives (75 + 1) × 40 = 3040; 3000 ms stays 3000.
        return (templateDuring_in_single_segment / 40 + (templateDuring_in_single_segment % 40 > 0?1:0)) * 40;
    }

    private final String TAG = "Fragment_Packaging_Template";

    /**
     * Wires the subtitle bar: the label shows the text and tapping it opens the editor, while OK
     * or the keyboard's Done closes it and saves. The text length is capped by the converter's
     * limit. Visibility is then set per template type. With body segmentation and a flagged
     * sticker, the strip is replaced by one tile that edits the sticker.
     */
    private void initEditBar(View view) {
        etSubtitle = (EditText) view.findViewById(R.id.edit_subtitle);
        tvEditFalse = (TextView) view.findViewById(R.id.tv_edit);
        tvEditFalse.setText(mFirstSubtitle);
        viewEditTrue = (RelativeLayout) view.findViewById(R.id.edit_bar_true);
        viewEditFalse = (RelativeLayout) view.findViewById(R.id.edit_bar_false);
        //默认显示文字
        etSubtitle.setText(mFirstSubtitle);

        view.findViewById(R.id.ok_text).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setCommentLayoutShow(false);
            }
        });

        etSubtitle.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    setCommentLayoutShow(false);
                    return true;
                }
                return false;
            }
        });
        // Read once from the converter; 0 or below means no limit is enforced.
        final int maxCount = mTemplateFileConvert.getMaxTitleTextCount();
        etSubtitle.addTextChangedListener(new TextWatcher() {

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                beforeCharSequence = s.toString();
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                //字数超限时恢复为修改前的文字
                if (maxCount > 0 && s.length() > maxCount) {
                    // Example: with a limit of 10 and a 10-character field, pasting 3 more gives
                    // 13, so the previous 10 characters come back with the cursor at the end.
                    etSubtitle.setText(beforeCharSequence);
                    etSubtitle.setSelection(etSubtitle.getText().length());
                }
                curTitleLength = etSubtitle.getText().length();
            }
        });

        tvEditFalse.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Clears the old snapshot before the field opens again.
                beforeCharSequence = "";
                setCommentLayoutShow(true);
            }
        });


        // Type 3 shows the static subtitle label. Types 2, 5 and 12 hide the whole bar. Any other
        // type offers only the edit button.
        if (mTemplateData.templatetype == 3) {
            viewEditFalse.setVisibility(View.VISIBLE);
            viewEditTrue.setVisibility(View.GONE);
            btnEidtSubtitle.setVisibility(View.GONE);
        } else if (mTemplateData.templatetype == 2) {
            viewEditFalse.setVisibility(View.GONE);
            viewEditTrue.setVisibility(View.GONE);
            btnEidtSubtitle.setVisibility(View.GONE);
        } else if (mTemplateData.templatetype == 5) {
            viewEditFalse.setVisibility(View.GONE);
            viewEditTrue.setVisibility(View.GONE);
            btnEidtSubtitle.setVisibility(View.GONE);
        } else if (mTemplateData.templatetype == 12) {
            viewEditFalse.setVisibility(View.GONE);
            viewEditTrue.setVisibility(View.GONE);
            btnEidtSubtitle.setVisibility(View.GONE);
        } else {
            viewEditFalse.setVisibility(View.GONE);
            viewEditTrue.setVisibility(View.GONE);
            btnEidtSubtitle.setVisibility(View.VISIBLE);
        }
        
        // Body-segmentation templates edit one PIP sticker instead of the clips. When a flagged
        // sticker exists, the strip and subtitle controls are hidden in favour of its own preview
        // tile.
        if (mTemplateFileConvert.isBodySeg()) {
            for (PIPVideoSticker pip_cur : editor_context.getInstance().getPipStickers()) {
                if (pip_cur.templateBodySeg) {
                    templateBodySegPipSticker = pip_cur;
                    break;
                }
            }
            if (templateBodySegPipSticker != null) {
                viewEditFalse.setVisibility(View.GONE);
                viewEditTrue.setVisibility(View.GONE);
                btnEidtSubtitle.setVisibility(View.GONE);
                templateRV.setVisibility(View.GONE);
                ImageView bodyPreImage = view.findViewById(R.id.bodyPreImage);
                ImageLoader.load(mContext, templateBodySegPipSticker.getPath(), bodyPreImage);
                bodyPreImage.setOnClickListener(new View.OnClickListener() {
                    public void onClick(View v) {
                        startScaleMoveEdit_pip(templateBodySegPipSticker);
                    }
                });
                view.findViewById(R.id.bodyPreImage_parent).setVisibility(View.VISIBLE);
                ImageView body_image = view.findViewById(R.id.body_selectImage);
                body_image.setBackground(ViewUtil.getStrokeCornerDrawable(0xb3000000, ViewUtil.dip2px(mContext, 8.0f), ViewUtil.dip2px(mContext, 3.0f), Color.WHITE));
            }
        }
    }

    @Override
    public void onPause() {
        CourseLogger.i("wjw02", "Fragment_SplitScreen-onPause-01->");

        super.onPause();

        removePreviewView();

    }

    @Override
    protected void popComposeFragment() {
        FragmentCompose fragmentCompose = FragmentCompose.newInstance("template", mTemplateData.templatetype, "" + mTemplateData.getId());
        try {
            if (mTemplateFileConvert.isBodySeg()) {
                //传本地图片路径生成封面
                Bitmap firstFrame = ViewUtil.decodeBitmap(editor_context.getInstance().getClipList().get(0).path);
                fragmentCompose.setCover(null, firstFrame);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        fragmentCompose.setTemplateFileConverter(mTemplateFileConvert);
        BaseFragment.showFragmentWithContext(this.mContext, fragmentCompose);
    }
    
    /**
     * Calls the same start/pause toggle as the play button, then shows a menu above the tapped
     * tile with replace, edit and restore. The interceptor consumes touches outside the popup.
     */
    private void showPopupWindow(final View anchorView, TemplateHolder holder) {
        PlayerLayoutControler.getInstance().dealStartPause();
        View contentView = LayoutInflater.from(mContext).inflate(R.layout.fragment_packaging_pop, null);
        View iv_select = contentView.findViewById(R.id.arrow);
        final PopupWindow pop_window = new PopupWindow(contentView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        pop_window.setTouchable(true);
        pop_window.setTouchInterceptor(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_OUTSIDE) {
                    return true;
                }
                return false;
            }
        });
        contentView.findViewById(R.id.btn_replace).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    replaceMedia();
                    pop_window.dismiss();
                }
            });

            contentView.findViewById(R.id.btn_edit).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    MediaData curMediaData = holder.curMediaData;
                    // Same routing as clickSelecedItem: type 0 clips open trimming by their editor
                    // list index, and others open scale/move.
                    if (curMediaData.type == 0) {
                        int index = editor_context.getInstance().getClipList().indexOf(curMediaData);
                        if (index >= 0) {
                            startVideoTimeSelectEdit(curMediaData, holder.preImage, index);
                        }
                    } else {
                        startScaleMoveEdit(curMediaData, holder.preImage);
                    }
                    pop_window.dismiss();
                }
            });


            contentView.findViewById(R.id.btn_restore).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    //恢复为预设素材
                    MediaData curMediaData = templateAdapter.getCurMediaData();
                    // Applies only to a preset whose file was replaced. The path goes back to
                    // strPresetPath, and mlCurTime remembers the clip so onHiddenChanged can
                    // reselect it.
                    if (curMediaData != null && curMediaData.bPresetRes && !curMediaData.isOriginalPresetPath()) {
                        curMediaData.path = curMediaData.strPresetPath;
                        templateAdapter.notifyDataSetChanged();
                        mlCurTime = getCurMediaDataMiddleTime(templateAdapter.select_index, curMediaData);
                    }
                    pop_window.dismiss();
                }
            });
            // Menu width is 188 dp, or 132 dp for type 12, which has no restore button.
            int pop_view_width = DensityUtil.dip2px(getContext(), 188);
            if (mTemplateData.templatetype == 12) {
                contentView.findViewById(R.id.btn_restore).setVisibility(View.GONE);
                pop_view_width = DensityUtil.dip2px(getContext(), 132);
                contentView.findViewById(R.id.btn_area).getLayoutParams().width = pop_view_width;
            }
            int pop_button_width = DensityUtil.dip2px(getContext(), 20);
            int display_width = DeviceInfo2.getScreenWidth(getContext());
            Rect anchorViewVisual = new Rect();
            anchorView.getGlobalVisibleRect(anchorViewVisual);
            int anchorViewCenter = anchorViewVisual.centerX();
            // The arrow starts centred and shifts toward the anchor when centring the menu would
            // push it off screen. Example: menu 564 px, arrow 60 px, so the start is 252 and the
            // half width 282. An anchor centre at 200 (< 282) moves it to 252 - 82 = 170.
            int arrow_left_shift = (pop_view_width - pop_button_width) / 2;
            int anchorWidth = pop_view_width / 2;
            if (anchorViewCenter < anchorWidth) {
                arrow_left_shift -= (anchorWidth - anchorViewCenter);
            } else {
                int anchorViewDistanceToLeft = display_width - anchorWidth;
                if (anchorViewCenter > anchorViewDistanceToLeft) {
                    arrow_left_shift += (anchorViewCenter - anchorViewDistanceToLeft);
                }
            }
            RelativeLayout.LayoutParams  layoutParams = (RelativeLayout.LayoutParams)iv_select.getLayoutParams();
            layoutParams.leftMargin = arrow_left_shift;
            iv_select.setLayoutParams(layoutParams);
            // The x offset centres the menu over the anchor, and the -162 dp y offset lifts it
            // above the tile.
            pop_window.showAsDropDown(anchorView, -(anchorWidth - anchorView.getWidth()/2), -DensityUtil.dip2px(anchorView.getContext(), 162), 80);
    }
    
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_packaging_template, container, false);
    }

    @Override
    public void onDestroy() {
        try {
            TemplateFromDraftHelper.DraftToTemplateMark = false;
            try {
                ViewUtil.releaseContext(getContext());
            } catch (Exception nullEX) {
                nullEX.printStackTrace();
            }
            if (mSubtitleHelper != null) {
                mSubtitleHelper.clear();
            }
            MediaTagHelper.clearPlayCourseTag();

            if (needClear) {
                editor_context.getInstance().clearAll();
            }
            AppConfigUtil.setEditState(MediaApplication.getContext(), -1);
            EventBusHelper.unregister(this);
            TemplatePlayControl.setITemplatePlayControl(null);
            super.onDestroy();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(EventbusEvents.PausePlayEvent event) {
        if (event != null) {
            if (plController != null && plController.isPlaying()) {
                plController.pause();
            }
        }
    }

    public void replaceBottomMedia(MediaData mediaData, int replaceIndex) {
    }

    private void saveThumb() {
    }

    public void setTemplateFileConvert(TemplateFileConverter fileConverter) {
        mTemplateFileConvert = fileConverter;
    }

    /**
     * When true, onDestroy clears the whole editor context; set it to false to keep the edit state
     * after this fragment goes.
     */
    public boolean needClear = true;
    /** Raised while the resource list hands its choice back through an OK callback. */
    public static boolean needOkCallback;
    
    @Override
    public void OnAddResList(List<MediaBean> pList, ArrayList<MediaResFragment.ResourceItem> pReslt) {
        
        if(mTemplateData.templatetype == 3) {
            MediaData mediaDataSel = templateAdapter.getCurMediaData();
            if (mediaDataSel != null) {
                long duration = mediaDataSel.getRealDuration();
                if (pList.size() == 1) {
                    MediaData clone = mediaDataSel.clone(false);
                    MediaBean mediaBean = pList.get(0);
                    if (mediaBean != null) {
                        if (mediaBean.type == 0) {
                            
                            EditorHelper.getInstance().hideKeyboard((Activity) mContext);
                            Fragment_Sort.fillMediaData(clone, mediaBean);
                            
                            QhMediaInfo mediaInfo = new QhMediaInfo(mediaBean.path);
                            int angle = mediaInfo.getDirect();
                            int width = mediaBean.width;
                            int height = mediaBean.height;
                            CourseLogger.i("wjw02", "Fragment_Packaging_Template-OnAddResList-mediaDataSel.mAngle->"+ mediaDataSel.mAngle);
                            
                                // The ratio is width over height, or height over width when the
                                // video is rotated 90 or 270 degrees.
                                float angled_video = ((float)(angle == 90 || angle == 270?height:width)) / (angle == 90 || angle == 270?width:height);
                                // Scale is the larger of the two aspect ratios over the smaller,
                                // so the clip covers the preview. Example: 1920×1080 unrotated is
                                // 1.78; if previewAspect were 0.5625, the scale is about 3.16.
                                // Rotated by 90 the clip's ratio is 0.5625, giving a scale of 1.
                                float scale = 1.0f;
                                if (angled_video == Fragment_SimpleEdit.previewAspect) {
                                    scale = 1.0f;
                                    
                                } else if (angled_video > Fragment_SimpleEdit.previewAspect) {
                                    scale =  angled_video / Fragment_SimpleEdit.previewAspect;
                                } else {
                                    scale = Fragment_SimpleEdit.previewAspect /  angled_video ;
                                }
                                
                                clone.scale_h = scale;
                                clone.scale_w = scale;
                            
                            
                            // The clone is fitted to the replaced clip's real duration, read
                            // before the swap.
                            clone.picCenterDuration(duration);
                            

                            // Tile index set by fillTemplateRvData; the shown list is patched at
                            // the same position so tiles and time ranges stay aligned.
                            int index = mediaDataSel.index;
                            editor_context.getInstance().replaceMediaData(mediaDataSel, clone, true);
                            templateResList_show.remove(index);
                            templateResList_show.add(index, clone);

                            // The original object is also filled with the new media after the
                            // swap, so code still holding it sees the picked file.
                            Fragment_Sort.fillMediaData(mediaDataSel, mediaBean);

                            templateAdapter.notifyDataSetChanged();
                            // Reselect the highlighted tile's clip when the fragment is shown
                            // again.
                            mlCurTime = getCurMediaDataMiddleTime(templateAdapter.select_index, templateResList_show.get(templateAdapter.select_index));
                        } 
                        
                    }
                }
            }
        } else if (mTemplateData.templatetype == 12) {
            MediaData mediaDataSel = templateAdapter.getCurMediaData();
            MediaBean mediaBean = pList.get(0);
            if (mediaBean != null && mediaBean.type == 1) {
                // Only image-for-image replacement with draft data available; the draft's resource
                // list is reduced to the single picked image before the shape is parsed.
                if (mediaDataSel.type == 1 && mDraftTemplateData != null && mDraftTemplateData.reslist != null) {
                    mDraftTemplateData.reslist.clear();
                    mDraftTemplateData.reslist.add(mediaBean);
                    int index = mediaDataSel.index;
                    MediaData newData = mediaDataSel.clone(false);
                    MediaData.parse_Templatejson_shape(newData, mDraftTemplateData, true);
                    editor_context.getInstance().replaceMediaData(mediaDataSel, newData, true);

                    // The shown list is patched only when the stored index is inside it; the
                    // editor replacement above happens either way.
                    if (index >= 0 && index < templateResList_show.size()) {
                        templateResList_show.remove(index);
                        templateResList_show.add(index, newData);
                        templateAdapter.notifyDataSetChanged();
                    }
                }
            }
        }
    }

}
