/*
 * Applies a styled-text preset to a RelativeLayout whose children are stacked BaseSubtitleTextView
 * layers, and records the same values on a SubtitleSticker. applyArtStyle reads the three preset
 * layers in order: fill, stroke, and a third layer that holds both projection and background. It
 * gives each one to its apply method, which styles one child view and stores the raw values on
 * that view. It then calls applyArtStyleToSticker, which copies the same preset values onto the
 * sticker. Most apply methods catch parse failures and print them, so a bad colour string leaves
 * that layer partly updated.
 */
package com.media.editor.material.helper;

import android.graphics.Color;
import android.graphics.Paint;
import android.text.TextPaint;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.FloatRange;

import com.media.editor.MediaApplication;
import com.media.editor.drawing.RoundBackgroundDrawable;
import com.media.editor.material.bean.ArtStyleBean;
import com.media.editor.material.fragment.FragmentFontBackground;
import com.media.editor.material.fragment.FragmentFontProjection;
import com.media.editor.material.color.AlphaHexConverter;
import com.media.editor.material.view.BaseSubtitleTextView;
import com.media.editor.util.ScreenUtil;
import com.media.editor.video.data.SubtitleSticker;

/**
 * 对 {@link BaseSubtitleTextView} 的各层设置花字效果，并同步到字幕数据
 */

public class BackgroundHelper {

    /**
     * Counts layers from the end of the child list, so layer 1 is the last child. It returns false
     * when the view is null or not a RelativeLayout, when it has fewer than layer children, or
     * when that child is not a TextView.
     */
    private boolean isTextLayerAt(View view, int layer) {
        if (view == null) {
            return false;
        }
        if (!(view instanceof RelativeLayout)) {
            return false;
        }
        RelativeLayout textView = (RelativeLayout) view;
        if (textView.getChildCount() < layer) {
            return false;
        }
        View innerView = textView.getChildAt(textView.getChildCount() - layer);
        if (!(innerView instanceof TextView)) {
            return false;
        }
        return true;
    }

    // 描边层
    private void applyStrokeLayer(View view, String strokeColor, float strokeWidth) {
        // Draws the outline by painting the stroke child's text in the stroke colour with a
        // FILL_AND_STROKE paint whose width is the dp value converted to pixels.
        if (view == null) {
            return;
        }
        int index = BaseSubtitleTextView.TextLayerEnum.LAYER_STROKE.layer;
        if (!isTextLayerAt(view, index)) {
            return;
        }
        RelativeLayout textView = (RelativeLayout) view;
        BaseSubtitleTextView strokeView = (BaseSubtitleTextView) textView.getChildAt(index);
        if (strokeView == null) {
            return;
        }
        // An empty colour or a width of 0 or less hides the stroke layer, but the values are still
        // stored on the view so that they can be read back later.
        if (TextUtils.isEmpty(strokeColor) || strokeWidth <= 0) {
            strokeView.setVisibility(View.GONE);

            strokeView.setStrokeColor(strokeColor);
            strokeView.setStrokeWidth(strokeWidth);
            return;
        }
        try {
            if (strokeView.getVisibility() == View.GONE) {
                strokeView.setVisibility(View.VISIBLE);
            }

            // Color.parseColor throws on a malformed string, which the catch below absorbs. The
            // layer's alpha follows the text alpha that FragmentFontProjection reads from the
            // whole view.
            strokeView.setTextColor(Color.parseColor(strokeColor));
            strokeView.setStrokeColor(strokeColor);
            strokeView.setAlpha(FragmentFontProjection.getTextAlpha(view));

            TextPaint paint = strokeView.getPaint();
            paint.setAntiAlias(true);
            paint.setStyle(Paint.Style.FILL_AND_STROKE);
            paint.setStrokeWidth(ScreenUtil.dp2px(strokeWidth));
            strokeView.setStrokeColor(strokeColor);
            strokeView.setStrokeWidth(strokeWidth);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // 投影层
    private void applyProjectionLayer(View view, String shadowColor, float shadowWidth, float shadowAlpha, float offsetX, float offsetY) {
        // Renders the projection either as a blurred shadow or, when the blur is zero, as a solid
        // copy of the text. The copy is offset by margins and gets an alpha that combines the
        // shadow alpha with the text alpha.
        if (view == null) {
            return;
        }
        int index = BaseSubtitleTextView.TextLayerEnum.LAYER_PROJECTION.layer;
        if (!isTextLayerAt(view, index)) {
            return;
        }
        RelativeLayout textView = (RelativeLayout) view;
        BaseSubtitleTextView projectionView = (BaseSubtitleTextView) textView.getChildAt(index);
        // Margins are updated when at least one offset is non-negative. For example, offsetX -1
        // with offsetY 2 still sets both margins, while two negative offsets keep the previous
        // margins and stored offsets.
        if (offsetX >= 0 || offsetY >= 0) {

            RelativeLayout.LayoutParams projectionLayoutParams = (RelativeLayout.LayoutParams) projectionView.getLayoutParams();
            projectionLayoutParams.topMargin = ScreenUtil.dp2px(offsetY);
            projectionLayoutParams.leftMargin = ScreenUtil.dp2px(offsetX);
            projectionView.setLayoutParams(projectionLayoutParams);
            projectionView.setOffsetX(offsetX);
            projectionView.setOffsetY(offsetY);
        }
        // A negative width is treated as no blur, and the stored width becomes 0.
        if (shadowWidth < 0) {
            shadowWidth = 0;
        }
        // Both alphas are fractions. For example, shadowAlpha 0.5 with a text alpha of 1 gives
        // (int) 127.5 = 127 before hex conversion.
        String alpha = AlphaHexConverter.toHex((int) (255 * shadowAlpha * FragmentFontProjection.getTextAlpha(view)));
        // A fully opaque hex alpha of "FF" is lowered to "FE", so the projection never reaches
        // full opacity.
        if ("FF".equalsIgnoreCase(alpha)) {
            alpha = "FE";
        }
        try {
            String result;
            // An empty shadow colour becomes fully transparent black, which makes the projection
            // invisible.
            if (TextUtils.isEmpty(shadowColor)) {
                result = "#00000000";
            } else {
                // Assumes the colour starts with '#'. The alpha replaces that character, so
                // "#112233" becomes "#" + alpha + "112233".
                result = "#" + alpha + shadowColor.substring(1);
            }
            // 模糊半径最大取 10，记录的投影宽度仍为原值
            float clampedWidth = shadowWidth;
            if (Float.valueOf(shadowWidth) > 10) {
                clampedWidth = 10;
            }

            float shadow = ScreenUtil.dp2pxFloat(MediaApplication.getContext(), clampedWidth);
            // The projection text is made transparent first, so with a non-zero blur only the
            // shadow layer is visible.
            projectionView.setTextColor(Color.parseColor("#00FFFFFF"));

            // With zero blur there is no shadow to draw, so the text itself is painted in the
            // projection colour to act as a hard-edged copy.
            if (shadow == 0) {

                projectionView.setTextColor(Color.parseColor(result));

                projectionView.setShadowLayer(0, 0, 0, Color.parseColor(result));

            } else {
                projectionView.setShadowLayer(shadow, 0, 0, Color.parseColor(result));
            }

            // The stored width is the unclamped value truncated to an int, so 15.7 is stored as 15
            // even though the blur used 10.
            projectionView.setShadowColorRGB(shadowColor);
            projectionView.setShadowWidth((int) shadowWidth);
            projectionView.setShadowAlpha(shadowAlpha);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // 填充层
    private void applyFillLayer(BaseSubtitleTextView fillView, String fillColor, @FloatRange(from = 0f, to = 1f) float fillAlpha) {

        // An empty fill colour is only recorded and the view keeps its current text colour. The
        // alpha step after the colour runs even if parsing the colour failed.
        if (fillView == null) {
            return;
        }
        if (TextUtils.isEmpty(fillColor)) {
            fillView.setFillColor(fillColor);
            return;
        }
        try {

            fillView.setTextColor(Color.parseColor(fillColor));
            fillView.setFillColor(fillColor);

        } catch (Exception e) {
            e.printStackTrace();
        }

        // Alpha values outside 0 to 1 are ignored, and the view keeps its previous alpha.
        if (fillAlpha >= 0 && fillAlpha <= 1) {
            try {
                fillView.setAlpha(fillAlpha);
                fillView.setFillAlpha(fillAlpha);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }

    // 背景层
    public static void applyBackgroundLayer(BaseSubtitleTextView backgroundView, String backgroundColor, float radius, float alpha) {
        // Static, so it can be called without a helper instance. Each call either removes the
        // background drawable or draws a rounded background in the given colour, radius and alpha.
        if (backgroundView == null) {
            return;
        }
        try {
            // An empty colour or FragmentFontBackground.noColorValue removes the drawable. Only
            // the colour is recorded in that case, so the radius and alpha fields keep their old
            // values.
            if (TextUtils.isEmpty(backgroundColor) || FragmentFontBackground.noColorValue.equals(backgroundColor)) {
                backgroundView.setBackground(null);
                backgroundView.backgroundColor = backgroundColor;
            } else {
                // The fractional alpha becomes 0 to 255 by truncation, so 0.6 gives 153.
                int alphaValue = (int) (alpha * 255F);
                // An existing RoundBackgroundDrawable is updated in place rather than replaced.
                // Any other background is swapped for a new one.
                if (backgroundView.getBackground() != null && backgroundView.getBackground() instanceof RoundBackgroundDrawable) {
                    ((RoundBackgroundDrawable) backgroundView.getBackground()).update(Color.parseColor(backgroundColor), (int) radius, alphaValue, true);
                } else {
                    backgroundView.setBackground(new RoundBackgroundDrawable(Color.parseColor(backgroundColor), alphaValue, (int) radius, true));
                }
                backgroundView.backgroundColor = backgroundColor;
                backgroundView.backgroundRadius = (int) radius;
                backgroundView.backgroundAlpha = alphaValue;

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    private boolean isAllTextLayers(View view) {
        // A RelativeLayout with no children passes, because the loop has nothing to reject.
        if (view == null) {
            return false;
        }
        if (!(view instanceof RelativeLayout)) {
            return false;
        }
        RelativeLayout textView = (RelativeLayout) view;
        for (int i = 0; i < textView.getChildCount(); i++) {
            View innerView = textView.getChildAt(i);
            if (!(innerView instanceof TextView)) {
                return false;
            }
        }
        return true;
    }

    /**
     * Sets the alpha of the second-to-last child, found by counting from the end the way
     * isTextLayerAt does for layer 2.
     */
    private void applyShadowAlpha(View view,   @FloatRange(from = 0f, to = 1f) float shadowAlpha) {
        // 投影层
        if (view == null) {
            return;
        }
        {
            RelativeLayout textView = (RelativeLayout) view;
            BaseSubtitleTextView shadowView = (BaseSubtitleTextView) textView.getChildAt(textView.getChildCount() - 2);
            if (shadowView != null) {
                shadowView.setAlpha(shadowAlpha);
            }
        }

    }

    /**
     * The view must be a RelativeLayout made only of TextView children. The fill layer's child is
     * found through TextLayerEnum, and the background is the fourth child from the end.
     */
    public void applyArtStyle(View view, ArtStyleBean.ListBean bean, SubtitleSticker subtitleSticker) {

        // Presets with any number of layers other than exactly three are ignored entirely.
        if (bean == null || bean.layers == null || bean.layers.size() != 3) {
            return;
        }
        if (!isAllTextLayers(view)) {
            return;
        }
        // 填充层
        ArtStyleBean.ListBean.ArtTextBean fillBean = bean.layers.get(0);
        if (fillBean == null) {
            return;
        }
        RelativeLayout textView = (RelativeLayout) view;

        {
            int index = BaseSubtitleTextView.TextLayerEnum.LAYER_TEXT.layer;
            BaseSubtitleTextView fillView = (BaseSubtitleTextView) textView.getChildAt(index);
            applyFillLayer(fillView, fillBean.fillColor, fillBean.fillAlpha);
        }
        // 描边、投影、背景层
        {
            ArtStyleBean.ListBean.ArtTextBean strokeBean = bean.layers.get(1);
            // A null stroke layer stops here, after the fill was applied. Projection, background
            // and the sticker sync are all skipped.
            if (strokeBean == null) {
                return;
            }
            applyStrokeLayer(view, strokeBean.strokeColor, strokeBean.strokeWidth);
        }


        ArtStyleBean.ListBean.ArtTextBean projectBean = bean.layers.get(2);
        if (projectBean == null) {
            return;
        }
        applyProjectionLayer(view, projectBean.shadowColor, projectBean.shadowRadius, projectBean.shadowAlpha, projectBean.offsetX, projectBean.offsetY);
        {
            // With four layers this is child 0, the bottom-most view, so the background sits
            // behind every text layer.
            BaseSubtitleTextView backgroundView = (BaseSubtitleTextView) textView.getChildAt(textView.getChildCount() - 4);
            applyBackgroundLayer(backgroundView, projectBean.backgroundColor, projectBean.radius, projectBean.alpha);
        }

        // 同步到字幕数据
        applyArtStyleToSticker(subtitleSticker, bean, false);

    }

    /**
     * Each null layer is skipped on its own, so the sticker keeps its earlier values for that
     * layer. The third layer feeds both the projection fields and the background fields.
     */
    public void applyArtStyleToSticker(SubtitleSticker subtitleSticker, ArtStyleBean.ListBean bean,boolean needEffect) {
        if (subtitleSticker == null || bean == null || bean.layers == null || bean.layers.size() != 3) {
            return;
        }

        ArtStyleBean.ListBean.ArtTextBean fillBean = bean.layers.get(0);
        ArtStyleBean.ListBean.ArtTextBean strokeBean = bean.layers.get(1);
        ArtStyleBean.ListBean.ArtTextBean projectBean = bean.layers.get(2);
        // 填充层
        if (fillBean != null) {
            subtitleSticker.setFontColor(fillBean.fillColor);
            subtitleSticker.setFontAlpha(fillBean.fillAlpha);

        }
        // 描边层
        if (strokeBean != null) {
            subtitleSticker.setFontOutlineSize(strokeBean.strokeWidth);
            subtitleSticker.setFontOutlineColor((strokeBean.strokeColor));
        }

        // 投影层
        if (projectBean != null) {
            subtitleSticker.setFontProjectionColor(projectBean.shadowColor);
            subtitleSticker.setFontProjectionAlpha(projectBean.shadowAlpha);
            subtitleSticker.setFontProjectionWidth(projectBean.shadowRadius);
            subtitleSticker.setFontProjectionX(projectBean.offsetX);
            subtitleSticker.setFontProjectionY(projectBean.offsetY);
        }

        // 背景
        if (projectBean != null) {
            // The radius is truncated to an int, matching what applyBackgroundLayer stores on the
            // view.
            subtitleSticker.backgroundColor = projectBean.backgroundColor;
            subtitleSticker.backgroundRadius = (int) (projectBean.radius);
            subtitleSticker.backgroundAlpha = projectBean.alpha;
        }
    }


}
