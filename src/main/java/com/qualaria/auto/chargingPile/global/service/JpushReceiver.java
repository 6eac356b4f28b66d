/*
 * Receives JPush broadcasts and branches on the intent action: registration ids are only logged,
 * custom messages go to processCustomMessage, which posts sticky EventBus events, arriving
 * notifications go to receivingNotification, which reports to Bugly or posts an EventBus event,
 * and tapped notifications go to openNotification, which looks the order up over the network and
 * opens the matching screen. All three handlers read a JSON object whose jpushType selects the
 * case, and AppConfig.isDebugJpush decides which bundle string holds that JSON. When
 * openNotification cannot pick a screen it falls back to appGoForeground.
 */
package com.qualaria.auto.chargingPile.global.service;

import android.app.ActivityManager;
import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.tencent.bugly.crashreport.CrashReport;
import com.qualaria.auto.chargingPile.base.application.MyApplication;
import com.qualaria.auto.chargingPile.bean.charge.ChargeGetOneIdBean;
import com.qualaria.auto.chargingPile.bean.charge.GetUnPaidDetailBean;
import com.qualaria.auto.chargingPile.config.AppConfig;
import com.qualaria.auto.chargingPile.config.UserConfigs;
import com.qualaria.auto.chargingPile.event.EventBusCustom;
import com.qualaria.auto.chargingPile.event.EventBusJpush;
import com.qualaria.auto.chargingPile.exception.CancelAppointException;
import com.qualaria.auto.chargingPile.exception.FinishChargingException;
import com.qualaria.auto.chargingPile.exception.SingleLoginException;
import com.qualaria.auto.chargingPile.http.RetrofitUtil;
import com.qualaria.auto.chargingPile.http.subscriber.BaseObserver;
import com.qualaria.auto.chargingPile.module.account.login.view.activity.LoginActivity;
import com.qualaria.auto.chargingPile.module.home.view.activity.MainActivity;
import com.qualaria.auto.chargingPile.module.normal.charge.ChargeIngActivity;
import com.qualaria.auto.chargingPile.module.normal.charge.ChargePayActivity;
import com.qualaria.auto.chargingPile.module.normal.charge.CommentFinishActivity;
import com.qualaria.auto.chargingPile.module.normal.comment.CommentPublishActivity;
import com.qualaria.auto.chargingPile.utils.AppUtils;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.Iterator;
import java.util.List;

/**
 * 处理广播
 * 内含多种推送消息类型的处理
 */
public class JpushReceiver extends BroadcastReceiver {

    private final String TAG = getClass().getSimpleName();
    /**
     * Fetched lazily on the first broadcast this instance handles and kept for later ones.
     */
    private NotificationManager nm;
    String COLON =":";

    @Override
    public void onReceive(Context context, Intent intent) {
        if (null == nm) {
            nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        }

        // The extras bundle is dereferenced for logging before the action is checked, so every
        // broadcast routed here is expected to carry extras.
        Bundle bundle = intent.getExtras();
        Log.d(TAG, "onReceive - " + intent.getAction() + ", EXTRA_MESSAGE: " + bundle.getString("cn.jpush.android.MESSAGE"));
        Log.d(TAG, "onReceive - " + intent.getAction() + ", extras: " + bundle.getString("cn.jpush.android.EXTRA"));

        if ("cn.jpush.android.intent.REGISTRATION".equals(intent.getAction())) { //注册
            String regId = bundle.getString("cn.jpush.android.REGISTRATION_ID");

            Log.d(TAG, "[JpushReceiver] 接收Registration Id : " + regId);

        } else if ("cn.jpush.android.intent.MESSAGE_RECEIVED".equals(intent.getAction())) {
            // 自定义消息(透传)
            Log.d(TAG, "[JpushReceiver] 接收到推送下来的自定义消息: " + bundle.getString("cn.jpush.android.EXTRA"));
            Log.d(TAG, "[JpushReceiver] 接收到推送下来的自定义消息: EXTRA_MESSAGE=" + bundle.getString("cn.jpush.android.MESSAGE"));

            processCustomMessage(context, bundle);

        } else if ("cn.jpush.android.intent.NOTIFICATION_RECEIVED".equals(intent.getAction())) {

            Log.d(TAG, "[JpushReceiver] 接收到推送下来的通知");

            // Bundle.getInt returns 0 when the key is absent.
            int notifactionId = bundle.getInt("cn.jpush.android.NOTIFICATION_ID");
            Log.d(TAG, "[JpushReceiver] 接收到推送下来的通知的ID: " + notifactionId);

            receivingNotification(context, bundle);

        } else if ("cn.jpush.android.intent.NOTIFICATION_OPENED".equals(intent.getAction())) {
            //通知点击
            Log.d(TAG, "用户点击打开了通知");
            openNotification(context, bundle);

        } else {
            Log.d(TAG, "Unhandled intent - " + intent.getAction());
        }
    }

    /**
     * 接收到推送通知
     *
     * @param context
     * @param bundle  广播数据容器
     */
    private void receivingNotification(Context context, Bundle bundle) {
        // Handles a notification as it arrives, before any tap: it acts on jpushType 250 and 200
        // only, and other types are parsed and ignored. A missing or mistyped key raises
        // JSONException, which is printed and ends the method without any report or event.
        String title = bundle.getString("cn.jpush.android.NOTIFICATION_CONTENT_TITLE");
        String messageAlert = bundle.getString("cn.jpush.android.ALERT");
        System.out.println("--------------JpushReceiver title" + title + "messageAlert=" + messageAlert);

        String extras = bundle.getString("cn.jpush.android.EXTRA");
        String message = bundle.getString("cn.jpush.android.MESSAGE");
        System.out.println("--------------JpushReceiver message" + message + "extras=" + extras);

        try {
            JSONObject extrasJson;

            //调试时从alert中解析json
            if (AppConfig.isDebugJpush) {
                // In debug mode the JSON comes from the alert text, otherwise from the extras; a
                // string that is not a JSON object throws JSONException here.
                extrasJson = new JSONObject(messageAlert);
            } else {
                //从extras中解析json
                extrasJson = new JSONObject(extras);
            }


            int type = extrasJson.getInt("jpushType");
            switch (type) {
                case 250://预约取消
                    // The value is discarded, but the call still throws if extendField is missing
                    // or not a number, so it works as a presence check that aborts the case before
                    // anything is reported; the same holds for chargingPileId.
                    extrasJson.getInt("extendField");
                    long chargingId = extrasJson.getInt("chargingId");
                    extrasJson.getInt("chargingPileId");
                    long chargingStationId = extrasJson.getInt("chargingStationId");

                    // Records the event in Bugly as a caught exception, attaching both ids as one
                    // user-data string and setting a scene tag; all three calls use the
                    // application context from MyApplication rather than the receiver's context.
                    CrashReport.postCatchedException(new CancelAppointException());
                    CrashReport.putUserData(MyApplication.getAppContext(), "CancelAppointException", "chargingId=" + chargingId + "chargingStationId=" + chargingStationId);
                    CrashReport.setUserSceneTag(MyApplication.getAppContext(), 76043);

                    break;
                case 200://订单完成
                    long orderId = extrasJson.getLong("orderId");
                    extrasJson.getLong("extendField");
                    long orderChargingId = extrasJson.getLong("orderChargingId");


                    System.out.println("------------------------JpushReceiver orderId=" + orderId +  "orderChargingId="+orderChargingId);
                    // A normal, non-sticky post: only subscribers registered at this moment
                    // receive it, for example EventBusJpush(200, 88, 91) for orderId 88 and
                    // orderChargingId 91.
                    EventBus.getDefault().post(new EventBusJpush(200,orderId,orderChargingId));


                    break;
            }

        } catch (JSONException e) {
            System.out.println("---------------------"+TAG+"JSONException="+e.getMessage());
            e.printStackTrace();
        }
    }


    /**
     * 打开通知，跳转到指定页面
     */
    private void openNotification(Context context, Bundle bundle) {
        // Handles a tap on a notification: for jpushType 200 it opens the screen that fits the
        // order's current state, and for 250 it opens the main screen on the cancelled booking. A
        // logged-out user is sent to LoginActivity in both cases, and parse failures are printed
        // with nothing opened.
        String title = bundle.getString("cn.jpush.android.NOTIFICATION_CONTENT_TITLE");
        String messageAlert = bundle.getString("cn.jpush.android.ALERT");
        System.out.println("--------------title" + title + "messageAlert=" + messageAlert);

        String extras = bundle.getString("cn.jpush.android.EXTRA");
        String message = bundle.getString("cn.jpush.android.MESSAGE");
        System.out.println("--------------message" + message + "extras=" + extras);

        try {
            JSONObject extrasJson;

            //调试时从alert中解析json
            if (AppConfig.isDebugJpush) {
                extrasJson = new JSONObject(messageAlert);
            } else {
                //从extras中解析json
                extrasJson = new JSONObject(extras);
            }


            int type = extrasJson.getInt("jpushType");
            switch (type) {

                case 200:
                    // This branch reads orderId as an int, and that int is what getOneById and
                    // every screen below receive.
                    int orderId0 = extrasJson.getInt("orderId");
                    extrasJson.getInt("extendField");
                    long orderChargingId = extrasJson.getLong("orderChargingId");


                    if (UserConfigs.isUserLogin(context)) {
                        // Two chained requests pick the screen: getOneById runs first, and
                        // chargingRemind 1 goes straight to ChargeIngActivity with its last
                        // argument true, while chargingRemind 0 triggers getUnpaidOrderDetail and
                        // a switch on orderStatus. Any other chargingRemind, a non-zero code, an
                        // error or a response that fails to parse ends in appGoForeground.
                        RetrofitUtil.getChargeApi()
                                .getOneById(orderId0)
                                .subscribe(new BaseObserver<ChargeGetOneIdBean>() {
                                    @Override
                                    public void onSuccess(ChargeGetOneIdBean bean) {

                                        //chargingRemind为1时回到充电页面
                                        if (bean.code == 0 && bean.data != null && bean.data.chargingRemind == 1) {
                                            ChargeIngActivity.showClearTopTask(ChargeIngActivity.CODE_GOBACK, orderId0, orderChargingId, context,0L,true);
                                        } else if (bean.code == 0 && bean.data != null && bean.data.chargingRemind == 0) {
                                            //根据订单状态跳转
                                            RetrofitUtil.getChargeApi()
                                                    .getUnpaidOrderDetail(orderId0)
                                                    .subscribe(new BaseObserver<GetUnPaidDetailBean>() {
                                                        @Override
                                                        public void onSuccess(GetUnPaidDetailBean bean1) {
                                                            // A status is read only with code 0 and a non-null
                                                            // orderCharging; otherwise the app is just brought
                                                            // forward.
                                                            if(bean1.code==0&&bean1!=null&&bean1.data!=null&&bean1.data.orderCharging!=null){
                                                                int status = bean1.data.orderCharging.orderStatus;
                                                                switch (status){
                                                                    //充电中
                                                                    case 1:
                                                                        // Same screen as the chargingRemind 1 path, but with
                                                                        // false as the last argument.
                                                                        ChargeIngActivity.showClearTopTask(ChargeIngActivity.CODE_GOBACK, orderId0, orderChargingId, context,0L,false);

                                                                        break;
                                                                    case 3://充电完成，未关闭
                                                                        //刷新订单列表
                                                                        EventBus.getDefault().post(new EventBusCustom(135));

                                                                        MainActivity.showClearTopIsNeedCheck(context,true);

                                                                        break;
                                                                    case 4://4支付中
                                                                        ChargePayActivity.showClearTop(context, orderId0);
                                                                        break;
                                                                    case 5://充电完成，关闭
                                                                        // The comment screen also needs the station name,
                                                                        // charging number and pile number, taken from the
                                                                        // same orderCharging record, with 2 passed as its
                                                                        // first argument.
                                                                        CommentPublishActivity.showClearTop(2, context,orderId0,
                                                                                bean1.data.orderCharging.chargingStationName,
                                                                                bean1.data.orderCharging.chargingNo,
                                                                                bean1.data.orderCharging.chargingPileNo

                                                                        );

                                                                        break;
                                                                    case 9://充电完成，已评论
                                                                    // showClearTop is reached through Companion, the
                                                                    // Kotlin companion object as seen from Java.
                                                                    CommentFinishActivity.Companion.showClearTop(context, 2, orderId0);

                                                                        break;
                                                                    default:
                                                                        appGoForeground(context);
                                                                        break;
                                                                }
                                                            }else {
                                                                appGoForeground(context);

                                                            }
                                                        }
                                                        @Override
                                                        public void onError(Throwable e) {
                                                            super.onError(e);
                                                            appGoForeground(context);
                                                        }

                                                        @Override
                                                        protected void onGsonFormatError() {
                                                            super.onGsonFormatError();
                                                            appGoForeground(context);
                                                        }
                                                    });


                                        } else {
                                            appGoForeground(context);
                                        }
                                    }

                                    @Override
                                    public void onError(Throwable e) {
                                        super.onError(e);
                                        appGoForeground(context);
                                    }

                                    @Override
                                    protected void onGsonFormatError() {
                                        super.onGsonFormatError();
                                        appGoForeground(context);
                                    }
                                });


                    } else {
                        // No request is made for a logged-out user; the login screen opens
                        // instead.
                        LoginActivity.showClearTop(context);
                    }

                    break;
                case 250://预约取消

                    // As in receivingNotification, these discarded reads only check that
                    // extendField and chargingPileId exist; here every field is read with getLong.
                    extrasJson.getLong("extendField");
                    long chargingId       = extrasJson.getLong("chargingId");
                    extrasJson.getLong("chargingPileId");
                    long chargingStationId    = extrasJson.getLong("chargingStationId");

                    System.out.println("--------------s_alert_cancel_appoint" + title + "messageAlert=" + messageAlert);


                    if (UserConfigs.isUserLogin(context)) {
                        // Navigation needs both ids non-zero: a payload with chargingId 0 and
                        // chargingStationId 7 opens nothing, even for a logged-in user.
                        if (chargingId != 0L && chargingStationId != 0L) {
                            MainActivity.showClearCancelTop(context,true,chargingStationId,chargingId);

                        }
                    } else {
                        LoginActivity.showClearTop(context);
                    }

                    break;
            }

        } catch (JSONException e) {
            e.printStackTrace();
            System.out.println("--------------openNotifaction Exception");

        }


        // A second, separate parse of extras, done whatever isDebugJpush says; the optString
        // result is discarded, and a failure only logs a warning.
        try {
            JSONObject extrasJson = new JSONObject(extras);
            extrasJson.optString("myKey");
        } catch (Exception e) {
            Log.w(TAG, "Unexpected: extras is not a valid json", e);
            return;
        }
    }




    /**
     * Brings the app forward only when AppUtils reports it is not already in the foreground: it
     * scans up to 100 running tasks and moves the first whose top activity belongs to this package
     * to the front, and if none matches it opens MainActivity instead. When the app is already in
     * front nothing happens.
     */
    public void appGoForeground(Context context) {


        //如果应用程序已经启动
        //将整个应用程序设置到前台
        //判断应用程序是否启动，没有启动就启动
        if (!AppUtils.isRunningForeground(context)) {
            //获取ActivityManager
            ActivityManager
                    actManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
            //获取所有正在执行的task
            List<ActivityManager.RunningTaskInfo>
                    runningTask = actManager.getRunningTasks(100);

            // Since Android 5.0 the list from getRunningTasks still holds at least the caller's
            // own tasks, which is all the package match below needs.
            Iterator<ActivityManager.RunningTaskInfo>
                    iterator = runningTask.iterator();

            while (iterator.hasNext()) {
                ActivityManager.RunningTaskInfo
                        runningTaskInfo = iterator.next();

                if (runningTaskInfo.topActivity.getPackageName().equals(context.getPackageName())) {
                    // Flag 0 moves the task without MOVE_TASK_WITH_HOME, and the return skips the
                    // MainActivity fallback.
                    actManager.moveTaskToFront(runningTaskInfo.id, 0);
                    return;
                }
            }
            //未找到本应用的任务栈时主动跳转首页
            MainActivity.showClearTopS(context);
        }

    }


    /**
     * 处理自定义消息
     *
     * @param context ：Context
     * @param bundle  ：Bundle 包含有透传的字段
     * @method processCustomMessage
     */
    private void processCustomMessage(Context context, Bundle bundle) {
        // Handles pass-through messages: debug mode reads the JSON from the message text,
        // otherwise from the extras, and jpushType picks a sticky EventBus post, which EventBus
        // keeps and also delivers to subscribers that register later.
        String messageValue;

        if (AppConfig.isDebugJpush) {
            messageValue = bundle.getString("cn.jpush.android.MESSAGE");
        } else {
            messageValue = bundle.getString("cn.jpush.android.EXTRA");
        }

        System.out.println("---------------------"+TAG+"processCustomMessage --messageValue="+ messageValue+"jpushType=");
        // id stays 0 for type 401, which does not read it; for every other type a missing id
        // throws and nothing is posted. Example: {"jpushType":212,"id":57} posts
        // EventBusJpush(212, 57), while {"jpushType":212} stops at getLong.
        long id=0;
        try {
            JSONObject extrasJson = new JSONObject(messageValue);
            int jpushType = extrasJson.getInt("jpushType");

            //401时不读取id
            if (jpushType != 401) {
                id = extrasJson.getLong("id");
            }



            System.out.println("---------------------"+TAG+"messageValue="+ messageValue+"jpushType="+jpushType+"id="+id);


            //根据推送类型分发
            switch (jpushType) {
                case 212:
                    System.out.println("---------------------"+TAG+"s_charge_record_upload id="+id);
                    EventBus.getDefault().postSticky(new EventBusJpush(212,id));


                    break;
                case 401://异地登录:退出应用

                    // Reports to Bugly with the whole message string as user data before the
                    // sticky post.
                    CrashReport.postCatchedException(new SingleLoginException());
                    CrashReport.putUserData(MyApplication.getAppContext(), "SingleLoginException", messageValue);
                    CrashReport.setUserSceneTag(MyApplication.getAppContext(), 71407);


                    EventBus.getDefault().postSticky(new EventBusJpush(401));


                    break;
                case 214://充电完成结算异常
                    System.out.println("---------------------"+TAG+"s_finish_charge_exception id="+id);


                    CrashReport.postCatchedException(new FinishChargingException());
                    CrashReport.putUserData(MyApplication.getAppContext(), "FinishChargingException", messageValue);
                    CrashReport.setUserSceneTag(MyApplication.getAppContext(), 75904);

                    EventBus.getDefault().postSticky(new EventBusJpush(214,id));

                    break;
                // Unknown types are parsed, logged and dropped.
                default:
                    break;
            }
        } catch (JSONException e) {
            // Bad JSON is printed and swallowed without posting any event.
            e.printStackTrace();
            System.out.println("-----------------------JSONExceptionTAG="+e.getMessage());
        }
    }
}
