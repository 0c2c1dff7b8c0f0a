/*
 * Builds LanguageBean entries for the language picker: one factory per language returns a fresh
 * bean with a display name, a code string and a number string, and a helper gathers chosen beans
 * into a list.
 */
package com.ixreno.lib_base.language;

import java.util.ArrayList;
import java.util.List;

public class LanguageShow {

    /**
     * Copies the arguments into a new ArrayList in the given order; with no arguments the list is
     * empty, and duplicates are kept.
     */
    public static List<LanguageBean> get(LanguageBean ...beans){
        List<LanguageBean> l = new ArrayList<>();
        for(LanguageBean bean:beans){
            l.add(bean);
        }
        return l;
    }
    /**
     * An empty code string is ignored by LanguageUtil.changeAppLanguage and would map to
     * Locale.CHINA in Language.getLocale.
     */
    public static LanguageBean getAuto(){
        return new LanguageBean("Auto", "", "-1");
    }

    /**
     * These code strings equal the constants in Language exactly, so each passes through
     * Language.getLocale without falling back.
     */
    public static LanguageBean getChina() {
        return new LanguageBean("中文", "zh", "0");
    }
    /**
     * Shares the number string 0 with getChina.
     */
    public static LanguageBean getChinaTaiwan() {
        return new LanguageBean("香港", "zh-rTW", "0");
    }
    public static LanguageBean getEnglish() {
        return new LanguageBean("English", "en", "3");
    }
    public static LanguageBean getFrench() {
        return new LanguageBean("Français", "fr-rFR", "2");
    }
    public static LanguageBean getGerman() {
        return new LanguageBean("Deutsch", "de-rDE", "4");
    }
    public static LanguageBean getItalian() {
        return new LanguageBean("Italiano", "it", "5");
    }
    public static LanguageBean getSpanish() {
        return new LanguageBean("Español", "es-rES", "6");
    }

    public static LanguageBean getBelgium() {
        return new LanguageBean("Nederland", "nl", "1");
    }
    public static LanguageBean getSwedish() {
        return new LanguageBean("Svenska", "sv-rSE", "7");
    }
    public static LanguageBean getJapanese() {
        return new LanguageBean("日本語", "ja-rJP", "8");
    }
    public static LanguageBean getMagyarország() {
        return new LanguageBean("Magyar", "hu-rHU", "9");
    }
    public static LanguageBean getLuoMaNiYa() {
        return new LanguageBean("Romanian", "ro-rRO", "10");
    }
    public static LanguageBean getE() {
        return new LanguageBean("Russian", "ru-rRU", "11");
    }
    public static LanguageBean getPuTaoYa() {
        return new LanguageBean("Portuguese", "pt-rPT", "12");
    }
    public static LanguageBean getHan() {
        return new LanguageBean("Korean", "ko-rKR", "13");
    }
    public static LanguageBean getTuErQi() {
        return new LanguageBean("Turkish", "tr-rTR", "14");
    }
    public static LanguageBean getPolski() {
        return new LanguageBean("Polski", "pl-rPL", "15");
    }
    public static LanguageBean getNuoWei() {
        return new LanguageBean("Norge", "nb-rNO", "16");
    }

}
