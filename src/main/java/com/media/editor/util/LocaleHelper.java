package com.media.editor.util;

import android.content.res.Resources;
import android.os.Build;

import java.util.Locale;

/**
 * The app's language codes: the ISO language ("en", "ja"...), except Chinese, which is told apart
 * by script: "Hans" (simplified) or "Hant" (traditional), kept in the Chinese locales' variant.
 * Some screens adjust their layout for languages whose words run long or short.
 */
public class LocaleHelper {

    public static final Locale LOCALE_ENGLISH = Locale.ENGLISH;
    public static final Locale LOCALE_CHINESE_SIMPLIFIED = new Locale("zh", "CN", "Hans");
    public static final Locale LOCALE_CHINESE_TRADITIONAL = new Locale("zh", "TW", "Hant");
    public static final Locale LOCALE_SIMPLIFIED_CHINESE = LOCALE_CHINESE_SIMPLIFIED;
    public static final Locale LOCALE_TRADITIONAL_CHINESE = LOCALE_CHINESE_TRADITIONAL;
    public static final Locale LOCALE_JAPANESE = Locale.JAPANESE;
    public static final Locale LOCALE_KOREAN = Locale.KOREAN;
    public static final Locale LOCALE_HINDI = new Locale("hi");
    public static final Locale LOCALE_SPANISH = new Locale("es");
    public static final Locale LOCALE_INDONESIAN = new Locale("in");
    public static final Locale LOCALE_FILIPINO = new Locale("fil");
    public static final Locale LOCALE_FRENCH = Locale.FRENCH;
    public static final Locale LOCALE_RUSSIAN = new Locale("ru");

    /** Languages whose long words need smaller text. */
    public static final Locale SMALL_TEXT_LOCALE = LOCALE_RUSSIAN;
    public static final Locale smallTextLocale = LOCALE_RUSSIAN;
    /** Languages whose text needs narrower columns. */
    public static final Locale narrowTextLocale = LOCALE_INDONESIAN;
    /** Languages whose titles sit lower. */
    public static final Locale lowTitleLocale = LOCALE_HINDI;
    /** Languages whose tab text shrinks most, and those whose tab text keeps its size. */
    public static final Locale largeResetLocale = LOCALE_SPANISH;
    public static final Locale noResetLocale = LOCALE_JAPANESE;

    private static Locale current() {
        if (Build.VERSION.SDK_INT >= 24) {
            return Resources.getSystem().getConfiguration().getLocales().get(0);
        }
        return Resources.getSystem().getConfiguration().locale;
    }

    /** The language code of the current locale (see the class comment). */
    public static String getCurrentLanguage() {
        Locale locale = current();
        if ("zh".equals(locale.getLanguage())) {
            String script = locale.getScript();
            String country = locale.getCountry();
            boolean traditional = "Hant".equals(script)
                    || (script.isEmpty() && ("TW".equals(country) || "HK".equals(country) || "MO".equals(country)));
            return traditional ? LOCALE_CHINESE_TRADITIONAL.getVariant() : LOCALE_CHINESE_SIMPLIFIED.getVariant();
        }
        return locale.getLanguage();
    }

    public static String getLanguage() {
        return getCurrentLanguage();
    }

    public static String getLanguageCode() {
        return getCurrentLanguage();
    }

    public static String getLocaleLanguage() {
        return getCurrentLanguage();
    }

    /** The language code with the country, e.g. "Hans-CN" or "en-US". */
    public static String getLocaleString() {
        String country = current().getCountry();
        return country.isEmpty() ? getCurrentLanguage() : getCurrentLanguage() + "-" + country;
    }
}
