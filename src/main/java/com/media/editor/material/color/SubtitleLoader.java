/*
 * Reads a subtitle template JSON file, swaps a fixed hint phrase for a localized string, parses it
 * into a SubtitleTvMultiBean and builds a BaseSubtitleRelativeView from it. Spliced (type 2) and
 * layered templates are handed to WordartCreate2Helper and get a global layout listener bound to
 * this loader. Other templates get one text view per item from createItemView, which converts JSON
 * dp values to pixels and sets style, margins, shadow, alignment and a tiled background. Helper
 * methods write per-item state (paddings, margins, shadow offsets, font size, fixed size) into
 * fields that createItemView reads at its end to compute maxWidth and maxHeight, so the order of
 * its steps matters. Completion is counted per batch through tag, count and size, and the listener
 * fires once every item of the batch has reported.
 */
package com.media.editor.material.color;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.text.InputFilter;
import android.text.Layout;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.media.editor.Course.CourseLogger;
import com.media.editor.MediaApplication;
import com.media.editor.R;
import com.media.editor.material.bean.SubtitleBean;
import com.media.editor.material.bean.SubtitleEditTypeEnum;
import com.media.editor.material.bean.SubtitleTvMultiBean;
import com.media.editor.material.helper.TypefaceHelper2;
import com.media.editor.material.helper.WordartCreate2Helper;
import com.media.editor.material.view.BaseSubtitleRelativeView;
import com.media.editor.material.view.BaseSubtitleTextView;
import com.media.editor.material.view.TensileTileBgEditText;
import com.media.editor.util.FileUtil;
import com.media.editor.util.JsonUtil;
import com.media.editor.util.LocaleHelper;
import com.media.editor.util.ResourceUtil;
import com.media.editor.util.ScreenUtil;
import common.logger.Logger2;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 根据json ， 布局转换成手机显示的实际像素
 */
public class SubtitleLoader {

    private final String TAG = "CreateLayoutByJson";
    /**
     * Pixel size from the item's subImageSize, written by applySize; 0 when absent. Used as a
     * lower bound for maxWidth and maxHeight.
     */
    private int fixedWidth;
    private int fixedHeight;
    private String fontTypefacePath;

    /**
     * True only when the template's versionId is 3. Otherwise every item becomes an editable tile
     * view and its background is replaced by fallbackPath.
     */
    private boolean isNewVersion;
    /**
     * 背景的实际高度的像素
     */
    private int backgroundHeight;

    private int height;
    private int width;
    /**
     * Shadow offsets in raw JSON units (not multiplied by density), written by setShadow. Their
     * absolute values widen maxWidth and maxHeight.
     */
    private float offsetX;
    private float offsetY;
    /**
     * Pixel margins written by setMargins. They are reset to 0 when the item has no usable
     * position.
     */
    private int marginLeft;
    private int marginTop;
    /**
     * 字体大小的像素
     */
    private int fontSize;
    /**
     * Set to 1.0 at the start of each createItemView call and returned by getScale.
     */
    private float scale = 1.0F;

    /**
     * Container of the single-item or multi-item branch. It is assigned before any item is created
     * because notifyIfAllDone reads its children.
     */
    private BaseSubtitleRelativeView rootView;
    /**
     * 把json中的数值转换成实际像素的比例
     */
    private float density = MediaApplication.getContext().getResources().getDisplayMetrics().density;
    /**
     * Taken from the context in buildLayout. Used for the template's background height and for min
     * width.
     */
    private float scaledDensity;

    /**
     * Pixel paddings written by parsePadding, and only for parts that parse. Otherwise the values
     * from an earlier item remain.
     */
    private int paddingLeft;
    private int paddingRight;
    private int paddingTop;
    private int paddingBottom;

    private Context context;
    /**
     * Overwritten by every createItemView call, so after addItemViews they describe the last item.
     * buildLayout then raises maxHeight to at least backgroundHeight.
     */
    private int maxWidth;
    private int maxHeight;
    /**
     * The parent directory of this path becomes baseDir, against which item background image names
     * are resolved.
     */
    private String jsonPath;
    /**
     * Used as the background of every item when the template is not version 3.
     */
    private String fallbackPath;
    private String baseDir;
    private SubtitleTvMultiBean tvMultiBean;
    private SubtitleBean subtitleBean;

    private boolean isMultiItem;
    /**
     * Receives onFinished once all items of the current batch have reported. It must be set before
     * drawing finishes, or the completion is counted but not delivered.
     */
    SubtitleLoadCallback listener;
    //tag 用于标记，背景全部加载完成后才回调接口。
    private String tag;
    /**
     * count is how many items must report for the current batch; size is how many have reported
     * with the matching tag.
     */
    private int count;
    private int size;

    /**
     * Only stores its arguments; nothing is read or parsed until buildLayout runs.
     */
    public SubtitleLoader(Context context, String jsonPath, String fallbackPath,SubtitleBean subtitleBean) {
        this.context = context;
        this.jsonPath = jsonPath;
        this.fallbackPath = fallbackPath;
        this.subtitleBean=subtitleBean;
     }
    public void setListener(SubtitleLoadCallback listener) {
        this.listener = listener;
    }
    public float getScale() {
        return scale;
    }
    /**
     * Returns null when the context, path, file or JSON text is missing, when parsing fails or
     * yields null, or when there are no usable items. Otherwise the branch depends on the
     * template: type 2 and non-empty layers go through WordartCreate2Helper, and other templates
     * build a root with one item (single) or several items (multi).
     */
    public BaseSubtitleRelativeView buildLayout() {
        CourseLogger.info("wjw100", "CreateLayoutByJson parse");
        if (context == null) {
            return null;
        }

        if (TextUtils.isEmpty(jsonPath)) {
            return null;
        }
        File jsonFile = new File(jsonPath);
        if (!jsonFile.exists()) {
            return null;
        }

        String json = FileUtil.readFileToString(jsonFile);
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        // Localizing before parsing makes the replaced phrase reach every item text, and from
        // there the subtitle bean.
        json=localizeEditHint(json);
        try {
            tvMultiBean = JsonUtil.parseObject(json, SubtitleTvMultiBean.class);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }

        if (tvMultiBean == null) {
            return null;
        }
        //把json中的动画类型同步给字幕
        if(subtitleBean!=null)
        subtitleBean.anim =tvMultiBean.animationType;
        if(subtitleBean!=null)
        fontTypefacePath = subtitleBean.getFontTypefacePath();

        baseDir = new File(jsonPath).getParent();
        scaledDensity = context.getResources().getDisplayMetrics().scaledDensity;

        // For example, a JSON background height of 40 at scaledDensity 3.0 gives 120 px.
        // createItemView later overwrites this value per item.
        backgroundHeight = (int) (tvMultiBean.getBackgroundHeight() * scaledDensity);

        if (tvMultiBean.getVersionId() == 3) {
            isNewVersion = true;
        } else {
            isNewVersion = false;
        }
        String subText=null;
        //type ==2 是拼接的布局
        if (tvMultiBean.type == 2) {

            List<SubtitleTvMultiBean.ItemsBean> items = tvMultiBean.getItems();
            if (items == null || items.size() == 0) {
                return null;
            }
            WordartCreate2Helper itemsLayoutBuilder =
                    new WordartCreate2Helper();
            BaseSubtitleRelativeView rootViewL = itemsLayoutBuilder.createWordart(tvMultiBean,subtitleBean);

            if (rootViewL == null) {
                return null;
            }

            // The listener is attached before the view is laid out, so it runs after the first
            // layout pass.
            ViewTreeObserver observer = rootViewL.getViewTreeObserver();
            observer.addOnGlobalLayoutListener(new ItemsLayoutListener(this, rootViewL));
            return rootViewL;

        } else {


            // The cast requires getLayers to hand back an ArrayList instance.
            ArrayList<SubtitleTvMultiBean.LayersBean> layers = (ArrayList<SubtitleTvMultiBean.LayersBean>) tvMultiBean.getLayers();


            if (layers != null && layers.size()>0) {
                WordartCreate2Helper wordartCreate2Helper = new WordartCreate2Helper();

                BaseSubtitleRelativeView baseBaseSubtitleRelativeView = wordartCreate2Helper.createWordart(tvMultiBean,subtitleBean);
                ViewTreeObserver observer = baseBaseSubtitleRelativeView.getViewTreeObserver();

                observer.addOnGlobalLayoutListener(new LayersLayoutListener(this, baseBaseSubtitleRelativeView));

                return baseBaseSubtitleRelativeView;
            } else {

                List<SubtitleTvMultiBean.ItemsBean> items = tvMultiBean.getItems();
                // An empty list, with no layers present, passes neither size branch below and ends
                // at the final return null.
                if (items == null) {
                    return null;
                }

                if (items.size() == 1) {      // 单个图文
                    // Starts a new batch: one expected report, a fresh time-based tag and a zero
                    // counter. The tag reaches the tile view through applyTileBackground, so only
                    // reports carrying it are counted.
                    count = 1;
                    tag = "" + System.currentTimeMillis();
                    size = 0;
                    isMultiItem = false;
                    BaseSubtitleRelativeView rootView2 = new BaseSubtitleRelativeView(context);
                    rootView2.setTag(SubtitleEditTypeEnum.SUBTITLE.getName());
                    RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    rootView2.setLayoutParams(lp);
                    rootView = rootView2;


                    // In recover mode the template position is cleared, so the root receives an
                    // empty position below. Otherwise an empty saved text falls back to the
                    // template text, which is written back to the bean only when the item accepts
                    // input.
                    if(subtitleBean!=null)
                    {
                        subText=subtitleBean.getText();
                        if(subtitleBean.isRecover())
                        {
                            tvMultiBean.setPoisition("");
                        }
                        else
                        {
                            if(TextUtils.isEmpty(subText))
                            {
                                if(items.get(0).isInputEnable())
                                subtitleBean.setText(items.get(0).getText());
                                subText=items.get(0).getText();
                            }
                        }
                    }
                    // createItemView leaves maxWidth and maxHeight for this item, and the root
                    // size is then taken from them.
                    createItemView(rootView2, items.get(0),subText,0);

                    if (backgroundHeight > maxHeight) {
                        maxHeight = backgroundHeight;
                    }

                    rootView2.setJsonWidth(maxWidth);
                    rootView2.setJsonHeight(maxHeight);
                    rootView2.setPosition(tvMultiBean.getPoisition());
                    rootView2.setType(BaseSubtitleRelativeView.EditTypeEnum.NORMAL.getType());
                    if (subtitleBean != null) {
                        try {
                            // Integer.valueOf throws on a null or non-numeric id. The exception is
                            // caught and the sticker id is left unset.
                            rootView2.setStickerId(Integer.valueOf(subtitleBean.getStickerId()));
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    return rootView2;
                } else if (items.size() > 1) {  // 多个图文
                    // Every item must report before the listener fires, for example three items
                    // give count 3.
                    count = items.size();
                    tag = "" + System.currentTimeMillis();
                    size = 0;
                    isMultiItem = true;
                    BaseSubtitleRelativeView rootView2 = new BaseSubtitleRelativeView(context);
                    rootView2.setTag(SubtitleEditTypeEnum.SUBTITLE.getName());
                    RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    rootView2.setLayoutParams(lp);

                    rootView = rootView2;
                    addItemViews(rootView2, items);
                    if (backgroundHeight > maxHeight) {
                        maxHeight = backgroundHeight;
                    }

                    rootView2.setJsonWidth(maxWidth);
                    rootView2.setJsonHeight(maxHeight);
                    rootView2.setPosition(tvMultiBean.getPoisition());
                    rootView2.setType(BaseSubtitleRelativeView.EditTypeEnum.NORMAL.getType());

                    if (subtitleBean != null) {
                        try {
                            rootView2.setStickerId(Integer.valueOf(subtitleBean.getStickerId()));
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    return rootView2;
                }
            }

        }
        return null;
    }
    /**
     * 为多个图文条目依次创建文字控件。
     */
    private void addItemViews(RelativeLayout baseSubtitleRelativeView, List<SubtitleTvMultiBean.ItemsBean> items) {
        if (items == null || items.size() <= 0) {
            return;
        }
        int subTextIndex = 0;
        for (int i = 0; i < items.size(); i++) {
            SubtitleTvMultiBean.ItemsBean itemsBean = items.get(i);
            String subText=null;
           if(itemsBean.isInputEnable())
            {
               if(subtitleBean!=null){
                   if(subTextIndex==0)
                   {
                       subText=subtitleBean.getText();
                       if(!subtitleBean.isRecover()) {
                           if (TextUtils.isEmpty(subText)) {
                               subtitleBean.setText(itemsBean.getText());
                               subText=itemsBean.getText();
                           }
                       }
                   }
                  else if(subTextIndex==1)
                   {
                       subText=subtitleBean.getText2();
                       if(!subtitleBean.isRecover()) {
                           if (TextUtils.isEmpty(subText)) {
                               subtitleBean.setText2(itemsBean.getText());
                               subText=itemsBean.getText();
                           }
                       }
                   }
                  else if(subTextIndex==2)
                   {
                       subText=subtitleBean.getText3();
                       if(!subtitleBean.isRecover()) {
                           if (TextUtils.isEmpty(subText)) {
                               subtitleBean.setText3(itemsBean.getText());
                               subText=itemsBean.getText();
                           }
                       }
                   }
                  else if(subTextIndex==3)
                   {
                       subText=subtitleBean.getText4();
                       if(!subtitleBean.isRecover()) {
                           if (TextUtils.isEmpty(subText)) {
                               subtitleBean.setText4(itemsBean.getText());
                               subText=itemsBean.getText();
                           }
                       }
                   }
                  else if(subTextIndex==4)
                   {
                       subText=subtitleBean.getText5();
                       if(!subtitleBean.isRecover()) {
                           if (TextUtils.isEmpty(subText)) {
                               subtitleBean.setText5(itemsBean.getText());
                               subText=itemsBean.getText();
                           }
                       }
                   }
                  else if(subTextIndex==5)
                   {
                       subText=subtitleBean.getText6();
                       if(!subtitleBean.isRecover()) {
                           if (TextUtils.isEmpty(subText)) {
                               subtitleBean.setText6(itemsBean.getText());
                               subText=itemsBean.getText();
                           }
                       }
                   }
                   // Runs once per input item in recover mode, so the root later gets an empty
                   // position.
                   if(subtitleBean.isRecover())
                   {
                       tvMultiBean.setPoisition("");
                   }
                }
            }
           else
           {
               if(subtitleBean!=null){
                   if(subTextIndex==0)
                   {
                       subText=subtitleBean.getText();
                       if(!subtitleBean.isRecover())
                           subtitleBean.setText(itemsBean.getText());
                   }
                   else if(subTextIndex==1)
                   {
                       subText=subtitleBean.getText2();
                       if(!subtitleBean.isRecover())
                           subtitleBean.setText2(itemsBean.getText());
                   }
                   else if(subTextIndex==2)
                   {
                       subText=subtitleBean.getText3();
                       if(!subtitleBean.isRecover())
                           subtitleBean.setText3(itemsBean.getText());
                   }
                   else if(subTextIndex==3)
                   {
                       subText=subtitleBean.getText4();
                       if(!subtitleBean.isRecover())
                           subtitleBean.setText4(itemsBean.getText());
                   }
                   else if(subTextIndex==4)
                   {
                       subText=subtitleBean.getText5();
                       if(!subtitleBean.isRecover())
                           subtitleBean.setText5(itemsBean.getText());
                   }
                   else if(subTextIndex==5)
                   {
                       subText=subtitleBean.getText6();
                       if(!subtitleBean.isRecover())
                           subtitleBean.setText6(itemsBean.getText());
                   }
               }
           }
            subTextIndex++;
            // The loop index becomes the view id, so item views get ids 0, 1, 2 and so on.
            createItemView(baseSubtitleRelativeView, itemsBean,subText,i);
        }
    }
    /**
     * Editable items (and every item of an older template) become a TensileTileBgEditText with a
     * draw-done listener. Other items become a plain BaseSubtitleTextView that reports completion
     * at once. The method ends by computing this item's maxWidth and maxHeight from the fields its
     * helpers wrote.
     */
    private BaseSubtitleTextView createItemView(RelativeLayout baseSubtitleRelativeView, SubtitleTvMultiBean.ItemsBean itemsBean,String itemText, int index) {
        if (itemsBean == null) {
            return null;
        }

        BaseSubtitleTextView textView = null;
        boolean hint=itemsBean.isInputEnable();
        if(!isNewVersion){//老版本默认为true
             hint=true;
        }

        //是否有编辑框的水平拉伸
        if (hint==true) {
            textView = new TensileTileBgEditText(context);
            ((TensileTileBgEditText) textView).setDrawDoneInf(new DrawDoneListener(this));
        } else {
            textView = new BaseSubtitleTextView(context);
        }
        textView.setId(index);

        // A resizing model of 1 selects TENSILE in applyTileBackground; any other value selects
        // TILE.
        int type = itemsBean.getResizingModel();

        if (baseSubtitleRelativeView != null) {
            // Adding the view to the RelativeLayout gives it RelativeLayout.LayoutParams, which
            // applyAlignment, setMargins and applySize later read and change.
            baseSubtitleRelativeView.addView(textView);
        }


        String bgPath = null;
        // Only the first style entry's image is used. It is resolved against baseDir and kept only
        // if the file exists.
        List<SubtitleTvMultiBean.ItemsBean.StyleInfoBean> myBeans = itemsBean.getStyleInfo();
        if (myBeans != null && myBeans.size() > 0) {
            String picturePath = myBeans.get(0).getImage();

            if (!TextUtils.isEmpty(picturePath) && !TextUtils.isEmpty(baseDir)) {
                File file = new File(baseDir, picturePath);
                if (file != null && file.exists()) {
                    bgPath = file.getPath();
                }
            }
        }

        if (!isNewVersion) {
            bgPath = fallbackPath;
        }

        String padStr = itemsBean.getPadding();
        // Besides returning dp values, this call writes the pixel padding fields used in the size
        // sum below.
        float[] paddings = parsePadding(padStr);

        String clipStr = itemsBean.getClipPadding();
        float[] clipPaddings = parseClipPadding(clipStr);

        float bgHeight = itemsBean.getBackgroundHeight();

        //如果背景高度为小于等于0 的值，用上下padding 加字体计算
        if (bgHeight <= 0.0f && paddings != null && paddings.length == 4) {
            // For example, padding {4,10,6,10} with font size 20 gives 4 + 6 + 20 = 30 dp.
            bgHeight = paddings[0] + paddings[2] + itemsBean.getFontSize();
        }

        backgroundHeight = ScreenUtil.dipConvertPx(MediaApplication.getContext(), bgHeight);

        // The ratio of the image's pixel height to the dp height, for example a 90 px tall image
        // for 30 dp gives 3.0.
        float bgScale = computeImageScale(bgPath, bgHeight);

        float size = itemsBean.getFontSize();

        if (size <= 0) {
            size = 9.0F;
        }

        scale = 1.0F;
        // The result is truncated, for example 9 dp at density 2.75 gives 24 px.
        fontSize = (int) (size * density);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, size);
        //字体 top 与 ascent、descent 与 bottom 的间距
        int[] textHeight = measureFontMetrics(context,itemsBean.getText(), itemsBean.getFontSize());
        if (!TextUtils.isEmpty(itemsBean.getColor())) {
            // Color.parseColor throws IllegalArgumentException for an unknown color string, and
            // nothing here catches it.
            textView.setTextColor(Color.parseColor(itemsBean.getColor()));
        }

        setBold(textView, itemsBean.isBold(), null);
        setItalic(textView, itemsBean.isItalic());

        try {
            TypefaceHelper2.setTypefaceFromFile(textView, fontTypefacePath);
        } catch (ClassCastException e) {
            e.printStackTrace();
        }

        setLines(textView, itemsBean.getLines());

        textView.setLineFeedWidth(itemsBean.getLineFeedWidth());

        setInputEnabled(textView, itemsBean.isInputEnable());

        // The resulting character limit is twice the JSON value.
        setMaxTextLength(textView, itemsBean.getMaxTextLength());

        if (itemsBean.isInputEnable()) {
            // Only input items receive text here, passed along with the view's line count.
            textView.setText(AppUtils.fitTextToLines( textView.getLines(),itemText));
        }

        // Editable views draw their background from the path given to applyTileBackground, so the
        // view's own background is cleared.
        if (hint) {
            textView.setBackground(null);
        } else {
            setBackgroundFromPath(textView, bgPath);
        }

        textView.setIncludeFontPadding(false);

        // Also sets offsetX and offsetY, which are used in the size sum below.
        setShadow(textView, itemsBean.getShadowSize(), itemsBean.getShadowX(), itemsBean.getShadowY(), itemsBean.getShadowColor());

        applyAlignment(textView, itemsBean.getHorizontalAlignment(), itemsBean.getVerticalAlignment());

        setGravityFromName(textView, itemsBean.getGravity());

        setMargins(textView, itemsBean.getPoisition(), textHeight);

        applySize(textView, itemsBean.getSubImageSize());

        if (hint) {
            applyTileBackground((TensileTileBgEditText) textView, paddings, clipPaddings, bgScale, textHeight, bgPath, bgHeight, type, itemsBean.getMinTextLength());
        }

        // Non-editable items count toward the batch at once. Editable ones are left to the
        // draw-done listener set above.
        if (!hint) {
            Logger2.e(TAG, " 一个不可输入的字幕绘制完成 ");
            notifyIfAllDone(tag, SubtitleEditTypeEnum.SUBTITLE);
        }

        TextPaint paint = textView.getPaint();
        int thisWidth = (int) Layout.getDesiredWidth(textView.getText().toString(), paint);

        // For example, at density 3: padding 10 dp per side gives 30 px each, text width 200,
        // marginLeft 60 and shadow offsetX 2 give 30 + 200 + 30 + 60 + 2 = 322 px.
        maxWidth = paddingLeft + thisWidth + paddingRight + marginLeft + (int) Math.abs(offsetX);
        maxHeight = paddingTop + fontSize + paddingBottom + marginTop + (int) Math.abs(offsetY);

        // A fixed size from subImageSize wins whenever it is larger than the measured size.
        if (fixedWidth > maxWidth) {
            maxWidth = fixedWidth;
        }

        if (fixedHeight > maxHeight) {
            maxHeight = fixedHeight;
        }

        textView.setJsonWidth(maxWidth);
        textView.setJsonHeight(maxHeight);

        return textView;
    }
    /**
     * 把“点击可编辑文字”替换成系统语言的资源文字
     */
    private String localizeEditHint(String text) {
        // Null or empty input becomes an empty string, which buildLayout then rejects as empty
        // JSON.
        if (TextUtils.isEmpty(text)) {
            return "";
        }

        String hint = "点击可编辑文字";

        if (text.contains(hint)) {
            String languageCode = LocaleHelper.getLanguageCode();
            // The phrase is replaced only when a language code is available; otherwise the text is
            // returned unchanged.
            if (!TextUtils.isEmpty(languageCode)) {
                text=text.replace("点击可编辑文字",ResourceUtil.getStringResource(R.string.click_to_edit_text));
            }
        }

        return text;
    }
    /**
     * Expects "{top,left,bottom,right}" of at least nine characters and drops the first and last
     * character without checking them. Each part is parsed on its own, so a bad part stays 0 and
     * its pixel field is left as it was. For example "{4,10,6,10}" returns [4,10,6,10] and sets
     * paddingTop to 4 × density.
     */
    private float[] parsePadding(String json) {
        float top = 0.0f;
        float left = 0.0f;
        float bottom = 0.0f;
        float right = 0.0f;

        if (TextUtils.isEmpty(json) || json.length() < 9 || !json.contains(",")) {
            return new float[]{top, left, bottom, right};
        }

        String content = json.substring(1, json.length() - 1);
        String[] parts = content.split(",");

        if (parts.length == 4) {
            try {
                top = Float.valueOf(parts[0]);
                paddingTop = (int) (top * density);
            } catch (Exception e) {
                e.printStackTrace();
            }

            try {
                left = Float.valueOf(parts[1]);
                paddingLeft = (int) (left * density);
            } catch (Exception e) {
                e.printStackTrace();
            }

            try {
                bottom = Float.valueOf(parts[2]);
                paddingBottom = (int) (bottom * density);
            } catch (Exception e) {
                e.printStackTrace();
            }

            try {
                right = Float.valueOf(parts[3]);
                paddingRight = (int) (right * density);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        return new float[]{top, left, bottom, right};
    }

    /**
     * Expects "{x,y}" of at least five characters and returns raw values without density scaling.
     * Anything malformed gives [0,0].
     */
    private float[] parseClipPadding(String json) {
        float x = 0f;
        float y = 0f;

        if (TextUtils.isEmpty(json) || json.length() < 5 || !json.contains(",")) {
            return new float[]{x, y};
        }

        String content = json.substring(1, json.length() - 1);
        String[] parts = content.split(",");

        if (parts.length == 2) {
            try {
                x = Float.valueOf(parts[0]);
            } catch (Exception e) {
                e.printStackTrace();
            }

            try {
                y = Float.valueOf(parts[1]);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        return new float[]{x, y};
    }
    /**
     * Float.valueOf errors are not caught here. When the string has no two braced values, the
     * fixed size becomes 0, which never beats the measured size.
     */
    private void applySize(TextView textView, String size) {
        String[] parts = splitBracedValues(size);

        int width = 0;
        int height = 0;

        if (parts != null && parts.length == 2) {
            width = (int) (Float.valueOf(parts[0]) * density);
            height = (int) (Float.valueOf(parts[1]) * density);
            ViewGroup.LayoutParams layoutParams = textView.getLayoutParams();
            layoutParams.width = width;
            layoutParams.height = height;
            textView.setLayoutParams(layoutParams);
        }

        fixedWidth = width;
        fixedHeight = height;
    }
    /**
     * inJustDecodeBounds reads only the image header, so no bitmap is allocated. A missing path or
     * file, or a non-positive height, gives 1.0.
     */
    private float computeImageScale(String imagePath, float dipHeight) {
        if (TextUtils.isEmpty(imagePath) || dipHeight <= 0 || !new File(imagePath).exists()) {
            return 1.0f;
        }

        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(imagePath, options);

        int bitmapHeight = options.outHeight;

        return (bitmapHeight * 1.0f) / dipHeight;
    }
    /**
     * Scales the JSON minimum by scaledDensity; values of 0 or less leave the view unchanged.
     */
    private void applyMinWidth(TextView textView, int minPx) {
        if (minPx > 0 && textView != null) {
            textView.setMinWidth((int) (minPx * scaledDensity));
            Logger2.e(TAG, " minWidth * scaledDensity: " + (minPx * scaledDensity));
        }
    }
    /**
     * Does nothing when the path is empty or the file does not exist, so the view keeps its
     * current background.
     */
    private void setBackgroundFromPath(TextView textView, String path) {
        if (TextUtils.isEmpty(path)) {
            return;
        }

        File file = new File(path);
        if (file.exists()) {
            Drawable drawable = Drawable.createFromPath(file.getPath());
            textView.setBackground(drawable);
        }
    }
    /**
     * Matching ignores case. Horizontal "left_top" maps to aligning with the parent's left edge,
     * and unknown values add no rule.
     */
    private void applyAlignment(TextView textView, String horizontalAlignment, String verticalAlignment) {
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) textView.getLayoutParams();

        if (layoutParams == null) {
            return;
        }

        if (!TextUtils.isEmpty(horizontalAlignment)) {
            if ("left_top".equals(horizontalAlignment.toLowerCase())) {
                layoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT, RelativeLayout.TRUE);
            } else if ("center".equals(horizontalAlignment.toLowerCase())) {
                layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
            } else if ("right".equals(horizontalAlignment.toLowerCase())) {
                layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE);
            }
        }

        if (!TextUtils.isEmpty(verticalAlignment)) {
            if ("top".equals(verticalAlignment.toLowerCase())) {
                layoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP, RelativeLayout.TRUE);
            } else if ("center".equals(verticalAlignment.toLowerCase())) {
                layoutParams.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
            } else if ("bottom".equals(verticalAlignment.toLowerCase())) {
                layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
            }
        }
    }
    /**
     * The radius and offsets are multiplied by density for drawing, but the stored offsets stay in
     * JSON units. If parsing the color throws, the exception is caught and the offsets keep their
     * earlier values.
     */
    public TextView setShadow(TextView textView, float radius, float x, float y, String color) {
        try {
            if (radius <= 0 || TextUtils.isEmpty(color)) {
                offsetX = 0.0f;
                offsetY = 0.0f;
                return textView;
            }

            textView.setShadowLayer(radius * density, x * density, y * density, Color.parseColor(color));
            offsetX = x;
            offsetY = y;
        } catch (Exception e) {
            e.printStackTrace();
        }

        return textView;
    }
    /**
     * Expects "{x,y}" in dp, where x becomes the left margin and y the top margin. For example
     * "{20,15}" at density 3 gives 60 px left and 45 px top. A part that fails to parse adds 0 to
     * the layout margin.
     */
    private void setMargins(TextView textView, String poisition, int[] textHeight) {
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) textView.getLayoutParams();

        if (layoutParams == null) {
            marginTop = 0;
            marginLeft = 0;
            return;
        }

        if (!TextUtils.isEmpty(poisition) && poisition.length() >= 5 && poisition.contains(",")) {
            String content = poisition.substring(1, poisition.length() - 1);
            String[] parts = content.split(",");

            if (parts == null || parts.length < 2) {
                marginTop = 0;
                marginLeft = 0;
                return;
            }

            float marginLeftF = 0.0f;
            float marginTopF = 0.0f;

            try {
                marginLeftF = Float.valueOf(parts[0]);
                marginLeft = (int) (marginLeftF * density);
            } catch (Exception e) {
                e.printStackTrace();
            }

            try {
                marginTopF = Float.valueOf(parts[1]);
                marginTop = (int) (marginTopF * density);
            } catch (Exception e) {
                e.printStackTrace();
            }

            int left = (int) (marginLeftF * density);
            int top = (int) (marginTopF * density);
            layoutParams.leftMargin = left;
            layoutParams.topMargin = top;
            Logger2.e("CreateLayoutByJson", " top: " + marginTopF + "  scaledDensity: " + scaledDensity);
            textView.setLayoutParams(layoutParams);
        } else {
            marginTop = 0;
            marginLeft = 0;
        }
    }
    /**
     * Matching ignores case, and an unknown name leaves the current gravity unchanged.
     */
    public TextView setGravityFromName(TextView textView, String gravity) {
        if (TextUtils.isEmpty(gravity)) {
            return textView;
        }

        String name = gravity.toLowerCase();

        if (name.equals("left_top")) {
            textView.setGravity(Gravity.LEFT);
        } else if (name.equals("top")) {
            textView.setGravity(Gravity.TOP);
        } else if (name.equals("right")) {
            textView.setGravity(Gravity.RIGHT);
        } else if (name.equals("bottom")) {
            textView.setGravity(Gravity.BOTTOM);
        } else if (name.equals("center_horizontal")) {
            textView.setGravity(Gravity.CENTER_HORIZONTAL);
        } else if (name.equals("center_vertical")) {
            textView.setGravity(Gravity.CENTER_VERTICAL);
        } else if (name.equals("center")) {
            textView.setGravity(Gravity.CENTER);
        }

        return textView;
    }
    /**
     * Applies only when bold is true. A null typeface makes the platform choose the default family
     * with the bold style.
     */
    public TextView setBold(TextView textView, boolean bold, Typeface typeface) {
        if (bold) {
            try {
                textView.setTypeface(typeface, Typeface.BOLD);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        return textView;
    }
    public TextView setItalic(TextView textView, boolean italic) {
        if (italic) {
            try {
                textView.setTypeface(null, Typeface.ITALIC);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        return textView;
    }
    /**
     * When a background image exists, horizontal insets are scaled by bgScale so they are in that
     * bitmap's pixel units; otherwise they are scaled by density. Vertical insets always use
     * density and are clamped at 0. A clip value of 0 falls back to the left or right padding, for
     * example left 10 with bgScale 3 gives 30 for both p0 and p4. parsePadding and
     * parseClipPadding always return arrays of length four and two, which the index reads here
     * rely on.
     */
    private void applyTileBackground(TextView textView, float[] paddings, float[] clipPaddings, float bgScale, int[] textHeight, String background, float dipHeight, int type, int minWidth) {
        float top = 0;
        float left = 0;
        float bottom = 0;
        float right = 0;

        if (paddings != null && paddings.length == 4) {
            top = paddings[0];
            left = paddings[1];
            bottom = paddings[2];
            right = paddings[3];
        }

        float scale = bgScale;

        if (TextUtils.isEmpty(background)) {
            scale = density;
        }

        float p0 = left * scale;
        float p1 = right * scale;
        float p2 = top * density;
        float p3 = bottom * density;
        p2 = p2 < 0 ? 0 : p2;
        p3 = p3 < 0 ? 0 : p3;
        float p4 = clipPaddings[0] * scale;
        float p5 = clipPaddings[1] * scale;

        if (p4 == 0) {
            p4 = paddings[1] * scale;
        }

        if (p5 == 0) {
            p5 = paddings[3] * scale;
        }

        // The batch tag is passed so this view's completion report is matched against the current
        // batch.
        if (type == 1) {
            ((TensileTileBgEditText)textView).setData(TensileTileBgEditText.Type.TENSILE, backgroundHeight, background, (int) p4, (int) p5, (int) p0, (int) p1, (int) p2, (int) p3, minWidth,tag);
        } else {
            ((TensileTileBgEditText)textView).setData(TensileTileBgEditText.Type.TILE, backgroundHeight, background, (int) p4, (int) p5, (int) p0, (int) p1, (int) p2, (int) p3, minWidth,tag);
        }
    }
    /**
     * 同一批次的字幕全部绘制完成后，回调接口。
     */
    void notifyIfAllDone(String drawTag, SubtitleEditTypeEnum type) {
        if (tag.equals(drawTag)) {
            size++;
        }
        Logger2.e("test1", " count " + count + " size: " + size);
        if (count == size && size > 0) {
            Logger2.e(TAG, " 所有字幕绘制完成 ");
            if (listener != null) {
                if (rootView.getChildCount() == 1) {
                    RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) rootView.getLayoutParams();
                    layoutParams.width = rootView.getChildAt(0).getLayoutParams().width;
                    layoutParams.height = rootView.getChildAt(0).getLayoutParams().height;
                    rootView.setLayoutParams(layoutParams);
                }
                listener.onFinished(type, rootView);
            }
        }
    }
    /**
     * For example, a max of 8 gives a filter of 16 characters. Values of 0 or less add no filter.
     */
    public static TextView setMaxTextLength(TextView textView, int max) {
        if (max > 0) {
            try {
                textView.setFilters(new InputFilter[]{new InputFilter.LengthFilter(max*2)});
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return textView;
    }
    public TextView setInputEnabled(TextView textView, boolean enable) {
        try {
            textView.setEnabled(enable);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return textView;
    }
    /**
     * Values of 1 or less, including 0 and negatives, become a single line.
     */
    public TextView setLines(TextView textView, int lines) {
        try {
            if (lines <= 1) {
                textView.setLines(1);
            } else {
                textView.setLines(lines);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return textView;
    }
    /**
     * 计算字体 top 与 ascent、descent 与 bottom 的间距
     */
    private int[] measureFontMetrics(Context context, String text, int fontSize) {
        if (TextUtils.isEmpty(text)||fontSize==0) {
            return null;
        }
        TextView measureTextView = new TextView(context);
        measureTextView.setText(text);
        measureTextView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, fontSize);
        TextPaint measurePaint = measureTextView.getPaint();
        int newTop = measurePaint.getFontMetricsInt().top;
        int newAscent = measurePaint.getFontMetricsInt().ascent;

        int distancetop = newAscent - newTop;


        int newDescent = measurePaint.getFontMetricsInt().descent;
        int newBottom = measurePaint.getFontMetricsInt().bottom;
        int distanceBottom = newBottom - newDescent;
        return new int[]{distancetop, distanceBottom};
    }
    /**
     * Needs a comma and both braces somewhere in the string, then drops the first and last
     * character. For example "{120,40}" gives ["120","40"].
     */
    public static String[] splitBracedValues(String value) {
        if (TextUtils.isEmpty(value) || value.length() < 3 || !value.contains(",") || !value.contains("{") || !value.contains("}")) {
            return null;
        }
        String content = value.substring(1, value.length() - 1);
        return content.split(",");

    }
    /**
     * onFinished is called once per completed batch, with the edit type and the root container.
     */
    public interface SubtitleLoadCallback {

        void onFinished(SubtitleEditTypeEnum type, BaseSubtitleRelativeView baseLayout);

    }
}
