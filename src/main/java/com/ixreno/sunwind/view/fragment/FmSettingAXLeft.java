/*
 * Lists advanced battery settings read over BLE and lets the user edit a row. On the first
 * onResume, four read commands are queued. Each reply comes back through onMessage under its own
 * code, is parsed by the matching AxAdvancedBean method and is appended to lists, which the
 * adapter shows. Tapping a row goes through a password check whose state is shared through
 * AppConfig, then opens a dialog whose value is turned into a write command. The reply to that
 * write clears the list and queues the four reads again.
 */
package com.ixreno.sunwind.view.fragment;

import android.text.TextUtils;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.ixreno.lib_base.bean.AxAdvancedBean;
import com.ixreno.lib_base.bean.EventMessage;
import com.ixreno.lib_base.bean.WriteBean;
import com.ixreno.lib_base.utils.RecyUtils;
import com.ixreno.lib_base.utils.T;
import com.ixreno.lib_base.utils.ble.FastBleUtils;
import com.ixreno.lib_base.view.widget.CheckPwdDialog;
import com.ixreno.sunwind.AppConfig;
import com.ixreno.sunwind.R;
import com.ixreno.sunwind.view.BaseFm;
import com.ixreno.sunwind.view.adapter.AdapterAxSetting;
import com.ixreno.sunwind.view.widget.ChangeAxParamentDialog;
import com.chad.library.adapter.base.BaseQuickAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 高级：保护参数、容量、均衡
 */
public class FmSettingAXLeft extends BaseFm {
    @BindView(R.id.id_setting_ax_left_recycler)
    RecyclerView mRecycler;

    /**
     * Filled only by onMessage; rows are appended in the order the replies arrive.
     */
    private List<AxAdvancedBean> lists;
    private AdapterAxSetting adapter;

    //保护参数，容量  均衡参数  温度  修改参数
    private final int CODE_PROTECTION = 0x901, CODE_CAPACITY = 0x902, CODE_BALANCE = 0x903, CODE_TEMP = 0x904, CODE_CHANGE = 0x908;

    /**
     * Limits the initial reads to the first onResume of this instance; later resumes keep the
     * existing rows.
     */
    private boolean canWrite = true;

    public static Fragment getInstance() {
        return new FmSettingAXLeft();
    }

    protected int getLayoutId() {
        return R.layout.fm_setting_ax_left;
    }

    protected void init() {
        lists = new ArrayList<>();
        adapter = new AdapterAxSetting(lists);
        mRecycler.setLayoutManager(RecyUtils.getLinOnVer(mContext));
        mRecycler.setAdapter(adapter);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // position indexes lists directly; this matches the adapter because the adapter
                // was built on the same list.
                checkPwd(position);
            }
        });
    }

    private void checkPwd(int position) {
        // AppConfig.isNeedCheckPwd is static, so a correct password here or in FmSettingAXRight
        // skips the dialog for later edits.
        if (!AppConfig.isNeedCheckPwd) {
            change(position);
            return;
        }
        CheckPwdDialog.showDialog(mContext, new CheckPwdDialog.OnCheckPwdListener() {
            @Override
            public void onEdPwd(String pwd) {
                if (AppConfig.checkPwd(pwd)) {
                    change(position);
                    // The flag is cleared after change() has already opened the edit dialog; a
                    // wrong password leaves it set and only shows a toast.
                    AppConfig.isNeedCheckPwd = false;
                } else {
                    T.showToast(mContext, R.string.str_pwd_err);
                }
            }
        });
    }

    private void change(int position) {
        final AxAdvancedBean bean = lists.get(position);
        // Rows without a command are display only, so tapping them does nothing.
        if (TextUtils.isEmpty(bean.getCmd())) {
            return;
        }
        final ChangeAxParamentDialog dialog = new ChangeAxParamentDialog(mContext, bean);
        dialog.setYesOnClickListener(new ChangeAxParamentDialog.OnChangeParamentListener() {
            @Override
            public void onChange(String value) {
                // The reply to this write arrives as CODE_CHANGE, which clears the list and reads
                // everything again.
                // getCmd gives "" for text that is not a number: nothing is sent then.
                String cmd = bean.getCmd(value);
                if (!TextUtils.isEmpty(cmd))
                    FastBleUtils.addWrite(new WriteBean(cmd, CODE_CHANGE));
            }
        });
        dialog.show();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (canWrite) {
            canWrite = false;
            initWrite();
        }
    }

    /**
     * Queues all four reads in one call; each WriteBean carries the code that onMessage uses to
     * route its reply.
     */
    private void initWrite() {
        FastBleUtils.addWrite(
                new WriteBean("01032300002ECE52", CODE_PROTECTION),//保护参数
                new WriteBean("0103210000144FF9", CODE_CAPACITY),//容量
                new WriteBean("0103241000184EF5", CODE_BALANCE),//均衡参数
                new WriteBean("010320000006CE08", CODE_TEMP)//温度
        );
    }

    @Override
    public void onMessage(EventMessage msg) {
        super.onMessage(msg);
        // The four read codes append to lists without clearing it; only CODE_CHANGE clears it.
        int code = msg.getCode();
        if (code == CODE_PROTECTION) {
            lists.addAll(AxAdvancedBean.getList1((String) msg.getData()));
            adapter.notifyDataSetChanged();
        } else if (code == CODE_CAPACITY) {
            lists.addAll(AxAdvancedBean.getList2((String) msg.getData()));
            adapter.notifyDataSetChanged();
        } else if (code == CODE_BALANCE) {
            lists.addAll(AxAdvancedBean.getList3((String) msg.getData()));
            adapter.notifyDataSetChanged();
        } else if (code == CODE_TEMP) {
            lists.addAll(AxAdvancedBean.getList4((String) msg.getData()));
            adapter.notifyDataSetChanged();
        } else if (code == CODE_CHANGE) {
            // Clearing before initWrite stops the four fresh replies from being added after the
            // old rows.
            lists.clear();
            adapter.notifyDataSetChanged();
            initWrite();
        }
    }

    protected boolean isRegisteredEventBus() {
        return true;
    }
}
