/*
 * Abstract controller for the editing screen's top bar. The front_parent group holds a draft text
 * that calls back(), a packaging AnimButton that calls next(), and help, dealmore, top_scale and
 * more controls. A second toolbar is inflated from toolbar_edit_top; the dealmore tap attaches it
 * to rootView, and more_back, exitTopToolbar or setVisibility(GONE) detach it. Every tap is routed
 * by view id in onClick to the abstract hooks, so subclasses supply the actual edits. Setup in
 * initView depends on turnRightEnabled.
 */
package com.media.editor.view;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.media.editor.Course.ViewUtil;
import com.media.editor.MediaApplication;
import com.media.editor.R;
import com.media.editor.helper.EventTracker;
import com.media.editor.util.ResourceUtil;

public abstract class NavTitleBarBase implements  View.OnClickListener {

    private AnimButton packagingButton;

    private TextView draftText;


    private View helpView;

    private RelativeLayout rootView;
    private RelativeLayout editRoot;
    private View cutLineView;

    private View moreBackView;
    private TextView horizontalMirrorText, verticalMirrorText, rotateText, scaleText, huazhiText;

    private ImageView topScaleImage, dealMoreImage;
    private View topToolbar;

    private View frontParent;

    /**
     * Read by initView during construction, when it still holds this initial true, so changing it
     * afterwards does not undo that setup.
     */
    public boolean turnRightEnabled = true;

    public NavTitleBarBase(View root, RelativeLayout rootView) {

        initView(root, rootView);

    }

    /**
     * editRoot holds the bar itself, while rootView is the container that receives the secondary
     * toolbar. The views draft, packaging, help, dealmore, top_scale and more must exist under
     * root, or a listener call throws.
     */
    private void initView(View root, RelativeLayout rootView) {
        editRoot = (RelativeLayout)root;
        this.rootView = rootView;
        frontParent =  root.findViewById(R.id.front_parent);
        draftText = (TextView) root.findViewById(R.id.draft);
        packagingButton = (AnimButton) frontParent.findViewById(R.id.packaging);
        helpView =  frontParent.findViewById(R.id.help);
        draftText.setOnClickListener(this);
        packagingButton.setOnClickListener(this);
        helpView.setOnClickListener(this);
        helpView.setVisibility(View.GONE);

        dealMoreImage = (ImageView) frontParent.findViewById(R.id.dealmore);
        topScaleImage = (ImageView) frontParent.findViewById(R.id.top_scale);

        dealMoreImage.setOnClickListener(this);
        topScaleImage.setOnClickListener(this);
        frontParent.findViewById(R.id.more).setOnClickListener(this);

        // Inflated with no parent, so it has no place on screen until onDealMoreClick adds it to
        // rootView.
        topToolbar = View.inflate(root.getContext(), R.layout.toolbar_edit_top, null);
        moreBackView = topToolbar.findViewById(R.id.more_back);
        cutLineView = topToolbar.findViewById(R.id.cut_line);
        huazhiText = (TextView) topToolbar.findViewById(R.id.huazhi);
        scaleText = (TextView) topToolbar.findViewById(R.id.scale);
        rotateText = (TextView) topToolbar.findViewById(R.id.rotate);
        verticalMirrorText = (TextView) topToolbar.findViewById(R.id.VerticallyMirror);
        horizontalMirrorText = (TextView) topToolbar.findViewById(R.id.HorizontallyMirror);

        moreBackView.setOnClickListener(this);
        huazhiText.setOnClickListener(this);
        scaleText.setOnClickListener(this);
        rotateText.setOnClickListener(this);
        verticalMirrorText.setOnClickListener(this);
        horizontalMirrorText.setOnClickListener(this);

        //消费工具栏上的点击事件
        topToolbar.setOnClickListener(new EditToolbarClickListener(this));

        //-- > 修改图标

        int IMG_SIZE =  ViewUtil.dip2px(root.getContext(),24.0f);
        Context c = root.getContext();

        // setCompoundDrawables uses the drawable's own bounds, so each icon is sized to IMG_SIZE,
        // 24dp, and placed above its text.
        Drawable img_left = ViewUtil.getDrawable(c.getResources(), R.drawable.top_horizontally_mirror);
        img_left.setBounds(0, 0, IMG_SIZE, IMG_SIZE);

        horizontalMirrorText.setCompoundDrawablePadding(ViewUtil.dip2px(c,2.0f));
        horizontalMirrorText.setCompoundDrawables(null, img_left, null, null);

        img_left = ViewUtil.getDrawable(c.getResources(), R.drawable.top_vertically_mirror);
        img_left.setBounds(0, 0, IMG_SIZE, IMG_SIZE);

        verticalMirrorText.setCompoundDrawablePadding(ViewUtil.dip2px(c,2.0f));
        verticalMirrorText.setCompoundDrawables(null, img_left, null, null);

        img_left = ViewUtil.getDrawable(c.getResources(), R.drawable.top_rotate);
        img_left.setBounds(0, 0, IMG_SIZE, IMG_SIZE);

        rotateText.setCompoundDrawablePadding(ViewUtil.dip2px(c,2.0f));
        rotateText.setCompoundDrawables(null, img_left, null, null);
        rotateText.setText(ResourceUtil.getStringResource(R.string.turnleft_90));

        img_left = ViewUtil.getDrawable(c.getResources(), R.drawable.top_scale_b);
        img_left.setBounds(0, 0, IMG_SIZE, IMG_SIZE);

        scaleText.setCompoundDrawablePadding(ViewUtil.dip2px(c,2.0f));
        scaleText.setCompoundDrawables(null, img_left, null, null);

        img_left = ViewUtil.getDrawable(c.getResources(), R.drawable.top_huazhi);
        img_left.setBounds(0, 0, IMG_SIZE, IMG_SIZE);

        huazhiText.setCompoundDrawablePadding(ViewUtil.dip2px(c,2.0f));
        huazhiText.setCompoundDrawables(null, img_left, null, null);

        // 屏蔽专业
        View vpro = frontParent.findViewById(R.id.professional);
        // The professional entry is hidden here, although onClick still maps its id to
        // onHelpClick.
        vpro.setVisibility(View.GONE);



        // The huazhi entry is changed into a turn-right-90 button with a new icon and label, but
        // taps on it still reach onHuazhiClick. The more image and the scale text are hidden.
        if(turnRightEnabled == true){
            ImageView img_more = (ImageView) frontParent.findViewById(R.id.more);
            img_more.setVisibility(View.GONE);

            img_left = ViewUtil.getDrawable(c.getResources(), R.drawable.top_rotate_right_90);
            img_left.setBounds(0, 0, IMG_SIZE, IMG_SIZE);

            huazhiText.setCompoundDrawablePadding(ViewUtil.dip2px(c,2.0f));
            huazhiText.setCompoundDrawables(null, img_left, null, null);

            huazhiText.setText(ResourceUtil.getStringResource(R.string.turnright_90));

            scaleText.setVisibility(View.GONE);
        }


    }

    // 用于启用禁用
    private void setEnabledWithAlpha(boolean enabled, TextView view) {
        // Disabled views are also dimmed to 55% opacity so the state is visible.
        view.setEnabled(enabled);
        view.setAlpha(enabled ? 1.0f : 0.55f);
    }

    private void onDealMoreClick(View v){
        frontParent.setVisibility(View.VISIBLE);
        // The toolbar is added only when it is not already a child, because adding a view that
        // already has a parent throws IllegalStateException.
        if (-1 == rootView.indexOfChild(topToolbar))
            rootView.addView(topToolbar);

        // The usage event is sent only when tracking is not disabled app-wide.
        if(!MediaApplication.isTrackingDisabled()){
            EventTracker.onEvent(v.getContext(),"qhme_single_edit_common_more");
        }
    }

    public abstract void onHuazhiClick();

    public abstract void onHelpClick();

    public abstract void onEditSettingsClick();

    public abstract void onMoreClick();

    public abstract void onProfessionalClick();

    public abstract void onScaleClick();

    public abstract void onVerticalMirrorClick();

    public abstract void onHorizontalMirrorClick();

    public void showPackaging(){
        packagingButton.setVisibility(View.VISIBLE);
    }

    public void hidePackaging(){
        packagingButton.setVisibility(View.GONE);
    }

    public void showDraft(){
        draftText.setVisibility(View.VISIBLE);
    }

    public void hideDraft(){
        // Uses INVISIBLE, so the draft text keeps its space, whereas hidePackaging uses GONE.
        draftText.setVisibility(View.INVISIBLE);
    }

    public abstract void back();

    public int getDraftVisibility(){
        if(draftText == null){
            return View.INVISIBLE;
        }
        return draftText.getVisibility();
    }

    public void disableDraft(){
        draftText.setEnabled(false);
    }

    public void enableDraft(){
        draftText.setEnabled(true);
    }

    public void disablePackaging(){
        packagingButton.setEnabled(false);
    }

    public void enablePackaging(){
        packagingButton.setEnabled(true);
    }

    public void hideFrontParent() {
        frontParent.setVisibility(View.GONE);
    }

    /**
     * Restores front_parent and detaches the secondary toolbar only if it is attached, so repeated
     * calls are harmless.
     */
    public void exitTopToolbar(){
        frontParent.setVisibility(View.VISIBLE);
        if (-1 != rootView.indexOfChild(topToolbar))
            rootView.removeView(topToolbar);
    }

    /**
     * Combines the dealmore view's global visible rect with the right edge of the more view. Top,
     * bottom and left come from dealmore.
     */
    public Rect getTopBarRect(){
        Rect rtDealMore = new Rect();
        Rect rtMore = new Rect();

        View dealMore = frontParent.findViewById(R.id.dealmore);
        View more = frontParent.findViewById(R.id.more);

        dealMore.getGlobalVisibleRect(rtDealMore);
        more.getGlobalVisibleRect(rtMore);

        Rect rt = new Rect(rtDealMore);
        rt.right = rtMore.right;

        return rt;
    }

    /**
     * Enables or disables only the packaging button and recolours its text, white when on and gray
     * when off. The draft text is left as it is.
     */
    public void setNextEnabled(boolean enabled){
        packagingButton.setEnabled(enabled);
        if(enabled){
            packagingButton.setTextColor("#ffffff");
        }else{
            packagingButton.setTextColor("#535353");
        }

    }

    public void setTopToolbarVisible(boolean visible) {
        if (visible) {
            topToolbar.setVisibility(View.VISIBLE);
        } else {
            topToolbar.setVisibility(View.GONE);
        }
    }

    /**
     * 设置顶部工具栏的旋转镜像是否可用
     */
    public void setRotateMirrorEnabled(boolean enabled){
        // The two image buttons are only enabled or disabled, while the four texts are also
        // dimmed. The scale text is not changed.
        dealMoreImage.setEnabled(enabled);
        topScaleImage.setEnabled(enabled);
        setEnabledWithAlpha(enabled, rotateText);
        setEnabledWithAlpha(enabled, huazhiText);
        setEnabledWithAlpha(enabled, verticalMirrorText);
        setEnabledWithAlpha(enabled, horizontalMirrorText);
    }

    public abstract void next();

    @Override
    public void onClick(View v) {
        // top_scale and scale both call onScaleClick, and rotate calls rotate(). The more_back id
        // is handled here by detaching the secondary toolbar, with no subclass hook.
        int id=v.getId();
        if(id== R.id.draft){
            back();
        }else if(id== R.id.packaging){
            next();
        }else if(id== R.id.top_scale){
            onScaleClick();

        }else if (id == R.id.dealmore) {
            onDealMoreClick(v);

        }else if (id ==  R.id.more) {
            onMoreClick();

        }else if (id ==  R.id.help) {
            onHelpClick();

        }else if (id ==  R.id.more_back) {
            exitTopToolbar();

        }else if (id ==  R.id.huazhi) {
            onHuazhiClick();

        }else if (id == R.id.scale) {
            onScaleClick();

        }else if (id == R.id.rotate) {
            rotate();

        }else if (id == R.id.VerticallyMirror) {
            onVerticalMirrorClick();

        }else if (id == R.id.HorizontallyMirror) {
            onHorizontalMirrorClick();

        }else if(id == R.id.professional) {
            onHelpClick();
        }

    }

    public void setBackgroundColor(int color){
    }

    public abstract  void  rotate();

    public void setLeftText(String text){
        if (draftText != null && text != null) {
            draftText.setText(text);
            draftText.setVisibility(View.VISIBLE);
        }
    }

    public void setRightText(String text){
        // front_parent is made visible even when the text is null.
        frontParent.setVisibility(View.VISIBLE);
        if (packagingButton != null && text != null) {
            packagingButton.setText(text);
            packagingButton.setVisibility(View.VISIBLE);
        }
    }


    public void setVisibility(int visibility){

        if(visibility == View.VISIBLE) {
            editRoot.setVisibility(View.VISIBLE);
        }else if(visibility == View.GONE) {
            editRoot.setVisibility(View.GONE);
            // Hiding the bar also detaches the secondary toolbar, so it is not left showing on its
            // own. INVISIBLE is ignored.
            exitTopToolbar();
        }
    }

    public void resetBackground(int backgroundResourceId){
    }
}
