/*
 * Wraps the Adjust attribution SDK in static helpers for SDK start-up, deep-link intents, event
 * and revenue tracking, and device-id lookups. appInstance is set only by initSDK, so
 * getGoogleAdIdentifier relies on initSDK having run first. Each tracking method builds an
 * AdjustEvent from the given event token and hands it to Adjust.trackEvent. The revenue variant
 * also attaches the amount, the currency and the transaction id as the order id before sending.
 */
package com.game.hytc.skd;

import android.app.Application;
import android.content.Intent;

import com.adjust.sdk.Adjust;
import com.adjust.sdk.AdjustConfig;
import com.adjust.sdk.AdjustEvent;
import com.adjust.sdk.LogLevel;
import com.adjust.sdk.OnDeviceIdsRead;

public class AdjustUtil {
    static Application appInstance;
    static int googleAdIdhandler = 0;

    /**
     * 初始化Adjust
     *
     * @param application
     */
    public static void initSDK(Application application) {
        appInstance = application;
        String adjustAppToken = Constants.getAdjustInfo().getAppToken();
            // The token from Constants is paired with the production environment and INFO-level
            // logging, and Adjust.onCreate then starts the SDK with this config.
            AdjustConfig config = new AdjustConfig(application, adjustAppToken, AdjustConfig.ENVIRONMENT_PRODUCTION);
            config.setLogLevel(LogLevel.INFO);
            Adjust.onCreate(config);
        }

    public static void onNewIntent(Intent intent) {
        Adjust.appWillOpenUrl(intent.getData());
    }

    //统计事件
    public static void luaCallAdjustEventTracking(String eventName) {
        Adjust.trackEvent(new AdjustEvent(eventName));
        System.out.println("adjust eventName=" + eventName);
    }


    //获取 adjust device id
    public static String getAdjustDeviceIdentifier() {
        return Adjust.getAdid();
    }

    public static void getGoogleAdIdentifier() {
        // The ad id reaches the callback later and is only printed, so this method returns before
        // the id is known and hands nothing back to its caller.
        Adjust.getGoogleAdId(appInstance, new OnDeviceIdsRead() {
            @Override
            public void onGoogleAdIdRead(String googleAdId) {
                System.out.println("adjust googleAdId=" + googleAdId);
            }
        });
    }

    public static void callAdjustEventTracking(String eventName) {
        Adjust.trackEvent(new AdjustEvent(eventName));
    }

    public static void luaCallAdjustRevenueTracking(String eventName, String currency, float revenue, String transactionId) {
        System.out.println("adjust luaCallAdjustRevenueTracking=" + eventName + "," + currency + "," + revenue + "," + transactionId);
        AdjustEvent event = new AdjustEvent(eventName);
        event.setRevenue(revenue, currency);
        event.setOrderId(transactionId);
        Adjust.trackEvent(event);
    }
}
