/*
 * Base activity that applies the saved language tag to each activity's context. In onCreate it
 * sets the subclass layout, binds its views with ButterKnife and then calls init, and onDestroy
 * releases that binding. Subclasses supply the layout id and the setup step.
 */
package com.ixreno.sunwind.view;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.ixreno.lib_base.language.Language;
import com.ixreno.lib_base.language.LanguageUtil;
import com.ixreno.lib_base.utils.MKVUtils;
import com.ixreno.lib_base.view.LibBaseAct;

public abstract class BaseAct extends LibBaseAct {

    private Unbinder mUnBinder;

    @Override
    protected void attachBaseContext(Context newBase) {
        // An empty tag, which is also the default when none is stored, leaves the system locale in
        // place.
        String tag = MKVUtils.decode(Language.TAG, "");
        if (!TextUtils.isEmpty(tag))
            super.attachBaseContext(LanguageUtil.attachBaseContext(newBase, tag));
        else
            super.attachBaseContext(newBase);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before binding, because ButterKnife looks up views in it. init
        // runs last so that subclasses can already use their bound fields.
        setContentView(setLayoutId());
        mUnBinder = ButterKnife.bind(this);
        init();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unbinding sets the bound view fields back to null once the activity is gone.
        mUnBinder.unbind();
    }

    public abstract int setLayoutId();
    public abstract void init();
}
