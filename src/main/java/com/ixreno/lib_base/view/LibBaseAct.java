/*
 * Base activity that gives each subclass a loading dialog, an immersive status bar and optional
 * EventBus registration. onCreate builds the dialog hidden, sets up the bar and registers the
 * activity only when isRegisteredEventBus returns true; onDestroy dismisses, destroys and
 * unregisters them. Fragments extending LibBaseFm borrow this activity's dialog through the public
 * mLoadingDialog field, so it must exist before any fragment's onCreate runs.
 */
package com.ixreno.lib_base.view;

import android.app.Activity;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.WindowManager;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.ixreno.lib_base.R;
import com.ixreno.lib_base.bean.EventListMessage;
import com.ixreno.lib_base.bean.EventMessage;
import com.ixreno.lib_base.utils.EventBusUtils;
import com.ixreno.lib_base.view.widget.LoadingDialog;
import com.gyf.barlibrary.ImmersionBar;

import me.jessyan.autosize.AutoSizeCompat;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 基类
 */

public abstract class LibBaseAct extends AppCompatActivity {

    protected Activity mContext;
    public LoadingDialog mLoadingDialog;
    public ImmersionBar mImmersionBar;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // mContext must be set before initLoadDialog, which builds the dialog with it.
        mContext = this;
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        initLoadDialog();
        mImmersionBar = ImmersionBar.with(LibBaseAct.this);
        ImmersionBar.with(mContext).init();
        if (isRegisteredEventBus()) EventBusUtils.register(this);
    }

    private void initLoadDialog() {
        String message = getString(R.string.str_connect);
        // Starts with the connecting text; the cancel call keeps it hidden until loadDialogShow is
        // called.
        mLoadingDialog = new LoadingDialog(mContext, message, true, false);
        mLoadingDialog.cancel();
    }

    public void loadDialogShow() {
        // The no-argument variant clears the text set at creation rather than reusing it.
        mLoadingDialog.setMessage("");
        mLoadingDialog.show();
    }

    public void loadDialogShow(String msg) {
        mLoadingDialog.setMessage(msg);
        mLoadingDialog.show();
    }

    public void loadDialogDismiss() {
        mLoadingDialog.dismiss();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mLoadingDialog.dismiss();
        //在BaseActivity里销毁
        if (mImmersionBar != null) mImmersionBar.destroy();
        // Must get the same isRegisteredEventBus answer as onCreate did, so overrides should
        // return a constant.
        if (isRegisteredEventBus()) EventBusUtils.unregister(this);
    }


    @Override
    public Resources getResources() {
        //同步
        AutoSizeCompat.autoConvertDensityOfGlobal(super.getResources());
        return super.getResources();
    }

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
