/* Stand-in for Google Play Billing's PurchasesResponseListener (com.android.billingclient.api); see PlayStore. */
package com.android.billingclient.api;

import java.util.List;

public interface PurchasesResponseListener {
    void onQueryPurchasesResponse(BillingResult billingResult, List<Purchase> purchasesList);
}
