/*
 * Abstract controller for a title bar whose root is a RelativeLayout. It looks up the back and
 * next image buttons, the title, and the left and right texts. Taps on the back button or left
 * text go to back(), and taps on the next button or right text go to next(). The back and next
 * buttons are optional and null-checked, but text_last and text_next must be present.
 * addCourseHint can insert an extra hint TextView beside the right text, and the left-text show
 * and hide methods then toggle it too.
 */
package com.media.editor.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.media.editor.Course.ViewUtil;
import com.media.editor.R;
import com.media.editor.util.ResourceUtil;

public abstract class NavTitleBar implements  View.OnClickListener {

    private ImageButton backButton;

    private TextView leftText;

    private TextView rightText;

    private ImageButton nextButton;

    private TextView titleView;

    private RelativeLayout rootLayout;

    public NavTitleBar(View root) {

        initView(root);
    }

    /**
     * The root must be a RelativeLayout because of the cast. Missing button_return or button_next
     * is tolerated, but a missing text_next or text_last throws when its listener is set.
     */
    private void initView(View root) {
        rootLayout = (RelativeLayout)root;

        backButton = (ImageButton) root.findViewById(R.id.button_return);

        nextButton = (ImageButton) root.findViewById(R.id.button_next);

        titleView = (TextView) root.findViewById(R.id.toolbar_return_title);

        rightText = (TextView) root.findViewById(R.id.text_next);

        leftText = (TextView) root.findViewById(R.id.text_last);

        if(backButton != null){
            backButton.setOnClickListener(this);
        }

        if(nextButton != null) {
            nextButton.setOnClickListener(this);
        }

        rightText.setOnClickListener(this);

        leftText.setOnClickListener(this);

    }

    public TextView getLeftText() {
        return leftText;
    }

    public TextView getRightText() {
        return rightText;
    }

    public void showRightText(){
        rightText.setVisibility(View.VISIBLE);
    }

    /**
     * Uses GONE, so the right text gives up its space; the image-button hide methods below use
     * INVISIBLE and keep theirs.
     */
    public void hideRightText(){
        rightText.setVisibility(View.GONE);
    }

    public void  showNextButton(){
        if(nextButton != null) {
            nextButton.setVisibility(View.VISIBLE);
        }
    }

    public void hideNextButton(){
        if(nextButton != null) {
            nextButton.setVisibility(View.INVISIBLE);
        }
    }


    public void showLeftText(){
        leftText.setVisibility(View.VISIBLE);
        // 课程提示ui处理
        if(courseHint != null) {
            courseHint.setVisibility(View.VISIBLE);
        }
    }

    public void hideLeftText(){
        leftText.setVisibility(View.INVISIBLE);
        // 课程提示ui处理
        if(courseHint != null) {
            courseHint.setVisibility(View.INVISIBLE);
        }
    }

    public abstract void back();

    public void showBackButton(){
        if(backButton != null) {
            backButton.setVisibility(View.VISIBLE);
        }
    }

    public void hideBackButton(){
        if(backButton != null) {
            backButton.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Reports INVISIBLE when the layout has no back button, so callers need no null check.
     */
    public int getBackButtonVisibility(){
        if(backButton == null){
            return View.INVISIBLE;
        }
        return backButton.getVisibility();
    }

    public void disableBackAndLeftText(){
        if(backButton != null) {
            backButton.setEnabled(false);
        }
        leftText.setEnabled(false);
    }

    public void enableBackAndLeftText(){
        if(backButton != null) {
            backButton.setEnabled(true);
        }
        leftText.setEnabled(true);
    }

    public void disableNextAndRightText(){
        if(nextButton != null) {
            nextButton.setEnabled(false);
        }
        rightText.setEnabled(false);
    }

    public void enableNextAndRightText(){
        if(nextButton != null) {
            nextButton.setEnabled(true);
        }
        rightText.setEnabled(true);
    }

    /**
     * The width is the two views' widths minus the next button's right padding and the right
     * text's left padding, halved, plus the next button's right padding and relativeLayout1's
     * right padding. Example: widths 40 and 60 with paddings 8 and 4 give 88, then 44; adding
     * paddings 8 and 12 returns 64. The widths are 0 before layout, and the method returns 0
     * without a next button.
     */
    public int getNextButtonCenter(){
        if(nextButton != null) {
            int width = (nextButton.getWidth() + rightText.getWidth()) - nextButton.getPaddingRight() - rightText.getPaddingLeft();

            int padding = nextButton.getPaddingRight() + rootLayout.findViewById(R.id.relativeLayout1).getPaddingRight();

            return (width/2) + padding;
        }
        return 0;
    }

    /**
     * 重设标题栏：显示右侧文字与下一步按钮，隐藏返回按钮、左侧文字与标题
     */
    public void reset(){
        showRightText();
        showNextButton();
        hideBackButton();
        // Also hides the course hint, if one was added.
        hideLeftText();
        titleView.setVisibility(View.INVISIBLE);

        //清除导航栏背景
        rootLayout.setBackground(null);

    }

    public TextView getTitleView(){
        return  titleView;
    }

    /**
     * Package-visible so AddCourseClickListener can reach its context. It is null until
     * addCourseHint runs.
     */
    TextView courseHint;

    /**
     * Calling this twice adds a second hint view and replaces the field. The local nextButton is
     * the text_next TextView, not the image-button field.
     */
    public void addCourseHint(View v, Context c){

        TextView nextButton = ((TextView)v.findViewById(R.id.text_next));
        courseHint = new TextView(c);
        courseHint.setBackground(null);
        courseHint.setTextColor(nextButton.getTextColors());
        // getTextSize returns pixels, so the unit is set to PX; otherwise the default scaled unit
        // would convert the size a second time.
        courseHint.setTextSize(TypedValue.COMPLEX_UNIT_PX, nextButton.getTextSize());
        courseHint.setText(ResourceUtil.getStringResource(R.string.fragment_record1));

        courseHint.setShadowLayer(nextButton.getShadowRadius(), nextButton.getShadowDx(), nextButton.getShadowDy(), nextButton.getShadowColor());

        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);

        // These rules only take effect because text_next's parent is a RelativeLayout.
        layoutParams.addRule(RelativeLayout.CENTER_VERTICAL,RelativeLayout.TRUE);
        layoutParams.addRule(RelativeLayout.LEFT_OF,nextButton.getId());
        layoutParams.setMargins(0,0, ViewUtil.dip2px(c,37.0f),0);

        courseHint.setLayoutParams( layoutParams);

        ((ViewGroup)nextButton.getParent()).addView(courseHint);

        courseHint.setGravity(Gravity.CENTER);

        Drawable img_right = ViewUtil.getDrawable(c.getResources(), R.drawable.course_right_pic);
        // setCompoundDrawables draws with the drawable's own bounds, so an 18dp square is set here
        // first.
        img_right.setBounds(0, 0, ViewUtil.dip2px(c,18.0f), ViewUtil.dip2px(c,18.0f));


        courseHint.setCompoundDrawablePadding(ViewUtil.dip2px(c,2.0f));
        courseHint.setCompoundDrawables(null, null, img_right, null);

        courseHint.setOnClickListener(new AddCourseClickListener(this));
    }


    public void setRightTextAlpha(float alpha){
        if (rightText != null) {
            rightText.setAlpha(alpha);
        }
    }

    public TextView getTitle() {
        return titleView;
    }

    /**
     * Unlike enableNextAndRightText, this also swaps the arrow image and sets the right text to
     * white or gray.
     */
    public void setNextEnabled(boolean enabled){
        if(nextButton != null) {
            nextButton.setEnabled(enabled);
        }
        rightText.setEnabled(enabled);
        if(enabled){
            if(nextButton != null) {
                nextButton.setImageResource(R.drawable.arrow_right);
            }
            rightText.setTextColor(Color.parseColor("#ffffff"));
        }else{
            if(nextButton != null) {
                nextButton.setImageResource(R.drawable.arrow_right_gray);
            }
            rightText.setTextColor(Color.parseColor("#535353"));

        }
    }

    public abstract void next();

    /**
     * Null or empty colours are ignored. Color.parseColor throws IllegalArgumentException on a
     * string it cannot parse.
     */
    public void setRightTextColor(String color){
        if (rightText != null && !TextUtils.isEmpty(color)) {
            rightText.setTextColor(Color.parseColor(color));
        }
    }

    @Override
    public void onClick(View v) {
        int id=v.getId();
        if(id== R.id.button_return || id== R.id.text_last){
            back();
        }else if(id== R.id.button_next || id== R.id.text_next){
            next();
        }
    }

    public void setBackgroundColor(int color){
        rootLayout.setBackgroundColor(color);
    }

    public void setLeftText(String text){
        if (leftText != null && text != null) {
            leftText.setText(text);
            leftText.setVisibility(View.VISIBLE);
        }
    }

    public void setRightText(String text){
        if (rightText != null && text != null) {
            rightText.setText(text);
            rightText.setVisibility(View.VISIBLE);
        }
    }

    public void setTitle(String title){
        if (titleView != null && title != null) {
            titleView.setText(title);
        }
    }

    /**
     * Only VISIBLE and GONE are applied; INVISIBLE or any other value leaves the root unchanged.
     */
    public void setVisibility(int visibility){
        if(visibility == View.VISIBLE) {
            rootLayout.setVisibility(View.VISIBLE);
        }else if(visibility == View.GONE) {
            rootLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Sets the root's background colour to transparent, which undoes setBackgroundColor.
     */
    public void resetBackground(int backgroundResourceId){
        rootLayout.setBackgroundColor(Color.TRANSPARENT);
    }
}
