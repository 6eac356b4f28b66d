/*
 * Camera QR scan screen for starting a charge. The camera starts in onStart, spotting starts in
 * onResume, the camera stops in onStop and the view is released in onDestroy. A decoded text stops
 * spotting and is parsed for the values after pile_no, charger_no and category, which
 * postToNewServer sends to scanCharging0330. Code 0 with data opens ChargeDetailActivity; other
 * replies show a one-button dialog whose OK restarts spotting after delayTime, and request errors
 * restart it with no dialog. isFlashOpened is shared by the toggle and tryCloseFlashLight, which
 * turns the torch off before this screen is left.
 */
package com.qualaria.auto.chargingPile.module.normal.scan;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Vibrator;
import android.util.Log;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.bingoogolapple.qrcode.core.QRCodeView;
import cn.bingoogolapple.qrcode.zxing.ZXingView;

import com.qualaria.auto.chargingPile.R;
import com.qualaria.auto.chargingPile.base.activity.BaseActivity;
import com.qualaria.auto.chargingPile.bean.BaseBean;
import com.qualaria.auto.chargingPile.bean.charge.ScanReusltBean;
import com.qualaria.auto.chargingPile.bean.gunbean.GunTypeBean;
import com.qualaria.auto.chargingPile.config.AppConfig;
import com.qualaria.auto.chargingPile.http.RetrofitUtil;
import com.qualaria.auto.chargingPile.http.subscriber.BaseObserver;
import com.qualaria.auto.chargingPile.module.normal.gun.ChargeDetailActivity;
import com.qualaria.auto.chargingPile.utils.FengchaoTypeUtils;
import com.qualaria.auto.chargingPile.utils.StatusBarUtils;
import com.qualaria.auto.chargingPile.widget.CommonBuilderDialog;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * @describe：扫码界面
 */

public class ScanZxingActivity extends BaseActivity implements QRCodeView.Delegate {
    @BindView(R.id.scanAct_zBarView)
    ZXingView zXingView;

    @BindView(R.id.scanAct_ib_back)
    ImageButton ibBack;
    @BindView(R.id.scanAct_iv_flash)
    ImageView ivFlash;
    @BindView(R.id.scanAct_iv_manual)
    ImageView ivManual;
    @BindView(R.id.scanAct_tv_title)
    TextView tvTitle;
    @BindView(R.id.scanAct_tv_flash)
    TextView tvFlash;
    @BindView(R.id.ll_flash)
    LinearLayout llFlash;
    /**
     * Torch state; the toggle and tryCloseFlashLight both use it to keep the camera, icon and
     * label in step.
     */
    private boolean isFlashOpened = false;
    boolean isDebug = true;
    private boolean isMinimized = false;
    private QRCodeView mQRCodeView;

    /**
     * These three strings are searched for in the scanned text and also serve as urlKey labels
     * that postToNewServer uses to route each value into its slot.
     */
    public String pile_no = "pile_no";
    public String charger_no = "charger_no";
    public String category = "category";
    /**
     * Set true when a server reply arrives and back to false when a dialog is confirmed, a request
     * fails or the detail screen opens.
     */
    boolean isInAction = false;


    /**
     * Delay passed to startSpotDelay before scanning resumes after a dialog or a failed request.
     */
    private int delayTime = 500;

    @Override
    protected int getLayout() {
        return R.layout.activity_zxing_scan;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        hideTitle();
        isNeedSetStatusColor = false;
        StatusBarUtils.setStatusBarFullScreen(mActivity);
        StatusBarUtils.initStatBar(mActivity, true, R.color._00000000);
        mQRCodeView = zXingView;
        // Routes decoded text to onScanQRCodeSuccess and camera failures to
        // onScanQRCodeOpenCameraError.
        mQRCodeView.setDelegate(this);
        /**
         * 返回图标
         * 手动添加
         */
        ibBack.setOnClickListener(v -> {
            tryCloseFlashLight();
            finish();
        });

        ivManual.setOnClickListener(v -> {
            tryCloseFlashLight();
            // This screen is not finished here, so returning from manual entry runs onStart and
            // onResume, which restart the camera and spotting.
            ScanManualActivity.show(mContext, 1);
        });
        if (isDebug) {
            tvTitle.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    boolean isDebugChargeEN = AppConfig.isDebugChargeEN;
                }
            });

        }

    }

    /**
     * Acts only when the torch is on; the null checks let the flag and camera be reset even if the
     * icon or label view is absent.
     */
    private void tryCloseFlashLight() {
        //关闭手电筒
        if (isFlashOpened) {
            mQRCodeView.closeFlashlight();
            isFlashOpened = false;
            if (ivFlash != null) {
                ivFlash.setImageResource(R.drawable.flashlight_off);
            }
            if (tvFlash != null) {
                tvFlash.setText("打开手电");
            }
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        tryCloseFlashLight();
    }

    @OnClick({R.id.ll_flash})
    public void onClick(View view) {
        int id = view.getId();
        switch (id) {
            case R.id.ll_flash:
                Log.e(TAG, "onCreate: " + isFlashOpened);
                //切换手电筒状态
                if (!isFlashOpened) {
                    mQRCodeView.openFlashlight();
                    isFlashOpened = true;
                    ivFlash.setImageResource(R.drawable.flashlight_on);
                    tvFlash.setText("关闭手电");
                } else {
                    mQRCodeView.closeFlashlight();
                    isFlashOpened = false;
                    ivFlash.setImageResource(R.drawable.flashlight_off);
                    tvFlash.setText("打开手电");
                }
                break;
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        // The camera is started here and spotting in onResume, so coming back from another screen
        // resumes scanning without a new decode trigger.
        mQRCodeView.startCamera();
    }

    @Override
    protected void onResume() {
        super.onResume();
        mQRCodeView.startSpotAndShowRect();
    }

    @Override
    protected void onStop() {
        isMinimized = true;
        // Stopping the camera on every onStop releases it while another screen, such as the detail
        // screen, is in front.
        mQRCodeView.stopCamera();
        super.onStop();
    }

    public static void show(Context context) {
        context.startActivity(new Intent(context, ScanZxingActivity.class));
    }

    @Override
    protected void onDestroy() {
        mQRCodeView.onDestroy();
        super.onDestroy();
    }

    @Override
    public void onScanQRCodeSuccess(String result) {
        Vibrator vibrator = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
        vibrator.vibrate(200);
        // Spotting is stopped so the same code is not decoded again while the request or dialog is
        // pending. Each dialog and error path restarts it with startSpotDelay; the path that opens
        // the detail screen relies on onResume instead.
        mQRCodeView.stopSpot();
        Log.e(TAG, "onScanQRCodeSuccess: result=" + result);
        System.out.println("onScanQRCodeSuccess result=" + result);
        try {
            // Appending '&' gives the last parameter a terminator too, so the value search below
            // finds one for every key, e.g. "...category=3" becomes "...category=3&". An empty
            // result makes substring throw, which the catch turns into the error dialog.
            if (!result.substring(result.length() - 1, result.length()).equals("&")) {
                result = result + "&";
            }
            System.out.println("onScanQRCodeSuccess url=" + result);


            // All three keys must appear somewhere in the text; otherwise the error dialog is
            // shown and spotting resumes from its OK button.
            if (result.contains(pile_no) && result.contains(charger_no) && result.contains(category)) {
                int i = result.indexOf(pile_no);
                int j = result.indexOf(charger_no);
                int k = result.indexOf(category);
                if (i == -1 || j == -1 || k == -1) {

                } else {
                    // Each key is stored under the index of its first occurrence, so the entries
                    // can be ordered by where the keys sit in the text.
                    LinkedHashMap<Integer, ScanReusltBean> linkedHashMap = new LinkedHashMap<>();

                    linkedHashMap.put(i, new ScanReusltBean(pile_no));
                    linkedHashMap.put(j, new ScanReusltBean(charger_no));
                    linkedHashMap.put(k, new ScanReusltBean(category));

                    Set<Map.Entry<Integer, ScanReusltBean>> set = linkedHashMap.entrySet();
                    Iterator<Map.Entry<Integer, ScanReusltBean>> iterator = set.iterator();
                    while (iterator.hasNext()) {
                        Map.Entry<Integer, ScanReusltBean> mapEntry = iterator.next();
                        System.out.println(mapEntry.getKey() + ":" + mapEntry.getValue());
                    }

                    System.out.println("onScanQRCodeSuccess  ===  i=" + i + "j=" + j + "k=" + k);
                    //这里将map.entrySet()转换成list
                    List<Map.Entry<Integer, ScanReusltBean>> list = new ArrayList<>(linkedHashMap.entrySet());

                    //然后通过比较器来实现排序
                    Collections.sort(list, new Comparator<Map.Entry<Integer, ScanReusltBean>>() {
                        //按位置升序排序
                        @Override
                        public int compare(Map.Entry<Integer, ScanReusltBean> o1,
                                           Map.Entry<Integer, ScanReusltBean> o2) {
                            // Returns only the sign of the index difference, giving ascending
                            // order, e.g. indexes 40, 2, 20 sort to 2, 20, 40.
                            int abc = o1.getKey() - o2.getKey();

                            if (abc == 0) {
                                return 0;
                            } else if (abc > 0) {
                                return 1;
                            } else {
                                return -1;
                            }
                        }
                    });
                    //按排序后的顺序放入新的map
                    LinkedHashMap<Integer, ScanReusltBean> newLinkedHashMap = new LinkedHashMap<>();
                    // Copying into a new LinkedHashMap keeps the sorted order for the passes that
                    // follow.
                    for (Map.Entry<Integer, ScanReusltBean> mapping : list) {
                        newLinkedHashMap.put(mapping.getKey(), mapping.getValue());
                    }

                    Set<Map.Entry<Integer, ScanReusltBean>> newset = newLinkedHashMap.entrySet();
                    Iterator<Map.Entry<Integer, ScanReusltBean>> newiterator = newset.iterator();
                    while (newiterator.hasNext()) {
                        Map.Entry<Integer, ScanReusltBean> mapEntry = newiterator.next();
                        System.out.println(mapEntry.getKey() + ":" + mapEntry.getValue());
                    }

                    System.out.println("------------------------------");


                    //截取每个参数名后到下一个&之间的值
                    Set<Map.Entry<Integer, ScanReusltBean>> endset = newLinkedHashMap.entrySet();
                    Iterator<Map.Entry<Integer, ScanReusltBean>> enditerator = endset.iterator();
                    while (enditerator.hasNext()) {
                        Map.Entry<Integer, ScanReusltBean> mapEntry = enditerator.next();

                        // The value for a key runs from just past "key=" to the first '&' after
                        // the key. Example "a?pile_no=12&...": pile_no starts at 2, keyStartIndex
                        // = 2 + 7 + 1 = 10, the first '&' is at 12, so the value is "12".
                        int k1 = mapEntry.getKey();
                        for (int t = k1; t < result.length(); t++) {
                                if (result.charAt(t) =='&') {
                                    int keyStartIndex = k1 + mapEntry.getValue().urlKey.length() + 1;
                                    System.out.println("keyStartIndex=" + keyStartIndex+ "t=" + t);
                                    String trueValue = result.substring(keyStartIndex, t);
                                    // Putting an existing key replaces only the value, so the
                                    // entry keeps its place and the ongoing iteration over the
                                    // same map is not disturbed.
                                    newLinkedHashMap.put(k1, new ScanReusltBean(mapEntry.getValue().urlKey, trueValue));
                                    break;
                                }

                        }
                    }

                    Set<Map.Entry<Integer, ScanReusltBean>> truset = newLinkedHashMap.entrySet();
                    Iterator<Map.Entry<Integer, ScanReusltBean>> trueiterator = truset.iterator();
                    while (trueiterator.hasNext()) {
                        Map.Entry<Integer, ScanReusltBean> mapEntry = trueiterator.next();
                        System.out.println("------------------------------begin === postToNewServer" + mapEntry.getKey() + ":" + mapEntry.getValue());
                    }
                    postToNewServer(newLinkedHashMap);
                }


            } else {
                errorQrCode();
                Log.e(TAG, "onScanQRCodeSuccess: not patterns");
                System.out.println("not found error");
            }


        } catch (Exception e) {
            System.out.println("-----------------------onScanQRCodeSuccess === Exception ==" + e.getMessage());
            e.printStackTrace();
            errorQrCode();
        }

    }

    /**
     * Copies the parsed values into fixed slots by key name (0 charger_no, 1 pile_no, 2 category),
     * whatever order they had in the text, then sends them to scanCharging0330. A slot stays null
     * if no entry carries that key.
     */
    private void postToNewServer(LinkedHashMap<Integer, ScanReusltBean> newLinkedHashMap) {
        System.out.println("-----------------------------postToNewServer= newLinkedHashMap=" + newLinkedHashMap);
        //0==charger_no, 1==pile_no, 2==category
        String[] s = new String[3];
        try {
        Set<Map.Entry<Integer, ScanReusltBean>> set = newLinkedHashMap.entrySet();
        Iterator<Map.Entry<Integer, ScanReusltBean>> iterator = set.iterator();

        while (iterator.hasNext()) {
            Map.Entry<Integer, ScanReusltBean> mapEntry = iterator.next();
            if (mapEntry.getValue().urlKey.equals(charger_no)) {
                s[0] = mapEntry.getValue().trueValue;
            } else if (mapEntry.getValue().urlKey.equals(pile_no)) {
                s[1] = mapEntry.getValue().trueValue;
            } else if (mapEntry.getValue().urlKey.equals(category)) {
                s[2] = mapEntry.getValue().trueValue;
            }

            System.out.println(mapEntry.getKey() + ":" + mapEntry.getValue());
        }
    }catch (Exception e){
            System.out.println("-----------------------postToNewServer === Exception ==" + e.getMessage());
            e.printStackTrace();
        }


        for (int index=0;index<s.length;index++){
            System.out.println("-----------------------------postToNewServer="+s[index]);
        }

        if (s.length >= 3) {
          // decodeGunTypeString combines the category and charger values; its result goes to
          // scanCharging0330 with the pile value and the byte 2.
          String encryptGunNo=  FengchaoTypeUtils.decodeGunTypeString(s[2],s[0]);
            System.out.println("--------------"+encryptGunNo);
            RetrofitUtil.getStationApi().scanCharging0330(encryptGunNo, s[1], (byte) 2)
                    .subscribe(new BaseObserver<BaseBean<GunTypeBean>>() {


                        @Override
                        public void onSuccess(BaseBean<GunTypeBean> data) {
                            //开始交互
                            isInAction = true;
                            System.out.println("--------------onSuccess="+data);
                            // Code 0 with data opens the detail screen. 10008 and 10009 show their
                            // own messages, 0 with null data, 40003 and any other code show the
                            // unusable-gun dialog. Every dialog restarts spotting when confirmed.
                            switch (data.getCode()) {
                                case 0:
                                    if (data.data != null) {
                                        GunTypeBean gunTypeBean = data.data;
                                        // A chargingId of 0 makes the gun's id the first argument;
                                        // any other value is passed in its place. The whole bean
                                        // goes along in both cases.
                                        if (gunTypeBean.chargingId==0) {
                                            ChargeDetailActivity.show(mContext, gunTypeBean.id, gunTypeBean.chargingPileId, gunTypeBean.chargingNo,gunTypeBean.pileNo,gunTypeBean.chargingStationId,gunTypeBean);
                                        } else {
                                            ChargeDetailActivity.show(mContext, gunTypeBean.chargingId, gunTypeBean.chargingPileId, gunTypeBean.chargingNo,gunTypeBean.pileNo,gunTypeBean.chargingStationId,gunTypeBean);
                                        }
                                        // No spotting restart on this path; onResume resumes
                                        // scanning when the user returns from the detail screen.
                                        tryCloseFlashLight();
                                        isInAction = false;
                                    } else {
                                        unUseGun();
                                    }
                                    break;
                                case 10008:
                                    CommonBuilderDialog.Builder builder = new CommonBuilderDialog.Builder(mActivity);
                                    builder.setMessage("该充电枪已被预约中,请选择其他充电枪");
                                    builder.setPositiveButton("确定", (dialog, which) -> {
                                        dialog.dismiss();
                                        mQRCodeView.startSpotDelay(delayTime);
                                        isInAction = false;

                                    });
                                    builder.setIsOne(true);
                                    builder.create().show();

                                    break;
                                case 10009:
                                    CommonBuilderDialog.Builder builder1 = new CommonBuilderDialog.Builder(mActivity);
                                    builder1.setMessage("该充电枪正在充电，请扫描其他充电枪");
                                    builder1.setPositiveButton("确定", (dialog, which) -> {
                                        dialog.dismiss();

                                        mQRCodeView.startSpotDelay(delayTime);
                                        isInAction = false;

                                    });
                                    builder1.setIsOne(true);
                                    builder1.create().show();

                                    break;
                                case 40003:
                                    unUseGun();
                                    break;
                                default:
                                    unUseGun();
                                    break;
                            }
                        }

                        @Override
                        public void onError(Throwable e) {
                            // A failed request shows no dialog of its own here; scanning simply
                            // resumes after the delay.
                            super.onError(e);
                            isInAction = false;
                            mQRCodeView.startSpotDelay(delayTime);
                        }

                        @Override
                        protected void onGsonFormatError() {
                            super.onGsonFormatError();
                            // A reply that could not be parsed is handled like a failed request:
                            // scanning resumes after the delay.
                            isInAction = false;

                            mQRCodeView.startSpotDelay(delayTime);
                        }
                    });

        }
    }

    @Deprecated
    private void postToServer(long gunNo, long sationId) {
    }

    /**
     * Shared by the no-keys case and the parse exceptions; its OK button restarts spotting and
     * clears isInAction.
     */
    private void errorQrCode() {
        CommonBuilderDialog.Builder builder = new CommonBuilderDialog.Builder(mActivity);
        builder.setMessage("二维码错误");
        builder.setPositiveButton("确定", (dialog, which) -> {
            dialog.dismiss();
            mQRCodeView.startSpotDelay(delayTime);
            isInAction = false;

        });
        builder.setIsOne(true);
        builder.create().show();
    }

    /**
     * Used for 0 replies without data, 40003 and unknown codes; confirming restarts spotting after
     * the delay.
     */
    private void unUseGun() {

        CommonBuilderDialog.Builder builder1 = new CommonBuilderDialog.Builder(mActivity);
        builder1.setMessage("该充电枪不可用,请选择其他充电枪");
        builder1.setPositiveButton("确定", (dialog, which) -> {
            dialog.dismiss();

            mQRCodeView.startSpotDelay(delayTime);
            isInAction = false;

        });
        builder1.setIsOne(true);
        builder1.create().show();
    }

    @Override
    public void onScanQRCodeOpenCameraError() {
        System.out.println("error");
    }
}
