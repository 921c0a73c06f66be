/*
 * Lays out a horizontally scrolling strip of card sections: each CardSection gets one clipped
 * frame holding a type card at its left, then that section's item cards, then an arrow icon unless
 * it is the last section. setDataWithMargins builds every view and precomputes each group's scroll
 * offset and full width into GroupInfo and ItemInfo tags on the type and item views. The click
 * handlers and animator listeners it creates are given this view. showGroup, hideGroup,
 * selectView, collapseView and scrollToType each only run a ValueAnimator over animDuration. The
 * view must be inflated and both factories set before data is set. A holder-based set-up builds
 * cards through createCard and adapts holder callbacks to the factory and click interfaces.
 */
package com.media.editor.view.cardrecycle;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.media.editor.Course.CourseLogger;
import com.media.editor.MediaApplication;
import com.media.editor.R;
import com.media.editor.util.ScreenUtil;
import com.media.editor.view.ProgressWheel;

import java.util.ArrayList;
import java.util.List;

public class CardScrollUpView extends HorizontalScrollView {

    /**
     * The scroll view's only child, holding one frame per section; it is created in
     * onFinishInflate, so it stays null until inflation finishes.
     */
    private LinearLayout contentLayout;
    private Context mContext;
    private ScrollChangeListener scrollChangeListener;
    private TypeViewFactory typeViewFactory;
    private ItemViewFactory itemViewFactory;
    /**
     * Fallback for typeViewHeight and itemViewHeight when setDataWithMargins receives zero or less
     * for them.
     */
    private int defaultItemHeight;
    private int itemViewHeight;
    private int typeViewHeight;
    private int typeTopMargin;

    public static final int tag_view_default = 0x522;

    /************************************属性配置******************************************/
    private int animDuration = 350;
    /**
     * Width of each section frame and type card, and also the x at which item cards start inside a
     * frame.
     */
    int itemWidth;
    /**
     * Used both as the width of every item card and as the horizontal step between consecutive
     * item cards.
     */
    int itemSpacing;
    int screenWidth;
    // 记录最后一次选择的卡片
    int lastSelectTypeId = -1;
    /**
     * Group and item index of the current selection; resetItemMargin sets both to -1 when it
     * resets that same item.
     */
    int selectedGroupId = -1;
    int selectedItemId = -1 * 12;
    /**
     * Rest top margin every item card gets on creation; an item whose margin is below it counts as
     * raised, which selectView and collapseView test.
     */
    int expandedTopMargin;
    TypeClickListener typeClickListener;
    ItemClickListener itemClickListener;
    View placeholderView;
    /*******************************变量******************************/
    private List<CardSection> list = new ArrayList<>();
    private int lastGroupWidth = 0;
    /**
     * Holds only the type view of each section, in list order, so its index is the group index
     * that getItemView takes.
     */
    private List<View> itemViews = new ArrayList<>();
    /**
     * One list of item views per section, in the same order as list; resetItemMargin and refresh
     * walk it.
     */
    private List<List<View>> itemViewGroups = new ArrayList<>();
    /**
     * The item raised by the last selectView that started an animation; collapseView receives it
     * before it is replaced.
     */
    View selectedView;
    /**
     * One handler instance is shared by every type view, and another by every item view.
     */
    private View.OnClickListener typeClickHandler = new TypeClickHandler(this);
    private View.OnClickListener itemClickHandler = new ItemClickHandler(this);
    /*******************************************方法配置******************************************/

    /**
     * 点击类型展开动画
     */
    final void showGroup(GroupInfo mGroupInfo, View lastSelectTypeView) {
        // The animator only supplies a 0-to-1 fraction; ShowGroupUpdateListener gets this view,
        // the clicked group's info and the previously selected type view on each frame.
        ValueAnimator mGroupWidthAnim = ValueAnimator.ofFloat(0f, 1f);
        mGroupWidthAnim.addUpdateListener(new ShowGroupUpdateListener(this, mGroupInfo, lastSelectTypeView));
        mGroupWidthAnim.addListener(new EmptyAnimatorListener(this));
        mGroupWidthAnim.setDuration(animDuration);
        mGroupWidthAnim.start();
    }

    /**
     * 重复点击类型缩起动画
     */
    final void hideGroup(GroupInfo lastSelectGroup, View typeView) {
        // Same 0-to-1 driver as showGroup, with HideGroupUpdateListener doing the work for the
        // group being closed.
        ValueAnimator mGroupWidthAnim = ValueAnimator.ofFloat(0f, 1f);
        mGroupWidthAnim.addUpdateListener(new HideGroupUpdateListener(this, lastSelectGroup, typeView));
        mGroupWidthAnim.addListener(new EmptyAnimatorListener(this));
        mGroupWidthAnim.setDuration(animDuration);
        mGroupWidthAnim.start();
    }

    /**
     * 点击item缩起动画
     *
     * @param lastSelectView 上一次选择的view
     */
    private void collapseView(View lastSelectView) {
        // Nothing was selected yet, so there is nothing to lower.
        if (lastSelectView == null) {
            return;
        }
        // A margin at or past expandedTopMargin means the item is already at rest, so no animation
        // runs.
        if (((FrameLayout.LayoutParams) lastSelectView.getLayoutParams()).topMargin >= expandedTopMargin) {
            return;
        }
        // Runs 0 to 1, the opposite direction of selectView's 1-to-0 animator, with the same
        // listener type.
        final ValueAnimator lastSelectIconAnim = ValueAnimator.ofFloat(0f, 1f);
        lastSelectIconAnim.addUpdateListener(new SelectViewUpdateListener(this, lastSelectView));
        lastSelectIconAnim.addListener(new EmptyAnimatorListener(this));
        lastSelectIconAnim.setDuration(animDuration);
        lastSelectIconAnim.start();
    }

    /**
     * 点击展开item
     */
    final boolean selectView(View selectedView) {
        // Returns true whenever no animation starts: a null view, the view already selected, or a
        // view already raised above expandedTopMargin.
        if (selectedView == null) {
            return true;
        }
        if (selectedView == this.selectedView) {
            return true;
        }
        if (((FrameLayout.LayoutParams) selectedView.getLayoutParams()).topMargin < expandedTopMargin) {
            return true;
        }
        // The previous selection must be lowered before the field is overwritten, because
        // collapseView is handed the old value.
        collapseView(this.selectedView);
        this.selectedView = selectedView;
        ValueAnimator selectIconAnim = ValueAnimator.ofFloat(1f, 0f);
        selectIconAnim.addUpdateListener(new SelectViewUpdateListener(this, selectedView));
        selectIconAnim.addListener(new EmptyAnimatorListener(this));
        selectIconAnim.setDuration(animDuration);
        selectIconAnim.start();
        return false;
    }

    private void resetItemMargin(int groupId, int itemId) {
        // Rejects an empty list or a group index outside it, including the -1 that means no
        // selection.
        if (list == null || list.size() == 0 || groupId < 0 || groupId >= list.size()) {
            return;
        }
        CardSection cardSection = list.get(groupId);
        if (cardSection == null) {
            return;
        }
        List<TypeDataItem> cardItems = cardSection.getTypeDataItems();
        if (cardItems == null || cardItems.size() == 0) {
            return;
        }
        // The view lists must be the ones built from this list; a size mismatch in groups or in
        // items means the views do not match the data, and nothing is touched.
        if (itemViewGroups == null || itemViewGroups.size() != list.size()) {
            return;
        }
        List<View> groupItemViews = itemViewGroups.get(groupId);
        if (groupItemViews == null || groupItemViews.size() != cardItems.size()) {
            return;
        }
        // itemId indexes the group's views directly, so it must be a valid position in that group.
        View itemView = groupItemViews.get(itemId);
        if (itemView == null) {
            return;
        }
        ((FrameLayout.LayoutParams) itemView.getLayoutParams()).topMargin = expandedTopMargin;
        itemView.requestLayout();
        // Clears the selection only if the item reset is the selected one.
        if (selectedGroupId == groupId && selectedItemId == itemId) {
            selectedGroupId = -1;
            selectedItemId = -1;
        }
    }


    public CardScrollUpView(Context context) {
        super(context);
        init(context);
    }

    public CardScrollUpView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    /**
     * No work here; the content layout and screen width are set up in onFinishInflate.
     */
    private void init(Context context) {

    }

    final void scrollToType(int id) {
        // The type id goes to ScrollToTypeUpdateListener, which gets the animated fraction on each
        // frame.
        ValueAnimator va = ValueAnimator.ofFloat(0f, 1f);
        va.addUpdateListener(new ScrollToTypeUpdateListener(this, id));
        va.addListener(new EmptyAnimatorListener(this));
        va.setDuration(animDuration);
        va.start();
    }

    public void setData(List<CardSection> list, int itemWidth, int itemSpacing, int defaultHeight) {

        // The negative heights and zero margins make setDataWithMargins fall back to defaultHeight
        // for both card heights and to 0 for both top margins.
        setDataWithMargins(list, itemWidth, itemSpacing, defaultHeight, -1, 0, -1, 0);
    }


    public void setDataWithMargins(List<CardSection> list, int itemWidth, int itemSpacing, int defaultHeight,
                                   int typeViewHeight, int typeTopMargin, int itemViewHeight, int expandedMargin) {
        this.list = list;
        this.itemWidth = itemWidth;
        this.itemSpacing = itemSpacing;
        this.defaultItemHeight = defaultHeight;
        // Values of zero or less fall back: heights to defaultItemHeight, margins to 0.
        this.typeViewHeight = typeViewHeight <= 0 ? defaultItemHeight : typeViewHeight;
        this.itemViewHeight = itemViewHeight <= 0 ? defaultItemHeight : itemViewHeight;
        this.typeTopMargin = typeTopMargin <= 0 ? 0 : typeTopMargin;
        this.expandedTopMargin = expandedMargin <= 0 ? 0 : expandedMargin;
        // The fields above are stored even when the method stops here, but no views are built
        // until the list and both factories are present.
        if (this.list == null || typeViewFactory == null || itemViewFactory == null) {
            return;
        }
        // Every earlier frame, type view and item list is dropped, so the views and their tags
        // always describe the latest list.
        contentLayout.removeAllViews();
        itemViews.clear();
        itemViewGroups.clear();
        lastGroupWidth = 0;
        // The strip's height is the larger of itemWidth and itemViewHeight; itemWidth 60 and
        // itemViewHeight 80 give 80.
        int layoutHeight = itemWidth > itemViewHeight ? itemWidth : itemViewHeight;
        ViewGroup.LayoutParams layoutParams = getLayoutParams();
        layoutParams.height = layoutHeight;
        requestLayout();
        int animTargetX = 0;
        int groupId = 0, typeId;
        int defaultLeftMargin = 0, defaultRightMargin = 0;
        CardSection mCardSection;
        // groupId is incremented once per pass, so it always equals i.
        for (int i = 0; i < this.list.size(); i++) {
            mCardSection = this.list.get(i);
            defaultLeftMargin = ScreenUtil.dipConvertPx(MediaApplication.getContext(), mCardSection.leftMarginDp);
            defaultRightMargin = ScreenUtil.dipConvertPx(MediaApplication.getContext(), mCardSection.rightMarginDp);
            typeId = mCardSection.getId();
            int typeLeft = 0;
            int typeRight = this.itemWidth;
            List<TypeDataItem> cardItemList = mCardSection.getTypeDataItems();
            //初始化每个个type分组
            CardFrameLayout viewGroup = new CardFrameLayout(mContext);
            LinearLayout.LayoutParams layoutParams1 = new LinearLayout.LayoutParams(this.itemWidth, layoutHeight);
            layoutParams1.leftMargin = defaultLeftMargin;
            layoutParams1.rightMargin = defaultRightMargin;
            viewGroup.setLayoutParams(layoutParams1);
            // Children placed beyond the frame's width are clipped instead of drawn over
            // neighbouring sections.
            viewGroup.setClipChildren(true);
            contentLayout.addView(viewGroup);
            //初始化type
            View typeView = typeViewFactory.createTypeView(typeId);
            FrameLayout.LayoutParams typeParams = new FrameLayout.LayoutParams(this.itemWidth, this.typeViewHeight);
            typeParams.gravity = Gravity.TOP | Gravity.LEFT;
            typeParams.topMargin = this.typeTopMargin;
            typeView.setLayoutParams(typeParams);
            typeView.setOnClickListener(typeClickHandler);
            viewGroup.addView(typeView);
            // Added before any item, keeping one entry per section in itemViews.
            itemViews.add(typeView);

            List<View> groupItemViews = new ArrayList<>();
            //移动位置
            if (lastGroupWidth <= 0) {
                animTargetX += 0;
            } else {
                animTargetX += defaultLeftMargin + defaultRightMargin + lastGroupWidth;
            }
            // Always itemWidth, since a frame is only itemWidth wide when built.
            lastGroupWidth = this.itemWidth;

            if (cardItemList != null) {
                int itemRight = typeRight;
                int itemTotalWidth = 0;
                // With itemWidth 60, itemSpacing 50 and left margins converting to 4 px, item 0
                // gets leftMargin 64 and itemRight 60, item 1 gets leftMargin 118 and itemRight
                // 114, and itemTotalWidth ends at 108.
                for (int j = 0; j < cardItemList.size(); j++) {
                    TypeDataItem cardItem = cardItemList.get(j);
                    int itemLeftMargin = ScreenUtil.dipConvertPx(MediaApplication.getContext(), cardItem.leftMarginDp);
                    //移动位置
                    if (j == 0) {
                        typeLeft += itemLeftMargin;
                    } else {
                        typeLeft += itemSpacing + itemLeftMargin;
                    }
                    //init item View
                    View itemView = itemViewFactory.createItemView(mCardSection.getId(), cardItem.typeDataItemId);
                    // The card width is itemSpacing, so cards touch when their left margins are
                    // zero.
                    FrameLayout.LayoutParams itemParam = new FrameLayout.LayoutParams(this.itemSpacing, this.itemViewHeight);
                    itemParam.gravity = Gravity.TOP | Gravity.LEFT;
                    // Offset by itemWidth so the first card starts right after the type card.
                    itemParam.leftMargin = itemWidth + typeLeft;
                    itemParam.topMargin = expandedTopMargin;
                    itemView.setLayoutParams(itemParam);
                    // itemRight starts at itemWidth and grows only from the second item on.
                    if (j > 0) {
                        itemRight += itemSpacing + itemLeftMargin;
                    }
                    itemTotalWidth += itemSpacing + itemLeftMargin;
                    itemView.setOnClickListener(itemClickHandler);
                    // The ItemInfo goes under R.id.tag_view_default, keeping the plain tag free;
                    // groupId and i are passed as separate arguments but hold the same value.
                    itemView.setTag(R.id.tag_view_default, new ItemInfo(itemView, groupId, j, itemRight, animTargetX, cardItemList.get(j).typeDataItemId, i));
                    viewGroup.addView(itemView);
                    groupItemViews.add(itemView);
                }
                // The arrow is added after the items only when the section has an item list and is
                // not the last section.
                if (i != this.list.size() - 1) {
                    //item右边箭头：
                    ImageView view = new ImageView(getContext());
                    view.setImageResource(R.drawable.videoedit_function_filter_end);
                    int cardArrowsW = ScreenUtil.dipConvertPx(getContext(), 18);
                    int cardArrowsMarginLeft = ScreenUtil.dipConvertPx(MediaApplication.getContext(), 4);
                    FrameLayout.LayoutParams arrowsParam = new FrameLayout.LayoutParams(
                            cardArrowsW, this.itemViewHeight);
                    arrowsParam.gravity = Gravity.BOTTOM;
                    // Placed 4 dp after the last item card; with the numbers above its left margin
                    // is 60 + 108 plus 4 dp.
                    arrowsParam.leftMargin = itemWidth + itemTotalWidth + cardArrowsMarginLeft;
                    view.setLayoutParams(arrowsParam);
                    viewGroup.addView(view);
                    // The arrow's gap and width count toward the group's width, so open groups
                    // leave room for it.
                    itemTotalWidth += cardArrowsMarginLeft + cardArrowsW;
                }
                // typeRight becomes the group's full width: type card, all items and any arrow.
                typeRight += itemTotalWidth;
            }
            itemViewGroups.add(groupItemViews);
            // Stored on the type view with the group's scroll offset, card width and full width,
            // for the type click handler and group animations to read.
            typeView.setTag(R.id.tag_view_default, new GroupInfo(typeView, i, mCardSection.getId(), animTargetX, this.itemWidth, typeRight));
            groupId++;
        }
    }

    public void restoreSelection() {
        // Does nothing while no selection is recorded, since a negative group index is rejected.
        resetItemMargin(selectedGroupId, selectedItemId);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        return super.dispatchTouchEvent(ev);
    }


    public int getLastSelectTypeId() {
        return lastSelectTypeId;
    }

    public int getSelectedGroupId() {
        return selectedGroupId;
    }

    public int getSelectedItemId() {
        return selectedItemId;
    }

    /**
     * Scroll offset and full width of one section, built by setDataWithMargins; offsetX is the
     * group's scroll x and groupWidth its opened width.
     */
    public class GroupInfo {
        View groupView;
        int position;
        int id;
        int itemWidth;
        int groupWidth;
        int offsetX;
        int baseOffset;
        List<ItemInfo> items = new ArrayList<>();

        public GroupInfo(View groupView, int position, int id, int offsetX, int itemWidth, int groupWidth) {
            this.groupView = groupView;
            this.position = position;
            this.id = id;
            this.itemWidth = itemWidth;
            this.groupWidth = groupWidth;
            this.offsetX = offsetX;
            baseOffset = 0;
        }
    }

    /**
     * Position data for one item card; itemRight and groupOffsetX are its right-edge value and its
     * group's scroll offset from setDataWithMargins.
     */
    public class ItemInfo {
        View itemView;
        int itemRight;
        int groupIndex;
        int itemIndex;
        int childIndex;
        int groupOffsetX;
        int id;

        int listIndex;

        public ItemInfo(View itemView, int groupIndex, int itemIndex, int itemRight, int groupOffsetX, int id, int listIndex) {
            this.itemView = itemView;
            this.groupIndex = groupIndex;
            this.itemIndex = itemIndex;
            this.groupOffsetX = groupOffsetX;
            this.itemRight = itemRight;
            this.id = id;
            // Starts equal to itemIndex.
            this.childIndex = itemIndex;
            this.listIndex = listIndex;
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Context, screen width and the content layout are set here rather than in the
        // constructors, so they exist only for views inflated from a layout.
        mContext = getContext();
        screenWidth = ScreenUtil.getScreenWidth(mContext);
        contentLayout = new LinearLayout(mContext);
        // WRAP_CONTENT width lets the row grow with its frames so the scroll view can scroll
        // across all of them.
        LayoutParams layoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
        contentLayout.setLayoutParams(layoutParams);
        contentLayout.setOnClickListener(new ContentClickListener(this));
        addView(contentLayout);
    }

    //ScrollView焦点滚动下回调
    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        // The listener is optional and gets every scroll change with the new and old positions.
        if (null != scrollChangeListener) {
            scrollChangeListener.onScrollChanged(l, t, oldl, oldt);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        return super.onTouchEvent(ev);
    }

    @Override
    public void scrollTo(int x, int y) {
        super.scrollTo(x, y);
        // Logs every x passed in, including scrolls issued by the animator listeners.
        CourseLogger.i("dbg03", "RecordHorizontalScrollView-scrollTo-x->" + x);
    }

    public void setInitItemView(ItemViewFactory itemViewFactory) {
        this.itemViewFactory = itemViewFactory;
    }

    public void setInitTypeView(TypeViewFactory typeViewFactory) {
        this.typeViewFactory = typeViewFactory;
    }

    public void setOnDealScrollChanged(ScrollChangeListener scroll) {
        this.scrollChangeListener = scroll;
    }

    public void setOnItemClickListener(ItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    public void setOnTypeClickListener(TypeClickListener typeClickListener) {
        this.typeClickListener = typeClickListener;
    }

    public View getItemView(int groupIndex) {
        // Returns the type view of a section, or null unless there is one type view per list entry
        // and the index is in range.
        if (itemViews == null || itemViews.size() != list.size()) {
            return null;
        }
        if (groupIndex < 0 || groupIndex >= itemViews.size()) {
            return null;
        }
        return itemViews.get(groupIndex);
    }

    // ---- holder-based set-up (the light-effect panel): cards built here, filled by the caller ----

    private InitItemView initItemView;

    /** The views of one card: the whole card, its image and its id text. */
    public static class ViewHolder {
        public final View itemView;
        public final ImageView image;
        public final TextView id;
        /**
         * Set by createCard: position is -1 for a type card and the item id for an item card;
         * refresh reuses both.
         */
        int sectionId;
        int position;

        ViewHolder(View itemView, ImageView image, TextView id) {
            this.itemView = itemView;
            this.image = image;
            this.id = id;
        }
    }

    /** The cards of the holder-based set-up. */
    public static class NetRecyclerAdapter {
        /**
         * The subtype createCard always builds.
         */
        public static class ViewHolder extends CardScrollUpView.ViewHolder {
            ViewHolder(View itemView, ImageView image, TextView id) {
                super(itemView, image, id);
            }
        }
    }

    /** Fills a type card of a section; setItemView then sets the card's own parts. */
    public interface InitTypeView {
        void initView(ViewHolder viewHolder, int sectionId);

        void setItemView(ViewHolder viewHolder);
    }

    /** Fills the item card at position of a section. */
    public interface InitItemView {
        void initView(ViewHolder viewHolder, int sectionId, int position);
    }

    public interface OnTypeClickListener {
        void onTypeClick(View view, ViewHolder viewHolder, int sectionIndex, boolean isOpen);
    }

    public interface OnItemClickListener {
        void OnItemClick(View view, ViewHolder viewHolder, int sectionId, int position);
    }

    /**
     * Wraps the holder callbacks into a TypeViewFactory, so views built with it carry their holder
     * as the plain tag.
     */
    public void setInitTypeView(final InitTypeView init) {
        setInitTypeView(new TypeViewFactory() {
            @Override
            public View createTypeView(int typeId) {
                // Position -1 marks the holder as a type card.
                ViewHolder holder = createCard(typeId, -1);
                init.initView(holder, typeId);
                // Runs after initView, so it can change parts initView has filled.
                init.setItemView(holder);
                return holder.itemView;
            }
        });
    }

    public void setInitItemView(final InitItemView init) {
        // Kept so refresh can fill the item cards again later.
        initItemView = init;
        setInitItemView(new ItemViewFactory() {
            @Override
            public View createItemView(int typeId, int itemId) {
                // The item id from setDataWithMargins is stored as the holder's position.
                ViewHolder holder = createCard(typeId, itemId);
                init.initView(holder, typeId, itemId);
                return holder.itemView;
            }
        });
    }

    public void setOnTypeClickListener(final OnTypeClickListener listener) {
        setOnTypeClickListener(new TypeClickListener() {
            @Override
            public void onTypeClick(int typeId, View typeView, boolean isOpen) {
                // The cast expects the type view to come from createCard, whose plain tag is the
                // holder; the type id is passed as sectionIndex.
                listener.onTypeClick(typeView, (ViewHolder) typeView.getTag(), typeId, isOpen);
            }
        });
    }

    public void setOnItemClickListener(final OnItemClickListener listener) {
        setOnItemClickListener(new ItemClickListener() {
            @Override
            public void onItemClick(int typeId, int itemId, View itemView, boolean refreshAdapter) {
                // Same cast rule as the type wrapper; the item id arrives as position.
                listener.OnItemClick(itemView, (ViewHolder) itemView.getTag(), typeId, itemId);
            }
        });
    }

    /** Fills every item card again (after a download or a new selection). */
    public void refresh() {
        // Without a holder-based item set-up there is nothing to refill.
        if (initItemView == null) {
            return;
        }
        for (List<View> group : itemViewGroups) {
            for (View itemView : group) {
                // Reads the plain tag, not the ItemInfo stored under R.id.tag_view_default, so
                // every item view must have been built by createCard.
                ViewHolder holder = (ViewHolder) itemView.getTag();
                initItemView.initView(holder, holder.sectionId, holder.position);
            }
        }
    }

    /**
     * A card: the image filling the root (R.id.root), the caption (R.id.title), the id text, the
     * selection frame (R.id.selected), the VIP tag (R.id.vip_tag) and the download icon
     * (R.id.ivDownload) with its progress wheel (R.id.progressWheel). The holder is the card's tag.
     */
    private ViewHolder createCard(int sectionId, int position) {
        Context context = getContext();
        // Children of this FrameLayout are drawn in the order added: image at the bottom, wheel on
        // top.
        FrameLayout root = new FrameLayout(context);
        root.setId(R.id.root);
        ImageView image = new ImageView(context);
        image.setScaleType(ImageView.ScaleType.CENTER_CROP);
        root.addView(image, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        TextView title = new TextView(context);
        title.setId(R.id.title);
        title.setTextSize(10);
        root.addView(title, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL));
        TextView id = new TextView(context);
        id.setTextSize(10);
        root.addView(id, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        View selected = new View(context);
        selected.setId(R.id.selected);
        GradientDrawable frame = new GradientDrawable();
        frame.setStroke(ScreenUtil.dipConvertPx(context, 2), Color.WHITE);
        selected.setBackground(frame);
        // The frame is built hidden, so a callback must show it to mark a selection.
        selected.setVisibility(INVISIBLE);
        root.addView(selected, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        ImageView vipTag = new ImageView(context);
        vipTag.setId(R.id.vip_tag);
        vipTag.setVisibility(GONE);
        root.addView(vipTag, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.END));
        ImageView download = new ImageView(context);
        download.setId(R.id.ivDownload);
        root.addView(download, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.END));
        ProgressWheel wheel = new ProgressWheel(context);
        wheel.setId(R.id.progressWheel);
        wheel.setVisibility(GONE);
        int wheelSize = ScreenUtil.dipConvertPx(context, 20);
        root.addView(wheel, new FrameLayout.LayoutParams(wheelSize, wheelSize, Gravity.CENTER));
        ViewHolder holder = new NetRecyclerAdapter.ViewHolder(root, image, id);
        holder.sectionId = sectionId;
        holder.position = position;
        // Stored as the plain tag, which the click wrappers and refresh cast back to a ViewHolder.
        root.setTag(holder);
        return holder;
    }

    public interface ScrollChangeListener {
        /**
         * 滑动时回调
         */
        void onScrollChanged(int newX, int newY, int oldX, int oldY);
    }

    public interface TypeClickListener {
        void onTypeClick(int typeId, View typeView, boolean refreshAdapter);
    }

    public interface ItemClickListener {
        void onItemClick(int typeId, int adapterId, View eachView1, boolean refreshAdapter);
    }

    public interface TypeViewFactory {
        /**
         * 返回定制type View
         */
        View createTypeView(int typeId);
    }

    public interface ItemViewFactory {
        /**
         * 返回定制的iteme View
         */
        View createItemView(int typeId, int itemId);
    }
}
