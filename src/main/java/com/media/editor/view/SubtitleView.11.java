package com.media.editor.view;

import android.graphics.Bitmap;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.text.Layout;
import android.text.StaticLayout;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.media.editor.Course.CourseLogger;
import com.media.editor.Course.ViewUtil;
import com.media.editor.MediaApplication;
import com.media.editor.material.bean.MaterialTypeEnum;
import com.media.editor.material.helper.VideoPlayerHelper;
import com.media.editor.material.helper.WordartCreate2Helper;
import com.media.editor.uiInterface.MediaStyle;
import com.media.editor.util.ScreenUtil;
import com.media.editor.video.GestureDetector;
import com.media.editor.video.data.BaseSticker;
import com.media.editor.video.data.ImageTextSubtitleSticker;

public class  SubtitleView extends FrameLayout {

    public float scaleFactor;
    public float translateX;
    public float translateY;

    public int edgeInsetStart;

    GestureDetector.GestureListenerPIP gestureListener;

    int margin;

    public int dipPx;

    public interface BoundsListener {
        void onBoundsChanged(Rect bounds, float shadowSpace,final float borderWidth);
    }

    public interface SelectionListener {
        void onItemSelected(int id);

        void onItemRemoved(int id);

        void onFinish();
    }

    public interface DeleteListener{
        void onDelete(int id, GestureDetector.ControlView view, MaterialTypeEnum materialTypeEnum);
    }

    /**
     * One sticker in the editor view. The outer frame holds the action box with the clip margins
     * and a 14dp half margin on each side. Translations are measured from the parent's center.
     */
    public class BaseChildView extends RelativeLayout {
        int stickerId;
        //type 初始化可能为null
        private MaterialTypeEnum type;
        BaseSticker sticker;
        Bitmap bitmap;
        float rotateDeg = 0.0f;
        float scaleFactor = 2.0f;
        float translateX = 0.0f;
        float translateY = 0.0f;
        public float originWidth= 0.0f;
        public float originHeight = 0.0f;
        float width = -1;
        float height = -1;
        private long startTime = -1;
        private long endTime = -1;
        private int halfMarginPx = ScreenUtil.dipConvertPx(MediaApplication.getContext(),14);
        private int xMirror = 1;
        private int yMirror = 1;
        boolean forceHidden = false;
        private boolean isSelected;
        private RelativeLayout actionBox;
        private RelativeLayout actionContainer;
        private View contentView;

        /**
         * 中心点相对于父布局宽高的比例
         */
        public float centerXPercent;

        public float centerYPercent;

        /**
         * Turns the center-based translation into a fraction of the parent size. In a 1000-wide
         * parent, translateX 100 gives 0.6. Before layout the parent size is 0 and the result is
         * NaN or infinite.
         */
        public void computeCenterPercent(){
            float width = SubtitleView.this.getWidth();
            float height = SubtitleView.this.getHeight();
            centerXPercent = (translateX + width/2f) / width;
            centerYPercent = (translateY+ height/2f)/ height;
        }

        public void refreshSelf() {
            SubtitleView.this.recoverAnimation(this);
        }

        private View cornerLeftTop,cornerLeftBottom,cornerRightTop,cornerRightBottom,centerHandle;
        private View lineOutBorder;
        private ImageView contentImage;
        private RelativeLayout
            actionWindow,
            actionWindow2;
        private lineOutRelative lineOutView;
        private TextView bottomLabel;

        public View getLineOutView() {
            return lineOutView;
        }

        public ImageView getIv() {
            return contentImage;
        }

        public RelativeLayout getRlViewOriginal() {
            return actionWindow;
        }

        public RelativeLayout getRlActionWindow() {
            return actionWindow2;
        }

        /**
         * Image-text subtitles and tail stickers always report alpha 0 to callers, whatever alpha
         * was set.
         */
        @Override
        public float getAlpha(){
            if (sticker != null){
                if (MediaStyle.tail == sticker.mediaStyle || sticker instanceof ImageTextSubtitleSticker){
                    return 0 ;
                }
            }
            return super.getAlpha();
        }

        /**
         * 更新裁剪小角标位置
         */
        public void updateClipPoints(){
            final RelativeLayout.LayoutParams rlActionBoxParam = (RelativeLayout.LayoutParams) actionBox.getLayoutParams();
            updateLeftHandleIcon(rlActionBoxParam);
            updateRightHandleIcon(rlActionBoxParam);
            dealTopClipPointState(rlActionBoxParam);
            dealBottomClipPointState(rlActionBoxParam);
        }

        /**
         * 按贴图的裁剪区域或中心点、缩放比例摆放当前视图
         */
        public void applyStickerLayout() {
            int widthScreen = SubtitleView.this.getWidth();
            int heightScreen = SubtitleView.this.getHeight();
            final RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) getRlActionBox().getLayoutParams();//装裁剪区域大小
            // A transform_clip_left of -100000 means no clip is set, and the action box margins
            // are then left as they are. Otherwise the clip values are fractions of the view size
            // and become pixel margins.
            if (sticker.transform_clip_left!=-100000){// 裁剪点存在
                sticker.leftMarginPIP = (int) sticker.transform_clip_left * widthScreen;
                sticker.topMarginPIP = (int) sticker.transform_clip_top * heightScreen;
                sticker.rightMarginPIP = (int) sticker.transform_clip_right * widthScreen;
                sticker.bottomMarginPIP = (int) sticker.transform_clip_bottom * heightScreen;
                layoutParams.leftMargin = sticker.leftMarginPIP;
                layoutParams.topMargin = sticker.topMarginPIP;
                layoutParams.rightMargin = sticker.rightMarginPIP;
                layoutParams.bottomMargin = sticker.bottomMarginPIP;
            }

            float relative_center_x = 50;//有效贴图、框中心
            float relative_center_y = 50;
            float relative_width = 20;
            float relative_height = 20;


            float viewThisWidth = widthScreen;
            float viewThisHeight= heightScreen;

            final View lineOutBorderView = getLineOutView();
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) lineOutBorderView.getLayoutParams();
            // A clipWidth of -100000 means no clip frame. Size and center then come from the
            // sticker's center percentages and its PIP scale.
            if (sticker.clipWidth!=-100000){
                relative_center_x = sticker.transform_clip_center_x * viewThisWidth;
                relative_center_y = sticker.transform_clip_center_y * viewThisHeight;
                relative_width = sticker.clipWidth * viewThisWidth;
                relative_height = sticker.clipHeight * viewThisHeight;
            }else{
                relative_center_x = sticker.getCentreX_Per() * viewThisWidth;
                relative_center_y = sticker.getCentreY_Per() * viewThisHeight;
                float scale = sticker.getScalePIP();
                // Fits the sticker's aspect ratio inside the view. For a 1000x500 view (ratio 2)
                // and a 1920x1080 sticker (wh about 1.78), wh is not above 2, so height is
                // scale*500. With scale 0.5 that gives 250 high and about 444 wide.
                float wh = (float) sticker.width_original/sticker.height_original;
                if (wh>viewThisWidth/viewThisHeight){
                    relative_width = scale * viewThisWidth;
                    relative_height = relative_width/wh;
                }else{
                    relative_height = scale * viewThisHeight;
                    relative_width = relative_height * wh;
                }
            }
            int width_out_temp = (int) relative_width;
            int height_out_temp = (int)relative_height;
            params.width = width_out_temp;
            params.height = height_out_temp;

            // The outer box is the content, plus the full margin (two half margins), plus the clip
            // margins on both sides. Its top-left corner is shifted back by one half margin and
            // the leading clip margin.
            float width_out = relative_width + getMargin() + layoutParams.leftMargin+ layoutParams.rightMargin;
            float height_out = relative_height + getMargin() + layoutParams.topMargin+ layoutParams.bottomMargin;
            float x_parent = relative_center_x - relative_width/2 - getHalfMargin()- layoutParams.leftMargin;//矩形左上角坐标
            float y_parent = relative_center_y - relative_height/2 - getHalfMargin()- layoutParams.topMargin;//矩形左上角坐标

            float left= x_parent;
            float top =  y_parent;
            // Translation is the offset of the outer box center from this view's center. A box
            // centered at x=600 in a 1000-wide view gives 100.
            float translation_layout_x = x_parent + width_out/2 - SubtitleView.this.getWidth()/2;
            float translation_layout_y = y_parent + height_out/2 - SubtitleView.this.getHeight()/2;
            RelativeLayout.LayoutParams param_layout_black_tmp = (RelativeLayout.LayoutParams) getRlActionBox().getLayoutParams();
            FrameLayout.LayoutParams param_w_tmp = (FrameLayout.LayoutParams) getLayoutParams();
            // The pivot is the center of the outline inside this child, past the clip margin and
            // half margin, so rotation turns around the visible content.
            float pivotX = (params.width/2 + param_layout_black_tmp.leftMargin+ getHalfMargin());
            float pivotY = (params.height/2 + param_layout_black_tmp.topMargin+ getHalfMargin());
            setPivotX(pivotX);
            setPivotY(pivotY);
            setRotateDeg(sticker.getRotateDeg() );
            setRotation( sticker.getRotateDeg() );
            setTranslateX(translation_layout_x);
            setTranslateY(translation_layout_y);
            setTranslationX(translation_layout_x);
            setTranslationY(translation_layout_y);

            // setX and setY rewrite translationX/Y as the given position minus getLeft()/getTop().
            // The view's translation comes from these calls, while the translateX/translateY
            // fields keep the center-based offsets set above.
            setX(left);
            setY(top);
            setRotateDeg( sticker.getRotateDeg() );
            setRotation( sticker.getRotateDeg() );

            requestLayout();
            params.width = width_out_temp;
            params.height = height_out_temp;
            lineOutBorderView.requestLayout();
            requestLayout();

            // Sends zero-movement down, move and rotate calls once positioning is done.
            // gestureListener must already be set or this throws a NullPointerException.
            gestureListener.onDown(this,0f,0f,0);
            gestureListener.onMoved(0f,0f,-1314);
            gestureListener.onRotated(0f,0,false);
        }

        /**
         * 顶部裁剪点
         * @param params
         */
        public void dealTopClipPointState(RelativeLayout.LayoutParams params){
            int min_height = edgeInsetStart + dipPx;
            int margin = actionBox.getHeight() - getMargin();
            // The lower-edge drawable is dropped once the content height (action box height minus
            // the full margin) is at or below edgeInsetStart plus one dip.
            Drawable bottomToTopDrawable = margin <= min_height ? null : bottomClipDrawable;
            CourseLogger.i("dev02", "SubtitleView-dealTopClipPointState-min_height->"+min_height +"-rlActionBoxParam.topMargin->"+params.topMargin+"-one_dip_to_px->"+dipPx +"-lineOutView.getHeight()->"+lineOutView.getHeight());
            // The top clip icon shows only when the top edge is already clipped, meaning its
            // margin is nonzero. Nothing happens if bottomLabel is null.
            if (params.topMargin == 0){
                if (bottomLabel == null) {return;}
                bottomLabel.setCompoundDrawables(null, null, null, bottomToTopDrawable);
            }else{
                if (bottomLabel == null) {return;}
                bottomLabel.setCompoundDrawables(null, clipTopIcon, null,bottomToTopDrawable);
            }
        }


        private Drawable clipTopIcon;
        private Drawable bottomClipDrawable;
        private TextView bottomClipView;
        /**
         * 底部裁剪点
         * @param params
         */
        public void dealBottomClipPointState(RelativeLayout.LayoutParams params) {
            int min_height = edgeInsetStart + dipPx;
            final int position = actionBox.getHeight() - getMargin();
            // Mirrors the top check. Here the top drawable hides when the content is too short,
            // and the bottom clip drawable shows only while the bottom margin is nonzero.
            Drawable bottomToTopDrawable = position <= min_height ? null : clipTopIcon;
            CourseLogger.i("dev02", "SubtitleView-dealBottomClipPointState-min_height->"+min_height +"-contentHeight->"+position+"-bottomToTopDrawable->"+bottomToTopDrawable+"-one_dip_to_px->"+dipPx);

            if (params.bottomMargin == 0) {
                if (bottomClipView == null) {return;}
                bottomClipView.setCompoundDrawables(null, bottomToTopDrawable,null,null);
            }else{
                if (bottomClipView == null) {return;}
                bottomClipView.setCompoundDrawables(null, bottomToTopDrawable, null, bottomClipDrawable);
            }
        }

        public void setMeasuredSize (int width, int height){
            setMeasuredDimension(width,height);
        }
        @Override
        public boolean dispatchTouchEvent(MotionEvent event) {
            // An unselected PIP_VIDEO or PROGRESS child accepts a DOWN only inside its clip area,
            // inset by the half margin. Returning false for a touch outside it gives this child
            // none of the gesture, so the touch can reach views beneath.
            if(event.getAction()==MotionEvent.ACTION_DOWN && (getType()==MaterialTypeEnum.PIP_VIDEO || getType() == MaterialTypeEnum.PROGRESS)) {
                if(!this.isSelected){
                    // 如果不是选中，则裁剪区域外的触摸事件不交给子View处理
                    RelativeLayout.LayoutParams rlActionBoxParam = (RelativeLayout.LayoutParams) actionBox.getLayoutParams();
                    int leftMargin = rlActionBoxParam.leftMargin+halfMarginPx;
                    int topMargin = rlActionBoxParam.topMargin+halfMarginPx;
                    int rightMargin = getWidth() - (rlActionBoxParam.rightMargin+halfMarginPx);
                    int bottomMargin = getHeight() - (rlActionBoxParam.bottomMargin+halfMarginPx);
                    Rect rect = new Rect(leftMargin,topMargin,rightMargin,bottomMargin);
                    if (rect.contains((int) event.getX(), (int) event.getY())) {
                        return super.dispatchTouchEvent(event);
                    }
                    return false;
                }
            }
            return super.dispatchTouchEvent(event);
        }

        @Override
        protected void onAttachedToWindow() {
            super.onAttachedToWindow();
        }

        @Override
        public boolean onInterceptTouchEvent(MotionEvent event) {
            // Subtitles and wordart take every touch from their children while unselected and
            // never once selected. A null type falls to the default handling.
            if (type != MaterialTypeEnum.SUBTITLE && type != MaterialTypeEnum.WORDART) {
                return super.onInterceptTouchEvent(event);
            }
            return !isSelected;
        }

        @Override
        protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
            super.onLayout(changed, left, top, right, bottom);
        }

        @Override
        protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
            BaseSticker mBaseSticker = getBaseSticker();
            // For image-text subtitles the size follows the text. The sticker's view must be a
            // ViewGroup whose child at index 1 is a TextView, or the cast fails. The text wraps at
            // the given width minus twice the parent's margin, plus the helper's double padding in
            // height.
            if (mBaseSticker instanceof  ImageTextSubtitleSticker  && ((ImageTextSubtitleSticker) mBaseSticker).getView() != null){
                final int widthMode = MeasureSpec.getMode(widthMeasureSpec);
                final int heightMode = MeasureSpec.getMode(heightMeasureSpec);
                int widthSize = MeasureSpec.getSize(widthMeasureSpec);
                int heightSize = MeasureSpec.getSize(heightMeasureSpec);
                TextView headerTextView = (TextView) ((ViewGroup)(((ImageTextSubtitleSticker) mBaseSticker).getView())).getChildAt(1);
                String stringBuilder = getBaseSticker().getText();
                StaticLayout sl = new StaticLayout(stringBuilder ,headerTextView.getPaint(),widthSize- SubtitleView.this.margin * 2, Layout.Alignment.ALIGN_NORMAL, 1.0F, 0.0F,
                        false);
                int textWidth = sl.getWidth();
                int textHeight = sl.getHeight();
                textHeight += WordartCreate2Helper.doublePadding;
                // Works out to heightSize/2 - textHeight/2 + 2dp, give or take integer rounding.
                // With heightSize 1000, textHeight 100 and margin 28 this is 500 - 64 + 14 + 2dp.
                // It also moves the view on every measure pass.
                this.translateY = (heightSize/2 -(textHeight + getMargin())/2) + getMargin()/2 + ViewUtil.dip2px(MediaApplication.getContext(),2);
                setTranslateY(translateY);
                setTranslationY(translateY);
                // Keeps the incoming measure modes and only replaces the sizes with the text size.
                widthMeasureSpec = MeasureSpec.makeMeasureSpec(textWidth, widthMode);
                heightMeasureSpec = MeasureSpec.makeMeasureSpec(textHeight, heightMode);
            }
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }

        public MaterialTypeEnum getType() {
            return type;
        }

        public BaseSticker getBaseSticker() {
            return sticker;
        }

        public RelativeLayout getRlActionContainer() {
            return actionContainer;
        }

        public RelativeLayout getRlActionBox() {
            return actionBox;
        }

        public float getRotateDeg() {
            return rotateDeg;
        }

        /**
         * PIP video and progress items take their scale from the sticker. All other types use the
         * field, which starts at 2.
         */
        public float   getScaleFactor() {
            if (type == MaterialTypeEnum.PIP_VIDEO  ||  type == MaterialTypeEnum.PROGRESS){
                return this.sticker.getScalePIP();
            }
            return scaleFactor;
        }

        public float getTranslateX() {
            return translateX;
        }

        public float getTranslateY() {
            return translateY;
        }

        @Override
        public boolean isSelected() {
            return isSelected;
        }

        public View getViewContent() {
            return contentView;
        }

        public View getPIPLeftTop() {
            return cornerLeftTop;
        }

        public View getPIPLeftBottom() {
            return cornerLeftBottom;
        }

        public View getPIPRightTop() {
            return cornerRightTop;
        }

        public View getPIPRightBottom() {
            return cornerRightBottom;
        }

        public int getStickerID() {
            return stickerId;
        }

        public Bitmap getBitmap() {
            return bitmap;
        }

        public float getOriginWidth() {
            return originWidth;
        }

        public float getOriginHeight() {
            return originHeight;
        }

        public View getViewLTOriginal() {
            return lineOutBorder;
        }

        public View getPIPCenterShowView() {
            return centerHandle;
        }

        public long getStartTime() {
            return startTime;
        }

        public long getEndTime() {
            return endTime;
        }

        public boolean getForceHideState() {
            return this.forceHidden;
        }
        private VideoPlayerHelper qhvcPlayerHelper;

        public VideoPlayerHelper getQhvcPlayerHelper() {
            return qhvcPlayerHelper;
        }

        public int getyMirror() {
            return yMirror;
        }

        public int getxMirror() {
            return xMirror;
        }

        public int getHalfMargin() {
            return halfMarginPx;
        }

        /**
         * The full margin is two half margins of 14dp each, so 28dp in all.
         */
        public int getMargin() {
            return halfMarginPx * 2;
        }

        /**
         * Moves the action box to a corner of the parent. pos 1 is top-left, 2 top-right, 3
         * bottom-left and 4 bottom-right. Any other value keeps half the box size as the offset.
         */
        public void updatePixelationPos(final float TranslateX_ori, final float TranslateY_ori, final int pos) {
            int width_out_temp = this.getWidth();
            int height_out_temp = this.getHeight();
            CourseLogger.i("dev02", "190419px-SubtitleView-updatePixelationPos->" +
                    "-width_out_temp->" + width_out_temp +
                    "-height_out_temp->" + height_out_temp +
                    "-TranslateX_ori->" + TranslateX_ori +
                    "-TranslateY_ori->" + TranslateY_ori
            );
            final View rlActionBox = this.getRlActionBox();
            final FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) this.getLayoutParams();

            final RelativeLayout.LayoutParams params_outLine = (RelativeLayout.LayoutParams) rlActionBox.getLayoutParams();
            final int width_out_temp2 = (int) rlActionBox.getWidth();
            final int height_out_temp2 = (int) rlActionBox.getHeight();
            // Before this child has a size the move waits for a global layout callback, which gets
            // the same arguments.
            if (width_out_temp > 0 && height_out_temp > 0) {//尚未测量完成时改为监听布局后再处理
                float x_parent_delta_move = width_out_temp2 / 2;
                float y_parent_delta_move = height_out_temp2 / 2;
                if (pos == 1) {
                    x_parent_delta_move = 0;
                    y_parent_delta_move = 0;
                }
                if (pos == 2) {
                    x_parent_delta_move = SubtitleView.this.getWidth() - width_out_temp2;
                    y_parent_delta_move = 0;
                }
                if (pos == 3) {
                    x_parent_delta_move = 0;
                    y_parent_delta_move = SubtitleView.this.getHeight() - height_out_temp2;
                }
                if (pos == 4) {
                    x_parent_delta_move = SubtitleView.this.getWidth() - width_out_temp2;
                    y_parent_delta_move = SubtitleView.this.getHeight() - height_out_temp2;
                }
                // The box corner is moved back by the clip margins to get this child's corner,
                // then to its center, then made relative to the parent center. With parent 1000,
                // box 200, pos 2, leftMargin 20 and child 240: 800 - 20 + 120 = 900, so
                // translation is 400.
                float x_parent = x_parent_delta_move - params_outLine.leftMargin;
                float y_parent = y_parent_delta_move - params_outLine.topMargin;
                x_parent += width_out_temp/2;
                y_parent += height_out_temp/2;
                float translationX = x_parent - SubtitleView.this.getWidth() / 2;
                float translationY = y_parent - SubtitleView.this.getHeight() / 2;

                this.setTranslationX(translationX);
                this.setTranslationY(translationY);
                setTranslateX(translationX);
                setTranslateY(translationY);
                // The long message is built only when debug logging is on. Otherwise an empty
                // string is logged.
                CourseLogger.i("dev02", !CourseLogger.debugEnabled ? "" :
                        "190419px-SubtitleView-updatePixelationPos-TranslateX->" + translationX +
                        "-TranslateY->" + translationY +
                        "-x_parent->" + (x_parent_delta_move - params_outLine.leftMargin) +
                        "-y_parent->" + (y_parent_delta_move - params_outLine.topMargin) +
                        "-width_out->" + width_out_temp +
                        "-height_out->" + height_out_temp +
                        "-params_outLine.leftMargin->" + params_outLine.leftMargin +
                        "-params_outLine.topMargin->" + params_outLine.topMargin +
                        "-SubtitleView.this.getWidth()->" + SubtitleView.this.getWidth() +
                        "-SubtitleView.this.getHeight()->" + SubtitleView.this.getHeight() +
                        "-mBaseSticker.getTranslateX()->" + sticker.getTranslateX() +
                        "-mBaseSticker.getTranslateY()->" + sticker.getTranslateY() +
                        "-this.getTranslationX()->" + this.getTranslationX() +
                        "-this.getTranslationY()->" + this.getTranslationY() +
                        "-this.getVisibility()->" + this.getVisibility() +
                        "-pos->" + pos +
                        "-SubtitleView.this.getChildCount()->" + SubtitleView.this.getChildCount() +
                        "-this->" + this.toString());

                this.requestLayout();
            } else {
                PixelationPosLayoutListener pixelationPosLayoutListener = new PixelationPosLayoutListener(this, TranslateX_ori, TranslateY_ori, pos);
                this.getViewTreeObserver().addOnGlobalLayoutListener(pixelationPosLayoutListener);
            }

        }
    }


}
