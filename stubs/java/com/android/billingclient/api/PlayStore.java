/*
 * Stand-in for the Google Play store that the billing library talks to: the products it sells, what
 * this device's account owns and has bought, and the purchase screen. It answers unpaid: a purchase
 * screen ends cancelled unless a test's own call has the user pay. The public methods are the seam
 * that feeds it input; the rest serves BillingClient.
 */
package com.android.billingclient.api;

import android.util.Log;

import org.json.JSONException;
import org.json.JSONObject;

import java.security.GeneralSecurityException;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.Signature;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Currency;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public final class PlayStore {
    static final String TAG = "PlayStore";
    static final String SERVER_ERROR = "Server error, please try again.";

    private static final Map<String, ProductDetails> products = new LinkedHashMap<>();
    /** Owned purchases by token, and the newest purchase of each product. */
    private static final Map<String, JSONObject> owned = new LinkedHashMap<>();
    private static final Map<String, JSONObject> history = new LinkedHashMap<>();
    private static boolean userPays;
    private static boolean serverError;
    private static KeyPair key;

    private PlayStore() {
    }

    /** Puts a one-time product on sale, at its price in micros of the currency. */
    public static void addProduct(String productId, long priceAmountMicros, String currencyCode) {
        NumberFormat format = NumberFormat.getCurrencyInstance();
        format.setCurrency(Currency.getInstance(currencyCode));
        products.put(productId, new ProductDetails(productId, new ProductDetails.OneTimePurchaseOfferDetails(
                format.format(priceAmountMicros / 1000000d), priceAmountMicros, currencyCode)));
    }

    /** The user pays in the next purchase screen instead of leaving it. */
    public static void payNextPurchase() {
        userPays = true;
    }

    /** The account buys the product; the purchase is owned, not yet acknowledged, until consumed. */
    public static synchronized Purchase buy(String productId) {
        // The JSON carries only these fields; a real purchase also has packageName, quantity and
        // others.
        JSONObject json = new JSONObject();
        try {
            json.put("orderId", "GPA." + UUID.randomUUID())
                    .put("productId", productId)
                    .put("purchaseTime", System.currentTimeMillis())
                    .put("purchaseState", 0)
                    .put("purchaseToken", UUID.randomUUID().toString())
                    .put("acknowledged", false);
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        owned.put(json.optString("purchaseToken"), json);
        history.put(productId, json);
        Log.i(TAG, "bought " + productId);
        return purchase(json);
    }

    /** The store's server fails the next consume. */
    public static void failNextConsume() {
        serverError = true;
    }

    /** Empties the store: no products, nothing owned or bought, the user leaves the next screen. */
    public static synchronized void reset() {
        products.clear();
        owned.clear();
        history.clear();
        userPays = false;
        serverError = false;
    }

    static List<ProductDetails> details(List<QueryProductDetailsParams.Product> wanted) {
        List<ProductDetails> found = new ArrayList<>();
        for (QueryProductDetailsParams.Product product : wanted) {
            if (products.containsKey(product.productId)) {
                found.add(products.get(product.productId));
            }
        }
        return found;
    }

    /** What the purchase screen ends with; a bought purchase is added to the list. */
    static synchronized int purchaseScreen(String productId, List<Purchase> bought) {
        for (JSONObject json : owned.values()) {
            if (json.optString("productId").equals(productId)) {
                return BillingClient.BillingResponseCode.ITEM_ALREADY_OWNED;
            }
        }
        if (!userPays) {
            return BillingClient.BillingResponseCode.USER_CANCELED;
        }
        userPays = false;
        bought.add(buy(productId));
        return BillingClient.BillingResponseCode.OK;
    }

    static synchronized List<Purchase> owned() {
        List<Purchase> list = new ArrayList<>();
        for (JSONObject json : owned.values()) {
            list.add(purchase(json));
        }
        return list;
    }

    static synchronized int acknowledge(String token) {
        JSONObject json = owned.get(token);
        if (json == null) {
            return BillingClient.BillingResponseCode.ITEM_NOT_OWNED;
        }
        try {
            json.put("acknowledged", true);
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        return BillingClient.BillingResponseCode.OK;
    }

    static synchronized int consume(String token) {
        if (serverError) {
            serverError = false;
            return BillingClient.BillingResponseCode.ERROR;
        }
        return owned.remove(token) == null ? BillingClient.BillingResponseCode.ITEM_NOT_OWNED
                : BillingClient.BillingResponseCode.OK;
    }

    static synchronized List<PurchaseHistoryRecord> history() {
        List<PurchaseHistoryRecord> list = new ArrayList<>();
        for (JSONObject json : history.values()) {
            list.add(new PurchaseHistoryRecord(json.toString(), sign(json.toString())));
        }
        return list;
    }

    private static Purchase purchase(JSONObject json) {
        try {
            return new Purchase(json.toString(), sign(json.toString()));
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Signs with the store's own key, made on first use, as the store signs each purchase. */
    private static String sign(String data) {
        try {
            // The key is new in each process, so these signatures never verify against an app's
            // Play Console public key, as real ones do.
            if (key == null) {
                KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
                generator.initialize(2048);
                key = generator.generateKeyPair();
            }
            Signature signature = Signature.getInstance("SHA1withRSA");
            signature.initSign(key.getPrivate());
            signature.update(data.getBytes("UTF-8"));
            return Base64.getEncoder().encodeToString(signature.sign());
        } catch (GeneralSecurityException | java.io.UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }
}
