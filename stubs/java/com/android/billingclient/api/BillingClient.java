/*
 * Stand-in for Google Play Billing's client (com.android.billingclient.api). It talks to PlayStore,
 * the stand-in for the store, and answers its listeners on the main looper, as the library does.
 */
package com.android.billingclient.api;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

public class BillingClient {
    private static final String TAG = "BillingClient";
    private final Handler main = new Handler(Looper.getMainLooper());
    private final PurchasesUpdatedListener purchasesUpdatedListener;
    private final List<BillingClientStateListener> connecting = new ArrayList<>();
    private boolean ready;

    private BillingClient(PurchasesUpdatedListener purchasesUpdatedListener) {
        this.purchasesUpdatedListener = purchasesUpdatedListener;
    }

    /**
     * The context is ignored here; the library binds to the Play service through it.
     */
    public static Builder newBuilder(Context context) {
        return new Builder();
    }

    public void startConnection(BillingClientStateListener listener) {
        if (ready) {
            listener.onBillingSetupFinished(result(BillingResponseCode.OK));
            return;
        }
        connecting.add(listener);
        if (connecting.size() > 1) {
            return;
        }
        Log.i(TAG, "connecting to the store");
        main.post(() -> {
            ready = true;
            Log.i(TAG, "connected");
            List<BillingClientStateListener> listeners = new ArrayList<>(connecting);
            connecting.clear();
            for (BillingClientStateListener each : listeners) {
                each.onBillingSetupFinished(result(BillingResponseCode.OK));
            }
        });
    }

    public void endConnection() {
        ready = false;
        Log.i(TAG, "connection ended");
    }

    public boolean isReady() {
        return ready;
    }

    public void queryProductDetailsAsync(QueryProductDetailsParams params, ProductDetailsResponseListener listener) {
        Log.i(TAG, "product details asked for " + params.productList.size() + " products");
        List<ProductDetails> details = ready ? PlayStore.details(params.productList) : new ArrayList<>();
        BillingResult result = result(ready ? BillingResponseCode.OK : BillingResponseCode.SERVICE_DISCONNECTED);
        main.post(() -> listener.onProductDetailsResponse(result, details));
    }

    public BillingResult launchBillingFlow(Activity activity, BillingFlowParams params) {
        if (!ready) {
            return result(BillingResponseCode.SERVICE_DISCONNECTED);
        }
        String productId = params.productDetailsParamsList.get(0).productDetails.getProductId();
        Log.i(TAG, "purchase screen opened for " + productId);
        main.post(() -> {
            List<Purchase> bought = new ArrayList<>();
            int code = PlayStore.purchaseScreen(productId, bought);
            Log.i(TAG, "purchase screen for " + productId + " ended with " + code);
            purchasesUpdatedListener.onPurchasesUpdated(result(code), bought.isEmpty() ? null : bought);
        });
        return result(BillingResponseCode.OK);
    }

    public void queryPurchasesAsync(QueryPurchasesParams params, PurchasesResponseListener listener) {
        List<Purchase> owned = ready ? PlayStore.owned() : new ArrayList<>();
        Log.i(TAG, "owned purchases asked for: " + owned.size());
        BillingResult result = result(ready ? BillingResponseCode.OK : BillingResponseCode.SERVICE_DISCONNECTED);
        main.post(() -> listener.onQueryPurchasesResponse(result, owned));
    }

    public void acknowledgePurchase(AcknowledgePurchaseParams params, AcknowledgePurchaseResponseListener listener) {
        int code = ready ? PlayStore.acknowledge(params.purchaseToken) : BillingResponseCode.SERVICE_DISCONNECTED;
        Log.i(TAG, "acknowledge " + params.purchaseToken + ": " + code);
        main.post(() -> listener.onAcknowledgePurchaseResponse(result(code)));
    }

    public void consumeAsync(ConsumeParams params, ConsumeResponseListener listener) {
        int code = ready ? PlayStore.consume(params.purchaseToken) : BillingResponseCode.SERVICE_DISCONNECTED;
        Log.i(TAG, "consume " + params.purchaseToken + ": " + code);
        BillingResult result = new BillingResult(code, code == BillingResponseCode.ERROR ? PlayStore.SERVER_ERROR : "");
        main.post(() -> listener.onConsumeResponse(result, params.purchaseToken));
    }

    public void queryPurchaseHistoryAsync(String productType, PurchaseHistoryResponseListener listener) {
        List<PurchaseHistoryRecord> history = ready ? PlayStore.history() : null;
        Log.i(TAG, "purchase history asked for");
        BillingResult result = result(ready ? BillingResponseCode.OK : BillingResponseCode.SERVICE_DISCONNECTED);
        main.post(() -> listener.onPurchaseHistoryResponse(result, history));
    }

    private static BillingResult result(int code) {
        return new BillingResult(code, "");
    }

    public static final class Builder {
        private PurchasesUpdatedListener listener;

        public Builder setListener(PurchasesUpdatedListener listener) {
            this.listener = listener;
            return this;
        }

        /**
         * Does nothing here, and no purchase ever comes back pending; the library needs this call
         * before build.
         */
        public Builder enablePendingPurchases() {
            return this;
        }

        /**
         * No listener check here; the library's build throws when no purchases-updated listener is
         * set.
         */
        public BillingClient build() {
            return new BillingClient(listener);
        }
    }

    public interface BillingResponseCode {
        int SERVICE_DISCONNECTED = -1;
        int OK = 0;
        int USER_CANCELED = 1;
        int ERROR = 6;
        int ITEM_ALREADY_OWNED = 7;
        int ITEM_NOT_OWNED = 8;
    }

    public interface ProductType {
        String INAPP = "inapp";
    }
}
