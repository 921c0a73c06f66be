/*
 * Renders wordart as a RelativeLayout of stacked TextViews, one per layer of a WordartBean
 * structure, each showing the same text with its own fill color, stroke width and offset. The
 * fields text, fontPath and primaryColor hold the current settings. Each update method stores its
 * argument first, then applies it to every TextView only if the given container has as many
 * children as the structure has layers. parseRecoverInfo calls the update methods with null
 * containers just to load settings, then builds a layer structure from a saved string and renders
 * it to a Bitmap.
 */
package com.media.editor.material.helper;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.text.TextPaint;
import android.text.TextUtils;
import android.view.Gravity;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.media.editor.MediaApplication;
import com.media.editor.R;
import com.media.editor.material.bean.StickerRecoverBean;
import com.media.editor.material.bean.WordartBean;
import com.media.editor.material.util.TypefaceLoader;
import com.media.editor.util.BitmapSaver;
import com.media.editor.util.ResourceUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import common.logger.Logger2;

/**
 * 艺术字生成：按layer创建叠加的TextView，支持修改文字、字体、大小与颜色
 */
public class WordartCreateHelper {
    private final String TAG = "WordartCreateHelper";
    private WordartBean.StructureBean structure;
    private String text;
    private int textSize;
    /**
     * Colors are hex strings for Color.parseColor; each layer picks one of the three slots through
     * its fillColor.
     */
    private String primaryColor = "#FFFF00"; //素材颜色
    private String shadowColor = "#000000";
    private String highlightColor = "#FFFFFF";
    private String fontPath = ""; //字体

    /**
     * Walks the layers from last to first, so layer 0 is added last and is drawn on top; with
     * three layers, child 0 holds layer 2 and child 2 holds layer 0. A null layer adds no child,
     * so the child count then differs from the layer count and later update calls leave this
     * layout untouched.
     */
    private RelativeLayout buildLayout() {
        if (structure == null) return null;
        List<WordartBean.StructureBean.LayersBean> layerList = structure.getLayers();
        if (layerList == null || layerList.size() <= 0) return null;
        RelativeLayout relativeLayout = new RelativeLayout(MediaApplication.getContext());
        for (int i = layerList.size() - 1; i >= 0; i--) {
            WordartBean.StructureBean.LayersBean layer = layerList.get(i);
            if (layer == null) continue;
            createLayerView(relativeLayout, layer, i);
        }
        return relativeLayout;
    }

    private TextView createLayerView(RelativeLayout relativeLayout, WordartBean.StructureBean.LayersBean layer, int index) {
        if (layer == null) return null;
        TextView textView = new TextView(MediaApplication.getContext());
        textView.setTag(index); //起索引作用，避免遍历
        // The view is added before initTextView because it only gets RelativeLayout.LayoutParams
        // once it is in the layout; initTextView and the offset code both cast getLayoutParams to
        // that type.
        relativeLayout.addView(textView);
        initTextView(textView);
        //layer->textview
        String fillColor = layer.getFillColor(); //primaryColor 颜色
        layer.getStrokeColor();
        String offsetX = layer.getOffsetX();
        String offsetY = layer.getOffsetY();
        String strokeWidth = layer.getStrokeWidth();
        if (TextUtils.isEmpty(fillColor)) fillColor = "primaryColor"; //null值兼容
        // A fill color naming none of the three slots leaves the TextView's default text color.
        if ("primaryColor".equals(fillColor)) {
            textView.setTextColor(Color.parseColor(primaryColor));
        } else if ("highlightColor".equals(fillColor)) {
            textView.setTextColor(Color.parseColor(highlightColor));
        } else if ("shadowColor".equals(fillColor)) {
            textView.setTextColor(Color.parseColor(shadowColor));
        }
        TextPaint textPaint = textView.getPaint();
        textPaint.setAntiAlias(true); //抗锯齿
        // With a stroke width set, the paint both fills and strokes the glyphs in the text color,
        // thickening them; the width must be an integer string such as 3.
        if (!TextUtils.isEmpty(strokeWidth)) {
            textPaint.setStyle(Paint.Style.FILL_AND_STROKE);
            textPaint.setStrokeWidth(Integer.valueOf(strokeWidth));
        }
        //偏移参数增加文字立体化
        int left = 0;
        int top = 0;
        if (!TextUtils.isEmpty(offsetX)) {
            left = Integer.valueOf(offsetX);
        }
        if (!TextUtils.isEmpty(offsetY)) {
            top = Integer.valueOf(offsetY);
        }
        // Margins are set only when at least one offset is positive: offsets 3 and empty give
        // leftMargin 3 and topMargin 0, while -2 and 0 leave the default margins.
        if (left > 0 || top > 0) {
            RelativeLayout.LayoutParams tvLp = (RelativeLayout.LayoutParams) textView.getLayoutParams();
            tvLp.topMargin = top;
            tvLp.leftMargin = left;
            textView.setLayoutParams(tvLp);
        }
        //绘制描边,边框颜色等于文本颜色
        if (index != 0) { //第二层后描边样式
            //底层修改描边
            textPaint.setStrokeJoin(Paint.Join.ROUND);
        }
        return textView;
    }

    //判断识别前后一致
    private boolean hasMatchingLayers(RelativeLayout resContainer, WordartBean.StructureBean wordart) {
        // True only when both arguments are non-null, the structure has layers and the container
        // has exactly that many children; the update methods skip any container that fails this.
        if (resContainer == null || wordart == null) return false;
        List<WordartBean.StructureBean.LayersBean> layers = wordart.getLayers();
        if (layers == null || layers.size() <= 0) return false;
        int childCount = resContainer.getChildCount();
        if (childCount <= 0) return false;
        return layers.size() == childCount;
    }

    /**
     * An empty path or a missing file resets the view to the default typeface; if the file exists
     * but TypefaceLoader returns null, the view keeps its current typeface.
     */
    private void applyFont(TextView textView, String fontPath) {
        if (TextUtils.isEmpty(fontPath) || !new File(fontPath).exists()) {
            textView.setTypeface(Typeface.DEFAULT);
        } else {
            Typeface typeface = TypefaceLoader.loadTypeface(fontPath);
            if (typeface != null) {
                textView.setTypeface(typeface);
            }
        }
    }

    private void initTextView(TextView textView) {
        if (textView == null) return;
        // An empty text is replaced by the click_input string and stored back, so later layers and
        // rebuilds reuse it until updateText sets another.
        if (TextUtils.isEmpty(text)) text = ResourceUtil.getString(R.string.click_input);
        textView.setText(text);
        // Every layer gets a fixed 28 sp; updateTextSize changes it afterwards.
        textView.setTextSize(28);
        RelativeLayout.LayoutParams tvLp = (RelativeLayout.LayoutParams) textView.getLayoutParams();
        tvLp.width = RelativeLayout.LayoutParams.WRAP_CONTENT;
        tvLp.height = RelativeLayout.LayoutParams.WRAP_CONTENT;
        textView.setLayoutParams(tvLp);
        textView.setGravity(Gravity.CENTER);
        applyFont(textView, fontPath);
    }


    /**
     * 外部调用生成layout
     */
    public RelativeLayout buildWordart(WordartBean.StructureBean structureBean) {
        // A null argument keeps the previous structure, and each call builds a new layout.
        if (structureBean != null) {
            this.structure = structureBean;
        }
        return buildLayout();
    }

    /**
     * 修改所有textview的文字大小
     *
     * @param resContainer
     * @param wordart
     * @param textSize
     */
    public void updateTextSize(RelativeLayout resContainer, WordartBean.StructureBean wordart, int textSize) {
        // A positive size is stored in the field; the given size is then applied to every child,
        // and a child that is not a TextView is logged and skipped.
        if (textSize > 0) {
            this.textSize = textSize;
        }
        if (!hasMatchingLayers(resContainer, wordart)) return;
        int childCount = resContainer.getChildCount();
        for (int i = 0; i < childCount; i++) {
            try {
                TextView textView = (TextView) resContainer.getChildAt(i);
                textView.setTextSize(textSize);
            } catch (Exception e) {
                e.printStackTrace();
                Logger2.h(TAG, "艺术字修改，提供的RelativeLayout子类型非TextView");
            }
        }
    }


    /**
     * 修改所有textview的颜色
     */

    public void updateColors(RelativeLayout resContainer, WordartBean.StructureBean wordart, String primaryColor) {
        if (!TextUtils.isEmpty(primaryColor)) {
            // Only a value starting with # replaces the stored color, so an empty value or a plain
            // name keeps the previous one.
            if (primaryColor.startsWith("#")) {
                this.primaryColor = primaryColor;
            }
        }
        if (!hasMatchingLayers(resContainer, wordart)) return;
        List<WordartBean.StructureBean.LayersBean> layerList = wordart.getLayers();
        int childCount = resContainer.getChildCount();
        for (int i = 0; i < childCount; i++) {
            try {
                TextView textView = (TextView) resContainer.getChildAt(i);
                // The tag set in createLayerView gives the layer index, which is needed because
                // children are in reverse layer order; with three layers, child 0 has tag 2. A
                // malformed color or a non-TextView child throws, is logged, and that child is
                // left as it was.
                int tag = (int) textView.getTag();
                WordartBean.StructureBean.LayersBean layer = layerList.get(tag);
                String fillColor = layer.getFillColor();
                // A fill color other than the three slot names, empty included, leaves the child's
                // color unchanged.
                if ("primaryColor".equals(fillColor)) {
                    textView.setTextColor(Color.parseColor(this.primaryColor));
                } else if ("highlightColor".equals(fillColor)) {
                    textView.setTextColor(Color.parseColor(highlightColor));
                } else if ("shadowColor".equals(fillColor)) {
                    textView.setTextColor(Color.parseColor(shadowColor));
                }
                textView.requestLayout();
                textView.invalidate();
            } catch (Exception e) {
                e.printStackTrace();
                Logger2.h(TAG, "艺术字修改，提供的RelativeLayout子类型非TextView");
            }
        }
    }


    /**
     * 解析recover信息
     */
    public StickerRecoverBean parseRecoverInfo(String recoverInfo, String text) {
        // Expects name*-*fontPath*-*primaryColor, where the last two parts are optional. Input
        // without *-* returns null, and so does *-* alone, because split drops the trailing empty
        // strings and leaves no parts.
        if (TextUtils.isEmpty(recoverInfo)) return null;
        String key = "*-*";
        if (!recoverInfo.contains(key)) return null;
        // split takes a regular expression, so each * is escaped to match the separator literally.
        String separatorPattern = key.replace("*", "\\*");
        String info = recoverInfo;
        String[] data = info.split(separatorPattern);
        if (data == null || data.length <= 0) return null;

        WordartBean.StructureBean structure = null;
        String fontPath = "";//字体
        String primaryColor = "";//颜色
        String name = data[0];
        if (data.length >= 2) {
            fontPath = data[1];
        }
        if (data.length >= 3) {
            primaryColor = data[2];
        }
        if (!TextUtils.isEmpty(name)) {
            structure = new WordartBean.StructureBean();
            structure.setName(name);
            List<WordartBean.StructureBean.LayersBean> layers = new ArrayList<>();

            // The name encodes the layers as tokens joined by __, each token a key_value pair:
            // fior is the fill color (pri, sha, hig), oftX and oftY are offsets, stor is the
            // stroke color and stth is the stroke width, with nil meaning empty. A stth token
            // closes a layer. For example,
            // fior_pri__oftX_nil__stor_sha__stth_2fior_hig__oftY_3__stth_nil yields two layers:
            // one primary-filled with stroke width 2, then one highlight-filled with offsetY 3.
            String[] arrayName = name.split("__");

            WordartBean.StructureBean.LayersBean layer = new WordartBean.StructureBean.LayersBean();
            for (int i = 0; i < arrayName.length; i++) {
                String info2 = arrayName[i];
                String[] pairArr = info2.split("_");
                if (pairArr.length == 2) {
                    //fior_pri
                    if ("fior".equals(pairArr[0])) {
                        if ("pri".equals(pairArr[1])) {
                            layer.setFillColor("primaryColor");
                        } else if ("sha".equals(pairArr[1])) {
                            layer.setFillColor("shadowColor");
                        } else if ("hig".equals(pairArr[1])) {
                            layer.setFillColor("highlightColor");
                        }
                    } else if ("oftX".equals(pairArr[0])) {
                        if ("nil".equals(pairArr[1])) {
                            layer.setOffsetX("");
                        } else {
                            layer.setOffsetX(pairArr[1]);
                        }
                    } else if ("oftY".equals(pairArr[0])) {
                        if ("nil".equals(pairArr[1])) {
                            layer.setOffsetY("");
                        } else {
                            layer.setOffsetY(pairArr[1]);
                        }
                    } else if ("stor".equals(pairArr[0])) {
                        if ("nil".equals(pairArr[1])) {
                            layer.setStrokeColor("");
                        } else if ("sha".equals(pairArr[1])) {
                            layer.setStrokeColor("shadowColor");
                        } else if ("hig".equals(pairArr[1])) {
                            layer.setStrokeColor("highlightColor");
                        }
                    } else if ("stth".equals(pairArr[0])) {
                        if ("nil".equals(pairArr[1])) {
                            layer.setStrokeWidth("");
                        } else {
                            layer.setStrokeWidth(pairArr[1]);
                        }
                        layers.add(layer); //同一个对象，设置描边宽度后加入
                    }
                } else if (pairArr.length == 3) { //stth_2fior_pri 每层的参数切分新增颜色导致三个参数，避免层次丢失
                    if ("stth".equals(pairArr[0])) {
                        // The width is the text before fior, so 2fior gives 2; the current layer
                        // is then closed, and a new one starts with the fill color from the third
                        // part.
                        String width = pairArr[1].substring(0, pairArr[1].indexOf("fior"));
                        if ("nil".equals(width)) {
                            layer.setStrokeWidth("");
                        } else {
                            layer.setStrokeWidth(width);
                        }
                        layers.add(layer);
                        layer = new WordartBean.StructureBean.LayersBean();
                        if ("pri".equals(pairArr[2])) {
                            layer.setFillColor("primaryColor");
                        } else if ("sha".equals(pairArr[2])) {
                            layer.setFillColor("shadowColor");
                        } else if ("hig".equals(pairArr[2])) {
                            layer.setFillColor("highlightColor");
                        }
                    }
                }

            }
            structure.setLayers(layers);
        }

        String text1 = text;
        //setText 影响图片生成
        updateText(null, null, text1);
        // Like updateText, these calls get null containers, so they only store values for the
        // build below; an empty font path or a color without # keeps the previous setting.
        updateFont(null, null, fontPath);
        updateColors(null, null, primaryColor);

        // When the name was empty, structure is null and buildWordart reuses the helper's previous
        // structure.
        Bitmap bmp = BitmapSaver.toBitmap(buildWordart(structure)); //构建layout，转位图
        // The bean keeps the original recover string alongside the bitmap, at scale 1.
        StickerRecoverBean recoverBean = new StickerRecoverBean();
        recoverBean.setBitmap(bmp);
        recoverBean.setRecoverInfo(recoverInfo);
        recoverBean.setScale(1);
        recoverBean.setType("WordartSticker");
        return recoverBean;
    }


    /**
     * 修改字体
     */

    public void updateFont(RelativeLayout resContainer, WordartBean.StructureBean wordart, String fontPath) {
        // A non-empty path is stored, and the stored path, not the argument, is applied, so an
        // empty argument reapplies the previous font.
        if (!TextUtils.isEmpty(fontPath)) {
            this.fontPath = fontPath;
        }

        if (!hasMatchingLayers(resContainer, wordart)) return;
        int childCount = resContainer.getChildCount();
        for (int i = 0; i < childCount; i++) {
            try {
                TextView textView = (TextView) resContainer.getChildAt(i);
                applyFont(textView, this.fontPath);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }


    /**
     * 修改艺术字
     */

    public void updateText(RelativeLayout resContainer, WordartBean.StructureBean wordart, String text) {
        // A non-empty text is stored and then set on every child along with the stored font, so an
        // empty argument reapplies the current text.
        if (!TextUtils.isEmpty(text)) {
            this.text = text; //用于初始文字
        }

        if (!hasMatchingLayers(resContainer, wordart)) return;
        int childCount = resContainer.getChildCount();
        for (int i = 0; i < childCount; i++) {
            try {
                TextView textView = (TextView) resContainer.getChildAt(i);
                textView.setText(this.text);
                applyFont(textView, fontPath);
            } catch (Exception e) {
                e.printStackTrace();
                Logger2.h(TAG, "艺术字修改，提供的RelativeLayout子类型非TextView");
            }
        }


    }
}
