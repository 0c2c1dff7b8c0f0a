/*
 * Wraps the FastBle BleManager singleton in static state to scan for devices, hold one connection,
 * turn on notifications and feed a queue of WriteBean commands to the device. init configures the
 * library and resets state. Scans report filtered devices on the event bus, and connect starts a
 * link whose callback resolves UUIDs through BleConfig and then turns on notifications after a
 * delay. Once notifications are on, addWrite pulls commands from the IBle given to setBle and
 * sends them one at a time. BleConfig.userNewState picks the pacing: each write callback schedules
 * the next write, or else each reply notification does. Every field is static, so there is one
 * connection per process, and a non-empty connectMAC marks a link that is in progress or active.
 */
package com.ixreno.lib_base.utils.ble;

import android.app.Application;
import android.bluetooth.BluetoothGatt;
import android.os.Build;
import android.os.Handler;
import android.text.TextUtils;

import com.ixreno.lib_base.LibBaseApp;
import com.ixreno.lib_base.bean.BleBean;
import com.ixreno.lib_base.bean.EventListMessage;
import com.ixreno.lib_base.bean.EventMessage;
import com.ixreno.lib_base.bean.UUIDBean;
import com.ixreno.lib_base.bean.WriteBean;
import com.ixreno.lib_base.bmob.BmobNotifyUtils;
import com.ixreno.lib_base.car.CarPressureUtils;
import com.ixreno.lib_base.utils.ByteUtils;
import com.ixreno.lib_base.utils.EventBusUtils;
import com.ixreno.lib_base.utils.LogUtils;
import com.clj.fastble.BleManager;
import com.clj.fastble.callback.BleGattCallback;
import com.clj.fastble.callback.BleMtuChangedCallback;
import com.clj.fastble.callback.BleNotifyCallback;
import com.clj.fastble.callback.BleScanCallback;
import com.clj.fastble.callback.BleWriteCallback;
import com.clj.fastble.data.BleDevice;
import com.clj.fastble.exception.BleException;
import com.clj.fastble.scan.BleScanRuleConfig;
import com.clj.fastble.utils.HexUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;
import java.util.Vector;

/**
 *    蓝牙四大要素：
 *         1、搜索蓝牙设备；
 *         2、建立蓝牙连接；
 *         3、建立蓝牙数据通道；
 *         4、数据通信。
 */

public class FastBleUtils {
    /**
     * Resolved for each connection from the GATT by BleConfig.getUUID; null means there is no
     * usable link, and openNotify, writeBase and the split-write tasks check it before touching
     * the device.
     */
    private static UUIDBean mUUIDBean;//uuid集合
    /**
     * Protocol handler supplied by setBle; it parses notifications through sendMsg and provides
     * the command list for addWrite. onDisConnected clears it, so it has to be set again for each
     * link.
     */
    private static IBle mBle;

    /**
     * listBles collects the distinct devices of the running scan; listBleEnds holds the last
     * finished scan's list and is used to post only devices that were not seen then.
     */
    private static List<BleBean> listBles, listBleEnds;//存放找到的蓝牙设备
    /**
     * A Vector because callbacks, handler tasks and the public add methods all modify it; element
     * 0 is the next command to send.
     */
    private static List<WriteBean> listWrites;//待写入的数据队列

    /**
     * The empty string means idle. It is set in connect before the link exists, so a second
     * connect call returns early, and it is reset on failure or disconnect.
     */
    private static String connectMAC;//连接的蓝牙地址
    private static BleBean connectBle;
    private static BleDevice connectBleDevice;
    private static BluetoothGatt connectBleGatt;
    /**
     * Set in onScanStarted; stopSearchBLE cancels a scan only when this is true.
     */
    private static boolean isSearch;//是否在搜索
    /**
     * True only between onNotifySuccess and a notify failure or disconnect; canSearch, canWrite
     * and writeBase all depend on it.
     */
    private static boolean isOpenNotify;//是否开启广播
    /**
     * The command whose reply is awaited. In the reply-paced mode, write sends nothing new while
     * it is non-null, and its notify code tells mBle how to parse the reply.
     */
    private static WriteBean nowWriteBean;//当前需要写入的数据
    /**
     * Milliseconds of the last connect attempt or handled reply; canWrite measures idle time from
     * this value.
     */
    private static long notifyEndTime;//广播结束时间
    /**
     * 125000 ms, a little over two minutes of silence.
     */
    private static final int disConnectBLETime=125000;//超过该时间无通信,自动断开蓝牙连接
    /**
     * When true, scanning is allowed while connected, and advertisements are forwarded to
     * CarPressureUtils instead of being listed.
     */
    private static boolean userCar;//用于车载连接使用

    //初始化
    public static void init(Application application){
        // Must run before any other method, because the lists are created here. Calling it again
        // drops queued writes and forgets the connection fields without disconnecting the device.
        FastBleUtils.initFastBle(application);
        FastBleUtils.mUUIDBean = null;//uuid集合
        FastBleUtils.mBle=null;
        FastBleUtils.listBles = new ArrayList<>();
        FastBleUtils.listBleEnds = new ArrayList<>();
        FastBleUtils.listWrites = new Vector<>();
        FastBleUtils.connectMAC = "";
        FastBleUtils.connectBle = null;//连接的蓝牙地址
        FastBleUtils.connectBleDevice = null;
        FastBleUtils.connectBleGatt = null;
        FastBleUtils.isOpenNotify = false;//是否开启广播
        FastBleUtils.nowWriteBean = null;//当前需要写入的数据
        FastBleUtils.listWrites.clear();
        BmobNotifyUtils.addLog("--->初始化---");
    }

    //初始化蓝牙工具类
    private static void initFastBle(Application application) {
        BleManager.getInstance().init(application);
        // The library splits writes into 20-byte packets, retries a failed connect once after 5 s,
        // and gives up on a connect after 20 s and on any other operation after 15 s.
        BleManager.getInstance()
                .enableLog(false)//设置是否输出打印
                .setReConnectCount(1, 5000)//连接失败后重连，重连次数，重连时间间隔
                .setSplitWriteNum(20)//将分包大小设置为20
                .setConnectOverTime(20000)//连接超时
                .setOperateTimeout(15000);//蓝牙操作超时 毫秒

        UUID[] serviceUuids = {UUID.fromString("0000ff00-0000-1000-8000-00805f9b34fb"),
                UUID.fromString("00001800-0000-1000-8000-00805f9b34fb"),
                UUID.fromString("00001801-0000-1000-8000-00805f9b34fb")};//要过滤的服务，未使用

        // A scan stops by itself after 35 s, which triggers onScanFinished.
        BleScanRuleConfig scanRuleConfig = new BleScanRuleConfig.Builder()
                .setScanTimeOut(35000)//扫描超时时间 毫秒
                .build();

        BleManager.getInstance().initScanRule(scanRuleConfig);
    }

    //是否可以操作蓝牙设备
    private static boolean canSearch(){
        // Scanning is refused while a connection is pending or active, or while notifications are
        // on.
        if(!TextUtils.isEmpty(FastBleUtils.connectMAC))return false;
        if(FastBleUtils.isOpenNotify)return false;
        return true;
    }

    //搜索蓝牙设备
    public static void searchBLE(){
        // Car mode bypasses the connection check so that advertisements keep arriving while
        // connected. If Bluetooth is off, it is turned on and searchIndex runs 2.5 s later.
        if(!canSearch()&&!FastBleUtils.userCar)return;
        if (!BleManager.getInstance().isBlueEnable()) {
            BleManager.getInstance().enableBluetooth();
            new Handler().postDelayed(()->searchIndex(), 2500);//延迟一定时间启动蓝牙扫描
            return;
        }

        LogUtils.e("--->扫描-->");
        BleManager.getInstance().scan(FastBleUtils.searchCallBack);
    }

    //是否可以给蓝牙设备发送数据
    private static boolean canWrite(){
        if(FastBleUtils.connectBle==null)return false;
        LogUtils.e("notifyEndTime --> "+FastBleUtils.notifyEndTime+" --> "+(System.currentTimeMillis() - FastBleUtils.notifyEndTime));
        // Idle handling, for example with BleConfig.writeTime of 5: after 6 s without a reply
        // nowWriteBean is cleared, so a lost reply no longer blocks the queue; after more than 125
        // s the link is dropped and false is returned.
        if(FastBleUtils.connectBle!=null&&FastBleUtils.notifyEndTime!=0){//已经连接上蓝牙，且发送过一次数据
            if(System.currentTimeMillis() - FastBleUtils.notifyEndTime>BleConfig.writeTime*1000&&
            System.currentTimeMillis() - FastBleUtils.notifyEndTime<disConnectBLETime){//超过配置时间,清空，等待下次正常写入
                FastBleUtils.nowWriteBean=null;
            }
            if(System.currentTimeMillis() - FastBleUtils.notifyEndTime>disConnectBLETime){
                LogUtils.e("notifyEndTime-->已断开蓝牙连接");
                FastBleUtils.disconnect();
                FastBleUtils.isOpenNotify=false;
                return false;
            }
        }
        if(!FastBleUtils.isOpenNotify)return false;
        return true;
    }

    public static void cleanOnTime(){
        if(FastBleUtils.nowWriteBean!=null){
            System.currentTimeMillis();
            long notifyEndTime = FastBleUtils.notifyEndTime;
        }
    }

    //关闭蓝牙
    public static void closeBle(){
        // Toggles the adapter. If it is on, it is turned off and then back on 1.5 s later; if it
        // is off, it is simply turned on.
        if (BleManager.getInstance().isBlueEnable()){
            BleManager.getInstance().disableBluetooth();
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    BleManager.getInstance().enableBluetooth();
                }
            }, 1500);//延迟一定时间重新打开蓝牙
        }else{
            BleManager.getInstance().enableBluetooth();
        }
    }

    //重新搜索设备
    public static void searchIndex(){
        if (!BleManager.getInstance().isBlueEnable()) {
            BleManager.getInstance().enableBluetooth();
            new Handler().postDelayed(()->searchIndex(), 2500);//延迟一定时间启动蓝牙扫描
            return;
        }
        // Both lists are cleared, so every device found in this scan is posted again as new, and
        // CODE_SERVICE_REFRESH tells listeners to reset.
        FastBleUtils.stopSearchBLE();
        FastBleUtils.listBles.clear();
        FastBleUtils.listBleEnds.clear();
        LogUtils.e("--->扫描-->searchIndex--> "+FastBleUtils.listBles.size());
        BleManager.getInstance().scan(FastBleUtils.searchCallBack);
        EventBusUtils.post(new EventMessage(EventBusUtils.CODE.CODE_SERVICE_REFRESH));
    }

    //停止蓝牙搜索
    public static void stopSearchBLE(){
        if(isSearch)BleManager.getInstance().cancelScan();
    }

    //搜索到设备
    private static final BleScanCallback searchCallBack=new BleScanCallback() {
        @Override
        public void onScanStarted(boolean success) {
            // Cleared at the start so that each scan builds its own list.
            listBles.clear();//清空已经搜索到的设备
            BmobNotifyUtils.addLog("FastBle--->扫描--->开始");
            isSearch = true;
        }

        @Override
        public void onScanning(BleDevice result) {
            BmobNotifyUtils.addLog("onDeviceFounded---> "+ result.getName()+ "    "  + result.getMac()+ "    "  + result.getRssi()+"  "+HexUtil.encodeHexStr(result.getScanRecord()));
            // In car mode with a connection, each named advertisement is forwarded with its raw
            // scan record as hex, and nothing is stored or posted.
            if(connectBle!=null&&userCar){//是否为车载项目搜索
                if(!TextUtils.isEmpty(result.getName())){//只转发广播数据，不保存设备
                    CarPressureUtils.sendCarMsg(result.getName(),HexUtil.encodeHexStr(result.getScanRecord()));
                }
                return;
            }
            BleBean bleBean=filterBle(result);//过滤设备
            LogUtils.e("onDeviceFounded---> filterBle --> "+(bleBean==null));
            if(bleBean==null) return;//无效设备直接返回

            //设备对比
            boolean canAdd = true;
            // A device is posted as CODE_BLE only if the previous finished scan lacked its MAC;
            // when there is no previous list, every accepted device is posted.
            if(listBleEnds.size()>0){
                for (BleBean f : listBleEnds) {
                    if (f.getMac().equals(bleBean.getMac())) {
                        canAdd = false;
                        break;
                    }
                }
                if(canAdd){//通知新发现的设备
                    EventBusUtils.post(new EventMessage(EventBusUtils.CODE.CODE_BLE,bleBean));
                }
            }else{
                EventBusUtils.post(new EventMessage(EventBusUtils.CODE.CODE_BLE,bleBean));
            }

            canAdd = true;
            for (BleBean f : listBles) {//判断是否之前扫描到过
                if (f.getMac().equals(bleBean.getMac())) {
                    canAdd = false;
                    break;
                }
            }
            // Appended at most once per MAC within a scan.
            if(canAdd)FastBleUtils.listBles.add(bleBean);//蓝牙设备是新的，加入集合
        }

        @Override
        public void onScanFinished(List<BleDevice> scanResultList) {
            BmobNotifyUtils.addLog("--->扫描-->结束-->设备数--> "+FastBleUtils.listBles.size());
            // At scan end this list becomes the baseline for the next scan's new-device check, and
            // the full list is posted as CODE_BLE_LIST.
            FastBleUtils.listBleEnds.clear();
            FastBleUtils.listBleEnds.addAll(FastBleUtils.listBles);
            EventBusUtils.post(new EventListMessage(EventBusUtils.CODE.CODE_BLE_LIST,FastBleUtils.listBles));//搜索结束
        }
    };

    //过滤要连接的设备
    private static BleBean filterBle(BleDevice result){
        // Rejects devices with no name or the name "NULL", devices already in listBles, and names
        // starting with SPEN. When BleConfig.userFilter is on, some app names also require a
        // lower-case name prefix or substring.
        if(TextUtils.isEmpty(result.getName())||"NULL".equals(result.getName()))return null;//当前蓝牙名称为空。退出本次搜索

        BleBean bleBean = new BleBean(result.getName(),result.getMac(),result.getRssi());
        //设备控制
        String device_name = result.getName();
        if (TextUtils.isEmpty(device_name)) return null;//蓝牙设备名称为空。退出本次搜索

        //总设备列表，不包含此设备，才继续
        boolean canAdd = true;
        for (BleBean f : listBles) {
            if (f.getMac().equals(bleBean.getMac())) {
                canAdd = false;//已经包含此设备
                break;
            }
        }
        if(!canAdd) return null;

        //过滤前缀为SPEN的设备
        if(device_name.startsWith("SPEN"))return null;

        //是否需要强制过滤
        if(BleConfig.userFilter){
            //特定应用的设备，名称过滤
            if(!TextUtils.isEmpty(LibBaseApp.getAppName())
                && "Olalitio".equals(LibBaseApp.getAppName()) && !device_name.toLowerCase().contains("ola")//蓝牙设备名称中必须包含ola
            ) return null;
            // Each rule applies only when LibBaseApp.getAppName matches exactly; for any other app
            // name, every device passes these rules.
            if(!TextUtils.isEmpty(LibBaseApp.getAppName())
                    && "enough electric".equals(LibBaseApp.getAppName()) && !device_name.toLowerCase().startsWith("ee")//蓝牙设备前缀必须以ee开头
            ) return null;
            if(!TextUtils.isEmpty(LibBaseApp.getAppName())
                    && "GS_POWER".equals(LibBaseApp.getAppName()) && !device_name.toLowerCase().startsWith("gs")//蓝牙设备前缀必须以gs开头
            ) return null;
        }
        return bleBean;
    }

    //连接蓝牙设备
    public static void connect(BleBean bleBean,boolean isStopSearch){
        LogUtils.e("通过mac地址连接蓝牙设备-->"+bleBean.getMac());
        // Ignored while another connection is pending or active. The MAC and bean are stored
        // before the library call, and the idle timer restarts from this attempt.
        if(!TextUtils.isEmpty(FastBleUtils.connectMAC)) return;
        String mac = bleBean.getMac();
        refreshNotifyEndTime();
        FastBleUtils.connectMAC = mac;
        FastBleUtils.connectBle = bleBean;
        // In car mode scanning continues, so advertisements keep being forwarded during the link.
        if(isStopSearch&&!FastBleUtils.userCar){//是否需要停止搜索
            FastBleUtils.stopSearchBLE();
        }
        BmobNotifyUtils.addLog("--->开始连接蓝牙--> "+mac);
        BleManager.getInstance().connect(mac,FastBleUtils.mBleGattCallback);
    }

    //连接状态监听
    private static final BleGattCallback mBleGattCallback=new BleGattCallback() {
        @Override
        public void onStartConnect() {
            BmobNotifyUtils.addLog("FastBle--->连接蓝牙-->开始连接");
            // A new link starts with no reply pending.
            FastBleUtils.nowWriteBean=null;
        }
        @Override
        public void onConnectFail(BleDevice bleDevice, BleException exception) {
            BmobNotifyUtils.addLog("FastBle--->连接蓝牙-->连接失败");
            // Clears the connection fields so that a new connect is accepted; the queue and notify
            // flag are left as they are.
            FastBleUtils.connectMAC = "";
            FastBleUtils.connectBle = null;
            FastBleUtils.connectBleGatt = null;
            FastBleUtils.nowWriteBean=null;
            EventBusUtils.post(new EventMessage(EventBusUtils.CODE.CODE_CONNECT_ERROR));
            try {
                BmobNotifyUtils.addLog("FastBle--->连接蓝牙-->失败--> " + exception.toString());
            }catch (Exception e){}

        }
        @Override
        public void onConnectSuccess(BleDevice bleDevice, BluetoothGatt gatt, int status) {
            BmobNotifyUtils.addLog("FastBle--->连接蓝牙-->code--> "+status);
            FastBleUtils.connectBleDevice=bleDevice;
            FastBleUtils.connectBleGatt=gatt;
            // BleConfig picks the service, write and notify UUIDs from the discovered GATT; a
            // device without a recognised set is disconnected.
            FastBleUtils.mUUIDBean=BleConfig.getUUID(gatt);//获取蓝牙uuid，用于连接使用
            if(FastBleUtils.mUUIDBean==null){//未识别到uuid，结束连接
                LogUtils.e("uuid--> "+"null");
                FastBleUtils.disconnect();//蓝牙不识别，退出
                return;
            }
            LogUtils.e("uuid--> "+FastBleUtils.mUUIDBean.toString());

            //蓝牙mtu
            BleManager.getInstance().setMtu(bleDevice, 512, mMtuResponse);

            // Listeners learn of the connection before notifications are on; writes wait for
            // onNotifySuccess.
            EventBusUtils.post(new EventMessage(EventBusUtils.CODE.CODE_CONNECT_SUCCESS));
            // Notifications are turned on 300 ms later; openNotify rechecks mUUIDBean because the
            // link may drop during the wait.
            new Handler().postDelayed(new Runnable() {//延迟开启广播
                @Override
                public void run() {
                    openNotify(bleDevice);
                }
            },300);//延迟一定时间启动蓝牙广播
        }
        @Override
        public void onDisConnected(boolean isActiveDisConnected, BleDevice bleDevice, BluetoothGatt gatt, int status) {
            BmobNotifyUtils.addLog("FastBle--->监听蓝牙-->连接断开-->"+isActiveDisConnected);
            // Full reset, including the queue and mBle, so the next link needs setBle before
            // addWrite can send anything.
            FastBleUtils.mUUIDBean = null;//uuid集合
            FastBleUtils.mBle=null;
            FastBleUtils.connectMAC = "";
            FastBleUtils.connectBle = null;//连接的蓝牙地址
            FastBleUtils.connectBleDevice = null;
            FastBleUtils.connectBleGatt = null;
            FastBleUtils.isOpenNotify = false;
            FastBleUtils.nowWriteBean = null;
            FastBleUtils.listWrites.clear();
            EventBusUtils.post(new EventMessage(EventBusUtils.CODE.CODE_CONNECT_DIS));
        }
    };

    /**
     * The MTU outcome is ignored; payload sizes stay governed by the 20-byte split setting and by
     * writeSplit.
     */
    private static BleMtuChangedCallback mMtuResponse = new BleMtuChangedCallback() {
        @Override
        public void onSetMTUFailure(BleException e) {
        }

        @Override
        public void onMtuChanged(int mtu) {
        }
    };

    //开启广播
    private static void openNotify(BleDevice bleDevice){
        if(mUUIDBean==null)return;//the link dropped during the delay
        BmobNotifyUtils.addLog("--->开始打开广播-->"+bleDevice.getKey()+"--Service->"+mUUIDBean.getServiceUUID()+"--Write->"+mUUIDBean.getWriteCharaUUID()+"--Notify->"+mUUIDBean.getNotifyCharaUUID());
        // Subscribes to the notify characteristic of the resolved service; the outcome arrives in
        // mBleNotifyCallback.
        BleManager.getInstance().notify(bleDevice,mUUIDBean.getServiceUUID(),mUUIDBean.getNotifyCharaUUID(),mBleNotifyCallback);
    }
    private static final BleNotifyCallback mBleNotifyCallback = new BleNotifyCallback() {
        @Override
        public void onNotifySuccess() {
            BmobNotifyUtils.addLog("FastBle ---> 开始打开广播--> 成功");
            // The flag is set at once, but the first batch of commands waits BleConfig.fristWrite
            // ms before addWrite runs.
            FastBleUtils.isOpenNotify=true;
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    EventBusUtils.post(new EventMessage(EventBusUtils.CODE.CODE_OPEN_NOTIFY));
                    FastBleUtils.addWrite();//开始写入数据
                }
            },BleConfig.fristWrite);//延迟一定时间开始首次写入
        }

        @Override
        public void onNotifyFailure(BleException exception) {
            BmobNotifyUtils.addLog("FastBle ---> 开始打开广播--> 失败-->"+exception.toString());
            FastBleUtils.isOpenNotify=false;
            FastBleUtils.disconnect();
        }

        @Override
        public void onCharacteristicChanged(byte[] data){
            BmobNotifyUtils.addLog("FastBle-->notify-->1-->"+ ByteUtils.byteToString(data));
            // For a handler in state BleTB.NAME, every reply goes to sendMsg with code 0, and this
            // callback does no queue pacing.
            if(mBle!=null&&mBle.getBleState().equals(BleTB.NAME)){
                mBle.sendMsg(0, data);
                refreshNotifyEndTime();
                return;
            }
            // Here the reply is parsed with the current command's notify code, or 0 when none is
            // pending; the next write is already scheduled by the write callback.
            if(BleConfig.userNewState){//适用于新状态，新版本
                if(mBle==null) return;
                if(nowWriteBean!=null) mBle.sendMsg(nowWriteBean.getNotifyCode(), data);
                else mBle.sendMsg(0, data);
                refreshNotifyEndTime();
            }else{
                //发送 判断是否需要回复广播，用于写入读取数据
                try {
                    // If sendMsg returns false, the reply is treated as incomplete: returning
                    // keeps nowWriteBean, so later notifications continue the same command.
                    // Otherwise nowWriteBean is cleared so that write can send the next command.
                    if (nowWriteBean != null) {
                        if (!mBle.sendMsg(nowWriteBean.getNotifyCode(), data)) return;
                    }
                    refreshNotifyEndTime();
                    LogUtils.e("FastBle-->notify-->write-->" + listWrites.size());
                    nowWriteBean = null;//清空数据，继续发送
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if(mBle==null){//已经断开连接
                    FastBleUtils.disconnect();
                    return;
                }
                // For BleSmtk handlers the next write is posted with no delay. A head command with
                // notify code 16386 is handed to sendMsg with null data and removed without being
                // written. Other handlers wait 300 ms.
                if(BleSmtk.NAME.equals(mBle.getBleState())){
                    if(listWrites.size() == 0)return;
                    if(listWrites.get(0).getNotifyCode() == 16386){//跳过16386指令，继续发送
                        mBle.sendMsg(16386, null);
                        listWrites.remove(0);
                    }
                    handler.postDelayed(writeRunnable,0);
                }else{
                    handler.postDelayed(writeRunnable,300);//300毫秒后，写入
                }
            }
        }
    };

    /**
     * Created during class loading on that thread's Looper; every queued write task runs there.
     */
    private static Handler handler=new Handler();
    private static Runnable writeRunnable=()->{//执行队列
        write();
    };
    private static Runnable rNewState=()->{//执行队列
        writeNewState();
    };

    //写入是否成功监听
    private static final BleWriteCallback mBleWriteCallback = new BleWriteCallback() {
        @Override
        public void onWriteSuccess(int current, int total, byte[] justWrite) {
            // In the new-state mode, each finished write, whether it succeeded or failed,
            // schedules the next command; addWriteInThread keeps only one such task pending.
            BmobNotifyUtils.addLog("writeBase--->写入数据-->成功--> "+current+"   "+total+"   "+ ByteUtils.byteToString(justWrite).length());
            if(BleConfig.userNewState){//适用于新状态，新版本
                FastBleUtils.addWriteInThread();
            }
        }

        @Override
        public void onWriteFailure(BleException exception) {
            BmobNotifyUtils.addLog("writeBase--->写入数据-->失败--> "+exception.toString());
            if(BleConfig.userNewState){//适用于新状态，新版本
                FastBleUtils.addWriteInThread();
            }
        }
    };

    //写入数据
    private static void writeBase(byte[] arrayOfByte) {
        BmobNotifyUtils.addLog("writeBase--->写入数据--> "+ ByteUtils.byteToString(arrayOfByte));
        // Writes only when the UUIDs are resolved, notifications are on and a MAC is set;
        // otherwise the data is logged and dropped, and callers still remove the command from the
        // queue.
        if((mUUIDBean != null && isOpenNotify && !TextUtils.isEmpty(connectMAC))){
            // Commands flagged isChangeName go to the separate rename characteristic; split writes
            // always use the normal write characteristic.
            boolean isChangeName=FastBleUtils.nowWriteBean!=null&&FastBleUtils.nowWriteBean.isChangeName();
            // Payloads over 800 bytes are sent by writeSplit in timed chunks instead of one
            // library write.
            if(arrayOfByte.length>800){
                writeSplit(arrayOfByte); //分包写入，避免数据过大。
                return;
            }
            BleManager.getInstance().write(FastBleUtils.connectBleDevice,mUUIDBean.getServiceUUID(),
                    isChangeName?mUUIDBean.getChangeNameWriteCharaUUID():mUUIDBean.getWriteCharaUUID(),
                    arrayOfByte,false,mBleWriteCallback);
        }else{
            BmobNotifyUtils.addLog("writeBase--->写入数据-->失败--> "+isOpenNotify+" - "+TextUtils.isEmpty(connectMAC));
        }
    }

    private static void writeSplit(byte[] arrayOfByte){
        //数据拆分，拿到需要拆分的数组，发送
        int x = arrayOfByte.length/100;
        System.out.println(x);
        if(arrayOfByte.length%100>0){x=x+1;}
        System.out.println(x);
        for(int i=0;i<x;i++){
            byte[] dest;
            if(arrayOfByte.length-i*100>100){//可以截取100个
                dest = new byte[100];
            }else {//剩下的，全部给他
                dest = new byte[arrayOfByte.length-100*i];
            }
            System.arraycopy(arrayOfByte, i*100, dest, 0, dest.length);//拷贝当前分包

            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if(mUUIDBean==null)return;//the link dropped during the delay
                    BmobNotifyUtils.addLog("writeSplit--->写入数据--> "+ ByteUtils.byteToString(dest));
                    BleManager.getInstance().write(FastBleUtils.connectBleDevice,mUUIDBean.getServiceUUID(),
                            mUUIDBean.getWriteCharaUUID(),dest,false,mBleWriteCallback);
                }
            },i*100);//延迟写入
        }
    }

    //强制写入一次数据
    public static void mandatoryWrite(){
        // Drops the pending reply and the whole queue, then asks mBle for a fresh command list;
        // canWrite still applies.
        nowWriteBean=null;
        listWrites.clear();
        FastBleUtils.addWrite();
    }

    //写入设备数据
    public static void addWrite(){
        if(!canWrite()) return;
        LogUtils.e("FastBle-->addWrite()-->开始写入电池数据-->mBle-->"+(mBle==null));
        if(mBle==null){
            FastBleUtils.disconnect();//已经断开连接
            return;
        }
        // Appends mBle's whole command list to anything already queued. In the new-state mode the
        // handler paces sending; otherwise write sends only the head, and the rest follow replies.
        listWrites.addAll(mBle.getWrite());
        if(BleConfig.userNewState){//适用于新状态，新版本
            FastBleUtils.addWriteInThread();
        }else{
            FastBleUtils.write();
        }
    }

    //线程写入
    private static void addWriteInThread(){//延迟写入 且不发重复的
        if(!BleConfig.userNewState) return;//非新状态，新版本
        // At most one rNewState is pending. On API 29 and above a pending one is kept; below that,
        // where hasCallbacks is not available, it is removed and posted again.
        if(Build.VERSION.SDK_INT>= Build.VERSION_CODES.Q){
            if(!handler.hasCallbacks(rNewState)){
                handler.postDelayed(rNewState,BleConfig.delayMillisNewState);//延迟写入
            }
        }else{
            handler.removeCallbacks(rNewState);
            handler.postDelayed(rNewState,BleConfig.delayMillisNewState);//延迟写入
        }
    }

    //直接写入数据
    private static void writeNewState(){//适用于新状态，新版本
        // listWrites is null only before init.
        if (listWrites==null||mBle==null) {
            FastBleUtils.disconnect();//已经断开连接
            return;
        }
        if(listWrites.size() == 0)return;// 无需要写入的新内容
        // The head is sent and removed at once without waiting for a reply; nowWriteBean keeps it
        // so the reply is parsed with its notify code.
        nowWriteBean = FastBleUtils.listWrites.get(0);
        LogUtils.e("write-->"+FastBleUtils.listWrites.size()+" - "+FastBleUtils.nowWriteBean.getWriteData());
        FastBleUtils.writeBase(FastBleUtils.nowWriteBean.getWriteDataOnByte());
        FastBleUtils.listWrites.remove(0);
    }

    public static void addWriteForBW(WriteBean bean){
        if(!canWrite()) return;
        LogUtils.e("FastBle-->addWrite()-->开始写入电池数据-->mBle-->"+(mBle==null));
        if(mBle==null){
            FastBleUtils.disconnect();//已经断开连接
            return;
        }
        // Clears any pending reply so the send is not blocked. The bean goes to the tail, so
        // earlier queued commands are sent before it, and the idle timer restarts.
        nowWriteBean = null;
        FastBleUtils.listWrites.add(bean);
        FastBleUtils.write();
        refreshNotifyEndTime();
    }

    //写入数据，判断是否已经写完一个设备，写入下一个
    private static void write(){
        LogUtils.e("1-->write-->"+listWrites.size());
        // A pending rename command is never waited for: it is cleared so the next command can go.
        if(FastBleUtils.nowWriteBean!=null&&FastBleUtils.nowWriteBean.isChangeName()){
            FastBleUtils.nowWriteBean=null;
        }
        // Sends only when no reply is pending. The head is removed after writeBase even if
        // writeBase dropped it.
        if(listWrites.size() > 0&&FastBleUtils.nowWriteBean==null){
            FastBleUtils.nowWriteBean = listWrites.get(0);
            writeBase(FastBleUtils.nowWriteBean.getWriteDataOnByte());
            LogUtils.e("2-->write-->"+FastBleUtils.nowWriteBean.toString());
            listWrites.remove(0);
        }
    }

    //增加写入
    public static void addWrite(WriteBean... writeBeans) {
        // Unlike addWrite(), this skips canWrite; the commands are appended, and the head is sent
        // only if no reply is pending.
        if (writeBeans == null || writeBeans.length <= 0) {
            return;
        }
        for (WriteBean writeBean : writeBeans) {
            listWrites.add(writeBean);
        }
        write();
    }

    //优先处理
    public static void addWriteToBefore(WriteBean... writeBeans) {
        if (writeBeans == null || writeBeans.length <= 0) {
            return;
        }
        // Each bean is inserted at index 0 in turn, so their order reverses: passing A, B leaves B
        // first, then A, then the older queue.
        for (WriteBean writeBean : writeBeans) {
            listWrites.add(0,writeBean);
        }
        write();
    }

    public static void addWrite(List<WriteBean> writeBeans) {
        // Null or empty lists are ignored; otherwise they behave like the varargs form.
        if (writeBeans == null || writeBeans.size() <= 0) {
            return;
        }
        listWrites.addAll(writeBeans);
        write();
    }

    //刷新超时时间
    private static void refreshNotifyEndTime(){
        FastBleUtils.notifyEndTime = System.currentTimeMillis();
    }

    public static String getConnectMAC(){
        return FastBleUtils.connectMAC;
    }

    //断开连接
    public static void disconnect(){
        // Drops every link the library holds and clears the connection fields immediately, posting
        // CODE_CONNECT_DIS. The UUIDs, mBle, queue and notify flag are reset only when
        // onDisConnected arrives.
        BleManager.getInstance().disconnectAllDevice();
        FastBleUtils.connectMAC = "";
        FastBleUtils.connectBle = null;//连接的蓝牙地址
        FastBleUtils.connectBleGatt = null;
        EventBusUtils.post(new EventMessage(EventBusUtils.CODE.CODE_CONNECT_DIS));
    }

    //根据Mac地址，判断是否连接
    public static boolean isConnected(String mac){
        return BleManager.getInstance().isConnected(mac);
    }

    public static void destroy(){
        // Cancels a running scan first, then releases the library's resources; init is needed
        // before further use.
        FastBleUtils.stopSearchBLE();
        BleManager.getInstance().destroy();
    }

    public static int getWriteSize(){
        return listWrites.size();
    }

    public static BleBean getConnectBle(){
        return connectBle;
    }

    public static void setUserCar(boolean userCar){
        // Takes effect on the next scan result and on the next connect call.
        FastBleUtils.userCar=userCar;
    }


    //模拟一下连接成功
    public static void debug(){
        // A non-empty MAC makes canSearch and connect treat a link as present, although no device
        // is attached.
        connectMAC="0";
    }


    public static void setBle(IBle mBle) {
        // Needs to be set for each connection before notifications succeed, because addWrite
        // disconnects when this is null.
        FastBleUtils.mBle = mBle;
    }

    public static IBle getBle(){
        return mBle;
    }
}
