/*
 * Builds a horizontally scrolling strip of card groups and animates which group is expanded and
 * which child card is raised. setupCards asks the two factories for one header view per group and
 * one view per child. It places each group in its own clipping frame inside a single LinearLayout
 * container and tags every header and child with a bean that holds its indices and x offsets.
 * selectGroupView and clickChildView (also reachable by index through selectGroupAt and
 * clickChildAt) read those tags to expand or collapse groups, raise a child and scroll, each over
 * animDuration milliseconds. The container and the pixel gaps exist only after onFinishInflate,
 * and both factories must be set before setupCards builds anything.
 */
package com.media.editor.view.cardrecycle;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.media.editor.Course.CourseLogger;
import com.media.editor.R;
import com.media.editor.util.ScreenUtil;

import java.util.ArrayList;
import java.util.List;

public class CardScrollView extends HorizontalScrollView {
    /**
     * Pixel gaps converted from dip values in onFinishInflate; they stay zero until then.
     */
    private int childSpacing;
    private int startMargin;
    private int edgeMargin;
    private int cardPadding;
    private int groupGap;
    /**
     * Screen width in pixels, used to center the scroll target on screen.
     */
    private int screenWidth;
    private LinearLayout container;
    private Context mContext;
    /**
     * Widths passed to setupCards; every header uses groupWidth and every child card uses
     * childWidth as its layout width.
     */
    private int groupWidth, childWidth;
    private ItemViewFactory itemViewFactory;
    private TypeViewProvider typeViewFactory;
    private ItemClickListener itemClickListener;
    private TypeClickListener typeClickListener;
    /**
     * Length in milliseconds of every expand, collapse and scroll animation started here.
     */
    private int animDuration = 350;
    private List<CardGroup> list = new ArrayList<>();
    /**
     * Filled by setupCards: one header view per group and, at the same index, the list of that
     * group's child views; selectGroupAt and clickChildAt look views up here by index.
     */
    private List<View> groupViewList;
    private List<List<View>> childViewLists;
    public static final int tag_view_default = 1314;
    public interface TypeViewProvider {
        View createTypeView(int groupIndex);
    }
    public interface ItemViewFactory {
        View createItemView(int groupIndex, int itemIndex);
    }
    public interface ItemClickListener {
        void onItemClick(int groupIndex, int type, View view, boolean bShow, boolean animation);
    }
    public interface TypeClickListener {
        boolean interceptTypeClick(int groupIndex, View view, boolean collapse, boolean animation);
        void onTypeClick(int groupIndex, View view, boolean collapse, boolean animation);
    }
    /**
     * One listener instance is shared by all headers and one by all child cards; the tapped view's
     * tag tells them apart.
     */
    private View.OnClickListener groupClickListener = new GroupClickHandler(this);
    private View.OnClickListener childClickListener = new ChildClickHandler(this);
    private ScrollChangedListener scrollChangedListener;//滚动监听类
    private int defaultHeight;
    private int groupItemHeight, childItemHeight;
    /**
     * Child index of the last clicked child, kept across all groups; the starting negative value
     * matches no child, so before any child click an expanded group scrolls to its own start.
     */
    private int selectedChildIndex = -12;
    private int groupTopMargin;
    /**
     * Package-private, like selectedChildView, so other classes in this package can read it,
     * unlike the private fields around it.
     */
    int childTopMargin;
    /**
     * Header of the group that is currently expanded, or null when none is.
     */
    private View selectedGroupView;
    View selectedChildView;
    public CardScrollView(Context context) {
        super(context);
        init(context);
    }

    public CardScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
    }

    /**
     * Stores the sizes and rebuilds every group from list; it must run after inflation because it
     * uses container and getLayoutParams().
     */
    public void setupCards(List<CardGroup> list, int widthGroup, int widthChild, int defaultHeight, int groupItemHeight, int groupTopMargin, int childItemHeight, int childTopMargin) {
        this.list = list;
        this.groupWidth = widthGroup;
        this.childWidth = widthChild;
        this.defaultHeight = defaultHeight;
        // Non-positive item heights fall back to defaultHeight, and non-positive top margins
        // become 0.
        this.groupItemHeight = (0 >= groupItemHeight ? this.defaultHeight : groupItemHeight);
        this.childItemHeight = (0 >= childItemHeight ? this.defaultHeight : childItemHeight);
        this.groupTopMargin = (0 >= groupTopMargin ? 0 : groupTopMargin);
        this.childTopMargin = (0 >= childTopMargin ? 0 : childTopMargin);
        // The view lists are replaced before the null check, so a call without a list or without
        // both factories leaves them empty rather than stale.
        groupViewList = new ArrayList<>();
        childViewLists = new ArrayList<>();

        if (null == list || null == typeViewFactory || null == itemViewFactory) {
            return;
        }
        container.removeAllViews();
        // Strip height is the larger of widthGroup and childItemHeight; the test fragment passes
        // 80dp and 124dp, giving 124dp.
        int createH = widthGroup > childItemHeight ? widthGroup : childItemHeight;
        getLayoutParams().height = createH;
        requestLayout();
        int groupSize = list.size();
        int viewIndex = 0; // 已添加的分组数
        for (int groupIndex = 0; groupIndex < groupSize; groupIndex++) { // 遍历每个group
            CardGroup cardGroup = list.get(groupIndex);
            int childCount = cardGroup.getChildCount();
            CardFrameLayout groupLayout = new CardFrameLayout(mContext);
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(this.groupWidth, createH);
            // The first group gets startMargin on the left and edgeMargin on the right, the last
            // group gets edgeMargin and startMargin, and middle groups get edgeMargin and 0; a
            // single group falls into the first case.
            layoutParams.leftMargin = (groupIndex == 0) ? startMargin : edgeMargin; // 设置左边距
            if (0 == groupIndex) {
                layoutParams.rightMargin = edgeMargin;
            } else if (groupIndex == groupSize - 1) {
                layoutParams.rightMargin = startMargin;
            } else {
                layoutParams.rightMargin = 0;
            }
            groupLayout.setLayoutParams(layoutParams);
            // The frame starts only groupWidth wide, so child cards laid out past the header stay
            // clipped until the frame becomes wider.
            groupLayout.setClipChildren(true);// 设置裁剪
            container.addView(groupLayout);

            View groupView = typeViewFactory.createTypeView(groupIndex);
            groupViewList.add(groupView);
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(this.groupWidth, this.groupItemHeight);
            params.gravity = Gravity.TOP | Gravity.LEFT;
            params.topMargin = this.groupTopMargin;
            groupView.setLayoutParams(params);
            groupView.setOnClickListener(groupClickListener);
            groupLayout.addView(groupView);

            GroupViewBean groupViewBean;

            // Group start inside the container, taken as groupWidth × groupIndex; for example, 160
            // for group 2 with an 80px group width.
            int x_parentToContainer = this.groupWidth * groupIndex;
            int parentWidth = this.groupWidth;
            int contentWidth = this.groupWidth;
            // Width that fits the header and all cards: one childWidth + childSpacing per child,
            // plus groupGap except for the last group; 80px header, 80px cards, 1px spacing, 3
            // children and 22px gap give 80 + 243 + 22 = 345.
            if (childCount > 0) {
                contentWidth += (this.childWidth + childSpacing) * childCount;
                if (groupIndex != groupSize - 1)
                    contentWidth += groupGap;// 最后一个没有样式，所以不需要间距
            }
            groupViewBean = new GroupViewBean(groupView, groupIndex, x_parentToContainer, parentWidth, contentWidth);
            // selectGroupView later reads this tag back to learn the group's index, offsets and
            // children.
            groupView.setTag(R.id.tag_view_default, groupViewBean);

            List<View> vL = new ArrayList<>();
            if (childCount > 0) {
                for (int itemIndex = 0; itemIndex < childCount; itemIndex++) { // 遍历每个item
                    View childView = itemViewFactory.createItemView(groupIndex, itemIndex);
                    vL.add(childView);
                    FrameLayout.LayoutParams frameLayoutParams = new FrameLayout.LayoutParams(this.childWidth, this.childItemHeight);
                    frameLayoutParams.gravity = Gravity.TOP | Gravity.LEFT;
                    // Child i starts after the header, with childSpacing before each card: with
                    // 80px widths and 1px spacing, child 0 sits at 81 and child 1 at 162.
                    frameLayoutParams.leftMargin = this.groupWidth + this.childWidth * itemIndex + childSpacing * (itemIndex + 1); // 计算子项的 leftMargin
                    frameLayoutParams.topMargin = this.childTopMargin;
                    childView.setLayoutParams(frameLayoutParams);
                    childView.setOnClickListener(childClickListener);
                    // viewIndex advances once per group, so here it equals groupIndex; the bean
                    // keeps the card's offset in its group and the group's offset in the container
                    // for scrolling.
                    ItemViewBean bean = new ItemViewBean(childView, viewIndex, itemIndex, frameLayoutParams.leftMargin, x_parentToContainer, groupIndex);
                    childView.setTag(R.id.tag_view_default, bean);
                    groupViewBean.children.add(bean);
                    groupLayout.addView(childView);
                }
                // Every group with children except the last gets an end image after its last card,
                // edgeMargin further right: with 3 children, 80 + 243 + 4 = 327px; its height
                // leaves out childTopMargin and it sits at the bottom.
                if (groupIndex != groupSize - 1) {
                    ImageView imageView = new ImageView(getContext());
                    imageView.setImageResource(R.drawable.videoedit_function_filter_end);
                    int imageViewWidth = ScreenUtil.dipConvertPx(getContext(), 18.0F);
                    FrameLayout.LayoutParams frameLayoutParams = new FrameLayout.LayoutParams(imageViewWidth, this.childItemHeight - this.childTopMargin);
                    frameLayoutParams.gravity = Gravity.BOTTOM;
                    frameLayoutParams.leftMargin = this.groupWidth + (this.childWidth + childSpacing) * childCount + edgeMargin; // 计算结束图标的 leftMargin
                    imageView.setLayoutParams(frameLayoutParams);
                    groupLayout.addView(imageView);
                }
            }
            // Groups without children still add an empty list, so the indexes stay aligned with
            // groupViewList.
            childViewLists.add(vL);
            viewIndex++;
        }
    }

    /**
     * Expands a collapsed group or collapses an expanded one, deciding by whether its frame is
     * currently wider than groupWidth. With checkIntercept set, a listener returning true from
     * interceptTypeClick stops everything, including onTypeClick.
     */
    public void selectGroupView(View groupView, boolean animation, boolean checkIntercept) {
        GroupViewBean groupTag = (GroupViewBean) groupView.getTag(R.id.tag_view_default);
        View parent = (View) groupView.getParent();
        int width = parent.getLayoutParams().width;
        // 当前宽度大于分组卡片宽度，说明已展开，需要收起
        boolean collapse = width > groupTag.parentWidth;
        if (null != typeClickListener && checkIntercept && typeClickListener.interceptTypeClick(groupTag.groupIndex, groupView, collapse, animation)) {
            return;
        }
        ItemViewBean selectedChild = null;
        if (!collapse) {
            // Only one group stays open: the previous group is hidden and its raised child lowered
            // before the new group shows.
            if (null != selectedGroupView) {
                animateGroupHide((GroupViewBean) selectedGroupView.getTag(R.id.tag_view_default), (View) selectedGroupView.getParent());
                collapseChild(selectedChildView);
                selectedChildView = null;
            }
            selectedGroupView = groupView;
            animateGroupShow(groupTag, parent);
            // Looks for the child whose index equals the last clicked child index, even when that
            // click was in another group, and scrolls to it; otherwise it scrolls to the group
            // start.
            List<ItemViewBean> children = groupTag.children;
            for (int i = 0; i < children.size(); i++) {
                ItemViewBean child = children.get(i);
                if (child.childIndex == selectedChildIndex) {
                    selectedChild = child;
                    break;
                }
            }
            scrollToX(selectedChild != null ? groupTag.xParentToContainer + selectedChild.xStartToParent : groupTag.xParentToContainer);
        } else {
            selectedGroupView = null;
            animateGroupHide(groupTag, parent);
            // Centers the collapsed header on screen: group 2 with 80px width on a 400px screen
            // gives 160 + 40 - 200 = 0.
            scrollToX(groupTag.xParentToContainer + groupWidth / 2 - screenWidth / 2);
        }
        if (null != typeClickListener) {
            typeClickListener.onTypeClick(groupTag.groupIndex, groupView, collapse, animation);
        }
    }

    /**
     * Records the child index, scrolls to center the child, raises it, and reports bShow as true
     * when nothing was animated or false when an expand animation started.
     */
    public void clickChildView(View childView, boolean animation) {
        ItemViewBean itemTag = (ItemViewBean) childView.getTag(R.id.tag_view_default);
        selectedChildIndex = itemTag.childIndex;
        // Example: group 1 at 80, child 0 at 81, 80px card on a 400px screen gives 80 + 81 + 40 -
        // 200 = 1.
        int x_dest = itemTag.xParentToContainer + itemTag.xStartToParent + this.childWidth / 2 - screenWidth / 2;
        CourseLogger.i("dev03", "CardScrollView-itemClick-mItemViewBean.xStartToParent->" + itemTag.xStartToParent + "-mItemViewBean.xParentToContainer->" + itemTag.xParentToContainer + "-x_dest->" + x_dest);
        scrollToX(x_dest);
        // With no top margin there is no room to raise the card, so it is reported as shown
        // without animating.
        boolean isExpand = this.childTopMargin > 0 ? expandChild(childView) : true;
        if (null != itemClickListener) {
            itemClickListener.onItemClick(itemTag.groupIndex, itemTag.childIndex, childView, isExpand, animation);
        }
    }

    /**
     * Treats a top margin below childTopMargin as raised, so null, the current selection and an
     * already raised card return true without animating.
     */
    private boolean expandChild(View childView) {
        if (null == childView)
            return true;
        if (childView == selectedChildView)
            return true;

        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) childView.getLayoutParams();
        if (layoutParams.topMargin < this.childTopMargin)
            return true;

        collapseChild(selectedChildView); // 收起上一个展开的子项
        selectedChildView = childView;

        // Runs the fraction from 1 to 0 through CardExpandListener; collapseChild drives the same
        // listener type from 0 to 1.
        ValueAnimator valueAnimator = ValueAnimator.ofFloat(1F, 0F);
        CardExpandListener cardShowListener = new CardExpandListener(this, childView);
        valueAnimator.addUpdateListener(cardShowListener);
        valueAnimator.addListener(new EmptyAnimatorListener(this));
        valueAnimator.setDuration(this.animDuration); //设置动画时常，0.35s
        valueAnimator.start(); //执行动画
        return false;
    }

    /**
     * Acts only on a raised card, one whose top margin is below childTopMargin; null or a lowered
     * card is left as is.
     */
    private void collapseChild(View childView) {
        if (null == childView)
            return;

        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) childView.getLayoutParams();
        if (layoutParams.topMargin >= this.childTopMargin)
            return;

        ValueAnimator valueAnimator = ValueAnimator.ofFloat(0F, 1F);
        CardExpandListener cardHideListener = new CardExpandListener(this, childView);
        valueAnimator.addUpdateListener(cardHideListener);
        valueAnimator.addListener(new EmptyAnimatorListener(this));
        valueAnimator.setDuration(this.animDuration); //设置动画时常，0.35s
        valueAnimator.start(); //执行动画
    }

    /**
     * Show and hide both run from 0 to 1; only the update listener type decides what changes on
     * the frame.
     */
    private void animateGroupShow(GroupViewBean mGroupViewBean, View groupView) {
        ValueAnimator valueAnimator = ValueAnimator.ofFloat(0F, 1F);
        GroupShowUpdateListener cardShowListener = new GroupShowUpdateListener(this, mGroupViewBean, groupView);
        valueAnimator.addUpdateListener(cardShowListener);
        valueAnimator.addListener(new EmptyAnimatorListener(this));
        valueAnimator.setDuration(this.animDuration); //设置动画时常，0.35s
        valueAnimator.start(); //执行动画
    }

    private void animateGroupHide(GroupViewBean mGroupViewBean, View groupView) {
        ValueAnimator valueAnimator = ValueAnimator.ofFloat(0F, 1F);
        GroupHideUpdateListener cardHideListener = new GroupHideUpdateListener(this, mGroupViewBean, groupView);
        valueAnimator.addUpdateListener(cardHideListener);
        valueAnimator.addListener(new EmptyAnimatorListener(this));
        valueAnimator.setDuration(this.animDuration); //设置动画时常，0.35s
        valueAnimator.start(); //执行动画
    }

    /**
     * Index-based entry points; they depend on setupCards having filled the lists, and the indexes
     * must be in range.
     */
    public void clickChildAt(int typeIndex, int index, boolean animation) {
        clickChildView(childViewLists.get(typeIndex).get(index), animation);
    }

    public void selectGroupItem(View view, boolean animation) {
        // Always lets the type listener intercept the click.
        selectGroupView(view, animation, true);
    }

    public void selectGroupAt(int typeIndex, boolean animation) {
        selectGroupItem(groupViewList.get(typeIndex), animation);
    }
    /**
     * Moves the scroll by animating through a ScrollToUpdateListener toward the target x; every
     * call starts a new animator without stopping one already running.
     */
    private void scrollToX(int posX_targetW) {
        ValueAnimator valueAnimator = ValueAnimator.ofFloat(0F, 1F);
        ScrollToUpdateListener cardHideListener = new ScrollToUpdateListener(this, posX_targetW);
        valueAnimator.addUpdateListener(cardHideListener);
        valueAnimator.addListener(new EmptyAnimatorListener(this));
        valueAnimator.setDuration(this.animDuration); //设置动画时常，0.35s
        valueAnimator.start(); //执行动画
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {


        return super.onTouchEvent(ev);

    }

    @Override
    public void scrollTo(int x, int y) {
        super.scrollTo(x, y);
        // Logs every scroll position reached by any caller.
        CourseLogger.i("dev03", "RecordHorizontalScrollView-scrollTo-x->"+x);
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if (null != scrollChangedListener) {
            // Forwards every scroll change, including the animated ones, to the registered
            // listener.
            scrollChangedListener.onScrollChanged(l, t, oldl, oldt);
        }
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        mContext = getContext();
        childSpacing = ScreenUtil.dipConvertPx(mContext, 1.0F);
        edgeMargin = ScreenUtil.dipConvertPx(mContext, 4.0F);
        cardPadding = ScreenUtil.dipConvertPx(mContext, 8.0F);
        startMargin = ScreenUtil.dipConvertPx(mContext, 12.0F);
        groupGap = ScreenUtil.dipConvertPx(mContext, 22.0F);
        screenWidth = ScreenUtil.getScreenWidth(mContext);

        this.container = new LinearLayout(mContext); // 动态创建 LinearLayout
        // Wraps content width, so the container grows with the group frames inside it.
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
        container.setLayoutParams(layoutParams);

        setClickable(true);
        addView(container);
    }

    public void setInitTypeView(TypeViewProvider typeViewFactory) {
        this.typeViewFactory = typeViewFactory;
    }

    public void setInitItemView(ItemViewFactory itemViewFactory) {
        this.itemViewFactory = itemViewFactory;
    }

    public void setOnItemClickListener(ItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    public void setOnTypeClickListener(TypeClickListener typeClickListener) {
        this.typeClickListener = typeClickListener;
    }

    public List<List<View>> getChildViewLists() {
        return childViewLists;
    }


    public interface ScrollChangedListener {
        void onScrollChanged(int l, int t, int oldl, int oldt);
    }

    public void setOnDealScrollChanged(ScrollChangedListener scrollChangedListener) {
        this.scrollChangedListener = scrollChangedListener;
    }

    public List<View> getGroupViewList() {
        return groupViewList;
    }

    /**
     * Tag on each header: its group index, its offset in the container, its width when collapsed
     * (parentWidth), the width that fits its header and cards (contentWidth), and its children's
     * beans.
     */
    public class GroupViewBean {
        View itemView;
        int groupIndex;
        int parentWidth;
        int contentWidth;
        int xParentToContainer;
        List<ItemViewBean> children = new ArrayList<>();

        public GroupViewBean(View itemView, int groupIndex, int x_parentToContainer, int parentWidth, int contentWidth) {
            this.itemView = itemView;
            this.groupIndex = groupIndex;
            this.parentWidth = parentWidth;
            this.contentWidth = contentWidth;
            this.xParentToContainer = x_parentToContainer;
        }

    }

    /**
     * Tag on each child card; childIndex copies itemIndex, and xStartToParent is the card's
     * leftMargin inside its group frame.
     */
    public class ItemViewBean {
        View itemView;
        int viewIndex, itemIndex;
        /**
         * 相对于大组的开始位置
         */
        int xStartToParent;
        /**
         * 相对于container的开始位置
         */
        int xParentToContainer;
        int groupIndex;
        int childIndex;

        public ItemViewBean(View itemView, int viewIndex, int itemIndex, int xStartToParent, int x_parentToContainer, int groupIndex) {
            this.itemView = itemView;
            this.viewIndex = viewIndex;
            this.itemIndex = itemIndex;
            this.xParentToContainer = x_parentToContainer;
            this.xStartToParent = xStartToParent;
            this.childIndex = itemIndex;
            this.groupIndex = groupIndex;
        }

    }
}
