/*
 * Drives the Vungle, Chartboost and Unity Ads paths through AppActivity's static calls on a
 * freshly started app. It reads the SDKs' log tags and the game bridge tag GameJ2C to check three
 * things: a shown video rewards the game, availability turns false while showing and true again
 * after a reload, and a failed load or cache is retried. Availability comes back as the strings
 * "true" and "false", so the assertions compare strings.
 */
package com.game.hytc.skd;

import com.chartboost.sdk.ads.Rewarded;
import com.unity3d.ads.UnityAds;
import com.vungle.warren.Vungle;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class AdsTest {

    /**
     * Counts the calls the named SDK logged that begin with "load ", so a first load plus one
     * reload gives 2.
     */
    private static long loads(String tag) {
        return App.logs(tag).stream().filter(call -> call.startsWith("load ")).count();
    }

    @Test
    public void vungleVideoRewardsTheGameAndReloads() throws Exception {
        App.start();
        AppActivity.cacheVungleVideoAd();
        App.idle();
        assertEquals("true", AppActivity.getVungleVideoAavailable());

        AppActivity.showVungleAD();
        App.idle();
        assertEquals("false", AppActivity.getVungleVideoAavailable());
        App.await("GameJ2C", "videoAdReward");
        App.await(() -> "true".equals(AppActivity.getVungleVideoAavailable()), "the reload");
        // One load comes from the cache call and one is the reload after the reward.
        assertEquals(2, loads("Vungle"));
    }

    @Test
    public void vungleRetriesAFailedLoad() throws Exception {
        App.start();
        Vungle.failNextLoad();
        AppActivity.cacheVungleVideoAd();
        App.idle();
        assertEquals("false", AppActivity.getVungleVideoAavailable());
        App.await(() -> "true".equals(AppActivity.getVungleVideoAavailable()), "the retry");
    }

    @Test
    public void chartboostVideoRewardsTheGame() throws Exception {
        App.start();
        AppActivity.cacheChartboostVideoAd();
        App.idle();
        assertEquals("true", AppActivity.getChartboostVideoAavailable());

        AppActivity.showChartboostAD();
        App.await("GameJ2C", "videoAdReward");
    }

    @Test
    public void chartboostRetriesAFailedCache() throws Exception {
        App.start();
        Rewarded.failNextCache();
        AppActivity.cacheChartboostVideoAd();
        App.idle();
        assertEquals("false", AppActivity.getChartboostVideoAavailable());
        App.await(() -> "true".equals(AppActivity.getChartboostVideoAavailable()), "the retry");
    }

    @Test
    public void unityAdsVideoRewardsTheGameAndReloads() throws Exception {
        App.start();
        assertEquals("true", AppActivity.getUnityAdsAavailable());

        AppActivity.showUnityAD();
        App.idle();
        assertEquals("false", AppActivity.getUnityAdsAavailable());
        UnityAdsUtil.cacheVideoAd();
        App.idle();
        assertEquals("true", AppActivity.getUnityAdsAavailable());
        App.await("GameJ2C", "videoAdReward");
        // The load at start, the explicit cacheVideoAd call and the reload after the show make
        // three.
        App.await(() -> loads("UnityAds") == 3, "the reload");
    }

    @Test
    public void unityAdsRetriesAFailedLoadAndAFailedShow() throws Exception {
        UnityAds.failNextLoad();
        App.start();
        assertEquals("false", AppActivity.getUnityAdsAavailable());
        AppActivity.showUnityAD();
        // A retry follows both the failed load at start and the show that found no ad, so three
        // loads are logged in all.
        App.await(() -> loads("UnityAds") == 3, "a retry after each failure");
        assertEquals("true", AppActivity.getUnityAdsAavailable());
        // A show that fails must not reward the game.
        assertEquals(0, App.logs("GameJ2C").size());
    }
}
