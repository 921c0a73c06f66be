package com.media.editor.view;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.util.Log;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.media.editor.Course.CourseLogger;
import com.media.editor.MediaApplication;
import com.media.editor.R;
import com.media.editor.eventbus.EventBusHelper;
import com.media.editor.eventbus.EventbusEvents;
import com.media.editor.fragment.Fragment_Edit;
import com.media.editor.material.audio.PipVideoEditFragment;
import com.media.editor.material.bean.MaterialTypeEnum;
import com.media.editor.material.view.BaseSubtitleRelativeView;
import com.media.editor.material.view.MaterialControlActionViewHelper;
import com.media.editor.uiInterface.MediaStyle;
import com.media.editor.util.ResourceUtil;
import com.media.editor.util.ScreenUtil;
import com.media.editor.util.ToastUtil;
import com.media.editor.video.GestureDetector;
import com.media.editor.video.data.BaseSticker;
import com.media.editor.video.data.ImageTextSubtitleSticker;
import com.media.editor.video.data.XunfeiSubtitleSticker;

import java.util.ArrayList;

public class SubtitleView extends FrameLayout {
    public boolean canScale;
    /**
     * Sticker ids that may be selected. Empty means no restriction; must not be null once touches
     * arrive.
     */
    public ArrayList<Integer> allowedIds;
    int selectedIndex;

    public interface ChildActionListener {
        void onRotate(int index, float degree, boolean finished);

        void onMove(int index, float x, float y);

        void onSelect(int index);

        void onDeselect(int index);

        void onEdit(int index);

        void onScale(int index, float scale);
    }

    public class BaseChildView extends RelativeLayout {
        Bitmap bitmap;
        private MaterialTypeEnum type;
        boolean forceHide = false;//强制隐藏
        /**
         * -1 marks a time bound that has not been set.
         */
        private long startTime = -1, endTime = -1;
        public boolean isLocked = false;
        BaseSticker sticker;
        int stickerId;
        float rotateDeg = 0;
        /**
         * Default scale factor is 2, not 1.
         */
        float scaleFactor = 2f;
        float translateX = 0;
        float translateY = 0;
        private boolean dragArmed;
        public float originWidth = 0;
        public float originHeight = 0;
        private int xMirror = 1;
        private int yMirror = 1;
        private boolean isSelected;

        private View contentView;

        @Override
        public boolean onTouchEvent(MotionEvent event) {
            CourseLogger.info("wjw02", "SubtitleView-onTouchEvent-clickPos-type.getName()->" + type.getName());
            //编辑画中画时只响应当前选中的画中画素材
            if(pipVideoFragment != null && type != MaterialTypeEnum.PIP_VIDEO){
                return false;
            }
            if(pipVideoFragment != null && type == MaterialTypeEnum.PIP_VIDEO && this != getCurBaseChildView()){
                return false;
            }
            // For PIP_VIDEO and PROGRESS, the touch is handled here only if selectedStates holds
            // true under the current selectedIndex. Otherwise it goes to handleTouch.
            if(type==MaterialTypeEnum.PIP_VIDEO||type==MaterialTypeEnum.PROGRESS) {
                boolean isCurrentSelected = false;
                if(selectedStates != null) {
                    for(int i = 0; i < selectedStates.size();i++){
                        if(selectedStates.keyAt(i)== selectedIndex){
                            if(selectedStates.get(selectedStates.keyAt(i))) {
                                isCurrentSelected = true;
                                break;
                            }
                        }
                    }
                }
                CourseLogger.info("wjw02", "SubtitleView-onTouchEvent-clickPos-a->" + isCurrentSelected + "-isEdit->" + editEnabled);
                //当前素材未处于选中状态时交由 handleTouch 处理
                if(!isCurrentSelected) {
                    return handleTouch(event);
                }
            }
            // With editing off, every touch is consumed and the selection map is emptied. The
            // confirm-before-edit toast shows only when confirmEditHint is set and no edit is
            // pending.
            if (!editEnabled) {
                if(hasPendingEdit()){
                    selectedStates.clear();
                    return true;
                }
                if(confirmEditHint) {
                    ToastUtil.showShortToast(ResourceUtil.getStringResource(R.string.confirm_before_edit));
                }
                selectedStates.clear();
                return true;
            } else {
                int i = event.getAction();
                if (i == MotionEvent.ACTION_DOWN) {
                    CourseLogger.infoDefault("-210506p-SubtitleView-onTouchEvent-ACTION_DOWN-01-isSelected->" + isSelected+"-isClickPosContainCurSticker->"+clickPosContainsSticker);
                    if(clickListener != null){
                        clickListener.onBoundsChanged(getPositionRect(), event.getX(), event.getY());
                    }
                    //图文类型素材不受点击位置重合的限制
                    if(sticker != null && sticker instanceof ImageTextSubtitleSticker){
                        clickPosContainsSticker = false;
                    }else {
                        // An unselected child returns false when the touch point already holds
                        // another sticker, so the touch can go to the other children under it.
                        // This overlap check is skipped only for image-text stickers.
                        if (!isSelected) {
                            if (clickPosContainsSticker) {
                                return false;
                            }
                        }
                    }
                    CourseLogger.infoDefault("-210506p-SubtitleView-onTouchEvent-ACTION_DOWN-canSelected->" + canScale + "-imageIndex->" + selectedIndex);
                    if (!canScale) {
                        return true;
                    }
                    //列表不为空情况下
                    if(allowedIds.size() != 0) {
                        //当前元素id值并不符合
                        if(!allowedIds.contains(selectedIndex)){
                            return true;
                        }
                    }
                    if(allowedIds.size() > 0) {
                        if(!allowedIds.contains(stickerId)) {
                            return true;
                        }
                    }
                    if (!clickPosContainsSticker) {
                        selectedIndex = stickerId;
                        Log.d("mtest","stickerID : " + stickerId);
                    }
                    // onItemRemoved may change selectedIndex. If it does, the saved id is
                    // restored, redrawn and reported again, so the id that is posted is always the
                    // one this touch selected.
                    int tempIndex = selectedIndex;
                    // Set for the whole gesture and cleared only on ACTION_UP.
                    isLocked = true;
                    if (!isSelected) {
                        if(!clickPosContainsSticker) {
                            redrawSelectedView();
                            if (stickerListener != null) {
                                stickerListener.onItemRemoved(selectedIndex);
                                //当selectIndex改变时，保留一份操作
                                if(tempIndex != selectedIndex){
                                    selectedIndex = tempIndex;
                                    redrawSelectedView();
                                    stickerListener.onItemRemoved(selectedIndex);
                                }
                                EventbusEvents.StickerSelectEvent event1 = new EventbusEvents.StickerSelectEvent();
                                event1.stickerId = selectedIndex;
                                EventBusHelper.cp(event1);
                                Log.d("mtest","onSelected : " + selectedIndex);

                            }
                            // A first tap on an unselected child only selects it and consumes the
                            // DOWN. Dragging starts only on a later DOWN, once the child is
                            // already selected.
                            return true;
                        }
                    }
                    lastTouchTime = System.currentTimeMillis();
                    dragArmed = true;
                    // && binds tighter than ||, so WORDART and SUBTITLE always show the control
                    // box. STICKER shows it only when canScale is set.
                    if ((type == MaterialTypeEnum.WORDART || type == MaterialTypeEnum.SUBTITLE
                            || type == MaterialTypeEnum.STICKER && canScale)) {
                        if(controlActionView.getVisibility() != View.VISIBLE){
                            controlActionView.setVisibility(View.VISIBLE);
                        }
                    }

                } else if (i == MotionEvent.ACTION_UP) {
                    CourseLogger.infoDefault("-210506p-SubtitleView-onTouchEvent-ACTION_UP-01->");
                    isLocked = false;
                    // A tail sticker at tail_pos 2 is reported by its sticker index. An image-text
                    // sticker opens the subtitle editor on release instead.
                    selectedStates.clear();
                    if(sticker != null && MediaStyle.tail == sticker.mediaStyle && sticker.tail_pos == 2){
                        stickerListener.onItemSelected(sticker.getIndex());
                    }else if (sticker != null && sticker instanceof ImageTextSubtitleSticker) {
                        CourseLogger.infoDefault("-210506p-SubtitleView-onTouchEvent-ACTION_UP-ImageTextSubtitleSticker->");
                        editFragment.openSubtitleEdit(this, sticker);
                    }
                }
                // Every path that is not consumed above returns false, including ACTION_UP and
                // ACTION_MOVE.
                return false;
            }
        }

        @Override
        public void onViewAdded(View child) {
            super.onViewAdded(child);
        }

        @Override
        public void setAlpha(float alpha) {
            super.setAlpha(alpha);
        }

        public void setView(View voiceView) {
            if (voiceView == null)
                return;
            // A view can have only one parent, so it is detached before being added here. The
            // parent is cast to RelativeLayout.
            if (voiceView.getParent() != null) {
                ((RelativeLayout) voiceView.getParent()).removeView(voiceView);
            }
            // Image-text subtitle content gets CENTER_IN_PARENT on each RelativeLayout child.
            // Rules already set on those children are kept.
            if(sticker instanceof ImageTextSubtitleSticker && voiceView instanceof BaseSubtitleRelativeView){
                BaseSubtitleRelativeView _voiceView = (BaseSubtitleRelativeView)voiceView;
                //图文字幕的子 view 居中显示
                for(int i = 0; i < _voiceView.getChildCount();i++) {
                    ViewGroup.LayoutParams layoutParams = _voiceView.getChildAt(i).getLayoutParams();
                    if(layoutParams instanceof RelativeLayout.LayoutParams){
                        RelativeLayout.LayoutParams _layoutParams = (RelativeLayout.LayoutParams)layoutParams;
                        _layoutParams.addRule(CENTER_IN_PARENT);
                    }
                }
            }

            actionContainer.addView(voiceView);
            // The view added last becomes contentView. An earlier view added by this method is not
            // removed from actionContainer.
            contentView = voiceView;
        }

        public void setBitmap(Bitmap btp) {
            bitmap = btp;
        }

        @Override
        public void setTranslationX(float x) {
            super.setTranslationX(x);
        }

        @Override
        public void setTranslationY(float y) {
            CourseLogger.info("wjw02","BaseSticker-setTranslationY-translationY->"+y);
            super.setTranslationY(y);
            if(MediaStyle.tail == getBaseSticker().mediaStyle && getBaseSticker().tail_pos == 3){
                CourseLogger.info("wjw02","191014s-BaseSticker-setTranslationY-translationY->"+y);
            }
        }

        public void setOriginWidth(float mRotate) {
            this.originWidth = mRotate;
        }

        @Override
        public void setPivotX(float x) {
            super.setPivotX(x);
        }

        @Override
        public void setPivotY(float y) {
            super.setPivotY(y);
        }

        public void setOriginHeight(float mRotate) {
            this.originHeight = mRotate;
        }

        @Override
        public void setLayoutParams(ViewGroup.LayoutParams params) {
            // Image-text stickers always get full width and wrap-content height, whatever size the
            // caller asked for. Null params go straight to the superclass.
            if(params!=null){
                if(sticker instanceof ImageTextSubtitleSticker){
                    params.width =  LayoutParams.MATCH_PARENT;
                    params.height = LayoutParams.WRAP_CONTENT;
                    CourseLogger.info("wjw02","191014s-BaseSticker-setLayoutParams-params.width->"+params.width+"-params.height->"+params.height);
                }
            }
            super.setLayoutParams(params);
        }

        public void setRotateDeg(float mRotate) {
            this.rotateDeg = mRotate;
        }

        public void setScaleFactor(float mRotate) {
            this.scaleFactor = mRotate;
        }

        public void setTranslateX(float mRotate) {
            translateX = mRotate;

        }

        public void setTranslateY(float mRotate) {
            translateY = mRotate;
        }

        /**
         * matrix needs at least two slots. It receives the view's live translation, not the
         * translateX/translateY fields.
         */
        public void readTranslation(float[] matrix) {
            matrix[0] = getTranslationX();
            matrix[1] = getTranslationY();
        }

        public void setStartTime(long startTime) {
            this.startTime = startTime;
        }

        public void setEndTime(long endTime) {
            this.endTime = endTime;
        }

        public void setTimeRange(long startTime, long endTime) {
            this.startTime = startTime;
            this.endTime = endTime;
        }

        public void setForceHideState(boolean state){
            forceHide = state;
        }

        @Override
        public void setVisibility(int visibility) {
            // forceHide blocks only requests to become VISIBLE. Hiding still works, and turning
            // forceHide on does not hide a view that is already shown.
            if(forceHide  && visibility == VISIBLE){
                return;
            }
            super.setVisibility(visibility);
        }

        public void setType(MaterialTypeEnum type) {
            this.type = type;
        }

        public void setxMirror(int mirror){
            this.xMirror = mirror;
            applyXMirror(this);
        }

        public void setyMirror(int mirror){
            this.yMirror = mirror;
            applyYMirror(this);
        }

        @Override
        public void setSelected(boolean isSelected) {
            this.isSelected = isSelected;
        }

        /**
         * Alpha 0 hides the handles but they stay laid out and can still receive touches. Tail and
         * image-text stickers always get alpha 0, whatever visible says.
         */
        public void setSelectAbleSee(boolean visible) {
            float alpha = 1.0F;
            if (!visible) {
                alpha = 0.0F;
            }
            if(sticker != null && (MediaStyle.tail == sticker.mediaStyle || sticker instanceof ImageTextSubtitleSticker)){
                alpha = 0.0F;
            }
            this.deleteButton.setAlpha(alpha);
            this.deleteIcon.setAlpha(alpha);
            this.flipHorizontalButton.setAlpha(alpha);
            this.flipVerticalButton.setAlpha(alpha);
            this.leftResizeHandle.setAlpha(alpha);
            this.bottomLabel.setAlpha(alpha);
            this.leftLabel.setAlpha(alpha);
            this.bottomClipView.setAlpha(alpha);
            this.lineOutView.setAlpha(alpha);
        }

        public void setIvDeleteVisiable(boolean visible) {
            if(deleteButton != null){
                // GONE also removes the button from layout, unlike the alpha used in
                // setSelectAbleSee.
                deleteButton.setVisibility(visible ? View.VISIBLE : View.GONE);
            }
        }

        private TextView leftResizeHandle;
        private TextView bottomLabel;
        private TextView leftLabel;
        private TextView bottomClipView;
        private ImageView deleteIcon;
        private RelativeLayout actionContainer;
        private ImageView deleteButton;
        private ImageView flipHorizontalButton;
        private ImageView flipVerticalButton;
        private lineOutRelative lineOutView;
    }

    ControlActionView controlActionView;
    private long lastTouchTime;

    public class ControlActionView extends RelativeLayout {
        private String lineOutColor;
        /**
         * 14dp per side; getMargin returns both sides, 28dp in total.
         */
        private int margin = ScreenUtil.dipConvertPx(MediaApplication.getContext(), 14.0F);
        private RelativeLayout actionBox;
        private RelativeLayout actionWindow;
        private ImageView ivEdit;
        private RelativeLayout lineOut;
        private ImageView ivDelete;
        private ImageView ivRotate;
        private MaterialControlActionViewHelper actionViewHelper;

        public ControlActionView(Context context) {
            super(context);
            // Inflated with no root, so addView gives it RelativeLayout params. The cast below
            // relies on that, and the four rules stretch the box over the whole control.
            actionBox = (RelativeLayout) LayoutInflater.from(context).inflate(R.layout.subtitle_view_action_box, null);
            addView(actionBox);
            //操作框铺满整个控件
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) actionBox.getLayoutParams();
            layoutParams.addRule(ALIGN_PARENT_BOTTOM, TRUE);
            layoutParams.addRule(ALIGN_PARENT_TOP, TRUE);
            layoutParams.addRule(ALIGN_PARENT_LEFT, TRUE);
            layoutParams.addRule(ALIGN_PARENT_RIGHT, TRUE);
            actionBox.setLayoutParams(layoutParams);
            actionWindow = (RelativeLayout) actionBox.findViewById(R.id.rlActionWindow);
            ivEdit = (ImageView) actionBox.findViewById(R.id.ivEdit);
            lineOut = (RelativeLayout) actionBox.findViewById(R.id.lineOut);
            ivDelete = (ImageView) actionBox.findViewById(R.id.ivDelete);
            ivRotate = (ImageView) actionBox.findViewById(R.id.ivRotate);
            // Starts hidden; shown on ACTION_DOWN for selected WORDART, SUBTITLE or STICKER
            // children.
            setVisibility(View.GONE);
            actionViewHelper = new MaterialControlActionViewHelper(actionBox);
        }

        public void updateActionIcons(BaseChildView view, boolean selected) {
            View rlActionWindow = getRlActionWindow();
            if (rlActionWindow != null && view != null && view.getBaseSticker() != null) {
                ImageView leftResize = (ImageView) rlActionWindow.findViewById(R.id.ivLeftResize);
                ImageView topResize = (ImageView) rlActionWindow.findViewById(R.id.ivTopResize);
                ImageView rightResize = (ImageView) rlActionWindow.findViewById(R.id.ivRightResize);
                ImageView bottomResize = (ImageView) rlActionWindow.findViewById(R.id.ivBottomResize);
                ImageView horizontalReverse = (ImageView) rlActionWindow.findViewById(R.id.ivHorizontalReveral);
                ImageView verticalReverse = (ImageView) rlActionWindow.findViewById(R.id.ivVerticalReveral);
                ImageView editIcon = (ImageView) rlActionWindow.findViewById(R.id.ivEdit);
                ImageView rotateIcon = (ImageView) rlActionWindow.findViewById(R.id.ivRotate);
                ImageView deleteIcon = (ImageView) rlActionWindow.findViewById(R.id.ivDelete);
                // The resize and flip handles are hidden in both branches. A selected ordinary
                // sticker shows rotate, delete and the frame, plus edit for SUBTITLE and WORDART.
                // An unselected one shows only the frame. Tail and image-text stickers show
                // nothing.
                if (selected && MediaStyle.tail != view.getBaseSticker().mediaStyle
                        && !(view.getBaseSticker() instanceof ImageTextSubtitleSticker)) {
                    leftResize.setVisibility(View.GONE);
                    topResize.setVisibility(View.GONE);
                    rightResize.setVisibility(View.GONE);
                    bottomResize.setVisibility(View.GONE);
                    horizontalReverse.setVisibility(View.GONE);
                    verticalReverse.setVisibility(View.GONE);
                    if (view.getType() == MaterialTypeEnum.SUBTITLE || view.getType() == MaterialTypeEnum.WORDART) {
                        editIcon.setVisibility(View.VISIBLE);
                        BaseSticker baseSticker = view.getBaseSticker();
                        // Xunfei subtitles also refresh the outer control-action state.
                        if (baseSticker != null && baseSticker instanceof XunfeiSubtitleSticker) {
                            SubtitleView.this.updateControlActionState();
                        }
                    }
                    rotateIcon.setVisibility(View.VISIBLE);
                    deleteIcon.setVisibility(View.VISIBLE);
                    lineOut.setVisibility(View.VISIBLE);
                } else {
                    leftResize.setVisibility(View.GONE);
                    topResize.setVisibility(View.GONE);
                    rightResize.setVisibility(View.GONE);
                    bottomResize.setVisibility(View.GONE);
                    horizontalReverse.setVisibility(View.GONE);
                    verticalReverse.setVisibility(View.GONE);
                    editIcon.setVisibility(View.GONE);
                    rotateIcon.setVisibility(View.GONE);
                    deleteIcon.setVisibility(View.GONE);
                    if (MediaStyle.tail != view.getBaseSticker().mediaStyle
                            && !(view.getBaseSticker() instanceof ImageTextSubtitleSticker)) {
                        lineOut.setVisibility(View.VISIBLE);
                    } else {
                        lineOut.setVisibility(View.GONE);
                    }
                }
            }
        }

        public void setLineOutColor(String color, BaseSticker sticker) {
            if (sticker != null
                    && (MediaStyle.tail == sticker.mediaStyle || sticker instanceof ImageTextSubtitleSticker)) {
                ((GradientDrawable) lineOut.getBackground()).setStroke(0, 0, 1.0F, 1.0F);
                return;
            }
            // Null or empty keeps the current stroke. A repeated colour skips reparsing.
            // Color.parseColor throws IllegalArgumentException on an unrecognised string. The
            // stroke is 1dp wide with 2dp dashes and 2dp gaps.
            if (!TextUtils.isEmpty(color) && !color.equals(this.lineOutColor)) {
                ((GradientDrawable) lineOut.getBackground())
                        .setStroke(ScreenUtil.dipConvertPx(MediaApplication.getContext(), 1.0F),
                        Color.parseColor(color),
                        ScreenUtil.dipConvertPx(MediaApplication.getContext(), 2.0F),
                        ScreenUtil.dipConvertPx(MediaApplication.getContext(), 2.0F));
                this.lineOutColor = color;
            }
        }

        public void setEditVisible(boolean visible, BaseSticker sticker) {
            if (sticker != null
                    && (MediaStyle.tail == sticker.mediaStyle || sticker instanceof ImageTextSubtitleSticker)) {
                ivEdit.setVisibility(View.GONE);
                ivRotate.setVisibility(View.GONE);
                lineOut.setVisibility(View.GONE);
                ivDelete.setVisibility(View.GONE);
                return;
            }
            // Showing edit also shows the frame; hiding edit leaves the frame as it is.
            if (visible) {
                ivEdit.setVisibility(View.VISIBLE);
                lineOut.setVisibility(View.VISIBLE);
            } else {
                ivEdit.setVisibility(View.GONE);
            }
        }

        public void setDeleteVisible(boolean visible, BaseSticker sticker) {
            if (sticker != null
                    && (MediaStyle.tail == sticker.mediaStyle || sticker instanceof ImageTextSubtitleSticker)) {
                ivDelete.setVisibility(View.GONE);
                ivRotate.setVisibility(View.GONE);
                lineOut.setVisibility(View.GONE);
                return;
            }
            // Same rule as setEditVisible: showing delete also shows the frame, hiding it leaves
            // the frame alone.
            if (visible) {
                ivDelete.setVisibility(View.VISIBLE);
                lineOut.setVisibility(View.VISIBLE);
            } else {
                ivDelete.setVisibility(View.GONE);
            }
        }

        public int getMargin() {
            return margin * 2;
        }

        public RelativeLayout getRlActionBox() {
            return actionBox;
        }

        public RelativeLayout getRlActionWindow() {
            return actionWindow;
        }

        @Override
        public void setVisibility(int visibility) {
            super.setVisibility(visibility);
        }
    }

    public interface SelectionListener {
        void onItemSelected(int index);
        /**
         * onTouchEvent calls this with the newly selected id when a child is selected.
         */
        void onItemRemoved(int index);
        void onFinish();
    }

    public float translateX;
    public float translateY;
    public float scaleFactor;
    public SelectionListener stickerListener;
    public interface BoundsListener{
        void onBoundsChanged(Rect rect, float clickX, float clickY);
    }
    private BoundsListener clickListener;
    public interface DeleteListener{
        void onDelete(int index, GestureDetector.ControlView view, MaterialTypeEnum type);
    }

    private PipVideoEditFragment pipVideoFragment;
    Fragment_Edit editFragment;
    public boolean editEnabled;
    private boolean confirmEditHint;
    private boolean clickPosContainsSticker;
    /**
     * Keyed by sticker id. Cleared on every ACTION_UP and on every touch while editing is off.
     */
    private SparseArray<Boolean> selectedStates;
    public enum ActionType{
        ROTATE, SCALE, MOVE, NONE
    }

}
