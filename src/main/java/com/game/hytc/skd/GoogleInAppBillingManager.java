/*
 * Wraps the Google Play Billing client for the game's one-time in-app products. initBillingClient
 * builds the client and connects, and a successful setup loads product details for a fixed id list
 * and replays purchases that are still owned. gameToPay records the order in static fields and
 * launches the purchase flow for the product mapped from the game's index. Purchase results send
 * the signed receipt to native code, close the pay UI and acknowledge the purchase, while
 * purchases that are already acknowledged are consumed. connectStatus is -1 while disconnected,
 * and several entry points reconnect before they act.
 */
package com.game.hytc.skd;

import android.app.Activity;
import android.app.AlertDialog;
import android.os.Handler;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.android.billingclient.api.AcknowledgePurchaseParams;
import com.android.billingclient.api.AcknowledgePurchaseResponseListener;
import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ConsumeParams;
import com.android.billingclient.api.ConsumeResponseListener;
import com.android.billingclient.api.ProductDetails;
import com.android.billingclient.api.ProductDetailsResponseListener;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchaseHistoryRecord;
import com.android.billingclient.api.PurchaseHistoryResponseListener;
import com.android.billingclient.api.PurchasesResponseListener;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.QueryProductDetailsParams;
import com.android.billingclient.api.QueryPurchasesParams;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import org.cocos2dx.lib.Cocos2dxGLSurfaceView;

public class GoogleInAppBillingManager {

    static GoogleInAppBillingManager instance;

    /**
     * Lazily created singleton, synchronized so that concurrent first calls share one instance.
     * initBillingClient must still be called on it before any purchase or price method, because
     * the client, handler and list are created there.
     */
    public static synchronized GoogleInAppBillingManager getInstance() {
        if (instance == null) {
            instance = new GoogleInAppBillingManager();
        }
        return instance;
    }

    /**
     * Read once when the class is first loaded. Every product id is this prefix, a dot and a
     * suffix, so a prefix "pkg" gives "pkg.60gold".
     */
    private static String payload = Constants.getPakcageName();
    private static final String TAG = "googlePlay_App";
    Activity baseActivity;
    BillingClient mBillingClient;
    /**
     * Set true by any setup callback, whatever its response code, and checked by gameToPay before
     * it launches a flow.
     */
    private static boolean iap_is_ok = false;
    /**
     * Bound to the Looper of the thread that calls initBillingClient. runnableUi and the delayed
     * consume retry run on that thread.
     */
    private static Handler handler = null;

    /**
     * -1 means not connected, both initially and after any disconnect. 0 means the last setup
     * returned OK.
     */
    int connectStatus = -1;

    /**
     * Replaced as a whole by each successful details query, and empty until the first one answers.
     */
    List<ProductDetails> productDetailsList;
    /**
     * Describe the latest order given to gameToPay. Purchase callbacks and runnableUi read them
     * later, so they always refer to the most recent gameToPay call.
     */
    static int gamePayRmb, gamePayIdx, payChannelisOpen, payType;
    static String orderId;
    List<String> productIds;

    public void initBillingClient(AppActivity activity) {
        this.baseActivity = activity;
        handler = new Handler();
        productDetailsList = new ArrayList<>();

        // Receives the outcome of every launched purchase flow and branches on the response code.
        mBillingClient = BillingClient.newBuilder(activity).setListener(new PurchasesUpdatedListener() {
            @Override
            public void onPurchasesUpdated(@NonNull BillingResult billingResult, @Nullable List<Purchase> list) {
                int responseCode = billingResult.getResponseCode();
                if (responseCode == BillingClient.BillingResponseCode.OK && list != null) {
                    for (Purchase purchase : list) {
                        String token = purchase.getPurchaseToken();
                        // Purchased items that are unacknowledged are reported and acknowledged
                        // here. Items that are already acknowledged are consumed so that the
                        // product can be bought again.
                        if (purchase.getPurchaseState() == Purchase.PurchaseState.PURCHASED) {
                            System.out.println("getPurchaseState----------服务器验证");
                            if (!purchase.isAcknowledged()) {
                                // The receipt is queued to the game before acknowledgement.
                                // Consumption happens on a later pass that sees the purchase as
                                // acknowledged.
                                verifyPayment(purchase);
                                acknowledgePurchase(purchase);
                            } else {
                                consume(purchase.getPurchaseToken());
                            }
                        } else if(purchase.getPurchaseState() == Purchase.PurchaseState.PENDING){

                        }
                    }
                } else if (responseCode == BillingClient.BillingResponseCode.USER_CANCELED) {
                    // A user cancel shows a failure alert and closes the game's pay UI for the
                    // current gamePayIdx.
                    complain(Constants.getGooglePayString("google_play_purchase_failure"));
                    //通知交易失败
                    removePayTouchListenerJava(gamePayIdx);
                } else if (responseCode == BillingClient.BillingResponseCode.ITEM_ALREADY_OWNED) {
                    // An already-owned product was never consumed, so the owned-purchase pass is
                    // rerun to acknowledge or consume it.
                    queryPurchases();
                }else if (responseCode == BillingClient.BillingResponseCode.SERVICE_DISCONNECTED) {
                    connectStatus = -1;
                    startConnection();
                }
            }
        }).enablePendingPurchases().build();

        // First connection. Its setup callback loads product details and replays owned purchases.
        startConnection();
    }

    public void startConnection() {
        mBillingClient.startConnection(new BillingClientStateListener() {
            @Override
            public void onBillingSetupFinished(@NonNull BillingResult billingResult) {
                // Set on every setup result, including failures.
                iap_is_ok = true;
                // Product details are loaded only on the first setup, because getProductList
                // leaves productIds non-null for later reconnects.
                if (productIds == null) {
                    getProductList();
                }
                // Only an OK setup marks the client connected and replays owned purchases, so any
                // purchase left unacknowledged or unconsumed gets finished.
                if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                    connectStatus = 0;
                    queryPurchases();    //查询购买
                }
            }

            @Override
            public void onBillingServiceDisconnected() {
                //与Google Play的连接已经断开
                connectStatus = -1;
                // Reconnects immediately on every disconnect, with no delay or retry limit.
                startConnection();
            }
        });
    }

    public void getProductList() {

        //商品列表存储的都是商品的ID
        if (productIds == null) {
            productIds = new ArrayList<String>();
        }
        // Starts a reconnect but still sends the query. A SERVICE_DISCONNECTED answer then
        // reconnects again.
        if (connectStatus == -1) {
            startConnection();
        }
        // Cleared and refilled on each call so repeated calls add no duplicates. The suffixes
        // match those returned by getPayGoodsId.
        productIds.clear();
        productIds.add(String.format("%s.60gold", payload));
        productIds.add(String.format("%s.300gold", payload));
        productIds.add(String.format("%s.500gold", payload));
        productIds.add(String.format("%s.1000gold", payload));
        productIds.add(String.format("%s.3280gold", payload));
        productIds.add(String.format("%s.6480gold", payload));
        productIds.add(String.format("%s.75000silver", payload));
        productIds.add(String.format("%s.10tlz", payload));
        productIds.add(String.format("%s.czdlb", payload));
        productIds.add(String.format("%s.hhdlb", payload));
        productIds.add(String.format("%s.yklb", payload));
        productIds.add(String.format("%s.zgdlb", payload));

        List<QueryProductDetailsParams.Product> productList = new ArrayList<>();
        for (String productId : productIds) {
            productList.add(QueryProductDetailsParams.Product.newBuilder()
                    .setProductId(productId)
                    .setProductType(BillingClient.ProductType.INAPP)
                    .build());
        }
        QueryProductDetailsParams queryProductDetailsParams =
                QueryProductDetailsParams.newBuilder().setProductList(productList).build();

        // Answers asynchronously. Until it does, productDetailsList keeps its previous contents,
        // so gameToPay and the price getters see the old list.
        mBillingClient.queryProductDetailsAsync(queryProductDetailsParams,new ProductDetailsResponseListener() {
            @Override
            public void onProductDetailsResponse(@NonNull BillingResult billingResult, @NonNull List<ProductDetails> productDetailsList) {
                //在商品列表中，我们只关心详情ProductDetails 还有其它属性
                if(billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK&& productDetailsList != null) {
                    //我们要销售的商品
                    GoogleInAppBillingManager.this.productDetailsList = productDetailsList;
                } else if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.SERVICE_DISCONNECTED) {
                    connectStatus = -1;
                    startConnection();
                }
            }
        });
    }

    public void gameToPay(final int rmb, final int idx, final String oid, final int type, int channelOpen) {
        // Stored scaled by 100, so rmb 6 is kept as 600.
        gamePayRmb = rmb * 100;
        gamePayIdx = idx;
        orderId = oid;
        payType = type;
        payChannelisOpen = 1;

        if (connectStatus == -1) {
            startConnection();
        }
        // The list is non-null once initBillingClient has run. If it is still empty, no product
        // matches and no flow starts.
        if(productDetailsList != null) {
            if (iap_is_ok) {
                for (ProductDetails productDetails : productDetailsList) {
                    final String productId = productDetails.getProductId();
                    // Launches the product that getPayGoodsId maps from idx, so idx 20 launches
                    // "<prefix>.1000gold". An unmapped idx gives "" and matches nothing.
                    if (getPayGoodsId(idx).equals(productId)) {
                        List<BillingFlowParams.ProductDetailsParams> productDetailsParamsList = new ArrayList<>();
                        productDetailsParamsList.add(
                                BillingFlowParams.ProductDetailsParams.newBuilder()
                                        .setProductDetails(productDetails)
                                        .build()
                        );
                        BillingFlowParams billingFlowParams = BillingFlowParams.newBuilder()
                                .setProductDetailsParamsList(productDetailsParamsList)
                                .build();

                        // The result is not returned here. It arrives in the
                        // PurchasesUpdatedListener set in initBillingClient.
                        mBillingClient.launchBillingFlow(baseActivity,billingFlowParams);
                    }
                }
            } else {
                // When billing is not ready, runnableUi is posted to the handler's thread. It
                // closes the pay UI and then shows a message or the URL pay window.
                new Thread() {
                    public void run() {
                        handler.post(runnableUi);
                    }
                }.start();
            }
        } else {
            getProductList();
        }
    }

    Runnable runnableUi = new Runnable() {
        @Override
        public void run() {
            removePayTouchListenerJava(gamePayIdx);
            if (payChannelisOpen == 0) {
                showMessage(LanguageUtil.getString("tip"), LanguageUtil.getString("payment_confirm"));
            } else {
                GameJ2C.openPayWithUrl();
            }
        }
    };

    /**
     * Queues the raw purchase JSON and signature for native code, then queues the pay UI close for
     * the current gamePayIdx. Both run on the GL thread in that order.
     */
    private void verifyPayment(Purchase purchase) {
        //上传支付数据
        gameAndroidPayCallBackJava(purchase.getOriginalJson(), purchase.getSignature());
        //移除监听层
        removePayTouchListenerJava(gamePayIdx);
    }

    private void queryPurchases() {

        // While disconnected, this only reconnects. The OK setup callback then calls it again.
        if (connectStatus == -1) {
            startConnection();
            return;
        }
        //查询是否有未消费的应用内商品
        if (mBillingClient != null && mBillingClient.isReady()) {
            // Lists in-app purchases still owned, meaning not yet consumed, and completes each:
            // unacknowledged ones are reported and acknowledged, the rest are consumed.
            mBillingClient.queryPurchasesAsync(QueryPurchasesParams.newBuilder().setProductType(BillingClient.ProductType.INAPP).build()
                    , new PurchasesResponseListener() {
                        @Override
                        public void onQueryPurchasesResponse(@NonNull BillingResult billingResult, @NonNull List<Purchase> purchasesList) {
                            if (purchasesList != null) {
                                for (int i = 0; i < purchasesList.size(); i++) {
                                    Purchase purchase = purchasesList.get(i);
                                    // Pending purchases are skipped here and left for a later
                                    // pass.
                                    if (purchase.getPurchaseState() == Purchase.PurchaseState.PURCHASED) {
                                        if (!purchase.isAcknowledged()) {
                                            verifyPayment(purchase);
                                            acknowledgePurchase(purchase);
                                        } else {
                                            consume(purchasesList.get(i).getPurchaseToken());
                                        }
                                    }
                                }
                            }
                        }
                    });
        }


    }

    /**
     * The result is only logged. A failed acknowledgement leaves the purchase unacknowledged, so
     * the next queryPurchases pass reports it to the game again.
     */
    private void acknowledgePurchase(Purchase purchase) {
        AcknowledgePurchaseParams acknowledgePurchaseParams =
                AcknowledgePurchaseParams.newBuilder()
                        .setPurchaseToken(purchase.getPurchaseToken())
                        .build();

        com.android.billingclient.api.AcknowledgePurchaseResponseListener responseListener = new com.android.billingclient.api.AcknowledgePurchaseResponseListener() {

            @Override
            public void onAcknowledgePurchaseResponse(BillingResult billingResult) {
                if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                    //Acknowledge purchase success
                    Log.i(TAG, "Acknowledge purchase success");
                } else {
                    Log.i(TAG, "Acknowledge purchase failed,code=" + billingResult.getResponseCode() + ",\nerrorMsg=" + billingResult.getDebugMessage());
                }
            }
        };

        mBillingClient.acknowledgePurchase(acknowledgePurchaseParams, responseListener);

    }

    /**
     * 消费 消耗型商品
     *
     * @param purchaseToken
     */
    public void consume(String purchaseToken) {
        // While disconnected, the token is dropped after a reconnect starts. The purchase stays
        // owned and is picked up by the queryPurchases call that follows a successful setup.
        if (connectStatus == -1) {
            startConnection();
            return;
        }
        if (mBillingClient == null || !mBillingClient.isReady()) {
            return;
        }
        ConsumeParams consumeParams = ConsumeParams.newBuilder()
                .setPurchaseToken(purchaseToken)
                .build();

        ConsumeResponseListener listener = new ConsumeResponseListener() {
            @Override
            public void onConsumeResponse(@NonNull BillingResult billingResult, @NonNull String purchaseToken) {
                if(billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK){
                    Log.i(TAG,"onConsumeResponse,code=BillingResponseCode.OK");
                }else {
                    // 服务器错误时延时重新查询Purchase，重新执行消费
                    Log.i(TAG,"onConsumeResponse=getDebugMessage=="+billingResult.getDebugMessage());
                    // Retries only when the debug text contains this exact phrase. Any other
                    // failure is logged and left for the next purchase query.
                    if(billingResult.getDebugMessage().contains("Server error, please try again")){
                        // After 5000 ms, the purchase history is reread and consumed on the
                        // handler's thread.
                        handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                queryAndConsumePurchase();
                            }
                        }, 5000);
                    }
                }
            }
        };

        mBillingClient.consumeAsync(consumeParams, listener);
    }

    /**
     * Rebuilds Purchase objects from history records using their JSON and signature, and prints
     * and skips any record that fails. Unlike queryPurchases, it acknowledges without reporting to
     * the game and then consumes every purchased record.
     */
    private void queryAndConsumePurchase(){
        mBillingClient.queryPurchaseHistoryAsync(BillingClient.ProductType.INAPP,
                new com.android.billingclient.api.PurchaseHistoryResponseListener() {
                    @Override
                    public void onPurchaseHistoryResponse(@NonNull BillingResult billingResult,
                                                          @Nullable List<PurchaseHistoryRecord> list) {
                        if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK && list != null) {
                            for (PurchaseHistoryRecord purchaseHistoryRecord : list) {
                                try {
                                    Purchase purchase = new Purchase(purchaseHistoryRecord.getOriginalJson(), purchaseHistoryRecord.getSignature());
                                    int purchaseState = purchase.getPurchaseState();
                                    if (purchaseState == Purchase.PurchaseState.PURCHASED) {
                                        if (!purchase.isAcknowledged()) {
                                            acknowledgePurchase(purchase);
                                        }
                                        consume(purchase.getPurchaseToken());
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                    }
                });
    }
    public void onDestroy() {
        // Ends the connection only when the client exists and is ready.
        if (mBillingClient != null && mBillingClient.isReady()) {
            mBillingClient.endConnection();
        }
    }

    void complain(String message) {
        Log.e(TAG, "**** TrivialDrive Error: " + message);
        alert("Error: " + message);
    }

    void alert(String message) {
        // The dialog is built on baseActivity, so initBillingClient must have run before any
        // alert.
        AlertDialog.Builder bld = new AlertDialog.Builder(baseActivity);
        bld.setMessage(message);
        bld.setNeutralButton("OK", null);
        Log.d(TAG, "Showing alert dialog: " + message);
        bld.create().show();
    }

    private void showMessage(String title, String msg) {
        new AlertDialog.Builder(baseActivity)
                .setTitle(title)
                .setMessage(msg)
                .setPositiveButton(LanguageUtil.getString("confirm"), null)
                .show();
    }

    //上传支付数据
    public static void gameAndroidPayCallBackJava(final String signDatas, final String signature) {
        // Joins the purchase JSON and signature with "||" and URL-encodes them as UTF-8, so "a||b"
        // becomes "a%7C%7Cb". If encoding throws, null is passed on. payType is read when the GL
        // thread runs the event, so it holds the value current at that moment.
        Cocos2dxGLSurfaceView.getInstance().queueEvent(new Runnable() {

            @Override
            public void run() {
                String data = null;
                try {
                    data = java.net.URLEncoder.encode(signDatas + "||" + signature, "utf-8");
                } catch (Exception e) {
                    e.printStackTrace();
                }
                GameJ2C.inserPLog(data, payType);
            }
        });
    }

    //还原监听层
    public static void removePayTouchListenerJava(final int pidx) {
        // Queued so that native code closes the pay UI for pidx on the GL thread.
        Cocos2dxGLSurfaceView.getInstance().queueEvent(new Runnable() {

            @Override
            public void run() {
                //结束标记 告知游戏关闭验证  还原监听层
                GameJ2C.closePayUI(pidx);
            }
        });
    }

    /**
     * Maps game pay indexes to product ids. 0 and 100 share the 300gold product, 40 and 110 share
     * the 75000silver product, and any other index returns "".
     */
    public static String getPayGoodsId(int paytype) {
        if (paytype == 50) {

            return String.format("%s.60gold", payload);
        }

        if (paytype == 0 || paytype == 100) {

            return String.format("%s.300gold", payload);
        }

        if (paytype == 10) {

            return String.format("%s.500gold", payload);
        }
        if (paytype == 20) {

            return String.format("%s.1000gold", payload);
        }
        if (paytype == 30) {

            return String.format("%s.3280gold", payload);
        }
        if (paytype == 31) {

            return String.format("%s.6480gold", payload);
        }
        if (paytype == 40 || paytype == 110) {

            return String.format("%s.75000silver", payload);
        }
        if (paytype == 60) {

            return String.format("%s.10tlz", payload);
        }
        if (paytype == 70) {

            return String.format("%s.czdlb", payload);
        }
        if (paytype == 80) {

            return String.format("%s.hhdlb", payload);
        }
        if (paytype == 81) {

            return String.format("%s.yklb", payload);
        }
        if (paytype == 82) {

            return String.format("%s.zgdlb", payload);
        }
        return "";
    }

    public String getPricebyIdx(int payType) {
        String id = getPayGoodsId(payType);
        // Starts a reload when the list is empty but does not wait for it, so an early call finds
        // nothing and returns "".
        if (productDetailsList.size() <= 0) {
            getProductList();
        }
        for(int i = 0;i < productDetailsList.size();i++){
            ProductDetails productDetails = productDetailsList.get(i);
            if (productDetails.getProductId().equals(id)) {
                // Play's localized price string for the product.
                return productDetails.getOneTimePurchaseOfferDetails().getFormattedPrice();
            }
        }
        return "";
    }

    //获得价格
    public double getRecordPriceAmount(int payIdx) {
        String id = getPayGoodsId(payIdx);
        if (productDetailsList.size() <= 0) {
            getProductList();
        }
        for(int i = 0;i < productDetailsList.size();i++){
            ProductDetails productDetails = productDetailsList.get(i);
            // Play reports the price in micros, so 6990000 micros returns 6.99.
            if (productDetails.getProductId().equals(id)) {
                // 普通应用内商品的价格

                return productDetails.getOneTimePurchaseOfferDetails().getPriceAmountMicros() / 1000000d;
            }
        }
        // Returned when the index is unmapped or its details are not loaded yet.
        return 0d;
    }

    //获得价格
    public String getRecordPriceStringAmount(int payIdx) {
        String id = getPayGoodsId(payIdx);
        if (productDetailsList.size() <= 0) {
            getProductList();
        }
        for(int i = 0;i < productDetailsList.size();i++){
            ProductDetails productDetails = productDetailsList.get(i);
            // String.format uses the default locale, so 6990000 micros gives "6.99", or "6,99" in
            // locales with a decimal comma.
            if (productDetails.getProductId().equals(id)) {
                // 普通应用内商品的价格
                return String.format("%.2f",productDetails.getOneTimePurchaseOfferDetails().getPriceAmountMicros() / 1000000d);
            }
        }
        return "";
    }

    //获得货币类型
    public String getRecordCurrency(int payIdx) {
        String id = getPayGoodsId(payIdx);
        if (productDetailsList.size() <= 0) {
            getProductList();
        }
        for(int i = 0;i < productDetailsList.size();i++){
            ProductDetails productDetails = productDetailsList.get(i);
            // The offer's ISO 4217 currency code, such as "USD".
            if (productDetails.getProductId().equals(id)) {
                // 普通应用内商品的货币类型
                return productDetails.getOneTimePurchaseOfferDetails().getPriceCurrencyCode();
            }
        }
        return "";
    }
}
