/*
 * Maps the app's language codes, written in Android resource-qualifier form such as fr-rFR, to
 * java.util.Locale objects used when changing the app language.
 */
package com.ixreno.lib_base.language;

import android.os.Build;

import androidx.annotation.RequiresApi;

import java.util.Locale;

public class Language {
    public static  String TAG = "Language";
    public static final String ZH = "zh";
    public static final String ZH_rTW = "zh-rTW";
    public static final String Y_Y = "en";
    public static final String F_Y = "fr-rFR";
    public static final String H_L_Y = "nl";
    public static final String D_Y = "de-rDE";
    public static final String Y_D_L = "it";
    public static final String X_B_Y = "es-rES";
    public static final String R_D = "sv-rSE";
    public static final String R_Y = "ja-rJP";
    public static final String X_Y_L = "hu-rHU";
    public static final String LUO_MA_NI_YA = "ro-rRO";
    public static final String E = "ru-rRU";
    public static final String PU_TAO_YA = "pt-rPT";
    public static final String HAN = "ko-rKR";
    public static final String TU_ER_QI = "tr-rTR";
    public static final String B_L = "pl-rPL";
    public static final String N_W = "nb-rNO";


    /**
     * Matching is exact and case-sensitive; any unknown code, the empty string included, falls
     * back to Locale.CHINA, and a null code throws NullPointerException in the string switch. The
     * API level is required by Locale.forLanguageTag.
     */
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public static Locale getLocale(String language) {
        Locale locale;
        switch (language) {

            // Locale.CHINA is language zh with region CN.
            case ZH:
                locale = Locale.CHINA;
                break;
            // Example: zh-rTW becomes language zh, region TW; the -r prefix belongs only to the
            // code text, not to the Locale.
            case ZH_rTW:
                locale = new Locale("zh", "TW");
                break;
            // Locale.ENGLISH has language en and no region.
            case Y_Y:
                locale = Locale.ENGLISH;
                break;
            case F_Y:
                locale = Locale.FRANCE;
                break;
            case H_L_Y:
                // Built from a language tag, so this locale has no region.
                locale = Locale.forLanguageTag("nl");
                break;
            case D_Y:
                locale = new Locale("de", "DE");
                break;
            // Locale.ITALY adds region IT although the code it names only a language.
            case Y_D_L:
                locale = Locale.ITALY;
                break;
            case X_B_Y:
                locale = new Locale("es", "ES");
                break;
            case R_D:
                locale = new Locale("sv", "SE");
                break;
            case R_Y:
                locale = new Locale("ja", "JP");
                break;
            case X_Y_L:
                locale = new Locale("hu", "HU");
                break;
            case LUO_MA_NI_YA:
                locale = new Locale("ro", "RO");
                break;
            case E:
                locale = new Locale("ru", "RU");
                break;
            case PU_TAO_YA:
                locale = new Locale("pt", "PT");
                break;
            case HAN:
                locale = new Locale("ko", "KR");
                break;
            case TU_ER_QI:
                locale = new Locale("tr", "TR");
                break;
            case B_L:
                locale = new Locale("pl", "PL");
                break;
            case N_W:
                locale = new Locale("nb", "NO");
                break;

            // Falls back to Chinese (China) for any code not listed above.
            default:
                locale = Locale.CHINA;
                break;
        }
        return locale;
    }
}
