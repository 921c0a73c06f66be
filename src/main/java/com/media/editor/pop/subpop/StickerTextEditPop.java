/*
 * Shows the option bar for a selected text sticker. Its items depend on whether the text is a
 * plain subtitle or word art, whether TTS is available, and whether an animation effect applies.
 * The constructor and updateItems both map the edit type string to SUBTITLE_TYPE and call
 * buildItems, which replaces datas with a fresh list before the adapter is resized and refilled.
 * Taps are matched by item id against EDIT_TYPE, gated through AuxHelper, forwarded to the
 * EditListener from setListener, and then reported to EventTracker. The copy and bind hooks use
 * the same listener, while dismissal is reported to editPopListener.
 */
package com.media.editor.pop.subpop;

import android.content.Context;
import android.text.TextUtils;

import com.media.editor.MediaApplication;
import com.media.editor.R;
import com.media.editor.StatKeys;
import com.media.editor.fragment.Fragment_Edit;
import com.media.editor.helper.AuxHelper;
import com.media.editor.helper.EventTracker;
import com.media.editor.material.bean.SubtitleEditTypeEnum;
import com.media.editor.pop.EditBarPop;
import com.media.editor.pop.LayoutPop;
import com.media.editor.pop.OptionListAdapter;
import com.media.editor.pop.data.OpraBean;
import com.media.editor.util.ResourceUtil;

import java.util.ArrayList;
import java.util.List;

public class StickerTextEditPop extends LayoutPop
{

    /**
     * Receives every tap; onItemSelected and the copy and bind hooks all return early while it is
     * null.
     */
    private EditListener listener;
    private List<OpraBean> datas;
    /**
     * Must be set before buildItems runs, because buildItems reads it to cut the list down to the
     * edit item alone. updateItems keeps the value given at construction.
     */
    private boolean imageTextToVideo = false;

    public StickerTextEditPop(Context context, String editType, boolean effect, boolean imageTextToVideo) {
        super(context);
        // Only an exact match on the WORDART name selects word art; null, empty, the SUBTITLE name
        // and any other string all fall back to NORMAL.
        SUBTITLE_TYPE subtitleType = SUBTITLE_TYPE.NORMAL;
        if (TextUtils.isEmpty(editType))
        {
            subtitleType = SUBTITLE_TYPE.NORMAL;
        }
        else if (editType.equals(SubtitleEditTypeEnum.SUBTITLE.getName())){
            subtitleType = SUBTITLE_TYPE.NORMAL;
        }
        else if (editType.equals(SubtitleEditTypeEnum.WORDART.getName())){
            subtitleType = SUBTITLE_TYPE.WORDART;
        }
        this.imageTextToVideo = imageTextToVideo;
        buildItems(subtitleType, effect);
        adapter.setEqualWidth(datas.size(),true);
        adapter.setData(datas);
    }

    /**
     * For example, outside lite mode with TTS supported, word art and effect on, the list is edit,
     * TTS, typeface, style, animation. In lite mode with plain text and no effect it holds only
     * the edit item.
     */
    private void buildItems(SUBTITLE_TYPE type, boolean effect) {
        datas = new ArrayList<>();
        OpraBean textEdit = new OpraBean();
        textEdit.setId(EDIT_TYPE.STICKER_EDTI.id);
        textEdit.setName(ResourceUtil.getStringResource(R.string.edit));
        textEdit.setResId(R.drawable.videoedit_function_subtitle_edit);

        // The edit item takes index 2 of the subtitle event keys and every later item takes index
        // 3; pickEventTag turns a short or missing key array into an empty tag.
        if(!MediaApplication.isLiteMode())
            textEdit.setEventTag(pickEventTag(StatKeys.SUBTITLE_EDIT_EVENTS, 2));
        datas.add(textEdit);

        //图文成片只显示编辑
        if(imageTextToVideo){
            return;
        }

        /**
         * 支持TTS时显示
         */
        if (MediaApplication.isLiteMode() == false && Fragment_Edit.supportTts) {
            OpraBean textToSpeech = new OpraBean();
            textToSpeech.setVip(true);
            textToSpeech.setId(EDIT_TYPE.STICKER_TTS.id);
            textToSpeech.setName(ResourceUtil.getStringResource(R.string.tts));
            textToSpeech.setResId(R.drawable.videoedit_function_subtitle_tts);
            if(!MediaApplication.isLiteMode())
                textToSpeech.setEventTag(pickEventTag(StatKeys.SUBTITLE_EDIT_EVENTS, 3));
            datas.add(textToSpeech);
        }

        // Word art adds typeface and style, and their tags are set without the lite-mode check
        // used for the other items.
        if (type == SUBTITLE_TYPE.WORDART) {

            OpraBean font = new OpraBean();
            font.setId(EDIT_TYPE.STICKER_TYPEFACE.id);
            font.setName(ResourceUtil.getStringResource(R.string.typeface));
            font.setResId(R.drawable.videoedit_function_subtitle_typeface);
            font.setEventTag(pickEventTag(StatKeys.SUBTITLE_EDIT_EVENTS, 3));
            datas.add(font);

            OpraBean backgroundImg = new OpraBean();
            backgroundImg.setId(EDIT_TYPE.STICKER_ART_STYLE.id);
            backgroundImg.setName(ResourceUtil.getStringResource(R.string.style));
            backgroundImg.setResId(R.drawable.videoedit_function_subtitle_style);
            backgroundImg.setEventTag(pickEventTag(StatKeys.SUBTITLE_EDIT_EVENTS, 3));
            datas.add(backgroundImg);
        }

        // The animation item is added only when the effect flag is on, and always last.
        if (effect) {
            OpraBean hanlder = new OpraBean();
            hanlder.setId(EDIT_TYPE.STICKER_EFFECT.id);
            hanlder.setName(ResourceUtil.getStringResource(R.string.animation));
            hanlder.setResId(R.drawable.videoedit_function_subtitle_motion);
            if(!MediaApplication.isLiteMode())
                hanlder.setEventTag(pickEventTag(StatKeys.SUBTITLE_EDIT_EVENTS, 3));
            datas.add(hanlder);
        }
    }


    /**
     * Rebuilds the list for a new edit type or effect flag; with no adapter it returns before
     * anything changes.
     */
    public void updateItems(String editType, boolean effect)
    {
        if (adapter == null) return;

        SUBTITLE_TYPE subtitleType = SUBTITLE_TYPE.NORMAL;
        if (TextUtils.isEmpty(editType))
        {
            subtitleType = SUBTITLE_TYPE.NORMAL;
        }
        else if (editType.equals(SubtitleEditTypeEnum.SUBTITLE.getName())){
            subtitleType = SUBTITLE_TYPE.NORMAL;
        }
        else if (editType.equals(SubtitleEditTypeEnum.WORDART.getName())){
            subtitleType = SUBTITLE_TYPE.WORDART;
        }
        // buildItems swaps in a new list, so items from the previous build, with any state set on
        // them, are dropped.
        buildItems(subtitleType, effect);
        adapter.setEqualWidth(datas.size(),true);
        adapter.setData(datas);
    }

    public void setListener(EditListener listener) {
        this.listener = listener;
    }

    @Override
    public OptionListAdapter createAdapter(){
        return new EditBarPop(context);
    }

    @Override
    public void onCreateContent(){
        if (listener == null) return;
        listener.onCopy();
    }

    /**
     * Deletes the sticker: the pop is dismissed before the listener is told, the same order as the
     * delete branch in onItemSelected.
     */
    @Override
    public void onBindContent(){
        if (listener == null) return;
        dismiss();
        listener.delete();
    }

    @Override
    protected void onDismiss() {
        super.onDismiss();
        if(editPopListener != null) {
            editPopListener.onPopDismiss(StickerTextEditPop.class);
        }
    }

    @Override
    protected void onItemSelected(int position) {
        if (listener == null) return;
        // Every branch checks AuxHelper.isClickAllowed, so a rejected tap calls no listener method
        // but still reaches the event report at the end.
        if (EDIT_TYPE.STICKER_EDTI.id == datas.get(position).getId()) {
            if(AuxHelper.getInstance().isClickAllowed()){
                listener.onEdit();
            }
        }
        else if (EDIT_TYPE.STICKER_STYLE.id == datas.get(position).getId()) {
            if(AuxHelper.getInstance().isClickAllowed()){
                listener.onStyle();
            }
        }
        else if (EDIT_TYPE.STICKER_COPY.id == datas.get(position).getId()) {
            if(AuxHelper.getInstance().isClickAllowed()){
                listener.onCopy();
            }
        }
        else if (EDIT_TYPE.STICKER_DETETE.id == datas.get(position).getId()) {
            if(AuxHelper.getInstance().isClickAllowed()){
                dismiss();
                listener.delete();
            }
        }
        else if (EDIT_TYPE.STICKER_TYPEFACE.id == datas.get(position).getId()) {
            if(AuxHelper.getInstance().isClickAllowed()){
                listener.onTypeface();
            }
        }
        else if (EDIT_TYPE.STICKER_COLOR.id == datas.get(position).getId()) {
            if(AuxHelper.getInstance().isClickAllowed()){
                listener.onColor();
            }
        }
        else if (EDIT_TYPE.STICKER_OUTLINE.id == datas.get(position).getId()) {
            if(AuxHelper.getInstance().isClickAllowed()){
                listener.onOutline();
            }
        }
        else if (EDIT_TYPE.STICKER_PROJECTION.id == datas.get(position).getId()) {
            if(AuxHelper.getInstance().isClickAllowed()){
                listener.onProjection();
            }
        }
        else if (EDIT_TYPE.STICKER_EFFECT.id == datas.get(position).getId()) {
            if(AuxHelper.getInstance().isClickAllowed()){
                listener.onEffect();
            }
        }
        else if (EDIT_TYPE.STICKER_ART_STYLE.id == datas.get(position).getId()) {
            if(AuxHelper.getInstance().isClickAllowed()){
                listener.onArtStyle();
            }
        }
        else if (EDIT_TYPE.STICKER_BACKGROUND.id == datas.get(position).getId()) {
            if(AuxHelper.getInstance().isClickAllowed()){
                listener.onBackground();
            }
        }
        else if (EDIT_TYPE.STICKER_TTS.id == datas.get(position).getId()) {
            if(AuxHelper.getInstance().isClickAllowed()){
                listener.onTts();
            }
        }
        // Runs for every tap while a listener is set, whether or not a branch matched or the click
        // was allowed.
        EventTracker.onEvent(MediaApplication.getContext(), datas.get(position).getEventTag());
    }

    /**
     * The listener hears show before the pop itself is shown.
     */
    @Override
    public void show() {
        if(listener != null){
            listener.show();
        }
        super.show();
    }

    /**
     * The ids are stored on the OpraBean items and compared in onItemSelected, so they must stay
     * distinct. setId changes the value for every use of the constant.
     */
    enum EDIT_TYPE{
        STICKER_COPY(0),
        STICKER_DETETE(1),
        STICKER_EDTI(2),
        STICKER_TYPEFACE(3),
        STICKER_COLOR(4),
        STICKER_OUTLINE(5),
        STICKER_PROJECTION(6),
        STICKER_EFFECT(7),
        STICKER_STYLE(8),
        STICKER_ART_STYLE(9),
        STICKER_BACKGROUND(10),

        STICKER_TTS(11),

        ;
        private int id;
        /**
         * A constant built with this constructor keeps id 0, the same as STICKER_COPY.
         */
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

    public interface EditListener
    {
        public void onCopy();
        public void onStyle();
        public void onAlignment();
        public void onTypeface();
        public void onColor();
        public void onOutline();
        public void onProjection();
        public void onEffect();
        public void onArtStyle();
        public void onBackground();
        public void onTts();
        public void delete();
        public void onEdit();
        public void show();
    }

    public enum SUBTITLE_TYPE{
        NORMAL,
        WORDART,
        FILM
    }

    /** The event tag at index of events, or "" when there is none. */
    private static String pickEventTag(String[] events, int index) {
        // For example, with a key array of length 3, index 2 returns its last key and index 3
        // returns the empty string.
        return events != null && index >= 0 && index < events.length ? events[index] : "";
    }

}
