/*
 * Links editor materials to engine elements by id. Materials come from the editor context's
 * per-class lists, limited to the classes in SUPPORTED_TYPES. idOf reads an id from media items,
 * stickers or elements, while findElement and findTrack search the engine model tree.
 * createAdapter and getObject scan the lists type by type and stop at the first id match.
 */
package com.qihoo.qme.timeline;

import android.text.TextUtils;

import com.media.editor.material.BaseAudioBean;
import com.media.editor.material.audio.music.MusicBean;
import com.media.editor.material.audio.sound.SoundBean;
import com.media.editor.uiInterface.MediaData;
import com.media.editor.uiInterface.editor_context;
import com.media.editor.video.data.BaseSticker;
import com.media.editor.video.data.ChartletSticker;
import com.media.editor.video.data.PIPPICSticker;
import com.media.editor.video.data.PIPVideoSticker;
import com.media.editor.video.data.StickerObject;
import com.media.editor.video.data.SubtitleSticker;
import com.qihoo.qme.util.AssertUtil;
import com.qihoo.qmeengine.core.component;
import com.qihoo.qmeengine.core.element;
import com.qihoo.qmeengine.core.engine;
import com.qihoo.qmeengine.core.track;

import java.util.List;

/**
 *
 * @brief 元件查找助手，只对原来的编辑器元件提供辅助查找方法
 *
 */

public class ElementFinder {
    /**
     * createAdapter and getObject scan the lists in this order, so if two materials share an id,
     * the one of the earlier type wins.
     */
    private final static Class<?>[] SUPPORTED_TYPES = {
            MediaData.class, SoundBean.class, MusicBean.class, PIPPICSticker.class,
            PIPVideoSticker.class, SubtitleSticker.class,  ChartletSticker.class
    };

    public static List listMaterials(Class kls){
        return editor_context.getInstance().getListByClass(kls);
    }

    public static boolean checkSupported(Object material)throws IllegalArgumentException{
        boolean support = false;
        //查找是否支持该类型
        for (int i = 0; i < SUPPORTED_TYPES.length; i++) {
            // This uses exact class equality, not instanceof, so a subclass of a listed type is
            // rejected; a null material throws NullPointerException at getClass.
            if (SUPPORTED_TYPES[i].equals(material.getClass())) {
                support = true;
                break;
            }
        }
        // An unsupported type throws instead of returning false, so the method only ever returns
        // true.
        if (!support){
            throw new IllegalArgumentException(
                    "定义新类请加入classes_，并保证新类从BaseSticker派生！避免再次重构！"
            );
        }
        return support;
    }

    public static List listSameType(Object material){
        AssertUtil.checkNotNull(material,"对象不能为null");
        //返回material同类上下文列表
        return editor_context.getInstance().getListByClass(material.getClass());
    }

    public static String idOf(Object material){
        // Any other type, including null, yields an empty string.
        String id = "";
        if(material instanceof MediaData){
            id = ((MediaData)material).getId();
        }else if(material instanceof StickerObject){
            id = ((StickerObject)material).getId();
        }else if(material instanceof element){
            id = ((element) material).id();
        }

        return id;
    }

    public static element findElement(engine instance, String clipID) {
        // A null or empty id returns null before the engine is touched.
        if (TextUtils.isEmpty(clipID)) {
            return null;
        }
        element model = instance.model();
        element clip = null;
        // Only a component model can be searched; any other model, or none, yields null.
        if (model != null && model instanceof component) {
            clip = ((component) model).find(clipID);
        }
        return clip;
    }

    public static track findTrack(engine instance,String clipID){
        element clip = findElement(instance,clipID);
        if (clip != null) {
            element parent = clip;
            // The walk starts at the clip itself, so a track id returns that track; reaching the
            // root without finding a track yields null.
            while (null != parent && !parent.is_track()) {
                parent = parent.parent();
            }
            if (parent != null && parent.is_track()) {
                return track.dyn_cast(parent);
            }
        }
        return null;
    }

    public static Clip2 createAdapter(engine instance, String clipId) {
        BaseItem item = null;
        Object material = null;
        for (int i = 0; i < SUPPORTED_TYPES.length&&material==null; i++) {
            List list = listMaterials(SUPPORTED_TYPES[i]);
            for(int j = 0;j<list.size()&&material==null;j++){
                Object candidate = list.get(j);
                if(idOf(candidate).equals(clipId)){
                    material = candidate;
                }
            }
        }
        // If no supported list holds a material with this id, there is no adapter.
        if (material == null) return null;
        // Media items and stickers get a MediaItem and audio beans get a DefaultElementAdapter;
        // any other matched type yields null.
        if (material instanceof MediaData) {
            item = new MediaItem(instance, (MediaData) material);
        } else if (material instanceof BaseSticker) {
            item = new MediaItem(instance, (BaseSticker) material);
        } else if (material instanceof BaseAudioBean) {
            item = new DefaultElementAdapter(instance, (BaseAudioBean) material);
        }
        return item;
    }

    /**
     * Runs the same scan as createAdapter but returns the raw material; clipId must not be null,
     * because equals is called on it.
     */
    public static  Object getObject(String clipId){
        Object find = null;
        for (int i = 0; i < SUPPORTED_TYPES.length&&find==null; i++) {
            List list = ElementFinder.listMaterials(SUPPORTED_TYPES[i]);
            for(int j = 0;j<list.size()&&find==null;j++){
                Object material = list.get(j);
                if(clipId.equals(idOf(material))){
                    find = material;
                }
            }
        }
        return find;
    }

    public int getTrackIndex(engine mEngine,String clipId){
        track element = findTrack(mEngine,clipId);
        // Returns -1 when no track is found or the track found is not valid.
        if(element!=null&&element.valid()){
            return  element.index();
        }
        return -1;
    }

}
