package com.ixreno.lib_base.language;

import java.util.ArrayList;
import java.util.List;

/**
 * Factory for picker entries. The second argument of each entry equals a constant in Language.
 * Every call returns a new instance.
 */
public class LanguageShow {

    /**
     * Keeps the argument order. No arguments give an empty list, and an explicit null array
     * throws.
     */
    public static List<LanguageBean> get(LanguageBean ...strings){
        List<LanguageBean> l = new ArrayList<>();
        for(LanguageBean s:strings){
            l.add(s);
        }
        return l;
    }
    public static LanguageBean getAuto(){
        // The empty code makes changeAppLanguage return without changing anything.
        LanguageBean languageShow = new LanguageBean("Auto", "", "-1");
        return languageShow;
    }

    public static LanguageBean getChina() {
        // Both Chinese entries share the third argument "0".
        LanguageBean languageShow = new LanguageBean("中文", "zh", "0");
        return languageShow;
    }
    public static LanguageBean getChinaTaiwan() {
        LanguageBean languageShow = new LanguageBean("香港", "zh-rTW", "0");
        return languageShow;
    }
    public static LanguageBean getEnglish() {
        LanguageBean languageShow = new LanguageBean("English", "en", "3");
        return languageShow;
    }
    public static LanguageBean getFrench() {
        LanguageBean languageShow = new LanguageBean("Français", "fr-rFR", "2");
        return languageShow;
    }
    public static LanguageBean getGerman() {
        LanguageBean languageShow = new LanguageBean("Deutsch", "de-rDE", "4");
        return languageShow;
    }
    public static LanguageBean getItalian() {
        LanguageBean languageShow = new LanguageBean("Italiano", "it", "5");
        return languageShow;
    }
    public static LanguageBean getSpanish() {
        LanguageBean languageShow = new LanguageBean("Español", "es-rES", "6");
        return languageShow;
    }

    public static LanguageBean getBelgium() {
        LanguageBean languageShow = new LanguageBean("Nederland", "nl", "1");
        return languageShow;
    }
    public static LanguageBean getSwedish() {
        LanguageBean languageShow = new LanguageBean("Svenska", "sv-rSE", "7");
        return languageShow;
    }
    public static LanguageBean getJapanese() {
        LanguageBean languageShow = new LanguageBean("日本語", "ja-rJP", "8");
        return languageShow;
    }
    public static LanguageBean getMagyarország() {
        LanguageBean languageShow = new LanguageBean("Magyar", "hu-rHU", "9");
        return languageShow;
    }
    public static LanguageBean getLuoMaNiYa() {
        LanguageBean languageShow = new LanguageBean("Romanian", "ro-rRO", "10");
        return languageShow;
    }
    public static LanguageBean getE() {
        LanguageBean languageShow = new LanguageBean("Russian", "ru-rRU", "11");
        return languageShow;
    }
    public static LanguageBean getPuTaoYa() {
        LanguageBean languageShow = new LanguageBean("Portuguese", "pt-rPT", "12");
        return languageShow;
    }
    public static LanguageBean getHan() {
        LanguageBean languageShow = new LanguageBean("Korean", "ko-rKR", "13");
        return languageShow;
    }
    public static LanguageBean getTuErQi() {
        LanguageBean languageShow = new LanguageBean("Turkish", "tr-rTR", "14");
        return languageShow;
    }
    public static LanguageBean getPolski() {
        LanguageBean languageShow = new LanguageBean("Polski", "pl-rPL", "15");
        return languageShow;
    }
    public static LanguageBean getNuoWei() {
        LanguageBean languageShow = new LanguageBean("Norge", "nb-rNO", "16");
        return languageShow;
    }

}
