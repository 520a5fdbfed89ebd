/*
 * Plays rewarded video ads from one Vungle placement, whose app id and placement id are read from
 * Constants when the class loads. initSDK starts the SDK; loadVungleAds fetches an ad only once
 * the SDK is initialized, and isVungleAvailable records whether one is ready. playVungleVideoAd
 * plays only when the SDK reports the placement playable. The single-argument onAdEnd grants the
 * reward after one second, and it and any load or play error schedule a new load three seconds
 * later.
 */
package com.game.hytc.skd;

import com.vungle.warren.AdConfig;
import com.vungle.warren.InitCallback;
import com.vungle.warren.LoadAdCallback;
import com.vungle.warren.PlayAdCallback;
import com.vungle.warren.Vungle;
import com.vungle.warren.error.VungleException;

import java.util.Timer;
import java.util.TimerTask;

public class VungleUtil {

	 
	/**
	 * Both ids are read once, on first use of the class, so Constants must be able to supply them
	 * by then.
	 */
	static String app_id = Constants.getVungleInfo().getApp_id();
	 static String PLACEMENT_ID = Constants.getVungleInfo().getPlacementIdForLevel();
	 /**
	  * Set by an auto-cached ad or a successful load; cleared when an ad ends or an error occurs.
	  */
	 static boolean isVungleAvailable = false;
	private static AppActivity instance = null;
	
	 public static void initSDK(AppActivity mInstance) {
		 // The activity is used here only for its application context.
		 instance = mInstance;
	  		 Vungle.init(app_id, instance.getApplicationContext(), new InitCallback() {
	         @Override
	         public void onSuccess() {
	        	 System.out.println("Vungle ======================= init success");
	         }
	         
	         @Override
	         public void onAutoCacheAdAvailable(String placementId) {
	        	 // An auto-cached ad also counts as ready, even without a loadAd call.
	        	 isVungleAvailable = true;
	         }

	         @Override
	         public void onError(VungleException exception) {
	         }
	     });   
	 }

	     public static void loadVungleAds() {
	         // Before initialization the call does nothing and schedules no retry.
	         if (Vungle.isInitialized()) {
	        	 Vungle.loadAd(PLACEMENT_ID, new LoadAdCallback() {
	        	     @Override
	        	     public void onAdLoad(String placementId) {
	        	    	 isVungleAvailable = true;
	        	     }

	        	     @Override
	        	     public void onError(String placementId, VungleException exception) {
	        	    	 isVungleAvailable = false;
	        	    	 // Failed loads retry every 3 seconds with no limit; each retry's Timer
	        	    	 // thread ends once it has run.
	        	    	 final Timer retry = new Timer();
	        	    	 retry.schedule(new TimerTask() {
	        		                @Override
	        		                public void run() {
	        		                	retry.cancel();
	        		                	loadVungleAds();
	        		                }
	        		            }, 3000);
	        	     }
	        	 });
	         }
	          }
	     
	     public static boolean getVideoAvailable() {
				return isVungleAvailable;
			}



		    
		    public static void playVungleVideoAd() {
		       
		        // When the placement is not playable the call returns with no callback, and the
		        // flag is left as it is.
		        if (Vungle.canPlayAd(PLACEMENT_ID)) {
		        	
		        	  final PlayAdCallback playAdCallback = new PlayAdCallback() {
		                  @Override
		                  public void creativeId(String creativeId) {
		                  }

		                  @Override
		                  public void onAdStart(String placementReferenceId) {
		                  }

		                  @Override
		                  public void onAdViewed(String placementReferenceId) {
		                  }

		                  // This overload only clears the flag; the reward and the reload are tied
		                  // to the single-argument onAdEnd below.
		                  @Override
		                  public void onAdEnd(String placementId, boolean completed, boolean isCTAClicked) {
		                	  isVungleAvailable = false;
		                  }
		                  
		                  @Override
		                  public void onAdEnd(String placementId) {
		                	  isVungleAvailable = false;
		                	  vungleVideoADCallback();
		                	  new Timer().schedule(new TimerTask() {
				        		                @Override
				        		                public void run() {
				        		                	loadVungleAds();
				        		                }
				        		            }, 3000);
		                  }

		                  @Override
		                  public void onAdClick(String placementId) {
		                  }

		                  @Override
		                  public void onAdRewarded(String placementId) {
		                  }

		                  @Override
		                  public void onAdLeftApplication(String placementId) {
		                  }

		                  @Override
		                  public void onError(String placementId, VungleException exception) {
		                	  // A play error clears the flag and reloads after three seconds, with
		                	  // no reward.
		                	  isVungleAvailable = false;
		                      new Timer().schedule(new TimerTask() {
		        		                @Override
		        		                public void run() {
		        		                	loadVungleAds();
		        		                }
		        		            }, 3000);
		                  }
		              };
		           
		            AdConfig adConfig = new AdConfig();
		            
		            adConfig.setAdOrientation(2);
		            Vungle.playAd(PLACEMENT_ID, adConfig, playAdCallback);
		        
		        }
		    }
		    
		    /**
		     * The reward reaches the game one second later on a Timer thread.
		     */
		    public static void vungleVideoADCallback() {
		    	new Timer().schedule(new TimerTask() {
		            @Override
		            public void run() {
		            	//到时执行的代码
		                GameJ2C.videoAdReward();
		            	System.out.println("Vungle =======================  add coin");
		            }
		        }, 1000);
		    }
}
