/*
 * Holds one subtitle sticker's text and styling (font, color, alpha, outline, projection,
 * background, line count, up to six text slots plus a text list), saves it to and restores it from
 * JSON, copies it, and rebuilds its on-screen view. The constructor registers the sticker as
 * listener on two helper objects. createView picks a branch by subtitleEditType, fills a
 * SubtitleBean from the fields and hands it to multiSubtitleTextViewHelper.showSubtitle. When the
 * listener callback subtitleTVSuccess arrives, it stores the view and bitmap on curSticker and
 * posts a SubtitleStickerEvent. Fields must be filled, by setters or parseJSON, before createView
 * is called, because createView reads them as they stand.
 */
package com.media.editor.video.data;

import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.View;

import com.media.editor.MediaApplication;
import com.media.editor.eventbus.EventBusHelper;
import com.media.editor.eventbus.EventbusEvents;
import com.media.editor.material.listener.SubtitleListener;
import com.media.editor.material.bean.MaterialTypeEnum;
import com.media.editor.material.bean.SubtitleBean;
import com.media.editor.material.bean.SubtitleEditTypeEnum;
import com.media.editor.material.helper.MultiSubtitleHelper;
import com.media.editor.material.helper.SubtitleTextViewHelper;
import com.media.editor.material.view.BaseSubtitleRelativeView;
import com.media.editor.video.template.draft.DraftTemplateData;

import common.logger.Logger2;

import java.io.File;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * For fontAlpha, fontOutlineSize, fontProjectionAlpha and fontProjectionWidth, -1 is both the
 * starting value and what parseJSON falls back to when the key is missing or unreadable.
 */
public class SubtitleSticker extends BaseSticker implements SubtitleListener {
    /**
     * Log tag used by createView when the JSON property file for a WORDART or FILM sticker cannot
     * be found.
     */
    private final String TAG = "SubtitleSticker";
    private String fontTypefacePath;
    private String subtitleEditType;
    private String fontColor;
    /**
     * Written with put as a number but read back by parsing the string that getString returns, so
     * a saved 0.5 comes back as 0.5.
     */
    private float fontAlpha = -1;
    /**
     * parseJSON reads this with getInt, so only the whole-number part survives a save and restore:
     * a saved 2.5 comes back as 2.
     */
    private float fontOutlineSize = -1;
    private String fontOutlineColor;
    /**
     * Both outline offsets start at 0 and fall back to 0 in parseJSON; like the outline size they
     * are read back with getInt.
     */
    private float fontOutlineX;
    private float fontOutlineY;
    private float fontProjectionAlpha = -1;
    private float fontProjectionWidth = -1;
    private String fontProjectionColor;
    private float fontProjectionX = 0;
    private float fontProjectionY = 0;
    private String fontId;
    private boolean isIndependent;
    /**
     * text goes into the bean in every createView branch; text2 to text6 are passed only in the
     * SUBTITLE branch.
     */
    private String text;
    private String text2;
    private String text3;
    private String text4;
    private String text5;
    private String text6;
    /**
     * Filled by subtitleTVSuccess with the view the helper built, even when that view is null;
     * copy does not carry it over.
     */
    private View view;
    /**
     * The constructor sets this to the sticker itself; createView's path lookups and the success
     * callback all read and write through it.
     */
    private SubtitleSticker curSticker;
    /**
     * Public and mutable. copyStyleTo gives the copy its own list holding the same entries.
     */
    public ArrayList<String> textList = new ArrayList<>();
    /**
     * Carried by copyStyleTo but never written to or read from JSON, so it does not survive a save
     * and restore.
     */
    private String propertyIndex;
    /**
     * Set only by copy, to the index of the sticker that was copied; it is not saved to JSON and
     * stays 0 otherwise.
     */
    private int parentIndex;
    /**
     * Gets this sticker as listener in the constructor, but createView sends every branch through
     * multiSubtitleTextViewHelper instead.
     */
    private SubtitleTextViewHelper subtitleTextViewHelper;
    private MultiSubtitleHelper multiSubtitleTextViewHelper;
    private boolean fontTypefaceVip;
    /**
     * Starts at -1, but parseJSON falls back to 0 when the key is missing, so a restored sticker
     * with no saved value holds 0, not -1.
     */
    public int lines = -1;
    /**
     * Copied by copyStyleTo only; buildJSON does not write it.
     */
    public String anim;
    /**
     * Saved and restored, but createView hands it to the bean only when curSticker is an
     * XunfeiSubtitleSticker in the WORDART branch.
     */
    public String position;
    /**
     * Written and read back as a float. A missing key gives the default 1.
     */
    public float backgroundAlpha = 1;
    /**
     * parseJSON falls back to the string none when the key is missing, not to null or an empty
     * string.
     */
    public String backgroundColor;
    public int backgroundRadius;

    public String jsonArtText;
    public int faceTitleMaxSize = -1;
    public int nScaleByScreen = 0;

    public boolean needExport = true;

    /**
     * type takes the runtime class name, so a subclass records its own name. Both helpers get this
     * object as listener before curSticker is set, and every later callback reaches this instance.
     */
    public SubtitleSticker() {
        type = getClass().getName();
        subtitleTextViewHelper = new SubtitleTextViewHelper();
        subtitleTextViewHelper.setListener(this);
        multiSubtitleTextViewHelper = new MultiSubtitleHelper();
        multiSubtitleTextViewHelper.setListener(this);
        curSticker = this;
    }

    /**
     * Prefixes the saved font path with the template folder, for example folderPath /a/b and
     * font.ttf give /a/b/font.ttf. Call it once per sticker after the path is loaded: a second
     * call adds the folder again, and a null path becomes the folder, a separator and the text
     * null.
     */
    public static void parseDraftTemplate(SubtitleSticker s, DraftTemplateData templateData) {
        s.fontTypefacePath = templateData.folderPath + File.separator + s.fontTypefacePath;
    }

    /**
     * Writes the base sticker fields through super, then each subtitle field inside its own try,
     * so one failing put does not stop the rest. A null string value makes put drop the key, and
     * parseJSON then reads that key back as an empty string. Always returns 1.
     */
    @Override
    public int buildJSON(JSONObject json) {
        super.buildJSON(json);
        try {
            json.put("subtitleEditType", subtitleEditType);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        try {
            json.put("fontTypefacePath", fontTypefacePath);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        try {
            json.put("fontColor", fontColor);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // put rejects NaN and infinite doubles; in that case the key is left out and fontAlpha is
        // reset to -1. The same reset is done for the outline size, projection alpha and
        // projection width.
        try {
            json.put("fontAlpha", fontAlpha);
        } catch (JSONException e) {
            e.printStackTrace();
            fontAlpha = -1;
        }

        try {
            json.put("fontOutlineSize", fontOutlineSize);
        } catch (JSONException e) {
            e.printStackTrace();
            fontOutlineSize = -1;
        }


        try {
            json.put("fontOutlineColor", fontOutlineColor);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        try {
            json.put("fontOutlineX", fontOutlineX);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        try {
            json.put("fontOutlineY", fontOutlineY);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        try {
            json.put("fontProjectionAlpha", fontProjectionAlpha);
        } catch (JSONException e) {
            e.printStackTrace();
            fontProjectionAlpha = -1;
        }

        try {
            json.put("fontProjectionWidth", fontProjectionWidth);
        } catch (JSONException e) {
            e.printStackTrace();
            fontProjectionWidth = -1;
        }

        try {
            json.put("fontProjectionColor", fontProjectionColor);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        try {
            json.put("fontProjectionX", fontProjectionX);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        try {
            json.put("fontProjectionY", fontProjectionY);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        try {
            json.put("isIndependent", isIndependent);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        try {
            json.put("text", text);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        try {
            json.put("fontId", fontId);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        try {
            json.put("text2", text2);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        try {
            json.put("text3", text3);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        try {
            json.put("text4", text4);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        try {
            json.put("text5", text5);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        try {
            json.put("text6", text6);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // The list is written as a JSON array in list order; an empty list still writes an empty
        // array.
        try {
            JSONArray jsonArray1 = new JSONArray();
            for (String str : textList) {
                jsonArray1.put(str);
            }
            json.put("textList", jsonArray1);
        } catch (JSONException e) {
            e.printStackTrace();
        }


        try {
            json.put("fontTypefaceVip", fontTypefaceVip);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        try {
            json.put("lines", lines);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        try {
            json.put("position", position);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        try {
            json.put("backgroundAlpha", backgroundAlpha);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        try {
            json.put("backgroundRadius", backgroundRadius);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        try {
            json.put("backgroundColor", backgroundColor);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return 1;
    }

    /**
     * Restores the base fields through super first, then each field inside its own try, so a
     * missing or mistyped key only resets that one field to its fallback: an empty string for most
     * text fields, -1 for the four alpha and size fields, 0 for offsets, lines and radius, false
     * for flags.
     */
    @Override
    public int parseJSON(JSONObject json) {
        super.parseJSON(json);
        try {
            try {
                subtitleEditType = json.getString("subtitleEditType");
            } catch (Exception e) {
                subtitleEditType = "";
            }

            try {
                fontTypefacePath = json.getString("fontTypefacePath");
            } catch (Exception e) {
                fontTypefacePath = "";
            }
            try {
                fontColor = json.getString("fontColor");
            } catch (Exception e) {
                fontColor = "";
            }

            try {
                fontId = json.getString("fontId");
            } catch (Exception e) {
                fontId = "";
            }
            try {
                // A saved number such as 0.8 is read back through its string form, so both numbers
                // and numeric strings parse; anything else falls back to -1.
                fontAlpha = Float.parseFloat(json.getString("fontAlpha"));
            } catch (Exception e) {
                fontAlpha = -1;
            }
            try {
                fontOutlineSize = json.getInt("fontOutlineSize");
            } catch (Exception e) {
                fontOutlineSize = -1;
            }
            try {
                fontOutlineColor = json.getString("fontOutlineColor");
            } catch (Exception e) {
                fontOutlineColor = "";
            }

            try {
                fontOutlineX = json.getInt("fontOutlineX");
            } catch (Exception e) {
                fontOutlineX = 0;
            }
            try {
                fontOutlineY = json.getInt("fontOutlineY");
            } catch (Exception e) {
                fontOutlineY = 0;
            }
            try {
                fontProjectionAlpha = Float.parseFloat(json.getString("fontProjectionAlpha"));
            } catch (Exception e) {
                fontProjectionAlpha = -1;
            }
            try {
                fontProjectionWidth = json.getInt("fontProjectionWidth");
            } catch (Exception e) {
                fontProjectionWidth = -1;
            }
            try {
                fontProjectionColor = json.getString("fontProjectionColor");
            } catch (Exception e) {
                fontProjectionColor = "";
            }

            try {
                fontProjectionX = json.getInt("fontProjectionX");
            } catch (Exception e) {
                fontProjectionX = 0;
            }
            try {
                fontProjectionY = json.getInt("fontProjectionY");
            } catch (Exception e) {
                fontProjectionY = 0;
            }
            try {
                isIndependent = json.getBoolean("isIndependent");
            } catch (Exception e) {
                isIndependent = false;
            }
            try {
                text = json.getString("text");
            } catch (Exception e) {
                text = "";
            }

            try {
                text2 = json.getString("text2");
            } catch (Exception e) {
                text2 = "";
            }
            try {
                text3 = json.getString("text3");
            } catch (Exception e) {
                text3 = "";
            }
            try {
                text4 = json.getString("text4");
            } catch (Exception e) {
                text4 = "";
            }
            try {
                text5 = json.getString("text5");
            } catch (Exception e) {
                text5 = "";
            }
            try {
                text6 = json.getString("text6");
            } catch (Exception e) {
                text6 = "";
            }
            try {
                // Cleared before reading, so entries from an earlier state never mix with the
                // loaded ones. If the key is missing the list stays empty; if a later element
                // fails, the elements read before it are kept.
                textList.clear();
                JSONArray array = json.getJSONArray("textList");
                for (int i = 0; i < array.length(); i++) {
                    textList.add(array.getString(i));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            try {
                fontTypefaceVip = json.getBoolean("fontTypefaceVip");
            } catch (Exception e) {
                fontTypefaceVip = false;
            }
            try {
                // The fallback is 0, which differs from the field's starting value of -1.
                lines = json.getInt("lines");
            } catch (Exception e) {
                lines = 0;
            }
            try {
                position = json.getString("position");
            } catch (Exception e) {
                position = "";
            }
            try {
                backgroundRadius = json.getInt("backgroundRadius");
            } catch (Exception e) {
                backgroundRadius = 0;
            }

            try {
                backgroundColor = json.getString("backgroundColor");
            } catch (Exception e) {
                backgroundColor = "none";
            }

            try {
                // Read as a double and narrowed to float; a missing key gives 1, which matches the
                // field's starting value.
                backgroundAlpha = (float) json.getDouble("backgroundAlpha");
            } catch (Exception e) {
                backgroundAlpha = 1;
            }

            // The inner tries catch their own errors, so this return is the normal exit; 0 is
            // returned only if something outside them throws.
            return 1;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return 0;
    }

    @Override
    public BaseSticker clone() {
        return copy();
    }

    /**
     * Builds a plain SubtitleSticker even when called on a subclass, copies the base fields,
     * records this sticker's index as parentIndex, clears the bitmap, then copies style and text.
     * The view is not copied, so the copy needs createView before it can be shown.
     */
    public BaseSticker copy() {
        SubtitleSticker n = new SubtitleSticker();

        super.copyTo(n);
        n.parentIndex = getIndex();
        // Cleared after copyTo, which may have copied the bitmap; subtitleTVSuccess sets a new one
        // once the copy's view is built.
        n.setBitmap(null);
        copyStyleTo(n);

        return n;
    }

    /**
     * 单独拷贝字幕样式属性
     * 传Sticker字幕
     */
    public void copyStyleTo(SubtitleSticker n) {
        // Overwrites the target's font, outline, projection, background, edit type and all text
        // fields, including text and text2 to text6, not only style. It leaves the target's view,
        // bitmap, parentIndex and helpers alone. Keeping subtitleEditType here lets createView
        // pick the same branch for the copy.
        n.fontTypefacePath = fontTypefacePath;
        n.fontColor = fontColor;
        n.fontAlpha = fontAlpha;
        n.fontId = fontId;
        n.fontOutlineSize = fontOutlineSize;
        n.fontOutlineColor = fontOutlineColor;
        n.fontOutlineX = fontOutlineX;
        n.fontOutlineY = fontOutlineY;
        n.fontProjectionAlpha = fontProjectionAlpha;
        n.fontProjectionWidth = fontProjectionWidth;
        n.fontProjectionColor = fontProjectionColor;
        n.fontProjectionX = fontProjectionX;
        n.fontProjectionY = fontProjectionY;
        n.isIndependent = isIndependent;
        n.subtitleEditType = subtitleEditType;
        n.text = text;
        n.text2 = text2;
        n.text3 = text3;
        n.text4 = text4;
        n.text5 = text5;
        n.text6 = text6;
        // The copy gets its own list with the same entries.
        n.textList = new ArrayList<>(textList);
        n.propertyIndex = propertyIndex;
        n.anim = anim;
        n.fontTypefaceVip = fontTypefaceVip;
        n.lines = lines;
        n.position = position;
        n.backgroundAlpha = backgroundAlpha;
        n.backgroundColor = backgroundColor;
        n.backgroundRadius = backgroundRadius;
    }

    public void setEditType(String editType) {
        subtitleEditType = editType;
    }

    /**
     * Turns null into an empty string, so callers can compare the result without a null check.
     */
    public String getEditType() {
        return subtitleEditType == null ? "" : subtitleEditType;
    }

    public String getFontColor() {
        return fontColor;
    }

    public void setFontColor(String fontColor) {
        this.fontColor = fontColor;
    }

    public String getFontOutlineColor() {
        return fontOutlineColor;
    }

    public void setFontOutlineColor(String fontOutlineColor) {
        this.fontOutlineColor = fontOutlineColor;
    }

    public float getFontOutlineY() {
        return fontOutlineY;
    }

    /**
     * Takes an int while the getter returns a float; the value is widened on assignment, so 3 is
     * stored as 3.0.
     */
    public void setFontOutlineY(int fontOutlineY) {
        this.fontOutlineY = fontOutlineY;
    }

    public String getFontProjectionColor() {
        return fontProjectionColor;
    }

    public void setFontProjectionColor(String fontProjectionColor) {
        this.fontProjectionColor = fontProjectionColor;
    }

    public float getFontProjectionX() {
        return fontProjectionX;
    }

    public void setFontProjectionX(float fontProjectionX) {
        this.fontProjectionX = fontProjectionX;
    }

    public float getFontProjectionY() {
        return fontProjectionY;
    }

    public void setFontProjectionY(float fontProjectionY) {
        this.fontProjectionY = fontProjectionY;
    }

    public String getFontId() {
        return fontId;
    }

    public void setFontId(String fontId) {
        this.fontId = fontId;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public String getText2() {
        return text2;
    }

    public void setText2(String text2) {
        this.text2 = text2;
    }

    public String getText3() {
        return text3;
    }

    public void setText3(String text3) {
        this.text3 = text3;
    }

    public String getText4() {
        return text4;
    }

    public void setText4(String text4) {
        this.text4 = text4;
    }

    public String getText5() {
        return text5;
    }

    public void setText5(String text5) {
        this.text5 = text5;
    }

    public String getText6() {
        return text6;
    }

    public void setText6(String text6) {
        this.text6 = text6;
    }

    public View getView() {
        return view;
    }

    public void setView(View view) {
        this.view = view;
    }

    public boolean isIndependent() {
        return isIndependent;
    }

    public void setIndependent(boolean independent) {
        isIndependent = independent;
    }

    public float getFontOutlineSize() {
        return fontOutlineSize;
    }

    public void setFontOutlineSize(float fontOutlineSize) {
        this.fontOutlineSize = fontOutlineSize;
    }

    public float getFontAlpha() {
        return fontAlpha;
    }

    public void setFontAlpha(float fontAlpha) {
        this.fontAlpha = fontAlpha;
    }

    public float getFontProjectionAlpha() {
        return fontProjectionAlpha;
    }

    public void setFontProjectionAlpha(float fontProjectionAlpha) {
        this.fontProjectionAlpha = fontProjectionAlpha;
    }

    public float getFontProjectionWidth() {
        return fontProjectionWidth;
    }

    public void setFontProjectionWidth(float fontProjectionWidth) {
        this.fontProjectionWidth = fontProjectionWidth;
    }

    public float getFontOutlineX() {
        return fontOutlineX;
    }

    public void setFontOutlineX(float fontOutlineX) {
        this.fontOutlineX = fontOutlineX;
    }

    public String getFontTypefacePath() {
        return fontTypefacePath;
    }

    public void setFontTypefacePath(String fontTypefacePath) {
        this.fontTypefacePath = fontTypefacePath;
    }

    public String getPropertyIndex() {
        return propertyIndex;
    }

    public void setPropertyIndex(String propertyIndex) {
        this.propertyIndex = propertyIndex;
    }

    /**
     * The view and bitmap are stored before the null check, so a null view still replaces the
     * earlier ones. With a view, it is tagged with the sticker's index and a SubtitleStickerEvent
     * of type SUBTITLE is posted. filePath, text, bgBitmapScale and subtitleBean are not used
     * here.
     */
    public void subtitleTVSuccess(String filePath, String text, Bitmap bgBitmap, float bgBitmapScale, BaseSubtitleRelativeView view, SubtitleBean subtitleBean) {
        curSticker.setView(view);
        curSticker.setBitmap(bgBitmap);
        if (view == null) {
            return;
        }
        view.setStickerId(curSticker.getIndex());
        EventbusEvents.SubtitleStickerEvent event = new EventbusEvents.SubtitleStickerEvent();
        event.sticker = curSticker;
        event.materialType = MaterialTypeEnum.SUBTITLE;
        EventBusHelper.post(event);
    }

    /**
     * Does nothing, so a failed build leaves the earlier view and bitmap in place.
     */
    public void subtitleTVFail(String msg) {

    }

    /**
     * Defaults the recover flag to true, the value used when a saved sticker is rebuilt.
     */
    public void createView() {
        createView(true);
    }

    /**
     * 创建SubtitleSticker字幕视图
     * isRecover 传给 SubtitleBean 的恢复标记
     */
    public void createView(boolean isRecover) {
        // A sticker with no edit type gets no view. parseJSON turns a missing edit type into an
        // empty string, so such a restored sticker stays without one.
        if (TextUtils.isEmpty(subtitleEditType)) {
            return;
        }
        // WORDART and FILM need an existing JSON property file; if the path is empty or the file
        // is missing, the failure is logged and no view is built.
        if (SubtitleEditTypeEnum.WORDART.getName().equals(subtitleEditType)) {
            String jsonPath = curSticker.getTextJsonPropertyPath();
            if (TextUtils.isEmpty(jsonPath) || !new File(jsonPath).exists()) {
                Logger2.log(TAG, "字幕恢复失败 jsonPath is null or not exist");
                return;
            }
            SubtitleBean baseBean = makeSubtitleBean();
            baseBean.setJsonFilePath(jsonPath);
            baseBean.setFontTypefacePath(fontTypefacePath);
            baseBean.setFontColor(fontColor);
            baseBean.setFontAlpha(fontAlpha);
            baseBean.setFontid(fontId);
            baseBean.setFontOutlineSize(fontOutlineSize);
            baseBean.setFontOutlineColor(fontOutlineColor);
            baseBean.setFontOutlineX(fontOutlineX);
            baseBean.setFontOutlineY(fontOutlineY);
            baseBean.setFontProjectionAlpha(fontProjectionAlpha);
            baseBean.setFontProjectionWidth(fontProjectionWidth);
            baseBean.setFontProjectionColor(fontProjectionColor);
            baseBean.setFontProjectionX(fontProjectionX);
            baseBean.setFontProjectionY(fontProjectionY);
            baseBean.backgroundColor = backgroundColor;
            baseBean.backgroundAlpha = backgroundAlpha;
            baseBean.backgroundRadius = backgroundRadius;
            baseBean.setIndependent(isIndependent);
            baseBean.setText(text);
            // Position is passed only for XunfeiSubtitleSticker; for other WORDART stickers the
            // bean keeps its own default.
            if (curSticker instanceof XunfeiSubtitleSticker) {
                baseBean.position = curSticker.position;
            }
            // The index becomes a string, so index 3 gives the sticker id 3.
            baseBean.setStickerId(getIndex() + "");
            baseBean.setRecover(isRecover);
            baseBean.setFontTypefaceVip(fontTypefaceVip);
            baseBean.lines = lines;
            multiSubtitleTextViewHelper.showSubtitle(MediaApplication.getContext(), baseBean);
        } else if (SubtitleEditTypeEnum.FILM.getName().equals(subtitleEditType)) {
            String jsonPath = curSticker.getTextJsonPropertyPath();
            if (TextUtils.isEmpty(jsonPath) || !new File(jsonPath).exists()) {
                Logger2.log(TAG, "字幕恢复失败 jsonPath is null or not exist");
                return;
            }
            SubtitleBean baseBean = makeSubtitleBean();
            baseBean.setJsonFilePath(jsonPath);
            baseBean.setFontTypefacePath(fontTypefacePath);
            baseBean.setFontColor(fontColor);
            baseBean.setFontAlpha(fontAlpha);
            baseBean.setFontid(fontId);
            baseBean.setFontOutlineSize(fontOutlineSize);
            baseBean.setFontOutlineColor(fontOutlineColor);
            baseBean.setFontOutlineX(fontOutlineX);
            baseBean.setFontOutlineY(fontOutlineY);
            baseBean.setFontProjectionAlpha(fontProjectionAlpha);
            baseBean.setFontProjectionWidth(fontProjectionWidth);
            baseBean.setFontProjectionColor(fontProjectionColor);
            baseBean.setFontProjectionX(fontProjectionX);
            baseBean.setFontProjectionY(fontProjectionY);
            baseBean.backgroundColor = backgroundColor;
            baseBean.backgroundAlpha = backgroundAlpha;
            baseBean.backgroundRadius = backgroundRadius;
            baseBean.setIndependent(isIndependent);
            baseBean.setText(text);
            // The bean gets the sticker's own list object, not a copy, so changes through either
            // side show in both.
            baseBean.textList = textList;
            baseBean.setStickerId(getIndex() + "");
            baseBean.setRecover(isRecover);
            baseBean.setFontTypefaceVip(fontTypefaceVip);
            baseBean.lines = lines;
            baseBean.editTypeEnum = BaseSubtitleRelativeView.EditTypeEnum.FILM;
            multiSubtitleTextViewHelper.showSubtitle(MediaApplication.getContext(), baseBean);
        } else if (SubtitleEditTypeEnum.SUBTITLE.getName().equals(subtitleEditType)) {
            SubtitleBean baseBean = new SubtitleBean();
            baseBean.setStickerId(getIndex() + "");
            baseBean.setFontTypefacePath(fontTypefacePath);
            baseBean.setFontid(fontId);
            baseBean.setBgFilePath(getPath());
            baseBean.setJsonFilePath(getTextJsonPropertyPath());
            baseBean.setText(text);
            baseBean.setText2(text2);
            baseBean.setText3(text3);
            baseBean.setText4(text4);
            baseBean.setText5(text5);
            baseBean.setText6(text6);
            baseBean.setRecover(isRecover);
            baseBean.setFontTypefaceVip(fontTypefaceVip);
            multiSubtitleTextViewHelper.showSubtitle(MediaApplication.getContext(), baseBean);
        }
    }

    /**
     * 子类可覆盖以返回 SubtitleBean 子类
     *
     * @return
     */
    public SubtitleBean makeSubtitleBean() {
        return new SubtitleBean();
    }

    /**
     * 0 unless this sticker was made by copy, which sets it to the source sticker's index.
     */
    public int getParentIndex() {
        return parentIndex;
    }

    public boolean isFontTypefaceVip() {
        return fontTypefaceVip;
    }

    public void setFontTypefaceVip(boolean fontTypefaceVip) {
        this.fontTypefaceVip = fontTypefaceVip;
    }

}
