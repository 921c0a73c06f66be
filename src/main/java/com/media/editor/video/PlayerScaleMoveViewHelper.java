/*
 * Puts a scale and position editing overlay over a player area and removes it again. dealScale
 * inflates, once, a top bar with cancel, confirm and Clip/Fit mode buttons plus a dimmed bottom
 * panel with a hint, adds them to the given parent, pauses playback and gets from
 * PlayerLayoutControler the PlayerScaleMoveView that the mode buttons act on. Confirming, by the
 * confirm button or a tap on the bottom panel, and cancelling both go through dismissScale, which
 * removes the two views and restores the control bar; confirming then commits the scale through
 * editor_context and runs the OK callback. The views are kept and re-attached by the next
 * dealScale.
 */
package com.media.editor.video;

import android.graphics.Color;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.media.editor.Course.CourseLogger;
import com.media.editor.Course.ViewUtil;
import com.media.editor.MediaApplication;
import com.media.editor.R;
import com.media.editor.helper.EventTracker;
import com.media.editor.uiInterface.MediaData;
import com.media.editor.uiInterface.editor_context;
import com.media.editor.util.ResourceUtil;
import com.qihoo.qme_glue.view.QhDisplayMode;

import java.util.HashMap;

// 视频编辑下的拉伸、缩放、移动、裁剪
public class PlayerScaleMoveViewHelper {
    private RelativeLayout bottomView;
    private TextView hintTextView;
    /**
     * Black with alpha (int)(0.7*255) = 178, used to dim the bottom panel.
     */
    private int frontBg= Color.argb((int) (0.7f*0xff),0,0,0);

    /**
     * Optional; run by sureScale after the scale is confirmed.
     */
    private Runnable mRunable;

    private View topView;
    /**
     * Run by dismissScale each time it removes the overlay, on confirm as well as on cancel.
     */
    private Runnable cannelRunable;
    private Runnable sureRunable;

    private ViewGroup parentViewRelative;

    public PlayerScaleMoveViewHelper(Runnable sureRunable, Runnable cannelRunable) {
        this.sureRunable=sureRunable;
        this.cannelRunable=cannelRunable;
    }

    public void setOKRunable(Runnable r){
        mRunable=r;
    }

    /**
     * parentViewRelative is set by dealScale, so this needs dealScale to have run; subtitle touch
     * is re-enabled even when nothing is shown, the rest only when the top bar is attached, and
     * the result tells whether the overlay was removed.
     */
    public boolean dismissScale(boolean isSure){
        PlayerLayoutControler.getInstance().getSubtitleView().setSubtitleViewTouchFullTouchMark(true);
        if(parentViewRelative.indexOfChild(topView)!=-1) {
            parentViewRelative.removeView(topView);
            if(parentViewRelative.indexOfChild(bottomView)!=-1){
                parentViewRelative.removeView(bottomView);
            }
            // Passing true and isSure restores the control bar, the counterpart of the false, null
            // call at the end of dealScale.
            PlayerLayoutControler.getInstance().setPlayerControlBarVisible(null,scaleIn,scaleOut,true,isSure);
            cannelRunable.run();

            return true;
        }
        return false;
    }

    MediaData curMediaData;

    public void dealScale(ViewGroup relative, MediaData mediaData){
        dealScale(relative,mediaData,false);
    }

    public void dealScale(ViewGroup relative, MediaData mediaData, final boolean isEdit){
        CourseLogger.i("devtag", "Fragment_SimpleEdit--dealScale--01->");
        // Null media data leaves every field and view as it was.
        if(mediaData==null) return;
        curMediaData=mediaData;
        parentViewRelative=relative;
        // Views and listeners are built only on the first call; later calls reuse them and only
        // change the background and re-attach them.
        if(topView==null) {
            topView= LayoutInflater.from(parentViewRelative.getContext()).inflate(R.layout.frgment_edit_scale_sure, null, false);
            topView.findViewById(R.id.cannel).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    cannelScale();
                }
            });
            topView.findViewById(R.id.sure).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    sureScale();
                }
            });

            scaleOut=topView.findViewById(R.id.scale_out);
            scaleOut.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Alpha and enabled state come from the shared static fields below, which any
                    // code can reassign.
                    scaleOut.setAlpha(in_out_alpha_0_3);
                    scaleOut.setEnabled(in_out_unable);
                    // Records Clip mode on the media data, has editor_context apply it, then asks
                    // the move view to re-center and refresh; the Fit handler below does the same
                    // with applyFitMode and reports type 1 instead of 0.
                    curMediaData.scale_type= QhDisplayMode.Clip;
                    editor_context.getInstance().applyClipMode(curMediaData);
                    mPlayerScaleMoveView.sureCentrePerScope();
                    mPlayerScaleMoveView.updateScaleState();
                    if(!MediaApplication.isStatDisabled()) EventTracker.onEvent(MediaApplication.getContext(), "qhme_video_edit_clip_scalingmode",new HashMap<String, String>() {
                        {
                            put( "type","0");
                        }
                    });
                }
            });
            scaleIn=topView.findViewById(R.id.scale_in);
            scaleIn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    scaleIn.setAlpha(in_out_alpha_0_3);
                    scaleIn.setEnabled(in_out_unable);
                    curMediaData.scale_type= QhDisplayMode.Fit;
                    editor_context.getInstance().applyFitMode(curMediaData);
                    mPlayerScaleMoveView.sureCentrePerScope();
                    mPlayerScaleMoveView.updateScaleState();
                    if(!MediaApplication.isStatDisabled()) EventTracker.onEvent(MediaApplication.getContext(), "qhme_video_edit_clip_scalingmode",new HashMap<String, String>() {
                        {
                            put( "type","1");
                        }
                    });
                }
            });


            // The top bar is 44 dp high and pinned to the parent's top; the bottom panel is pinned
            // to the bottom with its height from edit_bottom_content_height.
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, ViewUtil.dip2px(topView.getContext(),44));
            layoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
            topView.setLayoutParams(layoutParams);


            bottomView = new RelativeLayout(parentViewRelative.getContext());
            bottomView.setBackgroundColor(frontBg);

            RelativeLayout.LayoutParams layoutParams2 = new RelativeLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
            layoutParams2.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            layoutParams2.height = parentViewRelative.getResources().getDimensionPixelOffset(R.dimen.edit_bottom_content_height);
            bottomView.setLayoutParams(layoutParams2);

            parentViewRelative.addView(topView);
            parentViewRelative.addView(bottomView);

            hintTextView=new TextView(parentViewRelative.getContext());
            RelativeLayout.LayoutParams tvlayoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            // -1 is RelativeLayout.TRUE, so the hint sits at the top centre of the bottom panel,
            // 40 dp down.
            tvlayoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP, -1);
            tvlayoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL, -1);
            tvlayoutParams.topMargin= ViewUtil.dip2px(parentViewRelative.getContext(),40);
            hintTextView.setLayoutParams(tvlayoutParams);
            int vpad= ViewUtil.dip2px(parentViewRelative.getContext(),6);
            int hpad= ViewUtil.dip2px(parentViewRelative.getContext(),24);
            hintTextView.setPadding(hpad,vpad,hpad,vpad);

            // The size is given in pixels already converted from 11 dp, so it does not follow the
            // user's font scale.
            hintTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, ViewUtil.dip2px(parentViewRelative.getContext(),11));
            hintTextView.setText(ResourceUtil.getString(R.string.finger_scale_drag));
            hintTextView.setTextColor(0xff1f1f1f);
            hintTextView.setBackgroundResource(R.drawable.bg_video_scale_hint_bg);
            bottomView.addView(hintTextView);

            View.OnClickListener block=new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // 只消费点击事件，不做处理
                }
            };

            // Swallows clicks on empty parts of the top bar so they do not reach views beneath the
            // overlay.
            topView.setOnClickListener(block);

            // A tap anywhere on the dimmed bottom panel confirms, like the confirm button.
            bottomView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    CourseLogger.i("devtag", "Fragment_Edit--bottomView.setOnClickListener--01->");
                    sureScale();
                }
            });
        }


        // 0xff0c0c0d is opaque for editing; 0x0c0c0d has alpha 0, so otherwise the top bar is
        // fully transparent and only its buttons show.
        if(isEdit){
            topView.setBackgroundColor(0xff0c0c0d);
        }else {
            topView.setBackgroundColor(0x0c0c0d);
        }

        // After dismissScale has removed them, a later call re-attaches the reused views here; on
        // the first call they are already attached above.
        if(parentViewRelative.indexOfChild(topView)==-1){
            parentViewRelative.addView(topView);
        }

        if(parentViewRelative.indexOfChild(bottomView)==-1){
            parentViewRelative.addView(bottomView);
        }



        // Playback is paused before the control bar is switched into scale mode.
        PlayerLayoutControler.getInstance().pause();

        // The returned view is what the Clip and Fit buttons act on, so their handlers rely on
        // this assignment.
        mPlayerScaleMoveView = PlayerLayoutControler.getInstance().setPlayerControlBarVisible(curMediaData, scaleIn, scaleOut, false, null);
    }

    PlayerScaleMoveView mPlayerScaleMoveView;
    public  static float in_out_alpha_0=1f;
    public  static float in_out_alpha_0_3=1f;
    View scaleIn,scaleOut;
    public  static boolean in_out_unable=true;
    /**
     * dismissScale runs first, so the cancel runnable and the control bar restore happen before
     * confirmScale and the OK callback.
     */
    public void sureScale() {
        CourseLogger.i("devtag", "Fragment_Edit--sureScale--01->");
        dismissScale(true);
        editor_context.getInstance().confirmScale();
        if (mRunable!=null) mRunable.run();
        if(!MediaApplication.isStatDisabled()) EventTracker.onEvent(MediaApplication.getContext(), "qhme_video_edit_clip_scale_sure");
    }

    /**
     * Does not call confirmScale or the OK callback, though dismissScale still runs the cancel
     * runnable.
     */
    public void cannelScale() {
        CourseLogger.i("devtag", "Fragment_Edit--cannelScale--01->");
        dismissScale(false);
    }
}
