/*
 * Runs AppActivity's Google Play and Alipay purchase flows against a store that holds one product,
 * GOLD_300 at 990000 micros in USD, set up fresh before each test. A bought purchase reaches the
 * game as "inserPLog <receipt> <pay type>" on GameJ2C and is then acknowledged. A cancelled
 * purchase or an unpaid Alipay answer only closes the pay UI with "closePayUI 0".
 */
package com.game.hytc.skd;

import android.app.AlertDialog;
import android.os.Looper;

import com.alipay.sdk.app.PayTask;
import com.android.billingclient.api.PlayStore;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.net.URLDecoder;
import java.time.Duration;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PaymentTest {
    /** What pay index 0 buys. */
    private static final String GOLD_300 = "com.game.hytc.skd.300gold";
    /**
     * The line the billing tag logs once a consume succeeds.
     */
    private static final String CONSUMED = "onConsumeResponse,code=BillingResponseCode.OK";

    @Before
    public void openTheStore() {
        PlayStore.reset();
        PlayStore.addProduct(GOLD_300, 990000, "USD");
    }

    /** The game asks to pay 6 for pay index 0, order "order-1", pay type 2. */
    private static void payForIndexZero() {
        AppActivity.gameToPay("", "order-1", 2, 6, 0, 1, "");
        App.idle();
    }

    @Test
    public void boughtPurchaseReachesTheGameAndIsAcknowledged() throws Exception {
        App.start();
        PlayStore.payNextPurchase();
        payForIndexZero();

        List<String> game = App.logs("GameJ2C");
        assertEquals(Arrays.asList("inserPLog", "closePayUI 0"), Arrays.asList(game.get(0).split(" ")[0], game.get(1)));
        // The receipt is URL-encoded and holds two parts split by "||": the purchase JSON naming
        // the productId, then a non-empty second part.
        String[] receipt = URLDecoder.decode(game.get(0).split(" ")[1], "utf-8").split("\\|\\|");
        assertTrue(receipt[0].contains("\"productId\":\"" + GOLD_300 + "\""));
        assertFalse(receipt[1].isEmpty());
        // The pay type 2 passed by payForIndexZero ends the inserPLog line.
        assertTrue(game.get(0).endsWith(" 2"));
        assertTrue(App.logs("googlePlay_App").contains("Acknowledge purchase success"));
    }

    @Test
    public void cancelledPurchaseShowsTheFailureAndClosesThePayUi() {
        App.start();
        payForIndexZero();

        assertEquals("Error: The purchase is not completed！", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
        assertEquals(Arrays.asList("closePayUI 0"), App.logs("GameJ2C"));
    }

    @Test
    public void ownedPurchaseIsConsumedAndAFailedConsumeRetried() {
        App.start();
        PlayStore.payNextPurchase();
        payForIndexZero();
        // A second request for the same product finds it owned and tries to consume it, and this
        // consume fails with a server error.
        PlayStore.failNextConsume();
        payForIndexZero();

        assertTrue(App.logs("googlePlay_App").contains("onConsumeResponse=getDebugMessage==Server error, please try again."));
        assertFalse(App.logs("googlePlay_App").contains(CONSUMED));
        // Advancing the looper five seconds runs the retry, which asks for purchase history and
        // then consumes the purchase successfully.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertTrue(App.logs("BillingClient").contains("purchase history asked for"));
        assertTrue(App.logs("googlePlay_App").contains(CONSUMED));

        PlayStore.payNextPurchase();
        payForIndexZero();
        // Once consumed, the product can be bought again, so the game gets two inserPLog lines.
        assertEquals(2, App.logs("GameJ2C").stream().filter(call -> call.startsWith("inserPLog")).count());
    }

    @Test
    public void unfinishedPurchaseIsPickedUpAtStart() {
        // A purchase already in the store before the app starts is delivered to the game and
        // acknowledged during start.
        PlayStore.buy(GOLD_300);
        App.start();

        assertTrue(App.logs("GameJ2C").get(0).startsWith("inserPLog "));
        assertTrue(App.logs("googlePlay_App").contains("Acknowledge purchase success"));
    }

    @Test
    public void beforeTheStoreIsReadyTheGameOpensItsUrlPayment() throws Exception {
        // Launching without idling leaves the store connection unrun, so billing is not ready and
        // the game is told to open its URL payment instead.
        App.launch();
        payForIndexZero();
        App.await("GameJ2C", "openPayWithUrl");

        assertTrue(App.logs("GameJ2C").contains("closePayUI 0"));
    }

    @Test
    public void destroyEndsTheStoreConnection() {
        // Destroying the activity ends the process with status 0, and the billing client logs that
        // its connection ended.
        assertEquals(0, App.exitStatusOf(() -> App.start().destroy()));
        assertTrue(App.logs("BillingClient").contains("connection ended"));
    }

    @Test
    public void pricesComeFromTheStore() {
        App.start();

        // 990000 micros divided by 1,000,000 give 0.99, and the shown price adds the currency
        // symbol, "$0.99" for USD.
        assertEquals(0.99, AppActivity.getItemPricebyIdx(0), 1e-9);
        assertEquals("0.99", AppActivity.getItemPriceStringbyIdx(0));
        assertEquals("USD", AppActivity.getItemCurrencybyIdx(0));
        assertEquals("$0.99", AppActivity.getItemShowPricebyIdx(0));
        // Indexes with no product, 50 and 999, give 0.0 or empty strings rather than failing.
        assertEquals(0.0, AppActivity.getItemPricebyIdx(50), 0);
        assertEquals("", AppActivity.getItemPriceStringbyIdx(50));
        assertEquals("", AppActivity.getItemCurrencybyIdx(999));
        assertEquals("", AppActivity.getItemShowPricebyIdx(999));
    }

    @Test
    public void alipayPaymentReachesTheGame() throws Exception {
        AppActivity activity = App.start().get();
        PayTask.answerNextPayment("9000");
        activity.zfbPay("order-info", "pid-9", 3);

        App.await("GameJ2C", "inserPLog pid-9 3");
    }

    @Test
    public void unpaidAlipayPaymentsCloseThePayUi() throws Exception {
        AppActivity activity = App.start().get();
        PayTask.answerNextPayment("8000");
        activity.zfbPay("order-info", "pid-9", 3);
        App.await("GameJ2C", "closePayUI 0");
        // Status 8000 gives the "paymenting" toast, and the second payment, with no answer set,
        // gives "payment_failed"; both close the pay UI.
        assertEquals(LanguageUtil.getString("paymenting"), ShadowToast.getTextOfLatestToast());

        activity.zfbPay("order-info", "pid-9", 3);
        App.await(() -> App.logs("GameJ2C").size() == 2, "the second payment's end");
        assertEquals(LanguageUtil.getString("payment_failed"), ShadowToast.getTextOfLatestToast());
        assertEquals(Arrays.asList("closePayUI 0", "closePayUI 0"), App.logs("GameJ2C"));
    }
}
