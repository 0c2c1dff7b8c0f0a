/*
 * Device list screen that searches for BLE devices through FastBleUtils and collects the results
 * that arrive as event messages. Every device found goes into lists, one entry per MAC for
 * single-device messages. After each change to the search text or the device set, showBle rebuilds
 * listShows, the filtered and sorted copy the adapter displays. Tapping a row connects,
 * disconnects and rescans, or opens DetailAct, and a successful connect also opens DetailAct.
 * BleService is bound once the battery permission is granted, and back must be pressed twice
 * within two seconds to leave.
 */
package com.ixreno.sunwind.view.activity;

import android.animation.ObjectAnimator;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.andview.refreshview.XRefreshView;
import com.ixreno.lib_base.bean.BleBean;
import com.ixreno.lib_base.bean.ChangeNameBean;
import com.ixreno.lib_base.bean.EventListMessage;
import com.ixreno.lib_base.bean.EventMessage;
import com.ixreno.lib_base.utils.ChangeNameUtils;
import com.ixreno.lib_base.utils.EventBusUtils;
import com.ixreno.lib_base.utils.LogUtils;
import com.ixreno.lib_base.utils.PermissionUtils;
import com.ixreno.lib_base.utils.RecyUtils;
import com.ixreno.lib_base.utils.T;
import com.ixreno.lib_base.utils.ble.AppCache;
import com.ixreno.lib_base.utils.ble.BleService;
import com.ixreno.lib_base.utils.ble.BleTB;
import com.ixreno.lib_base.utils.ble.FastBleUtils;
import com.ixreno.lib_base.view.widget.PullRefreshView;
import com.ixreno.lib_base.view.widget.TitleView;
import com.ixreno.sunwind.MyApp;
import com.ixreno.sunwind.R;
import com.ixreno.sunwind.view.BaseAct;
import com.ixreno.sunwind.view.adapter.AdapterBleList;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.priletro.lib_pullalive.JobAliveService;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class IndexAct extends BaseAct {

    @BindView(R.id.id_index_refresh)
    PullRefreshView mRefresh;
    @BindView(R.id.id_index_title)
    TitleView mTitle;
    @BindView(R.id.id_index_search)
    ImageView mImgSearch;
    @BindView(R.id.id_index_recy)
    RecyclerView mRecy;
    @BindView(R.id.id_index_ed_search)
    EditText mSearchEd;
    /**
     * Trimmed search text. It is null until the first edit, and showBle treats null like empty and
     * shows every device.
     */
    private String searchStr;
    /**
     * Every device seen since the last reset. It is cleared on pull-to-refresh and before each
     * rescan that a row tap triggers.
     */
    private List<BleBean> lists;
    /**
     * This is the list object the adapter was given, so it is changed in place and never
     * reassigned. Row positions index into it.
     */
    private List<BleBean> listShows;
    /**
     * Device of the latest connect attempt, cleared when a connect fails or the device
     * disconnects.
     */
    private BleBean connectBle;
    private AdapterBleList adapter;
    /**
     * Time in milliseconds of the last pull-to-refresh that actually cleared the lists and
     * rescanned.
     */
    private long lastRefreshTime = 0;
    /**
     * Set from the result of bindService, so onDestroy unbinds only a connection that was really
     * bound.
     */
    private boolean bound;

    BleTB fmt = new BleTB();

    /**
     * Static, so it is shared by every instance. A timer thread sets it back to false two seconds
     * after the first back press.
     */
    private static Boolean isExit = false;

    public static void open(Context context) {
        Intent intent = new Intent(context, IndexAct.class);
        context.startActivity(intent);
    }

    @Override
    public int setLayoutId() {
        return R.layout.act_index;
    }

    @Override
    public void init() {
        mImmersionBar.statusBarDarkFont(true).init();
        ChangeNameUtils.get(MyApp.getInstance().getBox(ChangeNameBean.class));
        // The title's back icon does not close this screen and opens DetailAct instead. onMessage
        // shows the icon after a connect succeeds and hides it on error or disconnect.
        mTitle.setCanFinish(false);
        mTitle.getImgBack().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DetailAct.open(mContext);
            }
        });
        // The rotation ends at 359 degrees rather than 360, so the restart from 0 does not draw
        // the same angle twice. One turn takes two seconds and repeats without end.
        ObjectAnimator circleAnim = ObjectAnimator.ofFloat(mImgSearch, "rotation", 0f, 359f);
        circleAnim.setDuration(2000);
        circleAnim.setRepeatCount(Animation.INFINITE);
        circleAnim.setInterpolator(new LinearInterpolator());
        circleAnim.start();
        // The service is bound only after the battery permission is granted. If the permission is
        // denied nothing is bound and bound stays false.
        PermissionUtils.addBatteryPermission(mContext, new PermissionUtils.PermissionListener() {
            @Override
            public void onGranted() {
                Intent i = new Intent(mContext, BleService.class);
                // BIND_AUTO_CREATE creates BleService if it is not already running.
                bound = bindService(i, mConnection, Context.BIND_AUTO_CREATE);
            }

            @Override
            public void onDenied(List<String> denied) {
            }
        });
        initRecy();
        initRefresh();
        mSearchEd.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Each edit refilters the known devices at once, so typing narrows the visible
                // list without a new scan.
                searchStr = s.toString().trim();
                showBle();
            }
        });
        startJobAlive();
    }

    private void initRefresh() {
        mRefresh.setPullNoneFooterView();
        mRefresh.setXRefreshViewListener(new XRefreshView.SimpleXRefreshListener() {
            @Override
            public void onRefresh(boolean isPullDown) {
                super.onRefresh(isPullDown);
                // The permission is asked for again on every pull, so a grant given later takes
                // effect.
                PermissionUtils.addBatteryPermission(mContext, new PermissionUtils.PermissionListener() {
                    @Override
                    public void onGranted() {
                        // For example, a pull 3 ms after the previous refresh is skipped and its
                        // spinner stops after one second. A later pull clears both lists, drops
                        // the connected device and starts a scan, and the first result of that
                        // scan stops the spinner in onMessage.
                        if (System.currentTimeMillis() - lastRefreshTime > 5) {
                            lastRefreshTime = System.currentTimeMillis();
                            lists.clear();
                            listShows.clear();
                            adapter.notifyDataSetChanged();
                            FastBleUtils.disconnect();
                            FastBleUtils.searchIndex();
                        } else {
                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    mRefresh.stop();
                                }
                            }, 1000);
                        }
                    }

                    @Override
                    public void onDenied(List<String> denied) {
                        // Without the permission no scan starts, so the spinner is stopped at
                        // once.
                        mRefresh.stop();
                    }
                });
            }
        });
    }

    private void showTest() {
        DetailAct.open(mContext);
        FastBleUtils.setBle(fmt);
        // test start
        Timer timer = new Timer();//设置定时器
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                test();
            }
        }, 1000, 2000);//1S后执行TimeTask的run方法
        // test end
    }

    private void test() {
        fmt.sendMsg("");
    }

    private void initRecy() {
        lists = new ArrayList<>();
        listShows = new ArrayList<>();
        adapter = new AdapterBleList(mContext, listShows);
        mRecy.setLayoutManager(RecyUtils.getLinOnVer(mContext));
        mRecy.setAdapter(adapter);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Positions refer to listShows, the filtered list, and not to lists.
                BleBean ble = listShows.get(position);
                if (FastBleUtils.isConnected(ble.getMac())) {
                    DetailAct.open(mContext);
                } else {
                    // When another device is connected, that device is dropped and a fresh scan is
                    // started, but the tapped device is not connected. It has to be tapped again
                    // once it reappears.
                    if (FastBleUtils.getConnectBle() != null) {
                        FastBleUtils.disconnect();
                        lists.clear();
                        listShows.clear();
                        adapter.notifyDataSetChanged();
                        FastBleUtils.searchIndex();
                    } else {
                        if (FastBleUtils.isConnected(ble.getMac())) {
                            FastBleUtils.disconnect();
                        } else {
                            // The loading dialog stays up until onMessage receives a connect
                            // success, a connect error or a disconnect.
                            loadDialogShow();
                            connectBle = ble;
                            FastBleUtils.connect(ble, false);
                        }
                    }
                }
            }
        });
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Only the state icon acts as a toggle: a connected device is disconnected and the
                // list rescanned, and any other device starts a connect.
                if (view.getId() == R.id.id_adapter_img_state) {
                    BleBean ble = listShows.get(position);
                    if (FastBleUtils.isConnected(ble.getMac())) {
                        FastBleUtils.disconnect();
                        lists.clear();
                        listShows.clear();
                        adapter.notifyDataSetChanged();
                        FastBleUtils.searchIndex();
                    } else {
                        loadDialogShow();
                        connectBle = ble;
                        FastBleUtils.connect(ble, false);
                    }
                }
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    @Override
    protected boolean isRegisteredEventBus() {
        // Returning true opts this screen into the event messages handled by onMessage and
        // onListMessage.
        return true;
    }

    @Override
    public void onListMessage(EventListMessage message) {
        super.onListMessage(message);
        // A 514 list (the finished scan) replaces every device found so far.
        if (message.getCode() == EventBusUtils.CODE.CODE_BLE_LIST) {
            lists.clear();
            lists.addAll(message.getData());
            showBle();
        }
    }

    @Override
    public void onMessage(EventMessage message) {
        super.onMessage(message);
        int code = message.getCode();
        if (code == EventBusUtils.CODE.CODE_BLE) {
            // Any found device, even a duplicate, ends the pull-to-refresh spinner.
            mRefresh.stop();
            BleBean ble = (BleBean) message.getData();
            // A MAC already in lists is ignored, and the early return also skips the redraw, so
            // repeated reports from one device add a single row.
            for (BleBean found : lists) {
                if (found.getMac().equals(ble.getMac())) {
                    return;
                }
            }
            lists.add(ble);
            showBle();
        } else if (code == EventBusUtils.CODE.CODE_CONNECT_SUCCESS) {
            loadDialogDismiss();
            // Redraws the list after the connection change.
            showBle();
            mTitle.setShowBackImg(true);
            DetailAct.open(mContext);
        } else if (code == EventBusUtils.CODE.CODE_CONNECT_ERROR || code == EventBusUtils.CODE.CODE_CONNECT_DIS) {
            loadDialogDismiss();
            connectBle = null;
            showBle();
            mTitle.setShowBackImg(false);
            AppCache.clear();
        }
    }

    /**
     * Rebuilds listShows from lists. When search text is set it keeps names that contain it
     * ignoring case, so "ab" keeps "Lab-01", and otherwise it keeps every device. It then sorts by
     * BleBean's compareTo and redraws the list.
     */
    private void showBle() {
        listShows.clear();
        if (!TextUtils.isEmpty(searchStr)) {
            for (BleBean ble : lists) {
                if (ble.getName().toLowerCase().contains(searchStr.toLowerCase())) {
                    listShows.add(ble);
                }
            }
        } else {
            listShows.addAll(lists);
        }
        Collections.sort(listShows, (o1, o2) -> o1.compareTo(o2));
        adapter.notifyDataSetChanged();
    }

    private void startJobAlive() {
        // JobAliveService is started only on Lollipop (API 21) and above.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            JobAliveService.start(mContext);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        LogUtils.e("service-->index-->CODE_SERVICE_START");
        // Posted on every resume, including the return from DetailAct.
        EventBusUtils.post(new EventMessage(EventBusUtils.CODE.CODE_SERVICE_START));
    }

    private BleService.MyBinder mBinder;
    /**
     * The binder is cast to BleService.MyBinder, which works only for a service running in this
     * process. doTask runs each time the connection is made.
     */
    private ServiceConnection mConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName componentName, IBinder iBinder) {
            LogUtils.e("onServiceConnected-->" + componentName.toString());
            mBinder = (BleService.MyBinder) iBinder;
            mBinder.doTask();
        }

        @Override
        public void onServiceDisconnected(ComponentName componentName) {
            // Only logged, and mBinder keeps the old binder.
            LogUtils.e("onServiceDisconnected-->" + componentName.toString());
        }
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The service is unbound and the connection dropped before FastBleUtils is torn down.
        if (bound) unbindService(mConnection);
        FastBleUtils.disconnect();
        FastBleUtils.destroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the first event of a press is handled, so holding the key does not count as a
        // second press. Returning true stops the default finish.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            exitBy2Click();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * For example, presses at 0 s and 1.5 s finish the screen, while presses at 0 s and 2.5 s only
     * show the toast twice.
     */
    private void exitBy2Click() {
        if (!isExit) {
            isExit = true;
            T.showToast(mContext, R.string.str_finish_app);
            Timer timer = new Timer();
            timer.schedule(new TimerTask() {

                @Override
                public void run() {
                    isExit = false;
                }
            }, 2000);
        } else {
            finish();
        }
    }
}
