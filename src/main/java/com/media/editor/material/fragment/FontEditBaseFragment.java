package com.media.editor.material.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.media.editor.material.bean.SubtitleEditStyleEnum;
import com.media.editor.material.helper.BatchCreateModifySubtitleHelper;
import com.media.editor.material.listener.StickerActionListener;
import com.media.editor.material.listener.SubtitleViewCallback;
import com.media.editor.material.view.BaseSubtitleRelativeView;
import com.media.editor.view.SubtitleView;

import java.util.List;

/**
 * Base of the subtitle style pages (typeface, color, outline, projection, background, art style):
 * the page's layout, size and background, which subtitles it edits and from where it was opened.
 */
public abstract class FontEditBaseFragment extends Fragment {

    /** Panel height in px; not positive keeps the layout's own height. */
    protected int containerHeight = -1;
    /** Panel background color, e.g. "#1a1a1a"; empty keeps the layout's own. */
    protected String backgroundColor;
    protected SubtitleEditStyleEnum editStyle;
    /** Ids of the subtitle stickers a change applies to. */
    protected List<Integer> idList;
    /** Tag of the page that opened this one. */
    protected String callerTag;
    protected String editFragmentTag;
    /** Edit type of the subtitle being edited (see BaseSubtitleRelativeView.EditTypeEnum). */
    protected String editType;
    /** Set when the page changed the subtitle. */
    protected boolean isChanged;
    /** Set while the page edits a subtitle in the editor. */
    protected boolean editing;
    protected boolean fromSubtitleEdit;
    /** False when the page is embedded in another panel. */
    protected boolean standaloneMode = true;
    /** Whether a change applies to every subtitle of the group. */
    protected boolean applyToAll;

    /** The page's layout. */
    public abstract int getLayoutId();

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(getLayoutId(), container, false);
    }

    public void setHeight(int height) {
        this.containerHeight = height;
    }

    public void setBgColor(String color) {
        this.backgroundColor = color;
    }

    public void setEditStyle(SubtitleEditStyleEnum editStyle) {
        this.editStyle = editStyle;
    }

    public void setIdList(List<Integer> idList) {
        this.idList = idList;
    }

    public void setCallerTag(String callerTag) {
        this.callerTag = callerTag;
    }

    public void setEditFragmentTag(String tag) {
        this.editFragmentTag = tag;
    }

    public void setEditType(String editType) {
        this.editType = editType;
    }

    public void setEditing(boolean editing) {
        this.editing = editing;
    }

    public void setFromSubtitleEdit(boolean fromSubtitleEdit) {
        this.fromSubtitleEdit = fromSubtitleEdit;
    }

    public void setStandaloneMode(boolean standaloneMode) {
        this.standaloneMode = standaloneMode;
    }

    public void setApplyToAll(boolean applyToAll) {
        this.applyToAll = applyToAll;
    }

    /** Applies listener to each subtitle sticker of ids shown in subtitleView. */
    protected void applyToSticker(SubtitleView subtitleView, List<Integer> ids, StickerActionListener listener) {
        new BatchCreateModifySubtitleHelper().forEachSticker(subtitleView, ids, listener);
    }

    /** Applies callback to one subtitle view and tells it the change is done. */
    protected void applyWithCallback(BaseSubtitleRelativeView view, SubtitleViewCallback callback) {
        if (callback == null) {
            return;
        }
        callback.applyToView(view);
        callback.onViewDone();
    }
}
