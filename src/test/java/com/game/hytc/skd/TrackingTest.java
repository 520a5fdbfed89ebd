/*
 * Checks that AppActivity's start, lifecycle, deep-link and tracking calls reach Adjust and
 * TalkingData, read back from their log tags.
 */
package com.game.hytc.skd;

import android.content.Intent;
import android.net.Uri;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class TrackingTest {

    @Test
    public void adjustTracksRevenueEventsAndTheGoogleAdId() {
        PrintStream console = System.out;
        ByteArrayOutputStream printed = new ByteArrayOutputStream();
        // System.out is captured during start to see the printed googleAdId line, and the finally
        // block restores the console even if start fails.
        System.setOut(new PrintStream(printed, true));
        try {
            App.start();
        } finally {
            System.setOut(console);
        }
        // The ad id is read from the second Adjust line by cutting off its fixed prefix.
        String adId = App.logs("Adjust").get(1).substring("google ad id ".length());
        assertTrue(printed.toString().contains("adjust googleAdId=" + adId));
        assertTrue(App.logs("Adjust").get(0).endsWith(", adid " + AdjustUtil.getAdjustDeviceIdentifier()));

        AppActivity.callAdjustRevenue("USD", 0.99f, "order-1");
        AppActivity.recordAdjustEvent("level_up");
        AdjustUtil.luaCallAdjustEventTracking("tutorial_done");
        List<String> adjust = App.logs("Adjust");
        List<String> events = adjust.subList(adjust.size() - 3, adjust.size());
        // Revenue events use the configured event token. The float 0.99f widened to double prints
        // as 0.9900000095367432, so the expected text is built the same way.
        assertEquals(Arrays.asList("event YOUR_ADJUST_EVENT_TOKEN revenue " + (double) 0.99f + " USD order order-1",
                "event level_up", "event tutorial_done"), events);
    }

    @Test
    public void deepLinkReachesAdjust() {
        // A VIEW intent delivered through newIntent passes its URI to Adjust as a deep link.
        App.start().newIntent(new Intent(Intent.ACTION_VIEW, Uri.parse("skd://open?campaign=spring")));
        assertTrue(App.logs("Adjust").contains("deep link skd://open?campaign=spring"));
    }

    @Test
    public void pauseAndResumeReachTalkingDataAndAdjust() {
        ActivityController<AppActivity> app = App.start();
        assertTrue(App.logs("TalkingDataGA").get(0).endsWith(", device " + AppActivity.getUUID()));

        app.pause();
        app.resume();
        List<String> talkingData = App.logs("TalkingDataGA");
        List<String> adjust = App.logs("Adjust");
        // A pause then a resume must be the last two lines of each tag, in that order.
        assertEquals(Arrays.asList("paused AppActivity", "resumed AppActivity"), talkingData.subList(talkingData.size() - 2, talkingData.size()));
        assertEquals(Arrays.asList("paused", "resumed"), adjust.subList(adjust.size() - 2, adjust.size()));
    }
}
