/*
 * Hosts the Cocos2d-x game. onCreate starts the analytics, login, billing and ad SDKs, and the
 * class exposes static bridge methods that native game code calls into. The static gameActivity
 * field, set in onCreate, is what those static methods use for context, toasts and GL-thread
 * posts, so they depend on onCreate having run. Results go back to native code through GameJ2C
 * calls queued with runOnGLThread, while toasts, dialogs and clipboard writes are posted through
 * the static mHandler. Alipay payments run on a worker thread and report to zfbHandler, which
 * turns the result status into a payment log entry, or into a toast plus closing the pay UI.
 */
package com.game.hytc.skd;

import android.app.AlertDialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.WindowManager;
import android.widget.Toast;

import com.adjust.sdk.Adjust;
import com.alipay.sdk.app.PayTask;
import com.game.hytc.skd.zfb.PayResult;
import com.tendcloud.tenddata.TalkingDataGA;

import java.io.IOException;
import java.util.Locale;
import java.util.UUID;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.cocos2dx.lib.Cocos2dxGLSurfaceView;

public class AppActivity extends Cocos2dxActivity {

    static AppActivity gameActivity;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Every static helper below reaches the activity through this field; a later instance
        // overwrites it.
        gameActivity = this;
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON,
                WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        // If this lookup throws, channelStr keeps its default "channel_A_Null". If the GAME_CLN_ID
        // key is absent, Bundle.getString returns null and that null is stored.
        try {
            ApplicationInfo info = getPackageManager().getApplicationInfo(getPackageName(), PackageManager.GET_META_DATA);
            channelStr = info.metaData.getString("GAME_CLN_ID");
        } catch (Exception e) {
            e.printStackTrace();
        }
        //TalkingDataGA 统计
        TalkingDataGA.sPlatformType = 1;
        // TalkingData receives the channel read above, so the manifest lookup has to come before
        // this call.
        TalkingDataGA.init(this, Constants.getTalkingDataInfo(),  channelStr);
        //初始化google Play Login
        GooglePlayLogin.initGooglePlayLogin(this);
        FacebookUtil.initSDK(this);
        //初始化 Google Play Billing
        GoogleInAppBillingManager.getInstance().initBillingClient(this);
        //初始化 广告 sdk
        VungleUtil.initSDK(this);
        ChartboostUtil.initSDK(this);
        UnityAdsUtil.initSDK(this);
        // The Google ad id is fetched asynchronously, and AdjustUtil only logs it when it arrives.
        AdjustUtil.getGoogleAdIdentifier();
    }

    @Override
    public Cocos2dxGLSurfaceView onCreateView() {
        // The config chooser below asks for 5/6/5-bit red, green and blue, no alpha, a 16-bit
        // depth buffer and an 8-bit stencil buffer.
        Cocos2dxGLSurfaceView glSurfaceView = new Cocos2dxGLSurfaceView(this);
        // create stencil buffer
        glSurfaceView.setEGLConfigChooser(5, 6, 5, 0, 16, 8);
        return glSurfaceView;
    }


    /**
     * ZFB_PID and ZFB_PT carry the product of the pending Alipay payment to zfbHandler; starting a
     * second payment before the first returns overwrites them.
     */
    private static String ZFB_PID = "";
    private static int ZFB_PT = 0;

    //支付宝的跳转
    private static final int SDK_PAY_FLAG = 1;

    /**
     * Saves pid and pt for the result handler, then runs the blocking PayTask.pay on a new thread
     * and posts the raw result string to zfbHandler as an SDK_PAY_FLAG message.
     */
    public void zfbPay(final String orderInfo, final String pid, final int pt) {
        ZFB_PID = pid;
        ZFB_PT = pt;
        Runnable payRunnable = new Runnable() {

            @Override
            public void run() {
                PayTask alipay = new PayTask(AppActivity.this);
                Message msg = new Message();
                msg.what = SDK_PAY_FLAG;
                // pay blocks this worker thread until the payment flow returns its result string.
                msg.obj = alipay.pay(orderInfo, true);
                zfbHandler.sendMessage(msg);
            }
        };

        // 必须异步调用
        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }


    /**
     * Receives the pay result message, wraps the string in PayResult and branches on its status
     * code, which is compared as a string.
     */
    private static Handler zfbHandler = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SDK_PAY_FLAG: {
                    PayResult payResult = new PayResult((String) msg.obj);
                    String resultStatus = payResult.getResultStatus();
                    // 判断resultStatus 为“9000”则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                        // On success the pid and pt saved by zfbPay are logged to native code; the
                        // message itself carries only the result string.
                        insertPLog(ZFB_PID, ZFB_PT);
                    } else if (TextUtils.equals(resultStatus, "8000")) {
                        // Status "8000" shows the "paymenting" text and closes the pay UI with 0,
                        // the same close call as a failure but with a different message.
                        sendMakeText(LanguageUtil.getString("paymenting"));
                        closePayUI(0);
                    } else {
                        // Any other status, including null, shows the failure text and closes the
                        // pay UI with 0.
                        sendMakeText(LanguageUtil.getString("payment_failed"));
                        closePayUI(0);
                    }
                    break;
                }
            }
        }
    };

    //<editor-fold desc="设备信息">
    //android 系统版本
    public static String getDeviceOSVersion() {
        return Build.VERSION.RELEASE;
    }

    //手机型号
    public static String getDeviceModel() {
        return Build.MODEL;
    }

    //国家 和地区
    public static String getDeviceCountry() {
        return Locale.getDefault().getCountry();
    }

    //语言
    public static String getDeviceLanguage() {
        return Locale.getDefault().getLanguage();
    }

    //获取系统信息
    public static String getDeviceOSName() {
        return "Android";
    }

    //获取udid
    public static String getUdid() {
        // Reads Settings.Secure.ANDROID_ID through the activity's content resolver, so it depends
        // on gameActivity having been set.
        return Settings.Secure.getString(getContext().getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    //获取uuid
    public static String getUuid() {
        // Each call returns a new random UUID, so a caller that needs a stable id must store the
        // first value.
        return UUID.randomUUID().toString();
    }

    //获取app id
    public static String getAppId() {
        return getContext().getPackageName();
    }

    //获取app name
    public static String getAppName() {
        try {
            // getApplicationLabel returns a CharSequence, which is cast to String; if the package
            // lookup fails, "UNKNOWN" is returned instead.
            return (String) getContext().getPackageManager().getApplicationLabel(getContext().getPackageManager().getApplicationInfo(getContext().getPackageName(), 0));
        } catch (PackageManager.NameNotFoundException ex) {
            return "UNKNOWN";
        }
    }

    //获取app 版本
    public static String getAppVersion() {
        try {
            // versionName from the installed package info, falling back to "UNKNOWN" if the
            // package cannot be found.
            return getContext().getPackageManager().getPackageInfo(getContext().getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException ex) {
            return "UNKNOWN";
        }
    }

    //</editor-fold>
    private static Handler mHandler = new Handler();



    /*
     *无SIM卡提示
     * */
    public static void sendNoSimCard() {
        sendMakeText(LanguageUtil.getString("sim_card"));
    }

    /**
     * 弹Toast提示
     *
     * @param text 提示内容
     */
    public static void sendMakeText(final String text) {
        // The toast is built inside a Runnable posted through mHandler, so this can be called from
        // the GL thread or a worker thread; it shows on gameActivity for Toast.LENGTH_SHORT.
        Runnable task = new Runnable() {
            public void run() {
                Toast.makeText(gameActivity, text, Toast.LENGTH_SHORT).show();
            }
        };
        mHandler.post(task);
    }

    /**
     * 返回上下文
     */
    public static Object rtnActivity() {
        // Typed as Object for the native caller; it returns null until onCreate has set
        // gameActivity.
        return gameActivity;
    }


    /**
     * c++ 方法
     * 支付成功记录
     * @param pId
     * @param pt
     */
    public static void insertPLog(final String pId, final int pt) {

        // Native game code is run on the Cocos2d-x GL thread rather than on the caller's thread;
        // the pid and pt are captured as final values for the Runnable.
        gameActivity.runOnGLThread(new Runnable() {
            @Override
            public void run() {
                GameJ2C.inserPLog(pId, pt);
            }
        });

    }

    /**
     * c++ 方法
     * 充值的对话框关闭
     * @param status 是否成功
     */
    public static void closePayUI(final int status) {

        // status is passed through unchanged; the Alipay handler passes 0 here.
        gameActivity.runOnGLThread(new Runnable() {
            @Override
            public void run() {
                GameJ2C.closePayUI(status);
            }
        });

    }

    //<editor-fold desc="第三方登陆结果">
    /**
     * c++ 方法
     * @param channel   渠道
     * @param name      名字
     * @param id        用户id
     */
    public static void thirdPartyLoginResultHandler(final String channel, final String name, final String id) {

        // Forwards the channel, name and id of a finished third-party login to native code on the
        // GL thread.
        gameActivity.runOnGLThread(new Runnable() {
            @Override
            public void run() {
                GameJ2C.thirdPartyLoginResultHandler(channel, name, id);
            }
        });

    }
    //</editor-fold>

    private static String channelStr = "channel_A_Null";


    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // TalkingData and Adjust sessions are paused here and resumed in onResume, following the
        // activity lifecycle.
        TalkingDataGA.onPause(this);
        Adjust.onPause();
    }


    @Override
    protected void onResume() {
        super.onResume();
        TalkingDataGA.onResume(this);
        Adjust.onResume();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Passes the intent's data URI to Adjust so deep links that reopen the activity are
        // attributed.
        AdjustUtil.onNewIntent(intent);
    }

    @Override
    protected void onRestart() {
        super.onRestart();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The billing client is released first, because System.exit(0) on the next line ends the
        // whole process and nothing after it runs.
        GoogleInAppBillingManager.getInstance().onDestroy();
        System.exit(0);
    }

    public void onBackPressed() {
        // If the Chartboost helper reports that it handled the press, default handling is skipped;
        // ChartboostUtil.onBackPressed returns false, so super.onBackPressed follows.
        if(ChartboostUtil.onBackPressed()){
            return;
        }
        super.onBackPressed();
    }

    public boolean dispatchKeyEvent(KeyEvent event) {
        //屏蔽手机返回功能。。。隐患
        try {
            // Only the first ACTION_DOWN of the back key, with no repeats, opens the exit dialog;
            // every other key event falls through to the default dispatch at the end.
            if (event.getKeyCode() == KeyEvent.KEYCODE_BACK
                    && event.getAction() == KeyEvent.ACTION_DOWN
                    && event.getRepeatCount() == 0) {

                AlertDialog.Builder builder = new AlertDialog.Builder(this);
                builder.setTitle(LanguageUtil.getString("exit_game"));
                // The cancel button has an empty listener, so pressing it only dismisses the
                // dialog and the game continues.
                builder.setNegativeButton(LanguageUtil.getString("cancel"), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                    }
                });
                builder.setPositiveButton(LanguageUtil.getString("confirm"), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Confirming finishes the activity, which leads to onDestroy and its
                        // process exit.
                        finish();
                    }
                });
                builder.show();
                // Queued as soon as the dialog is shown, whether or not the player then confirms the
                // exit; the native call runs on the GL thread.
                runOnGLThread(new Runnable() {
                    @Override
                    public void run() {
                        GameJ2C.uploadData();
                    }
                });
                // Returning true consumes the back key so the system's default back handling does
                // not run.
                return true;
            }
        } catch (Exception e) {
            // Any exception while building the dialog is printed, and the event then goes to
            // super.dispatchKeyEvent.
            e.printStackTrace();
        }
        return super.dispatchKeyEvent(event);
    }

    public void tsGameIsDB() {
        Runnable task = new Runnable() {
            public void run() {
                // Shows the "pirated" notice posted through mHandler; its single confirm button
                // finishes the activity and then exits the process.
                new AlertDialog.Builder(gameActivity).setTitle(LanguageUtil.getString("tip")).setMessage(LanguageUtil.getString("pirated"))
                        .setPositiveButton(LanguageUtil.getString("confirm"), new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                finish();
                                System.exit(0);
                            }
                        }).show();
            }
        };
        mHandler.post(task);
    }

    //签名打印
    public String getSignature() {
        // Concatenates the toCharsString form of every signing certificate in package order, and
        // returns an empty string if the package lookup fails.
        PackageManager pm = getPackageManager();
        String signature = "";
        try {
            PackageInfo packageInfo = pm.getPackageInfo(getPackageName(),
                    PackageManager.GET_SIGNATURES);
            Signature[] signaturesB = packageInfo.signatures;
            StringBuilder builder = new StringBuilder();
            for (Signature sig : signaturesB) {
                builder.append(sig.toCharsString());
            }
            signature = builder.toString();
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return signature;
    }

    public String getChannelId() {

        // Returns the GAME_CLN_ID manifest value read in onCreate, or the "channel_A_Null" default
        // if that read failed.
        return channelStr;
    }

    public static void copyStrToPhone(final String str) {
        Runnable task = new Runnable() {
            public void run() {
                // The clipboard write is posted through mHandler and uses gameActivity, so the
                // native caller does not need to be on the UI thread; the clip label is null.
                ClipboardManager cmb = (ClipboardManager) gameActivity.getSystemService(Context.CLIPBOARD_SERVICE);
                cmb.setPrimaryClip(ClipData.newPlainText(null, str));
            }
        };
        mHandler.post(task);
    }

    protected void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        // Google Sign-In results are forwarded only when the request code matches
        // GooglePlayLogin.GoogleResoultCode, while Facebook receives every result.
        super.onActivityResult(requestCode, resultCode, data);
        // Google Play 登录结果
        if (requestCode == GooglePlayLogin.GoogleResoultCode) {
            System.out.println("onActivityResult----------"+requestCode);
            try {
                // The IOException declared by the Google handler is printed and swallowed, so the
                // Facebook handler below still runs.
                GooglePlayLogin.onActivityResult(requestCode, resultCode, data);
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        FacebookUtil.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * "googleplay" starts Google sign-in and "facebook" starts Facebook login with argument 1; any
     * other name does nothing, and a null name throws at equals.
     */
    static void thirdPartLogin(String login) {
        if (login.equals("googleplay")) {
            GooglePlayLogin.googleLogin();
        }else if(login.equals("facebook")){
            FacebookUtil.login(1);
        }
    }

    static void gameToPay(String data1, String data2, int data3, int data4, int data5, int data6, String data7) {
        // Forwards the native purchase arguments to the billing manager in the order data4, data5,
        // data2, data3, data6.
        GoogleInAppBillingManager.getInstance().gameToPay(data4, data5, data2, data3, data6);
    }


    //<editor-fold desc="获得道具金额信息">
    //获得道具金额信息
    public static double getItemPricebyIdx(int index) {
        // index selects an entry in the billing manager's price records; these four getters return
        // its amount, amount string, currency and display price.
        return GoogleInAppBillingManager.getInstance().getRecordPriceAmount(index);
    }
    public static String getItemPriceStringbyIdx(int index) {
        return GoogleInAppBillingManager.getInstance().getRecordPriceStringAmount(index);
    }

    public static String getItemCurrencybyIdx(int index) {
        return GoogleInAppBillingManager.getInstance().getRecordCurrency(index);
    }

    public static String getItemShowPricebyIdx(int index) {
        return GoogleInAppBillingManager.getInstance().getPricebyIdx(index);
    }
    //</editor-fold>

    /**
     * 从C++调用
     * 调用adjust 上传金额
     * @param currency 币种
     * @param revenue  金额
     * @param orderId  订单号
     */
    public static void callAdjustRevenue(String currency, float revenue, String orderId){
        // Revenue is reported under the event token from Constants.getAdjustInfo(); the native
        // side supplies only the currency, the amount and the order id.
        String eventName = Constants.getAdjustInfo().getEventName();
        AdjustUtil.luaCallAdjustRevenueTracking(eventName, currency, revenue, orderId);
    }
    public static void recordAdjustEvent(String type){
        AdjustUtil.callAdjustEventTracking(type);
    }

    /**
     * 获取TD
     * @return td_uuid
     */
    public static String getUUID(){
        // Returns TalkingData's device id, which is separate from getUuid's random value and from
        // ANDROID_ID.
        return TalkingDataGA.getDeviceId();
    }
    /**
     * cache Vungle广告
     */
    public static void cacheVungleVideoAd(){
        // Starts loading a Vungle video so that the availability check below can later report
        // "true".
        VungleUtil.loadVungleAds();
    }

    /**
     * 判断是否获取到广告
     * @return String 表示是否成功
     */
    public static String getVungleVideoAavailable(){
        // The result is returned as the string "true" or "false" for the native caller.
        if(VungleUtil.getVideoAvailable()){
            return "true";
        }else{
            return "false";
        }
    }

    /**
     * 展示广告
     */
    public static void showVungleAD(){
        VungleUtil.playVungleVideoAd();
    }


    //Chartboost 接口
    public static void cacheChartboostVideoAd(){
        ChartboostUtil.cacheVideoAd();
    }

    public static String getChartboostVideoAavailable(){
        // Uses the same "true"/"false" string convention as the Vungle check.
        if(ChartboostUtil.getVideoAvailable()){
            return "true";
        }else{
            return "false";
        }
    }

    public static void showChartboostAD(){
        // Shows the ad only if Chartboost reports it as cached; otherwise the call does nothing.
        ChartboostUtil.playChartboostAD();
    }

    /**
     * UnityAds 接口
     */

    public static String getUnityAdsAavailable(){
        // Reports UnityAds availability as the string "true" or "false".
        if(UnityAdsUtil.getVideoAvailable()){
            return "true";
        }else{
            return "false";
        }
    }
    public static void showUnityAD(){
        UnityAdsUtil.playVideoAd();
    }

    //跳转首发评价页面
    public static void launchAppDetail() {
        try {
            String appPkg = getAppId();
            String marketPkg = "com.android.vending";
            if (!TextUtils.isEmpty(appPkg)) {
                Uri uri = Uri.parse("market://details?id=" + appPkg);
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                if (!TextUtils.isEmpty(marketPkg)) {
                    intent.setPackage(marketPkg);
                }
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                gameActivity.startActivity(intent);
            }
        } catch (Exception e) {
            // Failures such as no app being able to handle the market URI are printed and
            // otherwise ignored.
            e.printStackTrace();
        }

    }
}
