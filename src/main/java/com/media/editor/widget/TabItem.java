/*
 * Holds one tab's views, icons, colors and backgrounds and switches the tab between its selected
 * and unselected looks. updateSelected fires select listeners on a real change, swaps the icon and
 * text color, and on selection grows a RingDrawable background through a ValueAnimator fed by
 * AlphaUpdateListener. If the view has no width yet, TabLayoutReadyListener reruns the selection
 * after layout. playUpdateAnimation animates the badge, and BadgeAnimEndListener reapplies the
 * count when the animation ends.
 */
package com.media.editor.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageView;
import android.widget.TextView;

import com.media.editor.R;
import com.media.editor.drawing.RingDrawable;
import com.nineoldandroids.animation.AnimatorSet;
import com.nineoldandroids.animation.ObjectAnimator;
import com.nineoldandroids.animation.ValueAnimator;

import java.util.ArrayList;
import java.util.List;

public class TabItem {
    private static final String TAG = "BookTabItemView";

    // 是否有动画
    private boolean animated;

    // id
    protected int id;

    // 文本
    protected String text;

    // 未选中的icon
    protected Drawable icon;
    // 选中的icon
    protected Drawable selectedIcon;
    // tab的itemView
    protected View itemView;
    // 未选中的背景(可忽略)
    protected Drawable unselectedBackground;
    // 选中的背景(可忽略)
    protected Drawable selectedBackground;
    // 未选中的文本颜色(可忽略)
    protected int unselectedColor = Color.WHITE;
    // 选中后的文本颜色(可忽略)
    protected int selectedColor = Color.WHITE;

    // tag
    protected String tag;

    // 选中事件监听(可忽略)
    protected List<SelectListener> selectListeners;
    // 动画
    protected ValueAnimator animator;

    /**
     * Non-null while a TabLayoutReadyListener waits for the first layout; TabLayoutReadyListener
     * sets it back to null after its retry.
     */
    protected ViewTreeObserver.OnGlobalLayoutListener layoutListener;

    public TabItem() {

    }

    /**
     * itemView must contain tab_item_txt and tab_item_icon; if either is missing, this constructor
     * throws.
     */
    public TabItem(int id, String text, Drawable icon, Drawable selectedIcon, View itemView,
                   Drawable unselectedBackground, Drawable selectedBackground, int unselectedColor, int selectedColor,
                   boolean animated) {
        this.id = id;
        this.text = text;
        this.icon = icon;
        this.selectedIcon = selectedIcon;
        this.itemView = itemView;
        this.unselectedColor = unselectedColor;
        this.selectedColor = selectedColor;
        this.animated = animated;

        // 文本只能单行
        TextView txt = (TextView) itemView.findViewById(R.id.tab_item_txt);
        txt.setSingleLine();

        // 设置概览图标
        ImageView iconView = (ImageView) itemView.findViewById(R.id.tab_item_icon);
        iconView.setImageDrawable(this.icon);

        // 未选中
        this.unselectedBackground = unselectedBackground;
        // 选中
        this.selectedBackground = selectedBackground;
        // Null backgrounds fall back to plain white ColorDrawables, so this constructor never
        // leaves the background fields null.
        if (this.unselectedBackground == null) {
            this.unselectedBackground = new ColorDrawable(itemView.getContext().getResources().getColor(R.color.white));
        }
        if (this.selectedBackground == null) {
            this.selectedBackground = new ColorDrawable(itemView.getContext().getResources().getColor(R.color.white));
        }
    }

    // 更新选中
    public void updateSelected(boolean isSelected, boolean force) {
        // Read before setSelected so select listeners fire only on a change from unselected to
        // selected, not when the tab is selected again.
        boolean prevSelected = itemView.isSelected();
        itemView.setSelected(isSelected);
        // 选中
        if (isSelected) {
            // 判断选中事件是否需要触发
            if (selectListeners != null && !prevSelected) {
                for (SelectListener selectListener : selectListeners) {
                    selectListener.onSelected(this);
                }
            }
            setIndicatorVisible(false);
        }
        TextView txt = (TextView) itemView.findViewById(R.id.tab_item_txt);
        ImageView iconView = (ImageView) itemView.findViewById(R.id.tab_item_icon);

        txt.setSelected(isSelected);

        if (txt.getText().equals("")) {
            txt.setText(text);
        }

        // Skips the look update when the state did not change, unless a deferred selection is
        // pending, since that selection still has to finish.
        if (layoutListener == null && prevSelected == isSelected) {
            return;
        }
        // 选中
        if (isSelected) {
            // 选中的背景不为空
            if (selectedBackground != null && !TextUtils.isEmpty(text)) {
                ((RingDrawable) selectedBackground).setScale(0.0f);
                // The ring starts at scale 0 before it becomes the background, so the grow
                // animation begins from nothing. selectedBackground must be a RingDrawable here
                // because it is cast.
                com.media.editor.util.DrawableUtil.setBackground(itemView, selectedBackground);
                // 取出view的宽高
                final int width = itemView.getWidth();
                final int height = itemView.getHeight();
                float fadeScale = 1.0f;
                // A ring with arcs is sized from the view width, so a width of 0 means the view
                // has not been laid out yet and the selection is retried after layout.
                if (((RingDrawable) selectedBackground).hasArcs() && width == 0) {
                    if (layoutListener != null) {
                        com.media.editor.util.DrawableUtil.removeGlobalLayoutListener(itemView.getViewTreeObserver(), layoutListener);
                    }
                    layoutListener = new TabLayoutReadyListener(this);
                    itemView.getViewTreeObserver().addOnGlobalLayoutListener(layoutListener);
                    // Clearing the selected state makes the retry see a change, so the retry gets
                    // past the early return and fires the select listeners again.
                    itemView.setSelected(false);
                } else if (((RingDrawable) selectedBackground).hasArcs()) {
                    // Diagonal divided by width, the scale at which the ring covers the corners.
                    // Example: width 300 and height 400 give sqrt(90000 + 160000) = 500, and 500 /
                    // 300 ≈ 1.67.
                    fadeScale = (float) (Math.sqrt(width * width + height * height) / width);
                }
                float scale = ((RingDrawable) selectedBackground).hasArcs() ? fadeScale : 1.0f;
                // From Lollipop on, the ring grows through an animator; older versions jump
                // straight to the final scale.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    // Cancels any running animator so that two animators never set the ring scale
                    // at once.
                    if (animator != null)
                        animator.cancel();
                    ((RingDrawable) selectedBackground).setFadeTarget(scale);
                    ((RingDrawable) selectedBackground).setAlphaEnabled(!animated);
                    animator = ValueAnimator.ofFloat(0f, scale);
                    animator.setInterpolator(new DecelerateInterpolator());
                    // Parsed as animated ? 200 : (300 / fadeScale). Animated tabs take 200 ms;
                    // others take 300 ms divided by the scale, e.g. 300 / 1.67 ≈ 180 ms.
                    animator.setDuration((long) ((animated) ? 200f : 300f / fadeScale));
                    animator.addUpdateListener(new AlphaUpdateListener(this));
                    animator.start();
                    applySelectedAppearance(iconView, txt);
                } else {
                    if (selectedIcon != null) {
                        iconView.setImageDrawable(selectedIcon);
                    }
                    if (selectedColor != 0) {
                        if (!animated) {
                            txt.setTextColor(selectedColor);
                        } else {
                            // When animated is set, selectedColor is read as a color resource id;
                            // otherwise it is used directly as a color value.
                            txt.setTextColor(txt.getContext().getResources().getColor(selectedColor));
                        }
                    } else {
                        txt.setTextColor(txt.getContext().getResources().getColor(R.color.white));
                    }
                    ((RingDrawable) selectedBackground).setFadeTarget(scale);
                    ((RingDrawable) selectedBackground).setAlphaEnabled(!animated);
                    ((RingDrawable) selectedBackground).setScale(!((RingDrawable) selectedBackground).hasArcs() ? 1.0f : fadeScale);
                }
            }
            // 未选中
        } else {
            // 取消上一个可能正在进行的动画
            if (animator != null) {
                // Stops a grow animation that may still be running from a recent selection.
                animator.cancel();
            }
            // 解除旧的监听器
            if (layoutListener != null) {
                // Drops a pending deferred selection; otherwise the tab would select itself again
                // after the next layout.
                com.media.editor.util.DrawableUtil.removeGlobalLayoutListener(itemView.getViewTreeObserver(), layoutListener);
                layoutListener = null;
            }

            // 设置未选中的背景
            if (unselectedBackground != null) {
                com.media.editor.util.DrawableUtil.setBackground(itemView, unselectedBackground);
            }

            if (icon != null) {
                iconView.setImageDrawable(icon);
            }

            // 设置未选中文字颜色
            txt.setTextColor(unselectedColor);
        }
    }

    // 应用选中的外观
    private void applySelectedAppearance(ImageView iconView, TextView txt) {
        // Follows the same rules as the pre-Lollipop branch of updateSelected: selectedIcon when
        // it is set, and selectedColor read as a resource id when animated and as a color value
        // otherwise.
        if (selectedIcon != null) {
            iconView.setImageDrawable(selectedIcon);
        }
        if (selectedColor != 0) {
            if (!animated) {
                txt.setTextColor(selectedColor);
            } else {
                txt.setTextColor(txt.getContext().getResources().getColor(selectedColor));
            }
        } else {
            txt.setTextColor(txt.getContext().getResources().getColor(R.color.white));
        }
    }

    // 添加选中事件监听
    public void addSelectListener(SelectListener selectListener) {
        // The list is created on first use; a listener added twice is notified twice.
        if (selectListeners == null) {
            selectListeners = new ArrayList<>();
        }
        selectListeners.add(selectListener);
    }

    // 播放更新动画
    public void playUpdateAnimation(Context context, int number) {
        try {
            // Any failure in this method, such as a missing view or a drawable that is not an
            // AnimationDrawable, is silently ignored.
            ImageView tipIvBg = (ImageView) itemView.findViewById(R.id.bottom_tag_update_bg);

            // 动画
            tipIvBg.setImageResource(R.drawable.manage_update_icon_ani);
            AnimationDrawable frameAnim = (AnimationDrawable) tipIvBg.getDrawable();
            frameAnim.setOneShot(true);
            frameAnim.start();

            itemView.findViewById(R.id.tab_item_icon).setLayerType(View.LAYER_TYPE_SOFTWARE, null);

            // 概览图标旋转
            ObjectAnimator overviewAnimation = ObjectAnimator.ofFloat(itemView.findViewById(R.id.tab_item_icon), "rotation",
                    0, -360);
            // The rotation, scaleX and scaleY animations each last 1000 ms and run together, so
            // the badge grows from nothing while the icon turns one full turn counter-clockwise.
            overviewAnimation.setDuration(1000);

            // 提示框扩大
            ObjectAnimator bottomTagAnimation = ObjectAnimator.ofFloat(itemView.findViewById(R.id.bottom_tag_update), "scaleX",
                    0f, 1f);
            bottomTagAnimation.setDuration(1000);

            ObjectAnimator bottomTagAnimation2 = ObjectAnimator.ofFloat(itemView.findViewById(R.id.bottom_tag_update), "scaleY",
                    0f, 1f);
            bottomTagAnimation2.setDuration(1000);

            AnimatorSet set = new AnimatorSet();
            set.playTogether(overviewAnimation, bottomTagAnimation, bottomTagAnimation2);
            set.start();

            // When the set ends, BadgeAnimEndListener calls setBadgeCount again with redraw true,
            // which sets the cl_10 background on the badge image.
            set.addListener(new BadgeAnimEndListener(this, context, number));
            // Shows the count right away, so the badge text is visible while the badge grows.
            setBadgeCount(context, number, false);
        } catch (Exception ignored) {

        }
    }

    // 设置提示数
    public void setBadgeCount(Context context, int number, boolean redraw) {
        TextView tipTv = (TextView) itemView.findViewById(R.id.bottom_tag_update);
        View tipIvBg = itemView.findViewById(R.id.bottom_tag_update_bg);
        if (redraw) {
            tipIvBg.setBackgroundResource(R.drawable.cl_10);
        }
        // A count of 0 or below hides the badge, and INVISIBLE keeps its space. Example: 5 shows
        // "5", while 0 or -1 hides it.
        if (number > 0) {
            tipTv.setText(String.valueOf(number));
            tipIvBg.setVisibility(View.VISIBLE);
            tipTv.setVisibility(View.VISIBLE);
        } else {
            tipIvBg.setVisibility(View.INVISIBLE);
            tipTv.setVisibility(View.INVISIBLE);
        }
    }

    public Drawable getSelectedIcon() {
        return selectedIcon;
    }

    public Drawable getIcon() {
        return icon;
    }

    public int getId() {
        return id;
    }

    public String getText() {
        return text;
    }

    public View getView() {
        return itemView;
    }

    // 设置指示标志是否可见
    public void setIndicatorVisible(boolean isVisible) {
        ImageView indicator = (ImageView) itemView.findViewById(R.id.tab_item_indicator);
        if (isVisible) {
            indicator.setVisibility(View.VISIBLE);
        } else {
            indicator.setVisibility(View.INVISIBLE);
        }
    }

    // 设置tag
    public void setTag(String tag) {
        this.tag = tag;
    }

    // 监听选中事件
    public interface SelectListener {
        void onSelected(TabItem tab);
    }
}
