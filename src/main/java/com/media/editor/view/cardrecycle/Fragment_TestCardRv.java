/*
 * Fragment that fills a CardScrollView with groups of filter items taken from a static table.
 * cardItems lists each item's label, index number and color. The types array splits cardItems into
 * consecutive position ranges, one per category, after a leading entry whose range is -1..-1.
 * initView turns each range into a CardGroup, installs factory and listener adapters, and calls
 * setupCards with sizes derived from three dip widths. mapItemIndex converts a position in
 * cardItems into that item's index number, and the back key pops the fragment.
 */
package com.media.editor.view.cardrecycle;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.media.editor.Course.ViewUtil;
import com.media.editor.R;
import com.media.editor.fragment.FragmentNavigator;
import com.media.editor.fragment.KeyEventListener;
import com.media.editor.util.ResourceUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.TreeMap;

public class Fragment_TestCardRv extends Fragment implements KeyEventListener {
    private static final String TAG = "com.media.editor.view.cardrecycle.Fragment_TestCardRv";
    /**
     * Counter that FilterItem advances only when indexToSequence is set.
     */
    private static int nextSequence;
    private Context mContext;

    private MCardRecycleView recycleView;

    private int cardWidthSmall;
    private int cardWidthMedium;
    private int cardWidthLarge;
    private CardScrollView scrollView;
    LayoutInflater mInflater;

    public static void launch() {
        Fragment_TestCardRv fragmentTest = new Fragment_TestCardRv();
        // Shows a fresh instance through the app's navigator each time it is called.
        FragmentNavigator.showFragment(fragmentTest, 0, 0, 0, 0);
    }

    public static class FilterItem {
        public String name = "";
        public String color = "";
        public int index = 0;
        /**
         * Static map from item index to build order; entries are added only while it is non-null,
         * so items built while it is null get no sequence number.
         */
        public static TreeMap<Integer, Integer> indexToSequence;

        public FilterItem(String name, int index, String color) {
            this.name = name;
            this.index = index;
            this.color = color;
            if (null != indexToSequence) {
                indexToSequence.put(index, nextSequence++);
            }
        }

        public FilterItem(String name, int index, String color, int extra) {
            this(name, index, color);
        }
    }

    /**
     * Position in this array matters, not the index field: the types ranges refer to positions 0
     * to 56 here.
     */
    public static FilterItem[] cardItems = {
            new FilterItem("信号干扰" , 40, "#43454A"),
            new FilterItem("透视旋转" , 53, "#43454A"),
            new FilterItem("淡入淡出" , 12, "#43454A"),
            new FilterItem("黑色渐变" , 13, "#43454A"),
            new FilterItem("白色闪光" , 14, "#43454A"),
            new FilterItem("放大叠化" , 18, "#43454A"),
            new FilterItem("色彩偏移" , 24, "#43454A"),
            new FilterItem("向右擦除" ,  3, "#43454A"),
            new FilterItem("向上擦除" ,  5, "#43454A"),
            new FilterItem("向下擦除" ,  6, "#43454A"),
            new FilterItem("对角擦除" ,  9, "#43454A"),
            new FilterItem("彩色晶格" ,  42, "#667691"),
            new FilterItem("昆虫眼" ,  43, "#667691"),
            new FilterItem("像素风" ,  44, "#667691"),
            new FilterItem("[超级]拉远" ,  58, "#6C9166"),
            new FilterItem("[超级]推进" ,  59, "#6C9166"),
            new FilterItem("[超级]左转" ,  60, "#6C9166"),
            new FilterItem("[超级]右转" ,  61, "#6C9166"),
            new FilterItem("[超级]左滑" ,  62, "#6C9166"),
            new FilterItem("[超级]右滑" ,  63, "#6C9166"),
            new FilterItem("[超级]上滑" ,  64, "#6C9166"),
            new FilterItem("[超级]下滑" ,  65, "#6C9166"),
            new FilterItem("[超级]左上" ,  66, "#6C9166"),
            new FilterItem("[超级]左下" ,  67, "#6C9166"),
            new FilterItem("[超级]右上" ,  68, "#6C9166"),
            new FilterItem("[超级]右下" ,  69, "#6C9166"),
            new FilterItem("向下滚动" ,  45, "#C2A28A"),
            new FilterItem("向下坍塌" ,  46, "#C2A28A"),
            new FilterItem("对角畸变" ,  47, "#C2A28A"),
            new FilterItem("光圈缩放" ,  48, "#C2A28A"),
            new FilterItem("倒影推入" ,  54, "#C2A28A"),
            new FilterItem("透视擦除" ,  55, "#C2A28A"),
            new FilterItem("立方体" ,  56, "#C2A28A"),
            new FilterItem("百叶窗" ,  0, "#45716E"),
            new FilterItem("垂直三角" ,  1, "#45716E"),
            new FilterItem("像素瓦解" ,  8, "#45716E"),
            new FilterItem("方块擦除" ,  10, "#45716E"),
            new FilterItem("风沙擦除" ,  11, "#45716E"),
            new FilterItem("白色渐变" ,  57, "#C9978F"),
            new FilterItem("黑白叠化" ,  15, "#C9978F"),
            new FilterItem("胶片燃烧" ,  17, "#C9978F"),
            new FilterItem("色彩溶解" ,  20, "#C9978F"),
            new FilterItem("梦醒时分" ,  21, "#C9978F"),
            new FilterItem("条纹叠化" ,  22, "#C9978F"),
            new FilterItem("水波纹" ,  25, "#C9978F"),
            new FilterItem("纸翻书" ,  26, "#508199"),
            new FilterItem("幻灯片" ,  27, "#508199"),
            new FilterItem("垂直刮擦" ,  28, "#508199"),
            new FilterItem("胶片溶解" ,  29, "#508199"),
            new FilterItem("老电影" ,  30, "#508199"),
            new FilterItem("大漩涡" ,  31, "#508199"),
            new FilterItem("拼图板" ,  32, "#508199"),
            new FilterItem("胖海星" ,  33, "#508199"),
            new FilterItem("光线擦除" ,  34, "#508199"),
            new FilterItem("心形擦除" ,  36, "#508199"),
            new FilterItem("随机方格" ,  37, "#508199"),
            new FilterItem("圆形擦除" ,  38, "#508199"),
    };

    /**
     * Inclusive range [startIndex, endIndex] of cardItems positions; containsIndex checks both
     * ends, and span is end minus start, so it is 10 for 0..10.
     */
    class FilterTypeBean {
        public int index;
        public String label = "";
        public int startIndex = 0;
        public int endIndex = 0;
        public int span = 0;

        public FilterTypeBean(String str, int start, int end) {
            label = str;
            startIndex = start;
            endIndex = end;
            span = endIndex - startIndex;
        }

        public boolean containsIndex(int index) {
            return (index >= startIndex && index <= endIndex);
        }
    }

    // 依次累计每个分类在 cardItems 中的起止下标
    private int typeCursor = 0;

    /**
     * Arguments evaluate left to right, so each range starts one past the previous end: 0..10,
     * 11..13, 14..25, 26..32, 33..37, 38..44, 45..56.
     */
    FilterTypeBean[] types = new FilterTypeBean[]{
            new FilterTypeBean(ResourceUtil.getStringResource(R.string.none), -1, -1),
            new FilterTypeBean("精选", typeCursor = 0, typeCursor += 10),
            new FilterTypeBean("模糊", ++typeCursor, typeCursor += 2),
            new FilterTypeBean("超级", ++typeCursor, typeCursor += 11),
            new FilterTypeBean("艺术", ++typeCursor, typeCursor += 6),
            new FilterTypeBean("擦除", ++typeCursor, typeCursor += 4),
            new FilterTypeBean("叠化", ++typeCursor, typeCursor += 6),
            new FilterTypeBean("形状", ++typeCursor, typeCursor += 11),
    };
    TextView selectText;
    ImageView selectImage;

    int selectedChildIndex = -12;

    public Fragment_TestCardRv() {
    }

    /**
     * Expects mContext to be set already; onViewCreated sets it just before calling this method.
     */
    private void initView(View root) {
        scrollView = root.findViewById(R.id.HorizontalScrollView);

        cardWidthSmall = ViewUtil.dip2px(mContext, 80.0F);
        cardWidthMedium = ViewUtil.dip2px(mContext, 104.0F);
        cardWidthLarge = ViewUtil.dip2px(mContext, 124.0F);

        mInflater = LayoutInflater.from(mContext);
        selectImage = root.findViewById(R.id.selectImage);
        selectText = root.findViewById(R.id.selectText);

        List<CardGroup> list = new ArrayList<>();

        for (int i=0;i<types.length;i++) {
            // Each CardGroup gets endIndex - startIndex as its child count: 10 for 0..10, and 0
            // for the leading -1..-1 entry.
            CardGroup group = new CardGroup(i, types[i].endIndex-types[i].startIndex);
            list.add(group);
        }
        // Factories must be set before setupCards, which builds nothing without them.
        scrollView.setInitTypeView(new TypeViewFactory(this));
        scrollView.setInitItemView(new ChildItemViewFactory(this));
        // Groups and cards are both 80dp wide; default height is 124dp, headers are 104dp tall
        // with a 20dp top margin, and cards are 124dp tall with the same 20dp top margin.
        scrollView.setupCards(list, cardWidthSmall, cardWidthSmall, this.cardWidthLarge, this.cardWidthMedium, (this.cardWidthLarge-this.cardWidthMedium), this.cardWidthLarge, (this.cardWidthLarge-this.cardWidthMedium));
        scrollView.setOnTypeClickListener(new TypeClickAdapter(this));
        scrollView.setOnItemClickListener(new ItemClickAdapter(this));
    }

    private void dealBack() {
        FragmentNavigator.popFragment(Fragment_TestCardRv.this);
    }

    /**
     * Maps a position to that item's index number; -1 stays -1 and any other out-of-range position
     * becomes 0. For example, position 1 gives 53 and position 7 gives 3.
     */
    final int mapItemIndex(int position) {
        int index = position;
        if (index < 0 || index >= cardItems.length) {
            if (index == -1) {
                index = -1;
            } else {
                index = 0;
            }
        } else {
            index = cardItems[index].index;
        }
        return index;
    }

    @Override
    public boolean OnKeyDown(int keyCode, KeyEvent event) {
        // Returns true for every key, the back key included.
        return true;
    }

    @Override
    public boolean OnKeyUp(int keyCode, KeyEvent event) {
        // Back is handled on key release: it pops this fragment and returns false, while every
        // other key returns true.
        if (KeyEvent.KEYCODE_BACK == keyCode) {
            dealBack();
            return false;
        }
        return true;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Context is taken from the parent here and read again from the created view in
        // onViewCreated.
        mContext = container.getContext();
        View root = inflater.inflate(R.layout.test_card_fold, container, false);
        return root;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Refreshes the context from the created view so that initView uses it.
        mContext = view.getContext();
        initView(view);
    }

    private Handler mHandler = new Handler(Looper.getMainLooper());
}
