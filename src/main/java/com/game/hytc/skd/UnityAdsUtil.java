/*
 * Loads and shows Unity rewarded video ads and tells the game when to grant a reward. initSDK must
 * run first; once the SDK finishes initializing it starts the first load. interstitialAvaliable
 * records whether a loaded ad is ready and is reported by getVideoAvailable. A failed load, a
 * failed show and a completed show each clear the flag and start a fresh load three seconds later,
 * so an ad is kept ready between plays.
 */
package com.game.hytc.skd;

import com.unity3d.ads.IUnityAdsInitializationListener;
import com.unity3d.ads.IUnityAdsLoadListener;
import com.unity3d.ads.IUnityAdsShowListener;
import com.unity3d.ads.UnityAds;

import java.util.Timer;
import java.util.TimerTask;

public class UnityAdsUtil {
	
	static String GAME_ID = "YOUR_UNITY_GAME_ID";
	static final String placementIdForLevel = "rewardedVideo";
	private static AppActivity instance = null;
	/**
	 * True from a successful load until the next show completes or fails.
	 */
	private static boolean interstitialAvaliable = false;
	
	public static void initSDK(AppActivity mInstance) {
		instance = mInstance;
		// The third argument turns test mode off.
		UnityAds.initialize(instance, GAME_ID, false, new IUnityAdsInitializationListener() {
			public void onInitializationFailed(UnityAds.UnityAdsInitializationError error, String message) {
			}
			
			public void onInitializationComplete() {
				UnityAdsUtil.loadInterstitialAd();
			}
		});
	}

	public static void loadInterstitialAd() {
			UnityAds.load(placementIdForLevel, new IUnityAdsLoadListener() {
				public void onUnityAdsAdLoaded(String placementId) {
					interstitialAvaliable = true;
				}

				public void onUnityAdsFailedToLoad(String placementId, UnityAds.UnityAdsLoadError error, String message) {
					interstitialAvaliable = false;
					// Retries every 3 seconds with no limit until a load succeeds; each retry's
					// Timer thread ends once it has run.
					final Timer retry = new Timer();
					retry.schedule(new TimerTask() {
		                @Override
		                public void run() {
		                	retry.cancel();
		                	UnityAdsUtil.loadInterstitialAd();
		                }
		            }, 3000);
				}
			});
	}
	
	 public static boolean getVideoAvailable() {
	        return interstitialAvaliable;
	    }

	public static void playVideoAd() {
		UnityAds.show(instance, placementIdForLevel, new IUnityAdsShowListener() {
			public void onUnityAdsShowFailure(String placementId, UnityAds.UnityAdsShowError error, String message) {
				interstitialAvaliable = false;
				new Timer().schedule(new TimerTask() {
	                @Override
	                public void run() {
	                	UnityAdsUtil.loadInterstitialAd();
	                }
	            }, 3000);
			}

			public void onUnityAdsShowStart(String placementId) {
			}

			public void onUnityAdsShowClick(String placementId) {
			}

			// The completion state is not checked, so the reward follows every completion.
			public void onUnityAdsShowComplete(String placementId, UnityAds.UnityAdsShowCompletionState state) {
				interstitialAvaliable = false;
				videoADCallback();
				new Timer().schedule(new TimerTask() {
	                @Override
	                public void run() {
	                	UnityAdsUtil.loadInterstitialAd();
	                }
	            }, 3000);
			}
		});
	}
	
	public static void videoADCallback() {
		// The reward reaches the game one second later on a Timer thread, not on the SDK callback
		// thread.
		new Timer().schedule(new TimerTask() {
            @Override
            public void run() {
            	//到时执行的代码
            	GameJ2C.videoAdReward();
            	System.out.println(" =======================  add coin");
            }
        }, 1000);

	}
	
	/**
	 * Only starts a load; availability is reported later through getVideoAvailable.
	 */
	public static void cacheVideoAd() {
		loadInterstitialAd();
	}

}
