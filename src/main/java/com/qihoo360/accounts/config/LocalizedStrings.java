/*
 * Looks up UI strings from properties bundles in the "string/" folder, trying the bundle for
 * language plus country, then the language alone, then "default". The first non-empty value wins.
 * Non-Chinese locales with neither of the first two bundles use the English bundle instead. init
 * must run before getString; until then every lookup returns null. The bundles reload whenever
 * AssetsReader reports a language change.
 */
package com.qihoo360.accounts.config;

import android.text.TextUtils;

import com.qihoo360.accounts.config.uitls.io.IOUtils;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.Locale;
import java.util.Observable;
import java.util.Observer;
import java.util.Properties;

public class LocalizedStrings implements Observer {

    private static class InstanceHolder {
        private static final LocalizedStrings INSTANCE = new LocalizedStrings();
    }

    private Properties specificProps = null;
    private Properties languageProps = null;
    private Properties defaultProps = null;

    private String language;
    private String country;

    /**
     * Registers with AssetsReader, so the first getInstance fails if AssetsReader has not been
     * initialised.
     */
    private LocalizedStrings() {
        super();
        AssetsReader.getInstance().addObserver(this);
    }

    /**
     * Gives "" for a key missing from a loaded bundle and null for a missing bundle; getString
     * treats both as empty and moves on.
     */
    private String getProperty(Properties p, String name) {
        if (p == null) {
            return null;
        }
        try {
            return p.getProperty(name, "");
        } catch (Exception e) {
        }

        return null;
    }

    public static LocalizedStrings getInstance() {
        return InstanceHolder.INSTANCE;
    }

    private void loadProperties() {
        // Example: language "fr" with country "CA" loads "string/fr-CA.properties", then
        // "string/fr.properties", then "string/default.properties".
        specificProps = loadBundle(language + "-" + country);
        languageProps = loadBundle(language);
        defaultProps = loadBundle("default");
        fallbackToEnglish();
    }

    private void fallbackToEnglish() {
        // For "zh", no English fallback is used even when both bundles are missing.
        if (!"zh".equals(language) && specificProps == null && languageProps == null) {
            languageProps = loadBundle("en");
        }
    }

    /**
     * Returns null when the file is absent or fails to parse; the readers and the stream are
     * closed in every case.
     */
    private Properties loadBundle(String name) {
        Properties res = null;
        InputStream ip = null;
        InputStreamReader inputStreamReader = null;
        BufferedReader bufferedReader = null;

        String assetsPath = "string/" + name + ".properties";
        try {
            ip = AssetsReader.getInstance().open2(assetsPath);
        } catch (Exception e) {
        }
        if (ip == null) {
            return null;
        }

        try {
            res = new Properties();

            // No charset is given, so the platform default charset decodes the file.
            inputStreamReader = new InputStreamReader(ip);

            bufferedReader = new BufferedReader(inputStreamReader);

            res.load(bufferedReader);

        } catch (Exception e) {
            return null;
        } finally {
            IOUtils.closeQuietly(bufferedReader);
            IOUtils.closeQuietly(inputStreamReader);
            IOUtils.closeQuietly(ip);
        }

        return res;
    }

    public String getString(String key) {
        String res = getProperty(specificProps, key);
        if (!TextUtils.isEmpty(res)) {
            return res;
        }

        res = getProperty(languageProps, key);
        if (!TextUtils.isEmpty(res)) {
            return res;
        }

        // The default bundle's value is returned even when it is empty, so callers can get "" or
        // null.
        res = getProperty(defaultProps, key);
        return res;

    }

    public void init() {
        // The locale is read at call time, so calling init again picks up a changed system locale.
        language = Locale.getDefault().getLanguage();
        country = Locale.getDefault().getCountry();
        loadProperties();
    }

    @Override
    public void update(Observable observable, Object data) {
        if (AssetsReader.NOTIFY_LANGUAGE.equals(data)) {
            init();
        }
    }
}
