package com.media.editor.simpleEdit;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.media.MediaMetadataRetriever;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.media.editor.Course.ViewUtil;
import com.media.editor.scan.MediaBean;
import com.media.editor.simpleEdit.split.SplitFrameLayout;
import com.media.editor.simpleEdit.split.SplitItemViewFrame;
import com.media.editor.simpleEdit.split.SplitRegion;
import com.media.editor.simpleEdit.split.TouchAnbleConstraint;
import com.media.editor.uiInterface.editor_context;
import com.media.editor.video.data.PIPVideoSticker;
import com.qihoo.qme_glue.Clip;
import com.qihoo.qme_glue.Filter;
import com.qihoo.vue.QhVideoEditor;
import com.qihoo.vue.configs.QhElement;

/**
 * One cell of the split screen: its frame view, the media put into it and the picture-in-picture
 * sticker that plays that media. An empty cell shows its "add" icon; a tap adds media to an empty
 * cell, offers an exchange while the replace panel is open, and otherwise selects the cell.
 */
public class SplitSingleData {
    final Fragment_SplitScreen fragment;
    final SplitFrameLayout frameLayout;
    final TouchAnbleConstraint previewConstraint;
    private final SplitItemViewFrame splitItemView;
    private int index;

    public PIPVideoSticker pipSticker;
    public MediaBean mediaBean;
    public boolean selected;
    /** Still frame shown over the cell while another cell is being edited. */
    public Bitmap previewBitmap;
    /** The cell's part of the cover picture composed by the fragment. */
    public Bitmap composedBitmap;
    public ImageView coverImage;
    /** Set once the user has dragged the cell's edges. */
    public boolean layoutDirty;

    private final ImageView addView;
    private final View outlineView;
    private final View exchangeView;
    private ObjectAnimator outlineAnimator;
    private boolean addOrientation;
    private float whPerShow = 1.0F;
    private SplitRegion savedRegion;

    public SplitSingleData(Fragment_SplitScreen fragment, SplitFrameLayout frameLayout, int index, SplitItemViewFrame splitItemView, TouchAnbleConstraint previewConstraint, int addResId) {
        this.fragment = fragment;
        this.frameLayout = frameLayout;
        this.index = index;
        this.splitItemView = splitItemView;
        this.previewConstraint = previewConstraint;
        splitItemView.setSplitSingleData(this);
        coverImage = new ImageView(splitItemView.getContext());
        coverImage.setScaleType(ImageView.ScaleType.CENTER_CROP);
        coverImage.setVisibility(View.GONE);
        splitItemView.addView(coverImage, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        exchangeView = new View(splitItemView.getContext());
        // Half transparent black over a cell that can be exchanged.
        exchangeView.setBackgroundColor(0x80000000);
        exchangeView.setVisibility(View.GONE);
        splitItemView.addView(exchangeView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        addView = new ImageView(splitItemView.getContext());
        addView.setImageResource(addResId);
        splitItemView.addView(addView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        outlineView = new View(splitItemView.getContext());
        outlineView.setBackground(ViewUtil.getStrokeDrawable(Color.TRANSPARENT, 0, ViewUtil.dip2px(splitItemView.getContext(), 2.0F), 0xFFFA323C));
        outlineView.setVisibility(View.GONE);
        splitItemView.addView(outlineView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        splitItemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onCellClick();
            }
        });
    }

    private void onCellClick() {
        if (fragment.exchangeWith(this)) {
            return;
        }
        if (!hasMedia()) {
            fragment.addAllRes(this, fragment.activeSplitDataList.indexOf(this), null, null);
            return;
        }
        if (fragment.getCurSplitData() != this) {
            fragment.releaseAllSplitData();
            setSelectState(true);
        }
    }

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public SplitItemViewFrame getSplitItemView() {
        return splitItemView;
    }

    public MediaBean getMediaBean() {
        return mediaBean;
    }

    public boolean hasMedia() {
        return mediaBean != null;
    }

    /**
     * Puts media into the cell and builds the sticker that plays it over its whole length.
     */
    public void setMediaBean(MediaBean mediaBean) {
        this.mediaBean = mediaBean;
        layoutDirty = false;
        // the cell's media plays as a picture-in-picture sticker on the project; a replaced
        // media's sticker leaves it
        if (pipSticker != null) {
            editor_context.getInstance().removePipSticker(pipSticker);
        }
        pipSticker = new PIPVideoSticker();
        pipSticker.setPath(mediaBean.path);
        pipSticker.setStartTime(0L);
        pipSticker.setEndTime(mediaBean.duration);
        pipSticker.setPlayOffsetTime(0L);
        editor_context.getInstance().addPipSticker(pipSticker, false);
        addView.setVisibility(View.GONE);
        refreshPreview(true, "setMediaBean");
    }

    public boolean isMute() {
        return pipSticker != null && pipSticker.getVolume() == 0;
    }

    public boolean getLoopRemain() {
        return pipSticker != null && pipSticker.getLoopRemain();
    }

    /**
     * Hands the sticker's current volume to the engine again.
     */
    public void refreshVolume() {
        if (pipSticker != null) {
            editor_context.getInstance().updatePipSticker(pipSticker);
        }
    }

    /**
     * Marks this cell as the one being edited, with its outline and drag handles.
     */
    public void select() {
        selected = true;
        splitItemView.selected = true;
        outlineView.setVisibility(View.VISIBLE);
        fragment.layoutSplitDrag(this);
    }

    public void setSelectState(boolean selected) {
        if (selected) {
            select();
            if (mediaBean != null) {
                fragment.setCurSplitData(this);
            }
        } else {
            this.selected = false;
            splitItemView.selected = false;
            outlineView.setVisibility(View.GONE);
        }
    }

    /**
     * Shows or hides the exchange mark of a cell holding media; answers whether it could.
     */
    public boolean setExchangeVisible(boolean visible) {
        if (mediaBean == null) {
            return false;
        }
        exchangeView.setVisibility(visible ? View.VISIBLE : View.GONE);
        return true;
    }

    /**
     * Pulses the outline to show the cell can be picked.
     */
    public void showOutLineAnim() {
        hideOutLineAnim();
        outlineView.setVisibility(View.VISIBLE);
        outlineAnimator = ObjectAnimator.ofFloat(outlineView, "alpha", 1.0F, 0.2F);
        outlineAnimator.setDuration(500L);
        outlineAnimator.setRepeatMode(ValueAnimator.REVERSE);
        outlineAnimator.setRepeatCount(ValueAnimator.INFINITE);
        outlineAnimator.start();
    }

    public void hideOutLineAnim() {
        if (outlineAnimator != null) {
            outlineAnimator.cancel();
            outlineAnimator = null;
        }
        outlineView.setAlpha(1.0F);
        outlineView.setVisibility(selected ? View.VISIBLE : View.GONE);
    }

    /**
     * Shows (or hides) over the cell the still frame of its media at the given time in ms.
     */
    public void setFrontEditPic(boolean show, long time, String from) {
        if (!show || mediaBean == null) {
            coverImage.setVisibility(View.GONE);
            return;
        }
        if (mediaBean.type == MediaBean.TYPE_IMAGE) {
            previewBitmap = ViewUtil.decodeBitmap(mediaBean.path);
        } else {
            MediaMetadataRetriever retriever = new MediaMetadataRetriever();
            try {
                retriever.setDataSource(mediaBean.path);
                previewBitmap = retriever.getFrameAtTime(time * 1000L);
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                try {
                    retriever.release();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        coverImage.setImageBitmap(previewBitmap);
        coverImage.setVisibility(previewBitmap != null ? View.VISIBLE : View.GONE);
    }

    /**
     * Redraws the cell's still frame at its current play offset.
     */
    public void refreshPreview(boolean show, String from) {
        setFrontEditPic(show, pipSticker != null ? pipSticker.getPlayOffsetTime() : 0L, from);
    }

    /**
     * Shows or hides what the cell draws over its media (add icon, outline, exchange mark).
     */
    public void setItemsVisible(boolean visible) {
        int visibility = visible ? View.VISIBLE : View.GONE;
        addView.setVisibility(mediaBean == null ? visibility : View.GONE);
        outlineView.setVisibility(visible && selected ? View.VISIBLE : View.GONE);
        if (!visible) {
            exchangeView.setVisibility(View.GONE);
        }
    }

    /**
     * Whether the template lets the add icon follow the cell's shape.
     */
    public void setAddOrientation(boolean addOrientation) {
        this.addOrientation = addOrientation;
        refreshLayout();
    }

    /**
     * The cell's width to height ratio on screen.
     */
    public void setWHPerShow(float whPerShow) {
        this.whPerShow = whPerShow;
        refreshLayout();
    }

    /**
     * Turns the add icon a quarter for cells wider than high, when the template allows it.
     */
    public void refreshLayout() {
        addView.setRotation(addOrientation && whPerShow > 1.0F ? 90.0F : 0.0F);
        splitItemView.requestLayout();
    }

    /**
     * Keeps the region as it is when an edge drag starts; dealDrag moves edges from it.
     */
    public void saveMargins() {
        savedRegion = new SplitRegion((SplitRegion) splitItemView.getTag());
    }

    /**
     * Moves the given edges (left, top, right, bottom) by pixel distances from where they were
     * at saveMargins; null leaves an edge where it is.
     */
    public void dealDrag(Float left, Float top, Float right, Float bottom) {
        SplitRegion region = (SplitRegion) splitItemView.getTag();
        if (region == null || savedRegion == null || frameLayout.getWidth() == 0 || frameLayout.getHeight() == 0) {
            return;
        }
        float w = frameLayout.getWidth();
        float h = frameLayout.getHeight();
        region.left = left == null ? savedRegion.left : savedRegion.left + left / w;
        region.top = top == null ? savedRegion.top : savedRegion.top + top / h;
        region.right = right == null ? savedRegion.right : savedRegion.right + right / w;
        region.bottom = bottom == null ? savedRegion.bottom : savedRegion.bottom + bottom / h;
        region.width = region.right - region.left;
        region.height = region.bottom - region.top;
        layoutDirty = true;
        setWHPerShow(region.width / region.height * Fragment_SimpleEdit.previewAspect);
        frameLayout.updateChildLayout();
        frameLayout.requestLayout();
    }

    /**
     * Hands the cell's media to the engine as a picture-in-picture track shown over the cell's
     * region: transform_rect holds the region's centre and size in percent of the frame, as
     * ConvertDataUtils.convertData writes a clip's place. A track handed on before is replaced.
     */
    public void placeInEngine() {
        QhVideoEditor editor = editor_context.getInstance().getVideoEditor();
        SplitRegion region = (SplitRegion) splitItemView.getTag();
        if (editor == null || pipSticker == null || region == null) {
            return;
        }
        if (editor.getJniStickerPlayList(pipSticker.getId()) != null) {
            editor.removePlaylist(editor.getJniStickerPlayList(pipSticker.getId()));
        }
        Clip clip = editor.addPIPStickerToPlayList(pipSticker.getPath(), false, true);
        if (clip == null) {
            return;
        }
        pipSticker.setId(clip.getId());
        Filter transform = clip.createFilter("movit.transform");
        transform.set("transform_rect", QhElement.doubleValue((region.left + region.width / 2) * 100) + "%/"
                + QhElement.doubleValue((region.top + region.height / 2) * 100) + "%:"
                + QhElement.doubleValue(region.width * 100) + "%x" + QhElement.doubleValue(region.height * 100) + "%");
        clip.update();
    }
}
