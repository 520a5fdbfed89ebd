/* Stand-in for Google Play Billing's PurchaseHistoryResponseListener (com.android.billingclient.api); see PlayStore. */
package com.android.billingclient.api;

import java.util.List;

public interface PurchaseHistoryResponseListener {
    void onPurchaseHistoryResponse(BillingResult billingResult, List<PurchaseHistoryRecord> list);
}
