/*
 * Wipes the app's ObjectBox database files so that the next store opened starts empty.
 */
package com.ixreno.lib_base.utils;

import android.content.Context;

import io.objectbox.BoxStore;

public class ObjectBoxUtils {

    /**
     * Deletes the files of the default store (files/objectbox/objectbox). Call it before the store
     * is opened; when no files exist there is nothing to delete.
     */
    public static void clearCache(Context context) {
        BoxStore.deleteAllFiles(context, null);
    }
}
