/*
 * Subclasses supply a layout id and an init method; onCreateView inflates the layout, binds it
 * with ButterKnife and runs init, and onDestroyView releases the binding.
 */
package com.ixreno.sunwind.view;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.ixreno.lib_base.view.LibBaseFm;

/**
 * Base fragment that inflates the layout, binds views and then calls init.
 */
public abstract class BaseFm extends LibBaseFm {

    /**
     * Set in onCreateView and released in onDestroyView; a new one is taken each time the view is
     * rebuilt.
     */
    private Unbinder mUnBinder;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Binding must finish before init, since init uses the bound fields.
        mView = inflater.inflate(getLayoutId(), container, false);
        mUnBinder = ButterKnife.bind(this, mView);
        // Runs every time the view is created, including when a fragment returns from the back
        // stack, so init must set up its views from scratch.
        init();
        return mView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Bound fields are null after this.
        mUnBinder.unbind();
    }

    protected abstract int getLayoutId();
    protected abstract void init();
}
