/*
 * Loads the wordart style settings from the JSON file in the text-style directory when it exists,
 * and otherwise from the asset of the same name, parsing it with fastjson into a WordartBean. Any
 * failure gives null rather than an exception.
 */
package com.media.editor.material.helper;

import android.text.TextUtils;

import androidx.fragment.app.Fragment;

import com.alibaba.fastjson.JSON;
import com.media.editor.material.BaseMaterialHelper;
import com.media.editor.material.bean.SubtitleClassifyBean;
import com.media.editor.material.bean.WordartBean;
import com.media.editor.util.FileUtil;

import java.io.File;
import java.util.List;

public class WordartHelper extends BaseMaterialHelper {
    private final static String TAG = "WordartHelper";
    private com.media.editor.material.listener.SubtitleResultListener styleSource;
    private String styleDir = com.media.editor.material.MaterialPaths.textStyleDir;
    private List<SubtitleClassifyBean> dataList = null;

    public WordartHelper(Fragment fragment) {
        super(fragment);
    }

    /**
     * 读取本地setting.json
     *
     */
    public WordartBean loadWordartSetting() {
        File settingFile = new File(styleDir, "style_text_setting.json");
        if (settingFile.exists()) {
            String json = FileUtil.readText(settingFile);
            // An existing but empty file returns null at once, with no fallback to the asset copy.
            if (TextUtils.isEmpty(json)) return null;
            try {
                WordartBean wordart = JSON.parseObject(json, WordartBean.class);
                return wordart;
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            String path = "style_text_setting.json";
            String json = com.media.editor.util.ResourceUtil.readAsset(path); //通过parseObject解析本地setting
            try {
                WordartBean wordart = JSON.parseObject(json, WordartBean.class);
                return wordart;
            } catch (Exception e) {
                // A parse error is printed, and the method falls through to return null.
                e.printStackTrace();
            }
        }
        return null;
    }

}
