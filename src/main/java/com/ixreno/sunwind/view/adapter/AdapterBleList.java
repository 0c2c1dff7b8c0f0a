/*
 * Binds BleBean rows for the scan list; the shown name and the connection state are looked up at
 * bind time, so they change on screen only when rows are bound again.
 */
package com.ixreno.sunwind.view.adapter;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.ixreno.lib_base.bean.BleBean;
import com.ixreno.lib_base.utils.ChangeNameUtils;
import com.ixreno.lib_base.utils.ble.FastBleUtils;
import com.ixreno.sunwind.R;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

/**
 * Scan list rows: the name (a saved rename wins), the MAC, the RSSI and a state icon that shows
 * whether the device is connected. A tap on the icon is reported as a child click.
 */
public class AdapterBleList extends BaseQuickAdapter<BleBean, BaseViewHolder> {

    public AdapterBleList(Context context, @Nullable List<BleBean> data) {
        super(R.layout.adapter_ble_list, data);
        // mContext is the adapter's own field, set here from the caller.
        mContext = context;
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, BleBean item) {
        helper.setText(R.id.id_adapter_ble_list_name, ChangeNameUtils.getName(item.getMac(), item.getName()));
        helper.setText(R.id.id_adapter_ble_list_mac, item.getMac());
        // Example: an rssi of -60 shows as "-60 dBm".
        helper.setText(R.id.id_adapter_ble_list_rssi, item.getRssi() + " dBm");
        helper.setImageResource(R.id.id_adapter_img_state, FastBleUtils.isConnected(item.getMac()) ? R.mipmap.img_ble_state_on : R.mipmap.img_ble_state_off);
        // The listener set with setOnItemChildClickListener receives this tap together with the
        // row's position.
        helper.addOnClickListener(R.id.id_adapter_img_state);
    }
}
