/*
 * Immutable triple of strings built once per picker entry and read back through getters; nothing
 * in it changes after construction.
 */
package com.ixreno.lib_base.language;

/**
 * One entry of the language picker: the name shown, the language code (a Language constant, "" for
 * Auto) and the state, which equals R.string.language in that language's resources.
 */
public class LanguageBean {

    private String name;
    private String language;
    private String state;

    public LanguageBean(String name, String language, String state) {
        this.name = name;
        this.language = language;
        this.state = state;
    }

    public String getName() {
        return name;
    }

    public String getLanguage() {
        return language;
    }

    public String getState() {
        return state;
    }
}
