/*
 * Turns downloadable effect packages and built-in effect names into QhEffectFilter objects for the
 * video editor, and loads the list of effects that can be offered. A package folder holds a
 * project.json, which parseEffectBean reads as plain JSON or, failing that, decrypts first, and
 * which records the folder it came from in dirPath. buildFilter names and times a filter, and
 * toProjectFilter then copies the parsed play list and picture-in-picture list into it, turning
 * relative file names into full paths under dirPath. loadEffects picks between the cached list
 * file, a network error fallback and an HTTP request, and the results reach the listener on the UI
 * thread through notifyDecorationsLoaded or notifyFailure. isDownloaded and parseResource check or
 * unpack a package before it is parsed.
 */
package com.media.editor.material.helper;

import android.text.TextUtils;

import androidx.fragment.app.Fragment;

import com.alibaba.fastjson.JSON;
import com.media.editor.MediaApplication;
import com.media.editor.commonui.PageStateLayout;
import com.media.editor.http.BaseHttp;
import com.media.editor.material.BaseMaterialHelper;
import com.media.editor.material.MaterialPaths;
import com.media.editor.material.listener.OnEffectLoadListener;
import com.media.editor.material.bean.DecorationBean;
import com.media.editor.material.bean.DownloadStatus;
import com.media.editor.material.bean.EffectResBean;
import com.media.editor.util.DownloadUtil;
import com.media.editor.util.EventLogger;
import com.media.editor.util.FileUtil;
import com.media.editor.util.NetworkUtil;
import com.media.editor.util.ToastUtil;
import com.media.editor.video.data.EffectSticker;
import com.qihoo.vue.configs.QhEffect;
import com.qihoo.vue.configs.QhEffectFilter;
import com.solradex.framework.util.tools.EncryptUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class EffectHelper extends BaseMaterialHelper {

    private final String TAG = "EffectHelper";
    /**
     * Engine filter name that every preset effect below is given; the QhEffect value stored with
     * it tells the presets apart.
     */
    public static final String NAITANG_FILTER_NAME = "movit.naitang_effect";

    /**
     * Only loadLocalEffectList reads this listener, when the cached file is empty; it is set
     * through setListener and may be null.
     */
    OnEffectLoadListener listener;

    /** Folder the effect packages are kept in. */
    String effectDir;

    /**
     * The fragment goes to the base class, whose getActivity is what every notify method and
     * loadLocalEffectList check before doing anything.
     */
    public EffectHelper(Fragment fragment) {
        super(fragment);
        effectDir = MaterialPaths.EFFECT_DIR;
    }

    /**
     * Posts the failure to the UI thread; with no activity attached the failure is dropped
     * silently, and nothing is reported at all.
     */
    private void notifyFailure(int code, String msg) {
        if (getActivity() == null) {
            return;
        }
        getActivity().runOnUiThread(new FailureNotifyTask(this, code, msg));
    }

    /**
     * Fills the given filter in place and returns that same object, or null when either argument
     * is null. A matched preset sets filterName, effect and a display name; an effect that matches
     * no branch leaves the filter as it was.
     */
    public static QhEffectFilter applyEffectPreset(QhEffect effect, QhEffectFilter filter) {
        if (effect == null || filter == null) {
            return null;
        }
        if (effect.equals(QhEffect.effectFalshWhite)) {
            filter.filterName = EffectHelper.NAITANG_FILTER_NAME;
            filter.effect = QhEffect.effectFalshWhite;
            filter.showName = "闪白";
        } else if (effect.equals(QhEffect.effectSplitScreenVerGray3x1)) {
            filter.filterName = EffectHelper.NAITANG_FILTER_NAME;
            filter.effect = QhEffect.effectSplitScreenVerGray3x1;
            filter.showName = "黑白三屏(竖)";
        } else if (effect.equals(QhEffect.effectSplitScreenVer2x1)) {
            filter.filterName = EffectHelper.NAITANG_FILTER_NAME;
            filter.effect = QhEffect.effectSplitScreenVer2x1;
            filter.showName = "两屏(竖)";
        } else if (effect.equals(QhEffect.effectSplitScreenVer3x1)) {
            filter.filterName = EffectHelper.NAITANG_FILTER_NAME;
            filter.effect = QhEffect.effectSplitScreenVer3x1;
            filter.showName = "三屏(竖)";
        } else if (effect.equals(QhEffect.effectSplitScreen2x2)) {
            filter.filterName = EffectHelper.NAITANG_FILTER_NAME;
            filter.effect = QhEffect.effectSplitScreen2x2;
            filter.showName = "四屏";
        } else if (effect.equals(QhEffect.effectSplitScreen2x3)) {
            filter.filterName = EffectHelper.NAITANG_FILTER_NAME;
            filter.effect = QhEffect.effectSplitScreen2x3;
            filter.showName = "六屏";
        } else if (effect.equals(QhEffect.effectSplitScreen3x3)) {
            filter.filterName = EffectHelper.NAITANG_FILTER_NAME;
            filter.effect = QhEffect.effectSplitScreen3x3;
            filter.showName = "九屏";
        } else if (effect.equals(QhEffect.effectSplitScreen4x4)) {
            filter.filterName = EffectHelper.NAITANG_FILTER_NAME;
            filter.effect = QhEffect.effectSplitScreen4x4;
            filter.showName = "16屏";
        } else if (effect.equals(QhEffect.effectSplitScreenHorGray1x3)) {
            filter.filterName = EffectHelper.NAITANG_FILTER_NAME;
            filter.effect = QhEffect.effectSplitScreenHorGray1x3;
            filter.showName = "黑白三屏(横)";
        } else if (effect.equals(QhEffect.effectSplitScreenHor1x3)) {
            filter.filterName = EffectHelper.NAITANG_FILTER_NAME;
            filter.effect = QhEffect.effectSplitScreenHor1x3;
            filter.showName = "三屏(横)";
        } else if (effect.equals(QhEffect.effectSplitScreenHor1x2)) {
            filter.filterName = EffectHelper.NAITANG_FILTER_NAME;
            filter.effect = QhEffect.effectSplitScreenHor1x2;
            filter.showName = "两屏(横)";
        } else if (effect.equals(QhEffect.effectSoulSwing)) {
            filter.filterName = EffectHelper.NAITANG_FILTER_NAME;
            filter.effect = QhEffect.effectSoulSwing;
            filter.showName = "灵魂摆动";
        } else if (effect.equals(QhEffect.effectDryUp)) {
            filter.filterName = EffectHelper.NAITANG_FILTER_NAME;
            filter.effect = QhEffect.effectDryUp;
            filter.showName = "燥起来";
        } else if (effect.equals(QhEffect.effectStretch)) {
            filter.filterName = EffectHelper.NAITANG_FILTER_NAME;
            filter.effect = QhEffect.effectStretch;
            filter.showName = "空间隧道";
        } else if (effect.equals(QhEffect.effectBrightEdge)) {
            filter.filterName = EffectHelper.NAITANG_FILTER_NAME;
            filter.effect = QhEffect.effectBrightEdge;
            filter.showName = "炫彩边缘";
        } else if (effect.equals(QhEffect.effectCoolRotation)) {
            filter.filterName = EffectHelper.NAITANG_FILTER_NAME;
            filter.effect = QhEffect.effectCoolRotation;
            filter.showName = "炫酷转动";
        } else if (effect.equals(QhEffect.effectFilmMagic)) {
            filter.filterName = EffectHelper.NAITANG_FILTER_NAME;
            filter.effect = QhEffect.effectFilmMagic;
            filter.showName = "魔法菲林";
        } else if (effect.equals(QhEffect.effectVirtualMirror)) {
            filter.filterName = EffectHelper.NAITANG_FILTER_NAME;
            filter.effect = QhEffect.effectVirtualMirror;
            filter.showName = "虚拟镜像";
        } else if (effect.equals(QhEffect.effectEGlow)) {
            filter.filterName = EffectHelper.NAITANG_FILTER_NAME;
            filter.effect = QhEffect.effectEGlow;
            filter.showName = "Eglow";
        } else if (effect.equals(QhEffect.effectUltimateColor)) {
            filter.filterName = EffectHelper.NAITANG_FILTER_NAME;
            filter.effect = QhEffect.effectUltimateColor;
            filter.showName = "终极变色";
        } else if (effect.equals(QhEffect.effectWalk)) {
            filter.filterName = EffectHelper.NAITANG_FILTER_NAME;
            filter.effect = QhEffect.effectWalk;
            filter.showName = "凌波微步";
        } else if (effect.equals(QhEffect.effectMultiScreen)) {
            filter.filterName = EffectHelper.NAITANG_FILTER_NAME;
            filter.effect = QhEffect.effectMultiScreen;
            filter.showName = "动感分屏";
        } else if (effect.equals("color_diff_affine")) {
            filter.filterName = "movit.color_diff_affine";
        } else if (effect.equals("color_diff_usm_sharpen")) {
            filter.filterName = "movit.color_diff_usm_sharpen";
        } else if (effect.equals("color_diff_jitter")) {
            filter.filterName = "movit.color_diff_jitter";
        } else if (effect.equals("gray_aberration_noise")) {
            filter.filterName = "movit.gray_aberration_noise";
        } else if (effect.equals("waviness_chromatic_aberration")) {
            filter.filterName = "movit.waviness_chromatic_aberration";
        }

        return filter;
    }


    /**
     * Copies a parsed package into the filter's EffectProjectBean and returns the same filter. A
     * null bean returns the filter with no project data attached. effectResBean.dirPath must be
     * set, as parseEffectBean sets it.
     */
    private QhEffectFilter toProjectFilter(QhEffectFilter filter, EffectResBean effectResBean) {
        if (filter == null) {
            return null;
        }
        if (effectResBean == null) {
            return filter;
        }
        QhEffectFilter.EffectProjectBean effectBean = new QhEffectFilter.EffectProjectBean();
        // Adds a trailing separator so that file names can be appended directly, e.g. "/a/fx"
        // becomes "/a/fx/" and "/a/fx/" stays as it is.
        effectBean.dirPath = effectResBean.dirPath.endsWith(File.separator) ? effectResBean.dirPath : effectResBean.dirPath + File.separator;
        effectBean.version = effectResBean.getVersion();
        effectBean.android_min_version = effectResBean.getAndroid_min_version();
        effectBean.ios_min_version = effectResBean.getIos_min_version();
        effectBean.duration = effectResBean.getDuration();
        List<EffectResBean.PlayListBean> sourceList = effectResBean.getPlay_list();
        if (sourceList != null && sourceList.size() > 0) {
            List<QhEffectFilter.EffectProjectBean.PlayListBean> list = new ArrayList<>();
            for (int i = 0; i < sourceList.size(); i++) {
                EffectResBean.PlayListBean srcBean = sourceList.get(i);
                // Null play list entries are skipped, so the copied list can be shorter than the
                // source.
                if (srcBean == null) {
                    continue;
                }
                QhEffectFilter.EffectProjectBean.PlayListBean pl = new QhEffectFilter.EffectProjectBean.PlayListBean();
                pl.item = srcBean.item;
                EffectResBean.PlayListBean.FilterBean srcFilter = srcBean.filter;
                // An entry is added to the list only when it has a filter; entries with no filter
                // are dropped even though their item was copied.
                if (srcFilter != null) {
                    QhEffectFilter.EffectProjectBean.PlayListBean.FilterBean f = new QhEffectFilter.EffectProjectBean.PlayListBean.FilterBean();
                    f.name = srcFilter.name;
                    List<EffectResBean.PlayListBean.FilterBean.FilterParasBean> srcFPList = srcFilter.paras;
                    if (srcFPList != null && srcFPList.size() > 0) {
                        List<QhEffectFilter.EffectProjectBean.PlayListBean.FilterBean.FilterParasBean> fplist = new ArrayList<>();
                        for (int j = 0; j < srcFPList.size(); j++) {
                            EffectResBean.PlayListBean.FilterBean.FilterParasBean params = srcFPList.get(j);
                            if (params == null) {
                                continue;
                            }
                            QhEffectFilter.EffectProjectBean.PlayListBean.FilterBean.FilterParasBean fp = new QhEffectFilter.EffectProjectBean.PlayListBean.FilterBean.FilterParasBean();
                            fp.name = params.name;
                            fp.type = params.type;
                            fp.value = params.value;
                            // Only parameters of type "path" name files in the package and are
                            // made absolute, e.g. dirPath "/a/fx/" with value "mask.png" gives
                            // "/a/fx/mask.png"; every other type keeps its value unchanged.
                            if ("path".equals(fp.type)) {
                                fp.value = effectBean.dirPath + fp.value;
                            }
                            fplist.add(fp);
                        }
                        f.filterParasList = fplist;
                    }
                    pl.filterBean = f;
                    list.add(pl);
                }
            }
            // playList stays unset when the source list is null or empty, and is an empty list
            // when every entry was null or had no filter.
            effectBean.playList = list;
        }

        List<EffectResBean.PipListBean> srcPIPList = effectResBean.getPipList();
        if (srcPIPList != null && srcPIPList.size() > 0) {
            List<QhEffectFilter.EffectProjectBean.PipListBean> list = new ArrayList<>();
            for (int i = 0; i < srcPIPList.size(); i++) {
                EffectResBean.PipListBean srcBean = srcPIPList.get(i);
                if (srcBean == null) {
                    continue;
                }
                QhEffectFilter.EffectProjectBean.PipListBean b = new QhEffectFilter.EffectProjectBean.PipListBean();
                b.item = srcBean.getItem();
                b.loop = srcBean.loop;
                EffectResBean.PipListBean.AttachmentAlignBean ab = srcBean.getAttachment_align();
                if (ab != null) {
                    QhEffectFilter.EffectProjectBean.PipListBean.AttachmentAlignBean aramsB = new QhEffectFilter.EffectProjectBean.PipListBean.AttachmentAlignBean();
                    aramsB.name = ab.getName();
                    List<EffectResBean.PipListBean.AttachmentAlignBean.AttachmentPathBean> apList = ab.getAttachment_path();
                    if (apList != null && apList.size() > 0) {
                        List<QhEffectFilter.EffectProjectBean.PipListBean.AttachmentAlignBean.AttachmentPathBean> paramsList = new ArrayList<>();
                        for (int j = 0; j < apList.size(); j++) {
                            EffectResBean.PipListBean.AttachmentAlignBean.AttachmentPathBean bean = apList.get(j);
                            if (bean == null) {
                                continue;
                            }
                            QhEffectFilter.EffectProjectBean.PipListBean.AttachmentAlignBean.AttachmentPathBean params = new QhEffectFilter.EffectProjectBean.PipListBean.AttachmentAlignBean.AttachmentPathBean();
                            params.type = bean.getType();
                            // Attachment data is always prefixed with the package folder, whatever
                            // its type, unlike play list parameters.
                            params.data = effectBean.dirPath + bean.getData();
                            paramsList.add(params);
                        }
                        aramsB.attachment_path = paramsList;
                    }
                    b.attachment_align = aramsB;
                }

                EffectResBean.PipListBean.LayerBlendBean blendBean = srcBean.getLayer_blend();
                // Blend settings are optional; without them layer_blend is left unset on the
                // copied entry.
                if (blendBean != null) {
                    QhEffectFilter.EffectProjectBean.PipListBean.LayerBlendBean blend = new QhEffectFilter.EffectProjectBean.PipListBean.LayerBlendBean();
                    blend.type = blendBean.getType();
                    blend.intensity = blendBean.getIntensity();
                    b.layer_blend = blend;
                }

                list.add(b);
            }

            effectBean.pipList = list;
        }

        // Attached last, once both lists are built, so that the filter never holds a partly filled
        // project.
        filter.effectProjectBean = effectBean;

        return filter;
    }

    /**
     * Maps a package's effect name to the same presets as applyEffectPreset, without a display
     * name. It returns null for a null or empty name or a null filter. An unknown name leaves
     * filterName untouched, which buildFilter relies on to fall back to the raw name.
     */
    public static QhEffectFilter applyEffectName(String effectName, QhEffectFilter filter) {
        if (effectName == null || effectName.equals("")) {
            return null;
        }
        if (filter == null) {
            return null;
        }

        if (effectName.equals("FalshWhite")) {
            filter.filterName = EffectHelper.NAITANG_FILTER_NAME;
            filter.effect = QhEffect.effectFalshWhite;
        } else if (effectName.equals("SplitScreenVerGray3x1")) {
            filter.filterName = EffectHelper.NAITANG_FILTER_NAME;
            filter.effect = QhEffect.effectSplitScreenVerGray3x1;
        } else if (effectName.equals("SplitScreenVer2x1")) {
            filter.filterName = EffectHelper.NAITANG_FILTER_NAME;
            filter.effect = QhEffect.effectSplitScreenVer2x1;
        } else if (effectName.equals("SplitScreenVer3x1")) {
            filter.filterName = EffectHelper.NAITANG_FILTER_NAME;
            filter.effect = QhEffect.effectSplitScreenVer3x1;
        } else if (effectName.equals("SplitScreen2x2")) {
            filter.filterName = EffectHelper.NAITANG_FILTER_NAME;
            filter.effect = QhEffect.effectSplitScreen2x2;
        } else if (effectName.equals("SplitScreen2x3")) {
            filter.filterName = EffectHelper.NAITANG_FILTER_NAME;
            filter.effect = QhEffect.effectSplitScreen2x3;
        } else if (effectName.equals("SplitScreen3x3")) {
            filter.filterName = EffectHelper.NAITANG_FILTER_NAME;
            filter.effect = QhEffect.effectSplitScreen3x3;
        } else if (effectName.equals("SplitScreen4x4")) {
            filter.filterName = EffectHelper.NAITANG_FILTER_NAME;
            filter.effect = QhEffect.effectSplitScreen4x4;
        } else if (effectName.equals("SplitScreenHorGray1x3")) {
            filter.filterName = EffectHelper.NAITANG_FILTER_NAME;
            filter.effect = QhEffect.effectSplitScreenHorGray1x3;
        } else if (effectName.equals("SplitScreenHor1x3")) {
            filter.filterName = EffectHelper.NAITANG_FILTER_NAME;
            filter.effect = QhEffect.effectSplitScreenHor1x3;
        } else if (effectName.equals("SplitScreenHor1x2")) {
            filter.filterName = EffectHelper.NAITANG_FILTER_NAME;
            filter.effect = QhEffect.effectSplitScreenHor1x2;
        } else if (effectName.equals("SoulSwing")) {
            filter.filterName = EffectHelper.NAITANG_FILTER_NAME;
            filter.effect = QhEffect.effectSoulSwing;
        } else if (effectName.equals("DryUp")) {
            filter.filterName = EffectHelper.NAITANG_FILTER_NAME;
            filter.effect = QhEffect.effectDryUp;
        } else if (effectName.equals("Stretch")) {
            filter.filterName = EffectHelper.NAITANG_FILTER_NAME;
            filter.effect = QhEffect.effectStretch;
        } else if (effectName.equals("BrightEdge")) {
            filter.filterName = EffectHelper.NAITANG_FILTER_NAME;
            filter.effect = QhEffect.effectBrightEdge;
        } else if (effectName.equals("CoolRotation")) {
            filter.filterName = EffectHelper.NAITANG_FILTER_NAME;
            filter.effect = QhEffect.effectCoolRotation;
        } else if (effectName.equals("FilmMagic")) {
            filter.filterName = EffectHelper.NAITANG_FILTER_NAME;
            filter.effect = QhEffect.effectFilmMagic;
        } else if (effectName.equals("VirtualMirror")) {
            filter.filterName = EffectHelper.NAITANG_FILTER_NAME;
            filter.effect = QhEffect.effectVirtualMirror;
        } else if (effectName.equals("EGlow")) {
            filter.filterName = EffectHelper.NAITANG_FILTER_NAME;
            filter.effect = QhEffect.effectEGlow;
        } else if (effectName.equals("UltimateColor")) {
            filter.filterName = EffectHelper.NAITANG_FILTER_NAME;
            filter.effect = QhEffect.effectUltimateColor;
        } else if (effectName.equals("Walk")) {
            filter.filterName = EffectHelper.NAITANG_FILTER_NAME;
            filter.effect = QhEffect.effectWalk;
        } else if (effectName.equals("MultiScreen")) {
            filter.filterName = EffectHelper.NAITANG_FILTER_NAME;
            filter.effect = QhEffect.effectMultiScreen;
        } else if (effectName.equals("color_diff_affine")) {
            filter.filterName = "movit.color_diff_affine";
        } else if (effectName.equals("color_diff_usm_sharpen")) {
            filter.filterName = "movit.color_diff_usm_sharpen";
        } else if (effectName.equals("color_diff_jitter")) {
            filter.filterName = "movit.color_diff_jitter";
        } else if (effectName.equals("gray_aberration_noise")) {
            filter.filterName = "movit.gray_aberration_noise";
        } else if (effectName.equals("waviness_chromatic_aberration")) {
            filter.filterName = "movit.waviness_chromatic_aberration";
        }

        return filter;
    }

    /**
     * With no dirPath, a plain named filter spanning [startTime, startTime + duration] is built.
     * Otherwise the project in dirPath is parsed as one folder, and a null result gives a filter
     * with no project data. baseFilter is null when buildFilter rejects an empty name, and isVip
     * is then left unset.
     */
    public static QhEffectFilter createFilter(EffectHelper helper, String effectName, long startTime, long duration, String dirPath, boolean isVip) {
        QhEffectFilter baseFilter = null;
        // Without a package folder the filter gets only its name and times, and no project data.
        // The result of applyEffectName is ignored, so an unknown or empty name still yields a
        // filter here.
        if (dirPath == null || dirPath.equals("")) {
            QhEffectFilter filter = new QhEffectFilter();
            applyEffectName(effectName, filter);
            filter.beginTime = startTime;
            filter.endTime = startTime + duration;
            baseFilter = filter;
        } else {
            EffectResBean effectResBean = helper.parseEffectBean(dirPath, true);
            // The end time is passed for endTime and for both following arguments, e.g. start 1000
            // and duration 3000 give 4000 for all three, and buildFilter then sets defaultDuring
            // to 3000.
            baseFilter = helper.buildFilter(effectName, startTime, startTime + duration, startTime + duration, startTime + duration, effectResBean);
        }
        if (baseFilter != null) {
            baseFilter.isVip = isVip;
        }
        return baseFilter;
    }

    /**
     * The sticker takes its times from the arguments even when createFilter returns null, so it
     * may hold a null filter; start 1000 with duration 3000 gives a sticker spanning 1000 to 4000.
     */
    public static EffectSticker createSticker(EffectHelper helper, String effectName, long startTime, long duration, String dirPath, boolean isVip) {
        QhEffectFilter filter = createFilter(helper, effectName, startTime, duration, dirPath, isVip);
        EffectSticker effectSticker = new EffectSticker();
        effectSticker.setQhEffectFilter(filter);
        effectSticker.setStartTime(startTime);
        effectSticker.setEndTime(startTime + duration);
        return effectSticker;
    }

    /**
     * Hands the parsed list to the UI thread; with no activity attached the result is dropped.
     */
    final void notifyDecorationsLoaded(List<DecorationBean> decorationBeans) {
        if (getActivity() == null) {
            return;
        }
        getActivity().runOnUiThread(new SuccessNotifier(this, decorationBeans));
    }

    /**
     * Falls back to the list cached in file_effect_list.txt and reports code and tip as the
     * failure when the cache cannot be used.
     */
    final void loadLocalEffectList(int code, String tip) {
        File file = new File(MaterialPaths.EFFECT_DIR, "file_effect_list.txt");
        if (getActivity() == null) {
            return;
        }
        if (file.exists()) {
            String effect = FileUtil.readText(file);
            // An empty cache calls the listener directly on the calling thread, not through
            // notifyFailure, and only when a listener is set.
            if (TextUtils.isEmpty(effect)) {
                if (listener != null) {
                    listener.onFailure(code, tip);
                }
                return;
            }
            List<DecorationBean> list = null;
            // A parse error is swallowed and leaves list null, which is then reported as a failure
            // with the caller's code and tip.
            try {
                list = JSON.parseArray(effect, DecorationBean.class);
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (list != null) {
                notifyDecorationsLoaded(list);
            } else {
                notifyFailure(code, tip);
            }
        } else {
            notifyFailure(code, tip);
        }
    }

    /**
     * 解析特效信息
     */
    public EffectResBean parseEffectBean(String dirPath, boolean isOneDir) {
        // Returns null at each missing step: empty path, missing folder, missing or empty
        // project.json, or content that neither parses nor decrypts.
        if (TextUtils.isEmpty(dirPath)) {
            return null;
        }
        File dirFile = new File(dirPath);
        if (!dirFile.exists()) {
            return null;
        }
        File effectFile;
        String[] subs = dirFile.list();
        // With isOneDir false, dirPath is the folder a package was unpacked into, and the effect
        // lives in its first entry that is not empty, hidden (starting with ".") or starting with
        // "__MAC". File.list gives no guaranteed order, so the chosen entry depends on the
        // listing.
        if (!isOneDir) {
            if (subs == null) {
                return null;
            } else {
                String sub = "";
                for (int i = 0; i < subs.length; i++) {
                    if (TextUtils.isEmpty(subs[i]) || subs[i].startsWith("__MAC") || subs[i].startsWith(".")) {
                        continue;
                    }
                    sub = subs[i];
                    break;
                }
                effectFile = new File(dirPath, sub);
            }
        } else {
            // With isOneDir true, dirPath is the effect folder itself and must hold project.json
            // directly.
            effectFile = new File(dirPath);
        }
        if (!effectFile.exists()) {
            return null;
        }
        File desFile = new File(effectFile, "project.json");

        if (!desFile.exists()) {
            return null;
        }
        String titleContent = FileUtil.readText(desFile);
        if (TextUtils.isEmpty(titleContent)) {
            return null;
        }
        EffectResBean bean = null;
        try {
            bean = JSON.parseObject(titleContent, EffectResBean.class);
        } catch (Exception e) {
            // project.json is not plain JSON, try it as encrypted content
            try {
                // Second attempt: the text is decrypted with a fixed key and then parsed; if that
                // fails too, bean stays null and the method returns null.
                String decrypt = EncryptUtil.decryptStr(titleContent, "EFFECT_RES_KEY_PLACEHOLDER");
                bean = JSON.parseObject(decrypt, EffectResBean.class);
            } catch (Exception e1) {
                e1.printStackTrace();
            }
        }
        if (bean == null) {
            return null;
        }
        // Records the folder that holds project.json; toProjectFilter and isDownloaded resolve
        // every relative file name in the package against it.
        bean.dirPath = effectFile.getPath();
        return bean;
    }

    /**
     * 制作QhEffectFilter
     *
     * @param effectName  特效名称
     */
    public QhEffectFilter buildFilter(String effectName, long startTime, long endTime, long utime, long dtime, EffectResBean effectResBean) {
        // Returns null for an empty name, so createFilter leaves isVip unset and createSticker
        // gets a null filter.
        if (TextUtils.isEmpty(effectName)) {
            return null;
        }
        QhEffectFilter filter = new QhEffectFilter();
        applyEffectName(effectName, filter);
        // A name applyEffectName does not know becomes the engine filter name itself, e.g.
        // "glitch_x" gives filterName "glitch_x".
        if (TextUtils.isEmpty(filter.filterName)) {
            filter.filterName = effectName;
        }
        filter.beginTime = startTime;
        filter.endTime = endTime;
        // Length of the effect in the same units as the given times, e.g. 1000 to 4000 gives 3000.
        filter.defaultDuring = filter.endTime - filter.beginTime;
        // With a null effectResBean this returns the named, timed filter without project data.
        return toProjectFilter(filter, effectResBean);
    }

    public void setListener(OnEffectLoadListener listener) {
        this.listener = listener;
    }

    /**
     * Counts an item as downloaded only when its folder exists and its first listed entry is a
     * non-empty folder, and also the package parses and every file it names exists. Structural
     * failures set the status to NONE; a parse failure or a missing named file returns false
     * without changing the status. The method never sets any other status.
     */
    public boolean isDownloaded(DecorationBean.ListBean decorationBean) {
        if (decorationBean == null) {
            return false;
        }
        String filePath = decorationBean.getFilePath();
        if (TextUtils.isEmpty(filePath)) {
            decorationBean.setDownloadStatus(DownloadStatus.NONE);
            return false;
        }
        File rootFile = new File(filePath);
        if (!rootFile.exists()) {
            decorationBean.setDownloadStatus(DownloadStatus.NONE);
            return false;
        }
        File[] files = rootFile.listFiles();
        if (files == null || files.length <= 0) {
            decorationBean.setDownloadStatus(DownloadStatus.NONE);
            return false;
        }
        if (files.length > 0) {
            if (!files[0].isDirectory()) {
                decorationBean.setDownloadStatus(DownloadStatus.NONE);
                return false;
            }
        }
        // Only the first entry that listFiles returns is checked here, while loadEffectBean below
        // picks its own first visible entry, so the two checks may look at different folders.
        File subRootFile = files[0];
        files = subRootFile.listFiles();
        if (files == null || files.length <= 0) {
            decorationBean.setDownloadStatus(DownloadStatus.NONE);
            return false;
        }
        // Parses with isOneDir false, so filePath is treated as the folder the package was
        // unpacked into.
        EffectResBean effectResBean = loadEffectBean(filePath);
        if (effectResBean == null) {
            return false;
        }
        String subpath = effectResBean.dirPath.endsWith(File.separator) ? effectResBean.dirPath : effectResBean.dirPath + File.separator;
        List<EffectResBean.PlayListBean> playList = effectResBean.getPlay_list();
        if (playList != null && playList.size() > 0) {
            for (int i = 0; i < playList.size(); i++) {
                EffectResBean.PlayListBean b = playList.get(i);
                if (b == null) {
                    continue;
                }
                EffectResBean.PlayListBean.FilterBean filterBean = b.filter;
                if (filterBean == null) {
                    continue;
                }
                List<EffectResBean.PlayListBean.FilterBean.FilterParasBean> plist = filterBean.paras;
                if (plist == null || plist.size() <= 0) {
                    continue;
                }
                for (int j = 0; j < plist.size(); j++) {
                    EffectResBean.PlayListBean.FilterBean.FilterParasBean bpara = plist.get(j);
                    if (bpara == null) {
                        continue;
                    }
                    if ("path".equals(bpara.type)) {
                        // An empty path value only shows a toast and does not fail the check; only
                        // a named file that is missing makes the method return false.
                        if (TextUtils.isEmpty(bpara.value)) {
                            ToastUtil.showToast("特效资源play_list value is null");
                        } else {
                            String p = subpath + bpara.value;
                            File f = new File(p);
                            if (!f.exists()) {
                                return false;
                            }
                        }
                    }
                }
            }
        }

        List<EffectResBean.PipListBean> pipList = effectResBean.getPipList();
        if (pipList != null && pipList.size() > 0) {
            for (int i = 0; i < pipList.size(); i++) {
                EffectResBean.PipListBean b = pipList.get(i);
                if (b == null) {
                    continue;
                }
                EffectResBean.PipListBean.AttachmentAlignBean attachmentAlign = b.getAttachment_align();
                if (attachmentAlign == null) {
                    continue;
                }
                List<EffectResBean.PipListBean.AttachmentAlignBean.AttachmentPathBean> attachmentPathBeanList = attachmentAlign.getAttachment_path();
                if (attachmentPathBeanList == null || attachmentPathBeanList.size() <= 0) {
                    continue;
                }
                for (int j = 0; j < attachmentPathBeanList.size(); j++) {
                    EffectResBean.PipListBean.AttachmentAlignBean.AttachmentPathBean bpara = attachmentPathBeanList.get(j);
                    if (bpara == null) {
                        continue;
                    }
                    // As with play list paths, empty data only raises a toast and the check goes
                    // on with the next attachment.
                    if (TextUtils.isEmpty(bpara.getData())) {
                        ToastUtil.showToast("特效资源pip_list data is null");
                    } else {
                        String p = subpath + bpara.getData();
                        File f = new File(p);
                        if (!f.exists()) {
                            return false;
                        }
                    }
                }
            }
        }

        // Reached when the structure is valid and no named file is missing, including a package
        // whose lists are both empty.
        return true;
    }

    /**
     * With load false the cached list is used straight away and logged as "cache". Otherwise the
     * loading state is shown, and without a network the error state is shown, the cache is used
     * with code -1 and the load is logged as "fail". In every other case the list is requested
     * over HTTP.
     */
    public void loadEffects(PageStateLayout state, boolean load) {
        HashMap<String, String> params = new HashMap<>();
        // Taken before any work and handed to the callback together with the shared params map and
        // the page state.
        final long stime = System.currentTimeMillis();
        if (!load) {
            loadLocalEffectList(0, "read from cache");
            params.put("seg_time", "cache");
            EventLogger.logEvent(getActivity(), "qhme_video_effect_show", params);
            return;
        }
        if (state != null) {
            state.showLoading();
        }
        if (!NetworkUtil.isNetworkConnected(MediaApplication.getContext())) {
            if (state != null) {
                state.showNetworkError();
            }
            loadLocalEffectList(-1, "network not connected");
            params.put("seg_time", "fail");
            EventLogger.logEvent(getActivity(), "qhme_video_effect_show", params);
            return;
        }
        BaseHttp.get(new EffectListCallback(this, params, state, stime));
    }

    /**
     * Parses a downloaded item's folder, where the effect sits in a subfolder rather than in the
     * folder itself.
     */
    public EffectResBean loadEffectBean(String path) {
        return parseEffectBean(path, false);
    }

    /** Told how parsing a downloaded effect package went. */
    public interface OnParseListener {
        /**
         * Gets the parsed effect and the folder holding its project.json, the same value as
         * effectResBean.dirPath.
         */
        void onResourceParseSuc(EffectResBean effectResBean, String dir);

        /**
         * Called when unpacking or parsing fails without an exception; parseResource then passes
         * an empty ErrorInfo.
         */
        void onResourceParseFail(String labelName, com.qihoo.vue.internal.been.ErrorInfo errorInfo);

        /**
         * Called with any exception thrown while unpacking, deleting or parsing.
         */
        void onException(String labelName, Exception exception);
    }

    /** The address of the group's effect package. */
    public String getDownloadUrl(DecorationBean decorationBean) {
        // Returns null for a null group, otherwise the group's file value unchanged.
        return decorationBean == null ? null : decorationBean.getFile();
    }

    /**
     * Unpacks a downloaded package into its own folder (the item's effect folder), removes the
     * package and reads the effect from what was unpacked.
     */
    public void parseResource(String filePath, String labelName, OnParseListener listener) {
        try {
            File zip = new File(filePath);
            String dir = zip.getParent();
            // A null result from unzip counts as failure, and the downloaded file is kept in that
            // case.
            if (DownloadUtil.unzip(filePath, dir) == null) {
                listener.onResourceParseFail(labelName, new com.qihoo.vue.internal.been.ErrorInfo());
                return;
            }
            // The package file is deleted only after a successful unzip, before parsing, so a
            // parse failure leaves just the unpacked files behind.
            zip.delete();
            // isOneDir false: the effect is looked for in the first visible entry of the folder
            // the package was unpacked into, so the folder must hold nothing else that sorts ahead
            // of it.
            EffectResBean bean = parseEffectBean(dir, false);
            if (bean == null) {
                listener.onResourceParseFail(labelName, new com.qihoo.vue.internal.been.ErrorInfo());
                return;
            }
            listener.onResourceParseSuc(bean, bean.dirPath);
        } catch (Exception e) {
            listener.onException(labelName, e);
        }
    }

    /** Writes the effect's description as plain JSON to dir/project.json. */
    public static void saveEffect2File(String dir, EffectResBean effectResBean) {
        // Does nothing for an empty folder or a null bean.
        if (TextUtils.isEmpty(dir) || effectResBean == null) {
            return;
        }
        // Stored as plain JSON, which parseEffectBean tries first, so a saved file is read back
        // without decryption.
        FileUtil.writeText(new File(dir, "project.json"), JSON.toJSONString(effectResBean));
    }
}
