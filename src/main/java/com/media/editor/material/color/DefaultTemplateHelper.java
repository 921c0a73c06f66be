/*
 * Picks the cached path of a default subtitle template JSON file for the current build and locale.
 * Non-overseas builds resolve one fixed file name through SubtitleHelper.getCachedPath. Overseas
 * builds read LocaleHelper's locale string, choose among fixed names, and fall back to a default
 * name when nothing matched or the lookup came back empty.
 */
package com.media.editor.material.color;

import android.text.TextUtils;

import com.media.editor.MediaApplication;
import com.media.editor.material.helper.SubtitleHelper;
import com.media.editor.util.LocaleHelper;

public class DefaultTemplateHelper {
    public static String getDefaultTemplateJson() {
        if (!MediaApplication.isOverseas()) {
            String templateJsonUrl = "";
            if (TextUtils.isEmpty(templateJsonUrl)) {
                templateJsonUrl = SubtitleHelper.getCachedPath( "zhiqingchun_new.json",false);
            }
            return templateJsonUrl;
        } else {
            String locale = LocaleHelper.getLocaleString();
            String templateJsonUrl = "";
            if (!TextUtils.isEmpty(locale)) {
                // Any locale other than these two prefix groups, or an empty locale, leaves the
                // path empty for the fallback below.
                if (locale.startsWith("Hans") || locale.startsWith("Hant")) {
                    //中文简体、繁体
                    templateJsonUrl = SubtitleHelper.getCachedPath( "zhiqingchun.json",false);
                } else if (locale.startsWith("en")) {
                    //英文
                    templateJsonUrl = SubtitleHelper.getCachedPath( "zhiqingchun_en.json",false);
                }
            }
            // This also catches an empty path returned by getCachedPath for a matched locale, so
            // the default name is tried then as well.
            if (TextUtils.isEmpty(templateJsonUrl)) {
                templateJsonUrl = SubtitleHelper.getCachedPath( "zhiqingchun.json",false);
            }
            return templateJsonUrl;
        }
    }
}
