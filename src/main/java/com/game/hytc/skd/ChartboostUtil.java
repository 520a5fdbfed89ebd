/*
 * Drives Chartboost rewarded video. initSDK records consent and starts the SDK, and the start
 * callback creates the Rewarded object. cacheVideoAd asks that object to load; onAdLoaded sets the
 * rewardedAvaliable flag that getVideoAvailable returns, and playChartboostAD shows the ad once it
 * is cached. An earned reward reaches native code through GameJ2C.videoAdReward after one second
 * on a Timer thread. chartboostRewarded stays null until the start callback has run, so
 * cacheVideoAd and playChartboostAD depend on initialization having completed.
 */
package com.game.hytc.skd;

import com.chartboost.sdk.Chartboost;
import com.chartboost.sdk.ads.Rewarded;
import com.chartboost.sdk.callbacks.RewardedCallback;
import com.chartboost.sdk.callbacks.StartCallback;
import com.chartboost.sdk.events.CacheError;
import com.chartboost.sdk.events.CacheEvent;
import com.chartboost.sdk.events.ClickError;
import com.chartboost.sdk.events.ClickEvent;
import com.chartboost.sdk.events.DismissEvent;
import com.chartboost.sdk.events.ImpressionEvent;
import com.chartboost.sdk.events.RewardEvent;
import com.chartboost.sdk.events.ShowError;
import com.chartboost.sdk.events.ShowEvent;
import com.chartboost.sdk.events.StartError;
import com.chartboost.sdk.privacy.model.CCPA;
import com.chartboost.sdk.privacy.model.GDPR;

import java.util.Timer;
import java.util.TimerTask;

public class ChartboostUtil {
    /**
     * appId and appSignature are read once from Constants when the class is first loaded.
     */
    static String appId = Constants.getChartBoostInfo().getAppId();
    static String appSignature = Constants.getChartBoostInfo().getAppSignature();
    private static AppActivity instance = null;
    private static Rewarded chartboostRewarded = null;
    /**
     * Written by onAdLoaded from SDK callbacks and read by getVideoAvailable.
     */
    private static Boolean rewardedAvaliable = false;

    public static void initSDK(AppActivity appActivity) {
        instance = appActivity;
        // Behavioral GDPR consent and CCPA opt-in to sale are registered before the SDK is
        // started.
        Chartboost.addDataUseConsent(instance, new GDPR(GDPR.GDPR_CONSENT.BEHAVIORAL));
        Chartboost.addDataUseConsent(instance, new CCPA(CCPA.CCPA_CONSENT.OPT_IN_SALE));
        // 初始化Chartboost
        Chartboost.startWithAppId(appActivity.getApplicationContext(), appId, appSignature, new StartCallback() {
            // Runs whether or not startError is set, so the rewarded object is created even after
            // a failed start.
            public void onStartCompleted(StartError startError) {
                // 初始化激励广告
                initRewardedAds();
            }
        });
        System.out.println("Chartboost =======================  init");
    }

    public static void initRewardedAds() {
        // A single Rewarded instance for the "location" placement; its callbacks drive the
        // availability flag and the reward.
        chartboostRewarded = new Rewarded("location", new RewardedCallback() {
            @Override
            public void onRewardEarned(RewardEvent rewardEvent) {
                chartboostVideoADCallback();
            }
            @Override
            public void onAdLoaded(CacheEvent cacheEvent, CacheError cacheError) {
                // After a failed cache the ad is retried after 3 s, and it keeps retrying on every
                // failure with no limit; each retry's Timer thread ends once it has run.
                if(cacheError == null){
                    rewardedAvaliable = true;
                }else{
                    // The availability flag is cleared on a failed cache, then another cache is
                    // scheduled.
                    rewardedAvaliable = false;
                    final Timer retry = new Timer();
                    retry.schedule(new TimerTask() {
                        public void run() {
                            retry.cancel();
                            cacheVideoAd();
                        }
                    }, 3000);
                }
            }
            @Override
            public void onAdClicked(ClickEvent clickEvent, ClickError clickError) {

            }

            @Override
            public void onAdDismiss(DismissEvent dismissEvent) {

            }

            @Override
            public void onAdRequestedToShow(ShowEvent showEvent) {

            }

            @Override
            public void onAdShown(ShowEvent showEvent, ShowError showError) {

            }

            @Override
            public void onImpressionRecorded(ImpressionEvent impressionEvent) {

            }
        }, null);
    }

    public static void cacheVideoAd(){
        chartboostRewarded.cache();
    }

    public static boolean getVideoAvailable(){
        return rewardedAvaliable;
    }

    public static void playChartboostAD(){
        if (chartboostRewarded.isCached()) {
            chartboostRewarded.show();
        }
    }

    public static void chartboostVideoADCallback(){
        // The native reward call is delayed 1000 ms and runs on a new Timer thread, not on the GL
        // thread.
        new Timer().schedule(new TimerTask() {
            public void run() {
                GameJ2C.videoAdReward();
                System.out.println("Chartboost =======================  add coin");
            }
        }, 1000);
    }
    public static boolean onBackPressed(){
        // Reports the back press as unhandled, so AppActivity goes on to its default back
        // handling.
        return false;
    }
}
