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
    /** The same panel color, under the name FragmentFontBackground reads (its own backgroundColor is the word art's). */
    protected String panelBgColor;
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

    /** Told when a page opened for effect content editing is left. */
    public interface DialogEditListener {
        void cancelCallback();
    }

    /** Set when the page edits an effect's content. */
    protected DialogEditListener dialogEditListener;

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
        this.panelBgColor = color;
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

    protected DialogEditListener getDialogEditListener() {
        return dialogEditListener;
    }

    /** Removes this page from the fragment manager that holds it. */
    public void dismiss() {
        if (isAdded() && getFragmentManager() != null) {
            getFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
        }
    }

    /** Gives listener each text child of a film subtitle view, or the view itself for other kinds. */
    protected void applyFilmChildStyle(BaseSubtitleRelativeView view, FilmEditStyleListener listener) {
        if (view == null || listener == null) {
            return;
        }
        if (BaseSubtitleRelativeView.EditTypeEnum.FILM.getType().equals(view.getType())
                && view.getChildAt(0) instanceof android.view.ViewGroup) {
            android.view.ViewGroup layout = (android.view.ViewGroup) view.getChildAt(0);
            for (int i = 0; i < layout.getChildCount(); i++) {
                if (layout.getChildAt(i) instanceof BaseSubtitleRelativeView) {
                    listener.onStyleTextChildComplete((BaseSubtitleRelativeView) layout.getChildAt(i));
                }
            }
        } else {
            listener.onStyleTextChildComplete(view);
        }
    }

    /** applyFilmChildStyle for each subtitle sticker of ids shown in subtitleView. */
    protected void applyStrokeForFilmStyle(SubtitleView subtitleView, List<Integer> ids, final FilmEditStyleListener listener) {
        applyToSticker(subtitleView, ids, new StickerActionListener() {
            @Override
            public boolean isSelectable() {
                return true;
            }

            @Override
            public void visit(View view, com.media.editor.video.data.XunfeiSubtitleSticker sticker) {
                if (view instanceof BaseSubtitleRelativeView) {
                    applyFilmChildStyle((BaseSubtitleRelativeView) view, listener);
                }
            }

            @Override
            public void onBatchFinished() {
            }
        });
    }
}
