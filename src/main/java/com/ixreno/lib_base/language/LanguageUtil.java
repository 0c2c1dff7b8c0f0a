/*
 * Applies a language code to an app's resources, either by updating the given context's
 * configuration in place or, on API 24 and above, by building a new context whose configuration
 * carries the chosen locale.
 */
package com.ixreno.lib_base.language;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Build;
import android.os.LocaleList;
import android.text.TextUtils;

import androidx.annotation.RequiresApi;

import com.ixreno.lib_base.utils.LogUtils;

import java.util.Locale;

public class LanguageUtil {


    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public static void changeAppLanguage(Context context,String language) {
        // Null or empty codes leave the configuration untouched.
        if (TextUtils.isEmpty(language)) {
            return;
        }
        Resources resources = context.getResources();
        Configuration configuration = resources.getConfiguration();
        Locale local = getLocaleByLanguage(language);
        configuration.setLocale(local);
        // Updates the shared Resources object directly, so strings loaded from it afterwards use
        // the new locale.
        resources.updateConfiguration(configuration, resources.getDisplayMetrics());
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public static Locale getLocaleByLanguage(String language) {
        Locale locale = Language.getLocale(language);
        LogUtils.e("getLocaleByLanguage: " + locale.getDisplayName());
        return locale;
    }

    public static Context attachBaseContext(Context base, String language) {
        LogUtils.e("attachBaseContext: "+Build.VERSION.SDK_INT);
        // Below API 24 the base context is returned unchanged, so the locale there has to be set
        // with changeAppLanguage.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {


            return updateResources(base, language);


        }
        return base;
    }

    @TargetApi(Build.VERSION_CODES.N)
    public static Context updateResources(Context context,String language) {
        Configuration configuration = context.getResources().getConfiguration();
        Locale locale = getLocaleByLanguage(language);
        configuration.setLocale(locale);
        // Sets both the single locale and a one-entry LocaleList; the configuration read from the
        // resources is modified before the new context is made.
        configuration.setLocales(new LocaleList(locale));
        return context.createConfigurationContext(configuration);
    }
}
