/*
 * Screen that shows transition styles as a horizontal row of category cards, where each card is a
 * title cell that widens to show one thumbnail cell per style in its range. In the default mode
 * initView builds every card up front and tags each type cell with a TypeViewBean and each style
 * cell with an ItemViewBean. Click handlers read those tags: onTypeClick collapses the previously
 * open card, expands the clicked one and animates the scroll to it, and itemClickListener records
 * the chosen style's stored id in selectedId. The ranges in typeInfos index the static styleItems
 * table, and resolveStyleIndex turns such an index into the stored id that also names the
 * thumbnail asset. With compactMode set, a nested pair of RecyclerView adapters is used instead,
 * and the back key removes the fragment in either mode.
 */
package com.media.editor.view.cardrecycle;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.media.editor.Course.CourseLogger;
import com.media.editor.Course.ViewUtil;
import com.media.editor.R;
import com.media.editor.fragment.FragmentNavigator;
import com.media.editor.fragment.KeyEventListener;
import com.media.editor.util.ResourceUtil;
import com.media.editor.util.ScreenUtil;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;
import java.util.TreeMap;

public class Fragment_TestCardRv_b extends Fragment implements KeyEventListener {
    private static final String TAG = Fragment_TestCardRv_b.class.getName();

    /**
     * Each call builds a new fragment instance, so no state carries over from an earlier showing.
     */
    public static void show() {
        Fragment_TestCardRv_b fragment_testCardRv_b = new Fragment_TestCardRv_b();
        FragmentNavigator.showFragment(fragment_testCardRv_b, 0, 0, 0, 0);
    }

    private Context mContext;
    private Handler mHandler = new Handler(Looper.getMainLooper());

    /**
     * Used only while typeInfos is initialised, so it has to be declared above it. Each entry
     * pre-increments it for its start and adds the span for its end, giving the ranges 0-10,
     * 11-13, 14-25, 26-32, 33-37, 38-44 and 45-56, which line up with the groups in styleItems;
     * afterwards it holds 56.
     */
    private int typeIndexCounter = 0;

    // each type covers a consecutive range of style indices
    private TypeInfo[] typeInfos = {
            new TypeInfo(ResourceUtil.getString(R.string.none), -1, -1),
            new TypeInfo("精选", typeIndexCounter = 0, typeIndexCounter += 10),
            new TypeInfo("模糊", ++typeIndexCounter, typeIndexCounter += 2),
            new TypeInfo("超级", ++typeIndexCounter, typeIndexCounter += 11),
            new TypeInfo("艺术", ++typeIndexCounter, typeIndexCounter += 6),
            new TypeInfo("擦除", ++typeIndexCounter, typeIndexCounter += 4),
            new TypeInfo("叠化", ++typeIndexCounter, typeIndexCounter += 6),
            new TypeInfo("形状", ++typeIndexCounter, typeIndexCounter += 11),
    };
    ImageView selectImage;
    TextView selectLabel;
    CardScrollView scrollView;
    private LinearLayout contentLayout;
    private LayoutInflater mInflater;
    private MCardRecycleView recyclerView;
    private int itemHeight;
    /**
     * Pixel width of one 80dp cell, shared by ItemViewBean, initView and the scroll targets in
     * onTypeClick; with 3x density it is 240px.
     */
    int itemWidth;
    int screenWidth;
    boolean compactMode = false;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
    }


    /**
     * compactMode picks the layout here and the setup path in onViewCreated, so both must see the
     * same value, because the two layouts hold different views. mContext is read from container
     * here, so this expects a non-null container; onViewCreated sets it again from the view.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mContext = container.getContext();
        if (compactMode) {
            return inflater.inflate(R.layout.test_cardrv, container, false);
        } else {
            return inflater.inflate(R.layout.test_cardrv_b, container, false);
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {

        super.onViewCreated(view, savedInstanceState);

        mContext = view.getContext();
        if (compactMode) {
            recyclerView = view.findViewById(R.id.rvBar);
            TypeAdapter adapter = new TypeAdapter(mContext);
            recyclerView.setAdapter(adapter);
            recyclerView.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false));
        } else {
            initView(view);
        }
    }

    /**
     * A category covering a run of style indices in styleItems. For example, the second entry has
     * start 0 and end 10, so itemCount is 11.
     */
    private class TypeInfo {
        public int index;
        public String label = "";
        public int startIndex, endIndex, itemCount;

        public TypeInfo(String n, int s, int e) {
            label = n;
            startIndex = s;
            endIndex = e;
            // itemCount is end minus start plus one, so loops driven by it cover start to end. The
            // "none" entry gets 0 items.
            itemCount = startIndex < 0 ? 0 : endIndex - startIndex + 1;
        }

        /**
         * The check is inclusive at both ends, matching the indices itemCount covers.
         */
        public boolean contains(int index) {
            return index >= startIndex && index <= endIndex;
        }

    }

    /**
     * One selectable style: a display name, the stored id that resolveStyleIndex returns for its
     * position, and a colour string.
     */
    public static class StyleItem {
        public String name = "";
        public int index;
        public String color = "";
        public static TreeMap<Integer, Integer> indexMap;

        public StyleItem(String n, int i, String c) {
            name = n;
            index = i;
            color = c;
            // Only when indexMap has been set before items are built, each construction maps the
            // item's stored id to the number of items made before it, so the first entry would map
            // 40 to 0.
            if (indexMap != null)
                indexMap.put(index, styleCounter++);
        }

        public StyleItem(String n, int i, String c, int extra) {
            this(n, i, c);
        }
    }

    /**
     * Initialised before styleItems, so the counter starts at 0 and is not reset after the table
     * is built.
     */
    private static int styleCounter = 0;
    /**
     * The position of an entry in this table, not its stored id, is what the typeInfos ranges and
     * ItemViewBean.styleIndex refer to; the 57 entries fill positions 0-56 exactly.
     */
    public static StyleItem[] styleItems = {
            new StyleItem("信号干扰", 40, "#43454A"),
            new StyleItem("透视旋转", 53, "#43454A"),
            new StyleItem("淡入淡出", 12, "#43454A"),
            new StyleItem("黑色渐变", 13, "#43454A"),
            new StyleItem("白色闪光", 14, "#43454A"),
            new StyleItem("放大叠化", 18, "#43454A"),
            new StyleItem("色彩偏移", 24, "#43454A"),
            new StyleItem("向右擦除", 3, "#43454A"),
            new StyleItem("向上擦除", 5, "#43454A"),
            new StyleItem("向下擦除", 6, "#43454A"),
            new StyleItem("对角擦除", 9, "#43454A"),

            new StyleItem("彩色晶格", 42, "#667691"),
            new StyleItem("昆虫眼", 43, "#667691"),
            new StyleItem("像素风", 44, "#667691"),

            new StyleItem("[超级]拉远", 58, "#6C9166"),
            new StyleItem("[超级]推进", 59, "#6C9166"),
            new StyleItem("[超级]左转", 60, "#6C9166"),
            new StyleItem("[超级]右转", 61, "#6C9166"),
            new StyleItem("[超级]左滑", 62, "#6C9166"),
            new StyleItem("[超级]右滑", 63, "#6C9166"),
            new StyleItem("[超级]上滑", 64, "#6C9166"),
            new StyleItem("[超级]下滑", 65, "#6C9166"),
            new StyleItem("[超级]左上", 66, "#6C9166"),
            new StyleItem("[超级]左下", 67, "#6C9166"),
            new StyleItem("[超级]右上", 68, "#6C9166"),
            new StyleItem("[超级]右下", 69, "#6C9166"),

            new StyleItem("向下滚动", 45, "#C2A28A"),
            new StyleItem("向下坍塌", 46, "#C2A28A"),
            new StyleItem("对角畸变", 47, "#C2A28A"),
            new StyleItem("光圈缩放", 48, "#C2A28A"),
            new StyleItem("倒影推入", 54, "#C2A28A"),
            new StyleItem("透视擦除", 55, "#C2A28A"),
            new StyleItem("立方体", 56, "#C2A28A"),

            new StyleItem("百叶窗", 0, "#45716E"),
            new StyleItem("垂直三角", 1, "#45716E"),
            new StyleItem("像素瓦解", 8, "#45716E"),
            new StyleItem("方块擦除", 10, "#45716E"),
            new StyleItem("风沙擦除", 11, "#45716E"),
            new StyleItem("白色渐变", 57, "#C9978F"),
            new StyleItem("黑白叠化", 15, "#C9978F"),
            new StyleItem("胶片燃烧", 17, "#C9978F"),
            new StyleItem("色彩溶解", 20, "#C9978F"),
            new StyleItem("梦醒时分", 21, "#C9978F"),
            new StyleItem("条纹叠化", 22, "#C9978F"),
            new StyleItem("水波纹", 25, "#C9978F"),

            new StyleItem("纸翻书", 26, "#508199"),
            new StyleItem("幻灯片", 27, "#508199"),
            new StyleItem("垂直刮擦", 28, "#508199"),
            new StyleItem("胶片溶解", 29, "#508199"),
            new StyleItem("老电影", 30, "#508199"),
            new StyleItem("大漩涡", 31, "#508199"),
            new StyleItem("拼图板", 32, "#508199"),
            new StyleItem("胖海星", 33, "#508199"),
            new StyleItem("光线擦除", 34, "#508199"),
            new StyleItem("心形擦除", 36, "#508199"),
            new StyleItem("随机方格", 37, "#508199"),
            new StyleItem("圆形擦除", 38, "#508199"),

    };

    /**
     * Maps a position in styleItems to that entry's stored id, for example 2 to 12. The
     * no-selection value -1 passes through unchanged, and any other out-of-range position, such as
     * 57, falls back to 0 instead of throwing.
     */
    private int resolveStyleIndex(int index) {
        if (index < 0 || index >= styleItems.length) {
            if (index == -1) {
                return -1;
            } else {
                return 0;
            }

        }
        return styleItems[index].index;
    }


    /**
     * Views and geometry of one type card in the default mode. It is stored as the type cell's tag
     * so that onTypeClick can read it back, and items holds the card's ItemViewBeans in slot order
     * for the selected-style search.
     */
    public class TypeViewBean {
        int position;
        TypeInfo typeInfo;
        FrameLayout itemView;
        TextView titleView;
        FrameLayout typeParentView;
        int xStartToParent;
        /**
         * Left edge of the card within contentLayout, computed as position times itemWidth, which
         * holds while every card to its left is collapsed.
         */
        int xParentToContainer;
        int collapsedWidth;
        int expandedWidth;
        List<ItemViewBean> items = new ArrayList<>();

        public TypeViewBean(View itemView, TypeInfo typeInfo, int position, int xParentToContainer) {
            this.position = position;
            this.typeInfo = typeInfo;
            this.itemView = (FrameLayout) itemView;
            typeParentView = this.itemView.findViewById(R.id.typeParentView);
            titleView = this.itemView.findViewById(R.id.tilte);
            titleView.setText(this.typeInfo.label);

            // Collapsed, the card is one 80dp cell wide. Expanded, it also holds one cell per
            // style item. For example, itemCount 11 gives 80 * 12 = 960dp.
            collapsedWidth = ViewUtil.dip2px(mContext, 80);
            expandedWidth = ViewUtil.dip2px(mContext, 80) * (this.typeInfo.itemCount + 1);

            //计算相对索引和距离
            this.xParentToContainer = xParentToContainer;
            // The type cell sits at left margin 0 inside its card, so its own offset is 0;
            // onTypeClick adds this to xParentToContainer when no style in the card is selected.
            this.xStartToParent = 0;
        }
    }


    /**
     * One style cell: its slot inside the card, its global styleIndex into styleItems, and the
     * stored id cutToId that picks both the thumbnail and the selection match.
     */
    public class ItemViewBean {
        int slotPosition;
        int styleIndex;
        TypeInfo typeInfo;
        FrameLayout itemView;
        TextView titleView;
        ImageView imageView;
        int xStartToParent;
        int xParentToContainer;
        int cutToId;

        public ItemViewBean(View itemView, TypeInfo typeInfo, int styleIndex, int slotPosition, int xParentToContainer) {
            this.xParentToContainer = xParentToContainer;
            this.styleIndex = styleIndex;
            this.slotPosition = slotPosition;
            this.typeInfo = typeInfo;
            this.itemView = (FrameLayout) itemView;
            imageView = this.itemView.findViewById(R.id.image);
            titleView = this.itemView.findViewById(R.id.tilte);
            // Slot 0 starts one cell right of the type cell, so with 240px cells slot 2 starts at
            // 720px inside the card, matching the leftMargin initView gives the cell. itemWidth
            // must already be set, which initView does before building any bean.
            xStartToParent = (slotPosition + 1) * itemWidth;
            CourseLogger.i("wjw03", "Fragment_TestCardRv-ItemViewBean-xStartToParent->" + xStartToParent);
            // The thumbnail is chosen by stored id, so styleIndex 2 loads the file for id 12.
            cutToId = resolveStyleIndex(styleIndex);
            // Picasso loads asynchronously, and fit() waits until the ImageView has been measured
            // before scaling the image to it.
            Picasso.with(getActivity()).load("file:///android_asset/cut_to/cut_to_" + cutToId + ".png").fit().into(this.imageView);
        }

    }


    /**
     * Compact-mode adapter: one row per entry in typeInfos, and each row holds its own horizontal
     * inner list.
     */
    public class TypeAdapter extends RecyclerView.Adapter {
        public class TypeHolder extends RecyclerView.ViewHolder {
            private TypeInfo typeInfo;
            FrameLayout itemView;
            TextView titleView;
            FrameLayout typeParentView;
            CardItemRecycleView itemRecycler;
            ItemAdapter innerAdapter;
            int position;

            /**
             * The holder's position starts as the view type passed in by createTypeHolder;
             * bindType replaces it with the bound adapter position.
             */
            public TypeHolder(FrameLayout itemView, int position) {
                super(itemView);
                this.itemView = itemView;
                this.position = position;
                typeParentView = this.itemView.findViewById(R.id.typeParentView);
                titleView = this.itemView.findViewById(R.id.tilte);
                itemRecycler = this.itemView.findViewById(R.id.item_rv);
                // innerAdapter is still null at this point, so bindTypeInfo skips its forwarding
                // step, and the type is handed to the new inner adapter two lines below instead.
                bindTypeInfo(typeInfos[position]);
                innerAdapter = new ItemAdapter(mContext);
                innerAdapter.setTypeInfo(typeInfos[position]);
                itemRecycler.setAdapter(innerAdapter);
                itemRecycler.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false));
                // The holder is stored as the title area's tag so the shared click listener can
                // tell which row was tapped.
                typeParentView.setTag(this);
                typeParentView.setOnClickListener(mOnClickListener);
            }

            private void bindTypeInfo(TypeInfo typeInfo) {
                this.typeInfo = typeInfo;
                if (innerAdapter != null)
                    innerAdapter.setTypeInfo(this.typeInfo);
            }
        }

        int select_index = -1;
        /**
         * Both start at values that no row position takes, so at first no row counts as selected
         * or expanded.
         */
        int expandedPosition = -2;
        private LayoutInflater mInflater;
        private View.OnClickListener mOnClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Records the tapped row's position from the holder tag, then rebinds every row.
                TypeHolder tag = (TypeHolder) v.getTag();
                select_index = tag.position;
                TypeAdapter.this.notifyDataSetChanged();
            }
        };

        public TypeAdapter(Context mContext_) {
            mInflater = LayoutInflater.from(mContext_);
        }

        public void bindType(TypeHolder holder, int position) {
            // The modulo keeps the lookup inside typeInfos even when the position is at or past
            // the count; with 8 types, position 9 would map to 1.
            holder.position = position % getItemCount();
            TypeInfo tItem = typeInfos[holder.position];
            holder.titleView.setText(tItem.label);
            // The expanded row gets a fixed 1080 pixels and every other row one 80dp cell; the
            // width is written into the existing layout params and takes effect at the next
            // layout.
            if (holder.position == expandedPosition) {
                ((RecyclerView.LayoutParams) holder.itemView.getLayoutParams()).width = 1080;
            } else {
                ((RecyclerView.LayoutParams) holder.itemView.getLayoutParams()).width = ViewUtil.dip2px(mContext, 80);
            }
        }

        @Override
        public int getItemCount() {
            return typeInfos.length;
        }

        public TypeHolder createTypeHolder(ViewGroup parent, int viewType) {
            FrameLayout frameView = (FrameLayout) mInflater.inflate(R.layout.test_cardrv_type, parent, false);
            TypeHolder typeHolder = new TypeHolder(frameView, viewType);
            return typeHolder;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return createTypeHolder(parent, viewType);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            TypeHolder tHolder = (TypeHolder) holder;
            bindType(tHolder, position);
        }
    }

    /**
     * Inner list for one compact-mode row; it always reports 8 cells.
     */
    public class ItemAdapter extends RecyclerView.Adapter {
        class ItemHolder extends RecyclerView.ViewHolder {
            FrameLayout itemView;
            int position;
            FrameLayout frameView;
            TextView titleView;
            ImageView imageView;

            public ItemHolder(FrameLayout itemView, int position) {
                super(itemView);
                this.itemView = itemView;
                this.position = position;
                titleView = this.itemView.findViewById(R.id.tilte);
                imageView = this.itemView.findViewById(R.id.image);
            }
        }

        private LayoutInflater mInflater;
        private TypeInfo typeInfo;

        public void setTypeInfo(TypeInfo typeInfo) {
            this.typeInfo = typeInfo;
        }

        public ItemAdapter(Context mContext_) {
            mInflater = LayoutInflater.from(mContext_);
        }

        public void bindItem(ItemHolder holder, int position) {
            holder.position = position % getItemCount();
            // Picks the thumbnail number: position 0 resolves to stored id 40 and 40 % 8 gives 0,
            // and position 1 gives 53 % 8 = 5, so the number always falls in 0-7.
            int dressId = Math.abs(resolveStyleIndex(holder.position)) % 8;
            CourseLogger.i("wjw06", "Fragment_TestCardRv-ItemAdapter-onBindViewHolder-position->" + dressId);
            Picasso.with(getActivity()).load("file:///android_asset/cut_to/cut_to_" + dressId + ".png").fit().into(holder.imageView);
        }

        @Override
        public int getItemCount() {
            return 8;
        }

        public ItemHolder createItemHolder(ViewGroup parent, int viewType) {
            FrameLayout frameView = (FrameLayout) mInflater.inflate(R.layout.test_cardrv_item, parent, false);
            // viewType is stored as the holder's initial position; bindItem overwrites it on each
            // bind.
            ItemHolder itemHolder = new ItemHolder(frameView, viewType);
            return itemHolder;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return createItemHolder(parent, viewType);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

            ItemHolder iHolder = (ItemHolder) holder;
            bindItem(iHolder, position);
        }

    }


    /**
     * Type cell of the card that is currently open, or null when none is; onTypeClick uses it to
     * collapse that card before expanding another.
     */
    private View selectedTypeView;
    /**
     * Duration in milliseconds shared by the expand, collapse and scroll animators, so card width
     * and scroll position finish changing together.
     */
    private int animDuration = 350;

    /**
     * Stored id of the chosen style. The start value -12 matches no cutToId, so at first no style
     * is selected and onTypeClick scrolls to a card's start.
     */
    int selectedId = -12;

    /**
     * Builds every type card up front. Each card is a CardFrameLayout one cell wide, holding the
     * type cell at left margin 0 and one style cell per slot at increasing left margins, so the
     * style cells lie beyond the frame's width until onTypeClick widens it.
     */
    private void initView(View root) {
        screenWidth = ScreenUtil.getScreenWidth(mContext);
        itemWidth = ViewUtil.dip2px(mContext, 80);
        itemHeight = ViewUtil.dip2px(mContext, 104);
        mInflater = LayoutInflater.from(mContext);
        selectImage = root.findViewById(R.id.selectImage);
        selectLabel = root.findViewById(R.id.selectText);
        scrollView = root.findViewById(R.id.HorizontalScrollView);
        contentLayout = root.findViewById(R.id.contentLL);

        // Clears earlier cards so that calling this again does not duplicate them.
        contentLayout.removeAllViews();

        for (int i = 0; i < typeInfos.length; i++) {

            TypeInfo tItem = typeInfos[i];
            CardFrameLayout frameView = new CardFrameLayout(mContext);
            LinearLayout.LayoutParams frameLP = new LinearLayout.LayoutParams(itemWidth, itemHeight);
            frameView.setLayoutParams(frameLP);
            frameView.setTag(tItem);
            //add the parent view
            FrameLayout parentView = (FrameLayout) mInflater.inflate(R.layout.test_cardrv_type, null);
            FrameLayout.LayoutParams paramP = new FrameLayout.LayoutParams(itemWidth, itemHeight);
            paramP.gravity = Gravity.LEFT | Gravity.TOP;
            paramP.leftMargin = 0;
            parentView.setLayoutParams(paramP);
            // Left edge of this card while every card is collapsed; with 240px cells the fourth
            // card (i = 3) starts at 720px.
            int n_xParentToContainer = i * itemWidth;
            TypeViewBean typeViewBean = new TypeViewBean(parentView, tItem, i, n_xParentToContainer);
            parentView.setTag(typeViewBean);
            frameView.addView(parentView);

            // The click listener is on the type cell, not the frame, so onTypeClick receives the
            // cell and reaches the frame through getParent.
            parentView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onTypeClick(v);
                }
            });
            //add the inner list view
            for (int i_style = 0; i_style < tItem.itemCount; i_style++) {

                FrameLayout itemView = (FrameLayout) mInflater.inflate(R.layout.test_cardrv_item, null);
                FrameLayout.LayoutParams paramI = new FrameLayout.LayoutParams(itemWidth, itemHeight);
                paramI.gravity = Gravity.LEFT | Gravity.TOP;
                // Each slot sits one cell further right than the one before, starting one cell
                // after the type cell; this must agree with ItemViewBean.xStartToParent or the
                // scroll target would miss the cell.
                paramI.leftMargin = itemWidth * (i_style + 1);
                itemView.setLayoutParams(paramI);
                // The global style index is the type's start plus the slot; for the type with
                // range 11-13, slot 1 gives index 12, whose stored id is 43.
                ItemViewBean itemBean = new ItemViewBean(itemView, tItem, tItem.startIndex + i_style, i_style, n_xParentToContainer);
                itemView.setTag(itemBean);
                frameView.addView(itemView);

                itemView.setOnClickListener(itemClickListener);

                typeViewBean.items.add(itemBean);
            }
            contentLayout.addView(frameView);
        }
    }

    /**
     * Records the clicked style's stored id and shows its name; clicking the style that is already
     * selected changes nothing.
     */
    private View.OnClickListener itemClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            ItemViewBean tBean = (ItemViewBean) v.getTag();
            if (selectedId != tBean.cutToId) {
                selectedId = tBean.cutToId;
                // The name is looked up by styleIndex, a position in styleItems, because cutToId
                // is a stored id and not a position.
                selectLabel.setText(styleItems[tBean.styleIndex].name);
            }
        }
    };


    /**
     * Toggles the clicked card. A frame wider than one cell, including one still animating, counts
     * as open: it is collapsed and centred on screen. Otherwise the previously open card is
     * collapsed, this one is expanded, and the view scrolls to the selected style or to the card's
     * start.
     */
    final void onTypeClick(View v) {
        TypeViewBean hTypeViewBean = (TypeViewBean) v.getTag();
        View vParent = (View) v.getParent();
        int temp = vParent.getLayoutParams().width;
        if (temp > hTypeViewBean.collapsedWidth) {
            animateCollapse(hTypeViewBean, vParent);
            // Clearing this keeps a later expand of another card from collapsing this one a second
            // time.
            selectedTypeView = null;


            // Scroll target that centres the collapsed card: with 240px cells and a 1080px screen,
            // card 3 gives 720 + 120 - 540 = 300, and cards near the start give a negative value.
            int x_dest = hTypeViewBean.xParentToContainer + itemWidth / 2 - screenWidth / 2;

            CourseLogger.i("wjw03",
                    "Fragment_TestCardRv-setTypeClick-hTypeViewBean.xParentToContainer->"
                            + hTypeViewBean.xParentToContainer + "-width_screen->"
                            + screenWidth + "-dp_80->" + itemWidth);
            scrollTo(x_dest);

        } else {
            // Keeps at most one card open. The card recorded in selectedTypeView is collapsed
            // first, and its frame is reached through the stored type cell's parent.
            if (selectedTypeView != null) {
                TypeViewBean oldViewBean = (TypeViewBean) selectedTypeView.getTag();
                View oldParent = (View) selectedTypeView.getParent();
                animateCollapse(oldViewBean, oldParent);
            }

            selectedTypeView = v;
            animateExpand(hTypeViewBean, vParent);

            ItemViewBean itemViewBean = null;
            List<ItemViewBean> items = hTypeViewBean.items;
            // Searches this card's cells for the selected style. itemViewBean is reset to null
            // after every cell that does not match, so after the loop it is non-null only when a
            // match broke out of it.
            for (int i = 0; i < items.size(); i++) {
                itemViewBean = items.get(i);
                if (itemViewBean.cutToId == selectedId) {
                    break;
                }
                itemViewBean = null;
            }


            int x_dest = 0;
            if (itemViewBean != null) {
                // Scrolls so the selected cell starts at the left edge: card 2 at 480px with the
                // match in slot 1, 480px into the card, gives 960.
                x_dest = hTypeViewBean.xParentToContainer + itemViewBean.xStartToParent;
                CourseLogger.i("wjw03",
                        "Fragment_TestCardRv-setTypeClick-haveItemViewBean.xStartToParent->"
                                + itemViewBean.xStartToParent);
            } else {
                // With no match the target is the card's own start, because the type cell's
                // xStartToParent is 0.
                x_dest = hTypeViewBean.xParentToContainer + hTypeViewBean.xStartToParent;
            }
            CourseLogger.i("wjw03",
                    "Fragment_TestCardRv-setTypeClick-haveItemViewBean->"
                            + itemViewBean
                            + "-hTypeViewBean.xParentToContainer->"
                            + hTypeViewBean.xParentToContainer
                            + "-x_dest->" + x_dest
            );

            scrollTo(x_dest);

        }
    }

    /**
     * Widens the frame from collapsedWidth to expandedWidth over animDuration, writing into its
     * existing layout params and requesting layout on each frame; at value 0.5 with 240px and
     * 2880px the width is 1560px.
     */
    private void animateExpand(TypeViewBean hTypeViewBean, final View parent) {
        ValueAnimator anim = ValueAnimator.ofFloat(0, 1);
        anim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float value = (float) animation.getAnimatedValue();
                parent.getLayoutParams().width = (int) (hTypeViewBean.collapsedWidth + (hTypeViewBean.expandedWidth - hTypeViewBean.collapsedWidth) * value);
                parent.requestLayout();
            }
        });

        anim.addListener(new Animator.AnimatorListener() {

            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {

            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });

        anim.setDuration(animDuration);
        anim.start();
    }

    /**
     * Mirror of animateExpand, running from expandedWidth down to collapsedWidth no matter what
     * width the frame has when it starts; at value 0.25 with the same sizes the width is 2880 -
     * 2640 * 0.25 = 2220px.
     */
    private void animateCollapse(TypeViewBean hTypeViewBean, final View parent) {
        ValueAnimator anim = ValueAnimator.ofFloat(0, 1);
        anim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float value = (float) animation.getAnimatedValue();
                parent.getLayoutParams().width = (int) (hTypeViewBean.expandedWidth - (hTypeViewBean.expandedWidth - hTypeViewBean.collapsedWidth) * value);
                parent.requestLayout();
            }
        });

        anim.addListener(new Animator.AnimatorListener() {

            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {

            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });

        anim.setDuration(animDuration);
        anim.start();
    }

    /**
     * Animates scrollView's horizontal scroll from 0 to dx; at value 0.25 with dx 960 it scrolls
     * to 240. Each frame sets an absolute position, so the animation starts from 0 and not from
     * the current scroll x.
     */
    final void scrollTo(final int dx) {
        ValueAnimator anim = ValueAnimator.ofFloat(0, 1);
        anim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float value = (float) animation.getAnimatedValue();
                scrollView.scrollTo((int) (dx * value), 0);
            }
        });

        anim.addListener(new Animator.AnimatorListener() {

            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {

            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });

        anim.setDuration(animDuration);
        anim.start();
    }

    /**
     * Leaves the screen by asking FragmentNavigator to remove this fragment.
     */
    private void dealBack() {
        FragmentNavigator.removeFragment(this);
    }

    @Override
    public boolean OnKeyDown(int keyCode, KeyEvent event) {
        // Every key down is reported as handled.
        return true;
    }

    @Override
    public boolean OnKeyUp(int keyCode, KeyEvent event) {
        // Back on key up removes the fragment and returns false; any other key up returns true.
        if (KeyEvent.KEYCODE_BACK == keyCode) {
            dealBack();
            return false;
        }
        return true;
    }
}
