/*
 * Maps language codes such as "en-rGB" to Locale objects and applies them, either in place on the
 * application Resources (setLanguage) or as a new configuration Context (applyLanguage,
 * applySavedLanguage). The chosen code and a separate selection value are persisted with Paper. A
 * name from getLanguageNames is turned back into a code by getLanguageCode, which matches by name
 * because sorting breaks any link between list position and array order. The localized
 * R.string.auto text stands for following the system locale.
 */
package com.minebex.collagemaker.picturecollage.util;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.text.TextUtils;
import android.util.DisplayMetrics;

import com.minebex.collagemaker.picturecollage.R;
import com.minebex.collagemaker.picturecollage.mycustom.MyApplication;

import io.paperdb.Paper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Locale;

public class LocaleHelper {

    /**
     * Paper key under which applyLanguage stores the chosen code and getSavedLanguage reads it
     * back.
     */
    public static String LANGUAGE_KEY = "com.minebex.collagemaker.picturecollageLANGUAGE_SELECTED";

    /**
     * Each code is a language, optionally followed by "-r" and a region. The region is passed to
     * Locale as the country. Both the display names and the name lookups
     * follow this array.
     */
    public static final String[] SUPPORTED_LANGUAGES = new String[]{"af", "bem", "bh", "bn", "ca",
            "co", "de", "en", "en-rAU", "en-rCA", "en-rDO", "en-rGB", "en-rHK", "en-rIE", "en-rJO",
            "en-rMY", "en-rNZ", "en-rPH", "en-rSG", "en-rZA", "es",
            "es-rAR",
            "es-rCL", "es-rCO", "es-rES", "es-rMX", "es-rPE", "es-rUS", "es-rUY", "es-rVE",
            "eu", "fi", "fr",
            "fy", "gu", "hi", "ht", "id", "it", "jw", "kn", "la", "ml", "ms", "nl", "ny",
            "pcm", "si", "so", "sq", "sr", "sv", "sw", "te", "tl", "vi", "zu"};

    /**
     * Updates the application's own Resources in place; language must be non-null, since equals is
     * called on it.
     */
    public static void setLanguage(final String language) {
        Resources resources = MyApplication.getInstance().getResources();
        DisplayMetrics dm = resources.getDisplayMetrics();
        Configuration config = resources.getConfiguration();
        Locale locale;
        if (language.equals(MyApplication.getInstance().getString(R.string.auto))) {
            // The auto text selects the system-wide locale rather than the app's current one.
            locale = Resources.getSystem().getConfiguration().locale;
        } else {
            switch (language) {
                case "zh-rCN":
                case "zh":
                    locale = Locale.SIMPLIFIED_CHINESE;
                    break;
                case "zh-rTW":
                    locale = Locale.TRADITIONAL_CHINESE;
                    break;
                default:
                    // "en-rAU" (like a saved "en-US") gives language "en" with the country "AU".
                    String[] arrSplit = language.split("-r?");
                    if (arrSplit.length > 1) {
                        locale = new Locale(arrSplit[0], arrSplit[1]);
                    } else {
                        locale = new Locale(arrSplit[0]);
                    }
                    break;
            }
        }
        config.setLocale(locale);
        // Changes the shared application Resources, so strings loaded after this call use the new
        // locale.
        resources.updateConfiguration(config, dm);
    }

    public static String getSavedLanguage(Context context) {
        // Default when nothing is saved: the device language plus "-" and country, e.g. "en-US",
        // or just "en" when the country is empty; the "-r?" split accepts both this and the
        // "en-rUS" form.
        String currentDefaultLanguage = Locale.getDefault().getLanguage() + (TextUtils.isEmpty(Locale
                .getDefault().getCountry()) ? "" : "-" + Locale.getDefault().getCountry());
        return Paper.book().read(LANGUAGE_KEY, currentDefaultLanguage);
    }


    public static String getLanguageCode(String languageName) {
        // The auto text passes through unchanged so createLocalizedContext can recognise it later.
        if (MediaUtils.getStringRes(R.string.auto).equalsIgnoreCase(languageName))
            return languageName;
        for (String lang : SUPPORTED_LANGUAGES) {
            String[] arrSplit = lang.split("-r?");
            Locale locale;
            if (arrSplit.length > 1) {
                locale = new Locale(arrSplit[0], arrSplit[1]);
            } else {
                locale = new Locale(lang);
            }
            // Compares with each locale's name in its own language, ignoring case, so names
            // altered only in case by capitalizeWords still match and return their code, e.g.
            // "en-rGB".
            if (languageName.equalsIgnoreCase(locale.getDisplayName(locale))) {
                return lang;
            }
        }
        // Falls back to "en" when no display name matches, including unknown or empty names.
        return "en";
    }

    public static ArrayList<String> getLanguageNames() {
        ArrayList<String> names = new ArrayList<>();
        for (String lang : SUPPORTED_LANGUAGES) {
            String[] arrSplit = lang.split("-r?");
            Locale locale;
            if (arrSplit.length > 1) {
                locale = new Locale(arrSplit[0], arrSplit[1]);
            } else {
                locale = new Locale(lang);
            }
            names.add(capitalizeWords(locale.getDisplayName(locale)));
        }
        // After sorting, list positions no longer follow SUPPORTED_LANGUAGES; the auto text is
        // inserted afterwards so it stays first.
        Collections.sort(names);
        names.add(0, MediaUtils.getStringRes(R.string.auto));
        return names;
    }

    public static String getSavedLanguagePosition() {
        // Reads a separate value written by saveLanguagePosition, defaulting to the auto text.
        return Paper.book().read("KEY_SELECTED_LANGUAGE_POSITION", MediaUtils.getStringRes(R.string.auto));
    }

    @SuppressLint("ApplySharedPref")
    private static void saveLanguage(Context context, String language) {
        Paper.book().write(LANGUAGE_KEY, language);
    }

    /**
     * Builds a context for the stored code, or for the device default from getSavedLanguage when
     * none is stored.
     */
    public static Context applySavedLanguage(Context context) {
        String language = getSavedLanguage(context);
        return createLocalizedContext(context, language);
    }

    public static Context applyLanguage(Context context, String language) {
        // Stores the code first so later applySavedLanguage calls give the same locale.
        saveLanguage(context, language);
        return createLocalizedContext(context, language);
    }

    public static void saveLanguagePosition(String language) {
        Paper.book().write("KEY_SELECTED_LANGUAGE_POSITION", language);
    }

    public static String capitalizeWords(String str) {
        StringBuilder fin = new StringBuilder();
        // Starts true so the first character is upper-cased; afterwards only a space, apostrophe,
        // hyphen or slash starts a new word.
        boolean prevWasWhitespace = true;
        for (char c : str.toCharArray()) {
            if (prevWasWhitespace) {
                c = Character.toUpperCase(c);
            } else {
                // Every other letter is lowered: "NEDERLANDS" becomes "Nederlands", and "español
                // (méxico)" becomes "Español (méxico)" since "(" is not a separator; empty input
                // gives an empty string.
                c = Character.toLowerCase(c);
            }
            fin.append(c);
            prevWasWhitespace = " '-/".indexOf(c) >= 0;
        }
        return fin.toString();
    }

    private static Context createLocalizedContext(Context context, String language) {
        Locale locale;
        if (language.equals(MediaUtils.getStringRes(R.string.auto))) {
            locale = Resources.getSystem().getConfiguration().locale;
        } else {
            switch (language) {
                case "zh-rCN":
                case "zh":
                    locale = Locale.SIMPLIFIED_CHINESE;
                    break;
                case "zh-rTW":
                    locale = Locale.TRADITIONAL_CHINESE;
                    break;
                default:
                    String[] arrSplit = language.split("-r?");
                    if (arrSplit.length > 1) {
                        locale = new Locale(arrSplit[0], arrSplit[1]);
                    } else {
                        locale = new Locale(arrSplit[0]);
                    }
                    break;
            }
        }
        // Also changes the JVM default Locale, so Locale.getDefault() and the getSavedLanguage
        // default follow this choice.
        Locale.setDefault(locale);

        Configuration config = context.getResources().getConfiguration();
        config.setLocale(locale);
        // Resources from the returned Context use the locale; unlike setLanguage, nothing here
        // calls updateConfiguration.
        return context.createConfigurationContext(config);
    }
}
