/*
 * Sends fixed reset and factory-reset commands, checks a typed password, and sends a user-built
 * write command over BLE. Each send shows the loading dialog and queues a WriteBean tagged with a
 * code. onMessage dismisses the dialog for that code and shows success only when the reply text
 * equals the command that was sent. The password state lives in the static
 * AppConfig.isNeedCheckPwd, which is shared with FmSettingAXLeft, so passing either check here
 * also unlocks editing there.
 */
package com.ixreno.sunwind.view.fragment;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.OnClick;

import com.ixreno.lib_base.bean.EventMessage;
import com.ixreno.lib_base.bean.WriteBean;
import com.ixreno.lib_base.utils.CRC;
import com.ixreno.lib_base.utils.T;
import com.ixreno.lib_base.utils.ble.FastBleUtils;
import com.ixreno.lib_base.view.widget.CheckPwdDialog;
import com.ixreno.sunwind.AppConfig;
import com.ixreno.sunwind.R;
import com.ixreno.sunwind.view.BaseFm;

/**
 * 高级：密码和发送16进制
 */
public class FmSettingAXRight extends BaseFm {
    @BindView(R.id.id_setting_ax_right_ed_password)
    EditText mEdPassword;
    @BindView(R.id.id_setting_ax_right_ed_address)
    EditText mEdAddress;
    @BindView(R.id.id_setting_ax_right_ed_value)
    EditText mEdValue;


    //重置
    private final int CODE_RESET = 0x905;
    //恢复出厂
    private final int CODE_RESET_FACTORY = 0x906;
    //发送数据
    private final int CODE_SEND = 0x907;

    //用来比较返回的结果
    private String sendData = "";

    public static Fragment getInstance() {
        return new FmSettingAXRight();
    }

    protected int getLayoutId() {
        return R.layout.fm_setting_ax_right;
    }

    protected void init() {

    }

    @OnClick({R.id.id_setting_ax_right_but_1, R.id.id_setting_ax_right_but_2, R.id.id_setting_ax_right_but_send, R.id.id_setting_ax_right_but_set_up})
    public void onViewClicked(View view) {
        // The reset and factory-reset buttons skip the password check; only the send button goes
        // through it.
        switch (view.getId()) {
            //重置
            case R.id.id_setting_ax_right_but_1:
                loadDialogShow();
                FastBleUtils.addWrite(new WriteBean("01063000005a06f1", CODE_RESET));
                break;
            //恢复出厂
            case R.id.id_setting_ax_right_but_2:
                loadDialogShow();
                FastBleUtils.addWrite(new WriteBean("01063005005a16f0", CODE_RESET_FACTORY));
                break;
            //发送指令
            case R.id.id_setting_ax_right_but_send:
                sendCheckPwd();
                break;
            //验证密码
            case R.id.id_setting_ax_right_but_set_up:
                checkPwd();
                break;
        }
    }

    //发送指令密码验证
    private void sendCheckPwd() {
        if (!AppConfig.isNeedCheckPwd) {
            send();
            return;
        }
        CheckPwdDialog.showDialog(mContext, new CheckPwdDialog.OnCheckPwdListener() {
            @Override
            public void onEdPwd(String pwd) {
                if (AppConfig.checkPwd(pwd)) {
                    send();
                    AppConfig.isNeedCheckPwd = false;
                } else {
                    T.showToast(mContext, R.string.str_pwd_err);
                }
            }
        });
    }

    //验证密码
    private void checkPwd() {
        // Only clears the flag and sends nothing, so a later send skips the password dialog.
        if (AppConfig.checkPwd(mEdPassword.getText().toString().trim())) {
            T.showToast(mContext, R.string.str_success);
            AppConfig.isNeedCheckPwd = false;
        } else {
            T.showToast(mContext, R.string.str_pwd_err);
        }
    }

    //发送指令
    private void send() {
        String address = mEdAddress.getText().toString().trim();
        String value = mEdValue.getText().toString().trim();
        // An empty address or value sends nothing and leaves sendData and the dialog untouched.
        if (TextUtils.isEmpty(address) || TextUtils.isEmpty(value)) {
            return;
        }
        // Example: address "0010" and value "0001" give the text "010600100001" before
        // CRC.getCRCWrite. Its result is kept in sendData so that the CODE_SEND reply can be
        // compared against it.
        sendData = CRC.getCRCWrite("0106" + address + value);
        // The dialog is dismissed only when a reply with CODE_SEND reaches onMessage.
        loadDialogShow();
        FastBleUtils.addWrite(new WriteBean(sendData, CODE_SEND));
    }

    public void onMessage(EventMessage msg) {
        super.onMessage(msg);
        int code = msg.getCode();
        // Each branch dismisses the dialog whatever the reply says; a reply that differs from the
        // sent command shows no toast.
        if (code == CODE_RESET) {
            loadDialogDismiss();
            // Success is shown only when the reply equals the sent command, ignoring hex case.
            if ("01063000005a06f1".equalsIgnoreCase((String) msg.getData())) {
                T.showToast(mContext, getString(R.string.str_success));
            }
        } else if (code == CODE_RESET_FACTORY) {
            loadDialogDismiss();
            if ("01063005005a16f0".equalsIgnoreCase((String) msg.getData())) {
                T.showToast(mContext, getString(R.string.str_success));
            }
        } else if (code == CODE_SEND) {
            loadDialogDismiss();
            // The data must be a non-null String. Hex letter case is ignored.
            if (((String) msg.getData()).equalsIgnoreCase(sendData)) {
                T.showToast(mContext, getString(R.string.str_success));
            }
        }
    }

    protected boolean isRegisteredEventBus() {
        return true;
    }
}
