/* Stand-in for the Chartboost SDK's CCPA consent (com.chartboost.sdk.privacy.model). */
package com.chartboost.sdk.privacy.model;

public class CCPA extends DataUseConsent {
    /**
     * Only OPT_IN_SALE here; the SDK's enum also has OPT_OUT_SALE.
     */
    public CCPA(CCPA_CONSENT consent) {
        super("us_privacy", consent.name());
    }

    public enum CCPA_CONSENT {
        OPT_IN_SALE
    }
}
