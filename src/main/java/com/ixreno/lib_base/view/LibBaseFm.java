/*
 * Base fragment that shares its host activity's loading dialog and can register itself with
 * EventBus. onAttach stores the context as both Activity and Context, onCreate borrows
 * mLoadingDialog from a LibBaseAct host, and onDestroy unregisters when isRegisteredEventBus
 * returns true. The fragment does not dismiss the shared dialog when it is destroyed; the host
 * activity does that in its own onDestroy.
 */
package com.ixreno.lib_base.view;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.ixreno.lib_base.bean.EventListMessage;
import com.ixreno.lib_base.bean.EventMessage;
import com.ixreno.lib_base.utils.EventBusUtils;
import com.ixreno.lib_base.view.widget.LoadingDialog;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Fragment 基类
 */

public abstract class LibBaseFm extends Fragment {

    protected Activity mActivity;
    protected Context mContext;
    protected View mView;
    public LoadingDialog mLoadingDialog;

    @Override
    public void onAttach(Context context) {
        // The cast assumes the fragment is attached to an Activity context.
        mActivity = (Activity) context;
        mContext = context;
        super.onAttach(context);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            // If the host is not a LibBaseAct the cast throws, the exception is logged and
            // mLoadingDialog stays null.
            mLoadingDialog = ((LibBaseAct) getActivity()).mLoadingDialog;
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (isRegisteredEventBus()) EventBusUtils.register(this);
    }

    public void loadDialogShow() {
        mLoadingDialog.setMessage("");
        mLoadingDialog.show();
    }

    public void loadDialogShow(String msg) {
        mLoadingDialog.setMessage(msg);
        mLoadingDialog.show();
    }

    public void loadDialogDismiss() {
        try {
            // Covers the null left by a failed borrow in onCreate, so dismissing then does
            // nothing.
            if (mLoadingDialog != null) {
                mLoadingDialog.dismiss();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (isRegisteredEventBus()) EventBusUtils.unregister(this);
    }

    /**
     * Override to return true to receive the annotated handlers below; the value must not change
     * between onCreate and onDestroy.
     */
    protected boolean isRegisteredEventBus() {
        return false;
    }

    /**
     * 粘性事件
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onStickyMessage(EventMessage message) {
    }

    /**
     * 接受普通事件
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessage(EventMessage event) {
    }

    /**
     * 接受普通事件集合
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onListMessage(EventListMessage event) {
    }

}
