/*
 * Shows a two-entry bar, an effect entry and a replace entry, and reports taps to a
 * StickerEditCallback. Entries carry ids from the nested EDIT_TYPE enum, so onItemSelected
 * dispatches by id rather than by label. Each tap must first pass AuxHelper's isClickAllowed
 * check. The tapped entry's event tag is logged whether or not that check lets the tap through.
 * The index set through setStickerIndex is handed unchanged to onStickerEdit and delete.
 */
package com.media.editor.pop.subpop;

import android.content.Context;
import android.graphics.Color;

import com.media.editor.MediaApplication;
import com.media.editor.R;
import com.media.editor.helper.AuxHelper;
import com.media.editor.helper.EventTracker;
import com.media.editor.pop.EditBarPop;
import com.media.editor.pop.LayoutPop;
import com.media.editor.pop.OnEditPopListener;
import com.media.editor.pop.OptionListAdapter;
import com.media.editor.pop.data.OpraBean;
import com.media.editor.util.ResourceUtil;

import java.util.ArrayList;
import java.util.List;

public class StickerEffectEditPop extends LayoutPop {
    private List<OpraBean> datas;
    private StickerEditCallback listener;
    /**
     * Stays -1 until setStickerIndex is called, and is passed to the callback as is.
     */
    private int stickerIndex = -1;

    public StickerEffectEditPop(Context context) {
        super(context);
        initData();
        adapter.setEqualWidth(datas.size(), true);
        adapter.setData(datas);
    }

    private void initData() {
        datas = new ArrayList<>();
        OpraBean effectAdd = new OpraBean();
        effectAdd.setName(ResourceUtil.getStringResource(R.string.effect));
        effectAdd.setEditType(OnEditPopListener.EDIT_TYPE.VIDEO_TEXIAO);
        effectAdd.setResId(R.drawable.videoedit_function_secondary_effect);
        effectAdd.textColor = Color.parseColor("#20C0CE");
        // onItemSelected matches this id, not the label. The entry also gets its own label colour
        // in place of the white default.
        effectAdd.setId(EDIT_TYPE.EFFECT_ADD.getId());
        datas.add(effectAdd);

        OpraBean openGallery = new OpraBean();
        // Carries the STICKER_EDTI id, so a tap on it calls onStickerEdit.
        openGallery.setId(EDIT_TYPE.STICKER_EDTI.getId());
        openGallery.setName(ResourceUtil.getStringResource(R.string.replace));
        openGallery.setResId(R.drawable.videoedit_function_effect_replace);
        datas.add(openGallery);


    }

    public void setListener(StickerEditCallback listener) {
        this.listener = listener;
    }

    @Override
    public OptionListAdapter createAdapter() {
        return new EditBarPop(context);
    }

    @Override
    public void onCreateContent() {
        if (listener == null) {
            return;
        }
        listener.onCopy();
    }

    @Override
    public void onBindContent() {
        if (listener == null) {
            return;
        }
        // Dismisses first, then asks for deletion of the sticker at stickerIndex, in the same
        // order as the delete branch of onItemSelected.
        dismiss();
        listener.delete(stickerIndex);
    }

    /**
     * Rebuilds the list from scratch and rebinds it, so any per-entry state such as enable flags
     * is dropped. It does nothing while adapter is null.
     */
    public void refresh() {
        if (adapter == null) {
            return;
        }
        initData();
        adapter.setEqualWidth(datas.size(), true);
        adapter.setData(datas);
    }

    @Override
    protected void onDismiss() {
        super.onDismiss();

        if (editPopListener == null) {
            return;
        }
        editPopListener.onPopDismiss(StickerEffectEditPop.class);
    }


    @Override
    protected void onItemSelected(int position) {
        if (listener == null) {
            return;
        }
        if (EDIT_TYPE.STICKER_EDTI.getId() == datas.get(position).getId()) {
            if (AuxHelper.getInstance().isClickAllowed()) {
                listener.onStickerEdit(stickerIndex);

            }

        } else if (EDIT_TYPE.STICKER_COPY.getId() == datas.get(position).getId()) {
            if (AuxHelper.getInstance().isClickAllowed()) {
                listener.onCopy();
            }

        } else if (EDIT_TYPE.STICKER_DETETE.getId() == datas.get(position).getId()) {
            if (AuxHelper.getInstance().isClickAllowed()) {
                dismiss();
                listener.delete(stickerIndex);
            }

        } else if (EDIT_TYPE.EFFECT_ADD.getId() == datas.get(position).getId()) {
            // Dismisses before calling onEffectAdd, and does both only when isClickAllowed returns
            // true.
            if (AuxHelper.getInstance().isClickAllowed()) {
                dismiss();
                listener.onEffectAdd();
            }

        }
        // Both entries keep the default empty tag, because initData sets none.
        EventTracker.onEvent(MediaApplication.getContext(),datas.get(position).getEventTag());
    }


    public void setStickerIndex(int stickerIndex) {
        this.stickerIndex = stickerIndex;
    }

    /**
     * Ids 0 to 3 are compared with OpraBean ids in onItemSelected. setId changes the enum constant
     * itself, which every instance shares, so changing one id would change matching in every one
     * of these pops.
     */
    enum EDIT_TYPE {
        STICKER_COPY(0),
        STICKER_DETETE(1),
        STICKER_EDTI(2),
        EFFECT_ADD(3),

        ;

        private int id;

        EDIT_TYPE() {
        }


        EDIT_TYPE(int id) {
            this.id = id;
        }

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }
    }

    public interface StickerEditCallback {
        void onCopy();

        void delete(int index);

        void onReset();

        /**
         * 打开贴纸编辑界面
         */
        void onStickerEdit(int stickerIndex);

        void onEffectAdd();


    }

    public enum SUBTITLE_TYPE {
        NORMAL, WORDART,

    }

}
