package com.lzf.easyfloat.interfaces;

import android.view.View;

/**
 * Stand-in for EasyFloat's OnInvokeView: hands the inflated float view to the caller to fill in.
 */
public interface OnInvokeView {
    void invoke(View view);
}
